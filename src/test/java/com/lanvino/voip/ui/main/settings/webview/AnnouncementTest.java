package com.lanvino.voip.ui.main.settings.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.ssm.SsmServer;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.VariantTestRunner;
import com.lanvino.voip.VariantTestRunner.Variant;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.SettingsScreen;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter.ESettingsListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.time.Duration;

/**
 * The store-licensed app of a brand with service announcements, pointed at the announcements server
 * on this machine: the announcement the server has shows in Settings as Announcements with "!",
 * opens its page, and once read the "!" goes; a new one shows marked after the next check, a minute
 * on, and stays marked when a check fails.
 */
@RunWith(VariantTestRunner.class)
@Variant("store")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnouncementTest {

    @Test
    public void anAnnouncementShowsMarkedOpensItsPageAndTheMarkGoes() throws IOException {
        SsmServer server = new SsmServer().start();
        try {
            server.addMessage(1, "Maintenance", "The service is down on Sunday night.");
            Settings settings = Settings.get(RuntimeEnvironment.getApplication());
            settings.set(ESetting.FeatureSimplifiedServiceMessages, true);
            settings.set(ESetting.SsmEnabled, true);
            settings.set(ESetting.SsmQueryServerUrl, server.getQueryUrl());
            settings.set(ESetting.SsmBaseServerUrl, server.getBaseUrl());
            // no interval of its own: the app checks once a minute
            settings.set(ESetting.SsmCheckInterval, 0);
            AppLauncher launcher = ScreensApp.launchToMain();
            // the store app opens on the account list, above the settings list
            launcher.top().onBackPressed();
            launcher.settle();

            TextView badge = announcementsRow(launcher).findViewById(R.id.iconized_list_icon_badge);
            assertTrue("no mark on the unread announcement", badge.isShown());
            assertEquals("!", badge.getText().toString());

            View row = announcementsRow(launcher);
            assertTrue(((ViewGroup) row.findViewById(R.id.recycler_item_container)).getChildAt(0).performClick());
            launcher.settle();
            SsmWebViewScreen page = ScreensApp.screen(EScreenList.SSM_WEBVIEW);
            assertNotNull("the announcement did not open", page);
            WebView web = page.getLayout().findViewById(R.id.webview_screen_main_webview);
            assertEquals(server.getPageUrl(1), web.getUrl());

            launcher.top().onBackPressed();
            launcher.settle();
            badge = announcementsRow(launcher).findViewById(R.id.iconized_list_icon_badge);
            assertFalse("the read announcement is still marked", badge.isShown());

            // a new announcement shows, marked, after the next check a minute on
            server.addMessage(2, "Maintenance over", "The service is back.");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            launcher.settle();
            badge = announcementsRow(launcher).findViewById(R.id.iconized_list_icon_badge);
            assertTrue("no mark on the next announcement a minute on", badge.isShown());

            // a check that fails (the server is gone) leaves the unread announcement marked
            server.stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            launcher.settle();
            badge = announcementsRow(launcher).findViewById(R.id.iconized_list_icon_badge);
            assertTrue("the unread announcement went when a check failed", badge.isShown());
        } finally {
            server.stop();
        }
    }

    /** The Announcements row of the settings list, scrolled into view. */
    private static View announcementsRow(AppLauncher launcher) {
        SettingsScreen settings = ScreensApp.screen(EScreenList.SETTINGS);
        assertNotNull("the settings list did not open", settings);
        ISimpleDataProvider<IconizedListItem> items = settings.getPresenter().getSettingsItemListDataProvider();
        int position = -1;
        for (int i = 0; i < items.getItemsCount(); i++) {
            if (items.getItemAt(i).id == ESettingsListItem.Announcements) {
                position = i;
            }
        }
        assertTrue("no Announcements in the settings list", position >= 0);
        RecyclerView list = settings.getLayout().findViewById(R.id.settings_screen_list);
        list.scrollToPosition(position);
        launcher.settle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        assertEquals("Announcements", ((TextView) row.findViewById(R.id.iconized_list_text)).getText().toString());
        return row;
    }
}
