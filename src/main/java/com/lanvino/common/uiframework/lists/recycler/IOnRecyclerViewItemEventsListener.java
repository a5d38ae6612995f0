package com.lanvino.common.uiframework.lists.recycler;

/** Told about both clicks and long clicks on RecyclerView items. */
public interface IOnRecyclerViewItemEventsListener extends OnRecyclerItemClickListener, OnRecyclerItemLongClickListener {
}
