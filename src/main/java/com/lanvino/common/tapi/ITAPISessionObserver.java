package com.lanvino.common.tapi;

/**
 * Observer of a native call session (ITAPICallSession).
 */
public interface ITAPISessionObserver {
	void OnTAPICallStatusChanged(ITAPICallSession aCall);
	void OnNativeIncomingCall(ITAPICallSession aIncomingCall);
	void OnExternallyDialedNumber(String targetAddress);
	void OnPhoneReady();
	void OnNativeCallTerminated(ITAPICallSession aCall);
}
