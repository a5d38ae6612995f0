/*
 * Receives FCM messages and passes them to PushMessageHelper.consume, but only when
 * PushMessageHelper reports Firebase push as enabled for this service's context; otherwise the
 * message is logged and dropped.
 */
package com.lanvino.common.controller.push.fcm;

import com.lanvino.common.controller.push.PushMessageHelper;
import com.lanvino.common.util.Log;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMMessageReceiverService extends FirebaseMessagingService
{
    private final static String TAG = FCMMessageReceiverService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "FCM message - onMessageReceived: " + remoteMessage.toString());

        // The enable check runs after the log line, so dropped messages still appear in the debug
        // log.
        if (!PushMessageHelper.isFirebaseEnabled(this)) {
            Log.d(TAG, "Not FCM push");
            return;
        }

        // consume gets the RemoteMessage and this service as its context, with the other two
        // arguments null; the data check skips a message whose data map is null.
        if (remoteMessage.getData() != null)
            PushMessageHelper.consume(null, remoteMessage, null, this);
    }
}
