/*
 * Lookup contract for account templates: the per-type generic and provisioned templates, filtered
 * lists by account type and/or template type, lookup by name, resolution for an account, and one
 * optional change observer. The varargs overload matches templates of any listed type.
 */
package com.lanvino.common.controller.settings.acctemplates;

import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;

import java.util.List;

public interface IAccountTemplatesProvider
{
    AccountTemplate       getGenericTemplate(EAccountType accType);
    AccountTemplate       getProvisionedTemplate(EAccountType accType);
    List<AccountTemplate> getAccountTemplates();

    List<AccountTemplate> getAccountTemplates(EAccountType accType);
    List<AccountTemplate> getAccountTemplates(EAccTemplateType... templateTypes);
    List<AccountTemplate> getAccountTemplates(EAccountType accType, EAccTemplateType templateType);
    AccountTemplate       getAccountTemplateByName(String name);
    AccountTemplate       getAccountTemplate(Account account);                      // returns generic, provisioned or branded(w/ specified name) AccountTemplate for given account

    /**
     * Passing null removes the current observer; only one observer is kept at a time.
     */
    void setAccountTemplatesObserver(@Nullable IAccountTemplatesObserver observer);
}
