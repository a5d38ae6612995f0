package com.lanvino.common.util.http.sendlog;

import com.lanvino.common.util.BriaError;

/**
 * Result of an {@link HttpOperation}, delivered on the thread that created the operation.
 */
public interface IHttpOperationObserver {

	void onHttpOperationSucceeded(HttpOperation operation);

	void onHttpOperationFailed(HttpOperation operation, BriaError error);
}
