/*
 * Callbacks for a push-initiated shutdown and for account status changes. Each status fixes two
 * flags: whether the account exists and whether it is registered for push.
 */
package com.lanvino.common.controller.push;

import com.lanvino.common.controller.IRealCtrlObserver;
import com.lanvino.common.controller.accounts.Account;

public interface IPushCtrlObserver extends IRealCtrlObserver {

	void onPushInitiatedShutdown();

	void onStrettoAccountStatusChange(Account acc, EStrettoAccountStatus status);

	enum EStrettoAccountStatus {
		StrettoAccountCreated(true, false),
		StrettoAccountDeleted(false, false),
		StrettoAccountPushRegistered(true, true),
		StrettoAccountPushUnregistered(true, false)
		;
		
		/**
		 * Only StrettoAccountDeleted has this false, and only StrettoAccountPushRegistered sets
		 * mPushRegistered.
		 */
		private boolean mCreated;
		private boolean mPushRegistered;
		
		private EStrettoAccountStatus(boolean created, boolean pushRegistered) {
			mCreated = created;
			mPushRegistered = pushRegistered;
		}
		
	}
	
}
