/*
 * Bitmap drawable that remembers the loader task producing its image, so the task can be reached
 * from the drawable.
 */
package com.lanvino.common.uiframework.anyncbitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A BitmapDrawable that holds a weak reference to the BitmapWorkerTask
 * associated with it.
 */
public class AsyncDrawable extends BitmapDrawable {
	private final WeakReference<AbstractImageLoader.BitmapWorkerTask>	mWorkerReference;
	
	public AsyncDrawable(final Resources res, final Bitmap bitmap, final AbstractImageLoader.BitmapWorkerTask bitmapWorkerTask) {
		super(res, bitmap);
		// Weak, so the drawable does not keep the task alive; once collected, getBitmapWorkerTask
		// returns null.
		mWorkerReference = new WeakReference<>(bitmapWorkerTask);
	}
	
	public AbstractImageLoader.BitmapWorkerTask getBitmapWorkerTask() {
		return mWorkerReference.get();
	}
}
