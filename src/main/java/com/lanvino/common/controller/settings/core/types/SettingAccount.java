/*
 * Holds one account's settings as a map from EAccountSetting to setting values, where a null map
 * means no account. assign fills the map from an Account, from a map of values or from null, and
 * convert hands the values back as a map copy, into a given Account or Map, or as a new object of
 * a requested class. serialize writes a JSON object keyed by setting name, with each value writing
 * itself, and deserialize reads it back. clone and equals copy and compare entry by entry.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;

public class SettingAccount extends AbstractSettingValue {
	
	private static final String TAG = "SettingAccount";

	/**
	 * Starts empty rather than null; an EnumMap iterates in enum declaration order, so serialize
	 * writes keys in that order.
	 */
	private Map<EAccountSetting, AbstractSettingValue> mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);


	public SettingAccount(SettingType type) {
		super(type);
	}

	/**
	 * An empty map is not null; only assigning, deserializing or setting a null makes this true.
	 */
	public boolean isNull() {
		return (mAccSettings == null);
	}
	
	/**
	 * Returns the live map, so changes made through it alter this setting.
	 */
	public Map<EAccountSetting, AbstractSettingValue> getSettings() {
		return mAccSettings;
	}
	
	/**
	 * Stores the given map itself, without cloning its values as assign does.
	 */
	public void setAccSettings(Map<EAccountSetting, AbstractSettingValue> accSettings) {
		mAccSettings = accSettings;	
	}

	//----- Helper methods  -------------------------------------------------------------------

	public EAccountType getAccountType() {
		// Throws NullPointerException if the map is null or has no Type entry; the other helpers
		// behave the same for their keys.
		return (EAccountType)mAccSettings.get(EAccountSetting.Type).convert(null);
	}

	public EAccTemplateType getTemplateType() {
		return (EAccTemplateType)mAccSettings.get(EAccountSetting.TemplateType).convert(null);
	}
	
	public String getTemplateName() {
		return (String)mAccSettings.get(EAccountSetting.TemplateName).convert(null);
	}

	//----- AbstractSettingValue interface -----------------------------------------------------

	@Override
	public void assign(Object obj) throws IllegalArgumentException {

		if(obj == null) {
			mAccSettings = null;
		}
		else if(obj instanceof Account) {

			Account acc = (Account)obj;
			mAccSettings = acc.clone().getAccountSettings();	// Get clone to avoid setting live account settings
		}
		else if(obj instanceof Map) {

			Map<?, ?> accSettingsMap = (Map<?, ?>)obj;
			
			Object[] accSettingsKeys = accSettingsMap.keySet().toArray();
			// The existing map is cleared in place, or created anew after a null was assigned.
			if(mAccSettings == null) {
				mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
			}
			else {
				mAccSettings.clear();
			}
			
			for(Object keyObj : accSettingsKeys) {
				// Every key must be an EAccountSetting and every value an AbstractSettingValue, or
				// the casts throw; values are cloned so later changes to the source map don't
				// reach this setting.
				EAccountSetting accSetting = (EAccountSetting)keyObj;
				mAccSettings.put(accSetting, ((AbstractSettingValue)accSettingsMap.get(keyObj)).clone());
			}
		}
		else {
			// Any other type, such as a String, is logged and rejected; obj is known to be
			// non-null here.
			String errMsg = "Can not assign " + obj.getClass().getName() + " to the " + getClass().getName() + ".";
			SettingsLog.e(TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
	}

	@Override
	public Object convert(Object obj, Type... typeInfo) {

		Object accObj = null;
		
		// A null account converts to null whatever target or type is given.
		if(mAccSettings == null) {
			return accObj;
		}
		
		// With neither a target nor a type, the result is a new EnumMap of cloned values.
		if(obj == null && (typeInfo == null || typeInfo.length == 0)) {
			accObj = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
			for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
				((Map<EAccountSetting, AbstractSettingValue>)accObj).put(entry.getKey(), entry.getValue().clone());
			}
			return accObj;
		}

		if(obj != null) {
			if(obj instanceof Account) {

				Account acc = (Account)obj;
				// The Account receives the stored map itself, and applyChanges runs before the
				// same instance is returned.
				acc.setValuesFromMap(mAccSettings);
				acc.applyChanges();

				return acc;
			}
			else if(obj instanceof Map) {

				Map<EAccountSetting, AbstractSettingValue> accSettingsMap = (Map<EAccountSetting, AbstractSettingValue>)obj;
				// Whatever the given map held before is discarded.
				accSettingsMap.clear();
				for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
					accSettingsMap.put(entry.getKey(), entry.getValue().clone());
				}

				return accSettingsMap;
			}
		}

		// Only the first type is read, and it must be a plain Class.
		Class<?> vClass = (Class<?>)typeInfo[0];

		if(Account.class.isAssignableFrom(vClass)) {
			// The new Account receives the stored map itself, not clones.
			accObj = new Account(mAccSettings);
		}
		else if(Map.class.isAssignableFrom(vClass)) {

			accObj = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
			for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
				((Map<EAccountSetting, AbstractSettingValue>)accObj).put(entry.getKey(), entry.getValue().clone());
			}
		}
		else {
			// For example, asking for String.class ends here with a RuntimeException.
			String errMsg = "Can not convert " + getClass().getName() + " to " + vClass.getName() + ".";
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}

		return accObj;
	}

	@Override
	public void serialize(JsonWriter jWriter) {

		try {
		
			if(mAccSettings == null) {
				jWriter.nullValue();
			}
			else {
				
				jWriter.beginObject();
			
				for (Map.Entry<EAccountSetting, AbstractSettingValue> element : mAccSettings.entrySet()) {
					
					// Keys are the enum constant names, so they must match what
					// EAccountSetting.getValue accepts on reading.
					jWriter.name(element.getKey().name());
					element.getValue().serialize(jWriter);
				}
				
				jWriter.endObject();
			}
		}
		catch (IOException e) {
			String reason = "serialize - IOException: " + e;
			SettingsLog.e(TAG, reason);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void deserialize(JsonReader jReader) {

		try {
			
			// The null token is consumed so the reader stays positioned for whatever follows.
			if(jReader.peek() == JsonToken.NULL) {
				mAccSettings = null;
				jReader.nextNull();
				return;
			}
			
			// The map is cleared in place, or created anew if an earlier null left it null.
			if(mAccSettings == null) {
				mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
			}
			else {
				mAccSettings.clear();
			}
			
			// Read object of account setting values keyed by setting name
			jReader.beginObject();
	
			while(jReader.hasNext()) {
				
				String accSettingStr = jReader.nextName();
				EAccountSetting accSetting = EAccountSetting.getValue(accSettingStr);
				
				if(accSetting != null) {	// Unknown account settings are skipped
					
					// A fresh instance of the setting's own type reads its value, so each entry
					// parses its own JSON form.
					AbstractSettingValue settingVal = accSetting.getType().getInstance();
					settingVal.deserialize(jReader);
					mAccSettings.put(accSetting, settingVal);
				}
				else {
					// Skipping the value keeps the reader aligned on the next name.
					jReader.skipValue();
					String reason = "deserialize - Account setting not found: " + accSettingStr + ". Location: " + jReader.getPath();
					SettingsLog.w(TAG, reason);
				}
			}
			
			// A non-object token or malformed JSON surfaces as an IOException and is rethrown as a
			// RuntimeException.
			jReader.endObject();
		}
		catch(IOException e) {
			String reason = "deserialize - IOException: " + e;
			SettingsLog.e(TAG, reason);
			throw new RuntimeException(e);
		}
	}

	@Override
	public AbstractSettingValue clone() {

		// The copy keeps the same SettingType and clones every value.
		SettingAccount setVal = new SettingAccount(mType);
		
		if(mAccSettings == null) {
			setVal.mAccSettings = null;
		}
		else {
			setVal.mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
			for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
				setVal.mAccSettings.put(entry.getKey(), entry.getValue().clone());
			}
		}

		return setVal;
	}

	@Override
	public boolean equals(AbstractSettingValue obj) {
		
		// Any argument that is not a SettingAccount, null included, yields false.
		boolean equals = false;
		
		if(obj instanceof SettingAccount) {
			
			SettingAccount sa = (SettingAccount)obj;
			
			if(mAccSettings == null || sa.mAccSettings == null) {
				// Two null maps are equal; one null and one non-null are not.
				equals = (mAccSettings == sa.mAccSettings);
			}
			else if (mAccSettings.size() != sa.mAccSettings.size()) {
				// Equal sizes plus every key of this map found in the other mean both hold the
				// same keys.
				equals = false;
			}
			else {
				equals = true;
				for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
					AbstractSettingValue saVal = sa.mAccSettings.get(entry.getKey());
					// A missing key or a null value on either side makes them unequal, even when
					// both values are null.
					if(saVal != null && entry.getValue() != null && entry.getValue().equals(saVal)) {
						continue;
					}
					else {
						equals = false;
						break;
					}
				}
			}
		}
		
		return equals;
	}

}
