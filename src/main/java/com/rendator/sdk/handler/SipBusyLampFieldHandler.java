package com.rendator.sdk.handler;

import com.rendator.sdk.SipBusyLampField;
import com.rendator.sdk.pb.Busylampfield;

/**
 * The Interface SipBusyLampFieldHandler.
 */
public interface SipBusyLampFieldHandler {

    /**
     * onRemoteLineStateChangedEvent for Busy Lamp Field
     *
     * @param sipBLF        the sip BLF that this state change is for
     * @param sipBLFEvents  the event object
     */
    void onRemoteLineStateChangedEvent(SipBusyLampField sipBLF, Busylampfield.BusyLampFieldEvents.RemoteLineStateChangedEvent sipBLFEvents);

    /**
     * onRemoteLineNewSubscriptionEvent for Busy Lamp Field
     *
     * @param sipBLF        the sip BLF that this event is for
     * @param sipBLFEvents  the event object
     */
    void onRemoteLineNewSubscriptionEvent(SipBusyLampField sipBLF, Busylampfield.BusyLampFieldEvents.RemoteLineNewSubscriptionEvent sipBLFEvents);

    /**
     * onRemoteLineSubscriptionStateChangedEvent for Busy Lamp Field
     *
     * @param sipBLF        the sip BLF that this state change is for
     * @param sipBLFEvents  the event object
     */
    void onRemoteLineSubscriptionStateChangedEvent(SipBusyLampField sipBLF, Busylampfield.BusyLampFieldEvents.RemoteLineSubscriptionStateChangedEvent sipBLFEvents);

    /**
     * onRemoteLineSubscriptionEndedEvent for Busy Lamp Field
     *
     * @param sipBLF        the sip BLF that this event is for
     * @param sipBLFEvents  the event object
     */
    void onRemoteLineSubscriptionEndedEvent(SipBusyLampField sipBLF, Busylampfield.BusyLampFieldEvents.RemoteLineSubscriptionEndedEvent sipBLFEvents);

    /**
     * onErrorEvent for Busy Lamp Field
     *
     * @param sipBLF        the sip BLF that this error is for
     * @param sipBLFEvents  the event object
     */
    void onErrorEvent(SipBusyLampField sipBLF, Busylampfield.BusyLampFieldEvents.ErrorEvent sipBLFEvents);



    /**
     * Convenience adapter interface of SipBusyLampFieldHandler. This is used to let one process only some of
     * the SDK's events.
     */
    public static class SipBusyLampFieldAdapter implements SipBusyLampFieldHandler {

        /**
         * Left empty so a subclass can handle only the busy lamp field events it needs. Remote
         * line state changes are ignored by default.
         */
        @Override
        public void onRemoteLineStateChangedEvent(SipBusyLampField sipBLF, Busylampfield.BusyLampFieldEvents.RemoteLineStateChangedEvent sipBLFEvents) {

        }

        /**
         * Empty default. New remote line subscriptions get no handling here.
         */
        @Override
        public void onRemoteLineNewSubscriptionEvent(SipBusyLampField sipBLF, Busylampfield.BusyLampFieldEvents.RemoteLineNewSubscriptionEvent sipBLFEvents) {

        }

        /**
         * Empty default. Subscription state changes are ignored unless this is overridden.
         */
        @Override
        public void onRemoteLineSubscriptionStateChangedEvent(SipBusyLampField sipBLF, Busylampfield.BusyLampFieldEvents.RemoteLineSubscriptionStateChangedEvent sipBLFEvents) {

        }

        /**
         * Empty default, so the end of a subscription is not acted on unless a subclass overrides
         * this.
         */
        @Override
        public void onRemoteLineSubscriptionEndedEvent(SipBusyLampField sipBLF, Busylampfield.BusyLampFieldEvents.RemoteLineSubscriptionEndedEvent sipBLFEvents) {

        }

        /**
         * Empty default, so busy lamp field errors pass unnoticed unless this is overridden.
         */
        @Override
        public void onErrorEvent(SipBusyLampField sipBLF, Busylampfield.BusyLampFieldEvents.ErrorEvent sipBLFEvents) {

        }
    }
}
