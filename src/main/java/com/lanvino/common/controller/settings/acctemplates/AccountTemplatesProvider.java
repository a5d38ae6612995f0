/*
 * Holds the app-wide set of account templates and answers lookups by account type, template type,
 * name or account. The lazy singleton is built from the first Settings passed to get. It loads
 * stored templates and makes sure provisioned SIP and XMPP templates exist, derived from the
 * generic ones. addAccountTemplate keeps three views in step: one generic template per account
 * type, one provisioned template per account type, and the ordered list of every template added.
 * ITSP templates are fetched lazily through an ItspParser when a query asks for them. Its callback
 * swaps them into the list and notifies the single optional IAccountTemplatesObserver.
 */
package com.lanvino.common.controller.settings.acctemplates;

import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.core.utils.VisibilitiesHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class AccountTemplatesProvider implements IAccountTemplatesProvider
{
    private static final String TAG = AccountTemplatesProvider.class.getSimpleName();

    /**
     * volatile together with the lock gives double-checked lazy creation, so a thread never sees a
     * half-built instance.
     */
    private static volatile AccountTemplatesProvider Instance;
    private static final Object InitializerLock = new Object();

    /**
     * Latest generic and provisioned template per account type; a later add of the same type
     * replaces the earlier one here, while the list below keeps both.
     */
    private Map<EAccountType, AccountTemplate> mGenericTemplates = new EnumMap<>(EAccountType.class);
    private Map<EAccountType, AccountTemplate> mProvisionedTemplates = new EnumMap<>(EAccountType.class);
    private List<AccountTemplate>              mAccountTemplates     = new ArrayList<>();

    private ItspParser mItspParser;
    private IAccountTemplatesObserver mAccTemplatesObserver;
    private Settings mSettings;

    /**
     * On Success, old ITSP entries are removed from the list in place, with i-- so the element
     * shifted into slot i is not skipped. Then the parser's templates are added with ids "Itsp_0",
     * "Itsp_1" and so on in parser order. The list-changed event fires only on Success, but the
     * result itself is always forwarded.
     */
    private IItspParserObserver mItspObserver = result ->
    {
        if (result == EItspParserResult.Success)
        {
            for (int i = 0; i < mAccountTemplates.size(); i++)
            {
                if (mAccountTemplates.get(i).getTemplateType() == EAccTemplateType.Itsp)
                {
                    mAccountTemplates.remove(i);
                    i--;
                }
            }

            for (int i = 0; i < getItspParser().getAccountTemplates().size(); i++)
            {
                AccountTemplate template = getItspParser().getAccountTemplates().get(i);
                template.setId("Itsp_" + i);

                addAccountTemplate(template);
            }

            fireOnAccTemplatesListChanged();
        }

        fireOnItspResult(result);
    };

    /**
     * The settings argument is used only on the first call; later calls return the existing
     * instance whatever Settings they pass.
     */
    public static AccountTemplatesProvider get(Settings settings)
    {
        if (Instance == null)
            synchronized (InitializerLock)
            {
                if (Instance == null)
                    Instance = new AccountTemplatesProvider(settings);
            }
        return Instance;
    }

    private AccountTemplatesProvider(Settings settings)
    {
        mSettings = settings;
        initAccountTemplates();
    }

    /**
     * Stored templates are added in stored order, and each non-generic one links to the generic
     * template of its account type registered so far. A generic template therefore has to be
     * stored before the others of its type, or they get a null generic link.
     */
    public void initAccountTemplates()
    {
        List<AccountTemplate> accTemplates = mSettings.getList(ESetting.AccountTemplates, AccountTemplate.class);
        for (AccountTemplate template : accTemplates)
        {
            addAccountTemplate(template);
        }

        // When no provisioned SIP template exists, one is built from the generic SIP template and
        // registered under the name "ProvisionedSIP"; the XMPP branch below does the same for
        // XMPP.
        if (getProvisionedTemplate(EAccountType.Sip) == null)
        {
            AccountTemplate provAccTemplate = new AccountTemplate("ProvisionedSIP",
                    getGenericTemplate(EAccountType.Sip));
            provAccTemplate.setTemplateType(EAccTemplateType.Provisioned);
            provAccTemplate.setName("ProvisionedSIP");
            addAccountTemplate(provAccTemplate);

            mSettings.set(ESetting.AccountTemplates, accTemplates);
        }

        if (getProvisionedTemplate(EAccountType.Xmpp) == null)
        {
            AccountTemplate provAccTemplate = new AccountTemplate("ProvisionedXMPP",
                    getGenericTemplate(EAccountType.Xmpp));
            provAccTemplate.setTemplateType(EAccTemplateType.Provisioned);
            provAccTemplate.setName("ProvisionedXMPP");
            addAccountTemplate(provAccTemplate);

            mSettings.set(ESetting.AccountTemplates, accTemplates);
        }
    }

    @Override
    public AccountTemplate getGenericTemplate(EAccountType accType)
    {
        return mGenericTemplates.get(accType);
    }

    @Override
    public AccountTemplate getProvisionedTemplate(EAccountType accType)
    {
        return mProvisionedTemplates.get(accType);
    }

    /**
     * Returns a copy, so callers can't change the provider's list by adding to or removing from
     * the result; the template objects themselves are shared.
     */
    @Override
    public List<AccountTemplate> getAccountTemplates()
    {
        return new ArrayList<>(mAccountTemplates);
    }

    @Override
    public List<AccountTemplate> getAccountTemplates(EAccountType accType)
    {
        ArrayList<AccountTemplate> result = new ArrayList<>();
        for (AccountTemplate template : mAccountTemplates)
        {
            if (template.getAccountType() == accType)
                result.add(template);
        }

        return result;
    }

    /**
     * Filters the current list against any of the given types; the break adds each template at
     * most once even if a type is repeated. The ITSP refresh may be started first, but this call
     * returns the list as it is now, and new ITSP templates show up through the parser callback.
     */
    @Override
    public List<AccountTemplate> getAccountTemplates(EAccTemplateType... templateTypes)
    {
        if (shouldRefreshItsp(templateTypes)) getItspParser().refresh();

        ArrayList<AccountTemplate> result = new ArrayList<>();
        for (AccountTemplate template : mAccountTemplates)
        {
            for (EAccTemplateType type : templateTypes)
            {
                if (template.getTemplateType() == type)
                {
                    result.add(template);
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public List<AccountTemplate> getAccountTemplates(EAccountType accType, EAccTemplateType templateType)
    {
        if (shouldRefreshItsp(templateType)) getItspParser().refresh();
        ArrayList<AccountTemplate> result = new ArrayList<>();
        for (AccountTemplate template : mAccountTemplates)
        {
            if (template.getAccountType() == accType && template.getTemplateType() == templateType)
                result.add(template);
        }

        return result;
    }

    /**
     * Returns the first template in list order whose name equals the argument, or null; every
     * template's getName must be non-null for the equals call.
     */
    @Override
    public AccountTemplate getAccountTemplateByName(String name)
    {
        for (int i = 0; i < mAccountTemplates.size(); i++)
        {
            AccountTemplate template = mAccountTemplates.get(i);
            if (template.getName().equals(name))
            {
                return mAccountTemplates.get(i);
            }
        }

        return null;
    }

    /**
     * Generic and Itsp accounts both resolve to the generic template of their type, and
     * Provisioned to the provisioned one. For Branded with exactly one branded template of that
     * type, that template is used. With several, the first whose name matches the account's
     * TemplateName wins, and with none matching or none present it falls back to generic. Any
     * other template type is logged and also falls back to generic.
     */
    @Override
    public AccountTemplate getAccountTemplate(Account account)
    {
        AccountTemplate result = null;
        if (account.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Generic ||
            account.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Itsp)
        {
            result = getGenericTemplate(account.getType());
        }
        else if (account.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Provisioned)
        {
            result = getProvisionedTemplate(account.getType());
        }
        else if (account.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Branded)
        {
            List<AccountTemplate> brandedTemplates = getAccountTemplates(account.getType(), EAccTemplateType.Branded);
            if (brandedTemplates.size() == 1)
            {
                result = brandedTemplates.get(0);
            }
            else
            {
                if (brandedTemplates.size() > 1)
                {
                    for (int i = 0; i < brandedTemplates.size(); i++)
                    {
                        if (brandedTemplates.get(i).getName().equals(account.getStr(EAccountSetting.TemplateName)))
                        {
                            return brandedTemplates.get(i);
                        }
                    }
                }

                result = getGenericTemplate(account.getType());
            }
        }
        else
        {
            SettingsLog.e(TAG, "Invalid account template type: " + account.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class).name());
            result = getGenericTemplate(account.getType());
        }

        return result;
    }

    @Override
    public void setAccountTemplatesObserver(@Nullable IAccountTemplatesObserver observer)
    {
        mAccTemplatesObserver = observer;
    }

    /**
     * Created on first use and handed the live generic-templates map, so the parser sees generics
     * added later by addAccountTemplate.
     */
    private ItspParser getItspParser()
    {
        if (mItspParser == null)
        {
            mItspParser = new ItspParser(mItspObserver, mSettings, mGenericTemplates);
        }

        return mItspParser;
    }

    /**
     * True only when the ITSP feature flag is on, Itsp is among the requested types, and the
     * parser has no templates yet (null or empty). Checking the parser's templates creates the
     * parser if needed.
     */
    private boolean shouldRefreshItsp(EAccTemplateType... templateTypes)
    {
        if (mSettings.getBool(ESetting.FeatureItsp))
        {
            for (EAccTemplateType templateType : templateTypes)
            {
                if (templateType == EAccTemplateType.Itsp)
                {
                    if (getItspParser().getAccountTemplates() == null || getItspParser().getAccountTemplates().isEmpty())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Generic templates get their visibilities fixed, become the generic for their type, and have
     * their own generic link cleared. Any other type is linked to the current generic, which may
     * be null (logged). Provisioned templates also replace the map entry for their type. Every
     * template is appended to the list, so duplicates are not filtered out.
     */
    public void addAccountTemplate(AccountTemplate template)
    {
        if (template.getTemplateType() == EAccTemplateType.Generic)
        {
            VisibilitiesHelper.fixAccountTemplateVisibilities(template);

            mGenericTemplates.put(template.getAccountType(), template);
            template.setGenericTemplate(null);
        }
        else
        {
            AccountTemplate genericTemplate = getGenericTemplate(template.getAccountType());
            if (genericTemplate == null)
            {
                SettingsLog.e(TAG, "addAccountTemplates - generic template not defined for account type: " + template.getAccountType().toString());
            }

            template.setGenericTemplate(genericTemplate);

            if (template.getTemplateType() == EAccTemplateType.Provisioned)
            {
                mProvisionedTemplates.put(template.getAccountType(), template);
            }
        }

        mAccountTemplates.add(template);
    }

    /**
     * Both fire methods do nothing while no observer is set; only one observer is held, and
     * setting a new one replaces the previous.
     */
    public void fireOnAccTemplatesListChanged()
    {
        if (mAccTemplatesObserver != null)
            mAccTemplatesObserver.onAccTemplatesListChanged();
    }

    public void fireOnItspResult(EItspParserResult result)
    {
        if (mAccTemplatesObserver != null)
            mAccTemplatesObserver.onItspResult(result);
    }
}
