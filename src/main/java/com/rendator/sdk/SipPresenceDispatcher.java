package com.rendator.sdk;

import com.rendator.sdk.pb.Message;

/**
 * Routes presence events to the subscription and publication handlers on the presence module of the account named in the event.
 * Each event kind present in a batch is delivered, in the order below.
 */
class SipPresenceDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.presence == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Presence.PresenceEvents e = events.presence;
        SipAccount account = SipAccountApi.findAccount(e.phoneHandle, e.accountHandle);
        if (account == null) {
            return;
        }
        SipPresenceApi api = SipPresenceApi.get(account);
        if (api == null) {
            return;
        }
        SipPresenceSubscription subscription = api.getSubscription(e.subscriptionHandle);
        SipPresencePublication publication = api.getPublication(e.publicationHandle);
        if (e.newPresenceSubscription != null) {
            for (com.rendator.sdk.handler.SipPresenceSubscriptionHandler handler : api.getSubscriptionHandlers()) {
                handler.onNewPresenceSubscriptionEvent(subscription, new com.rendator.sdk.pb.Presence.PresenceEvents.NewPresenceSubscriptionEvent(e.newPresenceSubscription));
            }
        }
        if (e.presenceSubscriptionStateChanged != null) {
            for (com.rendator.sdk.handler.SipPresenceSubscriptionHandler handler : api.getSubscriptionHandlers()) {
                handler.onPresenceSubscriptionStateChangedEvent(subscription, new com.rendator.sdk.pb.Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent(e.presenceSubscriptionStateChanged));
            }
        }
        if (e.incomingPresenceStatus != null) {
            for (com.rendator.sdk.handler.SipPresenceSubscriptionHandler handler : api.getSubscriptionHandlers()) {
                handler.onIncomingPresenceStatusEvent(subscription, new com.rendator.sdk.pb.Presence.PresenceEvents.IncomingPresenceStatusEvent(e.incomingPresenceStatus));
            }
        }
        if (e.presenceReadyToSend != null) {
            for (com.rendator.sdk.handler.SipPresenceSubscriptionHandler handler : api.getSubscriptionHandlers()) {
                handler.onPresenceReadyToSendEvent(subscription, new com.rendator.sdk.pb.Presence.PresenceEvents.PresenceReadyToSendEvent(e.presenceReadyToSend));
            }
        }
        if (e.presenceSubscriptionEnded != null) {
            for (com.rendator.sdk.handler.SipPresenceSubscriptionHandler handler : api.getSubscriptionHandlers()) {
                handler.onPresenceSubscriptionEndedEvent(subscription, new com.rendator.sdk.pb.Presence.PresenceEvents.PresenceSubscriptionEndedEvent(e.presenceSubscriptionEnded));
            }
        }
        if (e.publicationSuccess != null) {
            for (com.rendator.sdk.handler.SipPresencePublicationHandler handler : api.getPublicationHandlers()) {
                handler.onPublicationSuccess(publication, new com.rendator.sdk.pb.Presence.PresenceEvents.PresencePublicationSuccessEvent(e.publicationSuccess));
            }
        }
        if (e.publicationFailure != null) {
            for (com.rendator.sdk.handler.SipPresencePublicationHandler handler : api.getPublicationHandlers()) {
                handler.onPublicationFailure(publication, new com.rendator.sdk.pb.Presence.PresenceEvents.PresencePublicationFailureEvent(e.publicationFailure));
            }
        }
        if (e.publicationRemove != null) {
            for (com.rendator.sdk.handler.SipPresencePublicationHandler handler : api.getPublicationHandlers()) {
                handler.onPublicationRemove(publication, new com.rendator.sdk.pb.Presence.PresenceEvents.PresencePublicationRemoveEvent(e.publicationRemove));
            }
        }
    }
}
