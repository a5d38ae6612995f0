package com.rendator.sdk.android;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the SDK's Android work (event processing, audio routing, timers) on the main thread.
 */
public final class Async {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private Async() {
    }

    public static void post(Runnable r) {
        handler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    /**
     * Removes the pending runnables posted with the given token; a null token removes all.
     */
    public static void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
