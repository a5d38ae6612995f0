/*
 * Runs one link-preview lookup for a single URL on the thread that executes it and posts at most
 * one ArticleResult back through the UI handler; when controllers are destroyed it returns without
 * posting anything. run() checks in order: controller availability, thread interruption, whether
 * the link parses as a VCCS link, whether it is a well-formed URL, and then content extraction.
 * Every failure after the first check posts a bare result carrying only the URL and message id.
 * After each notification, clear() drops the URL, listener and handler, so a finished task holds
 * no references to its caller.
 */
package com.lanvino.common.controller.im.articles;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipVccsAccountApi;

import java.net.MalformedURLException;
import java.net.URL;

import me.angrybyte.goose.Article;
import me.angrybyte.goose.Configuration;
import me.angrybyte.goose.ContentExtractor;
import me.angrybyte.goose.images.Image;

/**
 * Worker that does the actual URL processing. Needs UI handler and listener passed in constructor to do tasks properly.
 *
 */
public class ArticleExtractorTask implements Runnable {

	private static final String TAG 				= ArticleExtractorTask.class.getSimpleName();

	/**
	 * Cap on how much cleaned body text becomes the result's details: a 200-character body is cut
	 * to its first 80 characters, while a 30-character body is kept whole.
	 */
	private static final int TEXT_MAX_LENGTH 		= 80; // characters

	private String mUrl;
	/**
	 * Holds the cache directory path, not cached data; it is handed to the extractor
	 * Configuration.
	 */
	private String mCache;
	private String mMessageId;

	private Handler mHandler;
	private OnArticleExtractedListener mListener;

	/**
	 * Start of the current timed step in wall-clock milliseconds; stopTimer resets it, so
	 * consecutive steps are timed back to back.
	 */
	private long mStartTime;

	/**
	 * Constructor
	 * @param url URL to process
	 * @param cacheDir local cache which can be used
	 * @param messageId message ID so that adapter knows where to <em>apply</em> this update
	 * @param uiHandler UI thread handler
	 * @param listener a {@link OnArticleExtractedListener} which will be notified at the <em>end</em> of the work
	 */
	public ArticleExtractorTask(@NonNull String url, @NonNull String cacheDir, String messageId, @NonNull Handler uiHandler, @Nullable OnArticleExtractedListener listener) {
		mUrl = url;
		mCache = cacheDir;
		mMessageId = messageId;
		mHandler = uiHandler;
		mListener = listener;
	}
	
	@Override
	public void run() {
		// Returns without posting any result, so the listener never hears about this URL.
		if (Controllers.isDestroyed()) {
			Log.e(TAG, "Cannot proceed, controllers are not available");
			clear();
			return;
		}

		// A task interrupted before doing any work still posts a result, with no title, details or
		// image.
		if (Thread.currentThread().isInterrupted()) {
			notifyListener(new ArticleResult(mUrl, mMessageId));
			clear();
			return;
		}

		// A parsed link with a non-empty WebSocket URL counts as VCCS; such links skip page
		// extraction entirely and are reported with isVccs set.
		SipVccsAccountApi.CrackVCCSURLResult link = Controllers.get().collaboration.parseLink(mUrl);
		if (link != null && !TextUtils.isEmpty(link.outWebSocketURL)) {
			Log.d(TAG, "Article extraction: found VCCS link");
			notifyListener(new ArticleResult(mUrl, mMessageId, true));
			clear();
			return;
		}

		// quick check for parseable urls
		try {
			// Constructing the URL only checks its syntax and opens no connection; a string with
			// no protocol or an unknown one throws here and ends the task.
			new URL(mUrl);
		} catch (MalformedURLException e) {
			Log.w(TAG, "Cannot parse " + mUrl);
			notifyListener(new ArticleResult(mUrl, mMessageId));
			clear();
			return;
		}

		// detect article details
		Article article = null;
		startTimer();
		// Any Throwable from building the configuration or running the extractor, errors included,
		// becomes an empty result instead of escaping run().
		try {
			Configuration config = new Configuration(mCache);
			ContentExtractor goose = new ContentExtractor(config);
			// the scary call
        	article = goose.extractContent(mUrl);
		} catch (Throwable error) {
        	// we're not interested
			Log.w(TAG, "Cannot load article info " + mUrl, error);
			notifyListener(new ArticleResult(mUrl, mMessageId));
			clear();
        	return;
        }
		stopTimer("Article extraction complete for " + mUrl + ". Success: " + (article != null));

		// link info
		if (article != null && !Thread.currentThread().isInterrupted()) {
			// title and details
			startTimer();
			final String title = article.getTitle();
			final String details;
			final String bodyText = article.getCleanedArticleText();
			String metaDesc = article.getMetaDescription();
			// Details prefer the start of the body text; a null or whitespace-only body falls back
			// to the meta description, which may itself be null.
			if (bodyText != null && !bodyText.trim().isEmpty()) {
				int upTo = Math.min(bodyText.length(), TEXT_MAX_LENGTH);
				details = bodyText.substring(0, upTo);
			} else {
				details = metaDesc;
			}

			// main image
			Image image = article.getTopImage();
			final String photoUrl = (image == null) ? null : image.getImageSrc();

			stopTimer("Data prepared for " + mUrl);

			// Interruption is checked again after the data is prepared, so a task interrupted
			// during extraction posts an empty result instead of the fetched one.
			if (Thread.currentThread().isInterrupted()) {
				notifyListener(new ArticleResult(mUrl, mMessageId));
				clear();
			} else {
				ArticleResult result = new ArticleResult(mUrl, mMessageId, photoUrl, title, details);
				notifyListener(result);
				clear();
			}
		} else {
			notifyListener(new ArticleResult(mUrl, mMessageId));
			clear();
		}
	}

	private void notifyListener(@NonNull final ArticleResult result) {
		// The listener is copied into a final local because clear() nulls mListener right after
		// this call, before the posted runnable runs on the UI thread.
		final OnArticleExtractedListener finalListener = mListener;
		// After clear() the handler is null, so any later notification from the same task is
		// dropped.
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (finalListener != null) {
						finalListener.onArticleExtracted(result);
					}
				}
			});
		}
	}

	private void startTimer() {
		mStartTime = System.currentTimeMillis();
	}

	private void stopTimer(@NonNull String taskName) {
		long current = System.currentTimeMillis();
		// Elapsed time is logged only in debug mode, but the start time is reset either way.
		if (ClientConfig.get().isDebugMode()) Log.d(TAG, taskName + " took " + (current - mStartTime) + "ms");
		mStartTime = current;
	}
	
	private void clear() {
		mUrl = null;
		mListener = null;
		mHandler = null;
	}
	
}
