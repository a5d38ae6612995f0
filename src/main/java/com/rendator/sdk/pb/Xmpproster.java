package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers of the XMPP roster module's messages.
 */
public interface Xmpproster {

    public static class RosterItem {
        private com.rendator.sdk.pb.nano.Xmpproster.RosterItem nano;

        public RosterItem(com.rendator.sdk.pb.nano.Xmpproster.RosterItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmpproster.RosterItem getNano() {
            return nano;
        }

        public int getSubscription() {
            return nano.subscription;
        }

        public String getDisplayName() {
            return nano.displayName;
        }

        public String getAddress() {
            return nano.address;
        }

        public List<ResourceItem> getResourceList() {
            List<ResourceItem> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Xmpproster.ResourceItem element : nano.resource) {
                list.add(new ResourceItem(element));
            }
            return list;
        }

        public int getResourceCount() {
            return nano.resource.length;
        }
    }

    public static class ResourceItem {
        private com.rendator.sdk.pb.nano.Xmpproster.ResourceItem nano;

        public ResourceItem(com.rendator.sdk.pb.nano.Xmpproster.ResourceItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmpproster.ResourceItem getNano() {
            return nano;
        }

        public int getUserActivitySpecificType() {
            return nano.userActivitySpecificType;
        }

        public int getUserActivityGeneralType() {
            return nano.userActivityGeneralType;
        }

        public String getResource() {
            return nano.resource;
        }

        public int getPresenceType() {
            return nano.presenceType;
        }

        public String getPresenceStatusText() {
            return nano.presenceStatusText;
        }
    }

    public static class XmppCannedPresence {
        private com.rendator.sdk.pb.nano.Xmpproster.XmppCannedPresence nano;

        public XmppCannedPresence(com.rendator.sdk.pb.nano.Xmpproster.XmppCannedPresence nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmpproster.XmppCannedPresence getNano() {
            return nano;
        }

        public int getStatus() {
            return nano.status;
        }

        public String getNote() {
            return nano.note;
        }
    }

    public interface XmppRosterEvents {

        public static class XmppRosterUpdateEvent {
            private com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent nano;

            public XmppRosterUpdateEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent getNano() {
                return nano;
            }

            public XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem getUpdated(int index) {
                return new XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem(nano.updated[index]);
            }

            public XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem getRemoved(int index) {
                return new XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem(nano.removed[index]);
            }

            public XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem getAdded(int index) {
                return new XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem(nano.added[index]);
            }

            public int getUpdatedCount() {
                return nano.updated.length;
            }

            public int getRemovedCount() {
                return nano.removed.length;
            }

            public int getAddedCount() {
                return nano.added.length;
            }

            public static class ChangeItem {
                private com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem nano;

                public ChangeItem(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem nano) {
                    this.nano = nano;
                }

                public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent.ChangeItem getNano() {
                    return nano;
                }

                public RosterItem getItem() {
                    if (nano.item == null) {
                        nano.item = new com.rendator.sdk.pb.nano.Xmpproster.RosterItem();
                    }
                    return new RosterItem(nano.item);
                }

                public String getAddress() {
                    return nano.address;
                }
            }
        }

        public static class XmppRosterUpdateFailedEvent {
            private com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent nano;

            public XmppRosterUpdateFailedEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent getNano() {
                return nano;
            }
        }

        public static class XmppRosterPresenceEvent {
            private com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent nano;

            public XmppRosterPresenceEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent getNano() {
                return nano;
            }

            public RosterItem getRosterItem() {
                if (nano.rosterItem == null) {
                    nano.rosterItem = new com.rendator.sdk.pb.nano.Xmpproster.RosterItem();
                }
                return new RosterItem(nano.rosterItem);
            }

            public String getResource() {
                return nano.resource;
            }

            public XmppCannedPresence getCompositeCannedPresence() {
                if (nano.compositeCannedPresence == null) {
                    nano.compositeCannedPresence = new com.rendator.sdk.pb.nano.Xmpproster.XmppCannedPresence();
                }
                return new XmppCannedPresence(nano.compositeCannedPresence);
            }
        }

        public static class XmppRosterSubscriptionRequestEvent {
            private com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent nano;

            public XmppRosterSubscriptionRequestEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent getNano() {
                return nano;
            }

            public String getAddress() {
                return nano.address;
            }
        }

        public static class XmppRosterUnsubscriptionRequestEvent {
            private com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent nano;

            public XmppRosterUnsubscriptionRequestEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent getNano() {
                return nano;
            }
        }

        public static class XmppRosterErrorEvent {
            private com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterErrorEvent nano;

            public XmppRosterErrorEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterErrorEvent getNano() {
                return nano;
            }
        }
    }
}
