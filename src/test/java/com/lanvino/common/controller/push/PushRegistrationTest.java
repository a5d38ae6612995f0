package com.lanvino.common.controller.push;

import static com.lanvino.common.controller.AppStart.waitFor;
import static org.junit.Assert.assertEquals;

import com.lanvino.common.controller.settings.EAccountSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A brand with push: once alice's SIP account has registered, the app creates her account on the
 * push server and keeps the serving cluster the server answers with; when the app goes to the
 * background, it registers the device with the server (the push token Firebase gave it), which
 * then takes alice's calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushRegistrationTest {

    @Test
    public void theDeviceRegistersWithThePushServerAndKeepsTheServingCluster() throws Exception {
        PushApp app = new PushApp();
        try {
            waitFor("alice's account on the push server", () -> app.alice.getBool(EAccountSetting.PushAccountCreated));
            assertEquals(app.server.getClusterUrl(), app.alice.getStr(EAccountSetting.ServingClusterUrl));

            app.toBackground();
            waitFor("alice's account on push", () -> app.alice.getBool(EAccountSetting.IsPushActive));
            assertEquals(app.server.getClusterUrl(), app.alice.getStr(EAccountSetting.ServingClusterUrl));
        } finally {
            app.server.stop();
        }
    }
}
