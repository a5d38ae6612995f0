package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers of the message waiting indication module's messages.
 */
public interface Mwi {

    public static class MessageWaitingItem {
        private com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem nano;

        public MessageWaitingItem(com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem getNano() {
            return nano;
        }

        public int getNewMessageCount() {
            return nano.newMessageCount;
        }

        public int getOldMessageCount() {
            return nano.oldMessageCount;
        }

        public int getType() {
            return nano.type;
        }
    }

    public interface MwiEvents {

        public static class NewMWISubscriptionEvent {
            private com.rendator.sdk.pb.nano.Mwi.MwiEvents.NewMWISubscriptionEvent nano;

            public NewMWISubscriptionEvent(com.rendator.sdk.pb.nano.Mwi.MwiEvents.NewMWISubscriptionEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Mwi.MwiEvents.NewMWISubscriptionEvent getNano() {
                return nano;
            }
        }

        public static class MWISubscriptionEndedEvent {
            private com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionEndedEvent nano;

            public MWISubscriptionEndedEvent(com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionEndedEvent getNano() {
                return nano;
            }
        }

        public static class IncomingMWIStatusEvent {
            private com.rendator.sdk.pb.nano.Mwi.MwiEvents.IncomingMWIStatusEvent nano;

            public IncomingMWIStatusEvent(com.rendator.sdk.pb.nano.Mwi.MwiEvents.IncomingMWIStatusEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Mwi.MwiEvents.IncomingMWIStatusEvent getNano() {
                return nano;
            }

            public boolean getHasMessages() {
                return nano.hasMessages;
            }

            public List<MessageWaitingItem> getItemsList() {
                List<MessageWaitingItem> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Mwi.MessageWaitingItem element : nano.items) {
                    list.add(new MessageWaitingItem(element));
                }
                return list;
            }

            public int getItemsCount() {
                return nano.items.length;
            }
        }

        public static class MWISubscriptionStateChangedEvent {
            private com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionStateChangedEvent nano;

            public MWISubscriptionStateChangedEvent(com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Mwi.MwiEvents.MWISubscriptionStateChangedEvent getNano() {
                return nano;
            }

            public int getSubscriptionState() {
                return nano.subscriptionState;
            }
        }
    }
}
