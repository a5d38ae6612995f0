/*
 * Shows a titled list of strings in a dialog and returns the one picked. The title and items come
 * from the config bundle, both at creation and on each new config, and go to DialogListPresenter,
 * whose list the adapter reads. A tapped row goes to the presenter, and its ITEM_CHOSEN event
 * publishes the selected name under KEY_ITEM_CLICKED and closes the holding dialog. Presenter
 * events arrive only between onResume and onPause.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

@Layout(R.layout.dialog_list_screen)
public class DialogListScreen extends AbstractScreen<DialogListPresenter> implements OnRecyclerItemClickListener
{
	public static final String TAG = DialogListScreen.class.getSimpleName();

	// Inputs ///////////////////////////////////////////////////////////////////////////////////////

	// output
	public static final String KEY_ITEM_CLICKED = "KEY_ITEM_CLICKED";

	// Config keys
	public static final String KEY_TITLE = "KEY_TITLE";
	/**
	 * Config key for the string list; the presenter puts an empty entry ahead of these items.
	 */
	public static final String KEY_LIST = "KEY_LIST";

	// Internals ////////////////////////////////////////////////////////////////////////////////////

	@Inject(col=false, id=R.id.dialog_list)
	private RecyclerView mList;
	@Inject(col=false, id=R.id.dialog_screen_title)
	private TextView mTitleView;

	@Nullable
	private IconizedListAdapter mAdapter;
	@Nullable
	private String mTitle;

	// Implement interface //////////////////////////////////////////////////////////////////////////

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event)
	{
		// Only DialogListPresenter.Events are expected here, and any other event type fails the
		// cast.
		DialogListPresenter.Events eventType = (DialogListPresenter.Events) event.getType();
		switch (eventType)
		{
			case LIST_CHANGED:
				// In onCreate, updateConfig fires this event before the adapter exists.
				if (mAdapter != null)
				{
					mAdapter.notifyDataChanged();
				}
				break;
			case ITEM_CHOSEN:
				if (shouldPublishResult())
				{
					Bundle bundle = new Bundle(1);
					// Choosing the empty entry and having no selection both publish an empty
					// string.
					bundle.putString(KEY_ITEM_CLICKED, getPresenter().getSelectedName());
					publishResult(bundle);
				}

				if (isInsideDialog())
				{
					dismissScreenHolderDialog();
				}

				break;
		}
	}

	@Override
	@NonNull
	public Class<? extends DialogListPresenter> getPresenterClass()
	{
		return DialogListPresenter.class;
	}

	@Override
	@Nullable
	public String getTitle()
	{
		return mTitle;
	}

	@Override
	public TextView getTitleView()
	{
		return mTitleView;
	}

	@Override
	@MainThread
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Applied before the adapter exists, so the list is already filled when the adapter
		// attaches.
		applyScreenConfig(savedInstanceState);

		mAdapter = new IconizedListAdapter(mList);
		mAdapter.setDataProvider(getPresenter().getListDataProvider());
		mAdapter.setOnItemClickListener(this);

		mList.setLayoutManager(new LinearLayoutManager(getActivity()));
		mList.setAdapter(mAdapter);
	}

	@Override
	@MainThread
	public void onNewConfig(@Nullable Bundle aConfig)
	{
		super.onNewConfig(aConfig);

		applyScreenConfig(aConfig);
		updateTitle();
	}

	private void applyScreenConfig(@Nullable Bundle bundle)
	{
		//noinspection ConstantConditions
		mTitle = (bundle != null) ? bundle.getString(KEY_TITLE) : "";
		//noinspection ConstantConditions
		getPresenter().updateConfig((bundle != null) ? bundle.getStringArrayList(KEY_LIST) : null);
	}

	@Override
	@MainThread
	public void onResume()
	{
		super.onResume();
		// Subscribing here and unsubscribing in onPause limits presenter events to the resumed
		// screen.
		getPresenter().subscribe(this);
	}

	@Override
	@MainThread
	public void onPause(boolean finishing)
	{
		super.onPause(finishing);
		getPresenter().unsubscribe();
	}

	@Override
	public void onItemClick(View item, int index)
	{
		// The index maps straight to the presenter's list, where 0 is the empty entry.
		getPresenter().selectItem(index);
	}
}
