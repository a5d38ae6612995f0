package com.rendator.sdk.handler;

import com.rendator.sdk.SipMwiSubscription;
import com.rendator.sdk.pb.Mwi;

/**
 * The Interface SipMessageWaitingIndicationHandler.
 */
public interface SipMessageWaitingIndicationHandler {

    /**
     * onNewMWISubscriptionEvent for MWI handlers
     *
     * @param sipMWISubscription  the MWI subscription entity that this New MWI Subscription Event is for
     * @param sipMWISubscriptionEvent   the event object
     */
    void onNewMWISubscriptionEvent(SipMwiSubscription sipMWISubscription, Mwi.MwiEvents.NewMWISubscriptionEvent sipMWISubscriptionEvent);

    /**
     * onMWISubscriptionEndedEvent for MWI handlers
     *
     * @param sipMWISubscription        the MWI subscription entity that this MWI Subscription Ended Event is for
     * @param sipMWISubscriptionEvent   the event object
     */
    void onMWISubscriptionEndedEvent(SipMwiSubscription sipMWISubscription, Mwi.MwiEvents.MWISubscriptionEndedEvent sipMWISubscriptionEvent);

    /**
     * onIncomingMWIStatusEvent for MWI handlers
     *
     * @param sipMWISubscription        the MWI subscription entity that this Incoming MWI Status Event is for
     * @param sipMWISubscriptionEvent   the event object
     */
    void onIncomingMWIStatusEvent(SipMwiSubscription sipMWISubscription, Mwi.MwiEvents.IncomingMWIStatusEvent sipMWISubscriptionEvent);

    /**
     * onMWISubscriptionStateChangedEvent for MWI handlers
     *
     * @param sipMWISubscription        the MWI subscription entity that this MWI Subscription State Changed Event is for
     * @param sipMWISubscriptionEvent   the event object
     */
    void onMWISubscriptionStateChangedEvent(SipMwiSubscription sipMWISubscription, Mwi.MwiEvents.MWISubscriptionStateChangedEvent sipMWISubscriptionEvent);

    /**
     * Convenience adapter interface of SipMessageWaitingIndicationHandler. This is used to let one process only some of
     * the SDK's events.
     */
    public static class SipMessageWaitingIndicationHandlerAdapter implements SipMessageWaitingIndicationHandler {
        /**
         * Left empty so a subclass can override only the message waiting indication callbacks it
         * needs. New subscriptions are ignored by default.
         */
        @Override
        public void onNewMWISubscriptionEvent(SipMwiSubscription sipMWISubscription, Mwi.MwiEvents.NewMWISubscriptionEvent sipMWISubscriptionEvent) {
        }

        /**
         * Empty default, so the end of a subscription is not acted on unless this is overridden.
         */
        @Override
        public void onMWISubscriptionEndedEvent(SipMwiSubscription sipMWISubscription, Mwi.MwiEvents.MWISubscriptionEndedEvent sipMWISubscriptionEvent) {

        }

        /**
         * Empty default. Incoming message waiting status, the usual payload of interest, is
         * dropped unless a subclass overrides this.
         */
        @Override
        public void onIncomingMWIStatusEvent(SipMwiSubscription sipMWISubscription, Mwi.MwiEvents.IncomingMWIStatusEvent sipMWISubscriptionEvent) {

        }

        /**
         * Empty default. Subscription state changes are ignored unless this is overridden.
         */
        @Override
        public void onMWISubscriptionStateChangedEvent(SipMwiSubscription sipMWISubscription, Mwi.MwiEvents.MWISubscriptionStateChangedEvent sipMWISubscriptionEvent) {

        }
    }
}
