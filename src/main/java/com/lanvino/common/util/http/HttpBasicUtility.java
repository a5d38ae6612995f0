package com.lanvino.common.util.http;

import android.text.TextUtils;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Base64;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for requests sent on a {@link CpcHttpConnection}: bodies, form queries and HTTP Basic /
 * Digest (RFC 2617) authorization.
 */
public final class HttpBasicUtility {

	private static final String TAG = "HttpBasicUtility";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Pattern CHALLENGE_PARAM = Pattern.compile("(\\w+)\\s*=\\s*(\"([^\"]*)\"|([^,\\s]*))");
	private static final SecureRandom sRandom = new SecureRandom();

	private HttpBasicUtility() {
	}

	/** Writes the text as UTF-8 and closes the stream. */
	public static void writeToOutputStream(OutputStream aOut, String aText) throws IOException {
		try {
			aOut.write(aText.getBytes(UTF8));
			aOut.flush();
		} finally {
			aOut.close();
		}
	}

	/** Reads the stream to its end as UTF-8 and closes it. */
	public static String readFromInputStream(InputStream aIn) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = aIn.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return new String(out.toByteArray(), UTF8);
		} finally {
			aIn.close();
		}
	}

	/** "key1=value1&key2=value2", URL-encoded in UTF-8. */
	public static String getQuery(Map<String, String> aParams) throws UnsupportedEncodingException {
		return getQuery(aParams, "UTF-8");
	}

	/** "key1=value1&key2=value2", URL-encoded in aCharset. */
	public static String getQuery(Map<String, String> aParams, String aCharset) throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : aParams.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(param.getKey(), aCharset)).append('=')
					.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), aCharset));
		}
		return query.toString();
	}

	/** "Basic " and the Base64 of "user:password". */
	public static String getBasicAuthorization(String aUsername, String aPassword) {
		return "Basic " + Base64.encodeBytes((aUsername + ":" + aPassword).getBytes(UTF8));
	}

	/**
	 * The Authorization header that answers the challenge (WWW-Authenticate) of a connection that
	 * has been sent: Digest or Basic. Empty when the server asked for none.
	 */
	public static String getAuthorizationRequest(CpcHttpConnection aConnection, String aUsername, String aPassword)
			throws IOException {
		String challenge = aConnection.getHeaderField("WWW-Authenticate");
		if (TextUtils.isEmpty(challenge)) {
			return "";
		}
		String scheme = challenge.trim().toLowerCase(Locale.US);
		if (scheme.startsWith("digest")) {
			URL url = aConnection.getURL();
			String uri = TextUtils.isEmpty(url.getPath()) ? "/" : url.getPath();
			if (url.getQuery() != null) {
				uri += "?" + url.getQuery();
			}
			return getDigestAuthorization(challenge.trim().substring("digest".length()), aConnection.getRequestMethod(),
					uri, aUsername, aPassword);
		}
		if (scheme.startsWith("basic")) {
			return getBasicAuthorization(aUsername, aPassword);
		}
		Log.w(TAG, "Unsupported authentication scheme: " + challenge);
		return "";
	}

	private static String getDigestAuthorization(String aChallenge, String aMethod, String aUri, String aUsername,
			String aPassword) {
		Map<String, String> params = new HashMap<String, String>();
		Matcher m = CHALLENGE_PARAM.matcher(aChallenge);
		while (m.find()) {
			params.put(m.group(1).toLowerCase(Locale.US), m.group(3) != null ? m.group(3) : m.group(4));
		}
		String realm = params.containsKey("realm") ? params.get("realm") : "";
		String nonce = params.containsKey("nonce") ? params.get("nonce") : "";
		String algorithm = params.get("algorithm");
		String qop = null;
		if (params.get("qop") != null) {
			for (String option : params.get("qop").split(",")) {
				if (option.trim().equalsIgnoreCase("auth")) {
					qop = "auth";
				}
			}
		}
		String nc = "00000001";
		String cnonce = String.format(Locale.US, "%016x", sRandom.nextLong());

		String ha1 = md5(aUsername + ":" + realm + ":" + aPassword);
		if ("MD5-sess".equalsIgnoreCase(algorithm)) {
			ha1 = md5(ha1 + ":" + nonce + ":" + cnonce);
		}
		String ha2 = md5(aMethod + ":" + aUri);
		String response = qop == null
				? md5(ha1 + ":" + nonce + ":" + ha2)
				: md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":" + qop + ":" + ha2);

		StringBuilder header = new StringBuilder("Digest ");
		header.append("username=\"").append(aUsername).append("\", realm=\"").append(realm)
				.append("\", nonce=\"").append(nonce).append("\", uri=\"").append(aUri)
				.append("\", response=\"").append(response).append('"');
		if (algorithm != null) {
			header.append(", algorithm=").append(algorithm);
		}
		if (params.get("opaque") != null) {
			header.append(", opaque=\"").append(params.get("opaque")).append('"');
		}
		if (qop != null) {
			header.append(", qop=").append(qop).append(", nc=").append(nc).append(", cnonce=\"").append(cnonce).append('"');
		}
		return header.toString();
	}

	private static String md5(String aText) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(aText.getBytes(UTF8));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(String.format(Locale.US, "%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Sends the request on aConnection; when the server answers 401 with a challenge, sends it
	 * again on a new connection with the authorization for aUsername and aPassword.
	 *
	 * @param aTimeout   connect and read timeout in ms, 0 for the connection's own
	 * @param aUserAgent User-Agent header, or null
	 * @param aDoInput   whether the response body is read
	 * @param aDoOutput  whether aBody is sent
	 * @return the connection that holds the final response
	 */
	public static CpcHttpConnection handleHttpAuthentication(CpcHttpConnection aConnection, String aUsername,
			String aPassword, String aMethod, int aTimeout, String aUserAgent, boolean aDoInput, boolean aDoOutput,
			String aBody) throws IOException {
		sendRequest(aConnection, null, aMethod, aTimeout, aUserAgent, aDoInput, aDoOutput, aBody);
		if (aConnection.getResponseCode() != HttpURLConnection.HTTP_UNAUTHORIZED) {
			return aConnection;
		}
		String authorization = getAuthorizationRequest(aConnection, aUsername, aPassword);
		if (TextUtils.isEmpty(authorization)) {
			return aConnection;
		}
		CpcHttpConnection retry = Factories.getHttpClientFactory().newHttpConnection(aConnection.getURL());
		retry.setInstanceFollowRedirects(aConnection.getInstanceFollowRedirects());
		if (aConnection.getSSLSocketFactory() != null) {
			retry.setSSLSocketFactory(aConnection.getSSLSocketFactory());
		}
		if (aConnection.getHostnameVerifier() != null) {
			retry.setHostnameVerifier(aConnection.getHostnameVerifier());
		}
		aConnection.disconnect();
		sendRequest(retry, authorization, aMethod, aTimeout, aUserAgent, aDoInput, aDoOutput, aBody);
		return retry;
	}

	private static void sendRequest(CpcHttpConnection aConnection, String aAuthorization, String aMethod, int aTimeout,
			String aUserAgent, boolean aDoInput, boolean aDoOutput, String aBody) throws IOException {
		aConnection.setRequestMethod(aMethod);
		if (aTimeout > 0) {
			aConnection.setConnectTimeout(aTimeout);
			aConnection.setReadTimeout(aTimeout);
		}
		if (aUserAgent != null) {
			aConnection.setRequestProperty("User-Agent", aUserAgent);
		}
		if (aAuthorization != null) {
			aConnection.setRequestProperty("Authorization", aAuthorization);
		}
		aConnection.setDoInput(aDoInput);
		aConnection.setDoOutput(aDoOutput);
		if (aDoOutput && aBody != null) {
			writeToOutputStream(aConnection.getOutputStream(), aBody);
		}
		aConnection.connect();
	}
}
