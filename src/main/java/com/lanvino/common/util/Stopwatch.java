package com.lanvino.common.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Represents a stopwatch, useful for timing/benchmarking executed code.
 * 
 */
public class Stopwatch {
    
    private final static String LOG_TAG = "Stopwatch";
    
    private boolean mCached;
    
    private String mDescription;
    private boolean mPaused;
    private double mStartTime;
    private double mElapsedTime;    
    /**
     * Shared by every Stopwatch instance, so cached messages from different watches interleave and
     * any instance's flush() empties them all.
     */
    private static StringBuilder sMessageCache = new StringBuilder();
    private static HashMap<String, ArrayList<Double>> sResultsCache = new HashMap<String, ArrayList<Double>>();
    
    private static double getTimer() {
        long timeNanoSec = System.nanoTime();
        // Seconds as a double; for example 2,500,000 ns gives 0.0025 s.
        return timeNanoSec / 1e9;
    }
    
    /**
     * Returns current stack depth of a caller.
     * @return stack depth presented as number
     */
    private static int getCallerStackDepth() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Skips the frames that getStackTrace and the Stopwatch methods themselves add before the
        // caller is reached.
        final int startDepth = 4;
        final int maxDepth = 10;
    
        // find the first frame outside of this class
        int depth = 1;
        // Only frames 4 to 9 are searched; if all of them are inside Stopwatch, depth stays 1.
        for (int i = startDepth; i < maxDepth; ++i) {
            StackTraceElement stackElem = stack[i];
            if (!stackElem.getClassName().endsWith(".Stopwatch")) {
                // Relative depth of the first outside frame: a match at index 4 gives 1, at index
                // 6 gives 3.
                depth = ((i-startDepth) + 1);
                break;
            }
        }
        return depth;
    }
    
    /**
     * Create stopwatch and start it immediately. Does not record timing.
     */
    public Stopwatch() {
        start(null, false);
    }
    
    /**
     * Create stopwatch and start it immediately. Does not record timing.
     * @param cached
     *            flag to indicate whether list-queue should be used for
     *            messaging. When this flag is on, the messages list queue must
     *            be flushed explicitly, calling flush().
     */
    public Stopwatch(boolean cached) {
        start(null, cached);
    }
    
    /**
     * Create stopwatch and start it immediately. Records timing and logs to
     * "Debug" output.
     * 
     * @param logDesc
     *            log message description
     */
    public Stopwatch(String logDesc) {
        start(logDesc, false);
    }
    
    /**
     * Create stopwatch and start it immediately. Records timing and logs to
     * "Debug" output.
     * 
     * @param logDesc
     *            log message description
     * @param cached
     *            flag to indicate whether list-queue should be used for
     *            messaging. When this flag is on, the messages list queue must
     *            be flushed explicitly, calling flush().
     */
    public Stopwatch(String logDesc, boolean cached) {
        start(logDesc, cached);
    }
    
    /**
     * Start watch, can be called again as restart.
     */
    public void start() {
        start(mDescription, mCached);
    }
    
    /**
     * Start watch, can be called again as restart.
     * @param cached
     *            flag to indicate whether list-queue should be used for
     *            messaging. When this flag is on, the messages list queue must
     *            be flushed explicitly, calling flush().
     */    
    public void start(boolean cached) {
        start(mDescription, cached);
    }

    /**
     * Start watch, can be called again as restart.
     * @param logDesc
     *            log message description
     */
    public void start(String logDesc) {
        start(logDesc, mCached);
    }
    
    /**
     * Start watch, can be called again as restart.
     * @param logDesc
     *            log message description
     * @param cached
     *            flag to indicate whether list-queue should be used for
     *            messaging. When this flag is on, the messages list queue must
     *            be flushed explicitly, calling flush().
     */
    public void start(String logDesc, boolean cached) {
        mDescription = logDesc;
        mPaused = false;
        mCached = cached;
        // Elapsed time is cleared on every start, so a restart never carries over time from an
        // earlier run.
        mElapsedTime = 0l;
        logStart(logDesc);
        // Taken after logging so the time spent writing the start message is not counted.
        mStartTime = getTimer();
        // setting this should be after log output
    }
    
    /**
     * Stop stopwatch, without flushing the log queue.
     */
    public void stop() {
        stop(mDescription, false);
    }
    
    /**
     * Stop stopwatch, maybe also flushing the log queue.
     * @param flush true for immediate flushing of accumulated messages. 
     * If false, flush will have to be called explicitly.
     */
    public void stop(boolean flush) {
        stop(mDescription, flush);
    }
    
    /**
     * Stop stopwatch, without flushing the log queue.
     * @param logDesc description for message log, if null nothing is logged
     */
    public void stop(String logDesc) {
        stop(logDesc, false);
    }
    
    /**
     * Stop stopwatch, maybe also flushing the log queue.
     * @param logDesc description for message log, if null nothing is logged
     * @param flush true for immediate flushing of accumulated messages. 
     * If false, flush will have to be called explicitly.
     */
    public void stop(String logDesc, boolean flush) {
        // first check for paused, to avoid double adding
        if (started()) {
            if (!paused()) {
                mElapsedTime += getTimer() - mStartTime;
            }
            mPaused = false;
            // A start time of 0 marks the watch as stopped; started() tests for exactly this
            // value.
            mStartTime = 0;
            if (logDesc!=null) {
                logElapsed(logDesc);            
            }
        }
        if (flush) {
            flush();
        }
    }

    /**
     * Resets elapsed time to 0, but the stop watch remains in started state.
     * Logging with be also performed (if not cached).
     */
    public void restart() {
        // Logs the elapsed time under the current description, then starts again from zero with
        // the same description and cache mode.
        stop();
        start();
    }
    
    /**
     * Pause clock, without log output. If needed, call
     * logElapsed(description) explicitly.
     */
    public void pause() {
        if (started() && !paused()) {
            mElapsedTime += getTimer() - mStartTime;
            mPaused = true;
        }
    }

    /**
     * Pause clock, with log output.
     * 
     * @param logDesc
     *            description for message log
     */
    public void pause(String logDesc) {
        pause();
        // Logs even when the watch was not running, reporting whatever elapsed time is already
        // stored.
        logElapsed(logDesc);
    }
    
    /**
     * Resume clock, without log output. If needed, call a log method
     * explicitly.
     */
    public void resume() {
        if (started() && paused()) {
            // Only the start point moves; time stored before the pause is kept in mElapsedTime.
            mStartTime = getTimer();
            mPaused = false;
        }
    }    
    
    public boolean started() {
        // A nanoTime reading of exactly 0 would also look like "not started"; this is treated as
        // unreachable in practice.
        return (mStartTime != 0L);
    }
    
    public boolean paused() {
        return mPaused;
    }
    
    /**
     * Get elapsed time in seconds.
     * @return elapsed in seconds
     */
    public double elapsedSec() {
        return mElapsedTime;
    }
    
    /**
     * Get elapsed time in nano seconds (1sec==1e9nanosec)
     * @return elapsed in nano-second
     */
    public long elapsedNano() {
        // Truncates toward zero; 0.0000015 s gives 1500 ns.
        return (long)(mElapsedTime * 1e9);
    }

    /**
     * Get elapsed time in micro seconds (1sec==1e6microsec)
     * @return elapsed in micro-second
     */    
    public long elapsedMicro() {
        return (long)(mElapsedTime * 1e6);
    }

    /**
     * Get elapsed time in milli second (1sec==1000millisec)
     * @return elapsed in milli-second
     */    
    public long elapsedMilli() {
        return (long)(mElapsedTime * 1000);
    }

    /**
     * Get human readable elapsed time
     * @return String in format like "0.002334 sec (2 millisec)"
     */    
    public String elapsedHuman() {
        return humanTimeStr(mElapsedTime);
    }

    /**
     * Returns human readable elapsed time
     * @param elapsedTime
     * @return String in format like "0.002334 sec (2 millisec)"
     */
    public static String humanTimeStr(double elapsedTime) {
        // Below one second, the exact seconds are shown with a rounded count in the largest unit
        // under 1000, for example 0.002334 gives "0.002334 sec (2 millisec)".
        if (elapsedTime < 1) {
            double humanElapsed = 0;
            String humanTime = "";
            if (elapsedTime < 1e-6) {
                humanElapsed = elapsedTime * 1e9; // nano-sec
                humanTime = "nanosec";
            } else if (elapsedTime < 1e-3) {
                humanElapsed = elapsedTime * 1e6; // micro-sec
                humanTime = "microsec";
            } else {
                humanElapsed = elapsedTime * 1e3; // milli-sec
                humanTime = "millisec";
            }
            return String.format("%.6f sec (%d %s)", 
                    elapsedTime,
                    Math.round(humanElapsed),
                    humanTime);            
        } else {
            // One second and above uses four significant digits, for example 12.3456 gives "12.35
            // sec".
            return String.format("%.4G sec", 
                    elapsedTime);
        }
    }

    /**
     * Returns simple human readable elapsed time
     * @param elapsedTime
     * @return String in format like "2 ms"
     */
    public static String simpleHumanTimeStr(double elapsedTime) {
        if (elapsedTime < 1e-6) {
            return String.format("%d nano", 
                    Math.round(elapsedTime * 1e9));
        } else if (elapsedTime < 1e-3) {
            return String.format("%d micro", 
                    Math.round(elapsedTime * 1e6));
        } else if (elapsedTime < 1) {
            return String.format("%d ms", 
                    Math.round(elapsedTime * 1e3));
        } else {
            return String.format("%.4G sec", 
                    elapsedTime);
        }
    }
    
    public void logStart(String logDesc) {
        final String message = (TextUtils.isEmpty(logDesc)) 
                ? "Started" 
                : "Started [" + logDesc + "]";
        // In cached mode the start message is dropped entirely rather than queued.
        if (!mCached) {
            Log.d(LOG_TAG, 
                    message, 
                    getCallerStackDepth());
        }
    }
    
    /**
     * The static caches are guarded by the class lock, shared by every watch.
     */
    public synchronized void logElapsed(String logDesc) {
        final String elapsedStr = elapsedHuman();
        final String message = (TextUtils.isEmpty(logDesc)) 
                ? "Elapsed time: " + elapsedStr 
                : "Elapsed time [" + logDesc + "]: " + elapsedStr;
        if (mCached) {
            synchronized (Stopwatch.class) {
                sMessageCache.append(message).append('\n');
                // Results are grouped by description; a null description forms its own group in the
                // HashMap.
                if (sResultsCache.containsKey(logDesc)) {
                    ArrayList<Double> elapsedList = sResultsCache.get(logDesc);
                    elapsedList.add(mElapsedTime);
                } else {
                    ArrayList<Double> elapsedList = new ArrayList<Double>();
                    elapsedList.add(mElapsedTime);
                    sResultsCache.put(logDesc, elapsedList);
                }
            }
        } else {
            Log.d(LOG_TAG, message, getCallerStackDepth());
        }
    }
    
    public synchronized void flush() {
        synchronized (Stopwatch.class) {
            if (sMessageCache.length() > 0) {
                // trim final line feed
                sMessageCache.deleteCharAt(sMessageCache.length()-1);
                Log.d(LOG_TAG, sMessageCache.toString(), getCallerStackDepth());
                sMessageCache.setLength(0);
                // Clearing the results here means a later flushResults() has nothing left to report.
                sResultsCache.clear();
            }
        }
    }

    public synchronized void flushResults() {
        synchronized (Stopwatch.class) {
            if (sResultsCache.size() > 0) {
                final StringBuffer sb = new StringBuffer();
                double totalElapsedTime = 0;
                // HashMap order, so groups are not printed in the order they were recorded.
                for (String logDesc : sResultsCache.keySet()) {
                    sb.append("Results [" + logDesc + "]: ");
                    ArrayList<Double> elapsedList = sResultsCache.get(logDesc);
                    double groupElapsedTime = 0; 
                    boolean isNextItem = false;
                    for (Double elapsedTime : elapsedList) {
                        if (isNextItem) {
                            sb.append(", ");
                        } else {
                            isNextItem = true;
                        }
                        sb.append(simpleHumanTimeStr(elapsedTime));
                        groupElapsedTime += elapsedTime;
                    }
                    // Total and average are shown only when a group holds more than one timing.
                    if (elapsedList.size() > 1) {
                        double averageGroupElapsedTime = groupElapsedTime / elapsedList.size();
                        sb.append(" (total: " + simpleHumanTimeStr(groupElapsedTime) + ", avg: " + simpleHumanTimeStr(averageGroupElapsedTime) + ")");
                    }
                    sb.append('\n');
                    totalElapsedTime += groupElapsedTime;
                }
                if (sResultsCache.size() > 1) {
                    sb.append("Accumulated elapsed time: " + simpleHumanTimeStr(totalElapsedTime) + "\n");
                }
                // trim last \n
                Log.d(LOG_TAG, sb.substring(0, sb.length()-1), getCallerStackDepth());
                sMessageCache.setLength(0);
                sResultsCache.clear();
            }
        }
    }

    public int resultsCount(String matchDesc) {
        synchronized (Stopwatch.class) {
            int count = 0;
            for (String logDesc : sResultsCache.keySet()) {
                // A null matchDesc matches every group.
                if (matchDesc!=null && !matchDesc.equals(logDesc)) {
                    // do not process
                    continue;
                }
                ArrayList<Double> elapsedList = sResultsCache.get(logDesc);
                count += elapsedList.size();
            }
            return count;
        }
    }

    public int resultsCount() {
        return resultsCount(null);
    }

    public double resultsTotalSec(String matchDesc) {
        synchronized (Stopwatch.class) {
            double totalSec = 0.0;
            for (String logDesc : sResultsCache.keySet()) {
                if (matchDesc!=null && !matchDesc.equals(logDesc)) {
                    // do not process
                    continue;
                }
                ArrayList<Double> elapsedList = sResultsCache.get(logDesc);
                for (Double elapsedTime : elapsedList) {
                    totalSec += elapsedTime;
                }
            }
            return totalSec;
        }
    }

    public double resultsTotalSec() {
        return resultsTotalSec(null);
    }

    public double resultsAverageSec(String matchDesc) {
        synchronized (Stopwatch.class) {
            double totalSec = 0.0;
            int count = 0;
            for (String logDesc : sResultsCache.keySet()) {
                if (matchDesc!=null && !matchDesc.equals(logDesc)) {
                    // do not process
                    continue;
                }
                ArrayList<Double> elapsedList = sResultsCache.get(logDesc);
                for (Double elapsedTime : elapsedList) {
                    totalSec += elapsedTime;
                    count++;
                }
            }
            // Returns -1.0 when nothing matched, so callers can tell "no samples" apart from an
            // average of zero.
            return count>0 ? totalSec / count : -1.0;
        }
    }

    public double resultsAverageSec() {
        return resultsAverageSec(null);
    }

}
