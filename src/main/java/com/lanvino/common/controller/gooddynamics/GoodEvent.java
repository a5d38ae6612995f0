package com.lanvino.common.controller.gooddynamics;

/** An event of the Good Dynamics library: its type and result code. */
public class GoodEvent {

	public enum EGoodEventType {
		AUTHORIZED,
		NOT_AUTHORIZED
	}

	public enum EGoodResultCode {
		SUCCESS,
		ERROR_REMOTE_LOCKOUT,
		ERROR_IDLE_LOCKOUT
	}

	private final EGoodEventType mType;
	private final EGoodResultCode mCode;

	public GoodEvent(EGoodEventType type, EGoodResultCode code) {
		mType = type;
		mCode = code;
	}

	public EGoodEventType getType() {
		return mType;
	}

	public EGoodResultCode getCode() {
		return mCode;
	}
}
