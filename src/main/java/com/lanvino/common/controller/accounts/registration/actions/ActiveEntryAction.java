/*
 * Statechart entry action for the Active state that only writes a debug log line; it ignores the
 * context and parameter and changes no account state.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class ActiveEntryAction implements IAction
{
	private static final String TAG = ActiveEntryAction.class.getSimpleName();

	@Override
	public void execute(StateChartContext context, Parameter param)
	{
        Log.d(TAG, "Entering Active State");
	}

}
