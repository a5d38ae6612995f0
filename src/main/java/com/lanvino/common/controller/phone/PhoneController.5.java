package com.lanvino.common.controller.phone;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlActions;
import com.lanvino.common.controller.callmonitor.ICallMonitorActions;
import com.lanvino.common.controller.commlog.ICommLogCtrlEvents;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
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
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.device.Device;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipConversation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

public class PhoneController extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> implements IPhoneCtrlEvents, IPhoneCtrlCallStat, ICallStateObserver, ITAPISessionObserver, ILogObserver, ICallManagerObserver, ISettingsObserver, INetworkCtrlObserver, IVideoCtrlObserver, LocationTracker.LocationCallback {

    private static final String LOG_TAG = PhoneController.class.getSimpleName();

    private ActiveCallStats mCurrentCallStats;
    protected final List<CallData> mCalls = Collections.synchronizedList(new ArrayList<CallData>());

    private int MAX_CALLS;

    private EPhoneState mPhoneState;

    protected String mPrevNumberForCallLog = "";
    protected String lNormalizedNumber = "";
    protected String lOutUri = "";
    protected String pausesString = "";
    private boolean mIsAboutToTransfer;
    private boolean mIsAboutToCallPark;
    private boolean mIsAboutToAddCall;
    private CallData mCDLastCall;
    private boolean mRestoreDevice;

    // Call ids excluded from the audio fix; a free slot holds -1
    private int audioFixIgnoreCallIds[];

    private PowerManager.WakeLock incomingCallWakeLock;

    protected BriaError mBriaError;
    protected IController mController;
    protected IAccountsCtrlActions mAccounts;
    protected ISettingsCtrlActions mSettings;

    protected boolean isAnonymous() {
        return false;
    }

    @Override
    public void rearrangeCallingString(String aContact, Account lOutboundAccount,
                                       boolean isPrefixCall) {

        lNormalizedNumber = "";
        lOutUri = "";


        final String mCustomPrefixNum = isPrefixCall ? mSettings.getStr(ESetting.CustomPrefixCallingNumber) : "";
        final String contactWithoutPauses = arrangePauses(aContact);
        final StringBuilder uri = new StringBuilder(64);

        // Contact already carries a domain part
        if (contactWithoutPauses.indexOf("@") > 0) {

            Log.d(LOG_TAG, "Contact without pauses : " + contactWithoutPauses);

            if (contactWithoutPauses.startsWith("sip:")) {

                // The tokenizer sees only the text after "sip:". For "sip:100@host" the tokens are
                // "100" and "host". Any further '@' token is never read.
                StringTokenizer tok = new StringTokenizer(contactWithoutPauses.substring("sip:".length(), contactWithoutPauses.length()), "@");

                String tmpNumber = "";
                String tmpDomain = "";
                String userPart = "";

                // With no '@' token after the user part, the second nextToken throws. tmpDomain
                // then stays empty and the URI is still built.
                try {
                    tmpNumber = tok.nextToken();
                    tmpDomain = tok.nextToken();
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error parsing dialed number \"" + contactWithoutPauses + "\" " + e);

                }

                if (!TextUtils.isEmpty(tmpNumber)) {
                    userPart = Validator.getSanitizedPhoneNumber(tmpNumber);
                }

                // No numbers in the userinfo part, so no canonicalization should occur.
                uri.append(contactWithoutPauses.substring(0, "sip:".length())).append(mCustomPrefixNum);
                // If sanitising leaves nothing, the whole remainder is copied unchanged, including
                // any extra '@' parts. Otherwise only the first two tokens are used.
                if (TextUtils.isEmpty(userPart)) {
                    uri.append(contactWithoutPauses.substring("sip:".length(), contactWithoutPauses.length()));
                }
                else {
                    uri.append(tmpNumber).append('@').append(tmpDomain);
                }
            } else {
                // sip:xxxx@domain.tld
                uri.append("sip:").append(mCustomPrefixNum);

                StringTokenizer tok = new StringTokenizer(contactWithoutPauses, "@");
                String tmpNumber = "";
                String tmpDomain = "";
                String userPart = "";

                try {
                    tmpNumber = tok.nextToken();
                    tmpDomain = tok.nextToken();
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error parsing dialed number \"" + contactWithoutPauses + "\" " + e);
                }

                if (!TextUtils.isEmpty(tmpNumber)) {
                    userPart = Validator.getSanitizedPhoneNumber(tmpNumber);
                }


                // The sanitised user part takes the place of the raw one only when sanitising
                // leaves something.
                if (!TextUtils.isEmpty(userPart)) {
                    tmpNumber = userPart;
                }
                // The dial plan runs only on user parts without letters. Only that path sets
                // lNormalizedNumber; a user part with letters leaves it empty.
                if (!Validator.containsCharacters(tmpNumber)) {
                    lNormalizedNumber = applyDialPlan(tmpNumber, lOutboundAccount);
                    uri.append(lNormalizedNumber).append('@').append(tmpDomain);
                    if (lOutboundAccount.getBool(EAccountSetting.TelUri)) {
                        // Only the first four characters are replaced. The prefix and number after
                        // them stay as they are, so "sip:9100@host" becomes "tel:9100@host".
                        uri.replace(0, ("sip:").length(), ("tel:"));
                    }
                } else {
                    // This appends the original contact, not the sanitised part, after the scheme
                    // and prefix.
                    uri.append(contactWithoutPauses);
                }
            }
            // The previous call-log number is saved before it is overwritten, so both stay
            // available.
            mPrevNumberForCallLog = getNumberForCallLog();
            setNumberForCallLog(contactWithoutPauses);

            lOutUri = uri.toString();

        } else {


            // A contact with no '@' is either a name with letters, used as is, or a number that
            // goes through the dial plan. Both get the outbound account's domain.
            if (Validator.containsCharacters(contactWithoutPauses)) {
                // Contains letters, use it as it is
                lNormalizedNumber = contactWithoutPauses;
                // When genbandQSfeature returns true, the call-log number is not changed for this
                // lettered contact.
                if (!genbandQSfeature(lNormalizedNumber)) {
                    mPrevNumberForCallLog = getNumberForCallLog();
                    setNumberForCallLog(lNormalizedNumber + pausesString);
                }
            } else {

                String lDialledNumber = Validator.getSanitizedPhoneNumber(contactWithoutPauses);
                // If sanitising leaves nothing, a fallback keeps only digits and the dial
                // characters listed. The result may still be empty, and an empty user part then
                // goes to the dial plan.
                if (TextUtils.isEmpty(lDialledNumber)) {
                    for (int i = 0; i < contactWithoutPauses.length(); i++) {
                        Character cChar = contactWithoutPauses.charAt(i);
                        if (Character.isDigit(cChar) ||
                                ("-_+*#.,@()pw /$:").indexOf(cChar) > -1) {
                            lDialledNumber += contactWithoutPauses.charAt(i);
                        }
                    }
                }

                mPrevNumberForCallLog = getNumberForCallLog();
                // The call log gets the dialled number plus pausesString, not the normalised
                // number.
                setNumberForCallLog(lDialledNumber + pausesString);

                lNormalizedNumber = applyDialPlan(lDialledNumber, lOutboundAccount);
            }

            String lDomain = lOutboundAccount.getStr(EAccountSetting.Domain);
            Log.d(LOG_TAG, "Using domain " + lDomain);

            // The scheme follows the account's TelUri flag. The domain is appended either way, as
            // "tel:123@domain" or "sip:123@domain".
            if (lOutboundAccount.getBool(EAccountSetting.TelUri)) {
                uri.append("tel:");
            } else {
                uri.append("sip:");
            }

            uri.append(mCustomPrefixNum).append(lNormalizedNumber).append('@').append(lDomain);
            lOutUri = uri.toString();
        }
    }

    @Override
    public boolean isAboutToTransfer() {
        return mIsAboutToTransfer;
    }

    @Override
    public void setAboutToTransfer(boolean transfer) {
        mIsAboutToTransfer = transfer;
    }

    @Override
    public boolean isAboutToCallPark() {
        return mIsAboutToCallPark;
    }

    @Override
    public void setAboutToCallPark(boolean park) {
        mIsAboutToCallPark = park;
    }

    @Override
    public boolean isAboutToAddCall() {
        return mIsAboutToAddCall;
    }

    @Override
    public void setAboutToAddCall(boolean addCall) {
        mIsAboutToAddCall = addCall;
    }

    @Override
    public boolean hold(final int callId) {
        boolean result = false;
        SipStackManager stackManager = getStackManager();
        // With no stack manager this returns false, and no hold is requested.
        if (stackManager == null) return result;

        Log.d(LOG_TAG, "hold("+callId+")");

        // The listener only logs. The result is just whether the call manager accepted the
        // request.
        CallFeatureListener listener = new CallFeatureListener() {
            @Override
            public void featureCompleted(CallFeatureEvent event) {
                Log.d(LOG_TAG, "Hold feature completed");
            }

            @Override
            public void callTerminated(CallFeatureEvent event) {
                Log.d(LOG_TAG, "Call being held terminated");
            }
        };

        result = stackManager.getCallManager().hold(callId, listener);
        return result;
    }

    /**
     * Get last called number.
     */
    @Override
    public String getLastCalled() {
        String lastCalled = "";
        ICallMonitorActions callmonitorEvents = (ICallMonitorActions) mController.getCallMonitorCtrl().getEvents();
        boolean isBroadworksCallLog = mSettings.getBool(ESetting.FeatureCallMonitor);
        boolean isBroadworksSca = mSettings.getBool(ESetting.FeatureSharedCallAppearance);

        // The SCA monitored line's last dialled number wins only when call monitor and SCA are
        // both on, a line is selected and a number exists. Otherwise the BroadWorks log is tried,
        // then the local log.
        if (isBroadworksCallLog && isBroadworksSca && !TextUtils.isEmpty(callmonitorEvents.getSelectedScaMonitoredLine()) && callmonitorEvents.getLastDialedNumber() != null) {
            lastCalled = callmonitorEvents.getLastDialedNumber();
        } else {
            ICommLogCtrlEvents logEvents = (ICommLogCtrlEvents) mController.getBroadWorksCommLogCtrl().getEvents();
            if (((IBroadworksCtrlActions) mController.getBroadworksCtrl().getEvents()).isBroadworksEnabled() && logEvents.getListSize() > 0
                    && logEvents.getLastDialedItem() != null) {
                lastCalled = logEvents.getLastDialedItem().getNumber();
            }

            if (TextUtils.isEmpty(lastCalled)) {
                logEvents = (ICommLogCtrlEvents) mController.getLocalCommLogCtrl().getEvents();
                if (logEvents.getLastDialedItem() != null && !logEvents.getLastDialedItem().isAnonymous()) {
                    // An already stored call-log number is kept. Only an empty one is filled from
                    // the local log, and the host is added when the number has no '@'.
                    if (TextUtils.isEmpty(getNumberForCallLog())) {
                        String number = logEvents.getLastDialedItem().getNumber();
                        if (!number.contains("@"))
                            number += "@" + logEvents.getLastDialedItem().getRemoteHost();
                        setNumberForCallLog(number);
                    }
                } else {
                    // If the last local entry is missing or anonymous, the stored number is
                    // cleared. The result is then empty.
                    setNumberForCallLog("");
                }

                lastCalled = getNumberForCallLog();
            }
        }

        return lastCalled;
    }

    @Override
    public String callVoiceMail(String aNickname) {
        String aVoiceMailNumber = getVoiceMailNumber(aNickname);
        String vmError = null;

        if (!TextUtils.isEmpty(aVoiceMailNumber)) {

            if (!call(aVoiceMailNumber, aNickname, "", CallData.ECallType.Generic)) {
                if(getLastError() != null){
                    vmError = getLastError().getDescription();
                }
            }
        } else if (aVoiceMailNumber == null) {
            // A null voicemail number is reported as no active account. An empty number asks the
            // user to enter one.
            vmError = getContext() == null ? "" : getContext().getString(R.string.tNoActiveAccount);
        } else {
            String blurb = "";
            if (getContext() != null) {
                blurb = getContext().getString(R.string.tEnterThe);
            }
            blurb = String.format(blurb, getContext() == null ? "" : getContext().getString(R.string.tVMNumber));
            vmError = blurb;
        }

        return vmError;
    }

    @Override
    public BriaError getLastError() {
        return mBriaError;
    }

    @Override
    public void idle(final int callId) {
        SipStackManager stackManager = getStackManager();
        if (stackManager == null) return;

        Log.d(LOG_TAG, "Idle("+callId+")");

        if (mCurrentCallStats != null &&
                callId == mCurrentCallStats.getID()) {
            // The quality prompt runs before the call is removed, and only in debug builds or with
            // a market licence.
            if (ClientConfig.get().isDebugMode() ||
                    LicenseUtil.getAppBaseLicenseType(getContext()) == EBaseLicenseType.eAndroidMarket) {
                processCallQualityAction();
            }
        }

        boolean removeCall = false;

        // Negative ids skip the removal loop. The phone state is still updated below.
        if (callId >= 0) {
            synchronized (mCalls) {
                for (CallData tCallData : mCalls) {
                    if (callId == tCallData.getCallId()) {
                        if (mCurrentCallStats != null && callId == mCurrentCallStats.getID()) {
                            sendVqMonReport(tCallData);
                            processNoAudio(tCallData);
                        }

                        // This frees the call's audio-fix slot (-1) so a later call can use it.
                        for (int i = 0; i < MAX_CALLS; i++) {
                            if (audioFixIgnoreCallIds[i] == callId) {
                                audioFixIgnoreCallIds[i] = -1;
                                break;
                            }
                        }
                        if (!tCallData.getDuplicate()){
                            writeCallLog(tCallData);
                        }
                        // This passes the number of calls left after this one is removed. For
                        // example, 2 calls give 1.
                        fireCallEndedEvent(mCalls.size() - 1);
                        removeCall = true;
                        collectAnalyticsData(tCallData);

                        String callStats = stackManager.getCallManager().getCallStatistics(callId);
                        if (!TextUtils.isEmpty(callStats.trim())) {
                            Log.i(LOG_TAG, "Call statistics for callId " + callId + ":\n" + callStats);
                        } else {
                            Log.i(LOG_TAG, "Call statistics for callId is null/empty");
                        }
                    }
                }
            }
        }

        // Removal happens after the loop so the list is not changed while it is being iterated
        // under its lock.
        if (removeCall) {
            removeCall(callId);
        }

        // Current stats are cleared only after the VQ report and no-audio check above have used
        // them.
        if (mCurrentCallStats != null && callId == mCurrentCallStats.getID()) {
            Log.d(LOG_TAG, "Active call disconnected");
            mCurrentCallStats = null;
        }

        if (!mCalls.isEmpty()) {
            boolean phoneStateSet = false;

            synchronized (mCalls) {
                for (CallData tCallData : mCalls) {
                    // A call still ringing or being set up overrides the in-call state. If several
                    // such calls exist, the last one in the list decides.
                    if (ECallStates.STATE_INCOMING == tCallData.getCallState() ||
                            ECallStates.STATE_EARLY == tCallData.getCallState() ||
                            ECallStates.STATE_CALLING == tCallData.getCallState()) {
                        if (tCallData.getDirection() == 1) {
                            Log.d(LOG_TAG, "There was an incoming call before this call was hung up");
                            resetPhoneState(EPhoneState.eIncomingVoipCall);
                            phoneStateSet = true;
                        } else {
                            Log.d(LOG_TAG, "There was an outgoing call before this call was hung up");
                            resetPhoneState(EPhoneState.eRinging);
                            phoneStateSet = true;
                        }
                    }

                    // Only calls that this ended call put on hold are resumed. No resume happens
                    // while a native call is in progress.
                    if (tCallData.getOnHold() && !isNativeCallInProgress()) {
                        Log.d(LOG_TAG, "Resume call because active call was hung up");

                        //Resume only calls that were held by active call
                        if (tCallData.getForcedHoldByVOIPCall() &&
                                tCallData.getForcedHoldByVOIPCallId() == callId &&
                                (mCurrentCallStats == null || mCurrentCallStats.getID() == tCallData.getCallId())) {
                            Log.d(LOG_TAG, "Resume call upon active call hang up because it was held by active call");
                            tCallData.setForcedHoldByVOIPCall(false);
                            tCallData.setForcedHoldByVOIPCallId(-1);
                            resume(tCallData.getCallId());
                        }
                    }
                }
            }

            if (!phoneStateSet) {
                resetPhoneState(EPhoneState.eInCall);
            }
        } else {
            // No calls are left, so audio, mute, battery saver and power state are reset. The
            // audio output is kept when mRestoreDevice is set.
            if (!mRestoreDevice) setDefaultAudioOutput();
            resetPhoneState(EPhoneState.eIdle);
            mAccounts.updateBatterySaverStatus();
            setMicrophoneMute(false);
            fireOnPowerManagerDeactivate();
            // The incoming wakelock is released only on this device model, and only if it is held.
            if (Utils.getDevice(getContext()).getModel() == Device.EModel.Mc40n0) {
                if (incomingCallWakeLock != null) {
                    if (incomingCallWakeLock.isHeld()) {
                        Log.d(LOG_TAG, "Releasing incoming wakelock");
                        incomingCallWakeLock.release();
                    } else {
                        Log.d(LOG_TAG, "Incoming wakelock already released");
                    }
                } else {
                    Log.d(LOG_TAG, "Incoming wakelock N/A");
                }
            }
        }
    }

    /**
     * Ends a call's tunnel account. It is logged out unless another call on the same account
     * nickname uses the same SIP account handle.
     */
    private void handleStrettoCallEnded(CallData callData) {
        if (callData == null || callData.getSessionId() == null) return;

        Log.d(LOG_TAG, "handleStrettoCallEnded for stretto call");
        SipStackManager stackManager = getStackManager();
        if (stackManager == null) {
            Log.e(LOG_TAG, "Unable to retrieve SipStackManager");
            return;
        }

        SipAccount sipAccount = stackManager.getRegistrationManager().getStrettoTunnelSipAccount(callData.getSessionId());
        if (sipAccount == null) return;

        CallData otherCall = null;
        // Only the first other call on the same nickname is checked.
        for (CallData call : mCalls) {
            if (call.getAccountNickname().equals(callData.getAccountNickname()) && call.getCallId() != callData.getCallId()) {
                otherCall = call;
                break;
            }
        }

        if (otherCall == null) {
            Log.d(LOG_TAG, "No more active calls for this account " + callData.getAccountNickname());
            stackManager.getRegistrationManager().logoutStrettoTunnelAccount(sipAccount);
        } else {
            Log.d(LOG_TAG, "There is another call active on this account " + callData.getAccountNickname());
            SipConversation sipConversation = stackManager.getCallManager().getConversation(otherCall.getCallId());
            SipAccount otherSipAccount = sipConversation.getApi().getAccount();
            if (otherSipAccount != null && otherSipAccount.handle() == sipAccount.handle()) {
                Log.d(LOG_TAG, "Another stretto call on the same stretto account, not logging out the account yet");
            } else {
                stackManager.getRegistrationManager().logoutStrettoTunnelAccount(sipAccount);
            }
        }
    }

    /**
     * Stores the first disconnected call in a snapshot, or null if there is none.
     */
    private void copyLastCallData() {
        ArrayList<CallData> calls = getCallListCopy();
        mCDLastCall = null; // Mark invalid by default
        for (CallData callData : calls) {
            if (callData.getCallState() == ECallStates.STATE_DISCONNECTED) {
                mCDLastCall = callData;
                return; // Don't look for others
            }
        }
        Log.e(LOG_TAG, "Unable to find call");
    }

    @Override
    public CallData getLastCall() {
        return mCDLastCall;
    }

    /**
     * @return call list copy
     */
    @Override
    @NonNull
    public ArrayList<CallData> getCallListCopy() {
        ArrayList<CallData> copy = new ArrayList<>();
        copy.addAll(mCalls);
        return copy;
    }

    /**
     * @return call count
     */
    @Override
    public int getCallCount() {


        return mCalls.size();
    }


    @Override
    public ArrayList<CallData> getCallsForAccount(String nickname) {
        ArrayList<CallData> result = new ArrayList<>();

        for (CallData cdata : mCalls) {
            String accNickname = cdata.getAccountNickname();
            if (!TextUtils.isEmpty(accNickname) && accNickname.equals(nickname)) {
                result.add(cdata);
            }
        }
        return result;
    }

    /**
     * @param callId
     * @return CallData by callId for further processing, or null if there is none
     */
    @Override
    public CallData getCall(final int callId) {
        for (CallData data : mCalls) {
            if (data.getCallId() == callId) {
                return data;
            }
        }

        Log.w(LOG_TAG, "getCall - Could not find call for callId: " + callId);
        return null;
    }

    @Override
    public void resetPhoneState(EPhoneState aNewState) {
        mPhoneState = aNewState;
        fireOnPhoneStateChanged(mPhoneState);
    }

    @Override
    public void conference() {
        // Does nothing without a stack manager or while a native call is in progress.
        SipStackManager stackManager = getStackManager();
        if (stackManager == null) return;

        Log.d(LOG_TAG, "Conference");
        if (isNativeCallInProgress()) {
            Log.d(LOG_TAG, "Conference : Failure(native call in progress)");
            return;
        }

        CallFeatureListener conferenceListener = new CallFeatureListener() {
            @Override
            public void featureCompleted(CallFeatureEvent event) {
                Log.i(LOG_TAG, "Conference : Success");
            }

            @Override
            public void callTerminated(CallFeatureEvent event) {
            }
        };

        // Recording is paused on each call that has it active before the media are joined.
        for(CallData call : mCalls){
            int[] arrCallIds = {call.getCallId()};
            if(stackManager.getCallManager().isCallRecordingActive(arrCallIds)){
                stackManager.getCallManager().pauseCallRecording(arrCallIds, false);
            }
        }

        stackManager.getCallManager().connectCallMedia(conferenceListener);
    }

}
