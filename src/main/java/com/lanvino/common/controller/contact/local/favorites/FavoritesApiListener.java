/*
 * Callback interface for changes to the favorites store: one method each for an added, removed or
 * updated item, and one for clearing them all.
 */
package com.lanvino.common.controller.contact.local.favorites;

import android.support.annotation.NonNull;

public interface FavoritesApiListener {
    void onFavoriteAdded(@NonNull FavoriteDataItem favoriteItem);
    void onFavoriteRemoved(@NonNull FavoriteDataItem favoriteItem);
    void onFavoriteUpdated(@NonNull FavoriteDataItem favoriteItem);
    void onFavoritesCleared();
}
