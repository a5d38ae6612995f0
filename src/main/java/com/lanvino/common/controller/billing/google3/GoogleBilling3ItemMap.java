/*
 * Holds the fixed mapping between EBillingItem values and their store SKU strings, filled once in
 * a static initializer. Forward lookups read the EnumMap directly, and reverse lookups scan its
 * entries.
 */
package com.lanvino.common.controller.billing.google3;

import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.util.Log;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleBilling3ItemMap {

    private final static String TAG = "GoogleBilling3ItemMap";

    private static EnumMap<EBillingItem, String> mSKUs;
    
    static{
        mSKUs = new EnumMap<>(EBillingItem.class);
        
        mSKUs.put(EBillingItem.AMRWBCodec, "amrwb");
        mSKUs.put(EBillingItem.BroadWorksFeature, "broadworks");
        mSKUs.put(EBillingItem.G729Codec, "g729ac");
        mSKUs.put(EBillingItem.IMPSFeature, "imps");
        mSKUs.put(EBillingItem.VideoFeature, "video");
        mSKUs.put(EBillingItem.SubscriptionLicenseMonthly, "submonthly");
        mSKUs.put(EBillingItem.SubscriptionLicenseAnnual, "subannual");
    }
    
    /**
     * Returns null for an item that has no SKU entry.
     */
    static String getSku(EBillingItem item){
        return mSKUs.get(item);
    }

    static Set<String> getAllSkus(){
        // Copies the values, so callers can change the returned set without touching the map.
        return new HashSet<>(mSKUs.values());
    }
    
    static EBillingItem getItem(String sku){
        
        // Linear scan over seven entries. The SKUs are distinct, so the first match is the only
        // one.
        for(Map.Entry<EBillingItem, String> entry : mSKUs.entrySet()){
            if(entry.getValue().equals(sku)){
                return entry.getKey();
            }
        }
        
        // An unknown SKU is logged as an error and the caller gets null.
        Log.e(TAG, "getItem - Invalid SKU: " + sku);
        
        return null;
    }
}
