package com.lanvino.common.controller.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.billing.BillingCtrl;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingImplListener;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter;
import com.lanvino.voip.ui.main.settings.accountdetails.AccountDetailsScreen;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The chat tests' side of the app: starts it from its launcher intent, adds accounts that register
 * on the engine stand-in, and taps, types and reads its screens as a user does (the windows
 * showing: the activity's, its dialogs and popup menus).
 */
public final class ChatApp {

    public static final String DOMAIN = "chat.test";

    private ChatApp() {
    }

    /**
     * Starts the app (licence agreement accepted), then buys the IM and presence feature, as the
     * store would report a purchase (the feature is licence-gated).
     */
    public static AppLauncher start() {
        AppLauncher launcher = ScreensApp.launchToMain();
        AppStart.awaitStack();
        waitFor("the store's answer at the start", ((BillingCtrl) Controllers.get().billing)::isInitialisationFinished);
        ((IBillingImplListener) Controllers.get().billing).onItemPurchasedStateChange(EBillingItem.IMPSFeature, true);
        waitFor("IM licensed", () -> Controllers.get().license.checkFeature(EFeature.IMPS));
        // Presence reads the licence when IM and presence are switched on: the user switches them
        // off and on again in the settings (they are on already and the purchase changes nothing).
        Controllers.get().settings.set(ESetting.ImPresence, false);
        Controllers.get().settings.set(ESetting.ImPresence, true);
        launcher.settle();
        return launcher;
    }

    /** Adds and enables an account of the type for the user at the test domain; waits for it to register. */
    public static Account addAccount(EAccountType type, String user) {
        AccountTemplate template = new AccountTemplate(Controllers.get().settings.getGenericTemplate(type).getId(),
                Controllers.get().settings.getGenericTemplate(type));
        template.set(EAccountSetting.AccountName, user);
        template.set(EAccountSetting.UserName, user);
        template.set(EAccountSetting.Password, user);
        template.set(EAccountSetting.Domain, DOMAIN);
        template.set(EAccountSetting.IsIMPresence, true);
        EAccountResult result = Controllers.get().accounts.createAccount(template);
        assertEquals(EAccountResult.Success, result);
        String nickname = (String) result.getResultDetails();
        Account account = Controllers.get().accounts.getAccount(nickname);
        if (!account.isEnabled()) {
            Controllers.get().accounts.enableAccount(account);
        }
        waitFor(user + " registered", () -> Controllers.get().accounts.getAccount(nickname).isRegistered());
        return Controllers.get().accounts.getAccount(nickname);
    }

    /**
     * Gives the account a buddy at the test domain, as the contact and add-buddy screens do (an
     * XMPP buddy's user accepts on its own client).
     */
    public static void addBuddy(Account account, String user, String firstName, String lastName) {
        assertTrue(Controllers.get().buddy.addNewBuddyWithName(account.getStr(EAccountSetting.Nickname),
                user + "@" + DOMAIN, -1, firstName, lastName, "", account.getType()));
    }

    /**
     * Starts the app of a brand whose defaults turn remote sync on (set before the start, as the
     * brand's defaults are), its XMPP account template supporting it.
     */
    public static AppLauncher startWithRemoteSync() {
        SettingDefaults.get(RuntimeEnvironment.getApplication()).get(ESetting.FeatureRemoteSync).assign(true);
        Settings.get(RuntimeEnvironment.getApplication()).set(ESetting.FeatureRemoteSync, true);
        AppLauncher launcher = start();
        Controllers.get().settings.getGenericTemplate(EAccountType.Xmpp).set(EAccountSetting.RemoteSyncSupported, true);
        return launcher;
    }

    /**
     * Settings -> Accounts -> the user's account: ticks Remote sync enabled (Yes in the dialog),
     * types the server and password into their fields and taps Save.
     */
    public static void switchOnRemoteSync(AppLauncher launcher, String user, String server, String password) {
        ScreensApp.openSettingsItem(launcher, SettingsScreenPresenter.ESettingsListItem.Accounts);
        tap(launcher, user);
        AccountDetailsScreen details = ScreensApp.screen(EScreenList.ACCOUNT_DETAILS);
        ScreensApp.tap(details, "RemoteSyncEnabled");
        launcher.settle();
        tap(launcher, "Yes");
        assertTrue(ScreensApp.type(details, "RemoteSyncServer", server));
        assertTrue(ScreensApp.type(details, "RemoteSyncPassword", password));
        details.onMenuItemClick(new RoboMenuItem(R.id.mi_edit_save));
        launcher.settle();
    }

    /** On the Chats tab, taps the new-IM button, picks the buddies showing the names and taps Done. */
    public static void startConversation(AppLauncher launcher, String... names) {
        openTab(launcher, 3);
        tap(launcher, launcher.top().findViewById(R.id.im_list_new_im));
        for (String name : names) {
            tap(launcher, name);
        }
        tap(launcher, "Done");
    }

    /** Types the message into the conversation showing and taps Send. */
    public static void send(AppLauncher launcher, String message) {
        type(R.id.compose_message_text, message);
        tap(launcher, launcher.top().findViewById(R.id.compose_message_send_message));
    }

    /** Taps the main tab of the index (0 dialer, 1 contacts, 2 call log, 3 chats, 4 settings). */
    public static void openTab(AppLauncher launcher, int index) {
        ViewGroup tabs = launcher.top().findViewById(R.id.main_navigation_tabs);
        tap(launcher, tabs.getChildAt(index));
    }

    /** The badge on the main tab of the index, or null while it shows none. */
    public static String badge(AppLauncher launcher, int index) {
        ViewGroup tab = (ViewGroup) ((ViewGroup) launcher.top().findViewById(R.id.main_navigation_tabs)).getChildAt(index);
        TextView badge = (TextView) tab.getChildAt(1);
        return badge.isShown() ? badge.getText().toString() : null;
    }

    /** Taps the view showing the text, in the top-most window that shows it. */
    public static void tap(AppLauncher launcher, String text) {
        View view = find(text);
        assertNotNull("nothing shows \"" + text + "\"", view);
        tap(launcher, view);
    }

    /**
     * Taps the view as a finger does: down and up at its centre, through its window, then lets
     * the app settle.
     */
    public static void tap(AppLauncher launcher, View view) {
        assertTrue("tapping " + view, view.isShown() && view.isEnabled());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        launcher.settle();
    }

    /** Opens the overflow menu of the toolbar showing and taps its item. */
    public static void menu(AppLauncher launcher, String item) {
        List<View> windows = windows();
        View overflow = null;
        for (int i = windows.size() - 1; i >= 0 && overflow == null; i--) {
            ArrayList<View> found = new ArrayList<>();
            windows.get(i).findViewsWithText(found, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View view : found) {
                if (view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
                    overflow = view;
                }
            }
        }
        assertNotNull("no menu to open", overflow);
        tap(launcher, overflow);
        tap(launcher, item);
    }

    /** Types the text into the field showing in the top-most window that has one. */
    public static void type(int field, String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            EditText edit = windows.get(i).findViewById(field);
            if (edit != null && edit.isShown()) {
                assertTrue("typing into a disabled field", edit.isEnabled());
                edit.requestFocus();
                edit.setText(text);
                edit.setSelection(text.length());
                return;
            }
        }
        throw new AssertionError("no field to type \"" + text + "\" into");
    }

    /** The view showing the text, in the top-most window that shows it, or null. */
    public static View find(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the windows show, top-most window first. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            collect(windows.get(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
                texts.add(text);
            }
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The windows showing, bottom to top: the activity's, then its dialogs and popups. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, its clock keeping pace with real time: the
     * engine's processing rounds are timed on it, and the database and the controllers also work
     * on other threads.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60_000;
        long last = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }
}
