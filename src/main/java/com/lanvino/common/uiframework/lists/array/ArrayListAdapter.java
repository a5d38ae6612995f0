/*
 * Shows a list of ArrayListItem rows, each with a primary text and an optional secondary text, on
 * top of AbstractRecyclerAdapter. The items come from an ISimpleDataProvider, which the caller
 * either sets later or gets from the second constructor as a wrapper around a plain List.
 * onUpdateNeeded reads the item at a position from mDataProvider and writes it into the
 * ViewHolder's two TextViews.
 */
package com.lanvino.common.uiframework.lists.array;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;

import java.util.List;

public class ArrayListAdapter extends AbstractRecyclerAdapter<ArrayListItem, ArrayListAdapter.ViewHolder> {

    public ArrayListAdapter( @NonNull RecyclerView recyclerView ) {
        super( recyclerView, R.layout.array_list_item );
    }

    public ArrayListAdapter( @NonNull RecyclerView recyclerView, @NonNull final List<ArrayListItem> items ) {
        this( recyclerView );
        // The provider reads the caller's list on every call and does not copy it, so the adapter
        // sees later changes made to that list, and clean() empties the caller's own list.
        setDataProvider( new ISimpleDataProvider<ArrayListItem>() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public ArrayListItem getItemAt( int index ) {
                return items.get( index );
            }

            @Override
            public void clean() {
                items.clear();
            }
        } );
    }

    @Override
    protected ViewHolder provideNewViewHolder( View inflatedView, int viewType ) {
        return new ViewHolder( inflatedView );
    }

    @Override
    protected void onNewViewHolderReady( ViewHolder viewHolder, int viewType ) {
        /* Not used */
    }

    @Override
    protected void onUpdateNeeded( ViewHolder viewHolder, int position ) {
        ArrayListItem item = mDataProvider.getItemAt( position );

        viewHolder.itemPrimaryText.setText( item.primaryText );

        // Rows are reused for other items, so both branches set the visibility; a row that hid its
        // secondary text for one item must show it again for the next. An empty string is not
        // null, so it leaves the view visible but blank.
        if ( item.secondaryText == null ) {
            viewHolder.itemSecondaryText.setVisibility( View.GONE );
        } else {
            viewHolder.itemSecondaryText.setVisibility( View.VISIBLE );
            viewHolder.itemSecondaryText.setText( item.secondaryText );
        }
    }


    //-----------------------------------------------------------------------------------------------------
    // HOLDER

    protected static class ViewHolder extends AbstractViewHolder {
        public TextView itemPrimaryText;
        public TextView itemSecondaryText;

        public ViewHolder( View itemView ) {
            super( itemView );
            // Both views are looked up once when the holder is built, so binding only has to set
            // text.
            itemPrimaryText = (TextView)itemView.findViewById( R.id.array_list_item_primary_text );
            itemSecondaryText = (TextView)itemView.findViewById( R.id.array_list_item_secondary_text );
        }
    }
}
