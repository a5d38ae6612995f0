/*
 * Success or Failure outcome carrying an optional details object.
 */
package com.lanvino.common.controller.settings_old.itsp;

public enum EItspResult {
	Success, Failure;
	/**
	 * Each constant is one shared instance, so details set on it are seen by every user.
	 */
	private Object mMoreDetails = null;

	public Object getMoreDetails() {
		return mMoreDetails;
	}

	public void setMoreDetails(Object moreDetails) {
		mMoreDetails = moreDetails;
	}
}
