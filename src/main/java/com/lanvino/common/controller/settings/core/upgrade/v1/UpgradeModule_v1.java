/*
 * Imports settings from the old SharedPreferences store into the upgrade data in two passes. The
 * first pass reads the global file and copies each persisted old setting that maps to a new
 * setting of the same name into the global owner, keyed by the empty string. If the global file
 * holds a provisioning user name, the second pass reopens the store for that user and copies only
 * settings the new model assigns to the user owner into that user's entry. Values are converted
 * through the old value's newSettingValue with the new setting's type.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1;

import android.content.Context;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ESettingOwner;
import com.lanvino.common.controller.settings.core.SettingData;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.upgrade.AbstractUpgradeModule;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeData;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingString_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingValue_v1;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.util.EnumSet;
import java.util.Set;

public class UpgradeModule_v1 extends AbstractUpgradeModule {
    private static final String TAG = UpgradeModule_v1.class.getSimpleName();

    /**
     * Settings listed here are never mapped, so neither pass imports them.
     */
    private Set<ESetting_v1> mExcludedSettings = EnumSet.of(
            ESetting_v1.GuiVisibilities,
            ESetting_v1.AccountTemplates);

    private SharedPreferencesSettingsPersister_v1 mPersister;

    public UpgradeModule_v1(Context context) {
        // An empty user makes the resource name plain settings, the global file.
        mPersister = new SharedPreferencesSettingsPersister_v1(context, "settings", "");
    }

    public boolean settingsExists() {
        // Old settings count as present when the build revision key was stored.
        return mPersister.isPersisted(ESetting_v1.BuildRevision);
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public boolean resolveConflict(SettingData aVersionedData, SettingsUpgradeData aUpgradeData) { return false; }

    @Override
    public void upgrade(SettingsUpgradeData upgradeData) {

        SettingsLog.d(TAG, "upgrade - Importing old settings for global owner");
        // Flushes pending edits and reopens the global file, since a previous run of upgrade
        // leaves the persister on a user's file.
        mPersister.setUser("");
        SettingsUpgradeData.OwnerSettingsData ownerSettings = upgradeData.getOwnerSettings("");
        for (ESetting_v1 oldSetting : ESetting_v1.values()) {
            ESetting newSetting = getNewSetting(oldSetting);
            if(newSetting != null) {
                // check whether this setting was persisted
                if(mPersister.isPersisted(oldSetting)) {
                    SettingsLog.dv(TAG, "upgrade - Importing old setting: " + newSetting.getName());
                    SettingValue_v1 oldValue = mPersister.readSettingValue(oldSetting);
                    AbstractSettingValue newValue = getNewSettingValue(oldValue, newSetting.getType());
                    if(newValue != null) {
                        ownerSettings.set(newSetting, newValue);
                    }
                }
            }
        }

        // read current user credential
        SettingString_v1 provUserValue = (SettingString_v1) mPersister.readSettingValue(ESetting_v1.ProvisioningUsername);
        // Read from the global file, which is still open; the cast requires this setting's type to
        // produce a SettingString_v1.
        String user = provUserValue.getValue();

        // if a user was logged in
        if(!TextUtils.isEmpty(user)) {
            SettingsLog.d(TAG, "upgrade - Importing old settings for owner: " + SettingsLog.getOwnerDisplayStr(user));
            // Opens the per-user file, named settings followed by an underscore and the MD5 hex of
            // the user name.
            mPersister.setUser(user);

            ownerSettings = upgradeData.getOwnerSettings(user);

            for (ESetting_v1 oldSetting : ESetting_v1.values()) {
                ESetting newSetting = getNewSetting(oldSetting);
                if(newSetting != null) {
                    // only consider user related settings
                    if(newSetting.getOwner() != ESettingOwner.User) {
                        continue;
                    }
                    // check whether this setting was persisted
                    if(mPersister.isPersisted(oldSetting)) {
                        SettingsLog.dv(TAG, "upgrade - Importing old setting: " + newSetting.getName());
                        SettingValue_v1 oldValue = mPersister.readSettingValue(oldSetting);
                        AbstractSettingValue newValue = getNewSettingValue(oldValue, newSetting.getType());
                        if(newValue != null) {
                            ownerSettings.set(newSetting, newValue);
                        }
                    }
                }
            }
        }
    }

    private ESetting getNewSetting(ESetting_v1 oldSetting) {
        ESetting result = null;
        if (!mExcludedSettings.contains(oldSetting)) {
            // Mapping matches enum constant names; a null result, like an excluded setting, makes
            // both passes skip the setting.
            result = ESetting.getValue(oldSetting.name());
        }
        return result;
    }

    private AbstractSettingValue getNewSettingValue(SettingValue_v1 oldValue, SettingType expectedType) {
        return oldValue.newSettingValue(expectedType);
    }

}
