/*
 * Holds the name, column names and CREATE statement of the Conversations table, plus a query that
 * selects all of its rows. Other code uses these constants, for example the cascade delete
 * resolver that reports this table as affected.
 */
package com.lanvino.common.controller.im.refactoring.db.table;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.queries.Query;

public class ImConversationTable {
	public static final String CONVERSATION_TABLE_NAME = "Conversations";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_PARTICIPANTS = "participants";
	public static final String COLUMN_DISPLAY_NAME = "displayName";
	public static final String COLUMN_CONTACT_ID = "contactId";
	public static final String COLUMN_ACCOUNT_ID = "accountId";
	public static final String COLUMN_REMOTE_KEY = "remoteKey";
	public static final String COLUMN_MODIFICATION_TIME = "modTime";
	public static final String COLUMN_DELETED = "deleted";

	private ImConversationTable() {
		// Throwing here also stops instances being made through reflection. The class only serves
		// as a holder for static members.
		throw new IllegalStateException("No instances please");
	}

	/**
	 * IF NOT EXISTS makes the statement a no-op when the table already exists. remoteKey is the
	 * only nullable column, so every insert must supply all of the other values.
	 */
	public static String getCreateTableQuery() {
		return "CREATE TABLE IF NOT EXISTS " + CONVERSATION_TABLE_NAME + "(" +
				COLUMN_ID + " INTEGER NOT NULL PRIMARY KEY, " +
				COLUMN_TYPE + " INTEGER NOT NULL, " +
				COLUMN_PARTICIPANTS + " TEXT NOT NULL, " +
				COLUMN_DISPLAY_NAME + " TEXT NOT NULL, " +
				COLUMN_CONTACT_ID + " INTEGER NOT NULL, " +
				COLUMN_ACCOUNT_ID + " TEXT NOT NULL, " +
				COLUMN_MODIFICATION_TIME + " INTEGER NOT NULL, " +
				COLUMN_REMOTE_KEY + " TEXT, " +
				COLUMN_DELETED + " INTEGER NOT NULL)";
	}

	/**
	 * No where clause, so this query returns every conversation row, including ones whose deleted
	 * flag is set.
	 */
	@NonNull
	public static final Query QUERY_ALL = Query.builder()
			.table(CONVERSATION_TABLE_NAME)
			.build();

}
