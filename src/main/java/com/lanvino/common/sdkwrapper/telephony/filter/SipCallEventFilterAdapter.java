/*
 * Base SipCallEventFilter that rejects every event type it defines by returning false, so a
 * subclass overrides only the types it wants to claim. It holds a call id for subclasses to
 * compare with the conversation handle SipCallListener passes in, but the methods here never read
 * it. When every filter returns false, SipCallListener hands the event to its default handler if
 * one is set, except for adornment events.
 */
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

public class SipCallEventFilterAdapter implements SipCallEventFilter {

	/**
	 * Read by subclasses such as BlfFeatureFilter, which accepts only when it equals the id passed
	 * with the event.
	 */
	protected int callId;
	
	/**
	 * Package-private, so only classes in this package can construct this class or call it as a
	 * superclass constructor. Both subclasses shown here live in this package.
	 */
	SipCallEventFilterAdapter(int callId) {
		this.callId = callId;
	}
	
	/**
	 * Both arguments are ignored, so this event type is never claimed unless a subclass overrides
	 * this method.
	 */
	@Override
	public boolean accept(ConversationStateChangedEvent event, int callId) {
		return false;
	}

    @Override
    public boolean accept(ConversationStateChangeRequestEvent event, int callId) {
        return false;
    }

    @Override
    public boolean accept(ConversationMediaChangedEvent event, int callId) {
        return false;
    }

    @Override
    public boolean accept(ConversationMediaChangeRequestEvent event, int callId) {
        return false;
    }

    @Override
    public boolean accept(HangupRequestEvent event, int callId) {
        return false;
    }

    @Override
    public boolean accept(NewConversationEvent event, int callId) {
        return false;
    }

    @Override
    public boolean accept(RedirectRequestEvent event, int callId) {
        return false;
    }

    @Override
    public boolean accept(ConversationEndedEvent event, int callId) {
        return false;
    }
    
    @Override
    public boolean accept(TransferProgressEvent event, int callId) {
        return false;
    }
    
    @Override
    public boolean accept(TransferRequestEvent event, int callId) {
        return false;
    }
    
    @Override
    public boolean accept(TargetChangeRequestEvent event, int callId) {
        return false;
    }
    
    @Override
    public boolean accept(BroadsoftHoldEvent event, int callId) {
        return false;
    }
    
    @Override
    public boolean accept(BroadsoftTalkEvent event, int callId) {
        return false;
    }

    /**
     * Neither BlfFeatureFilter nor DefaultCallFilter overrides this method or the adornment one,
     * so both event types stay rejected for those filters.
     */
    @Override
    public boolean accept(ConversationStatisticsUpdatedEvent event, int callId) {
        return false;
    }

    /**
     * For adornment events, a false from every filter means no handler sees the event at all,
     * because SipCallListener has no default or global stage for this type.
     */
    @Override
    public boolean accept(ConversationAdornmentEvent event, int callId) {
        return false;
    }


}
