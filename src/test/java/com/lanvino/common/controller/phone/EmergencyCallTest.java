package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.sdkwrapper.CallData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Place a call to an emergency number: with filtering on, a phone with telephony hands it to the native dialer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmergencyCallTest {

    @Test
    public void emergencyNumberGoesToNativeDialerNotOverVoip() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM, true);
        shadowOf(app).grantPermissions("android.permission.CALL_PHONE");
        Controllers controllers = CallTestBed.start();
        CallTestBed.addAccount("alice");
        Settings.Transaction transaction = controllers.settings.startTransaction();
        transaction.set(ESetting.EmergencyNumbersFiltering, true);
        transaction.commitUpdates();
        shadowOf(app).clearNextStartedActivities();

        assertTrue(controllers.phone.call("911", null, null, CallData.ECallType.Generic));
        CallTestBed.run(1000);

        assertEquals(0, controllers.phone.getCallCount());
        Intent dialer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:911", dialer.getDataString());
    }
}
