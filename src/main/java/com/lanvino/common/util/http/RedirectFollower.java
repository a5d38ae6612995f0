/*
 * Acts as a Volley error listener that turns 3xx error responses into follow-up requests. If an
 * error carries a redirect status and fewer than MAX_REDIRECTS_TO_FOLLOW hops have been taken, the
 * Location value is resolved to a URL and the shared request params are rewritten to a GET on that
 * URL. HttpRequestManager.newRequest is then called with the raised count and the original
 * listeners. Any other error goes straight to the wrapped error listener.
 */
package com.lanvino.common.util.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.MalformedURLException;
import java.net.URL;

public class RedirectFollower<T> implements Response.ErrorListener {

	public static final int MAX_REDIRECTS_TO_FOLLOW = 5;
	private HttpRequestParams mHttpRequestParams;
	/**
	 * Hops taken so far; redirectUrl raises it before the follow-up request is issued, so
	 * newRequest receives the new value.
	 */
	private int mCount;
	private HttpRequestManager mHttpRequestManager;
	private Response.Listener<T> mSuccessListener;
	private Response.ErrorListener mErrorListener;

	public RedirectFollower(HttpRequestParams aHttpRequestParams,
			int aCount,
			HttpRequestManager aHttpRequestManager,
			Response.Listener<T> aSuccessListener, Response.ErrorListener aErrorListener) {
		mHttpRequestParams = aHttpRequestParams;
		mCount = aCount;
		mHttpRequestManager = aHttpRequestManager;
		mSuccessListener = aSuccessListener;
		mErrorListener = aErrorListener;
	}

	@Override
	public void onErrorResponse(VolleyError aError) {
		String newUrl = redirectUrl(aError, Integer.valueOf(mCount));

		if (newUrl != null) {
			URL tUrl = null;
			try {
				tUrl = new URL(newUrl);
			} catch (MalformedURLException e) {
				// relative location: resolve it against the original request's protocol, host and port
				try {
					tUrl = new URL(mHttpRequestParams.getUrl());
					tUrl = new URL(tUrl.getProtocol(), tUrl.getHost(), tUrl.getPort(), newUrl);
				}
				catch (MalformedURLException e1) {
				}
			}
			
			if (tUrl != null) {
				// Every followed redirect is reissued as a GET, and the params object itself is
				// changed.
				mHttpRequestParams.setMethod(EHttpOperationType.EHttpGet);
				mHttpRequestParams.setUrl(tUrl.toString());
				mHttpRequestManager.newRequest(mHttpRequestParams, mCount,
						mSuccessListener, mErrorListener, null);
				return;
			}
		}
		
		// Reached when the status isn't 3xx, the limit is hit, Location is absent, or neither
		// parse produces a URL.
		mErrorListener.onErrorResponse(aError);
	}

	/**
	 * Returns null unless the error carries a response with a 3xx status and the count is below
	 * the limit, which it counts up. Example: status 302 gives 302 / 100 = 3.
	 */
	private String redirectUrl(VolleyError aError, Integer aCount) {
		String url = null;
		if (aError.networkResponse != null
				&& (3 == aError.networkResponse.statusCode / 100)
				&& MAX_REDIRECTS_TO_FOLLOW > aCount) {
			url = aError.networkResponse.headers.get("Location");
			mCount++;
		}
		return url;
	}

}
