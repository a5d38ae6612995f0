package com.lanvino.common.controller.settings_old;

import com.lanvino.common.controller.settings_old.branding.DialPlan;
import com.lanvino.common.controller.settings_old.branding.EAccTemplateType;
import com.lanvino.common.controller.settings_old.branding.EAccountType;
import com.lanvino.common.controller.settings_old.branding.EAutoAcceptRequestType;
import com.lanvino.common.controller.settings_old.branding.ECallDispositionMode;
import com.lanvino.common.controller.settings_old.branding.EDialPlanElem;
import com.lanvino.common.controller.settings_old.branding.EDtmfType;
import com.lanvino.common.controller.settings_old.branding.EEncryptAudio;
import com.lanvino.common.controller.settings_old.branding.EIpVersionType;
import com.lanvino.common.controller.settings_old.branding.ENetworkInterfaceType;
import com.lanvino.common.controller.settings_old.branding.EPrackMode;
import com.lanvino.common.controller.settings_old.branding.ESipTransportType;
import com.lanvino.common.controller.settings_old.branding.ESslTransportType;
import com.lanvino.common.controller.settings_old.branding.ETsmTransportType;
import com.lanvino.common.controller.settings_old.types.SettingType;
import com.lanvino.common.util.Log;

import java.util.EnumSet;

/**
 * !!! WARNING !!! DO NOT CHANGE THE ORDER OF ENUMS !!!
 * 
 * Account settings. Each setting belongs to a group; its shared preference name is prefixed with the group name.
 */
public enum EAccSetting {

	/**
	 * Immutable, with a hardcoded default of -1 used as the value before an id is assigned. This
	 * is the only constant that passes both the immutable flag and a default.
	 */
	Id(SettingType.Integer(), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp), true, Integer.valueOf(-1)),
	/**
	 * Immutable with no hardcoded default; the true selects the immutable-flag constructor.
	 */
	Nickname(SettingType.String(), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp), true), // Unique per application, Users cannot set it
	AccountName(SettingType.String(), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // User defined. No need to be unique
	Enabled(SettingType.Boolean(), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	EnabledBefore(SettingType.Boolean(), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // use to track value of enabled
																						// before
	Type(SettingType.Enum(EAccountType.class), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	/**
	 * Which template this account came from; TemplateName holds its name.
	 */
	TemplateType(SettingType.Enum(EAccTemplateType.class), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	TemplateName(SettingType.String(), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // template name that came from
																							// branding.xml
	IsRegevent(SettingType.Boolean(), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // Support for subscription
																							// refresher (fallback to this subscription after
																							// other refreshers performed)
	SeenRegistered(SettingType.Boolean(), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip), false), // Has the client successfully
																		// registered the account

	// === UserSettings ===========
	DisplayName(SettingType.String(), EAccSettingGroup.UserSettings, EnumSet.of(EAccountType.Sip)), // SIP, name for the display
	UserName(SettingType.String(), EAccSettingGroup.UserSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // To autenticate the user with
																							// proxy or registrar, should be not empty
	Password(SettingType.EncryptedString(), EAccSettingGroup.UserSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // To autenticate the
																									// user with proxy or registrar
	ShowPassword(SettingType.Boolean(), EAccSettingGroup.UserSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),

	// === ServerSettings ===========
	Domain(SettingType.String(), EAccSettingGroup.ServerSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // SIP, domain name of the sip
																										// server
	OutProxy(SettingType.String(), EAccSettingGroup.ServerSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // SIP, domain or IP of the
																										// proxy server, empty by default
	AuthName(SettingType.String(), EAccSettingGroup.ServerSettings, EnumSet.of(EAccountType.Sip)), // SIP, authentication user
	AuthRealm(SettingType.String(), EAccSettingGroup.ServerSettings, EnumSet.of(EAccountType.Sip)), // SIP, authentication realm, use * to auth
																					// with any realm
	AlwaysRouteViaOutboundProxy(SettingType.Boolean(), EAccSettingGroup.ServerSettings, EnumSet.of(EAccountType.Sip)),

	// === CallSettings ===========
	Allow3gCallAcc(SettingType.Boolean(), EAccSettingGroup.CallSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // Enable calls across this
																							// account when on 3g
	AllowVoipCallsAcc(SettingType.Boolean(), EAccSettingGroup.CallSettings, EnumSet.of(EAccountType.Sip)), // Enable calls across this account
																					// when on WiFi
	Disable3gCallAcc(SettingType.Boolean(), EAccSettingGroup.CallSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // Disable usaer from
																								// making calls across this account when on
																								// 3g
	DisableVoipCallsAcc(SettingType.Boolean(), EAccSettingGroup.CallSettings, EnumSet.of(EAccountType.Sip)), // Disable usaer from making calls
																						// across this account when on WiFi
	HandleAutoAnswer(SettingType.Boolean(), EAccSettingGroup.CallSettings, EnumSet.of(EAccountType.Sip)),
	UseMethodParamInReferTo(SettingType.Boolean(), EAccSettingGroup.CallSettings, EnumSet.of(EAccountType.Sip)),

	// === AdditionalSettings ===========
	VMNumber(SettingType.String(), EAccSettingGroup.AdditionalSettings, EnumSet.of(EAccountType.Sip)), // SIP, voicemail service number

	// === TraversalSettings ===========
	GlobalIP(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	GlobalIP3G(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	// === MediaTraversalSettings ===========
	MediaPrivateIP(SettingType.Boolean(), EAccSettingGroup.MediaTraversalSettings, EnumSet.of(EAccountType.Sip)), // Send actual private IP to the
																							// remote party in SDP
	MediaPrivateIP3G(SettingType.Boolean(), EAccSettingGroup.MediaTraversalSettings, EnumSet.of(EAccountType.Sip)), // Send actual private IP to the
																							   // remote party in SDP while on 3g n/w
	MediaIce(SettingType.Boolean(), EAccSettingGroup.MediaTraversalSettings, EnumSet.of(EAccountType.Sip)), // Use sdp global IP feature
	MediaIce3G(SettingType.Boolean(), EAccSettingGroup.MediaTraversalSettings, EnumSet.of(EAccountType.Sip)), // Use sdp global IP when on 3g

	AudioFixUIPresentedWifi(SettingType.Boolean(), EAccSettingGroup.MediaTraversalSettings, EnumSet.of(EAccountType.Sip)),
	AudioFixUIPresentedCell(SettingType.Boolean(), EAccSettingGroup.MediaTraversalSettings, EnumSet.of(EAccountType.Sip)),

	// === TransportSettings ===========
	SipTransport(SettingType.Enum(ESipTransportType.class), EAccSettingGroup.TransportSettings, EnumSet.of(EAccountType.Sip)), // UDP, TCP, etc.
	EncryptAudio(SettingType.Enum(EEncryptAudio.class), EAccSettingGroup.TransportSettings, EnumSet.of(EAccountType.Sip)), // SRTP,
																			// SRTP&plaintext,plaintext
																			// or
																			// none,
																			// etc.
	VerifyTlsCert(SettingType.Boolean(), EAccSettingGroup.TransportSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	SSlTransport(SettingType.Enum(ESslTransportType.class), EAccSettingGroup.TransportSettings, EnumSet.of(EAccountType.Sip)),

	// === SipRegistration ===========
	AllowIncomingCalls(SettingType.Boolean(), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)), // no register call to SIP registar
																			// is made
	SingleReg(SettingType.Boolean(), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)), // SIP, set false for single-context-based
																// registration
	ConnReuse(SettingType.Boolean(), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)), // use connection-oriented context reuse
	UseInstanceId(SettingType.Boolean(), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)), // Append instance-id parameter to the
																				// URI in the Contact header
	UseRinstance(SettingType.Boolean(), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)), // Append random SIP instance value to the
																			// Contact header
	RegInterval(SettingType.Integer(), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)), // in seconds
	RegIntervalMobile(SettingType.Integer(), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)), // in seconds
	/**
	 * Seconds to wait before refreshing the registration.
	 */
	RegDelayBeforeRefresh(SettingType.Integer(), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)), // in seconds, for SIP software
																				// i.e.
																				// Asterisk sip.conf setting
																				// qualifyfreq
	RegDelayBeforeRefreshMobile(SettingType.Integer(), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)), // in seconds, for SIP
																									// software i.e. Asterisk sip.conf
																									// setting qualifyfreq

	PassiveSessionTimer(SettingType.Boolean(), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)),
	EnableIMS(SettingType.Boolean(), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)),
	EnablePRACK(SettingType.Boolean(), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)),
	PrackMode(SettingType.Enum(EPrackMode.class), EAccSettingGroup.SipRegistration, EnumSet.of(EAccountType.Sip)),
	/**
	 * A list of string key/value pairs; an empty list means no capabilities are sent.
	 */
	CapabilityList(SettingType.Array(SettingType.KeyValuePair(SettingType.String(), SettingType.String())), EAccSettingGroup.SipRegistration,
			EnumSet.of(EAccountType.Sip)),

	// === UriFormat ===============
	TelUri(SettingType.Boolean(), EAccSettingGroup.UriFormat, EnumSet.of(EAccountType.Sip)), // Uses tel: uri scheme if checked
	StripForeignDomain(SettingType.Boolean(), EAccSettingGroup.UriFormat, EnumSet.of(EAccountType.Sip)), // Uri: Use only username part of
																							// remotePartyUri

	// === KeepAlive ===========
	KeepAliveWifi(SettingType.Integer(), EAccSettingGroup.KeepAlive, EnumSet.of(EAccountType.Sip)), // keepalive 0 means no keepalive
	KeepAlive3G(SettingType.Integer(), EAccSettingGroup.KeepAlive, EnumSet.of(EAccountType.Sip)), // keepalive 0 means no keepalive

	// === DtmfSettings ===========
	DtmfType(SettingType.Enum(EDtmfType.class), EAccSettingGroup.DtmfSettings, EnumSet.of(EAccountType.Sip)), // Inband, RFC 2833, SIP INFO (PL),
																		// AVP (PL)
	AlsoSendInband(SettingType.Boolean(), EAccSettingGroup.DtmfSettings, EnumSet.of(EAccountType.Sip)),

	// === TransportSettings ===========
	IpVersionTypeWifi(SettingType.Enum(EIpVersionType.class), EAccSettingGroup.TransportSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	IpVersionTypeMobile(SettingType.Enum(EIpVersionType.class), EAccSettingGroup.TransportSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	EnableNat64SupportWifi(SettingType.Boolean(), EAccSettingGroup.TransportSettings, EnumSet.of(EAccountType.Sip)),
	EnableNat64SupportMobile(SettingType.Boolean(), EAccSettingGroup.TransportSettings, EnumSet.of(EAccountType.Sip)),

	// === VideoCalls ===========
	VideoEnabled(SettingType.Boolean(), EAccSettingGroup.VideoCalls, EnumSet.of(EAccountType.Sip)),
	AlwaysOfferVideo(SettingType.Boolean(), EAccSettingGroup.VideoCalls, EnumSet.of(EAccountType.Sip)),
	AutoSendVideo(SettingType.Boolean(), EAccSettingGroup.VideoCalls, EnumSet.of(EAccountType.Sip)),
	AutoSpeakerOn(SettingType.Boolean(), EAccSettingGroup.VideoCalls, EnumSet.of(EAccountType.Sip)),

	// === SMS PRESENCE ======
	IsIMPresence(SettingType.Boolean(), EAccSettingGroup.SmsAndPresence, EnumSet.of(EAccountType.Sip)), // Is this account used for instant
																		// message and presence
	IsSMS(SettingType.Boolean(), EAccSettingGroup.SmsAndPresence, EnumSet.of(EAccountType.Sip)), // Is used for SMS
	IsPresenceAgent(SettingType.Boolean(), EAccSettingGroup.SmsAndPresence, EnumSet.of(EAccountType.Sip)),
	PresencePublish(SettingType.Boolean(), EAccSettingGroup.SmsAndPresence, EnumSet.of(EAccountType.Sip)),
	/**
	 * Seconds between publish refreshes.
	 */
	PublishRefresh(SettingType.Integer(), EAccSettingGroup.SmsAndPresence, EnumSet.of(EAccountType.Sip)), // SIP, in seconds
	SubscribeRefresh(SettingType.Integer(), EAccSettingGroup.SmsAndPresence, EnumSet.of(EAccountType.Sip)), // SIP, in seconds, subscription
																				// refresh timeout for presence and MWI
	SplitSMS(SettingType.Boolean(), EAccSettingGroup.SmsAndPresence, EnumSet.of(EAccountType.Sip)),

	// *** IMAP Sync **********
	AccountIMAPSyncEnabled(SettingType.Boolean(), EAccSettingGroup.IMAPSync, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),

	// *** REMOTE sync ********
	RemoteSyncSupported(SettingType.Boolean(), EAccSettingGroup.RemoteSync, EnumSet.of(EAccountType.Xmpp)),
	RemoteSyncEnabled(SettingType.Boolean(), EAccSettingGroup.RemoteSync, EnumSet.of(EAccountType.Xmpp)),
	RemoteSyncServer(SettingType.String(), EAccSettingGroup.RemoteSync, EnumSet.of(EAccountType.Xmpp)),
	/**
	 * Plain string type, so it is not stored through the encrypted path used by Password.
	 */
	RemoteSyncPassword(SettingType.String(), EAccSettingGroup.RemoteSync, EnumSet.of(EAccountType.Xmpp)),

	// **** PUSH
	UsePushNotifications(SettingType.Boolean(), EAccSettingGroup.Push, EnumSet.of(EAccountType.Sip)), // Receive incoming calls basing on service
																		// notifications instead of sip registry
	IsPushActive(SettingType.Boolean(), EAccSettingGroup.Push, EnumSet.of(EAccountType.Sip)),
	PushUsesSingleInstance(SettingType.Boolean(), EAccSettingGroup.Push, EnumSet.of(EAccountType.Sip)),
	NatEmulation(SettingType.Boolean(), EAccSettingGroup.Push, EnumSet.of(EAccountType.Sip)),
	SipProxy(SettingType.String(), EAccSettingGroup.Push, EnumSet.of(EAccountType.Sip)), // Domain name or IP of push proxy (PL)
	BriaPushServiceAccepted(SettingType.Boolean(), EAccSettingGroup.Push, EnumSet.of(EAccountType.Sip)),
	/**
	 * The primitive false picks the constructor that takes the immutable flag, not the one with a
	 * default value. This setting therefore has no hardcoded default and is simply mutable.
	 */
	PushAccountCreated(SettingType.Boolean(), EAccSettingGroup.Push, EnumSet.of(EAccountType.Sip), false), // for transport layer to identify if the
																			// account was created by non UI
																			// thread
	PushAccountUUID(SettingType.String(), EAccSettingGroup.Push, EnumSet.of(EAccountType.Sip)),
	/**
	 * As above, the primitive false sets the immutable flag to false and leaves no hardcoded
	 * default; asking for one throws.
	 */
	IsPushRegistrationFailure(SettingType.Boolean(), EAccSettingGroup.Push, EnumSet.of(EAccountType.Sip), false), // use to indicate a
																							// failure in previous push registration
	ServingClusterUrl(SettingType.String(), EAccSettingGroup.Push, EnumSet.of(EAccountType.Sip)),

	// **** PULL

	PullCallEnabled(SettingType.Boolean(), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip)),
	HandOffNumber(SettingType.String(), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip)),
	HandOffMethod(SettingType.String(), EAccSettingGroup.General, EnumSet.of(EAccountType.Sip)),
	// *********************************
	// Genband

	CallDisposition(SettingType.Enum(ECallDispositionMode.class), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	ChairpersonPIN(SettingType.String(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandMobileDn(SettingType.String(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandMobileDnProvisioned(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandMobileDataCallingMode(SettingType.Integer(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandPresenceMode(SettingType.Integer(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandPresenceListUri(SettingType.String(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandIMMessageMode(SettingType.Integer(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	/**
	 * Encrypted string type.
	 */
	GenbandImMessageKey(SettingType.EncryptedString(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	CallNumberDisplayBlocking(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	
	GenbandAccSopiServer(SettingType.String(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnablePersonalAddressBook(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableGlobalDirectorySearch(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableMeetMeConference(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableCallGrabber(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableClickToCall(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableCallBlocking(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnablePushToCell(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccMeetMeConferenceSipUri(SettingType.String(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccMeetMeAccessCode(SettingType.String(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	
	GenbandAccGrabberCSNumber(SettingType.String(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccClidRestrictCode(SettingType.String(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	
	GenbandAccMaxSubscribers(SettingType.Integer(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableSingleStageDialing(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccImrnRealm(SettingType.String(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccWamUrl(SettingType.String(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccCCCDEnable(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	
	GenbandAccEnableWifiCM(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableCMNone(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableCMCS(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableCMVoIP(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableCMPromptMe(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	
	GenbandAccPresentAllInCalls(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccWifiCallingMode(SettingType.Integer(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccIgnoreSopiCertVerify(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccIgnoreWamCertVerify(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccDisableCallTransfer(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	
	GenbandAccGrabCallEnabled(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccGrabCallSipUri(SettingType.String(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnablePresenceWatcher(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccDisableChangeMyStatus(SettingType.Boolean(), EAccSettingGroup.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	

	// **** Xmpp ****
	XmppKeepalive(SettingType.Integer(), EAccSettingGroup.XmppSettings, EnumSet.of(EAccountType.Xmpp)),
	XmppPriority(SettingType.Integer(), EAccSettingGroup.XmppSettings, EnumSet.of(EAccountType.Xmpp)),
	XmppResource(SettingType.String(), EAccSettingGroup.XmppSettings, EnumSet.of(EAccountType.Xmpp)),
	XmppKeepAliveUsePing(SettingType.Boolean(), EAccSettingGroup.XmppSettings, EnumSet.of(EAccountType.Xmpp)),
	AutoAcceptSubscriptionRequests(SettingType.Enum(EAutoAcceptRequestType.class), EAccSettingGroup.XmppSettings, EnumSet.of(EAccountType.Xmpp)),

	// **** Broadworks **
	BwEnterpriseCall(SettingType.Boolean(), EAccSettingGroup.BroadWorksSettings, EnumSet.of(EAccountType.Sip)),
	BwXsp(SettingType.String(), EAccSettingGroup.BroadWorksSettings, EnumSet.of(EAccountType.Sip)),
	BwUserName(SettingType.String(), EAccSettingGroup.BroadWorksSettings, EnumSet.of(EAccountType.Sip)),
	/**
	 * Encrypted string type, matching Password.
	 */
	BwPassword(SettingType.EncryptedString(), EAccSettingGroup.BroadWorksSettings, EnumSet.of(EAccountType.Sip)),


	// **** Dial Plan
	// Please use DialPlans (one setting) instead of the deprecated DialPlan1...N settings
	DialPlans(SettingType.Array(SettingType.AnnotatedClass(DialPlan.class)), EAccSettingGroup.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	/**
	 * Kept only so existing stored values under this key and ordinal can still be read and
	 * migrated.
	 */
	@Deprecated
	DialPlan1(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan2(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan3(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan4(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan5(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan6(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan7(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan8(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.DialPlanSettings, EnumSet.of(EAccountType.Sip)),

	// **** Contact Discovery
	CdDialPlan1(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan2(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan3(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan4(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan5(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan6(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan7(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan8(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())),
			EAccSettingGroup.ContactDiscovery, EnumSet.of(EAccountType.Sip)),

	CdEnabled(SettingType.Boolean(), EAccSettingGroup.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdServiceUrl(SettingType.String(), EAccSettingGroup.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	/**
	 * Stored as a long, not an integer, unlike the other intervals in this enum.
	 */
	CdRefreshTime(SettingType.Long(), EAccSettingGroup.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdPageSize(SettingType.Integer(), EAccSettingGroup.ContactDiscovery, EnumSet.of(EAccountType.Sip)),

	// **** BrandSpecific
	Points(SettingType.String(), EAccSettingGroup.BrandSpecific, EnumSet.of(EAccountType.Sip)),
	IMEISecurityCode(SettingType.String(), EAccSettingGroup.BrandSpecific, EnumSet.of(EAccountType.Sip)),

	// VoiceMail

	MwiSubscription(SettingType.Boolean(), EAccSettingGroup.Voicemail, EnumSet.of(EAccountType.Sip)),

	NewVMCount(SettingType.Integer(), EAccSettingGroup.Voicemail, EnumSet.of(EAccountType.Sip)), // stored values
	SavedVMCount(SettingType.Integer(), EAccSettingGroup.Voicemail, EnumSet.of(EAccountType.Sip)),
	MwiWaitingMsg(SettingType.String(), EAccSettingGroup.Voicemail, EnumSet.of(EAccountType.Sip)),

	// ***********************

	PreferredNetworkInterfaceType(SettingType.Enum(ENetworkInterfaceType.class), EAccSettingGroup.Other, EnumSet.of(EAccountType.Sip)),
	/**
	 * Array of strings, shared by SIP and XMPP accounts.
	 */
	CertPublicKeysRequired(SettingType.Array(SettingType.String()), EAccSettingGroup.Other, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	CertPublicKeysAccepted(SettingType.Array(SettingType.String()), EAccSettingGroup.Other, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	/**
	 * Boolean.FALSE is an object, so this picks the constructor that records a hardcoded default;
	 * the default is false and the setting stays mutable.
	 */
	Hardwired(SettingType.Boolean(), EAccSettingGroup.Other, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp), Boolean.FALSE),

	// ****  Migrated from profiles
	NatTraversalStrategy(SettingType.Enum(ENatTravStrategy.class), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)), //
																														// nat
																														// traversal
																														// strategy
	RPortWifi(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)), // send rport
	RPortMobile(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)), // send rport
	ConnectionReuseWifi(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)), // Connection Reuse
	ConnectionReuseMobile(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)), // Connection Reuse
	UseStunSipWifi(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)), // for SIP
	UseStunSipMobile(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)), // for SIP

	// hidden settings
	UseDnsSrv(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	StunTurnSrv(SettingType.String(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	TurnSrvUsername(SettingType.String(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	/**
	 * Plain string type, like RemoteSyncPassword.
	 */
	TurnSrvPassword(SettingType.String(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),

	// ice
	UseStunWifi(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)), // for Rtp (ICE)
	UseStunMobile(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	UseIceWifi(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	UseIceMobile(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	UseTurnWifi(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	UseTurnMobile(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)), // use turn for relay

	// TCSF or TSM
	UseTsmAcc(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	TsmSrvAcc(SettingType.String(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	TsmTransportAcc(SettingType.Enum(ETsmTransportType.class), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	/**
	 * Like NatTraversalStrategy, its enum type comes from this package without an import.
	 */
	TscfMediaTransportAcc(SettingType.Enum(ETscfSocketTransportType.class), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	TscfMediaRedundancyFactorAcc(SettingType.Integer(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	TscfMediaUseBalancingAcc(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	TscfUseNagleAcc(SettingType.Boolean(), EAccSettingGroup.TraversalSettings, EnumSet.of(EAccountType.Sip)),

	// DNS
	CustomDns1(SettingType.String(), EAccSettingGroup.DNS, EnumSet.of(EAccountType.Sip)),
	CustomDns2(SettingType.String(), EAccSettingGroup.DNS, EnumSet.of(EAccountType.Sip)),
	CustomDns3(SettingType.String(), EAccSettingGroup.DNS, EnumSet.of(EAccountType.Sip)),
	CustomDns4(SettingType.String(), EAccSettingGroup.DNS, EnumSet.of(EAccountType.Sip)),
	;

	/**
	 * Tag under which a failed default lookup is logged before the exception is thrown.
	 */
	private static final String LOG_TAG = "EAccountSetting";

	private SettingType mType;
	private EAccSettingGroup mGroup;
	/**
	 * Each constructor assigns this again, so the initial value here never decides the result.
	 */
	private boolean mImmutable = false;
	/**
	 * True exactly when a default argument was passed to the constructor, even if that argument is
	 * null; this flag, not a null check on the value, decides whether a default exists.
	 */
	private boolean mHasHardcodedDefaultValue = false;

	private Object mHardcodedDefaultValue;
	private EnumSet<EAccountType> mAccountTypes;

	/**
	 * The settings store is versioned by this number; raise it by one whenever a constant is
	 * added, removed or moved, even at the end, so that stored account data can be recognised as
	 * older and migrated.
	 */
	private static final int sAccSettingsVersion = 10;

	// migration should be increased by 1 if there is a change on:
	// removing items
	// adding items (even at end)
	// or changing their order

	public static int getAccSettingsVersion() {
		return sAccSettingsVersion;
	}

	/**
	 * The plain form: mutable, no hardcoded default, so getHardcodedDefaultValue throws for these
	 * settings.
	 */
	EAccSetting(SettingType type, EAccSettingGroup group, EnumSet<EAccountType> accountTypes) {
		mType = type;
		mGroup = group;
		mImmutable = false;
		mHasHardcodedDefaultValue = false;
		mHardcodedDefaultValue = null;
		mAccountTypes = accountTypes;
	}

	/**
	 * Any object argument, including a boxed Boolean, is stored as the hardcoded default, and the
	 * setting is always mutable.
	 */
	EAccSetting(SettingType type, EAccSettingGroup group, EnumSet<EAccountType> accountTypes, Object hardcodedDefaultValue) {
		mType = type;
		mGroup = group;
		mImmutable = false;
		mHasHardcodedDefaultValue = true;
		mHardcodedDefaultValue = hardcodedDefaultValue;
		mAccountTypes = accountTypes;
	}
	
	/**
	 * Chosen only when the fourth argument is a primitive boolean; a boxed Boolean goes to the
	 * Object overload instead and becomes a default value.
	 */
	EAccSetting(SettingType type, EAccSettingGroup group, EnumSet<EAccountType> accountTypes, boolean immutable) {
		mType = type;
		mGroup = group;
		mImmutable = immutable;
		mHasHardcodedDefaultValue = false;
		mHardcodedDefaultValue = null;
		mAccountTypes = accountTypes;
	}

	/**
	 * The only constructor that sets both the immutable flag and a hardcoded default.
	 */
	EAccSetting(SettingType type, EAccSettingGroup group, EnumSet<EAccountType> accountTypes, boolean immutable, Object hardcodedDefaultValue) {
		mType = type;
		mGroup = group;
		mImmutable = immutable;
		mHasHardcodedDefaultValue = true;
		mHardcodedDefaultValue = hardcodedDefaultValue;
		mAccountTypes = accountTypes;
	}

	public SettingType getType() {
		return mType;
	}

	public EAccSettingGroup getGroup() {
		return mGroup;
	}

	/**
	 * Immutable settings are meant to be set by the application and not by the user, as noted on
	 * Nickname.
	 */
	public boolean isImmutable() {
		return mImmutable;
	}
	
	public boolean hasHardcodedDefaultValue() {
		return mHasHardcodedDefaultValue;
	}

	/**
	 * Throws for any setting built without a default argument, so callers must check
	 * hasHardcodedDefaultValue first. A setting that does have one returns it as given, which for
	 * Id is the Integer -1.
	 */
	public Object getHardcodedDefaultValue() {
		if (!mHasHardcodedDefaultValue) {
			String errMsg = "Setting does not have hardcoded default value: " + getName();
			Log.e(LOG_TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		return mHardcodedDefaultValue;
	}

	/**
	 * Same value as name(); this is the second half of the stored key.
	 */
	public String getName() {
		return this.name();
	}

	/**
	 * Stored values are keyed by group name, an underscore and the constant name, so Id is stored
	 * as "General_Id". Renaming a constant or moving it to another group changes its key, and
	 * values saved under the old key are no longer found.
	 */
	public String getSharedPreferenceName() {
		return mGroup.name() + "_" + this.name();
	}

	/**
	 * Matches the setting's own group and any group its group is a subgroup of, so asking for a
	 * parent group also returns the settings of its subgroups.
	 */
	public boolean isInGroup(EAccSettingGroup group) {
		return (group == this.mGroup || this.mGroup.isSubgroupOf(group));
	}
	
	/**
	 * Returns the set held by the constant itself, which every caller shares; changing it changes
	 * the account types of this setting for the whole process.
	 */
	public EnumSet<EAccountType> getAccountTypes() {
		return mAccountTypes;
	}

}
