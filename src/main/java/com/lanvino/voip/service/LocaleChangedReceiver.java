/*
 * Handles a broadcast by looking up the notifications handler through the application context's
 * getSystemService and calling onLocaleChanged on it. Nothing happens when no handler is returned.
 */
package com.lanvino.voip.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.notification.NotificationsHandler;

/**
 * Notifies the notifications handler that the locale has changed.
 */
@Deprecated
public class LocaleChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationsHandler notificationHandler = (NotificationsHandler) context
                .getApplicationContext()
                .getSystemService(BriaApplication.NOTIFICATION_HANDLER);
        if (notificationHandler != null) {
            notificationHandler.onLocaleChanged();
        }
    }
}
