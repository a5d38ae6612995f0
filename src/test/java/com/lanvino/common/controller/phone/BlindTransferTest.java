package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.sdkwrapper.CallData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

/** In-call transfer: a blind transfer hands the far end to the target and ends the local call, reporting the transfer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlindTransferTest {

    @Test
    public void blindTransferEndsLocalCallWithTransferReported() {
        Controllers controllers = CallTestBed.start();
        CallTestBed.addAccount("alice");
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        remote.account("bob");
        remote.account("carol");
        CallTestBed.run(1000);
        assertTrue(controllers.phone.call("bob", null, null, CallData.ECallType.Generic));
        CallTestBed.waitFor("call connected", () -> controllers.phone.getCallCount() == 1
                && controllers.phone.getCallListCopy().get(0).getCallState() == ECallStates.STATE_CONFIRMED);
        int callId = controllers.phone.getCallListCopy().get(0).getCallId();
        CallData call = controllers.phone.getCall(callId);

        controllers.phone.transfer(callId, "carol", null, false);

        CallTestBed.waitFor("local call ended", () -> controllers.phone.getCallCount() == 0);
        assertEquals(ECallStates.STATE_DISCONNECTED, call.getCallState());
        assertEquals(200, call.getTransferStatus());
        // bob was asked to call carol, and did: carol's phone rang with bob on the line
        assertEquals(Collections.singletonList("sip:carol@example.com"), remote.transferTargets);
        assertEquals(Arrays.asList("sip:alice@example.com", "sip:bob@example.com"), remote.callers);
        assertEquals(1040, remote.state(remote.incoming.get(1)));
    }
}
