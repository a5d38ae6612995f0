/*
 * Builds a random list of iconized items for a developer screen and serves it to a list through a
 * data provider. initData fills the shared mData list, sorts it by name and renames the first
 * entry "Settings benchmark". The provider, addItemAt and removeItemAt all read and change that
 * same list. doSettingsBenchmark runs a Benchmark with the presenter's context.
 */
package com.lanvino.voip.ui.main.settings.developer;

import com.lanvino.common.controller.settings.core.utils.Benchmark;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DeveloperScreenPresenter extends AbstractPresenter {

	private List<IconizedListItem> mData = new LinkedList<IconizedListItem>();
	private Benchmark mSettingsBenchmark;

	void initData() {
		// Math.random() is in [0, 1), so the count is 200 to 1199 items; for example 0.5 gives
		// 700.
		final int limit = (int) (200 + 1000 * Math.random());
		final int[] imgs = new int[]{R.drawable.ic_asterisk, R.drawable.ic_action_microphone, R.drawable.ic_company_logo};

		for (int i=0; i<limit; i++) {
			// floor(26 * random) gives an index from 0 to 25, so each name starts with one capital
			// letter.
			final char ch = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((int) Math.floor("ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() * Math.random()));
			final String name = ch + ") Random [" + i + "] - " + Math.floor(30000 * Math.random());
			// Picks one of the three icons with an index from 0 to 2.
			final int imageRes = imgs[(int) (imgs.length * Math.random())];

			mData.add(new IconizedListItem(name, imageRes));
		}

		Collections.sort(mData, (lhs, rhs) -> lhs.name.compareTo(rhs.name));
		
		// The list always holds at least 200 items here, so index 0 exists.
		mData.get(0).name = "Settings benchmark";
	}
	
	private final ISimpleDataProvider<IconizedListItem> mDataProvider = new ISimpleDataProvider<IconizedListItem>() {

		@Override
		public int getItemsCount() {
			// Returns 0 when there is no list.
			return mData != null ? mData.size() : 0;
		}

		@Override
		public IconizedListItem getItemAt(final int position) {
			return mData.get(position);
		}

		@Override
		public void clean() {
			// Empties the same list the presenter edits.
			mData.clear();
		}
	};

	ISimpleDataProvider<IconizedListItem> getDataProvider() {
		return mDataProvider;
	}

	public void addItemAt(int index, IconizedListItem dataItem) {
		mData.add(index, dataItem);
	}

	public void removeItemAt(int index) {
		mData.remove(index);
	}
	
	public void doSettingsBenchmark() {
		// Creates the Benchmark on first use and reuses it on later calls.
		if (mSettingsBenchmark == null)
			mSettingsBenchmark = new Benchmark();
		
		mSettingsBenchmark.startBenchmark(getContext());
	}
}
