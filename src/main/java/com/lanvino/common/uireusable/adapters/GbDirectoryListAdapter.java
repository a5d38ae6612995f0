/*
 * Binds directory entries to rows with two name views, using the fixed row layout
 * gb_directory_list_item. An entry with neither first nor last name shows its combined name in
 * bold. Otherwise names are ordered and bolded by the contacts controller's display and sort
 * order, in the same way as the contact and conversation adapters. GbDirectoryViewHolder finds the
 * two name views once per holder.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;

public class GbDirectoryListAdapter extends AbstractRecyclerAdapter<GenbandFriendDataObject, GbDirectoryListAdapter.GbDirectoryViewHolder>
{

	public GbDirectoryListAdapter(RecyclerView recyclerView)
	{
		super(recyclerView, R.layout.gb_directory_list_item);
	}

	@Override
	protected GbDirectoryViewHolder provideNewViewHolder(View inflatedView, int viewType)
	{
		return new GbDirectoryViewHolder(inflatedView);
	}

	/**
	 * The row needs no setup beyond the views the holder finds.
	 */
	@Override
	protected void onNewViewHolderReady(GbDirectoryViewHolder viewHolder, int viewType)
	{

	}

	@Override
	protected void onUpdateNeeded(GbDirectoryViewHolder viewHolder, int position)
	{
		GenbandFriendDataObject itemAtPosition = mDataProvider.getItemAt(position);
		// Both views start at normal weight so bold from a recycled row does not carry over.
		viewHolder.firstName.setTypeface(Typeface.create(viewHolder.firstName.getTypeface(), Typeface.NORMAL));
		viewHolder.lastName.setTypeface(Typeface.create(viewHolder.lastName.getTypeface(), Typeface.NORMAL));
		// Example: an entry with only a combined name "Help Desk" shows it bold in the first view
		// with the second view empty.
		if (TextUtils.isEmpty(itemAtPosition.getFirstName()) && TextUtils.isEmpty(itemAtPosition.getLastName()))
		{
			viewHolder.firstName.setText(itemAtPosition.getName());
			viewHolder.firstName.setTypeface(viewHolder.firstName.getTypeface(), Typeface.BOLD);
			viewHolder.lastName.setText("");
		}
		else
		{
			if (ContactsController_new.getContactDisplayOrder() == ContactsController_new.DISPLAY_LN_FIRST)
			{
				// Example: last name empty shows the first name alone at normal weight.
				if (TextUtils.isEmpty(itemAtPosition.getLastName()))
				{
					viewHolder.firstName.setText(itemAtPosition.getFirstName());
					viewHolder.lastName.setText(null);
					viewHolder.firstName.setTypeface(Typeface.create(viewHolder.firstName.getTypeface(), Typeface.NORMAL));
				}
				else
				{
					// Example: "Anna" / "Smith" shows "Smith" above "Anna"; bold goes to "Anna"
					// with SORT_BY_FN, otherwise to "Smith".
					viewHolder.firstName.setText(itemAtPosition.getLastName());
					viewHolder.lastName.setText(itemAtPosition.getFirstName());
					// Sort order SORT_BY_FN bolds the first name, which here sits in the lastName view.
					if(ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_FN)
						viewHolder.lastName.setTypeface(viewHolder.lastName.getTypeface(), Typeface.BOLD);
					else
						viewHolder.firstName.setTypeface(viewHolder.firstName.getTypeface(), Typeface.BOLD);
				}
			}
			else
			{
				viewHolder.firstName.setText(itemAtPosition.getFirstName());
				viewHolder.lastName.setText(itemAtPosition.getLastName());
				// Example: "Anna" / "Smith" with SORT_BY_FN bolds "Anna"; with an empty last name
				// that bold is undone.
				if(ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_FN)
				{
					viewHolder.firstName.setTypeface(viewHolder.firstName.getTypeface(), Typeface.BOLD);
					if(TextUtils.isEmpty(itemAtPosition.getLastName()))
						viewHolder.firstName.setTypeface(Typeface.create(viewHolder.firstName.getTypeface(), Typeface.NORMAL));
				}
				else
				{
					viewHolder.lastName.setTypeface(viewHolder.lastName.getTypeface(), Typeface.BOLD);
				}
			}
		}
	}

	/**
	 * Static holder for the first-name and last-name views of one row.
	 */
	public static class GbDirectoryViewHolder extends com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter.AbstractViewHolder
	{
		public TextView firstName;
		public TextView lastName;

		public GbDirectoryViewHolder(View itemView)
		{
			super(itemView);
			firstName = (TextView) itemView.findViewById(R.id.gb_directory_list_item_fn);
			lastName = (TextView) itemView.findViewById(R.id.gb_directory_list_item_ln);
		}
	}
}
