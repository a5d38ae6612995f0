package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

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

        public List<XmppParticipantState> getParticipantsList() {
            List<XmppParticipantState> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState element : nano.participants) {
                list.add(new XmppParticipantState(element));
            }
            return list;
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

            public List<RoomListItem> getRoomsList() {
                List<RoomListItem> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem element : nano.rooms) {
                    list.add(new RoomListItem(element));
                }
                return list;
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

            public XmppParticipantState getState() {
                if (nano.state == null) {
                    nano.state = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState();
                }
                return new XmppParticipantState(nano.state);
            }

            public String getNickname() {
                return nano.nickname;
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

            public String getNickname() {
                return nano.nickname;
            }

            public String getJid() {
                return nano.jid;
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

            public String getNickname() {
                return nano.nickname;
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

            public XmppParticipantState getState() {
                if (nano.state == null) {
                    nano.state = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState();
                }
                return new XmppParticipantState(nano.state);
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

            public String getRoom() {
                return nano.room;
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

            public String getSubject() {
                return nano.subject;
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

            public long getTimestamp() {
                return nano.timestamp;
            }

            public String getPlain() {
                return nano.plain;
            }

            public String getNickname() {
                return nano.nickname;
            }

            public String getMessageId() {
                return nano.messageId;
            }

            public String getJid() {
                return nano.jid;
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

            public long getTimeStamp() {
                return nano.timeStamp;
            }

            public String getRoom() {
                return nano.room;
            }

            public String getReason() {
                return nano.reason;
            }

            public int getMillisecond() {
                return nano.millisecond;
            }

            public String getJid() {
                return nano.jid;
            }

            public boolean getIsDelayedDelivery() {
                return nano.isDelayedDelivery;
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

            public int getType() {
                return nano.type;
            }

            public String getError() {
                return nano.error;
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

            public String getReason() {
                return nano.reason;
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

            public XmppMultiUserChatRoomState getState() {
                if (nano.state == null) {
                    nano.state = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState();
                }
                return new XmppMultiUserChatRoomState(nano.state);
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

            public int getMessage() {
                return nano.message;
            }

            public String getMessageId() {
                return nano.messageId;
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

            public int getMessage() {
                return nano.message;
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

            public String getService() {
                return nano.service;
            }

            public boolean getAvailable() {
                return nano.available;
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

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurations getConfigurations() {
                return nano.configurations;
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

    public static class XmppMultiUserChatRoomState {
        private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState nano;

        public XmppMultiUserChatRoomState(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState getNano() {
            return nano;
        }

        public String getSubject() {
            return nano.subject;
        }

        public int getNumberOfParticipants() {
            return nano.numberOfParticipants;
        }

        public boolean getIsRecorded() {
            return nano.isRecorded;
        }

        public boolean getIsReady() {
            return nano.isReady;
        }

        public boolean getIsPublic() {
            return nano.isPublic;
        }

        public boolean getIsPersistent() {
            return nano.isPersistent;
        }

        public boolean getIsPasswordProteced() {
            return nano.isPasswordProteced;
        }

        public boolean getIsOpen() {
            return nano.isOpen;
        }

        public boolean getIsModerated() {
            return nano.isModerated;
        }

        public boolean getIsCreatedBySelf() {
            return nano.isCreatedBySelf;
        }

        public String getDescription() {
            return nano.description;
        }

        public String getCreation() {
            return nano.creation;
        }

        public String getName() {
            return nano.name;
        }
    }

    public static class XmppParticipantState {
        private com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState nano;

        public XmppParticipantState(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState getNano() {
            return nano;
        }

        public boolean getIsRemoved() {
            return nano.isRemoved;
        }

        public boolean getIsKicked() {
            return nano.isKicked;
        }

        public boolean getIsBanned() {
            return nano.isBanned;
        }

        public String getMessage() {
            return nano.message;
        }

        public String getJid() {
            return nano.jid;
        }
    }

    public static class RoomListItem {
        private com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem nano;

        public RoomListItem(com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem getNano() {
            return nano;
        }

        public String getName() {
            return nano.name;
        }

        public String getJid() {
            return nano.jid;
        }
    }
}
