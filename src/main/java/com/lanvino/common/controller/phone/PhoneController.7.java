package com.lanvino.common.controller.phone;
import android.Manifest;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ILogObserver;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.sdkwrapper.SoundManager;
import com.lanvino.common.sdkwrapper.telephony.event.CallFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.listener.CallFeatureListener;
import com.lanvino.common.tapi.ITAPICallSession;
import com.lanvino.common.tapi.ITAPISessionObserver;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.LocationTracker;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Phone call controller: call recording control, audio levels, voicemail lookup, call swapping,
 * permission results, incoming call handling, headset and Bluetooth state, audio output
 * selection and native dialing.
 */
public class PhoneController
        extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents>
        implements IPhoneCtrlEvents,
        IPhoneCtrlCallStat,
        ICallStateObserver,
        ITAPISessionObserver,
        ILogObserver,
        ICallManagerObserver,
        ISettingsObserver,
        INetworkCtrlObserver,
        IVideoCtrlObserver,
        LocationTracker.LocationCallback {

    private static final String LOG_TAG = PhoneController.class.getSimpleName();

    protected IController mController;

    protected IAccountsCtrlActions mAccounts;

    protected ISettingsCtrlActions mSettings;

    protected BriaError mBriaError;
    protected final List<CallData> mCalls = Collections.synchronizedList(new ArrayList<CallData>());
    private DialData mDialData;
    protected static String mCleanNumberToBeCalledWithNativeDialer;
    private ITAPICallSession mTapiCallSession;
    private boolean mTemporaryPushToCell;
    private boolean mSwapCall;
    private volatile boolean mNativeCallInProgress;
    private boolean mWiredHeadset;
    private boolean mBluetoothConnected;
    private boolean mVideoEnabled;
    private EPhoneAudioOutput mPhoneAudioOutput = EPhoneAudioOutput.eHandsetEarpiece;
    private EPhoneAudioOutput mPreviousAudioChoice = EPhoneAudioOutput.eDefault;

    /**
     * Pauses rather than stops recording, so a later resume can continue it. Returns without
     * firing a state change when there are no usable call ids or when recording is already active
     * and paused.
     */
    @Override
    public void turnOffCallRecording() {
        SipStackManager stack = getStackManager();
        if (stack != null) {
            int[] callIds = _getCallIdsForCallRecordingAction();
            if (callIds == null) {
                Log.e(LOG_TAG, "callRec: turnOffCallRecording(): Unexpected case - invalid callIds");
                return;
            }
            if (stack.getCallManager().isCallRecordingActive(callIds) && stack.getCallManager().isCallRecordingPaused(callIds)) {
                Log.e(LOG_TAG, "callRec: turnOffCallRecording() - callRec is already paused, callIds=" + CallManager.getCallRecLogStr(callIds));
                return;
            }
            stack.getCallManager().pauseCallRecording(callIds, false);
            fireOnCallRecordingStateChanged(2);
        }
    }

    /**
     * Returns the call ids a recording action applies to, or null when there is nothing to act on.
     * For a conference it returns both ids in ascending order, for example calls 7 and 3 give {3,
     * 7}, so the same pair always names the same recording. Otherwise it returns only the active
     * call's id.
     */
    private int[] _getCallIdsForCallRecordingAction() {
        // Reads mCalls.get(0) and mCalls.get(1) directly, so this branch relies on a conference
        // always holding exactly two calls.
        if (isConferenceCall()) {

            CallData call0 = mCalls.get(0);
            CallData call1 = mCalls.get(1);
            boolean bCall0_onLocOrRemHold = call0.getOnHold() || call0.getRemoteHold();
            boolean bCall1_onLocOrRemHold = call1.getOnHold() || call1.getRemoteHold();
            // If only one leg is held, the conference still counts as live and both ids are
            // returned.
            if (bCall0_onLocOrRemHold && bCall1_onLocOrRemHold) {
                return null; //both on-hold - conference locally held
            }

            //Conference call supports ONLY 2 calls at any moment of time
            int callId0_forCallRecAction = (call0.getCallId() < call1.getCallId()) ? call0.getCallId() : call1.getCallId();
            return new int[]{
                    callId0_forCallRecAction,//the smaller value
                    (call0.getCallId() < call1.getCallId()) ? call1.getCallId() : call0.getCallId()//the higher value
            };
        } else {
            CallData activeCall = getActiveCall();
            // A held call, local or remote, has no live audio to record, so it yields no ids.
            if (getPhoneState() != EPhoneState.eInCall || activeCall == null || activeCall.getOnHold() || activeCall.getRemoteHold()) {
                return null; //not in a call, or an active call doesn't exist, or the active call is on-hold, no active call was found
            }

            return new int[]{
                    activeCall.getCallId()
            };
        }
    }

    @Override
    public int getCurrentMicrophoneLevelDb() {
        SipStackManager stack = getStackManager();
        // All four level getters return 0 while the SIP stack is unavailable, so callers cannot
        // tell "no stack" from a real 0 dB reading.
        return stack == null ? 0 : stack.getCallManager().getCurrentMicrophoneLevelDb();
    }

    @Override
    public int getCurrentSpeakerLevelDb() {
        SipStackManager stack = getStackManager();
        return stack == null ? 0 : stack.getCallManager().getCurrentSpeakerLevelDb();
    }

    @Override
    public int getMaxMicrophoneLevelDb() {
        SipStackManager stack = getStackManager();
        return stack == null ? 0 : stack.getCallManager().getMaxMicrophoneLevelDb();
    }

    @Override
    public int getMaxSpeakerLevelDb() {
        SipStackManager stack = getStackManager();
        return stack == null ? 0 : stack.getCallManager().getMaxSpeakerLevelDb();
    }

    @Override
    public String getVoiceMailNumber(String aNickname) {
        String lsReturnValue = null;
        List<Account> lAccounts = mAccounts.getAccounts();
        for (Account account : lAccounts) {
            if (aNickname.equalsIgnoreCase(account.getStr(EAccountSetting.Nickname))) {
                lsReturnValue = account.getStr(EAccountSetting.VMNumber);
                break;
            }
        }
        return lsReturnValue;
    }

    @Override
    public String pushToVoIP(String nickname){
        return null;
    };

    @Override
    public boolean isNativeCallInProgress() {
        return mNativeCallInProgress;
    }

    @Override
    public void swap() {
        Log.d(LOG_TAG, "Swap");
        if (mCalls.size() == 2 && !mSwapCall) {
            try {
                CallData activeCall = null;
                CallData otherCall = null;
                boolean activeCallInIncomingState = false;
                boolean activeCallInOutgoingState = false;

                // The list is synchronized, but iteration still needs the list's own lock held by
                // hand to avoid a concurrent modification during the loop.
                synchronized (mCalls) {
                    for (CallData tCallData : mCalls) {
                        if (tCallData.getCallState() == ICallStateObserver.ECallStates.STATE_ON_HOLD) {
                            otherCall = tCallData;
                        } else if (tCallData.getCallState() == ICallStateObserver.ECallStates.STATE_CONFIRMED) {
                            activeCall = tCallData;
                        }
                        // Handle incoming early media call
                        else if ((tCallData.getCallState() == ICallStateObserver.ECallStates.STATE_INCOMING || tCallData.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY)
                                && tCallData.getDirection() == 1 && activeCall == null) {
                            activeCall = tCallData;
                            activeCallInIncomingState = true;
                        }
                        // Handle outgoing early media call
                        else if ((tCallData.getCallState() == ICallStateObserver.ECallStates.STATE_CALLING || tCallData.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY)
                                && tCallData.getDirection() == 0 && activeCall == null) {
                            activeCall = tCallData;
                            activeCallInOutgoingState = true;
                        }
                    }
                }

                if ((activeCall == null && otherCall == null)) {
                    Log.e(LOG_TAG, "Swap : Failure(calls have to be in confirmed state to swap)");
                } else {
                    // Only the held call was identified, so the active call is taken to be
                    // whichever of the two list entries has a different id. The same reasoning
                    // applies the other way round below.
                    if (activeCall == null) {
                        if (mCalls.get(0).getCallId() == otherCall.getCallId()) {
                            activeCall = mCalls.get(1);
                        } else {
                            activeCall = mCalls.get(0);
                        }
                    } else if (mCalls.get(0).getCallId() == activeCall.getCallId()) {
                        otherCall = mCalls.get(1);
                    } else {
                        otherCall = mCalls.get(0);
                    }
                    //check for call that was held forcefully by VoIP call. That has the highest priority in determining active call
                    if (activeCall.getForcedHoldByVOIPCall()) {
                        CallData temp = activeCall;
                        activeCall = otherCall;
                        otherCall = temp;
                    } else {
                        //see if we have a reason to believe that a swap is asked on a held call.
                        if (getRequestedCallId() != -1 && getRequestedCallId() != activeCall.getCallId()) {
                            //we have a reason to suspect so. Dig deeper
                            if (getRequestedCallId() == otherCall.getCallId()) {
                                //proven, udpate active and other calls accordingly
                                CallData temp = activeCall;
                                activeCall = otherCall;
                                otherCall = temp;
                            }
                        }
                    }
                    final CallData callToBeSwapped = otherCall;
                    final int currentActiveCallId = otherCall.getCallId();
                    final int activeCallId = activeCall.getCallId();
                    SipStackManager manager = getStackManager();
                    // The hold runs first. Only when it completes with a status other than 400, or
                    // is skipped with a null event, does the resume step run. A hold that fails or
                    // ends in termination clears mSwapCall without resuming.
                    CallFeatureListener holdListener = new CallFeatureListener() {
                        @Override
                        public void featureCompleted(CallFeatureEvent event) {
                            if (event != null && event.getStatusCode() == 400) {
                                mSwapCall = false;
                                Log.e(LOG_TAG, "Swap : Failure(cannot swap calls, hold failed)");
                            } else {
                                CallFeatureListener resumeListener = new CallFeatureListener() {
                                    @Override
                                    public void featureCompleted(CallFeatureEvent event) {
                                        mSwapCall = false;
                                        Log.d(LOG_TAG, "Swap : Success");
                                        // After success the requested call id is moved to the call
                                        // just brought back, so the next swap starts from the
                                        // right side.
                                        if (getRequestedCallId() != currentActiveCallId) {
                                            //fix the requested call Id
                                            setRequestedCallId(currentActiveCallId);
                                        }
                                    }

                                    @Override
                                    public void callTerminated(CallFeatureEvent event) {
                                        mSwapCall = false;
                                        Log.d(LOG_TAG, "Swap : Failure(call being resumed during swap terminated)");
                                    }
                                };
                                // Only a call held automatically for this exact active call is
                                // resumed through the stack. A call the user held by hand is left
                                // on hold. The swap is then marked done and a state change is
                                // raised for it.
                                if (callToBeSwapped.getForcedHoldByVOIPCall() &&
                                        callToBeSwapped.getForcedHoldByVOIPCallId() == activeCallId) {
                                    Log.i(LOG_TAG, "Active call held, resuming held call");
                                    callToBeSwapped.setForcedHoldByVOIPCall(false);
                                    callToBeSwapped.setForcedHoldByVOIPCallId(-1);
                                    if (manager != null) {
                                        if (!manager.getCallManager().resume(callToBeSwapped.getCallId(), resumeListener)) {
                                            Log.e(LOG_TAG, "Unable to execute resume");
                                            // Finishes the swap by hand so mSwapCall does not stay
                                            // set when resume cannot be sent.
                                            resumeListener.featureCompleted(null);
                                        }
                                    }
                                } else {
                                    Log.d(LOG_TAG, "Call to be resumed was actively held by the user");
                                    resumeListener.featureCompleted(null);
                                    onCallStateChange(callToBeSwapped.getCallId());
                                }
                            }
                        }

                        @Override
                        public void callTerminated(CallFeatureEvent event) {
                            Log.d(LOG_TAG, "Swap : Failure(call being held during swap terminated, cannot proceed with swap)");
                            mSwapCall = false;
                        }
                    };
                    boolean forceHoldCall = false;
                    if (activeCallInIncomingState || activeCallInOutgoingState) {
                        forceHoldCall = false;
                    } else if (!activeCall.getOnHold()) {
                        forceHoldCall = true;
                    }
                    // Ringing or early calls are never put on hold. An outgoing early call is
                    // cancelled and hung up instead. In every non-hold branch, holdListener is
                    // invoked directly with a null event so the resume path still runs.
                    if (activeCallInIncomingState) {
                        Log.d(LOG_TAG, "Swap : Skipping call hold on the incoming call");
                        mSwapCall = true;
                        holdListener.featureCompleted(null);
                    } else if (activeCallInOutgoingState) {
                        activeCall.setCallCancelled(true);
                        updateCallDataAsync(activeCall.getRemoteUri(), activeCall);
                        Log.d(LOG_TAG, "Swap : Cancelling the outgoing call");
                        if (manager != null) {
                            manager.getCallManager().hangupCall(activeCall.getCallId());
                        }
                        mSwapCall = true;
                        holdListener.featureCompleted(null);
                    } else if (activeCall.getOnHold()) {
                        Log.d(LOG_TAG, "Swap : Current call already on hold");
                        mSwapCall = true;
                        holdListener.featureCompleted(null);
                    } else if (manager == null || manager.getCallManager().hold(activeCall.getCallId(), holdListener)) {
                        // Records that this hold was automatic and which call caused it, so a
                        // later swap or resume can tell it apart from a hold the user chose.
                        activeCall.setForcedHoldByVOIPCall(forceHoldCall);
                        activeCall.setForcedHoldByVOIPCallId(forceHoldCall ? otherCall.getCallId() : -1);
                        mSwapCall = true;
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "CallData error " + e);
                mSwapCall = false;
            }
        } else {
            Log.e(LOG_TAG, "Swap : Failure(call size " + mCalls.size() + " swap in progress = " + mSwapCall + ")");
        }
    }

    @Override
    public boolean isSwapInProgress() {
        return mSwapCall;
    }

    @Override
    public void microphonePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        boolean granted = false;

        SipStackManager stackManager = getStackManager();
        if (stackManager != null) {
            // Passes the result to the SIP phone before the local check, so the stack sees every
            // result, including an interrupted one.
            stackManager.getSipPhone().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // results are empty when the permission request was interrupted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }

        // if granted, and we have valid dial data, make the call
        if (granted && mDialData != null) {
            call(mDialData.contact, mDialData.nickname, mDialData.contactDisplayName, mDialData.offerVideo, mDialData.forGrab, mDialData.intercomCallType, mDialData.callType, mDialData.isPrefixCall, mDialData.callingMode);
        }

        // after making call or refusing, set mDialData to null so we dont finish the call should we ever come back in here
        mDialData = null;
    }

    @Override
    public void incomingVoipCallAccepted(int callId) {
        SipStackManager stack = getStackManager();

        if (stack != null) {
            Log.d(LOG_TAG, "incomingVoipCallAccepted() " + callId);

            boolean videoCall = false;
            boolean alwaysOfferVideo = false;
            CallData incomingCall = null;
            boolean toMute = false;
            stopRingtone();
            // Video is allowed only when both the license feature and the global setting allow it.
            // The per-account flags below can only narrow this further.
            mVideoEnabled = ((ILicenseCtrlActions) mController.getLicenseCtrl().getEvents()).checkFeature(EFeature.Video)
                    && mSettings.getBool(ESetting.VideoEnabled);
            synchronized (mCalls) {
                for (CallData tCallData : mCalls) {
                    if (tCallData.getCallId() == callId) {
                        incomingCall = tCallData;
                        break;
                    }
                }
            }
            if (incomingCall != null) {
                Account account = mAccounts.getAccount(incomingCall.getAccountNickname());
                if (mVideoEnabled && account != null) {
                    videoCall = account.getBool(EAccountSetting.VideoEnabled);
                    alwaysOfferVideo = account.getBool(EAccountSetting.AlwaysOfferVideo);
                }
                // Intercom calls, or calls made without microphone permission, are answered muted.
                if (incomingCall.getCallType() == CallData.ECallType.INTERCOM_1TO1
                        || incomingCall.getCallType() == CallData.ECallType.INTERCOM_1TOMANY
                        || !PermissionHandler.checkPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
                    Log.d(LOG_TAG, "Mute it");
                    toMute = true;
                }
            }
            // The call can disconnect while it is being looked up, so it is checked again right
            // before answering. The audio output is set before answering and audio focus is
            // requested after.
            if (incomingCall != null && incomingCall.getCallState() != ICallStateObserver.ECallStates.STATE_DISCONNECTED) {
                stack.getSoundManager().setAudioOutput(mPhoneAudioOutput);
                stack.getCallManager().answerCall(callId, videoCall, alwaysOfferVideo, toMute);
                stack.getSoundManager().requestAudioFocus();
                fireOnPowerManagerActivate();
            } else {
            	Log.d(LOG_TAG, incomingCall == null ? "Unable to find call" :
            	"Call being accepted has been disconnected");
            }
        }
    }

    @Override
    public void incomingVoipCallAccepted(final int callId, int holdCallId){
        Log.d(LOG_TAG, "incomingVoipCallAccepted() with hold");
        final SipStackManager manager = getStackManager();
        if(null != manager){
            CallFeatureListener listener = new CallFeatureListener() {
                @Override
                public void featureCompleted(CallFeatureEvent event) {
                    incomingVoipCallAccepted(callId);
                }
                @Override
                public void callTerminated(CallFeatureEvent event) {
                    // Call terminated while hold was in progress. Do nothing for now.
                }
            };
            // A holdCallId of -1 means there is no call to hold, so the answer happens straight
            // away. Otherwise the answer waits for the hold to complete.
            if(-1 == holdCallId){
                listener.featureCompleted(null);
            }else if(manager.getCallManager().hold(holdCallId, listener)){
                // Marks the held call as held automatically for callId, which lets a later swap
                // resume it.
                CallData heldCall = getCall(holdCallId);
                heldCall.setForcedHoldByVOIPCall(true);
                heldCall.setForcedHoldByVOIPCallId(callId);
            }else {
                Log.e(LOG_TAG, "Unable to hold call " + holdCallId);
                String s1 = getContext() == null ? "" : getContext().getString(R.string.tErrorOnCall);
                // When the hold cannot be requested, the incoming call is not answered and only an
                // error is recorded.
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, s1);
            }
        }
    }

    @Override
    public void incomingVoipCallDeclined(int callId) {
        Log.d(LOG_TAG, "incomingVoipCallDeclined()");
        SipStackManager stack = getStackManager();

        if (stack != null) {
            stopRingtone();
            CallData callData = getCall(callId);
            if (callData != null) {
                // Marked as cancelled before hanging up with busy, so the call's state is already
                // set by the time the hangup happens.
                callData.setCallCancelled(true);
            }
            stack.getCallManager().hangupCallBusy(callId);
        }
    }	

    @Override
    public boolean isWiredHeadsetOn() {
        SipStackManager stack = getStackManager();
        SoundManager sndMgr = stack == null ? null : stack.getSoundManager();
        boolean isWiredHeadsetPlugged = sndMgr != null && sndMgr.isWiredHeadsetOn();
        // The stored flag from setWiredHeadsetConnected wins over what the sound manager reports.
        if (isWiredHeadsetPlugged != mWiredHeadset) {
            Log.d(LOG_TAG, "isWiredHeadsetOn() is different than mWiredHeadset");
            isWiredHeadsetPlugged = mWiredHeadset;
        }
        return isWiredHeadsetPlugged;
    }

    @Override
    public void setWiredHeadsetConnected(boolean plugged) {
        mWiredHeadset = plugged;
        Log.e(LOG_TAG, "mWiredHeadset2: " + mWiredHeadset);
        fireOnWiredHeadsetStateChanged(mWiredHeadset);
    }

    @Override
    public boolean getWiredHeadsetIsPlugged() {
        return mWiredHeadset;
    }	
    
	@Override
	public EPhoneAudioOutput getPhoneAudioOutput() {
		return mPhoneAudioOutput;
	}

    @Override
    public void setPhoneAudioOutput(EPhoneAudioOutput phoneAudioOutput) {
        mPhoneAudioOutput = phoneAudioOutput;
        SipStackManager stack = getStackManager();
        if (stack != null) {
            stack.getSoundManager().setAudioOutput(mPhoneAudioOutput);
        }
    }
    
    @Override
    public void setPhoneAudioOutputVariable(EPhoneAudioOutput phoneAudioOutput){
    	mPhoneAudioOutput = phoneAudioOutput;    	
    }
    
    /**
     * Saves the current output as the previous choice only once the call has ended. It then picks
     * Bluetooth first, then a wired headset, then the earpiece.
     */
    private void setDefaultAudioOutput(){    	
    	if(getPhoneState() == IPhoneCtrlEvents.EPhoneState.eCallEnded){    		
    		mPreviousAudioChoice = getPhoneAudioOutput();    		
    	}    	
    	if(isBluetoothConnected()){   
    		setPhoneAudioOutput(EPhoneAudioOutput.eBluetooth);   
    	}
    	else if(isWiredHeadsetOn()){
    		setPhoneAudioOutput(EPhoneAudioOutput.eWiredHeadset);    		
    	}
    	else{
    		setPhoneAudioOutput(EPhoneAudioOutput.eHandsetEarpiece);    		
    	}
    }
    

    @Override
    public void setBluetoothConnected(boolean plugged) {
        mBluetoothConnected = plugged;
        fireOnBluetoothStateChanged(mBluetoothConnected);
    }
    
    @Override
    public boolean isBluetoothConnected() {
        return mBluetoothConnected;
    }

    @Override
    public void dialNative() {
        // Redials the saved number. This is how a dial blocked on CALL_PHONE permission is retried
        // later.
        if (!TextUtils.isEmpty(mCleanNumberToBeCalledWithNativeDialer)) {
            dialNative(mCleanNumberToBeCalledWithNativeDialer, mTemporaryPushToCell);
        }
    }

    @Override
    public void dialNative(String number, boolean pushToCell) {
        // The number is stored before the permission check, so a later call to dialNative() can
        // retry it. It is cleared only after a dial is actually sent.
        mCleanNumberToBeCalledWithNativeDialer = number;
        mTemporaryPushToCell = pushToCell;

        // first check for permissions
        if (Utils.System.hasTelephony(getContext()) && !PermissionHandler.checkPermission(getContext(), Manifest.permission.CALL_PHONE)) {
            String callPhonePermMissingExpl = getContext().getString(R.string.tCallPhonePermMissingExpl);
            PermissionHandler.notify(Manifest.permission.CALL_PHONE, 106, callPhonePermMissingExpl, true);
        } else {
            try {
                PackageManager pm = getContext().getPackageManager();
                // Disables the main activity component without killing the app, then starts the
                // preferred-dialer timer. A failure here is logged and the dial still goes ahead.
                pm.setComponentEnabledSetting(new ComponentName(getContext().getPackageName(), ControllersService.getModuleClassFinder().getMainActivityClass().getName()), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                startTimerForPriDialer();
            } catch (Exception ee) {
                Log.d(LOG_TAG, "pm failed (3) - " + ee);
            }
            mTapiCallSession.DialCall(number);
            displayMessage("");
            mCleanNumberToBeCalledWithNativeDialer = "";
        }
    }

	@Override
	public String getCallStatisticsText(int callId) {
		SipStackManager stack = getStackManager();
		return (stack != null) ? stack.getCallManager().getCallStatistics(callId) : "SipStackManager not initialized";
	}		
}
