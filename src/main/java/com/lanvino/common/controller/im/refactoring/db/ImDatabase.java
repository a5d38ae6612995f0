/*
 * Builds the SQLite file name from an owner, creates the message, conversation, status and meta
 * tables plus the message indexes, and moves older schemas forward to version 3. SQLiteOpenHelper
 * runs onCreate or onUpgrade when the database is first opened for reading or writing.
 * setupConvert hands this helper's owner and context to an ImDbConverter, which copies the
 * previous IM database into the given ImData.
 */
package com.lanvino.common.controller.im.refactoring.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lanvino.common.controller.im.refactoring.ImData;
import com.lanvino.common.controller.im.refactoring.db.convert.ImDbConverter;
import com.lanvino.common.controller.im.refactoring.db.table.ImConversationTable;
import com.lanvino.common.controller.im.refactoring.db.table.ImMetaTable;
import com.lanvino.common.controller.im.refactoring.db.table.ImStatusTable;
import com.lanvino.common.controller.im.refactoring.db.table.InstantMessageTable;

/**
 * Opens the per-owner IM message database, creates its tables and upgrades it from versions 1 and 2.
 */
public class ImDatabase extends SQLiteOpenHelper {

    /**
     * The braces are literal parts of the file name and %s takes the owner, so owner user1 gives
     * messages{user1}.db.
     */
    public static final String DB_NAME = "messages{%s}.db";
    public static final int DB_VERSION = 3;

    private String mOwner;

    private Context mContext;

    private ImDbConverter mConverter;

    /**
     * getDbName("") drops the brace part, so this constructor opens messages.db; mOwner and
     * mContext are set only by the owner constructor.
     */
    public ImDatabase(Context context, DatabaseErrorHandler errorHandler) {
        super(context, getDbName(""), null, DB_VERSION, errorHandler);
    }

    public ImDatabase(Context context, String owner, DatabaseErrorHandler errorHandler) {
        super(context, getDbName(owner), null, DB_VERSION, errorHandler);
        mOwner = owner;
        mContext = context;
    }

    /**
     * Uses the owner and context stored by the constructor, and passes them on to the converter.
     */
    public void setupConvert(final ImData imData) {
        mConverter = new ImDbConverter(mContext, mOwner);
        mConverter.setupConvert(imData);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(InstantMessageTable.getCreateTableQuery());
        db.execSQL(ImConversationTable.getCreateTableQuery());
        db.execSQL(ImStatusTable.getCreateTableQuery());
        db.execSQL(ImMetaTable.getCreateTableQuery());
        // Indexes are created after the tables because each index statement refers to a table that
        // must already exist.
        for (String index : InstantMessageTable.TABLE_INDEXES) {
            db.execSQL(index);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 had no meta table, so it is created directly in its current form; only the
        // meta table is touched on upgrade.
        if (oldVersion == 1) {
            db.execSQL(ImMetaTable.getCreateTableQuery());
        } else if (oldVersion == 2) {
            // Version 2 made the meta Value unique; the table is rebuilt without that, keeping its rows.
            db.execSQL("ALTER TABLE " + ImMetaTable.IM_META_TABLE_NAME + " RENAME TO im_meta_old");
            db.execSQL(ImMetaTable.getCreateTableQuery());
            // SELECT * copies by column position, so the rebuilt table must keep the old table's
            // column count and order.
            db.execSQL("INSERT INTO " + ImMetaTable.IM_META_TABLE_NAME + " SELECT * FROM im_meta_old");
            db.execSQL("DROP TABLE im_meta_old");
        }
    }

    private static String getDbName(String owner) {
        // An empty or null owner cuts the pattern at its first brace and gives messages.db.
        return TextUtils.isEmpty(owner)
                ? DB_NAME.substring(0, DB_NAME.indexOf("{")) + ".db"
                : String.format(DB_NAME, owner);
    }
}
