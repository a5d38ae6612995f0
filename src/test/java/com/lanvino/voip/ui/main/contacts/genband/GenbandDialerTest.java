package com.lanvino.voip.ui.main.contacts.genband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.VariantTestRunner;
import com.lanvino.voip.ui.call.CallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Genband app's dialer places a call: the number typed and Call pressed, the app asks how to
 * call (the brand's calling mode is Prompt me) offering the account's modes; with VoIP the call goes
 * out to bob, whose phone answers, and the call screen shows the call going on.
 */
@RunWith(VariantTestRunner.class)
@VariantTestRunner.Variant("genband")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenbandDialerTest {

    @Test
    public void dialerAsksHowToCallAndPlacesTheVoipCall() throws Exception {
        GenbandApp app = new GenbandApp();
        try {
            Activity main = app.logIn();
            ((EditText) main.findViewById(R.id.dialer_edit)).setText("bob");
            app.tap(main.findViewById(R.id.dialer_button_dial));
            assertNotNull(app.textView("Click to Call"));
            assertNotNull(app.textView("Single Stage Dialing"));
            app.tap("VoIP");

            GenbandApp.waitFor("bob's phone to answer", () -> !app.bobsCalls.isEmpty());
            assertEquals("sip:alice@" + GenbandApp.DOMAIN, app.bobsCallers.get(0));
            Activity call = app.settleUntil(() -> AppLauncher.textsOnScreen(app.launcher.top()).contains("In call"));
            assertTrue(app.launcher.history().toString(), call instanceof CallActivity);
        } finally {
            app.stop();
        }
    }
}
