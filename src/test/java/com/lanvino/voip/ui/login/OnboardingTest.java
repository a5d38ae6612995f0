package com.lanvino.voip.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Onboarding by activation code on a device with Google Play, for a brand whose login is its
 * onboarding: the app starts at the onboarding screen, and the onboarding link with the code the
 * user got is handed to it. An unknown code is refused by the provisioning server and the user
 * stays there; the code issued to alice registers the device, the credentials the server sent are
 * applied, the app logs in with them and goes on to Main with alice's account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnboardingTest {

    @Test
    public void aKnownActivationCodeRegistersTheDeviceAndLogsInAnUnknownOneIsRefused() throws Exception {
        LoginApp app = new LoginApp(ESetting.FeatureOnboarding, ESetting.ExternalOnboarding,
                ESetting.FeatureDeviceRegistration, ESetting.DeviceRegNeedsActivationCode);
        try {
            app.server.addActivationCode("4711-0815", "alice");
            assertTrue(onboardingShowing(app.launcher.top()));

            Activity refused = open(app, "0000-0000");
            AppStart.waitFor("the server's answer", () -> Controllers.get().onboarding.isRegisterDeviceComplete());
            assertEquals(1, app.server.getRequestCount());
            assertTrue("showing " + refused + " after " + app.launcher.history(), onboardingShowing(refused));
            assertEquals("", Controllers.get().settings.getStr(ESetting.ProvisioningPassword));
            assertTrue(Controllers.get().accounts.getAccounts().isEmpty());

            open(app, "4711-0815");
            Activity main = app.settleUntil(top -> top instanceof MainActivity);
            assertTrue("showing " + main + " after " + app.launcher.history(), main instanceof MainActivity);
            assertEquals("alice", Controllers.get().settings.getStr(ESetting.ProvisioningUsername));
            assertEquals("secret", Controllers.get().settings.getStr(ESetting.ProvisioningPassword));
            List<Account> accounts = Controllers.get().accounts.getAccounts();
            assertEquals(1, accounts.size());
            assertEquals("alice", accounts.get(0).getStr(EAccountSetting.UserName));
            AppStart.waitFor("alice's account to register",
                    () -> accounts.get(0).getAccountStatus() == EAccountStatus.Registered);
        } finally {
            app.server.stop();
        }
    }

    /** Hands the app the onboarding link with the activation code, as a tap on it in a message does. */
    private static Activity open(LoginApp app, String code) {
        String scheme = RuntimeEnvironment.getApplication().getString(R.string.UrlSchemeToIntercept);
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(scheme + "://onboarding?activationCode=" + code)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return app.launcher.settle();
    }

    /** Whether the activity shows the onboarding screen (its web page). */
    private static boolean onboardingShowing(Activity activity) {
        View page = activity.findViewById(R.id.onboarding_web_view_screen_web_view);
        return activity instanceof LoginActivity && page != null && page.isShown();
    }
}
