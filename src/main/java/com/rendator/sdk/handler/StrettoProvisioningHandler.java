/*
 * Declares callbacks that receive a StrettoProvisioningApi together with an event object for
 * provisioning success, provisioning error or a general error. It also provides an adapter whose
 * empty methods let a listener override only the callbacks it needs.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.StrettoProvisioningApi;
import com.rendator.sdk.pb.Strettoprovisioning.StrettoProvisioningEvents;

public interface StrettoProvisioningHandler {
    void onProvisioningSuccess(StrettoProvisioningApi strettoProvisioningApi, StrettoProvisioningEvents.OnProvisioningSuccess onProvisioningSuccess);

    void onProvisioningError(StrettoProvisioningApi strettoProvisioningApi, StrettoProvisioningEvents.OnProvisioningErrorEvent onProvisioningErrorEvent);

    void onError(StrettoProvisioningApi strettoProvisioningApi, StrettoProvisioningEvents.onErrorEvent onErrorEvent);

    /**
     * Each method here has an empty body, so any event a subclass does not override is ignored
     * without effect.
     */
    public static class StrettoProvisioningHandlerAdapter implements StrettoProvisioningHandler {
        @Override
        public void onProvisioningSuccess(StrettoProvisioningApi strettoProvisioningApi, StrettoProvisioningEvents.OnProvisioningSuccess onProvisioningSuccess) {
        }

        @Override
        public void onProvisioningError(StrettoProvisioningApi strettoProvisioningApi, StrettoProvisioningEvents.OnProvisioningErrorEvent onProvisioningErrorEvent) {
        }

        @Override
        public void onError(StrettoProvisioningApi strettoProvisioningApi, StrettoProvisioningEvents.onErrorEvent onErrorEvent) {
        }
    }
}
