/*
 * Holds one account's settings in two enum-keyed maps: committed values, and pending changes that
 * shadow them until applyChanges moves them over or clearChanges drops them. Every typed getter
 * resolves through getSettingValue, which looks at pending changes first, and most typed setters
 * funnel into one private set that refuses immutable settings and discards a change equal to the
 * committed value. Beside the settings it tracks registration status and error details, tunnel
 * sessions keyed by session id, and helpers for account matching, NAT traversal consistency,
 * dial-plan upgrade and push eligibility. isReregisterRequired and hasChanges inspect only pending
 * changes, so callers must query them before applyChanges clears that map.
 */
package com.lanvino.common.controller.settings_old;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.settings_old.branding.AccTemplate;
import com.lanvino.common.controller.settings_old.branding.DialPlan;
import com.lanvino.common.controller.settings_old.branding.EAccountType;
import com.lanvino.common.controller.settings_old.branding.EDialPlanElem;
import com.lanvino.common.controller.settings_old.branding.EIpVersionType;
import com.lanvino.common.controller.settings_old.branding.ESipTransportType;
import com.lanvino.common.controller.settings_old.types.SettingValue;
import com.lanvino.common.controller.settings_old.types.SimpleSettingValue;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class Account implements ISettings<EAccSetting> {
	private static final String TAG = "Account";
	/**
	 * Settings whose pending change makes isReregisterRequired return true; a change to any
	 * setting left out of this set, such as Enabled, never triggers it.
	 */
	private static EnumSet<EAccSetting> sAccSettingsThatRequireAccountReregistration = EnumSet.noneOf(EAccSetting.class);
	static {
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.SipTransport);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.KeepAliveWifi);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.KeepAlive3G);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.RegInterval);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.RegIntervalMobile);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.AuthName);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UserName);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.DisplayName);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.Domain);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.OutProxy);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.Password);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.AllowIncomingCalls);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.PassiveSessionTimer);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.VerifyTlsCert);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.SSlTransport);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UseInstanceId);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UseRinstance);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.RPortWifi);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.RPortMobile);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.ConnectionReuseWifi);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.ConnectionReuseMobile);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.EnableIMS);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UseTsmAcc);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.TsmSrvAcc);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.TsmTransportAcc);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.TscfMediaRedundancyFactorAcc);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.TscfMediaUseBalancingAcc);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.TscfUseNagleAcc);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.AuthRealm);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.AlwaysRouteViaOutboundProxy);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.CustomDns1);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.CustomDns2);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.CustomDns3);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.CustomDns4);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.CapabilityList);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.IpVersionTypeWifi);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.IpVersionTypeMobile);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.EnableNat64SupportWifi);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.EnableNat64SupportMobile);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.CertPublicKeysRequired);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.CertPublicKeysAccepted);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UseMethodParamInReferTo);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.XmppKeepalive);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.XmppKeepAliveUsePing);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.XmppPriority);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.XmppResource);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UseIceWifi);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UseStunWifi);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UseTurnWifi);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UseIceMobile);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UseStunMobile);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UseTurnMobile);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UseDnsSrv);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.StunTurnSrv);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.TurnSrvUsername);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.TurnSrvPassword);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.EnablePRACK);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.UsePushNotifications);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.NatEmulation);
		sAccSettingsThatRequireAccountReregistration.add(EAccSetting.PushUsesSingleInstance);
	}

	/**
	 * mAccSettings holds committed values and mChanges holds pending ones; after any public
	 * constructor, mAccSettings has an entry for every EAccSetting constant, so lookups only fail
	 * on an instance built with skipInit.
	 */
	private EnumMap<EAccSetting, SimpleSettingValue> mAccSettings = new EnumMap<EAccSetting, SimpleSettingValue>(EAccSetting.class);
	private EnumMap<EAccSetting, SimpleSettingValue> mChanges =     new EnumMap<EAccSetting, SimpleSettingValue>(EAccSetting.class);
	private EAccountStatus mAccountStatus = EAccountStatus.Disabled;
	private int mRegistrationErrorCode;
	private String mRegistrationErrorMessage = "";
	private String mSourceAddress;
	private int lastSdkAccountStatus = 3;
	private int actualTransportType = 5;
	/**
	 * Maps a tunnel session id to its SDK handle; -1 is stored for a session that has no handle
	 * yet, which getStrettoSessionId looks for.
	 */
	private Map<String, Integer> mTunnelMap = new HashMap<String, Integer>();

	/**
	 * Returns the live committed map, not a copy, so writes through it bypass mChanges and the
	 * immutability check.
	 */
	public EnumMap<EAccSetting, SimpleSettingValue> getAccountSettings() {
		return mAccSettings;
	}

	/**
	 * Keys the committed values by their setting names; the value objects are shared with this
	 * account, and pending changes are not included.
	 */
	public Map<String, SimpleSettingValue> getAccountSettingsStr() {
		HashMap<String, SimpleSettingValue> result = new HashMap<String, SimpleSettingValue>();
		for(Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet()) {
			result.put(entry.getKey().getName(), entry.getValue());
		}
		return result;
	}

	public Account() {
		initialize();
	}

	public Account(AccTemplate accountTemplate) {
		initializeFromTemplate(accountTemplate);
	}

	public Account(Map<EAccSetting, SimpleSettingValue> accountSettings){
		initializeFormSettings(accountSettings);
	}
	
	/**
	 * With skipInit true the maps stay empty; clone relies on this to fill them itself rather than
	 * building defaults it would overwrite.
	 */
	private Account(boolean skipInit) {
		if (!skipInit) {
			initialize();
		}
	}

	@Override
	public SimpleSettingValue getSettingValue(EAccSetting setting) {
		// A pending change wins over the committed value, so getters see an edit as soon as it is
		// set, before applyChanges. Example: committed Domain "a", pending "b" returns "b".
		SimpleSettingValue result = mChanges.get(setting);
		if (result == null) {
			result = mAccSettings.get(setting);
			if (result == null) {
				String errMsg = "Account setting value not defined for: " + setting.getName();
				Log.e(TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private <T> T get(EAccSetting setting, Type[] types) {
		return (T) getSettingValue(setting).convert((Object[])null, types);
	}

	@Override
	public String getStr(EAccSetting setting) {
		return (String) get(setting, new Type[]{String.class});
	}

	@Override
	public int getInt(EAccSetting setting) {
		return (Integer)get(setting, new Type[]{Integer.class});
	}

	@Override
	public long getLong(EAccSetting setting) {
		return (Long)get(setting, new Type[]{Long.class});
	}

	@Override
	public float getFloat(EAccSetting setting) {
		return (Float)get(setting, new Type[]{Float.class});
	}

	@Override
	public boolean getBool(EAccSetting setting) {
		return (Boolean)get(setting, new Type[]{Boolean.class});
	}

	@Override
	public Variant getVar(EAccSetting setting) {
		return (Variant)get(setting, new Type[]{Variant.class});
	}

	@Override
	public Variant getVar(EAccSetting setting, Variant variant) {
		return (Variant)getSettingValue(setting).convert(variant);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Enum<?>> T getEnum(EAccSetting setting, Type enumType) {
		return (T)get(setting, new Type[]{enumType});
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] getArray(EAccSetting setting, Type arrayType) {
		return (T[]) getSettingValue(setting).convert(null, arrayType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] getArray(EAccSetting setting, T[] array) {
		return (T[]) getSettingValue(setting).convert(array);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> getList(EAccSetting setting, Type listElementType) {
		return (List<T>) getSettingValue(setting).convert(null, List.class, listElementType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> getList(EAccSetting setting, List<T> list) {
		return (List<T>) getSettingValue(setting).convert(list);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <K, V> Map<K, V> getMap(EAccSetting setting, Type keyType, Type valueType) {
		return (Map<K, V>) getSettingValue(setting).convert(null, Map.class, keyType, valueType);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public <K, V> Map<K, V> getMapEmptyIfNull(EAccSetting setting, Type keyType, Type valueType) {
		// Same conversion as getMap, but a null result is replaced by an empty map so callers such
		// as upgradeDialplans can call get on it directly.
		Map<K, V> result = (Map<K, V>) getSettingValue(setting).convert(null, Map.class, keyType, valueType);
		if(result == null) {
			// Chooses an EnumMap when the type id of the setting type's first parameter's first
			// parameter starts with "ENUM", using that parameter's tag as the key class; any other
			// key type gets a HashMap.
			if(setting.getType().getTypeParameters()[0].getTypeParameters()[0].getTypeId().startsWith("ENUM")) {
                result = new EnumMap((Class) setting.getType().getTypeParameters()[0].getTypeParameters()[0].getTag());
            } else {
                result = new HashMap<K, V>();
            }
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <K, V> Map<K, V> getMap(EAccSetting setting, Map<K, V> map) {
		return (Map<K, V>) getSettingValue(setting).convert(map);
	}

	@Override
	public Account clone() {
		Account result = new Account(true);

		for (Map.Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet()) {
			result.mAccSettings.put(entry.getKey(), (SimpleSettingValue)entry.getValue().clone());
		}
		
		result.mAccountStatus = mAccountStatus;
		result.mRegistrationErrorCode = mRegistrationErrorCode;
		result.mRegistrationErrorMessage = mRegistrationErrorMessage;
		result.mSourceAddress = mSourceAddress;
		result.lastSdkAccountStatus = lastSdkAccountStatus;
		result.actualTransportType = actualTransportType;
		return result;
	}

	@Override
	public boolean equals(Object o) {
		// Equality compares only status and committed settings; pending changes, error details and
		// tunnel state are ignored, so two accounts with different unapplied edits can be equal.
		if(!(o instanceof Account)) {
			return false;
		}
		if(o == this) {
			return true;
		}
		Account acc = (Account)o;
		if(mAccountStatus != acc.mAccountStatus) {
			return false;
		}
		// The size check lets the loop below test only one direction: with equal sizes, every key
		// of this map being found in the other means the key sets match.
		if(mAccSettings.size() != acc.mAccSettings.size()) {
			return false;
		}
		for(Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet()) {
			SimpleSettingValue accSettingValue = acc.mAccSettings.get(entry.getKey());
			if(accSettingValue == null || !accSettingValue.equals(entry.getValue())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Values are cloned into the template so later edits to this account do not reach it.
	 */
	public AccTemplate copyValuesToTemplate(AccTemplate template) {
		for(Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet()) {
			template.set(entry.getKey(), (SimpleSettingValue) entry.getValue().clone());
		}
		return template;
	}

	/**
	 *
	 *	This check validates if provided account meaning same as this account.
	 *	As matching is considered tuple of (type, domain, user name)
	 *
	 * @param acc account that should be checked for matching
	 * @return true if provided account is matching, false otherwise.
	 */
	public boolean isMatching(Account acc) {
		return isMatching(
			acc.getType(),
			acc.getStr(EAccSetting.Domain),
			acc.getStr(EAccSetting.UserName)
		);
	}

	public boolean isMatching(AccTemplate template) {
		return isMatching(
			template.getAccountType(),
			template.getStr(EAccSetting.Domain),
			template.getStr(EAccSetting.UserName)
		);
	}

	/**
	 * Domain and user name are compared with this account's effective values (pending changes
	 * included) using case-sensitive equals; an empty domain or user name never matches, even if
	 * both accounts have it empty.
	 */
	public boolean isMatching(EAccountType type, String domain, String username) {
		return	type == getType() &&
				!TextUtils.isEmpty(domain) &&
				domain.equals(getStr(EAccSetting.Domain)) &&
				!TextUtils.isEmpty(username) &&
				username.equals(getStr(EAccSetting.UserName));
	}

	public EAccSetting getMissingMandatoryField() {
		// Checked in this order, and the first empty one is returned; null means all five are
		// filled.
		EAccSetting[] mandatorySettings = {EAccSetting.Nickname, EAccSetting.AccountName, EAccSetting.UserName,
				EAccSetting.Password, EAccSetting.Domain};
		for (EAccSetting setting : mandatorySettings) {
			String value = getStr(setting);
			if (TextUtils.isEmpty(value)) {
				return setting;
			}
		}
		return null;
	}

	public EAccountStatus getAccountStatus() {
		return mAccountStatus;
	}
	
	public int getRegistrationErrorCode() {
		return mRegistrationErrorCode;
	}
	
	public String getRegistrationErrorMessage() {
		return mRegistrationErrorMessage;
	}

	public int getId() {
		return getInt(EAccSetting.Id);
	}

	public boolean isEnabled() {
		return getBool(EAccSetting.Enabled);
	}

	public boolean isRegistered() {
		// Reflects the status field only, not the Enabled setting.
		return mAccountStatus.isRegistered();
	}

	public String getHandOffMethod() {return getStr(EAccSetting.HandOffMethod);}
	public String getHandOffNumber() {return getStr(EAccSetting.HandOffNumber);}

	public EAccountType getType(){
		return getEnum(EAccSetting.Type, EAccountType.class);
	}

	/**
	 * Reports the inverse of the stored disable flag.
	 */
	public boolean getAllow3gCallAcc(@NonNull Context context) {
		return !getBool(EAccSetting.Disable3gCallAcc);
	}
	public boolean getAllowVoipCallAcc(@NonNull Context context) {
        return !getBool(EAccSetting.DisableVoipCallsAcc);
	}

	public String getSourceAddress()	{ return mSourceAddress; }

	private void set(EAccSetting setting, Object value) {
		// An immutable setting is only logged and left untouched; unlike the public
		// SimpleSettingValue overload, nothing is thrown.
		if (setting.isImmutable()) {
			String errMsg = "Can't change immutable account setting: " + setting.getName();
			Log.e(TAG, errMsg);
		}
		else {
			SimpleSettingValue settingVal = mChanges.get(setting);
			// A pending entry is reused when present, so a second set on the same setting
			// overwrites the earlier pending value in place.
			boolean isNewChange = settingVal == null;
			if (isNewChange) {        
				// A fresh value of the setting's declared type receives the assignment; the
				// committed object is never modified here.
				settingVal = (SimpleSettingValue)setting.getType().getInstance();
				mChanges.put(setting, settingVal);
			}

			try {
				// A value that cannot be parsed is logged and the entry keeps whatever it held
				// before; an entry that was just created is dropped again.
				settingVal.assign(value);
			}
			catch (NumberFormatException e) {
				Log.e(TAG,"NumberFormatException set: " + e);
				if (isNewChange) {
					mChanges.remove(setting);
				}
			}

			// Example: committed UserName "bob", set("alice") then set("bob") leaves no pending
			// entry, so hasChanges and isReregisterRequired report nothing for it.
			if (settingVal.equals(mAccSettings.get(setting))) {
				// don't keep changes where changed value is same as current value
				mChanges.remove(setting);
			}
		}
	}
	
	/**
	 * Unlike the private set, this stores the given object itself as the pending value, without
	 * the immutability check or dropping values equal to the committed one; null arguments and a
	 * type mismatch throw.
	 */
	public void set(EAccSetting setting, SimpleSettingValue value) {
		if (setting == null) {
			String errMsg = "set(EAccountSetting setting, SimpleSettingValue value) - setting is null.";
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		if (value == null) {
			String errMsg = "set(EAccountSetting setting, SimpleSettingValue value) - value is null.";
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		// The value's type must equal the setting's declared type exactly, otherwise a
		// RuntimeException is thrown before anything is stored.
		if (!setting.getType().equals(value.getType())) {
			String errMsg = "set(EAccountSetting setting, SimpleSettingValue value) - incompatible setting types.";
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		
		mChanges.put(setting, value);
	}
	
	@Override
	public void set(EAccSetting setting, String value) {
		set(setting, (Object)value);
	}

	@Override
	public void set(EAccSetting setting, Boolean value) {
		set(setting, (Object)value);
	}

	@Override
	public void set(EAccSetting setting, int value) {
		set(setting, Integer.valueOf(value));
	}

	@Override
	public <T extends Enum<?>> void set(EAccSetting setting, T value) {
		set(setting, (Object)value);
	}
	
	@Override
	public void set(EAccSetting setting, Variant value) {
		set(setting, (Object)value);
	}

	@Override
	public <T> void set(EAccSetting setting, T[] value) {
		set(setting, (Object)value);
	}

	@Override
	public <T> void set(EAccSetting setting, List<T> value) {
		set(setting, (Object)value);
	}

	@Override
	public <K, V> void set(EAccSetting setting, Map<K, V> value) {
		set(setting, (Object)value);
	}

	@Override
	public void set(EAccSetting setting, long value) {
		set(setting, Long.valueOf(value));
	}

	@Override
	public void set(EAccSetting setting, float value) {
		set(setting, Float.valueOf(value));
	}
	
	@Override
	public void set(EAccSetting setting, SettingValue value) {
		// Only SimpleSettingValue instances are accepted; any other SettingValue throws.
		if (!(value instanceof SimpleSettingValue)) {
			String errMsg = "set(EAccountSetting setting, SettingValue value) - value must be simple setting value.";
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		set(setting, (SimpleSettingValue) value);
	}

	/**
	 * Each committed value of the other account is cloned before being recorded as a pending
	 * change, so the two accounts share no value objects.
	 */
	public void setValuesFromAccount(Account account) {
		for(Entry<EAccSetting, SimpleSettingValue> entry : account.mAccSettings.entrySet()) {
			set(entry.getKey(), (SimpleSettingValue) entry.getValue().clone());
		}
	}
	
	/**
	 * No clone is made here, so each value object in the map becomes this account's pending value
	 * and later edits to it show through.
	 */
	public void setValuesFromMap(Map<EAccSetting, SimpleSettingValue> map) {
		for(Entry<EAccSetting, SimpleSettingValue> entry : map.entrySet()) {
			set(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Enabled is written as a pending change, so isEnabled reflects the new status at once while
	 * the committed map keeps the old value until applyChanges.
	 */
	void setAccountStatus(EAccountStatus accountStatus) {
		set(EAccSetting.Enabled, accountStatus.isEnabled());
		mAccountStatus = accountStatus;
	}
	
	void setRegistrationErrorCode(int errorCode) {
		mRegistrationErrorCode = errorCode;
	}
	
	public void setRegistrationErrorMessage(String errorMessage) {
		mRegistrationErrorMessage = errorMessage;
	}

	/**
	 * Enabling moves straight to TryingToRegister; actual registration results are recorded by the
	 * other setters.
	 */
	void enable() {
		setAccountStatus(EAccountStatus.TryingToRegister);
	}
	
	void disable() {
		setAccountStatus(EAccountStatus.Disabled);
	}

	public void setId(int accountId) {
		// Id and Nickname are written directly into the committed map, skipping mChanges; a
		// pending change for the same setting would still shadow the new value in getters.
		SimpleSettingValue settingVal = mAccSettings.get(EAccSetting.Id);
		if (settingVal == null) {        
			settingVal = (SimpleSettingValue)EAccSetting.Id.getType().getInstance();
			mAccSettings.put(EAccSetting.Id, settingVal);
		}
		settingVal.assign(accountId);
	}

	void setNickname(String value) {
		SimpleSettingValue settingVal = mAccSettings.get(EAccSetting.Nickname);
		if (settingVal == null) {        
			settingVal = (SimpleSettingValue)EAccSetting.Nickname.getType().getInstance();
			mAccSettings.put(EAccSetting.Nickname, settingVal);
		}
		settingVal.assign(value);
	}

	public void setSourceAddress(String sourceAddress) {	mSourceAddress = sourceAddress; }

	public boolean hasChanges() {
		return !mChanges.isEmpty();
	}

	public void applyChanges() {
		// Pending objects are moved, not cloned, so the committed map takes ownership of them;
		// afterwards isReregisterRequired returns false until new changes arrive.
		for(EAccSetting setting: mChanges.keySet()) {
			SimpleSettingValue settingValue = mChanges.get(setting);
			mAccSettings.put(setting, settingValue);
		}
		mChanges.clear();
	}
	
	/**
	 * Pending values are passed to the other account through the public SimpleSettingValue
	 * overload, so the objects are shared, and this account keeps its own pending changes.
	 */
	public void copyChangesTo(Account account) {
		for(EAccSetting setting: mChanges.keySet()) {
			SimpleSettingValue settingValue = mChanges.get(setting);
			account.set(setting, settingValue);
		}
	}
	
	public void clearChanges() {
		mChanges.clear();
	}
	
	private void initialize() {
		// Each setting gets a new instance of its declared type, filled with its hardcoded default
		// when it has one; settings without a default keep whatever the fresh instance holds.
		for(EAccSetting setting: EAccSetting.values()) {
			SimpleSettingValue value = (SimpleSettingValue)setting.getType().getInstance();
			if (setting.hasHardcodedDefaultValue())
				value.assign(setting.getHardcodedDefaultValue());
			mAccSettings.put(setting, value);
		}

		// Initial status follows the Enabled setting: true gives TryingToRegister, false gives
		// Disabled; the other two initializers use the same rule.
		if (getBool(EAccSetting.Enabled)){
			mAccountStatus = EAccountStatus.TryingToRegister;
		}else{
			mAccountStatus = EAccountStatus.Disabled;
		}
	}

	private void initializeFromTemplate(AccTemplate template) {
		for(EAccSetting setting: EAccSetting.values()) {
			SimpleSettingValue value;

			// Template values are cloned so the account and the template do not share value
			// objects; settings the template lacks fall back to the same defaults as initialize.
			if(template.containsSetting(setting)) {
				value = (SimpleSettingValue) template.getSettingValue(setting).clone();
			}
			else {
				value = (SimpleSettingValue) setting.getType().getInstance();
				if (setting.hasHardcodedDefaultValue())
					value.assign(setting.getHardcodedDefaultValue());
			}
			mAccSettings.put(setting, value);
		}
		if (getBool(EAccSetting.Enabled)){
			mAccountStatus = EAccountStatus.TryingToRegister;
		}else{
			mAccountStatus = EAccountStatus.Disabled;
		}
	}

	private void initializeFormSettings(Map<EAccSetting, SimpleSettingValue> accountSettings){
		for (EAccSetting setting : EAccSetting.values()) {
			// Settings missing from the given map, or mapped to null, get defaults; present ones
			// are cloned.
			SimpleSettingValue source = accountSettings.get(setting);
			SimpleSettingValue copy;

			if (source != null) {
				copy = (SimpleSettingValue) source.clone();
			} else {
				copy = (SimpleSettingValue) setting.getType().getInstance();
				if (setting.hasHardcodedDefaultValue())
					copy.assign(setting.getHardcodedDefaultValue());
			}
			mAccSettings.put(setting, copy);
		}

		if (getBool(EAccSetting.Enabled)){
			mAccountStatus = EAccountStatus.TryingToRegister;
		}else{
			mAccountStatus = EAccountStatus.Disabled;
		}
	}


	public void setNatTraversalStrategy(ENatTravStrategy strategy, ISettings<ESetting> settings) {
		set(EAccSetting.NatTraversalStrategy, strategy);
		// The strategy value is recorded as a pending change first, then the strategy writes its
		// related values into this account and into the global settings.
		strategy.applyStrategy(this, settings);
	}
	
	public void ensureNatTraversalStrategyIsConsistent(ISettings<ESetting> settings) {
		//check if strategy is as expected, else make it consistent
		ENatTravStrategy strategy = getEnum(EAccSetting.NatTraversalStrategy, ENatTravStrategy.class); 
		// determineStrategy yields every strategy that the current values fit; the stored strategy
		// is kept only if it is among them.
		Set<ENatTravStrategy> strategies = ENatTravStrategy.determineStrategy(this, settings);
		boolean consistent = strategies.contains(strategy);
		if (!consistent) {
			// If nothing fits, or the stored strategy is Custom and no longer fits, the result is
			// Custom; otherwise the first strategy from the set's iterator is chosen, whose order
			// depends on the set that determineStrategy returns.
			if (strategies.isEmpty() || strategy == ENatTravStrategy.Custom) {
				set(EAccSetting.NatTraversalStrategy, ENatTravStrategy.Custom);
				
			} else {
				set(EAccSetting.NatTraversalStrategy, strategies.iterator().next());
			}
		}
		
		// This reads the value just set above, because getEnum checks pending changes first; for
		// Custom, the current per-element values are copied into the global NatTravStrategyCustom
		// setting.
		if(ENatTravStrategy.Custom == getEnum(EAccSetting.NatTraversalStrategy, ENatTravStrategy.class)) {
			Map<ENatTravStrategyElem, Boolean> travStrategyCustomMap = ENatTravStrategyElem.getValuesMap(this);
			settings.set(ESetting.NatTravStrategyCustom, travStrategyCustomMap);
		}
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

	public boolean isReregisterRequired() {
		for (EAccSetting setting : mChanges.keySet()) {
			// Only pending changes are inspected, so this must be called before applyChanges or
			// clearChanges empties mChanges.
			if (sAccSettingsThatRequireAccountReregistration.contains(setting))
				return true;
		}
		return false;
	}

	public boolean isStrettoTunnelAccountEnabled() { return !mTunnelMap.isEmpty(); }
	public int numberOfTunnels() {
		return mTunnelMap.size();
	}
	public void addStrettoSession(String strettoSessionId, int sdkHandle) { mTunnelMap.put(strettoSessionId, sdkHandle); }
	public void removeStrettoSession(String strettoSessionId) { mTunnelMap.remove(strettoSessionId); }
	public int getSdkHandleForSessionId(String strettoSessionId) {
		Integer handle = mTunnelMap.get(strettoSessionId);
		// -1 is returned both for an unknown id and for an id stored with handle -1;
		// hasStrettoSessionId tells these apart.
		return null == handle ? -1 : handle.intValue();
	}
	public boolean hasStrettoSessionId(String strettoSessionId) { return mTunnelMap.get(strettoSessionId) != null; }
	// Returns the first session id whose SDK handle is -1, or null if there is none.
	public String getStrettoSessionId() {
		if (!mTunnelMap.isEmpty()) {
			for (Entry<String, Integer> pair : mTunnelMap.entrySet()) {
				if (pair.getValue() == -1) return pair.getKey();
			}
		}
		return null;
	}

	public String getStrettoTunnelUrl() {
		return mStrettoTunnelUrl;
	}
	public void setStrettoTunnelUrl(String strettoTunnelUrl) {
		mStrettoTunnelUrl = strettoTunnelUrl;
	}
	private String mStrettoTunnelUrl;

	// Converts the fixed DialPlan1..DialPlan8 settings into the DialPlans list, if the list is still empty.
	public boolean upgradeDialplans() {
		// getList may return null when the setting holds no list; that case is treated like an
		// empty list.
		List<DialPlan> dialPlansList = getList(EAccSetting.DialPlans, DialPlan.class);

		if(dialPlansList == null) {
			dialPlansList = new ArrayList<DialPlan>();
		}

		// The upgrade runs only when no dial plans exist yet, so calling it again after a
		// successful upgrade returns false and changes nothing.
		if (dialPlansList.isEmpty()) {

			boolean upgraded = false;
			for (int j = 1; j <= 8; j++) {

				String accSettingName = "DialPlan" + j;

				// valueOf throws IllegalArgumentException if any of DialPlan1 through DialPlan8 is
				// not an EAccSetting constant.
				EAccSetting accSetting = EAccSetting.valueOf(accSettingName);
				Map<EDialPlanElem, String> elements = getMapEmptyIfNull(accSetting, EDialPlanElem.class, String.class);
				// Slots with an empty or missing Match element are skipped.
				if (!TextUtils.isEmpty(elements.get(EDialPlanElem.Match))) {
					DialPlan dialPlan = new DialPlan();
					// The rule name keeps the slot number, so gaps remain: if only DialPlan2 and
					// DialPlan5 have a Match, the list holds "Rule2" and "Rule5".
					dialPlan.name = "Rule" + j;
					dialPlan.match = elements.get(EDialPlanElem.Match);
					dialPlan.remove = elements.get(EDialPlanElem.Remove);
					dialPlan.add = elements.get(EDialPlanElem.Add);
					dialPlan.test = elements.get(EDialPlanElem.NumberToTest);

					dialPlansList.add(dialPlan);
					upgraded = true;
				}
			}
			set(EAccSetting.DialPlans, dialPlansList);
			// The list was stored as a pending change even when nothing was converted; true means
			// at least one rule was added, and applyChanges is still needed to commit it.
			return upgraded;
		}
		return false;
	}

	public EAccountResult validatePushSettings() {

		{  // if Domain is a private IP
			// do NOT turn on Push for this account
			String domainIP = getStr(EAccSetting.Domain);
			// Checks run in this order and the first failure is returned; for example, a private
			// IPv4 domain with IPv6 on wifi yields the private IPv4 result, not the IPv6 one.
			if (Validator.isPrivateIpv4(domainIP))
				return EAccountResult.BriaPushServicePrivateIPv4;
		}

		{   // do NOT turn on Push for this account if:
			//	- IPv6 is used on wifi or mobile
			//	- Transport is neither UDP nor AUTO
			//	- incoming calls are disabled

			EIpVersionType ipVersionWifi = getEnum(EAccSetting.IpVersionTypeWifi, EIpVersionType.class);
			EIpVersionType ipVersionMobile = getEnum(EAccSetting.IpVersionTypeMobile, EIpVersionType.class);
			// IPv6 on either network is enough to fail, whatever the other network uses.
			if (ipVersionWifi == EIpVersionType.IPv6 || ipVersionMobile == EIpVersionType.IPv6) {
				return EAccountResult.BriaPushServiceFailedIPv6;
			} else {
				ESipTransportType ttype = getEnum(EAccSetting.SipTransport, ESipTransportType.class);
				// Only UDP and AUTO transports pass; the incoming-calls check is reached only
				// after the transport check passes.
				if (ttype != ESipTransportType.UDP && ttype != ESipTransportType.AUTO) {
					return EAccountResult.BriaPushServiceFailedUDP;

				} else if (!getBool(EAccSetting.AllowIncomingCalls)) {
					return EAccountResult.BriaPushServiceIncomingCallsDisabled;
				}
			}
		}

		// Success means all four checks passed.
		return EAccountResult.Success;
	}

	private boolean serverPushLogout;
	public boolean isServerPushLogout() {
		return serverPushLogout;
	}
	public void setServerPushLogout(boolean serverPushLogout) {
		this.serverPushLogout = serverPushLogout;
	}
}
