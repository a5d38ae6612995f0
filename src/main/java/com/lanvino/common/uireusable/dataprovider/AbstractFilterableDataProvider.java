package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.widget.Filter;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.util.Log;

/**
 * Convenience implementation of {@link IFilterableDataProvider}, which should maintain
 * a particular dataset inside and provide data to the clients as a list of a particular
 * datatype. In order to be able to filter data, this particular implementation executes
 * a filtering request in a separate thread, asynchronously. This class should be
 * preferred whenever the extending DataProvider needs to cache data itself, as opposed
 * to using the Content Providers. In the latter case, one may wish to extend
 * {@link AbstractFilterableCursorDataProvider} instead.
 *
 * @param <DataType>    - The type of data which will be provided in a list form to clients.
 * @param <BackingType> - A class which should be able to back up this instance of the
 *                          DataProvider. This backing up container shall contain the data
 *                          and will run through all filtering processes.
 */
public abstract class AbstractFilterableDataProvider<DataType, BackingType>
        extends Filter implements IFilterableDataProvider<DataType> {

    private static final String TAG = AbstractFilterableDataProvider.class.getSimpleName();

    /** See {@link #filterData(CharSequence)} */
    protected boolean mDataLoading;
    /**
     * Guards the displayed dataset, which the worker thread of the filter and the UI thread both
     * touch through swapData() and the item getters.
     */
    protected final Object mLock = new Object();
    /** Guards access to {@link #mDataProviderListener}. */
    protected final Object mListenerLock = new Object();
    /** See {@link #attachListener(DataProviderListener)} */
    protected DataProviderListener mDataProviderListener;
    /** The unsanitized search query, which is preserved for comparison in {@link #publishResults(CharSequence, FilterResults)}. */
    private String mInternalSearchQuery = "";
    /** The full (sanitized, if custom sanitization if needed) search query that has to be used to search data. */
    private String mSanitizedSearchQuery = "";
    /** If it's published in {@link #publishResults(CharSequence, FilterResults)}, this search query should be used. */
    private String mSearchQuery = "";

    /**
     * Default constructor
     */
    protected AbstractFilterableDataProvider() {}

    /**
     * See {@link IFilterableDataProvider#initialize()}.
     */
    @Override
    public void initialize() { filterData(""); }

    @Override
    public boolean isEmpty() {
        return getItemsCount() == 0;
    }

    /**
     * See {@link IFilterableDataProvider#isDataLoading()}
     */
    @Override
    public boolean isDataLoading() { return mDataLoading; }

    /**
     * See {@link IFilterableDataProvider#attachListener(DataProviderListener)}.
     */
    @Override
    public void attachListener(@NonNull DataProviderListener dataProviderListener) {
        synchronized (mListenerLock) {
            mDataProviderListener = dataProviderListener;
        }
    }

    /**
     * See {@link IFilterableDataProvider#detachListener()}
     */
    @Override
    public void detachListener() {
        synchronized (mListenerLock) {
            mDataProviderListener = null;
        }
    }

    /**
     * Raises a request to update the data based on a new search query one at a time.
     * See {@link Filter#filter(CharSequence)} for more information. If no listener
     * is attached, a warning is logged in debug mode.
     *
     * @param searchQuery - The new search query, on which data should be filtered.
     */
    @UiThread
    @Override
    public void filterData(@NonNull CharSequence searchQuery) {
        // The listener is read here without mListenerLock; the check only decides whether to log.
        checkForListener();
        // Set before filter() so that isDataLoading() is already true by the time onDataLoading()
        // fires.
        mDataLoading = true;
        synchronized (mListenerLock) {
            if (mDataProviderListener != null)
                mDataProviderListener.onDataLoading();
        }
        // Filter queues the request and runs performFiltering() on its own worker thread;
        // publishResults() later runs on the UI thread.
        filter(searchQuery);
    }

    /**
     * Re-filters the data with an existing search query.
     */
    @Override
    public void refilter() {
        filterData(getSearchQuery());
    }

    public void dumpInfo(@NonNull String logTag) {
        StringBuilder dbDumpBuilder = new StringBuilder();
        int countedItems = 0;
        dbDumpBuilder.append("Object instance: ").append(toString()).append("\n");
        dbDumpBuilder.append("Items inside: ");
        // Each item is appended through its toString(), so large datasets produce one very long
        // log entry.
        countedItems = getItemsCount();
        if (countedItems == 0) {
            dbDumpBuilder.append("None");
        } else {
            for (int i = 0; i < countedItems; i++)
                dbDumpBuilder.append("\n").append(getItemAt(i));
        }
        Log.d(logTag, dbDumpBuilder.toString());
    }

    /**
     * This is the filtering method, which should run strictly off-the-UI thread to not lock
     * its execution. See {@link Filter#performFiltering(CharSequence)} for more information.
     *
     * @param constraint - Prefer casting it to plain {@link String} and then using it. For custom
     *                   sanitization needs, override {@link #performQuerySanitization(String)}.
     */
    @WorkerThread
    @Override
    protected FilterResults performFiltering(@NonNull CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        BackingType results = null;
        // Both null and "" fall through to the full dataset, so an empty query never reaches
        // getFilteredResults().
        if (!TextUtils.isEmpty(constraint)) {
            // Written on the worker thread and read in publishResults() on the UI thread, which is
            // how stale results are detected.
            mInternalSearchQuery = constraint.toString();
            mSanitizedSearchQuery = performQuerySanitization(mInternalSearchQuery);
            results = getFilteredResults(mSanitizedSearchQuery);
        } else {
            // Reset the search query if nothing was typed in
            mInternalSearchQuery = "";
            mSanitizedSearchQuery = "";
            results = getFullResults();
        }
        filterResults.values = results;
        return filterResults;
    }

    /**
     * Filtered data is published here, so that the dataset can be updated. Note, that this
     * filtered dataset should match the latest internal search query, otherwise it's
     * rejected. See {@link Filter#publishResults(CharSequence, FilterResults)} for more
     * information.
     *
     * @param constraint - Prefer casting it to plain {@link String} and then using
     *                   it.
     */
    @UiThread
    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {
        // Results from an older query are discarded. For example, typing "a" then "ab" quickly can
        // publish the "a" results after "ab" has been requested; they no longer match and are
        // released through cleanUnused().
        if (!TextUtils.equals(constraint, mInternalSearchQuery)) {
            cleanUnused((BackingType) filterResults.values);
            return;
        }
        swapData((BackingType) filterResults.values);
        // The public query only changes once matching data is actually displayed, so
        // getSearchQuery() and the dataset stay consistent.
        mSearchQuery = mSanitizedSearchQuery;
        mDataLoading = false;
        synchronized (mListenerLock) {
            if (mDataProviderListener != null)
                mDataProviderListener.onDataLoaded(isEmpty());
        }
    }
    /**
     * <p>
     * This sanitization method should encapsulate all preparations that need to be done
     * before running a filtering. It's an empty method by default and just returns the
     * queried string argument. If needed, it should be overridden in the Data Provider itself.
     * </p>
     * <p>
     * This method is (re-)called from {@link #performFiltering(CharSequence)} and then passed
     * to the particular method that actually filters data.
     * </p>
     * For more information see {@link #filterData(CharSequence)}.
     *
     * @param query - The queried search query.
     * @return A sanitized version of the queried String.
     */
    protected String performQuerySanitization(@NonNull String query) { return query; }

    /**
     * See {@link #mSanitizedSearchQuery}
     */
    @Override
    @NonNull
    public String getSearchQuery() {
        return mSearchQuery;
    }

    /**
     * Try to fill instance parameters or retrieve them from the DataModel, NOT from the UI,
     * because the UI might not be available at that moment.
     *
     * @return The full results for filtering, which should be the baseline for
     * subsequent searching upon.
     */
    protected abstract BackingType getFullResults();

    /**
     * @param searchQuery - The query used when searching the dataset for data.
     * @return The filtered subset of the full set of data.
     */
    protected abstract BackingType getFilteredResults(@NonNull String searchQuery);

    /**
     * Updates the dataset with the new filtered data.
     *
     * @param newData - The data to plug into the internal dataset.
     */
    protected abstract void swapData(@Nullable BackingType newData);

    /**
     * Should clean up the left over of the result, which was calculated off the UI
     * thread, but now is no longer needed.
     */
    protected abstract void cleanUnused(@Nullable BackingType result);

    /**
     * Logs a warning in debug mode if no listener has been attached.
     */
    private void checkForListener() {
        if (ClientConfig.get().isDebugMode() && mDataProviderListener == null)
            Log.w(TAG, "Please attach a listener before querying data on the Data Provider.");
    }
}
