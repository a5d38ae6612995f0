/*
 * Declares one deprecated callback method that takes no arguments and returns nothing.
 */
package com.lanvino.common.controller.analytics.rogers;

@Deprecated
public interface IRogersAnalyticsCtrlEvents {
    @Deprecated
    public void doSomething();
}
