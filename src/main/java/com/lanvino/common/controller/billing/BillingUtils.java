/*
 * Maps the build's billing type string to EBillingType and caches it in a static field on the
 * first call; "none" and unrecognised values map to None. isBillingAvailable reads only that
 * cache, so it returns false until getBillingType has run.
 */
package com.lanvino.common.controller.billing;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.util.Utils;

public class BillingUtils {

	private static EBillingType mBillingType;
	
	public static EBillingType getBillingType(@NonNull Context a_context) {
		if (mBillingType == null) {
			String value = Utils.Build.getBillingType(a_context);
			
			switch (value) {
			case "none":
				mBillingType = EBillingType.None;
				break;
			case "google":
				mBillingType = EBillingType.Google;
				break;
			case "amazon":
				mBillingType = EBillingType.Amazon;
				break;
			default:
				mBillingType = EBillingType.None;
				break;
			}
		}
		
		return mBillingType;
	}
	
	public static boolean isBillingAvailable() {
		return mBillingType != null && mBillingType != EBillingType.None;
	}
}
