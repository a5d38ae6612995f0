package com.lanvino.common.mdm.gd;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodAppEventListenerWrapper;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodServiceListenerWrapper;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodStateListenerWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is a wrapper for the Good SDK. This version contains placeholder implementations only.
 */
public class GoodLibraryWrapper {

    private final static String TAG = GoodLibraryWrapper.class.getSimpleName();

    /**
     * This method sets the {@link IGoodStateListenerWrapper} implementation whose callback can
     * be used for activating and configuring Good apps, along with other Good-related functions.
     *
     * Placeholder implementation; does nothing.
     *
     * @param goodStateListenerWrapper the {@link IGoodStateListenerWrapper} implementation
     *              to be set
     */
    public static void setGoodStateListener(IGoodStateListenerWrapper goodStateListenerWrapper) {
        // Wrapper implementation should be provided here.
    }

    /**
     * Sets the {@link IGoodAppEventListenerWrapper} implementation.
     *
     * Placeholder implementation; does nothing.
     *
     * @param goodAppEventListenerWrapper the {@link IGoodAppEventListenerWrapper} implementation
     *                                    to be set.
     */
    public static void setGDAppEventListener(IGoodAppEventListenerWrapper goodAppEventListenerWrapper) {
        // Wrapper implementation should be provided here.
    }

    /**
     * This method opens up the activity protected by Good, allowing the user to adjust the Good
     * configuration and policies.
     *
     * Placeholder implementation; does nothing.
     *
     * @param activityToProtect the {@link Activity} to be protected, from where the Good selection
     *                          prompt is to be shown.
     */
    public static void startGdFragment(Activity activityToProtect) {
        // Wrapper implementation should be provided here.
    }

    /**
     * Configures the Good UI with the application logos and color.
     *
     * Placeholder implementation; does nothing.
     *
     * @param smallApplicationLogo the applied small (on the ActionBar) application logo drawable
     * @param bigApplicationLogo the applied big (on the Good screen) application logo drawable.
     * @param color the set color to be used to the Good screens.
     */
    public static void configureGdUi(Drawable smallApplicationLogo, Drawable bigApplicationLogo, int color) {
        // Wrapper implementation should be provided here.
    }

    /**
     * Retrieves the shared preferences instance provided by Good, similar to
     * {@link Context#getSharedPreferences(String, int)}.
     * <p>
     * Placeholder implementation; always returns <code>null</code>.
     *
     * @param name the shared preferences filename
     * @param mode the mode for the shared preferences.
     *
     * @return the {@link SharedPreferences} object, or <code>null</code>
     */
    public static SharedPreferences getGoodSharedPreferences(String name, int mode) {
        // Placeholder implementation.
        return null;
    }

    /**
     * Returns the Good application configuration.
     *
     * Placeholder implementation; always returns an empty map.
     *
     * @return a {@link Map} containing all of the retrievable Good configuration properties.
     */
    public static Map<String, Object> getApplicationConfig() {
        // A new mutable map is returned on every call, so callers can change it without affecting
        // others.
        return new HashMap<>();
    }

    /**
     * Returns the Good application policy.
     *
     * Placeholder implementation; always returns an empty map.
     *
     * @return a {@link Map} containing all of the retrievable policy properties.
     */
    public static Map<String, Object> getApplicationPolicy() {
        // A new mutable map on every call, so callers never share policy state.
        return new HashMap<>();
    }

    /**
     * Indicates whether the application is activated with Good.
     *
     * Placeholder implementation; always returns <code>true</code>.
     *
     * @param context the context to be used for checking if the app is activated.
     * @return <code>true</code> if the app is activated, <code>false</code> otherwise.
     */
    public static boolean isAppActivated(Context context) {
        // Placeholder implementation.
        return true;
    }

    /**
     * Returns the Good Dynamics for Android SDK version.
     *
     * Placeholder implementation; always returns an empty string.
     *
     * @return the Good SDK version.
     */
    public static String getGoodSdkVersion() {
        // Placeholder implementation.
        return "";
    }

    /**
     * This method sets the {@link IGoodServiceListenerWrapper} implementation whose callbacks can
     * be used for starting and stopping Good services.
     *
     * Placeholder implementation; does nothing.
     *
     * @param goodServiceListenerWrapper
     *              the {@link IGoodServiceListenerWrapper} implementation
     *              to be set
     */
    public static void setServiceClientListener(IGoodServiceListenerWrapper goodServiceListenerWrapper) {
        // Wrapper implementation should be provided here.
    }
}
