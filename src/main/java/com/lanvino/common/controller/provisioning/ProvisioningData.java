/*
 * Holds the data parsed from a provisioning exchange as plain mutable containers. It has login
 * response fields; core settings with codecs and line lists; per-account data with dial plan
 * rules, custom SIP headers, DNS servers and certificate key lists; and app, GUI and LDAP setting
 * lists. Getters hand back the live lists and map, so whoever fills them and whoever reads them
 * share the same objects. Name lookups scan a list from the start and return the first match or
 * null.
 */
package com.lanvino.common.controller.provisioning;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EDialPlanElem;
import com.lanvino.common.controller.settings.branding.ESipHeaderElem;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Container for all the data retrieved from provisioning server
 */
public class ProvisioningData
{
    /**
     * Every container is created here and never reassigned, so the getters never return null and
     * an absent section shows up as an empty container.
     */
    private LoginResponse mLoginResponse = new LoginResponse();
    private CoreData mCoreData = new CoreData();
    private boolean mRemoveNonProvisionedAccounts;
    private boolean mBroadworksEnabled;
    private ArrayList<AccountData> mAccounts = new ArrayList<AccountData>();
    /**
     * App data is the one section keyed by name, so putting a repeated name replaces the earlier
     * entry instead of adding a second one.
     */
    private Map<String, Data> mAppData = new HashMap<String, Data>();
    private ArrayList<Data> mGuiBehaviours = new ArrayList<Data>();
    private ArrayList<Data> mGuiData = new ArrayList<Data>();
    private ArrayList<GuiView> mGuiViews = new ArrayList<GuiView>();
    private ArrayList<Data> mLdapData = new ArrayList<Data>();

    /**
     * Codec and the other nested classes are non-static, so they must be created through a
     * ProvisioningData instance, for example data.new Codec().
     */
    public class Codec implements Comparable<Codec>
    {
        public String name;
        public boolean enabled;
        public int priority;
        /**
         * plType is boxed, so it can be null when no value is given.
         */
        public Integer plType;

        public Codec(){}

        public Codec(String aName, boolean aEnabled, int aPriority, Integer aPlType)
        {
            name = aName;
            enabled = aEnabled;
            priority = aPriority;
            plType = aPlType;
        }

        @Override
        public int compareTo(@NonNull Codec p2)
        {
            // Sorts ascending by priority. For priorities 5 and 2, 5 - 2 = 3 > 0, so the
            // priority-2 codec comes first.
            return priority - p2.priority;
        }
    }

    public class Data
    {
        public String name;
        /**
         * The value is kept in its generic setting form; readers convert it to the type they need,
         * as the AccountData getters do with convert.
         */
        public AbstractSettingValue value;

        public Data(){}
        public Data(String aName, AbstractSettingValue aValue)
        {
            name = aName;
            value = aValue;
        }
    }

    public class GuiElement
    {
        public String name = "";
        /**
         * These are boxed Booleans. The constructor overwrites the false defaults, so passing null
         * leaves them null.
         */
        public Boolean hidden = false;
        public Boolean readonly = false;

        public GuiElement(String aName, Boolean aHidden, Boolean aReadonly)
        {
            name = aName;
            hidden = aHidden;
            readonly = aReadonly;
        }
    }

    public class GuiView
    {
        public String name = "";
        public String mapName = "";
        /**
         * Starts null, but the constructor sets it from a primitive boolean, so a constructed view
         * never holds null here.
         */
        public Boolean hidden = null;
        public ArrayList<GuiElement> elements = new ArrayList<GuiElement>();

        public GuiView(String aName, String aMapName, boolean aHidden)
        {
            name = aName;
            mapName = aMapName;
            hidden = aHidden;
        }
    }

    public class CoreData
    {
        public ArrayList<Data> data = new ArrayList<Data>();
        public ArrayList<Codec> codecs = new ArrayList<Codec>();
        public List<String> blfLines = new ArrayList<String>();
        public List<String> scaLines = new ArrayList<String>();

        /**
         * Compares the key case-insensitively with each entry name and returns the first hit. A
         * null or empty key returns null without scanning. AccountData.getData, by contrast,
         * compares case-sensitively.
         */
        public Data getData(String key)
        {
            Data resultData = null;
            if(!TextUtils.isEmpty(key))
            {
                for(Data data : this.data)
                {
                    if(key.equalsIgnoreCase(data.name))
                    {
                        resultData = data;
                        break;
                    }
                }
            }

            return resultData;
        }
    }

    public class LoginResponse
    {
        public String loginUrl;
        public String refreshUrl;
        public String refreshTimeValue;
        public String userProfile;
        public String provisioningUsername, provisioningPassword;
        public Boolean success = false;
        public String licenseKey = "";
        public String errorText = "";
        public String loginExpirationGracePeriod;
        public Boolean logoutOnRefreshFailure;
        /**
         * These defaults hold until a parsed response overwrites them: success is false, license
         * key and error text are empty, and the subscriber limit is 7.
         */
        public int maximumSubscribers = 7;
    }

    public LoginResponse getLoginResponse(){return mLoginResponse;}
    public CoreData getCoreData(){return mCoreData;}
    public boolean getRemoveNonProvisionedAccounts(){return mRemoveNonProvisionedAccounts;}
    public void setRemoveNonProvisionedAccounts(boolean removeNonProvisioned){mRemoveNonProvisionedAccounts = removeNonProvisioned;}
    public boolean isBroadworksEnabled(){return mBroadworksEnabled;}
    public void setBroadworksEnabled(boolean bwSetting){mBroadworksEnabled = bwSetting;}
    public ArrayList<AccountData> getAccounts(){return mAccounts;}
    public Map<String, Data> getAppData(){return mAppData;}
    public ArrayList<Data> getGuiBehaviours(){return mGuiBehaviours;}
    public ArrayList<Data> getGuiData(){return mGuiData;}
    public ArrayList<Data> getLdapData() { return mLdapData; }
    public ArrayList<GuiView> getGuiViews(){return mGuiViews;}

    /**
     * Returns the first view whose name equals the argument exactly, matching case, or null when
     * none does.
     */
    public GuiView getGuiView(String name)
    {
        GuiView view;
        for(GuiView i : mGuiViews)
        {
            if(i.name.equals(name))
            {
                view = i;
                return view;
            }
        }
        view = null;
        return view;
    }

    public class AccountData
    {
        /**
         * The flags below are kept apart from the list contents, so an empty list alone does not
         * tell whether its section was present.
         */
        public ArrayList<Rule> rules = new ArrayList<>();
        public ArrayList<Data> data = new ArrayList<>();
        public List<CustomSipHeader> customSipHeaderList = new ArrayList<CustomSipHeader>();
        public List<DnsServer> dnsServers = new ArrayList<>();
        public List<String> certPublicKeysRequired = new ArrayList<String>();
        public List<String> certPublicKeysAccepted = new ArrayList<String>();
        public boolean dnsListExist;
        public boolean rulesListExist;
        public boolean mobileDnProvisioned;

        public class Rule
        {
            public String name = "";
            public String dispName = "";
            public EnumMap<EDialPlanElem, String> value = new EnumMap<EDialPlanElem, String>(EDialPlanElem.class);

            /**
             * A null match, remove or add part is stored as an empty string, so all three keys are
             * always present. A rule given only a match, for example, gets Remove = "" and Add =
             * "".
             */
            public Rule(String aName, String aDispName, String aMatch, String aRemove, String aAdd)
            {
                name = aName;
                dispName = aDispName;
                value.put(EDialPlanElem.Match, ( aMatch == null ? "" : aMatch ));
                value.put(EDialPlanElem.Remove, ( aRemove == null ? "" : aRemove ));
                value.put(EDialPlanElem.Add, ( aAdd == null ? "" : aAdd ));
            }
        }

        public class CustomSipHeader {
            String sipHeader;
            String sipHeaderAction;
            String sipMethod;
            String headerName;
            String headerValue;

            public CustomSipHeader(String sipHeader, String sipHeaderAction, String sipMethod, String headerName, String headerValue) {
                this.sipHeader = sipHeader;
                this.sipHeaderAction = sipHeaderAction;
                this.sipMethod = sipMethod;
                this.headerName = headerName;
                this.headerValue = headerValue;
            }

            public String getSipHeader() {
                return sipHeader;
            }

            public String getSipHeaderAction() {
                return sipHeaderAction;
            }

            public String getSipMethod() {
                return sipMethod;
            }

            public String getHeaderValue() {
                return headerValue;
            }

            /**
             * Builds a new map on each call, keyed by header element. Null fields are stored as
             * null values, which EnumMap allows.
             */
            public Map<ESipHeaderElem, String> getMap() {
                Map<ESipHeaderElem, String> result = new EnumMap<>(ESipHeaderElem.class);
                result.put(ESipHeaderElem.Headers, this.sipHeader);
                result.put(ESipHeaderElem.Action, this.sipHeaderAction);
                result.put(ESipHeaderElem.Methods, this.sipMethod);
                result.put(ESipHeaderElem.Name, this.headerName);
                result.put(ESipHeaderElem.Value, this.headerValue);
                return result;
            }
        }

        public class DnsServer {
            public String name;
            public String value;

            public DnsServer(String name, String value) {
                this.name = name;
                this.value = value;

            }
        }

        /**
         * Searches from the start, matching case, and returns the first entry with that name or
         * null. The typed getters below build on this search.
         */
        public Data getData(String name)
        {
            Data result = null;
            for(Data i : this.data)
            {
                if(i.name.equals(name))
                {
                    result = i;
                    break;
                }
            }
            return result;
        }

        /**
         * Each typed getter looks up its key, converts the stored value to the wanted type, and
         * falls back when the key is absent. The fallbacks are Sip for the type, an empty string
         * for name, username and domain, and true for enabled. When the key is found, the lookup
         * runs a second time for the conversion.
         */
        public EAccountType getAccountType() {
            Data data = getData("Account/type");
            return ( data != null) ? (EAccountType) getData("Account/type").value.convert(null, EAccountType.class) : EAccountType.Sip;
        }

        public String getAccountName() {
        Data data = getData("Account/accountName");
        return (data != null) ? (String) getData("Account/accountName").value.convert(null, String.class) : "";
    }

        public String getUsername() {
            Data data = getData("Account/username");
            return (data != null) ? (String) getData("Account/username").value.convert(null, String.class) : "";
        }

        public String getDomain() {
            Data data = getData("Account/domain");
            return (data != null) ? (String) getData("Account/domain").value.convert(null, String.class) : "";
        }

        public Boolean isEnabled() {
            Data data = getData("Account/enabled");
            return (data != null) ? (Boolean) getData("Account/enabled").value.convert(null, Boolean.class) : true;
        }

        public List<CustomSipHeader> getCustomSipHeaderList() {
            return customSipHeaderList;
        }

    }
}
