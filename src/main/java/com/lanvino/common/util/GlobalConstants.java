/*
 * Central store of compile-time constants for the app: string values for intent actions, intent
 * and bundle extras, widget and notification actions, plus integer request codes, event codes,
 * sentinel IDs and limits. It has no state and no methods, and other classes read its fields
 * directly. Every field is a static final primitive or String set from a literal, so Java inlines
 * the value into each class that uses it, and changing a value here means recompiling those
 * classes too. The nested EContactsFilterType enum gets its ordinals from declaration order, with
 * UNKNOWN at 0, so inserting a constant mid-list shifts every later ordinal.
 */
package com.lanvino.common.util;

public class GlobalConstants {

    /**
     * Each widget action's value equals its own field name. The SMP group below follows the same
     * pattern with its own names, and no value is shared between the two groups.
     */
    public static final String ACTION_WIDGET_CALL_LOG           = "ACTION_WIDGET_CALL_LOG";
    public static final String ACTION_WIDGET_PHONE              = "ACTION_WIDGET_PHONE";
    public static final String ACTION_WIDGET_CALLMONITOR        = "ACTION_WIDGET_CALLMONITOR";
    public static final String ACTION_WIDGET_CONTACTS           = "ACTION_WIDGET_CONTACTS";
    public static final String ACTION_WIDGET_IM                 = "ACTION_WIDGET_IM";
    public static final String ACTION_WIDGET_SETTINGS           = "ACTION_WIDGET_SETTINGS";
    public static final String ACTION_WIDGET_PROBA              = "ACTION_WIDGET_PROBA";
    public static final String ACTION_WIDGET_UPDATE_AT_START    = "ACTION_WIDGET_UPDATE_AT_START";

    public static final String ACTION_WIDGET_SETTINGS_CHANGED   = "ACTION_WIDGET_SETTINGS_CHANGED";

    public static final String ACTION_WIDGET_SMP_PHONE              = "ACTION_WIDGET_SMP_PHONE";
    public static final String ACTION_WIDGET_SMP_CALL_LOG           = "ACTION_WIDGET_SMP_CALL_LOG";
    public static final String ACTION_WIDGET_SMP_CONTACTS           = "ACTION_WIDGET_SMP_CONTACTS";
    public static final String ACTION_WIDGET_SMP_IM                 = "ACTION_WIDGET_SMP_IM";
    public static final String ACTION_WIDGET_SMP_SETTINGS           = "ACTION_WIDGET_SMP_SETTINGS";
    public static final String ACTION_WIDGET_SMP_UPDATE_AT_START    = "ACTION_WIDGET_SMP_UPDATE_AT_START";

    public static final String ACTION_WIDGET_SMP_SETTINGS_CHANGED   = "ACTION_WIDGET_SMP_SETTINGS_CHANGED";

    /**
     * Most call and chat actions are package-qualified values under com.lanvino.voip.action.
     * INTENT_ACTION_CALL_HEAD_CLICKED breaks the pattern and uses its bare field name as the
     * value.
     */
    public static final String INTENT_ACTION_START_CHAT  = "com.lanvino.voip.action.START_CHAT";
    public static final String INTENT_ACTION_ASK         = "com.lanvino.voip.action.CALL_ASK";
    public static final String INTENT_ACTION_INTERCEPT   = "com.lanvino.voip.action.CALL_INTERCEPT";
    public static final String INTENT_ACTION_CALL_HEAD_CLICKED = "INTENT_ACTION_CALL_HEAD_CLICKED";

    public static final String INTENT_ACTION_ACTIVE_CALL = "com.lanvino.voip.action.ACTIVE_CALL";

    public static final String INTENT_ACTION_DECLINE_REMINDER = "com.lanvino.voip.action.DECLINE_REMINDER";

    /**
     * INTENT_ACTION_CALL_BRANDED's value is a prefix of CALL_ASK, CALL_INTERCEPT and
     * CALL_NATIVE_PROMPT. A startsWith test on it would match all of them, so only equals() tells
     * these actions apart.
     */
    public static final String INTENT_ACTION_CALL_BRANDED        = "com.lanvino.voip.action.CALL";
    public static final String INTENT_ACTION_CALL_BRANDED_NATIVE = "com.lanvino.voip.action.CALL_NATIVE_PROMPT";

    public static final String INTENT_ACTION_ONBOARDING = "com.lanvino.voip.action.PROVISIONING_ONBOARDING";

    public static final String INTENT_ACTION_SHOW_CONTACT = "INTENT_ACTION_SHOW_CONTACT";
    public static final String INTENT_ACTION_SHOW_ACCOUNTS = "INTENT_ACTION_SHOW_ACCOUNTS";
    public static final String INTENT_ACTION_SHOW_HELP = "INTENT_ACTION_SHOW_HELP";
    public static final String INTENT_ACTION_SHOW_CALL_STATISTICS = "INTENT_ACTION_SHOW_CALL_STATISTICS";

    public static final String INTENT_ACTION_PHONE_TAB   = "com.lanvino.voip.action.PHONE_TAB";
    @Deprecated
    public static final String INTENT_ACTION_INCOMING_CALL  = "INTENT_ACTION_INCOMING_CALL";
    /**
     * The value DND_STATE_CHANGED drops the INTENT_ prefix of its field name, so search for the
     * name and the value separately when tracing its uses.
     */
    public static final String INTENT_DND_STATE_CHANGED = "DND_STATE_CHANGED";

    /**
     * Same string as the platform's android.intent.action.CALL_PRIVILEGED action. Any change to
     * this literal stops it matching intents that carry that platform action.
     */
    public static final String INTENT_ACTION_CALL_PRIVILEGED = "android.intent.action.CALL_PRIVILEGED";

    /**
     * Bundle keys are plain strings, and writing an extra whose key is already present replaces
     * the earlier value. Each of these five keys must therefore stay distinct from every other
     * extra put into the same Intent.
     */
    public static final String FRIEND_SIP        = "FRIEND_SIP";
    public static final String FRIEND_ACCID      = "FRIEND_ACCID";
    public static final String FRIEND_NAME       = "FRIEND_NAME";
    public static final String FRIEND_TYPE       = "FRIEND_TYPE";
    public static final String FRIEND_KEY        = "FRIEND_KEY";

    /**
     * CONTACT_EXT_LABEL is mixed case Sip while BUDDY_SUBTYPE_SIP is upper case SIP. String.equals
     * is case-sensitive, so the two never compare equal and aren't interchangeable.
     */
    public static final String CONTACT_EXT_LABEL       = "Sip";
    public static final String BUDDY_SUBTYPE_SIP       = "SIP";
    public static final String BUDDY_SUBTYPE_XMPP      = "XMPP";

    /**
     * The two codes 523 and 524 are distinct only so the SMS and IM voice-input results can be
     * told apart by code. Giving both the same value would merge the two cases.
     */
    public static final int INTENT_CODE_VOICE_INPUT_SMS  = 523;
    public static final int INTENT_CODE_VOICE_INPUT_IM   = 524;

    public static final String KEY_CHAT_SMS_NUMBERS       = "SMS_NUMBERS";
    public static final String KEY_CHAT_RAW_SMS_NUMBERS   = "RAW_SMS_NUMBERS";
    public static final String KEY_CHAT_SMS_CONTACT_IDS   = "SMS_CONTACT_IDS";
    public static final String KEY_CHAT_INPUT_TEXT        = "INPUT_TEXT";

    public static final String KEY_CHAT_DOMAIN            = "CHAT_DOMAIN";
    public static final String KEY_CHAT_PROXY             = "CHAT_PROXY";
    public static final String KEY_CHAT_USERNAME          = "CHAT_USERNAME";
    public static final String KEY_CHAT_PASSWORD          = "CHAT_PASSWORD";
    public static final String KEY_CHAT_JID               = "CHAT_JID";
    public static final String KEY_CHAT_PORT              = "CHAT_PORT";
    /**
     * The value is KEY_ACCOUNT, not CHAT_ACCOUNT as the surrounding CHAT_ values would suggest.
     * Look a value up here rather than deriving it from the field name.
     */
    public static final String KEY_CHAT_ACCOUNT           = "KEY_ACCOUNT";
    public static final String KEY_BUDDY_ID               = "KEY_BUDDY_ID";
    /**
     * KEY_BUDDY_ID keeps the KEY_ prefix in its value but KEY_BUDDY_IDS stores BUDDY_IDS. The
     * plural key is therefore not the singular value with an S appended.
     */
    public static final String KEY_BUDDY_IDS              = "BUDDY_IDS";
    public static final String KEY_IMAGES_TO_SEND         = "IMAGES_TO_SEND";

    public static final String KEY_CONVERSATION_ID        = "CONVERSATION_ID";
    public static final String KEY_CONVERSATION_TYPE      = "CONVERSATION_TYPE";
    public static final String KEY_CONTACT_TYPE           = "CONTACT_TYPE";
    public static final String KEY_CONTACT_ID             = "CONTACT_ID";
    public static final String KEY_CONTACT_SUB_TYPE       = "CONTACT_SUB_TYPE";

    public static final String CP_PROVISIONING_LOGIN_URL = "https://provisioning.example/login";

    /**
     * These query keys are lower and camel case, unlike the upper-case extras in the rest of this
     * class. Their spelling must be kept exactly when a query string is built or parsed.
     */
    public static final String ACTIVATION_CODE_QUERY_KEY  = "activationCode";
    public static final String USERNAME_QUERY_KEY         = "username";
    public static final String PASSWORD_QUERY_KEY         = "password";

    public static final String NOTIFICATION_REPLY_ACTION   = "NOTIFICATION_REPLY_ACTION";

    /**
     * Each notification action has *_EXTRA keys named after it, for example NOTIFICATION_SNOOZE
     * with NOTIFICATION_SNOOZE_EXTRA and NOTIFICATION_SNOOZE_IM_TEXT_EXTRA. Every value from
     * NOTIFICATION_REPLY_ACTION down to NOTIFICATION_ANSWER_CALL_ID_EXTRA equals its field name.
     */
    public static final String NOTIFICATION_MARK_AS_READ          = "NOTIFICATION_MARK_AS_READ";
    public static final String NOTIFICATION_MARK_AS_READ_EXTRA    = "NOTIFICATION_MARK_AS_READ_EXTRA";

    public static final String NOTIFICATION_SNOOZE = "NOTIFICATION_SNOOZE";
    public static final String NOTIFICATION_SNOOZE_EXTRA = "NOTIFICATION_SNOOZE_EXTRA";
    public static final String NOTIFICATION_SNOOZE_IM_TEXT_EXTRA = "NOTIFICATION_SNOOZE_IM_TEXT_EXTRA";

    public static final String NOTIFICATION_VIEW_IM_EXTRA = "NOTIFICATION_VIEW_IM_EXTRA";
    public static final String NOTIFICATION_EXTRA_CONVERSATION_ID = "NOTIFICATION_EXTRA_CONVERSATION_ID";
    public static final String NOTIFICATION_EXTRA_IM_SESSION_KEY = "NOTIFICATION_EXTRA_IM_SESSION_KEY";

    public static final String NOTIFICATION_DECLINE_CALL = "NOTIFICATION_DECLINE_CALL";
    public static final String NOTIFICATION_DECLINE_CALL_ID_EXTRA = "NOTIFICATION_DECLINE_CALL_ID_EXTRA";

    public static final String NOTIFICATION_KEY_CALL_BACK = "NOTIFICATION_KEY_CALL_BACK";

    public static final String NOTIFICATION_ANSWER_CALL = "NOTIFICATION_ANSWER_CALL";
    public static final String NOTIFICATION_ANSWER_CALL_ID_EXTRA = "NOTIFICATION_ANSWER_CALL_ID_EXTRA";

    /**
     * This value and NOTIFICATION_UNREAD_IM_ACTION are lower case, unlike the notification strings
     * around them. A comparison against an upper-cased form fails.
     */
    public static final String NOTIFICATION_KEY_TEXT_REPLY = "notification_key_text_reply";

    public static final String NOTIFICATION_UNREAD_IM_ACTION = "notification_unread_im_action";
    public static final String NOTIFICATION_GROUP_IM     = "NOTIFICATION_GROUP_IM";

    public static final String SHOW_TOAST_KEY            = "SHOW_TOAST_KEY";

    /**
     * These values drop the INTENT_ prefix and sometimes reshape the name. For example,
     * INTENT_NOTIFICATION_MISSED_CALL holds NOTIFICATION_VOIP_MISSED_CALL and
     * INTENT_NOTIFICATION_HELP_DESK_ASSISTANT holds NOTIFICATION_HDA.
     */
    public static final String INTENT_NOTIFICATION_MISSED_CALL          = "NOTIFICATION_VOIP_MISSED_CALL";
    public static final String INTENT_NOTIFICATION_VOICE_MAIL           = "NOTIFICATION_VOIP_VOICE_MAIL";
    public static final String INTENT_NOTIFICATION_REGISTERED_ACCOUNT   = "NOTIFICATION_REGISTERED_ACCOUNT";
    public static final String INTENT_NOTIFICATION_UNREGISTERED_ACCOUNT = "NOTIFICATION_UNREGISTERED_ACCOUNT";
    public static final String INTENT_NOTIFICATION_REMOTE_SYNC          = "NOTIFICATION_REMOTE_SYNC_IM";
    public static final String INTENT_NOTIFICATION_HELP_DESK_ASSISTANT  = "NOTIFICATION_HDA";
    public static final String INTENT_NOTIFICATION_STATUS_TEMPORARY     = "NOTIFICATION_STATUS_TEMPORARY";
    public static final String INTENT_NOTIFICATION_NEW_BUDDY_REQUEST    = "NOTIFICATION_NEW_BUDDY_REQUEST";
    public static final String INTENT_NOTIFICATION_UNREAD_IM            = "NOTIFICATION_UNREAD_IM";
    public static final String INTENT_NOTIFICATION_UNREAD_SMS           = "NOTIFICATION_UNREAD_SMS";

    public static final String EXTRA_INTENT_SOURCE                      = "EXTRA_INTENT_SOURCE";
    public static final String EXTRA_ROOM_ID                            = "EXTRA_ROOM_ID";
    /**
     * EXTRA_SEND_SMS_FROM, EXTRA_SEND_SMS_TO and EXTRA_CLEAR_MISSED_CALL_NOTIFICATION store their
     * values without the EXTRA_ prefix.
     */
    public static final String EXTRA_SEND_SMS_FROM                      = "SEND_SMS_FROM";
    public static final String EXTRA_SEND_SMS_TO                        = "SEND_SMS_TO";
    public static final String EXTRA_REMOTE_ADDRESS                     = "EXTRA_REMOTE_ADDRESS";
    public static final String EXTRA_CLEAR_MISSED_CALL_NOTIFICATION     = "CLEAR_MISSED_CALL_NOTIFICATION";

    public static final String EXTRA_ACCOUNT_ID = "EXTRA_ACCOUNT_ID";
    /**
     * The key is the short lowercase word tab. Any other extra named tab in the same Intent would
     * overwrite this one or be overwritten by it.
     */
    public static final String EXTRA_KEY_NOTIFICATION_TAB = "tab";

    public static final String CALL_ACT_CALL_STATS                  = "CALL_ACT_CALL_STATS";
    public static final String CALL_ACT_DIALER_ADD                  = "CALL_ACT_DIALER_ADD";
    public static final String CALL_ACT_DIALER_TRANSFER             = "CALL_ACT_DIALER_TRANSFER";

    /**
     * The ten CALL_ACT_ORIGIN_* values below each equal their own field name and are all distinct,
     * so they can serve together as case labels in one String switch.
     */
    public static final String CALL_ACTIVITY_ORIGIN                          = "CALL_ACTIVITY_ORIGIN";
    public static final String CALL_ACT_ORIGIN_DIALER_CALL                   = "CALL_ACT_ORIGIN_DIALER_CALL";
    public static final String CALL_ACT_ORIGIN_DIALER_ACC_CHOOSER            = "CALL_ACT_ORIGIN_DIALER_ACC_CHOOSER";
    public static final String CALL_ACT_ORIGIN_DIALER_PREFIX                 = "CALL_ACT_ORIGIN_DIALER_PREFIX";
    public static final String CALL_ACT_ORIGIN_FORCE_CALL_UI                 = "CALL_ACT_ORIGIN_FORCE_CALL_UI";
    public static final String CALL_ACT_ORIGIN_NAVIGATION                    = "CALL_ACT_ORIGIN_NAVIGATION";
    public static final String CALL_ACT_ORIGIN_INCOMING_NEED                 = "CALL_ACT_ORIGIN_INCOMING_NEED";
    public static final String CALL_ACT_ORIGIN_STATE_CHANGED                 = "CALL_ACT_ORIGIN_STATE_CHANGED";
    public static final String CALL_ACT_ORIGIN_PERMISSION                    = "CALL_ACT_ORIGIN_PERMISSION";
    public static final String CALL_ACT_ORIGIN_QUICK_START                   = "CALL_ACT_ORIGIN_QUICK_START";
    public static final String CALL_ACT_ORIGIN_FAKE_CALL                     = "CALL_ACT_ORIGIN_FAKE_CALL";
    public static final String DIRECTORY_LIST_INDEX = "DIRECTORY_LIST_INDEX";



    /**
     * The field name says EXTRA but the value reads INTENT_ACTION_DO_NOT_RESTORE_STATE. Readers
     * must use this field or that exact value, not a string built from the field name.
     */
    public static final String INTENT_EXTRA_DO_NOT_RESTORE_STATE = "INTENT_ACTION_DO_NOT_RESTORE_STATE";

    /**
     * The key is the generic lowercase word number. Like tab above, it can clash with another
     * extra of the same name in one Intent.
     */
    public static final String EXTRA_KEY_INTERCEPT_NUM = "number";


    /**
     * Read as milliseconds, 60000 is one minute. Confirm the unit at each use before changing it.
     */
    public static final int ONBOARDING_REQUEST_TIME_OUT     = 60000;


    /**
     * These are percent-delimited lowercase tokens. Any replacement of them in text must match
     * exactly, including both percent signs, because String.replace is case-sensitive.
     */
    public static final String CallBackServiceId = "%callbackserviceid%";
    public static final String CallBackUserId = "%callbackuserid%";
    public static final String CallBackPassword = "%callbackpassword%";
    public static final String CallBackLocalNumber = "%callbacklocalnumber%";
    public static final String CallBackRemoteNumber = "%callbackremotenumber%";

    /**
     * The values 0xCE0001, 0xCE0003 and 0xCE0004 share the 0xCE00 high part, and 0xCE0002 is not
     * used in this class. All three lie far above the small event codes 1 to 8 declared below.
     */
    public static final int COORDINATED_PUSH_SHUTTING_DOWN = 0xCE0003;
    public static final int COORDINATED_RUNTIME_BRANDING = 0xCE0001;
    public static final int COORDINATED_SUBSCRIPTION_STATE_CHANGED = 0xCE0004;

    public static final String GOOD_INTENT_FILTER = "GdAuthIntent";

    public static final int GENBAND_REQUEST_DIALOG = 1;

    public static final String UNKNOWN_ACC = "unknownAcc";

    /**
     * Both port ranges span 0 to 65535, the full 16-bit range of TCP and UDP port numbers, with 0
     * included as the lower bound.
     */
    public static final int SIP_PORT_RANGE_START = 0;
    public static final int SIP_PORT_RANGE_END = 65535;
    public static final int RTP_PORT_RANGE_START = 0;
    public static final int RTP_PORT_RANGE_END = 65535;
    /**
     * 160 matches the length of a single SMS in 7-bit GSM characters. MAX_IM_MESSAGE_LENGTH is a
     * separate, larger limit of 1000.
     */
    public static final int SMS_MAX_MESSAGE = 160;
    public static final int MAX_IM_MESSAGE_LENGTH = 1000;
    public static final String COLLABORATION_PRIVATE_IM = "COLLABORATION_PRIVATE_IM";
    public static final String COLLABORATION_PRIVATE_IM_JID = "COLLABORATION_PRIVATE_IM_JID";
    public static final String COLLABORATION_ORIGIN_KEY = "COLLABORATION_ORIGIN_KEY";

    public static final int REMOTE_SYNC_COUNT = 50;
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    /**
     * The codes from CALL_RECORDING_STATE_CHANGED to COLLAB_PIN_REQUIRED run from 2 to 8 without
     * gaps. A new code in this series would take 9 to stay distinct.
     */
    public static final int CALL_RECORDING_STATE_CHANGED = 2;
    public static final int CALL_RECORDING_FROM_CALL_COMMAND = 3;
    public static final int CALL_RECORDING_FROM_AUTO = 4;
    public static final int CALL_RECORDING_WITH_PERMISSION = 5;

    public static final int DND_PRIORITY_PERMISSION_REQUIRED = 6;
    public static final int SHOW_TOAST_EVENT = 7;
    public static final int COLLAB_PIN_REQUIRED = 8;

    public final static String DIRECT_BOOT_MODE = "DIRECT_BOOT_MODE";
    public final static String EXTRA_KEY_DOZE_MODE_SETTINGS = "DOZE_MODE_SETTINGS";
    /**
     * The value DOZE_MODE_EXIT doesn't match the field name EXTRA_KEY_APP_EXIT, so refer to the
     * field rather than retyping either word.
     */
    public final static String EXTRA_KEY_APP_EXIT = "DOZE_MODE_EXIT";
    /**
     * Same string as the platform's Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS action.
     */
    public static final String INTENT_ACTION_DOZE_MODE_SETTINGS =
            "android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS";

    // Call logs
    public static final int CALL_LOG_XMPP_BUDDY_ID = -5;
    /**
     * The call-log sentinel IDs are negative and declared out of numeric order: -5, -4, -3, then
     * -6. None of them is -1 or -2.
     */
    public static final int CALL_LOG_LDAP_CONTACT = -4;
    public static final int CALL_LOG_GENBAND_FRIEND_ID = -3;
    public static final int CALL_LOG_VCCS_CONFERENCE = -6;


    public static final String COMMAND_SHUT_DOWN = "COMMAND_SHUT_DOWN";
    public static final String ACTION_SEND_IM = "ACTION_SEND_IM";
    public static final String ACTION_SEND_SMS = "ACTION_SEND_SMS";

 
    /**
     * This group key differs from NOTIFICATION_GROUP_IM, declared further up, only in its last
     * word.
     */
    public static final String NOTIFICATION_GROUP_SMS = "NOTIFICATION_GROUP_SMS";

    // Request IDs for permission requests
    public static final int CP_PERMISSION_READ_PHONE_STATE = 101;
    /**
     * Permission request codes run from 101 to 131, each unique and consecutive. A result can be
     * routed by matching its code, so any new request needs an unused value such as 132.
     */
    public static final int CP_PERMISSION_READ_CONTACTS = 102;
    public static final int CP_PERMISSION_INIT_CONTACTS = 103;
    public static final int CP_PERMISSION_CAMERA = 104;
    public static final int CP_PERMISSION_LOAD_CONTACTS = 105;
    public static final int CP_PERMISSION_CALL_PHONE = 106;
    public static final int CP_PERMISSION_CALL_NATIVE = 107;
    public static final int CP_PERMISSION_RECORD_AUDIO_FROM_OTHER = 108;
    public static final int CP_PERMISSION_RECORD_AUDIO_CALL_COMMAND = 109;
    public static final int CP_PERMISSION_RECORD_WRITE_EXTERNAL_STORAGE = 110;
    public static final int CP_PERMISSION_WRITE_CONTACTS = 111;
    public static final int CP_PERMISSION_CALL_CONTACT = 112;
    public static final int CP_PERMISSION_CALL_MICROPHONE = 113;
    public static final int CP_PERMISSION_ADD_CONTACT = 114;
    public static final int CP_PERMISSION_UPDATE_CONTACT = 115;
    public static final int CP_PERMISSION_VIEW_CONTACT = 116;
    public static final int CP_PERMISSION_ADD_SIP_BUDDY = 117;
    public static final int CP_PERMISSION_MICROPHONE_PRESS = 118;
    public static final int CP_PERMISSION_REQ_MIC = 119;
    public static final int CP_PERMISSION_OUT_MIC = 120;
    public static final int CP_PERMISSION_WRITE_CONTACTS_LDAP = 121;
    public static final int CP_PERMISSION_RECORD_AUDIO = 122;
    public static final int CP_PERMISSION_MIGRATE_CALL_RECORDING = 123;
    public static final int CP_PERMISSION_READ_EXTERNAL_RINGTONE = 124;
    public static final int CP_PERMISSION_WRITE_CONTACTS_BUDDIES = 125;
    public static final int CP_PERMISSION_READ_EXTERNAL_RINGTONE2 = 126;
    public static final int CP_PERMISSION_ACCESS_FINE_LOCATION = 127;
    public static final int CP_PERMISSION_WRITE_CONTACTS_EDIT_SCREEN = 128;
    public static final int CP_PERMISSION_READ_CONTACTS_EDIT_SCREEN = 129;
    public static final int CP_PERMISSION_READ_EXTERNAL_STORAGE = 130;
    public static final int CP_PERMISSION_WRITE_EXTERNAL_STORAGE = 131;


    /**
     * 100 sits just below the 101 to 131 run, so it can't be mistaken for any single-permission
     * code.
     */
    public static final int CP_PERMISSION_ASK_MULTIPLE = 100;

    /**
     * The value NO_RECOLOR is shorter than the field name COLORING_NO_RECOLOR, so compare against
     * the field.
     */
    public static final String COLORING_NO_RECOLOR = "NO_RECOLOR";

    // Used for contact filter.
    public enum EContactsFilterType {UNKNOWN, TEAM, CONTACTS, BUDDIES, FRIENDS, DIRECTORY, FAVORITES, LDAP, BROADWORKS}

}
