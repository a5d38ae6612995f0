package com.rendator.sdk.handler;

import com.rendator.sdk.XmppChat;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents.ChatEndedEvent;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents.ErrorEvent;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents.IsComposingMessageEvent;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents.MessageDeliveredEvent;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents.MessageDeliveryErrorEvent;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents.MessageDisplayedEvent;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NewChatEvent;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NewMessageEvent;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents.SendMessageFailureEvent;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents.SendMessageSuccessEvent;

/**
 * The <code>XmppChatHandler</code> interface defines a set of callbacks for
 * the XmppChat.
 */
public interface XmppChatHandler {
    /**
     * This callback is fired when the chat session ends.
     *
     * @param xmppChat The chat object receiving this event.
     * @param arg The chat end event argument.
     */
    void onChatEnded(XmppChat xmppChat, ChatEndedEvent arg);

    /**
     * This callback is fired when a new message is received on an established
     * chat session.
     *
     * @param xmppChat The chat object receiving this event.
     * @param arg The new message event argument.
     */
    void onNewMessage(XmppChat xmppChat, NewMessageEvent arg);

    /**
     * This callback is fired when a send message operation succeeds for an
     * established chat session.
     *
     * @param xmppChat The chat object receiving this event.
     * @param arg The send message success event argument.
     */
    void onSendMessageSuccess(XmppChat xmppChat, SendMessageSuccessEvent arg);

    /**
     * This callback is fired when a send message operation encounters an error
     * for an established chat session.
     *
     * @param xmppChat The chat object receiving this event.
     * @param arg The send message failure event argument.
     */
    void onSendMessageFailure(XmppChat xmppChat, SendMessageFailureEvent arg);

    /**
     * This callback is fired when a message is received with composing
     * indication, or completed, paused, or canceled composing indication.
     *
     * @param xmppChat The chat object receiving this event.
     * @param arg The is composing message event argument.
     */
    void onIsComposingMessage(XmppChat xmppChat, IsComposingMessageEvent arg);

    /**
     * This callback is fired when the chat session has delivered a new message
     * to its device destination.
     *
     * @param xmppChat The chat object receiving this event.
     * @param arg The message delivered event argument.
     */
    void onMessageDelivered(XmppChat xmppChat, MessageDeliveredEvent arg);

    /**
     * This callback is fired when the chat session has displayed a new message
     * on the end user's screen.
     *
     * @param xmppChat The chat object receiving this event.
     * @param arg The message displayed event argument.
     */
    void onMessageDisplayed(XmppChat xmppChat, MessageDisplayedEvent arg);

    /**
     * This callback is fired when a notification message delivered success
     * operation has succeeded.
     *
     * @param xmppChat The chat object receiving this event.
     * @param arg The notify message delivered success event argument.
     */
    void onNotifyMessageDeliveredSuccess(XmppChat xmppChat , NotifyMessageDeliveredSuccessEvent arg);

    /**
     * This callback is fired when a notification message displayed success
     * operation has succeeded.
     *
     * @param xmppChat The chat object receiving this event.
     * @param arg The notify message displayed success event argument.
     */
    void onNotifyMessageDisplayedSuccess(XmppChat xmppChat , NotifyMessageDisplayedSuccessEvent arg);

    /**
     * This callback is fired when a message failure occurs to be sent
     * by the chat session.
     *
     * @param xmppChat The chat object receiving this event.
     * @param arg The message delivery error event argument.
     */
    void onMessageDeliveryError(XmppChat xmppChat, MessageDeliveryErrorEvent arg);


    /**
     * This callback is fired when an error occurs in an established chat
     * session.
     *
     * @param xmppChat The chat object receiving this event.
     * @param arg The error event argument.
     */
    void onError(XmppChat xmppChat , ErrorEvent arg);

    /**
     * This callback is fired when a new chat session is created.
     *
     * @param xmppChat The chat object receiving this event.
     * @param arg The new chat event argument.
     */
    void onNewChat(XmppChat xmppChat , NewChatEvent arg);
}
