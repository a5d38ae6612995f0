/*
 * Supplies two RxJava schedulers, each backed by its own HandlerThread, so work scheduled on
 * messagingIO() or lifecycles() runs one item at a time on that thread's looper. Each scheduler is
 * created on first request with double-checked locking on the class. destroy() quits both threads
 * but leaves the cached schedulers in place.
 */
package com.lanvino.common.util.reactive;

import android.os.HandlerThread;
import android.support.annotation.NonNull;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Utility class for producing specific Schedulers.
 */
public class CustomSchedulers {

    private static Scheduler messagingIoScheduler;

    @NonNull
    public static Scheduler messagingIO() {
        // The outer check skips locking once the scheduler exists, and the inner check under the
        // class lock stops two callers from each creating one.
        if (messagingIoScheduler == null) {
            synchronized (CustomSchedulers.class) {
                if (messagingIoScheduler == null) {
                    messagingIoScheduler = AndroidSchedulers.from(messagingIoThread.getLooper());
                }
            }
        }
        return messagingIoScheduler;
    }

    /**
     * A single Scheduler to be used for Android Component lifecycle events.
     */
    private static Scheduler componentLifecycleScheduler;

    @NonNull
    public static Scheduler lifecycles() {
        if (componentLifecycleScheduler == null) {
            synchronized (CustomSchedulers.class) {
                if (componentLifecycleScheduler == null) {
                    componentLifecycleScheduler = AndroidSchedulers.from(componentLifecycleThread.getLooper());
                }
            }
        }
        return componentLifecycleScheduler;
    }

    private static final HandlerThread messagingIoThread = new HandlerThread("Messaging_IO_HandlerThread");
    private static final HandlerThread componentLifecycleThread = new HandlerThread("ComponentLifecycle_HandlerThread");

    static {
        // Static fields are set before this block runs, and both run during class initialization,
        // so the threads are started before any caller reaches getLooper, which waits until the
        // looper exists.
        messagingIoThread.start();
        componentLifecycleThread.start();
    }

    public static void destroy() {
        messagingIoThread.quit();
        componentLifecycleThread.quit();
    }

}
