package com.rendator.sdk;

import com.rendator.sdk.pb.Message;

/**
 * Routes licence validation results to the handlers on the licensing module of the phone named in the event.
 * Each event kind present in a batch is delivered, in the order below.
 */
class CpLicensingDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events events) {
        if (events.licensing == null) {
            return;
        }
        com.rendator.sdk.pb.nano.Licensing.LicensingEvents e = events.licensing;
        CpLicensingApi api = CpLicensingApi.get(SipPhone.find(e.phoneHandle));
        CpLicensing licensing = api.getLicensing(e.licensingClientHandle);
        if (e.validateLicensesSuccess != null) {
            for (com.rendator.sdk.handler.CpLicensingHandler handler : api.getHandlers()) {
                handler.onValidateLicensesSuccess(licensing, new com.rendator.sdk.pb.Licensing.LicensingEvents.ValidateLicensesSuccessEvent(e.validateLicensesSuccess));
            }
        }
        if (e.validateLicensesFailure != null) {
            for (com.rendator.sdk.handler.CpLicensingHandler handler : api.getHandlers()) {
                handler.onValidateLicensesFailure(licensing, new com.rendator.sdk.pb.Licensing.LicensingEvents.ValidateLicensesFailureEvent(e.validateLicensesFailure));
            }
        }
        if (e.error != null) {
            for (com.rendator.sdk.handler.CpLicensingHandler handler : api.getHandlers()) {
                handler.onError(licensing, new com.rendator.sdk.pb.Licensing.LicensingEvents.ErrorEvent(e.error));
            }
        }
    }
}
