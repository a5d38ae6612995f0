/*
 * On entry to the SuccessRegistered state, reports the mapped account status through the
 * statechart and then configures DTMF on the SDK conversation API for the account. DTMF setup runs
 * only for SIP registration contexts and reads the account's DtmfType setting. A null parameter
 * skips both steps.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.controller.accounts.registration.RegStatechartBase;
import com.lanvino.common.controller.accounts.registration.SipRegContext;
import com.lanvino.common.controller.accounts.registration.param.EventWrapperParam;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.sdkwrapper.TypeMapping;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;
import com.rendator.sdk.SipConversationApi;

public class SuccessRegisteredEntryAction implements IAction
{
	private static final String TAG = SuccessRegisteredEntryAction.class.getSimpleName();
	private RegStatechartBase statechart;

	public SuccessRegisteredEntryAction(RegStatechartBase statechart)
	{
		this.statechart = statechart;
	}

	@Override
	public void execute(StateChartContext context, Parameter param)
	{
		Log.d(TAG, "Entering Registered State");
		EventWrapperParam eventWrapper = (EventWrapperParam) param;
		if (eventWrapper != null)
		{
			statechart.fireStatusChange(TypeMapping.mapAccountStatus(eventWrapper.getAccountStatus(), eventWrapper.getAccountReason()),
					eventWrapper.getAccountStatus(),
					eventWrapper.getAccountReason(),
					eventWrapper.getSignalingStatusCode(),
					eventWrapper.getSignalingResponseText());

			// The status change is fired before DTMF is configured, and non-SIP contexts get only
			// the status change.
			if (context instanceof SipRegContext)
			{
				SipRegContext myContext = (SipRegContext) context;

                Log.d(TAG, "status = " + eventWrapper.getAccountStatus());

				// Resetting first means the modes set below replace any left from an earlier
				// registration.
				SipConversationApi.get(myContext.getSdkAccount()).resetDtmfMode();
				// If this setting returns null, the switch below throws NullPointerException.
				EDtmfType dtmfType = myContext.getAccount().getEnum(EAccountSetting.DtmfType, EDtmfType.class);
				// SIP and RFC each make two setDtmfMode calls, with first argument 0 then 1; every
				// other type makes one call with first argument 0.
				switch (dtmfType)
				{
					case SIP:
						SipConversationApi.get(myContext.getSdkAccount()).setDtmfMode(0, 3);
						SipConversationApi.get(myContext.getSdkAccount()).setDtmfMode(1, 2);
						break;

					case RFC:
						SipConversationApi.get(myContext.getSdkAccount()).setDtmfMode(0, 1);
						SipConversationApi.get(myContext.getSdkAccount()).setDtmfMode(1, 2);
						break;

					// INBAND and any unknown type both take this path; only the unknown types also
					// log an error.
					default:
						SipConversationApi.get(myContext.getSdkAccount()).setDtmfMode(0, 2);
						if (dtmfType != EDtmfType.INBAND)
						{
							Log.e(TAG, "Invalid DTMF type, default to Inband");
						}
				}
			}
		}
	}
}
