package com.lanvino.common.uireusable.dataprovider;

/**
 * The data behind an adapter-view (list, grid, pager): a count and the item at each position.
 * @param <DataType> the type of one item
 */
public interface ISimpleDataProvider<DataType> {

    int getItemsCount();

    DataType getItemAt(int position);

    /** Drops the data held. */
    void clean();
}
