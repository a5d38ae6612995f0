package com.lanvino.common.controller.billing;

/** What a store's billing reports back to BillingCtrl. */
public interface IBillingImplListener {

	void onInitialisationFinished();

	void onItemPurchasedStateChange(EBillingItem item, boolean isPurchased);

	void onResetAllItemsPurchasedState();

	void onBillingSupportedResult(boolean isSupported);

	void onBillingNotification(BillingNotification notification);
}
