/*
 * Binds AboutText items into single-TextView rows of a recycler list, styling the first row as a
 * bold heading at a larger dimension and every other row as normal text. The text color passed to
 * the constructor is applied once when each holder is created. Font, size and content are
 * reapplied on every update, so a recycled holder never keeps a previous row's style.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.datatypes.AboutText;

public class AboutListAdapter extends AbstractRecyclerAdapter<AboutText, AboutListAdapter.ViewHolder>
{
	/**
	 * Default used only until the constructor overwrites it with the caller's color.
	 */
	private int mAboutTextColor = Color.BLACK;

	public AboutListAdapter(RecyclerView recyclerView, int layoutRes, int aboutTextColor)
	{
		super(recyclerView, layoutRes);
		mAboutTextColor = aboutTextColor;
	}

	@Override
	protected ViewHolder provideNewViewHolder(View inflatedView, int viewType)
	{
		return new ViewHolder(inflatedView);
	}

	@Override
	protected void onNewViewHolderReady(ViewHolder viewHolder, int viewType)
	{
		viewHolder.textView.setTextColor(mAboutTextColor);
	}

	@Override
	protected void onUpdateNeeded(ViewHolder viewHolder, int position)
	{
		// Both branches set typeface and size because holders are recycled; without the else
		// branch, a holder first used at position 0 would keep heading style further down.
		if (position == 0)
		{
			viewHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.get().getResources().getDimension(R.dimen.text_size_crazy));
		}
		else
		{
			viewHolder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.get().getResources().getDimension(R.dimen.text_size_ultra));
		}

		// Items with no spanned text show plain text with the view disabled, and items with
		// spanned text re-enable it, so a recycled holder's enabled state always matches its
		// current item.
		if (mDataProvider.getItemAt(position).spanned == null)
		{
			viewHolder.textView.setText(mDataProvider.getItemAt(position).text);
			viewHolder.textView.setEnabled(false);
		}
		else
		{
			viewHolder.textView.setEnabled(true);
			viewHolder.textView.setText(mDataProvider.getItemAt(position).spanned);
		}
	}

	public static class ViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder
	{
		public TextView textView;

		protected ViewHolder(View itemView)
		{
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.about_item_id);
			// The cast below assumes the inflated root is a ViewGroup with at least one child;
			// both it and that child are made transparent.
			itemView.setBackgroundColor(Color.TRANSPARENT);
			((ViewGroup)itemView).getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
		}

		@Override
		public boolean hasDivider()
		{
			return false;
		}
	}
}
