package com.lanvino.common.controller.billing.google3;

import java.util.HashMap;
import java.util.Map;

/** The items the store knows (details) and the ones the user owns (purchases), by SKU. */
public class GoogleBilling3Inventory {

    private final Map<String, GoogleBilling3SkuDetails> mSkuMap = new HashMap<>();
    private final Map<String, GoogleBilling3Purchase> mPurchaseMap = new HashMap<>();

    public GoogleBilling3SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public GoogleBilling3Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addSkuDetails(GoogleBilling3SkuDetails details) {
        mSkuMap.put(details.getSku(), details);
    }

    void addPurchase(GoogleBilling3Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }
}
