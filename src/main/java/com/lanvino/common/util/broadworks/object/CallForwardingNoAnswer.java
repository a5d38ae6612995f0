package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Call Forwarding No Answer service settings (XSI CallForwardingNoAnswer). The number of rings
 * is kept as the string the server sends ("0" for none).
 */
public class CallForwardingNoAnswer implements Serializable {

	private static final long serialVersionUID = 4238468428300226243L;

	private boolean active;
	private String forwardToPhoneNumber;
	private String numberOfRings;

	public CallForwardingNoAnswer() {
	}

	public CallForwardingNoAnswer(boolean active, String forwardToPhoneNumber, String numberOfRings) {
		this.active = active;
		this.forwardToPhoneNumber = forwardToPhoneNumber;
		this.numberOfRings = numberOfRings;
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

	public String getNumberOfRings() {
		return numberOfRings;
	}

	public void setNumberOfRings(String numberOfRings) {
		this.numberOfRings = numberOfRings;
	}

	@Override
	public String toString() {
		return "CallForwardingNoAnswer [active=" + active + ", forwardToPhoneNumber=" + forwardToPhoneNumber + ", numberOfRings=" + numberOfRings + "]";
	}

	@Override
	public CallForwardingNoAnswer clone() {
		return new CallForwardingNoAnswer(active, forwardToPhoneNumber, numberOfRings);
	}
}
