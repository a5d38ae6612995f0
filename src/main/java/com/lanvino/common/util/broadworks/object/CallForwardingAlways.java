package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Call Forwarding Always service settings (XSI CallForwardingAlways): forwards every call
 * to one number, with an optional ring splash.
 */
public class CallForwardingAlways implements Serializable {

	private static final long serialVersionUID = 1331696053668305496L;

	private boolean active;
	private String forwardToPhoneNumber;
	private boolean ringSplash;

	public CallForwardingAlways() {
	}

	public CallForwardingAlways(boolean active, String forwardToPhoneNumber, boolean ringSplash) {
		this.active = active;
		this.forwardToPhoneNumber = forwardToPhoneNumber;
		this.ringSplash = ringSplash;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getForwardToPhoneNumber() {
		return forwardToPhoneNumber;
	}

	public void setForwardToPhoneNumber(String forwardToPhoneNumber) {
		this.forwardToPhoneNumber = forwardToPhoneNumber;
	}

	public boolean isRingSplash() {
		return ringSplash;
	}

	public void setRingSplash(boolean ringSplash) {
		this.ringSplash = ringSplash;
	}

	@Override
	public String toString() {
		return "CallForwardingAlways [active=" + active + ", forwardToPhoneNumber=" + forwardToPhoneNumber + ", ringSplash=" + ringSplash + "]";
	}

	@Override
	public CallForwardingAlways clone() {
		return new CallForwardingAlways(active, forwardToPhoneNumber, ringSplash);
	}
}
