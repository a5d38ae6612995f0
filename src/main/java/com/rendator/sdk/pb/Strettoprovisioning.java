package com.rendator.sdk.pb;

/**
 * Wrappers of the Stretto provisioning module's events.
 */
public interface Strettoprovisioning {

    public interface StrettoProvisioningEvents {

        public static class OnProvisioningSuccess {
            private com.rendator.sdk.pb.nano.Strettoprovisioning.StrettoProvisioningEvents.OnProvisioningSuccess nano;

            public OnProvisioningSuccess(com.rendator.sdk.pb.nano.Strettoprovisioning.StrettoProvisioningEvents.OnProvisioningSuccess nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Strettoprovisioning.StrettoProvisioningEvents.OnProvisioningSuccess getNano() {
                return nano;
            }
        }

        public static class OnProvisioningErrorEvent {
            private com.rendator.sdk.pb.nano.Strettoprovisioning.StrettoProvisioningEvents.OnProvisioningErrorEvent nano;

            public OnProvisioningErrorEvent(com.rendator.sdk.pb.nano.Strettoprovisioning.StrettoProvisioningEvents.OnProvisioningErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Strettoprovisioning.StrettoProvisioningEvents.OnProvisioningErrorEvent getNano() {
                return nano;
            }
        }

        public static class onErrorEvent {
            private com.rendator.sdk.pb.nano.Strettoprovisioning.StrettoProvisioningEvents.onErrorEvent nano;

            public onErrorEvent(com.rendator.sdk.pb.nano.Strettoprovisioning.StrettoProvisioningEvents.onErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Strettoprovisioning.StrettoProvisioningEvents.onErrorEvent getNano() {
                return nano;
            }
        }
    }
}
