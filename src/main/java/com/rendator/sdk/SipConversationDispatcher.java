package com.rendator.sdk;

import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.pb.Conversation.ConversationEvents;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Conversation;

/**
 * Routes call events to the handlers on the conversation module of the account named in the
 * event. Each event kind present in a batch is delivered, in the order below.
 */
class SipConversationDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.conversation == null) {
            return;
        }
        Conversation.ConversationEvents e = events.conversation;
        SipAccount account = SipAccountApi.findAccount(e.phoneHandle, e.accountHandle);
        if (account == null) {
            return;
        }
        SipConversationApi api = SipConversationApi.get(account);
        if (api == null) {
            return;
        }
        SipConversation conversation = api.getConversation(e.conversationHandle);
        for (SipConversationHandler handler : api.getHandlers()) {
            if (e.newConversation != null) {
                handler.onNewConversationEvent(conversation, new ConversationEvents.NewConversationEvent(e.newConversation));
            }
            if (e.conversationStateChangeRequest != null) {
                handler.onConversationStateChangeRequestEvent(conversation, new ConversationEvents.ConversationStateChangeRequestEvent(e.conversationStateChangeRequest));
            }
            if (e.conversationStateChanged != null) {
                handler.onConversationStateChangedEvent(conversation, new ConversationEvents.ConversationStateChangedEvent(e.conversationStateChanged));
            }
            if (e.conversationMediaChangeRequest != null) {
                handler.onConversationMediaChangeRequestEvent(conversation, new ConversationEvents.ConversationMediaChangeRequestEvent(e.conversationMediaChangeRequest));
            }
            if (e.conversationMediaChanged != null) {
                handler.onConversationMediaChangedEvent(conversation, new ConversationEvents.ConversationMediaChangedEvent(e.conversationMediaChanged));
            }
            if (e.transferRequest != null) {
                handler.onTransferRequestEvent(conversation, new ConversationEvents.TransferRequestEvent(e.transferRequest));
            }
            if (e.redirectRequest != null) {
                handler.onRedirectRequestEvent(conversation, new ConversationEvents.RedirectRequestEvent(e.redirectRequest));
            }
            if (e.targetChangeRequest != null) {
                handler.onTargetChangeRequestEvent(conversation, new ConversationEvents.TargetChangeRequestEvent(e.targetChangeRequest));
            }
            if (e.hangupRequest != null) {
                handler.onHangupRequestEvent(conversation, new ConversationEvents.HangupRequestEvent(e.hangupRequest));
            }
            if (e.broadsoftTalk != null) {
                handler.onBroadsoftTalkEvent(conversation, new ConversationEvents.BroadsoftTalkEvent(e.broadsoftTalk));
            }
            if (e.broadsoftHold != null) {
                handler.onBroadsoftHoldEvent(conversation, new ConversationEvents.BroadsoftHoldEvent(e.broadsoftHold));
            }
            if (e.transferProgress != null) {
                handler.onTransferProgressEvent(conversation, new ConversationEvents.TransferProgressEvent(e.transferProgress));
            }
            if (e.conversationStatisticsUpdated != null) {
                handler.onConversationStatisticsUpdatedEvent(conversation, new ConversationEvents.ConversationStatisticsUpdatedEvent(e.conversationStatisticsUpdated));
            }
            if (e.conversationAdornment != null) {
                handler.onConversationAdornmentEvent(conversation, new ConversationEvents.ConversationAdornmentEvent(e.conversationAdornment));
            }
            if (e.audioDeviceLevelChange != null) {
                handler.onAudioDeviceLevelChange(conversation, new ConversationEvents.ConversationAudioDeviceLevelChangeEvent(e.audioDeviceLevelChange));
            }
            if (e.conversationEnded != null) {
                handler.onConversationEndedEvent(conversation, new ConversationEvents.ConversationEndedEvent(e.conversationEnded));
            }
        }
    }
}
