/*
 * Builds a Branding object from a branding XML document as a SAX parser reports its elements.
 * startElement and endElement switch section flags on and off: global settings, features, account
 * templates, account settings, global overrides and visibilities. Those flags decide where each
 * setting or visibility is stored. A value given in a value attribute is handled at once. A value
 * given as element text or as list items is collected in mValue or mListValue and handled at the
 * closing tag. processSetting resolves "@string/" references, maps the name to ESetting or
 * EAccSetting, normalizes the value in preProcessSettingValue and hands the string array to the
 * Branding or to the current AccTemplate. Unknown names or bad values are logged with the XML
 * position and thrown as RuntimeException out of the SAX callback.
 */
package com.lanvino.common.controller.settings_old.branding;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.settings_old.EAccSetting;
import com.lanvino.common.controller.settings_old.ENatTravStrategy;
import com.lanvino.common.controller.settings_old.ESetting;
import com.lanvino.common.controller.settings_old.Variant;
import com.lanvino.common.controller.settings_old.gui.EGuiElement;
import com.lanvino.common.controller.settings_old.types.SettingArray;
import com.lanvino.common.controller.settings_old.types.SettingKeyValuePair;
import com.lanvino.common.controller.settings_old.types.SettingString;
import com.lanvino.common.controller.settings_old.types.SettingType;
import com.lanvino.common.controller.settings_old.types.SettingValue;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BrandingXmlHandler extends DefaultHandler {

    private final static String LOG_TAG = "BrandingXmlHandler";
    private final static String RESOURCE_STRING_PREFIX = "@string/";

    /**
     * Supplied by the SAX parser through setDocumentLocator; logError reads its line and column so
     * each error names its place in the XML.
     */
    private Locator mLocator;
    /**
     * Held weakly; processSetting receives mContextRef.get() and uses it for string resource
     * lookups.
     */
    private WeakReference<Context> mContextRef;

    /**
     * Target of the parse; it may be passed in so that several files add to one instance,
     * otherwise the root "branding" element creates it.
     */
    private Branding mBranding;
    /**
     * When false, processSetting ignores every setting; elements are still walked and account
     * templates are still registered.
     */
    private boolean mParseSettings = true;
    /**
     * When false, processVisibility ignores every visibility element, including its GUI key check.
     */
    private boolean mParseVisibilities = true;

    // flags used to track the current state of the parser
    private boolean mParsingGlobalSettings;
    private boolean mParsingGlobalVisibilities;
    private boolean mParsingApplicationFeatures;
    private boolean mParsingAccountTemplate;
    private boolean mParsingAccountSettings;
    private boolean mParsingGlobalSettingsOverrides;
    private boolean mParsingAccountVisibilities;
    /**
     * Set by <list> and cleared by </list>; at </list> the collected items become the value of the
     * setting named in mSettingName.
     */
    private boolean mParsingList;
    /**
     * True between a setting or feature start tag that has no value attribute and its end tag, or
     * until a nested <list> starts; while true, characters() appends to mValue.
     */
    private boolean mParsingSettingValue;
    /**
     * True between a list_item start tag without a value attribute and its end tag, so the item's
     * text is gathered in mValue.
     */
    private boolean mParsingListItemValue;

    // used to store whatever value is being parsed
    private ArrayList<String> mListValue = new ArrayList<String>();
    /**
     * Shared by setting text and list item text; a fresh builder is created at each start tag that
     * begins capture.
     */
    private StringBuilder mValue;

    // used for storing temporary variables
    private String mSettingName;
    /**
     * Force type, force version and name of a setting whose value arrives later, kept until its
     * end tag or its list end.
     */
    private Branding.EForceType mSettingForceType;
    private Integer mSettingForceVersion;
    /**
     * Extra attributes of the latest setting or feature element, read by the dial plan
     * preprocessing; attributes that are absent are stored as null.
     */
    private Map<String, String> mOtherAttributes;

    // used when parsing account templates
    private AccTemplate mCurrentAccountTemplate;

    /**
     * Only the Context is held weakly; the flags and the Branding are stored as given.
     */
    public BrandingXmlHandler(@NonNull Context context, Branding branding, boolean parseSettings, boolean parseVisibilities) {
        mContextRef = new WeakReference<Context>(context);
        mParseSettings = parseSettings;
        mParseVisibilities = parseVisibilities;
        mBranding = branding;
    }

    public Branding getBranding() {
        return mBranding;
    }

    /**
     * Must be called before parsing to take effect on the root element, because startElement
     * creates a new Branding only when none is set.
     */
    public void setBranding(Branding iBranding) {
        mBranding = iBranding;
    }

    @Override
    public void setDocumentLocator(Locator theLocator) {
        mLocator = theLocator;
    }

    @Override
    public void startElement(String theUri, String theLocalName, String theQName, Attributes theAttributes) throws SAXException {
        // Keeps a Branding supplied beforehand, so data from this document is added to it instead
        // of replacing it.
        if (theLocalName.equalsIgnoreCase("branding")) {
            if (mBranding == null) {
                mBranding = new Branding();
            }
        } else if (theLocalName.equalsIgnoreCase("global_settings_list")) {
            mParsingGlobalSettings = true;
        } else if (theLocalName.equalsIgnoreCase("global_visibilities_list")) {
            mParsingGlobalVisibilities = true;
        } else if (theLocalName.equalsIgnoreCase("application_features_list")) {
            mParsingApplicationFeatures = true;
        } else if (theLocalName.equalsIgnoreCase("account_template")) {
            // Both type and name are required; getValue returns null for an absent attribute, and
            // trim then throws.
            String typeStr = theAttributes.getValue("type").trim();
            String name = theAttributes.getValue("name").trim();

            EAccTemplateType type = EAccTemplateType.valueOfIgnoreCase(typeStr);

            mParsingAccountTemplate = true;

            // find already created template by its name
            mCurrentAccountTemplate = mBranding.getAccountTemplateByName(name);
            if (mCurrentAccountTemplate == null) {
                // since there isn't any template with that name in branding instance, create new one
                mCurrentAccountTemplate = new AccTemplate();
                mCurrentAccountTemplate.setTemplateType(type);
                mCurrentAccountTemplate.setName(name);                
            } else if(mCurrentAccountTemplate.getTemplateType() != type) {
                String errMsg = "Inconsistent account template type in branding for account template: " + name;
                logError(errMsg);
                throw new RuntimeException(errMsg);
            }
        } else if (theLocalName.equalsIgnoreCase("account_settings_list")) {
            mParsingAccountSettings = true;
        } else if (theLocalName.equalsIgnoreCase("global_settings_overrides_list")) {
            mParsingGlobalSettingsOverrides = true;
        } else if (theLocalName.equalsIgnoreCase("account_visibilities_list")) {
            mParsingAccountVisibilities = true;
        } else if (theLocalName.equalsIgnoreCase("list")) {
            // Each list starts empty, so items from an earlier list never carry over.
            mListValue.clear();
            mParsingList = true;
            // Stops text capture for the enclosing setting, so text around the items is not
            // appended, and the setting's end tag does not process the value a second time.
            mParsingSettingValue = false;
        } else if (theLocalName.equalsIgnoreCase("list_item")) {
            // An item carries either a value attribute, added trimmed right away, or text content,
            // collected until its end tag.
            String value = theAttributes.getValue("value");
            if (value == null) {
                mParsingListItemValue = true;
                mValue = new StringBuilder();
            } else {
                mListValue.add(value.trim());
            }
        } else if ((theLocalName.equalsIgnoreCase("setting")) || (theLocalName.equalsIgnoreCase("feature"))) {
            // The name attribute is required; a null name makes startsWith throw below.
            String name = theAttributes.getValue("name");
            String value = theAttributes.getValue("value");

            String forceStr = theAttributes.getValue("force");
            // Force defaults to Never; processSetting records force data only for other force
            // types.
            Branding.EForceType forceType = Branding.EForceType.Never;
            if (!TextUtils.isEmpty(forceStr)) {
                forceType = Branding.EForceType.valueOfIgnoreCase(forceStr.trim());
            }

            String forceVerStr = theAttributes.getValue("force_ver");
            Integer forceVer = null;
            if (!TextUtils.isEmpty(forceVerStr)) {
                // force_ver must be a decimal integer; Integer.parseInt throws
                // NumberFormatException otherwise, and nothing here catches it.
                forceVer = Integer.parseInt(forceVerStr.trim());
            }

            // A new map per element, so attributes from one setting never leak into the next.
            mOtherAttributes = new HashMap<String, String>();
            mOtherAttributes.put("displayName",theAttributes.getValue("displayName"));
            mOtherAttributes.put("match",theAttributes.getValue("match"));
            mOtherAttributes.put("remove",theAttributes.getValue("remove"));
            mOtherAttributes.put("add",theAttributes.getValue("add"));
            mOtherAttributes.put("numberToTest",theAttributes.getValue("numberToTest"));
            
            // Folds names such as "DialPlan1" or "DialPlan7" into the single DialPlans setting;
            // "CdDialPlan1" does not start with "DialPlan" and keeps its name.
            if(name.startsWith("DialPlan"))
                name = EAccSetting.DialPlans.name();

            // Without a value attribute, the setting's details are stashed and the value is taken
            // later from its text or from a nested list.
            if (value == null) {
                mParsingSettingValue = true;
                mSettingName = name;
                mValue = new StringBuilder();
                mSettingForceType = forceType;
                mSettingForceVersion = forceVer;
            } else {
                // A value attribute completes the setting at once as a one-element array, passed
                // without trimming.
                processSetting(mContextRef.get(), name, new String[] {value}, forceType, forceVer, mOtherAttributes);
            }
        } else if (theLocalName.equalsIgnoreCase("visibility")) {
            String guiKey = theAttributes.getValue("guikey");
            String value = theAttributes.getValue("value");
            String add = theAttributes.getValue("add");
            String edit = theAttributes.getValue("edit");
            // Visibility elements are handled entirely from attributes; they have no text content
            // to collect.
            processVisibility(guiKey, value, add, edit);    
        } else if (theLocalName.equalsIgnoreCase("acc_type")) {
            String value = theAttributes.getValue("value");
            // The type is converted even outside a template, but acc_type and the template
            // elements below only take effect inside account_template.
            EAccountType type = EAccountType.valueOfIgnoreCase(value);
            if (mParsingAccountTemplate) {
                mCurrentAccountTemplate.setAccountType(type);
            }
        } else if (theLocalName.equalsIgnoreCase("icon")) {
            String value = theAttributes.getValue("value");
            if (mParsingAccountTemplate) {
                mCurrentAccountTemplate.setIconUrl(value);
            }
        } else if (theLocalName.equalsIgnoreCase("auto_enable")) {
            String value = theAttributes.getValue("value");
            if (mParsingAccountTemplate) {
                // The text is read through a boolean Variant, so the attribute follows that
                // class's boolean parsing rules.
                mCurrentAccountTemplate.setAutoEnable(new Variant(Variant.EVariantType.eBoolean, value).getBoolean());
            }
        } else if (theLocalName.equalsIgnoreCase("register_url")) {
            String value = theAttributes.getValue("value");
            if (mParsingAccountTemplate) {
                mCurrentAccountTemplate.setRegisterUrl(value);
            }
        } else if (theLocalName.equalsIgnoreCase("more_info")) {
            String value = theAttributes.getValue("value");
            if (mParsingAccountTemplate) {
                mCurrentAccountTemplate.setMoreInfo(value);
            }
        } else if (theLocalName.equalsIgnoreCase("short_note")) {
            String value = theAttributes.getValue("value");
            if (mParsingAccountTemplate) {
                mCurrentAccountTemplate.setShortNote(value);
            }
        }
    }

    @Override
    public void endElement(String theUri, String theLocalName, String theQName) throws SAXException {
        if (theLocalName.equalsIgnoreCase("global_settings_list")){
            mParsingGlobalSettings = false;
        } else if (theLocalName.equalsIgnoreCase("global_visibilities_list")) {
            mParsingGlobalVisibilities = false;
        } else if (theLocalName.equalsIgnoreCase("application_features_list")) {
            mParsingApplicationFeatures = false;
        } else if (theLocalName.equalsIgnoreCase("account_template")) {
            mParsingAccountTemplate = false;

            // Adds the template only when it is not yet registered, that is when startElement
            // created it; a reused template was already changed in place.
            if (mBranding.getAccountTemplateByName(mCurrentAccountTemplate.getName()) == null) {
                mBranding.addAccountTemplate(mCurrentAccountTemplate);
            }
        } else if (theLocalName.equalsIgnoreCase("account_settings_list")) {
            mParsingAccountSettings = false;
        } else if (theLocalName.equalsIgnoreCase("global_settings_overrides_list")) {
            mParsingGlobalSettingsOverrides = false;
        } else if (theLocalName.equalsIgnoreCase("account_visibilities_list")) {
            mParsingAccountVisibilities = false;
        } else if (theLocalName.equalsIgnoreCase("list")) {
            // The guard makes sure a list is processed only once, at the end of the list that set
            // the flag.
            if (mParsingList) {
                // Uses the name, force data and attributes stashed by the enclosing setting's
                // start tag; each collected item is one element of the value array.
                processSetting(mContextRef.get(),
                        mSettingName,
                        mListValue.toArray(new String[mListValue.size()]),
                        mSettingForceType,
                        mSettingForceVersion,
                        mOtherAttributes);

                mParsingList = false;
            }
        } else if (theLocalName.equalsIgnoreCase("list_item")) {
            if (mParsingListItemValue) {
                // Item text is trimmed, so indentation around the content is dropped.
                mListValue.add(mValue.toString().trim());

                mParsingListItemValue = false;
            }
        } else if ((theLocalName.equalsIgnoreCase("setting") || theLocalName.equalsIgnoreCase("feature"))) {
            // Only settings whose value came from text reach this point; those with a value
            // attribute were processed at their start tag, and those holding a list had the flag
            // cleared at <list>.
            if (mParsingSettingValue) {
                processSetting(mContextRef.get(), mSettingName, new String[] {mValue.toString().trim()}, mSettingForceType, mSettingForceVersion, mOtherAttributes);

                mParsingSettingValue = false;
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one text node over several calls, so pieces are appended; text outside a
        // captured setting or item is ignored.
        if (mParsingSettingValue || mParsingListItemValue) {
            mValue.append(new String(ch, start, length));
        }
    }

    /**
     * Looks up a string resource by name in the app's own package; getIdentifier returns 0 when
     * none exists, and then the name itself is logged and returned unchanged.
     */
    private String uglyHackToGetStringResourceFromBrandingFiles(@NonNull Context context, String temporaryUglyParameter) {
        int id = context.getResources().getIdentifier(temporaryUglyParameter, "string", context.getPackageName());
        if (id == 0) {
            Log.d(LOG_TAG, "Could not find string resource, name = " + temporaryUglyParameter);
        }
        else {
            temporaryUglyParameter = context.getString(id);
        }
        return temporaryUglyParameter;
    }

    
    // this method creates setting object under specified circumstances and stores it into proper list
    private void processSetting(@NonNull Context context, String name, String[] value, Branding.EForceType forceType, Integer forceVer, Map<String, String> otherAttributtes) {

        // With mParseSettings false nothing is stored, but the caller's flags still change as
        // elements open and close.
        if (mParseSettings) {
            // handle values referencing string resources
            for (int i = 0; i < value.length; i++) {
                String string = value[i];

                // The search restarts from the beginning after each replacement because the string
                // changed; the name runs over letters, digits and underscores, so in "Hi
                // @string/app_name!" it is "app_name", and the "!" is kept.
                for (int idx = string.indexOf(RESOURCE_STRING_PREFIX); idx != -1; idx = string.indexOf(RESOURCE_STRING_PREFIX)) {
                    int resNameIdx = idx + RESOURCE_STRING_PREFIX.length();
                    int resNameLength = 0;

                    while ( (resNameIdx + resNameLength) < string.length() &&
                        (Character.isLetterOrDigit(string.charAt(resNameIdx + resNameLength)) || string.charAt(resNameIdx + resNameLength) == '_')) {
                        resNameLength++;
                    }

                    String resName = string.substring(resNameIdx, resNameIdx + resNameLength);
                    String resourceValue = uglyHackToGetStringResourceFromBrandingFiles(context, resName);
                    // String.replace swaps every occurrence of the same reference at once; an
                    // unresolved name replaces its reference with the bare name.
                    string = string.replace(RESOURCE_STRING_PREFIX + resName, resourceValue);
                }
                // Writes into the caller's array, so the resolved text is what the later steps
                // see.
                value[i] = string;
            }

            // process the setting
            String s = name.trim();

            // The open section chooses the target: global settings and features go to the
            // Branding, account settings to the current template, overrides to that template's
            // global values; outside these sections the setting is dropped.
            if (mParsingGlobalSettings || mParsingApplicationFeatures) {
                ESetting setting = null;

                try {
                    // Enum.valueOf needs the exact constant name, so setting names are case
                    // sensitive, unlike their values.
                    setting = ESetting.valueOf(s);
                } catch (Exception e) {
                    String errMsg = "Unknown global setting: " + s;
                    logError(errMsg);
                    throw new RuntimeException(errMsg);
                }

                // Runs before parse, so the Branding receives canonical constant names and
                // reserialized composite values.
                value = preProcessSettingValue(setting, value, otherAttributtes);

                try {
                    mBranding.parse(setting, value);
                } catch (Exception e) {
                    String errMsg = "Error while parsing global setting " + setting.getName() + ": " + e;
                    logError(errMsg);
                    throw new RuntimeException(errMsg);
                }

                if (forceType != Branding.EForceType.Never) {
                    mBranding.setForceData(setting, new Branding.ForceData(forceType, forceVer));
                }

            } else if (mParsingAccountSettings) {
                EAccSetting setting = null;
                try {
                    setting = EAccSetting.valueOf(s);
                } catch (Exception e) {
                    String errMsg = "Unknown account setting: " + s;
                    logError(errMsg);
                    throw new RuntimeException(errMsg);
                }

                value = preProcessSettingValue(setting, value, otherAttributtes);

                try {
                    mCurrentAccountTemplate.parse(setting, value);
                } catch (Exception e) {
                    String errMsg = "Error while parsing account setting " + setting.getName() + ": " + e;
                    logError(errMsg);
                    throw new RuntimeException(errMsg);
                }

                if (forceType != Branding.EForceType.Never) {
                    mCurrentAccountTemplate.setForceData(setting, new Branding.ForceData(forceType, forceVer));
                }

                // Parses the same value array a second time as AccountName, so both settings hold
                // the nickname.
                if (setting == EAccSetting.Nickname) {
                    // nickname has its copy in account name, thus set it
                    mCurrentAccountTemplate.parse(EAccSetting.AccountName, value);
                }

            } else if (mParsingGlobalSettingsOverrides) {
                ESetting setting = null;
                try {
                    setting = ESetting.valueOf(s);
                } catch (Exception e) {
                    String errMsg = "Unknown global setting: " + s;
                    logError(errMsg);
                    throw new RuntimeException(errMsg);
                }

                value = preProcessSettingValue(setting, value, otherAttributtes);

                try {
                    // Overrides are stored on the template through parseGlobal, not on the
                    // Branding.
                    mCurrentAccountTemplate.parseGlobal(setting, value);
                } catch (Exception e) {
                    String errMsg = "Error while parsing global setting override " + setting.getName() + ": " + e;
                    logError(errMsg);
                    throw new RuntimeException(errMsg);
                }
            }
        }
    }

    /**
     * For enum-like settings, value[0] written in any letter case is replaced by the exact name of
     * the matching constant; only the first element is converted. Composite settings are
     * deserialized, normalized and serialized again. Any exception, from an unknown constant or
     * from malformed text, is rethrown as RuntimeException naming the value and the setting.
     */
    private String[] preProcessSettingValue(ESetting setting, String[] value, Map<String, String> otherAttributtes) {
        try {
            if (setting == ESetting.CallIntercept) {
                // this setting is actually of enum type
                value[0] = EInterceptType.valueOfIgnoreCase(value[0]).name();
            } else if (setting == ESetting.AutoRecordCalls) {
                // this setting is actually of enum type
                value[0] = ECallRecordingType.valueOfIgnoreCase(value[0]).name();
            } else if (setting == ESetting.RingbackTone) {
                // this setting is actually of enum type
                value[0] = ERingbackToneType.valueOfIgnoreCase(value[0]).name();
            } else if (setting == ESetting.VideoQualityLevel || setting == ESetting.VideoQualityWifi || setting == ESetting.VideoQualityMobile) {
                // video quality setting is actually of enum type
                value[0] = EVideoQualityLevel.valueOfIgnoreCase(value[0]).name();
            } else if (setting == ESetting.VideoRenderingMode) {
                // this setting is actually of enum type
                value[0] = EVideoRenderingMode.valueOfIgnoreCase(value[0]).name();
            } else if ((setting == ESetting.CodecPrioritiesCell) || (setting == ESetting.CodecPrioritiesWifi)) {
                // this setting is of map type, but it's deserialized from array (and we need the array form later on)
                SettingArray a = new SettingArray(SettingType.Array(SettingType.KeyValuePair(SettingType.String(), SettingType.Integer())));
                // The value is a list of codec and priority pairs, converted to a map so each key
                // can be normalized to an ECodecType constant name.
                a.deserialize(value);
                Map<String, Integer> m = (Map<String, Integer>) a.convert(null, Map.class, String.class, Integer.class);

                // normalize codec names used as map keys
                Map<String, Integer> m2 = new HashMap<String, Integer>();
                for (Map.Entry<String, Integer> me : m.entrySet()) {
                    m2.put(ECodecType.valueOfIgnoreCase(me.getKey()).name(), me.getValue());
                }

                a.assign(m2);
                // Serializing again turns the normalized map back into the array form stored by
                // the Branding.
                value = a.serialize();
            } else if (setting == ESetting.CustomGuiViews) {
                // Each item that starts with a gui_custom_view element is prefixed with its name
                // attribute and a colon; for example an item with name="x" becomes "x:" followed
                // by the element. Other items are only trimmed.
                for(int i=0; i<value.length; i++){
                    String s = value[i].trim();
                    // Format is: name : xml-element

                    if(s.startsWith("<gui_custom_view")){
                        final String nameProp = "name=\"";
                        int idx = s.indexOf(nameProp) + nameProp.length();
                        int idx2 = s.indexOf("\"", idx);

                        String id = s.substring(idx, idx2);
                        s = id + ":" + s;
                    }

                    value[i] = s;
                }
            } else if (setting == ESetting.LdapSearchScope) {
                value[0] = ELdapSearchScope.valueOfIgnoreCase(value[0]).name();
            }

            return value;
        } catch (Exception e) {
            String errMsg = "Invalid value \"" + Arrays.toString(value) + "\" for setting \"" + setting.getName() + "\".";
            logError(errMsg);
            throw new RuntimeException(errMsg);
        }
    }

/**
 * Handles account settings: enum-like ones get value[0] replaced by the exact constant name, and
 * dial plans are rebuilt into their serialized forms. Failures are rethrown as RuntimeException
 * naming the value and the setting.
 */
private String[] preProcessSettingValue(EAccSetting setting, String[] value, Map<String, String> otherAttributtes) {
    try {
        if (setting == EAccSetting.SipTransport){
            value[0] = ESipTransportType.valueOfIgnoreCase(value[0]).name();
        } else if (setting == EAccSetting.EncryptAudio) {
            value[0] = EEncryptAudio.valueOfIgnoreCase(value[0]).name();
        } else if (setting == EAccSetting.DtmfType) {
            value[0] = EDtmfType.valueOfIgnoreCase(value[0]).name();
        } else if (setting == EAccSetting.PrackMode) {
            value[0] = EPrackMode.valueOfIgnoreCase(value[0]).name();
        } else if (setting == EAccSetting.CallDisposition) {
            value[0] = ECallDispositionMode.valueOfIgnoreCase(value[0]).name();
        } else if (setting == EAccSetting.NatTraversalStrategy) {
            value[0] = ENatTravStrategy.valueOfIgnoreCase(value[0]).name();
        } else if (setting == EAccSetting.PreferredNetworkInterfaceType) {
            value[0] = ENetworkInterfaceType.valueOfIgnoreCase(value[0]).name();	
        } else if (setting == EAccSetting.AutoAcceptSubscriptionRequests) {
            value[0] = EAutoAcceptRequestType.valueOfIgnoreCase(value[0]).name();
	    } else if ((setting == EAccSetting.CdDialPlan1) || (setting == EAccSetting.CdDialPlan2) || (setting == EAccSetting.CdDialPlan3) || 
            (setting == EAccSetting.CdDialPlan4) || (setting == EAccSetting.CdDialPlan5) || (setting == EAccSetting.CdDialPlan6) ||
            (setting == EAccSetting.CdDialPlan7) || (setting == EAccSetting.CdDialPlan8)) {
            SettingValue settingValue;
            // A non-empty first element means the dial plan arrived as a string array of up to
            // four "key:value" entries in the order match, remove, add, numberToTest.
            if (!value[0].equals("")) {
                settingValue = new SettingArray(SettingType.Array(SettingType.String()));
                settingValue.deserialize(value);
                String[] strings = (String[])  (String[]) settingValue.convert(null, String[].class);
                String[] keys = {"match", "remove", "add", "numberToTest"};
                for (int i = 0; i < strings.length; i++) {
                    // A blank entry is filled from its position; for example an empty second entry
                    // becomes "remove:", an empty value under the remove key.
                    if ((strings[i] == null) || (strings[i].equals("")))
                        strings[i] = keys[i] + ":";

                    settingValue = new SettingKeyValuePair(SettingType.KeyValuePair(SettingType.String(), SettingType.String()));
                    ((SettingKeyValuePair)settingValue).deserializeSimple(strings[i]);
                    SettingString key = (SettingString) ((SettingKeyValuePair)settingValue).getKey();
                    // Each key is normalized to an EDialPlanElem constant name before the pair is
                    // serialized again.
                    key.setValue(EDialPlanElem.valueOfIgnoreCase(key.getValue()).name());
                    strings[i] = ((SettingKeyValuePair)settingValue).serializeSimple();
                }

                settingValue =  new SettingArray(SettingType.Array(SettingType.String()));
                ((SettingArray)settingValue).assign(strings);
                value = settingValue.serialize();
            } else {
                // An empty value means the dial plan comes from the match, remove, add and
                // numberToTest attributes; missing ones become empty strings, and the EnumMap
                // keeps the keys in constant order.
                Map<EDialPlanElem, String> map = new EnumMap<EDialPlanElem, String>(EDialPlanElem.class);
                
                String match = otherAttributtes.get("match");
                String remove = otherAttributtes.get("remove");
                String add = otherAttributtes.get("add");
                String numberToTest = otherAttributtes.get("numberToTest");

                map.put(EDialPlanElem.Match, (match != null)? match: ""); 
                map.put(EDialPlanElem.Remove, (remove != null)? remove: ""); 
                map.put(EDialPlanElem.Add, (add != null)? add: ""); 
                map.put(EDialPlanElem.NumberToTest, (numberToTest != null)? numberToTest: ""); 

                settingValue = new SettingArray(SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.String())));
                ((SettingArray) settingValue).assign(map);

                value = ((SettingArray) settingValue).serialize();
            }
        } else if (setting == EAccSetting.DialPlans) {
            SettingValue settingValue;

            String displayName = otherAttributtes.get("displayName");
            String match = otherAttributtes.get("match");
            String remove = otherAttributtes.get("remove");
            String add = otherAttributtes.get("add");
            String numberToTest = otherAttributtes.get("numberToTest");
            List<DialPlan> dialPlansList = new ArrayList<DialPlan>();

            // Starts from the dial plans already stored on the template, so each DialPlan element
            // adds to the list instead of replacing it.
            if (mCurrentAccountTemplate.containsSetting(EAccSetting.DialPlans)) {
                dialPlansList = (List<DialPlan>) mCurrentAccountTemplate.getList(EAccSetting.DialPlans, DialPlan.class);
            }                
            
            // A new entry is added only when at least one of its five attributes is non-empty;
            // otherwise the existing list is serialized unchanged.
            if ((!TextUtils.isEmpty(displayName) || !TextUtils.isEmpty(match) || !TextUtils.isEmpty(remove) || !TextUtils.isEmpty(add) || !TextUtils.isEmpty(numberToTest))) {
                DialPlan dialPlan = new DialPlan();
                dialPlan.name = displayName;
                dialPlan.match = match;
                dialPlan.remove = remove;
                dialPlan.add = add;
                dialPlan.test = numberToTest;
                dialPlansList.add(dialPlan);

                settingValue = EAccSetting.DialPlans.getType().getInstance();
                settingValue.assign(dialPlansList);
                value = settingValue.serialize();
            } else {
                settingValue = EAccSetting.DialPlans.getType().getInstance();
                settingValue.assign(dialPlansList);
                value = settingValue.serialize();
            }
        }

        return value;
    } catch (Exception e) {
        String errMsg = "Invalid value \"" + Arrays.toString(value) + "\" for setting \"" + setting.getName() + "\".";
        logError(errMsg);
        throw new RuntimeException(errMsg);
    }
}

    // this method parses visibility attributes (guikey, value) and store the resulting data object into correct branding list
    private void processVisibility(String guiKeyStr, String visStr, String visStrForAdd, String visStrForEdit)
    {
        if (mParseVisibilities) {
            EGuiElement guiKey = EGuiElement.getValue(guiKeyStr.trim());

            if (guiKey == null) {
                String errMsg = "Unknown GUI key: " + guiKeyStr;
                logError(errMsg);
                throw new RuntimeException(errMsg);

            } else {
                if (mParsingGlobalVisibilities) {
                    EGuiVisibility visibility;
                    try {
                        visibility = EGuiVisibility.valueOfIgnoreCase(visStr.trim());
                    } catch (Exception e) {
                        String errMsg = "Unknown GUI visibility: " + visStr + " ( GUI key: " + guiKeyStr + " )";
                        logError(errMsg);
                        throw new RuntimeException(errMsg);
                    }

                    mBranding.setGuiVisibility(guiKey, visibility);
                } else if (mParsingAccountVisibilities) {

                    // A non-empty value sets one visibility for both the add and the edit mode of
                    // the template.
                    if((visStr != null) && !(visStr.equals(""))){
                        EGuiVisibility visibility;
                        try {
                            visibility = EGuiVisibility.valueOfIgnoreCase(visStr.trim());
                        } catch (Exception e) {
                            String errMsg = "Unknown GUI visibility: " + visStr + " ( GUI key: " + guiKeyStr + " )";
                            logError(errMsg);
                            throw new RuntimeException(errMsg);
                        }

                        mCurrentAccountTemplate.setVisibility(guiKey, visibility, visibility);
                    } else {
                        // The separate add and edit attributes are then both required; a missing
                        // one makes trim throw, which is reported as an unknown GUI visibility.
                        EGuiVisibility visibilityForAdd;
                        try {
                            visibilityForAdd = EGuiVisibility.valueOfIgnoreCase(visStrForAdd.trim());
                        } catch (Exception e) {
                            String errMsg = "Unknown GUI visibility: " + visStrForAdd + " ( GUI key: " + guiKeyStr + " )";
                            logError(errMsg);
                            throw new RuntimeException(errMsg);
                        }

                        EGuiVisibility visibilityForEdit;
                        try {
                            visibilityForEdit = EGuiVisibility.valueOfIgnoreCase(visStrForEdit.trim());
                        } catch (Exception e) {
                            String errMsg = "Unknown GUI visibility: " + visStrForEdit + " ( GUI key: " + guiKeyStr + " )";
                            logError(errMsg);
                            throw new RuntimeException(errMsg);
                        }

                        mCurrentAccountTemplate.setVisibility(guiKey, visibilityForAdd, visibilityForEdit);
                    }
                }
        	}
        }
    }    

    /**
     * Appends the current XML line and column taken from the locator, so the log points at the
     * element being handled.
     */
    private void logError(String errMsg) {
        Log.e(LOG_TAG, errMsg + " < XML location - line:" + mLocator.getLineNumber() + " - column:" + mLocator.getColumnNumber() + " >");
    }
}
