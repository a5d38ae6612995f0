/*
 * Drives the contacts list screen's Friends and Directory tabs from the Genband contact
 * controller, and leaves the other tabs to the base contacts presenter. Nearly every method first
 * checks the active filter type. On Friends or Directory it picks the data provider, the empty and
 * loading texts, the item bundle and the observers; on any other filter it defers to the
 * superclass. Controller and network callbacks become presenter events only when their own tab is
 * the active one. The Friends tab shows either the buddy list or the requests list, chosen by the
 * controller's friend filter type. Observers attached in the constructor and in setupSubscriptions
 * are detached together in onDestroy.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.BuddyRequest;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyRequest;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.genband.IGenbandContactCtrlObserver;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.IFilterableSimpleDataProvider;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactsListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to Genband contact, account and network observables, and to presence while Friends or
 * Directory is active.
 */
public class GenbandContactsListPresenter extends ContactsListPresenter implements IGenbandContactCtrlObserver, INetworkCtrlObserver {
    private final static String TAG = GenbandContactsListPresenter.class.getSimpleName();
    /**
     * Set by deleteActiveItem just before deleteBuddy reads it, so deleteBuddy depends on that
     * call order.
     */
    private GenbandFriendDataObject genbandFriendData;

    /**
     * Attaches three observers here; presence is attached later in setupSubscriptions, and
     * onDestroy detaches all four.
     */
    public GenbandContactsListPresenter() {
        super();
        Observables.get().genbandContact.attachObserver(this);
        Observables.get().accounts.attachObserver(this);
        Observables.get().network.attachObserver(this);
    }

    @Override
    public GlobalConstants.EContactsFilterType getFilterForTab(ETabs tab) {
        GlobalConstants.EContactsFilterType filterType;
        switch (tab) {
            case CONTACTS_TAB:
                filterType = GlobalConstants.EContactsFilterType.CONTACTS;
                break;
            case BUDDIES_TAB:
                filterType = GlobalConstants.EContactsFilterType.FRIENDS;
                break;
            case DIRECTORY_TAB:
                filterType = GlobalConstants.EContactsFilterType.DIRECTORY;
                break;
            case FAVORITES_TAB:
                filterType = GlobalConstants.EContactsFilterType.FAVORITES;
                break;
            default:
                filterType = GlobalConstants.EContactsFilterType.UNKNOWN;
        }
        return filterType;
    }

    @MainThread
    @Override
    protected void onSubscribe() {
        super.onSubscribe();
        // The friends and directory lists are loaded by the Genband contacts, not with the device's
        // contacts: a new subscriber (the screen shown again) is told they are loaded.
        if (isValidScreen()) {
            firePresenterEvent(ContactsListPresenter.Events.LIST_LOADED, true);
        }
    }

    @MainThread
    @Override
    public void onDestroy() {
        super.onDestroy();

        mObservables.genbandContact.detachObserver(this);
        mObservables.accounts.detachObserver(this);
        mObservables.network.detachObserver(this);
        mObservables.presence.detachObserver(this);
    }

    @Override
    protected void setCurrentBuddyFilterType(IBuddyCtrlEvents.EBuddyFilterType type) {
        mControllers.genbandContact.setFriendFilterType(type);
    }

    @Override
    protected IBuddyCtrlEvents.EBuddyFilterType getCurrentBuddyFilterType(){
        return mControllers.genbandContact.getFriendFilterType();
    }

    private boolean isDirFilterVisible() {
        // Directory search is offered only when a primary account exists, is registered and has
        // global directory search enabled in its settings.
        Account account = mControllers.accounts.getPrimaryAccount();
        if (account == null || !account.isRegistered()) {
            return false;
        }
        else {
            return account.getBool(EAccountSetting.GenbandAccEnableGlobalDirectorySearch);
        }
    }

    @Override
    public boolean updateFilterVisibilities() {
        boolean changed = false;

        boolean newValue = isDirFilterVisible();
        if (mFilterVisibilityMap.get(GlobalConstants.EContactsFilterType.DIRECTORY) != newValue) {
            mFilterVisibilityMap.put(GlobalConstants.EContactsFilterType.DIRECTORY, newValue);
            changed = true;
        }

        return changed;
    }

    @Override
    protected void deleteActiveItem() {
        Log.i(TAG, "deleteActiveItem: entry");
        if (getActiveFilterType() == GlobalConstants.EContactsFilterType.FRIENDS) {
            // Stored in the field rather than a local so that deleteBuddy can read the same
            // friend.
            genbandFriendData = mControllers.genbandContact.getFriendsDataProvider().getItemAt(getActiveItemPosition());
            if (genbandFriendData.getType() == GenbandFriendDataObject.ContactType.eSip) {
                deleteBuddy();
            } else {
                Controllers.get().genbandContact.deleteAddressBookEntryService(genbandFriendData);
                Log.i(TAG, "deleteActiveItem: successful");
            }
        } else {
            super.deleteActiveItem();
        }
    }

    @Override
    protected void deleteBuddy() {
        // On Friends or Directory, removes the buddy named by the stored friend's account id and
        // primary contact, and does nothing when that address is empty.
        if (isValidScreen()) {
            if (mControllers.buddy.getDataProvider().getItemsCount() >= 0) {
                String address = genbandFriendData.getPrimaryContact();
                String accId = genbandFriendData.getAccountId();
                if (!TextUtils.isEmpty(address)) {
                    mControllers.buddy.removeBuddy(accId, address, true);
                }
            } else {
                com.lanvino.common.util.Log.d(TAG, "deleteActiveItem: NOT DELETED; itemPosition " + getActiveItemPosition());
            }
        } else {
            super.deleteBuddy();
        }
    }

    @Override
    public int getNoDataString() {
        int string;
        switch (getActiveFilterType()) {
            case FRIENDS:
                string = R.string.tFriendsEmpty;
                break;
            case DIRECTORY:
                string = R.string.tNoResults;
                break;
            default:
                string = super.getNoDataString();
        }
        return string;
    }

    @Override
    public int getLoadingString() {
        int string;
        switch (getActiveFilterType()) {
            case FRIENDS:
                string = R.string.tFriendsLoading;
                break;
            case DIRECTORY:
                string = R.string.tDirectoryLoading;
                break;
            default:
                string = super.getLoadingString();
        }
        return string;
    }

    @Override
    public boolean isLoading() {
        boolean isLoading = false;
        switch (getActiveFilterType()) {
            case FRIENDS:
                Account primAcc = mControllers.accounts.getPrimaryAccount();
                isLoading = mControllers.genbandContact.isFriendStatusLoading() && primAcc != null && primAcc.isRegistered();
                break;
            case DIRECTORY:
                isLoading = mControllers.genbandContact.isDirectoryStatusLoading();
                break;
            default:
                isLoading = super.isLoading();
        }
        return isLoading;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getActiveItemData() {
        Bundle activeItemData = new Bundle();

        if (isValidScreen()) {
            if (getActiveFilterType() == GlobalConstants.EContactsFilterType.FRIENDS) {
                GenbandFriendDataObject genbandFriendData = mControllers.genbandContact.getFriendsDataProvider().getItemAt(mActiveItemPosition);
                if (genbandFriendData.getType() == GenbandFriendDataObject.ContactType.eSip) {
                    activeItemData.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.FRIENDS);
                    activeItemData.putString("FRIEND_NAME", genbandFriendData.getName());
                    activeItemData.putSerializable("FRIEND_TYPE", GenbandFriendDataObject.ContactType.eSip);
                    activeItemData.putString("FRIEND_SIP", "SIP");
                }
                if (genbandFriendData.getType() == GenbandFriendDataObject.ContactType.ePab
                        || genbandFriendData.getType() == GenbandFriendDataObject.ContactType.eXmpp) {
                    activeItemData.putSerializable("CONTACT_TYPE", mActiveItemFilterType);
                    activeItemData.putString("FRIEND_ACCID", genbandFriendData.getAccountId());
                    activeItemData.putString("FRIEND_NAME", genbandFriendData.getName());
                    activeItemData.putSerializable("FRIEND_TYPE", genbandFriendData.getType());
                }
            }
            if (getActiveFilterType() == GlobalConstants.EContactsFilterType.DIRECTORY) {
                GenbandFriendDataObject genbandFriendData = mControllers.genbandContact.getDirectoryDataProvider().getItemAt(mActiveItemPosition);
                activeItemData.putSerializable("CONTACT_TYPE", mActiveItemFilterType);
                activeItemData.putInt("DIRECTORY_LIST_INDEX", mActiveItemPosition);
                activeItemData.putString("FRIEND_ACCID", genbandFriendData.getAccountId());
                activeItemData.putString("FRIEND_NAME", genbandFriendData.getName());
                activeItemData.putSerializable("FRIEND_TYPE", genbandFriendData.getType());
            }
        } else {
            activeItemData = super.getActiveItemData();
        }
        return activeItemData;
    }

    @Override
    protected boolean isActiveXmppBuddy() {
        if (getActiveFilterType() != GlobalConstants.EContactsFilterType.FRIENDS || !isBuddyAdapter()) {
            return false;
        }
        GenbandFriendDataObject genbandFriendData = mControllers.genbandContact.getFriendsDataProvider().getItemAt(mActiveItemPosition);
        return (genbandFriendData != null && genbandFriendData.getType() == GenbandFriendDataObject.ContactType.eXmpp);
    }

    @Override
    public void onPresenceListUpdated() {
    }

    @Override
    protected void setupSubscriptions() {
        super.setupSubscriptions();

        mObservables.genbandContact.detachObserver(this);
        switch (getActiveFilterType()) {
            case UNKNOWN:
                break;
            case FRIENDS:
                mObservables.genbandContact.attachObserver(this);
                mObservables.presence.attachObserver(this);
                break;
            case DIRECTORY:
                mObservables.genbandContact.attachObserver(this);
                mObservables.presence.attachObserver(this);
                break;
            default:
                com.lanvino.common.util.Log.w(TAG, "Unknown filter. Not doing anything.");
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public ISimpleDataProvider getDataProvider() {
        ISimpleDataProvider dataProvider = null;
        switch (getActiveFilterType()) {
            case FRIENDS:
                if (isBuddyAdapter()) {
                    dataProvider = mControllers.genbandContact.getFriendsDataProvider();
                    break;
                }
                else if (isRequestsAdapter()) {
                    dataProvider = mControllers.presence.getDataProvider();
                    break;
                }
                // falls through to the directory provider
            case DIRECTORY:
                try {
                    dataProvider = mControllers.genbandContact.getDirectoryDataProvider();
                    break;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // falls through to the default provider
            default:
                dataProvider = super.getDataProvider();
                break;
        }
        return dataProvider;
    }

    @Override
    public boolean isBuddyAdapter() {
        return getActiveFilterType() != GlobalConstants.EContactsFilterType.FRIENDS
                || mControllers.genbandContact.getFriendFilterType() == IBuddyCtrlEvents.EBuddyFilterType.ONLINE
                || mControllers.genbandContact.getFriendFilterType() == IBuddyCtrlEvents.EBuddyFilterType.ALL;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initSearch(String searchString) {
        setSearchQuery(searchString.isEmpty() ? null : searchString);

        switch (getActiveFilterType()) {
            case FRIENDS:
                searchString = searchString.trim();
                // The Friends provider is filtered locally; a provider without a filter is logged
                // and left unfiltered.
                try{
                ((IFilterableSimpleDataProvider) getDataProvider()).getFilter().filter(searchString);
                }
                catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;

            case DIRECTORY:
                searchString = searchString.trim();
                // The controller's directory search string is changed only when the account
                // enables global directory search.
                boolean directoryEnabledSearch = mControllers.accounts.getPrimaryAccount().getBool(EAccountSetting.GenbandAccEnableGlobalDirectorySearch);
                if(directoryEnabledSearch) {
                    mControllers.genbandContact.setDirectorySearchString(searchString);
                }
                break;
            default:

        }

        super.initSearch(searchString);
    }

    @Override
    public String getTabName(ETabs tab) {
        String tabName;
        switch (tab) {
            case BUDDIES_TAB:
                tabName = getString(R.string.tFriends);
                break;
            default:
                tabName = super.getTabName(tab);
        }
        return tabName;
    }

    @Override
    protected void setRequestFilterType() {
        super.setRequestFilterType();
        mControllers.genbandContact.setFriendFilterType(IBuddyCtrlEvents.EBuddyFilterType.REQUESTS);
    }

    @Override
    public boolean isRequestsAdapter() {
        return getActiveFilterType() == GlobalConstants.EContactsFilterType.FRIENDS
                && mControllers.genbandContact.getFriendFilterType() == IBuddyCtrlEvents.EBuddyFilterType.REQUESTS;
    }

    @Override
    protected void initFilterVisibilityMap() {
        super.initFilterVisibilityMap();
        mFilterVisibilityMap.put(GlobalConstants.EContactsFilterType.FRIENDS, true);
        mFilterVisibilityMap.put(GlobalConstants.EContactsFilterType.DIRECTORY, true);
    }

    @Override
    protected void initSpinnerVisibilityMap() {
        super.initSpinnerVisibilityMap();
        mSpinnerVisibilityMap.put(GlobalConstants.EContactsFilterType.FRIENDS, true);
        mSpinnerVisibilityMap.put(GlobalConstants.EContactsFilterType.DIRECTORY, false);
    }

    @Override
    public void onFriendsContactListUpdated() {
        if (getActiveFilterType() == GlobalConstants.EContactsFilterType.FRIENDS) {
            firePresenterEvent(ContactsListPresenter.Events.LIST_LOADED, Boolean.FALSE);
        }
    }

    @Override
    public void onFriendsContactListPresenceChanged() {
        if (getActiveFilterType() == GlobalConstants.EContactsFilterType.FRIENDS) {
            firePresenterEvent(ContactsListPresenter.Events.LIST_UPDATED);
        }
    }

    @Override
    public void onDirectoryContactListUpdated() {
        if (getActiveFilterType() == GlobalConstants.EContactsFilterType.DIRECTORY) {
            firePresenterEvent(ContactsListPresenter.Events.LIST_LOADED, Boolean.FALSE);
        }
    }

    @Override
    public void onEmptyDirectoryContactData() {
        if (getActiveFilterType() == GlobalConstants.EContactsFilterType.DIRECTORY) {
            firePresenterEvent(ContactsListPresenter.Events.LIST_LOADED, Boolean.FALSE);
        }
    }

    @Override
    public void onCommunityFind(List<Integer> communities) {

    }

    @Override
    public void onDisplayMessage(String title, String message) {

    }

    @Override
    public void onAccountStatusChanged(Account account, boolean isPushTunnel) {
        super.onAccountStatusChanged(account, isPushTunnel);
        reloadFilterVisibilities();
        firePresenterEvent(ContactsListPresenter.Events.SETUP_SPINNER);
    }

    void addNewFriend() {
        // Opens the edit screen in add mode with FRIENDS as the contact type.
        Bundle args = new Bundle();
        args.putSerializable("SCREEN_ACTION", "ACTION_ADD");
        args.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.FRIENDS);
        firePresenterEvent(ContactsListPresenter.Events.SHOW_CONTACT_EDIT_SCREEN, args);
    }

    // returns true for valid screens else false
    protected boolean isValidScreen() {
        return (getActiveFilterType() == GlobalConstants.EContactsFilterType.FRIENDS
                || getActiveFilterType() == GlobalConstants.EContactsFilterType.DIRECTORY);
    }

    @Override
    public void onDataConnected(EConnType conType) {

    }

    @Override
    public void onDataDisconnected() {
        if (getActiveFilterType() == GlobalConstants.EContactsFilterType.DIRECTORY) {
            firePresenterEvent(Events.NETWORK_LOST);
        }
    }

    @Override
    public void onConnectionLost(String msgId) {

    }

    @Override
    protected void showBuddyRequestOptions() {
        if (isValidScreen()) {
            firePresenterEvent(ContactsListPresenter.Events.SHOW_ITEM_OPTIONS);
        } else {
            super.showBuddyRequestOptions();
        }
    }

    @Override
    protected void showDetailsScreen() {
        firePresenterEvent(ContactsListPresenter.Events.SHOW_CONTACT_DETAILS_SCREEN, getActiveItemData());
    }

    /**
     * Holds this presenter's own event; getType returns the constant itself.
     */
    public enum Events implements IPresenterEventTypeEnum {
        NETWORK_LOST;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    /**
     * ApproveAndAdd also adds a PAB address book entry before the presence controller handles the
     * response. Other response types are only forwarded.
     */
    void handleFriendRequestResponse(BuddyRequest item, IBuddyRequest.EGenbandResponseType responseType) {
        if (responseType == IBuddyRequest.EGenbandResponseType.ApproveAndAdd) {
            mControllers.genbandContact.addAddressBookEntry(getGenbandDataFromBuddyRequest(item));
        }
        mControllers.presence.handleGenbandResponse(item, responseType);
    }

    private GenbandFriendDataObject getGenbandDataFromBuddyRequest(BuddyRequest item) {
        // The account id comes from the request's account nickname, and the name falls back to the
        // URI when the display name is empty. The entry is marked as a buddy.
        GenbandFriendDataObject genbandFriendDataObject = new GenbandFriendDataObject();
        genbandFriendDataObject.setAccountId(item.getAccountNickname());
        genbandFriendDataObject.setPrimaryContact(item.getUri());
        genbandFriendDataObject.setName(TextUtils.isEmpty(item.getDisplayName()) ? item.getUri() : item.getDisplayName());
        genbandFriendDataObject.setType(GenbandFriendDataObject.ContactType.ePab);
        genbandFriendDataObject.setBuddy(true);
        return genbandFriendDataObject;

    }

    @Override
    public boolean isBuddyFilter() {
        return getActiveFilterType() == GlobalConstants.EContactsFilterType.FRIENDS;
    }

    private GenbandFriendDataObject getSelectedFriend() {
        // This reads from the provider of the active tab: Directory or Friends.
        if (getActiveFilterType() == GlobalConstants.EContactsFilterType.DIRECTORY) {
            return mControllers.genbandContact.getDirectoryDataProvider().getItemAt(getActiveItemPosition());
        }
        return mControllers.genbandContact.getFriendsDataProvider().getItemAt(getActiveItemPosition());
    }

    @Override
    protected boolean sendIMAvailableForBuddies() {
        if (isValidScreen()) {
            // isValidScreen also covers Directory, so the account id here comes from the active
            // tab's list at the active position.
            Account account = mControllers.accounts.getAccount(getSelectedFriend().getAccountId());
            return account != null
                    && account.isRegistered()
                    && account.getBool(EAccountSetting.IsIMPresence);
        } else {
            return super.sendIMAvailableForBuddies();
        }
    }

    @Override
    protected String getBuddyKeyForSelectedBuddy() {
        if (isValidScreen()) {
            return FriendUtils.getNewFriendKey(getSelectedFriend());
        } else {
            return super.getBuddyKeyForSelectedBuddy();
        }
    }

    @Override
    protected void sendIm(String addBuddyKey) {
        if (isValidScreen()) {
            String friendKey = FriendUtils.getNewFriendKey(getSelectedFriend());

            Bundle imArgs = new Bundle();
            imArgs.putInt("CONVERSATION_TYPE", FriendUtils.getImTypeFromNewFriendKey(friendKey));

            ArrayList<String> buddyKeyList = new ArrayList<>();
            buddyKeyList.add(friendKey);
            imArgs.putStringArrayList("BUDDY_IDS", buddyKeyList);

            firePresenterEvent(ContactsListPresenter.Events.SHOW_IM_CONVERSATION, imArgs);
        } else {
            super.sendIm(addBuddyKey);
        }
    }

    boolean isPresenceOffline() {
        // A missing presence counts as offline.
        Presence presence = mControllers.presence.getPresence();
        return (presence == null || presence.isStatusOffline());
    }

    @Override
    public void clearDirectoryDataProvider() {
        // Only on Directory, where getDataProvider returns the directory provider, so another
        // tab's list is left alone.
        if (getActiveFilterType() == GlobalConstants.EContactsFilterType.DIRECTORY){
            getDataProvider().clean();
        }
    }
}
