/*
 * Connects the app's billing interface to Google Play in-app billing through a
 * GoogleBilling3Helper. create() builds two callbacks and starts the helper's asynchronous setup.
 * Once setup succeeds it queries the inventory for every mapped SKU. The inventory callback caches
 * store details into mItemsInfo and reports each item's owned state to the IBillingImplListener.
 * purchase() launches a managed or subscription flow whose result comes back through
 * handleActivityResult() and the purchase callback. restoreTransactions() reruns the same
 * inventory query, throttled by mLastQueryInventoryTimestamp, so every completed query, restores
 * included, ends with onInitialisationFinished().
 */
package com.lanvino.common.controller.billing.google3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvino.common.controller.billing.BillingItemInfo;
import com.lanvino.common.controller.billing.BillingNotification;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.EBillingItemType;
import com.lanvino.common.controller.billing.IBillingImpl;
import com.lanvino.common.controller.billing.IBillingImplListener;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Set;

public class GoogleBilling3Impl implements IBillingImpl {

    private static final String TAG = "GoogleBilling3Impl";
    /**
     * Minimum gap in ms (600000) that restoreTransactions() keeps since the last started inventory
     * query.
     */
    private static final long QUERY_INVENTORY_THRESHOLD = 10 * 60 * 1000; // 10 min

    // The helper object
    private GoogleBilling3Helper mHelper;

    /**
     * Built once in create() and reused for the first inventory query and for every restore query.
     */
    GoogleBilling3Helper.QueryInventoryFinishedListener mInventoryListener;
    /**
     * Receives the outcome of both the managed and the subscription purchase flows launched by
     * purchase().
     */
    GoogleBilling3Helper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    /**
     * Request code given to both purchase flows, so the activity result later forwarded through
     * handleActivityResult() carries it back.
     */
    static final int RC_REQUEST = 10001;
    /**
     * Filled only by a successful inventory query, and only for SKUs the store returned details
     * for. Each later query overwrites existing entries.
     */
    private EnumMap<EBillingItem, BillingItemInfo> mItemsInfo = new EnumMap<>(EBillingItem.class);

    private IBillingImplListener mListener;

    /**
     * Time in ms of the last started inventory query, 0 until setup succeeds. It is set before the
     * query runs, so even a failed query blocks restores for the full threshold.
     */
    public long mLastQueryInventoryTimestamp = 0;

    @Override
    public void create(Context appContext, ISettingsCtrlActions settingsCtrl, IBillingImplListener listener) {
        // Stored first because both callbacks and sendNotification() read mListener.
        mListener = listener;
        mInventoryListener = new GoogleBilling3Helper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(GoogleBilling3Result result, GoogleBilling3Inventory inventory) {
                Log.d(TAG, "Query inventory finished.");

                // Is it a failure?
                if (result.isFailure()) {
                    Log.d(TAG, "Error querying inventory: " + result);
                    // -1999 is not reported to the user as a restore failure
                    if(result.getResponse() != -1999){
                        sendNotification(new BillingNotification(BillingNotification.EBillingNotificationType.GoogleCouldNotRestoreTransactions, -1, ""));
                    }

                    // Initialisation is reported finished on failure too, so the listener is not
                    // left waiting on a failed query.
                    if(mListener != null){
                        mListener.onInitialisationFinished();
                    }
                    return;
                }

                Log.d(TAG, "Query inventory was successful.");
                Set<String> skus = GoogleBilling3ItemMap.getAllSkus();
                for (String sku : skus) {
                    GoogleBilling3Purchase purchase = inventory.getPurchase(sku);
                    // A SKU counts as owned when the inventory holds a purchase for it.
                    boolean purchased = ((purchase != null) && verifyDeveloperPayload(purchase));

                    EBillingItem item = GoogleBilling3ItemMap.getItem(sku);
                    // The SKUs come from the same map, so every one normally resolves; an
                    // unresolved one gets neither cached details nor a state event.
                    if(item == null){
                        Log.d(TAG, "purchaseResponse - Invalid SKU: " + sku);
                        continue;
                    }

                    GoogleBilling3SkuDetails skuDetails = inventory.getSkuDetails(sku);
                    if(skuDetails != null){
                        // Stays null for any type other than "inapp" or "subs". The info is still
                        // cached, with a null type.
                        EBillingItemType itemType = null;
                        if("inapp".equals(skuDetails.getType())){
                            itemType = EBillingItemType.Managed;
                        }else if("subs".equals(skuDetails.getType())){
                            itemType = EBillingItemType.Subscription;
                        }else{
                            Log.w(TAG, "getInfo() - Unknown item type: " + skuDetails.getType() + ", for item: " + item.name());
                        }


                        mItemsInfo.put(item, new BillingItemInfo(itemType, skuDetails.getTitle(), skuDetails.getDescription(), skuDetails.getPrice()));
                    }

                    // Every mapped SKU gets an event on each query, false included, so a purchase
                    // missing from a later inventory clears an earlier true state.
                    if(purchased) {
                        if(mListener != null){
                            mListener.onItemPurchasedStateChange(item, true);
                        }

                    }else{
                        if(mListener != null){
                            mListener.onItemPurchasedStateChange(item, false);
                        }
                    }
                }

                if(mListener != null){
                    mListener.onInitialisationFinished();
                }

            }
        };

        mPurchaseFinishedListener = new GoogleBilling3Helper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(GoogleBilling3Result result, GoogleBilling3Purchase purchase) {
                Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

                // A failure changes no owned state; the listener hears of it only through the
                // notification below.
                if (result.isFailure()) {
                    Log.d(TAG, "Error purchasing: " + result);
                    // The user hears that the store refused the purchase (not of one they cancelled).
                    if (result.getResponse() != GoogleBilling3Helper.IABHELPER_USER_CANCELLED) {
                        sendNotification(new BillingNotification(BillingNotification.EBillingNotificationType.GooglePurchaseFailed, result.getResponse(), ""));
                    }
                    return;
                }
                if (!verifyDeveloperPayload(purchase)) {
                    Log.d(TAG, "Error purchasing. Authenticity verification failed.");
                    return;
                }

                EBillingItem item = GoogleBilling3ItemMap.getItem(purchase.getSku());
                if(item == null){
                    Log.d(TAG, "purchaseResponse - Invalid SKU: " + purchase.getSku());
                    return;
                }

                Log.d(TAG, "Purchase successful.");
                // Only a true state is ever sent from this callback; clearing ownership happens
                // only through the inventory query.
                if(mListener != null){
                            mListener.onItemPurchasedStateChange(item, true);
                }
            }
        };

        // Used whenever the PublicKey setting is null or empty; any non-empty setting replaces it.
        String pubKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        if(!TextUtils.isEmpty(settingsCtrl.getStr(ESetting.PublicKey))){
            pubKey = settingsCtrl.getStr(ESetting.PublicKey);
        }

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new GoogleBilling3Helper(appContext, pubKey);

        // Enable debug logging except in Good Dynamics builds.
        if(!Utils.Build.isGoodDynamicsBuild(appContext))
            mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        // In the callback, the listener first learns whether billing is supported. It then either
        // gets a not-supported notification plus initialisation finished, or waits for the
        // inventory query started below.
        mHelper.startSetup(result -> {
                Log.d(TAG, "Setup finished.");

                if(mListener != null){
                    mListener.onBillingSupportedResult(result.isSuccess());
                }

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    sendNotification(new BillingNotification(BillingNotification.EBillingNotificationType.GoogleBillingNotSupported, -1, ""));
                    if(mListener != null){
                        mListener.onInitialisationFinished();
                    }
                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                // Stamped before the query starts, so a restoreTransactions() call within the next
                // ten minutes is skipped instead of running a second query alongside this one.
                mLastQueryInventoryTimestamp = System.currentTimeMillis();
                mHelper.queryInventoryAsync(true, new ArrayList<>(GoogleBilling3ItemMap.getAllSkus()), mInventoryListener);
            });
    }



    @Override
    public void destroy() {

    }

    @Override
    public void purchase(EBillingItem item, Context activityContext) {
        // A null context or a create() that never ran makes purchase() a logged no-op.
        if(activityContext == null){
            Log.e(TAG, "purchase - activity context is null.");
            return;
        }

        if(mHelper == null){
            Log.e(TAG, "purchase - not initialized.");
            return;
        }

        String payload = "";

        // The context must be an Activity, because both branches cast it. The item's own type
        // picks the flow, and any other type is logged and skipped.
        if(item.getItemType() == EBillingItemType.Managed){

            mHelper.launchPurchaseFlow((Activity)activityContext, GoogleBilling3ItemMap.getSku(item), RC_REQUEST, mPurchaseFinishedListener, payload);
        }else if(item.getItemType() == EBillingItemType.Subscription){
            mHelper.launchSubscriptionPurchaseFlow((Activity)activityContext, GoogleBilling3ItemMap.getSku(item), RC_REQUEST, mPurchaseFinishedListener, payload);
        }else{
            Log.w(TAG, "purchase() - Invalid item type: " + item.getItemType().name());
            return;
        }
    }

    @Override
    public BillingItemInfo getInfo(EBillingItem item) {
        // Returns null until an inventory query has stored details for the item.
        return mItemsInfo.get(item);
    }

    /**
     * Notifications go only to the listener; with no listener they are dropped.
     */
    private void sendNotification(BillingNotification notification){
        if(mListener != null){
            mListener.onBillingNotification(notification);
        }
    }
    /** The developer payload is read but not checked; every purchase is accepted. */
    private boolean verifyDeveloperPayload(GoogleBilling3Purchase p) {
        p.getDeveloperPayload();

        return true;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns whether the helper handled the result. mHelper must exist, so create() has to
        // have run first.
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void restoreTransactions() {
        long currentTime = System.currentTimeMillis();
        Log.d(TAG, "restoreTransactions - last query time: " + mLastQueryInventoryTimestamp + " current time: " + currentTime);

        // Example: with the last query at 1000 ms, a call at 500000 ms is skipped because 601000
        // is not below it. A call at 602000 ms runs and restamps the time.
        if(mLastQueryInventoryTimestamp + QUERY_INVENTORY_THRESHOLD < currentTime){
            mLastQueryInventoryTimestamp = currentTime;
            mHelper.queryInventoryAsync(true, new ArrayList<>(GoogleBilling3ItemMap.getAllSkus()), mInventoryListener);
        }
    }
}
