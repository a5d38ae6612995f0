package com.lanvino.voip.ui.main.settings.accountdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uireusable.datatypes.AccountTemplateListItemData;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.accountlist.AccountListPresenter;
import com.lanvino.voip.ui.main.settings.accountlist.AccountTemplateListPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Adding a SIP account by hand: account list -> templates -> details (user name, password, domain),
 * saved, then enabled from the account list; it registers with the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddAccountTest {

    @Test
    public void accountWithEmptyDomainIsRefusedAndOneWithDomainIsSavedAndRegisters() {
        ScreensApp.awaitStack();
        AccountListPresenter accountList = new AccountListPresenter();
        accountList.onCreate();
        ScreensApp.Screen<AccountListPresenter> list = new ScreensApp.Screen<>(accountList);

        Account refused = addThroughDetails("carol", "");
        assertNotNull(refused);
        list.presenter.setAccountEnabled(refused.getId(), true);
        ScreensApp.idle(1000);
        String expected = RuntimeEnvironment.getApplication().getString(R.string.tMandatoryFieldMissing,
                RuntimeEnvironment.getApplication().getString(R.string.tSipDomain));
        assertEquals(expected, list.last(AccountListPresenter.Events.ACCOUNT_ENABLE_FAILURE));
        refused = Controllers.get().accounts.getAccount(refused.getId());
        assertFalse(refused.isEnabled());

        Account saved = addThroughDetails("dave", "example.com");
        assertNotNull(saved);
        list.presenter.setAccountEnabled(saved.getId(), true);
        ScreensApp.idle(1000);
        saved = Controllers.get().accounts.getAccount(saved.getId());
        assertEquals("example.com", saved.getStr(EAccountSetting.Domain));
        assertEquals(EAccountStatus.Registered, saved.getAccountStatus());
    }

    /** Picks the generic SIP template on the templates screen and fills in the details screen. */
    private static Account addThroughDetails(String user, String domain) {
        AccountTemplateListPresenter templateList = new AccountTemplateListPresenter();
        templateList.onCreate();
        ScreensApp.Screen<AccountTemplateListPresenter> templates = new ScreensApp.Screen<>(templateList);
        String sipTemplate = Controllers.get().settings.getGenericTemplate(EAccountType.Sip).getName();
        int position = -1;
        for (int i = 0; i < templates.presenter.getItemsCount(); i++) {
            AccountTemplateListItemData item = templates.presenter.getItemAt(i);
            if (sipTemplate.equals(item.templateName)) {
                position = i;
            }
        }
        assertTrue("no SIP template listed", position >= 0);
        assertNull(templates.presenter.verifySelection(position));

        AccountDetailsPresenter details = new AccountDetailsPresenter();
        details.onCreate();
        details.setCreateAccountMode(templates.presenter.getItemAt(position).templateName);
        new ScreensApp.Screen<>(details);
        details.prepareData();
        enter(details, EGuiElement.Nickname, user);
        enter(details, EGuiElement.UserName, user);
        enter(details, EGuiElement.Password, "secret");
        enter(details, EGuiElement.Domain, domain);
        details.saveData();
        ScreensApp.idle(500);
        for (Account account : Controllers.get().accounts.getAccounts()) {
            if (user.equals(account.getStr(EAccountSetting.UserName))) {
                return account;
            }
        }
        return null;
    }

    /** What the preference screen does with a value typed in: validates it, then hands it on. */
    private static void enter(AccountDetailsPresenter details, EGuiElement field, String value) {
        assertTrue(field + " " + value, details.validate(field, value).valid);
        details.updateStringValue(field, value);
    }
}
