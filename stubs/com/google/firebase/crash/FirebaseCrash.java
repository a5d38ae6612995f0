package com.google.firebase.crash;

/**
 * Stand-in for Firebase Crash Reporting (firebase-crash, not served): nothing is sent anywhere;
 * what the app would report goes to the Android log instead.
 */
public final class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    /** Logs the line; the real service would attach it to the next crash report. */
    public static void logcat(int priority, String tag, String msg) {
        android.util.Log.println(priority, tag, msg);
    }

    /** Logs the non-fatal exception the real service would upload. */
    public static void report(Throwable throwable) {
        android.util.Log.e(TAG, "Non-fatal exception", throwable);
    }
}
