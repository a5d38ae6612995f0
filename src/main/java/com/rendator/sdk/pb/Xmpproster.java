package com.rendator.sdk.pb;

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
    }

    public static class ResourceItem {
        private com.rendator.sdk.pb.nano.Xmpproster.ResourceItem nano;

        public ResourceItem(com.rendator.sdk.pb.nano.Xmpproster.ResourceItem nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmpproster.ResourceItem getNano() {
            return nano;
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
        }

        public static class XmppRosterSubscriptionRequestEvent {
            private com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent nano;

            public XmppRosterSubscriptionRequestEvent(com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent getNano() {
                return nano;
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
