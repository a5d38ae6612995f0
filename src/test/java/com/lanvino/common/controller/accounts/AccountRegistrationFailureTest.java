package com.lanvino.common.controller.accounts;

import static com.lanvino.common.controller.AppStart.waitFor;
import static org.junit.Assert.assertEquals;

import com.lanvino.common.controller.settings.branding.EAccountType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountRegistrationFailureTest {

    @Test
    public void accountWhoseDomainNamesNoHostFailsToRegister() {
        AccountRegistrationTest.StatusLog log = new AccountRegistrationTest.StatusLog();

        // a domain that names no host: the name lookup fails
        Account account = AccountRegistrationTest.addAndEnable(EAccountType.Sip, "carol", ":5060");

        waitFor("failure reported", () -> log.statuses.contains(EAccountStatus.RegistrationFailed));
        assertEquals(EAccountStatus.RegistrationFailed, account.getAccountStatus());
        assertEquals(EAccountStatus.RegistrationFailed, log.last());
    }
}
