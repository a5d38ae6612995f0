/*
 * Defines the groups of the old settings format as a tree of at most two levels: top-level groups
 * have a null parent and the rest point at GlobalSettings or AppStorage. isSubgroupOf follows
 * parent links upward, so a group is tested against each of its ancestors.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1;

public enum ESettingGroup_v1 {

	AppFeatures(null),


	// Global settings and settings groups

	GlobalSettings(null),

	/**
	 * Each constant from here to CollaborationSettings has GlobalSettings as its parent, so
	 * isSubgroupOf(GlobalSettings) is true for all of them.
	 */
	LicenseSettings(GlobalSettings),
	ProvisioningSettings(GlobalSettings),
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

	// Data settings group and subgroups

	AppStorage(null),

	/**
	 * These constants sit under AppStorage; for example, Billing.isSubgroupOf(AppStorage) finds
	 * its parent equal to the argument and returns true.
	 */
	MarketLicenseData(AppStorage),
	EulaData(AppStorage),
	BroadWorksData(AppStorage),
	PhytterData(AppStorage),
	GenbandData(AppStorage),
	CommLogData(AppStorage),
	RogersData(AppStorage),
	Billing(AppStorage),
	TravStrategyData(AppStorage),
	AppRatingData(AppStorage),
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

	// Ungrouped settings

	PhoneNumberFormatting(null),
	BlfData(null),
	ScaData(null),
	SettingsMigration(null);

	private ESettingGroup_v1 mParent;

	ESettingGroup_v1(ESettingGroup_v1 aParent) {
		mParent = aParent;
	}

	public ESettingGroup_v1 getParent() {
		return mParent;
	}

	/**
	 * Recurses through parents until one equals the argument or a null parent is reached; a group
	 * is never its own subgroup, and GlobalSettings.isSubgroupOf(GlobalSettings) returns false
	 * because its parent is null.
	 */
	public boolean isSubgroupOf(ESettingGroup_v1 aGroup) {
		if (mParent == null) {
			return false;
		} else if (mParent == aGroup) {
			return true;
		} else {
			return mParent.isSubgroupOf(aGroup);
		}
	}
}
