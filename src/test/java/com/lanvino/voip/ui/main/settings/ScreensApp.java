package com.lanvino.voip.ui.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.sdkwrapper.SipStackManager;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.pb.Conversation;

import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.presenters.IPresenterObserver;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/** The app's core as the application's start builds it, for the tests of the screens part. */
public final class ScreensApp {

    private ScreensApp() {
    }

    /**
     * Runs the main looper until the application's SipStackManager is up (the Controller, the SDK and
     * the stack it starts with), and returns it.
     */
    public static SipStackManager awaitStack() {
        @SuppressWarnings("unchecked")
        Observable<SipStackManager> async = (Observable<SipStackManager>) RuntimeEnvironment.getApplication()
                .getSystemService(BriaApplication.STACK_MANAGER_ASYNC);
        SipStackManager[] stack = new SipStackManager[1];
        async.subscribe(s -> stack[0] = s);
        for (int i = 0; i < 1500 && stack[0] == null; i++) {
            idle(20);
        }
        assertNotNull("the stack did not start", stack[0]);
        idle(500);
        return stack[0];
    }

    /** Lets the main looper's clock move on by the given time (the phone processes every 250 ms). */
    public static void idle(long millis) {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a SIP account from the generic template through the accounts controller, enabled and registered. */
    public static Account addSipAccount(String user, String domain) {
        IAccountsCtrlActions accounts = Controllers.get().accounts;
        AccountTemplate generic = Controllers.get().settings.getGenericTemplate(EAccountType.Sip);
        AccountTemplate template = new AccountTemplate(generic.getId(), generic);
        template.set(EAccountSetting.AccountName, user);
        template.set(EAccountSetting.UserName, user);
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, domain);
        EAccountResult created = accounts.createAccount(template);
        assertEquals(EAccountResult.Success, created);
        Account account = accounts.getAccount((String) created.getResultDetails());
        assertEquals(EAccountResult.Success, accounts.enableAccount(account));
        idle(1000);
        account = accounts.getAccount(account.getId());
        assertEquals(EAccountStatus.Registered, account.getAccountStatus());
        return account;
    }

    /** The other end of a call: an account registered on the test's own phone of the engine stand-in. */
    public static final class RemoteParty {
        public final SipAccount account;
        private SipConversation mCall;

        public RemoteParty(String user, String domain) {
            SipPhoneAndroid phone = new SipPhoneAndroid(RuntimeEnvironment.getApplication(), "", false);
            com.rendator.sdk.pb.Account.AccountSettings settings = new com.rendator.sdk.pb.Account.AccountSettings();
            settings.setUsername(user);
            settings.setDomain(domain);
            account = SipAccountApi.get(phone).newAccount(settings);
            account.enable();
            idle(1000);
        }

        /** Calls the address (audio). */
        public void call(String address) {
            mCall = SipConversationApi.get(account).newConversation();
            Conversation.MediaInfo audio = new Conversation.MediaInfo();
            audio.setMediaType(1);
            audio.setMediaDirection(1);
            mCall.configureMedia(audio);
            mCall.addParticipant(address);
            mCall.start();
        }

        public void hangUp() {
            mCall.end();
        }
    }

    /**
     * Plays a presenter's screen: subscribes to the presenter (created with onCreate, as
     * PresenterManager does) and keeps the events it fires.
     */
    public static final class Screen<P extends AbstractPresenter> implements IPresenterObserver<P> {
        public final P presenter;
        public final List<IPresenterEvent> events = new ArrayList<>();

        public Screen(P presenter) {
            this.presenter = presenter;
            presenter.subscribe(this);
        }

        /** The data of the last event of the type fired so far, or null. */
        public Object last(Object type) {
            Object data = null;
            for (IPresenterEvent event : events) {
                if (event.getType() == type) {
                    data = event.getData();
                }
            }
            return data;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Class<? extends P> getPresenterClass() {
            return (Class<? extends P>) presenter.getClass();
        }

        @Override
        public String getPresenterName() {
            return presenter.getClass().getName();
        }

        @Override
        public void onPresenterEvent(IPresenterEvent event) {
            events.add(event);
        }
    }
}
