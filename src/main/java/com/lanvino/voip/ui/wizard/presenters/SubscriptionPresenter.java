/*
 * Drives the subscription screen: it reports monthly and yearly prices, starts purchases through
 * the billing controller, and fires SUBSCRIBED whenever it finds the license controller reporting
 * the client licensed. A billing observer is attached in onSubscribe and detached in
 * onUnsubscribe, so purchase-state changes reach this presenter only in between. The license check
 * runs on subscribe, on each purchase-state change and on each subscribe request, so SUBSCRIBED
 * can fire more than once.
 */
package com.lanvino.voip.ui.wizard.presenters;

import android.content.Context;
import android.support.annotation.MainThread;

import com.lanvino.common.controller.billing.BillingItemInfo;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingCtrlObserver;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;

public class SubscriptionPresenter extends AbstractPresenter {

    public enum Events implements IPresenterEventTypeEnum {
        SUBSCRIBED;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    private static final String TAG = SubscriptionPresenter.class.getSimpleName();

    /**
     * Only purchase-state changes are acted on. The item and purchased arguments are ignored, and
     * the license state decides whether SUBSCRIBED fires.
     */
    private IBillingCtrlObserver mBillingCtrlObserver = new IBillingCtrlObserver() {

        @Override
        public void onInitialisationFinished() {
        }

        @Override
        public void onItemPurchasedStateChange(EBillingItem item, boolean purchased) {
            if (isSubscribed()) {
                firePresenterEvent(Events.SUBSCRIBED);
            }
        }

        @Override
        public void onBillingNotificationPending() {
        }

        @Override
        public void onSubscriptionStateChanged() {
        }
    };

    @MainThread
    @Override
    protected void onSubscribe() {
        super.onSubscribe();
        // The observer is attached before the check. A client that is already licensed therefore
        // gets SUBSCRIBED at once, and any later purchase-state change is caught by the observer.
        mObservables.billing.attachObserver(mBillingCtrlObserver);
        if (isSubscribed()) {
            firePresenterEvent(Events.SUBSCRIBED);
        }
    }

    @MainThread
    @Override
    protected void onUnsubscribe() {
        // Detached before super.onUnsubscribe, mirroring the attach order in onSubscribe.
        mObservables.billing.detachObserver(mBillingCtrlObserver);
        super.onUnsubscribe();
    }

    public String getPriceMonthly() {
        // Fallback price kept when subscription licensing is off or the item info is null. For
        // example, with licensing disabled this returns "$0.99" without querying billing.
        String price = "$0.99";
        if (mControllers.billing.isSubscriptionLicensingEnabled()) {
            BillingItemInfo billingItemInfo = mControllers.billing.getInfo(EBillingItem.SubscriptionLicenseMonthly);
            if (billingItemInfo != null) {
                price = billingItemInfo.getPrice();
            } else {
                Log.w(TAG, "Could not retrieve item info for item: " + EBillingItem.SubscriptionLicenseMonthly.name());
            }
        }
        return price;
    }

    public String getPriceYearly() {
        // Same fallback rule as the monthly price: "$9.99" is returned unless licensing is on and
        // item info for the annual item exists.
        String price = "$9.99";
        if (mControllers.billing.isSubscriptionLicensingEnabled()) {
            BillingItemInfo billingItemInfo = mControllers.billing.getInfo(EBillingItem.SubscriptionLicenseAnnual);
            if (billingItemInfo != null) {
                price = billingItemInfo.getPrice();
            } else {
                Log.w(TAG, "Could not retrieve item info for item: " + EBillingItem.SubscriptionLicenseAnnual.name());
            }
        }
        return price;
    }

    /**
     * When the client is already licensed, no purchase starts and SUBSCRIBED fires at once.
     * Otherwise the outcome arrives later through the billing observer.
     */
    public void subscribeMonthly(Context activityContext) {
        if (!isSubscribed()) {
            mControllers.billing.purchase(EBillingItem.SubscriptionLicenseMonthly, activityContext);
        } else {
            firePresenterEvent(Events.SUBSCRIBED);
        }
    }

    public void subscribeYearly(Context activityContext) {
        if (!isSubscribed()) {
            mControllers.billing.purchase(EBillingItem.SubscriptionLicenseAnnual, activityContext);
        } else {
            firePresenterEvent(Events.SUBSCRIBED);
        }
    }

    /**
     * Subscription state comes from the license controller, not from billing item ownership.
     */
    public boolean isSubscribed() {
        return mControllers.license.isLicensed();
    }

}
