package com.lanvino.common.tapi;

/**
 * Simulated native call events, for testing the reaction to native calls.
 */
public interface ITAPISimulate {

	enum ESimulState {
		idle,
		offhook,
		ringing
	}

	void HangUp();
	void ForceIncoming();
	void ForceTapiEvent(ESimulState aTapiState, String aIdentity);
}
