/*
 * Reusable predicates that select accounts, passed to account queries such as the provider's
 * getAccounts. The ENABLED filters check the account's enabled setting. The ACTIVE filters instead
 * require a registered status, so a disabled account could still pass them if it reports
 * registered.
 */
package com.lanvino.common.controller.accounts;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;

public interface IAccountsFilter {

    /**
     * Returns true to keep the account; ALL keeps every account.
     */
    boolean pass(@NonNull Account account);

    IAccountsFilter ALL = account -> true;

    IAccountsFilter SIP = account -> account.getType() == EAccountType.Sip;

    IAccountsFilter XMPP = account -> account.getType() == EAccountType.Xmpp;

    IAccountsFilter ENABLED = account -> account.isEnabled();

    IAccountsFilter ENABLED_SIP = account -> account.isEnabled() && account.getType() == EAccountType.Sip;

    IAccountsFilter ENABLED_XMPP = account -> account.isEnabled() && account.getType() == EAccountType.Xmpp;

    IAccountsFilter ACTIVE = account -> account.getAccountStatus().isRegistered();

    IAccountsFilter ACTIVE_SIP = account -> account.getAccountStatus().isRegistered() && account.getType() == EAccountType.Sip;
    
    IAccountsFilter ACTIVE_XMPP = account -> account.getAccountStatus().isRegistered() && account.getType() == EAccountType.Xmpp;

    /**
     * Registered accounts that either have IM presence switched on or are of the Xmpp type.
     */
    IAccountsFilter ACTIVE_IM = account -> account.getAccountStatus().isRegistered() && (account.getBool(EAccountSetting.IsIMPresence) || account.getType() == EAccountType.Xmpp);

    /**
     * Since && binds tighter than ||, this passes a registered account that is a non-hardwired
     * Xmpp account or has IM presence on; for example, a registered hardwired Xmpp account with
     * IsIMPresence off fails.
     */
    IAccountsFilter ACTIVE_IM_NO_HARDWIRED = account -> account.getAccountStatus().isRegistered() && ((account.getType() == EAccountType.Xmpp && !account.getBool(EAccountSetting.Hardwired) || account.getBool(EAccountSetting.IsIMPresence)));

    /**
     * Only the IsSMS setting decides this one, so any account type passes if it is registered.
     */
    IAccountsFilter ACTIVE_SMS = account -> account.getAccountStatus().isRegistered() && account.getBool(EAccountSetting.IsSMS);

}
