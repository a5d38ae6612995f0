package com.rendator.sdk;

import com.rendator.sdk.handler.XmppRosterHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Xmpproster.XmppRosterEvents;

/**
 * Routes roster events to the handlers on the roster module of the XMPP account named in the
 * event. Each event kind present in a batch is delivered, in the order below.
 */
class XmppRosterDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.xmppRoster == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents e = events.xmppRoster;
        SipPhone phone = SipPhone.find(e.phoneHandle);
        if (phone == null) {
            return;
        }
        XmppAccount.XmppAccountHandle handle = new XmppAccount.XmppAccountHandle();
        handle.set(e.accountHandle);
        XmppAccount account = XmppAccount.getAccount(phone, handle);
        XmppApiRoster api = account != null ? XmppApiRoster.get(account) : null;
        if (api == null) {
            return;
        }
        XmppRoster roster = api.getRoster(e.rosterHandle);
        if (e.rosterUpdate != null) {
            for (XmppRosterHandler handler : api.getHandlers()) {
                handler.onXmppRosterUpdateEvent(roster, new XmppRosterEvents.XmppRosterUpdateEvent(e.rosterUpdate));
            }
        }
        if (e.rosterUpdateFailed != null) {
            for (XmppRosterHandler handler : api.getHandlers()) {
                handler.onXmppRosterUpdateFailedEvent(roster, new XmppRosterEvents.XmppRosterUpdateFailedEvent(e.rosterUpdateFailed));
            }
        }
        if (e.rosterPresence != null) {
            for (XmppRosterHandler handler : api.getHandlers()) {
                handler.onXmppRosterPresenceEvent(roster, new XmppRosterEvents.XmppRosterPresenceEvent(e.rosterPresence));
            }
        }
        if (e.subscriptionRequest != null) {
            for (XmppRosterHandler handler : api.getHandlers()) {
                handler.onXmppRosterSubscriptionRequestEvent(roster,
                        new XmppRosterEvents.XmppRosterSubscriptionRequestEvent(e.subscriptionRequest));
            }
        }
        if (e.unsubscriptionRequest != null) {
            for (XmppRosterHandler handler : api.getHandlers()) {
                handler.onXmppRosterUnsubscriptionRequestEvent(roster,
                        new XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent(e.unsubscriptionRequest));
            }
        }
        if (e.rosterError != null) {
            for (XmppRosterHandler handler : api.getHandlers()) {
                handler.onXmppRosterErrorEvent(roster, new XmppRosterEvents.XmppRosterErrorEvent(e.rosterError));
            }
        }
    }
}
