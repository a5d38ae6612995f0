/*
 * Provides empty implementations of the billing observer callbacks, so a subclass overrides only
 * the events it needs.
 */
package com.lanvino.common.controller.billing;

public class BillingObserverAdapter implements IBillingCtrlObserver {

	@Override
	public void onInitialisationFinished() {
	}

	@Override
	public void onItemPurchasedStateChange(EBillingItem a_item, boolean a_isPurchased) {
	}

	@Override
	public void onBillingNotificationPending() {
	}
	
	@Override
	public void onSubscriptionStateChanged() {	
	}
}
