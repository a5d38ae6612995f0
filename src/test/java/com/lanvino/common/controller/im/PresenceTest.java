package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.DOMAIN;
import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.addBuddy;
import static com.lanvino.common.controller.im.ChatApp.find;
import static com.lanvino.common.controller.im.ChatApp.openTab;
import static com.lanvino.common.controller.im.ChatApp.tap;
import static com.lanvino.common.controller.im.ChatApp.texts;
import static com.lanvino.common.controller.im.ChatApp.type;
import static com.lanvino.common.controller.im.ChatApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Presence both ways with a buddy whose user has the app's user among its own buddies: a status
 * and note set on the presence screen (the status icon by My status, on the Chats tab) reach the
 * buddy's phone, and the buddy's own change shows on its row in the buddies tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresenceTest {

    @Test
    public void statusSetOnThePresenceScreenIsSeenByTheOtherPartyAndTheirsByTheUser() {
        AppLauncher launcher = ChatApp.start();
        Account alice = addAccount(EAccountType.Sip, "alice");
        OtherDevice bob = OtherDevice.sip("bob");
        addBuddy(alice, "bob", "Bob", "Ray");
        bob.watch("alice@" + DOMAIN);
        waitFor("bob sees alice available", () -> bob.seenStatus == OtherDevice.AVAILABLE);

        openTab(launcher, 3);
        ViewGroup toolbar = (ViewGroup) find("My status Available").getParent();
        View statusIcon = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                statusIcon = toolbar.getChildAt(i);
            }
        }
        tap(launcher, statusIcon);
        tap(launcher, "Busy");
        type(R.id.im_personal_status_etStatusMessage, "In a meeting");
        launcher.top().onBackPressed();
        launcher.settle();
        waitFor("bob sees alice busy", () -> bob.seenStatus == OtherDevice.BUSY);
        assertEquals("In a meeting", bob.seenNote);

        bob.setStatus(OtherDevice.BUSY, "Driving");
        openTab(launcher, 1);
        tap(launcher, "Buddies");
        waitFor("bob's note on his row", () -> texts().contains("Driving"));
    }
}
