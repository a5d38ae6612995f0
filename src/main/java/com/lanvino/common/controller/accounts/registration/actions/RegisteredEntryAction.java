/*
 * On entry to the Registered state, stores the SDK account status from the event on the account
 * object; unlike most sibling entry actions it fires no status change.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.controller.accounts.registration.SipRegContext;
import com.lanvino.common.controller.accounts.registration.param.EventWrapperParam;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

public class RegisteredEntryAction implements IAction
{
	private static final String TAG = RegisteredEntryAction.class.getSimpleName();
	
	@Override
	public void execute(StateChartContext context, Parameter param)
	{
        Log.d(TAG, "Entering Registered State");
        EventWrapperParam eventWrapper = (EventWrapperParam) param;
        if(eventWrapper != null)
        {

            // Only SIP contexts are updated; other context types, or a null parameter, leave the
            // account untouched.
            if (context instanceof SipRegContext) {
                SipRegContext myContext = (SipRegContext) context;
                myContext.getAccount().setLastSdkAccountStatus(eventWrapper.getAccountStatus());
            }

        }
	}
}
