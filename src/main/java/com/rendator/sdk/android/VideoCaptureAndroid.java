package com.rendator.sdk.android;

/**
 * Camera capture state the engine consults: capture pauses while the app is in the background or
 * the device is not interactive.
 */
public class VideoCaptureAndroid {

    private static volatile boolean appFg = true;
    private static volatile boolean deviceInteractive = true;

    public static void setAppFg(boolean foreground) {
        appFg = foreground;
    }

    public static void setDeviceInteractive(boolean interactive) {
        deviceInteractive = interactive;
    }
}
