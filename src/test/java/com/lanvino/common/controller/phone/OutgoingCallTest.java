package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.CallActivity;
import com.lanvino.voip.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * Place a call: the number tapped on the dialer's keys and Call connect to another account on the
 * engine and show CallActivity, whose buttons hold and resume the call and hang it up on both sides.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutgoingCallTest {

    @Test
    public void dialConnectsHoldsResumesAndHangupEndsBothSides() {
        AppLauncher launcher = CallTestBed.launch();
        CallTestBed.addAccount("alice");
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        remote.account("2000");
        CallTestBed.run(1000);

        CallTestBed.dial(launcher.top().getWindow().getDecorView(), "2000");
        Activity shown = launcher.settle();
        assertTrue(shown instanceof CallActivity);
        CallTestBed.waitFor("far end answered", () -> remote.incoming.size() == 1 && remote.state(remote.incoming.get(0)) == 1040);
        assertEquals(Collections.singletonList("sip:alice@example.com"), remote.callers);
        String connected = shown.getString(R.string.tInCall);
        CallTestBed.waitFor("the screen says connected", () -> AppLauncher.textsOnScreen(shown).contains(connected));
        assertTrue(AppLauncher.textsOnScreen(shown).contains("2000"));
        IPhoneCtrlEvents phone = Controllers.get().phone;

        // the screen shows the new state at the tap, before the engine has done it
        CallTestBed.tap(shown, R.id.button_hold);
        String held = shown.getString(R.string.tOnHold);
        CallTestBed.waitFor("the screen says held", () -> AppLauncher.textsOnScreen(shown).contains(held));
        CallTestBed.waitFor("call held", () -> phone.getCallListCopy().get(0).getCallState() == ECallStates.STATE_ON_HOLD);
        CallTestBed.tap(shown, R.id.button_hold);
        CallTestBed.waitFor("the screen says connected again", () -> AppLauncher.textsOnScreen(shown).contains(connected));
        CallTestBed.waitFor("call resumed", () -> phone.getCallListCopy().get(0).getCallState() == ECallStates.STATE_CONFIRMED);

        CallTestBed.tap(shown, R.id.call_screen_hangup);
        CallTestBed.waitFor("far end ended", () -> !remote.endReasons.isEmpty());
        // 1120: the far end hears that the call was ended by the other side
        assertEquals(Collections.singletonList(1120), remote.endReasons);
        assertTrue(launcher.settle() instanceof MainActivity);
    }
}
