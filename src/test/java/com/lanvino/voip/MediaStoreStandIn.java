package com.lanvino.voip;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * Stand-in for Android's media provider (MediaStore), which Robolectric doesn't have: the device's
 * pictures, one SQLite table of their columns (path, folder, dates). Queries run as SQL the way the
 * provider builds them, the selection in parentheses after WHERE. Pictures are added with insert,
 * as the camera's scan adds them. Register it with {@link #register()}.
 */
public class MediaStoreStandIn extends ContentProvider {

    private SQLiteOpenHelper mHelper;

    /** Registers a fresh provider with no pictures under the media authority. */
    public static MediaStoreStandIn register() {
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_id TEXT,"
                        + " bucket_display_name TEXT, datetaken INTEGER, date_modified INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("images");
        return builder.query(mHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, mHelper.getWritableDatabase().insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().delete("images", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mHelper.getWritableDatabase().update("images", values, selection, selectionArgs);
    }
}
