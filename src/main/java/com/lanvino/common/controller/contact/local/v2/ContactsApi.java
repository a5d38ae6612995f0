/*
 * Declares the local contact operations: synchronous count, emptiness check and a raw row cursor
 * for an ID, plus RxJava sources for lookups by phone number or contact ID, with Single used where
 * a call yields one value and Maybe where the result may be absent.
 */
package com.lanvino.common.controller.contact.local.v2;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.lanvino.common.controller.contact.local.data.ContactFullInfo;

import io.reactivex.Maybe;
import io.reactivex.Single;

public interface ContactsApi {

    int getCount();

    boolean isEmpty();

    Single<Integer> findContactId(@NonNull final String number);

    Maybe<Bitmap> findPhotoForNumber(@NonNull final String number,
            @Size(2) @NonNull final int[] referenceSizes);

    Maybe<Contact> findContactForNumber(@NonNull final String number,
            @Size(2) @NonNull final int[] referenceSizes, final boolean withPhoto);

    @Nullable
    Cursor getT9ItemRow(final int id);

    Maybe<ContactFullInfo> findContactById(int id);

    Single<String> getCustomLabel(final int id, @NonNull final String phoneNumber);
}
