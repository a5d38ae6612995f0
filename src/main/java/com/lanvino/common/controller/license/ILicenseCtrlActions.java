package com.lanvino.common.controller.license;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.license.features.EFeature;

/** What the licence controller offers (LicenseController, and AmlLicenseContoller for the store licence). */
public interface ILicenseCtrlActions {

	/** Whether the app may be used: the base licence and, where required, a subscription. */
	boolean isLicensed();

	/** Whether a feature is switched on and licensed. */
	boolean checkFeature(@NonNull EFeature feature);

	/** Whether a feature is switched on for this build and device, licensed or not. */
	boolean isFeatureAvailable(@NonNull EFeature feature);
}
