/*
 * Gives StorIO the insert query, the update query and the column values it needs to write an
 * InstantMessageData to the Messages table.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class InstantMessageDataStorIOSQLitePutResolver extends DefaultPutResolver<InstantMessageData>
{
	@NonNull
	@Override
	public InsertQuery mapToInsertQuery(@NonNull InstantMessageData object)
	{
		// The insert names only the table; the row contents come from mapToContentValues.
		return InsertQuery.builder()
			.table("Messages")
			.build();
	}

	@NonNull
	@Override
	public UpdateQuery mapToUpdateQuery(@NonNull InstantMessageData object)
	{
		// Targets the row whose _id equals the object's id, so an update only reaches an existing
		// row once the id has been set.
		return UpdateQuery.builder()
			.table("Messages")
			.where("_id = ?")
			.whereArgs(object.id)
			.build();
	}

	@NonNull
	@Override
	public ContentValues mapToContentValues(@NonNull InstantMessageData object)
	{
		// Capacity 16 matches the sixteen columns put below; the in-memory sync flag is not among
		// them.
		ContentValues contentValues = new ContentValues(16);
		contentValues.put("_id", object.id);
		// Null Long fields, such as conversationId here and serverId and syncRev below, are
		// written as SQL NULL.
		contentValues.put("conversationId", object.conversationId);
		contentValues.put("status", object.status);
		contentValues.put("time", object.time);
		contentValues.put("modTime", object.modTime);
		contentValues.put("message", object.message);
		contentValues.put("externalId", object.externalId);
		contentValues.put("deleted", object.deleted);
		contentValues.put("error", object.error);
		contentValues.put("serverId", object.serverId);
		contentValues.put("xmppThreadId", object.xmppThreadId);
		contentValues.put("syncRev", object.syncRev);
		contentValues.put("remoteAddress", object.remoteAddress);
		contentValues.put("fileTransferState", object.fileTransferState);
		contentValues.put("filePath", object.filePath);
		contentValues.put("fileSize", object.fileSize);

		return contentValues;
	}
}
