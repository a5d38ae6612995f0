/*
 * Looks up one contact and turns it into a Contact, either by Android contact id or by a phone
 * number or address with an optional display name. A staged Builder collects the search values and
 * data options, then asMaybe or asObservable creates a fetcher whose fetch picks the path. An id
 * reads that device contact's data rows. A number goes through the voicemail number, the app's
 * softphone table and Android's phone rows, the IM buddies, then LDAP and Genband lookups, in that
 * order. Both Rx forms run on the io scheduler, and the Observable form also watches the contacts
 * provider and re-emits a local contact when its last-updated timestamp changes. All lookups share
 * the weakly held Context and the immutable search fields set in the constructor.
 */
package com.lanvino.common.controller.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.SipBuddy;
import com.lanvino.common.controller.contact.buddy.VCard;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.ldap.LdapContactDataObject;
import com.lanvino.common.controller.contact.local.ContactDataPhoneNumberPair;
import com.lanvino.common.controller.contact.local.data.ContactsDB;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.common.util.ldap.LdapException;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ContactFetcher {

    private static final String TAG = ContactFetcher.class.getSimpleName();

    /**
     * Held weakly so a pending or long-lived subscription does not keep the Context alive; every
     * method re-reads it and treats a cleared reference as nothing found.
     */
    @NonNull
    private final WeakReference<Context> mContextRef;


    /**
     * Android contact id; when non-empty it takes priority over the number search in fetch.
     */
    private final String mContactId;

    /**
     * Number or address to search for, already passed through cleanupNumber, so a prefix up to a
     * first colon that precedes any @ is gone and empty input is null.
     */
    private final String mSearchNumber;

    /**
     * Optional display-name filter: the SQL lookups apply it with LIKE, the buddy and Genband
     * lookups compare it exactly, and LDAP receives it; empty means no filter.
     */
    private final String mSearchDisplayName;

    /**
     * These flags decide whether phone and email rows join the data query, and whether the app's
     * own contacts database adds extension, domain, account and softphones.
     */
    private final boolean mWithPhones;
    private final boolean mWithEmails;
    private final boolean mWithSoftPhones;

    /**
     * Columns read from every data row; what DATA1 to DATA3 hold depends on the row's MIME type,
     * and the *_IDX constants below must follow this order.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Contactables.CONTACT_ID,       // 0 String
            ContactsContract.CommonDataKinds.Contactables.RAW_CONTACT_ID,   // 1 int

            ContactsContract.CommonDataKinds.Contactables.MIMETYPE,         // 2 String
            ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME,     // 3 String
            ContactsContract.CommonDataKinds.Contactables.PHOTO_URI,        // 4 String

            ContactsContract.CommonDataKinds.Contactables.DATA1,            // 5 String
            ContactsContract.CommonDataKinds.Contactables.DATA2,            // 6 String
            ContactsContract.CommonDataKinds.Contactables.DATA3,            // 7 String

            ContactsContract.CommonDataKinds.Contactables.CUSTOM_RINGTONE   // 8 String
    };
    /**
     * Each index is the previous one plus one, so CONTACT_ID_IDX is 0 and CUSTOM_RINGTONE_IDX is
     * 8, matching the nine PROJECTION entries; adding a column means shifting these too.
     */
    private static final int CONTACT_ID_IDX = 0;
    private static final int RAW_CONTACT_ID_IDX = CONTACT_ID_IDX + 1;
    private static final int MIMETYPE_IDX = RAW_CONTACT_ID_IDX + 1;
    private static final int DISPLAY_NAME_IDX = MIMETYPE_IDX + 1;
    private static final int PHOTO_URI_IDX = DISPLAY_NAME_IDX + 1;
    private static final int DATA1_IDX = PHOTO_URI_IDX + 1;
    private static final int DATA2_IDX = DATA1_IDX + 1;
    private static final int DATA3_IDX = DATA2_IDX + 1;
    private static final int CUSTOM_RINGTONE_IDX = DATA3_IDX + 1;

    /**
     * Selection fragments with one placeholder each; callers join them and must append the
     * matching arguments in the same order as the placeholders.
     */
    private static final String WHERE_CONTACT_ID =
            ContactsContract.CommonDataKinds.Contactables.CONTACT_ID + "=?";

    private static final String WHERE_MIMETYPE =
            ContactsContract.CommonDataKinds.Contactables.MIMETYPE + "=?";

    /**
     * Uses the provider's PHONE_NUMBERS_EQUAL SQL function, so the stored number is compared as a
     * phone number rather than as exact text.
     */
    private static final String WHERE_PHONE_NUMBER = String.format("PHONE_NUMBERS_EQUAL(%s, ?)", ContactsContract.CommonDataKinds.Phone.NUMBER);


    /**
     * Copies the builder's values once; later changes to the same builder affect only fetchers
     * created afterwards.
     */
    private ContactFetcher(@NonNull Builder builder) {
        mContextRef = builder.contextRef;
        mContactId = builder.id;
        mSearchNumber = cleanupNumber(builder.number);
        mSearchDisplayName = builder.displayName;
        mWithPhones = builder.withPhones;
        mWithEmails = builder.withEmails;
        mWithSoftPhones = builder.withSoftPhones;
    }

    /**
     * Single lookup on the io scheduler: completes with the contact, or completes empty when fetch
     * returns null, since Maybe.fromCallable treats a null result as no item.
     */
    @SuppressWarnings({"TryFinallyCanBeTryWithResources", "TryFinallyCanBeTryWithResources"})
    @NonNull
    private Maybe<Contact> fetchMaybe() {
        return Maybe.fromCallable(this::fetch)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits the found contact, then for local contacts keeps emitting updated versions until
     * disposed; other types complete after one item. A missing contact or a cleared Context ends
     * the stream with an error instead of an empty completion.
     */
    @SuppressWarnings({"TryFinallyCanBeTryWithResources", "TryFinallyCanBeTryWithResources"})
    @NonNull
    private Observable<Contact> fetchObservable() {
        return Observable.<Contact>create(new ObservableOnSubscribe<Contact>() {
                    // Last-seen CONTACT_LAST_UPDATED_TIMESTAMP; the observer re-fetches only when
                    // the provider reports a different value.
                    @NonNull
                    private String mContactTimestamp = "";

                    @Override
                    public void subscribe(ObservableEmitter<Contact> emitter) throws Exception {
                        Context context = mContextRef.get();
                        try {
                            if (context == null) {
                                throw new NullPointerException("Context is null!");
                            }

                            Contact contact = fetch();
                            if (contact == null) {
                                throw new Exception("Contact is null, not found or removed");

                            } else {
                                emitter.onNext(contact);
                                // Only LOCAL and LOCAL_AND_BUDDY contacts carry a numeric Android
                                // contact id, which Long.valueOf and the contact URI below need; a
                                // non-numeric id throws and ends in onError.
                                if (contact.getType() == Contact.Type.LOCAL || contact.getType() == Contact.Type.LOCAL_AND_BUDDY) {
                                    Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(contact.getId()));
                                    mContactTimestamp = getContactTimestamp(contactUri);
                                    // An empty timestamp means the contact row could not be read,
                                    // so there is nothing to watch and the stream completes after
                                    // the first item.
                                    if (TextUtils.isEmpty(mContactTimestamp)) {
                                        emitter.onComplete();
                                    } else {
                                        // Registered on the whole Contacts URI without
                                        // descendants, so it fires for changes to any contact; the
                                        // timestamp comparison filters out changes that do not
                                        // touch this one.
                                        ContentObserver contentObserver = new ContentObserver(null) {
                                            @Override
                                            public void onChange(boolean selfChange) {
                                                // The one-argument callback is forwarded so both
                                                // callback forms share the same handling.
                                                this.onChange(selfChange, ContactsContract.Contacts.CONTENT_URI);
                                            }

                                            @Override
                                            public void onChange(boolean selfChange, Uri uri) {
                                                debug("contactsTest: something changed");
                                                String newContactTimestamp = getContactTimestamp(contactUri);
                                                // Example: stored 100, provider now reports 105: the
                                                // stored value becomes 105, the contact is
                                                // re-fetched and emitted. If the provider reports an
                                                // empty value, the contact is treated as removed and
                                                // the stream errors.
                                                if (!TextUtils.equals(mContactTimestamp, newContactTimestamp)) {
                                                    Contact changedContact = null;
                                                    if (!TextUtils.isEmpty(newContactTimestamp)) {
                                                        mContactTimestamp = newContactTimestamp;
                                                        changedContact = fetch();
                                                    }
                                                    if (changedContact != null) {
                                                        emitter.onNext(changedContact);
                                                    } else {
                                                        emitter.onError(new Exception("Contact is null, not found or removed"));
                                                    }
                                                }
                                            }
                                        };
                                        // The observer is registered only after the first item was
                                        // emitted; setCancellable unregisters it when the
                                        // subscriber disposes, provided the Context is still
                                        // reachable.
                                        context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, contentObserver);
                                        emitter.setCancellable(() -> {
                                            if (mContextRef.get() != null) {
                                                mContextRef.get().getContentResolver().unregisterContentObserver(contentObserver);
                                            }
                                        });
                                    }
                                } else {
                                    emitter.onComplete();
                                }
                            }
                        } catch (Exception e) {
                            // Failures from the lookup, the missing Context and the missing
                            // contact all end the stream through onError.
                            Log.e(TAG, "Contacts exception", e);
                            emitter.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Chooses the lookup path: a non-empty id reads that device contact directly, otherwise a
     * non-empty number searches every source; with neither there is nothing to search and null is
     * returned.
     */
    @Nullable
    private Contact fetch() {
        if (!TextUtils.isEmpty(mContactId)) {
            return fetchLocalContact();
        } else if (!TextUtils.isEmpty(mSearchNumber)) {
            return findContactEverywhere();
        }
        return null;
    }

    /**
     * Reads the data rows of one Android contact and builds a LOCAL Contact from them; returns
     * null without a Context, id or READ_CONTACTS permission, or when the contact has no matching
     * rows.
     */
    @SuppressWarnings({"TryFinallyCanBeTryWithResources", "TryFinallyCanBeTryWithResources"})
    @Nullable
    private Contact fetchLocalContact() {
        long time = System.currentTimeMillis();
        Contact contact = null;
        Context context = mContextRef.get();
        if (context == null) {
            Log.e(TAG, "Context is null!");

        } else if (TextUtils.isEmpty(mContactId)) {
            Log.e(TAG, "contactId is empty");

        } else if (!PermissionHandler.checkPermission(context, android.Manifest.permission.READ_CONTACTS)) {
            Log.w(TAG, "READ_CONTACTS permission not granted.");

        } else {
            // The id goes first because WHERE_CONTACT_ID is the first placeholder;
            // getLocalContactDataSelection appends the MIME type arguments after it.
            List<String> selectionArgs = new ArrayList<>();
            selectionArgs.add(mContactId);
            String localContactSelection = getLocalContactDataSelection(selectionArgs);
            // Example with only withPhones set: contact_id=? AND (mimetype=? OR mimetype=? OR
            // mimetype=? OR mimetype=?), with arguments id, name, organization, SIP and phone
            // types.
            String selection = String.format("%s AND (%s)", WHERE_CONTACT_ID, localContactSelection);

            try {
                Cursor cursor = context.getContentResolver().query(
                        ContactsContract.Data.CONTENT_URI,
                        PROJECTION,
                        selection,
                        selectionArgs.toArray(new String[selectionArgs.size()]),
                        null);
                try {
                    debug("contactsTest: query time: " + (System.currentTimeMillis() - time));
                    if (cursor == null || !cursor.moveToFirst()) {
                        debug("No contact data found for contactId = " + mContactId);
                    } else {
                        contact = getLocalContactFromCursor(cursor);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // Query failures are logged and rethrown, so fetchObservable reports them through
                // onError and fetchMaybe through its error path.
                Log.e(TAG, "Contacts exception", e);
                throw e;
            }

            // External data is added after the cursor is closed; addExternalData does nothing when
            // no contact was found.
            if (mWithSoftPhones) {
                addExternalData(contact);
            }
            debug("contactsTest: fetch time: " + (System.currentTimeMillis() - time));
        }

        return contact;
    }

    /**
     * Builds an OR of MIME type tests and appends one argument per test to selectionArgs, which
     * the caller must already have filled for earlier placeholders. Name, organization and SIP
     * rows are always requested; phone and email rows only when their flags are set.
     */
    private String getLocalContactDataSelection(List<String> selectionArgs) {
        List<String> selection = new ArrayList<>();

        selection.add(WHERE_MIMETYPE);
        selectionArgs.add(StructuredName.CONTENT_ITEM_TYPE);

        selection.add(WHERE_MIMETYPE);
        selectionArgs.add(Organization.CONTENT_ITEM_TYPE);

        selection.add(WHERE_MIMETYPE);
        selectionArgs.add(SipAddress.CONTENT_ITEM_TYPE);


        if (mWithPhones) {
            selection.add(WHERE_MIMETYPE);
            selectionArgs.add(Phone.CONTENT_ITEM_TYPE);
        }

        if (mWithEmails) {
            selection.add(WHERE_MIMETYPE);
            selectionArgs.add(Email.CONTENT_ITEM_TYPE);
        }

        return TextUtils.join(" OR ", selection);
    }

    /**
     * Precondition: the cursor is on the first row of a contact. The loop folds each data row into
     * the contact by its MIME type and stops at the cursor's end or at the first row whose contact
     * id differs.
     */
    @NonNull
    private Contact getLocalContactFromCursor(@NonNull Cursor cursor) {
        Contact contact;
        String string;
        String firstName;

        long time = System.currentTimeMillis();

        // Contact-level values come from the first row only; when rows of several raw contacts are
        // present, the raw id is that of the first row.
        contact = new Contact(Contact.Type.LOCAL, cursor.getString(CONTACT_ID_IDX));
        contact.setRawId(cursor.getInt(RAW_CONTACT_ID_IDX));
        contact.setDisplayName(cursor.getString(DISPLAY_NAME_IDX));
        contact.setPhotoUri(cursor.getString(PHOTO_URI_IDX));
        contact.setRingToneUri(cursor.getString(CUSTOM_RINGTONE_IDX));

        // Rows are read in the provider's order, since no sort order is given, so the first row of
        // another contact ends the loop.
        do {
            string = cursor.getString(MIMETYPE_IDX);
            switch (string) {
                case StructuredName.CONTENT_ITEM_TYPE:
                    // DATA2 holds the given name, DATA3 the family name.
                    firstName = cursor.getString(DATA2_IDX);
                    string = cursor.getString(DATA3_IDX);
                    contact.setFirstName(TextUtils.isEmpty(firstName) ? "" : firstName);
                    contact.setLastName(TextUtils.isEmpty(string) ? "" : string);
                    break;

                case Organization.CONTENT_ITEM_TYPE:
                    // DATA1 holds the company as the user entered it.
                    string = cursor.getString(DATA1_IDX);
                    contact.setCompany(TextUtils.isEmpty(string) ? "" : string);
                    break;

                case Phone.CONTENT_ITEM_TYPE: {
                    // DATA1 holds the phone number, DATA2 its type, DATA3 the label of a custom type.
                    int type = cursor.getInt(DATA2_IDX);
                    string = cursor.getString(DATA1_IDX);
                    if (!TextUtils.isEmpty(string)) {
                        String label = null;
                        // The label is read only for custom types; a standard type is described by
                        // its type code alone.
                        if (type == Phone.TYPE_CUSTOM) {
                            label = cursor.getString(DATA3_IDX);
                        }

                        // A number equal to one already stored, by PhoneNumberUtils.compare, is
                        // skipped, so the same number saved twice is listed once.
                        boolean skip = false;
                        for (PhoneNumber number : contact.getPhones()) {
                            if (PhoneNumberUtils.compare(number.getNumber(), string)) {
                                skip = true;
                                break;
                            }
                        }
                        if (!skip) {
                            contact.getPhones().add(new PhoneNumber(
                                    PhoneNumber.EPhoneNumberType.ePhoneNumber,
                                    type,
                                    string,
                                    false,
                                    label,
                                    0L));
                        }
                    }
                    break;
                }
                case SipAddress.CONTENT_ITEM_TYPE:
                    // DATA1 holds the SIP address.
                    string = cursor.getString(DATA1_IDX);
                    // The field keeps the value of the last SIP row read; an empty address sets it
                    // to null.
                    contact.setSipAddress(TextUtils.isEmpty(string) ? null : string);
                    break;

                case Email.CONTENT_ITEM_TYPE:
                    // DATA1 holds the email address.
                    string = cursor.getString(DATA1_IDX);
                    // Empty addresses are kept as empty strings, so the list has one entry per
                    // email row.
                    contact.getEmails().add(TextUtils.isEmpty(string) ? "" : string);
                    break;
            }
        } while (cursor.moveToNext() && contact.getId().equals(cursor.getString(CONTACT_ID_IDX)));

        debug("contactsTest: extract data time: " + (System.currentTimeMillis() - time));
        return contact;
    }

    /**
     * Adds data from the app's own contacts database, keyed by the Android contact id parsed as an
     * int, so the id must be numeric. A null contact or a cleared Context leaves things unchanged.
     */
    private void addExternalData(@Nullable Contact contact) {
        long time = System.currentTimeMillis();
        if (contact != null) {
            Context context = mContextRef.get();
            if (context == null) {
                Log.e(TAG, "Context is null!");

            } else {
                int intId = Integer.valueOf(contact.getId());
                ContactsDB db = ContactsDB.get(context);
                contact.setExtension(db.getExtensionForUser(intId));
                contact.setDomain(db.getDomainForUser(intId));
                contact.setAccount(db.getAccountForUser(intId));

                // Softphone numbers are appended after any phone rows already read from the
                // provider.
                List<ContactDataPhoneNumberPair> softphones = db.getAllSoftphonesForUser(intId);
                for (ContactDataPhoneNumberPair pair : softphones) {
                    contact.getSoftphones().add(pair.phoneNumber);
                }
                debug("contactsTest: extract external data time: " + (System.currentTimeMillis() - time));
            }
        }
    }

    /**
     * Searches sources in a fixed order and returns the first hit: the voicemail number, then
     * device contacts (only with READ_CONTACTS), then IM buddies, merging a device contact and a
     * buddy when both exist; LDAP and Genband are asked only when neither was found.
     * Thread.interrupted is checked between steps, so an interrupted thread stops with the result
     * so far, and the check clears the interrupt flag.
     */
    @Nullable
    private Contact findContactEverywhere() {
        Contact contact = null;
        Context context = mContextRef.get();
        if (context == null) {
            Log.e(TAG, "Context is null!");

        } else if ((contact = checkIfVoiceMailNumber()) != null) {

        } else if (Thread.interrupted()) {

        } else {
            Contact localUserContact = null;
            if (PermissionHandler.checkPermission(context, android.Manifest.permission.READ_CONTACTS)) {
                localUserContact = findLocalContact();
            }

            if (Thread.interrupted()) {

            } else {
                // A device contact's id lets the buddy be found through its extension; with no
                // device contact an empty id makes findBuddy search all buddies instead.
                Contact buddy = findBuddy(localUserContact != null ? localUserContact.getId() : "");

                if (Thread.interrupted()) {

                } else if (localUserContact != null && buddy != null) {
                    contact = mergeLocalContactWithBuddy(localUserContact, buddy);

                } else if (localUserContact != null) {
                    contact = localUserContact;

                } else if (buddy != null) {
                    contact = buddy;

                } else if (Thread.interrupted()) {

                } else if ((contact = findLdapContact()) != null) {

                } else if (Thread.interrupted()) {

                } else if ((contact = findGenbandFriend()) != null) {
                }
            }
        }
        return contact;
    }

    /**
     * @return {@link Contact} object or null if contact not found on device.
     */
    @Nullable
    private Contact findLocalContact() {
        // The softphone table is tried first; the Android phone rows are queried only when it
        // finds nothing.
        Contact contact = searchSoftphoneDatabase();
        if (contact == null) {
            contact = searchAndroidDatabase();
        }

        if (mWithSoftPhones) {
            addExternalData(contact);
        }

        return contact;
    }

    /**
     * Tries to find provided softphone's number within local softphone database.
     *
     * @return Contact found by the softphone number, null otherwise
     */
    @SuppressWarnings({"TryFinallyCanBeTryWithResources", "TryFinallyCanBeTryWithResources"})
    @Nullable
    private Contact searchSoftphoneDatabase() {
        Contact contact = null;
        Context context = mContextRef.get();
        if (context == null) {
            Log.e(TAG, "Context is null!");

        } else {
            // Android contact ids whose softphone entry matches the number; when there are none,
            // no query is made and null is returned.
            List<Integer> ids = ContactsDB.get(context).getUserIdForSoftphone(mSearchNumber);
            if (ids.isEmpty()) {

            } else {
                List<String> selection = new ArrayList<>();
                List<String> selectionArgs = new ArrayList<>();

                String formatter;
                // Example for ids 4 and 9: (contact_id=? OR contact_id=?) with arguments 4 and 9,
                // followed by the display-name and MIME type arguments in placeholder order.
                for (Integer id : ids) {
                    selection.add(WHERE_CONTACT_ID);
                    selectionArgs.add(String.valueOf(id));
                }

                String where = TextUtils.join(" OR ", selection);

                if (!TextUtils.isEmpty(mSearchDisplayName)) {
                    formatter = "(%s) AND (%s LIKE ?)";
                    where = String.format(formatter, where, ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME);
                    // The name is passed without wildcards, so LIKE matches the whole name, with
                    // SQLite ignoring ASCII case.
                    selectionArgs.add(mSearchDisplayName);
                }

                String dataSelection = getLocalContactDataSelection(selectionArgs);
                String searchStatement = String.format("(%s) AND (%s)", where, dataSelection);

                try {
                    Cursor cursor = context.getContentResolver().query(
                            ContactsContract.Data.CONTENT_URI,
                            PROJECTION, searchStatement,
                            selectionArgs.toArray(new String[selectionArgs.size()]),
                            null);
                    try {
                        if (cursor == null || !cursor.moveToFirst()) {
                            debug("No softphone data found for " + mSearchNumber);
                        } else {
                            contact = getLocalContactFromCursor(cursor);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    // Failures here are logged and treated as not found, unlike fetchLocalContact,
                    // which rethrows.
                    Log.w(TAG, "An exception has occurred while searching for a contact within the local softphone database.", e);
                }
            }
        }
        return contact;
    }

    /**
     * @return {@link Contact} object or null if contact not found in Android database.
     */
    @SuppressWarnings({"TryFinallyCanBeTryWithResources", "TryFinallyCanBeTryWithResources"})
    @Nullable
    private Contact searchAndroidDatabase() {
        Contact contact = null;
        Context context = mContextRef.get();
        if (context == null) {
            Log.e(TAG, "Context is null!");

        } else {
            String number = ImpsUtils.removeDomainFromAddress(mSearchNumber);
            String where = WHERE_PHONE_NUMBER;
            List<String> selectionArgs = new ArrayList<>();
            selectionArgs.add(number);

            if (!TextUtils.isEmpty(mSearchDisplayName)) {
                String formatter = "(%s) AND (%s LIKE ?)";
                where = String.format(formatter, where, ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME);
                selectionArgs.add(mSearchDisplayName);
            }

            String dataSelection = getLocalContactDataSelection(selectionArgs);
            // This extra phone MIME argument pairs with the trailing WHERE_MIMETYPE, so phone rows
            // match even when withPhones was not set; it must come after the data-selection
            // arguments to keep placeholder order.
            selectionArgs.add(Phone.CONTENT_ITEM_TYPE);
            String searchStatement = String.format("(%s) AND (%s OR %s)", where, dataSelection, WHERE_MIMETYPE);

            try {
                // Queried on Phone.CONTENT_URI, where PHONE_NUMBERS_EQUAL can test each row's
                // number; the contact is built from the first matching row's contact.
                Cursor cursor = context.getContentResolver().query(
                        Phone.CONTENT_URI,
                        PROJECTION,
                        searchStatement,
                        selectionArgs.toArray(new String[selectionArgs.size()]),
                        null);

                try {
                    if (cursor == null || !cursor.moveToFirst()) {
                        debug("No data found for " + number + " in the Android database.");
                    } else {
                        contact = getLocalContactFromCursor(cursor);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "An exception has occurred while searching for a contact within the Android database.", e);
            }
        }
        return contact;
    }

    /**
     * Tries to find a buddy.
     *
     * @param contactId contact id, if provided try to find buddy by this id, otherwise search for a buddy using params provided in constructor
     * @return {@link Contact} object of type {@link Contact.Type#LOCAL_AND_BUDDY} or {@link Contact.Type#BUDDY},
     * or null otherwise
     */
    @Nullable
    private Contact findBuddy(String contactId) {
        return !TextUtils.isEmpty(contactId) ? fetchBuddyByContactId(contactId) : searchBuddyDatabase();
    }

    /**
     * @param contactId contact id for which buddy should be fetched
     * @return {@link Contact} object built from the buddy, or null otherwise
     */
    private Contact fetchBuddyByContactId(String contactId) {
        Contact contact = null;
        Context context = mContextRef.get();
        if (context == null) {
            Log.e(TAG, "Context is null!");

        } else {
            int intId = Integer.valueOf(contactId);
            String extension = ContactsDB.get(context).getExtensionWithDomainForUser(intId);
            com.lanvino.common.controller.accounts.Account buddyAccount = Controllers.get().buddy.getAccountFromImUri(extension);
            String buddyAccountId = buddyAccount != null ? buddyAccount.getStr(EAccountSetting.Nickname) : null;
            if (extension == null || buddyAccountId == null) {

            } else {
                Buddy buddy = Controllers.get().buddy.getBuddy(extension, buddyAccountId);
                contact = getContactFromBuddy(buddy);
            }
        }
        return contact;
    }


    /**
     * Tries to find the searched address among the buddies.
     * Checks each of buddies {@link Buddy#getImAddress()} value and returns
     * first one if it equals. Otherwise searches each buddy's VCard for a matching number.
     *
     * @return {@link Contact} object built from the matched buddy, or null otherwise
     */
    @Nullable
    private Contact searchBuddyDatabase() {
        // Uses the IM account matching the searched address, or else the first IM account; the
        // search runs only when that account has a non-empty nickname.
        Contact contact = null;
        com.lanvino.common.controller.accounts.Account buddyAccount = Controllers.get().buddy.getAccountFromImUri(mSearchNumber);
        if (buddyAccount == null) {
            buddyAccount = Controllers.get().buddy.getFirstImAccount();
        }
        String buddyAccountId = buddyAccount != null ? buddyAccount.getStr(EAccountSetting.Nickname) : null;
        if (TextUtils.isEmpty(buddyAccountId)) {
            // no IM account

        } else {
            List<Buddy> buddies = Controllers.get().buddy.getListOfBuddies(Buddy.EBuddyType.ALL);
            if (buddies.isEmpty()) {


            } else {
                // let's split buddies into two lists:
                // first - buddies, which have same addresses
                // second - buddies, which vcard number matches address number
                // later, we look into first list, and if the searched display name is empty or
                // same as the buddy's display name, we just return this contact.
                // alternatively, we look through second list
                List<Buddy> buddiesWithSameImAdresses = new ArrayList<>();
                List<Buddy> buddiesWithMatchedVCardNumber = new ArrayList<>();

                // Exact IM address matches are ranked before VCard number matches, and within each
                // list the first buddy passing the name filter wins.
                for (Buddy buddy : buddies) {
                    if (TextUtils.equals(buddy.getImAddress(), mSearchNumber)) {
                        buddiesWithSameImAdresses.add(buddy);
                    } else if (matchVCardNumber(mSearchNumber, buddy)) {
                        buddiesWithMatchedVCardNumber.add(buddy);
                    }
                }

                // With a name filter set, an address match whose display name differs is skipped
                // rather than returned.
                for (Buddy buddy : buddiesWithSameImAdresses) {
                    if (!TextUtils.isEmpty(mSearchDisplayName) && !TextUtils.equals(buddy.getDisplayName(), mSearchDisplayName)) {

                    } else {
                        return getContactFromBuddy(buddy);
                    }
                }

                for (Buddy buddy : buddiesWithMatchedVCardNumber) {
                    String buddyDisplayName = buddy.getDisplayName();
                    // The cast holds because matchVCardNumber returns true only for XmppBuddy
                    // instances; a non-empty VCard formatted name replaces the buddy's display
                    // name for the filter.
                    VCard vCard = ((XmppBuddy) buddy).getVCard();
                    if (vCard != null && !TextUtils.isEmpty(vCard.getFormattedName())) {
                        buddyDisplayName = vCard.getFormattedName();
                    }

                    if (!TextUtils.isEmpty(mSearchDisplayName) && !TextUtils.equals(buddyDisplayName, mSearchDisplayName)) {

                    } else {
                        return getContactFromBuddy(buddy);
                    }
                }
            }
        }
        return contact;
    }

    /**
     * Converts a buddy by type: XMPP buddies become BUDDY contacts with an empty id, SIP buddies
     * become LOCAL_AND_BUDDY contacts carrying their Android contact id, and any other type or a
     * null buddy gives null.
     */
    @Nullable
    private Contact getContactFromBuddy(@Nullable Buddy buddy) {
        Contact contact = null;

        if (buddy != null) {
            String buddyDisplayName;

            if (buddy.getBuddyType() == Buddy.EBuddyType.XMPP) {
                contact = new Contact(Contact.Type.BUDDY, "");

            } else if (buddy.getBuddyType() == Buddy.EBuddyType.SIP) {
                contact = new Contact(Contact.Type.LOCAL_AND_BUDDY, String.valueOf(((SipBuddy) buddy).getContactId()));

            } else {
                // other buddy types are not converted
                return contact;
            }

            buddyDisplayName = buddy.getDisplayName();

            if (buddy instanceof XmppBuddy) {
                VCard vCard = ((XmppBuddy) buddy).getVCard();
                if (vCard != null && !TextUtils.isEmpty(vCard.getFormattedName())) {
                    buddyDisplayName = vCard.getFormattedName();
                }
            }

            contact.setBuddyKey(ImpsUtils.getBuddyKey(buddy));
            contact.setDisplayName(buddyDisplayName);
            contact.setPhoto(buddy.getAvatarIcon());
        }
        return contact;
    }

    /**
     * @return {@link Contact} object or null if contact not found in LDAP directory
     */
    @Nullable
    private Contact findLdapContact() {
        // An LdapException is logged and reported as not found, so the search chain moves on to
        // Genband.
        Contact contact = null;
        try {
            LdapContactDataObject ldapContactObject = Controllers.get().ldapContact.getContact(mSearchNumber, mSearchDisplayName);
            if (ldapContactObject != null) {
                contact = new Contact(Contact.Type.LDAP, String.valueOf(ldapContactObject.getId()));
                contact.setDisplayName(ldapContactObject.getName());
                contact.setPhoto(ldapContactObject.getPhotoBitmap());
            }
        } catch (LdapException e) {
            Log.e(TAG, "LDAP contact search failed", e);
        }
        return contact;
    }

    /**
     * @return {@link Contact} object or null if contact not found in Genband contact lookup
     */
    @Nullable
    private Contact findGenbandFriend() {
        Contact contact = null;
        // Needs a primary account: its nickname scopes the Genband lookup, and the same account is
        // used when rewriting an address that already contains @.
        com.lanvino.common.controller.accounts.Account account = Controllers.get().accounts.getPrimaryAccount();
        if (account != null) {
            String accountNickname = String.valueOf(account.getStr(EAccountSetting.Nickname));
            String address = mSearchNumber;
            if (!address.contains("@")) {
                address = FriendUtils.makeFullUserNameAndDomain(address);
            } else {
                address = FriendUtils.replaceIpWithDomain(address, account);
            }
            List<GenbandFriendDataObject> genbandFriendDataObjects = Controllers.get().genbandContact.getContactByAddress(address, accountNickname);
            for (GenbandFriendDataObject genbandFriendDataObject : genbandFriendDataObjects) {

                if (!TextUtils.isEmpty(mSearchDisplayName) && !TextUtils.equals(genbandFriendDataObject.getDisplayName(), mSearchDisplayName)) {

                } else {
                    String friendKey = FriendUtils.getNewFriendKey(genbandFriendDataObject);
                    // A friend without a key is skipped and the next matching friend is tried;
                    // when none qualifies, null is returned.
                    if (friendKey != null) {
                        contact = new Contact(Contact.Type.GENBAND_FRIEND, "");
                        contact.setFriendKey(friendKey);
                        contact.setDisplayName(FriendUtils.getFormattedFriendDisplayName(genbandFriendDataObject));
                        contact.setPhoto(genbandFriendDataObject.getPhotoBitmap());
                        return contact;
                    }
                }
            }
        }
        return contact;
    }

    /**
     * Starts from a copy of the device contact so its data wins; the buddy adds its key and only
     * fills gaps: its photo when the local contact has neither bitmap nor URI, its name when the
     * local name is empty.
     */
    @NonNull
    private Contact mergeLocalContactWithBuddy(@NonNull Contact localUserContact, @NonNull Contact buddy) {
        Contact contact = new Contact(localUserContact);

        contact.setType(Contact.Type.LOCAL_AND_BUDDY);
        contact.setBuddyKey(buddy.getBuddyKey());
        if (contact.getPhoto() == null && TextUtils.isEmpty(contact.getPhotoUri())) {
            contact.setPhoto(buddy.getPhoto());
        }
        if (TextUtils.isEmpty(contact.getDisplayName())) {
            contact.setDisplayName(buddy.getDisplayName());
        }
        return contact;
    }


    /**
     * Reads CONTACT_LAST_UPDATED_TIMESTAMP for one contact; returns an empty string when the
     * Context is gone, the row is missing or the query fails, which callers treat as the contact
     * not being available.
     */
    @NonNull
    private String getContactTimestamp(@NonNull Uri contactUri) {
        String contactTimestamp = "";
        Context context = mContextRef.get();
        if (context != null) {
            try {
                String[] projection = {ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP};

                Cursor cursor = context.getContentResolver().query(contactUri, projection, null, null, null);

                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            contactTimestamp = cursor.getString(0);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "An exception has occurred while getting contact's timestamp", e);
            }
        }
        return contactTimestamp;
    }


    /**
     * Compares the cleaned search number exactly with the primary account's voicemail number; a
     * match gives a VOICE_MAIL contact with a localized name, or a fixed English name once the
     * Context is gone.
     */
    @Nullable
    private Contact checkIfVoiceMailNumber() {
        Contact voiceMailContact = null;
        com.lanvino.common.controller.accounts.Account account = Controllers.get().accounts.getPrimaryAccount();
        if (account != null) {
            String voiceMailNumber = Controllers.get().phone.getVoiceMailNumber(account.getStr(EAccountSetting.Nickname));
            if (!TextUtils.isEmpty(voiceMailNumber) && voiceMailNumber.equals(mSearchNumber)) {
                voiceMailContact = new Contact(Contact.Type.VOICE_MAIL, "");
                Context context = mContextRef.get();
                voiceMailContact.setDisplayName(context != null ? context.getString(R.string.tVoiceMail) : "Voice Mail");
            }
        }
        return voiceMailContact;
    }

    /**
     * True only for XMPP buddies with a VCard listing a phone number that matches after
     * sanitizing; any other buddy or a missing VCard gives false.
     */
    private static boolean matchVCardNumber(@NonNull String number, @Nullable Buddy buddy) {
        if (buddy instanceof XmppBuddy) {
            VCard vCard = ((XmppBuddy) buddy).getVCard();
            if (vCard != null) {
                for (VCard.PhoneNumberType phoneNumberType : vCard.getPhoneList()) {
                    String formattedNumber = Validator.getSanitizedPhoneNumber(phoneNumberType.number);
                    if (matchNumbers(number, formattedNumber)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tries the search value unchanged first, then after ImpsUtils.removeDomainFromAddress and
     * sanitizing, each time against the already sanitized VCard number.
     */
    private static boolean matchNumbers(@NonNull String number, @Nullable String formattedNumber) {
        return number.equals(formattedNumber) || Validator.getSanitizedPhoneNumber(ImpsUtils.removeDomainFromAddress(number)).equals(formattedNumber);
    }

    /**
     * Strips everything up to the first colon when that colon comes before any @. Examples:
     * sip:1234@host gives 1234@host; 1234@host:5060 stays unchanged because the @ comes first; a
     * value starting with a colon is kept because the index must be above 0; empty input gives
     * null.
     */
    @Nullable
    private static String cleanupNumber(@Nullable String number) {
        if (TextUtils.isEmpty(number)) return null;
        String cleaned = number;
        int firstColumnIdx = number.indexOf(":");
        int monkeyIdx;
        if (firstColumnIdx > 0 && (((monkeyIdx = number.indexOf("@")) == -1) || firstColumnIdx < monkeyIdx))
            cleaned = cleaned.substring(firstColumnIdx + 1);
        return cleaned;
    }

    /**
     * Timing and miss messages are logged only when the client runs in debug mode.
     */
    private static void debug(String msg) {
        if (ClientConfig.get().isDebugMode()) {
            com.lanvino.common.util.Log.d(TAG, msg);
        }
    }


    /**
     * Entry point for the staged builder; it is package-private, so only code in this package can
     * start a lookup.
     */
    static Builder builder(@NonNull WeakReference<Context> contextRef) {
        return new Builder(contextRef);
    }


    /**
     * Collects search values in a fixed order: byId leads straight to the options stage, while
     * byNumber and byDisplayName each require the other value first, so a display name is never
     * searched alone. The inner builders write into this outer instance.
     */
    public static class Builder {

        @NonNull
        WeakReference<Context> contextRef;
        private String id;
        private String number;
        private String displayName;
        private boolean withPhones;
        private boolean withEmails;
        private boolean withSoftPhones;


        Builder(@NonNull WeakReference<Context> contextRef) {
            this.contextRef = contextRef;
        }


        public OptionsBuilder byId(String contactId) {
            this.id = contactId;
            return new OptionsBuilder();
        }

        public ByNumberBuilder byNumber(String number) {
            this.number = number;
            return new ByNumberBuilder();
        }

        public ByDisplayNameBuilder byDisplayName(String displayName) {
            this.displayName = displayName;
            return new ByDisplayNameBuilder();
        }


        /**
         * Final stage: each with method sets a flag on the outer builder, and asMaybe or
         * asObservable creates a fetcher from the values present at that moment.
         */
        public class OptionsBuilder {

            private OptionsBuilder() {
            }


            public OptionsBuilder withPhones() {
                Builder.this.withPhones = true;
                return this;
            }

            public OptionsBuilder withEmails() {
                Builder.this.withEmails = true;
                return this;
            }

            public OptionsBuilder withSoftPhones() {
                Builder.this.withSoftPhones = true;
                return this;
            }

            public OptionsBuilder withAllData() {
                return withPhones()
                        .withEmails()
                        .withSoftPhones();
            }

            public Maybe<Contact> asMaybe() {
                return new ContactFetcher(Builder.this).fetchMaybe();
            }

            public Observable<Contact> asObservable() {
                return new ContactFetcher(Builder.this).fetchObservable();
            }
        }

        public class ByNumberBuilder {

            private ByNumberBuilder() {
            }

            /**
             * Overwrites any display name set earlier; the number stays as given to byNumber.
             */
            public OptionsBuilder andDisplayName(String displayName) {
                Builder.this.displayName = displayName;
                return new OptionsBuilder();
            }
        }

        public class ByDisplayNameBuilder {

            private ByDisplayNameBuilder() {
            }

            public OptionsBuilder andNumber(String number) {
                Builder.this.number = number;
                return new OptionsBuilder();
            }
        }
    }
}
