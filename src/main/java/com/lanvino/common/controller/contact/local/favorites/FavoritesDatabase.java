/*
 * Creates and opens a local SQLite file with one table of favorite contacts. Each row holds an
 * integer id, a required name, an optional preferred address and image URI, and a small action
 * code that defaults to zero. The column names are public so other code can refer to them. The
 * table is built from a format template the first time the file is opened, and only schema version
 * 1 exists.
 */
package com.lanvino.common.controller.contact.local.favorites;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

public class FavoritesDatabase extends SQLiteOpenHelper {
    public static final String COL_ID = "_id";
    public static final String COL_NAME = "name";
    public static final String COL_ADDRESS = "preferred_address";
    public static final String COL_ACTION = "preferred_action";
    public static final String COL_IMAGE = "image_uri";

    /**
     * String.format fills the table name first, then the five column names in the order they are
     * listed. IF NOT EXISTS keeps a second run from failing.
     */
    private static final String SCHEMA_TEMPLATE_V1 = "CREATE TABLE IF NOT EXISTS %s(" +
            "`%s` INTEGER PRIMARY KEY UNIQUE NOT NULL, " +
            "`%s` VARCHAR(100) NOT NULL, " +
            "`%s` VARCHAR(100), " +
            "`%s` TINYINT default '0', " +
            "`%s` VARCHAR(200)" +
            ");";

    public static final String SCHEMA_NAME = "favorites.db";
    public static final int SCHEMA_VERSION = 1;
    public static final String TABLE_NAME = "Favorites";

    /**
     * The argument order must match the template: the table name, then id, name, address, action
     * and image.
     */
    private static final String SCHEMA_DEF_V1 = String.format(
            SCHEMA_TEMPLATE_V1,
            TABLE_NAME,
            COL_ID,
            COL_NAME,
            COL_ADDRESS,
            COL_ACTION,
            COL_IMAGE
    );

    /**
     * A null cursor factory selects the default cursor. The error handler is passed to the helper
     * unchanged.
     */
    public FavoritesDatabase(@NonNull Context context, DatabaseErrorHandler errorHandler) {
        super(context, SCHEMA_NAME, null, SCHEMA_VERSION, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SCHEMA_DEF_V1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // With SCHEMA_VERSION at 1, the helper calls this only when the file on disk has a lower
        // version. Raising SCHEMA_VERSION therefore makes opening an existing database throw here.
        throw new IllegalStateException("Upgrading from v" + oldVersion + " to v" + newVersion +
                ". How did you get here?");
    }
}
