/*
 * Holds one database row as column name to string value pairs. setValue converts each value with
 * String.valueOf and keeps null as null. getFields returns the map's live key set, which
 * insertCall walks to build its columns.
 */
package com.lanvino.common.controller.analytics.generic.db;

import java.util.HashMap;
import java.util.Set;

public class AnalyticsDO {
	// Variables.

	// stored data; key - db entity; value - db val
	private final HashMap<String, String> mFields = new HashMap<String, String>();

	// Action methods.

	public String getValue(String theFieldName) {
		return mFields.get(theFieldName);
	}
	public void setValue(String theFieldName, Object theValue) {
		String value = theValue != null ? String.valueOf(theValue) : null;
		mFields.put(theFieldName, value);
	}
	public Set<String> getFields() {
		return mFields.keySet();
	}
}
