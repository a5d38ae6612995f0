package com.lanvino.voip.ui.shared.pickers.generic;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry;
import com.seraphim.chips.Chip;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class AbstractPickerPresenter<DataType extends IdentifiableChipEntry> extends AbstractPresenter
{

    public enum PickerPresenterEvents implements IPresenterEventTypeEnum
    {
        DATA_LOADING, DATA_LOADED, DATA_PROCESSED, NETWORK_CONNECTION_LOST, SHOW_INFO,
        PREVIOUSLY_SELECTED_DATA_RETRIEVED;

        @Override
        public IPresenterEventTypeEnum getType()
        {
            return this;
        }
    }

    @NonNull
    protected abstract ISimpleDataProvider<DataType> getDataProvider();

    public void initialize()
    {

    }

    /**
     * Launches a background task which filters already selected entries, fires a result afterwards
     *
     * @param previouslySelectedIds unique identifiers of the previously selected entries
     */
    public void getPreviouslySelectedData(@NonNull Set<String> previouslySelectedIds)
    {
        offloadLightWork(() ->
        {
            // Scans every provider item on the light-work path; items whose identifier is not in
            // the set are skipped, and an empty set gives an empty result that is still fired.
            ISimpleDataProvider<DataType> adapter = getDataProvider();
            List<DataType> result = new ArrayList<>();
            for(int i = 0, size = adapter.getItemsCount(); i < size; i++)
            {
                // getItemAt is called again for the match, so the provider should not change while
                // the scan runs.
                if(previouslySelectedIds.contains(adapter.getItemAt(i).getUniqueIdentifier()))
                {
                    result.add(adapter.getItemAt(i));
                }
            }
            firePresenterEvent(PickerPresenterEvents.PREVIOUSLY_SELECTED_DATA_RETRIEVED, result);
        });
    }

    /**
     * Checks if the list contains the specified @param data
     *
     * @param dataList list to check against
     * @param data     object to look for in dataList
     * @return true if the list contains the object, false otherwise
     */
    public boolean contains(@NonNull List<Chip<DataType>> dataList, @NonNull DataType data)
    {
        boolean contains = false;
        for(Chip<DataType> chip : dataList)
        {
            // Matching is by unique identifier, not by object identity or equals on the entry.
            if(chip.getEntry().getUniqueIdentifier().equals(data.getUniqueIdentifier()))
            {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * @param chipsList chips list which is supplied by ChipsView in the activity
     * @return true if the @param chipsList contains no data to process, false otherwise
     */
    boolean noSelections(@NonNull List<?> chipsList)
    {
        return chipsList.isEmpty();
    }

    /*
    *   Builds the result object from the selected entries; called off the main thread.
     */
    protected abstract Object processDataInBackground(@NonNull List<DataType> data);

    /**
     * Collects the entries of the chips and processes them on a background thread,
     * firing DATA_PROCESSED with the result.
     *
     * @param chipsList chips list which is supplied by ChipsView in the activity
     */
    void processData(@NonNull List<Chip<DataType>> chipsList)
    {
        // A new task runs per call; the chip list is read on the background thread, so it should
        // not change until the task has copied the entries.
        new AsyncTask<Void, Void, Object>()
        {
            @Override
            protected Object doInBackground(Void... voids)
            {

                List<DataType> selectedData = new ArrayList<>();

                for(int i = 0, size = chipsList.size(); i < size; i++)
                {
                    // Entries are copied in chip order, which subclasses rely on, for example when
                    // SmsPickerPresenter reads only the first entry.
                    selectedData.add(chipsList.get(i).getEntry());
                }

                return processDataInBackground(selectedData);
            }

            @Override
            protected void onPostExecute(Object o)
            {
                super.onPostExecute(o);
                // onPostExecute runs on the main thread, so DATA_PROCESSED is fired there even
                // when the result is null.
                firePresenterEvent(PickerPresenterEvents.DATA_PROCESSED, o);
            }
        }.execute();
    }
}
