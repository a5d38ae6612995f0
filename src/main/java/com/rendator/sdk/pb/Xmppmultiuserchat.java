package com.rendator.sdk.pb;

/**
 * Wrappers of the XMPP multi-user chat module's messages.
 */
public interface Xmppmultiuserchat {

    public static class XmppMultiUserChatHistoryItem {
        private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem nano;

        public XmppMultiUserChatHistoryItem(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem getNano() {
            return nano;
        }
    }

    public static class XmppMultiUserChatState {
        private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatState nano;

        public XmppMultiUserChatState(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatState getNano() {
            return nano;
        }
    }

    public interface XmppMultiUserChatEvents {

        public static class RoomListRetrievedEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent nano;

            public RoomListRetrievedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent getNano() {
                return nano;
            }
        }

        public static class ParticipantAddedEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent nano;

            public ParticipantAddedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent getNano() {
                return nano;
            }
        }

        public static class ParticipantRemovedEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent nano;

            public ParticipantRemovedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent getNano() {
                return nano;
            }
        }

        public static class ParticipantUpdatedEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantUpdatedEvent nano;

            public ParticipantUpdatedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantUpdatedEvent getNano() {
                return nano;
            }
        }

        public static class ParticipantSelfUpdatedEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent nano;

            public ParticipantSelfUpdatedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent getNano() {
                return nano;
            }
        }

        public static class MultiUserChatReadyEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent nano;

            public MultiUserChatReadyEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent getNano() {
                return nano;
            }
        }

        public static class MultiUserChatSubjectChangedEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent nano;

            public MultiUserChatSubjectChangedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent getNano() {
                return nano;
            }
        }

        public static class MultiUserChatNewMessageEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent nano;

            public MultiUserChatNewMessageEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent getNano() {
                return nano;
            }
        }

        public static class ParticipantChatStateEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantChatStateEvent nano;

            public ParticipantChatStateEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantChatStateEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantChatStateEvent getNano() {
                return nano;
            }
        }

        public static class MultiUserChatInvitationReceivedEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent nano;

            public MultiUserChatInvitationReceivedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent getNano() {
                return nano;
            }
        }

        public static class MultiUserChatInvitationDeclinedEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent nano;

            public MultiUserChatInvitationDeclinedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent getNano() {
                return nano;
            }
        }

        public static class MultiUserChatErrorEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent nano;

            public MultiUserChatErrorEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent getNano() {
                return nano;
            }
        }

        public static class LocalUserLeftEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent nano;

            public LocalUserLeftEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent getNano() {
                return nano;
            }
        }

        public static class MultiUserChatRoomStateChangedEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent nano;

            public MultiUserChatRoomStateChangedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent getNano() {
                return nano;
            }
        }

        public static class SendMessageSuccessEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent nano;

            public SendMessageSuccessEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent getNano() {
                return nano;
            }
        }

        public static class SendMessageFailureEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent nano;

            public SendMessageFailureEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent getNano() {
                return nano;
            }
        }

        public static class ServiceAvailabilityEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent nano;

            public ServiceAvailabilityEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent getNano() {
                return nano;
            }
        }

        public static class MultiUserChatConfigurationRequestedEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent nano;

            public MultiUserChatConfigurationRequestedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent getNano() {
                return nano;
            }
        }

        public static class MultiUserChatListRequestedEvent {
            private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent nano;

            public MultiUserChatListRequestedEvent(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent getNano() {
                return nano;
            }
        }
    }
}
