package com.lanvino.common.controller.contacts;

import android.net.Uri;
import android.support.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Asynchronous access to the local phone book.
 */
public interface ContactsApi {

    /**
     * Returns observable contact local updates
     */
    Observable<Uri> getObservable();

    ContactFetcher.Builder getContact();

    /**
     * Creates contact on local phone books
     */
    Completable createContact(@NonNull Contact contact);

    /**
     * Updates contact on local phone book
     */
    Completable updateContact(@NonNull Contact contact);

    /**
     * Removes contact with contactId from local phone book
     */
    Completable removeContact(@NonNull String contactId);

}
