package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.addBuddy;
import static com.lanvino.common.controller.im.ChatApp.send;
import static com.lanvino.common.controller.im.ChatApp.startConversation;
import static com.lanvino.common.controller.im.ChatApp.tap;
import static com.lanvino.common.controller.im.ChatApp.texts;
import static com.lanvino.common.controller.im.ChatApp.waitFor;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * An XMPP group chat started from the Chats tab with two buddies, each on a client of its own: a
 * message typed in it reaches both, and an answer shows in the conversation. When bob leaves the
 * room, the opened participants panel shows him inactive (grey) and carol still active (green).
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

        bob.groupChat.leave("");
        waitFor("bob's leaving in the conversation", () -> texts().stream().anyMatch(t -> t.endsWith("has left the group chat")));
        tap(launcher, launcher.top().findViewById(R.id.conversation_screen_participant_panel_details_button));
        View panel = launcher.top().findViewById(R.id.conversation_screen_expanded_participants_panel_text_view);
        Bitmap shown = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(shown));
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        boolean inactive = false;
        boolean active = false;
        for (int pixel : pixels) {
            inactive |= pixel == 0xFFE0E0E0;
            active |= pixel == 0xFFC8E6C9;
        }
        assertTrue("bob shown inactive, carol active", inactive && active);
    }
}
