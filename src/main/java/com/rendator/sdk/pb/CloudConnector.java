package com.rendator.sdk.pb;

import com.rendator.sdk.pb.nano.Cloudconnector;

/**
 * Wrappers of the cloud connector module's events.
 */
public interface CloudConnector {

    public static class OnServiceConnectionStatusChanged {
        private Cloudconnector.CloudConnectorEvents.OnServiceConnectionStatusChanged nano;

        public OnServiceConnectionStatusChanged(Cloudconnector.CloudConnectorEvents.OnServiceConnectionStatusChanged nano) {
            this.nano = nano;
        }

        public Cloudconnector.CloudConnectorEvents.OnServiceConnectionStatusChanged getNano() {
            return nano;
        }
    }
}
