/*
 * Holds an account template in the v1 settings format and converts it to and from one string and
 * the current SettingAccountTemplate. The template has five text fields, account settings, global
 * settings, and per-GUI-element visibilities for add and edit. serialize writes every item as a
 * KEY:VALUE pair through serializeElement, which escapes '|' inside the pair and joins pairs with
 * '|'. deserialize splits on '|', resets everything through initialize, then decodes each piece
 * and routes it by key or prefix. newSettingValue looks up each v1 key by name among the current
 * enums and drops keys with no match.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import android.text.TextUtils;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingAccountTemplate;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.upgrade.v1.EAccSetting_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.ESetting_v1;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.gui.EGuiElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Serialized Format: elements joined with '|', each written as KEY:VALUE.
 * Name, IconUrl, RegisterUrl, MoreInfo and ShortNote hold the template fields.
 * _AS_XXX:YYY where  XXX is the AccountSetting name and YYY is the AccountSetting value.
 * _GS_XXX:YYY where XXX is the GlobalSetting name and YYY is the GlobalSetting value.
 * _VA_XXX:YYY where XXX is the EguiElement name and YYY is the EGuiVisibility value.
 * _VE_XXX:YYY where XXX is the EguiElement name and YYY is the EGuiVisibility value.
 */
public class SettingAccTemplate_v1 extends SimpleSettingValue_v1 {
	private final static String TAG = SettingAccTemplate_v1.class.getSimpleName();

	public static final String sArraySeparator = "|";
	public static final String sPairSeparator = ":";
	/**
	 * Escape prefix handed to SettingsStringEncoder_v1 so a '|' inside an element is not read as a
	 * separator; serializeElement and deserialize must pass the same separator and prefix.
	 */
	private final static String sArrayReplacementPrefix = "%%";

	private Map<EAccSetting_v1, SimpleSettingValue_v1> mAccSettings;
	private Map<ESetting_v1, SettingValue_v1> mGlobalSettings;
	/**
	 * Keys are GUI element names kept as plain strings, so an unknown name survives deserialize
	 * and serialize. They are resolved to EGuiElement only in newSettingValue.
	 */
	private HashMap<String, EGuiVisibility> mGuiVisibilitiesForAdd;
	private HashMap<String, EGuiVisibility> mGuiVisibilitiesForEdit;

	private String mName;
	private String mIconUrl;
	private String mRegisterUrl;
	private String mMoreInfo;
	private String mShortNote;

	public SettingAccTemplate_v1(SettingType_v1 aType) {
		super(aType);
		initialize();
	}

	/**
	 * Resets to empty strings and empty maps. deserialize and assign(null) call it so nothing from
	 * an earlier value carries over.
	 */
	private void initialize() {
		mName = "";
		mIconUrl = "";
		mRegisterUrl = "";
		mMoreInfo = "";
		mShortNote = "";
		// Initialize maps
		mAccSettings = new EnumMap<EAccSetting_v1, SimpleSettingValue_v1>(EAccSetting_v1.class);
		mGlobalSettings = new EnumMap<ESetting_v1, SettingValue_v1>(ESetting_v1.class);
		mGuiVisibilitiesForAdd = new HashMap<String, EGuiVisibility>();
		mGuiVisibilitiesForEdit = new HashMap<String, EGuiVisibility>();
	}


	/**
	 * Only null is accepted, and it clears the template. Any other object is rejected, so content
	 * can only be loaded through deserialize.
	 */
	@Override
	public void assign(Object aValue) throws IllegalArgumentException {
		if (aValue != null) {
			String errMsg = "Can not assign " + aValue.getClass().getName() + " to the " + getClass().getName() + ".";
			SettingsLog.e(TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}

		initialize();
	}

	/**
	 * Always ends in an exception. typeOf must hold at least one Class, since it is indexed and
	 * cast only to build the error message.
	 */
	@Override
	public Object convert(Object obj, Type... typeOf) {
		Type type = typeOf[0];
		Class<?> to = (Class<?>) type;
		String errMsg = "Can not convert " + getClass().getName() + " to " + to.getName() + ".";
		SettingsLog.e(TAG, errMsg);
		throw new RuntimeException(errMsg);
	}

	/**
	 * Output order is fixed: the five text fields, then account settings and global settings in
	 * enum order, then add and edit visibilities in hash order. The result is always a single
	 * string and is never NULL_STR, even for an empty template.
	 */
	@Override
	public String[] serialize() {
		StringBuilder sb = new StringBuilder();

		//Name
		serializeElement(sb, "Name", mName);
		//IconUrl
		serializeElement(sb, "IconUrl", mIconUrl);
		//RegisterUrl
		serializeElement(sb, "RegisterUrl", mRegisterUrl);
		//MoreInfo
		serializeElement(sb, "MoreInfo", mMoreInfo);
		//ShortNote
		serializeElement(sb, "ShortNote", mShortNote);
		//AccountSettings
		for (Entry<EAccSetting_v1, SimpleSettingValue_v1> entry : mAccSettings.entrySet()) {
			serializeElement(sb, "_AS_" + entry.getKey().getName(), entry.getValue().serializeSimple());
		}
		//Global Settings
		for (Entry<ESetting_v1, SettingValue_v1> entry : mGlobalSettings.entrySet()) {
			// Only the first line of the global setting's serialized form is stored, because each
			// element has to fit in one KEY:VALUE pair.
			serializeElement(sb, "_GS_" + entry.getKey().getName(), entry.getValue().serialize()[0]);
		}
		//Vis for add 
		for (Entry<String, EGuiVisibility> entry : mGuiVisibilitiesForAdd.entrySet())
			serializeElement(sb, "_VA_" + entry.getKey(), entry.getValue().name());
		//Vis for edit
		for (Entry<String, EGuiVisibility> entry : mGuiVisibilitiesForEdit.entrySet())
			serializeElement(sb, "_VE_" + entry.getKey(), entry.getValue().name());

		return new String[] { sb.toString() };
	}

	/**
	 * The whole "key:value" text is escaped, not only the value, and a separator goes before every
	 * element except the first. Example: Name "A" followed by an empty IconUrl gives
	 * "Name:A|IconUrl:".
	 */
	private void serializeElement(StringBuilder aSb, String key, String value) {
		if (aSb.length() > 0)
			aSb.append(sArraySeparator);
		aSb.append(SettingsStringEncoder_v1.encodeSeparator(key + sPairSeparator + value, sArraySeparator,
																				sArrayReplacementPrefix));
	}

	/**
	 * An empty or null array throws. NULL_STR yields an empty template. Only aValue[0] is parsed;
	 * extra lines are just logged.
	 */
	@Override
	public void deserialize(String[] aValue) {
		if (aValue == null || aValue.length == 0) {
			SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
			throw new IllegalArgumentException("Value can not be null or empty");
		}

		String temp1 = aValue[0];
		if (temp1.equals(NULL_STR)) {
			initialize();
		}
		else {
			String[] rawElements = splitOnSeparator(temp1, sArraySeparator);

			// Default state is empty array
			initialize();

			// Now decode elements of the array and set them
			for (int vi = 0; vi < rawElements.length; ++vi) {
				String decodedSeparators = SettingsStringEncoder_v1.decodeSeparator(rawElements[vi], sArraySeparator,
																										sArrayReplacementPrefix);
				// Key
				int equalsMarker = decodedSeparators.indexOf(sPairSeparator);
				if (equalsMarker < 0)
					continue;
				String key = decodedSeparators.substring(0, equalsMarker);
				String value = decodedSeparators.substring(equalsMarker + 1);
				if (!TextUtils.isEmpty(key)) {
					if ("Name".equals(key))
						mName = value;
					else if ("IconUrl".equals(key))
						mIconUrl = value;
					else if ("RegisterUrl".equals(key))
						mRegisterUrl = value;
					else if ("MoreInfo".equals(key))
						mMoreInfo = value;
					else if ("ShortNote".equals(key))
						mShortNote = value;
					else if (key.startsWith("_AS_")) {
						EAccSetting_v1 setting = null;
						try {
							// A name that is not a constant of EAccSetting_v1 is skipped, and the
							// rest of the string still loads.
							setting = EAccSetting_v1.valueOf(key.substring(4));
						} catch (IllegalArgumentException iae) {
							continue;
						}

						// The value object comes from the setting's own type, so the value text is
						// parsed according to that type.
						SimpleSettingValue_v1 sValue = (SimpleSettingValue_v1) setting.getType().getInstance();
						sValue.deserializeSimple(value);
						mAccSettings.put(setting, sValue);
					}
					else if (key.startsWith("_GS_")) {
						// This call has no try block. An unknown global setting name makes valueOf
						// throw IllegalArgumentException out of deserialize, and the fields
						// already parsed stay in place.
						ESetting_v1 setting = ESetting_v1.valueOf(key.substring(4));
						SettingValue_v1 sValue = setting.getType().getInstance();
						sValue.deserialize(new String[] { value });
						mGlobalSettings.put(setting, sValue);
					}
					else if (key.startsWith("_VA_")) {
						String visGuiElementName = key.substring(4);
						EGuiVisibility vis = EGuiVisibility.valueOfIgnoreCase(value);
						mGuiVisibilitiesForAdd.put(visGuiElementName, vis);
					}
					else if (key.startsWith("_VE_")) {
						String tlGuiElementName = key.substring(4);
						EGuiVisibility vis = EGuiVisibility.valueOfIgnoreCase(value);
						mGuiVisibilitiesForEdit.put(tlGuiElementName, vis);
					}
				}
			}

			if (aValue.length > 1) {
				SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
			}

		}
	}

	/**
	 * Splits on the literal text rather than with String.split, which would read '|' as a regex
	 * alternation. Empty pieces are kept. Example: "a||b" gives ["a", "", "b"], and "" gives [""].
	 */
	private String[] splitOnSeparator(String str, String separator) {
		ArrayList<String> elements = new ArrayList<String>();
		int beg = 0;
		int end = str.indexOf(separator, beg);
		while (end != -1) {
			elements.add(str.substring(beg, end));
			beg = end + separator.length();
			end = str.indexOf(separator, beg);
		}
		elements.add(str.substring(beg, str.length()));
		return elements.toArray(new String[elements.size()]);
	}

	@Override
	public String serializeSimple() {
		return serialize()[0];
	}

	@Override
	public void deserializeSimple(String aValue) {
		deserialize(new String[] { aValue });
	}

	@Override
	public SettingValue_v1 clone() {
		// Account and global setting values are cloned one by one. The visibility maps get a
		// shallow HashMap clone, which is enough because the keys are Strings and the values are
		// enum constants.
		SettingAccTemplate_v1 myCopy = new SettingAccTemplate_v1(mType);

		myCopy.mName = mName;
		myCopy.mIconUrl = mIconUrl;
		myCopy.mRegisterUrl = mRegisterUrl;
		myCopy.mMoreInfo = mMoreInfo;
		myCopy.mShortNote = mShortNote;

		for (Entry<EAccSetting_v1, SimpleSettingValue_v1> entry : mAccSettings.entrySet()) {
			myCopy.mAccSettings.put(entry.getKey(), (SimpleSettingValue_v1) entry.getValue().clone());
		}

		for (Entry<ESetting_v1, SettingValue_v1> entry : mGlobalSettings.entrySet()) {
			myCopy.mGlobalSettings.put(entry.getKey(), entry.getValue().clone());
		}

		myCopy.mGuiVisibilitiesForAdd = (HashMap<String, EGuiVisibility>) mGuiVisibilitiesForAdd.clone();
		myCopy.mGuiVisibilitiesForEdit = (HashMap<String, EGuiVisibility>) mGuiVisibilitiesForEdit.clone();

		return myCopy;
	}

	@Override
	public boolean equals(SettingValue_v1 aTarget) {
		boolean result = false;

		if (aTarget instanceof SettingAccTemplate_v1) {
			SettingAccTemplate_v1 objCmp = (SettingAccTemplate_v1) aTarget;
			// Every field and all four maps must match. The maps are compared with Map.equals, so
			// entry order does not matter.
			if (mType.equals(objCmp.getType()) && TextUtils.equals(mName, objCmp.mName) && TextUtils.equals(mIconUrl, objCmp.mIconUrl)
					&& TextUtils.equals(mRegisterUrl, objCmp.mRegisterUrl) && TextUtils.equals(mMoreInfo, objCmp.mMoreInfo)
					&& TextUtils.equals(mShortNote, objCmp.mShortNote) && mAccSettings.equals(objCmp.mAccSettings)
					&& mGlobalSettings.equals(objCmp.mGlobalSettings) && mGuiVisibilitiesForAdd.equals(objCmp.mGuiVisibilitiesForAdd)
					&& mGuiVisibilitiesForEdit.equals(objCmp.mGuiVisibilitiesForEdit))
				result = true;
		}
		return result;
	}

	@Override
	public AbstractSettingValue newSettingValue() {
		// mName is used as both the id and the name of the new template.
		SettingAccountTemplate newValue = (SettingAccountTemplate) SettingType.AccountTemplate().getInstance();
		newValue.setId(mName);
		newValue.setName(mName);
		newValue.setIconUrl(mIconUrl);
		newValue.setRegisterUrl(mRegisterUrl);
		newValue.setMoreInfo(mMoreInfo);
		newValue.setShortNote(mShortNote);

		for (Entry<EAccSetting_v1, SimpleSettingValue_v1> entry : mAccSettings.entrySet()) {
			// Matching is by constant name. v1 settings with no current counterpart, and values
			// that convert to null, are dropped without logging.
			EAccountSetting setting = EAccountSetting.getValue(entry.getKey().name());
			if (setting != null) {
				AbstractSettingValue val = entry.getValue().newSettingValue();
				if (val != null)
					newValue.getAccountSettings().put(setting, val);
			}
		}

		for (Entry<ESetting_v1, SettingValue_v1> entry : mGlobalSettings.entrySet()) {
			ESetting setting = ESetting.getValue(entry.getKey().name());
			if (setting != null) {
				AbstractSettingValue val = entry.getValue().newSettingValue();
				if (val != null)
					newValue.getGlobalSettings().put(setting, val);
			}
		}

		// Edit visibilities go to getVisibilities and add visibilities go to getVisibilitiesAdd.
		// Names that EGuiElement.getValue cannot resolve are dropped.
		for (Entry<String, EGuiVisibility> entry : mGuiVisibilitiesForEdit.entrySet()) {
			EGuiElement guiElement = EGuiElement.getValue(entry.getKey());
			if (guiElement != null)
				newValue.getVisibilities().put(guiElement, entry.getValue());
		}

		for (Entry<String, EGuiVisibility> entry : mGuiVisibilitiesForAdd.entrySet()) {
			EGuiElement guiElement = EGuiElement.getValue(entry.getKey());
			if (guiElement != null)
				newValue.getVisibilitiesAdd().put(guiElement, entry.getValue());

		}

		return newValue;
	}

	@Override
	public AbstractSettingValue newSettingValue(SettingType aExpectedType) {
		// A mismatched expected type is only logged; the template is built the same way.
		if (aExpectedType.getBaseType() != SettingType.EBaseType.AT)
			SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: "
					+ aExpectedType.getTypeId());

		return newSettingValue();
	}

}
