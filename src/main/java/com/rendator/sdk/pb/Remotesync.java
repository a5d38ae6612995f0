package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers of the remote sync module's messages.
 */
public interface Remotesync {

    public static class RemoteSyncSettings {
        private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings nano;

        public RemoteSyncSettings() {
            nano = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings();
        }

        public RemoteSyncSettings(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings getNano() {
            return nano;
        }

        public RemoteSyncSettings setWebSocketSettings(WebSocketSettings webSocketSettings) {
            nano.webSocketSettings = webSocketSettings == null ? null : webSocketSettings.getNano();
            return this;
        }

        public RemoteSyncSettings setPassword(String password) {
            nano.password = password == null ? "" : password;
            return this;
        }

        public RemoteSyncSettings addAccount(String account) {
            String[] array = java.util.Arrays.copyOf(nano.account, nano.account.length + 1);
            array[array.length - 1] = account == null ? "" : account;
            nano.account = array;
            return this;
        }
    }

    public static class RemoteSyncItem {
        private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem nano;

        public RemoteSyncItem() {
            nano = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem();
        }

        public RemoteSyncItem(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem getNano() {
            return nano;
        }

        public String getUniqueID() {
            return nano.uniqueID;
        }

        public String getTo() {
            return nano.to;
        }

        public int getState() {
            return nano.state;
        }

        public long getServerID() {
            return nano.serverID;
        }

        public int getItemType() {
            return nano.itemType;
        }

        public boolean getItemRead() {
            return nano.itemRead;
        }

        public boolean getItemDeleted() {
            return nano.itemDeleted;
        }

        public String getFrom() {
            return nano.from;
        }

        public String getConversationID() {
            return nano.conversationID;
        }

        public String getContent() {
            return nano.content;
        }

        public long getClientTimestamp() {
            return nano.clientTimestamp;
        }

        public String getAccount() {
            return nano.account;
        }

        public RemoteSyncItem setUniqueID(String uniqueID) {
            nano.uniqueID = uniqueID == null ? "" : uniqueID;
            return this;
        }

        public RemoteSyncItem setTo(String to) {
            nano.to = to == null ? "" : to;
            return this;
        }

        public RemoteSyncItem setState(int state) {
            nano.state = state;
            return this;
        }

        public RemoteSyncItem setSource(int source) {
            nano.source = source;
            return this;
        }

        public RemoteSyncItem setServerID(long serverID) {
            nano.serverID = serverID;
            return this;
        }

        public RemoteSyncItem setItemType(int itemType) {
            nano.itemType = itemType;
            return this;
        }

        public RemoteSyncItem setItemRead(boolean itemRead) {
            nano.itemRead = itemRead;
            return this;
        }

        public RemoteSyncItem setItemDeleted(boolean itemDeleted) {
            nano.itemDeleted = itemDeleted;
            return this;
        }

        public RemoteSyncItem setFrom(String from) {
            nano.from = from == null ? "" : from;
            return this;
        }

        public RemoteSyncItem setConversationID(String conversationID) {
            nano.conversationID = conversationID == null ? "" : conversationID;
            return this;
        }

        public RemoteSyncItem setContentType(String contentType) {
            nano.contentType = contentType == null ? "" : contentType;
            return this;
        }

        public RemoteSyncItem setContent(String content) {
            nano.content = content == null ? "" : content;
            return this;
        }

        public RemoteSyncItem setClientTimestamp(long clientTimestamp) {
            nano.clientTimestamp = clientTimestamp;
            return this;
        }

        public RemoteSyncItem setClientID(String clientID) {
            nano.clientID = clientID == null ? "" : clientID;
            return this;
        }

        public RemoteSyncItem setAccount(String account) {
            nano.account = account == null ? "" : account;
            return this;
        }
    }

    public static class RemoteSyncItemUpdate {
        private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate nano;

        public RemoteSyncItemUpdate(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate getNano() {
            return nano;
        }

        public long getServerID() {
            return nano.serverID;
        }

        public boolean getPreexists() {
            return nano.preexists;
        }

        public boolean getItemRead() {
            return nano.itemRead;
        }

        public boolean getItemDeleted() {
            return nano.itemDeleted;
        }

        public String getClientID() {
            return nano.clientID;
        }
    }

    public static class RemoteSyncConversationThreadItem {
        private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem nano;

        public RemoteSyncConversationThreadItem(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem getNano() {
            return nano;
        }

        public int getUnreadMessages() {
            return nano.unreadMessages;
        }

        public int getTotalMessages() {
            return nano.totalMessages;
        }

        public RemoteSyncItem getLatestMessage() {
            if (nano.latestMessage == null) {
                nano.latestMessage = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem();
            }
            return new RemoteSyncItem(nano.latestMessage);
        }
    }

    public interface RemoteSyncEvents {

        public static class SetAccountsEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SetAccountsEvent nano;

            public SetAccountsEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SetAccountsEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SetAccountsEvent getNano() {
                return nano;
            }

            public long getRequestID() {
                return nano.requestID;
            }
        }

        public static class NotificationUpdateEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.NotificationUpdateEvent nano;

            public NotificationUpdateEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.NotificationUpdateEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.NotificationUpdateEvent getNano() {
                return nano;
            }

            public long getRevision() {
                return nano.revision;
            }

            public List<RemoteSyncItem> getItemsList() {
                List<RemoteSyncItem> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem element : nano.items) {
                    list.add(new RemoteSyncItem(element));
                }
                return list;
            }

            public int getItemsCount() {
                return nano.items.length;
            }
        }

        public static class MessageCountEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.MessageCountEvent nano;

            public MessageCountEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.MessageCountEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.MessageCountEvent getNano() {
                return nano;
            }
        }

        public static class FetchRangeCompleteEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchRangeCompleteEvent nano;

            public FetchRangeCompleteEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchRangeCompleteEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchRangeCompleteEvent getNano() {
                return nano;
            }

            public List<RemoteSyncItem> getItemsList() {
                List<RemoteSyncItem> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem element : nano.items) {
                    list.add(new RemoteSyncItem(element));
                }
                return list;
            }

            public int getItemsCount() {
                return nano.items.length;
            }
        }

        public static class FetchConversationsCompleteEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchConversationsCompleteEvent nano;

            public FetchConversationsCompleteEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchConversationsCompleteEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchConversationsCompleteEvent getNano() {
                return nano;
            }

            public List<RemoteSyncConversationThreadItem> getItemsList() {
                List<RemoteSyncConversationThreadItem> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem element : nano.items) {
                    list.add(new RemoteSyncConversationThreadItem(element));
                }
                return list;
            }
        }

        public static class ConversationUpdatedEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConversationUpdatedEvent nano;

            public ConversationUpdatedEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConversationUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConversationUpdatedEvent getNano() {
                return nano;
            }

            public boolean getSetItemsRead() {
                return nano.setItemsRead;
            }

            public boolean getSetItemsDeleted() {
                return nano.setItemsDeleted;
            }

            public long getRequestID() {
                return nano.requestID;
            }

            public String getConversationID() {
                return nano.conversationID;
            }
        }

        public static class SyncItemsCompleteEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent nano;

            public SyncItemsCompleteEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent getNano() {
                return nano;
            }

            public long getRevision() {
                return nano.revision;
            }

            public List<RemoteSyncItemUpdate> getItemsList() {
                List<RemoteSyncItemUpdate> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate element : nano.items) {
                    list.add(new RemoteSyncItemUpdate(element));
                }
                return list;
            }
        }

        public static class UpdateItemCompleteEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.UpdateItemCompleteEvent nano;

            public UpdateItemCompleteEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.UpdateItemCompleteEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.UpdateItemCompleteEvent getNano() {
                return nano;
            }

            public long getRevision() {
                return nano.revision;
            }

            public RemoteSyncItemUpdate getDelta() {
                if (nano.delta == null) {
                    nano.delta = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate();
                }
                return new RemoteSyncItemUpdate(nano.delta);
            }
        }

        public static class TimestampDeltaEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.TimestampDeltaEvent nano;

            public TimestampDeltaEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.TimestampDeltaEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.TimestampDeltaEvent getNano() {
                return nano;
            }

            public long getTimestampDelta() {
                return nano.timestampDelta;
            }
        }

        public static class ConnectionStateEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConnectionStateEvent nano;

            public ConnectionStateEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConnectionStateEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConnectionStateEvent getNano() {
                return nano;
            }

            public int getPreviousState() {
                return nano.previousState;
            }

            public int getCurrentState() {
                return nano.currentState;
            }
        }

        public static class OnErrorEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.OnErrorEvent nano;

            public OnErrorEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.OnErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.OnErrorEvent getNano() {
                return nano;
            }

            public long getRequestID() {
                return nano.requestID;
            }

            public String getErrorMessage() {
                return nano.errorMessage;
            }

            /** The code as text, as the remote sync observers take it. */
            public String getErrorCode() {
                return String.valueOf(nano.errorCode);
            }
        }
    }
}
