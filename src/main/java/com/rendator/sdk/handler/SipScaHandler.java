package com.rendator.sdk.handler;

import com.rendator.sdk.SipSca;
import com.rendator.sdk.pb.Sharedcallappearance.SharedCallAppearanceEvents;

/**
 * Callbacks for shared call appearance, covering subscription lifecycle, appearance state,
 * exclusivity attempts and errors, each with the SipSca that raised it.
 */
public interface SipScaHandler {
    /**
     * Called when an incoming shared call appearance is detected.
     */
    void onSharedCallAppearanceNewSubscriptionEvent(
            SipSca instance,
            SharedCallAppearanceEvents.SharedCallAppearanceNewSubscriptionEvent event);

    /**
     * Called when the state of a shared call appearance subscription changes.
     */
    void onSharedCallAppearanceSubscriptionStateChangedEvent(
            SipSca instance,
            SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionStateChangedEvent event);

    /**
     * Called when an incoming shared call appearance subscription is ended.
     */
    void onSharedCallAppearanceSubscriptionEndedEvent(
            SipSca instance,
            SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionEndedEvent event);

    /**
     * Called when the state of a shared call appearance changes.
     */
    void onSharedCallAppearanceStateChangedEvent(
            SipSca instance,
            SharedCallAppearanceEvents.SharedCallAppearanceStateChangedEvent event);

    /**
     * Called when an exclusive attempt of an incoming shared call appearance succeed.
     */
    void onSharedCallAppearanceMakeExclusiveSuccessEvent(
            SipSca instance,
            SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveSuccessEvent event);

    /**
     * Called when an exclusive attempt of an incoming shared call appearance fail.
     */
    void onSharedCallAppearanceMakeExclusiveFailureEvent(
            SipSca instance,
            SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveFailureEvent event);

    /**
     * Called when an error event occurs for the Sca API.
     */
    void onErrorEvent(
            SipSca instance,
            SharedCallAppearanceEvents.ErrorEvent event);

    /**
     * Every method is empty, so a subclass overrides only the events it needs; unlike the other
     * adapters here it carries no doc comment of its own.
     */
    class SipScaAdapter implements SipScaHandler {

        @Override
        public void onSharedCallAppearanceNewSubscriptionEvent(SipSca instance, SharedCallAppearanceEvents.SharedCallAppearanceNewSubscriptionEvent event) {
        }

        @Override
        public void onSharedCallAppearanceSubscriptionStateChangedEvent(SipSca instance, SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionStateChangedEvent event) {
        }

        @Override
        public void onSharedCallAppearanceSubscriptionEndedEvent(SipSca instance, SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionEndedEvent event) {
        }

        @Override
        public void onSharedCallAppearanceStateChangedEvent(SipSca instance, SharedCallAppearanceEvents.SharedCallAppearanceStateChangedEvent event) {
        }

        /**
         * A make-exclusive request ends in either this event or the failure event below, so a
         * caller waiting on the outcome overrides both.
         */
        @Override
        public void onSharedCallAppearanceMakeExclusiveSuccessEvent(SipSca instance, SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveSuccessEvent event) {
        }

        @Override
        public void onSharedCallAppearanceMakeExclusiveFailureEvent(SipSca instance, SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveFailureEvent event) {
        }

        /**
         * This default discards shared call appearance errors unless a subclass overrides it.
         */
        @Override
        public void onErrorEvent(SipSca instance, SharedCallAppearanceEvents.ErrorEvent event) {
        }
    }
}
