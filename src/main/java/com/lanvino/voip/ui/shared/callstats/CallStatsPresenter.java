/*
 * Builds the statistics list for one call by asking the phone controller for its stats text and
 * splitting that text into title and value rows. start, autoRefresh and refresh all post the same
 * runnable to a Handler. Each run picks a call with updateCallInfo, rebuilds the item list and
 * fires CALL_STATS_REFRESH. While auto refresh is on and a confirmed call exists, the run
 * schedules itself again every mAutoRefreshInterval milliseconds. stop removes any pending run,
 * and it should be called before subscribers go away.
 */
package com.lanvino.voip.ui.shared.callstats;

import android.os.Handler;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CallStatsPresenter extends AbstractPresenter
{
	private static final String TAG = CallStatsPresenter.class.getSimpleName();
	
	/**
	 * One parsed row; value is null when the row holds no tab.
	 */
	public static class CallStatsItem
	{
		public String title;
		public String value;
	}
	
	public static enum Events implements IPresenterEventTypeEnum
	{
		CALL_STATS_REFRESH,
		AUTO_REFRESH_CHANGED,;

		@Override
		public IPresenterEventTypeEnum getType()
		{
			return this;
		}
	}
	
	/**
	 * Cleared and refilled on every update; getItems hands out this same list, so readers should
	 * take it right after CALL_STATS_REFRESH.
	 */
	private List<CallStatsItem> mCallStatsItems = new ArrayList<>();
	
	/**
	 * Kept across updates, so the last non-empty stats text is parsed again when the controller
	 * returns an empty string.
	 */
	private String mCallStatsStr;

	/**
	 * Set to -1 at the start of each updateCallInfo and left there when no call is found.
	 */
	private int mCallId;
	private boolean mCallInProgress;

	private boolean mAutoRefresh;
	/**
	 * Delay in milliseconds between auto-refresh runs.
	 */
	private int mAutoRefreshInterval = 1000;
	
	private Handler mHandler = new Handler();

	public List<CallStatsItem> getItems()
	{
		return mCallStatsItems;
	}

	public boolean getAutoRefresh()
	{
		return mAutoRefresh;
	}

	public void start()
	{
		autoRefresh();
	}
	
	public void refresh()
	{
		mAutoRefresh = false;
		firePresenterEvent(Events.AUTO_REFRESH_CHANGED);
		// Removing before posting keeps at most one pending run, so switching modes never doubles
		// the refresh rate.
		mHandler.removeCallbacks(mUpdateStatsRunnable);
		mHandler.post(mUpdateStatsRunnable);
	}
	
	public void autoRefresh()
	{
		mAutoRefresh = true;
		firePresenterEvent(Events.AUTO_REFRESH_CHANGED);
		mHandler.removeCallbacks(mUpdateStatsRunnable);
		mHandler.post(mUpdateStatsRunnable);		
	}

	public void stop()
	{
		mHandler.removeCallbacks(mUpdateStatsRunnable);
	}
	
	private final Runnable mUpdateStatsRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			updateStats();
		}
	};
	
	private void updateStats()
	{
		updateCallInfo();
		
		mCallStatsItems.clear();

		// A confirmed call always sets mCallId, so this runs whenever any call was found; with -1
		// the list stays empty.
		if (mCallInProgress || mCallId >= 0)
		{
			String currCallStatsString = mControllers.phone.getCallStatisticsText(mCallId);
			// use last call stats if no stats exist yet
			mCallStatsStr = !currCallStatsString.isEmpty() ? currCallStatsString : mCallStatsStr;
			parseCallStatsItems(mCallStatsStr);
		}

		firePresenterEvent(Events.CALL_STATS_REFRESH);
		
		// Once no confirmed call remains, the chain ends after this final update even if
		// mAutoRefresh is still true.
		if (mAutoRefresh && mCallInProgress)
		{
			mHandler.postDelayed(mUpdateStatsRunnable, mAutoRefreshInterval);
		}
	}

	private void parseCallStatsItems(String statsString)
	{
		if (TextUtils.isEmpty(statsString))
		{
			Log.e(TAG, "updateCallStatsDataList - statsString is empty");
		}
		else
		{
		    // For example "Codec\tOpus\n\nJitter" gives ("Codec", "Opus") and ("Jitter", null);
		    // the empty row is skipped and columns past the second are ignored.
		    String[] rows = statsString.split("\\n");
		    
		    for (String row : rows)
			{
		    	if (!row.isEmpty())
		    	{
		    		CallStatsItem item = new CallStatsItem();
		    		String[] col = row.split("\\t");
		    		
		    		item.title = col[0];
		    		item.value = col.length > 1 ? col[1] : null;
		    		
			    	mCallStatsItems.add(item);
		    	}
			}			
		}
	}

	/**
	 * Priority: the first confirmed call (the loop stops there and marks the call in progress),
	 * else the last disconnected call, else the last on-hold call, else the controller's last
	 * call; other states are ignored.
	 */
	private void updateCallInfo()
	{
		mCallId = -1;
		mCallInProgress = false;
		
		ArrayList<CallData> mCalls = Controllers.get().phone.getCallListCopy();

		CallData callData = null;
		CallData callDataConfirmed = null;
		CallData callDataDisconnected = null;
		
		for (CallData cd : mCalls)
		{
			if (cd.getCallState() == ICallStateObserver.ECallStates.STATE_CONFIRMED)
			{
				callDataConfirmed = cd;
				break;
			}
			else if (cd.getCallState() == ICallStateObserver.ECallStates.STATE_DISCONNECTED)
			{
				callDataDisconnected = cd;
			}
			else if (cd.getCallState() == ICallStateObserver.ECallStates.STATE_ON_HOLD)
			{
				callData = cd;
			}
		}
		
		if (callDataConfirmed != null)
		{
			callData = callDataConfirmed;
			mCallInProgress = true;
		}
		else if (callDataDisconnected != null)
		{
			callData = callDataDisconnected;
		}
		else if (callData == null)
		{
			callData = Controllers.get().phone.getLastCall();
		}

		if (callData != null)
		{
			mCallId = callData.getCallId();
		}
	}

	public boolean isCallInProgress()
	{
		return mCallInProgress;
	}
}
