/*
 * Static helpers over SettingsUpgradeData for account slots and account templates. Account slots
 * are the settings named "Account0" up to "Account(n-1)" in an owner's settings, where n is
 * MaxAccounts read from the global owner "". Template lookup picks a generic, provisioned or
 * branded template by account type, falling back to generic.
 * addMissingAccSettingDefaultValuesFromBranding uses that lookup to fill gaps in each account's
 * settings map.
 */
package com.lanvino.common.controller.settings.core.upgrade;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingAccount;
import com.lanvino.common.controller.settings.core.types.SettingEnum;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeData.OwnerSettingsData;

import java.util.List;
import java.util.Map;

public class SettingsUpgradeHelper {

    public static int getMaxAccounts(SettingsUpgradeData settingsUpgradeData) {
        // Always reads the global owner "", whatever owner the caller works on; if MaxAccounts has
        // no record, getSettingData creates a default one marked for writing.
        return settingsUpgradeData.getOwnerSettings("").getInt(ESetting.MaxAccounts);
    }

    public static Account[] getAccounts(SettingsUpgradeData settingsUpgradeData, String owner) {
        int maxAccounts = getMaxAccounts(settingsUpgradeData);
        Account[] result = new Account[maxAccounts];
        OwnerSettingsData ownerSettings = settingsUpgradeData.getOwnerSettings(owner);
        for (int i = 0; i < maxAccounts; i++) {
            // Slot names are built from the index, e.g. MaxAccounts 3 gives Account0, Account1 and
            // Account2.
            ESetting setting = ESetting.getValue("Account" + i);
            result[i] = (Account)ownerSettings.getSettingValue(setting).convert(null, Account.class);
        }
        return result;
    }
    
    
    public static SettingAccount[] getAccountsSettingValues(SettingsUpgradeData settingsUpgradeData, String owner) {
        int maxAccounts = getMaxAccounts(settingsUpgradeData);
        SettingAccount[] result = new SettingAccount[maxAccounts];
        OwnerSettingsData ownerSettings = settingsUpgradeData.getOwnerSettings(owner);
        for (int i = 0; i < maxAccounts; i++) {
            ESetting setting = ESetting.getValue("Account" + i);
            // Clones each value so callers can change the returned array without touching stored
            // values.
            result[i] = (SettingAccount)ownerSettings.getSettingValue(setting).clone();
        }
        return result;
    }

    public static void setAccounts(Account[] accounts, SettingsUpgradeData settingsUpgradeData, String owner) {
        int maxAccounts = getMaxAccounts(settingsUpgradeData);
        OwnerSettingsData ownerSettings = settingsUpgradeData.getOwnerSettings(owner);
        for (int i = 0; i < maxAccounts; i++) {
            ESetting setting = ESetting.getValue("Account" + i);
            // Assigns the account onto a clone and stores it only when it differs from the current
            // value, so unchanged slots are not marked for writing. accounts needs at least
            // MaxAccounts entries.
            AbstractSettingValue value = ownerSettings.getSettingValue(setting).clone();
            value.assign(accounts[i]);
            if(!value.equals(ownerSettings.getSettingValue(setting))) {
                ownerSettings.set(setting, value);
            }
        }
    }
    
    public static void setAccountsSettingValues(SettingAccount[] accounts, SettingsUpgradeData settingsUpgradeData, String owner) {
        int maxAccounts = getMaxAccounts(settingsUpgradeData);
        OwnerSettingsData ownerSettings = settingsUpgradeData.getOwnerSettings(owner);
        for (int i = 0; i < maxAccounts; i++) {
            ESetting setting = ESetting.getValue("Account" + i);
            // equals is called on accounts[i], so every element up to MaxAccounts must be
            // non-null.
            if(!accounts[i].equals(ownerSettings.getSettingValue(setting))) {
                ownerSettings.set(setting, accounts[i]);
            }
        }
    }

    public static List<AccountTemplate> getAccountTemplates(SettingsUpgradeData settingsUpgradeData, String owner) {
        OwnerSettingsData ownerSettings = settingsUpgradeData.getOwnerSettings(owner);
        // Templates are converted from the owner's AccountTemplates setting on each call.
        List<AccountTemplate> accountTemplates = ownerSettings.getList(ESetting.AccountTemplates, AccountTemplate.class);

        // Either generic may be null when the list has none of that type; linked templates then
        // get null.
        AccountTemplate genericSip = getGenericTemplate(EAccountType.Sip, accountTemplates);
        AccountTemplate genericXmpp = getGenericTemplate(EAccountType.Xmpp, accountTemplates);

        // Links each non-generic Sip or Xmpp template to the generic of its type, changing the
        // objects in the returned list; other account types are left unlinked.
        for(AccountTemplate template : accountTemplates) {
            if(template.getTemplateType() != EAccTemplateType.Generic) {
                if(template.getAccountType() == EAccountType.Sip) {
                    template.setGenericTemplate(genericSip);
                } else if(template.getAccountType() == EAccountType.Xmpp) {
                    template.setGenericTemplate(genericXmpp);
                }
            }
        }

        return accountTemplates;
    }

    public static AccountTemplate getGenericTemplate(EAccountType accountType, List<AccountTemplate> templates) {
        for(AccountTemplate template : templates) {
            if(template.getTemplateType() == EAccTemplateType.Generic && template.getAccountType() == accountType) {
                return template;
            }
        }
        return null;
    }

    public static AccountTemplate getProvisionedTemplate(EAccountType accountType, List<AccountTemplate> templates) {
        for(AccountTemplate template : templates) {
            if(template.getTemplateType() == EAccTemplateType.Provisioned && template.getAccountType() == accountType) {
                return template;
            }
        }
        return null;
    }

    public static AccountTemplate getBrandedTemplate(EAccountType accountType, String templateName, List<AccountTemplate> templates) {
        AccountTemplate result = null;
        // Returns the branded template with a matching name, else the last branded one of that
        // type. E.g. branded Sip A, B, C: name "B" gives B, name "X" gives C, none gives null.
        for(AccountTemplate template : templates) {
            if(template.getTemplateType() == EAccTemplateType.Branded && template.getAccountType() == accountType) {
                result = template;
                if(result.getName().equals(templateName)) {
                    break;
                }
            }
        }
        return result;
    }

    public static AccountTemplate getTemplateForAccount(EAccountType accountType, EAccTemplateType templateType,
                                                        String templateName, List<AccountTemplate> templates) {
        AccountTemplate result = null;
        // Itsp is looked up as Generic. Provisioned and Branded fall back to the generic template,
        // and any other template type gives null.
        if(templateType == EAccTemplateType.Generic || templateType == EAccTemplateType.Itsp) {
            result = getGenericTemplate(accountType, templates);
        } else if(templateType == EAccTemplateType.Provisioned) {
            result = getProvisionedTemplate(accountType, templates);
            if(result == null) {
                result = getGenericTemplate(accountType, templates);
            }
        } else if(templateType == EAccTemplateType.Branded) {
            result = getBrandedTemplate(accountType, templateName, templates);
            if(result == null) {
                result = getGenericTemplate(accountType, templates);
            }
        }
        return result;
    }
    
    public static void addMissingAccSettingDefaultValuesFromBranding(ISettings<ESetting> settings, List<AccountTemplate> templates) {
        // MaxAccounts is re-read through settings on each pass of the loop.
        for(int i = 0; i < settings.getInt(ESetting.MaxAccounts); i++) {
            String accSettingName = "Account" + i;
            // Enum.valueOf throws IllegalArgumentException when no constant has this name, unlike
            // ESetting.getValue used elsewhere.
            ESetting accSetting = ESetting.valueOf(accSettingName);
            Map<EAccountSetting, AbstractSettingValue> accSettings = settings.getMap(accSetting, EAccountSetting.class, AbstractSettingValue.class);
            if(accSettings != null) {
                Account acc = new Account(accSettings);
                AccountTemplate template = getTemplateForAccount(acc.getType(), (EAccTemplateType)acc.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class),
                                                                 acc.getStr(EAccountSetting.TemplateName), templates);
                if(template != null) {
                    for (EAccountSetting setting : EAccountSetting.values()) {
                        // A setting is filled when the account lacks it or holds a SettingEnum
                        // whose isNull is true. The template's value is cloned when the template
                        // has the setting; otherwise the type's default instance is used.
                        if(!accSettings.containsKey(setting) ||
                           (accSettings.get(setting) instanceof SettingEnum && ((SettingEnum)accSettings.get(setting)).isNull())) {
                            AbstractSettingValue value;
                            if(template.containsSetting(setting)) {
                                value = template.getSettingValue(setting).clone();
                            } else {
                                value = setting.getType().getInstance();
                            }
                            acc.set(setting, value);
                        }
                    }
                    // Applies the collected changes and writes the whole map back. Accounts
                    // without a matching template, or with no map, are left unchanged.
                    acc.applyChanges();
                    settings.set(accSetting, acc.getAccountSettings());
                }
            }
            
        }
    }
}
