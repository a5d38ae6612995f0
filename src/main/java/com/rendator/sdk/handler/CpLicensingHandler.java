package com.rendator.sdk.handler;

import com.rendator.sdk.CpLicensing;
import com.rendator.sdk.pb.Licensing;

/**
 * Results of a licensing client's license validation.
 */
public interface CpLicensingHandler {

    void onValidateLicensesSuccess(CpLicensing licensing, Licensing.LicensingEvents.ValidateLicensesSuccessEvent event);

    void onValidateLicensesFailure(CpLicensing licensing, Licensing.LicensingEvents.ValidateLicensesFailureEvent event);

    void onError(CpLicensing licensing, Licensing.LicensingEvents.ErrorEvent event);
}
