package com.lanvino.voip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.lanvino.common.controller.notifications.NotificationService;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the splash starts and binds the VoIP service, which keeps the app's core up in
 * the foreground with the status notification once the controller is there, and starts the
 * notification service.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartServicesTest {

    @Test
    public void theStartBringsUpTheServicesWithTheStatus() {
        new AppLauncher().launch();

        BriaVoipService service = BriaVoipService.get();
        assertNotNull("the VoIP service is not running", service);
        assertNotNull("the notification service is not running", NotificationService.getInstance());
        Notification status = shadowOf(service).getLastForegroundNotification();
        assertNotNull("the service is not in the foreground", status);
        assertEquals(service.getString(R.string.tNotificationStatusNoAccounts),
                status.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
