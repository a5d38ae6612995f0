package com.rendator.sdk.handler;

import com.rendator.sdk.SipPresenceSubscription;
import com.rendator.sdk.pb.Presence.PresenceEvents;

/**
 * Callbacks for presence subscriptions; every method receives the SipPresenceSubscription the
 * event belongs to.
 */
public interface SipPresenceSubscriptionHandler {

    /**
     * Called when an incoming presence subscription is detected.
     */
    void onNewPresenceSubscriptionEvent(
            SipPresenceSubscription instance,
            PresenceEvents.NewPresenceSubscriptionEvent event);

    /**
     * Called when an incoming presence subscription is ended.
     */
    void onPresenceSubscriptionEndedEvent(
            SipPresenceSubscription instance,
            PresenceEvents.PresenceSubscriptionEndedEvent event);

    /**
     * Called when an incoming presence status is detected.
     */
    void onIncomingPresenceStatusEvent(
            SipPresenceSubscription instance,
            PresenceEvents.IncomingPresenceStatusEvent event);

    /**
     * Called when the state of a presence subscription changes.
     */
    void onPresenceSubscriptionStateChangedEvent(
            SipPresenceSubscription instance,
            PresenceEvents.PresenceSubscriptionStateChangedEvent event);

    /**
     * Called when a presence status request can be sent.
     */
    void onPresenceReadyToSendEvent(
            SipPresenceSubscription instance,
            PresenceEvents.PresenceReadyToSendEvent event);

    /**
     * Adapter class for use with the SipPresenceSubscriptionHandler interface.
     * This allows users to create a SipPresenceSubscriptionHandler including only the events they're interested in.
     */
    class SipPresenceHandlerAdapter implements SipPresenceSubscriptionHandler {
        /**
         * All five callbacks are empty, so new subscriptions, status updates and endings go
         * unhandled unless overridden.
         */
        @Override
        public void onNewPresenceSubscriptionEvent(
                SipPresenceSubscription instance,
                PresenceEvents.NewPresenceSubscriptionEvent event) {
        }

        /**
         * Overriding only the creation callback leaves subscription endings ignored by this
         * default.
         */
        @Override
        public void onPresenceSubscriptionEndedEvent(
                SipPresenceSubscription instance,
                PresenceEvents.PresenceSubscriptionEndedEvent event) {
        }

        @Override
        public void onIncomingPresenceStatusEvent (
                SipPresenceSubscription instance,
                PresenceEvents.IncomingPresenceStatusEvent event) {
        }

        @Override
        public void onPresenceSubscriptionStateChangedEvent(
                SipPresenceSubscription instance,
                PresenceEvents.PresenceSubscriptionStateChangedEvent event) {
        }

        /**
         * Ignoring this event means nothing in this class reacts when a status request can be
         * sent.
         */
        @Override
        public void onPresenceReadyToSendEvent(
                SipPresenceSubscription instance,
                PresenceEvents.PresenceReadyToSendEvent event) {
        }
    }
}
