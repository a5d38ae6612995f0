package com.lanvino.common.controller.phone;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.IRealCtrlBase;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.commlog.CommLog;
import com.lanvino.common.controller.commlog.ICommLog;
import com.lanvino.common.controller.commlog.local.LocalCallLogController;
import com.lanvino.common.controller.contact.local.IContactsCtrlEvents;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.ECallDispositionMode;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ILogObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.RegistrationManager;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.tapi.ITAPICallSession;
import com.lanvino.common.tapi.ITAPISessionObserver;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.LocationTracker;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class PhoneController extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> implements IPhoneCtrlEvents,
        IPhoneCtrlCallStat, ICallStateObserver, ITAPISessionObserver, ILogObserver, ICallManagerObserver,
        ISettingsObserver, INetworkCtrlObserver, IVideoCtrlObserver, LocationTracker.LocationCallback {
	/// LOG TAG ///
	private static final String LOG_TAG = PhoneController.class.getSimpleName();
	
	/// MEMBERS ///
	protected IController mController;
	protected ISettingsCtrlActions mSettings;
	protected IAccountsCtrlActions mAccounts;
	private IContactsCtrlEvents mContactsCtrl;

	private boolean mRestoreDevice;
	protected final List<CallData> mCalls = Collections.synchronizedList(new ArrayList<CallData>());

	private ITAPICallSession.ECallStatus prevCallStatus = ITAPICallSession.ECallStatus.EStatusIdle;
	private EPhoneAudioOutput mPhoneAudioOutput = EPhoneAudioOutput.eHandsetEarpiece;

	private volatile boolean mNativeCallInProgress;
	private volatile boolean mNativeCallRinging;

	private Thread mStartTimerForPriDialerThread;

	@Override
	public boolean isNetworkConnectivityFailure() {
		SipStackManager sipManager = getStackManager();
		RegistrationManager registrationManager =
				sipManager == null ? null : sipManager.getRegistrationManager();
		// A negative result from the connectivity check counts as a failure. A missing stack or
		// registration manager reports no failure.
		return sipManager != null && registrationManager != null
				&& registrationManager.checkNetworkConnectivity() < 0;
	}

	@Override
	public boolean isPushedToCell() {
		return false;
	}

	@Override
	public boolean isCallModeAvailable() {
		return false;
	}

	@Override
	public String callGrabber(String nick, boolean voip) {
		return null;
	}

	@Override
	public boolean isDataConnectionAvailable() {
		EConnType connStatus = getConnectionStatus();

		// Only Wi-Fi and the two cellular speed types count as online. A null or any other status
		// means no data connection.
		if (connStatus == null)
			return false;

		boolean online = connStatus == EConnType.Wifi;
		online = online || connStatus == EConnType.CellHighSpeed;
		online = online || connStatus == EConnType.CellLowSpeed;

		return online;
	}

	@Override
	public int getGenbandSpecificCallCode() {
		return -1;
	}

    @Override
    public void OnTAPICallStatusChanged(ITAPICallSession aCall) {
        SipStackManager stackManager = getStackManager();
        // Without a stack manager there is no sound or call control, so native state changes are
        // dropped and prevCallStatus is left unchanged.
        if (stackManager == null) {
            return;
        }

        ITAPICallSession.ECallStatus lCallStatus = aCall.GetCallStatus();
        Log.d(LOG_TAG, "NativePhone state changed - new = " + lCallStatus.toString()
                + " previous =" + prevCallStatus
                + ", wired headset = "
                + getWiredHeadsetIsPlugged()
                + " VoIP calls = "
                + mCalls.size());

        // Check to see if we need to play the call waiting tone
        boolean playTone = true;
        CallData incomingCallData = null;
        // The list is synchronized, but iterating it still needs the list's own lock held by hand.
        // The later loops in this method iterate without it.
        synchronized (mCalls) {
            try {
                for (CallData tCallData : mCalls) {
                    ECallStates lState = tCallData.getCallState();
                    if ((lState == ECallStates.STATE_CALLING)
                            || (lState == ECallStates.STATE_CONNECTING)
                            || (lState == ECallStates.STATE_INCOMING)
                            || (lState == ECallStates.STATE_EARLY)) {
                        // Direction 1 is treated as incoming throughout this class. A pending
                        // incoming VoIP call suppresses the call-waiting tone and is remembered so
                        // its ringtone can start once the native call goes idle.
                        if (tCallData.getDirection() == 1) {
                            incomingCallData = tCallData;
                            playTone = false;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "CallData error " + e);
            }
        }
        stopCallWaitingTone();

        boolean lbOldValueInProgress = mNativeCallInProgress;

        if (lCallStatus == ITAPICallSession.ECallStatus.EStatusOffHook) {
            mNativeCallRinging = false;
            // The join waits at most 3 ms, so an interrupted timer thread may still be running
            // when this returns.
            if (mStartTimerForPriDialerThread != null && mStartTimerForPriDialerThread.isAlive()) {
                Log.d(LOG_TAG, "Interrupting timer thread");
                try {
                    mStartTimerForPriDialerThread.interrupt();
                    mStartTimerForPriDialerThread.join(3L);
                    Log.d(LOG_TAG, "Timer thread joined");
                } catch (InterruptedException e) {
                    Log.e(LOG_TAG, e.toString());
                }
            }
            // re-enable the main activity component
            try {
                PackageManager pm = getContext().getPackageManager();
                // Passing 0 resets the main activity component to its default enabled state, and
                // flag 1 stops the package from being killed by the change.
                pm.setComponentEnabledSetting(new ComponentName(getContext().getPackageName(),
                        ControllersService.getModuleClassFinder().getMainActivityClass().getName()), 0, 1);
            } catch (Exception e) {
                Log.d(LOG_TAG, "pm failed (2) - " + e);
            }
        } else if (lCallStatus == ITAPICallSession.ECallStatus.EStatusRinging) {
            mNativeCallRinging = true;
            // Native ringtone muting and the call-waiting tone only apply while at least one VoIP
            // call exists. The wired headset is checked both through the cached flag and through
            // the sound manager.
            if (!mCalls.isEmpty()) {
                if (!getWiredHeadsetIsPlugged() && !stackManager.getSoundManager().isWiredHeadsetOn()) {
                    stackManager.getSoundManager().muteNativeRingtone();
                } else {
                    stackManager.getSoundManager().muteNativeRingtoneForWiredHeadset();
                }
                if (playTone) {
                    playCallWaitingTone();
                }
            }
            if (incomingCallData != null) {
                Log.d(LOG_TAG, "Stopping ringtone and call waiting tone for incoming VoIP call");
                stopRingtone();
            }
        } else if (lCallStatus == ITAPICallSession.ECallStatus.EStatusIdle) {
            mNativeCallRinging = false;
            mNativeCallInProgress = false;
            if (incomingCallData != null) {
                fireOnIncomingCallUiNeeded();
                Log.d(LOG_TAG, "Starting ringtone for incoming VoIP call");
                playRingtone(incomingCallData.getRemoteUser());
            }
        }

        // we are not interested in some states and ignoring them (i.e. when there was no "Ringing" before "Idle" arrives)
        if (prevCallStatus == ITAPICallSession.ECallStatus.EStatusIdle) {
            if (lCallStatus == ITAPICallSession.ECallStatus.EStatusRinging || lCallStatus == ITAPICallSession.ECallStatus.EStatusIdle) {
                //ignoring this case
                prevCallStatus = lCallStatus;
                return;
            }
    	}
	    else if (prevCallStatus == ITAPICallSession.ECallStatus.EStatusRinging) {
     		if (lCallStatus == ITAPICallSession.ECallStatus.EStatusRinging) {
   	    	  	stackManager.getSoundManager().unmuteNativeRingtone();
     			prevCallStatus = lCallStatus;
     			return;
  	 	 	}
     		else if (lCallStatus == ITAPICallSession.ECallStatus.EStatusIdle) {
     			stackManager.getSoundManager().unmuteNativeRingtone();
			    prevCallStatus = lCallStatus;
			    if (getWiredHeadsetIsPlugged()||stackManager.getSoundManager().isWiredHeadsetOn()) {
				    Log.d(LOG_TAG, "NativePhone state: (terminate native call) restore audio after native call and wired headset on");
		    	  setDefaultAudioOutput();
			    }
			    return;
		  }
		  else if (getWiredHeadsetIsPlugged()||stackManager.getSoundManager().isWiredHeadsetOn()) {
			  Log.d(LOG_TAG, "NativePhone state: (normal case) " + " restore after native call and wired headset on");
	    	  	stackManager.getSoundManager().unmuteNativeRingtone();
	    	  	setDefaultAudioOutput();
		   }
		}
		else if (lCallStatus == ITAPICallSession.ECallStatus.EStatusRinging ||
		         lCallStatus == ITAPICallSession.ECallStatus.EStatusOffHook) {
		    prevCallStatus = lCallStatus;
		    return;
	    }
        prevCallStatus = lCallStatus;

        // With this setting only an answered native call counts as in progress; without it a
        // ringing native call counts too.
        if (mSettings.getBool(ESetting.FeatureHldCallOnlyWhenNativeCncted)) {
            mNativeCallInProgress = (lCallStatus == ITAPICallSession.ECallStatus.EStatusOffHook); //we are off the phone and Bria takes the control over sound
        } else {
            mNativeCallInProgress = (lCallStatus != ITAPICallSession.ECallStatus.EStatusIdle);
        }

        // Hold, reject and restore actions fire only when the in-progress flag actually flips, so
        // repeated identical states cannot hold or resume a call twice.
        if (lbOldValueInProgress != mNativeCallInProgress) {
            if (mNativeCallInProgress) {
                Log.d(LOG_TAG, "NativePhone state changed - native call in progress");
                for (CallData tCallData : mCalls) {
                    if (ECallStates.STATE_INCOMING == tCallData.getCallState() ||
                            ECallStates.STATE_EARLY == tCallData.getCallState() ||
                            ECallStates.STATE_CALLING == tCallData.getCallState()) {

                        if (tCallData.getDirection() == 1) {
                            // When this setting is on, pending incoming VoIP calls survive a
                            // native call. Otherwise they are rejected as busy, and pending
                            // outgoing ones are cancelled.
                            if (mSettings.getBool(ESetting.AllowIncomingCallDuringNativeCall)) {
                                continue;
                            }
                            tCallData.setCallRejected(true);
                            stackManager.getCallManager().hangupCallBusy(tCallData.getCallId());
                            Log.d(LOG_TAG, "Incoming native call answered, declining incoming VoIP call");
                        } else {
                            tCallData.setCallCancelled(true);
                            stackManager.getCallManager().hangupCall(tCallData.getCallId());
                            Log.d(LOG_TAG, "Incoming native call answered, cancelling outgoing VoIP call");
                        }

                        stopRingtone();
                        // The phone state resets for each call dropped here, which can happen
                        // several times in one pass.
                        resetPhoneState(EPhoneState.eIdle);
                    }

                }
            } else {
                // unmute native ringtone on proper state
                stackManager.getSoundManager().unmuteNativeRingtone();
                stopCallWaitingTone();

                if (mRestoreDevice) {
                    Log.d(LOG_TAG, "Restoring Audio after the native call");
					
					// The saved audio output is reapplied only when no VoIP call remains. In
					// either case mRestoreDevice is cleared so the restore happens at most once.
					if (mCalls.isEmpty()){
						setPhoneAudioOutput(mPhoneAudioOutput);
					}
                    mRestoreDevice = false;
                }
            }
            // Subclasses can take over TAPI handling by returning true, which skips the default
            // hold and resume logic.
            if (!handleTapiStatusChange(lCallStatus) && !mCalls.isEmpty()) {
                // Native call
                if (mNativeCallInProgress) {
                    for (CallData tCallData : mCalls) {
                        // Check if there are calls in connected that need to be held
                        if (!tCallData.getOnHold() && tCallData.getCallState() == ECallStates.STATE_CONFIRMED) {
                            Log.d(LOG_TAG, "Incoming native call answered, holding active VoIP call");

                            if (stackManager.getSoundManager() != null) {
                                // The mute state is saved before holding so it can be restored
                                // when the native call ends.
                                saveInternalMicrophoneState(isMicrophoneMuted());
                            }
                            hold(tCallData.getCallId());
                            // This flag marks calls this class held itself, so only those calls
                            // are resumed when the native call ends. Calls the user held stay on
                            // hold.
                            tCallData.setForcedHoldByNativeCall(true);
                        }
                        // Check if the other calls are on hold and update the flags 
                        else if (tCallData.getOnHold()) {
                            Log.d(LOG_TAG, "Call already in held state");
                            if (stackManager.getSoundManager() != null) {
                                saveInternalMicrophoneState(isMicrophoneMuted());
                            }
                        } else {
                            Log.e(LOG_TAG, "Incoming native call answered, cannot hold VoIP call, not in confirmed state");
                        }
                    }
                }
                // Native call ended
                else {
                    Log.d(LOG_TAG, "Native call ended, update VoIP calls, if any");

                    for (CallData tCallData : mCalls) {

                        // resume the held call
                        if (tCallData.getForcedHoldByNativeCall()) {
                            tCallData.setForcedHoldByNativeCall(false);

                            if (stackManager.getSoundManager() != null) {
                                restoreInternalMicrophoneState();
                                restoreInternalPhoneOutputState();
                            }
                            resume(tCallData.getCallId());
                        } else if (tCallData.getOnHold()) {
                            if (stackManager.getSoundManager() != null) {
                                restoreInternalMicrophoneState();
                                restoreInternalPhoneOutputState();
                            }
                            continue;
                        }
                    }
                }
            }
        }

    }

	protected boolean handleTapiStatusChange(ITAPICallSession.ECallStatus tapiStatus) {
		return false;
	}

    @Override
    public void OnNativeIncomingCall(ITAPICallSession aIncomingCall) {
        Log.d(LOG_TAG, "OnNativeIncomingCall(" + aIncomingCall.GetRemotePartyAddress() + ")");
    }

    @Override
    public void OnExternallyDialedNumber(String aTargetAddress) {
        Log.d(LOG_TAG, "OnExternallyDialedNumber(" + aTargetAddress + ")");
    }

    @Override
    public void OnPhoneReady() {
        Log.d(LOG_TAG, "OnPhoneReady()");
        // The internal output state is restored only when the current output is the speakerphone.
        if (getPhoneAudioOutput() == EPhoneAudioOutput.eSpeakerPhone) {
            Log.i(LOG_TAG, "Restore speaker phone as audio output state after call");
            restoreInternalPhoneOutputState();
        }
    }

    @Override
    public void OnNativeCallTerminated(ITAPICallSession aCall) {
        Log.d(LOG_TAG, "OnNativeCallTerminated(" + aCall.GetRemotePartyAddress() + ")");
        fireOnNativeCallTerminated();
    }

    @Override
    public boolean isIncomingVoIPAvailable(String nickname) {
        return false;
    }

    @Override
    public void dispositionPushToMobile(int aCallID) {
         // default implementation does nothing
    }

    @Override
    public void dispositionSendToVoicemail(int aCallID) {
        // default implementation does nothing
    }

    @Override
    public boolean disposeIncomingCall(int aCallID, ECallDispositionMode aMode, boolean aEnterprise) {
        //default behaviour just does not support it
        return false;
    }

	protected EConnType getConnectionStatus() {
		IRealCtrlBase<INetworkCtrlObserver, INetworkCtrlEvents> networkCtrl = mController.getNetworkCtrl();
		
		if (networkCtrl == null) {
			Log.e(LOG_TAG, "NetworkController not available!");
			return null;
		}
		
		// A null network controller gives null, which callers such as isDataConnectionAvailable
		// treat as offline.
		return networkCtrl.getEvents().getConnectionStatus();
	}

	@Deprecated
	private void updateCallDataFromContacts(final String aName, final CallData aCallData, String aContactId) {
        Log.e(LOG_TAG, "Contact info not fetched from phone controller. Contact fetch is done in the UI only");
	}

	/// CALL STAT IMPLEMENTATION ///
	@Override
	public CommLog generateCallLog(CallData aCallData) {
		// Null data or a suppressed log yields null, and no log entry is made.
		if (aCallData == null) {
	        Log.e(LOG_TAG, "No CallLog data");
	        return null;
	    }
		else if (aCallData.isSuppressLog()) {
			Log.d(LOG_TAG, "Call Log suppressed");
			return null;
		}
	    
	    CommLog lCommLog = new CommLog();
	    
	    // set the duration
	    long liDuration = 0 ;
	    // Duration is whole seconds, counted only when an answer time exists and the disconnect
	    // time is later; e.g. answered at 10000 ms and disconnected at 72500 ms gives (72500 -
	    // 10000) / 1000 = 62, with the fraction dropped. Any other case leaves 0.
	    if ((aCallData.getCallAnswerTimestamp() > 0) && (aCallData.getCallDisconnectTimestamp() > aCallData.getCallAnswerTimestamp()))
	    {
	    	liDuration = (aCallData.getCallDisconnectTimestamp() - aCallData.getCallAnswerTimestamp()) / 1000 ;
	    }
	    
	    lCommLog.setCallDuration(liDuration);
	    
	    // set the call status
	    int liCallDirection = aCallData.getDirection();
	    lCommLog.setEnterpriseCall(aCallData.isEnterpriseCall());
	    int liStatusCode = aCallData.getStatusCode();
	    ICommLog.ECallStatus loCallStatus = ICommLog.ECallStatus.CALL_STATUS_ANSWERED;
	    
	    // unanswered, not redirected incoming calls default to missed
	    if (liDuration == 0 && liCallDirection == 1 && aCallData.getCallRedirected() == false) {
	    	loCallStatus = ICommLog.ECallStatus.CALL_STATUS_MISSED;
	    }
	    
	    switch (liStatusCode)
	    {
	    	case 0:
	    		Log.d(LOG_TAG, "writeCallLog():statusCode = " + liStatusCode);
	    		break;
	    	case 18:
	    		Log.d(LOG_TAG, "writeCallLog():statusCode = " + liStatusCode);
	    		break;
	    	case 302:
	    		// call forwarded
	    		loCallStatus = (liDuration > 0)?ICommLog.ECallStatus.CALL_STATUS_ANSWERED:ICommLog.ECallStatus.CALL_STATUS_MISSED;
	    		break;
	    	case 408:
	    		Log.d(LOG_TAG, "writeCallLog():statusCode = " + liStatusCode);
	    		break;
	    	case 480:
	    		Log.d(LOG_TAG, "writeCallLog():statusCode = " + liStatusCode);
	    		break;
	    	case 486: 
	    		// remote busy
	    		if ( liCallDirection == 1) {
	    			if (aCallData.getCallCancelled()) {
	    				// rejected locally
	    				loCallStatus = ICommLog.ECallStatus.CALL_STATUS_CANCELLED;
	    			}
	    		}
	    		break;
	    	case 487: 
	    		// call cancelled
	    		if (liDuration <= 0) {
	    			if (liCallDirection == 1) {
	    				loCallStatus = ICommLog.ECallStatus.CALL_STATUS_MISSED;
	    			}
	    			else {
	    				loCallStatus = ICommLog.ECallStatus.CALL_STATUS_CANCELLED;
	    			}
	    		}
	    		break;
    		default:
    			Log.d(LOG_TAG, "writeCallLog():statusCode = " + liStatusCode);
	    }
	    
	    // incoming calls with no duration are logged as missed unless cancelled or redirected
	    if(liDuration <= 0 && liCallDirection == 1 && ICommLog.ECallStatus.CALL_STATUS_CANCELLED!=loCallStatus && !aCallData.getCallRedirected())
	    {	
	    	loCallStatus = ICommLog.ECallStatus.CALL_STATUS_MISSED;		    	
	    }
	    
	    // suppressed missed calls are logged as cancelled
	    if(ICommLog.ECallStatus.CALL_STATUS_MISSED == loCallStatus && aCallData.isSuppressMissedCall()) {
	    	loCallStatus = ICommLog.ECallStatus.CALL_STATUS_CANCELLED;
	    }
	    	    
	    lCommLog.setCallStatus(loCallStatus);
	    lCommLog.setDirection(liCallDirection);
	    
	    // set the remote extension number
	    if (liCallDirection == 1)
	    {
	    	// incoming call
	    	if(mSettings.getBool(ESetting.FeatureGenband) && mSettings.getBool(ESetting.ShowUriDomain)) {
	    		lCommLog.setRemoteExtension(aCallData.getRemoteUserWithDomain());
	    	}
	    	else {
	    		// When the remote URI has a domain, the text after the first '@' is taken as that
	    		// domain, with a trailing '>' removed. The domain is shown with the user only when
	    		// it differs from the primary account's domain.
	    		if (aCallData.getRemoteUri().contains("@")) {
		    		// Text after a second '@' is ignored, because only the first two tokens are
		    		// read.
		    		StringTokenizer tok = new StringTokenizer(aCallData.getRemoteUri(), "@");
		    		tok.nextToken();
		    		String lRemoteDomain = tok.nextToken();
		    		if(lRemoteDomain.endsWith(">")){
		    		     lRemoteDomain = lRemoteDomain.substring(0, lRemoteDomain.length() - 1);
		    		     }
		    		 
		    		 Account lAccount = mAccounts.getPrimaryAccount();
		    		 if (lAccount != null && lAccount.getStr(EAccountSetting.Domain).compareTo(lRemoteDomain) != 0){
		    			    // remote user domain and account domain are not the same 
		    			    if (!Utils.Brands.isBrand(getContext(), "Phytter")) {
		    			        lCommLog.setRemoteExtension(aCallData.getRemoteUser() + "@" + lRemoteDomain);
		    			    } else {
		    			        lCommLog.setRemoteExtension(aCallData.getRemoteUser());
		    			    }
		    			} else {
		    			    // remote user and account domains are the same 
		    			    lCommLog.setRemoteExtension(aCallData.getRemoteUser());
		    			}
		    	}
	    		else
	    		{
	    			lCommLog.setRemoteExtension(aCallData.getRemoteUser());
	    		}
	    	}
	    }
	    else
	    {
	    	// outgoing call
	    	if(mSettings.getBool(ESetting.FeatureGenband) && mSettings.getBool(ESetting.ShowUriDomain)){
        		lCommLog.setRemoteExtension(aCallData.getRemoteUserWithDomain());
        	} else{
        		lCommLog.setRemoteExtension(aCallData.getRemoteUserNoDialPlanApplied());
        	}
	    }
	    // set the remote display name
	    lCommLog.setDisplayName(aCallData.getRemoteDisplayName());

	    ContactData cd = mContactsCtrl.getContactByNumberAndName(aCallData.getRemoteUser(), aCallData.getRemoteDisplayName());
	    
	    // -1 marks a call with no matching contact.
	    lCommLog.setContactID(cd == null ? -1 : cd.getId());
	    
	    lCommLog.setStatus(0);
	    lCommLog.setTime(new Date(aCallData.getCallStartTimestamp()));
	    lCommLog.setAccountNickname(aCallData.getAccountNickname());
	    lCommLog.setOrigCallId(aCallData.getCallId());
	    lCommLog.setRecordingFile("");
	    
	    lCommLog.setRemoteName(aCallData.getRemoteSipDisplayName());

	    if(!TextUtils.isEmpty(aCallData.getForwardTo())){
	    		lCommLog.setForwardTo(aCallData.getForwardTo());		
	    }
	    else
	    {
	    	lCommLog.setForwardTo("");	    	
	    }
	    
	    // add account domain and user name
	    String lDomain = "";
	    String lUserName = "";
	    // If the account nickname is not found, the domain and user name are stored as empty
	    // strings rather than null.
	    Account account = mAccounts.getAccount(aCallData.getAccountNickname());
		if (account != null) {
	    		lDomain = account.getStr(EAccountSetting.Domain);
	    		lUserName = account.getStr(EAccountSetting.UserName);
		} else {
			Log.e(LOG_TAG, "cannot find account with the nickname: " + aCallData.getAccountNickname()); 
		}
		
		lCommLog.setAccountDomain(lDomain);
		lCommLog.setAccountUsername(lUserName);
		
		LocalCallLogController.ECallLogFilterType filterType = getMappedCallLogFilterType(lCommLog);
		lCommLog.setCallFilterType(filterType);
		
	    lCommLog.setRemoteDomain(aCallData.getRemoteDomain()); 
	    
		if(!aCallData.isHostedCollab()) {
			lCommLog.setCollabUrl(aCallData.getCollabUrl());
		} else {
			// For hosted collaboration calls, the collab URL is built from the app's intercept
			// scheme plus the remote user with domain and a "?dial" query.
			String url = getContext().getString(R.string.UrlSchemeToIntercept)+"://"+aCallData.getRemoteUserWithDomain()+"?dial";
			lCommLog.setCollabUrl(url);
		}

	    return lCommLog;
	}

}
