/*
 * On entry to the FailedWaiting state, forwards the event's SDK status, reason and signaling
 * details to the statechart as a status change. The app-level status is derived from the SDK
 * status and reason via TypeMapping.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.controller.accounts.registration.RegStatechartBase;
import com.lanvino.common.controller.accounts.registration.param.EventWrapperParam;
import com.lanvino.common.sdkwrapper.TypeMapping;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class FailedWaitingEntryAction implements IAction
{
	private static final String TAG = FailedWaitingEntryAction.class.getSimpleName();
	private RegStatechartBase statechart;

	public FailedWaitingEntryAction(RegStatechartBase statechart)
	{
		this.statechart = statechart;
	}

	@Override
	public void execute(StateChartContext context, Parameter param)
	{
		Log.d(TAG, "Entering FailedWaiting state");
		// A null parameter means no event data, so nothing is reported; a parameter of another
		// Parameter type would fail this cast.
		EventWrapperParam eventWrapper = (EventWrapperParam) param;
		if (eventWrapper != null)
		{
			// Unlike the FailedUnregistered actions, the SDK reason is passed through without any
			// connectivity-based override.
			statechart.fireStatusChange(TypeMapping.mapAccountStatus(eventWrapper.getAccountStatus(), eventWrapper.getAccountReason()),
					eventWrapper.getAccountStatus(),
					eventWrapper.getAccountReason(),
					eventWrapper.getSignalingStatusCode(),
					eventWrapper.getSignalingResponseText());
		}
	}
}
