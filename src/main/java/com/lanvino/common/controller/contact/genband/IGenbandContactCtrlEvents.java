/*
 * Defines the operations a contact controller exposes for friend lists and directory entries.
 * These include filterable data providers for both lists and a directory search string, and
 * lookups of GenbandFriendDataObject entries by nickname or address within one account id. It also
 * covers subscribing and unsubscribing friend presence, including native phone numbers keyed by
 * integer, and accepting, rejecting, banning or authorizing watchers. Address-book entries can be
 * added, modified and deleted.
 */
package com.lanvino.common.controller.contact.genband;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.uireusable.dataprovider.IFilterableSimpleDataProvider;
import com.lanvino.common.util.genband.GenbandException;
import com.rendator.sdk.SipAccount;

import java.util.List;
import java.util.Map;

public interface IGenbandContactCtrlEvents
{
    public IFilterableSimpleDataProvider<GenbandFriendDataObject> getFriendsDataProvider();

    public IFilterableSimpleDataProvider<GenbandFriendDataObject> getDirectoryDataProvider();

    public void setDirectorySearchString(String searchString);

    public boolean getAllFriendsUnsubscribedInBackground();

    public List<GenbandFriendDataObject> getFriendsList();

    public List<GenbandFriendDataObject> getFriendsOnlineList();

    /**
     * Returns a single match for a nickname, whereas the address lookups below return lists.
     */
    public GenbandFriendDataObject getContactByNickname(String nickname, String accId);

    public List<GenbandFriendDataObject> getContactByAddressAndPhone(String address, String accId);

    public List<GenbandFriendDataObject> getContactByAddress(String address, String accId);

    public void fireOnFriendsContactListUpdated(boolean listChanged);

    /**
     * Maps an integer key to the phone numbers to subscribe; failures are reported through
     * GenbandException.
     */
    public boolean subscribeNativeNumbers(Map<Integer, List<PhoneNumber>> phoneNumbersMap)
    throws GenbandException;

    public boolean isFriendStatusLoading();

    public boolean isDirectoryStatusLoading();

    public boolean areFriendsLoaded();

    /**
     * dueToBG is true when the list is unsubscribed because the app went to the background; the
     * friends then keep their shown presence where no SIP unsubscribe is sent (a presence list
     * URI is configured).
     */
    public void unsubscribeFriendList(boolean dueToBG);

    public void subscribeFriendList();

    public void addBannedUser(String userName);

    public int addAuthorizedUser(String userName);

    public void removeAuthorizedUser(String userName);

    public void reloadBuddyList();

    public void setFriendFilterType(IBuddyCtrlEvents.EBuddyFilterType filterType);

    public boolean existFriendWithNickName(String nickName);

    public IBuddyCtrlEvents.EBuddyFilterType getFriendFilterType();

    public void acceptFriend(String accountUri, String watcherUri);

    public void rejectFriend(String watcherUri);

    public void setGenbandSubscription(SipAccount sipAccount, Account account);

    public void addAddressBookEntry(GenbandFriendDataObject genbandFriendDataObject);

    public void deleteAddressBookEntryService(GenbandFriendDataObject curData);

    /**
     * Takes the nickname separately from the entry data.
     */
    public void modifyAddressBookEntryService(String nickName, GenbandFriendDataObject curData);

}
