package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.ui.call.CallActivity;
import com.rendator.sdk.SipConversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** Place a call: a dial to another account registered on the engine connects, holds, resumes and ends on both sides. */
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
        SipConversation bobSide = remote.incoming.get(0);
        assertEquals(1040, remote.state(bobSide));
        AppLauncher launcher = new AppLauncher();
        Activity shown = launcher.settle();
        assertTrue(shown instanceof CallActivity);

        int callId = controllers.phone.getCallListCopy().get(0).getCallId();
        assertTrue(controllers.phone.hold(callId));
        CallTestBed.waitFor("call held", () -> controllers.phone.getCall(callId).getOnHold());
        assertTrue(controllers.phone.resume(callId));
        CallTestBed.waitFor("call resumed", () -> !controllers.phone.getCall(callId).getOnHold()
                && controllers.phone.getCall(callId).getCallState() == ECallStates.STATE_CONFIRMED);

        assertTrue(controllers.phone.hangup(callId));
        CallTestBed.waitFor("call ended on both sides", () -> controllers.phone.getCallCount() == 0
                && !remote.endReasons.isEmpty());
        // 1120: the far end hears that the call was ended by the other side
        assertEquals(Collections.singletonList(1120), remote.endReasons);
        assertEquals(null, launcher.settle());
    }
}
