/*
 * Shows the developer settings list, with DeveloperSettingsPresenter as the adapter's data source.
 * The screen subscribes to the presenter in onStart, which starts loading. It unsubscribes in
 * onStop. A progress bar stays up until SETTINGS_LOADED arrives, and then the list is shown.
 * Clicking a non-boolean item opens a dialog with a text field typed to the setting, and saving
 * sends the text to the presenter. Boolean items, whether clicked or toggled, are flipped
 * directly. The list's scroll position is kept across saved state.
 */
package com.lanvino.voip.ui.main.settings.developer.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.PatchedLinearLayoutManager;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.developer.settings.list.DevSettingsAdapter;
import com.lanvino.voip.ui.main.settings.developer.settings.list.DevSettingsAdapterItem;

@Layout(R.layout.developer_settings_screen)
public final class DeveloperSettingsScreen extends AbstractScreen<DeveloperSettingsPresenter>
		implements DevSettingsAdapter.OnToggleClickListener, OnRecyclerItemClickListener {

	private static final String TAG = DeveloperSettingsScreen.class.getSimpleName();

	/**
	 * Bundle keys for the layout manager's saved state and for the index of the item being edited.
	 */
	private static final String KEY_LIST_STATE = "KEY_LIST_STATE";
	private static final String KEY_ITEM_CLICKED = "KEY_ITEM_CLICKED";

	/**
	 * Id passed to showDialog, createDialog and dismissDialog for the value editor.
	 */
	private static final int DIALOG_VALUE_CHANGE = 0xd00001;

	@Inject(R.id.developer_settings_list)
	private RecyclerView mList;
	@Inject(R.id.developer_settings_progress)
	private ProgressBar mProgressBar;

	private DevSettingsAdapter mListAdapter;

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mListAdapter = new DevSettingsAdapter(mList, R.layout.developer_setting_item);
		// The adapter reads the count and items straight from the presenter.
		mListAdapter.setDataProvider(getPresenter());
		mListAdapter.setOnItemClickListener(this);
		mListAdapter.setOnToggleClickListener(this);

		mList.setLayoutManager(new PatchedLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		// Tells the RecyclerView that content changes do not change its size.
		mList.setHasFixedSize(true);
		mList.setAdapter(mListAdapter);
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);

		// Subscribing starts the presenter's settings load.
		getPresenter().subscribe(this);
	}

	@Override
	@MainThread
	public void onStop(boolean finishing) {
		super.onStop(finishing);

		// Unsubscribing disposes any load still running.
		getPresenter().unsubscribe();
	}

	@Override
	@Nullable
	protected Dialog createDialog(final int which, @Nullable final Bundle data) {
		Dialog dialog;
		switch (which) {
			case DIALOG_VALUE_CHANGE:
				// Without the bundle there is no item index, so no dialog is built.
				if (data == null) {
					dialog = null;
					break;
				}

				// The index comes from the bundle built in onItemClick.
				final int itemIndex = data.getInt(KEY_ITEM_CLICKED, -1);
				final DevSettingsAdapterItem item = getPresenter().getItemAt(itemIndex);
				final AppCompatEditText edit = new AppCompatEditText(getActivity());
				// The field accepts only input that fits the type, for example signed digits for
				// integer and long settings.
				edit.setInputType(getPresenter().getInputType(itemIndex));
				edit.setHint(item.getSettingName());
				// Prefilled with the value currently shown in the list.
				edit.setText(item.getCurrentValue());

				final int padding = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
				AndroidUtils.setPadding(edit, padding);

				dialog = new AlertDialog.Builder(getActivity())
						.setTitle("Change value for " + item.getSettingName())
						.setView(edit)
						.setNegativeButton(R.string.cancel, (d, w) -> dismissDialog(DIALOG_VALUE_CHANGE))
						.setPositiveButton(R.string.tSave, (d, w) -> {
							// The save runs asynchronously, and the list row updates when
							// SETTING_CHANGED arrives.
							getPresenter().saveSettingValue(itemIndex, edit.getText().toString());
							dismissDialog(DIALOG_VALUE_CHANGE);
						}).setCancelable(true)
						.create();
				break;
			default:
				// Other dialog ids go to the base screen.
				dialog = super.createDialog(which, data);
				break;
		}
		return dialog;
	}

	@Override
	@NonNull
	public Class<? extends DeveloperSettingsPresenter> getPresenterClass() {
		return DeveloperSettingsPresenter.class;
	}

	@Override
	@MainThread
	public void onRestoreState(@NonNull Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);

		final Parcelable listState = savedInstanceState.getParcelable(KEY_LIST_STATE);
		// Restores the scroll position only when one was saved.
		if (listState != null)
			mList.getLayoutManager().onRestoreInstanceState(listState);
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle outState) {
		// The list state is written before the base class saves its own state.
		outState.putParcelable(KEY_LIST_STATE, mList.getLayoutManager().onSaveInstanceState());

		super.onSaveState(outState);
	}

	@Override
	public void onItemToggleClicked(final int position, @NonNull ESetting setting) {
		getPresenter().toggleSetting(position);
	}

	@Override
	public void onItemClick(View view, int itemIndex) {
		// Booleans are toggled in place; all other types are edited in the dialog.
		if (getPresenter().isItemClickable(itemIndex)) {
			final Bundle data = new Bundle(1);
			data.putInt(KEY_ITEM_CLICKED, itemIndex);
			showDialog(DIALOG_VALUE_CHANGE, data);
		} else {
			getPresenter().toggleSetting(itemIndex);
		}
	}

	@Override
	@Nullable
	public String getTitle() {
		return "Developer Settings";
	}

	@Override
	public void onPresenterEvent(@NonNull final IPresenterEvent event) {
		// Events from other presenters' enums are logged with an exception and ignored.
		if (!(event.getType() instanceof DeveloperSettingsPresenter.Events)) {
			Log.e(TAG, "onPresenterEvent: " + event, new IllegalArgumentException("Event type unknown: " + event.getType()));
			return;
		}

		final DeveloperSettingsPresenter.Events eventType = (DeveloperSettingsPresenter.Events) event.getType();
		switch (eventType) {
			case SETTINGS_LOADED:
				// The whole list is redrawn, and the list replaces the progress bar.
				mListAdapter.notifyDataChanged();
				mProgressBar.setVisibility(View.GONE);
				mList.setVisibility(View.VISIBLE);
				break;

			case SETTING_CHANGED:
				// Only the row at the event's index is redrawn.
				mListAdapter.notifyDataChanged((Integer) event.getData());
				break;

			default:
				break;
		}
	}
}
