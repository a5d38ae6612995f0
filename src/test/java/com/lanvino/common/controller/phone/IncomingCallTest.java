package com.lanvino.common.controller.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.customelements.answer.AnswerView;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.CallActivity;
import com.rendator.sdk.SipConversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Receive a call: with the screen off an incoming call opens CallActivity; swiping to answer connects it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomingCallTest {

    @Test
    public void incomingCallOpensCallActivityAndAnsweringConnects() {
        Controllers controllers = CallTestBed.start();
        CallTestBed.addAccount("alice");
        CallTestBed.RemotePhone remote = new CallTestBed.RemotePhone();
        CallTestBed.run(500);
        SipConversation call = remote.call(remote.account("bob"), "sip:alice@example.com");
        // with the screen on, the call rings in a heads-up notification instead
        shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);

        CallTestBed.waitFor("call ringing", () -> controllers.phone.getCallCount() == 1);
        AppLauncher launcher = new AppLauncher();
        Activity shown = launcher.settle();
        assertTrue(shown instanceof CallActivity);
        assertEquals(ECallStates.STATE_EARLY, controllers.phone.getCallListCopy().get(0).getCallState());
        assertTrue(AppLauncher.textsOnScreen(shown).contains("bob"));

        // a press away from the thumb that then moves drags nothing, and the call keeps ringing
        AnswerView answer = shown.findViewById(R.id.call_screen_answer_view);
        long t = SystemClock.uptimeMillis();
        answer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        answer.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 2, 2, 0));
        answer.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_UP, 2, 2, 0));
        assertEquals(ECallStates.STATE_EARLY, controllers.phone.getCallListCopy().get(0).getCallState());

        // swipe the answer view's thumb from its centre onto the answer icon on the right
        CallTestBed.swipe(answer, 1);

        CallTestBed.waitFor("call answered", () -> controllers.phone.getCallListCopy().get(0).getCallState() == ECallStates.STATE_CONFIRMED);
        CallTestBed.run(500);
        assertEquals(1040, remote.state(call));
    }
}
