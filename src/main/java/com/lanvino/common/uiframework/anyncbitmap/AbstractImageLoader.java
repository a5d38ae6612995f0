package com.lanvino.common.uiframework.anyncbitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads images into ImageViews off the main thread: subclasses decode a bitmap from the data they
 * are given ({@link #processBitmap(Object)}); this class shows the loading image meanwhile, binds
 * the result only to the view that still waits for it, keeps decoded bitmaps in the
 * {@link ImageCache} and can pause the work while a list scrolls.
 */
public abstract class AbstractImageLoader {

    private static final int FADE_IN_TIME = 200;

    private final Resources mResources;
    /** Width and height the images are decoded for. */
    private final int[] mImageSize;
    private Bitmap mLoadingBitmap;
    private boolean mImageFadeIn = true;
    private final Object mPauseWorkLock = new Object();
    private boolean mPauseWork = false;

    public AbstractImageLoader(Context context, int imageSizePx) {
        mResources = context.getResources();
        mImageSize = new int[]{imageSizePx, imageSizePx};
    }

    /** Decodes the image the data points at, sized for {@link #getImageSize()}; null if there is none. */
    @WorkerThread
    @Nullable
    protected abstract Bitmap processBitmap(Object data);

    public int[] getImageSize() {
        return mImageSize;
    }

    public void setImageFadeIn(boolean fadeIn) {
        mImageFadeIn = fadeIn;
    }

    /** The image shown while loading and when nothing could be loaded. */
    public void setLoadingImage(@DrawableRes int resId) {
        mLoadingBitmap = BitmapFactory.decodeResource(mResources, resId);
    }

    /**
     * Loads the image of the data into the view; id identifies the image in the cache.
     * A null data shows the loading image.
     */
    public void loadImage(@Nullable Object data, int id, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (data == null) {
            cancelWork(imageView);
            imageView.setImageBitmap(mLoadingBitmap);
            return;
        }
        String key = String.valueOf(id);
        Bitmap cached = ImageCache.get().getBitmap(key);
        if (cached != null) {
            cancelWork(imageView);
            imageView.setImageBitmap(cached);
        } else if (cancelPotentialWork(data, imageView)) {
            BitmapWorkerTask task = new BitmapWorkerTask(imageView, key);
            imageView.setImageDrawable(new AsyncDrawable(mResources, mLoadingBitmap, task));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        }
    }

    /** Pauses (true) or resumes the loading work, e.g. while a list is flung. */
    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!mPauseWork) {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    /** Cancels the work bound to the view, if any. */
    public static void cancelWork(ImageView imageView) {
        BitmapWorkerTask task = getBitmapWorkerTask(imageView);
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * @return false if the view already loads the same data (that work goes on), true otherwise
     * (other work on the view is cancelled)
     */
    private static boolean cancelPotentialWork(Object data, ImageView imageView) {
        BitmapWorkerTask task = getBitmapWorkerTask(imageView);
        if (task != null) {
            if (task.data != null && task.data.equals(data)) {
                return false;
            }
            task.cancel(true);
        }
        return true;
    }

    @Nullable
    private static BitmapWorkerTask getBitmapWorkerTask(@Nullable ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getBitmapWorkerTask();
            }
        }
        return null;
    }

    private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        Drawable image = new BitmapDrawable(mResources, bitmap);
        if (mImageFadeIn) {
            TransitionDrawable fade = new TransitionDrawable(new Drawable[]{new ColorDrawable(0), image});
            imageView.setImageDrawable(fade);
            fade.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageDrawable(image);
        }
    }

    /** Decodes one image for one view. */
    public class BitmapWorkerTask extends AsyncTask<Object, Void, Bitmap> {
        /** The data being loaded; set when the work starts. */
        volatile Object data;
        private final WeakReference<ImageView> mImageViewRef;
        private final String mKey;

        BitmapWorkerTask(ImageView imageView, String key) {
            mImageViewRef = new WeakReference<>(imageView);
            mKey = key;
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            data = params[0];
            synchronized (mPauseWorkLock) {
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
            Bitmap bitmap = null;
            if (!isCancelled() && getAttachedImageView() != null) {
                bitmap = processBitmap(data);
                ImageCache.get().addBitmap(mKey, bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            ImageView imageView = getAttachedImageView();
            if (isCancelled() || imageView == null) {
                return;
            }
            if (bitmap != null) {
                setImageBitmap(imageView, bitmap);
            } else {
                imageView.setImageBitmap(mLoadingBitmap);
            }
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            synchronized (mPauseWorkLock) {
                mPauseWorkLock.notifyAll();
            }
        }

        /** The view, as long as it still waits for this task. */
        @Nullable
        private ImageView getAttachedImageView() {
            ImageView imageView = mImageViewRef.get();
            return getBitmapWorkerTask(imageView) == this ? imageView : null;
        }
    }
}
