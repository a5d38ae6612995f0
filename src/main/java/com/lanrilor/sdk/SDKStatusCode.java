package com.lanrilor.sdk;

/**
 * Status codes of the management agent's service: SUCCESS is positive, FAIL is 0 and the errors
 * are negative (SDKManager throws for every code that is not positive).
 */
public enum SDKStatusCode {
    SDK_RES_SUCCESS(1, "Success"),
    SDK_RES_FAIL(0, "Failure"),
    SDK_RES_DEVICE_SERVICE_NOT_AVAILABLE(-1, "The management agent's service is not available"),
    SDK_RES_UNEXPECTED_EXCEPTION(-2, "Unexpected exception"),
    SDK_RES_DEVICE_NOT_ENROLLED(-3, "The device is not enrolled"),
    SDK_RES_DEVICE_INIT_WITHOUT_CONTEXT(-4, "Initialised without a context");

    private final int mStatusCode;
    private final String mStatusMessage;

    SDKStatusCode(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    /** The constant of a code the service returned; an unknown code is an unexpected exception. */
    public static SDKStatusCode valueOf(int statusCode) {
        for (SDKStatusCode code : values()) {
            if (code.mStatusCode == statusCode) {
                return code;
            }
        }
        return SDK_RES_UNEXPECTED_EXCEPTION;
    }
}
