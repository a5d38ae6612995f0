/*
 * Stand-in for firebase-crash, which no registry serves (Firebase Crash Reporting was shut down):
 * nothing is sent; log lines go to the Android log and reported throwables are logged there.
 */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    public static void logcat(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "Reported (not sent)", throwable);
    }
}
