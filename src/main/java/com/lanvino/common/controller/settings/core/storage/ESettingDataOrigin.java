package com.lanvino.common.controller.settings.core.storage;

/**
 * Where the stored value of a setting came from; kept with each record by its name.
 */
public enum ESettingDataOrigin {
    User,
    Default,
    Code,
    Provisioning,
    Upgrade
}
