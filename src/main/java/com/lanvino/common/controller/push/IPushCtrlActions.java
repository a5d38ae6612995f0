package com.lanvino.common.controller.push;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.accounts.Account;

/**
 * Actions offered by the push controller.
 */
public interface IPushCtrlActions {

	void prepareAppShutdown();

	/**
	 * enable registers (true) or unregisters (false); ignoreCalls goes ahead even for an account
	 * that has calls. This overload targets one account.
	 */
	void registerToPushServer(boolean enable, boolean ignoreCalls, Account acc);

	void registerToPushServer(boolean enable, boolean ignoreCalls);

	/**
	 * The type is "Call" for a call push, which skips accounts that do not allow incoming calls,
	 * or null.
	 */
	void enableAccounts(String type);

	void cancelPushTimer();

	void startPushTimer(int delayMs, Account account);

	boolean isPushCallInProgress();

	/**
	 * @param context Context of the calling activity.
	 * @return true if checks are done successfully, false otherwise.
	 */
	boolean checkPlayServices(@NonNull Activity context);

}
