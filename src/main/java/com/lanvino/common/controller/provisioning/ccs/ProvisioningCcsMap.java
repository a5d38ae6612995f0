package com.lanvino.common.controller.provisioning.ccs;

import com.lanvino.common.controller.provisioning.ProvisioningMap;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.gui.EGuiElement;

import java.util.Map;

/**
 * Key-value map between the keys of a CCS provisioning document and the app's settings. Keys are
 * built by ProvisioningCcsXmlHandler: the section ("CoreData", "Account", "AppData", "GuiData",
 * "GuiBehaviour", "LdapData", "LdapMapData") then "/" and the data element's name.
 */
public class ProvisioningCcsMap extends ProvisioningMap {

	private static final String[] LDAP_FIELDS = { "DisplayName", "FirstName", "LastName", "Softphone", "JobTitle",
			"Department", "City", "WorkPhone", "OfficePhone", "HomePhone", "MobilePhone", "Email", "Jabber" };

	/**
	 * @param provGuiKeysMap map of provisioning GUI keys to GUI elements
	 */
	public ProvisioningCcsMap(Map<String, EGuiElement> provGuiKeysMap) {
		super(provGuiKeysMap);
	}

	@Override
	protected void initMap() {
		// Account
		mProvMap.put("Account/type", EAccountSetting.Type);
		mProvMap.put("Account/hardwired", EAccountSetting.Hardwired);
		mProvMap.put("Account/accountName", EAccountSetting.AccountName);
		mProvMap.put("Account/enabled", EAccountSetting.Enabled);
		mProvMap.put("Account/displayName", EAccountSetting.DisplayName);
		mProvMap.put("Account/username", EAccountSetting.UserName);
		mProvMap.put("Account/password", EAccountSetting.Password);
		mProvMap.put("Account/domain", EAccountSetting.Domain);
		mProvMap.put("Account/outboundProxy", EAccountSetting.OutProxy);
		mProvMap.put("Account/authName", EAccountSetting.AuthName);
		mProvMap.put("Account/authRealm", EAccountSetting.AuthRealm);
		mProvMap.put("Account/voiceMailNumber", EAccountSetting.VMNumber);
		mProvMap.put("Account/subscribeToMessageWaiting", EAccountSetting.MwiSubscription);
		mProvMap.put("Account/regInterval", EAccountSetting.RegInterval);
		mProvMap.put("Account/sipTransport", EAccountSetting.SipTransport);
		mProvMap.put("Account/sslTransport", EAccountSetting.SSlTransport);
		mProvMap.put("Account/encryptAudio", EAccountSetting.EncryptAudio);
		mProvMap.put("Account/dtmfType", EAccountSetting.DtmfType);
		mProvMap.put("Account/prackMode", EAccountSetting.PrackMode);
		mProvMap.put("Account/ipVersionWifi", EAccountSetting.IpVersionTypeWifi);
		mProvMap.put("Account/ipVersionMobile", EAccountSetting.IpVersionTypeMobile);
		mProvMap.put("Account/natTraversalStrategy", EAccountSetting.NatTraversalStrategy);
		// stored inverted as VerifyTlsCert by ProvisioningCtrl
		mProvMap.put("Account/ignoreTlsCertVerify", EAccountSetting.VerifyTlsCert);
		mProvMap.put("Account/tsmTransport", EAccountSetting.TsmTransportAcc);
		mProvMap.put("Account/tscfMediaTransport", EAccountSetting.TscfMediaTransportAcc);
		mProvMap.put("Account/autoAcceptSubscriptionRequests", EAccountSetting.AutoAcceptSubscriptionRequests);
		mProvMap.put("Account/imPresence", EAccountSetting.IsIMPresence);
		mProvMap.put("Account/sms", EAccountSetting.IsSMS);
		mProvMap.put("Account/videoEnabled", EAccountSetting.VideoEnabled);
		mProvMap.put("Account/xmppResource", EAccountSetting.XmppResource);
		mProvMap.put("Account/capabilities", EAccountSetting.CapabilityList);
		for (int i = 1; i <= 4; i++) {
			mProvMap.put("Account/dnsServer" + i, EAccountSetting.valueOf("CustomDns" + i));
		}

		// Account extensions (ext_list): "AppData/<ext>_<name>"
		mProvMap.put("AppData/SopiClient_mobileDN", EAccountSetting.GenbandMobileDn);
		mProvMap.put("AppData/SopiClient_mobileDataCallingMode", EAccountSetting.GenbandMobileDataCallingMode);
		mProvMap.put("AppData/SopiClient_presenceMode", EAccountSetting.GenbandPresenceMode);
		mProvMap.put("AppData/SopiClient_presenceListUri", EAccountSetting.GenbandPresenceListUri);
		mProvMap.put("AppData/SopiClient_imMessageMode", EAccountSetting.GenbandIMMessageMode);
		mProvMap.put("AppData/SopiClient_imMessageKey", EAccountSetting.GenbandImMessageKey);
		mProvMap.put("AppData/broadworks_xsiServer", ESetting.BroadWorksXsiServer);
		mProvMap.put("AppData/broadworks_xsiUsername", ESetting.BroadWorksXsiUsername);
		mProvMap.put("AppData/broadworks_xsiPassword", ESetting.BroadWorksXsiPassword);

		// Core data
		mProvMap.put("CoreData/allow3g", ESetting.Allow3gCall);
		mProvMap.put("CoreData/playRingtone", ESetting.PlayRingtone);
		mProvMap.put("CoreData/vibrate", ESetting.Vibrate);
		mProvMap.put("CoreData/playKeypadTone", ESetting.PlayKeypadTone);
		mProvMap.put("CoreData/ringbackTone", ESetting.RingbackTone);
		mProvMap.put("CoreData/autoStartOnBoot", ESetting.AutoStartOnBoot);
		mProvMap.put("CoreData/wifiLock", ESetting.WifiLock);
		mProvMap.put("CoreData/forwardCalls", ESetting.ForwardCalls);
		mProvMap.put("CoreData/forwardToNumber", ESetting.ForwardToNumber);
		mProvMap.put("CoreData/enableVideo", ESetting.VideoEnabled);
		mProvMap.put("CoreData/videoQualityWifi", ESetting.VideoQualityWifi);
		mProvMap.put("CoreData/videoQualityMobile", ESetting.VideoQualityMobile);
		mProvMap.put("CoreData/sipUserAgent", ESetting.SipUserAgent);
		mProvMap.put("CoreData/sipT1Timeout", ESetting.SipT1Timeout);
		mProvMap.put("CoreData/sipT2Timeout", ESetting.SipT2Timeout);
		mProvMap.put("CoreData/sipT4Timeout", ESetting.SipT4Timeout);
		mProvMap.put("CoreData/sipTDTimeout", ESetting.SipTDTimeout);
		mProvMap.put("CoreData/maxCallsAllowed", ESetting.MaxCallsAllowed);
		mProvMap.put("CoreData/pushServerUrl", ESetting.PushServerUrl);
		// both stored inverted by ProvisioningCtrl
		mProvMap.put("CoreData/ignoreTlsCertVerify", ESetting.VerifyHttpsCert);
		mProvMap.put("CoreData/disableCallRecording", ESetting.CallRecordingEnabled);
		for (ECodecType codec : ECodecType.values()) {
			mProvMap.put("CoreData/CodecWifi/" + codec.name(), codec.getWifiSetting());
			mProvMap.put("CoreData/CodecCell/" + codec.name(), codec.getCellSetting());
		}
		mProvMap.put("CoreData/Intercom/serviceCode", ESetting.IntercomDirectServiceCode);
		mProvMap.put("CoreData/Intercom/oneToOneIntercomAvailable", ESetting.OneToOneIntercomEnabled);
		mProvMap.put("CoreData/Intercom/groupIntercomAvailable", ESetting.GroupIntercomEnabled);
		mProvMap.put("CoreData/BLF/enabled", ESetting.BlfAllowFeature);
		mProvMap.put("CoreData/BLF/maxNumberOfMonitoredLines", ESetting.BlfMaxNumberOfMonitoredLines);
		mProvMap.put("CoreData/SCA/enabled", ESetting.ScaAllowFeature);
		mProvMap.put("CoreData/SCA/maxNumberOfMonitoredLines", ESetting.ScaMaxNumberOfMonitoredLines);
		mProvMap.put("CoreData/SCA/holdUri", ESetting.ScaHoldUri);

		// App data
		mProvMap.put("AppData/webUrl", ESetting.WebUrl);
		mProvMap.put("AppData/webName", ESetting.WebName);
		mProvMap.put("AppData/helpServerUrl", ESetting.HelpServerUrl);

		// GUI
		mProvMap.put("GuiBehaviour/hideAddAccountButton", ESetting.FeatureHideAddAccountButton);
		mProvMap.put("GuiData/colorBrandDefault", ESetting.ColorBrandDefault);
		mProvMap.put("GuiData/colorBrandTint", ESetting.ColorBrandTint);

		// LDAP: settings, and per contact field a search filter flag and the mapped attribute
		mProvMap.put("LdapData/enabled", ESetting.LdapEnabled);
		mProvMap.put("LdapData/username", ESetting.LdapUserName);
		mProvMap.put("LdapData/password", ESetting.LdapPassword);
		mProvMap.put("LdapData/server", ESetting.LdapServer);
		mProvMap.put("LdapData/rootDN", ESetting.LdapRootDN);
		mProvMap.put("LdapData/searchBaseDN", ESetting.LdapSearchBaseDN);
		mProvMap.put("LdapData/searchScope", ESetting.LdapSearchScope);
		mProvMap.put("LdapData/useSSL", ESetting.LdapUseSSL);
		for (String field : LDAP_FIELDS) {
			String key = Character.toLowerCase(field.charAt(0)) + field.substring(1);
			mProvMap.put("LdapData/" + key, ESetting.valueOf("LdapFilter" + field));
			mProvMap.put("LdapMapData/" + key, ESetting.valueOf(field));
		}
	}
}
