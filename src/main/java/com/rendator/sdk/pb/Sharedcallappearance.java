package com.rendator.sdk.pb;

/**
 * Wrappers of the shared call appearance module's messages.
 */
public interface Sharedcallappearance {

    public static class SharedCallAppearanceSettings {
        private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSettings nano;

        public SharedCallAppearanceSettings(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSettings getNano() {
            return nano;
        }
    }

    public static class SharedCallAppearanceSetSettings {
        private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSetSettings nano;

        public SharedCallAppearanceSetSettings(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSetSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSetSettings getNano() {
            return nano;
        }
    }

    public static class SharedCallAppearanceCallInfo {
        private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceCallInfo nano;

        public SharedCallAppearanceCallInfo(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceCallInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceCallInfo getNano() {
            return nano;
        }
    }

    public static class SharedCallAppearanceLineState {
        private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceLineState nano;

        public SharedCallAppearanceLineState(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceLineState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceLineState getNano() {
            return nano;
        }
    }

    public interface SharedCallAppearanceEvents {

        public static class SharedCallAppearanceNewSubscriptionEvent {
            private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceNewSubscriptionEvent nano;

            public SharedCallAppearanceNewSubscriptionEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceNewSubscriptionEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceNewSubscriptionEvent getNano() {
                return nano;
            }
        }

        public static class SharedCallAppearanceSubscriptionEndedEvent {
            private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionEndedEvent nano;

            public SharedCallAppearanceSubscriptionEndedEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionEndedEvent getNano() {
                return nano;
            }
        }

        public static class SharedCallAppearanceSubscriptionStateChangedEvent {
            private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionStateChangedEvent nano;

            public SharedCallAppearanceSubscriptionStateChangedEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceSubscriptionStateChangedEvent getNano() {
                return nano;
            }
        }

        public static class SharedCallAppearanceStateChangedEvent {
            private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceStateChangedEvent nano;

            public SharedCallAppearanceStateChangedEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceStateChangedEvent getNano() {
                return nano;
            }
        }

        public static class SharedCallAppearanceMakeExclusiveSuccessEvent {
            private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveSuccessEvent nano;

            public SharedCallAppearanceMakeExclusiveSuccessEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveSuccessEvent getNano() {
                return nano;
            }
        }

        public static class SharedCallAppearanceMakeExclusiveFailureEvent {
            private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveFailureEvent nano;

            public SharedCallAppearanceMakeExclusiveFailureEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.SharedCallAppearanceMakeExclusiveFailureEvent getNano() {
                return nano;
            }
        }

        public static class ErrorEvent {
            private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.ErrorEvent nano;

            public ErrorEvent(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.ErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents.ErrorEvent getNano() {
                return nano;
            }
        }
    }
}
