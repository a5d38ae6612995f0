package com.lanvino.common.controller.collaboration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.vccs.PinEntryScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.rendator.sdk.SipVccsAccountApi;
import com.rendator.sdk.SipVccsConferenceApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipVccsAccountHandler;
import com.rendator.sdk.handler.SipVccsConferenceHandler;
import com.rendator.sdk.pb.VccsAccount;
import com.rendator.sdk.pb.VccsConference;
import com.rendator.sdk.pb.WebSocketSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Collaboration conferences: a host on the collaboration server (another phone on the engine
 * stand-in) sets a PIN on their conference and hands out its link; the link reaches the running
 * app as a browser hands it on, the PIN screen refuses a wrong PIN typed on its keypad, then with
 * the right one the app calls the conference bridge and the call screen shows the conference.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JoinConferenceTest {

    private static final String SERVER = "localhost";

    @Test
    public void linkWithPinJoinsTheConferenceCall() {
        Application app = RuntimeEnvironment.getApplication();
        // A provisioned user with collaboration: the controllers read the feature when they get ready.
        Settings settings = Settings.get(app);
        settings.set(ESetting.FeatureCollaboration, true);
        settings.set(ESetting.CollaborationEnabled, true);
        settings.set(ESetting.ProvisioningUsername, "alice");
        settings.set(ESetting.ProvisioningPassword, "secret");
        AppLauncher launcher = ScreensApp.launchToMain();
        ScreensApp.addAccount(launcher, "alice", "example.com");
        if (!ScreensApp.account("alice").isEnabled()) {
            ScreensApp.switchOn(launcher, ScreensApp.account("alice"));
        }
        String link = new Host("bob", "2468").link;

        // the link, tapped in another app
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        launcher.settle();
        PinEntryScreen pin = ScreensApp.screen(EScreenList.PIN_ENTRY);
        assertNotNull("no PIN screen", pin);

        press(pin, R.id.pin_button_1, R.id.pin_button_3, R.id.pin_button_5, R.id.pin_button_7, R.id.pin_button_check);
        AppStart.waitFor("the wrong PIN refused", () -> app.getString(R.string.tCollab_WrongPinEntered_Msg)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("MainActivity", launcher.settle().getClass().getSimpleName());

        press(pin, R.id.pin_button_backspace, R.id.pin_button_backspace, R.id.pin_button_backspace, R.id.pin_button_backspace,
                R.id.pin_button_2, R.id.pin_button_4, R.id.pin_button_6, R.id.pin_button_8, R.id.pin_button_check);
        // the call screen: the conference, in call
        for (int i = 0; i < 100 && !AppLauncher.textsOnScreen(launcher.settle()).contains(app.getString(R.string.tInCall)); i++) {
            ScreensApp.idle(100);
        }
        assertEquals(launcher.history().toString(), "CallActivity", launcher.top().getClass().getSimpleName());
        List<String> shown = AppLauncher.textsOnScreen(launcher.top());
        assertTrue(shown.toString(), shown.contains("Conference of bob") && shown.contains(app.getString(R.string.tInCall)));
    }

    /** Taps the PIN screen's keys. */
    private static void press(PinEntryScreen pin, int... keys) {
        for (int key : keys) {
            assertTrue(pin.getLayout().findViewById(key).performClick());
            ScreensApp.idle(100);
        }
    }

    /** The host: their collaboration account on another phone opens their conference, sets its PIN and gets its link. */
    private static final class Host extends SipVccsConferenceHandler.SipVccsConferenceAdapter implements SipVccsAccountHandler {
        private final SipPhoneAndroid phone = new SipPhoneAndroid(RuntimeEnvironment.getApplication(), "", false);
        private int state;
        private int conference;
        String link;

        Host(String user, String pin) {
            SipVccsAccountApi accounts = SipVccsAccountApi.get(phone);
            SipVccsConferenceApi conferences = SipVccsConferenceApi.get(phone);
            int account = accounts.Create();
            accounts.ConfigureDefaultAccountSettings(account, new VccsAccount.VccsAccountSettings()
                    .setGroup("sales").setUserName(user).setPassword("secret").setDisplayName(user)
                    .setWebSocketSettings(new WebSocketSettings().setWebSocketURL("wss://" + SERVER + ":8990/join")));
            accounts.ApplySettings(account);
            accounts.addHandler(this);
            conferences.addHandler(account, this);
            accounts.Enable(account);
            AppStart.waitFor(user + " logged in", () -> state == 2);
            conferences.QueryConferenceList(account);
            AppStart.waitFor(user + "'s conference", () -> conference != 0);
            conferences.setConferenceConfig(account, conference, pin, "", VccsConference.VideoLayout.Grid, 10, false, 0, "");
            conferences.QueryConferenceInvite(account, conference);
            AppStart.waitFor(user + "'s link", () -> link != null);
        }

        @Override
        public int onAccountStateChanged(SipVccsAccountApi api, VccsAccount.VccsAccountStateChangedEvent event) {
            state = event.getNewState();
            return 0;
        }

        @Override
        public int onError(SipVccsAccountApi api, VccsAccount.onErrorEvent event) {
            return 0;
        }

        @Override
        public int onConferenceListUpdated(SipVccsConferenceApi api, VccsConference.OnConferenceListUpdated event) {
            for (VccsConference.ConferenceListChange change : event.getConferenceListUpdatedEvent().getConferenceListChange()) {
                if (change.getConferenceDetails().getSocketModerator()) {
                    conference = change.getConferenceDetails().getId();
                }
            }
            return 0;
        }

        @Override
        public int onQueryConferenceInvite(SipVccsConferenceApi api, VccsConference.OnQueryConferenceInvite event) {
            link = event.getJoinUrl();
            return 0;
        }
    }
}
