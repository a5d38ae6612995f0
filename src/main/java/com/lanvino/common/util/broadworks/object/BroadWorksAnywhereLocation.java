/*
 * Holds one location's settings as a serializable, mutable bean: a phone number, description,
 * active flag, outbound alternate number, three call-handling booleans and an optional criteria
 * activation. Every field is set either through the full constructor or one setter at a time.
 * clone() goes back through the full constructor, so primitives and strings are passed over as
 * they are, while the criteria activation is cloned separately.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

public class BroadWorksAnywhereLocation implements Serializable {

	/**
	 * Fixed so that instances serialized earlier can still be read back; changing it makes
	 * deserialization of those instances fail with an InvalidClassException.
	 */
	private static final long serialVersionUID = -5382840530595163568L;

	private String phoneNumber;
	private String description;
	private boolean active;
	private String outboundAlternateNumber;
	private boolean broadworksCallControl;
	private boolean useDiversionInhibitor;
	private boolean answerConfirmationRequired;
	
	/**
	 * May be null, and clone() checks for that before it clones. It is the only field that clone()
	 * does not pass over as the same reference.
	 */
	private CriteriaActivation criteriaActivation;
	
	/**
	 * Leaves every string and the criteria activation null and every boolean false until setters
	 * fill them in.
	 */
	public BroadWorksAnywhereLocation() {
		super();
	}

	public BroadWorksAnywhereLocation(String phoneNumber, String description, boolean active, String outboundAlternateNumber,
			boolean broadworksCallControl, boolean useDiversionInhibitor, boolean answerConfirmationRequired,
			CriteriaActivation criteriaActivation) {
		super();
		this.phoneNumber = phoneNumber;
		this.description = description;
		this.active = active;
		this.outboundAlternateNumber = outboundAlternateNumber;
		this.broadworksCallControl = broadworksCallControl;
		this.useDiversionInhibitor = useDiversionInhibitor;
		this.answerConfirmationRequired = answerConfirmationRequired;
		this.criteriaActivation = criteriaActivation;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getDescription() {
		return description;
	}

	public boolean isActive() {
		return active;
	}

	public String getOutboundAlternateNumber() {
		return outboundAlternateNumber;
	}

	public boolean isBroadworksCallControl() {
		return broadworksCallControl;
	}

	public boolean isUseDiversionInhibitor() {
		return useDiversionInhibitor;
	}

	public boolean isAnswerConfirmationRequired() {
		return answerConfirmationRequired;
	}

	public CriteriaActivation getCriteriaActivation() {
		return criteriaActivation;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setOutboundAlternateNumber(String outboundAlternateNumber) {
		this.outboundAlternateNumber = outboundAlternateNumber;
	}

	public void setBroadworksCallControl(boolean broadworksCallControl) {
		this.broadworksCallControl = broadworksCallControl;
	}

	public void setUseDiversionInhibitor(boolean useDiversionInhibitor) {
		this.useDiversionInhibitor = useDiversionInhibitor;
	}

	public void setAnswerConfirmationRequired(boolean answerConfirmationRequired) {
		this.answerConfirmationRequired = answerConfirmationRequired;
	}

	public void setCriteriaActivation(CriteriaActivation criteriaActivation) {
		this.criteriaActivation = criteriaActivation;
	}

	/**
	 * Prints the criteria activation through its own toString, or as "null" when it is not set.
	 */
	@Override
	public String toString() {
		return "BroadWorksAnywhereLocation [phoneNumber=" + phoneNumber
				+ ", description=" + description + ", active=" + active
				+ ", outboundAlternateNumber=" + outboundAlternateNumber
				+ ", broadworksCallControl=" + broadworksCallControl
				+ ", useDiversionInhibitor=" + useDiversionInhibitor
				+ ", answerConfirmationRequired=" + answerConfirmationRequired
				+ ", criteriaActivation=" + criteriaActivation + "]";
	}

	/**
	 * Builds the copy with the constructor instead of Object.clone, so the class needs no
	 * Cloneable. The copy gets its own clone of the criteria activation rather than the original's
	 * reference, and null stays null.
	 */
	@Override
	public BroadWorksAnywhereLocation clone() {
		return new BroadWorksAnywhereLocation(phoneNumber, description, active, outboundAlternateNumber,
				broadworksCallControl, useDiversionInhibitor, answerConfirmationRequired,
				criteriaActivation != null ? criteriaActivation.clone() : null);
	}
}
