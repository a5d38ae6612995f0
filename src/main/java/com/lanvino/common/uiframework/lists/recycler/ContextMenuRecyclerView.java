package com.lanvino.common.uiframework.lists.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

/**
 * A RecyclerView that opens a context menu for one of its items; the menu's info is a
 * {@link RecyclerContextMenuInfo} giving the item's position and id.
 */
public class ContextMenuRecyclerView extends RecyclerView {

    private RecyclerContextMenuInfo mContextMenuInfo;

    public ContextMenuRecyclerView(Context context) {
        super(context);
    }

    public ContextMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContextMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return mContextMenuInfo;
    }

    /** Opens the context menu for the item at the position. */
    public boolean openContextMenu(int position) {
        if (position < 0 || getAdapter() == null || position >= getAdapter().getItemCount()) {
            return false;
        }
        mContextMenuInfo = new RecyclerContextMenuInfo(position, getAdapter().getItemId(position));
        return showContextMenu();
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        int position = getChildAdapterPosition(originalView);
        if (position == NO_POSITION) {
            return false;
        }
        mContextMenuInfo = new RecyclerContextMenuInfo(position, getAdapter().getItemId(position));
        return super.showContextMenuForChild(originalView);
    }

    /** The item a context menu was opened for. */
    public static class RecyclerContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public final int position;
        public final long id;

        public RecyclerContextMenuInfo(int position, long id) {
            this.position = position;
            this.id = id;
        }
    }
}
