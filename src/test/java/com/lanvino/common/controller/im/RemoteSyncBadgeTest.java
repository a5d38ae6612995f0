package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.DOMAIN;
import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.addBuddy;
import static com.lanvino.common.controller.im.ChatApp.badge;
import static com.lanvino.common.controller.im.ChatApp.openTab;
import static com.lanvino.common.controller.im.ChatApp.send;
import static com.lanvino.common.controller.im.ChatApp.startConversation;
import static com.lanvino.common.controller.im.ChatApp.waitFor;

import com.example.remotesync.RemoteSyncServer;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * With remote sync switched on at the account's screen, a message sent in an XMPP conversation
 * reaches the sync server's store, and so does the answer; the answer's unread badge on the Chats
 * tab goes once the user reads the conversation on the other device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteSyncBadgeTest {

    @Test
    public void aSentMessageReachesTheServerAndReadOnTheOtherDeviceTheBadgeGoes() throws Exception {
        RemoteSyncServer server = new RemoteSyncServer().start();
        String alice = "xmpp:alice@" + DOMAIN;
        server.addAccount(alice, "sync-secret");
        AppLauncher launcher = ChatApp.startWithRemoteSync();
        addBuddy(addAccount(EAccountType.Xmpp, "alice"), "bob", "Bob", "Ray");
        OtherDevice bob = OtherDevice.xmpp("bob");
        OtherDevice tablet = OtherDevice.remoteSync(server.getUrl(), alice, "sync-secret");
        ChatApp.switchOnRemoteSync(launcher, "alice", server.getUrl(), "sync-secret");
        waitFor("bob and the other device connected", () -> bob.connected && tablet.connected);

        startConversation(launcher, "Ray");
        send(launcher, "Hello Bob");
        waitFor("the message in the server's store", () -> stored(server, alice, "Hello Bob"));

        openTab(launcher, 0);
        bob.chat.sendMessage("Hello Alice");
        waitFor("the unread badge on the Chats tab", () -> "1".equals(badge(launcher, 3)));
        waitFor("the answer in the server's store", () -> stored(server, alice, "Hello Alice"));
        tablet.read(alice, "bob@" + DOMAIN);
        waitFor("the badge gone", () -> badge(launcher, 3) == null);
    }

    private static boolean stored(RemoteSyncServer server, String account, String content) {
        for (JSONObject item : server.items(account)) {
            if (item.optString("content").equals(content)) {
                return true;
            }
        }
        return false;
    }
}
