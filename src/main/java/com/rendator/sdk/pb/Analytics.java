package com.rendator.sdk.pb;

/**
 * Wrappers of the analytics module's messages.
 */
public interface Analytics {

    public static class AnalyticsSettings {
        private com.rendator.sdk.pb.nano.Analytics.AnalyticsSettings nano;

        public AnalyticsSettings() {
            nano = new com.rendator.sdk.pb.nano.Analytics.AnalyticsSettings();
        }

        public AnalyticsSettings(com.rendator.sdk.pb.nano.Analytics.AnalyticsSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Analytics.AnalyticsSettings getNano() {
            return nano;
        }
    }

    public static class GeneralStats {
        private com.rendator.sdk.pb.nano.Analytics.GeneralStats nano;

        public GeneralStats() {
            nano = new com.rendator.sdk.pb.nano.Analytics.GeneralStats();
        }

        public GeneralStats(com.rendator.sdk.pb.nano.Analytics.GeneralStats nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Analytics.GeneralStats getNano() {
            return nano;
        }
    }

    public static class PresenceStats {
        private com.rendator.sdk.pb.nano.Analytics.PresenceStats nano;

        public PresenceStats() {
            nano = new com.rendator.sdk.pb.nano.Analytics.PresenceStats();
        }

        public PresenceStats(com.rendator.sdk.pb.nano.Analytics.PresenceStats nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Analytics.PresenceStats getNano() {
            return nano;
        }
    }

    public static class ProvisioningStats {
        private com.rendator.sdk.pb.nano.Analytics.ProvisioningStats nano;

        public ProvisioningStats() {
            nano = new com.rendator.sdk.pb.nano.Analytics.ProvisioningStats();
        }

        public ProvisioningStats(com.rendator.sdk.pb.nano.Analytics.ProvisioningStats nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Analytics.ProvisioningStats getNano() {
            return nano;
        }
    }

    public static class StabilityStats {
        private com.rendator.sdk.pb.nano.Analytics.StabilityStats nano;

        public StabilityStats() {
            nano = new com.rendator.sdk.pb.nano.Analytics.StabilityStats();
        }

        public StabilityStats(com.rendator.sdk.pb.nano.Analytics.StabilityStats nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Analytics.StabilityStats getNano() {
            return nano;
        }
    }
}
