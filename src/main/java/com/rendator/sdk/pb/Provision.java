package com.rendator.sdk.pb;

/**
 * Wrappers of the RCS provisioning module's events.
 */
public interface Provision {

    public interface ProvisionEvents {

        public static class RcsProvisionStatusChangedEvent {
            private com.rendator.sdk.pb.nano.Provision.ProvisionEvents.RcsProvisionStatusChangedEvent nano;

            public RcsProvisionStatusChangedEvent(com.rendator.sdk.pb.nano.Provision.ProvisionEvents.RcsProvisionStatusChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Provision.ProvisionEvents.RcsProvisionStatusChangedEvent getNano() {
                return nano;
            }
        }

        public static class RcsProvisionUserMessageEvent {
            private com.rendator.sdk.pb.nano.Provision.ProvisionEvents.RcsProvisionUserMessageEvent nano;

            public RcsProvisionUserMessageEvent(com.rendator.sdk.pb.nano.Provision.ProvisionEvents.RcsProvisionUserMessageEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Provision.ProvisionEvents.RcsProvisionUserMessageEvent getNano() {
                return nano;
            }
        }
    }
}
