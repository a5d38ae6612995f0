/*
 * Filterable list source over the buddy list that BuddyController returns. The constructor takes
 * an initial snapshot. Android's Filter runs performFiltering on a worker thread to collect
 * buddies whose first- or last-name words start with the query. publishResults then swaps
 * mBuddyList on the UI thread and tells the controller through fireOnBuddyListResult. mLastQuery
 * remembers the last constraint so that updateListWithLastFiltering can reapply it after the
 * controller's list changes.
 */
package com.lanvino.common.controller.contact.buddy;

import android.text.TextUtils;
import android.widget.Filter;

import com.lanvino.common.uireusable.dataprovider.IFilterableSimpleDataProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * This buddy provider is dummy, everything is just passed to BuddyController
 */
public class BuddyDataProviderSimple extends Filter
	implements IFilterableSimpleDataProvider<Buddy>
{
	private BuddyController mBuddyController;
	private List<Buddy> mBuddyList;

	/**
	 * The last constraint given to performFiltering. An empty value means the full, unfiltered
	 * list is shown.
	 */
	private CharSequence mLastQuery = "";

	public BuddyDataProviderSimple(BuddyController aBuddyContr)
	{
		mBuddyController = aBuddyContr;
		mBuddyList = getListForProvider();
	}

	// ------------------------------------------------------------------------
	// Data provider implementation
	// ------------------------------------------------------------------------
	@Override
	public int getItemsCount()
	{
		return mBuddyList != null
				? mBuddyList.size()
				: 0;
	}

	/**
	 * No bounds check is done, so aPosition must be below getItemsCount().
	 */
	@Override
	public Buddy getItemAt(int aPosition)
	{
		return mBuddyList.get(aPosition);
	}

	@Override
	public void clean()
	{}

	// ------------------------------------------------------------------------
	// Filter implementation
	// ------------------------------------------------------------------------
	@Override
	protected FilterResults performFiltering(CharSequence aConstraint)
	{
		// Stored before filtering so that a later updateListWithLastFiltering can run the same
		// query again.
		mLastQuery = aConstraint;
		FilterResults retVal = null;
		// An empty constraint leaves the result null. publishResults then ignores the result and
		// reloads the full list.
		if(!TextUtils.isEmpty(aConstraint))
		{
			List<Buddy> searchedBuddies = new ArrayList<>();
			String constraint = aConstraint.toString().toLowerCase();
			for(Buddy buddy : getListForProvider())
			{
				// Names are split on whitespace and each word is prefix-matched. For query "jo",
				// first name "Mary Jo" matches, but "Majo" does not. The break keeps a buddy from
				// being added twice.
				String[] split1 = buddy.getFirstName().toLowerCase().split("\\s+");
				String[] split2 = buddy.getLastName().toLowerCase().split("\\s+");

				List<String> namesSplited = new ArrayList<String>(Arrays.asList(split1));
				namesSplited.addAll(Arrays.asList(split2));

				for(String part : namesSplited)
				{
					if(part.startsWith(constraint))
					{
						searchedBuddies.add(buddy);
						break;
					}
				}
			}
			retVal = new Filter.FilterResults();
			retVal.values = searchedBuddies;
			retVal.count = searchedBuddies.size();
		}
		return retVal;
	}

	@Override
	protected void publishResults(CharSequence aConstraint, FilterResults aResults)
	{
		// The cast happens only for a non-empty constraint, because an empty one produced null
		// results.
		mBuddyList = TextUtils.isEmpty(aConstraint)
				? getListForProvider()
				: (List<Buddy>)(aResults.values);
		mBuddyController.fireOnBuddyListResult();
	}

	@Override
	public Filter getFilter()
	{
		return this;
	}

	// ------------------------------------------------------------------------
	// Buddy controller managed functions
	// ------------------------------------------------------------------------
	void updateList()
	{
		mBuddyList = getListForProvider();
	}

	/**
	 * With a stored query, filtering runs asynchronously, so mBuddyList keeps its old contents
	 * until publishResults replaces it.
	 */
	void updateListWithLastFiltering()
	{
		if (TextUtils.isEmpty(mLastQuery))
		{
			mBuddyList = getListForProvider();
		}
		else
		{
			getFilter().filter(mLastQuery);
		}
	}

	// ------------------------------------------------------------------------
	// Internal logic
	// ------------------------------------------------------------------------
	private List<Buddy> getListForProvider()
	{
		return mBuddyController.getListOfBuddies();
	}
}
