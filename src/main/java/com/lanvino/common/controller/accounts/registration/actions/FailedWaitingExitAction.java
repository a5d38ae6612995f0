/*
 * Statechart exit action for the FailedWaiting state; it only logs a debug line, reads neither
 * context nor parameter, and fires no status change.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class FailedWaitingExitAction implements IAction
{
	private static final String TAG = FailedWaitingExitAction.class.getSimpleName();

	@Override
	public void execute(StateChartContext context, Parameter param)
	{
		Log.d(TAG, "Exiting FailedWaiting state");
	}

}
