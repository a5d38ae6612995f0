/*
 * Sends events and user settings to Firebase Analytics through static calls that keep no state of
 * their own. The send overloads look up a context themselves and pass it to the matching
 * contextSend. contextSend wraps a single value in a one-entry Bundle, under DATA unless a key is
 * given, and hands it to sendEvent. Each Firebase call first needs a non-null context with
 * WAKE_LOCK and ACCESS_NETWORK_STATE granted and logs a warning otherwise; any Throwable the
 * Firebase call throws is caught and dropped. The user ID passes through encryptId before it is
 * set.
 */
package com.lanvino.common.analytics;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.Log;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Static helper methods for common Firebase Analytics interaction.
 */
public final class Analytics {

    private static final String TAG = Analytics.class.getSimpleName();

    /**
     * Bundle key for the overloads that take a value without a caller-supplied key.
     */
    private static final String KEY_SINGLE_DATA = "DATA";

    /**
     * Key that setUserProperty routes to setUserId instead of to an ordinary user property.
     */
    public static final String KEY_USER_ID = "USER_ID";

    //
    // Global Analytics APIs
    //

    public static void send(@NonNull String event) {
        // findContext may return null; contextSend then logs a warning and the event is not sent.
        contextSend(findContext(), event);
    }

    public static void send(@NonNull String event, @NonNull String textData) {
        contextSend(findContext(), event, textData);
    }

    public static void send(@NonNull String event, int intData) {
        contextSend(findContext(), event, intData);
    }

    public static void send(@NonNull String event, @NonNull String dataKey, @NonNull String textData) {
        contextSend(findContext(), event, dataKey, textData);
    }

    public static void send(@NonNull String event, @NonNull String dataKey, int intData) {
        contextSend(findContext(), event, dataKey, intData);
    }

    public static void send(@NonNull String event, @NonNull Bundle bundleData) {
        contextSend(findContext(), event, bundleData);
    }

    //
    // Context-specific Analytics APIs
    //

    public static void contextSend(@Nullable Context context, @NonNull String event) {
        if (context == null) {
            Log.w(TAG, "Analytics event sending needs to have a context");
        } else {
            sendEvent(context, event, null);
        }
    }

    public static void contextSend(@Nullable Context context,
                                   @NonNull  String event,
                                   @NonNull  String textData) {
        if (context == null) {
            Log.w(TAG, "Analytics event sending needs to have a context");
        } else {
            // Capacity 1 matches the one value stored under DATA.
            Bundle data = new Bundle(1);
            data.putString(KEY_SINGLE_DATA, textData);
            sendEvent(context, event, data);
        }
    }

    public static void contextSend(@Nullable Context context,
                                   @NonNull  String event,
                                   int        intData) {
        if (context == null) {
            Log.w(TAG, "Analytics event sending needs to have a context");
        } else {
            Bundle data = new Bundle(1);
            data.putInt(KEY_SINGLE_DATA, intData);
            sendEvent(context, event, data);
        }
    }

    public static void contextSend(@Nullable Context context,
                                   @NonNull  String event,
                                   @NonNull  String dataKey,
                                   @NonNull  String textData) {
        if (context == null) {
            Log.w(TAG, "Analytics event sending needs to have a context");
        } else {
            Bundle data = new Bundle(1);
            data.putString(dataKey, textData);
            sendEvent(context, event, data);
        }
    }

    public static void contextSend(@Nullable Context context,
                                   @NonNull  String event,
                                   @NonNull  String dataKey,
                                   int        intData) {
        if (context == null) {
            Log.w(TAG, "Analytics event sending needs to have a context");
        } else {
            Bundle data = new Bundle(1);
            data.putInt(dataKey, intData);
            sendEvent(context, event, data);
        }
    }

    /**
     * A null bundle is accepted and logged as an event with no parameters.
     */
    public static void contextSend(@Nullable Context context,
                                   @NonNull  String event,
                                   @Nullable Bundle data) {
        if (context == null) {
            Log.w(TAG, "Analytics event sending needs to have a context");
        } else {
            sendEvent(context, event, data);
        }
    }

    //
    // Additional Analytics APIs
    //

    /**
     * Sets a user property; for {@link #KEY_USER_ID} the user's ID is set instead.
     *
     * @param propKey The property key
     * @param propValue The property value, or null to unset
     */
    public static void setUserProperty(@NonNull  String propKey,
                                       @Nullable String propValue) {
        // The context comes from findContext, so this may be null; hasFirebasePermissions then
        // fails and only the warning is logged.
        final Context c = findContext();

        if (hasFirebasePermissions(c)) {
            if (KEY_USER_ID.equals(propKey)) {
                // Whitespace-only IDs are rejected with a warning; null passes on, and encryptId
                // returns null for it, which clears the user ID.
                if (propValue != null && propValue.trim().isEmpty()) {
                    Log.w(TAG, "User ID must be a non-empty string, or null");
                } else {
                    try {
                        FirebaseAnalytics.getInstance(c).setUserId(encryptId(propValue));
                    } catch (Throwable t) {

                    }
                }
            } else {
                try {
                    // A null propValue is passed straight through, which unsets the property as
                    // the Javadoc says.
                    FirebaseAnalytics.getInstance(c).setUserProperty(propKey, propValue);
                } catch (Throwable t) {

                }
            }
        } else {
            Log.w(TAG, "Need WAKE_LOCK and ACCESS_NETWORK_STATE permissions to set user properties");
        }
    }

    /**
     * Sets the current tracked screen.
     *
     * @param activity The currently active {@link android.app.Activity}
     * @param screenName The name of the current screen
     * @param screenClass The class name of the current screen
     */
    public static void setCurrentScreen(@NonNull  Activity activity,
                                        @Nullable String   screenName,
                                        @Nullable String   screenClass) {
        // The permission check and Firebase instance use the looked-up context; the activity
        // argument is only passed on to setCurrentScreen.
        final Context c = findContext();

        if (hasFirebasePermissions(c)) {
            try {
                FirebaseAnalytics.getInstance(c).setCurrentScreen(activity, screenName, screenClass);
            } catch (Throwable t) {

            }
        } else {
            Log.w(TAG, "Need WAKE_LOCK and ACCESS_NETWORK_STATE permissions to set current screen");
        }

        final Bundle data = new Bundle();

        data.putString("Activity", activity.toString());
        data.putString("ScreenName", screenName);
        data.putString("ScreenClass", screenClass);
    }

    /**
     * Enables or disables Firebase event collection
     *
     * @param isCollectionEnabled set false to disable collection
     */
    public static void setCollectionEnabled(boolean isCollectionEnabled) {
        final Context c = findContext();

        if (hasFirebasePermissions(c)) {
            try {
                FirebaseAnalytics.getInstance(c).setAnalyticsCollectionEnabled(isCollectionEnabled);
            } catch (Throwable t) {

            }
        } else {
            Log.w(TAG, "Need WAKE_LOCK and ACCESS_NETWORK_STATE permissions to enable/disable Firebase event collection");
        }
    }

    //
    // Helper methods
    //

    private static void sendEvent(@NonNull  Context context,
                                  @NonNull  String  event,
                                  @Nullable Bundle  data) {
        // Without both permissions the event is dropped after a warning rather than queued.
        if (hasFirebasePermissions(context)) {
            try {
                FirebaseAnalytics.getInstance(context).logEvent(event, data);
            } catch (Throwable t) {

            }
        } else {
            Log.w(TAG, "Need WAKE_LOCK and ACCESS_NETWORK_STATE permissions to log Firebase events");
        }

        if (data == null) {
            data = new Bundle();
        }

        data.putString("SubEvent", event);
    }

    /**
     * A very simple obfuscation scheme for user identifiers sent to Firebase.
     *
     * @param id potentially-valid ID to encrypt
     * @return @id, encrypted
     */
    private static String encryptId(@Nullable String id) {
        String encrypted = null;

        // Null or blank input yields null; otherwise leading and trailing whitespace is trimmed
        // first.
        if (id != null && !id.trim().isEmpty()) {
            final String toEncrypt = id.trim();
            final StringBuilder buf = new StringBuilder();

            for (int i = 0; i < toEncrypt.length(); ++i) {
                final char c = toEncrypt.charAt(i);

                // c + 1 is an int, so this appends the decimal value of each character plus one,
                // not a character: "ab" (97, 98) becomes "9899".
                buf.append(c + 1);
            }

            encrypted = buf.toString();
        }

        return encrypted;
    }

    /**
     * Both permissions must be granted; a null context counts as lacking them, so callers need no
     * separate null check.
     */
    private static boolean hasFirebasePermissions(@Nullable Context context) {
        return context != null &&
               ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED &&
               ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @Nullable
    private static Context findContext() {
        Context contextToUse = null;
        // ControllersService.get() may return null, and its context is only read when it does not.
        final ControllersService controllersService = ControllersService.get();
        final Context controllersServiceContext = (controllersService == null ? null : controllersService.getApplicationContext());

        // When Orion is unavailable, the ControllersService application context is used, or null
        // if it is missing; otherwise Orion's context is returned without a null check.
        if (Orion.isUnavailable()) {
            if (controllersServiceContext != null) {
                contextToUse = controllersServiceContext;
            }
        } else {
            contextToUse = Orion.get().getContext();
        }

        return contextToUse;
    }

}
