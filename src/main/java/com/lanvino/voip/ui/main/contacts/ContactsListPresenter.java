/*
 * Drives a contacts screen with tabs for device contacts, IM buddies, an LDAP directory and
 * favorites, turning each tab into a filter type and picking the data provider that backs the list
 * for that filter. It listens to settings, contact, presence, buddy and directory controllers and
 * answers their callbacks with Events for the subscribed view. The view reports user choices
 * through screenAction and a few public methods. Multi-step flows are held in EPresenterState: an
 * action that needs contact-write permission sets a state, emits CHECK_WRITE_CONTACTS_PERMISSION,
 * and finishes when the view reports the permission result. A selected row is kept as a position
 * plus the filter type active when it was chosen, so a later tab change makes the selection read
 * as empty. onCreate must run first, because it builds the per-filter maps that most other methods
 * read.
 */
package com.lanvino.voip.ui.main.contacts;

import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.BuddyRequest;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlObserver;
import com.lanvino.common.controller.contact.buddy.IBuddyRequest;
import com.lanvino.common.controller.contact.buddy.SipBuddy;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.ldap.ILdapContactCtrlObserver;
import com.lanvino.common.controller.contact.local.ContactDataPhoneNumberPair;
import com.lanvino.common.controller.contact.local.IContactsCtrlObserver;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.contact.local.favorites.FavoriteDataItem;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.lists.array.ArrayListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ContactDataProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.dataprovider.IndexLetterDataProvider;
import com.lanvino.common.uireusable.datatypes.IBuddyListItem;
import com.lanvino.common.util.GlobalConstants.EContactsFilterType;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.R;

import com.lanvino.voip.ui.main.settings.accountselect.AccountSelectScreen;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Settings, contacts and presence observers are attached once in onCreate. Buddy and LDAP
 * observers, and the buddy and favorites provider listeners, are attached per tab by
 * setupSubscriptions and removed by detachAll.
 */
public class ContactsListPresenter extends AbstractPresenter implements IBuddyCtrlObserver,
        IContactsCtrlObserver, IPresenceCtrlObserver, IAccountsCtrlObserver, ILdapContactCtrlObserver, ISettingsObserver {
    private static final String TAG = ContactsListPresenter.class.getSimpleName();

    /**
     * Sentinel position meaning no row is selected. getSubFilterType also returns it when the
     * buddies tab is not active or the buddy filter matches no sub-type.
     */
    private static final int ITEM_NOT_SELECTED_ID = -1;
    /**
     * Bundle key under which getActiveItemData stores the selected favorite; handleFavoriteView
     * and the FAV_ actions read it back under the same key.
     */
    private static final String FAVORITE_DATA_ID = "FAVORITE_DATA_ID";

    /**
     * getFilterForTab has no TEAM_TAB case, so that tab falls to the default and maps to
     * EContactsFilterType.UNKNOWN.
     */
    public enum ETabs {
        TEAM_TAB,
        CONTACTS_TAB,
        BUDDIES_TAB,
        DIRECTORY_TAB,
        FAVORITES_TAB,
    }

    /**
     * Values the view passes to screenAction, which switches on them to continue or cancel the
     * flow tracked in mPresenterState.
     */
    public enum EScreenActions {
        EDIT,
        DELETE_PROMPT,
        DELETE_PROMPT_ACCEPTED,
        WRITE_CONTACTS_PERMISSION_GRANTED,
        WRITE_CONTACTS_PERMISSION_DENIED,
        READ_CONTACTS_PERMISSION_GRANTED,
        READ_CONTACTS_PERMISSION_DENIED,
        SEND_SMS,
        OPTIONS_PROMPT_DISMISSED,
        DELETE_PROMPT_DISMISSED,
        SEND_IM,
        CREATE_NEW_CONTACT,
        FAV_CALL_OPTIONS,
        FAV_REMOVE,
        FAV_SHORT_ADD,
    }

    /**
     * Records which dialog or permission step is pending. reloadScreen re-emits the account
     * chooser or permission check for some of these states, and most finishing actions reset to
     * STATE_ROOT.
     */
    public static enum EPresenterState {
        STATE_ROOT,
        STATE_NEW_BUDDY_ACCOUNTS,
        STATE_NEW_SIP_BUDDY_PERMISSION,
        STATE_NEW_CONTACT_PERMISSION,
        STATE_DELETE_PROMPT,
        STATE_DELETE_PROMPT_UNDO,
        STATE_NEW_FAVORITE_PERMISSION,
        STATE_ITEM_OPTIONS,
    }

    /**
     * Whether each filter's tab is shown. Built by initFilterVisibilityMap and kept current by
     * updateFilterVisibilities from the IMPS and LDAP settings.
     */
    protected HashMap<EContactsFilterType, Boolean> mFilterVisibilityMap;
    /**
     * Whether the sub-filter spinner is shown for a filter; only BUDDIES is true. isSpinnerVisible
     * unboxes the entry directly.
     */
    protected HashMap<EContactsFilterType, Boolean> mSpinnerVisibilityMap;
    /**
     * Search text per filter, so switching tabs gives each tab back its own query; getSearchQuery
     * reads the entry of the active filter.
     */
    protected HashMap<EContactsFilterType, String> mSearchQueryMap;
    /**
     * SIP account picked in onAccountSelected while adding a SIP buddy. It is read and cleared
     * when the write permission is granted.
     */
    private Account mActiveAccount;
    /**
     * Created lazily. onDestroy, and onLowMemory while another tab is shown, clean it and set it
     * to null; getDataProvider rebuilds it when the contacts list is next needed.
     */
    private ContactDataProvider mContactsDataProvider;

    /**
     * Filter that was active when the current row was selected. getActiveItemPosition compares it
     * with the active filter, and getActiveItemData and deleteActiveItem switch on it.
     */
    protected EContactsFilterType mActiveItemFilterType = EContactsFilterType.CONTACTS;
    /**
     * Keeps initContacts from re-running. onSettingsChanged clears it when sort or display order
     * changes, to force a fresh load.
     */
    private boolean mContactsInitialized;
    private EPresenterState mPresenterState = EPresenterState.STATE_ROOT;
    private ETabs mActiveTab = ETabs.CONTACTS_TAB;
    /**
     * Index into the active provider's items, or ITEM_NOT_SELECTED_ID (-1).
     */
    protected int mActiveItemPosition = ITEM_NOT_SELECTED_ID;

    /**
     * Starts true and goes false only while the index-letter provider is being created and loaded
     * for the first time; its listener sets it back and emits INDEXES_READY.
     */
    private boolean mIndexesReady = true;
    private IndexLetterDataProvider mIndexLetterDataProvider;
    /**
     * Set when initSearch starts a directory search, and cleared by either directory result
     * callback; isLoading reports it for the LDAP filter.
     */
    private boolean mLdapLoading;

    /**
     * Spinner indexes for the buddies sub-filter, mapped to EBuddyFilterType values by
     * setSubFilterType and getSubFilterType.
     */
    protected final int SUBTYPE_ALL = 0;
    protected final int SUBTYPE_ONLINE = 1;
    protected final int SUBTYPE_REQUESTS = 2;


    /**
     * Only changes to these settings reach onSettingsChanged; each one is handled there by its own
     * branch.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.ContactSortOrder, ESetting.ContactDisplayOrder,
            ESetting.FeatureImps, ESetting.ImPresence, ESetting.Sms, ESetting.LdapEnabled, ESetting.ShowAllContacts);

    public ContactsListPresenter() {
    }

    /**
     * Builds the three per-filter maps before anything reads them, then takes the loader manager
     * and attaches the observers that live as long as the presenter.
     */
    @MainThread
    @Override
    public void onCreate() {
        super.onCreate();
        initFilterVisibilityMap();
        initSpinnerVisibilityMap();
        initSearchQueryMap();
        mLoaderManager = mPresenterManager.getLoaderManager();
        mControllers.settings.attachObserver(this, mObservedSettings);
        mObservables.contacts.attachObserver(this);
        mObservables.presence.attachObserver(this);
    }

    /**
     * Brings a newly subscribed view up to date: tab visibility is rechecked and the current
     * filter is sent again. LIST_LOADED goes out only if contacts have been initialized, since no
     * list exists before that.
     */
    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();
        reloadFilterVisibilities();
        firePresenterEvent(Events.FILTER_TYPE_CHANGED);
        if(mContactsInitialized){
            firePresenterEvent(Events.LIST_LOADED, true);
        }
    }

    /**
     * Creates the device contacts provider and attaches a listener that turns its load cycle into
     * LOADING_STATE and LIST_LOADED(false). initialize() runs last, so the listener is in place
     * before any load callback can fire.
     */
    private void initContactsDataProvider() {
        Log.d(TAG, "Create a new DataProvider!");
        mContactsDataProvider = new ContactDataProvider(getContext());
        mContactsDataProvider.attachListener(new IFilterableDataProvider.DataProviderListener() {
            @Override
            public void onDataLoaded(boolean noData) {
                Log.d(TAG, "onDataLoaded: ");
                firePresenterEvent(Events.LIST_LOADED, false);
                // The index-letter provider is created lazily on the contacts tab, and refiltered
                // after each contact load so the letter index matches the current list.
                getIndexLetterDataProvider();
                // The index-letter provider exists only once the contacts filter has been active,
                // so on other tabs this refilter is skipped.
                if (mIndexLetterDataProvider != null) {
                    mIndexLetterDataProvider.refilter();
                }
            }

            @Override
            public void onDataLoading() {
                Log.d(TAG, "loadingState: ");
                firePresenterEvent(Events.LOADING_STATE);
            }
        });
        mContactsDataProvider.initialize();
    }

    /**
     * The state is set before the event, so a later OPTIONS_PROMPT_DISMISSED can return it to
     * STATE_ROOT.
     */
    protected void showItemOptionsDialog() {
        setPresenterState(EPresenterState.STATE_ITEM_OPTIONS);
        firePresenterEvent(Events.SHOW_ITEM_OPTIONS);
    }

    /**
     * Ignored while the buddy requests list is shown, because those rows are requests that
     * viewContact sends to showBuddyRequestOptions. Otherwise it stores the position with the
     * current filter, so the selection reads as empty after a tab switch.
     */
    public void itemOptionsEvent(int position) {
        if (getSubFilterType() != SUBTYPE_REQUESTS) {
            setActiveItemPosition(position);
            setActiveItemFilterType(getActiveFilterType());
            showItemOptionsDialog();
        }
    }

    /**
     * A single call can carry several changed settings, and each group is checked on its own, so
     * one call may reload contacts and also reload the screen.
     */
    @Override
    public void onSettingsChanged(Set<ESetting> settings) {
        if (settings.contains(ESetting.ContactSortOrder) || settings.contains(ESetting.ContactDisplayOrder)) {
            // Clearing the flag makes initContacts run the device ordering again and reload the
            // provider with the new sort or display order.
            mContactsInitialized = false;
            initContacts();
        }
        if (settings.contains(ESetting.FeatureImps) || settings.contains(ESetting.ImPresence) || settings.contains(ESetting.Sms)) {
            reloadFilterVisibilities();
            reloadScreen();
        }
        if (settings.contains(ESetting.LdapEnabled)) {
            // With LDAP off, DIRECTORY_TAB maps to UNKNOWN in getFilterForTab, so a user on that
            // tab is moved to the contacts tab before visibilities are reloaded.
            if (!isLdapOn() && getActiveTab() == ETabs.DIRECTORY_TAB) {
                setActiveTab(ETabs.CONTACTS_TAB);
                setActiveFilterType(EContactsFilterType.CONTACTS);
            }
            reloadFilterVisibilities();
            reloadScreen();
        }
        // Showing all contacts only needs the existing provider to refilter. If no provider has
        // been created yet, nothing happens here and the next load picks up the setting.
        if (settings.contains(ESetting.ShowAllContacts) && mContactsDataProvider != null) {
            mContactsDataProvider.refilter();
        }
    }

    @Override
    public void onOwnerChanged() {
    }

    /**
     * Label for a tab; TEAM_TAB and any other tab without a case get the contacts label.
     */
    public String getTabName(ETabs tab) {

        switch (tab) {
            case CONTACTS_TAB:
                return getString(R.string.tSwitchToContacts);
            case BUDDIES_TAB:
                return getString(R.string.tSwitchToBuddies);
            case DIRECTORY_TAB:
                return getString(R.string.tDirectory);
            case FAVORITES_TAB:
                return getString(R.string.tFavorites);
            default:
                return getString(R.string.tSwitchToContacts);
        }
    }

    /**
     * The directory tab's filter depends on both LDAP settings at call time. For example,
     * DIRECTORY_TAB with FeatureLdap true and LdapEnabled false gives UNKNOWN, so the active
     * filter can change without any call to setActiveTab.
     */
    public EContactsFilterType getFilterForTab(ETabs tab) {

        switch (tab) {
            case CONTACTS_TAB:
                return EContactsFilterType.CONTACTS;
            case BUDDIES_TAB:
                return EContactsFilterType.BUDDIES;
            case DIRECTORY_TAB:
                return isLdapOn() ? EContactsFilterType.LDAP : EContactsFilterType.UNKNOWN;
            case FAVORITES_TAB:
                return EContactsFilterType.FAVORITES;
            default:
                return EContactsFilterType.UNKNOWN;
        }
    }

    /**
     * Inverse of getFilterForTab. Any filter without a case, including UNKNOWN, maps to
     * CONTACTS_TAB, so LDAP to DIRECTORY_TAB and back to LDAP holds only while LDAP is on.
     */
    public ETabs getTabForFilter(EContactsFilterType filter) {

        switch (filter) {
            case CONTACTS:
                return ETabs.CONTACTS_TAB;
            case BUDDIES:
                return ETabs.BUDDIES_TAB;
            case LDAP:
                return ETabs.DIRECTORY_TAB;
            case FAVORITES:
                return ETabs.FAVORITES_TAB;
            default:
                return ETabs.CONTACTS_TAB;
        }
    }

    /**
     * Contacts and favorites are always shown. Buddies need both IMPS checks true, LDAP needs both
     * LDAP settings true, and UNKNOWN is never shown.
     */
    protected void initFilterVisibilityMap() {
        mFilterVisibilityMap = new HashMap<>();
        mFilterVisibilityMap.put(EContactsFilterType.CONTACTS, true);
        mFilterVisibilityMap.put(EContactsFilterType.BUDDIES, ImpsUtils.isImpsFeatureEnabled() && ImpsUtils.isImpsEnabled());
        mFilterVisibilityMap.put(EContactsFilterType.FAVORITES, true);
        mFilterVisibilityMap.put(EContactsFilterType.LDAP, mControllers.settings.getBool(ESetting.FeatureLdap) && mControllers.settings.getBool(ESetting.LdapEnabled));
        mFilterVisibilityMap.put(EContactsFilterType.UNKNOWN, false);
    }

    protected void initSpinnerVisibilityMap() {
        mSpinnerVisibilityMap = new HashMap<>();
        mSpinnerVisibilityMap.put(EContactsFilterType.CONTACTS, false);
        mSpinnerVisibilityMap.put(EContactsFilterType.BUDDIES, true);
        mSpinnerVisibilityMap.put(EContactsFilterType.LDAP, false);
        mSpinnerVisibilityMap.put(EContactsFilterType.FAVORITES, false);
        mSpinnerVisibilityMap.put(EContactsFilterType.UNKNOWN, false);
    }


    /**
     * Every filter starts with an empty query. setSearchQuery also calls this to reset all tabs
     * when the primary account is not registered.
     */
    protected void initSearchQueryMap() {
        mSearchQueryMap = new HashMap<>();
        mSearchQueryMap.put(EContactsFilterType.CONTACTS, "");
        mSearchQueryMap.put(EContactsFilterType.BUDDIES, "");
        mSearchQueryMap.put(EContactsFilterType.LDAP, "");
        mSearchQueryMap.put(EContactsFilterType.FAVORITES, "");
        mSearchQueryMap.put(EContactsFilterType.UNKNOWN, "");
    }

    /**
     * Does nothing while mContactsInitialized is set. Otherwise it reuses the existing provider by
     * re-initializing it, or creates one, and then sets the flag so repeated calls do no work
     * until a sort or display change clears it.
     */
    public void initContacts() {
        Log.d(TAG, "initContacts:");
        if (!mContactsInitialized) {
            // Runs each time before the provider is created or re-initialized, so the load that
            // follows starts after the device contact order is set.
            mControllers.contacts.initDeviceContactOrder(true);
            if (mContactsDataProvider == null) {
                initContactsDataProvider();
            } else {
                mContactsDataProvider.initialize();
            }
            mContactsInitialized = true;
        }
    }

    /**
     * checkForRequests runs first because it can switch to the buddies tab, so the
     * FILTER_TYPE_CHANGED and LIST_LOADED events that follow describe the final tab. A pending
     * account choice or permission check is then emitted again; the other states emit nothing.
     */
    public void reloadScreen() {
        checkForRequests();
        firePresenterEvent(Events.FILTER_TYPE_CHANGED);
        firePresenterEvent(Events.LIST_LOADED, true);
        switch (getPresenterState()) {
            case STATE_NEW_BUDDY_ACCOUNTS:
                firePresenterEvent(Events.SHOW_ACCOUNTS_CHOOSER);
                break;
            case STATE_NEW_SIP_BUDDY_PERMISSION:
            case STATE_NEW_CONTACT_PERMISSION:
            case STATE_DELETE_PROMPT:
                firePresenterEvent(Events.CHECK_WRITE_CONTACTS_PERMISSION);
                break;
            default:
                break;
        }
    }

    /**
     * setSubFilterType acts only when the buddies tab is already active, so when called from
     * another tab only the tab switches here. The LIST_LOADED(false) comes after the switch.
     */
    private void checkForRequests() {
        if (isNewBuddyRequestsAvailable()) {
            setSubFilterType(SUBTYPE_REQUESTS);
            setActiveTab(ETabs.BUDDIES_TAB);
            firePresenterEvent(Events.LIST_LOADED, false);
        }
    }

    /**
     * Releases the contacts provider and removes the per-tab observers and listeners attached by
     * setupSubscriptions.
     */
    @MainThread
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContactsDataProvider != null) {
            mContactsDataProvider.clean();
            mContactsDataProvider = null;
        }
        detachAll();
    }

    /**
     * Returns null after clearSearchAllQuery until the map is rebuilt; callers test it with
     * TextUtils.isEmpty, which treats null and "" the same way.
     */
    public String getSearchQuery() {
        return mSearchQueryMap.get(getActiveFilterType());
    }

    /**
     * Removes every entry rather than setting them to "", so getSearchQuery returns null for all
     * filters afterwards.
     */
    public void clearSearchAllQuery() {
        mSearchQueryMap.clear();
    }

    /**
     * The query is kept only while a primary account exists and is registered. Otherwise every
     * tab's query goes back to "" and the directory search string is cleared, so a search made
     * while unregistered is dropped.
     */
    public void setSearchQuery(String query) {
        if (mControllers.accounts.getPrimaryAccount() != null && mControllers.accounts.getPrimaryAccount().isRegistered()) {
            mSearchQueryMap.put(getActiveFilterType(), query);
        } else {
            initSearchQueryMap();
            if (mControllers.ldapContact != null) {
                mControllers.ldapContact.setDirectorySearchString("");
            }
        }
    }


    /**
     * Maps the directory controller's error code to a message: 1 gives the connection error, 2 the
     * search error, and any other code, including 0, gives the generic no-results text.
     */
    private @StringRes
    int getLdapError() {
        @StringRes int errorString = R.string.tNoResults;
        switch (mControllers.ldapContact.getError()) {
            case 1:
                errorString = R.string.tLdapConnectionError;
                break;

            case 2:
                errorString = R.string.tLdapSearchError;
                break;
        }
        return errorString;
    }

    /**
     * With a search query, LDAP reports its error mapping and every other filter reports no
     * results. Without a query, LDAP reports no results, buddies and favorites get their own empty
     * texts, and contacts keep tContactsEmpty. Example: favorites tab with query "" gives
     * tFavoritesEmpty.
     */
    public @StringRes
    int getNoDataString() {
        @StringRes int noDataString = R.string.tContactsEmpty;
        if (!TextUtils.isEmpty(getSearchQuery())) {
            noDataString = (getActiveFilterType() == EContactsFilterType.LDAP) ? getLdapError() : R.string.tNoResults;
        } else {
            if (getActiveFilterType() == EContactsFilterType.LDAP) {
                noDataString = R.string.tNoResults;
            } else {
                switch (getActiveFilterType()) {
                    case BUDDIES:
                        noDataString = R.string.tBuddiesEmpty;
                        break;
                    case LDAP:
                        if (mControllers.ldapContact.getError() != 0) {
                            noDataString = getLdapError();
                        }
                        break;
                    case FAVORITES:
                        noDataString = R.string.tFavoritesEmpty;
                        break;
                }
            }
        }
        return noDataString;
    }

    /**
     * A missing data connection takes priority over everything else. With a connection, an empty
     * query gives no results; otherwise the LDAP message is used, and for codes 1 and 2 the
     * controller's own description is added in parentheses on a new line.
     */
    public String getExtendedErrorDescription() {
        String description;
        if (!mControllers.network.getConnectivityCtrl().isDataConnected()) {
            description = getResources().getString(R.string.tNoInternetConnection);
        } else {
            if (TextUtils.isEmpty(getSearchQuery())) {
                description = getResources().getString(R.string.tNoResults);
            } else {
                description = getResources().getString(getLdapError());
                int err = mControllers.ldapContact.getError();
                if (err == 1 || err == 2) {
                    description = String.format("%s\n ( %s )", description, mControllers.ldapContact.getErrorDescription());
                }
            }
        }
        return description;
    }

    /**
     * Only the buddies filter has its own loading text; every other filter uses the contacts text.
     */
    public @StringRes
    int getLoadingString() {
        @StringRes int loadingString = R.string.tContactsLoading;
        switch (getActiveFilterType()) {
            case BUDDIES:
                loadingString = R.string.tBuddiesLoading;
                break;
        }
        return loadingString;
    }

    /**
     * containsKey keeps filter types with no entry, such as TEAM, from unboxing a null Boolean;
     * they read as hidden.
     */
    public boolean getFilterVisibility(EContactsFilterType filter) {
        return mFilterVisibilityMap.containsKey(filter) && mFilterVisibilityMap.get(filter);
    }

    /**
     * Not stored: it is worked out on each call from the active tab and, for the directory tab,
     * the current LDAP settings.
     */
    public EContactsFilterType getActiveFilterType() {
        return getFilterForTab(getActiveTab());
    }

    /**
     * Re-attaches listeners first, so events from the new tab's provider reach this presenter
     * before the view is told the filter changed. Every filter gets exactly one LIST_LOADED(true):
     * non-LDAP filters at the first check, LDAP after Connect. Leaving the directory disconnects
     * it only while LDAP is on.
     */
    public void updateActiveFilterType() {
        setupSubscriptions();
        firePresenterEvent(Events.FILTER_TYPE_CHANGED);
        if (getActiveFilterType() == EContactsFilterType.BUDDIES) {
            // The buddies tab always lists the non-team group; TEAM is served by the same buddy
            // provider but is set up elsewhere.
            mControllers.buddy.setBuddyGroupType(IBuddyCtrlEvents.EBuddyGroupType.NON_TEAM);
        }
        if (getActiveFilterType() != EContactsFilterType.LDAP) {
            firePresenterEvent(Events.LIST_LOADED, true);
        }
        if (getActiveFilterType() == EContactsFilterType.LDAP) {
            mControllers.ldapContact.Connect();
            firePresenterEvent(Events.LIST_LOADED, true);
        } else if( isLdapOn()){
            mControllers.ldapContact.Disconnect();
        }
    }

    private void setActiveFilterType(EContactsFilterType filterType) {
        setActiveTab(getTabForFilter(filterType));
    }

    /**
     * Always calls updateActiveFilterType, even if the tab is unchanged, so setting the same tab
     * again still re-subscribes and reloads.
     */
    public void setActiveTab(ETabs tab) {
        mActiveTab = tab;
        updateActiveFilterType();
    }

    public ETabs getActiveTab() {
        return mActiveTab;
    }

    /**
     * Does nothing if the filter is unchanged. The value lives in the buddy controller rather than
     * in this presenter, and the events go out only while the buddies tab is active.
     */
    public void setBuddyFilterType(IBuddyCtrlEvents.EBuddyFilterType buddyFilterType) {
        if (getCurrentBuddyFilterType() != buddyFilterType) {
            setCurrentBuddyFilterType(buddyFilterType);
            if (isBuddyFilter()) {
                firePresenterEvent(Events.SUBFILTER_TYPE_CHANGED);
                firePresenterEvent(Events.LIST_LOADED, false);
            }
        }
    }

    /**
     * Contacts report loading only once their provider exists, LDAP uses the flag set by
     * initSearch, and favorites ask their provider. Buddies and other filters always report false
     * here.
     */
    public boolean isLoading() {
        boolean loading = false;
        switch (getActiveFilterType()) {
            case CONTACTS:
                if (mContactsDataProvider != null && mContactsDataProvider.isDataLoading())
                    loading = true;
                break;
            case LDAP:
                loading = mLdapLoading;
                break;
            case FAVORITES:
                loading = ((IFilterableDataProvider) getDataProvider()).isDataLoading();
                break;

        }
        return loading;
    }

    /**
     * Unboxes the map entry directly, so the active filter must be one of the five types put there
     * in initSpinnerVisibilityMap.
     */
    public boolean isSpinnerVisible() {
        return mSpinnerVisibilityMap.get(getActiveFilterType());
    }

    /**
     * detachAll runs first so that only the newly active tab's observers stay attached. Contacts
     * and UNKNOWN attach nothing here: contacts observers are attached in onCreate, and their
     * provider listener in initContactsDataProvider.
     */
    protected void setupSubscriptions() {
        detachAll();
        switch (getActiveFilterType()) {
            case TEAM:
                // The team tab lists the buddy provider too; its observers are attached by the
                // subclass that shows it.
                ((IFilterableDataProvider) mControllers.buddy.getDataProvider()).attachListener(mDataProviderListener);
                break;
            case BUDDIES:
                ((IFilterableDataProvider) mControllers.buddy.getDataProvider()).attachListener(mDataProviderListener);
                mObservables.buddy.attachObserver(this);
                break;
            case LDAP:
                mObservables.ldapContact.attachObserver(this);
                break;
            case FAVORITES:
                mControllers.contacts.getFavoritesApi().getFavoritesProvider().attachListener(mFavoritesDataListener);
                break;
        }
    }

    /**
     * LDAP counts as on only when the feature setting and the user setting are both true; the
     * visibility maps use the same pair.
     */
    private boolean isLdapOn() {
        return mControllers.settings.getBool(ESetting.FeatureLdap) && mControllers.settings.getBool(ESetting.LdapEnabled);
    }

    public void clearActiveItemPosition() {
        mActiveItemPosition = ITEM_NOT_SELECTED_ID;
    }

    public EContactsFilterType getActiveItemFilterType() {
        return mActiveItemFilterType;
    }

    public void setActiveItemFilterType(EContactsFilterType filter) {
        mActiveItemFilterType = filter;
    }

    public int getActiveItemPosition() {
        // Returns the stored position only while the same filter is active. Example: select row 3
        // on contacts, switch to favorites, and this returns -1 until a new row is chosen.
        return getActiveFilterType() == getActiveItemFilterType() ? mActiveItemPosition : ITEM_NOT_SELECTED_ID;
    }

    public void setActiveItemPosition(int position) {
        mActiveItemPosition = position;
    }

    /**
     * Zero when the active filter has no provider, for example UNKNOWN, or buddies with a
     * sub-filter that matches neither adapter.
     */
    public int getItemsCount() {
        return getDataProvider() != null ? getDataProvider().getItemsCount() : 0;
    }

    /**
     * Always reads the contacts provider, whatever tab is active, using the filtered position. It
     * falls back to ContactDisplayPresenter.INVALID_CONTACT_ID when there is no provider or no
     * item at that position.
     */
    protected long getActiveContactId() {
        long contactId = ContactDisplayPresenter.INVALID_CONTACT_ID.intValue();
        if (mContactsDataProvider != null) {
            ContactDataItem contactDataItem = mContactsDataProvider.getItemAt(getActiveItemPosition());
            if (contactDataItem != null) {
                contactId = contactDataItem.getId();
            }
        }
        if (contactId == ContactDisplayPresenter.INVALID_CONTACT_ID.intValue()) {
            Log.d(TAG, "Contact is null, likely deleted and list has not updated yet");
        }
        return contactId;
    }

    /**
     * Uses the raw stored position against the current tab's provider. Class.cast throws
     * ClassCastException if the item there is not of the requested type.
     */
    protected <T> T getActiveItem(Class<T> cls) {
        return cls.cast(getDataProvider().getItemAt(mActiveItemPosition));
    }

    /**
     * CONTACT_TYPE is always set to the filter of the selection. The extras depend on that filter:
     * contacts get their id; buddies get XMPP with a buddy key or SIP with a contact id, and other
     * buddy types get nothing more; LDAP stores the row position as CONTACT_ID; favorites store
     * the item itself.
     */
    public Bundle getActiveItemData() {
        Bundle activeItemData = new Bundle();
        activeItemData.putSerializable("CONTACT_TYPE", mActiveItemFilterType);
        switch (mActiveItemFilterType) {
            case CONTACTS:
                activeItemData.putLong("CONTACT_ID", getActiveContactId());
                break;
            case BUDDIES:
                Buddy buddy = getActiveItem(IBuddyListItem.class).getBuddy();
                if (buddy instanceof XmppBuddy) {
                    activeItemData.putString("CONTACT_SUB_TYPE", "XMPP");
                    activeItemData.putString("KEY_BUDDY_ID", ImpsUtils.getBuddyKey(buddy));
                } else if (buddy instanceof SipBuddy) {
                    activeItemData.putString("CONTACT_SUB_TYPE", "SIP");
                    activeItemData.putLong("CONTACT_ID", ((SipBuddy) buddy).getContactId());
                }
                break;
            case LDAP:
                activeItemData.putLong("CONTACT_ID", getActiveItemPosition());
                break;

            case FAVORITES:
                activeItemData.putSerializable(FAVORITE_DATA_ID, (FavoriteDataItem) getDataProvider().getItemAt(getActiveItemPosition()));
                break;
        }

        return activeItemData;
    }

    /**
     * On the contacts filter it returns the index-letter provider, creating and initializing it on
     * the first call and marking indexes not ready until its first load. Every other filter gets
     * its main list provider.
     */
    public ISimpleDataProvider getIndexLetterDataProvider() {
        ISimpleDataProvider dataProvider;

        if (getActiveFilterType() == EContactsFilterType.CONTACTS) {
            if (mIndexLetterDataProvider == null) {
                mIndexesReady = false;
                mIndexLetterDataProvider = new IndexLetterDataProvider(getContext());
                mIndexLetterDataProvider.attachListener(new IFilterableDataProvider.DataProviderListener() {
                    @Override
                    public void onDataLoaded(boolean noData) {
                        Log.d(TAG, "indexes onDataLoaded: ");
                        mIndexesReady = true;
                        firePresenterEvent(Events.INDEXES_READY);
                    }

                    @Override
                    public void onDataLoading() {

                    }
                });
                mIndexLetterDataProvider.initialize();
            }
            dataProvider = mIndexLetterDataProvider;
        } else {
            dataProvider = getDataProvider();
        }

        return dataProvider;
    }

    /**
     * Chooses the list source for the active filter. A cleaned contacts provider is rebuilt on
     * demand. Buddies use the buddy provider for ALL and ONLINE and the presence provider for
     * REQUESTS. UNKNOWN gets null.
     */
    public ISimpleDataProvider getDataProvider() {
        ISimpleDataProvider dataProvider = null;
        switch (getActiveFilterType()) {
            case CONTACTS:
                if (mContactsDataProvider == null) {
                    Log.d(TAG, "DTP Was Cleaned!!!");
                    initContactsDataProvider();
                }
                dataProvider = mContactsDataProvider;
                break;
            case BUDDIES:
                if (isBuddyAdapter()) {
                    Log.d(TAG, "isBuddyAdapter: true");
                    dataProvider = mControllers.buddy.getDataProvider();
                } else if (isRequestsAdapter()) {
                    Log.d(TAG, "isRequestsAdapter: true");
                    dataProvider = mControllers.presence.getDataProvider();
                }
                break;
            case LDAP:
                dataProvider = mControllers.ldapContact.getDataProvider();
                break;
            case FAVORITES:
                dataProvider = mControllers.contacts.getFavoritesApi().getFavoritesProvider();
                break;
        }
        return dataProvider;
    }

    /**
     * Ignored unless the buddies tab is active; an int other than 0, 1 or 2 is also ignored.
     * Example: 1 sets EBuddyFilterType.ONLINE.
     */
    public void setSubFilterType(int type) {
        if (isBuddyFilter()) {
            switch (type) {
                case SUBTYPE_ALL:
                    setBuddyFilterType(IBuddyCtrlEvents.EBuddyFilterType.ALL);
                    break;
                case SUBTYPE_ONLINE:
                    setBuddyFilterType(IBuddyCtrlEvents.EBuddyFilterType.ONLINE);
                    break;
                case SUBTYPE_REQUESTS:
                    setBuddyFilterType(IBuddyCtrlEvents.EBuddyFilterType.REQUESTS);
            }
        }
    }

    /**
     * Inverse of setSubFilterType, reading the filter from the buddy controller; -1 outside the
     * buddies tab.
     */
    public int getSubFilterType() {
        if (isBuddyFilter()) {
            switch (getCurrentBuddyFilterType()) {
                case ALL:
                    return SUBTYPE_ALL;
                case ONLINE:
                    return SUBTYPE_ONLINE;
                case REQUESTS:
                    return SUBTYPE_REQUESTS;
            }
        }
        return ITEM_NOT_SELECTED_ID;
    }

    /**
     * The query must not be null, since it is trimmed first. For contacts and buddies an empty
     * trimmed query is stored as null, but "" is still passed to filterData so the list goes back
     * to unfiltered. LDAP marks loading and stores the query even when empty. Favorites and other
     * filters do nothing.
     */
    public void initSearch(String query) {
        query = query.trim();
        switch (getActiveFilterType()) {
            case CONTACTS:
                if (mContactsDataProvider != null) {
                    setSearchQuery(query.isEmpty() ? null : query);
                    mContactsDataProvider.filterData(query);
                } else {
                    Log.d(TAG, "ContactDataProvider is null!!");
                }

                break;
            case BUDDIES:
                setSearchQuery(query.isEmpty() ? null : query);
                if (getDataProvider() instanceof IFilterableDataProvider) {
                    ((IFilterableDataProvider) getDataProvider()).filterData(query);
                }
                break;
            case LDAP:

                mLdapLoading = true;
                mControllers.ldapContact.setDirectorySearchString(query);
                setSearchQuery(query);
                break;
        }
    }

    /**
     * Requires the IM presence setting. With several accounts that can take buddies, the state is
     * set so reloadScreen can show the chooser again. With one account it is used directly, and
     * with none the user is told.
     */
    public void addNewBuddy() {
        if (!mControllers.settings.getBool(ESetting.ImPresence)) {
            firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tIMDisabled));
        } else {
            List<Account> accounts = getAllBuddyAddableAccounts();
            if (accounts.size() > 1) {
                setPresenterState(EPresenterState.STATE_NEW_BUDDY_ACCOUNTS);
                firePresenterEvent(Events.SHOW_ACCOUNTS_CHOOSER);
            } else if (accounts.size() == 1) {
                onAccountSelected(accounts.get(0));

            } else {
                firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tMissingXmppAndSipAccounts));
            }
        }
    }

    /**
     * Picks the pending state by tab; on any other tab the state is left as it was. The permission
     * check is emitted in every case, and the view's answer comes back through screenAction.
     */
    public void addNewContact() {
        switch (getActiveFilterType()) {
            case CONTACTS:
                setPresenterState(EPresenterState.STATE_NEW_CONTACT_PERMISSION);
                break;
            case BUDDIES:
                setPresenterState(EPresenterState.STATE_NEW_SIP_BUDDY_PERMISSION);
                break;
        }
        firePresenterEvent(Events.CHECK_WRITE_CONTACTS_PERMISSION);
    }

    /**
     * Once WRITE_CONTACTS_PERMISSION_GRANTED arrives in this state, screenAction asks the view for
     * the favorites picker.
     */
    public void addNewFavorites() {
        setPresenterState(EPresenterState.STATE_NEW_FAVORITE_PERMISSION);
        firePresenterEvent(Events.CHECK_WRITE_CONTACTS_PERMISSION);
    }

    /**
     * A null account cancels the flow. SIP accounts are kept until write permission is granted.
     * XMPP goes straight to the add screen unless presence reports offline, and a null presence
     * counts as online. Other account types leave the state unchanged.
     */
    public void onAccountSelected(Account account) {
        if (account == null) {
            setPresenterState(EPresenterState.STATE_ROOT);
        } else if (account.getType() == EAccountType.Sip) {
            setPresenterState(EPresenterState.STATE_NEW_SIP_BUDDY_PERMISSION);
            mActiveAccount = account;
            firePresenterEvent(Events.CHECK_WRITE_CONTACTS_PERMISSION);
        } else if (account.getType() == EAccountType.Xmpp) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_ACCOUNT_NICKNAME", account.getStr(EAccountSetting.Nickname));
            setPresenterState(EPresenterState.STATE_ROOT);
            if (mControllers.presence.getPresence() != null && mControllers.presence.getPresence().isStatusOffline()) {
                firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tAddXmppBuddyWhileOffline));
            } else {
                firePresenterEvent(Events.SHOW_ADD_XMPP_BUDDY_SCREEN, bundle);
            }
        }
    }

    private List<Account> getAllBuddyAddableAccounts() {
        return mControllers.accounts.getAccountsProvider().getAccounts(IAccountsFilter.ACTIVE_IM_NO_HARDWIRED);
    }

    private boolean sendSMSAvailableForContact(Long id) {
        ContactData contactData = mControllers.contacts.getContactById(id.intValue());
        return mControllers.license.checkFeature(EFeature.IMPS)
                && mControllers.settings.getBool(ESetting.Sms)
                && !mControllers.accounts.getActiveAccountsWithEnabledSMS().isEmpty()
                && contactData != null;
    }

    /**
     * XMPP buddies always qualify. Any other buddy needs its account to be known, registered, and
     * either XMPP or enabled for IM presence.
     */
    protected boolean sendIMAvailableForBuddies() {
        boolean available = true;
        Buddy buddy = getActiveItem(IBuddyListItem.class).getBuddy();
        if (!(buddy instanceof XmppBuddy)) {
            Account account = mControllers.accounts.getAccount(buddy.getAccount());
            available = account != null && account.isRegistered() && (account.getType() == EAccountType.Xmpp || account.getBool(EAccountSetting.IsIMPresence));
        }
        return available;
    }

    /**
     * Needs the IMPS license, the IM presence setting, a non-empty extension on the contact, and a
     * contact found for the id.
     */
    private boolean sendIMAvailableForContacts(Long id) {
        ContactData contactData = mControllers.contacts.getContactById(id.intValue());
        ContactFullInfo contactFullInfo = new ContactFullInfo(getContext(), contactData);
        return mControllers.license.checkFeature(EFeature.IMPS)
                && mControllers.settings.getBool(ESetting.ImPresence)
                && !TextUtils.isEmpty(contactFullInfo.getExtension())
                && contactData != null;
    }


    /**
     * Rechecks only the buddies and LDAP entries, because contacts and favorites are always
     * visible. Example: IMPS turned off changes BUDDIES from true to false, so this returns true.
     */
    protected boolean updateFilterVisibilities() {
        boolean changed = false;
        boolean newValue = ImpsUtils.isImpsFeatureEnabled() && ImpsUtils.isImpsEnabled();
        if (mFilterVisibilityMap.get(EContactsFilterType.BUDDIES) != newValue) {
            mFilterVisibilityMap.put(EContactsFilterType.BUDDIES, newValue);
            changed = true;
        }

        newValue = mControllers.settings.getBool(ESetting.FeatureLdap) && mControllers.settings.getBool(ESetting.LdapEnabled);
        if (mFilterVisibilityMap.get(EContactsFilterType.LDAP) != newValue) {
            mFilterVisibilityMap.put(EContactsFilterType.LDAP, newValue);
            changed = true;
        }

        return changed;
    }

    /**
     * Final, so subclasses change what is checked by overriding updateFilterVisibilities, while
     * the TAB_VISIBILITY_CHANGED event stays tied to a real change.
     */
    protected final void reloadFilterVisibilities() {
        if (updateFilterVisibilities()) {
            firePresenterEvent(Events.TAB_VISIBILITY_CHANGED);
        }
    }

    public Account getPrimaryAccount() {
        return mControllers.accounts.getPrimaryAccount();
    }

    /**
     * A tap on a row: buddy requests open the request prompt, favorites act on their stored
     * preference, and anything else opens a details screen.
     */
    public void viewContact() {
        if (isRequestsAdapter()) {
            showBuddyRequestOptions();
        } else if (getActiveFilterType() == EContactsFilterType.FAVORITES) {
            handleFavoriteView();
        } else {
            showDetailsScreen();
        }
    }

    public void screenAction(EScreenActions event) {
        Log.d(TAG, "screenAction: " + event);
        switch (event) {
            case EDIT:
                Bundle editBundle = getActiveItemData();
                // XMPP buddies have no contact edit screen, so EDIT opens their buddy details
                // instead.
                if (isActiveXmppBuddy()) {
                    firePresenterEvent(Events.SHOW_BUDDY_DETAILS_SCREEN, editBundle);
                } else {
                    editBundle.putString("SCREEN_ACTION", "ACTION_EDIT");
                    firePresenterEvent(Events.SHOW_CONTACT_EDIT_SCREEN, editBundle);
                }
                break;

            case DELETE_PROMPT:
                fireDeleteSurePrompt();
                break;

            case DELETE_PROMPT_ACCEPTED:
                // Deleting only arms STATE_DELETE_PROMPT; the delete itself runs when the view
                // reports that write permission was granted.
                firePresenterEvent(Events.CHECK_WRITE_CONTACTS_PERMISSION);
                setPresenterState(EPresenterState.STATE_DELETE_PROMPT);
                break;

            case WRITE_CONTACTS_PERMISSION_GRANTED:
                // Finishes whichever flow armed the permission check, then always returns to
                // STATE_ROOT. A SIP buddy add with no stored account opens nothing, and
                // mActiveAccount is cleared either way.
                if (getPresenterState() == EPresenterState.STATE_NEW_SIP_BUDDY_PERMISSION) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SCREEN_ACTION", "ACTION_ADD");
                    bundle.putSerializable("CONTACT_TYPE", EContactsFilterType.BUDDIES);
                    if (mActiveAccount != null) {
                        bundle.putString("ACCOUNT_NICKNAME", mActiveAccount.getStr(EAccountSetting.Nickname));
                        firePresenterEvent(Events.SHOW_CONTACT_EDIT_SCREEN, bundle);
                    }
                    mActiveAccount = null;
                } else if (getPresenterState() == EPresenterState.STATE_NEW_CONTACT_PERMISSION) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SCREEN_ACTION", "ACTION_ADD");
                    bundle.putSerializable("CONTACT_TYPE", EContactsFilterType.CONTACTS);
                    firePresenterEvent(Events.SHOW_CONTACT_EDIT_SCREEN, bundle);
                } else if (getPresenterState() == EPresenterState.STATE_NEW_FAVORITE_PERMISSION) {
                    firePresenterEvent(Events.SHOW_FAVORITES_PICKER);
                } else if (getPresenterState() == EPresenterState.STATE_DELETE_PROMPT) {
                    deleteActiveItem();
                }
                setPresenterState(EPresenterState.STATE_ROOT);
                break;

            case WRITE_CONTACTS_PERMISSION_DENIED:
                setPresenterState(EPresenterState.STATE_ROOT);
                break;

            case SEND_IM:
                // The contacts tab and the buddies tab each have their own rules, in canSendIm; on
                // any other tab sending is refused with the no-active-account message.
                if (canSendIm()) {
                    sendIm(makeBuddyKeyForSendIm());
                } else {
                    firePresenterEvent(Events.SHOW_INFO_LONG,
                            getString(R.string.tNoAccountActive));
                }
                break;

            case OPTIONS_PROMPT_DISMISSED:
                setPresenterState(EPresenterState.STATE_ROOT);
                break;
            case DELETE_PROMPT_DISMISSED:
                setPresenterState(EPresenterState.STATE_ROOT);
                break;
            case CREATE_NEW_CONTACT:
                addNewContact();
                break;
            case FAV_SHORT_ADD: {
                // Uses the contacts-list selection, so this applies to a contact row. The success
                // message is shown only when addFavorite returns true; a failed add gives no
                // feedback.
                ContactData contactToAdd = mControllers.contacts.getContactById((int) getActiveContactId());
                if (contactToAdd != null) {
                    FavoriteDataItem favorite = FavoriteDataItem
                            .builder(contactToAdd.getId(), contactToAdd.getDisplayName())
                            .setImageUri(String.valueOf(contactToAdd.getPhotoURI()))
                            .build();
                    if (mControllers.contacts.getFavoritesApi().addFavorite(favorite)) {
                        firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tFavoriteAddSuccess));
                    }
                }
            }
            break;
            case FAV_CALL_OPTIONS: {
                // Reads the favorite from the selection bundle and loads its numbers off the main
                // thread, because the lookup is blocking.
                FavoriteDataItem favoriteToDisplay = (FavoriteDataItem) getActiveItemData().getSerializable(FAVORITE_DATA_ID);
                if (favoriteToDisplay == null) {
                    Log.e(TAG, "screenAction: Failed to find display favorite in " + getActiveItemData());
                } else {
                    offloadLightWork(() -> scheduleFavoriteCallOptionsPopup(favoriteToDisplay));
                }
            }
            break;
            case FAV_REMOVE: {
                FavoriteDataItem favoriteToRemove;
                // On the favorites tab the selected favorite is removed; elsewhere the favorite is
                // looked up by the selected contact's id. FAV_REMOVE_SUCCESS carries the removed
                // item, which undoFavoriteRemove can add back.
                if (getActiveFilterType() == EContactsFilterType.FAVORITES) {
                    favoriteToRemove = (FavoriteDataItem) getActiveItemData().getSerializable(FAVORITE_DATA_ID);
                } else {
                    favoriteToRemove = mControllers.contacts.getFavoritesApi().getFavorite((int) getActiveContactId());
                }
                if (favoriteToRemove == null) {
                    Log.e(TAG, "screenAction: Failed to find remove favorite in " + getActiveItemData());
                } else {
                    if (mControllers.contacts.getFavoritesApi().removeFavorite(favoriteToRemove)) {
                        firePresenterEvent(Events.FAV_REMOVE_SUCCESS, favoriteToRemove);
                    } else {
                        firePresenterEvent(Events.SHOW_INFO_SHORT, getString(R.string.tFavoriteRemoveFailed));
                    }
                }
            }
            break;
        }
    }

    /**
     * Only the contacts and buddies filters can send IMs; every other filter returns false.
     */
    protected boolean canSendIm() {
        boolean canSend = false;
        if (getActiveFilterType() == EContactsFilterType.CONTACTS) {
            long id = getActiveContactId();
            canSend = sendIMAvailableForContacts(id);
        } else if (isBuddyFilter()) {
            canSend = sendIMAvailableForBuddies();
        }
        return canSend;
    }

    /**
     * For a contact, a SIP buddy key is built from the contact's account user@domain and its
     * extension with domain. Without that account it falls through, and on the contacts tab
     * isBuddyFilter is false, so it returns "" and sendIm does nothing.
     */
    private String makeBuddyKeyForSendIm() {
        if (getActiveFilterType() == EContactsFilterType.CONTACTS) {
            long id = getActiveContactId();
            ContactData contactData = mControllers.contacts.getContactById((int) id);
            ContactFullInfo contactFullInfo = new ContactFullInfo(getContext(), contactData);
            Account account = Controllers.get().accounts.getAccount(contactFullInfo.getAccountId());
            if (account != null) {
                return BuddyKeyUtils.getNewBuddyKey(EAccountType.Sip,
                        ImpsUtils.getUserAtDomainForAccount(account), contactFullInfo.getExtensionWithDomain());
            }
        }
        return isBuddyFilter() ? getBuddyKeyForSelectedBuddy() : "";
    }

    protected String getBuddyKeyForSelectedBuddy() {
        Buddy buddy = getActiveItem(IBuddyListItem.class).getBuddy();
        return buddy.getUniqueIdentifier();
    }

    /**
     * Nothing is emitted for an empty key, or for a key from which BuddyKeyUtils gets no buddy
     * type. CONVERSATION_TYPE is 2 for SIP and 1 for any other type.
     */
    protected void sendIm(String addBuddyKey) {
        Bundle sendImbundle = new Bundle();
        ArrayList<String> buddyKeys = new ArrayList<>();
        if (!TextUtils.isEmpty(addBuddyKey)) {
            buddyKeys.add(addBuddyKey);

            sendImbundle.putStringArrayList("BUDDY_IDS", buddyKeys);
            Buddy.EBuddyType buddyType = BuddyKeyUtils.getBuddyTypeFromBuddyKey(addBuddyKey);

            if (buddyType != null) {
                sendImbundle.putInt("CONVERSATION_TYPE", buddyType == Buddy.EBuddyType.SIP ? 2 : 1);
                firePresenterEvent(ContactsListPresenter.Events.SHOW_IM_CONVERSATION, sendImbundle);
            }
        }
    }

    /**
     * Valid only in the requests sub-filter, where the provider is the presence provider and its
     * items are BuddyRequest objects; viewContact checks this before calling.
     */
    protected void showBuddyRequestOptions() {
        BuddyRequest request = (BuddyRequest) getDataProvider().getItemAt(getActiveItemPosition());
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("KEY_BUDDY_REQUEST", request);
        firePresenterEvent(Events.SHOW_REQUEST_PROMPT, bundle);
    }

    /**
     * Runs the blocking number load on the calling thread. No numbers gives an info message, one
     * number is called at once, and two or more go to the view with the favorite so the user can
     * choose.
     */
    @AnyThread
    private void scheduleFavoriteCallOptionsPopup(@NonNull FavoriteDataItem favorite) {
        ArrayList<ArrayListItem> numbers = loadPhoneNumbersBlocking(favorite);
        if (numbers.isEmpty()) {
            firePresenterEvent(Events.SHOW_INFO_LONG, getString(R.string.tFavoriteNoNumbers));
        } else if (numbers.size() == 1) {
            // Each entry's secondaryText holds the raw number put there by
            // loadPhoneNumbersBlocking, so that is what gets dialed.
            directlyCallFavorite(favorite, numbers.get(0).secondaryText);
        } else {
            Bundle bundle = new Bundle(2);
            bundle.putParcelable("KEY_FAVORITE_ITEM", favorite);
            bundle.putParcelableArrayList("KEY_FAVORITE_NUMBERS", numbers);
            firePresenterEvent(Events.FAV_CALL_OPTIONS_REQUIRED, bundle);
        }
    }

    @MainThread
    public void undoFavoriteRemove(@NonNull FavoriteDataItem favorite) {
        mControllers.contacts.getFavoritesApi().addFavorite(favorite);
    }


    /**
     * Changes the passed item in place and saves it. Without rememberChoice, any earlier preferred
     * action and address are cleared.
     */
    @MainThread
    public void updateFavoriteCallChoice(@NonNull FavoriteDataItem favorite, @Nullable String number, boolean rememberChoice) {
        if (rememberChoice) {
            // ACTION_TYPE_CALL means "call preferredAddress directly"; ACTION_TYPE_NONE clears the
            // remembered choice so the chooser shows again.
            favorite.preferredAction = FavoriteDataItem.ACTION_TYPE_CALL;
            favorite.preferredAddress = number;
            mControllers.contacts.getFavoritesApi().updateFavorite(favorite);
        } else {
            favorite.preferredAction = FavoriteDataItem.ACTION_TYPE_NONE;
            favorite.preferredAddress = null;
            mControllers.contacts.getFavoritesApi().updateFavorite(favorite);
        }
    }

    /**
     * The call is wrapped in post, so it runs later rather than at once. If the phone controller
     * returns false, its last error description is shown to the user.
     */
    @MainThread
    public void directlyCallFavorite(@NonNull FavoriteDataItem favorite, @NonNull String number) {
        post(() -> {
            if (!mControllers.phone.call(number, null, favorite.name, CallData.ECallType.Generic)) {
                firePresenterEvent(Events.SHOW_INFO_LONG, mControllers.phone.getLastError().getDescription());
            }
        });
    }

    @MainThread
    private void handleFavoriteView() {
        FavoriteDataItem favorite = (FavoriteDataItem) getActiveItemData().getSerializable(FAVORITE_DATA_ID);
        if (favorite == null) {
            Log.e(TAG, "handleFavoriteView: Failed to find favorite in " + getActiveItemData());
        } else {
            // The message action is logged but not handled. Any other value loads the numbers
            // off the main thread.
            switch (favorite.preferredAction) {
                case FavoriteDataItem.ACTION_TYPE_CALL:
                    directlyCallFavorite(favorite, favorite.preferredAddress);
                    break;
                case FavoriteDataItem.ACTION_TYPE_MESSAGE:
                    Log.w(TAG, "Favorite clicked, preferred action unsupported");
                    break;
                default:
                    offloadLightWork(() -> scheduleFavoriteCallOptionsPopup(favorite));
                    break;
            }
        }
    }

    /**
     * Returns one entry per phone number of the favorite's contact that has a non-empty number,
     * each holding the favorite id, the combined label and the number. The list is empty when the
     * contact has no such numbers.
     */
    @WorkerThread
    private ArrayList<ArrayListItem> loadPhoneNumbersBlocking(@NonNull FavoriteDataItem favorite) {
        List<ContactDataPhoneNumberPair> phones = mControllers.contacts.getFormattedPhoneNumbersForContact(favorite.id);
        ArrayList<ArrayListItem> result = new ArrayList<>();
        for (ContactDataPhoneNumberPair numberPair : phones) {
            PhoneNumber number = numberPair.phoneNumber;
            if (number.containsNonEmptyNumber()) {
                result.add(new ArrayListItem(favorite.id, number.getCombinedNumberLabel(getContext()), number.getNumber()));
            }
        }
        return result;
    }


    /**
     * Switches on the filter that was active when the row was chosen, not the current one.
     * Contacts are deleted only with a valid id, and the outcome is only logged. Filters other
     * than contacts and buddies delete nothing.
     */
    protected void deleteActiveItem() {
        switch (getActiveItemFilterType()) {
            case CONTACTS:
                long contactId = getActiveContactId();
                int result;
                int itemPosition = getActiveItemPosition();
                if (contactId != ContactDisplayPresenter.INVALID_CONTACT_ID.intValue()) {
                    result = mControllers.contacts.deleteContactById((int) contactId);
                    if (result > 0) {
                        Log.d(TAG, "deleteActiveItem: SUCCESSFULLY; itemPosition " + itemPosition);
                    } else {
                        Log.d(TAG, "deleteActiveItem: NOT DELETED; itemPosition " + itemPosition);
                    }
                }
                break;
            case BUDDIES:
                deleteBuddy();
                break;
        }

    }

    /**
     * Checks the position against the buddy provider's item count, then removes the buddy through
     * the buddy controller using the list item's account and the buddy's IM address. Nothing is
     * removed when the address is empty.
     */
    protected void deleteBuddy() {
        if (mControllers.buddy.getDataProvider().getItemsCount() > getActiveItemPosition()) {
            IBuddyListItem buddyListItem = (IBuddyListItem) mControllers.buddy.getDataProvider().getItemAt(getActiveItemPosition());
            String address = null;
            if (buddyListItem != null && buddyListItem.getBuddy() != null) {
                address = buddyListItem.getBuddy().getImAddress();
            }
            if (!TextUtils.isEmpty(address)) {
                String accId = buddyListItem.getAccount();
                mControllers.buddy.removeBuddy(accId, address, true);
            }
        } else {
            Log.d(TAG, "deleteActiveItem: NOT DELETED; itemPosition " + getActiveItemPosition());
        }
    }


    /**
     * Arms STATE_DELETE_PROMPT before showing the prompt, so both DELETE_PROMPT_ACCEPTED and
     * DELETE_PROMPT_DISMISSED find a known state.
     */
    private void fireDeleteSurePrompt() {
        Log.d(TAG, "fireDeleteSurePrompt: ");
        setPresenterState(EPresenterState.STATE_DELETE_PROMPT);
        firePresenterEvent(Events.SHOW_DELETE_SURE_PROMPT);
    }

    protected void showDetailsScreen() {
        if (isActiveXmppBuddy()) {
            firePresenterEvent(Events.SHOW_BUDDY_DETAILS_SCREEN, getActiveItemData());
        } else {
            firePresenterEvent(Events.SHOW_CONTACT_DETAILS_SCREEN, getActiveItemData());
        }
    }

    /**
     * Looks at the selected item only on the buddies tab; elsewhere buddy stays null, and
     * instanceof on null gives false.
     */
    protected boolean isActiveXmppBuddy() {
        Buddy buddy = null;
        if (getActiveFilterType() == EContactsFilterType.BUDDIES) {
            buddy = getActiveItem(IBuddyListItem.class).getBuddy();
        }
        return buddy instanceof XmppBuddy;
    }

    public EPresenterState getPresenterState() {
        return mPresenterState;
    }


    public void setPresenterState(EPresenterState state) {
        mPresenterState = state;
    }

    @Override
    public void onBuddyListUpdated() {

    }

    /**
     * Presence changes only matter while buddies are listed, so the list is redrawn only then.
     */
    @Override
    public void onBuddyPresenceChanged(Presence buddyPresence) {
        if (isBuddyFilter()) {
            firePresenterEvent(Events.LIST_UPDATED);
        }
    }

    /**
     * The buddy controller's filter changed, possibly from elsewhere; the spinner and list are
     * refreshed only while the buddies tab shows them.
     */
    @Override
    public void onBuddyFilterChanged(IBuddyCtrlEvents.EBuddyFilterType filterType) {
        if (isBuddyFilter()) {
            firePresenterEvent(Events.SUBFILTER_TYPE_CHANGED);
            firePresenterEvent(Events.LIST_LOADED, false);
        }
    }

    /**
     * Any change to device contacts refilters the existing provider; nothing happens if it has not
     * been created or has been cleaned.
     */
    @Override
    public void onContactListChanged() {
        if (mContactsDataProvider != null) {
            mContactsDataProvider.refilter();
        }
    }

    public boolean isBuddyFilter() {
        return getActiveFilterType() == EContactsFilterType.BUDDIES;
    }

    @Override
    public void onContactsWithPhoneCollected(int contactsWithPhone) {
    }

    @Override
    public void onPhoneNumberListUpdated() {
    }

    @Override
    public void onContactDeleted(int id) {
        if (mContactsDataProvider != null) {
            mContactsDataProvider.refilter();
        }
    }

    /**
     * The loading flag is cleared whatever tab is active, so returning to the directory later does
     * not report a finished search as still loading.
     */
    @Override
    public void onDirectoryContactListUpdated() {
        mLdapLoading = false;
        if (getActiveFilterType() == EContactsFilterType.LDAP) {
            firePresenterEvent(Events.LIST_LOADED, true);
        }
    }

    @Override
    public void onSaveLdapContactData() {
    }

    /**
     * An empty result also ends loading, and is shown as a loaded list, so getNoDataString
     * supplies the empty text.
     */
    @Override
    public void onEmptyDirectoryContactData() {
        mLdapLoading = false;
        if (getActiveFilterType() == EContactsFilterType.LDAP) {
            firePresenterEvent(Events.LIST_LOADED, true);
        }
    }

    @Override
    public void onRemoteEndPresenceChanged(String accId, String remoteAddr, Presence.EPresenceStatus status, String msg) {
        if (getActiveFilterType() == EContactsFilterType.FRIENDS) {
            firePresenterEvent(Events.LIST_UPDATED);
        }
    }

    @Override
    public void onPresenceUpdate(Presence presence) {
    }

    @Override
    public void onPresenceListUpdated() {
    }

    @Override
    public void onSubscriptionRequest() {

    }

    /**
     * New requests set the controller's filter to REQUESTS and then switch to the buddies tab,
     * which reloads the list. When the request count drops to zero while requests are shown, the
     * list goes back to ALL. SETUP_SPINNER is always emitted, so the spinner can reflect the new
     * counts.
     */
    @Override
    public void onBuddyRequestNumberChanged(int newReqNumber, int requestSize) {
        if (newReqNumber > 0) {
            setRequestFilterType();
            setActiveTab(ETabs.BUDDIES_TAB);
        } else if (requestSize == 0 && isRequestsAdapter()) {
            setBuddyFilterType(IBuddyCtrlEvents.EBuddyFilterType.ALL);
            firePresenterEvent(Events.LIST_UPDATED);
        }
        firePresenterEvent(Events.SETUP_SPINNER);
    }

    /**
     * Protected hook that onBuddyRequestNumberChanged calls when new requests arrive.
     */
    protected void setRequestFilterType() {
        setBuddyFilterType(IBuddyCtrlEvents.EBuddyFilterType.REQUESTS);
    }

    @Override
    public void onAccountStatusChanged(Account account, boolean observable) {

    }

    @Override
    public void onPrimaryAccountChanged(Account primaryAccount) {

    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo info) {

    }

    @Override
    public void onAccountVMNumberChanged(VoiceMail voiceMail) {

    }

    @Override
    public void onVpnConnectionFailed(int errorCode, String message) {

    }

    /**
     * Counts every pending request, while isNewBuddyRequestsAvailable counts only the new ones.
     */
    public boolean isRequestAvailable() {
        return mControllers.presence.getBuddyRequestsCount() > 0;
    }

    public boolean isNewBuddyRequestsAvailable() {
        return mControllers.presence.getNewRequestsCount() > 0;
    }

    /**
     * Bulk accept and decline appear only for two or more requests; with one request this returns
     * false.
     */
    public boolean areRequestsButtonsVisible() {
        return isRequestsAdapter() && getItemsCount() > 1;
    }

    /**
     * The buddy filter is kept in the buddy controller, so its value is shared with whatever else
     * uses that controller.
     */
    protected IBuddyCtrlEvents.EBuddyFilterType getCurrentBuddyFilterType() {
        return mControllers.buddy.getBuddyFilterType();
    }

    protected void setCurrentBuddyFilterType(IBuddyCtrlEvents.EBuddyFilterType type) {
        mControllers.buddy.setBuddyFilterType(type);
    }

    /**
     * The buddies tab shows buddy rows for ALL and ONLINE, and request rows in isRequestsAdapter
     * for REQUESTS; getDataProvider picks its source from these two checks.
     */
    public boolean isBuddyAdapter() {
        return getActiveFilterType() == EContactsFilterType.BUDDIES
                && (getCurrentBuddyFilterType() == IBuddyCtrlEvents.EBuddyFilterType.ONLINE
                || getCurrentBuddyFilterType() == IBuddyCtrlEvents.EBuddyFilterType.ALL);
    }

    public boolean isRequestsAdapter() {
        return getActiveFilterType() == EContactsFilterType.BUDDIES
                && getCurrentBuddyFilterType() == IBuddyCtrlEvents.EBuddyFilterType.REQUESTS;
    }

    public void markRequestsSeen() {
        mControllers.presence.setAllBuddyRequestsSeen();
    }

    /**
     * getType returns the constant itself, so each constant serves as its own event type.
     */
    public enum Events implements IPresenterEventTypeEnum {
        FILTER_TYPE_CHANGED,
        SUBFILTER_TYPE_CHANGED,
        TAB_VISIBILITY_CHANGED,
        LOADING_STATE,
        LIST_LOADED,
        LIST_UPDATED,
        INDEXES_READY,
        SHOW_INFO_LONG,
        SHOW_INFO_SHORT,
        SHOW_CONTACT_DETAILS_SCREEN,
        SHOW_CONTACT_EDIT_SCREEN,
        SHOW_ACCOUNTS_CHOOSER,
        SHOW_ADD_XMPP_BUDDY_SCREEN,
        SHOW_ITEM_OPTIONS,
        NEW_SIP_BUDDY_SCREEN,
        SHOW_DELETE_SURE_PROMPT,
        CHECK_WRITE_CONTACTS_PERMISSION,
        SHOW_BUDDY_DETAILS_SCREEN,
        ACTIVE_ITEM_DELETED,
        SHOW_REQUEST_PROMPT,
        SHOW_IM_CONVERSATION,
        FAV_CALL_OPTIONS_REQUIRED,
        FAV_REMOVE_SUCCESS,
        SETUP_SPINNER,
        SHOW_FAVORITES_PICKER;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    @Override
    public void onExplanationDialogResult(int dialogId, boolean noMoreRequested) {
        super.onExplanationDialogResult(dialogId, noMoreRequested);
    }

    public boolean isIndexerDataReady() {
        return mIndexesReady;
    }

    public boolean clearFavorites() {
        return mControllers.contacts.getFavoritesApi().clearFavorites();
    }

    public boolean hasFavorites() {
        return mControllers.contacts.getFavoritesApi().getFavoritesProvider().getItemsCount() > 0;
    }

    /**
     * Arguments for the account selection screen: only active IM accounts without hardwired ones,
     * and a title asking the user to choose an account.
     */
    public Bundle getAccountSelectData() {
        Bundle result = new Bundle(2);
        result.putInt("ACCOUNT_FILTER", AccountSelectScreen.FILTER_IM_ACTIVE_NO_HARDWIRED);
        result.putString("SCREEN_TITLE", getString(R.string.tChooseAccountRecipient));
        return result;
    }

    /**
     * An unknown account id is ignored, and the presenter state stays as it was.
     */
    public void finishAccountSelection(int accountId) {
        Account selectedAccount = mControllers.accounts.getAccount(accountId);
        if (selectedAccount != null) {
            onAccountSelected(selectedAccount);
        }
    }

    public void acceptAllBuddyRequests() {
        mControllers.presence.acceptAllBuddyRequests();
    }

    public void declineAllBuddyRequests() {
        mControllers.presence.declineAllBuddyRequests();
    }

    public void handleRequestResponse(BuddyRequest request,
                                      IBuddyRequest.EXmppResponseType responseType) {
        mControllers.presence.handleXmppResponse(request, responseType);
    }

    /**
     * Frees the contacts provider only when another tab is showing; getDataProvider rebuilds it
     * when the contacts list is needed again.
     */
    @MainThread
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mContactsDataProvider != null && getActiveFilterType() != EContactsFilterType.CONTACTS) {
            mContactsDataProvider.clean();
            mContactsDataProvider = null;
        }
    }

    /**
     * Removes the per-tab LDAP and buddy observers and the buddy and favorites provider listeners;
     * setupSubscriptions calls this before attaching the new tab's set.
     */
    protected void detachAll() {
        mObservables.ldapContact.detachObserver(this);
        mObservables.buddy.detachObserver(this);
        ((IFilterableDataProvider) mControllers.buddy.getDataProvider()).detachListener();
        mControllers.contacts.getFavoritesApi().getFavoritesProvider().detachListener();
        mControllers.contacts.getFavoritesApi().getFavoritesProvider().detachListener();
    }

    /**
     * Looks up a favorite by the selected contact's id. In debug mode it throws IllegalAccessError
     * if the lookup takes more than 5 ms; for example, 7 ms throws, while release builds only
     * return the result.
     */
    public boolean isContactFavorite() {
        long t1 = System.currentTimeMillis();
        FavoriteDataItem value = mControllers.contacts.getFavoritesApi().getFavorite((int) getActiveContactId());
        long elapsedTime = System.currentTimeMillis() - t1;
        if (ClientConfig.get().isDebugMode() && elapsedTime > 5) {
            throw new IllegalAccessError("Too long");
        }
        return value != null;
    }

    /**
     * Attached to the favorites provider only while the favorites tab is active, through
     * setupSubscriptions; it turns loads into LIST_LOADED(true) and LOADING_STATE.
     */
    private IFilterableDataProvider.DataProviderListener mFavoritesDataListener = new IFilterableDataProvider.DataProviderListener() {
        @Override
        public void onDataLoaded(boolean noData) {
            firePresenterEvent(Events.LIST_LOADED, true);
        }

        @Override
        public void onDataLoading() {
            firePresenterEvent(Events.LOADING_STATE);
        }
    };


    /**
     * Attached to the buddy provider for the buddies and team filters. Its events are ignored
     * while the requests sub-filter is on, because that list comes from the presence provider
     * instead.
     */
    public IFilterableDataProvider.DataProviderListener mDataProviderListener = new IFilterableDataProvider.DataProviderListener() {
        @Override
        public void onDataLoaded(boolean noData) {
            if (isBuddyFilter() && getCurrentBuddyFilterType() != IBuddyCtrlEvents.EBuddyFilterType.REQUESTS) {
                firePresenterEvent(Events.LIST_LOADED, false);
            }
        }

        @Override
        public void onDataLoading() {
            if (isBuddyFilter() && getCurrentBuddyFilterType() != IBuddyCtrlEvents.EBuddyFilterType.REQUESTS) {
                firePresenterEvent(Events.LOADING_STATE);
            }
        }
    };

    public void clearDirectoryDataProvider() {
    }
}
