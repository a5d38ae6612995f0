/*
 * Binds favorite entries to contact rows. Each row gets a photo keyed by the image URI, shows the
 * preferred address as a note when there is one, and splits the single name field at its first
 * space into two parts placed by the contacts controller's display order. Items are read only
 * through the filterable provider, so the row is left as it was when getAdvancedDataProvider()
 * returns null. FavoritePhotoLoader is the image loader sized for these rows.
 */
package com.lanvino.common.uireusable.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanvino.common.R;
import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.controller.contact.local.favorites.FavoriteDataItem;
import com.lanvino.common.uireusable.ContactImageLoader;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;

public class FavoriteListAdapter extends AbstractContactAdapter<FavoriteDataItem>
{

	public FavoriteListAdapter(RecyclerView recyclerView, FavoritePhotoLoader imageLoader)
	{
		super(recyclerView, imageLoader);
	}

	@Override
	protected void onUpdateNeeded(ContactViewHolder viewHolder, int position)
	{
		IFilterableDataProvider<FavoriteDataItem> filterableDataProvider = getAdvancedDataProvider();
		if (filterableDataProvider != null)
		{
			FavoriteDataItem item = filterableDataProvider.getItemAt(position);
			// The image id is the hash of the URI's string form, so a null URI still yields an id,
			// the hash of "null".
			mImageLoader.loadImage(item.imageUri, String.valueOf(item.imageUri).hashCode(), viewHolder.itemPhoto);
			// A hidden note here keeps a recycled row from showing a previous entry's address.
			if (TextUtils.isEmpty(item.preferredAddress))
			{
				viewHolder.itemAdditionalNote.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.itemAdditionalNote.setText(item.preferredAddress);
				viewHolder.itemAdditionalNote.setVisibility(View.VISIBLE);
			}

			String name1;
			String name2;
			int i;
			// Splits at the first space and keeps that space in name2. Example: "Anna Maria Smith"
			// gives "Anna" and " Maria Smith"; "Cher" gives "" and "Cher".
			if ((i = item.name.indexOf(' ')) == -1)
			{
				name1 = "";
				name2 = item.name;
			}
			else
			{
				name1 = item.name.substring(0, i);
				name2 = item.name.substring(i);
			}

			if (ContactsController_new.getContactDisplayOrder() == ContactsController_new.DISPLAY_LN_FIRST)
			{
				// Here name2 is only blank when the name is empty or ends in spaces after the
				// split. Otherwise name2 is shown first as split, without trimming, e.g. "Anna
				// Smith" gives " Smith" above "Anna".
				if (name2.trim().isEmpty())
				{
					viewHolder.itemName1.setText(name1);
					viewHolder.itemName2.setText("");
					viewHolder.itemName1.setTypeface(Typeface.create(viewHolder.itemName1.getTypeface(), Typeface.NORMAL));
				}
				else
				{
					// swap names
					viewHolder.itemName1.setText(name2);
					viewHolder.itemName2.setText(name1);
				}
			}
			else
			{
				// Example: "Cher" has no space, so name1 is empty and "Cher" alone goes in
				// itemName1.
				if (name1.trim().isEmpty())
				{
					viewHolder.itemName1.setText(name2.trim());
					viewHolder.itemName2.setText("");
				}
				else
				{
					viewHolder.itemName1.setText(name1.trim());
					viewHolder.itemName2.setText(name2.trim());
				} 
			}
		}
	}

	public static final class FavoritePhotoLoader extends ContactImageLoader
	{

		public FavoritePhotoLoader(Context context)
		{
			// The thumbnail size is the generic_thumbnail_size dimension resolved to whole pixels
			// for the current screen.
			super(context, context.getResources().getDimensionPixelSize(R.dimen.generic_thumbnail_size));
		}

	}
}
