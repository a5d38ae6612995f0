package com.lanvino.common.controller.accounts;

import java.util.ArrayList;
import java.util.List;

/**
 * What one change of the account list did: the accounts added, removed and changed, whether the
 * primary account changed, and the result.
 */
public class AccountsChangeInfo {

	final List<Account> addedAccounts = new ArrayList<>();
	final List<Account> removedAccounts = new ArrayList<>();
	final List<Account> updatedAccounts = new ArrayList<>();
	boolean primaryAccountChanged;
	EAccountResult result;

	public List<Account> getAddedAccounts() {
		return addedAccounts;
	}

	public List<Account> getRemovedAccounts() {
		return removedAccounts;
	}

	public List<Account> getChangedAccounts() {
		return updatedAccounts;
	}

	public boolean isPrimaryAccountChanged() {
		return primaryAccountChanged;
	}

	public EAccountResult getResult() {
		return result;
	}

	/** Whether an account was added, removed or changed. */
	public boolean hasChanges() {
		return !addedAccounts.isEmpty() || !removedAccounts.isEmpty() || !updatedAccounts.isEmpty();
	}
}
