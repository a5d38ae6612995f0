package com.lanvino.voip.ui.main.settings.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EInterceptType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Preferences changed on the preferences screen (Settings -> Preferences) change the settings they
 * name; the Wi-Fi lock is refused while the system lets Wi-Fi sleep.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferencesTest {

    @Test
    public void changedPreferencesChangeTheirSettings() {
        AppLauncher launcher = ScreensApp.launchToMain();
        ScreensApp.openSettingsItem(launcher, SettingsScreenPresenter.ESettingsListItem.Preferences);
        PreferencesScreen preferences = ScreensApp.screen(EScreenList.PREFERENCES);
        assertNotNull("the preferences did not open", preferences);
        ISettingsCtrlActions settings = Controllers.get().settings;

        assertTrue(settings.getBool(ESetting.AutoStartOnBoot));
        ScreensApp.tap(preferences, "AutoStartOnBoot");
        assertFalse(settings.getBool(ESetting.AutoStartOnBoot));

        assertTrue(ScreensApp.choose(preferences, "CallIntercept", EInterceptType.Always.name()));
        assertEquals(EInterceptType.Always, settings.getEnum(ESetting.CallIntercept, EInterceptType.class));

        assertFalse(settings.getBool(ESetting.WifiLock));
        ScreensApp.tap(preferences, "WifiLock");
        assertFalse(settings.getBool(ESetting.WifiLock));
        android.provider.Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.WIFI_SLEEP_POLICY, android.provider.Settings.System.WIFI_SLEEP_POLICY_NEVER);
        ScreensApp.tap(preferences, "WifiLock");
        assertTrue(settings.getBool(ESetting.WifiLock));
    }
}
