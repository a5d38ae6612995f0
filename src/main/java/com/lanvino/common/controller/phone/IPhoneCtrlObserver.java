/*
 * Callback contract for parties that follow the phone controller; PhoneControllerProxy adds and
 * removes them on the concrete controller it wraps. The callbacks report phone-state changes, call
 * start, connect and end with call counts, audio-device and network-quality changes, recording and
 * quality states, and requests to show call UI or messages.
 */
package com.lanvino.common.controller.phone;

import com.lanvino.common.controller.IRealCtrlObserver;
import com.lanvino.common.controller.commlog.ICommLog;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.sdkwrapper.CallData;

public interface IPhoneCtrlObserver extends IRealCtrlObserver {

    void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState phoneState);
    void OnVQmonAlert(int event, int category, int run, String qualityString);
    /**
     * The start, connect and end callbacks carry only the number of calls; OnCallDataUpdated is
     * the one that hands over a CallData.
     */
    void onCallStarted(int numberOfCalls);
    void onCallConnected(int numberOfCalls);
    void OnCallDataUpdated(CallData callData);
    void onCallRecordingStateChanged(int state);
    void onCallQualityChanged(int state);
    void onCallEnded(int numberOfCalls);

    void onMicrophoneMuteChanged();

    /**
     * Asks the screen currently shown to the user to display a message.
     */
    void OnDisplayMessage(String message);

    void onForceCallUi();
    void onIncomingCallUiNeeded();
    void OnPowerManagerActivate();
    void OnPowerManagerDeactivate();
    void OnKeyguardEnable();
    void OnKeyguardDisable();
    void OnNewCommLog(ICommLog commLog);
    void OnMissedCall();
    void OnBluetoothStateChanged(boolean state);
    void OnWiredHeadsetStateChanged(boolean state);
    void onPoorNetworkQuality(boolean poorNetwork);
    void OnManualHandoff(boolean isStartingHandoff);
    void OnGoodQualityProven();
    void OnVQmonServerPostFinished(boolean serverRes, Exception error);
    void OnPktLossInfo(int packetLossPercentage);
    /**
     * Carries the affected call together with the connection type in effect at the time of the
     * report.
     */
    void onNoAudioFix(CallData call, INetworkCtrlObserver.EConnType currentNtkType);
    void onRecordFileDeleted();
    void onFallbackCallToNative(String callingUri);
    void OnNativeCallTerminated();
}
