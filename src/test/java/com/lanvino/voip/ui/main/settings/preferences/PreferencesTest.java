package com.lanvino.voip.ui.main.settings.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EInterceptType;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.voip.ui.main.settings.ScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Preferences changed on the preferences screen (validated, then handed to its presenter as the
 * screen's change listener does) change the settings they name. One test: the app starts once a JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferencesTest {

    @Test
    public void changedPreferencesChangeTheirSettings() {
        ScreensApp.awaitStack();
        PreferencesPresenter presenter = new PreferencesPresenter();
        presenter.onCreate();
        new ScreensApp.Screen<>(presenter);
        presenter.prepareData();
        ISettingsCtrlActions settings = Controllers.get().settings;

        assertTrue(presenter.getBoolValue(EGuiElement.AutoStartOnBoot));
        assertTrue(presenter.validate(EGuiElement.AutoStartOnBoot, false).valid);
        presenter.updateBoolValue(EGuiElement.AutoStartOnBoot, false);
        assertFalse(settings.getBool(ESetting.AutoStartOnBoot));
        assertFalse(presenter.getBoolValue(EGuiElement.AutoStartOnBoot));

        presenter.updateStringValue(EGuiElement.CallIntercept, EInterceptType.Always.name());
        assertEquals(EInterceptType.Always, settings.getEnum(ESetting.CallIntercept, EInterceptType.class));

        // the Wi-Fi lock is refused unless the system keeps Wi-Fi on while asleep
        assertFalse(presenter.validate(EGuiElement.WifiLock, true).valid);
        assertTrue(presenter.validate(EGuiElement.WifiLock, false).valid);
        android.provider.Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.WIFI_SLEEP_POLICY, android.provider.Settings.System.WIFI_SLEEP_POLICY_NEVER);
        assertTrue(presenter.validate(EGuiElement.WifiLock, true).valid);
    }
}
