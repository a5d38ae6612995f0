package com.lanvino.voip;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;

/**
 * Stand-in for Android's contacts provider (ContactsContract), which Robolectric doesn't have: one
 * SQLite database with contacts, raw contacts and data rows, each raw contact its own contact.
 * Data is read through a view that joins in the contact's columns (display name, photo, starred),
 * so the app's selections and projections run as SQL. A contact's display name follows its
 * structured name (else its first phone number or email), as Android's aggregator sets it.
 * As Android's provider, it is read only by an app allowed the contacts (READ_CONTACTS).
 * Register it with {@link #register()}.
 */
public class ContactsProviderStandIn extends ContentProvider {

    private static final int CONTACTS = 1, CONTACT = 2, RAW_CONTACTS = 3, RAW_CONTACT = 4, DATA = 5, DATUM = 6,
            PHONES = 7, PHONES_FILTER = 8, PHONE_LOOKUP = 9, CONTACTABLES = 10, CONTACT_PHOTO = 11;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/#", CONTACT);
        MATCHER.addURI(a, "contacts/#/photo", CONTACT_PHOTO);
        MATCHER.addURI(a, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(a, "raw_contacts/#", RAW_CONTACT);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/#", DATUM);
        MATCHER.addURI(a, "data/phones", PHONES);
        MATCHER.addURI(a, "data/phones/filter/*", PHONES_FILTER);
        MATCHER.addURI(a, "data/contactables", CONTACTABLES);
        MATCHER.addURI(a, "phone_lookup/*", PHONE_LOOKUP);
    }

    private SQLiteOpenHelper mHelper;

    /** Registers a fresh, empty provider under the contacts authority. */
    public static ContactsProviderStandIn register() {
        return Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
                        + " photo_id INTEGER, starred INTEGER NOT NULL DEFAULT 0, custom_ringtone TEXT,"
                        + " send_to_voicemail INTEGER NOT NULL DEFAULT 0, times_contacted INTEGER NOT NULL DEFAULT 0,"
                        + " last_time_contacted INTEGER, contact_last_updated_timestamp INTEGER)");
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                        + " account_name TEXT, account_type TEXT, aggregation_mode INTEGER NOT NULL DEFAULT 0,"
                        + " deleted INTEGER NOT NULL DEFAULT 0, version INTEGER NOT NULL DEFAULT 1, sourceid TEXT,"
                        + " dirty INTEGER NOT NULL DEFAULT 0, starred INTEGER NOT NULL DEFAULT 0, custom_ringtone TEXT)");
                StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0,"
                        + " is_super_primary INTEGER NOT NULL DEFAULT 0, data_version INTEGER NOT NULL DEFAULT 0");
                for (int i = 1; i <= 14; i++) {
                    data.append(", data").append(i).append(" TEXT");
                }
                db.execSQL(data.append(", data15 BLOB)").toString());
                String contactColumns = "contacts.display_name AS display_name, contacts.display_name AS display_name_alt,"
                        + " contacts.display_name AS sort_key, CAST(contacts._id AS TEXT) AS lookup, contacts.photo_id AS photo_id,"
                        + " CASE WHEN contacts.photo_id IS NULL THEN NULL ELSE 'content://com.android.contacts/contacts/'"
                        + " || contacts._id || '/photo' END AS photo_uri,"
                        + " CASE WHEN contacts.photo_id IS NULL THEN NULL ELSE 'content://com.android.contacts/contacts/'"
                        + " || contacts._id || '/photo' END AS photo_thumb_uri,"
                        + " contacts.starred AS starred, contacts.custom_ringtone AS custom_ringtone,"
                        + " contacts.times_contacted AS times_contacted, contacts.last_time_contacted AS last_time_contacted,"
                        + " 1 AS in_visible_group, 1 AS in_default_directory,"
                        + " EXISTS (SELECT 1 FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id WHERE r.contact_id"
                        + " = contacts._id AND r.deleted = 0 AND d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number";
                db.execSQL("CREATE VIEW view_contacts AS SELECT contacts._id AS _id, contacts.send_to_voicemail AS"
                        + " send_to_voicemail, contacts.contact_last_updated_timestamp AS contact_last_updated_timestamp, "
                        + contactColumns + " FROM contacts");
                db.execSQL("CREATE VIEW view_data AS SELECT data.*, raw_contacts.contact_id AS contact_id,"
                        + " raw_contacts.account_name AS account_name, raw_contacts.account_type AS account_type, "
                        + contactColumns + " FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id"
                        + " JOIN contacts ON raw_contacts.contact_id = contacts._id WHERE raw_contacts.deleted = 0");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: reading " + uri + " requires " + Manifest.permission.READ_CONTACTS);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        int match = MATCHER.match(uri);
        switch (match) {
            case CONTACTS:
            case CONTACT:
                builder.setTables("view_contacts");
                break;
            case RAW_CONTACTS:
            case RAW_CONTACT:
                builder.setTables("raw_contacts");
                break;
            case CONTACT_PHOTO:
                builder.setTables("view_data");
                builder.appendWhere("contact_id = " + uri.getPathSegments().get(1) + " AND mimetype = '" + Photo.CONTENT_ITEM_TYPE + "'");
                break;
            case PHONES:
            case PHONES_FILTER:
            case PHONE_LOOKUP:
                builder.setTables("view_data");
                builder.appendWhere("mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
                if (match != PHONES) {
                    // names or numbers that contain the filter (numbers compared by their digits)
                    String filter = uri.getLastPathSegment();
                    String digits = filter.replaceAll("[^0-9]", "");
                    builder.appendWhere(" AND (display_name LIKE ");
                    builder.appendWhereEscapeString("%" + filter + "%");
                    if (!digits.isEmpty()) {
                        builder.appendWhere(" OR replace(replace(replace(replace(replace(data1, ' ', ''), '-', ''), '(', ''),"
                                + " ')', ''), '+', '') LIKE ");
                        builder.appendWhereEscapeString("%" + digits);
                    }
                    builder.appendWhere(")");
                }
                break;
            case CONTACTABLES:
                builder.setTables("view_data");
                builder.appendWhere("mimetype IN ('" + Phone.CONTENT_ITEM_TYPE + "', '"
                        + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "')");
                break;
            case DATA:
            case DATUM:
                builder.setTables("view_data");
                break;
            default:
                return null;
        }
        if (match == CONTACT || match == RAW_CONTACT || match == DATUM) {
            builder.appendWhere("_id = " + ContentUris.parseId(uri));
        }
        if (projection != null && match == CONTACT_PHOTO) {
            projection = projection.clone();
            for (int i = 0; i < projection.length; i++) {
                if (Photo.PHOTO.equals(projection[i])) {
                    projection[i] = "data15 AS " + Photo.PHOTO;
                }
            }
        }
        if (match == PHONE_LOOKUP && projection != null) {
            // phone lookup rows are contacts: their _id is the contact's
            projection = projection.clone();
            for (int i = 0; i < projection.length; i++) {
                if (ContactsContract.PhoneLookup._ID.equals(projection[i])) {
                    projection[i] = "contact_id AS _id";
                } else if (ContactsContract.PhoneLookup.NUMBER.equals(projection[i])) {
                    projection[i] = "data1 AS number";
                } else if (ContactsContract.PhoneLookup.TYPE.equals(projection[i])) {
                    projection[i] = "data2 AS type";
                } else if (ContactsContract.PhoneLookup.LABEL.equals(projection[i])) {
                    projection[i] = "data3 AS label";
                }
            }
        }
        Cursor cursor = builder.query(mHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        long id;
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS: {
                long contactId = db.insert("contacts", ContactsContract.Contacts.DISPLAY_NAME, new ContentValues());
                ContentValues raw = new ContentValues(values);
                raw.put(ContactsContract.RawContacts.CONTACT_ID, contactId);
                id = db.insert("raw_contacts", null, raw);
                break;
            }
            case DATA:
                id = db.insert("data", null, values);
                aggregate(db, values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
                break;
            default:
                return null;
        }
        changed(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int count;
        switch (MATCHER.match(uri)) {
            case CONTACTS:
            case CONTACT:
                count = db.update("contacts", values, where(uri, selection), selectionArgs);
                break;
            case RAW_CONTACTS:
            case RAW_CONTACT:
                count = db.update("raw_contacts", values, where(uri, selection), selectionArgs);
                break;
            case DATA:
            case DATUM:
                count = db.update("data", values, inDataView(uri, selection), selectionArgs);
                aggregateAll(db);
                break;
            default:
                return 0;
        }
        changed(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        int count;
        switch (MATCHER.match(uri)) {
            case CONTACTS:
            case CONTACT:
                String contacts = "SELECT _id FROM contacts WHERE " + where(uri, selection);
                db.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts WHERE contact_id IN ("
                        + contacts + "))", selectionArgs == null ? new String[0] : selectionArgs);
                db.execSQL("DELETE FROM raw_contacts WHERE contact_id IN (" + contacts + ")",
                        selectionArgs == null ? new String[0] : selectionArgs);
                count = db.delete("contacts", where(uri, selection), selectionArgs);
                break;
            case RAW_CONTACTS:
            case RAW_CONTACT:
                String raws = "SELECT _id FROM raw_contacts WHERE " + where(uri, selection);
                db.execSQL("DELETE FROM data WHERE raw_contact_id IN (" + raws + ")",
                        selectionArgs == null ? new String[0] : selectionArgs);
                count = db.delete("raw_contacts", where(uri, selection), selectionArgs);
                db.execSQL("DELETE FROM contacts WHERE _id NOT IN (SELECT contact_id FROM raw_contacts)");
                break;
            case DATA:
            case DATUM:
                count = db.delete("data", inDataView(uri, selection), selectionArgs);
                aggregateAll(db);
                break;
            default:
                return 0;
        }
        changed(uri);
        return count;
    }

    private static String where(Uri uri, String selection) {
        int match = MATCHER.match(uri);
        String where = selection == null || selection.isEmpty() ? "1" : "(" + selection + ")";
        if (match == CONTACT || match == RAW_CONTACT || match == DATUM) {
            where += " AND _id = " + ContentUris.parseId(uri);
        }
        return where;
    }

    /** Data rows are selected as Android's provider selects them: by the columns of the data view (contact_id...). */
    private static String inDataView(Uri uri, String selection) {
        return "_id IN (SELECT _id FROM view_data WHERE " + where(uri, selection) + ")";
    }

    private void aggregateAll(SQLiteDatabase db) {
        try (Cursor raws = db.rawQuery("SELECT _id FROM raw_contacts", null)) {
            while (raws.moveToNext()) {
                aggregate(db, raws.getLong(0));
            }
        }
    }

    /** Sets the raw contact's contact display name and photo from its data rows. */
    private void aggregate(SQLiteDatabase db, Long rawContactId) {
        if (rawContactId == null) {
            return;
        }
        String[] raw = {String.valueOf(rawContactId)};
        String name = first(db, "SELECT COALESCE(NULLIF(data1, ''), TRIM(COALESCE(data2, '') || ' ' || COALESCE(data3, '')))"
                + " FROM data WHERE raw_contact_id = ? AND mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "'", raw);
        if (name == null || name.isEmpty()) {
            name = first(db, "SELECT data1 FROM data WHERE raw_contact_id = ? AND mimetype IN ('" + Phone.CONTENT_ITEM_TYPE
                    + "', '" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "') ORDER BY _id", raw);
        }
        String photo = first(db, "SELECT _id FROM data WHERE raw_contact_id = ? AND mimetype = '"
                + Photo.CONTENT_ITEM_TYPE + "' AND data15 IS NOT NULL", raw);
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        values.put(ContactsContract.Contacts.PHOTO_ID, photo);
        db.update("contacts", values, "_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)", raw);
    }

    private static String first(SQLiteDatabase db, String sql, String[] args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private void changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }
}
