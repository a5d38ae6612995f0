package com.lanvino.common.util.genband.ssd;

/**
 * The answer to an IMRN request (single stage dialing): the number to dial natively, the
 * server's status and, on failure, why.
 */
public class ImrnResponseDO {

    private int mHttpStatusCode;
    private int mStatusCode;
    private String mImrn;
    private String mErrorDescription;

    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        mHttpStatusCode = httpStatusCode;
    }

    /** The WAM status code of the reply; it details a 400. */
    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    /** The IMRN as a tel: URI, or null when the request failed. */
    public String getImrn() {
        return mImrn;
    }

    public void setImrn(String imrn) {
        mImrn = imrn;
    }

    public void setErrorDescription(String errorDescription) {
        mErrorDescription = errorDescription;
    }
}
