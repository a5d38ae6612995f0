package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import com.lanvino.common.controller.Controllers;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.CallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** Receive a call: swiping CallActivity's answer view to decline rejects the call at the caller's end and closes the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeclineCallTest {

    @Test
    public void decliningFromCallActivityEndsTheCallAtTheCaller() {
        Controllers controllers = CallTestBed.start();
        CallTestBed.addAccount("alice");
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        CallTestBed.run(500);
        remote.call(remote.account("bob"), "sip:alice@example.com");
        shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        CallTestBed.waitFor("call ringing", () -> controllers.phone.getCallCount() == 1);
        AppLauncher launcher = new AppLauncher();
        Activity shown = launcher.settle();
        assertTrue(shown instanceof CallActivity);

        // swipe the answer view's thumb from its centre onto the decline icon on the left
        CallTestBed.swipe(shown.findViewById(R.id.call_screen_answer_view), 0);

        CallTestBed.waitFor("call declined", () -> controllers.phone.getCallCount() == 0 && !remote.endReasons.isEmpty());
        // 1120: the caller hears the call ended by this side
        assertEquals(Collections.singletonList(1120), remote.endReasons);
        assertNull(launcher.settle());
    }
}
