/*
 * Wraps the server-managed policy so that a response without extra parameters gets default
 * validity and retry limits before the wrapped policy stores it. Every other call is passed
 * straight through to the wrapped policy.
 */
package com.lanvino.common.controller.license.aml;

import android.content.Context;

import com.android.vending.licensing.Obfuscator;
import com.android.vending.licensing.Policy;
import com.android.vending.licensing.ResponseData;
import com.android.vending.licensing.ServerManagedPolicy;
import com.lanvino.common.util.Log;

public class ServerManagedPolicyWrapper implements Policy {
	private static final String TAG = "ServerManagedPolicyWrapper";
	private static final long DAY_IN_MILLIS = 24 * 60 * 60 * 1000;
	private static final long DEFAULT_GRACE_PERIOD_DAYS = 5;
	private static final long DEFAULT_LICENSE_VALIDITY_DAYS = 20;
	private static final int MAX_RETRIES = 20;
	private ServerManagedPolicy policy = null;

	public ServerManagedPolicyWrapper(Context context, Obfuscator obfuscator) {
		policy = new ServerManagedPolicy(context, obfuscator);
	}

	@Override
	public boolean allowAccess() {
		Log.d(TAG, "allowAccess = " + policy.allowAccess());
		return policy.allowAccess();
	}

	@Override
	public void processServerResponse(LicenseResponse response, ResponseData rawData) {
		// Values are filled in only when extra is null or empty; an extra supplied by the server
		// passes through untouched. Example: validity ends 20 days (1,728,000,000 ms) from now,
		// retries are allowed until 25 days from now, and at most 20 retries are permitted.
		if (rawData != null && (rawData.extra == null || rawData.extra.equals(""))) {
			long currentTime = System.currentTimeMillis();
			long validityTimestamp = currentTime + DEFAULT_LICENSE_VALIDITY_DAYS * DAY_IN_MILLIS;
			long retryUntil = currentTime + (DEFAULT_LICENSE_VALIDITY_DAYS + DEFAULT_GRACE_PERIOD_DAYS) * DAY_IN_MILLIS;
			String validityTS = String.valueOf(validityTimestamp);
			String retryTS = String.valueOf(retryUntil);
			String retryN = String.valueOf(MAX_RETRIES);
			rawData.extra = "VT=" + validityTS + "&GT=" + retryTS + "&GR=" + retryN;
		}
		policy.processServerResponse(response, rawData);
	}
}
