package com.lanvino.common.controller.contact.local.favorites;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;

/**
 * Favorites API provides access to favorite contacts data store.
 */
public interface FavoritesApi {
    /**
     * Adds a listener to the favorites API.
     *
     * @param listener Favorites API listener
     */
    void addListener(@NonNull FavoritesApiListener listener);

    /**
     * Removes a listener if the favorites API.
     *
     * @param listener Favorites API listener
     */
    void removeListener(@NonNull FavoritesApiListener listener);

    /**
     * Provides a favorites data provider. Favorites data provider is supposed to provide all favorite items
     * and their filtered variations.
     *
     * @return Favorites data provider
     */
    @NonNull
    IFilterableDataProvider<FavoriteDataItem> getFavoritesProvider();

    /**
     * Gets the favorite entry with specified identifier.
     *
     * @param id Identifier of the favorite entry
     * @return The favorite entry for specified identifier if exists, otherwise null
     */
    @Nullable FavoriteDataItem getFavorite(int id);

    /**
     * Adds a new favorite contact into the data store.
     *
     * @param favorite The favorite entry to add
     */
    boolean addFavorite(@NonNull FavoriteDataItem favorite);

    /**
     * Adds multiple new favorite contacts into the data store.
     *
     * @param items Favorite contacts to add
     * @return True if the operation was successful, otherwise false
     */
    boolean addFavorites(@NonNull FavoriteDataItem[] items);

    /**
     * Updates a favorite contact stored in the provider.
     *
     * @param favorite Favorite contact to update
     * @return True if the operation was successful, otherwise false
     */
    boolean updateFavorite(@NonNull FavoriteDataItem favorite);

    /**
     * Updates multiple favorite target stored in the provider.
     *
     * @param items Favorite contact to update
     * @return True if the operation was successful, otherwise false
     */
    boolean updateFavorites(@NonNull FavoriteDataItem[] items);

    /**
     * Removes existing favorite from the data store.
     *
     * @param favorite Favorite target to remove
     * @return True if the operation was successful, otherwise false
     */
    boolean removeFavorite(@NonNull FavoriteDataItem favorite);

    /**
     * Removes existing favorite from the data store.
     *
     * @param id Identifier of the favorite contact to remove
     * @return True if the operation was successful, otherwise false
     */
    boolean removeFavorite(int id);

    /**
     * Removes existing favorite from the data store.
     *
     * @param favorites The favorite items to remove
     * @return True if the operation was successful, otherwise false
     */
    boolean removeFavorites(@NonNull FavoriteDataItem[] favorites);

    /**
     * Clears the favorites storage.
     * <br/><b>WARNING</b>: Clears ALL the favorites.
     *
     * @return True if the operation was successful, otherwise false
     */
    boolean clearFavorites();

    /**
     * Destroys the API.
     */
    void destroy();
}
