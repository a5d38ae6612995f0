package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.voip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * The rules a dial goes through before it reaches the engine: no registered account refuses it, a
 * second outgoing call while one is still ringing is refused, an empty number redials the last
 * address dialled, and a dial to nobody registered fails at the far end and leaves no call.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialRulesTest {

    @Test
    public void dialRefusalsRedialAndUnknownCallee() {
        Controllers controllers = CallTestBed.start();
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        remote.answer = false;
        remote.account("bob");
        CallTestBed.run(500);

        assertFalse(controllers.phone.call("bob", null, null, CallData.ECallType.Generic));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tNoActiveAccount),
                controllers.phone.getLastError().getDescription());

        CallTestBed.addAccount("alice");
        assertTrue(controllers.phone.call("bob", null, null, CallData.ECallType.Generic));
        CallTestBed.waitFor("bob ringing", () -> controllers.phone.getCallCount() == 1
                && controllers.phone.getCallListCopy().get(0).getCallState() == ECallStates.STATE_EARLY);
        assertFalse(controllers.phone.call("carol", null, null, CallData.ECallType.Generic));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tOutgoingCallInProgress),
                controllers.phone.getLastError().getDescription());
        assertTrue(controllers.phone.hangup(controllers.phone.getCallListCopy().get(0).getCallId()));
        CallTestBed.waitFor("call cancelled", () -> controllers.phone.getCallCount() == 0);

        assertTrue(controllers.phone.call("", null, null, CallData.ECallType.Generic));
        CallTestBed.waitFor("bob rings again", () -> remote.callers.size() == 2);
        assertEquals(Arrays.asList("sip:alice@example.com", "sip:alice@example.com"), remote.callers);
        controllers.phone.hangup(controllers.phone.getCallListCopy().get(0).getCallId());
        CallTestBed.waitFor("call cancelled", () -> controllers.phone.getCallCount() == 0);

        assertTrue(controllers.phone.call("nobody", null, null, CallData.ECallType.Generic));
        CallData failed = controllers.phone.getCall(controllers.phone.getCallListCopy().get(0).getCallId());
        CallTestBed.waitFor("failed call gone", () -> controllers.phone.getCallCount() == 0);
        assertEquals(ECallStates.STATE_DISCONNECTED, failed.getCallState());
        assertEquals(404, failed.getStatusCode());
        assertEquals(2, remote.callers.size());
    }
}
