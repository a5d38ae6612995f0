/*
 * Holds one account template: plain display fields, typed account settings keyed by
 * EAccountSetting, overrides of global settings keyed by ESetting, and two GUI visibility maps,
 * one general and one used when adding an account. Each setting is kept as an AbstractSettingValue
 * that the setting's own type creates on the first set; later sets assign into it, and getters
 * convert it to the requested Java type. When a key is missing locally, lookups fall back to the
 * generic template: account settings walk the whole chain, global overrides look one level up, and
 * visibilities recurse. A setting missing everywhere throws a RuntimeException, while a missing
 * visibility yields null. The NAT traversal helpers act only on Sip accounts.
 */
package com.lanvino.common.controller.settings.branding;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountTemplate implements ISettings<EAccountSetting> {
	private static final String TAG = AccountTemplate.class.getSimpleName();
	private String mId;
	private String mName = "";
	/**
	 * Negative means the display name has not been resolved to a string resource; getDisplayName
	 * stores the looked-up id here so later calls skip the lookup.
	 */
	private int mNameResId = -1;
	private String mIconUrl = "";
	private String mRegisterUrl = "";
	private String mMoreInfo = "";
	private String mShortNote = "";
	/**
	 * Parent used for fallback lookups; it may itself have a parent, forming a chain that ends at
	 * null.
	 */
	private AccountTemplate mGenericTemplate;
	
	/**
	 * Only keys set on this template are stored here, so a key absent from this map is looked up
	 * in the generic template.
	 */
	private Map<EAccountSetting, AbstractSettingValue> mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
	private Map<ESetting, AbstractSettingValue> mGlobalSettings = new EnumMap<ESetting, AbstractSettingValue>(ESetting.class);
	/**
	 * Visibilities for the general GUI; the map below holds overrides used when adding an account,
	 * which fall back to these.
	 */
	private Map<EGuiElement, EGuiVisibility> mGuiVisibilities = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
	private Map<EGuiElement, EGuiVisibility> mGuiVisibilitiesForAdd = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);

	public AccountTemplate(String id) {
		mId = id;
	}
	
	public AccountTemplate(String id, AccountTemplate genericTemplate) {
		// Setting the account type here creates a local Type entry, so this template reports the
		// parent's type even if the parent changes later. The generic template must resolve Type,
		// or getAccountType throws.
		mId = id;
		mGenericTemplate = genericTemplate;
		if (genericTemplate != null) {
			setAccountType(genericTemplate.getAccountType());
		}
	}
	
	////////////////////////////////////////////////////////////////////////////////
	// Setters
	////////////////////////////////////////////////////////////////////////////////
	public void setId(String id) {
		mId = id;
	}
	
	public void setTemplateType(EAccTemplateType type) {
		set(EAccountSetting.TemplateType, type);
	}

	public void setAccountType(EAccountType type) {
		set(EAccountSetting.Type, type);
	}
	
	public void setName(String name) {
		// The name is kept both in mName, which getName and getDisplayName read, and in the
		// TemplateName setting, which the settings getters read.
		mName = name;
		set(EAccountSetting.TemplateName, name);
	}
	
	public void setIconUrl(String iconUrl) {
		mIconUrl = iconUrl;
	}
	
	public void setAutoEnable(boolean value) {
		set(EAccountSetting.Enabled, value);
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
	
	public void setGenericTemplate(AccountTemplate genericTemplate) {
		if (genericTemplate != null) {
			// A mismatch is only logged; the generic template's type still overwrites this one on
			// the next line. Passing null detaches the parent and keeps the current type.
			if (containsSetting(EAccountSetting.Type) && (getAccountType() != genericTemplate.getAccountType())) {
				Log.w(TAG, "setGenericTemplate - generic template account type does not match this template account type");
			}
			setAccountType(genericTemplate.getAccountType());
		}
		
		mGenericTemplate = genericTemplate;
	}
    
	////////////////////////////////////////////////////////////////////////////////
	// Setters for account settings
	////////////////////////////////////////////////////////////////////////////////
	private void set(EAccountSetting setting, Object value) {
		// The value object is reused once created, so later sets of the same key assign into the
		// same instance instead of replacing it.
		AbstractSettingValue settingVal = mAccSettings.get(setting);
		if (settingVal == null) {
			settingVal = setting.getType().getInstance();
			mAccSettings.put(setting, settingVal);
		}
		settingVal.assign(value);
	}
	
    /**
     * The cast to Object routes each overload to the private set above; without it the call would
     * pick this same overload and recurse.
     */
    @Override public void set(EAccountSetting setting, String value) { set(setting, (Object)value); }
    @Override public void set(EAccountSetting setting, Boolean value) { set(setting, (Object)value); }
    @Override public void set(EAccountSetting setting, int value) { set(setting, (Object)value); }
    @Override public void set(EAccountSetting setting, long value) { set(setting, (Object)value); }
    @Override public void set(EAccountSetting setting, float value) { set(setting, (Object)value); }
    @Override public void set(EAccountSetting setting, Variant value) { set(setting, (Object)value); }
    @Override public <T extends Enum<?>> void set(EAccountSetting setting, T value) { set(setting, (Object)value); }
    @Override public <T> void set(EAccountSetting setting, T[] value) { set(setting, (Object)value); }
    @Override public <T> void set(EAccountSetting setting, List<T> value) { set(setting, (Object)value); }
    @Override public <K, V> void set(EAccountSetting setting, Map<K, V> value) { set(setting, (Object)value); }
    
    @Override
    public void set(EAccountSetting setting, AbstractSettingValue value) {
    	// Stores the given object itself, so later typed sets of this key assign into that
    	// caller-supplied instance.
    	mAccSettings.put(setting, value);
    }
    
    //////////////////////////////////////////////////////////////////////////////////
    // Setters for global overrides
    //////////////////////////////////////////////////////////////////////////////////
    private void setGlobal(ESetting setting, Object value) {
		// Same create-once-then-assign logic as set, but for the global override map.
		AbstractSettingValue settingVal = mGlobalSettings.get(setting);
		if (settingVal == null) {
			settingVal = setting.getType().getInstance();
			mGlobalSettings.put(setting, settingVal);
		}
		settingVal.assign(value);
	}

	public void setGlobal(ESetting setting, String value) { setGlobal(setting, (Object)value); }
    public void setGlobal(ESetting setting, Boolean value) { setGlobal(setting, (Object)value); }
    public void setGlobal(ESetting setting, int value) { setGlobal(setting, (Object)value); }
    public void setGlobal(ESetting setting, Variant value) { setGlobal(setting, (Object)value); }
    public <T> void setGlobal(ESetting setting, T[] value) { setGlobal(setting, (Object)value); }
    public <T> void setGlobal(ESetting setting, List<T> value) { setGlobal(setting, (Object)value); }
    
    /**
     * Replaces any existing value object for the key with the given instance.
     */
    public void setGlobal(ESetting setting, AbstractSettingValue value) {
    	mGlobalSettings.put(setting, value);
	}
    
    //////////////////////////////////////////////////////////////////////////////////
    // Setters for visibilities
    //////////////////////////////////////////////////////////////////////////////////
    public void setVisibility(EGuiElement guiElement, EGuiVisibility visibility) {
    	mGuiVisibilities.put(guiElement, visibility);
    }
    
    public void setVisibilityForAdd(EGuiElement guiElement, EGuiVisibility visibilityForAdd) {
    	mGuiVisibilitiesForAdd.put(guiElement, visibilityForAdd);
    }
    
    public void setVisibilities(Map<EGuiElement, EGuiVisibility> visibilities) {
    	// Replaces, not merges: the map is cleared first, then entries are copied, so the caller's
    	// map is not kept.
    	mGuiVisibilities.clear();
    	for (Map.Entry<EGuiElement, EGuiVisibility> entry : visibilities.entrySet()) {
    		mGuiVisibilities.put(entry.getKey(), entry.getValue());
    	}
    }
    
    public void setVisibilitiesForAdd(Map<EGuiElement, EGuiVisibility> visibilities) {
    	// Same replace-by-copy as setVisibilities, applied to the add-time visibilities.
    	mGuiVisibilitiesForAdd.clear();
    	for (Map.Entry<EGuiElement, EGuiVisibility> entry : visibilities.entrySet()) {
    		mGuiVisibilitiesForAdd.put(entry.getKey(), entry.getValue());
    	}
    }
    
	////////////////////////////////////////////////////////////////////////////////
	// Getters
	////////////////////////////////////////////////////////////////////////////////
	public String getId() {
		return mId;
	}
	
	public EAccTemplateType getTemplateType() {
		// Resolved through getSettingValue, so an inherited value is returned and a value missing
		// along the whole chain throws.
		return get(EAccountSetting.TemplateType, new Type[]{EAccTemplateType.class});
	}
	
	public EAccountType getAccountType() {
		return get(EAccountSetting.Type, new Type[]{EAccountType.class});
	}
	
	public String getName() {
		return mName;
	}
	
	public String getDisplayName(@NonNull Context ctx) {
		String result;
		// A cached id from an earlier '@string/' lookup takes priority over mName.
		if (mNameResId > -1) {
			result = ctx.getResources().getString(mNameResId);
		} else if (mName.startsWith("@string/")) {
			// For example, a name of '@string/acc_name' becomes 'acc_name', is resolved in the
			// app's own package, and the id is cached for later calls.
			String strResName = mName.replace("@string/", "");
			mNameResId = ctx.getResources().getIdentifier(strResName, "string", ctx.getPackageName());
			result = ctx.getResources().getString(mNameResId);
		} else {
			result = mName;
		}
		
		return result;
	}
	
	public String getIconUrl() {
		return mIconUrl;
	}
	
	public boolean getAutoEnable() {
		return getBool(EAccountSetting.Enabled);
	}
	
	public String getRegisterUrl() {
		return mRegisterUrl;
	}
	
	public String getMoreInfo() {
		return mMoreInfo;
	}
	
	public String getShortNote() {
		return mShortNote;
	}
	
	public AccountTemplate getGenericTemplate() {
		return mGenericTemplate;
	}
	
	/**
	 * Checks this template first, then each generic template up the chain. For a chain A -> B -> C
	 * with the key set only on C, two parent steps reach C's value; if no template has it, it logs
	 * and throws.
	 */
	@Override
	public AbstractSettingValue getSettingValue(EAccountSetting setting) {
		AbstractSettingValue result = mAccSettings.get(setting);
		AccountTemplate parentTemp = mGenericTemplate;
		while(result == null && parentTemp != null) {
			result = parentTemp.mAccSettings.get(setting);
			parentTemp = parentTemp.mGenericTemplate;
		}
		
		if (result == null) {
			String errMsg = "Account setting default value not defined for: " + setting.getName();
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		
		return result;
	}
	
	public boolean containsSetting(EAccountSetting setting) {
		// Recursion gives the same reach as getSettingValue, so a true result means a later get of
		// this setting will not throw.
		return mAccSettings.containsKey(setting) || (mGenericTemplate != null && mGenericTemplate.containsSetting(setting));
	}
	
	/////////////////////
	// Accessors
	/////////////////////
	private <T> T get(EAccountSetting setting, Type[] types) {
		// Conversion asks for the first entry of types; the unchecked cast means a mismatched type
		// fails only when the caller uses the result.
		return (T)getSettingValue(setting).convert(null, types); 
	}
	
	@Override public String getStr(EAccountSetting setting) { return get(setting, new Type[]{String.class}); }
	@Override public int getInt(EAccountSetting setting) { return get(setting, new Type[]{Integer.class}); }
    @Override public long getLong(EAccountSetting setting) { return get(setting, new Type[]{Long.class}); }
    @Override public float getFloat(EAccountSetting setting) { return get(setting, new Type[]{Float.class}); }
    @Override public boolean getBool(EAccountSetting setting) { return get(setting, new Type[]{Boolean.class}); }
	@Override public Variant getVar(EAccountSetting setting) { return get(setting, new Type[]{Variant.class}); }
	/**
	 * Converts into the caller's Variant instead of creating a new one.
	 */
	@Override public Variant getVar(EAccountSetting setting, Variant variant) { return (Variant)getSettingValue(setting).convert(variant); }
	@Override public <T extends Enum<?>> T getEnum(EAccountSetting setting, Type enumType) { return get(setting, new Type[]{enumType}); }
	@Override public <T>T[] getArray(EAccountSetting setting, Type arrayType) { return (T[])getSettingValue(setting).convert(null, arrayType); }
	@Override public <T>T[] getArray(EAccountSetting setting, T[] array) { return (T[])getSettingValue(setting).convert(array); }
    @Override public <T> List<T> getList(EAccountSetting setting, Type listElementType) { return (List<T>)getSettingValue(setting).convert(null, List.class, listElementType); }
    @Override public <T> List<T> getList(EAccountSetting setting, List<T> list) { return (List<T>)getSettingValue(setting).convert(list); }
    /**
     * These two map getters fall back along the generic template chain, like the other getters.
     */
    @Override public <K, V>Map<K, V> getMap(EAccountSetting setting, Type keyType, Type valueType) { return (Map<K,V>)getSettingValue(setting).convert(null, Map.class, keyType, valueType); }
    @Override public <K, V>Map<K, V> getMap(EAccountSetting setting, Map<K, V> map) { return (Map<K,V>)getSettingValue(setting).convert(map); }
    
    // provides possibility to iterate through all settings
    public EAccountSetting[] getAccSettings() {
    	// Lists only keys set on this template, not inherited ones.
    	return mAccSettings.keySet().toArray(new EAccountSetting[mAccSettings.size()]);
    }
    
    public ESetting[] getGlobalOverrides() {
    	ESetting[] result = new ESetting[mGlobalSettings.size()];
    	return mGlobalSettings.keySet().toArray(result);
    }
	
    /**
     * Unlike account settings, this looks only one level up: a value defined on the generic
     * template's own parent is not found and the call throws.
     */
    public AbstractSettingValue getGlobalSettingValue(ESetting setting) {
    	AbstractSettingValue result = mGlobalSettings.get(setting);
		if (result == null && mGenericTemplate != null) {
			result = mGenericTemplate.mGlobalSettings.get(setting);
		}

		if (result == null) {
			String errMsg = "Global setting override not defined for: " + setting.getName();
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}

    	return result;
    }
    
    private <T> T getGlobal(ESetting setting, Type[] types) {
		// Same conversion path as get, but over the global override lookup.
		return (T)getGlobalSettingValue(setting).convert(null, types);
	}
	
	public String getGlobalStr(ESetting setting) { return getGlobal(setting, new Type[]{String.class}); }
	public int getGlobalInt(ESetting setting) { return getGlobal(setting, new Type[]{Integer.class}); }
    public boolean getGlobalBool(ESetting setting) { return getGlobal(setting, new Type[]{Boolean.class}); }
	public Variant getGlobalVar(ESetting setting) { return getGlobal(setting, new Type[]{Variant.class}); }
	public Variant getGlobalVar(ESetting setting, Variant variant) { return (Variant)getGlobalSettingValue(setting).convert(variant); }
	public <T>T[] getGlobalArray(ESetting setting, Type arrayType) { return (T[])getGlobalSettingValue(setting).convert(null, arrayType); }
	public <T>T[] getGlobalArray(ESetting setting, T[] array) { return (T[])getGlobalSettingValue(setting).convert(array); }
    public <T> List<T> getGlobalList(ESetting setting, Type listElementType) { return (List<T>)getGlobalSettingValue(setting).convert(null, List.class, listElementType); }
    public <T> List<T> getGlobalList(ESetting setting, List<T> list) { return (List<T>)getGlobalSettingValue(setting).convert(list); }
    
    //////////////////////////////////////////////////////////////////////////////////
    // Visibility getters
    //////////////////////////////////////////////////////////////////////////////////
    public EGuiVisibility getVisibility(EGuiElement guiElement) {
		EGuiVisibility visibility;
    	// containsKey is used so an entry explicitly mapped to null stops the search here instead
    	// of falling back to the parent.
    	if (mGuiVisibilities.containsKey(guiElement)) {
    		visibility = mGuiVisibilities.get(guiElement);
    	} else if (mGenericTemplate != null) {
    		visibility = mGenericTemplate.getVisibility(guiElement);
    	} else {
    		String errMsg = "GUI visibility not defined for GUI key: " + guiElement;
    		Log.e(TAG, errMsg);
    		visibility = null;
    	}
    	
    	return visibility;
    }
    
    /**
     * Order of lookup: this template's add-time entry, then the parent's add-time result (which
     * itself falls back along the chain), then this template's general visibility. For example,
     * with no add-time entries anywhere, the general visibility of the nearest template that
     * defines one is returned.
     */
    public EGuiVisibility getVisibilityForAdd(EGuiElement guiElement) {
    	EGuiVisibility result;
    	
    	if (mGuiVisibilitiesForAdd.containsKey(guiElement)) {
    		result = mGuiVisibilitiesForAdd.get(guiElement);
    	} else if (mGenericTemplate != null && mGenericTemplate.getVisibilityForAdd(guiElement) != null) {
    		result = mGenericTemplate.getVisibilityForAdd(guiElement);
    	} else {
    		result = getVisibility(guiElement);
    	}
    	
    	return result;
    }
    
    public Map<EGuiElement, EGuiVisibility> getVisibilities() {
    	// Builds a new map: the parent's merged visibilities go in first, then this template's
    	// entries overwrite them, so the nearest template wins per element.
    	Map<EGuiElement, EGuiVisibility> result = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
    	if (mGenericTemplate != null) {
    		Map<EGuiElement, EGuiVisibility> genericVisibilities = mGenericTemplate.getVisibilities();
    		for(Map.Entry<EGuiElement, EGuiVisibility> entry : genericVisibilities.entrySet()) {
    			result.put(entry.getKey(), entry.getValue());
    		}
    	}
		for(Map.Entry<EGuiElement, EGuiVisibility> entry : mGuiVisibilities.entrySet()) {
			result.put(entry.getKey(), entry.getValue());
		}
    	
    	return result;
    }
    
    public Map<EGuiElement, EGuiVisibility> getVisibilitiesForAdd() {
    	// Starts from the merged general visibilities, overlays every element the parent has an
    	// add-time entry for, then this template's own add-time entries, so later layers win.
    	Map<EGuiElement, EGuiVisibility> result = getVisibilities();
    	
    	if (mGenericTemplate != null) {
    		for (EGuiElement elem : mGenericTemplate.getGuiElementsForAdd()) {
    			result.put(elem, mGenericTemplate.getVisibilityForAdd(elem));
    		}
    	}
    	for(Map.Entry<EGuiElement, EGuiVisibility> entry : mGuiVisibilitiesForAdd.entrySet()) {
			result.put(entry.getKey(), entry.getValue());
		}
    	
    	return result;
    }
    
    // provides possibility to iterate through all GUI elements
    public EGuiElement[] getGuiElements() {
    	// Only elements with a general visibility set on this template, not inherited ones.
    	return mGuiVisibilities.keySet().toArray(new EGuiElement[mGuiVisibilities.size()]);
    }
    
    public EGuiElement[] getGuiElementsForAdd() {
    	return mGuiVisibilitiesForAdd.keySet().toArray(new EGuiElement[mGuiVisibilitiesForAdd.size()]);
    }
    
    /////////////////////////////////////////
	// applying/checking nat traversal rules
    /////////////////////////////////////////
    public void setNatTraversalStrategy(ENatTravStrategy strategy, ISettings<ESetting> settings) {
    	// getAccountType throws when no template in the chain defines Type. For Sip accounts the
    	// strategy is stored first, then applyStrategy receives this template and the global
    	// settings.
    	if (getAccountType() == EAccountType.Sip) {
	    	set(EAccountSetting.NatTraversalStrategy, strategy);
	    	strategy.applyStrategy(this, settings);
    	}
    }
    
    /**
     * Runs the local NAT rules, then compares the stored strategy with the set of strategies that
     * match the current settings. If it is not in that set, the first strategy the set's iterator
     * yields replaces it; if the set is empty or the stored strategy was Custom, Custom is stored.
     */
    public void ensureNatTraversalStrategyIsConsistent(ISettings<ESetting> settings) {
    	if (getAccountType() == EAccountType.Sip) {
	    	// Rules run before determineStrategy so the set of matching strategies is computed
	    	// from the adjusted values.
	    	applyNatTraversalRules();
	    	
	    	ENatTravStrategy strategy = getEnum(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.class);
	    	Set<ENatTravStrategy> strategies = ENatTravStrategy.determineStrategy(this, settings);
	    	
	    	boolean consistent = strategies.contains(strategy);
	    	if (!consistent) {
	    		// A stored Custom value that does not match is left as Custom rather than switched
	    		// to a detected strategy.
	    		if (strategies.size() > 0 && strategy != ENatTravStrategy.Custom) {
	    			set(EAccountSetting.NatTraversalStrategy, strategies.iterator().next());
	    		} else {
	    			set(EAccountSetting.NatTraversalStrategy, ENatTravStrategy.Custom);
	    		}
	    	}
    	}
    }
    
    /**
     * When STUN is on for a network, the paired options are forced off: RPort and connection reuse
     * for SIP STUN, and TURN for media STUN. Each check reads the value inherited along the chain,
     * but the writes create local entries on this template.
     */
    private void applyNatTraversalRules() {
    	if (getBool(EAccountSetting.UseStunSipWifi)) {
			set(EAccountSetting.RPortWifi, false);
			set(EAccountSetting.ConnectionReuseWifi, false);
		}
		
		if (getBool(EAccountSetting.UseStunSipMobile)) {
			set(EAccountSetting.RPortMobile, false);
			set(EAccountSetting.ConnectionReuseMobile, false);
		}
		
		if (getBool(EAccountSetting.UseStunWifi)) {
			set(EAccountSetting.UseTurnWifi, false);
		}
		
		if (getBool(EAccountSetting.UseStunMobile)) {
			set(EAccountSetting.UseTurnMobile, false);
		}
    }
    
    
    /////////////////////////////////////////
 	// other helpers
    /////////////////////////////////////////
    public void clearDnsList() {
		set(EAccountSetting.CustomDns1, "");
		set(EAccountSetting.CustomDns2, "");
		set(EAccountSetting.CustomDns3, "");
		set(EAccountSetting.CustomDns4, "");
	}
}
