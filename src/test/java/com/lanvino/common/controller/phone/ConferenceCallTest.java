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
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Two calls from the call screen: Add dials a second call and holds the first, Swap flips which one
 * is held, Merge makes a conference of both, Split parts them, and the menu's attended transfer hands
 * the held call's far end to the other and ends both local calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConferenceCallTest {

    private static BooleanSupplier states(ECallStates first, ECallStates second) {
        Controllers controllers = Controllers.get();
        return () -> controllers.phone.getCallCount() == 2
                && controllers.phone.getCallListCopy().get(0).getCallState() == first
                && controllers.phone.getCallListCopy().get(1).getCallState() == second;
    }

    @Test
    public void addSwapMergeSplitAndAttendedTransferFromTheCallScreen() {
        AppLauncher launcher = CallTestBed.launch();
        CallTestBed.addAccount("alice");
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        remote.account("2000");
        remote.account("3000");
        CallTestBed.run(1000);
        CallTestBed.dial(launcher.top().getWindow().getDecorView(), "2000");
        Activity shown = launcher.settle();
        assertTrue(shown instanceof CallActivity);
        String inCall = shown.getString(R.string.tInCall);
        CallTestBed.waitFor("the screen says in call", () -> AppLauncher.textsOnScreen(shown).contains(inCall));

        CallTestBed.tap(shown, R.id.add_call_button);
        launcher.settle();
        CallTestBed.dial(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3000");
        CallTestBed.waitFor("2000 held, 3000 in call", states(ECallStates.STATE_ON_HOLD, ECallStates.STATE_CONFIRMED));
        assertTrue("the call screen goes on", launcher.settle() == shown);
        CallTestBed.tap(shown, R.id.call_screen_swap);
        CallTestBed.waitFor("swapped", states(ECallStates.STATE_CONFIRMED, ECallStates.STATE_ON_HOLD));
        launcher.settle();
        CallTestBed.tap(shown, R.id.merge_call_button);
        String conference = shown.getString(R.string.tOneAndTwo, "2000", "3000");
        CallTestBed.waitFor("the screen shows the conference", () -> AppLauncher.textsOnScreen(shown).contains(conference));
        CallTestBed.waitFor("both in the conference", states(ECallStates.STATE_CONFIRMED, ECallStates.STATE_CONFIRMED));
        CallTestBed.tap(shown, R.id.split_call_button);
        CallTestBed.waitFor("split", () -> !AppLauncher.textsOnScreen(shown).contains(conference));
        CallTestBed.waitFor("3000 held", states(ECallStates.STATE_CONFIRMED, ECallStates.STATE_ON_HOLD));

        // the held call (3000's) is the one transferred: 3000 is asked to call 2000 in its place
        CallTestBed.tap(shown, R.id.menu_button);
        CallTestBed.chooseMenuItem(R.string.calls_option_transfer_attended);
        assertTrue("the call screen closed", launcher.settle() instanceof MainActivity);
        assertEquals(Arrays.asList("sip:2000@example.com"), remote.transferTargets);
        // 3000's call from alice ended; 2000's call from alice goes on, now with 3000
        CallTestBed.waitFor("3000's first call ended", () -> !remote.endReasons.isEmpty());
        assertEquals(Arrays.asList(1120), remote.endReasons);
        assertEquals(1040, remote.state(remote.incoming.get(0)));
    }
}
