package com.rendator.sdk.handler;

import com.rendator.sdk.XmppRoster;
import com.rendator.sdk.pb.Xmpproster.XmppRosterEvents;

/**
 * Changes of an XMPP account's roster and of its contacts' presence.
 */
public interface XmppRosterHandler {

    void onXmppRosterUpdateEvent(XmppRoster roster, XmppRosterEvents.XmppRosterUpdateEvent event);

    void onXmppRosterUpdateFailedEvent(XmppRoster roster, XmppRosterEvents.XmppRosterUpdateFailedEvent event);

    void onXmppRosterErrorEvent(XmppRoster roster, XmppRosterEvents.XmppRosterErrorEvent event);

    void onXmppRosterPresenceEvent(XmppRoster roster, XmppRosterEvents.XmppRosterPresenceEvent event);

    void onXmppRosterSubscriptionRequestEvent(XmppRoster roster, XmppRosterEvents.XmppRosterSubscriptionRequestEvent event);

    void onXmppRosterUnsubscriptionRequestEvent(XmppRoster roster, XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent event);
}
