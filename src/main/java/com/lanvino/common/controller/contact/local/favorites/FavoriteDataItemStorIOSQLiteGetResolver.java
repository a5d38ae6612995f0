/*
 * Turns one Favorites table cursor row into a FavoriteDataItem by reading each column by name.
 */
package com.lanvino.common.controller.contact.local.favorites;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver;

/**
 * {@link DefaultGetResolver} for {@link FavoriteDataItem} class.
 */
public class FavoriteDataItemStorIOSQLiteGetResolver extends DefaultGetResolver<FavoriteDataItem> {

    @NonNull
    @Override
    public FavoriteDataItem mapFromCursor(@NonNull Cursor cursor) {
        // Uses the package-private no-argument constructor and fills the public fields directly.
        // Columns are looked up by name, so their order in the query does not matter.
        FavoriteDataItem object = new FavoriteDataItem();
        object.id = cursor.getInt(cursor.getColumnIndex("_id"));
        object.name = cursor.getString(cursor.getColumnIndex("name"));
        // getString gives null for an SQL NULL, which fits the nullable address and image fields.
        object.preferredAddress = cursor.getString(cursor.getColumnIndex("preferred_address"));
        object.preferredAction = cursor.getInt(cursor.getColumnIndex("preferred_action"));
        object.imageUri = cursor.getString(cursor.getColumnIndex("image_uri"));
        return object;
    }
}
