/*
 * Supplies StorIO with the statements and values for saving an ImMetaData: an insert into im_meta,
 * an update matched by _id, and the three columns as ContentValues.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class ImMetaDataStorIOSQLitePutResolver extends DefaultPutResolver<ImMetaData> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull ImMetaData object) {
        return InsertQuery.builder()
                .table("im_meta")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull ImMetaData object) {
        return UpdateQuery.builder()
                .table("im_meta")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull ImMetaData object) {
        // Capacity 3 matches the three columns put below.
        final ContentValues contentValues = new ContentValues(3);

        // Put even when the id is null, so a new entry sends _id as NULL.
        contentValues.put("_id", object.id);
        contentValues.put("Name", object.name);
        contentValues.put("Value", object.value);

        return contentValues;
    }
}
