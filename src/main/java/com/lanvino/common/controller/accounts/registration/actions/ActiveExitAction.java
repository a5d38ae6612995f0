/*
 * Statechart exit action for the Active state; it only logs a debug message and leaves the
 * context, the parameter and the account status untouched.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class ActiveExitAction implements IAction
{
	private static final String TAG = ActiveExitAction.class.getSimpleName();

	@Override
	public void execute(StateChartContext context, Parameter param)
	{
        Log.d(TAG, "Exitting Active State");
	}

}
