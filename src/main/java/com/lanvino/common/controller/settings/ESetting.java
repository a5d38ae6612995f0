/*
 * Declares every application setting as an enum constant. Each constant carries a SettingType that
 * fixes the shape of its value (Boolean, String, EncryptedString, Integer, Long, Float, enum,
 * array, map, account and others) and an ESettingOwner of User or Application. After all constants
 * exist, a static name-to-constant map is built once, and getValue uses it to turn a stored key
 * string back into its constant. getValue returns null for a name it does not know instead of
 * throwing. getName, getType and getOwner expose what each constant carries, and
 * getSettingsVersion exposes the fixed definitions version. The declared constant name is the only
 * identity the lookup uses, so renaming a constant changes which key string resolves to it.
 */
package com.lanvino.common.controller.settings;

import com.lanvino.common.controller.billing.BillingNotification;
import com.lanvino.common.controller.migrate.EImportDecision;
import com.lanvino.common.controller.settings.branding.EBatterySaverMode;
import com.lanvino.common.controller.settings.branding.ECallRecordingType;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EInterceptType;
import com.lanvino.common.controller.settings.branding.ELdapSearchScope;
import com.lanvino.common.controller.settings.branding.ENatTravStrategyElem;
import com.lanvino.common.controller.settings.branding.ENativeCallInterruption;
import com.lanvino.common.controller.settings.branding.ERingbackToneType;
import com.lanvino.common.controller.settings.branding.ESipHeaderElem;
import com.lanvino.common.controller.settings.branding.EVideoQualityLevel;
import com.lanvino.common.controller.settings.core.SettingsMetaData;
import com.lanvino.common.controller.settings.core.types.SettingType;

import java.util.HashMap;
import java.util.Map;

/**
 * Each constant is one application setting: its value type and its owner. The constant name is
 * the key in storage, in the branding defaults (raw/generic, branding, subbranding) and in the
 * old settings that the v1 upgrade carries over. Constants are grouped as in the old settings
 * (the comments name the groups).
 */
public enum ESetting {
    // Feature settings
    FeatureAccountPoints                (SettingType.Boolean(), ESettingOwner.User),
    /**
     * From FeatureAccountPoints down to FeatureFileTransfer, each entry is a User-owned Boolean
     * except WhatsNewRevision, which is a String. The four entries after FeatureFileTransfer
     * switch to Application ownership. Not every Feature-prefixed constant lives in this group:
     * FeatureOneClickVMKeypadButton sits with the call settings further down. getValue matches on
     * the exact, case-sensitive constant name, so a renamed flag no longer answers to its old key.
     */
    FeatureAddGpsSipHeader              (SettingType.Boolean(), ESettingOwner.User),
    FeatureAmrwb                        (SettingType.Boolean(), ESettingOwner.User),
    FeatureAutoBuyAmrwb                 (SettingType.Boolean(), ESettingOwner.User),
    FeatureAutoBuyBW                    (SettingType.Boolean(), ESettingOwner.User),
    FeatureAutoBuyG729                  (SettingType.Boolean(), ESettingOwner.User),
    FeatureAutoBuyImps                  (SettingType.Boolean(), ESettingOwner.User),
    FeatureAutoBuyVideo                 (SettingType.Boolean(), ESettingOwner.User),
    FeatureBroadWorks                   (SettingType.Boolean(), ESettingOwner.User),
    FeatureImeiAuthenticate             (SettingType.Boolean(), ESettingOwner.User),
    FeatureCallBack                     (SettingType.Boolean(), ESettingOwner.User),
    FeatureCallPark                     (SettingType.Boolean(), ESettingOwner.User),
    FeatureCallRecording                (SettingType.Boolean(), ESettingOwner.User),
    FeatureConfirmDialing               (SettingType.Boolean(), ESettingOwner.User),
    FeatureCustomPrefixCalling          (SettingType.Boolean(), ESettingOwner.User),
    FeatureDisableChangeDefaultAccount  (SettingType.Boolean(), ESettingOwner.User),
    FeatureDisableMyStatusNote          (SettingType.Boolean(), ESettingOwner.User),
    FeatureDisableStatusChange          (SettingType.Boolean(), ESettingOwner.User),
    FeatureEmergencyPopUp               (SettingType.Boolean(), ESettingOwner.User),
    FeatureSocialMediaShare             (SettingType.Boolean(), ESettingOwner.User),
    FeatureG729                         (SettingType.Boolean(), ESettingOwner.User),
    FeatureGenband                      (SettingType.Boolean(), ESettingOwner.User),
    FeatureHideAddCallButton            (SettingType.Boolean(), ESettingOwner.User),
    FeatureHideAddAccountButton         (SettingType.Boolean(), ESettingOwner.User),
    FeatureHideDeleteProvAccount        (SettingType.Boolean(), ESettingOwner.User),
    FeatureClearPasswordOnProvLogout    (SettingType.Boolean(), ESettingOwner.User),
    FeatureHideGenericAcc               (SettingType.Boolean(), ESettingOwner.User),
    FeatureHideHelpScreen               (SettingType.Boolean(), ESettingOwner.User),
    FeatureHideLicenseType              (SettingType.Boolean(), ESettingOwner.User),
    FeatureHideSipTransportTLS          (SettingType.Boolean(), ESettingOwner.User),
    FeatureSimplifiedClientLog          (SettingType.Boolean(), ESettingOwner.User),
    FeatureAutoRsmHldCallAfter2ndEnd    (SettingType.Boolean(), ESettingOwner.User),
    FeatureShowWebTab                   (SettingType.Boolean(), ESettingOwner.User),
    FeatureShowPassword                 (SettingType.Boolean(), ESettingOwner.User),
    FeatureHideVoiceMailButton          (SettingType.Boolean(), ESettingOwner.User),
    FeatureHideXmppAcc                  (SettingType.Boolean(), ESettingOwner.User),
    FeatureImps                         (SettingType.Boolean(), ESettingOwner.User),
    FeatureItsp                         (SettingType.Boolean(), ESettingOwner.User),
    FeatureLdap                         (SettingType.Boolean(), ESettingOwner.User),
    FeatureOnboarding                   (SettingType.Boolean(), ESettingOwner.User),
    FeaturePassivePresence              (SettingType.Boolean(), ESettingOwner.User),
    FeatureProvisioning                 (SettingType.Boolean(), ESettingOwner.User),
    FeatureProvisioningDecryption       (SettingType.Boolean(), ESettingOwner.User),
    FeatureProvisioningOnce             (SettingType.Boolean(), ESettingOwner.User),
    FeatureProvisioningLoginOptions     (SettingType.Boolean(), ESettingOwner.User),
    FeatureRogersCallManagement         (SettingType.Boolean(), ESettingOwner.User),
    FeatureRogersE911Address            (SettingType.Boolean(), ESettingOwner.User),
    FeatureRogersNabSync                (SettingType.Boolean(), ESettingOwner.User),
    FeatureRuntimeBranding              (SettingType.Boolean(), ESettingOwner.User),
    FeatureShowGenericAccLast           (SettingType.Boolean(), ESettingOwner.User),
    FeatureSimpleVersionInfo            (SettingType.Boolean(), ESettingOwner.User),
    FeatureVideo                        (SettingType.Boolean(), ESettingOwner.User),
    FeaturePullCall                     (SettingType.Boolean(), ESettingOwner.User),
    FeatureWebHelp                      (SettingType.Boolean(), ESettingOwner.User),
    FeatureWebPopUp                     (SettingType.Boolean(), ESettingOwner.User),
    FeatureRogersSmsSync                (SettingType.Boolean(), ESettingOwner.User),
    FeatureAnalytics                    (SettingType.Boolean(), ESettingOwner.User),
    FeatureTsmTunnel                    (SettingType.Boolean(), ESettingOwner.User),
    FeaturePhoneNumberFormatting        (SettingType.Boolean(), ESettingOwner.User),
    FeatureLimitSMSCompositionLength    (SettingType.Boolean(), ESettingOwner.User),
    FeatureHldCallOnlyWhenNativeCncted  (SettingType.Boolean(), ESettingOwner.User),
    FeatureManagePresenceByApp          (SettingType.Boolean(), ESettingOwner.User),
    FeatureVQmon                        (SettingType.Boolean(), ESettingOwner.User),
    FeatureRemoteDebug                  (SettingType.Boolean(), ESettingOwner.User),
    FeaturePush                         (SettingType.Boolean(), ESettingOwner.User),
    FeatureDeviceRegistration           (SettingType.Boolean(), ESettingOwner.User),
    FeatureBrandedSipErrors             (SettingType.Boolean(), ESettingOwner.User),
    FeatureContactDiscovery             (SettingType.Boolean(), ESettingOwner.User),
    FeatureIMAPSync                     (SettingType.Boolean(), ESettingOwner.User),
    FeatureVoiceInput                   (SettingType.Boolean(), ESettingOwner.User),
    FeatureCallMonitor                  (SettingType.Boolean(), ESettingOwner.User),
    FeatureBusyLampField                (SettingType.Boolean(), ESettingOwner.User),
    FeatureSharedCallAppearance         (SettingType.Boolean(), ESettingOwner.User),
    FeatureIntercom                     (SettingType.Boolean(), ESettingOwner.User),
    FeatureAutoAnswer                   (SettingType.Boolean(), ESettingOwner.User),
    FeatureCallWaiting                  (SettingType.Boolean(), ESettingOwner.User),
    FeatureRemoteSync                   (SettingType.Boolean(), ESettingOwner.User),
    FeatureCrashDialog                  (SettingType.Boolean(), ESettingOwner.User),
    FeatureInsertUnicodeEmoticons       (SettingType.Boolean(), ESettingOwner.User),
    FeatureLoginTextMasking             (SettingType.Boolean(), ESettingOwner.User),
    FeatureCallQualityIndicator         (SettingType.Boolean(), ESettingOwner.User),
    FeatureX                            (SettingType.Boolean(), ESettingOwner.User),
    FeatureCollaboration                (SettingType.Boolean(), ESettingOwner.User),
    FeatureSimplifiedServiceMessages    (SettingType.Boolean(), ESettingOwner.User),
    FeatureSendLogToCustomerLogServer   (SettingType.Boolean(), ESettingOwner.User),
    WhatsNewFeature                     (SettingType.Boolean(), ESettingOwner.User),
    /**
     * A String, unlike its Boolean neighbours. It shares a prefix with WhatsNewFeature, but
     * nothing in this enum links the two; each is an independent key with its own type and owner.
     */
    WhatsNewRevision                    (SettingType.String(), ESettingOwner.User),
    FeatureSubscriptionLicensing        (SettingType.Boolean(), ESettingOwner.User),
    FeatureNativeDialerFallback         (SettingType.Boolean(), ESettingOwner.User),
    FeatureUseDtmfTransfer              (SettingType.Boolean(), ESettingOwner.User),
    FeatureBusinessIntel                (SettingType.Boolean(), ESettingOwner.User),
    FeatureFileTransfer                 (SettingType.Boolean(), ESettingOwner.User),
    /**
     * From here to the end of the feature group the type stays Boolean but the owner becomes
     * Application. Any caller that branches on getOwner treats these four differently from the
     * User-owned feature flags above.
     */
    FeatureCallHeadNeverShow            (SettingType.Boolean(), ESettingOwner.Application),
    FeatureDozeModeNeverShow            (SettingType.Boolean(), ESettingOwner.Application),
    FeatureLocationServiceNeverShow     (SettingType.Boolean(), ESettingOwner.Application),
    FeaturePhoneStateRequestPermission  (SettingType.Boolean(), ESettingOwner.Application),

    // Phone number formatting settings
    StripDash                           (SettingType.Boolean(), ESettingOwner.User),

    // License settings
    CpLicenseServerUrl                  (SettingType.String(), ESettingOwner.Application),
    /**
     * Every license setting is Application-owned. The server URL, brand and key are plain Strings,
     * while TrialDays uses a different type.
     */
    BaseLicenseBrand                    (SettingType.String(), ESettingOwner.Application),
    LtsProductionKey                    (SettingType.String(), ESettingOwner.Application),
    /**
     * Declared with SettingType.EncryptedString() rather than SettingType.Integer(). Whatever day
     * count it holds is kept as that string type, and any conversion to a number happens in the
     * code that reads it, not here.
     */
    TrialDays                           (SettingType.EncryptedString(), ESettingOwner.Application),

    // Provisioning settings
    ProvisioningServerUrl               (SettingType.String(), ESettingOwner.Application),
    ProvisioningServerUrlSecond         (SettingType.String(), ESettingOwner.Application),
    /**
     * An Integer code rather than a SettingType.Enum(...). Unlike RingbackTone or CallIntercept,
     * its allowed values are not bound to an enum class by this declaration, and nothing here
     * limits its range.
     */
    ProvisioningServerType              (SettingType.Integer(), ESettingOwner.Application),
    ProvisioningSPID                    (SettingType.String(), ESettingOwner.Application),
    ProvisioningUsername                (SettingType.String(), ESettingOwner.Application),
    StoredProvisioningUsername          (SettingType.String(), ESettingOwner.Application),
    /**
     * The provisioning credentials split by type: usernames are plain String, passwords are
     * EncryptedString. The Stored* pair is a second, independent set of keys next to the current
     * username and password. This enum does not copy values between the two sets or keep them
     * equal.
     */
    ProvisioningPassword                (SettingType.EncryptedString(), ESettingOwner.Application),
    StoredProvisioningPassword          (SettingType.EncryptedString(), ESettingOwner.Application),
    ProvisioningRememberPassword        (SettingType.Boolean(), ESettingOwner.Application),
    ProvisioningAutoLogin               (SettingType.Boolean(), ESettingOwner.Application),
    ProvisioningServHttpAuth            (SettingType.Boolean(), ESettingOwner.Application),
    ProvisioningIgnoreTlsCertVerify     (SettingType.Boolean(), ESettingOwner.Application),
    ProvisioningLogoutOnRefreshFailure  (SettingType.Boolean(), ESettingOwner.Application),
    /**
     * Declared String although the nearby timeout and grace period are Integer. Turning it into a
     * time span is left to the reader, and this enum accepts any text for it.
     */
    ProvisioningRefreshTimeValue        (SettingType.String(), ESettingOwner.Application),
    ProvisioningRefreshUrl              (SettingType.String(), ESettingOwner.Application),
    ProvisioningLoginExpireGracePeriod  (SettingType.Integer(), ESettingOwner.Application),
    /**
     * One of the few Long settings. A count in milliseconds passes Integer.MAX_VALUE (2147483647)
     * after roughly 24.8 days, while a Long covers such values with room to spare.
     */
    ProvisioningLoginExpiration         (SettingType.Long(), ESettingOwner.Application),
    ProvisioningTimeoutSeconds          (SettingType.Integer(), ESettingOwner.Application),
    UrlToOnboardingWebPage              (SettingType.String(), ESettingOwner.Application),
    DeviceRegistrationUrl               (SettingType.String(), ESettingOwner.Application),
    DeviceRegistrationFailedUrl         (SettingType.String(), ESettingOwner.Application),
    /**
     * DeviceRegNeedsPush and DeviceRegNeedsActivationCode are separate Booleans. ActivationCode
     * below is a plain String key of its own, and no dependency between the three is declared
     * here.
     */
    DeviceRegNeedsPush                  (SettingType.Boolean(), ESettingOwner.Application),
    DeviceRegNeedsActivationCode        (SettingType.Boolean(), ESettingOwner.Application),
    ActivationCode                      (SettingType.String(), ESettingOwner.Application),
    VQmonFeedbackPostUrl                (SettingType.String(), ESettingOwner.Application),
    VQmonFeedbackUsername               (SettingType.String(), ESettingOwner.Application),
    VQmonFeedbackPassword               (SettingType.String(), ESettingOwner.Application),
    AutologinDisabled                   (SettingType.Boolean(), ESettingOwner.Application),

    // if true then any autologin is disabled
    ContactDiscoveryUrl                 (SettingType.String(), ESettingOwner.User),
    /**
     * The contact discovery settings are User-owned, unlike the Application-owned provisioning
     * block before them. The refresh interval and local revision are Long, while the entry limit
     * is an Integer.
     */
    ContactDiscoveryRefreshInterval     (SettingType.Long(), ESettingOwner.User),
    ContactDiscoveryMaxEntries          (SettingType.Integer(), ESettingOwner.User),
    ContactDiscoveryLocalRevision       (SettingType.Long(), ESettingOwner.User),

    // Logging settings
    LogServerUrl                        (SettingType.String(), ESettingOwner.Application),
    /**
     * LogServerUrl just above is Application-owned, but each customer log server setting from here
     * to LogCustomerPostPassword is User-owned. The two log destinations therefore report
     * different owners through getOwner.
     */
    LogCustomerPostUrl                  (SettingType.String(), ESettingOwner.User),

    // URL for customer log server
    LogCustomerUser                     (SettingType.String(), ESettingOwner.User),

    // logging user
    LogCustomerDomain                   (SettingType.String(), ESettingOwner.User),

    // logging domain
    LogCustomerPostUsername             (SettingType.String(), ESettingOwner.User),

    // BASIC HTTP Auth username for log server
    LogCustomerPostPassword             (SettingType.String(), ESettingOwner.User),

    // Analytics settings
    EnableAnalytics                     (SettingType.Boolean(), ESettingOwner.User),
    /**
     * EnableAnalytics, AnalyticsSendAfterCallEnabled and ShareAnonymousUsageData are three
     * independent Boolean keys, and nothing here makes one imply another.
     * AnalyticsReportingFrequency is an Integer whose unit this enum does not state.
     */
    AnalyticsSendAfterCallEnabled       (SettingType.Boolean(), ESettingOwner.User),
    AnalyticsReportingFrequency         (SettingType.Integer(), ESettingOwner.User),
    /**
     * Both BI values use EncryptedString, the same type as the password settings, rather than the
     * plain String used for most URLs elsewhere in the enum.
     */
    BISource                            (SettingType.EncryptedString(), ESettingOwner.User),
    BIServerUrl                         (SettingType.EncryptedString(), ESettingOwner.User),
    ShareAnonymousUsageData             (SettingType.Boolean(), ESettingOwner.User),

    // Itsp settings
    ItspServerUrl                       (SettingType.String(), ESettingOwner.User),
    ItspServerUsername                  (SettingType.String(), ESettingOwner.User),
    /**
     * The Itsp credentials follow the same split as provisioning: URL and username as String,
     * password as EncryptedString.
     */
    ItspServerPassword                  (SettingType.EncryptedString(), ESettingOwner.User),

    // Help settings
    HelpServerUrl                       (SettingType.String(), ESettingOwner.User),

    // Eula settings
    EulaInWebView                       (SettingType.Boolean(), ESettingOwner.Application),

    // Sip extension settings
    SipUserAgent                        (SettingType.String(), ESettingOwner.User),
    SipUserAgentPrefix                  (SettingType.String(), ESettingOwner.User),
    /**
     * A nested type. The outer Array holds any number of elements, and each element is an EnumMap
     * keyed by ESipHeaderElem constants whose values are Variant, so different keys in one map may
     * carry values of different types. For example, two configured entries give an array of two
     * maps, and each map holds only the ESipHeaderElem keys that were set for that entry.
     */
    SipCustomHeaders                    (SettingType.Array(SettingType.EnumMap(ESipHeaderElem.class, SettingType.Variant())), ESettingOwner.User),

    // http settings
    HttpUserAgent                       (SettingType.String(), ESettingOwner.User),

    // Accounts settings
    MaxAccounts                         (SettingType.Integer(), ESettingOwner.User),
    /**
     * MaxAccounts, MaxSipAccounts and MaxXmppAccounts are three separate Integers. This enum does
     * not require the SIP and XMPP limits to add up to, or stay under, MaxAccounts, nor does it
     * relate any of them to the 26 Account slots declared further down.
     */
    MaxSipAccounts                      (SettingType.Integer(), ESettingOwner.User),
    MaxXmppAccounts                     (SettingType.Integer(), ESettingOwner.User),
    AllowEmptySIPPassword               (SettingType.Boolean(), ESettingOwner.User),
    /**
     * AllowEmptySIPPassword and EnableRegEventDeregistration are plain Booleans with no link to
     * any single Account slot. Each is one value per store key, not one per account.
     */
    EnableRegEventDeregistration        (SettingType.Boolean(), ESettingOwner.User),

    // Misc settings
    RingbackTone                        (SettingType.Enum(ERingbackToneType.class), ESettingOwner.User),

    // other...
    UseNewWindowManager                 (SettingType.Boolean(), ESettingOwner.User),
    KillAppWhenPushRegistered           (SettingType.Boolean(), ESettingOwner.User),
    /**
     * KillAppWhenPushRegistered and KillAppInBackground are separate keys. Nothing here decides
     * which applies when both are true.
     */
    KillAppInBackground                 (SettingType.Boolean(), ESettingOwner.User),

    // Call Settings
    Allow3gCall                         (SettingType.Boolean(), ESettingOwner.User),
    AllowVoipCalls                      (SettingType.Boolean(), ESettingOwner.User),
    PlayRingtone                        (SettingType.Boolean(), ESettingOwner.User),
    Vibrate                             (SettingType.Boolean(), ESettingOwner.User),
    ContactImage                        (SettingType.Boolean(), ESettingOwner.User),
    /**
     * Ringtone is a free String, while RingbackTone above is restricted by its type to
     * ERingbackToneType. The two tone settings therefore take their values in different forms.
     */
    Ringtone                            (SettingType.String(), ESettingOwner.User),
    LongPressOneForVoicemail            (SettingType.Boolean(), ESettingOwner.User),
    PlayKeypadTone                      (SettingType.Boolean(), ESettingOwner.User),
    /**
     * SettingType.Enum(EInterceptType.class) binds the value to that enum's constants, which gives
     * a readable stored form in place of an Integer code like those used for the AEC modes.
     */
    CallIntercept                       (SettingType.Enum(EInterceptType.class), ESettingOwner.User),
    CallRecordingEnabled                (SettingType.Boolean(), ESettingOwner.User),
    /**
     * Recording is described by three independent keys: the Boolean CallRecordingEnabled above,
     * this ECallRecordingType value, and the Boolean AutoRecordOnOff further down. The enum
     * declares no rule for which one wins when they disagree.
     */
    AutoRecordCalls                     (SettingType.Enum(ECallRecordingType.class), ESettingOwner.User),
    GrabCallEnabled                     (SettingType.Boolean(), ESettingOwner.User),
    /**
     * The GrabCall keys are five Booleans and one String URI, each stored and looked up on its
     * own. GrabCallEnabled does not clear or hide the others here.
     */
    GrabCallShowOnDialpad               (SettingType.Boolean(), ESettingOwner.User),
    GrabCallRequireNativeCall           (SettingType.Boolean(), ESettingOwner.User),
    GrabCallPrompt                      (SettingType.Boolean(), ESettingOwner.User),
    GrabCallSipUri                      (SettingType.String(), ESettingOwner.User),
    GrabCallFailedToastMessageOverride  (SettingType.Boolean(), ESettingOwner.User),
    EmergencyNumbersFiltering           (SettingType.Boolean(), ESettingOwner.User),
    /**
     * An Integer with no unit given in this enum. It stands next to the EmergencyNumbersFiltering
     * Boolean, and the emergency number list itself is the separate EmergencyNumbers array near
     * the end.
     */
    EmergencyBriaDisableTimer           (SettingType.Integer(), ESettingOwner.User),
    AllowIncomingCallDuringNativeCall   (SettingType.Boolean(), ESettingOwner.User),
    AutoRecordOnOff                     (SettingType.Boolean(), ESettingOwner.User),
    PlayMusicOnHold                     (SettingType.Boolean(), ESettingOwner.User),
    /**
     * One of the few call settings typed by an enum class. Its stored value is one of the
     * ENativeCallInterruption constants rather than a Boolean.
     */
    NativeCallInterruption              (SettingType.Enum(ENativeCallInterruption.class), ESettingOwner.User),
    UseProximitySensor                  (SettingType.Boolean(), ESettingOwner.User),
    ServerConfURI                       (SettingType.String(), ESettingOwner.User),
    /**
     * A plain Integer limit. This enum enforces no minimum, so zero or a negative value is
     * accepted by the declaration and must be handled by the code that reads it.
     */
    MaxCallsAllowed                     (SettingType.Integer(), ESettingOwner.User),
    FeatureOneClickVMKeypadButton       (SettingType.Boolean(), ESettingOwner.User),
    /**
     * An Array of String rather than one delimited String. Each quick response is its own element,
     * and the array keeps their order.
     */
    QuickResponses                      (SettingType.Array(SettingType.String()), ESettingOwner.User),
    CallReminderEnabled                 (SettingType.Boolean(), ESettingOwner.User),
    /**
     * CallReminderDelay is an Integer that is independent of the CallReminderEnabled Boolean
     * above, apart from the shared prefix. This enum does not state its unit.
     */
    CallReminderDelay                   (SettingType.Integer(), ESettingOwner.User),

    // Media Preview Visibility  Settings
    VideoLocalPreviewVisible            (SettingType.Boolean(), ESettingOwner.User),
    VideoRemotePreviewVisible           (SettingType.Boolean(), ESettingOwner.User),
    /**
     * The three preview flags are separate Booleans, one each for local video, remote video and
     * screen share.
     */
    ScreenSharePreviewVisible           (SettingType.Boolean(), ESettingOwner.User),

    // Call Forwarding
    ForwardCalls                        (SettingType.Boolean(), ESettingOwner.User),
    /**
     * A String number paired by name with the ForwardCalls Boolean. The declaration does not
     * require the number to be non-empty when forwarding is on.
     */
    ForwardToNumber                     (SettingType.String(), ESettingOwner.User),

    // Custom Prefix Calling
    CustomPrefixCallingEnabled          (SettingType.Boolean(), ESettingOwner.User),
    /**
     * The same flag-plus-String pattern as call forwarding. The prefix number is a String, so
     * leading zeros or symbols survive as typed.
     */
    CustomPrefixCallingNumber           (SettingType.String(), ESettingOwner.User),

    // Remote Debuging
    RemoteDebugUrl                      (SettingType.String(), ESettingOwner.User),
    /**
     * RemoteDebugAuthTimeout is the only Integer in the remote debug group; the URLs, user and
     * password beside it are plain Strings.
     */
    RemoteDebugAuthTimeout              (SettingType.Integer(), ESettingOwner.User),
    RemoteDebugAuthUrl                  (SettingType.String(), ESettingOwner.User),
    RemoteDebugAuthUser                 (SettingType.String(), ESettingOwner.User),
    RemoteDebugAuthPassword             (SettingType.String(), ESettingOwner.User),

    // Messaging Settings
    ImPresence                          (SettingType.Boolean(), ESettingOwner.User),
    Sms                                 (SettingType.Boolean(), ESettingOwner.User),
    ImAlertSound                        (SettingType.Boolean(), ESettingOwner.User),
    ImAlertVibration                    (SettingType.Boolean(), ESettingOwner.User),
    ImFocusTab                          (SettingType.Boolean(), ESettingOwner.User),
    ImAlertTextTone                     (SettingType.String(), ESettingOwner.User),
    /**
     * ImPresenceData is a single String. Any structure inside it is defined by whoever writes it,
     * not by this SettingType.
     */
    ImPresenceData                      (SettingType.String(), ESettingOwner.User),
    /**
     * An Integer with no unit declared here. LastPresenceWasDnd below is a Boolean and unrelated
     * to it by type.
     */
    MsgDelErrorDisplayTime              (SettingType.Integer(), ESettingOwner.User),
    LastPresenceWasDnd                  (SettingType.Boolean(), ESettingOwner.User),
    ImHyperlinkPreview                  (SettingType.Boolean(), ESettingOwner.User),

    // Other Settings
    WifiLock                            (SettingType.Boolean(), ESettingOwner.User),
    AutoStartOnBoot                     (SettingType.Boolean(), ESettingOwner.User),
    ShowPacketLoss                      (SettingType.Boolean(), ESettingOwner.User),
    VerifyHttpsCert                     (SettingType.Boolean(), ESettingOwner.User),
    SingleTouchtoCall                   (SettingType.Boolean(), ESettingOwner.User),
    ShowUriDomain                       (SettingType.Boolean(), ESettingOwner.User),
    RemoveFullyQualifiedNameFromContacts(SettingType.Boolean(), ESettingOwner.User),
    ShowAllContacts                     (SettingType.Boolean(), ESettingOwner.User),
    /**
     * ContactSortOrder and ContactDisplayOrder are Integer codes rather than enum-typed settings,
     * so their valid values are not listed by this enum.
     */
    ContactSortOrder                    (SettingType.Integer(), ESettingOwner.User),
    ContactDisplayOrder                 (SettingType.Integer(), ESettingOwner.User),
    EnableContactOrderButtons           (SettingType.Boolean(), ESettingOwner.User),
    HaveSoftphoneType                   (SettingType.Boolean(), ESettingOwner.User),
    UsePhoneticSorting                  (SettingType.Boolean(), ESettingOwner.User),
    UseLEDNotifications                 (SettingType.Boolean(), ESettingOwner.User),
    UseCallHeads                        (SettingType.Boolean(), ESettingOwner.User),
    /**
     * The only Application-owned entry in the Other group; every setting around it is User-owned.
     */
    RestartOnCrash                      (SettingType.Boolean(), ESettingOwner.Application),

    // Runtime Branding Settings
    RuntimeBrandingAppIcon              (SettingType.String(), ESettingOwner.User),
    /**
     * Every runtime branding entry from RuntimeBrandingAppIcon to RuntimeBrandingAboutLogo is a
     * User-owned String. This enum does not fix whether the string is a path, a URL or inline
     * data.
     */
    RuntimeBrandingCallBackground       (SettingType.String(), ESettingOwner.User),
    RuntimeBrandingSplashBackground     (SettingType.String(), ESettingOwner.User),
    RuntimeBrandingNotifUnregistered    (SettingType.String(), ESettingOwner.User),
    RuntimeBrandingNotifRegistered      (SettingType.String(), ESettingOwner.User),
    RuntimeBrandingNotifPush            (SettingType.String(), ESettingOwner.User),
    RuntimeBrandingAboutLogo            (SettingType.String(), ESettingOwner.User),

    // Onboarding settings
    ExternalOnboarding                  (SettingType.Boolean(), ESettingOwner.User),
    VideoEnabled                        (SettingType.Boolean(), ESettingOwner.User),
    /**
     * VideoQualityWifi and VideoQualityMobile share the EVideoQualityLevel type but are separate
     * keys, so each network type keeps its own level.
     */
    VideoQualityWifi                    (SettingType.Enum(EVideoQualityLevel.class), ESettingOwner.User),

    // VideoQualityLevel set in wifi network
    VideoQualityMobile                  (SettingType.Enum(EVideoQualityLevel.class), ESettingOwner.User),

    // VideoQualityLevel set in mobile network
    SendLandscape                       (SettingType.Boolean(), ESettingOwner.User),
    VideoShowFps                        (SettingType.Boolean(), ESettingOwner.User),

    // general settings
    BatterySaver                        (SettingType.Enum(EBatterySaverMode.class), ESettingOwner.User),
    /**
     * NetworkOperatorNumericName is a String even though its name suggests digits, so leading
     * zeros are kept as written.
     */
    NetworkOperatorNumericName          (SettingType.String(), ESettingOwner.User),
    NotificationsEnabled                (SettingType.Boolean(), ESettingOwner.User),
    NotificationsStatusEnabled          (SettingType.Boolean(), ESettingOwner.User),
    NotificationsActiveCallEnabled      (SettingType.Boolean(), ESettingOwner.User),
    NotificationsMissedCallEnabled      (SettingType.Boolean(), ESettingOwner.User),
    NotificationsVoicemailEnabled       (SettingType.Boolean(), ESettingOwner.User),
    NotificationsIMEnabled              (SettingType.Boolean(), ESettingOwner.User),
    NotificationsSMSEnabled             (SettingType.Boolean(), ESettingOwner.User),
    NotificationsBuddyRequestEnabled    (SettingType.Boolean(), ESettingOwner.User),
    NotificationsRemoteDebugEnabled     (SettingType.Boolean(), ESettingOwner.User),
    /**
     * NotificationsSnoozeTime is the only Integer among the Boolean notification toggles, and its
     * unit is not stated here.
     */
    NotificationsSnoozeTime             (SettingType.Integer(), ESettingOwner.User),
    NotificationsUseHeadsUp             (SettingType.Boolean(), ESettingOwner.User),
    CollaborationEnabled                (SettingType.Boolean(), ESettingOwner.User),
    CollaborationRecordingEnabled       (SettingType.Boolean(), ESettingOwner.User),
    ScreenshareEnabled                  (SettingType.Boolean(), ESettingOwner.User),
    VccsUrl                             (SettingType.String(), ESettingOwner.User),
    VccsGroup                           (SettingType.String(), ESettingOwner.User),
    LdapEnabled                         (SettingType.Boolean(), ESettingOwner.User),
    LdapUserName                        (SettingType.String(), ESettingOwner.User),
    /**
     * The LDAP password uses EncryptedString, like the other password settings that are not plain
     * String.
     */
    LdapPassword                        (SettingType.EncryptedString(), ESettingOwner.User),
    LdapServer                          (SettingType.String(), ESettingOwner.User),
    LdapRootDN                          (SettingType.String(), ESettingOwner.User),
    LdapSearchBaseDN                    (SettingType.String(), ESettingOwner.User),
    /**
     * LdapSearchScope is typed by ELdapSearchScope, so its value is an enum constant rather than a
     * raw scope string. Compare LdapEncryption and LdapCertStrategy below, which are free Strings.
     */
    LdapSearchScope                     (SettingType.Enum(ELdapSearchScope.class), ESettingOwner.User),
    LdapUseSSL                          (SettingType.Boolean(), ESettingOwner.User),
    LdapEncryption                      (SettingType.String(), ESettingOwner.User),
    LdapCertStrategy                    (SettingType.String(), ESettingOwner.User),
    /**
     * The thirteen LdapFilter* Booleans correspond, one for one and in the same order, to the
     * thirteen String constants of the LDAP attribute map further down, from DisplayName to
     * Jabber.
     */
    LdapFilterDisplayName               (SettingType.Boolean(), ESettingOwner.User),
    LdapFilterFirstName                 (SettingType.Boolean(), ESettingOwner.User),
    LdapFilterLastName                  (SettingType.Boolean(), ESettingOwner.User),
    LdapFilterSoftphone                 (SettingType.Boolean(), ESettingOwner.User),
    LdapFilterJobTitle                  (SettingType.Boolean(), ESettingOwner.User),
    LdapFilterDepartment                (SettingType.Boolean(), ESettingOwner.User),
    LdapFilterCity                      (SettingType.Boolean(), ESettingOwner.User),
    LdapFilterWorkPhone                 (SettingType.Boolean(), ESettingOwner.User),
    LdapFilterOfficePhone               (SettingType.Boolean(), ESettingOwner.User),
    LdapFilterHomePhone                 (SettingType.Boolean(), ESettingOwner.User),
    LdapFilterMobilePhone               (SettingType.Boolean(), ESettingOwner.User),
    LdapFilterEmail                     (SettingType.Boolean(), ESettingOwner.User),
    LdapFilterJabber                    (SettingType.Boolean(), ESettingOwner.User),
    NabSyncEnabled                      (SettingType.Boolean(), ESettingOwner.User),
    /**
     * NabSyncAllowWifiOnly is a Boolean separate from NabSyncEnabled, and this enum does not make
     * it depend on the enabled flag.
     */
    NabSyncAllowWifiOnly                (SettingType.Boolean(), ESettingOwner.User),

    // Media processing settings
    Vad                                 (SettingType.Boolean(), ESettingOwner.User),
    Qos                                 (SettingType.Boolean(), ESettingOwner.User),
    /**
     * The four Qos*DscpValue settings are plain Integers. This enum enforces no range on them, and
     * they are independent of the Qos Boolean just above.
     */
    QosRtpDscpValue                     (SettingType.Integer(), ESettingOwner.User),
    QosAudioDscpValue                   (SettingType.Integer(), ESettingOwner.User),
    QosVideoDscpValue                   (SettingType.Integer(), ESettingOwner.User),
    QosSipDscpValue                     (SettingType.Integer(), ESettingOwner.User),
    NoiseReduction                      (SettingType.Boolean(), ESettingOwner.User),
    EchoCancellation                    (SettingType.Boolean(), ESettingOwner.User),
    AutoGainControl                     (SettingType.Boolean(), ESettingOwner.User),
    /**
     * RTPPortStart is one more Integer next to the per-media RTP and SIP port pairs further down.
     * Which one applies is not decided here.
     */
    RTPPortStart                        (SettingType.Integer(), ESettingOwner.User),
    /**
     * MicrophoneGain and SpeakerGain are the only Float settings in this enum. The integer
     * AudioGain* settings below are a separate set of gain keys.
     */
    MicrophoneGain                      (SettingType.Float(), ESettingOwner.User),
    SpeakerGain                         (SettingType.Float(), ESettingOwner.User),
    AudioSource                         (SettingType.Integer(), ESettingOwner.User),
    PlaybackStream                      (SettingType.Integer(), ESettingOwner.User),
    UseBluetooth                        (SettingType.Boolean(), ESettingOwner.User),
    AudioGainSet                        (SettingType.Boolean(), ESettingOwner.User),
    /**
     * AudioGainMain, AudioGainHeadphone and AudioGainBluetooth are Integers. AudioGainSet above is
     * a separate Boolean, not a field of them.
     */
    AudioGainMain                       (SettingType.Integer(), ESettingOwner.User),
    AudioGainHeadphone                  (SettingType.Integer(), ESettingOwner.User),
    AudioGainBluetooth                  (SettingType.Integer(), ESettingOwner.User),
    AudioApiType                        (SettingType.Integer(), ESettingOwner.User),
    /**
     * AudioApiType and the AEC and NS mode settings are Integer codes, not enum-typed. The
     * ForceSoftware* Booleans below are separate keys with no override rule declared between them.
     */
    AECMode                             (SettingType.Integer(), ESettingOwner.User),
    AECModeSpeaker                      (SettingType.Integer(), ESettingOwner.User),
    AECModeHeadset                      (SettingType.Integer(), ESettingOwner.User),
    ECAudioEffect                       (SettingType.Integer(), ESettingOwner.User),
    NSAudioEffect                       (SettingType.Integer(), ESettingOwner.User),
    ForceAudioTrackApi                  (SettingType.Boolean(), ESettingOwner.User),
    ForceSoftwareAEC                    (SettingType.Boolean(), ESettingOwner.User),
    ForceSoftwareNS                     (SettingType.Boolean(), ESettingOwner.User),
    ForceSoftwareAGC                    (SettingType.Boolean(), ESettingOwner.User),
    NSModeSpeaker                       (SettingType.Integer(), ESettingOwner.User),
    NSModeHeadset                       (SettingType.Integer(), ESettingOwner.User),
    /**
     * Each port range is two separate Integer keys, Start and End. Nothing in this enum checks
     * that Start is not above End, and nothing stops the video, audio and SIP ranges from
     * overlapping.
     */
    RTPPortVideoStart                   (SettingType.Integer(), ESettingOwner.User),
    RTPPortVideoEnd                     (SettingType.Integer(), ESettingOwner.User),
    RTPPortAudioStart                   (SettingType.Integer(), ESettingOwner.User),
    RTPPortAudioEnd                     (SettingType.Integer(), ESettingOwner.User),
    SIPPortStart                        (SettingType.Integer(), ESettingOwner.User),
    SIPPortEnd                          (SettingType.Integer(), ESettingOwner.User),

    // Audio codec on Cell network settings
    G711uCell                           (SettingType.Boolean(), ESettingOwner.User),
    /**
     * The Cell codec Booleans and the Wifi codec Booleans below list the same thirteen codecs in
     * the same order. Adding a codec to one group without the other leaves the two networks with
     * different key sets.
     */
    G711aCell                           (SettingType.Boolean(), ESettingOwner.User),
    GSMCell                             (SettingType.Boolean(), ESettingOwner.User),
    ILBCCell                            (SettingType.Boolean(), ESettingOwner.User),
    G729Cell                            (SettingType.Boolean(), ESettingOwner.User),
    G722Cell                            (SettingType.Boolean(), ESettingOwner.User),
    SILKNBCell                          (SettingType.Boolean(), ESettingOwner.User),
    SILKWBCell                          (SettingType.Boolean(), ESettingOwner.User),
    SILKHDCell                          (SettingType.Boolean(), ESettingOwner.User),
    AMRWBCell                           (SettingType.Boolean(), ESettingOwner.User),
    OPUSFBCell                          (SettingType.Boolean(), ESettingOwner.User),
    SPEEXNBCell                         (SettingType.Boolean(), ESettingOwner.User),
    SPEEXWBCell                         (SettingType.Boolean(), ESettingOwner.User),

    // Audio codec on WiFi network settings
    G711uWifi                           (SettingType.Boolean(), ESettingOwner.User),
    G711aWifi                           (SettingType.Boolean(), ESettingOwner.User),
    GSMWifi                             (SettingType.Boolean(), ESettingOwner.User),
    ILBCWifi                            (SettingType.Boolean(), ESettingOwner.User),
    G729Wifi                            (SettingType.Boolean(), ESettingOwner.User),
    G722Wifi                            (SettingType.Boolean(), ESettingOwner.User),
    SILKNBWifi                          (SettingType.Boolean(), ESettingOwner.User),
    SILKWBWifi                          (SettingType.Boolean(), ESettingOwner.User),
    SILKHDWifi                          (SettingType.Boolean(), ESettingOwner.User),
    AMRWBWifi                           (SettingType.Boolean(), ESettingOwner.User),
    OPUSFBWifi                          (SettingType.Boolean(), ESettingOwner.User),
    SPEEXNBWifi                         (SettingType.Boolean(), ESettingOwner.User),
    SPEEXWBWifi                         (SettingType.Boolean(), ESettingOwner.User),
    /**
     * An EnumMap from ECodecType to Integer, one priority per codec that has an entry. For
     * example, a map holding two codecs with values 1 and 2 gives each its own rank. A codec with
     * no entry has no priority stored, which is different from a stored zero.
     */
    CodecPrioritiesCell                 (SettingType.EnumMap(ECodecType.class, SettingType.Integer()), ESettingOwner.User),
    /**
     * The Wifi priorities have the same shape as the Cell map above but are a separate key.
     * Changing one does not change the other.
     */
    CodecPrioritiesWifi                 (SettingType.EnumMap(ECodecType.class, SettingType.Integer()), ESettingOwner.User),
    H264                                (SettingType.Boolean(), ESettingOwner.User),
    VP8                                 (SettingType.Boolean(), ESettingOwner.User),
    UseHardwareEncoding                 (SettingType.Boolean(), ESettingOwner.User),
    UseHardwareDecoding                 (SettingType.Boolean(), ESettingOwner.User),
    /**
     * The video priorities and CodecPayloadType use the same ECodecType key class as the audio
     * priority maps. One enum class therefore keys every codec map in this group.
     */
    VideoCodecPriorities                (SettingType.EnumMap(ECodecType.class, SettingType.Integer()), ESettingOwner.User),
    CodecPayloadType                    (SettingType.EnumMap(ECodecType.class, SettingType.Integer()), ESettingOwner.User),
    /**
     * TelephonyCodecPayloadType is a single Integer outside the CodecPayloadType map, so it is
     * stored and looked up separately from the per-codec payload numbers.
     */
    TelephonyCodecPayloadType           (SettingType.Integer(), ESettingOwner.User),

    // SIP settings
    EncodeHashInUri                     (SettingType.Boolean(), ESettingOwner.User),
    /**
     * The SIP timer values are Integers whose unit this enum does not declare. No relation such as
     * T1 below T2 is enforced here.
     */
    SipT1Timeout                        (SettingType.Integer(), ESettingOwner.User),
    SipT2Timeout                        (SettingType.Integer(), ESettingOwner.User),
    SipT4Timeout                        (SettingType.Integer(), ESettingOwner.User),
    SipTDTimeout                        (SettingType.Integer(), ESettingOwner.User),
    IncludePAssertedIdentity            (SettingType.Boolean(), ESettingOwner.User),
    IncludePPreferredIdentity           (SettingType.Boolean(), ESettingOwner.User),
    /**
     * IncludePAssertedIdentity, IncludePPreferredIdentity and PreferPAssertedIdentity are
     * independent Booleans. Any precedence between them is applied outside this enum.
     */
    PreferPAssertedIdentity             (SettingType.Boolean(), ESettingOwner.User),

    // Logging settings
    VerboseLogging                      (SettingType.Boolean(), ESettingOwner.User),
    MaxLogging                          (SettingType.Boolean(), ESettingOwner.User),

    // Ssm Settings
    SsmEnabled                          (SettingType.Boolean(), ESettingOwner.User),
    SsmBaseServerUrl                    (SettingType.String(), ESettingOwner.User),
    SsmQueryServerUrl                   (SettingType.String(), ESettingOwner.User),
    SsmCheckInterval                    (SettingType.Integer(), ESettingOwner.User),
    /**
     * LastSsmMessageId is an Integer kept with the Ssm settings. Its value can change at run time,
     * while SsmCheckInterval next to it does not.
     */
    LastSsmMessageId                    (SettingType.Integer(), ESettingOwner.User),

    // Market license data
    MarketLicenseFailures               (SettingType.Integer(), ESettingOwner.Application),
    /**
     * The three market license values are Application-owned Integers: a failure count, a threshold
     * and a recheck interval. Comparing the count against the threshold is left to the code that
     * reads them.
     */
    MarketLicenseFailuresTreshold       (SettingType.Integer(), ESettingOwner.Application),
    MarketLicenseFailuresRecheckInterval(SettingType.Integer(), ESettingOwner.Application),

    // EULA data
    EulaAccepted                        (SettingType.Boolean(), ESettingOwner.Application),

    // BroadWorks Settings
    BroadWorksEnabled                   (SettingType.Boolean(), ESettingOwner.User),
    BroadWorksEnterpriseCall            (SettingType.Boolean(), ESettingOwner.User),
    BroadWorksXsiServer                 (SettingType.String(), ESettingOwner.User),
    BroadWorksXsiUsername               (SettingType.String(), ESettingOwner.User),
    /**
     * The XSI password uses EncryptedString while the server and username beside it are plain
     * Strings, the same split as the other credentials.
     */
    BroadWorksXsiPassword               (SettingType.EncryptedString(), ESettingOwner.User),
    BroadWorksAccountId                 (SettingType.String(), ESettingOwner.User),
    BroadWorksEnterpriseCallLog         (SettingType.Boolean(), ESettingOwner.User),
    /**
     * An Array of KeyValuePair elements pairing a String with a Boolean, rather than an EnumMap,
     * because its keys are free Strings and not enum constants. The array keeps pair order, and
     * the type does not stop two pairs from carrying the same key.
     */
    BroadWorksMissedCallsIdMap          (SettingType.Array(SettingType.KeyValuePair(SettingType.String(), SettingType.Boolean())), ESettingOwner.User),
    PhytterRegisterUrl                  (SettingType.String(), ESettingOwner.User),
    PhytterBalanceUrl                   (SettingType.String(), ESettingOwner.User),
    PhytterSettingsUrl                  (SettingType.String(), ESettingOwner.User),
    PhytterPurchasePointsUrl            (SettingType.String(), ESettingOwner.User),

    // Push Settings
    PushServerUrl                       (SettingType.String(), ESettingOwner.Application),
    GcmRegistrationId                   (SettingType.String(), ESettingOwner.Application),
    /**
     * One of the few Integer entries in the push group, which is otherwise Application-owned
     * Strings and Booleans.
     */
    GcmAppVersion                       (SettingType.Integer(), ESettingOwner.Application),
    PushRegistered                      (SettingType.Boolean(), ESettingOwner.Application),
    PushGcmApiKey                       (SettingType.String(), ESettingOwner.Application),
    PushType                            (SettingType.String(), ESettingOwner.Application),
    PushAccountsManagedByClient         (SettingType.Boolean(), ESettingOwner.Application),
    PushUuid                            (SettingType.String(), ESettingOwner.Application),
    PushServerKey                       (SettingType.String(), ESettingOwner.Application),
    PushServerSecret                    (SettingType.String(), ESettingOwner.Application),
    AlertAllPushActivity                (SettingType.Boolean(), ESettingOwner.Application),
    /**
     * EnableTcpTlsTransport is grouped with the push settings and is Application-owned, unlike the
     * User-owned SIP and media settings elsewhere.
     */
    EnableTcpTlsTransport               (SettingType.Boolean(), ESettingOwner.Application),
    PrimaryAccountWhenPushEnabled       (SettingType.String(), ESettingOwner.Application),

    // White Label Settings
    RogersPortalApiBaseURL              (SettingType.String(), ESettingOwner.User),
    RogersPortalApi911                  (SettingType.String(), ESettingOwner.User),

    // Billing
    BillingPurchasedItems               (SettingType.EncryptedString(), ESettingOwner.Application),
    /**
     * An EnumMap keyed by the nested enum BillingNotification.EBillingNotificationType with a
     * Boolean per key, so suppression is recorded per notification type. A type with no entry has
     * no stored value, which is distinct from a stored false.
     */
    BillingSuppressedNotifications      (SettingType.EnumMap(BillingNotification.EBillingNotificationType.class, SettingType.Boolean()), ESettingOwner.Application),
    /**
     * BillingWasSubscribed is a plain Boolean. The purchased items above are kept in one
     * EncryptedString rather than in a structured type.
     */
    BillingWasSubscribed                (SettingType.Boolean(), ESettingOwner.Application),

    // NAT traversal strategy settings
    NatTravStrategyApp                  (SettingType.EnumMap(ENatTravStrategyElem.class, SettingType.Boolean()), ESettingOwner.User),
    /**
     * NatTravStrategyApp, Server, Custom and Tsm all have the same type, an EnumMap of
     * ENatTravStrategyElem to Boolean. They are four separate keys, so each strategy keeps its own
     * on/off set.
     */
    NatTravStrategyServer               (SettingType.EnumMap(ENatTravStrategyElem.class, SettingType.Boolean()), ESettingOwner.User),
    NatTravStrategyCustom               (SettingType.EnumMap(ENatTravStrategyElem.class, SettingType.Boolean()), ESettingOwner.User),
    NatTravStrategyTsm                  (SettingType.EnumMap(ENatTravStrategyElem.class, SettingType.Boolean()), ESettingOwner.User),

    // AppRating
    AppVersionRated                     (SettingType.String(), ESettingOwner.Application),

    // Settings Data
    GuiVisibilities                     (SettingType.VisibilitiesMap(), ESettingOwner.User),
    /**
     * This constant has the same simple name as the imported SettingsMetaData class. In
     * SettingsMetaData.class the name is read as a type, so it refers to the imported class, while
     * ESetting.SettingsMetaData elsewhere names this constant.
     */
    SettingsMetaData                    (SettingType.AnnotatedClass(SettingsMetaData.class), ESettingOwner.Application),

    // Account Data
    PrimaryAccountNickname              (SettingType.String(), ESettingOwner.User),
    /**
     * PrimaryAccountNickname and RcsAccountNickname are Strings stored apart from the Account
     * slots that follow.
     */
    RcsAccountNickname                  (SettingType.String(), ESettingOwner.User),
    /**
     * Accounts occupy 26 numbered constants, Account0 through Account25, each typed
     * SettingType.Account(). The slot count is fixed by these declarations, so a 27th account
     * needs a new constant. getValue("Account26") returns null.
     */
    Account0                            (SettingType.Account(), ESettingOwner.User),
    Account1                            (SettingType.Account(), ESettingOwner.User),
    Account2                            (SettingType.Account(), ESettingOwner.User),
    Account3                            (SettingType.Account(), ESettingOwner.User),
    Account4                            (SettingType.Account(), ESettingOwner.User),
    Account5                            (SettingType.Account(), ESettingOwner.User),
    Account6                            (SettingType.Account(), ESettingOwner.User),
    Account7                            (SettingType.Account(), ESettingOwner.User),
    Account8                            (SettingType.Account(), ESettingOwner.User),
    Account9                            (SettingType.Account(), ESettingOwner.User),
    Account10                           (SettingType.Account(), ESettingOwner.User),
    Account11                           (SettingType.Account(), ESettingOwner.User),
    Account12                           (SettingType.Account(), ESettingOwner.User),
    Account13                           (SettingType.Account(), ESettingOwner.User),
    Account14                           (SettingType.Account(), ESettingOwner.User),
    Account15                           (SettingType.Account(), ESettingOwner.User),
    Account16                           (SettingType.Account(), ESettingOwner.User),
    Account17                           (SettingType.Account(), ESettingOwner.User),
    Account18                           (SettingType.Account(), ESettingOwner.User),
    Account19                           (SettingType.Account(), ESettingOwner.User),
    Account20                           (SettingType.Account(), ESettingOwner.User),
    Account21                           (SettingType.Account(), ESettingOwner.User),
    Account22                           (SettingType.Account(), ESettingOwner.User),
    Account23                           (SettingType.Account(), ESettingOwner.User),
    Account24                           (SettingType.Account(), ESettingOwner.User),
    Account25                           (SettingType.Account(), ESettingOwner.User),

    // Account templates Data
    AccountTemplates                    (SettingType.Array(SettingType.AccountTemplate()), ESettingOwner.User),

    // Other Data
    AudioFixFeature                     (SettingType.Boolean(), ESettingOwner.User),
    /**
     * EmergencyNumbers is an ordered Array of String, independent of the EmergencyNumbersFiltering
     * Boolean in the call group.
     */
    EmergencyNumbers                    (SettingType.Array(SettingType.String()), ESettingOwner.User),
    HockeyAppPublicId                   (SettingType.String(), ESettingOwner.Application),
    /**
     * These three provisioning URLs are User-owned, unlike the Application-owned provisioning
     * group near the top of the enum.
     */
    ProvisioningUsernameUrl             (SettingType.String(), ESettingOwner.User),
    ProvisioningPasswordUrl             (SettingType.String(), ESettingOwner.User),
    ProvisioningRegisterUrl             (SettingType.String(), ESettingOwner.User),
    /**
     * An Array of KeyValuePair elements pairing a String key with an Xml value. Array order is
     * kept, and the type does not reject repeated keys.
     */
    CustomGuiViews                      (SettingType.Array(SettingType.KeyValuePair(SettingType.String(), SettingType.Xml())), ESettingOwner.User),
    /**
     * PublicKey is declared EncryptedString, whereas HttpsPubKey1 near the end is a plain String.
     */
    PublicKey                           (SettingType.EncryptedString(), ESettingOwner.User),
    DisableNativeKeyboardOnDialpad      (SettingType.Boolean(), ESettingOwner.User),
    HtmlEula                            (SettingType.Boolean(), ESettingOwner.User),
    CcsOnboardingCookies                (SettingType.String(), ESettingOwner.User),

    // cookies string, stored and used in webview for CCS onboarding
    OnboardingInProgress                (SettingType.Boolean(), ESettingOwner.User),

    // true if onboarding is in progress, false otherwise
    DisableEditMenuOnDialpad            (SettingType.Boolean(), ESettingOwner.User),
    HideInitialCursorOnDialpad          (SettingType.Boolean(), ESettingOwner.User),
    ShowLogOutOnSettingsAndSystemMenu   (SettingType.Boolean(), ESettingOwner.User),
    ShowProvisioningLoginOptionsDialog  (SettingType.Boolean(), ESettingOwner.User),
    /**
     * The About URLs are three numbered String slots, AboutUrl0 to AboutUrl2. A fourth needs a new
     * constant.
     */
    AboutUrl0                           (SettingType.String(), ESettingOwner.User),
    AboutUrl1                           (SettingType.String(), ESettingOwner.User),
    AboutUrl2                           (SettingType.String(), ESettingOwner.User),
    CheckDeviceType                     (SettingType.Boolean(), ESettingOwner.User),
    WebUrl                              (SettingType.String(), ESettingOwner.User),
    WebName                             (SettingType.String(), ESettingOwner.User),
    ShowDlgOnceAfterProvLoggedin        (SettingType.Boolean(), ESettingOwner.User),
    ShowDlgPopUp                        (SettingType.Boolean(), ESettingOwner.User),
    CallBackUrl                         (SettingType.String(), ESettingOwner.User),
    CallBackServiceId                   (SettingType.String(), ESettingOwner.User),
    CallBackLocalNumber                 (SettingType.String(), ESettingOwner.User),
    CallBackUserId                      (SettingType.String(), ESettingOwner.User),
    /**
     * Each callback setting, including CallBackPassword, is a plain User-owned String.
     */
    CallBackPassword                    (SettingType.String(), ESettingOwner.User),
    ShowUrlHandlerOptions               (SettingType.Boolean(), ESettingOwner.User),
    ShowPreferenceAutoRecordCallWarning (SettingType.Boolean(), ESettingOwner.User),
    CallParkExtension                   (SettingType.String(), ESettingOwner.User),
    CallParkLocation                    (SettingType.String(), ESettingOwner.User),
    /**
     * CallParkMode is an Integer code. The extension and location beside it are Strings.
     */
    CallParkMode                        (SettingType.Integer(), ESettingOwner.User),
    /**
     * Typed by EImportDecision and Application-owned. ImportCompleted below is a separate Boolean,
     * so the decision and its completion are stored under different keys.
     */
    ImportDecision                      (SettingType.Enum(EImportDecision.class), ESettingOwner.Application),
    ImportCompleted                     (SettingType.Boolean(), ESettingOwner.Application),
    /**
     * GpsSipHeaderName matches FeatureAddGpsSipHeader only by name; the enum does not tie the two
     * together.
     */
    GpsSipHeaderName                    (SettingType.String(), ESettingOwner.User),
    OneToOneIntercomEnabled             (SettingType.Boolean(), ESettingOwner.User),
    GroupIntercomEnabled                (SettingType.Boolean(), ESettingOwner.User),
    IntercomDirectServiceCode           (SettingType.String(), ESettingOwner.User),
    /**
     * Despite Map in their names, IntercomIndexMap and IntercomGroupIndexMap are Arrays of String.
     * Array position is the only structure the type gives their entries.
     */
    IntercomIndexMap                    (SettingType.Array(SettingType.String()), ESettingOwner.User),
    IntercomGroupIndexMap               (SettingType.Array(SettingType.String()), ESettingOwner.User),

    // Color map
    ColorBrandDefault                   (SettingType.String(), ESettingOwner.User),
    /**
     * Each colour is a User-owned String, and this enum fixes no colour format, so parsing the
     * text is up to the reader.
     */
    ColorBrandTint                      (SettingType.String(), ESettingOwner.User),
    ColorSelection                      (SettingType.String(), ESettingOwner.User),
    ColorTabBar                         (SettingType.String(), ESettingOwner.User),
    ColorTabBarSelection                (SettingType.String(), ESettingOwner.User),
    ColorNavBar                         (SettingType.String(), ESettingOwner.User),
    ColorCallNavBar                     (SettingType.String(), ESettingOwner.User),
    ColorAuxNavBar                      (SettingType.String(), ESettingOwner.User),
    ColorSearchBar                      (SettingType.String(), ESettingOwner.User),
    ColorSegControl                     (SettingType.String(), ESettingOwner.User),
    ColorTabNormal                      (SettingType.String(), ESettingOwner.User),
    ColorTabSelected                    (SettingType.String(), ESettingOwner.User),
    ColorPhoneCall                      (SettingType.String(), ESettingOwner.User),
    ColorPhoneNumberBackground          (SettingType.String(), ESettingOwner.User),
    ColorPhoneNumberText                (SettingType.String(), ESettingOwner.User),
    ColorPhoneBackground                (SettingType.String(), ESettingOwner.User),
    ColorPhoneBackgroundExt             (SettingType.String(), ESettingOwner.User),
    ColorPhoneBackgroundDividers        (SettingType.String(), ESettingOwner.User),
    ColorPhoneText                      (SettingType.String(), ESettingOwner.User),
    ColorPhoneSelection                 (SettingType.String(), ESettingOwner.User),
    ColorCallKeypadBackground           (SettingType.String(), ESettingOwner.User),
    ColorCallText                       (SettingType.String(), ESettingOwner.User),
    ColorCallBackground                 (SettingType.String(), ESettingOwner.User),
    ColorAboutText                      (SettingType.String(), ESettingOwner.User),
    ColorCallSelection                  (SettingType.String(), ESettingOwner.User),
    ColorTabIcon                        (SettingType.String(), ESettingOwner.User),
    ColorFilterIcon                     (SettingType.String(), ESettingOwner.User),
    ColorBlack                          (SettingType.String(), ESettingOwner.User),
    ColorWhite                          (SettingType.String(), ESettingOwner.User),
    ColorTransparent                    (SettingType.String(), ESettingOwner.User),
    ColorHangup                         (SettingType.String(), ESettingOwner.User),
    ColorLtGray                         (SettingType.String(), ESettingOwner.User),
    ColorDkGary                         (SettingType.String(), ESettingOwner.User),
    /**
     * UseRawLogoImages is the one Boolean in the colour group.
     */
    UseRawLogoImages                    (SettingType.Boolean(), ESettingOwner.User),

    // LDAP attribute map
    DisplayName                         (SettingType.String(), ESettingOwner.User),
    /**
     * These LDAP attribute names are bare words without an Ldap prefix, so their keys are strings
     * such as "Email" or "City". getValue("Email") returns this group's constant. Their order
     * matches the LdapFilter* Booleans.
     */
    FirstName                           (SettingType.String(), ESettingOwner.User),
    LastName                            (SettingType.String(), ESettingOwner.User),
    Softphone                           (SettingType.String(), ESettingOwner.User),
    JobTitle                            (SettingType.String(), ESettingOwner.User),
    Department                          (SettingType.String(), ESettingOwner.User),
    City                                (SettingType.String(), ESettingOwner.User),
    WorkPhone                           (SettingType.String(), ESettingOwner.User),
    OfficePhone                         (SettingType.String(), ESettingOwner.User),
    HomePhone                           (SettingType.String(), ESettingOwner.User),
    MobilePhone                         (SettingType.String(), ESettingOwner.User),
    Email                               (SettingType.String(), ESettingOwner.User),
    Jabber                              (SettingType.String(), ESettingOwner.User),

    // BLF settings
    BlfAllowFeature                     (SettingType.Boolean(), ESettingOwner.User),
    BlfMaxNumberOfMonitoredLines        (SettingType.Integer(), ESettingOwner.User),
    /**
     * The monitored line lists are Arrays of String. BlfMaxNumberOfMonitoredLines and
     * ScaMaxNumberOfMonitoredLines are separate Integers, and this enum does not check an array's
     * length against its maximum.
     */
    BlfMonitoredLines                   (SettingType.Array(SettingType.String()), ESettingOwner.User),
    BlfAllowNormalBargeIn               (SettingType.Boolean(), ESettingOwner.User),
    BlfAllowWhisperBargeIn              (SettingType.Boolean(), ESettingOwner.User),
    BlfAllowListenBargeIn               (SettingType.Boolean(), ESettingOwner.User),
    BlfAllowSilentAlert                 (SettingType.Boolean(), ESettingOwner.User),

    // Shared Call Appearances
    ScaAllowFeature                     (SettingType.Boolean(), ESettingOwner.User),
    ScaMaxNumberOfMonitoredLines        (SettingType.Integer(), ESettingOwner.User),
    ScaMonitoredLines                   (SettingType.Array(SettingType.String()), ESettingOwner.User),
    ScaHoldUri                          (SettingType.String(), ESettingOwner.User),

    // Settings Migration
    SettingsExportEnabled               (SettingType.Boolean(), ESettingOwner.Application),
    /**
     * Export and import enablement are Application-owned Booleans, while the HTTPS key settings
     * after them are User-owned.
     */
    SettingsImportEnabled               (SettingType.Boolean(), ESettingOwner.Application),
    HttpsPubKey1                        (SettingType.String(), ESettingOwner.User),
    /**
     * NumOfHttpsPubKey is an Integer count next to a single numbered key constant, HttpsPubKey1.
     * getValue("HttpsPubKey2") returns null because no such constant exists.
     */
    NumOfHttpsPubKey                    (SettingType.Integer(), ESettingOwner.User),
    DoNotDisturbDialogShow              (SettingType.Boolean(), ESettingOwner.User),

    // DTMF Transfer sequence
    DtmfTransferSequence                (SettingType.String(), ESettingOwner.User);


    /**
     * Version of the settings definitions; stored settings of an older version are brought up to
     * it by the upgrade modules registered for the versions in between.
     */
    private static final int sSettingsVersion = 1;

    /**
     * Filled only by the static block below, and nothing here writes to it afterwards. Enum
     * constructors cannot use non-constant static fields, so this map is built after all constants
     * exist rather than in the constructor. Class initialization happens before any use of
     * getValue, so readers on any thread see the complete map. The capacity argument is only a
     * hint; HashMap rounds it up to a power of two and grows once the entry count passes three
     * quarters of that capacity.
     */
    private static final Map<String, ESetting> sValues = new HashMap<>(values().length);
    static {
        // Uses name(), the same string getName returns, so getValue(s.getName()) gives back s for
        // every constant s. Enum names are unique, so no put overwrites another.
        for (ESetting value : values())
            sValues.put(value.name(), value);
    }

    /**
     * Set once per constant by the constructor and never changed. It describes the value's shape;
     * the value itself is not held here.
     */
    private final SettingType mType;
    /**
     * Final like mType. Its values are User or Application; the two constants typed with
     * ESettingOwner elsewhere are not involved.
     */
    private final ESettingOwner mOwner;

    /**
     * Runs once per constant during class initialization, before the static map above exists, so
     * it only stores its two arguments.
     */
    ESetting(SettingType type, ESettingOwner owner) {
        mType = type;
        mOwner = owner;
    }

    /**
     * Gets setting enum by setting name
     * @param settingName name of one of the ESetting enum constants
     * @return setting enumeration, or null if there is none with that name
     */
    public static ESetting getValue(String settingName) {
        // A plain HashMap lookup: an exact, case-sensitive match on the constant name.
        // getValue("Vibrate") returns Vibrate, while getValue("vibrate") returns null. A null
        // argument also returns null, because the map holds no null key. Unlike ESetting.valueOf,
        // it throws no exception for unknown names, so callers must check for null.
        return sValues.get(settingName);
    }

    /**
     * Returns the fixed value 1 from sSettingsVersion. The value is the same for every caller and
     * never changes at run time.
     */
    public static int getSettingsVersion() {
        return sSettingsVersion;
    }

    /**
     * Returns the type fixed at declaration, for example SettingType.Boolean() for Vibrate or the
     * nested Array type for SipCustomHeaders.
     */
    public SettingType getType() {
        return mType;
    }

    /**
     * Identical to name(). This is the storage key string and the string getValue accepts.
     */
    public String getName() {
        return name();
    }

    /**
     * Returns User or Application as declared. For example, getOwner on EulaAccepted gives
     * Application, and on Vibrate gives User.
     */
    public ESettingOwner getOwner() {
        return mOwner;
    }
}
