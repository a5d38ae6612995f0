/*
 * Loads contact thumbnails through AbstractImageLoader, showing the default avatar with fade-in
 * while a load runs. processBitmap turns the request data into a string path or URI and asks
 * AndroidUtils for a thumbnail at the configured size.
 */
package com.lanvino.common.uireusable;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.anyncbitmap.AbstractImageLoader;
import com.lanvino.common.util.AndroidUtils;

import java.lang.ref.WeakReference;

public class ContactImageLoader extends AbstractImageLoader {

	/**
	 * Weak reference: get() can return null once the context is collected, and processBitmap
	 * passes that result on unchanged.
	 */
	private WeakReference<Context> mContextWeakReference;
	
	public ContactImageLoader(Context context, int imageSizePx) {
		super(context, imageSizePx);
		mContextWeakReference = new WeakReference<Context>(context);
		setImageFadeIn(true);
		setLoadingImage(R.drawable.default_avatar);
	}

	@Override
	protected Bitmap processBitmap(Object data) {
        // String.valueOf turns null data into the text "null" rather than failing.
        String pathOrUri = String.valueOf(data);
        return AndroidUtils.loadContactThumbnail(mContextWeakReference.get(), pathOrUri, getImageSize());
	}

	
	
}
