package com.lanvino.voip.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.lanvino.common.controller.AppStart;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen widget: each tab opens the main screen on its tab. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTabsTest {

    @Test
    public void eachTabOpensTheMainScreenOnItsTab() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.awaitStack();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        View widget = shadowOf(widgets).getViewFor(shadowOf(widgets).createWidget(SmartphoneAppWidgetProvider.class, R.layout.widget));

        int[] tabs = {R.id.widget_tab_phone, R.id.widget_tab_contacts, R.id.widget_tab_call_log, R.id.widget_tab_im, R.id.widget_tab_settings};
        String[] actions = {"ACTION_WIDGET_SMP_PHONE", "ACTION_WIDGET_SMP_CONTACTS", "ACTION_WIDGET_SMP_CALL_LOG", "ACTION_WIDGET_SMP_IM", "ACTION_WIDGET_SMP_SETTINGS"};
        for (int i = 0; i < tabs.length; i++) {
            widget.findViewById(tabs[i]).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(actions[i], opened.getAction());
        }
    }
}
