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

            public AccountInfo setType(String type) {
                nano.type = type == null ? "" : type;
                return this;
            }

            public AccountInfo setUser(String user) {
                nano.user = user == null ? "" : user;
                return this;
            }

            public AccountInfo setEnabled(boolean enabled) {
                nano.enabled = enabled;
                return this;
            }

            public AccountInfo setDefaultAccount(boolean defaultAccount) {
                nano.defaultAccount = defaultAccount;
                return this;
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

            public LicensingClientSettings setLicenseUrl(String licenseUrl) {
                nano.licenseUrl = licenseUrl == null ? "" : licenseUrl;
                return this;
            }

            public LicensingClientSettings setBrand(String brand) {
                nano.brand = brand == null ? "" : brand;
                return this;
            }

            public LicensingClientSettings setUser(String user) {
                nano.user = user == null ? "" : user;
                return this;
            }

            public LicensingClientSettings setOsVersion(String osVersion) {
                nano.osVersion = osVersion == null ? "" : osVersion;
                return this;
            }

            public LicensingClientSettings setLicenseDocumentLocation(String licenseDocumentLocation) {
                nano.licenseDocumentLocation = licenseDocumentLocation == null ? "" : licenseDocumentLocation;
                return this;
            }

            public LicensingClientSettings setClientVersion(String clientVersion) {
                nano.clientVersion = clientVersion == null ? "" : clientVersion;
                return this;
            }

            public LicensingClientSettings addLicenseKeys(String licenseKeys) {
                String[] array = java.util.Arrays.copyOf(nano.licenseKeys, nano.licenseKeys.length + 1);
                array[array.length - 1] = licenseKeys == null ? "" : licenseKeys;
                nano.licenseKeys = array;
                return this;
            }

            public LicensingClientSettings addAccounts(LicensingApi.AccountInfo accounts) {
                com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo[] array = java.util.Arrays.copyOf(nano.accounts, nano.accounts.length + 1);
                array[array.length - 1] = accounts.getNano();
                nano.accounts = array;
                return this;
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

            public String getErrorText() {
                return nano.errorText;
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

            public int getStatus() {
                return nano.status;
            }

            public int getErrorCode() {
                return nano.errorCode;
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
