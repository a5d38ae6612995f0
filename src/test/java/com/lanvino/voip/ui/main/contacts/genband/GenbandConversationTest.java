package com.lanvino.voip.ui.main.contacts.genband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.lanvino.voip.R;
import com.lanvino.voip.VariantTestRunner;
import com.rendator.sdk.SipInstantMessageApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Genband app's conversations work as in the plain app: a new conversation with a friend picked
 * on the Chat tab, a message typed and sent reaches bob's phone, his answer shows in the
 * conversation, and the conversations list shows the conversation with his last message.
 */
@RunWith(VariantTestRunner.class)
@VariantTestRunner.Variant("genband")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenbandConversationTest {

    @Test
    public void conversationWithAFriendSendsAndReceives() throws Exception {
        GenbandApp app = new GenbandApp();
        app.book.addEntry("nickName", "Bobby", "firstName", "Robert", "lastName", "Builder", "primaryContact", "bob@genband.test", "buddy", "true");
        try {
            app.logIn();
            app.openTab(3);
            app.tap(app.launcher.top().findViewById(R.id.im_list_new_im));
            app.tap("Robert");
            ((EditText) app.launcher.top().findViewById(R.id.compose_message_text)).setText("Hello Bob");
            app.tap(app.launcher.top().findViewById(R.id.compose_message_send_message));
            GenbandApp.waitFor("bob to get the message", () -> !app.bobsMessages.isEmpty());
            assertEquals("Hello Bob", app.bobsMessages.get(0));

            SipInstantMessageApi.get(app.bob).sendMessage("sip:" + GenbandApp.ALICE, "Hi Alice", 1, "IM");
            app.waitForText("Hi Alice");
            app.back();
            app.waitForText("Robert Builder | Bobby");
            assertNotNull(app.textView("Hi Alice"));
        } finally {
            app.stop();
        }
    }
}
