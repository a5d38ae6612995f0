/*
 * Holds a screen persistence key and an overlay id and makes the pair Parcelable, so it can travel
 * in bundles and intents.
 */
package com.lanvino.common.util;

import android.os.Parcel;
import android.os.Parcelable;

public class OverlayStorageKey implements Parcelable {
    private String mScreenPersistenceKey;
    private int mOverlayId;

    public OverlayStorageKey(String aScreenPersistenceKey, int aOverlayId) {
        mScreenPersistenceKey = aScreenPersistenceKey;
        mOverlayId = aOverlayId;
    }

    /**
     * Reads fields in the order writeToParcel writes them, string then int; changing one order
     * without the other corrupts restored keys.
     */
    protected OverlayStorageKey(Parcel in) {
        mScreenPersistenceKey = in.readString();
        mOverlayId = in.readInt();
    }

    public static final Creator<OverlayStorageKey> CREATOR = new Creator<OverlayStorageKey>() {
        @Override
        public OverlayStorageKey createFromParcel(
                Parcel in) {
            return new OverlayStorageKey(in);
        }

        @Override
        public OverlayStorageKey[] newArray(int size) {
            return new OverlayStorageKey[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mScreenPersistenceKey);
        dest.writeInt(mOverlayId);
    }

    public String getScreenPersistenceKey() {
        return mScreenPersistenceKey;
    }

    public int getOverlayId() {
        return mOverlayId;
    }
}
