package com.lanvino.common.controller.accounts;

/**
 * Registration status of an account as the app shows it; TypeMapping.mapAccountStatus derives it
 * from the SDK's account status.
 */
public enum EAccountStatus {
	Disabled,
	Unregistered,
	TryingToRegister,
	Registered,
	RegisteredOutboundOnly,
	RegistrationFailed,
	Deregistered;

	/** Extra detail of the last report (the certificate details of a TLS failure). */
	private String mTag;

	public void setTag(String tag) {
		mTag = tag;
	}

	/** Every status but Disabled: the account is in use (Account stores this as its Enabled setting). */
	public boolean isEnabled() {
		return this != Disabled;
	}

	/** Registered, also for outgoing calls only. */
	public boolean isRegistered() {
		return this == Registered || this == RegisteredOutboundOnly;
	}
}
