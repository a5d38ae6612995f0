/*
 * Turns one cursor row of the Messages table into an InstantMessageData. It looks up each column
 * by name and writes the package-private fields directly.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class InstantMessageDataStorIOSQLiteGetResolver extends DefaultGetResolver<InstantMessageData>
{
	@NonNull
	@Override
	public InstantMessageData mapFromCursor(@NonNull Cursor cursor)
	{
		InstantMessageData object = new InstantMessageData();

		// Only the four Long columns are checked for NULL, so their fields stay null when the
		// column is empty; primitive columns are read without a check.
		if (!cursor.isNull(cursor.getColumnIndex("_id")))
		{
			object.id = cursor.getLong(cursor.getColumnIndex("_id"));
		}

		if (!cursor.isNull(cursor.getColumnIndex("conversationId")))
		{
			object.conversationId = cursor.getLong(cursor.getColumnIndex("conversationId"));
		}

		object.status = cursor.getInt(cursor.getColumnIndex("status"));
		object.time = cursor.getLong(cursor.getColumnIndex("time"));
		object.modTime = cursor.getLong(cursor.getColumnIndex("modTime"));
		object.message = cursor.getString(cursor.getColumnIndex("message"));
		object.externalId = cursor.getString(cursor.getColumnIndex("externalId"));
		// Stored booleans come back as integers; only 1 maps to true, and any other value maps to
		// false.
		object.deleted = cursor.getInt(cursor.getColumnIndex("deleted")) == 1;
		object.error = cursor.getInt(cursor.getColumnIndex("error"));

		if (!cursor.isNull(cursor.getColumnIndex("serverId")))
		{
			object.serverId = cursor.getLong(cursor.getColumnIndex("serverId"));
		}

		object.xmppThreadId = cursor.getString(cursor.getColumnIndex("xmppThreadId"));

		if (!cursor.isNull(cursor.getColumnIndex("syncRev")))
		{
			object.syncRev = cursor.getLong(cursor.getColumnIndex("syncRev"));
		}

		object.remoteAddress = cursor.getString(cursor.getColumnIndex("remoteAddress"));
		object.fileTransferState = cursor.getInt(cursor.getColumnIndex("fileTransferState"));
		object.filePath = cursor.getString(cursor.getColumnIndex("filePath"));
		object.fileSize = cursor.getLong(cursor.getColumnIndex("fileSize"));

		// The sync flag is not read here and keeps its initial true.
		return object;
	}
}
