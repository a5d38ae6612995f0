package com.rendator.sdk.pb;

/**
 * Wrappers of the licensing module's messages.
 */
public interface Licensing {

    public interface LicensingApi {

        public static class AccountInfo {
            private com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo nano;

            public AccountInfo() {
                nano = new com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo();
            }

            public AccountInfo(com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo getNano() {
                return nano;
            }
        }

        public static class LicensingClientSettings {
            private com.rendator.sdk.pb.nano.Licensing.LicensingApi.LicensingClientSettings nano;

            public LicensingClientSettings() {
                nano = new com.rendator.sdk.pb.nano.Licensing.LicensingApi.LicensingClientSettings();
            }

            public LicensingClientSettings(com.rendator.sdk.pb.nano.Licensing.LicensingApi.LicensingClientSettings nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Licensing.LicensingApi.LicensingClientSettings getNano() {
                return nano;
            }
        }
    }

    public interface LicensingEvents {

        public static class ErrorEvent {
            private com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ErrorEvent nano;

            public ErrorEvent(com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ErrorEvent getNano() {
                return nano;
            }
        }

        public static class ValidateLicensesFailureEvent {
            private com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesFailureEvent nano;

            public ValidateLicensesFailureEvent(com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesFailureEvent getNano() {
                return nano;
            }
        }

        public static class ValidateLicensesSuccessEvent {
            private com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesSuccessEvent nano;

            public ValidateLicensesSuccessEvent(com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesSuccessEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesSuccessEvent getNano() {
                return nano;
            }
        }
    }
}
