/*
 * Builds the StorIO delete for a message. It removes the Messages row whose _id equals the
 * object's id, so the id must be set.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class InstantMessageDataStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<InstantMessageData>
{
	@Override
	@NonNull
	public DeleteQuery mapToDeleteQuery(@NonNull InstantMessageData object)
	{
		return DeleteQuery.builder()
			.table("Messages")
			.where("_id = ?")
			.whereArgs(object.id)
			.build();
	}
}
