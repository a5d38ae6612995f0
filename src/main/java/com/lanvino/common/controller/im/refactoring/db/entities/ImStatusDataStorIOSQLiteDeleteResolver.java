/*
 * Builds the DELETE for a status row, matching on the status column because the status code is the
 * key of im_status.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

public class ImStatusDataStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<ImStatusData> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull ImStatusData object) {
        return DeleteQuery.builder()
                .table("im_status")
                .where("status = ?")
                .whereArgs(object.status)
                .build();
    }
}
