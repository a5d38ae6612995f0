package com.lanvino.common.tapi;

/**
 * Observer of TAPI: the native phone's call state (a TelephonyManager.CALL_STATE_* value) changed.
 */
public interface ITAPIObserver {
	void onCallStateChanged(int state, String number);
}
