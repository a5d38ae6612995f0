/*
 * Presents the buddy picker: a filterable buddy list whose provider is created once and then
 * narrowed by availability, by the account of the first chosen buddy, and by buddies already in
 * the call. It listens to buddy and network events only while subscribed. It refilters when the
 * buddy list updates and fires a connection-lost event when data disconnects. Once the selection
 * is confirmed, the chosen buddies are packed in the background into a bundle of parallel id, name
 * and address lists, keyed by the screen's constants.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlObserver;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.uireusable.dataprovider.BuddyPickerProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractAdvancedPickerPresenter;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerPresenter;

import java.util.ArrayList;
import java.util.List;

public class BuddyPickerPresenter extends AbstractAdvancedPickerPresenter<Buddy> implements IBuddyCtrlObserver, INetworkCtrlObserver
{
	/**
	 * Stays null until createDataProvider runs, and every filter method below checks it and does
	 * nothing while it is null.
	 */
	@Nullable
	private BuddyPickerProvider mDataProvider;

	@Override
	@MainThread
	protected void onSubscribe()
	{
		super.onSubscribe();

		// Attached after the base subscription and detached again in onUnsubscribe, so these
		// callbacks arrive only while the presenter is subscribed.
		mObservables.buddy.attachObserver(this);
		mObservables.network.attachObserver(this);
	}

	@Override
	@MainThread
	protected void onUnsubscribe()
	{
		super.onUnsubscribe();
		mObservables.buddy.detachObserver(this);
		mObservables.network.detachObserver(this);
	}

	// IBuddyCtrlObserver ///////////////////////////////////////////////////////////////////////////

	@Override
	public void onSubscriptionRequest()
	{
	}

	@Override
	public void onBuddyListUpdated()
	{
		// Re-applies the current filters so the list reflects the updated buddies.
		refilter();
	}

	@Override
	public void onBuddyPresenceChanged(Presence aPresence)
	{}

	@Override
	public void onBuddyFilterChanged(IBuddyCtrlEvents.EBuddyFilterType aBuddyFilterType)
	{}

	@Override
	public void onDataConnected(EConnType conType)
	{}

	@Override
	public void onDataDisconnected()
	{
		// BuddyPickerScreen reacts to this event by clearing all chips and selections.
		firePresenterEvent(AbstractPickerPresenter.PickerPresenterEvents.NETWORK_CONNECTION_LOST);
	}

	@Override
	public void onConnectionLost(String connType)
	{}

	// Buddy-specific methods ///////////////////////////////////////////////////////////////////////

	@Override
	protected IFilterableDataProvider<Buddy> createDataProvider()
	{
		// Created lazily and cached, so repeated calls hand back the same provider that the filter
		// methods below act on.
		if (mDataProvider == null)
		{
			mDataProvider = new BuddyPickerProvider();
		}
		return mDataProvider;
	}

	@Override
	protected Object processDataInBackground(@NonNull List<Buddy> data)
	{
		// Three parallel lists where index i in each belongs to the same buddy; an empty selection
		// gives three empty lists.
		ArrayList<String> ids = new ArrayList<>();
		ArrayList<String> names = new ArrayList<>();
		ArrayList<String> addresses = new ArrayList<>();
		for (Buddy buddy : data)
		{
			ids.add(buddy.getUniqueIdentifier());
			names.add(buddy.getDisplayName());
			addresses.add(buddy.getImAddress());
		}

		Bundle bundle = new Bundle();
		bundle.putStringArrayList(BuddyPickerScreen.CHOSEN_BUDDY_IDS, ids);
		bundle.putStringArrayList(BuddyPickerScreen.CHOSEN_BUDDY_NAMES, names);
		bundle.putStringArrayList(BuddyPickerScreen.CHOSEN_BUDDY_ADDRESSES, addresses);
		return bundle;
	}

	void filterPerAccountFrom(@NonNull Buddy buddy, int currentAmountOfBuddies,
			@Nullable String currentlyEnteredText)
	{
		if (mDataProvider != null)
		{
			mDataProvider.filterOthersBy(buddy);

			// refilter right away only for the first chosen buddy while no text is entered
			if (TextUtils.isEmpty(currentlyEnteredText) && currentAmountOfBuddies == 1)
			{
				refilter();
			}
		}
	}

	void stopPerAccountFiltering()
	{
		if (mDataProvider != null)
		{
			mDataProvider.stopFiltering();
		}
	}

	void showAllBuddies()
	{
		if (mDataProvider != null)
		{
			// The new availability query reaches the list through the refilter that follows.
			mDataProvider.setAvailabilityQuery(IBuddyCtrlEvents.EBuddyFilterType.ALL);
			refilter();
		}
	}

	void showOnlineBuddies()
	{
		if (mDataProvider != null)
		{
			mDataProvider.setAvailabilityQuery(IBuddyCtrlEvents.EBuddyFilterType.ONLINE);
			refilter();
		}
	}

	void removeAlreadyPresentBuddies(Bundle bundle)
	{
		List<String> buddyIds = bundle.getStringArrayList(BuddyPickerScreen.ALREADY_PRESENT_BUDDIES);
		// A missing or empty id list leaves the provider's set of present buddies untouched.
		if (mDataProvider != null && buddyIds != null && !buddyIds.isEmpty())
		{
			mDataProvider.setAlreadyPresentBuddyIds(buddyIds);
		}
	}

	int calculateParticipantLimit(Bundle bundle)
	{
		List<String> presentBuddies = bundle.getStringArrayList(BuddyPickerScreen.ALREADY_PRESENT_BUDDIES);
		// Ten participants minus those already present: with 3 present ids the limit is 7, and
		// with no list it is 10.
		return presentBuddies != null ? 10 - presentBuddies.size() : 10;
	}

	public boolean isNetworkAvailable()
	{
		return mControllers.network.getConnectionStatus().isConnected();
	}
}
