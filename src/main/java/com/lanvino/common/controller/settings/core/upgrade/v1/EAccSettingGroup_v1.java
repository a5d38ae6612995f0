/*
 * Lists the account setting groups of the old settings format, each able to name a parent group
 * and report whether it sits below another group. Every constant here is built with a null parent,
 * so getParent returns null and isSubgroupOf returns false for any argument.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1;

public enum EAccSettingGroup_v1 {

	General(null),
	UserSettings(null),
	CallSettings(null),
	ServerSettings(null),
	AdditionalSettings(null),
	TraversalSettings(null),
	MediaTraversalSettings(null),
	TransportSettings(null),
	SipRegistration(null),
	UriFormat(null),
	DtmfSettings(null),
	KeepAlive(null),
	VideoCalls(null),
	SmsAndPresence(null),
	XmppSettings(null),
	BroadWorksSettings(null),
	DialPlanSettings(null),
	BrandSpecific(null),
	GenbandSpecific(null),
	Voicemail(null),
	ContactDiscovery(null),
	IMAPSync(null),
	Push(null),
	DNS(null),
	RemoteSync(null),
	Other(null);



	private EAccSettingGroup_v1 mParent;

	EAccSettingGroup_v1(EAccSettingGroup_v1 aParent) {
		mParent = aParent;
	}

	public EAccSettingGroup_v1 getParent() {
		return mParent;
	}

	public boolean isSubgroupOf(EAccSettingGroup_v1 aGroup) {
		if (mParent == null) {
			return false;
		} else if (mParent == aGroup) {
			return true;
		} else {
			return mParent.isSubgroupOf(aGroup);
		}
	}
}
