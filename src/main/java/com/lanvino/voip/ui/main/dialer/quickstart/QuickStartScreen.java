/*
 * Dialog screen listing the quick-start actions in a RecyclerView backed by the presenter's data
 * provider. It passes the phone number from its configuration Bundle to the presenter, subscribes
 * on resume and unsubscribes on pause. Presenter events drive list refreshes, toasts, the
 * published result, a calendar insert or a clipboard copy. A click hands the item's
 * EQuickStartItem to the presenter and usually closes the dialog, but invite-based items keep it
 * open until their invite event arrives.
 */
package com.lanvino.voip.ui.main.dialer.quickstart;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;

@Layout(R.layout.quick_start_v2)
public class QuickStartScreen extends AbstractScreen<QuickStartPresenter> implements OnRecyclerItemClickListener
{
	/**
	 * Keys of the result Bundle the presenter builds for EXECUTION_FINISHED; KEY_PHONE_NUMBER is
	 * read from the configuration Bundle instead.
	 */
	public static final String KEY_QUICK_START_RESULT = "KEY_QUICK_START_RESULT";
	public static final String KEY_QUICK_START_ITEM = "KEY_QUICK_START_ITEM";
	public static final String KEY_ERROR_TITLE = "KEY_ERROR_TITLE";
	public static final String KEY_ERROR_MESSAGE = "KEY_ERROR_MESSAGE";
	public static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";
	@Inject(R.id.quick_start_list) private RecyclerView mList;
	@Inject(id = R.id.dialog_screen_title, back = ESetting.ColorNavBar, inv = true, tag = AbstractCustomizer.Tag.OSO)
	private TextView mTitle;
	@Inject(id = R.id.dialog_screen_title_container, back = ESetting.ColorNavBar, tag = AbstractCustomizer.Tag.OSO)
	private ViewGroup mTitleContainer;
	private IconizedListAdapter mAdapter;

	@NonNull
	@Override
	public Class<? extends QuickStartPresenter> getPresenterClass()
	{
		return QuickStartPresenter.class;
	}

	@Override
	public String getTitle()
	{
		return getString(R.string.tQuickStartMenu);
	}

	@Override
	public TextView getTitleView()
	{
		return mTitle;
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle bundle)
	{
		super.onCreate(bundle);

		mList = (RecyclerView) mLayout.findViewById(R.id.quick_start_list);
		mList.setLayoutManager(new LinearLayoutManager(getActivity()));

		mAdapter = new IconizedListAdapter(mList);
		mAdapter.setUseColoredIcons(false);
		mAdapter.setIconPadding(getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_normal));
		mAdapter.setShowIcons(true);
		// The adapter reads the presenter's provider directly, so after a rebuild
		// ITEM_LIST_CHANGED only needs notifyDataChanged.
		mAdapter.setDataProvider(getPresenter().getQuickStartItemDataProvider());
		mAdapter.setOnItemClickListener(this);

		mList.setAdapter(mAdapter);

		setConfigurationUsingBundle(bundle);
	}

	@MainThread
	@Override
	public void onNewConfig(@Nullable Bundle bundle)
	{
		super.onNewConfig(bundle);
		setConfigurationUsingBundle(bundle);
	}

	private void setConfigurationUsingBundle(@Nullable Bundle bundle)
	{
		// A missing bundle, key or null value falls back to an empty string, so the presenter
		// never holds a null number; each new configuration replaces it.
		if (bundle == null)
		{
			getPresenter().setPhoneNumber("");
		}
		else
		{
			getPresenter().setPhoneNumber(bundle.getString(KEY_PHONE_NUMBER, ""));
		}
	}

	@MainThread
	@Override
	public void onResume()
	{
		super.onResume();
		getPresenter().subscribe(this);
	}

	@MainThread
	@Override
	public void onPause(boolean finishing)
	{
		super.onPause(finishing);
		getPresenter().unsubscribe();
	}

	@Override
	public void onDestroy(boolean finishing)
	{
		super.onDestroy(finishing);
		destroyPresenter();
	}

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event)
	{
		// The cast relies on this screen's presenter firing only QuickStartPresenter.Events, whose
		// getType returns the constant itself.
		QuickStartPresenter.Events eventType = (QuickStartPresenter.Events) event.getType();
		switch (eventType)
		{
			case ITEM_LIST_CHANGED:
				mAdapter.notifyDataChanged();
				break;

			case NOTIFICATION:
			{
				// The data is a two-element array, title then text, shown as "title: text".
				String[] titleAndDescription = (String[]) event.getData();
				String message = titleAndDescription[0] + ": " + titleAndDescription[1];
				toastLong(message);
				break;
			}

			case EXECUTION_FINISHED:
			{
				Bundle data = (Bundle) event.getData();
				publishResult(data);
				break;
			}

			case CALENDAR_INFO_READY:
				// Closes the dialog that onItemClick left open for the invite-based items.
				dismissScreenHolderDialog();
				// Begin and end are both the current time, so the event opens with zero length for
				// the user to adjust.
				addEvent(getString(R.string.comm_log_vccs_call), (String) event.getData(), System.currentTimeMillis(), System.currentTimeMillis());
				break;

			case COPY_VCCS_URL_READY:
				dismissScreenHolderDialog();
				AndroidUtils.copyInviteToClipboard(getActivity(), (String) event.getData());
				toastLong(R.string.tCollab_JoinLinkCopiedToClipboard);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(View view, int position)
	{
		// The list item's id is the EQuickStartItem set by the data provider, so this cast
		// recovers the action.
		IconizedListItem listItem = getPresenter().getQuickStartItemDataProvider().getItemAt(position);
		QuickStartDataProvider.EQuickStartItem itemClicked = (QuickStartDataProvider.EQuickStartItem) listItem.id;

		getPresenter().executeQuickStartItem(itemClicked);

		boolean closeNow = true;
		// Starting a conference still closes at once with a wait toast. The schedule and copy-link
		// items keep the dialog open; it closes when CALENDAR_INFO_READY or COPY_VCCS_URL_READY
		// arrives.
		if (itemClicked == QuickStartDataProvider.EQuickStartItem.StartCollabConference)
		{
			toastLong(R.string.tCollab_PleaseWaitHost);
		}
		else if (itemClicked == QuickStartDataProvider.EQuickStartItem.ScheduleCollabConference
			|| itemClicked == QuickStartDataProvider.EQuickStartItem.CopyConferenceLinkToClipboard)
		{
			toastLong(R.string.tCollab_PleaseWaitToGetConferenceInfo);
			closeNow = false;
		}

		if (closeNow)
		{
			dismissScreenHolderDialog();
		}
	}

	private static final String TITLE = "title";
	private static final String DESCRIPTION = "description";

	/**
	 * Opens the calendar's new-event editor prefilled with title, description and times; if no
	 * activity resolves the intent, nothing happens.
	 */
	public void addEvent(String title, String description, long begin, long end)
	{
		Intent intent = new Intent(Intent.ACTION_INSERT)
			.setData(CalendarContract.Events.CONTENT_URI)
			.putExtra(TITLE, title)
			.putExtra(DESCRIPTION, description)
			.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
			.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);

		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			getActivity().startActivity(intent);
		}
	}
}
