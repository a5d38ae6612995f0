/*
 * Shows the settings menu as a list and turns a tap on a row into navigation, a dialog or a
 * logout. The list comes from the presenter's data provider, which backs the IconizedListAdapter
 * built in onCreate. onStart subscribes to the presenter, which then rebuilds the items and fires
 * ITEM_LIST_CHANGED. onPresenterEvent answers that event by refreshing the adapter and, in tablet
 * mode, reapplying the selection through TabletListSelectionHelper. onCreate has to run before the
 * save and restore callbacks because they use mAdapter. A message carrying HELP_SELECTED_MSG from
 * another screen selects the Help row.
 */
package com.lanvino.voip.ui.main.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.mdm.gd.appkinetics.AppKineticsHandler;
import com.lanvino.common.mdm.gd.exceptions.NoGoodServiceAppFoundException;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter.ESettingsListItem;
import com.lanvino.voip.ui.shared.helpers.TabletListSelectionHelper;

@Layout(R.layout.settings_screen_p)
public class SettingsScreen extends AbstractScreen<SettingsScreenPresenter> implements OnRecyclerItemClickListener {
    public static final String TAG = SettingsScreen.class.getSimpleName();

    /**
     * onSaveState writes the adapter's own state bundle under this key and onRestoreState reads it
     * back.
     */
    private final static String ADAPTER_STATE = "settings_screen_adapter_state";
    /**
     * onNewMessage only checks whether this key is present, so the value stored under it is never
     * read.
     */
    public static final String HELP_SELECTED_MSG = "help_selected";

    private IconizedListAdapter mAdapter;

    private TabletListSelectionHelper mTabletListSelectionHelper = new TabletListSelectionHelper();

    @Inject(R.id.settings_screen_list)
    private RecyclerView mListView;
    /**
     * The id comes from a constant string's hash, so every instance gets the same value and
     * createDialog can match a dialog shown by an earlier instance.
     */
    private int mGoodHelpDialogId = "GOOD_HELP_DIALOG".hashCode();

    @NonNull
    @Override
    public Class<? extends SettingsScreenPresenter> getPresenterClass() {
        return SettingsScreenPresenter.class;
    }

    @Override
    public String getTitle() {
        return getActivity().getString(R.string.tSettings);
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init adapter
        mAdapter = new IconizedListAdapter(mListView);
        mAdapter.setUseColoredIcons(false);
        // The presenter's data provider is a single long-lived object, so the adapter sees each
        // list rebuild without being given a new provider.
        mAdapter.setDataProvider(getPresenter().getSettingsItemListDataProvider());
        mAdapter.setIconPadding(getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_normal));
        mAdapter.setShowIcons(true);

        // Single selection is turned on only in tablet mode, so one row at a time is kept marked
        // there; on phones rows are only clicked.
        if (isInTabletMode()) {
            mAdapter.setSelectionMode(AbstractMultiSelectRecyclerAdapter.MODE_SINGLE);
        }

        mAdapter.setOnItemClickListener(this);

        mListView.setAdapter(mAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // check tablet mode
        mTabletListSelectionHelper.checkForFlags(savedInstanceState);
    }

    @MainThread
    @Override
    public void onRestoreState(@NonNull Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        // adapter state
        Bundle callHistoryAdapterState = savedInstanceState.getBundle(ADAPTER_STATE);
        // The adapter bundle is missing when no state was saved, and then the current selection is
        // left alone.
        if (callHistoryAdapterState != null) {
            mAdapter.restoreState(callHistoryAdapterState);
            if (isInTabletMode()) {
                // After restoring, the helper reapplies the restored selection to the list in
                // tablet mode.
                mTabletListSelectionHelper.updateSelection(mListView, mAdapter, this);
            }
        }
    }

    @MainThread
    @Override
    public void onSaveState(@NonNull Bundle outState) {
        super.onSaveState(outState);

        // adapter state
        outState.putBundle(ADAPTER_STATE, mAdapter.saveState());
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle extras) {
        super.onStart(extras);
        // Subscribing makes the presenter's onSubscribe rebuild the item list, so the menu is
        // refreshed on every start.
        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    public void onStop(boolean activityIsChangingConfiguration) {
        // Unsubscribes before the base onStop runs, mirroring the order used in onStart.
        getPresenter().unsubscribe();
        super.onStop(activityIsChangingConfiguration);
    }


    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(View anchor, int position) {
        if (mAdapter.getDataProvider() == null) {
            Log.e(TAG, "onItemClick: Data provider is null!");
            return;
        }
        IconizedListItem item = mAdapter.getDataProvider().getItemAt(position);
        // The presenter builds every item with an ESettingsListItem as its id, so this cast
        // matches how the list is filled.
        ESettingsListItem id = (ESettingsListItem) item.id;
        switch (id) {
            case ExtraItem: {
                Bundle data = new Bundle();
                data.putString("webview_url", getPresenter().getExtraItemUrl());
                data.putString("webview_title", getPresenter().getExtraItemName());
                // Marks SETTINGS as the parent of the shared WEBVIEW entry before navigating; the
                // Help branch does the same.
                EScreenList.WEBVIEW.setParent(EScreenList.SETTINGS);
                mCoordinator.flow(data).goTo(EScreenList.WEBVIEW);
                break;
            }

            case Accounts:
                mCoordinator.flow().goTo(EScreenList.ACCOUNT_LIST);
                break;

            case Preferences:
                mCoordinator.flow().goTo(EScreenList.PREFERENCES);
                break;

            case Advanced:
                mCoordinator.flow().goTo(EScreenList.ADVANCED);
                break;

            case CollabSettings:
                // The presenter reports false while a conference call exists, and then a toast
                // explains why the screen won't open.
                if (getPresenter().canUseCollabSettings()) {
                    mCoordinator.flow().goTo(EScreenList.COLLAB_SETTINGS);
                } else {
                    toastLong(R.string.tCollab_CallInProgressNotice);
                }
                break;

            case Premium:
                mCoordinator.flow().goTo(EScreenList.PREMIUM_FEATURES);
                break;

            case Help:
                String url = Utils.getHelpUrl(getActivity(), Controllers.get().settings);
                // A null or empty help URL makes the tap do nothing.
                if (!TextUtils.isEmpty(url)) {
                    // The help URL goes one of two ways: in this build type it is passed to a
                    // dialog built by AppKineticsHandler, and otherwise it opens in the in-app web
                    // view.
                    if (Utils.Build.isGoodDynamicsBuild(getActivity())) {
                        Bundle data = new Bundle(1);
                        // The URL is stored under the dialog's persistence key so createDialog can
                        // read it back with the same key.
                        data.putString(getDialogPersistenceKey(mGoodHelpDialogId), url);
                        showDialog(mGoodHelpDialogId, data, true);
                    } else {
                        Bundle data = new Bundle();
                        // The URL is lowercased first, so "Help/Index.HTML" loads as
                        // "help/index.html".
                        data.putString("webview_url", url.toLowerCase());
                        data.putString("webview_title", getString(R.string.tHelp));
                        EScreenList.WEBVIEW.setParent(EScreenList.SETTINGS);
                        mCoordinator.flow(data).goTo(EScreenList.WEBVIEW);
                    }

                }
                break;

            case Logout:
                // While calls are active, showLogoutWarning returns true and a confirmation is
                // shown before logging out. With no calls, logout happens at once.
                if (getPresenter().showLogoutWarning()) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.tWarningTitle)
                            .setMessage(R.string.tWarningCallsDropping)
                            .setPositiveButton(R.string.tWarningContinue, this::onLogoutConfirmed)
                            .setNegativeButton(android.R.string.cancel, SettingsScreen::dismissDialog)
                            .show();
                } else {
                    getPresenter().logout();
                }
                break;

            case HelpDesk:
                mCoordinator.flow().goTo(EScreenList.HELP_DESK);
                break;

            case About:
                mCoordinator.flow().goTo(EScreenList.ABOUT_SCREEN);
                break;

            case Broadworks:
                mCoordinator.flow().goTo(EScreenList.BROADWORKS);
                break;

            case Announcements:
                // Announcements passes only a URL, with no title and no parent set on the target
                // screen.
                Bundle data = new Bundle();
                data.putString("webview_url", getPresenter().getSsmLink());
                mCoordinator.flow(data).goTo(EScreenList.SSM_WEBVIEW);
                break;

            case Developer:
                mCoordinator.flow().goTo(EScreenList.DEVELOPER_SCREEN);
                break;

            default:
                // Any item id without its own case above ends up here.
                throw new IllegalStateException("Not associated with any item");
        }
    }

    /**
     * Runs only from the warning dialog's positive button.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int button) {
        getPresenter().logout();
    }

    private static void dismissDialog(DialogInterface dialog, int button) {
        dialog.dismiss();
    }


    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // ITEM_LIST_CHANGED is the only event type handled here.
        if (SettingsScreenPresenter.Events.ITEM_LIST_CHANGED == event.getType()) {
            mAdapter.notifyDataChanged();

            if (isInTabletMode()) {
                // Reapplies the tablet selection after the rows change, because the Help row or
                // others may have moved or gone.
                mTabletListSelectionHelper.updateSelection(mListView, mAdapter, this);
            }
        }
    }

    @Override
    @Nullable
    protected Dialog createDialog(int dialogId, @Nullable Bundle data) {
        Dialog dialog;
        // Only the help dialog is built here; every other id goes to the base class.
        if (mGoodHelpDialogId == dialogId) {
            String url = null;
            if (data != null) {
                // Reads the URL with the same key that onItemClick used. A null bundle leaves the
                // URL null.
                url = data.getString(getDialogPersistenceKey(dialogId));
            }
            try {
                dialog = AppKineticsHandler.createDialogForBrowserHandler(getActivity(), url);
            } catch (NoGoodServiceAppFoundException e) {
                // When NoGoodServiceAppFoundException is thrown, an error dialog is shown instead
                // of the browser handler dialog.
                dialog = AppKineticsHandler.createNotFoundErrorDialog(getActivity());
            }
        } else {
            dialog = super.createDialog(dialogId, data);
        }

        return dialog;
    }

    /**
     * Finds the Help row by a linear scan and selects it in the adapter and the tablet helper. For
     * example, with items Accounts, Preferences and Help, index becomes 2.
     */
    public void selectHelp() {
        int index = -1;
        // The loop bound comes from the presenter's provider, which is the same object the adapter
        // was given in onCreate.
        for (int i = 0; i < getPresenter().getSettingsItemListDataProvider().getItemsCount(); i++) {
            IconizedListItem item = mAdapter.getDataProvider().getItemAt(i);
            ESettingsListItem id = (ESettingsListItem) item.id;
            if (id == ESettingsListItem.Help) {
                index = i;
                break;
            }
        }

        // The index stays -1 when Help is hidden, and nothing changes then. A row that is already
        // selected is not selected again.
        if (index != -1 && mAdapter.getSelected() != index) {
            mAdapter.setSelected(index);
            mTabletListSelectionHelper.select(mListView, mAdapter, this, index);
        }
    }

    @Override
    public void onNewMessage(@NonNull Bundle msg, @NonNull IScreenEnum sender) {
        // Help is selected before the message goes on to the base class.
        if (msg.containsKey(HELP_SELECTED_MSG)) selectHelp();
        super.onNewMessage(msg, sender);
    }
}
