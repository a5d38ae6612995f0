package com.rendator.sdk.pb;

/**
 * Wrappers of the remote sync module's messages.
 */
public interface Remotesync {

    public static class RemoteSyncSettings {
        private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings nano;

        public RemoteSyncSettings(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings getNano() {
            return nano;
        }
    }

    public static class RemoteSyncItem {
        private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem nano;

        public RemoteSyncItem(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem getNano() {
            return nano;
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
    }

    public static class RemoteSyncConversationThreadItem {
        private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem nano;

        public RemoteSyncConversationThreadItem(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem getNano() {
            return nano;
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
        }

        public static class NotificationUpdateEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.NotificationUpdateEvent nano;

            public NotificationUpdateEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.NotificationUpdateEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.NotificationUpdateEvent getNano() {
                return nano;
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
        }

        public static class FetchConversationsCompleteEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchConversationsCompleteEvent nano;

            public FetchConversationsCompleteEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchConversationsCompleteEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchConversationsCompleteEvent getNano() {
                return nano;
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
        }

        public static class SyncItemsCompleteEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent nano;

            public SyncItemsCompleteEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent getNano() {
                return nano;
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
        }

        public static class TimestampDeltaEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.TimestampDeltaEvent nano;

            public TimestampDeltaEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.TimestampDeltaEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.TimestampDeltaEvent getNano() {
                return nano;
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
        }

        public static class OnErrorEvent {
            private com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.OnErrorEvent nano;

            public OnErrorEvent(com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.OnErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.OnErrorEvent getNano() {
                return nano;
            }
        }
    }
}
