/*
 * Specialises the shared contacts list screen for two filter types, FRIENDS and DIRECTORY, and
 * asks the presenter for the active type on each call. For FRIENDS there are two modes, chosen by
 * the presenter's isRequestsAdapter(): a friends list and a list of incoming buddy requests. Each
 * mode gets its own adapter, menu items, search setup and row popup menu. Any other filter type
 * falls back to the base screen. Row popup choices for a buddy request are turned into responses
 * by reading the request at the presenter's active item position from the current adapter.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.annotation.SuppressLint;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;

import com.lanvino.common.controller.contact.buddy.BuddyRequest;
import com.lanvino.common.controller.contact.buddy.IBuddyRequest;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uireusable.adapters.BuddyRequestsListAdapter;
import com.lanvino.common.uireusable.adapters.GbDirectoryListAdapter;
import com.lanvino.common.uireusable.adapters.GbFriendsListAdapter;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactsListPresenter;
import com.lanvino.voip.ui.main.contacts.ContactsListScreen;

@Layout(R.layout.v2_contacts_list_screen)
@Menu(R.menu.contact_list_menu)
public class GenbandContactsListScreen extends ContactsListScreen<GenbandContactsListPresenter> {

	@Override
	@NonNull
	public Class<GenbandContactsListPresenter> getPresenterClass()
	{
		return GenbandContactsListPresenter.class;
	}

	/**
	 * The base handler runs first. Only events typed with this presenter's Events enum are handled
	 * here, and the others are left to the base screen.
	 */
	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event) {
		super.onPresenterEvent(event);
		if (event.getType() instanceof GenbandContactsListPresenter.Events) {
			GenbandContactsListPresenter.Events eventType = (GenbandContactsListPresenter.Events) event.getType();
			switch (eventType) {
				case NETWORK_LOST:
					toastLong(getString(R.string.tNoInternetConnection));
					// Setting clean-on-close before close() makes the search view drop the typed
					// query when it closes, so stale results do not stay after the connection is
					// lost.
					mSearchView.setCleanSearchOnClose(true);
					mSearchView.close();
					break;
				default:
					break;
			}
		}


	}

	@Override
	protected void initAdapter()
	{
		super.initAdapter();
		Log.d("NVTD", "initAdapter" + getPresenter().getActiveFilterType());
		// The base adapter is built first and then replaced only for FRIENDS and DIRECTORY. The
		// switch has no other cases, so any other filter type keeps whatever adapter
		// super.initAdapter() set.
		switch (getPresenter().getActiveFilterType()) {
			case FRIENDS:
				// The requests adapter gets the data provider through a setter, while the friends
				// adapter takes it in its constructor. Both draw on the same presenter provider.
				if (getPresenter().isRequestsAdapter()) {
					mAdapter = new BuddyRequestsListAdapter(mPersonsList, R.layout.buddy_request_list_item_new);
					mAdapter.setDataProvider(getPresenter().getDataProvider());
				} else {
					mAdapter = new GbFriendsListAdapter(mPersonsList, getPresenter().getDataProvider(), R.layout.buddy_list_item_new);
				}
				break;
			case DIRECTORY:
				mAdapter = new GbDirectoryListAdapter(mPersonsList);
				break;
		}
	}

	@Override
	@MainThread
	public void onResume()
	{
		super.onResume();
		setupSpinner();
	}

	@Override
	public void updateMenuItems(@NonNull android.view.Menu menu, String updateKey)
	{
		// For FRIENDS and DIRECTORY the base menu logic is skipped completely, and this branch
		// decides which inflated items to remove.
		if (getPresenter().getActiveFilterType() != GlobalConstants.EContactsFilterType.FRIENDS && getPresenter().getActiveFilterType() != GlobalConstants.EContactsFilterType.DIRECTORY) {
			super.updateMenuItems(menu, updateKey);
		} else {
			// An empty key or either of the two inflation keys means the toolbar menu. Any other
			// key is treated as the per-contact options menu handled in the else branch.
			if (TextUtils.isEmpty(updateKey) || ("MENU_INFLATION_NORMAL").equals(updateKey) || "MENU_INFLATION_UPDATE".equals(updateKey)) {
				if (getPresenter().isRequestsAdapter()) {
					menu.removeItem(R.id.mi_search);
				}
				// In the requests mode the search item is also removed above, so that list shows
				// neither search nor add.
				if (getPresenter().getActiveFilterType() == GlobalConstants.EContactsFilterType.DIRECTORY || getPresenter().isRequestsAdapter()) {
					menu.removeItem(R.id.mi_add_contact);
				}
				menu.removeItem(R.id.mi_favorites_clear);
			} else {
				// Favourite and call options are dropped for both types. DIRECTORY also loses
				// edit, delete, SMS and IM, and FRIENDS loses add-friend.
				menu.removeItem(R.id.contact_option_add_favorite);
				menu.removeItem(R.id.contact_option_remove_favorite);
				menu.removeItem(R.id.contact_option_call);
				if (getPresenter().getActiveFilterType() == GlobalConstants.EContactsFilterType.DIRECTORY) {
					menu.removeItem(R.id.contact_option_edit);
					menu.removeItem(R.id.contact_option_delete);
					menu.removeItem(R.id.contact_option_sms);
					menu.removeItem(R.id.contact_option_im);
				} else {
					menu.removeItem(R.id.contact_option_add_friend);
				}
			}
		}
	}

	@Override
	@SuppressLint("RxSubscribeOnError")
	@MainThread
	public boolean onMenuItemClick(MenuItem menuItem) {
		boolean result;
		// Adding a contact is only intercepted while the presenter reports a valid screen. When
		// presence is offline a toast is shown and false is returned without calling the base
		// handler.
		if (menuItem.getItemId() == R.id.mi_add_contact && getPresenter().isValidScreen()) {
			if (getPresenter().isPresenceOffline() ) {
				toastLong(getString(R.string.tCantAddFriendWhileOfflineMsg));
				result = false;
			} else {
				result = super.onMenuItemClick(menuItem);
			}
		} else {
			// Each id is checked on its own, and the branch always ends in super.onMenuItemClick,
			// so base handling also runs after these actions.
			if (menuItem.getItemId() == R.id.contact_option_add_friend) {
				if (getPresenter().isPresenceOffline()) {
					toastLong(getString(R.string.tCantAddFriendWhileOfflineMsg));
				} else {
					getPresenter().screenAction(ContactsListPresenter.EScreenActions.EDIT);
				}
			}
			if (menuItem.getItemId() == R.id.buddy_option_approve) {
				getPresenter().handleFriendRequestResponse(getBuddyRequest(), IBuddyRequest.EGenbandResponseType.Approve);
			}
			if (menuItem.getItemId() == R.id.buddy_option_approve_as_friend) {
				getPresenter().handleFriendRequestResponse(getBuddyRequest(), IBuddyRequest.EGenbandResponseType.ApproveAndAdd);
			}
			if (menuItem.getItemId() == R.id.buddy_option_decline) {
				getPresenter().handleFriendRequestResponse(getBuddyRequest(), IBuddyRequest.EGenbandResponseType.Decline);
			}
			if (menuItem.getItemId() == R.id.buddy_option_show_offline) {
				getPresenter().handleFriendRequestResponse(getBuddyRequest(), IBuddyRequest.EGenbandResponseType.ShowOffline);
			}
			result = super.onMenuItemClick(menuItem);
		}
		return result;
	}

	/**
	 * Assumes the adapter's items are BuddyRequest objects, which holds while the requests adapter
	 * is active. The presenter's active item position selects the row that opened the popup.
	 */
	public BuddyRequest getBuddyRequest() {
		return (BuddyRequest) mAdapter.getDataProvider().getItemAt(getPresenter().getActiveItemPosition());
	}

	@Override
	protected void addPerson()
	{
		// For FRIENDS the presenter creates the friend itself instead of the base add flow.
		if (getPresenter().getActiveFilterType() == GlobalConstants.EContactsFilterType.FRIENDS) {
			getPresenter().addNewFriend();
		} else {
			super.addPerson();
		}
	}

	@Override
	protected void setupSearchSettings()
	{
		super.setupSearchSettings();
		// In requests mode search is closed, which matches the search item removed from that menu.
		// DIRECTORY hides the tabs and opens search right away, with delayed search and
		// clear-on-close set before opening.
		switch (getPresenter().getActiveFilterType()) {
			case FRIENDS:
				if (getPresenter().isRequestsAdapter()) {
					mSearchView.close();
				}
				break;
			case DIRECTORY:
				hideTabWidget();
				mSearchView.setDelayedSearchInterval(1500);
				mSearchView.setCleanSearchOnClose(true);
				mSearchView.open();
				break;
		}
	}

	@Override
	protected void showPopupWithOptions()
	{
		// Friends and requests use their own popup menus anchored under the active row. DIRECTORY
		// and other types use the base popup.
		if (getPresenter().getActiveFilterType() == GlobalConstants.EContactsFilterType.FRIENDS) {
			if (getPresenter().isRequestsAdapter()) {
				showPopupMenu(R.menu.buddy_request_operations, false, getActiveItemView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			} else {
				showPopupMenu(R.menu.contact_list_operations, false, getActiveItemView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			}
		} else {
			super.showPopupWithOptions();
		}
	}
}
