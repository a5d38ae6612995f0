/*
 * Holds a v1 account's settings as a map from EAccSetting_v1 to simple values. A null map is a
 * separate null state, written out as NULL_STR. serialize emits one "NAME:value" line per setting,
 * and deserialize reads those lines back, creating each value from its setting's own type.
 * newSettingValue builds the current SettingAccount and keeps only settings whose name exists in
 * EAccountSetting and whose converted value has the expected type. assign, convert and clone copy
 * contained values with clone rather than sharing them.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import android.text.TextUtils;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingAccount;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.upgrade.v1.EAccSetting_v1;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;
import java.util.AbstractMap;
import java.util.EnumMap;
import java.util.Map;
import java.util.Map.Entry;

public class SettingAccount_v1 extends SettingValue_v1 {
	public static final String sSeparator = ":";
	private final static String TAG = SettingAccount_v1.class.getSimpleName();

	/**
	 * Null means the null state, which is distinct from an empty map; equals, serialize and
	 * newSettingValue each handle it separately.
	 */
	private AbstractMap<EAccSetting_v1, SimpleSettingValue_v1> mAccSettings;

	public SettingAccount_v1(SettingType_v1 aType) {
		super(aType);

		mAccSettings = new EnumMap<EAccSetting_v1, SimpleSettingValue_v1>(EAccSetting_v1.class);

	}

	/**
	 * Null enters the null state. A Map has each entry copied with a cloned value; its keys must
	 * be EAccSetting_v1 and its values SimpleSettingValue_v1, or the casts throw
	 * ClassCastException. Any other type throws IllegalArgumentException.
	 */
	@Override
	public void assign(Object aValue) throws IllegalArgumentException {
		if (aValue == null) {
			mAccSettings = null;
		}
		else {
			if (aValue instanceof Map) {
				Map<?, ?> sourceData = (Map<?, ?>) aValue;
				Object[] keys = sourceData.keySet().toArray();
				// In the null state a new map is created, otherwise the existing map is cleared.
				if (mAccSettings == null)
					mAccSettings = new EnumMap<EAccSetting_v1, SimpleSettingValue_v1>(EAccSetting_v1.class);
				else
					mAccSettings.clear();
				for (int i = 0; i < keys.length; ++i) {
					mAccSettings.put((EAccSetting_v1) keys[i], (SimpleSettingValue_v1) ((SimpleSettingValue_v1) sourceData.get(keys[i]))
							.clone());
				}
			}
			else {
				String errMsg = "Can not assign " + aValue.getClass().getName() + " to the " + getClass().getName() + ".";
				SettingsLog.e(TAG, errMsg);
				throw new IllegalArgumentException(errMsg);
			}
		}
	}

	/**
	 * The null state always returns null. Otherwise there are three cases. With no obj and no
	 * types, a new EnumMap copy is returned. With a Map obj, that map is filled and returned.
	 * Otherwise typeOf[0] must be a Class that Map.class is assignable from, or a RuntimeException
	 * is thrown.
	 */
	@Override
	public Object convert(Object obj, Type... typeOf) {
		Map<EAccSetting_v1, SimpleSettingValue_v1> result = null;

		if (mAccSettings == null)
			result = null;
		else if (obj == null && (typeOf == null || typeOf.length == 0)) {
			result = new EnumMap<EAccSetting_v1, SimpleSettingValue_v1>(EAccSetting_v1.class);
			for (Entry<EAccSetting_v1, SimpleSettingValue_v1> entry : mAccSettings.entrySet()) {
				result.put(entry.getKey(), (SimpleSettingValue_v1) entry.getValue().clone());
			}
		}
		else if (obj != null && obj instanceof Map) {
			// The caller's map is reused, so its existing contents are discarded by the clear.
			result = (Map<EAccSetting_v1, SimpleSettingValue_v1>) obj;
			result.clear();
			for (Entry<EAccSetting_v1, SimpleSettingValue_v1> entry : mAccSettings.entrySet()) {
				result.put(entry.getKey(), (SimpleSettingValue_v1) entry.getValue().clone());
			}

		}
		else {
			Class<Map> from = Map.class;
			Type type = typeOf[0];
			Class<?> to = (Class<?>) type;
			if (from.isAssignableFrom(to)) {
				result = new EnumMap<EAccSetting_v1, SimpleSettingValue_v1>(EAccSetting_v1.class);
				for (Entry<EAccSetting_v1, SimpleSettingValue_v1> entry : mAccSettings.entrySet()) {
					result.put(entry.getKey(), (SimpleSettingValue_v1) entry.getValue().clone());
				}
			}
			else {
				String errMsg = "Can not convert " + getClass().getName() + " to " + to.getName() + ".";
				SettingsLog.e(TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
		}
		return result;
	}

	// AccSetting1:value1
	@Override
	public String[] serialize() {
		// The null state gives a one-element NULL_STR array, and an empty map gives a zero-length
		// array. Example: settings A and B give ["A:x", "B:y"] in enum order. name() is used,
		// matching valueOf in deserialize.
		String[] result = null;
		if (mAccSettings == null)
			result = new String[] { NULL_STR };
		else {
			int i = 0;
			result = new String[mAccSettings.size()];
			for (Entry<EAccSetting_v1, SimpleSettingValue_v1> entry : mAccSettings.entrySet()) {
				result[i] = entry.getKey().name() + sSeparator + entry.getValue().serializeSimple();
				i++;
			}
		}
		return result;
	}

	@Override
	public void deserialize(String[] aValue) {
		if (aValue == null || aValue.length == 0) {
			SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
			throw new IllegalArgumentException("Value can not be null or empty");
		}

		// Counting non-empty lines separates three cases. All-empty input gives an empty map. A
		// single NULL_STR gives the null state. Anything else is parsed.
		int count = 0;
		for (int i = 0; i < aValue.length; ++i) {
			if (!TextUtils.isEmpty(aValue[i]))
				count++;
		}
		// In the null state a new map is created. Input made only of empty lines leaves an empty
		// map.
		if (mAccSettings == null)
			mAccSettings = new EnumMap<EAccSetting_v1, SimpleSettingValue_v1>(EAccSetting_v1.class);
		else
			mAccSettings.clear();
		if (count == 0)
			return;

		if (count == 1 && aValue[0].equals(NULL_STR))
			mAccSettings = null;
		else {
			// Now decode elements of the array and set them
			SimpleSettingValue_v1 settingVal;
			int valueCount = aValue.length;
			for (int vi = 0; vi < valueCount; ++vi) {
				if (!TextUtils.isEmpty(aValue[vi])) {
					// The split is at the first ':', so the value part may itself contain colons.
					int separatorIdx = aValue[vi].indexOf(sSeparator);
					EAccSetting_v1 accSettingType;
					try {
						// Names that are not constants of EAccSetting_v1 are skipped, and the
						// remaining lines still load.
						accSettingType = EAccSetting_v1.valueOf(aValue[vi].substring(0, separatorIdx));
					} catch (IllegalArgumentException iae) {
						continue;
					}

					settingVal = (SimpleSettingValue_v1) accSettingType.getType().getInstance();
					settingVal.deserializeSimple(aValue[vi].substring(separatorIdx + 1));
					mAccSettings.put(accSettingType, settingVal);
				}
			}
		}
	}

	@Override
	public SettingValue_v1 clone() {
		// Deep copy: the null state carries over and every value is cloned. This differs from the
		// constructor, which starts with an empty map.
		SettingAccount_v1 myCopy = new SettingAccount_v1(mType);
		if (mAccSettings == null)
			myCopy.mAccSettings = null;
		else {
			myCopy.mAccSettings = new EnumMap<EAccSetting_v1, SimpleSettingValue_v1>(EAccSetting_v1.class);
			for (Entry<EAccSetting_v1, SimpleSettingValue_v1> entry : mAccSettings.entrySet()) {
				myCopy.mAccSettings.put(entry.getKey(), (SimpleSettingValue_v1) entry.getValue().clone());
			}
		}

		return myCopy;
	}

	@Override
	public boolean equals(SettingValue_v1 aTarget) {
		boolean result = false;

		if (aTarget instanceof SettingAccount_v1) {
			SettingAccount_v1 objCmp = (SettingAccount_v1) aTarget;
			if (mAccSettings != null && objCmp.mAccSettings != null) {
				// With equal sizes and unique map keys, finding every key of this map in the other
				// proves the key sets are equal. Each value is then compared with equals.
				if (mAccSettings.size() != objCmp.mAccSettings.size())
					return false;

				result = true;
				for (Entry<EAccSetting_v1, SimpleSettingValue_v1> entry : mAccSettings.entrySet()) {
					SimpleSettingValue_v1 val = objCmp.mAccSettings.get(entry.getKey());
					if (val == null || !(entry.getValue() != null && entry.getValue().equals(val)))
						return false;
				}
			}
			else {
				// At least one side is null: equal only if both are null.
				result = mAccSettings == objCmp.mAccSettings;
			}
		}

		return result;
	}

	@Override
	public AbstractSettingValue newSettingValue() {
		// The null state is passed on as null. Otherwise each entry is looked up by constant name
		// and converted with the target setting's type as the expected type. It is kept only if
		// the result has exactly that type; the other outcomes are logged at different levels.
		SettingAccount newValue = (SettingAccount) SettingType.Account().getInstance();
		if (mAccSettings == null)
			newValue.setAccSettings(null);
		else {
			Map<EAccountSetting, AbstractSettingValue> accSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(
					EAccountSetting.class);
			for (Entry<EAccSetting_v1, SimpleSettingValue_v1> entry : mAccSettings.entrySet()) {
				EAccountSetting setting = EAccountSetting.getValue(entry.getKey().name());
				if (setting != null) {
					AbstractSettingValue val = entry.getValue().newSettingValue(setting.getType());
					if (val != null) {
						if (setting.getType().equals(val.getType()))
							accSettings.put(setting, val);
						else
							SettingsLog.e(TAG, "newSettingValue - incompatible setting type - account setting: " + setting.name()
									+ " type: " + setting.getType().getTypeId() + " value type: " + val.getType().getTypeId());
					}
					else
						SettingsLog.w(TAG, "newSettingValue - value is null for setting: " + entry.getKey().name());
				}
				else
					SettingsLog.dv(TAG, "newSettingValue - account setting does not exist: " + entry.getKey().name());
			}
			newValue.setAccSettings(accSettings);
		}

		return newValue;
	}

	@Override
	public AbstractSettingValue newSettingValue(SettingType aExpectedType) {
		// A mismatched expected type is only logged; the conversion runs the same way.
		if (aExpectedType.getBaseType() != SettingType.EBaseType.ACC)
			SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: "
					+ aExpectedType.getTypeId());

		return newSettingValue();
	}

}
