package com.lanvino.common.controller.settings;

/**
 * Who a setting belongs to. User settings are stored once per owner (the logged-in provisioning
 * user, "" when nobody is logged in); Application settings are stored once, under the "" owner,
 * and are shared by all owners.
 */
public enum ESettingOwner {
    User,
    Application
}
