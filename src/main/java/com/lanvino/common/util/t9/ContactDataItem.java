package com.lanvino.common.util.t9;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;
import com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry;

/**
 * Immutable data object that contains all the information available about a contact.
 */
public final class ContactDataItem implements IdentifiableChipEntry, IndexedItem {

    private final int mId;

    @NonNull
    private final String mFirstName;

    @NonNull
    private final String mLastName;

    @NonNull
    private final String mQueryData;

    @NonNull
    private final String mQueryDataType;

    @Nullable
    private final String mImageUri;

    /**
     * Not final, unlike the other fields, though nothing in this class changes it after
     * construction.
     */
    private int mImageId;

    @NonNull
    private final String mStringId;

    /**
     * Index letters are computed once at construction; names are final, so they never go stale.
     */
    private final char mFirstNameIndexLetter;
    private final char mLastNameIndexLetter;

    private ContactDataItem(int id, @NonNull String firstName, @NonNull String lastName,
            @NonNull String queryData, @NonNull String queryDataType, @Nullable String imageUri, int imageId) {
        mId = id;
        mFirstName = firstName;
        mLastName = lastName;
        mQueryData = queryData;
        mQueryDataType = queryDataType;
        mImageUri = imageUri;
        mImageId = imageId;
        // Cached string form of the ID, used as the chip's unique identifier; the default ID -1
        // yields "-1".
        mStringId = String.valueOf(id);
        char firstNameFirstLetter;
        // An empty first name indexes under the character '0' rather than failing on charAt.
        if (mFirstName.isEmpty()) {
            firstNameFirstLetter = '0';
        } else {
            firstNameFirstLetter = mFirstName.charAt(0);
        }
        char lastNameFirstLetter;
        // With no last name, the last-name index falls back to the first-name letter, so an empty
        // first and last name gives '0' for both.
        if (mLastName.isEmpty()) {
            lastNameFirstLetter = firstNameFirstLetter;
        } else {
            lastNameFirstLetter = mLastName.charAt(0);
        }
        // Only letters are upper-cased; digits and symbols keep their own character, e.g. "anna"
        // gives 'A' and "7up" gives '7'.
        mFirstNameIndexLetter = Character.isLetter(firstNameFirstLetter) ? Character.toUpperCase(firstNameFirstLetter) : firstNameFirstLetter;
        mLastNameIndexLetter = Character.isLetter(lastNameFirstLetter) ? Character.toUpperCase(lastNameFirstLetter) : lastNameFirstLetter;
    }

    public int getId() {
        return mId;
    }

    @NonNull
    public String getFirstName() {
        return mFirstName;
    }

    @NonNull
    public String getLastName() {
        return mLastName;
    }

    @NonNull
    public String getQueryData() {
        return mQueryData;
    }

    @NonNull
    public String getQueryDataType() {
        return mQueryDataType;
    }

    @Nullable
    public String getImageUri() {
        return mImageUri;
    }

    public int getImageId() {
        return mImageId;
    }

    @Override
    public char getIndexLetter() {
        // sort order 2 sorts the list by last name
        if (ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_LN) {
            return mLastNameIndexLetter;
        }
        return mFirstNameIndexLetter;
    }

    /**
     * Creates a {@link Builder} builder.
     *
     * @return the builder
     */
    public static Builder createBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "Object ID: " + super.toString()
                + "\nContact ID: " + getId()
                + "\nName: " + getFirstName()
                + "\nLast name: " + getLastName()
                + "\nImage URI: " + getImageUri()
                + "\nImage ID: " + getImageId();
    }

    @Override
    @NonNull
    public String getUniqueIdentifier() {
        return mStringId;
    }

    @Override
    @NonNull
    public String getDisplayName() {
        // Always contains the space, so a contact with no names yields " " rather than an empty
        // string.
        return getFirstName() + " " + getLastName();
    }

    @Override
    @Nullable
    public Uri getAvatarUri() {
        // Both null and an empty URI string give no avatar; the builder default of "" therefore
        // means no avatar.
        return TextUtils.isEmpty(getImageUri()) ? null : Uri.parse(getImageUri());
    }

    @Override
    @Nullable
    public Bitmap getPreloadedBitmap() {
        return null;
    }

    /**
     * Builder class to easy creation of immutable {@link ContactDataItem}s.
     */
    public static final class Builder {

        /**
         * -1 is the ID used when setId is never called.
         */
        private int mId = -1;

        @NonNull
        private String mFirstName = "";

        @NonNull
        private String mLastName = "";

        @NonNull
        private String mQueryData = "";

        @NonNull
        private String mQueryDataType = "";

        /**
         * Defaults to an empty string, but setImageUri may store null; both are treated as no
         * image.
         */
        @Nullable
        private String mImageUri = "";

        private int mImageId;

        private Builder() {}

        /**
         * Sets the ID of the contact.
         *
         * @param id the ID
         * @return this builder for method chaining
         */
        public Builder setId(int id) {
            mId = id;
            return this;
        }

        /**
         * Sets the first name of the contact.
         * @param firstName the first name
         * @return this builder for method chaining
         */
        public Builder setFirstName(@Nullable String firstName) {
            // Null names are stored as empty strings so the item's non-null name fields and the
            // index letter logic hold.
            mFirstName = (firstName == null ? "" : firstName);
            return this;
        }

        /**
         * Sets the last name of the contact.
         * @param lastName the last name
         * @return this builder for method chaining
         */
        public Builder setLastName(@Nullable String lastName) {
            mLastName = (lastName == null ? "" : lastName);
            return this;
        }

        /**
         * Sets the text that is searched for, e.g. the phone number.
         *
         * @param data the text to query for
         * @return this builder for method chaining
         */
        public Builder setQueryData(@Nullable String data) {
            mQueryData = (data == null ? "" : data);
            return this;
        }

        /**
         * Sets the kind of text that is searched for, e.g. a phone number.
         *
         * @param dataType the kind of text to query for
         * @return this builder for method chaining
         */
        public Builder setQueryDataType(@Nullable String dataType) {
            mQueryDataType = (dataType == null ? "" : dataType);
            return this;
        }

        /**
         * Sets the Uri to the image of this contact. If not available, a {@code null} can be set.
         *
         * @param imageUri the Uri to the image
         * @return this builder for method chaining
         */
        public Builder setImageUri(@Nullable String imageUri) {
            mImageUri = imageUri;
            return this;
        }

        /**
         * Sets the resource of the contact image for built in contacts.
         *
         * @param imageId the resource id of the image
         * @return this builder for method chaining
         */
        public Builder setImageId(int imageId) {
            mImageId = imageId;
            return this;
        }

        /**
         * Builds the immutable contact data object {@link ContactDataItem} containing all
         * relevant information.
         *
         * @return the data object
         */
        public ContactDataItem build() {
            // Each call creates a new item from the builder's current values; the builder can be
            // reused afterwards.
            return new ContactDataItem(mId, mFirstName, mLastName, mQueryData, mQueryDataType, mImageUri, mImageId);
        }
    }
}
