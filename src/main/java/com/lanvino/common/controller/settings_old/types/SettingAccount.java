/*
 * Holds an account's settings as an EnumMap from EAccSetting to SimpleSettingValue, where a null
 * map stands for "no account". assign fills the map from an Account or a Map. convert hands the
 * contents out as a new map, into a given map, into a given Account, or as a new Account.
 * serialize and deserialize turn the map into one "NAME:value" string per entry, with the lone
 * marker "_null_" for the null state, so the two round-trip each other. Map copies, clone and
 * equals all work entry by entry over SimpleSettingValue instances.
 */
package com.lanvino.common.controller.settings_old.types;

import android.text.TextUtils;

import com.lanvino.common.controller.settings_old.Account;
import com.lanvino.common.controller.settings_old.EAccSetting;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;
import java.util.Map.Entry;

public class SettingAccount extends SettingValue {
	private static final String LOG_TAG = "SettingAccount";
	
	/**
	 * Null is a valid state. assign(null) and a deserialized "_null_" produce it, and every method
	 * checks for it before touching the map.
	 */
	private EnumMap<EAccSetting, SimpleSettingValue> mAccSettings = new EnumMap<EAccSetting, SimpleSettingValue>(EAccSetting.class);
	
	public static final String sSeparator = ":";

	public SettingAccount(SettingType aType) {
		super(aType);
	}

	@Override
	public void assign(Object value) throws IllegalArgumentException {
		if(value == null) {
			mAccSettings = null;
			return;
		}
		
		if(value instanceof Account) {
			Account acc = (Account)value;
			// Settings are taken from a clone of the passed account, not from the passed object
			// itself.
			mAccSettings = acc.clone().getAccountSettings();
		}else if(value instanceof java.util.Map<?,?>) {
			Map<?,?> map = (Map<?,?>)value;
			Object[] keys = map.keySet().toArray();
			// the map may have been set to null by an earlier assign
			if(mAccSettings == null)
				mAccSettings = new EnumMap<EAccSetting, SimpleSettingValue>(EAccSetting.class);
			else
				mAccSettings.clear();
			for(Object key : keys){
				// Keys must be EAccSetting and values SimpleSettingValue or the casts throw. A
				// null value throws on clone(). Each stored value is a clone, so later changes to
				// the caller's map do not reach this object.
				mAccSettings.put((EAccSetting)key, (SimpleSettingValue)((SimpleSettingValue)map.get(key)).clone());
			}
		}else {
			String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
			Log.e(LOG_TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
	}

	@Override
	public Object convert(Object obj, Type... type) {
		if(mAccSettings == null) 
			return null;
		
		Map<EAccSetting, SimpleSettingValue> result = null;

		// With neither a target nor a type, the result is a fresh EnumMap holding clones of every
		// value.
		if(obj == null && (type == null || type.length == 0)) {
			result = new EnumMap<EAccSetting, SimpleSettingValue>(EAccSetting.class);
			for(Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet())
				result.put(entry.getKey(), (SimpleSettingValue)entry.getValue().clone());
			return result;
		}
		
		if(obj != null) {
			if(obj instanceof Account) {
				Account acc = (Account)obj;
				// The given Account is filled in place and has applyChanges called on it. The same
				// instance is returned.
				acc.setValuesFromMap(mAccSettings);
				acc.applyChanges();
				return acc;
			}else if(obj instanceof Map<?, ?>) {
				// The caller's map is cleared first, so anything it held before is lost. It then
				// receives clones.
				result = (Map<EAccSetting, SimpleSettingValue>)obj;
				result.clear();
				for(Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet())
					result.put(entry.getKey(), (SimpleSettingValue)entry.getValue().clone());
				return result;
			}
		}

		// This point is reached when obj is null and a type is given, or when obj is neither an
		// Account nor a Map. type[0] must therefore exist and be a Class.
		if(Account.class.isAssignableFrom((Class<?>)type[0])) {
			// The new Account receives the stored map itself rather than cloned values.
			return new Account(mAccSettings);
		}
		if(Map.class.isAssignableFrom((Class<?>)type[0])) {
				result = new EnumMap<EAccSetting, SimpleSettingValue>(EAccSetting.class);
				for(Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet())
					result.put(entry.getKey(), (SimpleSettingValue)entry.getValue().clone());
				return result;
		}

		String errMsg = "Can not convert " + getClass().getName() + " to " + ((Class<?>)type[0]).getName() + ".";
		Log.e(LOG_TAG, errMsg);
		throw new RuntimeException(errMsg);
	}

	@Override
	public String[] serialize() {
		// The null state is written as the single marker "_null_", which deserialize maps back to
		// a null map.
		if(mAccSettings == null) 
			return new String[]{"_null_"};
		String[] result = new String[mAccSettings.size()];
		int i = 0;
		for(Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet()) {
			// For a constant FOO whose value serializes to "5", this gives "FOO:5". deserialize
			// splits at the first ':' only, so a value may itself contain ':'.
			result[i] = entry.getKey().name() + sSeparator + entry.getValue().serializeSimple();
			i++;
		}
		return result;
	}

	@Override
	public void deserialize(String[] value) {
		if (value == null || value.length == 0) {
			Log.e(LOG_TAG, "deserialize(String[] value) - Value can not be null or empty.");
			throw new IllegalArgumentException("Value can not be null or empty");
		}
		
		// Only non-empty strings are counted, so blank elements neither count toward the "_null_"
		// check nor get parsed.
		int length = 0;
		for(String str : value) {
			if(TextUtils.isEmpty(str)) continue;
			length++;
		}
		
		// the map may have been set to null by an earlier call
		if(mAccSettings == null)
			mAccSettings = new EnumMap<EAccSetting, SimpleSettingValue>(EAccSetting.class);
		else
			mAccSettings.clear();
		
		// If every string is blank, the result is an empty map, not the null state.
		if(length == 0) return;

		// The marker is recognised only when the single non-empty string is the first element.
		if(length == 1 && value[0].equals("_null_")) {
			mAccSettings = null;
			return;
		}

		for(String str : value) {
			if(TextUtils.isEmpty(str)) continue;
			int separatorIdx = str.indexOf(sSeparator);
			EAccSetting accSetting = null;
			try {
				accSetting = EAccSetting.valueOf(str.substring(0, separatorIdx));
			}catch(IllegalArgumentException e) {
				continue;
			}
			// Each entry gets a fresh value from its setting's own type, so the text after ':' is
			// parsed by that type's deserializeSimple.
			SimpleSettingValue settingVal = (SimpleSettingValue)(accSetting.getType().getInstance());
			String serializedVal = str.substring(separatorIdx + 1);
			
			settingVal.deserializeSimple(serializedVal);
			mAccSettings.put(accSetting, settingVal);
		}
	}

	@Override
	public SettingValue clone() {
		// Deep copy: a null map stays null, otherwise every value is cloned into a new EnumMap.
		SettingAccount result = new SettingAccount(mType);
		if(mAccSettings == null) {
			result.mAccSettings = null;
			return result;
		}
		result.mAccSettings = new EnumMap<EAccSetting, SimpleSettingValue>(EAccSetting.class);
		for(Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet())
			result.mAccSettings.put(entry.getKey(), (SimpleSettingValue)entry.getValue().clone());
		return result;
	}

	@Override
	public boolean equals(SettingValue value) {
		if(!(value instanceof SettingAccount)) 
			return false;
		
		SettingAccount sa = (SettingAccount)value;
		// Two null maps are equal, and a null map never equals a non-null one.
		if(mAccSettings == null || sa.mAccSettings == null)
			return mAccSettings == sa.mAccSettings;
		
		if(mAccSettings.size() != sa.mAccSettings.size())
			return false;
		
		for(Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet()) {
			SimpleSettingValue val = sa.mAccSettings.get(entry.getKey());
			
			// Sizes are already equal, so finding every key of this map in the other one means
			// both key sets match.
			if(val == null) 
				return false;
			
			if(entry.getValue() == null || !entry.getValue().equals(val)) 
				return false;
		}
		return true;
	}
}
