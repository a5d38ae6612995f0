package com.lanvino.common.controller.push;

import static com.lanvino.common.controller.AppStart.waitFor;
import static com.rendator.sdk.pb.nano.Conversation.MediaDirection_SendReceive;
import static com.rendator.sdk.pb.nano.Conversation.MediaType_Audio;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.example.push.PushServer;
import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.pb.Conversation;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app of a brand with push (its defaults, set before the start: FeaturePush, push accounts
 * managed by the client, the push server's URL, key and secret), pointed at the push server
 * stand-in on this machine, started from its launcher intent with the push token Firebase gave the
 * device; alice's SIP account on the engine stand-in uses push and is registered. Around it: the
 * host's Firebase, which delivers the server's push messages to the device, and bob, who calls
 * from a phone of his own.
 */
final class PushApp {

    static final String ALICE = "alice@example.com";
    private static final String KEY = "brand-push-key";
    private static final String SECRET = "brand-push-secret";

    final Firebase firebase = new Firebase();
    final PushServer server;
    final AppLauncher launcher;
    final Account alice;

    PushApp() throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        server = new PushServer(application, KEY, SECRET, firebase).start();
        brandDefault(ESetting.FeaturePush, true);
        brandDefault(ESetting.PushAccountsManagedByClient, true);
        brandDefault(ESetting.PushServerUrl, server.getUrl());
        brandDefault(ESetting.PushServerKey, KEY);
        brandDefault(ESetting.PushServerSecret, SECRET);
        PushMessageHelper.savePushToken(application, firebase.token);
        launcher = ScreensApp.launchToMain();
        AppStart.awaitStack();
        alice = addAccount();
    }

    private static void brandDefault(ESetting setting, Object value) {
        Application application = RuntimeEnvironment.getApplication();
        SettingDefaults.get(application).get(setting).assign(value);
        if (value instanceof Boolean) {
            Settings.get(application).set(setting, (Boolean) value);
        } else {
            Settings.get(application).set(setting, (String) value);
        }
    }

    /** Adds alice's SIP account, using push, as the account screens do, and waits until it registers. */
    private static Account addAccount() {
        AccountTemplate generic = Controllers.get().settings.getGenericTemplate(EAccountType.Sip);
        AccountTemplate template = new AccountTemplate(generic.getId(), generic);
        template.set(EAccountSetting.AccountName, "alice");
        template.set(EAccountSetting.UserName, "alice");
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, "example.com");
        template.set(EAccountSetting.UsePushNotifications, true);
        EAccountResult result = Controllers.get().accounts.createAccount(template);
        assertEquals(EAccountResult.Success, result);
        Account account = Controllers.get().accounts.getAccount((String) result.getResultDetails());
        Controllers.get().accounts.enableAccount(account);
        waitFor("alice registered", () -> account.getAccountStatus().isRegistered());
        return account;
    }

    /**
     * The screen turns off with the app open: it is in the background, and after a while it hands
     * alice's calls to the push server; waits until the server has the device's subscription and
     * is registered for her.
     */
    void toBackground() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor("the device subscribed with the push server",
                () -> firebase.token.equals(server.getToken(ALICE)) && server.isRegistered(ALICE));
    }

    /**
     * Firebase, the host's part: it gave the device its token, and delivers each push message sent
     * to that token as Android does, starting the app's push receiver with the message (this app
     * has no Firebase configuration, so it takes push through its GCM receiver).
     */
    static final class Firebase implements PushServer.Messaging {
        final String token = "fcm-" + UUID.randomUUID();
        private final ConcurrentLinkedQueue<Map<String, String>> mMessages = new ConcurrentLinkedQueue<>();

        @Override
        public void send(String to, Map<String, String> data) {
            if (token.equals(to)) {
                mMessages.add(data);
            }
        }

        /** Waits for the next message for the device and delivers it; returns the activity on top. */
        Activity deliver(AppLauncher launcher, String event) {
            waitFor("a " + event + " push", () -> !mMessages.isEmpty());
            Map<String, String> data = mMessages.poll();
            assertEquals(event, data.get("event"));
            Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                    .putExtra("from", "firebase");
            for (Map.Entry<String, String> entry : data.entrySet()) {
                message.putExtra(entry.getKey(), entry.getValue());
            }
            return launcher.startService(message);
        }
    }

    /** Bob's phone: an SDK phone of its own on the engine stand-in. */
    static final class Bob extends SipConversationHandler.SipConversationHandlerAdapter {
        private final SipAccount mAccount;
        final List<Integer> endReasons = new CopyOnWriteArrayList<>();

        Bob() {
            com.rendator.sdk.pb.Account.AccountSettings settings = new com.rendator.sdk.pb.Account.AccountSettings();
            settings.setUsername("bob");
            settings.setDomain("example.com");
            mAccount = SipAccountApi.get(new SipPhoneAndroid(RuntimeEnvironment.getApplication(), "", false)).newAccount(settings);
            SipConversationApi.get(mAccount).addHandler(this);
            mAccount.enable();
        }

        /** Calls alice, offering audio. */
        SipConversation callAlice() {
            SipConversation call = SipConversationApi.get(mAccount).newConversation();
            Conversation.MediaInfo audio = new Conversation.MediaInfo();
            audio.setMediaType(MediaType_Audio);
            audio.setMediaDirection(MediaDirection_SendReceive);
            call.configureMedia(audio);
            call.addParticipant("sip:" + ALICE);
            call.start();
            return call;
        }

        @Override
        public void onConversationEndedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationEndedEvent event) {
            endReasons.add(event.getEndReason());
        }
    }
}
