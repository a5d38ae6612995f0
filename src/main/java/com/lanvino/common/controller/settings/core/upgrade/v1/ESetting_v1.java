package com.lanvino.common.controller.settings.core.upgrade.v1;

import com.lanvino.common.controller.billing.BillingNotification;
import com.lanvino.common.controller.migrate.EImportDecision;
import com.lanvino.common.controller.settings.branding.EBatterySaverMode;
import com.lanvino.common.controller.settings.branding.ECallRecordingType;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.EInterceptType;
import com.lanvino.common.controller.settings.branding.ELdapSearchScope;
import com.lanvino.common.controller.settings.branding.ENatTravStrategyElem;
import com.lanvino.common.controller.settings.branding.ENativeCallInterruption;
import com.lanvino.common.controller.settings.branding.ERingbackToneType;
import com.lanvino.common.controller.settings.branding.ESipHeaderElem;
import com.lanvino.common.controller.settings.branding.EVideoQualityLevel;
import com.lanvino.common.controller.settings.branding.EVideoRenderingMode;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingType_v1;
import com.lanvino.common.util.Log;

import static com.lanvino.common.controller.settings.core.upgrade.v1.ESettingGroup_v1.*;

public enum ESetting_v1 {
	
	// Feature settings
	FeatureAccountPoints    (SettingType_v1.Boolean(), AppFeatures),
	FeatureAddGpsSipHeader  (SettingType_v1.Boolean(), AppFeatures),
	FeatureAmrwb            (SettingType_v1.Boolean(), AppFeatures),
	FeatureAudioGain        (SettingType_v1.Boolean(), AppFeatures),
	FeatureAudioMeters      (SettingType_v1.Boolean(), AppFeatures),
	FeatureAutoBuyAmrwb     (SettingType_v1.Boolean(), AppFeatures),
	FeatureAutoBuyBW        (SettingType_v1.Boolean(), AppFeatures),
	FeatureAutoBuyG729      (SettingType_v1.Boolean(), AppFeatures),
	FeatureAutoBuyImps      (SettingType_v1.Boolean(), AppFeatures),
	FeatureAutoBuyVideo     (SettingType_v1.Boolean(), AppFeatures),
	FeatureBroadWorks       (SettingType_v1.Boolean(), AppFeatures),
    FeatureImeiAuthenticate (SettingType_v1.Boolean(), AppFeatures),
	FeatureCallBack         (SettingType_v1.Boolean(), AppFeatures),
	FeatureCallPark         (SettingType_v1.Boolean(), AppFeatures),
	FeatureCallRecording    (SettingType_v1.Boolean(), AppFeatures),
	FeatureConfirmDialing   (SettingType_v1.Boolean(), AppFeatures),
	FeatureCustomPrefixCalling (SettingType_v1.Boolean(), AppFeatures),
	FeatureDisableChangeDefaultAccount (SettingType_v1.Boolean(), AppFeatures),
	FeatureDisableMyStatusNote (SettingType_v1.Boolean(), AppFeatures),
	FeatureDisableStatusChange (SettingType_v1.Boolean(), AppFeatures),
	FeatureDoRecoloringInRuntime (SettingType_v1.Boolean(), AppFeatures),
	FeatureEmergencyPopUp   (SettingType_v1.Boolean(), AppFeatures),
    FeatureFacebook         (SettingType_v1.Boolean(), AppFeatures),
    FeatureSocialMediaShare (SettingType_v1.Boolean(), AppFeatures),
	FeatureG729             (SettingType_v1.Boolean(), AppFeatures),
	FeatureGenband          (SettingType_v1.Boolean(), AppFeatures),
	@Deprecated FeatureHideAddCallButton (SettingType_v1.Boolean(), AppFeatures),
	FeatureHideAddAccountButton (SettingType_v1.Boolean(), AppFeatures),
	FeatureHideDeleteProvAccount (SettingType_v1.Boolean(), AppFeatures),
	FeatureClearPasswordOnProvLogout (SettingType_v1.Boolean(), AppFeatures),
	FeatureShowCreateNewAccountButton (SettingType_v1.Boolean(), AppFeatures),
	FeatureHideGenericAcc   (SettingType_v1.Boolean(), AppFeatures),
	FeatureHideHelpScreen   (SettingType_v1.Boolean(), AppFeatures),
	FeatureHideHoldCallButton (SettingType_v1.Boolean(), AppFeatures),
	FeatureHideLicenseType  (SettingType_v1.Boolean(), AppFeatures),
	FeatureHideSipTransportTLS (SettingType_v1.Boolean(), AppFeatures),
	FeatureHidePredefinedChatAccounts (SettingType_v1.Boolean(), AppFeatures),
	FeatureSimplifiedClientLog (SettingType_v1.Boolean(), AppFeatures),
	FeatureShowDialpadOnLogin         (SettingType_v1.Boolean(), AppFeatures),
	FeatureUseAppLongNameForAbout     (SettingType_v1.Boolean(), AppFeatures),
	FeatureAutoRsmHldCallAfter2ndEnd  (SettingType_v1.Boolean(), AppFeatures),
	FeatureShowPhoneReadyNotReady     (SettingType_v1.Boolean(), AppFeatures),
        FeatureShowWebTab                 (SettingType_v1.Boolean(), AppFeatures),
  FeatureShowPassword               (SettingType_v1.Boolean(), AppFeatures),
	FeatureHideVoiceMailButton        (SettingType_v1.Boolean(), AppFeatures),
	FeatureHideXmppAcc                (SettingType_v1.Boolean(), AppFeatures),
	FeatureHockeyApp        (SettingType_v1.Boolean(), AppFeatures),
	FeatureImps             (SettingType_v1.Boolean(), AppFeatures),
	FeatureItsp             (SettingType_v1.Boolean(), AppFeatures),
    FeatureLdap             (SettingType_v1.Boolean(), AppFeatures),
	FeatureLicenseTracking  (SettingType_v1.Boolean(), AppFeatures),
	FeatureOnboarding       (SettingType_v1.Boolean(), AppFeatures),
	FeaturePassivePresence  (SettingType_v1.Boolean(), AppFeatures),
	FeatureProvisioning     (SettingType_v1.Boolean(), AppFeatures),
	FeatureProvisioningDecryption (SettingType_v1.Boolean(), AppFeatures),
	FeatureProvisioningOnce (SettingType_v1.Boolean(), AppFeatures),
	FeatureProvisioningLoginOptions (SettingType_v1.Boolean(), AppFeatures),
	FeatureRogersCallManagement (SettingType_v1.Boolean(), AppFeatures),
	FeatureRogersE911Address(SettingType_v1.Boolean(), AppFeatures),
	FeatureRogersNabSync    (SettingType_v1.Boolean(), AppFeatures),
	FeatureRuntimeBranding  (SettingType_v1.Boolean(), AppFeatures),
	FeatureShowGenericAccLast (SettingType_v1.Boolean(), AppFeatures),
	FeatureSimpleVersionInfo  (SettingType_v1.Boolean(), AppFeatures),
	FeatureTabsOnBottom     (SettingType_v1.Boolean(), AppFeatures),
	FeatureVideo            (SettingType_v1.Boolean(), AppFeatures),
	FeaturePullCall           (SettingType_v1.Boolean(), AppFeatures),
    FeatureWebHelp            (SettingType_v1.Boolean(), AppFeatures),
    FeatureWebPopUp           (SettingType_v1.Boolean(), AppFeatures),
    FeatureRogersSmsSync      (SettingType_v1.Boolean(), AppFeatures),
    FeatureAnalytics          (SettingType_v1.Boolean(), AppFeatures),
    FeatureTsmTunnel          (SettingType_v1.Boolean(), AppFeatures),
    FeatureForceDisableMwiSubscribe(SettingType_v1.Boolean(), AppFeatures),
    FeaturePhoneNumberFormatting(SettingType_v1.Boolean(), AppFeatures),
    FeatureLimitSMSCompositionLength(SettingType_v1.Boolean(), AppFeatures),
	FeatureHldCallOnlyWhenNativeCncted(SettingType_v1.Boolean(), AppFeatures),
	FeatureManagePresenceByApp(SettingType_v1.Boolean(), AppFeatures),
	FeatureRCS                (SettingType_v1.Boolean(), AppFeatures),
	FeatureCheckAllPhonesForRcsCaps (SettingType_v1.Boolean(), AppFeatures),
	FeatureVQmon              (SettingType_v1.Boolean(), AppFeatures),
	FeatureRemoteDebug        (SettingType_v1.Boolean(), AppFeatures),
    FeaturePush               (SettingType_v1.Boolean(), AppFeatures),
    FeatureDeviceRegistration (SettingType_v1.Boolean(), AppFeatures),
    FeatureBrandedSipErrors   (SettingType_v1.Boolean(), AppFeatures),
    FeatureChromecast         (SettingType_v1.Boolean(), AppFeatures),
    FeatureContactDiscovery   (SettingType_v1.Boolean(), AppFeatures),
    FeatureIMAPSync           (SettingType_v1.Boolean(), AppFeatures),
    FeatureImIMAPSync         (SettingType_v1.Boolean(), AppFeatures),
    FeatureCallLogIMAPSync    (SettingType_v1.Boolean(), AppFeatures),
    FeatureContactIMAPSync    (SettingType_v1.Boolean(), AppFeatures),
	FeatureResendFailedMessages(SettingType_v1.Boolean(), AppFeatures),
    FeatureQuickContactBadges (SettingType_v1.Boolean(), AppFeatures),
	FeatureVoiceInput         (SettingType_v1.Boolean(), AppFeatures),
	FeatureCallMonitor        (SettingType_v1.Boolean(), AppFeatures),
	FeatureBusyLampField      (SettingType_v1.Boolean(), AppFeatures),
	FeatureSharedCallAppearance    (SettingType_v1.Boolean(), AppFeatures),
	FeatureIntercom          (SettingType_v1.Boolean(), AppFeatures),
	FeatureServerConferencing (SettingType_v1.Boolean(), AppFeatures),
	/**
	 * FeatureAutoAnswer is one of the boolean feature flags in AppFeatures.
	 */
	FeatureAutoAnswer        (SettingType_v1.Boolean(), AppFeatures),
	FeatureCallWaiting       (SettingType_v1.Boolean(), AppFeatures),
	FeatureContactGroups     (SettingType_v1.Boolean(), AppFeatures),
	FeatureFavourites        (SettingType_v1.Boolean(), AppFeatures),
	FeatureRemoteSync        (SettingType_v1.Boolean(), AppFeatures),
	FeatureCrashDialog       (SettingType_v1.Boolean(), AppFeatures),
    FeatureInsertUnicodeEmoticons (SettingType_v1.Boolean(), AppFeatures),
	FeatureLoginTextMasking  (SettingType_v1.Boolean(), AppFeatures),
	FeatureCallQualityIndicator  (SettingType_v1.Boolean(), AppFeatures),
        FeatureX (SettingType_v1.Boolean(), AppFeatures),
	FeatureCollaboration     (SettingType_v1.Boolean(), AppFeatures),
	FeatureSimplifiedServiceMessages (SettingType_v1.Boolean(), AppFeatures),
	FeatureSendLogToCustomerLogServer (SettingType_v1.Boolean(), AppFeatures),
    FeatureT9Search          (SettingType_v1.Boolean(), AppFeatures),
    PhoneStateRequestPermission (SettingType_v1.Boolean(), AppFeatures),
    DozeModeNeverShow (SettingType_v1.Boolean(), AppFeatures),
    CallHeadNeverShow (SettingType_v1.Boolean(), AppFeatures),
    LocationServiceNeverShow (SettingType_v1.Boolean(), AppFeatures),
    WhatsNewFeature(SettingType_v1.Boolean(),AppFeatures),
    WhatsNewRevision(SettingType_v1.String(),AppFeatures),
    FeatureSubscriptionLicensing (SettingType_v1.Boolean(), AppFeatures),
        FeatureNativeDialerFallback  (SettingType_v1.Boolean(), AppFeatures),
        FeatureUseDtmfTransfer       (SettingType_v1.Boolean(), AppFeatures),
        FeatureBusinessIntel         (SettingType_v1.Boolean(), AppFeatures),

   // Phone number formatting settings
   StripDash (SettingType_v1.Boolean(), PhoneNumberFormatting),
   StripDot (SettingType_v1.Boolean(), PhoneNumberFormatting),
   StripParentheses (SettingType_v1.Boolean(), PhoneNumberFormatting),
  
   // License settings
   CpLicenseServerUrl (SettingType_v1.String(), LicenseSettings, true),
    BaseLicenseBrand(SettingType_v1.String(),LicenseSettings,true),
    G729LicenseBrand(SettingType_v1.String(),LicenseSettings,true),
	BaseLicensePurchaseLink(SettingType_v1.String(),LicenseSettings,true),
	G729LicensePurchaseLink(SettingType_v1.String(),LicenseSettings,true),
	LtsProductionKey(SettingType_v1.String(),LicenseSettings,true),
	LtsDemoKey(SettingType_v1.String(),LicenseSettings,true),
	/**
	 * Marked immutable through the boolean constructor, so it has no hardcoded default.
	 */
	TrialDays(SettingType_v1.EncryptedString(),LicenseSettings,true),

   
	// Provisioning settings
	ProvisioningServerUrl           (SettingType_v1.String(), ProvisioningSettings),
	ProvisioningServerUrlSecond     (SettingType_v1.String(), ProvisioningSettings),
	ProvisioningServerType          (SettingType_v1.Integer(), ProvisioningSettings, 0),
	ProvisioningSPID                (SettingType_v1.String(), ProvisioningSettings),
	ProvisioningUsername            (SettingType_v1.String(), ProvisioningSettings, ""),
    StoredProvisioningUsername            (SettingType_v1.String(), ProvisioningSettings, ""),
	ProvisioningPassword            (SettingType_v1.EncryptedString(), ProvisioningSettings, ""),
        StoredProvisioningPassword            (SettingType_v1.EncryptedString(), ProvisioningSettings, ""),
	ProvisioningRememberPassword    (SettingType_v1.Boolean(), ProvisioningSettings),
	ProvisioningAutoLogin           (SettingType_v1.Boolean(), ProvisioningSettings, Boolean.valueOf(false)),
	ProvisioningServHttpAuth        (SettingType_v1.Boolean(), ProvisioningSettings),
	ProvisioningIgnoreTlsCertVerify (SettingType_v1.Boolean(), ProvisioningSettings),
	ProvisioningLogoutOnRefreshFailure (SettingType_v1.Boolean(), ProvisioningSettings),
	ProvisioningRefreshTimeValue    (SettingType_v1.String(), ProvisioningSettings),
	ProvisioningRefreshUrl          (SettingType_v1.String(), ProvisioningSettings, ""),
	ProvisioningLoginExpireGracePeriod (SettingType_v1.Integer(), ProvisioningSettings),
    ProvisioningLoginExpiration     (SettingType_v1.Long(), ProvisioningSettings, 0L),
    ProvisioningTimeoutSeconds      (SettingType_v1.Integer(), ProvisioningSettings), 
    UrlToOnboardingWebPage          (SettingType_v1.String(), ProvisioningSettings), 
    OnboardingUrlAfterLogout        (SettingType_v1.String(), ProvisioningSettings), 
    DeviceRegistrationUrl           (SettingType_v1.String(), ProvisioningSettings), 
    DeviceRegistrationFailedUrl     (SettingType_v1.String(), ProvisioningSettings), 
    provisionOnBoardActivationFailureUrl (SettingType_v1.String(), ProvisioningSettings),
    DeviceRegNeedsPush              (SettingType_v1.Boolean(), ProvisioningSettings), 
    DeviceRegNeedsActivationCode    (SettingType_v1.Boolean(), ProvisioningSettings), 
    ActivationCode                  (SettingType_v1.String(), ProvisioningSettings, ""), 
    UnlinkifyHypertextOnProvisDlg   (SettingType_v1.Boolean(), ProvisioningSettings),

    VQmonFeedbackPostUrl    (SettingType_v1.String(), ProvisioningSettings, ""),
    VQmonFeedbackUsername   (SettingType_v1.String(), ProvisioningSettings, ""),
    VQmonFeedbackPassword   (SettingType_v1.String(), ProvisioningSettings, ""),
    
    VQmonAlertLqThreshold     (SettingType_v1.Integer(), ProvisioningSettings, 80),
    VQmonAlertCqThreshold     (SettingType_v1.Integer(), ProvisioningSettings, 75),
    VQmonAlertDelayThreshold  (SettingType_v1.Integer(), ProvisioningSettings, 250),
    VQmonAlertBurstThreshold  (SettingType_v1.Integer(), ProvisioningSettings, 250),
 
    AutologinDisabled         (SettingType_v1.Boolean(), ProvisioningSettings), // if true then any autologin is disabled
    

	ContactDiscoveryUrl             (SettingType_v1.String(), ContactDiscoveryData, ""),
	/**
	 * 30000 is an int literal, so the stored default is an Integer even though the setting type is
	 * Long.
	 */
	ContactDiscoveryRefreshInterval (SettingType_v1.Long(), ContactDiscoveryData, 30000),
	ContactDiscoveryMaxEntries      (SettingType_v1.Integer(), ContactDiscoveryData, 1000),
	/**
	 * The 0 is boxed to Integer rather than Long, unlike the 0L used by
	 * ProvisioningLoginExpiration.
	 */
	ContactDiscoveryLocalRevision   (SettingType_v1.Long(), ContactDiscoveryData, 0),


	// Logging settings
	LogCustomerPostUrl              (SettingType_v1.String(), LoggingSettings),  // URL for customer log server
	LogCustomerUser                 (SettingType_v1.String(), LoggingSettings),  // logging user
	LogCustomerDomain               (SettingType_v1.String(), LoggingSettings),  // logging domain
	LogCustomerPostUsername         (SettingType_v1.String(), LoggingSettings),  // BASIC HTTP Auth username for log server
	LogCustomerPostPassword         (SettingType_v1.String(), LoggingSettings),  // BASIC HTTP Auth password for log server
	
	//Analytics settings
	EnableAnalytics                 (SettingType_v1.Boolean(), AnalyticsSettings),
	/**
	 * The bare false picks the boolean constructor, so this setting gets no hardcoded default.
	 */
	AnalyticsSendAfterCallEnabled   (SettingType_v1.Boolean(), AnalyticsSettings, false),
	AnalyticsReportingFrequency     (SettingType_v1.Integer(), AnalyticsSettings, 1),
	BISource                        (SettingType_v1.EncryptedString(), AnalyticsSettings),
	BIServerUrl                     (SettingType_v1.EncryptedString(), AnalyticsSettings),

	// Itsp settings
	ItspServerUrl                   (SettingType_v1.String(), ItspSettings),  
	ItspServerUsername              (SettingType_v1.String(), ItspSettings, ""),  
	ItspServerPassword              (SettingType_v1.EncryptedString(), ItspSettings, ""),
	
	// Help settings
	HelpServerUrl                   (SettingType_v1.String(), HelpSettings),
	HelpLocalFile                   (SettingType_v1.String(), HelpSettings),
		
	// Eula settings
	EulaDontShow                    (SettingType_v1.Boolean(), EulaSettings),  
	EulaShowAfterLogin              (SettingType_v1.Boolean(), EulaSettings),
	EulaAcceptedDuringOnboarding    (SettingType_v1.Boolean(), EulaSettings),
    EulaInWebView                   (SettingType_v1.Boolean(), EulaSettings),

	// Sip extension settings
    SipUserAgent                    (SettingType_v1.String(), SipExtSettings),
	SipUserAgentPrefix              (SettingType_v1.String(), SipExtSettings),
    /**
     * The explicit null marks this setting as having a hardcoded default whose value is null. That
     * is different from having no default.
     */
    SipAditionalFromName            (SettingType_v1.String(), SipExtSettings, null),
    SipAditionalFromValue           (SettingType_v1.String(), SipExtSettings, null),
    SipCustomHeaders                (SettingType_v1.List(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(ESipHeaderElem.class), SettingType_v1.Variant()))), SipExtSettings, null),
    
    // http settings
    HttpUserAgent                   (SettingType_v1.String(), HttpSettings),
    
	// Accounts settings
	MaxAccounts                     (SettingType_v1.Integer(), AccountsSettings, true),
	MaxSipAccounts                  (SettingType_v1.Integer(), AccountsSettings, true),
	MaxXmppAccounts                 (SettingType_v1.Integer(), AccountsSettings, true),
	AllowEmptySIPPassword           (SettingType_v1.Boolean(), AccountsSettings),
	EnableRegEventDeregistration    (SettingType_v1.Boolean(), AccountsSettings),
	
	// Misc settings
	RingbackTone                    (SettingType_v1.Enum(ERingbackToneType.class), MiscSettings),

	// other...
	UseNewWindowManager             (SettingType_v1.Boolean(), OtherSettings, Boolean.valueOf(false)),
	UseNewChatModule                (SettingType_v1.Boolean(), OtherSettings, Boolean.valueOf(false)),
    KillAppWhenPushRegistered       (SettingType_v1.Boolean(), OtherSettings, Boolean.valueOf(false)),
    KillAppInBackground             (SettingType_v1.Boolean(), OtherSettings, Boolean.valueOf(false)),

	
	// Call Settings
	Allow3gCall                     (SettingType_v1.Boolean(), CallSettings),
	AllowVoipCalls                  (SettingType_v1.Boolean(), CallSettings),
	PlayRingtone                    (SettingType_v1.Boolean(), CallSettings),
	Vibrate                         (SettingType_v1.Boolean(), CallSettings),
	ContactImage                    (SettingType_v1.Boolean(), CallSettings),
	Ringtone                        (SettingType_v1.String(), CallSettings),
	ReplacePlus                     (SettingType_v1.String(), CallSettings),
	LongPressOneForVoicemail        (SettingType_v1.Boolean(), CallSettings),
	PlayKeypadTone                  (SettingType_v1.Boolean(), CallSettings),
	CallIntercept                   (SettingType_v1.Enum(EInterceptType.class), CallSettings),
	CallRecordingEnabled            (SettingType_v1.Boolean(), CallSettings),
	AutoRecordCalls                 (SettingType_v1.Enum(ECallRecordingType.class), CallSettings),
	GrabCallEnabled                 (SettingType_v1.Boolean(), CallSettings),
	GrabCallShowOnDialpad           (SettingType_v1.Boolean(), CallSettings),
	GrabCallRequireNativeCall       (SettingType_v1.Boolean(), CallSettings),
	GrabCallPrompt                  (SettingType_v1.Boolean(), CallSettings),
	GrabCallSipUri                  (SettingType_v1.String(), CallSettings),
	GrabCallFailedToastMessageOverride(SettingType_v1.Boolean(), CallSettings),
	EmergencyNumbersFiltering       (SettingType_v1.Boolean(), CallSettings),
	EmergencyBriaDisableTimer       (SettingType_v1.Integer(), CallSettings),
	AllowIncomingCallDuringNativeCall(SettingType_v1.Boolean(), CallSettings),
	AutoRecordOnOff                 (SettingType_v1.Boolean(), CallSettings),
	PlayMusicOnHold                 (SettingType_v1.Boolean(), CallSettings),
	NativeCallInterruption          (SettingType_v1.Enum(ENativeCallInterruption.class), CallSettings),
	UseProximitySensor              (SettingType_v1.Boolean(), CallSettings),
    ServerConfURI                   (SettingType_v1.String(), CallSettings),
    MaxCallsAllowed                 (SettingType_v1.Integer(), CallSettings),
	FeatureOneClickVMKeypadButton   (SettingType_v1.Boolean(), CallSettings),
	QuickResponses                  (SettingType_v1.Array(SettingType_v1.String()), CallSettings),
	CallReminderEnabled             (SettingType_v1.Boolean(), CallSettings),
	CallReminderDelay               (SettingType_v1.Integer(), CallSettings),



	// Media Preview Visibility  Settings
	VideoLocalPreviewVisible        (SettingType_v1.Boolean(), MediaPreviewVisibilitySettings),
	VideoRemotePreviewVisible       (SettingType_v1.Boolean(), MediaPreviewVisibilitySettings),
	ScreenSharePreviewVisible       (SettingType_v1.Boolean(), MediaPreviewVisibilitySettings),

	
	// Call Forwarding
	ForwardCalls                    (SettingType_v1.Boolean(), CallForwarding),
	ForwardToNumber                 (SettingType_v1.String(), CallForwarding),

	
	// Custom Prefix Calling
	CustomPrefixCallingEnabled      (SettingType_v1.Boolean(), CustomPrefixCalling),
	CustomPrefixCallingNumber       (SettingType_v1.String(), CustomPrefixCalling),
	
	// Remote Debuging
	RemoteDebugUrl                  (SettingType_v1.String(), RemoteDebuging),
	RemoteDebugAuthTimeout          (SettingType_v1.Integer(), RemoteDebuging),
	RemoteDebugAuthUrl              (SettingType_v1.String(), RemoteDebuging),
	RemoteDebugAuthUser             (SettingType_v1.String(), RemoteDebuging),
	RemoteDebugAuthPassword         (SettingType_v1.String(), RemoteDebuging),

	// Messaging Settings
	ImPresence                      (SettingType_v1.Boolean(), MessagingSettings),
	Sms                             (SettingType_v1.Boolean(), MessagingSettings),
	ImAlertSound                    (SettingType_v1.Boolean(), MessagingSettings),
	ImAlertVibration                (SettingType_v1.Boolean(), MessagingSettings),
	NoImAlertWhileOnCall            (SettingType_v1.Boolean(), MessagingSettings),
	ImFocusTab                      (SettingType_v1.Boolean(), MessagingSettings),
	ImAlertTextTone                 (SettingType_v1.String(), MessagingSettings),
	MultipleImSessionSave           (SettingType_v1.Boolean(), MessagingSettings),
	ImPresenceData                  (SettingType_v1.String(), MessagingSettings),
	MaxSmsRecipients                (SettingType_v1.Integer(), MessagingSettings),
 	/**
 	 * The bare false picks the boolean constructor, so this setting gets no hardcoded default.
 	 */
 	SipErrMsgOnMsgDeliveryFailure   (SettingType_v1.Boolean(), MessagingSettings, false),
	MsgDelErrorDisplayTime          (SettingType_v1.Integer(), MessagingSettings),
    LastPresenceWasDnd              (SettingType_v1.Boolean(), MessagingSettings, Boolean.valueOf(false)),

	// IMAPSync
	IMAPSyncEnabled              		(SettingType_v1.Boolean(), IMAPSyncSettings),
	IMAPSyncMailbox                 (SettingType_v1.String(), IMAPSyncSettings),
	IMAPSyncPassword                (SettingType_v1.String(), IMAPSyncSettings),
	IMAPSyncHost                    (SettingType_v1.String(), IMAPSyncSettings),
    
	// Other Settings
	WifiLock                         (SettingType_v1.Boolean(), OtherSettings),
	AutoStartOnBoot                  (SettingType_v1.Boolean(), OtherSettings),
	ShowPacketLoss                   (SettingType_v1.Boolean(), OtherSettings),
	VerifyHttpsCert                  (SettingType_v1.Boolean(), OtherSettings),
	SingleTouchtoCall                (SettingType_v1.Boolean(), OtherSettings),
	ShowUriDomain                    (SettingType_v1.Boolean(), OtherSettings),
	RemoveFullyQualifiedNameFromContacts(SettingType_v1.Boolean(), OtherSettings),
	VerifyTlsCert                    (SettingType_v1.Boolean(), OtherSettings),
	ShowAllContacts                  (SettingType_v1.Boolean(), OtherSettings),
	ContactSortOrder                 (SettingType_v1.Integer(), OtherSettings),
	ContactDisplayOrder              (SettingType_v1.Integer(), OtherSettings),
	EnableContactOrderButtons        (SettingType_v1.Boolean(), OtherSettings),
	ServerProbationPeriod            (SettingType_v1.Integer(), OtherSettings),
	HaveSoftphoneType          (SettingType_v1.Boolean(), OtherSettings),
	UsePhoneticSorting               (SettingType_v1.Boolean(), OtherSettings),
	UseDestinationIpAffinity         (SettingType_v1.Boolean(), OtherSettings),
    UseLEDNotifications              (SettingType_v1.Boolean(), OtherSettings),
    ChromecastEnabled                (SettingType_v1.Boolean(), OtherSettings),
    ChromecastLoacalIp               (SettingType_v1.String(),  OtherSettings),
    ChromecastRemoteIp               (SettingType_v1.String(),  OtherSettings),
    UseCallHeads                     (SettingType_v1.Boolean(), OtherSettings),
                                                                      
	// Runtime Branding Settings
	RuntimeBrandingAppIcon                 (SettingType_v1.String(), RuntimeBranding),
	RuntimeBrandingCallBackground          (SettingType_v1.String(), RuntimeBranding),
	RuntimeBrandingSplashBackground        (SettingType_v1.String(), RuntimeBranding),
	RuntimeBrandingNotifUnregistered       (SettingType_v1.String(), RuntimeBranding),
	RuntimeBrandingNotifRegistered         (SettingType_v1.String(), RuntimeBranding),
	RuntimeBrandingNotifPush               (SettingType_v1.String(), RuntimeBranding),
	RuntimeBrandingAboutLogo               (SettingType_v1.String(), RuntimeBranding),
	
	
	// Onboarding settings
	OnboardingForce                 (SettingType_v1.Boolean(), OnboardingSettings),
	ExternalOnboarding              (SettingType_v1.Boolean(), OnboardingSettings),
	OnboardingDelaySeconds          (SettingType_v1.Integer(), OnboardingSettings),

	
	VideoEnabled                    (SettingType_v1.Boolean(), VideoSettings),
	@Deprecated VideoQualityLevel               (SettingType_v1.Enum(EVideoQualityLevel.class), VideoSettings),
	VideoQualityWifi                (SettingType_v1.Enum(EVideoQualityLevel.class), VideoSettings),  // VideoQualityLevel set in wifi network
	VideoQualityMobile              (SettingType_v1.Enum(EVideoQualityLevel.class), VideoSettings),  // VideoQualityLevel set in mobile network
	DefaultCameraFront              (SettingType_v1.Boolean(), VideoSettings),
	SendLandscape                   (SettingType_v1.Boolean(), VideoSettings),
	VideoRenderingMode              (SettingType_v1.Enum(EVideoRenderingMode.class), VideoSettings),
	VideoShowFps                    (SettingType_v1.Boolean(), VideoSettings),

	
	// general settings
	BatterySaver                    (SettingType_v1.Enum(EBatterySaverMode.class), General),
	NetworkOperatorNumericName      (SettingType_v1.String(), General),

	NotificationsEnabled            (SettingType_v1.Boolean(), NotificationSettings),
	NotificationsStatusEnabled      (SettingType_v1.Boolean(), NotificationSettings),
	NotificationsActiveCallEnabled  (SettingType_v1.Boolean(), NotificationSettings),
	NotificationsMissedCallEnabled  (SettingType_v1.Boolean(), NotificationSettings),
	NotificationsVoicemailEnabled   (SettingType_v1.Boolean(), NotificationSettings),
	NotificationsIMEnabled          (SettingType_v1.Boolean(), NotificationSettings),
	NotificationsSMSEnabled         (SettingType_v1.Boolean(), NotificationSettings),
	NotificationsBuddyRequestEnabled(SettingType_v1.Boolean(), NotificationSettings),
    NotificationsRemoteDebugEnabled (SettingType_v1.Boolean(), NotificationSettings),
	NotificationsSnoozeTime         (SettingType_v1.Integer(), NotificationSettings),
    NotificationsUseHeadsUp         (SettingType_v1.Boolean(), NotificationSettings),
	    
    /**
     * The bare false picks the boolean constructor, so this setting has no hardcoded default.
     * hasHardcodedDefaultValue() returns false for it.
     */
    CollaborationEnabled 			    (SettingType_v1.Boolean(), CollaborationSettings, false),
	/**
	 * The bare true picks the (type, group, immutable) constructor. This setting is therefore
	 * immutable and has no hardcoded default; it is not defaulted to true.
	 */
	CollaborationRecordingEnabled 	(SettingType_v1.Boolean(), CollaborationSettings, true),

	
	LdapEnabled                     (SettingType_v1.Boolean(), LdapSettings),
	LdapUserName                    (SettingType_v1.String(), LdapSettings),
	LdapPassword                    (SettingType_v1.EncryptedString(), LdapSettings),
	LdapServer                      (SettingType_v1.String(), LdapSettings),
	LdapRootDN                      (SettingType_v1.String(), LdapSettings),
	LdapSearchBaseDN                (SettingType_v1.String(), LdapSettings),
	LdapSearchScope                 (SettingType_v1.Enum(ELdapSearchScope.class), LdapSettings),
	LdapUseSSL                      (SettingType_v1.Boolean(), LdapSettings),
	LdapEncryption                  (SettingType_v1.String(), LdapSettings),
	LdapCertStrategy			    (SettingType_v1.String(), LdapSettings),
	LdapFilters                     (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterDisplayName           (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterFirstName             (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterLastName              (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterSoftphone             (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterJobTitle              (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterDepartment            (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterCity                  (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterWorkPhone             (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterOfficePhone           (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterHomePhone             (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterMobilePhone           (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterEmail                 (SettingType_v1.Boolean(), LdapSettings),
	LdapFilterJabber                (SettingType_v1.Boolean(), LdapSettings),

	NabSyncEnabled                  (SettingType_v1.Boolean(), NabSyncSettings),
	NabSyncAllowWifiOnly            (SettingType_v1.Boolean(), NabSyncSettings),

	
	// Media processing settings
	Vad                             (SettingType_v1.Boolean(), MediaSettings),
	Qos                             (SettingType_v1.Boolean(), MediaSettings),
	QosRtpDscpValue                 (SettingType_v1.Integer(), MediaSettings),
	QosAudioDscpValue               (SettingType_v1.Integer(), MediaSettings),
	QosVideoDscpValue               (SettingType_v1.Integer(), MediaSettings),
	QosSipDscpValue                 (SettingType_v1.Integer(), MediaSettings),
	StrictSdpPort                   (SettingType_v1.Boolean(), MediaSettings),
	NoiseReduction                  (SettingType_v1.Boolean(), MediaSettings),
	EchoCancellation                (SettingType_v1.Boolean(), MediaSettings),
	AutoGainControl                 (SettingType_v1.Boolean(), MediaSettings),
	RTPPortStart                    (SettingType_v1.Integer(), MediaSettings),
	ClockRate                       (SettingType_v1.Integer(), MediaSettings),
	ClockRateSlowCPU                (SettingType_v1.Integer(), MediaSettings),
	ClockRateFixApplied             (SettingType_v1.Boolean(), MediaSettings),
	MediaQuality                    (SettingType_v1.Integer(), MediaSettings),
	MediaQualitySlowCPU             (SettingType_v1.Integer(), MediaSettings),
	MicrophoneGain                  (SettingType_v1.Float(), MediaSettings),
	SpeakerGain                     (SettingType_v1.Float(), MediaSettings),
	AudioSource                     (SettingType_v1.Integer(), MediaSettings),
	AudioSourceFixApplied           (SettingType_v1.Boolean(), MediaSettings),
	PlaybackStream                  (SettingType_v1.Integer(), MediaSettings),
	MinBufferSizeRec                (SettingType_v1.Integer(), MediaSettings),
	MinBufferSizePlay               (SettingType_v1.Integer(), MediaSettings),
	UseBluetooth                    (SettingType_v1.Boolean(), MediaSettings),
	AudioGainSet                    (SettingType_v1.Boolean(), MediaSettings, Boolean.valueOf(false)),
	AudioGainMain                   (SettingType_v1.Integer(), MediaSettings, 4),
	AudioGainSpeakerphone           (SettingType_v1.Integer(), MediaSettings, 4),
	AudioGainHeadphone              (SettingType_v1.Integer(), MediaSettings, 4),
	AudioGainBluetooth              (SettingType_v1.Integer(), MediaSettings, 4),
	AudioGainMainOutput             (SettingType_v1.Integer(), MediaSettings, 4),
	AudioGainSpeakerphoneOutput     (SettingType_v1.Integer(), MediaSettings, 4),
	AudioGainHeadphoneOutput        (SettingType_v1.Integer(), MediaSettings, 4),
	AudioGainBluetoothOutput        (SettingType_v1.Integer(), MediaSettings, 4),
	ShowAudioMeters                 (SettingType_v1.Boolean(), MediaSettings),
	AudioMetersUpdateRate           (SettingType_v1.Integer(), MediaSettings),
	AudioApiType                    (SettingType_v1.Integer(), MediaSettings),
	AECMode                         (SettingType_v1.Integer(), MediaSettings),
	AECModeSpeaker                  (SettingType_v1.Integer(), MediaSettings),
	AECModeHeadset                  (SettingType_v1.Integer(), MediaSettings),
	LowLatencyControl               (SettingType_v1.Boolean(), MediaSettings),
	ECAudioEffect                   (SettingType_v1.Integer(), MediaSettings),
	NSAudioEffect                   (SettingType_v1.Integer(), MediaSettings),
	ForceAudioTrackApi              (SettingType_v1.Boolean(), MediaSettings),
	ForceSoftwareAEC                (SettingType_v1.Boolean(), MediaSettings),
	ForceSoftwareNS                 (SettingType_v1.Boolean(), MediaSettings),
	ForceSoftwareAGC                (SettingType_v1.Boolean(), MediaSettings),
	VariableBitrate                 (SettingType_v1.Boolean(), MediaSettings),
	KeepAliveTls                    (SettingType_v1.Integer(), MediaSettings),
	NSModeSpeaker                   (SettingType_v1.Integer(), MediaSettings),
	NSModeHeadset                   (SettingType_v1.Integer(), MediaSettings),
	RTPPortVideoStart               (SettingType_v1.Integer(), MediaSettings),
	RTPPortVideoEnd                 (SettingType_v1.Integer(), MediaSettings),
	RTPPortAudioStart               (SettingType_v1.Integer(), MediaSettings),
	RTPPortAudioEnd                 (SettingType_v1.Integer(), MediaSettings),
	SIPPortStart                    (SettingType_v1.Integer(), MediaSettings),
	SIPPortEnd                      (SettingType_v1.Integer(), MediaSettings),
	
    // Registration issues handling
	ShowRegIssueAlert				(SettingType_v1.Boolean(), AccountRegIssues),
                                        
	// Audio codec on Cell network settings
	G711uCell                    (SettingType_v1.Boolean(), AudioCodecSettings),
	G711aCell                    (SettingType_v1.Boolean(), AudioCodecSettings),
	GSMCell                      (SettingType_v1.Boolean(), AudioCodecSettings),
	ILBCCell                     (SettingType_v1.Boolean(), AudioCodecSettings),
	G729Cell                     (SettingType_v1.Boolean(), AudioCodecSettings),
	G722Cell                     (SettingType_v1.Boolean(), AudioCodecSettings),
	SILKNBCell                   (SettingType_v1.Boolean(), AudioCodecSettings),
	SILKWBCell                   (SettingType_v1.Boolean(), AudioCodecSettings),
	SILKHDCell                   (SettingType_v1.Boolean(), AudioCodecSettings),
	AMRWBCell                    (SettingType_v1.Boolean(), AudioCodecSettings),
	OPUSFBCell                   (SettingType_v1.Boolean(), AudioCodecSettings),
	SPEEXNBCell                  (SettingType_v1.Boolean(), AudioCodecSettings),
	SPEEXWBCell                  (SettingType_v1.Boolean(), AudioCodecSettings),
	// Audio codec on WiFi network settings
	G711uWifi                    (SettingType_v1.Boolean(), AudioCodecSettings),
	G711aWifi                    (SettingType_v1.Boolean(), AudioCodecSettings),
	GSMWifi                      (SettingType_v1.Boolean(), AudioCodecSettings),
	ILBCWifi                     (SettingType_v1.Boolean(), AudioCodecSettings),
	G729Wifi                     (SettingType_v1.Boolean(), AudioCodecSettings),
	G722Wifi                     (SettingType_v1.Boolean(), AudioCodecSettings),
	SILKNBWifi                   (SettingType_v1.Boolean(), AudioCodecSettings),
	SILKWBWifi                   (SettingType_v1.Boolean(), AudioCodecSettings),
	SILKHDWifi                   (SettingType_v1.Boolean(), AudioCodecSettings),
	AMRWBWifi                    (SettingType_v1.Boolean(), AudioCodecSettings),
	OPUSFBWifi                   (SettingType_v1.Boolean(), AudioCodecSettings),
	SPEEXNBWifi                  (SettingType_v1.Boolean(), AudioCodecSettings),
	SPEEXWBWifi                  (SettingType_v1.Boolean(), AudioCodecSettings),
	
	CodecPrioritiesCell          (SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(ECodecType.class), SettingType_v1.Integer())), AudioCodecSettings),
	CodecPrioritiesWifi          (SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(ECodecType.class), SettingType_v1.Integer())), AudioCodecSettings),

	H264                            (SettingType_v1.Boolean(), VideoCodecSettings),
	VP8                             (SettingType_v1.Boolean(), VideoCodecSettings),
	UseHardwareEncoding             (SettingType_v1.Boolean(), VideoCodecSettings),
	UseHardwareDecoding             (SettingType_v1.Boolean(), VideoCodecSettings),
	VideoCodecPriorities            (SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(ECodecType.class), SettingType_v1.Integer())), VideoCodecSettings),
	
	CodecPayloadType                (SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(ECodecType.class), SettingType_v1.Integer())), AudioCodecSettings),
	TelephonyCodecPayloadType       (SettingType_v1.Integer(), AudioCodecSettings),
	// SIP settings
	ShowMiscellaneous               (SettingType_v1.Boolean(), SipSettings),
	UseRport                        (SettingType_v1.Boolean(), SipSettings),
	UsePrack                        (SettingType_v1.Boolean(), SipSettings),
	EncodeHashInUri                 (SettingType_v1.Boolean(), SipSettings),
	SipT1Timeout                    (SettingType_v1.Integer(), SipSettings),
	SipT2Timeout                    (SettingType_v1.Integer(), SipSettings),
	SipT4Timeout                    (SettingType_v1.Integer(), SipSettings),
	SipTDTimeout                    (SettingType_v1.Integer(), SipSettings),
	SipTransactionTimeout           (SettingType_v1.Integer(), SipSettings),
	SipTCPConnectTimeout            (SettingType_v1.Integer(), SipSettings),
	SipFailoverMinDelay             (SettingType_v1.Integer(), SipSettings),
	SipFailoverAdditionalRandomDelay (SettingType_v1.Integer(), SipSettings),
	IncludePAssertedIdentity         (SettingType_v1.Boolean(), SipSettings),
	IncludePPreferredIdentity        (SettingType_v1.Boolean(), SipSettings),
	PreferPAssertedIdentity          (SettingType_v1.Boolean(), SipSettings),
	// Logging settings
	VerboseLogging                  (SettingType_v1.Boolean(), LoggingSettings),
	MaxLogging                      (SettingType_v1.Boolean(), LoggingSettings),
	
	// Ssm Settings
	SsmEnabled                      (SettingType_v1.Boolean(),  SsmSettings),
	SsmBaseServerUrl                (SettingType_v1.String(),   SsmSettings),
	SsmQueryServerUrl               (SettingType_v1.String(),   SsmSettings),
	SsmCheckInterval                (SettingType_v1.Integer(),  SsmSettings),
	LastSsmMessageId                (SettingType_v1.Integer(),  SsmSettings, 0),
		
	// Market license data
	MarketLicenseFailures						(SettingType_v1.Integer(), MarketLicenseData, 0),
	MarketLicenseFailuresTreshold				(SettingType_v1.Integer(), MarketLicenseData, 3),
	MarketLicenseFailuresRecheckInterval	(SettingType_v1.Integer(), MarketLicenseData, 3600),
	
	//EULA data
	EulaAccepted                               (SettingType_v1.Boolean(), EulaData, Boolean.valueOf(false)),

	// BroadWorks Settings
	BroadWorksEnabled               (SettingType_v1.Boolean(), BroadWorksData),
	BroadWorksEnterpriseCall        (SettingType_v1.Boolean(), BroadWorksData),
	BroadWorksXsiServer             (SettingType_v1.String(),  BroadWorksData),
	BroadWorksXsiUsername           (SettingType_v1.String(),  BroadWorksData),
	BroadWorksXsiPassword           (SettingType_v1.EncryptedString(),  BroadWorksData),
	BroadWorksAccountId             (SettingType_v1.String(),  BroadWorksData),
	BroadWorksServiceMgmt           (SettingType_v1.String(),  BroadWorksData),
    BroadWorksEnterpriseCallLog     (SettingType_v1.Boolean(),  BroadWorksData),
	BroadWorksMissedCallsIdMap      (SettingType_v1.List(SettingType_v1.KeyValuePair(SettingType_v1.String(), SettingType_v1.Boolean())), BroadWorksData, null),
	
	PhytterRegisterUrl    (SettingType_v1.String(), PhytterData),
	PhytterBalanceUrl    (SettingType_v1.String(), PhytterData),
	PhytterSettingsUrl    (SettingType_v1.String(), PhytterData),
	PhytterPurchasePointsUrl    (SettingType_v1.String(), PhytterData),
	
	// Genband Settings
	GenbandSopiServer               (SettingType_v1.String(),  GenbandData),
	GenbandEnablePersonalAddressBook(SettingType_v1.Boolean(),  GenbandData),
	GenbandEnableGlobalDirectorySearch (SettingType_v1.Boolean(),  GenbandData),
	GenbandEnableMeetMeConference   (SettingType_v1.Boolean(),  GenbandData),
	GenbandEnableCallGrabber        (SettingType_v1.Boolean(),  GenbandData),
	GenbandEnableClickToCall        (SettingType_v1.Boolean(),  GenbandData),
	GenbandEnableCallBlocking       (SettingType_v1.Boolean(),  GenbandData),
	GenbandEnablePushToCell         (SettingType_v1.Boolean(),  GenbandData),
	GenbandMeetMeConferenceSipUri   (SettingType_v1.String(),  GenbandData),
	GenbandMeetMeAccessCode         (SettingType_v1.String(),  GenbandData),
	GenbandGrabberCSNumber          (SettingType_v1.String(),  GenbandData),
	GenbandClidRestrictCode         (SettingType_v1.String(),  GenbandData),
	GenbandMaxSubscribers           (SettingType_v1.Integer(), GenbandData),
	GenbandEnableSingleStageDialing (SettingType_v1.Boolean(), GenbandData),
	GenbandImrnRealm                (SettingType_v1.String(), GenbandData),
	GenbandWamUrl                   (SettingType_v1.String(), GenbandData),
	GenbandCCCDEnable               (SettingType_v1.Boolean(), GenbandData),
	GenbandIgnoreSopiCertVerify     (SettingType_v1.Boolean(), GenbandData),
	GenbandIgnoreWamCertVerify      (SettingType_v1.Boolean(), GenbandData),
	GenbandDisableCallTransfer      (SettingType_v1.Boolean(), GenbandData),
	
	// Push Settings
	PushServerUrl                   (SettingType_v1.String(), PushSettings),
	GcmRegistrationId               (SettingType_v1.String(), PushSettings),
	GcmAppVersion                   (SettingType_v1.Integer(), PushSettings),
	PushRegistered                  (SettingType_v1.Boolean(), PushSettings),
	PushGcmProjectId                (SettingType_v1.String(), PushSettings),
	PushGcmApiKey                   (SettingType_v1.String(), PushSettings),
	PushType                        (SettingType_v1.String(), PushSettings),
	PushAccountsManagedByClient     (SettingType_v1.Boolean(), PushSettings),
	PushUuid                        (SettingType_v1.String(), PushSettings),
	PushServerKey                   (SettingType_v1.String(), PushSettings),
	PushServerSecret                (SettingType_v1.String(), PushSettings),
	AlertAllPushActivity            (SettingType_v1.Boolean(), PushSettings),
	EnableTcpTlsTransport           (SettingType_v1.Boolean(), PushSettings),
	PrimaryAccountWhenPushEnabled   (SettingType_v1.String(), PushSettings),

	
	LastUser                    (SettingType_v1.String(), CommLogData),
	TimeStamp                   (SettingType_v1.Long(), CommLogData),
	
	// White Label Settings
	CustomPostAuthBaseURL       (SettingType_v1.String(), RogersData),
	CustomPostAuthPathToPOST    (SettingType_v1.String(), RogersData),
	CustomPostAuthCatchThisPath (SettingType_v1.String(), RogersData),
	RogersPortalApiBaseURL      (SettingType_v1.String(), RogersData),
	RogersPortalApi911          (SettingType_v1.String(), RogersData),
	RogersPortalApiActiveRule   (SettingType_v1.String(), RogersData),
	NabSyncAppStatUrl           (SettingType_v1.String(), RogersData),
	NabSyncServerUrl            (SettingType_v1.String(), RogersData),
	ShowBalloonOnIdlePhoneScreen(SettingType_v1.Boolean(), RogersData),
	
	// Billing
	BillingPurchasedItems		(SettingType_v1.EncryptedString(), Billing, ""),
	BillingSuppressedNotifications (SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(BillingNotification.EBillingNotificationType.class), SettingType_v1.Boolean())), Billing, null),
	BillingGoogleTransactionsRestored(SettingType_v1.Boolean(), Billing, Boolean.valueOf(false)),
	BillingAmazonCurrentUserId		(SettingType_v1.String(), Billing, ""),
	BillingAmazonUserData           (SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.String(), SettingType_v1.EncryptedString())), Billing, null),
	BillingWasSubscribed          (SettingType_v1.Boolean(),Billing, Boolean.valueOf(false)),

	// NAT traversal strategy settings
	NatTravStrategyApp          (SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(ENatTravStrategyElem.class), SettingType_v1.Boolean())), TravStrategyData),
	NatTravStrategyServer       (SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(ENatTravStrategyElem.class), SettingType_v1.Boolean())), TravStrategyData),
	NatTravStrategyCustom       (SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(ENatTravStrategyElem.class), SettingType_v1.Boolean())), TravStrategyData),
	NatTravStrategyTsm          (SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(ENatTravStrategyElem.class), SettingType_v1.Boolean())), TravStrategyData),
	
	// AppRating
	AppVersionRated             (SettingType_v1.String(), AppRatingData, ""),
	
	// Settings Data
	SettingsRevision                (SettingType_v1.Integer(), SettingsData, getSettingsVersion()),
	/**
	 * This placeholder is stored whenever no build revision value has been persisted.
	 */
	BuildRevision                   (SettingType_v1.String(), SettingsData, "[Unknown]"),
	GuiVisibilities                 (SettingType_v1.List(SettingType_v1.KeyValuePair(SettingType_v1.String(), SettingType_v1.Enum(EGuiVisibility.class))), SettingsData, null),

	// Account Data
	AccSettingsRevision             (SettingType_v1.Integer(), AccountsData, EAccSetting_v1.getAccSettingsVersion()),
	PrimaryAccountNickname          (SettingType_v1.String(), AccountsData, ""),
    RcsAccountNickname              (SettingType_v1.String(), AccountsData, ""),

	/**
	 * There are 26 fixed account slots, Account0 through Account25. Each defaults to null.
	 */
	Account0                        (SettingType_v1.Account(), AccountsData, null),
	Account1                        (SettingType_v1.Account(), AccountsData, null),
	Account2                        (SettingType_v1.Account(), AccountsData, null),
	Account3                        (SettingType_v1.Account(), AccountsData, null),
	Account4                        (SettingType_v1.Account(), AccountsData, null),
	Account5                        (SettingType_v1.Account(), AccountsData, null),
	Account6                        (SettingType_v1.Account(), AccountsData, null),
	Account7                        (SettingType_v1.Account(), AccountsData, null),
	Account8                        (SettingType_v1.Account(), AccountsData, null),
	Account9                        (SettingType_v1.Account(), AccountsData, null),
	Account10                        (SettingType_v1.Account(), AccountsData, null),
	Account11                        (SettingType_v1.Account(), AccountsData, null),
	Account12                        (SettingType_v1.Account(), AccountsData, null),
	Account13                        (SettingType_v1.Account(), AccountsData, null),
	Account14                        (SettingType_v1.Account(), AccountsData, null),
	Account15                        (SettingType_v1.Account(), AccountsData, null),
	Account16                        (SettingType_v1.Account(), AccountsData, null),
	Account17                        (SettingType_v1.Account(), AccountsData, null),
	Account18                        (SettingType_v1.Account(), AccountsData, null),
	Account19                        (SettingType_v1.Account(), AccountsData, null),
	Account20                        (SettingType_v1.Account(), AccountsData, null),
	Account21                        (SettingType_v1.Account(), AccountsData, null),
	Account22                        (SettingType_v1.Account(), AccountsData, null),
	Account23                        (SettingType_v1.Account(), AccountsData, null),
	Account24                        (SettingType_v1.Account(), AccountsData, null),
	Account25                        (SettingType_v1.Account(), AccountsData, null),

	// Account templates Data
	AccountTemplates                (SettingType_v1.List(SettingType_v1.AccTemplate()), AccountTemplatesData, null),
	
	// Other Data
	AudioFixFeature          (SettingType_v1.Boolean(), OtherData),
	AudioFixUIPresentedWifi  (SettingType_v1.Boolean(), OtherData),
	AudioFixUIPresentedCell  (SettingType_v1.Boolean(), OtherData),
	EmergencyNumbers         (SettingType_v1.Array(SettingType_v1.String()), OtherData),
	HideDomain               (SettingType_v1.Boolean(), OtherData),
	HockeyAppPublicId        (SettingType_v1.String(), OtherData),
	PhoneNumberSeperator     (SettingType_v1.String(), OtherData),
	ProvisioningUsernameUrl  (SettingType_v1.String(), OtherData),
	ProvisioningPasswordUrl  (SettingType_v1.String(), OtherData),
	ProvisioningRegisterUrl  (SettingType_v1.String(), OtherData),
	CustomGuiViews           (SettingType_v1.List(SettingType_v1.KeyValuePair(SettingType_v1.String(), SettingType_v1.Xml())), OtherData, null),
	MustLocalizedTitleBar     (SettingType_v1.Boolean(), OtherData),
	PublicKey                (SettingType_v1.EncryptedString(), OtherData),
	DisableNativeKeyboardOnDialpad (SettingType_v1.Boolean(), OtherData),
	@Deprecated SearchFieldOnContactsScreen (SettingType_v1.Boolean(), OtherData),
	HideAudioCodec           (SettingType_v1.Boolean(), OtherData),
	HtmlEula                 (SettingType_v1.Boolean(), OtherData),
    CcsOnboardingCookies     (SettingType_v1.String(), OtherData, ""),     // cookies string, stored and used in webview for CCS onboarding
    OnboardingInProgress     (SettingType_v1.Boolean(), OtherData, Boolean.valueOf(false)),  // true if onboarding is in progress, false otherwise
    DisableEditMenuOnDialpad (SettingType_v1.Boolean(), OtherData),
	HideInitialCursorOnDialpad  (SettingType_v1.Boolean(), OtherData),
	ShowLogOutOnSettingsAndSystemMenu   (SettingType_v1.Boolean(), OtherData),
	ShowProvisioningLoginOptionsDialog (SettingType_v1.Boolean(), OtherData, Boolean.valueOf(false)),
	ShowNewSMSButtonOnTab    (SettingType_v1.Boolean(), OtherData),
	ShowPreferenceSMSDialog  (SettingType_v1.Boolean(), OtherData),
	AboutUrl0                (SettingType_v1.String(), OtherData),
	AboutUrl1                (SettingType_v1.String(), OtherData),
	AboutUrl2                (SettingType_v1.String(), OtherData),
	CheckDeviceType          (SettingType_v1.Boolean(), OtherData),
	WebUrl                   (SettingType_v1.String(), OtherData),
	WebName                  (SettingType_v1.String(), OtherData),
               ShowDlgOnceAfterProvLoggedin     (SettingType_v1.Boolean(), OtherData),
               ShowDlgPopUp                      (SettingType_v1.Boolean(), OtherData, Boolean.valueOf(true)),
               ShowIconsInSettings              (SettingType_v1.Boolean(), OtherData),
       CallBackUrl         (SettingType_v1.String(), OtherData),
     CallBackServiceId   (SettingType_v1.String(), OtherData),
     CallBackLocalNumber (SettingType_v1.String(), OtherData),
     CallBackUserId      (SettingType_v1.String(), OtherData),
     CallBackPassword    (SettingType_v1.String(), OtherData),

     IconAlertDlgReColor              (SettingType_v1.Boolean(), OtherData),
     ShowUrlHandlerOptions        (SettingType_v1.Boolean(), OtherData),
     ShowPreferenceAutoRecordCallWarning (SettingType_v1.Boolean(), OtherData),
        CallParkExtension         (SettingType_v1.String(), OtherData, ""),
        CallParkLocation          (SettingType_v1.String(), OtherData, ""),
        CallParkMode              (SettingType_v1.Integer(), OtherData, 0),
    /**
     * Defaults to UNDECIDED until an import choice is recorded.
     */
    ImportDecision                (SettingType_v1.Enum(com.lanvino.common.controller.migrate.EImportDecision.class), OtherData, EImportDecision.UNDECIDED),
    ImportCompleted               (SettingType_v1.Boolean(), OtherData, Boolean.valueOf(false)),
    GpsSipHeaderName              (SettingType_v1.String(), OtherData, ""),
    LastKnownGpsCoords            (SettingType_v1.String(), OtherData, ""),
	OneToOneIntercomEnabled       (SettingType_v1.Boolean(), OtherData),
	GroupIntercomEnabled          (SettingType_v1.Boolean(), OtherData),
	IntercomCanInitiate           (SettingType_v1.Boolean(), OtherData),
	IntercomDirectServiceCode     (SettingType_v1.String(), OtherData),
	IntercomIndexMap              (SettingType_v1.Array(SettingType_v1.String()), OtherData),
	IntercomGroupIndexMap         (SettingType_v1.Array(SettingType_v1.String()), OtherData),
        
        // Social Media Sharing
        ShareFacebookLink (SettingType_v1.String(), SocialMediaShareSettings, ""),
        ShareFacebookPictureUrl (SettingType_v1.String(), SocialMediaShareSettings, ""),

        //Color map
   		ColorBrandDefault (SettingType_v1.String(), ColorSettings),
	    ColorBrandTint (SettingType_v1.String(), ColorSettings),
        ColorSelection (SettingType_v1.String(), ColorSettings),
        ColorTabBar                (SettingType_v1.String(), ColorSettings),
        /**
         * The default is the ESetting_v1 constant ColorSelection, not a colour string. The referenced
         * constant must be declared above this line, because a forward reference to a later
         * constant does not compile.
         */
        ColorTabBarSelection    (SettingType_v1.String(), ColorSettings, ColorSelection),
        ColorNavBar                    (SettingType_v1.String(), ColorSettings),
        /**
         * The default is the ESetting_v1 constant ColorNavBar, which is declared above and must stay
         * above this line.
         */
        ColorCallNavBar                (SettingType_v1.String(), ColorSettings, ColorNavBar),
        ColorAuxNavBar                (SettingType_v1.String(), ColorSettings),
        ColorSearchBar                (SettingType_v1.String(), ColorSettings),
        ColorSegControl                (SettingType_v1.String(), ColorSettings),
        ColorTabNormal                (SettingType_v1.String(), ColorSettings),
        ColorTabSelected        (SettingType_v1.String(), ColorSettings),
        ColorPhoneCall        (SettingType_v1.String(), ColorSettings),
        ColorPhoneNumberBackground        (SettingType_v1.String(), ColorSettings),
        ColorPhoneNumberText                (SettingType_v1.String(), ColorSettings),
        ColorPhoneBackground                (SettingType_v1.String(), ColorSettings),
        ColorPhoneBackgroundExt                (SettingType_v1.String(), ColorSettings),
        ColorPhoneBackgroundDividers        (SettingType_v1.String(), ColorSettings),
        ColorPhoneText                (SettingType_v1.String(), ColorSettings),
        ColorPhoneSelection                (SettingType_v1.String(), ColorSettings),
        ColorCallKeypadBackground        (SettingType_v1.String(), ColorSettings),
	    ColorCallText (SettingType_v1.String(), ColorSettings),
	    ColorCallBackground (SettingType_v1.String(), ColorSettings),
	    ColorAboutText (SettingType_v1.String(), ColorSettings),
	    /**
	     * The default is the ESetting_v1 constant ColorSelection, which is declared above this line.
	     */
	    ColorCallSelection (SettingType_v1.String(), ColorSettings, ColorSelection),
	    ColorTabIcon (SettingType_v1.String(), ColorSettings),
	    ColorFilterIcon		(SettingType_v1.String(), ColorSettings),
        ColorBlack                        (SettingType_v1.String(), ColorSettings, "#FF000000"),
        ColorWhite                        (SettingType_v1.String(), ColorSettings, "#FFFFFFFF"),
        ColorTransparent                (SettingType_v1.String(), ColorSettings, "#00000000"),
        ColorHangup                     (SettingType_v1.String(), ColorSettings, "#80FF0000"),
	    UseRawLogoImages (SettingType_v1.Boolean(), ColorSettings),
	    DoCallScreenRecoloring (SettingType_v1.Boolean(), ColorSettings),
                
         // LDAP attribute map
         DisplayName         (SettingType_v1.String(), LdapMapListData),
                FirstName                (SettingType_v1.String(), LdapMapListData),
                LastName                (SettingType_v1.String(), LdapMapListData),
                Softphone        (SettingType_v1.String(), LdapMapListData),
                JobTitle        (SettingType_v1.String(), LdapMapListData),
                Department        (SettingType_v1.String(), LdapMapListData),
                City                (SettingType_v1.String(), LdapMapListData),
                WorkPhone        (SettingType_v1.String(), LdapMapListData),
                OfficePhone        (SettingType_v1.String(), LdapMapListData),
                HomePhone        (SettingType_v1.String(), LdapMapListData),
                MobilePhone        (SettingType_v1.String(), LdapMapListData),
                Email                (SettingType_v1.String(), LdapMapListData),
                Jabber                (SettingType_v1.String(), LdapMapListData),

        // RCS Provisioning Settings
        RcsProvisionUseDefault    (SettingType_v1.Boolean(), RcsData),
		RcsProvisionHttp          (SettingType_v1.String(), RcsData),
		RcsProvisionHttps         (SettingType_v1.String(), RcsData),
		RcsProvisionUsername      (SettingType_v1.String(), RcsData),
		RcsProvisionPassword      (SettingType_v1.String(), RcsData),
		
		// BLF settings
		BlfAllowFeature           (SettingType_v1.Boolean(), BlfData),
		BlfMaxNumberOfMonitoredLines(SettingType_v1.Integer(), BlfData),
		BlfRingingTimerInterval   (SettingType_v1.Integer(), BlfData),
		BlfMonitoredLines         (SettingType_v1.List(SettingType_v1.String()), BlfData),
		BlfAllowNormalBargeIn 	  (SettingType_v1.Boolean(), BlfData),
        BlfAllowWhisperBargeIn    (SettingType_v1.Boolean(), BlfData),

        BlfAllowListenBargeIn     (SettingType_v1.Boolean(), BlfData),
		BlfAllowSilentAlert       (SettingType_v1.Boolean(), BlfData),

        //Shared Call Appearances
        ScaAllowFeature           (SettingType_v1.Boolean(), ScaData),
        ScaMaxNumberOfMonitoredLines(SettingType_v1.Integer(), ScaData),
        ScaRingingTimerInterval   (SettingType_v1.Integer(), ScaData),
        ScaMonitoredLines         (SettingType_v1.List(SettingType_v1.String()), ScaData),
        ScaHoldUri                (SettingType_v1.String(), ScaData),

		//Settings Migration
		SettingsExportEnabled           (SettingType_v1.Boolean(), SettingsMigration),
		SettingsImportEnabled    (SettingType_v1.Boolean(), SettingsMigration),
		SettingsImportRemotePackageName (SettingType_v1.String(), SettingsMigration),
	   HttpsPubKey1                      (SettingType_v1.String(), OtherData),
	   NumOfHttpsPubKey      (SettingType_v1.Integer(), OtherData),
           DoNotDisturbDialogShow    (SettingType_v1.Boolean(), OtherData),

        //DTMF Transfer sequence
        DtmfTransferSequence(SettingType_v1.String(), OtherData);

	private final static String LOG_TAG = ESetting_v1.class.getSimpleName();
	/**
	 * Kept as a compile-time constant so that SettingsRevision can use it during enum
	 * initialization.
	 */
	private final static int sSettingsVersion = 15;
	
	
	private SettingType_v1 mType;
	private ESettingGroup_v1 mGroup;
	private boolean mImmutable = false;
    private boolean mHasHardcodedDefaultValue = false;
    private Object mHardcodedDefaultValue;

	public static int getSettingsVersion() {
		return sSettingsVersion;
	}
	
	/**
	 * No default and mutable. Both flags are set explicitly so that each constructor states the
	 * full state.
	 */
	ESetting_v1(SettingType_v1 type, ESettingGroup_v1 group) {
		mType = type;
		mGroup = group;
		mImmutable = false;
		mHasHardcodedDefaultValue = false;
		mHardcodedDefaultValue = null;
	}
	
	
	/**
	 * A boxed or object third argument lands here, while a bare true or false literal picks the
	 * boolean constructor below instead. So Boolean.valueOf(false) sets a default, but a plain
	 * false only sets mImmutable. An int literal such as 30000 is boxed to Integer here even when
	 * the setting's type is Long.
	 */
	ESetting_v1(SettingType_v1 type, ESettingGroup_v1 group, Object hardcodedDefaultValue) {
		mType = type;
		mGroup = group;
		mImmutable = false;
		mHasHardcodedDefaultValue = true;
		mHardcodedDefaultValue = hardcodedDefaultValue;
	}

	/**
	 * Chosen for any bare boolean literal third argument. Such settings get no hardcoded default
	 * at all, and true makes the setting immutable. CollaborationRecordingEnabled and MaxAccounts
	 * both go through here.
	 */
	ESetting_v1(SettingType_v1 type, ESettingGroup_v1 group, boolean immutable) {
		mType = type;
		mGroup = group;
		mImmutable = immutable;
		mHasHardcodedDefaultValue = false;
		mHardcodedDefaultValue = null;
	}
	
	/**
	 * Sets both immutability and a default. No entry shown here uses this overload.
	 */
	ESetting_v1(SettingType_v1 type, ESettingGroup_v1 group, boolean immutable, Object hardcodedDefaultValue) {
		mType = type;
		mGroup = group;
		mImmutable = immutable;
		mHasHardcodedDefaultValue = true;
		mHardcodedDefaultValue = hardcodedDefaultValue;
	}

	public SettingType_v1 getType() {
		return mType;
	}

	public ESettingGroup_v1 getGroup() {
		return mGroup;
	}

	public boolean isImmutable() {
		return mImmutable;
	}
	
    public boolean hasHardcodedDefaultValue() {
        return mHasHardcodedDefaultValue;
    }
    
    /**
     * Throws a RuntimeException for settings built without a default. Callers should check
     * hasHardcodedDefaultValue() first. A returned null is a real default, as with the
     * SipAditional entries and the Account slots.
     */
    public Object getHardcodedDefaultValue() {
    	if (!mHasHardcodedDefaultValue) {
    		String errMsg = "Setting does not have hardcoded default value: " + getName();
            Log.e(LOG_TAG, errMsg);
            throw new RuntimeException(errMsg);
    	}
    	return mHardcodedDefaultValue;
    }

	public String getName() {
		return this.name();
	}

	/**
	 * The storage key joins the group name and the constant name. For example,
	 * ProvisioningUsername gives "ProvisioningSettings_ProvisioningUsername". Renaming a constant
	 * or moving it to another group changes its key.
	 */
	public String getPersistName() {
		return mGroup.name() + '_' + name();
	}

    /**
     * A setting matches its own group, and it also matches every group that its group is a
     * subgroup of.
     */
    public boolean isInGroup(ESettingGroup_v1 group) {
        return group == mGroup || mGroup.isSubgroupOf(group);
     }
    
}
