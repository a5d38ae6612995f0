/*
 * Stand-in for HockeySDK's LocaleManager, which the served HockeySDK (4.1.3, also 5.2.0) no longer
 * holds: it loaded the crash dialog's texts in the device's language; the served HockeySDK takes
 * them from its own resources, so there is nothing left to load.
 */
package net.hockeyapp.android;

import android.content.Context;

public class LocaleManager {

    public static void initialize(Context context) {
    }
}
