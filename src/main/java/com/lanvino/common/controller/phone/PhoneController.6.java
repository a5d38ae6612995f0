package com.lanvino.common.controller.phone;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ILogObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.sdkwrapper.telephony.event.CallFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.listener.CallFeatureListener;
import com.lanvino.common.tapi.ITAPISessionObserver;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.LocationTracker;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Handles all the calls related operations.
 */
public class PhoneController
        extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents>
        implements IPhoneCtrlEvents, IPhoneCtrlCallStat, ICallStateObserver,
        ITAPISessionObserver, ILogObserver, ICallManagerObserver,
        ISettingsObserver, INetworkCtrlObserver, IVideoCtrlObserver,
        LocationTracker.LocationCallback {
    private static final String LOG_TAG = PhoneController.class.getSimpleName();

    /**
     * Index in this array is the DTMF code passed to playDtmfLocally: digits 0-9 map to 0-9, "*"
     * to 10, "#" to 11, A-D to 12-15.
     */
    private static String[] ARRAY_DTMF = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "*", "#", "A", "B", "C", "D"};

    // list of all active calls
    protected final List<CallData> mCalls = Collections.synchronizedList(new ArrayList<CallData>());

    private int MAX_CALLS;

    // internal mic and audio output state
    private boolean mInternalMicState;
    private EPhoneAudioOutput mPhoneAudioOutput = EPhoneAudioOutput.eHandsetEarpiece;

    protected BriaError mBriaError;
    // saved dialer number
    private String mSavedDialerNumber;

    // current state of the phone
    private EPhoneState mPhoneState;

    private volatile boolean mNativeCallInProgress;
    private final PhoneObserverAdapter mDtmfTransferCallEndedObserver;

    private ActiveCallStats mCurrentCallStats;
    private boolean mConferenceSpeakerphoneState;

    protected IController mController;
    protected ISettingsCtrlActions mSettings;
    private boolean mReady;

    // call ids whose call statistics feedback is to be ignored after hangup
    private int[] audioFixIgnoreCallIds;

    @Override
    public void serverConference(int callId1, int callId2) {
        SipStackManager sipStackMgr = getStackManager();
        if (sipStackMgr == null) {
            return;
        }

        // Guards against starting a second server conference while one is still being set up.
        if (sipStackMgr.getCallManager().getConferenceSettingUp()) {
            Log.d(LOG_TAG, "Conference currently being set up. Do not start again");
            return;
        }

        Log.d(LOG_TAG, "server conference(" + callId1 + ", " + callId2 + ")");
        int[] arrCallIds;

        // PAUSE call recording for call-id 1
        {
            arrCallIds  = new int[1];
            arrCallIds[0] = callId1;
            if (sipStackMgr.getCallManager().isCallRecordingActive(arrCallIds))
                sipStackMgr.getCallManager().pauseCallRecording(arrCallIds, false);
        }

        // PAUSE call recording for call-id 2
        {
            arrCallIds  = new int[1];
            arrCallIds[0] = callId2;
            if (sipStackMgr.getCallManager().isCallRecordingActive(arrCallIds))
                sipStackMgr.getCallManager().pauseCallRecording(arrCallIds, false);
        }

        CallFeatureListener featureListener = new CallFeatureListener() {

            @Override
            public void featureCompleted(CallFeatureEvent aResult) {
                Log.i(LOG_TAG, "Server Conference done");
            }

            @Override
            public void callTerminated(CallFeatureEvent aResult) {

            }
        };
        // A failed conference start is reported to the user, while recording for both calls stays
        // paused.
        if (!sipStackMgr.getCallManager().connectServerConference(callId1, callId2, featureListener)) {
            String s1 = getContext() == null ? "" : getContext().getString(com.lanvino.common.R.string.tConferenceNotPossible);
            Toast toast = Toast.makeText(getContext(), s1, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
    }

    @Override
    public boolean hangup(final int aCallID) {
        SipStackManager sipStackMgr = getStackManager();
        if (sipStackMgr == null) {
            return false;
        }

        Log.d(LOG_TAG, "hangup() " + aCallID);
        // Call statistics are finished before the stack hangup so the tracked call's stats stop at
        // the moment of the request.
        if (mCurrentCallStats != null && mCurrentCallStats.getID() == aCallID)
            mCurrentCallStats.finish();

        sipStackMgr.getCallManager().hangupCall(aCallID);

        // Walk through the calls, and mark the call as "being hungup" requested.
        for (CallData call : mCalls) {
            if (call.getCallId() == aCallID)
                call.setHangupRequested(true);
        }

        boolean autoResume = mSettings.getBool(ESetting.FeatureAutoRsmHldCallAfter2ndEnd);
        if (autoResume) {
            // Auto resume only applies when exactly two calls remain in the list, which can still
            // include the call just hung up, marked by setHangupRequested. The first call is
            // resumed if it is on hold, otherwise the second.
            if (mCalls.size() == 2) {
                if (mCalls.get(0).getOnHold())
                    resume(mCalls.get(0).getCallId());
                else
                    resume(mCalls.get(1).getCallId());
            }
        }

        return true;
    }

    // Hangup variant that can remember the call id so that its call statistics feedback is ignored
    @Override
    public boolean hangup(final int aCallID, boolean ignoreCallStatsFeedback) {
        if (ignoreCallStatsFeedback) {
            // Stores the id in the first free slot, where -1 marks a free slot; if all MAX_CALLS
            // slots are taken the id is silently not recorded, but the hangup still proceeds.
            for (int i=0; i<MAX_CALLS; i++) {
                if(audioFixIgnoreCallIds[i] == -1) {
                    audioFixIgnoreCallIds[i] = aCallID;
                    break;
                }
            }
        }
        return hangup(aCallID);
    }

    @Override
    public boolean hangupAll() {
        SipStackManager sipStackMgr = getStackManager();
        if (sipStackMgr == null) {
            return false;
        }

        Log.d(LOG_TAG, "hangupAll()");
        // Before the controller is ready the stack is not asked to hang up, yet true is still
        // returned.
        if (mReady)
            sipStackMgr.getCallManager().hangupAllCalls();
        return true;
    }

    @Override
    public boolean resume(final int callId) {
        boolean retValue = false;
        Log.d(LOG_TAG, "Resume : " + callId);
        if (mCalls.isEmpty()) {
            Log.e(LOG_TAG, "Resume : Failure(call list is empty)");
            return retValue;
        }

        // While a native call is active the VoIP call must stay held; the state change is fired so
        // the UI drops any optimistic "resumed" display.
        if (mNativeCallInProgress) {
            Log.w(LOG_TAG, "Resume : Failure(cannot proceed, native call is in progress)");
            // resume is not possible, so update the call's state in the ui
            onCallStateChange(callId);
            return retValue;
        }

        final SipStackManager manager = getStackManager();
        CallFeatureListener listener = new CallFeatureListener() {

            @Override
            public void featureCompleted(CallFeatureEvent event) {
                if (event != null && event.getStatusCode() == 200) {
                    Log.i(LOG_TAG, "Resume : Success(call-id " + callId + " resumed)");
                    // On a 200 response the saved audio output is reapplied, since the route may
                    // have changed while the call was on hold.
                    if(manager != null)
                        manager.getSoundManager().setAudioOutput(mPhoneAudioOutput);
                } else {
                    Log.d(LOG_TAG, "Resume : Failure(unable to resume call-id " + callId + ")");
                }
            }

            @Override
            public void callTerminated(CallFeatureEvent aResult) {
                Log.d(LOG_TAG, "Resume : Failure(Call Terminated)");
            }
        };

        if (manager != null) {
            retValue = manager.getCallManager().resume(callId, listener);
            if (!retValue) {
                // resume is not possible, so update the call's state in the ui
                onCallStateChange(callId);
            }
        }

        return retValue;
    }

    @Override
    public void transfer(final int aCallId, String aNumber, String aNickname, boolean pushToCell) {
        Log.d(LOG_TAG, "Transfer : Initiating transfer to " + aNumber);
        if (TextUtils.isEmpty(aNumber)) {
            Log.e(LOG_TAG, "Transfer : Failure(target uri is empty)");
            String transferError = getContext().getString(R.string.msgTransferError);
            // The error is stored for later retrieval instead of being shown; -100 is the code
            // used for every transfer failure in this class.
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, transferError);
            return;
        }

        Account outboundAccount = getAccount(aNickname, true);
        if (outboundAccount == null) {
            Log.e(LOG_TAG, "Transfer : Failure(unable to retrieve account info for nickname)" + aNickname);
            String noActiveAccount = getContext().getString(R.string.tNoActiveAccount);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, noActiveAccount);
            return;
        }
        if (mSettings.getBool(ESetting.FeatureUseDtmfTransfer)) {
            dtmfTransfer(aCallId, aNumber, false);
        } else {
            StringBuilder outUri = new StringBuilder(64);

            // An address containing "@" is treated as a full SIP address and only gets the "sip:"
            // scheme prefixed when absent.
            if (aNumber.contains("@")) {
                if (aNumber.startsWith("sip:")) {
                    outUri.append(aNumber);
                } else {
                    outUri.append("sip:").append(aNumber);
                }
            } else {
                String dialledNumber;
                // Check for alphanumeric URI
                boolean isUriNumeric = Character.isLetter(aNumber.charAt(0));
                if (isUriNumeric) {
                    dialledNumber = aNumber;
                }else {
                    dialledNumber = Validator.cleanSipUri(aNumber);
                    dialledNumber = applyDialPlan(dialledNumber, outboundAccount);
                }
                String domain = outboundAccount.getStr(EAccountSetting.Domain);
                // A null TelUri setting would throw on unboxing in the check below.
                Boolean telUri = outboundAccount.getBool(EAccountSetting.TelUri);
                // We have a sip uri here, so lets make some good sip uri protocol
                outUri.append("sip:").append(dialledNumber).append('@').append(domain);
                if (telUri) {
                    outUri.append(";user=phone");
                }
            }

            final String transferUri = outUri.toString();
            final SipStackManager sipStackMgr = getStackManager();
            CallFeatureListener listener = new CallFeatureListener() {

                @Override
                public void featureCompleted(CallFeatureEvent result) {
                    // the blind transfer is started once the call is on hold
                    CallFeatureListener listener = new CallFeatureListener() {

                        @Override
                        public void featureCompleted(CallFeatureEvent result) {
                            Log.i(LOG_TAG, "Transfer : TransferFeature completed");
                            CallData call = getCall(aCallId);
                            if (call != null) {
                                call.setBlindTransferInited(false);
                            }
                            if (result != null) {
                                if (result.getStatusCode() != 200) {
                                    Log.i(LOG_TAG, "Transfer : Failure(Blind transfer failed for call-id " + aCallId + ")");
                                    // The call is resumed only when it was put on hold by this
                                    // transfer, so a call the user had already held stays held
                                    // after a failed transfer.
                                    if (call != null && call.getForcedHoldByVOIPCall() && call.getForcedHoldByVOIPCallId() == aCallId) {
                                        Log.i(LOG_TAG, "Transfer : Failure(Blind transfer failed, resume the held call " + aCallId + ")");
                                        call.setForcedHoldByVOIPCall(false);
                                        call.setForcedHoldByVOIPCallId(-1);
                                        resume(aCallId);
                                    }

                                    if (call != null) {
                                        call.setTransferStatus(0);
                                    }
                                } else {
                                    Log.i(LOG_TAG, "Transfer : Success(Blind transfer completed for call-id " + aCallId + ")");
                                }
                            }
                        }

                        @Override
                        public void callTerminated(CallFeatureEvent aResult) {
                        }
                    };

                    CallData call = getCall(aCallId);
                    // A null result means hold was skipped because the call was already on hold,
                    // so the call is not flagged as force-held and will not be auto-resumed on
                    // failure.
                    if (call != null && result != null) {
                        call.setForcedHoldByVOIPCall(true);
                        call.setForcedHoldByVOIPCallId(aCallId);
                    }

                    if (sipStackMgr != null) {
                        boolean success = sipStackMgr.getCallManager().transferCall(aCallId, transferUri, listener);
                        if (!success) {
                            String transferNotPossible = getContext().getString(R.string.tPhoneTabTransferNotPossible);
                            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, transferNotPossible);
                            Log.e(LOG_TAG, "Transfer : Failure(unable to transfer to " + transferUri + ")");
                        }
                    }
                }

                @Override
                public void callTerminated(CallFeatureEvent aResult) {
                    Log.d(LOG_TAG, "Transfer : Failure(" + transferUri + " call was hung up)");
                }
            };
            CallData call = getCall(aCallId);
            if (call != null)
                call.setBlindTransferInited(true);

            // An unknown call or one already on hold goes straight to the transfer step by
            // invoking the hold listener directly with a null event.
            if ((call != null) && !call.getOnHold()) {
                if (sipStackMgr != null)
                    sipStackMgr.getCallManager().hold(aCallId, listener);
            } else {
                listener.featureCompleted(null);
            }
        }
    }

    private void dtmfTransfer(int callId, String sipUri, boolean attendedTransfer) {
        Log.d(LOG_TAG, "DtmfTransfer : callId = " + callId + ", sipUri = " + sipUri + ", attendedTransfer = " + attendedTransfer);

        Account account = ((IAccountsCtrlActions)mController.getAccountsCtrl().getEvents()).getPrimaryAccount();

        if (account != null) {
            EDtmfType dtmfType = (EDtmfType) account.getEnum(EAccountSetting.DtmfType, EDtmfType.class);

            // dtmf transfer support in case of sip info
            if (dtmfType != EDtmfType.SIP) {
                Log.w(LOG_TAG, "DtmfTransfer : DTMF type is [" + dtmfType + "] but it should be SIP INFO, so transfer can be failed");
            }
        }

        // The target is reduced to a dialable number first, since DTMF can only carry digits and
        // tone symbols.
        sipUri = Validator.prepareNumberForNativeDialer(sipUri);
        if (TextUtils.isEmpty(sipUri)) {
            Log.e(LOG_TAG, "DtmfTransfer : Failure(target uri is empty)");
            String transferError = getContext().getString(R.string.msgTransferError);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, transferError);
            return;
        }

        String dtmfTransferSequence = mSettings.getStr(ESetting.DtmfTransferSequence);
        // The setting is a format string whose %s receives the cleaned number; a sequence with no
        // %s sends the sequence alone, and one with extra specifiers throws at format time.
        final String dtmfTransferFormattedNumber = String.format(dtmfTransferSequence, sipUri);
        Log.d(LOG_TAG, "DtmfTransfer : dtmfTransferFormattedNumber = " + dtmfTransferFormattedNumber);

        Runnable runnable = () -> {
            // Returning the delimiters as tokens lets each comma act as a 250 ms pause; every
            // other run of characters is sent whole as one sendDtmf call.
            StringTokenizer stringTokenizer = new StringTokenizer(dtmfTransferFormattedNumber, ",", true);
            while (stringTokenizer.hasMoreTokens()) {
                String token = stringTokenizer.nextToken();
                if (",".equals(token)) {
                    Log.d(LOG_TAG, "DtmfTransfer : PAUSE 250ms");
                    try {
                        // An interrupt only shortens this one pause; the remaining tokens are
                        // still sent.
                        Thread.sleep(250);
                    } catch (InterruptedException ex) {
                        Log.e(LOG_TAG, ex.toString());
                    }
                }
                else {
                    sendDtmf(callId, token);
                }
            }
        };

        if (attendedTransfer) {
            // remove the observer(just in case it is attached) and then attach it again
            Log.d(LOG_TAG, "DtmfTransfer : attach observer for call ended event");
            // Detaching first keeps the observer attached at most once when attended DTMF
            // transfers are repeated.
            detachObserver(mDtmfTransferCallEndedObserver);
            attachObserver(mDtmfTransferCallEndedObserver);
        }

        (new Thread(runnable, "DtmfTransferThread")).start();
    }

    @Override
    public void transferReplace(final int aCallId1, final int aCallId2) {
        if (mSettings.getBool(ESetting.FeatureUseDtmfTransfer))
            dtmfTransfer(aCallId2, getCall(aCallId1).getRemoteUri(), true);
        else {
            SipStackManager sipStackMgr = getStackManager();

            if (sipStackMgr != null) {

                CallFeatureListener listener = new CallFeatureListener() {

                    @Override
                    public void featureCompleted(CallFeatureEvent aResult) {
                        Log.i(LOG_TAG, "Call-id " + aCallId1 + ", " + aCallId2
                                + ", attended transfer completed");
                    }

                    @Override
                    public void callTerminated(CallFeatureEvent aResult) {

                    }
                };

                sipStackMgr.getCallManager().transferWithReplaces(aCallId1, aCallId2, listener);
            }
        }
    }

    @Override
    public void splitConference() {
        SipStackManager sipStackMgr = getStackManager();

        if (sipStackMgr != null) {
            Log.d(LOG_TAG, "SplitConference");

            // collect the ids of all calls
            int[] callIds = new int[mCalls.size()];
            // Copying the ids is not atomic over the synchronized list; a call added or removed
            // during the copy can leave a stale id or index the array out of range.
            for (int i = 0; i < mCalls.size(); i++) {
                callIds[i] = mCalls.get(i).getCallId();
            }

            // PAUSE the recording before the conference splits for call-ids
            if (sipStackMgr.getCallManager().isCallRecordingActive(callIds)) {
                sipStackMgr.getCallManager().splitAndPauseConferenceCallRecording(callIds);
            }

            CallFeatureListener listener = new CallFeatureListener() {

                @Override
                public void featureCompleted(CallFeatureEvent aResult) {

                    Log.i(LOG_TAG, "SplitConference : Success");
                }

                @Override
                public void callTerminated(CallFeatureEvent aResult) {

                }
            };

            sipStackMgr.getCallManager().splitConference(listener);
        }
    }

    @Override
    public void sendDtmf(int aCallId, String aDigits) {
        //Play Local Dtmf sound
        final int aDigit = findDtmfToIntCode(aDigits);
        playDtmfLocally(aDigit, true);

        SipStackManager sipStackMgr = getStackManager();

        if (sipStackMgr != null) {
            sipStackMgr.getCallManager().sendDtmf(aCallId, aDigits);
        }
    }

    private int findDtmfToIntCode(String aDigit) {
        int dtmf = -1;
        for (int i = 0; i < ARRAY_DTMF.length; i++) {
            if (ARRAY_DTMF[i].equalsIgnoreCase(aDigit)) {
                dtmf = i;
                break;
            }
        }
        return dtmf;
    }

    @Override
    public EPhoneState getPhoneState() {
        return mPhoneState;
    }

    @Override
    public void playDtmf(int aDigit) {
        playDtmfLocally(aDigit, false);
    }

    @Override
    public boolean isConferenceCall() {
        // A conference needs at least two calls, no more than MAX_CALLS, the in-call state, and
        // every call marked as in conference.
        if ((mCalls.size() > MAX_CALLS) || (mCalls.size() < 2) || (mPhoneState != EPhoneState.eInCall))
            return false;

        for (CallData call : mCalls) {
            if (!call.getInConference()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setSavedDialerNumber(String aNumber) {
        mSavedDialerNumber = aNumber;
    }

    @Override
    public String getSavedDialerNumber() {
        return mSavedDialerNumber;
    }

    // mic
    @Override
    public void setMicrophoneMute(boolean aOnOff) {
        Log.d(LOG_TAG, "setMicrophoneMute(" + aOnOff + ")");

        SipStackManager sipStackMgr = getStackManager();
        if (sipStackMgr != null) {
            sipStackMgr.getSoundManager().setMicrophoneMute(aOnOff);
        }
    }

    // variant that lets the caller decide whether an event is fired
    public void setMicrophoneMute(boolean aOnOff, boolean aFireEvent) {
        Log.d(LOG_TAG, "setMicrophoneMute(" + aOnOff + ")");

        SipStackManager sipStackMgr = getStackManager();
        if (sipStackMgr != null) {
            sipStackMgr.getSoundManager().setMicrophoneMute(aOnOff, aFireEvent);
        }
    }

    private void saveInternalMicrophoneState(boolean aOnOff) {
        Log.d(LOG_TAG, "saveInternalMicrophoneState(" + aOnOff + ")");
        mInternalMicState = aOnOff;
    }

    private void restoreInternalMicrophoneState() {
        Log.d(LOG_TAG, "restoreInternalMicrophoneState(" + mInternalMicState + ")");
        setMicrophoneMute(mInternalMicState);
    }

    private void restoreInternalPhoneOutputState() {
        setPhoneAudioOutput(mPhoneAudioOutput);
    }

    @Override
    public void setConferenceSpeakerState(boolean aOnOff) {
        Log.d(LOG_TAG, "setConferenceSpeakerState(" + aOnOff + ")");
        mConferenceSpeakerphoneState = aOnOff;

    }

    @Override
    public boolean getInConferenceSpeakerState() {
        Log.d(LOG_TAG, "getInConferenceSpeakerState(" + mConferenceSpeakerphoneState + ")");
        return mConferenceSpeakerphoneState;
    }

    @Override
    public boolean isMicrophoneMuted() {
        SipStackManager sipStackMgr = getStackManager();

        // With no stack manager the microphone is reported as muted.
        return ((sipStackMgr == null) || sipStackMgr.getSoundManager().isMicrophoneMuted());
    }

    @Override
	public boolean isTurnOffRecordingPossible(int[] callIds) {
        SipStackManager sipStackMgr = getStackManager();
        return (sipStackMgr != null && sipStackMgr.getCallManager().isTurnOffRecordingPossible(callIds));
	}

    @Override
    public boolean isTurnOnRecordingPossible() {

        int[] callIds = _getCallIdsForCallRecordingAction();
        SipStackManager sipStackMgr = getStackManager();
        return (callIds != null && sipStackMgr != null && sipStackMgr.getCallManager().isTurnOnRecordingPossible(callIds));
    }

    @Override
    public boolean isTurnOffRecordingPossible() {

        int[] callIds = _getCallIdsForCallRecordingAction();
        SipStackManager sipStackMgr = getStackManager();
        return (callIds != null && sipStackMgr != null && sipStackMgr.getCallManager().isTurnOffRecordingPossible(callIds));
    }

    // turn on recording for the active call(s)
    @Override
    public void turnOnCallRecording() {
        // -1 is a trigger id that matches neither notification-only case, so recording is actually
        // started.
        turnOnCallRecording(-1);
    }

    @Override
    public void turnOnCallRecording(int triggerEventID) {

        SipStackManager sipStackMgr = getStackManager();
        if (sipStackMgr == null)
            return;


        // Trigger events 3 and 4 only notify observers of a recording state change and never start
        // recording.
        if ((triggerEventID == 3)
            || (triggerEventID == 4)){

            fireOnCallRecordingStateChanged(triggerEventID);
            return;
        }

        int[] callIds = _getCallIdsForCallRecordingAction();
        if (callIds == null) {
            Log.e(LOG_TAG, "callRec: turnOnCallRecording(): Unexpected case - invalid callIds");
            return;
        } else {
            // Recording already running and not paused is left alone; a paused recording is
            // resumed by the call below.
            if (sipStackMgr.getCallManager().isCallRecordingActive(callIds)
                && !sipStackMgr.getCallManager().isCallRecordingPaused(callIds)) {
                Log.e(LOG_TAG, "callRec: Unexpected case - recording is already on");
                return;
            }
        }

        sipStackMgr.getCallManager().startOrResumeCallRecording(callIds, false);

        // flag the recorded calls
        for (int i = 0; i < callIds.length; i++) {
            int callId = callIds[i];
            for (CallData call : mCalls) {
                if (call.getCallId() == callId) {
                    call.setCallRecorded(true);
                }
            }
        }

        // 2 is the event id reported after recording is started or resumed here.
        fireOnCallRecordingStateChanged(2);
    }
}
