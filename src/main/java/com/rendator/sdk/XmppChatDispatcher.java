package com.rendator.sdk;

import com.rendator.sdk.pb.Message;

/**
 * Routes XMPP chat events to the handlers on the chat module of the XMPP account named in the event.
 * Each event kind present in a batch is delivered, in the order below.
 */
class XmppChatDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.xmppChat == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents e = events.xmppChat;
        XmppAccount.XmppAccountHandle handle = new XmppAccount.XmppAccountHandle();
        handle.set(e.accountHandle);
        XmppAccount account = XmppAccount.getAccount(SipPhone.find(e.phoneHandle), handle);
        if (account == null) {
            return;
        }
        XmppApiChat api = XmppApiChat.get(account);
        XmppChat chat = api.getChat(e.chatHandle);
        if (e.newChat != null) {
            for (com.rendator.sdk.handler.XmppChatHandler handler : api.getHandlers()) {
                handler.onNewChat(chat, new com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NewChatEvent(e.newChat));
            }
        }
        if (e.newMessage != null) {
            for (com.rendator.sdk.handler.XmppChatHandler handler : api.getHandlers()) {
                handler.onNewMessage(chat, new com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NewMessageEvent(e.newMessage));
            }
        }
        if (e.isComposingMessage != null) {
            for (com.rendator.sdk.handler.XmppChatHandler handler : api.getHandlers()) {
                handler.onIsComposingMessage(chat, new com.rendator.sdk.pb.Xmppchat.XmppChatEvents.IsComposingMessageEvent(e.isComposingMessage));
            }
        }
        if (e.sendMessageSuccess != null) {
            for (com.rendator.sdk.handler.XmppChatHandler handler : api.getHandlers()) {
                handler.onSendMessageSuccess(chat, new com.rendator.sdk.pb.Xmppchat.XmppChatEvents.SendMessageSuccessEvent(e.sendMessageSuccess));
            }
        }
        if (e.sendMessageFailure != null) {
            for (com.rendator.sdk.handler.XmppChatHandler handler : api.getHandlers()) {
                handler.onSendMessageFailure(chat, new com.rendator.sdk.pb.Xmppchat.XmppChatEvents.SendMessageFailureEvent(e.sendMessageFailure));
            }
        }
        if (e.messageDelivered != null) {
            for (com.rendator.sdk.handler.XmppChatHandler handler : api.getHandlers()) {
                handler.onMessageDelivered(chat, new com.rendator.sdk.pb.Xmppchat.XmppChatEvents.MessageDeliveredEvent(e.messageDelivered));
            }
        }
        if (e.messageDeliveryError != null) {
            for (com.rendator.sdk.handler.XmppChatHandler handler : api.getHandlers()) {
                handler.onMessageDeliveryError(chat, new com.rendator.sdk.pb.Xmppchat.XmppChatEvents.MessageDeliveryErrorEvent(e.messageDeliveryError));
            }
        }
        if (e.messageDisplayed != null) {
            for (com.rendator.sdk.handler.XmppChatHandler handler : api.getHandlers()) {
                handler.onMessageDisplayed(chat, new com.rendator.sdk.pb.Xmppchat.XmppChatEvents.MessageDisplayedEvent(e.messageDisplayed));
            }
        }
        if (e.notifyMessageDeliveredSuccess != null) {
            for (com.rendator.sdk.handler.XmppChatHandler handler : api.getHandlers()) {
                handler.onNotifyMessageDeliveredSuccess(chat, new com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent(e.notifyMessageDeliveredSuccess));
            }
        }
        if (e.notifyMessageDisplayedSuccess != null) {
            for (com.rendator.sdk.handler.XmppChatHandler handler : api.getHandlers()) {
                handler.onNotifyMessageDisplayedSuccess(chat, new com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent(e.notifyMessageDisplayedSuccess));
            }
        }
        if (e.error != null) {
            for (com.rendator.sdk.handler.XmppChatHandler handler : api.getHandlers()) {
                handler.onError(chat, new com.rendator.sdk.pb.Xmppchat.XmppChatEvents.ErrorEvent(e.error));
            }
        }
        if (e.chatEnded != null) {
            for (com.rendator.sdk.handler.XmppChatHandler handler : api.getHandlers()) {
                handler.onChatEnded(chat, new com.rendator.sdk.pb.Xmppchat.XmppChatEvents.ChatEndedEvent(e.chatEnded));
            }
        }
    }
}
