/*
 * Reads stored account rows from a local SQLite table and turns each into an Account plus a map of
 * GUI visibilities keyed by element name. The constructor opens the database through the nested
 * SQLiteOpenHelper subclass. That subclass builds the current table for a new file, or alters an
 * older one step by step, version by version. getAllAccounts walks every row and passes each to
 * constructAccountUsingDb. That method seeds an AccountDb from the branding's generic SIP or XMPP
 * template, lays every non-null column over it, and rejects rows missing a required name or
 * domain. No method here inserts or updates rows; deleteDatabase closes the helper and removes the
 * whole file.
 */
package com.lanvino.common.controller.settings_old.upgrade;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvino.common.controller.settings_old.Account;
import com.lanvino.common.controller.settings_old.EAccSetting;
import com.lanvino.common.controller.settings_old.branding.Branding;
import com.lanvino.common.controller.settings_old.branding.EAccTemplateType;
import com.lanvino.common.controller.settings_old.branding.EAccountType;
import com.lanvino.common.controller.settings_old.branding.EDialPlanElem;
import com.lanvino.common.controller.settings_old.branding.EEncryptAudio;
import com.lanvino.common.controller.settings_old.branding.EGuiVisibility;
import com.lanvino.common.controller.settings_old.branding.ESipTransportType;
import com.lanvino.common.controller.settings_old.gui.EGuiElement;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one writable database handle open from construction until close or deleteDatabase, plus
 * the branding that seeds every AccountDb; callers construct it, read through getAllAccounts, then
 * call one of those two.
 */
public class AccountsDbHelper
{
    private static final String LOG_TAG = "AccountsDbHelper";
    
    /**
     * Every query and schema statement names this table; onCreate and each upgrade step build it,
     * and the destructive branch of onUpgrade drops it by this name.
     */
    private static final String ACCOUNTS_TABLE_NAME = "accounts2";
    /**
     * The helper opens this file and deleteDatabase removes it by the same constant, so both
     * always refer to the same database file.
     */
    private static final String DATABASE_NAME = "com.lanvino.db2";  
    /**
     * Handed to SQLiteOpenHelper; an existing file with a lower stored version runs onUpgrade on
     * first open. onUpgrade accepts only old versions 1 to 7 for in-place migration, so with the
     * value 8 an installed version 7 file is altered, while a version 8 file opens untouched.
     */
    private static final int DATABASE_VERSION = 8;
    
    /**
     * Column names are these string values, not the constant names; onCreate, the upgrade steps
     * and the reader all reach them only through the constants. Nickname is the primary key, so at
     * most one row exists per nickname, and the reader rejects a row unless nickname, display
     * name, user name and domain are all non-null.
     */
    public static final String DB_NICKNAME = "nickname";
    public static final String DB_DISPLAY_NAME = "display_name";
    public static final String DB_USER_NAME = "user_name";
    public static final String DB_PASSWORD = "password";
    public static final String DB_DOMAIN = "domain";
    public static final String DB_OUTBOUND_PROXY = "outbound_proxy";
    public static final String DB_AUTHORIZATION_USER = "authorization_user"; //authname
    public static final String DB_VOICEMAIL_NUMBER = "vm_number";   
    /**
     * Boolean settings are stored as INTEGER and read back as non-zero-is-true, so a stored 2
     * reads as true just like 1.
     */
    public static final String DB_USE_GLOBAL_IP = "use_globalip";
    public static final String DB_USE_GLOBAL_IP_3G = "use_globalip_3g";
    /**
     * Registration interval and the two keep-alive columns below are read as plain ints with no
     * range check.
     */
    public static final String DB_REGISTRATION_INTERVAL = "registration_interval";
    public static final String DB_IS_ENABLED = "is_enabled";
    public static final String DB_USE_SINGLE_REGISTER = "use_single_register";
    /**
     * Holds the ordinal of ESipTransportType, and the encrypt-audio column the ordinal of
     * EEncryptAudio; the reader indexes values() with the number, so 1 selects the second constant
     * and a number at or beyond the enum size throws ArrayIndexOutOfBoundsException.
     */
    public static final String DB_SIP_TRANSPORT = "sip_transport";
    public static final String DB_ENCRYPT_AUDIO = "encrypt_audio";
    public static final String DB_USE_TELURI = "use_teluri";         
    public static final String DB_REGISTER_FOR_INCOMING = "register_for_incoming";         
    public static final String DB_UDP_KEEPALIVE = "udp_keepalive";
    public static final String DB_UDP_KEEPALIVE_3G = "udp_keepalive_3g";

    /**
     * Eight dial-plan rules, each three TEXT columns: a match pattern, a prefix to remove and a
     * prefix to add. Rules 1 to 3 are never added by an upgrade step, rule 4 arrives with the step
     * to version 3 and rules 5 to 8 with the step to version 8; the reader folds each triple into
     * one DialPlanN setting.
     */
    public static final String DB_DP_MATCH_1 = "dp_match_1";
    public static final String DB_DP_REMOVE_PREFIX_1 = "dp_remove_prefix_1";
    public static final String DB_DP_ADD_PREFIX_1 = "dp_add_prefix_1";
    public static final String DB_DP_MATCH_2 = "dp_match_2";
    public static final String DB_DP_REMOVE_PREFIX_2 = "dp_remove_prefix_2";
    public static final String DB_DP_ADD_PREFIX_2 = "dp_add_prefix_2";
    public static final String DB_DP_MATCH_3 = "dp_match_3";
    public static final String DB_DP_REMOVE_PREFIX_3 = "dp_remove_prefix_3";
    public static final String DB_DP_ADD_PREFIX_3 = "dp_add_prefix_3";
    public static final String DB_DP_MATCH_4 = "dp_match_4";
    public static final String DB_DP_REMOVE_PREFIX_4 = "dp_remove_prefix_4";
    public static final String DB_DP_ADD_PREFIX_4 = "dp_add_prefix_4";
    public static final String DB_DP_MATCH_5 = "dp_match_5";
    public static final String DB_DP_REMOVE_PREFIX_5 = "dp_remove_prefix_5";
    public static final String DB_DP_ADD_PREFIX_5 = "dp_add_prefix_5";
    public static final String DB_DP_MATCH_6 = "dp_match_6";
    public static final String DB_DP_REMOVE_PREFIX_6 = "dp_remove_prefix_6";
    public static final String DB_DP_ADD_PREFIX_6 = "dp_add_prefix_6";
    public static final String DB_DP_MATCH_7 = "dp_match_7";
    public static final String DB_DP_REMOVE_PREFIX_7 = "dp_remove_prefix_7";
    public static final String DB_DP_ADD_PREFIX_7 = "dp_add_prefix_7";
    public static final String DB_DP_MATCH_8 = "dp_match_8";
    public static final String DB_DP_REMOVE_PREFIX_8 = "dp_remove_prefix_8";
    public static final String DB_DP_ADD_PREFIX_8 = "dp_add_prefix_8";
    
    //version 4
    public static final String DB_IS_XMPP = "is_xmpp";
    /**
     * With the is_xmpp column above, these come in the step to version 4; the resource is nullable
     * TEXT, while priority and keep-alive are NOT NULL with default 0 on upgraded tables. is_xmpp
     * also decides which template a row is built from.
     */
    public static final String DB_XMPP_RESOURCE = "xmpp_resource";
    public static final String DB_XMPP_PRIORITY = "xmpp_priority";
    public static final String DB_XMPP_KEEPALIVE = "xmpp_keepalive";

    //version 7
    public static final String DB_IS_SMS = "is_sms";
    /**
     * Added, together with is_sms above, by the step to version 7 as NOT NULL DEFAULT 0, so rows
     * that existed before that step read all these flags as false.
     */
    public static final String DB_IS_PRESENCE = "is_presence";
    public static final String DB_IS_PRESENCE_AGENT = "is_presence_agent";
    public static final String DB_IS_PRESENCE_PUPLISH = "is_presence_publish";
    
    /**
     * Visibility columns: each holds the ordinal of one EGuiVisibility constant for a single
     * settings field. Tables built by onCreate leave them nullable, so an unset value keeps the
     * template's visibility, but upgraded tables fill them with 0.
     */
    public static final String DB_ACCOUNT_NAME_VIS = "account_name_vis";
    public static final String DB_DISPLAY_NAME_VIS = "display_name_vis";
    public static final String DB_USER_NAME_VIS = "user_name_vis";
    public static final String DB_PASSWORD_VIS = "password_vis";
    public static final String DB_DOMAIN_VIS = "domain_vis";
    public static final String DB_OUTBOUND_PROXY_VIS = "outboung_proxy_vis";
    public static final String DB_AUTHORIZATION_NAME_VIS = "authorization_name_vis"; //authname
    public static final String DB_VOICE_MAIL_NUMBER_VIS = "voice_mail_number_vis";   
    public static final String DB_GLOBAL_IP_VIS = "global_ip_vis";
    public static final String DB_GLOBAL_IP_3G_VIS = "global_ip_3g_vis";
    public static final String DB_SIP_TRANSPORT_VIS = "sip_transport_vis";
    public static final String DB_ENCRYPT_AUDIO_VIS = "encrypt_audio_vis";
    public static final String DB_INCOMING_CALLS_VIS = "incoming_calls_vis";
    public static final String DB_SINGLE_REGISTER_VIS = "single_register_vis";
    public static final String DB_REFRESH_INTERVAL_VIS = "refresh_interval_vis";
    public static final String DB_USE_TEL_URI_VIS = "use_tel_uri_vis";
    public static final String DB_WIFI_INTERVAL_VIS = "wifi_interval_vis";
    public static final String DB_3G_INTERVAL_VIS = "three_g_interval_vis";
    
    /**
     * Per-field visibilities for the eight dial-plan rules, in the same order as the rule text
     * columns; rules 1 to 3 come in the step to version 2, rule 4 in the step to version 3 and
     * rules 5 to 8 in the step to version 8.
     */
    public static final String DB_DP_MATCH_1_VIS = "dp_match_1_vis";
    public static final String DB_DP_REMOVE_PREFIX_1_VIS = "dp_remove_prefix_1_vis";
    public static final String DB_DP_ADD_PREFIX_1_VIS = "dp_add_prefix_1_vis";
    public static final String DB_DP_MATCH_2_VIS = "dp_match_2_vis";
    public static final String DB_DP_REMOVE_PREFIX_2_VIS = "dp_remove_prefix_2_vis";
    public static final String DB_DP_ADD_PREFIX_2_VIS = "dp_add_prefix_2_vis";
    public static final String DB_DP_MATCH_3_VIS = "dp_match_3_vis";
    public static final String DB_DP_REMOVE_PREFIX_3_VIS = "dp_remove_prefix_3_vis";
    public static final String DB_DP_ADD_PREFIX_3_VIS = "dp_add_prefix_3_vis";
    public static final String DB_DP_MATCH_4_VIS = "dp_match_4_vis";
    public static final String DB_DP_REMOVE_PREFIX_4_VIS = "dp_remove_prefix_4_vis";
    public static final String DB_DP_ADD_PREFIX_4_VIS = "dp_add_prefix_4_vis";
    public static final String DB_DP_MATCH_5_VIS = "dp_match_5_vis";
    public static final String DB_DP_REMOVE_PREFIX_5_VIS = "dp_remove_prefix_5_vis";
    public static final String DB_DP_ADD_PREFIX_5_VIS = "dp_add_prefix_5_vis";
    public static final String DB_DP_MATCH_6_VIS = "dp_match_6_vis";
    public static final String DB_DP_REMOVE_PREFIX_6_VIS = "dp_remove_prefix_6_vis";
    public static final String DB_DP_ADD_PREFIX_6_VIS = "dp_add_prefix_6_vis";
    public static final String DB_DP_MATCH_7_VIS = "dp_match_7_vis";
    public static final String DB_DP_REMOVE_PREFIX_7_VIS = "dp_remove_prefix_7_vis";
    public static final String DB_DP_ADD_PREFIX_7_VIS = "dp_add_prefix_7_vis";
    public static final String DB_DP_MATCH_8_VIS = "dp_match_8_vis";
    public static final String DB_DP_REMOVE_PREFIX_8_VIS = "dp_remove_prefix_8_vis";
    public static final String DB_DP_ADD_PREFIX_8_VIS = "dp_add_prefix_8_vis";
    
    /**
     * Visibility of whole groups of fields rather than single fields, read under the group names
     * such as UserDetails; all three come in the step to version 2.
     */
    public static final String DB_USER_DETAILS_CATEG_VIS = "user_details_categ_vis";
    public static final String DB_SERVER_DETAILS_CATEG_VIS = "server_details_categ_vis";
    public static final String DB_ADDITIONAL_CATEG_VIS = "additional_categ_vis";
    
    /**
     * Visibility of the advanced account screen and of its categories, also added by the step to
     * version 2 and read under keys such as AccountAdvanced and TravStrategy.
     */
    public static final String DB_ACCOUNT_ADVANCED_SCREEN_VIS = "account_advanced_screen_vis";
    public static final String DB_TRAV_STRATEGY_CATEG_VIS = "trav_strategy_categ_vis";
    public static final String DB_TRANSPORT_SECURTY_CATEG_VIS = "transp_secur_categ_vis";
    public static final String DB_SIP_REGISTRATION_CATEG_VIS = "sip_registr_categ_vis";
    public static final String DB_URI_FORMAT_CATEG_VIS = "uri_format_categ_vis";
    public static final String DB_UDP_KEEP_ALIVE_CATEG_VIS = "udp_keep_alive_categ_vis";
    
    
    
    //version 2
    public static final String DB_PST_NUMBER_SCREEN_VIS = "pst_number_screen_vis";
    /**
     * Per-rule category visibilities; they follow the rule text columns, arriving for rules 1 to 3
     * in the step to version 2, rule 4 in the step to version 3 and rules 5 to 8 in the step to
     * version 8.
     */
    public static final String DB_RULE_1_CATEG_VIS = "dp_rule_1_categ_vis";
    public static final String DB_RULE_2_CATEG_VIS = "dp_rule_2_categ_vis";
    public static final String DB_RULE_3_CATEG_VIS = "dp_rule_3_categ_vis";
    
    //version 3
    public static final String DB_RULE_4_CATEG_VIS = "dp_rule_4_categ_vis";
    
    /**
     * Ordinal of EAccTemplateType; the step to version 2 adds it as NOT NULL DEFAULT 0, so rows
     * from before that step read the first template type.
     */
    public static final String DB_ACCOUNT_TEMPLATE_TYPE = "account_template_type";
    
    /**
     * Four more visibility columns, likewise created by the step to version 2 and read only when
     * they hold a value.
     */
    public static final String DB_PHYTTER_POINTS_VIS = "phytter_points_vis";
    public static final String DB_SIGN_UP_FOR_NEW_ACCOUNT_VIS = "sign_up_for_new_account_vis";    
    public static final String DB_PHYTTER_SETTINGS_VIS = "phytter_settings_vis";
    public static final String DB_PURCHASE_PHYTTER_POINTS_VIS = "purchase_phytter_points_vis";
    
    // version 8
    public static final String DB_RULE_5_CATEG_VIS = "dp_rule_5_categ_vis";
    public static final String DB_RULE_6_CATEG_VIS = "dp_rule_6_categ_vis";
    public static final String DB_RULE_7_CATEG_VIS = "dp_rule_7_categ_vis";
    public static final String DB_RULE_8_CATEG_VIS = "dp_rule_8_categ_vis";
    
    /**
     * Used to reach the application context for the helper and to delete the database file.
     */
    private Context mContext;
    /**
     * Writable handle fetched once in the constructor and used by every query; close() closes it.
     */
    private SQLiteDatabase mSqliteDb;
    /**
     * Owns the open database and the schema callbacks; deleteDatabase closes it before removing
     * the file.
     */
    private DatabaseHelper mDbHelper;
    /**
     * Supplies the generic SIP or XMPP template that seeds each AccountDb before stored values are
     * laid over it.
     */
    private Branding mBranding;
    
    /**
     * Opens (or creates) the database.
     */
    public AccountsDbHelper(Context context, Branding branding) {
        mContext = context;
        // The helper gets the application context, so it does not keep a reference to whatever
        // shorter-lived context the caller passed in.
        mDbHelper = new DatabaseHelper(mContext.getApplicationContext());
        // SQLiteOpenHelper runs onCreate for a missing file or onUpgrade for an older version
        // inside this call, so any schema migration happens in this constructor, on the calling
        // thread, and its exceptions surface from here.
        mSqliteDb = mDbHelper.getWritableDatabase();
        mBranding = branding;
    }
    
    /**
     * Closes only the database handle; the helper itself is not closed here, unlike in
     * deleteDatabase.
     */
    public void close() {
    	mSqliteDb.close();
    }
    
    /**
     * Result for one row: the account settings and a visibility map keyed by element name. It is
     * an inner class because its constructor reads mBranding from the enclosing helper, so it can
     * only be created through an AccountsDbHelper instance.
     */
    public class AccountDb {
        public Account account;
        public Map<String, EGuiVisibility> visibilities;
        
        /**
         * Seeds both parts from the branding's generic template for the given type: the account
         * from the template, and the map from the template's edit visibilities, re-keyed from
         * EGuiElement to its name string so that constructAccountUsingDb can overwrite entries
         * with plain string keys.
         */
        public AccountDb(EAccountType type) {
            account = new Account(mBranding.getGenericTemplate(type));
            visibilities = new HashMap<String, EGuiVisibility>();
            Map<EGuiElement, EGuiVisibility> templateVisibilities = mBranding.getGenericTemplate(type).getVisibilitiesForEdit();
            // A string key put later by constructAccountUsingDb replaces a template entry only
            // when it equals that element's name; any other string adds a separate entry and
            // leaves the template's one as it was.
            for(Map.Entry<EGuiElement, EGuiVisibility> entry : templateVisibilities.entrySet()) {
                visibilities.put(entry.getKey().getName(), entry.getValue());
            }
        }
    } 
    
    /**
     * Reads every row of the table in cursor order, with no selection or sort, and returns the
     * accounts built from them. Rows that constructAccountUsingDb rejects are left out, so the
     * list can be shorter than the row count, and it is empty for an empty table or a query that
     * fails.
     */
    public ArrayList<AccountDb> getAllAccounts() {        
        ArrayList<AccountDb> outList = new ArrayList<AccountDb>();
        Cursor cursor = null;
        
        try {
        	cursor = mSqliteDb.query(ACCOUNTS_TABLE_NAME, null, null, null, null, null, null);
        	// The loop runs exactly getCount times with one moveToNext per pass, so the cursor is
        	// never tested for after-last; with zero rows moveToFirst finds nothing and the loop
        	// body never runs.
        	int numRows = cursor.getCount();

        	cursor.moveToFirst();
        	for (int i = 0; i < numRows; i++) {
        		AccountDb candidate = constructAccountUsingDb(cursor);
        		if (candidate != null) {
        			outList.add(candidate);
        		}
        		cursor.moveToNext();
        	}
        } catch (SQLException e) {
        	Log.e(LOG_TAG, "Unable to query accounts " + e.toString());
        } finally {
        	// The cursor is null only when the query itself threw; otherwise it is closed on every
        	// path out of the try.
        	if (cursor != null) {
        		cursor.close();
        	}
        }
        
        return outList;
    }
    
    /**
     * SQLiteOpenHelper subclass that owns the schema; it is static and uses only the class's
     * static constants, so it keeps no reference to an AccountsDbHelper.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper 
    { 
        DatabaseHelper(Context context) {
            // The null argument selects the default cursor factory; DATABASE_VERSION decides
            // whether onCreate or onUpgrade runs when the database is opened.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Builds the full current schema in one statement for a new file, including every column
         * that any upgrade step adds. Unlike the upgrade steps, these columns carry no NOT NULL or
         * default, so a value never written reads back as null and the reader keeps the template's
         * value for it.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Column order here holds only for new files; SQLite appends columns added by ALTER
            // TABLE at the end, in step order, so code must find columns by name, as the reader
            // does through ContentValues, rather than by position.
            db.execSQL("CREATE TABLE " + ACCOUNTS_TABLE_NAME + " ("
                    + DB_NICKNAME + " TEXT PRIMARY KEY,"
                    + DB_DISPLAY_NAME + " TEXT,"
                    + DB_USER_NAME + " TEXT,"
                    + DB_PASSWORD + " TEXT,"
                    + DB_DOMAIN + " TEXT,"    
                    + DB_OUTBOUND_PROXY + " TEXT,"
                    + DB_AUTHORIZATION_USER + " TEXT,"
                    + DB_VOICEMAIL_NUMBER + " TEXT,"
                    + DB_USE_GLOBAL_IP + " INTEGER,"
                    + DB_USE_GLOBAL_IP_3G + " INTEGER,"
                    + DB_REGISTRATION_INTERVAL + " INTEGER,"
                    + DB_IS_ENABLED + " INTEGER,"
                    + DB_USE_SINGLE_REGISTER + " INTEGER,"
                    + DB_SIP_TRANSPORT + " INTEGER,"
                    + DB_ENCRYPT_AUDIO + " INTEGER,"
                    + DB_USE_TELURI + " INTEGER,"
                    + DB_REGISTER_FOR_INCOMING + " INTEGER,"
                    + DB_UDP_KEEPALIVE + " INTEGER,"
                    + DB_UDP_KEEPALIVE_3G + " INTEGER,"
                    + DB_DP_MATCH_1 + " TEXT,"
                    + DB_DP_REMOVE_PREFIX_1 + " TEXT,"
                    + DB_DP_ADD_PREFIX_1 + " TEXT,"
                    + DB_DP_MATCH_2 + " TEXT,"
                    + DB_DP_REMOVE_PREFIX_2 + " TEXT,"
                    + DB_DP_ADD_PREFIX_2 + " TEXT,"
                    + DB_DP_MATCH_3 + " TEXT,"
                    + DB_DP_REMOVE_PREFIX_3 + " TEXT,"
                    + DB_DP_ADD_PREFIX_3 + " TEXT,"
                    + DB_DP_MATCH_4 + " TEXT,"
                    + DB_DP_REMOVE_PREFIX_4 + " TEXT,"
                    + DB_DP_ADD_PREFIX_4 + " TEXT,"
                    + DB_DP_MATCH_5 + " TEXT,"
                    + DB_DP_REMOVE_PREFIX_5 + " TEXT,"
                    + DB_DP_ADD_PREFIX_5 + " TEXT,"                    
                    + DB_DP_MATCH_6 + " TEXT,"
                    + DB_DP_REMOVE_PREFIX_6 + " TEXT,"
                    + DB_DP_ADD_PREFIX_6 + " TEXT,"
                    + DB_DP_MATCH_7 + " TEXT,"
                    + DB_DP_REMOVE_PREFIX_7 + " TEXT,"
                    + DB_DP_ADD_PREFIX_7 + " TEXT,"
                    + DB_DP_MATCH_8 + " TEXT,"
                    + DB_DP_REMOVE_PREFIX_8 + " TEXT,"
                    + DB_DP_ADD_PREFIX_8 + " TEXT,"
                    + DB_IS_XMPP + " INTEGER,"
                    + DB_XMPP_RESOURCE + " TEXT,"
                    + DB_XMPP_PRIORITY + " INTEGER,"
                    + DB_XMPP_KEEPALIVE + " INTEGER,"
                    + DB_IS_SMS + " INTEGER,"
                    + DB_IS_PRESENCE + " INTEGER,"
                    + DB_IS_PRESENCE_AGENT + " INTEGER,"                    
                    + DB_ACCOUNT_NAME_VIS + " INTEGER,"
                    + DB_DISPLAY_NAME_VIS + " INTEGER,"
                    + DB_USER_NAME_VIS + " INTEGER,"
                    + DB_PASSWORD_VIS + " INTEGER,"
                    + DB_DOMAIN_VIS + " INTEGER,"    
                    + DB_OUTBOUND_PROXY_VIS + " INTEGER,"
                    + DB_AUTHORIZATION_NAME_VIS + " INTEGER,"
                    + DB_VOICE_MAIL_NUMBER_VIS + " INTEGER,"
                    + DB_GLOBAL_IP_VIS + " INTEGER,"
                    + DB_GLOBAL_IP_3G_VIS + " INTEGER,"
                    + DB_SIP_TRANSPORT_VIS + " INTEGER,"
                    + DB_ENCRYPT_AUDIO_VIS + " INTEGER,"
                    + DB_INCOMING_CALLS_VIS + " INTEGER,"
                    + DB_SINGLE_REGISTER_VIS + " INTEGER,"
                    + DB_REFRESH_INTERVAL_VIS + " INTEGER,"
                    + DB_USE_TEL_URI_VIS + " INTEGER,"
                    + DB_WIFI_INTERVAL_VIS + " INTEGER,"
                    + DB_3G_INTERVAL_VIS + " INTEGER,"
                    + DB_DP_MATCH_1_VIS + " INTEGER,"
                    + DB_DP_REMOVE_PREFIX_1_VIS + " INTEGER,"
                    + DB_DP_ADD_PREFIX_1_VIS + " INTEGER,"
                    + DB_DP_MATCH_2_VIS + " INTEGER,"
                    + DB_DP_REMOVE_PREFIX_2_VIS + " INTEGER,"
                    + DB_DP_ADD_PREFIX_2_VIS + " INTEGER,"
                    + DB_DP_MATCH_3_VIS + " INTEGER,"
                    + DB_DP_REMOVE_PREFIX_3_VIS + " INTEGER,"
                    + DB_DP_ADD_PREFIX_3_VIS + " INTEGER,"
                    + DB_DP_MATCH_4_VIS + " INTEGER,"
                    + DB_DP_REMOVE_PREFIX_4_VIS + " INTEGER,"
                    + DB_DP_ADD_PREFIX_4_VIS + " INTEGER,"
                    + DB_DP_MATCH_5_VIS + " INTEGER,"
                    + DB_DP_REMOVE_PREFIX_5_VIS + " INTEGER,"
                    + DB_DP_ADD_PREFIX_5_VIS + " INTEGER,"
                    + DB_DP_MATCH_6_VIS + " INTEGER,"
                    + DB_DP_REMOVE_PREFIX_6_VIS + " INTEGER,"
                    + DB_DP_ADD_PREFIX_6_VIS + " INTEGER,"
                    + DB_DP_MATCH_7_VIS + " INTEGER,"
                    + DB_DP_REMOVE_PREFIX_7_VIS + " INTEGER,"
                    + DB_DP_ADD_PREFIX_7_VIS + " INTEGER,"
                    + DB_DP_MATCH_8_VIS + " INTEGER,"
                    + DB_DP_REMOVE_PREFIX_8_VIS + " INTEGER,"
                    + DB_DP_ADD_PREFIX_8_VIS + " INTEGER,"   
                    + DB_USER_DETAILS_CATEG_VIS + " INTEGER,"
                    + DB_SERVER_DETAILS_CATEG_VIS + " INTEGER,"
                    + DB_ADDITIONAL_CATEG_VIS + " INTEGER,"
                    + DB_ACCOUNT_ADVANCED_SCREEN_VIS + " INTEGER,"
                    + DB_TRAV_STRATEGY_CATEG_VIS + " INTEGER,"
                    + DB_TRANSPORT_SECURTY_CATEG_VIS + " INTEGER,"
                    + DB_SIP_REGISTRATION_CATEG_VIS + " INTEGER,"
                    + DB_URI_FORMAT_CATEG_VIS + " INTEGER,"
                    + DB_UDP_KEEP_ALIVE_CATEG_VIS + " INTEGER,"
                    + DB_PST_NUMBER_SCREEN_VIS + " INTEGER,"
                    + DB_RULE_1_CATEG_VIS + " INTEGER,"
                    + DB_RULE_2_CATEG_VIS + " INTEGER,"
                    + DB_RULE_3_CATEG_VIS + " INTEGER,"
                    + DB_RULE_4_CATEG_VIS + " INTEGER,"
                    + DB_RULE_5_CATEG_VIS + " INTEGER,"
                    + DB_RULE_6_CATEG_VIS + " INTEGER,"
                    + DB_RULE_7_CATEG_VIS + " INTEGER,"
                    + DB_RULE_8_CATEG_VIS + " INTEGER,"
                    + DB_ACCOUNT_TEMPLATE_TYPE + " INTEGER,"
                    + DB_PHYTTER_POINTS_VIS + " INTEGER,"
                    + DB_SIGN_UP_FOR_NEW_ACCOUNT_VIS + " INTEGER,"
                    + DB_PHYTTER_SETTINGS_VIS + " INTEGER,"
                    + DB_PURCHASE_PHYTTER_POINTS_VIS + " INTEGER"                    
                    + ");");
        }

        /**
         * Migrates in place when the stored version is 1 to 7 and the target is 2 to 8; any other
         * pair, such as a stored 8 meeting a target of 9, drops the table and recreates it, losing
         * every account. SQLiteOpenHelper runs this inside a transaction and records newVersion
         * only when it returns normally, so a failing ALTER leaves the old version in place.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The accepted pairs are spelled out one by one. Equal versions never arrive, because
            // SQLiteOpenHelper calls onUpgrade only when the stored version is lower than the
            // requested one.
            if( ((1 == oldVersion) || (2 == oldVersion) || (3 == oldVersion)
                    || (4 == oldVersion) || (5 == oldVersion) || (6 == oldVersion)
                    || (7 == oldVersion) )
                    && 
                    ((2 == newVersion) || (3 == newVersion) || (4 == newVersion)
                        || (5 == newVersion) || (6 == newVersion) || (7 == newVersion)
                        || (8 == newVersion) )
                    )
            {
                // Steps run in ascending order, each one advancing oldVersion so that the next
                // block's check passes. For example, old 3 to new 8 skips the first two blocks,
                // runs 3 to 4, the empty 4 to 5 and 5 to 6, then 6 to 7 and 7 to 8. Each block
                // also requires newVersion to reach its target, so old 1 to new 3 stops after the
                // step to 3.
                if( (1 == oldVersion) && (newVersion >= 2) )
                {
                    Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to 2"
                            + ", which should preserve old data");       

                    upgradeFormVer1ToVer2(db);


                    // Advancing the local copy is what lets the following block fire; without it a
                    // version 1 database would receive only the version 2 columns.
                    oldVersion = 2;
                }

                if( (2 == oldVersion) && (newVersion >= 3) )
                {
                    Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to 3"
                            + ", which should preserve old data");     

                    upgradeFormVer2ToVer3(db);

                    oldVersion = 3;
                }
              
                if( (3 == oldVersion) && (newVersion >= 4) )
                {
                    Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to 3"
                            + ", which should preserve old data");       

                    upgradeFormVer3ToVer4(db);

                    oldVersion = 4;
                }

                if( (4 == oldVersion) && (newVersion >= 5) )
                {
                    Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to "
                            + newVersion
                            + ", which should preserve old data");       

                    upgradeFormVer4ToVer5(db);

                    oldVersion = 5;
                }

                if( (5 == oldVersion) && (newVersion >= 6) )
                {
                    Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to "
                            + newVersion
                            + ", which should preserve old data");       

                    upgradeFormVer5ToVer6(db);

                    oldVersion = 6;
                }

                if( (6 == oldVersion) && (newVersion >= 7) )
                {
                    Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to "
                            + newVersion
                            + ", which should preserve old data");       

                    upgradeFormVer6ToVer7(db);

                    oldVersion = 7;
                }

                if( (7 == oldVersion) && (newVersion >= 8) )
                {
                    Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to "
                            + newVersion
                            + ", which should preserve old data");       

                    // As the last block, it leaves oldVersion unchanged since nothing reads it
                    // afterwards.
                    upgradeFormVer7ToVer8(db);
                }
            }
            else
            {   
                Log.w(LOG_TAG,
                        "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
                // Destroys every stored account; IF EXISTS keeps the statement from failing when
                // the table is absent, and onCreate then rebuilds the table at the current schema.
                db.execSQL("DROP TABLE IF EXISTS " + ACCOUNTS_TABLE_NAME + ";");
                onCreate(db);
            }
        }
        
        /**
         * Adds all per-field visibility columns, the category and screen visibilities, the
         * template-type column and the rule 1 to 3 category visibilities, each NOT NULL DEFAULT 0.
         * SQLite's ADD COLUMN needs a non-null default for a NOT NULL column on a table that may
         * already hold rows, and that default becomes the value every existing row reads.
         */
        private void upgradeFormVer1ToVer2(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_ACCOUNT_NAME_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DISPLAY_NAME_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_USER_NAME_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_PASSWORD_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DOMAIN_VIS + " INTEGER NOT NULL DEFAULT 0;");    
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_OUTBOUND_PROXY_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_AUTHORIZATION_NAME_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_VOICE_MAIL_NUMBER_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_GLOBAL_IP_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_GLOBAL_IP_3G_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_SIP_TRANSPORT_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_ENCRYPT_AUDIO_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_INCOMING_CALLS_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_SINGLE_REGISTER_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_REFRESH_INTERVAL_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_USE_TEL_URI_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_WIFI_INTERVAL_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_3G_INTERVAL_VIS + " INTEGER NOT NULL DEFAULT 0;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_1_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_1_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_1_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_2_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_2_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_2_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_3_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_3_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_3_VIS + " INTEGER NOT NULL DEFAULT 0;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_USER_DETAILS_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_SERVER_DETAILS_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_ADDITIONAL_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_ACCOUNT_ADVANCED_SCREEN_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_TRAV_STRATEGY_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_TRANSPORT_SECURTY_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_SIP_REGISTRATION_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_URI_FORMAT_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_UDP_KEEP_ALIVE_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");
            
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_PST_NUMBER_SCREEN_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_RULE_1_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_RULE_2_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_RULE_3_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");            
            
            // Existing rows get template type 0, which the reader turns into the first
            // EAccTemplateType constant.
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_ACCOUNT_TEMPLATE_TYPE + " INTEGER NOT NULL DEFAULT 0;");            
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_PHYTTER_POINTS_VIS + " INTEGER NOT NULL DEFAULT 0;");  
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_SIGN_UP_FOR_NEW_ACCOUNT_VIS + " INTEGER NOT NULL DEFAULT 0;");  
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_PHYTTER_SETTINGS_VIS + " INTEGER NOT NULL DEFAULT 0;");  
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_PURCHASE_PHYTTER_POINTS_VIS + " INTEGER NOT NULL DEFAULT 0;");              
        }
        
        /**
         * Adds rule 4: its three text columns stay nullable with no default, so existing rows read
         * null for all of them and keep the template's DialPlan4, while its visibility columns
         * default to 0.
         */
        private void upgradeFormVer2ToVer3(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_4 + " TEXT;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_4 + " TEXT;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_4 + " TEXT;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_4_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_4_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_4_VIS + " INTEGER NOT NULL DEFAULT 0;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_RULE_4_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");            
        }
        
        /**
         * Adds the XMPP columns; every existing row gets is_xmpp 0 and is therefore read as a SIP
         * account afterwards, and its null resource leaves the template's XmppResource in place.
         */
        private void upgradeFormVer3ToVer4(SQLiteDatabase db)
        {
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_IS_XMPP + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_XMPP_RESOURCE + " TEXT;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_XMPP_PRIORITY + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_XMPP_KEEPALIVE + " INTEGER NOT NULL DEFAULT 0;");
        }
        
        /**
         * Runs no statement, so the table is the same at versions 4 and 5; onUpgrade calls it and
         * then advances oldVersion to 5.
         */
        private void upgradeFormVer4ToVer5(SQLiteDatabase db) {
            
        }
        
        /**
         * Also runs no statement; the table is the same at versions 5 and 6, and only the version
         * moves on.
         */
        private void upgradeFormVer5ToVer6(SQLiteDatabase db){
            
        }
        
        /**
         * Adds the presence, presence-agent and SMS flags with default 0, so existing accounts
         * read all three as false after this step.
         */
        private void upgradeFormVer6ToVer7(SQLiteDatabase db){
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_IS_PRESENCE + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_IS_PRESENCE_AGENT + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_IS_SMS + " INTEGER NOT NULL DEFAULT 0;");
        }

        /**
         * Adds dial-plan rules 5 to 8 with the same pattern as rule 4: three nullable text
         * columns, three field visibilities and one rule category visibility per rule, the
         * visibilities NOT NULL DEFAULT 0. That is seven statements per rule, 28 in all.
         */
        private void upgradeFormVer7ToVer8(SQLiteDatabase db){
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_5 + " TEXT;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_5 + " TEXT;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_5 + " TEXT;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_5_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_5_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_5_VIS + " INTEGER NOT NULL DEFAULT 0;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_RULE_5_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");   
            
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_6 + " TEXT;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_6 + " TEXT;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_6 + " TEXT;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_6_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_6_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_6_VIS + " INTEGER NOT NULL DEFAULT 0;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_RULE_6_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");   
            
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_7 + " TEXT;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_7 + " TEXT;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_7 + " TEXT;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_7_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_7_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_7_VIS + " INTEGER NOT NULL DEFAULT 0;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_RULE_7_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");   
            
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_8 + " TEXT;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_8 + " TEXT;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_8 + " TEXT;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_MATCH_8_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_REMOVE_PREFIX_8_VIS + " INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_DP_ADD_PREFIX_8_VIS + " INTEGER NOT NULL DEFAULT 0;");
            
            db.execSQL("ALTER TABLE " + ACCOUNTS_TABLE_NAME + " ADD COLUMN "
                    + DB_RULE_8_CATEG_VIS + " INTEGER NOT NULL DEFAULT 0;");   
            
                        
        }

    }
    
    /**
     * Closes the helper, which closes the database it opened, then removes the file through the
     * Context; the next AccountsDbHelper constructed starts from onCreate on a new file. mSqliteDb
     * refers to the closed database afterwards, so this instance cannot run queries any more.
     */
    public void deleteDatabase()
    {
    	mDbHelper.close();
    	mContext.deleteDatabase(DATABASE_NAME);
    }
    
    /**
     * Turns the cursor's current row into an AccountDb, or returns null when nickname, display
     * name, user name or domain is null. The row is first copied into ContentValues, so a column
     * the table lacks reads exactly like a null column: the getAs call returns null and the
     * template value stays. Each non-null column then overwrites one setting or one visibility
     * entry.
     */
    public AccountDb constructAccountUsingDb(Cursor cursor) {
        ContentValues contentValues = new ContentValues();
        // Copies only the row the cursor is on; the caller positions the cursor, and this method
        // does not move it.
        DatabaseUtils.cursorRowToContentValues(cursor, contentValues);
        
        String nickname = contentValues.getAsString(DB_NICKNAME);    
        String displayName = contentValues.getAsString(DB_DISPLAY_NAME);
        String userName = contentValues.getAsString(DB_USER_NAME);        
        String domain = contentValues.getAsString(DB_DOMAIN);
        
        AccountDb outAccount = null;
        // Password, proxy and the other text columns are optional, but these four have no
        // fallback, and a single null among them rejects the whole row.
        if(nickname != null && displayName != null && userName != null && domain != null ){
        // The type must be chosen before any setting is applied, because the AccountDb constructor
        // seeds every value from the chosen template; any non-zero value selects XMPP.
        boolean isXmpp = contentValues.getAsInteger(DB_IS_XMPP)!= 0;

        outAccount = new AccountDb( (isXmpp ? EAccountType.Xmpp : EAccountType.Sip) );        
            Account account = outAccount.account;
            // The four required values are set without checks since the test above guarantees
            // them.
            account.set(EAccSetting.AccountName, nickname);             
            account.set(EAccSetting.DisplayName, displayName);            
            account.set(EAccSetting.UserName, userName);      
            account.set(EAccSetting.Domain, domain);
            // Stored as an ordinal: for example 2 selects EAccTemplateType.values()[2], the third
            // constant, and a number at or beyond the enum size throws
            // ArrayIndexOutOfBoundsException out of this method and out of getAllAccounts.
            Integer tmpInt = contentValues.getAsInteger(DB_ACCOUNT_TEMPLATE_TYPE);
            if(tmpInt != null)
                account.set(EAccSetting.TemplateType, EAccTemplateType.values()[tmpInt]);
            
            // Flags are set only when the column holds a value and are true for any non-zero
            // number, so a null keeps the template's flag.
            tmpInt = contentValues.getAsInteger(DB_IS_SMS);
            if(tmpInt != null)
                account.set(EAccSetting.IsSMS, tmpInt!=0);  
            tmpInt = contentValues.getAsInteger(DB_IS_PRESENCE);
            if(tmpInt != null)
                account.set(EAccSetting.IsIMPresence, tmpInt!=0); 
            tmpInt = contentValues.getAsInteger(DB_IS_PRESENCE_AGENT);               
            account.set(EAccSetting.IsPresenceAgent, tmpInt != 0);
            // the publish column is not part of the table, so the value may be missing
            tmpInt = contentValues.getAsInteger(DB_IS_PRESENCE_PUPLISH);
            if(tmpInt != null)
                account.set(EAccSetting.PresencePublish, tmpInt!=0);
            
            // Optional text settings; a null column keeps the template's value, while an empty
            // string stored in the column replaces it with an empty one.
            String tmpStr = contentValues.getAsString(DB_PASSWORD);
            if(tmpStr != null)
                account.set(EAccSetting.Password, tmpStr);          
            tmpStr = contentValues.getAsString(DB_OUTBOUND_PROXY);
            if(tmpStr != null)
                account.set(EAccSetting.OutProxy, tmpStr);          
            tmpStr = contentValues.getAsString(DB_AUTHORIZATION_USER);
            if(tmpStr != null)
                account.set(EAccSetting.AuthName, tmpStr);          
            tmpStr = contentValues.getAsString(DB_VOICEMAIL_NUMBER);
            if(tmpStr != null)
                account.set(EAccSetting.VMNumber, tmpStr);          
            tmpInt = contentValues.getAsInteger(DB_USE_GLOBAL_IP);
            if(tmpInt != null)
                account.set(EAccSetting.GlobalIP, tmpInt != 0);          
            tmpInt = contentValues.getAsInteger(DB_USE_GLOBAL_IP_3G);
            if(tmpInt != null)
                account.set(EAccSetting.GlobalIP3G, tmpInt != 0);          
            tmpInt = contentValues.getAsInteger(DB_USE_SINGLE_REGISTER);
            if(tmpInt != null)
                account.set(EAccSetting.SingleReg, tmpInt != 0);          
            // Same ordinal rule as the template type: the stored number indexes
            // ESipTransportType.values(), and the encrypt-audio number below indexes
            // EEncryptAudio.values().
            tmpInt = contentValues.getAsInteger(DB_SIP_TRANSPORT);
            if(tmpInt != null)
                account.set(EAccSetting.SipTransport, ESipTransportType.values()[tmpInt]);          
            tmpInt = contentValues.getAsInteger(DB_ENCRYPT_AUDIO);            
            if(tmpInt != null){
                account.set(EAccSetting.EncryptAudio, EEncryptAudio.values()[tmpInt]);          
            }            
            tmpInt = contentValues.getAsInteger(DB_REGISTER_FOR_INCOMING);
            if(tmpInt != null)
                account.set(EAccSetting.AllowIncomingCalls, tmpInt != 0);          
            // Interval and keep-alive numbers are copied as int with no range check, so a stored 0
            // or negative value reaches the account unchanged.
            tmpInt = contentValues.getAsInteger(DB_REGISTRATION_INTERVAL);
            if(tmpInt != null)
                account.set(EAccSetting.RegInterval, tmpInt.intValue());          
            tmpInt = contentValues.getAsInteger(DB_USE_TELURI);
            if(tmpInt != null)
                account.set(EAccSetting.TelUri, tmpInt != 0);    
            tmpInt = contentValues.getAsInteger(DB_IS_ENABLED);
            if(tmpInt != null)
                account.set(EAccSetting.Enabled, tmpInt != 0);    
            tmpInt = contentValues.getAsInteger(DB_UDP_KEEPALIVE);
            if(tmpInt != null)
                account.set(EAccSetting.KeepAliveWifi, tmpInt.intValue());          
            tmpInt = contentValues.getAsInteger(DB_UDP_KEEPALIVE_3G);
            if(tmpInt != null)
                account.set(EAccSetting.KeepAlive3G, tmpInt.intValue());          
            // XMPP values are applied whenever their columns hold a value, whichever template the
            // row was built from.
            tmpStr = contentValues.getAsString(DB_XMPP_RESOURCE);
            if(tmpStr != null)
                account.set(EAccSetting.XmppResource, tmpStr); 
            tmpInt = contentValues.getAsInteger(DB_XMPP_KEEPALIVE);
            if(tmpInt != null)
                account.set(EAccSetting.XmppKeepalive, tmpInt.intValue()); 
            tmpInt = contentValues.getAsInteger(DB_XMPP_PRIORITY);
            if(tmpInt != null)
                account.set(EAccSetting.XmppPriority, tmpInt.intValue()); 
            // Dial-plan rules: DialPlan1..DialPlan8 from the match, remove-prefix and add-prefix
            // columns of each; a rule whose columns are all null keeps the template's value.
            String[][] dialPlanColumns = {
                    {DB_DP_MATCH_1, DB_DP_REMOVE_PREFIX_1, DB_DP_ADD_PREFIX_1},
                    {DB_DP_MATCH_2, DB_DP_REMOVE_PREFIX_2, DB_DP_ADD_PREFIX_2},
                    {DB_DP_MATCH_3, DB_DP_REMOVE_PREFIX_3, DB_DP_ADD_PREFIX_3},
                    {DB_DP_MATCH_4, DB_DP_REMOVE_PREFIX_4, DB_DP_ADD_PREFIX_4},
                    {DB_DP_MATCH_5, DB_DP_REMOVE_PREFIX_5, DB_DP_ADD_PREFIX_5},
                    {DB_DP_MATCH_6, DB_DP_REMOVE_PREFIX_6, DB_DP_ADD_PREFIX_6},
                    {DB_DP_MATCH_7, DB_DP_REMOVE_PREFIX_7, DB_DP_ADD_PREFIX_7},
                    {DB_DP_MATCH_8, DB_DP_REMOVE_PREFIX_8, DB_DP_ADD_PREFIX_8}};
            // j runs from 1 to 8 so it can be appended to form the setting name, while j - 1 picks
            // the row of column names. EAccSetting.valueOf throws IllegalArgumentException for any
            // DialPlanN name the enum lacks.
            for (int j = 1; j <= 8; j++) {
                String match = contentValues.getAsString(dialPlanColumns[j - 1][0]);
                String remove = contentValues.getAsString(dialPlanColumns[j - 1][1]);
                String add = contentValues.getAsString(dialPlanColumns[j - 1][2]);
                // One non-null column is enough to replace the whole rule, with the null parts set
                // to empty strings. For example match "00", remove null and add "+" gives Match
                // "00", Remove "" and Add "+" for that rule.
                if (match != null || remove != null || add != null) {
                    // EnumMap keeps the three entries in EDialPlanElem declaration order and
                    // accepts only its constants as keys.
                    Map<EDialPlanElem, String> dialPlan = new EnumMap<EDialPlanElem, String>(EDialPlanElem.class);
                    dialPlan.put(EDialPlanElem.Match, (match != null) ? match : "");
                    dialPlan.put(EDialPlanElem.Remove, (remove != null) ? remove : "");
                    dialPlan.put(EDialPlanElem.Add, (add != null) ? add : "");
                    account.set(EAccSetting.valueOf("DialPlan" + j), dialPlan);
                }
            }

            // Parsing visibilities now
                Map<String, EGuiVisibility> visibilities = outAccount.visibilities;
                // Each stored number indexes this array by ordinal, so 0 selects the first
                // EGuiVisibility constant. Because upgrade steps default their visibility columns
                // to 0, rows written before a step read that first constant for every column it
                // added, not the template's value.
                EGuiVisibility visArray[] = EGuiVisibility.values();
                
                // Each block overwrites the template entry whose name equals its string literal,
                // such as Nickname for the account-name column; if an element's name differs from
                // the literal, the stored visibility lands under a separate key and the template's
                // entry stays.
                tmpInt = contentValues.getAsInteger(DB_ACCOUNT_NAME_VIS);
                if(tmpInt != null)
                    visibilities.put("Nickname", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DISPLAY_NAME_VIS);
                if(tmpInt != null)
                    visibilities.put("DisplayName", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_USER_NAME_VIS);
                if(tmpInt != null)
                    visibilities.put("UserName", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_PASSWORD_VIS);
                if(tmpInt != null)
                    visibilities.put("Password", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DOMAIN_VIS);
                if(tmpInt != null)
                    visibilities.put("Domain", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_OUTBOUND_PROXY_VIS);
                if(tmpInt != null)
                    visibilities.put("OutProxy", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_AUTHORIZATION_NAME_VIS);
                if(tmpInt != null)
                    visibilities.put("AuthName", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_VOICE_MAIL_NUMBER_VIS);
                if(tmpInt != null)
                    visibilities.put("VMNumber", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_GLOBAL_IP_VIS);
                if(tmpInt != null)
                    visibilities.put("GlobalIP", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_GLOBAL_IP_3G_VIS);
                if(tmpInt != null)
                    visibilities.put("GlobalIP3G", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_SIP_TRANSPORT_VIS);
                if(tmpInt != null)
                    visibilities.put("SipTransport", visArray[tmpInt]);
                
                tmpInt = contentValues.getAsInteger(DB_ENCRYPT_AUDIO_VIS);
                if(tmpInt != null)
                    visibilities.put("EncryptAudio", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_INCOMING_CALLS_VIS);
                if(tmpInt != null)
                    visibilities.put("AllowIncomingCalls", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_SINGLE_REGISTER_VIS);
                if(tmpInt != null)
                    visibilities.put("SingleReg", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_REFRESH_INTERVAL_VIS);
                if(tmpInt != null)
                    visibilities.put("RegInterval", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_USE_TEL_URI_VIS);
                if(tmpInt != null)
                    visibilities.put("TelUri", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_WIFI_INTERVAL_VIS);
                // The Wi-Fi and 3G interval visibility columns are stored under the
                // UdpKeepaliveWifi and UdpKeepalive3G keys.
                if(tmpInt != null)
                    visibilities.put("UdpKeepaliveWifi", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_3G_INTERVAL_VIS);
                if(tmpInt != null)
                    visibilities.put("UdpKeepalive3G", visArray[tmpInt]);

                // Dial-plan field keys follow MatchNumN, RemovePrefixN and AddPrefixN for N from 1
                // to 8; unlike the rule values above, they are read one column at a time, so a
                // null column leaves just that field's template visibility.
                tmpInt = contentValues.getAsInteger(DB_DP_MATCH_1_VIS);
                if(tmpInt != null)
                    visibilities.put("MatchNum1", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_REMOVE_PREFIX_1_VIS);
                if(tmpInt != null)
                    visibilities.put("RemovePrefix1", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_ADD_PREFIX_1_VIS);
                if(tmpInt != null)
                    visibilities.put("AddPrefix1", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_MATCH_2_VIS);
                if(tmpInt != null)
                    visibilities.put("MatchNum2", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_REMOVE_PREFIX_2_VIS);
                if(tmpInt != null)
                    visibilities.put("RemovePrefix2", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_ADD_PREFIX_2_VIS);
                if(tmpInt != null)
                    visibilities.put("AddPrefix2", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_MATCH_3_VIS);
                if(tmpInt != null)
                    visibilities.put("MatchNum3", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_REMOVE_PREFIX_3_VIS);
                if(tmpInt != null)
                    visibilities.put("RemovePrefix3", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_ADD_PREFIX_3_VIS);
                if(tmpInt != null)
                    visibilities.put("AddPrefix3", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_MATCH_4_VIS);
                if(tmpInt != null)
                    visibilities.put("MatchNum4", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_REMOVE_PREFIX_4_VIS);
                if(tmpInt != null)
                    visibilities.put("RemovePrefix4", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_ADD_PREFIX_4_VIS);
                if(tmpInt != null)
                    visibilities.put("AddPrefix4", visArray[tmpInt]);
                
                tmpInt = contentValues.getAsInteger(DB_DP_MATCH_5_VIS);
                if(tmpInt != null)
                    visibilities.put("MatchNum5", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_REMOVE_PREFIX_5_VIS);
                if(tmpInt != null)
                    visibilities.put("RemovePrefix5", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_ADD_PREFIX_5_VIS);
                if(tmpInt != null)
                    visibilities.put("AddPrefix5", visArray[tmpInt]);
                
                tmpInt = contentValues.getAsInteger(DB_DP_MATCH_6_VIS);
                if(tmpInt != null)
                    visibilities.put("MatchNum6", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_REMOVE_PREFIX_6_VIS);
                if(tmpInt != null)
                    visibilities.put("RemovePrefix6", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_ADD_PREFIX_6_VIS);
                if(tmpInt != null)
                    visibilities.put("AddPrefix6", visArray[tmpInt]);
                
                tmpInt = contentValues.getAsInteger(DB_DP_MATCH_7_VIS);
                if(tmpInt != null)
                    visibilities.put("MatchNum7", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_REMOVE_PREFIX_7_VIS);
                if(tmpInt != null)
                    visibilities.put("RemovePrefix7", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_ADD_PREFIX_7_VIS);
                if(tmpInt != null)
                    visibilities.put("AddPrefix7", visArray[tmpInt]);
                
                tmpInt = contentValues.getAsInteger(DB_DP_MATCH_8_VIS);
                if(tmpInt != null)
                    visibilities.put("MatchNum8", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_REMOVE_PREFIX_8_VIS);
                if(tmpInt != null)
                    visibilities.put("RemovePrefix8", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_DP_ADD_PREFIX_8_VIS);
                if(tmpInt != null)
                    visibilities.put("AddPrefix8", visArray[tmpInt]);
                
                
                // Screen-level visibilities read only when present; on a database upgraded from
                // version 1 they hold the step's default of 0.
                tmpInt = contentValues.getAsInteger(DB_PHYTTER_POINTS_VIS);
                if(tmpInt != null)
                    visibilities.put("PhytterPoints", visArray[tmpInt]);
                
                tmpInt = contentValues.getAsInteger(DB_SIGN_UP_FOR_NEW_ACCOUNT_VIS);
                if(tmpInt != null)
                    visibilities.put("SignUpForNewAccount", visArray[tmpInt]);
                
                tmpInt = contentValues.getAsInteger(DB_PHYTTER_SETTINGS_VIS);
                if(tmpInt != null)
                    visibilities.put("PhytterSettings", visArray[tmpInt]);
                
                tmpInt = contentValues.getAsInteger(DB_PURCHASE_PHYTTER_POINTS_VIS);
                if(tmpInt != null)
                    visibilities.put("PurchasePhytterPoints", visArray[tmpInt]);

                // Category visibilities use the category name as key, for example UserDetails for
                // the user-details column.
                tmpInt = contentValues.getAsInteger(DB_USER_DETAILS_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("UserDetails", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_SERVER_DETAILS_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("ServerDetails", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_ADDITIONAL_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("Additional", visArray[tmpInt]);


                // The advanced screen and its sub-categories, each under its own literal key;
                // TransportSecurity is read from DB_TRANSPORT_SECURTY_CATEG_VIS.
                tmpInt = contentValues.getAsInteger(DB_ACCOUNT_ADVANCED_SCREEN_VIS);
                if(tmpInt != null)
                    visibilities.put("AccountAdvanced", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_TRAV_STRATEGY_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("TravStrategy", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_TRANSPORT_SECURTY_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("TransportSecurity", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_SIP_REGISTRATION_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("SipRegistration", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_URI_FORMAT_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("UriFormat", visArray[tmpInt]);

                tmpInt = contentValues.getAsInteger(DB_UDP_KEEP_ALIVE_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("UdpKeepAlive", visArray[tmpInt]);

                // Read under PstNumberScreen; it arrives with the step to version 2 like the rule
                // 1 to 3 categories below.
                tmpInt = contentValues.getAsInteger(DB_PST_NUMBER_SCREEN_VIS);
                if(tmpInt != null)
                    visibilities.put("PstNumberScreen", visArray[tmpInt]);  

                // Rule category keys Rule1 to Rule8 map one to one onto the rule category columns
                // and are read whether or not that rule's text columns held values.
                tmpInt = contentValues.getAsInteger(DB_RULE_1_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("Rule1", visArray[tmpInt]);  

                tmpInt = contentValues.getAsInteger(DB_RULE_2_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("Rule2", visArray[tmpInt]);  

                tmpInt = contentValues.getAsInteger(DB_RULE_3_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("Rule3", visArray[tmpInt]);  

                tmpInt = contentValues.getAsInteger(DB_RULE_4_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("Rule4", visArray[tmpInt]);  
                
                tmpInt = contentValues.getAsInteger(DB_RULE_5_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("Rule5", visArray[tmpInt]); 
                
                tmpInt = contentValues.getAsInteger(DB_RULE_6_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("Rule6", visArray[tmpInt]); 
                
                tmpInt = contentValues.getAsInteger(DB_RULE_7_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("Rule7", visArray[tmpInt]); 
                
                tmpInt = contentValues.getAsInteger(DB_RULE_8_CATEG_VIS);
                if(tmpInt != null)
                    visibilities.put("Rule8", visArray[tmpInt]); 
                
            
        }
        else {
        	// The log entry is the only trace of the rejection; outAccount is still null here, so
        	// getAllAccounts skips this row and carries on with the next.
        	Log.e(LOG_TAG, "Account database entry is corrupt ");
        }
            
          // Null comes back only from the rejected branch; otherwise the AccountDb carries the
          // template values with every stored non-null value laid over them.
          return outAccount;
    }
}
