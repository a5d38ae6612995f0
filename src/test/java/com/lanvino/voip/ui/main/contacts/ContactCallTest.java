package com.lanvino.voip.ui.main.contacts;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.pb.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tapping a contact's number on its display screen offers the call (the app asks unless single
 * touch calling is on); Call reaches the number's holder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactCallTest {

    @Test
    public void tappingTheContactsNumberCallsIt() throws Exception {
        AppLauncher launcher = ContactsScreens.launch();
        ScreensApp.addSipAccount("alice", "example.com");
        // the number's holder: an account of the test's own phone on the engine stand-in
        ScreensApp.RemoteParty bob = new ScreensApp.RemoteParty("2025550101", "example.com");
        List<String> bobsCallers = new ArrayList<>();
        SipConversationApi.get(bob.account).addHandler(new SipConversationHandler.SipConversationHandlerAdapter() {
            @Override
            public void onNewConversationEvent(SipConversation conversation, Conversation.ConversationEvents.NewConversationEvent event) {
                bobsCallers.add(event.getRemoteAddress());
            }
        });
        ContactsScreens.deviceContact("Bob", "Ray", "2025550101");

        ContactsScreens.tab(launcher, 1);
        ContactsScreens.tapText(launcher, ScreensApp.screen(EScreenList.CONTACT_LIST).getLayout(), "Bob");
        ContactsScreens.tapText(launcher, ScreensApp.screen(EScreenList.CONTACT_DISPLAY).getLayout(), "2025550101");
        View actions = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ContactsScreens.tapText(launcher, actions, "Call 2025550101");
        assertEquals("the number's holder was not called", Arrays.asList("sip:alice@example.com"), bobsCallers);
    }
}
