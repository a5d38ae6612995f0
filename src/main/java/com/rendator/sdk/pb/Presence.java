package com.rendator.sdk.pb;

/**
 * Wrappers of the SIP presence module's messages.
 */
public interface Presence {

    public static class PresenceSubscriptionSettings {
        private com.rendator.sdk.pb.nano.Presence.PresenceSubscriptionSettings nano;

        public PresenceSubscriptionSettings() {
            nano = new com.rendator.sdk.pb.nano.Presence.PresenceSubscriptionSettings();
        }

        public PresenceSubscriptionSettings(com.rendator.sdk.pb.nano.Presence.PresenceSubscriptionSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Presence.PresenceSubscriptionSettings getNano() {
            return nano;
        }

        public PresenceSubscriptionSettings setMinTimeBeforeResubscribeInSeconds(int minTimeBeforeResubscribeInSeconds) {
            nano.minTimeBeforeResubscribeInSeconds = minTimeBeforeResubscribeInSeconds;
            return this;
        }

        public PresenceSubscriptionSettings setMaxTimeBeforeResubscribeInSeconds(int maxTimeBeforeResubscribeInSeconds) {
            nano.maxTimeBeforeResubscribeInSeconds = maxTimeBeforeResubscribeInSeconds;
            return this;
        }

        public PresenceSubscriptionSettings setExpiresSeconds(int expiresSeconds) {
            nano.expiresSeconds = expiresSeconds;
            return this;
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

            public int getSubscriptionType() {
                return nano.subscriptionType;
            }

            public String getRemoteAddress() {
                return nano.remoteAddress;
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

            public int getRetryTime() {
                return nano.retryTime;
            }

            public int getEndReason() {
                return nano.endReason;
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

            public String getXml() {
                return nano.xml;
            }

            public StatusUpdateParameters getStatusUpdate() {
                if (nano.statusUpdate == null) {
                    nano.statusUpdate = new com.rendator.sdk.pb.nano.Presence.StatusUpdateParameters();
                }
                return new StatusUpdateParameters(nano.statusUpdate);
            }

            public int getStatus() {
                return nano.status;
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

            public int getSubscriptionState() {
                return nano.subscriptionState;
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

            public String getReason() {
                return nano.reason;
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

    public static class StatusUpdateParameters {
        private com.rendator.sdk.pb.nano.Presence.StatusUpdateParameters nano;

        public StatusUpdateParameters(com.rendator.sdk.pb.nano.Presence.StatusUpdateParameters nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Presence.StatusUpdateParameters getNano() {
            return nano;
        }
    }
}
