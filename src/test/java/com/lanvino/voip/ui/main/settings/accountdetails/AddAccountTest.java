package com.lanvino.voip.ui.main.settings.accountdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A SIP account added from the app's start: Accounts -> + -> SIP, its fields typed into their
 * preference dialogs, Save; it registers with the engine stand-in. Its row opened again, the
 * display name and password changed and saved: the account keeps them and registers again (the
 * logout's wait on the main thread ends as on a device). Its account name changed and saved (no
 * new registration): back on the account list, its row shows the new name. A sip: link handed to
 * the running app goes to the main activity showing and fills its dialer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddAccountTest {

    @Test
    public void anAccountAddedThroughTheScreensRegistersAndRegistersAgainWhenEditedAndASipLinkFillsTheDialer() {
        AppLauncher launcher = ScreensApp.launchToMain();
        Activity main = launcher.top();
        AbstractScreen list = ScreensApp.screen(EScreenList.ACCOUNT_LIST);
        assertNotNull("the app did not open on the account list", list);

        assertTrue(list.getLayout().findViewById(R.id.account_list_add_account).performClick());
        launcher.settle();
        tap(ScreensApp.screen(EScreenList.ACCOUNT_TEMPLATES_LIST).getLayout(), "SIP");
        launcher.settle();
        AbstractScreen details = ScreensApp.screen(EScreenList.ACCOUNT_DETAILS);
        type(launcher, details, "Account name", "dave");
        type(launcher, details, "User name", "dave");
        type(launcher, details, "Password", "secret");
        type(launcher, details, "Domain", "example.com");
        tap(details.getLayout(), "Save");
        launcher.settle();
        Account dave = ScreensApp.account("dave");
        AppStart.waitFor("the new account to register", () -> dave.getAccountStatus() == EAccountStatus.Registered);

        List<EAccountStatus> statuses = new ArrayList<>();
        // the observable holds its observers weakly: the test keeps the recorder until it is detached
        StatusRecorder recorder = new StatusRecorder(dave, statuses);
        Observables.get().accounts.attachObserver(recorder);
        tap(list.getLayout(), "dave");
        launcher.settle();
        details = ScreensApp.screen(EScreenList.ACCOUNT_DETAILS);
        type(launcher, details, "Display name", "Dave Smith");
        type(launcher, details, "Password", "another");
        tap(details.getLayout(), "Save");
        launcher.settle();
        AppStart.waitFor("the edited account to register again",
                () -> statuses.contains(EAccountStatus.Unregistered) && dave.getAccountStatus() == EAccountStatus.Registered);
        Observables.get().accounts.detachObserver(recorder);
        Account edited = ScreensApp.account("dave");
        assertEquals("Dave Smith", edited.getStr(EAccountSetting.DisplayName));
        assertEquals("another", edited.getStr(EAccountSetting.Password));
        // only the account name changed: the account is not registered again, its row is redrawn from the change
        tap(list.getLayout(), "dave");
        launcher.settle();
        details = ScreensApp.screen(EScreenList.ACCOUNT_DETAILS);
        type(launcher, details, "Account name", "Dave at work");
        tap(details.getLayout(), "Save");
        launcher.settle();
        assertEquals("Dave at work", ScreensApp.account("dave").getStr(EAccountSetting.AccountName));
        assertNotNull("the account list row does not show the new account name",
                find(list.getLayout(), TextView.class, "Dave at work"));

        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sip:bob@example.com"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        launcher.settle();
        assertSame(main, launcher.top());
        EditText number = ScreensApp.screen(EScreenList.DIALER).getLayout().findViewById(R.id.dialer_edit);
        assertEquals("bob@example.com", number.getText().toString());
    }

    /** Taps the row of the preference with the title, types the text into its dialog and taps OK. */
    private static void type(AppLauncher launcher, AbstractScreen screen, String title, String text) {
        RecyclerView rows = find(screen.getLayout(), RecyclerView.class, null);
        for (int i = 0; find(rows, TextView.class, title) == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollBy(0, rows.getHeight() / 2);
        }
        tap(rows, title);
        launcher.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText(text);
        tap(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(android.R.string.ok));
        launcher.settle();
    }

    /** Taps the view showing the text (the clickable view holding it), as a user does. */
    private static void tap(View root, String text) {
        View view = find(root, TextView.class, text);
        assertNotNull("no " + text + " showing", view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    /** The first view of the class showing under the root (with the text, when one is given). */
    private static <V extends View> V find(View root, Class<V> type, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Keeps the statuses the account goes through. */
    private static final class StatusRecorder implements IAccountsCtrlObserver {
        private final Account mAccount;
        private final List<EAccountStatus> mStatuses;

        StatusRecorder(Account account, List<EAccountStatus> statuses) {
            mAccount = account;
            mStatuses = statuses;
        }

        @Override
        public void onAccountStatusChanged(Account account, boolean complete) {
            if (account.getId() == mAccount.getId()) {
                mStatuses.add(account.getAccountStatus());
            }
        }

        @Override
        public void onPrimaryAccountChanged(Account account) {
        }

        @Override
        public void onAccountsChanged(AccountsChangeInfo changeInfo) {
        }

        @Override
        public void onAccountVMNumberChanged(VoiceMail voiceMail) {
        }

        @Override
        public void onVpnConnectionFailed(int status, String msg) {
        }
    }
}
