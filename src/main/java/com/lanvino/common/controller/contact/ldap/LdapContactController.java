package com.lanvino.common.controller.contact.ldap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.uireusable.dataprovider.IFilterableSimpleDataProvider;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.ldap.LdapException;
import com.rendator.sdk.SipLdapApi;
import com.rendator.sdk.handler.SipLdapHandler;
import com.rendator.sdk.pb.Ldap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LdapContactController extends RCtrlBase<ILdapContactCtrlObserver, ILdapContactCtrlEvents>
                                   implements ILdapContactCtrlEvents {

    private final static String LOG_TAG = LdapContactController.class.getSimpleName();

    @NonNull
    private List<LdapContactDataObject> mDirectorySearchData = new ArrayList<>();

    private LdapDataProvider mDataProvider;

    private boolean isFiltering;

    private ISettingsCtrlActions mSettingsCtrl;
    private SipLdapApi mLdapApi;
    private int mLdaphandle;
    private String errorMessage = null;

    private Ldap.LdapErrorType mCurrentError = Ldap.LdapErrorType.NoError;

    private int mTotalFilters = 0;
    private Ldap.LdapState mCurrentState = Ldap.LdapState.Disconnected;

    private String mCurSearchString = "";

    // enables a hardcoded test ldap account
    private static boolean mTestAccounEnabled = false;

    public LdapContactController(@NonNull Context context) {
        super(context);
    }

    @Override
    public IFilterableSimpleDataProvider<LdapContactDataObject> getDataProvider() {
        return mDataProvider;
    }

    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
        super.onStackManagerInitialized(stackManager);
        mLdapApi = SipLdapApi.get(stackManager.getSipPhone());
        mLdaphandle = mLdapApi.CreateClient();
        mLdapApi.addHandler(ldap_handler);
    }

    @Override
    public void onStartCtrl(IController a_controller) {
        super.onStartCtrl(a_controller);
        Log.d(LOG_TAG, "onStartCtrl()");
        mSettingsCtrl = a_controller.getSettingsCtrl().getEvents();
        new Handler(Looper.getMainLooper()).post(() -> mDataProvider = new LdapDataProvider());
    }

    @Override
    public ILdapContactCtrlEvents getEvents() {
        return this;
    }

    @Override
    public LdapContactDataObject getContact(String a_key) throws LdapException {
        return getContactByKey(a_key);
    }

    @Override
    public int getDirectoryListSize() throws LdapException {
        return mDirectorySearchData.size();
    }

    @Override
    @Nullable
    public LdapContactDataObject getDirectoryContactItem(int a_position) throws LdapException {
        LdapContactDataObject contactItem;
        if ((a_position < 0) || (a_position >= mDirectorySearchData.size())) {
            Log.e(LOG_TAG, "Position [" + a_position + "] is out of bounds [" + 0 + ", " + (mDirectorySearchData.size() - 1));
            contactItem = null;
        } else {
            contactItem = mDirectorySearchData.get(a_position);
            contactItem.setId(a_position);
        }
        return contactItem;
    }

    @Override
    public void setDirectorySearchString(String a_string) {
        Log.d(LOG_TAG, "setDirectorySearchString " + a_string);
        if (mCurrentState == Ldap.LdapState.Connecting) {
            errorMessage = "Connecting to server...";
            mCurSearchString = a_string;
            Log.d(LOG_TAG, "setDirectorySearchString: Connecting to server...");
        }
        else if (mCurrentState == Ldap.LdapState.Disconnected) {
            Log.d(LOG_TAG, "setDirectorySearchString: reconnect");
            if(mLdapApi != null)
                mLdapApi.Connect(mLdaphandle);
            mCurSearchString = a_string;
        } else {
            if (a_string.isEmpty()) {
                mCurSearchString = "";
                mDirectorySearchData.clear();
                fireOnEmptyDirectoryContactData();
            } else {
                mCurSearchString = a_string;
                String rootDn = mSettingsCtrl.getStr(ESetting.LdapRootDN);
                String baseDn = removeParenthesesIfExists(mSettingsCtrl.getStr(ESetting.LdapSearchBaseDN));

                int scope = mSettingsCtrl.getInt(ESetting.LdapSearchScope);

                Log.d(LOG_TAG, "scope setting is " + scope);
                Ldap.LdapSearchScope scopeSetting;

                switch (scope) {
                    case 0:
                        scopeSetting = Ldap.LdapSearchScope.Base;
                        break;
                    case 1:
                        scopeSetting = Ldap.LdapSearchScope.OneLevel;
                        break;
                    case 2:
                        scopeSetting = Ldap.LdapSearchScope.SubTree;
                        break;
                    case 3:
                        scopeSetting = Ldap.LdapSearchScope.Children;
                        break;
                    default:
                        throw new IllegalArgumentException("LdapSearchScope invalid = " + scope);
                }
                boolean altsearch = false;
                String altNeedle = "";
                // if it contains a space, also search the display name with the first word moved to the end
                if (a_string.contains(" ")) {
                    altsearch = true;
                    String firstWord = a_string.substring(0, a_string.indexOf(" "));
                    altNeedle = a_string.substring(a_string.indexOf(" ") + 1) + "* " + firstWord;
                }

                mTotalFilters = 0;
                String searchPattern = "";
                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterDisplayName, ESetting.DisplayName, a_string);
                if (altsearch) {
                    searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterDisplayName, ESetting.DisplayName, altNeedle);
                }
                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterFirstName, ESetting.FirstName, a_string);
                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterLastName, ESetting.LastName, a_string);
                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterSoftphone, ESetting.Softphone, a_string);
                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterJobTitle, ESetting.JobTitle, a_string);
                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterDepartment, ESetting.Department, a_string);

                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterCity, ESetting.City, a_string);
                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterWorkPhone, ESetting.WorkPhone, a_string);
                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterOfficePhone, ESetting.OfficePhone, a_string);
                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterHomePhone, ESetting.HomePhone, a_string);
                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterMobilePhone, ESetting.MobilePhone, a_string);
                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterEmail, ESetting.Email, a_string);
                searchPattern += addLdapFilterIfEnabled(ESetting.LdapFilterJabber, ESetting.Jabber, a_string);

                if (mTestAccounEnabled) {
                    baseDn = "cn=users,dc=ldaptest";
                    scopeSetting = Ldap.LdapSearchScope.SubTree;
                }

                // check if search base is provided
                if(!TextUtils.isEmpty(baseDn))
                {
                    searchPattern = "(&(" + baseDn + ")(|" + searchPattern + "))";
                }
                else
                {
                    // two or more conditions are joined with OR
                    if (mTotalFilters > 1)
                        searchPattern= "(|"+ searchPattern +")";
                }

                Log.d(LOG_TAG, "searchPattern: " + searchPattern);
                if (mLdapApi != null) {
                    if (mTestAccounEnabled)
                        mLdapApi.Search(mLdaphandle, "(uid=M*)", baseDn, scopeSetting , 0, 0);

                    else
                        mLdapApi.Search(mLdaphandle, searchPattern, rootDn, scopeSetting , 15 , 0);
                }
            }
        }
    }

    public class LdapDataProvider extends Filter implements IFilterableSimpleDataProvider<LdapContactDataObject>, Filterable {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            isFiltering = true;
            FilterResults results = new FilterResults();

            if ((constraint == null) || (constraint.length() == 0))
            {
                results.values = new ArrayList<LdapContactDataObject>();
                results.count = 0;
            } else {
                try {
                        Log.d(LOG_TAG, "loadDirectoryContactData " + constraint);

                        setDirectorySearchString(constraint.toString());
                        Collections.sort(mDirectorySearchData);
                        results.values = mDirectorySearchData;
                        results.count = mDirectorySearchData.size();
                    } catch (Exception e) {
                    errorMessage = "Directory searching has failed.";
                        Log.e(LOG_TAG, "Directory searching has failed. " + e.getMessage());
                    }

                }
            isFiltering = false;
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if ((constraint == null) || (constraint.length() == 0))
                mDirectorySearchData = (ArrayList<LdapContactDataObject>) results.values;
            fireOnDirectoryContactListUpdated();
        }

        @Override
        public Filter getFilter() {
            return this;
        }

        @Override
        public int getItemsCount() {
            return mDirectorySearchData.size();
        }

        @Override
        public LdapContactDataObject getItemAt(int position) {
            return mDirectorySearchData.get(position);
        }

        @Override
        public void clean() {

        }
    }

    @Override
    public LdapContactDataObject getContact(@NonNull String number,
                                                @Nullable String a_displayName)
    {
        Log.d(LOG_TAG, "getContactByNumber " + number);
        List<LdapContactDataObject> contactsMatchedByNumber = new ArrayList<>();
        for (LdapContactDataObject contactObject : mDirectorySearchData) {
            if (((contactObject.getSoftphone() != null) &&
                    ((Validator.getSanitizedPhoneNumber(contactObject.getSoftphone())).equals(number))) ||
                    ((contactObject.getMobile() != null) &&
                            ((Validator.getSanitizedPhoneNumber(contactObject.getMobile())).equals(number))) ||
                    ((contactObject.getHomePhoneNumber() != null) &&
                            ((Validator.getSanitizedPhoneNumber(contactObject.getHomePhoneNumber())).equals(number))) ||
                    ((contactObject.getBusinessPhoneNumber() != null) &&
                            ((Validator.getSanitizedPhoneNumber(contactObject.getBusinessPhoneNumber())).equals(number))) ||
                    ((contactObject.getOfficePhoneNumber() != null) &&
                            ((Validator.getSanitizedPhoneNumber(contactObject.getOfficePhoneNumber())).equals(number)))) {
                contactsMatchedByNumber.add(contactObject);
            }
        }

        for (LdapContactDataObject object : contactsMatchedByNumber) {
            // display name
            String ldapDisplayName = (object.getFirstName() + " " + object.getLastName()).trim();
            if (TextUtils.isEmpty(ldapDisplayName))
                ldapDisplayName = object.getName();

            if (TextUtils.isEmpty(a_displayName) || (a_displayName.equalsIgnoreCase(ldapDisplayName)))
                return object;
        }

        return null;
    }

    private LdapContactDataObject getContactByKey(String a_key) {
        Log.d(LOG_TAG, "getContactByKey " + a_key);
        boolean found = false;
        int i = 0;
        LdapContactDataObject contactObject = null;

        while ((!found) && (i < mDirectorySearchData.size())) {
            contactObject = mDirectorySearchData.get(i);
            if ((contactObject.getName() != null) && (contactObject.getName().equals(a_key)))
                found = true;
            i++;
        }
        if (!found)
            contactObject = null;
        return contactObject;
    }

    //Notify observers
    private void fireOnDirectoryContactListUpdated() {

        notifyObserver(new INotificationAction<ILdapContactCtrlObserver>() {
            @Override
            public void execute(ILdapContactCtrlObserver observer) {
                observer.onDirectoryContactListUpdated();
            }
        });
    }

    //Notify observers
    private void fireOnEmptyDirectoryContactData() {
        notifyObserver(new INotificationAction<ILdapContactCtrlObserver>() {
            @Override
            public void execute(ILdapContactCtrlObserver observer) {
                observer.onEmptyDirectoryContactData();
            }
        });
    }

    @Override
    public String getAndEraseErrorMessage() {

        String retErrorMessage = errorMessage;
        errorMessage = null;
        return retErrorMessage;
    }

    @Override
    public boolean isLdapSearchInProgress() {
        return isFiltering;
    }

    @Override
    public void saveLdapContactData() {
        fireOnSaveLdapContactData();
    }

    @Override
    public int getError() {

        return mCurrentError.getValue();
    }

    @Override
    public String getErrorDescription() {

        return errorMessage;
    }

    @Override
    public boolean Connect() {
        Log.d(LOG_TAG, "Connect: ");
        ApplyLdapSettings();
        if(mLdapApi != null)
            mLdapApi.Connect(mLdaphandle);

        return true;
    }
    @Override
    public void Disconnect() {

        Log.d(LOG_TAG, "Disconnect: ");
        if(mLdapApi != null)
            mLdapApi.Disconnect(mLdaphandle);
    }

    //Notify observers
    private void fireOnSaveLdapContactData() {

        notifyObserver(new INotificationAction<ILdapContactCtrlObserver>() {
            @Override
            public void execute(ILdapContactCtrlObserver observer) {
                observer.onSaveLdapContactData();
            }
        });
    }

    private SipLdapHandler ldap_handler = new SipLdapHandler.SipLdapHandlerAdapter() {

        @Override
        public void onLdapData(SipLdapApi api, Ldap.onLdapDataEvent evt)
        {
            Log.i(LOG_TAG, "onStateChanged state");
            List<LdapContactDataObject> newDirectorySearchData = new ArrayList<>();

            List<Ldap.LdapDataEntry> data_list = evt.getDataEntry();
            for (Ldap.LdapDataEntry data_entry : data_list) {
                Log.i(LOG_TAG, "============ " + "LDAP DATA " + " =============== ");
                Log.i(LOG_TAG, "onStateChanged: DisplayName = " + data_entry.getDisplayName());
                Log.i(LOG_TAG, "onStateChanged: FirstName = " + data_entry.getFirstName());
                Log.i(LOG_TAG, "onStateChanged: LastName = " + data_entry.getLastName());
                Log.i(LOG_TAG, "onStateChanged: Softphone = " + data_entry.getSoftphone());
                Log.i(LOG_TAG, "onStateChanged: JobTitle = " + data_entry.getJobTitle());
                Log.i(LOG_TAG, "onStateChanged: Department = " + data_entry.getDepartment());
                Log.i(LOG_TAG, "onStateChanged: City = " + data_entry.getCity());
                Log.i(LOG_TAG, "onStateChanged: WorkPhone = " + data_entry.getWorkPhone());
                Log.i(LOG_TAG, "onStateChanged: OfficePhone = " + data_entry.getOfficePhone());
                Log.i(LOG_TAG, "onStateChanged: HomePhone = " + data_entry.getHomePhone());
                Log.i(LOG_TAG, "onStateChanged: MobilePhone = " + data_entry.getMobilePhone());
                Log.i(LOG_TAG, "onStateChanged: Email = " + data_entry.getEmail());
                Log.i(LOG_TAG, "onStateChanged: Jabber = " + data_entry.getJabber());


                LdapContactDataObject ldapDataObject = new LdapContactDataObject(
                        data_entry.getDisplayName(),
                        -1,
                        data_entry.getFirstName(),
                        data_entry.getLastName(),
                        data_entry.getMobilePhone()
                );

                // setup ldap contact data
                if (data_entry.getEmail().length() != 0)
                    ldapDataObject.setEmailAddress(data_entry.getEmail());
                if (data_entry.getOfficePhone().length() != 0)
                    ldapDataObject.setOfficePhoneNumber(data_entry.getOfficePhone());
                if (data_entry.getWorkPhone().length() != 0)
                    ldapDataObject.setBusinessPhoneNumber(data_entry.getWorkPhone());
                if (data_entry.getHomePhone().length() != 0)
                    ldapDataObject.setHomePhoneNumber(data_entry.getHomePhone());
                if (data_entry.getSoftphone().length() != 0)
                    ldapDataObject.setSoftphone(data_entry.getSoftphone());
                if (data_entry.getDepartment().length() != 0)
                    ldapDataObject.setDepartment(data_entry.getDepartment());
                if (data_entry.getJabber().length() != 0)
                    ldapDataObject.setJabber(data_entry.getJabber());
                if (data_entry.getJobTitle().length() != 0)
                    ldapDataObject.setJobTitle(data_entry.getJobTitle());
                if (data_entry.getCity().length() != 0)
                    ldapDataObject.setCity(data_entry.getCity());
                newDirectorySearchData.add(ldapDataObject);
            }
            mDirectorySearchData = newDirectorySearchData;
            fireOnDirectoryContactListUpdated();
        }

        @Override
        public void onStateChanged(SipLdapApi api, Ldap.onStateChangedEvent evt)
        {
            Log.i(LOG_TAG, "onStateChanged state = " + evt.getLdapState());
            mCurrentState = evt.getLdapState();

            // check if we have search string and connected that means we are reconnecting a lost connection
            // so we should search using the same string
            if ((mCurrentState == Ldap.LdapState.Connected) && (!mCurSearchString.isEmpty()))
                setDirectorySearchString(mCurSearchString);
        }
        @Override
        public void onError(SipLdapApi api, Ldap.onErrorEvent evt)
        {
            Log.e(LOG_TAG, "onError type = " + evt.getErrorType() + "(" + evt.getErrorText() + ")");
            mCurrentError = evt.getErrorType();
            errorMessage = evt.getErrorText();

            // this is error related to the server
            if ((mCurrentError == Ldap.LdapErrorType.LdapConnectionError) || (mCurrentError == Ldap.LdapErrorType.LdapSearchError)) {
                Disconnect();
            }

            // inform the views we have error
            if (mCurrentError != Ldap.LdapErrorType.NoError) {
                mDirectorySearchData.clear();
                fireOnDirectoryContactListUpdated();
            }
        }
    };

    private void ApplyLdapSettings() {

        Ldap.LdapClientSettings ldap_settings = new Ldap.LdapClientSettings();

        // Create and apply the settings
        String server=  mSettingsCtrl.getStr(ESetting.LdapServer);

        if(server == null || server.length() == 0)
        {
            Log.e(LOG_TAG, "Bad ldap server setting");
            mCurrentError = Ldap.LdapErrorType.LdapConnectionError;
            return;
        }

        Ldap.LdapEncryption encryption;
        switch(mSettingsCtrl.getStr(ESetting.LdapEncryption))
        {
            case "none":
                encryption = Ldap.LdapEncryption.None;
                break;

            case "ldaps":
                encryption = Ldap.LdapEncryption.Ldaps;
                break;

            case "starttls":
                encryption = Ldap.LdapEncryption.Starttls;
                break;

            default:
                encryption = Ldap.LdapEncryption.None;
        }

        Ldap.LdapCertStrategy certStrategy;
        switch(mSettingsCtrl.getStr(ESetting.LdapCertStrategy))
        {
            case "never":
                certStrategy = Ldap.LdapCertStrategy.Never;
                break;
            case "hard":
                certStrategy = Ldap.LdapCertStrategy.Hard;
                break;
            case "demand":
                certStrategy = Ldap.LdapCertStrategy.Demand;
                break;
            case "allow":
                certStrategy = Ldap.LdapCertStrategy.Allow;
                break;
            default:
                certStrategy = Ldap.LdapCertStrategy.Hard;
        }

        if ((encryption == Ldap.LdapEncryption.None) && (mSettingsCtrl.getBool(ESetting.LdapUseSSL)))
        {
            encryption = Ldap.LdapEncryption.Ldaps;
        }

        String url;
        if (encryption == Ldap.LdapEncryption.Ldaps)
        {
            url = "ldaps://" + server;
        }
        else
        {
            url = "ldap://" + server;
        }

        String username = mSettingsCtrl.getStr(ESetting.LdapUserName);
        String password = mSettingsCtrl.getStr(ESetting.LdapPassword);

        if (mTestAccounEnabled) {
            url = "ldap://192.168.1.65:389/dc=ldaptest??one?(objectClass=*)";
            username = "uid=MyLdapUser1,cn=users,dc=ldaptest";
            password = "TEST_PASSWORD_PLACEHOLDER";
        }

        ldap_settings.setUserName(username);
        ldap_settings.setPassword(password);
        ldap_settings.setServerUrl(url);
        ldap_settings.setEncryption(encryption);
        ldap_settings.setCertStrategy(certStrategy);
        ldap_settings.setConnectionTimeout(15);

        if(mLdapApi != null)
            mLdapApi.ApplySettings(mLdaphandle, ldap_settings);

        Ldap.LdapDataMap data_map = new Ldap.LdapDataMap();
        data_map.setDisplayName(mSettingsCtrl.getStr(ESetting.DisplayName).trim());
        data_map.setFirstName(mSettingsCtrl.getStr(ESetting.FirstName).trim());
        data_map.setLastName(mSettingsCtrl.getStr(ESetting.LastName).trim());
        data_map.setMobilePhone(mSettingsCtrl.getStr(ESetting.MobilePhone).trim());
        data_map.setOfficePhone(mSettingsCtrl.getStr(ESetting.OfficePhone).trim());
        data_map.setEmail(mSettingsCtrl.getStr(ESetting.Email).trim());
        data_map.setWorkPhone(mSettingsCtrl.getStr(ESetting.WorkPhone).trim());
        data_map.setHomePhone(mSettingsCtrl.getStr(ESetting.HomePhone).trim());
        data_map.setSoftphone(mSettingsCtrl.getStr(ESetting.Softphone).trim());
        data_map.setDepartment(mSettingsCtrl.getStr(ESetting.Department).trim());
        data_map.setJabber(mSettingsCtrl.getStr(ESetting.Jabber).trim());
        data_map.setJobTitle(mSettingsCtrl.getStr(ESetting.JobTitle).trim());
        data_map.setCity(mSettingsCtrl.getStr(ESetting.City).trim());

        if(mLdapApi != null)
            mLdapApi.SetDataMap(mLdaphandle, data_map);
    }

    private String removeParenthesesIfExists(String a_string) {
        return a_string.matches("\\(.+\\)") ? a_string.substring(1, a_string.length() - 1) : a_string;
    }

    private String addLdapFilterIfEnabled(ESetting a_data_filter, ESetting a_data_map, String a_needle) {

        String closingString;
        // If we have asterisk at the search string, no need to add another one
        if (a_needle.contains("*"))
            closingString = ")";
         else
            closingString = "*)";

        // escape filter special characters, keeping '*' usable as a wildcard
        String escapedNeedle = a_needle.replace("\\", "\\5c").replace("(", "\\28")
                .replace(")", "\\29").replace("\u0000", "\\00");

        String retVal = "";

        if((mSettingsCtrl.getBool(a_data_filter)) && (!TextUtils.isEmpty(mSettingsCtrl.getStr(a_data_map)))) {
            mTotalFilters++;
            retVal =  "(" + mSettingsCtrl.getStr(a_data_map) + "=" + escapedNeedle + closingString ;
        }
        return retVal;
    }
}
