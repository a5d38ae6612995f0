package com.lanvino.common.controller.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The owner (the provisioning user logged in, "" for none) splits the settings: each owner keeps
 * its own user settings, the application settings are shared.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsOwnerTest {

    @Test
    public void userSettingsArePerOwnerApplicationSettingsShared() throws Exception {
        ISettingsCtrlActions settings = StartedApp.settingsCtrl();
        settings.set(ESetting.DisplayName, "Front desk");

        settings.setOwner("carol");
        assertEquals("", settings.getStr(ESetting.DisplayName));
        settings.set(ESetting.DisplayName, "Carol");
        settings.set(ESetting.ProvisioningServerUrl, "https://localhost:8443/prov");

        settings.setOwner("");
        assertEquals("Front desk", settings.getStr(ESetting.DisplayName));
        assertEquals("https://localhost:8443/prov", settings.getStr(ESetting.ProvisioningServerUrl));
        settings.setOwner("carol");
        assertEquals("Carol", settings.getStr(ESetting.DisplayName));
    }
}
