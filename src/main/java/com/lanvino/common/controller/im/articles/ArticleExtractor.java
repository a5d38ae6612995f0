package com.lanvino.common.controller.im.articles;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.CheckResult;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.util.Log;

/**
 * Webpage link analyzer for detecting whether it's a VCCS link or in case of a web URL - fetch data on its aspect.
 */
public class ArticleExtractor implements OnArticleExtractedListener {

	private static final String TAG 				= ArticleExtractor.class.getSimpleName();
	
	private String mCacheDir;
	private OnArticleExtractedListener mListener;

	private Handler mUiHandler;

	private Handler mWorkerHandler;
	private HandlerThread mWorkerThread;
	
	private LruCache<String, ArticleResult> mCache;

	/**
	 * Constructor
	 * @param cacheSize maximum number of items available for caching
	 * @param cacheDir shared cache for all parallel running {@link ArticleExtractorTask}s
	 */
	public ArticleExtractor(@IntRange(from = 0) int cacheSize, @NonNull String cacheDir) {
		mCacheDir = cacheDir;
		mCache = new LruCache<>(cacheSize);

		mUiHandler = new Handler(Looper.getMainLooper());

        mWorkerThread = new HandlerThread(TAG + "_Thread");
        mWorkerThread.start();
        mWorkerHandler = new Handler(mWorkerThread.getLooper());
    }

	/**
	 * Set listener that will be notified about extracted articles.
	 * @param listener {@link OnArticleExtractedListener}
	 */
	public void setListener(@Nullable OnArticleExtractedListener listener) {
		mListener = listener;
	}

	/**
	 * Parse {@code URL} and fetch its data from internet. If detect it's a VCCS link - will notify with {@link ArticleResult#isVccs} as true.
	 * @param url {@code URL}
	 * @param messageId message id so that adapter knows where to <em>apply</em> this update
	 * @return boolean whether the task was enqueued
	 */
	public boolean loadArticleData(@NonNull String url, String messageId) {
		boolean startedWork = false;
		// Work is only queued while controllers are alive and a listener is set; otherwise this
		// returns false and nothing is posted.
		if (!Controllers.isDestroyed() && mListener != null) {

			// finish() nulls the handlers, so a call after it fails here loudly instead of with a
			// NullPointerException.
			if (mUiHandler == null || mWorkerHandler == null || mWorkerThread == null || mWorkerThread.isInterrupted()) {
				throw new RuntimeException("Cannot load article data after #finish() has been called");
			}

			Runnable worker = new ArticleExtractorTask(url, mCacheDir, messageId, mUiHandler, this);
			Log.d(TAG, "Starting worker for URL " + url);
			// Posting at the front makes the newest URL run before older pending ones, so the most
			// recently shown message is served first.
			mWorkerHandler.postAtFrontOfQueue(worker);
			startedWork = true;
		} else {
			Log.w(TAG, "Cannot do article extraction, listener needs to be set prior to this call");
		}
		return startedWork;
	}

	@CheckResult
	public ArticleResult getArticleInfo(String messageId) {
		return (mCache == null) ? null : mCache.get(messageId);
	}

	/**
	 * Runs on the UI thread, because tasks post their results through mUiHandler.
	 */
	@Override
	public void onArticleExtracted(@NonNull ArticleResult result) {
		Log.d(TAG, "Extracted " + result);

		if (mCache != null && result.messageId != null) {
			// Results are keyed by message id, so a later result for the same message replaces the
			// earlier one; a result without an id is not cached.
			mCache.put(result.messageId, result);
		}

		if (mListener != null) {
			mListener.onArticleExtracted(result);
		}
	}

	/**
	 * Removes all pending tasks. Unlike {@link #finish()}, the worker thread stays available.
	 *
	 * @param clearCache whether to clear cache
	 */
	public void stop(boolean clearCache) {
		// Only queued tasks are dropped; a task already running still delivers its result.
		mWorkerHandler.removeCallbacksAndMessages(null);

		if (clearCache && mCache != null) {
			mCache.evictAll();
		}
	}
	
	/**
	 * Non-abortable. Kill all runnables immediately and then quit working thread. No cache available after this
	 */
	public boolean finish() {
		// Pending tasks are dropped before quitting, and quit() also discards what is left; a
		// running task still posts to the UI handler but reaches no listener, because it is
		// cleared below.
		mWorkerHandler.removeCallbacksAndMessages(null);

		mWorkerHandler = null;
		// Returns false when the thread's looper is already gone, so a second finish() fails at
		// the first line with a NullPointerException.
		boolean success = mWorkerThread.quit();
		mUiHandler = null;

		if (mCache != null) {
			mCache.evictAll();
			mCache = null;
		}

		mListener = null;
		return success;
	}
	
}
