/*
 * Turns a provisioning XML response into entries on a shared ProvisioningData object by acting as
 * a SAX content handler. startElement sets boolean "parsing" flags when a section or list element
 * opens, and endElement clears them. Each leaf element, such as data, codec, rule, dns,
 * capability, elem or monitored_line, is then routed by whichever flags are currently set. Setting
 * names are resolved through a ProvisioningMap under a section prefix such as "CoreData/",
 * "Account/", "AppData/" or "LdapData/". preProcessSettingValue normalizes the attribute text
 * before it is deserialized into a typed setting value. Accounts, GUI views and intercom code maps
 * are built up across several callbacks and committed to ProvisioningData only when their closing
 * tag arrives.
 */
package com.lanvino.common.controller.provisioning.ccs;

import static com.lanvino.common.controller.settings.branding.Variant.EVariantType.eBoolean;
import static com.lanvino.common.controller.settings.branding.Variant.EVariantType.eInt;
import static com.lanvino.common.controller.settings.branding.Variant.EVariantType.eString;

import android.text.TextUtils;

import com.lanvino.common.controller.provisioning.ProvisioningData;
import com.lanvino.common.controller.provisioning.ProvisioningData.AccountData;
import com.lanvino.common.controller.provisioning.ProvisioningData.AccountData.CustomSipHeader;
import com.lanvino.common.controller.provisioning.ProvisioningData.AccountData.DnsServer;
import com.lanvino.common.controller.provisioning.ProvisioningData.Codec;
import com.lanvino.common.controller.provisioning.ProvisioningData.Data;
import com.lanvino.common.controller.provisioning.ProvisioningData.GuiView;
import com.lanvino.common.controller.provisioning.ProvisioningMap;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EAutoAcceptRequestType;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.controller.settings.branding.EIpVersionType;
import com.lanvino.common.controller.settings.branding.ELdapSearchScope;
import com.lanvino.common.controller.settings.branding.EPrackMode;
import com.lanvino.common.controller.settings.branding.ERingbackToneType;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.branding.ESslTransportType;
import com.lanvino.common.controller.settings.branding.ETscfSocketTransportType;
import com.lanvino.common.controller.settings.branding.ETsmTransportType;
import com.lanvino.common.controller.settings.branding.EVideoQualityLevel;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingEncryptedString;
import com.lanvino.common.controller.settings.core.types.SettingType.EBaseType;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The handler is stateful: flags, counters and current-item fields carry over from one callback to
 * the next. Only the matching end tags reset them, since there is no startDocument override, so
 * events must arrive in document order for routing to work.
 */
public class ProvisioningCcsXmlHandler extends DefaultHandler {

	private final static String LOG_TAG = "ProvXmlHand";

	public static int START_CODEC_PRIORITY = 300;

	private ProvisioningData mProvisioningData = null;
	/**
	 * Account being filled between an account start tag and its end tag. Rules, DNS servers,
	 * certificate keys, SIP headers and account data are added to it. Elements that use it
	 * directly (rule, dns, cert_public_key, sip_header, capability) therefore expect to sit inside
	 * an account.
	 */
	public AccountData mCurrentAccount = null;
	/**
	 * GUI view opened by the last gui_view start tag. elem children add to it, and it is appended
	 * to the view list at the gui_view end tag.
	 */
	public GuiView mCurrentGuiView = null;
	/**
	 * One-based counter for rule names. It is reset to 0 at both the start and end of each
	 * rule_list, so the first rule of every list is named Rule1.
	 */
	public int mCurrentRule = 0;

	/**
	 * Supplied by the parser through setDocumentLocator. logError reads its current line and
	 * column, so errors point at the element being parsed.
	 */
	private Locator mLocator;

	/**
	 * Each mParsing flag is true only while its matching element is open. The data and codec
	 * branches of startElement test these flags in a fixed order to decide where a value goes.
	 */
	private boolean mParsingLoginResponse  = false;
	private boolean mParsingCoreData       = false;
	private boolean mParsingWifiCodecs     = false;
	private boolean mParsingCellCodecs     = false;
	private boolean mParsingWifiVideoCodecs	= false;
	private boolean mParsingCellVideoCodecs	= false;
	private boolean mParsingAccount        = false;
	private boolean mParsingExtList        = false;
	private boolean mParsingExt            = false;
	/**
	 * Set by account_list or bria_x_account_list and read when each account starts, to fill the
	 * account's hardwired setting. Before either list is seen it is null, which counts as not
	 * BriaX.
	 */
	private EAccListType mAccListType;
	/**
	 * Reset to 1 at every cert_public_key_list start and end. A list without type="accepted", and
	 * any key outside a list, therefore lands in the required set.
	 */
	private int mCertListType              = 1; // 1 - required, 2 - accepted
	private boolean mParsingAppData        = false;
	private boolean mParsingGuiBehaviours  = false;
	private boolean mParsingGuiData        = false;
	private boolean mParsingGuiView        = false;
	private boolean mParsingLdapData       = false;
	private boolean mParsingLdapMap        = false;
	private boolean mParsingDns            = false;
	private boolean mParsingCapabilitiesList = false;
	private boolean mParsingIntercom        = false;
	private boolean mParsingIntercom1to1    = false;
	/**
	 * Accumulates one-to-one intercom entries as "code:label" pairs joined by "|". For example
	 * "*501:Lobby|*502:Desk" is built from two items. It is cleared when its list opens and stored
	 * as a setting when the list closes.
	 */
	private String  mIntercom1to1           = "";
	private boolean mParsingIntercom1toN    = false;
	/**
	 * Group counterpart of mIntercom1to1, built the same way from items inside
	 * intercom_group_list.
	 */
	private String  mIntercom1toN           = "";
	/**
	 * Prefix taken from the serviceCode data element inside intercom. It is prepended to the index
	 * of "index##label" items, and while it is empty those one-to-one items are skipped.
	 */
	private String  mServiceCode            = "";
	private String  mGroupServiceCode       = "";
	/**
	 * This flag and mDirectIntercomSupported must both be true for the intercom end tag to skip
	 * writing an empty serviceCode entry.
	 */
	private boolean mIntercom1To1Supported  = false;
	private boolean mDirectIntercomSupported = false;
	private boolean mParsingBlf            = false;
	private boolean mParsingBlfLines       = false;
	private boolean mParsingSca            = false;
	private boolean mParsingScaLines       = false;

	/**
	 * Counts dns elements since the last dns_list start and supplies the number in each dnsServerN
	 * name. Only counts 1 to 4 are kept.
	 */
	private int mDnsCount                  = 0;

	private ISettingsCtrlActions mSettingsCtrl;
	private ProvisioningMap mProvMap;
	/**
	 * Name attribute of the open ext element. It prefixes keys as "<section>/<ext name>_<data
	 * name>" and rule names as "Account/<ext name>_RuleN". It is cleared at the ext end tag so
	 * later names carry no prefix.
	 */
	private String parentNameContainer = "";

	/**
	 * An ext element with this exact name and enabled="true" turns on the Broadworks flag in
	 * ProvisioningData.
	 */
	public static final String BROADWORKS = "broadworks";


    /**
     * provMap resolves element names to setting definitions, and provisioningData is the container
     * every callback writes into.
     */
    public ProvisioningCcsXmlHandler(ProvisioningMap provMap, ProvisioningData provisioningData, ISettingsCtrlActions settingsCtrl) 
    {
		mProvMap = provMap;
        mProvisioningData = provisioningData;
        mSettingsCtrl = settingsCtrl;
	}

    public ProvisioningData getProvisioningData() {
		return mProvisioningData;
	}

	/**
	 * Replaces the target container. Callbacks after this call write into the new object, while
	 * the handler's own flags and current items are kept.
	 */
	public void setProvisioningData(ProvisioningData proivsioningData) {
		this.mProvisioningData = proivsioningData;
	}

	@Override
    public void setDocumentLocator(Locator locator) {
		this.mLocator = locator;
    }

    /**
     * Dispatches on localName through one if/else chain, and the first matching branch wins. Most
     * names are compared ignoring case, but intercom_item and data must match exactly. List
     * elements only set flags or counters here; leaf elements read their attributes and store
     * values according to the flags.
     */
    @Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
        if(localName.equalsIgnoreCase("login_response"))
		{
			mParsingLoginResponse = true;
		}
		else if(localName.equalsIgnoreCase("core_data_list"))
		{
			mParsingCoreData = true;
		}
		else if(localName.equalsIgnoreCase("codec_list_wifi") || localName.equalsIgnoreCase("codec_list_audio_wifi"))
		{
			mParsingWifiCodecs = true;
		}
		else if(localName.equalsIgnoreCase("codec_list_cell") || localName.equalsIgnoreCase("codec_list_audio_cell"))
		{
			mParsingCellCodecs = true;
		}
		else if(localName.equalsIgnoreCase("codec_list_video_wifi"))
		{
			mParsingWifiVideoCodecs = true;
		}
		else if(localName.equalsIgnoreCase("codec_list_video_cell"))
		{
			mParsingCellVideoCodecs = true;
		}
		else if(localName.equalsIgnoreCase("codec_list_video"))
		{
			mParsingCellVideoCodecs = true;
			mParsingWifiVideoCodecs = true;
		}
		else if(localName.equalsIgnoreCase("intercom"))
		{
			mParsingIntercom = true;
		}
		
		else if(localName.equalsIgnoreCase("intercom_one_to_one_list"))
		{
			mParsingIntercom1to1 	= true;
			mIntercom1to1			= "";
		}
		
		else if(localName.equalsIgnoreCase("intercom_group_list"))
		{
			mParsingIntercom1toN	= true;
			mIntercom1toN			= "";
		}

		else if(localName.equalsIgnoreCase("account_list"))
		{
			mAccListType = EAccListType.Regular;
			// A missing attribute gives false, and text that Variant cannot read as a boolean is
			// caught and also gives false.
			String removeNonProvisioned = attributes.getValue("remove_non_provisioned");
			try {
				mProvisioningData.setRemoveNonProvisionedAccounts(removeNonProvisioned != null && new Variant(eBoolean, removeNonProvisioned).getBoolean());
			} catch (Exception e) {
				mProvisioningData.setRemoveNonProvisionedAccounts(false);
			}
		}
		else if(localName.equalsIgnoreCase("bria_x_account_list"))
		{
			mAccListType = EAccListType.BriaX;
		}
		else if(localName.equalsIgnoreCase("account"))
		{
			mParsingAccount = true;
			// A new AccountData is created for every account element. The type and hardwired
			// entries are added first, so they precede any data entries from the account's body.
			mCurrentAccount = mProvisioningData.new AccountData();

			resetAccountSettingsBeforeProcessing();

			{
				EAccountType accType = EAccountType.Sip; // default when "protocol" is missing or invalid
				String accTypeStr = attributes.getValue("protocol");
				if(accTypeStr != null)
				{
					try {
						// An unknown protocol name makes valueOfIgnoreCase throw; the error is
						// logged and accType keeps its SIP default.
						accType = EAccountType.valueOfIgnoreCase(accTypeStr);
					} catch(Exception e) {
						logError("Invalid account type \"" + accTypeStr + "\". Defaulting to SIP.");
					}
				}

				AbstractSettingValue settingVal = EAccountSetting.Type.getType().getInstance();
				settingVal.assign(accType);
				mCurrentAccount.data.add(mProvisioningData.new Data("Account/type", settingVal));

				// hardwired account settings
				settingVal = EAccountSetting.Hardwired.getType().getInstance();
				// True only for accounts inside bria_x_account_list. Accounts under account_list,
				// or under no list at all, get false.
				settingVal.assign(mAccListType == EAccListType.BriaX);
				mCurrentAccount.data.add(mProvisioningData.new Data("Account/hardwired", settingVal));							
			}
		}
		else if(localName.equalsIgnoreCase("rule_list"))
		{
			mCurrentRule = 0;
			
			// A rule_list outside any account still resets the counter but marks nothing.
			if(mCurrentAccount != null)
			{
				mCurrentAccount.rulesListExist = true;
			}
		}
		else if(localName.equalsIgnoreCase("cert_public_key_list"))
		{
			mCertListType = 1;
			String type = attributes.getValue("type");
			// Any other type value, or none, keeps the list in required mode.
			if(type != null && type.equalsIgnoreCase("accepted"))
				mCertListType = 2;
		}else if(localName.equalsIgnoreCase("ext_list"))
		{
			mParsingExtList = true;
		}
		else if(localName.equalsIgnoreCase("ext"))
		{
			mParsingExt = true;
			// The name is kept for the whole ext body, so nested data and rule elements can build
			// prefixed keys.
			parentNameContainer = attributes.getValue("name");
			// Both checks are case-sensitive: enabled="TRUE" or a differently cased name leaves
			// Broadworks off.
			if (BROADWORKS.equals(parentNameContainer) && "true".equals(attributes.getValue("enabled"))) {
				mProvisioningData.setBroadworksEnabled(true);
			}
		}
		else if(localName.equalsIgnoreCase("app_data_list"))
		{
			mParsingAppData = true;
		}
		else if(localName.equalsIgnoreCase("gui_behaviour_list"))
		{
			mParsingGuiBehaviours = true;
		}
		else if(localName.equalsIgnoreCase("gui_data_list"))
		{
			mParsingGuiData = true;
		}
		else if(localName.equalsIgnoreCase("ldap_data_list"))
		{
			mParsingLdapData = true;
		}
		else if(localName.equalsIgnoreCase("ldap_map_list"))
		{
			mParsingLdapMap = true;
		}
		else if(localName.equalsIgnoreCase("capability_list"))
		{
			mParsingCapabilitiesList = true;
		}
		else if(localName.equalsIgnoreCase("gui_view"))
		{
			mParsingGuiView = true;
			String name = attributes.getValue("name");
			String hidden = attributes.getValue("hide");

			String mapName;
			// Prefix checks run from the longest name down, because "GuiViewAccount" is a prefix
			// of the other two. For example "GuiViewAccountAdvanced2" maps to
			// "GuiViewAccountAdvanced" and "GuiViewAccount1" maps to "GuiViewAccount".
			if(name.startsWith("GuiViewAccountFeatures"))
				mapName = "GuiViewAccountFeatures";
			else if(name.startsWith("GuiViewAccountAdvanced"))
				mapName = "GuiViewAccountAdvanced";
			else if(name.startsWith("GuiViewAccount"))
				mapName = "GuiViewAccount";
			else
				mapName = name;

			// A view already known by this exact name is reused, so elements from a repeated
			// gui_view accumulate on one object. A missing hide attribute is stored as null rather
			// than false.
			GuiView guiView = mProvisioningData.getGuiView(name);
			if(guiView == null)
			{
				guiView = mProvisioningData.new GuiView(name, mapName,
					hidden == null ? null : new Variant(eBoolean, hidden).getBoolean());
			}

			mCurrentGuiView = guiView;
		}
		else if(localName.equalsIgnoreCase("status"))
		{
			//Attributes are : success bool - true false 
			//               : error_text string - optional string value (giving details in case of failure)
			
			String success = attributes.getValue("success");
			Log.d(LOG_TAG, "success " + success);
			// The login response fields are written straight onto the object from
			// getLoginResponse. error_text is only copied when present.
			mProvisioningData.getLoginResponse().success = new Variant(eBoolean, success).getBoolean();

			String error_text = attributes.getValue("error_text");
			Log.d(LOG_TAG, "error_text " + error_text);
			if(error_text != null)
				mProvisioningData.getLoginResponse().errorText = new Variant(eString, error_text).getString();
		}
		
		else if (localName.equals("intercom_item"))
		{
			// Two formats are accepted. A value of "index##label" uses the service code prefixes
			// collected from data elements. Without a value attribute, the service_code and label
			// attributes are used directly, for example service_code "*51" and label "Desk" give
			// "*51:Desk". A value without "##" adds nothing.
			String value = attributes.getValue("value");
			if (value != null) {
				int idx = value.indexOf("##");
				if (idx > -1) {
					String index = value.substring(0, idx);
					// A value that begins with "##" has an empty index. Inside the one-to-one list
					// this marks direct intercom as supported and adds no entry.
					if (index.equals("")) {
						if (mParsingIntercom1to1) {
							mDirectIntercomSupported = true;
						}
					} else {
						String intercomCodeLabel = value.substring(idx+2);
						// With serviceCode "*50", the value "3##Lobby" becomes "*503:Lobby", and
						// later items are appended after a "|". Items that appear before the
						// serviceCode data element find an empty prefix and are dropped, so
						// document order matters.
						if (mParsingIntercom1to1 && !mServiceCode.equals(""))
						{
	
							if (mIntercom1to1.equals("")) 
							{
								mIntercom1to1 = mServiceCode + index + ":" + intercomCodeLabel;
							} else 
							{
								mIntercom1to1 = mIntercom1to1 + "|" + mServiceCode + index + ":" + intercomCodeLabel;
							}
							
						} else if (mParsingIntercom1toN && !mGroupServiceCode.equals("")) {
							if (mIntercom1toN.equals("")) 
							{
								mIntercom1toN = mGroupServiceCode + index + ":" + intercomCodeLabel;
	
							} else 
							{
								mIntercom1toN = mIntercom1toN + "|" + mGroupServiceCode + index + ":" + intercomCodeLabel;
							}						
						}
					}
				}
			}else {
				String intercomCodeServiceCode = attributes.getValue("service_code");
				String intercomCodeLabel = attributes.getValue("label");
				if (intercomCodeServiceCode != null && !intercomCodeServiceCode.equals(""))
				{ 
					if (mParsingIntercom1to1) 
					{
	
						if (mIntercom1to1.equals("")) 
						{
							mIntercom1to1 = intercomCodeServiceCode + ":" + intercomCodeLabel;
						} else 
						{
							mIntercom1to1 = mIntercom1to1 + "|" + intercomCodeServiceCode + ":" + intercomCodeLabel;
						}
						
					} else if (mParsingIntercom1toN) {
						if (mIntercom1toN.equals("")) 
						{
							mIntercom1toN = intercomCodeServiceCode + ":" + intercomCodeLabel;
	
						} else 
						{
							mIntercom1toN = mIntercom1toN + "|" + intercomCodeServiceCode + ":" + intercomCodeLabel;
						}						
					}
				}
			}
		}
		else if(localName.equals("data"))
		{
			String name = attributes.getValue("name");
			String value = attributes.getValue("value");
			// Three names are also copied into fields for the intercom_item and end-tag logic.
			// Every name is still looked up as its own "CoreData/Intercom/" setting.
			if(mParsingIntercom)
			{
				//Core Data
				//Parsing Intercom serviceCodeMap

				if (name.equalsIgnoreCase("serviceCode")) 
				{
					mServiceCode = value;
				} else if (name.equalsIgnoreCase("groupServiceCode")) 
				{
					mGroupServiceCode = value;
				} else if (name.equalsIgnoreCase("oneToOneIntercomAvailable") && value.equalsIgnoreCase("true")) 
				{
					mIntercom1To1Supported = true;
				}		

				ESetting setting = mProvMap.getSetting("CoreData/Intercom/" + name);
				if(setting != null)
				{
					try {
						AbstractSettingValue settingVal = setting.getType().getInstance();
						value = preProcessSettingValue(setting, value);
						// An encrypted string takes the text through assign, and every other type
						// parses it through deserialize. Any exception in lookup, preprocessing or
						// parsing is caught and logged, so a bad value drops only that one
						// setting.
						if (settingVal instanceof SettingEncryptedString)
							settingVal.assign(value);
						else
							settingVal.deserialize(value);
						mProvisioningData.getCoreData().data.add(mProvisioningData.new Data("CoreData/Intercom/" + name, settingVal));
					} catch (Exception e) {
						logError("Invalid value (Intercom) \"" + value + "\" for setting \"" + setting.getName() + "\".");
					}
				}			
			}
			else if (mParsingBlf)
			{
				ESetting setting = mProvMap.getSetting("CoreData/BLF/" + name);
				if(setting != null)
				{
					try {
						AbstractSettingValue settingVal = setting.getType().getInstance();
						value = preProcessSettingValue(setting, value);
						if (settingVal instanceof SettingEncryptedString)
							settingVal.assign(value);
						else
							settingVal.deserialize(value);
						mProvisioningData.getCoreData().data.add(mProvisioningData.new Data("CoreData/BLF/" + name, settingVal));
					} catch (Exception e) {
						logError("Invalid value (BLF) \"" + value + "\" for setting \"" + setting.getName() + "\".");
					}
				}			
			}
			else if (mParsingSca)
			{
				ESetting setting = mProvMap.getSetting("CoreData/SCA/" + name);
				if(setting != null)
				{
					try {
						AbstractSettingValue settingVal = setting.getType().getInstance();
						value = preProcessSettingValue(setting, value);
						if (settingVal instanceof SettingEncryptedString)
							settingVal.assign(value);
						else
							settingVal.deserialize(value);
						mProvisioningData.getCoreData().data.add(mProvisioningData.new Data("CoreData/SCA/" + name, settingVal));
					} catch (Exception e) {
						logError("Invalid value (SCA) \"" + value + "\" for setting \"" + setting.getName() + "\".");
					}
				}			
			}
			else if(mParsingLoginResponse)
            {

				// Only these seven names are read, each into its own login response field; other
				// names inside login_response are ignored.
				if(name.equalsIgnoreCase("licensekey")) {
					mProvisioningData.getLoginResponse().licenseKey = new Variant(eString, value).getString();
				} else if(name.equalsIgnoreCase("maximumSubscribers")) {
					mProvisioningData.getLoginResponse().maximumSubscribers = new Variant(eInt, value).getInt();
				} else if(name.equalsIgnoreCase("refreshTimeValue")) {
					mProvisioningData.getLoginResponse().refreshTimeValue = new Variant(eString, value).getString();
				} else if(name.equalsIgnoreCase("refreshURL")) {
					mProvisioningData.getLoginResponse().refreshUrl = new Variant(eString, value).getString();
				} else if(name.equalsIgnoreCase("logoutOnRefreshFailure")) {
					mProvisioningData.getLoginResponse().logoutOnRefreshFailure = new Variant(eBoolean, value).getBoolean();
				} else if(name.equalsIgnoreCase("loginExpirationGracePeriod")) {
					mProvisioningData.getLoginResponse().loginExpirationGracePeriod = new Variant(eString, value).getString();
				} else if(name.equalsIgnoreCase("userProfile")) {
					mProvisioningData.getLoginResponse().userProfile = new Variant(eString, value).getString();
				}	
			}
			else if(mParsingCoreData && !mParsingAccount && !mParsingLdapData)
			{
				ESetting setting = mProvMap.getSetting("CoreData/" + name);
				if(setting != null)
				{
					try {
						AbstractSettingValue settingVal = setting.getType().getInstance();
						value = preProcessSettingValue(setting, value);
						if (settingVal instanceof SettingEncryptedString)
							settingVal.assign(value);
						else
							settingVal.deserialize(value);
						mProvisioningData.getCoreData().data.add(mProvisioningData.new Data("CoreData/" + name, settingVal));
					} catch (Exception e) {
						logError("Invalid value \"" + value + "\" for setting \"" + setting.getName() + "\".");
					}
				}
			}
			else if(mParsingAccount && !mParsingExtList)
			{
				// The map can return either a general ESetting or an EAccountSetting for an
				// "Account/" key. Each kind uses its own preProcessSettingValue overload, and a
				// name missing from the map is ignored.
				Object setting = mProvMap.get("Account/" + name);
				if(setting != null)
				{
					try {
						AbstractSettingValue settingVal = null;
						if(setting instanceof ESetting)
						{
							settingVal = ((ESetting)setting).getType().getInstance();
							value = preProcessSettingValue((ESetting)setting, value);
						} 
						else if (setting instanceof EAccountSetting) 
						{
							settingVal = ((EAccountSetting)setting).getType().getInstance();
							value = preProcessSettingValue((EAccountSetting)setting, value);
						}

						if (settingVal instanceof SettingEncryptedString)
							settingVal.assign(value);
						else
							settingVal.deserialize(value);
						mCurrentAccount.data.add(mProvisioningData.new Data("Account/" + name, settingVal));
					} catch (Exception e) {
						if(setting instanceof ESetting)
							logError("Invalid value \"" + value + "\" for setting \"" + ((ESetting)setting).getName() + "\".");
						else if(setting instanceof EAccountSetting)
							logError("Invalid value \"" + value + "\" for account setting \"" + ((EAccountSetting)setting).getName() + "\".");
					}
				}
			} 
			else if (mParsingAccount && mParsingExt)
			{
				// For example, ext "broadworks" with data name "user" gives the key
				// "Account/broadworks_user". Only names registered as account settings are stored.
				String provMapKey = "Account/" + parentNameContainer + "_" + name;
				EAccountSetting accSetting = mProvMap.getAccSetting(provMapKey);
				if(accSetting != null)
				{
					// A non-empty mobile DN marks the account as having one provisioned. An empty
					// mobile DN is not stored at all, while empty values for other settings still
					// go through parsing.
					if (accSetting == EAccountSetting.GenbandMobileDn && !TextUtils.isEmpty(value)) {
						mCurrentAccount.mobileDnProvisioned = true;
					}
					boolean setValue = !(accSetting == EAccountSetting.GenbandMobileDn && TextUtils.isEmpty(value));
					if (setValue) {
						try {
							AbstractSettingValue settingVal = accSetting.getType().getInstance();
							value = preProcessSettingValue(accSetting, value);
							settingVal.deserialize(value);
							mCurrentAccount.data.add(mProvisioningData.new Data(provMapKey, settingVal));
						} catch (Exception e) {
							logError("Invalid value \"" + value + "\" for account setting \"" + accSetting.getName() + "\".");
						}
					}
				}
			}
			else if(mParsingLdapData)
			{
				// Inside ldap_map_list a data element's value attribute names the setting and its
				// filter attribute supplies the content. Elsewhere, name and value are used as in
				// other sections.
				if(mParsingLdapMap)
				{
					ESetting setting = mProvMap.getSetting("LdapData/" + value);
					if(setting != null)
					{
						try {
							String filter = attributes.getValue("filter");
							AbstractSettingValue settingVal = setting.getType().getInstance();
							settingVal.deserialize(filter);
							mProvisioningData.getLdapData().add(mProvisioningData.new Data("LdapData/" + value, settingVal));
						} catch (Exception e) {
							logError("Invalid value \"" + value + "\" for setting \"" + setting.getName() + "\".");
						}
					}
				}
				else
				{
					ESetting setting = mProvMap.getSetting("LdapData/" + name);
					if(setting != null)
					{
						try {
							AbstractSettingValue settingVal = setting.getType().getInstance();
							value = preProcessSettingValue(setting, value);
							if (settingVal instanceof SettingEncryptedString)
								settingVal.assign(value);
							else
								settingVal.deserialize(value);
							mProvisioningData.getLdapData().add(mProvisioningData.new Data("LdapData/" + name, settingVal));
						} catch (Exception e) {
							logError("Invalid value \"" + value + "\" for setting \"" + setting.getName() + "\".");
						}
					}
				}
			}
			else if(mParsingAppData && !mParsingExtList)
			{
				String provMapKey = "AppData/" + name;
				ESetting setting = mProvMap.getSetting(provMapKey);
				if(setting != null)
				{
					try {
						// App data is keyed by map key. An existing value object for the key is
						// reused and re-parsed, and the put replaces the entry, so the last
						// occurrence of a name wins.
						Data data = (Data) mProvisioningData.getAppData().get(provMapKey);
						AbstractSettingValue settingVal = data != null  ?  data.value  :  null;

						if(settingVal == null)
						{
							settingVal = setting.getType().getInstance();
						}

						// ESetting values here are parsed from the raw text without
						// preProcessSettingValue, unlike the core data and account branches. Text
						// must already be in the form deserialize expects.
						if (settingVal instanceof SettingEncryptedString)
							settingVal.assign(value);
						else
							settingVal.deserialize(value);

						mProvisioningData.getAppData().put(provMapKey, mProvisioningData.new Data(provMapKey, settingVal));
					} catch (Exception e) {
						logError("Invalid value \"" + value + "\" for setting \"" + setting.getName() + "\".");
					}
				}
				else
				{
					// Names that are not general settings get a second chance as account settings
					// stored under the same "AppData/" key.
					EAccountSetting accSetting = mProvMap.getAccSetting(provMapKey);
					if(accSetting != null)
					{
						try {
							AbstractSettingValue settingVal = accSetting.getType().getInstance();
							value = preProcessSettingValue(accSetting, value);
							settingVal.deserialize(value);
							mProvisioningData.getAppData().put(provMapKey, mProvisioningData.new Data(provMapKey, settingVal));
						} catch (Exception e) {
							logError("Invalid value \"" + value + "\" for account setting \"" + accSetting.getName() + "\".");
						}
					}
				}
			}
			else if(mParsingGuiData)
			{
				ESetting setting = mProvMap.getSetting("GuiData/" + name);
				if(setting != null)
				{
					try {
						AbstractSettingValue settingVal = setting.getType().getInstance();
						// GUI data values are also parsed from raw text with no preprocessing
						// step.
						if (settingVal instanceof SettingEncryptedString)
							settingVal.assign(value);
						else
							settingVal.deserialize(value);

						mProvisioningData.getGuiData().add(mProvisioningData.new Data("GuiData/" + name, settingVal));
					} catch (Exception e) {
						logError("Invalid value \"" + value + "\" for setting \"" + setting.getName() + "\".");
					}
				}
			}
			else if(mParsingExtList && mParsingExt)
			{
				// An ext list outside any account stores its values as "AppData/<ext name>_<data
				// name>". These entries replace any earlier one with the same key.
				String provMapKey = "AppData/" + parentNameContainer + "_" + name;
				ESetting setting = mProvMap.getSetting(provMapKey);
				if(setting != null)
				{
					try {
						AbstractSettingValue settingVal = setting.getType().getInstance();
						if (settingVal instanceof SettingEncryptedString)
							settingVal.assign(value);
						else
							settingVal.deserialize(value);

						mProvisioningData.getAppData().put(provMapKey, mProvisioningData.new Data(provMapKey, settingVal));
						
						Log.d(LOG_TAG, "Parsing EXT: " + name + " = " + value);
					} catch (Exception e) {
						logError("Invalid value \"" + value + "\" for setting \"" + setting.getName() + "\".");
					}
				}
				else
				{
					EAccountSetting accSetting = mProvMap.getAccSetting(provMapKey);
					if(accSetting != null)
					{
						try {
							AbstractSettingValue settingVal = accSetting.getType().getInstance();
							value = preProcessSettingValue(accSetting, value);
							settingVal.deserialize(value);
							mProvisioningData.getAppData().put(provMapKey, mProvisioningData.new Data(provMapKey, settingVal));
						} catch (Exception e) {
							logError("Invalid value \"" + value + "\" for account setting \"" + accSetting.getName() + "\".");
						}
					}
				}
			}
		}

        else if(localName.equalsIgnoreCase("codec"))
		{
			String name = attributes.getValue("name");
			
			String enabled = attributes.getValue("enabled");
			String priority = attributes.getValue("prio");

			// "pt" (payload type) attribute
			String plType = attributes.getValue("pt");
			Integer plTypeInt = null;

			int priorityInt = 0;
			boolean enabledBool = false;
		
			try {
				// A missing or unreadable enabled attribute is logged and the codec is kept as
				// disabled.
				enabledBool = new Variant(eBoolean, enabled).getBoolean();
			} catch (Exception e) {
				logError("Invalid enabled attribute value for codec: " + name);
			}

			// prio is handled like pt except that a missing or bad value falls back to 0 instead
			// of null.
			if(plType != null) // PT is optional; plTypeInt stays null when missing or invalid
			{
				try {
					plTypeInt = new Variant(eInt, plType).getInt();
				} catch (Exception e) {
					Log.w(LOG_TAG, "Invalid (or not provided) pt attribute value for codec: " + name);
				}
			}

			try {
				priorityInt = new Variant(eInt, priority).getInt();
			} catch (Exception e) {
				Log.w(LOG_TAG, "Invalid (or not provided) prio attribute value for codec: " + name);
			}
			// Audio lists append every codec element they contain, so the same name can appear
			// twice in the codec list.
			if(mParsingWifiCodecs)
			{
				mProvisioningData.getCoreData().codecs.add(mProvisioningData.new Codec("CoreData/CodecWifi/" + name, enabledBool, priorityInt, plTypeInt));
			}
			else if(mParsingCellCodecs)
			{
				mProvisioningData.getCoreData().codecs.add(mProvisioningData.new Codec("CoreData/CodecCell/" + name, enabledBool, priorityInt, plTypeInt));
			}
			else if(mParsingWifiVideoCodecs || mParsingCellVideoCodecs)
			{				
				Codec alreadyProvisionedVideoCodec = null;
				// A video codec is merged with the first existing codec whose full name ends with
				// its name. If the same codec appears in both video lists, only one entry is kept,
				// and it is enabled if either occurrence was. For example, "H264" disabled in the
				// Wi-Fi list and enabled in the cell list leaves one "CoreData/CodecWifi/H264"
				// entry that is enabled.
				for (Codec codec : mProvisioningData.getCoreData().codecs) {
					if(codec.name.endsWith(name)) {
						alreadyProvisionedVideoCodec = codec;
						break;
					}
				}				
				if(alreadyProvisionedVideoCodec != null) {
					alreadyProvisionedVideoCodec.enabled = alreadyProvisionedVideoCodec.enabled || enabledBool;
					return;
				}
				if(mParsingWifiVideoCodecs) {
					mProvisioningData.getCoreData().codecs.add(mProvisioningData.new Codec("CoreData/CodecWifi/" + name, enabledBool, priorityInt, plTypeInt));					
				} else if(mParsingCellVideoCodecs) {
					mProvisioningData.getCoreData().codecs.add(mProvisioningData.new Codec("CoreData/CodecCell/" + name, enabledBool, priorityInt, plTypeInt));					
				}
			}
		}
        else if(localName.equalsIgnoreCase("rule"))
		{
			// Rule names are numbered per list, for example "Account/Rule3", or
			// "Account/broadworks_Rule3" inside an ext. The rule is added to the open account.
			mCurrentRule++;
			String name;
			if(!mParsingExt)
				name = "Account/Rule" + mCurrentRule;
			else
				name = "Account/" + parentNameContainer + "_" + "Rule" + mCurrentRule;
			String dispName = attributes.getValue("name");
			String match = attributes.getValue("match");
			// Missing match, remove and add attributes become empty strings; the display name is
			// passed as given and may be null.
			if(match == null)
				match = "";
			
			String remove = attributes.getValue("remove");
			if(remove == null)
				remove = "";
			
			String add = attributes.getValue("add");
			if(add == null)
				add = "";
			
			String numberToTest = attributes.getValue("numberToTest");
			if(numberToTest == null)
				numberToTest = "";
			
			AccountData.Rule newRule = mCurrentAccount.new Rule(name, dispName, match, remove, add);
			mCurrentAccount.rules.add(newRule);
		}
		else if(localName.equalsIgnoreCase("cert_public_key"))
		{
			String value = attributes.getValue("value");
			// Missing or empty keys are skipped, and mCertListType decides which of the account's
			// two sets receives the key.
			if(!TextUtils.isEmpty(value) && mCertListType == 1) {
				mCurrentAccount.certPublicKeysRequired.add(value);
			} else if(!TextUtils.isEmpty(value) && mCertListType == 2) {
				mCurrentAccount.certPublicKeysAccepted.add(value);
			}
		}
		else if (localName.equalsIgnoreCase("sip_header")) {
			// All five attributes are passed through unchanged, so any that are absent reach the
			// header object as null.
			final String headers = attributes.getValue("headers");
			final String action = attributes.getValue("action");
			final String methods = attributes.getValue("methods");
			final String name = attributes.getValue("name");
			final String value = attributes.getValue("value");

			CustomSipHeader customSipHeader = mCurrentAccount.new CustomSipHeader(headers, action, methods, name, value);
			mCurrentAccount.customSipHeaderList.add(customSipHeader);
		}
		else if(localName.equalsIgnoreCase("capability"))
		{
			if(mParsingCapabilitiesList)
		    {
		    	String name = attributes.getValue("name");
		    	String value = attributes.getValue("value");

	            // Every capability element adds to one shared "Account/capabilities" entry on the
	            // open account, held as a list of [name, value] pairs.
	            String provMapKey = "Account/capabilities";
	            EAccountSetting setting = mProvMap.getAccSetting(provMapKey);
	            if(setting != null)
	            {
	                try {
	                	Data data = mCurrentAccount.getData(provMapKey);
                        // An existing entry is reused, so each capability appends to the list
                        // built so far. When there is no entry yet, a fresh value is created and
                        // added once at the end.
                        AbstractSettingValue settingVal = data != null  ?  data.value  :  setting.getType().getInstance();
	                    if(setting == EAccountSetting.CapabilityList)
	                    {
							@SuppressWarnings("unchecked")
							List<String[]> list = (List<String[]>)settingVal.convert(null, List.class, String[].class, null);
	                        if(list == null)
	                            list = new ArrayList<String[]>();

	                        list.add(new String[] {name, value});

	                        settingVal.assign(list);
	                    }

	                    if(data != null)
	                        data.value = settingVal;
	                    else
	                        mCurrentAccount.data.add(mProvisioningData.new Data(provMapKey, settingVal));

	                } catch (Exception e) {
	                	logError("Error parsing capability - name: " + name + " value: " + value);
	                }
	            }
		    }
		}
		else if(localName.equalsIgnoreCase("gui_behaviour"))
		{
			if(mParsingGuiBehaviours)
		    {
		    	String name = attributes.getValue("name");
		    	String value = attributes.getValue("value");
		    	// Behaviours are parsed from raw text, like GUI data, and appended even if the
		    	// same name appeared before.
		    	ESetting setting = mProvMap.getSetting("GuiBehaviour/" + name);
	            if(setting != null)
	            {
	                try {
                        AbstractSettingValue settingVal = setting.getType().getInstance();
                        if (settingVal instanceof SettingEncryptedString)
                            settingVal.assign(value);
                        else
                            settingVal.deserialize(value);
	                    mProvisioningData.getGuiBehaviours().add(mProvisioningData.new Data("GuiBehaviour/" + name, settingVal));
	                } catch (Exception e) {
	                	logError("Invalid value \"" + value + "\" for setting \"" + setting.getName() + "\".");
	                }
	            }
		    }
		}
		else if(localName.equalsIgnoreCase("elem"))
		{
			if(mParsingGuiView)
		    {
		    	String name = attributes.getValue("name");
		    	String hidden = attributes.getValue("hide");
                String readonly = attributes.getValue("ro");
		    	// Element names are nested under the view's map name, for example
		    	// "GuiViewAccount/username". hide and ro stay null when absent and are logged when
		    	// Variant rejects them.
		    	String mapName = mCurrentGuiView.mapName + "/" + name;

                try {
	                if(mCurrentGuiView != null)
                	{
                		mCurrentGuiView.elements.add(mProvisioningData.new GuiElement(mapName,
                                hidden == null ? null : new Variant(eBoolean, hidden).getBoolean(),
                                readonly == null ? null : new Variant(eBoolean, readonly).getBoolean()));
                	}
                }
                catch(Exception e)
                {
                	logError("Invalid value for \"hide\" or \"ro\" attribute for gui view element \"" + mapName + "\".");
                }
		    }
		}
		else if(localName.equalsIgnoreCase("ext"))
		{
		}
		else if(localName.equalsIgnoreCase("ldap_map"))
		{
			if(mParsingLdapMap)
			{
				String value = attributes.getValue("value");
				String name = attributes.getValue("name");
		    	// The name is looked up twice. The filter attribute is stored as "LdapData/<name>"
		    	// and the value attribute as "LdapMapData/<name>", and both entries go into the
		    	// LDAP data list.
		    	ESetting setting = mProvMap.getSetting("LdapData/" + name);
		    	ESetting settingMap = mProvMap.getSetting("LdapMapData/" + name);
		    	
		    	if(setting != null)
				{
					try {
						// filter goes to LdapData
						String filter = attributes.getValue("filter");
						AbstractSettingValue settingVal = setting.getType().getInstance();
						settingVal.deserialize(filter);
						mProvisioningData.getLdapData().add(mProvisioningData.new Data("LdapData/" + name, settingVal));
						
						// mapped value goes to LdapMapData
						AbstractSettingValue settingVal2 = settingMap.getType().getInstance();
						settingVal2.deserialize(value);
						mProvisioningData.getLdapData().add(mProvisioningData.new Data("LdapMapData/" + name, settingVal2));
					} catch (Exception e) {
						logError("Invalid value \"" + name + "\" for setting \"" + setting.getName() + "\".");
					}
				}
			}
		}
		else if(localName.equalsIgnoreCase("dns_list"))
		{
			// The counter restarts for each list, so server numbering begins again at dnsServer1.
			mParsingDns = true;
			mDnsCount = 0;
			
			if(mCurrentAccount != null)
			{
				mCurrentAccount.dnsListExist = true;
			}
		}
		else if(localName.equalsIgnoreCase("dns"))
		{
			// The counter grows for every dns element, but only the first four inside an open
			// dns_list are stored. A fifth or later element is numbered and then dropped.
			mDnsCount++;
			String name = "Account/" + "dnsServer" + mDnsCount;
			String value = attributes.getValue("value");
			
			DnsServer newDns = mCurrentAccount.new DnsServer(name, value);
			if(mParsingDns && mDnsCount < 5)
			{
				mCurrentAccount.dnsServers.add(newDns);	
			}
		}
		else if(localName.equalsIgnoreCase("busy_lamp_field"))
		{
			mParsingBlf = true;
		}
		else if(localName.equalsIgnoreCase("shared_call_appearance"))
		{
			mParsingSca = true;
		}
		else if(localName.equalsIgnoreCase("remote_line_list"))
		{
			// When both sections are open, BLF wins and the line list is treated as BLF.
			if(mParsingBlf)
			{
				mParsingBlfLines = true;
			}
			else if(mParsingSca)
			{
				mParsingScaLines = true;
			}
		}
		else if(localName.equalsIgnoreCase("monitored_line"))
		{
			// Each monitored line value is appended as given, to whichever remote line list is
			// open.
			String value = attributes.getValue("value");
			if(mParsingBlfLines)
			{
				mProvisioningData.getCoreData().blfLines.add(value);
			} 
			else if(mParsingScaLines)
			{
				mProvisioningData.getCoreData().scaLines.add(value);				
			}
		}
    }

    /**
     * Clears both certificate key sets of the current account. It runs right after the new
     * AccountData is created, so each account starts with empty sets.
     */
    private void resetAccountSettingsBeforeProcessing() {
        if (mCurrentAccount != null) {
            mCurrentAccount.certPublicKeysRequired.clear();
            mCurrentAccount.certPublicKeysAccepted.clear();
        }
    }

	/**
	 * Mirrors startElement: each closing tag clears its flag. A few tags also commit work built
	 * during the element: intercom code maps, the finished account and the finished GUI view.
	 */
	@Override
    public void endElement(String uri, String localName, String qName)
			throws SAXException 
	{
		if(localName.equalsIgnoreCase("login_response"))
		{
			mParsingLoginResponse = false;
		}
		else if(localName.equalsIgnoreCase("core_data_list"))
		{
			mParsingCoreData = false;
		}
		else if(localName.equalsIgnoreCase("codec_list_wifi") || localName.equalsIgnoreCase("codec_list_audio_wifi"))
		{
			mParsingWifiCodecs = false;
		}
		else if(localName.equalsIgnoreCase("codec_list_cell") || localName.equalsIgnoreCase("codec_list_audio_cell"))
		{
			mParsingCellCodecs = false;
		}

		else if(localName.equalsIgnoreCase("codec_list_video_wifi"))
		{
			mParsingWifiVideoCodecs = false;
		}

		else if(localName.equalsIgnoreCase("codec_list_video_cell"))
		{
			mParsingCellVideoCodecs = false;
		}

		else if(localName.equalsIgnoreCase("codec_list_video"))
		{
			mParsingCellVideoCodecs = false;
			mParsingWifiVideoCodecs = false;
		}
		else if(localName.equalsIgnoreCase("intercom"))
		{
			mParsingIntercom = false;
			// Unless both direct and one-to-one intercom were reported as supported, an extra
			// serviceCode entry with an empty value is added after any from data elements.
			if (!mDirectIntercomSupported || !mIntercom1To1Supported) {
				String provMapKey = "CoreData/Intercom/" +"serviceCode";
				ESetting setting = mProvMap.getSetting(provMapKey);
				String value = "";
				
				if(setting != null)
				{
					try {
						AbstractSettingValue settingVal = setting.getType().getInstance();
						value = preProcessSettingValue(setting, value);
						if (settingVal instanceof SettingEncryptedString)
							settingVal.assign(value);
						else
							settingVal.deserialize(value);
						mProvisioningData.getCoreData().data.add(mProvisioningData.new Data(provMapKey, settingVal));
					} catch (Exception e) {
						logError("Invalid value (Intercom) \"" + value + "\" for setting \"" + setting.getName() + "\".");
					}
				}							
			}
		}
		
		else if(localName.equalsIgnoreCase("intercom_one_to_one_list"))
		{
			mParsingIntercom1to1 = false;
			// The accumulated map is stored even when no item contributed, in which case the
			// setting receives an empty value.
			mIntercom1to1 = mIntercom1to1.trim();

			//Core Data
			String provMapKey = "CoreData/Intercom/" +"intercomIntercomIndexMap";
			ESetting setting = mProvMap.getSetting(provMapKey);
			String value = mIntercom1to1;
			
			if(setting != null)
			{
				try {
					AbstractSettingValue settingVal = setting.getType().getInstance();
					value = preProcessSettingValue(setting, value);
					if (settingVal instanceof SettingEncryptedString)
						settingVal.assign(value);
					else
						settingVal.deserialize(value);
					mProvisioningData.getCoreData().data.add(mProvisioningData.new Data(provMapKey, settingVal));
				} catch (Exception e) {
					logError("Invalid value (Intercom) \"" + value + "\" for setting \"" + setting.getName() + "\".");
				}
			}			
		}
		
		else if(localName.equalsIgnoreCase("intercom_group_list"))
		{
			
			mParsingIntercom1toN = false;
			mIntercom1toN = mIntercom1toN.trim();

			//Core Data
			String provMapKey = "CoreData/Intercom/" +"intercomGroupIntercomIndexMap";
			ESetting setting = mProvMap.getSetting(provMapKey);
			String value = mIntercom1toN;
			
			if(setting != null)
			{
				try {
					AbstractSettingValue settingVal = setting.getType().getInstance();
					value = preProcessSettingValue(setting, value);
					if (settingVal instanceof SettingEncryptedString)
						settingVal.assign(value);
					else
						settingVal.deserialize(value);
					mProvisioningData.getCoreData().data.add(mProvisioningData.new Data(provMapKey, settingVal));
				} catch (Exception e) {
					logError("Invalid value (Intercom) \"" + value + "\" for setting \"" + setting.getName() + "\".");
				}
			}			
		}		
		
		else if(localName.equalsIgnoreCase("account"))
		{
			mParsingAccount = false;
			
			// The account joins the accounts list only at its end tag, after all nested rules, DNS
			// servers, keys and data have been added.
			mProvisioningData.getAccounts().add(mCurrentAccount);
		}
		else if(localName.equalsIgnoreCase("rule_list"))
		{
			mCurrentRule = 0;
		}
		else if(localName.equalsIgnoreCase("cert_public_key_list"))
		{
			mCertListType = 1;
		}
		else if(localName.equalsIgnoreCase("ext_list"))
		{
			mParsingExtList = false;
		}
		else if(localName.equalsIgnoreCase("ext"))
		{
			mParsingExt = false;
			// Clearing the name stops rule and data keys after the ext from carrying its prefix.
			parentNameContainer = "";
		}
		else if(localName.equalsIgnoreCase("app_data_list"))
		{
			mParsingAppData = false;
		}
		else if(localName.equalsIgnoreCase("gui_behaviour_list"))
		{
			mParsingGuiBehaviours = false;
		}
		else if(localName.equalsIgnoreCase("gui_data_list"))
		{
			mParsingGuiData = false;
		}
		else if(localName.equalsIgnoreCase("ldap_data_list"))
		{
			mParsingLdapData = false;
		}
		else if(localName.equalsIgnoreCase("ldap_map_list"))
		{
			mParsingLdapMap = false;
		}
		else if(localName.equalsIgnoreCase("capability_list"))
		{
			mParsingCapabilitiesList = false;
		}
		else if(localName.equalsIgnoreCase("gui_view"))
		{
			mParsingGuiView = false;
			// The view is appended at every gui_view end tag, including when startElement reused
			// an existing object for the same name.
			mProvisioningData.getGuiViews().add(mCurrentGuiView);
		}
		else if(localName.equalsIgnoreCase("dns_list"))
		{
			mParsingDns = false;
		}
		else if(localName.equalsIgnoreCase("busy_lamp_field"))
		{
			mParsingBlf = false;
		}
		else if(localName.equalsIgnoreCase("shared_call_appearance"))
		{
			mParsingSca = false;
		}
		else if(localName.equalsIgnoreCase("remote_line_list"))
		{
			if(mParsingBlf)
			{
				mParsingBlfLines = false;
			}
			else if(mParsingSca)
			{
				// The same BLF-first choice as in startElement decides which line flag to clear.
				mParsingScaLines = false;
			}
		}		
	}

	/**
	 * Converts numeric indexes to enum constant names and then quotes string and enum types for
	 * deserialize. For example, "2" for VideoQualityWifi becomes the name of EVideoQualityLevel's
	 * third constant, wrapped in double quotes. Non-numeric ringback or LDAP scope text is passed
	 * through unchanged. For video quality, a bad number or an out-of-range index throws to the
	 * caller, whose catch logs it and drops the setting.
	 */
	private String preProcessSettingValue(ESetting setting, String value) {
		if (setting == ESetting.VideoQualityMobile ||
			setting == ESetting.VideoQualityWifi)
		{
			// video quality names are returned without quotes
			EVideoQualityLevel[] videoQualities = EVideoQualityLevel.values();
			return videoQualities[Integer.parseInt(value)].name();

		} else if (setting == ESetting.RingbackTone) 
		{
			try {
				ERingbackToneType[] ringbackToneValues = ERingbackToneType.values();
				value = ringbackToneValues[Integer.parseInt(value)].name();
            } catch (NumberFormatException e) {
	
            }

		} else if (setting == ESetting.LdapSearchScope) 
		{
			try {
				ELdapSearchScope[] ldapSearchScopes = ELdapSearchScope.values();
				value = ldapSearchScopes[Integer.parseInt(value)].name();
            } catch (NumberFormatException e) {
	
            }
		}

		if(setting.getType().getBaseType() == EBaseType.STR || setting.getType().getBaseType() == EBaseType.ENUM)
		{
			value = "\"" + value + "\"";
		}
		return value;
	}

	/**
	 * Runs a series of independent checks that map numeric indexes to enum constant names, then
	 * quotes string and enum types and maps "0" and "1" to "false" and "true" for booleans.
	 * Non-numeric text for any listed setting throws NumberFormatException, which every caller
	 * catches and logs.
	 */
	private String preProcessSettingValue(EAccountSetting setting, String value) {

		if (setting == EAccountSetting.DtmfType)
		{
			EDtmfType[] DtmfTypes = EDtmfType.values();
			value = DtmfTypes[Integer.parseInt(value)].name();
		}

		if (setting == EAccountSetting.SipTransport)
		{
			ESipTransportType[] SipTransportTypes = ESipTransportType.values();
			value = SipTransportTypes[Integer.parseInt(value)].name();
		}

		if (setting == EAccountSetting.EncryptAudio)
		{
			EEncryptAudio[] EncryptAudio = EEncryptAudio.values();
			value = EncryptAudio[Integer.parseInt(value)].name();
		}

		if (setting == EAccountSetting.PrackMode)
		{
			EPrackMode[] prackModes = EPrackMode.values();
			value = prackModes[Integer.parseInt(value)].name();
		}

		if (setting == EAccountSetting.TsmTransportAcc)
		{
			ETsmTransportType[] tsmTransportTypes = ETsmTransportType.values();
			// The index is shifted by one: "0" selects ETsmTransportType's second constant and "1"
			// its third.
			value = tsmTransportTypes[Integer.parseInt(value)+1].name();
		}

		if (setting == EAccountSetting.TscfMediaTransportAcc)
		{
			ETscfSocketTransportType[] ETscfMediaTransportAcc = ETscfSocketTransportType.values();
			value = ETscfMediaTransportAcc[Integer.parseInt(value)].name();
		}

		if (setting == EAccountSetting.AutoAcceptSubscriptionRequests)
		{
			EAutoAcceptRequestType[] autoAcceptRequestTypes = EAutoAcceptRequestType.values();
			value = autoAcceptRequestTypes[Integer.parseInt(value)].name();
		}
		if (setting == EAccountSetting.SSlTransport)
		{
			ESslTransportType[] sslTransportType = ESslTransportType.values();
			value = sslTransportType[Integer.parseInt(value)].name();
		}
		if (setting == EAccountSetting.IpVersionTypeWifi || setting == EAccountSetting.IpVersionTypeMobile)
		{
			// The first two indexes are swapped: "0" selects EIpVersionType's second constant and
			// "1" its first. Any other number indexes the array directly.
			if (Integer.parseInt(value) == 0) {
				EIpVersionType[] IpVersionType = EIpVersionType.values();
				value = IpVersionType[1].name();
			} else if (Integer.parseInt(value) == 1) {
				EIpVersionType[] IpVersionType = EIpVersionType.values();
				value = IpVersionType[0].name();
			} else {
				EIpVersionType[] IpVersionType = EIpVersionType.values();
				value = IpVersionType[Integer.parseInt(value)].name();
			}
		}
		if(setting.getType().getBaseType() == EBaseType.STR || setting.getType().getBaseType() == EBaseType.ENUM)
		{
			value = "\"" + value + "\"";
		} else if(setting.getType().getBaseType() == EBaseType.BOOL) {
			// Boolean text other than "0" or "1", such as "true", is left for deserialize to read.
			if("0".equals(value)) {
				value = "false";
			} else if("1".equals(value)) {
				value = "true";
			}
		}
		return value;
	}

	/**
	 * Says whether accounts come from account_list or bria_x_account_list; only BriaX accounts are
	 * marked hardwired.
	 */
	private enum EAccListType
	{
		Regular,
		BriaX
	}

	private void logError(String errMsg)
	{
		// Appends the parser's current line and column and a caller stack string to the message.
		// It depends on setDocumentLocator having been called first.
		Log.println(Log.ERROR, "ProvXmlHand", errMsg + " < XML location - line:" + mLocator.getLineNumber() + " - column:" + mLocator.getColumnNumber() + " >" + Log.getCallerStackStr(0));
	}
}
