/*
 * Shows participants as plain text rows in IconizedListAdapter view holders: each new holder has
 * its backgrounds cleared and every icon, badge and icon container hidden, and each bind writes
 * the participant's name from the data provider into the text view.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.ParticipantListItemData;

public class ParticipantListAdapterSimple extends AbstractRecyclerAdapter<ParticipantListItemData, IconizedListAdapter.ViewHolder> {

    public ParticipantListAdapterSimple(@NonNull RecyclerView rv, @LayoutRes int layoutResItem, @NonNull ISimpleDataProvider<ParticipantListItemData> dataProvider) {
        super(rv, layoutResItem);
        setDataProvider(dataProvider);
    }

    @Override
    protected IconizedListAdapter.ViewHolder provideNewViewHolder(View inflatedView, int viewType) {
        return new IconizedListAdapter.ViewHolder(inflatedView);
    }

    @Override
    protected void onNewViewHolderReady(IconizedListAdapter.ViewHolder viewHolder, int viewType) {
        viewHolder.getContent().setBackground(null);
        ((ViewGroup) viewHolder.getContent().getParent()).setBackgroundColor(Color.TRANSPARENT);

        viewHolder.itemBadge.setVisibility(View.GONE);
        viewHolder.itemIcon.setVisibility(View.GONE);
        viewHolder.itemIconContainer.setVisibility(View.GONE);
        viewHolder.itemIconRight.setVisibility(View.GONE);
        viewHolder.itemText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onUpdateNeeded(IconizedListAdapter.ViewHolder viewHolder, int position) {
        // With no provider the bind is skipped, so a recycled row keeps whatever text it showed
        // before.
        final ISimpleDataProvider<ParticipantListItemData> dp = getDataProvider();
        if (dp != null)
            viewHolder.itemText.setText(dp.getItemAt(position).name);
    }
}
