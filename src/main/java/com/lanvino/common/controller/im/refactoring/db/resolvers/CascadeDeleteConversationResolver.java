/*
 * Deletes a conversation together with all of its messages in one StorIO delete call.
 * performDelete first removes every row of the Messages table whose conversationId equals the
 * conversation's id, using a low-level delete. It then deletes the conversation object itself
 * through a nested blocking StorIO delete. Both table names are returned in the result as the
 * affected tables.
 */
package com.lanvino.common.controller.im.refactoring.db.resolvers;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.table.ImConversationTable;
import com.lanvino.common.controller.im.refactoring.db.table.InstantMessageTable;
import com.lanvino.common.util.Log;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResolver;
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

import java.util.HashSet;
import java.util.Set;

public class CascadeDeleteConversationResolver extends DeleteResolver<ImConversationData> {
	private static final String TAG = CascadeDeleteConversationResolver.class.getSimpleName();

	@NonNull
	protected DeleteQuery mapToDeleteQuery(@NonNull ImConversationData object) {
		Log.e(TAG, "mapToDeleteQuery");
		// The id is the only field of the object used to pick rows. The conversation row itself is
		// removed separately in performDelete.
		Long conversationId = object.getId();

		return DeleteQuery.builder()
				.table(InstantMessageTable.IM_TABLE_NAME)
				.where(InstantMessageTable.COLUMN_CONVERSATION_ID + " = ?")
				.whereArgs(conversationId)
				.build();
	}

	@NonNull
	@Override
	public DeleteResult performDelete(@NonNull StorIOSQLite storIOSQLite, @NonNull ImConversationData object) {
		DeleteQuery deleteQuery = mapToDeleteQuery(object);
		// Messages are removed before the conversation row, so no step leaves messages pointing at
		// a conversation that is already gone.
		int numberOfRowsDeleted = storIOSQLite.lowLevel().delete(deleteQuery);
		// Nested blocking delete that goes through whatever delete resolver StorIO has registered
		// for ImConversationData. Its own row count is discarded.
		storIOSQLite.delete().object(object).prepare().executeAsBlocking();

		Set<String> affectedTables = new HashSet<>(2);
		affectedTables.add(InstantMessageTable.IM_TABLE_NAME);
		affectedTables.add(ImConversationTable.CONVERSATION_TABLE_NAME);
		// The count covers message rows only. For example, a conversation with 5 messages reports
		// 5, not 6.
		return DeleteResult.newInstance(numberOfRowsDeleted, affectedTables);
	}
}
