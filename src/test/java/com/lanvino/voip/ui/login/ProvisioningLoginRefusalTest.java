package com.lanvino.voip.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.provisioning.ProvisioningServer;
import com.lanvino.common.controller.Controllers;
import com.lanvino.voip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The login screen refuses an empty user name or password with its message before any request, and a wrong
 * password shows the provisioning server's refusal and stays on Login with no account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProvisioningLoginRefusalTest {

    @Test
    public void emptyOrWrongPasswordStaysOnLoginWithTheError() throws Exception {
        LoginApp app = new LoginApp();
        try {
            Activity activity = app.logIn("", "secret");

            assertTrue(activity instanceof LoginActivity);
            assertEquals(activity.getString(R.string.tPleaseEnterYourName), LoginApp.error(activity));

            activity = app.logIn("alice", "");

            assertTrue(activity instanceof LoginActivity);
            assertEquals(activity.getString(R.string.tPleaseEnterYourPass), LoginApp.error(activity));
            assertEquals(0, app.server.getRequestCount());

            activity = app.logIn("alice", "wrong");

            assertTrue(activity instanceof LoginActivity);
            assertEquals(ProvisioningServer.REFUSAL, LoginApp.error(activity));
            assertEquals(1, app.server.getRequestCount());
            assertTrue(Controllers.get().accounts.getAccounts().isEmpty());
        } finally {
            app.server.stop();
        }
    }
}
