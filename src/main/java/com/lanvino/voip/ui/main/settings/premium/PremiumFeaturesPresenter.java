/*
 * Backs the premium-features list. It builds the list from feature and licensing settings, marks
 * purchased items, serves the list through a data provider, starts purchases through the billing
 * controller, and fires notification events. onCreate creates the list and start fills it. start
 * also posts any subscription notice and attaches the billing observer, which stop detaches. Each
 * list rebuild fires ITEM_LIST_CHANGED. The observer rebuilds the list when billing initialisation
 * finishes or an item's purchase state changes.
 */
package com.lanvino.voip.ui.main.settings.premium;

import android.app.Activity;
import android.support.annotation.MainThread;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.billing.BillingItemInfo;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingCtrlObserver;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.List;

public class PremiumFeaturesPresenter extends AbstractPresenter {

    /**
     * Created in onCreate; refreshItemList rewrites it and the data provider reads it, so all
     * three share one instance.
     */
    private List<IconizedListItem> mItemList;

    private ISimpleDataProvider<IconizedListItem> mItemDataProvider =
            new ISimpleDataProvider<IconizedListItem>() {

                @Override
                public int getItemsCount() {
                    // Before onCreate has run, the count is 0.
                    return mItemList != null ? mItemList.size() : 0;
                }

                @Override
                public IconizedListItem getItemAt(int pos) {
                    return mItemList.get(pos);
                }

                @Override
                public void clean() {
                    // This empties the same list the presenter rebuilds; the next refreshItemList
                    // fills it again.
                    mItemList.clear();
                }
            };

    @MainThread
    @Override
    public void onCreate() {
        super.onCreate();
        mItemList = new ArrayList<>();
    }

    /**
     * Must follow onCreate, because refreshItemList clears mItemList. Pair each start with stop so
     * the observer does not stay attached.
     */
    public void start() {
        refreshItemList();
        showSubscriptionNotification();
        Observables.get().billing.attachObserver(mBillingCtrlObserver);
    }

    public void stop() {
        Observables.get().billing.detachObserver(mBillingCtrlObserver);
    }

    public ISimpleDataProvider<IconizedListItem> getPremiumFeaturesItemListDataProvider() {
        return mItemDataProvider;
    }

    /**
     * Items appear in enum declaration order, filtered by isAvailableForPurchase.
     */
    private void refreshItemList() {
        mItemList.clear();
        EPremiumFeaturesItem[] products = EPremiumFeaturesItem.values();

        for (EPremiumFeaturesItem item : products) {
            if (isAvailableForPurchase(item)) {
                String itemName;
                // Feature items carry a string resource. SubAnnual and SubMonth carry -1 and so
                // fall to the price branches. For example, SubAnnual with billing info priced P
                // becomes tSubYearlyPlan + " " + P; with no info the price is "" and the name ends
                // in a space.
                if (item.getNameResId() > 0) {
                    itemName = getString(item.getNameResId());
                } else if (item == EPremiumFeaturesItem.SubAnnual) {
                    BillingItemInfo info = mControllers.billing.getInfo(EBillingItem.SubscriptionLicenseAnnual);
                    String price = info != null ? info.getPrice() : "";
                    itemName = getString(R.string.tSubYearlyPlan) + " " + price;
                } else if (item == EPremiumFeaturesItem.SubMonth) {
                    BillingItemInfo info = mControllers.billing.getInfo(EBillingItem.SubscriptionLicenseMonthly);
                    String price = info != null ? info.getPrice() : "";
                    itemName = getString(R.string.tSubMonthlyPlan) + " " + price;
                } else {
                    itemName = "Unknown item / invalid name";
                }

                // An icon id of 0 shows no check mark.
                int check = isPurchased(item) ? R.drawable.check_selected : 0;
                mItemList.add(new IconizedListItem(item, itemName, item.getIconResId(), null, check));
            }
        }

        // Fired on every rebuild, even if no item qualified and the list is empty.
        firePresenterEvent(Events.ITEM_LIST_CHANGED);
    }

    public void purchase(EPremiumFeaturesItem item, Activity activity) {
        boolean isPurchased = isPurchased(item);
        // Both plans count as one subscription: if either is purchased, tapping either shows
        // tSubActive instead of buying. For example, tapping SubMonth while SubAnnual is owned
        // gives isPurchased true and shows tSubActive.
        final boolean isSubscription = item == EPremiumFeaturesItem.SubAnnual
                || item == EPremiumFeaturesItem.SubMonth;
        if (isSubscription) {
            isPurchased = isPurchased(EPremiumFeaturesItem.SubAnnual)
                    || isPurchased(EPremiumFeaturesItem.SubMonth);
        }

        if (isPurchased) {
            int msgId = isSubscription ? R.string.tSubActive : R.string.tPremiumFeatureAlreadyPurchased;
            firePresenterEvent(Events.SHOW_NOTIFICATION, getString(msgId));
        } else if (Controllers.get().billing.isBillingSupported() != null &&
                Controllers.get().billing.isBillingSupported()) {
            // Each enum constant maps to one billing item; getItemInfo uses the same mapping.
            switch (item) {
                case G729:
                    mControllers.billing.purchase(EBillingItem.G729Codec, activity);
                    break;

                case IMPS:
                    mControllers.billing.purchase(EBillingItem.IMPSFeature, activity);
                    break;

                case BW:
                    mControllers.billing.purchase(EBillingItem.BroadWorksFeature, activity);
                    break;

                case Video:
                    mControllers.billing.purchase(EBillingItem.VideoFeature, activity);
                    break;

                case AMRWB:
                    mControllers.billing.purchase(EBillingItem.AMRWBCodec, activity);
                    break;

                case SubMonth:
                    mControllers.billing.purchase(EBillingItem.SubscriptionLicenseMonthly, activity);
                    break;

                case SubAnnual:
                    mControllers.billing.purchase(EBillingItem.SubscriptionLicenseAnnual, activity);
                    break;
            }
        } else {
            firePresenterEvent(Events.SHOW_NOTIFICATION, getString(R.string.tInAppBillingNotSupported));
        }
    }

    /**
     * Codec and feature items are offered only when the feature is on and its auto-buy setting is
     * off; subscriptions only when subscription licensing is on. For example, G729 with
     * FeatureG729 true and FeatureAutoBuyG729 false gives true; with auto-buy true it is hidden.
     */
    public boolean isAvailableForPurchase(EPremiumFeaturesItem item) {
        boolean res = false;

        switch (item) {
            case G729:
                res = mControllers.settings.getBool(ESetting.FeatureG729) == true &&
                        mControllers.settings.getBool(ESetting.FeatureAutoBuyG729) == false;
                break;

            case IMPS:
                res = mControllers.settings.getBool(ESetting.FeatureImps) == true &&
                        mControllers.settings.getBool(ESetting.FeatureAutoBuyImps) == false;
                break;

            case BW:
                res = mControllers.settings.getBool(ESetting.FeatureBroadWorks) == true &&
                        mControllers.settings.getBool(ESetting.FeatureAutoBuyBW) == false;
                break;

            case Video:
                res = mControllers.settings.getBool(ESetting.FeatureVideo) == true &&
                        mControllers.settings.getBool(ESetting.FeatureAutoBuyVideo) == false;
                break;

            case AMRWB:
                res = mControllers.settings.getBool(ESetting.FeatureAmrwb) == true &&
                        mControllers.settings.getBool(ESetting.FeatureAutoBuyAmrwb) == false;
                break;

            case SubMonth:
            case SubAnnual:
                res = mControllers.settings.getBool(ESetting.FeatureSubscriptionLicensing) == true;
                break;
        }

        return res;
    }

    /**
     * Most items are checked against the license controller's features; BW and both subscriptions
     * are checked against the billing controller's purchase state.
     */
    public boolean isPurchased(EPremiumFeaturesItem item) {
        boolean res = false;

        switch (item) {
            case G729:
                res = mControllers.license.checkFeature(com.lanvino.common.controller.license.features.EFeature.G729);
                break;

            case IMPS:
                res = mControllers.license.checkFeature(com.lanvino.common.controller.license.features.EFeature.IMPS);
                break;

            case BW:
                res = mControllers.billing.isPurchased(EBillingItem.BroadWorksFeature);
                break;

            case Video:
                res = mControllers.license.checkFeature(com.lanvino.common.controller.license.features.EFeature.Video);
                break;

            case AMRWB:
                res = mControllers.license.checkFeature(com.lanvino.common.controller.license.features.EFeature.AMRWB);
                break;

            case SubMonth:
                res = mControllers.billing.isPurchased(EBillingItem.SubscriptionLicenseMonthly);
                break;

            case SubAnnual:
                res = mControllers.billing.isPurchased(EBillingItem.SubscriptionLicenseAnnual);
                break;
        }

        return res;
    }

    /**
     * Item info is offered only in debug mode.
     */
    public boolean showItemInfo() {
        // for debugging
        return ClientConfig.get().isDebugMode();
    }

    /**
     * Returns "" when billing has no info for the item; otherwise title, description, type name
     * and price, separated by blank lines.
     */
    public String getItemInfo(EPremiumFeaturesItem item) {
        BillingItemInfo billingItemInfo = null;

        switch (item) {
            case G729:
                billingItemInfo = mControllers.billing.getInfo(EBillingItem.G729Codec);
                break;

            case IMPS:
                billingItemInfo = mControllers.billing.getInfo(EBillingItem.IMPSFeature);
                break;

            case BW:
                billingItemInfo = mControllers.billing.getInfo(EBillingItem.BroadWorksFeature);
                break;

            case Video:
                billingItemInfo = mControllers.billing.getInfo(EBillingItem.VideoFeature);
                break;

            case AMRWB:
                billingItemInfo = mControllers.billing.getInfo(EBillingItem.AMRWBCodec);
                break;

            case SubMonth:
                billingItemInfo = mControllers.billing.getInfo(EBillingItem.SubscriptionLicenseMonthly);
                break;

            case SubAnnual:
                billingItemInfo = mControllers.billing.getInfo(EBillingItem.SubscriptionLicenseAnnual);
                break;
        }

        String res = "";

        if (billingItemInfo != null) {
            res = billingItemInfo.getTitle() + "\n\n";
            res += billingItemInfo.getDescription() + "\n\n";
            res += billingItemInfo.getType().name() + "\n\n";
            res += billingItemInfo.getPrice();
        }

        return res;
    }

    /**
     * Acts only when subscription licensing is enabled. If licensed, it shows tSubActive. If not
     * licensed and BillingWasSubscribed is set, it shows tSubExpired. Otherwise it posts nothing.
     */
    private void showSubscriptionNotification() {
        if (mControllers.billing.isSubscriptionLicensingEnabled()) {
            if (mControllers.license.isLicensed()) {
                firePresenterEvent(Events.SHOW_NOTIFICATION, getString(R.string.tSubActive));
            } else {
                if (mControllers.settings.getBool(ESetting.BillingWasSubscribed)) {
                    firePresenterEvent(Events.SHOW_NOTIFICATION, getString(R.string.tSubExpired));
                }
            }
        }
    }

    public boolean isSubscriptionLicensing() {
        return mControllers.billing.isSubscriptionLicensingEnabled();
    }

    /**
     * Assigned once at construction, so start and stop attach and detach the same instance.
     */
    private IBillingCtrlObserver mBillingCtrlObserver = new IBillingCtrlObserver() {
        @Override
        public void onInitialisationFinished() {
            refreshItemList();
        }

        // The pending-notification and subscription-state callbacks do nothing here; only the
        // other two refresh the list.
        @Override
        public void onBillingNotificationPending() {

        }

        @Override
        public void onSubscriptionStateChanged() {

        }

        @Override
        public void onItemPurchasedStateChange(EBillingItem item, boolean premiumFeaturePurchased) {
            // After any purchase-state change, the list and the subscription notice are both
            // brought up to date.
            refreshItemList();
            showSubscriptionNotification();
        }
    };

    /*
     * Enums
     */
    public enum EPremiumFeaturesItem {
        /**
         * Declaration order sets the display order of the list.
         */
        G729(R.string.tG729codec, R.drawable.premium_features_codec),
        AMRWB(R.string.tAMRWBcodec, R.drawable.premium_features_codec),
        IMPS(R.string.tIMPS, R.drawable.premium_features_imps),
        BW(R.string.tBWFeature, R.drawable.more_premium_features),
        Video(R.string.tVideoFeature, R.drawable.premium_features_video),
        /**
         * A name id of -1 fails the getNameResId() > 0 test in refreshItemList, so a price-based
         * name is built instead.
         */
        SubAnnual(-1, R.drawable.more_premium_features),
        SubMonth(-1, R.drawable.more_premium_features);

        private int mNameResId;
        private int mIconResId;

        EPremiumFeaturesItem(int nameResId, int iconResId) {
            mNameResId = nameResId;
            mIconResId = iconResId;
        }

        public int getNameResId() {
            return mNameResId;
        }

        public int getIconResId() {
            return mIconResId;
        }
    }

    /*
     * PresenterEvents
     */
    public enum Events implements IPresenterEventTypeEnum {
        /**
         * ITEM_LIST_CHANGED is fired with no payload; SHOW_NOTIFICATION carries the message
         * string.
         */
        ITEM_LIST_CHANGED,
        SHOW_NOTIFICATION;

        @Override
        public IPresenterEventTypeEnum getType() {
            // Each constant serves as its own event type.
            return this;
        }
    }
}
