/*
 * Hosts the buddy picker UI: chips for chosen buddies, a text filter, and a spinner that switches
 * between all and online buddies, each forwarding to BuddyPickerPresenter. Confirming a selection
 * goes ahead only with a network connection. The presenter's background result bundle is merged
 * into the screen's bundle and published, then any holding dialog is dismissed. A lost connection
 * clears every chip and selection.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;

import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.customelements.internal.SpinnerUtils;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uireusable.adapters.BuddyListAdapter;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerPresenter;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerScreen;
import com.seraphim.chips.Chip;

@Layout(R.layout.picker_screen)
@Menu(R.menu.picker_screen_menu)
public class BuddyPickerScreen extends AbstractPickerScreen<BuddyPickerPresenter, Buddy>
{
	/**
	 * Result keys filled by BuddyPickerPresenter.processDataInBackground; the three lists share
	 * indexes.
	 */
	public static final String CHOSEN_BUDDY_IDS       = "chosen";
	public static final String CHOSEN_BUDDY_NAMES     = "chosen_names";
	public static final String CHOSEN_BUDDY_ADDRESSES = "chosen_addresses";
	/**
	 * Input key for the ids of buddies already present, used both to hide them and to lower the
	 * selection limit.
	 */
	public static final String ALREADY_PRESENT_BUDDIES = "present";
	private static final String SPINNER_STATE = "buddy_picker_spinner_state";
	/**
	 * Spinner positions follow the order of the two labels passed to populateSpinner in onCreate.
	 */
	private static final int SPINNER_ALL_BUDDIES = 0;
	private static final int SPINNER_ONLINE_BUDDIES = 1;

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle bundle)
	{
		super.onCreate(bundle);

		SpinnerUtils.populateSpinner(mSpinner, getString(R.string.tDisplayAllBuddies), getString(R.string.tDisplayOnlyOnlineBuddies));
		SpinnerUtils.setSpinnerListener(mSpinner, new SpinnerUtils.OnItemSelectedAdapter() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Freezes the list's layout before the presenter swaps the availability query and
				// refilters.
				mRecyclerView.setLayoutFrozen(true);

				if (position == SPINNER_ALL_BUDDIES)
				{
					getPresenter().showAllBuddies();
				}
				else if (position == SPINNER_ONLINE_BUDDIES)
				{
					getPresenter().showOnlineBuddies();
				}
			}
		});
		// Hides already present buddies using the ids in the incoming bundle.
		getPresenter().removeAlreadyPresentBuddies(bundle);
		mSpinner.setVisibility(View.VISIBLE);
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle stateBundle)
	{
		super.onSaveState(stateBundle);
		stateBundle.putInt(SPINNER_STATE, mSpinner.getSelectedItemPosition());
	}

	@Override
	@MainThread
	public void onRestoreState(@NonNull Bundle stateBundle)
	{
		super.onRestoreState(stateBundle);
		// Minus one marks a state with no saved position, which leaves the spinner as it is.
		int spinnerPosition = stateBundle.getInt(SPINNER_STATE, -1);
		if (spinnerPosition != -1)
		{
			mSpinner.setSelection(spinnerPosition);
		}
	}

	@Override
	@NonNull
	public Class<? extends BuddyPickerPresenter> getPresenterClass()
	{
		return BuddyPickerPresenter.class;
	}

	@Override
	public String getTitle()
	{
		return getActivity().getString(R.string.tAddParticipants);
	}

	@Override
	protected int getMaximumNumberOfSelections(Bundle bundle)
	{
		// Ten minus the already present buddies, as computed by the presenter.
		return getPresenter().calculateParticipantLimit(bundle);
	}

	@Override
	protected AbstractMultiSelectRecyclerAdapter<Buddy, ?> createAdapter()
	{
		return new BuddyListAdapter(mRecyclerView, getPresenter().getDataProvider(), R.layout.buddy_list_item_new);
	}

	@Override
	protected int getNoDataString()
	{
		return R.string.tBuddiesEmpty;
	}

	@Override
	protected void onDataProcessed(@Nullable Object data)
	{
		// Only a Bundle result is merged, adding the chosen id, name and address lists to mBundle
		// before it is published.
		if (shouldPublishResult() && data instanceof Bundle)
		{
			mBundle.putAll((Bundle) data);
			publishResult(mBundle);
		}
		if (isInsideDialog())
		{
			dismissScreenHolderDialog();
		}
	}

	@Override
	public void onChipAdded(Chip<Buddy> chip)
	{
		// Passes the chip count and the typed text so the presenter can decide whether to refilter
		// at once.
		getPresenter().filterPerAccountFrom(chip.getEntry(), mChipsView.getChips().size(), mChipsView.getText());
		super.onChipAdded(chip);
	}

	@Override
	public void onChipDeleted(Chip<Buddy> chip)
	{
		super.onChipDeleted(chip);
		// Once the last chip is gone, per-account filtering ends and a refilter brings back
		// buddies of every account.
		if (mChipsView.getChips().isEmpty())
		{
			getPresenter().stopPerAccountFiltering();
			getPresenter().refilter();
		}
	}

	@Override
	public void onTextChanged(CharSequence text)
	{
		// The provider filters by the typed text before the base class handles the change.
		getPresenter().getDataProvider().filterData(text);
		super.onTextChanged(text);
	}

	@Override
	@MainThread
	public void onClick(@NonNull View v)
	{
		// Without a connection the click never reaches the base handler, and a short snackbar is
		// shown instead.
		if (getPresenter().isNetworkAvailable())
		{
			super.onClick(v);
		}
		else
		{
			Snackbar.make(getLayout(), R.string.tNoInternetConnection, Snackbar.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPresenterEvent(final @NonNull IPresenterEvent event)
	{
		if (event.getType() == AbstractPickerPresenter.PickerPresenterEvents.NETWORK_CONNECTION_LOST)
		{
			// Sent by the presenter's onDataDisconnected; any chosen buddies are dropped from both
			// the chips and the adapter.
			mChipsView.clearAllChips();
			mAdapter.clearSelections();
		}
		else
		{
			super.onPresenterEvent(event);
		}
	}
}
