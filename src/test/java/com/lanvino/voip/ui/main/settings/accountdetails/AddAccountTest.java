package com.lanvino.voip.ui.main.settings.accountdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.accountlist.AccountListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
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

        ScreensApp.addAccount(launcher, "carol", "");
        Account carol = ScreensApp.account("carol");
        assertFalse(carol.isEnabled());
        ScreensApp.switchOn(launcher, carol);
        String expected = RuntimeEnvironment.getApplication().getString(R.string.tMandatoryFieldMissing,
                RuntimeEnvironment.getApplication().getString(R.string.tSipDomain));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertFalse(ScreensApp.account("carol").isEnabled());

        ScreensApp.addAccount(launcher, "dave", "example.com");
        Account dave = ScreensApp.account("dave");
        if (!dave.isEnabled()) {
            ScreensApp.switchOn(launcher, dave);
        }
        dave = ScreensApp.account("dave");
        assertEquals("example.com", dave.getStr(EAccountSetting.Domain));
        assertEquals(EAccountStatus.Registered, dave.getAccountStatus());
    }
}
