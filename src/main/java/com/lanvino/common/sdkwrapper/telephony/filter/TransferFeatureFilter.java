package com.lanvino.common.sdkwrapper.telephony.filter;

import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationEndedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TransferProgressEvent;

/**
 * Routes to the handler of the transfer feature the event types that handler takes, only for
 * the SDK call handle given at construction; every other event type is refused by the adapter.
 */
public class TransferFeatureFilter extends SipCallEventFilterAdapter {

	public TransferFeatureFilter(int callId) {
		super(callId);
	}

	@Override
	public boolean accept(TransferProgressEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(ConversationEndedEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(ConversationMediaChangeRequestEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(ConversationMediaChangedEvent event, int callId) {
		return this.callId == callId;
	}
}
