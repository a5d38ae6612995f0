/*
 * Holds one SIP conversation together with the latest new-conversation and state-changed events
 * received for it and the handle of the monitored line it belongs to. All of these are plain
 * mutable fields with no validation.
 */
package com.lanvino.common.controller.callmonitor;

import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.NewConversationEvent;

/**
 * A class which holds an instance of SipConversation and a latest received NewConversationEvent which describes the conversation.
 */
public class ActiveRichConversation
{
    private SipConversation mConversation;
    
    private NewConversationEvent mNewConversationEvent;
    
    /**
     * Latest state-change event; neither constructor sets it, so it stays null until its setter
     * runs.
     */
    private ConversationStateChangedEvent mConversationStateChangedEvent;
    
    /**
     * Handle of the monitored line this conversation was seen on; null when the one-argument
     * constructor is used.
     */
    private String mMonitoredLineHandle;
    
    /**
     * Full constructor; the state-changed event is not set here and starts as null.
     */
    public ActiveRichConversation(SipConversation conversation, NewConversationEvent newConversationEvent, String monitoredLineHandle)
    {
        mConversation = conversation;
        mNewConversationEvent = newConversationEvent;
        mMonitoredLineHandle = monitoredLineHandle;
    }
    
    /**
     * Wraps only the conversation; the new-conversation event, state-changed event and monitored
     * line handle stay null until set.
     */
    public ActiveRichConversation(SipConversation conversation)
    {
        mConversation = conversation;
    }
    
    public SipConversation getConversation()
    {
        return mConversation;
    }
    
    public void setConversation(SipConversation conversation)
    {
        mConversation = conversation;
    }
    
    public NewConversationEvent getNewConversationEvent()
    {
        return mNewConversationEvent;
    }
    
    /**
     * Setters overwrite the stored value without comparing it to the old one or checking for null.
     */
    public void setNewConversationEvent(NewConversationEvent newConversationEvent)
    {
        mNewConversationEvent = newConversationEvent;
    }
    
    public String getMonitoredLineHandle()
    {
        return mMonitoredLineHandle;
    }
    
    public void setMonitoredLineHandle(String monitoredLineHandle)
    {
        mMonitoredLineHandle = monitoredLineHandle;
    }
    
    public void setConversationStateChangedEvent(ConversationStateChangedEvent conversationStateChangedEvent)
    {
        this.mConversationStateChangedEvent = conversationStateChangedEvent;
    }
    
    public ConversationStateChangedEvent getConversationStateChangedEvent()
    {
        return mConversationStateChangedEvent;
    }
    
}
