package com.rendator.sdk.pb;

/**
 * Wrappers of the XMPP chat module's events.
 */
public interface Xmppchat {

    public interface XmppChatEvents {

        public static class NewChatEvent {
            private com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewChatEvent nano;

            public NewChatEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewChatEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewChatEvent getNano() {
                return nano;
            }

            public String getRemote() {
                return nano.remote;
            }
        }

        public static class ChatEndedEvent {
            private com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ChatEndedEvent nano;

            public ChatEndedEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ChatEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ChatEndedEvent getNano() {
                return nano;
            }

            public int getXmppChatHandle() {
                return nano.xmppChatHandle;
            }
        }

        public static class NewMessageEvent {
            private com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewMessageEvent nano;

            public NewMessageEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewMessageEvent getNano() {
                return nano;
            }

            public String getMessageId() {
                return nano.messageId;
            }

            public String getThreadId() {
                return nano.threadId;
            }

            public String getFrom() {
                return nano.from;
            }

            public String getMessageContent() {
                return nano.messageContent;
            }

            public long getTimestamp() {
                return nano.timestamp;
            }

            public int getMillisecond() {
                return nano.millisecond;
            }
        }

        public static class IsComposingMessageEvent {
            private com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.IsComposingMessageEvent nano;

            public IsComposingMessageEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.IsComposingMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.IsComposingMessageEvent getNano() {
                return nano;
            }

            public int getState() {
                return nano.state;
            }
        }

        public static class SendMessageSuccessEvent {
            private com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageSuccessEvent nano;

            public SendMessageSuccessEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageSuccessEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }

            public String getMessageId() {
                return nano.messageId;
            }
        }

        public static class SendMessageFailureEvent {
            private com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageFailureEvent nano;

            public SendMessageFailureEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.SendMessageFailureEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }
        }

        public static class MessageDeliveredEvent {
            private com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveredEvent nano;

            public MessageDeliveredEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveredEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveredEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }

            public int getMessageDeliveryStatus() {
                return nano.messageDeliveryStatus;
            }
        }

        public static class MessageDeliveryErrorEvent {
            private com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveryErrorEvent nano;

            public MessageDeliveryErrorEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveryErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDeliveryErrorEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }

            public int getMessageDeliveryStatus() {
                return nano.messageDeliveryStatus;
            }
        }

        public static class MessageDisplayedEvent {
            private com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDisplayedEvent nano;

            public MessageDisplayedEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDisplayedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.MessageDisplayedEvent getNano() {
                return nano;
            }

            public int getMessage() {
                return nano.message;
            }
        }

        public static class NotifyMessageDeliveredSuccessEvent {
            private com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent nano;

            public NotifyMessageDeliveredSuccessEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent getNano() {
                return nano;
            }
        }

        public static class NotifyMessageDisplayedSuccessEvent {
            private com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent nano;

            public NotifyMessageDisplayedSuccessEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent getNano() {
                return nano;
            }
        }

        public static class ErrorEvent {
            private com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ErrorEvent nano;

            public ErrorEvent(com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.ErrorEvent getNano() {
                return nano;
            }

            public String getErrorText() {
                return nano.errorText;
            }
        }
    }
}
