package com.lanvino.common.controller.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.VariantTestRunner;
import com.lanvino.voip.VariantTestRunner.Variant;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter;
import com.lanvino.voip.ui.main.settings.about.AboutScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The trial app: within TrialDays of its build it starts and About calls it a trial; once they are
 * over, its next start shows the expiry dialog, whose OK ends the app.
 */
@RunWith(VariantTestRunner.class)
@Variant("trial")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrialExpiryTest {

    @Test
    public void theAppRunsWithinTheTrialAndEndsAfterIt() {
        AppStart.awaitStack();
        Controllers.get().settings.set(ESetting.TrialDays, "30");
        AppLauncher launcher = ScreensApp.launchToMain();
        assertTrue(launcher.top() instanceof MainActivity);
        assertNull("a dialog within the trial", ShadowDialog.getLatestDialog());
        ScreensApp.openSettingsItem(launcher, SettingsScreenPresenter.ESettingsListItem.About);
        AboutScreen about = ScreensApp.screen(EScreenList.ABOUT_SCREEN);
        String app = about.getPresenter().getAboutDataProvider().getItemAt(0).text;
        assertTrue(app, app.endsWith("(Trial)"));

        // The build is of today, so a trial of no days is over: the user leaves the app and starts it again.
        Controllers.get().settings.set(ESetting.TrialDays, "0");
        for (int back = 0; back < 5 && launcher.top() instanceof MainActivity; back++) {
            launcher.top().onBackPressed();
            launcher.settle();
        }
        Activity main = launcher.launch();
        AlertDialog expiry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no expiry dialog", expiry);
        assertTrue(expiry.isShowing());
        assertEquals("Your trial has expired.", ((TextView) expiry.findViewById(android.R.id.message)).getText().toString());
        expiry.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("OK did not end the app", main.isFinishing());
    }
}
