/*
 * Defines the im_meta table, which stores name/value string pairs in which each name occurs at
 * most once, plus a query that selects all rows.
 */
package com.lanvino.common.controller.im.refactoring.db.table;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.queries.Query;

public class ImMetaTable {
	public static final String IM_META_TABLE_NAME = "im_meta";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_NAME = "Name";
	public static final String COLUMN_VALUE = "Value";

	private ImMetaTable() {
		throw new IllegalStateException("No instances please");
	}

	/**
	 * Because of UNIQUE(Name) ON CONFLICT REPLACE, inserting a name that already exists deletes
	 * the old row and inserts the new one. This behaves as an upsert, and the replaced row can get
	 * a new _id.
	 */
	public static String getCreateTableQuery() {
		// A null Name aborts the insert.
		return "CREATE TABLE IF NOT EXISTS " + IM_META_TABLE_NAME + "(" +
				COLUMN_ID + " INTEGER PRIMARY KEY," +
				COLUMN_NAME + " TEXT NOT NULL ON CONFLICT ABORT, " +
				COLUMN_VALUE + " TEXT NOT NULL, " +
				"CONSTRAINT " + "ImMetaNameConstraint UNIQUE(" + COLUMN_NAME + ") ON CONFLICT REPLACE)";
	}

	@NonNull
	public static final Query QUERY_ALL = Query.builder()
			.table(IM_META_TABLE_NAME)
			.build();

}
