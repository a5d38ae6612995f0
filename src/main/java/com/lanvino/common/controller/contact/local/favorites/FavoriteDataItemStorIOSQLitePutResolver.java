/*
 * Maps a FavoriteDataItem to the queries and column values StorIO uses to write it to the
 * Favorites table, either as an update of the row with its id or as a new row.
 */
package com.lanvino.common.controller.contact.local.favorites;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

/**
 * {@link DefaultPutResolver} for {@link FavoriteDataItem} class.
 */
public class FavoriteDataItemStorIOSQLitePutResolver extends DefaultPutResolver<FavoriteDataItem> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull FavoriteDataItem object) {
        // The insert names no key. The _id column comes from the content values, so the new row
        // keeps the item's own id rather than a generated one.
        return InsertQuery.builder()
                .table("Favorites")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull FavoriteDataItem object) {
        // StorIO's default put tries this update first and inserts only when no row matched. That
        // is how callers tell an insert from an update.
        return UpdateQuery.builder()
                .table("Favorites")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull FavoriteDataItem object) {
        ContentValues contentValues = new ContentValues(5);
        contentValues.put("_id", object.id);
        contentValues.put("name", object.name);
        contentValues.put("preferred_address", object.preferredAddress);
        contentValues.put("preferred_action", object.preferredAction);
        contentValues.put("image_uri", object.imageUri);
        return contentValues;
    }
}
