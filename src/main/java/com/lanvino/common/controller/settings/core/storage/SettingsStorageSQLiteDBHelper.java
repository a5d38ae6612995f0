/*
 * Owns the one SQLite database file holding a single settings table of text columns plus an
 * autoincrement id, and performs every read, write and delete for SettingsStorageSQLite. Each
 * public operation wraps its work in openDatabase and closeDatabase, which count active users
 * under the instance lock, so the connection closes only when the last overlapping operation ends.
 * Reads turn each row into a factory-made record through setValues and rely on column order.
 * Writes choose insert or update by whether the record id is 0, and list writes run each kind as
 * its own transaction.
 */
package com.lanvino.common.controller.settings.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ESettingOwner;

import java.util.ArrayList;
import java.util.List;

public final class SettingsStorageSQLiteDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "settings.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Number of operations that have opened the database but not yet closed it; only changed
     * inside the synchronized open and close methods.
     */
    private int mOpenCounter;
    private ISettingDataFactory mSettingDataFactory;


    private static final String TABLE_SETTINGS = "settings";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_SETTING = "setting";
    private static final String COLUMN_OWNER = "owner";
    private static final String COLUMN_OWNER_TYPE = "owner_type";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_DATA_TYPE = "data_type";
    private static final String COLUMN_ORIGIN = "origin";

    private static final String INDEX_SETTING = "idx_setting";
    private static final String INDEX_OWNER = "idx_owner";

    private static volatile SettingsStorageSQLiteDBHelper Instance;
    private static final Object InitializerLock = new Object();

    /**
     * Double-checked creation; later calls reuse the first instance and ignore their own context
     * and factory. Instance is volatile, so a caller that skips the lock sees a fully built instance.
     */
    public static SettingsStorageSQLiteDBHelper get(Context context, ISettingDataFactory settingDataFactory){
        if (Instance == null){
            synchronized (InitializerLock){
                if (Instance == null){
                    Instance = new SettingsStorageSQLiteDBHelper(context, settingDataFactory);
                }
            }
        }

        return Instance;
    }

    private SettingsStorageSQLiteDBHelper(Context context, ISettingDataFactory settingDataFactory) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mSettingDataFactory = settingDataFactory;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SELECT * returns columns in this order, and the reads depend on it: 0 id, 1 setting, 2
        // owner, 3 owner_type, 4 data, 5 data_type, 6 origin, matching the order of setValues
        // parameters.
        String createSql = "CREATE TABLE IF NOT EXISTS " + TABLE_SETTINGS +
                "( " +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_SETTING + " TEXT, " +
                COLUMN_OWNER + " TEXT, " +
                COLUMN_OWNER_TYPE + " TEXT, " +
                COLUMN_DATA + " TEXT, " +
                COLUMN_DATA_TYPE + " TEXT, " +
                COLUMN_ORIGIN + " TEXT" +
                " )";

        db.execSQL(createSql);
        // The setting and owner indexes serve the WHERE clauses of the read methods.
        createIndex(db);
    }


    private void createIndex(SQLiteDatabase db){
        String createIdx1Sql = "CREATE INDEX IF NOT EXISTS " + INDEX_SETTING + " ON " + TABLE_SETTINGS + "(" + COLUMN_SETTING + ")";
        String createIdx2Sql = "CREATE INDEX IF NOT EXISTS " + INDEX_OWNER + " ON " + TABLE_SETTINGS + "(" + COLUMN_OWNER + ")";
        db.execSQL(createIdx1Sql);
        db.execSQL(createIdx2Sql);
    }

    private void dropIndex(SQLiteDatabase db){
        String createIdx1Sql = "DROP INDEX " + INDEX_SETTING;
        String createIdx2Sql = "DROP INDEX " + INDEX_OWNER;
        db.execSQL(createIdx1Sql);
        db.execSQL(createIdx2Sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Increments before getWritableDatabase, which hands back the helper's cached connection while
     * it is open; every call must be paired with one closeDatabase.
     */
    private synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        return getWritableDatabase();
    }

    /**
     * Example: two overlapping reads raise the count 0 to 1 to 2; the first close leaves 1 and
     * keeps the connection, and the second brings it to 0 and closes it.
     */
    public synchronized void closeDatabase() {
        mOpenCounter--;
        if (mOpenCounter == 0) {
            close();
        }
    }

    public <T extends SettingDataRecord> T read(@NonNull ESetting setting, @NonNull String owner) {
        String query = "SELECT * FROM " + TABLE_SETTINGS + " WHERE " + COLUMN_SETTING + " = ? " + " AND " + COLUMN_OWNER + " = ?";
        SQLiteDatabase db = openDatabase();
        // The stored setting column is compared with setting.getName(), and the owner must match
        // exactly.
        Cursor cursor = db.rawQuery(query, new String[]{setting.getName(), owner});

        T settingData = null;
        // Only the first matching row is used; the result stays null when nothing matches.
        if (cursor.moveToFirst()) {
            settingData = mSettingDataFactory.createInstance();
            settingData.setValues(cursor.getInt(0),  cursor.getString(1),  cursor.getString(2),  cursor.getString(3),  cursor.getString(4), cursor.getString(5), cursor.getString(6));
        }

        cursor.close();
        // The cursor is closed first because closeDatabase may close the connection it reads from.
        closeDatabase();
        return settingData;
    }

    public <T extends SettingDataRecord> List<T> read(@NonNull String owner, boolean includeAppSettings) {
        List<T> result = new ArrayList<T>();

        String query = "SELECT * FROM " + TABLE_SETTINGS + " WHERE ";
        // Example: owner "acc1" returns rows owned by acc1 plus rows with owner '' and owner_type
        // equal to the Application name. That name is written into the SQL as a literal, so owner
        // stays the only bind argument in both branches.
        if (includeAppSettings) {
            query += (COLUMN_OWNER + " = ? OR ( " + COLUMN_OWNER + " = '' AND " + COLUMN_OWNER_TYPE + " = '" + ESettingOwner.Application.name() + "' )");
        } else {
            query += (COLUMN_OWNER + " = ?");
        }
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{owner});
        // Leaves the list empty when no row matches.
        if (cursor.moveToFirst()) {
            do {
                T settingData = mSettingDataFactory.createInstance();
                settingData.setValues(cursor.getInt(0),  cursor.getString(1),  cursor.getString(2),  cursor.getString(3),  cursor.getString(4), cursor.getString(5), cursor.getString(6));
                result.add(settingData);
            } while (cursor.moveToNext());
        }

        cursor.close();
        closeDatabase();
        return result;
    }

    public <T extends SettingDataRecord> List<T> readAll() {
        List<T> result = new ArrayList<T>();

        String query = "SELECT * FROM " + TABLE_SETTINGS;
        Cursor cursor = openDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                T settingData = mSettingDataFactory.createInstance();
                settingData.setValues(cursor.getInt(0),  cursor.getString(1),  cursor.getString(2),  cursor.getString(3),  cursor.getString(4), cursor.getString(5), cursor.getString(6));
                result.add(settingData);
            } while (cursor.moveToNext());
        }
        cursor.close();

        closeDatabase();
        return result;
    }

    public <T extends SettingDataRecord> void write(@NonNull T data) {
        // A record with id 0 has never been stored, so it is inserted; any other id is treated as
        // an existing row.
        if (data.getId() == 0) {
            insert(data);
        } else {
            update(data);
        }
    }

    public void insert(@NonNull SettingDataRecord data) {
        SQLiteDatabase db = openDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_SETTING, data.getSettingStr());
        values.put(COLUMN_OWNER, data.getOwner());
        values.put(COLUMN_OWNER_TYPE, data.getOwnerTypeStr());
        values.put(COLUMN_DATA, data.getData());
        values.put(COLUMN_DATA_TYPE, data.getDataTypeId());
        values.put(COLUMN_ORIGIN, data.getOriginStr());

        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed; either value
        // is stored on the record.
        long newId = db.insert(TABLE_SETTINGS, null, values);
        data.setId(newId);
        closeDatabase();
    }

    public void update(@NonNull SettingDataRecord data) {
        SQLiteDatabase db = openDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_SETTING, data.getSettingStr());
        values.put(COLUMN_OWNER, data.getOwner());
        values.put(COLUMN_OWNER_TYPE, data.getOwnerTypeStr());
        values.put(COLUMN_DATA, data.getData());
        values.put(COLUMN_DATA_TYPE, data.getDataTypeId());
        values.put(COLUMN_ORIGIN, data.getOriginStr());

        // Matches on id only, so a record whose id has no row changes nothing.
        db.update(TABLE_SETTINGS, values, COLUMN_ID + " = ?", new String[]{String.valueOf(data.getId())});
        closeDatabase();
    }

    public <T extends SettingDataRecord> void write(@NonNull List<T> data) {

        List<SettingDataRecord> insertData = new ArrayList<SettingDataRecord>();
        List<SettingDataRecord> updateData = new ArrayList<SettingDataRecord>();

        // Opened once and shared by both batch helpers; the finally block makes sure the count
        // goes down even when a batch throws.
        SQLiteDatabase db = openDatabase();
        for (T settingData : data) {
            if (settingData.getId() == 0) {
                insertData.add(settingData);
            } else {
                updateData.add(settingData);
            }
        }
        try {
            if (!insertData.isEmpty()) {
                // Inserts run before updates, each in its own transaction, so a failing update
                // batch leaves the already committed inserts in place.
                insert(insertData, db);
            }
            if (!updateData.isEmpty()) {
                update(updateData, db);
            }
        } finally {
            closeDatabase();
        }
    }

    private void insert(@NonNull List<SettingDataRecord> data, SQLiteDatabase db) {
        // Leaves out the id column so the autoincrement key assigns it.
        String sql = "INSERT INTO " + TABLE_SETTINGS + "(setting,owner,owner_type,data,data_type,origin)" + " VALUES (?,?,?,?,?,?)";

        // One compiled statement is reused for every row, with all six parameters bound again each
        // time.
        SQLiteStatement statement = db.compileStatement(sql);
        // On an exception before setTransactionSuccessful, the transaction is rolled back.
        db.beginTransaction();
        try {
            for (SettingDataRecord settingData : data) {
                // bindString rejects null, so every string field of each record in the batch must
                // be non-null, whereas the single-record insert puts values through ContentValues,
                // which accepts null.
                statement.bindString(1, settingData.getSettingStr());
                statement.bindString(2, settingData.getOwner());
                statement.bindString(3, settingData.getOwnerTypeStr());
                statement.bindString(4, settingData.getData());
                statement.bindString(5, settingData.getDataTypeId());
                statement.bindString(6, settingData.getOriginStr());

                long newId = statement.executeInsert();
                settingData.setId(newId);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void update(@NonNull List<SettingDataRecord> data, SQLiteDatabase db) {
        String sql = "UPDATE " + TABLE_SETTINGS + " SET setting = ?,owner = ?,owner_type = ?,data = ?,data_type = ?,origin = ?" + " WHERE " + COLUMN_ID + " = ?";

        SQLiteStatement statement = db.compileStatement(sql);
        // All rows are updated in one transaction, so an exception part-way rolls back the whole
        // batch.
        db.beginTransaction();
        try {
            for (SettingDataRecord settingData : data) {
                statement.bindString(1, settingData.getSettingStr());
                statement.bindString(2, settingData.getOwner());
                statement.bindString(3, settingData.getOwnerTypeStr());
                statement.bindString(4, settingData.getData());
                statement.bindString(5, settingData.getDataTypeId());
                statement.bindString(6, settingData.getOriginStr());
                // Parameter 7 is the id in the WHERE clause, which picks the row to overwrite.
                statement.bindLong(7, settingData.getId());

                statement.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public <T extends SettingDataRecord> void delete(@NonNull T data) {
        SQLiteDatabase db = openDatabase();
        db.delete(TABLE_SETTINGS, COLUMN_ID + " = ?", new String[]{String.valueOf(data.getId())});
        closeDatabase();
    }

    /**
     * Builds a comma-separated id list; for ids 3, 7 and 9 the clause becomes "id IN (3, 7, 9)".
     * Ids are numbers and are written straight into the clause instead of being bound.
     */
    public <T extends SettingDataRecord> void delete(@NonNull List<T> data) {
        StringBuilder stringBuilder = new StringBuilder();

        for (T settingData : data) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }

            stringBuilder.append(settingData.getId());
        }

        SQLiteDatabase db = openDatabase();
        db.delete(TABLE_SETTINGS, COLUMN_ID + " IN (" + stringBuilder.toString() + ")", null);
        closeDatabase();
    }

    public void deleteAll() {
        SQLiteDatabase db = openDatabase();
        // A null WHERE clause removes every row but keeps the table and its indexes.
        db.delete(TABLE_SETTINGS, null, null);
        closeDatabase();
    }
}
