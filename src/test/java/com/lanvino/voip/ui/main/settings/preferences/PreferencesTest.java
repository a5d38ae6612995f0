package com.lanvino.voip.ui.main.settings.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EInterceptType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter;
import com.lanvino.voip.ui.main.settings.developer.settings.DeveloperSettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Preferences changed on the preferences screen (Settings -> Preferences) change the settings they
 * name; the Wi-Fi lock is refused while the system lets Wi-Fi sleep. A number typed on the developer
 * settings screen changes its setting, its field taking digits only.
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

        // Seven taps on About's logo allow developer mode; *5*3# in the dialer opens the developer
        // settings, where a number setting's field takes only digits from the keyboard.
        ScreensApp.openSettingsItem(launcher, SettingsScreenPresenter.ESettingsListItem.About);
        View logo = ScreensApp.screen(EScreenList.ABOUT_SCREEN).getLayout().findViewById(R.id.about_screen_company_logo);
        for (int i = 0; i < 7; i++) {
            assertTrue(logo.performClick());
        }
        ViewGroup tabs = launcher.top().findViewById(R.id.main_navigation_tabs);
        assertTrue(tabs.getChildAt(0).performClick());
        launcher.settle();
        ((EditText) ScreensApp.screen(EScreenList.DIALER).getLayout().findViewById(R.id.dialer_edit)).setText("*5*3#");
        launcher.settle();
        DeveloperSettingsScreen developer = ScreensApp.screen(EScreenList.DEVELOPER_SETTINGS);
        assertNotNull("the developer settings did not open", developer);
        for (int i = 0; i < developer.getPresenter().getItemsCount(); i++) {
            if (developer.getPresenter().getItemAt(i).getSettingType() == ESetting.MsgDelErrorDisplayTime) {
                developer.onItemClick(null, i);
            }
        }
        launcher.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText value = find(dialog.getWindow().getDecorView(), EditText.class);
        value.getText().clear();
        value.onCreateInputConnection(new EditorInfo()).commitText("4x2", 1);
        assertEquals("42", value.getText().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        AppStart.waitFor("the new value", () -> settings.getInt(ESetting.MsgDelErrorDisplayTime) == 42);
    }

    /** The first view of the type in the tree. */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
