package com.rendator.sdk.handler;

import com.rendator.sdk.SipInstantMessage;
import com.rendator.sdk.pb.Im;

/**
 * The Interface SipInstantMessageHandler.
 */
public interface SipInstantMessageHandler {

    /**
     * Handler of onIncomingInstantMessageEvent event which contains information of an incoming instant message.
     * @param sipInstantMessage the Sip instantMessage API that this callback is for
     * @param sipImEvents the onIncomingInstantMessageEvent callback data
     */
    void onIncomingInstantMessageEvent (SipInstantMessage sipInstantMessage, Im.ImEvents.IncomingInstantMessageEvent sipImEvents);

    /**
     * Handler of onOutgoingInstantMessageSuccessEvent event which contains information of a successfully sent instant message.
     * @param sipInstantMessage the Sip instantMessage API that this callback is for
     * @param sipImEvents the onOutgoingInstantMessageSuccessEvent callback data
     */
    void onOutgoingInstantMessageSuccessEvent (SipInstantMessage sipInstantMessage, Im.ImEvents.OutgoingInstantMessageSuccessEvent sipImEvents);

    /**
     * Handler of onOutgoingInstantMessageFailureEvent event which contains information of an instant message that failed to send.
     * @param sipInstantMessage the Sip instantMessage API that this callback is for
     * @param sipImEvents the onOutgoingInstantMessageFailureEvent callback data
     */
    void onOutgoingInstantMessageFailureEvent (SipInstantMessage sipInstantMessage, Im.ImEvents.OutgoingInstantMessageFailureEvent sipImEvents);

    /**
     * Handler of onIsComposingMessageEvent event which contains information of a remote is-composing indication.
     * @param sipInstantMessage the Sip instantMessage API that this callback is for
     * @param sipImEvents the onIsComposingMessageEvent callback data
     */
    void onIsComposingMessageEvent (SipInstantMessage sipInstantMessage, Im.ImEvents.IsComposingMessageEvent sipImEvents);

    /**
     * Handler of onIsComposingMessageSuccessEvent event which contains information of a successfully sent is-composing indication.
     * @param sipInstantMessage the Sip instantMessage API that this callback is for
     * @param sipImEvents the onIsComposingMessageSuccessEvent callback data
     */
    void onIsComposingMessageSuccessEvent (SipInstantMessage sipInstantMessage, Im.ImEvents.IsComposingMessageSuccessEvent sipImEvents);

    /**
     * Handler of onIsComposingMessageFailureEvent event which contains information of an is-composing indication that failed to send.
     * @param sipInstantMessage the Sip instantMessage API that this callback is for
     * @param sipImEvents the onIsComposingMessageFailureEvent callback data
     */
    void onIsComposingMessageFailureEvent (SipInstantMessage sipInstantMessage, Im.ImEvents.IsComposingMessageFailureEvent sipImEvents);


    /**
     * Convenience adapter interface of SipInstantMessageHandler. This is used to let one process only some of
     * the SDK's events.
     */
    public static class SipInstantMessageHandlerAdapter implements SipInstantMessageHandler {

        /**
         * Left empty, so incoming messages are dropped unless a subclass overrides this.
         */
        @Override
        public void onIncomingInstantMessageEvent(SipInstantMessage sipInstantMessage, Im.ImEvents.IncomingInstantMessageEvent sipImEvents) {
        }

        /**
         * Empty default, so send successes are not tracked unless this is overridden.
         */
        @Override
        public void onOutgoingInstantMessageSuccessEvent(SipInstantMessage sipInstantMessage, Im.ImEvents.OutgoingInstantMessageSuccessEvent sipImEvents) {
        }

        /**
         * Empty default, so send failures are silently ignored unless a subclass overrides this.
         */
        @Override
        public void onOutgoingInstantMessageFailureEvent(SipInstantMessage sipInstantMessage, Im.ImEvents.OutgoingInstantMessageFailureEvent sipImEvents) {
        }

        /**
         * Empty default. Remote is-composing indications are ignored unless this is overridden.
         */
        @Override
        public void onIsComposingMessageEvent(SipInstantMessage sipInstantMessage, Im.ImEvents.IsComposingMessageEvent sipImEvents) {
        }

        /**
         * Empty default. Successful is-composing sends are ignored.
         */
        @Override
        public void onIsComposingMessageSuccessEvent(SipInstantMessage sipInstantMessage, Im.ImEvents.IsComposingMessageSuccessEvent sipImEvents) {
        }

        /**
         * Empty default, so failed is-composing sends are not reported unless this is overridden.
         */
        @Override
        public void onIsComposingMessageFailureEvent(SipInstantMessage sipInstantMessage, Im.ImEvents.IsComposingMessageFailureEvent sipImEvents) {
        }
    }
}
