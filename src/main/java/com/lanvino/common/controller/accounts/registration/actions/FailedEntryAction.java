/*
 * Statechart entry action for the Failed state that only logs a debug message; the parameter
 * passed in is never read and no status change is fired.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class FailedEntryAction implements IAction
{
	private static final String TAG = FailedEntryAction.class.getSimpleName();

	@Override
	public void execute(StateChartContext context, Parameter statusContainer)
	{
        Log.d(TAG, "Entering Failed State");
	}
	
}
