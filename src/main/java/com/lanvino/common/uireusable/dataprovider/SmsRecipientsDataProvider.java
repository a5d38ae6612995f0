/*
 * Builds the SMS recipient list as one MatrixCursor in the ContactQueries.Sms projection, and
 * constructDataObject reads its rows back as ContactDataItem objects. It merges system phone
 * contacts with softphone addresses stored in ContactsDB. Both the full and the filtered builders
 * write each phone contact's softphone rows just before its phone row, then pass softphone-only
 * contacts to processContactsWithSoftphoneOnly. A SparseBooleanArray keyed by contact id is shared
 * across these steps: false means the contact's softphones are still to be written, and
 * addSoftphones sets it to true so the later pass skips that contact. For digit-only queries, the
 * filtered builder also puts a "send to" row first.
 */
package com.lanvino.common.uireusable.dataprovider;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.local.data.ContactsDB;
import com.lanvino.common.controller.contact.local.provider.ContactQueries;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.t9.ContactDataItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class to get contacts for some query, combining info from
 * {@link android.provider.ContactsContract} with softphones stored in {@link ContactsDB}.
 */
public class SmsRecipientsDataProvider extends AbstractFilterableCursorDataProvider<ContactDataItem> {
    private final static String TAG = SmsRecipientsDataProvider.class.getSimpleName();

    /**
     * Stored in the phone-type column of softphone rows and in the id column of the send-to row;
     * constructDataObject reads the type as a string, so MatrixCursor returns "-1".
     */
    public static final int SOFTPHONE_TYPE = -1;
    /**
     * Phone type of the send-to row only, which constructDataObject reads back as "-2".
     */
    public final static int NON_CONTACT_TYPE = -2;

    /**
     * Resolved once from R.string.tSendTo in the constructor and placed before the query in the
     * send-to row.
     */
    private final String mSendToLabel;

    public SmsRecipientsDataProvider(Context context) {
        super(context);
        this.mSendToLabel = context.getString(R.string.tSendTo);
    }

    /**
     * Moves the cursor to the requested position before reading, so rows can be read in any order;
     * the values are copied into a new item through the builder.
     */
    @NonNull
    @Override
    protected ContactDataItem constructDataObject(@NonNull Cursor cursor, int position) {
        // Column order follows ContactQueries.Sms.PROJECTION.
        cursor.moveToPosition(position);
        return ContactDataItem.createBuilder()
                .setId(cursor.getInt(ContactQueries.Sms.ID_COL))
                .setFirstName(cursor.getString(ContactQueries.Sms.DISPLAY_NAME_COL))
                .setQueryData(cursor.getString(ContactQueries.Sms.PHONE_NUMBER_COL))
                .setQueryDataType(cursor.getString(ContactQueries.Sms.PHONE_TYPE_COL))
                .setImageUri(cursor.getString(ContactQueries.Sms.PHOTO_URI_COL))
                .build();
    }

    @NonNull
    @SuppressLint("UseSparseArrays")
    @Override
    protected Cursor provideFullDataSet(@NonNull final ContentResolver resolver) {
        // Returned unchanged and empty when the phone query yields no row or fails before its
        // first row.
        MatrixCursor result = new MatrixCursor(ContactQueries.Sms.PROJECTION);

        Map<Integer, List<String>> idSoftphonePair = new HashMap<>();
        // Keyed by contact id: false means softphones are still to be added, and true means
        // addSoftphones already wrote them.
        SparseBooleanArray containContactAlready = new SparseBooleanArray();

        // Without a context no softphones are loaded, so the result holds phone contacts and
        // nothing else.
        if(getContext() != null) {
            ContactsDB db = ContactsDB.get(getContext());
            idSoftphonePair = db.getIdSoftphonePairForQuery("");
        }

        // Every contact that owns a softphone starts unmarked, so one the phone loop never reaches
        // still gets its softphone row at the end.
        for(Map.Entry<Integer, List<String>> entry : idSoftphonePair.entrySet()) {
            containContactAlready.put(entry.getKey(), false);
        }

        try (Cursor contacts = resolver.query(ContactQueries.Sms.URI, ContactQueries.Sms.PROJECTION, null, null, Controllers.get().contacts.getSortOrderQuery())) {
            if (contacts != null && contacts.moveToFirst()) {
                // Replaced by a cursor presized to the phone row count; softphone rows can make it
                // grow past that.
                result = new MatrixCursor(ContactQueries.Sms.PROJECTION, contacts.getCount());
                do {
                    final int id = contacts.getInt(ContactQueries.Sms.ID_COL);
                    // Null when the contact has no softphone, and then addSoftphones writes
                    // nothing.
                    final List<String> softphoneList = idSoftphonePair.get(id);
                    // Add contacts with softphone
                    addSoftphones(result, contacts, containContactAlready, id, softphoneList);
                    // Add contact
                    result.newRow()
                            .add(id)
                            .add(contacts.getString(ContactQueries.Sms.DISPLAY_NAME_COL))
                            .add(contacts.getString(ContactQueries.Sms.PHOTO_URI_COL))
                            .add(contacts.getString(ContactQueries.Sms.PHONE_TYPE_COL))
                            .add(contacts.getString(ContactQueries.Sms.PHONE_NUMBER_COL));
                } while (contacts.moveToNext());
            }
        } catch (Exception e) {
            // A failure partway through the loop keeps the rows already written to result.
            Log.e(TAG, "Contacts exception", e);
        }

        // Collect contacts without a phone number
        try (Cursor contacts = resolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID},
                String.format("%s <> '' AND %s = 0",
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER),
                null, Controllers.get().contacts.getSortOrderQuery())) {

            if(contacts != null && contacts.moveToFirst()) {
                do {
                    // Column 0 is CONTACT_ID, the only projected column; Data rows can repeat a
                    // contact id, and each repeat writes false again.
                    containContactAlready.put(contacts.getInt(0), false);
                } while (contacts.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, "Contacts exception", e);
        }

        // Runs last, so contacts still marked false get their softphone row after all phone
        // contacts.
        processContactsWithSoftphoneOnly(containContactAlready, idSoftphonePair, result);
        return result;
    }

    @NonNull
    @SuppressLint("UseSparseArrays")
    @Override
    protected Cursor provideFilteredDataSet(@NonNull final ContentResolver resolver, @NonNull final String query) {
        // Stays null unless the phone query returns a row; the null check near the end then
        // supplies a cursor.
        MatrixCursor result = null;

        Map<Integer, List<String>> idSoftphonePair = new HashMap<>();
        if(getContext() != null) {
            // These are softphones found for the query string itself, separate from those looked
            // up below by the ids of matching contacts.
            idSoftphonePair = ContactsDB.get(getContext()).getIdSoftphonePairForQuery(query);
        }
        SparseBooleanArray containContactAlready = new SparseBooleanArray();
        for(Map.Entry<Integer, List<String>> entry : idSoftphonePair.entrySet()) {
            containContactAlready.put(entry.getKey(), false);
        }

        // Both selection arguments get the same prefix pattern, so the query "an" is bound as
        // "an%" twice.
        try (Cursor contacts = resolver.query(ContactQueries.Sms.URI, ContactQueries.Sms.PROJECTION, ContactQueries.Sms.SELECTION, new String[] {query + "%", query + "%"}, Controllers.get().contacts.getSortOrderQuery())) {
            if (contacts != null && contacts.moveToFirst()) {
                result = new MatrixCursor(ContactQueries.Sms.PROJECTION, contacts.getCount());

                // Written before any contact row, so a typed number comes first in the list.
                addSendToRow(result, query);

                // Softphones of all contacts whose rows matched, fetched in one call for their
                // whole id set.
                Map<Integer, List<String>> nameFilterSoftphoneList = new HashMap<>();
                if(getContext() != null) {
                    // extractIds leaves the cursor before the first row
                    nameFilterSoftphoneList = ContactsDB.get(getContext()).getIdSoftphonePairForIds(extractIds(contacts));
                }
                while (contacts.moveToNext()) {
                    final int id = contacts.getInt(ContactQueries.Sms.ID_COL);
                    final List<String> softphones = idSoftphonePair.get(id);
                    final List<String> fromNameFilterSoftphoneList = nameFilterSoftphoneList.get(id);
                    // Add contacts with softphone
                    addSoftphones(result, contacts, containContactAlready, id, softphones);
                    // Writes nothing when the previous call already marked this id true, so a
                    // contact's softphones come from at most one of the two lists.
                    addSoftphones(result, contacts, containContactAlready, id, fromNameFilterSoftphoneList);
                    // Add contact
                    result.newRow()
                            .add(id)
                            .add(contacts.getString(ContactQueries.Sms.DISPLAY_NAME_COL))
                            .add(contacts.getString(ContactQueries.Sms.PHOTO_URI_COL))
                            .add(contacts.getString(ContactQueries.Sms.PHONE_TYPE_COL))
                            .add(contacts.getString(ContactQueries.Sms.PHONE_NUMBER_COL));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Contacts exception", e);
        }

        // Collect matching contacts without a phone number that have softphones
        try(Cursor contacts = resolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID},
                String.format("%s LIKE ? AND %s = 0",
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER),
                new String[] {query + "%"}, Controllers.get().contacts.getSortOrderQuery())) {
            if(contacts != null && contacts.moveToFirst()) {
                do {
                    int id = contacts.getInt(0);
                    // Looks up softphones one contact id at a time; a contact with none is neither
                    // merged nor marked.
                    Map<Integer, List<String>> res = ContactsDB.get(getContext()).getIdSoftphonePairForIds(new HashSet<>(Arrays.asList(id)));
                    if(!res.isEmpty()) {
                        // Merged into the query map so processContactsWithSoftphoneOnly can find
                        // this contact's address.
                        idSoftphonePair.putAll(res);
                        containContactAlready.put(id, false);
                    }
                } while (contacts.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, "Contacts exception", e);
        }

        // Reached when no phone contact matched or the query threw before the cursor was created;
        // the send-to row is still offered, for example for "12345".
        if (result == null) {
            result = new MatrixCursor(ContactQueries.Sms.PROJECTION);
            addSendToRow(result, query);
        }

        processContactsWithSoftphoneOnly(containContactAlready, idSoftphonePair, result);
        return result;
    }

    /**
     * Appends one row per unmarked contact, taking the name from column 0 and the image from
     * column 1 of its T9 row, and only the first softphone in its list: a contact with two
     * softphones yields one row. Contacts with no T9 row or no map entry are skipped. Marks are
     * not updated, so a second call would add the same rows again.
     */
    private void processContactsWithSoftphoneOnly(SparseBooleanArray containContactAlready, Map<Integer, List<String>> idSoftphonePair, MatrixCursor result) {
        // Add softphones of contacts that have not been added yet
        for (int i = 0, size = containContactAlready.size(); i < size; i++) {
            if(!containContactAlready.valueAt(i)) {
                int contactId = containContactAlready.keyAt(i);
                try (Cursor t9Contact = Controllers.get().contacts.getContactsApi().getT9ItemRow(contactId)) {
                    if (t9Contact != null && t9Contact.moveToFirst()) {
                        if(idSoftphonePair.get(contactId) == null) {
                            Log.d(TAG, "Softphone not found for contact with id " + contactId);
                            // The continue still closes t9Contact through try-with-resources.
                            continue;
                        }
                        String name = t9Contact.getString(0);
                        String value = idSoftphonePair.get(contactId).get(0);
                        String imageUri = t9Contact.getString(1);

                        result.newRow()
                                .add(contactId)
                                .add(name)
                                .add(imageUri)
                                .add(SOFTPHONE_TYPE)
                                .add(value);
                    }
                } catch (Exception e) {
                    // An error for one contact is logged, and the loop moves on to the next
                    // contact.
                    Log.e(TAG, "Contacts exception", e);
                }
            }
        }
    }

    /**
     * Writes one row per softphone, with the name and photo taken from the phone contact's current
     * cursor row. A key missing from SparseBooleanArray reads as false, so ids that were never
     * pre-marked are written too. A null or empty list leaves the mark unchanged.
     */
    private void addSoftphones(@NonNull MatrixCursor result, @NonNull Cursor cursor, @NonNull SparseBooleanArray containContactAlready, int id, @Nullable List<String> softphones) {
        if (softphones != null && !containContactAlready.get(id)) {
            for (int i = 0, size = softphones.size(); i < size; i++) {
                containContactAlready.put(id, true);
                result.newRow()
                        .add(id)
                        .add(cursor.getString(ContactQueries.Sms.DISPLAY_NAME_COL))
                        .add(cursor.getString(ContactQueries.Sms.PHOTO_URI_COL))
                        .add(SOFTPHONE_TYPE)
                        .add(softphones.get(i));
            }
        }
    }

    /**
     * Precondition: the cursor must already be on a valid row, because the do-while reads before
     * it moves. The position is then reset to -1, so the caller's moveToNext loop starts again
     * from the first row.
     */
    @NonNull
    private Set<Integer> extractIds(@NonNull Cursor cursor) {
        Set<Integer> ids = new HashSet<>(cursor.getCount());
        do {
            ids.add(cursor.getInt(ContactQueries.Sms.ID_COL));
        } while (cursor.moveToNext());
        cursor.moveToPosition(-1);
        return ids;
    }

    /**
     * Example: "555" adds a row with id SOFTPHONE_TYPE, the name made of the label plus " 555", an
     * empty photo, type NON_CONTACT_TYPE and number "555"; "55" and "5a5" add nothing.
     */
    private void addSendToRow(@NonNull MatrixCursor result, @NonNull String query) {
        // If query length > 2 and is consisted of digits only -
        //add to result "Send message to <Query>" with type NON_CONTACT_TYPE
        if(query.length() > 2 && TextUtils.isDigitsOnly(query)){
            result.newRow()
                    .add(SOFTPHONE_TYPE)
                    .add(mSendToLabel + " " + query)
                    .add("")
                    .add(NON_CONTACT_TYPE)
                    .add(query);
        }
    }
}
