package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Call Forwarding Busy service settings (XSI CallForwardingBusy).
 */
public class CallForwardingBusy implements Serializable {

	private static final long serialVersionUID = -845263077276802219L;

	private boolean active;
	private String forwardToPhoneNumber;

	public CallForwardingBusy() {
	}

	public CallForwardingBusy(boolean active, String forwardToPhoneNumber) {
		this.active = active;
		this.forwardToPhoneNumber = forwardToPhoneNumber;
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

	@Override
	public String toString() {
		return "CallForwardingBusy [active=" + active + ", forwardToPhoneNumber=" + forwardToPhoneNumber + "]";
	}

	@Override
	public CallForwardingBusy clone() {
		return new CallForwardingBusy(active, forwardToPhoneNumber);
	}
}
