package com.android.volley;

import java.util.HashMap;

/**
 * Data class holding a status code, the response headers and
 * the response body read into a byte[] data buffer, the entity.
 */
public class HttpResponse {
    /**
     * The default of 200 is always overwritten by the only constructor.
     */
    public int statusCode = 200;
    public byte[] entity = null;
    public HashMap<String, String> headers;

    /**
     * The headers map and body array are stored by reference, not copied. Either may be null.
     */
    public HttpResponse(int newStatusCode, HashMap<String, String> newHeaders, byte[] newEntity) {
        statusCode = newStatusCode;
        headers = newHeaders;
        entity = newEntity;
    }
}
