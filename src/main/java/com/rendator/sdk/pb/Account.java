package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;
import java.util.Collection;

/**
 * Wrappers of the account module's messages.
 */
public interface Account {

    public interface AccountEvents {

        public static class AccountStatusChangedEvent {
            private com.rendator.sdk.pb.nano.Account.AccountEvents.AccountStatusChangedEvent nano;

            public AccountStatusChangedEvent(com.rendator.sdk.pb.nano.Account.AccountEvents.AccountStatusChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Account.AccountEvents.AccountStatusChangedEvent getNano() {
                return nano;
            }

            public int getTransportType() {
                return nano.transportType;
            }

            public int getSignalingStatusCode() {
                return nano.signalingStatusCode;
            }

            public String getSignalingResponseText() {
                return nano.signalingResponseText;
            }

            public int getIpVersionInUse() {
                return nano.ipVersionInUse;
            }

            public int getAccountStatus() {
                return nano.accountStatus;
            }

            public int getAccountReason() {
                return nano.accountReason;
            }

            public int getAccountHandle() {
                return nano.accountHandle;
            }

            public AccountStatusChangedEvent setAccountReason(int accountReason) {
                nano.accountReason = accountReason;
                return this;
            }
        }

        public static class LicensingErrorEvent {
            private com.rendator.sdk.pb.nano.Account.AccountEvents.LicensingErrorEvent nano;

            public LicensingErrorEvent(com.rendator.sdk.pb.nano.Account.AccountEvents.LicensingErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Account.AccountEvents.LicensingErrorEvent getNano() {
                return nano;
            }
        }

        public static class AccountAdornmentEvent {
            private com.rendator.sdk.pb.nano.Account.AccountEvents.AccountAdornmentEvent nano;

            public AccountAdornmentEvent(com.rendator.sdk.pb.nano.Account.AccountEvents.AccountAdornmentEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Account.AccountEvents.AccountAdornmentEvent getNano() {
                return nano;
            }
        }
    }

    public static class AccountSettings {
        private com.rendator.sdk.pb.nano.Account.AccountSettings nano;

        public AccountSettings() {
            nano = new com.rendator.sdk.pb.nano.Account.AccountSettings();
        }

        public AccountSettings(com.rendator.sdk.pb.nano.Account.AccountSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Account.AccountSettings getNano() {
            return nano;
        }

        public int getSSLVersion() {
            return nano.sslVersion;
        }

        public String getUsername() {
            return nano.username;
        }

        public boolean getUseOutbound() {
            return nano.useOutbound;
        }

        public boolean getUseMethodParamInReferTo() {
            return nano.useMethodParamInReferTo;
        }

        public boolean getUseImsAuthHeader() {
            return nano.useImsAuthHeader;
        }

        public int getUdpKeepAliveTime() {
            return nano.udpKeepAliveTime;
        }

        public TunnelConfig getTunnelConfig() {
            if (nano.tunnelConfig == null) {
                nano.tunnelConfig = new com.rendator.sdk.pb.nano.Account.TunnelConfig();
            }
            return new TunnelConfig(nano.tunnelConfig);
        }

        public int getTcpKeepAliveTime() {
            return nano.tcpKeepAliveTime;
        }

        public String getSourceAddress() {
            return nano.sourceAddress;
        }

        public int getSipTransportType() {
            return nano.sipTransportType;
        }

        public int getSessionTimerMode() {
            return nano.sessionTimerMode;
        }

        public int getRegistrationIntervalSeconds() {
            return nano.registrationIntervalSeconds;
        }

        public String getPassword() {
            return nano.password;
        }

        public String getOutboundProxy() {
            return nano.outboundProxy;
        }

        public int getIpVersion() {
            return nano.ipVersion;
        }

        public boolean getIgnoreCertVerification() {
            return nano.ignoreCertVerification;
        }

        public boolean getEnableNat64Support() {
            return nano.enableNat64Support;
        }

        public String getDomain() {
            return nano.domain;
        }

        public String getDisplayName() {
            return nano.displayName;
        }

        public String getAuthUsername() {
            return nano.authUsername;
        }

        public String[] getAcceptedCertPublicKeys() {
            return nano.acceptedCertPublicKeys;
        }

        public AccountSettings setUseInstanceId(boolean useInstanceId) {
            nano.useInstanceId = useInstanceId;
            return this;
        }

        public AccountSettings setSipQosSettings(int sipQosSettings) {
            nano.sipQosSettings = sipQosSettings;
            return this;
        }

        public AccountSettings setPreferPAssertedIdentity(boolean preferPAssertedIdentity) {
            nano.preferPAssertedIdentity = preferPAssertedIdentity;
            return this;
        }

        public AccountSettings setEnableRegeventDeregistration(boolean enableRegeventDeregistration) {
            nano.enableRegeventDeregistration = enableRegeventDeregistration;
            return this;
        }

        public AccountSettings setSSLVersion(int sslVersion) {
            nano.sslVersion = sslVersion;
            return this;
        }

        public AccountSettings setUsername(String username) {
            nano.username = username == null ? "" : username;
            return this;
        }

        public AccountSettings setUserAgent(String userAgent) {
            nano.userAgent = userAgent == null ? "" : userAgent;
            return this;
        }

        public AccountSettings setUseRport(boolean useRport) {
            nano.useRport = useRport;
            return this;
        }

        public AccountSettings setUseRegistrar(boolean useRegistrar) {
            nano.useRegistrar = useRegistrar;
            return this;
        }

        public AccountSettings setUseOutbound(boolean useOutbound) {
            nano.useOutbound = useOutbound;
            return this;
        }

        public AccountSettings setUseMethodParamInReferTo(boolean useMethodParamInReferTo) {
            nano.useMethodParamInReferTo = useMethodParamInReferTo;
            return this;
        }

        public AccountSettings setUseImsAuthHeader(boolean useImsAuthHeader) {
            nano.useImsAuthHeader = useImsAuthHeader;
            return this;
        }

        public AccountSettings setUdpKeepAliveTime(int udpKeepAliveTime) {
            nano.udpKeepAliveTime = udpKeepAliveTime;
            return this;
        }

        public AccountSettings setTunnelConfig(TunnelConfig tunnelConfig) {
            nano.tunnelConfig = tunnelConfig == null ? null : tunnelConfig.getNano();
            return this;
        }

        public AccountSettings setTcpKeepAliveTime(int tcpKeepAliveTime) {
            nano.tcpKeepAliveTime = tcpKeepAliveTime;
            return this;
        }

        public AccountSettings setSourceAddress(String sourceAddress) {
            nano.sourceAddress = sourceAddress == null ? "" : sourceAddress;
            return this;
        }

        public AccountSettings setSipTransportType(int sipTransportType) {
            nano.sipTransportType = sipTransportType;
            return this;
        }

        public AccountSettings setSessionTimerMode(int sessionTimerMode) {
            nano.sessionTimerMode = sessionTimerMode;
            return this;
        }

        public AccountSettings setSessionTimeSeconds(int sessionTimeSeconds) {
            nano.sessionTimeSeconds = sessionTimeSeconds;
            return this;
        }

        public AccountSettings setRequiredCertPublicKeys(String[] requiredCertPublicKeys) {
            nano.requiredCertPublicKeys = requiredCertPublicKeys;
            return this;
        }

        public AccountSettings setRegistrationIntervalSeconds(int registrationIntervalSeconds) {
            nano.registrationIntervalSeconds = registrationIntervalSeconds;
            return this;
        }

        public AccountSettings setPassword(String password) {
            nano.password = password == null ? "" : password;
            return this;
        }

        public AccountSettings setOutboundProxy(String outboundProxy) {
            nano.outboundProxy = outboundProxy == null ? "" : outboundProxy;
            return this;
        }

        public AccountSettings setOtherNonEscapedCharsInUri(String otherNonEscapedCharsInUri) {
            nano.otherNonEscapedCharsInUri = otherNonEscapedCharsInUri == null ? "" : otherNonEscapedCharsInUri;
            return this;
        }

        public AccountSettings setMinSipPort(int minSipPort) {
            nano.minSipPort = minSipPort;
            return this;
        }

        public AccountSettings setMaxSipPort(int maxSipPort) {
            nano.maxSipPort = maxSipPort;
            return this;
        }

        public AccountSettings setIpVersion(int ipVersion) {
            nano.ipVersion = ipVersion;
            return this;
        }

        public AccountSettings setIgnoreCertVerification(boolean ignoreCertVerification) {
            nano.ignoreCertVerification = ignoreCertVerification;
            return this;
        }

        public AccountSettings setEnableNat64Support(boolean enableNat64Support) {
            nano.enableNat64Support = enableNat64Support;
            return this;
        }

        public AccountSettings setDomain(String domain) {
            nano.domain = domain == null ? "" : domain;
            return this;
        }

        public AccountSettings setDisplayName(String displayName) {
            nano.displayName = displayName == null ? "" : displayName;
            return this;
        }

        public AccountSettings setAutoRetryOnTransportDisconnect(boolean autoRetryOnTransportDisconnect) {
            nano.autoRetryOnTransportDisconnect = autoRetryOnTransportDisconnect;
            return this;
        }

        public AccountSettings setAuthUsername(String authUsername) {
            nano.authUsername = authUsername == null ? "" : authUsername;
            return this;
        }

        public AccountSettings setAuthRealm(String authRealm) {
            nano.authRealm = authRealm == null ? "" : authRealm;
            return this;
        }

        public AccountSettings setAlwaysRouteViaOutboundProxy(boolean alwaysRouteViaOutboundProxy) {
            nano.alwaysRouteViaOutboundProxy = alwaysRouteViaOutboundProxy;
            return this;
        }

        public AccountSettings setAcceptedCertPublicKeys(String[] acceptedCertPublicKeys) {
            nano.acceptedCertPublicKeys = acceptedCertPublicKeys;
            return this;
        }

        public AccountSettings addReRegisterOnResponseTypes(SipResponseType reRegisterOnResponseTypes) {
            com.rendator.sdk.pb.nano.Account.SipResponseType[] array = java.util.Arrays.copyOf(nano.reRegisterOnResponseTypes, nano.reRegisterOnResponseTypes.length + 1);
            array[array.length - 1] = reRegisterOnResponseTypes.getNano();
            nano.reRegisterOnResponseTypes = array;
            return this;
        }

        public AccountSettings addAdditionalFromParameters(SipParameterType additionalFromParameters) {
            com.rendator.sdk.pb.nano.Account.SipParameterType[] array = java.util.Arrays.copyOf(nano.additionalFromParameters, nano.additionalFromParameters.length + 1);
            array[array.length - 1] = additionalFromParameters.getNano();
            nano.additionalFromParameters = array;
            return this;
        }

        public AccountSettings addNameServers(String nameServers) {
            String[] array = java.util.Arrays.copyOf(nano.nameServers, nano.nameServers.length + 1);
            array[array.length - 1] = nameServers == null ? "" : nameServers;
            nano.nameServers = array;
            return this;
        }

        public AccountSettings addCapabilities(SipParameterType capabilities) {
            com.rendator.sdk.pb.nano.Account.SipParameterType[] array = java.util.Arrays.copyOf(nano.capabilities, nano.capabilities.length + 1);
            array[array.length - 1] = capabilities.getNano();
            nano.capabilities = array;
            return this;
        }

        public AccountSettings addAdditionalNameServers(String additionalNameServers) {
            String[] array = java.util.Arrays.copyOf(nano.additionalNameServers, nano.additionalNameServers.length + 1);
            array[array.length - 1] = additionalNameServers == null ? "" : additionalNameServers;
            nano.additionalNameServers = array;
            return this;
        }

        public int getNameServersCount() {
            return nano.nameServers.length;
        }

        public AccountSettings clearReRegisterOnResponseTypes() {
            nano.reRegisterOnResponseTypes = new com.rendator.sdk.pb.nano.Account.SipResponseType[0];
            return this;
        }
    }

    public static class SipHeader {
        private com.rendator.sdk.pb.nano.Account.SipHeader nano;

        public SipHeader() {
            nano = new com.rendator.sdk.pb.nano.Account.SipHeader();
        }

        public SipHeader(com.rendator.sdk.pb.nano.Account.SipHeader nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Account.SipHeader getNano() {
            return nano;
        }

        public SipHeader setHeader(String header) {
            nano.header = header == null ? "" : header;
            return this;
        }

        public SipHeader setValue(String value) {
            nano.value = value == null ? "" : value;
            return this;
        }

        public static List<com.rendator.sdk.pb.nano.Account.SipHeader> toNano(Collection<SipHeader> list) {
            List<com.rendator.sdk.pb.nano.Account.SipHeader> result = new ArrayList<>();
            for (SipHeader element : list) {
                result.add(element.getNano());
            }
            return result;
        }
    }

    public static class SipParameterType {
        private com.rendator.sdk.pb.nano.Account.SipParameterType nano;

        public SipParameterType() {
            nano = new com.rendator.sdk.pb.nano.Account.SipParameterType();
        }

        public SipParameterType(com.rendator.sdk.pb.nano.Account.SipParameterType nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Account.SipParameterType getNano() {
            return nano;
        }

        public SipParameterType setValue(String value) {
            nano.value = value == null ? "" : value;
            return this;
        }

        public SipParameterType setName(String name) {
            nano.name = name == null ? "" : name;
            return this;
        }
    }

    public static class SipResponseType {
        private com.rendator.sdk.pb.nano.Account.SipResponseType nano;

        public SipResponseType() {
            nano = new com.rendator.sdk.pb.nano.Account.SipResponseType();
        }

        public SipResponseType(com.rendator.sdk.pb.nano.Account.SipResponseType nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Account.SipResponseType getNano() {
            return nano;
        }

        public SipResponseType setResponseCode(int responseCode) {
            nano.responseCode = responseCode;
            return this;
        }

        public SipResponseType setMethod(String method) {
            nano.method = method == null ? "" : method;
            return this;
        }
    }

    public static class TunnelConfig {
        private com.rendator.sdk.pb.nano.Account.TunnelConfig nano;

        public TunnelConfig() {
            nano = new com.rendator.sdk.pb.nano.Account.TunnelConfig();
        }

        public TunnelConfig(com.rendator.sdk.pb.nano.Account.TunnelConfig nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Account.TunnelConfig getNano() {
            return nano;
        }

        public boolean getUseTunnel() {
            return nano.useTunnel;
        }

        public int getTunnelType() {
            return nano.tunnelType;
        }

        public int getTransportType() {
            return nano.transportType;
        }

        public String getStrettoTunnelSessionID() {
            return nano.strettoTunnelSessionID;
        }

        public int getRedundancyFactor() {
            return nano.redundancyFactor;
        }

        public int getMediaTransportType() {
            return nano.mediaTransportType;
        }

        public boolean getIgnoreCertVerification() {
            return nano.ignoreCertVerification;
        }

        public boolean getDoLoadBalancing() {
            return nano.doLoadBalancing;
        }

        public boolean getDisableNagleAlgorithm() {
            return nano.disableNagleAlgorithm;
        }

        public TunnelConfig setMediaTransportType(int mediaTransportType) {
            nano.mediaTransportType = mediaTransportType;
            return this;
        }

        public TunnelConfig setDoLoadBalancing(boolean doLoadBalancing) {
            nano.doLoadBalancing = doLoadBalancing;
            return this;
        }

        public TunnelConfig setDisableNagleAlgorithm(boolean disableNagleAlgorithm) {
            nano.disableNagleAlgorithm = disableNagleAlgorithm;
            return this;
        }

        public TunnelConfig setRedundancyFactor(int redundancyFactor) {
            nano.redundancyFactor = redundancyFactor;
            return this;
        }

        public TunnelConfig setIgnoreCertVerification(boolean ignoreCertVerification) {
            nano.ignoreCertVerification = ignoreCertVerification;
            return this;
        }

        public TunnelConfig setTransportType(int transportType) {
            nano.transportType = transportType;
            return this;
        }

        public TunnelConfig setStrettoTunnelToken(String strettoTunnelToken) {
            nano.strettoTunnelToken = strettoTunnelToken == null ? "" : strettoTunnelToken;
            return this;
        }

        public TunnelConfig setStrettoTunnelSessionID(String strettoTunnelSessionID) {
            nano.strettoTunnelSessionID = strettoTunnelSessionID == null ? "" : strettoTunnelSessionID;
            return this;
        }

        public TunnelConfig setUseTunnel(boolean useTunnel) {
            nano.useTunnel = useTunnel;
            return this;
        }

        public TunnelConfig setTunnelType(int tunnelType) {
            nano.tunnelType = tunnelType;
            return this;
        }

        public TunnelConfig setStrettoTunnelURL(String strettoTunnelURL) {
            nano.strettoTunnelURL = strettoTunnelURL == null ? "" : strettoTunnelURL;
            return this;
        }

        public TunnelConfig setServer(String server) {
            nano.server = server == null ? "" : server;
            return this;
        }
    }
}
