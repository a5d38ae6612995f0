package com.rendator.sdk.pb;

/**
 * Wrappers of the SIP chat module's events.
 */
public interface Chat {

    public interface ChatEvents {

        public static class NewChatEvent {
            private com.rendator.sdk.pb.nano.Chat.ChatEvents.NewChatEvent nano;

            public NewChatEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.NewChatEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Chat.ChatEvents.NewChatEvent getNano() {
                return nano;
            }
        }

        public static class NewMessageEvent {
            private com.rendator.sdk.pb.nano.Chat.ChatEvents.NewMessageEvent nano;

            public NewMessageEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.NewMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Chat.ChatEvents.NewMessageEvent getNano() {
                return nano;
            }
        }

        public static class ChatEndedEvent {
            private com.rendator.sdk.pb.nano.Chat.ChatEvents.ChatEndedEvent nano;

            public ChatEndedEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.ChatEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Chat.ChatEvents.ChatEndedEvent getNano() {
                return nano;
            }
        }

        public static class SetIsComposingMessageSuccessEvent {
            private com.rendator.sdk.pb.nano.Chat.ChatEvents.SetIsComposingMessageSuccessEvent nano;

            public SetIsComposingMessageSuccessEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.SetIsComposingMessageSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Chat.ChatEvents.SetIsComposingMessageSuccessEvent getNano() {
                return nano;
            }
        }

        public static class NotifyMessageDisplayedSuccessEvent {
            private com.rendator.sdk.pb.nano.Chat.ChatEvents.NotifyMessageDisplayedSuccessEvent nano;

            public NotifyMessageDisplayedSuccessEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.NotifyMessageDisplayedSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Chat.ChatEvents.NotifyMessageDisplayedSuccessEvent getNano() {
                return nano;
            }
        }

        public static class NotifyMessageDeliveredSuccessEvent {
            private com.rendator.sdk.pb.nano.Chat.ChatEvents.NotifyMessageDeliveredSuccessEvent nano;

            public NotifyMessageDeliveredSuccessEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.NotifyMessageDeliveredSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Chat.ChatEvents.NotifyMessageDeliveredSuccessEvent getNano() {
                return nano;
            }
        }

        public static class SendMessageFailureEvent {
            private com.rendator.sdk.pb.nano.Chat.ChatEvents.SendMessageFailureEvent nano;

            public SendMessageFailureEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.SendMessageFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Chat.ChatEvents.SendMessageFailureEvent getNano() {
                return nano;
            }
        }

        public static class SendMessageSuccessEvent {
            private com.rendator.sdk.pb.nano.Chat.ChatEvents.SendMessageSuccessEvent nano;

            public SendMessageSuccessEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.SendMessageSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Chat.ChatEvents.SendMessageSuccessEvent getNano() {
                return nano;
            }
        }

        public static class MessageDisplayedEvent {
            private com.rendator.sdk.pb.nano.Chat.ChatEvents.MessageDisplayedEvent nano;

            public MessageDisplayedEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.MessageDisplayedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Chat.ChatEvents.MessageDisplayedEvent getNano() {
                return nano;
            }
        }

        public static class MessageDeliveredEvent {
            private com.rendator.sdk.pb.nano.Chat.ChatEvents.MessageDeliveredEvent nano;

            public MessageDeliveredEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.MessageDeliveredEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Chat.ChatEvents.MessageDeliveredEvent getNano() {
                return nano;
            }
        }

        public static class IsComposingMessageEvent {
            private com.rendator.sdk.pb.nano.Chat.ChatEvents.IsComposingMessageEvent nano;

            public IsComposingMessageEvent(com.rendator.sdk.pb.nano.Chat.ChatEvents.IsComposingMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Chat.ChatEvents.IsComposingMessageEvent getNano() {
                return nano;
            }
        }
    }
}
