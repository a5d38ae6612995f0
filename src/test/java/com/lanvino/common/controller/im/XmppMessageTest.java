package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.DOMAIN;
import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.conversationKey;
import static com.lanvino.common.controller.im.ChatApp.waitFor;
import static com.lanvino.common.controller.im.ChatApp.waitForMessage;
import static org.junit.Assert.assertEquals;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An XMPP chat between the app's account and another device (OtherDevice): the message carries
 * its stanza id to both ends, and the app keeps message ids unique, so the other end is not an
 * account of this app.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppMessageTest {

    @Test
    public void messageReachesTheOtherDeviceAndTheAnswerIsStored() {
        ChatApp.start();
        Account alice = addAccount(EAccountType.Xmpp, "alice");
        OtherDevice bob = new OtherDevice("bob");
        waitFor("bob connected", () -> bob.connected);
        String key = conversationKey(EAccountType.Xmpp, alice, "bob@" + DOMAIN);
        ParticipantsSet participants = new ParticipantsSet();
        participants.add(new Participant(key));

        Controllers.get().im.getChatApi().sendMessage(participants, "Hello Bob", 1, key);

        waitFor("the message at bob's", () -> bob.received.contains("Hello Bob"));
        assertEquals("delivered", 2, waitForMessage(key, 1, "Hello Bob").getStatus());
        bob.chat.sendMessage("Hello Alice");
        InstantMessageData answer = waitForMessage(key, 1, "Hello Alice");
        assertEquals("received unread", 10, answer.getStatus());
    }
}
