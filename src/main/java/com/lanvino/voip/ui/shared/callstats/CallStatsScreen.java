/*
 * Shows call statistics from CallStatsPresenter as a vertical list of title and value rows, or as
 * a message when there are none. Presenter events drive the view. AUTO_REFRESH_CHANGED only
 * refreshes the menu. CALL_STATS_REFRESH rebuilds the rows and the menu, because whether a call is
 * in progress may have changed. The two menu items switch between single updates and timed
 * updates.
 */
package com.lanvino.voip.ui.shared.callstats;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

import java.util.List;

@Layout(name = "call_stats_v2")
@Menu(name = "call_stats_screen_menu")
public class CallStatsScreen extends AbstractScreen<CallStatsPresenter>
{
	private static final String TAG = CallStatsScreen.class.getSimpleName();

	public static final String ORIGIN_CALL_SCREEN = "ORIGIN_CALL_SCREEN";

	@Inject(col = false, name = "call_stats_data")
	private LinearLayout mStatsList;

	@Inject(col = false, name = "call_stats_message")
	private TextView mMessage;
	
	@Inject(col = false, name = "call_stats_container")
	private ScrollView mContainer;

	@NonNull
	@Override
	public Class<? extends CallStatsPresenter> getPresenterClass()
	{
		return CallStatsPresenter.class;
	}

	@Override
	public String getTitle()
	{
		return getString(R.string.tCallStatistics);
	}

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event)
	{
		// Both events arrive on the presenter's handler thread, which is the thread that created
		// the presenter.
		if (CallStatsPresenter.Events.AUTO_REFRESH_CHANGED == event.getType())
		{
			invalidateMenu();
		}
		else if (CallStatsPresenter.Events.CALL_STATS_REFRESH == event.getType())
		{
			refreshCallStats();

			invalidateMenu();
		}
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState)
	{
		super.onStart(savedInstanceState);

		// Subscribing before start matters: autoRefresh inside start fires AUTO_REFRESH_CHANGED at
		// once, and that event would otherwise be lost.
		getPresenter().subscribe(this);
		getPresenter().start();

		invalidateMenu();
	}

	@Override
	@MainThread
	public void onStop(boolean finishing)
	{
		// Stopping before unsubscribing keeps a queued update from firing events after the screen
		// has left.
		getPresenter().stop();
		getPresenter().unsubscribe();
		
		super.onStop(finishing);
	}

	@Override
	public void updateMenuItems(@NonNull android.view.Menu menu, String updateKey)
	{
		super.updateMenuItems(menu, updateKey);

		// Both refresh items are visible only while the last update found a confirmed call; before
		// the first update isCallInProgress is false, so they start hidden.
		for (int i = 0; i < menu.size(); i++)
		{
			MenuItem mi = menu.getItem(i);
			
			if (mi.getItemId() == R.id.miCallStatsAutoRefresh)
			{
				mi.setChecked(getPresenter().getAutoRefresh());
				mi.setVisible(getPresenter().isCallInProgress());
			}
			else if (mi.getItemId() == R.id.miCallStatsRefresh)
			{
				mi.setVisible(getPresenter().isCallInProgress());
			}
		}
	}
	
	@Override
	@MainThread
	public boolean onMenuItemClick(MenuItem menuItem)
	{
		boolean handled;
		
        if (menuItem.getItemId() == R.id.miCallStatsAutoRefresh)
        {
        	// Acts as a toggle: when auto refresh is on, refresh() turns it off and runs one
        	// update; otherwise autoRefresh() turns it on and starts the timed chain.
        	if (getPresenter().getAutoRefresh())
        	{
        		getPresenter().refresh();
        	}
        	else
        	{
        		getPresenter().autoRefresh();
        	}
        	
    		handled = true;
        }
        else if (menuItem.getItemId() == R.id.miCallStatsRefresh)
        {
        	getPresenter().refresh();
        	
    		handled = true;
        }
        else
        {
        	handled = super.onMenuItemClick(menuItem);
        }
        
        return handled;
	}

	private void refreshCallStats()
	{
		final List<CallStatsPresenter.CallStatsItem> items = getPresenter().getItems();

		// With no rows, the message replaces both the scroll container and the list.
		if (items.isEmpty())
		{
			mMessage.setVisibility(View.VISIBLE);
			mContainer.setVisibility(View.GONE);
			mStatsList.setVisibility(View.GONE);
		}
		else
		{
			mMessage.setVisibility(View.GONE);
			mContainer.setVisibility(View.VISIBLE);
			mStatsList.setVisibility(View.VISIBLE);
			// Old rows are dropped before rebuilding, so in auto mode every row is inflated again
			// on each update, about once per second.
			mStatsList.removeAllViews();

			for (CallStatsPresenter.CallStatsItem item : items)
			{
				// Inflating with a null root means layout params from the item layout's root are
				// not applied when the view is added.
				View itemView = getActivity().getLayoutInflater().inflate(R.layout.call_stats_item_v2, null);
				TextView titleView = itemView.findViewById(R.id.call_stats_item_title);
				TextView valueView = itemView.findViewById(R.id.call_stats_item_value);

				titleView.setText(item.title);

				// Rows that had no tab carry a null value, so the value view is hidden and only
				// the title shows.
				if (item.value != null)
				{
					valueView.setVisibility(View.VISIBLE);
					valueView.setText(item.value);
				}
				else
				{
					valueView.setVisibility(View.GONE);
				}

				mStatsList.addView(itemView);
			}
		}
	}
}
