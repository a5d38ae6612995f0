package com.rendator.sdk.pb;

/**
 * Wrappers of the generic event subscription module's events.
 */
public interface Event {

    public interface EventSubscriptionEvents {

        public static class ErrorEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.ErrorEvent nano;

            public ErrorEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.ErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.ErrorEvent getNano() {
                return nano;
            }
        }

        public static class IncomingEventStateEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.IncomingEventStateEvent nano;

            public IncomingEventStateEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.IncomingEventStateEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.IncomingEventStateEvent getNano() {
                return nano;
            }
        }

        public static class IncomingResourceListEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.IncomingResourceListEvent nano;

            public IncomingResourceListEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.IncomingResourceListEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.IncomingResourceListEvent getNano() {
                return nano;
            }
        }

        public static class NewSubscriptionEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NewSubscriptionEvent nano;

            public NewSubscriptionEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NewSubscriptionEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NewSubscriptionEvent getNano() {
                return nano;
            }
        }

        public static class NotifyFailureEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NotifyFailureEvent nano;

            public NotifyFailureEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NotifyFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NotifyFailureEvent getNano() {
                return nano;
            }
        }

        public static class NotifySuccessEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NotifySuccessEvent nano;

            public NotifySuccessEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NotifySuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.NotifySuccessEvent getNano() {
                return nano;
            }
        }

        public static class SubscriptionEndedEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.SubscriptionEndedEvent nano;

            public SubscriptionEndedEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.SubscriptionEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.SubscriptionEndedEvent getNano() {
                return nano;
            }
        }

        public static class SubscriptionStateChangedEvent {
            private com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.SubscriptionStateChangedEvent nano;

            public SubscriptionStateChangedEvent(com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.SubscriptionStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents.SubscriptionStateChangedEvent getNano() {
                return nano;
            }
        }
    }
}
