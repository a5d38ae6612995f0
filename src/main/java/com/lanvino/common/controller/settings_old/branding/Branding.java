/*
 * Keeps branding configuration in memory: typed setting values keyed by ESetting, optional force
 * data per setting, GUI element visibilities, and account templates. The setters and parse create
 * a SettingValue from the setting's own type on first use, then assign or deserialize into it. The
 * typed getters look the value up, throw when there is no entry, and ask the value to convert
 * itself to the requested Java type. Force data is stored apart from the values, and
 * getForcedSettings regroups the stored settings by force type on each call, treating settings
 * without force data as Never. A non-generic account template is linked to whatever generic
 * template of its account type exists when it is added, so generic templates should be added
 * first.
 */
package com.lanvino.common.controller.settings_old.branding;

import com.lanvino.common.controller.settings_old.ESetting;
import com.lanvino.common.controller.settings_old.ISettingsReader;
import com.lanvino.common.controller.settings_old.Variant;
import com.lanvino.common.controller.settings_old.gui.IGuiElement;
import com.lanvino.common.controller.settings_old.types.SettingEncryptedString;
import com.lanvino.common.controller.settings_old.types.SettingValue;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Branding implements ISettingsReader<ESetting> {
	private static final String LOG_TAG = "Branding";
	
	/**
	 * One SettingValue per setting that has been parsed or set; presence of a key here is what
	 * containsSetting and getSettingValue test.
	 */
	private EnumMap<ESetting, SettingValue> mSettings = new EnumMap<ESetting, SettingValue>(ESetting.class);
	/**
	 * Only settings given force data have an entry; getForceData and
	 * generateSettingsByForceTypeMap treat a missing entry as Never.
	 */
	private EnumMap<ESetting, ForceData> mSettingsForceData = new EnumMap<ESetting, ForceData>(ESetting.class);
	/**
	 * Rebuilt by generateSettingsByForceTypeMap, so a force type has a key only if at least one
	 * stored setting falls under it.
	 */
	private EnumMap<EForceType, ArrayList<ESetting>> mSettingsByForceType = new EnumMap<EForceType, ArrayList<ESetting>>(EForceType.class);
	private HashMap<IGuiElement, EGuiVisibility> mGuiVisibilities = new HashMap<IGuiElement, EGuiVisibility>();
	/**
	 * One generic template per account type; adding a second generic template for the same type
	 * replaces it here, while both stay in mAccountTemplates.
	 */
	private HashMap<EAccountType, AccTemplate> mGenericTemplates = new HashMap<EAccountType, AccTemplate>();
	/**
	 * Kept in insertion order; validateAccountTemplate keeps names non-empty and unique.
	 */
	private ArrayList<AccTemplate> mAccountTemplates  = new ArrayList<AccTemplate>();;
	
	
	public static enum EForceType{
		Never,
		Upgrade,
		Always;
		
		/**
		 * Case-insensitive lookup, e.g. "upgrade" gives Upgrade; a null or unknown name throws
		 * IllegalArgumentException instead of falling back to a default.
		 */
		public static EForceType valueOfIgnoreCase(String name) {
			if(name == null)
				throw new IllegalArgumentException();
			
			EForceType[] values = values();
			for(EForceType value : values) {
				if(value.name().equalsIgnoreCase(name))
					return value;
			}
		
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Pairs a force type with an optional version; the no-argument form means Never with no
	 * version.
	 */
	public static class ForceData {
		private EForceType mForceType;
		private Integer mForceInVersion;
		
		public ForceData(){
			this(EForceType.Never, null);
		}
		
		public ForceData(EForceType forceType) {
			this(forceType, null);
		}
		
		public ForceData(EForceType forceType, Integer forceVersion){
			this.mForceType = forceType;
			this.mForceInVersion = forceVersion;
		}
		
		public EForceType getForceType() {
			return mForceType;
		}
		
		public Integer getForceInVersion() {
			return mForceInVersion;
		}

		
	}
	
	
	
	/*
	 * Common Settings getter methods.
	 */
	
	public ESetting[] getSettings() {
		// The array is presized to the map, and an EnumMap key set yields the settings in enum
		// declaration order.
		ESetting[] result = new ESetting[mSettings.size()];
		result = mSettings.keySet().toArray(result);
		return result;
	}

	
	/**
	 * Determine if the setting has an entry in branding file or nothing. 
	 * @return true if branding contains entry for the setting.
	 */
	public boolean containsSetting(ESetting setting) {
		return mSettings.containsKey(setting);		
	}
	
	/**
	 * Get branding file value for specific setting. 
	 * If setting does not have entry in branding file, this method will throw the exception (instead of returning null)
	 */
	
	@Override
	public SettingValue getSettingValue(ESetting setting) {
		// Throws instead of returning null, so callers that may meet an undefined setting should
		// check containsSetting first.
		SettingValue result = mSettings.get(setting);
		if(result == null) {
			String errMsg = "Setting \"" + setting.getName() + "\" is not defined in branding.";
			Log.e(LOG_TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		
		return result; 
	}
	
	/**
	 * Converts with a null target and a type list; T is inferred at the call site, so the cast is
	 * checked there, and for primitive getters a null result would fail on unboxing.
	 */
	private <T> T get(ESetting setting, Type[] types){
		SettingValue settingVal = getSettingValue(setting);
		
		@SuppressWarnings("unchecked")
		T convValueas = (T) settingVal.convert((Object)null, types);
		return convValueas;
	}

	@Override
	public String getStr(ESetting setting) {
		return get(setting, new Type[] { String.class });
	}

	@Override
	public int getInt(ESetting setting) {
		// The Integer from get is unboxed to int here; the same holds for the long, float and
		// boolean getters.
		return get(setting, new Type[] { Integer.class });
	}

	@Override
	public long getLong(ESetting setting) {
		return get(setting, new Type[] { Long.class });
	}

	@Override
	public float getFloat(ESetting setting) {
		return get(setting, new Type[] { Float.class });
	}

	@Override
	public boolean getBool(ESetting setting) {
		return get(setting, new Type[] { Boolean.class });
	}
	
	@Override
	public Variant getVar(ESetting setting) {
		return get(setting, new Type[] { Variant.class });
	}

	@Override
	public Variant getVar(ESetting setting, Variant variant) {
		SettingValue settingVal = getSettingValue(setting);
		// The caller's variant is handed to convert as the target, and the result is cast back to
		// Variant.
		return (Variant) settingVal.convert(variant);
	}
	
	
	@Override
	public <T extends Enum<?>> T getEnum(ESetting setting, Type enumType) {
		return get(setting, new Type[] { enumType });
	}
	
	@Override
	public <T> T[] getArray(ESetting setting, Type elementType) {
		SettingValue settingVal = getSettingValue(setting);
		@SuppressWarnings("unchecked")
		T[] res = (T[]) (Object[]) settingVal.convert((Object) null, elementType);
		return res;
	}
	
	@Override
	public <T> T[] getArray(ESetting setting, T[] var) {
		SettingValue settingVal = getSettingValue(setting);
		@SuppressWarnings("unchecked")
		T[] res = (T[]) (Object[]) settingVal.convert((Object) var);
		return res;
	}

	@Override
	public <T> List<T> getList(ESetting setting, Type elementType) {
		SettingValue settingVal = getSettingValue(setting);
		
		@SuppressWarnings("unchecked")
		List<T> arrlist = (List<T>) settingVal.convert((Object) null, List.class, elementType);
		return arrlist;
	}

	@Override
	public <T> List<T> getList(ESetting setting, List<T> var) {
		SettingValue settingVal = getSettingValue(setting);
		@SuppressWarnings("unchecked")
		List<T> res = (List<T>) settingVal.convert((Object) var);
		return res;
	}

	@Override
	public <K, V> Map<K, V> getMap(ESetting setting, Type keyType, Type valueType) {
		SettingValue settingVal = getSettingValue(setting);
		
		@SuppressWarnings("unchecked")
		Map<K, V> map = (Map<K, V>) settingVal.convert((Object) null, Map.class, keyType, valueType);
		return map;
	}

	@Override
	public <K, V> Map<K, V> getMap(ESetting setting, Map<K, V> var) {
		SettingValue settingVal = getSettingValue(setting);
		@SuppressWarnings("unchecked")
		Map<K, V> res = (Map<K, V>) settingVal.convert((Object) var);
		return res;
	}
	
	public ForceData getForceData(ESetting setting) {
		ForceData fdata = mSettingsForceData.get(setting);
		if(fdata == null) { // return default force data in case no forcedata definition presents in branding file
			// A fresh default is returned each time and never stored, so changing it has no
			// effect; setForceData is the only way to record force data.
			fdata = new ForceData(EForceType.Never, null);
		}
		return fdata;
	}

	public ESetting[] getForcedSettings(EForceType forceType) {
		
		// regenerate map of settings by force types from the current settings
		generateSettingsByForceTypeMap();
		ArrayList<ESetting> settingsByForceType = mSettingsByForceType.get(forceType);
		// The per-force-type lists are rebuilt on every request, so settings parsed or force data
		// set later are included, and no entries are duplicated.
		if(settingsByForceType == null) {
			// A force type with no settings has no key after the rebuild, so this yields an empty
			// array rather than null.
			settingsByForceType = new ArrayList<ESetting>();
		}
		
		ESetting[] result = settingsByForceType.toArray(new ESetting[settingsByForceType.size()]);
		return result;
	}

	private void generateSettingsByForceTypeMap() {
		// Clearing also drops settings whose force type changed since the last call, so each
		// setting ends up in exactly one list.
		mSettingsByForceType.clear();
		ESetting[] settings = getSettings();
		for(ESetting setting : settings) {
			EForceType ftype = EForceType.Never;
			ForceData fdata = mSettingsForceData.get(setting);
			if(fdata != null) {
				ftype = fdata.getForceType();
			}
			ArrayList<ESetting> settingsByForceType = mSettingsByForceType.get(ftype);
			if(settingsByForceType == null) {
				settingsByForceType = new ArrayList<ESetting>();
				mSettingsByForceType.put(ftype, settingsByForceType);
			}
			settingsByForceType.add(setting);
		}		
	}	
	
	
	/*
	 * Buttons getter methods.
	 */
	
	public IGuiElement[] getGuiKeys() {
		// HashMap keys come out in no defined order.
		IGuiElement[] result = new IGuiElement[mGuiVisibilities.size()];
		result = mGuiVisibilities.keySet().toArray(result);
		return result;
	}
	
	public EGuiVisibility getGuiVisibility(IGuiElement guiKey) {
		EGuiVisibility result = mGuiVisibilities.get(guiKey);
		if(result == null) {
			// Like getSettingValue, a missing entry throws rather than returning null.
			String errMsg = "GUI visibility for \"" + guiKey.getName() + "\" is not defined in branding.";
			Log.e(LOG_TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		
		return result; 
	}
	
	
	public HashMap<String, EGuiVisibility> getGuiVisibilities() {
		// Keyed by element name, so two elements with the same name collapse into one entry, with
		// the one iterated last winning.
		HashMap<String, EGuiVisibility> result = new HashMap<String, EGuiVisibility>();
		IGuiElement[] guiKeys = getGuiKeys();
		for (IGuiElement guiKey : guiKeys) {
			result.put(guiKey.getName(), getGuiVisibility(guiKey));
		}
		return result;
	}
	

	/*
	 * Templates getter methods.
	 */
	public AccTemplate getGenericTemplate(EAccountType accType) {
		// Returns null when no generic template has been added for this account type.
		return mGenericTemplates.get(accType);
	}
	
	public ArrayList<AccTemplate> getAccountTemplates() {
		// Returns the internal list itself, so changes made by the caller bypass
		// validateAccountTemplate and the generic-template linking.
		return mAccountTemplates;
	}
	
	public ArrayList<AccTemplate> getAccountTemplates(EAccountType accType) {
		ArrayList<AccTemplate> result = new ArrayList<AccTemplate>();
		Iterator<AccTemplate> iter = mAccountTemplates.iterator();
		while (iter.hasNext()) {
			AccTemplate template = iter.next();
			// Enum constants are compared by identity; a null accType matches only templates whose
			// account type is null.
			if(template.getAccountType() == accType) 
				result.add(template);			
		}
		
		return result;
	}
	
	public ArrayList<AccTemplate> getAccountTemplates(EAccTemplateType templateType) {
		ArrayList<AccTemplate> result = new ArrayList<AccTemplate>();
		Iterator<AccTemplate> iter = mAccountTemplates.iterator();
		while (iter.hasNext()) {
			AccTemplate template = iter.next();
			if(template.getTemplateType() == templateType) 
				result.add(template);			
		}
		
		return result;
	}
	
	public ArrayList<AccTemplate> getAccountTemplates(EAccountType accType, EAccTemplateType templateType) {
		ArrayList<AccTemplate> result = new ArrayList<AccTemplate>();
		Iterator<AccTemplate> iter = mAccountTemplates.iterator();
		while (iter.hasNext()) {
			AccTemplate template = iter.next();
			if(template.getAccountType() == accType && template.getTemplateType() == templateType) 
				result.add(template);			
		}
		
		return result;
	}
	
	public AccTemplate getAccountTemplateByName(String name) {
		AccTemplate template;
		for(int i=0; i < mAccountTemplates.size(); i++) {
			template = mAccountTemplates.get(i);
			// Returns the first template whose name equals the argument, case-sensitive; null when
			// none matches.
			if(template.getName().equals(name)) {
				return mAccountTemplates.get(i);
			}
		}
		
		return null;
	}
	

	/*
	 * Common Settings setter methods.
	 */
	
	
	public void parse(ESetting setting, String[] value) {
		// Repeated parses of the same setting reuse the same SettingValue instead of replacing it.
		SettingValue settingVal = mSettings.get(setting);
		if(settingVal == null) {
			settingVal = setting.getType().getInstance();
			mSettings.put(setting, settingVal);
		}
		
		if (settingVal instanceof SettingEncryptedString) {
			// Encrypted strings take the first raw string as is instead of deserializing; an empty
			// array throws ArrayIndexOutOfBoundsException.
			settingVal.assign(value[0]);
		} else {
			settingVal.deserialize(value);
		}

	}
	
	private void set(ESetting setting, Object value) {
		// Same lazy creation as parse, so set and parse can be mixed on one setting and both write
		// into the same SettingValue.
		SettingValue settingVal = mSettings.get(setting);
		if(settingVal == null) {
			settingVal = setting.getType().getInstance();
			mSettings.put(setting, settingVal);
		}
		
		settingVal.assign(value);
	}
	
	
	public void set(ESetting setting, String value) {
		set(setting, (Object)value);		
	}

	public void set(ESetting setting, Boolean value) {
		set(setting, (Object)value);
	}

	/**
	 * Numeric primitives are boxed so that the single Object overload handles every type.
	 */
	public void set(ESetting setting, int value) {
		set(setting, (Object)Integer.valueOf(value));
	}

	public void set(ESetting setting, long value) {
		set(setting, (Object)Long.valueOf(value));
	}

	public void set(ESetting setting, float value) {
		set(setting, (Object)Float.valueOf(value));
	}
	
	public void set(ESetting setting, Variant value) {
		set(setting, (Object)value);
	}
	
	public <T> void set(ESetting setting, T[] value){
		set(setting, (Object)value);
	}
	
	public <T> void set(ESetting setting, List<T> value){
		set(setting, (Object)value);
	}
	
	
	public void setForceData(ESetting setting, ForceData forceData) {
		// Replaces any earlier force data; getForcedSettings picks the change up on its next call
		// because it rebuilds its grouping.
		mSettingsForceData.put(setting, forceData);
	}

	
	/*
	 * Buttons setter methods.
	 */
	
	public void setGuiVisibility(IGuiElement guiElement, EGuiVisibility visibility) {
		mGuiVisibilities.put(guiElement, visibility);
	}
	
	/*
	 * Templates setter methods.
	 */

	private void setGenericTemplate(AccTemplate template) {
		// Keyed by the template's account type, replacing any generic template already registered
		// for that type.
		mGenericTemplates.put(template.getAccountType(), template);
	}
	
	public void addAccountTemplate(AccTemplate template) {
		// Validation runs before any linking or insertion, so a rejected template leaves all state
		// unchanged.
		String errMsg = validateAccountTemplate(template);
		if(errMsg != null) {
			Log.e(LOG_TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		
		// if just was added generic template, then connect generic template as "fall back template" to all other account templates of same account type
		if(template.getTemplateType() == EAccTemplateType.Generic) {
			setGenericTemplate(template);
			// Clears any link the template carried in so that a generic template never has a
			// fallback of its own.
			template.setGenericTemplate(null); // generic account template can not have a generic template
		}else{
			AccTemplate genericTemplate = getGenericTemplate(template.getAccountType());
			// A missing generic template is only logged; the template is still added with a null
			// fallback and is not relinked when a generic template arrives later.
			if(genericTemplate == null) {
				String errMsg2 = "addAccountTemplates - generic template not defined for account type: " + template.getAccountType().toString();
				Log.e(LOG_TAG, errMsg2);
			}
			
			template.setGenericTemplate(genericTemplate);
		}
		
		mAccountTemplates.add(template);
	}
	
	public void removeAccountTemplates(AccTemplate template) {
		// Removes by equals from the list only; a removed generic template stays in
		// mGenericTemplates and is still linked to templates added afterwards.
		mAccountTemplates.remove(template);
	}
	
	private String validateAccountTemplate(AccTemplate template) {		
		// Rejects a null or empty name before the lookup below, which calls equals on stored
		// template names.
		if(template.getName() == null || template.getName().equals("")) {
			return "Account template must have defined name.";
		}
		
		// Uniqueness is checked with case-sensitive equals, so "A" and "a" may both be added.
		AccTemplate foundTemplate = getAccountTemplateByName(template.getName());  
		if(foundTemplate != null) {
			return "Account template with name \"" + template.getName() + "\" already exists.";
		}
		
		return null;
	}

}
