package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers of the busy lamp field module's messages.
 */
public interface Busylampfield {

    public interface BusyLampFieldEvents {

        public static class ErrorEvent {
            private com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.ErrorEvent nano;

            public ErrorEvent(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.ErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.ErrorEvent getNano() {
                return nano;
            }

            public String getRemoteLine() {
                return nano.remoteLine;
            }

            public String getErrorText() {
                return nano.errorText;
            }
        }

        public static class RemoteLineNewSubscriptionEvent {
            private com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.RemoteLineNewSubscriptionEvent nano;

            public RemoteLineNewSubscriptionEvent(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.RemoteLineNewSubscriptionEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.RemoteLineNewSubscriptionEvent getNano() {
                return nano;
            }

            public String getRemoteLineHandle() {
                return nano.remoteLineHandle;
            }
        }

        public static class RemoteLineStateChangedEvent {
            private com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.RemoteLineStateChangedEvent nano;

            public RemoteLineStateChangedEvent(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.RemoteLineStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.RemoteLineStateChangedEvent getNano() {
                return nano;
            }

            public String getRemoteLineHandle() {
                return nano.remoteLineHandle;
            }
        }

        public static class RemoteLineSubscriptionEndedEvent {
            private com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.RemoteLineSubscriptionEndedEvent nano;

            public RemoteLineSubscriptionEndedEvent(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.RemoteLineSubscriptionEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.RemoteLineSubscriptionEndedEvent getNano() {
                return nano;
            }

            public String getRemoteLineHandle() {
                return nano.remoteLineHandle;
            }
        }

        public static class RemoteLineSubscriptionStateChangedEvent {
            private com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.RemoteLineSubscriptionStateChangedEvent nano;

            public RemoteLineSubscriptionStateChangedEvent(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.RemoteLineSubscriptionStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents.RemoteLineSubscriptionStateChangedEvent getNano() {
                return nano;
            }

            public int getSubscriptionState() {
                return nano.subscriptionState;
            }
        }
    }

    public static class BusyLampFieldRemoteLineCallInfo {
        private com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineCallInfo nano;

        public BusyLampFieldRemoteLineCallInfo(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineCallInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineCallInfo getNano() {
            return nano;
        }

        public String getRemoteLineHandle() {
            return nano.remoteLineHandle;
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

    public static class BusyLampFieldRemoteLineSetSettings {
        private com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetSettings nano;

        public BusyLampFieldRemoteLineSetSettings() {
            nano = new com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetSettings();
        }

        public BusyLampFieldRemoteLineSetSettings(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetSettings getNano() {
            return nano;
        }

        public BusyLampFieldRemoteLineSetSettings setAllowedSilentAlertMode(boolean allowedSilentAlertMode) {
            nano.allowedSilentAlertMode = allowedSilentAlertMode;
            return this;
        }

        public BusyLampFieldRemoteLineSetSettings addAllowedBargeInModes(int allowedBargeInModes) {
            int[] array = java.util.Arrays.copyOf(nano.allowedBargeInModes, nano.allowedBargeInModes.length + 1);
            array[array.length - 1] = allowedBargeInModes;
            nano.allowedBargeInModes = array;
            return this;
        }
    }

    public static class BusyLampFieldRemoteLineSetState {
        private com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetState nano;

        public BusyLampFieldRemoteLineSetState(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineSetState getNano() {
            return nano;
        }
    }

    public static class BusyLampFieldRemoteLineState {
        private com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineState nano;

        public BusyLampFieldRemoteLineState(com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineState getNano() {
            return nano;
        }

        public List<BusyLampFieldRemoteLineCallInfo> getCallsList() {
            List<BusyLampFieldRemoteLineCallInfo> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldRemoteLineCallInfo element : nano.calls) {
                list.add(new BusyLampFieldRemoteLineCallInfo(element));
            }
            return list;
        }
    }
}
