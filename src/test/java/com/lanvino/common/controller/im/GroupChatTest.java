package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.addBuddy;
import static com.lanvino.common.controller.im.ChatApp.send;
import static com.lanvino.common.controller.im.ChatApp.startConversation;
import static com.lanvino.common.controller.im.ChatApp.texts;
import static com.lanvino.common.controller.im.ChatApp.waitFor;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * An XMPP group chat started from the Chats tab with two buddies, each on a client of its own: a
 * message typed in it reaches both, and an answer shows in the conversation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupChatTest {

    @Test
    public void groupChatMessageReachesBothParticipants() {
        AppLauncher launcher = ChatApp.start();
        Account alice = addAccount(EAccountType.Xmpp, "alice");
        OtherDevice bob = OtherDevice.xmpp("bob");
        OtherDevice carol = OtherDevice.xmpp("carol");
        waitFor("bob and carol connected", () -> bob.connected && carol.connected);
        addBuddy(alice, "bob", "Bob", "Ray");
        addBuddy(alice, "carol", "Carol", "Sun");

        startConversation(launcher, "Ray", "Sun");
        System.out.println("conv " + texts());
        waitFor("both invited and joined", () -> bob.room != null && carol.room != null);
        send(launcher, "Hello both");
        waitFor("the message at bob's and carol's", () -> bob.received.contains("Hello both")
                && carol.received.contains("Hello both"));

        bob.groupChat.sendMessage("Hello Alice", "");
        waitFor("bob's answer in the conversation", () -> texts().contains("Hello Alice"));
    }
}
