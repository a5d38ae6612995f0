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
	 * The two cleanup flags control whether push state is cleared before registering and after
	 * unregistering. This overload targets one account.
	 */
	void registerToPushServer(boolean cleanupPushBeforeRegister, boolean cleanupPushAfterUnregister, Account acc);

	void registerToPushServer(boolean cleanupPushBeforeRegister, boolean cleanupPushAfterUnregister);

	/**
	 * The enable flag is passed as a string, not a boolean.
	 */
	void enableAccounts(String enablePush);

	void cancelPushTimer();

	void startPushTimer(int seconds, Account account);

	boolean isPushCallInProgress();

	/**
	 * @param context Context of the calling activity.
	 * @return true if checks are done successfully, false otherwise.
	 */
	boolean checkPlayServices(@NonNull Activity context);

}
