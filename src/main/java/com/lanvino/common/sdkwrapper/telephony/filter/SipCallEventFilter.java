package com.lanvino.common.sdkwrapper.telephony.filter;

import com.rendator.sdk.pb.Conversation.ConversationEvents.BroadsoftHoldEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.BroadsoftTalkEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationAdornmentEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationEndedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.HangupRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.NewConversationEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.RedirectRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TargetChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TransferProgressEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TransferRequestEvent;

/**
 * Decides whether a conversation event for the SDK call handle callId goes to the handler
 * registered with this filter (SipCallListener gives each event to one accepting handler).
 */
public interface SipCallEventFilter {

    boolean accept(ConversationStateChangedEvent event, int callId);

    boolean accept(ConversationStateChangeRequestEvent event, int callId);

    boolean accept(ConversationMediaChangedEvent event, int callId);

    boolean accept(ConversationMediaChangeRequestEvent event, int callId);

    boolean accept(HangupRequestEvent event, int callId);

    boolean accept(NewConversationEvent event, int callId);

    boolean accept(RedirectRequestEvent event, int callId);

    boolean accept(ConversationEndedEvent event, int callId);

    boolean accept(TransferProgressEvent event, int callId);

    boolean accept(TransferRequestEvent event, int callId);

    boolean accept(TargetChangeRequestEvent event, int callId);

    boolean accept(BroadsoftHoldEvent event, int callId);

    boolean accept(BroadsoftTalkEvent event, int callId);

    boolean accept(ConversationStatisticsUpdatedEvent event, int callId);

    boolean accept(ConversationAdornmentEvent event, int callId);
}
