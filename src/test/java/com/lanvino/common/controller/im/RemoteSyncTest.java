package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.DOMAIN;
import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.openTab;
import static com.lanvino.common.controller.im.ChatApp.tap;
import static com.lanvino.common.controller.im.ChatApp.texts;
import static com.lanvino.common.controller.im.ChatApp.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.example.remotesync.RemoteSyncServer;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Remote sync for a brand that turns it on: switched on with its server and password on the XMPP
 * account's screen, the app connects to the sync server (the account's row shows it). A
 * conversation that the user's other device synced shows in the Chats list after the fetch and
 * its message in the conversation; read there, it is marked read on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteSyncTest {

    @Test
    public void switchedOnAtTheAccountScreenTheOtherDevicesConversationShowsAndIsReadOnTheServer() throws Exception {
        RemoteSyncServer server = new RemoteSyncServer().start();
        String alice = "xmpp:alice@" + DOMAIN;
        server.addAccount(alice, "sync-secret");
        AppLauncher launcher = ChatApp.startWithRemoteSync();
        addAccount(EAccountType.Xmpp, "alice");
        OtherDevice tablet = OtherDevice.remoteSync(server.getUrl(), alice, "sync-secret");
        waitFor("the other device connected", () -> tablet.connected);
        tablet.syncReceived(alice, "carol@" + DOMAIN, "c1", "Hello from Carol");

        ChatApp.switchOnRemoteSync(launcher, "alice", server.getUrl(), "sync-secret");
        waitFor("the account's row showing it synced", () -> {
            ImageView icon = launcher.top().findViewById(R.id.account_list_item_sync_icon);
            return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.im_sync_status_registred;
        });
        openTab(launcher, 3);
        waitFor("carol's conversation in the Chats list", () -> texts().contains("Hello from Carol"));
        tap(launcher, "carol");
        assertTrue(texts().contains("Hello from Carol"));
        waitFor("the message read on the server", () -> server.items(alice).get(0).optBoolean("itemRead"));
    }
}
