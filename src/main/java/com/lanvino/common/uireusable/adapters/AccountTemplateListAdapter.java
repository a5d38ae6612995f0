/*
 * Lists account templates mixed with section headers, choosing one of two holder types per row
 * from the item's type. getItemViewType maps the three header types to view type 1 and every other
 * type to 0. provideNewViewHolder builds a HeaderViewHolder for 1 and a TemplateViewHolder for 0,
 * so the two methods must agree on these numbers. Updates bind the icon and name for templates and
 * only the title for headers.
 */
package com.lanvino.common.uireusable.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.anyncbitmap.AbstractImageLoader;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uireusable.datatypes.AccountTemplateListItemData;
import com.lanvino.common.util.Log;

public class AccountTemplateListAdapter extends AbstractRecyclerAdapter<AccountTemplateListItemData, AbstractRecyclerAdapter.AbstractViewHolder>
{
	private static final String TAG = AccountTemplateListAdapter.class.getSimpleName();
	private AbstractImageLoader mImageLoader;

	public AccountTemplateListAdapter(@NonNull RecyclerView recyclerView, @NonNull int[] layoutResIds, @NonNull AbstractImageLoader imageLoader)
	{
		super(recyclerView, layoutResIds);
		mImageLoader = imageLoader;
	}

	@Override
	protected AbstractViewHolder provideNewViewHolder(View inflatedView, int viewType)
	{
		AbstractViewHolder holder;
		switch (viewType)
		{
			case 0:
				holder = new TemplateViewHolder(inflatedView);
				break;

			case 1:
				holder = new HeaderViewHolder(inflatedView);
				break;
			default:
				// Any view type other than 0 or 1 fails immediately, since getItemViewType
				// produces only those two values.
				throw new RuntimeException("Unknown viewType " + viewType);
		}
		return holder;
	}

	@Override
	protected void onNewViewHolderReady(AbstractViewHolder viewHolder, int viewType)
	{
	}

	@Override
	protected void onUpdateNeeded(AbstractViewHolder viewHolder, int position)
	{
		// Without a data provider the error is logged and the row is left unbound.
		if (getDataProvider() == null)
		{
			Log.e(TAG, "Data provider is null!");
			return;
		}
		AccountTemplateListItemData item = getDataProvider().getItemAt(position);
		if (viewHolder instanceof TemplateViewHolder)
		{
			TemplateViewHolder holder = (TemplateViewHolder)viewHolder;
			// The icon loads through the shared image loader, with the URI's hash code as the
			// second argument, so equal URIs yield equal values.
			mImageLoader.loadImage(item.iconUri, item.iconUri.hashCode(), holder.icon);
			holder.name.setText(item.name);
		}
		else if (viewHolder instanceof HeaderViewHolder)
		{
			HeaderViewHolder holder = (HeaderViewHolder)viewHolder;
			holder.title.setText(item.name);
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		if (getDataProvider() == null)
		{
			Log.e(TAG, "Data provider is null!");
			// Falls back to the template type 0 when there is no provider.
			return 0;
		}
		AccountTemplateListItemData item = getDataProvider().getItemAt(position);
		int type;
		switch (item.type)
		{
			// Header item types render as headers; all others render as templates.
			case AccountTemplateListItemData.TYPE_GENERIC_HEADER:
			case AccountTemplateListItemData.TYPE_BRANDED_HEADER:
			case AccountTemplateListItemData.TYPE_DYNAMIC_HEADER:
				type = 1;
				break;
			default:
				type = 0;
		}
		return type;
	}

	protected static class TemplateViewHolder extends AbstractViewHolder
	{
		public ImageView icon;
		public TextView name;

		TemplateViewHolder(View itemView)
		{
			super(itemView);
			icon = (ImageView)itemView.findViewById(R.id.account_template_item_icon);
			name = (TextView)itemView.findViewById(R.id.account_template_item_name);
		}
	}

	protected static class HeaderViewHolder extends AbstractViewHolder
	{
		public TextView title;

		HeaderViewHolder(View itemView)
		{
			super(itemView);
			title = (TextView)itemView.findViewById(R.id.account_template_header_title);
		}

		/**
		 * Headers are neither clickable nor long-clickable and have no divider, while template
		 * rows keep the base holder's defaults.
		 */
		@Override
		public boolean isClickable()
		{
			return false;
		}

		@Override
		public boolean isLongClickable()
		{
			return false;
		}

		@Override
		public boolean hasDivider()
		{
			return false;
		}
	}
}
