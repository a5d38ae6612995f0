package com.lanvino.common.controller.phone;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlActions;
import com.lanvino.common.controller.callmonitor.ActiveRichConversation;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.phone.callsapi.CallsApiImpl;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EBatterySaverMode;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ILogObserver;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.sdkwrapper.SoundManager;
import com.lanvino.common.tapi.ITAPISessionObserver;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uireusable.dialogs.DoNotDisturbPermissionDialog;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.LocationTracker;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.rendator.sdk.pb.Conversation;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneController extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents>
	implements IPhoneCtrlEvents, IPhoneCtrlCallStat, ICallStateObserver, ITAPISessionObserver, ILogObserver,
			ICallManagerObserver, ISettingsObserver, INetworkCtrlObserver, IVideoCtrlObserver, LocationTracker.LocationCallback {
	private static final String LOG_TAG = PhoneController.class.getSimpleName();

    /**
     * List of all active calls.
     */
    protected final List<CallData> mCalls = Collections.synchronizedList(new ArrayList<CallData>());

    protected IController mController;
	protected IAccountsCtrlActions mAccounts;
	protected ISettingsCtrlActions mSettings;

	private Thread mStartTimerForDtmfThread;
	private EPhoneAudioOutput mPhoneAudioOutput = EPhoneAudioOutput.eHandsetEarpiece;

	private int mCallQuality;
	private volatile boolean mNativeCallRinging;
	private SparseBooleanArray mAutoRefreshCallStatisticsMap;
	private INetworkCtrlObserver.EConnType mLastGoodConnType = INetworkCtrlObserver.EConnType.Initial;
	private boolean mDnDStateChanged;
	private CallsApiImpl mCallsApi;
	List<String> pushCallsToAnswer;
	List<String> pushCallsToHangup;
	private LocationTracker mLocationTracker;

	/**
	 * Plays a DTMF tone locally. With isEarlyMedia the microphone is muted for about 220 ms around
	 * the tone and then restored on a background thread.
	 */
	private void playDtmfLocally(int dtmf, final boolean isEarlyMedia) {
		Log.d(LOG_TAG, "playDtmfLocally with mic mute = " + isEarlyMedia + " dtmf = " + dtmf);

		// -1 means no digit and returns without logging. Other values outside 0..11 are logged as
		// invalid and dropped.
		if (dtmf == -1) {
			return;
		}
		if ((dtmf < 0) || (dtmf > 11)) {
			Log.d(LOG_TAG, "Invalid DTMF digit");
			return;
		}

		final boolean isMicMuted = isMicrophoneMuted();

		// Plays the bare tone only when the mic is already muted and no un-mute timer is pending;
		// a live timer means the mute came from an earlier digit and will be lifted, so that path
		// restarts the timer instead.
		if (isMicMuted && (mStartTimerForDtmfThread != null && !mStartTimerForDtmfThread.isAlive())) {
			//no need to do anything just play the tone
			playToneRelativeVolume(dtmf);

		} else {

			// A previous digit's timer is still waiting to un-mute. It is interrupted so its
			// finally block runs, and a new timer starts below. The join waits at most 3 ms, so
			// the old thread may still be finishing when this method goes on.
			if ((mStartTimerForDtmfThread != null && mStartTimerForDtmfThread.isAlive())) {
				Log.d(LOG_TAG, "mStartTimerForDtmfThread clear previous one");
				try {
					mStartTimerForDtmfThread.interrupt();
					mStartTimerForDtmfThread.join(3);
					Log.d(LOG_TAG, "timer thread joined");
				} catch (InterruptedException e) {
					Log.e(LOG_TAG, e.toString());
				}
				mStartTimerForDtmfThread = null;
			}

			// During early media the microphone is muted while the tone plays, so the local tone
			// is not sent along with the media.
			if (!isMicMuted && isEarlyMedia) {
    			setMicrophoneMute(true, false);
    		}
    		
    		playToneRelativeVolume(dtmf);

            // The timer thread is only created for early media; otherwise the tone plays and
            // nothing is un-muted later.
            if (isEarlyMedia) {
				final Runnable runnable = () -> {
                    Log.d(LOG_TAG, "PlayDtmfWithMicMute started");

                    // The 220 ms sleep sets how long the mic stays muted per digit. Interruption
                    // and normal wake-up both fall into finally, so the un-mute still happens when
                    // a newer digit replaces this timer.
                    try {
                        Thread.sleep(220);
                    } catch (Exception aE) {
                        Log.d(LOG_TAG, "PlayDtmfWithMicMute interrupted");
                    } finally {
                        // Un-mutes only if the mic was live before this digit, so a mute the user
                        // set is kept.
                        if (!isMicMuted) {
                            Log.d(LOG_TAG, "PlayDtmfWithMicMute after 220 ms un-mute microphone");
                            setMicrophoneMute(false, false);
                        }
                    }
                };
                mStartTimerForDtmfThread = new Thread(runnable, "DtmfThread");
                mStartTimerForDtmfThread.start();
            }
        }
	}
	
	@Override
	public boolean isNativeCallRinging() {
		return mNativeCallRinging;
	}
	
	private class NumberPrefix {

		private String mStrMatchNumber;
		private String mStrRemovePrefix;
		private String mStrAddPrefix;
		
		String getStrMatchNumber() {
			return mStrMatchNumber;
		}
		void setStrMatchNumber(String strMatchNumber) {
			this.mStrMatchNumber = strMatchNumber;
		}
		String getStrRemovePrefix() {
			return mStrRemovePrefix;
		}
		void setStrRemovePrefix(String strRemovePrefix) {
			this.mStrRemovePrefix = strRemovePrefix;
		}
		String getStrAddPrefix() {
			return mStrAddPrefix;
		}
		void setStrAddPrefix(String strAddPrefix) {
			this.mStrAddPrefix = strAddPrefix;
		}
		
	}

	@Override
	public void callBack(final String number) {

		// Runs on its own thread because the HTTP request and the read of the response block.
		Runnable runnable = () -> {
            CpcHttpConnection urlConnection = null;
            String callBackUrl = mSettings.getStr(ESetting.CallBackUrl);
            String callBackServiceId = mSettings.getStr(ESetting.CallBackServiceId);
            String callBackLocalNumber = mSettings.getStr(ESetting.CallBackLocalNumber);
            String callBackUserId = mSettings.getStr(ESetting.CallBackUserId);
            String callBackPassword = mSettings.getStr(ESetting.CallBackPassword);

            // Each %placeholder% in the configured URL is replaced with the matching setting, and
            // %callbackremotenumber% with the dialed number. Values go in as they are, with no URL
            // encoding. A placeholder that is missing is just skipped.
            if (callBackUrl.contains("%callbackserviceid%")) {
                callBackUrl = callBackUrl.replace("%callbackserviceid%", callBackServiceId);
            }
            if (callBackUrl.contains("%callbacklocalnumber%")) {
                callBackUrl = callBackUrl.replace("%callbacklocalnumber%", callBackLocalNumber);
            }
            if (callBackUrl.contains("%callbackuserid%")) {
                callBackUrl = callBackUrl.replace("%callbackuserid%", callBackUserId);
            }
            if (callBackUrl.contains("%callbackpassword%")) {
                callBackUrl = callBackUrl.replace("%callbackpassword%", callBackPassword);
            }
            if (callBackUrl.contains("%callbackremotenumber%")) {
                callBackUrl = callBackUrl.replace("%callbackremotenumber%", number);
            }
            // log the template only, the filled in URL carries the password
            Log.d(LOG_TAG, "callBackUrl: " + mSettings.getStr(ESetting.CallBackUrl));

            try {
                URL url = new URL(callBackUrl);
                urlConnection = Factories.getHttpClientFactory().newHttpConnection(url);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);
                urlConnection.connect();
                InputStream is = urlConnection.getInputStream();

                // The whole response body is read into one string only so it can be logged; lines
                // are joined without separators.
                String str = "";
                BufferedReader reader = new BufferedReader(new InputStreamReader(is), 1024);
                String line = reader.readLine();
                while (line != null) {
                    str += line;
                    line = reader.readLine();
                }
                Log.d(LOG_TAG, "response: " + str);
            } catch (IOException e) {
                Log.e(LOG_TAG, e.toString());
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        };
        new Thread(runnable, "CallBackThread").start();
    }

	@Override
	public void onAudioStreamChanged(int audioStream) {
		Log.v(LOG_TAG, "Setting volume control for stream " + audioStream);

		Context mMainActivity = getContext();
		if (mMainActivity instanceof Activity) {
			((Activity) mMainActivity).setVolumeControlStream(audioStream);
		}
	}

	@Override
	public void microphoneMuteChanged() {
		fireMicrophoneMuteChanged();
	}

	@Override
	public boolean toggleSpeakerphone() {
		final boolean isSpeaker;

		// Leaving speakerphone picks the next output in order: Bluetooth, then wired headset, then
		// earpiece. Returns true only when speaker was just turned on.
		if (EPhoneAudioOutput.eSpeakerPhone == mPhoneAudioOutput) {
			if (isBluetoothConnected()) {
				setPhoneAudioOutput(EPhoneAudioOutput.eBluetooth);
			} else if (isWiredHeadsetOn()) {
				setPhoneAudioOutput(EPhoneAudioOutput.eWiredHeadset);
			} else {
				setPhoneAudioOutput(EPhoneAudioOutput.eHandsetEarpiece);
			}

			isSpeaker = false;
		} else {
			setPhoneAudioOutput(EPhoneAudioOutput.eSpeakerPhone);
			isSpeaker = true;
		}

		return isSpeaker;
	}

	@Override
	public boolean isSpeakerphoneOn() {
		SipStackManager manager = getStackManager();
		SoundManager soundManager = manager == null ? null : manager.getSoundManager();
		return soundManager != null && soundManager.isSpeakerphoneOn();
	}

	@Override
	public boolean hasEarpiece() {
		SipStackManager manager = getStackManager();
		SoundManager soundManager = manager == null ? null : manager.getSoundManager();
		// With no sound manager this reports an earpiece as present, unlike isSpeakerphoneOn,
		// which reports false.
		return soundManager == null || soundManager.hasEarpiece();
	}

	@Override
	public void onNativeDialedNumber(String dialedNumber) {
		Log.w(LOG_TAG, "NOT dialing native " + dialedNumber + ". Not working anyway...");
	}

	@Override
	public void fireCallStatEvent(ECallStatEvent type, boolean poor, int lossRatio, int callId, int quality) {
		switch (type) {
		case PACKET_LOSS:
			firePktLossInfo(lossRatio);
			break;
		case NETWORK_ISSUE:
			fireNetworkLowQuality(poor);
			break;
		// There is no break here, so this case falls through to default, which only breaks. A
		// listener is fired only when the quality value changes.
		case CALL_QUALITY:
			if (mCallQuality != quality) {
				mCallQuality = quality;
				fireOnCallQualityChanged(mCallQuality);
			}
		default:
			break;
		}
	}

    @Override
    public void onCallStatisticsUpdated(int callId, Conversation.ConversationStatistics stats) {
	}

	@Override
	public void onActiveRichConversationChanged(ActiveRichConversation arc) {
	}

	@Override
	public void muteRingtone() {
		stopRingtone();
	}

	@Override
	public void onDataConnected(EConnType connType) {

		// && binds tighter than ||, so the non-empty-calls check guards only the wifi-to-cell
		// case. For cell-to-wifi, the loop over an empty list does nothing.
		if (!mCalls.isEmpty() && connType.isCell() && mLastGoodConnType.isWiFi() || // wifi-to-cell
				connType.isWiFi() && mLastGoodConnType.isCell()) { // cell-to-wifi
			for (CallData cd : mCalls) {
				cd.getAnalyticsData().setNetworkAddressChanged(true);
			}
		}

		// This is updated on every connect, so the next change is compared with the latest
		// connection type.
		mLastGoodConnType = connType;
	}

	@Override
	public void onDataDisconnected() {
	}
	
	@Override
	public void onConnectionLost(String strReason) {
	}
	

	@Override
	public boolean isAutoRefreshCallStatistics(int callId) {
		// SparseBooleanArray returns false for ids that were never set or that were deleted.
		return mAutoRefreshCallStatisticsMap.get(callId);
	}

	@Override
	public void setAutoRefreshCallStatistics(int callId, boolean autoRefresh) {

		// -1 is treated as no call, so it never gets an entry.
		if (callId == -1) {
			return;
		}

		if (autoRefresh) {
			mAutoRefreshCallStatisticsMap.put(callId, true);
		} else {
			mAutoRefreshCallStatisticsMap.delete(callId);
		}
	}

	/**
	 * Disables the app's main activity component without killing the app before handing the call
	 * to the native dialer, so the dialer is not offered this app. The timer started next is what
	 * follows up on that. Battery saver is then forced to Never.
	 */
	protected void directCallToNative(String number, boolean isUrl) {
		Log.d(LOG_TAG, "Broadcasting intent ACTION_CALL number " + number);

		try {
			PackageManager pm = getContext().getPackageManager();
			ComponentName cn = new ComponentName(getContext().getPackageName(), ControllersService.getModuleClassFinder().getMainActivityClass().getName());
			pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			startTimerForPriDialer();
		} catch (Exception e) {
			Log.d(LOG_TAG, "pm failed (1) - " + e);
		}

		directCallToNativeDialer(getContext(), number, isUrl);
		
		EBatterySaverMode batterySaverMode = (EBatterySaverMode)mSettings.getEnum(ESetting.BatterySaver, EBatterySaverMode.class);
		if (batterySaverMode != EBatterySaverMode.Never) {
			// The value is set directly and also through a committed transaction, so it is stored
			// through both routes.
			mSettings.set(ESetting.BatterySaver, EBatterySaverMode.Never);
			Settings.Transaction open = mSettings.startTransaction();
			open.set(ESetting.BatterySaver, EBatterySaverMode.Never);
			open.commitUpdates();
		}

	}

	@Override
	public ICallsApi getCallsApi() {
		// Created lazily on first use and then reused. The null check is not synchronized.
		if (mCallsApi == null) {
			mCallsApi = new CallsApiImpl(getContext());
		}
		return mCallsApi;
	}

	@Override
	public boolean isVoIPOutgoingCallAvailable() {
		return false;
	}

	/**
	 * With a non-empty nickname this returns that account, or whatever the lookup gives. With an
	 * empty nickname it logs an error and returns the primary account only when setPrimary is
	 * true, otherwise null. It also returns null when mAccounts is null.
	 */
	protected Account getAccount(String aNickname, boolean setPrimary) {
		if (mAccounts != null) {
			if (!TextUtils.isEmpty(aNickname)) {
				return mAccounts.getAccount(aNickname);
			} else {
				Log.e(LOG_TAG, "Invalid parameter value: account nickname is null or empty.");

				if (setPrimary) {
					return (mAccounts.getPrimaryAccount());
				}
			}
		}
		return null;
	}

	@Override
	public boolean pushToCell(final String aSource) {
		return false;
	}

	@Override
	public boolean pullCall(final String aNickname) {
		boolean result = false;
		// Returns true only when the account exists and has a hand-off number; the pull is placed
		// as a call to that number.
		Account a = Controllers.get().accounts.getAccount(aNickname);
		if (a != null) {
			final String handOffNumber = a.getHandOffNumber();
			if (!TextUtils.isEmpty(handOffNumber)) {
				call(handOffNumber, aNickname, "", CallData.ECallType.PullCall);
				result = true;
			}
		}
		return result;
	}

	@Override
	public String meetMeConference(final String aNickname) {
		return "can not place call!";
	}
	
	@Override
	public void setDnDStateChanged(boolean aState) {
		mDnDStateChanged = aState;
	}

	@Override
	public void answerPushCall(String sessionId) {
		pushCallsToAnswer.add(sessionId);
	}

	@Override
	public void hangupPushCall(String sessionId) {
		Log.d(LOG_TAG, "hangupPushCall " + sessionId);
		// A session that is hung up is removed from the answer list first, so it is never in both
		// lists.
		if (pushCallsToAnswer.contains(sessionId)){
			pushCallsToAnswer.remove(sessionId);
		}
		pushCallsToHangup.add(sessionId);
	}

	@Override
	public void connectLocationTracker() {
		mLocationTracker.connect();
	}

	@Override
	public void disconnectLocationTracker() {
		// Connect has no null check, but disconnect does, so disconnect can be called before the
		// tracker exists.
		if (mLocationTracker != null) {
			mLocationTracker.disconnect();
		}
	}

    private void ShowDnDDialog() {
        // The dialog is shown only while the DoNotDisturbDialogShow setting is false and an
        // activity has focus; after showing it, the DnD-changed flag is cleared.
        if (!Controllers.get().settings.getBool(ESetting.DoNotDisturbDialogShow)) {
            IActivityEnum focusedActivity = Orion.get().getFocusedActivity();
            if (focusedActivity != null) {
                AbstractActivity curactivity = Orion.get().getScreenManager(focusedActivity).getActivity();
				Dialog dnd = new DoNotDisturbPermissionDialog(curactivity);
				dnd.show();
				setDnDStateChanged(false);
			}
		}
	}

	@Override
	public boolean isPrefixCallingEnabled() {
		return mSettings.getBool(ESetting.FeatureCustomPrefixCalling) && mSettings.getBool(ESetting.CustomPrefixCallingEnabled);
	}

	@Override
	public boolean isCallParkEnabled() {
		return (mSettings.getBool(ESetting.FeatureCallPark) 
				&& !TextUtils.isEmpty(mSettings.getStr(ESetting.CallParkExtension)) 
				&& !TextUtils.isEmpty(mSettings.getStr(ESetting.CallParkLocation)));
	}

	@Override
	public boolean isPullCallEnabled() {
		return mSettings.getBool(ESetting.FeaturePullCall);
	}

	@Override
	public boolean callRecordingEnabled() {
		// Recording also requires that Broadworks is not enabled.
		return mSettings.getBool(ESetting.FeatureCallRecording)
			&& mSettings.getBool(ESetting.CallRecordingEnabled)
			&& !((IBroadworksCtrlActions)(mController.getBroadworksCtrl().getEvents())).isBroadworksEnabled();
	}

	@Override
	public boolean isCallbackEnabled() {
		return mSettings.getBool(ESetting.FeatureCallBack) 
				&& !TextUtils.isEmpty(mSettings.getStr(ESetting.CallBackUrl));
	}

	@Override
	public boolean isAddGpsHeaderEnabled() {
		return mSettings.getBool(ESetting.FeatureAddGpsSipHeader)&&
				PermissionHandler.checkPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
	}
}
