package com.lanvino.common.controller.contact.genband;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.uireusable.dataprovider.IFilterableSimpleDataProvider;
import com.lanvino.common.util.genband.GenbandException;
import com.rendator.sdk.SipAccount;

import java.util.List;
import java.util.Map;

/**
 * Operations a Genband contact controller offers for friends, directory search, subscriptions and
 * address book changes.
 */
public interface IGenbandContactCtrlEvents
{
    public IFilterableSimpleDataProvider<GenbandFriendDataObject> getFriendsDataProvider();

    public IFilterableSimpleDataProvider<GenbandFriendDataObject> getDirectoryDataProvider();

    public void setDirectorySearchString(String searchString);

    /**
     * Result reports whether friends were all unsubscribed in the background; callers check it
     * before reusing the list.
     */
    public boolean getAllFriendsUnsubscribedInBackground();

    public List<GenbandFriendDataObject> getFriendsList();

    public List<GenbandFriendDataObject> getFriendsOnlineList();

    public GenbandFriendDataObject getContactByNickname(String name, String domain);

    public List<GenbandFriendDataObject> getContactByAddressAndPhone(String address, String serverName);

    public List<GenbandFriendDataObject> getContactByAddress(String extension, String serverName);

    public void fireOnFriendsContactListUpdated(boolean fromResume);

    /**
     * Subscribes native phone numbers keyed by integer id; may throw GenbandException instead of
     * returning false.
     */
    public boolean subscribeNativeNumbers(Map<Integer, List<PhoneNumber>> phoneNumbersMap)
    throws GenbandException;

    public boolean isFriendStatusLoading();

    public boolean isDirectoryStatusLoading();

    public boolean areFriendsLoaded();

    /**
     * The flag selects whether Genband native numbers are also unsubscribed.
     */
    public void unsubscribeFriendList(boolean genbandNativeNumbers);

    public void subscribeFriendList();

    public void addBannedUser(String bandName);

    public int addAuthorizedUser(String bandName);

    public void removeAuthorizedUser(String bandName);

    public void reloadBuddyList();

    public void setFriendFilterType(IBuddyCtrlEvents.EBuddyFilterType filterType);

    public boolean existFriendWithNickName(String domain);

    public IBuddyCtrlEvents.EBuddyFilterType getFriendFilterType();

    public void acceptFriend(String domain, String username);

    public void rejectFriend(String domain);

    public void setGenbandSubscription(SipAccount sipAccount, Account account);

    public void addAddressBookEntry(GenbandFriendDataObject genbandFriendDataObject);

    public void deleteAddressBookEntryService(GenbandFriendDataObject curData);

    public void modifyAddressBookEntryService(String m_domain, GenbandFriendDataObject curData);

}
