/*
 * Fills two lookup tables held by the inherited base class. One turns provisioning UI keys into
 * the GUI elements they control; a key is a bare view name or a view name plus a field after a
 * slash. The other gives a visibility for each element in a fixed set, per user type. initMap
 * builds both: it first hands the per-user-type table to initUserProfileVisibilities, then adds
 * the key entries group by group. Several keys resolve to the same element, and some keys are
 * stored with no element at all.
 */
package com.lanvino.common.controller.provisioning.ccsui;

import com.lanvino.common.controller.provisioning.EUserType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only data: every entry comes from a literal put call below. Supporting a new provisioning
 * key means adding a put to the matching view group, with the key spelled exactly as provisioned.
 * The TSCF group shows that different spellings of one setting are added as separate keys.
 */
public class ProvisioningUiCcsMap extends AbstractProvisioningUiCcsMap {

    /**
     * Overrides the base-class hook that fills mProvUiMap and mUserProfileVisibilities. It only
     * adds entries and does not clear either table first.
     */
    @Override
    protected void initMap() {     
        
        // Runs first but writes only mUserProfileVisibilities, so moving it after the key entries
        // would leave both tables with the same contents.
        initUserProfileVisibilities();

        // PROVISIONING
        mProvUiMap.put("GuiViewLogin/host", EGuiElement.ProvServerUrl);
        // A null value records the key in the table without tying it to any GUI element. Most
        // groups below use this pattern, and every help key except the bare screen key uses it.
        mProvUiMap.put("GuiViewLogin/remember", null);
        // This key and GuiViewPreferences/autoLogin further down both resolve to AutoLogin, so
        // either key reaches the same element.
        mProvUiMap.put("GuiViewLogin/autoLogin", EGuiElement.AutoLogin);
        
        // GLOBAL
        mProvUiMap.put("GuiViewPreferences", EGuiElement.UserPrefsScreen);
        // Keys with a field part name single settings on the preferences screen, while the bare
        // GuiViewPreferences key maps the screen itself to UserPrefsScreen. The same
        // bare-versus-field split holds for the other view groups, except GuiViewLogin, which has
        // no bare key.
        mProvUiMap.put("GuiViewPreferences/allow3g", EGuiElement.Allow3gCalls);
        mProvUiMap.put("GuiViewPreferences/wifiRadio", EGuiElement.WifiLock);
        mProvUiMap.put("GuiViewPreferences/callPlay", EGuiElement.PlayRingtone);  
        mProvUiMap.put("GuiViewPreferences/callVibrate", EGuiElement.Vibrate); 
        mProvUiMap.put("GuiViewPreferences/callRingtone", EGuiElement.Ringtone);        
        mProvUiMap.put("GuiViewPreferences/callHeads", EGuiElement.UseCallHeads);    
        mProvUiMap.put("GuiViewPreferences/callContactImage", EGuiElement.ContactImage);  
        // These three preference keys are known to the table but control no element.
        mProvUiMap.put("GuiViewPreferences/callBackgroundImage", null);
        mProvUiMap.put("GuiViewPreferences/callAlertAnswer", null);
        mProvUiMap.put("GuiViewPreferences/showMissedAlert", null);
        mProvUiMap.put("GuiViewPreferences/singleClick", EGuiElement.SingleTouchtoCall);  
        mProvUiMap.put("GuiViewPreferences/colors", EGuiElement.CustomColor);  
        mProvUiMap.put("GuiViewPreferences/forward", EGuiElement.ForwardCalls);  
        mProvUiMap.put("GuiViewPreferences/forwardNumber", EGuiElement.ForwardToNumber); 
        mProvUiMap.put("GuiViewPreferences/showUriDomain", EGuiElement.ShowUriDomain);  
        
        // The SMS and IM keys here map to the global messaging elements. The account-level
        // counterparts under GuiViewAccountFeatures map to AccountSMS and AccountIMPres instead.
        mProvUiMap.put("GuiViewPreferences/imMessagingSMS", EGuiElement.GlobalSMS);  
        mProvUiMap.put("GuiViewPreferences/imMessagingIM", EGuiElement.GlobalIMPres);  
        // imViewStyle, like presenceGroups below, is stored without an element.
        mProvUiMap.put("GuiViewPreferences/imViewStyle", null);
        mProvUiMap.put("GuiViewPreferences/imPlay", EGuiElement.ImAlertSound);  
        mProvUiMap.put("GuiViewPreferences/imVibrate", EGuiElement.ImAlertVibration);  
        mProvUiMap.put("GuiViewPreferences/imHyperlinkPreview", EGuiElement.ImHyperlinkPreview);  
        // This key and alertTextTone below both resolve to ImAlertTextTone, so changing that
        // element's mapping affects both keys.
        mProvUiMap.put("GuiViewPreferences/imRingtone", EGuiElement.ImAlertTextTone);
        
        mProvUiMap.put("GuiViewPreferences/presenceGroups", null); 
        
        // These are the global video settings. The per-account video switch is
        // GuiViewAccountFeatures/video, which maps to AccVideoEnabled.
        mProvUiMap.put("GuiViewPreferences/enableVideo", EGuiElement.VideoEnabled); 
        mProvUiMap.put("GuiViewPreferences/videoQualityWifi", EGuiElement.VideoQualityWifi); 
        mProvUiMap.put("GuiViewPreferences/videoQualityMobile", EGuiElement.VideoQualityMobile); 
        mProvUiMap.put("GuiViewPreferences/videoLandscape", EGuiElement.VideoSendLandscape); 
        
        mProvUiMap.put("GuiViewPreferences/alertTextTone", EGuiElement.ImAlertTextTone); 
        mProvUiMap.put("GuiViewPreferences/playKeypadTone", EGuiElement.PlayKeypadTone);
        mProvUiMap.put("GuiViewPreferences/autoStartOnBoot", EGuiElement.AutoStartOnBoot);
        mProvUiMap.put("GuiViewPreferences/autoLogin", EGuiElement.AutoLogin);
        mProvUiMap.put("GuiViewPreferences/usePhoneticSorting", EGuiElement.UsePhoneticSorting); 
         
        // The bare GuiViewAdvanced key maps the global advanced screen. The same element is set to
        // Enabled for both user types in initUserProfileVisibilities.
        mProvUiMap.put("GuiViewAdvanced", EGuiElement.AdvancedSettingsGlobalScreen);
        mProvUiMap.put("GuiViewAdvanced/useBluetooth", EGuiElement.UseBluetooth);
        mProvUiMap.put("GuiViewAdvanced/nrIn", EGuiElement.NoiseReduction);
        mProvUiMap.put("GuiViewAdvanced/qos", EGuiElement.Qos);
        // portRtp maps to RTPPortStart. The visibility tables list the separate audio and video
        // start and end port elements rather than RTPPortStart.
        mProvUiMap.put("GuiViewAdvanced/portRtp", EGuiElement.RTPPortStart);
        // codecsCell and audioCodecsCell both resolve to CellCodecsScreen, and codecsWifi and
        // audioCodecsWifi both resolve to WiFiCodecsScreen, so either spelling of a key opens the
        // same screen.
        mProvUiMap.put("GuiViewAdvanced/codecsCell", EGuiElement.CellCodecsScreen);
        mProvUiMap.put("GuiViewAdvanced/codecsWifi", EGuiElement.WiFiCodecsScreen);
        mProvUiMap.put("GuiViewAdvanced/audioCodecsCell", EGuiElement.CellCodecsScreen);
        mProvUiMap.put("GuiViewAdvanced/audioCodecsWifi", EGuiElement.WiFiCodecsScreen);
        // VideoCodecOptionsCateg also appears in the visibility tables, where it is Enabled for
        // SOLO and Hidden for MANAGED.
        mProvUiMap.put("GuiViewAdvanced/videoCodecs", EGuiElement.VideoCodecOptionsCateg);
        // cert, LowLatencyControl, resetApply, speakerphoneFix and showAlertWhenBg in this group
        // are stored without an element.
        mProvUiMap.put("GuiViewAdvanced/cert", null);
        mProvUiMap.put("GuiViewAdvanced/logging", EGuiElement.ApplicationLogginCateg);
        mProvUiMap.put("GuiViewAdvanced/forceAudioTrack", EGuiElement.ForceAudioTrackApi);
        mProvUiMap.put("GuiViewAdvanced/echoCancellation", EGuiElement.EchoCancellation);
        mProvUiMap.put("GuiViewAdvanced/AutoGainControl", EGuiElement.AutoGainControl);
        mProvUiMap.put("GuiViewAdvanced/LowLatencyControl", null);
        // send and delete map to the log actions SendLog and DeleteLog, alongside the logging
        // category above.
        mProvUiMap.put("GuiViewAdvanced/send", EGuiElement.SendLog);
        mProvUiMap.put("GuiViewAdvanced/delete", EGuiElement.DeleteLog);
        mProvUiMap.put("GuiViewAdvanced/resetApply", null);
        mProvUiMap.put("GuiViewAdvanced/microphoneGain", EGuiElement.MicrophoneGain);
        mProvUiMap.put("GuiViewAdvanced/speakerGain", EGuiElement.SpeakerGain);
        mProvUiMap.put("GuiViewAdvanced/speakerphoneFix", null);
        mProvUiMap.put("GuiViewAdvanced/showAlertWhenBg", null);
        mProvUiMap.put("GuiViewAdvanced/audioInputSource", EGuiElement.AudioInputSource);
        mProvUiMap.put("GuiViewAdvanced/playbackStream", EGuiElement.PlaybackStream);
        // stats maps to CallStatistics, the last entry of the global advanced group.
        mProvUiMap.put("GuiViewAdvanced/stats", EGuiElement.CallStatistics); 

        // ACCOUNT
        mProvUiMap.put("GuiViewAccount", EGuiElement.Accounts);
        // Field keys under GuiViewAccount cover the basic account settings, and the bare
        // GuiViewAccount key maps to Accounts.
        mProvUiMap.put("GuiViewAccount/accountName", EGuiElement.Nickname);
        mProvUiMap.put("GuiViewAccount/username", EGuiElement.UserName);
        mProvUiMap.put("GuiViewAccount/password", EGuiElement.Password);
        mProvUiMap.put("GuiViewAccount/display", EGuiElement.DisplayName); 
        mProvUiMap.put("GuiViewAccount/domain", EGuiElement.Domain);
        mProvUiMap.put("GuiViewAccount/vm", EGuiElement.VMNumber);
        mProvUiMap.put("GuiViewAccount/dialplan", EGuiElement.PstNumberScreen);    
        // This key and the bare GuiViewAccountAdvanced key below both resolve to AccountAdvanced.
        mProvUiMap.put("GuiViewAccount/advanced", EGuiElement.AccountAdvanced); 
        
        // The advanced account screen's own key, mapped to the same element as the account
        // screen's advanced field.
        mProvUiMap.put("GuiViewAccountAdvanced", EGuiElement.AccountAdvanced); 
        mProvUiMap.put("GuiViewAccountAdvanced/proxy", EGuiElement.OutProxy); 
        mProvUiMap.put("GuiViewAccountAdvanced/authName", EGuiElement.AuthName);   
        mProvUiMap.put("GuiViewAccountAdvanced/dtmf", EGuiElement.Dtmf);   
        // Several settings come in pairs, an unsuffixed key and a 3G key. Each key of a pair maps
        // to its own element, for example GlobalIP and GlobalIP3G, or RegInterval and
        // RegIntervalMobile.
        mProvUiMap.put("GuiViewAccountAdvanced/globalIp", EGuiElement.GlobalIP);     
        mProvUiMap.put("GuiViewAccountAdvanced/globalIp3G", EGuiElement.GlobalIP3G);    
        mProvUiMap.put("GuiViewAccountAdvanced/singleRegister", EGuiElement.SingleReg); 

        mProvUiMap.put("GuiViewAccountAdvanced/passiveSessionTimer", EGuiElement.PassiveSessionTimer);
        mProvUiMap.put("GuiViewAccountAdvanced/telUri", EGuiElement.TelUri); 
        mProvUiMap.put("GuiViewAccountAdvanced/stripForeignDomain", EGuiElement.StripForeignDomain); 
        // presenceAgent under GuiViewAccountAdvanced is stored without an element.
        // GuiViewAccountFeatures/presenceAgent maps to PresAgent.
        mProvUiMap.put("GuiViewAccountAdvanced/presenceAgent", null); 
        mProvUiMap.put("GuiViewAccountAdvanced/transport", EGuiElement.SipTransport); 
        mProvUiMap.put("GuiViewAccountAdvanced/encrypt", EGuiElement.EncryptAudio); 
        mProvUiMap.put("GuiViewAccountAdvanced/incoming", EGuiElement.AllowIncomingCalls); 
        mProvUiMap.put("GuiViewAccountAdvanced/refresh", EGuiElement.RegInterval); 
        mProvUiMap.put("GuiViewAccountAdvanced/refresh3G", EGuiElement.RegIntervalMobile); 
        // The keep-alive keys split by network: kaCell maps to UdpKeepalive3G and kaWifi to
        // UdpKeepaliveWifi.
        mProvUiMap.put("GuiViewAccountAdvanced/kaCell", EGuiElement.UdpKeepalive3G); 
        mProvUiMap.put("GuiViewAccountAdvanced/kaWifi", EGuiElement.UdpKeepaliveWifi); 
        mProvUiMap.put("GuiViewAccountAdvanced/xmppResource", EGuiElement.XmppResource); 
        mProvUiMap.put("GuiViewAccountAdvanced/xmppPriority", EGuiElement.XmppPriority); 
        // The XMPP keys map to the XMPP account elements; xmppUsePingForKeepAlive and
        // xmppKeepAliveInterval map to two separate elements.
        mProvUiMap.put("GuiViewAccountAdvanced/xmppUsePingForKeepAlive", EGuiElement.XmppKeepAliveUsePing); 
        mProvUiMap.put("GuiViewAccountAdvanced/xmppKeepAliveInterval", EGuiElement.XmppKeepalive); 
        mProvUiMap.put("GuiViewAccountAdvanced/mediaPrivateIp", EGuiElement.MediaPrivateIP); 
        mProvUiMap.put("GuiViewAccountAdvanced/mediaPrivateIp3G", EGuiElement.MediaPrivateIP3G); 

        //TSCF
        mProvUiMap.put("GuiViewAccountAdvanced/tscfTransport", EGuiElement.TsmTransportAcc);
        // Each of these six lower-case tscf keys has an upper-case TSCF twin below that maps to
        // the same element. When one list is edited the other must change too, or the two
        // spellings will resolve differently.
        mProvUiMap.put("GuiViewAccountAdvanced/tscfMediaRedundancyFactor", EGuiElement.TscfMedRedunFactAcc);
        mProvUiMap.put("GuiViewAccountAdvanced/tscfMediaUseLoadBalancing", EGuiElement.TscfMedUseLdBalanAcc);
        mProvUiMap.put("GuiViewAccountAdvanced/tscfMediaTransport", EGuiElement.TscfMedTranAcc);
        mProvUiMap.put("GuiViewAccountAdvanced/tscfUseNagle", EGuiElement.TscfUseNagleAcc);
        mProvUiMap.put("GuiViewAccountAdvanced/tscfServer", EGuiElement.TsmSrvAcc);
       
        // upper-case TSCF keys map to the same elements
        mProvUiMap.put("GuiViewAccountAdvanced/TSCFTransport", EGuiElement.TsmTransportAcc);
        mProvUiMap.put("GuiViewAccountAdvanced/TSCFMediaRedundancyFactor", EGuiElement.TscfMedRedunFactAcc);
        mProvUiMap.put("GuiViewAccountAdvanced/TSCFMediaUseLoadBalancing", EGuiElement.TscfMedUseLdBalanAcc);
        mProvUiMap.put("GuiViewAccountAdvanced/TSCFMediaTransport", EGuiElement.TscfMedTranAcc);
        mProvUiMap.put("GuiViewAccountAdvanced/TSCFUseNagle", EGuiElement.TscfUseNagleAcc);
        mProvUiMap.put("GuiViewAccountAdvanced/TSCFServer", EGuiElement.TsmSrvAcc);
        
        // The account features screen holds per-account presence, SMS and video switches. Its bare
        // key maps to AccountSpecificFeaturesScreen.
        mProvUiMap.put("GuiViewAccountFeatures", EGuiElement.AccountSpecificFeaturesScreen); 
        mProvUiMap.put("GuiViewAccountFeatures/presence", EGuiElement.AccountIMPres);   
        mProvUiMap.put("GuiViewAccountFeatures/presenceAgent", EGuiElement.PresAgent);   
        mProvUiMap.put("GuiViewAccountFeatures/sms", EGuiElement.AccountSMS);
        mProvUiMap.put("GuiViewAccountFeatures/splitSms", EGuiElement.SplitSMS);
        // The video keys here map to per-account elements, separate from the global VideoEnabled
        // set under GuiViewPreferences.
        mProvUiMap.put("GuiViewAccountFeatures/video", EGuiElement.AccVideoEnabled);
        mProvUiMap.put("GuiViewAccountFeatures/videoAlways", EGuiElement.AlwaysOfferVideo);
        mProvUiMap.put("GuiViewAccountFeatures/videoAutoSend", EGuiElement.AutoSendVideo);
        mProvUiMap.put("GuiViewAccountFeatures/videoNoSpeaker", EGuiElement.AutoSpeakerOn);

        // LDAP
        mProvUiMap.put("GuiViewLdapSettings", EGuiElement.LdapSettingsCateg);
        // Each LDAP field key maps to its own element, and the bare GuiViewLdapSettings key maps
        // to LdapSettingsCateg.
        mProvUiMap.put("GuiViewLdapSettings/enabled", EGuiElement.LdapEnabled);
        mProvUiMap.put("GuiViewLdapSettings/server", EGuiElement.LdapServer);
        mProvUiMap.put("GuiViewLdapSettings/username", EGuiElement.LdapUserName);
        mProvUiMap.put("GuiViewLdapSettings/password", EGuiElement.LdapPassword);
        mProvUiMap.put("GuiViewLdapSettings/rootDN", EGuiElement.LdapRootDN);
        mProvUiMap.put("GuiViewLdapSettings/searchBaseDN", EGuiElement.LdapSearchBaseDN);
        mProvUiMap.put("GuiViewLdapSettings/searchScope", EGuiElement.LdapSearchScope);
        mProvUiMap.put("GuiViewLdapSettings/searchFilter", EGuiElement.LdapFilters);
        // useSSL and encryption map to two separate elements, LdapUseSSL and LdapEncryption.
        mProvUiMap.put("GuiViewLdapSettings/useSSL", EGuiElement.LdapUseSSL);
        mProvUiMap.put("GuiViewLdapSettings/encryption", EGuiElement.LdapEncryption);
        mProvUiMap.put("GuiViewLdapSettings/certStrategy", EGuiElement.LdapCertStrategy);

        //HELP
        mProvUiMap.put("GuiViewHelp", EGuiElement.Help);
        // Only the bare GuiViewHelp key reaches an element (Help). Each help field key is stored
        // with null.
        mProvUiMap.put("GuiViewHelp/account", null);
        mProvUiMap.put("GuiViewHelp/preferences", null);
        mProvUiMap.put("GuiViewHelp/calls", null);
        mProvUiMap.put("GuiViewHelp/imps", null);
        mProvUiMap.put("GuiViewHelp/advanced", null);
        mProvUiMap.put("GuiViewHelp/troubleshoot", null);
        mProvUiMap.put("GuiViewHelp/newCount", null);
        mProvUiMap.put("GuiViewHelp/oldCount", null);
        mProvUiMap.put("GuiViewHelp/messages", null);
        
        //PREMIUM
        mProvUiMap.put("GuiViewPremium", EGuiElement.PremiumFeatures);

    }

    /**
     * Builds one visibility table per user type and stores each under the string returned by
     * EUserType.getXmlValue(). A lookup must therefore use that XML string, not the enum constant.
     */
    private void initUserProfileVisibilities() {

        // The SOLO table lists 41 elements. All are Enabled except ProvServerUrl, which is Hidden.
        Map<EGuiElement, EGuiVisibility> suMap = new HashMap<EGuiElement, EGuiVisibility>();
        suMap.put(EGuiElement.UserPrefsScreen, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.AdvancedSettingsGlobalScreen, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.MessagingCateg, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.GlobalIMPres, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.PhoneNumberCateg, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.ShowUriDomain, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.AdditionalGlobalCateg, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.OsSupportCateg, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.WifiLock, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.VideoEnabled, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.AutoLoginCateg, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.AutoLogin, EGuiVisibility.Enabled);
        // ProvServerUrl is Hidden in both tables, so neither user type gets Enabled for it from
        // these tables.
        suMap.put(EGuiElement.ProvServerUrl, EGuiVisibility.Hidden);
        suMap.put(EGuiElement.ProvisionLogout, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.MediaOptionsCateg, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.Qos, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.QosSipDscpValue, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.QosRtpDscpValue, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.QosAudioDscpValue, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.QosVideoDscpValue, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.SIPPortStart, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.SIPPortEnd, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.RTPPortVideoStart, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.RTPPortVideoEnd, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.RTPPortAudioStart, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.RTPPortAudioEnd, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.AdvancedMediaOptionsCateg, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.AudioApiType, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.ForceAudioTrackApi, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.AECMode, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.AutoGainControl, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.TLSCertCateg, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.VerifyTLSCert, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.DeviceHardwareCateg, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.AudioInputSource, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.PlaybackStream, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.SipMiscellaneousCateg, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.CodecOptionsCateg, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.VideoCodecOptionsCateg, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.AddAccountButton, EGuiVisibility.Enabled);
        suMap.put(EGuiElement.AccountIMPres, EGuiVisibility.Enabled);
        // Stored under the SOLO XML value.
        mUserProfileVisibilities.put(EUserType.SOLO.getXmlValue(), suMap);

        // The MANAGED table lists the same 41 elements in the same order as the SOLO table and
        // differs only in which entries are Hidden. A new element should be added to both tables
        // so the two profiles stay comparable.
        Map<EGuiElement, EGuiVisibility> mtuMap = new HashMap<EGuiElement, EGuiVisibility>();
        mtuMap.put(EGuiElement.UserPrefsScreen, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.AdvancedSettingsGlobalScreen, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.MessagingCateg, EGuiVisibility.Enabled);
        // For MANAGED, the global IM presence, URI domain, Wi-Fi lock and video switches are
        // Hidden where SOLO has them Enabled.
        mtuMap.put(EGuiElement.GlobalIMPres, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.PhoneNumberCateg, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.ShowUriDomain, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.AdditionalGlobalCateg, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.OsSupportCateg, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.WifiLock, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.VideoEnabled, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.AutoLoginCateg, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.AutoLogin, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.ProvServerUrl, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.ProvisionLogout, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.MediaOptionsCateg, EGuiVisibility.Enabled);
        // QoS, the four DSCP values and all six SIP and RTP port bounds are Hidden for MANAGED.
        // Their parent MediaOptionsCateg stays Enabled.
        mtuMap.put(EGuiElement.Qos, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.QosSipDscpValue, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.QosRtpDscpValue, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.QosAudioDscpValue, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.QosVideoDscpValue, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.SIPPortStart, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.SIPPortEnd, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.RTPPortVideoStart, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.RTPPortVideoEnd, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.RTPPortAudioStart, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.RTPPortAudioEnd, EGuiVisibility.Hidden);
        // The advanced media and device hardware entries are Enabled for both user types.
        mtuMap.put(EGuiElement.AdvancedMediaOptionsCateg, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.AudioApiType, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.ForceAudioTrackApi, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.AECMode, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.AutoGainControl, EGuiVisibility.Enabled);
        // TLSCertCateg and VerifyTLSCert are Enabled for both user types.
        mtuMap.put(EGuiElement.TLSCertCateg, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.VerifyTLSCert, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.DeviceHardwareCateg, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.AudioInputSource, EGuiVisibility.Enabled);
        mtuMap.put(EGuiElement.PlaybackStream, EGuiVisibility.Enabled);
        // The SIP miscellaneous, codec and video codec categories are Hidden for MANAGED.
        mtuMap.put(EGuiElement.SipMiscellaneousCateg, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.CodecOptionsCateg, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.VideoCodecOptionsCateg, EGuiVisibility.Hidden);
        // AddAccountButton and AccountIMPres are Hidden for MANAGED, where SOLO has both Enabled.
        mtuMap.put(EGuiElement.AddAccountButton, EGuiVisibility.Hidden);
        mtuMap.put(EGuiElement.AccountIMPres, EGuiVisibility.Hidden);
        // Stored under the MANAGED XML value.
        mUserProfileVisibilities.put(EUserType.MANAGED.getXmlValue(), mtuMap);
    }

}
