package com.lanvino.common.sdkwrapper.telephony.filter;

import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationEndedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangedEvent;

/**
 * Routes to the handler of the hold, resume and split features the event types that handler takes, only for
 * the SDK call handle given at construction; every other event type is refused by the adapter.
 */
public class HoldFeatureFilter extends SipCallEventFilterAdapter {

	public HoldFeatureFilter(int callId) {
		super(callId);
	}

	@Override
	public boolean accept(ConversationMediaChangedEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(ConversationEndedEvent event, int callId) {
		return this.callId == callId;
	}
}
