package com.lanvino.voip.ui.main.contacts.genband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvino.voip.VariantTestRunner;
import com.rendator.sdk.SipPresenceApi;
import com.rendator.sdk.SipPresenceSubscription;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A buddy request approved in the Genband app reaches the presence authorisation service: bob
 * subscribes to alice's presence, the presence server holds it and tells alice's app of the new
 * watcher; the Friends tab shows the request, and Approve on it adds bob to alice's authorised
 * users on the SOPI server.
 */
@RunWith(VariantTestRunner.class)
@VariantTestRunner.Variant("genband")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenbandBuddyRequestTest {

    @Test
    public void approvedRequestReachesThePresenceAuthorisationService() throws Exception {
        GenbandApp app = new GenbandApp();
        try {
            app.logIn();
            app.openTab(1);
            app.tap("Friends");
            SipPresenceSubscription watch = SipPresenceApi.get(app.bob).createSubscription();
            watch.addParticipant("sip:" + GenbandApp.ALICE);
            watch.start();

            app.waitForText("Buddy requests");
            app.waitForText("Bob");
            app.tap("Bob");
            app.pick("Approve");
            GenbandApp.waitFor("bob authorised", () -> !app.book.getAuthorizedUsers().isEmpty());
            assertEquals("sip:bob@" + GenbandApp.DOMAIN, app.book.getAuthorizedUsers().get(0));
            assertTrue(app.book.getBannedUsers().isEmpty());
            app.settleUntil(() -> app.textView("Bob") == null);
            assertNull("the request is still listed", app.textView("Bob"));
        } finally {
            app.stop();
        }
    }
}
