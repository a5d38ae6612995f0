/*
 * Builds the tab strip for the contacts list and adds team-specific handling on top of the base
 * contacts list screen. A tab is created only when the presenter reports its filter as visible,
 * and its icon is tinted according to whether it is the active tab. Tabs are added in a fixed
 * order: team, contacts, buddies, directory, favorites. When the active filter type is TEAM, the
 * adapter, saved list position, search settings and menu items are adjusted around the base
 * class's own work. For every other filter type the switch statements do nothing, so the base
 * behaviour stands unchanged.
 */
package com.lanvino.voip.ui.main.contacts;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.annotations.StayUnderKeyboard;
import com.lanvino.common.uireusable.adapters.BuddyListAdapter;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.List;

import static com.lanvino.voip.ui.main.contacts.ContactsListPresenter.ETabs.BUDDIES_TAB;
import static com.lanvino.voip.ui.main.contacts.ContactsListPresenter.ETabs.CONTACTS_TAB;
import static com.lanvino.voip.ui.main.contacts.ContactsListPresenter.ETabs.DIRECTORY_TAB;
import static com.lanvino.voip.ui.main.contacts.ContactsListPresenter.ETabs.FAVORITES_TAB;
import static com.lanvino.voip.ui.main.contacts.ContactsListPresenter.ETabs.TEAM_TAB;

@Layout(R.layout.v2_contacts_list_screen)
@Menu(R.menu.contact_list_menu)
@StayUnderKeyboard
public class BriaxContactsListScreen extends ContactsListScreen<BriaXContactsListPresenter> {

    /**
     * Saved layout-manager state for the team filter, kept apart from the base class's state so
     * that returning to TEAM can restore its position. It stays null until saveLayoutState runs
     * while TEAM is active.
     */
    private Parcelable mTeamState;

    @Override
    protected List<TabLayout.Tab> createTabs() {
        // Capacity 5 matches the five possible tabs, but the list can end up shorter, or even
        // empty, when filters are hidden. The order of the blocks below sets the order of the
        // tabs.
        final List<TabLayout.Tab> tabList = new ArrayList<>(5);

        final int filterColor = getPresenter().getFilterIconColor();
        final int selectedColor = getPresenter().getSelectedIconColor();

        // Read once, so every icon below is tinted against the same active tab.
        ContactsListPresenter.ETabs activeTab = getPresenter().getActiveTab();

        //---TEAM---
        if (getPresenter().getFilterVisibility(getPresenter().getFilterForTab(TEAM_TAB))) {
            Drawable tabGroup = getResources().getDrawable(R.drawable.contacts_screen_tab_team);
            // SRC_ATOP tints the icon's opaque pixels. The active tab gets selectedColor and every
            // other tab gets filterColor. For example, with CONTACTS_TAB active, only the contacts
            // icon takes selectedColor.
            tabGroup.setColorFilter((activeTab == TEAM_TAB ? selectedColor : filterColor), PorterDuff.Mode.SRC_ATOP);
            // The ETabs tag lets a chosen tab be mapped back to its filter.
            tabList.add(getTabWidget().newTab().setIcon(tabGroup).setTag(TEAM_TAB));
        }
        //---CONTACTS---
        if (getPresenter().getFilterVisibility(getPresenter().getFilterForTab(CONTACTS_TAB))) {
            Drawable contacts = getResources().getDrawable(R.drawable.contacts_screen_tab_contacts);
            contacts.setColorFilter((activeTab == CONTACTS_TAB ? selectedColor : filterColor), PorterDuff.Mode.SRC_ATOP);
            tabList.add(getTabWidget().newTab().setIcon(contacts).setTag(CONTACTS_TAB));
        }
        //---BUDDIES---
        if (getPresenter().getFilterVisibility(getPresenter().getFilterForTab(BUDDIES_TAB))) {
            Drawable tabBuddies = getResources().getDrawable(R.drawable.contacts_screen_tab_buddies);
            tabBuddies.setColorFilter((activeTab == BUDDIES_TAB ? selectedColor : filterColor), PorterDuff.Mode.SRC_ATOP);
            tabList.add(getTabWidget().newTab().setIcon(tabBuddies).setTag(BUDDIES_TAB));
        }
        //---DIRECTORY---
        if (getPresenter().getFilterVisibility(getPresenter().getFilterForTab(DIRECTORY_TAB))) {
            Drawable tabDirectory = getResources().getDrawable(R.drawable.contacts_screen_tab_directory);
            tabDirectory.setColorFilter((activeTab == DIRECTORY_TAB ? selectedColor : filterColor), PorterDuff.Mode.SRC_ATOP);
            tabList.add(getTabWidget().newTab().setIcon(tabDirectory).setTag(DIRECTORY_TAB));
        }
        //---FAVORITES---
        if (getPresenter().getFilterVisibility(getPresenter().getFilterForTab(FAVORITES_TAB))) {
            // The favorites tab reuses the unselected favorite button drawable, tinted the same
            // way as the other icons.
            Drawable tabFav = getResources().getDrawable(R.drawable.btn_favorite_unselected);
            tabFav.setColorFilter((activeTab == FAVORITES_TAB ? selectedColor : filterColor), PorterDuff.Mode.SRC_ATOP);
            tabList.add(getTabWidget().newTab().setIcon(tabFav).setTag(FAVORITES_TAB));
        }
        return tabList;
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle config) {
        super.onStart(config);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        switch (getPresenter().getActiveFilterType()) {
            case TEAM:
                // Runs after the base adapter is built and replaces it for TEAM with a
                // BuddyListAdapter over the same mPersonsList.
                mAdapter = new BuddyListAdapter(mPersonsList, R.layout.buddy_list_item_new);
                break;
        }
    }

    @Override
    protected void restoreLayoutState() {
        super.restoreLayoutState();
        switch (getPresenter().getActiveFilterType()) {
            case TEAM:
                // The saved state is restored only if TEAM was saved before. On the first entry
                // into TEAM, whatever super restored is kept.
                if (mTeamState != null) {
                    mLinearLayoutManager.onRestoreInstanceState(mTeamState);
                }
                break;
        }
    }

    @Override
    protected void saveLayoutState() {
        super.saveLayoutState();
        switch (getPresenter().getActiveFilterType()) {
            case TEAM:
                // Each save overwrites the previous one, so only the latest team position is kept.
                mTeamState = mLinearLayoutManager.onSaveInstanceState();
                break;
        }
    }

    @Override
    protected void setupSearchSettings() {
        // The TEAM adjustments are made first, and super.setupSearchSettings() then runs for every
        // filter type.
        switch (getPresenter().getActiveFilterType()) {
            case TEAM:
                if (getPresenter().isRequestsAdapter()) {
                    // In requests mode the search view is closed instead of being configured.
                    mSearchView.close();
                } else {
                    mSearchView.setDelayedSearchInterval(0); //disable
                    mSearchView.setCleanSearchOnClose(true);
                }
                break;
        }
        super.setupSearchSettings();
    }

    @Override
    public String getTitle() {
        // Dereferences getActivity(), so this needs the screen to be attached to an activity.
        return this.getActivity().getString(R.string.tContacts);
    }

    @NonNull
    @Override
    public Class<BriaXContactsListPresenter> getPresenterClass() {
        return BriaXContactsListPresenter.class;
    }

    @Override
    public void updateMenuItems(@NonNull android.view.Menu menu, String updateKey) {
        super.updateMenuItems(menu, updateKey);
        GlobalConstants.EContactsFilterType filter = getPresenter().getActiveFilterType();

        // super fills the menu first; for TEAM, the add-contact and per-contact actions are then
        // stripped. Menu.removeItem does nothing for an id that is not present, so each removal is
        // harmless if the base menu lacks that item.
        if (filter == GlobalConstants.EContactsFilterType.TEAM) {
            menu.removeItem(com.lanvino.voip.R.id.mi_add_contact);
            menu.removeItem(com.lanvino.voip.R.id.contact_option_call);
            menu.removeItem(com.lanvino.voip.R.id.contact_option_sms);
            menu.removeItem(com.lanvino.voip.R.id.contact_option_remove_favorite);
            menu.removeItem(com.lanvino.voip.R.id.contact_option_add_favorite);
            menu.removeItem(com.lanvino.voip.R.id.contact_option_add_friend);
            menu.removeItem(com.lanvino.voip.R.id.contact_option_delete);
            menu.removeItem(com.lanvino.voip.R.id.contact_option_edit);
        }
    }

}
