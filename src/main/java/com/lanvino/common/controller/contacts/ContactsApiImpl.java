/*
 * Exposes the contacts operations as RxJava types that subscribe on the io scheduler. Each write
 * call defers a fresh ContactManager call until subscription and turns a false result into an
 * error, so subscribers see either completion or failure. getObservable() emits the contacts URI
 * on provider change notifications until it is disposed.
 */
package com.lanvino.common.controller.contacts;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;

import com.lanvino.common.util.Log;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class ContactsApiImpl implements ContactsApi {

    private static final String TAG = ContactsApiImpl.class.getSimpleName();

    @NonNull
    private WeakReference<Context> mContextRef;

    public ContactsApiImpl(@NonNull Context context) {
        // Keeps only the application context, and only weakly, so an Activity passed in is never
        // held.
        this.mContextRef = new WeakReference<>(context.getApplicationContext());
    }

    @Override
    public Observable<Uri> getObservable() {

        return Observable.<Uri>create(emitter -> {
            final Context context = mContextRef.get();
            if (null == context) {
                Log.e(TAG, "Context is null!");
                emitter.onError(new NullPointerException("Context is null!"));
                return;
            }

            // Built with no Handler, so onChange runs on the thread that delivers the notification
            // rather than on the io scheduler. The one-argument form forwards the contacts URI, so
            // a URI is always emitted.
            final ContentObserver contentObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    onChange(selfChange, ContactsContract.Contacts.CONTENT_URI);
                }

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    emitter.onNext(uri);
                }
            };
            context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, contentObserver);
            // Unregisters the observer when the subscriber disposes, as long as the context still
            // exists.
            emitter.setCancellable(() -> {
                if (mContextRef.get()!= null) {
                    mContextRef.get().getContentResolver().unregisterContentObserver(contentObserver);
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public ContactFetcher.Builder getContact() {
        return ContactFetcher.builder(mContextRef);
    }

    @Override
    public Completable createContact(@NonNull final Contact contact) {
        // fromAction defers the work until subscription, and a false result reaches the subscriber
        // as an error through the thrown Exception.
        return Completable.fromAction(() -> {
            if (!new ContactManager(mContextRef).createContact(contact)) {
                throw new Exception("Create contact failed");
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable updateContact(@NonNull final Contact contact) {
        return Completable.fromAction(() -> {
            if (!new ContactManager(mContextRef).updateContact(contact)){
                throw new Exception("Update contact failed");
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable removeContact(@NonNull String contactId) {
        return Completable.fromAction(() ->{
            if (!new ContactManager(mContextRef).removeContact(contactId)){
                throw new Exception("Remove contact failed");
            }
        }).subscribeOn(Schedulers.io());
    }

}
