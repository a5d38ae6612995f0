package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.DOMAIN;
import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.conversationKey;
import static com.lanvino.common.controller.im.ChatApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.im.refactoring.IChatApi;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An XMPP group chat that the app's account starts with two people. A group chat is one room
 * per device (the app keeps a room's conversation by the room's name), so the two others are
 * other devices (OtherDevice).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Test
    public void groupChatMessageReachesBothParticipants() {
        ChatApp.start();
        Account alice = addAccount(EAccountType.Xmpp, "alice");
        OtherDevice bob = new OtherDevice("bob");
        OtherDevice carol = new OtherDevice("carol");
        waitFor("bob and carol connected", () -> bob.connected && carol.connected);
        IChatApi chatApi = Controllers.get().im.getChatApi();
        ParticipantsSet participants = new ParticipantsSet();
        participants.add(new Participant(conversationKey(EAccountType.Xmpp, alice, "bob@" + DOMAIN)));
        participants.add(new Participant(conversationKey(EAccountType.Xmpp, alice, "carol@" + DOMAIN)));

        assertTrue(chatApi.initImConversation(participants));
        waitFor("both invited and joined", () -> bob.room != null && carol.room != null);
        // The room's name, given by the server, replaces the one the group chat started with.
        waitFor("the room's name", () -> groupChat(alice) != null);
        ImConversationData conversation = groupChat(alice);
        assertTrue(chatApi.isActive(conversation.getId()));

        chatApi.sendMessage(conversation, "Hello both");
        waitFor("the message at bob's and carol's", () -> bob.received.contains("Hello both")
                && carol.received.contains("Hello both"));

        bob.groupChat.sendMessage("Hello Alice", "");
        waitFor("bob's answer in alice's group chat", () -> {
            for (InstantMessageData im : Controllers.get().im.getImData().getAllMessagesForConversation(conversation.getId())) {
                if ("Hello Alice".equals(im.getMessage())) {
                    assertEquals("received", 10, im.getStatus());
                    return true;
                }
            }
            return false;
        });
    }

    /** The account's group chat in the room bob joined, once the app knows the room's name. */
    private static ImConversationData groupChat(Account account) {
        for (ImConversationData c : Controllers.get().im.getImData().getAllGroupChatConversations(ImpsUtils.getUserAtDomainForAccount(account))) {
            if (c.getType() == 11 && c.getRemoteKey().contains("@conference.")) {
                return c;
            }
        }
        return null;
    }
}
