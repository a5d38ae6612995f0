/*
 * Shows the contact picker and publishes the chosen contact ids. The presenter's id list is stored
 * under SELECTED_CONTACT_IDS in the screen's bundle and published when a result is expected. Any
 * holding dialog is then closed.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uireusable.adapters.ContactSearchListAdapter;
import com.lanvino.common.util.LoaderFactory;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerScreen;

import java.util.ArrayList;

@Layout(R.layout.picker_screen)
@Menu(R.menu.picker_screen_menu)
public class ContactPickerScreen extends AbstractPickerScreen<ContactPickerPresenter, ContactDataItem> {
	/**
	 * Output key for the list of chosen contact ids.
	 */
	public static final String SELECTED_CONTACT_IDS = "contacts_ids";
	/**
	 * Optional input key for the selection limit; when it is absent, the limit is 20.
	 */
	public static final String MAX_NUMBER_OF_CHOICES = "max";

	@Override
	protected void onDataProcessed(@Nullable Object data) {
		// A null result publishes nothing, and the cast relies on ContactPickerPresenter returning
		// an ArrayList of Integer.
		if (data != null && shouldPublishResult()) {
			//noinspection unchecked
			ArrayList<Integer> ids = (ArrayList<Integer>) data;
			mBundle.putIntegerArrayList(SELECTED_CONTACT_IDS, ids);
			publishResult(mBundle);
		}
		if (isInsideDialog()) {
			dismissScreenHolderDialog();
		}
	}

	@Override
	protected int getMaximumNumberOfSelections(Bundle bundle) {
		// A bundle holding 5 under MAX_NUMBER_OF_CHOICES allows 5 selections; without the key it
		// allows 20.
		return bundle.getInt(MAX_NUMBER_OF_CHOICES, 20);
	}

	@Override
	protected AbstractMultiSelectRecyclerAdapter<ContactDataItem, ?> createAdapter() {
		return new ContactSearchListAdapter(mRecyclerView, getPresenter().getDataProvider(),
				LoaderFactory.createContactImageLoader(getActivity()));
	}

	@Override
	protected int getNoDataString() {
		return R.string.tContactsEmpty;
	}

	@Override
	@NonNull
	public Class<? extends ContactPickerPresenter> getPresenterClass() {
		return ContactPickerPresenter.class;
	}

	@Override
	public String getTitle() {
		return getString(R.string.tSelectContact);
	}
}
