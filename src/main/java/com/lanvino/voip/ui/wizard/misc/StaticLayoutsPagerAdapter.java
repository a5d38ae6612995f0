package com.lanvino.voip.ui.wizard.misc;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;

/** Pages that are plain layouts: the provider gives the layout id of each page. */
public class StaticLayoutsPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final ISimpleDataProvider<Integer> mLayouts;

    public StaticLayoutsPagerAdapter(Context context, ISimpleDataProvider<Integer> layouts) {
        mContext = context;
        mLayouts = layouts;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        View layout = LayoutInflater.from(mContext).inflate(mLayouts.getItemAt(position), collection, false);
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return mLayouts.getItemsCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
