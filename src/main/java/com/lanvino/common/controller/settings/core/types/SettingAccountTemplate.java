/*
 * Holds an account template as a setting value: six text fields plus four enum-keyed maps for
 * account settings, global settings and two sets of GUI element visibilities. Values come in
 * through assign from an AccountTemplate or through deserialize from JSON. They leave through
 * convert, which fills an AccountTemplate, or through serialize, which writes JSON. While reading,
 * deserialize also turns the top-level Id, Name, TemplateType, AccountType and AutoEnable entries
 * into account setting entries, so later account type checks in the same read can use them. clone
 * copies the maps entry by entry, and equals compares them the same way.
 */
package com.lanvino.common.controller.settings.core.types;

import android.text.TextUtils;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;

/**
 * Extends AbstractSettingValue so an account template can be stored, copied and compared like
 * other setting values. The SettingType given to the constructor is held by the base class as
 * mType; clone reuses it and equals checks it.
 */
public class SettingAccountTemplate extends AbstractSettingValue {
    private static final String TAG = "SettingAccountTemplate";
    /**
     * JSON names written by serialize and matched by deserialize. TemplateType, AccountType and
     * AutoEnable are only read: serialize emits those values inside AccountSettings, under each
     * setting key's name().
     */
    private static final String ID_STR = "Id";
    private static final String NAME_STR = "Name";
    private static final String ICON_URL_STR = "IconUrl";
    private static final String REGISTER_URL_STR = "RegisterUrl";
    private static final String MORE_INFO_STR = "MoreInfo";
    private static final String SHORT_NOTE_STR = "ShortNote";
    private static final String TEMPLATE_TYPE_STR = "TemplateType";
    private static final String ACCOUNT_TYPE_STR = "AccountType";
    private static final String AUTO_ENABLE_STR = "AutoEnable";
    private static final String ACC_SETTINGS_STR = "AccountSettings";
    private static final String GLOBAL_SETTINGS_STR = "GlobalSettings";
    private static final String VISIBILITIES_STR = "Visibilities";
    private static final String VISIBILITIES_ADD_STR = "VisibilitiesAdd";

    private String mId;
    private String mName;
    private String mIconUrl;
    private String mRegisterUrl;
    private String mMoreInfo;
    private String mShortNote;
    /**
     * Per-account settings, filled from AccountSettings and also from the top-level Id, Name,
     * TemplateType, AccountType and AutoEnable entries during deserialize. getAccountType and
     * getTemplateType read from this map.
     */
    private Map<EAccountSetting, AbstractSettingValue> mAccSettings;
    /**
     * Global settings this template carries, keyed by ESetting; handed one by one to
     * AccountTemplate.setGlobal by convert.
     */
    private Map<ESetting, AbstractSettingValue> mGlobalSettings;
    /**
     * Visibility per GUI element, read from and written to the Visibilities object.
     */
    private Map<EGuiElement, EGuiVisibility> mVisibilities;
    /**
     * Separate visibility map for the VisibilitiesAdd object, handed whole to
     * AccountTemplate.setVisibilitiesForAdd.
     */
    private Map<EGuiElement, EGuiVisibility> mVisibilitiesAdd;

    public SettingAccountTemplate(SettingType type) {
        super(type);
        // Starts from empty strings and empty EnumMaps, so the getters return non-null values
        // until a setter, assign or a JSON null replaces them.
        initialize();
    }

    private void initialize() {
        // assign(null) also calls this to reset. The maps are replaced by new instances, so a map
        // a caller got earlier from a getter keeps its old contents.
        mId = "";
        mName = "";
        mIconUrl = "";
        mRegisterUrl = "";
        mMoreInfo = "";
        mShortNote = "";
        // EnumMap keeps its keys in enum declaration order, which fixes the order in which
        // serialize writes them.
        mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
        mGlobalSettings = new EnumMap<ESetting, AbstractSettingValue>(ESetting.class);
        mVisibilities = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
        mVisibilitiesAdd = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
    }

    // Getters / Setters =================================================================================================

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public String getRegisterUrl() {
        return mRegisterUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        mRegisterUrl = registerUrl;
    }

    public String getMoreInfo() {
        return mMoreInfo;
    }

    public void setMoreInfo(String moreInfo) {
        mMoreInfo = moreInfo;
    }

    public String getShortNote() {
        return mShortNote;
    }

    public void setShortNote(String shortNote) {
        mShortNote = shortNote;
    }

    /**
     * Returns the live map, not a copy. Changes made through it change what serialize, convert,
     * clone and equals see.
     */
    public Map<EAccountSetting, AbstractSettingValue> getAccountSettings() {
        return mAccSettings;
    }

    public Map<ESetting, AbstractSettingValue> getGlobalSettings() {
        return mGlobalSettings;
    }

    public Map<EGuiElement, EGuiVisibility> getVisibilities() {
        return mVisibilities;
    }

    public Map<EGuiElement, EGuiVisibility> getVisibilitiesAdd() {
        return mVisibilitiesAdd;
    }

    public EAccountType getAccountType() {
        // Requires an entry for EAccountSetting.Type; without one, get returns null and the
        // convert call fails. deserialize checks containsKey before calling this. The value
        // returned by that entry's own convert(null) is cast here.
        return (EAccountType) mAccSettings.get(EAccountSetting.Type).convert(null);
    }

    public EAccTemplateType getTemplateType() {
        // Same precondition for the EAccountSetting.TemplateType entry.
        return (EAccTemplateType) mAccSettings.get(EAccountSetting.TemplateType).convert(null);
    }

    // Method Overrides ===========================================================================================

    @Override
    public void assign(Object o) throws IllegalArgumentException {
        // null resets every field to the constructor's defaults.
        if (o == null) {
            initialize();
        } else if (o instanceof AccountTemplate) {
            AccountTemplate accTemplate = (AccountTemplate) o;
            mId = accTemplate.getId();
            mName = accTemplate.getName();
            mIconUrl = accTemplate.getIconUrl();
            mRegisterUrl = accTemplate.getRegisterUrl();
            mMoreInfo = accTemplate.getMoreInfo();
            mShortNote = accTemplate.getShortNote();
            // Fresh maps replace the old ones, so entries from a previous value never survive an
            // assign from a template.
            mAccSettings = new EnumMap<EAccountSetting, AbstractSettingValue>(EAccountSetting.class);
            for (EAccountSetting accSetting : accTemplate.getAccSettings()) {
                // Each account setting value goes through clone() before it is stored.
                mAccSettings.put(accSetting, accTemplate.getSettingValue(accSetting).clone());
            }
            mGlobalSettings = new EnumMap<ESetting, AbstractSettingValue>(ESetting.class);
            for (ESetting setting : accTemplate.getGlobalOverrides()) {
                mGlobalSettings.put(setting, accTemplate.getGlobalSettingValue(setting));
            }
            mVisibilities = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
            // Only the elements the source lists through getGuiElements are copied, each with its
            // visibility; getGuiElementsForAdd fills the add map the same way below.
            for (EGuiElement ge : accTemplate.getGuiElements()) {
                mVisibilities.put(ge, accTemplate.getVisibility(ge));
            }
            mVisibilitiesAdd = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
            for (EGuiElement ge : accTemplate.getGuiElementsForAdd()) {
                mVisibilitiesAdd.put(ge, accTemplate.getVisibilityForAdd(ge));
            }
        } else {
            // Any other type is logged and rejected. Nothing in this branch changes a field before
            // it throws.
            String errMsg = "Can not assign " + o.getClass().getName() + " to the " + getClass().getName() + ".";
            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
    }

    /**
     * Picks one of three cases. With no target and no types, it builds a new AccountTemplate from
     * mId. With an AccountTemplate argument, it fills that object in place and returns the same
     * instance. Otherwise types[0] must be AccountTemplate or a subclass of it, and a new
     * AccountTemplate is built. For example, convert(null, AccountTemplate.class) takes the third
     * branch and passes the check, while convert(null, String.class) throws a RuntimeException.
     */
    @Override
    public Object convert(Object obj, Type... types) {
        Object result = null;
        if ((obj == null) && ((types == null) || (types.length == 0))) {
            AccountTemplate accTemplate = new AccountTemplate(mId);
            setValuesToAccTemplate(accTemplate);
            result = accTemplate;
        } else if ((obj != null) && (obj instanceof AccountTemplate)) {
            AccountTemplate accTemplate = (AccountTemplate) obj;
            setValuesToAccTemplate(accTemplate);
            result = obj;
        }else{
            if (!AccountTemplate.class.isAssignableFrom((Class<?>) types[0])) {
                String errMsg = "Can not convert " + getClass().getName() + " to " + ((Class<?>) types[0]).getName() + ".";
                SettingsLog.e(TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
            AccountTemplate accTemplate = new AccountTemplate(mId);
            setValuesToAccTemplate(accTemplate);
            result = accTemplate;
        }
        return result;
    }

    /**
     * Copies the six strings, then hands each account and global setting entry to set and
     * setGlobal one by one, and passes both visibility maps whole. This method removes nothing
     * from accTemplate, so entries it already holds under other keys are left as they are.
     */
    private void setValuesToAccTemplate(AccountTemplate accTemplate) {
        accTemplate.setId(mId);
        accTemplate.setName(mName);		
        accTemplate.setIconUrl(mIconUrl);
        accTemplate.setRegisterUrl(mRegisterUrl);
        accTemplate.setMoreInfo(mMoreInfo);
        accTemplate.setShortNote(mShortNote);
        for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
            accTemplate.set(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<ESetting, AbstractSettingValue> entry : mGlobalSettings.entrySet()) {
            accTemplate.setGlobal(entry.getKey(), entry.getValue());
        }
        accTemplate.setVisibilities(mVisibilities);
        accTemplate.setVisibilitiesForAdd(mVisibilitiesAdd);
    }

    /**
     * Writes one JSON object: the six strings, then AccountSettings, GlobalSettings, Visibilities
     * and VisibilitiesAdd as nested objects keyed by each enum constant's name(). Setting values
     * write themselves through their own serialize, and visibilities are written as their name()
     * strings. An IOException is logged and rethrown wrapped in a RuntimeException.
     */
    @Override
    public void serialize(JsonWriter out) {
        try {
            out.beginObject();
            // A null field goes to JsonWriter.value(String), which writes a JSON null; deserialize
            // accepts null for each of these six names.
            out.name(ID_STR).value(mId);
            out.name(NAME_STR).value(mName);
            out.name(ICON_URL_STR).value(mIconUrl);
            out.name(REGISTER_URL_STR).value(mRegisterUrl);
            out.name(MORE_INFO_STR).value(mMoreInfo);
            out.name(SHORT_NOTE_STR).value(mShortNote);
            out.name(ACC_SETTINGS_STR).beginObject();
            for (Map.Entry<EAccountSetting, AbstractSettingValue> element : mAccSettings.entrySet()) {
                // The key must be written before the value's serialize call, because the value
                // writes into the same open object.
                out.name(element.getKey().name());
                element.getValue().serialize(out);
            }
            out.endObject();
            out.name(GLOBAL_SETTINGS_STR).beginObject();
            for (Map.Entry<ESetting, AbstractSettingValue> element : mGlobalSettings.entrySet()) {
                out.name(element.getKey().name());
                element.getValue().serialize(out);
            }
            out.endObject();
            out.name(VISIBILITIES_STR).beginObject();
            for (Map.Entry<EGuiElement, EGuiVisibility> element : mVisibilities.entrySet()) {
                out.name(element.getKey().name());
                out.value(element.getValue().name());
            }
            out.endObject();
            out.name(VISIBILITIES_ADD_STR).beginObject();
            for (Map.Entry<EGuiElement, EGuiVisibility> element : mVisibilitiesAdd.entrySet()) {
                out.name(element.getKey().name());
                out.value(element.getValue().name());
            }
            out.endObject();
            out.endObject();
        } catch (IOException e) {
            SettingsLog.e(TAG, "serialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Plain reads are non-incremental, so the four maps are cleared first.
     */
    @Override
    public void deserialize(JsonReader in) {
        deserialize(in, false);
    }

    /**
     * With incremental set, existing map entries are kept and JSON nulls for the string fields are
     * ignored, so a partial object can be layered on the current value. In either mode, a string
     * field whose name is absent keeps its old value; only the maps are cleared.
     */
    public void deserialize(JsonReader in, boolean incremental) {
        String name;

        try {
            if (!incremental) {
                mAccSettings.clear();
                mGlobalSettings.clear();
                mVisibilities.clear();
                mVisibilitiesAdd.clear();
            }
            // Names may come in any order. The account type checks in AccountSettings,
            // Visibilities and VisibilitiesAdd run only if a Type entry is already in mAccSettings
            // when that section is reached. That entry comes from an earlier AccountType entry or,
            // in incremental mode, is kept from before.
            in.beginObject();
            while (in.hasNext()) {
                name = in.nextName();

                switch (name) {
                    case ID_STR:
                        // nextNull must consume the null in both modes to keep the reader aligned;
                        // only non-incremental mode writes the null into mId.
                        if (in.peek() == JsonToken.NULL) {
                            if (!incremental) {
                                mId = null;
                            }
                            in.nextNull();
                        } else {
                            mId = in.nextString();
                        }
                        // The id is mirrored into TemplateId as a String setting. In incremental
                        // mode a null Id keeps the old mId, so an existing "a" read with "Id":
                        // null stores "a" again.
                        AbstractSettingValue val = SettingType.String().getInstance();
                        val.assign(mId);
                        mAccSettings.put(EAccountSetting.TemplateId, val);
                        break;
                    case NAME_STR:
                        if (in.peek() == JsonToken.NULL) {
                            if (!incremental) {
                                mName = null;
                            }
                            in.nextNull();
                        } else {
                            mName = in.nextString();
                        }
                        // Name is mirrored into TemplateName the same way, including the
                        // incremental null case.
                        AbstractSettingValue val2 = SettingType.String().getInstance();
                        val2.assign(mName);
                        mAccSettings.put(EAccountSetting.TemplateName, val2);
                        break;
                    case ICON_URL_STR:
                        if (in.peek() == JsonToken.NULL) {
                            if (!incremental) {
                                mIconUrl = null;
                            }
                            in.nextNull();
                        } else {
                            mIconUrl = in.nextString();
                        }
                        break;
                    case REGISTER_URL_STR:
                        if (in.peek() == JsonToken.NULL) {
                            if (!incremental) {
                                mRegisterUrl = null;
                            }
                            in.nextNull();
                        } else {
                            mRegisterUrl = in.nextString();
                        }
                        break;
                    case MORE_INFO_STR:
                        if (in.peek() == JsonToken.NULL) {
                            if (!incremental) {
                                mMoreInfo = null;
                            }
                            in.nextNull();
                        } else {
                            mMoreInfo = in.nextString();
                        }
                        break;
                    case SHORT_NOTE_STR:
                        if (in.peek() == JsonToken.NULL) {
                            if (!incremental) {
                                mShortNote = null;
                            }
                            in.nextNull();
                        } else {
                            mShortNote = in.nextString();
                        }
                        break;
                    // TemplateType, AccountType and AutoEnable are top-level shortcuts for the
                    // TemplateType, Type and Enabled account settings. The first two are parsed by
                    // a fresh instance of the setting's own type; AutoEnable always uses a Boolean
                    // setting value.
                    case TEMPLATE_TYPE_STR:
                        AbstractSettingValue templateType = EAccountSetting.TemplateType.getType().getInstance();
                        templateType.deserialize(in);
                        mAccSettings.put(EAccountSetting.TemplateType, templateType);

                        break;
                    case ACCOUNT_TYPE_STR:
                        AbstractSettingValue accType = EAccountSetting.Type.getType().getInstance();
                        accType.deserialize(in);
                        mAccSettings.put(EAccountSetting.Type, accType);
                        break;
                    case AUTO_ENABLE_STR:
                        AbstractSettingValue value = SettingType.Boolean().getInstance();
                        value.deserialize(in);
                        mAccSettings.put(EAccountSetting.Enabled, value);
                        break;
                    case ACC_SETTINGS_STR:
                        in.beginObject();
                        while (in.hasNext()) {
                            // Unknown names are logged and their values skipped, so the loop goes
                            // on at the next name.
                            EAccountSetting accSetting = EAccountSetting.getValue(in.nextName());
                            if (accSetting == null) {
                                SettingsLog.w(TAG, "deserialize - Account setting not found at: " + in.toString());
                                in.skipValue();
                            } else {
                                // A setting not listed for the current account type is only warned
                                // about; it is still parsed and stored below.
                                if (mAccSettings.containsKey(EAccountSetting.Type) && !accSetting.getAccountTypes().contains(getAccountType())) {
                                    SettingsLog.w(TAG, "deserialize - Account type mismatch. Account setting " + accSetting.getName() + " should not be defined in template " + getId() + " At: " + in.toString());
                                }
                                // A new instance of the setting's own type parses the value and
                                // replaces any entry with the same key. This includes one set from
                                // a top-level shortcut earlier in the same object.
                                AbstractSettingValue settingVal = accSetting.getType().getInstance();
                                settingVal.deserialize(in);
                                mAccSettings.put(accSetting, settingVal);
                            }
                        }
                        in.endObject();
                        break;
                    case GLOBAL_SETTINGS_STR:
                        in.beginObject();
                        while (in.hasNext()) {
                            // Global settings follow the same pattern, with no account type check.
                            ESetting setting = ESetting.getValue(in.nextName());
                            if (setting == null) {
                                SettingsLog.w(TAG, "deserialize - Global setting not found at: " + in.toString());
                                in.skipValue();
                            } else {
                                AbstractSettingValue settingVal = setting.getType().getInstance();
                                settingVal.deserialize(in);
                                mGlobalSettings.put(setting, settingVal);
                            }
                        }
                        in.endObject();
                        break;
                    case VISIBILITIES_STR:
                        in.beginObject();
                        while (in.hasNext()) {
                            EGuiElement guiElement = EGuiElement.getValue(in.nextName());
                            if (guiElement == null) {
                                SettingsLog.w(TAG, "deserialize - invalid gui element at: " + in.toString());
                                in.skipValue();
                            } else {
                                // Only elements tied to an EAccountSetting are checked. As with
                                // account settings, a mismatch is only warned about and the
                                // visibility is still stored.
                                if (mAccSettings.containsKey(EAccountSetting.Type)) {
                                    if (guiElement.getSetting() != null) {
                                        if (guiElement.getSetting() instanceof EAccountSetting) {
                                            EAccountSetting accSetting = (EAccountSetting) guiElement.getSetting();
                                            if (!accSetting.getAccountTypes().contains(getAccountType())) {
                                                SettingsLog.w(TAG, "deserialize - Account type mismatch. Visibility " + guiElement.getName() + " should not be defined in template " + getId() + " At: " + in.toString());
                                            }
                                        }
                                    }
                                }
                                EGuiVisibility visibility;
                                try {
                                    // nextString has already consumed the value when getValue
                                    // throws, so continue moves to the next name with nothing left
                                    // to skip, and the bad entry stays out of the map. A
                                    // non-string value makes nextString itself throw, which ends
                                    // the whole read through the outer catch.
                                    visibility = EGuiVisibility.getValue(in.nextString());
                                } catch (IllegalArgumentException e) {
                                    SettingsLog.e(TAG, "deserialize - invalid visibility at: " + in.toString());
                                    continue;
                                }
                                mVisibilities.put(guiElement, visibility);
                            }
                        }
                        in.endObject();
                        break;
                    case VISIBILITIES_ADD_STR:
                        in.beginObject();
                        while (in.hasNext()) {
                            EGuiElement guiElement = EGuiElement.getValue(in.nextName());
                            if (guiElement == null) {
                                SettingsLog.w(TAG, "deserialize - invalid gui element at: " + in.toString());
                                in.skipValue();
                            } else {
                                // Same checks and handling as Visibilities, writing into
                                // mVisibilitiesAdd instead.
                                if (mAccSettings.containsKey(EAccountSetting.Type)) {
                                    if (guiElement.getSetting() != null) {
                                        if (guiElement.getSetting() instanceof EAccountSetting) {
                                            EAccountSetting accSetting = (EAccountSetting) guiElement.getSetting();
                                            if (!accSetting.getAccountTypes().contains(getAccountType())) {
                                                SettingsLog.w(TAG, "deserialize - Account type mismatch. Visibility for add " + guiElement.getName() + " should not be defined in template " + getId() + " At: " + in.toString());
                                            }
                                        }
                                    }
                                }
                                EGuiVisibility visibility;
                                try {
                                    visibility = EGuiVisibility.getValue(in.nextString());
                                } catch (IllegalArgumentException e) {
                                    SettingsLog.e(TAG, "deserialize - invalid visibility at: " + in.toString());
                                    continue;
                                }
                                mVisibilitiesAdd.put(guiElement, visibility);
                            }
                        }
                        in.endObject();
                        break;
                    default:
                        // An unrecognized top-level name is logged and its whole value skipped, so
                        // the reader stays at the next name.
                        SettingsLog.e(TAG, "deserialize - invalid name: " + name);
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
        } catch (IOException e) {
            // I/O failures are wrapped in a RuntimeException; any other exception is logged and
            // rethrown as is. In both cases the fields keep whatever was read before the failure.
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        } catch (Exception e) {
            SettingsLog.e(TAG, "deserialize - Exception: " + e);
            throw e;
        }
    }

    /**
     * Builds a new value of the same SettingType. The strings are shared, each setting value is
     * cloned, and the visibilities, being enum constants, are copied as they are into the new
     * instance's own maps.
     */
    @Override
    public AbstractSettingValue clone() {
        SettingAccountTemplate result = new SettingAccountTemplate(mType);
        result.mId = mId;
        result.mName = mName;
        result.mIconUrl = mIconUrl;
        result.mRegisterUrl = mRegisterUrl;
        result.mMoreInfo = mMoreInfo;
        result.mShortNote = mShortNote;
        for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
            result.mAccSettings.put(entry.getKey(), entry.getValue().clone());
        }
        for (Map.Entry<ESetting, AbstractSettingValue> entry : mGlobalSettings.entrySet()) {
            result.mGlobalSettings.put(entry.getKey(), entry.getValue().clone());
        }
        for (Map.Entry<EGuiElement, EGuiVisibility> entry : mVisibilities.entrySet()) {
            result.mVisibilities.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<EGuiElement, EGuiVisibility> entry : mVisibilitiesAdd.entrySet()) {
            result.mVisibilitiesAdd.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Overloads equals for AbstractSettingValue rather than overriding Object.equals. It compares
     * the type, then mName, mIconUrl, mRegisterUrl, mMoreInfo and mShortNote with
     * TextUtils.equals, which treats two nulls as equal. mId is not compared as a field, though a
     * TemplateId entry set by deserialize is compared along with the other account settings.
     */
    @Override
    public boolean equals(AbstractSettingValue obj) {
        if (!(obj instanceof SettingAccountTemplate)) {
            return false;
        }
        SettingAccountTemplate sat = (SettingAccountTemplate) obj;
        if (!mType.equals(sat.getType())) {
            return false;
        }
        if (!TextUtils.equals(mName, sat.mName)) {
            return false;
        }
        if (!TextUtils.equals(mIconUrl, sat.mIconUrl)) {
            return false;
        }
        if (!TextUtils.equals(mRegisterUrl, sat.mRegisterUrl)) {
            return false;
        }
        if (!TextUtils.equals(mMoreInfo, sat.mMoreInfo)) {
            return false;
        }
        if (!TextUtils.equals(mShortNote, sat.mShortNote)) {
            return false;
        }
        // Equal sizes, plus every key of this map found in the other with an equal value, mean
        // both maps hold the same keys, so looking up in one direction is enough. For example,
        // {Type, Enabled} against {Type, Name} passes the size check but fails on the Enabled
        // lookup, which returns null.
        if (mAccSettings.size() != sat.mAccSettings.size()) {
            return false;
        }
        AbstractSettingValue accSettingValue;
        for (Map.Entry<EAccountSetting, AbstractSettingValue> entry : mAccSettings.entrySet()) {
            accSettingValue = sat.mAccSettings.get(entry.getKey());
            if ((accSettingValue == null) || (!accSettingValue.equals(entry.getValue()))) {
                return false;
            }
        }

        if (mGlobalSettings.size() != sat.mGlobalSettings.size()) {
            return false;
        }
        AbstractSettingValue globalSettingValue;
        for (Map.Entry<ESetting, AbstractSettingValue> entry : mGlobalSettings.entrySet()) {
            globalSettingValue = sat.mGlobalSettings.get(entry.getKey());
            if ((globalSettingValue == null) || (!globalSettingValue.equals(entry.getValue()))) {
                return false;
            }
        }
        // Visibility maps hold enum values, so Map.equals compares them directly.
        if (!mVisibilities.equals(sat.mVisibilities)) {
            return false;
        }
        if (!mVisibilitiesAdd.equals(sat.mVisibilitiesAdd)) {
            return false;
        }
        return true;
    }
}
