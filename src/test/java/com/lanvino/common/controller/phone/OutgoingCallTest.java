package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.CallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * Place a call: a dial to another account registered on the engine connects and shows CallActivity,
 * whose buttons hold and resume the call and hang it up on both sides.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutgoingCallTest {

    @Test
    public void dialConnectsHoldsResumesAndHangupEndsBothSides() {
        Controllers controllers = CallTestBed.start();
        CallTestBed.addAccount("alice");
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        remote.account("bob");
        CallTestBed.run(1000);

        assertTrue(controllers.phone.call("bob", null, null, CallData.ECallType.Generic));
        CallTestBed.waitFor("call connected", () -> controllers.phone.getCallCount() == 1
                && controllers.phone.getCallListCopy().get(0).getCallState() == ECallStates.STATE_CONFIRMED);
        assertEquals(Collections.singletonList("sip:alice@example.com"), remote.callers);
        assertEquals(1040, remote.state(remote.incoming.get(0)));
        AppLauncher launcher = new AppLauncher();
        Activity shown = launcher.settle();
        assertTrue(shown instanceof CallActivity);
        CallData call = controllers.phone.getCallListCopy().get(0);
        int callId = call.getCallId();

        CallTestBed.tap(shown, R.id.button_hold);
        CallTestBed.waitFor("call held", () -> controllers.phone.getCall(callId).getCallState() == ECallStates.STATE_ON_HOLD);
        CallTestBed.tap(shown, R.id.button_hold);
        CallTestBed.waitFor("call resumed", () -> controllers.phone.getCall(callId).getCallState() == ECallStates.STATE_CONFIRMED);

        CallTestBed.tap(shown, R.id.call_screen_hangup);
        CallTestBed.waitFor("call ended", () -> controllers.phone.getCallCount() == 0);
        CallTestBed.waitFor("far end ended", () -> !remote.endReasons.isEmpty());
        // 1120: the far end hears that the call was ended by the other side
        assertEquals(Collections.singletonList(1120), remote.endReasons);
        assertNull(launcher.settle());
    }
}
