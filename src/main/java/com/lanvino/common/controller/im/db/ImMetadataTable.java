/*
 * Defines a SQLite name/value table for metadata entries. Name must not be NULL and must be
 * unique; because of ON CONFLICT REPLACE, inserting a name that already exists removes the old row
 * and stores the new one, so each name has at most one row. onCreate runs the table statement and
 * then the index list, which is empty. onUpgrade only logs the versions.
 */
package com.lanvino.common.controller.im.db;

import android.database.sqlite.SQLiteDatabase;

import com.lanvino.common.util.Log;

public class ImMetadataTable {
	private static final String LOG_TAG = "ImMetadataTable";
	public static final String TABLE_IM_METADATA = "ImMetadata";
	
	public static final String COLUMN_ID = "Id";
	public static final String COLUMN_NAME = "Name";
	public static final String COLUMN_VALUE = "Value";
	
	// SQL-Anweisung zum Erstellen der Tabelle
	private static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " 
			+ TABLE_IM_METADATA 
			+ " (" 
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
			+ COLUMN_NAME + " TEXT NOT NULL ON CONFLICT ABORT, "
			+ COLUMN_VALUE + " TEXT, "
			+ "CONSTRAINT ImMetadataNameConstraint UNIQUE(" + COLUMN_NAME + ") ON CONFLICT REPLACE"
			+ ")";
	
	private static final String[] TABLE_INDEXES = {
	};
	
	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(TABLE_CREATE);
		for (String index : TABLE_INDEXES) {
			database.execSQL(index);
		}
	}

	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		Log.d(LOG_TAG, "Upgrading table from version " + oldVersion + " to " + newVersion);
	}
	
}
