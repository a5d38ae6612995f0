/*
 * Binds each contact to a recycled row view in a searchable contact list. It colours or marks
 * selected rows, places first and last name by the contacts controller's display order and bolds
 * one of them by its sort order. When a filterable provider reports a non-empty query,
 * fillAdditionalQueryInfo highlights the match either in the additional note (typed query data) or
 * in the name views through colorContactNameForQuery. With no query, the row is handed to the
 * PresenceLoader if one is set. Both highlighters reuse the inherited
 * mSpannableStringBuilderBuffer and mForegroundColorSpan, so each clears the buffer before
 * building new text.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.uiframework.anyncbitmap.AbstractImageLoader;
import com.lanvino.common.uiframework.anyncbitmap.PresenceLoader;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.t9.ContactDataItem;

public class ContactSearchListAdapter extends AbstractContactAdapter<ContactDataItem>
{

	public ContactSearchListAdapter(RecyclerView recyclerView, AbstractImageLoader imageLoader)
	{
		super(recyclerView, imageLoader);
	}

	public ContactSearchListAdapter(RecyclerView recyclerView, AbstractImageLoader imageLoader, PresenceLoader presenceLoader)
	{
		super(recyclerView, imageLoader, presenceLoader);
	}
	
	/**
	 * Takes the data provider up front; the other constructors leave it to the base class.
	 */
	public ContactSearchListAdapter(RecyclerView recyclerView, ISimpleDataProvider<ContactDataItem> dataProvider, AbstractImageLoader imageLoader)
	{
		super(recyclerView, dataProvider, imageLoader);
	}


	@Override
	protected void onUpdateNeeded(ContactViewHolder viewHolder, int position)
	{
		// Stays false when there is no filterable provider, so such a list always takes the
		// presence branch at the end.
		boolean isQueryPresent = false;
		String searchQuery = null;
		IFilterableDataProvider<ContactDataItem> advancedDataProvider = getAdvancedDataProvider();
		if (advancedDataProvider != null)
		{
			searchQuery = advancedDataProvider.getSearchQuery();
			// An empty query string counts as no query; only a non-empty one switches on
			// highlighting.
			isQueryPresent = !searchQuery.isEmpty();
		}

		// The row's item comes from getDataProvider(), while the query comes from the filterable
		// provider.
		ContactDataItem contact = getDataProvider().getItemAt(position);
		String name1 = contact.getFirstName();
		String name2 = contact.getLastName();

		if (isSelected(position))
		{
			// In MODE_SINGLE a selected row is marked by brand background and keeps its
			// photo; in other modes the photo is replaced by the check mark.
			if (getSelectionMode() == MODE_SINGLE)
			{
				viewHolder.getContent().setBackgroundColor(getBrandColor());
				mImageLoader.loadImage(contact.getImageUri(), contact.getImageId(), viewHolder.itemPhoto);
			}
			else
			{
				viewHolder.itemPhoto.setImageBitmap(mCheckMark);
			}
		}
		else
		{
			if (getSelectionMode() == MODE_SINGLE)
			{
				viewHolder.getContent().setBackgroundColor(Color.WHITE);
			}
			mImageLoader.loadImage(contact.getImageUri(), contact.getImageId(), viewHolder.itemPhoto);
		}



		// Row views are recycled, so the note is hidden and both names are reset to normal weight
		// before this bind applies its own bold or note.
		viewHolder.itemAdditionalNote.setVisibility(View.GONE);
		viewHolder.itemName1.setTypeface(Typeface.create(viewHolder.itemName1.getTypeface(), Typeface.NORMAL));
		viewHolder.itemName2.setTypeface(Typeface.create(viewHolder.itemName2.getTypeface(), Typeface.NORMAL));
		if (ContactsController_new.getContactDisplayOrder() == ContactsController_new.DISPLAY_LN_FIRST)
		{
			// Example: first "Anna", last "  " gives itemName1 "Anna" and an empty itemName2, with
			// neither name bold.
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
				// With last name shown first, sort order SORT_BY_FN bolds the first name, which now sits in
				// itemName2.
				if(ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_FN)
					viewHolder.itemName2.setTypeface(viewHolder.itemName2.getTypeface(), Typeface.BOLD);
				else
					viewHolder.itemName1.setTypeface(viewHolder.itemName1.getTypeface(), Typeface.BOLD);
			}
		}
		else
		{
			// First-name-first order: a blank first name moves the trimmed last name into
			// itemName1, e.g. "" / "Smith" shows "Smith" alone.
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
			// Example: "Anna" / "Smith" with SORT_BY_FN gives bold "Anna"; with another sort order
			// "Smith" in itemName2 is bold.
			if(ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_FN)
			{
				viewHolder.itemName1.setTypeface(viewHolder.itemName1.getTypeface(), Typeface.BOLD);
				// A contact with only a first name gets no bold, matching the single-name case of
				// display order DISPLAY_LN_FIRST.
				if(TextUtils.isEmpty(name2))
					viewHolder.itemName1.setTypeface(Typeface.create(viewHolder.itemName1.getTypeface(), Typeface.NORMAL));
			}
			else
			{
				viewHolder.itemName2.setTypeface(viewHolder.itemName2.getTypeface(), Typeface.BOLD);
			}
		}

		if (isQueryPresent)
		{
			// Highlighting is applied to the texts just set, so it must run after the names are
			// placed.
			fillAdditionalQueryInfo(searchQuery, viewHolder, contact);
		}
		else
		{
			//if query is not present and PresenceLoader is set, fill with data from PresenceLoader
			if (mPresenceLoader != null)
			{
				//restore layout
				viewHolder.itemName1.setGravity(Gravity.CENTER);
				viewHolder.itemName2.setGravity(Gravity.CENTER);
				viewHolder.itemAdditionalNote.setVisibility(View.GONE);

				PresenceLoader.PresenceLoaderLayoutBundle bundle = new PresenceLoader.PresenceLoaderLayoutBundle(viewHolder.itemName1, viewHolder.itemName2, viewHolder.itemAdditionalIcon, viewHolder.itemAdditionalNote);
				// Presence data for the contact id is loaded into the two name views, the extra
				// icon and the note wrapped in the bundle.
				mPresenceLoader.loadData(mContext.get(), contact.getId(), bundle);
			}
		}
	}

	/**
	 * An empty query data string counts as a match at index 0, so a contact with no query data
	 * falls through to name highlighting.
	 */
	private void fillAdditionalQueryInfo(@NonNull String searchQuery, ContactViewHolder viewHolder, ContactDataItem contact)
	{
		// look where search query is present
		//search on data

		int index = contact.getQueryData().isEmpty() ? 0 : contact.getQueryData().toLowerCase().indexOf(searchQuery.toLowerCase());
		// A negative index means the query is not in the query data; the note stays hidden and the
		// names get no highlight.
		if (index >= 0)
		{
			String prefix = contact.getQueryDataType();
			// Example: type "Mobile", data "0171234", query "123" gives index 3 and a highlighted
			// note. With empty data, index is 0 and the name views are searched instead.
			if (!prefix.isEmpty() && !contact.getQueryData().isEmpty())
			{
				colorAdditionalInfo(searchQuery, viewHolder, contact, index, prefix);
			}
			else
			{
				// The views passed in hold the names after any display-order swap, so "firstName"
				// here is whatever sits in itemName1.
				colorContactNameForQuery(searchQuery, viewHolder.itemName1, viewHolder.itemName2);
			}
		}
		else
		{
			//nothing found
			viewHolder.itemAdditionalNote.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds "prefix: data" and shifts the match index by the prefix length. Example: prefix
	 * "Mobile" becomes "Mobile: " (8 chars), index 3 becomes 11, and the span covers 11 to 14 for
	 * query "123".
	 */
	private void colorAdditionalInfo(String searchQuery, ContactViewHolder viewHolder, ContactDataItem contact, int index, String prefix)
	{
		prefix += ": ";
		mSpannableStringBuilderBuffer.clear();
		mSpannableStringBuilderBuffer.append(prefix);
		mSpannableStringBuilderBuffer.append(contact.getQueryData());
		index += prefix.length();
		mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan, index, index + searchQuery.length(), 0);
		viewHolder.itemAdditionalNote.setText(mSpannableStringBuilderBuffer);
		viewHolder.itemAdditionalNote.setVisibility(View.VISIBLE);
	}

	/**
	 * Splits the query at its first space. The first part is highlighted only when it starts the
	 * upper name view. The second part is highlighted in the lower view when it starts a word
	 * there.
	 */
	private void colorContactNameForQuery(String searchQuery, TextView firstName, TextView lastName)
	{
		// set default first part if no spaces
		int i = searchQuery.indexOf(" ");
		// i > 0 ignores a leading space. Example: "ann smi" gives "ann" and "smi"; "ann" or " ann"
		// uses the whole query for both parts.
		String searchName1 = i > 0 ? searchQuery.substring(0, i) : searchQuery;
		// set default second part
		String searchName2 = i > 0 ? searchQuery.substring(searchName1.length() + 1) : searchQuery;
		if (!searchName1.isEmpty())
		{
			String name = firstName.getText().toString();
			int index = name.toLowerCase().indexOf(searchName1.toLowerCase());
			if (index == 0)
			{
				// The shared buffer is cleared so text from an earlier row or the note does not
				// carry over.
				mSpannableStringBuilderBuffer.clear();
				mSpannableStringBuilderBuffer.append(name);
				mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan, index, index + searchName1.length(), 0);
				firstName.setText(mSpannableStringBuilderBuffer);
			}
			else
			{
				// if not in first name try to find query itself
				searchName2 = searchQuery;
			}
		}
		if (!searchName2.isEmpty())
		{
			String name = lastName.getText().toString();
			int index;
			// A match counts only at index 0 or right after a space. Example: "dy" in "van Dyke"
			// is at 4 with a space at 3, so it is highlighted; "dy" in "Lindy" is at 3 after 'n',
			// so it is not.
			if ((index = name.toLowerCase().indexOf(searchName2.toLowerCase())) == 0 || (index > 0 && name.charAt(index - 1) == ' '))
			{
				mSpannableStringBuilderBuffer.clear();
				mSpannableStringBuilderBuffer.append(name);
				mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan, index, index + searchName2.length(), 0);
				lastName.setText(mSpannableStringBuilderBuffer);
			}
		}
	}
}
