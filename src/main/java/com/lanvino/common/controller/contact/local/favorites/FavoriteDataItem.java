package com.lanvino.common.controller.contact.local.favorites;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;
import com.lanvino.common.uireusable.datatypes.IdentifiableDataItem;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Data item stored in the Favorite provider as a favorite contact.
 */
@StorIOSQLiteType(table = "Favorites")
public class FavoriteDataItem implements IndexedItem, IdentifiableDataItem, Serializable, Parcelable {
    /**
     * Bump this if the serialized field set changes, or older serialized forms may fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Action type describes an action which can be issued via a specified number or call method for the contact.
     */
    @IntDef({ACTION_TYPE_NONE, ACTION_TYPE_CALL, ACTION_TYPE_MESSAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }

    /**
     * No action is set up for the contact.
     */
    public static final int ACTION_TYPE_NONE = 0;
    /**
     * Call action is set up for the contact.
     */
    public static final int ACTION_TYPE_CALL = 1;
    /**
     * Message action is set up for the contact.
     */
    public static final int ACTION_TYPE_MESSAGE = 2;

    /**
     * Primary key; the delete and update queries match rows on this column only.
     */
    @StorIOSQLiteColumn(name = "_id", key = true)
    public int id;
    @NonNull
    @StorIOSQLiteColumn(name = "name")
    public String name = "Unknown";
    @Nullable
    @StorIOSQLiteColumn(name = "preferred_address")
    public String preferredAddress;
    @StorIOSQLiteColumn(name = "preferred_action")
    public int preferredAction;
    @Nullable
    @StorIOSQLiteColumn(name = "image_uri")
    public String imageUri;

    /**
     * Package-private so the get resolver can create an empty item and fill its fields from a
     * cursor.
     */
    FavoriteDataItem() {
    }

    public FavoriteDataItem(int id, @NonNull String name, @Nullable String preferredAddress, int preferredAction, @Nullable String imageUri) {
        this.id = id;
        this.name = name;
        this.preferredAddress = preferredAddress;
        this.preferredAction = preferredAction;
        this.imageUri = imageUri;
    }

    @Override
    public char getIndexLetter() {
        // Throws if name is empty; the field defaults to "Unknown" only for items built through
        // the no-argument constructor.
        return name.charAt(0);
    }

    /**
     * Creates a new builder for the favorite item.
     *
     * @param id   Identifier of the favorite
     * @param name Name of the favorite
     * @return New builder instance
     */
    public static Builder builder(int id, @NonNull String name) {
        return new Builder(id, name);
    }

    /**
     * Favorite data item builder.
     */
    public static class Builder {

        private int mId;
        @NonNull
        private String mName;
        @Nullable
        private String mPreferredAddress;
        private int mPreferredAction;
        @Nullable
        private String mImageUri;

        /**
         * Creates builder.
         *
         * @param id          Identifier of the favorite
         * @param name        Name of the favorite
         */
        public Builder(int id, @NonNull String name) {
            mId = id;
            mName = name;
        }

        /**
         * Sets the preferred address for the favorite item.
         *
         * @param preferredAddress String representation of the preferred contact address (number, etc.)
         * @return This builder instance
         */
        public Builder setPreferredAddress(@Nullable String preferredAddress) {
            mPreferredAddress = preferredAddress;
            return this;
        }

        /**
         * Sets the preferred action for the favorite.
         *
         * @param preferredAction Action for the property address of the favorite
         * @return This builder instance
         * @see FavoriteDataItem.ActionType
         */
        public Builder setPreferredAction(@ActionType int preferredAction) {
            mPreferredAction = preferredAction;
            return this;
        }

        /**
         * Sets the image Uri string for the favorite item.
         *
         * @param imageUri Image Uri string
         * @return This builder instance
         */
        public Builder setImageUri(@Nullable String imageUri) {
            mImageUri = imageUri;
            return this;
        }

        /**
         * Builds the favorite item instance.
         *
         * @return Favorite item instance
         */
        public FavoriteDataItem build() {
            // A preferred action that was never set stays 0, which is ACTION_TYPE_NONE.
            return new FavoriteDataItem(mId, mName, mPreferredAddress, mPreferredAction, mImageUri);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FavoriteDataItem)) {
            return false;
        }

        FavoriteDataItem that = (FavoriteDataItem) o;

        // Equality and the hash both cover every persisted field, so two items with the same id
        // but a different name are not equal.
        if (id != that.id) {
            return false;
        }
        if (preferredAction != that.preferredAction) {
            return false;
        }
        if (!name.equals(that.name)) {
            return false;
        }
        if (preferredAddress != null ? !preferredAddress.equals(that.preferredAddress) : that.preferredAddress != null) {
            return false;
        }
        return imageUri != null ? imageUri.equals(that.imageUri) : that.imageUri == null;
    }

    @Override
    public int hashCode() {
        // Example: id 3 and name "A" give 31 * 3 + 65 = 158 before the remaining fields are folded
        // in.
        int result = id;
        result = 31 * result + name.hashCode();
        result = 31 * result + (preferredAddress != null ? preferredAddress.hashCode() : 0);
        result = 31 * result + preferredAction;
        result = 31 * result + (imageUri != null ? imageUri.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FavoriteDataItem{" +
                "mId=" + id +
                ", mName='" + name + '\'' +
                ", mPreferredAddress='" + preferredAddress + '\'' +
                ", mPreferredAction=" + preferredAction +
                ", mImageUri='" + imageUri + '\'' +
                '}';
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public String getUniqueIdentifier() {
        // The identifier is the id as text, so id 42 yields "42".
        return String.valueOf(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; change both together.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(preferredAddress);
        dest.writeInt(preferredAction);
        dest.writeString(imageUri);
    }

    /**
     * A name written as null comes back as null here, even though the field is marked non-null.
     */
    protected FavoriteDataItem(@NonNull Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.preferredAddress = in.readString();
        this.preferredAction = in.readInt();
        this.imageUri = in.readString();
    }

    public static final Creator<FavoriteDataItem> CREATOR = new Creator<FavoriteDataItem>() {
        @Override
        public FavoriteDataItem createFromParcel(@NonNull Parcel source) {
            return new FavoriteDataItem(source);
        }

        @Override
        public FavoriteDataItem[] newArray(int size) {
            return new FavoriteDataItem[size];
        }
    };
}
