package com.lanvino.common.sdkwrapper.telephony.filter;

import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.NewConversationEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TransferProgressEvent;

/**
 * Routes to the handler of the server conference feature the event types that handler takes, only for
 * the SDK call handle given at construction; every other event type is refused by the adapter.
 */
public class ConferenceFeatureFilter extends SipCallEventFilterAdapter {

	public ConferenceFeatureFilter(int callId) {
		super(callId);
	}

	@Override
	public boolean accept(TransferProgressEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(NewConversationEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(ConversationStateChangedEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(ConversationMediaChangedEvent event, int callId) {
		return this.callId == callId;
	}
}
