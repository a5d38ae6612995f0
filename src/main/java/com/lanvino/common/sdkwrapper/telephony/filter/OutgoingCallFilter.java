package com.lanvino.common.sdkwrapper.telephony.filter;

import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationAdornmentEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationEndedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.HangupRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.RedirectRequestEvent;

/**
 * Routes to the handler of an outgoing call (until it connects or ends) and to those of an incoming
 * transfer request the event types that handler takes, only for the SDK call handle given at
 * construction; every other event type is refused by the adapter.
 */
public class OutgoingCallFilter extends SipCallEventFilterAdapter {

	public OutgoingCallFilter(int callId) {
		super(callId);
	}

	@Override
	public boolean accept(RedirectRequestEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(ConversationStateChangedEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(ConversationStateChangeRequestEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(ConversationEndedEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(HangupRequestEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(ConversationMediaChangedEvent event, int callId) {
		return this.callId == callId;
	}

	@Override
	public boolean accept(ConversationAdornmentEvent event, int callId) {
		return this.callId == callId;
	}
}
