package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Remote Office service settings (XSI RemoteOffice).
 */
public class RemoteOffice implements Serializable {

	private static final long serialVersionUID = -4174150117309018378L;

	private boolean active;
	private String remoteOfficeNumber;

	public RemoteOffice() {
	}

	public RemoteOffice(boolean active, String remoteOfficeNumber) {
		this.active = active;
		this.remoteOfficeNumber = remoteOfficeNumber;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getRemoteOfficeNumber() {
		return remoteOfficeNumber;
	}

	public void setRemoteOfficeNumber(String remoteOfficeNumber) {
		this.remoteOfficeNumber = remoteOfficeNumber;
	}

	@Override
	public String toString() {
		return "RemoteOffice [active=" + active + ", remoteOfficeNumber=" + remoteOfficeNumber + "]";
	}

	@Override
	public RemoteOffice clone() {
		return new RemoteOffice(active, remoteOfficeNumber);
	}
}
