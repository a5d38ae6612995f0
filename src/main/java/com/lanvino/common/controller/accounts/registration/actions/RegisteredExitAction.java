/*
 * Statechart exit action for the Registered state; it logs a debug message and nothing else, so
 * leaving the state changes no account data.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class RegisteredExitAction implements IAction
{
	private static final String TAG = RegisteredExitAction.class.getSimpleName();

	@Override
	public void execute(StateChartContext context, Parameter param)
	{
        Log.d(TAG, "Exitting Registered State");
	}

}
