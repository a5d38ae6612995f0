/*
 * Stand-in for net.hockeyapp.android.LocaleManager, which the served HockeySDK (5.2.0) no longer has:
 * the crash dialog's texts follow the context's locale, which initialize records.
 */
package net.hockeyapp.android;

import android.content.Context;

import java.util.Locale;

public final class LocaleManager {

    private static Locale sLocale = Locale.getDefault();

    private LocaleManager() {
    }

    /** Takes the locale of the context's configuration for the crash reporting texts. */
    public static void initialize(Context context) {
        if (context != null && context.getResources().getConfiguration().getLocales().size() > 0) {
            sLocale = context.getResources().getConfiguration().getLocales().get(0);
        }
    }

    public static Locale getLocale() {
        return sLocale;
    }
}
