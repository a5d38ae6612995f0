package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Do Not Disturb service settings (XSI DoNotDisturb).
 */
public class DoNotDisturb implements Serializable {

	private static final long serialVersionUID = -4033512111566693015L;

	private boolean active;
	private boolean ringSplash;

	public DoNotDisturb() {
	}

	public DoNotDisturb(boolean active, boolean ringSplash) {
		this.active = active;
		this.ringSplash = ringSplash;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isRingSplash() {
		return ringSplash;
	}

	public void setRingSplash(boolean ringSplash) {
		this.ringSplash = ringSplash;
	}

	@Override
	public String toString() {
		return "DoNotDisturb [active=" + active + ", ringSplash=" + ringSplash + "]";
	}

	@Override
	public DoNotDisturb clone() {
		return new DoNotDisturb(active, ringSplash);
	}
}
