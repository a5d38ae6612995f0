/*
 * Brings settings held in storage up to the current settings version and force revision.
 * processUpgrade takes one of three paths. Fresh meta data with a legacy settings file is
 * converted by the v1 module, then given defaults and forced values. Fresh meta data without that
 * file writes no settings. Otherwise conflicts are resolved, missing settings added, forced values
 * reset and version modules run, in that order. Every step edits one SettingsUpgradeData, and
 * storage changes only when its executePendingStorageActions runs. Registered modules are keyed by
 * target version and looked up for each version after the stored revision.
 */
package com.lanvino.common.controller.settings.core.upgrade;

import android.content.Context;
import android.util.SparseArray;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ESettingOwner;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.SettingData;
import com.lanvino.common.controller.settings.core.SettingsMetaData;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.core.defaults.SettingsForceData;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.storage.ISettingsStorage;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingAccount;
import com.lanvino.common.controller.settings.core.upgrade.v1.UpgradeModule_v1;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.util.NativeCrashManager;
import com.lanvino.common.util.Utils;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class SettingsUpgrade {

    private final static String TAG = SettingsUpgrade.class.getSimpleName();

    // region - Memebers

    private SparseArray<AbstractUpgradeModule> mUpgradeModules = new SparseArray<AbstractUpgradeModule>();

    private Context mContext;

    // endregion - Memebers

    // region - Constructors

    public SettingsUpgrade(Context context) {
        mContext = context;

        registerUpgradeModules();
    }

    private void registerUpgradeModules() {
    }

    // endregion - Constructors

    // region - Public Methods

    /**
     * Adds upgrade module for the settings revision version that it upgrades to.
     * 
     * @param upgradeModule Setting upgrade module to add.
     */
    public void addUpgradeModule(AbstractUpgradeModule upgradeModule) {
        // The key is the version the module upgrades to, so the version loops find it by number;
        // adding a second module with the same version replaces the first in the SparseArray.
        mUpgradeModules.put(upgradeModule.getVersion(), upgradeModule);
    }

    /**
     * Upgrades all settings stored in storage to current setting version and build revision. Upgrades can be a simple addition of new
     * settings that does not need initialization along with changing existing setting values (e.g. list items/setting value enums), or more
     * elaborate changes like converting setting values to some other setting values.
     * 
     * @param storage Settings storage interface.
     * @param metaData Current settings meta data.
     */
    public void processUpgrade(ISettingsStorage storage, SettingsMetaData metaData) {

        // Logs stored-to-current pairs for build revision, settings revision and force revision;
        // the current values are the same ones written into metaData at the end.
        SettingsLog.d(TAG, "processUpgrade - rev: " + metaData.buildRevision + "->" + Utils.Build.getRevision(mContext)
                + ", settingsRev: " + metaData.settingsRevision + "->" + ESetting.getSettingsVersion() + " forceRev: " + metaData.forceRevision
                + "->" + SettingDefaults.get(mContext).getForceData(mContext).getForceRevision());

        // A null owner is the only test for fresh meta data; because owner is then set to an empty
        // string, a later call with this same meta data takes the upgrade branch instead.
        if (metaData.owner == null) {
            // owner is null, meta data is freshly created which means either new installation or upgrade from old client
            metaData.owner = "";

            // check if we have old settings file, use old settings module (pre-SettingsManager)
            UpgradeModule_v1 oldSettingsUpgradeModule = new UpgradeModule_v1(mContext);
            // Only a legacy file triggers conversion; a new installation writes no settings here,
            // yet still gets the current revisions stamped into metaData below.
            if (oldSettingsUpgradeModule.settingsExists()) {
                // upgrading from old settings file to new settings structure
                SettingsLog.d(TAG, "processUpgrade - upgrading form old settings");

                // The steps below change only this object; their edits are queued and reach
                // storage through executePendingStorageActions.
                SettingsUpgradeData processData = new SettingsUpgradeData(storage);

                // The legacy path skips resolveConflicts and doUpgrade: the v1 module does the
                // conversion, and the two steps after it fill gaps and apply forced values.
                oldSettingsUpgradeModule.upgrade(processData);

                addMissingSettings(processData);

                forceSettingValues(processData, metaData);

                // Must come after the steps above so that defaults and forced values are flushed
                // together with the converted settings.
                processData.executePendingStorageActions(storage);

            }
            else {
                // new installation
                SettingsLog.d(TAG, "processUpgrade - new installation");
            }
        }
        else {
            // upgrade
            SettingsLog.d(TAG, "processUpgrade - upgrade");

            SettingsUpgradeData processData = new SettingsUpgradeData(storage);

            // Runs first, while metaData still holds the stored settings revision that selects
            // which modules are asked to resolve conflicts.
            resolveConflicts(processData, metaData);

            addMissingSettings(processData);

            forceSettingValues(processData, metaData);

            // Version modules run after defaults and forced values are in place, so they see every
            // current setting for each owner.
            doUpgrade(processData, metaData);

            processData.executePendingStorageActions(storage);
        }

        // once upgrade finishes, we can delete all dump files
        NativeCrashManager.deleteAllDumpFiles();

        // upgrade completed, update build revision and settings revion
        metaData.buildRevision = Utils.Build.getRevision(mContext);
        // These assignments must stay after all steps above, because resolveConflicts,
        // forceSettingValues and doUpgrade read the old revisions from metaData to choose which
        // versions and force revisions to apply.
        metaData.settingsRevision = ESetting.getSettingsVersion();
        metaData.forceRevision = SettingDefaults.get(mContext).getForceData(mContext).getForceRevision();
    }

    // endregion - Public Methods

    // region - Private Methods

    /**
     * Method iterates through all settings in all owners and either calls default conflict resolution for each setting or executes module
     * specific conflict resolution method (if available).
     * 
     * @param upgradeData Upgrade data.
     * @param metaData Settings meta data.
     */
    private void resolveConflicts(SettingsUpgradeData upgradeData, SettingsMetaData metaData) {

        SettingsLog.d(TAG, "resolveConflicts");

        // Each conflicted setting first goes through the version modules. Whatever they leave is
        // settled by fixed fallbacks: InvalidSetting deletes the record, InvalidType or
        // TypeConflict resets it to the default with a write, and OwnerTypeConflict follows the
        // setting's current owner kind.
        for (String owner : upgradeData.getOwners()) {
            SettingsUpgradeData.OwnerSettingsData ownerSettings = upgradeData.getOwnerSettings(owner);

            for (SettingData settingData : ownerSettings.getAll().values()) {
                if (settingData.hasConflicts()) {
                    SettingsLog.d(TAG, "resolveConflicts - " + settingData.getSettingStr() + "(" + SettingsLog.getOwnerDisplayStr(owner)
                            + ") has conflicts: " + settingData.getConflicts().toString());

                    // Modules may clear some or all conflicts; the checks below act only on the
                    // conflicts that remain.
                    resolveConflicts(settingData, upgradeData, metaData);

                    if (settingData.hasConflict(SettingData.ESettingDataConflict.InvalidSetting)) {
                        // setting was not resolved, delete it in all existing storages, remove from internal storage
                        SettingsLog.d(TAG, "resolveConflicts - " + settingData.getSettingStr() + "(" + SettingsLog.getOwnerDisplayStr(owner)
                                + ") - InvalidSetting conflict was not resolved, deleting record");

                        // Every remaining conflict is marked resolved with a pending delete, and
                        // continue skips the owner-type handling for this setting.
                        settingData.resolveAllConflicts(SettingData.ESettingDataPendingStorageAction.Delete);
                        continue;
                    }
                    else if (settingData.hasConflict(SettingData.ESettingDataConflict.InvalidType)
                            || settingData.hasConflict(SettingData.ESettingDataConflict.TypeConflict)) {
                        // setting type is not resolved, set default value, set conflicts as resolved with write
                        SettingsLog.d(TAG, "resolveConflicts - " + settingData.getSettingStr() + "(" + SettingsLog.getOwnerDisplayStr(owner)
                                + ") - InvalidType or TypeConflict conflict was not resolved, resetting to default value");

                        // The value is replaced before the conflicts are marked resolved, so the
                        // queued write stores the default rather than the mistyped value.
                        settingData.setValue(SettingDefaults.get(mContext).getSettingValue(settingData.getSetting()));

                        // Both conflict kinds are passed here, whichever one was actually set.
                        settingData.resolveConflict(SettingData.ESettingDataConflict.InvalidType,
                                SettingData.ESettingDataPendingStorageAction.Write);
                        settingData.resolveConflict(SettingData.ESettingDataConflict.TypeConflict,
                                SettingData.ESettingDataPendingStorageAction.Write);
                    }

                    if (settingData.hasConflict(SettingData.ESettingDataConflict.OwnerTypeConflict)) {
                        // The setting is now application-owned: a global record is kept and
                        // rewritten, and a record under a specific owner is deleted.
                        if (settingData.getSetting().getOwner() == ESettingOwner.Application) {
                            SettingsLog.d(TAG, "resolveConflicts - " + settingData.getSettingStr() + "(" + SettingsLog.getOwnerDisplayStr(owner)
                                    + ") - OwnerTypeConflict, setting is now application setting, deleting owner values");

                            if (owner.equals("")) {
                                // owner is global, do global write with empty owner (when we execute pending storage we will delete per-owner
                                // values
                                settingData.resolveConflict(SettingData.ESettingDataConflict.OwnerTypeConflict,
                                        SettingData.ESettingDataPendingStorageAction.Write);
                            }
                            else {
                                // delete value for current owner
                                settingData.resolveConflict(SettingData.ESettingDataConflict.OwnerTypeConflict,
                                        SettingData.ESettingDataPendingStorageAction.Delete);
                            }
                        }
                        else if (settingData.getSetting().getOwner() == ESettingOwner.User) {
                            SettingsLog.d(TAG, "resolveConflicts - " + settingData.getSettingStr() + "(" + SettingsLog.getOwnerDisplayStr(owner)
                                    + ") - OwnerTypeConflict, setting is now per-owner setting, adding owner values");

                            // Only the global record seeds owner copies; a record found under a
                            // specific owner is simply rewritten for that owner.
                            if (owner.equals("")) {
                                // convert global setting value to owner values
                                AbstractSettingValue tmpSettingValue = settingData.getValue();

                                // Every non-empty owner gets the result of clone() rather than the
                                // one shared instance. For example, with owners "", "a" and "b",
                                // owners "a" and "b" each receive a copy, and the "" record is
                                // rewritten below.
                                for (String ownerTmp : upgradeData.getOwners()) {
                                    if (!ownerTmp.equals("")) {
                                        SettingsUpgradeData.OwnerSettingsData tmpOwnerSettings = upgradeData.getOwnerSettings(ownerTmp);
                                        tmpOwnerSettings.set(settingData.getSetting(), tmpSettingValue.clone());
                                    }
                                }
                            }

                            // Runs for global and per-owner records alike, queuing a write of the
                            // current value.
                            settingData.resolveConflict(SettingData.ESettingDataConflict.OwnerTypeConflict,
                                    SettingData.ESettingDataPendingStorageAction.Write);
                        }
                    }
                }
            }
        }
    }

    /**
     * Offers one conflicted setting to each registered module from the stored settings revision
     * plus one up to the current version, in ascending order. For example, stored revision 3 and
     * current 5 asks modules 4 and 5, skipping any that is not registered. The loop stops early
     * only when a module returns true and the setting has no conflicts left; a module returning
     * false never ends it.
     */
    private void resolveConflicts(SettingData settingData, SettingsUpgradeData upgradeData, SettingsMetaData metaData) {
        SettingsLog.d(TAG, "resolveConflicts - " + settingData.getSettingStr() + "(" + SettingsLog.getOwnerDisplayStr(settingData.getOwner())
                + ") executing upgrade modules for settings revisions " + metaData.settingsRevision + "->" + ESetting.getSettingsVersion());

        for (int ver = metaData.settingsRevision + 1; ver <= ESetting.getSettingsVersion(); ver++) {
            AbstractUpgradeModule upgradeModule = mUpgradeModules.get(ver);
            if (upgradeModule != null) {
                if (upgradeModule.resolveConflict(settingData, upgradeData)) {
                    if (!settingData.hasConflicts()) {
                        // setting does not have any pending conflicts, break
                        break;
                    }
                }
            }
        }
    }

    /**
     * For each owner, stores defaults for the settings it lacks: the global owner "" gets every
     * ESetting, other owners only User-owned ones. Templates are then refreshed and existing
     * accounts completed, in that order, so account completion runs after this owner's template
     * list has been set.
     */
    private void addMissingSettings(SettingsUpgradeData upgradeData) {
        SettingsLog.d(TAG, "addMissingSettings");

        for (String owner : upgradeData.getOwners()) {
            SettingsUpgradeData.OwnerSettingsData ownerSettings = upgradeData.getOwnerSettings(owner);
            for (ESetting setting : ESetting.values()) {
                // For example, for owner "a" a missing Application-owned setting is never added;
                // for "" it is.
                if ((owner.equals("") || setting.getOwner() == ESettingOwner.User) && !ownerSettings.contains(setting)) {
                    SettingsLog.dv(TAG, "addMissingSettings - " + setting.getName() + "(" + SettingsLog.getOwnerDisplayStr(owner)
                            + ") - setting default value");

                    // The value goes through useOrigin(ESettingDataOrigin.Default), so it is
                    // recorded with a different origin than values read from storage.
                    ownerSettings.useOrigin(ESettingDataOrigin.Default).set(setting,
                            SettingDefaults.get(mContext).getSettingValue(setting));
                }
            }

            updateAccountTemplates(ownerSettings);

            addMissingAccountSettings(ownerSettings);
        }
    }

    /**
     * Check to see if SIP/XMPP provisioned templates exist. If not, they are created and added to the settings.
     * 
     * @param ownerSettings Contains SettingsUpgradeData and Owner.
     */
    private void updateAccountTemplates(SettingsUpgradeData.OwnerSettingsData ownerSettings) {
        // The template list comes from SettingDefaults, not from the owner's stored value, so
        // whatever the owner held is replaced by the defaults plus any provisioned templates added
        // here. This happens for every owner, global or not.
        SettingsLog.d(TAG, "updateAccountTemplates - owner: " + SettingsLog.getOwnerDisplayStr(ownerSettings.getOwner()));

        // check if we have provisioned templates, add (if needed)
        List<AccountTemplate> accTemplates = SettingDefaults.get(mContext).getList(ESetting.AccountTemplates, AccountTemplate.class);

        AccountTemplate provAccTemplate;
        // Each provisioned template is built from the generic template of the same account type in
        // the same list and given a fixed id and name. The SIP and XMPP checks are independent, so
        // one, both or neither may be added.
        if (SettingsUpgradeHelper.getProvisionedTemplate(EAccountType.Sip, accTemplates) == null) {
            // no provisioned sip template, add one
            SettingsLog.dv(TAG, "updateAccountTemplates - creating provisioned SIP template for owner: "
                    + SettingsLog.getOwnerDisplayStr(ownerSettings.getOwner()));

            provAccTemplate = new AccountTemplate("ProvisionedSIP", SettingsUpgradeHelper.getGenericTemplate(EAccountType.Sip, accTemplates));
            provAccTemplate.setTemplateType(EAccTemplateType.Provisioned);
            provAccTemplate.setName("Provisioned SIP template");
            
            // The list obtained from getList is changed in place and then stored for the owner
            // below.
            accTemplates.add(provAccTemplate);
        }
        if (SettingsUpgradeHelper.getProvisionedTemplate(EAccountType.Xmpp, accTemplates) == null) {
            // no provisioned xmpp template, add one
            SettingsLog.dv(TAG, "updateAccountTemplates - creating provisioned XMPP template for owner: "
                    + SettingsLog.getOwnerDisplayStr(ownerSettings.getOwner()));

            provAccTemplate = new AccountTemplate("ProvisionedXMPP", SettingsUpgradeHelper.getGenericTemplate(EAccountType.Xmpp, accTemplates));
            provAccTemplate.setTemplateType(EAccTemplateType.Provisioned);
            provAccTemplate.setName("Provisioned XMPP template");
            accTemplates.add(provAccTemplate);
        }

        // Written unconditionally, even when both provisioned templates already existed.
        ownerSettings.set(ESetting.AccountTemplates, accTemplates);
    }

    /**
     * Fills each non-null account's missing account settings from the template matched by account
     * type, template type and template name. Only settings that apply to the account's type and
     * are absent are added, and existing values are never overwritten. For example, a SIP account
     * gets a missing setting whose account types include SIP, but not one limited to XMPP.
     * Accounts with no matching template are logged and left as they are.
     */
    private void addMissingAccountSettings(SettingsUpgradeData.OwnerSettingsData owner) {
        SettingsLog.d(TAG, "addMissingAccountSettings - owner: " + SettingsLog.getOwnerDisplayStr(owner.getOwner()));

        // check if we have new account values in branded templates, add new values to existing accounts
        SettingAccount[] accounts = SettingsUpgradeHelper.getAccountsSettingValues(owner.getSettingsUpgradeData(), owner.getOwner());

        List<AccountTemplate> accTemplates = SettingsUpgradeHelper.getAccountTemplates(owner.getSettingsUpgradeData(), owner.getOwner());

        for (SettingAccount acc : accounts) {
            if (!acc.isNull()) {
                AccountTemplate matchedTemplate = SettingsUpgradeHelper.getTemplateForAccount(acc.getAccountType(), acc.getTemplateType(),
                        acc.getTemplateName(), accTemplates);
                if (matchedTemplate != null) {
                    SettingsLog.d(TAG, "addMissingAccountSettings - matched template for account '"
                            + acc.getSettings().get(EAccountSetting.DisplayName) + "': " + matchedTemplate.getId());

                    // set new (not already set) account settings to template values
                    for (EAccountSetting accountSetting : EAccountSetting.values()) {
                        if (accountSetting.getAccountTypes().contains(acc.getAccountType()) && !acc.getSettings().containsKey(accountSetting)) {
                            acc.getSettings().put(accountSetting, matchedTemplate.getSettingValue(accountSetting));
                        }
                    }
                }
                else {
                    SettingsLog.w(TAG,
                            "addMissingAccountSettings - could not match template for account '"
                                    + acc.getSettings().get(EAccountSetting.DisplayName) + "' (" + acc.getAccountType().name() + "/"
                                    + acc.getTemplateType().name() + "/" + acc.getTemplateName() + ")");
                }
            }
        }

        // The array is written back even when nothing changed, since any additions were made to
        // the account objects in place.
        SettingsUpgradeHelper.setAccountsSettingValues(accounts, owner.getSettingsUpgradeData(), owner.getOwner());
    }

    /**
     * For every force revision newer than the stored one, resets the forced settings and forced account settings of each owner to
     * default values; GUI visibilities are always reset to default.
     */
    private void forceSettingValues(SettingsUpgradeData upgradeData, SettingsMetaData metaData) {
        SettingDefaults settingDefaults = SettingDefaults.get(mContext);
        SettingsForceData forceData = settingDefaults.getForceData(mContext);

        SettingsLog.d(TAG, "forceSettingValues - forceRev: " + (metaData.forceRevision + 1) + "->" + forceData.getForceRevision());

        // Force revisions are applied per owner, oldest first. For example, stored force revision
        // 1 and current 3 checks revisions 2 and 3, skipping any that has no force data.
        for (String owner : upgradeData.getOwners()) {
            SettingsUpgradeData.OwnerSettingsData ownerSettings = upgradeData.getOwnerSettings(owner);

            for (int rev = metaData.forceRevision + 1; rev <= forceData.getForceRevision(); rev++) {
                if (forceData.containsRevisionForceData(rev)) {
                    SettingsForceData.RevisionForceData rfd = forceData.getRevisionForceData(rev);
                    for (ESetting setting : rfd.getForcedSettings()) {
                        // Same owner rule as addMissingSettings: the global owner resets every
                        // forced setting, other owners only User-owned ones.
                        if (owner.equals("") || setting.getOwner() == ESettingOwner.User) {
                            ownerSettings.set(setting, settingDefaults.getSettingValue(setting));
                        }
                    }

                    // Accounts are read and written back once per force revision rather than once
                    // per owner.
                    SettingAccount[] accounts = SettingsUpgradeHelper.getAccountsSettingValues(upgradeData, owner);
                    List<AccountTemplate> accTemplates = SettingsUpgradeHelper.getAccountTemplates(ownerSettings.getSettingsUpgradeData(),
                            ownerSettings.getOwner());

                    for (SettingAccount acc : accounts) {
                        if (!acc.isNull()) {
                            AccountTemplate matchedTemplate = SettingsUpgradeHelper.getTemplateForAccount(acc.getAccountType(),
                                    acc.getTemplateType(), acc.getTemplateName(), accTemplates);
                            if (matchedTemplate != null) {
                                // reset all forced account settings for each account
                                Set<EAccountSetting> forcedAccountSettings = getForcedAccountSettings(matchedTemplate, rfd);
                                for (EAccountSetting accountSetting : forcedAccountSettings) {
                                    acc.getSettings().put(accountSetting, matchedTemplate.getSettingValue(accountSetting));
                                }
                            }
                            else {
                                SettingsLog.w(TAG,
                                        "forceSettingValues - could not match template for account '"
                                                + acc.getSettings().get(EAccountSetting.DisplayName) + "' (" + acc.getAccountType().name()
                                                + "/" + acc.getTemplateType().name() + "/" + acc.getTemplateName() + ")");
                            }
                        }
                    }

                    SettingsUpgradeHelper.setAccountsSettingValues(accounts, upgradeData, owner);
                }
            }

            // This sits outside the revision loop, so every owner, global or not, has
            // GuiVisibilities reset on each call, even when no force revision is pending.
            ownerSettings.set(ESetting.GuiVisibilities, settingDefaults.getSettingValue(ESetting.GuiVisibilities));
        }
    }

    /**
     * Walks from the matched template through its chain of generic templates and returns the
     * forced set of the first template id that has an entry; sets are not merged. For example, a
     * provisioned SIP template with no entry whose generic template has one yields the generic
     * template's set. An empty set means no account settings are forced for this revision.
     */
    private Set<EAccountSetting> getForcedAccountSettings(AccountTemplate matchedTemplate, SettingsForceData.RevisionForceData rfd) {
        AccountTemplate tmpTemplate = matchedTemplate;
        while (tmpTemplate != null) {
            if (rfd.containsForcedAccountSettings(tmpTemplate.getId())) {
                return rfd.getForcedAccountSettings(tmpTemplate.getId());
            }

            tmpTemplate = tmpTemplate.getGenericTemplate();
        }

        return EnumSet.noneOf(EAccountSetting.class);
    }

    /**
     * Calls upgrade on each registered module whose version lies between the stored settings
     * revision plus one and the current version, in ascending order, so each module runs after
     * those of earlier versions; versions without a module are skipped.
     */
    private void doUpgrade(SettingsUpgradeData upgradeData, SettingsMetaData metaData) {
        SettingsLog.d(TAG, "doUpgrade - executing upgrade modules for settings revisions " + (metaData.settingsRevision + 1) + "->"
                + ESetting.getSettingsVersion());

        for (int ver = metaData.settingsRevision + 1; ver <= ESetting.getSettingsVersion(); ver++) {
            AbstractUpgradeModule upgradeModule = mUpgradeModules.get(ver);
            if (upgradeModule != null) {
                upgradeModule.upgrade(upgradeData);
            }
        }
    }

    // endregion - Private Methods
}
