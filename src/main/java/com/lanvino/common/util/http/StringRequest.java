/*
 * Volley string request extended with settable headers, body, body content type and priority, and
 * a decoding rule that falls back to the platform default charset when the response names none. It
 * can be built with a RedirectHandler and handed the CpcHttpConnection in use through
 * setConnection. On delivery of either a response or an error, that connection's current URL is
 * reported to the handler before the Volley listeners run.
 */
package com.lanvino.common.util.http;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class StringRequest extends com.android.volley.toolbox.StringRequest implements Request {

	private static final String LOG_TAG = "HttpRequestManager - StringRequest";
	/**
	 * Created lazily by getHeaders; addHeader writes straight into it, so Volley sends whatever
	 * was added.
	 */
	private Map<String, String> headers;
	private byte[] mBody;
	/**
	 * Reported by getBodyContentType until setBodyContentType replaces it.
	 */
	String mBodyContentType = "text/plain; charset=UTF-8";
	private RedirectHandler mRedirectHandler = null;
	private CpcHttpConnection mConnection = null;
	/**
	 * Returned by getPriority, which Volley uses to order queued requests; NORMAL until
	 * setPriority is called.
	 */
	private com.android.volley.Request.Priority mRequestPriority = com.android.volley.Request.Priority.NORMAL;

	/**
	 * Creates a new request with the given method.
	 * 
	 * @param method the request {@link Method} to use
	 * @param url URL to fetch the string at
	 * @param listener Listener to receive the String response
	 * @param errorListener Error listener, or null to ignore errors
	 */
	public StringRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener, RedirectHandler aRedirectHandler) {
		super(method, url, listener, errorListener);
		mRedirectHandler = aRedirectHandler;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.android.volley.toolbox.StringRequest#getHeaders()
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// An empty map is swapped for a fresh HashMap, so the returned map can always take
		// addHeader's entries; once it holds entries it is kept.
		if (headers == null
				|| headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}

		return headers;
	}

	public void addHeader(String key, String value) {
		try {
			// getHeaders declares AuthFailureError, hence the catch; on failure the header is only
			// logged and dropped.
			getHeaders().put(key, value);
		} catch (Exception e) {
			Log.w(LOG_TAG, "", e);
		}
	}

	@Override
	public byte[] getBody() {
		return mBody;
	}

	public void setBody(byte[] aBody) {
		mBody = aBody;
	}

	public void setBodyContentType(String aContentType) {
		mBodyContentType = aContentType;
	}
	
	@Override
	public String getBodyContentType() {
		return mBodyContentType;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.android.volley.toolbox.StringRequest#parseNetworkResponse(com.android.volley.NetworkResponse)
	 */
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse aResponse) {
		String contentType = aResponse.headers.get("Content-Type");
		boolean containsCharset = false;
		if (contentType != null) {
			// Parameters start after the first ';'. Example: "text/html; charset=ISO-8859-1" gives
			// " charset=ISO-8859-1", which is trimmed and split into charset and ISO-8859-1, so
			// the Volley path decodes with that charset. The name match is case-sensitive, so
			// "Charset=..." counts as absent.
			String[] params = contentType.split(";");
			for (int i = 1; i < params.length; ++i) {
				final String[] pair = params[i].trim().split("=");
				if (pair.length == 2) {
					if (pair[0].equals("charset")) {
						containsCharset = true;
						break;
					}
				}
			}
		}
		
		Response<String> parsedNetworkResponse = null;
		if (containsCharset)
		{
			parsedNetworkResponse = super.parseNetworkResponse(aResponse);
		}
		else
		{
			// No charset parameter: new String(byte[]) decodes with the platform default charset,
			// while cache headers are still parsed as Volley would.
			parsedNetworkResponse =
					Response.success(
							new String(aResponse.data),
							HttpHeaderParser.parseCacheHeaders(aResponse));
		}
		
		return parsedNetworkResponse;
	}

	/*
	 *  (non-Javadoc)
	 * @see com.android.volley.toolbox.StringRequest#deliverResponse(java.lang.Object)
	 */
	@Override
	protected void deliverResponse(String aResponse) {
		// notifying http redirector about last url in order to keep redirected once for the upcoming requests
		if (mRedirectHandler != null && mConnection != null) {
			mRedirectHandler.urlUpdated(mConnection.getURL().toString()); 
		}

		Log.v(LOG_TAG, "Received response. Response is empty: " + TextUtils.isEmpty(aResponse));
		
		super.deliverResponse(aResponse);
		// Runs after the listener has received the string.
		super.markDelivered();
	}

	@Override
	public void deliverError(VolleyError error) {
		// notifying http redirector about last url when
		// there is a connection error (while there is no redirect information) 
		if (mRedirectHandler != null && mConnection != null) {
			mRedirectHandler.urlUpdated(mConnection.getURL().toString()); 
		}

		// A null networkResponse means the error holds no status or body, so the exception itself
		// is logged for diagnosis.
		Log.i(LOG_TAG, "Received error: networkReponse is null: " + (error.networkResponse == null));
		if (error.networkResponse == null)
		{
			Log.i(LOG_TAG, error.getMessage(), error);
		}
		super.deliverError(error);
		// Marks the request delivered after the error listener has run.
		super.markDelivered();
	}

	public void setPriority(com.android.volley.Request.Priority aRequestPriority) {
		mRequestPriority =aRequestPriority;
	}

	@Override
	public com.android.volley.Request.Priority getPriority() {
		return mRequestPriority;
	}

	@Override
	public void setConnection(CpcHttpConnection aConnection) {
		mConnection = aConnection;
	}

}
