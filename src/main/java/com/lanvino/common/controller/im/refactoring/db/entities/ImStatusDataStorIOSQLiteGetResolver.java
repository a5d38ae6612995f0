/*
 * Turns the current cursor row into a new ImStatusData, reading the status and type columns by
 * name as plain ints.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ImStatusDataStorIOSQLiteGetResolver extends DefaultGetResolver<ImStatusData> {

    @NonNull
    @Override
    public ImStatusData mapFromCursor(@NonNull Cursor cursor) {
        ImStatusData object = new ImStatusData();

        object.status = cursor.getInt(cursor.getColumnIndex("status"));
        object.type = cursor.getInt(cursor.getColumnIndex("type"));

        return object;
    }
}
