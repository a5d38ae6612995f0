/*
 * Displays BWContactDataObject items as rows with a fixed avatar and the contact's full name. The
 * avatar drawable is set once, when each holder is created, because it is the same for every row.
 * Only the name is rebound on each update.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.contact.bw.BWContactDataObject;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;

public class BroadworksListAdapter extends AbstractRecyclerAdapter<BWContactDataObject, BroadworksListAdapter.BroadworksItemViewHolder>
{
	public BroadworksListAdapter(RecyclerView recyclerView)
	{
		// Uses the default contact-row layout when no layout is given.
		this(recyclerView, R.layout.broadworks_contact_list_item);
	}

	public BroadworksListAdapter(RecyclerView recyclerView, int layoutRes)
	{
		super(recyclerView, layoutRes);
	}

	@Override
	protected BroadworksItemViewHolder provideNewViewHolder(View inflatedView, int viewType)
	{
		return new BroadworksItemViewHolder(inflatedView);
	}

	@Override
	protected void onNewViewHolderReady(BroadworksItemViewHolder viewHolder, int viewType)
	{
		Drawable avatar = ContextCompat.getDrawable(mContext.get(), R.drawable.more_broadband);
		viewHolder.avatar.setImageDrawable(avatar);
	}

	@Override
	protected void onUpdateNeeded(BroadworksItemViewHolder viewHolder, int position)
	{
		// Reads from mDataProvider without a null check, so a provider must be set before any row
		// is bound.
		BWContactDataObject contactItem = mDataProvider.getItemAt(position);
		// First and last name are joined with one space; for example "Ann" and "Lee" give "Ann
		// Lee".
		String displayName = contactItem.getFirstName() + ' ' + contactItem.getLastName();
		viewHolder.displayName.setText(displayName);
	}

	public class BroadworksItemViewHolder extends AbstractRecyclerAdapter.AbstractViewHolder
	{
		public ImageView avatar;
		public TextView displayName;

		protected BroadworksItemViewHolder(View itemView)
		{
			super(itemView);
			avatar = (ImageView) itemView.findViewById(R.id.broadworks_list_item_avatar);
			displayName = (TextView) itemView.findViewById(R.id.broadworks_list_item_display_name);
		}

		/**
		 * Rows are drawn without dividers.
		 */
		@Override
		public boolean hasDivider()
		{
			return false;
		}
	}
}
