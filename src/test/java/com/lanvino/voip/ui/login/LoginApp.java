package com.lanvino.voip.ui.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.PowerManager;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.provisioning.ProvisioningServer;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.util.function.Predicate;

/**
 * The app of a brand with provisioning on (its branding defaults turn it on, for every user the
 * settings are kept for), started with its provisioning URL pointing at a provisioning server
 * stand-in on this machine, which knows the user alice (password "secret") with one SIP account and
 * one setting. The device has been through the first-run wizard (licence accepted, phone state,
 * battery optimisation and overlay granted), so the app starts at Login.
 */
final class LoginApp {

    final ProvisioningServer server;
    final ProvisioningServer.User alice;
    final AppLauncher launcher;

    /** @param features the brand's features turned on besides provisioning */
    LoginApp(ESetting... features) throws IOException {
        server = new ProvisioningServer().start();
        alice = server.addUser("alice", "secret")
                .setting("vibrate", "false")
                .account("sip", "accountName", "Alice", "username", "alice", "password", "sip-pass",
                        "domain", "provisioned.test");
        Application application = RuntimeEnvironment.getApplication();
        Settings settings = Settings.get(application);
        settings.set(ESetting.EulaAccepted, true);
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((PowerManager) application.getSystemService(Application.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(application.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
        SettingDefaults.get(application).get(ESetting.FeatureProvisioning).assign(true);
        settings.set(ESetting.FeatureProvisioning, true);
        for (ESetting feature : features) {
            SettingDefaults.get(application).get(feature).assign(true);
            settings.set(feature, true);
        }
        settings.set(ESetting.ProvisioningServerUrl, server.getLoginUrl());
        settings.set(ESetting.DeviceRegistrationUrl, server.getRegistrationUrl());
        launcher = new AppLauncher();
        Activity first = launcher.launch();
        assertTrue("started at " + launcher.history(), first instanceof LoginActivity);
    }

    /** Fills in the login screen, presses Log in and waits until the app leaves Login or Login shows an error. */
    Activity logIn(String username, String password) {
        Activity login = launcher.settle();
        ((EditText) login.findViewById(R.id.login_screen_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_screen_password)).setText(password);
        login.findViewById(R.id.login_screen_login).performClick();
        return settleUntil(top -> !(top instanceof LoginActivity) || error(top) != null);
    }

    /** Lets the app run until the activity showing meets the condition, or 60 s have passed. */
    Activity settleUntil(Predicate<Activity> condition) {
        long deadline = System.currentTimeMillis() + 60_000;
        Activity top = launcher.settle();
        while (!condition.test(top) && System.currentTimeMillis() < deadline) {
            top = launcher.settle();
        }
        return top;
    }

    /** The error the login screen shows, or null. */
    static String error(Activity activity) {
        TextView error = activity == null ? null : activity.findViewById(R.id.login_screen_error);
        return error != null && error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }
}
