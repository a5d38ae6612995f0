package com.lanvino.common.mdm.nomdm;

import com.lanvino.common.mdm.IHttpClientFactory;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;

/** Connections over the platform's HttpURLConnection, with one cookie store for all of them. */
public class DefaultHttpClientFactory implements IHttpClientFactory {

    private final CookieManager mCookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);

    @Override
    public CpcHttpConnection newHttpConnection(URL url) throws IOException {
        return new DefaultCpcHttpConnection(url, mCookieManager);
    }

    @Override
    public void clearCookies() {
        mCookieManager.getCookieStore().removeAll();
    }
}
