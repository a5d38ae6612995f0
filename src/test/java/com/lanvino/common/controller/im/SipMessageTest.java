package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.DOMAIN;
import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.addBuddy;
import static com.lanvino.common.controller.im.ChatApp.badge;
import static com.lanvino.common.controller.im.ChatApp.openTab;
import static com.lanvino.common.controller.im.ChatApp.send;
import static com.lanvino.common.controller.im.ChatApp.startConversation;
import static com.lanvino.common.controller.im.ChatApp.texts;
import static com.lanvino.common.controller.im.ChatApp.waitFor;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A SIP message typed in a conversation started from the Chats tab (the buddy picked by its name)
 * reaches the other party's phone; its answer, arriving while the dialer shows, puts a badge on
 * the Chats tab that goes once the conversation shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SipMessageTest {

    @Test
    public void messageReachesTheOtherPartyAndItsAnswerIsReadInTheConversation() {
        AppLauncher launcher = ChatApp.start();
        addBuddy(addAccount(EAccountType.Sip, "alice"), "bob", "Bob", "Ray");
        OtherDevice bob = OtherDevice.sip("bob");

        startConversation(launcher, "Ray");
        send(launcher, "Hello Bob");
        waitFor("the message at bob's", () -> bob.received.contains("Hello Bob"));

        openTab(launcher, 0);
        bob.sendSip("alice@" + DOMAIN, "Hello Alice");
        waitFor("the unread badge on the Chats tab", () -> "1".equals(badge(launcher, 3)));
        openTab(launcher, 3);
        assertTrue(texts().contains("Hello Alice"));
        waitFor("the badge gone", () -> badge(launcher, 3) == null);
    }
}
