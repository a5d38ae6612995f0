package com.lanvino.voip.ui.main.calllog;

import static com.rendator.sdk.pb.nano.Conversation.ConversationType_Incoming;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactsScreens;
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
 * A call that bob (on the test's own phone of the engine stand-in) made to the app's account is
 * listed in the History tab; its row's call button calls bob back, and a row's menu deletes the row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallLogTest {

    @Test
    public void callBackFromAHistoryRowReachesTheCallerAndTheRowMenuDeletes() {
        AppLauncher launcher = ScreensApp.launchToMain();
        ScreensApp.addSipAccount("alice", "example.com");
        ScreensApp.RemoteParty bob = new ScreensApp.RemoteParty("bob", "example.com");
        List<String> bobsCallers = new ArrayList<>();
        List<SipConversation> bobsCalls = new ArrayList<>();
        SipConversationApi.get(bob.account).addHandler(new SipConversationHandler.SipConversationHandlerAdapter() {
            @Override
            public void onNewConversationEvent(SipConversation conversation, Conversation.ConversationEvents.NewConversationEvent event) {
                if (event.getConversationType() == ConversationType_Incoming) {
                    bobsCallers.add(event.getRemoteAddress());
                    bobsCalls.add(conversation);
                    conversation.accept();
                }
            }
        });

        // bob calls alice and gives up before she answers
        bob.call("sip:alice@example.com");
        ScreensApp.idle(1000);
        bob.hangUp();
        launcher.settle();

        // History (on its Missed tab): the row's call button, then Call in the dialog it opens
        ContactsScreens.tab(launcher, 2);
        View history = ScreensApp.screen(EScreenList.CALL_LOG_LIST).getLayout();
        RecyclerView rows = history.findViewById(R.id.call_log_list_screen_list_view);
        assertEquals(1, rows.getChildCount());
        ContactsScreens.tap(launcher, rows.getChildAt(0).findViewById(R.id.call_log_list_item_btn_call));
        Dialog actions = ShadowDialog.getLatestDialog();
        assertTrue("no call action dialog", actions != null && actions.isShowing());
        ContactsScreens.tap(launcher, actions.findViewById(R.id.call_log_action_call));
        assertEquals("bob's phone did not ring", Arrays.asList("sip:alice@example.com"), bobsCallers);
        ScreensApp.idle(1000);
        bobsCalls.get(0).end();
        launcher.settle();

        // the All tab lists the call back too; the first row's menu (a long press): Delete
        ContactsScreens.tapText(launcher, history, "All");
        assertEquals(2, rows.getChildCount());
        ContactsScreens.longPress(launcher, rows.getChildAt(0));
        ContactsScreens.tapText(launcher, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        assertEquals(1, rows.getChildCount());
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
