package com.lanvino.voip.service;

import static com.lanvino.common.controller.AppStart.waitFor;
import static org.junit.Assert.assertEquals;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;

/** SIP accounts on the engine stand-in (domain example.com), added as the account screens do. */
public final class TestAccounts {

    private TestAccounts() {
    }

    /** Adds and enables an account of the generic SIP template and waits until it registers. */
    public static Account addRegistered(String user) {
        AccountTemplate generic = Controllers.get().settings.getGenericTemplate(EAccountType.Sip);
        AccountTemplate template = new AccountTemplate(generic.getId(), generic);
        template.set(EAccountSetting.AccountName, user);
        template.set(EAccountSetting.UserName, user);
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, "example.com");
        EAccountResult result = Controllers.get().accounts.createAccount(template);
        assertEquals(EAccountResult.Success, result);
        Account account = Controllers.get().accounts.getAccount((String) result.getResultDetails());
        Controllers.get().accounts.enableAccount(account);
        waitFor(user + " registered", () -> account.getAccountStatus().isRegistered());
        return account;
    }
}
