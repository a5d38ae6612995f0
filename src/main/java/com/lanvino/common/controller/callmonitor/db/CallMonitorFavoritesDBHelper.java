package com.lanvino.common.controller.callmonitor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lanvino.common.controller.IController;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps favorite remote lines in two views: a map from handle to position and a list in display
 * order. Both are rebuilt from the table on construction.
 */
public class CallMonitorFavoritesDBHelper extends SQLiteOpenHelper implements ICallMonitorFavoritesDBHelper {
    private static final String LOG_TAG = CallMonitorFavoritesDBHelper.class.getSimpleName();

    private static final String REMOTE_LINE_HANDLE = "remote_line_handle";
    public static final String COLUMN_ID = "id";
    private static final String POSITION = "position";
    private static final String TABLE_NAME = "cm_fav";
    private static final String DATABASE_NAME = "callmonitor_favorites.db";
    private static final String NAMED_DATABASE_NAME = "callmonitor_favorites{%s}.db";
    private static final int DATABASE_VERSION = 1;

    // Hashmap  for keeping the favorite remote lines
    private HashMap<String, Integer> mRemoteLines = new HashMap<String, Integer>();
    private ArrayList<String> mRemoteLinesList = new ArrayList<String>();

    private IController mCtrl;

    /**
     * WeakReference helps avoid memory leak
     */
    private static WeakReference<Context> mContextRef;
    /**
     * One helper per name key. The key stored here is the exact dbName string passed to
     * getInstance, so "" and null are different keys.
     */
    private static HashMap<String, CallMonitorFavoritesDBHelper> sInstances = new HashMap<>();

    public static CallMonitorFavoritesDBHelper getInstance(Context ctx, IController ctrl) {
        return getInstance(ctx, ctrl, "");
    }
    /**
     * Returns the cached helper for dbName, creating and caching it the first time. The first
     * Context and controller passed for a name are the ones kept.
     */
    public static CallMonitorFavoritesDBHelper getInstance(Context ctx, IController ctrl, String dbName) {
        CallMonitorFavoritesDBHelper db = sInstances.get(dbName);
        if (db == null) {
            db = new CallMonitorFavoritesDBHelper(ctx, ctrl, dbName);
            sInstances.put(dbName, db);
        }
        return db;
    }
    /**
     * Looks up the "" key, under which instances created through getInstance(ctx, ctrl) are stored.
     */
    public static void destroyInstance() {
        destroyInstance("");
    }

    /**
     * Closes the database and drops the cached helper. A later getInstance with the same name
     * builds a new helper, which reloads from the table.
     */
    public static void destroyInstance(String dbName) {
        CallMonitorFavoritesDBHelper db = sInstances.get(dbName);
        if (db != null) {
            db.closeDB();
            sInstances.remove(dbName);
        }
    }

    /**
     * getReadableDatabase may open the database just so it can be closed.
     */
    private void closeDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    /**
     * An empty or null name gives the default file name; any other name gets a file of its own.
     */
    private static String getDbName(String dbName) {
        if (TextUtils.isEmpty(dbName)) {
            return DATABASE_NAME;
        } else {
            return String.format(NAMED_DATABASE_NAME, dbName);
        }
    }

    /**
     * Constructor
     *
     * @param ctx    Context
     * @param dbName name of the database
     */
    private CallMonitorFavoritesDBHelper(Context ctx, IController ctrl, String dbName) {
        // The mContextRef assignment replaces the static reference shared by all instances, so it
        // always points to the most recently built helper's context.
        super(ctx, getDbName(dbName), null, DATABASE_VERSION);
        mContextRef = new WeakReference<Context>(ctx);
        mCtrl = ctrl;
        // Loading here fills the in-memory map and list before any caller reads the count or a
        // position.
        getAllRemoteLines();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_LINES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + REMOTE_LINE_HANDLE + " TEXT, "
                + POSITION + " INTEGER "
                + ");";
        db.execSQL(CREATE_LINES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DATABASE_VERSION is 1, so this branch runs only for an old version below 1.
        if (oldVersion < 1) {
            String DROP_TABLE = "DROP TABLE IF EXIST " + TABLE_NAME;
            db.execSQL(DROP_TABLE);
            onCreate(db);
        }
    }

    /**
     * Get the number of favorite remote lines
     *
     * @return number of favorite remote lines
     */
    @Override
    public int getRemoteLinesCount() {
        return mRemoteLines.size();
    }

    /**
     * Remove a remote line from favorite
     *
     * @param remoteLineHandle remote line handle to be removed
     * @return number of removed records
     */
    @Override
    public int deleteRemoteLine(String remoteLineHandle) {
        // Returns -1 for an empty or null handle; otherwise returns the number of rows deleted,
        // which can be 0.
        int notRemoved = -1;
        if (TextUtils.isEmpty(remoteLineHandle)) {
            Log.e(LOG_TAG, "Cannnot update DB with parameters remoteLineHandle: " + remoteLineHandle);
            return notRemoved;
        }

        // remove from the hashmap
        mRemoteLines.remove(remoteLineHandle);

        //update the list of favorite lines
        mRemoteLinesList.remove(remoteLineHandle);

        //remove from db
        SQLiteDatabase db = this.getWritableDatabase();
        String whereClause = REMOTE_LINE_HANDLE + " = ? ";
        String whereArgs[] = new String[]{String.valueOf(remoteLineHandle)};
        // Deletes every row with this handle, including duplicates. Positions of the remaining
        // rows are then renumbered.
        int removed = db.delete(TABLE_NAME, whereClause, whereArgs);

        db.close();
        updateDB();
        return removed;
    }

    /**
     * Add a remote line to favorite
     *
     * @param remoteLineHandle remote line handle
     */
    @Override
    public void addRemoteLine(String remoteLineHandle) {
        // add to the db and the hashmap
        addRemoteLineToDB(remoteLineHandle);
        // The new handle's position is the list size, the same value the stored row uses.
        mRemoteLines.put(remoteLineHandle, mRemoteLinesList.size());
        //update the list of favorite lines
        mRemoteLinesList.add(remoteLineHandle);
    }

    /**
     * Get all the reomte lines that are in favorite
     *
     * @return list of favorite monitor line handles
     */
    @Override
    public HashMap<String, Integer> getAllRemoteLines() {
        // Replaces both collections, so references to the previous map or list that callers held
        // go stale.
        mRemoteLines = new HashMap<String, Integer>();
        mRemoteLinesList = new ArrayList<>();
        String query = "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + POSITION;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                String str = cursor.getString(cursor.getColumnIndex(REMOTE_LINE_HANDLE));
                int position = cursor.getInt(cursor.getColumnIndex(POSITION));
                // A handle stored in several rows is listed once. The map keeps the position of
                // the last such row, which is the highest position because rows are ordered by
                // position.
                if (!mRemoteLinesList.contains(str))
                    mRemoteLinesList.add(str);
                mRemoteLines.put(str, position);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mRemoteLines;
    }

    /**
     * Get the position of given remote line
     *
     * @return position for the given remote line
     */
    @Override
    public int getPostion(String remoteLineHandle) {
        // Unboxing throws a NullPointerException when the handle is not in the map.
        return mRemoteLines.get(remoteLineHandle);
    }

    /**
     * @param remoteLineHandle remote line handle which position to be updated
     * @param position         position to be moved to
     * @return reutrns a flag weather update was successful or not
     */
    @Override
    public int updateRemoteLine(String remoteLineHandle, int position) {
        // Returns -1 for an empty or null handle or a negative position, and 0 otherwise.
        if (TextUtils.isEmpty(remoteLineHandle) || position < 0) {
            Log.e(LOG_TAG, "Cannnot update DB with parameters remoteLineHandle: " + remoteLineHandle + ", position: " + position);
            return -1;
        }
        // Removes the existing entry for the handle before inserting it. List.add throws
        // IndexOutOfBoundsException when position is greater than the list size.
        mRemoteLinesList.remove(remoteLineHandle);
        mRemoteLinesList.add(position, remoteLineHandle);

        updateDB();
        return 0;
    }

    private void addRemoteLineToDB(String remoteLineHandle) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(REMOTE_LINE_HANDLE, remoteLineHandle);
        // Uses the list size before the caller appends to the list, so the first row gets position
        // 0.
        values.put(POSITION, mRemoteLinesList.size());

        // insertOrThrow raises an SQLException when the insert fails, and in that case the
        // caller's map and list are left unchanged.
        db.insertOrThrow(TABLE_NAME, null, values);
        db.close();
    }

    /**
     * Rewrites every row's position to its list index. When a handle appears twice in the list,
     * the later index wins.
     */
    private void updateDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The same ContentValues object is reused; only POSITION is overwritten on each pass.
        for (int i = 0; i < mRemoteLinesList.size(); i++) {
            String where = REMOTE_LINE_HANDLE + " = ?";
            String[] whereArgs = new String[]{mRemoteLinesList.get(i)};
            values.put(POSITION, i);
            mRemoteLines.put(mRemoteLinesList.get(i), i);
            db.update(TABLE_NAME, values, where, whereArgs);
        }
        db.close();
    }

    private void clearTable(SQLiteDatabase db) {
        String query = "DELETE FROM " + TABLE_NAME;
        db.execSQL(query);
    }
}
