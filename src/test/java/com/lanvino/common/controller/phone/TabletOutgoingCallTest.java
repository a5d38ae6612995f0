package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.CallActivity;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.contacts.ContactsScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * On a tablet the toolbar's Dialer opens the dialer as a popup beside it; a call placed from it shows
 * the tablet call screen with the callee's name and state, and its End button ends the call.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw800dp-w800dp-h1280dp-xhdpi")
public class TabletOutgoingCallTest {

    @Test
    public void callFromTheDialerPopupShowsOnTheTabletCallScreenAndEndEndsIt() {
        AppLauncher launcher = CallTestBed.launch();
        CallTestBed.addAccount("tara");
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        remote.account("ulf");
        CallTestBed.run(1000);

        ContactsScreens.tap(launcher, launcher.top().findViewById(R.id.primary_tablet_menu_dialer));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the popup's keys are a finger wide (48dp), not squeezed into a strip
        assertTrue(popup.findViewById(R.id.dialer_button_1).getWidth() >= 48 * popup.getResources().getDisplayMetrics().density);
        ContactsScreens.type(popup.findViewById(R.id.dialer_edit), "ulf");
        CallTestBed.tap(popup, R.id.dialer_button_dial);
        Activity shown = launcher.settle();
        assertTrue(shown instanceof CallActivity);
        CallTestBed.waitFor("far end answered", () -> remote.incoming.size() == 1 && remote.state(remote.incoming.get(0)) == 1040);
        String inCall = shown.getString(R.string.tInCall);
        CallTestBed.waitFor("the screen says in call", () -> AppLauncher.textsOnScreen(shown).contains(inCall));
        assertTrue(AppLauncher.textsOnScreen(shown).contains("ulf"));

        CallTestBed.tap(shown, R.id.call_screen_hangup);
        CallTestBed.waitFor("far end ended", () -> !remote.endReasons.isEmpty());
        // 1120: the far end hears that the call was ended by the other side
        assertEquals(Collections.singletonList(1120), remote.endReasons);
        assertTrue(launcher.settle() instanceof MainActivity);
    }
}
