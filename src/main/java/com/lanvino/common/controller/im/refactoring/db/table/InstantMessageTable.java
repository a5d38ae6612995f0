/*
 * Holds the name, column names, index statement and CREATE statement of the Messages table, plus a
 * query that selects all rows. Each message refers to its conversation through conversationId. The
 * resolvers filter and delete messages by that column.
 */
package com.lanvino.common.controller.im.refactoring.db.table;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.queries.Query;

public class InstantMessageTable {
	public static final String IM_TABLE_NAME = "Messages";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_CONVERSATION_ID = "conversationId";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_MODIFICATION_TIME = "modTime";
	public static final String COLUMN_MESSAGE = "message";
	public static final String COLUMN_EXTERNAL_ID = "externalId";
	public static final String COLUMN_DELETED = "deleted";
	public static final String COLUMN_ERROR = "error";
	public static final String COLUMN_SERVER_ID = "serverId";
	public static final String COLUMN_XMPP_THREAD_ID = "xmppThreadId";
	public static final String COLUMN_SYNC_REVISION = "syncRev";
	public static final String COLUMN_REMOTE_ADDRESS = "remoteAddress";
	public static final String COLUMN_FILE_TRANSFER_STATE = "fileTransferState";
	public static final String COLUMN_FILE_PATH = "filePath";
	public static final String COLUMN_FILE_SIZE = "fileSize";

	/**
	 * The composite index on (conversationId, time) serves filters on conversationId alone and
	 * conversation-by-time ordering. It must run after the table exists. The index name comes out
	 * as idx_Messages_ConversationId_Time.
	 */
	public static final String[] TABLE_INDEXES = new String[]{
			"CREATE INDEX IF NOT EXISTS idx_" + IM_TABLE_NAME + "_ConversationId_Time " +
					"ON " + IM_TABLE_NAME + "(" + COLUMN_CONVERSATION_ID + ", " + COLUMN_TIME + ")"
	};

	private InstantMessageTable() {
		throw new IllegalStateException("No instances please");
	}

	/**
	 * externalId is NOT NULL UNIQUE, so a second message with the same external id makes the
	 * insert fail. The SIP layer looks messages up by this value. error and the three
	 * file-transfer columns are the nullable ones that a plain text message can leave empty.
	 */
	public static String getCreateTableQuery() {
		return "CREATE TABLE IF NOT EXISTS " + IM_TABLE_NAME + "(" +
				COLUMN_ID + " INTEGER PRIMARY KEY," +
				COLUMN_CONVERSATION_ID + " INTEGER NOT NULL, " +
				COLUMN_STATUS + " INTEGER NOT NULL, " +
				COLUMN_TIME + " INTEGER NOT NULL, " +
				COLUMN_MODIFICATION_TIME + " INTEGER NOT NULL, " +
				COLUMN_MESSAGE + " TEXT NOT NULL, " +
				COLUMN_EXTERNAL_ID + " TEXT NOT NULL UNIQUE, " +
				COLUMN_DELETED + " INTEGER NOT NULL, " +
				COLUMN_ERROR + " INTEGER, " +
				COLUMN_SERVER_ID + " INTEGER NOT NULL, " +
				COLUMN_XMPP_THREAD_ID + " TEXT, " +
				COLUMN_SYNC_REVISION + " TEXT, " +
				COLUMN_REMOTE_ADDRESS + " TEXT NOT NULL, " +
				COLUMN_FILE_TRANSFER_STATE + " INTEGER, " +
				COLUMN_FILE_PATH + " TEXT, " +
				COLUMN_FILE_SIZE + " INTEGER)";
	}

	/**
	 * Returns all message rows of every conversation, with no filter and no ordering.
	 */
	@NonNull
	public static final Query QUERY_ALL = Query.builder()
			.table(IM_TABLE_NAME)
			.build();

}
