/*
 * Holds the column names, MIME types and content URI of the call-log table that CallLogDBHelper
 * creates, queries and migrates. The URI is built on first request from the authority that
 * CommLogConstants supplies, and is then reused. Every name here is also the SQL column name, so
 * renaming one changes the schema and the upgrade steps that refer to it.
 */
package com.lanvino.common.controller.commlog.db;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.commlog.CommLogConstants;

public class CallLogColumns implements BaseColumns
{
    /**
     * CallLogDBHelper.getType returns this for the whole-table Uri. It returns CONTENT_ITEM_TYPE
     * for a single-row Uri ending in a numeric id.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.google.commlog";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.google.commlog";

    /**
     * getContentUri fills this on first use and keeps it for the process, so the authority from
     * the first Context passed in holds for every later call.
     */
    private static Uri CONTENT_URI = null;

    public static Uri getContentUri(@NonNull Context context)
    {
        if (CONTENT_URI == null)
            CONTENT_URI = Uri.parse("content://" + CommLogConstants.getAuthority(context) + "/commlogs");
        return CONTENT_URI;
    }

    private CallLogColumns()
    {
    }

    /**
     * Each constant must match a column created in CallLogDBHelper.onCreate and listed in its
     * projection map; otherwise queries naming it fail.
     */
    public static final String COMMLOGS_CONTACT_ID = "commlog_contact_id";
    public static final String NAME = "name";
    public static final String NUMBER = "number";
    public static final String NUMBER_TYPE = "number_type";
    public static final String DURATION = "duration";
    public static final String DTIME = "dtime";
    public static final String DATE = "date";
    public static final String TIME = "time";
    public static final String ACTION = "action";
    public static final String TRANSFER = "transfer";
    public static final String CALLSTATUS = "callstat";
    public static final String NEW = "newlog";
    public static final String ACCOUNT = "account";
    public static final String RECORDING_FILE = "recording_file";
    public static final String FORWARDED_TO = "forwarded_to";
    public static final String ACCOUNT_DOMAIN = "account_domain";
    public static final String ACCOUNT_USERNAME = "account_username";
    public static final String REMOTE_ACCOUNT_HOST = "remote_host";
    public static final String USER = "user";
    public static final String REMOTE_NAME = "remote_name";
    
    // Sorts by date, descending
    public static final String DEFAULT_SORT_ORDER = DTIME + " DESC";
}
