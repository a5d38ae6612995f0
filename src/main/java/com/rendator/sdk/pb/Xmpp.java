package com.rendator.sdk.pb;

/**
 * Wrappers of the XMPP account module's messages.
 */
public interface Xmpp {

    public static class XmppAccountSettings {
        private com.rendator.sdk.pb.nano.Xmpp.XmppAccountSettings nano;

        public XmppAccountSettings() {
            nano = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountSettings();
        }

        public XmppAccountSettings(com.rendator.sdk.pb.nano.Xmpp.XmppAccountSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountSettings getNano() {
            return nano;
        }
    }

    public interface XmppAccountEvents {

        public static class XmppAccountStatusChangedEvent {
            private com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent nano;

            public XmppAccountStatusChangedEvent(com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent getNano() {
                return nano;
            }
        }

        public static class XmppErrorEvent {
            private com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppErrorEvent nano;

            public XmppErrorEvent(com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppErrorEvent getNano() {
                return nano;
            }
        }

        public static class XmppLicensingErrorEvent {
            private com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppLicensingErrorEvent nano;

            public XmppLicensingErrorEvent(com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppLicensingErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppLicensingErrorEvent getNano() {
                return nano;
            }
        }

        public static class XmppEntityTimeEvent {
            private com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppEntityTimeEvent nano;

            public XmppEntityTimeEvent(com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppEntityTimeEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppEntityTimeEvent getNano() {
                return nano;
            }
        }

        public static class XmppStreamManagementStateEvent {
            private com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppStreamManagementStateEvent nano;

            public XmppStreamManagementStateEvent(com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppStreamManagementStateEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppStreamManagementStateEvent getNano() {
                return nano;
            }
        }

        public static class XmppAccountStateEvent {
            private com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppAccountStateEvent nano;

            public XmppAccountStateEvent(com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppAccountStateEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppAccountStateEvent getNano() {
                return nano;
            }
        }
    }
}
