package com.lanvino.common.controller.im.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.os.BuildCompat;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.Pair;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.im.ImSession;
import com.lanvino.common.controller.im.ImSession.ESessionType;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.ImpsUtils.EImErrorType;
import com.lanvino.common.controller.im.InstantMessage;
import com.lanvino.common.controller.im.InstantMessage.EFileTransferState;
import com.lanvino.common.controller.im.InstantMessage.EInstantMessageType;
import com.lanvino.common.controller.im.db.ImDbMigrationHelper.ImDbParcel;
import com.lanvino.common.controller.im.db.ImDbMigrationHelper.ImMetadataParcel;
import com.lanvino.common.controller.im.db.ImDbMigrationHelper.ImParcel;
import com.lanvino.common.controller.im.db.ImDbMigrationHelper.ImSessionParcel;
import com.lanvino.common.controller.remotesync.RemoteSyncUtilOld;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ImDatabaseHelper extends SQLiteOpenHelper {
	
	private static final String LOG_TAG = ImDatabaseHelper.class.getSimpleName();

	private static final Object mLock = new Object();
	
	private WeakReference<Context> mContextRef;
	
	private IController mCtrl;
	
	public static final int DATABASE_VERSION = 5;
	private static final String DATABASE_NAME = "IM{%s}.db";

	private static final String PARAM_SEPARATOR = "#!#";
	
	private static HashMap<String, ImDatabaseHelper> sInstances = new HashMap<String, ImDatabaseHelper>();
	private String mOwner = null;

	private final static String sRogersExtId = "VAS-SMS-%";
	
	public static ImDatabaseHelper getInstance(Context context, IController ctrl) {
		return getInstance(context, ctrl, null);
	}

	public static ImDatabaseHelper getInstance(Context context, IController ctrl, String owner) {
		// The first lookup is unsynchronized; the map is checked again under mLock so only one
		// helper is built per owner.
		ImDatabaseHelper db = sInstances.get(owner);
		if (db == null) {
			synchronized(mLock) {
				db = sInstances.get(owner);
				if (db == null) {
					// Moving any database from device-protected storage must finish before the
					// helper opens the file by name.
					upgrade(context.getApplicationContext(), ctrl, owner);
					db = new ImDatabaseHelper(context.getApplicationContext(), ctrl, owner);
					sInstances.put(owner, db);
				}
			}
		}
		return db;
	}
	
	@TargetApi(Build.VERSION_CODES.N)
	private static void upgrade(Context context, IController ctrl, String owner) {
		if (BuildCompat.isAtLeastN()) {
			String dbName = getDbName(owner);
			Context deviceContext = context.getApplicationContext().createDeviceProtectedStorageContext();
			File path = deviceContext.getDatabasePath(dbName);
			if (path != null && path.exists()) {
				// Only runs if a copy exists in device-protected storage; a failed move is logged
				// and the helper then opens whatever is in normal storage.
				if (!context.getApplicationContext().moveDatabaseFrom(deviceContext, dbName)) {
					Log.w(LOG_TAG, "Failed to migrate database: " + dbName);
				}
			}
		}
	}

	private ImDatabaseHelper(Context context, IController controller, String owner) {
		super(context, getDbName(owner), null, DATABASE_VERSION);
		mContextRef = new WeakReference<Context>(context);
		mCtrl = controller;
		mOwner = owner;
	}

	public void switchStorage(Context context, boolean encrypted) {
		// Dropping the cached instance forces a new helper, and a new upgrade check, for the same
		// owner; the encrypted flag is not used.
		destroyInstance(mOwner);
		getInstance(context, mCtrl, mOwner);
	}

	public static void destroyInstance() {
		destroyInstance(null);
	}

	public static void destroyInstance(String owner) {
		ImDatabaseHelper db = sInstances.get(owner);
		if (db != null) {
			sInstances.remove(owner);
		}
	}

	private static String getDbName(String owner) {
		// An empty or null owner gives the name as written, placeholder included, so each owner
		// gets its own file and the default one is shared.
		return TextUtils.isEmpty(owner) ? DATABASE_NAME : String.format(DATABASE_NAME, owner);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		ImMetadataTable.onCreate(db);		
		ImConversationsTable.onCreate(db);
		ImMessagesTable.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(LOG_TAG, "Upgrading database from version " + oldVersion + " to " + newVersion);
		ImMetadataTable.onUpgrade(db, oldVersion, newVersion);
		ImConversationsTable.onUpgrade(db, oldVersion, newVersion);
		ImMessagesTable.onUpgrade(db, oldVersion, newVersion);
		
		// Each step runs when the stored version is below its target, so one old database can go
		// through both in order.
		if (oldVersion < 3) {
			upgradeFromVer2ToVer3(db);
		}
		
		if(oldVersion < 5) {
			upgradeFromVer4ToVer5(db);
		}	
	}

	/**
	 * Each statement is attempted on its own; a failing one is logged and skipped so the rest
	 * still run.
	 */
	static void executeUpdateSqls(SQLiteDatabase db, String[] sqls, String logTag, String mName) {
		for (String sql: sqls) {
			try {
				db.execSQL(sql);
			}
			catch (Exception e) {
				Log.e(logTag, mName+" error while executing "+sql+", exception: "+e.getMessage()+" skipping SQL");
			}
		}
	}
	
	private void upgradeFromVer2ToVer3(SQLiteDatabase db) {
		/* Drop the old sync table */
		db.execSQL("DROP TABLE IF EXISTS ImSyncTable");
		
		/* Old "acc_N" account ids are shifted down by one */
		ArrayList<Pair<Long, String>> idAccPairList = new ArrayList<Pair<Long,String>>();
		final String[] columns = new String[] {"Id", "AccountId"};
		// Changes are collected first and written after the cursor is closed, so rows are not
		// updated while being read.
		Cursor cur = db.query("ImConversations", columns, null, null, null, null, null);
		if(cur != null && cur.moveToFirst()) {
			long id;
			String accountId;
			do  {
				id = cur.getLong(cur.getColumnIndex("Id"));
				accountId = cur.getString(cur.getColumnIndex("AccountId"));
				// Only old "acc_N" ids change: "acc_3" becomes "acc_2"; names used as ids are left
				// as is.
				if(accountId.startsWith("acc_")) {
					accountId = "acc_"+(getAccountId(accountId) - 1);
					idAccPairList.add(new Pair<Long, String>(id, accountId));
				}
			} while (cur.moveToNext());
		}
		closeCursor(cur);
		
		String whereClause = "Id = ?";
		String[] whereArgs = new String[1];
		ContentValues values = new ContentValues();
		for (Pair<Long, String> pair : idAccPairList) {
			values.put("AccountId", pair.second);
			whereArgs[0] = String.valueOf(pair.first);
			db.update("ImConversations", values, whereClause, whereArgs);
		}
	}

	private void upgradeFromVer4ToVer5(SQLiteDatabase db) {
		long start = System.currentTimeMillis();
		int noOfConv = 0;
		int noOfMsgs = 0;
		/* Group chat messages may start with a "sender: " prefix; move the sender
		 * into the RemoteAddress column and strip it from the message
		 * */
		final StringBuilder sbConvIds = new StringBuilder();
		boolean hasGroupChatSessions = false;
		
		/*No need of loading all data, since we need only Id's*/
		String[] columns = new String[] {"Id"};
		String selection = "MUCRoom IS NOT NULL";
		Cursor cur = db.query(
				"ImConversations",
				columns,
				selection,
				null,
				null,
				null,
				null
			);
		
		if (cur != null && cur.moveToFirst()) {
			noOfConv = cur.getCount();
			// Builds an SQL list of numeric ids, as "(4, 9, 12)"; the ids come from the database,
			// not from input.
			sbConvIds.append("(");
			do {
				long id = cur.getLong(cur.getColumnIndex("Id"));
				if (hasGroupChatSessions)
					sbConvIds.append(", ");
				sbConvIds.append(id);
				hasGroupChatSessions = true;
			} while (cur.moveToNext());
			sbConvIds.append(")");
		}
		closeCursor(cur);
		
		if(hasGroupChatSessions) {
			/*No need of loading all data, since we need only Id's and message string*/
			String[] columns1 = new String[] {"Id", "Message"};
			// Only outgoing messages (Incoming = 0) are checked for the sender prefix.
			selection = "ConversationId IN " 
						+ sbConvIds.toString() + " AND Incoming = 0";
			
			cur = db.query(
					"ImMessages",
					columns1,
					selection,
					null,
					null,
					null,
					null
				);
			
			if (cur != null && cur.moveToFirst()) {
				noOfMsgs = cur.getCount();
				ContentValues values = new ContentValues();
				do {
					long id = cur.getLong(cur.getColumnIndex("Id"));
					String message = cur.getString(cur.getColumnIndex("Message"));
					
					// A message ending in ": " is kept whole, so no empty text is left behind.
					if(message.contains(": ") && !message.endsWith(": ")) {
						/* Separator was there so we have to clean the message and also copy the RemoteAddress in the new field
						 * the field RemoteAddress keeps in one string both remoteName and remoteAddress,
						 * usually it is in format remoteName<space>remoteAddress
						 * */
						final int index = message.indexOf(": ");
						String remoteAddr =  message.substring(0, index);
						// "bob: hi" becomes message "hi" with RemoteAddress "bob"; only the first
						// ": " splits.
						message = message.substring(index+2);
						
						values.clear();
						values.put("Message", message);
						values.put("RemoteAddress", remoteAddr);
						String whereClause = "Id = ?";
						final String[] whereArgs = new String[] {String.valueOf(id)};
						db.update("ImMessages", values, whereClause, whereArgs);
					}
				} while (cur.moveToNext());
			}
			closeCursor(cur);
		}
		Log.d(LOG_TAG,"upgradeFromVer4ToVer5 - noOfConv:"+noOfConv+" noOfMsgs:"+noOfMsgs
				        +" time:"+(System.currentTimeMillis() - start)+"ms");		
	}


	private void closeDB() {
		SQLiteDatabase db = getReadableDatabase();
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	public String getOwner() {
		return mOwner;
	}

	private static boolean remoteSyncEnabled(final ImSession session) {
		return RemoteSyncUtilOld.checkFeature() && session != null && !session.isGroupChat() && session.getAccount() != null &&
				session.getAccount().getType() == EAccountType.Xmpp && session.getAccount().getBool(EAccountSetting.RemoteSyncEnabled);
	}

	/*
	 * BASIC IM SESSION OPERATIONS
	 * */
	public long createImConversation(@Nullable Context context, ImSession imSession) {
		Log.d(LOG_TAG, "createImConversation "+getImSessionBasicInfo(imSession));
		long id = 0;
		if(imSession == null) {
			Log.e(LOG_TAG, "createImConversation - error, imConversation is null!");
		}
		else if (!imSession.shouldSaveInDb()) {
			// Sessions kept out of the DB get their hash code as id so callers still see a
			// positive id; it can clash with a real row id.
			imSession.setId(imSession.hashCode()); // need to create id for imConversations that should not be saved in DB
			id = imSession.getId();
		}
		else if (imSession.getId() > 0) {
			/* Session already exist in the DB */
			imSession.updateLastMsgInfo();
			id = imSession.getId();
		}
		else {
			/* Before creating imConversation check if imConversation already exists */
			ImSession imSessionTmp = getImConversation(context, imSession.getAccountId(), imSession.getRemoteAddress(), imSession.getSessionType());
			if (imSessionTmp != null && imSessionTmp.getId() > 0) {
				imSession.setId(imSessionTmp.getId());
				if (imSessionTmp.isSessionDeleted()) {
					imSession.setDeleted(false);
					updateImSessionDeletedStatus(imSession);
				}
				id = imSessionTmp.getId();
			}
			else {
		    	SQLiteDatabase db = getWritableDatabase();
		    	
		    	ContentValues values = new ContentValues();
		    	values.put("Type", imSession.getSessionType().ordinal());
		    	values.put("ImAddress", imSession.getRemoteAddress());
		    	values.put("DisplayName", imSession.getRemoteName());
		    	values.put("ContactId", imSession.getContactId());
		    	values.put("AccountId", imSession.getAccountId());
	        	// ModTime must not be null, so a missing last message date uses the current time.
	        	long date = imSession.getLastMessageDate() != null ? imSession.getLastMessageDate().getTime() : new Date().getTime(); //prevent sending null as time
	        	values.put("ModTime", date);
	        	values.put("ExternalId", imSession.getExternalId());
	        	values.put("Deleted", imSession.isSessionDeleted() ? "1" : "0");
	
	        	// For group chats the room goes into ImAddress, replacing the remote address set
	        	// above, and MUCRoom holds the participants.
	        	if(!TextUtils.isEmpty(imSession.getMUCRoom())) {
	        		values.put("ImAddress", imSession.getMUCRoom());
		    		values.put("MUCRoom", imSession.getParticipantsForDBSave());
	        	}
	        	id = db.insert("ImConversations", null, values);
				imSession.setId(id);
			}
		}
		return id;
	}

	private boolean updateImSessionDeletedStatus(ImSession imSession) {
		Log.d(LOG_TAG, "updateImSessionDeletedStatus from DB "+getImSessionBasicInfo(imSession));
		boolean updated = false;
		if(!printImConversationError(imSession, "updateImConversationModTime")) {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Deleted", imSession.isSessionDeleted() ? "1" : "0");
			int updates = db.update("ImConversations",
					values,
	    			"Id= ?",
					new String[] { String.valueOf(imSession.getId()) });
			updated = updates > 0 ? true : false;
		}
		return updated;
	}

	public boolean updateImSessionDetails(ImSession session, boolean areItemsRead, boolean areItemsDeleted,
										  long highestClientCreatedTime) {

		boolean updated;
		if (session != null && session.getId() > 0) {

			SQLiteDatabase db = getWritableDatabase();

			String deleted = areItemsDeleted ? "1" : "0";
			String read = areItemsRead ? "1" : "0";
			ContentValues values = new ContentValues();
			values.put("Deleted", deleted);
			values.put("Read", read);

			// Time <= highestClientCreatedTime keeps messages that arrived after the caller's
			// cut-off untouched.
			String whereClause = "ConversationId = ? AND Time <= ? AND Deleted = 0 ";

			// For a read update only unread incoming messages change; for a delete every undeleted
			// message up to the given time is marked, and the session may then be marked deleted.
			if (!areItemsDeleted) {
				whereClause += "AND Read = 0 AND Incoming = "
						+ EInstantMessageType.Incoming.ordinal();
			}

			String[] whereArgs = new String[] { String.valueOf(session.getId()), String.valueOf(highestClientCreatedTime) };

			int updates = db.update("ImMessages", values, whereClause, whereArgs);
			if (updates > 0 && areItemsDeleted) {
				checkSessionMsgs(session);
			}
			updated = updates > 0 ? true : false;
		} else {
			Log.e(LOG_TAG, "updateImSessionDetails error - session is null or no valid id");
			updated = false;
		}

		return updated;
	}

	private void checkSessionMsgs(ImSession session) {
    	SQLiteDatabase db = getWritableDatabase();
    	// The left join with m.Deleted = 0 in WHERE drops conversations with no messages, so the
    	// count is 0 and the session is marked deleted.
    	String query = "SELECT COUNT(m.Id) FROM ImConversations c" +
				" LEFT JOIN ImMessages m on m.ConversationId = c.Id" +
				" WHERE c.Id = ? AND c.Deleted = 0 AND m.Deleted = 0";
    	
    	if (remoteSyncEnabled(session)) {
    		query += " AND SyncRev IS NOT NULL";
    	}
    	
    	final String[] selectionArgs = new String[] {String.valueOf(session.getId())};
    	Cursor cur = db.rawQuery(query, selectionArgs);
    	if (cur != null && cur.moveToFirst()) {
    		int noOfMsgs = cur.getInt(0);
    		if (noOfMsgs <= 0) {
    			session.setDeleted(true);
    			session.removeAllInstantMessages();
    			session.updateLastMsgInfo();
    			// With remote sync the deleted flag is set only on the object; the conversation
    			// row is not changed here.
    			if (!remoteSyncEnabled(session)) {
    				ContentValues values = new ContentValues();
    				values.put("Deleted", session.isSessionDeleted() ? "1" : "0");
    				String whereClause = "Id= ?";
    				final String[] whereArgs = new String[] { String.valueOf(session.getId()) };
    	        	db.update("ImConversations", values, whereClause, whereArgs);
    			}
    		}
    	}
    	closeCursor(cur);
	}
	
	public int updateImConversationModTime(ImSession imSession) {
		Log.d(LOG_TAG, "updateImConversationModTime from DB "+getImSessionBasicInfo(imSession));
        int ret = 0;
        if(!printImConversationError(imSession, "updateImConversationModTime") && imSession.shouldSaveInDb()) {
	        SQLiteDatabase db = getWritableDatabase();
	        
			ContentValues values = new ContentValues();
			values.put("ModTime", System.currentTimeMillis());
	        
	        ret = db.update("ImConversations",
	    			values,
	    			"Id= ?",
	    			new String[] { String.valueOf(imSession.getId()) });
		}		
		return ret;
	}
	
	public int updateGroupChatConversationParticipants(@Nullable Context context, ImSession imSession) {
		Log.d(LOG_TAG, "updateImSessionParticipants in DB "+imSession.getParticipantNames(context));
        int ret = 0;
        if (!printImConversationError(imSession, "updateImSessionParticipants") && imSession.shouldSaveInDb()) {
	        SQLiteDatabase db = getWritableDatabase();
	        
			ContentValues values = new ContentValues();
    		values.put("MUCRoom", imSession.getParticipantsForDBSave());
	        
	        ret = db.update("ImConversations",
	    			values,
	    			"Id= ?",
	    			new String[] { String.valueOf(imSession.getId()) });
		}		
		return ret;
	}
	
	public int updateGroupChatConversationMUCRoom(ImSession imSession, String mucRoom) {
		Log.d(LOG_TAG, "updateGroupChatConversationMUCRoom in DB "+getImSessionBasicInfo(imSession)+ " new room:"+mucRoom);
        int ret = 0;
        if(!printImConversationError(imSession, "updateGroupChatConversationMUCRoom")
        		&& imSession.shouldSaveInDb()) {
	        SQLiteDatabase db = getWritableDatabase();
	        
			ContentValues values = new ContentValues();
    		values.put("ImAddress", mucRoom);
	        
	        ret = db.update("ImConversations",
	    			values,
	    			"Id= ?",
	    			new String[] { String.valueOf(imSession.getId()) });
		}		
		return ret;
	}
	
	public int deleteImConversation(@Nullable Context context, ImSession imSession) {
		Log.d(LOG_TAG, "deleteImConversation " + getImSessionBasicInfo(imSession));
		int deleted = 0;
		if (imSession == null) {
			Log.e(LOG_TAG, "deleteImConversation - error, imConversation is null!");
		} else {
			long id = imSession.getId();
			// Sessions with no id, or saved in the DB, are looked up again by account, address and
			// type so the stored row id is used.
			if (id <= 0 || imSession.shouldSaveInDb()) {
				/* Before deleting imConversation check if imConversation already exists */
				ImSession imSessionTmp = getImConversation(context, imSession.getAccountId(), imSession.getRemoteAddress(), imSession.getSessionType());
				if (imSessionTmp != null) {
					id = imSessionTmp.getId();
				}
				if (id <= 0) {
					Log.e(LOG_TAG, "deleteImConversation - error, no such imConversation in DB " +
							"acc=" + imSession.getAccountId() + " address=" + imSession.getRemoteAddress() +
							" type=" + imSession.getSessionType());
					return deleted;
				}
			}
			
			imSession.resetUnreadMessages();
			imSession.removeAllInstantMessages();
			imSession.setDeleted(true);
			
	        // With remote sync the rows are only marked deleted so the change can be synced;
	        // otherwise messages and the conversation are removed.
	        deleted = remoteSyncEnabled(imSession) ? fakeDeleteImConversation(id) : realDeleteImConversation(id);
		}
        return deleted;
	}

	private int fakeDeleteImConversation(long convId) {
		final SQLiteDatabase db = getWritableDatabase();
		int updated = 0;
		
		ContentValues values = new ContentValues();
		values.put("Deleted", "1");
		// Only messages with a server id are marked deleted; ServerId <> 0 is false for NULL, so
		// rows never synced are left alone.
		String whereClause = "ConversationId = ? AND Deleted = 0 AND ServerId <> 0";
		final String[] whereArgs = new String[] {String.valueOf(convId)};
		db.update("ImMessages", values, whereClause, whereArgs);
	
		values.clear();
		boolean err = false;
		// If unsynced messages remain, the conversation itself stays undeleted and 0 is returned.
		String query = "SELECT COUNT(*) FROM ImMessages WHERE ConversationId = ? AND Deleted = 0 AND ServerId IS NULL";
	
		Cursor cursor = db.rawQuery(query, whereArgs);
		if (cursor != null && cursor.moveToFirst()) {
			err = cursor.getInt(0) > 0;
		}
	
		closeCursor(cursor);
	
		if (!err) {
			values.put("Deleted", "1");
			updated = db.update("ImConversations", values, "Id = ?", whereArgs);
		}
	
		return updated;
	}

	public int realDeleteImConversation(long convId) {
		SQLiteDatabase db = getWritableDatabase();
		// Messages are deleted first so none are left pointing at a removed conversation id.
		db.delete("ImMessages", "ConversationId = ?",
				new String[] { String.valueOf(convId) });
		return db.delete("ImConversations", "Id = ?",
						 new String[] { String.valueOf(convId) });
	}

	public int deleteAccountConversations(Account account) {
		int deleted = 0;
		
		if(account != null && !TextUtils.isEmpty(account.getStr(EAccountSetting.Nickname))) {
			SQLiteDatabase db = getWritableDatabase();
			
			/* Delete all messages from conversations related to this account*/
			String sql = "DELETE FROM ImMessages WHERE ConversationId IN (SELECT Id FROM ImConversations WHERE AccountId = ?)";
			
			final String[] bindArgs = new String[] {account.getStr(EAccountSetting.Nickname)};
			db.execSQL(sql, bindArgs);
			/* Delete all conversations related to this account*/
			final String whereClause = "AccountId = ?";
			deleted = db.delete("ImConversations",
					whereClause,
					bindArgs);
		} 
		else {
			Log.e(LOG_TAG, "deleteAccountConversations - error invalid account info");
		}
		
		return deleted;
	}
	
	private ImSession getImConversation(@Nullable Context context, String accountId, String address, ImSession.ESessionType type) {
		Log.d(LOG_TAG, "getImConversation "+getImSessionBasicInfo(accountId, address, type));        
        SQLiteDatabase db = getReadableDatabase();
        
		String selection = "AccountId = ? AND ImAddress = ? AND Type = ? ";

		String[] selectionArgs = new String[] {accountId, address, String.valueOf(type.ordinal())};

		Cursor cur = db.query("ImConversations",
				null,
				selection,
				selectionArgs,
				null, null, null);
		
        ImSession imSession = getImConversationFromCursor(context, cur);
		closeCursor(cur);
		return imSession;
	}
	
	/**
	 * Returns "" when the feature is off or no XMPP account syncs; otherwise it hides unsynced
	 * messages of syncing accounts but keeps group chats.
	 */
	private String getSyncCondition() {
		String retStr = "";
		if (RemoteSyncUtilOld.checkFeature()) {
			final List<Account> syncAcc = mCtrl.getAccountsCtrl().getEvents()
					.getAccounts(new IAccountsFilter() {
						@Override
						public boolean pass(@NonNull Account account) {
							return account.getType() == EAccountType.Xmpp && account.getBool(EAccountSetting.RemoteSyncEnabled);
						}
					});
            
            if (!syncAcc.isEmpty()) {
            	String syncAccStr = "";
            	for (Account acc : syncAcc) {
					// Nicknames are SQL-escaped because they are put into the query text, not
					// bound.
					syncAccStr += DatabaseUtils.sqlEscapeString(String.valueOf(acc.getStr(EAccountSetting.Nickname))) + ",";
				}
            	
            	// Removes the trailing comma, so two accounts give "('a','b')".
            	syncAccStr = "(" + syncAccStr.substring(0, syncAccStr.length() - 1) + ")";
            	retStr = " AND (c.AccountId NOT IN " + syncAccStr
            			+ " OR m.ServerId <> 0 OR MUCRoom IS NOT NULL)";
            }
		}
		return retStr;
	}

	List<ImSession> getAllImConversations(@Nullable Context context) {
		Log.d(LOG_TAG, "getAllImConversations start");
		final Date start = new Date();
		final SQLiteDatabase db = getReadableDatabase();

		List<ImSession>allConversations = new ArrayList<ImSession>();
		String selection = "Deleted = ?";
		String[] selectionArgs = new String[] {"0"};
		Cursor cur = db.query("ImConversations",
				null,
				selection,
				selectionArgs,
				null, null, "ModTime DESC");

		if (cur != null && cur.moveToFirst()) {
			ImSession imSession;
			final HashMap<String, Account>accountsMap = new HashMap<String, Account>();
			do  {
				imSession = getImConversationFromCursor(context, cur, accountsMap);
				if (imSession != null)
					allConversations.add(imSession);
			} while (cur.moveToNext());
		}
		closeCursor(cur);

		// Sessions are indexed by id so the grouped rows below can be matched without a query for
		// each.
		final LongSparseArray<ImSession> allConversationsArr = new LongSparseArray<ImSession>();
		for (final ImSession imSession : allConversations) {
			allConversationsArr.append(imSession.getId(), imSession);
		}

		// The same condition filters both the unread count and the last message query so they
		// agree.
		String sync = getSyncCondition();
		String sql = "SELECT COUNT(m.Id), c.Id FROM ImConversations c" +
					" LEFT JOIN ImMessages m on m.ConversationId = c.Id WHERE" +
					" c.Deleted = 0" + " AND m.Read = 0 AND m.Deleted = 0 AND" +
					" m.Incoming = "+ EInstantMessageType.Incoming.ordinal() + sync + " GROUP BY c.Id";
		
		cur = db.rawQuery(sql, new String[0]);
		
		if (cur != null && cur.moveToFirst()) {
			long sessionId;
			int noOfUnreadMsgs;
			do {
				// Column index of "Id" picks c.Id, the only Id column in this result.
				sessionId = cur.getLong(cur.getColumnIndex("Id"));
				ImSession imSession = allConversationsArr.get(sessionId);
				if (imSession != null) {
					noOfUnreadMsgs = cur.getInt(0);
					imSession.setNumberOfUnreadMessages(noOfUnreadMsgs);
				}
			} while (cur.moveToNext());
		}
		closeCursor(cur);

		// SQLite takes the other columns of m.* from the row holding MAX(Time), so each group
		// yields the newest message of its conversation.
		sql = "SELECT m.*, MAX(Time) FROM ImMessages m" +
					" LEFT JOIN ImConversations c on m.ConversationId = c.Id WHERE" +
					" m.Deleted = 0 AND c.Deleted = 0" + sync + " GROUP BY m.ConversationId";

		cur = db.rawQuery(sql, new String[0]);
		ImSession imSession;
		long sessionId;
		InstantMessage instantMessage;
		if (cur != null && cur.moveToFirst()) {
			do {
				sessionId = cur.getLong(cur.getColumnIndex("ConversationId"));
				imSession = allConversationsArr.get(sessionId);
				if (imSession != null) {
					instantMessage = getImMessageFromCursor(cur, imSession);
					imSession.addImToSession(instantMessage);
				}
			} while (cur.moveToNext());
		}
		closeCursor(cur);

		String time = String.valueOf(new Date().getTime() - start.getTime());
		Log.d(LOG_TAG, "getAllImConversations end; total conversations: "
		               + allConversations.size() +
					   " required time: " + time + "ms");
		
		return allConversations;
	}

	private ImSession getImConversationFromCursor(@Nullable Context context, Cursor cur) {
		return getImConversationFromCursor(context, cur, null);
	}

	private ImSession getImSessionById(@Nullable Context context, long convId, SQLiteDatabase db) {
		ImSession session = null;
		if (convId <= 0) {
			Log.e(LOG_TAG, "getImSessionById error - invalid convId = " + convId);
		}
		else {
			db = db == null ? getReadableDatabase() : db;
			final String selection = "Id = ?";
			final String[] selectionArgs = new String[] {String.valueOf(convId)};
			Cursor cur = db.query("ImConversations",
	        					  null,
	        					  selection,
	        					  selectionArgs,
	        					  null, null, null);
	        if (cur != null && cur.moveToFirst()) {
				session = getImConversationFromCursor(context, cur);
	        }
	        closeCursor(cur);
		}
		return session;
	}
	
	private ImSession getImConversationFromCursor(@Nullable Context context, Cursor cur, HashMap<String, Account> accountsMap) {
		if(cur == null) {
			Log.e(LOG_TAG, "getImConversationFromCursor - error, cursor is null");
			return null;
		}

		// A cursor not yet moved is moved to its first row; one already placed is read at its
		// current row.
		if(cur.getPosition() == -1 && !cur.moveToFirst()) {
			return null;
		}
        
		ImSession imSession = null;

		if (accountsMap == null)
			accountsMap = new HashMap<String, Account>();

		long id;
		int type;
		String imAddress;
		String displayName;
		int contactId;
		String accountId;
		long modTime;
		String externalId;
		String participants;
		long deleted;
		Account account;
		
		id = cur.getLong(cur.getColumnIndex("Id"));
        type = cur.getInt(cur.getColumnIndex("Type"));
        imAddress = cur.getString(cur.getColumnIndex("ImAddress"));
        displayName = cur.getString(cur.getColumnIndex("DisplayName"));
        contactId = cur.getInt(cur.getColumnIndex("ContactId"));
        
        accountId = cur.getString(cur.getColumnIndex("AccountId"));
        
        modTime = cur.getLong(cur.getColumnIndex("ModTime"));
        externalId = cur.getString(cur.getColumnIndex("ExternalId"));
        participants = cur.getString(cur.getColumnIndex("MUCRoom"));
        deleted = cur.getLong(cur.getColumnIndex("Deleted"));
        
        /* For new accounts we have account name as identifier, for old ones it is something like acc_1 where 1 is the account Id*/
        if (accountsMap.containsKey(accountId)) {
            account = accountsMap.get(accountId);
        }
        else {
            account = mCtrl.getAccountsCtrl().getEvents().getAccount(accountId);
            if (account != null) {
                accountsMap.put(accountId, account);
            }
        }
		
		if (account == null) {
			Log.e(LOG_TAG, "getImConversationFromCursor - invalid Account " + accountId);
		} 
		else {
			// The stored Type is an ordinal of ESessionType; reordering that enum changes how
			// existing rows read.
			imSession = new ImSession(mContextRef.get(), account, imAddress, ESessionType.values()[type]);
			imSession.setId(id);
			imSession.setRemoteName(displayName);
			imSession.setContactId(contactId);
			imSession.setLastMessageDate(new Date(modTime));
			imSession.setExternalId(externalId);
			imSession.setDeleted(deleted == 1);
			// MUCRoom format: active participants, then ",," then inactive ones; each entry is
			// comma separated and may be "address|name".
			if(participants != null && !participants.equals("")) {
				imSession.setMUCRoom(imAddress);
				
				/* Active and inactive participants are separated by ",," */
				String portraitActParts;
				String portraitInactParts;
				int index = participants.indexOf(",,");
				if(index > -1) {
					portraitActParts = participants.substring(0, index);
					portraitInactParts = participants.substring(index + 2);
				}
				else {
					portraitActParts = participants;
					portraitInactParts = "";
				}
				
				String tempUsers = portraitActParts;
				index = tempUsers.indexOf(",");
				String aPart;
				int idx;
				while(index > -1) {
					aPart = tempUsers.substring(0, index).trim();
					if(!aPart.equals("")) {
						idx = aPart.indexOf("|");
						if(idx > -1) {
                            imSession.addRemoveParticipant(context, aPart.substring(0, idx), aPart.substring(idx + 1), true, false, true);
		                }
		                else {
		                    imSession.addRemoveParticipant(context, aPart, null, true, false, true);
		                }
					}
					tempUsers = tempUsers.substring(index + 1).trim();
					index = tempUsers.indexOf(",");
				}
				
				// The text after the last comma is the final entry and is handled apart from the
				// loop.
				tempUsers = tempUsers.trim();
				if(!tempUsers.equals("")) {
					idx = tempUsers.indexOf("|");
					if(idx > -1) {
                        imSession.addRemoveParticipant(context, tempUsers.substring(0, idx), tempUsers.substring(idx + 1), true, false, true);
	                }
	                else {
	                    imSession.addRemoveParticipant(context, tempUsers, null, true, false, true);
	                }
				}
				
				tempUsers = portraitInactParts;
				index = tempUsers.indexOf(",");
				while(index > -1) {
					aPart = tempUsers.substring(0, index).trim();
					if(!aPart.equals("")) {
						idx = aPart.indexOf("|");
						if(idx > -1) {
                            imSession.addRemoveParticipant(context, aPart.substring(0, idx), aPart.substring(idx + 1), false, false, true);
		                }
		                else {
		                    imSession.addRemoveParticipant(context, aPart, null, false, false, true);
		                }
					}
					tempUsers = tempUsers.substring(index + 1).trim();
					index = tempUsers.indexOf(",");
				}
				
				tempUsers = tempUsers.trim();
				if(!tempUsers.equals("")) {
					idx = tempUsers.indexOf("|");
					if(idx > -1) {
                        imSession.addRemoveParticipant(context, tempUsers.substring(0, idx), tempUsers.substring(idx + 1), false, false, true);
	                }
	                else {
	                    imSession.addRemoveParticipant(context, tempUsers, null, false, false, true);
	                }
				}
			}
		}

		return imSession;
	}

	private boolean printImConversationError(ImSession imSession, String methodName) {
		boolean hasError = true;
		if (imSession == null) {
			Log.e(LOG_TAG, methodName+" - error, imConversation is null!");
		}
		else if (imSession.getId() <= 0) {
			Log.e(LOG_TAG, methodName+" - error, imConversation id is invalid! id="+imSession.getId());
		}
		else {
			hasError = false;
		}
		return hasError;
	}
	
	private String getImSessionBasicInfo(ImSession imSession) {
		return imSession == null ? "imSession is null" :
				"acc:" + imSession.getAccountId() + " addr:"+imSession.getRemoteAddress()
		        +" type:"+imSession.getSessionType() +" chatroom:"+ imSession.getMUCRoom();
	}
	
	private String getImSessionBasicInfo(String accountId, String address, ESessionType type) {
		return "acc:" + accountId + " addr:"+address+" type:"+type;
	}
	
	/*
	 * BASIC IM MESSAGE OPERATIONS
	 * */

	public long[] getHiAndLoRevisions(ImSession imSession) {
		final long[] revisions;
		if (imSession != null && imSession.getId() > 0) {
			revisions = new long[] {0, 0};
			final SQLiteDatabase db = getReadableDatabase();
			// Only positive revisions count; with none, MAX and MIN are NULL and getLong reads
			// both as 0.
			final String sql = "SELECT MAX(m.SyncRev) as syncMax, MIN(m.SyncRev) as syncMin"
					+ " FROM ImMessages m"
					+ " WHERE m.ConversationId = ?"
					+ " AND m.SyncRev > 0";
			final String[] selectionArgs = new String[] {String.valueOf(imSession.getId())};
			final Cursor cur = db.rawQuery(sql, selectionArgs);

			if (cur != null && cur.moveToFirst()) {
				revisions[0] = cur.getLong(cur.getColumnIndex("syncMax"));
				revisions[1] = cur.getLong(cur.getColumnIndex("syncMin"));
			}

			closeCursor(cur);
		} else {
			Log.e(LOG_TAG, "getHiAndLoRevisions error - invalid or no session");
			revisions = null;
		}

		return revisions;
	}

	public long createImMessage(InstantMessage instantMessage) {
		return insertOrUpdateIm(instantMessage, false, false);
	}

	public long createImSkipIfExists(InstantMessage instantMessage) {
		return insertOrUpdateIm(instantMessage, true, false);
	}

	private long insertOrUpdateIm(InstantMessage instantMessage, boolean skipIfExists, boolean updateIfExists) {
		long result;

		if (instantMessage == null) {
			Log.e(LOG_TAG, "createImMessage - error, imMessage is null!");
			result = 0;
		}
		else if (instantMessage.getImSession() == null || (instantMessage.getImSession().getId() <= 0)) {
			Log.e(LOG_TAG, "createImMessage - error, imConversation is null or imConversation has no id!");
			result = 0;
		}
		else if (instantMessage.isDeleted()) {
			Log.d(LOG_TAG, "createImMessage - got deleted im, no need to store it to DB");
			result = 0;
		}
		else if (!instantMessage.getImSession().shouldSaveInDb()) {
			// Sessions not saved in the DB still need an id, so the object hash code stands in and
			// nothing is written.
			result = instantMessage.hashCode(); // need to create id for imMessages that should not be saved in DB
		}
		else
		{
			if (!TextUtils.isEmpty(instantMessage.getMessage()))
				Log.d(LOG_TAG, "createImMessage type:"+instantMessage.getMessageType()+
						" extId:"+instantMessage.getExternalId()+
						" skip if exist:"+skipIfExists+" "+
						getImSessionBasicInfo(instantMessage.getImSession()));

			boolean update = false;
			// Lookup by external id only runs when skip or update was asked for; a plain create
			// always inserts, even if a duplicate exists.
			if (instantMessage.getImSession() != null && (skipIfExists || updateIfExists)) {
				result = getMsgIdByExtId(instantMessage);
				// message exists - skip or update it
				if (result > 0) {
					// set message id if skipping
					if (instantMessage.getId() <= 0)
						instantMessage.setId(result);
					
					if (skipIfExists) {
						Log.d(LOG_TAG, "createImMessage - message with extId " + instantMessage.getExternalId() +
								" for conversation: " + instantMessage.getImSession().getRemoteAddress() + " already exist. Skip insert/update");
						instantMessage.setId(result);
						return result;
					}
	
					update = true;
				}
			}
	
			final ContentValues values = mapIm2ContentValues(instantMessage, update);
			if (!update) {
				long id = getWritableDatabase().insert("ImMessages", null, values);
				instantMessage.setId(id);
			}
			else {
				updateIm(instantMessage.getId(), values);
			}
			
			result = instantMessage.getId();
		}

		return result;
	}
	
	private int updateIm(long msgId, ContentValues values) {
		int updated = 0;
    	if (msgId > 0 && values != null && values.size() != 0) {
			final SQLiteDatabase db = getWritableDatabase();
			final String whereClause = "Id = ?";
			final String[] whereArgs = new String[] {String.valueOf(msgId)};
			updated = db.update("ImMessages", values, whereClause, whereArgs);
		}
		return updated;
	}
	
	private ContentValues mapIm2ContentValues(final InstantMessage im, boolean update) {
		final ContentValues values = new ContentValues();
		values.put("ExternalId", im.getExternalId());
		values.put("Read", im.isRead() ? 1 : 0);
		values.put("Pending", im.isPending() ? 1 : 0);
		values.put("Delivery", im.isDelivered() ? 1 : 0);
		values.put("Deleted", im.isDeleted() ? 1 : 0);
		values.put("Error", im.getErrorType() != null ? im.getErrorType().ordinal() : 0);
		values.put("ModTime", im.getDateModified().getTime());
		if (im.getXmppServerId() > 0)
			values.put("ServerId", im.getXmppServerId());
		values.put("XmppThreadId", im.getXmppThreadId());
		values.put("SyncRev", im.getXmppSyncRevision());
		// stored as "senderDisplayName remoteAddress"
		String combinedField = ImpsUtils.removeDomainFromAddress(im.getRemoteAddress());
		if (!TextUtils.isEmpty(im.getSenderDisplayName())) {
			// With no sender display name the field is just the bare address;
			// getImMessageFromCursor then finds no space and sets no display name.
			combinedField = (im.getSenderDisplayName().trim() + " " + combinedField).trim();
		}
		values.put("RemoteAddress", combinedField);
		
		if (im.isFileTransfer() && im.getFileTransferState() != null) {
			values.put("FileTransferState", im.getFileTransferState().ordinal());
		}
		
		// Conversation, direction, text and creation time are written only on insert; an update
		// never rewrites them.
		if(!update) {
			values.put("ConversationId", im.getImSession().getId());
			values.put("Incoming", im.getMessageType().ordinal());
			values.put("Message", im.getMessage());
			values.put("Time", im.getDateCreated().getTime());
		
			if (im.isFileTransfer()) {
				// File transfer rows keep their parameters in Message instead of the text, as
				// "handle:N", which parseFtParams reads back.
				values.put("Message", getFtParams(im));
				values.put("FilePath", im.getFilePath());
				values.put("FileSize", im.getFileSize());
			}
		}
		
		return values;
	}
	
	private String getFtParams(InstantMessage instantMessage) {
		String params = null;
		if (instantMessage == null || !instantMessage.isFileTransfer()) {
			Log.e(LOG_TAG, "getFtParams - message is null or is not FT");
		}
		else {
			int handle = instantMessage.getFileTransferHandle();
			params = "handle:"+handle;
		}
		return params;
	}
	
	private void parseFtParams(String textToParse, InstantMessage instantMessage) {
		if (!TextUtils.isEmpty(textToParse) && instantMessage != null) {
			// Parameters are split on PARAM_SEPARATOR and each part on ':'; only a "handle" key
			// with a digits-only value is used, so "handle:12" sets handle 12.
			final String[] textArr = textToParse.split(PARAM_SEPARATOR);
			String[] partArr;
			for (String part : textArr) {
				if (part.contains(":")) {
					partArr = part.split(":");
					// A part ending in ':' splits into one element, so partArr[1] would throw
					// here.
					if (TextUtils.equals(partArr[0], "handle") && TextUtils.isDigitsOnly(partArr[1])) {
						instantMessage.setFileTransferHandle(Integer.parseInt(partArr[1]));
					}
				}
			}
		}
		else {
			Log.e(LOG_TAG, "parseFtParams - textToParse is empty or instantMessage is null");
		}
	}

	public boolean updateImDeliveryState(String extId, boolean state) {
		boolean updated = false;
        if (TextUtils.isEmpty(extId)) {
        	Log.e(LOG_TAG, "updateImDeliveryState error - extId is null or empty");
        }
        else {
	        SQLiteDatabase db = getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put("Delivery", state);
	        String whereClause = "ExternalId = ?";
	        String[] whereArgs = new String[] {extId};
	        updated = db.update("ImMessages", values, whereClause, whereArgs) > 0 ? true : false;
        }
        return updated;
    }
	
	private int getNoOfUnreadMessages() {
		final SQLiteDatabase db = getReadableDatabase();
		String query = "SELECT COUNT(*) FROM ImMessages" +
				" WHERE Read = 0 AND " +
				"Deleted = 0 AND " +
				"Incoming = " + EInstantMessageType.Incoming.ordinal();
		
		int retVal = 0;
		Cursor cur = db.rawQuery(query, null);
		if (cur != null && cur.moveToFirst()) {
			retVal = cur.getInt(0);
		}
		closeCursor(cur);
		return retVal;
	}

	public int getNoOfUnreadSessions() {
		final SQLiteDatabase db  = getReadableDatabase();
		final String query = "SELECT COUNT(*) FROM ImConversations c" +
				" WHERE c.Deleted = 0 AND " +
				"c.Id IN " +
				                           "(SELECT m.ConversationId" +
						                   " FROM ImMessages m" +
				                           " WHERE m.Read = 0 AND " +
				                                   "m.Deleted = 0 AND " +
				                                   "m.Incoming = " + EInstantMessageType.Incoming.ordinal()
				                                   + getSyncCondition() + " GROUP BY m.ConversationId" +
				                           ")";

		int retVal = 0;
		Cursor cur = db.rawQuery(query, null);
		if (cur != null && cur.moveToFirst()) {
			retVal = cur.getInt(0);
		}
		closeCursor(cur);
		return retVal;
	}
	
	public int getNoOfUnreadSessions(ESessionType type) {
		if (type == null) {
			return getNoOfUnreadSessions();
		}
		int noOfUnreadSessions = 0;
		final SQLiteDatabase db  = getReadableDatabase();
		final String sync = type == ESessionType.eIM ? getSyncCondition() : "";
		final String query = "SELECT COUNT(*) FROM ImConversations c" +
				" WHERE c.Type = ? AND " +
				"c.Deleted = 0 AND " +
				"c.Id IN " +
						"(SELECT m.ConversationId" +
								" FROM ImMessages m" +
								" WHERE m.Read = 0 AND " +
								"m.Deleted = 0 AND " +
								"m.Incoming = " + EInstantMessageType.Incoming.ordinal() +
								sync + " GROUP BY m.ConversationId" +
						")";

		final String[] selectionArgs = new String[] {String.valueOf(type.ordinal())};
		Cursor cur = db.rawQuery(query, selectionArgs);
		if (cur != null && cur.moveToFirst()) {
			noOfUnreadSessions = cur.getInt(0);
		}

		closeCursor(cur);
		return noOfUnreadSessions;
	}
	
	public int getNoOfUnreadMsgs(ImSession imSession) {
		final int noOfUnreadMsgs;
		if (imSession == null || imSession.getId() <= 0) {
			Log.e(LOG_TAG, "getNoOfUnreadMsgs error, imSession is null or invalid id");
			noOfUnreadMsgs = 0;
		}
		else {
			final SQLiteDatabase db = getReadableDatabase();
			// With remote sync only messages with a server id are counted.
			final String serverIdCondition = remoteSyncEnabled(imSession) ? " AND m.ServerId <> 0" : "";
			final String query = "SELECT COUNT(m.Id) FROM ImConversations c" +
					" LEFT JOIN ImMessages m on m.ConversationId = c.Id" +
					" WHERE c.Id= ? AND" +
					" c.Deleted = 0" +
					" AND m.Read = 0 AND " +
					"m.Deleted = 0 AND " +
					"m.Incoming = " + EInstantMessageType.Incoming.ordinal()
					     + serverIdCondition;

			final String[] selectionArgs = new String[] {String.valueOf(imSession.getId())};
			Cursor cur = db.rawQuery(query, selectionArgs);
			int retVal = 0;
			if (cur != null && cur.moveToFirst()) {
				retVal = cur.getInt(0);
			}
			closeCursor(cur);
			imSession.setNumberOfUnreadMessages(retVal);
			noOfUnreadMsgs = retVal;
		}

		return noOfUnreadMsgs;
	}
	
	public void populateSessionData(ImSession imSession, boolean updateNoOfUnreadMsgs, boolean updateLastMsgData) {
		if(imSession == null || imSession.getId() <= 0) {
			Log.e(LOG_TAG, "populateSessionData error, imSession is null or invalid id");
		}
		else {
			// Run first so a session with no messages left is marked deleted before its data is
			// loaded.
			checkSessionMsgs(imSession);
			InstantMessage instantMessage;
			if (imSession.isSessionDeleted()) {
				imSession.setNumberOfUnreadMessages(0);
				imSession.removeAllInstantMessages();
				imSession.setLastMessage(null);
			}
			else {
			    SQLiteDatabase db = getReadableDatabase();

			    String sync;
				if (remoteSyncEnabled(imSession)) {
					sync = " AND ServerId <> 0";
				}
				else {
					sync = "";
				}

				Cursor cur;
				if(updateNoOfUnreadMsgs) {
		            String query = "SELECT COUNT(m.Id) FROM ImConversations c" +
			        		" LEFT JOIN ImMessages m on m.ConversationId = c.Id" +
			        		" WHERE c.Id = ? AND " +
			        		"c.Deleted = 0 AND " +
			        		"m.Read = 0 AND " +
			        		"m.Deleted = 0 AND " +
			        		"m.Incoming = ?" +
							sync;
			        cur = db.rawQuery(query, new String[] {String.valueOf(imSession.getId()), String.valueOf(EInstantMessageType.Incoming.ordinal())});
			        int noOfUnreadMsgs = 0;
			    	if (cur != null && cur.moveToFirst()) {
			        	noOfUnreadMsgs = cur.getInt(0);
			        }
			        closeCursor(cur);
			    	imSession.setNumberOfUnreadMessages(noOfUnreadMsgs);
		        }
		        
		        if(updateLastMsgData) {
		        	String query = "SELECT *, MAX(Time) FROM ImMessages" +
		        				   " WHERE ConversationId = ? AND " +
		        				   "Deleted = 0" + sync +
		        				   " GROUP BY ConversationId";

		        	String[] whereArgs = new String[] {String.valueOf(imSession.getId())};
		        	cur = db.rawQuery(query, whereArgs);
					if (cur != null && cur.moveToFirst()) {
			            instantMessage = getImMessageFromCursor(cur, imSession);
		        		imSession.updateImInSession(instantMessage);
			        }
		        	else {//no messages for sync and delete
						imSession.removeAllInstantMessages();
						imSession.updateLastMsgInfo();
						imSession.setDeleted(true);
					}
					Utils.close(cur);
		        }
			}
		}
	}
    
    public void getAllConversationMessages(ImSession imSession) {
    	Log.d(LOG_TAG, "getAllConversationMessages " + getImSessionBasicInfo(imSession));
        if(!printImConversationError(imSession, "getNoOfUnreadMessages(imConversation)")) {
			ArrayList<InstantMessage> messageList = new ArrayList<InstantMessage>();
			SQLiteDatabase db = getReadableDatabase();
			
	    	// With remote sync only messages that have a server id are loaded.
	    	final String sync = remoteSyncEnabled(imSession) ?
					            " AND ServerId <> 0"
					            : "";

			String selection = "ConversationId = ? AND " +
					"Deleted = ?" + sync;

			String[] selectionArgs = new String[] {String.valueOf(imSession.getId()), "0"};

			String orderCol = "Time ASC";
			Cursor cur = db.query(
					"ImMessages",
					null,
					selection,
					selectionArgs,
					null, null, orderCol);

			if (cur != null && cur.moveToFirst()) {
	            do {
	                InstantMessage instantMessage = getImMessageFromCursor(cur, imSession);
	                messageList.add(instantMessage);
	            } while(cur.moveToNext());
	        }
    		closeCursor(cur);
    		
    		// Messages are in time order, oldest first, as the list and timestamps expect.
    		imSession.setAllSessionMessages(messageList);
    		imSession.updateLastMsgInfo();
			imSession.recreateTimestamps();
		}
    }
    
    public int updateImMessageFtState(InstantMessage instantMessage) {
    	int updated = 0;
    	if (instantMessage != null && instantMessage.getId() > 0) {
    		int ftState = -1;
    		if (instantMessage.getFileTransferState() != null) {
    			ftState = instantMessage.getFileTransferState().ordinal();
    		}
    		final ContentValues values = new ContentValues();
    		values.put("FileTransferState", ftState);
    		updated = updateIm(instantMessage.getId(), values);
    	}
    	return updated;
    }
    
    private InstantMessage getImMessageFromCursor(Cursor cur, ImSession imSession) {
        if (cur == null) {
			Log.e(LOG_TAG, "getImMessageFromCursor - error, cursor is null");
			return null;
		}

		if (cur.getPosition() == -1 && !cur.moveToFirst()) {
			return null;
		}
		
		
		InstantMessage instantMessage = null;

		long id;
        int type;
        int read;
        long createdTime;
        String message;
        String extId;
        int pending;
        int delivered;
        int deleted;
        int errIndex;
		long modTime;
		long xmppServerId;
		String xmppThreadId;
		long syncRev;
		String remoteAddr;
        
        String filePath;
        int fileSize;
		int ftState;
		
		id = cur.getLong(cur.getColumnIndex("Id"));
        type = cur.getInt(cur.getColumnIndex("Incoming"));
        read = cur.getInt(cur.getColumnIndex("Read"));
        createdTime = cur.getLong(cur.getColumnIndex("Time"));
        message = cur.getString(cur.getColumnIndex("Message"));
        extId = cur.getString(cur.getColumnIndex("ExternalId"));
        pending = cur.getInt(cur.getColumnIndex("Pending"));
        delivered = cur.getInt(cur.getColumnIndex("Delivery"));
        deleted = cur.getInt(cur.getColumnIndex("Deleted"));
        errIndex = cur.getInt(cur.getColumnIndex("Error"));
        modTime = cur.getLong(cur.getColumnIndex("ModTime"));
        xmppServerId = cur.getLong(cur.getColumnIndex("ServerId"));
        xmppThreadId = cur.getString(cur.getColumnIndex("XmppThreadId"));
        syncRev = cur.getLong(cur.getColumnIndex("SyncRev"));
        remoteAddr = cur.getString(cur.getColumnIndex("RemoteAddress"));
        
        filePath = cur.getString(cur.getColumnIndex("FilePath"));
        fileSize = cur.getInt(cur.getColumnIndex("FileSize"));
        ftState = cur.getInt(cur.getColumnIndex("FileTransferState"));
        
        final Date createdDate = new Date(createdTime);
        final Date modDate = new Date(modTime);
        // An out-of-range Error index falls back to 0 so the enum lookup below cannot throw; a
        // negative index is not caught.
        if (ImpsUtils.EImErrorType.values().length <= errIndex) {
            errIndex = 0;
        }

        instantMessage = new InstantMessage(imSession,
                EInstantMessageType.values()[type],
                message,
                createdDate,
                modDate);
        instantMessage.setId(id);
        instantMessage.setRead(read == 1);
        instantMessage.setExternalId(extId);
        instantMessage.setPending(pending == 1);
        instantMessage.setDelivered(delivered == 1);
        instantMessage.setDeleted(deleted == 1);
        instantMessage.setErrorType(EImErrorType.values()[errIndex]);
		instantMessage.setXmppServerId(xmppServerId);
		instantMessage.setXmppThreadId(xmppThreadId);
		instantMessage.setXmppSyncRevision(syncRev);
		
		if (instantMessage.getMessageType() == EInstantMessageType.Incoming) {
			// Only group chat rows carry a per-message sender; for one-to-one chats, or when the
			// column is empty, the session's remote address is used.
			if (!imSession.isGroupChat() || TextUtils.isEmpty(remoteAddr)) {
				remoteAddr = imSession.getRemoteAddress();
			}

			if (!TextUtils.isEmpty(remoteAddr)) {
				// RemoteAddress holds "displayName address"; the last space splits them, so "Jo
				// Ann jo@x" gives name "Jo Ann" and address "jo@x".
				final int spaceIdx = remoteAddr.lastIndexOf(' ');
				String displayName =  null;
				if (spaceIdx > -1) {
					displayName = remoteAddr.substring(0, spaceIdx).trim();
					remoteAddr = remoteAddr.substring(spaceIdx + 1).trim();
				}

				instantMessage.setRemoteAddress(ImpsUtils.getAddressWithDomain(remoteAddr, imSession.getAccount().getStr(EAccountSetting.Domain)));
				if (!TextUtils.isEmpty(displayName)) {
					instantMessage.setSenderDisplayName(displayName);
				}
			}
		}
		
		if(instantMessage.isFileTransfer()) {
			instantMessage.setFilePath(filePath);
			instantMessage.setFileSize(fileSize);
			
			// 0 or below means no state: updateImMessageFtState stores -1 for a null state, and
			// ordinal 0 also reads back as null.
			instantMessage.setFileTransferState(ftState <= 0 ? null : EFileTransferState.values()[ftState]);
			parseFtParams(message, instantMessage);
		}
		
		return instantMessage;
    }

    private int getMsgIdByExtId(InstantMessage im) {
    	int msgId;
    	Cursor cur = null;
    	if (im != null && !TextUtils.isEmpty(im.getExternalId()) && im.getImSession() != null && !TextUtils.isEmpty(im.getImSession().getAccountId())) {
    		final SQLiteDatabase db = getReadableDatabase();
    		// A session with an id is matched within that conversation; otherwise any conversation
    		// of the same account may match.
    		if (im.getImSession().getId() > 0) {
	    		final String[] columns = new String[] {"Id"};
	    		final String selection = "ExternalId = ? AND ConversationId = ?";
				final String[] selectionArgs = new String[] {im.getExternalId(), String.valueOf(im.getImSession().getId())};
				cur = db.query("ImMessages", columns, selection, selectionArgs, null, null, null);
    		}
    		else {
    			final String sql = "SELECT Id FROM ImMessages" +
					" WHERE ExternalId = ? AND " +
					"ConversationId IN " +
					"(SELECT c.Id FROM ImConversations c" +
					" WHERE c.AccountId = ?)";
    			final String[] selectionArgs = new String[] {im.getExternalId(), im.getImSession().getAccountId()};
    			cur = db.rawQuery(sql, selectionArgs);
    		}
    		
    		msgId = -1;
    		if (cur != null && cur.moveToFirst()) {
    			msgId = cur.getInt(cur.getColumnIndex("Id"));
    		}
    		closeCursor(cur);
    	}
    	else {
    		Log.e(LOG_TAG, "getMsgIdByExtId - error, invalid params");
    		msgId = 0;
    	}
    	return msgId;
    }
    
    public int updateExternalId(String externalId, InstantMessage instantMessage) {
    	int updated = 0;
    	// An empty id returns 0 early, so the putNull branch below is never reached.
    	if (instantMessage == null || instantMessage.getId() <= 0 || TextUtils.isEmpty(externalId)) {
    		return updated;
    	}
    	final ContentValues values = new ContentValues();
    	if (!TextUtils.isEmpty(externalId)) {
    		values.put("ExternalId", externalId);
    	}
    	else {
    		values.putNull("ExternalId");
    	}
    	
    	updated = updateIm(instantMessage.getId(), values);
    	return updated;
    }
    
    private int getAccountId(String accountId) {
		//Example id = acc_1 => return 1
		return Integer.parseInt(accountId.substring(4));
	}
    
	/*
	 *  METADATA OPERATIONS
	 *  */
	public String getMetaData(String name) {
		Log.d(LOG_TAG, "getMetaData for name: "+name);        
		String data = null;
		if(TextUtils.isEmpty(name)) {
			Log.w(LOG_TAG, "getMetaData name is null");
		}
		else {
			SQLiteDatabase db = getReadableDatabase();
			String selection = "Name = ?";
			String[] selectionArgs = new String[] {String.valueOf(name)};
					
			Cursor cur = db.query("ImMetadata",
		        				  null,
		        				  selection,
		        				  selectionArgs,
		        				  null, null, null);

			data = getImMetadataFromCursor(cur);
			closeCursor(cur);
		}
		
		return data;
	}
	
	public boolean updateImMetadata(String name, String value) {
		boolean success = false;
		Log.d(LOG_TAG, "updateImMetadata, name: "+name+" value: "+value);
		if(TextUtils.isEmpty(name)) {
			Log.w(LOG_TAG, "updateImMetadata name is null");
		}
		else {
			String selection = "Name = ?";
			String[] selectionArgs = new String[] {String.valueOf(name)};
			ContentValues values = new ContentValues();
			// A null value is stored as an empty string.
			values.put("Value", value == null ? "" : value);
	
			SQLiteDatabase db = getWritableDatabase();
			int updatedRows = db.update("ImMetadata", values, selection, selectionArgs);
			success = updatedRows > 0;
			// No row updated means the name is new, so it is inserted with the name added.
			if (updatedRows == 0) { //row does not yet exist in the database - do insert
				values.put("Name", name);
				success = db.insert("ImMetadata", null, values) != -1;
			}
		}
		
		return success;
	}
	
	private String getImMetadataFromCursor(Cursor cur) {
		if(cur == null) {
			Log.e(LOG_TAG, "getImMetadataFromCursor - error, cursor is null");
			return null;
		}

		// Reads the current row if already placed, otherwise the first; no row gives null.
		if(cur.getPosition() != -1 || cur.moveToFirst()) {
			return cur.getString(cur.getColumnIndex("Value"));
		}
		return null;
	}

	private void closeCursor(Cursor cursor) {
		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
	
	/*
	 * HOUSE KEEPING OPERTIONS
	 */
	public int deleteNonExternalMessagesOlderThan(Date date, boolean keepFailedMessages) {
		Log.d(LOG_TAG, "deleteNonExternalMessagesOlderThan keepFailedMessages="+keepFailedMessages);

		final SQLiteDatabase db = getWritableDatabase();
		int deleted = 0;

		long time = 0;
		if (date != null) {
			time = date.getTime();
		}
		
		// keepFailedMessages true deletes only Delivery = 0 rows, false only Delivery = 1 rows;
		// both at once are never removed.
		int includeFailedDelivery = keepFailedMessages ? 0 : 1;
		
		// Only messages without an external id and older than the date go; a null date gives 0, so
		// nothing matches.
		final String whereClause = "ExternalId IS NULL AND " +
								   "Time < ? AND " +
								   "Delivery = ?";

		final String[] whereArgs = new String[] {String.valueOf(time), String.valueOf(includeFailedDelivery)};
		
		db.delete("ImMessages", whereClause, whereArgs);
		// Always returns 0; the row count from delete is not kept.
		return deleted;
	}
	
	public ArrayList<Pair<String, String>> getRogersExtIdsPairs() {
		Log.d(LOG_TAG, "getExtIdsPairs called");
		ArrayList<Pair<String, String>> retArr = new ArrayList<Pair<String,String>>();
		SQLiteDatabase db = getReadableDatabase();

		// Grouped per conversation, so one message id pair comes back for each conversation with
		// matching ids, from the newest one.
		final String sql = "SELECT m.ExternalId as msgExtId, "
						+ "c.ExternalId convExtId, MAX(m.Time)"
								+ " FROM ImMessages m"
								+ " LEFT JOIN ImConversations c" +
								" on c.Id = m.ConversationId"
								+ " WHERE m.ExternalId LIKE ?"
								+ " GROUP BY c.Id";

		final String[] selectionArgs = new String[] {sRogersExtId};
		String convExtId;
		String msgExtId;
		final Cursor cur = db.rawQuery(sql, selectionArgs);
		
		if(cur != null && cur.moveToFirst()) {
			do  {
				convExtId = cur.getString(cur.getColumnIndex("convExtId"));
				msgExtId = cur.getString(cur.getColumnIndex("msgExtId"));
				retArr.add(new Pair<String, String>(convExtId, msgExtId));
			} while (cur.moveToNext());
		}
		
		closeCursor(cur);
		return retArr;
	}
	
	public int deleteNonRogersExtMsgsFromConversation(ImSession imSession) {
		Log.d(LOG_TAG, "deleteNonRogersExtMsgsFromConversation");
		int deleted = 0;
		if(!printImConversationError(imSession, "deleteNonRogersExtMsgsFromConversation")) {
			SQLiteDatabase db = getWritableDatabase();
			final String whereClause = "ExternalId IS NOT NULL AND " +
									   "ConversationId = ? AND " +
									   "ExternalId NOT LIKE ?";
			
			final String[] whereArgs = new String[] {String.valueOf(imSession.getId()), sRogersExtId};
			deleted = db.delete("ImMessages", whereClause, whereArgs);
		}
		return deleted;
	}
	
	public String getRogersLastExtId(ImSession imSession) {
		return printImConversationError(imSession, "getLastExternalId(imConversation)") ? null
				                : getRogersExtId(imSession, true);
	}
	
	public String getRogersNewestExtId(ImSession imSession) {
		return printImConversationError(imSession, "getNewestExternalId(imConversation)") ? null
				                : getRogersExtId(imSession, false);
	}
	
	private String getRogersExtId(ImSession imSession, boolean last) {
		final SQLiteDatabase db = getReadableDatabase();
		// MAX(Time) picks the newest matching id, MIN(Time) the oldest.
		final String sql = "SELECT ExternalId, " + (last ? "MAX" : "MIN") + "(Time)" +
							" FROM ImMessages" +
							" WHERE ConversationId = ? " + " AND ExternalId LIKE ?";
		
		final String[] selectionArgs = new String[] {String.valueOf(imSession.getId()), sRogersExtId};
        String lastExtId = null;
		final Cursor cur = db.rawQuery(sql, selectionArgs);
		if (cur != null && cur.moveToFirst()) {
			lastExtId = cur.getString(cur.getColumnIndex("ExternalId"));
		}
		closeCursor(cur);
		return lastExtId;
	}
	
	/* MIGRATION OPERATIONS */
	ImDbParcel migrationReadImSessions() {
		Log.d(LOG_TAG, "migrationReadImSessions - start!");
		long start = System.currentTimeMillis();
		ImDbParcel dbParcel = new ImDbParcel();
		dbParcel.dbVersion = ImDbMigrationHelper.getDbVersionString(DATABASE_VERSION);
		SQLiteDatabase db = getReadableDatabase();
		String selectionIm = "ConversationId = ?";
		String[] selectionArgsIm = new String[1];
		String orderIm = "Time ASC";
		ImSessionParcel sessionParcel;
		ImParcel imParcel;

		Cursor cur = db.query("ImConversations",
								 null,
								 null,
								 null,
								 null, null, null);
        
        if (cur != null && cur.moveToFirst()) {
            do {
                sessionParcel = new ImSessionParcel();
                dbParcel.sessionParcels.add(sessionParcel);

                sessionParcel.type = cur.getInt(cur.getColumnIndex("Type"));
                sessionParcel.imAddress = cur.getString(cur.getColumnIndex("ImAddress"));
                sessionParcel.displayName = cur.getString(cur.getColumnIndex("DisplayName"));
                sessionParcel.contactId = cur.getInt(cur.getColumnIndex("ContactId"));
                sessionParcel.accountId = cur.getString(cur.getColumnIndex("AccountId"));
                sessionParcel.modTime = cur.getLong(cur.getColumnIndex("ModTime"));
                sessionParcel.extId = cur.getString(cur.getColumnIndex("ExternalId"));
                sessionParcel.gcParticipants = cur.getString(cur.getColumnIndex("MUCRoom"));
                sessionParcel.deleted = cur.getLong(cur.getColumnIndex("Deleted")) == 1;
        
				// Messages are read per conversation so each parcel holds its own, in time order.
				selectionArgsIm[0] = String.valueOf(cur.getLong(cur.getColumnIndex("Id")));

				Cursor curIm = db.query("ImMessages",
						null,
						selectionIm,
						selectionArgsIm,
						null, null, orderIm);

				if (curIm != null && curIm.moveToFirst()) {
					do {
						imParcel = new ImParcel();
						sessionParcel.messages.add(imParcel);

						imParcel.type = curIm.getInt(curIm.getColumnIndex("Incoming"));
						imParcel.read = curIm.getInt(curIm.getColumnIndex("Read")) == 1;
						imParcel.time = curIm.getLong(curIm.getColumnIndex("Time"));
						imParcel.modTime = curIm.getLong(curIm.getColumnIndex("ModTime"));
						imParcel.message = curIm.getString(curIm.getColumnIndex("Message"));
						imParcel.extId = curIm.getString(curIm.getColumnIndex("ExternalId"));
						imParcel.pending = curIm.getInt(curIm.getColumnIndex("Pending")) == 1;
						imParcel.delivery = curIm.getInt(curIm.getColumnIndex("Delivery")) == 1;
						imParcel.deleted = curIm.getInt(curIm.getColumnIndex("Deleted")) == 1;
						imParcel.error = curIm.getInt(curIm.getColumnIndex("Error"));
						imParcel.xmppServerId = curIm.getString(curIm.getColumnIndex("ServerId"));
						imParcel.xmppThreadId = curIm.getString(curIm.getColumnIndex("XmppThreadId"));
						imParcel.syncRev = curIm.getString(curIm.getColumnIndex("SyncRev"));
						imParcel.remoteAddr = curIm.getString(curIm.getColumnIndex("RemoteAddress"));
					} while (curIm.moveToNext());
				}
				closeCursor(curIm);
			} while(cur.moveToNext());
		}
        closeCursor(cur);
		
		cur = db.query("ImMetadata",
				null,
				null,
				null,
				null, null, null);
		ImMetadataParcel metaParcel;

		if (cur != null && cur.moveToFirst()) {
			do  {
				metaParcel = new ImMetadataParcel();
				dbParcel.metaParcels.add(metaParcel);

				metaParcel.name = cur.getString(cur.getColumnIndex("Name"));
				metaParcel.value = cur.getString(cur.getColumnIndex("Value"));
			} while (cur.moveToNext());
		}
		
		Utils.close(cur);
		Log.d(LOG_TAG, "migrationReadImSessions - end! time(ms): " + (System.currentTimeMillis() - start));
		return dbParcel;
	}
	
	boolean migrationWriteImDb(@Nullable Context context, ImDbParcel dbParcels) {
        boolean success;
		if(dbParcels == null || dbParcels.sessionParcels == null || dbParcels.metaParcels == null) {
			Log.w(LOG_TAG, "migrationWriteImDb - invalid params, abort migration for user: "+mOwner);
            success = false;
		}
		else {
			Log.d(LOG_TAG, "migrationWriteImDb - start! No. of sessions for import: "+dbParcels.sessionParcels.size());
			long start = System.currentTimeMillis();
			SQLiteDatabase db = getWritableDatabase();
			int msgCounter = 0;
			int importDbVersion = ImDbMigrationHelper.getDbVersionString(dbParcels.dbVersion);
			boolean smsEnabled = ImpsUtils.isSmsEnabled();
			String noParticipantsStr;
			if (context == null) {
				noParticipantsStr = "No participants";
			}
			else {
				noParticipantsStr = context.getString(R.string.tNoParticipants);
			}

			for (ImSessionParcel sessionParcel : dbParcels.sessionParcels) {
				// SMS sessions are skipped when SMS is off; from pre-version-5 data, group chats
				// whose participants hold the "no participants" text are skipped too.
				if (!smsEnabled && (sessionParcel.type == ESessionType.eSMS.ordinal())
						|| importDbVersion < 5
						&& noParticipantsStr.equals(sessionParcel.gcParticipants)) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put("Type", sessionParcel.type);
				values.put("ImAddress", sessionParcel.imAddress);
				values.put("DisplayName", sessionParcel.displayName);
				values.put("ContactId", sessionParcel.contactId);
				values.put("AccountId", sessionParcel.accountId);
				values.put("ModTime", sessionParcel.modTime);
				values.put("ExternalId", sessionParcel.extId);
				values.put("MUCRoom", sessionParcel.gcParticipants);
				values.put("Deleted", sessionParcel.deleted ? 1 : 0);
				// The new row id links the imported messages, so old ids are never reused.
				long id= db.insert("ImConversations", null, values);

				// The size is read before the null check, so a null list would throw here.
				msgCounter += sessionParcel.messages.size();
				if (sessionParcel.messages != null && !sessionParcel.messages.isEmpty()) {
					for (ImParcel imParcel : sessionParcel.messages) {
						ContentValues valuesIm = new ContentValues();
						valuesIm.put("Incoming", imParcel.type);
						valuesIm.put("Read", imParcel.read ? 1 : 0);
						valuesIm.put("Time", imParcel.time);
						valuesIm.put("ModTime", imParcel.modTime);
						valuesIm.put("Message", imParcel.message);
						valuesIm.put("ExternalId", imParcel.extId);
						valuesIm.put("Pending", imParcel.pending ? 1 : 0);
						valuesIm.put("Delivery", imParcel.delivery ? 1 : 0);
						valuesIm.put("Deleted", imParcel.deleted ? 1 : 0);
						valuesIm.put("Error", imParcel.error);
						valuesIm.put("ServerId", imParcel.xmppServerId);
						valuesIm.put("XmppThreadId", imParcel.xmppThreadId);
						valuesIm.put("SyncRev", imParcel.syncRev);
						valuesIm.put("RemoteAddress", ImpsUtils.removeDomainFromAddress(imParcel.remoteAddr));
						valuesIm.put("ConversationId", id);
						db.insert("ImMessages", null, valuesIm);
					}
				}
			}

			for (ImMetadataParcel metaParcel : dbParcels.metaParcels) {
				ContentValues valuesMeta = new ContentValues();
				valuesMeta.put("Name", metaParcel.name);
				valuesMeta.put("Value", metaParcel.value);
				db.insert("ImMetadata", null, valuesMeta);
			}

			// Imported pre-version-5 rows still have sender prefixes, so the same cleanup runs
			// after the insert.
			if (importDbVersion < 5) {
				upgradeFromVer4ToVer5(db);
			}

			Log.d(LOG_TAG, "migrationWriteImDb - end! time(ms): " + (System.currentTimeMillis() - start) + ", total msgs: "+msgCounter);
            success = true;
		}
        return success;
	}	
}
