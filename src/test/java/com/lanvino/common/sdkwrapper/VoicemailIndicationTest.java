package com.lanvino.common.sdkwrapper;

import static com.lanvino.common.controller.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.pb.Conversation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Voicemail: an account with a voicemail number subscribes to message waiting indications when it
 * registers; a call it declines leaves a message on the engine's voicemail server, whose count
 * reaches AccountsCtrl's observers, the voicemail count and the voicemail notification.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicemailIndicationTest {

    private final List<VoiceMail> voiceMails = new CopyOnWriteArrayList<>();

    /** Held strongly here: observers are held weakly. */
    private final IAccountsCtrlObserver observer = new IAccountsCtrlObserver() {
        @Override public void onPrimaryAccountChanged(Account account) {}
        @Override public void onAccountsChanged(AccountsChangeInfo changeInfo) {}
        @Override public void onAccountStatusChanged(Account account, boolean complete) {}
        @Override public void onAccountVMNumberChanged(VoiceMail voiceMail) {
            voiceMails.add(voiceMail);
        }
        @Override public void onVpnConnectionFailed(int status, String msg) {}
    };

    @Test
    public void declinedCallLeavesVoicemailThatTheIndicatorCounts() {
        AppStart.awaitStack();
        Observables.get().accounts.attachObserver(observer);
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
        controllers.accounts.setPrimaryAccount(alice);
        controllers.accounts.enableAccount(alice);
        waitFor("alice registered", () -> alice.getAccountStatus().isRegistered());

        // the other end: a phone of its own on the engine, whose bob calls alice
        SipPhoneAndroid remote = new SipPhoneAndroid(RuntimeEnvironment.getApplication(), "", false);
        com.rendator.sdk.pb.Account.AccountSettings settings = new com.rendator.sdk.pb.Account.AccountSettings();
        settings.setUsername("bob");
        settings.setDomain("example.com");
        SipAccount bob = SipAccountApi.get(remote).newAccount(settings);
        bob.enable(); // the engine registers it at once
        SipConversation call = SipConversationApi.get(bob).newConversation();
        Conversation.MediaInfo audio = new Conversation.MediaInfo();
        audio.setMediaType(1);
        audio.setMediaDirection(1);
        call.configureMedia(audio);
        call.addParticipant("sip:alice@example.com");
        call.start();

        CallInfo[] incoming = new CallInfo[1];
        waitFor("the incoming call", () -> (incoming[0] = controllers.phone.getCallsApi().getIncomingCall()) != null);
        controllers.phone.incomingVoipCallDeclined(incoming[0].getCallId());

        waitFor("the voicemail indication", () -> !voiceMails.isEmpty());
        VoiceMail voiceMail = voiceMails.get(0);
        assertEquals(alice.getId(), voiceMail.getAccountID());
        assertEquals(1, voiceMail.getNewMessageCount());
        assertEquals(0, voiceMail.getSavedMessageCount());
        assertEquals(1, alice.getInt(EAccountSetting.NewVMCount));
        assertEquals(1, controllers.accounts.getVMCountForAllMwiSubscribedActiveAccounts());
        assertTrue(voiceMail.isNumericValue());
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
