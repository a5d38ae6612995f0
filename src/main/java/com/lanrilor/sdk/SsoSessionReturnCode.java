package com.lanrilor.sdk;

/** What SDKManager.validateSSOSession / validateSSOAuthentication found. */
public enum SsoSessionReturnCode {
    SUCCESS,
    FAIL,
    BROKER_APP_NOT_AVAILABLE,
    BROKER_APP_NOT_ENROLLED,
    SSO_MODE_DISABLED,
    AUTH_IN_PROGRESS
}
