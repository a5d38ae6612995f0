package com.lanvino.common.controller.collaboration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collaboration conferences: a host on the collaboration server (another phone on the engine
 * stand-in) sets a PIN on their conference and hands out its link; the app joins by the link, is
 * refused a wrong PIN, then with the right one calls the conference bridge, and the participant
 * list shows the user in the call.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinConferenceTest {

    private static final String SERVER = "localhost";

    @Test
    public void linkWithPinJoinsTheConferenceCall() {
        Application app = RuntimeEnvironment.getApplication();
        // the wizard asks for the microphone before the first call
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        // A provisioned user with collaboration: the controllers read the feature when they get ready.
        Settings settings = Settings.get(app);
        settings.set(ESetting.FeatureCollaboration, true);
        settings.set(ESetting.CollaborationEnabled, true);
        settings.set(ESetting.ProvisioningUsername, "alice");
        settings.set(ESetting.ProvisioningPassword, "secret");
        AppStart.awaitStack();
        long start = System.currentTimeMillis();
        Controllers controllers = Controllers.get();
        addPrimaryAccount(controllers, "alice");

        String link = new Host("bob", "2468").link;
        List<Integer> coordinated = new ArrayList<>();
        controllers.base.setCoordinatedEventListener((type, data) -> coordinated.add(type));
        List<String> refusedPins = new ArrayList<>();
        List<Boolean> joined = new ArrayList<>();
        Observables.get().collaboration.attachObserver(new CollabObserverAdapter() {
            @Override
            public void onPinSubscriptionFailed(String pin) {
                refusedPins.add(pin);
            }

            @Override
            public void onUserJoinedConference() {
                joined.add(true);
            }
        });

        // the app takes no link in the first 4 s after its controllers were made
        AppStart.waitFor("the link guard", () -> System.currentTimeMillis() - start > 4500);
        assertTrue(controllers.collaboration.handleInterceptedUrl(Intent.ACTION_VIEW, Uri.parse(link)));
        // 8: the PIN screen
        AppStart.waitFor("the PIN request", () -> coordinated.contains(8));

        controllers.collaboration.subscribeToCollabWithPin("1357");
        AppStart.waitFor("the wrong PIN refused", () -> !refusedPins.isEmpty());
        assertEquals(Collections.singletonList("1357"), refusedPins);
        assertEquals(null, controllers.collaboration.getConferenceCall());

        controllers.collaboration.subscribeToCollabWithPin("2468");
        AppStart.waitFor("the bridge call connected", () -> controllers.collaboration.getConferenceCall() != null
                && controllers.collaboration.getConferenceCall().getCallState() == ECallStates.STATE_CONFIRMED);
        // the participant list: the user, in the call (status 0)
        AppStart.waitFor("the user joined", () -> !joined.isEmpty());
        List<VccsConference.ParticipantStatus> participants = controllers.collaboration.getParticipants(
                controllers.collaboration.getMonitoredConference().getHandle());
        assertEquals(1, participants.size());
        assertEquals("alice@example.com", participants.get(0).getSipAddress());
        assertEquals(0, participants.get(0).getCallStatus());
    }

    /** Adds a SIP account from the generic template, makes it primary and waits for its registration. */
    private static void addPrimaryAccount(Controllers controllers, String user) {
        AccountTemplate generic = controllers.settings.getGenericTemplate(EAccountType.Sip);
        AccountTemplate template = new AccountTemplate(generic.getId(), generic);
        template.set(EAccountSetting.AccountName, user);
        template.set(EAccountSetting.UserName, user);
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, "example.com");
        EAccountResult result = controllers.accounts.createAccount(template);
        assertEquals(EAccountResult.Success, result);
        Account account = controllers.accounts.getAccount((String) result.getResultDetails());
        controllers.accounts.setPrimaryAccount(account);
        controllers.accounts.enableAccount(account);
        AppStart.waitFor(user + " registered", () -> account.getAccountStatus().isRegistered());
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
