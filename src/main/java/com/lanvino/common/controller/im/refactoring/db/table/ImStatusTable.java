/*
 * Defines the im_status table, in which each row pairs a status with a type, plus a query that
 * selects all rows.
 */
package com.lanvino.common.controller.im.refactoring.db.table;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.queries.Query;

public class ImStatusTable {
	public static final String IM_STATUS_TABLE_NAME = "im_status";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_TYPE = "type";

	private ImStatusTable() {
		throw new IllegalStateException("No instances please");
	}

	/**
	 * status is the primary key and type is UNIQUE, so neither value may repeat. Each type maps to
	 * exactly one status.
	 */
	public static String getCreateTableQuery() {
		return "CREATE TABLE IF NOT EXISTS " + IM_STATUS_TABLE_NAME + "(" +
				COLUMN_STATUS + " TEXT NOT NULL PRIMARY KEY, " +
				COLUMN_TYPE + " TEXT NOT NULL UNIQUE)";
	}

	@NonNull
	public static final Query QUERY_ALL = Query.builder()
			.table(IM_STATUS_TABLE_NAME)
			.build();

}
