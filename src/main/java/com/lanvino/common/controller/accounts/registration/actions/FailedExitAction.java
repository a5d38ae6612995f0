/*
 * Statechart exit action for the Failed state; it just logs a debug line and does not read the
 * context or parameter or notify any listener.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class FailedExitAction implements IAction
{
	private static final String TAG = FailedExitAction.class.getSimpleName();

	@Override
	public void execute(StateChartContext context, Parameter param)
	{
        Log.d(TAG, "Exitting Failed State");
	}

}
