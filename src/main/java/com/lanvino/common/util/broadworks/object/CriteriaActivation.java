package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

/**
 * Activation state of one selective criteria of a BroadWorks Anywhere location.
 */
public class CriteriaActivation implements Serializable {

	private static final long serialVersionUID = -3436638895509621558L;

	private String criteriaName;
	private boolean active;
	private String uri;

	public CriteriaActivation() {
	}

	public CriteriaActivation(String criteriaName, boolean active, String uri) {
		this.criteriaName = criteriaName;
		this.active = active;
		this.uri = uri;
	}

	public String getCriteriaName() {
		return criteriaName;
	}

	public void setCriteriaName(String criteriaName) {
		this.criteriaName = criteriaName;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return "CriteriaActivation [criteriaName=" + criteriaName + ", active=" + active + ", uri=" + uri + "]";
	}

	@Override
	public CriteriaActivation clone() {
		return new CriteriaActivation(criteriaName, active, uri);
	}
}
