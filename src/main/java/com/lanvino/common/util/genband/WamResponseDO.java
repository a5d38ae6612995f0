package com.lanvino.common.util.genband;

/**
 * A reply of the WAM REST server: its HTTP status and JSON body.
 */
public class WamResponseDO {

    private final int mHttpStatusCode;
    private final String mBody;

    public WamResponseDO(int httpStatusCode, String body) {
        mHttpStatusCode = httpStatusCode;
        mBody = body;
    }

    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    public String getBody() {
        return mBody;
    }
}
