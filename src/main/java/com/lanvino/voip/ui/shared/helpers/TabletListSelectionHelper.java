/*
 * Selects an item in a list automatically when the list is shown, unless the restored state
 * carries a flag that says not to. Call checkForFlags with the saved state first, then call
 * updateSelection once the adapter has data. The adapter's current selection is reused, and item 0
 * is used when there is none. select queues the work on the main looper, simulates a click on that
 * item and marks it selected.
 */
package com.lanvino.voip.ui.shared.helpers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;

public class TabletListSelectionHelper
{
	public static final String TAG = TabletListSelectionHelper.class.getSimpleName();

	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Once set from saved state it never resets, so updateSelection does nothing for this helper's
	 * lifetime.
	 */
	private boolean mDoNotSelect;

	// Entry point 1

	public void checkForFlags(@Nullable Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			mDoNotSelect = savedInstanceState.getBoolean("DETAILS_SCREEN_RESTORED", false);
		}
	}

	// Entry point 2

	public void updateSelection(@NonNull RecyclerView rv, @Nullable AbstractMultiSelectRecyclerAdapter adapter,
								@Nullable OnRecyclerItemClickListener listener)
	{
		if (mDoNotSelect)
		{
			return;
		}

		boolean someValidElements = adapter != null && listener != null;
		boolean selectable = someValidElements && adapter.isSelectable();
		boolean dataAvailable = someValidElements && adapter.getDataProvider() != null &&
				adapter.getDataProvider().getItemsCount() > 0;

		if (someValidElements && selectable && dataAvailable)
		{
			final int firstItem = 0;

			// An adapter reporting -1 (no selection) selects item 0.
			select(rv, adapter, listener, adapter.getSelected() != -1 ?
					adapter.getSelected() : firstItem);
		}
	}

	// Common method

	public void select(@NonNull final RecyclerView rv, @NonNull final AbstractMultiSelectRecyclerAdapter adapter,
					   @NonNull final OnRecyclerItemClickListener listener, final int selected)
	{
		// Passing null clears every pending post on this handler, so only the latest requested
		// index is applied.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.post(() ->
		{
			// The size and view holder are read when the posted task runs, not at call time.
			final int size = adapter.getItemCount();

			// Ignore indexes outside the adapter's range
			if (selected >= 0 && selected < size)
			{
				final RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(selected);

				// An item that has no bound view holder at that moment, such as one scrolled off
				// screen, gets neither a click nor a selection.
				if (vh != null)
				{
					listener.onItemClick(vh.itemView, selected);
					adapter.selectByIndex(selected);
				}
			}
		});
	}
}
