package com.rendator.sdk.handler;

import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation;

/**
 * The Interface SipConversationHandler.
 */
public interface SipConversationHandler {

    /**
     * onNewConversationEvent for NewConversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onNewConversationEvent(SipConversation sipConversation, Conversation.ConversationEvents.NewConversationEvent sipAudioEvent);

    /**
     * onConversationEndedEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onConversationEndedEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationEndedEvent sipAudioEvent);

    /**
     * onTransferRequestEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onTransferRequestEvent(SipConversation sipConversation, Conversation.ConversationEvents.TransferRequestEvent sipAudioEvent);

    /**
     * onRedirectRequestEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onRedirectRequestEvent(SipConversation sipConversation, Conversation.ConversationEvents.RedirectRequestEvent sipAudioEvent);

    /**
     * onTargetChangeRequestEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onTargetChangeRequestEvent(SipConversation sipConversation, Conversation.ConversationEvents.TargetChangeRequestEvent sipAudioEvent);

    /**
     * onHangupRequestEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onHangupRequestEvent(SipConversation sipConversation, Conversation.ConversationEvents.HangupRequestEvent sipAudioEvent);

    /**
     * onBroadsoftTalkEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onBroadsoftTalkEvent(SipConversation sipConversation, Conversation.ConversationEvents.BroadsoftTalkEvent sipAudioEvent);

    /**
     * onBroadsoftHoldEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onBroadsoftHoldEvent(SipConversation sipConversation, Conversation.ConversationEvents.BroadsoftHoldEvent sipAudioEvent);

    /**
     * onTransferProgressEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onTransferProgressEvent(SipConversation sipConversation, Conversation.ConversationEvents.TransferProgressEvent sipAudioEvent);

    /**
     * onConversationStateChangeRequestEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onConversationStateChangeRequestEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationStateChangeRequestEvent sipAudioEvent);

    /**
     * onConversationStateChangedEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onConversationStateChangedEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationStateChangedEvent sipAudioEvent);

    /**
     * onConversationMediaChangeRequestEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onConversationMediaChangeRequestEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationMediaChangeRequestEvent sipAudioEvent);

    /**
     * onConversationMediaChangedEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onConversationMediaChangedEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationMediaChangedEvent sipAudioEvent);

    /**
     * onConversationStatisticsUpdatedEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onConversationStatisticsUpdatedEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent sipAudioEvent);

    /**
     * onConversationAdornmentEvent for sip Conversation
     *
     * @param sipConversation        the conversation entity that this event is for
     * @param sipAudioEvent   the event object
     */
    void onConversationAdornmentEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationAdornmentEvent sipAudioEvent);

    /**
     * onAudioDeviceLevelChange for AudioDeviceLevelChange
     *
     * @param sipConversation        the conversation entity that this AudioDeviceLevelChange is for
     * @param sipAudioEvent   the event object
     */
    void onAudioDeviceLevelChange(SipConversation sipConversation, Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent sipAudioEvent);


    /**
     * Convenience adapter interface of SipConversationHandler. This is used to let one process only some of
     * the SDK's events.
     */
    public static class SipConversationHandlerAdapter implements SipConversationHandler {

        /**
         * Left empty. Unlike most callbacks in this adapter, the request-type callbacks below do
         * act by default rather than being no-ops.
         */
        @Override
        public void onNewConversationEvent(SipConversation sipConversation, Conversation.ConversationEvents.NewConversationEvent sipAudioEvent) {

        }

        /**
         * Empty default, so ended conversations are ignored unless a subclass overrides this.
         */
        @Override
        public void onConversationEndedEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationEndedEvent sipAudioEvent) {

        }

        /**
         * Not empty: every incoming transfer request is accepted automatically. A subclass that
         * wants to reject or confirm transfers must override this and skip calling accept.
         */
        @Override
        public void onTransferRequestEvent(SipConversation sipConversation, Conversation.ConversationEvents.TransferRequestEvent sipAudioEvent) {
            sipConversation.accept();
        }

        /**
         * Accepts every redirect request by default. Override this without calling accept to
         * decline redirects.
         */
        @Override
        public void onRedirectRequestEvent(SipConversation sipConversation, Conversation.ConversationEvents.RedirectRequestEvent sipAudioEvent) {
            sipConversation.accept();
        }

        /**
         * Accepts every target change request by default. A subclass must override this to apply
         * its own policy.
         */
        @Override
        public void onTargetChangeRequestEvent(SipConversation sipConversation, Conversation.ConversationEvents.TargetChangeRequestEvent sipAudioEvent) {
            sipConversation.accept();
        }

        /**
         * Unlike the other request callbacks, a hangup request is left empty and is not accepted
         * here. A subclass must act on it itself.
         */
        @Override
        public void onHangupRequestEvent(SipConversation sipConversation, Conversation.ConversationEvents.HangupRequestEvent sipAudioEvent) {

        }

        /**
         * Empty default. Talk events are ignored unless this is overridden.
         */
        @Override
        public void onBroadsoftTalkEvent(SipConversation sipConversation, Conversation.ConversationEvents.BroadsoftTalkEvent sipAudioEvent) {

        }

        /**
         * Empty default. Hold events are ignored unless this is overridden.
         */
        @Override
        public void onBroadsoftHoldEvent(SipConversation sipConversation, Conversation.ConversationEvents.BroadsoftHoldEvent sipAudioEvent) {

        }

        /**
         * Empty default, so transfer progress is not tracked unless a subclass overrides this.
         */
        @Override
        public void onTransferProgressEvent(SipConversation sipConversation, Conversation.ConversationEvents.TransferProgressEvent sipAudioEvent) {

        }

        /**
         * Accepts every state change request automatically. Override this to gate such requests
         * instead.
         */
        @Override
        public void onConversationStateChangeRequestEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationStateChangeRequestEvent sipAudioEvent) {
            sipConversation.accept();
        }

        /**
         * Empty default, so state changes are not observed unless this is overridden.
         */
        @Override
        public void onConversationStateChangedEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationStateChangedEvent sipAudioEvent) {

        }

        /**
         * Accepts every media change request automatically. Override this to decline or inspect
         * the change before accepting.
         */
        @Override
        public void onConversationMediaChangeRequestEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationMediaChangeRequestEvent sipAudioEvent) {
            sipConversation.accept();
        }

        /**
         * Empty default. Applied media changes are ignored unless a subclass overrides this.
         */
        @Override
        public void onConversationMediaChangedEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationMediaChangedEvent sipAudioEvent) {

        }

        /**
         * Empty default. Statistics updates are discarded unless this is overridden.
         */
        @Override
        public void onConversationStatisticsUpdatedEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent sipAudioEvent) {

        }

        /**
         * Empty default. Adornment events are ignored unless a subclass overrides this.
         */
        @Override
        public void onConversationAdornmentEvent(SipConversation sipConversation, Conversation.ConversationEvents.ConversationAdornmentEvent sipAudioEvent) {

        }

        /**
         * Empty default. Audio level changes for the conversation are ignored.
         */
        @Override
        public void onAudioDeviceLevelChange(SipConversation sipConversation, Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent sipAudioEvent) {

        }
    }
}
