/*
 * Supplies contacts to the generic picker and, in the background, reduces the confirmed selection
 * to a list of contact ids in list order.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.support.annotation.NonNull;

import com.lanvino.common.uireusable.dataprovider.ContactDataProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractAdvancedPickerPresenter;

import java.util.ArrayList;
import java.util.List;

public class ContactPickerPresenter extends AbstractAdvancedPickerPresenter<ContactDataItem> {
	@Override
	protected IFilterableDataProvider<ContactDataItem> createDataProvider() {
		// A new provider is built on each call, unlike the cached buddy provider.
		return new ContactDataProvider(getContext());
	}

	@Override
	protected Object processDataInBackground(@NonNull List<ContactDataItem> data) {
		ArrayList<Integer> ids = new ArrayList<>();
		for (ContactDataItem dataItem : data) {
			ids.add(dataItem.getId());
		}
		return ids;
	}
}
