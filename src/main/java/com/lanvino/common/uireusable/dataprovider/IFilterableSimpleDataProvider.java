package com.lanvino.common.uireusable.dataprovider;

import android.widget.Filterable;

/** A simple data provider whose items are narrowed by its filter (Filterable#getFilter). */
public interface IFilterableSimpleDataProvider<DataType> extends ISimpleDataProvider<DataType>, Filterable {
}
