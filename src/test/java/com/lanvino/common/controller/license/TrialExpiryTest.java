package com.lanvino.common.controller.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.VerificationUtils;
import com.lanvino.voip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;


/**
 * The trial check of this trial build: it passes within TrialDays of the build date, and after
 * them it shows the expiry dialog, whose OK ends the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialExpiryTest {

    @Test
    public void passesWithinTheTrialAndShowsTheDialogAfter() throws Exception {
        AppStart.awaitStack();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicBoolean killed = new AtomicBoolean();

        Controllers.get().settings.set(ESetting.TrialDays, "30");
        assertTrue(VerificationUtils.checkLicense(activity, R.string.tMainActivityLicenceExpired,
                R.string.tMainActivityTrialExpired, () -> killed.set(true)));
        assertNull("a dialog within the trial", ShadowDialog.getLatestDialog());

        // the build date is today, so a trial of 0 days has ended
        Controllers.get().settings.set(ESetting.TrialDays, "0");
        assertFalse(VerificationUtils.checkLicense(activity, R.string.tMainActivityLicenceExpired,
                R.string.tMainActivityTrialExpired, () -> killed.set(true)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no expiry dialog", dialog);
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("OK did not end the app", killed.get());
    }

}
