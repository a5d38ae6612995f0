/*
 * A client for address-book subscription observers. getInstance logs its accounts controller
 * argument and returns a new client on every call without keeping that argument. Attaching and
 * detaching observers is delegated to a SyncObservableDelegate list that the class itself only
 * holds.
 */
package com.lanvino.common.sdkwrapper;

import com.lanvino.common.controller.IRealCtrlBase;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.util.SyncObservableDelegate;

public class SopiAddrBookSubsClient {
	
	private SyncObservableDelegate<ISopiAddrBookCtrlObserver> observers = new SyncObservableDelegate<ISopiAddrBookCtrlObserver>();

	public static SopiAddrBookSubsClient getInstance(IRealCtrlBase<IAccountsCtrlObserver, IAccountsCtrlActions> accountsCtrl)
	{
		SdkLog.logArgs(accountsCtrl);
		return new SopiAddrBookSubsClient();
	}

	public void attachObserver(ISopiAddrBookCtrlObserver a_observer) {
		SdkLog.logArgs(a_observer);
		observers.attachObserver(a_observer);
	}

	public void detachObserver(ISopiAddrBookCtrlObserver a_observer) {
		SdkLog.logArgs(a_observer);
		observers.detachObserver(a_observer);
	}

}
