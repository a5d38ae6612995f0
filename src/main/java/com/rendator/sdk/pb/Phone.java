package com.rendator.sdk.pb;

/**
 * Wrappers of the phone module's messages.
 */
public interface Phone {

    public static class LicenseInfo {
        private com.rendator.sdk.pb.nano.Phone.PhoneApi.LicenseInfo nano;

        public LicenseInfo() {
            nano = new com.rendator.sdk.pb.nano.Phone.PhoneApi.LicenseInfo();
        }

        public LicenseInfo(com.rendator.sdk.pb.nano.Phone.PhoneApi.LicenseInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Phone.PhoneApi.LicenseInfo getNano() {
            return nano;
        }

        public LicenseInfo setLicenseKey(String licenseKey) {
            nano.licenseKey = licenseKey == null ? "" : licenseKey;
            return this;
        }

        public LicenseInfo setLicenseDocumentLocation(String licenseDocumentLocation) {
            nano.licenseDocumentLocation = licenseDocumentLocation == null ? "" : licenseDocumentLocation;
            return this;
        }
    }

    public static class NameAddress {
        private com.rendator.sdk.pb.nano.Phone.NameAddress nano;

        public NameAddress(com.rendator.sdk.pb.nano.Phone.NameAddress nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Phone.NameAddress getNano() {
            return nano;
        }

        public String getDisplayName() {
            return nano.displayName;
        }

        public String getAddress() {
            return nano.address;
        }
    }

    public interface PhoneEvents {

        public static class PhoneErrorEvent {
            private com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneErrorEvent nano;

            public PhoneErrorEvent(com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneErrorEvent getNano() {
                return nano;
            }

            public String getSourceModule() {
                return nano.sourceModule;
            }

            public String getErrorText() {
                return nano.errorText;
            }
        }

        public static class PhoneLogEvent {
            private com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLogEvent nano;

            public PhoneLogEvent(com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLogEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLogEvent getNano() {
                return nano;
            }

            public String getSubsystem() {
                return nano.subsystem;
            }

            public String getLogMessage() {
                return nano.logMessage;
            }

            public int getLine() {
                return nano.line;
            }

            public int getLevel() {
                return nano.level;
            }

            public String getFile() {
                return nano.file;
            }
        }

        public static class PhoneLicensingErrorEvent {
            private com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLicensingErrorEvent nano;

            public PhoneLicensingErrorEvent(com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLicensingErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLicensingErrorEvent getNano() {
                return nano;
            }

            public String getErrorText() {
                return nano.errorText;
            }
        }
    }
}
