/*
 * Builds the full record of one device contact from the Android contacts provider, given its
 * contact ID. fetchContactData checks READ_CONTACTS, then fetchBaseData reads the contact ID, raw
 * contact ID, display name and photo flag from the first matching Data row. findContactData feeds
 * that record's ID into separate queries for the SIP address, structured name, organization, email
 * and phone numbers, and fetchContactData wraps the result in a ContactFullInfo. Each query closes
 * its cursor and logs and swallows provider exceptions, falling back to null, an empty string or
 * an empty list, so a failing detail query still leaves a usable record.
 */
package com.lanvino.common.controller.contact.local.v2;

import static android.Manifest.permission.READ_CONTACTS;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactDataBase;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ContactDataFetcher {

    private static final String TAG = ContactDataFetcher.class.getSimpleName();
    /**
     * Contacts provider contact ID to look up; a negative value makes fetchContactData return null
     * without running any query.
     */
    private final int mId;
    private final ContentResolver mContentResolver;

    /**
     * Keeps the resolver of the application context rather than the passed context, so the fetcher
     * holds no reference to that context; fetchContactData still takes a context for the
     * permission check and for building the data objects.
     */
    ContactDataFetcher(final int id, @NonNull final Context context) {
        mId = id;
        mContentResolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * Fetch general contact data (contact name, photo, emails, phones, etc.)
     */
    @Nullable
    ContactFullInfo fetchContactData(@NonNull final Context context) {
        // Stays null when READ_CONTACTS is missing, the ID is negative, or no Data row exists for
        // the ID.
        ContactFullInfo resultData = null;

        // The permission is checked before any query, so no provider access is attempted without
        // READ_CONTACTS.
        if (PermissionHandler.checkPermission(context, READ_CONTACTS) && mId >= 0) {
            // Null when the contact has no rows or the query threw; findContactData turns that
            // into a null result.
            final ContactDataBase pieceOfContactData = fetchBaseData(context, mId);

            final ContactData contactData = findContactData(context, pieceOfContactData);
            if (contactData != null) {
                resultData = new ContactFullInfo(context, contactData);
            }
        }
        return resultData;
    }

    /**
     * Returns null only when the base record is null; otherwise each detail query supplies its own
     * default on failure, so a contact with no email, for example, still gets "" for it.
     */
    @Nullable
    private ContactData findContactData(@NonNull final Context context,
            @Nullable final ContactDataBase pieceOfContactData) {

        if (pieceOfContactData == null) {
            return null;
        }
        final ContactData contactData = new ContactData(context, pieceOfContactData);
        // The ID read back from the provider row equals mId, because the base query selects on
        // CONTACT_ID = mId, and it is used for every detail query below.
        final int id = pieceOfContactData.getId();

        final String sipAddress = findSipAddressInfo(id);
        contactData.setSipAddress(sipAddress);

        final Pair<String, String> firstLastNames = findNameInfo(id);
        contactData.setFirstName(firstLastNames.first);
        contactData.setLastName(firstLastNames.second);

        final String company = findOrganizationInfo(id);
        contactData.setCompany(company);

        final String email = findEmailInfo(id);
        contactData.setEmail(email);

        final List<PhoneNumber> phones = findPhoneNumberInfo(id);
        // Clearing first makes the list hold exactly the fetched phones, replacing any entries it
        // already had.
        contactData.getPhones().clear();
        contactData.getPhones().addAll(phones);

        return contactData;
    }

    /**
     * Fetch the very basic information about the contact, like Contact ID, Raw Contact ID,
     * display name and whether it has a photo.
     */
    @Nullable
    private ContactDataBase fetchBaseData(@NonNull final Context context, final int contactId) {

        ContactDataBase contactData = null;

        // The inner try-with-resources closes the cursor even when reading it throws; the outer
        // catch also covers the query itself failing, so any provider error ends as a logged null.
        try {
            try (final Cursor cursor = getBaseCursor(contactId)) {
                contactData = getBaseContactDataFromCursor(context, cursor);
            }
        } catch (Exception e) {
            Log.e(TAG, "Contacts exception", e);
        }

        return contactData;
    }

    /**
     * Selects every Data row of the contact, since name, phone, email and other rows all carry the
     * same CONTACT_ID, with no sort order; only the first row is read, so the contact-level
     * columns are the same whichever row comes first, while the raw contact ID is that of the
     * first row.
     */
    @Nullable
    private Cursor getBaseCursor(final int contactId) {
        final String[] PROJECTION = new String[] {
                Data.CONTACT_ID,
                Data.RAW_CONTACT_ID,
                Data.DISPLAY_NAME,
                Data.PHOTO_ID
        };
        final String POSITIVE_NUMBER_SELECTION = String.format("%s = ?",
                Data.CONTACT_ID);

        // The ID is bound as a selection argument rather than formatted into the SQL text.
        final String[] contactIdArray = {String.valueOf(contactId)};
        return mContentResolver.query(Data.CONTENT_URI, PROJECTION,
                POSITIVE_NUMBER_SELECTION,
                contactIdArray, null);
    }

    @Nullable
    private ContactDataBase getBaseContactDataFromCursor(@NonNull final Context context,
            @Nullable final Cursor cursor) {
        ContactDataBase contactData = null;
        // moveToFirst returns false on an empty cursor, so an unknown ID yields null rather than
        // an empty record; indices 0 to 3 follow the PROJECTION order in getBaseCursor.
        if (cursor != null && cursor.moveToFirst()) {
            contactData = new ContactDataBase(context);
            contactData.setId(cursor.getInt(0));
            contactData.setRawContactId(cursor.getInt(1));
            contactData.setDisplayName(cursor.getString(2));
            // PHOTO_ID is null when the contact has no photo, so a null check on its string value
            // is enough to set the flag.
            contactData.setHasPhoto(cursor.getString(3) != null);
        }
        return contactData;
    }

    /**
     * Reads DATA1, the SIP address, of the SIP row with the lowest _ID; an empty string becomes
     * null so callers see only null for no SIP address, and exceptions are logged and also give
     * null.
     */
    @Nullable
    private String findSipAddressInfo(final int contactId) {
        String sip = null;
        try (final Cursor cursor = getSipAddressCursor(contactId)) {
            if (cursor != null && cursor.moveToFirst()) {
                sip = cursor.getString(0);
                if (sip != null) {
                    if (sip.isEmpty()) {
                        sip = null;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Contacts exception", e);
        }
        return sip;
    }

    @Nullable
    private Cursor getSipAddressCursor(final int contactId) {
        final String[] PROJECTION = new String[] {
                Data.DATA1,
                Data.DATA2,
                Data.DATA3
        };
        // The MIME type constant is formatted straight into the selection text, while the contact
        // ID stays a bound argument.
        final String POSITIVE_NUMBER_SELECTION = String.format("%s = ? AND %s = '%s'",
                Data.CONTACT_ID,
                Data.MIMETYPE,
                ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE);

        final String[] contactIdArray = {String.valueOf(contactId)};
        return mContentResolver.query(Data.CONTENT_URI, PROJECTION,
                POSITIVE_NUMBER_SELECTION,
                contactIdArray, Data._ID);
    }

    /**
     * Returns the given and family name of the structured-name row with the lowest _ID; null or
     * empty values, no row, or an exception all give "", so the Pair never holds null and
     * findContactData passes its parts straight to the setters.
     */
    @NonNull
    private Pair<String, String> findNameInfo(final int contactId) {
        String firstName = "";
        String lastName = "";

        final String[] PROJECTION = new String[] {
                StructuredName.GIVEN_NAME,
                StructuredName.FAMILY_NAME
        };

        final String POSITIVE_NUMBER_SELECTION = String.format("%s = ? AND %s = '%s'",
                Data.CONTACT_ID,
                Data.MIMETYPE,
                StructuredName.CONTENT_ITEM_TYPE);

        final String[] contactIdArray = {String.valueOf(contactId)};

        try (final Cursor cursor = mContentResolver.query(Data.CONTENT_URI, PROJECTION,
                POSITIVE_NUMBER_SELECTION,
                contactIdArray,
                Data._ID)) {

            if (cursor != null && cursor.moveToFirst()) {
                firstName = cursor.getString(0);
                if (TextUtils.isEmpty(firstName)) {
                    firstName = "";
                }
                lastName = cursor.getString(1);
                if (TextUtils.isEmpty(lastName)) {
                    lastName = "";
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Contacts exception", e);
        }

        return new Pair<>(firstName, lastName);
    }

    /**
     * Company name from DATA1 of the first Organization row in provider order, as no sort is
     * given; a null value, no row or an exception gives "".
     */
    @NonNull
    private String findOrganizationInfo(final int contactId) {
        String company = "";

        final String[] PROJECTION = new String[] {
                Data.DATA1
        };
        final String POSITIVE_NUMBER_SELECTION = String.format("%s = ? AND %s = '%s'",
                Data.CONTACT_ID,
                Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        final String[] contactIdArray = {String.valueOf(contactId)};
        try (final Cursor cursor = mContentResolver.query(Data.CONTENT_URI, PROJECTION,
                POSITIVE_NUMBER_SELECTION,
                contactIdArray, null)) {

            if (cursor != null && cursor.moveToFirst()) {
                company = cursor.getString(0);
                if (company == null) {
                    company = "";
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Contacts exception", e);
        }

        return company;
    }

    /**
     * Rows are ordered by DATA2, which for email rows holds the email type, so the address whose
     * type code is lowest wins; null, no row or an exception gives "".
     */
    @NonNull
    private String findEmailInfo(final int contactId) {
        String email = "";

        final String[] PROJECTION = new String[] {
                Data.DATA1
        };
        final String POSITIVE_NUMBER_SELECTION = String.format("%s = ? AND %s = '%s'",
                Data.CONTACT_ID,
                Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        final String[] contactIdArray = {String.valueOf(contactId)};
        try (final Cursor cursor = mContentResolver.query(Data.CONTENT_URI, PROJECTION,
                POSITIVE_NUMBER_SELECTION,
                contactIdArray, Data.DATA2)) {

            if (cursor != null && cursor.moveToFirst()) {
                String tmp = cursor.getString(0);
                if (tmp == null) {
                    tmp = "";
                }
                email = tmp;
            }
        } catch (Exception e) {
            Log.e(TAG, "Contacts exception", e);
        }

        return email;
    }

    /**
     * Lists the contact's phone rows in _ID order, skipping empty numbers and any row whose type
     * and number repeat an earlier row; the result is never null, and an exception part-way keeps
     * the numbers collected so far.
     */
    @NonNull
    private List<PhoneNumber> findPhoneNumberInfo(final int contactId) {
        final List<PhoneNumber> phoneNumbers = new ArrayList<>();

        // A negative ID returns the empty list without querying.
        if (contactId >= 0) {
            final Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

            final String[] PROJECTION = new String[] {
                    ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.LABEL
            };

            final String POSITIVE_NUMBER_SELECTION = String.format("%s = ?",
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            final String[] contactIdArray = {String.valueOf(contactId)};

            try (final Cursor cursor = mContentResolver.query(CONTENT_URI, PROJECTION,
                    POSITIVE_NUMBER_SELECTION,
                    contactIdArray, ContactsContract.CommonDataKinds.Phone._ID)) {

                // "type number" pairs already added, each wrapped in "||"
                String strAllNumbers = "||";
                int phoneNumberType;
                String phoneNumber;
                int id;
                String label;

                // A null cursor ends the loop at once, leaving the list empty.
                while (cursor != null && cursor.moveToNext()) {

                    phoneNumber = cursor.getString(2);
                    if (!TextUtils.isEmpty(phoneNumber)) {

                        phoneNumberType = cursor.getInt(1);
                        id = cursor.getInt(0);

                        // The label column is read only for TYPE_CUSTOM rows; every other type
                        // passes null.
                        label = null;
                        if (phoneNumberType == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
                            label = cursor.getString(3);
                        }

                        // Example: after a TYPE_MOBILE (2) row "555" the string is "||2 555||"; a
                        // second mobile "555" matches and is skipped, a TYPE_HOME (1) "555" does
                        // not match and is added, and a mobile "55" searches for "||2 55||", which
                        // the closing delimiter keeps from matching "555".
                        if (!strAllNumbers.contains("||" + phoneNumberType
                                + " " + phoneNumber + "||")) {
                            // The row _ID, widened to long, is passed as the last argument so the
                            // number keeps its phone data row ID.
                            final PhoneNumber pn = new PhoneNumber(
                                    PhoneNumber.EPhoneNumberType.ePhoneNumber, phoneNumberType,
                                    phoneNumber,
                                    false,
                                    label,
                                    (long)id);
                            phoneNumbers.add(pn);
                            // Appending with a trailing "||" keeps every entry wrapped on both
                            // sides, because the initial value supplies the first leading
                            // delimiter.
                            strAllNumbers +=
                                    phoneNumberType + " " + phoneNumber + "||";
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Contacts exception", e);
            }
        }

        return phoneNumbers;
    }
}
