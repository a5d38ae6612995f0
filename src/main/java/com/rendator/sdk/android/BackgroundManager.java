package com.rendator.sdk.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.RequiresPermission;

import com.rendator.sdk.Log;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Android-specific background manager.
 * This handles acquiring the wakelock when instructed by the SDK, and also releasing the wakelock when instructed.
 */
public class BackgroundManager {

    PendingIntent pi;
    BroadcastReceiver br;
    AlarmManager am;
    PowerManager pm;
    PowerManager.WakeLock wakeLock = null;
    private final Lock lock = new ReentrantLock();
    long lastAlarm = 0;
    Context appContext;
    long nativeHandle;

    /**
     * The SDK starts out holding the wake lock, because setup() acquires it before any alarm has
     * been scheduled.
     */
    public BackgroundManager(long nativeHandle, Context context) {
        this.nativeHandle = nativeHandle;
        appContext = context;
        setup(appContext);
    }
    /**
     * When the SDK calls onSelect() we intercept the call so that we can handle the wakelock.
     * @param wakeMeIn delay in milliseconds until the alarm should fire
     */
    public void onSelect(int wakeMeIn) {
        Log.v("CPCAPI2", "BackgroundManager::onSelect(..) - " + wakeMeIn);

        try {
            lock.lock();

            // Only schedule when the next alarm would be at least 10 seconds after the last one
            if (SystemClock.elapsedRealtime() - lastAlarm + wakeMeIn >= (long) 10000.0)
            {

                // Use setExactAndAllowWhileIdle() for API >= 23 so the alarm also fires while dozing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // All three branches reuse the same PendingIntent, so each new schedule
                    // replaces the pending alarm instead of adding another one.
                    am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, (SystemClock.elapsedRealtime() + wakeMeIn), pi);
                } else {
                    //dozing doesn't exist before API 23, use alarm wth v19 specifications
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, (SystemClock.elapsedRealtime() + wakeMeIn), pi);
                    } else {
                        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, (SystemClock.elapsedRealtime() + wakeMeIn), pi);
                    }
                }
                // Release the wake lock
                if (wakeLock != null) {
                    Log.v("CPCAPI2", "BackgroundManage wakeLock release");
                    wakeLock.release();
                    wakeLock = null;
                }
            }

        } finally {
            lock.unlock();
        }

    }

    @RequiresPermission(android.Manifest.permission.WAKE_LOCK)
    public void setup(Context context)
    {
        // Set up a broadcast receiver so that we can get a wakelock to call into the SDK when the alarm fires
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.v("CPCAPI2", "BackgroundManager BroadcastReceiver invoked");
                // lastAlarm is written before the lock is taken, and onSelect reads it while
                // holding the lock.
                lastAlarm = SystemClock.elapsedRealtime();

                try {
                    lock.lock();
                    // If the lock is already held, it is not acquired a second time. One release
                    // in onSelect or disable then balances it.
                    if (wakeLock == null) {
                        Log.v("CPCAPI2", "BackgroundManager wakeLock acquire");

                        /**
                         * PARTIAL_WAKE_LOCK: Ensures that the CPU is running; the screen and keyboard backlight will be allowed to go off.
                         */
                        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPCAPI2WakelockTag");
                        wakeLock.acquire();
                    }
                } finally {
                    lock.unlock();
                }


                // The native call is made after the lock is released, so work the SDK does from
                // here (including re-entering onSelect) runs while the wake lock is held.
                notifyBackgroundManagerOfResume(nativeHandle);
            }
        };
        am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // The receiver is registered before the PendingIntent exists, so no alarm can fire without
        // a receiver in place.
        context.registerReceiver(br, new IntentFilter("com.rendator.sdk.android.wakeywakey"));
        pi = PendingIntent.getBroadcast(context, 0, new Intent("com.rendator.sdk.android.wakeywakey"), 0);
        // The wake lock is acquired during setup, so the CPU stays awake until the SDK's first
        // onSelect schedules an alarm.
        try {
            lock.lock();
            if (wakeLock == null) {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPCAPI2WakelockTag");
                wakeLock.acquire();
            }
        } finally {
            lock.unlock();
        }

    }


    public void disable()
    {
        // br is set to null after unregistering, so a second disable() does not unregister twice.
        // The alarm itself is not cancelled here.
        if (br != null && appContext != null) {
            appContext.unregisterReceiver(br);
            br = null;
        }

        try {
            lock.lock();

            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        } finally {
            lock.unlock();
        }
    }


    // Notifies the native SDK that it has been woken up
    private native void notifyBackgroundManagerOfResume(long nativeHandle);

}
