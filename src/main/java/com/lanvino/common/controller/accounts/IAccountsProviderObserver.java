package com.lanvino.common.controller.accounts;

/**
 * Observer of an IAccountsProvider: the account list or an account's status changed.
 */
public interface IAccountsProviderObserver {
	void onAccountStatusChanged(Account account);
	void onAccountsChanged(AccountsChangeInfo changes);
}
