package com.lanvino.voip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvino.common.controller.notifications.NotificationService;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The boot broadcast starts the app's services when AutoStartOnBoot is on, and only then. */
@RunWith(RobolectricTestRunner.class)
public class BriaBootReceiverTest {

    @Test
    public void bootStartsTheServicesOnlyWithAutoStartOnBoot() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);

        Settings.get(app).set(ESetting.AutoStartOnBoot, false);
        shadowApp.clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("started without AutoStartOnBoot", shadowApp.getNextStartedService());

        Settings.get(app).set(ESetting.AutoStartOnBoot, true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent voipService = shadowApp.getNextStartedService();
        assertNotNull("not started with AutoStartOnBoot", voipService);
        assertEquals(BriaVoipService.class.getName(), voipService.getComponent().getClassName());
        assertEquals(NotificationService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }
}
