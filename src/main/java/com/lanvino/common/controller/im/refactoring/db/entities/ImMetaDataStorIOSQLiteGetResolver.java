package com.lanvino.common.controller.im.refactoring.db.entities;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

public class ImMetaDataStorIOSQLiteGetResolver extends DefaultGetResolver<ImMetaData> {

    @NonNull
    @Override
    public ImMetaData mapFromCursor(@NonNull Cursor cursor) {
        ImMetaData object = new ImMetaData();

        if (!cursor.isNull(cursor.getColumnIndex("_id"))) {
            object.id = cursor.getLong(cursor.getColumnIndex("_id"));
        }

        object.name = cursor.getString(cursor.getColumnIndex("Name"));
        object.value = cursor.getString(cursor.getColumnIndex("Value"));

        return object;
    }
}
