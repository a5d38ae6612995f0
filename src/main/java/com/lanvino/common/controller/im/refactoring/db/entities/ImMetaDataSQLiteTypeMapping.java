/*
 * Combines the im_meta put, get and delete resolvers into one StorIO type mapping for ImMetaData.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class ImMetaDataSQLiteTypeMapping extends SQLiteTypeMapping<ImMetaData> {
    public ImMetaDataSQLiteTypeMapping() {
        super(
                new ImMetaDataStorIOSQLitePutResolver(),
                new ImMetaDataStorIOSQLiteGetResolver(),
                new ImMetaDataStorIOSQLiteDeleteResolver()
        );
    }
}
