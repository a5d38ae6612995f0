/*
 * Builds the DELETE for a metadata entry, matching only the row whose _id equals the object's id,
 * so an entry must carry the id of its stored row.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class ImMetaDataStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ImMetaData> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull ImMetaData object) {
        return DeleteQuery.builder()
                .table("im_meta")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
