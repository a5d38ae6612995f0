/*
 * Turns the application's per-activity lifecycle callbacks into process-wide foreground and
 * background events for one Listener. attach registers callbacks that count started and resumed
 * activities. The first resume after a background fires onForeground. When the resumed count drops
 * to zero, a delayed runnable waits TIMEOUT_MS, marks the pause and, if no activity is started,
 * fires onBackground. The singleton's handler and listener are set only in attach, so init must
 * run before activities start, on a thread with a Looper.
 */
package com.lanvino.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.VisibleForTesting;

import com.lanvino.common.uiframework.activities.ActivityLifecycleCallbacksAdapter;

public final class ProcessLifecycleTracker {

    interface Listener {

        void onForeground();

        void onBackground();
    }

    @VisibleForTesting
    static final long TIMEOUT_MS = 700;

    private int mResumedCounter;

    private int mStartedCounter;

    private Handler mHandler;

    /**
     * Set only once the delayed runnable runs with nothing resumed; it gates both onForeground in
     * activityResumed and onBackground in dispatchStopIfNeeded.
     */
    private boolean mPauseSent = true;

    private boolean mStopSent = true;

    /**
     * True until the first onForeground, and again after each onBackground.
     */
    private boolean mBackgroundSent = true;

    private Listener mListener;

    private Runnable mDelayedPauseRunnable = () -> {
        dispatchPauseIfNeeded();
        dispatchStopIfNeeded();
    };

    private static final ProcessLifecycleTracker sInstance = new ProcessLifecycleTracker();

    private ProcessLifecycleTracker() {}

    static void init(Context context, Listener listener) {
        sInstance.attach(context, listener);
    }

    void activityStarted() {
        mStartedCounter++;
        if (mStartedCounter == 1 && mStopSent) {
            mStopSent = false;
        }
    }

    void activityResumed() {
        mResumedCounter++;
        // Only the 0 to 1 transition matters; resuming a second activity while another is resumed
        // changes nothing but the count.
        if (mResumedCounter == 1) {
            if (mPauseSent) {
                if (mBackgroundSent) {
                    mListener.onForeground();
                    mBackgroundSent = false;
                }
                mPauseSent = false;
            } else {
                // The pause is still pending, so it is cancelled: A pauses at 0 ms and B resumes
                // at 300 ms, so the runnable due at 700 ms never runs and no events fire.
                mHandler.removeCallbacks(mDelayedPauseRunnable);
            }
        }
    }

    void activityPaused() {
        mResumedCounter--;
        if (mResumedCounter == 0) {
            mHandler.postDelayed(mDelayedPauseRunnable, TIMEOUT_MS);
        }
    }

    void activityStopped() {
        mStartedCounter--;
        // This fires onBackground only if the delayed pause already ran; if the stop comes sooner,
        // the runnable checks the started count itself when it runs.
        dispatchStopIfNeeded();
    }

    private void dispatchPauseIfNeeded() {
        if (mResumedCounter == 0) {
            mPauseSent = true;
        }
    }

    private void dispatchStopIfNeeded() {
        if (mStartedCounter == 0 && mPauseSent) {
            mStopSent = true;
            mBackgroundSent = true;
            mListener.onBackground();
        }
    }

    void attach(Context context, Listener listener) {
        // The no-argument Handler binds to the calling thread's Looper, so the delayed runnable
        // runs on that thread.
        mHandler = new Handler();
        mListener = listener;
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {

            @Override
            public void onActivityStarted(Activity activity) {
                activityStarted();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ProcessLifecycleTracker.this.activityResumed();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ProcessLifecycleTracker.this.activityPaused();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityStopped();
            }
        });
    }

}
