package com.lanvino.voip.ui.main.contacts.genband;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.lanvino.common.controller.Controllers;
import com.lanvino.voip.R;
import com.lanvino.voip.VariantTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Click to call from the Genband app's dialer: the number typed, Call pressed and Click to Call
 * chosen, the app asks the SOPI server's click-to-call service to connect alice's mobile number
 * (her provisioning gives it) with the number, and tells her the call is on its way; no VoIP call
 * goes out.
 */
@RunWith(VariantTestRunner.class)
@VariantTestRunner.Variant("genband")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenbandClickToCallTest {

    @Test
    public void clickToCallAsksTheServerToConnectTheMobileWithTheNumber() throws Exception {
        GenbandApp app = new GenbandApp();
        try {
            Activity main = app.logIn();
            ((EditText) main.findViewById(R.id.dialer_edit)).setText("bob");
            app.tap(main.findViewById(R.id.dialer_button_dial));
            app.tap("Click to Call");

            GenbandApp.waitFor("the click to call request", () -> !app.book.getClickToCalls().isEmpty());
            assertArrayEquals(new String[] {GenbandApp.MOBILE, "bob"}, app.book.getClickToCalls().get(0));
            app.launcher.settle();
            assertEquals("Call in progress. Please wait.", ShadowToast.getTextOfLatestToast());
            assertEquals(0, Controllers.get().phone.getCallCount());
        } finally {
            app.stop();
        }
    }
}
