package com.lanvino.voip.ui.main.contacts.genband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.genband.wam.WamServer;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.acctemplates.AccountTemplatesProvider;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.voip.R;
import com.lanvino.voip.VariantTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Single stage dialling from the Genband app's dialer: with Single Stage Dialing chosen for the
 * number typed, the app asks the WAM server (at the address the brand defaults name) for an IMRN
 * that routes to the number, and hands the IMRN to the phone's own dialer.
 */
@RunWith(VariantTestRunner.class)
@VariantTestRunner.Variant("genband")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenbandSingleStageDialingTest {

    @Test
    public void singleStageDialingDialsTheImrnTheWamServerGives() throws Exception {
        GenbandApp app = new GenbandApp();
        WamServer wam = new WamServer(AccountTemplatesProvider.get(Settings.get(RuntimeEnvironment.getApplication()))
                .getGenericTemplate(EAccountType.Sip).getStr(EAccountSetting.GenbandAccWamUrl), 15559000L).start();
        wam.addUser(GenbandApp.ALICE, GenbandApp.SIP_PASSWORD);
        try {
            Activity main = app.logIn();
            ((EditText) main.findViewById(R.id.dialer_edit)).setText("bob");
            app.tap(main.findViewById(R.id.dialer_button_dial));
            app.clickable("Single Stage Dialing").performClick();

            // the phone's dialer is another app: the call it is asked to place
            long deadline = System.currentTimeMillis() + 60_000;
            Intent dial = null;
            while (dial == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                dial = started != null && Intent.ACTION_CALL.equals(started.getAction()) ? started : null;
                Thread.sleep(10);
            }
            assertTrue("no call handed to the phone's dialer", dial != null);
            assertEquals("tel", dial.getData().getScheme());
            assertEquals("+15559000", dial.getData().getSchemeSpecificPart());
            assertEquals("sip:bob@" + GenbandApp.DOMAIN, wam.destinationOf(dial.getData().getSchemeSpecificPart()));
        } finally {
            wam.stop();
            app.stop();
        }
    }
}
