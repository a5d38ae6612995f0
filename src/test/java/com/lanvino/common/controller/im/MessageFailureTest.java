package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.DOMAIN;
import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.conversationKey;
import static com.lanvino.common.controller.im.ChatApp.sendSip;
import static com.lanvino.common.controller.im.ChatApp.waitFor;
import static com.lanvino.common.controller.im.ChatApp.waitForMessage;
import static org.junit.Assert.assertEquals;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.im.refactoring.IChatApiObserver;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.settings.branding.EAccountType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** An instant message to an address nobody registered. */
@RunWith(RobolectricTestRunner.class)
public class MessageFailureTest {

    @Test
    public void messageToAnUnknownAddressFailsWithTheSipError() {
        ChatApp.start();
        Account alice = addAccount(EAccountType.Sip, "alice");
        AtomicReference<String> failure = new AtomicReference<>();
        Controllers.get().im.getChatApi().attachObserver(new IChatApiObserver() {
            @Override
            public void onRoomStatusChange(String roomId, boolean active) {
            }

            @Override
            public void onMessageDeliveryFailed(int errorNo, String errorText, long conversationId) {
                // what the conversation screen shows after "Message delivery failed: "
                failure.set(errorNo + " - " + errorText);
            }

            @Override
            public void onComposing(long conversationId, boolean isComposing) {
            }
        });

        sendSip(alice, "nobody@" + DOMAIN, "Anyone there?");

        InstantMessageData failed = waitForMessage(conversationKey(EAccountType.Sip, alice, "nobody@" + DOMAIN), 2, "Anyone there?");
        waitFor("failure reported", () -> failure.get() != null);
        assertEquals("404 - Not Found", failure.get());
        assertEquals("failed", 3, failed.getStatus());
        assertEquals(404, failed.getError());
    }
}
