package com.lanvino.common.controller.settings_old;

import com.lanvino.common.controller.billing.BillingNotification;
import com.lanvino.common.controller.migrate.EImportDecision;
import com.lanvino.common.controller.settings_old.branding.EBatterySaverMode;
import com.lanvino.common.controller.settings_old.branding.ECallRecordingType;
import com.lanvino.common.controller.settings_old.branding.ECodecType;
import com.lanvino.common.controller.settings_old.branding.EGuiVisibility;
import com.lanvino.common.controller.settings_old.branding.EInterceptType;
import com.lanvino.common.controller.settings_old.branding.ELdapSearchScope;
import com.lanvino.common.controller.settings_old.branding.ENativeCallInterruption;
import com.lanvino.common.controller.settings_old.branding.ERingbackToneType;
import com.lanvino.common.controller.settings_old.branding.ESipHeaderElem;
import com.lanvino.common.controller.settings_old.branding.EVideoQualityLevel;
import com.lanvino.common.controller.settings_old.branding.EVideoRenderingMode;
import com.lanvino.common.controller.settings_old.persister.ISettingsPersister;
import com.lanvino.common.controller.settings_old.types.SettingType;
import com.lanvino.common.util.Log;

import static com.lanvino.common.controller.settings_old.ESettingGroup.*;

public enum ESetting {
	
	// Feature settings
	FeatureAccountPoints    (SettingType.Boolean(), AppFeatures),
	FeatureAddGpsSipHeader  (SettingType.Boolean(), AppFeatures),
	FeatureAmrwb            (SettingType.Boolean(), AppFeatures),
	FeatureAudioGain        (SettingType.Boolean(), AppFeatures),
	FeatureAudioMeters      (SettingType.Boolean(), AppFeatures),
	FeatureAutoBuyAmrwb     (SettingType.Boolean(), AppFeatures),
	FeatureAutoBuyBW        (SettingType.Boolean(), AppFeatures),
	FeatureAutoBuyG729      (SettingType.Boolean(), AppFeatures),
	FeatureAutoBuyImps      (SettingType.Boolean(), AppFeatures),
	FeatureAutoBuyVideo     (SettingType.Boolean(), AppFeatures),
	FeatureBroadWorks       (SettingType.Boolean(), AppFeatures),
    FeatureImeiAuthenticate (SettingType.Boolean(), AppFeatures),
	FeatureCallBack         (SettingType.Boolean(), AppFeatures),
	FeatureCallPark         (SettingType.Boolean(), AppFeatures),
	FeatureCallRecording    (SettingType.Boolean(), AppFeatures),
	FeatureConfirmDialing   (SettingType.Boolean(), AppFeatures),
	FeatureCustomPrefixCalling (SettingType.Boolean(), AppFeatures),
	FeatureDisableChangeDefaultAccount (SettingType.Boolean(), AppFeatures),
	FeatureDisableMyStatusNote (SettingType.Boolean(), AppFeatures),
	FeatureDisableStatusChange (SettingType.Boolean(), AppFeatures),
	FeatureDoRecoloringInRuntime (SettingType.Boolean(), AppFeatures),
	FeatureEmergencyPopUp   (SettingType.Boolean(), AppFeatures),
    FeatureFacebook         (SettingType.Boolean(), AppFeatures),
    FeatureSocialMediaShare (SettingType.Boolean(), AppFeatures),
	FeatureG729             (SettingType.Boolean(), AppFeatures),
	FeatureGenband          (SettingType.Boolean(), AppFeatures),
	@Deprecated FeatureHideAddCallButton (SettingType.Boolean(), AppFeatures),
	FeatureHideAddAccountButton (SettingType.Boolean(), AppFeatures),
	FeatureHideDeleteProvAccount (SettingType.Boolean(), AppFeatures),
	FeatureClearPasswordOnProvLogout (SettingType.Boolean(), AppFeatures),
	FeatureShowCreateNewAccountButton (SettingType.Boolean(), AppFeatures),
	FeatureHideGenericAcc   (SettingType.Boolean(), AppFeatures),
	FeatureHideHelpScreen   (SettingType.Boolean(), AppFeatures),
	FeatureHideHoldCallButton (SettingType.Boolean(), AppFeatures),
	FeatureHideLicenseType  (SettingType.Boolean(), AppFeatures),
	FeatureHideSipTransportTLS (SettingType.Boolean(), AppFeatures),
	FeatureHidePredefinedChatAccounts (SettingType.Boolean(), AppFeatures),
	FeatureSimplifiedClientLog (SettingType.Boolean(), AppFeatures),
	FeatureShowDialpadOnLogin         (SettingType.Boolean(), AppFeatures),
	FeatureUseAppLongNameForAbout     (SettingType.Boolean(), AppFeatures),
	FeatureAutoRsmHldCallAfter2ndEnd  (SettingType.Boolean(), AppFeatures),
	FeatureShowPhoneReadyNotReady     (SettingType.Boolean(), AppFeatures),
        FeatureShowWebTab                 (SettingType.Boolean(), AppFeatures),
  FeatureShowPassword               (SettingType.Boolean(), AppFeatures),
	FeatureHideVoiceMailButton        (SettingType.Boolean(), AppFeatures),
	FeatureHideXmppAcc                (SettingType.Boolean(), AppFeatures),
	FeatureHockeyApp        (SettingType.Boolean(), AppFeatures),
	FeatureImps             (SettingType.Boolean(), AppFeatures),
	FeatureItsp             (SettingType.Boolean(), AppFeatures),
    FeatureLdap             (SettingType.Boolean(), AppFeatures),
	FeatureLicenseTracking  (SettingType.Boolean(), AppFeatures),
	FeatureOnboarding       (SettingType.Boolean(), AppFeatures),
	FeaturePassivePresence  (SettingType.Boolean(), AppFeatures),
	FeatureProvisioning     (SettingType.Boolean(), AppFeatures),
	FeatureProvisioningDecryption (SettingType.Boolean(), AppFeatures),
	FeatureProvisioningOnce (SettingType.Boolean(), AppFeatures),
	FeatureProvisioningLoginOptions (SettingType.Boolean(), AppFeatures),
	FeatureRogersCallManagement (SettingType.Boolean(), AppFeatures),
	FeatureRogersE911Address(SettingType.Boolean(), AppFeatures),
	FeatureRogersNabSync    (SettingType.Boolean(), AppFeatures),
	FeatureRuntimeBranding  (SettingType.Boolean(), AppFeatures),
	FeatureShowGenericAccLast (SettingType.Boolean(), AppFeatures),
	FeatureSimpleVersionInfo  (SettingType.Boolean(), AppFeatures),
	FeatureTabsOnBottom     (SettingType.Boolean(), AppFeatures),
	FeatureVideo            (SettingType.Boolean(), AppFeatures),
	FeaturePullCall           (SettingType.Boolean(), AppFeatures),
    FeatureWebHelp            (SettingType.Boolean(), AppFeatures),
    FeatureWebPopUp           (SettingType.Boolean(), AppFeatures),
    FeatureRogersSmsSync      (SettingType.Boolean(), AppFeatures),
    FeatureAnalytics          (SettingType.Boolean(), AppFeatures),
    FeatureTsmTunnel          (SettingType.Boolean(), AppFeatures),
    FeatureForceDisableMwiSubscribe(SettingType.Boolean(), AppFeatures),
    FeaturePhoneNumberFormatting(SettingType.Boolean(), AppFeatures),
    FeatureLimitSMSCompositionLength(SettingType.Boolean(), AppFeatures),
	FeatureHldCallOnlyWhenNativeCncted(SettingType.Boolean(), AppFeatures),
	FeatureManagePresenceByApp(SettingType.Boolean(), AppFeatures),
	FeatureRCS                (SettingType.Boolean(), AppFeatures),
	FeatureCheckAllPhonesForRcsCaps (SettingType.Boolean(), AppFeatures),
	FeatureVQmon              (SettingType.Boolean(), AppFeatures),
	FeatureRemoteDebug        (SettingType.Boolean(), AppFeatures),
    FeaturePush               (SettingType.Boolean(), AppFeatures),
    FeatureDeviceRegistration (SettingType.Boolean(), AppFeatures),
    FeatureBrandedSipErrors   (SettingType.Boolean(), AppFeatures),
    FeatureChromecast         (SettingType.Boolean(), AppFeatures),
    FeatureContactDiscovery   (SettingType.Boolean(), AppFeatures),
    FeatureIMAPSync           (SettingType.Boolean(), AppFeatures),
    FeatureImIMAPSync         (SettingType.Boolean(), AppFeatures),
    FeatureCallLogIMAPSync    (SettingType.Boolean(), AppFeatures),
    FeatureContactIMAPSync    (SettingType.Boolean(), AppFeatures),
	FeatureResendFailedMessages(SettingType.Boolean(), AppFeatures),
    FeatureQuickContactBadges (SettingType.Boolean(), AppFeatures),
	FeatureVoiceInput         (SettingType.Boolean(), AppFeatures),
	FeatureCallMonitor        (SettingType.Boolean(), AppFeatures),
	FeatureBusyLampField      (SettingType.Boolean(), AppFeatures),
	FeatureSharedCallAppearance    (SettingType.Boolean(), AppFeatures),
	FeatureIntercom          (SettingType.Boolean(), AppFeatures),
	FeatureServerConferencing (SettingType.Boolean(), AppFeatures),
	/**
	 * FeatureAutoAnswer is one of the boolean feature flags in AppFeatures.
	 */
	FeatureAutoAnswer        (SettingType.Boolean(), AppFeatures),
	FeatureCallWaiting       (SettingType.Boolean(), AppFeatures),
	FeatureContactGroups     (SettingType.Boolean(), AppFeatures),
	FeatureFavourites        (SettingType.Boolean(), AppFeatures),
	FeatureRemoteSync        (SettingType.Boolean(), AppFeatures),
	FeatureCrashDialog       (SettingType.Boolean(), AppFeatures),
    FeatureInsertUnicodeEmoticons (SettingType.Boolean(), AppFeatures),
	FeatureLoginTextMasking  (SettingType.Boolean(), AppFeatures),
	FeatureCallQualityIndicator  (SettingType.Boolean(), AppFeatures),
        FeatureX (SettingType.Boolean(), AppFeatures),
	FeatureCollaboration     (SettingType.Boolean(), AppFeatures),
	FeatureSimplifiedServiceMessages (SettingType.Boolean(), AppFeatures),
	FeatureSendLogToCustomerLogServer (SettingType.Boolean(), AppFeatures),
    FeatureT9Search          (SettingType.Boolean(), AppFeatures),
    PhoneStateRequestPermission (SettingType.Boolean(), AppFeatures),
    DozeModeNeverShow (SettingType.Boolean(), AppFeatures),
    CallHeadNeverShow (SettingType.Boolean(), AppFeatures),
    LocationServiceNeverShow (SettingType.Boolean(), AppFeatures),
    WhatsNewFeature(SettingType.Boolean(),AppFeatures),
    WhatsNewRevision(SettingType.String(),AppFeatures),
    FeatureSubscriptionLicensing (SettingType.Boolean(), AppFeatures),
        FeatureNativeDialerFallback  (SettingType.Boolean(), AppFeatures),
        FeatureUseDtmfTransfer       (SettingType.Boolean(), AppFeatures),
        FeatureBusinessIntel         (SettingType.Boolean(), AppFeatures),

   // Phone number formatting settings
   StripDash (SettingType.Boolean(), PhoneNumberFormatting),
   StripDot (SettingType.Boolean(), PhoneNumberFormatting),
   StripParentheses (SettingType.Boolean(), PhoneNumberFormatting),
  
   // License settings
   CpLicenseServerUrl (SettingType.String(), LicenseSettings, true),
    BaseLicenseBrand(SettingType.String(),LicenseSettings,true),
    G729LicenseBrand(SettingType.String(),LicenseSettings,true),
	BaseLicensePurchaseLink(SettingType.String(),LicenseSettings,true),
	G729LicensePurchaseLink(SettingType.String(),LicenseSettings,true),
	LtsProductionKey(SettingType.String(),LicenseSettings,true),
	LtsDemoKey(SettingType.String(),LicenseSettings,true),
	/**
	 * Marked immutable through the boolean constructor, so it has no hardcoded default.
	 */
	TrialDays(SettingType.EncryptedString(),LicenseSettings,true),

   
	// Provisioning settings
	ProvisioningServerUrl           (SettingType.String(), ProvisioningSettings),
	ProvisioningServerUrlSecond     (SettingType.String(), ProvisioningSettings),
	ProvisioningServerType          (SettingType.Integer(), ProvisioningSettings, 0),
	ProvisioningSPID                (SettingType.String(), ProvisioningSettings),
	ProvisioningUsername            (SettingType.String(), ProvisioningSettings, ""),
    StoredProvisioningUsername            (SettingType.String(), ProvisioningSettings, ""),
	ProvisioningPassword            (SettingType.EncryptedString(), ProvisioningSettings, ""),
        StoredProvisioningPassword            (SettingType.EncryptedString(), ProvisioningSettings, ""),
	ProvisioningRememberPassword    (SettingType.Boolean(), ProvisioningSettings),
	ProvisioningAutoLogin           (SettingType.Boolean(), ProvisioningSettings, Boolean.valueOf(false)),
	ProvisioningServHttpAuth        (SettingType.Boolean(), ProvisioningSettings),
	ProvisioningIgnoreTlsCertVerify (SettingType.Boolean(), ProvisioningSettings),
	ProvisioningLogoutOnRefreshFailure (SettingType.Boolean(), ProvisioningSettings),
	ProvisioningRefreshTimeValue    (SettingType.String(), ProvisioningSettings),
	ProvisioningRefreshUrl          (SettingType.String(), ProvisioningSettings, ""),
	ProvisioningLoginExpireGracePeriod (SettingType.Integer(), ProvisioningSettings),
    ProvisioningLoginExpiration     (SettingType.Long(), ProvisioningSettings, 0L),
    ProvisioningTimeoutSeconds      (SettingType.Integer(), ProvisioningSettings), 
    UrlToOnboardingWebPage          (SettingType.String(), ProvisioningSettings), 
    OnboardingUrlAfterLogout        (SettingType.String(), ProvisioningSettings), 
    DeviceRegistrationUrl           (SettingType.String(), ProvisioningSettings), 
    DeviceRegistrationFailedUrl     (SettingType.String(), ProvisioningSettings), 
    provisionOnBoardActivationFailureUrl (SettingType.String(), ProvisioningSettings),
    DeviceRegNeedsPush              (SettingType.Boolean(), ProvisioningSettings), 
    DeviceRegNeedsActivationCode    (SettingType.Boolean(), ProvisioningSettings), 
    ActivationCode                  (SettingType.String(), ProvisioningSettings, ""), 
    UnlinkifyHypertextOnProvisDlg   (SettingType.Boolean(), ProvisioningSettings),

    VQmonFeedbackPostUrl    (SettingType.String(), ProvisioningSettings, ""),
    VQmonFeedbackUsername   (SettingType.String(), ProvisioningSettings, ""),
    VQmonFeedbackPassword   (SettingType.String(), ProvisioningSettings, ""),
    
    VQmonAlertLqThreshold     (SettingType.Integer(), ProvisioningSettings, 80),
    VQmonAlertCqThreshold     (SettingType.Integer(), ProvisioningSettings, 75),
    VQmonAlertDelayThreshold  (SettingType.Integer(), ProvisioningSettings, 250),
    VQmonAlertBurstThreshold  (SettingType.Integer(), ProvisioningSettings, 250),
 
    AutologinDisabled         (SettingType.Boolean(), ProvisioningSettings), // if true then any autologin is disabled
    

	ContactDiscoveryUrl             (SettingType.String(), ContactDiscoveryData, ""),
	/**
	 * 30000 is an int literal, so the stored default is an Integer even though the setting type is
	 * Long.
	 */
	ContactDiscoveryRefreshInterval (SettingType.Long(), ContactDiscoveryData, 30000),
	ContactDiscoveryMaxEntries      (SettingType.Integer(), ContactDiscoveryData, 1000),
	/**
	 * The 0 is boxed to Integer rather than Long, unlike the 0L used by
	 * ProvisioningLoginExpiration.
	 */
	ContactDiscoveryLocalRevision   (SettingType.Long(), ContactDiscoveryData, 0),


	// Logging settings
	LogCustomerPostUrl              (SettingType.String(), LoggingSettings),  // URL for customer log server
	LogCustomerUser                 (SettingType.String(), LoggingSettings),  // logging user
	LogCustomerDomain               (SettingType.String(), LoggingSettings),  // logging domain
	LogCustomerPostUsername         (SettingType.String(), LoggingSettings),  // BASIC HTTP Auth username for log server
	LogCustomerPostPassword         (SettingType.String(), LoggingSettings),  // BASIC HTTP Auth password for log server
	
	//Analytics settings
	EnableAnalytics                 (SettingType.Boolean(), AnalyticsSettings),
	/**
	 * The bare false picks the boolean constructor, so this setting gets no hardcoded default.
	 */
	AnalyticsSendAfterCallEnabled   (SettingType.Boolean(), AnalyticsSettings, false),
	AnalyticsReportingFrequency     (SettingType.Integer(), AnalyticsSettings, 1),
	BISource                        (SettingType.EncryptedString(), AnalyticsSettings),
	BIServerUrl                     (SettingType.EncryptedString(), AnalyticsSettings),

	// Itsp settings
	ItspServerUrl                   (SettingType.String(), ItspSettings),  
	ItspServerUsername              (SettingType.String(), ItspSettings, ""),  
	ItspServerPassword              (SettingType.EncryptedString(), ItspSettings, ""),
	
	// Help settings
	HelpServerUrl                   (SettingType.String(), HelpSettings),
	HelpLocalFile                   (SettingType.String(), HelpSettings),
		
	// Eula settings
	EulaDontShow                    (SettingType.Boolean(), EulaSettings),  
	EulaShowAfterLogin              (SettingType.Boolean(), EulaSettings),
	EulaAcceptedDuringOnboarding    (SettingType.Boolean(), EulaSettings),
    EulaInWebView                   (SettingType.Boolean(), EulaSettings),

	// Sip extension settings
    SipUserAgent                    (SettingType.String(), SipExtSettings),
	SipUserAgentPrefix              (SettingType.String(), SipExtSettings),
    /**
     * The explicit null marks this setting as having a hardcoded default whose value is null. That
     * is different from having no default.
     */
    SipAditionalFromName            (SettingType.String(), SipExtSettings, null),
    SipAditionalFromValue           (SettingType.String(), SipExtSettings, null),
    SipCustomHeaders                (SettingType.List(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(ESipHeaderElem.class), SettingType.Variant()))), SipExtSettings, null),
    
    // http settings
    HttpUserAgent                   (SettingType.String(), HttpSettings),
    
	// Accounts settings
	MaxAccounts                     (SettingType.Integer(), AccountsSettings, true),
	MaxSipAccounts                  (SettingType.Integer(), AccountsSettings, true),
	MaxXmppAccounts                 (SettingType.Integer(), AccountsSettings, true),
	AllowEmptySIPPassword           (SettingType.Boolean(), AccountsSettings),
	EnableRegEventDeregistration    (SettingType.Boolean(), AccountsSettings),
	
	// Misc settings
	RingbackTone                    (SettingType.Enum(ERingbackToneType.class), MiscSettings),

	// other...
	UseNewWindowManager             (SettingType.Boolean(), OtherSettings, Boolean.valueOf(false)),
	UseNewChatModule                (SettingType.Boolean(), OtherSettings, Boolean.valueOf(false)),
    KillAppWhenPushRegistered       (SettingType.Boolean(), OtherSettings, Boolean.valueOf(false)),
    KillAppInBackground             (SettingType.Boolean(), OtherSettings, Boolean.valueOf(false)),

	
	// Call Settings
	Allow3gCall                     (SettingType.Boolean(), CallSettings),
	AllowVoipCalls                  (SettingType.Boolean(), CallSettings),
	PlayRingtone                    (SettingType.Boolean(), CallSettings),
	Vibrate                         (SettingType.Boolean(), CallSettings),
	ContactImage                    (SettingType.Boolean(), CallSettings),
	Ringtone                        (SettingType.String(), CallSettings),
	ReplacePlus                     (SettingType.String(), CallSettings),
	LongPressOneForVoicemail        (SettingType.Boolean(), CallSettings),
	PlayKeypadTone                  (SettingType.Boolean(), CallSettings),
	CallIntercept                   (SettingType.Enum(EInterceptType.class), CallSettings),
	CallRecordingEnabled            (SettingType.Boolean(), CallSettings),
	AutoRecordCalls                 (SettingType.Enum(ECallRecordingType.class), CallSettings),
	GrabCallEnabled                 (SettingType.Boolean(), CallSettings),
	GrabCallShowOnDialpad           (SettingType.Boolean(), CallSettings),
	GrabCallRequireNativeCall       (SettingType.Boolean(), CallSettings),
	GrabCallPrompt                  (SettingType.Boolean(), CallSettings),
	GrabCallSipUri                  (SettingType.String(), CallSettings),
	GrabCallFailedToastMessageOverride(SettingType.Boolean(), CallSettings),
	EmergencyNumbersFiltering       (SettingType.Boolean(), CallSettings),
	EmergencyBriaDisableTimer       (SettingType.Integer(), CallSettings),
	AllowIncomingCallDuringNativeCall(SettingType.Boolean(), CallSettings),
	AutoRecordOnOff                 (SettingType.Boolean(), CallSettings),
	PlayMusicOnHold                 (SettingType.Boolean(), CallSettings),
	NativeCallInterruption          (SettingType.Enum(ENativeCallInterruption.class), CallSettings),
	UseProximitySensor              (SettingType.Boolean(), CallSettings),
    ServerConfURI                   (SettingType.String(), CallSettings),
    MaxCallsAllowed                 (SettingType.Integer(), CallSettings),
	FeatureOneClickVMKeypadButton   (SettingType.Boolean(), CallSettings),
	QuickResponses                  (SettingType.Array(SettingType.String()), CallSettings),
	CallReminderEnabled             (SettingType.Boolean(), CallSettings),
	CallReminderDelay               (SettingType.Integer(), CallSettings),



	// Media Preview Visibility  Settings
	VideoLocalPreviewVisible        (SettingType.Boolean(), MediaPreviewVisibilitySettings),
	VideoRemotePreviewVisible       (SettingType.Boolean(), MediaPreviewVisibilitySettings),
	ScreenSharePreviewVisible       (SettingType.Boolean(), MediaPreviewVisibilitySettings),

	
	// Call Forwarding
	ForwardCalls                    (SettingType.Boolean(), CallForwarding),
	ForwardToNumber                 (SettingType.String(), CallForwarding),

	
	// Custom Prefix Calling
	CustomPrefixCallingEnabled      (SettingType.Boolean(), CustomPrefixCalling),
	CustomPrefixCallingNumber       (SettingType.String(), CustomPrefixCalling),
	
	// Remote Debuging
	RemoteDebugUrl                  (SettingType.String(), RemoteDebuging),
	RemoteDebugAuthTimeout          (SettingType.Integer(), RemoteDebuging),
	RemoteDebugAuthUrl              (SettingType.String(), RemoteDebuging),
	RemoteDebugAuthUser             (SettingType.String(), RemoteDebuging),
	RemoteDebugAuthPassword         (SettingType.String(), RemoteDebuging),

	// Messaging Settings
	ImPresence                      (SettingType.Boolean(), MessagingSettings),
	Sms                             (SettingType.Boolean(), MessagingSettings),
	ImAlertSound                    (SettingType.Boolean(), MessagingSettings),
	ImAlertVibration                (SettingType.Boolean(), MessagingSettings),
	NoImAlertWhileOnCall            (SettingType.Boolean(), MessagingSettings),
	ImFocusTab                      (SettingType.Boolean(), MessagingSettings),
	ImAlertTextTone                 (SettingType.String(), MessagingSettings),
	MultipleImSessionSave           (SettingType.Boolean(), MessagingSettings),
	ImPresenceData                  (SettingType.String(), MessagingSettings),
	MaxSmsRecipients                (SettingType.Integer(), MessagingSettings),
 	/**
 	 * The bare false picks the boolean constructor, so this setting gets no hardcoded default.
 	 */
 	SipErrMsgOnMsgDeliveryFailure   (SettingType.Boolean(), MessagingSettings, false),
	MsgDelErrorDisplayTime          (SettingType.Integer(), MessagingSettings),
    LastPresenceWasDnd              (SettingType.Boolean(), MessagingSettings, Boolean.valueOf(false)),

	// IMAPSync
	IMAPSyncEnabled              		(SettingType.Boolean(), IMAPSyncSettings),
	IMAPSyncMailbox                 (SettingType.String(), IMAPSyncSettings),
	IMAPSyncPassword                (SettingType.String(), IMAPSyncSettings),
	IMAPSyncHost                    (SettingType.String(), IMAPSyncSettings),
    
	// Other Settings
	WifiLock                         (SettingType.Boolean(), OtherSettings),
	AutoStartOnBoot                  (SettingType.Boolean(), OtherSettings),
	ShowPacketLoss                   (SettingType.Boolean(), OtherSettings),
	VerifyHttpsCert                  (SettingType.Boolean(), OtherSettings),
	SingleTouchtoCall                (SettingType.Boolean(), OtherSettings),
	ShowUriDomain                    (SettingType.Boolean(), OtherSettings),
	RemoveFullyQualifiedNameFromContacts(SettingType.Boolean(), OtherSettings),
	VerifyTlsCert                    (SettingType.Boolean(), OtherSettings),
	ShowAllContacts                  (SettingType.Boolean(), OtherSettings),
	ContactSortOrder                 (SettingType.Integer(), OtherSettings),
	ContactDisplayOrder              (SettingType.Integer(), OtherSettings),
	EnableContactOrderButtons        (SettingType.Boolean(), OtherSettings),
	ServerProbationPeriod            (SettingType.Integer(), OtherSettings),
	HaveSoftphoneType          (SettingType.Boolean(), OtherSettings),
	UsePhoneticSorting               (SettingType.Boolean(), OtherSettings),
	UseDestinationIpAffinity         (SettingType.Boolean(), OtherSettings),
    UseLEDNotifications              (SettingType.Boolean(), OtherSettings),
    ChromecastEnabled                (SettingType.Boolean(), OtherSettings),
    ChromecastLoacalIp               (SettingType.String(),  OtherSettings),
    ChromecastRemoteIp               (SettingType.String(),  OtherSettings),
    UseCallHeads                     (SettingType.Boolean(), OtherSettings),
                                                                      
	// Runtime Branding Settings
	RuntimeBrandingAppIcon                 (SettingType.String(), RuntimeBranding),
	RuntimeBrandingCallBackground          (SettingType.String(), RuntimeBranding),
	RuntimeBrandingSplashBackground        (SettingType.String(), RuntimeBranding),
	RuntimeBrandingNotifUnregistered       (SettingType.String(), RuntimeBranding),
	RuntimeBrandingNotifRegistered         (SettingType.String(), RuntimeBranding),
	RuntimeBrandingNotifPush               (SettingType.String(), RuntimeBranding),
	RuntimeBrandingAboutLogo               (SettingType.String(), RuntimeBranding),
	
	
	// Onboarding settings
	OnboardingForce                 (SettingType.Boolean(), OnboardingSettings),
	ExternalOnboarding              (SettingType.Boolean(), OnboardingSettings),
	OnboardingDelaySeconds          (SettingType.Integer(), OnboardingSettings),

	
	VideoEnabled                    (SettingType.Boolean(), VideoSettings),
	@Deprecated VideoQualityLevel               (SettingType.Enum(EVideoQualityLevel.class), VideoSettings),
	VideoQualityWifi                (SettingType.Enum(EVideoQualityLevel.class), VideoSettings),  // VideoQualityLevel set in wifi network
	VideoQualityMobile              (SettingType.Enum(EVideoQualityLevel.class), VideoSettings),  // VideoQualityLevel set in mobile network
	DefaultCameraFront              (SettingType.Boolean(), VideoSettings),
	SendLandscape                   (SettingType.Boolean(), VideoSettings),
	VideoRenderingMode              (SettingType.Enum(EVideoRenderingMode.class), VideoSettings),
	VideoShowFps                    (SettingType.Boolean(), VideoSettings),

	
	// general settings
	BatterySaver                    (SettingType.Enum(EBatterySaverMode.class), General),
	NetworkOperatorNumericName      (SettingType.String(), General),

	NotificationsEnabled            (SettingType.Boolean(), NotificationSettings),
	NotificationsStatusEnabled      (SettingType.Boolean(), NotificationSettings),
	NotificationsActiveCallEnabled  (SettingType.Boolean(), NotificationSettings),
	NotificationsMissedCallEnabled  (SettingType.Boolean(), NotificationSettings),
	NotificationsVoicemailEnabled   (SettingType.Boolean(), NotificationSettings),
	NotificationsIMEnabled          (SettingType.Boolean(), NotificationSettings),
	NotificationsSMSEnabled         (SettingType.Boolean(), NotificationSettings),
	NotificationsBuddyRequestEnabled(SettingType.Boolean(), NotificationSettings),
    NotificationsRemoteDebugEnabled (SettingType.Boolean(), NotificationSettings),
	NotificationsSnoozeTime         (SettingType.Integer(), NotificationSettings),
    NotificationsUseHeadsUp         (SettingType.Boolean(), NotificationSettings),
	    
    /**
     * The bare false picks the boolean constructor, so this setting has no hardcoded default.
     * hasHardcodedDefaultValue() returns false for it.
     */
    CollaborationEnabled 			    (SettingType.Boolean(), CollaborationSettings, false),
	/**
	 * The bare true picks the (type, group, immutable) constructor. This setting is therefore
	 * immutable and has no hardcoded default; it is not defaulted to true.
	 */
	CollaborationRecordingEnabled 	(SettingType.Boolean(), CollaborationSettings, true),

	
	LdapEnabled                     (SettingType.Boolean(), LdapSettings),
	LdapUserName                    (SettingType.String(), LdapSettings),
	LdapPassword                    (SettingType.EncryptedString(), LdapSettings),
	LdapServer                      (SettingType.String(), LdapSettings),
	LdapRootDN                      (SettingType.String(), LdapSettings),
	LdapSearchBaseDN                (SettingType.String(), LdapSettings),
	LdapSearchScope                 (SettingType.Enum(ELdapSearchScope.class), LdapSettings),
	LdapUseSSL                      (SettingType.Boolean(), LdapSettings),
	LdapEncryption                  (SettingType.String(), LdapSettings),
	LdapCertStrategy			    (SettingType.String(), LdapSettings),
	LdapFilters                     (SettingType.Boolean(), LdapSettings),
	LdapFilterDisplayName           (SettingType.Boolean(), LdapSettings),
	LdapFilterFirstName             (SettingType.Boolean(), LdapSettings),
	LdapFilterLastName              (SettingType.Boolean(), LdapSettings),
	LdapFilterSoftphone             (SettingType.Boolean(), LdapSettings),
	LdapFilterJobTitle              (SettingType.Boolean(), LdapSettings),
	LdapFilterDepartment            (SettingType.Boolean(), LdapSettings),
	LdapFilterCity                  (SettingType.Boolean(), LdapSettings),
	LdapFilterWorkPhone             (SettingType.Boolean(), LdapSettings),
	LdapFilterOfficePhone           (SettingType.Boolean(), LdapSettings),
	LdapFilterHomePhone             (SettingType.Boolean(), LdapSettings),
	LdapFilterMobilePhone           (SettingType.Boolean(), LdapSettings),
	LdapFilterEmail                 (SettingType.Boolean(), LdapSettings),
	LdapFilterJabber                (SettingType.Boolean(), LdapSettings),

	NabSyncEnabled                  (SettingType.Boolean(), NabSyncSettings),
	NabSyncAllowWifiOnly            (SettingType.Boolean(), NabSyncSettings),

	
	// Media processing settings
	Vad                             (SettingType.Boolean(), MediaSettings),
	Qos                             (SettingType.Boolean(), MediaSettings),
	QosRtpDscpValue                 (SettingType.Integer(), MediaSettings),
	QosAudioDscpValue               (SettingType.Integer(), MediaSettings),
	QosVideoDscpValue               (SettingType.Integer(), MediaSettings),
	QosSipDscpValue                 (SettingType.Integer(), MediaSettings),
	StrictSdpPort                   (SettingType.Boolean(), MediaSettings),
	NoiseReduction                  (SettingType.Boolean(), MediaSettings),
	EchoCancellation                (SettingType.Boolean(), MediaSettings),
	AutoGainControl                 (SettingType.Boolean(), MediaSettings),
	RTPPortStart                    (SettingType.Integer(), MediaSettings),
	ClockRate                       (SettingType.Integer(), MediaSettings),
	ClockRateSlowCPU                (SettingType.Integer(), MediaSettings),
	ClockRateFixApplied             (SettingType.Boolean(), MediaSettings),
	MediaQuality                    (SettingType.Integer(), MediaSettings),
	MediaQualitySlowCPU             (SettingType.Integer(), MediaSettings),
	MicrophoneGain                  (SettingType.Float(), MediaSettings),
	SpeakerGain                     (SettingType.Float(), MediaSettings),
	AudioSource                     (SettingType.Integer(), MediaSettings),
	AudioSourceFixApplied           (SettingType.Boolean(), MediaSettings),
	PlaybackStream                  (SettingType.Integer(), MediaSettings),
	MinBufferSizeRec                (SettingType.Integer(), MediaSettings),
	MinBufferSizePlay               (SettingType.Integer(), MediaSettings),
	UseBluetooth                    (SettingType.Boolean(), MediaSettings),
	AudioGainSet                    (SettingType.Boolean(), MediaSettings, Boolean.valueOf(false)),
	AudioGainMain                   (SettingType.Integer(), MediaSettings, 4),
	AudioGainSpeakerphone           (SettingType.Integer(), MediaSettings, 4),
	AudioGainHeadphone              (SettingType.Integer(), MediaSettings, 4),
	AudioGainBluetooth              (SettingType.Integer(), MediaSettings, 4),
	AudioGainMainOutput             (SettingType.Integer(), MediaSettings, 4),
	AudioGainSpeakerphoneOutput     (SettingType.Integer(), MediaSettings, 4),
	AudioGainHeadphoneOutput        (SettingType.Integer(), MediaSettings, 4),
	AudioGainBluetoothOutput        (SettingType.Integer(), MediaSettings, 4),
	ShowAudioMeters                 (SettingType.Boolean(), MediaSettings),
	AudioMetersUpdateRate           (SettingType.Integer(), MediaSettings),
	AudioApiType                    (SettingType.Integer(), MediaSettings),
	AECMode                         (SettingType.Integer(), MediaSettings),
	AECModeSpeaker                  (SettingType.Integer(), MediaSettings),
	AECModeHeadset                  (SettingType.Integer(), MediaSettings),
	LowLatencyControl               (SettingType.Boolean(), MediaSettings),
	ECAudioEffect                   (SettingType.Integer(), MediaSettings),
	NSAudioEffect                   (SettingType.Integer(), MediaSettings),
	ForceAudioTrackApi              (SettingType.Boolean(), MediaSettings),
	ForceSoftwareAEC                (SettingType.Boolean(), MediaSettings),
	ForceSoftwareNS                 (SettingType.Boolean(), MediaSettings),
	ForceSoftwareAGC                (SettingType.Boolean(), MediaSettings),
	VariableBitrate                 (SettingType.Boolean(), MediaSettings),
	KeepAliveTls                    (SettingType.Integer(), MediaSettings),
	NSModeSpeaker                   (SettingType.Integer(), MediaSettings),
	NSModeHeadset                   (SettingType.Integer(), MediaSettings),
	RTPPortVideoStart               (SettingType.Integer(), MediaSettings),
	RTPPortVideoEnd                 (SettingType.Integer(), MediaSettings),
	RTPPortAudioStart               (SettingType.Integer(), MediaSettings),
	RTPPortAudioEnd                 (SettingType.Integer(), MediaSettings),
	SIPPortStart                    (SettingType.Integer(), MediaSettings),
	SIPPortEnd                      (SettingType.Integer(), MediaSettings),
	
    // Registration issues handling
	ShowRegIssueAlert				(SettingType.Boolean(), AccountRegIssues),
                                        
	// Audio codec on Cell network settings
	G711uCell                    (SettingType.Boolean(), AudioCodecSettings),
	G711aCell                    (SettingType.Boolean(), AudioCodecSettings),
	GSMCell                      (SettingType.Boolean(), AudioCodecSettings),
	ILBCCell                     (SettingType.Boolean(), AudioCodecSettings),
	G729Cell                     (SettingType.Boolean(), AudioCodecSettings),
	G722Cell                     (SettingType.Boolean(), AudioCodecSettings),
	SILKNBCell                   (SettingType.Boolean(), AudioCodecSettings),
	SILKWBCell                   (SettingType.Boolean(), AudioCodecSettings),
	SILKHDCell                   (SettingType.Boolean(), AudioCodecSettings),
	AMRWBCell                    (SettingType.Boolean(), AudioCodecSettings),
	OPUSFBCell                   (SettingType.Boolean(), AudioCodecSettings),
	SPEEXNBCell                  (SettingType.Boolean(), AudioCodecSettings),
	SPEEXWBCell                  (SettingType.Boolean(), AudioCodecSettings),
	// Audio codec on WiFi network settings
	G711uWifi                    (SettingType.Boolean(), AudioCodecSettings),
	G711aWifi                    (SettingType.Boolean(), AudioCodecSettings),
	GSMWifi                      (SettingType.Boolean(), AudioCodecSettings),
	ILBCWifi                     (SettingType.Boolean(), AudioCodecSettings),
	G729Wifi                     (SettingType.Boolean(), AudioCodecSettings),
	G722Wifi                     (SettingType.Boolean(), AudioCodecSettings),
	SILKNBWifi                   (SettingType.Boolean(), AudioCodecSettings),
	SILKWBWifi                   (SettingType.Boolean(), AudioCodecSettings),
	SILKHDWifi                   (SettingType.Boolean(), AudioCodecSettings),
	AMRWBWifi                    (SettingType.Boolean(), AudioCodecSettings),
	OPUSFBWifi                   (SettingType.Boolean(), AudioCodecSettings),
	SPEEXNBWifi                  (SettingType.Boolean(), AudioCodecSettings),
	SPEEXWBWifi                  (SettingType.Boolean(), AudioCodecSettings),
	
	CodecPrioritiesCell          (SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(ECodecType.class), SettingType.Integer())), AudioCodecSettings),
	CodecPrioritiesWifi          (SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(ECodecType.class), SettingType.Integer())), AudioCodecSettings),

	H264                            (SettingType.Boolean(), VideoCodecSettings),
	VP8                             (SettingType.Boolean(), VideoCodecSettings),
	UseHardwareEncoding             (SettingType.Boolean(), VideoCodecSettings),
	UseHardwareDecoding             (SettingType.Boolean(), VideoCodecSettings),
	VideoCodecPriorities            (SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(ECodecType.class), SettingType.Integer())), VideoCodecSettings),
	
	CodecPayloadType                (SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(ECodecType.class), SettingType.Integer())), AudioCodecSettings),
	TelephonyCodecPayloadType       (SettingType.Integer(), AudioCodecSettings),
	// SIP settings
	ShowMiscellaneous               (SettingType.Boolean(), SipSettings),
	UseRport                        (SettingType.Boolean(), SipSettings),
	UsePrack                        (SettingType.Boolean(), SipSettings),
	EncodeHashInUri                 (SettingType.Boolean(), SipSettings),
	SipT1Timeout                    (SettingType.Integer(), SipSettings),
	SipT2Timeout                    (SettingType.Integer(), SipSettings),
	SipT4Timeout                    (SettingType.Integer(), SipSettings),
	SipTDTimeout                    (SettingType.Integer(), SipSettings),
	SipTransactionTimeout           (SettingType.Integer(), SipSettings),
	SipTCPConnectTimeout            (SettingType.Integer(), SipSettings),
	SipFailoverMinDelay             (SettingType.Integer(), SipSettings),
	SipFailoverAdditionalRandomDelay (SettingType.Integer(), SipSettings),
	IncludePAssertedIdentity         (SettingType.Boolean(), SipSettings),
	IncludePPreferredIdentity        (SettingType.Boolean(), SipSettings),
	PreferPAssertedIdentity          (SettingType.Boolean(), SipSettings),
	// Logging settings
	VerboseLogging                  (SettingType.Boolean(), LoggingSettings),
	MaxLogging                      (SettingType.Boolean(), LoggingSettings),
	
	// Ssm Settings
	SsmEnabled                      (SettingType.Boolean(),  SsmSettings),
	SsmBaseServerUrl                (SettingType.String(),   SsmSettings),
	SsmQueryServerUrl               (SettingType.String(),   SsmSettings),
	SsmCheckInterval                (SettingType.Integer(),  SsmSettings),
	LastSsmMessageId                (SettingType.Integer(),  SsmSettings, 0),
		
	// Market license data
	MarketLicenseFailures						(SettingType.Integer(), MarketLicenseData, 0),
	MarketLicenseFailuresTreshold				(SettingType.Integer(), MarketLicenseData, 3),
	MarketLicenseFailuresRecheckInterval	(SettingType.Integer(), MarketLicenseData, 3600),
	
	//EULA data
	EulaAccepted                               (SettingType.Boolean(), EulaData, Boolean.valueOf(false)),

	// BroadWorks Settings
	BroadWorksEnabled               (SettingType.Boolean(), BroadWorksData),
	BroadWorksEnterpriseCall        (SettingType.Boolean(), BroadWorksData),
	BroadWorksXsiServer             (SettingType.String(),  BroadWorksData),
	BroadWorksXsiUsername           (SettingType.String(),  BroadWorksData),
	BroadWorksXsiPassword           (SettingType.EncryptedString(),  BroadWorksData),
	BroadWorksAccountId             (SettingType.String(),  BroadWorksData),
	BroadWorksServiceMgmt           (SettingType.String(),  BroadWorksData),
    BroadWorksEnterpriseCallLog     (SettingType.Boolean(),  BroadWorksData),
	BroadWorksMissedCallsIdMap      (SettingType.List(SettingType.KeyValuePair(SettingType.String(), SettingType.Boolean())), BroadWorksData, null),
	
	PhytterRegisterUrl    (SettingType.String(), PhytterData),
	PhytterBalanceUrl    (SettingType.String(), PhytterData),
	PhytterSettingsUrl    (SettingType.String(), PhytterData),
	PhytterPurchasePointsUrl    (SettingType.String(), PhytterData),
	
	// Genband Settings
	GenbandSopiServer               (SettingType.String(),  GenbandData),
	GenbandEnablePersonalAddressBook(SettingType.Boolean(),  GenbandData),
	GenbandEnableGlobalDirectorySearch (SettingType.Boolean(),  GenbandData),
	GenbandEnableMeetMeConference   (SettingType.Boolean(),  GenbandData),
	GenbandEnableCallGrabber        (SettingType.Boolean(),  GenbandData),
	GenbandEnableClickToCall        (SettingType.Boolean(),  GenbandData),
	GenbandEnableCallBlocking       (SettingType.Boolean(),  GenbandData),
	GenbandEnablePushToCell         (SettingType.Boolean(),  GenbandData),
	GenbandMeetMeConferenceSipUri   (SettingType.String(),  GenbandData),
	GenbandMeetMeAccessCode         (SettingType.String(),  GenbandData),
	GenbandGrabberCSNumber          (SettingType.String(),  GenbandData),
	GenbandClidRestrictCode         (SettingType.String(),  GenbandData),
	GenbandMaxSubscribers           (SettingType.Integer(), GenbandData),
	GenbandEnableSingleStageDialing (SettingType.Boolean(), GenbandData),
	GenbandImrnRealm                (SettingType.String(), GenbandData),
	GenbandWamUrl                   (SettingType.String(), GenbandData),
	GenbandCCCDEnable               (SettingType.Boolean(), GenbandData),
	GenbandIgnoreSopiCertVerify     (SettingType.Boolean(), GenbandData),
	GenbandIgnoreWamCertVerify      (SettingType.Boolean(), GenbandData),
	GenbandDisableCallTransfer      (SettingType.Boolean(), GenbandData),
	
	// Push Settings
	PushServerUrl                   (SettingType.String(), PushSettings),
	GcmRegistrationId               (SettingType.String(), PushSettings),
	GcmAppVersion                   (SettingType.Integer(), PushSettings),
	PushRegistered                  (SettingType.Boolean(), PushSettings),
	PushGcmProjectId                (SettingType.String(), PushSettings),
	PushGcmApiKey                   (SettingType.String(), PushSettings),
	PushType                        (SettingType.String(), PushSettings),
	PushAccountsManagedByClient     (SettingType.Boolean(), PushSettings),
	PushUuid                        (SettingType.String(), PushSettings),
	PushServerKey                   (SettingType.String(), PushSettings),
	PushServerSecret                (SettingType.String(), PushSettings),
	AlertAllPushActivity            (SettingType.Boolean(), PushSettings),
	EnableTcpTlsTransport           (SettingType.Boolean(), PushSettings),
	PrimaryAccountWhenPushEnabled   (SettingType.String(), PushSettings),

	
	LastUser                    (SettingType.String(), CommLogData),
	TimeStamp                   (SettingType.Long(), CommLogData),
	
	// White Label Settings
	CustomPostAuthBaseURL       (SettingType.String(), RogersData),
	CustomPostAuthPathToPOST    (SettingType.String(), RogersData),
	CustomPostAuthCatchThisPath (SettingType.String(), RogersData),
	RogersPortalApiBaseURL      (SettingType.String(), RogersData),
	RogersPortalApi911          (SettingType.String(), RogersData),
	RogersPortalApiActiveRule   (SettingType.String(), RogersData),
	NabSyncAppStatUrl           (SettingType.String(), RogersData),
	NabSyncServerUrl            (SettingType.String(), RogersData),
	ShowBalloonOnIdlePhoneScreen(SettingType.Boolean(), RogersData),
	
	// Billing
	BillingPurchasedItems		(SettingType.EncryptedString(), Billing, ""),
	BillingSuppressedNotifications (SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(BillingNotification.EBillingNotificationType.class), SettingType.Boolean())), Billing, null),
	BillingGoogleTransactionsRestored(SettingType.Boolean(), Billing, Boolean.valueOf(false)),
	BillingAmazonCurrentUserId		(SettingType.String(), Billing, ""),
	BillingAmazonUserData           (SettingType.Array(SettingType.KeyValuePair(SettingType.String(), SettingType.EncryptedString())), Billing, null),
	BillingWasSubscribed          (SettingType.Boolean(),Billing, Boolean.valueOf(false)),

	// NAT traversal strategy settings
	NatTravStrategyApp          (SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(ENatTravStrategyElem.class), SettingType.Boolean())), TravStrategyData),
	NatTravStrategyServer       (SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(ENatTravStrategyElem.class), SettingType.Boolean())), TravStrategyData),
	NatTravStrategyCustom       (SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(ENatTravStrategyElem.class), SettingType.Boolean())), TravStrategyData),
	NatTravStrategyTsm          (SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(ENatTravStrategyElem.class), SettingType.Boolean())), TravStrategyData),
	
	// AppRating
	AppVersionRated             (SettingType.String(), AppRatingData, ""),
	
	// Settings Data
	SettingsRevision                (SettingType.Integer(), SettingsData, getSettingsVersion()),
	/**
	 * This placeholder is stored whenever no build revision value has been persisted.
	 */
	BuildRevision                   (SettingType.String(), SettingsData, "[Unknown]"),
	GuiVisibilities                 (SettingType.List(SettingType.KeyValuePair(SettingType.String(), SettingType.Enum(EGuiVisibility.class))), SettingsData, null),

	// Account Data
	AccSettingsRevision             (SettingType.Integer(), AccountsData, EAccSetting.getAccSettingsVersion()),
	PrimaryAccountNickname          (SettingType.String(), AccountsData, ""),
    RcsAccountNickname              (SettingType.String(), AccountsData, ""),

	/**
	 * There are 26 fixed account slots, Account0 through Account25. Each defaults to null.
	 */
	Account0                        (SettingType.Account(), AccountsData, null),
	Account1                        (SettingType.Account(), AccountsData, null),
	Account2                        (SettingType.Account(), AccountsData, null),
	Account3                        (SettingType.Account(), AccountsData, null),
	Account4                        (SettingType.Account(), AccountsData, null),
	Account5                        (SettingType.Account(), AccountsData, null),
	Account6                        (SettingType.Account(), AccountsData, null),
	Account7                        (SettingType.Account(), AccountsData, null),
	Account8                        (SettingType.Account(), AccountsData, null),
	Account9                        (SettingType.Account(), AccountsData, null),
	Account10                        (SettingType.Account(), AccountsData, null),
	Account11                        (SettingType.Account(), AccountsData, null),
	Account12                        (SettingType.Account(), AccountsData, null),
	Account13                        (SettingType.Account(), AccountsData, null),
	Account14                        (SettingType.Account(), AccountsData, null),
	Account15                        (SettingType.Account(), AccountsData, null),
	Account16                        (SettingType.Account(), AccountsData, null),
	Account17                        (SettingType.Account(), AccountsData, null),
	Account18                        (SettingType.Account(), AccountsData, null),
	Account19                        (SettingType.Account(), AccountsData, null),
	Account20                        (SettingType.Account(), AccountsData, null),
	Account21                        (SettingType.Account(), AccountsData, null),
	Account22                        (SettingType.Account(), AccountsData, null),
	Account23                        (SettingType.Account(), AccountsData, null),
	Account24                        (SettingType.Account(), AccountsData, null),
	Account25                        (SettingType.Account(), AccountsData, null),

	// Account templates Data
	AccountTemplates                (SettingType.List(SettingType.AccTemplate()), AccountTemplatesData, null),
	
	// Other Data
	AudioFixFeature          (SettingType.Boolean(), OtherData),
	AudioFixUIPresentedWifi  (SettingType.Boolean(), OtherData),
	AudioFixUIPresentedCell  (SettingType.Boolean(), OtherData),
	EmergencyNumbers         (SettingType.Array(SettingType.String()), OtherData),
	HideDomain               (SettingType.Boolean(), OtherData),
	HockeyAppPublicId        (SettingType.String(), OtherData),
	PhoneNumberSeperator     (SettingType.String(), OtherData),
	ProvisioningUsernameUrl  (SettingType.String(), OtherData),
	ProvisioningPasswordUrl  (SettingType.String(), OtherData),
	ProvisioningRegisterUrl  (SettingType.String(), OtherData),
	CustomGuiViews           (SettingType.List(SettingType.KeyValuePair(SettingType.String(), SettingType.Xml())), OtherData, null),
	MustLocalizedTitleBar     (SettingType.Boolean(), OtherData),
	PublicKey                (SettingType.EncryptedString(), OtherData),
	DisableNativeKeyboardOnDialpad (SettingType.Boolean(), OtherData),
	@Deprecated SearchFieldOnContactsScreen (SettingType.Boolean(), OtherData),
	HideAudioCodec           (SettingType.Boolean(), OtherData),
	HtmlEula                 (SettingType.Boolean(), OtherData),
    CcsOnboardingCookies     (SettingType.String(), OtherData, ""),     // cookies string, stored and used in webview for CCS onboarding
    OnboardingInProgress     (SettingType.Boolean(), OtherData, Boolean.valueOf(false)),  // true if onboarding is in progress, false otherwise
    DisableEditMenuOnDialpad (SettingType.Boolean(), OtherData),
	HideInitialCursorOnDialpad  (SettingType.Boolean(), OtherData),
	ShowLogOutOnSettingsAndSystemMenu   (SettingType.Boolean(), OtherData),
	ShowProvisioningLoginOptionsDialog (SettingType.Boolean(), OtherData, Boolean.valueOf(false)),
	ShowNewSMSButtonOnTab    (SettingType.Boolean(), OtherData),
	ShowPreferenceSMSDialog  (SettingType.Boolean(), OtherData),
	AboutUrl0                (SettingType.String(), OtherData),
	AboutUrl1                (SettingType.String(), OtherData),
	AboutUrl2                (SettingType.String(), OtherData),
	CheckDeviceType          (SettingType.Boolean(), OtherData),
	WebUrl                   (SettingType.String(), OtherData),
	WebName                  (SettingType.String(), OtherData),
               ShowDlgOnceAfterProvLoggedin     (SettingType.Boolean(), OtherData),
               ShowDlgPopUp                      (SettingType.Boolean(), OtherData, Boolean.valueOf(true)),
               ShowIconsInSettings              (SettingType.Boolean(), OtherData),
       CallBackUrl         (SettingType.String(), OtherData),
     CallBackServiceId   (SettingType.String(), OtherData),
     CallBackLocalNumber (SettingType.String(), OtherData),
     CallBackUserId      (SettingType.String(), OtherData),
     CallBackPassword    (SettingType.String(), OtherData),

     IconAlertDlgReColor              (SettingType.Boolean(), OtherData),
     ShowUrlHandlerOptions        (SettingType.Boolean(), OtherData),
     ShowPreferenceAutoRecordCallWarning (SettingType.Boolean(), OtherData),
        CallParkExtension         (SettingType.String(), OtherData, ""),
        CallParkLocation          (SettingType.String(), OtherData, ""),
        CallParkMode              (SettingType.Integer(), OtherData, 0),
    /**
     * Defaults to UNDECIDED until an import choice is recorded.
     */
    ImportDecision                (SettingType.Enum(com.lanvino.common.controller.migrate.EImportDecision.class), OtherData, EImportDecision.UNDECIDED),
    ImportCompleted               (SettingType.Boolean(), OtherData, Boolean.valueOf(false)),
    GpsSipHeaderName              (SettingType.String(), OtherData, ""),
    LastKnownGpsCoords            (SettingType.String(), OtherData, ""),
	OneToOneIntercomEnabled       (SettingType.Boolean(), OtherData),
	GroupIntercomEnabled          (SettingType.Boolean(), OtherData),
	IntercomCanInitiate           (SettingType.Boolean(), OtherData),
	IntercomDirectServiceCode     (SettingType.String(), OtherData),
	IntercomIndexMap              (SettingType.Array(SettingType.String()), OtherData),
	IntercomGroupIndexMap         (SettingType.Array(SettingType.String()), OtherData),
        
        // Social Media Sharing
        ShareFacebookLink (SettingType.String(), SocialMediaShareSettings, ""),
        ShareFacebookPictureUrl (SettingType.String(), SocialMediaShareSettings, ""),

        //Color map
   		ColorBrandDefault (SettingType.String(), ColorSettings),
	    ColorBrandTint (SettingType.String(), ColorSettings),
        ColorSelection (SettingType.String(), ColorSettings),
        ColorTabBar                (SettingType.String(), ColorSettings),
        /**
         * The default is the ESetting constant ColorSelection, not a colour string. The referenced
         * constant must be declared above this line, because a forward reference to a later
         * constant does not compile.
         */
        ColorTabBarSelection    (SettingType.String(), ColorSettings, ColorSelection),
        ColorNavBar                    (SettingType.String(), ColorSettings),
        /**
         * The default is the ESetting constant ColorNavBar, which is declared above and must stay
         * above this line.
         */
        ColorCallNavBar                (SettingType.String(), ColorSettings, ColorNavBar),
        ColorAuxNavBar                (SettingType.String(), ColorSettings),
        ColorSearchBar                (SettingType.String(), ColorSettings),
        ColorSegControl                (SettingType.String(), ColorSettings),
        ColorTabNormal                (SettingType.String(), ColorSettings),
        ColorTabSelected        (SettingType.String(), ColorSettings),
        ColorPhoneCall        (SettingType.String(), ColorSettings),
        ColorPhoneNumberBackground        (SettingType.String(), ColorSettings),
        ColorPhoneNumberText                (SettingType.String(), ColorSettings),
        ColorPhoneBackground                (SettingType.String(), ColorSettings),
        ColorPhoneBackgroundExt                (SettingType.String(), ColorSettings),
        ColorPhoneBackgroundDividers        (SettingType.String(), ColorSettings),
        ColorPhoneText                (SettingType.String(), ColorSettings),
        ColorPhoneSelection                (SettingType.String(), ColorSettings),
        ColorCallKeypadBackground        (SettingType.String(), ColorSettings),
	    ColorCallText (SettingType.String(), ColorSettings),
	    ColorCallBackground (SettingType.String(), ColorSettings),
	    ColorAboutText (SettingType.String(), ColorSettings),
	    /**
	     * The default is the ESetting constant ColorSelection, which is declared above this line.
	     */
	    ColorCallSelection (SettingType.String(), ColorSettings, ColorSelection),
	    ColorTabIcon (SettingType.String(), ColorSettings),
	    ColorFilterIcon		(SettingType.String(), ColorSettings),
        ColorBlack                        (SettingType.String(), ColorSettings, "#FF000000"),
        ColorWhite                        (SettingType.String(), ColorSettings, "#FFFFFFFF"),
        ColorTransparent                (SettingType.String(), ColorSettings, "#00000000"),
        ColorHangup                     (SettingType.String(), ColorSettings, "#80FF0000"),
	    UseRawLogoImages (SettingType.Boolean(), ColorSettings),
	    DoCallScreenRecoloring (SettingType.Boolean(), ColorSettings),
                
         // LDAP attribute map
         DisplayName         (SettingType.String(), LdapMapListData),
                FirstName                (SettingType.String(), LdapMapListData),
                LastName                (SettingType.String(), LdapMapListData),
                Softphone        (SettingType.String(), LdapMapListData),
                JobTitle        (SettingType.String(), LdapMapListData),
                Department        (SettingType.String(), LdapMapListData),
                City                (SettingType.String(), LdapMapListData),
                WorkPhone        (SettingType.String(), LdapMapListData),
                OfficePhone        (SettingType.String(), LdapMapListData),
                HomePhone        (SettingType.String(), LdapMapListData),
                MobilePhone        (SettingType.String(), LdapMapListData),
                Email                (SettingType.String(), LdapMapListData),
                Jabber                (SettingType.String(), LdapMapListData),

        // RCS Provisioning Settings
        RcsProvisionUseDefault    (SettingType.Boolean(), RcsData),
		RcsProvisionHttp          (SettingType.String(), RcsData),
		RcsProvisionHttps         (SettingType.String(), RcsData),
		RcsProvisionUsername      (SettingType.String(), RcsData),
		RcsProvisionPassword      (SettingType.String(), RcsData),
		
		// BLF settings
		BlfAllowFeature           (SettingType.Boolean(), BlfData),
		BlfMaxNumberOfMonitoredLines(SettingType.Integer(), BlfData),
		BlfRingingTimerInterval   (SettingType.Integer(), BlfData),
		BlfMonitoredLines         (SettingType.List(SettingType.String()), BlfData),
		BlfAllowNormalBargeIn 	  (SettingType.Boolean(), BlfData),
        BlfAllowWhisperBargeIn    (SettingType.Boolean(), BlfData),

        BlfAllowListenBargeIn     (SettingType.Boolean(), BlfData),
		BlfAllowSilentAlert       (SettingType.Boolean(), BlfData),

        //Shared Call Appearances
        ScaAllowFeature           (SettingType.Boolean(), ScaData),
        ScaMaxNumberOfMonitoredLines(SettingType.Integer(), ScaData),
        ScaRingingTimerInterval   (SettingType.Integer(), ScaData),
        ScaMonitoredLines         (SettingType.List(SettingType.String()), ScaData),
        ScaHoldUri                (SettingType.String(), ScaData),

		//Settings Migration
		SettingsExportEnabled           (SettingType.Boolean(), SettingsMigration),
		SettingsImportEnabled    (SettingType.Boolean(), SettingsMigration),
		SettingsImportRemotePackageName (SettingType.String(), SettingsMigration),
	   HttpsPubKey1                      (SettingType.String(), OtherData),
	   NumOfHttpsPubKey      (SettingType.Integer(), OtherData),
           DoNotDisturbDialogShow    (SettingType.Boolean(), OtherData),

        //DTMF Transfer sequence
        DtmfTransferSequence(SettingType.String(), OtherData);

	private final static String LOG_TAG = ESetting.class.getSimpleName();
	/**
	 * Kept as a compile-time constant so that SettingsRevision can use it during enum
	 * initialization.
	 */
	private final static int sSettingsVersion = 15;
	
	
	private SettingType mType;
	private ESettingGroup mGroup;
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
	ESetting(SettingType type, ESettingGroup group) {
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
	ESetting(SettingType type, ESettingGroup group, Object hardcodedDefaultValue) {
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
	ESetting(SettingType type, ESettingGroup group, boolean immutable) {
		mType = type;
		mGroup = group;
		mImmutable = immutable;
		mHasHardcodedDefaultValue = false;
		mHardcodedDefaultValue = null;
	}
	
	/**
	 * Sets both immutability and a default. No entry shown here uses this overload.
	 */
	ESetting(SettingType type, ESettingGroup group, boolean immutable, Object hardcodedDefaultValue) {
		mType = type;
		mGroup = group;
		mImmutable = immutable;
		mHasHardcodedDefaultValue = true;
		mHardcodedDefaultValue = hardcodedDefaultValue;
	}

	public SettingType getType() {
		return mType;
	}

	public ESettingGroup getGroup() {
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
	 * Persistence is decided by the group, so every setting in one group shares the same
	 * persister.
	 */
	public ISettingsPersister getPersister() {
		return mGroup.getPersister();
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
    public boolean isInGroup(ESettingGroup group) {
        return group == mGroup || mGroup.isSubgroupOf(group);
     }
    
}
