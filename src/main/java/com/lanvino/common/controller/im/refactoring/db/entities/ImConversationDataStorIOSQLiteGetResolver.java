/*
 * Turns the current cursor row into a new ImConversationData, looking up each column index by name
 * so the column order in the query does not matter. It sets the package-private fields directly
 * and leaves the sync flag at its default.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ImConversationDataStorIOSQLiteGetResolver extends DefaultGetResolver<ImConversationData> {
    @NonNull
    @Override
    public ImConversationData mapFromCursor(@NonNull Cursor cursor) {
        ImConversationData object = new ImConversationData();

        // Checked first because Cursor.getLong returns 0 for a NULL column; skipping it keeps id
        // null instead of a false id of 0.
        if (!cursor.isNull(cursor.getColumnIndex("_id"))) {
            object.id = cursor.getLong(cursor.getColumnIndex("_id"));
        }

        object.type = cursor.getInt(cursor.getColumnIndex("type"));
        object.participants = cursor.getString(cursor.getColumnIndex("participants"));
        object.displayName = cursor.getString(cursor.getColumnIndex("displayName"));
        object.contactId = cursor.getInt(cursor.getColumnIndex("contactId"));
        object.accountId = cursor.getString(cursor.getColumnIndex("accountId"));
        object.modTime = cursor.getLong(cursor.getColumnIndex("modTime"));
        object.remoteKey = cursor.getString(cursor.getColumnIndex("remoteKey"));
        // The deleted flag is stored as an integer, and only the value 1 reads back as true; for
        // example 0, or 2, gives false.
        object.deleted = cursor.getInt(cursor.getColumnIndex("deleted")) == 1;

        return object;
    }
}
