/*
 * Tracks whether a screen share is running, its URL, whether that URL is an alternative one, and
 * which presenter handle owns it. The share counts as active only with a non-empty URL, and the
 * handle is INVALID_PRESENTER_HANDLE whenever the share is inactive.
 */
package com.lanvino.common.controller.collaboration.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rendator.sdk.Log;

public class ScreenShareConfig{
    public static final int INVALID_PRESENTER_HANDLE = -1;

    private String mUrl;

    private boolean mActive;
    private boolean mIsAlternativeUrl;

    private int mDesignatedPresenterHandle = INVALID_PRESENTER_HANDLE;

    /**
     * active is ignored without a URL: (true, null, false, 7) gives an inactive config with handle
     * -1.
     */
    public ScreenShareConfig(boolean active, String url, boolean isAlternativeUrl, int designatedPresenterId){
        mUrl = url;
        mActive = active && !TextUtils.isEmpty(mUrl);
        if(mActive){
            mDesignatedPresenterHandle = designatedPresenterId;
        }
        mIsAlternativeUrl = isAlternativeUrl;
    }

    /**
     * Reruns the main constructor on the source's fields; since the source already keeps those
     * rules, the copy equals it.
     */
    public ScreenShareConfig(@NonNull ScreenShareConfig cloneConfig){
        this(cloneConfig.mActive,
                cloneConfig.mUrl,
                cloneConfig.mIsAlternativeUrl,
                cloneConfig.mDesignatedPresenterHandle);
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isActive() {
        return mActive;
    }

    public boolean isAlternativeUrl() {
        return mIsAlternativeUrl;
    }

    public int getPresenterHandle(){
        return mDesignatedPresenterHandle;
    }

    /**
     * A start with a URL always replaces every field. A stop applies only while active and only
     * for the current presenter. With presenter 3 active, a stop for handle 5 is ignored, while a
     * stop for 3 deactivates the share, stores the given URL and resets the handle to -1.
     */
    public void updateValues(boolean active, String url, boolean isAlternativeUrl, int designatedPresenterHandle) {

        if(active && !TextUtils.isEmpty(url)){
            Log.d("LOG_TAG", "ACTIVE; handle: " + designatedPresenterHandle + " url: " + url);
            mDesignatedPresenterHandle = designatedPresenterHandle;
            mActive = true;
            mIsAlternativeUrl = isAlternativeUrl;
            mUrl = url;
        }else if(mActive && mDesignatedPresenterHandle == designatedPresenterHandle){
            Log.d("LOG_TAG", "NOT ACTIVE; handle: " + designatedPresenterHandle);
            mActive = false;
            mDesignatedPresenterHandle = INVALID_PRESENTER_HANDLE;
            mIsAlternativeUrl = isAlternativeUrl;
            mUrl = url;
        }
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, so equal instances hash the same.
        return String.valueOf(mUrl).hashCode() ^ (mActive ? 0x01 : 0x02) ^ (mIsAlternativeUrl ? 0x04 : 0x08) ^ mDesignatedPresenterHandle;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, and TextUtils.equals treats two null URLs as equal.
        if (o instanceof ScreenShareConfig) {
            ScreenShareConfig other = (ScreenShareConfig) o;
            return TextUtils.equals(mUrl, other.mUrl)
                    && mDesignatedPresenterHandle == other.mDesignatedPresenterHandle
                    && mActive == other.mActive
                    && mIsAlternativeUrl == other.mIsAlternativeUrl;
        } else
            return false;
    }
}
