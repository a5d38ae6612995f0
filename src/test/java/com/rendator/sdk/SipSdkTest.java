package com.rendator.sdk;

import static com.rendator.sdk.pb.nano.Conversation.ConversationType_Incoming;
import static com.rendator.sdk.pb.nano.Conversation.MediaDirection_SendReceive;
import static com.rendator.sdk.pb.nano.Conversation.MediaType_Audio;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Conversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK's Java layer over the engine stand-in, driven the way the app drives it: a phone,
 * accounts that register, calls between them, handlers that come and go. The graphics mode is the
 * app start's (StartApp): a JVM loads the native library stand-in into one Robolectric sandbox only,
 * so every test that makes a phone has to share that sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SipSdkTest {

    private SipPhoneAndroid phone;

    @Before
    public void setUp() {
        phone = new SipPhoneAndroid(RuntimeEnvironment.getApplication(), "", false);
    }

    @After
    public void tearDown() {
        phone.end();
    }

    /** Lets the phone process (every 250 ms) for a second, which raises the engine's events. */
    private static void process() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static class StatusLog extends SipAccountHandler.SipAccountHandlerAdapter {
        final List<Integer> statuses = new ArrayList<>();

        @Override
        public void onSipAccountStatusChangedEvent(SipAccount account, Account.AccountEvents.AccountStatusChangedEvent event) {
            statuses.add(event.getAccountStatus());
        }
    }

    private SipAccount account(String user, String domain, StatusLog log) {
        Account.AccountSettings settings = new Account.AccountSettings();
        settings.setUsername(user);
        settings.setDomain(domain);
        SipAccount account = SipAccountApi.get(phone).newAccount(settings);
        account.addHandler(log);
        account.enable();
        process();
        return account;
    }

    /** One test a class: Robolectric starts the app's Application for each test, and the app starts once a process. */
    @Test
    public void registrationCallsAndHandlerRemoval() throws Exception {
        accountWithUserAndDomainRegistersAndOneWithoutFails();
        removedHandlerHearsNoMoreEvents();
        callBetweenTwoAccountsArrivesConnectsAndEndsOnBothSides();
    }

    private void accountWithUserAndDomainRegistersAndOneWithoutFails() {
        StatusLog alice = new StatusLog();
        StatusLog nameless = new StatusLog();
        StatusLog nowhere = new StatusLog();
        SipAccount account = account("alice", "example.com", alice);
        account("", "example.com", nameless);
        account("carol", "", nowhere);

        // 4 registering, 1 registered, 2 failure
        assertEquals(Arrays.asList(4, 1), alice.statuses);
        assertEquals(Arrays.asList(4, 2), nameless.statuses);
        assertEquals(Arrays.asList(4, 2), nowhere.statuses);

        account.disable();
        process();
        // 5 unregistering, 3 unregistered
        assertEquals(Arrays.asList(4, 1, 5, 3), alice.statuses);
    }

    private void removedHandlerHearsNoMoreEvents() {
        StatusLog kept = new StatusLog();
        StatusLog removed = new StatusLog();
        Account.AccountSettings settings = new Account.AccountSettings();
        settings.setUsername("alice");
        settings.setDomain("example.com");
        SipAccount account = SipAccountApi.get(phone).newAccount(settings);
        account.addHandler(kept);
        HandlerRegistration registration = account.addHandler(removed);
        registration.removeHandler();
        account.enable();
        process();

        assertEquals(Arrays.asList(4, 1), kept.statuses);
        assertTrue(removed.statuses.isEmpty());
    }

    private static class CallLog extends SipConversationHandler.SipConversationHandlerAdapter {
        SipConversation incoming;
        Conversation.ConversationEvents.NewConversationEvent newConversation;
        final List<Integer> states = new ArrayList<>();
        final List<Integer> endReasons = new ArrayList<>();

        @Override
        public void onNewConversationEvent(SipConversation conversation, Conversation.ConversationEvents.NewConversationEvent event) {
            if (event.getConversationType() == ConversationType_Incoming) {
                incoming = conversation;
                newConversation = event;
            }
        }

        @Override
        public void onConversationStateChangedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationStateChangedEvent event) {
            states.add(event.getConversationState());
        }

        @Override
        public void onConversationEndedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationEndedEvent event) {
            endReasons.add(event.getEndReason());
        }
    }

    private void callBetweenTwoAccountsArrivesConnectsAndEndsOnBothSides() {
        SipAccount alice = account("alice", "example.com", new StatusLog());
        SipAccount bob = account("bob", "example.com", new StatusLog());
        CallLog aliceCalls = new CallLog();
        CallLog bobCalls = new CallLog();
        SipConversationApi.get(alice).addHandler(aliceCalls);
        SipConversationApi.get(bob).addHandler(bobCalls);

        SipConversation call = SipConversationApi.get(alice).newConversation();
        Conversation.MediaInfo audio = new Conversation.MediaInfo();
        audio.setMediaType(MediaType_Audio);
        audio.setMediaDirection(MediaDirection_SendReceive);
        call.configureMedia(audio);
        call.addParticipant("sip:bob@example.com");
        call.start();
        process();

        assertNotNull(bobCalls.incoming);
        assertEquals("sip:alice@example.com", bobCalls.newConversation.getRemoteAddress());
        assertEquals(1, bobCalls.newConversation.getRemoteMediaInfoList().size());

        bobCalls.incoming.sendRingingResponse();
        process();
        bobCalls.incoming.accept();
        process();
        // 1000 dialling, 1020 ringing at the far end, 1040 connected
        assertEquals(Arrays.asList(1000, 1020, 1040), aliceCalls.states);
        assertEquals(1040, bobCalls.incoming.getState().getConversationState());

        call.end();
        process();
        // 1110 ended here, 1120 ended by the other side
        assertEquals(Arrays.asList(1110), aliceCalls.endReasons);
        assertEquals(Arrays.asList(1120), bobCalls.endReasons);
    }
}
