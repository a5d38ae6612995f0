/*
 * Declares the commands and queries of the phone controller: placing, answering, holding,
 * transferring, conferencing and ending calls, routing audio, recording, and reading call and
 * device state. PhoneControllerProxy.getEvents hands out the implementation held by whichever
 * concrete controller it built, so callers work against this contract alone. Calls are named by
 * int call ids and accounts by nickname strings, with push calls the exception, keyed by a session
 * id string. Many operations come as overloads of one another, differing only in the extra
 * arguments they take.
 */
package com.lanvino.common.controller.phone;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.commlog.CommLog;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.settings.branding.ECallDispositionMode;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.suainterface.jni.PhoneNumberData;
import com.lanvino.common.util.BriaError;

import java.util.ArrayList;
import java.util.List;

public interface IPhoneCtrlEvents {
    /**
     * Value type of getPhoneState and of IPhoneCtrlObserver.onPhoneStateChanged; resetPhoneState
     * takes one of these values to set the state directly.
     */
    public enum EPhoneState {
        eIdle, eInCall, eIncomingVoipCall, eRinging, eCallEnded
    }

    // Network changes
    void doNotFixAudio(INetworkCtrlObserver.EConnType ntkType, String nickName);
    /**
     * Takes the connection type to repair audio on and returns a boolean outcome; revertFixAudio
     * takes no account, while removeAudioFixForAccount names a single account.
     */
    boolean tryToFixAudio(INetworkCtrlObserver.EConnType ntkType);
    void revertFixAudio();
    void removeAudioFixForAccount(Account account);

    /**
     * Widest outgoing-call form: the intercom type and the call type are two separate
     * CallData.ECallType values, and callingMode is a plain int. call7Params takes the same
     * arguments without either call type, and the four-argument call overload takes only a
     * callType.
     */
    public boolean call(String contact, String nickname,
            String contactDisplayName,
            boolean offerVideo, boolean forGrab, CallData.ECallType intercomCallType,
            CallData.ECallType callType, boolean isPrefixCall,
            int callingMode);

    void connectLocationTracker();
    void disconnectLocationTracker();

    /**
     * The three-argument overload below takes a contactDisplayName in addition to these two
     * arguments.
     */
    public boolean callVideo(String contact, String nickname);

    void playDtmf(int digit);
    void muteRingtone();

    boolean isCellServiceAvailable();
    boolean isDataConnectionAvailable();
    boolean isPushedToCell();
    boolean isNetworkConnectivityFailure();
    boolean isConferenceCall();
    boolean isNativeCallInProgress();
    boolean isNativeCallRinging();

    boolean callIntercom(String contact, String nickname, CallData.ECallType intercomCallType);

    void incomingVoipCallAccepted(int callId);
    /**
     * The second form takes an extra call id, holdCallId, alongside the call being accepted.
     */
    void incomingVoipCallAccepted(int callId, int holdCallId );
    void incomingVoipCallDeclined(int callId);
    boolean hold(int callId);
    boolean resume(int callId);
    boolean hangup(int callId);
    /**
     * Same as hangup(int) with an added flag, ignoreCallStatsFeedback, for the call-statistics
     * feedback step.
     */
    boolean hangup(int callId, boolean ignoreCallStatsFeedback);
    boolean hangupAll();
    EPhoneState getPhoneState();
    public void resetPhoneState(EPhoneState ePhoneState);

    void transfer(int callId, String number, String nickname, boolean pushToCell);
    boolean grabCall(String contact, String nickname);
    String callGrabber(String nickname, boolean voip);
    String callVoiceMail(String aNickname);
    void callBack(String aCallingNumber);
    String meetMeConference(String aNickname);
    boolean pullCall(String nickname);
    boolean pushToCell(String aNickname);
    boolean pushToCellHandOff(String aNickname);
    public String pushToVoIP(String aNickname);
    boolean prefixCall(String contact, String nickname, String contactDisplayName);
    void setAboutToTransfer(boolean bAboutToTransfer);
    boolean isAboutToTransfer();
    void setAboutToCallPark(boolean bAboutToCallPark);
    boolean isAboutToCallPark();
    ArrayList<CallData> getCallsForAccount(String nickname);
    void setAboutToAddCall(boolean bAboutToAddCall);
    boolean isAboutToAddCall();

    void transferReplace(int transfereeCallId, int transfereTargetCallId);
    void conference();
    void serverConference(int firstCallId, int secondCallId);
    void splitConference();
    void swap();
    void idle(int callId);
    boolean toggleSpeakerphone();
    boolean isSpeakerphoneOn();
    boolean hasEarpiece();

    void setPhoneAudioOutput(EPhoneAudioOutput output);
    EPhoneAudioOutput getPhoneAudioOutput();
    void setPhoneAudioOutputVariable(EPhoneAudioOutput output);
    void setConferenceSpeakerState(boolean onOff);

    boolean isSwapInProgress();

    @NonNull List<CallData> getHeldCalls();
    void dispositionPushToMobile(int callId);
    int getCallCount();
    @NonNull ArrayList<CallData> getCallListCopy();
    @NonNull List<CallData> getCallsInConference();

    @Nullable CallData getIncomingCall();
    @Nullable CallData getActiveCall();
    @Nullable CallData getOutgoingCall();
    CallData getCall(int aCallId);
    CallData getLastCall();

    int getCallQuality();
    int getGenbandSpecificCallCode();
    boolean genbandQSfeature(String remoteAddress);
    String getLastCalled();
    BriaError getLastError();
    boolean hasActiveCall();
    void onNativeDialedNumber(final String number);
    void dialNative();
    void dialNative(String number, boolean pushToCell);
    boolean callVideo(String contact, String nickname, String contactDisplayName);

    CommLog generateCallLog(CallData call);

    boolean call7Params(String contact, String nickname, String contactDisplayName,
            boolean offerVideo, boolean forGrab, boolean isPrefixCall, int callingMode);

    int getCurrentSpeakerLevelDb();
    int getMaxSpeakerLevelDb();
    int getCurrentMicrophoneLevelDb();
    int getMaxMicrophoneLevelDb();

    void dispositionSendToVoicemail(int callId);
    boolean disposeIncomingCall(int callID, ECallDispositionMode mode, boolean enterprise);

    boolean isWiredHeadsetOn();

    boolean isBluetoothConnected();
    void setBluetoothConnected(boolean connected);

    ICallsApi getCallsApi();

    void setAutoRefreshCallStatistics(int aCallId, boolean autoRefresh);
    boolean isAutoRefreshCallStatistics(int aCallId);
    String getCallStatisticsText(int aCallId);

    void onAudioStreamChanged(int streamType);
    boolean isAddGpsHeaderEnabled();

    int getRequestedCallId();
    /**
     * Setter paired with getRequestedCallId; the interface itself holds no value, so its meaning
     * depends on the implementation.
     */
    void setRequestedCallId(int requestedCallId);

    void setSavedDialerNumber(String number);
    String getSavedDialerNumber();

    // MEDIA BUTTON RECEIVER RELATED METHODS
    boolean isMicrophoneMuted();
    /**
     * MediaButtonReceiver toggles mute on SoundManager directly and does not go through this
     * method.
     */
    void setMicrophoneMute(boolean isMuted);

    boolean getWiredHeadsetIsPlugged();
    void setWiredHeadsetConnected(boolean isPlugged);

    boolean getInConferenceSpeakerState();
    boolean isPullCallEnabled();
    boolean isTurnOnRecordingPossible();
    boolean isCallParkEnabled();
    boolean isCallModeAvailable();

    void startTimerForPriDialer();
    void setDnDStateChanged(boolean state);
    boolean getPoorNetworkIndicatorFlag();
    boolean isCallbackEnabled();
    /**
     * Takes the same three arguments as Android's onRequestPermissionsResult, with both arrays
     * declared non-null.
     */
    void microphonePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    // Call Recording alterations
    boolean isTurnOffRecordingPossible(int[] callIds);
    /**
     * Overloaded with a form that takes an array of call ids; turnOnCallRecording likewise has a
     * form that takes an int triggerEventID.
     */
    boolean isTurnOffRecordingPossible();
    void turnOnCallRecording(int triggerEventID);
    void turnOnCallRecording();
    void turnOffCallRecording();

    boolean callRecordingEnabled();
    boolean isCallGrabberEnabled(String remoteAddress);
    boolean canAutoRecordCall(CallData call);
    boolean isPrefixCallingEnabled();
    String getFormattedNumber(String number, boolean alwaysFormat);
    void sendDtmf(int callId, String digits);
    String getVoiceMailNumber(String nickname);
    void rearrangeCallingString(String contact, Account account, boolean isPrefixCall);

    boolean isVibrating();

    PhoneNumberData getPhoneNumber(String uri);
    boolean call(String contact, String nickname, String contactDisplayName, CallData.ECallType callType);

    boolean isIncomingVoIPAvailable(String nickname);
    boolean isIncomingCallInProgress();
    boolean isVoIPOutgoingCallAvailable();
    /**
     * Push calls are identified by a session id string, not by the int call ids used elsewhere in
     * this interface.
     */
    void answerPushCall(String sessionId);
    void hangupPushCall(String sessionId);

    void microphoneMuteChanged();
}
