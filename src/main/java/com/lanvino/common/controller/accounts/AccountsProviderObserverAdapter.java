/*
 * Implements both observer callbacks as empty methods, so subclasses override only the events they
 * need.
 */
package com.lanvino.common.controller.accounts;

public class AccountsProviderObserverAdapter implements IAccountsProviderObserver {
	@Override
	public void onAccountStatusChanged(Account account) {
		
	}
	@Override
	public void onAccountsChanged(AccountsChangeInfo changes) {
		
	}
}
