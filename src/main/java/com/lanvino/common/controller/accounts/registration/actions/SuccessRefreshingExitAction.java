/*
 * Statechart exit action for the SuccessRefreshing state; it only writes a debug log entry and
 * touches neither the context nor the parameter.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class SuccessRefreshingExitAction implements IAction
{
	private static final String TAG = SuccessRefreshingExitAction.class.getSimpleName();

	@Override
	public void execute(StateChartContext context, Parameter param)
	{
        Log.d(TAG, "Exitting SuccessRefreshing State");
	}

}
