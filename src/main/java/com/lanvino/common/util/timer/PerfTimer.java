package com.lanvino.common.util.timer;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * <h1>Util for measuring and displaying processing time.</h1>
 *
 * <b>Usage</b>:
 * PerfTimer.tag(TAG)<br>
 * PerfTimer.start(their operation)<br>
 *     <br>
 *     <...<...........> operation takes N units of time ...>
 *     <br>
 *     PerfTimer.tick() // number of tick calls must be equal to the number of start calls<br>
 *
 */
public final class PerfTimer {
    private final static String TAG = PerfTimer.class.getSimpleName();
    /**
     * Parallel lists indexed by the tracking depth: entry i of events and entry i of times belong
     * to the same start() call.
     */
    private final static List<Long> times = Collections.synchronizedList(new LinkedList<>());
    private final static List<String> events = Collections.synchronizedList(new LinkedList<>());
    /**
     * Count of open start() calls; also the index one past the newest entry in both lists, so
     * tick() always closes the most recent start (LIFO).
     */
    private final static AtomicInteger counter = new AtomicInteger(0);
    private final static AtomicBoolean verbose = new AtomicBoolean(false);
    private static final AtomicReference<String> tag = new AtomicReference<>(TAG);

    private PerfTimer() {
    }

    /**
     * Enable or disable detailed console messages
     * @param verbose if true than it enables detailed console messages
     */
    public static void setVerbose(boolean verbose) {

        // getAndSet makes the check and update one atomic step, so only a real change of mode is
        // logged.
        boolean oldVerbose = PerfTimer.verbose.getAndSet(verbose);
        if(oldVerbose != verbose) {
            Log.d(tag.get(), "Verbose mode turned " + (verbose ? "on" : "off"));
        }
    }

    /**
     * Sets a custom TAG that will be used in all console messages.
     * @param tag the given tag.
     */
    public static void tag(@Nullable String tag) {
        // A null tag restores the class name as the tag rather than storing null.
        String oldTag = PerfTimer.tag.getAndSet(tag == null ? TAG : tag);
        if(verbose.get() && !TextUtils.equals(oldTag, tag)) {
            Log.d(PerfTimer.tag.get(), "Tag changed to " + PerfTimer.tag.get());
        }
    }

    /**
     * Start a new event tracker, and assign platform
     * timestamp to it. Eventually, you must call {@link #tick()}
     * @param event event name
     */
    public static void start(@Nullable String event) {
        // The counter is bumped before the list entries are added, so a concurrent tick() can see
        // a count whose entries do not exist yet.
        int counterNew = counter.incrementAndGet();
        if(verbose.get()) {
            Log.d(tag.get(), "Tracking started for '" + event + "'. Now tracking " + counterNew + " points");
        }

        events.add(event);
        // The timestamp is taken last so the log call above is not part of the measured time.
        times.add(System.nanoTime());
    }

    /**
     * Stop the recently started event tracker. If no trackers were started then it does nothing.
     * <b>One call of this method must match one call of {@link #start(String)}.</b>
     */
    public static void tick() {
        // With no open trackers tick() returns quietly; the counter never goes below zero this
        // way.
        if(counter.get() == 0) {
            if(verbose.get()) {
                Log.d(tag.get(), "No events to stop tracing");
            }
            return;
        }

        // The decremented value is the index of the newest entry, e.g. after three starts it is 2.
        int last = counter.decrementAndGet();

        String event = events.get(last);
        events.remove(last);

        // Taken after the event lookup but before the math, so the removal work is not timed.
        long end = System.nanoTime();

        long timeElapsed = end - times.get(last);
        times.remove(last);

        String unit = "ms";

        // Nanoseconds are floored to whole milliseconds, e.g. 2,999,999 ns becomes 2ms.
        timeElapsed = ((int) Math.floor(timeElapsed / 1000000.0));
        String humanTimeMs = timeElapsed + unit;

        if(verbose.get()) {
            Log.d(tag.get(), "Stopped tracking '" + event + "'. Time took: "
                    + humanTimeMs + ". Event counter is now at " + last);
        }

        // Printed whether or not verbose mode is on.
        Log.d(tag.get(), "'" + event + "': " + humanTimeMs);
    }

    /**
     * Use {@link #tick()} instead!
     */
    public static void stop() {
        // Always throws; tick() is the only way to close a tracker.
        throw new IllegalStateException("Can't use #stop() yet, use #tick()");
    }
}
