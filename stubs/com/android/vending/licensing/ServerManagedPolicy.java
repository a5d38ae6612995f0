/*
 * Stand-in for the licence verification library's server-managed policy (not served by any
 * registry): keeps the server's last answer and its validity ("VT" until when a licence holds,
 * "GT"/"GR" how long and how often a RETRY answer is tolerated), stored obfuscated in shared
 * preferences. Access is allowed only on a licence still valid or a retry inside its grace.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public class ServerManagedPolicy implements Policy {

    private static final String PREFS_FILE = "com.android.vending.licensing.ServerManagedPolicy";

    private final SharedPreferences mPrefs;
    private final Obfuscator mObfuscator;
    private LicenseResponse mLastResponse;
    private long mValidityTimestamp;
    private long mRetryUntil;
    private long mMaxRetries;
    private long mRetryCount;

    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
        mPrefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        mObfuscator = obfuscator;
        mLastResponse = LicenseResponse.valueOf(read("lastResponse", LicenseResponse.RETRY.name()));
        mValidityTimestamp = Long.parseLong(read("validityTimestamp", "0"));
        mRetryUntil = Long.parseLong(read("retryUntil", "0"));
        mMaxRetries = Long.parseLong(read("maxRetries", "0"));
        mRetryCount = Long.parseLong(read("retryCount", "0"));
    }

    @Override
    public void processServerResponse(LicenseResponse response, ResponseData rawData) {
        mRetryCount = response == LicenseResponse.RETRY ? mRetryCount + 1 : 0;
        if (response == LicenseResponse.LICENSED && rawData != null && rawData.extra != null) {
            Uri extras = Uri.parse("?" + rawData.extra);
            mValidityTimestamp = parse(extras.getQueryParameter("VT"), 0);
            mRetryUntil = parse(extras.getQueryParameter("GT"), 0);
            mMaxRetries = parse(extras.getQueryParameter("GR"), 0);
        } else if (response == LicenseResponse.NOT_LICENSED) {
            mValidityTimestamp = 0;
            mRetryUntil = 0;
            mMaxRetries = 0;
        }
        mLastResponse = response;
        mPrefs.edit()
                .putString("lastResponse", mObfuscator.obfuscate(mLastResponse.name(), "lastResponse"))
                .putString("validityTimestamp", mObfuscator.obfuscate(Long.toString(mValidityTimestamp), "validityTimestamp"))
                .putString("retryUntil", mObfuscator.obfuscate(Long.toString(mRetryUntil), "retryUntil"))
                .putString("maxRetries", mObfuscator.obfuscate(Long.toString(mMaxRetries), "maxRetries"))
                .putString("retryCount", mObfuscator.obfuscate(Long.toString(mRetryCount), "retryCount"))
                .apply();
    }

    @Override
    public boolean allowAccess() {
        long now = System.currentTimeMillis();
        if (mLastResponse == LicenseResponse.LICENSED) {
            return now <= mValidityTimestamp;
        } else if (mLastResponse == LicenseResponse.RETRY) {
            return now <= mRetryUntil && mRetryCount <= mMaxRetries;
        }
        return false;
    }

    private String read(String key, String defaultValue) {
        String stored = mPrefs.getString(key, null);
        if (stored == null) {
            return defaultValue;
        }
        try {
            return mObfuscator.unobfuscate(stored, key);
        } catch (Obfuscator.ValidationException e) {
            return defaultValue;
        }
    }

    private static long parse(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
