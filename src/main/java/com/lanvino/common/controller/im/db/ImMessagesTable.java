/*
 * Defines the SQLite table of stored instant messages and the steps that bring an older database
 * up to its current layout. onCreate runs the CREATE TABLE statement and then each index
 * statement. onUpgrade runs each per-version step whose threshold the old version falls below, in
 * ascending order, so a version-1 database passes through all four steps. Each step hands its list
 * of statements to ImDatabaseHelper.executeUpdateSqls with a tag for logging. The public column
 * constants are the names other code uses to address this table.
 */
package com.lanvino.common.controller.im.db;

import android.database.sqlite.SQLiteDatabase;

import com.lanvino.common.util.Log;

public class ImMessagesTable {
	private static final String LOG_TAG = "ImMessagesTable";
	public static final String TABLE_IM_MESSAGE = "ImMessages";
	
	public static final String COLUMN_ID = "Id";
	public static final String COLUMN_CONVERSATION_ID = "ConversationId";
	public static final String COLUMN_INCOMING = "Incoming";
	public static final String COLUMN_READ = "Read";
	public static final String COLUMN_TIME = "Time";
	public static final String COLUMN_MOD_TIME = "ModTime";
	public static final String COLUMN_MESSAGE = "Message";
	public static final String COLUMN_EXTERNAL_ID = "ExternalId";
	public static final String COLUMN_SYNC_UID = "SyncUid";
	public static final String COLUMN_PENDING = "Pending";
	public static final String COLUMN_DELIVERY = "Delivery";
	public static final String COLUMN_DELETED = "Deleted";
	public static final String COLUMN_ERROR = "Error";
	public static final String COLUMN_SERVER_ID = "ServerId";
	public static final String COLUMN_THREAD_ID = "XmppThreadId";
	public static final String COLUMN_SYNC_REV = "SyncRev";
	public static final String COLUMN_REMOTE_ADDRESS = "RemoteAddress";
	
	/**
	 * These three file-transfer columns are the ones the version-2 upgrade step adds to older
	 * tables, so any new column here needs a matching upgrade step too.
	 */
	public static final String COLUMN_FILE_TRANSFER_STATE = "FileTransferState";
	public static final String COLUMN_FILE_PATH = "FilePath";
	public static final String COLUMN_FILE_SIZE = "FileSize";
	
	// SQL statement of the table creation
	private static final String TABLE_CREATE = 
			"CREATE TABLE IF NOT EXISTS " + TABLE_IM_MESSAGE + 
			" (" +
			COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			COLUMN_CONVERSATION_ID + " INTEGER REFERENCES ImConversations(Id)" + ", " +
			COLUMN_INCOMING + " INTEGER," +
			COLUMN_READ + " INTEGER, " + 			
			COLUMN_TIME + " INTEGER, " +			
			COLUMN_MOD_TIME + " INTEGER, " +
			COLUMN_MESSAGE + " TEXT, " +
			COLUMN_EXTERNAL_ID + " TEXT, " +
			COLUMN_SYNC_UID + " INTEGER DEFAULT 0, " +
			COLUMN_PENDING + " INTEGER, " +
			COLUMN_DELIVERY + " INTEGER, " +
			COLUMN_DELETED + " INTEGER, " +
			COLUMN_ERROR + " INTEGER, " +
			COLUMN_SERVER_ID + " INTEGER, " +	
			COLUMN_THREAD_ID + " TEXT, " +
			COLUMN_SYNC_REV + " TEXT, " +
			COLUMN_REMOTE_ADDRESS + " TEXT, " +
			COLUMN_FILE_TRANSFER_STATE + " INTEGER, " +
			COLUMN_FILE_PATH +  " TEXT, " +
			COLUMN_FILE_SIZE + " INTEGER" +
			")";
		
	/**
	 * The composite indexes serve lookups by external or server id within one conversation, and
	 * listing a conversation's messages by Time descending. Because of IF NOT EXISTS, running
	 * these again over an existing database adds nothing.
	 */
	private static final String[] TABLE_INDEXES = {
			"CREATE INDEX IF NOT EXISTS idx_ImMessages_ConversationId ON ImMessages(ConversationId)",
			"CREATE INDEX IF NOT EXISTS idx_ImMessages_Read ON ImMessages(Read)",
			"CREATE INDEX IF NOT EXISTS idx_ImMessages_Pending ON ImMessages(Pending)", 
			"CREATE INDEX IF NOT EXISTS idx_ImMessages_ExternalId_ConversationId ON ImMessages(ExternalId, ConversationId)",
			"CREATE INDEX IF NOT EXISTS idx_ImMessages_ServerId_ConversationId ON ImMessages(ServerId, ConversationId)",
			"CREATE INDEX IF NOT EXISTS idx_ImMessages_Read_ConversationId ON ImMessages(Read, ConversationId)",
			"CREATE INDEX IF NOT EXISTS idx_ImMessages_ConversationId_Time ON ImMessages(ConversationId, Time DESC)"
	};
	
	/**
	 * The table must be created before its indexes, because each index statement names ImMessages.
	 */
	public static void onCreate(SQLiteDatabase database) {
		database.execSQL(TABLE_CREATE);	
		for (String index : TABLE_INDEXES) {
			database.execSQL(index);
		}
	}

	/**
	 * Only oldVersion is tested and newVersion is only logged. For example, oldVersion 3 skips the
	 * first two steps and runs the version 3 to 4 and version 4 to 5 steps in that order.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.d(LOG_TAG, "Upgrading table from version " + oldVersion + " to " + newVersion);
		if (oldVersion < 2) {
			upgradeFromVer1ToVer2(database);
		}
		if (oldVersion < 3) {
			upgradeFromVer2ToVer3(database);
		}		
		if (oldVersion < 4) {
			upgradeFromVer3ToVer4(database);
		}		
		if (oldVersion < 5) {
			upgradeFromVer4ToVer5(database);
		}
		
	}
	
	/**
	 * No default is given, so rows that already exist get NULL in all three new columns.
	 */
	private static void upgradeFromVer1ToVer2(SQLiteDatabase database) {		
		String[] sqls = {
				"ALTER TABLE ImMessages ADD COLUMN FilePath TEXT",
				"ALTER TABLE ImMessages ADD COLUMN FileSize INTEGER",
				"ALTER TABLE ImMessages ADD COLUMN FileTransferState INTEGER"
		}; 			
		ImDatabaseHelper.executeUpdateSqls(database, sqls, LOG_TAG, "upgradeFromVer1ToVer2");
	}
	
	private static void upgradeFromVer2ToVer3(SQLiteDatabase database) {
		// ModTime is back-filled from Time only where it is still NULL, and Deleted is set to 0 on
		// every existing row. The swapped index matches the ServerId index in TABLE_INDEXES, so
		// upgraded and freshly created databases end up with the same index.
		String[] sqls = {
				"ALTER TABLE ImMessages ADD COLUMN ModTime INTEGER", 
				"ALTER TABLE ImMessages ADD COLUMN Deleted INTEGER",
				"ALTER TABLE ImMessages ADD COLUMN ServerId INTEGER",
				"ALTER TABLE ImMessages ADD COLUMN XmppThreadId TEXT", 
				"ALTER TABLE ImMessages ADD COLUMN SyncRev TEXT", 
				"UPDATE ImMessages SET ModTime = Time WHERE ModTime is NULL",
				"UPDATE ImMessages SET Deleted = 0",
				"DROP INDEX IF EXISTS idx_ImMessages_SyncUid_ConversationId",
				"CREATE INDEX IF NOT EXISTS idx_ImMessages_ServerId_ConversationId ON ImMessages(ServerId, ConversationId)"
		}; 
		ImDatabaseHelper.executeUpdateSqls(database, sqls, LOG_TAG, "upgradeFromVer2ToVer3");
	}	
	
	/**
	 * Existing rows get Error 0 rather than NULL.
	 */
	private static void upgradeFromVer3ToVer4(SQLiteDatabase database) {
		String[] sqls = {
				"ALTER TABLE ImMessages ADD COLUMN Error INTEGER", 
				"UPDATE ImMessages SET Error = 0"
		}; 
		ImDatabaseHelper.executeUpdateSqls(database, sqls, LOG_TAG, "upgradeFromVer3ToVer4");
	}	
	
	/**
	 * Rows that already exist keep NULL in RemoteAddress.
	 */
	private static void upgradeFromVer4ToVer5(SQLiteDatabase database) {
		String[] sqls = {
				"ALTER TABLE ImMessages ADD COLUMN RemoteAddress TEXT"
		}; 			
		ImDatabaseHelper.executeUpdateSqls(database, sqls, LOG_TAG, "upgradeFromVer1ToVer2");
	}
}
