/*
 * Receives Firebase instance-ID token refreshes, reads the current token from FirebaseInstanceId
 * and passes any non-null value to PushMessageHelper.savePushToken, logging each change.
 */
package com.lanvino.common.controller.push.fcm;

import com.lanvino.common.controller.push.PushMessageHelper;
import com.lanvino.common.util.Log;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class BriaFirebaseInstanceIdService extends FirebaseInstanceIdService
{
    private final static String TAG = FirebaseInstanceIdService.class.getSimpleName();

    @Override
    public void onTokenRefresh()
    {
        String pushToken = FirebaseInstanceId.getInstance().getToken();
        Log.w(TAG, "FCM token changed: " + pushToken);

        // A null token is only logged; savePushToken is not called for it.
        if (pushToken != null)
            PushMessageHelper.savePushToken(this, pushToken);
    }

}
