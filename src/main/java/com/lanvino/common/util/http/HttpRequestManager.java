package com.lanvino.common.util.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.Volley;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One volley queue for the app's string requests (web pages, E911 address). Each request goes
 * out on a {@link CpcHttpConnection} of the MDM HTTP client factory; a redirect the connection
 * does not follow is followed by {@link RedirectFollower}. The last request of each URL is kept,
 * so that a new listener can take over one still pending.
 */
public class HttpRequestManager {

	private static final String LOG_TAG = "HttpRequestManager";
	private static HttpRequestManager sInstance;

	private final RequestQueue mRequestQueue;
	private final Map<String, CachedRequest<String>> mCachedRequests = new HashMap<String, CachedRequest<String>>();

	/** A request with listeners that can be swapped while it is pending. */
	public static class CachedRequest<T> {
		public final com.android.volley.Request<T> mRequest;
		public final ListenerProxy<T> mSuccessListener;
		public final ErrorListenerProxy mErrorListener;

		CachedRequest(com.android.volley.Request<T> aRequest, ListenerProxy<T> aSuccessListener,
				ErrorListenerProxy aErrorListener) {
			mRequest = aRequest;
			mSuccessListener = aSuccessListener;
			mErrorListener = aErrorListener;
		}
	}

	/** Passes the response on to the listener set last; null drops it. */
	public static class ListenerProxy<T> implements Response.Listener<T> {
		private Response.Listener<T> mListener;

		ListenerProxy(Response.Listener<T> aListener) {
			mListener = aListener;
		}

		public synchronized void setListener(Response.Listener<T> aListener) {
			mListener = aListener;
		}

		@Override
		public void onResponse(T aResponse) {
			Response.Listener<T> listener;
			synchronized (this) {
				listener = mListener;
			}
			if (listener != null) {
				listener.onResponse(aResponse);
			}
		}
	}

	/** Passes the error on to the listener set last; null drops it. */
	public static class ErrorListenerProxy implements Response.ErrorListener {
		private Response.ErrorListener mListener;

		ErrorListenerProxy(Response.ErrorListener aListener) {
			mListener = aListener;
		}

		public synchronized void setListener(Response.ErrorListener aListener) {
			mListener = aListener;
		}

		@Override
		public void onErrorResponse(VolleyError aError) {
			Response.ErrorListener listener;
			synchronized (this) {
				listener = mListener;
			}
			if (listener != null) {
				listener.onErrorResponse(aError);
			}
		}
	}

	private HttpRequestManager(Context aContext) {
		mRequestQueue = Volley.newRequestQueue(aContext.getApplicationContext(), new CpcHttpStack());
	}

	public static synchronized HttpRequestManager getInstance(Context aContext) {
		if (sInstance == null) {
			sInstance = new HttpRequestManager(aContext);
		}
		return sInstance;
	}

	public static HttpRequestParams newGetParams(String aUrl, ERequestPriority aPriority) {
		HttpRequestParams params = new HttpRequestParams(aUrl);
		params.setMethod(EHttpOperationType.EHttpGet);
		params.setRequestPriority(aPriority);
		return params;
	}

	/**
	 * Queues a string request; the listeners are called on the main thread.
	 *
	 * @param aRedirectHandler told the URL the response came from, or null
	 */
	public void newRequest(HttpRequestParams aParams, Response.Listener<String> aSuccessListener,
			Response.ErrorListener aErrorListener, RedirectHandler aRedirectHandler) {
		newRequest(aParams, 0, aSuccessListener, aErrorListener, aRedirectHandler);
	}

	/**
	 * As {@link #newRequest(HttpRequestParams, Response.Listener, Response.ErrorListener, RedirectHandler)},
	 * for a request that follows aRedirectCount redirects already.
	 */
	@SuppressWarnings("unchecked")
	public <T> void newRequest(HttpRequestParams aParams, int aRedirectCount, Response.Listener<T> aSuccessListener,
			Response.ErrorListener aErrorListener, RedirectHandler aRedirectHandler) {
		ListenerProxy<String> successProxy = new ListenerProxy<String>((Response.Listener<String>) aSuccessListener);
		ErrorListenerProxy errorProxy = new ErrorListenerProxy(aErrorListener);
		RedirectFollower<String> redirectFollower = new RedirectFollower<String>(aParams, aRedirectCount, this,
				successProxy, errorProxy);

		StringRequest request = new StringRequest(getVolleyMethod(aParams.getMethod()), aParams.getUrl(),
				successProxy, redirectFollower, aRedirectHandler);
		for (Map.Entry<String, String> header : aParams.getHeaders().entrySet()) {
			request.addHeader(header.getKey(), header.getValue());
		}
		if (aParams.getRequestPriority() != null) {
			request.setPriority(aParams.getRequestPriority().getVolleyPriority());
		}

		synchronized (mCachedRequests) {
			mCachedRequests.put(aParams.getUrl(), new CachedRequest<String>(request, successProxy, errorProxy));
		}
		Log.d(LOG_TAG, "newRequest: " + aParams.getMethod() + " " + aParams.getUrl());
		mRequestQueue.add(request);
	}

	/** The last request queued for aUrl, or null. */
	public CachedRequest<String> cachedStringRequest(String aUrl) {
		synchronized (mCachedRequests) {
			return mCachedRequests.get(aUrl);
		}
	}

	/** Forgets the kept requests and empties the response cache. */
	public void clearCache() {
		synchronized (mCachedRequests) {
			mCachedRequests.clear();
		}
		mRequestQueue.getCache().clear();
	}

	private static int getVolleyMethod(EHttpOperationType aMethod) {
		switch (aMethod) {
		case EHttpGet:
			return com.android.volley.Request.Method.GET;
		case EHttpPost:
		case EHttpPost4Simplified:
			return com.android.volley.Request.Method.POST;
		case EHttpPut:
			return com.android.volley.Request.Method.PUT;
		case EHttpHead:
			return com.android.volley.Request.Method.HEAD;
		default:
			throw new IllegalArgumentException(aMethod + " is not sent through the request queue");
		}
	}

	/** Sends volley's requests on the connections of the MDM HTTP client factory. */
	private static class CpcHttpStack extends BaseHttpStack {

		@Override
		public HttpResponse executeRequest(com.android.volley.Request<?> aRequest, Map<String, String> aAdditionalHeaders)
				throws IOException, AuthFailureError {
			final CpcHttpConnection connection = Factories.getHttpClientFactory().newHttpConnection(new URL(aRequest.getUrl()));
			if (aRequest instanceof Request) {
				((Request) aRequest).setConnection(connection);
			}
			boolean keepConnection = false;
			try {
				connection.setConnectTimeout(aRequest.getTimeoutMs());
				connection.setReadTimeout(aRequest.getTimeoutMs());
				connection.setRequestMethod(getMethodName(aRequest.getMethod()));
				Map<String, String> headers = new HashMap<String, String>(aRequest.getHeaders());
				headers.putAll(aAdditionalHeaders);
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
				byte[] body = aRequest.getBody();
				if (body != null) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", aRequest.getBodyContentType());
					OutputStream out = connection.getOutputStream();
					out.write(body);
					out.close();
				}

				int status = connection.getResponseCode();
				if (status == -1) {
					throw new IOException("Could not retrieve response code from the connection.");
				}
				List<Header> responseHeaders = new ArrayList<Header>();
				for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
					if (field.getKey() != null) {
						for (String value : field.getValue()) {
							responseHeaders.add(new Header(field.getKey(), value));
						}
					}
				}
				boolean hasBody = aRequest.getMethod() != com.android.volley.Request.Method.HEAD
						&& !(status >= 100 && status < 200) && status != HttpURLConnection.HTTP_NO_CONTENT && status != HttpURLConnection.HTTP_NOT_MODIFIED;
				if (!hasBody) {
					return new HttpResponse(status, responseHeaders);
				}
				InputStream in;
				try {
					in = connection.getInputStream();
				} catch (IOException e) {
					in = connection.getErrorStream();
				}
				if (in == null) {
					return new HttpResponse(status, responseHeaders);
				}
				keepConnection = true;
				return new HttpResponse(status, responseHeaders, connection.getContentLength(),
						new FilterInputStream(in) {
							@Override
							public void close() throws IOException {
								super.close();
								connection.disconnect();
							}
						});
			} finally {
				if (!keepConnection) {
					connection.disconnect();
				}
			}
		}

		private static String getMethodName(int aMethod) {
			switch (aMethod) {
			case com.android.volley.Request.Method.POST:
				return CpcHttpConnection.POST;
			case com.android.volley.Request.Method.PUT:
				return CpcHttpConnection.PUT;
			case com.android.volley.Request.Method.HEAD:
				return CpcHttpConnection.HEAD;
			default:
				return CpcHttpConnection.GET;
			}
		}
	}
}
