/*
 * Holds the target URL and optional proxy that CpcHttpConnection implementations share, and turns
 * one boolean into TLS settings. setCustomCpcCertValidation acts only on https URLs. It builds a
 * new socket factory, plus the HostnameNoVerifier instance in the ignore case, and passes them to
 * the subclass's setSSLSocketFactory and setHostnameVerifier. The two static builders each wrap a
 * CustomX509TrustManager in a CustomTlsSocketFactory and can also be called on their own.
 */
package com.lanvino.common.util.http.v2;

import com.lanvino.common.util.CustomTlsSocketFactory;
import com.lanvino.common.util.CustomX509TrustManager;
import com.lanvino.common.util.https.HostnameNoVerifier;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public abstract class AbstractCpcHttpConnection implements CpcHttpConnection{

    protected static final String HTTPS = "https";
    /**
     * This is a constant true, so an https URL whose verification is not ignored always gets the
     * custom factory; the connection's default factory is never kept.
     */
    protected static final boolean sForceUseCustomTlsSocketFactory = true;

    protected URL mUrl;
    /**
     * Null when the one-argument constructor is used.
     */
    protected Proxy mProxy;

    public AbstractCpcHttpConnection(URL url) throws IOException {
        mUrl = url;
    }

    public AbstractCpcHttpConnection(URL url, Proxy proxy) throws IOException {
        mUrl = url;
        mProxy = proxy;
    }

    @Override
    public void setCustomCpcCertValidation(boolean ignoreCertVerification) {
        // Plain http URLs are left untouched, so the call does nothing for them; the protocol is
        // lowercased before the comparison.
        if (getURL().getProtocol().toLowerCase().equals(HTTPS)) {
            if (ignoreCertVerification) {
                // A new factory is built on every call, and if building it threw, the builder's
                // null result is passed on here as is.
                setSSLSocketFactory(newIgnoreSslSocketFactoryInstance());
                setHostnameVerifier(HostnameNoVerifier.getInstance());
            } else if (sForceUseCustomTlsSocketFactory) {
                setSSLSocketFactory(newCustomSslSocketFactoryInstance());
            }
        }
    }

    /**
     * @return returns ignore cert verification
     */
    public static SSLSocketFactory newIgnoreSslSocketFactoryInstance() {
        // Returns null instead of throwing when the trust manager or the TLS socket factory cannot
        // be built; the caller receives that null.
        try {
            final X509TrustManager tm =
                new CustomX509TrustManager(null, true);

            return new CustomTlsSocketFactory(tm);
        } catch (KeyManagementException | KeyStoreException
            | NoSuchAlgorithmException ex) {
            // TODO: LOG ME!!!
            return null;
        }
    }

    /**
     * @return returns custom CPC cert validation
     */
    public static SSLSocketFactory newCustomSslSocketFactoryInstance() {
        // Same shape as the ignore builder, but the trust manager uses the one-argument
        // constructor; null is returned on any of the three checked exceptions.
        try {
            final X509TrustManager tm =
                new CustomX509TrustManager(null);

            return new CustomTlsSocketFactory(tm);
        } catch (KeyManagementException | KeyStoreException
            | NoSuchAlgorithmException ex) {
            // TODO: LOG ME!!!
            return null;
        }
    }

    @Override
    public URL getURL() {
        return mUrl;
    }

}
