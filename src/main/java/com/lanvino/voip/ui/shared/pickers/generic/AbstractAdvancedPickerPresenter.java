/*
 * Adds a lazily created, filterable data provider to the picker presenter, listens to it, and
 * turns its loading callbacks into presenter events. getDataProvider builds the provider through
 * the subclass's createDataProvider on first use and registers this presenter as its listener.
 * initialize starts the first filter pass. onDestroy cleans the provider and drops it, so a later
 * getDataProvider call would build a new one.
 */
package com.lanvino.voip.ui.shared.pickers.generic;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry;
import com.lanvino.common.util.LogUtils;

public abstract class AbstractAdvancedPickerPresenter<DataType extends IdentifiableChipEntry> extends AbstractPickerPresenter<DataType>
        implements IFilterableDataProvider.DataProviderListener
{
    protected @Nullable IFilterableDataProvider<DataType> mDataProvider;

    @NonNull
    @Override
    public IFilterableDataProvider<DataType> getDataProvider()
    {
        // The listener is attached only once, when the provider is first created.
        if(mDataProvider == null)
        {
            mDataProvider = createDataProvider();
            mDataProvider.attachListener(this);
        }
        return mDataProvider;
    }

    protected abstract IFilterableDataProvider<DataType> createDataProvider();

    @Override
    @MainThread
    public void onDestroy()
    {
        super.onDestroy();
        if(mDataProvider != null)
        {
            mDataProvider.clean();
            mDataProvider = null;
        }
    }

    @Override
    public void initialize()
    {
        // Creates the provider if needed and starts its first filter pass.
        getDataProvider().refilter();
    }

    @Override
    public void onDataLoaded(boolean isEmpty)
    {
        LogUtils.debug(this, "onDataLoaded(): Data is empty: " + isEmpty);
        // The empty flag is passed on as the event's payload.
        firePresenterEvent(PickerPresenterEvents.DATA_LOADED, isEmpty);
    }


    @Override
    public void onDataLoading()
    {
        LogUtils.debug(this, "onDataLoading()");
        firePresenterEvent(PickerPresenterEvents.DATA_LOADING);
    }

    public void refilter()
    {
        // Unlike initialize, does nothing if the provider was never created or has already been
        // dropped by onDestroy.
        if(mDataProvider != null)
        {
            mDataProvider.refilter();
        }
    }
}
