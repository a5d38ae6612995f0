package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
import java.util.Collections;

/**
 * In-call transfer: the call screen's menu -> Transfer blind opens the dialer, whose number and Call
 * hand the far end to the target; the local call ends and the call screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlindTransferTest {

    @Test
    public void blindTransferFromTheCallScreenHandsTheFarEndOn() {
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

        CallTestBed.tap(shown, R.id.menu_button);
        CallTestBed.chooseMenuItem(R.string.calls_option_transfer_blind);
        launcher.settle();
        CallTestBed.dial(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3000");

        assertTrue(launcher.settle() instanceof MainActivity);
        // 2000 was asked to call 3000, and did: 3000's phone rang with 2000 on the line
        assertEquals(Collections.singletonList("sip:3000@example.com"), remote.transferTargets);
        assertEquals(Arrays.asList("sip:alice@example.com", "sip:2000@example.com"), remote.callers);
        assertEquals(1040, remote.state(remote.incoming.get(1)));
    }
}
