/*
 * Routes incoming chat events to the handlers registered on the matching chat module. From the
 * phone and account handles in the event it finds the phone, its account module, the account and
 * that account's chat module. It then wraps the chat handle as a SipChat and calls every handler
 * for each event field that is set. Events with no chat part are ignored.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.SipChatHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Chat;

/* package */ class SipChatDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.chat != null) {

            Chat.ChatEvents chat = events.chat;

            // The lookup goes from phone handle to SipPhone, to its account API, to the account
            // with the given handle, and finally to that account's chat module.
            SipChatApi chatApi = SipChatApi.get(SipAccountApi.get(SipPhone.find(chat.phoneHandle)).getAccount(chat.accountHandle));
            SipChat sipChat = chatApi.getChat(chat.chatHandle);

            // Each event field is tested on its own rather than as alternatives, so one message
            // carrying several fields fires several callbacks, in the order of these blocks.
            if (chat.newChat != null) {
                // getHandlers returns a snapshot, so a handler that unregisters itself during its
                // callback does not break this iteration.
                for (SipChatHandler handler : chatApi.getHandlers()) {
                    // A new wrapper is built around the nano event for every handler, so handlers
                    // never share one event object.
                    handler.onNewChat(sipChat, new com.rendator.sdk.pb.Chat.ChatEvents.NewChatEvent(chat.newChat));
                }
            }

            if (chat.newMessage != null) {
                for (SipChatHandler handler : chatApi.getHandlers()) {
                    handler.onNewMessage(sipChat, new com.rendator.sdk.pb.Chat.ChatEvents.NewMessageEvent(chat.newMessage));
                }
            }

            if (chat.chatEnded != null) {
                for (SipChatHandler handler : chatApi.getHandlers()) {
                    handler.onChatEnded(sipChat, new com.rendator.sdk.pb.Chat.ChatEvents.ChatEndedEvent(chat.chatEnded));
                }
            }

            if (chat.setIsComposingMessageSuccess != null) {
                for (SipChatHandler handler : chatApi.getHandlers()) {
                    handler.OnSetIsComposingMessageSuccess(sipChat, new com.rendator.sdk.pb.Chat.ChatEvents.SetIsComposingMessageSuccessEvent(chat.setIsComposingMessageSuccess));
                }
            }

            if (chat.notifyMessageDisplayedSuccess != null) {
                for (SipChatHandler handler : chatApi.getHandlers()) {
                    handler.OnNotifyMessageDisplayedSuccess(sipChat, new com.rendator.sdk.pb.Chat.ChatEvents.NotifyMessageDisplayedSuccessEvent(chat.notifyMessageDisplayedSuccess));
                }
            }

            if (chat.notifyMessageDeliveredSuccess != null) {
                for (SipChatHandler handler : chatApi.getHandlers()) {
                    handler.OnNotifyMessageDeliveredSuccess(sipChat, new com.rendator.sdk.pb.Chat.ChatEvents.NotifyMessageDeliveredSuccessEvent(chat.notifyMessageDeliveredSuccess));
                }
            }

            if (chat.sendMessageFailure != null) {
                for (SipChatHandler handler : chatApi.getHandlers()) {
                    handler.OnSendMessageFailure(sipChat, new com.rendator.sdk.pb.Chat.ChatEvents.SendMessageFailureEvent(chat.sendMessageFailure));
                }
            }

            // Send success and send failure are separate fields; if both were set, the failure
            // callbacks would run first because that block comes earlier.
            if (chat.sendMessageSuccess != null) {
                for (SipChatHandler handler : chatApi.getHandlers()) {
                    handler.OnSendMessageSuccess(sipChat, new com.rendator.sdk.pb.Chat.ChatEvents.SendMessageSuccessEvent(chat.sendMessageSuccess));
                }
            }

            if (chat.messageDisplayed != null) {
                for (SipChatHandler handler : chatApi.getHandlers()) {
                    handler.OnMessageDisplayed(sipChat, new com.rendator.sdk.pb.Chat.ChatEvents.MessageDisplayedEvent(chat.messageDisplayed));
                }
            }

            if (chat.messageDelivered != null) {
                for (SipChatHandler handler : chatApi.getHandlers()) {
                    handler.OnMessageDelivered(sipChat, new com.rendator.sdk.pb.Chat.ChatEvents.MessageDeliveredEvent(chat.messageDelivered));
                }
            }

            if (chat.isComposingMessage != null) {
                for (SipChatHandler handler : chatApi.getHandlers()) {
                    handler.OnIsComposingMessage(sipChat, new com.rendator.sdk.pb.Chat.ChatEvents.IsComposingMessageEvent(chat.isComposingMessage));
                }
            }
        }
    }
}
