package com.rendator.sdk.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Audio helpers and per-device-model exceptions. The model lists hold the models known to need an
 * exception; none are known here, so every device takes the platform's defaults.
 */
public final class WebRtcAudioUtils {

    /** Delay in ms before recording starts, by model. */
    public static final Map<String, Integer> DELAY_AUDIO_RECORD_START = Collections.emptyMap();
    /** Audio source to record from, by model. */
    public static final Map<String, Integer> DEFAULT_AUDIO_SOURCE = Collections.emptyMap();
    /** Stream to play calls on, by model. */
    public static final Map<String, Integer> DEFAULT_PLABACK_STREAM = Collections.emptyMap();

    private static final List<String> OPEN_SL_ES_BLACKLIST = Arrays.asList();
    private static final List<String> FAST_DEVICE_SWITCHING_BLACKLIST = Arrays.asList();
    private static final List<String> MODE_IN_COMMUNICATION_BLACKLIST = Arrays.asList();
    private static final List<String> WIRED_HEADSET_SPEAKERPHONE = Arrays.asList();
    private static final List<String> WIRED_HEADSET_BLUETOOTH_SWAP = Arrays.asList();

    private WebRtcAudioUtils() {
    }

    public static boolean deviceIsBlacklistedForOpenSLESUsage() {
        return OPEN_SL_ES_BLACKLIST.contains(Build.MODEL);
    }

    public static boolean isFastDeviceSwitchingBlacklisted() {
        return FAST_DEVICE_SWITCHING_BLACKLIST.contains(Build.MODEL);
    }

    public static boolean isModeInCommunicationBlacklisted() {
        return MODE_IN_COMMUNICATION_BLACKLIST.contains(Build.MODEL);
    }

    /** Whether a wired headset on this model plays through the speakerphone route. */
    public static boolean isWiredHeadsetSpeakerphone() {
        return WIRED_HEADSET_SPEAKERPHONE.contains(Build.MODEL);
    }

    /** Whether this model reports a wired headset where a Bluetooth one is meant. */
    public static boolean isWiredHeadsetBluetoothSwap() {
        return WIRED_HEADSET_BLUETOOTH_SWAP.contains(Build.MODEL);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static String getThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }
}
