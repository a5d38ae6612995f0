package com.lanvino.common.controller.billing.google3;

import org.json.JSONException;
import org.json.JSONObject;

/** A store item's details: its id, type ("inapp" or "subs"), price, title and description. */
public class GoogleBilling3SkuDetails {

    private final String mSku;
    private final String mType;
    private final String mPrice;
    private final String mTitle;
    private final String mDescription;

    public GoogleBilling3SkuDetails(String itemType, String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        mSku = o.optString("productId");
        mType = o.optString("type", itemType);
        mPrice = o.optString("price");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mType;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public String toString() {
        return "GoogleBilling3SkuDetails: " + mSku + " " + mType + " " + mTitle + " " + mPrice;
    }
}
