/*
 * Shows settings viewer items as RecyclerView rows. The base adapter inflates the given layout,
 * provideNewViewHolder wraps each inflated row in a ViewHolder that looks up its three text views
 * once, and onUpdateNeeded copies the item's name, type and value strings into those views for
 * each position.
 */
package com.lanvino.voip.ui.main.settings.developer.settings2

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter
import com.lanvino.voip.R

class SettingsViewerAdapter(recycler: RecyclerView, layout: Int)
    : AbstractRecyclerAdapter<SettingsViewerPresenter.SettingsViewerListItem, SettingsViewerAdapter.ViewHolder>(recycler, layout) {

    override fun provideNewViewHolder(inflatedView: View, viewType: Int): ViewHolder {
        return ViewHolder(inflatedView)
    }

    override fun onNewViewHolderReady(viewHolder: ViewHolder?, viewType: Int) {
    }

    override fun onUpdateNeeded(viewHolder: ViewHolder, position: Int) {
        // With no data provider set, dataItem is null, so all three views are cleared instead of
        // keeping a recycled row's old text.
        val dataItem = dataProvider?.getItemAt(position)
        viewHolder.name.text = dataItem?.name
        viewHolder.type.text = dataItem?.type
        viewHolder.value.text = dataItem?.value
    }

    class ViewHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder(itemView) {
        val name : TextView = itemView.findViewById(R.id.settings_viewer_list_item_name)
        val type : TextView = itemView.findViewById(R.id.settings_viewer_list_item_type)
        val value : TextView = itemView.findViewById(R.id.settings_viewer_list_item_value)
    }
}
