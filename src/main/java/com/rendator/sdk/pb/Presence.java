package com.rendator.sdk.pb;

/**
 * Wrappers of the SIP presence module's messages.
 */
public interface Presence {

    public static class PresenceSubscriptionSettings {
        private com.rendator.sdk.pb.nano.Presence.PresenceSubscriptionSettings nano;

        public PresenceSubscriptionSettings(com.rendator.sdk.pb.nano.Presence.PresenceSubscriptionSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Presence.PresenceSubscriptionSettings getNano() {
            return nano;
        }
    }

    public interface PresenceEvents {

        public static class NewPresenceSubscriptionEvent {
            private com.rendator.sdk.pb.nano.Presence.PresenceEvents.NewPresenceSubscriptionEvent nano;

            public NewPresenceSubscriptionEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.NewPresenceSubscriptionEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.NewPresenceSubscriptionEvent getNano() {
                return nano;
            }
        }

        public static class PresenceSubscriptionEndedEvent {
            private com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionEndedEvent nano;

            public PresenceSubscriptionEndedEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionEndedEvent getNano() {
                return nano;
            }
        }

        public static class IncomingPresenceStatusEvent {
            private com.rendator.sdk.pb.nano.Presence.PresenceEvents.IncomingPresenceStatusEvent nano;

            public IncomingPresenceStatusEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.IncomingPresenceStatusEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.IncomingPresenceStatusEvent getNano() {
                return nano;
            }
        }

        public static class PresenceSubscriptionStateChangedEvent {
            private com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent nano;

            public PresenceSubscriptionStateChangedEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent getNano() {
                return nano;
            }
        }

        public static class PresenceReadyToSendEvent {
            private com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceReadyToSendEvent nano;

            public PresenceReadyToSendEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceReadyToSendEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresenceReadyToSendEvent getNano() {
                return nano;
            }
        }

        public static class PresencePublicationSuccessEvent {
            private com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationSuccessEvent nano;

            public PresencePublicationSuccessEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationSuccessEvent getNano() {
                return nano;
            }
        }

        public static class PresencePublicationFailureEvent {
            private com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationFailureEvent nano;

            public PresencePublicationFailureEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationFailureEvent getNano() {
                return nano;
            }
        }

        public static class PresencePublicationRemoveEvent {
            private com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationRemoveEvent nano;

            public PresencePublicationRemoveEvent(com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationRemoveEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Presence.PresenceEvents.PresencePublicationRemoveEvent getNano() {
                return nano;
            }
        }
    }
}
