/*
 * Combines the three conversation resolvers into one StorIO type mapping, so registering it lets
 * StorIO put, get and delete ImConversationData rows.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class ImConversationDataSQLiteTypeMapping extends SQLiteTypeMapping<ImConversationData> {
    public ImConversationDataSQLiteTypeMapping() {
        super(
                new ImConversationDataStorIOSQLitePutResolver(),
                new ImConversationDataStorIOSQLiteGetResolver(),
                new ImConversationDataStorIOSQLiteDeleteResolver()
        );
    }
}
