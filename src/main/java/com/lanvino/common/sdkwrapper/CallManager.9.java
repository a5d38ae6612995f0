package com.lanvino.common.sdkwrapper;
import android.os.Message;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.telephony.event.CallFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.event.TelephonyFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.listener.CallFeatureListener;
import com.lanvino.common.sdkwrapper.telephony.listener.TelephonyFeatureListener;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAudio;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceLevelChangeEvent;
import com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent;
import com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent.BTBatteryLevel;
import com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent.BTButtonPressType;
import com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent.BTEventType;
import com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent.BTLogicalButton;
import com.rendator.sdk.pb.Audio.AudioEvents.BTHeadsetStatusEvent.BTWearingState;
import com.rendator.sdk.pb.Audio.AudioEvents.SystemAudioServiceErrorEvent;
import com.rendator.sdk.pb.Conversation;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CallManager
	implements SipAudioHandler,
				SipVideoHandler,
                ISettingsObserver,
				IRegistrationManagerObserver,
                IObservable<ICallManagerObserver>
  {

	  private static final String LOG_TAG = CallManager.class.getSimpleName();
    private SipStackManager sipStackManager;
    private IController mController;

	  
    private RegistrationManager registrationManager;

    private SyncObservableDelegate<ICallStateObserver> observers = new SyncObservableDelegate<ICallStateObserver>();
    private ISettingsCtrlActions settings;


    
    private int mCurSpeakerLevel;
    private int mCurMicrophoneLevel;
    private int mMaxSpeakerLevel;
    private int mMaxMicrophoneLevel;



    
    public enum LicenseState {
        ELicenseChecking,
        ELicenseValid,
        ELicenseInvalid,
        ELicenseError
    }
    
   
    private final ManagerHandler managerHandler;
    


    @Override
    public void onVpnConnectionFailed(int errorCode, String errorMessage) {
    }


    private enum RingbackStatus {
        NONE,
        STARTED,
        STOPPED
    }
	private RingbackStatus ringbackStatus = RingbackStatus.NONE;

	public static String getCallRecLogStr(int[] aCallIds) {
  	  // Appends the second id only when the array holds exactly two, e.g. {5, 7} gives "[5, 7]"
  	  // and {5} gives "[5]". An empty array throws ArrayIndexOutOfBoundsException, and ids past
  	  // the second are left out.
  	  String s = aCallIds.length == 2 ? ", " + aCallIds[1] : ""; 	  
		  return "[" + aCallIds[0] + s +  "]";
	  }	
	

	public void applyEncryptionMode(final SipAccount sipAccount, Conversation.MediaInfo mediaDescIn) {
        // The looked-up account is passed on unchecked, so an unknown SipAccount fails at getEnum
        // in the overload below.
        Account acc = registrationManager.getAccount(sipAccount);
        applyEncryptionMode(acc, mediaDescIn);
    }

    public void applyEncryptionMode(final Account account, Conversation.MediaInfo mediaDescIn) {

        Conversation.MediaEncryptionOptions mediaEncryptionOptions = new Conversation.MediaEncryptionOptions();

        EEncryptAudio mode = account.getEnum(EAccountSetting.EncryptAudio, EEncryptAudio.class);

        switch(mode) {

            case Always:
            case Optionally:
            case BestEffort:
                // secured media
                mediaEncryptionOptions.setMediaEncryptionMode(2);
                // Only Always makes secure media mandatory. Optionally and BestEffort request
                // encryption but still let the call proceed without it.
                mediaEncryptionOptions.setSecureMediaRequired( (mode == EEncryptAudio.Always) ? true : false );
                break;

            // Any other EncryptAudio value, including ones added later, falls back to unencrypted
            // media.
            default:
                // unsecured media
                mediaEncryptionOptions.setMediaEncryptionMode(1);
                mediaEncryptionOptions.setSecureMediaRequired(false);
                break;
        }

        mediaDescIn.setMediaEncryptionOptions(mediaEncryptionOptions);

    }

    
	@Override
	public void onAudioDeviceLevelChangeEvent(SipAudio logicalAudio,
			AudioDeviceLevelChangeEvent audioDeviceEvent) {
		mCurMicrophoneLevel = audioDeviceEvent.getInputDeviceLevel();
		mCurSpeakerLevel = audioDeviceEvent.getOutputDeviceLevel();

        // The maximum levels only ever grow and nothing here resets them, so they hold the peak
        // seen since this object was created.
        if (mCurMicrophoneLevel>mMaxMicrophoneLevel){
            mMaxMicrophoneLevel = mCurMicrophoneLevel;
        }

        if (mCurSpeakerLevel>mMaxSpeakerLevel){
            mMaxSpeakerLevel = mCurSpeakerLevel;
        }
	}

    @Override
    public void onSystemAudioServiceErrorEvent(SipAudio logicalAudio, SystemAudioServiceErrorEvent sysDeviceEvent) {
	}

	@Override
	public void onBTHeadsetStatusChangedEvent(SipAudio sipAudio, BTHeadsetStatusEvent btStatus) {
		Log.d(LOG_TAG, "onBTHeadsetStatusChangedEvent");

		if (btStatus.getBTEventType() == BTEventType.BTButtonEvent) {
			Log.d(LOG_TAG, "BT button pressed = " + btStatus.getPressedBTButton().mLogicalButton + " with press type = " + btStatus.getPressedBTButton().mPressType);

			IPhoneCtrlEvents phoneController = (IPhoneCtrlEvents)mController.getPhoneCtrl().getEvents();

			if(phoneController != null){
				if (btStatus.getPressedBTButton().mLogicalButton == BTLogicalButton.Talk) 	{
					Log.d(LOG_TAG, "Got mute event from bt");

					if(btStatus.getPressedBTButton().mPressType == BTButtonPressType.Medium){
						final CallData data = phoneController.getActiveCall();

						if (data != null) {
							if(data.getOnHold() == false){
								// A zero delay still defers the hold or resume to the handler's
								// queue. The phone controller then runs after this SDK callback
								// returns, not inside it.
								managerHandler.postDelayed(() -> phoneController.hold(data.getCallId()), 0);

							}else{
								managerHandler.postDelayed(() -> phoneController.resume(data.getCallId()), 0);

							}
						}
					}

					// Mute toggles on every Talk press, including the Medium press that also holds
					// or resumes the call.
					sipStackManager.getSoundManager().setMicrophoneMute( !sipStackManager.getSoundManager().isMicrophoneMuted() );
				}

				if (btStatus.getPressedBTButton().mLogicalButton == BTLogicalButton.Hook)   {
					if (phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eRinging || phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall){
						final CallData data = phoneController.getActiveCall();

						if (data != null) {
							if(btStatus.getPressedBTButton().mPressType == BTButtonPressType.Medium){
								managerHandler.postDelayed(() -> phoneController.hangup(data.getCallId()), 0);
							}

							else{
								managerHandler.postDelayed(() -> phoneController.incomingVoipCallAccepted(data.getCallId()), 0);
							}
						}
					}

					if (phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eInCall) {
						CallData incomingCall = phoneController.getIncomingCall();
						// A waiting incoming call takes precedence over the active one. A Hook
						// press during a call therefore acts on the new call: Medium hangs it up,
						// and any other press type answers it.
						final CallData data = (incomingCall != null) ? incomingCall : phoneController.getActiveCall();

						if (data != null) {
							if(btStatus.getPressedBTButton().mPressType == BTButtonPressType.Medium){
								managerHandler.postDelayed(() -> phoneController.hangup(data.getCallId()), 0);
							}else{
								managerHandler.postDelayed(() -> phoneController.incomingVoipCallAccepted(data.getCallId()), 0);
							}
						}
					}
					//Call last number from BT
					if(phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eIdle  && btStatus.getPressedBTButton().mPressType == BTButtonPressType.Double){
						final CallData data = phoneController.getLastCall();
						if(data != null)
							managerHandler.postDelayed(() -> phoneController.call(data.getRemoteUri(), data.getAccountNickname(), data.getContactDisplayName(), CallData.ECallType.Generic), 0);
					}

				}
			}
		} else if (btStatus.getBTEventType() == BTEventType.BTBatteryEvent) {
			BTBatteryLevel btBatt = btStatus.getBatteryLevel();
			Log.d(LOG_TAG, "BT battery level= " + btBatt.mLevel + " number of levels = " + btBatt.mNumberOfLevel);
		} else if(btStatus.getBTEventType() == BTEventType.BTUserAgentEvent) {
			Log.d(LOG_TAG, "BT user agent= " + btStatus.getUserAgent());
		} else if(btStatus.getBTEventType() == BTEventType.BTWearingEvent){
			IPhoneCtrlEvents phoneController = (IPhoneCtrlEvents)mController.getPhoneCtrl().getEvents();

			if(btStatus.getWearingState() == BTWearingState.BTWearingOn){

                // The active call is fetched before the state check, but only the ringing branch
                // dereferences it. That branch is the only one that null-checks it.
                CallData data = phoneController.getActiveCall();

                if(phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eRinging || phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall){

                    if(data != null){
                        managerHandler.postDelayed(() -> phoneController.incomingVoipCallAccepted(data.getCallId()), 0);
                    }
                }


				else if(phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eInCall){
					// The in-call branch acts on the output device, not on a specific call, so it
					// needs no call data.
					managerHandler.postDelayed(() -> phoneController.getCallsApi().setOutputDevice(3), 0);
				}


            }
			else if(btStatus.getWearingState() == BTWearingState.BTWearingOff){

                if(phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eRinging || phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall){
                    CallData data = phoneController.getActiveCall();

                    if(data != null){
                        managerHandler.postDelayed(() -> phoneController.hangup(data.getCallId()), 0);
                    }
                }

				else if(phoneController.getPhoneState() == IPhoneCtrlEvents.EPhoneState.eInCall){
					managerHandler.postDelayed(() -> phoneController.getCallsApi().setOutputDevice(6), 0);
				}

			}
		}
		else{
			Log.d(LOG_TAG, "BT unknown event type");
		}
	}
	

	@Override
	public void onSettingsChanged(Set<ESetting> aSet) {
		boolean needUpdate = false;
	
		if (aSet.contains(ESetting.ForwardCalls)) {
			boolean forwardCalls  = settings.getBool(ESetting.ForwardCalls);
			// Turning ForwardCalls off also forces MaxLogging off. This happens only if MaxLogging
			// was on, so an unchanged setting is not rewritten.
			if (!forwardCalls && settings.getBool(ESetting.MaxLogging)) {
				Log.d(LOG_TAG, "Call Forward disabled, updating logging levels");
				settings.set(ESetting.MaxLogging, false);
				needUpdate = true;
			}
		}
		
		if (aSet.contains(ESetting.VerboseLogging) || aSet.contains(ESetting.MaxLogging)) {
			Log.d(LOG_TAG, "Verbose/Max Logging levels changed");
			needUpdate = true;
		}


		// The SDK logging levels are pushed once per change set, however many logging-related
		// settings changed together.
		if( needUpdate ) {
			SipPhoneAndroidManager.updateLoggingLevels(sipStackManager.getSipPhone());
		}

        // check whether any codec setting changed
        boolean bCodecOverrided = false;
        // A single changed codec setting is enough to reconfigure all codecs, so the scan stops at
        // the first match.
        for( ESetting setting : aSet ) {
            if( mCodecSettings.contains(setting) ) {
                bCodecOverrided = true;
                break;
            }
        }

		if (bCodecOverrided) {
            // HD codecs need both the Video license feature and the user's VideoEnabled setting.
            final boolean bHD = checkFeature(EFeature.Video) && settings.getBool(ESetting.VideoEnabled);
			final boolean bWifi = AndroidUtils.isWifiConnected(getContext());
			configureCodecs(bWifi,  bHD);
		}
	}
	
	@Override
	public void onOwnerChanged() {
	}


	private boolean checkFeature(EFeature efeature) {
        return ((ILicenseCtrlActions) sipStackManager.getController().getLicenseCtrl().getEvents()).checkFeature(efeature);
    }
	public String getSdkCodecInfo() {
		// sdkCodecMap is a HashMap, so the order of entries in this string is unspecified and may
		// differ between runs.
		Iterator<Map.Entry<ECodecType, Integer>> iter = sdkCodecMap.entrySet().iterator();
		// This is only an initial capacity hint. The builder grows as needed for longer codec
		// lists.
		StringBuilder sb = new StringBuilder(10 * 2 + 5);
		while (iter.hasNext()) {
            Map.Entry<ECodecType, Integer> me = iter.next();
            sb.append(me.getKey().name()).append('=').append(me.getValue());
            if (iter.hasNext()) {
                sb.append(", ");
            }
        }

        return sb.toString();
	}

    private Map<ECodecType, Integer> sdkCodecMap = new HashMap<ECodecType, Integer>(10);

    private class OutgoingCallFeatureListenerImpl implements TelephonyFeatureListener {
        private final SyncObservableDelegate<ICallStateObserver> observers;

        OutgoingCallFeatureListenerImpl(final SyncObservableDelegate<ICallStateObserver> obs) {
            observers = obs;
            // Creating a listener resets the outer ringbackStatus, so each new outgoing call
            // starts from NONE.
            ringbackStatus = RingbackStatus.NONE;
        }

		@Override
		public void executionFailure(final TelephonyFeatureEvent event) {
			Log.i(LOG_TAG, "Outgoing call failure");

			// Feature completion is signalled first, before ringback is stopped and observers are
			// told of the failure.
			signalFeatureComplete();

			// stop RBT
			Message msg = managerHandler.obtainMessage(105, event.getCall().getCallId(), 0);
			managerHandler.sendMessage(msg);

			observers.notifyObserver((ICallStateObserver obs) -> obs.onCallStateChange(event.getCall().getCallId()));
			
			// Observers are notified before the call is removed, so they can still look it up by
			// id while handling the change.
			removeCall(event.getCall().getCallId());
		}

		@Override
		public void executionProgress(final TelephonyFeatureEvent event) {
			Log.i(LOG_TAG, "OutListener executionProgress");

			// update states
			observers.notifyObserver((ICallStateObserver obs) -> obs.onCallStateChange(event.getCall().getCallId()));
			fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Audio);
			fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Video);


            // Only 200 and 180 affect ringback, and other progress codes just refresh state.
            if (event.getStatusCode() == 200) {
				// stop RBT
				Message msg = managerHandler.obtainMessage(105, event.getCall().getCallId(), 0);
				managerHandler.sendMessage(msg);
            } else if (event.getStatusCode() == 180) {
                // Ringback starts only when audio is not already active, so it does not play over
                // media already flowing from the far end.
                if (event.getCall().getAudioMediaStatus() != ICallStateObserver.EMediaStatus.ACTIVE) {
                    // start RBT
                    Message msg = managerHandler.obtainMessage(104, event.getCall().getCallId(), 0);
                    managerHandler.sendMessage(msg);
                }
			}
		}

		@Override
		public void executionSuccess(final TelephonyFeatureEvent event) {
			Log.i(LOG_TAG, "Outgoing call success");
			
			signalFeatureComplete();

            // A success event may arrive without a call. In that case only feature completion is
            // signalled.
            if(event.getCall() != null){
                // stop RBT
                Message msg = managerHandler.obtainMessage(105, event.getCall().getCallId(), 0);
                managerHandler.sendMessage(msg);

                observers.notifyObserver((ICallStateObserver obs) -> obs.onCallStateChange(event.getCall().getCallId()));

                // update states
                fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Audio);
                fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Video);
            }
		}
	} // OutListener
    
    private class IncomingTransferRequestFeatureListenerImpl implements TelephonyFeatureListener {
        private final SyncObservableDelegate<ICallStateObserver> observers;
        private boolean holdCall;
        private CallData call;

        IncomingTransferRequestFeatureListenerImpl(final SyncObservableDelegate<ICallStateObserver> obs, CallData call, boolean hold) {
            observers = obs;
            this.holdCall = hold;
            this.call = call;
        }

        public void holdCallAfterConnected(){
            // This must be called before executionSuccess arrives, because the flag is read only
            // there.
            this.holdCall = true;
        }

        @Override
		public void executionFailure(final TelephonyFeatureEvent event) {
			Log.i(LOG_TAG, "Transfer replaced call failure");

			signalFeatureComplete();

			// stop RBT
			Message msg = managerHandler.obtainMessage(105, event.getCall().getCallId(), 0);
			managerHandler.sendMessage(msg);
			
			// Both the original call and the one replacing it are refreshed, because the failure
			// changes how both should be shown.
			observers.notifyObserver((ICallStateObserver obs) -> {
			    obs.onCallStateChange(call.getCallId());
                obs.onCallStateChange(event.getCall().getCallId());
            });
		}

		@Override
		public void executionProgress(final TelephonyFeatureEvent event) {
			observers.notifyObserver((ICallStateObserver obs) -> obs.onCallStateChange(event.getCall().getCallId()));
		}

		@Override
		public void executionSuccess(final TelephonyFeatureEvent event) {
            Log.i(LOG_TAG, "IncomingTransferRequest success");

            signalFeatureComplete();

            if(event.getCall() != null){
                // stop RBT
                Message msg = managerHandler.obtainMessage(105, event.getCall().getCallId(), 0);
                managerHandler.sendMessage(msg);

                // When the original call was held, state and media notifications wait until the
                // hold finishes or the call ends. They do not fire immediately.
                if(holdCall){
                    Log.i(LOG_TAG, "IncomingTransferRequest success, original call was held, putting the replaced call on hold");
                    CallFeatureListener callListener = new CallFeatureListener() {
                        @Override
                        public void featureCompleted(CallFeatureEvent evt) {
                            Log.d(LOG_TAG, "Hold feature completed");

                            observers.notifyObserver((ICallStateObserver obs) -> {
                                obs.onCallStateChange(call.getCallId());
                                obs.onCallStateChange(event.getCall().getCallId());
                            });

                            //Update states
                            fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Audio);
                            fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Video);

                        }

                        @Override
                        public void callTerminated(CallFeatureEvent evt) {
                            Log.d(LOG_TAG, "Call being held terminated");
                            observers.notifyObserver((ICallStateObserver obs) -> {
                                obs.onCallStateChange(call.getCallId());
                                obs.onCallStateChange(event.getCall().getCallId());
                            });
                        }
                    };
                    // The hold is issued on the replacing call, not the original, which carries
                    // the held state over to the new call.
                    hold(event.getCall().getCallId(), callListener);
                }
                else{
                    observers.notifyObserver((ICallStateObserver obs) -> {
                        obs.onCallStateChange(event.getCall().getCallId());
                        obs.onCallStateChange(call.getCallId());
                    });

                    // update states
                    fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Audio);
                    fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Video);
                }
            }
        }
    } // IncomingTransferRequestFeatureListenerImpl


    private class CancelFeatureListenerImpl implements TelephonyFeatureListener {
        private SyncObservableDelegate<ICallStateObserver> observers;
        CancelFeatureListenerImpl(final SyncObservableDelegate<ICallStateObserver> obs) {
            observers = obs;
        }

        @Override public void executionFailure(final TelephonyFeatureEvent event) {
            Log.i(LOG_TAG, "CancelFeature failure");
            signalFeatureComplete();
            observers.notifyObserver((ICallStateObserver obs) -> obs.onCallStateChange(event.getCall().getCallId()));
        }
        /**
         * Progress of a cancel carries nothing to report, so it is ignored.
         */
        @Override public void executionProgress(TelephonyFeatureEvent event) {}

        @Override public void executionSuccess(final TelephonyFeatureEvent event) {
            Log.i(LOG_TAG, "CancelFeature success");
            signalFeatureComplete();

            CallData call = event.getCall();
            // Video is marked inactive before the media update fires, so observers read the final
            // status.
            call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
            fireOnMediaStatusUpdated(call.getCallId(), ICallManagerObserver.EMediaType.Video);

			observers.notifyObserver((ICallStateObserver obs) -> obs.onCallStateChange(event.getCall().getCallId()));

			// The call is removed last, after observers have seen its final video and call state.
			removeCall(event.getCall().getCallId());

        }
    }

}
