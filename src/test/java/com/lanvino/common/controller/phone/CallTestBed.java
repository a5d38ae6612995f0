package com.lanvino.common.controller.phone;

import static com.rendator.sdk.pb.nano.Conversation.ConversationType_Incoming;
import static com.rendator.sdk.pb.nano.Conversation.MediaDirection_SendReceive;
import static com.rendator.sdk.pb.nano.Conversation.MediaType_Audio;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.customelements.answer.AnswerView;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.notifications.NotificationService;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.service.BriaVoipService;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.pb.Conversation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The calls jobs' test bed: starts the app from its launcher intent (launch), or, for the tests
 * that still do so, its main service by hand as the splash screen does (start); waits for the
 * controllers and the SIP stack the Application starts, adds SIP accounts the way the account
 * screens do, taps the dialer's keys and the call screen's menus, and gives a second SDK phone on
 * the engine stand-in as the other end of the calls.
 */
public final class CallTestBed {

    static final String DOMAIN = "example.com";

    private CallTestBed() {
    }

    private static ServiceController<BriaVoipService> service;
    private static int startId;

    /** Delivers the start commands the app sent to its service since the last call, as Android would. */
    static void deliverServiceStarts() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (BriaVoipService.class.getName().equals(started.getComponent().getClassName())) {
                service.withIntent(started).startCommand(0, ++startId);
            }
        }
    }

    /**
     * Starts the notification service and BriaVoipService, as the splash screen does, and waits
     * until the controllers are ready and the SIP stack is up.
     */
    static Controllers start() {
        Application app = RuntimeEnvironment.getApplication();
        // the wizard asks for the microphone before the first call
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        Intent intent = new Intent(app, BriaVoipService.class);
        Intent notifications = new Intent(app, NotificationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(notifications, new ComponentName(app, NotificationService.class),
                Robolectric.buildService(NotificationService.class, notifications).create().get().onBind(notifications));
        service = Robolectric.buildService(BriaVoipService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, BriaVoipService.class), service.get().onBind(intent));
        AppStart.awaitStack();
        return Controllers.get();
    }

    /**
     * Starts the app from its launcher intent, licence agreement accepted, as ScreensApp.launchToMain
     * does, and waits until the SIP stack is up; returns the launcher, settled on the main activity.
     */
    public static AppLauncher launch() {
        AppLauncher launcher = ScreensApp.launchToMain();
        AppStart.awaitStack();
        return launcher;
    }

    /** Taps the digits on the dialer's keys of the window that holds the dialer, then its Call button. */
    static void dial(View window, String digits) {
        int[] keys = {R.id.dialer_button_0, R.id.dialer_button_1, R.id.dialer_button_2, R.id.dialer_button_3, R.id.dialer_button_4,
                R.id.dialer_button_5, R.id.dialer_button_6, R.id.dialer_button_7, R.id.dialer_button_8, R.id.dialer_button_9};
        for (char digit : digits.toCharArray()) {
            tap(window, keys[digit - '0']);
        }
        tap(window, R.id.dialer_button_dial);
    }

    /** Taps the row of the popup menu showing whose title is the string. */
    static void chooseMenuItem(int title) {
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String wanted = rows.getResources().getString(title);
        for (int i = 0; i < rows.getCount(); i++) {
            if (wanted.equals(String.valueOf(((MenuItem) rows.getItemAtPosition(i)).getTitle()))) {
                assertTrue(rows.performItemClick(rows.getChildAt(i), i, rows.getItemIdAtPosition(i)));
                return;
            }
        }
        throw new AssertionError("no " + wanted + " in the menu");
    }

    /** Adds a SIP account from the generic template, makes it primary and waits for its registration. */
    static Account addAccount(String user) {
        Controllers controllers = Controllers.get();
        AccountTemplate generic = controllers.settings.getGenericTemplate(EAccountType.Sip);
        AccountTemplate template = new AccountTemplate(generic.getId(), generic);
        template.set(EAccountSetting.AccountName, user);
        template.set(EAccountSetting.UserName, user);
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, DOMAIN);
        EAccountResult result = controllers.accounts.createAccount(template);
        assertEquals(EAccountResult.Success, result);
        Account account = controllers.accounts.getAccount((String) result.getResultDetails());
        controllers.accounts.setPrimaryAccount(account);
        controllers.accounts.enableAccount(account);
        waitFor(user + " registered", () -> account.getAccountStatus().isRegistered());
        return account;
    }

    /** Lets the main looper (the SDK's processing, the UI) and the worker threads run for a while. */
    static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        AppStart.waitFor(what, condition);
    }

    /** Taps a view of the activity as a user can: it must be showing and enabled. */
    static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    /** Taps a view of the window as a user can: it must be showing and enabled. */
    static void tap(View window, int id) {
        View view = window.findViewById(id);
        assertTrue("tapping " + window.getResources().getResourceEntryName(id), view != null && view.isShown() && view.isEnabled());
        view.performClick();
    }

    /**
     * Drags the answer view's thumb from its centre across to the given part of the view's width
     * (1: the right edge, where answer is; 0: the left edge, where decline is) and lets go.
     */
    public static void swipe(AnswerView answer, float to) {
        float x = answer.getWidth() / 2f;
        float y = answer.getHeight() / 2f;
        float end = answer.getWidth() * (0.05f + 0.9f * to);
        long t = SystemClock.uptimeMillis();
        answer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            answer.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x + (end - x) * i / 10, y, 0));
        }
        answer.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, end, y, 0));
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The other end: an SDK phone of its own with accounts registered on the engine stand-in. */
    static final class RemotePhone extends SipConversationHandler.SipConversationHandlerAdapter {
        private final SipPhoneAndroid phone = new SipPhoneAndroid(RuntimeEnvironment.getApplication(), "", false);
        final List<SipConversation> incoming = new ArrayList<>();
        final List<String> callers = new ArrayList<>();
        /** For each incoming call, the media types the caller offered (1 audio, 2 video). */
        final List<List<Integer>> offers = new ArrayList<>();
        final List<Integer> endReasons = new ArrayList<>();
        final List<String> transferTargets = new ArrayList<>();
        boolean answer = true;

        SipAccount account(String user) {
            com.rendator.sdk.pb.Account.AccountSettings settings = new com.rendator.sdk.pb.Account.AccountSettings();
            settings.setUsername(user);
            settings.setDomain(DOMAIN);
            SipAccount account = SipAccountApi.get(phone).newAccount(settings);
            SipConversationApi.get(account).addHandler(this);
            account.enable();
            return account;
        }

        /** Calls the address from the account, offering audio. */
        SipConversation call(SipAccount from, String address) {
            SipConversation call = SipConversationApi.get(from).newConversation();
            Conversation.MediaInfo audio = new Conversation.MediaInfo();
            audio.setMediaType(MediaType_Audio);
            audio.setMediaDirection(MediaDirection_SendReceive);
            call.configureMedia(audio);
            call.addParticipant(address);
            call.start();
            return call;
        }

        int state(SipConversation conversation) {
            return conversation.getState().getConversationState();
        }

        @Override
        public void onNewConversationEvent(SipConversation conversation, Conversation.ConversationEvents.NewConversationEvent event) {
            if (event.getConversationType() == ConversationType_Incoming) {
                incoming.add(conversation);
                callers.add(event.getRemoteAddress());
                List<Integer> offer = new ArrayList<>();
                for (Conversation.MediaInfo media : event.getRemoteMediaInfoList()) {
                    offer.add(media.getMediaType());
                }
                offers.add(offer);
                conversation.sendRingingResponse();
                if (answer) {
                    conversation.accept();
                }
            }
        }

        @Override
        public void onTransferRequestEvent(SipConversation conversation, Conversation.ConversationEvents.TransferRequestEvent event) {
            transferTargets.add(event.getTransferTargetAddress());
            SipConversationApi.get(conversation.getApi().getAccount())
                    .getConversation(event.getTransferTargetConversation()).acceptIncomingTransferRequest();
        }

        @Override
        public void onConversationEndedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationEndedEvent event) {
            endReasons.add(event.getEndReason());
        }
    }
}
