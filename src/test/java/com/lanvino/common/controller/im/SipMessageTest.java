package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.DOMAIN;
import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.conversationKey;
import static com.lanvino.common.controller.im.ChatApp.sendSip;
import static com.lanvino.common.controller.im.ChatApp.waitForMessage;
import static org.junit.Assert.assertEquals;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.im.refactoring.ImData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.settings.branding.EAccountType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A SIP instant message between two accounts of the app, registered on the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SipMessageTest {

    @Test
    public void messageReachesTheOtherAccountAndBothConversationsHoldIt() {
        ChatApp.start();
        Account alice = addAccount(EAccountType.Sip, "alice");
        Account bob = addAccount(EAccountType.Sip, "bob");

        sendSip(alice, "bob@" + DOMAIN, "Hello Bob");

        InstantMessageData sent = waitForMessage(conversationKey(EAccountType.Sip, alice, "bob@" + DOMAIN), 2, "Hello Bob");
        assertEquals("delivered", 2, sent.getStatus());
        InstantMessageData received = waitForMessage(conversationKey(EAccountType.Sip, bob, "alice@" + DOMAIN), 2, "Hello Bob");
        assertEquals("received unread", 10, received.getStatus());
        assertEquals("alice@" + DOMAIN, received.getRemoteAddress());

        // Kept across a restart of the IM data, which reads the database again.
        ImData.destroyInstance();
        waitForMessage(conversationKey(EAccountType.Sip, bob, "alice@" + DOMAIN), 2, "Hello Bob");
    }
}
