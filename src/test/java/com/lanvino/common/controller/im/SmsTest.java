package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.DOMAIN;
import static com.lanvino.common.controller.im.ChatApp.addAccount;
import static com.lanvino.common.controller.im.ChatApp.find;
import static com.lanvino.common.controller.im.ChatApp.openTab;
import static com.lanvino.common.controller.im.ChatApp.send;
import static com.lanvino.common.controller.im.ChatApp.tap;
import static com.lanvino.common.controller.im.ChatApp.texts;
import static com.lanvino.common.controller.im.ChatApp.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.ContactsProviderStandIn;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactsScreens;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * SMS switched on at the account's screen (Account specific features), the user allows the app the
 * contacts when the Contacts tab asks; on the Chats tab's SMS list a device contact picked for a
 * new SMS opens the conversation, and the message sent there reaches the phone of the contact's
 * number as an SMS. The phone's answer shows in the conversation and in the SMS list, and an SMS
 * from a number saved later as a device contact shows that contact's name there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmsTest {

    @Test
    public void smsToAPickedContactReachesItsNumberAndTheAnswerShows() throws Exception {
        ContactsProviderStandIn.register();
        ContactsScreens.deviceContact("Vera", "Lind", "5550123");
        AppLauncher launcher = ChatApp.start();
        addAccount(EAccountType.Sip, "ann");
        OtherDevice vera = OtherDevice.sip("5550123");
        openTab(launcher, 1);
        assertTrue("the contacts were not asked for", launcher.answerPermissions(true));

        openTab(launcher, 4);
        tap(launcher, "ann");
        scrollTo(launcher, "Account specific features");
        tap(launcher, "Account specific features");
        scrollTo(launcher, "Account SMS");
        tap(launcher, "Account SMS");
        tap(launcher, "Save");

        openTab(launcher, 3);
        tap(launcher, "SMS");
        tap(launcher, launcher.top().findViewById(R.id.im_list_new_im));
        tap(launcher, "Vera Lind");
        send(launcher, "Hello Vera");
        waitFor("the SMS at Vera's phone", () -> vera.sms.contains("Hello Vera"));

        vera.sendSms("ann@" + DOMAIN, "Hello Ann");
        waitFor("the answer in the conversation", () -> texts().contains("Hello Ann"));
        launcher.top().onBackPressed();
        launcher.settle();
        assertTrue("the SMS list is not showing", ((View) find("SMS").getParent()).isSelected());
        assertTrue(texts().contains("Hello Ann"));

        // An SMS from a number not in the contacts; once the number is saved as a device contact,
        // the SMS list shows the contact's name.
        OtherDevice.sip("5550188").sendSms("ann@" + DOMAIN, "Hi from Max");
        waitFor("Max's SMS in the SMS list", () -> texts().contains("Hi from Max"));
        ContactsScreens.deviceContact("Max", "Berg", "5550188");
        waitFor("Max's name in the SMS list", () -> texts().contains("Berg") && !texts().contains("5550188"));
    }

    /** Scrolls the account screen's list until the text shows. */
    private static void scrollTo(AppLauncher launcher, String text) {
        RecyclerView rows = ContactsScreens.list(ScreensApp.screen(EScreenList.ACCOUNT_DETAILS).getLayout());
        for (int i = 0; find(text) == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollBy(0, rows.getHeight() / 2);
            launcher.settle();
        }
    }
}
