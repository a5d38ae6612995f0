/*
 * Marks the incoming unread messages of one conversation by writing the given ContentValues onto
 * them. The same ContentValues object supplies the conversation id for the filter and is also the
 * set of column values written. performPut runs a select and an update inside one transaction. The
 * select checks whether any message in that conversation still has one of the two unread incoming
 * statuses; only then does the update run. When nothing matches, an insert result with id 0 is
 * returned and no row is written.
 */
package com.lanvino.common.controller.im.refactoring.db.resolvers;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData;
import com.lanvino.common.controller.im.refactoring.db.table.InstantMessageTable;
import com.lanvino.common.util.Log;
import com.pushtorefresh.storio.internal.InternalQueries;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import com.pushtorefresh.storio.sqlite.operations.put.PutResolver;
import com.pushtorefresh.storio.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio.sqlite.queries.Query;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class MarkReadResolver extends PutResolver<ContentValues> {

	private static final String TAG = MarkReadResolver.class.getSimpleName();

	@NonNull
	protected UpdateQuery mapToUpdateQuery(@NonNull ContentValues object) {
		Log.d(TAG, "mapToUpdateQuery");
		// Every key in these values is also written by the update. A caller that includes
		// conversationId and status therefore sets both on the matched rows.
		Long conversationId = object.getAsLong(InstantMessageTable.COLUMN_CONVERSATION_ID);
		Integer status = object.getAsInteger(InstantMessageTable.COLUMN_STATUS);
		// Only messages of the conversation with status 10 or 12 are updated
		return UpdateQuery.builder()
				.table(InstantMessageTable.IM_TABLE_NAME)
				.where(InstantMessageTable.COLUMN_CONVERSATION_ID + " = ? AND " + InstantMessageTable.COLUMN_STATUS + " IN (?, ?)")
				.whereArgs(conversationId, ImStatusData.INCOMING_UNREAD, ImStatusData.INCOMING_COLLAB_UNREAD)
				.build();
	}

	@NonNull
	protected ContentValues mapToContentValues(@NonNull ContentValues object) {
		Log.d(TAG, "mapToContentValues");
		return object;
	}

	@NonNull
	@Override
	public PutResult performPut(@NonNull StorIOSQLite storIOSQLite, @NonNull ContentValues object) {
		Log.d(TAG, "Perform put before super");
		PutResult result;
		UpdateQuery query = mapToUpdateQuery(object);
		StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
		// The count check and the update share one transaction. The update then works on the same
		// rows that the count saw.
		lowLevel.beginTransaction();
		try {
			// Reuses the update's table, where clause and arguments, converted to the nullable
			// string forms that Query accepts, so the count and the update match the same rows.
			Cursor cursor = lowLevel.query(Query.builder()
					.table(query.table())
					.where(InternalQueries.nullableString(query.where()))
					.whereArgs((Object[]) InternalQueries.nullableArrayOfStringsFromListOfStrings(query.whereArgs()))
					.build());
			try {
				ContentValues mappedObject = mapToContentValues(object);

				// Example: with 3 unread incoming messages in the conversation the count is 3, the
				// update runs and returns 3 in an update result.
				final boolean hasItem = cursor.getCount() > 0;
				if (hasItem) {
					int updatedRows = lowLevel.update(query, mappedObject);
					result = PutResult.newUpdateResult(updatedRows, query.table());
				} else {
					// Nothing to mark, no row is inserted
					long id = 0L;

					// An insert result with id 0 stands for "nothing to update". Callers must not
					// treat 0 as a real row id.
					result = PutResult.newInsertResult(id, InstantMessageTable.IM_TABLE_NAME);
				}
			} finally {
				cursor.close();
			}

			// Reached only when both the query and the update finished without throwing. If either
			// throws, endTransaction rolls the work back.
			lowLevel.setTransactionSuccessful();
		} finally {
			Log.d(TAG, "Perform put after super");
			// Inside finally, so the transaction is closed on both the success path and the
			// exception path.
			lowLevel.endTransaction();
		}
		return result;
	}
}
