/*
 * Developer screen that shows one of two test lists in a RecyclerView inside a multi-state view:
 * an iconized list backed by the presenter's data provider, or a searchable contact list backed by
 * ContactDataProvider. mRunningMode decides which one is built in onCreate, which adapter onStop
 * cleans up, and which menu items updateMenuItems removes. In iconized mode, clicks, long clicks,
 * the index-letter scroller and the scroll menu items drive scrolling and item moves on the
 * presenter's data. In contact mode, the provider's loading callbacks switch the multi-state view,
 * and text typed in the elevated search bar filters the provider.
 */
package com.lanvino.voip.ui.main.settings.developer;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.kennyc.view.MultiStateView;
import com.lanvino.common.customelements.internal.views.indexer.IndexLettersView;
import com.lanvino.common.customelements.internal.views.undo.UndoActionView;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.ScrollLinearLayoutManager;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.ContactImageLoader;
import com.lanvino.common.uireusable.adapters.ContactSearchListAdapter;
import com.lanvino.common.uireusable.dataprovider.ContactDataProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.dialer.MultiStateViewHelper;
import com.lanvino.voip.ui.shared.helpers.ElevatedSearchHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Layout(R.layout.developer_screen)
@Menu(R.menu.developer_screen_menu)
public class DeveloperScreen extends AbstractScreen<DeveloperScreenPresenter> {
    private static final int ICONIZED_LIST_ADAPTER = 0;
    private static final int CONTACT_LIST_ADAPTER = 1;
    /**
     * Package-visible constant holding the Latin alphabet A to Z.
     */
    static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final int ICON_COLOR = 0xFF323232;
    /**
     * Threshold for Math.random(), giving a roughly even chance on each creation that icons are
     * shown and that they are colored.
     */
    public static final double FIFTY_PERCENT = 0.5;

    private RecyclerView mRecyclerView;
    private IndexLettersView mScroller;
    private IconizedListAdapter mAdapter;
    private AbstractRecyclerAdapter mContactsAdapter;
    private ContactDataProvider mContactDataProvider;

    private RecyclerView.LayoutManager mLayoutManager;
    private MultiStateViewHelper mMultiStateHelper;

    private ElevatedSearchHandler mElevatedSearchHandler;


    /**
     * Source-only retention: the marker is dropped from class files and only tags the int mode
     * field for tools.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RunningMode {}

    /**
     * Selects the list built in onCreate; the lifecycle and menu methods branch on the same value,
     * so it must not change after onCreate.
     */
    private @RunningMode int mRunningMode = ICONIZED_LIST_ADAPTER;


    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMultiStateHelper = new MultiStateViewHelper(getLayout());
        mRecyclerView = mMultiStateHelper.getRecyclerView();
        mScroller = mMultiStateHelper.getIndexLettersView();

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new ScrollLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // initialize elevated search manager (Bar content)
        mElevatedSearchHandler = new ElevatedSearchHandler(getActivity(), this);

        switch (mRunningMode) {
            case ICONIZED_LIST_ADAPTER:
                initIconizedList();
                break;
            case CONTACT_LIST_ADAPTER:
                initContactList();
                break;
        }
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);

        // The contact provider is only created in initContactList, so initialization here depends
        // on onCreate having run in the same mode.
        if (mRunningMode == CONTACT_LIST_ADAPTER) {
            mContactDataProvider.initialize();
        }
    }

    @Override
    @MainThread
    public void onStop(boolean finishing) {
        super.onStop(finishing);

        if (mRunningMode == ICONIZED_LIST_ADAPTER) {
            mAdapter.cleanup();
        } else if (mRunningMode == CONTACT_LIST_ADAPTER) {
            mContactsAdapter.cleanup();
        }
        // Hides a visible undo bar so it doesn't stay on screen after the screen stops.
        if (getUndoAction() != null && !getUndoAction().isHidden()) {
            getUndoAction().hide(true);
        }
    }

    private void initIconizedList() {
        // The presenter fills its data before the adapter is bound to its data provider.
        getPresenter().initData();
        mAdapter = new IconizedListAdapter(mRecyclerView);
        mAdapter.setOnItemClickListener(((item, index) -> {
            // The first row runs the settings benchmark; other rows run the test chosen by the
            // fixed switch value below.
            if (index == 0) {
                getPresenter().doSettingsBenchmark();
            } else {
                // fixed selector between the scroll and undo-action test scenarios
                switch (0) {
                    case 0: // scroll down long list
                        // scroll two items past the clicked one
                        mLayoutManager.smoothScrollToPosition(mRecyclerView, null, index + 2);
                        break;
                    case 1: // remove the item and offer an undo action
                        // The item is fetched before removal so that undo can re-insert the same
                        // object at the same index.
                        final IconizedListItem dataItem = getPresenter().getDataProvider().getItemAt(index);
                        getPresenter().removeItemAt(index);
                        mAdapter.notifyItemRemoved(index);
                        if (!getUndoAction().isHidden()){
                            getUndoAction().hide(true);
                        }
                        getUndoAction()
                            .setMessageText(R.string.tPlaceholderUndoAction)
                            .setListener(new UndoActionView.UndoActionListener() {
                                @Override
                                public void onUndoClicked() {
                                    Toast.makeText(getActivity(), "Reverting.. index: " + index, Toast.LENGTH_SHORT).show();
                                    getPresenter().addItemAt(index, dataItem);
                                    mAdapter.notifyItemInserted(index);
                                    mRecyclerView.invalidate();
                                }

                                @Override
                                public void onUndoHidden() {
                                    Toast.makeText(getActivity(), "Item permanently deleted, index: " + index, Toast.LENGTH_SHORT).show();
                                }
                            }).show(UndoActionView.POSITION_LOW);
                        break;
                }
            }
        }));

        mAdapter.setOnItemLongClickListener((item, index) -> {
            final IconizedListItem dataItem = getPresenter().getDataProvider().getItemAt(index);

            // Moves the item two rows down only if at least three items follow it; with 10 items,
            // index 6 moves to 8 (6 + 3 <= 9), while index 7 stays put.
            if (index + 3 <= getPresenter().getDataProvider().getItemsCount() - 1) {
                // Removing first and then inserting at index + 2 leaves the item at position index
                // + 2 of the final list, matching notifyItemMoved(index, index + 2).
                getPresenter().removeItemAt(index);
                getPresenter().addItemAt(index + 2, dataItem);
                mAdapter.notifyItemMoved(index, index + 2);
            }
        });

        mAdapter.setIconColor(ICON_COLOR);
        mAdapter.setUseColoredIcons(Math.random() > FIFTY_PERCENT);
        mAdapter.setDataProvider(getPresenter().getDataProvider());
        mAdapter.setShowIcons(Math.random() > FIFTY_PERCENT);
        mRecyclerView.setAdapter(mAdapter);

        // Maps the scroller's drag fraction to a row by flooring; for example, 0.5 over 40 items
        // scrolls to row 20.
        mScroller.setDragListener(percent ->
                        mLayoutManager.scrollToPosition(
                                (int) Math.floor(percent * getPresenter().getDataProvider().getItemsCount())));
        // content state
        mMultiStateHelper.getMultiStateView().setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    private void initContactList() {
        // The contact image size follows the list item dimension, so avatars fit the row.
        final int imgSize = getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_size);
        final ContactImageLoader imgLoader = new ContactImageLoader(getActivity(), imgSize);

        mContactsAdapter = new ContactSearchListAdapter(mRecyclerView, imgLoader);
        mContactDataProvider = new ContactDataProvider(getActivity());

        // Attached before onStart calls initialize(), so the first loading and loaded callbacks
        // are received.
        mContactDataProvider.attachListener(new IFilterableDataProvider.DataProviderListener() {
            @Override
            public void onDataLoaded(boolean noData) {
                // The adapter is refreshed before the view state switches, so the content state
                // never shows stale rows.
                mContactsAdapter.notifyDataChanged();
                switchToLoadedState();
            }

            @Override
            public void onDataLoading() {
                switchToLoadingState();
            }
        });
        mContactsAdapter.setDataProvider(mContactDataProvider);
        mRecyclerView.setAdapter(mContactsAdapter);

        mElevatedSearchHandler.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Filters on every text change instead of only after editing ends.
                mContactDataProvider.filterData(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    @Override
    @MainThread
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.developer_screen_menu_scroll_down:
            case R.id.developer_screen_menu_scroll_up:
                moveLayoutManager(item.getItemId());
                break;
            case R.id.developer_screen_menu_keep_selection:
                // Toggles keep-selection and rebuilds the options menu, so updateMenuItems swaps
                // the keep and remove items.
                mAdapter.setKeepSelection(!mAdapter.getKeepSelection());
                getActivity().invalidateOptionsMenu();
                break;
            case R.id.developer_screen_menu_search:
                if (!mElevatedSearchHandler.isOpen()){
                    mElevatedSearchHandler.open();
                }
                break;
        }
        return super.onMenuItemClick(item);
    }

    /**
     * Scrolls three rows from the first visible row's adapter position, clamped to 0 and count -
     * 1. For example, first row 1 going up gives -2, clamped to 0; with 20 items, first row 18
     * going down gives 21, clamped to 19.
     */
    private void moveLayoutManager(int direction) {
        final View firstVisibleChild = mRecyclerView.getChildAt(0);
        final int firstItemPosition = mRecyclerView.getChildAdapterPosition(firstVisibleChild);
        int newItemPosition = -1;
        if (direction == R.id.developer_screen_menu_scroll_down){
            newItemPosition = firstItemPosition + 3;
        } else if (direction == R.id.developer_screen_menu_scroll_up){
            newItemPosition = firstItemPosition - 3;
        }

        if (newItemPosition < 0) {
            newItemPosition = 0;
        } else if (newItemPosition >= getPresenter().getDataProvider().getItemsCount()){
            newItemPosition = getPresenter().getDataProvider().getItemsCount() -1;
        }

        // With an empty provider the clamp yields -1, and this check skips the scroll.
        if (newItemPosition >= 0 && newItemPosition < getPresenter().getDataProvider().getItemsCount()){
            mLayoutManager.smoothScrollToPosition(mRecyclerView, null, newItemPosition);
        }
    }


    @Override
    public void updateMenuItems(@NonNull android.view.Menu menu, @Nullable String updateKey) {
        super.updateMenuItems(menu, updateKey);

        // Iconized mode has no search item and shows only the selection item that matches the
        // opposite state: with keep-selection on, only the remove-selection item remains.
        if (mRunningMode == ICONIZED_LIST_ADAPTER) {
            menu.removeItem(R.id.developer_screen_menu_search);
            if (mAdapter != null && mAdapter.getKeepSelection()) {
                menu.removeItem(R.id.developer_screen_menu_keep_selection);
            } else {
                menu.removeItem(R.id.developer_screen_menu_remove_selection);
            }
        } else {
            menu.removeItem(R.id.developer_screen_menu_keep_selection);
            menu.removeItem(R.id.developer_screen_menu_remove_selection);
        }
    }


    private void switchToLoadingState() {
        // loading state
        mMultiStateHelper.getMultiStateView().setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void switchToLoadedState() {
        // Without a data provider, the view state stays as it is.
        if (mContactsAdapter.getDataProvider() != null) {
            // Zero items shows the empty state; anything else shows the content.
            final boolean noDataAvailable = mContactsAdapter.getDataProvider().getItemsCount() == 0;
            // empty state or content state
            mMultiStateHelper.getMultiStateView().setViewState(noDataAvailable ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
        }
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
    }

    @NonNull
    @Override
    public Class<? extends DeveloperScreenPresenter> getPresenterClass() {
        return DeveloperScreenPresenter.class;
    }

    @Nullable
    @Override
    public String getTitle() {
        return getString(R.string.tDeveloperOptions);
    }
}
