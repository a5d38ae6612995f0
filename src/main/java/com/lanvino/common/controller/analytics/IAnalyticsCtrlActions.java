/*
 * Operations shared by the analytics forwarding controller and its brand-specific delegates:
 * readiness, teardown, event collection, and a call-analytics flag.
 */
package com.lanvino.common.controller.analytics;

public interface IAnalyticsCtrlActions {
    // Methods.

    void readyCtrl();
    void collectAnalyticsData(AnalyticsControllerConstants.EAnalyticsEvents anAnalyticsEvent);
    void collectAnalyticsData(AnalyticsData theAnalyticsData);
    void destroyCtrl();
    boolean isCallAnalyticsEnabled();
}
