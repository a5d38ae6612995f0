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

        public int getXmppIpVersion() {
            return nano.xmppIpVersion;
        }

        public String getUsername() {
            return nano.username;
        }

        public String getDomain() {
            return nano.domain;
        }

        public XmppAccountSettings setXmppIpVersion(int xmppIpVersion) {
            nano.xmppIpVersion = xmppIpVersion;
            return this;
        }

        public XmppAccountSettings setUsername(String username) {
            nano.username = username == null ? "" : username;
            return this;
        }

        public XmppAccountSettings setUsePingKeepAlive(boolean usePingKeepAlive) {
            nano.usePingKeepAlive = usePingKeepAlive;
            return this;
        }

        public XmppAccountSettings setResource(String resource) {
            nano.resource = resource == null ? "" : resource;
            return this;
        }

        public XmppAccountSettings setRequiredCertPublicKeys(String[] requiredCertPublicKeys) {
            nano.requiredCertPublicKeys = requiredCertPublicKeys;
            return this;
        }

        public XmppAccountSettings setProxy(String proxy) {
            nano.proxy = proxy == null ? "" : proxy;
            return this;
        }

        public XmppAccountSettings setPriority(int priority) {
            nano.priority = priority;
            return this;
        }

        public XmppAccountSettings setPort(int port) {
            nano.port = port;
            return this;
        }

        public XmppAccountSettings setPassword(String password) {
            nano.password = password == null ? "" : password;
            return this;
        }

        public XmppAccountSettings setLogXmppStanzas(boolean logXmppStanzas) {
            nano.logXmppStanzas = logXmppStanzas;
            return this;
        }

        public XmppAccountSettings setKeepAliveTime(int keepAliveTime) {
            nano.keepAliveTime = keepAliveTime;
            return this;
        }

        public XmppAccountSettings setIgnoreCertVerification(boolean ignoreCertVerification) {
            nano.ignoreCertVerification = ignoreCertVerification;
            return this;
        }

        public XmppAccountSettings setDomain(String domain) {
            nano.domain = domain == null ? "" : domain;
            return this;
        }

        public XmppAccountSettings setAcceptedCertPublicKeys(String[] acceptedCertPublicKeys) {
            nano.acceptedCertPublicKeys = acceptedCertPublicKeys;
            return this;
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

            public String getErrorText() {
                return nano.errorText;
            }

            public int getErrorStatusCode() {
                return nano.errorStatusCode;
            }

            public int getAccountStatus() {
                return nano.accountStatus;
            }

            public int getAccountHandle() {
                return nano.accountHandle;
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
