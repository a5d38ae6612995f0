/*
 * Keeps the list for a simple choice dialog: a fixed empty entry followed by the configured
 * strings, exposed through an item provider that reads the same list. Updating the config rebuilds
 * the list and fires LIST_CHANGED. Selecting an index stores that item and fires ITEM_CHOSEN,
 * after which getSelectedName yields the chosen text.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DialogListPresenter extends AbstractPresenter
{
	public static final String TAG = DialogListPresenter.class.getSimpleName();

	/**
	 * Marks the empty entry, for which getSelectedName returns an empty string.
	 */
	private static final String ID_EMPTY_ITEM = "-100";

	@NonNull
	private List<IconizedListItem> mItemList = new LinkedList<>();
	@Nullable
	private IconizedListItem mSelectedItem;
	@NonNull
	private ISimpleDataProvider<IconizedListItem> mItemDataProvider = new ISimpleDataProvider<IconizedListItem>() {
		@Override
		public int getItemsCount()
		{
			return mItemList.size();
		}

		@Override
		public IconizedListItem getItemAt(int position)
		{
			return mItemList.get(position);
		}

		@Override
		public void clean()
		{
			mItemList.clear();
		}
	};

	// Interface ////////////////////////////////////////////////////////////////////////////////////

	@NonNull
	public ISimpleDataProvider<IconizedListItem> getListDataProvider()
	{
		return mItemDataProvider;
	}

	public void updateConfig(@Nullable ArrayList<String> items)
	{
		mItemList.clear();

		// add empty item
		mItemList.add(new IconizedListItem(ID_EMPTY_ITEM, getString(R.string.ce_contact_extension_none),
				0, null));

		// add rest
		if (items != null)
		{
			for (String item : items)
			{
				// Ids are the string's position plus one, so ["a", "b"] gives ids 1 and 2; a
				// repeated string takes the id of its first occurrence.
				mItemList.add(new IconizedListItem(items.indexOf(item) + 1, item,
						0, null));
			}
		}
		firePresenterEvent(Events.LIST_CHANGED);
	}

	public void selectItem(int index)
	{
		// Index 0 is the empty entry, and an index outside the list makes LinkedList.get throw
		// IndexOutOfBoundsException.
		mSelectedItem = mItemDataProvider.getItemAt(index);
		firePresenterEvent(Events.ITEM_CHOSEN);
	}

	@NonNull
	public String getSelectedName()
	{
		return (mSelectedItem == null || mSelectedItem.getUniqueIdentifier().equals(ID_EMPTY_ITEM)) ? "" : mSelectedItem.name;
	}

	// Inner-classes ////////////////////////////////////////////////////////////////////////////////

	public enum Events implements IPresenterEventTypeEnum
	{
		LIST_CHANGED,
		ITEM_CHOSEN;

		@Override
		public IPresenterEventTypeEnum getType()
		{
			return this;
		}
	}
}
