package com.lanvino.common.notification;

import static com.lanvino.common.controller.AppStart.waitFor;
import static com.rendator.sdk.pb.nano.Conversation.MediaDirection_SendReceive;
import static com.rendator.sdk.pb.nano.Conversation.MediaType_Audio;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lanvino.common.controller.AppStart;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.service.TestAccounts;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.pb.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * An incoming call rings in the call notification with answer and decline; decline, sent from the
 * notification to the app's service, ends the call at the caller's end.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallNotificationTest {

    @Test
    public void declineFromTheCallNotificationEndsTheCall() throws Exception {
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        AppStart.awaitStack();
        TestAccounts.addRegistered("alice");

        // the caller: an SDK phone of its own on the engine stand-in
        List<Integer> endReasons = new ArrayList<>();
        SipPhoneAndroid phone = new SipPhoneAndroid(RuntimeEnvironment.getApplication(), "", false);
        com.rendator.sdk.pb.Account.AccountSettings settings = new com.rendator.sdk.pb.Account.AccountSettings();
        settings.setUsername("bob");
        settings.setDomain("example.com");
        SipAccount bob = SipAccountApi.get(phone).newAccount(settings);
        SipConversationApi.get(bob).addHandler(new SipConversationHandler.SipConversationHandlerAdapter() {
            @Override
            public void onConversationEndedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationEndedEvent event) {
                endReasons.add(event.getEndReason());
            }
        });
        bob.enable();
        SipConversation call = SipConversationApi.get(bob).newConversation();
        Conversation.MediaInfo audio = new Conversation.MediaInfo();
        audio.setMediaType(MediaType_Audio);
        audio.setMediaDirection(MediaDirection_SendReceive);
        call.configureMedia(audio);
        call.addParticipant("sip:alice@example.com");
        call.start();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the call notification", () -> shadowOf(manager).getNotification(NotificationsHandler.ID_CALL) != null);
        Notification ringing = shadowOf(manager).getNotification(NotificationsHandler.ID_CALL);
        assertEquals("bob", String.valueOf(ringing.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(2, ringing.actions.length);

        ringing.actions[1].actionIntent.send();
        launcher.settle();
        waitFor("the call ended at the caller's end", () -> !endReasons.isEmpty());
        waitFor("the call notification gone", () -> shadowOf(manager).getNotification(NotificationsHandler.ID_CALL) == null);
    }
}
