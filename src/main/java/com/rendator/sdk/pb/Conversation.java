package com.rendator.sdk.pb;

/**
 * Wrappers of the conversation (call) module's messages.
 */
public interface Conversation {

    public interface ConversationEvents {

        public static class NewConversationEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.NewConversationEvent nano;

            public NewConversationEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.NewConversationEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.NewConversationEvent getNano() {
                return nano;
            }
        }

        public static class ConversationEndedEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationEndedEvent nano;

            public ConversationEndedEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationEndedEvent getNano() {
                return nano;
            }
        }

        public static class TransferRequestEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferRequestEvent nano;

            public TransferRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferRequestEvent getNano() {
                return nano;
            }
        }

        public static class RedirectRequestEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.RedirectRequestEvent nano;

            public RedirectRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.RedirectRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.RedirectRequestEvent getNano() {
                return nano;
            }
        }

        public static class TargetChangeRequestEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TargetChangeRequestEvent nano;

            public TargetChangeRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TargetChangeRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TargetChangeRequestEvent getNano() {
                return nano;
            }
        }

        public static class HangupRequestEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.HangupRequestEvent nano;

            public HangupRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.HangupRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.HangupRequestEvent getNano() {
                return nano;
            }
        }

        public static class BroadsoftTalkEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftTalkEvent nano;

            public BroadsoftTalkEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftTalkEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftTalkEvent getNano() {
                return nano;
            }
        }

        public static class BroadsoftHoldEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftHoldEvent nano;

            public BroadsoftHoldEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftHoldEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftHoldEvent getNano() {
                return nano;
            }
        }

        public static class TransferProgressEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferProgressEvent nano;

            public TransferProgressEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferProgressEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferProgressEvent getNano() {
                return nano;
            }
        }

        public static class ConversationStateChangeRequestEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangeRequestEvent nano;

            public ConversationStateChangeRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangeRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangeRequestEvent getNano() {
                return nano;
            }
        }

        public static class ConversationStateChangedEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangedEvent nano;

            public ConversationStateChangedEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangedEvent getNano() {
                return nano;
            }
        }

        public static class ConversationMediaChangeRequestEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent nano;

            public ConversationMediaChangeRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent getNano() {
                return nano;
            }
        }

        public static class ConversationMediaChangedEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangedEvent nano;

            public ConversationMediaChangedEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangedEvent getNano() {
                return nano;
            }
        }

        public static class ConversationStatisticsUpdatedEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent nano;

            public ConversationStatisticsUpdatedEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent getNano() {
                return nano;
            }
        }

        public static class ConversationAdornmentEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAdornmentEvent nano;

            public ConversationAdornmentEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAdornmentEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAdornmentEvent getNano() {
                return nano;
            }
        }

        public static class ConversationAudioDeviceLevelChangeEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent nano;

            public ConversationAudioDeviceLevelChangeEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent getNano() {
                return nano;
            }
        }
    }

    public static class ConversationSettings {
        private com.rendator.sdk.pb.nano.Conversation.ConversationSettings nano;

        public ConversationSettings() {
            nano = new com.rendator.sdk.pb.nano.Conversation.ConversationSettings();
        }

        public ConversationSettings(com.rendator.sdk.pb.nano.Conversation.ConversationSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.ConversationSettings getNano() {
            return nano;
        }
    }

    public static class MediaInfo {
        private com.rendator.sdk.pb.nano.Conversation.MediaInfo nano;

        public MediaInfo() {
            nano = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
        }

        public MediaInfo(com.rendator.sdk.pb.nano.Conversation.MediaInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.MediaInfo getNano() {
            return nano;
        }

        public int getMediaType() {
            return nano.mediaType;
        }

        public int getMediaDirection() {
            return nano.mediaDirection;
        }

        public MediaInfo setMediaType(int mediaType) {
            nano.mediaType = mediaType;
            return this;
        }

        public MediaInfo setMediaDirection(int mediaDirection) {
            nano.mediaDirection = mediaDirection;
            return this;
        }
    }

    public static class SipConversationState {
        private com.rendator.sdk.pb.nano.Conversation.SipConversationState nano;

        public SipConversationState(com.rendator.sdk.pb.nano.Conversation.SipConversationState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.SipConversationState getNano() {
            return nano;
        }
    }
}
