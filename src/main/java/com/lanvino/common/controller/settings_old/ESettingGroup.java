package com.lanvino.common.controller.settings_old;

import com.lanvino.common.controller.settings_old.persister.ISettingsPersister;
import com.lanvino.common.controller.settings_old.persister.SettingsPersister;

/**
 * Settings groups - each setting should belong to one of this groups. Every group could have a parent group set
 * to create hierarchy of app setting groups.
 */
public enum ESettingGroup
{
    // Groups at the highest level - that are keeping settings from other groups
    AppFeatures(null),
    /**
     * Top-level group; the second-level groups below give it as their parent.
     */
    GlobalSettings(null),

    // Second level groups - that are keeping settings from GlobalSettings group
    LicenseSettings(GlobalSettings), // settings of data provided regarding particular license
    /**
     * isSubgroupOf(GlobalSettings) is true for every group declared with GlobalSettings as its
     * parent.
     */
    ProvisioningSettings(GlobalSettings),// settings of data provided regarding particular setting
    ItspSettings(GlobalSettings),
    
    HelpSettings(GlobalSettings),
    EulaSettings(GlobalSettings),
    SipExtSettings(GlobalSettings),
    HttpSettings(GlobalSettings),
    AccountsSettings(GlobalSettings),
    MiscSettings(GlobalSettings),
    CallSettings(GlobalSettings),
    MediaPreviewVisibilitySettings(GlobalSettings),
    MessagingSettings(GlobalSettings),
    OtherSettings(GlobalSettings),
    OnboardingSettings(GlobalSettings),
    TravStrategySettings(GlobalSettings),
    MediaSettings(GlobalSettings),
    AudioCodecSettings(GlobalSettings),
    VideoCodecSettings(GlobalSettings),
    AccountRegIssues(GlobalSettings),
    SipSettings(GlobalSettings),
    LoggingSettings(GlobalSettings),
    VideoSettings(GlobalSettings),
    NotificationSettings(GlobalSettings),
    LdapSettings(GlobalSettings),
    CallForwarding(GlobalSettings),
    General(GlobalSettings),
    NabSyncSettings(GlobalSettings),
    SocialMediaShareSettings(GlobalSettings),
    RemoteDebuging(GlobalSettings),
    IMAPSyncSettings(GlobalSettings),
    AnalyticsSettings(GlobalSettings),
    CustomPrefixCalling(GlobalSettings),
    BriaXSettings(GlobalSettings),
    CollaborationSettings(GlobalSettings),

    // Application storage group and its subgroups
    AppStorage(null),
    /**
     * Children of AppStorage, so isSubgroupOf(AppStorage) is true for them but false for
     * GlobalSettings.
     */
    MarketLicenseData(AppStorage),
    EulaData(AppStorage), // settings of data provided regarding particular eulas
    BroadWorksData(AppStorage), // settings of data provided regarding particular broadworks server
    PhytterData(AppStorage), // settings of data provided regarding particular phytter
    GenbandData(AppStorage), // settings of data provided regarding particular GENBAND api
    CommLogData(AppStorage), // settings of data provided regarding particular common log
    RogersData(AppStorage), // settings of data provided regarding particular Rogers api
    Billing(AppStorage),
    TravStrategyData(AppStorage), // settings of data provided regarding particular nat trav. strategy
    AppRatingData(AppStorage), // settings of data (counters) related for user app rating
    SettingsData(AppStorage),
    AccountsData(AppStorage),
    OtherData(AppStorage),
    ColorSettings(AppStorage),
    LdapMapListData(AppStorage),
    AccountTemplatesData(AppStorage),
    PushSettings(AppStorage),
    RcsData(AppStorage),
    ContactDiscoveryData(AppStorage),
    RuntimeBranding(AppStorage),
    SsmSettings(AppStorage),

    // Groups without a parent
    PhoneNumberFormatting(null),
    /**
     * Groups with a null parent are never a subgroup of anything.
     */
    BlfData(null), // BLF data

    ScaData(null), // SCA data
    
    SettingsMigration(null);

    private ESettingGroup mParent;
    private ISettingsPersister mPersister;

    /**
     * Every constant uses this constructor, so every group uses
     * SettingsPersister.DefaultPersister.
     */
    ESettingGroup(ESettingGroup a_parent)
    {
        mParent = a_parent;
        mPersister = SettingsPersister.DefaultPersister;
    }

    /**
     * Allows a group to use its own persister instead of the default.
     */
    ESettingGroup(ESettingGroup a_parent, ISettingsPersister a_persister)
    {
        mParent = a_parent;
        mPersister = a_persister;
    }

    public ESettingGroup getParent()
    {
        return mParent;
    }

    public ISettingsPersister getPersister()
    {
        return mPersister;
    }

    /**
     * Check if this group is part of hierarchy of given a_parent group
     */
    public boolean isSubgroupOf(ESettingGroup a_parent)
    {
        // True for any ancestor reached through the parent chain; a group is never a subgroup of
        // itself.
        return mParent != null && (mParent == a_parent || mParent.isSubgroupOf(a_parent));
    }
}
