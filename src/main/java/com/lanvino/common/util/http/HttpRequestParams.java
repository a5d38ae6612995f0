package com.lanvino.common.util.http;

import java.util.HashMap;
import java.util.Map;

/**
 * What a request of the {@link HttpRequestManager} queue is sent with: URL, method, priority and
 * extra headers.
 */
public class HttpRequestParams {

	private String mUrl;
	private EHttpOperationType mMethod = EHttpOperationType.EHttpGet;
	private ERequestPriority mRequestPriority;
	private final Map<String, String> mHeaders = new HashMap<String, String>();

	public HttpRequestParams(String aUrl) {
		mUrl = aUrl;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String aUrl) {
		mUrl = aUrl;
	}

	public EHttpOperationType getMethod() {
		return mMethod;
	}

	public void setMethod(EHttpOperationType aMethod) {
		mMethod = aMethod;
	}

	/** Null leaves the queue's normal priority. */
	public ERequestPriority getRequestPriority() {
		return mRequestPriority;
	}

	public void setRequestPriority(ERequestPriority aRequestPriority) {
		mRequestPriority = aRequestPriority;
	}

	public void addHeader(String aKey, String aValue) {
		mHeaders.put(aKey, aValue);
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}
}
