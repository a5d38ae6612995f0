/*
 * Base screen for picking one or more entries from a searchable list, built from a RecyclerView, a
 * chips search field and an index-letter bar. It subscribes to its presenter on start and reacts
 * to presenter events: loading freezes the list and shows a progress bar, loaded refreshes the
 * adapter and schedules indexing, and processed closes the wait dialog and hands the result to the
 * subclass. Row taps add or remove chips in multi-choice mode, or submit at once in single-choice
 * mode. Deleting a chip deselects its row, and typing filters the adapter's data provider. Adapter
 * selection and search text go into saved state, and after a restore the chips are rebuilt from
 * the selected ids once data has loaded.
 */
package com.lanvino.voip.ui.shared.pickers.generic;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.indexer.IndexLettersView;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.RecyclerSingleTouchListener;
import com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry;
import com.lanvino.common.util.LogUtils;
import com.lanvino.voip.R;
import com.seraphim.chips.Chip;
import com.seraphim.chips.ChipsListener;
import com.seraphim.chips.ChipsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class AbstractPickerScreen<Presenter extends AbstractPickerPresenter<DataType>, DataType extends IdentifiableChipEntry> extends AbstractScreen<Presenter> implements ChipsListener<DataType>, OnRecyclerItemClickListener {
    /**
     * Keys under which onSaveState stores the adapter state and the search text, read back in
     * onRestoreState.
     */
    private static final String ADAPTER_STATE = "PICKER_SCREEN_ADAPTER_STATE";
    private static final String CHIPS_VIEW_TEXT_STATE = "CHIPS_VIEW_TEXT_STATE";
    /**
     * setChoiceMode treats a limit of exactly 1 as single choice; 0 or less means multi choice
     * with no cap set on the adapter.
     */
    protected static final int SINGLE_CHOICE = 1;
    protected static final int NO_CHOICE_LIMIT = 0;
    protected static final int STANDARD_LIMIT = 20;

    @Inject(R.id.picker_screen_recycler_view) protected RecyclerView mRecyclerView;
    @Inject(id = R.id.picker_screen_index_letters, tag = AbstractCustomizer.Tag.FCS, back = ESetting.ColorBrandTint, inv = true) protected IndexLettersView mIndexLettersView;
    @Inject(R.id.app_bar_layout) private AppBarLayout mAppBarLayout;
    @Inject(R.id.picker_screen_chips_view) protected ChipsView<DataType> mChipsView;
    @Inject(id = R.id.picker_progress_bar_fullscreen, fore = ESetting.ColorBrandTint) protected ProgressBar mProgressBar;
    @Inject(R.id.screen_toolbar_left_spinner) protected AppCompatSpinner mSpinner;
    @Inject(R.id.picker_screen_text) protected TextView mText;

    /**
     * Never null after onCreate, because setBundle swaps a null argument for an empty Bundle.
     */
    protected Bundle mBundle;
    protected AbstractMultiSelectRecyclerAdapter<DataType, ?> mAdapter;

    private ProgressDialog mProgressDialog;
    /**
     * Set only when adapter state was restored, and cleared by the first DATA_LOADED event, so
     * chips are rebuilt once per restore.
     */
    private boolean mReloadChipsViews;
    private boolean mSingleChoice;

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter must exist before setChoiceMode runs below, since that method configures its
        // selection mode and limit.
        mAdapter = createAdapter();
        mAdapter.setOnItemClickListener(this);

        // A drag callback that always returns false stops the user from dragging the app bar.
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull final AppBarLayout appBarLayout) {
                return false;
            }
        });

        // The cast requires the app bar's parent to be a CoordinatorLayout; any other parent
        // throws ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();

        layoutParams.setBehavior(behavior);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnItemTouchListener(new RecyclerSingleTouchListener());
        mRecyclerView.setAdapter(mAdapter);

        mChipsView.setMode(ChipsView.Mode.ONLY_SUGGESTIONS);
        mChipsView.setHint(getActivity().getString(R.string.tSearch));
        mChipsView.setChipsListener(this);

        // While dragging the index bar, the finger height is mapped to an adapter position and the
        // list jumps there.
        mIndexLettersView.setDragListener(height -> layoutManager.scrollToPosition(mIndexLettersView.getPositionForHeight(height)));
        // DATA_LOADING hides the index bar, and it only reappears once indexing has finished.
        mIndexLettersView.setFinishedListener(v -> mIndexLettersView.setVisibility(View.VISIBLE));
        mText.setOnClickListener(v -> {
            // Intercept touches
        });

        // Choice mode is set before the bundle is stored, and getMaximumNumberOfSelections gets
        // the raw state, which is null on first creation.
        setChoiceMode(savedInstanceState);
        setBundle(savedInstanceState);
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // Subscribing before initialize ensures that events raised while the presenter loads reach
        // this screen.
        getPresenter().subscribe(this);
        getPresenter().initialize();
    }

    @Override
    @MainThread
    public void onRestoreState(@NonNull Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        Bundle adapterState = savedInstanceState.getBundle(ADAPTER_STATE);

        if (adapterState != null) {
            mAdapter.restoreState(adapterState);
            // Chips cannot be rebuilt yet, because the entries behind the restored ids load later,
            // so the rebuild waits for DATA_LOADED.
            mReloadChipsViews = true;
        }

        mChipsView.setText(savedInstanceState.getString(CHIPS_VIEW_TEXT_STATE, ""));
    }

    @Override
    @MainThread
    public void onSaveState(@NonNull Bundle outState) {
        // Adapter selection and search text are written before the superclass saves its own state.
        outState.putBundle(ADAPTER_STATE, mAdapter.saveState());
        outState.putString(CHIPS_VIEW_TEXT_STATE, mChipsView.getText());
        super.onSaveState(outState);
    }

    @Override
    @MainThread
    public void onStop(boolean isFinishing) {
        super.onStop(isFinishing);
        // Pairs with the subscription in onStart, so no events arrive while the screen is stopped.
        getPresenter().unsubscribe();
    }

    @Override
    @MainThread
    public void onDestroy(boolean isFinishing) {
        super.onDestroy(isFinishing);

        // Listeners are cleared and indexing stopped, so the index view no longer holds the layout
        // manager or this screen.
        mIndexLettersView.setFinishedListener(null);
        mIndexLettersView.stopIndexing();
        mIndexLettersView.setDragListener(null);

        // During a configuration change the presenter is kept, so loaded data and pending work
        // survive into the recreated screen.
        if (!getActivity().isChangingConfigurations()) {
            destroyPresenter();
        }
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        IPresenterEventTypeEnum eventType = event.getType();

        if (eventType == AbstractPickerPresenter.PickerPresenterEvents.DATA_LOADING) {
            debug("onPresenterEvent(): Data loading");
            // Layout stays frozen while the data provider is being replaced and is unfrozen after
            // notifyDataChanged.
            mRecyclerView.setLayoutFrozen(true);
            showProgressView();
            mIndexLettersView.setVisibility(View.GONE);
        } else if (eventType == AbstractPickerPresenter.PickerPresenterEvents.DATA_LOADED) {
            debug("onPresenterEvent(): Data loaded");
            mAdapter.notifyDataChanged();
            mRecyclerView.setLayoutFrozen(false);
            // DATA_LOADED must carry a non-null Boolean that is true when there is nothing to
            // show; unboxing null would throw.
            dismissProgressView((Boolean) event.getData());
            mIndexLettersView.scheduleIndexing(getPresenter().getDataProvider());
            if (mReloadChipsViews) {
                // The request is posted to run after this event is handled, and its answer arrives
                // as PREVIOUSLY_SELECTED_DATA_RETRIEVED.
                mHandler.post(() -> {
                    Set<String> ids = mAdapter.getSelectedIds();
                    getPresenter().getPreviouslySelectedData(ids);
                });
                mReloadChipsViews = false;
            }
        } else if (event.getType() == AbstractPickerPresenter.PickerPresenterEvents.DATA_PROCESSED) {
            dismissProgressDialog();
            onDataProcessed(event.getData());
        } else if (event.getType() == AbstractPickerPresenter.PickerPresenterEvents.PREVIOUSLY_SELECTED_DATA_RETRIEVED) {
            // The event data is taken to be a list of entries, and a chip is added for each one in
            // list order.
            List<DataType> data = (List<DataType>) event.getData();
            int size = data.size();
            for (int i = 0; i < size; ++i) {
                mChipsView.addChip(data.get(i));
            }
        }
    }

    protected abstract AbstractMultiSelectRecyclerAdapter<DataType, ?> createAdapter();

    @Override
    public void onItemClick(View view, int position) {
        // Taps that arrive before a data provider is attached are ignored.
        if (mAdapter.getDataProvider() != null) {
            DataType entry = mAdapter.getDataProvider().getItemAt(position);

            if (isInSingleChoiceMode()) {
                // In single choice no chip is shown; the tapped entry is wrapped as a one-chip
                // list and submitted at once.
                processData(constructFakeList(entry));
            } else if (getPresenter().contains(mChipsView.getChips(), entry)) {
                // Chips are matched by unique identifier rather than by reference, so an equal
                // entry from a reloaded provider is still removed.
                mChipsView.removeChipBy(entry, (searchTerm, element) -> searchTerm.getUniqueIdentifier().equals(element.getUniqueIdentifier()));
            } else {
                mChipsView.addChip(entry);
            }
        }
    }

    protected boolean isInSingleChoiceMode() {
        return mSingleChoice;
    }

    private void setChoiceMode(@Nullable Bundle savedInstanceState) {
        int maximumNumberOfSelections = getMaximumNumberOfSelections(savedInstanceState);
        // Example: a limit of 1 gives single choice, while 20 gives multi choice capped at 20 and
        // 0 gives multi choice with no cap.
        mSingleChoice = maximumNumberOfSelections == 1;

        // The Done item is removed because single choice submits on tap.
        if (isInSingleChoiceMode()) { // Single choice
            mAdapter.setSelectionMode(AbstractMultiSelectRecyclerAdapter.MODE_SINGLE);
            // Remove done button
            getToolbar().getMenu().removeItem(R.id.picker_screen_menu_item_done);
        } else { // Setup multiple choice
            mAdapter.setSelectionMode(AbstractMultiSelectRecyclerAdapter.MODE_MULTI);
            if (maximumNumberOfSelections > 0) {
                mAdapter.setMaximumNumberOfSelections(maximumNumberOfSelections);
            }
        }
    }

    protected abstract int getMaximumNumberOfSelections(@Nullable Bundle savedInstanceState);

    /**
     * The wait dialog is shown before handing chips to the presenter, and it is dismissed when
     * DATA_PROCESSED arrives.
     */
    private void processData(List<Chip<DataType>> chips) {
        showProgressDialog();

        getPresenter().processData(chips);
    }

    @NonNull
    private List<Chip<DataType>> constructFakeList(DataType entry) {
        List<Chip<DataType>> fakeList = new ArrayList<>();

        // The chip is built with a null first argument and exists only to carry the entry to
        // processData.
        Chip<DataType> chip = new Chip<>(null, entry);

        fakeList.add(chip);
        return fakeList;
    }

    private void showProgressView() {
        // INVISIBLE rather than GONE keeps the list's space in the layout while the progress bar
        // is shown.
        mRecyclerView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mText.setVisibility(View.GONE);
    }

    private void dismissProgressView(boolean noData) {
        // With no data the list stays invisible; an empty search means the subclass's no-data
        // text, otherwise a no-matches message.
        if (noData) {
            if (TextUtils.isEmpty(mChipsView.getText())) {
                mText.setText(getNoDataString());
            } else {
                mText.setText(R.string.tNoMatchesFound);
            }

            mText.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        mProgressBar.setVisibility(View.GONE);
    }

    private void showProgressDialog() {
        // A new dialog is created only when none is showing, so repeated submits do not stack
        // dialogs; it is non-cancelable.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.tPleaseWait));
            mProgressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            // The dismissed dialog stays referenced, and the next showProgressDialog replaces it
            // because isShowing is then false.
            mProgressDialog.dismiss();
        }
    }

    @StringRes
    protected abstract int getNoDataString();

    protected abstract void onDataProcessed(@Nullable Object data);

    private void submitData() {
        // With nothing selected a short snackbar asks for a selection, and the presenter is not
        // called.
        if (getPresenter().noSelections(mChipsView.getChips())) {
            Snackbar.make(getLayout(), R.string.tPleaseSelectAContact, Snackbar.LENGTH_SHORT).show();
        } else {
            processData(mChipsView.getChips());
        }
    }

    public void setBundle(@Nullable Bundle bundle) {
        mBundle = (bundle == null) ? new Bundle() : bundle;
    }

    @Override
    public void onChipAdded(Chip<DataType> chip) {
        // Clearing the search text after a chip is added lets the next search start from an empty
        // field.
        if (!TextUtils.isEmpty(mChipsView.getText())) {
            mChipsView.setText("");
        }
    }

    @Override
    public void onChipDeleted(Chip<DataType> chip) {
        if (chip != null && chip.getEntry() != null) {
            // Keeps the adapter's row selection in step with the chips when a chip is removed from
            // the field.
            mAdapter.deselectById(chip.getEntry().getUniqueIdentifier());
        }
    }

    @Override
    public void onTextChanged(CharSequence text) {
        // Filtering needs the advanced data provider; without it, typed text only gets logged.
        if (mAdapter.getAdvancedDataProvider() != null) {
            LogUtils.debug(this, "Filtering data by: " + text);
            mAdapter.getAdvancedDataProvider().filterData(text);
        } else {
            LogUtils.debug(this, "Not filtering data. Data provider is null.");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard Done action submits like the Done menu item; returning false leaves the
        // event unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitData();
        }

        return false;
    }

    @Override
    public void updateMenuItems(@NonNull Menu menu, @Nullable String screenGuidKey) {
        super.updateMenuItems(menu, screenGuidKey);
        // The menu may be rebuilt after onCreate, so the Done item is removed again here in
        // single-choice mode.
        if (isInSingleChoiceMode()) {
            menu.removeItem(R.id.picker_screen_menu_item_done);
        }
    }

    @Override
    @MainThread
    public boolean onMenuItemClick(final MenuItem item) {
        final boolean isHandled;

        // Done submits the current chips, and other items go to the superclass.
        if (item.getItemId() == R.id.picker_screen_menu_item_done) {
            submitData();
            isHandled = true;
        } else {
            isHandled = super.onMenuItemClick(item);
        }
        return isHandled;
    }
}
