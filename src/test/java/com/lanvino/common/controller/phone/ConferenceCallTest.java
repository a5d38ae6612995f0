package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.sdkwrapper.CallData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Two calls: a second call holds the first, swap flips which one is held, merge makes a conference
 * of both, and an attended transfer hands the held call's far end to the other and ends both local calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConferenceCallTest {

    private Controllers controllers;

    private BooleanSupplier states(ECallStates bob, ECallStates carol) {
        return () -> controllers.phone.getCallCount() == 2
                && controllers.phone.getCallListCopy().get(0).getCallState() == bob
                && controllers.phone.getCallListCopy().get(1).getCallState() == carol;
    }

    @Test
    public void secondCallSwapMergeAndAttendedTransfer() {
        controllers = CallTestBed.start();
        CallTestBed.addAccount("alice");
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        remote.account("bob");
        remote.account("carol");
        CallTestBed.run(1000);
        ICallsApi calls = controllers.phone.getCallsApi();
        calls.call("bob");
        CallTestBed.waitFor("bob connected", () -> controllers.phone.getCallCount() == 1
                && controllers.phone.getCallListCopy().get(0).getCallState() == ECallStates.STATE_CONFIRMED);

        calls.call("carol");
        CallTestBed.waitFor("bob held, carol connected", states(ECallStates.STATE_ON_HOLD, ECallStates.STATE_CONFIRMED));
        calls.swap();
        CallTestBed.waitFor("swapped", states(ECallStates.STATE_CONFIRMED, ECallStates.STATE_ON_HOLD));
        calls.merge();
        CallTestBed.waitFor("conference", states(ECallStates.STATE_CONFIRMED, ECallStates.STATE_CONFIRMED));
        assertTrue(calls.isConference());
        calls.split();
        CallTestBed.waitFor("split", () -> !calls.isConference()
                && controllers.phone.getCallListCopy().get(1).getCallState() == ECallStates.STATE_ON_HOLD);

        // the held call (carol's) is the one transferred: carol is asked to call bob in its place
        CallData held = controllers.phone.getCall(controllers.phone.getCallListCopy().get(1).getCallId());
        calls.attendedTransfer();
        CallTestBed.waitFor("both local calls ended", () -> controllers.phone.getCallCount() == 0);
        assertEquals(200, held.getTransferStatus());
        assertEquals(Arrays.asList("sip:bob@example.com"), remote.transferTargets);
        // carol's call from alice ended; bob's call from alice goes on, now with carol
        CallTestBed.waitFor("carol's first call ended", () -> !remote.endReasons.isEmpty());
        assertEquals(Arrays.asList(1120), remote.endReasons);
        assertEquals(1040, remote.state(remote.incoming.get(0)));
    }
}
