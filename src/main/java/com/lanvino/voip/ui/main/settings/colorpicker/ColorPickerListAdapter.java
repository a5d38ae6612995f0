/*
 * Binds color entries to rows of a list, one row per color. The base adapter inflates the row
 * layout and calls provideNewViewHolder, then onUpdateNeeded for each position, which reads the
 * entry from the data provider it was given.
 */
package com.lanvino.voip.ui.main.settings.colorpicker;

import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.customelements.colorpicker.BriaColor;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.voip.R;

/**
 * Rows carry no per-type setup, so onNewViewHolderReady is empty and every row is filled only in
 * onUpdateNeeded.
 */
public class ColorPickerListAdapter extends AbstractRecyclerAdapter<BriaColor, ColorPickerListAdapter.ViewHolder> {

    public ColorPickerListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.color_picker_list_item);
    }

    @Override
    protected ViewHolder provideNewViewHolder(View inflatedView, int viewType) {
        return new ViewHolder(inflatedView);
    }

    @Override
    protected void onNewViewHolderReady(ViewHolder holder, int viewType) {
        // Nothing to initialize here
    }

    @Override
    protected void onUpdateNeeded(ViewHolder holder, int position) {
        BriaColor color = mDataProvider.getItemAt(position);
        holder.name.setText(color.getName());
        // Tints the swatch image with the color at full alpha using SRC_ATOP, so the image's own
        // shape and transparency are kept and only its painted pixels take the color.
        holder.color.getDrawable().setColorFilter(color.getFullAlphaValue(), PorterDuff.Mode.SRC_ATOP);
    }

    static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder {

        public TextView name;
        public ImageView color;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.color_picker_list_item_name);
            color = (ImageView) itemView.findViewById(R.id.color_picker_list_item_color);
        }
    }
}
