package com.lanvino.common.uiframework.lists.recycler;

import android.view.View;

/** Told when a RecyclerView item is long-clicked, with the item's adapter position. */
public interface OnRecyclerItemLongClickListener {

    void onItemLongClick(View item, int index);
}
