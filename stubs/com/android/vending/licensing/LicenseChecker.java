/*
 * Stand-in for the licence verification library's checker (not served by any registry). A
 * licence the policy still holds is allowed; otherwise the licence server is asked, and the
 * stand-in server refuses every request (NOT_LICENSED: a refusal, which needs no check of a
 * signature with the app's public key), so the policy records the refusal and the callback hears
 * dontAllow(). Answers arrive on a thread of their own, as from the server.
 */
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

    private final Policy mPolicy;
    private volatile boolean mDestroyed;

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        mPolicy = policy;
    }

    public synchronized void checkAccess(final LicenseCheckerCallback callback) {
        if (mPolicy.allowAccess()) {
            callback.allow();
            return;
        }
        new Thread(() -> {
            if (mDestroyed) {
                return;
            }
            // the licence server stand-in: every request is refused
            mPolicy.processServerResponse(Policy.LicenseResponse.NOT_LICENSED, new ResponseData());
            if (mPolicy.allowAccess()) {
                callback.allow();
            } else {
                callback.dontAllow();
            }
        }, "LicenseChecker").start();
    }

    public void onDestroy() {
        mDestroyed = true;
    }
}
