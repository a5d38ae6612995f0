package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.CallActivity;
import com.rendator.sdk.SipConversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** On a tablet an incoming call rings in the call screen's incoming popup, whose answer button connects it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw800dp-w800dp-h1280dp-xhdpi")
public class TabletIncomingCallTest {

    @Test
    public void incomingCallIsAnsweredFromTheTabletCallScreensPopup() {
        AppLauncher launcher = CallTestBed.launch();
        Controllers controllers = Controllers.get();
        CallTestBed.addAccount("tara");
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        CallTestBed.run(500);
        // with the screen on, the call rings in a heads-up notification instead
        shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        SipConversation call = remote.call(remote.account("ulf"), "sip:tara@example.com");

        CallTestBed.waitFor("call ringing", () -> controllers.phone.getCallCount() == 1);
        Activity shown = launcher.settle();
        assertTrue(shown instanceof CallActivity);
        assertTrue(AppLauncher.textsOnScreen(shown).contains("ulf"));

        CallTestBed.tap(shown, R.id.call_screen_incoming_popup_answer);
        CallTestBed.waitFor("call answered", () -> controllers.phone.getCallListCopy().get(0).getCallState() == ECallStates.STATE_CONFIRMED);
        String inCall = shown.getString(R.string.tInCall);
        CallTestBed.waitFor("the screen says in call", () -> AppLauncher.textsOnScreen(shown).contains(inCall));
        assertEquals(1040, remote.state(call));
    }
}
