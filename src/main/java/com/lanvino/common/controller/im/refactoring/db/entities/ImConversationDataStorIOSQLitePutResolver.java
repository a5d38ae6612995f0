/*
 * Supplies StorIO with the statements and values for saving a conversation: an insert into
 * "Conversations", an update matched by _id, and one ContentValues holding all nine columns. Both
 * statements take their column data from mapToContentValues.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ImConversationDataStorIOSQLitePutResolver extends DefaultPutResolver<ImConversationData> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull ImConversationData object) {
        // Names only the table, because the inserted columns come from mapToContentValues.
        return InsertQuery.builder()
                .table("Conversations")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull ImConversationData object) {
        // Updates only the row whose _id equals the object's id.
        return UpdateQuery.builder()
                .table("Conversations")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull ImConversationData object) {
        // Capacity 9 matches the nine columns put below.
        final ContentValues contentValues = new ContentValues(9);

        // Put even when the id is null, so the _id value goes into the statement as NULL.
        contentValues.put("_id", object.id);
        contentValues.put("type", object.type);
        contentValues.put("participants", object.participants);
        contentValues.put("displayName", object.displayName);
        contentValues.put("contactId", object.contactId);
        contentValues.put("accountId", object.accountId);
        contentValues.put("modTime", object.modTime);
        contentValues.put("remoteKey", object.remoteKey);
        // Android binds a Boolean as 1 or 0, which fits the get resolver's check of == 1.
        contentValues.put("deleted", object.deleted);

        return contentValues;
    }
}
