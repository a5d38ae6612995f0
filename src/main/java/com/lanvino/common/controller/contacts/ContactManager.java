/*
 * Writes Contact objects into the Android contacts provider and keeps a side table for the data
 * the provider doesn't hold. Create, update and remove each resolve the weakly held context, check
 * WRITE_CONTACTS, then send one applyBatch, and they report provider failures by returning false
 * rather than throwing. Create and update build their data rows through
 * getContactInsertOperations(), which either inserts a new raw contact and back-references it or
 * targets the contact's existing raw id. After a successful batch, saveExternalData() replaces the
 * contact's softphones and extension in ContactsDB, and remove clears them.
 */
package com.lanvino.common.controller.contacts;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.local.data.ContactsDB;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ContactManager {

    private static final String TAG = ContactManager.class.getSimpleName();

    /**
     * Selects rows by aggregate contact id. WHERE_DATA adds a MIME type, and WHERE_DATA_TYPE adds
     * a third argument matched against the data2 column, which holds the TYPE of Organization and
     * Email rows.
     */
    private static final String WHERE_CONTACT_ID = String.format("%s = ?", ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID);
    private static final String WHERE_DATA = String.format("(%s) AND (%s = ?)", WHERE_CONTACT_ID, ContactsContract.Data.MIMETYPE);
    private static final String WHERE_DATA_TYPE = String.format("%s AND (%s = ?)", WHERE_DATA, ContactsContract.CommonDataKinds.GroupMembership.DATA2);

    @NonNull
    private WeakReference<Context> mContextRef;

    ContactManager(@NonNull WeakReference<Context> contextRef) {
        mContextRef = contextRef;
    }

    boolean createContact(@NonNull Contact contact) {
        final Context context = mContextRef.get();
        if (null == context) {
            Log.e(TAG, "Context is null!");
            return false;
        }

        if (!PermissionHandler.checkPermission(context, Manifest.permission.WRITE_CONTACTS)) {
            Log.w(TAG, "WRITE_CONTACTS permission not granted. Cannot create.");
            return false;
        }

        boolean result = true;
        // When the contact has no raw id, the first op is the raw contact insert, so result 0
        // carries the new raw contact's URI.
        ArrayList<ContentProviderOperation> ops = getContactInsertOperations(contact);
        Uri contactUri = null;
        try {
            final ContentProviderResult[] contentProviderResults = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            if (contentProviderResults.length > 0 && contentProviderResults[0] != null) {
                contactUri = contentProviderResults[0].uri;
            }
            // A short result array is only logged here. Success is decided below by whether a
            // contact id can be read back.
            if (contentProviderResults.length != ops.size()) {
                Log.w(TAG, "Some insert operations was failed, total " + ops.size() + ", successes " + contentProviderResults.length);
            }
        } catch (Exception e) {
            Log.e(TAG, "Contacts exception", e);
            result = false;
        }
        if (result) {
            if (null != contactUri) {
                String contactId = null;
                // The provider assigns the aggregate contact id. It is read back from the inserted
                // row because ContactsDB keys its rows by that id, not by the raw id.
                try (Cursor cursor = context.getContentResolver().query(contactUri, new String[]{ContactsContract.RawContacts.CONTACT_ID}, null, null, null)) {
                    if (null != cursor && cursor.moveToFirst()) {
                        contactId = cursor.getString(0);
                    }
                } catch (Exception e) {
                    Log.fail(TAG, "Contacts exception", e);
                }
                if (!TextUtils.isEmpty(contactId)) {
                    saveExternalData(contact, contactId);
                } else {
                    // Having no readable contact id counts as failure even though the provider
                    // rows were written, and the side data is then not saved.
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    boolean updateContact(@NonNull Contact contact) {
        final Context context = mContextRef.get();
        if (null == context) {
            Log.e(TAG, "Context is null!");
            return false;
        }

        if (!PermissionHandler.checkPermission(context, Manifest.permission.WRITE_CONTACTS)) {
            Log.w(TAG, "WRITE_CONTACTS permission not granted. Cannot update.");
            return false;
        }

        String contactId = contact.getId();

        // One batch does the whole update. It first removes, for this contact id, each row kind
        // the inserts write, then appends the fresh rows. All phone rows are deleted, but only
        // entries of type ePhoneNumber are written back.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(WHERE_DATA,
                        new String[]{contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}).build());
        ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(WHERE_DATA_TYPE,
                        new String[]{contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, String.valueOf(ContactsContract.CommonDataKinds.Organization.TYPE_WORK)}).build());
        ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(WHERE_DATA,
                        new String[]{contactId, ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE}).build());
        ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(WHERE_DATA,
                        new String[]{contactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}).build());
        // Only TYPE_HOME emails are deleted, and only TYPE_WORK organizations a few lines up;
        // these are the types the inserts write, so rows of other types survive.
        ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(WHERE_DATA_TYPE,
                        new String[]{contactId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, String.valueOf(ContactsContract.CommonDataKinds.Email.TYPE_HOME)}).build());
        ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                .withSelection(WHERE_DATA, new String[]{contactId, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}).build());
        // The deletes match the aggregate contact id, while the inserts target the raw contact id
        // held by the contact.
        ops.addAll(getContactInsertOperations(contact));

        try {
            final ContentProviderResult[] contentProviderResults = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            // Unlike create, a short result array fails the update, and the side data in
            // ContactsDB is then left unchanged.
            if (contentProviderResults.length != ops.size()) {
                Log.w(TAG, "Some operations were failed, total " + ops.size() + ", successes " + contentProviderResults.length);
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Contacts exception", e);
            return false;
        }

        // Uses the contact's own id, which must be numeric for saveExternalData().
        saveExternalData(contact, contact.getId());
        return true;
    }

    boolean removeContact(@NonNull String contactId) {
        final Context context = mContextRef.get();
        if (null == context) {
            Log.e(TAG, "Context is null!");
            return false;
        }

        if (!PermissionHandler.checkPermission(context, Manifest.permission.WRITE_CONTACTS)) {
            Log.w(TAG, "WRITE_CONTACTS permission not granted. Cannot delete.");
            return false;
        }

        boolean result = true;
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Selecting by contact id removes every raw contact aggregated under that contact, not
        // just one.
        ops.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(
                        WHERE_CONTACT_ID,
                        new String[]{contactId})
                .build());
        try {
            final ContentProviderResult[] contentProviderResults = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            if (contentProviderResults.length != ops.size()) {
                Log.w(TAG, "Delete operation was failed");
                result = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Contacts exception", e);
            result = false;
        }
        if (result) {
            // Reached only after the batch succeeded. contactId must parse as an int, or
            // Integer.valueOf throws NumberFormatException.
            final int contactIdValue = Integer.valueOf(contactId);
            ContactsDB db = ContactsDB.get(context);
            db.deleteAllSoftphonesForUser(contactIdValue);
            db.deleteExtension(contactIdValue);
        }
        return result;
    }

    @NonNull
    private ArrayList<ContentProviderOperation> getContactInsertOperations(@NonNull Contact contact) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        int rawContactId = contact.getRawId();
        // A value of zero or below means no raw contact exists yet. The list then starts with its
        // insert at index 0, which newInsertOperationBuilder() back-references. The name row is
        // added in every case, even when all name fields are null.
        boolean isInsert = rawContactId <= 0;

        // Aggregation is disabled so the provider does not merge the new raw contact into another
        // contact.
        if (isInsert) {
            String accountType = null;
            String accountName = null;

            // new raw contact without an account; later rows refer back to it
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
                    .withValue(ContactsContract.RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED)
                    .build());
        }

        // Names
        ops.add(newInsertOperationBuilder(rawContactId)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.getDisplayName())
                .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, contact.getLastName())
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contact.getFirstName())
                .build());

        // Photo, read from the contact's photo uri before the batch runs, so the photo that
        // updateContact() deletes is written back
        if (!TextUtils.isEmpty(contact.getPhotoUri())) {
            Bitmap photo = AndroidUtils.loadContactThumbnail(mContextRef.get(), contact.getPhotoUri(), new int[]{0, 0});
            if (photo != null) {
                ByteArrayOutputStream photoBytes = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect; the compressed
                // bytes become the provider's photo row.
                photo.compress(Bitmap.CompressFormat.PNG, 100, photoBytes);
                ops.add(newInsertOperationBuilder(rawContactId)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, photoBytes.toByteArray())
                        .build());
            }
        }

        // Company
        if (!TextUtils.isEmpty(contact.getCompany())) {
            // Written with TYPE_WORK, the same type updateContact() deletes.
            ops.add(newInsertOperationBuilder(rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, contact.getCompany())
                    .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                    .build());
        }

        // Sip url
        if (!TextUtils.isEmpty(contact.getSipAddress())) {
            ops.add(newInsertOperationBuilder(rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS, contact.getSipAddress())
                    .build());
        }

        // Phones
        for (PhoneNumber number : contact.getPhones()) {
            // Only entries of main type ePhoneNumber become provider phone rows; other main types
            // in the list are skipped.
            if (number.getMainType() == PhoneNumber.EPhoneNumberType.ePhoneNumber) {
                ContentProviderOperation.Builder builder = newInsertOperationBuilder(rawContactId)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number.getNumber())
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, number.getSubType());
                // The label is stored only for TYPE_CUSTOM, which matches equals(), where labels
                // are compared only when both numbers are custom.
                if (number.getSubType() == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
                    builder.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, number.getSubtypeLabel());
                }
                ops.add(builder.build());
            }
        }

        // Emails
        for (String email : contact.getEmails()) {
            // Every email is stored as TYPE_HOME, so the TYPE_HOME delete in an update clears all
            // the emails this code wrote.
            ops.add(newInsertOperationBuilder(rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME)
                    .build());
        }

        return ops;
    }

    /**
     * Starts a data-row insert tied to its raw contact. A raw id of 0 or below becomes a back
     * reference to the result at index 0, the raw contact insert added first, so the id is filled
     * in while the batch runs. A positive id is written directly.
     */
    @NonNull
    private static ContentProviderOperation.Builder newInsertOperationBuilder(int rawContactId) {
        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        if (rawContactId <= 0) {
            builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
        } else {
            builder.withValue(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactId);
        }
        return builder;
    }

    /**
     * Replaces, rather than merges, the contact's softphones: all are deleted, then each non-empty
     * number is inserted, with duplicates kept as given. An empty extension deletes the stored
     * one; otherwise the extension is stored with the domain and getAccountId(), which may come
     * from presence. contactId must be numeric, or Integer.valueOf throws.
     */
    private void saveExternalData(@NonNull Contact contact, @NonNull String contactId) {
        final Context context = mContextRef.get();
        if (null == context) {
            Log.e(TAG, "Context is null!");
            return;
        }

        ContactsDB db = ContactsDB.get(context);
        int contactIdInt = Integer.valueOf(contactId);

        db.deleteAllSoftphonesForUser(contactIdInt);

        for (PhoneNumber softphone : contact.getSoftphones()) {
            if (!TextUtils.isEmpty(softphone.getNumber())) {
                db.insertSoftphone(contactIdInt, softphone.getNumber());
            }
        }

        if (TextUtils.isEmpty(contact.getExtension())) {
            db.deleteExtension(contactIdInt);
        } else {
            db.insertExtension(contactIdInt, contact.getExtension(), contact.getDomain(), contact.getAccountId());
        }
    }

}
