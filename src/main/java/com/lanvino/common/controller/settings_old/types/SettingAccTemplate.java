/*
 * Holds an account template: five text fields, per-account setting values, global setting
 * overrides, and GUI visibility maps for the add and edit screens. assign copies these from an
 * AccTemplate and convert writes them back into one. serialize packs everything into a single
 * string of key:value elements joined by "|", with each element encoded through
 * SettingsStringEncoder; deserialize splits, decodes and rebuilds from a reset state. Key prefixes
 * _AS_, _GS_, _VA_ and _VE_ mark which map an entry belongs to.
 */
package com.lanvino.common.controller.settings_old.types;

import android.text.TextUtils;

import com.lanvino.common.controller.settings_old.EAccSetting;
import com.lanvino.common.controller.settings_old.ESetting;
import com.lanvino.common.controller.settings_old.branding.AccTemplate;
import com.lanvino.common.controller.settings_old.branding.EGuiVisibility;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class SettingAccTemplate extends SimpleSettingValue {
	private static final String LOG_TAG = "SettingAccountTemplate";
	private static final String sArrayReplacementPrefix = "%%";
 
	public static final String sArraySeparator = "|";
	public static final String sPairSeparator = ":";
	
	private String mName;
	private String mIconUrl;
	private String mRegisterUrl;
	private String mMoreInfo;
	private String mShortNote;
	/**
	 * EnumMap iterates in enum declaration order, so account and global entries serialize in a
	 * stable order; the two HashMaps below serialize in no fixed order.
	 */
	private Map<EAccSetting, SimpleSettingValue> mAccSettings;
	private Map<ESetting, SettingValue> mGlobalSettings;
	private HashMap<String, EGuiVisibility> mGuiVisibilitiesForAdd;
	private HashMap<String, EGuiVisibility> mGuiVisibilitiesForEdit;
	
	public SettingAccTemplate(SettingType type) {
		super(type);
		initialize();
	}

	private void initialize() {
		mName = "";
		mIconUrl = "";
		mRegisterUrl = "";
		mMoreInfo = "";
		mShortNote = "";
		// Fresh map instances give deserialize and assign(null) an empty starting state.
		mAccSettings = new EnumMap<EAccSetting, SimpleSettingValue>(EAccSetting.class);
		mGlobalSettings = new EnumMap<ESetting, SettingValue>(ESetting.class);
		mGuiVisibilitiesForAdd = new HashMap<String, EGuiVisibility>();
		mGuiVisibilitiesForEdit = new HashMap<String, EGuiVisibility>();
	}

	@Override
	public void assign(Object value) throws IllegalArgumentException {
		if(value == null) {
			initialize();
		} else if (value instanceof AccTemplate) {
			AccTemplate accTemplate = (AccTemplate) value;
			mName = accTemplate.getName();
			mIconUrl = accTemplate.getIconUrl();
			mRegisterUrl = accTemplate.getRegisterUrl();
			mMoreInfo = accTemplate.getMoreInfo();
			mShortNote = accTemplate.getShortNote();
			mAccSettings = new EnumMap<EAccSetting, SimpleSettingValue>(EAccSetting.class);
			EAccSetting[] accSettings = accTemplate.getAccSettings();
			for(EAccSetting setting : accSettings) {
				// Account values are cloned on the way in; global overrides and visibilities are
				// stored as the template returns them, with no clone call.
				mAccSettings.put(setting, (SimpleSettingValue)accTemplate.getSettingValue(setting).clone());
			}
			
			mGlobalSettings = new EnumMap<ESetting, SettingValue>(ESetting.class);
			ESetting[] settings = accTemplate.getGlobalOverrides();
			for(ESetting setting : settings) {
				mGlobalSettings.put(setting, accTemplate.getGlobalSettingValue(setting));
			}
			
			mGuiVisibilitiesForAdd = new HashMap<String, EGuiVisibility>();
			String[] keysForAdd = accTemplate.getGuiKeysForAdd();
			for(String key : keysForAdd) {
				mGuiVisibilitiesForAdd.put(key, accTemplate.getVisibilityForAdd(key));
			}
			
			mGuiVisibilitiesForEdit = new HashMap<String, EGuiVisibility>();
			String[] keysForEdit = accTemplate.getGuiKeysForEdit();
			for(String key : keysForEdit) {
				mGuiVisibilitiesForEdit.put(key, accTemplate.getVisibilityForEdit(key));
			}
			
			//TODO: make a deep clone of template
		} else {
			String errMsg = "Can not assign " + value.getClass().getName() +
							 " to the " + this.getClass().getName() + ".";
			Log.e(LOG_TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
	}
	
	@Override
	public Object convert(Object obj, Type... types) {
		// Three inputs are accepted: an existing AccTemplate is filled in place and returned,
		// while null with no types, or a first type assignable to AccTemplate, yields a new filled
		// AccTemplate.
		AccTemplate result = null;
		if(obj != null && obj instanceof AccTemplate) {
			result = (AccTemplate) obj;
			setValuesToAccTemplate(result);
		} else if (obj == null && (types == null || types.length == 0)) {
			result = new AccTemplate();
			setValuesToAccTemplate(result);
		} else if (AccTemplate.class.isAssignableFrom((Class<?>) types[0])) {
			result = new AccTemplate();
			setValuesToAccTemplate(result);
		} else {
			String errMsg = "Can not convert " + this.getClass().getName() +
							" to " + ((Class<?>)types[0]).getName() + ".";
			Log.e(LOG_TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		return result;
	}

	private void setValuesToAccTemplate(AccTemplate result) {
		result.setName(mName);
		result.setIconUrl(mIconUrl);
		result.setRegisterUrl(mRegisterUrl);
		result.setMoreInfo(mMoreInfo);
		result.setShortNote(mShortNote);
		for(Map.Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet()) {
			// The stored value instances are passed directly, without cloning.
			result.set(entry.getKey(), entry.getValue());
		}
		for(Map.Entry<ESetting, SettingValue> entry : mGlobalSettings.entrySet()) {
			result.setGlobal(entry.getKey(), entry.getValue());
		}
		result.setVisibilitiesForAdd(mGuiVisibilitiesForAdd);
		result.setVisibilitiesForEdit(mGuiVisibilitiesForEdit);
	}	

	@Override
	public String[] serialize() {
		StringBuilder sb = new StringBuilder();
		// The five text elements always come first, even when empty; e.g. mName "Demo" becomes the
		// element text "Name:Demo" before encoding.
		serializeElement(sb, "Name", mName);
		serializeElement(sb, "IconUrl", mIconUrl);
		serializeElement(sb, "RegisterUrl", mRegisterUrl);
		serializeElement(sb, "MoreInfo", mMoreInfo);
		serializeElement(sb, "ShortNote", mShortNote);
		
		for(Map.Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet())  {
			serializeElement(sb, "_AS_" + entry.getKey().getName(), entry.getValue().serializeSimple());
		}
		for(Map.Entry<ESetting, SettingValue> entry :  mGlobalSettings.entrySet()) {
			// A global override keeps only the first line of its serialized form.
			serializeElement(sb, "_GS_" + entry.getKey().getName(), entry.getValue().serialize()[0]);
		}
		
		for(Map.Entry<String, EGuiVisibility> entry : mGuiVisibilitiesForAdd.entrySet()) {
			// Visibility is written as the constant's name() and read back case-insensitively.
			serializeElement(sb, "_VA_" + entry.getKey(), entry.getValue().name());
		}

		for(Map.Entry<String, EGuiVisibility> entry : mGuiVisibilitiesForEdit.entrySet()) {
			serializeElement(sb, "_VE_" + entry.getKey(), entry.getValue().name());
		}		
		
		// A single-element array, matching how the base persister stores a simple setting from
		// value[0].
		return new String[] {sb.toString()};
	}
	
	private void serializeElement(StringBuilder sb, String key, String value) {
		// The separator goes only between elements, so the string has no leading or trailing "|".
		if(sb.length() > 0) sb.append(sArraySeparator);
		sb.append(SettingsStringEncoder.encodeSeparator(key + sPairSeparator + value, sArraySeparator, sArrayReplacementPrefix));
	}

	@Override
	public void deserialize(String[] value) {
		if(value == null || value.length == 0) {
			Log.e(LOG_TAG, "deserialize(String[] value) - Value can not be null or empty.");
			throw new IllegalArgumentException("Value can not be null or empty");
		} 
		
		final String elemStr = value[0];
		
		// The literal "_null_" resets the template to empty instead of being parsed.
		if(elemStr.equals("_null_")) {
			initialize();
		} else {
			// Splitting happens before decoding, so only separators the encoder left as they were
			// split elements.
			String[] elemArr = splitOnSeparator(elemStr, sArraySeparator);
			// The reset comes after the split, so any key absent from the input keeps its empty
			// default.
			initialize();
			
			for (int i = 0; i < elemArr.length; i++) {
				String elem = SettingsStringEncoder.decodeSeparator(elemArr[i], sArraySeparator, sArrayReplacementPrefix);
				// The first ":" splits key from value, so values may contain ":" but keys may not;
				// an element with no ":" is skipped.
				int pos = elem.indexOf(sPairSeparator);
				if(pos < 0) continue;
				final String keyStr = elem.substring(0, pos);
				final String valueStr =  elem.substring(pos + 1);
				
				if(TextUtils.isEmpty(keyStr)) continue;
								
				// A key that matches neither a field name nor a known prefix falls through the
				// chain and is ignored.
				if("Name".equals(keyStr)) mName = valueStr;
				else if("IconUrl".equals(keyStr)) mIconUrl = valueStr;
				else if("RegisterUrl".equals(keyStr)) mRegisterUrl = valueStr;
				else if("MoreInfo".equals(keyStr)) mMoreInfo = valueStr;
				else if("ShortNote".equals(keyStr)) mShortNote = valueStr;
				
				else if (keyStr.startsWith("_AS_")) {
					EAccSetting setting;
					try {
						// substring(4) drops the four-character prefix; an unknown account-setting
						// name skips only this element.
						setting = EAccSetting.valueOf(keyStr.substring(4));
					} catch (IllegalArgumentException e) {
						continue;
					}
					SimpleSettingValue settingValue = (SimpleSettingValue) setting.getType().getInstance();
					settingValue.deserializeSimple(valueStr);
					mAccSettings.put(setting, settingValue);
				}
				
				else if (keyStr.startsWith("_GS_")) {
					// Unlike the _AS_ branch, an unknown global name makes valueOf throw
					// IllegalArgumentException out of deserialize.
					ESetting setting = ESetting.valueOf(keyStr.substring(4));
					SettingValue settingValue = setting.getType().getInstance();
					settingValue.deserialize(new String[] {valueStr});
					mGlobalSettings.put(setting, settingValue);
				}
				
				else if (keyStr.startsWith("_VA_")) {
					String visName = keyStr.substring(4);
					EGuiVisibility vis = EGuiVisibility.valueOfIgnoreCase(valueStr);
					mGuiVisibilitiesForAdd.put(visName, vis);						
				} 
				
				else if(keyStr.startsWith("_VE_")) {
					String visName = keyStr.substring(4);
					EGuiVisibility vis = EGuiVisibility.valueOfIgnoreCase(valueStr);
					mGuiVisibilitiesForEdit.put(visName, vis);
				}
			}
			
			// Only value[0] is parsed; extra lines just produce a warning.
			if(value.length > 1) {
				Log.w(LOG_TAG, "deserialize(String[] value) - " + 
						"Not expected more than one line of text to deserialize.");
			}
		}
	}

	/**
	 * A literal split (String.split would read "|" as a regex) that keeps empty pieces, e.g.
	 * "a||b|" gives ["a", "", "b", ""]. An empty string gives [""], which has no ":" and is
	 * skipped.
	 */
	private String[] splitOnSeparator(String string, String separator) {
		ArrayList<String> elements = new ArrayList<String>();
		int start = 0, end = string.indexOf(separator, start);
		while(end != -1) {
			elements.add(string.substring(start, end));
			start = end + separator.length();
			end = string.indexOf(separator, start);
		}
		elements.add(string.substring(start, string.length()));
		return elements.toArray(new String[elements.size()]);
	}

	@Override
	public String serializeSimple() {
		return serialize()[0];
	}

	@Override
	public void deserializeSimple(String value) {
		deserialize(new String[] {value});
	}

	@SuppressWarnings("unchecked")
	@Override
	public SettingValue clone() {
		// The constructor supplies empty maps. Account and global values are cloned one by one,
		// while the visibility maps are shallow HashMap copies that share their value objects.
		SettingAccTemplate result = new SettingAccTemplate(mType);
		result.mName = mName;
		result.mIconUrl = mIconUrl;
		result.mRegisterUrl = mRegisterUrl;
		result.mMoreInfo = mMoreInfo;
		result.mShortNote = mShortNote;
		for(Map.Entry<EAccSetting, SimpleSettingValue> entry : mAccSettings.entrySet()) {
			result.mAccSettings.put(entry.getKey(), (SimpleSettingValue) entry.getValue().clone());
		}
		for(Map.Entry<ESetting, SettingValue> entry : mGlobalSettings.entrySet()) {
			result.mGlobalSettings.put(entry.getKey(), entry.getValue().clone());
		}
		result.mGuiVisibilitiesForAdd = (HashMap<String, EGuiVisibility>)mGuiVisibilitiesForAdd.clone();
		result.mGuiVisibilitiesForEdit = (HashMap<String, EGuiVisibility>)mGuiVisibilitiesForEdit.clone();
		return result;
	}
	
	@Override
	public boolean equals(SettingValue value) {
		boolean result = false;
		if(value instanceof SettingAccTemplate) {
			SettingAccTemplate sat = (SettingAccTemplate) value;
			// Two null text fields compare equal under TextUtils.equals; the maps are compared
			// entry by entry with Map.equals.
			result = mType.equals(sat.getType()) && 
					 (TextUtils.equals(mName, sat.mName)) &&
					 (TextUtils.equals(mIconUrl, sat.mIconUrl)) &&
					 (TextUtils.equals(mRegisterUrl, sat.mRegisterUrl)) &&
					 (TextUtils.equals(mMoreInfo, sat.mMoreInfo)) &&
					 (TextUtils.equals(mShortNote, sat.mShortNote)) &&
					 mAccSettings.equals(sat.mAccSettings) && 
					 mGlobalSettings.equals(sat.mGlobalSettings) &&
					 mGuiVisibilitiesForAdd.equals(sat.mGuiVisibilitiesForAdd) &&
					 mGuiVisibilitiesForEdit.equals(sat.mGuiVisibilitiesForEdit);
		}
		return result;
	}
}
