/*
 * Supplies the friend list for a picker and narrows it by a typed query. The full set comes from
 * the buddy controller: every friend when the availability field is ALL, otherwise only online
 * friends. setAvailabilityQuery changes that field. The filter keeps a friend when every
 * whitespace-separated query word is a prefix of some word of the friend's first or last name,
 * ignoring case.
 */
package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FriendPickerProvider extends AbstractFilterableListDataProvider<GenbandFriendDataObject> {

    /**
     * Starts at ALL and is read each time the full set is built, so a change is seen only when the
     * full data set is provided again.
     */
    private IBuddyCtrlEvents.EBuddyFilterType mAvailability = IBuddyCtrlEvents.EBuddyFilterType.ALL;

    @Override
    protected @NonNull List<GenbandFriendDataObject> provideFullDataSet() {
        return mAvailability == IBuddyCtrlEvents.EBuddyFilterType.ALL ? showAllFriends() : showOnlineFriends();
    }

    @Override
    protected @NonNull List<GenbandFriendDataObject> provideFilteredDataSet(@NonNull List<GenbandFriendDataObject> fullDataSet, @NonNull String query) {
        List<GenbandFriendDataObject> filteredList = new ArrayList<>();
        // Example: query "jo sm" keeps "John Smith", since "jo" starts "john" and "sm" starts
        // "smith", but drops "John Brown".
        for( GenbandFriendDataObject genbandFriendData : fullDataSet ) {
            final List<String> nameTokens =  getNameTokens( genbandFriendData );
            final List<String> queryTokens = getQueryTokens( query );
            boolean matching = true;
            // All query tokens must match. An empty query splits to one empty token, which every
            // name token starts with, so every friend is kept.
            for(String q : queryTokens) {
                boolean isTokenMatching = false;
                for(String name : nameTokens) {
                    if( name.startsWith(q) ) { // We found a name token that starts with this query token.
                        isTokenMatching = true;
                        break;
                    }
                }
                if(!isTokenMatching) { // We didn't find a match for this query token.
                    matching = false;
                    break;
                }
            }
            if(matching) {
                filteredList.add(genbandFriendData);
            }
        }
        return filteredList;
    }

    @NonNull
    private List<String> getNameTokens(@NonNull GenbandFriendDataObject genbandFriendData) {
        // Lowercasing both names and query makes matching case-insensitive.
        final String[] splitFirstNames = genbandFriendData.getFirstName().toLowerCase().split("\\s+");
        final String[] splitLastNames = genbandFriendData.getLastName().toLowerCase().split("\\s+");
        List<String> nameTokens = new ArrayList<>();
        nameTokens.addAll(Arrays.asList(splitFirstNames));
        nameTokens.addAll(Arrays.asList(splitLastNames));
        return nameTokens;
    }

    @NonNull
    private List<String> getQueryTokens(@NonNull String query) {
        final String[] splitQuery = query.toLowerCase().split("\\s+");
        return new ArrayList<>(Arrays.asList(splitQuery));

    }

    /**
     * Specify, whether you want to show all or only online friends.
     * @param availability flag, which determines type of friend list to get.
     */
    @IFilterableDataProvider.RefilteringNeeded
    public void setAvailabilityQuery(IBuddyCtrlEvents.EBuddyFilterType availability) {
        // REQUESTS is rejected before assignment, so the field holds only values that
        // provideFullDataSet maps: ALL to all friends and anything else to online friends.
        if(availability == IBuddyCtrlEvents.EBuddyFilterType.REQUESTS) {
            throw new IllegalArgumentException("Requests are not supported! They shouldn't even be a part of EBuddyFilterType!");
        }
        mAvailability = availability;
    }

    /**
     * Actual getter for friend list.
     * @return list of all friends.
     */
    private List<GenbandFriendDataObject> showAllFriends() {
        return Controllers.get().genbandContact.getFriendsList();
    }

    /**
     * Actual getter for online friend list.
     * @return list of online friends.
     */
    private List<GenbandFriendDataObject> showOnlineFriends() {
        return Controllers.get().genbandContact.getFriendsOnlineList();
    }


}
