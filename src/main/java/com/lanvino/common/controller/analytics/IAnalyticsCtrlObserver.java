package com.lanvino.common.controller.analytics;

import com.lanvino.common.controller.IRealCtrlObserver;

/**
 * Observer type for the analytics controller; it adds nothing beyond IRealCtrlObserver.
 */
public interface IAnalyticsCtrlObserver extends IRealCtrlObserver {
}
