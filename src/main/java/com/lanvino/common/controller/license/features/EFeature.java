package com.lanvino.common.controller.license.features;

import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.settings.ESetting;

import java.util.Set;

/**
 * Licensed features: the setting that switches each on for a build, the minimum SDK level, the
 * build types that include it, the setting that buys it automatically, the billing item that
 * buys it and a user setting that may turn it off (FeatureManager.check).
 */
public enum EFeature {
	Video(ESetting.FeatureVideo, null, null, ESetting.FeatureAutoBuyVideo, EBillingItem.VideoFeature, null),
	IMPS(ESetting.FeatureImps, null, null, ESetting.FeatureAutoBuyImps, EBillingItem.IMPSFeature, null),
	G729(ESetting.FeatureG729, null, null, ESetting.FeatureAutoBuyG729, EBillingItem.G729Codec, null),
	AMRWB(ESetting.FeatureAmrwb, null, null, ESetting.FeatureAutoBuyAmrwb, EBillingItem.AMRWBCodec, null);

	private final ESetting mFeatureSetting;
	private final Integer mMinSDKLevel;
	private final Set<EBaseLicenseType> mAutoPurchasedInBuildTypes;
	private final ESetting mAutoPurchaseLicenseSetting;
	private final Object mPurchaseLicense;
	private final ESetting mUserSetting;

	EFeature(ESetting featureSetting, Integer minSDKLevel, Set<EBaseLicenseType> autoPurchasedInBuildTypes,
			 ESetting autoPurchaseLicenseSetting, Object purchaseLicense, ESetting userSetting) {
		mFeatureSetting = featureSetting;
		mMinSDKLevel = minSDKLevel;
		mAutoPurchasedInBuildTypes = autoPurchasedInBuildTypes;
		mAutoPurchaseLicenseSetting = autoPurchaseLicenseSetting;
		mPurchaseLicense = purchaseLicense;
		mUserSetting = userSetting;
	}

	public ESetting getFeatureSetting() {
		return mFeatureSetting;
	}

	/** Null: no minimum. */
	public Integer getMinSDKLevel() {
		return mMinSDKLevel;
	}

	/** Null: no build type includes the feature. */
	public Set<EBaseLicenseType> getAutoPurchasedInBuildTypes() {
		return mAutoPurchasedInBuildTypes;
	}

	public ESetting getAutoPurchaseLicenseSetting() {
		return mAutoPurchaseLicenseSetting;
	}

	/** What buys the feature: an EBillingItem, or null. */
	public Object getPurchaseLicense() {
		return mPurchaseLicense;
	}

	/** Null: no user setting. */
	public ESetting getUserSetting() {
		return mUserSetting;
	}
}
