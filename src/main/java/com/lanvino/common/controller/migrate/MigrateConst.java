/*
 * Shared constants for the migration exchange between apps. It holds intent action and extra keys
 * for requests, message codes and bundle keys for responses, a request timeout, build-number
 * limits used by EMigrateApp's service-path ranges, package names, and the arrays of settings
 * treated as user settings.
 */
package com.lanvino.common.controller.migrate;

import com.lanvino.common.controller.settings.ESetting;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MigrateConst {

    /**
     * Action string used on migration intents; the extras below travel with it.
     */
    public static final String INTENT_ACTION = "migrate";

    /**
     * Keys for the reply messenger and the session key and id that tie a request to its session.
     */
    public static final String INTENT_EXTRA_MESSENGER = "migrate_messenger";
    public static final String INTENT_EXTRA_SESSION_KEY = "migrate_session_key";
    public static final String INTENT_EXTRA_SESSION_ID = "migrate_session_id";

    /**
     * Key of the extra that carries which request is made; its values are the request strings
     * below.
     */
    public static final String INTENT_EXTRA_REQUEST = "request";

    /**
     * Request values for fetching each block of data: settings, call log, IM and contacts.
     */
    public static final String INTENT_EXTRA_REQUEST_GET_SETTINGS = "request_get_settngs";
    public static final String INTENT_EXTRA_REQUEST_GET_CALLLOG = "request_get_calllog";
    public static final String INTENT_EXTRA_REQUEST_GET_IM = "request_get_im";
    public static final String INTENT_EXTRA_REQUEST_GET_CONTACTS = "request_get_contacts";

    /**
     * Control requests that close a session or discover a peer app.
     */
    public static final String INTENT_EXTRA_REQUEST_END_SESSION = "request_end_session";
    public static final String INTENT_EXTRA_REQUEST_DISCOVER = "request_discover";


    public static final String INTENT_EXTRA_SETTINGS = "migrate_settings";

    /**
     * Read-only set of the generic-brand packages, the same two values as
     * GENERIC_BRAND_PACKAGE_NAME and GENERIC_BRAND_BETA_PACKAGE_NAME.
     */
    public static final Set<String> RETAIL_ONLY_ACCEPTING_APPS = Collections.unmodifiableSet(new HashSet<String>(
            Arrays.asList("com.rendator.bria", "com.rendator.bria.beta")));

    // response message handling
    public static final int MSG_DISCOVER_RESPONSE = 1;
    /**
     * Each request kind has its own response code, so a receiver can switch on the message code
     * alone.
     */
    public static final int MSG_GET_SETTINGS_RESPONSE = 2;
    public static final int MSG_GET_CALLLOG_RESPONSE = 3;
    public static final int MSG_GET_IM_RESPONSE = 4;
    public static final int MSG_GET_CONTACTS_RESPONSE = 5;
    /**
     * Codes for a refused request and for a request that got no answer.
     */
    public static final int MSG_REQUEST_DENIED = 6;
    public static final int MSG_TIMEOUT = 7;

    /**
     * Bundle keys for the returned data and the session id echoed back in responses.
     */
    public static final String RESPONSE_DATA_NEW_SETTINGS ="response_data_new_settings";
    public static final String RESPONSE_DATA ="response_data";
    public static final String RESPONSE_SESSION_ID ="response_session_id";

    /**
     * Timeout for one request, in seconds.
     */
    public static final int REQUEST_TIMEOUT_SEC = 30;

    /**
     * Lowest smartphone build with a known service path; EMigrateApp ranges start here for phone
     * apps.
     */
    static final int RETAIL_VERSION_CODE_SMARTPHONE = 196;

    /**
     * Lowest tablet build with a known service path, used by the tablet entries of EMigrateApp.
     */
    static final int RETAIL_VERSION_CODE_TABLET = 162;

    /**
     * Build where the phone service class moved; it ends the first phone range and starts the
     * second.
     */
    static final int SERVICE_PATH_CHANGE_1 = 356;

    /**
     * Same strings as in RETAIL_ONLY_ACCEPTING_APPS; the set and these names must change together.
     */
    public final static String GENERIC_BRAND_PACKAGE_NAME = "com.rendator.bria";
    public final static String GENERIC_BRAND_BETA_PACKAGE_NAME = "com.rendator.bria.beta";

    /**
     * Settings grouped as user settings: all 26 account slots (Account0 to Account25), call, IM,
     * notification, QoS, port, audio, codec, video, LDAP and sync options. G729Cell and G729Wifi
     * in this list are also dependant settings that FeatureManager forces to false when the G729
     * feature fails check.
     */
    public final static ESetting[] USER_SETTINGS = new ESetting[]{
            ESetting.Account0,
            ESetting.Account1,
            ESetting.Account2,
            ESetting.Account3,
            ESetting.Account4,
            ESetting.Account5,
            ESetting.Account6,
            ESetting.Account7,
            ESetting.Account8,
            ESetting.Account9,
            ESetting.Account10,
            ESetting.Account11,
            ESetting.Account12,
            ESetting.Account13,
            ESetting.Account14,
            ESetting.Account15,
            ESetting.Account16,
            ESetting.Account17,
            ESetting.Account18,
            ESetting.Account19,
            ESetting.Account20,
            ESetting.Account21,
            ESetting.Account22,
            ESetting.Account23,
            ESetting.Account24,
            ESetting.Account25,
            ESetting.Allow3gCall,
            ESetting.AllowVoipCalls,
            ESetting.PlayRingtone,
            ESetting.Vibrate,
            ESetting.ContactImage,
            ESetting.Ringtone,
            ESetting.UseCallHeads,
            ESetting.ImPresence,
            ESetting.ImAlertSound,
            ESetting.ImAlertVibration,
            ESetting.ImAlertTextTone,
            ESetting.ImFocusTab,
            ESetting.AutoRecordOnOff,
            ESetting.PlayMusicOnHold,
            ESetting.NativeCallInterruption,
            ESetting.PlayKeypadTone,
            ESetting.CallIntercept,
            ESetting.WifiLock,
            ESetting.AutoStartOnBoot,
            ESetting.ShowPacketLoss,
            ESetting.SingleTouchtoCall,
            ESetting.AutoRecordCalls,
            ESetting.ProvisioningAutoLogin,
            ESetting.ContactSortOrder,
            ESetting.ContactDisplayOrder,
            ESetting.UsePhoneticSorting,
            ESetting.UseLEDNotifications,
            ESetting.ForwardCalls,
            ESetting.ForwardToNumber,
            ESetting.CustomPrefixCallingEnabled,
            ESetting.CustomPrefixCallingNumber,
            ESetting.UseBluetooth,
            ESetting.Vad,
            ESetting.Qos,
            ESetting.QosSipDscpValue,
            ESetting.QosRtpDscpValue,
            ESetting.QosAudioDscpValue,
            ESetting.QosVideoDscpValue,
            ESetting.NoiseReduction,
            ESetting.EchoCancellation,
            ESetting.ForceAudioTrackApi,
            ESetting.ForceSoftwareAEC,
            ESetting.ForceSoftwareNS,
            ESetting.RTPPortStart,
            ESetting.SIPPortStart,
            ESetting.SIPPortEnd,
            ESetting.RTPPortAudioStart,
            ESetting.RTPPortAudioEnd,
            ESetting.RTPPortVideoStart,
            ESetting.RTPPortVideoEnd,
            ESetting.MicrophoneGain,
            ESetting.SpeakerGain,
            ESetting.AutoGainControl,
            ESetting.AudioApiType,
            ESetting.AECMode,
            ESetting.AECModeHeadset,
            ESetting.AECModeSpeaker,
            ESetting.ECAudioEffect,
            ESetting.NSAudioEffect,
            ESetting.NSModeHeadset,
            ESetting.NSModeSpeaker,
            ESetting.G711uCell,
            ESetting.G711aCell,
            ESetting.G722Cell,
            ESetting.GSMCell,
            ESetting.ILBCCell,
            ESetting.G729Cell,
            ESetting.SILKNBCell,
            ESetting.SILKWBCell,
            ESetting.SILKHDCell,
            ESetting.OPUSFBCell,
            ESetting.SPEEXNBCell,
            ESetting.SPEEXWBCell,
            ESetting.G711uWifi,
            ESetting.G711aWifi,
            ESetting.G722Wifi,
            ESetting.GSMWifi,
            ESetting.ILBCWifi,
            ESetting.G729Wifi,
            ESetting.SILKNBWifi,
            ESetting.SILKWBWifi,
            ESetting.SILKHDWifi,
            ESetting.OPUSFBWifi,
            ESetting.SPEEXNBWifi,
            ESetting.SPEEXWBWifi,
            ESetting.CodecPrioritiesCell,
            ESetting.CodecPrioritiesWifi,
            ESetting.VideoCodecPriorities,
            ESetting.AudioSource,
            ESetting.PlaybackStream,
            ESetting.EncodeHashInUri,
            ESetting.H264,
            ESetting.VP8,
            ESetting.VerifyHttpsCert,
            ESetting.VerboseLogging,
            ESetting.VideoEnabled,
            ESetting.VideoQualityWifi,
            ESetting.VideoQualityMobile,
            ESetting.SendLandscape,
            ESetting.BatterySaver,
            ESetting.NotificationsEnabled,
            ESetting.NotificationsActiveCallEnabled,
            ESetting.NotificationsMissedCallEnabled,
            ESetting.NotificationsVoicemailEnabled,
            ESetting.NotificationsIMEnabled,
            ESetting.NotificationsSMSEnabled,
            ESetting.LdapUserName,
            ESetting.LdapPassword,
            ESetting.LdapServer,
            ESetting.LdapRootDN,
            ESetting.LdapSearchBaseDN,
            ESetting.LdapSearchScope,
            ESetting.LdapUseSSL,
            ESetting.LdapEncryption,
            ESetting.LdapCertStrategy,
            ESetting.LdapFilterDisplayName,
            ESetting.LdapFilterFirstName,
            ESetting.LdapFilterLastName,
            ESetting.LdapFilterSoftphone,
            ESetting.LdapFilterJobTitle,
            ESetting.LdapFilterDepartment,
            ESetting.LdapFilterCity,
            ESetting.LdapFilterWorkPhone,
            ESetting.LdapFilterOfficePhone,
            ESetting.LdapFilterHomePhone,
            ESetting.LdapFilterMobilePhone,
            ESetting.LdapFilterEmail,
            ESetting.LdapFilterJabber,
            ESetting.NabSyncEnabled,
            ESetting.NabSyncAllowWifiOnly,
            ESetting.ShowUriDomain,
            ESetting.ImPresenceData,
            ESetting.QuickResponses,
            ESetting.CallReminderEnabled,
            ESetting.CallReminderDelay,
            ESetting.UseHardwareEncoding,
            ESetting.UseHardwareDecoding,
    };

    /**
     * A separate list of generic user settings that holds only Sms.
     */
    public final static ESetting[] GENERIC_USER_SETTINGS = new ESetting[]{
            ESetting.Sms
    };
}
