/*
 * Bundles the put, get and delete resolvers for FavoriteDataItem into one StorIO type mapping, so
 * an engine can store, read and delete these items as a unit.
 */
package com.lanvino.common.controller.contact.local.favorites;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * SQLiteTypeMapping for FavoriteDataItem objects.
 */
public class FavoriteDataItemSQLiteTypeMapping extends SQLiteTypeMapping<FavoriteDataItem> {

    /**
     * Constructor.
     */
    public FavoriteDataItemSQLiteTypeMapping() {
        super(new FavoriteDataItemStorIOSQLitePutResolver(), new FavoriteDataItemStorIOSQLiteGetResolver(),
                new FavoriteDataItemStorIOSQLiteDeleteResolver());
    }
}
