package com.lanvino.common.util.t9;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;

/**
 * One row of the dialer's smart-dial results: a contact and one of its numbers, with how the
 * query matched it (0 name, 1 phone number, 2 softphone).
 */
public final class T9ListItem implements IdentifiableDataItem {

    private final int mId;
    @Nullable
    private final String mDisplayName;
    @Nullable
    private final String mNumber;
    @Nullable
    private final String mImageUri;
    private final int mMatchType;
    private final int mNumberType;

    private T9ListItem(Builder builder) {
        mId = builder.mId;
        mDisplayName = builder.mDisplayName;
        mNumber = builder.mNumber;
        mImageUri = builder.mImageUri;
        mMatchType = builder.mMatchType;
        mNumberType = builder.mNumberType;
    }

    @NonNull
    public static Builder createBuilder() {
        return new Builder();
    }

    /** The contact's id; -1 for an empty row. */
    public int getId() {
        return mId;
    }

    @Nullable
    public String getDisplayName() {
        return mDisplayName;
    }

    @Nullable
    public String getNumber() {
        return mNumber;
    }

    @Nullable
    public String getImageUri() {
        return mImageUri;
    }

    public int getMatchType() {
        return mMatchType;
    }

    /** A ContactsContract phone type, or -1 for a softphone. */
    public int getNumberType() {
        return mNumberType;
    }

    /** A contact has a row per number, so the number is part of the identity. */
    @NonNull
    @Override
    public String getUniqueIdentifier() {
        return mId + ":" + mNumber;
    }

    public static final class Builder {
        private int mId = -1;
        private String mDisplayName;
        private String mNumber;
        private String mImageUri;
        private int mMatchType;
        private int mNumberType;

        private Builder() {
        }

        public Builder setId(int id) {
            mId = id;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            mDisplayName = displayName;
            return this;
        }

        public Builder setNumber(String number) {
            mNumber = number;
            return this;
        }

        public Builder setImageUri(String imageUri) {
            mImageUri = imageUri;
            return this;
        }

        public Builder setMatchType(int matchType) {
            mMatchType = matchType;
            return this;
        }

        public Builder setNumberType(int numberType) {
            mNumberType = numberType;
            return this;
        }

        public T9ListItem build() {
            return new T9ListItem(this);
        }
    }
}
