/*
 * Stand-in for the licence verification library's checker (not served by any registry). A
 * licence the policy still holds is allowed; otherwise the licence server is asked, and the
 * stand-in server refuses every request (NOT_LICENSED), so the policy records the refusal and the
 * callback hears dontAllow(). Answers arrive on a thread of their own, as from the server.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

public class LicenseChecker {

    private final Policy mPolicy;
    private final String mPublicKey;
    private volatile boolean mDestroyed;

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        mPolicy = policy;
        mPublicKey = encodedPublicKey;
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
            if (!isValidKey(mPublicKey)) {
                callback.applicationError(LicenseCheckerCallback.ApplicationErrorCode.INVALID_PUBLIC_KEY);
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

    private static boolean isValidKey(String key) {
        try {
            KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
