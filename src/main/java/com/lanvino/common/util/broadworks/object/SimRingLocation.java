package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * One number that Simultaneous Ring Personal rings beside the user's own.
 */
public class SimRingLocation implements Serializable {

	private static final long serialVersionUID = -206237211261664403L;

	private String address;
	private boolean answerConfirmationRequired;

	public SimRingLocation() {
	}

	public SimRingLocation(String address, boolean answerConfirmationRequired) {
		this.address = address;
		this.answerConfirmationRequired = answerConfirmationRequired;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean isAnswerConfirmationRequired() {
		return answerConfirmationRequired;
	}

	public void setAnswerConfirmationRequired(boolean answerConfirmationRequired) {
		this.answerConfirmationRequired = answerConfirmationRequired;
	}

	@Override
	public String toString() {
		return "SimRingLocation [address=" + address + ", answerConfirmationRequired=" + answerConfirmationRequired + "]";
	}

	@Override
	public SimRingLocation clone() {
		return new SimRingLocation(address, answerConfirmationRequired);
	}
}
