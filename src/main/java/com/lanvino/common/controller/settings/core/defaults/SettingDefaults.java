/*
 * Builds, once per process, the default value of every ESetting by layering three branding JSON
 * resources (generic, branding, subbranding); for each layer the encrypted variant is used when it
 * is non-empty, otherwise the plain-text one. The first layer is parsed from scratch and later
 * layers are merged into it. Settings still missing afterwards get fresh instances filled from
 * SettingDefaultsMap, and the generic SIP and XMPP account templates are topped up the same way.
 * The typed getters all go through getSettingValue and convert, while force data comes from
 * separate resources parsed on first request.
 */
package com.lanvino.common.controller.settings.core.defaults;

import android.content.Context;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsReader;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingAccountTemplate;
import com.lanvino.common.controller.settings.core.types.SettingArray;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.types.SettingVisibilitiesMap;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.core.utils.SettingsStringEncoder;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Utils;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingDefaults implements ISettingsReader<ESetting> {

	private static final String TAG = SettingDefaults.class.getSimpleName();
	/**
	 * Shared instance created by get(Context); the constructor is public, so callers can also
	 * build further instances, each of which parses the resources again.
	 */
	private static volatile SettingDefaults Instance;
	private static final Object InitializerLock = new Object();
	
	/**
	 * JSON keys the force-data parser recognises: ForceRevision and ForceData at the top level,
	 * and Settings and AccountTemplates inside each revision object.
	 */
	private static final String FORCE_REVISION_STR = "ForceRevision";
	private static final String FORCE_DATA_STR = "ForceData";
	private static final String FORCE_SETTINGS_STR = "Settings";
	private static final String FORCE_TEMPLATES_STR = "AccountTemplates";
	
	/**
	 * After the constructor finishes, this holds an entry for every ESetting. getAll hands out
	 * this same map, so a caller's changes affect every later lookup.
	 */
	private Map<ESetting, AbstractSettingValue> mDefaultValues = new EnumMap<ESetting, AbstractSettingValue>(ESetting.class);
	
	// Lazily parsed on first call to getForceData
	private SettingsForceData mForceData;
	
	public static SettingDefaults get(Context ctx){
		
		// Double-checked creation. The Context is used only by the first caller, and later calls
		// ignore their argument. Instance is volatile, so a caller that skips the lock still sees
		// a fully constructed instance.
		if(Instance == null){
			synchronized(InitializerLock){
				if(Instance == null){
					Instance = new SettingDefaults(ctx);
				}
			}
		}
		return Instance;
	}
	
	/**
	 * Branding must be parsed before the gap-filling loop, because the loop skips keys already
	 * present; this is what makes a branding value win over a SettingDefaultsMap value.
	 */
	public SettingDefaults(Context context){
		parseBranding(context);

		for (ESetting setting : ESetting.values()) {
			if(!mDefaultValues.containsKey(setting)){
				// A setting named by no branding file gets a fresh instance of its type. If
				// SettingDefaultsMap has no entry either, the instance keeps its type's initial
				// value and only a warning is logged.
				AbstractSettingValue value = setting.getType().getInstance();
				if(SettingDefaultsMap.contains(setting)){
					value.assign(SettingDefaultsMap.get(setting));
				} else {
					SettingsLog.w(TAG, "Default value not defined for setting: " + setting.getName());
				}
				mDefaultValues.put(setting, value);
			}
		}
		
		// Add missing account settings to generic templates...
		SettingAccountTemplate genericSip = null, genericXmpp = null;
		// Looks for the generic SIP and XMPP templates; if several generic templates share an
		// account type, the last one in array order is used.
		AbstractSettingValue[] templates = ((SettingArray)mDefaultValues.get(ESetting.AccountTemplates)).getElements();
		for (AbstractSettingValue temp : templates) {
			SettingAccountTemplate template = (SettingAccountTemplate)temp;
			if(template.getTemplateType() == EAccTemplateType.Generic) {
				if(template.getAccountType() == EAccountType.Sip) {
					genericSip = template;
				} else if(template.getAccountType() == EAccountType.Xmpp) {
					genericXmpp = template;
				}
			}
		}
		
		if(genericSip == null){
			SettingsLog.e(TAG, "Generic SIP template is not defined in branding!");
		} else {
			// Adds only SIP-applicable account settings the template does not already define, so
			// values supplied by branding are kept; here contains(EAccountSetting) reads the
			// account table, not the setting table.
			for(EAccountSetting setting : EAccountSetting.values()) {
				if(!setting.getAccountTypes().contains(EAccountType.Sip))
					continue;
				if(!genericSip.getAccountSettings().containsKey(setting)) {
					AbstractSettingValue value = setting.getType().getInstance();
					if(SettingDefaultsMap.contains(setting)) {
						value.assign(SettingDefaultsMap.get(setting));
					} else {
						SettingsLog.w(TAG, "Generic SIP account template - default value not defined for account setting: " + setting.getName());
					}
					genericSip.getAccountSettings().put(setting, value);
				}
			}
		}
		
		if(genericXmpp == null){
			SettingsLog.e(TAG, "Generic XMPP template is not defined in branding!");
		} else {
			// The same top-up for the generic XMPP template, limited to settings whose account
			// types include Xmpp.
			for(EAccountSetting setting : EAccountSetting.values()) {
				if(!setting.getAccountTypes().contains(EAccountType.Xmpp))
					continue;
				if(!genericXmpp.getAccountSettings().containsKey(setting)) {
					AbstractSettingValue value = setting.getType().getInstance();
					if(SettingDefaultsMap.contains(setting)) {
						value.assign(SettingDefaultsMap.get(setting));
					} else {
						SettingsLog.w(TAG, "Generic XMPP account template - default value not defined for account setting: " + setting.getName());
					}
					genericXmpp.getAccountSettings().put(setting, value);
				}
			}
		}
	}
	
	/**
	 * Any read, decrypt or parse failure is logged and rethrown as a RuntimeException, which
	 * aborts construction, so defaults are never left built from a partial layer.
	 */
	public void parseBranding(Context context){
		
		// IMPORTANT: Order of files is important. Values are overridden by subsequent parsed files.
		int[] rawSecure = { R.raw.generic_secure, R.raw.branding_secure, R.raw.subbranding_secure };
		int[] rawPlainText = { R.raw.generic, R.raw.branding, R.raw.subbranding };
		
		JsonReader jReader;
		for (int i = 0; i < rawPlainText.length; i++) {
			
			if(!AndroidUtils.isRawResourceEmpty(context, rawSecure[i])) {
				jReader = new JsonReader(new InputStreamReader(decryptInputStream(AndroidUtils.openRawResource(context, rawSecure[i]))));
			} else {
				jReader = new JsonReader(new InputStreamReader(AndroidUtils.openRawResource(context, rawPlainText[i])));
			}
			
			jReader.setLenient(true);

			try {
				// The first layer starts from scratch; later layers merge into what the earlier
				// ones produced.
				if(i == 0)
					parse(jReader);
				else
					parseIncremental(jReader);
			} catch(Exception e){
				SettingsLog.e(TAG, "Exception while parsing branding: " + e);
				throw new RuntimeException(e);
			} finally {
				// Closed in finally so the resource is released after both success and failure.
				Utils.close(jReader);
			}
		}
	}
	
	/**
	 * Each recognised setting gets a brand-new value instance, which replaces any earlier one.
	 * Unknown names are logged and their values skipped, so parsing continues with the next key.
	 */
	private void parse(JsonReader jReader) throws IOException {
		
		jReader.beginObject();
		while(jReader.hasNext()){
			ESetting setting = ESetting.getValue(jReader.nextName());
			if(setting == null){
				SettingsLog.w(TAG, "parseBranding - Setting not found at: " + jReader.toString());
				jReader.skipValue();
				continue;
			}

			AbstractSettingValue value = setting.getType().getInstance();
			mDefaultValues.put(setting, value);

			// AccountTemplates is a JSON object keyed by template id, not an array; each entry
			// becomes a SettingAccountTemplate carrying that id, and the file order of the ids
			// becomes the array order.
			if(setting == ESetting.AccountTemplates){
				ArrayList<AbstractSettingValue> templates = new ArrayList<AbstractSettingValue>();
				jReader.beginObject();
				while(jReader.hasNext()){
					String id = jReader.nextName();
					SettingAccountTemplate template = (SettingAccountTemplate)SettingType.AccountTemplate().getInstance();
					template.setId(id);
					template.deserialize(jReader);
					
					templates.add(template);
				}
				jReader.endObject();
				
				((SettingArray)value).setElements(templates.toArray(new AbstractSettingValue[templates.size()]));
			} else {
				value.deserialize(jReader);
			}
		}
		jReader.endObject();
	}
	
	/**
	 * Takes settings from this file and overrides the ones we already have,
	 * merging GUI visibilities and account templates in place.
	 */
	@SuppressWarnings("unchecked")
	private void parseIncremental(JsonReader jReader) throws IOException {
		jReader.beginObject();
		while(jReader.hasNext()){
			ESetting setting = ESetting.getValue(jReader.nextName());
			if(setting == null){
				SettingsLog.w(TAG, "parseBranding - Setting not found at: " + jReader.toString());
				jReader.skipValue();
				continue;
			}

			// Reuses the instance from earlier layers so the new JSON is read into it; a setting
			// seen for the first time gets a fresh instance, as in parse.
			AbstractSettingValue value = mDefaultValues.get(setting);
			if (value == null) {
				value = setting.getType().getInstance();
				mDefaultValues.put(setting, value);
			}
			
			if (setting == ESetting.GuiVisibilities) {
				((SettingVisibilitiesMap)value).deserialize(jReader, true);
			} else if (setting == ESetting.AccountTemplates) {
				// Indexes earlier templates by id. Example: if earlier layers defined A and B and
				// this file lists B and C, then B is updated in place, C is created, and A is kept
				// untouched, leaving three templates.
				Map<String, AbstractSettingValue> merged = new HashMap<String, AbstractSettingValue>();	
				AbstractSettingValue[] existingTemplates = ((SettingArray)value).getElements();
				for (AbstractSettingValue template : existingTemplates) {
					merged.put(((SettingAccountTemplate)template).getId(),  template);
				}

				jReader.beginObject();
				while(jReader.hasNext()){
					String id = jReader.nextName();
					SettingAccountTemplate template = (SettingAccountTemplate)merged.get(id);
					if (template == null) {
						template = (SettingAccountTemplate)SettingType.AccountTemplate().getInstance();
						template.setId(id);
						template.deserialize(jReader);
						merged.put(template.getId(), template);
					} else {
						template.deserialize(jReader, true);
					}
				}
				// The rebuilt array follows HashMap iteration order, so after a merge the template
				// order need not match any file's order.
				jReader.endObject();
				
				((SettingArray)value).setElements(merged.values().toArray(new AbstractSettingValue[merged.size()]));

			} else {
				// All other settings are deserialized into the existing instance.
				value.deserialize(jReader);
			}
		}
		jReader.endObject();
	}

	/**
	 * Reads the whole resource into memory in 32 KB chunks, then decrypts the complete byte array
	 * in one call, because decrypt takes a whole array. Failures are rethrown unchecked, aborting
	 * the branding load.
	 */
	private InputStream decryptInputStream(InputStream is) {
		try {
			ByteArrayOutputStream bufferTmp = new ByteArrayOutputStream();
			byte[] buffer = new byte[32768];
			int read = 0;
			while((read = is.read(buffer, 0, buffer.length)) != -1) {
				bufferTmp.write(buffer, 0, read);
			}

			bufferTmp.flush();
			byte[] cryptedResult = bufferTmp.toByteArray();
			
			byte[] result = SettingsStringEncoder.decrypt(cryptedResult);
			return new ByteArrayInputStream(result);
			
		} catch(Exception e) {
			SettingsLog.e(TAG, "Error while decrypting input stream: " + e.getMessage());
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns the stored value object itself, not a converted result.
	 */
	public AbstractSettingValue get(ESetting setting){
		return mDefaultValues.get(setting);
	}
	
	public Map<ESetting, AbstractSettingValue> getAll(){
		return mDefaultValues;
	}
	
	/*
	 *  ISettingsReader<ESetting> implementation
	 */
	
	@Override
	public String getStr(ESetting setting) {
		return get(setting, new Type[] {String.class});
	}

	@Override
	public int getInt(ESetting setting) {
		// The boxed result is unboxed on return, so a null conversion result makes the primitive
		// getters throw NullPointerException.
		return get(setting, new Type[] {Integer.class});
	}
	
	@Override
	public long getLong(ESetting setting) {
		return get(setting, new Type[] {Long.class});
	}
	
	@Override
	public float getFloat(ESetting setting) {
		return get(setting, new Type[] {Float.class});
	}
	
	@Override
	public boolean getBool(ESetting setting) {
		return get(setting, new Type[] {Boolean.class});
	}

	@Override
	public Variant getVar(ESetting setting) {
		return get(setting, new Type[] {Variant.class});
	}

	@Override
	public Variant getVar(ESetting setting, Variant variant) {
		// Overloads taking an instance pass it to convert as the target; overloads taking a Type
		// pass null plus the type list instead.
		return (Variant)getSettingValue(setting).convert(variant);
	}

	@Override
	public <T extends Enum<?>> T getEnum(ESetting setting, Type enumType) {
		return get(setting, new Type[] {enumType});
	}

	@Override
	public <T> T[] getArray(ESetting setting, Type arrayType) {
		return (T[])getSettingValue(setting).convert(null, arrayType);		
	}

	@Override
	public <T> T[] getArray(ESetting setting, T[] array) {
		return (T[])getSettingValue(setting).convert(array);
	}

	@Override
	public <T> List<T> getList(ESetting setting, Type listElementType) {
		// For List and Map, the container class comes first and the element types follow, e.g.
		// Map.class, keyType, valueType.
		return (List<T>)getSettingValue(setting).convert(null, List.class, listElementType);		
	}

	@Override
	public <T> List<T> getList(ESetting setting, List<T> list) {
		return (List<T>)getSettingValue(setting).convert(list);
	}

	@Override
	public <K, V> Map<K, V> getMap(ESetting setting, Type keyType, Type valueType) {
		return (Map<K, V>)getSettingValue(setting).convert(null, Map.class, keyType, valueType);		
	}

	@SuppressWarnings("unchecked")
	@Override
	public <K, V> Map<K, V> getMap(ESetting setting, Map<K, V> map) {
		return (Map<K, V>)getSettingValue(setting).convert(map);
	}

	/*
	 * Internal support methods
	 */
	
	@Override
	public AbstractSettingValue getSettingValue(ESetting setting) {
		// Since the constructor stores an entry for every ESetting, this throws only if an entry
		// was later removed, for instance through the map returned by getAll.
		AbstractSettingValue result = mDefaultValues.get(setting);
		if(result == null){
			String errMsg = "Setting default value not defined for: " + setting.getName();
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		return result;
	}
	
	/**
	 * Shared path for the typed getters: convert is called with no target object. The unchecked
	 * cast means a wrong T fails at the caller's assignment rather than here.
	 */
	private <T> T get(ESetting setting, Type[] types)
	{
		return (T)getSettingValue(setting).convert(null, types);
	}

	/*
	 * Utility methods
	 */
	public EGuiVisibility getGuiVisibility(EGuiElement guiElement) {
		// Converts the whole GuiVisibilities value on every call; an element with no entry yields
		// null.
		Map<EGuiElement, EGuiVisibility> map = getMap(
				ESetting.GuiVisibilities, EGuiElement.class, EGuiVisibility.class);
		return map.get(guiElement);
	}

	public Map<EGuiElement, EGuiVisibility> getGuiVisibilities() {
		return getMap(
				ESetting.GuiVisibilities, EGuiElement.class, EGuiVisibility.class);
	}
	
	/**
	 * Parses only on the first call; later calls return the same object and ignore ctx.
	 */
	public SettingsForceData getForceData(Context ctx){		
		if(mForceData == null){
			parseForceData(ctx);
		}
		return mForceData;
	}
	
	/**
	 * mForceData is assigned before the layers are read, so if a later layer fails, the exception
	 * propagates while the field already holds the layers parsed so far.
	 */
	private void parseForceData(Context context){
		// IMPORTANT: Order of files is important. Values are overridden by subsequent parsed files.
		
		int[] rawIdsSecure = { R.raw.generic_force_secure, R.raw.branding_force_secure, R.raw.subbranding_force_secure };
		int[] rawIdsPlainText = { R.raw.generic_force, R.raw.branding_force, R.raw.subbranding_force };

		mForceData = new SettingsForceData();
		
		JsonReader jReader;
		for (int i = 0; i < rawIdsPlainText.length; i++) {
			
			if (!AndroidUtils.isRawResourceEmpty(context, rawIdsSecure[i])) {
				jReader = new JsonReader(new InputStreamReader(
						decryptInputStream(AndroidUtils.openRawResource(context,
								rawIdsSecure[i]))));
			} else {
				jReader = new JsonReader(new InputStreamReader(AndroidUtils.openRawResource(context, rawIdsPlainText[i])));
			}
			
			jReader.setLenient(true);

			try {
				parseForceData(jReader);
			} catch(Exception e){
				SettingsLog.e(TAG, "Exception while parsing branding: " + e);
				throw new RuntimeException(e);
			} finally {
				Utils.close(jReader);
			}
		}
		
	}
	
	/**
	 * Expects {"ForceRevision": n, "ForceData": {"<revision>": {...}}}. ForceRevision goes through
	 * nextString, which the Gson reader also accepts for a number token, and then Integer.valueOf;
	 * each layer that has this key calls setForceRevision again. A revision key that is not an
	 * integer string throws NumberFormatException, which ends loading. Other keys are logged and
	 * skipped.
	 */
	private void parseForceData(JsonReader jReader) throws IOException {
		
		jReader.beginObject();
		while(jReader.hasNext()){
			String elmentName = jReader.nextName();
			if(FORCE_REVISION_STR.equals(elmentName)){
				mForceData.setForceRevision(Integer.valueOf(jReader.nextString()));
			} else if(FORCE_DATA_STR.equals(elmentName)){
				jReader.beginObject();
				while(jReader.hasNext()){
					int revision = Integer.valueOf(jReader.nextName());
					SettingsForceData.RevisionForceData revisionForceData = mForceData.getRevisionForceData(revision);
					parseRevisionForceData(jReader, revisionForceData);
				}
				jReader.endObject();
			} else {
				SettingsLog.e(TAG, "parseForceData - invalid element '" + elmentName + "' at: " + jReader.toString());
				jReader.skipValue();
			}
		}
		jReader.endObject();
	}
	
	/**
	 * Settings is an array of setting names, and AccountTemplates maps each template id to an
	 * array of account setting names. An unknown name has already been consumed by nextString, so
	 * continue simply drops it and moves on to the next element.
	 */
	private void parseRevisionForceData(JsonReader jReader, SettingsForceData.RevisionForceData revisionForceData) throws IOException {
		
		jReader.beginObject();
		while(jReader.hasNext()){
			String elmentName = jReader.nextName();
			if(FORCE_SETTINGS_STR.equals(elmentName)){
				jReader.beginArray();
				while(jReader.hasNext()){
					ESetting setting = ESetting.getValue(jReader.nextString());
					if(setting == null){
						SettingsLog.e(TAG, "parseRevisionForceData - Invalid setting at: " + jReader.toString());
						continue;
					}
					revisionForceData.getForcedSettings().add(setting);
				}
				jReader.endArray();
			} else	if(FORCE_TEMPLATES_STR.equals(elmentName)){
				jReader.beginObject();
				while(jReader.hasNext()){
					String templateId = jReader.nextName();
					jReader.beginArray();
					while(jReader.hasNext()){
						EAccountSetting accountSetting = EAccountSetting.getValue(jReader.nextString());
						if(accountSetting == null){
							SettingsLog.e(TAG, "parseRevisionForceData - Invalid account setting at: " + jReader.toString());
							continue;
						}
						revisionForceData.getForcedAccountSettings(templateId).add(accountSetting);
					}
					jReader.endArray();
				}
				jReader.endObject();
			} else {
				SettingsLog.e(TAG, "parseRevisionForceData - invalid element '" + elmentName + "' at: " + jReader.toString());
				jReader.skipValue();
			}
		}
		jReader.endObject();
	}

}
