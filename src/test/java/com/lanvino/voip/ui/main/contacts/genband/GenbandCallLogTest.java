package com.lanvino.voip.ui.main.contacts.genband;

import static org.junit.Assert.assertNotNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.voip.VariantTestRunner;
import com.lanvino.voip.ui.main.MainActivity;
import com.rendator.sdk.SipConversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Genband app's call log names the calls with the friends of the address book: bob (Robert
 * Builder, "Bobby" in alice's book) calls and hangs up before alice answers; the History tab lists
 * the missed call under his friend's name, and so do its details.
 */
@RunWith(VariantTestRunner.class)
@VariantTestRunner.Variant("genband")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenbandCallLogTest {

    @Test
    public void callLogNamesTheCallsWithTheFriendsNames() throws Exception {
        GenbandApp app = new GenbandApp();
        app.book.addEntry("nickName", "Bobby", "firstName", "Robert", "lastName", "Builder", "primaryContact", "bob@genband.test", "buddy", "false");
        try {
            app.logIn();
            SipConversation call = app.bobCalls("sip:" + GenbandApp.ALICE);
            GenbandApp.waitFor("alice's phone to ring", () -> Controllers.get().phone.getCallCount() == 1);
            call.end();
            GenbandApp.waitFor("the call to end", () -> Controllers.get().phone.getCallCount() == 0);
            app.settleUntil(() -> app.launcher.top() instanceof MainActivity);

            app.openTab(2);
            app.waitForText("Robert Builder | Bobby");
            app.tap("Robert Builder | Bobby");
            assertNotNull(app.textView("Call details"));
            assertNotNull(app.textView("Robert Builder | Bobby"));
            assertNotNull(app.textView("Missed call"));
        } finally {
            app.stop();
        }
    }
}
