/*
 * Defines every per-account setting key and pairs each one with a SettingType, which describes the
 * shape of its value, and with an EnumSet of EAccountType values naming the account kinds it
 * applies to: Sip, Xmpp, or both. Each constant hands both arguments to the constructor, which
 * stores them unchanged for getType and getAccountTypes. During class initialization, a static map
 * is filled from values() and keyed by each constant's name(). getValue uses that map to turn a
 * key string back into its constant. Because getName also returns name(), renaming a constant
 * changes the string that getValue accepts for that setting.
 */
package com.lanvino.common.controller.settings;

import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EAutoAcceptRequestType;
import com.lanvino.common.controller.settings.branding.ECallDispositionMode;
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
import com.lanvino.common.controller.settings.core.types.SettingType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Every constant takes exactly two arguments, a value type and an applicability set. The textual
 * order of the constants fixes ordinal() and the order of values(), and the static block below
 * fills the lookup map in that same order.
 */
public enum EAccountSetting {

    /**
     * Constants whose set holds both Sip and Xmpp apply to either kind of account. A constant
     * whose set holds a single type applies only to that kind, so the set, not the grouping in
     * this file, decides applicability.
     */
    Id(SettingType.Integer(),                   EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    Nickname(SettingType.String(),              EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    AccountName(SettingType.String(),           EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    Enabled(SettingType.Boolean(),              EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    EnabledBefore(SettingType.Boolean(),        EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    /**
     * The account's own kind is itself a setting, typed with SettingType.Enum over EAccountType,
     * the same enum used in every applicability set here.
     */
    Type(SettingType.Enum(EAccountType.class),  EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    TemplateId(SettingType.String(),            EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    TemplateType(SettingType.Enum(EAccTemplateType.class), EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    TemplateName(SettingType.String(),          EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    IsRegevent(SettingType.Boolean(),           EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),

    /**
     * This is the first key limited to Sip alone. Mixed and Sip-only keys then alternate freely,
     * so each constant's set must be read individually.
     */
    SeenRegistered(SettingType.Boolean(),   EnumSet.of(EAccountType.Sip)),

    DisplayName(SettingType.String(),       EnumSet.of(EAccountType.Sip)),
    UserName(SettingType.String(),          EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    /**
     * Declared with SettingType.EncryptedString() rather than String(), so its SettingType differs
     * from the plain text keys beside it, such as UserName and Domain.
     */
    Password(SettingType.EncryptedString(), EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    ShowPassword(SettingType.Boolean(),     EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    Domain(SettingType.String(),            EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    OutProxy(SettingType.String(),          EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    AuthName(SettingType.String(),          EnumSet.of(EAccountType.Sip)),
    AuthRealm(SettingType.String(),         EnumSet.of(EAccountType.Sip)),

    AlwaysRouteViaOutboundProxy(SettingType.Boolean(),   EnumSet.of(EAccountType.Sip)),
    Disable3gCallAcc(SettingType.Boolean(),              EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    DisableVoipCallsAcc(SettingType.Boolean(),           EnumSet.of(EAccountType.Sip)),
    HandleAutoAnswer(SettingType.Boolean(),              EnumSet.of(EAccountType.Sip)),
    UseMethodParamInReferTo(SettingType.Boolean(),       EnumSet.of(EAccountType.Sip)),
    VMNumber(SettingType.String(),                       EnumSet.of(EAccountType.Sip)),

    GlobalIP(SettingType.Boolean(),                 EnumSet.of(EAccountType.Sip)),
    GlobalIP3G(SettingType.Boolean(),               EnumSet.of(EAccountType.Sip)),
    MediaPrivateIP(SettingType.Boolean(),           EnumSet.of(EAccountType.Sip)),
    MediaPrivateIP3G(SettingType.Boolean(),         EnumSet.of(EAccountType.Sip)),
    AudioFixUIPresentedWifi(SettingType.Boolean(),  EnumSet.of(EAccountType.Sip)),
    AudioFixUIPresentedCell(SettingType.Boolean(),  EnumSet.of(EAccountType.Sip)),

    SipTransport(SettingType.Enum(ESipTransportType.class),    EnumSet.of(EAccountType.Sip)),
    EncryptAudio(SettingType.Enum(EEncryptAudio.class),        EnumSet.of(EAccountType.Sip)),
    VerifyTlsCert(SettingType.Boolean(),                       EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    SSlTransport(SettingType.Enum(ESslTransportType.class),    EnumSet.of(EAccountType.Sip)),
    AllowIncomingCalls(SettingType.Boolean(),                  EnumSet.of(EAccountType.Sip)),

    SingleReg(SettingType.Boolean(),                EnumSet.of(EAccountType.Sip)),
    UseInstanceId(SettingType.Boolean(),            EnumSet.of(EAccountType.Sip)),
    UseRinstance(SettingType.Boolean(),             EnumSet.of(EAccountType.Sip)),
    /**
     * Paired keys such as RegInterval and RegIntervalMobile are separate constants, each with its
     * own SettingType and its own entry in the lookup map, so changing one does not change the
     * other.
     */
    RegInterval(SettingType.Integer(),              EnumSet.of(EAccountType.Sip)),
    RegIntervalMobile(SettingType.Integer(),        EnumSet.of(EAccountType.Sip)),
    RegDelayBeforeRefresh(SettingType.Integer(),    EnumSet.of(EAccountType.Sip)),
    RegDelayBeforeRefreshMobile(SettingType.Integer(), EnumSet.of(EAccountType.Sip)),
    PassiveSessionTimer(SettingType.Boolean(),         EnumSet.of(EAccountType.Sip)),
    EnableIMS(SettingType.Boolean(),                   EnumSet.of(EAccountType.Sip)),
    EnablePRACK(SettingType.Boolean(),                 EnumSet.of(EAccountType.Sip)),
    PrackMode(SettingType.Enum(EPrackMode.class),      EnumSet.of(EAccountType.Sip)),
    /**
     * Types nest: an Array whose elements are KeyValuePair values, with String as both the key
     * type and the value type.
     */
    CapabilityList(SettingType.Array(SettingType.KeyValuePair(SettingType.String(), SettingType.String())), EnumSet.of(EAccountType.Sip)),
    TelUri(SettingType.Boolean(),                      EnumSet.of(EAccountType.Sip)),
    StripForeignDomain(SettingType.Boolean(),          EnumSet.of(EAccountType.Sip)),

    KeepAliveWifi(SettingType.Integer(),            EnumSet.of(EAccountType.Sip)),
    KeepAlive3G(SettingType.Integer(),              EnumSet.of(EAccountType.Sip)),
    DtmfType(SettingType.Enum(EDtmfType.class),     EnumSet.of(EAccountType.Sip)),
    AlsoSendInband(SettingType.Boolean(),           EnumSet.of(EAccountType.Sip)),

    /**
     * Both IP version keys apply to Sip and Xmpp, while the Nat64 keys just below apply only to
     * Sip.
     */
    IpVersionTypeWifi(SettingType.Enum(EIpVersionType.class),       EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    IpVersionTypeMobile(SettingType.Enum(EIpVersionType.class),     EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),
    EnableNat64SupportWifi(SettingType.Boolean(),   EnumSet.of(EAccountType.Sip)),
    EnableNat64SupportMobile(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),

    VideoEnabled(SettingType.Boolean(),             EnumSet.of(EAccountType.Sip)),
    AlwaysOfferVideo(SettingType.Boolean(),         EnumSet.of(EAccountType.Sip)),
    AutoSendVideo(SettingType.Boolean(),            EnumSet.of(EAccountType.Sip)),
    AutoSpeakerOn(SettingType.Boolean(),            EnumSet.of(EAccountType.Sip)),

    IsIMPresence(SettingType.Boolean(),             EnumSet.of(EAccountType.Sip)),
    IsSMS(SettingType.Boolean(),                    EnumSet.of(EAccountType.Sip)),
    IsPresenceAgent(SettingType.Boolean(),          EnumSet.of(EAccountType.Sip)),
    PresencePublish(SettingType.Boolean(),          EnumSet.of(EAccountType.Sip)),
    PublishRefresh(SettingType.Integer(),           EnumSet.of(EAccountType.Sip)),
    SubscribeRefresh(SettingType.Integer(),         EnumSet.of(EAccountType.Sip)),

    SplitSMS(SettingType.Boolean(),                 EnumSet.of(EAccountType.Sip)),
    AccountIMAPSyncEnabled(SettingType.Boolean(),   EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),

    //XMPP
    RemoteSyncSupported(SettingType.Boolean(),EnumSet.of(EAccountType.Xmpp)),
    /**
     * Every key in this run through RemoteSyncPassword is limited to Xmpp.
     */
    RemoteSyncEnabled(SettingType.Boolean(),  EnumSet.of(EAccountType.Xmpp)),
    RemoteSyncServer(SettingType.String(),    EnumSet.of(EAccountType.Xmpp)),
    RemoteSyncPassword(SettingType.String(),  EnumSet.of(EAccountType.Xmpp)),

    // Push Notification
    UsePushNotifications(SettingType.Boolean(),                     EnumSet.of(EAccountType.Sip)),
    /**
     * These keys and the rest of this block are Sip-only booleans and strings. CallDisposition at
     * the end is the only one typed through SettingType.Enum.
     */
    IsPushActive(SettingType.Boolean(),                             EnumSet.of(EAccountType.Sip)),
    PushUsesSingleInstance(SettingType.Boolean(),                   EnumSet.of(EAccountType.Sip)),
    NatEmulation(SettingType.Boolean(),                             EnumSet.of(EAccountType.Sip)),
    SipProxy(SettingType.String(),                                  EnumSet.of(EAccountType.Sip)),

    BriaPushServiceAccepted(SettingType.Boolean(),                  EnumSet.of(EAccountType.Sip)),
    PushAccountCreated(SettingType.Boolean(),                       EnumSet.of(EAccountType.Sip)),

    PushAccountUUID(SettingType.String(),                           EnumSet.of(EAccountType.Sip)),
    IsPushRegistrationFailure(SettingType.Boolean(),                EnumSet.of(EAccountType.Sip)),

    ServingClusterUrl(SettingType.String(),                         EnumSet.of(EAccountType.Sip)),
    PullCallEnabled(SettingType.Boolean(),                          EnumSet.of(EAccountType.Sip)),
    HandOffNumber(SettingType.String(),                             EnumSet.of(EAccountType.Sip)),
    HandOffMethod(SettingType.String(),                             EnumSet.of(EAccountType.Sip)),
    CallDisposition(SettingType.Enum(ECallDispositionMode.class),   EnumSet.of(EAccountType.Sip)),

    // Conferencing
    ChairpersonPIN(SettingType.String(),            EnumSet.of(EAccountType.Sip)),

    ////////////////////////////GENBAND FEATURES//////////////////////////////////
    // Client controlled mobility
    GenbandMobileDn(SettingType.String(),                       EnumSet.of(EAccountType.Sip)),
    GenbandMobileDnProvisioned(SettingType.Boolean(),           EnumSet.of(EAccountType.Sip)),
    /**
     * Held as Integer rather than through SettingType.Enum, so no enum class names the values this
     * key may take. The same holds for the presence and message mode keys that follow.
     */
    GenbandMobileDataCallingMode(SettingType.Integer(),         EnumSet.of(EAccountType.Sip)),
    GenbandPresenceMode(SettingType.Integer(),                  EnumSet.of(EAccountType.Sip)),
    GenbandPresenceListUri(SettingType.String(),                EnumSet.of(EAccountType.Sip)),

    // Instant Messaging
    GenbandIMMessageMode(SettingType.Integer(),         EnumSet.of(EAccountType.Sip)),
    /**
     * Declared with EncryptedString(), unlike the Integer mode key just above it.
     */
    GenbandImMessageKey(SettingType.EncryptedString(),   EnumSet.of(EAccountType.Sip)),
    
    // Call Party Number Display blocking
    CallNumberDisplayBlocking(SettingType.Boolean(),             EnumSet.of(EAccountType.Sip)),
    
    // Account Specific Capabilities
    GenbandAccSopiServer(SettingType.String(),                              EnumSet.of(EAccountType.Sip)),
    GenbandAccEnablePersonalAddressBook(SettingType.Boolean(),              EnumSet.of(EAccountType.Sip)),
    GenbandAccEnableGlobalDirectorySearch(SettingType.Boolean(),            EnumSet.of(EAccountType.Sip)),
    GenbandAccEnableMeetMeConference(SettingType.Boolean(),                 EnumSet.of(EAccountType.Sip)),
    GenbandAccEnableCallGrabber(SettingType.Boolean(),                      EnumSet.of(EAccountType.Sip)),
    GenbandAccEnableClickToCall(SettingType.Boolean(),                      EnumSet.of(EAccountType.Sip)),
    GenbandAccEnableCallBlocking(SettingType.Boolean(),                     EnumSet.of(EAccountType.Sip)),
    GenbandAccEnablePushToCell(SettingType.Boolean(),                     EnumSet.of(EAccountType.Sip)),

    GenbandAccMeetMeConferenceSipUri(SettingType.String(),                  EnumSet.of(EAccountType.Sip)),
    GenbandAccMeetMeAccessCode(SettingType.String(),                        EnumSet.of(EAccountType.Sip)),
    GenbandAccGrabberCSNumber(SettingType.String(),                         EnumSet.of(EAccountType.Sip)),
    GenbandAccClidRestrictCode(SettingType.String(),                        EnumSet.of(EAccountType.Sip)),
    /**
     * One of the few Integer keys among the boolean and string capability flags around it.
     */
    GenbandAccMaxSubscribers(SettingType.Integer(),                         EnumSet.of(EAccountType.Sip)),
    
    GenbandAccEnableSingleStageDialing(SettingType.Boolean(),               EnumSet.of(EAccountType.Sip)),
    GenbandAccImrnRealm(SettingType.String(),                               EnumSet.of(EAccountType.Sip)),
    
    GenbandAccWamUrl(SettingType.String(),                                  EnumSet.of(EAccountType.Sip)),
    GenbandAccCCCDEnable(SettingType.Boolean(),                             EnumSet.of(EAccountType.Sip)),
    GenbandAccEnableWifiCM(SettingType.Boolean(),                           EnumSet.of(EAccountType.Sip)),
    GenbandAccEnableCMNone(SettingType.Boolean(),                           EnumSet.of(EAccountType.Sip)),
    GenbandAccEnableCMCS(SettingType.Boolean(),                             EnumSet.of(EAccountType.Sip)),
    GenbandAccEnableCMVoIP(SettingType.Boolean(),                           EnumSet.of(EAccountType.Sip)),
    GenbandAccEnableCMPromptMe(SettingType.Boolean(),                       EnumSet.of(EAccountType.Sip)),
    GenbandAccPresentAllInCalls(SettingType.Boolean(),                      EnumSet.of(EAccountType.Sip)),
    /**
     * Another mode held as a plain Integer, with no enum class naming its allowed values.
     */
    GenbandAccWifiCallingMode(SettingType.Integer(),                        EnumSet.of(EAccountType.Sip)),

    GenbandAccIgnoreSopiCertVerify(SettingType.Boolean(),                   EnumSet.of(EAccountType.Sip)),
    GenbandAccIgnoreWamCertVerify(SettingType.Boolean(),                    EnumSet.of(EAccountType.Sip)),

    // Disable Call Transfer feature
    GenbandAccDisableCallTransfer(SettingType.Boolean(),                    EnumSet.of(EAccountType.Sip)),

    GenbandAccGrabCallEnabled(SettingType.Boolean(),                        EnumSet.of(EAccountType.Sip)),
    GenbandAccGrabCallSipUri(SettingType.String(),                          EnumSet.of(EAccountType.Sip)),

    GenbandAccEnablePresenceWatcher(SettingType.Boolean(),                  EnumSet.of(EAccountType.Sip)),
    GenbandAccDisableChangeMyStatus(SettingType.Boolean(),                  EnumSet.of(EAccountType.Sip)),

    ////////////////////////////XMPP SPECIFIC features//////////////////////////////////
    XmppKeepalive(SettingType.Integer(),                EnumSet.of(EAccountType.Xmpp)),
    /**
     * The Xmpp-only keys here mix Integer, String and Boolean types. Only
     * AutoAcceptSubscriptionRequests below uses an enum type.
     */
    XmppPriority(SettingType.Integer(),                 EnumSet.of(EAccountType.Xmpp)),
    XmppResource(SettingType.String(),                  EnumSet.of(EAccountType.Xmpp)),
    XmppKeepAliveUsePing(SettingType.Boolean(),         EnumSet.of(EAccountType.Xmpp)),

    AutoAcceptSubscriptionRequests(SettingType.Enum(EAutoAcceptRequestType.class),  EnumSet.of(EAccountType.Xmpp)),

    BwEnterpriseCall(SettingType.Boolean(),             EnumSet.of(EAccountType.Sip)),
    BwXsp(SettingType.String(),                         EnumSet.of(EAccountType.Sip)),
    BwUserName(SettingType.String(),                    EnumSet.of(EAccountType.Sip)),
    /**
     * Like Password, declared with EncryptedString(), while BwUserName just above uses String().
     */
    BwPassword(SettingType.EncryptedString(),           EnumSet.of(EAccountType.Sip)),


    // Branding
    DialPlans(SettingType.Array(SettingType.AnnotatedClass(DialPlan.class)),    EnumSet.of(EAccountType.Sip)),
    /**
     * Same element type as DialPlans: an Array of AnnotatedClass(DialPlan.class), so both keys
     * hold lists of DialPlan values with the same shape.
     */
    CdDialPlans(SettingType.Array(SettingType.AnnotatedClass(DialPlan.class)),  EnumSet.of(EAccountType.Sip)),
    CdEnabled(SettingType.Boolean(),                                            EnumSet.of(EAccountType.Sip)),
    CdServiceUrl(SettingType.String(),                                          EnumSet.of(EAccountType.Sip)),
    /**
     * This is the only key in the enum declared with SettingType.Long(). Every other numeric key
     * uses Integer().
     */
    CdRefreshTime(SettingType.Long(),                                           EnumSet.of(EAccountType.Sip)),

    CdPageSize(SettingType.Integer(),               EnumSet.of(EAccountType.Sip)),

    Points(SettingType.String(),                    EnumSet.of(EAccountType.Sip)),
    IMEISecurityCode(SettingType.String(),          EnumSet.of(EAccountType.Sip)),
    MwiSubscription(SettingType.Boolean(),          EnumSet.of(EAccountType.Sip)),
    /**
     * Both voicemail counts are Integer keys, while MwiWaitingMsg below holds its value as a
     * String.
     */
    NewVMCount(SettingType.Integer(),               EnumSet.of(EAccountType.Sip)),
    SavedVMCount(SettingType.Integer(),             EnumSet.of(EAccountType.Sip)),
    MwiWaitingMsg(SettingType.String(),             EnumSet.of(EAccountType.Sip)),

    /**
     * The only key typed over ENetworkInterfaceType, and it applies to Sip accounts only.
     */
    PreferredNetworkInterfaceType(SettingType.Enum(ENetworkInterfaceType.class),      EnumSet.of(EAccountType.Sip)),

    // Certificate public keys that are required
    CertPublicKeysRequired(SettingType.Array(SettingType.String()),     EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),

    // Certificate public keys that were accepted
    CertPublicKeysAccepted(SettingType.Array(SettingType.String()),     EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),

    /**
     * Applies to both account kinds, like the two certificate key arrays above it, which are typed
     * as Array(String()).
     */
    Hardwired(SettingType.Boolean(), EnumSet.of(EAccountType.Sip, EAccountType.Xmpp)),

    /**
     * Begins a block of NAT and relay keys that apply to Sip only. Most come in Wifi and Mobile
     * pairs that are stored as independent constants.
     */
    NatTraversalStrategy(SettingType.Enum(ENatTravStrategy.class), EnumSet.of(EAccountType.Sip)),
    RPortWifi(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    RPortMobile(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    ConnectionReuseWifi(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    ConnectionReuseMobile(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    UseStunSipWifi(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    UseStunSipMobile(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    UseDnsSrv(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    StunTurnSrv(SettingType.String(), EnumSet.of(EAccountType.Sip)),
    TurnSrvUsername(SettingType.String(), EnumSet.of(EAccountType.Sip)),
    TurnSrvPassword(SettingType.String(), EnumSet.of(EAccountType.Sip)),
    UseStunWifi(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    UseStunMobile(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    UseIceWifi(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    UseIceMobile(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    UseTurnWifi(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    UseTurnMobile(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),

    /**
     * Account specific tsm
     */
    UseTsmAcc(SettingType.Boolean(), EnumSet.of(EAccountType.Sip)),
    TsmSrvAcc(SettingType.String(), EnumSet.of(EAccountType.Sip)),
    /**
     * Two different enum classes type the transport keys in this block: ETsmTransportType here and
     * ETscfSocketTransportType on the next line.
     */
    TsmTransportAcc(SettingType.Enum(ETsmTransportType.class),  EnumSet.of(EAccountType.Sip)),
    TscfMediaTransportAcc(SettingType.Enum(ETscfSocketTransportType.class),     EnumSet.of(EAccountType.Sip)),
    /**
     * The only Integer key in this block. The remaining keys in the block are Boolean, String or
     * enum typed.
     */
    TscfMediaRedundancyFactorAcc(SettingType.Integer(),          EnumSet.of(EAccountType.Sip)),
    TscfMediaUseBalancingAcc(SettingType.Boolean(),        EnumSet.of(EAccountType.Sip)),
    TscfUseNagleAcc(SettingType.Boolean(),                 EnumSet.of(EAccountType.Sip)),
    
    CustomDns1(SettingType.String(), EnumSet.of(EAccountType.Sip)),
    CustomDns2(SettingType.String(), EnumSet.of(EAccountType.Sip)),
    CustomDns3(SettingType.String(), EnumSet.of(EAccountType.Sip)),
    /**
     * The constant list ends at the lone semicolon below, so a constant added after this one needs
     * a comma before it.
     */
    CustomDns4(SettingType.String(), EnumSet.of(EAccountType.Sip))
    
    ;

    private static final String         TAG             = "EAccountSetting";

    /**
     * Keyed by name() and sized from values().length. It is filled by the static block below; enum
     * constants are created before later static initializers run, so values() is already complete
     * when the block runs.
     */
    public static final Map<String, EAccountSetting> sValues = new HashMap<>(values().length);
    static {
        // Runs once, when the class initializes. Constant names are unique, so no put overwrites
        // an earlier entry, and the map ends up with exactly one entry per constant.
        for(EAccountSetting value : values())
            sValues.put(value.name(), value);
    }

    /**
     * Set only by the constructor. It describes the shape of the value stored under this key.
     */
    private SettingType mType;
    /**
     * The account kinds for which this key applies. It holds the same EnumSet object each constant
     * passed to the constructor.
     */
    private EnumSet<EAccountType> mAccountTypes;

    /**
     * Gets setting enum by setting name
     * @param settingName name of one of the EAccountSetting enum constants
     * @return setting enumeration, or null if there is none with that name
     */
    public static EAccountSetting getValue(String settingName) {
        
        // The lookup is exact and case-sensitive. For example, "RegInterval" returns RegInterval,
        // while "reginterval" returns null. Because HashMap.get accepts a null key, a null
        // argument also returns null rather than throwing.
        return sValues.get(settingName);
    }


    /**
     * Enum constructors are implicitly private, so this runs only once per constant, while the
     * constants are being created. It keeps the references it is given without copying them.
     */
    EAccountSetting(SettingType type, EnumSet<EAccountType> accountTypes) {
        mType = type;
        mAccountTypes = accountTypes;
    }

    /**
     * Returns the object that the constant's SettingType factory call produced; for example,
     * RegInterval gives the result of SettingType.Integer().
     */
    public SettingType getType() {
        return mType;
    }

    /**
     * Returns the same string that keys the lookup map, so getValue(s.getName()) returns s for
     * every constant s.
     */
    public String getName() {
        return name();
    }

    /**
     * Returns the stored EnumSet instance itself, so every caller sees the same set object.
     */
    public EnumSet<EAccountType> getAccountTypes() {
        return mAccountTypes;
    }
}
