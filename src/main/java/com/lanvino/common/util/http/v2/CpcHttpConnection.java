/*
 * Declares the HTTP client contract the app codes against, using the method names of
 * HttpURLConnection and HttpsURLConnection. It adds string constants for request methods, header
 * names, content types and charset names, plus a minimal cookie view. It also declares the
 * CPC-specific setCustomCpcCertValidation, which AbstractCpcHttpConnection implements with the
 * setSSLSocketFactory and setHostnameVerifier methods declared here. As with HttpURLConnection,
 * request settings such as method, timeouts, streaming mode and properties belong before connect,
 * and response readers come after it.
 */
package com.lanvino.common.util.http.v2;

import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public interface CpcHttpConnection {

    /**
     * A plain name and value pair returned by getCookies; no domain, path or expiry is exposed.
     */
    interface CpcCookie {
        public String getName();
        public String getValue();
    }

    /**
     *
     * All HTTP Methods by HttpUrlConnection:
     *   GET
     *   POST
     *   HEAD
     *   OPTIONS
     *   PUT
     *   DELETE
     *   TRACE
     *   MKCOL
     */

    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String HEAD = "HEAD";
    public static final String OPTIONS = "OPTIONS";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";
    public static final String TRACE = "TRACE";
    public static final String MKCOL = "MKCOL";

    /**
     * String enum with source retention for setRequestMethod: lint checks that callers pass one of
     * the listed constants, and nothing of it remains at runtime.
     */
    @StringDef({GET, POST,HEAD,OPTIONS,PUT, TRACE, MKCOL})
    @Retention(RetentionPolicy.SOURCE)
    @interface HttpRequestType {}

    /**
     * HTTP header names are case-insensitive, so these lowercase forms match whatever casing a
     * server sends only when the lookup ignores case.
     */
    public static final String HEADER_USER_AGENT = "user-agent";
    public static final String HEADER_AUTHORIZATION = "authorization";
    public static final String HEADER_CONTENT_TYPE = "content-type";
    public static final String HEADER_CONTENT_LENGTH = "content-length";
    public static final String HEADER_CONTENT_ENCODING = "content-encoding";
    public static final String HEADER_DATE = "date";
    public static final String HEADER_LAST_MODIFIED = "last-modified";
    public static final String HEADER_EXPIRES = "expires";

    public static final String APPLICATION_X_WWW_FORM_URLENCODED_TYPE = "application/x-www-form-urlencoded";
    public static final String TEXT_PLAIN_TYPE = "text/plain";
    public static final String TEXT_XML_TYPE = "text/xml";

    /**
     * Charset names in the form accepted by Java's Charset.forName and String encoding methods.
     */
    public static final String US_ASCII = "US-ASCII";
    public static final String ASCII = "ASCII";
    public static final String ISO_8859_1 = "ISO-8859-1";
    public static final String UTF_8 = "UTF-8";
    public static final String UTF_16 = "UTF-16";

    /**
     * As in HttpURLConnection, only one streaming mode applies and it must be chosen before the
     * output stream is opened; the long overload allows bodies longer than Integer.MAX_VALUE
     * bytes.
     */
    public void setFixedLengthStreamingMode(long contentLength);
    public void setFixedLengthStreamingMode(int contentLength);
    public void setChunkedStreamingMode(int chunkLength);
    /**
     * Values are in milliseconds; in HttpURLConnection zero means wait without limit.
     */
    public void setReadTimeout(int timeoutMillis);
    public void setConnectTimeout(int timeoutMillis);

    public boolean usingProxy();

    public void disableHostVerification();
    public void disablePeerVerification();

    public List<CpcCookie> getCookies();

    public long getDate();
    public long getExpiration();
    public long getLastModified();
    public Object getContent() throws IOException;
    /**
     * May be null, so callers must check the result before reading an error body.
     */
    @Nullable
    public InputStream getErrorStream();
    /**
     * Marked nullable as well as able to throw IOException, so callers need both a null check and
     * exception handling.
     */
    @Nullable
    public InputStream getInputStream() throws IOException;
    public OutputStream getOutputStream() throws IOException;
    public Permission getPermission() throws IOException;
    public int getReadTimeout();
    public int getConnectTimeout();
    public int getResponseCode() throws IOException;
    public String getRequestMethod();
    public String getResponseMessage() throws IOException;
    /**
     * Nullable, so callers must not assume a TLS factory has been set.
     */
    @Nullable
    public SSLSocketFactory getSSLSocketFactory();
    public HostnameVerifier getHostnameVerifier();

    public boolean getInstanceFollowRedirects();
    public void setInstanceFollowRedirects(boolean followRedirects);
    public void setRequestMethod(@HttpRequestType String method) throws ProtocolException;

    public boolean getDoInput();
    public boolean getDoOutput();
    public void setDoInput(boolean doInput);
    public void setDoOutput(boolean doOutput);

    public void connect() throws IOException;
    public void disconnect();

    public String getHeaderField(int pos);
    public String getHeaderFieldKey(int pos);
    public String getHeaderField(String key);
    public Map<String, List<String>> getHeaderFields();

    /**
     * As in HttpURLConnection, the given default is returned when the header is absent or cannot
     * be parsed.
     */
    public int getHeaderFieldInt(String name, int Default);
    public long getHeaderFieldDate(String name, long Default);
    public String getContentEncoding();
    public int getContentLength();
    public String getContentType();
    public URL getURL();

    //CPC only methods
    /**
     * @param ignoreCertVerification - true to ignore server cert verification
     * false to do normal verification
     */
    public void setCustomCpcCertValidation(boolean ignoreCertVerification);

    /**
     * AbstractCpcHttpConnection calls these two only for https URLs, after it has chosen the
     * factory and verifier from the ignore flag.
     */
    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory);
    public void setHostnameVerifier(HostnameVerifier hostnameVerifier);

    /**
     * Can be used to add parameters to connection.
     * @param key
     * @param value
     */
    public void addRequestProperty(String key, String value);

    /**
     * Same as addRequestProperty on cpc.
     * @param key
     * @param value
     */
    public void setRequestProperty(String key, String value);

}
