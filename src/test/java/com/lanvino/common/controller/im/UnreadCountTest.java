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
import com.lanvino.common.controller.im.refactoring.IImData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.settings.branding.EAccountType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unread count of received instant messages. */
@RunWith(RobolectricTestRunner.class)
public class UnreadCountTest {

    @Test
    public void unreadCountRisesOnReceiptAndClearsWhenTheConversationIsRead() {
        ChatApp.start();
        Account alice = addAccount(EAccountType.Sip, "alice");
        Account bob = addAccount(EAccountType.Sip, "bob");
        IImData imData = Controllers.get().im.getImData();
        assertEquals(0, imData.getNumberOfUnreadMessages());

        String bobsKey = conversationKey(EAccountType.Sip, bob, "alice@" + DOMAIN);
        sendSip(alice, "bob@" + DOMAIN, "One");
        waitForMessage(bobsKey, 2, "One");
        ImConversationData conversation = imData.getConversationByRemoteKeyAndType(bobsKey, 2);
        waitFor("one unread", () -> imData.getNumberOfUnreadMessagesForConversation(conversation.getId()) == 1);
        sendSip(alice, "bob@" + DOMAIN, "Two");
        waitFor("two unread", () -> imData.getNumberOfUnreadMessagesForConversation(conversation.getId()) == 2);
        assertEquals(2, imData.getNumberOfUnreadMessages());

        imData.markMessagesRead(conversation);
        waitFor("read", () -> imData.getNumberOfUnreadMessages() == 0);
        assertEquals(0, imData.getNumberOfUnreadMessagesForConversation(conversation.getId()));
    }
}
