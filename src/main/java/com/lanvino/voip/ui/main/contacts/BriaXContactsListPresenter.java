/*
 * Contacts-list presenter that adds a TEAM filter and tab to ContactsListPresenter and backs them
 * with the buddy controller. Most overrides handle TEAM or TEAM_TAB themselves and pass every
 * other filter or tab to the superclass, so the base behaviour is kept for the rest. For TEAM,
 * list data comes from the buddy controller's data provider. Spinner positions 0 and 1 map to the
 * ALL and ONLINE buddy filters, search filters that provider, and opening an item fires the buddy
 * details event with the buddy key. BUDDIES visibility is recomputed from settings and from the
 * XMPP and SIP IM accounts.
 */
package com.lanvino.voip.ui.main.contacts;

import android.os.Bundle;

import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uireusable.dataprovider.IFilterableSimpleDataProvider;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.IBuddyListItem;
import com.lanvino.common.util.GlobalConstants.EContactsFilterType;
import com.lanvino.voip.R;

import java.util.List;

public class BriaXContactsListPresenter extends ContactsListPresenter {
    @Override
    protected void initFilterVisibilityMap() {
        super.initFilterVisibilityMap();
        // TEAM is marked visible without any condition, unlike BUDDIES, whose visibility
        // updateFilterVisibilities recomputes.
        mFilterVisibilityMap.put(EContactsFilterType.TEAM, true);
    }

    @Override
    protected void initSpinnerVisibilityMap() {
        super.initSpinnerVisibilityMap();
        mSpinnerVisibilityMap.put(EContactsFilterType.TEAM, true);
    }

    @Override
    protected void setupSubscriptions() {
        super.setupSubscriptions();
        // Only TEAM attaches these observers, so buddy and presence changes reach this presenter
        // on top of whatever the base class subscribes to.
        switch(getActiveFilterType()){
            case TEAM:
                Observables.get().buddy.attachObserver(this);
                Observables.get().presence.attachObserver(this);
                break;
        }
    }

    @Override
    public void updateActiveFilterType() {
        super.updateActiveFilterType();
        if(EContactsFilterType.TEAM == getActiveFilterType()){
            // While TEAM is active, the buddy controller is switched to the TEAM grouping.
            mControllers.buddy.setBuddyGroupType(IBuddyCtrlEvents.EBuddyGroupType.TEAM);
        }
    }

    @Override
    public int getSubFilterType() {
        // For TEAM the spinner position follows the controller's current filter: ALL gives 0,
        // ONLINE 1, REQUESTS 2, and any other filter keeps -1.
        int position = -1;
        if(getActiveFilterType() == EContactsFilterType.TEAM){
            IBuddyCtrlEvents.EBuddyFilterType filter = mControllers.buddy.getBuddyFilterType();
            switch(filter){
                case ALL:
                    position = 0;
                    break;
                case ONLINE:
                    position = 1;
                    break;
                case REQUESTS:
                    position = 2;
                    break;
                default:
                    break;
            }
        }
        else {
            return super.getSubFilterType();
        }
        return position;
    }

    @Override
    public ISimpleDataProvider getDataProvider() {
        ISimpleDataProvider dp;
        switch(getActiveFilterType()){
            case TEAM:
                // This provider must be an IFilterableSimpleDataProvider, because initSearch casts
                // it to one to run the filter.
                dp = mControllers.buddy.getDataProvider();
                break;
            default:
                dp = super.getDataProvider();
                break;
        }
        return dp;
    }

    @Override
    public void initSearch(String searchQuery) {
        switch(getActiveFilterType()){
            case TEAM:
                // E.g. "  bob " becomes "bob"; a blank query is handed to setSearchQuery as null,
                // while the filter and super still receive the empty string.
                searchQuery = searchQuery.trim();
                setSearchQuery(searchQuery.isEmpty() ? null : searchQuery);
                ((IFilterableSimpleDataProvider)getDataProvider()).getFilter().filter(searchQuery);
                break;
            default:
                break;
        }
        // Super runs for every filter, TEAM included, and receives the trimmed query for TEAM.
        super.initSearch(searchQuery);
    }

    @Override
    protected void initSearchQueryMap() {
        super.initSearchQueryMap();
        // TEAM starts with an empty query, as the base class does for the filters it sets up.
        mSearchQueryMap.put(EContactsFilterType.TEAM, "");
    }

    /**
     * Can show request button (+) on current active tab
     *
     * @return boolean is request available for current active tab.
     */
    @Override
    public boolean isRequestAvailable() {
        // The request (+) button is never offered on the TEAM tab, whatever the superclass would
        // allow.
        return getActiveFilterType() != EContactsFilterType.TEAM && super.isRequestAvailable();
    }

    @Override
    public String getTabName(ETabs tab) {
        String name;
        switch(tab){
            case TEAM_TAB:
                name = getString(R.string.tSwitchToTeamTab);
                break;
            default:
                name = super.getTabName(tab);
                break;
        }
        return name;
    }

    @Override
    public EContactsFilterType getFilterForTab(ETabs tab) {
        EContactsFilterType filter;
        switch(tab){
            case TEAM_TAB:
                filter = EContactsFilterType.TEAM;
                break;
            default:
                filter = super.getFilterForTab(tab);
                break;
        }
        return filter;
    }

    @Override
    public ETabs getTabForFilter(EContactsFilterType filterType) {
        ETabs tab;
        switch(filterType){
            case TEAM:
                tab = ETabs.TEAM_TAB;
                break;
            default:
                tab = super.getTabForFilter(filterType);
                break;
        }
        return tab;
    }

    @Override
    public void setSubFilterType(int position) {
        // Only positions 0 and 1 change the buddy filter for TEAM; super.setSubFilterType runs
        // afterwards in every case.
        if(getActiveFilterType() == EContactsFilterType.TEAM) {
            switch (position) {
                case 0: // All
                    setTeamFilterType(IBuddyCtrlEvents.EBuddyFilterType.ALL);
                    break;

                case 1: // Online
                    setTeamFilterType(IBuddyCtrlEvents.EBuddyFilterType.ONLINE);
                    break;

                default:
                    //do nothing - for all other filters.
                    break;
            }
        }
        super.setSubFilterType(position);
    }

    private void setTeamFilterType(IBuddyCtrlEvents.EBuddyFilterType buddyFilterType){
        // Nothing happens when the filter already matches, so choosing the same position again
        // does not fire a reload.
        if(mControllers.buddy.getBuddyFilterType() != buddyFilterType){
            mControllers.buddy.setBuddyFilterType(buddyFilterType);
            if (getActiveFilterType() == EContactsFilterType.TEAM) {
                // The two events are fired only while TEAM is the active filter, telling the view
                // that the sub-filter changed and the list has reloaded.
                firePresenterEvent(Events.SUBFILTER_TYPE_CHANGED);
                firePresenterEvent(Events.LIST_LOADED, true);
            }
        }
    }

    @Override
    public boolean isBuddyFilter() {
        // TEAM counts as a buddy filter just like BUDDIES.
        return getActiveFilterType() == EContactsFilterType.BUDDIES
                || getActiveFilterType() == EContactsFilterType.TEAM;
    }

    @Override
    protected void showDetailsScreen() {
        if (getActiveFilterType() == EContactsFilterType.TEAM) {
            firePresenterEvent(Events.SHOW_BUDDY_DETAILS_SCREEN, getActiveItemData());
        } else {
            super.showDetailsScreen();
        }
    }

    /**
     * Helper method for determining whether or not the "Buddies" tab should be visible.  Such tab
     * is only visible if the IMPS feature is enabled and Genband is not, and it is hidden when on
     * BriaX there are no XMPP accounts or only a single "hardwired" one while there are no SIP IM
     * accounts.
     *
     * @return boolean whether or not the "Buddies" tab should be visible
     */
    private boolean isBuddyTabVisible()
    {
        boolean rv = false;

        if(!mControllers.settings.getBool(ESetting.FeatureGenband)
                && ImpsUtils.isImpsEnabled() && ImpsUtils.isImpsFeatureEnabled())
        {
            List<Account> xmppAccountList = mControllers.accounts.getAccounts(EAccountType.Xmpp);
            boolean briaX = mControllers.settings.getBool(ESetting.FeatureX);
            boolean singleHardwired = xmppAccountList.size() == 1 && xmppAccountList.get(0).getBool(EAccountSetting.Hardwired);
            boolean noneXmpp = xmppAccountList.size() == 0;
            // Worked example: with FeatureX on, one hardwired XMPP account and no SIP IM accounts,
            // noneCustom and noneSip are both true, so rv is false; one SIP IM account makes
            // noneSip false and rv true. With FeatureX off, noneCustom is false, so the tab shows
            // whenever the outer checks pass.
            boolean noneCustom = briaX && ( singleHardwired || noneXmpp );
            boolean noneSip = mControllers.accounts.getImSipAccounts().isEmpty();
            rv = ! noneCustom || ! noneSip;
        }

        return rv;
    }

    @Override
    public Bundle getActiveItemData() {
        Bundle bundle;
        // This tests mActiveItemFilterType, the filter the active item was taken from, rather than
        // the active filter; TEAM items are cast to IBuddyListItem holding an XmppBuddy.
        if (mActiveItemFilterType == EContactsFilterType.TEAM) {
            bundle = new Bundle();
            bundle.putSerializable("CONTACT_TYPE", mActiveItemFilterType);
            XmppBuddy xmppBuddy = (XmppBuddy) getActiveItem(IBuddyListItem.class).getBuddy();
            bundle.putString("CONTACT_SUB_TYPE", "XMPP");
            // The key is built from the buddy object, matching the KEY_BUDDY_ID that the add-buddy
            // flow passes up.
            bundle.putString("KEY_BUDDY_ID", ImpsUtils.getBuddyKey(xmppBuddy));
        } else {
            bundle = super.getActiveItemData();
        }
        return bundle;
    }

    @Override
    public boolean updateFilterVisibilities() {
        boolean visibilityChanged = super.updateFilterVisibilities();
        boolean isVisible = isBuddyTabVisible();
        // A change is reported when super reports one or when BUDDIES visibility flips; an
        // unchanged value keeps super's result.
        if(mFilterVisibilityMap.get(EContactsFilterType.BUDDIES) != isVisible) {
            mFilterVisibilityMap.put(EContactsFilterType.BUDDIES, isVisible);
            visibilityChanged = true;
        }
        return visibilityChanged;
    }

    /**
     * Overridden to do nothing when the presence list is updated.
     */
    @Override
    public void onPresenceListUpdated() {

    }


    /**
     * Both colour getters decode a colour string from settings through Coloring; filter icons use
     * ColorFilterIcon and the selected icon uses ColorSegControl.
     */
    public int getFilterIconColor() {
        return Coloring.get().decodeColor(mControllers.settings.getStr(ESetting.ColorFilterIcon));
    }

    public int getSelectedIconColor() {
        return Coloring.get().decodeColor(mControllers.settings.getStr(ESetting.ColorSegControl));
    }
}
