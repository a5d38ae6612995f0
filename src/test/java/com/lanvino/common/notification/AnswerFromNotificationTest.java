package com.lanvino.common.notification;

import static com.lanvino.common.controller.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.ui.call.CallActivity;
import com.lanvino.voip.ui.main.settings.ScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Answer in the incoming-call notification, while the app shows its main screen, brings up the call screen in the call. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnswerFromNotificationTest {

    @Test
    public void answerInTheNotificationShowsTheCallScreen() throws Exception {
        AppLauncher launcher = ScreensApp.launchToMain();
        ScreensApp.addSipAccount("alice", "example.com");
        new ScreensApp.RemoteParty("bob", "example.com").call("sip:alice@example.com");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the call notification", () -> shadowOf(manager).getNotification(NotificationsHandler.ID_CALL) != null);
        launcher.settle();

        shadowOf(manager).getNotification(NotificationsHandler.ID_CALL).actions[0].actionIntent.send();
        Activity showing = launcher.settle();
        assertEquals(CallActivity.class, showing.getClass());
        assertTrue(AppLauncher.textsOnScreen(showing).toString(), AppLauncher.textsOnScreen(showing).contains("In call"));
    }
}
