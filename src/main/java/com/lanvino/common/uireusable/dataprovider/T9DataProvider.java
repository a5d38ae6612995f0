/*
 * Builds keypad search results for a filter string as an in-memory MatrixCursor whose columns
 * follow T9Query.RESULT_PROJECTION, and turns rows of that cursor back into T9ListItem objects.
 * provideFilteredDataSet walks all device contacts in name order. It matches each one by name
 * through a SmartDialNameMatcher, by the digits of its phone number, and by softphone numbers that
 * ContactsDB reports for the filter. It then appends softphone-only contacts that the walk never
 * reached. The matcher from the latest query is kept in a field so callers can read its match
 * positions until clean() drops it. The unfiltered data set is an empty cursor.
 */
package com.lanvino.common.uireusable.dataprovider;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.VCard;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.local.data.ContactsDB;
import com.lanvino.common.controller.contact.local.provider.ContactQueries;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.t9.SmartDialNameMatcher;
import com.lanvino.common.util.t9.T9ListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class T9DataProvider extends AbstractFilterableCursorDataProvider<T9ListItem> {

    /**
     * Number-type value written into rows that carry a softphone number instead of one of the
     * contact's device phone numbers.
     */
    public static final int SOFTPHONE_TYPE = -1;

    private static final String TAG = T9DataProvider.class.getSimpleName();

    /**
     * Caps the main contact loop, which checks it only before each contact. One contact can add
     * several rows, so the count can end above 40. For example, at 39 a name match with three
     * softphones ends at 43.
     */
    private static final int RESULT_LIMIT = 40;

    /**
     * Replaced on each filtered query. Null before the first query and after clean().
     */
    private SmartDialNameMatcher mSmartDialNameMatcher;

    public T9DataProvider(Context context) {
        super(context);
    }

    /**
     * Moves the given cursor to the position and reads the row by RESULT_PROJECTION indexes. A
     * position outside 0..count-1 yields an item built with no fields set instead of an exception.
     */
    @NonNull
    @Override
    protected T9ListItem constructDataObject(@NonNull Cursor data, int position) {
        T9ListItem result;

        if (position >= 0 && position < data.getCount()) {
            data.moveToPosition(position);

            // The cursor columns follow T9Query.RESULT_PROJECTION: id, name, number, image, match
            // type, number type.
            result = T9ListItem.createBuilder().setId(data.getInt(ContactQueries.T9Query.CONTACT_ID))
                    .setDisplayName(data.getString(ContactQueries.T9Query.DISPLAY_NAME))
                    .setImageUri(data.getString(ContactQueries.T9Query.PHOTO_URI))
                    .setMatchType(data.getInt(ContactQueries.T9Query.RESULT_MATCH_TYPE))
                    .setNumber(data.getString(ContactQueries.T9Query.PHONE_NUMBER))
                    .setNumberType(data.getInt(ContactQueries.T9Query.PHONE_NUMBER_TYPE)).build();
        } else {
            result = T9ListItem.createBuilder().build();
        }
        return result;
    }

    /**
     * The unfiltered set has the result columns but no rows, so nothing is listed until a filter
     * is applied.
     */
    @NonNull
    @Override
    protected Cursor provideFullDataSet(@NonNull ContentResolver contentResolver) {
        return new MatrixCursor(ContactQueries.T9Query.RESULT_PROJECTION);
    }

    /**
     * Each device contact row can add a name-match row, a number-match row and softphone rows.
     * Softphone rows for a contact are added at most once, tracked by the sparse array. Contacts
     * with a matching softphone that the loop never reached get one row each at the end.
     */
    @SuppressLint("UseSparseArrays")
    @NonNull
    @Override
    protected Cursor provideFilteredDataSet(@NonNull ContentResolver contentResolver,
                                            @NonNull String filter) {
        int counter = 0;

        MatrixCursor result = new MatrixCursor(ContactQueries.T9Query.RESULT_PROJECTION);
        // No selection, so every contact row is read. The name order decides which contacts come
        // first when RESULT_LIMIT stops the loop.
        Cursor allContactsCursor = contentResolver.query(ContactQueries.T9Query.URI,
                ContactQueries.T9Query.PROJECTION,
                null,
                null,
                "LOWER(display_name) ASC");

        Map<Integer, List<String>> idSoftphoneMappingForQuery;
        // Without a context both softphone maps stay empty, and only name and number matches are
        // produced.
        if (getContext() == null) {
            idSoftphoneMappingForQuery = new HashMap<>();
        } else {
            idSoftphoneMappingForQuery = ContactsDB.get(getContext())
                    .getIdSoftphonePairForQuery(filter);
        }

        //sparse array to store contact ids.
        SparseBooleanArray sparseArray = new SparseBooleanArray();
        // Seeds one entry per contact id whose softphone matched the filter, with false meaning
        // "softphone rows not yet added". Later true entries mark contacts already handled, so the
        // final loop skips them.
        for (Map.Entry<Integer, ?> entry : idSoftphoneMappingForQuery.entrySet()) {
            sparseArray.put(entry.getKey(), false);
        }

        //search in device contacts
        if (allContactsCursor != null) {

            Map<Integer, List<String>> idSoftphoneMappingForNames;
            if (getContext() == null) {
                idSoftphoneMappingForNames = new HashMap<>();
            } else {
                // Softphone lists for every contact id in the cursor, whether or not they match
                // the filter. A name match adds all of them. getIdsFromCursor rewinds the cursor,
                // so the loop below still starts at the first row.
                idSoftphoneMappingForNames =
                        ContactsDB.get(getContext()).getIdSoftphonePairForIds(getIdsFromCursor(allContactsCursor));
            }

            mSmartDialNameMatcher = new SmartDialNameMatcher(filter);
            while (allContactsCursor.moveToNext() && counter < RESULT_LIMIT) {

                int contactId = allContactsCursor.getInt(ContactQueries.T9Query.CONTACT_ID);
                List<String> softphoneList = idSoftphoneMappingForQuery.get(contactId);
                String displayName = allContactsCursor.getString(ContactQueries.T9Query.DISPLAY_NAME);
                String phoneNumber = allContactsCursor.getString(ContactQueries.T9Query.PHONE_NUMBER);
                String uri = allContactsCursor.getString(ContactQueries.T9Query.PHOTO_URI);
                // The number type is read from column index 4 of T9Query.PROJECTION, not through a
                // named constant.
                int numberType = allContactsCursor.getInt(4);

                boolean matchesName = mSmartDialNameMatcher.matchesName(displayName);
                // The filter is compared with the digits of the number only, so a filter
                // containing any non-digit never matches here. For example, "+1 (555)" becomes
                // "1555" and matches the filter "155".
                boolean matchesNumber = sanitizeNumber(phoneNumber).startsWith(filter);
                boolean matchesSoftphone = softphoneList != null;

                //Check Display names
                if (matchesName) {
                    int matchType = ContactQueries.T9Query.MATCH_TYPE_BY_NAME;
                    // Stores the positions from this match under the contact id in the matcher's
                    // map. A later row for the same contact overwrites them.
                    mSmartDialNameMatcher.getSmartDialMatchPositions()
                            .put(contactId, mSmartDialNameMatcher.getMatchPositions());
                    counter = addRow(result, counter, contactId, displayName, phoneNumber, uri,
                            matchType, numberType);

                    List<String> softphoneListForName = idSoftphoneMappingForNames.get(contactId);
                    // The false default of SparseBooleanArray.get lets this run for contacts not
                    // in the query map too. Setting the key to true then stops a second cursor row
                    // for the same contact from repeating its softphones.
                    if (softphoneListForName != null && !sparseArray.get(contactId)) {
                        sparseArray.put(contactId, true);

                        for (String softphoneNumber : softphoneListForName) {
                            counter = addRow(result, counter, contactId, displayName,
                                    softphoneNumber, uri, matchType, SOFTPHONE_TYPE);
                        }
                    }
                }

                // This is skipped when a name match already added this contact's softphones, so
                // those rows keep MATCH_TYPE_BY_NAME.
                if (matchesSoftphone && !sparseArray.get(contactId)) {
                    //Mark this contact as matched by a softphone number
                    int matchType = ContactQueries.T9Query.MATCH_TYPE_BY_SOFTPHONE;
                    sparseArray.put(contactId, true);

                    //Add all soft phone numbers to the list
                    for (String softphoneNumber : softphoneList) {
                        counter = addRow(result, counter, contactId, displayName, softphoneNumber,
                                uri, matchType, SOFTPHONE_TYPE);
                    }
                }

                // A contact that matched by name gets no extra number row for the same cursor row.
                if (matchesNumber && !matchesName) {
                    int matchType = ContactQueries.T9Query.MATCH_TYPE_BY_NUMBER;
                    counter = addRow(result, counter, contactId, displayName, phoneNumber, uri,
                            matchType, numberType);
                }
            }
            // Only the source cursor is closed. The returned MatrixCursor is separate and owned by
            // the caller.
            allContactsCursor.close();

            //add softphone matches for contacts not found in the cursor above
            int size = sparseArray.size();
            // These contacts matched only by softphone and were never reached in the loop, for
            // example because the limit stopped it first. Each gets one row, with only its first
            // matching softphone and SOFTPHONE_TYPE as its number type. These rows are not counted toward
            // RESULT_LIMIT.
            for (int i = 0; i < size; i++) {
                if (!sparseArray.valueAt(i)) {
                    // try-with-resources closes each lookup cursor. Any exception skips only that
                    // contact, after logging.
                    try (Cursor cursor =
                                 Controllers.get().contacts.getContactsApi()
                                         .getT9ItemRow(sparseArray.keyAt(i))) {

                        if (cursor != null) {
                            if (cursor.moveToFirst()) {

                                int contactId = sparseArray.keyAt(i);
                                // Columns 0 and 1 of the getT9ItemRow cursor are used as name and
                                // photo.
                                String name = cursor.getString(0);
                                // Only false entries reach here, and those keys all came from
                                // idSoftphoneMappingForQuery, so its list is present.
                                String softphone = idSoftphoneMappingForQuery.get(sparseArray.keyAt(i)).get(0);
                                String avatar = cursor.getString(1);

                                result.newRow()
                                        .add(contactId)
                                        .add(name)
                                        .add(softphone)
                                        .add(avatar)
                                        .add(ContactQueries.T9Query.MATCH_TYPE_BY_SOFTPHONE)
                                        .add(SOFTPHONE_TYPE);
                            }
                        }

                    } catch (Exception e) {
                        Log.e(TAG, "Error while gathering data for a Softphone contact", e);
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected String performQuerySanitization(@NonNull String query) {
        return sanitizeQuery(query);
    }

    /**
     * Appends one row in RESULT_PROJECTION order. The number argument holds either a device number
     * or a softphone. Returns counter plus one, so the caller must store the returned value.
     */
    private int addRow(MatrixCursor result, int counter, int contactId, String displayName,
                       String softphoneNumber, String uri, int matchType, int numberType) {
        result.newRow()
                .add(contactId)
                .add(displayName)
                .add(softphoneNumber)
                .add(uri)
                .add(matchType)
                .add(numberType);
        counter++;
        return counter;
    }

    @NonNull
    private Set<Integer> getIdsFromCursor(@NonNull Cursor cursor) {
        Set<Integer> result = new HashSet<>(cursor.getCount());

        while (cursor.moveToNext()) {
            result.add(cursor.getInt(ContactQueries.T9Query.CONTACT_ID));
        }

        cursor.moveToPosition(-1);
        return result;
    }

    /**
     * Returns the matcher from the most recent filtered query, whose map holds name-match
     * positions keyed by contact id.
     */
    @Nullable
    public SmartDialNameMatcher getSmartDialNameMatcher() {
        return mSmartDialNameMatcher;
    }

    @Override
    public void clean() {
        super.clean();

        // Clears the position map before dropping the field, so any caller still holding the
        // matcher sees it empty.
        if (mSmartDialNameMatcher != null) {
            mSmartDialNameMatcher.getSmartDialMatchPositions().clear();
            mSmartDialNameMatcher = null;
        }
    }

    /**
     * Keeps XMPP buddies that have a non-empty display name and at least one vCard phone. Each
     * listed buddy is cast to XmppBuddy.
     */
    private List<XmppBuddy> getListOfBuddiesWithNumbers() {
        List<XmppBuddy> result = new ArrayList<>();
        List<Buddy> unsanitizedList = Controllers.get().buddy.getListOfBuddies(Buddy.EBuddyType.XMPP);
        if (unsanitizedList != null) {
            for (Buddy buddy : unsanitizedList) {
                XmppBuddy xmppBuddy = (XmppBuddy) buddy;
                boolean hasName = !TextUtils.isEmpty(xmppBuddy.getDisplayName());
                boolean hasPhone = xmppBuddy.getVCard() != null &&
                        xmppBuddy.getVCard().getPhoneList() != null &&
                        !xmppBuddy.getVCard().getPhoneList().isEmpty();

                if (hasName && hasPhone) {
                    result.add(xmppBuddy);
                }
            }
        }
        return result;
    }

    /**
     * Returns the index of the first vCard phone starting with the query, or -1 when none does or
     * the buddy is null. For example, phones "555" and "123" with query "12" return 1.
     */
    private int matchesBuddyNumber(@Nullable XmppBuddy buddy, @NonNull String query) {
        if (buddy != null) {
            ArrayList<VCard.PhoneNumberType> phones = buddy.getVCard().getPhoneList();
            for (int i = 0; i < phones.size(); i++) {
                VCard.PhoneNumberType phone = phones.get(i);
                if (phone.number != null &&
                        phone.number.startsWith(query)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @NonNull
    private String sanitizeNumber(@Nullable String unsanitizedNumber) {
        if (unsanitizedNumber == null) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder(unsanitizedNumber.length());

        for (int i = 0, size = unsanitizedNumber.length(); i < size; i++) {
            char currentChar = unsanitizedNumber.charAt(i);
            if (currentChar >= '0' && currentChar <= '9') {
                stringBuilder.append(currentChar);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Whitespace is removed only when what is left is non-empty and all digits. For example, "12
     * 34" becomes "1234", while "ab c" and an all-space query are returned unchanged.
     */
    private String sanitizeQuery(@NonNull String unsanitizedQuery) {
        String unsanitizedNoSpaces = unsanitizedQuery.replaceAll("\\s", "");
        return (unsanitizedNoSpaces.isEmpty() || !TextUtils.isDigitsOnly(unsanitizedNoSpaces))
                ? unsanitizedQuery : unsanitizedNoSpaces;
    }
}
