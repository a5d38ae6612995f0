/*
 * Holds an account preset: typed account settings, overrides of global settings, visibility of GUI
 * elements on the add and edit screens, and plain display strings. Templates form a chain through
 * a generic template, and every write lands in this template's own maps. Account-setting,
 * containsSetting and visibility lookups walk the whole chain; global lookups check only one
 * parent level. Setters create a value object from the setting's declared type on first use and
 * then assign or deserialize into it, while getters resolve that object and convert it to the
 * requested Java type, throwing when nothing in reach defines it.
 */
package com.lanvino.common.controller.settings_old.branding;

import com.lanvino.common.controller.settings_old.EAccSetting;
import com.lanvino.common.controller.settings_old.ENatTravStrategy;
import com.lanvino.common.controller.settings_old.ESetting;
import com.lanvino.common.controller.settings_old.ISettings;
import com.lanvino.common.controller.settings_old.Variant;
import com.lanvino.common.controller.settings_old.branding.Branding.EForceType;
import com.lanvino.common.controller.settings_old.branding.Branding.ForceData;
import com.lanvino.common.controller.settings_old.gui.EGuiElement;
import com.lanvino.common.controller.settings_old.types.SettingEncryptedString;
import com.lanvino.common.controller.settings_old.types.SettingValue;
import com.lanvino.common.controller.settings_old.types.SimpleSettingValue;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the ISettings contract keyed by EAccSetting; the extra global and GUI methods here
 * are not part of that interface.
 */
public class AccTemplate implements ISettings<EAccSetting> {
	
	private final static String LOG_TAG = "AccountTemplate";
	
	/**
	 * Only this template's own account values; a missing key means the value is inherited, found
	 * by getSettingValue walking mGenericTemplate.
	 */
	private EnumMap<EAccSetting, SimpleSettingValue> mAccSettings;
	/**
	 * Force data is never inherited: getForceData and the grouping read only this map.
	 */
	private EnumMap<EAccSetting, ForceData> mAccSettingsForceData;
	/**
	 * Lazy cache built from mAccSettings and mAccSettingsForceData by
	 * generateSettingsByForceTypeMap; nothing else writes to it.
	 */
	private EnumMap<EForceType, ArrayList<EAccSetting>> mAccSettingsByForceType;
	
	/**
	 * Global overrides keyed by ESetting, seeded with clones of the generic template's entries at
	 * construction and then edited independently.
	 */
	private EnumMap<ESetting, SettingValue> mGlobalSettings;
	
	/**
	 * Keyed by the GUI element's name string rather than the enum, so names with no matching
	 * EGuiElement can be stored and are only filtered out when the maps are turned back into enum
	 * maps.
	 */
	private HashMap<String, EGuiVisibility> mGuiVisibilitiesForAdd;
	private HashMap<String, EGuiVisibility> mGuiVisibilitiesForEdit;
	
	/**
	 * The display strings below default to empty and are never taken from the generic template, so
	 * a child with no name of its own returns "" even when its parent has one.
	 */
	private String mName = "";
	private String mIconUrl = "";
	private String mRegisterUrl = "";
	private String mMoreInfo = "";
	private String mShortNote = "";
	
	/**
	 * Parent in the lookup chain; null ends the chain.
	 */
	private AccTemplate mGenericTemplate;

	
	/**
	 * Starts with empty maps and no parent, so every typed getter throws until the needed settings
	 * are set or parsed.
	 */
	public AccTemplate() {
		mGenericTemplate = null;
		mAccSettings = new EnumMap<EAccSetting, SimpleSettingValue>(EAccSetting.class);
		mAccSettingsForceData = new EnumMap<EAccSetting, ForceData>(EAccSetting.class);
		mAccSettingsByForceType = new EnumMap<EForceType, ArrayList<EAccSetting>>(EForceType.class);
		mGlobalSettings = new EnumMap<ESetting, SettingValue>(ESetting.class);
		mGuiVisibilitiesForAdd = new HashMap<String, EGuiVisibility>();
		mGuiVisibilitiesForEdit = new HashMap<String, EGuiVisibility>();
	}
	
	/**
	 * Inherits the account type and a snapshot of the generic template's global overrides. Each
	 * SettingValue is cloned, so changing one in place here leaves the generic template and its
	 * other children unchanged.
	 */
	public AccTemplate(AccTemplate genericTemplate) {
		// Must run first so that the maps exist before the inherited values are put into them.
		this();
		mGenericTemplate = genericTemplate;
		if(genericTemplate != null) {
			// getAccountType on the generic template throws a RuntimeException if its chain
			// defines no Type, so such a parent cannot be passed here.
			setAccountType(genericTemplate.getAccountType());
			if(genericTemplate.mGlobalSettings != null) {
				for(ESetting setting : genericTemplate.mGlobalSettings.keySet()) {
					SettingValue settingVal = genericTemplate.mGlobalSettings.get(setting);
					if(settingVal != null)
						mGlobalSettings.put(setting, settingVal.clone());
				}
			}
		}
	}

	public void setTemplateType(EAccTemplateType type) {
		set(EAccSetting.TemplateType, type);
	}

	public void setAccountType(EAccountType type) {
		set(EAccSetting.Type, type);
	}

	/**
	 * Kept twice: in mName, which getName returns, and as the TemplateName setting, which the
	 * typed getters and force grouping can see.
	 */
	public void setName(String name) {
		mName = name;
		set(EAccSetting.TemplateName, name);
	}
	
	public void setIconUrl(String iconUrl) {
		mIconUrl = iconUrl;
	}
	
	public void setAutoEnable(boolean value) {
		set(EAccSetting.Enabled, value);
	}
	
	public void setRegisterUrl(String registerUrl) {
		mRegisterUrl = registerUrl;
	}
	
	public void setMoreInfo(String moreInfo) {
		mMoreInfo = moreInfo;
	}
	
	public void setShortNote(String shortNote) {
		mShortNote = shortNote;
	}
	
	/**
	 * Unlike the copying constructor, this does not copy the global overrides, and the account
	 * type is always replaced by the parent's, with only a warning on a mismatch.
	 */
	public void setGenericTemplate(AccTemplate genericTemplate) {
		if(genericTemplate != null) {
			// containsSetting guards the comparison, because getAccountType throws when Type is
			// undefined in this template's chain.
			if(this.containsSetting(EAccSetting.Type) && this.getAccountType() != genericTemplate.getAccountType())
				Log.w(LOG_TAG, "setGenericTemplate - generic template account type does not match this template account type");
			this.setAccountType(genericTemplate.getAccountType());
		}
		mGenericTemplate = genericTemplate;
	}

	/**
	 * value needs at least one element when the setting's value type is an encrypted string,
	 * because value[0] is read without a length check.
	 */
	public void parse(EAccSetting setting, String[] value) {
		SimpleSettingValue settingVal = mAccSettings.get(setting);
		if(settingVal == null) {
			// The cast throws ClassCastException if the setting's declared type does not produce a
			// SimpleSettingValue, since this map holds simple values only.
			settingVal = (SimpleSettingValue) setting.getType().getInstance();
			mAccSettings.put(setting, settingVal);
		}
		// encrypted strings take the raw first value instead of being deserialized
		if(settingVal instanceof SettingEncryptedString)
			settingVal.assign(value[0]);
		else
			settingVal.deserialize(value);
	}

	/**
	 * Writes only into this template's own map, so the value shadows the same setting in every
	 * generic template without changing them; for example, setting Enabled false here leaves a
	 * parent's Enabled true untouched.
	 */
	private void set(EAccSetting setting, Object value) {
		SimpleSettingValue settingVal = mAccSettings.get(setting);
		if(settingVal == null) {
			settingVal = (SimpleSettingValue) setting.getType().getInstance();
			mAccSettings.put(setting, settingVal);
		}
		settingVal.assign(value);
	}

	/**
	 * Each public overload funnels into the private Object setter; primitives are boxed first so
	 * assign receives Integer, Long or Float objects.
	 */
	@Override
	public void set(EAccSetting setting, String value)                             { set(setting, (Object)value); }
	@Override
	public void set(EAccSetting setting, Boolean value)                           { set(setting, (Object)value); }
	@Override
	public void set(EAccSetting setting, int value)                               { set(setting, Integer.valueOf(value)); }
	@Override
	public void set(EAccSetting setting, long value)                              { set(setting, Long.valueOf(value)); }
	@Override
	public void set(EAccSetting setting, float value)                             { set(setting, Float.valueOf(value)); }
	@Override
	public void set(EAccSetting setting, Variant value)                           { set(setting, (Object)value); }
	@Override
	public <T extends Enum<?>> void set(EAccSetting setting, T value)             { set(setting, (Object)value); }
	@Override
	public <T> void set(EAccSetting setting, T[] value)                           { set(setting, (Object)value); }
	@Override
	public <T> void set(EAccSetting setting, List<T> value)                       { set(setting, (Object)value); }
	@Override
	public <K, V> void set(EAccSetting setting, Map<K, V> value)                  { set(setting, (Object)value); }
	
	/**
	 * Stores the given object itself, replacing any value created earlier; later in-place changes
	 * to that object show through this template.
	 */
	public void set(EAccSetting setting, SimpleSettingValue value)    { mAccSettings.put(setting, value); }
	
	/**
	 * Does not clear mAccSettingsByForceType, so a grouping already built is not updated by this
	 * call.
	 */
	public void setForceData(EAccSetting setting, ForceData forceData) {
		mAccSettingsForceData.put(setting, forceData);
	}
	
	/**
	 * Only simple values are accepted; any other SettingValue is dropped after a warning and the
	 * stored value stays as it was.
	 */
	@Override
	public void set(EAccSetting setting, SettingValue value) {
		if(value instanceof SimpleSettingValue) {
			set(setting, (SimpleSettingValue)value);
		} else
			Log.w(LOG_TAG, "Account can hold only simple setting value!");
	}


	//// Global
	
	public void parseGlobal(ESetting setting, String[] value) {
		// Unlike parse, there is no special case for encrypted strings: every global value goes
		// through deserialize.
		SettingValue settingVal = mGlobalSettings.get(setting);
		if(settingVal == null) {
			settingVal = setting.getType().getInstance();
			mGlobalSettings.put(setting, settingVal);
		}
		settingVal.deserialize(value);
	}

	/**
	 * Same lazy create-then-assign pattern as the account setter, but the instance is kept as a
	 * plain SettingValue, so non-simple global types are allowed.
	 */
	private void setGlobal(ESetting setting, Object value) {
		SettingValue settingVal = mGlobalSettings.get(setting);
		if(settingVal == null) {
			settingVal = setting.getType().getInstance();
			mGlobalSettings.put(setting, settingVal);
		}
		settingVal.assign(value);
	}

	public void setGlobal(ESetting setting, String value)                         { setGlobal(setting, (Object)value); }
	public void setGlobal(ESetting setting, Boolean value)                        { setGlobal(setting, (Object)value); }
	/**
	 * Boxed to Integer before assigning, matching the account int setter.
	 */
	public void setGlobal(ESetting setting, int value)                            { setGlobal(setting, Integer.valueOf(value)); }
	public void setGlobal(ESetting setting, Variant value)                        { setGlobal(setting, (Object)value); }
	public <T> void setGlobal(ESetting setting, T[] value)                        { setGlobal(setting, (Object)value); }
	public <T> void setGlobal(ESetting setting, List<T> value)                    { setGlobal(setting, (Object)value); }
	
	/**
	 * Puts the given object directly, replacing any inherited clone from the constructor.
	 */
	public void setGlobal(ESetting setting, SettingValue value)         { mGlobalSettings.put(setting, value); }
	
	
	//// GUI
	
	public void setVisibility(EGuiElement guiKey, EGuiVisibility visibilityForAdd, EGuiVisibility visibilityForEdit) {
		// Both maps are keyed by getName(), so a string key of the same name passed to the
		// map-based methods overwrites this entry.
		mGuiVisibilitiesForAdd.put(guiKey.getName(), visibilityForAdd);
		mGuiVisibilitiesForEdit.put(guiKey.getName(), visibilityForEdit);
	}
	/**
	 * Same visibility for both screens.
	 */
	public void setVisibility(EGuiElement guiKey, EGuiVisibility visibility) {
		setVisibility(guiKey, visibility, visibility);
	}
	public void setVisibilityForAdd(EGuiElement guiKey, EGuiVisibility visibilityForAdd) {
		mGuiVisibilitiesForAdd.put(guiKey.getName(), visibilityForAdd);
	}
	public void setVisibilityForEdit(EGuiElement guiKey, EGuiVisibility visibilityForEdit) {
		mGuiVisibilitiesForEdit.put(guiKey.getName(), visibilityForEdit);
	}
	public void addVisibilitiesForAdd(Map<EGuiElement, EGuiVisibility> visibilities) {
		for(Map.Entry<EGuiElement, EGuiVisibility> entry : visibilities.entrySet()) {
			mGuiVisibilitiesForAdd.put(entry.getKey().getName(), entry.getValue());
		}
	}
	public void addVisibilitiesForEdit(Map<EGuiElement, EGuiVisibility> visibilities) {
		for(Map.Entry<EGuiElement, EGuiVisibility> entry : visibilities.entrySet()) {
			mGuiVisibilitiesForEdit.put(entry.getKey().getName(), entry.getValue());
		}
	}
	/**
	 * Replaces the add map wholesale but merges into the edit map, so edit entries whose keys are
	 * not in the argument keep their earlier values.
	 */
	public void addVisibilities(Map<String, EGuiVisibility> visibilities) {
		mGuiVisibilitiesForAdd.clear();
		for(Map.Entry<String, EGuiVisibility> entry : visibilities.entrySet()) {
			mGuiVisibilitiesForAdd.put(entry.getKey(), entry.getValue());
			mGuiVisibilitiesForEdit.put(entry.getKey(), entry.getValue());
		}
	}
	/**
	 * Clears first, so keys not in the argument lose their local value and fall back to the
	 * generic template again.
	 */
	public void setVisibilitiesForAdd(Map<String, EGuiVisibility> visibilities) {
		mGuiVisibilitiesForAdd.clear();
		for(Map.Entry<String, EGuiVisibility> entry : visibilities.entrySet()) {
			mGuiVisibilitiesForAdd.put(entry.getKey(), entry.getValue());
		}
	}
	public void setVisibilitiesForEdit(Map<String, EGuiVisibility> visibilities) {
		mGuiVisibilitiesForEdit.clear();
		for(Map.Entry<String, EGuiVisibility> entry : visibilities.entrySet()) {
			mGuiVisibilitiesForEdit.put(entry.getKey(), entry.getValue());
		}
	}

	// Getters

	public EAccTemplateType getTemplateType()                                { return get(EAccSetting.TemplateType, new Type[]{ EAccTemplateType.class }); }
	/**
	 * Resolved through the chain like any other setting and throws if no template defines Type.
	 */
	public EAccountType getAccountType()                                     { return get(EAccSetting.Type, new Type[]{ EAccountType.class }); }
	/**
	 * Reads the field set by setName, not the TemplateName setting, so a TemplateName filled by
	 * parse is not returned here.
	 */
	public String getName()                                                  { return mName; }
	public String getIconUrl()                                               { return mIconUrl; }
	/**
	 * Throws if Enabled is undefined in the chain; the primitive result cannot express absence.
	 */
	public boolean getAutoEnable()                                           { return getBool(EAccSetting.Enabled); }
	public String getRegisterUrl()                                           { return mRegisterUrl; }
	public String getMoreInfo()                                              { return mMoreInfo; }
	public String getShortNote()                                             { return mShortNote; }
	
	@Override
	public SimpleSettingValue getSettingValue(EAccSetting setting) {
		// Searches this template first, then each generic template in turn, and returns the first
		// stored object itself, not a copy, so an in-place change to a result found on a parent
		// affects that parent and its other children.
		SimpleSettingValue result = mAccSettings.get(setting);
		AccTemplate parentTemp = mGenericTemplate;
		while(result == null && parentTemp != null) {
			result = parentTemp.mAccSettings.get(setting);
			parentTemp = parentTemp.mGenericTemplate;
		}
		if(result == null) {
			String errMsg = "Account setting default value not defined for: " + setting.getName();
			Log.e(LOG_TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		return result;
	}
	
	/**
	 * Mirrors the chain search of getSettingValue without throwing, so callers can test before a
	 * getter would fail.
	 */
	public boolean containsSetting(EAccSetting setting) {
		return mAccSettings.containsKey(setting) || (mGenericTemplate != null && mGenericTemplate.containsSetting(setting));
	}
	
	/**
	 * The cast is unchecked, so requesting a type that does not match the caller's T surfaces as a
	 * ClassCastException at the call site rather than here.
	 */
	@SuppressWarnings("unchecked")
	private <T> T get(EAccSetting setting, Type[] types)                 { return (T) getSettingValue(setting).convert(null, types); }

	@Override
	public String getStr(EAccSetting setting)                                { return (String) get(setting, new Type[]{ String.class }); }
	/**
	 * Unboxes the converted Integer; the long, float and bool getters follow the same pattern with
	 * their own wrapper types.
	 */
	@Override
	public int getInt(EAccSetting setting)                                   { return ((Integer) get(setting, new Type[]{ Integer.class })).intValue(); }
	@Override
	public long getLong(EAccSetting setting)                                  { return ((Long) get(setting, new Type[]{ Long.class })).longValue(); }
	@Override
	public float getFloat(EAccSetting setting)                                  { return ((Float) get(setting, new Type[]{ Float.class })).floatValue(); }
	@Override
	public boolean getBool(EAccSetting setting)                              { return ((Boolean) get(setting, new Type[]{ Boolean.class })).booleanValue(); }
	@Override
	public Variant getVar(EAccSetting setting)                               { return (Variant) get(setting, new Type[]{ Variant.class }); }
	/**
	 * Passes the caller's Variant to convert as its target, where getVar without it passes null
	 * plus a type list.
	 */
	@Override
	public Variant getVar(EAccSetting setting, Variant variant)              { return (Variant) getSettingValue(setting).convert(variant); }
	@SuppressWarnings("unchecked")
	@Override
	public <T extends Enum<?>> T getEnum(EAccSetting setting, Type enumType) { return (T) get(setting, new Type[]{ enumType }); }
	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] getArray(EAccSetting setting, Type arrayType)             { return (T[]) getSettingValue(setting).convert(null, arrayType); }
	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] getArray(EAccSetting setting, T[] array)                  { return (T[]) getSettingValue(setting).convert(array); }

	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> getList(EAccSetting setting, Type listElementType)     { return (List<T>) getSettingValue(setting).convert(null, List.class, listElementType); }
	@SuppressWarnings("unchecked")
	@Override
	public <T> List<T> getList(EAccSetting setting, List<T> list)             { return (List<T>) getSettingValue(setting).convert(list); }

	/**
	 * Passes Map.class followed by the key and value types, in that order.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <K, V> Map<K, V> getMap(EAccSetting setting, Type keyType, Type valueType) {
		// Walks the generic-template chain like the other getters.
		return (Map<K, V>) getSettingValue(setting).convert(null, Map.class, keyType, valueType);
	}
	@SuppressWarnings("unchecked")
	@Override
	public <K, V> Map<K, V> getMap(EAccSetting setting, Map<K, V> map) {
		return (Map<K, V>) getSettingValue(setting).convert(map);
	}
	
	/**
	 * A missing entry yields a fresh ForceData of type Never with null data; it is not stored, so
	 * each call returns a new object.
	 */
	public ForceData getForceData(EAccSetting setting) {
		ForceData fdata = mAccSettingsForceData.get(setting);
		if(fdata == null)
			fdata = new ForceData(EForceType.Never, null);
		return fdata;
	}
	
	public EAccSetting[] getForcedSettings(EForceType forceType) {
		// The grouping by force type is built lazily and rebuilt only when the requested force type
		// has no group. Otherwise settings or force data added after the first call are not
		// reflected, and a force type found on an earlier build is never regrouped.
		ArrayList<EAccSetting> settingsByForceType = mAccSettingsByForceType.get(forceType);
		// Rebuilds only on a cache miss; if the requested type still has no group afterwards, an
		// empty array is returned and nothing is cached for it.
		if(settingsByForceType == null) {
			generateSettingsByForceTypeMap();
			settingsByForceType = mAccSettingsByForceType.get(forceType);
			if(settingsByForceType == null)
				settingsByForceType = new ArrayList<EAccSetting>();
		}
		// A fresh array each call, so callers cannot change the cached list through it.
		EAccSetting[] result = settingsByForceType.toArray(new EAccSetting[settingsByForceType.size()]);
		return result;
	}
	
	/**
	 * Covers only settings this template stores itself: inherited settings are not grouped, and
	 * force data for a setting absent from mAccSettings is ignored.
	 */
	private void generateSettingsByForceTypeMap() {
		mAccSettingsByForceType.clear();
		// EnumMap iterates keys in enum declaration order, so each group lists its settings in
		// that order.
		for(EAccSetting setting : mAccSettings.keySet()) {
			// A setting without force data falls into the Never group, matching the default of
			// getForceData.
			EForceType ftype = EForceType.Never;
			ForceData fdata = mAccSettingsForceData.get(setting);
			if(fdata != null)
				ftype = fdata.getForceType();
			ArrayList<EAccSetting> settingsByForceType = mAccSettingsByForceType.get(ftype);
			if(settingsByForceType == null) {
				settingsByForceType = new ArrayList<EAccSetting>();
				mAccSettingsByForceType.put(ftype, settingsByForceType);
			}
			settingsByForceType.add(setting);
		}
	}
	
	/**
	 * Only locally stored settings, in enum declaration order; inherited ones are not listed.
	 */
	public EAccSetting[] getAccSettings() {
		return mAccSettings.keySet().toArray(new EAccSetting[mAccSettings.size()]);
	}
	
	/**
	 * Includes the overrides cloned from the generic template at construction as well as ones set
	 * here.
	 */
	public ESetting[] getGlobalOverrides() {
		ESetting[] result = new ESetting[mGlobalSettings.size()];
		return mGlobalSettings.keySet().toArray(result);
	}
	
	/**
	 * Checks this template and then only its direct generic template, not grandparents, and throws
	 * when neither has the override.
	 */
	public SettingValue getGlobalSettingValue(ESetting setting) {
		SettingValue result = mGlobalSettings.get(setting);
		if(result == null && mGenericTemplate != null)
			result = mGenericTemplate.mGlobalSettings.get(setting);
		if(result == null) {
			String errMsg = "Global setting override not defined for: " + setting.getName();
			Log.e(LOG_TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private <T> T getGlobal(ESetting setting, Type[] types)                 { return (T) getGlobalSettingValue(setting).convert(null, types); }

	/**
	 * Same conversion pattern as the account getters, resolved through getGlobalSettingValue and
	 * its one-level fallback.
	 */
	public String getGlobalStr(ESetting setting)                                { return (String) getGlobal(setting, new Type[]{ String.class }); }
	public int getGlobalInt(ESetting setting)                                   { return ((Integer) getGlobal(setting, new Type[]{ Integer.class })).intValue(); }
	public boolean getGlobalBool(ESetting setting)                              { return ((Boolean) getGlobal(setting, new Type[]{ Boolean.class })).booleanValue(); }
	public Variant getGlobalVar(ESetting setting)                               { return (Variant) getGlobal(setting, new Type[]{ Variant.class }); }
	public Variant getGlobalVar(ESetting setting, Variant variant)              { return (Variant) getGlobalSettingValue(setting).convert(variant); }
	@SuppressWarnings("unchecked")
	public <T> T[] getGlobalArray(ESetting setting, Type arrayType)             { return (T[]) getGlobalSettingValue(setting).convert(null, arrayType); }
	@SuppressWarnings("unchecked")
	public <T> T[] getGlobalArray(ESetting setting, T[] array)                  { return (T[]) getGlobalSettingValue(setting).convert(array); }

	@SuppressWarnings("unchecked")
	public <T> List<T> getGlobalList(ESetting setting, Type listElementType)     { return (List<T>) getGlobalSettingValue(setting).convert(null, List.class, listElementType); }
	@SuppressWarnings("unchecked")
	public <T> List<T> getGlobalList(ESetting setting, List<T> list)             { return (List<T>) getGlobalSettingValue(setting).convert(list); }
	
	
	/**
	 * Recurses up the whole chain; unlike the setting getters, an unresolved key is logged and
	 * returns null instead of throwing.
	 */
	public EGuiVisibility getVisibilityForAdd(String guiKeyName) {
		EGuiVisibility visibility;
		// containsKey rather than a null check, so a key stored locally with a null visibility
		// returns null without falling back to the parent.
		if(mGuiVisibilitiesForAdd.containsKey(guiKeyName)) {
			visibility = mGuiVisibilitiesForAdd.get(guiKeyName);
		} else if(mGenericTemplate != null) {
			visibility = mGenericTemplate.getVisibilityForAdd(guiKeyName);
		} else {
			String errMsg = "GUI visibility not defined for GUI key: " + guiKeyName;
			Log.e(LOG_TAG, errMsg);
			// Callers must handle null here, for example a GUI key that no template in the chain
			// mentions.
			visibility = null;
		}
		return visibility;
	}

	/**
	 * Same resolution as getVisibilityForAdd but over the edit map.
	 */
	public EGuiVisibility getVisibilityForEdit(String guiKeyName) {
		EGuiVisibility visibility;
		if(mGuiVisibilitiesForEdit.containsKey(guiKeyName)) {
			visibility = mGuiVisibilitiesForEdit.get(guiKeyName);
		} else if(mGenericTemplate != null) {
			visibility = mGenericTemplate.getVisibilityForEdit(guiKeyName);
		} else {
			String errMsg = "GUI visibility not defined for GUI key: " + guiKeyName;
			Log.e(LOG_TAG, errMsg);
			visibility = null;
		}
		return visibility;
	}
	
	/**
	 * Builds a new EnumMap on each call, so changes to the result do not reach the template.
	 */
	public Map<EGuiElement, EGuiVisibility> getVisibilitiesForAdd() {
		Map<EGuiElement, EGuiVisibility> result = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
		// Parent entries go in first and this template's entries are put after them, so a local
		// visibility overrides the inherited one; for example, a parent with an element HIDDEN and
		// a child with it shown yields the child's value.
		if(mGenericTemplate != null) {
			Map<EGuiElement, EGuiVisibility> genericVisibilities = mGenericTemplate.getVisibilitiesForAdd();
			for(Map.Entry<EGuiElement, EGuiVisibility> entry : genericVisibilities.entrySet()) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		// String keys with no matching EGuiElement are logged and skipped, so the result can have
		// fewer entries than the stored map.
		for(Map.Entry<String, EGuiVisibility> entry : mGuiVisibilitiesForAdd.entrySet()) {
			EGuiElement guiElem = EGuiElement.getValue(entry.getKey());
			if(guiElem != null)
				result.put(EGuiElement.getValue(entry.getKey()), entry.getValue());
			else
				Log.w(LOG_TAG, "getVisibilitiesForAdd - GUI element not found for: " + entry.getKey());
		}
		return result;
	}
	
	public Map<EGuiElement, EGuiVisibility> getVisibilitiesForEdit() {
		Map<EGuiElement, EGuiVisibility> result = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
		if(mGenericTemplate != null) {
			Map<EGuiElement, EGuiVisibility> genericVisibilities = mGenericTemplate.getVisibilitiesForEdit();
			for(Map.Entry<EGuiElement, EGuiVisibility> entry : genericVisibilities.entrySet()) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		for(Map.Entry<String, EGuiVisibility> entry : mGuiVisibilitiesForEdit.entrySet()) {
			EGuiElement guiElem = EGuiElement.getValue(entry.getKey());
			if(guiElem != null)
				result.put(EGuiElement.getValue(entry.getKey()), entry.getValue());
			else
				Log.w(LOG_TAG, "getVisibilitiesForEdit - GUI element not found for: " + entry.getKey());
		}
		return result;
	}
	
	/**
	 * Only this template's own keys, in HashMap order, which is unspecified.
	 */
	public String[] getGuiKeysForAdd() {
		return mGuiVisibilitiesForAdd.keySet().toArray(new String[mGuiVisibilitiesForAdd.size()]);
	}
	
	public String[] getGuiKeysForEdit() {
		return mGuiVisibilitiesForEdit.keySet().toArray(new String[mGuiVisibilitiesForEdit.size()]);
	}
	
	// Custom methods
	
	public void setNatTraversalStrategy(ENatTravStrategy strategy, ISettings<ESetting> settings) {
		set(EAccSetting.NatTraversalStrategy, strategy);
		// The strategy is stored before it is applied, so applyStrategy receives this template
		// with the new strategy already set.
		strategy.applyStrategy(this, settings);
	}
	
	/**
	 * Makes the stored strategy agree with the rest of the settings by re-deriving which
	 * strategies match and switching when the stored one is not among them.
	 */
	public void ensureNatTraversalStrategyIsConsistent(ISettings<ESetting> settings) {
		// The rules run first so the detection below sees the values they force.
		applyNatTraversalRules();
		// Throws if NatTraversalStrategy is undefined anywhere in the chain.
		ENatTravStrategy strategy = getEnum(EAccSetting.NatTraversalStrategy, ENatTravStrategy.class);
		Set<ENatTravStrategy> strategies = ENatTravStrategy.determineStrategy(this, settings);
		boolean consistent = strategies.contains(strategy);
		if(!consistent) {
			// With a mismatch, a non-Custom strategy is replaced by the first strategy the
			// returned set's iterator yields; when the set is empty or the stored strategy is
			// Custom, Custom is written again.
			if(strategies.size() > 0 && strategy != ENatTravStrategy.Custom)
				set(EAccSetting.NatTraversalStrategy, strategies.iterator().next());
			else
				set(EAccSetting.NatTraversalStrategy, ENatTravStrategy.Custom);
		}
	}

	// STUN use disables rport/connection reuse and TURN on the same network
	private void applyNatTraversalRules() {
		// Each getBool throws if its STUN flag is undefined in the chain, and every forced value
		// is written into this template, shadowing the parent.
		if(getBool(EAccSetting.UseStunSipWifi)) { 
			set(EAccSetting.RPortWifi, false);
			set(EAccSetting.ConnectionReuseWifi, false);
		}
		if(getBool(EAccSetting.UseStunSipMobile)) {
			set(EAccSetting.RPortMobile, false);
			set(EAccSetting.ConnectionReuseMobile, false);
		}
		if(getBool(EAccSetting.UseStunWifi)) {
			set(EAccSetting.UseTurnWifi, false);
		}
		if(getBool(EAccSetting.UseStunMobile)) {
			set(EAccSetting.UseTurnMobile, false);
		}
	}
	
	/**
	 * Writes empty strings locally rather than removing entries, so the four DNS settings no
	 * longer fall back to the generic template's values.
	 */
	public void clearDnsList() {
		set(EAccSetting.CustomDns1, "");
		set(EAccSetting.CustomDns2, "");
		set(EAccSetting.CustomDns3, "");
		set(EAccSetting.CustomDns4, "");
	}
}
