package com.lanvino.voip.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingImplListener;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter;
import com.lanvino.voip.ui.main.settings.preferences.PreferencesScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home screen widget: IM & presence and SMS switched off on the preferences screen take its IM
 * tab away; each of the other tabs opens the main screen on its tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTabsTest {

    @Test
    public void switchingImOffTakesTheImTabOffTheWidget() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(widgets).createWidget(SmartphoneAppWidgetProvider.class, R.layout.widget);
        AppLauncher launcher = ScreensApp.launchToMain();
        assertEquals(View.VISIBLE, shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.widget_tab_im).getVisibility());

        // IM is bought (the test's own call, as the store reports a purchase; it switches SMS on too)
        ((IBillingImplListener) Controllers.get().billing).onItemPurchasedStateChange(EBillingItem.IMPSFeature, true);
        launcher.settle();

        // Settings -> Preferences -> IM & presence and SMS off
        ScreensApp.openSettingsItem(launcher, SettingsScreenPresenter.ESettingsListItem.Preferences);
        PreferencesScreen preferences = ScreensApp.screen(EScreenList.PREFERENCES);
        assertNotNull("the preferences did not open", preferences);
        ScreensApp.tap(preferences, "GlobalIMPres");
        ScreensApp.tap(preferences, "GlobalSMS");
        launcher.settle();

        View widget = shadowOf(widgets).getViewFor(widgetId);
        assertEquals(View.GONE, widget.findViewById(R.id.widget_tab_im).getVisibility());
        shadowOf(app).clearNextStartedActivities();
        int[] tabs = {R.id.widget_tab_phone, R.id.widget_tab_contacts, R.id.widget_tab_call_log, R.id.widget_tab_settings};
        String[] actions = {"ACTION_WIDGET_SMP_PHONE", "ACTION_WIDGET_SMP_CONTACTS", "ACTION_WIDGET_SMP_CALL_LOG", "ACTION_WIDGET_SMP_SETTINGS"};
        for (int i = 0; i < tabs.length; i++) {
            widget.findViewById(tabs[i]).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(actions[i], opened.getAction());
        }
    }
}
