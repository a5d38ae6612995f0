package com.lanvino.common.mdm;

import com.lanvino.common.mdm.nomdm.DefaultHttpClientFactory;
import com.lanvino.common.mdm.nomdm.DefaultIOFactory;

/** Where the app gets its file and HTTP factories; this build has no MDM container. */
public final class Factories {

    private static final IOFactory sIOFactory = new DefaultIOFactory();
    private static final IHttpClientFactory sHttpClientFactory = new DefaultHttpClientFactory();

    private Factories() {
    }

    public static IOFactory getIOFactory() {
        return sIOFactory;
    }

    public static IHttpClientFactory getHttpClientFactory() {
        return sHttpClientFactory;
    }
}
