package com.lanvino.common.uiframework.lists.recycler;

import android.view.View;

/** Told when a RecyclerView item is clicked, with the item's adapter position. */
public interface OnRecyclerItemClickListener {

    void onItemClick(View item, int index);
}
