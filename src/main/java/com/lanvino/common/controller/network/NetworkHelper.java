/*
 * Helpers that NetworkController calls to acquire and release the Wi-Fi lock; each one only reads
 * the system Wi-Fi sleep policy and logs it, without changing anything.
 */
package com.lanvino.common.controller.network;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.lanvino.common.util.Log;

import io.reactivex.annotations.NonNull;

public class NetworkHelper {
    public static final String TAG = NetworkHelper.class.getSimpleName();

    static void wifiLockAcquire(@NonNull final Context aContext) {
        // Stays -1 if there is no content resolver or the read throws; otherwise it holds the
        // stored policy, or WIFI_SLEEP_POLICY_DEFAULT when none is stored.
        int currentWifiPolicy = -1;

        ContentResolver cr = aContext.getContentResolver();

        if (cr != null) {
            try {
                currentWifiPolicy = Settings.System.getInt(cr, Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
            } catch (Exception e) {
                Log.e(TAG, "Wifi policy get error: " + e);
            }
        }

        Log.d(TAG, "Current WiFi sleep policy (after acquire) is " + currentWifiPolicy);
    }

    /**
     * Does the same read as wifiLockAcquire; only the log text differs.
     */
    static void wifiLockRelease(@NonNull final Context aContext) {
        int currentWifiPolicy = -1;

        ContentResolver cr = aContext.getContentResolver();

        if (cr != null) {
            try {
                currentWifiPolicy = Settings.System.getInt(cr, Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
            } catch (Exception e) {
                Log.e(TAG, "Wifi policy get error: " + e);
            }
        }

        Log.d(TAG, "Current WiFi sleep policy (after release) is " + currentWifiPolicy);

    }
}
