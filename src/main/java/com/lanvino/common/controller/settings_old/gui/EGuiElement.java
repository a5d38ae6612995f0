/*
 * Describes a fixed tree of settings-screen elements. Each constant records an element type, an
 * optional parent constant and an optional setting key (an EAccSetting, an ESetting or null), and
 * its constructor appends it to its parent's child list, so the whole tree exists once the
 * constants are built. A static block then indexes every constant by name and by type. The static
 * helpers read those indexes: getValue finds one element by name, getByType collects elements of
 * chosen types, and getGlobalRoots and getAccountRoots pick out the parentless setting elements
 * from which a screen is walked down through getChildren. A constant can only name a parent
 * declared above it, so declaration order fixes both the tree and the order of every list built
 * here.
 */
package com.lanvino.common.controller.settings_old.gui;

import com.lanvino.common.controller.settings_old.EAccSetting;
import com.lanvino.common.controller.settings_old.ESetting;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values of this enum simulate Gui Element's hierarchy and type.
 */
public enum EGuiElement implements IGuiElement {

    // Built-in elements
    Accounts(EGuiElementType.GenericElement),
    /**
     * Generic elements take only a type, so getParent and getSetting return null for them. Neither
     * getGlobalRoots nor getAccountRoots ever returns them, because those methods only look at
     * setting and setting-group types.
     */
    PremiumFeatures(EGuiElementType.GenericElement),
    Help(EGuiElementType.GenericElement),
    AddAccountButton(EGuiElementType.GenericElement),

    // Account setting groups
    RootAccountPrefScreen(EGuiElementType.AccountSettingGroup),
    /**
     * RootAccountPrefScreen, just above, is the only account group with no parent. Each group here
     * names its parent, and the constructor appends it to that parent's child list in declaration
     * order. RootAccountPrefScreen's children therefore begin UserDetails, VoiceMailCateg,
     * AccountExtras, RemoteSyncCateg, followed by Nickname and the other settings that name it.
     */
    UserDetails(EGuiElementType.AccountSettingGroup, RootAccountPrefScreen),
    VoiceMailCateg(EGuiElementType.AccountSettingGroup, RootAccountPrefScreen),
    AccountExtras(EGuiElementType.AccountSettingGroup, RootAccountPrefScreen),
    /**
     * Groups nest to any depth. AccountAdvanced hangs under AccountExtras, and AccountAdditional
     * under AccountAdvanced, so OutProxy further down is reached as RootAccountPrefScreen,
     * AccountExtras, AccountAdvanced, AccountAdditional, OutProxy.
     */
    AccountAdvanced(EGuiElementType.AccountSettingGroup, AccountExtras),
    AccountAdditional(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    IpVersionTypeCateg(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    DtmfTypeCateg(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    TravStrategy(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    MediaTravStrategy(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    TransportSecurity(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    SipRegistration(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    UriFormat(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    UdpKeepAlive(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    XmppKeepAlive(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    TLSCertCategAcc(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    AccountSpecificFeaturesScreen(EGuiElementType.AccountSettingGroup, AccountExtras),
    VideoCallsCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
    ImAndPresenceCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
    ClientCallControlCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
    MeetMeConf(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
    SmsMessagingCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
    AccountIMAPSyncCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
    RemoteSyncCateg(EGuiElementType.AccountSettingGroup, RootAccountPrefScreen),
    PstNumberScreen(EGuiElementType.AccountSettingGroup,AccountExtras),
    MobileDataNetworkCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
    WifiDataNetworkCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
    SipMiscellaneousAccCateg(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    CallNumberDispBlockingCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
    ReachabilityCateg(EGuiElementType.AccountSettingGroup, AccountSpecificFeaturesScreen),
    NatTravStrategyCateg(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    /**
     * NatTravStrategyScreen sits under NatTravStrategyCateg, which sits under AccountAdvanced, and
     * the next groups name NatTravStrategyScreen. Every parent must be declared above the
     * constants that refer to it: naming a later enum constant by its simple name in an earlier
     * constant's arguments is an illegal forward reference and does not compile.
     */
    NatTravStrategyScreen(EGuiElementType.AccountSettingGroup, NatTravStrategyCateg),
    SipNetworkTravCateg(EGuiElementType.AccountSettingGroup, NatTravStrategyScreen),
    StunTurnCateg(EGuiElementType.AccountSettingGroup, NatTravStrategyScreen),
    MediaNetworkTravCateg(EGuiElementType.AccountSettingGroup, NatTravStrategyScreen),
    DnsCategory(EGuiElementType.AccountSettingGroup, AccountAdvanced),
    /**
     * DnsCategory, DnsScreen and DnsCategoryDesc form a chain, and the four Dns settings further
     * down attach to DnsCategoryDesc. From Dns1, six getParent calls lead up to
     * RootAccountPrefScreen, and the seventh returns null.
     */
    DnsScreen(EGuiElementType.AccountSettingGroup,DnsCategory),
    DnsCategoryDesc(EGuiElementType.AccountSettingGroup, DnsScreen),
    TsmCategAcc(EGuiElementType.AccountSettingGroup, NatTravStrategyScreen),

    // Account settings
    Nickname(EGuiElementType.AccountSetting, RootAccountPrefScreen, EAccSetting.AccountName),
    /**
     * Account settings pass an EAccSetting as the third value; it is kept in mSetting and returned
     * by getSetting. Element names and key names differ in several entries, for example Nickname
     * carries EAccSetting.AccountName. The link from element to key is therefore only available
     * through getSetting, not by comparing names.
     */
    DisplayName(EGuiElementType.AccountSetting, UserDetails, EAccSetting.DisplayName),
    UserName(EGuiElementType.AccountSetting, UserDetails, EAccSetting.UserName),
    Password(EGuiElementType.AccountSetting, UserDetails, EAccSetting.Password),
    ShowPassword(EGuiElementType.AccountSetting, UserDetails, EAccSetting.ShowPassword),
    Domain(EGuiElementType.AccountSetting, UserDetails, EAccSetting.Domain),
    VMNumber(EGuiElementType.AccountSetting, VoiceMailCateg, EAccSetting.VMNumber),
    OutProxy(EGuiElementType.AccountSetting, AccountAdditional, EAccSetting.OutProxy),
    AuthName(EGuiElementType.AccountSetting, AccountAdditional, EAccSetting.AuthName),
    GlobalIP(EGuiElementType.AccountSetting, TravStrategy, EAccSetting.GlobalIP),
    GlobalIP3G(EGuiElementType.AccountSetting, TravStrategy, EAccSetting.GlobalIP3G),
    MediaPrivateIP(EGuiElementType.AccountSetting, MediaTravStrategy, EAccSetting.MediaPrivateIP),
    MediaPrivateIP3G(EGuiElementType.AccountSetting, MediaTravStrategy, EAccSetting.MediaPrivateIP3G),
    MediaIce(EGuiElementType.AccountSetting, MediaTravStrategy, EAccSetting.MediaIce),
    MediaIce3G(EGuiElementType.AccountSetting, MediaTravStrategy, EAccSetting.MediaIce3G),
    SipTransport(EGuiElementType.AccountSetting, TransportSecurity, EAccSetting.SipTransport),
    EncryptAudio(EGuiElementType.AccountSetting, TransportSecurity, EAccSetting.EncryptAudio),
    VerifyTLSCertAcc(EGuiElementType.AccountSetting, TLSCertCategAcc, EAccSetting.VerifyTlsCert),
    AllowIncomingCalls(EGuiElementType.AccountSetting, SipRegistration, EAccSetting.AllowIncomingCalls),
    SingleReg(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccSetting.SingleReg),
    EnableIMS(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccSetting.EnableIMS),
    ConnReuse(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccSetting.ConnReuse),
    PassiveSessionTimer(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccSetting.PassiveSessionTimer),
    EnablePRACK(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccSetting.EnablePRACK),
    HandleAutoAnswer(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccSetting.HandleAutoAnswer),
    EnableNat64SupportWifi(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccSetting.EnableNat64SupportWifi),
    EnableNat64SupportMobile(EGuiElementType.AccountSetting, SipMiscellaneousAccCateg, EAccSetting.EnableNat64SupportMobile),
    RegInterval(EGuiElementType.AccountSetting, SipRegistration, EAccSetting.RegInterval),
    RegIntervalMobile(EGuiElementType.AccountSetting, SipRegistration, EAccSetting.RegIntervalMobile),
    TelUri(EGuiElementType.AccountSetting, UriFormat, EAccSetting.TelUri),
    StripForeignDomain(EGuiElementType.AccountSetting, UriFormat, EAccSetting.StripForeignDomain),
    Dtmf(EGuiElementType.AccountSetting, DtmfTypeCateg, EAccSetting.DtmfType),
    IpVersionTypeWifi(EGuiElementType.AccountSetting, IpVersionTypeCateg, EAccSetting.IpVersionTypeWifi),
    IpVersionTypeMobile(EGuiElementType.AccountSetting, IpVersionTypeCateg, EAccSetting.IpVersionTypeMobile),
    UdpKeepaliveWifi(EGuiElementType.AccountSetting, UdpKeepAlive, EAccSetting.KeepAliveWifi),
    UdpKeepalive3G(EGuiElementType.AccountSetting, UdpKeepAlive, EAccSetting.KeepAlive3G),
    AccVideoEnabled(EGuiElementType.AccountSetting, VideoCallsCateg, EAccSetting.VideoEnabled),
    AlwaysOfferVideo(EGuiElementType.AccountSetting, VideoCallsCateg, EAccSetting.AlwaysOfferVideo),
    AutoSendVideo(EGuiElementType.AccountSetting, VideoCallsCateg, EAccSetting.AutoSendVideo),
    AutoSpeakerOn(EGuiElementType.AccountSetting, VideoCallsCateg, EAccSetting.AutoSpeakerOn),
    AccountIMPres(EGuiElementType.AccountSetting, ImAndPresenceCateg, EAccSetting.IsIMPresence),
    PresAgent(EGuiElementType.AccountSetting, ImAndPresenceCateg, EAccSetting.IsPresenceAgent),
    PublishRefresh(EGuiElementType.AccountSetting, ImAndPresenceCateg, EAccSetting.PublishRefresh),
    SubscribeRefresh(EGuiElementType.AccountSetting, ImAndPresenceCateg, EAccSetting.SubscribeRefresh),
    PresenceMode(EGuiElementType.AccountSetting, ImAndPresenceCateg, EAccSetting.GenbandPresenceMode),
    AccountSMS(EGuiElementType.AccountSetting, SmsMessagingCateg, EAccSetting.IsSMS),
    SplitSMS(EGuiElementType.AccountSetting, SmsMessagingCateg, EAccSetting.SplitSMS),
    AccountIMAPSyncEnabled(EGuiElementType.AccountSetting, AccountIMAPSyncCateg, EAccSetting.AccountIMAPSyncEnabled),
    CallDisposition(EGuiElementType.AccountSetting, ClientCallControlCateg, EAccSetting.CallDisposition),
    ChairmanPin(EGuiElementType.AccountSetting, MeetMeConf, EAccSetting.ChairpersonPIN),
    XmppResource(EGuiElementType.AccountSetting, XmppKeepAlive, EAccSetting.XmppResource),
    XmppPriority(EGuiElementType.AccountSetting, XmppKeepAlive, EAccSetting.XmppPriority),
    XmppKeepalive(EGuiElementType.AccountSetting, XmppKeepAlive, EAccSetting.XmppKeepalive),
    XmppKeepAliveUsePing(EGuiElementType.AccountSetting, XmppKeepAlive, EAccSetting.XmppKeepAliveUsePing),
    RemoteSyncEnabled(EGuiElementType.AccountSetting, RemoteSyncCateg, EAccSetting.RemoteSyncEnabled),
    RemoteSyncServer(EGuiElementType.AccountSetting, RemoteSyncCateg, EAccSetting.RemoteSyncServer),
    RemoteSyncPassword(EGuiElementType.AccountSetting, RemoteSyncCateg, EAccSetting.RemoteSyncPassword),
    /**
     * DialPlanRules is typed AccountSettingGroup yet still carries an EAccSetting.
     * getByType(AccountSettingGroup) returns it together with the groups, and isGroup answers as
     * that type does, while getSetting on it is not null.
     */
    DialPlanRules(EGuiElementType.AccountSettingGroup, PstNumberScreen, EAccSetting.DialPlans),
    Disable3gCallsAcc(EGuiElementType.AccountSetting, MobileDataNetworkCateg, EAccSetting.Disable3gCallAcc),
    DisableVoipCallsAcc(EGuiElementType.AccountSetting, MobileDataNetworkCateg, EAccSetting.DisableVoipCallsAcc),
    MobileDN(EGuiElementType.AccountSetting, MobileDataNetworkCateg, EAccSetting.GenbandMobileDn),
    MobileDataCallingMode(EGuiElementType.AccountSetting, MobileDataNetworkCateg, EAccSetting.GenbandMobileDataCallingMode),
    WifiCallingMode(EGuiElementType.AccountSetting, WifiDataNetworkCateg, EAccSetting.GenbandAccWifiCallingMode),
    CallBlockingEnable(EGuiElementType.AccountSetting, CallNumberDispBlockingCateg, EAccSetting.CallNumberDisplayBlocking),
    UsePushNotifications(EGuiElementType.AccountSetting, ReachabilityCateg, EAccSetting.UsePushNotifications),
    PushUsesSingleInstance(EGuiElementType.AccountSetting, ReachabilityCateg, EAccSetting.PushUsesSingleInstance),
    NatEmulation(EGuiElementType.AccountSetting, ReachabilityCateg, EAccSetting.NatEmulation),
    SipProxy(EGuiElementType.AccountSetting, ReachabilityCateg, EAccSetting.SipProxy),
    PreferredNetworkInterface(EGuiElementType.AccountSetting, NatTravStrategyCateg, EAccSetting.PreferredNetworkInterfaceType),
    NatTravStrategy(EGuiElementType.AccountSetting, NatTravStrategyScreen, EAccSetting.NatTraversalStrategy),
    RPortWifi(EGuiElementType.AccountSetting, SipNetworkTravCateg, EAccSetting.RPortWifi),
    RPortMobile(EGuiElementType.AccountSetting, SipNetworkTravCateg, EAccSetting.RPortMobile),
    ConnReuseWifi(EGuiElementType.AccountSetting, SipNetworkTravCateg, EAccSetting.ConnectionReuseWifi),
    ConnReuseMobile(EGuiElementType.AccountSetting, SipNetworkTravCateg, EAccSetting.ConnectionReuseMobile),
    UseStunSipWifi(EGuiElementType.AccountSetting, SipNetworkTravCateg, EAccSetting.UseStunSipWifi),
    UseStunSipMobile(EGuiElementType.AccountSetting, SipNetworkTravCateg, EAccSetting.UseStunSipMobile),
    StunTurnServ(EGuiElementType.AccountSetting, StunTurnCateg, EAccSetting.StunTurnSrv),
    StunTurnUsername(EGuiElementType.AccountSetting, StunTurnCateg, EAccSetting.TurnSrvUsername),
    StunTurnPassword(EGuiElementType.AccountSetting, StunTurnCateg, EAccSetting.TurnSrvPassword),
    UseDns(EGuiElementType.AccountSetting, StunTurnCateg, EAccSetting.UseDnsSrv),
    UseStunWifi(EGuiElementType.AccountSetting, MediaNetworkTravCateg, EAccSetting.UseStunWifi),
    UseStunMobile(EGuiElementType.AccountSetting, MediaNetworkTravCateg, EAccSetting.UseStunMobile),
    UseIceWifi(EGuiElementType.AccountSetting, MediaNetworkTravCateg, EAccSetting.UseIceWifi),
    UseIceMobile(EGuiElementType.AccountSetting, MediaNetworkTravCateg, EAccSetting.UseIceMobile),
    UseTurnWifi(EGuiElementType.AccountSetting, MediaNetworkTravCateg, EAccSetting.UseTurnWifi),
    UseTurnMobile(EGuiElementType.AccountSetting, MediaNetworkTravCateg, EAccSetting.UseTurnMobile),
    Dns1(EGuiElementType.AccountSetting, DnsCategoryDesc, EAccSetting.CustomDns1),
    Dns2(EGuiElementType.AccountSetting, DnsCategoryDesc, EAccSetting.CustomDns2),
    Dns3(EGuiElementType.AccountSetting, DnsCategoryDesc, EAccSetting.CustomDns3),
    Dns4(EGuiElementType.AccountSetting, DnsCategoryDesc, EAccSetting.CustomDns4),
    TsmSrvAcc(EGuiElementType.AccountSetting, TsmCategAcc, EAccSetting.TsmSrvAcc),
    TsmTransportAcc(EGuiElementType.AccountSetting, TsmCategAcc, EAccSetting.TsmTransportAcc),
    TscfMedTranAcc(EGuiElementType.AccountSetting, TsmCategAcc, EAccSetting.TscfMediaTransportAcc),
    TscfMedRedunFactAcc(EGuiElementType.AccountSetting, TsmCategAcc, EAccSetting.TscfMediaRedundancyFactorAcc),
    TscfMedUseLdBalanAcc(EGuiElementType.AccountSetting, TsmCategAcc, EAccSetting.TscfMediaUseBalancingAcc),
    TscfUseNagleAcc(EGuiElementType.AccountSetting, TsmCategAcc, EAccSetting.TscfUseNagleAcc),
    PhytterPoints(EGuiElementType.AccountSetting, RootAccountPrefScreen, EAccSetting.Points),
    /**
     * These entries pass no key, so the two-argument constructor leaves mSetting null. Code that
     * reads getSetting on an AccountSetting has to allow for null here.
     */
    SignUpForNewAccount(EGuiElementType.AccountSetting, RootAccountPrefScreen),
    PhytterSettings(EGuiElementType.AccountSetting, RootAccountPrefScreen),
    PurchasePhytterPoints(EGuiElementType.AccountSetting, RootAccountPrefScreen),

    // Global setting groups
    GlobalRootScreen(EGuiElementType.GlobalSettingGroup),
    /**
     * GlobalRootScreen, just above, has no parent. Its children end up as UserPrefsScreen,
     * AdvancedSettingsGlobalScreen and ReachMeRulesGlobalScreen, in that order, and most
     * categories below hang under one of those three screens.
     */
    UserPrefsScreen(EGuiElementType.GlobalSettingGroup, GlobalRootScreen),
    VoipOverCellCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    IncomingCallCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    DeclineOptions(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    /**
     * A group can sit under another group, so a child list may mix groups and settings.
     * DeclineOptions gets CallReminder first and QuickResponses, which is declared later, second.
     */
    CallReminder(EGuiElementType.GlobalSettingGroup, DeclineOptions),
    MessagingCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    AdditionalGlobalCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    OsSupportCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    CustomColorsCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    PhoneNumberCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    CallForwardingCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    CustomPrefixCallingCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    CallRecordingCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    ChromecastCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    AutoLoginCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    VideoSettingsCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    GeneralCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    NotificationSettingsCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    LdapSettingsCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    /**
     * The LDAP chain runs LdapSettingsCateg, LdapSettingsScreen, then the account-info and search
     * categories, with LdapFilters under the search category. LdapEnabled further down names
     * LdapSettingsCateg directly, so that category's children are LdapSettingsScreen followed by
     * LdapEnabled.
     */
    LdapSettingsScreen(EGuiElementType.GlobalSettingGroup, LdapSettingsCateg),
    LdapSettingsAccountInfoCateg(EGuiElementType.GlobalSettingGroup, LdapSettingsScreen),
    LdapSettingsSearchCateg(EGuiElementType.GlobalSettingGroup, LdapSettingsScreen),
    LdapFilters(EGuiElementType.GlobalSettingGroup, LdapSettingsSearchCateg),
    NabSyncCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    IMAPSyncCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    RcsSettings(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    CallInProgressCateg(EGuiElementType.GlobalSettingGroup, UserPrefsScreen),
    AdvancedSettingsGlobalScreen(EGuiElementType.GlobalSettingGroup, GlobalRootScreen),
    ReachMeRulesGlobalScreen(EGuiElementType.GlobalSettingGroup, GlobalRootScreen),
    NetworkTraversalStrategyCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    StunServerCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    MediaOptionsCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    AdvancedMediaOptionsCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    CodecOptionsCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    VpnSupportCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    /**
     * Both codec screens have CodecOptionsCateg as parent. Each audio codec appears twice further
     * down, once under each screen, with a different setting key per screen.
     */
    CellCodecsScreen(EGuiElementType.GlobalSettingGroup, CodecOptionsCateg),
    WiFiCodecsScreen(EGuiElementType.GlobalSettingGroup, CodecOptionsCateg),
    VideoCodecOptionsCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    VideoCodecsScreen(EGuiElementType.GlobalSettingGroup, VideoCodecOptionsCateg),
    DeviceHardwareCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    AcntRegIssueCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    SipMiscellaneousCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    ApplicationLogginCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    CallStatisticsCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    TLSCertCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    TsmCateg(EGuiElementType.GlobalSettingGroup, AdvancedSettingsGlobalScreen),
    ReachMeRulesCateg(EGuiElementType.GlobalSettingGroup, ReachMeRulesGlobalScreen),
    /**
     * No constant names DnsServers as parent, so its mChildren stays null and getChildren returns
     * null for this group. StunServerCateg, VpnSupportCateg and TsmCateg likewise have no
     * children.
     */
    DnsServers(EGuiElementType.GlobalSettingGroup, NetworkTraversalStrategyCateg),

    // Broadworks
    BroadworksGlobalScreen(EGuiElementType.GlobalSettingGroup),
    /**
     * This block forms a second global tree whose root, declared just above, has no parent.
     * getGlobalRoots therefore returns that root right after GlobalRootScreen, and every group in
     * the block hangs under one of its two categories.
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

    // Global settings
    Allow3gCalls(EGuiElementType.GlobalSetting, VoipOverCellCateg, ESetting.Allow3gCall),
    /**
     * Global settings carry an ESetting as the third value, whereas account entries carry an
     * EAccSetting. Because mSetting is typed Object, callers of getSetting have to test or cast
     * the value by its class, and must allow for null.
     */
    AllowVoipCalls(EGuiElementType.GlobalSetting, VoipOverCellCateg, ESetting.AllowVoipCalls),
    PlayRingtone(EGuiElementType.GlobalSetting, IncomingCallCateg, ESetting.PlayRingtone),
    Vibrate(EGuiElementType.GlobalSetting, IncomingCallCateg, ESetting.Vibrate),
    ContactImage(EGuiElementType.GlobalSetting, IncomingCallCateg, ESetting.ContactImage),
    Ringtone(EGuiElementType.GlobalSetting, IncomingCallCateg, ESetting.Ringtone),
    UseCallHeads(EGuiElementType.GlobalSetting, IncomingCallCateg, ESetting.UseCallHeads),
    QuickResponses(EGuiElementType.GlobalSetting, DeclineOptions, ESetting.QuickResponses),
    CallReminderEnabled(EGuiElementType.GlobalSetting, CallReminder, ESetting.CallReminderEnabled),
    CallReminderDelay(EGuiElementType.GlobalSetting, CallReminder, ESetting.CallReminderDelay),
    GlobalIMPres(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.ImPresence),
    GlobalSMS(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.Sms),
    ImAlertSound(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.ImAlertSound),
    ImAlertVibration(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.ImAlertVibration),
    ImAlertTextTone(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.ImAlertTextTone),
    ImFocusTab(EGuiElementType.GlobalSetting, MessagingCateg, ESetting.ImFocusTab),
    /**
     * ImNotificationChannelSettings is a GlobalSetting with no key, so getSetting returns null.
     * The same holds for the recording viewers, the color entries, the log actions, the reach-me
     * entries and AudioGainDialog below.
     */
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
    ViewRecordings(EGuiElementType.GlobalSetting, CallRecordingCateg ),
    DeleteRecordings(EGuiElementType.GlobalSetting, CallRecordingCateg),
    WifiLock(EGuiElementType.GlobalSetting, OsSupportCateg, ESetting.WifiLock),
    AutoStartOnBoot(EGuiElementType.GlobalSetting, OsSupportCateg, ESetting.AutoStartOnBoot),
    KillAppInBackground(EGuiElementType.GlobalSetting, OsSupportCateg, ESetting.KillAppInBackground),
    ChromecastEnabled(EGuiElementType.GlobalSetting, ChromecastCateg, ESetting.ChromecastEnabled),
    ChromecastLocalIp(EGuiElementType.GlobalSetting, ChromecastCateg, ESetting.ChromecastLoacalIp),
    ChromecastRemoteIp(EGuiElementType.GlobalSetting, ChromecastCateg, ESetting.ChromecastRemoteIp),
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
    IMAPSyncEnabled(EGuiElementType.GlobalSetting, IMAPSyncCateg, ESetting.IMAPSyncEnabled),
    IMAPSyncMailbox(EGuiElementType.GlobalSetting, IMAPSyncCateg, ESetting.IMAPSyncMailbox),
    IMAPSyncPassword(EGuiElementType.GlobalSetting, IMAPSyncCateg, ESetting.IMAPSyncPassword),
    IMAPSyncHost(EGuiElementType.GlobalSetting, IMAPSyncCateg, ESetting.IMAPSyncHost),
    VideoEnabled(EGuiElementType.GlobalSetting, VideoSettingsCateg, ESetting.VideoEnabled),
    VideoQualityWifi(EGuiElementType.GlobalSetting, VideoSettingsCateg, ESetting.VideoQualityWifi),
    VideoQualityMobile(EGuiElementType.GlobalSetting, VideoSettingsCateg, ESetting.VideoQualityMobile),
    DefaultCameraFront(EGuiElementType.GlobalSetting, VideoSettingsCateg, ESetting.DefaultCameraFront),
    VideoSendLandscape(EGuiElementType.GlobalSetting, VideoSettingsCateg, ESetting.SendLandscape),
    VideoRenderingMode(EGuiElementType.GlobalSetting, VideoSettingsCateg, ESetting.VideoRenderingMode),
    /**
     * All color entries share CustomColorsCateg and carry no key. Their order here becomes the
     * order of CustomColorsCateg's child list.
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
    HideDomain(EGuiElementType.GlobalSetting, PhoneNumberCateg, ESetting.HideDomain),
    ShowUriDomain(EGuiElementType.GlobalSetting, PhoneNumberCateg, ESetting.ShowUriDomain),
    RcsProvisionUseDefault(EGuiElementType.GlobalSetting, RcsSettings, ESetting.RcsProvisionUseDefault),
    RcsProvisionHttpServer(EGuiElementType.GlobalSetting, RcsSettings, ESetting.RcsProvisionHttp),
    RcsProvisionHttpsServer(EGuiElementType.GlobalSetting, RcsSettings, ESetting.RcsProvisionHttps),
    RcsProvisionUser(EGuiElementType.GlobalSetting, RcsSettings, ESetting.RcsProvisionUsername),
    RcsProvisionPass(EGuiElementType.GlobalSetting, RcsSettings, ESetting.RcsProvisionPassword),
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
    ShowAudioMeters(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.ShowAudioMeters),
    VariableBitrate(EGuiElementType.GlobalSetting, MediaOptionsCateg, ESetting.VariableBitrate),
    AutoGainControl(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.AutoGainControl),
    AudioApiType(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.AudioApiType),
    AECMode(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.AECMode),
    AECModeHeadset(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.AECModeHeadset),
    AECModeSpeaker(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.AECModeSpeaker),
    LowLatencyControl(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.LowLatencyControl),
    ECAudioEffect(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.ECAudioEffect),
    NSAudioEffect(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.NSAudioEffect),
    NSModeHeadset(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.NSModeHeadset),
    NSModeSpeaker(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg, ESetting.NSModeSpeaker),
    AudioGainDialog(EGuiElementType.GlobalSetting, AdvancedMediaOptionsCateg),
    /**
     * Cell codec settings attach to CellCodecsScreen and the Wi-Fi ones further down to
     * WiFiCodecsScreen. The two runs are not in the same order: OPUSFB comes before AMRWB here,
     * while AMRWB_Wifi comes before OPUSFB_Wifi. Since child order is declaration order, the two
     * screens list these codecs differently.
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
    ShowMiscellaneous(EGuiElementType.GlobalSetting, SipMiscellaneousCateg, ESetting.ShowMiscellaneous),
    SupportRport(EGuiElementType.GlobalSetting, SipMiscellaneousCateg, ESetting.UseRport),
    SupportPrack(EGuiElementType.GlobalSetting, SipMiscellaneousCateg, ESetting.UsePrack),
    EncodeHashInUri(EGuiElementType.GlobalSetting, SipMiscellaneousCateg, ESetting.EncodeHashInUri),
    AlertInBG(EGuiElementType.GlobalSetting, AcntRegIssueCateg, ESetting.ShowRegIssueAlert),
    /**
     * The two video codecs attach to VideoCodecsScreen. The hardware encoding and decoding
     * switches after them attach to VideoCodecOptionsCateg, which is that screen's parent, so they
     * appear one level higher.
     */
    H264(EGuiElementType.GlobalSetting, VideoCodecsScreen, ESetting.H264),
    VP8(EGuiElementType.GlobalSetting, VideoCodecsScreen, ESetting.VP8),
    UseHardwareEncoding(EGuiElementType.GlobalSetting, VideoCodecOptionsCateg, ESetting.UseHardwareEncoding),
    UseHardwareDecoding(EGuiElementType.GlobalSetting, VideoCodecOptionsCateg, ESetting.UseHardwareDecoding),
    VerifyTLSCert(EGuiElementType.GlobalSetting, TLSCertCateg, ESetting.VerifyHttpsCert),
    VerboseLogging(EGuiElementType.GlobalSetting, ApplicationLogginCateg, ESetting.VerboseLogging),
    MaxLogging(EGuiElementType.GlobalSetting, ApplicationLogginCateg, ESetting.MaxLogging),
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
     * DeleteMessageMenuItem is a GlobalSetting with neither parent nor key, built by the
     * one-argument constructor. getRoots therefore treats it as a root, and getGlobalRoots returns
     * it after the two parentless global groups.
     */
    DeleteMessageMenuItem(EGuiElementType.GlobalSetting),

    // Broadworks settings
    BWEnterpriseCallsEnabled(EGuiElementType.GlobalSetting, BroadworksEnterpriseCalls),
    /**
     * None of these settings carry a key. BWAnywhereNumbers and BWSimultaneousRingNumbers are
     * typed GlobalSettingGroup although they are declared among settings.
     * getByType(GlobalSettingGroup) therefore lists them at the end of the group list, after every
     * group declared above them.
     */
    BWXspServer(EGuiElementType.GlobalSetting, BroadworksEnterpriseCalls),
    BWChooseAccount(EGuiElementType.GlobalSetting, BroadworksAccount),
    BWUsername(EGuiElementType.GlobalSetting, BroadworksAccount),
    BWPassword(EGuiElementType.GlobalSetting, BroadworksAccount),
    BWAnywhereEnabled(EGuiElementType.GlobalSetting, BroadworksAnywhere),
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
    BWSimultaneousRingNumbers(EGuiElementType.GlobalSettingGroup, BroadworksSimultaneousRing),

    // Generic Elements (open-coded)
    ProvServerUrl(EGuiElementType.GenericElement),
    /**
     * Like the built-in elements at the top, these have no parent and no key. They join the
     * GenericElement list in sValuesByType after AddAccountButton, keeping their order here.
     */
    ProvSkipButton(EGuiElementType.GenericElement),
    ForgotUsername(EGuiElementType.GenericElement),
    ForgotPassword(EGuiElementType.GenericElement),
    ProvRegisterAcct(EGuiElementType.GenericElement),
    ProvRememberMe(EGuiElementType.GenericElement),
    CallControlTransfer(EGuiElementType.GenericElement),
    AboutAppendAppName(EGuiElementType.GenericElement),
    AboutCopyRightsLicensors(EGuiElementType.GenericElement),
    AboutCounterPathCopyRights(EGuiElementType.GenericElement),
    AboutThirdPartyCredits(EGuiElementType.GenericElement),
    CoBrandingLogo(EGuiElementType.GenericElement),
    DeleteSessionMenuItem(EGuiElementType.GenericElement),
    CallLogDetailsAccountInfo(EGuiElementType.GenericElement),
    CallStatisticsSystemMenu(EGuiElementType.GenericElement),
    /**
     * The semicolon ends the constant list. Every constant is constructed, with its child
     * registration done, before the static block below runs.
     */
    ContactSipAddress(EGuiElementType.GenericElement);
	
	
	/**
	 * Filled once in the static block with each constant's name() as key. Lookups are therefore
	 * exact and case-sensitive, and each of the names maps to exactly one element.
	 */
	public static final Map<String, EGuiElement> sValues;
	/**
	 * Each list holds the constants of one type in declaration order. A type with no constants
	 * gets no entry at all, not an empty list.
	 */
	public static final Map<EGuiElementType, List<EGuiElement>> sValuesByType;
	
	
	
    static {
    	// The implicit static fields for the constants are initialized before this block, so
    	// values() already sees every element with its parent link and child list in place. The
    	// maps are built here rather than in the constructor because an enum constructor may not
    	// read non-constant static fields of its own enum.
    	final EGuiElement[] elements = values();
    	// The constant count is given as the initial capacity. Enum names are unique, so no put
    	// here replaces an earlier entry.
    	sValues = new HashMap<String, EGuiElement>(elements.length);
    	sValuesByType = new EnumMap<EGuiElementType, List<EGuiElement>>(EGuiElementType.class);
    	for (EGuiElement elem : elements) {
    		sValues.put(elem.name(), elem);
    		// One list is created per type the first time an element of that type appears, so each
    		// list follows declaration order. For GenericElement it starts Accounts,
    		// PremiumFeatures, Help, AddAccountButton, and continues with ProvServerUrl.
    		List<EGuiElement> elementsByType = sValuesByType.get(elem.getType());
    		if (elementsByType == null) {
				elementsByType = new ArrayList<EGuiElement>();
				sValuesByType.put(elem.getType(), elementsByType);
    		}
    		elementsByType.add(elem);
    	}
    }
    
    
    /**
     * Returns the constant whose name matches exactly, or null when none does; unlike valueOf it
     * does not throw for an unknown name. For example, getValue("Password") gives Password, and
     * getValue("password") gives null.
     */
    public static EGuiElement getValue(String settingName) {
    	return sValues.get(settingName);
    }
    
    
    /**
     * Concatenates the per-type lists in the order the types are passed, each in declaration
     * order, into a new list the caller owns; adding to it leaves sValuesByType unchanged. Passing
     * no types gives an empty list, and passing a type twice repeats its elements. A type with no
     * constants has no map entry, so get returns null and addAll throws NullPointerException.
     */
    public static List<EGuiElement> getByType(EGuiElementType...types) {
    	final List<EGuiElement> result = new ArrayList<EGuiElement>();
    	for (EGuiElementType type : types) {
			result.addAll(sValuesByType.get(type));
    	}
    	return result;
    }

    /**
     * @return Root elements of Global Settings Screen
     */
    public static List<EGuiElement> getGlobalRoots() {
		// Collects parentless global groups first, then parentless global settings, each in
		// declaration order, into the list from the first getRoots call. With the constants above,
		// the result is GlobalRootScreen, then the root of the second global tree, then
		// DeleteMessageMenuItem, the only GlobalSetting declared without a parent.
		List<EGuiElement> result = getRoots(getByType(EGuiElementType.GlobalSettingGroup));
		List<EGuiElement> rootElements = getRoots(getByType(EGuiElementType.GlobalSetting));
		result.addAll(rootElements);
		return result;
	}
    
    /**
     * @return Root elements of Account-related Settings Screen
     */
	public static List<EGuiElement> getAccountRoots() {
		// Uses the same selection for account elements. Every AccountSetting above names a parent,
		// so the second pass adds nothing and the result is the single group
		// RootAccountPrefScreen.
		List<EGuiElement> result = getRoots(getByType(EGuiElementType.AccountSettingGroup));
		List<EGuiElement> rootElements = getRoots(getByType(EGuiElementType.AccountSetting));
		result.addAll(rootElements);
		return result;
	}
	
	
	/**
	 * Keeps the elements whose parent is null, in input order, in a new list, leaving the input
	 * list unchanged. Both root methods add to the returned list, which works only because it is a
	 * fresh ArrayList.
	 */
	private static List<EGuiElement> getRoots(List<EGuiElement> elements) {
		ArrayList<EGuiElement> roots = new ArrayList<EGuiElement>();
		for (EGuiElement element : elements) {
			if (element.getParent() == null)
				roots.add(element);
		}
		return roots;
	}
	

	/**
	 * Fixed at construction; getType returns it, isGroup delegates to it, and it is the key under
	 * which this element is indexed.
	 */
	private EGuiElementType mType;
	/**
	 * Null for tree roots and for every generic element; getRoots uses exactly this null test to
	 * find roots.
	 */
	private EGuiElement mParent;
	/**
	 * Holds an EAccSetting for account entries, an ESetting for global entries, or null when the
	 * constant passed no key.
	 */
	private Object mSetting;
	/**
	 * Children are appended in declaration order by each child's constructor. The field stays null
	 * when no constant names this element as parent, so a leaf returns null from getChildren
	 * rather than an empty list.
	 */
	private List<IGuiElement> mChildren;
	
	
	/**
	 * Used for parentless, keyless elements: the generic elements, the three tree roots and
	 * DeleteMessageMenuItem.
	 */
	EGuiElement(EGuiElementType type) {
		this(type, null, null);
	}
	
	
	/**
	 * Used for groups and for settings that have no key; mSetting stays null.
	 */
	EGuiElement(EGuiElementType type, EGuiElement parent) {
		this(type, parent, null);
	}
	
	
	/**
	 * Stores the three values and registers this constant with its parent. The parent is declared
	 * earlier, so it is already constructed and its mChildren can be written here. For example,
	 * building UserDetails creates RootAccountPrefScreen's list holding UserDetails, and building
	 * VoiceMailCateg then appends to that list.
	 */
	EGuiElement(EGuiElementType type, EGuiElement parent, Object setting) {
		mType = type;
		mParent = parent;
		mSetting = setting;
		// Starts with no child list; the first later constant that names this one as parent
		// creates the list.
		mChildren = null;
		
		// register this element as a child of its parent
		if (parent != null) {
			if (parent.mChildren == null) {
				parent.mChildren = new ArrayList<IGuiElement>();
			}
			// Class initialization runs these constructors one at a time, so each list is appended
			// without synchronization while the tree is built.
			parent.mChildren.add(this);
		}
	}

	
	/**
	 * Returns the constant name, the same string used as the key in sValues, so
	 * getValue(e.getName()) returns e.
	 */
	@Override
	public String getName() {
		return name();
	}
	
	
	/**
	 * Answers from the element's type and not from whether a setting key is present, so
	 * DialPlanRules answers as its group type does.
	 */
	@Override
	public boolean isGroup() {
		return mType.isGroup();
	}

	
	@Override
	public EGuiElementType getType() {
		return mType;
	}
	
	
	/**
	 * Returns the constant passed at construction, or null for a root.
	 */
	@Override
	public EGuiElement getParent() {
		return mParent;
	}

	
	/**
	 * Returns the list itself, not a copy, in declaration order. For elements with no children it
	 * returns null instead of an empty list, so code walking the tree must check for null before
	 * iterating.
	 */
	@Override
	public List<IGuiElement> getChildren() {
		return mChildren;
	}
	
	
	/**
	 * Returns the key as Object; callers check whether it is an EAccSetting or an ESetting before
	 * use, and handle null for keyless elements.
	 */
	@Override
	public Object getSetting() {
		return mSetting;
	}
	
	
}
