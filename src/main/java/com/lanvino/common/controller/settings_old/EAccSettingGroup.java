package com.lanvino.common.controller.settings_old;

/**
 * Settings groups - each account setting should belong to one of this groups. Every group could have a parent group set
 * to associate account settings in any relevant GUI overview.
 */
public enum EAccSettingGroup
{
    /**
     * Every group is built with a null parent, so getParent always returns null and isSubgroupOf
     * always returns false until a parent is given here.
     */
    General(null), // GUI -> Account screen: General setting group
    UserSettings(null), // GUI -> Account screen: User setting group
    CallSettings(null), // GUI -> Account screen: Call setting group
    ServerSettings(null),
    AdditionalSettings(null),
    TraversalSettings(null), // GUI -> Account Advanced screen: TraversalSettings setting group
    MediaTraversalSettings(null),
    TransportSettings(null), // GUI -> Account Advanced screen: TransportSettings setting group
    SipRegistration(null),
    UriFormat(null),
    DtmfSettings(null),
    KeepAlive(null),
    VideoCalls(null),
    SmsAndPresence(null), // GUI -> Account screen: SMSAndPresence setting group
    XmppSettings(null), // GUI -> Account screen: xmpp setting group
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

    private EAccSettingGroup mParent;

    EAccSettingGroup(EAccSettingGroup a_parent)
    {
        mParent = a_parent;
    }

    public EAccSettingGroup getParent()
    {
        return mParent;
    }

    /**
     * Walks up the parent chain and returns true if a_group is any ancestor, not only the direct
     * parent; a group is never a subgroup of itself.
     */
    public boolean isSubgroupOf(EAccSettingGroup a_group)
    {
        if (mParent == null)
        {
            return false;
        }
        else if (mParent == a_group)
        {
            return true;
        }

        return mParent.isSubgroupOf(a_group);
    }
}
