package com.lanvino.common.util.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts every host name: used where the user turned certificate verification off.
 */
public final class HostnameNoVerifier implements HostnameVerifier {

    private static final HostnameNoVerifier sInstance = new HostnameNoVerifier();

    private HostnameNoVerifier() {
    }

    public static HostnameNoVerifier getInstance() {
        return sInstance;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
