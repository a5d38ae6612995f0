/*
 * Defines the SQLite schema for stored IM conversations and the static hooks that a database
 * helper calls to create it or bring it up to date. onCreate builds the current layout, including
 * the Deleted column, plus two indexes; onUpgrade applies only the steps that the old version
 * lacks.
 */
package com.lanvino.common.controller.im.db;

import android.database.sqlite.SQLiteDatabase;

import com.lanvino.common.util.Log;

public class ImConversationsTable
{

private static final String LOG_TAG = "ImConversationsTable";

public static final String TABLE_IM_SESSION = "ImConversations";

public static final String COLUMN_ID = "Id";
public static final String COLUMN_TYPE = "Type";
public static final String COLUMN_IM_ADDRESS = "ImAddress";
public static final String COLUMN_DISPLAY_NAME = "DisplayName";
public static final String COLUMN_CONTACT_ID = "ContactId";
public static final String COLUMN_ACCOUNT_ID = "AccountId";
public static final String COLUMN_MOD_TIME = "ModTime";
public static final String COLUMN_EXTERNAL_ID = "ExternalId";
public static final String COLUMN_GC_PARTICIPANTS = "MUCRoom";
public static final String COLUMN_DELETED = "Deleted";

/**
 * The UNIQUE constraint on address, type and account uses REPLACE, so inserting a second row with
 * the same triple deletes the old row and stores the new one, with a fresh Id unless one is
 * supplied. Rows whose AccountId is NULL never collide, because SQLite treats NULLs as distinct. A
 * NULL address aborts the insert.
 */
private static final String TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS " + TABLE_IM_SESSION + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_TYPE + " INTEGER, " +
                COLUMN_IM_ADDRESS + " TEXT NOT NULL ON CONFLICT ABORT, " +
                COLUMN_DISPLAY_NAME + " TEXT, " +
                COLUMN_CONTACT_ID + " INTEGER, " +
                COLUMN_ACCOUNT_ID + " TEXT, " +
                COLUMN_MOD_TIME + " INTEGER, " +
                COLUMN_EXTERNAL_ID + " TEXT, " +
				COLUMN_DELETED + " INTEGER, " +
                COLUMN_GC_PARTICIPANTS + " TEXT, " +

        "CONSTRAINT ImConversationsImAddressConstraint UNIQUE" +
        "(" + COLUMN_IM_ADDRESS + ", " + COLUMN_TYPE + ", " + COLUMN_ACCOUNT_ID + ") ON CONFLICT REPLACE)";

private static final String[] TABLE_INDEXES = {
		"CREATE INDEX IF NOT EXISTS idx_ImConversations_ModTime ON "+TABLE_IM_SESSION+"("+COLUMN_MOD_TIME+")",
		"CREATE INDEX IF NOT EXISTS idx_ImConversations_ExternalId ON "+TABLE_IM_SESSION+"("+COLUMN_EXTERNAL_ID+")"
};

public static void onCreate(SQLiteDatabase db)
{
    db.execSQL(TABLE_CREATE);
    for (String indexQuery : TABLE_INDEXES) {
		db.execSQL(indexQuery);
	}
}

public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
{
    Log.d(LOG_TAG, "Upgrading table from version " + oldVersion + " to " + newVersion);
	// Versions 3 and later already have the Deleted column, so only older databases run this step.
	if(oldVersion < 3) {
		upgradeFromVer2ToVer3(db);
	}
}

//+----------------------------------------------------------------------------------
//|										UPGRADE										|
//+----------------------------------------------------------------------------------

private static void upgradeFromVer2ToVer3(SQLiteDatabase db) {
	// Adding a column leaves existing rows NULL, so the update then sets every row to 0.
	String[] sqls = {"ALTER TABLE ImConversations ADD COLUMN Deleted INTEGER",
					 "UPDATE ImConversations SET Deleted = 0"};

	ImDatabaseHelper.executeUpdateSqls(db, sqls, LOG_TAG, "upgradeFromVer2ToVer3");
}

}
