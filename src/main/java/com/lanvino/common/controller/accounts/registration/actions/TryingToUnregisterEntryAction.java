/*
 * On entry to the TryingToUnregister state, asks the registration manager to disable the SDK side
 * of the account. It fires no status change, and a context that is not a RegContext throws
 * ClassCastException.
 */
package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.registration.RegContext;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;

@SuppressWarnings("unused")
public class TryingToUnregisterEntryAction implements IAction
{
	private static final String TAG = TryingToUnregisterEntryAction.class.getSimpleName();

	@Override
	public void execute(StateChartContext context, Parameter param)
	{
        Log.d(TAG, "Entering TryingToUnregister State");
		// The parameter is ignored; everything needed comes from the registration context.
		RegContext regContext = (RegContext) context;
		//get Account data object associated with this account
		Account account = regContext.getAccount();
		//disable the account
		regContext.getRegManager().disableAccountSdk(account);
	}
}
