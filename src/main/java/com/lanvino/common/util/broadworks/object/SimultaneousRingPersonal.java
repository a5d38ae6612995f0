package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Simultaneous Ring Personal service settings (XSI SimultaneousRingPersonal). incomingCalls holds
 * the server's text for the "ring while on a call" choice.
 */
public class SimultaneousRingPersonal implements Serializable {

	private static final long serialVersionUID = -2703952845657625194L;

	private boolean active;
	private String incomingCalls;
	private SimRingLocations simRingLocations;

	/**
	 * Starts with an empty SimRingLocations, so rows can be added to a fresh instance.
	 */
	public SimultaneousRingPersonal() {
		simRingLocations = new SimRingLocations();
	}

	public SimultaneousRingPersonal(boolean active, String incomingCalls, SimRingLocations simRingLocations) {
		this.active = active;
		this.incomingCalls = incomingCalls;
		this.simRingLocations = simRingLocations;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getIncomingCalls() {
		return incomingCalls;
	}

	public void setIncomingCalls(String incomingCalls) {
		this.incomingCalls = incomingCalls;
	}

	public SimRingLocations getSimRingLocations() {
		return simRingLocations;
	}

	public void setSimRingLocations(SimRingLocations simRingLocations) {
		this.simRingLocations = simRingLocations;
	}

	@Override
	public String toString() {
		return "SimultaneousRingPersonal [active=" + active + ", incomingCalls=" + incomingCalls + ", simRingLocations=" + simRingLocations + "]";
	}

	@Override
	public SimultaneousRingPersonal clone() {
		return new SimultaneousRingPersonal(active, incomingCalls, simRingLocations != null ? simRingLocations.clone() : null);
	}
}
