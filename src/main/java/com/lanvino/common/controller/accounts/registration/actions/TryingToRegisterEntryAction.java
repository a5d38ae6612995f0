package com.lanvino.common.controller.accounts.registration.actions;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.registration.RegContext;
import com.lanvino.common.controller.accounts.registration.RegStatechartBase;
import com.lanvino.common.controller.accounts.registration.SipRegContext;
import com.lanvino.common.controller.accounts.registration.XmppRegContext;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.statecharts.IAction;
import com.lanvino.common.util.statecharts.Parameter;
import com.lanvino.common.util.statecharts.StateChartContext;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.XmppAccount;

// Entering TryingToRegister state
public class TryingToRegisterEntryAction implements IAction
{
	private static final String TAG = TryingToRegisterEntryAction.class.getSimpleName();
	private RegStatechartBase statechart;

	public TryingToRegisterEntryAction(RegStatechartBase statechart)
	{
		this.statechart = statechart;
	}

	@Override
	public void execute(StateChartContext context, Parameter param)
	{
		Log.d(TAG, "Entering TryingToRegister State");
		// The context must be a RegContext, or the cast throws ClassCastException.
		RegContext regContext = (RegContext) context;
		//get Account data object associated with this account
		Account account = regContext.getAccount();

		//make sure that SDK account is created
		//for SIP account
		if (regContext instanceof SipRegContext)
		{
			SipAccount sdkAccount = ((SipRegContext)regContext).getSdkAccount();
			// The SDK account is created only once per context; later entries reuse the stored
			// object.
			if (sdkAccount == null)
			{
				//if this is a first time do the following:
				//1. create new account data object.
				sdkAccount = regContext.getRegManager().newAccountSdk(account);
				//2. Store newly created SDK account object
				((SipRegContext) regContext).setSdkAccount(sdkAccount);
			}
		}
		//for Xmpp account
		else if (regContext instanceof XmppRegContext)
		{
			XmppAccount sdkAccount = ((XmppRegContext)regContext).getSdkAccount();
			if (sdkAccount == null)
			{
				//if this is a first time do the following:
				//1. create new account data object.
				sdkAccount = regContext.getRegManager().newXmppAccountSdk(account);
				//2. Store newly created SDK account object
				((XmppRegContext) regContext).setSdkAccount(sdkAccount);
			}
		}

		//3.Enable the account
		regContext.getRegManager().enableAccountSdk(account);
		EAccountStatus newStatus = EAccountStatus.TryingToRegister;
		// The status details are fixed literals here, not taken from the parameter, which is
		// ignored.
		statechart.fireStatusChange(newStatus, 4, 0, 100, "Trying");
	}
}
