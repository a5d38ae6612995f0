package com.lanvino.common.util.http;

import com.android.volley.Request;

/**
 * Priority of a request in the {@link HttpRequestManager} queue.
 */
public enum ERequestPriority {
	/** A page the user is looking at: ahead of everything else. */
	UIForeground(Request.Priority.IMMEDIATE);

	private final Request.Priority mVolleyPriority;

	ERequestPriority(Request.Priority volleyPriority) {
		mVolleyPriority = volleyPriority;
	}

	public Request.Priority getVolleyPriority() {
		return mVolleyPriority;
	}
}
