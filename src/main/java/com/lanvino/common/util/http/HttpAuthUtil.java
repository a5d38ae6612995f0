package com.lanvino.common.util.http;

/**
 * Builds requests that authenticate with the provisioning credentials.
 */
public final class HttpAuthUtil {

	private HttpAuthUtil() {
	}

	/** A GET of aUrl with HTTP Basic authorization for aUsername and aPassword. */
	public static HttpRequestParams getRogersHTTPAuthParams(String aUrl, String aUsername, String aPassword) {
		HttpRequestParams params = new HttpRequestParams(aUrl);
		params.setMethod(EHttpOperationType.EHttpGet);
		params.addHeader("Authorization", HttpBasicUtility.getBasicAuthorization(aUsername, aPassword));
		return params;
	}
}
