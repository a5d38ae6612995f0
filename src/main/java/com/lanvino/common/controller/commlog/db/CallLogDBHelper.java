/*
 * Keeps a single SQLite call-log table and answers content-provider style insert, query, update,
 * delete and getType calls for it. Each Uri is matched against either the whole-table path or a
 * path ending in a numeric row id. getInstance hands out one shared helper, first moving any copy
 * of the database found in device-protected storage into the given context's storage. onCreate
 * builds the current schema, while onUpgrade walks older files forward one column at a time.
 * migrationReadLogs copies every row out as CallLogParcel objects, oldest first, and
 * migrationWriteLogs writes back only the rows for the user of the last finished provisioning
 * request.
 */
package com.lanvino.common.controller.commlog.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.commlog.CommLogConstants;
import com.lanvino.common.controller.commlog.db.CallLogDbMigrationHelper.CallLogParcel;
import com.lanvino.common.controller.provisioning.ProvisioningCtrl.ProvRequest;
import com.lanvino.common.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CallLogDBHelper extends SQLiteOpenHelper
{
    
    /**
     * The file name and version decide what SQLiteOpenHelper does on open: a file whose stored
     * version is below 15 goes through onUpgrade, and a missing file goes through onCreate. Adding
     * a column means raising this version, extending onCreate and the projection map, and adding
     * an upgrade step.
     */
    private static final String DATABASE_NAME     = "camm_logs_6.db";
    private static final int    DATABASE_VERSION  = 15;
    private static final String COMMLOGS_TABLE_NAME    = "commlogs";
    
    private static final String LOG_TAG = CallLogDBHelper.class.getCanonicalName();
    
    /**
     * These are the codes returned by getUriMatcher: COMMLOGS for the path commlogs and
     * COMMLOGS_ID for commlogs/#. Any other Uri gives UriMatcher.NO_MATCH, and each public
     * operation then throws IllegalArgumentException.
     */
    private static final int COMMLOGS              = 1;
    private static final int COMMLOGS_ID              = 2;
    
    
    /**
     * Both are built lazily on first use and then reused by every call on the shared instance.
     */
    private Map<String, String> mNotesProjectionMap;
    private UriMatcher mUriMatcher;
    
    /**
     * getInstance creates this from the application context, so the helper holds that context
     * rather than whichever one the caller passed.
     */
    private static CallLogDBHelper sInstance;
    
    private CallLogDBHelper(Context context, IController ctrl)
    {
        // Only forwards the name and version to SQLiteOpenHelper, which opens the file on the
        // first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    
    /**
     * Maps every table column to itself. The query builder uses this map to limit which columns
     * callers may request, so a new column must be added here as well as in onCreate before a
     * projection can name it.
     */
    private Map<String, String> getNotesProjectionMap()
    {
        if (mNotesProjectionMap == null)
        {
            mNotesProjectionMap = new HashMap<String, String>();
            mNotesProjectionMap.put(CallLogColumns._ID, CallLogColumns._ID);
            mNotesProjectionMap.put(CallLogColumns.NAME, CallLogColumns.NAME);
            mNotesProjectionMap.put(CallLogColumns.COMMLOGS_CONTACT_ID, CallLogColumns.COMMLOGS_CONTACT_ID);
            mNotesProjectionMap.put(CallLogColumns.NUMBER, CallLogColumns.NUMBER);
            mNotesProjectionMap.put(CallLogColumns.NUMBER_TYPE, CallLogColumns.NUMBER_TYPE);
            mNotesProjectionMap.put(CallLogColumns.DTIME, CallLogColumns.DTIME);
            mNotesProjectionMap.put(CallLogColumns.ACTION, CallLogColumns.ACTION);
            mNotesProjectionMap.put(CallLogColumns.TRANSFER, CallLogColumns.TRANSFER);
            mNotesProjectionMap.put(CallLogColumns.CALLSTATUS, CallLogColumns.CALLSTATUS);
            mNotesProjectionMap.put(CallLogColumns.DURATION, CallLogColumns.DURATION);
            mNotesProjectionMap.put(CallLogColumns.NEW, CallLogColumns.NEW);
            mNotesProjectionMap.put(CallLogColumns.ACCOUNT, CallLogColumns.ACCOUNT);
            mNotesProjectionMap.put(CallLogColumns.RECORDING_FILE, CallLogColumns.RECORDING_FILE);
            mNotesProjectionMap.put(CallLogColumns.FORWARDED_TO, CallLogColumns.FORWARDED_TO);
            mNotesProjectionMap.put(CallLogColumns.ACCOUNT_DOMAIN, CallLogColumns.ACCOUNT_DOMAIN);
            mNotesProjectionMap.put(CallLogColumns.ACCOUNT_USERNAME, CallLogColumns.ACCOUNT_USERNAME);
            mNotesProjectionMap.put(CallLogColumns.REMOTE_ACCOUNT_HOST, CallLogColumns.REMOTE_ACCOUNT_HOST);
            mNotesProjectionMap.put(CallLogColumns.USER, CallLogColumns.USER);
            mNotesProjectionMap.put(CallLogColumns.REMOTE_NAME, CallLogColumns.REMOTE_NAME);
        }
        
        return mNotesProjectionMap;
    }
    
    /**
     * upgrade runs on every call, before the instance check, so a database file that appears in
     * device-protected storage after the first call is still moved on a later one.
     */
    public static CallLogDBHelper getInstance(Context context, IController ctrl)
    {
        upgrade(context, ctrl);
        if (sInstance == null)
            sInstance = new CallLogDBHelper(context.getApplicationContext(), ctrl);
        return sInstance;
    }
    
    /**
     * On Android N and later, if a file of this name exists in device-protected storage, it is
     * moved into the storage of the passed context. A failed move is only logged, and the helper
     * then opens whatever file that storage holds. Below N nothing happens.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static void upgrade(@NonNull Context context, IController ctrl)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            final Context deviceContext = context.createDeviceProtectedStorageContext();
            final File databaseFile = deviceContext.getDatabasePath(DATABASE_NAME);
            if (databaseFile != null && databaseFile.exists())
            {
                if (!context.moveDatabaseFrom(deviceContext, DATABASE_NAME))
                    Log.w(LOG_TAG, "Failed to migrate database: " + DATABASE_NAME);
            }
        }
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Creates the table with every column of the current version in one statement. Rows get an
        // automatically assigned _ID because it is declared INTEGER PRIMARY KEY.
        db.execSQL("CREATE TABLE " + COMMLOGS_TABLE_NAME + " ("
                +CallLogColumns._ID + " INTEGER PRIMARY KEY,"
                + CallLogColumns.COMMLOGS_CONTACT_ID + " LONG,"
                + CallLogColumns.NAME + " TEXT,"
                + CallLogColumns.NUMBER + " TEXT,"
                + CallLogColumns.NUMBER_TYPE + " TEXT, "
                + CallLogColumns.DURATION + " INTEGER, "
                + CallLogColumns.DTIME + " INTEGER,"
                + CallLogColumns.ACTION + " INTEGER,"
                + CallLogColumns.TRANSFER + " INTEGER,"
                + CallLogColumns.CALLSTATUS + " INTEGER,"
                + CallLogColumns.NEW + " INTEGER,"
                + CallLogColumns.ACCOUNT + " TEXT,"
                + CallLogColumns.RECORDING_FILE + " TEXT, "
                + CallLogColumns.FORWARDED_TO + " TEXT, "
                + CallLogColumns.ACCOUNT_DOMAIN + " TEXT, "
                + CallLogColumns.ACCOUNT_USERNAME + " TEXT, "
                + CallLogColumns.REMOTE_ACCOUNT_HOST + " TEXT, "
                + CallLogColumns.USER + " TEXT, "
                + CallLogColumns.REMOTE_NAME + " TEXT"
                + ");");
    }
    
    /**
     * Files older than version 3 are dropped and recreated empty. From version 3 on, each step is
     * guarded only by oldVersion being below its target, so the steps run in order and every later
     * step follows. For example, a file at version 9 runs the steps to 10, 11, 12, 13, 14 and 15.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.w(LOG_TAG, "Upgrading Call Log database from version " + oldVersion + " to " + newVersion);
        if (oldVersion < 3)
        {
            Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Every existing call-log row is lost for these old files.
            db.execSQL("DROP TABLE IF EXISTS "+COMMLOGS_TABLE_NAME+";");
            onCreate(db);
        } 
        else 
        {    
            // Adds the account column for version 3 files only; the checks below then take the
            // same file through the version 5 step and onward.
            if (oldVersion == 3)
            {
                Log.w(LOG_TAG,"Upgrading database from version " + oldVersion);
                
                String sql = "ALTER TABLE " + COMMLOGS_TABLE_NAME;
                sql += " ADD COLUMN " + CallLogColumns.ACCOUNT + " TEXT ;";
                db.execSQL( sql ); 
            }
            
            if (oldVersion < 5)
            {
                Log.w(LOG_TAG,"Upgrading database from version " + oldVersion);
                upgradeFromVer4ToVer5(db);
            }
            
            // Both column additions in this step are wrapped in their own try blocks. A column
            // that is already present only logs a warning instead of aborting the upgrade; an
            // example is the transfer column just added by the version 5 step for files below 5.
            if (oldVersion < 6)
            {
                Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to " + 6 +  ", which should preserve old data");
                upgradeFromVer5ToVer6(db);
                oldVersion = 6;
            }
            
            // Files at version 6 or 7 both enter this step, which deletes every row whose number
            // is NULL.
            if (oldVersion < 8)
                upgradeFromVer7ToVer8(db); 
    
            if (oldVersion < 9) 
                upgradeFromVer8ToVer9(db); 
            
            if (oldVersion < 10) 
                upgradeFromVer9ToVer10(db);
            
            if (oldVersion < 11) 
                upgradeFromVer10ToVer11(db);
            
            if (oldVersion < 12) 
                 upgradeFromVer11ToVer12(db);
            
            if (oldVersion < 13) 
                upgradeFromVer12ToVer13(db);

            if (oldVersion < 14)
                upgradeFromVer13ToVer14(db);

            if (oldVersion < 15)
                upgradeFromVer14ToVer15(db);
        }
    }
    
    /**
    * Upgrade the database from version 4 to 5 by adding the transfer column.
    * @param db The Database
    */
    
    private void upgradeFromVer4ToVer5(SQLiteDatabase db) {
    	
    	// This statement is not inside a try block, so a failure here, such as the column already
    	// existing, propagates out of onUpgrade.
    	db.execSQL("ALTER TABLE "+COMMLOGS_TABLE_NAME+" ADD COLUMN "+CallLogColumns.TRANSFER+" INTEGER;");
    }
    
    /**
     * Upgrade table to support commlogs contacts db
     */
    
    private void upgradeFromVer5ToVer6(SQLiteDatabase db) {
            		
		// Each ALTER sits in its own try block, so a failure on the first one still lets the
		// second one run.
		try {
			db.execSQL("ALTER TABLE "+COMMLOGS_TABLE_NAME+" ADD COLUMN "+CallLogColumns.COMMLOGS_CONTACT_ID+" LONG;");
		}
		catch(SQLException e) {
			Log.w(LOG_TAG,"Catched exeption sql COMMLOGS_CONTACT_ID");
		}

		try {
	        db.execSQL("ALTER TABLE "+COMMLOGS_TABLE_NAME+" ADD COLUMN "+CallLogColumns.TRANSFER+" INTEGER;");
		}
		catch(SQLException e) {
			Log.w(LOG_TAG,"Catched exeption sql TRANSFER");
		}    	
    }
    
    private void upgradeFromVer7ToVer8(SQLiteDatabase db) {
    	db.execSQL("DELETE FROM "+COMMLOGS_TABLE_NAME+" WHERE "+CallLogColumns.NUMBER+" IS NULL");
    }

    private void upgradeFromVer8ToVer9(SQLiteDatabase db) {
        try {
            // From here on, each step adds one or two text columns and catches SQLException.
            // Rerunning a step on a file that already has the column therefore lets the upgrade
            // keep going.
            db.execSQL("ALTER TABLE "+COMMLOGS_TABLE_NAME+" ADD COLUMN "+CallLogColumns.RECORDING_FILE+" TEXT;");
        }
        catch(SQLException e) {
            Log.w(LOG_TAG,"Catched exeption sql RECORDING_FILE");
        }
    }
    
    private void upgradeFromVer9ToVer10(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE "+COMMLOGS_TABLE_NAME+" ADD COLUMN "+CallLogColumns.FORWARDED_TO+" TEXT;");
        }
        catch(SQLException e) {
            Log.w(LOG_TAG,"Catched exeption sql FORWARDED_TO");
        }
        try {
            db.execSQL("ALTER TABLE "+COMMLOGS_TABLE_NAME+" ADD COLUMN "+CallLogColumns.ACCOUNT_DOMAIN+" TEXT;");
        }
        catch (SQLException e) {
            Log.w(LOG_TAG,"Catched exeption sql ACCOUNT_DOMAIN");
        }
    }
    
    private void upgradeFromVer10ToVer11(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE "+COMMLOGS_TABLE_NAME+" ADD COLUMN "+CallLogColumns.ACCOUNT_USERNAME+" TEXT;");
        }
        catch (SQLException e) {
            Log.w(LOG_TAG,"Catched exeption sql ACCOUNT_USERNAME");
        }
    }
    
    private void upgradeFromVer11ToVer12(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE "+COMMLOGS_TABLE_NAME+" ADD COLUMN "+CallLogColumns.REMOTE_ACCOUNT_HOST+" TEXT;");
        }
        catch (SQLException e) {
            Log.w(LOG_TAG,"Catched exeption sql REMOTE_ACCOUNT_HOST");
        }
    }
    
    private void upgradeFromVer12ToVer13(SQLiteDatabase db) {
        try {
            // Adds the same remote-host column as the version 12 step. A file that came through
            // that step already has it, so this ALTER fails and only the warning is logged.
            db.execSQL("ALTER TABLE "+COMMLOGS_TABLE_NAME+" ADD COLUMN "+CallLogColumns.REMOTE_ACCOUNT_HOST+" TEXT;");
        }
        catch (SQLException e) {
            Log.w(LOG_TAG,"add column " + CallLogColumns.REMOTE_ACCOUNT_HOST + ", already exists");
        }
    }

    private void upgradeFromVer13ToVer14(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE "+COMMLOGS_TABLE_NAME+" ADD COLUMN "+CallLogColumns.USER+" TEXT;");
        }
        catch (SQLException e) {
            Log.w(LOG_TAG,"add column " + CallLogColumns.USER + ", already exists");
        }
    }

    /**
     * This is the latest step and matches DATABASE_VERSION 15. A version 16 step would follow the
     * same pattern and be called from onUpgrade under oldVersion < 16.
     */
    private void upgradeFromVer14ToVer15(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE "+COMMLOGS_TABLE_NAME+" ADD COLUMN "+CallLogColumns.REMOTE_NAME+" TEXT;");
        }
        catch (SQLException e) {
            Log.w(LOG_TAG,"add column " + CallLogColumns.REMOTE_NAME + ", already exists");
        }
    }

    /**
     * Accepts only the whole-table Uri. The caller's values are copied, then every column the
     * caller left out gets a default: empty text, 0, or 1 for the new-log flag, so a fresh row
     * counts as new. Returns the row id from SQLiteDatabase.insert, which is -1 on failure.
     */
    public long insert(@NonNull Context context, Uri uri, ContentValues initialValues) 
    {
        // Validate the requested uri
        if (getUriMatcher(context).match(uri) != COMMLOGS) 
        {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        
        ContentValues values;
        // A null initialValues is allowed and yields a row made only of defaults.
        if (initialValues != null) 
        {
            values = new ContentValues(initialValues);
        } 
        else
        {
            values = new ContentValues();
        }
    
        // Make sure that the fields are all set
        if (values.containsKey(CallLogColumns.ACCOUNT) == false)
        {
            values.put(CallLogColumns.ACCOUNT, "");
        }
        if (values.containsKey(CallLogColumns.COMMLOGS_CONTACT_ID) == false)
        {
            values.put(CallLogColumns.COMMLOGS_CONTACT_ID, 0);
        }
        if (values.containsKey(CallLogColumns.NAME) == false)
        {
            values.put(CallLogColumns.NAME, "");
        }
        if (values.containsKey(CallLogColumns.NUMBER) == false)
        {
            values.put(CallLogColumns.NUMBER, "");
        }
        if (values.containsKey(CallLogColumns.NUMBER_TYPE) == false)
        {
            values.put(CallLogColumns.NUMBER_TYPE, "");
        }
        if (values.containsKey(CallLogColumns.CALLSTATUS) == false)
        {
            values.put(CallLogColumns.CALLSTATUS, 0);
        }
        
        if (values.containsKey(CallLogColumns.DTIME) == false)
        {
            values.put(CallLogColumns.DTIME, 0);
        }
        
        if (values.containsKey(CallLogColumns.ACTION) == false)
        {
            values.put(CallLogColumns.ACTION, 0);
        }
    
        if (values.containsKey(CallLogColumns.TRANSFER) == false)
        {
            values.put(CallLogColumns.TRANSFER, 0);
        }
        
        if (values.containsKey(CallLogColumns.DURATION) == false)
        {
            values.put(CallLogColumns.DURATION, 0);
        }
        
        if (values.containsKey(CallLogColumns.NEW) == false)
        {
            values.put(CallLogColumns.NEW, 1);
        }

        if (values.containsKey(CallLogColumns.RECORDING_FILE) == false)
        {
            values.put(CallLogColumns.RECORDING_FILE, "");
        }
        
        if (values.containsKey(CallLogColumns.FORWARDED_TO) == false)
        {
            values.put(CallLogColumns.FORWARDED_TO, "");
        }
        
        if (values.containsKey(CallLogColumns.ACCOUNT_DOMAIN) == false)
        {
            values.put(CallLogColumns.ACCOUNT_DOMAIN, "");
        }
        
        if (values.containsKey(CallLogColumns.ACCOUNT_USERNAME) == false)
        {
            values.put(CallLogColumns.ACCOUNT_USERNAME, "");
        }
        
        if (values.containsKey(CallLogColumns.REMOTE_ACCOUNT_HOST) == false)
        {
            values.put(CallLogColumns.REMOTE_ACCOUNT_HOST, "");
        }
        
        if (values.containsKey(CallLogColumns.USER) == false)
        {
            values.put(CallLogColumns.USER, "");
        }        
        if (values.containsKey(CallLogColumns.REMOTE_NAME) == false)
        {
            values.put(CallLogColumns.REMOTE_NAME, "");
        }
        
        SQLiteDatabase db = getWritableDatabase();
        // name is the null-column hack, which lets insert build valid SQL when no values are
        // given; here the defaults above always fill values.
        return db.insert(COMMLOGS_TABLE_NAME, "name", values);
    }
    
    /**
     * Both Uri forms use the same projection map. The single-row form also adds a clause on _ID
     * taken from the last segment. For example, .../commlogs/42 has path segments commlogs and 42
     * and gives _id=42, which is ANDed with any selection the caller passes.
     */
    public Cursor query(@NonNull Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) 
    {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(COMMLOGS_TABLE_NAME);
        
        switch (getUriMatcher(context).match(uri)) 
        {
        case COMMLOGS:
            qb.setProjectionMap(getNotesProjectionMap());            
            break;
            
        case COMMLOGS_ID:
            qb.setProjectionMap(getNotesProjectionMap());            
            qb.appendWhere(CallLogColumns._ID + "=" + uri.getPathSegments().get(1));
            break;
            
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // If no sort order is specified use the default
        String orderBy;
        // A null or empty sortOrder falls back to dtime DESC, newest first.
        if (TextUtils.isEmpty(sortOrder)) 
        {
            orderBy = CallLogColumns.DEFAULT_SORT_ORDER;
        } 
        else 
        {
            orderBy = sortOrder;
        }
        // Get the database and run the query
        
        Cursor cur = null;
        // A writable handle is needed because the recovery path below may drop and recreate the
        // table.
        SQLiteDatabase db =  getWritableDatabase();
        try
        {
            // A query failure while the table is missing is taken to mean a damaged table: it is
            // recreated empty and the query retried; any other failure is rethrown.
            cur = qb.query(db, projection, selection, selectionArgs, null, null,
                    orderBy);
        } 
        catch (SQLiteException e)
        {
            // sqlite_master lists every table. A count above zero means the table exists, so the
            // error has some other cause and is passed to the caller.
            if (DatabaseUtils.longForQuery(db, "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{COMMLOGS_TABLE_NAME}) > 0)
                throw e;
            Log.d(LOG_TAG, "Bad table - recreating it");
            db.execSQL("DROP TABLE IF EXISTS "+COMMLOGS_TABLE_NAME+";");
            onCreate(db);
            // The retry uses the same builder, so the same projection, selection and row clause
            // run against the fresh empty table.
            cur = qb.query(db, projection, selection, selectionArgs, null, null,
                    orderBy);
        }
        
        return cur;
    }
    
    /**
     * For a single-row Uri, the id is written into the clause and the caller's where is wrapped in
     * parentheses. For example, id 42 with where newlog=1 gives _id=42 AND (newlog=1). whereArgs
     * bind only the placeholders in the caller's part. Returns the number of changed rows.
     */
    public int update(@NonNull Context context, Uri uri, ContentValues values, String where, String[] whereArgs)
    {
        SQLiteDatabase db =  getWritableDatabase();
        int count;
        switch (getUriMatcher(context).match(uri))
        {
        case COMMLOGS:
            count = db.update(COMMLOGS_TABLE_NAME, values, where, whereArgs);
            break;
            
        case COMMLOGS_ID:
            // UriMatcher's # only matches digits, so the segment pasted into the SQL here is a
            // number.
            String noteId = uri.getPathSegments().get(1);
            count = db.update(COMMLOGS_TABLE_NAME, values, CallLogColumns._ID + "="
                            + noteId
                            + (!TextUtils.isEmpty(where) ? " AND (" + where + ')'
                            : ""), whereArgs);
            break;
            
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return count;
    }
    
    /**
     * Builds the clause the same way as update. A whole-table Uri with a null where removes every
     * row. Returns the number of deleted rows.
     */
    public int delete(@NonNull Context context, Uri uri, String where, String[] whereArgs)
    {
        SQLiteDatabase db =  getWritableDatabase();
        int count;
        switch (getUriMatcher(context).match(uri)) 
        {
        case COMMLOGS:
            count = db.delete(COMMLOGS_TABLE_NAME, where, whereArgs);
            break;

        case COMMLOGS_ID:
            String noteId = uri.getPathSegments().get(1);
            count = db.delete(COMMLOGS_TABLE_NAME, CallLogColumns._ID + "=" + noteId
                    + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
                    whereArgs);
            break;

        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return count;
    }
    
    /**
     * Returns the directory MIME type for the whole-table Uri and the item type for a single-row
     * Uri.
     */
    public String getType(@NonNull Context context, Uri uri)
    {
        switch (getUriMatcher(context).match(uri))
         {
         case COMMLOGS:
            return CallLogColumns.CONTENT_TYPE;

         case COMMLOGS_ID:
            return CallLogColumns.CONTENT_ITEM_TYPE;

         default:
            throw new IllegalArgumentException("Unknown URI " + uri);
         }
    }
    
    /**
     * Built once from the authority current at the first call; later calls reuse it even when a
     * different Context is passed.
     */
    private UriMatcher getUriMatcher(@NonNull Context context)
    {
        if (mUriMatcher == null)
        {
            mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            mUriMatcher.addURI(CommLogConstants.getAuthority(context), "commlogs", COMMLOGS);
            mUriMatcher.addURI(CommLogConstants.getAuthority(context), "commlogs/#", COMMLOGS_ID);
        }
        return mUriMatcher;
    }
    
    /**
     * Reads every row, oldest first by dtime, into a new list of parcels; an empty table gives an
     * empty list. Each parcel is added to the list before its fields are filled. Columns are
     * looked up by name, so the read relies on the table holding every column of the current
     * schema.
     */
    ArrayList<CallLogParcel> migrationReadLogs()
    {
        Log.d(LOG_TAG, "migrationReadLogs - start!");
        long start = System.currentTimeMillis();
        
        ArrayList<CallLogParcel> callLogParcels = new ArrayList<CallLogParcel>();

        SQLiteDatabase db = getReadableDatabase();
        // Passing null for columns selects every column of the table.
        Cursor cursor = db.query(COMMLOGS_TABLE_NAME, null, null, null, null, null, "dtime ASC");
        if (cursor != null && cursor.moveToFirst()) 
        {
            do
            {
                CallLogParcel callLogParcel = new CallLogParcel();
                callLogParcels.add(callLogParcel);
                callLogParcel.contactID     = cursor.getLong(cursor.getColumnIndex(CallLogColumns.COMMLOGS_CONTACT_ID));
                callLogParcel.name          = cursor.getString(cursor.getColumnIndex(CallLogColumns.NAME));
                callLogParcel.number        = cursor.getString(cursor.getColumnIndex(CallLogColumns.NUMBER));
                callLogParcel.numberType    = cursor.getString(cursor.getColumnIndex(CallLogColumns.NUMBER_TYPE));
                callLogParcel.duration      = cursor.getInt(cursor.getColumnIndex(CallLogColumns.DURATION));
                callLogParcel.dtime         = cursor.getLong(cursor.getColumnIndex(CallLogColumns.DTIME));
                callLogParcel.action        = cursor.getInt(cursor.getColumnIndex(CallLogColumns.ACTION));
                callLogParcel.transfer      = cursor.getInt(cursor.getColumnIndex(CallLogColumns.TRANSFER));
                callLogParcel.callStatus    = cursor.getInt(cursor.getColumnIndex(CallLogColumns.CALLSTATUS));
                callLogParcel.newLog        = cursor.getInt(cursor.getColumnIndex(CallLogColumns.NEW));
                callLogParcel.account       = cursor.getString(cursor.getColumnIndex(CallLogColumns.ACCOUNT));
                callLogParcel.recordingFile = cursor.getString(cursor.getColumnIndex(CallLogColumns.RECORDING_FILE));
                callLogParcel.forwardedTo   = cursor.getString(cursor.getColumnIndex(CallLogColumns.FORWARDED_TO));
                callLogParcel.accDomain     = cursor.getString(cursor.getColumnIndex(CallLogColumns.ACCOUNT_DOMAIN));
                callLogParcel.accUsername   = cursor.getString(cursor.getColumnIndex(CallLogColumns.ACCOUNT_USERNAME));
                callLogParcel.remoteAccHost = cursor.getString(cursor.getColumnIndex(CallLogColumns.REMOTE_ACCOUNT_HOST));
                callLogParcel.user          = cursor.getString(cursor.getColumnIndex(CallLogColumns.USER));
                callLogParcel.remoteName    = cursor.getString(cursor.getColumnIndex(CallLogColumns.REMOTE_NAME));
            } 
            while (cursor.moveToNext());
        }

        // Closing here is fine because the parcels hold values copied out of the cursor, not
        // references to it.
        if (cursor != null && !cursor.isClosed())
            cursor.close();

        Log.d(LOG_TAG, "migrationReadLogs - end! time(ms): " + (System.currentTimeMillis()-start));
        return callLogParcels;
    }
    
    /**
     * A null list only logs a warning and writes nothing. The current user is the username of the
     * last finished provisioning request, or null if there is none.
     */
    void migrationWriteLogs(ArrayList<CallLogParcel>callLogParcels)
    {
        if( callLogParcels == null )
        {
            Log.w(LOG_TAG, "migrationWriteLogs - invalid params, abort migration");
            return;
        }
        
        String curUser = null;
        ProvRequest lastFinishedProvReq = Controllers.get().provisioning.getLastFinishedProvRequest();
        if ( lastFinishedProvReq != null)
        {
            curUser = lastFinishedProvReq.username;
        }
        
        // Obtained once before the loop, so every insert goes through the same writable handle.
        SQLiteDatabase db = getWritableDatabase();

        Log.d(LOG_TAG, "migrationWriteLogs - start! user:"+curUser+" noOfLogs:"+callLogParcels.size());
        long start = System.currentTimeMillis();
        
        int imports = 0;
        
        // import only the logs that belong to the current user
        for( CallLogParcel callLogParcel : callLogParcels)
        {
            // logs without a user are assigned to the current user
            if (TextUtils.isEmpty(callLogParcel.user))
                callLogParcel.user = curUser;
            // Parcels with an empty user were just given the current user, so they always pass.
            // With no provisioned user, TextUtils.equals matches null to null, so only those
            // unassigned logs are imported. For example, with current user alice and parcels whose
            // users are empty, alice and bob, the first two are imported, both stored with user
            // alice. The parcels in the caller's list are changed in place.
            if( TextUtils.equals(curUser, callLogParcel.user) )
            {
                ContentValues values = new ContentValues();
                values.put(CallLogColumns.COMMLOGS_CONTACT_ID, callLogParcel.contactID   );
                values.put(CallLogColumns.NAME              , callLogParcel.name        );
                values.put(CallLogColumns.NUMBER            , callLogParcel.number      );
                values.put(CallLogColumns.NUMBER_TYPE       , callLogParcel.numberType  );
                values.put(CallLogColumns.DURATION          , callLogParcel.duration    );
                values.put(CallLogColumns.DTIME             , callLogParcel.dtime       );
                values.put(CallLogColumns.ACTION            , callLogParcel.action      );
                values.put(CallLogColumns.TRANSFER          , callLogParcel.transfer    );
                values.put(CallLogColumns.CALLSTATUS        , callLogParcel.callStatus  );
                values.put(CallLogColumns.NEW               , callLogParcel.newLog      );
                values.put(CallLogColumns.ACCOUNT           , callLogParcel.account     );
                values.put(CallLogColumns.RECORDING_FILE    , callLogParcel.recordingFile);
                values.put(CallLogColumns.FORWARDED_TO      , callLogParcel.forwardedTo );
                values.put(CallLogColumns.ACCOUNT_DOMAIN    , callLogParcel.accDomain   );
                values.put(CallLogColumns.ACCOUNT_USERNAME  , callLogParcel.accUsername );
                values.put(CallLogColumns.REMOTE_ACCOUNT_HOST, callLogParcel.remoteAccHost);
                values.put(CallLogColumns.USER              , callLogParcel.user   );
                values.put(CallLogColumns.REMOTE_NAME       , callLogParcel.remoteName  );
                // A null null-column hack is fine here because values is never empty. imports
                // counts each row passed to insert, whatever insert returns.
                db.insert(COMMLOGS_TABLE_NAME, null, values);
                imports++;
            }
        }
        Log.d(LOG_TAG, "migrationWriteLogs - end! No of imported logs: "+imports+" time(ms): " + (System.currentTimeMillis()-start));
    }
}
