package com.lanvino.common.tapi;

import com.lanvino.common.util.IObservable;

import java.util.Date;

/**
 * The native phone's call, as TAPICallSession follows it.
 */
public interface ITAPICallSession {

	enum ECallStatus {
		EStatusIdle,
		EStatusRinging,
		EStatusOffHook
	}

	IObservable<ITAPISessionObserver> getObservable();
	void unsubscribe();
	String GetRemotePartyAddress();
	String GetRemotePartyDisplayName();
	void SetRemotePartyAddress(String aRemotePartyAddress);
	void SetRemotePartyName(String aRemotePartyName);
	Date GetCallStartTime();
	void DialCall(String serviceNumber);
	ECallStatus GetCallStatus();
}
