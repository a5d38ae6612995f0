/*
 * Base type for one settings upgrade step: it reports its target settings version, applies its
 * changes, and resolves conflicts for each setting.
 */
package com.lanvino.common.controller.settings.core.upgrade;

import com.lanvino.common.controller.settings.core.SettingData;

public abstract class AbstractUpgradeModule {
    public abstract int getVersion();
    
    public abstract void upgrade(SettingsUpgradeData settings);

    public abstract boolean resolveConflict(SettingData settingData, SettingsUpgradeData settings);
}
