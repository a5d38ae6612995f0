package com.lanvino.voip.ui.main.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactsScreens;
import com.lanvino.voip.ui.main.settings.ScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A call from the dialer to an address nobody holds (the engine stand-in ends it as a proxy does,
 * 404 Not Found) tells the user that the call failed, and why.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnknownAddressTest {

    @Test
    public void callToAnUnknownAddressSaysItFailed() {
        AppLauncher launcher = ScreensApp.launchToMain();
        ScreensApp.addSipAccount("alice", "example.com");
        ContactsScreens.tab(launcher, 0);
        ContactsScreens.type(launcher.top().findViewById(R.id.dialer_edit), "nobody");
        ContactsScreens.tap(launcher, launcher.top().findViewById(R.id.dialer_button_dial));

        assertEquals(1, ShadowToast.shownToastCount());
        String told = ShadowToast.getTextOfLatestToast();
        assertTrue(told, told.startsWith("Call failed\n404 - Not Found"));
    }
}
