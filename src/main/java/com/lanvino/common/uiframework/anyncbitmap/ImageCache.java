package com.lanvino.common.uiframework.anyncbitmap;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;

/**
 * Process-wide memory cache of the bitmaps the image loaders decoded, keyed by the id the loader was
 * given; it holds up to an eighth of the VM's memory. Dropped with the UI singletons on shutdown.
 */
public final class ImageCache {

    private static ImageCache sInstance;

    private final LruCache<String, Bitmap> mMemoryCache;

    private ImageCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    @NonNull
    public static synchronized ImageCache get() {
        if (sInstance == null) {
            sInstance = new ImageCache();
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.mMemoryCache.evictAll();
            sInstance = null;
        }
    }

    @Nullable
    public Bitmap getBitmap(@NonNull String key) {
        return mMemoryCache.get(key);
    }

    public void addBitmap(@NonNull String key, @Nullable Bitmap bitmap) {
        if (bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }
}
