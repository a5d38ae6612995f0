package com.lanvino.common.mdm.nomdm;

import android.support.annotation.Nullable;

import com.lanvino.common.util.http.v2.AbstractCpcHttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * A CpcHttpConnection over the platform's HttpURLConnection. Cookies of the shared store go out
 * with the request and the response's cookies go back into it. As on Android, doInput only decides
 * whether the response body may be read; the response code and headers are always there.
 */
public class DefaultCpcHttpConnection extends AbstractCpcHttpConnection {

    private final HttpURLConnection mConnection;
    private final CookieManager mCookieManager;
    private final URI mUri;
    private boolean mCookiesStored;
    private boolean mDoInput = true;

    public DefaultCpcHttpConnection(URL url, CookieManager cookieManager) throws IOException {
        super(url);
        mConnection = (HttpURLConnection) url.openConnection();
        mCookieManager = cookieManager;
        try {
            mUri = url.toURI();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        for (Map.Entry<String, List<String>> header
                : mCookieManager.get(mUri, Collections.<String, List<String>>emptyMap()).entrySet()) {
            for (String value : header.getValue()) {
                mConnection.addRequestProperty(header.getKey(), value);
            }
        }
    }

    /** Takes the response's cookies into the store, once the response is there. */
    private void storeCookies() throws IOException {
        if (!mCookiesStored) {
            mCookiesStored = true;
            mCookieManager.put(mUri, mConnection.getHeaderFields());
        }
    }

    private void storeCookiesQuietly() {
        try {
            storeCookies();
        } catch (IOException ignored) {
            // no response: no cookies
        }
    }

    @Nullable
    private HttpsURLConnection https() {
        return mConnection instanceof HttpsURLConnection ? (HttpsURLConnection) mConnection : null;
    }

    @Override public void setFixedLengthStreamingMode(long contentLength) { mConnection.setFixedLengthStreamingMode(contentLength); }
    @Override public void setFixedLengthStreamingMode(int contentLength) { mConnection.setFixedLengthStreamingMode(contentLength); }
    @Override public void setChunkedStreamingMode(int chunkLength) { mConnection.setChunkedStreamingMode(chunkLength); }
    @Override public void setReadTimeout(int timeoutMillis) { mConnection.setReadTimeout(timeoutMillis); }
    @Override public void setConnectTimeout(int timeoutMillis) { mConnection.setConnectTimeout(timeoutMillis); }
    @Override public boolean usingProxy() { return mConnection.usingProxy(); }

    @Override
    public void disableHostVerification() {
        setHostnameVerifier((hostname, session) -> true);
    }

    @Override
    public void disablePeerVerification() {
        setSSLSocketFactory(newIgnoreSslSocketFactoryInstance());
    }

    @Override
    public List<CpcCookie> getCookies() {
        storeCookiesQuietly();
        List<CpcCookie> cookies = new ArrayList<>();
        for (final HttpCookie cookie : mCookieManager.getCookieStore().get(mUri)) {
            cookies.add(new CpcCookie() {
                @Override public String getName() { return cookie.getName(); }
                @Override public String getValue() { return cookie.getValue(); }
            });
        }
        return cookies;
    }

    @Override public long getDate() { storeCookiesQuietly(); return mConnection.getDate(); }
    @Override public long getExpiration() { storeCookiesQuietly(); return mConnection.getExpiration(); }
    @Override public long getLastModified() { storeCookiesQuietly(); return mConnection.getLastModified(); }
    @Override public Object getContent() throws IOException { storeCookies(); return mConnection.getContent(); }
    @Nullable @Override public InputStream getErrorStream() { storeCookiesQuietly(); return mConnection.getErrorStream(); }
    @Nullable
    @Override
    public InputStream getInputStream() throws IOException {
        if (!mDoInput) {
            throw new ProtocolException("This connection does not read input (doInput is false)");
        }
        storeCookies();
        return mConnection.getInputStream();
    }

    @Override public OutputStream getOutputStream() throws IOException { return mConnection.getOutputStream(); }
    @Override public Permission getPermission() throws IOException { return mConnection.getPermission(); }
    @Override public int getReadTimeout() { return mConnection.getReadTimeout(); }
    @Override public int getConnectTimeout() { return mConnection.getConnectTimeout(); }
    @Override public int getResponseCode() throws IOException { storeCookies(); return mConnection.getResponseCode(); }
    @Override public String getRequestMethod() { return mConnection.getRequestMethod(); }
    @Override public URL getURL() { return mConnection.getURL(); }
    @Override public String getResponseMessage() throws IOException { storeCookies(); return mConnection.getResponseMessage(); }

    @Nullable
    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        HttpsURLConnection https = https();
        return https == null ? null : https.getSSLSocketFactory();
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        HttpsURLConnection https = https();
        return https == null ? null : https.getHostnameVerifier();
    }

    @Override public boolean getInstanceFollowRedirects() { return mConnection.getInstanceFollowRedirects(); }
    @Override public void setInstanceFollowRedirects(boolean followRedirects) { mConnection.setInstanceFollowRedirects(followRedirects); }

    /**
     * HttpURLConnection takes HTTP/1.1's own methods only; another one (WebDAV's MKCOL) goes into its
     * method field, and into that of the connection an HTTPS connection hands the request to.
     */
    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        try {
            mConnection.setRequestMethod(method);
        } catch (ProtocolException notHttp11) {
            try {
                Field methodField = HttpURLConnection.class.getDeclaredField("method");
                methodField.setAccessible(true);
                methodField.set(mConnection, method);
                for (Class<?> type = mConnection.getClass(); type != HttpURLConnection.class; type = type.getSuperclass()) {
                    for (Field delegate : type.getDeclaredFields()) {
                        if (HttpURLConnection.class.isAssignableFrom(delegate.getType())) {
                            delegate.setAccessible(true);
                            methodField.set(delegate.get(mConnection), method);
                        }
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                notHttp11.initCause(e);
                throw notHttp11;
            }
        }
    }

    @Override public boolean getDoInput() { return mDoInput; }
    @Override public boolean getDoOutput() { return mConnection.getDoOutput(); }
    @Override public void setDoInput(boolean doInput) { mDoInput = doInput; }
    @Override public void setDoOutput(boolean doOutput) { mConnection.setDoOutput(doOutput); }
    @Override public void connect() throws IOException { mConnection.connect(); }
    @Override public void disconnect() { mConnection.disconnect(); }
    @Override public String getHeaderField(int pos) { storeCookiesQuietly(); return mConnection.getHeaderField(pos); }
    @Override public String getHeaderFieldKey(int pos) { storeCookiesQuietly(); return mConnection.getHeaderFieldKey(pos); }
    @Override public String getHeaderField(String key) { storeCookiesQuietly(); return mConnection.getHeaderField(key); }
    @Override public Map<String, List<String>> getHeaderFields() { storeCookiesQuietly(); return mConnection.getHeaderFields(); }
    @Override public int getHeaderFieldInt(String name, int defaultValue) { storeCookiesQuietly(); return mConnection.getHeaderFieldInt(name, defaultValue); }
    @Override public long getHeaderFieldDate(String name, long defaultValue) { storeCookiesQuietly(); return mConnection.getHeaderFieldDate(name, defaultValue); }
    @Override public String getContentEncoding() { storeCookiesQuietly(); return mConnection.getContentEncoding(); }
    @Override public int getContentLength() { storeCookiesQuietly(); return mConnection.getContentLength(); }
    @Override public String getContentType() { storeCookiesQuietly(); return mConnection.getContentType(); }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        HttpsURLConnection https = https();
        if (https != null && sslSocketFactory != null) {
            https.setSSLSocketFactory(sslSocketFactory);
        }
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        HttpsURLConnection https = https();
        if (https != null && hostnameVerifier != null) {
            https.setHostnameVerifier(hostnameVerifier);
        }
    }

    @Override public void addRequestProperty(String key, String value) { mConnection.addRequestProperty(key, value); }
    @Override public void setRequestProperty(String key, String value) { mConnection.setRequestProperty(key, value); }
}
