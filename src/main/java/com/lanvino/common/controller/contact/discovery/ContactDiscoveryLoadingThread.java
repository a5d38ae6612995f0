/*
 * Reads phone numbers from the device contacts provider and from softphone entries in ContactsDB,
 * and builds a map from each prepared number to the set of ids that use it. It then compares that
 * map with the controller's cached map and adds ADD, DELETE or first-run EDIT pairs to the
 * controller's delta. doInBackground does all of this while holding the controller's lock, so
 * loaders that share a controller run one at a time against the shared cache and delta. It checks
 * for cancellation between steps. onPostExecute asks the controller to sync when a delta exists,
 * and on cancel or failure it reports back through onOperationCanceled.
 */
package com.lanvino.common.controller.contact.discovery;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.discovery.ContactDiscoveryController.EDeltaType;
import com.lanvino.common.controller.contact.local.ContactDataPhoneNumberPair;
import com.lanvino.common.controller.contact.local.data.ContactsDB;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ContactDiscoveryLoadingThread extends AsyncTask<Void, Void, Boolean> {
    private final String LOG_TAG = ContactDiscoveryLoadingThread.class.getSimpleName();

    private ContactDiscoveryController mDiscoveryController;
    private Context mContext;
    private int mTaskId;

    public ContactDiscoveryLoadingThread(ContactDiscoveryController discoveryController, Context context) {
        mDiscoveryController = discoveryController;
        mContext = context;
        // The id is used only in log lines. It is the current time in seconds times two random
        // factors in [0,1), cast to int, so two tasks can end up with the same id.
        mTaskId = (int) (System.currentTimeMillis() / 1000 * Math.random() * Math.random());
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Log.d(LOG_TAG, "Starting loader thread... TaskID = @" + mTaskId);
        // The permission check happens before the lock is taken. A false result reaches
        // onPostExecute, which logs a failure and calls onOperationCanceled.
        if (!PermissionHandler.checkPermission(mContext, Manifest.permission.READ_CONTACTS))
            return false;
        synchronized (mDiscoveryController.getLock()) {
            // only the last thread should be loaded, the others get cancelled
            if (isCancelled())
                return false;
            // The cache and delta of earlier loads are kept, so findDelta compares against the
            // last loaded numbers and adds to any delta not yet synced.
            System.gc();
            // Each key is a number after prepareNumber, and each value holds the contact ids and
            // softphone user ids that share that number. The HashSet collapses duplicate rows for
            // the same contact.
            Map<String, HashSet<Integer>> tempMap = new HashMap<>();
            long startTime = System.currentTimeMillis();
            Uri phones = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            final String[] PHONES_PROJECTION = new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER};
            final String selectionTillJellyBean = ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=?";
            // Only rows that have a phone number and a phone or SIP mimetype are kept. On API 10
            // and lower, only the mimetype part of the filter is used.
            String selection = ContactsContract.Data.HAS_PHONE_NUMBER + "!=0 AND (" + selectionTillJellyBean + ")";
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
                selection = selectionTillJellyBean;
            // These two values fill the two placeholders in order: phone first, then SIP address.
            String[] selectionArgs = {ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE};
            if (isCancelled())
                return false;
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(phones, PHONES_PROJECTION, selection, selectionArgs, null);
                // Setting the cache to null makes the next successful load count as a first run,
                // so every number it finds becomes an EDIT.
                if (cursor == null) {
                    mDiscoveryController.setContactsCache(null);
                    return false;
                }
                int contactIdColumnIndex = cursor.getColumnIndex(PHONES_PROJECTION[0]);
                int numberColumnIndex = cursor.getColumnIndex(PHONES_PROJECTION[1]);
                // An empty result is handled the same way as a missing cursor: the cache is
                // cleared and the task fails.
                if (!cursor.moveToFirst()) {
                    mDiscoveryController.setContactsCache(null);
                    return false;
                }

                do {
                    if (isCancelled())
                        return false;
                    int contactId = cursor.getInt(contactIdColumnIndex);
                    String phoneNumber = cursor.getString(numberColumnIndex);
                    if (TextUtils.isEmpty(phoneNumber))
                        continue;
                    phoneNumber = prepareNumber(phoneNumber);
                    if (TextUtils.isEmpty(phoneNumber))
                        continue;
                    HashSet<Integer> contactIdsList = tempMap.get(phoneNumber);
                    if (contactIdsList == null) {
                        contactIdsList = new HashSet<>();
                        tempMap.put(phoneNumber, contactIdsList);
                    }
                    contactIdsList.add(contactId);
                } while (cursor.moveToNext());

                // The softphone owners come back as one comma-separated string of user ids. Each
                // piece must parse as an int.
                String softphonesString = ContactsDB.get(mContext).getUserIdsWithSoftphones();
                if (!TextUtils.isEmpty(softphonesString)) {
                    String[] subStrings = softphonesString.split(",");
                    for (String id : subStrings) {
                        if (isCancelled())
                            return false;
                        final int userId = Integer.parseInt(id);
                        ArrayList<ContactDataPhoneNumberPair> contactPairs = ContactsDB.get(mContext).getAllSoftphonesForUser(userId);
                        ArrayList<String> userPhones = new ArrayList<>();
                        for (ContactDataPhoneNumberPair pair : contactPairs) {
                            userPhones.add(pair.phoneNumber.getNumber());
                        }
                        for (String userPhone : userPhones) {
                            if (isCancelled())
                                return false;
                            // Softphone numbers go through the same prepareNumber step as contact
                            // numbers, so both end up under the same map keys.
                            userPhone = prepareNumber(userPhone);
                            if (TextUtils.isEmpty(userPhone))
                                continue;
                            HashSet<Integer> softphonesIdList = tempMap.get(userPhone);
                            if (softphonesIdList == null) {
                                softphonesIdList = new HashSet<>();
                                tempMap.put(userPhone, softphonesIdList);
                            }
                            softphonesIdList.add(userId);
                        }
                    }
                }
            } finally {
                // This runs on every exit, including the early returns on cancellation, so the
                // cursor is never left open.
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }

            long endTime = System.currentTimeMillis();
            Log.d(LOG_TAG, "Contacts load time (ms): " + (endTime - startTime) + ". Number of phones: " + tempMap.keySet().size());
            // When the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
            // this null result is never read.
            if (isCancelled())
                return null;
            else
                return findDelta(tempMap);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.d(LOG_TAG, "Canceled loader thread... TaskID = @" + mTaskId);
        // Cancellation reports to the controller through the same callback as the failure branch
        // in onPostExecute.
        mDiscoveryController.onOperationCanceled(this);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        Log.d(LOG_TAG, "Finished loader thread... TaskID = @" + mTaskId);
        // The result is false when permission is missing, the query is empty or null, or a cancel
        // check fails inside findDelta.
        if (!isCancelled() && aBoolean) {
            // do something with result found, if canceled or false - does not fire sync. The delta
            // is read once, as a newer loader may set it to null meanwhile.
            Set<ContactPair> delta = mDiscoveryController.getDelta();
            if (delta != null) {
                Log.d(LOG_TAG, "Delta found, size: " + delta.size());
                mDiscoveryController.onSyncNeeded();
                mDiscoveryController.fireOnSyncNeeded();
            } else {
                Log.d(LOG_TAG, "No delta after update");
            }
        } else {
            Log.d(LOG_TAG, "Contact loading failure.");
            mDiscoveryController.onOperationCanceled(this);
        }
    }

    private String prepareNumber(String phoneNumber) {
        // If an account exists, applyDialPlan is given the raw number rather than the sanitized
        // one, and its result replaces the sanitized value.
        String tmpPhone = Validator.getSanitizedPhoneNumber(phoneNumber);
        if (mDiscoveryController.getAccount() != null)
            tmpPhone = mDiscoveryController.applyDialPlan(phoneNumber);
        return tmpPhone;
    }

    /**
     * This compares whole map entries, meaning the number together with its id set. A number whose
     * set changed shows up in both differences. For example, a cache of {"123":{1}} and new data
     * of {"123":{1,2}} yields an ADD pair and a DELETE pair for "123".
     */
    private boolean findDelta(Map<String, HashSet<Integer>> updateData) {
        Set<ContactPair> tempDelta = new HashSet<>();
        if (updateData == null)
            return false;
        //first run, no cache available, so delta should be whole phones data
        if (mDiscoveryController.getContactsCache() == null) {
            Set<String> contactData = updateData.keySet();
            for (String phone : contactData) {
                tempDelta.add(new ContactPair(phone, EDeltaType.EDIT));
            }
            // Merging into an existing delta keeps any changes that were not yet synced.
            if(mDiscoveryController.getDelta() == null)
                mDiscoveryController.setDelta(tempDelta);
            else
                mDiscoveryController.getDelta().addAll(tempDelta);
            // The cache is stored only when the delta is non-empty. If no usable numbers were
            // found, the cache stays null and the next load again counts as a first run.
            if (mDiscoveryController.getDelta().size() > 0)
                mDiscoveryController.setContactsCache(updateData);
            return true;
        }

        if (isCancelled())
            return false;
        Set<Map.Entry<String, HashSet<Integer>>> oldItems = mDiscoveryController.getContactsCache().entrySet();
        Set<Map.Entry<String, HashSet<Integer>>> newItems = updateData.entrySet();
        if (isCancelled())
            return false;
        // The entry sets are copied first because they are live views of their maps. Calling
        // removeAll on them directly would remove entries from the cache or from the new map.
        Set<Map.Entry<String, HashSet<Integer>>> difference1 = new HashSet<>(newItems);
        Set<Map.Entry<String, HashSet<Integer>>> difference2 = new HashSet<>(oldItems);
        if (isCancelled())
            return false;
        // After these two calls, difference1 holds entries that are new or changed, and
        // difference2 holds entries that are gone or changed.
        difference1.removeAll(oldItems);
        difference2.removeAll(newItems);
        if (isCancelled())
            return false;
        if (difference1.size() > 0 || difference2.size() > 0) {
            for (Map.Entry<String, HashSet<Integer>> entry : difference1) {
                tempDelta.add(new ContactPair(entry.getKey(), EDeltaType.ADD));
            }
            if (isCancelled())
                return false;
            for (Map.Entry<String, HashSet<Integer>> entry : difference2) {
                tempDelta.add(new ContactPair(entry.getKey(), EDeltaType.DELETE));
            }
            if (mDiscoveryController.getDelta() == null)
                mDiscoveryController.setDelta(tempDelta);
            else {
                if (isCancelled())
                    return false;
                mDiscoveryController.getDelta().addAll(tempDelta);
            }
            Log.d(LOG_TAG, "New delta size: " + tempDelta.size());
            // The cache moves to the new data only when there is something to sync, so the next
            // load compares against these numbers.
            if (mDiscoveryController.getDelta().size() > 0)
                mDiscoveryController.setContactsCache(updateData);
        } else {
            // With nothing changed, an empty delta is reset to null so onPostExecute reports no
            // delta. A pending non-empty delta is kept, and because the method still returns true,
            // a sync is requested for it again.
            if (mDiscoveryController.getDelta() != null && mDiscoveryController.getDelta().size() == 0)
                mDiscoveryController.setDelta(null);
        }
        return true;
    }
}
