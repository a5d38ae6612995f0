package com.lanvino.common.controller.billing;

import com.lanvino.common.controller.settings.ESetting;

/**
 * Items that can be bought in the app: managed (one-off) features and codecs, and the
 * subscription licences. An item whose auto-buy setting is on counts as purchased.
 */
public enum EBillingItem {
	AMRWBCodec(EBillingItemType.Managed, ESetting.FeatureAutoBuyAmrwb),
	BroadWorksFeature(EBillingItemType.Managed, ESetting.FeatureAutoBuyBW),
	G729Codec(EBillingItemType.Managed, ESetting.FeatureAutoBuyG729),
	IMPSFeature(EBillingItemType.Managed, ESetting.FeatureAutoBuyImps),
	VideoFeature(EBillingItemType.Managed, ESetting.FeatureAutoBuyVideo),
	SubscriptionLicenseMonthly(EBillingItemType.Subscription, null),
	SubscriptionLicenseAnnual(EBillingItemType.Subscription, null);

	private final EBillingItemType mItemType;
	private final ESetting mAutoBuySetting;

	EBillingItem(EBillingItemType itemType, ESetting autoBuySetting) {
		mItemType = itemType;
		mAutoBuySetting = autoBuySetting;
	}

	public EBillingItemType getItemType() {
		return mItemType;
	}

	/** The setting that marks the item as bought without a purchase, or null. */
	public ESetting getAutoBuySetting() {
		return mAutoBuySetting;
	}
}
