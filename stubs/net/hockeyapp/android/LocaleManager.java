/*
 * Stand-in for HockeySDK's LocaleManager, which HockeySDK 5.2.0 (the served one) no longer holds:
 * it loaded the crash dialog's texts in the device's language; the served HockeySDK takes them from
 * its own resources, so there is nothing left to load.
 */
package net.hockeyapp.android;

import android.content.Context;

public class LocaleManager {

    public static void initialize(Context context) {
    }
}
