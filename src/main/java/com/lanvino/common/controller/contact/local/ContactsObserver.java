/*
 * Single observer of the device contacts table that forwards every change notification to its
 * listeners. get() lazily creates the instance; register() subscribes it to the Contacts content
 * URI only when READ_CONTACTS is granted, and unregister() removes the subscription and drops all
 * listeners. Notifications come through a main-looper Handler, so listener callbacks run on the
 * main thread.
 */
package com.lanvino.common.controller.contact.local;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;

import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ContactsObserver extends ContentObserver {

    private static final String TAG = ContactsObserver.class.getSimpleName();
    /**
     * Cleared by unregister, so listeners must be added again after registering anew.
     */
    private List<ContactsChangeListener> mListeners = new ArrayList<>();

    private ContactsObserver() {
        // The main-looper Handler makes the content resolver deliver onChange on the main thread.
        super(new Handler(Looper.getMainLooper()));
    }

    private static ContactsObserver mInstance;
    private boolean mRegistered;

    @Override
    public void onChange(boolean selfChange) {
        Log.i(TAG, "Contacts change");
        for (ContactsChangeListener l : mListeners) {
            l.onContactsChange();
        }
    }

    @Override
    public boolean deliverSelfNotifications() {
        // Returning false tells the framework not to deliver changes flagged as made by this
        // observer itself.
        return false;
    }

    /**
     * Synchronized lazy creation yields one instance even when first called from several threads.
     */
    public static synchronized ContactsObserver get() {
        if (mInstance == null) {
            mInstance = new ContactsObserver();
        }
        return mInstance;
    }

    public synchronized void register(@NonNull Context context) {
        // The flag prevents a double subscription; without READ_CONTACTS the call only logs and
        // can be repeated once permission is granted.
        if (!mRegistered
                && (PermissionHandler.checkPermission(context, "android.permission.READ_CONTACTS")) ) {
            Log.d(TAG, "register(): Successfully registered as a contacts change observer.");
            context.getContentResolver().registerContentObserver(
                    ContactsContract.Contacts.CONTENT_URI, false, this);
            mRegistered = true;
        } else {
            Log.d(TAG, "register(): Permission missing or already registered, cannot register as a contacts change observer.");
        }
    }

    public synchronized void unregister(@NonNull Context context) {
        if (mRegistered) {
            Log.d(TAG, "unregister(): Successfully unregistered as a contacts change observer.");
            context.getContentResolver().unregisterContentObserver(this);
            mRegistered = false;
            // Listeners are dropped together with the subscription.
            mListeners.clear();
        } else {
            Log.d(TAG, "unregister(): Cannot unregister again. Already unregistered.");
        }

    }

    public void addContactsChangeListener(ContactsChangeListener l) {
        mListeners.add(l);
    }

    public interface ContactsChangeListener {
        void onContactsChange();
    }
}
