/*
 * Holds Android helpers for the native SDK: integer permission codes shared with the native side,
 * a stored Context for permission checks, and a lookup that derives a device ID. The device ID
 * comes from a fallback chain (TelephonyManager, then the ro.serialno system property, then the
 * Wi-Fi MAC below API 23) and is cached in a static field. Every lookup step catches its own
 * exceptions and returns null, so the chain moves on to the next source instead of failing.
 */
package com.rendator.sdk.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;

import com.rendator.sdk.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Static-only holder: the private constructor blocks instances.
 */
final class Utils {
    private Utils() {
    }

    // Permission identifiers passed to the native SDK
    public static final int PermissionUnknown = 0;
    /**
     * These codes must match the values the native SDK expects; SipPhoneAndroid and
     * getAndroidPermissionString both map to and from them.
     */
    public static final int PermissionMicrophone = 1;
    public static final int PermissionCamera = 2;
    public static final int PermissionReadFiles = 3;
    public static final int PermissionWriteFiles = 4;
    public static final int PermissionAndroidReadPhoneState = 5;

    /**
     * Each call replaces the stored context, so the most recent phone constructor's context wins.
     */
    public static void init(Context context) {
        mContext = context;
    }

    private static final String LOG_TAG = "Utils";

    /**
     * Stays null until init runs; hasPermission dereferences it with no check.
     */
    static Context mContext = null;

    /**
     * Cached across calls, including the empty string stored after a failed lookup.
     */
    private static String deviceId = null;

    @RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
    public static String getDeviceId(Context context) {
        // Only a null cache triggers the lookup. Once it is set, even to "", later calls return
        // the cached value without asking any source again.
        if(deviceId == null) {
            deviceId = getTelephonyManagerDeviceId(context);
            if(deviceId == null || deviceId.isEmpty()) {
                // A lookup that returns an empty string is treated like null and replaced by the
                // next fallback.
                deviceId = getSystemPropertySerialNo();
            }
            // The MAC fallback runs only below Android 6.0 (API 23), and only if the earlier
            // sources gave null or empty.
            if((deviceId == null || deviceId.isEmpty()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                deviceId = getMacAddress(context);
            }

            if(deviceId == null || deviceId.isEmpty()) {
                Log.e(LOG_TAG, "Failed to determine a unique device ID");
                // Storing "" rather than null makes the failure permanent for this process and
                // keeps the method from ever returning null.
                deviceId = "";
            }
        }
        return deviceId;
    }

    @RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
    private static String getTelephonyManagerDeviceId(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if(manager != null) {
                // getDeviceId is called twice, once for the log and once for the return value.
                Log.i(LOG_TAG, "Using instanceId from TelephonyManager.getDeviceId(): " + manager.getDeviceId());
                return manager.getDeviceId();
            }
        } catch(RuntimeException e) {
            // Handled based on return value
        }
        return null;
    }

    private static String getSystemPropertySerialNo() {
        try {
            // SystemProperties is reached through reflection. Any failure along the way (missing
            // class or method, access error, exception inside the call) falls to a catch that
            // returns null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);

            // The class object is passed as the receiver. The method is called as a static method,
            // and for a static method Method.invoke ignores the receiver.
            String serial = (String) get.invoke(c, "ro.serialno");
            Log.i(LOG_TAG, "Using instanceId from SystemProperties ro.serialno: " + serial);
            return serial;
        } catch(ClassNotFoundException e) {
            return null;
        } catch(NoSuchMethodException e) {
            return null;
        } catch(InvocationTargetException e) {
            return null;
        } catch(IllegalAccessException e) {
            return null;
        } catch(RuntimeException e) {
            return null;
        }
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_WIFI_STATE)
    private static String getMacAddress(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            if(manager != null) {
                WifiInfo info = manager.getConnectionInfo();
                if(info != null) {
                    // Can return null or an empty string; getDeviceId treats both as a failed
                    // lookup.
                    String macAddress = info.getMacAddress();
                    Log.i(LOG_TAG, "Using instanceId from WifiManager mac address: " + macAddress);
                    return macAddress;
                }
            }
        } catch(RuntimeException e) {
            // Handled based on return value
        }
        return null;
    }

    private static String getAndroidPermissionString(int permission) {
        String androidPermission;

        // Codes 0 and anything outside 1–5 both give the empty string.
        switch(permission) {
            case Utils.PermissionUnknown:
                androidPermission = "";
                break;

            case Utils.PermissionMicrophone:
                androidPermission = android.Manifest.permission.RECORD_AUDIO;
                break;

            case Utils.PermissionCamera:
                androidPermission = android.Manifest.permission.CAMERA;
                break;

            case Utils.PermissionReadFiles:
                androidPermission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
                break;

            case Utils.PermissionWriteFiles:
                androidPermission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;

            case Utils.PermissionAndroidReadPhoneState:
                androidPermission = android.Manifest.permission.READ_PHONE_STATE;
                break;

            default:
                androidPermission = "";
                break;
        }

        return androidPermission;
    }

    /**
     * Checks the permission for this process's own pid and uid against the context stored by init.
     */
    private static boolean hasPermission(String androidPermission) {
        return mContext.checkPermission(androidPermission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean canReadFile(String path) {
        boolean result;
        // From KitKat (API 19) up the real File check is used; below it the method always reports
        // true without touching the path.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = (new File(path)).canRead();
        }
        else {
            result = true;
        }

        return result;
    }

    private static boolean canWriteFile(String path) {
        boolean result;
        // Same version gate as canReadFile, but it checks write access.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = (new File(path)).canWrite();
        }
        else {
            result = true;
        }

        return result;
    }
}
