package com.lanvino.voip.ui.main.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uireusable.datatypes.CallLogListItem;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Calls between the app's account and one on the test's own phone (the engine stand-in's other end)
 * land in the call log the History tab shows, with their direction; deleting one removes its row.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallLogTest {

    @Test
    public void completedCallIsListedWithItsDirectionAndDeletingItRemovesIt() throws InterruptedException {
        AppLauncher launcher = ScreensApp.launchToMain();
        String alice = ScreensApp.addSipAccount("alice", "example.com").getStr(EAccountSetting.Nickname);
        ScreensApp.RemoteParty bob = new ScreensApp.RemoteParty("bob", "example.com");
        SipConversation[] bobsCall = new SipConversation[1];
        SipConversationApi.get(bob.account).addHandler(new SipConversationHandler.SipConversationHandlerAdapter() {
            @Override
            public void onNewConversationEvent(SipConversation conversation, Conversation.ConversationEvents.NewConversationEvent event) {
                bobsCall[0] = conversation;
            }
        });

        // alice calls bob, bob answers, alice hangs up
        IPhoneCtrlEvents phone = Controllers.get().phone;
        assertTrue(phone.call("bob@example.com", alice, "Bob", CallData.ECallType.Generic));
        ScreensApp.idle(1000);
        assertNotNull("bob's phone did not ring", bobsCall[0]);
        bobsCall[0].accept();
        talk();
        phone.hangup(phone.getCallListCopy().get(0).getCallId());
        ScreensApp.idle(1000);
        // bob calls alice, alice answers, bob hangs up
        bob.call("sip:alice@example.com");
        ScreensApp.idle(1000);
        phone.incomingVoipCallAccepted(phone.getCallListCopy().get(0).getCallId());
        talk();
        bob.hangUp();
        ScreensApp.idle(1000);
        assertEquals(0, phone.getCallCount());

        // the History tab lists both calls
        ViewGroup tabs = launcher.top().findViewById(R.id.main_navigation_tabs);
        assertTrue(tabs.getChildAt(2).performClick());
        launcher.settle();
        CallLogListScreen history = ScreensApp.screen(EScreenList.CALL_LOG_LIST);
        assertNotNull("the call log did not open", history);
        RecyclerView rows = history.getLayout().findViewById(R.id.call_log_list_screen_list_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        CallLogListPresenter presenter = (CallLogListPresenter) history.getPresenter();
        List<CallLogListItem.CallStatus> shown = statuses(presenter);
        assertTrue(shown.toString(), shown.contains(CallLogListItem.CallStatus.OUTGOING));
        assertTrue(shown.toString(), shown.contains(CallLogListItem.CallStatus.INCOMING));

        // the outgoing row's context menu: Delete
        presenter.itemOptionDelete(shown.indexOf(CallLogListItem.CallStatus.OUTGOING));
        launcher.settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        List<CallLogListItem.CallStatus> left = statuses(presenter);
        assertEquals(1, left.size());
        assertEquals(CallLogListItem.CallStatus.INCOMING, left.get(0));
    }

    /** Stays in the call for over a second: the log counts a call's duration in whole seconds of real time. */
    private static void talk() throws InterruptedException {
        ScreensApp.idle(1000);
        Thread.sleep(1100);
        ScreensApp.idle(500);
    }

    private static List<CallLogListItem.CallStatus> statuses(CallLogListPresenter presenter) {
        List<CallLogListItem.CallStatus> statuses = new ArrayList<>();
        for (int i = 0; i < presenter.getDataProvider().getItemsCount(); i++) {
            statuses.add(presenter.getDataProvider().getItemAt(i).callStatus);
        }
        return statuses;
    }
}
