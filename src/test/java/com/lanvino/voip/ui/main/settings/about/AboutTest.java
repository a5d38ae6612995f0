package com.lanvino.voip.ui.main.settings.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.AboutText;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Settings -> About lists the app with its licence type (this is the free app) and its version. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutTest {

    @Test
    public void aboutShowsTheLicenceTypeAndTheVersion() {
        AppLauncher launcher = ScreensApp.launchToMain();
        ScreensApp.openSettingsItem(launcher, SettingsScreenPresenter.ESettingsListItem.About);
        AboutScreen about = ScreensApp.screen(EScreenList.ABOUT_SCREEN);
        assertNotNull("About did not open", about);

        ISimpleDataProvider<AboutText> rows = about.getPresenter().getAboutDataProvider();
        assertTrue(rows.getItemAt(0).text, rows.getItemAt(0).text.endsWith("(Free)"));
        assertEquals("Version 5.2.1.3", rows.getItemAt(2).text.substring(0, "Version 5.2.1.3".length()));
    }
}
