/*
 * Turns the confirmed contacts into favorite entries and stores them through the favorites API in
 * the background. Success is reported as a SHOW_INFO event carrying a message. It always returns
 * null, so the screen gets no result data.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.contact.local.favorites.FavoriteDataItem;
import com.lanvino.common.uireusable.dataprovider.ContactDataProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractAdvancedPickerPresenter;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerPresenter;

import java.util.List;

public class FavoritePickerPresenter extends AbstractAdvancedPickerPresenter<ContactDataItem> {

	@Override
	protected IFilterableDataProvider<ContactDataItem> createDataProvider() {
		return new ContactDataProvider(getContext());
	}

	@Override
	protected Object processDataInBackground(@NonNull List<ContactDataItem> data) {

		// Builds one favorite per contact, in list order, carrying the id, display name and image
		// URI.
		FavoriteDataItem[] favoriteDataItems = new FavoriteDataItem[data.size()];
		for (int i = 0, size = data.size(); i < size; i++) {
			ContactDataItem dataItem = data.get(i);
			favoriteDataItems[i] = FavoriteDataItem.builder(dataItem.getId(), dataItem.getDisplayName()).setImageUri(dataItem.getImageUri()).build();
		}
		// Only a true result from addFavorites shows the message; false passes silently.
		if (mControllers.contacts.getFavoritesApi().addFavorites(favoriteDataItems)) {
			firePresenterEvent(AbstractPickerPresenter.PickerPresenterEvents.SHOW_INFO, getString(R.string.tFavoriteAddSuccess));
		}
		return null;
	}
}
