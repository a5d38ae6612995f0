package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Convenience implementation of {@link IFilterableDataProvider}, which should maintain
 * a list of a particular datatype inside and provide it to the clients as a list of
 * this type as well. In order to be able to filter data, the class of the datatype
 * should naturally either implement Comparator, Comparable, or Object.equals(). This
 * class should be preferred whenever the extending DataProvider wants to cache data
 * itself, as opposed to relying on the Content Providers. In the latter case - prefer
 * {@link AbstractFilterableCursorDataProvider}.
 *
 * @param <DataType> - The type of data which will be provided in a list form to clients.
 *              It is highly recommended to have this type immutable!
 */
public abstract class AbstractFilterableListDataProvider<DataType>
        extends AbstractFilterableDataProvider<DataType, List<DataType>> {

    /**
     * Never reassigned, only cleared and refilled, so getItemAt() and getItemsCount() always read
     * the same instance under mLock.
     */
    private final List<DataType> mDisplayedData = new ArrayList<>();

    public AbstractFilterableListDataProvider() {
    }

    @Override
    public int getItemsCount() {
        synchronized (mLock) {
            return mDisplayedData.size();
        }
    }

    @Override
    public DataType getItemAt(int position) {
        synchronized (mLock) {
            return mDisplayedData.get(position);
        }
    }

    @Override
    public void clean() { synchronized (mLock) { mDisplayedData.clear(); } }

    @Override
    public boolean isDestroyed() { return false; }

    @Override
    protected void swapData(@Nullable List<DataType> newData) {
        synchronized (mLock) {
            // The incoming list is copied, not kept, so later changes to it do not alter what is
            // displayed; null leaves the provider empty.
            mDisplayedData.clear();
            if (newData != null)
                mDisplayedData.addAll(newData);
        }
    }

    @Override
    protected List<DataType> getFullResults() {
        return provideFullDataSet();
    }

    @Override
    protected List<DataType> getFilteredResults(@NonNull String searchQuery) {
        // The full set is rebuilt for every filtered query, so each keystroke costs a full load
        // plus the filter pass.
        return provideFilteredDataSet(provideFullDataSet(), searchQuery);
    }

    @Override
    protected void cleanUnused(@Nullable List<DataType> result) {
        // Only clears the list; if it is the same instance a data source keeps internally, that
        // source loses its contents too.
        if (result != null)
            result.clear();
    }

    @NonNull
    protected abstract List<DataType> provideFullDataSet();

    /**
     * Provides the filtered subset of the full dataset. There's an extra parameter here,
     * which can be utilized if filtering relies simply on existing data, without going
     * through some server querying, expensive iteration, etc.
     */
    @NonNull
    protected abstract List<DataType> provideFilteredDataSet(@NonNull List<DataType> fullDataset,
                                                        @NonNull String searchQuery);
}
