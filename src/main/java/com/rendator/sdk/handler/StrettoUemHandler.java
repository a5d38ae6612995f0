/*
 * Declares two callbacks, each handed the StrettoUemApi and an event object: one for a report
 * response and one for a failed connection. An adapter with empty methods serves listeners that
 * need only one of them.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.StrettoUemApi;
import com.rendator.sdk.pb.Strettouem.StrettoUemEvents;

public interface StrettoUemHandler {

    void onStrettoUemReportResponse(StrettoUemApi strettoUemApi, StrettoUemEvents.OnStrettoUemReportResponse onStrettoUemReportResponse);
    void onStrettoUemConnectionFailed(StrettoUemApi strettoUemApi, StrettoUemEvents.OnStrettoUemConnectionFailed onStrettoUemConnectionFailed);

    /**
     * With empty bodies, an event the subclass does not override is dropped.
     */
    public static class StrettoUemHandlerAdapter implements  StrettoUemHandler{
        @Override
        public void onStrettoUemReportResponse(StrettoUemApi strettoUemApi, StrettoUemEvents.OnStrettoUemReportResponse onStrettoUemReportResponse) {
        }

        @Override
        public void onStrettoUemConnectionFailed(StrettoUemApi strettoUemApi, StrettoUemEvents.OnStrettoUemConnectionFailed onStrettoUemConnectionFailed) {
        }
    }
}
