/*
 * Stores one account's settings in two layers, with committed values in mAccSettings and staged
 * edits in mChanges, alongside runtime registration state. Every getter goes through
 * getSettingValue, which returns a staged value before a committed one. The typed set overloads
 * stage values in mChanges, and applyChanges moves them into mAccSettings while clearChanges
 * discards them. isReregisterRequired checks the staged keys against a static set, so it has to be
 * called before applyChanges or clearChanges empties mChanges. Status, error code and message,
 * source address, the SDK status and transport ints, and the session-to-handle tunnel map are
 * plain fields outside the settings maps.
 */
package com.lanvino.common.controller.accounts;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EIpVersionType;
import com.lanvino.common.controller.settings.branding.ENatTravStrategy;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Account implements ISettings<EAccountSetting> {
	private static final String TAG = "Account";

    /**
     * Keys whose staged change makes isReregisterRequired return true; it is filled once in the
     * static block and only read afterwards.
     */
    private static EnumSet<EAccountSetting> sAccSettingsThatRequireAccountReregistration = EnumSet.noneOf(EAccountSetting.class);
    
	/**
	 * Committed values; each public constructor puts an entry for every EAccountSetting, so reads
	 * of a known key do not throw. getAccountSettings hands out this map itself, so edits made
	 * through it skip staging.
	 */
	private Map<EAccountSetting, AbstractSettingValue> mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
	/**
	 * Staged edits that shadow mAccSettings in every read until applyChanges commits them or
	 * clearChanges drops them; clone and equals ignore this map.
	 */
	private Map<EAccountSetting, AbstractSettingValue> mChanges = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
	/**
	 * Set by each constructor from the Enabled setting and afterwards only through
	 * setAccountStatus, which also stages Enabled to match.
	 */
	private EAccountStatus mAccountStatus = EAccountStatus.Disabled;
	private int mRegistrationErrorCode;
	private String mRegistrationErrorMessage = "";
    private String mSourceAddress;
	/**
	 * Stored and returned as given; nothing in this class interprets this value or
	 * actualTransportType.
	 */
	private int lastSdkAccountStatus = 3;
	private int actualTransportType = 5;
	private boolean serverPushLogout;

	/**
	 * Maps a tunnel session id to an SDK handle; a non-empty map is what
	 * isStrettoTunnelAccountEnabled reports as enabled.
	 */
	private Map<String, Integer> mTunnelMap = new HashMap<String, Integer>();

	static {
		// EnumSet keeps no insertion order, so order here does not matter; adding a key makes any
		// staged change to it require re-registration.
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.SipTransport);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.KeepAliveWifi);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.KeepAlive3G);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.RegInterval);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.RegIntervalMobile);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.AuthName);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UserName);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.DisplayName);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.Domain);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.OutProxy);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.Password);	
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.AllowIncomingCalls);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.PassiveSessionTimer);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.VerifyTlsCert);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.SSlTransport);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseInstanceId);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseRinstance);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.RPortWifi);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.RPortMobile);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.ConnectionReuseWifi);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.ConnectionReuseMobile);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.EnableIMS);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseTsmAcc);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TsmSrvAcc);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TsmTransportAcc);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TscfMediaRedundancyFactorAcc);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TscfMediaUseBalancingAcc);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TscfUseNagleAcc);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.AuthRealm);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.AlwaysRouteViaOutboundProxy);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CustomDns1);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CustomDns2);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CustomDns3);
		sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CustomDns4);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CapabilityList);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.IpVersionTypeWifi);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.IpVersionTypeMobile);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.EnableNat64SupportWifi);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.EnableNat64SupportMobile);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CertPublicKeysRequired);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.CertPublicKeysAccepted);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseMethodParamInReferTo);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.XmppKeepalive);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.XmppKeepAliveUsePing);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.XmppPriority);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.XmppResource);
        
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseIceWifi);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseStunWifi);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseTurnWifi);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseIceMobile);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseStunMobile);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseTurnMobile);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UseDnsSrv);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.StunTurnSrv);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TurnSrvUsername);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.TurnSrvPassword);

        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.EnablePRACK);
        sAccSettingsThatRequireAccountReregistration.add(EAccountSetting.UsePushNotifications);
    }

	/**
	 * Every setting starts as its type's default instance, and the status follows the default
	 * Enabled value.
	 */
	public Account(){
		initialize();
	}

	/**
	 * Template values are cloned so later edits to this account leave the template untouched;
	 * settings the template lacks get defaults.
	 */
	public Account(AccountTemplate accountTemplate) {
		initializeFromTemplate(accountTemplate);
	}

	/**
	 * Values from the map are cloned, and a null or absent entry falls back to the type default.
	 */
	public Account(Map<EAccountSetting, AbstractSettingValue> settings) {
		initializeFormSettings(settings);
	}

    /**
     * Used by clone with true so that building defaults, which clone would overwrite, is skipped
     * and the maps start empty; false behaves like Account().
     */
    private Account(boolean doNoInitialization){
        if (!doNoInitialization)
            initialize();
    }

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public AbstractSettingValue getSettingValue(EAccountSetting setting) {
		// The staged value wins: after set(Domain, "b") with no applyChanges, getStr(Domain)
		// returns "b" while mAccSettings still holds the old value.
		AbstractSettingValue mb = mChanges.get(setting);
		if (mb == null)
			mb = mAccSettings.get(setting);
		// Reached only when neither map holds the key, which can happen on an Account built with
		// the private constructor before it is filled.
		if (mb == null) {
			String errMsg = "Account setting value not defined for: " + setting.getName();
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		return mb;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private <T> T get(EAccountSetting setting, Type[] types) {
		// Converts with a null target into the requested type; the cast is unchecked, so a type
		// mismatch surfaces as a ClassCastException in the caller.
		return (T)getSettingValue(setting).convert(null, types);
	}
	@Override
	public String getStr(EAccountSetting setting) {
		return get(setting, new Type[]{String.class});
	}
	@Override
	public int getInt(EAccountSetting setting) {
		return get(setting, new Type[]{Integer.class});
	}
	@Override
	public long getLong(EAccountSetting setting) {
		return get(setting, new Type[]{Long.class});
	}
	@Override
	public float getFloat(EAccountSetting setting) {
		return get(setting, new Type[]{Float.class});
	}
	@Override
	public boolean getBool(EAccountSetting setting) {
		return get(setting, new Type[]{Boolean.class});
	}
	@Override
	public Variant getVar(EAccountSetting setting) {
		return get(setting, new Type[]{Variant.class});
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Variant getVar(EAccountSetting setting, Variant var) {
		// Passes the caller's Variant as the conversion target instead of asking for a new object.
		return (Variant)getSettingValue(setting).convert(var);
	}
	
	@Override
	public <T extends Enum<?>> T getEnum(EAccountSetting setting, Type enumType) {
		return get(setting, new Type[]{enumType});
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public <T> T[] getArray(EAccountSetting setting, Type arrayType) {
		// The cast through Object[] is needed because a generic T[] cannot be cast to directly
		// from the raw conversion result.
		return (T[])(Object[])getSettingValue(setting).convert(null, arrayType);
	}
	
	@SuppressWarnings({"rawtypes", "unchecked" })
	@Override
	public <T> T[] getArray(EAccountSetting setting, T[] arr) {
		return (T[])(Object[])getSettingValue(setting).convert(arr);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public <T> List<T> getList(EAccountSetting setting, Type listElementType) {
		return (List)getSettingValue(setting).convert(null, List.class, listElementType);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public <T> List<T> getList(EAccountSetting setting, List<T> list) {
		return (List)getSettingValue(setting).convert(list);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public <K, V> Map<K, V> getMap(EAccountSetting setting, Type keyType, Type valueType) {
		return (Map)getSettingValue(setting).convert(null, Map.class, keyType, valueType);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public <K, V> Map<K, V> getMapEmptyIfNull(EAccountSetting setting, Type keyType, Type valueType) {
		// Same conversion as getMap; the branch below only replaces a null result with an empty
		// map.
		Map<K, V> result = (Map)getSettingValue(setting).convert(null, Map.class, keyType, valueType);
		if(result == null) {
			// Reads the type id of the first type parameter nested in the setting's first type
			// parameter; an id starting with "ENUM" needs an EnumMap, which must be built with its
			// Java enum class.
			String keyTypeName = setting.getType().getSettingTypeParameters()[0].getSettingTypeParameters()[0].getTypeId();
			if(keyTypeName.startsWith("ENUM")) {
				result = new EnumMap(setting.getType().getSettingTypeParameters()[0].getSettingTypeParameters()[0].getJavaTypeParameters()[0]);
			} else {
				result = new HashMap<K, V>();
			}
		}
		return result;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public <K, V> Map<K, V> getMap(EAccountSetting setting, Map<K, V> map) {
		return (Map)getSettingValue(setting).convert(map);
	}
	
	public Map<EAccountSetting, AbstractSettingValue> getAccountSettings() {
		// Returns the live committed map with no copy and without any staged changes.
		return mAccSettings;
	}
	
	/**
	 * Rekeys committed values by setting name; the value objects are shared, not cloned, and
	 * staged changes are left out.
	 */
	public Map<String, AbstractSettingValue> getAccountSettingsStr() {
		HashMap<String, AbstractSettingValue> m = new HashMap<String, AbstractSettingValue>();
		for(Map.Entry<EAccountSetting, AbstractSettingValue> e : mAccSettings.entrySet())
			m.put(e.getKey().getName(), e.getValue());
		return m;
	}
	@Override
	public Account clone(){
        // Deep-copies committed values only; staged changes, the tunnel map, the tunnel URL and
        // serverPushLogout are not carried over.
        Account result = new Account(true);
		for(Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
			result.mAccSettings.put(entry.getKey(), entry.getValue().clone());
		}
		result.mAccountStatus = mAccountStatus;
		result.mRegistrationErrorCode = this.mRegistrationErrorCode;
		result.mRegistrationErrorMessage = this.mRegistrationErrorMessage;
		result.mSourceAddress = this.mSourceAddress;
		result.lastSdkAccountStatus = lastSdkAccountStatus;
		result.actualTransportType = actualTransportType;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares status and committed values only, so two accounts with different staged edits
		// or runtime fields can be equal.
		if (!(obj instanceof Account))
			return false;
		if (obj == this)
			return true;
		
		Account acc = (Account)obj;

		if (mAccountStatus != acc.mAccountStatus)
			return false;
		
		// A size check plus a lookup of every key proves both maps have the same key set.
		if (mAccSettings.size() != acc.mAccSettings.size())
			return false;
		for (Map.Entry<EAccountSetting, AbstractSettingValue> pair : mAccSettings.entrySet()) {
			AbstractSettingValue accSettingValue = acc.mAccSettings.get(pair.getKey());
			if (accSettingValue == null || !accSettingValue.equals(pair.getValue()))
				return false;
		}
		return true;
	}
	
	/**
	 * Clones each committed value into the template, so staged edits are not included; returns the
	 * same template it was given.
	 */
	public AccountTemplate copyValuesToTemplate(AccountTemplate accountTemplate) {
		for (Map.Entry<EAccountSetting, AbstractSettingValue> pair : mAccSettings.entrySet())
			accountTemplate.set(pair.getKey(), pair.getValue().clone());
		return accountTemplate;
	}

	public boolean isMatching(Account acc) {
		return isMatching(acc.getType(), acc.getStr(EAccountSetting.Domain), acc.getStr(EAccountSetting.UserName));
	}

	public boolean isMatching(AccountTemplate accountTemplate) {
		return isMatching(accountTemplate.getAccountType(), accountTemplate.getStr(EAccountSetting.Domain), accountTemplate.getStr(EAccountSetting.UserName));
	}
	
	/**
	 * An empty domain or user name never matches, even against an account whose own value is
	 * empty; getStr means staged values take part.
	 */
	public boolean isMatching(EAccountType atype, String domain, String uname) {
		return atype == getType() &&
				!TextUtils.isEmpty(domain) && domain.equals(getStr(EAccountSetting.Domain)) &&
				!TextUtils.isEmpty(uname) && uname.equals(getStr(EAccountSetting.UserName));
	}
	
	/**
	 * Returns the first setting whose string is null or empty, checked in the order Nickname,
	 * AccountName, UserName, Password, Domain, or null when all are filled.
	 */
	public EAccountSetting getMissingMandatoryField() {
		EAccountSetting[] sa = new EAccountSetting[]{EAccountSetting.Nickname, EAccountSetting.AccountName, EAccountSetting.UserName, EAccountSetting.Password, EAccountSetting.Domain};
		if (getType() == EAccountType.Xmpp)
			sa = new EAccountSetting[]{EAccountSetting.Nickname, EAccountSetting.AccountName, EAccountSetting.UserName, EAccountSetting.Password, EAccountSetting.Domain};
		for (EAccountSetting setting : sa) {
			String value = getStr(setting);
			if (value == null || value.equals(""))
				return setting;
		}
		return null;
	}
	
	public EAccountStatus getAccountStatus(){
		return mAccountStatus;
	}

	public int getRegistrationErrorCode(){
		return mRegistrationErrorCode;
	}
	public String getRegistrationErrorMessage(){
		return mRegistrationErrorMessage;
	}
	
	public int getId(){
		return getInt(EAccountSetting.Id);
	}
	
	public boolean isEnabled(){
		return getBool(EAccountSetting.Enabled);
	}
	
	public boolean isRegistered(){
		return mAccountStatus.isRegistered();
	}
	
	public String getHandOffMethod(){
		return getStr(EAccountSetting.HandOffMethod);
	}
	
	public String getHandOffNumber(){
		return getStr(EAccountSetting.HandOffNumber);
	}

	public EAccountType getType(){
		return getEnum(EAccountSetting.Type, EAccountType.class);
	}

	public boolean getAllow3gCallAcc(@NonNull Context context) {
		boolean result;
		// With the general feature flag on, the stored Disable3gCallAcc value is returned as is;
		// with it off, it is inverted, so a stored true gives false.
		if (Settings.get(context).getBool(ESetting.FeatureGenband)) {
			result = getBool(EAccountSetting.Disable3gCallAcc);
		} else {
			result = !getBool(EAccountSetting.Disable3gCallAcc);
		}
		return result;
	}

	public boolean getAllowVoipCallAcc(@NonNull Context context) {
		boolean result;
		// Same flag-dependent inversion as getAllow3gCallAcc, applied to DisableVoipCallsAcc.
		if (Settings.get(context).getBool(ESetting.FeatureGenband)) {
			result = getBool(EAccountSetting.DisableVoipCallsAcc);
		} else {
			result = !getBool(EAccountSetting.DisableVoipCallsAcc);
		}
		return result;
	}

	public String getSourceAddress() {
		return mSourceAddress;
	}
	
	private void set(EAccountSetting setting, Object value) {
		// Reuses an already staged object so repeated sets mutate one instance; a committed value
		// object is never mutated here.
		AbstractSettingValue mb = mChanges.get(setting);
		
		if (mb == null){
			// A fresh instance keeps assign from touching the committed object that mAccSettings
			// still holds.
			mb = setting.getType().getInstance();
		}
		
		// A NumberFormatException from assign is logged and swallowed; a new entry is then not
		// staged, and an already staged one keeps whatever state assign left it in and stays in
		// mChanges unless it equals the committed value.
		try{
			mb.assign(value);
			mChanges.put(setting, mb);
		} catch(NumberFormatException e){
			Log.e(TAG, "NumberFormatException set: " + e);
		}
		
		// Setting a value back to what is committed unstages it: staging "b" over a committed "a"
		// and then "a" again leaves mChanges without that key.
		if(mb.equals(mAccSettings.get(setting)))
			mChanges.remove(setting);
	}
	
	@Override
	public void set(EAccountSetting setting, AbstractSettingValue value) {
		if (setting == null) {
			String errMsg = "set(EAccountSetting setting, SimpleSettingValue value) - setting is null.";
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		if(value == null) {
			String errMsg = "set(EAccountSetting setting, SimpleSettingValue value) - value is null.";
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		// The value must have been made for the exact setting type, otherwise typed reads of it
		// could fail later.
		if (!setting.getType().equals(value.getType())) {
			String errMsg = "set(EAccountSetting setting, SimpleSettingValue value) - incompatible setting types.";
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		mChanges.put(setting, value);
	}
	
	@Override
	public void set(EAccountSetting setting, String value) {
		set(setting, (Object)value);
	}
	@Override
	public void set(EAccountSetting setting, Boolean value){
		set(setting, (Object)value);
	}
	/**
	 * Boxed here so the int goes through the same assign-and-compare path as the object overloads.
	 */
	@Override
	public void set(EAccountSetting setting, int value) {
		set(setting, Integer.valueOf(value));
	}
	@Override
	public <T extends Enum<?>> void set(EAccountSetting setting, T value) {
		set(setting, (Object)value);
	}
	@Override
	public void set(EAccountSetting setting, Variant value) {
		set(setting, (Object)value);
	}

	@Override
	public <T> void set(EAccountSetting setting, T[] value) {
		set(setting, (Object)value);
	}

	@Override
	public <T> void set(EAccountSetting setting, List<T> value) {
		set(setting, (Object)value);
	}
	
	@Override
	public <K, V> void set(EAccountSetting setting, Map<K, V> value) {
		set(setting, (Object)value);
	}
	
	@Override
	public void set(EAccountSetting setting, long value) {
		set(setting, Long.valueOf(value));
	}

	@Override
	public void set(EAccountSetting setting, float value) {
		set(setting, Float.valueOf(value));
	}
	
	/**
	 * Stages clones of the other account's committed values through the private set, so values
	 * equal to this account's are not staged; the other account's staged edits are ignored.
	 */
	public void setValuesFromAccount(Account account) {
		for(Map.Entry<EAccountSetting, AbstractSettingValue> entry : account.mAccSettings.entrySet())
			set(entry.getKey(), entry.getValue().clone());
	}
	
	/**
	 * Stages the map's own value objects, uncloned, through the checked public set, so a null or
	 * mistyped value throws partway through.
	 */
	public void setValuesFromMap(Map<EAccountSetting, AbstractSettingValue> settings) {
		for(Map.Entry<EAccountSetting, AbstractSettingValue> entry : settings.entrySet())
			set(entry.getKey(), entry.getValue());
	}

	/**
	 * Stages Enabled rather than committing it, so it takes effect only after applyChanges; if it
	 * already matches the committed value, nothing is staged.
	 */
	void setAccountStatus(EAccountStatus accountStatus) {
		set(EAccountSetting.Enabled, accountStatus.isEnabled());
		mAccountStatus = accountStatus;
	}
	
	void setRegistrationErrorCode(int errorCode) {
		mRegistrationErrorCode = errorCode;
	}
	
	public void setRegistrationErrorMessage(String errorMessage) {
		mRegistrationErrorMessage = errorMessage;
	}
	
	/**
	 * Enabling starts in TryingToRegister; later status updates come through setAccountStatus.
	 */
	void enable(){
		setAccountStatus(EAccountStatus.TryingToRegister);
	}
	void disable(){
		setAccountStatus(EAccountStatus.Disabled);
	}

	
	/**
	 * Writes the committed map directly, so the id never shows as a change or triggers
	 * re-registration; a staged Id would still shadow it in getId.
	 */
	public void setId(int accountId) {
		AbstractSettingValue mb = mAccSettings.get(EAccountSetting.Id);
		if (mb == null){
			mb = EAccountSetting.Id.getType().getInstance();
			mAccSettings.put(EAccountSetting.Id, mb);
		}
		
		mb.assign(accountId);
	}
	
	/**
	 * Like setId, it bypasses staging and mutates the committed Nickname object in place.
	 */
	void setNickname(String value) {
		AbstractSettingValue mb = mAccSettings.get(EAccountSetting.Nickname);
		if (mb == null){
			mb = EAccountSetting.Nickname.getType().getInstance();
			mAccSettings.put(EAccountSetting.Nickname, mb);
		}
		mb.assign(value);
	}
	
	public void setSourceAddress(String sourceAddress) {
		mSourceAddress = sourceAddress;
	}
	
	public boolean hasChanges() {
		return !mChanges.isEmpty();
	}
	
	/**
	 * Moves the staged objects themselves into mAccSettings, so afterwards isReregisterRequired
	 * and hasChanges report nothing for them.
	 */
	public void applyChanges() {
		AbstractSettingValue settingValue;
		for(EAccountSetting setting : mChanges.keySet()) {
			settingValue = mChanges.get(setting);
			mAccSettings.put(setting, settingValue);
		}
		mChanges.clear();
	}
	
	/**
	 * Hands the staged objects to the other account's checked set without cloning them, so both
	 * accounts then share them; this account's staging is kept.
	 */
	public void copyChangesTo(Account account) {
		AbstractSettingValue settingValue;
		for(EAccountSetting setting : mChanges.keySet()) {
			settingValue = mChanges.get(setting);
			account.set(setting, settingValue);
		}
	}
	
	public void clearChanges() {
		mChanges.clear();
	}
	
	/**
	 * mChanges is still empty here, so getBool below reads the default Enabled value.
	 */
	private void initialize(){
		for (EAccountSetting setting : EAccountSetting.values()) {
			AbstractSettingValue mb = setting.getType().getInstance();
			mAccSettings.put(setting, mb);
		}

		if (getBool(EAccountSetting.Enabled))
			mAccountStatus = EAccountStatus.TryingToRegister;
		else
			mAccountStatus = EAccountStatus.Disabled;
	}

	private void initializeFromTemplate(AccountTemplate template) {
		for (EAccountSetting setting : EAccountSetting.values()) {
			AbstractSettingValue value;
			// Only settings the template contains are copied; the rest fall back to type defaults,
			// as in the other initializers.
			if (template.containsSetting(setting)) {
				value = template.getSettingValue(setting).clone();
			} else {
				value = setting.getType().getInstance();
			}
			mAccSettings.put(setting, value);
		}

		if (getBool(EAccountSetting.Enabled)) {
			mAccountStatus = EAccountStatus.TryingToRegister;
		} else {
			mAccountStatus = EAccountStatus.Disabled;
		}
	}

	private void initializeFormSettings(Map<EAccountSetting, AbstractSettingValue> settings) {
		for (EAccountSetting accountSetting : EAccountSetting.values()) {
			// A key mapped to null is handled the same as a missing key.
			AbstractSettingValue value = settings.get(accountSetting);
			if(value != null) {
				value  = value.clone();
			} else {
				value = accountSetting.getType().getInstance();
			}
			mAccSettings.put(accountSetting, value);
		}

		if (getBool(EAccountSetting.Enabled)) {
			mAccountStatus = EAccountStatus.TryingToRegister;
		} else {
			mAccountStatus = EAccountStatus.Disabled;
		}
	}

	/**
	 * Stages the strategy through the private set like any other setting.
	 */
	public void setNatTraversalStrategy(ENatTravStrategy strategy, ISettings<ESetting> generalSettings) {
		set(EAccountSetting.NatTraversalStrategy, strategy);
	}

	public void ensureNatTraversalStrategyIsConsistent(ISettings<ESetting> generalSettings) {
	}

	public int getLastSdkAccountStatus() {
		return lastSdkAccountStatus;
	}

	public void setLastSdkAccountStatus(int lastSdkAccountStatus) {
		this.lastSdkAccountStatus = lastSdkAccountStatus;
	}

	public int getActualTransportType() {
		return actualTransportType;
	}

	public void setActualTransportType(int actualTransportType) {
		this.actualTransportType = actualTransportType;
	}

	/**
	 * Re-registration is required when settings changed is in sAccSettingsThatRequireAccountReregistration.
	 *
     * @return true if re-registration is required, false otherwise.
     */
    public boolean isReregisterRequired() {
        // Only staged keys are checked, so values written directly by setId or setNickname never
        // require re-registration; for example, a staged Password gives true, and a staged
        // Nickname alone gives false.
        boolean result = false;
		for (EAccountSetting setting : mChanges.keySet()) {
            if (sAccSettingsThatRequireAccountReregistration.contains(setting)) {
                result = true;
                break;
            }
        }
		return result;
	}

	/**
	 * True as soon as one session is stored, whatever its handle value.
	 */
	public boolean isStrettoTunnelAccountEnabled() {
		return !mTunnelMap.isEmpty();
	}

	public int numberOfTunnels() {
		return mTunnelMap.size();
	}

	public void addStrettoSession(String sessionId, int sdkHandle) {
		mTunnelMap.put(sessionId, sdkHandle);
	}

	public void removeStrettoSession(String sessionId) {
		mTunnelMap.remove(sessionId);
	}

	/**
	 * Returns -1 both for an unknown session and for a session stored with handle -1, so callers
	 * cannot tell these cases apart.
	 */
	public int getSdkHandleForSessionId(String sessionId) {
		Integer result = mTunnelMap.get(sessionId);
		return result == null ? -1 : result;
	}

	public boolean hasStrettoSessionId(String sessionId) {
		// The stored values are autoboxed ints, so a null lookup means the id was never added or
		// has been removed.
		return mTunnelMap.get(sessionId) != null;
	}

	public String getStrettoSessionId() {
		if (!mTunnelMap.isEmpty()) {
			// HashMap iteration order is unspecified, so with several sessions whose handle is not
			// -1, which id is returned is not defined.
			for (Map.Entry<String, Integer> pair : mTunnelMap.entrySet()) {
				if (pair.getValue() != -1) {
					return pair.getKey();
				}
			}
		}
		return null;
	}

	/**
	 * A plain field outside the settings maps, so clone, equals and the change tracking all ignore
	 * it.
	 */
	private String mStrettoTunnelUrl;

	public String getStrettoTunnelUrl() { return mStrettoTunnelUrl; }

	public void setStrettoTunnelUrl(String mStrettoTunnelUrl) { this.mStrettoTunnelUrl = mStrettoTunnelUrl; }

	/**
	 * Runs checks in order and keeps only the first failure: a private IPv4 domain, then IPv6 on
	 * either network, then a SIP transport other than UDP or AUTO, then a SIP account that does
	 * not allow incoming calls; anything else returns Success.
	 */
	public EAccountResult validatePushSettings() {
		EAccountResult result = EAccountResult.Success;
		String domainIP = getStr(EAccountSetting.Domain);
		// The domain is passed to Validator as the raw string, even when it is a host name rather
		// than an address.
		if (Validator.isPrivateIpv4(domainIP)) {
			result = EAccountResult.BriaPushServicePrivateIPv4;
		} else {
			EIpVersionType ipVersionWifi = (EIpVersionType)getEnum(EAccountSetting.IpVersionTypeWifi, EIpVersionType.class);
			EIpVersionType ipVersionMobile = (EIpVersionType)getEnum(EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);
			// ipv6 is unsupported
			if (ipVersionWifi == EIpVersionType.IPv6 || ipVersionMobile == EIpVersionType.IPv6) {
				result = EAccountResult.BriaPushServiceFailedIPv6;
			} else {
				EAccountType accType = (EAccountType)getEnum(EAccountSetting.Type, EAccountType.class);
				ESipTransportType ttype = (ESipTransportType)getEnum(EAccountSetting.SipTransport, ESipTransportType.class);
				// sip - we need udp
				if (accType == EAccountType.Sip && 
						ttype != ESipTransportType.UDP && ttype != ESipTransportType.AUTO) {
					result = EAccountResult.BriaPushServiceFailedUDP;
				} else {
					// we can't enable push until we allow incoming calls in account settings
					if(accType == EAccountType.Sip && 
							!getBool(EAccountSetting.AllowIncomingCalls)) {
						result = EAccountResult.BriaPushServiceIncomingCallsDisabled;
					}
				}
			}
		}
		return result;
	}

	/**
	 * A plain runtime flag that is neither cloned nor compared in equals.
	 */
	public boolean isServerPushLogout() {
		return serverPushLogout;
	}

	public void setServerPushLogout(boolean serverPushLogout) {
		this.serverPushLogout = serverPushLogout;
	}
}
