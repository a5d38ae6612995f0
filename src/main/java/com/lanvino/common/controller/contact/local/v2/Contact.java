package com.lanvino.common.controller.contact.local.v2;

import android.graphics.Bitmap;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** An elementary data object that is used to represent all types of contacts available in applications. */
public class Contact {

    private @ContactType int mType;
    private @Nullable Bitmap mPhoto;
    /**
     * The ID type varies with mType: an Integer for local contacts, a String key for buddies and
     * Genband, a ComplexId for local-and-buddy, and 0 for voice mail.
     */
    private @NonNull Object mId;
    private @Nullable String mDisplayName;

    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_BUDDY = 1;
    public static final int TYPE_LOCAL_AND_BUDDY = 2;
    public static final int TYPE_VOICE_MAIL = 3;
    public static final int TYPE_LDAP = 4;
    public static final int TYPE_GENBAND_FRIEND = 5;
    public static final int TYPE_UNKNOWN = -1;

    /**
     * Source-retained IntDef: it only lints the int arguments and leaves no trace at runtime.
     */
    @IntDef(value = {
            TYPE_LOCAL,
            TYPE_BUDDY,
            TYPE_LOCAL_AND_BUDDY,
            TYPE_VOICE_MAIL,
            TYPE_LDAP,
            TYPE_GENBAND_FRIEND,
            TYPE_UNKNOWN
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContactType{}

    /**
     * A type-safe version of {@link Pair} that is capable of carrying
     * a local contact ID and a buddy ID.
     */
    public static final class ComplexId extends Pair<Integer, String> implements Serializable {

        /**
         * A fixed serialVersionUID, here and in SerializedForm (what an ID is written as), keeps
         * serialized IDs readable after the classes change.
         */
        private static final long serialVersionUID=1L;

        public ComplexId(Integer id, String id2) {
            super(id, id2);
        }

        /**
         * Pair is not serializable and has no no-arg constructor, so an ID is written as a
         * {@link SerializedForm} holding both parts, which reads back as a ComplexId.
         */
        private Object writeReplace() {
            return new SerializedForm(first, second);
        }

        private static final class SerializedForm implements Serializable {

            private static final long serialVersionUID=1L;

            private final Integer mId;
            private final String mId2;

            SerializedForm(Integer id, String id2) {
                mId = id;
                mId2 = id2;
            }

            private Object readResolve() {
                return new ComplexId(mId, mId2);
            }
        }
    }

    /**
     * The ID is stored as given; callers must match its runtime type to the contact type.
     */
    public Contact(@ContactType int type, @NonNull Object id) {
        mType = type;
        mId = id;
    }

    public @ContactType int getType() {
        return mType;
    }

    public void setType(@ContactType int type) {
        mType = type;
    }

    public @NonNull Object getId() {
        return mId;
    }

    public @Nullable String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(@Nullable String displayName) {
        mDisplayName = displayName;
    }

    public @Nullable Bitmap getPhoto() {
        return mPhoto;
    }

    public void setPhoto(@Nullable Bitmap photo) {
        mPhoto = photo;
    }
}
