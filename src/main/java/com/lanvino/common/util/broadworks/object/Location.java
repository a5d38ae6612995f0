package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * One BroadWorks Anywhere location as listed in the BroadWorksAnywhere service.
 */
public class Location implements Serializable {

	private static final long serialVersionUID = -2007118045365053727L;

	private String phoneNumber;
	private String description;
	private boolean active;
	private String locationUri;

	public Location() {
	}

	public Location(String phoneNumber, String description, boolean active, String locationUri) {
		this.phoneNumber = phoneNumber;
		this.description = description;
		this.active = active;
		this.locationUri = locationUri;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getLocationUri() {
		return locationUri;
	}

	public void setLocationUri(String locationUri) {
		this.locationUri = locationUri;
	}

	@Override
	public String toString() {
		return "Location [phoneNumber=" + phoneNumber + ", description=" + description + ", active=" + active + ", locationUri=" + locationUri + "]";
	}

	@Override
	public Location clone() {
		return new Location(phoneNumber, description, active, locationUri);
	}
}
