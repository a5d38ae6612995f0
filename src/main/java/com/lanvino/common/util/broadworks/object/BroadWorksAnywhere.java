package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * BroadWorks Anywhere service settings (XSI BroadWorksAnywhere) and its locations.
 */
public class BroadWorksAnywhere implements Serializable {

	private static final long serialVersionUID = -910435825053205202L;

	private boolean alertAllLocationsForClickToDialCalls;
	private Locations locations;

	/**
	 * Starts with an empty Locations, so rows can be added to a fresh instance.
	 */
	public BroadWorksAnywhere() {
		locations = new Locations();
	}

	public BroadWorksAnywhere(boolean alertAllLocationsForClickToDialCalls, Locations locations) {
		this.alertAllLocationsForClickToDialCalls = alertAllLocationsForClickToDialCalls;
		this.locations = locations;
	}

	public boolean isAlertAllLocationsForClickToDialCalls() {
		return alertAllLocationsForClickToDialCalls;
	}

	public void setAlertAllLocationsForClickToDialCalls(boolean alertAllLocationsForClickToDialCalls) {
		this.alertAllLocationsForClickToDialCalls = alertAllLocationsForClickToDialCalls;
	}

	public Locations getLocations() {
		return locations;
	}

	public void setLocations(Locations locations) {
		this.locations = locations;
	}

	@Override
	public String toString() {
		return "BroadWorksAnywhere [alertAllLocationsForClickToDialCalls=" + alertAllLocationsForClickToDialCalls + ", locations=" + locations + "]";
	}

	@Override
	public BroadWorksAnywhere clone() {
		return new BroadWorksAnywhere(alertAllLocationsForClickToDialCalls, locations != null ? locations.clone() : null);
	}
}
