/*
 * Builds the DELETE for a conversation, matching only the row whose _id equals the object's id, so
 * the object must carry the id of a stored row.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class ImConversationDataStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ImConversationData> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull ImConversationData object) {
        return DeleteQuery.builder()
                .table("Conversations")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
