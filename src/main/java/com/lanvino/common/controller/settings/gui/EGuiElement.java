/*
 * Defines a fixed tree of settings-screen elements as enum constants. Each constant records an
 * element type, an optional parent constant and an optional setting key, which is an
 * EAccountSetting, an ESetting or nothing. Each constructor call appends the new constant to its
 * parent's child list, so the whole tree exists once the enum class is initialised, and sibling
 * order follows declaration order. A static block then indexes every constant by name and by type.
 * The static queries read those indexes: getValue looks up by name, getByType concatenates
 * per-type lists, and the two root methods keep only the parentless entries from those lists.
 */
package com.lanvino.common.controller.settings.gui;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each constant is one node of the tree. With the simple names used here, a constant can only name
 * a constant declared above it as its parent, so parents always precede their children. Java also
 * creates constants in declaration order, so every parent's child list is complete by the time
 * class initialisation ends.
 */
public enum EGuiElement implements IGuiElement {

	// Generic UI elements (icons, etc.) with no corresponding setting:
	Accounts(EGuiElementType.GenericElement),
	/**
	 * Generic elements use the one-argument constructor, so they get no parent, no setting key
	 * and, with the constants shown, no children. getGlobalRoots and getAccountRoots never return
	 * them, because those methods scan only setting and group types. Reach them through getValue
	 * or getByType(EGuiElementType.GenericElement).
	 */
	PremiumFeatures(EGuiElementType.GenericElement),
	Help(EGuiElementType.GenericElement),
	AddAccountButton(EGuiElementType.GenericElement),


	//
	// Account settings
	//
	RootAccountPrefScreen(EGuiElementType.AccountSettingGroup),

	// User details
	UserDetails(EGuiElementType.AccountSettingGroup, RootAccountPrefScreen),
	// Voice Mail
	VoiceMailCateg(EGuiElementType.AccountSettingGroup, RootAccountPrefScreen),
	// Extras
	AccountExtras(EGuiElementType.AccountSettingGroup, RootAccountPrefScreen),
	// Advanced
	AccountAdvanced(EGuiElementType.AccountSettingGroup, AccountExtras),
	// Additional
	AccountAdditional(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	// IP Version Type
	IpVersionTypeCateg(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	// DTMF
	DtmfTypeCateg(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	// Global IP
	TravStrategy(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	// Advanced Media
	MediaTravStrategy(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	// Network Transports
	TransportSecurity(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	// Registration
	SipRegistration(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	// URI Format
	UriFormat(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	// UDP KeepAlive
	UdpKeepAlive(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	// XMPP Keep Alive
	XmppKeepAlive(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	// TLS Certificate
	TLSCertCategAcc(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	//Account Specific Features
	AccountSpecificFeaturesScreen(EGuiElementType.AccountSettingGroup, AccountExtras),
	// Video calls
	VideoCallsCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
	// IM & Presence subscribe
	ImAndPresenceCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
	// Client Call Control
	ClientCallControlCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
	//Meet me conferencing
	MeetMeConf(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
	// SMS
	SmsMessagingCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
	// IMAP
	AccountIMAPSyncCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
	// Remote Sync
	RemoteSyncCateg(EGuiElementType.AccountSettingGroup, RootAccountPrefScreen),
	// Dial Plans
	PstNumberScreen(EGuiElementType.AccountSettingGroup, AccountExtras),
	//Mobile data network
	MobileDataNetworkCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
	//Wifi data network
	WifiDataNetworkCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
	// SIP Misc
	SipMiscellaneousAccCateg(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	//Call number block display
	CallNumberDispBlockingCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
	//reachability
	ReachabilityCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
	//Nat traversal strategy
	NatTravStrategyCateg(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	/**
	 * This screen is nested under a category rather than directly under AccountAdvanced, and it
	 * parents the three categories below. A leaf such as RPortWifi therefore climbs six parent
	 * links to the root: SipNetworkTravCateg, NatTravStrategyScreen, NatTravStrategyCateg,
	 * AccountAdvanced, AccountExtras, RootAccountPrefScreen.
	 */
	NatTravStrategyScreen(EGuiElementType.AccountSettingGroup, NatTravStrategyCateg),
	SipNetworkTravCateg(EGuiElementType.AccountSettingGroup, NatTravStrategyScreen),
	StunTurnCateg(EGuiElementType.AccountSettingGroup, NatTravStrategyScreen),
	MediaNetworkTravCateg(EGuiElementType.AccountSettingGroup, NatTravStrategyScreen),
	// Dns
	DnsCategory(EGuiElementType.AccountSettingGroup, AccountAdvanced),
	/**
	 * This follows the same nesting pattern as the traversal screen. Dns1 reaches the root through
	 * DnsCategoryDesc, DnsScreen, DnsCategory, AccountAdvanced, AccountExtras and
	 * RootAccountPrefScreen, six links in all.
	 */
	DnsScreen(EGuiElementType.AccountSettingGroup, DnsCategory),
	DnsCategoryDesc(EGuiElementType.AccountSettingGroup, DnsScreen),
	//TSM settings
	TsmCategAcc(EGuiElementType.AccountSettingGroup, NatTravStrategyScreen),

	/**
	 * From here on, the account section mostly holds entries with a setting key. Nickname hangs
	 * directly on RootAccountPrefScreen, so it follows the four group constants declared above it
	 * in that screen's child list: UserDetails, VoiceMailCateg, AccountExtras and RemoteSyncCateg.
	 */
	Nickname(EGuiElementType.AccountSetting, RootAccountPrefScreen, EAccountSetting.AccountName),
	DisplayName(EGuiElementType.AccountSetting, UserDetails, EAccountSetting.DisplayName),
	UserName(EGuiElementType.AccountSetting, UserDetails, EAccountSetting.UserName),
	Password(EGuiElementType.AccountSetting, UserDetails, EAccountSetting.Password),
	ShowPassword(EGuiElementType.AccountSetting, UserDetails, EAccountSetting.ShowPassword),
	Domain(EGuiElementType.AccountSetting, UserDetails, EAccountSetting.Domain),
	VMNumber(EGuiElementType.AccountSetting, VoiceMailCateg, EAccountSetting.VMNumber),
	OutProxy(EGuiElementType.AccountSetting, AccountAdditional, EAccountSetting.OutProxy),
	AuthName(EGuiElementType.AccountSetting, AccountAdditional, EAccountSetting.AuthName),
	GlobalIP(EGuiElementType.AccountSetting, TravStrategy, EAccountSetting.GlobalIP),
	GlobalIP3G(EGuiElementType.AccountSetting, TravStrategy, EAccountSetting.GlobalIP3G),
	MediaPrivateIP(EGuiElementType.AccountSetting, MediaTravStrategy, EAccountSetting.MediaPrivateIP),
	MediaPrivateIP3G(EGuiElementType.AccountSetting, MediaTravStrategy, EAccountSetting.MediaPrivateIP3G),
	SipTransport(EGuiElementType.AccountSetting, TransportSecurity, EAccountSetting.SipTransport),
	EncryptAudio(EGuiElementType.AccountSetting, TransportSecurity, EAccountSetting.EncryptAudio),
	VerifyTLSCertAcc(EGuiElementType.AccountSetting, TLSCertCategAcc, EAccountSetting.VerifyTlsCert),
	AllowIncomingCalls(EGuiElementType.AccountSetting, SipRegistration, EAccountSetting.AllowIncomingCalls),
	SingleReg(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccountSetting.SingleReg),
	EnableIMS(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccountSetting.EnableIMS),
	PassiveSessionTimer(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccountSetting.PassiveSessionTimer),
	EnablePRACK(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccountSetting.EnablePRACK),
	HandleAutoAnswer(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccountSetting.HandleAutoAnswer),
	EnableNat64SupportWifi(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccountSetting.EnableNat64SupportWifi),
	EnableNat64SupportMobile(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccountSetting.EnableNat64SupportMobile),
	RegInterval(EGuiElementType.AccountSetting, SipRegistration, EAccountSetting.RegInterval),
	RegIntervalMobile(EGuiElementType.AccountSetting, SipRegistration, EAccountSetting.RegIntervalMobile),
	TelUri(EGuiElementType.AccountSetting, UriFormat, EAccountSetting.TelUri),
	StripForeignDomain(EGuiElementType.AccountSetting, UriFormat, EAccountSetting.StripForeignDomain),
	Dtmf(EGuiElementType.AccountSetting, DtmfTypeCateg, EAccountSetting.DtmfType),
	IpVersionTypeWifi(EGuiElementType.AccountSetting, IpVersionTypeCateg, EAccountSetting.IpVersionTypeWifi),
	IpVersionTypeMobile(EGuiElementType.AccountSetting, IpVersionTypeCateg, EAccountSetting.IpVersionTypeMobile),
	UdpKeepaliveWifi(EGuiElementType.AccountSetting, UdpKeepAlive, EAccountSetting.KeepAliveWifi),
	UdpKeepalive3G(EGuiElementType.AccountSetting, UdpKeepAlive, EAccountSetting.KeepAlive3G),
	AccVideoEnabled(EGuiElementType.AccountSetting, VideoCallsCateg, EAccountSetting.VideoEnabled),
	AlwaysOfferVideo(EGuiElementType.AccountSetting, VideoCallsCateg, EAccountSetting.AlwaysOfferVideo),
	AutoSendVideo(EGuiElementType.AccountSetting, VideoCallsCateg, EAccountSetting.AutoSendVideo),
	AutoSpeakerOn(EGuiElementType.AccountSetting, VideoCallsCateg, EAccountSetting.AutoSpeakerOn),
	AccountIMPres(EGuiElementType.AccountSetting, ImAndPresenceCateg, EAccountSetting.IsIMPresence),
	PresAgent(EGuiElementType.AccountSetting, ImAndPresenceCateg, EAccountSetting.IsPresenceAgent),
	PublishRefresh(EGuiElementType.AccountSetting, ImAndPresenceCateg, EAccountSetting.PublishRefresh),
	SubscribeRefresh(EGuiElementType.AccountSetting, ImAndPresenceCateg, EAccountSetting.SubscribeRefresh),
	PresenceMode(EGuiElementType.AccountSetting, ImAndPresenceCateg, EAccountSetting.GenbandPresenceMode),
	AccountSMS(EGuiElementType.AccountSetting, SmsMessagingCateg, EAccountSetting.IsSMS),
	SplitSMS(EGuiElementType.AccountSetting, SmsMessagingCateg, EAccountSetting.SplitSMS),
	AccountIMAPSyncEnabled(EGuiElementType.AccountSetting, AccountIMAPSyncCateg, EAccountSetting.AccountIMAPSyncEnabled),
	CallDisposition(EGuiElementType.AccountSetting, ClientCallControlCateg, EAccountSetting.CallDisposition),
	ChairmanPin(EGuiElementType.AccountSetting, MeetMeConf, EAccountSetting.ChairpersonPIN),
	XmppResource(EGuiElementType.AccountSetting, XmppKeepAlive, EAccountSetting.XmppResource),
	XmppPriority(EGuiElementType.AccountSetting, XmppKeepAlive, EAccountSetting.XmppPriority),
	XmppKeepalive(EGuiElementType.AccountSetting, XmppKeepAlive, EAccountSetting.XmppKeepalive),
	XmppKeepAliveUsePing(EGuiElementType.AccountSetting, XmppKeepAlive, EAccountSetting.XmppKeepAliveUsePing),
	RemoteSyncEnabled(EGuiElementType.AccountSetting, RemoteSyncCateg, EAccountSetting.RemoteSyncEnabled),
	RemoteSyncServer(EGuiElementType.AccountSetting, RemoteSyncCateg, EAccountSetting.RemoteSyncServer),
	RemoteSyncPassword(EGuiElementType.AccountSetting, RemoteSyncCateg, EAccountSetting.RemoteSyncPassword),
	/**
	 * DialPlanRules is a group that also carries a setting key, so a non-null getSetting does not
	 * mean an element is a leaf. It can name PstNumberScreen as its parent only because that
	 * screen is declared earlier.
	 */
	DialPlanRules(EGuiElementType.AccountSettingGroup, PstNumberScreen, EAccountSetting.DialPlans),
	Disable3gCallsAcc(EGuiElementType.AccountSetting, MobileDataNetworkCateg, EAccountSetting.Disable3gCallAcc),
	DisableVoipCallsAcc(EGuiElementType.AccountSetting, MobileDataNetworkCateg, EAccountSetting.DisableVoipCallsAcc),
	MobileDN(EGuiElementType.AccountSetting, MobileDataNetworkCateg, EAccountSetting.GenbandMobileDn),
	MobileDataCallingMode(EGuiElementType.AccountSetting, MobileDataNetworkCateg, EAccountSetting.GenbandMobileDataCallingMode),
	WifiCallingMode(EGuiElementType.AccountSetting, WifiDataNetworkCateg, EAccountSetting.GenbandAccWifiCallingMode),
	CallBlockingEnable(EGuiElementType.AccountSetting, CallNumberDispBlockingCateg, EAccountSetting.CallNumberDisplayBlocking),
	UsePushNotifications(EGuiElementType.AccountSetting, ReachabilityCateg, EAccountSetting.UsePushNotifications),
	PushUsesSingleInstance(EGuiElementType.AccountSetting, ReachabilityCateg, EAccountSetting.PushUsesSingleInstance),
	NatEmulation(EGuiElementType.AccountSetting, ReachabilityCateg, EAccountSetting.NatEmulation),
	SipProxy(EGuiElementType.AccountSetting, ReachabilityCateg, EAccountSetting.SipProxy),
	/**
	 * NatTravStrategyCateg gets two children in declaration order: NatTravStrategyScreen, declared
	 * among the groups above, and then this setting.
	 */
	PreferredNetworkInterface(EGuiElementType.AccountSetting, NatTravStrategyCateg, EAccountSetting.PreferredNetworkInterfaceType),
	NatTravStrategy(EGuiElementType.AccountSetting, NatTravStrategyScreen, EAccountSetting.NatTraversalStrategy),
	RPortWifi(EGuiElementType.AccountSetting, SipNetworkTravCateg, EAccountSetting.RPortWifi),
	RPortMobile(EGuiElementType.AccountSetting, SipNetworkTravCateg, EAccountSetting.RPortMobile),
	ConnReuseWifi(EGuiElementType.AccountSetting, SipNetworkTravCateg, EAccountSetting.ConnectionReuseWifi),
	ConnReuseMobile(EGuiElementType.AccountSetting, SipNetworkTravCateg, EAccountSetting.ConnectionReuseMobile),
	UseStunSipWifi(EGuiElementType.AccountSetting, SipNetworkTravCateg, EAccountSetting.UseStunSipWifi),
	UseStunSipMobile(EGuiElementType.AccountSetting, SipNetworkTravCateg, EAccountSetting.UseStunSipMobile),
	StunTurnServ(EGuiElementType.AccountSetting, StunTurnCateg, EAccountSetting.StunTurnSrv),
	StunTurnUsername(EGuiElementType.AccountSetting, StunTurnCateg, EAccountSetting.TurnSrvUsername),
	StunTurnPassword(EGuiElementType.AccountSetting, StunTurnCateg, EAccountSetting.TurnSrvPassword),
	UseDns(EGuiElementType.AccountSetting, StunTurnCateg, EAccountSetting.UseDnsSrv),
	UseStunWifi(EGuiElementType.AccountSetting, MediaNetworkTravCateg, EAccountSetting.UseStunWifi),
	UseStunMobile(EGuiElementType.AccountSetting, MediaNetworkTravCateg, EAccountSetting.UseStunMobile),
	UseIceWifi(EGuiElementType.AccountSetting, MediaNetworkTravCateg, EAccountSetting.UseIceWifi),
	UseIceMobile(EGuiElementType.AccountSetting, MediaNetworkTravCateg, EAccountSetting.UseIceMobile),
	UseTurnWifi(EGuiElementType.AccountSetting, MediaNetworkTravCateg, EAccountSetting.UseTurnWifi),
	UseTurnMobile(EGuiElementType.AccountSetting, MediaNetworkTravCateg, EAccountSetting.UseTurnMobile),
	Dns1(EGuiElementType.AccountSetting, DnsCategoryDesc, EAccountSetting.CustomDns1),
	Dns2(EGuiElementType.AccountSetting, DnsCategoryDesc, EAccountSetting.CustomDns2),
	Dns3(EGuiElementType.AccountSetting, DnsCategoryDesc, EAccountSetting.CustomDns3),
	Dns4(EGuiElementType.AccountSetting, DnsCategoryDesc, EAccountSetting.CustomDns4),
	TsmSrvAcc(EGuiElementType.AccountSetting, TsmCategAcc, EAccountSetting.TsmSrvAcc),
	TsmTransportAcc(EGuiElementType.AccountSetting, TsmCategAcc, EAccountSetting.TsmTransportAcc),
	TscfMedTranAcc(EGuiElementType.AccountSetting, TsmCategAcc, EAccountSetting.TscfMediaTransportAcc),
	TscfMedRedunFactAcc(EGuiElementType.AccountSetting, TsmCategAcc, EAccountSetting.TscfMediaRedundancyFactorAcc),
	TscfMedUseLdBalanAcc(EGuiElementType.AccountSetting, TsmCategAcc, EAccountSetting.TscfMediaUseBalancingAcc),
	TscfUseNagleAcc(EGuiElementType.AccountSetting, TsmCategAcc, EAccountSetting.TscfUseNagleAcc),

	// selfcare Settings
	PhytterPoints(EGuiElementType.AccountSetting, RootAccountPrefScreen, EAccountSetting.Points),
	/**
	 * These account entries pass no setting key, so getSetting returns null for them even though
	 * their type is AccountSetting. Callers must not assume that every setting-typed element maps
	 * to a stored value.
	 */
	SignUpForNewAccount(EGuiElementType.AccountSetting, RootAccountPrefScreen),
	PhytterSettings(EGuiElementType.AccountSetting, RootAccountPrefScreen),
	PurchasePhytterPoints(EGuiElementType.AccountSetting, RootAccountPrefScreen),

	//
	// Global settings
	//
	GlobalRootScreen(EGuiElementType.GlobalSettingGroup),

	// General Settings
	UserPrefsScreen(EGuiElementType.GlobalSettingGroup, GlobalRootScreen),
	// Voip over cellular
	VoipOverCellCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Incoming call settings.
	IncomingCallCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Decline settings
	DeclineOptions(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Call Reminder
	CallReminder(EGuiElementType.GlobalSettingGroup, DeclineOptions),
	// IM & Presence
	MessagingCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Additional
	AdditionalGlobalCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// OS Support
	OsSupportCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	CustomColorsCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Phone number
	PhoneNumberCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Call Forwarding
	CallForwardingCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Custom Prefix Calling
	CustomPrefixCallingCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Call Recording
	CallRecordingCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	ChromecastCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Auto Login
	AutoLoginCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Video Settings
	VideoSettingsCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	GeneralCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Notification Setting
	NotificationSettingsCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// LDAP Settings
	LdapSettingsCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	LdapSettingsScreen(EGuiElementType.GlobalSettingGroup, LdapSettingsCateg),
	LdapSettingsAccountInfoCateg(EGuiElementType.GlobalSettingGroup, LdapSettingsScreen),
	LdapSettingsSearchCateg(EGuiElementType.GlobalSettingGroup, LdapSettingsScreen),
	LdapFilters(EGuiElementType.GlobalSettingGroup, LdapSettingsSearchCateg),
	NabSyncCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Call in progress
	CallInProgressCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
	// Advanced Settings
	AdvancedSettingsGlobalScreen(EGuiElementType.GlobalSettingGroup, GlobalRootScreen),
	// Reach me options
	ReachMeRulesGlobalScreen(EGuiElementType.GlobalSettingGroup, GlobalRootScreen),
	// Network traversal strategy
	NetworkTraversalStrategyCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
	// Stun server
	StunServerCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
	// Media Options
	MediaOptionsCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
	AdvancedMediaOptionsCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
	// Audio Codecs
	CodecOptionsCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
	CellCodecsScreen(EGuiElementType.GlobalSettingGroup, CodecOptionsCateg),
	WiFiCodecsScreen(EGuiElementType.GlobalSettingGroup, CodecOptionsCateg),
	// Video Codecs
	VideoCodecOptionsCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
	VideoCodecsScreen(EGuiElementType.GlobalSettingGroup, VideoCodecOptionsCateg),
	// Device Hardware
	DeviceHardwareCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
	// Account Registration Issue
	AcntRegIssueCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
	// SIP Misc Global
	SipMiscellaneousCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
	// Application Logging
	ApplicationLogginCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
	//Call statistics
	CallStatisticsCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
	// TLS Certificate
	TLSCertCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
	ReachMeRulesCateg(EGuiElementType.GlobalSettingGroup, ReachMeRulesGlobalScreen),
	DnsServers(EGuiElementType.GlobalSettingGroup, NetworkTraversalStrategyCateg),

	// Broadworks details
	BroadworksGlobalScreen(EGuiElementType.GlobalSettingGroup),
	/**
	 * This category and its sibling hang under a second parentless global group declared just
	 * above. That group is therefore returned by getGlobalRoots alongside GlobalRootScreen.
	 */
	BroadworksEnterpriseCallsCat(EGuiElementType.GlobalSettingGroup, BroadworksGlobalScreen),
	BroadworksServiceMngmntCat(EGuiElementType.GlobalSettingGroup, BroadworksGlobalScreen),
	BroadworksEnterpriseCalls(EGuiElementType.GlobalSettingGroup, BroadworksEnterpriseCallsCat),
	BroadworksAccount(EGuiElementType.GlobalSettingGroup, BroadworksEnterpriseCallsCat),
	BroadworksAnywhere(EGuiElementType.GlobalSettingGroup, BroadworksServiceMngmntCat),
	BroadworksCallForwardAlways(EGuiElementType.GlobalSettingGroup, BroadworksServiceMngmntCat),
	BroadworksCallForwardBusy(EGuiElementType.GlobalSettingGroup, BroadworksServiceMngmntCat),
	BroadworksCallForwardNoAnswer(EGuiElementType.GlobalSettingGroup, BroadworksServiceMngmntCat),
	BroadworksDoNotDisturb(EGuiElementType.GlobalSettingGroup, BroadworksServiceMngmntCat),
	BroadworksRemoteOffice(EGuiElementType.GlobalSettingGroup, BroadworksServiceMngmntCat),
	BroadworksSimultaneousRing(EGuiElementType.GlobalSettingGroup, BroadworksServiceMngmntCat),

	/**
	 * Global entries take ESetting keys while account entries take EAccountSetting keys. Code that
	 * reads getSetting has to check which enum it received before using the key.
	 */
	Allow3gCalls(EGuiElementType.GlobalSetting, VoipOverCellCateg, ESetting.Allow3gCall),
	AllowVoipCalls(EGuiElementType.GlobalSetting, VoipOverCellCateg, ESetting.AllowVoipCalls),
	PlayRingtone(EGuiElementType.GlobalSetting, IncomingCallCateg, ESetting.PlayRingtone),
	Vibrate(EGuiElementType.GlobalSetting, IncomingCallCateg, ESetting.Vibrate),
	ContactImage(EGuiElementType.GlobalSetting, IncomingCallCateg, ESetting.ContactImage),
	Ringtone(EGuiElementType.GlobalSetting, IncomingCallCateg, ESetting.Ringtone),
	/**
	 * No setting key is passed here, so getSetting returns null. The element still appears in
	 * IncomingCallCateg's children, between Ringtone and UseCallHeads.
	 */
	RingtoneNotificationChannel(EGuiElementType.GlobalSetting, IncomingCallCateg),
	UseCallHeads(EGuiElementType.GlobalSetting, IncomingCallCateg, ESetting.UseCallHeads),
	QuickResponses(EGuiElementType.GlobalSetting, DeclineOptions, ESetting.QuickResponses),
	CallReminderEnabled(EGuiElementType.GlobalSetting, CallReminder, ESetting.CallReminderEnabled),
	CallReminderDelay(EGuiElementType.GlobalSetting, CallReminder, ESetting.CallReminderDelay),
	GlobalIMPres(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.ImPresence),
	GlobalSMS(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.Sms),
	ImAlertSound(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.ImAlertSound),
	ImAlertVibration(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.ImAlertVibration),
	ImAlertTextTone(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.ImAlertTextTone),
	ImHyperlinkPreview(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.ImHyperlinkPreview),
	ImFocusTab(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.ImFocusTab),
	ImNotificationChannelSettings(EGuiElementType.GlobalSetting, MessagingCateg),
	AutoRecordOnOff(EGuiElementType.GlobalSetting, CallInProgressCateg, ESetting.AutoRecordOnOff),
	PlayMusicOnHold(EGuiElementType.GlobalSetting, CallInProgressCateg, ESetting.PlayMusicOnHold),
	NativeCallInterruption(EGuiElementType.GlobalSetting, CallInProgressCateg, ESetting.NativeCallInterruption),
	UseProximitySensor(EGuiElementType.GlobalSetting, CallInProgressCateg, ESetting.UseProximitySensor),
	PlayKeypadTone(EGuiElementType.GlobalSetting, AdditionalGlobalCateg, ESetting.PlayKeypadTone),
	CallIntercept(EGuiElementType.GlobalSetting, AdditionalGlobalCateg, ESetting.CallIntercept),
	ShowLossInCall(EGuiElementType.GlobalSetting, AdditionalGlobalCateg, ESetting.ShowPacketLoss),
	SingleTouchtoCall(EGuiElementType.GlobalSetting, PhoneNumberCateg, ESetting.SingleTouchtoCall),
	AutoRecordCalls(EGuiElementType.GlobalSetting, CallRecordingCateg, ESetting.AutoRecordCalls),
	/**
	 * These two recording entries carry no key; only AutoRecordCalls in this category has one.
	 */
	ViewRecordings(EGuiElementType.GlobalSetting, CallRecordingCateg),
	DeleteRecordings(EGuiElementType.GlobalSetting, CallRecordingCateg),
	WifiLock(EGuiElementType.GlobalSetting, OsSupportCateg, ESetting.WifiLock),
	AutoStartOnBoot(EGuiElementType.GlobalSetting, OsSupportCateg, ESetting.AutoStartOnBoot),
	KillAppInBackground(EGuiElementType.GlobalSetting, OsSupportCateg, ESetting.KillAppInBackground),
	AutoLogin(EGuiElementType.GlobalSetting, AutoLoginCateg, ESetting.ProvisioningAutoLogin),
	ProvisionLogout(EGuiElementType.GlobalSetting, AutoLoginCateg),
	ShowAllContacts(EGuiElementType.GlobalSetting, AdditionalGlobalCateg, ESetting.ShowAllContacts),
	ContactSortOrder(EGuiElementType.GlobalSetting, AdditionalGlobalCateg, ESetting.ContactSortOrder),
	ContactDisplayOrder(EGuiElementType.GlobalSetting, AdditionalGlobalCateg, ESetting.ContactDisplayOrder),
	UsePhoneticSorting(EGuiElementType.GlobalSetting, AdditionalGlobalCateg, ESetting.UsePhoneticSorting),
	UseLEDNotifications(EGuiElementType.GlobalSetting, AdditionalGlobalCateg, ESetting.UseLEDNotifications),
	ForwardCalls(EGuiElementType.GlobalSetting, CallForwardingCateg, ESetting.ForwardCalls),
	ForwardToNumber(EGuiElementType.GlobalSetting, CallForwardingCateg, ESetting.ForwardToNumber),
	CustomPrefixCallingEnabled(EGuiElementType.GlobalSetting, CustomPrefixCallingCateg, ESetting.CustomPrefixCallingEnabled),
	CustomPrefixCallingNumber(EGuiElementType.GlobalSetting, CustomPrefixCallingCateg, ESetting.CustomPrefixCallingNumber),
	VideoEnabled(EGuiElementType.GlobalSetting, VideoSettingsCateg, ESetting.VideoEnabled),
	VideoQualityWifi(EGuiElementType.GlobalSetting, VideoSettingsCateg, ESetting.VideoQualityWifi),
	VideoQualityMobile(EGuiElementType.GlobalSetting, VideoSettingsCateg, ESetting.VideoQualityMobile),
	VideoSendLandscape(EGuiElementType.GlobalSetting, VideoSettingsCateg, ESetting.SendLandscape),
	/**
	 * None of the colour entries passes a setting key, so each carries only its type and its
	 * parent category. CustomColorsCateg ends up with these children in the order listed.
	 */
	CustomColor(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorBrandDefault(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorBrandTint(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorSelection(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorTabBar(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorNavBar(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorAuxNavBar(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorSearchBar(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorSegControl(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorPhoneCall(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorPhoneNumberBackground(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorPhoneNumberText(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorPhoneBackground(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorPhoneBackgroundExt(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorPhoneBackgroundDividers(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorPhoneText(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorPhoneSelection(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorCallKeypadBackground(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorCallText(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorCallBackground(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorAboutText(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorTabIcon(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorFilterIcon(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ColorCallNavBar(EGuiElementType.GlobalSetting, CustomColorsCateg),
	ShowUriDomain(EGuiElementType.GlobalSetting, PhoneNumberCateg, ESetting.ShowUriDomain),
	UseBluetooth(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.UseBluetooth),
	Vad(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.Vad),
	Qos(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.Qos),
	QosSipDscpValue(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.QosSipDscpValue),
	QosRtpDscpValue(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.QosRtpDscpValue),
	QosAudioDscpValue(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.QosAudioDscpValue),
	QosVideoDscpValue(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.QosVideoDscpValue),
	NoiseReduction(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.NoiseReduction),
	EchoCancellation(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.EchoCancellation),
	ForceAudioTrackApi(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.ForceAudioTrackApi),
	ForceSoftwareAEC(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.ForceSoftwareAEC),
	ForceSoftwareNS(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.ForceSoftwareNS),
	ForceSoftwareAGC(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.ForceSoftwareAGC),
	RTPPortStart(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.RTPPortStart),
	SIPPortStart(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.SIPPortStart),
	SIPPortEnd(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.SIPPortEnd),
	RTPPortAudioStart(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.RTPPortAudioStart),
	RTPPortAudioEnd(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.RTPPortAudioEnd),
	RTPPortVideoStart(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.RTPPortVideoStart),
	RTPPortVideoEnd(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.RTPPortVideoEnd),
	MicrophoneGain(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.MicrophoneGain),
	SpeakerGain(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.SpeakerGain),
	AutoGainControl(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.AutoGainControl),
	AudioApiType(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.AudioApiType),
	AECMode(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.AECMode),
	AECModeHeadset(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.AECModeHeadset),
	AECModeSpeaker(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.AECModeSpeaker),
	ECAudioEffect(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.ECAudioEffect),
	NSAudioEffect(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.NSAudioEffect),
	NSModeHeadset(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.NSModeHeadset),
	NSModeSpeaker(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.NSModeSpeaker),
	AudioGainDialog(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg),
	/**
	 * These codec entries sit under CellCodecsScreen and appear in that screen's child list in the
	 * order written. The _Wifi block below holds the same codecs under WiFiCodecsScreen with
	 * separate ESetting keys; its order differs in that AMRWB comes before OPUSFB.
	 */
	G711(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.G711uCell),
	G711a(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.G711aCell),
	G722(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.G722Cell),
	GSM(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.GSMCell),
	ILBC(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.ILBCCell),
	G729(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.G729Cell),
	SILK(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.SILKNBCell),
	SILKWB(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.SILKWBCell),
	SILKHD(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.SILKHDCell),
	OPUSFB(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.OPUSFBCell),
	AMRWB(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.AMRWBCell),
	SPEEXNB(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.SPEEXNBCell),
	SPEEXWB(EGuiElementType.GlobalSetting, CellCodecsScreen, ESetting.SPEEXWBCell),
	/**
	 * The Wi-Fi codec entries have their own keys, so changing one list does not affect the other.
	 */
	G711_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.G711uWifi),
	G711a_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.G711aWifi),
	G722_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.G722Wifi),
	GSM_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.GSMWifi),
	ILBC_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.ILBCWifi),
	G729_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.G729Wifi),
	SILK_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.SILKNBWifi),
	SILKWB_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.SILKWBWifi),
	SILKHD_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.SILKHDWifi),
	AMRWB_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.AMRWBWifi),
	OPUSFB_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.OPUSFBWifi),
	SPEEXNB_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.SPEEXNBWifi),
	SPEEXWB_Wifi(EGuiElementType.GlobalSetting, WiFiCodecsScreen, ESetting.SPEEXWBWifi),
	AudioInputSource(EGuiElementType.GlobalSetting, DeviceHardwareCateg, ESetting.AudioSource),
	PlaybackStream(EGuiElementType.GlobalSetting, DeviceHardwareCateg, ESetting.PlaybackStream),
	EncodeHashInUri(EGuiElementType.GlobalSetting, SipMiscellaneousCateg, ESetting.EncodeHashInUri),
	H264(EGuiElementType.GlobalSetting, VideoCodecsScreen, ESetting.H264),
	VP8(EGuiElementType.GlobalSetting, VideoCodecsScreen, ESetting.VP8),
	UseHardwareEncoding(EGuiElementType.GlobalSetting, VideoCodecOptionsCateg, ESetting.UseHardwareEncoding),
	UseHardwareDecoding(EGuiElementType.GlobalSetting, VideoCodecOptionsCateg, ESetting.UseHardwareDecoding),
	VerifyTLSCert(EGuiElementType.GlobalSetting, TLSCertCateg, ESetting.VerifyHttpsCert),
	VerboseLogging(EGuiElementType.GlobalSetting, ApplicationLogginCateg, ESetting.VerboseLogging),
	MaxLogging(EGuiElementType.GlobalSetting, ApplicationLogginCateg, ESetting.MaxLogging),
	ShareAnonymousUsageData(EGuiElementType.GlobalSetting, ApplicationLogginCateg, ESetting.ShareAnonymousUsageData),
	SendLog(EGuiElementType.GlobalSetting, ApplicationLogginCateg),
	DeleteLog(EGuiElementType.GlobalSetting, ApplicationLogginCateg),
	CallStatistics(EGuiElementType.GlobalSetting, CallStatisticsCateg),
	AudioGain(EGuiElementType.GlobalSetting, AdditionalGlobalCateg),
	DoNotDisturb(EGuiElementType.GlobalSetting, ReachMeRulesCateg),
	CallForwarding(EGuiElementType.GlobalSetting, ReachMeRulesCateg),
	RingMyNumbers(EGuiElementType.GlobalSetting, ReachMeRulesCateg),
	BatterySaverMode(EGuiElementType.GlobalSetting, GeneralCateg, ESetting.BatterySaver),
	NotificationsEnabled(EGuiElementType.GlobalSetting, NotificationSettingsCateg, ESetting.NotificationsEnabled),
	NotificationsStatusEnabled(EGuiElementType.GlobalSetting, NotificationSettingsCateg, ESetting.NotificationsStatusEnabled),
	NotificationsActiveCallEnabled(EGuiElementType.GlobalSetting, NotificationSettingsCateg, ESetting.NotificationsActiveCallEnabled),
	NotificationsMissedCallEnabled(EGuiElementType.GlobalSetting, NotificationSettingsCateg, ESetting.NotificationsMissedCallEnabled),
	NotificationsVoicemailEnabled(EGuiElementType.GlobalSetting, NotificationSettingsCateg, ESetting.NotificationsVoicemailEnabled),
	NotificationsIMEnabled(EGuiElementType.GlobalSetting, NotificationSettingsCateg, ESetting.NotificationsIMEnabled),
	NotificationsSMSEnabled(EGuiElementType.GlobalSetting, NotificationSettingsCateg, ESetting.NotificationsSMSEnabled),
	NotificationsBuddyRequestEnabled(EGuiElementType.GlobalSetting, NotificationSettingsCateg, ESetting.NotificationsBuddyRequestEnabled),
	NotificationsRemoteDebugEnabled(EGuiElementType.GlobalSetting, NotificationSettingsCateg, ESetting.NotificationsRemoteDebugEnabled),
	NotificationsSnoozeTime(EGuiElementType.GlobalSetting, NotificationSettingsCateg, ESetting.NotificationsSnoozeTime),
	NotificationsUseHeadsUp(EGuiElementType.GlobalSetting, NotificationSettingsCateg, ESetting.NotificationsUseHeadsUp),
	LdapEnabled(EGuiElementType.GlobalSetting, LdapSettingsCateg, ESetting.LdapEnabled),
	LdapUserName(EGuiElementType.GlobalSetting, LdapSettingsAccountInfoCateg, ESetting.LdapUserName),
	LdapPassword(EGuiElementType.GlobalSetting, LdapSettingsAccountInfoCateg, ESetting.LdapPassword),
	LdapServer(EGuiElementType.GlobalSetting, LdapSettingsAccountInfoCateg, ESetting.LdapServer),
	LdapRootDN(EGuiElementType.GlobalSetting, LdapSettingsAccountInfoCateg, ESetting.LdapRootDN),
	LdapUseSSL(EGuiElementType.GlobalSetting, LdapSettingsAccountInfoCateg, ESetting.LdapUseSSL),
	LdapEncryption(EGuiElementType.GlobalSetting, LdapSettingsAccountInfoCateg, ESetting.LdapEncryption),
	LdapCertStrategy(EGuiElementType.GlobalSetting, LdapSettingsAccountInfoCateg, ESetting.LdapCertStrategy),
	LdapSearchBaseDN(EGuiElementType.GlobalSetting, LdapSettingsSearchCateg, ESetting.LdapSearchBaseDN),
	LdapSearchScope(EGuiElementType.GlobalSetting, LdapSettingsSearchCateg, ESetting.LdapSearchScope),
	LdapFilterDisplayName(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterDisplayName),
	LdapFilterFirstName(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterFirstName),
	LdapFilterLastName(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterLastName),
	LdapFilterSoftphone(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterSoftphone),
	LdapFilterJobTitle(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterJobTitle),
	LdapFilterDepartment(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterDepartment),
	LdapFilterCity(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterCity),
	LdapFilterWorkPhone(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterWorkPhone),
	LdapFilterHomePhone(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterHomePhone),
	LdapFilterMobilePhone(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterMobilePhone),
	LdapFilterEmail(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterEmail),
	LdapFilterJabber(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterJabber),
	LdapFilterOfficePhone(EGuiElementType.GlobalSetting, LdapFilters, ESetting.LdapFilterOfficePhone),
	NabSyncEnabled(EGuiElementType.GlobalSetting, NabSyncCateg, ESetting.NabSyncEnabled),
	NabSyncAllowWifiOnly(EGuiElementType.GlobalSetting, NabSyncCateg, ESetting.NabSyncAllowWifiOnly),
	/**
	 * This global entry names no parent. getGlobalRoots returns it after the two parentless global
	 * groups.
	 */
	DeleteMessageMenuItem(EGuiElementType.GlobalSetting),
	BWEnterpriseCallsEnabled(EGuiElementType.GlobalSetting, BroadworksEnterpriseCalls),
	BWXspServer(EGuiElementType.GlobalSetting, BroadworksEnterpriseCalls),
	BWChooseAccount(EGuiElementType.GlobalSetting, BroadworksAccount),
	BWUsername(EGuiElementType.GlobalSetting, BroadworksAccount),
	BWPassword(EGuiElementType.GlobalSetting, BroadworksAccount),
	BWAnywhereEnabled(EGuiElementType.GlobalSetting, BroadworksAnywhere),
	/**
	 * This group sits under a category whose other children are settings. That parent's child list
	 * mixes a GlobalSetting and a GlobalSettingGroup, in declaration order.
	 */
	BWAnywhereNumbers(EGuiElementType.GlobalSettingGroup, BroadworksAnywhere),
	BWCFAlwaysEnabled(EGuiElementType.GlobalSetting, BroadworksCallForwardAlways),
	BWCFAlwaysNumber(EGuiElementType.GlobalSetting, BroadworksCallForwardAlways),
	BWCFAlwaysRingSplash(EGuiElementType.GlobalSetting, BroadworksCallForwardAlways),
	BWCFBusyEnabled(EGuiElementType.GlobalSetting, BroadworksCallForwardBusy),
	BWCFBusyNumber(EGuiElementType.GlobalSetting, BroadworksCallForwardBusy),
	BWCFNoAnswerEnabled(EGuiElementType.GlobalSetting, BroadworksCallForwardNoAnswer),
	BWCFNoAnswerNumber(EGuiElementType.GlobalSetting, BroadworksCallForwardNoAnswer),
	BWCFNoAnswerNumOfRings(EGuiElementType.GlobalSetting, BroadworksCallForwardNoAnswer),
	BWDndEnabled(EGuiElementType.GlobalSetting, BroadworksDoNotDisturb),
	BWDndRingSplash(EGuiElementType.GlobalSetting, BroadworksDoNotDisturb),
	BWRemoteOfficeEnabled(EGuiElementType.GlobalSetting, BroadworksRemoteOffice),
	BWRemoteOfficeNumber(EGuiElementType.GlobalSetting, BroadworksRemoteOffice),
	BWSimultaneousRingEnabled(EGuiElementType.GlobalSetting, BroadworksSimultaneousRing),
	BWSimultaneousRingDoNotRingOnCall(EGuiElementType.GlobalSetting, BroadworksSimultaneousRing),
	/**
	 * This is the same pattern as the numbers group above: a group placed as the last child of its
	 * category.
	 */
	BWSimultaneousRingNumbers(EGuiElementType.GlobalSettingGroup, BroadworksSimultaneousRing),

	///////// Generic elements that do not have a corresponding setting ///////////
	ProvServerUrl(EGuiElementType.GenericElement),
	/**
	 * The provisioning-screen elements are generic, so they have no place in the tree. The static
	 * indexes still list them by name and by type.
	 */
	ProvPasswordEye(EGuiElementType.GenericElement),
	ProvSkipButton(EGuiElementType.GenericElement),
	ForgotUsername(EGuiElementType.GenericElement),
	ForgotPassword(EGuiElementType.GenericElement),
	ProvRegisterAcct(EGuiElementType.GenericElement),
	ProvRememberMe(EGuiElementType.GenericElement),

	CallControlTransfer(EGuiElementType.GenericElement),

	//
	// About Screen
	//
	AboutAppendAppName(EGuiElementType.GenericElement),
	AboutCopyRightsLicensors(EGuiElementType.GenericElement),
	AboutCounterPathCopyRights(EGuiElementType.GenericElement),
	AboutThirdPartyCredits(EGuiElementType.GenericElement),

	//
	// Generic application items
	//
	CoBrandingLogo(EGuiElementType.GenericElement),
	
	// Text History
	DeleteSessionMenuItem(EGuiElementType.GenericElement),
	CallLogDetailsAccountInfo(EGuiElementType.GenericElement),
	
	CallStatisticsSystemMenu(EGuiElementType.GenericElement),
	
	/**
	 * The semicolon ends the constant list. A new constant needs no change to the lookup tables,
	 * because the static block builds them from values().
	 */
	ContactSipAddress(EGuiElementType.GenericElement);
	

	//
	// Internal
	//
	private EGuiElementType mType;
	/**
	 * Null for root groups, generic elements and DeleteMessageMenuItem. getRoots uses exactly this
	 * null test to pick the tops of the tree.
	 */
	private EGuiElement mParent;
	/**
	 * Holds an EAccountSetting, an ESetting or null, hence the Object type. Nothing here checks
	 * that the key's enum matches the element type.
	 */
	private Object mSetting;
	/**
	 * Filled only by child constructors and left null for leaves; getChildren hides the null. It
	 * is typed as List<IGuiElement> so getChildren can return it without a cast.
	 */
	private List<IGuiElement> mChildren;
	/**
	 * Name-to-constant index built once in the static block, with its initial capacity taken from
	 * the constant count.
	 */
	public static final Map<String, EGuiElement> sValues;
	/**
	 * Per-type lists, each in declaration order. A type gets an entry only if at least one
	 * constant has that type.
	 */
	public static final Map<EGuiElementType, List<EGuiElement>> sValuesByType;

	// Statically populate lookup table
	static
	{
		// An enum constructor may not read or write the enum's non-constant static fields, so the
		// indexes are built here, after every constant exists. values() returns the constants in
		// declaration order, and that order carries into the per-type lists.
		EGuiElement[] values = EGuiElement.values();

		sValues= new HashMap<String, EGuiElement>(values.length);
		// An EnumMap keyed by the type enum stores one slot per type, ordered as EGuiElementType
		// declares them.
		sValuesByType = new EnumMap<>(EGuiElementType.class);
		
	    for(EGuiElement elem :values)
	    {
	    	// Constant names are unique, so no put here overwrites an earlier entry.
	    	sValues.put(elem.name(), elem);
	    	
	    	// The first constant of each type creates that type's list. Later constants of the
	    	// same type append to the list already stored.
	    	List<EGuiElement> elementsByType = sValuesByType.get(elem.getType());
	    	if(elementsByType == null) {
	    		elementsByType = new ArrayList<>();
	    		sValuesByType.put(elem.getType(), elementsByType);
	    	}
	    	// Appending in loop order keeps each list in declaration order. For example, the
	    	// GlobalSettingGroup list starts with GlobalRootScreen, UserPrefsScreen and
	    	// VoipOverCellCateg.
	    	elementsByType.add(elem);
	    }
	}

	/**
	 * Matches the constant name exactly and case-sensitively. For an unknown name it returns null
	 * from the map instead of throwing the IllegalArgumentException that valueOf would.
	 */
	public static EGuiElement getValue(String settingName) {
		return sValues.get(settingName);
	}
	
	/**
	 * Concatenates the per-type lists in argument order into a new list, so callers can modify the
	 * result without touching sValuesByType. Calling with no arguments gives an empty list, and a
	 * repeated type adds its elements twice.
	 */
	public static List<EGuiElement> getByType(EGuiElementType... types) {
		List<EGuiElement> result = new ArrayList<>();

		for (EGuiElementType type : types) {
			// Each type passed must have at least one constant, because a type with none has no
			// entry in sValuesByType.
			result.addAll(sValuesByType.get(type));
		}
		
		return result;
	}

	/**
	 * Returns parentless groups first and then parentless settings. With the constants shown, that
	 * is GlobalRootScreen, the other parentless global group, and then DeleteMessageMenuItem.
	 */
	public static List<EGuiElement> getGlobalRoots() {
		List<EGuiElement> result = getRoots(getByType(EGuiElementType.GlobalSettingGroup));
		// Plain settings are filtered separately so that a setting declared without a parent still
		// shows up as a top-level entry.
		List<EGuiElement> rootElements = getRoots(getByType(EGuiElementType.GlobalSetting));
		// Appending to the list from getRoots works because getRoots returns a fresh ArrayList
		// rather than an index list.
		result.addAll(rootElements);

		return result;
	}
	
	/**
	 * This is the account counterpart of getGlobalRoots. With the constants shown, only
	 * RootAccountPrefScreen qualifies, because every AccountSetting constant names a parent.
	 */
	public static List<EGuiElement> getAccountRoots() {
		List<EGuiElement> result = getRoots(getByType(EGuiElementType.AccountSettingGroup));
		// This is empty for the constants shown, but it would pick up any account setting later
		// declared without a parent.
		List<EGuiElement> rootElements = getRoots(getByType(EGuiElementType.AccountSetting));
		result.addAll(rootElements);
		
		return result;
	}
	
	/**
	 * Keeps the input order and returns a new, modifiable ArrayList. The root methods rely on that
	 * when they append to it.
	 */
	private static List<EGuiElement> getRoots(List<EGuiElement> elements) {
		ArrayList<EGuiElement> roots = new ArrayList<>();
		
		for (EGuiElement element : elements) {
			// Being a root depends only on the parent link, not on the type, so a group declared
			// without a parent also counts as a root.
			if (element.getParent() == null) {
				roots.add(element);
			}
		}
		
		return roots;
	}
	
	/**
	 * Used by root groups and generic elements. It delegates so that field setup and parent
	 * linking happen in one place.
	 */
	EGuiElement(EGuiElementType type) {
		this(type, null, null);
	}
	
	/**
	 * Used for nested groups and for entries that have no stored setting key.
	 */
	EGuiElement(EGuiElementType type, EGuiElement parent) {
		this(type, parent, null);
	}
	
	/**
	 * Runs once per constant during class initialisation, in declaration order. By the time it
	 * runs, the parent argument is already a fully built constant.
	 */
	EGuiElement(EGuiElementType type, EGuiElement parent, Object setting) {
		mType = type;
		mParent = parent;
		mSetting = setting;	
		// Every element starts without a child list. A later constant that names this one as its
		// parent creates the list on demand.
		mChildren = null;
		
		// Root and generic constants skip linking, so they appear in no child list.
		if (parent != null) {
			if (parent.mChildren == null) {
				parent.mChildren = new ArrayList<>();
			}
			
			// Appending here is what builds the tree. Sibling order equals declaration order, so
			// moving a constant in the list above reorders its parent's children.
			parent.mChildren.add(this);
		}
	}
	
	@Override
	public String getName() {
		// Returns the constant name, which is the same string that keys sValues, so
		// getValue(e.getName()) returns e.
		return name();
	}
	
	@Override
	public boolean isGroup() {
		// Delegates to the type, so whether an element counts as a group depends only on its
		// EGuiElementType and not on whether it has children.
		return mType.isGroup();
	}
	
	@Override
	public EGuiElementType getType() {
		return mType;
	}

	@Override
	public EGuiElement getParent() {
		return mParent;
	}

	@Override
	public List<IGuiElement> getChildren() {
		// For elements with children, this returns the live shared list, so anything a caller adds
		// changes the tree for everyone. For leaves it returns a new empty list on each call, so
		// additions to it are lost.
		return (mChildren != null ? mChildren : new ArrayList<IGuiElement>());
	}

	@Override
	public Object getSetting() {
		// Returns null for generic elements and for setting entries declared without a key.
		// Otherwise it returns whichever settings enum value was passed to the constructor.
		return mSetting;
	}
}
