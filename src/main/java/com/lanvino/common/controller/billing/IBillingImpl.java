package com.lanvino.common.controller.billing;

import android.content.Context;
import android.content.Intent;

import com.lanvino.common.controller.settings.ISettingsCtrlActions;

/** A store's billing, as BillingCtrl drives it. */
public interface IBillingImpl {

	void create(Context appContext, ISettingsCtrlActions settingsCtrl, IBillingImplListener listener);

	void destroy();

	void purchase(EBillingItem item, Context activityContext);

	BillingItemInfo getInfo(EBillingItem item);

	boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	void restoreTransactions();
}
