/*
 * Holds built-in fallback values for settings and account settings in two static enum-keyed
 * tables, which the static initializer fills once and the public methods only read.
 * SettingDefaults calls contains and then get for any setting the branding files left out, and for
 * account settings missing from the generic SIP and XMPP templates.
 */
package com.lanvino.common.controller.settings.core.defaults;

import com.lanvino.common.controller.migrate.EImportDecision;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;

import java.util.EnumMap;
import java.util.Map;

public class SettingDefaultsMap {
	
	/**
	 * An explicit null entry still counts for contains, so SettingDefaults passes null to assign
	 * instead of logging a missing default. get alone cannot tell such an entry from an absent
	 * key, because both return null; EnumMap accepts null values, which is what allows this.
	 */
	private static Map<ESetting, Object> mDefaults = 
												 new EnumMap<ESetting, Object>(ESetting.class);
	
	/**
	 * A separate table for per-account settings, reached only through the EAccountSetting
	 * overloads of get and contains.
	 */
	private static Map<EAccountSetting, Object> mAccountDefaults =
											new EnumMap<EAccountSetting, Object>(EAccountSetting.class);
	
	static{
		// Values are plain Java objects (String, Integer, Boolean or an enum constant) handed
		// unchanged to the assign method of the setting's value type; the literal fixes the boxed
		// type, so 0 is stored as an Integer, not a Long.
		mDefaults.put(ESetting.ProvisioningUsername, "");
		mDefaults.put(ESetting.StoredProvisioningUsername, "");
		mDefaults.put(ESetting.ProvisioningPassword, "");
		mDefaults.put(ESetting.StoredProvisioningPassword, "");
		mDefaults.put(ESetting.ProvisioningRefreshUrl, "");
		mDefaults.put(ESetting.ProvisioningLoginExpiration, 0);
		mDefaults.put(ESetting.ActivationCode, "");
		mDefaults.put(ESetting.VQmonFeedbackPostUrl, "");
		mDefaults.put(ESetting.VQmonFeedbackUsername, "");
		mDefaults.put(ESetting.VQmonFeedbackPassword, "");
		mDefaults.put(ESetting.ContactDiscoveryLocalRevision, 0);
		mDefaults.put(ESetting.ItspServerUsername, "");
		mDefaults.put(ESetting.ItspServerPassword, "");
		mDefaults.put(ESetting.SipCustomHeaders, null);
		mDefaults.put(ESetting.LastPresenceWasDnd, false);
		mDefaults.put(ESetting.LastSsmMessageId, 0);
		mDefaults.put(ESetting.MarketLicenseFailures, 0);
		mDefaults.put(ESetting.MarketLicenseFailuresTreshold, 3);
		mDefaults.put(ESetting.MarketLicenseFailuresRecheckInterval, 3600);
		mDefaults.put(ESetting.EulaAccepted, false);
		mDefaults.put(ESetting.BroadWorksMissedCallsIdMap, null);
		mDefaults.put(ESetting.BillingPurchasedItems, "");
		mDefaults.put(ESetting.BillingSuppressedNotifications, null);
		mDefaults.put(ESetting.BillingWasSubscribed, false);
		mDefaults.put(ESetting.SettingsMetaData, null);
		mDefaults.put(ESetting.PrimaryAccountNickname, "");
		mDefaults.put(ESetting.RcsAccountNickname, "");
		// Account0 through Account25 all map to null, so all 26 slots satisfy contains and start
		// from null.
		mDefaults.put(ESetting.Account0, null);
		mDefaults.put(ESetting.Account1, null);
		mDefaults.put(ESetting.Account2, null);
		mDefaults.put(ESetting.Account3, null);
		mDefaults.put(ESetting.Account4, null);
		mDefaults.put(ESetting.Account5, null);
		mDefaults.put(ESetting.Account6, null);
		mDefaults.put(ESetting.Account7, null);
		mDefaults.put(ESetting.Account8, null);
		mDefaults.put(ESetting.Account9, null);
		mDefaults.put(ESetting.Account10, null);
		mDefaults.put(ESetting.Account11, null);
		mDefaults.put(ESetting.Account12, null);
		mDefaults.put(ESetting.Account13, null);
		mDefaults.put(ESetting.Account14, null);
		mDefaults.put(ESetting.Account15, null);
		mDefaults.put(ESetting.Account16, null);
		mDefaults.put(ESetting.Account17, null);
		mDefaults.put(ESetting.Account18, null);
		mDefaults.put(ESetting.Account19, null);
		mDefaults.put(ESetting.Account20, null);
		mDefaults.put(ESetting.Account21, null);
		mDefaults.put(ESetting.Account22, null);
		mDefaults.put(ESetting.Account23, null);
		mDefaults.put(ESetting.Account24, null);
		mDefaults.put(ESetting.Account25, null);
		mDefaults.put(ESetting.CustomGuiViews, null);
		mDefaults.put(ESetting.CcsOnboardingCookies, "");
		mDefaults.put(ESetting.OnboardingInProgress, false);
		mDefaults.put(ESetting.ShowDlgPopUp, true);
		mDefaults.put(ESetting.CallParkExtension, "");
		mDefaults.put(ESetting.CallParkLocation, "");
		mDefaults.put(ESetting.CallParkMode, 0);
		mDefaults.put(ESetting.ImportDecision, EImportDecision.UNDECIDED);
		mDefaults.put(ESetting.ImportCompleted, false);
		mDefaults.put(ESetting.ColorBlack, "#FF000000");
		mDefaults.put(ESetting.ColorLtGray, "#FFCCCCCC");
		mDefaults.put(ESetting.ColorDkGary, "#FF808080");
		mDefaults.put(ESetting.ColorWhite, "#FFFFFFFF");
		mDefaults.put(ESetting.ColorTransparent, "#00000000");
		mDefaults.put(ESetting.ColorHangup, "#80FF0000");
		mDefaults.put(ESetting.WhatsNewRevision, "");
		mDefaults.put(ESetting.AppVersionRated, "");

		// Used only to fill account settings missing from a generic template; any account setting
		// absent here makes SettingDefaults log a warning and keep its type's initial value.
		mAccountDefaults.put(EAccountSetting.Id, -1);
		mAccountDefaults.put(EAccountSetting.AccountName, "");
		mAccountDefaults.put(EAccountSetting.EnabledBefore, false);
		mAccountDefaults.put(EAccountSetting.TemplateId, "");
		mAccountDefaults.put(EAccountSetting.SeenRegistered, false);
		mAccountDefaults.put(EAccountSetting.Hardwired, false);
		mAccountDefaults.put(EAccountSetting.PushAccountCreated, false);
		mAccountDefaults.put(EAccountSetting.IsPushRegistrationFailure, false);
		mAccountDefaults.put(EAccountSetting.IsPushActive, false);
		mAccountDefaults.put(EAccountSetting.PushAccountUUID, "");
		
		mAccountDefaults.put(EAccountSetting.ServingClusterUrl, "");
		mAccountDefaults.put(EAccountSetting.AlsoSendInband, false);
		mAccountDefaults.put(EAccountSetting.CapabilityList, null);
		mAccountDefaults.put(EAccountSetting.HandOffNumber, "");
		mAccountDefaults.put(EAccountSetting.HandOffMethod, "");
		mAccountDefaults.put(EAccountSetting.CertPublicKeysRequired, null);

		mAccountDefaults.put(EAccountSetting.CertPublicKeysAccepted, null);
		
		mAccountDefaults.put(EAccountSetting.GenbandMobileDnProvisioned, false);
		mAccountDefaults.put(EAccountSetting.CallNumberDisplayBlocking, false);
		mAccountDefaults.put(EAccountSetting.BwEnterpriseCall, false);
		mAccountDefaults.put(EAccountSetting.BwXsp, "");
		mAccountDefaults.put(EAccountSetting.BwUserName, "");
		mAccountDefaults.put(EAccountSetting.BwPassword, "");
		mAccountDefaults.put(EAccountSetting.IMEISecurityCode, "");
		mAccountDefaults.put(EAccountSetting.MwiWaitingMsg, "");
	}
	
	/**
	 * get and contains are overloaded by key type, so the argument's static type decides which
	 * table is read.
	 */
	public static Object get(ESetting key){
		return mDefaults.get(key);
	}
	
	public static boolean contains(ESetting key){
		return mDefaults.containsKey(key);
	}
	
	public static Object get(EAccountSetting key){
		return mAccountDefaults.get(key);
	}
	
	public static boolean contains(EAccountSetting key){
		return mAccountDefaults.containsKey(key);
	}

}
