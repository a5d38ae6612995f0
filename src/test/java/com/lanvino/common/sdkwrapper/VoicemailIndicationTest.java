package com.lanvino.common.sdkwrapper;

import static com.lanvino.common.controller.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.phone.CallTestBed;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.CallActivity;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.settings.ScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Voicemail: an account with a voicemail number subscribes to message waiting indications when it
 * registers; a call declined on the call screen leaves a message on the engine's voicemail server,
 * whose count the Dialer tab's badge and the voicemail notification show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoicemailIndicationTest {

    @Test
    public void declinedCallLeavesVoicemailThatTheIndicatorCounts() {
        AppLauncher launcher = CallTestBed.launch();
        Controllers controllers = Controllers.get();
        AccountTemplate generic = controllers.settings.getGenericTemplate(EAccountType.Sip);
        AccountTemplate template = new AccountTemplate(generic.getId(), generic);
        template.set(EAccountSetting.AccountName, "alice");
        template.set(EAccountSetting.UserName, "alice");
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, "example.com");
        template.set(EAccountSetting.VMNumber, "8000");
        EAccountResult created = controllers.accounts.createAccount(template);
        assertEquals(EAccountResult.Success, created);
        Account alice = controllers.accounts.getAccount((String) created.getResultDetails());
        controllers.accounts.enableAccount(alice);
        waitFor("alice registered", () -> alice.getAccountStatus().isRegistered());

        // with the screen off the call rings on the call screen (else in a heads-up notification)
        shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        new ScreensApp.RemoteParty("bob", "example.com").call("sip:alice@example.com");
        Activity shown = launcher.settle();
        assertTrue(shown instanceof CallActivity);
        CallTestBed.swipe(shown.findViewById(R.id.call_screen_answer_view), 0);
        assertTrue(launcher.settle() instanceof MainActivity);

        View dialerTab = ((ViewGroup) launcher.top().findViewById(R.id.main_navigation_tabs)).getChildAt(0);
        TextView badge = (TextView) ((ViewGroup) dialerTab).getChildAt(1);
        waitFor("the Dialer tab's voicemail badge", () -> badge.isShown() && "1".equals(badge.getText().toString()));
        // the voicemail notification NotificationsHandler posts
        waitFor("the voicemail notification", () -> voicemailNotification() != null);
        assertEquals(1, voicemailNotification().number);
    }

    private static Notification voicemailNotification() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if ("voice_mail".equals(notification.getChannelId())) {
                return notification;
            }
        }
        return null;
    }
}
