/*
 * Serves the contacts API from the Android contacts provider through RxJava sources that do their
 * work only when subscribed. Lookups by number delegate to CallContactDataFetcher, lookup by ID to
 * ContactDataFetcher, and the remaining methods query the provider directly. Those direct queries
 * read the context from a weak reference to the application context and, when it has been cleared,
 * log and return a default (-1, "", 0 or a null cursor) instead of querying. Only findContactById
 * sets a scheduler; the other sources run on whatever thread subscribes.
 */
package com.lanvino.common.controller.contact.local.v2;

import static android.Manifest.permission.READ_CONTACTS;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.provider.ContactQueries;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.Log;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ContactsApiImpl implements ContactsApi {

    private static final String TAG = ContactsApiImpl.class.getSimpleName();
    /**
     * Weak reference to the application context; every use calls get() again, so each method sees
     * a cleared reference at the moment it runs.
     */
    @NonNull
    private WeakReference<Context> mContextRef;

    public ContactsApiImpl(@NonNull final Context context) {
        mContextRef = new WeakReference<>(context.getApplicationContext());
    }

    @Override
    public Single<Integer> findContactId(@NonNull final String number) {
        // A Single may not emit null in RxJava 2, so no match, a cleared context and a query error
        // all map to -1; the ID is column 0 of ContactLookup.PROJECTION.
        return Single.fromCallable(() -> {
            final Context context = mContextRef.get();
            if (context == null) {
                Log.e(TAG, "Context is null");
            } else {
                final Uri contactUri =
                        ContactQueries.ContactLookup.CONTACTS_WITH_PHONES;
                final String[] PROJECTION = ContactQueries.ContactLookup.PROJECTION;
                final String NUMBER_SELECTION = ContactQueries.ContactLookup.NUMBER_SELECTION;

                final String[] number_array = {number};
                try (final Cursor cursor = context.getContentResolver()
                        .query(contactUri, PROJECTION, NUMBER_SELECTION, number_array, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        return cursor.getInt(0);
                    }
                } catch (final Exception e) {
                    Log.e(TAG, "An exception has occurred while looking up the ID of the contact.",
                            e);
                }
            }

            return -1;
        });
    }

    @Override
    public Maybe<Bitmap> findPhotoForNumber(@NonNull final String number,
            @Size(2) @NonNull final int[] referenceSizes) {
        // Maybe.fromCallable completes empty when the callable returns null, so no matching
        // contact or no photo gives an empty Maybe rather than an error.
        return Maybe.fromCallable(() -> {
            final Contact contact = new CallContactDataFetcher(mContextRef)
                    .findContact(number, referenceSizes, true);
            return contact != null ? contact.getPhoto() : null;
        });
    }

    @Override
    public Maybe<Contact> findContactForNumber(@NonNull final String number,
            @Size(2) @NonNull final int[] referenceSizes,
            final boolean withPhoto) {
        // Each subscription builds a fresh fetcher sharing the same weak context reference; a null
        // contact completes the Maybe empty.
        return Maybe
                .fromCallable(() -> new CallContactDataFetcher(mContextRef).findContact(number,
                        referenceSizes, withPhoto));
    }

    @Override
    public Maybe<ContactFullInfo> findContactById(final int id) {
        // The provider queries run on the io scheduler, off the caller's thread; a null result
        // from fetchContactData completes the Maybe empty.
        return Maybe.fromCallable(() -> new ContactDataFetcher(id, mContextRef.get())
                .fetchContactData(mContextRef.get()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<String> getCustomLabel(final int id, @NonNull final String phoneNumber) {
        // Returns LABEL of the phone row matching both the contact ID and the exact number text;
        // no match, a null label, a cleared context or an error all give "", since a Single cannot
        // emit null.
        return Single.fromCallable(() -> {
            final Context context = mContextRef.get();
            if (context == null) {
                Log.e(TAG, "Context is null");
            } else {
                final Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

                final String[] PROJECTION = new String[] {
                        ContactsContract.CommonDataKinds.Phone.LABEL
                };
                final String POSITIVE_NUMBER_SELECTION = String.format("%s = ? AND %s = ?",
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.NUMBER);
                final String[] contactIdArray = {String.valueOf(id), phoneNumber};

                try (final Cursor cursor = context.getContentResolver().query(CONTENT_URI,
                        PROJECTION, POSITIVE_NUMBER_SELECTION, contactIdArray, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        final String label = cursor.getString(0);
                        return label != null ? label : "";
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Contacts exception", e);
                }
            }

            return "";
        });
    }

    @Override
    @Nullable
    public Cursor getT9ItemRow(final int id) {
        // The caller owns the returned cursor and must close it; null when the context has been
        // cleared.
        Cursor cursor = null;
        if (mContextRef.get() == null) {
            Log.e(TAG, "Context is null");
        } else {
            final String[] PROJECTION = new String[] {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_ID
            };
            final String POSITIVE_NUMBER_SELECTION = String.format("%s = ?",
                    ContactsContract.CommonDataKinds.Phone._ID);
            final String[] contactIdArray = {String.valueOf(id)};
            cursor = mContextRef.get().getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI, PROJECTION,
                    POSITIVE_NUMBER_SELECTION, contactIdArray, null);
        }

        return cursor;
    }

    @Override
    public boolean isEmpty() {
        // getCount returns 0 when the context is gone, permission is missing or the query fails,
        // so isEmpty reports true in those cases as well.
        return getCount() == 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mContextRef.get() == null) {
            Log.e(TAG, "Context is null");
        } else if (!PermissionHandler.checkPermission(mContextRef.get(), READ_CONTACTS)) {
            Log.w(TAG, "READ_CONTACTS permission is not granted");
        } else {
            // Queries every contact with no projection or selection only to read the row count;
            // try-with-resources closes the cursor before the count is returned.
            try (final Cursor cursor = mContextRef.get().getContentResolver()
                    .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)) {
                if (cursor != null) {
                    count = cursor.getCount();
                }
            } catch (final Exception e) {
                Log.e(TAG, "Contacts exception", e);
            }
        }
        return count;
    }
}
