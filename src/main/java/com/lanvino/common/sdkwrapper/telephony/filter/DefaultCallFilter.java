/*
 * Accepts all thirteen event types it overrides for every conversation, ignoring both the event
 * and the call id, so its handler claims any such event in SipCallListener. Statistics and
 * adornment events keep the adapter's false, so other filters or the default handler decide those.
 */
package com.lanvino.common.sdkwrapper.telephony.filter;

import com.rendator.sdk.pb.Conversation.ConversationEvents.BroadsoftHoldEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.BroadsoftTalkEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationEndedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.HangupRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.NewConversationEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.RedirectRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TargetChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TransferProgressEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TransferRequestEvent;

public class DefaultCallFilter extends SipCallEventFilterAdapter {

    /**
     * Package-private. The id is passed to the superclass, but no method here reads it.
     */
    DefaultCallFilter(int callId) {
        super(callId);
    }

    @Override
    public boolean accept(ConversationStateChangedEvent event, int callId) {
        // Always true. If another registered filter also accepts this event, whichever of the two
        // SipCallListener visits second fails its duplicate check, and that handler is skipped.
        return true;
    }

    @Override
    public boolean accept(ConversationStateChangeRequestEvent event, int callId) {
        return true;
    }

    @Override
    public boolean accept(ConversationMediaChangedEvent event, int callId) {
        return true;
    }

    @Override
    public boolean accept(ConversationMediaChangeRequestEvent event, int callId) {
        return true;
    }

    @Override
    public boolean accept(HangupRequestEvent event, int callId) {
        return true;
    }

    @Override
    public boolean accept(NewConversationEvent event, int callId) {
        return true;
    }

    @Override
    public boolean accept(RedirectRequestEvent event, int callId) {
        return true;
    }

    @Override
    public boolean accept(ConversationEndedEvent event, int callId) {
        return true;
    }
    
    @Override
    public boolean accept(TransferProgressEvent event, int callId) {
        return true;
    }

    @Override
    public boolean accept(TransferRequestEvent event, int callId) {
        return true;
    }

    @Override
    public boolean accept(TargetChangeRequestEvent event, int callId) {
        return true;
    }
    
    /**
     * Accepted, but SipCallListener's hold and talk callbacks drop these events before any filter
     * is asked, so this answer has no effect through that class.
     */
    @Override
    public boolean accept(BroadsoftHoldEvent event, int callId) {
        return true;
    }
    
    @Override
    public boolean accept(BroadsoftTalkEvent event, int callId) {
        return true;
    }
}
