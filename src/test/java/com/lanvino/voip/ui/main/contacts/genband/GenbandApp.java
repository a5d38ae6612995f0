package com.lanvino.voip.ui.main.contacts.genband;

import static com.rendator.sdk.pb.nano.Conversation.ConversationType_Incoming;
import static com.rendator.sdk.pb.nano.Conversation.MediaDirection_SendReceive;
import static com.rendator.sdk.pb.nano.Conversation.MediaType_Audio;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.PowerManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.provisioning.ProvisioningServer;
import com.genband.sopi.SopiServer;
import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingImplListener;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.acctemplates.AccountTemplatesProvider;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.login.LoginActivity;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.SipInstantMessage;
import com.rendator.sdk.SipInstantMessageApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.handler.SipInstantMessageHandler;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Im;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The Genband brand's app (its brand defaults: the Genband screens, provisioning login, the SOPI
 * server's services on this machine) started from its launcher intent on a device that went through
 * the first-run wizard, and logged in as alice. Around it, on this machine: the provisioning server,
 * which gives alice her SIP account on genband.test and her mobile number; the SOPI server (at the
 * address the brand defaults name) with alice's personal address book and the directory; and bob,
 * another subscriber, whose phone is the test's own: it answers calls and takes messages.
 */
final class GenbandApp {

    static final String DOMAIN = "genband.test";
    static final String ALICE = "alice@" + DOMAIN;
    static final String SIP_PASSWORD = "sip-secret";
    /** Alice's mobile number, which her provisioning gives. */
    static final String MOBILE = "+15550100";

    final ProvisioningServer provisioning;
    final SopiServer sopi;
    final SopiServer.User book;
    final AppLauncher launcher;
    final SipPhoneAndroid bobsPhone;
    final SipAccount bob;
    /** The calls bob's phone answered, with who called. */
    final List<SipConversation> bobsCalls = new CopyOnWriteArrayList<>();
    final List<String> bobsCallers = new CopyOnWriteArrayList<>();
    /** The instant messages bob's phone got. */
    final List<String> bobsMessages = new CopyOnWriteArrayList<>();

    /** Sets up the servers and bob; fill alice's book and the directory before {@link #logIn}. */
    GenbandApp() throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        provisioning = new ProvisioningServer().start();
        provisioning.addUser("alice", "secret").appData("SopiClient_mobileDN", MOBILE).account("sip",
                "accountName", "Alice", "username", "alice", "password", SIP_PASSWORD, "domain", DOMAIN);
        AccountTemplate sip = AccountTemplatesProvider.get(Settings.get(application)).getGenericTemplate(EAccountType.Sip);
        sopi = new SopiServer(sip.getStr(EAccountSetting.GenbandAccSopiServer)).start();
        book = sopi.addUser(ALICE, SIP_PASSWORD);

        bobsPhone = new SipPhoneAndroid(application, "", false);
        com.rendator.sdk.pb.Account.AccountSettings settings = new com.rendator.sdk.pb.Account.AccountSettings();
        settings.setUsername("bob");
        settings.setDomain(DOMAIN);
        settings.setDisplayName("Bob");
        bob = SipAccountApi.get(bobsPhone).newAccount(settings);
        SipConversationApi.get(bob).addHandler(new SipConversationHandler.SipConversationHandlerAdapter() {
            @Override
            public void onNewConversationEvent(SipConversation call, Conversation.ConversationEvents.NewConversationEvent event) {
                if (event.getConversationType() == ConversationType_Incoming) {
                    bobsCallers.add(event.getRemoteAddress());
                    bobsCalls.add(call);
                    call.sendRingingResponse();
                    call.accept();
                }
            }
        });
        SipInstantMessageApi.get(bob).acceptMimeType(1);
        SipInstantMessageApi.get(bob).addHandler(new SipInstantMessageHandler.SipInstantMessageHandlerAdapter() {
            @Override
            public void onIncomingInstantMessageEvent(SipInstantMessage message, Im.ImEvents.IncomingInstantMessageEvent event) {
                bobsMessages.add(event.getContent());
                message.acceptIncoming();
            }
        });
        bob.enable();

        Settings.get(application).set(ESetting.EulaAccepted, true);
        Settings.get(application).set(ESetting.ProvisioningServerUrl, provisioning.getLoginUrl());
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        shadowOf((PowerManager) application.getSystemService(Application.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(application.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
        launcher = new AppLauncher();
    }

    /**
     * Starts the app, logs in as alice on its login screen and waits for her account to register.
     * Alice bought instant messaging and presence (the store's answer; the feature is licence-gated).
     */
    Activity logIn() {
        Activity login = launcher.launch();
        assertTrue("started at " + launcher.history(), login instanceof LoginActivity);
        ((IBillingImplListener) Controllers.get().billing).onItemPurchasedStateChange(EBillingItem.IMPSFeature, true);
        waitFor("IM licensed", () -> Controllers.get().license.checkFeature(EFeature.IMPS));
        // Presence reads the licence when IM and presence are switched on: the user switches them
        // off and on again in the settings (they are on already and the purchase changes nothing).
        Controllers.get().settings.set(ESetting.ImPresence, false);
        Controllers.get().settings.set(ESetting.ImPresence, true);
        ((EditText) login.findViewById(R.id.login_screen_username)).setText("alice");
        ((EditText) login.findViewById(R.id.login_screen_password)).setText("secret");
        tap(login.findViewById(R.id.login_screen_login));
        Activity main = settleUntil(() -> launcher.top() instanceof MainActivity
                && Controllers.get().accounts.getPrimaryAccount() != null
                && Controllers.get().accounts.getPrimaryAccount().getAccountStatus() == EAccountStatus.Registered);
        assertTrue("showing " + main + " after " + launcher.history(), main instanceof MainActivity);
        return main;
    }

    /** Bob calls the address from his phone (audio); returns his call. */
    SipConversation bobCalls(String address) {
        SipConversation call = SipConversationApi.get(bob).newConversation();
        Conversation.MediaInfo audio = new Conversation.MediaInfo();
        audio.setMediaType(MediaType_Audio);
        audio.setMediaDirection(MediaDirection_SendReceive);
        call.configureMedia(audio);
        call.addParticipant(address);
        call.start();
        return call;
    }

    void stop() {
        provisioning.stop();
        sopi.stop();
    }

    /** Lets the app run until the condition holds (60 s at most); returns the activity showing. */
    Activity settleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60_000;
        Activity top = launcher.settle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            top = launcher.settle();
        }
        return top;
    }

    /** Taps the main screen's tab (0 dialer, 1 contacts, 2 history, 3 conversations, ...). */
    void openTab(int index) {
        ViewGroup tabs = launcher.top().findViewById(R.id.main_navigation_tabs);
        tap(tabs.getChildAt(index));
    }

    /** Taps a view as a user can: it must be showing and enabled. */
    void tap(View view) {
        assertTrue("tapping " + view, view != null && view.isShown() && view.isEnabled());
        view.performClick();
        launcher.settle();
    }

    /** Taps the text on screen where a user taps it: the clickable view (row, tab, button) it is on. */
    void tap(String text) {
        tap(clickable(text));
    }

    /** The clickable view (row, tab, button) the text on screen is on. */
    View clickable(String text) {
        View view = textView(text);
        assertTrue("no " + text + " on screen", view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Picks the item of the screen's toolbar menu, as a user does: it must be there and visible. */
    void menu(IScreenEnum which, int item) {
        AbstractScreen screen = screen(which);
        assertTrue(which + " is not showing", screen != null && screen.isVisible());
        MenuItem menuItem = screen.getToolbar().getMenu().findItem(item);
        assertTrue(which + " has no item " + item, menuItem != null && menuItem.isVisible() && menuItem.isEnabled());
        screen.getToolbar().getMenu().performIdentifierAction(item, 0);
        launcher.settle();
    }

    /** Long-presses the text's row, then picks the item of the popup menu that opens. */
    void longPressAndPick(String text, String item) {
        View row = textView(text);
        assertTrue("no " + text + " on screen", row != null);
        while (!row.isLongClickable() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        assertTrue(row.performLongClick());
        launcher.settle();
        pick(item);
    }

    /** Picks the item of the popup menu open. */
    void pick(String item) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup menu", popup != null && popup.isShowing());
        View entry = find(popup.getContentView().getRootView(), item);
        assertTrue("no " + item + " in the popup menu", entry != null);
        while (!(entry.getParent() instanceof AdapterView)) {
            entry = (View) entry.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) entry.getParent();
        int position = list.getPositionForView(entry);
        list.performItemClick(entry, position, list.getItemIdAtPosition(position));
        launcher.settle();
    }

    /** Presses the back button. */
    void back() {
        launcher.top().onBackPressed();
        launcher.settle();
    }

    /** Lets the app run until the text shows (in the dialog on top or the activity), 60 s at most. */
    void waitForText(String text) {
        settleUntil(() -> textView(text) != null);
        assertTrue(text + " not shown; showing " + AppLauncher.textsOnScreen(launcher.top()), textView(text) != null);
    }

    /** The main activity's screen of the given kind, or null when none was created. */
    @SuppressWarnings("unchecked")
    static <S extends AbstractScreen> S screen(IScreenEnum which) {
        return (S) Orion.get().getScreenManager(EPhoneActivityList.MAIN).getScreen(which);
    }

    /** The view showing the text in the dialog on top, else in the activity's window, or null. */
    TextView textView(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : find(launcher.top().getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitFor(String what, BooleanSupplier condition) {
        AppStart.waitFor(what, condition);
    }
}
