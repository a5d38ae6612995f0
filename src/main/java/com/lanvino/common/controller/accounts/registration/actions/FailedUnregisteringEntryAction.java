/*
 * On entry to the FailedUnregistering state, reports the account status through the statechart,
 * adjusting the reason code to reflect network conditions. When the context is a SIP registration
 * context, the global connectivity controller's connection type and the app-wide and per-account
 * Allow3gCall flags are checked. With no known connection, or a cellular link where 3G calls are
 * disallowed, the reason becomes 1 or 2.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.connectivity.IConnectivityCtrlObserver.EDataConType;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.registration.RegStatechartBase;
import com.lanvino.common.controller.accounts.registration.SipRegContext;
import com.lanvino.common.controller.accounts.registration.param.EventWrapperParam;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.sdkwrapper.TypeMapping;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

import java.lang.ref.WeakReference;

public class FailedUnregisteringEntryAction implements IAction
{
	private static final String TAG = FailedUnregisteringEntryAction.class
			.getSimpleName();
	/**
	 * Weak reference so the action never pins the Android Context; a collected context yields null
	 * for the account-level 3G lookup.
	 */
	private WeakReference<Context> mAndroidContextRef;
	private RegStatechartBase statechart;

	public FailedUnregisteringEntryAction(@NonNull Context context,
			RegStatechartBase statechart)
	{
		mAndroidContextRef = new WeakReference<Context>(context);
		this.statechart = statechart;
	}

	@Override
	public void execute(StateChartContext context, Parameter param)
	{
		Log.d(TAG, "Entering FailedUnregistering State");
		EventWrapperParam eventWrapper = (EventWrapperParam) param;
		if (eventWrapper != null)
		{
			// Starts as the SDK reason and is changed only in the SIP branch below.
			int reason = eventWrapper.getAccountReason();
			if (context instanceof SipRegContext) {
				SipRegContext myContext = (SipRegContext) context;

				EDataConType eDataConType = Controllers.get().network
						.getConnectivityCtrl().getConnectionType();
				boolean bAllow3gCalls = myContext.getRegManager().getSettings()
						.getBool(ESetting.Allow3gCall);
				boolean bAllow3gCallsAcc = myContext.getAccount()
						.getAllow3gCallAcc(mAndroidContextRef.get());

				if (eDataConType == null
						|| (eDataConType == EDataConType.eCell && (!bAllow3gCalls || !bAllow3gCallsAcc))) {
					// Example: connection eCell with Allow3gCall off gives 2; connection null
					// gives 1. eCell with both flags on skips this block and keeps the SDK reason.
					if (eDataConType != null && eDataConType != EDataConType.eNone) {
						reason = 2;
					} else {
						reason = 1;
					}

				}
			}
			// Status mapping uses the unmodified SDK reason; only the reported reason may differ.
			statechart.fireStatusChange(TypeMapping.mapAccountStatus(eventWrapper.getAccountStatus(), eventWrapper.getAccountReason()),
					eventWrapper.getAccountStatus(),
					reason,
					eventWrapper.getSignalingStatusCode(),
					eventWrapper.getSignalingResponseText());
		}
	}
}
