package com.lanvino.common.controller.billing;

import android.content.Context;
import android.content.Intent;

/** What the billing controller offers (BillingCtrl). */
public interface IBillingCtrlActions {

	boolean isPurchased(EBillingItem item);

	/** Starts the store's purchase flow; activityContext must be an Activity. */
	void purchase(EBillingItem item, Context activityContext);

	/** Null while the store has not answered yet. */
	Boolean isBillingSupported();

	BillingItemInfo getInfo(EBillingItem item);

	/** The oldest notification not read yet, or null. */
	BillingNotification getPendingNotification();

	void suppressNotifications(BillingNotification.EBillingNotificationType type, boolean suppress);

	boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	boolean isSubscribed();

	boolean isSubscriptionLicensingEnabled();
}
