/*
 * Keeps softphone numbers and extension records, each tied to an integer contact id, in a local
 * SQLite database reached through one shared helper returned by get(). Each get() call first tries
 * to move the database file out of device-protected storage on Android N and above, and only then
 * builds the instance on first use. The read methods query one of the two tables and turn the rows
 * into lists, maps or strings; they catch and log any exception and return whatever was collected
 * so far, or an empty or null result. The write and delete methods do not catch, so database
 * errors reach the caller. The two migration methods export both tables into a parcel and later
 * merge a parcel back, inserting only rows that are not already stored.
 */
package com.lanvino.common.controller.contact.local.data;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.v4.os.BuildCompat;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.local.ContactDataPhoneNumberPair;
import com.lanvino.common.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactsDB extends SQLiteOpenHelper {
    private static final String LOG_TAG = ContactsDB.class.getSimpleName();
    /**
     * Filled once under mLock by get() and then handed out to every later caller.
     */
    private static ContactsDB sInstance;
    private static final Object mLock = new Object();
    /**
     * ContactData objects built by the softphone readers receive whatever this reference yields;
     * it is set to the application context passed in by get().
     */
    private WeakReference<Context> mContextRef;

    // CONTACTS database creation SQL statement
    private static final String CONTACTS_DATABASE_NAME = "Contacts.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new values, which
     * then runs each intermediate step in turn.
     */
    private static final int CONTACTS_DATABASE_VERSION = 3;
    private static final String TABLE_NAME_SOFTPHONES = "Softphones";
    private static final String TABLE_NAME_EXTENSIONS = "Extensions";

    /**
     * Kept only so onUpgrade can drop the old table; onCreate never creates it.
     */
    @Deprecated
    private static final String TABLE_NAME_FAVOURITES = "Favourites";

    // CONTACTS Softphones tabe keys
    private static final String DB_SOFTPHONES_KEY_ROWID = "_id";
    /**
     * Declared not null in the schema, so an insert without a contact id fails.
     */
    private static final String DB_SOFTPHONES_CONTACT_ID = "contact_id";
    private static final String DB_SOFTPHONES_NUMBER = "softphone_number"; // String
    /**
     * Builds the softphone table as an autoincrement _id plus contact id and number; nothing
     * enforces one number per contact, so a contact may have several rows.
     */
    private static final String CONTACTS_SOFTPHONES_CREATE = "create table " + TABLE_NAME_SOFTPHONES +
            " (" + DB_SOFTPHONES_KEY_ROWID + " integer primary key autoincrement," +
            DB_SOFTPHONES_CONTACT_ID + " integer not null," +
            DB_SOFTPHONES_NUMBER + " text" +
            ");";
    // CONTACTS Extensions tabe keys
    private static final String DB_EXTENSIONS_KEY_ROWID = "_id";
    private static final String DB_EXTENSIONS_CONTACT_ID = "contact_id";
    private static final String DB_EXTENSIONS_NUMBER = "extension_number"; // String
    private static final String DB_EXTENSIONS_DOMAIN = "extension_domain";
    private static final String DB_EXTENSIONS_ACCOUNT = "account_id";
    /**
     * The extension table has no unique constraint on contact id, number or domain;
     * insertExtension checks for an existing row itself before inserting.
     */
    private static final String CONTACTS_EXTENSIONS_CREATE = "create table " + TABLE_NAME_EXTENSIONS +
            " (" + DB_EXTENSIONS_KEY_ROWID + " integer primary key autoincrement," +
            DB_EXTENSIONS_CONTACT_ID + " integer not null," +
            DB_EXTENSIONS_NUMBER + " text," +
            DB_EXTENSIONS_DOMAIN + " text," +
            DB_EXTENSIONS_ACCOUNT + " text" + ");";

    // CONTACTS FAVOURITES
    // Included only in table removal

    //
    //  Main API
    //

    public static ContactsDB get(Context aContext) {
        // Runs on every call, even after the instance exists, so the storage move is retried each
        // time get() is used.
        upgrade(aContext.getApplicationContext());
        // Double-checked locking: the first null test avoids taking the lock once the instance
        // exists, and the second test inside the lock stops two threads that both saw null from
        // building two helpers.
        if (sInstance == null) {
            synchronized (mLock) {
                if (sInstance == null) { // Second check, after we entered critical section
                    // Passing the application context means the singleton never keeps an activity
                    // or other short-lived context alive.
                    sInstance = new ContactsDB(aContext.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Perform Context.moveDatabaseFrom() if possible (Android N and above)
     *
     * Otherwise fallback to standard database creation.
     */
    @TargetApi(24)
    private static void upgrade(final Context context) {
        // On older versions there is no device-protected storage, so nothing is moved and the
        // helper opens or creates the database in the usual place.
        if (BuildCompat.isAtLeastN()) {
            Context deviceContext = context.createDeviceProtectedStorageContext();
            File db = deviceContext.getDatabasePath(CONTACTS_DATABASE_NAME);
            // The move is only tried when a database file is actually present in device-protected
            // storage; otherwise the normal location is used as is.
            if (null != db && db.exists()) {
                // A failed move is logged and ignored, so the helper then opens whatever database
                // is in the credential-protected location, creating a new empty one if none is
                // there.
                if (!context.moveDatabaseFrom(deviceContext, CONTACTS_DATABASE_NAME)) {
                    Log.w(LOG_TAG, "Failed to migrate database: " + CONTACTS_DATABASE_NAME);
                }
            }
        }
    }


    //
    //  Initialization
    //

    private ContactsDB(Context aContext) {
        // A null cursor factory means the default cursor type; the name and version decide which
        // file opens and whether onCreate or onUpgrade runs.
        super(aContext, CONTACTS_DATABASE_NAME, null, CONTACTS_DATABASE_VERSION);
        mContextRef = new WeakReference<>(aContext);
    }

    /**
     * Runs only when no database file exists yet, and creates the two current tables directly at
     * the latest schema, so the upgrade steps are not needed for a fresh install.
     */
    @Override
    public void onCreate(SQLiteDatabase sqliteDatabase) {
        Log.d(LOG_TAG, "Creating database " + sqliteDatabase.getPath());
        sqliteDatabase.execSQL(CONTACTS_SOFTPHONES_CREATE);
        sqliteDatabase.execSQL(CONTACTS_EXTENSIONS_CREATE);
    }

    /**
     * Walks each version after the old one up to the new one; for example, going from 1 to 3
     * visits 2, which has no step, and then 3, which drops the old favourites table. A new schema
     * change needs a new case here as well as a raised version constant.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
        // This method is called only when version code is bumped
        Log.d(LOG_TAG, "Upgrading database " + sqliteDatabase.getPath() + " from version:" + oldVersion +
                " to version:" + newVersion);
        for (int newVer = oldVersion + 1; newVer <= newVersion; newVer++) {
            switch (newVer) {
                case 3:
                    sqliteDatabase.execSQL("drop table if exists " + TABLE_NAME_FAVOURITES);
                    break;
            }
        }
    }


    ////////////////
    //
    //  SOFTPHONE
    //
    ////////////////

    //
    // CREATE
    //

    public int insertSoftphone(int aContactId, String aSoftphone) {
        // Returns the new row id cast to int, or -1 when the insert fails; no check is made for a
        // number the contact already has, so repeated calls add duplicate rows.
        ContentValues values = new ContentValues();
        values.put(DB_SOFTPHONES_CONTACT_ID, aContactId);
        values.put(DB_SOFTPHONES_NUMBER, aSoftphone);

        SQLiteDatabase db = getWritableDatabase();
        return (int) db.insert(TABLE_NAME_SOFTPHONES, null, values);
    }

    //
    // READ
    //

    public ArrayList<Integer> getUserIdForSoftphone(String aSoftphone) {
        // Returns every contact id that has this exact number, in ascending order, with duplicates
        // kept if a contact has the same number twice; String.valueOf turns a null argument into
        // the text "null".
        String[] columns = new String[]{DB_SOFTPHONES_CONTACT_ID};
        String whereClause = String.format("%s = ?", DB_SOFTPHONES_NUMBER);
        String[] whereArgs = new String[]{String.valueOf(aSoftphone)};

        ArrayList<Integer> returnValue = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String order = DB_SOFTPHONES_CONTACT_ID;
            try (Cursor cursor = db.query(TABLE_NAME_SOFTPHONES, columns, whereClause, whereArgs, null, null, order)) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int contactIdColumn = cursor.getColumnIndex(DB_SOFTPHONES_CONTACT_ID);
                        returnValue.add(cursor.getInt(contactIdColumn));
                        while (cursor.moveToNext()) {
                            returnValue.add(cursor.getInt(contactIdColumn));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }

        return returnValue;
    }

    /**
     * Appending % makes this a prefix match, so "12" finds "123" and "1299"; SQLite LIKE also
     * treats % and _ inside the prefix as wildcards and ignores ASCII letter case. A max of zero
     * or less sends no limit, so every match is returned, sorted by number.
     */
    public ArrayList<ContactDataPhoneNumberPair> prefixSoftphone(String aPrefix, int max) {
        String[] columns = new String[]{DB_SOFTPHONES_KEY_ROWID, DB_SOFTPHONES_CONTACT_ID, DB_SOFTPHONES_NUMBER};
        String whereClause = String.format("%s LIKE ?", DB_SOFTPHONES_NUMBER);
        String[] whereArgs = new String[]{String.valueOf(aPrefix + "%")};
        ArrayList<ContactDataPhoneNumberPair> returnValue = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String order = DB_SOFTPHONES_NUMBER;
            String limit = (max > 0) ? String.valueOf(max) : null;
            try (Cursor cursor = db.query(TABLE_NAME_SOFTPHONES, columns, whereClause, whereArgs, null, null, order, limit)) {
                if (cursor != null) {
                    int idColumn = cursor.getColumnIndex(DB_SOFTPHONES_KEY_ROWID);
                    int contactIdColumn = cursor.getColumnIndex(DB_SOFTPHONES_CONTACT_ID);
                    int softphoneNumColumn = cursor.getColumnIndex(DB_SOFTPHONES_NUMBER);
                    while (cursor.moveToNext()) {
                        // Each result builds a ContactData with only the contact id filled in,
                        // passing -1 and null for the other two arguments.
                        ContactData conData = new ContactData(mContextRef.get(), cursor.getInt(contactIdColumn), -1, null);
                        // The phone number id is the row id negated, so row 7 becomes -7.
                        PhoneNumber phoneNumber = new PhoneNumber(PhoneNumber.EPhoneNumberType.ePhoneNumber, PhoneNumber.SOFTPHONE_CODE, cursor.getString(softphoneNumColumn), false, null, Long.valueOf(0 - cursor.getLong(idColumn)));
                        ContactDataPhoneNumberPair newContactDataPhoneNumPair = new ContactDataPhoneNumberPair(conData, phoneNumber);
                        returnValue.add(newContactDataPhoneNumPair);
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }

        return returnValue;
    }

    /**
     * Reads the whole softphone table with no filter or ordering and builds the same pairs as
     * prefixSoftphone; migrationWriteContacts uses this list to find rows that already exist.
     */
    public ArrayList<ContactDataPhoneNumberPair> getAllSoftphones() {
        String[] columns = new String[]{DB_SOFTPHONES_KEY_ROWID, DB_SOFTPHONES_CONTACT_ID, DB_SOFTPHONES_NUMBER};

        ArrayList<ContactDataPhoneNumberPair> returnValue = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            try (Cursor cursor = db.query(TABLE_NAME_SOFTPHONES, columns, null, null, null, null, null)) {
                if (cursor != null) {
                    int idColumn = cursor.getColumnIndex(DB_SOFTPHONES_KEY_ROWID);
                    int contactIdColumn = cursor.getColumnIndex(DB_SOFTPHONES_CONTACT_ID);
                    int softphoneNumColumn = cursor.getColumnIndex(DB_SOFTPHONES_NUMBER);
                    while (cursor.moveToNext()) {
                        ContactData conData = new ContactData(mContextRef.get(), cursor.getInt(contactIdColumn), -1, null);
                        PhoneNumber phoneNumber = new PhoneNumber(PhoneNumber.EPhoneNumberType.ePhoneNumber, PhoneNumber.SOFTPHONE_CODE, cursor.getString(softphoneNumColumn), false, null, Long.valueOf(0 - cursor.getLong(idColumn)));
                        ContactDataPhoneNumberPair newContactDataPhoneNumPair = new ContactDataPhoneNumberPair(conData, phoneNumber);
                        returnValue.add(newContactDataPhoneNumPair);
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }

        return returnValue;
    }

    /**
     * Rows for one contact are sorted by number so that equal numbers sit next to each other,
     * which lets the loop drop repeats by comparing each number with the last one kept.
     */
    public ArrayList<ContactDataPhoneNumberPair> getAllSoftphonesForUser(int aUserId) {
        ArrayList<ContactDataPhoneNumberPair> returnValue = new ArrayList<ContactDataPhoneNumberPair>();
        String[] columns = new String[]{DB_SOFTPHONES_KEY_ROWID, DB_SOFTPHONES_CONTACT_ID, DB_SOFTPHONES_NUMBER};
        String whereClause = String.format("%s = ?", DB_SOFTPHONES_CONTACT_ID); // to constraint to get only softphones from one user
        String[] whereArgs = new String[]{String.valueOf(aUserId)};

        try {
            SQLiteDatabase db = getReadableDatabase();
            String order = DB_SOFTPHONES_NUMBER;
            try (Cursor cursor = db.query(TABLE_NAME_SOFTPHONES, columns, whereClause, whereArgs, null, null, order)) {
                if (cursor != null) {
                    int idColumn = cursor.getColumnIndex(DB_SOFTPHONES_KEY_ROWID);
                    int contactIdColumn = cursor.getColumnIndex(DB_SOFTPHONES_CONTACT_ID);
                    int softphoneNumColumn = cursor.getColumnIndex(DB_SOFTPHONES_NUMBER);
                    // Starting from the empty string means a stored empty number is never added,
                    // since it equals this initial value; null numbers are skipped by the check
                    // below.
                    String lastNumber = "";
                    while (cursor.moveToNext()) {
                        String number = cursor.getString(softphoneNumColumn);
                        if (number != null) {
                            // Example: numbers "100", "100", "200" for one contact give two pairs,
                            // "100" with the first row's negated id and "200".
                            if (!number.equals(lastNumber)) {
                                lastNumber = number;
                                ContactData conData = new ContactData(mContextRef.get(), cursor.getInt(contactIdColumn), -1, null);
                                PhoneNumber phoneNumber = new PhoneNumber(PhoneNumber.EPhoneNumberType.ePhoneNumber, PhoneNumber.SOFTPHONE_CODE, number, false, null, Long.valueOf(0 - cursor.getLong(idColumn)));
                                ContactDataPhoneNumberPair newContactDataPhoneNumPair = new ContactDataPhoneNumberPair(conData, phoneNumber);
                                returnValue.add(newContactDataPhoneNumPair);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }

        return returnValue;
    }

    //
    // DELETE
    //

    public boolean deleteAllSoftphonesForUser(int aUserId) {
        // Returns true when at least one row was removed, and false when the contact had no
        // softphones; errors are not caught here.
        String whereClause = String.format("%s = ?", DB_SOFTPHONES_CONTACT_ID);
        int returnRows = getWritableDatabase().delete(TABLE_NAME_SOFTPHONES, whereClause, new String[]{String.valueOf(aUserId)});
        return (returnRows > 0);
    }


    ////////////////
    //
    //  ALL CONTACTS
    //
    ////////////////

    public String getUserIdsWithSoftphones() {
        // Builds a comma-separated list of distinct contact ids that have a softphone, an
        // extension or both. Example: softphone ids 3, 3, 5 and extension ids 5, 8 give "3,5,8".
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor;

        ArrayList<Integer> softphonesCid = new ArrayList<>();
        StringBuilder groupedSoftphoneCidsString = new StringBuilder();
        // Shared by both loops; its value at the end of the softphone pass is the first id the
        // extension pass compares against.
        int lastCid = -1;
        String[] columns = new String[]{DB_SOFTPHONES_CONTACT_ID};
        try {
            // Sorting by contact id puts equal ids next to each other, so comparing with lastCid
            // is enough to skip repeats.
            cursor = db.query(TABLE_NAME_SOFTPHONES, columns, null, null, null, null, DB_SOFTPHONES_CONTACT_ID);
            if (cursor != null) {
                try {
                    int contact_idColumn = cursor.getColumnIndex(DB_SOFTPHONES_CONTACT_ID);
                    while (cursor.moveToNext()) {
                        int cid = cursor.getInt(contact_idColumn);
                        // An id is added to both the string and softphonesCid only the first time
                        // it appears in the sorted run.
                        if (cid != lastCid) {
                            lastCid = cid;
                            groupedSoftphoneCidsString.append(String.valueOf(cid)).append(",");
                            softphonesCid.add(Integer.valueOf(cid));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }

        String[] extensionColumns = new String[]{DB_EXTENSIONS_CONTACT_ID};
        try {
            cursor = db.query(TABLE_NAME_EXTENSIONS, extensionColumns, null, null, null, null, DB_EXTENSIONS_CONTACT_ID);
            if (cursor != null) {
                try {
                    int contact_idColumn = cursor.getColumnIndex(DB_EXTENSIONS_CONTACT_ID);
                    while (cursor.moveToNext()) {
                        int cid = cursor.getInt(contact_idColumn);
                        if (cid != lastCid) {
                            // Ids already listed from the softphone table are not appended again,
                            // so a contact with both kinds of entry appears once.
                            if (!softphonesCid.contains(cid)) {
                                groupedSoftphoneCidsString.append(String.valueOf(cid)).append(",");
                            }
                            lastCid = cid;
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }

        String debugGroupedSoftphoneCidsString = "";
        // Removes the trailing comma; when neither table has rows the builder stays empty and the
        // method returns an empty string.
        if (groupedSoftphoneCidsString.length() > 0) {
            debugGroupedSoftphoneCidsString = groupedSoftphoneCidsString.substring(0, groupedSoftphoneCidsString.length() - 1);
        }

        return debugGroupedSoftphoneCidsString;
    }

    ////////////////
    //
    //  EXTENSIONS
    //
    ////////////////

    public class Extension {
        /**
         * Holds one extensions row: id is the row's _id, used by updateExtension to find the row
         * again, and contactId is the owning contact.
         */
        public int id;
        public int contactId;
        public String accId;
        public String number;
        public String domain;

        Extension(int id, int cId, String accId, String number, String domain) {
            this.id = id;
            this.contactId = cId;
            this.accId = accId;
            this.number = number;
            this.domain = domain;
        }

        /**
         * Ids of zero or less count as missing, as do null or empty strings; updateExtension
         * refuses to write an entry for which this returns true.
         */
        boolean hasEmptyField() {
            return (id <= 0 || contactId <= 0 || TextUtils.isEmpty(accId) || TextUtils.isEmpty(number) || TextUtils.isEmpty(domain));
        }

        @Override
        public String toString() {
            // The row id is left out of this text.
            return "cid: " + contactId + " accId:" + accId + " number:" + number + " domain:" + domain;
        }
    }

    ////////////////
    //
    //  EXTENSIONS
    //
    ////////////////

    //
    // CREATE
    //

    public boolean insertExtension(int aCId, String aExtension, String aDomain, String aAccId) {
        // Acts as an insert or update keyed by contact id: if the contact has no stored number it
        // inserts a row, otherwise it rewrites every row of that contact with the new values.
        long result = -1;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DB_EXTENSIONS_CONTACT_ID, aCId);
        values.put(DB_EXTENSIONS_NUMBER, aExtension);
        values.put(DB_EXTENSIONS_DOMAIN, aDomain);
        values.put(DB_EXTENSIONS_ACCOUNT, aAccId);

        String extension = getExtensionForUser(aCId);
        // getExtensionForUser returns null for a contact with no row, and also when the first
        // stored number is empty, and in either case a new row is inserted.
        if (TextUtils.isEmpty(extension)) {
            // insert returns the new row id, or -1 on failure, so the success test below works for
            // both branches.
            result = (int) db.insert(TABLE_NAME_EXTENSIONS, null, values);
        } else {
            String whereClause = String.format("%s = ?", DB_EXTENSIONS_CONTACT_ID);
            String[] whereArgs = new String[]{String.valueOf(aCId)};
            // update returns the number of rows changed, so success means at least one row matched
            // the contact id.
            result = db.update(TABLE_NAME_EXTENSIONS, values, whereClause, whereArgs);
        }
        return (result > 0);
    }

    //
    // READ
    //

    public synchronized ArrayList<String> getExtensions(@NonNull String accId, @NonNull String domain) {
        // Returns every number stored for this account and domain, each joined to the given domain
        // with "@"; for example number "101" and domain "pbx" give "101@pbx".
        ArrayList<String> retList = new ArrayList<>();
        String[] columns = new String[]{DB_EXTENSIONS_NUMBER};
        String whereClause = DB_EXTENSIONS_ACCOUNT + " = ? AND " + DB_EXTENSIONS_DOMAIN + " = ?";
        String[] whereArgs = new String[]{accId, domain};

        try {
            SQLiteDatabase db = getReadableDatabase();

            try (Cursor cursor = db.query(TABLE_NAME_EXTENSIONS, columns, whereClause, whereArgs, null, null, null)) {
                if (cursor != null) {
                    int extColumn = cursor.getColumnIndex(DB_EXTENSIONS_NUMBER);

                    while (cursor.moveToNext()) {
                        retList.add(cursor.getString(extColumn) + "@" + domain);
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }
        return retList;
    }

    /**
     * Reads every column of every extensions row without ordering; used by migrationWriteContacts
     * as the set of rows that already exist.
     */
    public synchronized ArrayList<Extension> getAllExtensionsData() {
        ArrayList<Extension> retList = new ArrayList<Extension>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            try (Cursor cursor = db.query(TABLE_NAME_EXTENSIONS, null, null, null, null, null, null)) {
                if (cursor != null) {
                    int ridColIdx = cursor.getColumnIndex(DB_EXTENSIONS_KEY_ROWID);
                    int cidColIdx = cursor.getColumnIndex(DB_EXTENSIONS_CONTACT_ID);
                    int accColIdx = cursor.getColumnIndex(DB_EXTENSIONS_ACCOUNT);
                    int numberColIndex = cursor.getColumnIndex(DB_EXTENSIONS_NUMBER);
                    int domainColIndex = cursor.getColumnIndex(DB_EXTENSIONS_DOMAIN);

                    while (cursor.moveToNext()) {
                        retList.add(new Extension(cursor.getInt(ridColIdx), cursor.getInt(cidColIdx), cursor.getString(accColIdx), cursor.getString(numberColIndex), cursor.getString(domainColIndex)));
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }
        return retList;
    }

    /**
     * Groups softphone numbers that start with the query by contact id; a contact with two
     * matching numbers maps to a list of both, in the order the database returns them.
     */
    @NonNull
    public Map<Integer, List<String>> getIdSoftphonePairForQuery(@NonNull String query) {
        Map<Integer, List<String>> result = new HashMap<>();

        String[] projection = {
                DB_SOFTPHONES_CONTACT_ID,
                DB_SOFTPHONES_NUMBER};

        // Filter results WHERE "softphone_number" starts with the query
        String selection = DB_SOFTPHONES_NUMBER + " LIKE ?";
        // A prefix match: the query is followed by the % wildcard.
        String[] selectionArgs = {query + "%"};

        try {
            SQLiteDatabase db = getReadableDatabase();
            try (Cursor cursor = db.query(TABLE_NAME_SOFTPHONES, projection, selection, selectionArgs, null, null, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Index 0 and 1 follow the order of the projection array: contact id
                        // first, number second.
                        int contactId = cursor.getInt(0);
                        String softphone = cursor.getString(1);
                        List<String> softphones = result.get(contactId);
                        if (softphones == null) {
                            softphones = new ArrayList<>();
                            softphones.add(softphone);
                            result.put(contactId, softphones);
                        } else {
                            softphones.add(softphone);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }

        return result;
    }

    /**
     * Scans the whole softphone table and keeps only rows whose contact id is in the given set, so
     * the cost grows with the table size, not the set size; ids with no softphone simply have no
     * key in the map.
     */
    @NonNull
    public Map<Integer, List<String>> getIdSoftphonePairForIds(@NonNull Set<Integer> ids) {
        Map<Integer, List<String>> result = new HashMap<>();

        String[] projection = {
                DB_SOFTPHONES_CONTACT_ID,
                DB_SOFTPHONES_NUMBER};

        try {
            SQLiteDatabase db = getReadableDatabase();
            try (Cursor cursor = db.query(TABLE_NAME_SOFTPHONES, projection, null, null, null, null, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int contactId = cursor.getInt(0);
                        if (ids.contains(contactId)) {
                            String softphone = cursor.getString(1);
                            List<String> softphones = result.get(contactId);
                            if (softphones == null) {
                                softphones = new ArrayList<>();
                                softphones.add(softphone);
                                result.put(contactId, softphones);
                            } else {
                                softphones.add(softphone);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }

        return result;
    }

    /**
     * Returns each contact id that has at least one extension, once, in ascending order; for
     * example rows with ids 2, 2, 4 give [2, 4].
     */
    public synchronized ArrayList<Integer> getAllContactsWithExtensions() {
        ArrayList<Integer> returnValue = new ArrayList<Integer>();

        String[] columns = new String[]{DB_EXTENSIONS_CONTACT_ID};

        try {
            SQLiteDatabase db = getReadableDatabase();
            String order = DB_EXTENSIONS_CONTACT_ID;
            try (Cursor cursor = db.query(TABLE_NAME_EXTENSIONS, columns, null, null, null, null, order)) {
                if (cursor != null) {
                    int contactIdColumn = cursor.getColumnIndex(DB_EXTENSIONS_CONTACT_ID);
                    int lastContactId = -1;
                    while (cursor.moveToNext()) {
                        int contactId = cursor.getInt(contactIdColumn);
                        if (lastContactId != contactId) {
                            lastContactId = contactId;
                            returnValue.add(contactId);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }

        return returnValue;
    }

    /**
     * Moves every extension from one account id to another and returns the number of rows changed;
     * an empty or null id on either side returns 0 without touching the database.
     */
    public int replaceExtensionsAccId(String oldAccId, String newAccId) {
        if (TextUtils.isEmpty(oldAccId) || TextUtils.isEmpty(newAccId)) {
            return 0;
        }

        ContentValues values = new ContentValues();
        values.put(DB_EXTENSIONS_ACCOUNT, newAccId);

        String whereClause = String.format("%s = ?", DB_EXTENSIONS_ACCOUNT);
        String[] whereArgs = new String[]{oldAccId};

        return getWritableDatabase().update(TABLE_NAME_EXTENSIONS, values, whereClause, whereArgs);
    }

    /**
     * Overwrites contact id, account, number and domain of the row whose _id equals extension.id;
     * returns true only when all fields are filled and at least one row was changed.
     */
    public boolean updateExtension(@NonNull Extension extension) {
        boolean result = false;

        if (!extension.hasEmptyField()) {
            ContentValues values = new ContentValues();
            values.put(DB_EXTENSIONS_CONTACT_ID, extension.contactId);
            values.put(DB_EXTENSIONS_ACCOUNT, extension.accId);
            values.put(DB_EXTENSIONS_NUMBER, extension.number);
            values.put(DB_EXTENSIONS_DOMAIN, extension.domain);

            String whereClause = String.format("%s = ?", DB_EXTENSIONS_KEY_ROWID);
            String[] whereArgs = new String[]{String.valueOf(extension.id)};
            int affectedRows = getWritableDatabase().update(TABLE_NAME_EXTENSIONS, values, whereClause, whereArgs);

            if (affectedRows > 0) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Counts extensions in the given domain whose account id is the literal text "unknownAcc" and
     * reports whether there is at least one.
     */
    public boolean hasExtensionsWithUnknownAcc(@NonNull String domain) {
        boolean retVar = false;
        String[] args = new String[]{"unknownAcc", domain};
        try {
            SQLiteDatabase db = getReadableDatabase();
            try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM Extensions WHERE account_id = ? AND extension_domain = ?", args)) {

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int count = cursor.getInt(0);

                        if (count > 0) {
                            retVar = true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }

        return retVar;
    }

    /**
     * Returns the number from the first row the query yields for this contact, or null when there
     * is none; with no ORDER BY, which row is first is up to the database when a contact has
     * several.
     */
    public String getExtensionForUser(int aCId) {
        String[] columns = new String[]{DB_EXTENSIONS_NUMBER};
        String whereClause = String.format("%s = ?", DB_EXTENSIONS_CONTACT_ID);
        String[] whereArgs = new String[]{String.valueOf(aCId)};

        String returnValue = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            try (Cursor cursor = db.query(TABLE_NAME_EXTENSIONS, columns, whereClause, whereArgs, null, null, null)) {

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int extNumberColumn = cursor.getColumnIndex(DB_EXTENSIONS_NUMBER);
                        returnValue = cursor.getString(extNumberColumn);
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }
        return returnValue;
    }

    /**
     * Like getExtensionForUser but reads the domain column; null when the contact has no row.
     */
    public String getDomainForUser(int aCId) {
        String[] columns = new String[]{DB_EXTENSIONS_DOMAIN};
        String whereClause = String.format("%s = ?", DB_EXTENSIONS_CONTACT_ID);
        String[] whereArgs = new String[]{String.valueOf(aCId)};

        String returnValue = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            try (Cursor cursor = db.query(TABLE_NAME_EXTENSIONS, columns, whereClause, whereArgs, null, null, null)) {

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int extDomainColumn = cursor.getColumnIndex(DB_EXTENSIONS_DOMAIN);
                        returnValue = cursor.getString(extDomainColumn);
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }
        return returnValue;
    }

    /**
     * Joins number and domain of the contact's first row as "number@domain", for example
     * "101@pbx"; a null column becomes the text "null" in the result, and null is returned only
     * when no row exists.
     */
    public String getExtensionWithDomainForUser(int aCId) {
        String[] columns = new String[]{DB_EXTENSIONS_NUMBER, DB_EXTENSIONS_DOMAIN};
        String whereClause = String.format("%s = ?", DB_EXTENSIONS_CONTACT_ID);
        String[] whereArgs = new String[]{String.valueOf(aCId)};

        String returnValue = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            try (Cursor cursor = db.query(TABLE_NAME_EXTENSIONS, columns, whereClause, whereArgs, null, null, null)) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int extNumberColumn = cursor.getColumnIndex(DB_EXTENSIONS_NUMBER);
                        int extDomainColumn = cursor.getColumnIndex(DB_EXTENSIONS_DOMAIN);
                        String extNumber = cursor.getString(extNumberColumn);
                        String lastDomain = cursor.getString(extDomainColumn);
                        returnValue = String.format("%s@%s", extNumber, lastDomain);
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }
        return returnValue;
    }

    /**
     * Returns the account id of the contact's first extensions row, or null when there is none.
     */
    public String getAccountForUser(int aCId) {
        String[] columns = new String[]{DB_EXTENSIONS_ACCOUNT};
        String whereClause = String.format("%s = ?", DB_EXTENSIONS_CONTACT_ID);
        String[] whereArgs = new String[]{String.valueOf(aCId)};

        String returnValue = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            try (Cursor cursor = db.query(TABLE_NAME_EXTENSIONS, columns, whereClause, whereArgs, null, null, null)) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int extNumberColumn = cursor.getColumnIndex(DB_EXTENSIONS_ACCOUNT);
                        returnValue = cursor.getString(extNumberColumn);
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }
        return returnValue;
    }

    /**
     * Looks up the contact that owns an exact number and domain pair and returns its id, or -1
     * when no row matches or the query fails.
     */
    public int getUserForExtension(String asExtension, String asDomain) {
        String[] columns = new String[]{DB_EXTENSIONS_CONTACT_ID};
        String whereClause = String.format("(%s = ?) and (%s = ?)", DB_EXTENSIONS_NUMBER, DB_EXTENSIONS_DOMAIN);
        String[] whereArgs = new String[]{asExtension, asDomain};

        int returnValue = -1;
        try {
            SQLiteDatabase db = getReadableDatabase();
            try (Cursor cursor = db.query(TABLE_NAME_EXTENSIONS, columns, whereClause, whereArgs, null, null, null)) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int cidColumn = cursor.getColumnIndex(DB_EXTENSIONS_CONTACT_ID);
                        returnValue = cursor.getInt(cidColumn);
                    }
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }
        return returnValue;
    }

    //
    // DELETE
    //

    public boolean deleteExtension(int aCId) {
        // Deletes every extensions row of the contact and returns true when at least one was
        // removed.
        String whereClause = String.format("%s = ?", DB_EXTENSIONS_CONTACT_ID);
        int returnRows = getWritableDatabase().delete(TABLE_NAME_EXTENSIONS, whereClause, new String[]{String.valueOf(aCId)});
        return (returnRows > 0);
    }


    ////////////////////////
    //
    //  CONTACTS MIGRATION
    //
    ////////////////////////

    /**
     * Read contact data from database.
     *
     * @return Either filled, or empty parcel.
     */
    ContactDbMigrationHelper.ContactDbParcel migrationReadContacts() {
        // Copies the contact id and number of each softphone row, and the contact id, number,
        // domain and account of each extension row, into a new parcel; row ids are not copied.
        Log.d(LOG_TAG, "migrationReadContacts - start!");
        long startMs = System.currentTimeMillis();
        SQLiteDatabase db = getReadableDatabase();
        ContactDbMigrationHelper.ContactDbParcel parcel = new ContactDbMigrationHelper.ContactDbParcel();
        // Read softphones
        try (Cursor cursor = db.query(TABLE_NAME_SOFTPHONES, null, null, null, null, null, null)) {
            if (cursor != null) {
                // moveToFirst returning false means an empty table, which leaves the parcel's list
                // empty rather than failing.
                if (cursor.moveToFirst()) {
                    do {
                        ContactDbMigrationHelper.SoftphoneParcel softphoneParcel = new ContactDbMigrationHelper.SoftphoneParcel();
                        parcel.softphoneParcels.add(softphoneParcel);
                        softphoneParcel.contactId = cursor.getInt(cursor.getColumnIndex(DB_SOFTPHONES_CONTACT_ID));
                        softphoneParcel.softphone = cursor.getString(cursor.getColumnIndex(DB_SOFTPHONES_NUMBER));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }

        // Read extensions
        try (Cursor cursor = db.query(TABLE_NAME_EXTENSIONS, null, null, null, null, null, null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ContactDbMigrationHelper.ExtensionParcel extensionParcel = new ContactDbMigrationHelper.ExtensionParcel();
                        parcel.extensionParcels.add(extensionParcel);
                        extensionParcel.contactId = cursor.getInt(cursor.getColumnIndex(DB_EXTENSIONS_CONTACT_ID));
                        extensionParcel.extensionNumber = cursor.getString(cursor.getColumnIndex(DB_EXTENSIONS_NUMBER));
                        extensionParcel.extensionDomain = cursor.getString(cursor.getColumnIndex(DB_EXTENSIONS_DOMAIN));
                        extensionParcel.accountId = cursor.getString(cursor.getColumnIndex(DB_EXTENSIONS_ACCOUNT));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ex) {
            Log.fail(LOG_TAG, "DB exception", ex);
        }

        Log.d(LOG_TAG, "migrationReadContacts - end! time(ms): " + (System.currentTimeMillis() - startMs));
        return parcel;
    }

    /**
     * Write contact data to database, skipping entries that already exist.
     */
    void migrationWriteContacts(ContactDbMigrationHelper.ContactDbParcel parcels) {
        // A null parcel or either null list stops the whole merge before anything is written.
        if (null == parcels || null == parcels.softphoneParcels || null == parcels.extensionParcels) {
            Log.w(LOG_TAG, "migrationWriteContacts - invalid params, abort migration");
            return;
        }
        Log.d(LOG_TAG, "migrationWriteContacts - start! softphones:" + parcels.softphoneParcels.size() + " extensions:" + parcels.extensionParcels.size());
        long startTs = System.currentTimeMillis();
        SQLiteDatabase db = getWritableDatabase();
        // Migration process MUST NOT overwrite current contacts state, so existing entries are read first
        // Write missing softphones
        ArrayList<ContactDataPhoneNumberPair> existContacts = getAllSoftphones();
        for (ContactDbMigrationHelper.SoftphoneParcel parcel : parcels.softphoneParcels) {
            boolean exists = false;
            for (ContactDataPhoneNumberPair exist : existContacts) {
                // A softphone counts as present when both its contact id and its number match an
                // existing pair; TextUtils.equals treats two nulls as equal.
                if (exist.contactData.getId() == parcel.contactId && TextUtils.equals(exist.phoneNumber.getNumber(), parcel.softphone)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                ContentValues values = new ContentValues();
                values.put(DB_SOFTPHONES_CONTACT_ID, parcel.contactId);
                values.put(DB_SOFTPHONES_NUMBER, parcel.softphone);
                // The insert result is not checked here, so a failed insert leaves no trace in the
                // log.
                db.insert(TABLE_NAME_SOFTPHONES, null, values);
            } else {
                Log.d(LOG_TAG, "migrationWriteContacts - softphone " + parcel.softphone + " already exists");
            }
        }
        // Write missing extensions
        ArrayList<ContactsDB.Extension> existExtensions = getAllExtensionsData();
        for (ContactDbMigrationHelper.ExtensionParcel parcel : parcels.extensionParcels) {
            boolean exists = false;
            // an extension counts as existing only if all of its values match
            for (ContactsDB.Extension extension : existExtensions) {
                // All four values must match; an extension that differs only in account id or
                // domain is added as a new row.
                if (extension.contactId == parcel.contactId && TextUtils.equals(extension.number, parcel.extensionNumber) && TextUtils.equals(extension.domain, parcel.extensionDomain) && TextUtils.equals(extension.accId, parcel.accountId)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                ContentValues values = new ContentValues();
                values.put(DB_EXTENSIONS_CONTACT_ID, parcel.contactId);
                values.put(DB_EXTENSIONS_NUMBER, parcel.extensionNumber);
                values.put(DB_EXTENSIONS_DOMAIN, parcel.extensionDomain);
                values.put(DB_EXTENSIONS_ACCOUNT, parcel.accountId);
                db.insert(TABLE_NAME_EXTENSIONS, null, values);
            }else {
                // Duplicates are only logged; the stored row is left unchanged, so the merge never
                // overwrites current data.
                Log.d(LOG_TAG, "migrationWriteContacts - extension " + parcel.extensionNumber + "@" + parcel.extensionDomain + " already exists");
            }
        }
        Log.d(LOG_TAG, "migrationWriteContacts - end! time(ms)" + (System.currentTimeMillis() - startTs));
    }

}
