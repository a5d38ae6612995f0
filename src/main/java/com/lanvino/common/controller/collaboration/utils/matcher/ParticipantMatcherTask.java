/*
 * Resolves a collaboration participant into a display name and a circular photo, then posts the
 * result through a Handler. The participant is identified by a key holding an XMPP JID and a SIP
 * number. run() looks up a buddy by the JID and a local contact by the number, then merges them. A
 * non-blank, trimmed contact name wins over a buddy name, which wins over the fallback name, and a
 * loaded contact photo replaces the buddy avatar. Between stages it checks the thread's interrupt
 * flag; if set, it posts a match carrying only the best name found so far. Each return path calls
 * clear(), so an instance serves a single run.
 */
package com.lanvino.common.controller.collaboration.utils.matcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ParticipantMatcherTask implements Runnable {

	private static final String TAG = ParticipantMatcherTask.class.getSimpleName();

	/**
	 * Identifies the participant: xmppJid drives the buddy lookup and sipNumber drives the contact
	 * lookup.
	 */
	private MatcherKey mKey;

	private Context mContext;
	private Handler mHandler;
	private OnParticipantMatchedListener mListener;
	private int mPhotoSize;

	/**
	 * Name used when neither buddy nor contact supplies a non-blank one, and the only name in
	 * matches posted before any lookup has finished.
	 */
	private String mFallbackName;

	/**
	 * Start of the current timed segment; stopTimer resets it, so back-to-back stop calls measure
	 * consecutive segments.
	 */
	private long mStartTime;

	public ParticipantMatcherTask(@NonNull MatcherKey key, @NonNull Context context, @NonNull Handler uiHandler,
								  @Nullable OnParticipantMatchedListener listener, @NonNull String fallbackName) {
		mKey = key;
		mContext = context;
		mHandler = uiHandler;
		mListener = listener;

		mPhotoSize = context.getResources().getDimensionPixelSize(R.dimen.generic_thumbnail_size);
		mFallbackName = fallbackName;
	}

	@Override
	public void run() {
		// With the controllers gone the task exits without posting anything, so the listener is
		// never called for this key.
		if (Controllers.isDestroyed()) {
			Log.e(TAG, "Cannot proceed, controllers are not available");
			clear();
			return;
		}

		// This interrupt check is repeated before each costly step. An interrupted task still
		// posts a match so the listener gets an answer, just with the fallback name.
		if (Thread.currentThread().isInterrupted()) {
			notifyMatcherListener(new ParticipantMatch(mKey, mFallbackName));
			clear();
			return;
		}

		startTimer();
		Buddy buddy = Controllers.get().buddy.getBuddy(String.valueOf(mKey.xmppJid), null);
		stopTimer("Buddy search for " + mKey.xmppJid);

		if (Thread.currentThread().isInterrupted()) {
			notifyMatcherListener(new ParticipantMatch(mKey, mFallbackName));
			clear();
			return;
		}


		startTimer();
		ContactData contactData = Controllers.get().contacts.getContactByNumber(String.valueOf(mKey.sipNumber));
		stopTimer("Contact search for " + mKey.sipNumber);

		if (Thread.currentThread().isInterrupted()) {
			notifyMatcherListener(new ParticipantMatch(mKey, mFallbackName));
			clear();
			return;
		}

		// Full contact info is only built when the number lookup found a match; otherwise contact
		// stays null and only buddy data can contribute.
		ContactFullInfo contact = null;
		if (contactData != null) {
			startTimer();
			contact = new ContactFullInfo(mContext, contactData);
			stopTimer("Full contact creation for " + contactData.getDisplayName());
		}

		if (Thread.currentThread().isInterrupted()) {
			notifyMatcherListener(new ParticipantMatch(mKey, mFallbackName));
			clear();
			return;
		}

		Bitmap photo = null;
		String display = mFallbackName;

		if (buddy != null) {
			Log.d(TAG, "Checking buddy display name and buddy photo: " + buddy.getDisplayName());

			// Whitespace-only names are ignored so they cannot replace the fallback: "  Ann "
			// becomes "Ann", while "   " keeps the fallback.
			if (buddy.getDisplayName() != null && !buddy.getDisplayName().trim().isEmpty()) {
				display = buddy.getDisplayName().trim();
			}
			if (buddy.getAvatarIcon() != null) {
				photo = Controllers.get().image.cropToCircle(buddy.getAvatarIcon());
			}
		}

		if (Thread.currentThread().isInterrupted()) {
			// From here on a partial result carries the buddy's name if it had one, not just the
			// fallback.
			notifyMatcherListener(new ParticipantMatch(mKey, display));
			clear();
			return;
		}

		// Contact data is applied after buddy data, so the contact's name and photo override the
		// buddy's when present.
		if (contact != null) {
			Log.d(TAG, "Checking contact display name and contact photo: " + contact.getDisplayName());
			if (contact.getDisplayName() != null && !contact.getDisplayName().trim().isEmpty()) {
				display = contact.getDisplayName().trim();
			}

			if (Thread.currentThread().isInterrupted()) {
				notifyMatcherListener(new ParticipantMatch(mKey, display));
				clear();
				return;
			}

			startTimer();
			Uri contactUri = contact.getPhotoURI();
			// Photo order is the thumbnail behind the contact's photo URI, then the contact's own
			// photo cropped to a circle; if both give null, the buddy avatar (if any) is kept.
			Bitmap loadedPhoto = loadContactThumbnail(contactUri);
			if (loadedPhoto == null) {
				loadedPhoto = Controllers.get().image.cropToCircle(contact.getPhoto());
			}
			stopTimer("Contact photo loading");

			if (loadedPhoto != null) {
				photo = loadedPhoto;
			}
		}

		if (Thread.currentThread().isInterrupted()) {
			notifyMatcherListener(new ParticipantMatch(mKey, display));
			clear();
			return;
		}

		Log.d(TAG, "Constructing new match info for " + mFallbackName);
		// Full match; contact and buddy may each be null when their lookup found nothing.
		ParticipantMatch match = new ParticipantMatch(contact, buddy, display, photo, mKey);
		notifyMatcherListener(match);

		clear();
	}

	private void notifyMatcherListener(@NonNull final ParticipantMatch match) {
		// The listener is copied to a final local because clear() nulls mListener right after this
		// returns, before the posted runnable runs on the handler's thread.
		final OnParticipantMatchedListener listener = mListener;
		// With no handler, nothing is posted.
		if (mHandler != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onParticipantMatched(match);
					}
				}
			});
		}
	}

	/**
	 * Returns the decoded thumbnail cropped to a circle, or null when the stream can't be opened,
	 * is null, or fails to decode; any exception is only logged.
	 */
	private Bitmap loadContactThumbnail(final Uri thumbUri) {
		Log.d(TAG, "Starting contact photo loading");
		Bitmap photo = null;
		InputStream stream = null;
		try {
			stream = mContext.getContentResolver().openInputStream(thumbUri);
			if (stream != null) {
				Log.d(TAG, "Contact photo: decoding stream");
				photo = BitmapFactory.decodeStream(stream);
				if (photo == null) {
					// Thrown so a failed decode goes through the same catch-and-log path as I/O
					// errors.
					throw new Exception("Photo stream loading failed, photo is null");
				}
				return Controllers.get().image.cropToCircle(photo);
			}
		} catch (Exception e) {
			Log.d(TAG, "Contact photo thumbnail not loaded " + thumbUri + ": " + e.toString());
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					Log.d(TAG, "Contact photo stream not closed: " + e.toString());
				}
			}
		}
		Log.d(TAG, "Contact photo not loaded due to an error");
		return null;
	}

	/**
	 * Draws the bitmap into a same-sized ARGB_8888 bitmap clipped to a circle of radius min(w,h)/2
	 * centred on ((w-1)/2, (h-1)/2). For example, 100x80 gives centre (49.5, 39.5) and radius 40,
	 * so strips of about 10 pixels on the left and right stay transparent. Null in gives null out.
	 */
	public Bitmap getCircleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}

		final int sourceWidth = bitmap.getWidth();
		final int sourceHeight = bitmap.getHeight();

		Bitmap target = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);

		Path path = new Path();
		path.addCircle((float) (sourceWidth - 1) / 2,
				(float) (sourceHeight - 1) / 2,
				(float) Math.min(sourceWidth, (sourceHeight)) / 2,
				Path.Direction.CCW);

		canvas.clipPath(path);
		canvas.drawBitmap(bitmap,
				new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new Rect(0, 0, sourceWidth, sourceHeight),
				new Paint(Paint.FILTER_BITMAP_FLAG));

		System.gc();
		return target;
	}

	private void startTimer() {
		mStartTime = System.currentTimeMillis();
	}

	private void stopTimer(@NonNull final String taskName) {
		final long stopTime = System.currentTimeMillis();
		// The duration is only logged in debug mode, but mStartTime is reset either way.
		if (ClientConfig.get().isDebugMode()) {
			Log.d(TAG, taskName + " took " + (stopTime - mStartTime) + "ms");
		}
		mStartTime = stopTime;
	}

	/**
	 * Drops the references to key, context, handler, listener and fallback name; mPhotoSize and
	 * mStartTime are kept.
	 */
	private void clear() {
		mKey = null;
		mContext = null;
		mListener = null;
		mHandler = null;
		mFallbackName = null;
	}
}
