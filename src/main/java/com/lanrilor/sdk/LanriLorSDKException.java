package com.lanrilor.sdk;

/** A management agent call failed with the status code it carries. */
public class LanriLorSDKException extends Exception {

    private final SDKStatusCode mErrorCode;

    public LanriLorSDKException(SDKStatusCode errorCode) {
        super("LanriLor SDK Exception " + errorCode.getStatusMessage());
        mErrorCode = errorCode;
    }

    public SDKStatusCode getErrorCode() {
        return mErrorCode;
    }
}
