package com.lanvino.common.uireusable.dataprovider;

/**
 * Represents interface for class, which is able to provide another (sub) interface - simple data provider.
 * @param <DataType> data object which represents concrete dataset for adapter-view (list, grid etc.)
 */
public interface IDataProvider<DataType> {

    /**
     * By implementing, you allow the client to get instance adapter-view related data provider.
     * @return the simple data provider.
     */
    ISimpleDataProvider<DataType> getDataProvider();
}
