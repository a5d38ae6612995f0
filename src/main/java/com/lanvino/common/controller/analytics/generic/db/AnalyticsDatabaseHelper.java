/*
 * Keeps a single SQLite store of analytics data in four tables. miscData is a name/value store.
 * user lists user names. account keeps per-account counters keyed by account id and user name.
 * call holds one row per call. Callers pass account nicks in the form "acc_<id>" or as a bare
 * number, and getAccountId turns them into the integer key. Row data moves in and out as
 * AnalyticsDO maps built by getDOFromCursor. Counters are kept as text and incremented by a read,
 * parse, write sequence. The account row is created on demand before a counter is read or a call
 * is inserted.
 */
package com.lanvino.common.controller.analytics.generic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lanvino.common.util.Log;

import java.util.ArrayList;

public class AnalyticsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared helper for the process, created lazily by getInstance and cleared by destroyInstance.
     */
    private static AnalyticsDatabaseHelper instance = null;
    private static final String LOG_TAG = "AnalyticsDatabaseHelper";
    private static final String DATABASE_NAME = "analytics_new.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * A generic key/value table; lookups and updates here go by name, not by id.
     */
    private static final String CREATE_MISCDATA_TABLE = "create table if not exists miscData(" +
            //id
            "id integer primary key autoincrement, " +
            //name
            "name text not null, " +
            //value
            "value text not null)";

    private static final String CREATE_USER_TABLE = "create table if not exists user(" +
            //userName
            "userName text primary key not null)";

    /**
     * The three counter columns are text, and incAccountSpecField parses them as digits.
     */
    private static final String CREATE_ACCOUNT_TABLE = "create table if not exists account(" +
            // accountId
            "accountId integer not null, " +
            // userName
            "userName not null references user(userName), " +
            // failedRegistrations
            "failedRegistrations text, " +
            // outgoingIms
            "outgoingIms text, " +
            // incomingIms
            "incomingIms text, " +

            // (!!) (accountId, userName) pair is a unique db key
            "primary key(accountId, userName))";

    /**
     * Every data column is text, and insertCall fills only the columns named in the AnalyticsDO it
     * is given.
     */
    private static final String CREATE_CALL_TABLE = "create table if not exists call(" +
            // id
            "id integer primary key autoincrement, " +
            // accountId
            "accountId integer references account(accountId), " +
            // userName
            "userName text references account(username), " +
            // callId
            "callId text, " +
            // callStart
            "callStart text, " +
            // callDuration
            "callDuration text, " +
            // incoming
            "incoming text, " +
            // callSuccessful
            "callSuccessful text, " +
            // failedDialedCallReason
            "failedDialedCallReason text, " +
            // numDigitsDialed
            "numDigitsDialed text, " +
            // callTransfer
            "callTransfer text, " +
            // localConference
            "localConference text, " +
            // maxConferenceParticipants
            "maxConferenceParticipants text, " +
            // videoConference
            "videoConference text, " +
            // audioInCodec
            "audioInCodec text, " +
            // audioOutCodec
            "audioOutCodec text, " +
            // recordedCall
            "recordedCall text, " +
            // usbDevice
            "usbDevice text, " +
            // bluetoothDevice
            "bluetoothDevice text, " +
            // videoOutDevice
            "videoOutDevice text, " +
            // videoOutCodec
            "videoOutCodec text, " +
            // videoOutLayout
            "videoOutLayout text, " +
            // videoOutWidth
            "videoOutWidth text, " +
            // videoOutHeight
            "videoOutHeight text, " +
            // videoInCodec
            "videoInCodec text, " +
            // videoInLayout
            "videoInLayout text, " +
            // videoInWidth
            "videoInWidth text, " +
            // videoInHeight
            "videoInHeight text, " +
            // oneWayAudio
            "oneWayAudio text, " +
            // poorNetworkQualityIndicated
            "poorNetworkQualityIndicated text, " +
            // dataNetworkType
            "dataNetworkType text, " +
            // networkIpChange
            "networkIpChange text, " +
            // vqmReport
            "vqmReport text, " +
            // mediaEncryption
            "mediaEncryption text)";

    /**
     * This index speeds up the "name = ?" lookups and updates done on miscData.
     */
    private static final String [] DB_INDEXES = {
            //idx_Misc_Name
            "create index if not exists idx_Misc_Name on miscData(name)"
    };


    // Constructors / Create.

    private AnalyticsDatabaseHelper(Context theContext) {
        super(theContext, DATABASE_NAME, null, DATABASE_VERSION);
    }
    /**
     * Holds the application context, not the caller's, so the cached helper does not keep an
     * Activity alive.
     */
    public static AnalyticsDatabaseHelper getInstance(Context theContext) {
        if (instance == null) {
            instance = new AnalyticsDatabaseHelper(theContext.getApplicationContext());
        }
        return instance;
    }
    /**
     * Drops only the cached reference, so the next getInstance call builds a new helper.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    private void closeDB() {
        SQLiteDatabase vDB = getReadableDatabase();
        if(vDB != null && vDB.isOpen()) {
            vDB.close();
        }
    }

    // SQLiteOpenHelper methods.

    @Override
    public void onCreate(SQLiteDatabase theDatabase) {
        // The tables are created in reference order: user, then account, then call, because
        // account refers to user and call refers to account.
        theDatabase.execSQL(CREATE_MISCDATA_TABLE);

        theDatabase.execSQL(CREATE_USER_TABLE);

        theDatabase.execSQL(CREATE_ACCOUNT_TABLE);

        theDatabase.execSQL(CREATE_CALL_TABLE);

        for(String vIndex : DB_INDEXES) {
            theDatabase.execSQL(vIndex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase theDatabase, int theOldVersion, int theNewVersion) {
        // Only logs the change; existing tables and data are left as they are.
        Log.w(LOG_TAG, "Upgrading database from version " + theOldVersion + " to " + theNewVersion);
    }

    //
    // ***** high edges methods *****
    //

    //
    // *** high edges MISC DATA table methods ***

    public String getValueFromDB(String theTable, String theColumnName, String theSelection, String[] theValue) {
        // Reads one column from the first matching row of any table. The result is "" when nothing
        // matches or the value is null.
        SQLiteDatabase vDB = this.getReadableDatabase();
        String[] vColumns = { theColumnName };
        Cursor vCur = null;
        String vRetVal = null;
        try {
            vCur = vDB.query(theTable, vColumns, theSelection, theValue, null, null, null);
            if (vCur != null && vCur.moveToFirst()) {
                vRetVal = vCur.getString(vCur.getColumnIndex(theColumnName));
            }
            closeCursor(vCur);
        }catch(Exception theEx) {
            // A failed query is reported as text starting with "error - " instead of an exception,
            // so callers must tell this apart from real data.
            vRetVal = "error - " + theEx.getMessage();
            Log.e(LOG_TAG, "getValueFromDB error - "
                    + "table=" + theTable + " columnName=" + theColumnName + " selection=" + theSelection
                    + " " + theEx.getMessage());
        }
        return vRetVal == null ? "" : vRetVal;
    }

    /**
     * Returns the value of the first miscData row with this name, or "" when there is none.
     */
    public String getMiscDataValue(String theMiscDataName) {
        SQLiteDatabase vDB = this.getReadableDatabase();
        String[] vColumns = { "value" };
        String[] vValues = { theMiscDataName };
        String vRetVal = null;
        Cursor vCur = vDB.query("miscData",
                                vColumns,
                                "name = ?",
                                vValues, null, null, null);
        if(vCur != null && vCur.moveToFirst()) {
            vRetVal = vCur.getString(vCur.getColumnIndex("value"));
        }
        closeCursor(vCur);
        return vRetVal == null ? "" : vRetVal;
    }

    /**
     * Works as an upsert: it updates every row with this name, and inserts a new row only when
     * none matched. The result is false only when that insert fails.
     */
    public boolean setMiscDataValue(String theMiscDataName, String theValue) {
        SQLiteDatabase vDB = this.getWritableDatabase();
        boolean vDataInsert = true;
        // update
        ContentValues vValues = new ContentValues();
        vValues.put("value", theValue);
        String whereClause = "name = ?";
        String[] whereArgs = { theMiscDataName };
        int vRowsAffected = vDB.update("miscData", vValues, whereClause, whereArgs);

        // On the insert path the name column is added to the same ContentValues, so the new row
        // gets both name and value.
        if(vRowsAffected == 0) {
            // insert
            vValues.put("name", theMiscDataName);
            long rowId = vDB.insert("miscData", null, vValues);
            vDataInsert = rowId != -1;
        }
        return vDataInsert;
    }

    /**
     * Increments a counter stored as text, for example "4" becomes "5".
     */
    public boolean incMiscDataValue(String theMiscDataName) {
        String vMiscData = getMiscDataValue(theMiscDataName);
        int vNewMiscDataValue = 1;
        // An absent entry (""), or a value that is not all digits such as "-2", restarts the count
        // at 1.
        if(!TextUtils.isEmpty(vMiscData) && TextUtils.isDigitsOnly(vMiscData)) {
            vNewMiscDataValue = Integer.parseInt(vMiscData) + 1;
        }
        return setMiscDataValue(theMiscDataName, String.valueOf(vNewMiscDataValue));
    }

    //
    // *** end of high edges MISC DATA table methods ***

    //
    // **** high edges ACCOUNT table methods ***

    public ArrayList<String> getAllAccountsNicks4User(String theUserName) {
        // Returns the user's account nicks built from the accountId column, or an empty list for a
        // null or empty user name.
        ArrayList<String> vRetLst;
        if(TextUtils.isEmpty(theUserName)) {
            vRetLst = new ArrayList<String>();
            Log.e(LOG_TAG, "getAllAccountsNicks4User error - userName is null or empty");
        } else {
            SQLiteDatabase vDB = this.getReadableDatabase();
            String[] vColumns = { "accountId" };
            String[] vValues = { theUserName };
            Cursor vCur = vDB.query("account",
                    vColumns,
                    "userName = ?",
                    vValues, null, null, null);
            vRetLst = new ArrayList<String>();
            if(vCur != null && vCur.moveToFirst()) {
                do{
                    String vAccNick = vCur.getString(vCur.getColumnIndex(vColumns[0]));
                    // The "acc_" prefix makes each entry a nick that getAccountId turns back into
                    // the number, for example accountId 3 gives "acc_3".
                    vRetLst.add("acc_" + vAccNick);
                }while(vCur.moveToNext());
            }
            closeCursor(vCur);
        }
        return vRetLst;
    }

    public AnalyticsDO getAccountDO(String theAccNick, String theUserName) {
        // The account row is created first, so a row is normally found. The method returns null
        // only when that insert failed or the input was rejected.
        insertUserAccountIfNotExist(theAccNick, theUserName);
        int vAccountId = getAccountId(theAccNick);
        SQLiteDatabase vDB = this.getReadableDatabase();
        String[] vSelectionArgs = { String.valueOf(vAccountId), theUserName };
        Cursor vCur = vDB.query("account",
                null,
                "accountId = ? AND userName = ?",
                vSelectionArgs, null, null, null);
        AnalyticsDO vAccountDO = getDOFromCursor(vCur);
        closeCursor(vCur);
        return vAccountDO;
    }

    /**
     * Creates the account row with all three counters at 0 if the (accountId, userName) pair is
     * missing. It returns true when the row already existed or was inserted, and false for an
     * empty nick or user name or a failed insert.
     */
    public boolean insertUserAccountIfNotExist(String theAccNick, String theUserName) {
        boolean vRetVal;
        if(printAccountError(theAccNick, theUserName, "insertUserAccountIfNotExist")) {
            vRetVal = false;
        } else {
            SQLiteDatabase vDB = this.getWritableDatabase();
            int accId = getAccountId(theAccNick);
            String[] t_columns = {
                    "accountId",
                    "userName",
            };

            String[] whereArgs = { String.valueOf(accId), theUserName };
            Cursor cur = vDB.query("account",
                    t_columns,
                    "accountId = ? and userName = ?",
                    whereArgs, null, null, null);
            // The row is inserted only when the lookup found no rows; a null cursor falls through
            // to the true branch.
            if(cur != null && cur.getCount() <= 0) {
                ContentValues vValues = new ContentValues();
                vValues.put("accountId", accId);
                vValues.put("userName", theUserName);
                vValues.put("failedRegistrations", 0);
                vValues.put("outgoingIms", 0);
                vValues.put("incomingIms", 0);
                long vRowId = vDB.insert("account", null, vValues);
                vRetVal = vRowId > -1;
            } else {
                vRetVal = true;
            }
            closeCursor(cur);
        }
        return vRetVal;
    }

    /**
     * Writes only the counters given as non-null and leaves the others unchanged. When no row
     * matched the key, it inserts a new row made of those counters plus the key columns.
     */
    private boolean updateUserAccount(String theAccNick, String theUserName,
                                      String theFailedRegistrations, String theOutgoingIms, String theIncomingIms) {
        boolean vRetVal;
        if(printAccountError(theAccNick, theUserName, "updateUserAccount")) {
            vRetVal = false;
        } else {
            SQLiteDatabase vDB = this.getWritableDatabase();
            ContentValues vValues = new ContentValues();
            if(theFailedRegistrations != null) {
                vValues.put("failedRegistrations", theFailedRegistrations);
            }
            if(theOutgoingIms != null) {
                vValues.put("outgoingIms", theOutgoingIms);
            }
            if(theIncomingIms != null) {
                vValues.put("incomingIms", theIncomingIms);
            }
            int accId = getAccountId(theAccNick);
            String[] whereArgs = { String.valueOf(accId), theUserName };
            // update
            int vRowsAffected = vDB.update("account", vValues,
                    "accountId = ? and userName = ?",
                    whereArgs);

            // The insert path reuses vValues, so only the non-null counters and the key are
            // written to the new row.
            if(vRowsAffected == 0) {
                // insert
                vValues.put("accountId", accId);
                vValues.put("userName", theUserName);
                long vRowId = vDB.insert("account", null, vValues);
                vRetVal = vRowId > -1;
            } else {
                vRetVal = true;
            }
        }
        return vRetVal;
    }
    public boolean deleteUserAccount(String theAccNick, String theUserName) {
        boolean vRetVal = false;
        if(!printAccountError(theAccNick, theUserName, "deleteUserAccount")) {
            SQLiteDatabase vDB = this.getWritableDatabase();
            int vAccountId = getAccountId(theAccNick);
            // The call rows for this account are removed before the account row itself, so no call
            // is left pointing at a deleted account.
            String[] whereArgs = { String.valueOf(vAccountId), theUserName };
            // delete calls for user account
            vDB.delete("call", "accountId = ? and userName = ?", whereArgs);
            // delete account
            int vDeletedAccount = vDB.delete("account",
                    "accountId = ? and userName = ?",
                    whereArgs);
            // The result reports only whether an account row was deleted; how many calls were
            // removed is not reported.
            vRetVal = vDeletedAccount > 0;
        }
        return vRetVal;
    }

    /**
     * These three wrappers differ only in the counter column they pass to incAccountSpecField.
     */
    public boolean incAccountFailedRegs(String theAccNick, String theUserName) {
        return incAccountSpecField(theAccNick, theUserName, "failedRegistrations");
    }
    public boolean incAccountOutgoingIMs(String theAccNick, String theUserName) {
        return incAccountSpecField(theAccNick, theUserName, "outgoingIms");
    }
    public boolean incAccountIncomingIMs(String theAccNick, String theUserName) {
        return incAccountSpecField(theAccNick, theUserName, "incomingIms");
    }

    /**
     * Reads the account through getAccountDO, which creates the row if it is missing, then
     * increments one counter and writes back only that column.
     */
    private boolean incAccountSpecField(String theAccNick, String theUserName, String theFieldName) {
        boolean vRetVal;
        AnalyticsDO vAccountDO = getAccountDO(theAccNick, theUserName);
        if(vAccountDO == null) {
            vRetVal = false;
        } else {
            String vValueStr = vAccountDO.getValue(theFieldName);
            int vValueInt = 1;
            // A stored "2" becomes "3". An empty or non-digit value is written as "1".
            if(!TextUtils.isEmpty(vValueStr) && TextUtils.isDigitsOnly(vValueStr)) {
                vValueInt = Integer.parseInt(vValueStr) + 1;
            }
            vValueStr = String.valueOf(vValueInt);
            // Only the three known counter names are accepted; any other field name returns false
            // without writing.
            if(TextUtils.equals(theFieldName, "failedRegistrations")) {
                vRetVal = updateUserAccount(theAccNick, theUserName, vValueStr, null, null);
            } else if(TextUtils.equals(theFieldName, "outgoingIms")) {
                vRetVal = updateUserAccount(theAccNick, theUserName, null, vValueStr, null);
            } else if(TextUtils.equals(theFieldName, "incomingIms")) {
                vRetVal = updateUserAccount(theAccNick, theUserName, null, null, vValueStr);
            } else {
                vRetVal = false;
            }
        }
        return vRetVal;
    }

    //
    // *** end of high edges ACCOUNT table methods ***

    // accepts either a plain numeric id or an "acc_<id>" nick
    private int getAccountId(String theAccNick) {
        // For example, "7" and "acc_7" both give 7, and "x7" gives -1.
        if(TextUtils.isDigitsOnly(theAccNick)) {
            return Integer.parseInt(theAccNick);
        } else if(!theAccNick.startsWith("acc_")) {
            return -1;
        } else {
            return Integer.parseInt(theAccNick.substring("acc_".length()));
        }
    }

    //
    // ***** end of high edges methods *****
    //

    //
    // **** high edges CALL table methods ***
    //

    public ArrayList<AnalyticsDO> getCallsBasic4User(String theUserName, Integer theLimitCallsNo) {
        // Returns up to the given number of calls for the user, each as an AnalyticsDO holding
        // only the six listed columns. An empty user name gives an empty list.
        ArrayList<AnalyticsDO> vRetLst;
        if(TextUtils.isEmpty(theUserName)) {
            Log.e(LOG_TAG, "getCallsBasic4User error, userName is null/empty");
            vRetLst = new ArrayList<AnalyticsDO>();
        } else {
            SQLiteDatabase vDB = this.getReadableDatabase();
            String[] vValues = { theUserName };
            String[] vColumns = {
                    "id",
                    "accountId",
                    "userName",
                    "videoOutCodec",
                    "videoInCodec",
                    "vqmReport"
            };
            // A null limit becomes a null LIMIT clause, so every matching call is returned.
            String vLimitStr = theLimitCallsNo != null ? String.valueOf(theLimitCallsNo) : null;
            Cursor vCur = vDB.query("call",
                    vColumns,
                    "username = ?",
                    vValues, null, null, null, vLimitStr);
            vRetLst = new ArrayList<AnalyticsDO>();
            if(vCur != null && vCur.moveToFirst()) {
                do{
                    vRetLst.add(getDOFromCursor(vCur));
                }while(vCur.moveToNext());
            }
            closeCursor(vCur);
        }
        return vRetLst;
    }
    /**
     * Looks the call up by the autoincrement id column, not by callId. It returns null when no row
     * matches.
     */
    public AnalyticsDO getCallDO(String theCallId) {
        SQLiteDatabase vDB = this.getReadableDatabase();
        String[] vSelectionArgs = { theCallId };
        Cursor vCur = vDB.query("call",
                null,
                "id = ?",
                vSelectionArgs, null, null, null);
        AnalyticsDO vCalllDO = getDOFromCursor(vCur);
        closeCursor(vCur);
        return vCalllDO;
    }

    /**
     * Requires an AnalyticsDO with non-empty accountId and userName. It returns true only when the
     * call row was inserted.
     */
    public boolean insertCall(AnalyticsDO theCallDO) {
        boolean vRetVal = false;
        if(theCallDO == null
                || TextUtils.isEmpty(theCallDO.getValue("accountId"))
                || TextUtils.isEmpty(theCallDO.getValue("userName"))) {
            Log.e(LOG_TAG, "insertCall error - callDO is null or no accountId or userName in callDO");
        } else {
            String vAccountId = theCallDO.getValue("accountId");
            // A nick such as "acc_5" is rewritten to "5" in the caller's own AnalyticsDO, so the
            // stored accountId matches the integer key in account.
            if(vAccountId.startsWith("acc_")) {
                vAccountId = String.valueOf(getAccountId(vAccountId));
                theCallDO.setValue("accountId", vAccountId);
            }
            String vUserName = theCallDO.getValue("userName");

            // insertUserAccountIfNotExist runs before the insert, so the call's account row exists
            // when the call row is added.
            SQLiteDatabase vDB = this.getWritableDatabase();
            // make sure the account row exists
            insertUserAccountIfNotExist(vAccountId, vUserName);
            // insert call
            ContentValues vValues = new ContentValues();
            // Each field name becomes a column name, so a field that is not a column of the call
            // table makes the insert fail, and the method then returns false.
            for(String theField : theCallDO.getFields()){
                String vValue = theCallDO.getValue(theField);
                vValues.put(theField, vValue);
            }
            long vRowId = vDB.insert("call", null, vValues);
            vRetVal = vRowId > -1;
        }
        return vRetVal;
    }

    /**
     * Sets all three counters to "0" on every account of the user; call rows are not touched.
     */
    public void resetUserAccData(String theUserName) {
        if(TextUtils.isEmpty(theUserName)) {
            Log.e(LOG_TAG, "resetAllUserData error - invalid userName");
        } else {
            SQLiteDatabase vDB = this.getReadableDatabase();
            ContentValues vValues = new ContentValues();
            vValues.put("failedRegistrations", "0");
            vValues.put("outgoingIms", "0");
            vValues.put("incomingIms", "0");

            String[] whereArgs = {theUserName};
            vDB.update("account", vValues,
                    "userName = ?",
                    whereArgs);
        }
    }

    /**
     * Removes every call of the user across all of that user's accounts; the account rows remain.
     */
    public void deleteAllUserCalls(String theUserName) {
        if(TextUtils.isEmpty(theUserName)) {
            Log.e(LOG_TAG, "deleteAllUserCalls error - invalid userName");
        } else {
            SQLiteDatabase vDB = this.getWritableDatabase();
            String[] vSelectionArgs = { theUserName };
            vDB.delete("call",
                    "userName = ?",
                    vSelectionArgs);
        }
    }

    //
    // *** end of high edges CALLS table methods ***
    //

    //
    // ***** helper methods *****
    //

    private boolean printAccountError(String theAccNick, String theUserName, String theMethodName) {
        // Returns true when the input is invalid, meaning a null or empty user name or nick, and
        // logs the calling method's name. Callers skip their work when it returns true.
        boolean vRetVal;
        if(TextUtils.isEmpty(theUserName) || TextUtils.isEmpty(theAccNick)) {
            Log.e(LOG_TAG, theMethodName + " error, invalid userName or accNick");
            vRetVal = true;
        } else {
            vRetVal = false;
        }
        return vRetVal;
    }

    private AnalyticsDO getDOFromCursor(Cursor theCur) {
        AnalyticsDO vRetVal;
        // A cursor that has not been moved yet is moved to its first row. A cursor already on a
        // row is read where it stands, which lets getCallsBasic4User call this once for each row
        // it steps through. An empty result gives null.
        if(theCur == null || (theCur.getPosition() == -1 && !theCur.moveToFirst())) {
            vRetVal = null;
        } else {
            vRetVal = new AnalyticsDO();
            for (int i = 0; i < theCur.getColumnCount(); i++) {
                String vColName = theCur.getColumnName(i);
                // Every column is read as a string, so numeric columns such as id and accountId
                // come back as text.
                String vColValue = theCur.getString(i);
                vRetVal.setValue(vColName, vColValue);
            }
        }
        return vRetVal;
    }

    private void closeCursor(Cursor theCursor) {
        // Closing happens only when the cursor exists and is still open, so a null or already
        // closed cursor is passed over.
        if(theCursor != null && !theCursor.isClosed()) {
            theCursor.close();
        }
    }
}
