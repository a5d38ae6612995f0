package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers of the shared call appearance module's messages.
 */
public interface Sharedcallappearance {

    public static class SharedCallAppearanceSettings {
        private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSettings nano;

        public SharedCallAppearanceSettings() {
            nano = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSettings();
        }

        public SharedCallAppearanceSettings(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSettings getNano() {
            return nano;
        }

        public SharedCallAppearanceSettings setAllowScapHoldJoin(boolean allowScapHoldJoin) {
            nano.allowScapHoldJoin = allowScapHoldJoin;
            return this;
        }

        public SharedCallAppearanceSettings setAllowScapBridgeIn(boolean allowScapBridgeIn) {
            nano.allowScapBridgeIn = allowScapBridgeIn;
            return this;
        }

        public SharedCallAppearanceSettings setAllowMakeExclusiveCalls(boolean allowMakeExclusiveCalls) {
            nano.allowMakeExclusiveCalls = allowMakeExclusiveCalls;
            return this;
        }
    }

    public static class SharedCallAppearanceSetSettings {
        private com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSetSettings nano;

        public SharedCallAppearanceSetSettings() {
            nano = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSetSettings();
        }

        public SharedCallAppearanceSetSettings(com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSetSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceSetSettings getNano() {
            return nano;
        }

        public SharedCallAppearanceSetSettings setScapHoldUri(String scapHoldUri) {
            nano.scapHoldUri = scapHoldUri == null ? "" : scapHoldUri;
            return this;
        }

        public SharedCallAppearanceSetSettings setConferenceFactoryUri(String conferenceFactoryUri) {
            nano.conferenceFactoryUri = conferenceFactoryUri == null ? "" : conferenceFactoryUri;
            return this;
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

        public String getSharedCallAppearanceHandle() {
            return nano.sharedCallAppearanceHandle;
        }

        public boolean getIsScapHeld() {
            return nano.isScapHeld;
        }

        public boolean getIsParked() {
            return nano.isParked;
        }

        public boolean getIsHeld() {
            return nano.isHeld;
        }

        public Dialogevent.DialogInfo getDialog() {
            if (nano.dialog == null) {
                nano.dialog = new com.rendator.sdk.pb.nano.Dialogevent.DialogInfo();
            }
            return new Dialogevent.DialogInfo(nano.dialog);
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

        public List<SharedCallAppearanceCallInfo> getCallsList() {
            List<SharedCallAppearanceCallInfo> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceCallInfo element : nano.calls) {
                list.add(new SharedCallAppearanceCallInfo(element));
            }
            return list;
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

            public String getSipSharedCallAppearanceHandle() {
                return nano.sipSharedCallAppearanceHandle;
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

            public String getSipSharedCallAppearanceHandle() {
                return nano.sipSharedCallAppearanceHandle;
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

            public String getSipSharedCallAppearanceHandle() {
                return nano.sipSharedCallAppearanceHandle;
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

            public String getSipSharedCallAppearanceHandle() {
                return nano.sipSharedCallAppearanceHandle;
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

            public String getSipSharedCallAppearanceHandle() {
                return nano.sipSharedCallAppearanceHandle;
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

            public String getSipSharedCallAppearanceHandle() {
                return nano.sipSharedCallAppearanceHandle;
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

            public String getSipSharedCallAppearanceHandle() {
                return nano.sipSharedCallAppearanceHandle;
            }

            public String getErrorText() {
                return nano.errorText;
            }
        }
    }
}
