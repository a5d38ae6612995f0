/*
 * Base contact record holding id, raw id, display name, sort keys and a cached photo, with lazy
 * lookups through ContactsController_new. The raw contact id and small photo are fetched on first
 * need and kept. The context is held through a WeakReference so a record does not keep it alive.
 * Once mPhotoChanged is set, the provider's pictures are no longer loaded and only the stored
 * mPhoto is returned.
 */
package com.lanvino.common.controller.contact.local.data;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.contact.local.ContactsController_new;

import java.lang.ref.WeakReference;

public class ContactDataBase {
    protected int mId;
    protected String mDisplayName;

    /**
     * Starts as true; nothing in this class derives it from the provider.
     */
    protected boolean mHasPhoto = true;
    protected boolean mPhotoChanged = false;
    protected String mSortKeyPrimary;
    protected String mSortKeyAlternative;
    private int mRawContactId;
    /**
     * May be cleared by the garbage collector, after which the lazy loaders receive a null
     * context.
     */
    private WeakReference<Context> mContextRef;
    private Bitmap mPhoto;

    protected void init(@NonNull Context context, int id, int aRawId, String name) {
        mContextRef = new WeakReference<Context>(context);
        mId = id;
        mRawContactId = aRawId;
        mDisplayName = name;
        mPhoto = null;
        mSortKeyAlternative = null;
        mSortKeyPrimary = null;
    }

    public ContactDataBase(@NonNull Context context) {
        // Only the context is stored; id and raw id stay 0, so the lazy lookups do nothing until
        // init or the setters give a positive id.
        mContextRef = new WeakReference<Context>(context);
    }

    public int getId() {
        return mId;
    }

    public int getRawContactId() {
        // Looked up once and cached: id 42 with raw id 0 triggers the query, while id 0 never
        // does.
        if (mRawContactId <= 0 && mId > 0) {
            mRawContactId = ContactsController_new.getRawContactIdFromContactId(mContextRef.get(), mId);
        }
        return mRawContactId;
    }

    public void setId(int aId) {
        mId = aId;
    }

    public void setRawContactId(int aRawId) {
        mRawContactId = aRawId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String name) {
        mDisplayName = name;
    }

    public boolean getHasPhoto() {
        return mHasPhoto;
    }

    public void setHasPhoto(boolean aFlag) {
        mHasPhoto = aFlag;
    }

    public Bitmap getPhoto() {
        // Loaded only when nothing is cached, the id is positive and the photo is not marked
        // changed; a null result leaves mPhoto null, so the next call tries again.
        if (mPhoto == null
                && mId > 0
                && !mPhotoChanged) {
            mPhoto = ContactsController_new.loadSmallPictureForContactId(mContextRef.get(), mId);
        }
        return mPhoto;
    }

    public Bitmap getLargePhoto() {
        Bitmap hiResPhoto = null;

        // The large picture is never cached; each call queries again and falls back to the small
        // photo from getPhoto.
        if (mId > 0) {
            if (!mPhotoChanged) {
                hiResPhoto = ContactsController_new.loadLargePictureForContactId(mContextRef.get(), mId);
            }
        }

        if (hiResPhoto == null) {
            hiResPhoto = getPhoto();
        }

        return hiResPhoto;
    }

    public void setPhoto(Bitmap aPhoto) {
        mPhoto = aPhoto;
    }

    public Uri getPhotoURI() {
        // Built from the id alone, e.g. id 7 gives the contacts URI with 7 appended and then the
        // photo directory; nothing checks that the contact exists or has a photo.
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, mId);
        return Uri.withAppendedPath(uri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }

    public boolean isPhotoChanged() {
        return mPhotoChanged;
    }

    public void setPhotoChanged(boolean aPhotoChanged) {
        mPhotoChanged = aPhotoChanged;
    }

    public String getSortKeyPrimary() {
        return mSortKeyPrimary;
    }

    public void setSortKeyPrimary(String aKey) {
        mSortKeyPrimary = aKey;
    }

    public String getSortKeyAlternative() {
        return mSortKeyAlternative;
    }

    public void setSortKeyAlternative(String aKey) {
        mSortKeyAlternative = aKey;
    }

}
