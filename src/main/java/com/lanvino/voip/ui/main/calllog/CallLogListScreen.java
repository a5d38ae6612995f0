/*
 * Shows the call log as a RecyclerView filtered by tabs (all, missed, and conference when the VCCS
 * feature is on), and turns taps, long presses, context-menu choices, options-menu items and
 * dialogs into calls on CallLogListPresenter. The presenter drives the screen by posting Events:
 * LIST_LOADED attaches the adapter and restores the scroll position saved for the current filter,
 * LIST_UPDATED and SELECTED_ITEM_DELETED refresh the rows and the empty view, and
 * FILTER_TYPE_CHANGED reselects the matching tab. Scroll position is stored per filter when the
 * screen stops or the user switches tab. A scroll listener pauses the presenter's entry-name
 * updates while the list moves and restarts them for the visible range once it settles. Contact
 * actions that need a permission remember the clicked position, so the permission result can
 * finish the action.
 */
package com.lanvino.voip.ui.main.calllog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.commlog.CommLogConstants;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.ContextMenuRecyclerView;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemLongClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.adapters.CallLogsListAdapter;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.calllog.CallLogListPresenter.Events;
import com.lanvino.voip.ui.main.calllog.CallLogListPresenter.FilterType;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.shared.helpers.TabletListSelectionHelper;

import java.util.ArrayList;

import static com.lanvino.voip.ui.main.calllog.CallLogListPresenter.FilterType.ALL;
import static com.lanvino.voip.ui.main.calllog.CallLogListPresenter.FilterType.CONFERENCE;
import static com.lanvino.voip.ui.main.calllog.CallLogListPresenter.FilterType.MISSED;

@Layout(R.layout.call_log_list_screen_p)
@Menu(R.menu.call_log_list_menu)
public class CallLogListScreen<Presenter extends CallLogListPresenter>
		extends AbstractCallLogScreen<Presenter>
		implements OnRecyclerItemClickListener, OnRecyclerItemLongClickListener, CallLogsListAdapter.OnItemButtonsClickListener {

	private static final String TAG = CallLogListScreen.class.getSimpleName();

	/**
	 * The adapter's own state goes into the outState bundle under this key in onSaveState and is
	 * read back in onRestoreState.
	 */
	private static final String KEY_ADAPTER_STATE 				= "CALL_LOG_ADAPTER_STATE";
	/**
	 * One key per filter tab for the LinearLayoutManager state, so each tab returns to its own
	 * scroll position; these go through save/restore, not through outState.
	 */
	private static final String KEY_LAYOUT_STATE_ALL_TAB 		= "KEY_LAYOUT_STATE_ALL_TAB";
	private static final String KEY_LAYOUT_STATE_MISSED_TAB 	= "KEY_LAYOUT_STATE_MISSED_TAB";
	private static final String KEY_LAYOUT_STATE_CONFERENCE_TAB = "KEY_LAYOUT_STATE_CONFERENCE_TAB";
	/**
	 * Read from the creation or new-config bundle; handleReminder shows the reminder dialog only
	 * when both keys are present.
	 */
	public static final String KEY_DECLINE_REMINDER_NAME = "DECLINE_REMINDER_NAME";
	public static final String KEY_DECLINE_REMINDER_DATE = "DECLINE_REMINDER_DATE";
	/**
	 * Carries the list position in the contact picker request; onNewMessage reads the same key
	 * from the result bundle, with -1 as the default.
	 */
	private static final String KEY_ITEM_POSITION = "KEY_ITEM_POSITION";

	@Inject(R.id.call_log_list_screen_list_view)
	private RecyclerView mListView;
	@Inject(R.id.call_log_list_screen_empty_view)
	private TextView mEmptyView;
	@Inject(id = R.id.call_log_list_screen_tabs)
	protected TabLayout mTabWidget;

	private CallLogsListAdapter mAdapter;
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * Builds and handles the long-press context menu, and keeps the last position it acted on for
	 * onRequestPermissionsResult.
	 */
	private OnContextMenuListener mContextMenuListener = new OnContextMenuListener();
	/**
	 * Added in onStart and removed in onStop, so entry-name updates follow scrolling only while
	 * the screen is started.
	 */
	private OnListViewScrollListener mListViewScrollListener = new OnListViewScrollListener();
	/**
	 * Keeps the single tablet-mode selection in step with the adapter after data changes.
	 */
	private TabletListSelectionHelper mTabletListSelectionHelper = new TabletListSelectionHelper();

	public CallLogListScreen() {

	}

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event) {
		// The superclass sees every event first; event types that are not Events stop here.
		super.onPresenterEvent(event);
		if (!(event.getType() instanceof Events)) {
			return;
		}

		Events eventType = (Events) event.getType();
		Log.i(TAG, "Presenter Event: " + eventType.name());
		switch (eventType) {
			// The adapter is created in onCreate but only attached to the list once the presenter
			// reports the data as loaded.
			case LIST_LOADED:
				setupList();
				break;
			case LIST_UPDATED:
				updateData();
				// In tablet mode the list keeps one selected row, and the helper applies that
				// selection again to the refreshed rows.
				if (isInTabletMode()) {
					mTabletListSelectionHelper.updateSelection(mListView, mAdapter, this);
				}
				break;
			case SELECTED_ITEM_DELETED:
				updateData();
				break;
			case FILTER_TYPE_CHANGED:
				updateSelectedTab();
				break;
			case SHOW_CALL_ACTION_DIALOG: {
				Bundle bundle = new Bundle(1);
				// The event data must be an Integer list position; it is stored under the dialog's
				// persistence key so createDialog can read it back, even when the dialog is
				// rebuilt.
				bundle.putInt(getDialogPersistenceKey(DialogID.CALL_ACTION_DIALOG_ID), (Integer) event.getData());
				showDialog(DialogID.CALL_ACTION_DIALOG_ID, bundle);
				break;
			}
			case GO_TO_CALL_LOG_DETAILS:
				// The event data is a Bundle that is handed as-is to the call log details screen.
				mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.CALL_LOG_DISPLAY);
				break;
			case CONFERENCE_CALL:
				// The position is mapped to the conference link, and the link opens only if some
				// activity can handle the ACTION_VIEW intent; otherwise the event does nothing.
				int position = (int) event.getData();
				String link = getPresenter().getVccsLink(position);
				Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				if(AndroidUtils.canHandleIntent(webIntent, getActivity())) {
					getActivity().startActivity(webIntent);
				}
				break;
			default:
				Log.w(TAG, "onPresenterEvent: eventType [" + eventType + "] is not handled!");
				break;
		}
	}

	@Override
	@NonNull
	public Class<Presenter> getPresenterClass() {
		// Unchecked cast: the runtime class is always the base presenter class, whatever Presenter
		// is bound to.
		return (Class<Presenter>) CallLogListPresenter.class;
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		// The adapter reads its rows through the presenter's data provider; tablet mode limits it
		// to a single selection.
		mListView.setHasFixedSize(true);
		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mListView.setLayoutManager(mLinearLayoutManager);
		mAdapter = new CallLogsListAdapter(mListView);
		mAdapter.setDataProvider(getPresenter().getDataProvider());

		if (isInTabletMode()) {
			mAdapter.setSelectionMode(AbstractMultiSelectRecyclerAdapter.MODE_SINGLE);
		}

		// Tabs are built before any reminder dialog is shown; the creation bundle also goes to the
		// selection helper.
		mTabletListSelectionHelper.checkForFlags(bundle);
		setupTabs();
		handleReminder(bundle);
	}

	@Override
	@MainThread
	public void onNewConfig(@Nullable Bundle config) {
		// A reminder can also arrive while the screen already exists, through a new config bundle.
		super.onNewConfig(config);
		handleReminder(config);
	}

	/**
	 * Formats tCallReminderDisplayText with the name and date strings and puts the text in the
	 * dialog bundle, so createCallReminderDialog can show it again when the dialog is recreated.
	 */
	private void handleReminder(@Nullable Bundle config) {
		if (config != null && config.containsKey(KEY_DECLINE_REMINDER_NAME) && config.containsKey(KEY_DECLINE_REMINDER_DATE)) {
			String name = config.getString(KEY_DECLINE_REMINDER_NAME);
			String date = config.getString(KEY_DECLINE_REMINDER_DATE);
			String text = getString(R.string.tCallReminderDisplayText, name, date);
			Bundle bundle = new Bundle(1);
			bundle.putString(getDialogPersistenceKey(DialogID.CALL_REMINDER_DIALOG_ID), text);
			showDialog(DialogID.CALL_REMINDER_DIALOG_ID, bundle);
		}
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle bundle) {
		super.onStart(bundle);
		mListView.addOnScrollListener(mListViewScrollListener);
	}

	@Override
	@MainThread
	public void onRestoreState(@NonNull Bundle state) {
		super.onRestoreState(state);
		// The adapter state is restored only when it was saved; the tab is then re-matched to the
		// presenter's restored filter.
		Bundle adapterState = state.getBundle(KEY_ADAPTER_STATE);
		if (adapterState != null) {
			mAdapter.restoreState(adapterState);
		}

		updateSelectedTab();
	}

	@Override
	@MainThread
	public void onResume() {
		super.onResume();
		// Name updates restart only when the screen is visible, for the rows currently on screen.
		getPresenter().resume();

		if (isVisible()) {
			restartUpdateEntryNames();
		}
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle outState) {
		super.onSaveState(outState);
		outState.putBundle(KEY_ADAPTER_STATE, mAdapter.saveState());
	}

	@Override
	@MainThread
	public void onStop(boolean isFinishing) {
		super.onStop(isFinishing);
		// Any fling is stopped before the listener is removed and the layout state is saved, so
		// the state taken is a settled position.
		mListView.stopScroll();
		mListView.removeOnScrollListener(mListViewScrollListener);
		saveLayoutState();
	}

	/**
	 * Stops any running name update, then starts one for the rows between the first and last
	 * visible positions, e.g. rows 5 to 12 visible gives startUpdateEntryNames(5, 12). With
	 * nothing laid out, both positions can be RecyclerView.NO_POSITION (-1), and they are passed
	 * on unchanged.
	 */
	private void restartUpdateEntryNames() {
		if (Controllers.isDestroyed()) {
			debug("Something went wrong, Controllers is destroyed here");
			return;
		}

		getPresenter().stopUpdateEntryNames();
		int firstVisibleItemPosition = ((LinearLayoutManager) mListView.getLayoutManager()).findFirstVisibleItemPosition();
		int lastVisibleItemPosition = ((LinearLayoutManager) mListView.getLayoutManager()).findLastVisibleItemPosition();
		getPresenter().startUpdateEntryNames(firstVisibleItemPosition, lastVisibleItemPosition);
	}

	/**
	 * Click, long-click and button listeners are attached together with the adapter. The scroll
	 * state is restored after the adapter is set. Name updates start 1000 ms later, once the list
	 * has laid out its visible rows.
	 */
	private void setupList() {
		mListView.setAdapter(mAdapter);
		mListView.setOnCreateContextMenuListener(mContextMenuListener);
		mAdapter.setOnItemClickListener(this);
		mAdapter.setOnItemLongClickListener(this);
		mAdapter.setOnItemButtonsClickListener(this);
		restoreLayoutState();
		post(this::restartUpdateEntryNames, 1000);
	}

	private void updateData() {
		// The adapter is refreshed first, so the empty check and menu update see the new data.
		mAdapter.notifyDataChanged();
		updateVisibilities();
	}

	/**
	 * Hide/show UI elements due to list emptiness.
	 */
	private void updateVisibilities() {
		// The empty view and the list are shown in turn, never both; the menu is invalidated
		// because it is rebuilt per data state.
		setViewVisibility(mEmptyView, getPresenter().isEmpty());
		setViewVisibility(mListView, !getPresenter().isEmpty());
		invalidateMenu();
	}

	/**
	 * A null view is ignored; hidden views use GONE, so they take no space.
	 */
	private void setViewVisibility(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Stores the scroll state under the key of the presenter's current filter, so it must run
	 * before setFilterType changes that filter, as onTabSelected does. A filter value with no case
	 * saves nothing.
	 */
	private void saveLayoutState() {
		switch (getPresenter().getFilterType()) {
			case ALL:
				save(KEY_LAYOUT_STATE_ALL_TAB, mLinearLayoutManager.onSaveInstanceState());
				break;
			case MISSED:
				save(KEY_LAYOUT_STATE_MISSED_TAB, mLinearLayoutManager.onSaveInstanceState());
				break;
			case CONFERENCE:
				save(KEY_LAYOUT_STATE_CONFERENCE_TAB, mLinearLayoutManager.onSaveInstanceState());
				break;
		}
	}

	/**
	 * Reads the state stored for the current filter; if none was stored, the layout manager keeps
	 * its current position.
	 */
	private void restoreLayoutState() {
		Parcelable state = null;
		switch (getPresenter().getFilterType()) {
			case ALL:
				state = (Parcelable) restore(KEY_LAYOUT_STATE_ALL_TAB);
				break;
			case MISSED:
				state = (Parcelable) restore(KEY_LAYOUT_STATE_MISSED_TAB);
				break;
			case CONFERENCE:
				state = (Parcelable) restore(KEY_LAYOUT_STATE_CONFERENCE_TAB);
				break;
		}

		if (state != null) {
			mLinearLayoutManager.onRestoreInstanceState(state);
		}
	}

	private void setupTabs() {
		// Clearing first lets setupTabs run more than once without duplicate tabs; each tab's tag
		// is the FilterType it selects.
		mTabWidget.removeAllTabs();

		TabLayout.Tab tabAll = mTabWidget.newTab()
										 .setText(getPresenter().getTabName(ALL))
				                         .setTag(ALL);
		TabLayout.Tab tabMissed = mTabWidget.newTab()
											.setText(getPresenter().getTabName(MISSED))
											.setTag(MISSED);

		mTabWidget.addTab(tabAll);
		mTabWidget.addTab(tabMissed);

		// The conference tab exists only when the VCCS feature is enabled, so a CONFERENCE filter
		// may have no tab to select.
		if (getPresenter().isVccsFeatureEnabled()) {
			TabLayout.Tab tabConference = mTabWidget.newTab()
													.setText(getPresenter().getTabName(CONFERENCE))
													.setTag(CONFERENCE);
			mTabWidget.addTab(tabConference);
		}

		// Branding colors are applied after all tabs are added, so every tab gets them.
		AbstractCustomizer customizer = Coloring.get().getCustomizer(TabLayout.class);
		customizer.setTarget(mTabWidget);
		customizer.applyChanges();

		// The initial selection happens before the listener is added, so it does not call back
		// into the presenter.
		updateSelectedTab();
		mTabWidget.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Tabs without a tag are ignored. The order matters: stop the scroll, save the
				// state under the old filter, then switch the filter.
				if (tab.getTag() != null) {
					mListView.stopScroll();
					saveLayoutState();
					getPresenter().setFilterType((FilterType) tab.getTag());
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	/**
	 * Tags are compared by identity, which works because FilterType values are enum constants.
	 * Only a tab that is not already selected is selected, and if no tab matches the filter the
	 * selection stays as it is.
	 */
	private void updateSelectedTab() {
		FilterType activeFilter = getPresenter().getFilterType();
		for (int i = 0; i < mTabWidget.getTabCount(); i++) {
			TabLayout.Tab tab = mTabWidget.getTabAt(i);
			if (tab != null && tab.getTag() == activeFilter && !tab.isSelected()) {
				tab.select();
			}
		}
	}

	@Nullable
	@Override
	protected Dialog createDialog(int dialogId, @Nullable Bundle bundle) {
		Dialog dialog;
		switch (dialogId) {
			case DialogID.CALL_ACTION_DIALOG_ID: {
				int position = -1;
				if (bundle != null) {
					position = bundle.getInt(getDialogPersistenceKey(dialogId));
				}
				dialog = createCallActionDialog(position);
				break;
			}
			case DialogID.CALL_REMINDER_DIALOG_ID:
				String message = null;
				if (bundle != null) {
					message = bundle.getString(getDialogPersistenceKey(dialogId));
				}
				dialog = createCallReminderDialog(message);
				break;
			case DialogID.DELETE_CALL_RECORD_CONFIRM_DIALOG_ID:
				// The position is read from the captured bundle only when the user confirms, then
				// the recording is deleted and the dialog closed.
				dialog = createDeleteCallRecordConfirmDialog((d, w) -> {
					int position = -1;
					if (bundle != null) {
						position = bundle.getInt(getDialogPersistenceKey(dialogId));
					}
					getPresenter().deleteCallRecord(position);
					dismissDialog(DialogID.DELETE_CALL_RECORD_CONFIRM_DIALOG_ID);
				});
				break;
			default:
				dialog = super.createDialog(dialogId, bundle);
				break;
		}

		return dialog;
	}

	@SuppressLint("SetTextI18n")
	private Dialog createCallActionDialog(int position) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.call_log_actions_dialog);

		TextView callBtn = dialog.findViewById(R.id.call_log_action_call_number);
		TextView videoBtn = dialog.findViewById(R.id.call_log_action_video_number);

		String number = getPresenter().getItemOptionNumber(position);
		callBtn.setText(getString(R.string.tCallNumber) + " " + number);
		videoBtn.setText(getString(R.string.tVideoNumber) + " " + number);

		boolean call2VideoCall = getPresenter().isOptionVideoEnabled(position);

		// The callback row is shown only when callback is enabled, and it calls back by number
		// rather than by position.
		if (getPresenter().isOptionCallbackEnabled()) {
			dialog.findViewById(R.id.call_log_action_callback).setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.call_log_action_divider_down).setVisibility(View.VISIBLE);
			TextView callBackBtn = dialog.findViewById(R.id.call_log_action_callback_number);
			callBackBtn.setText(getString(R.string.tCallBack) + " " +number);
			callBackBtn.setOnClickListener(v -> {
				getPresenter().itemOptionCallBack(number);
				dismissDialog(DialogID.CALL_ACTION_DIALOG_ID);
			});

			if (!call2VideoCall) {
				dialog.findViewById(R.id.call_log_action_video).setVisibility(View.GONE);
				dialog.findViewById(R.id.call_log_action_divider_up).setVisibility(View.GONE);
			}
		}

		// The prefix-call row and its divider are shown only when the presenter enables prefix
		// call for this entry.
		if (getPresenter().isOptionPrefixCallEnabled(position)) {
			dialog.findViewById(R.id.call_log_action_prefixCall).setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.call_log_action_divider_last).setVisibility(View.VISIBLE);
			TextView prefixCallBtn = dialog.findViewById(R.id.call_log_action_prefixCall_number);
			prefixCallBtn.setText(getString(R.string.tPrefixCall) + " " +number);
			prefixCallBtn.setOnClickListener(v -> {
				getPresenter().itemOptionPrefixCall(position);
				dismissDialog(DialogID.CALL_ACTION_DIALOG_ID);
			});
		}

		// A click calls and closes the dialog; a long press goes to the presenter, returns true to
		// consume the event, and leaves the dialog open.
		dialog.findViewById(R.id.call_log_action_call).setOnClickListener(v -> {
			getPresenter().itemOptionCall(position);
			dismissDialog(DialogID.CALL_ACTION_DIALOG_ID);
		});
		dialog.findViewById(R.id.call_log_action_call).setOnLongClickListener(v -> {
			getPresenter().itemOptionCallLongPress(position);
			return true;
		});

		// Without video for this entry, the video row and its upper divider are hidden; otherwise
		// it mirrors the call row's click and long-press handling.
		if (!call2VideoCall) {
			dialog.findViewById(R.id.call_log_action_video).setVisibility(View.GONE);
			dialog.findViewById(R.id.call_log_action_divider_up).setVisibility(View.GONE);
		} else {
			dialog.findViewById(R.id.call_log_action_video).setOnClickListener(v -> {
				getPresenter().itemOptionVideoCall(position);
				dismissDialog(DialogID.CALL_ACTION_DIALOG_ID);
			});
			dialog.findViewById(R.id.call_log_action_video).setOnLongClickListener(v -> {
				getPresenter().itemOptionVideoLongPress(position);
				return true;
			});
		}
		return dialog;
	}

	@NonNull
	private Dialog createCallReminderDialog(@Nullable String message) {
		// The message may be null when no bundle was given; the dialog can be cancelled and closes
		// through its neutral OK button.
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.tCallReminder)
				.setMessage(message)
				.setCancelable(true)
				.setNeutralButton(R.string.tOk, (dialog, which) -> dismissDialog(DialogID.CALL_REMINDER_DIALOG_ID))
				.create();
	}

	/**
	 * The request bundle carries a max value of 1 and the list position; the picker opens as a
	 * wide dialog screen whose reply arrives in onNewMessage.
	 */
	private void showContactPicker(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt("max", 1);
		bundle.putInt(KEY_ITEM_POSITION, position);
		showScreenForResult(EScreenList.CONTACT_PICKER, ScreenHolderDialog.STYLE_WIDE, bundle);
	}

	@Override
	@MainThread
	public void onNewMessage(@NonNull Bundle data, @NonNull IScreenEnum source) {
		super.onNewMessage(data, source);
		int position;
		if (source.equals(EScreenList.CONTACT_PICKER)) {
			ArrayList<Integer> contactIdList = data.getIntegerArrayList("contacts_ids");
			position = data.getInt(KEY_ITEM_POSITION, -1);
			if (contactIdList != null && !contactIdList.isEmpty()) {
				getPresenter().existingContactSelected(contactIdList.get(0), position);
			}
		}
	}

	@Override
	@MainThread
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Nothing happens when the result is empty, when no context-menu position was remembered,
		// or when the first requested permission was denied; only the first grant result is
		// checked.
		if (grantResults.length == 0
				|| mContextMenuListener.lastClickedItemPosition == RecyclerView.NO_POSITION
				|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		// These request codes match the ones passed to checkOrRequestContactsPermission in the
		// context menu handler: add, update via picker, view. Changing one side
		// without the other silently drops the follow-up action.
		switch (requestCode) {
			case GlobalConstants.CP_PERMISSION_ADD_CONTACT:
				getPresenter().itemOptionAddContact(mContextMenuListener.lastClickedItemPosition);
				break;
			case GlobalConstants.CP_PERMISSION_VIEW_CONTACT:
				getPresenter().itemOptionViewContact(mContextMenuListener.lastClickedItemPosition);
				break;
			case GlobalConstants.CP_PERMISSION_UPDATE_CONTACT:
				showContactPicker(mContextMenuListener.lastClickedItemPosition);
				break;
		}
	}

	@Override
	public void updateMenuItems(@NonNull android.view.Menu menu, String strScreenName) {
		super.updateMenuItems(menu, strScreenName);
		if (!getPresenter().isMenuDeleteAllEnabled()) {
			menu.removeItem(R.id.call_log_list_delete_all);
		}
		if (!getPresenter().isMenuDeleteMissedEnabled()) {
			menu.removeItem(R.id.call_log_list_delete_missed);
		}
		if (!getPresenter().isMenuDeleteConferenceEnabled()) {
			menu.removeItem(R.id.call_log_list_delete_conference);
		}
	}

	@Override
	@MainThread
	public boolean onMenuItemClick(MenuItem item) {
		// Items this screen does not own are passed to the superclass, whose answer is returned.
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.call_log_list_delete_all:
				getPresenter().menuDeleteAll();
				break;
			case R.id.call_log_list_delete_missed:
				getPresenter().menuDeleteMissed();
				break;
			case R.id.call_log_list_delete_conference:
				getPresenter().menuDeleteConference();
				break;
			default:
				handled = super.onMenuItemClick(item);
				break;
		}
		return handled;
	}

	// OnRecyclerItemClickListener / OnRecyclerItemLongClickListener implementation

	@Override
	public void onItemClick(View view, int position) {
		// In tablet mode the presenter's reaction to this click is what drives the single
		// selection kept by the adapter.
		getPresenter().listItemClicked(position);
	}

	@Override
	public void onItemLongClick(View view, int position) {
		// The context menu opens only outside tablet mode; the cast needs the injected list to be
		// a ContextMenuRecyclerView.
		if (!isInTabletMode()) {
			((ContextMenuRecyclerView) mListView).openContextMenu(position);
		}
	}

	// CallLogsListAdapter.OnItemButtonsClickListener implementation

	@Override
	public void onCallButtonClicked(View view, int position) {
		getPresenter().itemCallButtonClicked(position);
	}

	@Override
	public void onTransferButtonClicked(View view, int position) {
		getPresenter().itemOptionTransfer(position);
	}

	/**
	 * Any moving state (dragging or settling) stops the name update; the idle state starts it
	 * again for the new visible range.
	 */
	private class OnListViewScrollListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrollStateChanged(RecyclerView v, int scrollState) {
			super.onScrollStateChanged(v, scrollState);
			switch (scrollState) {
				case RecyclerView.SCROLL_STATE_IDLE:
					restartUpdateEntryNames();
					break;
				default:
					getPresenter().stopUpdateEntryNames();
					break;
			}
		}
	}

	private class OnContextMenuListener implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

		/**
		 * Stays NO_POSITION until a context menu is first built or clicked, then keeps the latest
		 * position for permission results.
		 */
		int lastClickedItemPosition = RecyclerView.NO_POSITION;

		@Override
		public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
			ContextMenuRecyclerView.RecyclerContextMenuInfo info;
			try {
				info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuInfo;
			} catch (ClassCastException e) {
				Log.e(TAG, "onCreateContextMenu: bad info", e);
				return;
			}

			if (info == null) {
				Log.e(TAG, "onCreateContextMenu: menuInfo is null");
				return;
			}

			lastClickedItemPosition = info.position;
			getPresenter().prepareItemOptions(info.position);
			menu.setHeaderTitle(getPresenter().getOptionsTitle(info.position));
			String number = getPresenter().getItemOptionNumber(info.position);
			// conference entries only offer the conference and delete options
			if (getPresenter().getItemCallStatus(info.position) == CommLogConstants.VCCS_CALL) {
				if (getPresenter().isVccsFeatureEnabled()) {
					menu.add(0, MENU_ITEM_CONFERENCE_CALL, 0, getActivity().getText(R.string.comm_log_vccs_call) + " " + number)
						.setOnMenuItemClickListener(this);
				}
				if (getPresenter().isOptionDeleteEnabled()) {
					menu.add(0, MENU_ITEM_DELETE, 0, R.string.deletLog).setOnMenuItemClickListener(this);
				}
				if (getPresenter().isOptionDeleteRecordEnabled(info.position)) {
					menu.add(0, MENU_ITEM_DELETE_CALL_RECORDING, 0, R.string.tDeleteCallRecording).setOnMenuItemClickListener(this);
				}
				return;
			}
			// For normal entries each option is added only when the presenter enables it for this
			// position, and every label that shows a number gets the entry's number added.
			if (getPresenter().isOptionCallEnabled(info.position)) {
				menu.add(0, MENU_ITEM_CALL, 0, getActivity().getText(R.string.callLog) + " " + number).setOnMenuItemClickListener(this);
			}
			if (getPresenter().isOptionPrefixCallEnabled(info.position)) {
				menu.add(0, MENU_ITEM_PREFIX_CALL, 0, getActivity().getText(R.string.tPrefixCall) + " " + number).setOnMenuItemClickListener(this);
			}
			if (getPresenter().isOptionVideoEnabled(info.position)) {
				menu.add(0, MENU_ITEM_VIDEO_CALL, 0, getActivity().getText(R.string.videoCallLog) + " " + number).setOnMenuItemClickListener(this);
			}
			if (getPresenter().isOptionTransferEnabled(info.position)) {
				menu.add(0, MENU_ITEM_TRANSFER, 0, getActivity().getText(R.string.callTransferLog) + " " + number).setOnMenuItemClickListener(this);
			}
			if (getPresenter().isOptionDeleteEnabled()) {
				menu.add(0, MENU_ITEM_DELETE, 0, R.string.deletLog).setOnMenuItemClickListener(this);
			}
			if (getPresenter().isOptionDeleteRecordEnabled(info.position)) {
				menu.add(0, MENU_ITEM_DELETE_CALL_RECORDING, 0, R.string.tDeleteCallRecording).setOnMenuItemClickListener(this);
			}
			if (getPresenter().isOptionViewEnabled(info.position)) {
				menu.add(0, MENU_ITEM_VIEW, 0, R.string.viewLogContactDetails).setOnMenuItemClickListener(this);
			}
			if (getPresenter().isOptionAddEnabled(info.position)) {
				menu.add(0, MENU_ITEM_ADD, 0, R.string.addLogToContacts).setOnMenuItemClickListener(this);
			}
			if (getPresenter().isOptionUpdateEnabled(info.position)) {
				menu.add(0, MENU_ITEM_UPDATE, 0, R.string.updateExistingLogContactDetails).setOnMenuItemClickListener(this);
			}
			if (getPresenter().isOptionSendSmsEnabled(info.position)) {
				menu.add(0, MENU_ITEM_SEND_SMS, 0, R.string.tSendSms).setOnMenuItemClickListener(this);
			}
			if (getPresenter().isOptionSendImEnabled(info.position)) {
				menu.add(0, MENU_ITEM_SEND_IM, 0, R.string.tBuddySendIM).setOnMenuItemClickListener(this);
			}
			if (getPresenter().isOptionFileTransferEnabled(info.position)) {
				menu.add(0, MENU_ITEM_FILE_TRANSFER, 0, R.string.tFileShare).setOnMenuItemClickListener(this);
			}
		}

		@Override
		public boolean onMenuItemClick(MenuItem menuItem) {
			boolean handled = true;
			ContextMenuRecyclerView.RecyclerContextMenuInfo info;
			try {
				info = (ContextMenuRecyclerView.RecyclerContextMenuInfo) menuItem.getMenuInfo();
			} catch (ClassCastException e) {
				Log.e(TAG, "onMenuItemClick: bad info", e);
				return false;
			}

			lastClickedItemPosition = info.position;
			switch (menuItem.getItemId()) {
				case MENU_ITEM_CALL:
					getPresenter().itemOptionCall(info.position);
					break;
				case MENU_ITEM_VIDEO_CALL:
					getPresenter().itemOptionVideoCall(info.position);
					break;
				case MENU_ITEM_PREFIX_CALL:
					getPresenter().itemOptionPrefixCall(info.position);
					break;
				case MENU_ITEM_TRANSFER:
					getPresenter().itemOptionTransfer(info.position);
					break;
				case MENU_ITEM_ADD:
					if (checkOrRequestContactsPermission(GlobalConstants.CP_PERMISSION_ADD_CONTACT)) {
						getPresenter().itemOptionAddContact(info.position);
					}
					break;
				case MENU_ITEM_UPDATE:
					if (checkOrRequestContactsPermission(GlobalConstants.CP_PERMISSION_UPDATE_CONTACT)) {
						showContactPicker(info.position);
					}
					break;
				case MENU_ITEM_DELETE:
					getPresenter().itemOptionDelete(info.position);
					break;
				case MENU_ITEM_DELETE_CALL_RECORDING:
					// Deleting a recording first asks for confirmation; the position goes into the
					// dialog bundle and is read back when the user confirms.
					Bundle bundle = new Bundle(1);
					bundle.putInt(getDialogPersistenceKey(DialogID.DELETE_CALL_RECORD_CONFIRM_DIALOG_ID), info.position);
					showDialog(DialogID.DELETE_CALL_RECORD_CONFIRM_DIALOG_ID, bundle, true);
					break;
				case MENU_ITEM_VIEW:
					if (checkOrRequestContactsPermission(GlobalConstants.CP_PERMISSION_VIEW_CONTACT)) {
						getPresenter().itemOptionViewContact(info.position);
					}
					break;
				case MENU_ITEM_SEND_SMS:
					getPresenter().itemOptionSendSms(info.position);
					break;
				case MENU_ITEM_SEND_IM:
					getPresenter().itemOptionSendIm(info.position);
					break;
				case MENU_ITEM_FILE_TRANSFER:
					getPresenter().itemOptionFileTransfer(info.position);
					break;
				case MENU_ITEM_CONFERENCE_CALL:
					// The same conference-link handling as the CONFERENCE_CALL presenter event: it
					// opens only if an activity can handle the intent.
					String link = getPresenter().getVccsLink(info.position);
					Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
					if (AndroidUtils.canHandleIntent(webIntent, getActivity())) {
						getActivity().startActivity(webIntent);
					}
					break;
				default:
					// Unknown ids return false, so the click is not reported as handled.
					handled = false;
					Log.w(TAG, "onMenuItemClick: Menu item ID [" + menuItem.getItemId() + "] is not handled!");
					break;
			}
			return handled;
		}

		/**
		 * These are the item ids given to menu.add and matched in onMenuItemClick; each must stay
		 * distinct for the click to reach the right action.
		 */
		private static final int MENU_ITEM_CALL 					= 2;
		private static final int MENU_ITEM_DELETE 					= 1;
		private static final int MENU_ITEM_VIEW						= 4;
		private static final int MENU_ITEM_ADD 						= 3;
		private static final int MENU_ITEM_UPDATE 					= 7;
		private static final int MENU_ITEM_VIDEO_CALL 				= 8;
		private static final int MENU_ITEM_TRANSFER 				= 6;
		private static final int MENU_ITEM_PREFIX_CALL 				= 16;
		private static final int MENU_ITEM_DELETE_CALL_RECORDING 	= 12;
		private static final int MENU_ITEM_SEND_SMS 				= 13;
		private static final int MENU_ITEM_SEND_IM 					= 14;
		private static final int MENU_ITEM_FILE_TRANSFER 			= 15;
		private static final int MENU_ITEM_CONFERENCE_CALL			= 17;
	}
}
