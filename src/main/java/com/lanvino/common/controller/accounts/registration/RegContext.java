package com.lanvino.common.controller.accounts.registration;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.util.statecharts.StateChartContext;

/**
 * Data of one account's registration statechart: the account and the RegManager its actions work
 * through.
 */
public class RegContext extends StateChartContext {

	private final RegManager mRegManager;
	private Account mAccount;

	public RegContext(RegManager regManager) {
		mRegManager = regManager;
	}

	public RegManager getRegManager() {
		return mRegManager;
	}

	public Account getAccount() {
		return mAccount;
	}

	public void setAccount(Account account) {
		mAccount = account;
	}
}
