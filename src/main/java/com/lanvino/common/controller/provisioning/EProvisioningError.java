package com.lanvino.common.controller.provisioning;

/** What went wrong in a provisioning login (ProvisioningError). */
public enum EProvisioningError {
    ProvLoginError,
    SikpReLoginError,
    ErrorParsingProvResponse,
    NoNetworkConnectivity,
    ErrorContactingProvServer,
    Unauthorized,
    UnableToRetreiveProvData,
    RequiredFieldMissing
}
