/*
 * Tells StorIO how to delete a FavoriteDataItem: remove the row in the Favorites table whose _id
 * equals the item's id.
 */
package com.lanvino.common.controller.contact.local.favorites;

import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio.sqlite.queries.DeleteQuery;

/**
 * {@link DefaultDeleteResolver} for {@link FavoriteDataItem} class.
 */
public class FavoriteDataItemStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<FavoriteDataItem> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull FavoriteDataItem object) {
        // Only the id is bound, so no other field of the item affects the match, and a missing row
        // deletes nothing.
        return DeleteQuery.builder()
                .table("Favorites")
                .where("_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
