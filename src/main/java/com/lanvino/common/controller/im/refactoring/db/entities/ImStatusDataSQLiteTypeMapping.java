package com.lanvino.common.controller.im.refactoring.db.entities;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

/**
 * Combines the im_status put, get and delete resolvers into one StorIO type mapping for
 * ImStatusData.
 */
public class ImStatusDataSQLiteTypeMapping extends SQLiteTypeMapping<ImStatusData> {
    public ImStatusDataSQLiteTypeMapping() {
        super(
                new ImStatusDataStorIOSQLitePutResolver(),
                new ImStatusDataStorIOSQLiteGetResolver(),
                new ImStatusDataStorIOSQLiteDeleteResolver()
        );
    }
}
