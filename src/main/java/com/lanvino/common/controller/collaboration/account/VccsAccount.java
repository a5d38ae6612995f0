/*
 * Holds one account's settings as typed setting values in two maps keyed by EAccountSetting: a
 * base map filled for every setting at construction and a diff map holding values written since
 * then. Reads check the diff first, fall back to the base, then convert the stored value to the
 * requested Java type. Raw-value writes go through one private set that adds or updates a diff
 * entry and drops it when it matches the base. Each constructor also picks the initial
 * registration state from the Enabled setting.
 */
package com.lanvino.common.controller.collaboration.account;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VccsAccount implements ISettings<EAccountSetting>{

	private static final String TAG = VccsAccount.class.getSimpleName(); 
	
	/**
	 * Base values; each constructor puts an entry for every EAccountSetting, and no code here
	 * removes them afterwards.
	 */
	private EnumMap<EAccountSetting, AbstractSettingValue> mAccSettings;
	/**
	 * Pending changes layered over the base map; an entry here hides the base value for that
	 * setting in every getter.
	 */
	private EnumMap<EAccountSetting, AbstractSettingValue> mAccSettingsDiff;
	
	private EAccountState mState = EAccountState.UNREGISTERED;

	
	/**
	 * Fills the base map with each setting type's default instance. The Enabled lookup must follow
	 * the loop, because getSettingValue throws when neither map holds the setting; true gives
	 * WAITING_TO_REGISTER, false gives UNREGISTERED.
	 */
	private void initialize(){
		for (EAccountSetting setting : EAccountSetting.values()) {		
			AbstractSettingValue value = setting.getType().getInstance();	
			mAccSettings.put(setting, value);				
		}	
		
		if (getBool(EAccountSetting.Enabled))
			mState = EAccountState.WAITING_TO_REGISTER;
		else
			mState = EAccountState.UNREGISTERED;
	}

	public VccsAccount() {
		mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
		mAccSettingsDiff = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
		initialize();
	}

	public VccsAccount(AccountTemplate templ) {
		mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
		mAccSettingsDiff = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
		initializeFromTemplate(templ);
	}

	
	public VccsAccount(Map<EAccountSetting, AbstractSettingValue> settings) {
		mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
		mAccSettingsDiff = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
		initializeFormSettings(settings);
	}

	/**
	 * Stores a clone of the template's value where the template defines the setting and the type's
	 * default instance otherwise, so every setting is present before Enabled is read.
	 */
	private void initializeFromTemplate (AccountTemplate templ){
		for (EAccountSetting setting : EAccountSetting.values()) {
			AbstractSettingValue value;
			if (templ.containsSetting(setting)){
				value = templ.getSettingValue(setting).clone();
			} else {
				value = setting.getType().getInstance();
			}
			mAccSettings.put(setting, value);
		}
		
		if (getBool(EAccountSetting.Enabled))
			mState = EAccountState.WAITING_TO_REGISTER;
		else
			mState = EAccountState.UNREGISTERED;
	} 
	
	/**
	 * A setting absent from the map, or mapped to null, falls back to the type's default instance,
	 * and present values are cloned before storing; the map itself must not be null.
	 */
	private void initializeFormSettings(Map<EAccountSetting, AbstractSettingValue> settings) {
		for (EAccountSetting setting : EAccountSetting.values()) {
			AbstractSettingValue value = settings.get(setting);
			if (value != null) {
				value = value.clone();
			} else {
				value = setting.getType().getInstance();
			}
			mAccSettings.put(setting, value);
		}
		
		if (getBool(EAccountSetting.Enabled))
			mState = EAccountState.WAITING_TO_REGISTER;
		else
			mState = EAccountState.UNREGISTERED;
	}

	/**
	 * The diff value wins over the base value; the exception fires only when neither map holds the
	 * setting.
	 */
	@Override
	public AbstractSettingValue getSettingValue(EAccountSetting setting){
		AbstractSettingValue result = mAccSettingsDiff.get(setting);
		if (result == null) {
			result = mAccSettings.get(setting);
			if (result == null){
				String errMsg = "Account setting value not defined for: " + setting.getName();
				Log.e(TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
		}
		return result;
	}
	
	/**
	 * Each typed getter passes its target class to convert through get and casts the result; the
	 * primitive getters then unbox it.
	 */
	@Override
	public String getStr(EAccountSetting setting) {
		return get(setting, new Type[]{String.class});
	}

	@Override
	public int getInt(EAccountSetting setting) {
		return (Integer) get(setting, new Type[]{Integer.class});
	}

	@Override
	public long getLong(EAccountSetting setting) {
		return (Long) get(setting, new Type[]{Long.class});
	}

	@Override
	public float getFloat(EAccountSetting setting) {
		return (Float) get(setting, new Type[]{Float.class});
	}

	@Override
	public boolean getBool(EAccountSetting setting) {
		return (Boolean) get(setting, new Type[]{Boolean.class});
	}

	@Override
	public Variant getVar(EAccountSetting setting) {
		return get(setting, new Type[]{Variant.class});
	}	
	
	@Override
	public Variant getVar(EAccountSetting setting, Variant value) {
		return (Variant) getSettingValue(setting).convert(value);
	}

	@Override
	public <T extends Enum<?>> T getEnum(EAccountSetting setting, Type enumType) {
		return get(setting, new Type[]{enumType});
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] getArray(EAccountSetting setting, Type arrayType) {
		return (T[])getSettingValue(setting).convert(null, arrayType);
	}
	
	@Override
	public <T> T[] getArray(EAccountSetting setting, T[] arr) {
		return (T[])getSettingValue(setting).convert(arr);
	}
	
	@Override
	public <T> List<T> getList(EAccountSetting setting, Type elType) {
		return (List<T>)getSettingValue(setting).convert(null, List.class, elType);
	}

	@Override
	public <T> List<T> getList(EAccountSetting setting, List<T> list) {
		return (List<T>)getSettingValue(setting).convert(list);
	}	
	
	@Override
	public <K, V> Map<K, V> getMap(EAccountSetting setting, Type keyType, Type valueType) {
		return (Map<K, V>)getSettingValue(setting).convert(null, Map.class, keyType, valueType);
	}
	
	/**
	 * Same as getMap except a null conversion result is replaced by an empty map: the type
	 * parameter nested inside the setting's first type parameter decides the kind, and if its type
	 * id starts with "ENUM" an EnumMap is built from its Java class, since an EnumMap needs its
	 * key class; otherwise a HashMap is returned.
	 */
	public <K, V> Map<K, V> getMapEmptyIfNull(EAccountSetting setting, Type keyType, Type valueType){
		Map<K, V> result = (Map<K, V>) getSettingValue(setting).convert(null, Map.class, keyType, valueType);
		if (result == null){
			if (setting.getType().getSettingTypeParameters()[0]
							.getSettingTypeParameters()[0]
							.getTypeId().startsWith("ENUM")){
				result = new EnumMap(setting.getType()
						.getSettingTypeParameters()[0]
						.getSettingTypeParameters()[0]
						.getJavaTypeParameters()[0]);
			} else {
				result = new HashMap<K, V>();
			}
				
		}
		return result;
	}

	@Override
	public <K, V> Map<K, V> getMap(EAccountSetting setting, Map<K, V> map) {
		return (Map<K, V>)getSettingValue(setting).convert(map);
	}


	
	/**
	 * Shared by the typed getters; the unchecked cast to T is settled by each caller's declared
	 * return type.
	 */
	private <T> T get(EAccountSetting setting, Type[] types){
		return (T) getSettingValue(setting).convert(null, types);
	}

	/**
	 * Writes a raw value into the diff, creating a default-typed entry on first use. Example: with
	 * Enabled false in the base, set(Enabled, true) leaves a diff entry of true, and a later
	 * set(Enabled, false) equals the base again and removes it, so the diff lists only real
	 * differences.
	 */
	private void set(EAccountSetting setting, Object value){
		AbstractSettingValue settingVal = mAccSettingsDiff.get(setting);
		boolean created = false;
		if (settingVal == null){
			settingVal = setting.getType().getInstance();
			mAccSettingsDiff.put(setting, settingVal);
			created = true;
		}

		try{
			settingVal.assign(value);
		}
		catch (NumberFormatException e){
			Log.e(TAG, "NumberFormatException set: " + e);
			if (created){
				mAccSettingsDiff.remove(setting);
			}
			return;
		}

		if (settingVal.equals(mAccSettings.get(setting))){
			mAccSettingsDiff.remove(setting);
		}
	}
	

	/**
	 * Stores the given instance itself in the diff after checking that setting and value are
	 * non-null and of the same setting type; unlike the raw-value path it keeps the entry even
	 * when it equals the base.
	 */
	@Override
	public void set(EAccountSetting setting, AbstractSettingValue value) {
		if (setting == null){
			String errMsg = "set(EAccountSetting setting, SimpleSettingValue value) - setting is null.";
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		if (value == null){
			String errMsg = "set(EAccountSetting setting, SimpleSettingValue value) - value is null.";
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		if (!setting.getType().equals(value.getType())){
			String errMsg = "set(EAccountSetting setting, SimpleSettingValue value) - incompatible setting types.";
			Log.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		mAccSettingsDiff.put(setting, value);
	}
	
	/**
	 * The Object casts here and below route each call to the private set; without them a String,
	 * Boolean, enum, Variant, array, list or map argument would resolve back to its own overload
	 * and recurse.
	 */
	@Override
	public void set(EAccountSetting setting, String str){
		set(setting, (Object) str);
	}

	@Override
	public void set(EAccountSetting setting, Boolean bool){
		set(setting, (Object) bool);
	}

	/**
	 * Boxing to Integer makes the call match the private Object overload; the long and float
	 * overloads box the same way.
	 */
	@Override
	public void set(EAccountSetting setting, int i){
		set(setting, Integer.valueOf(i));
	}

	@Override
	public <T extends Enum<?>> void set(EAccountSetting setting, T en){
		set(setting, (Object) en);
	}

	@Override
	public void set(EAccountSetting setting, Variant var){
		set(setting, (Object) var);
	}

	@Override
	public <T> void set(EAccountSetting setting, T[] array){
		set(setting, (Object) array);
	}

	@Override
	public <T> void set(EAccountSetting setting, List<T> list){
		set(setting, (Object) list);
	}

	@Override
	public <K, V> void set(EAccountSetting setting, Map<K, V> map){
		set(setting, (Object) map);
	}

	@Override
	public void set(EAccountSetting setting, long l) {
		set(setting, Long.valueOf(l));
	}

	@Override
	public void set(EAccountSetting setting, float f) {
		set(setting, Float.valueOf(f));
	}
}
