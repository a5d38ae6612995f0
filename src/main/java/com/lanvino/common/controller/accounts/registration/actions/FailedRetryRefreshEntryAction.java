/*
 * On entry to the FailedRetryRefresh state, reports a status change through the statechart
 * supplied at construction. The app-level status is fixed to TryingToRegister, while the SDK
 * status, reason, signaling code and response text come unchanged from the event parameter.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.registration.RegStatechartBase;
import com.lanvino.common.controller.accounts.registration.param.EventWrapperParam;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class FailedRetryRefreshEntryAction implements IAction
{
	private static final String TAG = FailedRetryRefreshEntryAction.class.getSimpleName();
	private RegStatechartBase statechart;

	public FailedRetryRefreshEntryAction(RegStatechartBase statechart)
	{
		this.statechart = statechart;
	}

	@Override
	public void execute(StateChartContext context, Parameter param)
	{
		Log.d(TAG, "Entering FailedRetryRefresh State");
		// The cast expects an EventWrapperParam or null; null skips the report entirely, and any
		// other Parameter subtype throws ClassCastException here.
		EventWrapperParam eventWrapper = (EventWrapperParam) param;
		if (eventWrapper != null)
		{
			// The first argument is not mapped through TypeMapping, so listeners see
			// TryingToRegister whatever SDK status arrived.
			statechart.fireStatusChange(
					EAccountStatus.TryingToRegister,
					eventWrapper.getAccountStatus(),
					eventWrapper.getAccountReason(),
					eventWrapper.getSignalingStatusCode(),
					eventWrapper.getSignalingResponseText());
		}
	}
}
