package com.lanvino.common.uireusable.dataprovider;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.util.SparseBooleanArray;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.local.data.ContactsDB;
import com.lanvino.common.controller.contact.local.provider.ContactQueries;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.t9.ContactDataItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns contact rows into ContactDataItem objects; every cursor it returns has the seven columns
 * of ContactQueries.FilterResult.PROJECTION, in that order.
 */
public class ContactDataProvider extends AbstractFilterableCursorDataProvider<ContactDataItem> {

    private static final String TAG = ContactDataProvider.class.getSimpleName();

    public ContactDataProvider(Context context) {
        super(context);
    }

    /**
     * Empty mimetype for Softphone number -> so we remember.
     */
    private static final String SOFTPHONE_MIMETYPE = "";

    @Override
    protected @NonNull ContactDataItem constructDataObject(@NonNull Cursor data, int position) {
        // The cursor is shared, so it must be positioned before any column is read; the column
        // indexes follow FilterResult.PROJECTION.
        data.moveToPosition(position);
        return ContactDataItem.createBuilder()
                .setId(data.getInt(ContactQueries.FilterResult.ID))
                .setFirstName(data.getString(ContactQueries.FilterResult.FIRST_NAME))
                .setLastName(data.getString(ContactQueries.FilterResult.LAST_NAME))
                .setQueryData(data.getString(ContactQueries.FilterResult.QUERY_DATA))
                .setQueryDataType(data.getString(ContactQueries.FilterResult.QUERY_DATA_TYPE))
                .setImageUri(data.getString(ContactQueries.FilterResult.PHOTO_URI))
                .setImageId(data.getInt(ContactQueries.FilterResult.PHOTO_ID))
                .build();
    }

    @Override
    @SuppressLint("Recycle")
    protected @NonNull Cursor provideFullDataSet(@NonNull ContentResolver contentResolver) {
        String[] projection = ContactQueries.AllContacts.PROJECTION;
        // When ShowAllContacts is off, only contacts in visible groups are listed; contacts with
        // an empty display name are always left out.
        String selection = Controllers.get().settings.getBool(ESetting.ShowAllContacts) ? "display_name <> ''" : "display_name <> '' AND in_visible_group = 1";
        String sorting = Controllers.get().contacts.getSortOrderQuery();

        Cursor rawData = contentResolver.query(
                ContactQueries.AllContacts.CONTENT_URI,
                projection,
                selection,
                null,
                sorting
        );

        MatrixCursor result;
        // A null cursor from the resolver becomes an empty cursor with the same columns, so
        // callers never get null.
        if (rawData == null) {
            result = new MatrixCursor(ContactQueries.FilterResult.PROJECTION);
        } else {

            result = new MatrixCursor(ContactQueries.FilterResult.PROJECTION, rawData.getCount());
            while (rawData.moveToNext()) {
                // The display name must not be null here, or getNames throws; the selection
                // excludes empty names but not null ones.
                String[] firstLastName = getNames(rawData.getString(ContactQueries.AllContacts.DISPLAY_NAME)); // Splits the display name into first and last name.

                // The full list has no matched data, so the data and type columns hold empty
                // strings.
                result.newRow()
                        .add(rawData.getInt(ContactQueries.AllContacts.ID))  // contact id
                        .add(firstLastName[0])
                        .add(firstLastName[1])
                        .add("")
                        .add("")
                        .add(rawData.getString(ContactQueries.AllContacts.PHOTO_THUMBNAIL_DATA))              // photo URI as string
                        .add(rawData.getInt(ContactQueries.AllContacts.PHOTO_ID));                // photo id
            }
            rawData.close();
        }

        return result;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    protected @NonNull Cursor provideFilteredDataSet(@NonNull ContentResolver contentResolver, @NonNull String query) {

        String selection = Controllers.get().settings.getBool(ESetting.ShowAllContacts) ? ContactQueries.Filter.SELECTION_NO_GROUP : ContactQueries.Filter.SELECTION;
        // All three placeholders get the same prefix pattern, so "jo" matches anything starting
        // with "jo".
        String[] selectionArgs = new String[]{ query + "%", query + "%", query + "%" };
        String sorting = Controllers.get().contacts.getSortOrderQuery();

        Cursor rawData = contentResolver.query(
                ContactQueries.Filter.URI,
                ContactQueries.Filter.PROJECTION,
                selection,
                selectionArgs,
                sorting
        );

        MatrixCursor result;

        if (rawData == null) {
            result = new MatrixCursor(ContactQueries.FilterResult.PROJECTION);
        } else {

            result = new MatrixCursor(ContactQueries.FilterResult.PROJECTION, rawData.getCount());

            // first, check for softphones as they can match the raw contact entity but not the contact display name
            Map<Integer, List<String>> softphones = getContext() == null ? new HashMap<Integer, List<String>>() : ContactsDB.get(getContext()).getIdSoftphonePairForQuery(query);

            // Keep track of all the contacts for listed softphones.
            Set<Integer> seen = new HashSet<>();
            // False means the contact's softphones have not been written yet; entries still false
            // after the loop get a row of their own.
            SparseBooleanArray sparseArray = new SparseBooleanArray();
            for (Map.Entry<Integer, ?> softId : softphones.entrySet()) {
                sparseArray.put(softId.getKey(), false);
            }

            while (rawData.moveToNext()) {

                int id = rawData.getInt(ContactQueries.Filter.ID);
                String mimeType = rawData.getString(ContactQueries.Filter.MIMETYPE);
                String data;

                // A contact can return several data rows, and a name row adds nothing once that
                // contact already has a row, so it is dropped.
                if ("vnd.android.cursor.item/name".equals(mimeType) && seen.contains(id)) {
                    data = null;            // remember, that contact name is already displayed
                } else {
                    seen.add(id);
                    data = rawData.getString(ContactQueries.Filter.DATA);
                }

                // If we got new softphones, add them to the entry.
                List<String> phones = softphones.get(id);
                // Softphones go before the contact's first data row and are written only once,
                // even when the contact has many rows.
                if (phones != null && !sparseArray.get(id)) {  // softphones of this contact not added yet
                    for(int i = 0, size = phones.size(); i < size; i++) {
                        String softphone = phones.get(i);
                        seen.add(id);
                        sparseArray.put(id,true);           // Mark as added.
                        fillRow(rawData, result, id, SOFTPHONE_MIMETYPE, softphone);
                    }
                }
                if (data != null) {     // null only for a repeated name row of an already listed contact
                    fillRow(rawData, result, id, mimeType, data);
                }

            }
            // The rows have been copied into the MatrixCursor, so the raw cursor can be closed
            // before the extra lookups.
            rawData.close();

            // Add rows for softphone matches whose contacts were not in the query results.
            for (int i = 0, sparseArraySize = sparseArray.size(); i < sparseArraySize; i++) {
                if (!sparseArray.valueAt(i)) { // no entries for this softphone was added yet, as contacts weren't found.
                    // These contacts matched only through a softphone, so their name and photo are
                    // loaded separately, one contact at a time.
                    try (Cursor cur =  Controllers.get().contacts.getContactsApi().getT9ItemRow(sparseArray.keyAt(i))) {
                        if (cur != null && cur.moveToFirst()) {
                            int id = sparseArray.keyAt(i);
                            String displayName = cur.getString(0);
                            String softphone = softphones.get(id).get(0);   // only the first softphone of the contact
                            String photoUri = cur.getString(1);
                            int photoId = cur.getInt(2);

                            fillRow(result, id, SOFTPHONE_MIMETYPE, softphone, displayName, photoUri, photoId);
                        }
                    } catch (Exception e) {
                        // A failed lookup skips only that contact; the other rows are still
                        // returned.
                        Log.e(TAG, "Contacts exception", e);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Reads the display name, photo URI and photo id from the filter cursor.
     */
    private void fillRow(Cursor source, MatrixCursor result, int id, String mimeTypeSource,  String data) {
        fillRow(result, id, mimeTypeSource, data, source.getString(ContactQueries.Filter.DISPLAY_NAME), source.getString(ContactQueries.Filter.PHOTO_URI), source.getInt(ContactQueries.Filter.PHOTO_ID));
    }

    private void fillRow(MatrixCursor result, int id, String mimetype, String data, String displayName, String photoUri, int photoId) {
        /*
           Query does not retain the first and the last name.
           Therefore, it is up to the Contact Data Provider to add a first name and last name.
         */
        String[] firstLastName = getNames(displayName);
        result.newRow()
                .add(id)
                .add(firstLastName[0])
                .add(firstLastName[1])
                .add(data)
                .add(convertMimetypeForUi(mimetype))
                .add(photoUri)
                .add(photoId);
    }

    /**
     *  Splits the name into first name and the rest at the first space.
     */
    private @NonNull @Size(2) String[] getNames(String displayName) {
        // A null display name throws here. For " Ann Marie Lee " the trimmed text gives "Ann" and
        // "Marie Lee".
        String nameFields = displayName.trim();
        final int indexOfSeparator = nameFields.indexOf(" ");
        String firstName = nameFields;
        String lastName = "";
        // With no space, the whole name becomes the first name and the last name stays empty.
        if(indexOfSeparator > 0) {
            firstName = nameFields.substring(0, indexOfSeparator);
            lastName = nameFields.substring(indexOfSeparator + 1);
        }

        return new String[] {
                firstName,
                lastName
        };
    }

    /**
     * Converts raw mime-type (as constant) for UI usage.
     * @param rawMimeType raw mime-type of the data row.
     * @return string representing the mime-type for display to the user.
     */
    private String convertMimetypeForUi(String rawMimeType) {
        String uiType;
        switch (rawMimeType) {
            case "vnd.android.cursor.item/name" :
                uiType = ""; // empty data in results.
                break;
            case "vnd.android.cursor.item/phone_v2":
                uiType = "Phone";
                break;
            case "vnd.android.cursor.item/email_v2":
                uiType = "Email";
                break;
            case "vnd.android.cursor.item/sip_address":
                uiType = "Sip Address";
                break;
            // The softphone marker is the empty string, so rows with an empty mimetype also show
            // as "Softphone".
            case SOFTPHONE_MIMETYPE:
                uiType = "Softphone";
                break;
            default:
                // In debug mode an unknown mimetype throws so it gets noticed; in release builds
                // it shows as "Unknown".
                if (ClientConfig.get().isDebugMode()) {
                    throw new RuntimeException("Unknown mimetype: " + rawMimeType);
                } else {
                    uiType = "Unknown";
                }
        }
        return uiType;
    }
}
