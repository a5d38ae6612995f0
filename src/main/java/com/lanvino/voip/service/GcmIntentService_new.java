/*
 * Receives GCM push messages and passes each non-empty data bundle, with its sender, to
 * PushMessageHelper.consume. When Firebase push is enabled, the message is logged and ignored.
 */
package com.lanvino.voip.service;

import android.os.Bundle;

import com.lanvino.common.controller.push.PushMessageHelper;
import com.lanvino.common.util.Log;
import com.google.android.gms.gcm.GcmListenerService;

public class GcmIntentService_new extends GcmListenerService {

    private final static String TAG = GcmIntentService_new.class.getSimpleName();

    @Override
    public void onMessageReceived(String from, Bundle data) {

        super.onMessageReceived(from, data);
        Log.d(TAG, "GCM message - onMessageReceived: " + data.toString());
        // Checked after logging, so every received message is logged even when ignored.
        if (PushMessageHelper.isFirebaseEnabled(this)) {
            Log.d(TAG, "Not GCM push");
            return;
        }
        // Empty bundles are dropped without calling the helper.
        if (!data.isEmpty()){
            PushMessageHelper.consume(from, null, data, GcmIntentService_new.this);
        }
    }

}
