package com.lanvino.voip.ui.main.contacts;

import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.find;
import static com.lanvino.common.controller.im.ChatApp.menu;
import static com.lanvino.common.controller.im.ChatApp.openTab;
import static com.lanvino.common.controller.im.ChatApp.tap;
import static com.lanvino.common.controller.im.ChatApp.texts;
import static com.lanvino.common.controller.im.ChatApp.type;
import static com.lanvino.common.controller.im.ChatApp.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.lanvino.common.controller.im.ChatApp;
import com.lanvino.common.controller.im.OtherDevice;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.ContactsProviderStandIn;
import com.lanvino.voip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A buddy added to an XMPP account on the add-buddy screen (Contacts, Buddies, menu Add buddy):
 * its user accepts on a client of its own, and the buddy's details show it available; back in the
 * buddies tab it is listed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XmppBuddyTest {

    @Test
    public void addedBuddyShowsAvailableOnceItsUserAccepts() {
        // a user who allowed the app the contacts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactsProviderStandIn.register();
        AppLauncher launcher = ChatApp.start();
        addAccount(EAccountType.Xmpp, "alice");
        OtherDevice bob = OtherDevice.xmpp("bob");
        waitFor("bob connected", () -> bob.connected);

        openTab(launcher, 1);
        tap(launcher, "Buddies");
        menu(launcher, "Add buddy");
        type(R.id.add_xmpp_buddy_username_field, "bob");
        type(R.id.add_xmpp_buddy_displayname_field, "Bob Ray");
        tap(launcher, "Save");

        waitFor("bob's details, available", () -> texts().contains("Bob Ray") && texts().contains("Available"));
        launcher.top().onBackPressed();
        launcher.settle();
        assertNotNull("bob listed: " + texts(), find("Ray"));
    }
}
