package com.lanvino.common.controller.settings;

import static org.junit.Assert.assertEquals;

import com.lanvino.common.controller.settings.core.Settings;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings set through the app's SettingsCtrl are in its storage: new Settings over it read them back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsReloadTest {

    @Test
    public void settingsSetThroughSettingsCtrlAreReadBackAfterReload() throws Exception {
        ISettingsCtrlActions settings = StartedApp.settingsCtrl();

        Settings.Transaction transaction = settings.startTransaction();
        transaction.set(ESetting.ProvisioningServerUrl, "https://localhost:8443/prov");
        transaction.set(ESetting.ProvisioningTimeoutSeconds, 42);
        transaction.set(ESetting.QuickResponses, new String[] {"On my way", "Call you later"});
        transaction.commitUpdates();

        Settings reloaded = new Settings(RuntimeEnvironment.getApplication());

        assertEquals("https://localhost:8443/prov", reloaded.getStr(ESetting.ProvisioningServerUrl));
        assertEquals(42, reloaded.getInt(ESetting.ProvisioningTimeoutSeconds));
        assertEquals(Arrays.asList("On my way", "Call you later"), reloaded.getList(ESetting.QuickResponses, String.class));
    }
}
