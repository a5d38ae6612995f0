package com.lanvino.common.controller.collaboration.utils.matcher;

import android.content.Context;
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
 * Runs lookups on its own HandlerThread and gives the UI handler to each task. Results come back
 * through onParticipantMatched(), which fills the optional LRU cache before passing them on.
 */
public class ParticipantMatcher implements OnParticipantMatchedListener {
	private final static String TAG = ParticipantMatcher.class.getSimpleName();
	
	private LruCache<MatcherKey, ParticipantMatch> mCache;
	private Handler mUiHandler;
	private HandlerThread mWorkerThread;
	private Handler mWorkerHandler;
	private OnParticipantMatchedListener mListener;
	private Context mContext;
	
	public ParticipantMatcher(@IntRange(from=0) int cacheSize, @NonNull Context context) {
		
		// A size of 0 turns caching off; every cache access checks for null.
		if(cacheSize > 0) {
			mCache = new LruCache<>(cacheSize);
		}
		
		mContext = context;
		mUiHandler = new Handler(Looper.getMainLooper());
		
		mWorkerThread = new HandlerThread(TAG + "_Thread");
		mWorkerThread.start();
		mWorkerHandler = new Handler(mWorkerThread.getLooper());
	}
	
	public void setListener(@Nullable OnParticipantMatchedListener listener) {
		mListener = listener;
	}
	
	/**
	 * Starts matching the given key on the worker thread.
	 * 
	 * When the info is gathered #onParticipantMatched() on the listener associated with ParticipantMatcher
	 * instance will be called, containing ParticipantMatch object. This includes information found as well
	 * as original key provided via this call.
	 * 
	 * @param key Key containing SIP number and/or xmppJid
	 * @param fallbackDisplayName When nothing is found listener will receive this value
	 * 
	 * @return false if listener is not set or controllers are destroyed
	 */
	public boolean loadParticipantInfo(@NonNull MatcherKey key, @NonNull String fallbackDisplayName) {
		boolean result = true;
		
		// Returns false without throwing here, but after finish() the listener is null, so this
		// branch is reached first and the exception below is skipped.
		if(Controllers.isDestroyed() || mListener == null) {
			result = false;
			Log.w(TAG, "Cannot do buddy matching, listener needs to be set prior to this call");
		} else if(mUiHandler == null || mWorkerHandler == null || mWorkerThread == null || mWorkerThread.isInterrupted()) {
			throw new RuntimeException("Cannot load participant info after #finish() has been called");
		} else if(key.sipNumber == null && key.xmppJid == null) {
			throw new RuntimeException("Cannot use the given key without sipNumber or xmppJid assigned");
		} else {
			Runnable r = new ParticipantMatcherTask(key, mContext, mUiHandler, this, fallbackDisplayName);
			Log.d(TAG, "Starting worker for participant " + fallbackDisplayName);
			mWorkerHandler.post(r);
		}
		
		return result;
	}
	
	/**
	 * 
	 * @param key Key used to match and try to find ParticipantMatch data, cannot be null
	 * @return ParticipantMatch from cache or null if LRU has no such value
	 */
	@CheckResult
	public ParticipantMatch getMatchedInfo(@NonNull MatcherKey key) {
		
		ParticipantMatch result = null;
		
		if(mCache != null) {
			result = mCache.get(key);
			// Fallback lookups use id 0 with only one identifier set. They hit only entries stored
			// under that same shape, because hashCode() mixes in id and both identifiers.
			if(result == null && key.sipNumber != null) {
				final MatcherKey sipOnly = new MatcherKey();
				sipOnly.sipNumber = key.sipNumber;
				result = mCache.get(sipOnly);
			}
			if(result == null && key.xmppJid != null) {
				final MatcherKey xmppOnly = new MatcherKey();
				xmppOnly.xmppJid = key.xmppJid;
				result = mCache.get(xmppOnly);
			}
		}
		return result;
	}
	
	@Override
	public void onParticipantMatched(@NonNull ParticipantMatch info) {
		Log.d(TAG, "Matched " + info.key + " to " + info);
		if(mCache != null) {
			mCache.put(info.key, info);
		}
		if(mListener != null) {
			mListener.onParticipantMatched(info);
		}
	}

	public void stop(boolean isClearLruCache) {
		// Drops pending tasks only; a task already running can still deliver a result afterwards.
		mWorkerHandler.removeCallbacksAndMessages(null);
		if(isClearLruCache && mCache != null) {
			mCache.evictAll();
		}
	}
	
	/**
	 * Notice that after calling finish no new call should be made on this instance
	 * 
	 * @return result of quitting the worker thread
	 */
	public boolean finish() {
		// Order matters: queued tasks are cleared before the thread is quit. Fields are nulled so
		// that later calls to loadParticipantInfo() are refused. Calling stop() or finish() again
		// after this throws a NullPointerException.
		mWorkerHandler.removeCallbacksAndMessages(null);
		mWorkerHandler = null;
		boolean result = mWorkerThread.quit();
		mUiHandler = null;
		
		if(mCache != null) {
			mCache.evictAll();
			mCache = null;
		}
		mContext = null;
		mListener = null;
		
		return result;
	}

	
}
