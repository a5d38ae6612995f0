package com.lanvino.common.uireusable.dataprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Convenience implementation of {@link IFilterableDataProvider}, which should maintain
 * a Cursor dataset inside and provide data to the clients as a list of a particular
 * datatype. In order to be able to filter data, the Cursor for the dataset
 * should normally contain some natural key to let for sorting and searching in a quasi-fast
 * way.
 *
 * @param <DataType> - The type of data which will be provided in a list form to clients.
 *                  It is highly recommended to have this type immutable!
 *                  WARNING: Error-prone! Prefer AbstractFilterableListDataProvider
 *                           wherever it's applicable!
 */
public abstract class AbstractFilterableCursorDataProvider<DataType>
        extends AbstractFilterableDataProvider<DataType, Cursor> {

    @Nullable
    protected ContentResolver mContentResolver;

    @Nullable
    private Cursor mDisplayedData;
    /**
     * Only a weak reference to the caller's context is held, so a UI context is not kept alive by
     * the provider; getContext() returns null once it is collected.
     */
    private WeakReference<Context> mContextRef;
    private boolean mIsDestroyed;

    public AbstractFilterableCursorDataProvider(Context ctx) {
        // The resolver comes from the application context, so queries keep working even after the
        // UI context has been collected.
        mContentResolver = ctx.getApplicationContext().getContentResolver();
        mContextRef = new WeakReference<>(ctx);
    }

    /**
     * Extending classes should call this method when they need an UI context, i.e. when
     * showing Views or Dialogs/AlertDialogs, etc.
     * @return The UI context with which the instance of the particular DataProvider was created.
     */
    @Nullable
    protected final Context getContext() { return mContextRef != null ? mContextRef.get() : null; }

    @Override
    public int getItemsCount() {
        synchronized (mLock) {
            // A cursor closed elsewhere counts as empty instead of throwing on getCount().
            return mDisplayedData != null && !mDisplayedData.isClosed() ? mDisplayedData.getCount() : 0;
        }
    }

    @Override
    public DataType getItemAt(int position) {
        synchronized (mLock) {
            return constructDataObject(mDisplayedData, position);
        }
    }

    @Override
    public boolean isDestroyed() { return mIsDestroyed; }

    @Override
    public void clean() {
        // Like the other methods, this runs under mLock, so it cannot race with swapData().
        synchronized (mLock) {
            mIsDestroyed = true;
            if (mDisplayedData != null && !mDisplayedData.isClosed())
                mDisplayedData.close();
            mDisplayedData = null;
            mContentResolver = null;
        }
    }

    @Override
    protected void swapData(@Nullable Cursor newData) {
        synchronized (mLock) {
            // The previous cursor is closed before being replaced; this provider owns every cursor
            // handed to swapData(), so callers must not close or reuse it afterwards.
            if (mDisplayedData != null)
                mDisplayedData.close();
            if (mIsDestroyed) {
                if (newData != null)
                    newData.close();
                return;
            }
            mDisplayedData = newData;
        }
    }

    @Override
    protected Cursor getFullResults() {
        return provideFullDataSet(mContentResolver);
    }

    @Override
    protected Cursor getFilteredResults(@NonNull String query) {
        return provideFilteredDataSet(mContentResolver, query);
    }

    @Override
    protected void cleanUnused(@Nullable Cursor result) {
        // Cursors from a stale filter pass are closed here, otherwise they would leak since they
        // never reach swapData().
        if (result != null)
            result.close();
    }

    @NonNull
    protected abstract DataType constructDataObject(@NonNull Cursor wrapper, int position);

    @NonNull
    protected abstract Cursor provideFullDataSet(@NonNull ContentResolver contentResolver);

    /**
     * @param query - The query based on which a search should be performed on the dataset.
     */
    @NonNull
    protected abstract Cursor provideFilteredDataSet(@NonNull ContentResolver contentResolver, @NonNull String query);
}
