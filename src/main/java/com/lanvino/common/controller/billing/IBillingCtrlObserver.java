package com.lanvino.common.controller.billing;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IBillingCtrlObserver extends IRealCtrlObserver {

	void onInitialisationFinished();

	void onItemPurchasedStateChange(EBillingItem item, boolean isPurchased);

	void onBillingNotificationPending();

	void onSubscriptionStateChanged();
}
