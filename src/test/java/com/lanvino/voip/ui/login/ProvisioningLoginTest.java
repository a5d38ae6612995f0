package com.lanvino.voip.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.EScreenList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Provisioning login from the login screen with the right password: the account and settings the
 * server sends are applied, the account registers and the app goes on to Main; Log out in the main
 * screen's menu returns to Login and removes the provisioned account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProvisioningLoginTest {

    @Test
    public void loginAppliesTheProvisionedAccountAndLogoutReturnsToLogin() throws Exception {
        LoginApp app = new LoginApp();
        try {
            Activity main = app.logIn("alice", "secret");

            assertTrue("showing " + main + " after " + app.launcher.history(), main instanceof MainActivity);
            List<Account> accounts = Controllers.get().accounts.getAccounts();
            assertEquals(1, accounts.size());
            Account account = accounts.get(0);
            assertEquals("alice", account.getStr(EAccountSetting.UserName));
            assertEquals("provisioned.test", account.getStr(EAccountSetting.Domain));
            assertFalse(Controllers.get().settings.getBool(ESetting.Vibrate));
            AppStart.waitFor("the provisioned account to register",
                    () -> account.getAccountStatus() == EAccountStatus.Registered);

            Menu menu = visibleScreenMenu();
            assertTrue(menu.findItem(R.id.default_menu_logout).isVisible());
            assertTrue(menu.performIdentifierAction(R.id.default_menu_logout, 0));

            Activity login = app.settleUntil(top -> top instanceof LoginActivity);
            assertTrue("showing " + login + " after " + app.launcher.history(), login instanceof LoginActivity);
            assertTrue(Controllers.get().accounts.getAccounts().isEmpty());
        } finally {
            app.server.stop();
        }
    }

    /** The toolbar menu of the main screen showing. */
    private static Menu visibleScreenMenu() {
        ScreenManager manager = Orion.get().getScreenManager(EPhoneActivityList.MAIN);
        for (EScreenList screen : EScreenList.values()) {
            AbstractScreen created = screen.getScreenClass() == null ? null : manager.getScreen(screen);
            if (created != null && created.isVisible() && created.getToolbar() != null
                    && created.getToolbar().getMenu().findItem(R.id.default_menu_logout) != null) {
                return created.getToolbar().getMenu();
            }
        }
        throw new AssertionError("no main screen with a menu showing");
    }
}
