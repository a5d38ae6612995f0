/*
 * Claims new-conversation, state-change, state-change-request, media-change and
 * media-change-request events only for the call whose id it was built with, by comparing that
 * stored id with the one passed in. Every other event type keeps the adapter's answer of false.
 */
package com.lanvino.common.sdkwrapper.telephony.filter;

import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.NewConversationEvent;

public class BlfFeatureFilter extends SipCallEventFilterAdapter {


	public BlfFeatureFilter(int callId) {
		super(callId);
	}

	@Override
	public boolean accept(ConversationMediaChangedEvent event, int callId) {
		// The event's content is not inspected. A call id mismatch alone rejects it.
		return this.callId == callId;
	}
	
	@Override
	public boolean accept(ConversationMediaChangeRequestEvent event, int callId) {
		return this.callId == callId;
	}
	
	@Override
	public boolean accept(ConversationStateChangedEvent event, int callId) {
		return this.callId == callId;
	}
	
	/**
	 * SipCallListener drops state change requests without asking any filter, so this override is
	 * never reached through that class.
	 */
	@Override
	public boolean accept(ConversationStateChangeRequestEvent event,
			int callId) {
		return this.callId == callId;
	}
	
	@Override
	public boolean accept(NewConversationEvent event, int callId) {
		return this.callId == callId;
	}

}
