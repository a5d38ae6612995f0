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
    }
}
