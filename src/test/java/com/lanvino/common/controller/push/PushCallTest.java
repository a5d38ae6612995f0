package com.lanvino.common.controller.push;

import static com.lanvino.common.controller.AppStart.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.PushCallActivity;
import com.rendator.sdk.SipConversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A call to alice while the app is in the background: the push server holds it and announces it
 * by push; the push call screen shows the caller at once, and Answer there connects the call,
 * which comes through the push server's tunnel, to bob's phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushCallTest {

    @Test
    public void aCallAnnouncedByPushIsAnsweredOnThePushCallScreen() throws Exception {
        PushApp app = new PushApp();
        try {
            app.toBackground();
            SipConversation call = new PushApp.Bob().callAlice();

            Activity screen = app.firebase.deliver(app.launcher, "tunnelInvite");
            assertTrue("showing " + screen, screen instanceof PushCallActivity);
            assertTrue(AppLauncher.textsOnScreen(screen).contains("bob"));
            View answer = screen.findViewById(R.id.push_call_answer);
            assertTrue(answer.isShown());
            answer.performClick();

            waitFor("the call connected to bob", () -> call.getState().getConversationState() == 1040);
        } finally {
            app.server.stop();
        }
    }
}
