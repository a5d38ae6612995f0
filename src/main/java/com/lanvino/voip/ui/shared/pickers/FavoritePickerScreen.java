/*
 * Shows the favorites picker over device contacts, with at most 20 selections and a message for
 * when the limit is reached. Confirming hands the selection to FavoritePickerPresenter, which
 * stores the favorites itself, so this screen publishes nothing and only closes its dialog.
 * SHOW_INFO events from the presenter appear as short toasts.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uireusable.adapters.ContactSearchListAdapter;
import com.lanvino.common.util.LoaderFactory;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerPresenter;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractPickerScreen;

@Layout(R.layout.picker_screen)
@Menu(R.menu.picker_screen_menu)
public class FavoritePickerScreen extends AbstractPickerScreen<FavoritePickerPresenter, ContactDataItem>
{
	@Override
	@MainThread
	public void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		// Sets the message used when the limit of 20 selections is reached.
		mAdapter.setMaximumReachedMessage(R.string.tMaximumSelectionsReached);
	}

	@Override
	@MainThread
	public void onDestroy(boolean finishing) {
		getPresenter().getDataProvider().initialize();
		super.onDestroy(finishing);
	}

	@Override
	protected void onDataProcessed(@Nullable Object data) {
		// FavoritePickerPresenter always delivers null here, so no result is published.
		if (isInsideDialog()) {
			dismissScreenHolderDialog();
		}
	}

	@Override
	protected int getMaximumNumberOfSelections(Bundle bundle) {
		// The limit is fixed, and the bundle is ignored.
		return 20;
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
	public Class<? extends FavoritePickerPresenter> getPresenterClass() {
		return FavoritePickerPresenter.class;
	}

	@Override
	public String getTitle() {
		return getString(R.string.tAddFavorites);
	}

	@Override
	public void onPresenterEvent(final @NonNull IPresenterEvent event) {
		if (event.getType() == AbstractPickerPresenter.PickerPresenterEvents.SHOW_INFO) {
			// A SHOW_INFO event without data shows nothing; with data, the String cast relies on
			// the presenter sending a message string.
			if (event.getData() != null) {
				toastShort((String) event.getData());
			}
		} else {
			super.onPresenterEvent(event);
		}
	}
}
