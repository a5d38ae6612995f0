package com.lanvino.common.observers;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.sdkwrapper.CallData;

/**
 * Observer for call progress, DTMF, transfer and incoming-call rejection events.
 */
public interface ICallStateObserver {
	enum EMediaStatus {
	    NONE,
	    ACTIVE, 			// active call
	    INACTIVE, 			// currently on hold
	    INACTIVE_HOLD,  	// currently remotely on hold
	    ACTIVE_HOLD			// currently actively remotely on hold
	}

    enum ECallStates {
        STATE_NULL(0),
        STATE_CALLING(1),
        STATE_INCOMING(2),
        STATE_EARLY(3), 				// incoming call but notification suppressed
        STATE_CONNECTING(4),
        STATE_CONFIRMED(5),
        STATE_DISCONNECTED(6),
        STATE_ATTEMPT_OUTCALL(7), 		// outgoing call from call history, but it needs to be logged into the account first
        STATE_ON_HOLD(8),
        STATE_RESET(9);
        
        private int _value;
        ECallStates(int value) { _value = value; }
        public int getValue() { return _value; }

        /**
         * Indexes values() by ordinal, which works only while each _value equals its declaration
         * position; a value outside 0..9 throws ArrayIndexOutOfBoundsException.
         */
        public static ECallStates lookup(int value) { return ECallStates.values()[value]; }
    }

    public void onCallStateChange(int callId);
    public void onIncomingDtmf(int callId, int dtmfCode);
    public void onRecordFileDeleted();
    public void displayMessage(String message);
    public void onTransferStatus(int callId, int statusValue);
    /**
     * The boolean result tells the caller whether this observer handled the rejection.
     */
    public boolean handleIncomingCallRejection(Account account, boolean isDnd, boolean reject, CallData currentCallData);
}
