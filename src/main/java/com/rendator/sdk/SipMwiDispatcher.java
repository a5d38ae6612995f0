package com.rendator.sdk;

import com.rendator.sdk.pb.Message;

/**
 * Routes message waiting events to the handlers on the MWI module of the account named in the event.
 * Each event kind present in a batch is delivered, in the order below.
 */
class SipMwiDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.mwi == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Mwi.MwiEvents e = events.mwi;
        SipAccount account = SipAccountApi.findAccount(e.phoneHandle, e.accountHandle);
        if (account == null) {
            return;
        }
        SipMwiApi api = SipMwiApi.get(account);
        if (api == null) {
            return;
        }
        SipMwiSubscription subscription = api.getSubscription(e.subscriptionHandle);
        if (e.newMWISubscription != null) {
            for (com.rendator.sdk.handler.SipMessageWaitingIndicationHandler handler : api.getHandlers()) {
                handler.onNewMWISubscriptionEvent(subscription, new com.rendator.sdk.pb.Mwi.MwiEvents.NewMWISubscriptionEvent(e.newMWISubscription));
            }
        }
        if (e.mWISubscriptionStateChanged != null) {
            for (com.rendator.sdk.handler.SipMessageWaitingIndicationHandler handler : api.getHandlers()) {
                handler.onMWISubscriptionStateChangedEvent(subscription, new com.rendator.sdk.pb.Mwi.MwiEvents.MWISubscriptionStateChangedEvent(e.mWISubscriptionStateChanged));
            }
        }
        if (e.incomingMWIStatus != null) {
            for (com.rendator.sdk.handler.SipMessageWaitingIndicationHandler handler : api.getHandlers()) {
                handler.onIncomingMWIStatusEvent(subscription, new com.rendator.sdk.pb.Mwi.MwiEvents.IncomingMWIStatusEvent(e.incomingMWIStatus));
            }
        }
        if (e.mWISubscriptionEnded != null) {
            for (com.rendator.sdk.handler.SipMessageWaitingIndicationHandler handler : api.getHandlers()) {
                handler.onMWISubscriptionEndedEvent(subscription, new com.rendator.sdk.pb.Mwi.MwiEvents.MWISubscriptionEndedEvent(e.mWISubscriptionEnded));
            }
        }
    }
}
