package com.lanvino.voip.ui.main.coordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.customelements.internal.views.tabs.TabsLayout;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * On a tablet the app passes the wizard to the main screen: its tabs stand beside the master and
 * details panes, and a tab puts its list in the master pane.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w800dp-h1280dp-xhdpi")
public class TabletStartTest {

    @Test
    public void theWizardLeadsToTheTabsBesideTheMasterAndDetailsPanes() throws Exception {
        AppLauncher launcher = ScreensApp.launchToMain();
        Activity main = launcher.top();
        assertEquals(MainActivity.class, main.getClass());

        ViewGroup tabs = main.findViewById(R.id.main_navigation_tabs);
        View master = main.findViewById(R.id.main_master_container);
        View details = main.findViewById(R.id.main_tablet_details_container);
        assertEquals("contacts, history, chat and settings", 4, tabs.getChildCount());
        int[] tabsAt = new int[2], masterAt = new int[2], detailsAt = new int[2];
        tabs.getLocationOnScreen(tabsAt);
        master.getLocationOnScreen(masterAt);
        details.getLocationOnScreen(detailsAt);
        assertTrue("side by side", tabsAt[0] + tabs.getWidth() <= masterAt[0] && masterAt[0] + master.getWidth() <= detailsAt[0]);
        assertTrue("side by side", tabsAt[1] == masterAt[1] && masterAt[1] == detailsAt[1] && master.getHeight() > 0);

        // No account yet: the settings list in the master pane, the accounts in the details pane.
        assertTrue(holds(master, ScreensApp.screen(EScreenList.SETTINGS)));
        assertTrue(holds(details, ScreensApp.screen(EScreenList.ACCOUNT_LIST)));

        assertTrue(tabs.getChildAt(0).performClick());
        launcher.settle();
        assertTrue("the Contacts tab shows the contact list", holds(master, ScreensApp.screen(EScreenList.CONTACT_LIST)));

        // IM & presence and SMS off take the chat tab away; back on, it comes back before settings,
        // and the Contacts tab shown stays the selected one
        ISettingsCtrlActions settings = Controllers.get().settings;
        settings.set(ESetting.ImPresence, false);
        settings.set(ESetting.Sms, false);
        launcher.settle();
        assertEquals(3, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).performClick());
        launcher.settle();
        settings.set(ESetting.Sms, true);
        launcher.settle();
        assertEquals(4, tabs.getChildCount());
        assertEquals("the selected tab", 0, selectedTab((TabsLayout) tabs));
    }

    private static int selectedTab(TabsLayout tabs) throws ReflectiveOperationException {
        Field selected = TabsLayout.class.getDeclaredField("mSelectedTab");
        selected.setAccessible(true);
        return selected.getInt(tabs);
    }

    private static boolean holds(View pane, AbstractScreen<?> screen) {
        assertNotNull(screen);
        for (ViewParent parent = screen.getLayout().getParent(); parent != null; parent = parent.getParent()) {
            if (parent == pane) {
                return screen.getLayout().isShown();
            }
        }
        return false;
    }
}
