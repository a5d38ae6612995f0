package com.lanvino.common.controller.accounts;

import static com.lanvino.common.controller.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Accounts added by hand register through the stack the app builds at its start and the engine
 * stand-in; AccountsCtrl's observers see each status. (One test per class: the app starts once
 * per JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRegistrationTest {

    /** The statuses AccountsCtrl's observers are told (held strongly: observers are held weakly). */
    static final class StatusLog implements IAccountsCtrlObserver {
        final List<EAccountStatus> statuses = new CopyOnWriteArrayList<>();

        /** Starts the app and attaches itself to AccountsCtrl. */
        StatusLog() {
            AppStart.awaitStack();
            Observables.get().accounts.attachObserver(this);
        }

        EAccountStatus last() {
            return statuses.get(statuses.size() - 1);
        }

        @Override public void onPrimaryAccountChanged(Account account) {}
        @Override public void onAccountsChanged(AccountsChangeInfo changeInfo) {}
        @Override public void onAccountStatusChanged(Account account, boolean complete) {
            statuses.add(account.getAccountStatus());
        }
        @Override public void onAccountVMNumberChanged(VoiceMail voiceMail) {}
        @Override public void onVpnConnectionFailed(int status, String msg) {}
    }

    /** Adds an account of the generic template and enables it, as the account screens do. */
    static Account addAndEnable(EAccountType type, String user, String domain) {
        IAccountsCtrlActions accounts = Controllers.get().accounts;
        AccountTemplate generic = Controllers.get().settings.getGenericTemplate(type);
        AccountTemplate template = new AccountTemplate(generic.getId(), generic);
        template.set(EAccountSetting.AccountName, user);
        template.set(EAccountSetting.UserName, user);
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, domain);
        EAccountResult created = accounts.createAccount(template);
        assertEquals(EAccountResult.Success, created);
        Account account = accounts.getAccount((String) created.getResultDetails());
        if (!account.isEnabled()) {
            assertEquals(EAccountResult.Success, accounts.enableAccount(account));
        }
        return account;
    }

    @Test
    public void accountsRegisterWhenEnabledAndUnregisterWhenDisabled() {
        StatusLog log = new StatusLog();

        Account sip = addAndEnable(EAccountType.Sip, "alice", "example.com");
        waitFor("SIP registered", () -> log.statuses.contains(EAccountStatus.Registered));
        assertEquals(EAccountStatus.Registered, sip.getAccountStatus());
        assertTrue(log.statuses.toString(), log.statuses.indexOf(EAccountStatus.TryingToRegister) == 0);

        Controllers.get().accounts.disableAccount(sip, true);
        // the engine reports the account unregistered (SDK status 3)
        waitFor("SIP unregistered", () -> sip.getLastSdkAccountStatus() == 3);
        assertEquals(EAccountStatus.Disabled, sip.getAccountStatus());
        assertEquals(EAccountStatus.Disabled, log.last());

        Account xmpp = addAndEnable(EAccountType.Xmpp, "bob", "example.com");
        waitFor("XMPP registered", () -> xmpp.getAccountStatus() == EAccountStatus.Registered);
    }
}
