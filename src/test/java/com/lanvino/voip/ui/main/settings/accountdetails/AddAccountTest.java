package com.lanvino.voip.ui.main.settings.accountdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.accountlist.AccountListScreen;
import com.lanvino.voip.ui.main.settings.accountlist.AccountTemplateListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a SIP account by hand from the app's start: account list (+) -> account types -> account
 * details (name, user name, password, domain), saved, then switched on in the account list; it
 * registers with the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddAccountTest {

    @Test
    public void accountWithEmptyDomainIsRefusedAndOneWithDomainIsSavedAndRegisters() {
        AppLauncher launcher = ScreensApp.launchToMain();
        AccountListScreen list = ScreensApp.screen(EScreenList.ACCOUNT_LIST);
        assertNotNull("the app did not open on the account list", list);

        addThroughDetails(launcher, "carol", "");
        Account carol = account("carol");
        assertFalse(carol.isEnabled());
        switchOn(launcher, list, carol);
        String expected = RuntimeEnvironment.getApplication().getString(R.string.tMandatoryFieldMissing,
                RuntimeEnvironment.getApplication().getString(R.string.tSipDomain));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertFalse(account("carol").isEnabled());

        addThroughDetails(launcher, "dave", "example.com");
        Account dave = account("dave");
        if (!dave.isEnabled()) {
            switchOn(launcher, list, dave);
        }
        dave = account("dave");
        assertEquals("example.com", dave.getStr(EAccountSetting.Domain));
        assertEquals(EAccountStatus.Registered, dave.getAccountStatus());
    }

    /** Taps +, the generic SIP account type, fills in the details and taps Save. */
    private static void addThroughDetails(AppLauncher launcher, String user, String domain) {
        AccountListScreen list = ScreensApp.screen(EScreenList.ACCOUNT_LIST);
        assertTrue(list.getLayout().findViewById(R.id.account_list_add_account).performClick());
        launcher.settle();
        AccountTemplateListScreen types = ScreensApp.screen(EScreenList.ACCOUNT_TEMPLATES_LIST);
        String sip = Controllers.get().settings.getGenericTemplate(EAccountType.Sip).getName();
        int row = -1;
        for (int i = 0; i < types.getPresenter().getItemsCount(); i++) {
            if (sip.equals(types.getPresenter().getItemAt(i).templateName)) {
                row = i;
            }
        }
        assertTrue("no SIP account type listed", row >= 0);
        types.onItemClick(null, row);
        launcher.settle();

        AccountDetailsScreen details = ScreensApp.screen(EScreenList.ACCOUNT_DETAILS);
        assertNotNull("the account details did not open", details);
        assertTrue(ScreensApp.type(details, "Nickname", user));
        assertTrue(ScreensApp.type(details, "UserName", user));
        assertTrue(ScreensApp.type(details, "Password", "secret"));
        assertTrue(ScreensApp.type(details, "Domain", domain));
        details.onMenuItemClick(new RoboMenuItem(R.id.mi_edit_save));
        launcher.settle();
    }

    /** Flips the account's switch in its row of the account list. */
    private static void switchOn(AppLauncher launcher, AccountListScreen list, Account account) {
        RecyclerView rows = list.getLayout().findViewById(R.id.account_list_accounts);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            android.widget.TextView name = row.findViewById(R.id.account_item_name);
            if (name.getText().toString().equals(account.getStr(EAccountSetting.AccountName))) {
                SwitchCompat on = row.findViewById(R.id.account_item_switch);
                assertFalse(on.isChecked());
                on.performClick();
                launcher.settle();
                return;
            }
        }
        throw new AssertionError("no row for " + account.getStr(EAccountSetting.AccountName));
    }

    private static Account account(String user) {
        for (Account account : Controllers.get().accounts.getAccounts()) {
            if (user.equals(account.getStr(EAccountSetting.UserName))) {
                return account;
            }
        }
        throw new AssertionError("no account " + user);
    }
}
