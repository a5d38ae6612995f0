/*
 * Runs a timer callback on the main thread: run posts a runnable to a main-looper handler, and
 * that runnable calls onTimeout and logs any throwable so it never escapes.
 */
package com.lanvino.common.util.timer;

import android.os.Handler;
import android.os.Looper;

import com.lanvino.common.util.Log;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    private static final String TAG = TimeoutTask.class.getSimpleName();
    private ITimerTask mTimerTask = null;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTick = () -> {
        try {
            mTimerTask.onTimeout();
        } catch (Throwable t) {
            Log.e(TAG, "Timer exception: " + t.getMessage());
        }
    };

    public TimeoutTask(ITimerTask task) {
        mTimerTask = task;
    }

    @Override
    public void run()    {
        mHandler.post(mTick);
    }

    /**
     * Removes a post that is still queued before cancelling the timer task, so a timeout that has
     * not yet run on the main thread is dropped.
     */
    @Override
    public boolean cancel() {
        mHandler.removeCallbacks(mTick);
        return super.cancel();
    }
}
