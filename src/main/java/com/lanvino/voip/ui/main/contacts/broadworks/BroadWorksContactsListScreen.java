/*
 * List screen for BroadWorksContactsListPresenter. While the BroadWorks filter is active it
 * removes the add-contact menu item and replaces the parent's adapter with a BroadworksListAdapter
 * over the same person list.
 */
package com.lanvino.voip.ui.main.contacts.broadworks;

import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uireusable.adapters.BroadworksListAdapter;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactsListScreen;

@Layout(R.layout.v2_contacts_list_screen)
@Menu(R.menu.contact_list_menu)
public class BroadWorksContactsListScreen extends ContactsListScreen<BroadWorksContactsListPresenter> {

	private static final String TAG = BroadWorksContactsListScreen.class.getSimpleName();



	@NonNull
	@Override
	public Class<BroadWorksContactsListPresenter> getPresenterClass() {
		return BroadWorksContactsListPresenter.class;
	}

	@Override
	public void updateMenuItems(@NonNull android.view.Menu menu, String title) {
		super.updateMenuItems(menu, title);
		if (getPresenter().isBroadWorksActive()) {
			// Runs after the parent has built the menu, so the item is gone whenever BroadWorks is
			// active.
			menu.removeItem(R.id.mi_add_contact);
		}
	}

	@Override
	protected void initAdapter() {
		super.initAdapter();
		if (getPresenter().isBroadWorksActive()) {
			// The parent's adapter is built first and replaced only in BroadWorks mode, so
			// mAdapter ends up as the BroadWorks adapter.
			mAdapter = new BroadworksListAdapter(mPersonsList);
		}
	}
}
