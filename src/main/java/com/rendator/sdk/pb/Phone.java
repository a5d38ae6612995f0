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
        }

        public static class PhoneLogEvent {
            private com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLogEvent nano;

            public PhoneLogEvent(com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLogEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneLogEvent getNano() {
                return nano;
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
        }
    }
}
