/*
 * Holds one analytics event together with a map of named parameters. A null event is replaced by
 * EAnalyticsEvent_None, so getAnalyticsEvent never returns null. convetToBundle flattens the
 * parameters into a Bundle of strings, for consumers that take a Bundle.
 */
package com.lanvino.common.controller.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsData {
    // Variables.

    private AnalyticsControllerConstants.EAnalyticsEvents mAnalyticsEvent;
    /**
     * Setting the same key again replaces the earlier value, and null values are allowed.
     */
    private Map<String, Object> mParams;

    // Constructor.

    public AnalyticsData(AnalyticsControllerConstants.EAnalyticsEvents theAnalyticsEvent) {
        mAnalyticsEvent = theAnalyticsEvent != null ? theAnalyticsEvent : AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_None;
        mParams = new HashMap<String, Object>();
    }

    // Getters / Setters.

    public AnalyticsControllerConstants.EAnalyticsEvents getAnalyticsEvent() {
        return mAnalyticsEvent;
    }
    public Object getParam(String theKey) {
        return mParams.get(theKey);
    }
    public void setParam(String theKey, Object theValue) {
        mParams.put(theKey, theValue);
    }
    public boolean containsParam(String theKey) {
        // A null or empty key returns false without looking in the map, even if such a key was
        // stored with setParam.
        return TextUtils.isEmpty(theKey) ? false : mParams.containsKey(theKey);
    }
    public Bundle convetToBundle() {
        Bundle vBundle = new Bundle();
        for(String vKey : mParams.keySet()) {
            // Every parameter value is stored as its String form; a null value stays null.
            Object vValue = mParams.get(vKey);
            vBundle.putString(vKey, vValue != null ? vValue.toString() : null);
        }
        return vBundle;
    }
}
