package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

/**
 * Data provider, which as the name states, it is able to provide clients a way how to access different data of different layers (raw, ui, ...)
 *
 * @param <DataType> data object which represents concrete dataset for adapter-view (list, grid etc.)
 */
public interface IFilterableDataProvider<DataType> extends ISimpleDataProvider<DataType> {

    /**
     * Initializes query for filterable data provider.
     * Further on, the provider extracts data and performs a suggestion filtering based on the query.
     *
     * @param constraint - query used for filtering
     */
    @UiThread
    void filterData(@NonNull CharSequence constraint);

    /**
     * Simple checker for destroyed data provider.
     *
     * @return true if so, false otherwise.
     */
    boolean isDestroyed();

    /**
     * Check if the provider has any data.
     * @return true, if there are no data.
     */
    boolean isEmpty();

    /**
     * Start the refiltering manually, retaining the search query previously passed to filterData().
     */
    @UiThread
    void refilter();

    /**
     * Getter for the query, which was used for filtering.
     *
     * @return last set search query or empty string.
     */
    @NonNull String getSearchQuery();

    /**
     * Initialization of the client side data.
     */
    @UiThread
    void initialize();

    /**
     * Checker for busy state of data loader
     * @return true, if data suggestions are loading. false otherwise.
     */
    boolean isDataLoading();

    /**
     * Attach listener for observing data load in/out
     *
     * @param listener interface implemented by the client, whose call passes data.
     */
    void attachListener(@NonNull DataProviderListener listener);

    /**
     * Detach listener for observing data load in/out.
     */
    void detachListener();

    /**
     * The interface that receives callbacks of asynchronous data loading requests.
     */
    interface DataProviderListener {

        /**
         * Called, when the data has started loading.
         * Used for showing proper widgets, while filtering
         */
        void onDataLoading();

        /**
         * Called when the data is loaded.
         * Used for getting back the original state of the widgets after data load.
         * @param noData whether the loaded dataset is empty.
         */
        void onDataLoaded(boolean noData);
    }


    /**
     * Annotation for methods, which require the provider to update it's states.
     */
    @interface RefilteringNeeded {
    }

}
