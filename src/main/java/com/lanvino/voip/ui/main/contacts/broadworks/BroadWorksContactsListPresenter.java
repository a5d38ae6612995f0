/*
 * Adds a BroadWorks directory source to the contacts list. The directory tab maps to the
 * BROADWORKS filter, and while that filter is active the list data, search, loading state and
 * selected-item bundle come from the BroadWorks contact controller instead of the parent.
 * initSearch sets mLoading and passes the trimmed query to the provider's filter;
 * onContactListUpdated from the BroadWorks observable clears it and fires LIST_UPDATED. The
 * observer is attached in setupSubscriptions only when BroadWorks is active, and detached in
 * detachAll and onDestroy.
 */
package com.lanvino.voip.ui.main.contacts.broadworks;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.bw.IBWContactCtrlObserver;
import com.lanvino.common.uireusable.dataprovider.IFilterableSimpleDataProvider;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.voip.ui.main.contacts.ContactsListPresenter;

public class BroadWorksContactsListPresenter extends ContactsListPresenter implements IBWContactCtrlObserver {
	private static final String TAG = BroadWorksContactsListPresenter.class.getSimpleName();

	/**
	 * True from initSearch until onContactListUpdated; read only while the BroadWorks filter is
	 * active.
	 */
	private boolean mLoading;



	public boolean isBroadWorksActive() {
		return getActiveFilterType() == GlobalConstants.EContactsFilterType.BROADWORKS;
	}

	@Override
	public ISimpleDataProvider getDataProvider() {
		return isBroadWorksActive() ? mControllers.broadworksContacts.getDataProvider() : super.getDataProvider();
	}

	@Override
	@MainThread
	public void onDestroy() {
		super.onDestroy();
		mObservables.bwContact.detachObserver(this);
	}

	@Override
	public GlobalConstants.EContactsFilterType getFilterForTab(ETabs activeTab) {
		return activeTab == ETabs.DIRECTORY_TAB ? GlobalConstants.EContactsFilterType.BROADWORKS : super.getFilterForTab(activeTab);
	}

	@Override
	public Bundle getActiveItemData() {
		Bundle extras;
		if (isBroadWorksActive()) {
			extras = new Bundle();
			extras.putBoolean("BROAD_WORKS_ACTIVE", true);
			// Only the list index is passed, and the display and edit presenters read the entry
			// back from the provider by that index, so the provider's contents must not shift in
			// between.
			extras.putInt("ITEM_POSITION", getActiveItemPosition());
		} else {
			extras = super.getActiveItemData();
		}
		return extras;
	}

	@Override
	protected void initFilterVisibilityMap() {
		super.initFilterVisibilityMap();
		mFilterVisibilityMap.put(GlobalConstants.EContactsFilterType.BROADWORKS, true);
	}

	@Override
	protected void initSpinnerVisibilityMap() {
		super.initSpinnerVisibilityMap();
		// The spinner is hidden for the BroadWorks filter, while the filter itself is made visible
		// above.
		mSpinnerVisibilityMap.put(GlobalConstants.EContactsFilterType.BROADWORKS, false);
	}

	@Override
	protected void initSearchQueryMap() {
		super.initSearchQueryMap();
		mSearchQueryMap.put(GlobalConstants.EContactsFilterType.BROADWORKS, "");
	}

	@Override
	public void initSearch(String query) {
		// query must be non-null because trim is called on it.
		query = query.trim();

		if (isBroadWorksActive()) {
			//Indicate that loading is in progress until onContactListUpdated() will be called
			mLoading = true;
			// An empty query is stored as null, but the filter still receives the empty string;
			// the cast requires the BroadWorks provider to be an IFilterableSimpleDataProvider.
			setSearchQuery(TextUtils.isEmpty(query) ? null : query);
			((IFilterableSimpleDataProvider) getDataProvider()).getFilter().filter(query);
		} else {
			super.initSearch(query);
		}
	}

	@Override
	public boolean isLoading() {
		return isBroadWorksActive() ? mLoading : super.isLoading();
	}

	@Override
	protected void detachAll() {
		super.detachAll();
		mObservables.bwContact.detachObserver(this);
	}

	@Override
	protected void setupSubscriptions() {
		super.setupSubscriptions();

		// Attaches only if BroadWorks is active at the moment subscriptions are set up.
		if (isBroadWorksActive()) {
			mObservables.bwContact.attachObserver(this);
		}
	}

	@Override
	public void onContactListUpdated() {
		// Loading is cleared in any mode, but the view is notified only while BroadWorks is
		// active.
		mLoading = false;
		if (isBroadWorksActive()) {
			firePresenterEvent(Events.LIST_UPDATED);
		}
	}
}
