package com.lanvino.common.mdm;

import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.IOException;
import java.net.URL;

/**
 * HTTP connections, created through one place so that an MDM build can route them through its
 * secure channel (DefaultHttpClientFactory: the platform's HttpURLConnection). Connections share
 * one cookie store.
 */
public interface IHttpClientFactory {

    CpcHttpConnection newHttpConnection(URL url) throws IOException;

    /** Forgets the cookies every connection shares. */
    void clearCookies();
}
