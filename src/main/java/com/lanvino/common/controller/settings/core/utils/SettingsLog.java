/*
 * Wraps the shared Log utility so every settings message gets a "SettingsLog:" tag prefix and
 * caller text appended to the message, with debug output gated by a compile-time level. d and dv
 * print only when DEBUG_LOG_LEVEL reaches BASIC or VERBOSE, while i, w and e always forward to
 * Log.println and leave filtering to the platform log level. The overloads that take a Throwable
 * write the message first and then dump the stack trace separately through printStackTrace rather
 * than through Log.
 */
package com.lanvino.common.controller.settings.core.utils;

import android.text.TextUtils;

import com.lanvino.common.util.Log;

public class SettingsLog {

    public static final int DEBUG_LOG_LEVEL_NONE = 0;
    public static final int DEBUG_LOG_LEVEL_BASIC = 1;
    public static final int DEBUG_LOG_LEVEL_VERBOSE = 2;

    /**
     * Controls whether SettingsLog debug logs (SettingsLog.d, SettingsLog.dv...) should be printed or not.<br>
     * Possible values are:<br>
     * - SettingsLog.DEBUG_LOG_LEVEL_NONE - no logs are being printed.<br>
     * - SettingsLog.DEBUG_LOG_LEVEL_BASIC - only 'debug' logs are being printed.<br>
     * - SettingsLog.DEBUG_LOG_LEVEL_VERBOSE - 'debug' and 'dverbose' logs are being printed.
     */
    public static final int DEBUG_LOG_LEVEL = DEBUG_LOG_LEVEL_VERBOSE;

    private static final String TAG = SettingsLog.class.getSimpleName();

    public static String getOwnerDisplayStr(String owner) {
        // Null and empty owners both map to the placeholder label, so a global owner never shows
        // as a blank in log text.
        return TextUtils.isEmpty(owner) ? "<global_owner>" : owner;
    }

    /**
     * log for debug level <br>
     * appears only if {@code SettingsLog.DEBUG_LOG_LEVEL >= SettingsLog.DEBUG_LOG_LEVEL_BASIC}
     */
    public static void d(String tag, String msg) {
        // For example, with DEBUG_LOG_LEVEL at NONE (0) the test 0 >= 1 fails, so neither the
        // caller lookup nor the print runs.
        if (DEBUG_LOG_LEVEL >= DEBUG_LOG_LEVEL_BASIC) {

            String caller = Log.getCallerStackStr(0);
            // The tag becomes "SettingsLog:" plus the given tag, and the caller text is joined
            // straight onto the message with no separator.
            Log.println(Log.DEBUG, TAG + ":" + tag, msg + caller);
        }
    }

    /**
     * log for debug level plus an exception <br>
     * appears only if {@code SettingsLog.DEBUG_LOG_LEVEL >= SettingsLog.DEBUG_LOG_LEVEL_BASIC}
     */
    public static void d(String tag, String msg, Throwable t) {
        if (DEBUG_LOG_LEVEL >= DEBUG_LOG_LEVEL_BASIC) {

            String caller = Log.getCallerStackStr(0);
            Log.println(Log.DEBUG, TAG + ":" + tag, msg + caller);
            // The trace goes to standard error after the log line, so it carries neither the tag
            // nor the log level.
            t.printStackTrace();
        }
    }

    /**
     * verbose debug log <br>
     * appears only if {@code SettingsLog.DEBUG_LOG_LEVEL >= SettingsLog.DEBUG_LOG_LEVEL_VERBOSE}
     */
    public static void dv(String tag, String msg) {
        // This needs the highest level, so at BASIC (1) the test 1 >= 2 fails and verbose messages
        // are dropped while d still prints.
        if (DEBUG_LOG_LEVEL >= DEBUG_LOG_LEVEL_VERBOSE) {

            String caller = Log.getCallerStackStr(0);
            Log.println(Log.DEBUG, TAG + ":" + tag, msg + caller);
        }
    }

    /**
     * verbose debug log plus an exception <br>
     * appears only if {@code SettingsLog.DEBUG_LOG_LEVEL >= SettingsLog.DEBUG_LOG_LEVEL_VERBOSE}
     */
    public static void dv(String tag, String msg, Throwable t) {
        if (DEBUG_LOG_LEVEL >= DEBUG_LOG_LEVEL_VERBOSE) {

            String caller = Log.getCallerStackStr(0);
            Log.println(Log.DEBUG, TAG + ":" + tag, msg + caller);
            t.printStackTrace();
        }
    }

    /**
     * log for info level <br>
     * appears always according to Android log level
     */
    public static void i(String tag, String msg) {

        String caller = Log.getCallerStackStr(0);
        Log.println(Log.INFO, TAG + ":" + tag, msg + caller);
    }

    /**
     * log for warning level <br>
     * appears always according to Android log level
     */
    public static void w(String tag, String msg) {

        String caller = Log.getCallerStackStr(0);
        Log.println(Log.WARN, TAG + ":" + tag, msg + caller);
    }

    /**
     * log for warning level plus an exception <br>
     * appears always according to Android log level
     */
    public static void w(String tag, String msg, Throwable t) {

        String caller = Log.getCallerStackStr(0);
        Log.println(Log.WARN, TAG + ":" + tag, msg + caller);
        t.printStackTrace();
    }

    /**
     * log for error level <br>
     * appears always according to Android log level
     */
    public static void e(String tag, String msg) {

        String caller = Log.getCallerStackStr(1);
        Log.println(Log.ERROR, TAG + ":" + tag, msg + caller);
    }

    /**
     * log for error level plus an exception <br>
     * appears always according to Android log level
     */
    public static void e(String tag, String msg, Throwable t) {

        String caller = Log.getCallerStackStr(0);
        Log.println(Log.ERROR, TAG + ":" + tag, msg + caller);
        t.printStackTrace();
    }

}
