package com.lanvino.common.controller.settings.core.upgrade.v1;

import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EAutoAcceptRequestType;
import com.lanvino.common.controller.settings.branding.ECallDispositionMode;
import com.lanvino.common.controller.settings.branding.EDialPlanElem;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.controller.settings.branding.EIpVersionType;
import com.lanvino.common.controller.settings.branding.ENatTravStrategy;
import com.lanvino.common.controller.settings.branding.ENetworkInterfaceType;
import com.lanvino.common.controller.settings.branding.EPrackMode;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.branding.ESslTransportType;
import com.lanvino.common.controller.settings.branding.ETscfSocketTransportType;
import com.lanvino.common.controller.settings.branding.ETsmTransportType;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingType_v1;
import com.lanvino.common.util.Log;

import java.util.EnumSet;

/**
 * !!! WARNING !!! DO NOT CHANGE THE ORDER OF ENUMS !!!
 * 
 * Account settings. Each setting belongs to a group; its shared preference name is prefixed with the group name.
 */
public enum EAccSetting_v1 {

	/**
	 * Immutable, with a hardcoded default of -1 used as the value before an id is assigned. This
	 * is the only constant that passes both the immutable flag and a default.
	 */
	Id(SettingType_v1.Integer(), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp), true, Integer.valueOf(-1)),
	/**
	 * Immutable with no hardcoded default; the true selects the immutable-flag constructor.
	 */
	Nickname(SettingType_v1.String(), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp), true), // Unique per application, Users cannot set it
	AccountName(SettingType_v1.String(), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // User defined. No need to be unique
	Enabled(SettingType_v1.Boolean(), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	EnabledBefore(SettingType_v1.Boolean(), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // use to track value of enabled
																						// before
	Type(SettingType_v1.Enum(EAccountType.class), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	/**
	 * Which template this account came from; TemplateName holds its name.
	 */
	TemplateType(SettingType_v1.Enum(EAccTemplateType.class), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	TemplateName(SettingType_v1.String(), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // template name that came from
																							// branding.xml
	IsRegevent(SettingType_v1.Boolean(), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // Support for subscription
																							// refresher (fallback to this subscription after
																							// other refreshers performed)
	SeenRegistered(SettingType_v1.Boolean(), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip), false), // Has the client successfully
																		// registered the account

	// === UserSettings ===========
	DisplayName(SettingType_v1.String(), EAccSettingGroup_v1.UserSettings, EnumSet.of(EAccountType.Sip)), // SIP, name for the display
	UserName(SettingType_v1.String(), EAccSettingGroup_v1.UserSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // To autenticate the user with
																							// proxy or registrar, should be not empty
	Password(SettingType_v1.EncryptedString(), EAccSettingGroup_v1.UserSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // To autenticate the
																									// user with proxy or registrar
	ShowPassword(SettingType_v1.Boolean(), EAccSettingGroup_v1.UserSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),

	// === ServerSettings ===========
	Domain(SettingType_v1.String(), EAccSettingGroup_v1.ServerSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // SIP, domain name of the sip
																										// server
	OutProxy(SettingType_v1.String(), EAccSettingGroup_v1.ServerSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // SIP, domain or IP of the
																										// proxy server, empty by default
	AuthName(SettingType_v1.String(), EAccSettingGroup_v1.ServerSettings, EnumSet.of(EAccountType.Sip)), // SIP, authentication user
	AuthRealm(SettingType_v1.String(), EAccSettingGroup_v1.ServerSettings, EnumSet.of(EAccountType.Sip)), // SIP, authentication realm, use * to auth
																					// with any realm
	AlwaysRouteViaOutboundProxy(SettingType_v1.Boolean(), EAccSettingGroup_v1.ServerSettings, EnumSet.of(EAccountType.Sip)),

	// === CallSettings ===========
	Allow3gCallAcc(SettingType_v1.Boolean(), EAccSettingGroup_v1.CallSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // Enable calls across this
																							// account when on 3g
	AllowVoipCallsAcc(SettingType_v1.Boolean(), EAccSettingGroup_v1.CallSettings, EnumSet.of(EAccountType.Sip)), // Enable calls across this account
																					// when on WiFi
	Disable3gCallAcc(SettingType_v1.Boolean(), EAccSettingGroup_v1.CallSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)), // Disable usaer from
																								// making calls across this account when on
																								// 3g
	DisableVoipCallsAcc(SettingType_v1.Boolean(), EAccSettingGroup_v1.CallSettings, EnumSet.of(EAccountType.Sip)), // Disable usaer from making calls
																						// across this account when on WiFi
	HandleAutoAnswer(SettingType_v1.Boolean(), EAccSettingGroup_v1.CallSettings, EnumSet.of(EAccountType.Sip)),
	UseMethodParamInReferTo(SettingType_v1.Boolean(), EAccSettingGroup_v1.CallSettings, EnumSet.of(EAccountType.Sip)),

	// === AdditionalSettings ===========
	VMNumber(SettingType_v1.String(), EAccSettingGroup_v1.AdditionalSettings, EnumSet.of(EAccountType.Sip)), // SIP, voicemail service number

	// === TraversalSettings ===========
	GlobalIP(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	GlobalIP3G(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	// === MediaTraversalSettings ===========
	MediaPrivateIP(SettingType_v1.Boolean(), EAccSettingGroup_v1.MediaTraversalSettings, EnumSet.of(EAccountType.Sip)), // Send actual private IP to the
																							// remote party in SDP
	MediaPrivateIP3G(SettingType_v1.Boolean(), EAccSettingGroup_v1.MediaTraversalSettings, EnumSet.of(EAccountType.Sip)), // Send actual private IP to the
																							   // remote party in SDP while on 3g n/w
	MediaIce(SettingType_v1.Boolean(), EAccSettingGroup_v1.MediaTraversalSettings, EnumSet.of(EAccountType.Sip)), // Use sdp global IP feature
	MediaIce3G(SettingType_v1.Boolean(), EAccSettingGroup_v1.MediaTraversalSettings, EnumSet.of(EAccountType.Sip)), // Use sdp global IP when on 3g

	AudioFixUIPresentedWifi(SettingType_v1.Boolean(), EAccSettingGroup_v1.MediaTraversalSettings, EnumSet.of(EAccountType.Sip)),
	AudioFixUIPresentedCell(SettingType_v1.Boolean(), EAccSettingGroup_v1.MediaTraversalSettings, EnumSet.of(EAccountType.Sip)),

	// === TransportSettings ===========
	SipTransport(SettingType_v1.Enum(ESipTransportType.class), EAccSettingGroup_v1.TransportSettings, EnumSet.of(EAccountType.Sip)), // UDP, TCP, etc.
	EncryptAudio(SettingType_v1.Enum(EEncryptAudio.class), EAccSettingGroup_v1.TransportSettings, EnumSet.of(EAccountType.Sip)), // SRTP,
																			// SRTP&plaintext,plaintext
																			// or
																			// none,
																			// etc.
	VerifyTlsCert(SettingType_v1.Boolean(), EAccSettingGroup_v1.TransportSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	SSlTransport(SettingType_v1.Enum(ESslTransportType.class), EAccSettingGroup_v1.TransportSettings, EnumSet.of(EAccountType.Sip)),

	// === SipRegistration ===========
	AllowIncomingCalls(SettingType_v1.Boolean(), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)), // no register call to SIP registar
																			// is made
	SingleReg(SettingType_v1.Boolean(), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)), // SIP, set false for single-context-based
																// registration
	ConnReuse(SettingType_v1.Boolean(), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)), // use connection-oriented context reuse
	UseInstanceId(SettingType_v1.Boolean(), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)), // Append instance-id parameter to the
																				// URI in the Contact header
	UseRinstance(SettingType_v1.Boolean(), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)), // Append random SIP instance value to the
																			// Contact header
	RegInterval(SettingType_v1.Integer(), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)), // in seconds
	RegIntervalMobile(SettingType_v1.Integer(), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)), // in seconds
	/**
	 * Seconds to wait before refreshing the registration.
	 */
	RegDelayBeforeRefresh(SettingType_v1.Integer(), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)), // in seconds, for SIP software
																				// i.e.
																				// Asterisk sip.conf setting
																				// qualifyfreq
	RegDelayBeforeRefreshMobile(SettingType_v1.Integer(), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)), // in seconds, for SIP
																									// software i.e. Asterisk sip.conf
																									// setting qualifyfreq

	PassiveSessionTimer(SettingType_v1.Boolean(), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)),
	EnableIMS(SettingType_v1.Boolean(), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)),
	EnablePRACK(SettingType_v1.Boolean(), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)),
	PrackMode(SettingType_v1.Enum(EPrackMode.class), EAccSettingGroup_v1.SipRegistration, EnumSet.of(EAccountType.Sip)),
	/**
	 * A list of string key/value pairs; an empty list means no capabilities are sent.
	 */
	CapabilityList(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.String(), SettingType_v1.String())), EAccSettingGroup_v1.SipRegistration,
			EnumSet.of(EAccountType.Sip)),

	// === UriFormat ===============
	TelUri(SettingType_v1.Boolean(), EAccSettingGroup_v1.UriFormat, EnumSet.of(EAccountType.Sip)), // Uses tel: uri scheme if checked
	StripForeignDomain(SettingType_v1.Boolean(), EAccSettingGroup_v1.UriFormat, EnumSet.of(EAccountType.Sip)), // Uri: Use only username part of
																							// remotePartyUri

	// === KeepAlive ===========
	KeepAliveWifi(SettingType_v1.Integer(), EAccSettingGroup_v1.KeepAlive, EnumSet.of(EAccountType.Sip)), // keepalive 0 means no keepalive
	KeepAlive3G(SettingType_v1.Integer(), EAccSettingGroup_v1.KeepAlive, EnumSet.of(EAccountType.Sip)), // keepalive 0 means no keepalive

	// === DtmfSettings ===========
	DtmfType(SettingType_v1.Enum(EDtmfType.class), EAccSettingGroup_v1.DtmfSettings, EnumSet.of(EAccountType.Sip)), // Inband, RFC 2833, SIP INFO (PL),
																		// AVP (PL)
	AlsoSendInband(SettingType_v1.Boolean(), EAccSettingGroup_v1.DtmfSettings, EnumSet.of(EAccountType.Sip)),

	// === TransportSettings ===========
	IpVersionTypeWifi(SettingType_v1.Enum(EIpVersionType.class), EAccSettingGroup_v1.TransportSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	IpVersionTypeMobile(SettingType_v1.Enum(EIpVersionType.class), EAccSettingGroup_v1.TransportSettings, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	EnableNat64SupportWifi(SettingType_v1.Boolean(), EAccSettingGroup_v1.TransportSettings, EnumSet.of(EAccountType.Sip)),
	EnableNat64SupportMobile(SettingType_v1.Boolean(), EAccSettingGroup_v1.TransportSettings, EnumSet.of(EAccountType.Sip)),

	// === VideoCalls ===========
	VideoEnabled(SettingType_v1.Boolean(), EAccSettingGroup_v1.VideoCalls, EnumSet.of(EAccountType.Sip)),
	AlwaysOfferVideo(SettingType_v1.Boolean(), EAccSettingGroup_v1.VideoCalls, EnumSet.of(EAccountType.Sip)),
	AutoSendVideo(SettingType_v1.Boolean(), EAccSettingGroup_v1.VideoCalls, EnumSet.of(EAccountType.Sip)),
	AutoSpeakerOn(SettingType_v1.Boolean(), EAccSettingGroup_v1.VideoCalls, EnumSet.of(EAccountType.Sip)),

	// === SMS PRESENCE ======
	IsIMPresence(SettingType_v1.Boolean(), EAccSettingGroup_v1.SmsAndPresence, EnumSet.of(EAccountType.Sip)), // Is this account used for instant
																		// message and presence
	IsSMS(SettingType_v1.Boolean(), EAccSettingGroup_v1.SmsAndPresence, EnumSet.of(EAccountType.Sip)), // Is used for SMS
	IsPresenceAgent(SettingType_v1.Boolean(), EAccSettingGroup_v1.SmsAndPresence, EnumSet.of(EAccountType.Sip)),
	PresencePublish(SettingType_v1.Boolean(), EAccSettingGroup_v1.SmsAndPresence, EnumSet.of(EAccountType.Sip)),
	/**
	 * Seconds between publish refreshes.
	 */
	PublishRefresh(SettingType_v1.Integer(), EAccSettingGroup_v1.SmsAndPresence, EnumSet.of(EAccountType.Sip)), // SIP, in seconds
	SubscribeRefresh(SettingType_v1.Integer(), EAccSettingGroup_v1.SmsAndPresence, EnumSet.of(EAccountType.Sip)), // SIP, in seconds, subscription
																				// refresh timeout for presence and MWI
	SplitSMS(SettingType_v1.Boolean(), EAccSettingGroup_v1.SmsAndPresence, EnumSet.of(EAccountType.Sip)),

	// *** IMAP Sync **********
	AccountIMAPSyncEnabled(SettingType_v1.Boolean(), EAccSettingGroup_v1.IMAPSync, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),

	// *** REMOTE sync ********
	RemoteSyncSupported(SettingType_v1.Boolean(), EAccSettingGroup_v1.RemoteSync, EnumSet.of(EAccountType.Xmpp)),
	RemoteSyncEnabled(SettingType_v1.Boolean(), EAccSettingGroup_v1.RemoteSync, EnumSet.of(EAccountType.Xmpp)),
	RemoteSyncServer(SettingType_v1.String(), EAccSettingGroup_v1.RemoteSync, EnumSet.of(EAccountType.Xmpp)),
	/**
	 * Plain string type, so it is not stored through the encrypted path used by Password.
	 */
	RemoteSyncPassword(SettingType_v1.String(), EAccSettingGroup_v1.RemoteSync, EnumSet.of(EAccountType.Xmpp)),

	// **** PUSH
	UsePushNotifications(SettingType_v1.Boolean(), EAccSettingGroup_v1.Push, EnumSet.of(EAccountType.Sip)), // Receive incoming calls basing on service
																		// notifications instead of sip registry
	IsPushActive(SettingType_v1.Boolean(), EAccSettingGroup_v1.Push, EnumSet.of(EAccountType.Sip)),
	PushUsesSingleInstance(SettingType_v1.Boolean(), EAccSettingGroup_v1.Push, EnumSet.of(EAccountType.Sip)),
	NatEmulation(SettingType_v1.Boolean(), EAccSettingGroup_v1.Push, EnumSet.of(EAccountType.Sip)),
	SipProxy(SettingType_v1.String(), EAccSettingGroup_v1.Push, EnumSet.of(EAccountType.Sip)), // Domain name or IP of push proxy (PL)
	BriaPushServiceAccepted(SettingType_v1.Boolean(), EAccSettingGroup_v1.Push, EnumSet.of(EAccountType.Sip)),
	/**
	 * The primitive false picks the constructor that takes the immutable flag, not the one with a
	 * default value. This setting therefore has no hardcoded default and is simply mutable.
	 */
	PushAccountCreated(SettingType_v1.Boolean(), EAccSettingGroup_v1.Push, EnumSet.of(EAccountType.Sip), false), // for transport layer to identify if the
																			// account was created by non UI
																			// thread
	PushAccountUUID(SettingType_v1.String(), EAccSettingGroup_v1.Push, EnumSet.of(EAccountType.Sip)),
	/**
	 * As above, the primitive false sets the immutable flag to false and leaves no hardcoded
	 * default; asking for one throws.
	 */
	IsPushRegistrationFailure(SettingType_v1.Boolean(), EAccSettingGroup_v1.Push, EnumSet.of(EAccountType.Sip), false), // use to indicate a
																							// failure in previous push registration
	ServingClusterUrl(SettingType_v1.String(), EAccSettingGroup_v1.Push, EnumSet.of(EAccountType.Sip)),

	// **** PULL

	PullCallEnabled(SettingType_v1.Boolean(), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip)),
	HandOffNumber(SettingType_v1.String(), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip)),
	HandOffMethod(SettingType_v1.String(), EAccSettingGroup_v1.General, EnumSet.of(EAccountType.Sip)),
	// *********************************
	// Genband

	CallDisposition(SettingType_v1.Enum(ECallDispositionMode.class), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	ChairpersonPIN(SettingType_v1.String(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandMobileDn(SettingType_v1.String(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandMobileDnProvisioned(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandMobileDataCallingMode(SettingType_v1.Integer(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandPresenceMode(SettingType_v1.Integer(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandPresenceListUri(SettingType_v1.String(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandIMMessageMode(SettingType_v1.Integer(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	/**
	 * Encrypted string type.
	 */
	GenbandImMessageKey(SettingType_v1.EncryptedString(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	CallNumberDisplayBlocking(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	
	GenbandAccSopiServer(SettingType_v1.String(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnablePersonalAddressBook(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableGlobalDirectorySearch(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableMeetMeConference(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableCallGrabber(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableClickToCall(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableCallBlocking(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnablePushToCell(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccMeetMeConferenceSipUri(SettingType_v1.String(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccMeetMeAccessCode(SettingType_v1.String(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	
	GenbandAccGrabberCSNumber(SettingType_v1.String(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccClidRestrictCode(SettingType_v1.String(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	
	GenbandAccMaxSubscribers(SettingType_v1.Integer(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableSingleStageDialing(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccImrnRealm(SettingType_v1.String(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccWamUrl(SettingType_v1.String(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccCCCDEnable(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	
	GenbandAccEnableWifiCM(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableCMNone(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableCMCS(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableCMVoIP(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnableCMPromptMe(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	
	GenbandAccPresentAllInCalls(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccWifiCallingMode(SettingType_v1.Integer(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccIgnoreSopiCertVerify(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccIgnoreWamCertVerify(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccDisableCallTransfer(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	
	GenbandAccGrabCallEnabled(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccGrabCallSipUri(SettingType_v1.String(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccEnablePresenceWatcher(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	GenbandAccDisableChangeMyStatus(SettingType_v1.Boolean(), EAccSettingGroup_v1.GenbandSpecific, EnumSet.of(EAccountType.Sip)),
	

	// **** Xmpp ****
	XmppKeepalive(SettingType_v1.Integer(), EAccSettingGroup_v1.XmppSettings, EnumSet.of(EAccountType.Xmpp)),
	XmppPriority(SettingType_v1.Integer(), EAccSettingGroup_v1.XmppSettings, EnumSet.of(EAccountType.Xmpp)),
	XmppResource(SettingType_v1.String(), EAccSettingGroup_v1.XmppSettings, EnumSet.of(EAccountType.Xmpp)),
	XmppKeepAliveUsePing(SettingType_v1.Boolean(), EAccSettingGroup_v1.XmppSettings, EnumSet.of(EAccountType.Xmpp)),
	AutoAcceptSubscriptionRequests(SettingType_v1.Enum(EAutoAcceptRequestType.class), EAccSettingGroup_v1.XmppSettings, EnumSet.of(EAccountType.Xmpp)),

	// **** Broadworks **
	BwEnterpriseCall(SettingType_v1.Boolean(), EAccSettingGroup_v1.BroadWorksSettings, EnumSet.of(EAccountType.Sip)),
	BwXsp(SettingType_v1.String(), EAccSettingGroup_v1.BroadWorksSettings, EnumSet.of(EAccountType.Sip)),
	BwUserName(SettingType_v1.String(), EAccSettingGroup_v1.BroadWorksSettings, EnumSet.of(EAccountType.Sip)),
	/**
	 * Encrypted string type, matching Password.
	 */
	BwPassword(SettingType_v1.EncryptedString(), EAccSettingGroup_v1.BroadWorksSettings, EnumSet.of(EAccountType.Sip)),


	// **** Dial Plan
	// Please use DialPlans (one setting) instead of the deprecated DialPlan1...N settings
	DialPlans(SettingType_v1.Array(SettingType_v1.AnnotatedClass(DialPlan.class)), EAccSettingGroup_v1.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	/**
	 * Kept only so existing stored values under this key and ordinal can still be read and
	 * migrated.
	 */
	@Deprecated
	DialPlan1(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan2(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan3(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan4(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan5(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan6(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan7(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.DialPlanSettings, EnumSet.of(EAccountType.Sip)),
	@Deprecated
	DialPlan8(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.DialPlanSettings, EnumSet.of(EAccountType.Sip)),

	// **** Contact Discovery
	CdDialPlan1(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan2(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan3(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan4(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan5(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan6(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan7(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdDialPlan8(SettingType_v1.Array(SettingType_v1.KeyValuePair(SettingType_v1.Enum(EDialPlanElem.class), SettingType_v1.String())),
			EAccSettingGroup_v1.ContactDiscovery, EnumSet.of(EAccountType.Sip)),

	CdEnabled(SettingType_v1.Boolean(), EAccSettingGroup_v1.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdServiceUrl(SettingType_v1.String(), EAccSettingGroup_v1.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	/**
	 * Stored as a long, not an integer, unlike the other intervals in this enum.
	 */
	CdRefreshTime(SettingType_v1.Long(), EAccSettingGroup_v1.ContactDiscovery, EnumSet.of(EAccountType.Sip)),
	CdPageSize(SettingType_v1.Integer(), EAccSettingGroup_v1.ContactDiscovery, EnumSet.of(EAccountType.Sip)),

	// **** BrandSpecific
	Points(SettingType_v1.String(), EAccSettingGroup_v1.BrandSpecific, EnumSet.of(EAccountType.Sip)),
	IMEISecurityCode(SettingType_v1.String(), EAccSettingGroup_v1.BrandSpecific, EnumSet.of(EAccountType.Sip)),

	// VoiceMail

	MwiSubscription(SettingType_v1.Boolean(), EAccSettingGroup_v1.Voicemail, EnumSet.of(EAccountType.Sip)),

	NewVMCount(SettingType_v1.Integer(), EAccSettingGroup_v1.Voicemail, EnumSet.of(EAccountType.Sip)), // stored values
	SavedVMCount(SettingType_v1.Integer(), EAccSettingGroup_v1.Voicemail, EnumSet.of(EAccountType.Sip)),
	MwiWaitingMsg(SettingType_v1.String(), EAccSettingGroup_v1.Voicemail, EnumSet.of(EAccountType.Sip)),

	// ***********************

	PreferredNetworkInterfaceType(SettingType_v1.Enum(ENetworkInterfaceType.class), EAccSettingGroup_v1.Other, EnumSet.of(EAccountType.Sip)),
	/**
	 * Array of strings, shared by SIP and XMPP accounts.
	 */
	CertPublicKeysRequired(SettingType_v1.Array(SettingType_v1.String()), EAccSettingGroup_v1.Other, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	CertPublicKeysAccepted(SettingType_v1.Array(SettingType_v1.String()), EAccSettingGroup_v1.Other, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
	/**
	 * Boolean.FALSE is an object, so this picks the constructor that records a hardcoded default;
	 * the default is false and the setting stays mutable.
	 */
	Hardwired(SettingType_v1.Boolean(), EAccSettingGroup_v1.Other, EnumSet.of(EAccountType.Sip, EAccountType.Xmpp), Boolean.FALSE),

	// ****  Migrated from profiles
	NatTraversalStrategy(SettingType_v1.Enum(ENatTravStrategy.class), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)), //
																														// nat
																														// traversal
																														// strategy
	RPortWifi(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)), // send rport
	RPortMobile(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)), // send rport
	ConnectionReuseWifi(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)), // Connection Reuse
	ConnectionReuseMobile(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)), // Connection Reuse
	UseStunSipWifi(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)), // for SIP
	UseStunSipMobile(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)), // for SIP

	// hidden settings
	UseDnsSrv(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	StunTurnSrv(SettingType_v1.String(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	TurnSrvUsername(SettingType_v1.String(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	/**
	 * Plain string type, like RemoteSyncPassword.
	 */
	TurnSrvPassword(SettingType_v1.String(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),

	// ice
	UseStunWifi(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)), // for Rtp (ICE)
	UseStunMobile(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	UseIceWifi(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	UseIceMobile(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	UseTurnWifi(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	UseTurnMobile(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)), // use turn for relay

	// TCSF or TSM
	UseTsmAcc(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	TsmSrvAcc(SettingType_v1.String(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	TsmTransportAcc(SettingType_v1.Enum(ETsmTransportType.class), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	/**
	 * Like NatTraversalStrategy, its enum type comes from this package without an import.
	 */
	TscfMediaTransportAcc(SettingType_v1.Enum(ETscfSocketTransportType.class), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	TscfMediaRedundancyFactorAcc(SettingType_v1.Integer(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	TscfMediaUseBalancingAcc(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),
	TscfUseNagleAcc(SettingType_v1.Boolean(), EAccSettingGroup_v1.TraversalSettings, EnumSet.of(EAccountType.Sip)),

	// DNS
	CustomDns1(SettingType_v1.String(), EAccSettingGroup_v1.DNS, EnumSet.of(EAccountType.Sip)),
	CustomDns2(SettingType_v1.String(), EAccSettingGroup_v1.DNS, EnumSet.of(EAccountType.Sip)),
	CustomDns3(SettingType_v1.String(), EAccSettingGroup_v1.DNS, EnumSet.of(EAccountType.Sip)),
	CustomDns4(SettingType_v1.String(), EAccSettingGroup_v1.DNS, EnumSet.of(EAccountType.Sip)),
	;

	/**
	 * Tag under which a failed default lookup is logged before the exception is thrown.
	 */
	private static final String LOG_TAG = "EAccountSetting";

	private SettingType_v1 mType;
	private EAccSettingGroup_v1 mGroup;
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
	EAccSetting_v1(SettingType_v1 type, EAccSettingGroup_v1 group, EnumSet<EAccountType> accountTypes) {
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
	EAccSetting_v1(SettingType_v1 type, EAccSettingGroup_v1 group, EnumSet<EAccountType> accountTypes, Object hardcodedDefaultValue) {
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
	EAccSetting_v1(SettingType_v1 type, EAccSettingGroup_v1 group, EnumSet<EAccountType> accountTypes, boolean immutable) {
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
	EAccSetting_v1(SettingType_v1 type, EAccSettingGroup_v1 group, EnumSet<EAccountType> accountTypes, boolean immutable, Object hardcodedDefaultValue) {
		mType = type;
		mGroup = group;
		mImmutable = immutable;
		mHasHardcodedDefaultValue = true;
		mHardcodedDefaultValue = hardcodedDefaultValue;
		mAccountTypes = accountTypes;
	}

	public SettingType_v1 getType() {
		return mType;
	}

	public EAccSettingGroup_v1 getGroup() {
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
	public boolean isInGroup(EAccSettingGroup_v1 group) {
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
