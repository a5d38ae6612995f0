/*
 * Shows one contact source at a time (device contacts, buddies or buddy requests, LDAP directory,
 * favorites), chosen by tabs and a subfilter spinner, and turns user input into presenter calls.
 * The presenter owns the data and the active filter; this screen reacts to its events in
 * onPresenterEvent, building the matching adapter when the filter changes and attaching it to the
 * RecyclerView when a list is loaded. A letter indexer beside the list scrolls it by drag, a
 * search view filters it, and per-filter scroll positions are saved on tab and subfilter switches
 * and restored on reload. Contact read and write permissions are requested on demand. Dialogs for
 * delete prompts, buddy request responses and favorite call choices are built by id in
 * createDialog.
 */
package com.lanvino.voip.ui.main.contacts;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.contact.buddy.BuddyRequest;
import com.lanvino.common.controller.contact.buddy.IBuddyRequest;
import com.lanvino.common.controller.contact.local.ContactsObserver;
import com.lanvino.common.controller.contact.local.favorites.FavoriteDataItem;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.AnimationUtils;
import com.lanvino.common.customelements.internal.SpinnerUtils;
import com.lanvino.common.customelements.internal.views.ErrorToast;
import com.lanvino.common.customelements.internal.views.indexer.IndexLettersView;
import com.lanvino.common.customelements.internal.views.indexer.SectioningFinishedListener;
import com.lanvino.common.customelements.internal.views.undo.UndoActionView;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.BiMap;
import com.lanvino.common.uiframework.helpers.UiStorage;
import com.lanvino.common.uiframework.lists.array.ArrayListAdapter;
import com.lanvino.common.uiframework.lists.array.ArrayListItem;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemLongClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.CustomSearchView;
import com.lanvino.common.uireusable.adapters.BuddyListAdapter;
import com.lanvino.common.uireusable.adapters.BuddyRequestsListAdapter;
import com.lanvino.common.uireusable.adapters.ContactSearchListAdapter;
import com.lanvino.common.uireusable.adapters.FavoriteListAdapter;
import com.lanvino.common.uireusable.adapters.LdapListAdapter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.GlobalConstants.EContactsFilterType;
import com.lanvino.common.util.LoaderFactory;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactsListPresenter.EScreenActions;
import com.lanvino.voip.ui.main.contacts.ContactsListPresenter.ETabs;
import com.lanvino.voip.ui.main.dialer.MultiStateViewHelper;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.shared.helpers.TabletListSelectionHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Generic in the presenter type so a subclass can supply a ContactsListPresenter subtype; the
 * screen registers itself as the indexer's SectioningFinishedListener in reloadIndexes.
 */
@Layout(R.layout.v2_contacts_list_screen)
@Menu(R.menu.contact_list_menu)
public class ContactsListScreen<Presenter extends ContactsListPresenter> extends AbstractScreen<Presenter>
        implements SectioningFinishedListener {

    private static final String TAG = ContactsListScreen.class.getSimpleName();

    /**
     * Milliseconds the search view waits after typing before it searches while the LDAP filter is
     * active; CONTACTS and BUDDIES search with no delay, as set in setupSearchSettings.
     */
    protected static final int DELAY_IN_MS = 1500;

    /**
     * Adapter for the active filter, rebuilt by initAdapter; it is null for filter types that have
     * no list adapter, so every use checks for null first.
     */
    protected @Nullable
    AbstractRecyclerAdapter mAdapter;
    /**
     * One instance serves as both click and long-click listener for every adapter attached in
     * reloadList and for the tablet selection helper.
     */
    private ContactsListScreen<Presenter>.PersonOnClickListener mPersonItemClickListener = new PersonOnClickListener();

    private TabletListSelectionHelper mTabletListSelectionHelper = new TabletListSelectionHelper();

    protected RecyclerView mPersonsList;
    protected LinearLayoutManager mLinearLayoutManager;

    private IndexLettersView mIndexLetterScroller;

    /**
     * Toolbar spinner for the buddy subfilter; its options and listener are set in setupSpinner
     * and its visibility in setVisibilities.
     */
    @Inject(id = R.id.screen_toolbar_left_spinner, col = false)
    private AppCompatSpinner mSpinner;

    /**
     * Row holding the accept-all and decline-all buttons, shown only when the presenter reports
     * the request buttons visible.
     */
    @Inject(col = false, id = R.id.v2_contacts_list_screen_requests_buttons)
    private LinearLayout mBuddyRequestsButtons;

    /**
     * Gap in pixels kept between the touched-letter bubble and the indexer, read once in onCreate
     * from a dimension resource.
     */
    private int mTouchedIndexLetterPaddingInPixels;

    /**
     * Width in pixels given to the bubble's layout params on every drag update.
     */
    private int mTouchedIndexLetterSizeInPixels;

    @Clickable
    @Inject(id = R.id.v2_contacts_list_screen_accept_all, back = ESetting.ColorBrandTint, inv = true, tag = AbstractCustomizer.Tag.FCS)
    private TextView mButtonAcceptAll;

    @Clickable
    @Inject(id = R.id.v2_contacts_list_screen_decline_all, back = ESetting.ColorBrandTint, inv = true, tag = AbstractCustomizer.Tag.FCS)
    private TextView mButtonDeclineAll;

    @Inject(col = false, id = R.id.v2_contacts_list_screen_search_view)
    protected CustomSearchView mSearchView;

    /**
     * Bubble showing the letter under the finger while the indexer is dragged; it is shown on
     * ACTION_DOWN and hidden on ACTION_UP or ACTION_CANCEL.
     */
    @Inject(id = R.id.v2_contacts_list_screen_touched_letter, back = ESetting.ColorBrandTint, inv = true, tag = AbstractCustomizer.Tag.FCS)
    private TextView mTouchedIndexLetter;

    /**
     * Dialog ids passed to showDialog and matched in createDialog; the switch there dispatches on
     * the value alone, so each id must differ from the others it handles.
     */
    private static final int CONTACT_EDIT_OVERLAY = 13500418;
    private static final int SURE_DELETE_DIALOG_ID = 1;
    private static final int REQUEST_XMPP_DIALOG_ID = 2;
    private static final int FAVORITE_CALL_DIALOG_ID = 3;

    /**
     * Milliseconds the undo bar stays on screen after a favorite is removed.
     */
    private static final int UNDO_DELAY = 3000;
    /**
     * Bundle keys createDialog reads from the data sent with SHOW_REQUEST_PROMPT (the buddy
     * request) and FAV_CALL_OPTIONS_REQUIRED (the favorite and its number list).
     */
    public static final String KEY_BUDDY_REQUEST = "KEY_BUDDY_REQUEST";
    public static final String KEY_FAVORITE_ITEM = "KEY_FAVORITE_ITEM";
    public static final String KEY_FAVORITE_NUMBERS = "KEY_FAVORITE_NUMBERS";
    /**
     * Keys for the per-filter LinearLayoutManager scroll state; only FRIENDS, CONTACTS, BUDDIES
     * and FAVORITES have one, so other filters reopen at their default position.
     */
    private static final String CONTACTS_STATE = "CONTACTS_STATE";
    private static final String BUDDIES_STATE = "BUDDIES_STATE";
    private static final String FRIENDS_STATE = "FRIENDS_STATE";
    private static final String FAVORITES_STATE = "FAVORITES_STATE";
    /**
     * Keys inside the screen's saved-state Bundle for the multi-select adapter's selection and for
     * the search view; SEARCH_STATE is also used with save, restore and UiStorage.
     */
    private static final String ADAPTER_STATE = "CONTACTS_ADAPTER_STATE";
    private static final String SEARCH_STATE = "CONTACTS_SEARCH_STATE";

    @Inject(id = R.id.v2_contacts_list_screen_tabs)
    private TabLayout mTabWidget;

    private MultiStateViewHelper mMultiStateHelper;

    /**
     * Row view last clicked or long-clicked; it anchors the item options popup.
     */
    private View mActiveItemView;

    /**
     * Guards the add-contact and add-buddy menu items against a double tap; it is false for 500 ms
     * after a tap.
     */
    private boolean mAddPersonEnabled = true;

    /**
     * Holds the add-person re-enable timer; onPause clears it and onDestroy disposes of it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // The list, its indexer and the state switcher come from a helper wrapping the inflated
        // layout, not from field injection like the other views.
        mMultiStateHelper = new MultiStateViewHelper(getLayout());
        mPersonsList = mMultiStateHelper.getRecyclerView();
        mIndexLetterScroller = mMultiStateHelper.getIndexLettersView();
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mPersonsList.setLayoutManager(mLinearLayoutManager);

        mTouchedIndexLetterPaddingInPixels = getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        mTouchedIndexLetterSizeInPixels = getActivity().getResources().getDimensionPixelSize(R.dimen.icon_size_normal);

        // height is the drag position as a fraction of the indexer's height. The letter index is
        // floor(alphabetLength * height), clamped to the last letter: with a 26-letter alphabet,
        // 0.5 gives 13, and 1.0 gives 26, which is clamped to 25.
        mIndexLetterScroller.setDragListener(height -> {
            if (mAdapter != null) {
                int charPosition = (int) Math
                        .floor(((float) mIndexLetterScroller.getAlphabet().length()) * height);
                if (charPosition >= mIndexLetterScroller.getAlphabet().length())
                    charPosition = mIndexLetterScroller.getAlphabet().length() - 1;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mTouchedIndexLetterSizeInPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Centres the bubble on the finger: with an 800 px indexer, height 0.5 and a 40 px
                // bubble, topMargin is 400 - 20 = 380. It is then clamped so the bubble stays
                // inside the list's height, and the left margin puts it just left of the indexer,
                // leaving the padding gap.
                int topMargin = (int) Math.floor(mIndexLetterScroller.getHeight() * height) - (mTouchedIndexLetter.getHeight() / 2);
                int leftMargin = mPersonsList.getWidth() - mTouchedIndexLetter.getWidth() - mIndexLetterScroller.getWidth() - mTouchedIndexLetterPaddingInPixels;
                if (topMargin < 0)
                    topMargin = 0;
                else if (topMargin > mPersonsList.getHeight() - mTouchedIndexLetter.getHeight())
                    topMargin = mPersonsList.getHeight() - mTouchedIndexLetter.getHeight();
                lp.setMargins(leftMargin, topMargin, 0, 0);
                mTouchedIndexLetter.setLayoutParams(lp);
                char letter = mIndexLetterScroller.getAlphabet().charAt(charPosition);
                mTouchedIndexLetter.setText(Character.toString(letter));

                // The scroll target comes from the indexer's own height-to-position mapping, not
                // from the letter index computed above, which only labels the bubble.
                mLinearLayoutManager.scrollToPosition(mIndexLetterScroller.getPositionForHeight(height));
            }
        });

        // Only shows or hides the bubble and toggles parent interception; the drag itself is left
        // to the indexer's own touch handling.
        mIndexLetterScroller.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // bringToFront keeps the bubble above the list rows, and intercept(true)
                        // stops the enclosing ViewPager from taking over the gesture as a page
                        // swipe.
                        mTouchedIndexLetter.setVisibility(View.VISIBLE);
                        mTouchedIndexLetter.bringToFront();
                        intercept(true);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mTouchedIndexLetter.setVisibility(View.GONE);
                        intercept(false);
                        break;
                }
                return false; // the MotionEvent is not consumed
            }

            /**
             * Finds the nearest ViewPager and let it block ViewPager scroll on
             * view dragging.
             *
             * @param state whether to allow or disallow blocking
             */
            private void intercept(final boolean state) {
                // Bubble the search up to the ViewPager, blocking all parents up the hierarchy
                ViewParent view = mTouchedIndexLetter.getParent();
                // Walks up from the bubble's parent until it reaches a ViewPager or runs out of
                // parents; with no ViewPager above, nothing is blocked. A ViewGroup passes the
                // disallow request on to its own parents too.
                while (null != view && !(view instanceof ViewPager)) {
                    view = view.getParent();
                }
                if (null != view) {
                    view.requestDisallowInterceptTouchEvent(state);
                }
            }
        });

        // Contact loading and the content observer start here only if READ_CONTACTS is already
        // held; otherwise onResume asks for it, and onRequestPermissionsResult repeats these two
        // calls when it is granted.
        EContactsFilterType filterType = getPresenter().getActiveFilterType();
        if (filterType == EContactsFilterType.CONTACTS
                && checkPermission(Manifest.permission.READ_CONTACTS)) {
            getPresenter().initContacts();
            ContactsObserver.get().register(getActivity());
        }
        // Tablet selection flags are read from the saved state before the tabs and search view are
        // set up.
        mTabletListSelectionHelper.checkForFlags(savedState);

        // updateTabs selects the presenter's active tab while the tab listener is detached, so no
        // setActiveTab call happens during creation.
        updateTabs();

        initSearchView();
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedState) {
        super.onStart(savedState);
        // Subscribing here lets presenter events reach onPresenterEvent; unsubscribe happens only
        // in onStop when the screen is finishing.
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onRestoreState(@NonNull Bundle state) {
        super.onRestoreState(state);
        // The saved selection is restored only if the current adapter supports multi-select,
        // matching the check in onSaveState.
        if (mAdapter instanceof AbstractMultiSelectRecyclerAdapter) {
            Bundle bundle = state.getBundle(ADAPTER_STATE);
            if (bundle != null) {
                ((AbstractMultiSelectRecyclerAdapter) mAdapter).restoreState(bundle);
            }
        }
        mSearchView.restoreState(state.getBundle(SEARCH_STATE));
    }

    @Override
    @MainThread
    public void onResume() {
        super.onResume();
        EContactsFilterType filterType = getPresenter().getActiveFilterType();
        if (filterType == EContactsFilterType.CONTACTS) {
            // The prompt is raised only while the screen is visible, so a screen resumed behind
            // another does not ask; FILTER_TYPE_CHANGED asks again when the CONTACTS filter
            // becomes active.
            if (isVisible() && !checkPermission(Manifest.permission.READ_CONTACTS)) {
                requestPermission(Manifest.permission.READ_CONTACTS,
                        GlobalConstants.CP_PERMISSION_INIT_CONTACTS,
                        getActivity().getString(R.string.tPermissionContacts));
            }
        } else if (filterType == EContactsFilterType.LDAP) {
            // For LDAP the tab row is rebuilt on every resume, so it matches the current filter
            // visibility.
            updateTabs();
        }
        // Buddy requests are marked seen only while the requests view is on screen; LIST_UPDATED
        // does the same for requests that arrive later.
        if (isVisible() && getPresenter().isRequestsAdapter()) {
            getPresenter().markRequestsSeen();
        }
    }

    @Override
    @MainThread
    public void onNewMessage(@NonNull Bundle data, @NonNull IScreenEnum source) {
        super.onNewMessage(data, source);
        // Result of the account chooser opened on SHOW_ACCOUNTS_CHOOSER; a missing ACCOUNT_ID
        // arrives as -1 and is passed on unchanged.
        if (source == EScreenList.ACCOUNT_SELECT) {
            int accountId = data.getInt("ACCOUNT_ID", -1);
            getPresenter().finishAccountSelection(accountId);
        }
    }

    @Override
    @MainThread
    public void onDestroy(boolean isFinishing) {
        super.onDestroy(isFinishing);
        // dispose ends the container for good, while onPause only clears it so that it can take
        // new timers.
        disposables.dispose();
    }

    @Override
    @MainThread
    public void onPause(boolean isFinishing) {
        super.onPause(isFinishing);
        // Clearing the container drops a pending 500 ms re-enable timer, so mAddPersonEnabled
        // is set back to true here.
        disposables.clear();
        mAddPersonEnabled = true;
    }

    @Override
    @MainThread
    public void onSaveState(@NonNull Bundle state) {
        // Only multi-select adapters have a selection to save, the same condition onRestoreState
        // checks.
        if (mAdapter instanceof AbstractMultiSelectRecyclerAdapter) {
            state.putBundle(ADAPTER_STATE, ((AbstractMultiSelectRecyclerAdapter) mAdapter).saveState());
        }
        state.putBundle(SEARCH_STATE, mSearchView.saveState());
        super.onSaveState(state);
    }

    @Override
    @MainThread
    public void onStop(boolean isFinishing) {
        super.onStop(isFinishing);
        // Scroll and search state are saved on every stop; the cleanup below runs only when the
        // screen is finishing.
        saveLayoutState();
        if (isFinishing) {
            // Clearing the stored search state, the presenter's query and the search handler means
            // a new instance of the screen starts with no search.
            UiStorage.get().clear(SEARCH_STATE);
            getPresenter().clearSearchAllQuery();
            mSearchView.close();
            mSearchView.setEventHandler(null);
            getPresenter().unsubscribe();
        }
    }

    /**
     * Slides the tab row up by its own height and hides it after the animation; with one tab or
     * none, nothing is animated.
     */
    protected void hideTabWidget() {
        if (getNoOfVisibleTabs() > 1) {
            Bundle data = new Bundle();
            data.putBoolean(AnimationUtils.FLAG_MAKE_INVISIBLE_AFTER_ANIMATION, true);
            AnimationUtils.animateViewUp(getTabWidget(), -getTabWidget().getHeight(), data);
        }
    }

    @Override
    public String getTitle() {
        return getActivity().getString(R.string.tContacts);
    }

    /**
     * Tabs carry their ETabs value as the tag. The current filter's scroll position is saved
     * before the presenter switches tabs, so it can be restored when that filter loads again; tabs
     * without a tag are ignored.
     */
    private TabLayout.OnTabSelectedListener mTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getTag() != null) {
                saveLayoutState();
                getPresenter().setActiveTab((ETabs) tab.getTag());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Connects the search view to the presenter: typing starts a search, opening and closing hide
     * or bring back the tab row, and clearing drops the directory results.
     */
    private void initSearchView() {
        mSearchView.setEventHandler(new CustomSearchView.EventHandler() {

            @Override
            public void initSearch(String searchString) {
                // stopScroll halts a running fling so it stops moving over rows that the new
                // search replaces.
                if (mPersonsList != null) {
                    mPersonsList.stopScroll();
                }
                getPresenter().initSearch(searchString);
                setVisibilities();
            }

            @Override
            public void onClosed() {
                // The query goes to the presenter on close and is read back on open, so reopening
                // the search shows the last text.
                getPresenter().setSearchQuery(mSearchView.getSearchString());
                debug("onClosed: ");
                // The tab row is animated back only when hideTabWidget would have hidden it, that
                // is, with more than one tab.
                if (getNoOfVisibleTabs() > 1) {
                    getTabWidget().setVisibility(View.VISIBLE);
                    AnimationUtils.animateViewDown(getTabWidget(), -getTabWidget().getHeight());
                }
                setVisibilities();
            }

            @Override
            public void onOpened() {
                mSearchView.setSearchString(getPresenter().getSearchQuery());
                debug("onOpened: ");
                hideTabWidget();
                setVisibilities();
            }

            @Override
            public void onClear() {
                getPresenter().clearDirectoryDataProvider();
            }
        });
        // Applies the per-filter delay and close behaviour for the filter that is active at
        // creation; FILTER_TYPE_CHANGED applies it again later.
        setupSearchSettings();
    }

    /**
     * Rebuilds the tab row from the currently visible filters. The listener is removed before tabs
     * are added because TabLayout selects the first added tab by itself and updateSelectedTab
     * selects the active one; with the listener attached, both selections would call setActiveTab.
     */
    protected final void updateTabs() {
        getTabWidget().removeAllTabs();
        getTabWidget().removeOnTabSelectedListener(getTabListener());

        List<TabLayout.Tab> tabs = createTabs();

        for (TabLayout.Tab tab : tabs) {
            getTabWidget().addTab(tab);
        }

        // Applies the TabLayout branding customizer to the rebuilt tab row before the selection is
        // set.
        recolorTabs();
        updateSelectedTab();

        getTabWidget().addOnTabSelectedListener(getTabListener());
    }

    /**
     * Builds the tabs in a fixed order (team, contacts, buddies, directory, favorites), each only
     * if the presenter reports its filter visible, so the list holds zero to five tabs. Subclasses
     * may override it.
     */
    protected List<TabLayout.Tab> createTabs() {
        List<TabLayout.Tab> tabs = new ArrayList<>(5);
        if (getPresenter().getFilterVisibility(getPresenter().getFilterForTab(ETabs.TEAM_TAB))) {
            TabLayout.Tab teamTab = getTabWidget().newTab()
                    .setText(getPresenter().getTabName(ETabs.TEAM_TAB))
                    .setTag(ETabs.TEAM_TAB);
            tabs.add(teamTab);
        }

        if (getPresenter().getFilterVisibility(getPresenter().getFilterForTab(ETabs.CONTACTS_TAB))) {
            TabLayout.Tab contacts = getTabWidget().newTab()
                    .setText(getPresenter().getTabName(ETabs.CONTACTS_TAB))
                    .setTag(ETabs.CONTACTS_TAB);
            tabs.add(contacts);
        }

        if (getPresenter().getFilterVisibility(getPresenter().getFilterForTab(ETabs.BUDDIES_TAB))) {
            TabLayout.Tab buddies = getTabWidget().newTab()
                    .setText(getPresenter().getTabName(ETabs.BUDDIES_TAB))
                    .setTag(ETabs.BUDDIES_TAB);
            tabs.add(buddies);
        }

        if (getPresenter().getFilterVisibility(getPresenter().getFilterForTab(ETabs.DIRECTORY_TAB))) {
            TabLayout.Tab directory = getTabWidget().newTab()
                    .setText(getPresenter().getTabName(ETabs.DIRECTORY_TAB))
                    .setTag(ETabs.DIRECTORY_TAB);
            tabs.add(directory);
        }

        if (getPresenter().getFilterVisibility(getPresenter().getFilterForTab(ETabs.FAVORITES_TAB))) {
            TabLayout.Tab favorites = getTabWidget().newTab()
                    .setText(getPresenter().getTabName(ETabs.FAVORITES_TAB))
                    .setTag(ETabs.FAVORITES_TAB);
            tabs.add(favorites);
        }

        return tabs;
    }

    /**
     * Selects the tab whose tag equals the presenter's active tab and leaves an already selected
     * tab alone; if no tab matches, TabLayout keeps its own default selection.
     */
    private void updateSelectedTab() {
        ETabs activeTab = getPresenter().getActiveTab();
        for (int i = 0; i < getTabWidget().getTabCount(); i++) {
            TabLayout.Tab tab = getTabWidget().getTabAt(i);
            if (tab != null && tab.getTag() == activeTab && !tab.isSelected()) {
                tab.select();
            }
        }
    }

    private void recolorTabs() {
        AbstractCustomizer customizer = Coloring.get()
                .getCustomizer(TabLayout.class);
        customizer.setTarget(getTabWidget());
        customizer.applyChanges();
    }

    /**
     * The option string tells which menu is being prepared. Empty or one of the two inflation
     * constants means the toolbar menu; any other value is treated as the item options menu, whose
     * contact_option_* entries are pruned per filter. Both branches only remove items.
     */
    @Override
    public void updateMenuItems(@NonNull final android.view.Menu menu, final String option) {
        super.updateMenuItems(menu, option);

        EContactsFilterType filter = getPresenter().getActiveFilterType();
        if (!TextUtils.isEmpty(option)
                && !"MENU_INFLATION_NORMAL".equals(option)
                && !"MENU_INFLATION_UPDATE".equals(option)) {
            // CONTACTS drops call and SMS, keeps IM only if the presenter allows it, and keeps
            // exactly one of add or remove favorite, depending on whether the active contact is
            // already a favorite.
            if (filter == EContactsFilterType.CONTACTS) {
                menu.removeItem(R.id.contact_option_call);
                menu.removeItem(R.id.contact_option_sms);

                if (!getPresenter().canSendIm()) {
                    menu.removeItem(R.id.contact_option_im);
                }
                if (!getPresenter().isContactFavorite()) {
                    menu.removeItem(R.id.contact_option_remove_favorite);
                } else {
                    menu.removeItem(R.id.contact_option_add_favorite);
                }

                menu.removeItem(R.id.contact_option_add_friend);
            }

            // FAVORITES keeps call and remove favorite among the entries handled here; viewing,
            // editing and deleting are not offered from this filter.
            if (filter == EContactsFilterType.FAVORITES) {
                menu.removeItem(R.id.contact_option_view);
                menu.removeItem(R.id.contact_option_edit);
                menu.removeItem(R.id.contact_option_delete);

                menu.removeItem(R.id.contact_option_add_favorite);

                menu.removeItem(R.id.contact_option_sms);
                menu.removeItem(R.id.contact_option_im);
                menu.removeItem(R.id.contact_option_add_friend);
            }

            if (filter == EContactsFilterType.BUDDIES) {
                menu.removeItem(R.id.contact_option_call);
                menu.removeItem(R.id.contact_option_sms);
                menu.removeItem(R.id.contact_option_remove_favorite);
                menu.removeItem(R.id.contact_option_add_favorite);
                menu.removeItem(R.id.contact_option_add_friend);
            }

            // Among the entries handled here, LDAP items keep only view.
            if (filter == EContactsFilterType.LDAP) {
                menu.removeItem(R.id.contact_option_call);
                menu.removeItem(R.id.contact_option_sms);
                menu.removeItem(R.id.contact_option_remove_favorite);
                menu.removeItem(R.id.contact_option_add_favorite);
                menu.removeItem(R.id.contact_option_add_friend);
                menu.removeItem(R.id.contact_option_im);

                menu.removeItem(R.id.contact_option_edit);
                menu.removeItem(R.id.contact_option_delete);
            }

        } else {
            // Clear favorites appears only on FAVORITES with at least one favorite, and search is
            // never offered there.
            if (filter != EContactsFilterType.FAVORITES) {
                menu.removeItem(R.id.mi_favorites_clear);
            } else {
                if (!getPresenter().hasFavorites()) {
                    menu.removeItem(R.id.mi_favorites_clear);
                }
                menu.removeItem(R.id.mi_search);
            }

            // Without READ_CONTACTS there is no contact list to search, so the search item is
            // removed for CONTACTS.
            if (filter == EContactsFilterType.CONTACTS && !checkPermission(Manifest.permission.READ_CONTACTS)) {
                menu.removeItem(R.id.mi_search);
            }

            // At most one add item survives: add buddy on BUDDIES and add contact elsewhere, and
            // the checks below may also remove add contact in the requests view or on LDAP.
            if (filter == EContactsFilterType.BUDDIES) {
                menu.removeItem(R.id.mi_add_contact);
            } else {
                menu.removeItem(R.id.mi_add_buddy);
            }

            if (getPresenter().isRequestsAdapter()) {
                menu.removeItem(R.id.mi_search);
                menu.removeItem(R.id.mi_add_contact);
            }

            if (filter == EContactsFilterType.LDAP) {
                menu.removeItem(R.id.mi_add_contact);
            }
        }
    }

    /**
     * Dispatches the add action by filter type. Only CONTACTS, BUDDIES and FAVORITES create
     * something; the other types only show a toast naming the filter, and only when the client
     * runs in debug mode.
     */
    protected void addPerson() {
        EContactsFilterType filterType = getPresenter().getActiveFilterType();
        switch (filterType) {
            case CONTACTS:
                getPresenter().addNewContact();
                break;

            case BUDDIES:
                getPresenter().addNewBuddy();
                break;

            case FAVORITES:
                getPresenter().addNewFavorites();
                break;

            case TEAM:
            case FRIENDS:
            case DIRECTORY:
            case LDAP:
            case BROADWORKS:
            case UNKNOWN:
                if (ClientConfig.get().isDebugMode()) {
                    ErrorToast.showShort(getActivity(), "Unknown filter type: " + filterType);
                }
                break;

            default:
                break;
        }
    }

    @Override
    @MainThread
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true at once, so the base class does not see the search item.
        if (item.getItemId() == R.id.mi_search) {
            debug("onMenuItemClick: Search");
            mSearchView.open();
            return true;

        } else if (item.getItemId() == R.id.mi_add_contact || item.getItemId() == R.id.mi_add_buddy) {
            // The tap is acted on only if no other add happened in the last 500 ms: a second tap
            // 200 ms after the first finds the flag false and is dropped, and the timer later sets
            // the flag back to true.
            if (mAddPersonEnabled) {
                mAddPersonEnabled = false;  //prevent create new contact twice accidentally.
                disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                it -> mAddPersonEnabled = true,
                                error -> Log.d(TAG, "Error")
                        )
                );
                addPerson();
            }

        } else if (item.getItemId() == R.id.mi_favorites_clear) {
            // A failed clear shows a toast and returns here; a successful one goes on to the base
            // handler like the other items.
            if (!getPresenter().clearFavorites()) {
                toastShort(R.string.tFavoritesClearFailed);
                return true;
            }
        } else if (item.getItemId() == R.id.contact_option_view) {
            // The contact_option_* items act on the row chosen by the last long click, which was
            // passed to the presenter through itemOptionsEvent.
            getPresenter().viewContact();

        } else if (item.getItemId() == R.id.contact_option_edit) {
            getPresenter().screenAction(EScreenActions.EDIT);

        } else if (item.getItemId() == R.id.contact_option_delete) {
            getPresenter().screenAction(EScreenActions.DELETE_PROMPT);

        } else if (item.getItemId() == R.id.contact_option_sms) {
            getPresenter().screenAction(EScreenActions.SEND_SMS);

        } else if (item.getItemId() == R.id.contact_option_im) {
            getPresenter().screenAction(EScreenActions.SEND_IM);

        } else if (item.getItemId() == R.id.contact_option_call) {
            getPresenter().screenAction(EScreenActions.FAV_CALL_OPTIONS);

        } else if (item.getItemId() == R.id.contact_option_add_favorite) {
            getPresenter().screenAction(EScreenActions.FAV_SHORT_ADD);

        } else if (item.getItemId() == R.id.contact_option_remove_favorite) {
            getPresenter().screenAction(EScreenActions.FAV_REMOVE);
        }

        // Every item except search and a failed favorites clear also reaches the base class, and
        // its result is returned.
        return super.onMenuItemClick(item);
    }

    /**
     * Stores the list's scroll state under the key of the active filter; other filter types save
     * none. The search view's state is saved as well, except in tablet mode.
     */
    protected void saveLayoutState() {

        Parcelable llmState = mLinearLayoutManager.onSaveInstanceState();
        switch (getPresenter().getActiveFilterType()) {
            case FRIENDS:
                save(FRIENDS_STATE, llmState);
                break;

            case CONTACTS:
                save(CONTACTS_STATE, llmState);
                break;

            case BUDDIES:
                save(BUDDIES_STATE, llmState);
                break;

            case FAVORITES:
                save(FAVORITES_STATE, llmState);
                break;
        }
        if (!isInTabletMode()) {
            save(SEARCH_STATE, mSearchView.saveState());
        }
    }

    /**
     * Counterpart of saveLayoutState, called from reloadList when LIST_LOADED asks for it. A
     * missing entry leaves the scroll position as it is. Outside tablet mode the saved search
     * state is applied and then overwritten with null, so only one restore uses it.
     */
    protected void restoreLayoutState() {
        Parcelable llmState = null;
        switch (getPresenter().getActiveFilterType()) {
            case FRIENDS:
                llmState = (Parcelable) restore(FRIENDS_STATE);
                break;

            case CONTACTS:
                llmState = (Parcelable) restore(CONTACTS_STATE);
                break;

            case BUDDIES:
                llmState = (Parcelable) restore(BUDDIES_STATE);
                break;

            case FAVORITES:
                llmState = (Parcelable) restore(FAVORITES_STATE);
                break;
        }
        if (llmState != null) {
            mLinearLayoutManager.onRestoreInstanceState(llmState);
        }
        if (!isInTabletMode()) {
            mSearchView.restoreState((Bundle) restore(SEARCH_STATE));
            save(SEARCH_STATE, null);
        }
    }

    /**
     * createTabs adds tabs only for visible filters, so the tab count equals the number of visible
     * filters.
     */
    private int getNoOfVisibleTabs() {
        return getTabWidget().getTabCount();
    }

    /**
     * Builds the dialog for each id this screen uses and passes unknown ids to the base class;
     * when the required bundle data is missing it returns null and no dialog is built.
     */
    @Override
    @Nullable
    protected Dialog createDialog(int id, @Nullable Bundle data) {
        final Dialog dialog;
        switch (id) {
            case SURE_DELETE_DIALOG_ID:
                debug("createDialog: SURE_DELETE_DIALOG_ID");
                // Not cancelable, so the prompt closes only through one of its two buttons, and
                // the presenter gets either DELETE_PROMPT_ACCEPTED or DELETE_PROMPT_DISMISSED.
                dialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.tAreYouSureDialog)
                        .setCancelable(false)
                        .setPositiveButton(R.string.tYes, (d, w) -> getPresenter().screenAction(EScreenActions.DELETE_PROMPT_ACCEPTED))
                        .setNegativeButton(R.string.tNo, (d, w) -> getPresenter().screenAction(EScreenActions.DELETE_PROMPT_DISMISSED))
                        .create();
                break;

            case REQUEST_XMPP_DIALOG_ID:
                if (data != null) {
                    final BuddyRequest request = data.getParcelable(KEY_BUDDY_REQUEST);
                    if (request != null) {
                        // Plain dialog for a single buddy request. Unlike the delete prompt it can
                        // be cancelled with back or an outside touch, in which case no response
                        // reaches the presenter.
                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.buddy_request_chooser_xmpp);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);

                        final TextView displayNameText = (TextView) dialog.findViewById(R.id.buddy_request_chooser_xmpp_display_name);
                        // A request without a display name shows its URI instead.
                        if (TextUtils.isEmpty(request.getDisplayName())) {
                            displayNameText.setText(request.getUri());
                        } else {
                            displayNameText.setText(request.getDisplayName());
                        }

                        final TextView acceptView = (TextView) dialog.findViewById(R.id.buddy_request_chooser_xmpp_accept);
                        final TextView ignoreView = (TextView) dialog.findViewById(R.id.buddy_request_chooser_xmpp_ignore);
                        final TextView blockView = (TextView) dialog.findViewById(R.id.buddy_request_chooser_xmpp_block);

                        final Dialog finalDialog = dialog;
                        // One listener serves all three buttons and dispatches on the clicked
                        // view's id; each choice is reported to the presenter before the dialog
                        // closes.
                        View.OnClickListener requestClickListener = view -> {
                            switch (view.getId()) {
                                case R.id.buddy_request_chooser_xmpp_accept:
                                    getPresenter().handleRequestResponse(request,
                                            IBuddyRequest.EXmppResponseType.Accept);
                                    finalDialog.dismiss();
                                    break;
                                case R.id.buddy_request_chooser_xmpp_block:
                                    getPresenter().handleRequestResponse(request,
                                            IBuddyRequest.EXmppResponseType.Block);
                                    finalDialog.dismiss();
                                    break;
                                case R.id.buddy_request_chooser_xmpp_ignore:
                                    getPresenter().handleRequestResponse(request,
                                            IBuddyRequest.EXmppResponseType.Ignore);
                                    finalDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        };
                        acceptView.setOnClickListener(requestClickListener);
                        ignoreView.setOnClickListener(requestClickListener);
                        blockView.setOnClickListener(requestClickListener);
                    } else {
                        dialog = null;
                    }
                } else {
                    dialog = null;
                }
                break;
            case FAVORITE_CALL_DIALOG_ID:
                // Both the favorite and its number list must be present in the bundle; otherwise
                // no dialog is built.
                if (data != null) {
                    FavoriteDataItem initialItem = data.getParcelable(KEY_FAVORITE_ITEM);
                    List<ArrayListItem> numbers = data.getParcelableArrayList(KEY_FAVORITE_NUMBERS);
                    if (initialItem != null && numbers != null) {
                        dialog = createFavoritesDialog(initialItem, numbers);
                    } else {
                        dialog = null;
                    }
                } else {
                    dialog = null;
                }
                break;
            // Used in tablet mode by goToContactEdit to host the contact edit screen in a wide
            // dialog, with the same bundle that phone mode passes to the screen flow.
            case CONTACT_EDIT_OVERLAY:
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(EScreenList.CONTACT_EDIT)
                        .style(ScreenHolderDialog.STYLE_WIDE)
                        .bundle(data)
                        .build();
                break;
            default:
                dialog = super.createDialog(id, data);
                break;
        }
        return dialog;
    }

    @Override
    protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum screenEnum, @NonNull Bundle data) {
        final ScreenHolderDialog dialog;
        // On tablets the favorites picker opens as a popover anchored to the add item in the
        // toolbar and tinted with the toolbar color; on phones it is a wide dialog. Other screens
        // use the base class.
        switch ((EScreenList) screenEnum) {
            case FAVORITES_PICKER:
                if (isInTabletMode()) {
                    int toolbarColor = Coloring.get().decodeColor(getPresenter().getToolbarColor());
                    dialog = ScreenHolderDialog.builder(getActivity())
                            .screen(EScreenList.FAVORITES_PICKER)
                            .anchorView(getToolbar().findViewById(R.id.mi_add_contact))
                            .gravity(Gravity.BOTTOM)
                            .arrowColor(toolbarColor)
                            .backgroundColor(toolbarColor)
                            .bundle(data)
                            .build();
                } else {
                    dialog = ScreenHolderDialog.builder(getActivity())
                            .screen(EScreenList.FAVORITES_PICKER)
                            .style(ScreenHolderDialog.STYLE_WIDE)
                            .bundle(data)
                            .build();
                }
                break;
            default:
                dialog = super.createDialogForResult(screenEnum, data);
                break;
        }
        return dialog;
    }

    /**
     * Lists the favorite's numbers in a dialog. The remember box starts checked when the favorite
     * already has a preferred action, and dismissing the dialog in any way reports it closed
     * through dismissDialog.
     */
    private Dialog createFavoritesDialog(@NonNull FavoriteDataItem favorite, @NonNull List<ArrayListItem> numbers) {
        Dialog result = new AppCompatDialog(getActivity());
        result.setTitle(R.string.tFavoriteCallOptions);
        result.setContentView(R.layout.dialog_favorites_call_options);
        result.setCancelable(true);
        result.setOnDismissListener(dialog -> dismissDialog(FAVORITE_CALL_DIALOG_ID));

        CheckBox rememberChoice = (CheckBox) result.findViewById(R.id.fav_call_options_remember);
        if (favorite.preferredAction != FavoriteDataItem.ACTION_TYPE_NONE) {
            rememberChoice.setChecked(true);
        }
        RecyclerView list = (RecyclerView) result.findViewById(R.id.fav_call_options_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayListAdapter adapter = new ArrayListAdapter(list, numbers);
        // Tapping a row closes the dialog and takes the number from that row's secondary text,
        // then passes the number and the remember flag to the presenter before calling that
        // number.
        adapter.setOnItemClickListener((item, index) -> {
            dismissDialog(FAVORITE_CALL_DIALOG_ID);
            String pickedNumber = numbers.get(index).secondaryText;
            getPresenter().updateFavoriteCallChoice(favorite, pickedNumber, rememberChoice.isChecked());
            getPresenter().directlyCallFavorite(favorite, pickedNumber);
        });
        list.setAdapter(adapter);
        return result;
    }

    /**
     * Tablets show contact edit as an overlay dialog on top of the list; phones navigate to the
     * full edit screen.
     */
    private void goToContactEdit(Bundle bundle) {
        if (isInTabletMode()) {
            showDialog(CONTACT_EDIT_OVERLAY, bundle);
        } else {
            mCoordinator.flow(bundle).goTo(EScreenList.CONTACT_EDIT);
        }
    }


    @Override
    @MainThread
    public void onClick(@NonNull View button) {
        super.onClick(button);
        // The bulk buttons are shown only when the presenter reports the request buttons visible,
        // as set in setVisibilities.
        switch (button.getId()) {
            case R.id.v2_contacts_list_screen_accept_all:
                getPresenter().acceptAllBuddyRequests();
                break;

            case R.id.v2_contacts_list_screen_decline_all:
                getPresenter().declineAllBuddyRequests();
                break;

            default:
                break;
        }
    }

    @Override
    @MainThread
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);

        switch (requestCode) {
            // The READ_CONTACTS request made in onResume and FILTER_TYPE_CHANGED. On grant,
            // the steps that onCreate skipped run here and the screen reloads.
            case GlobalConstants.CP_PERMISSION_INIT_CONTACTS:
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    debug("CP_PERMISSION_INIT_CONTACTS Granted");
                    getPresenter().initContacts();
                    getPresenter().reloadScreen();
                    ContactsObserver.get().register(getActivity());
                }
                break;

            // The WRITE_CONTACTS request from CHECK_WRITE_CONTACTS_PERMISSION. An empty
            // result, such as after a cancelled prompt, reports neither grant nor denial.
            case GlobalConstants.CP_PERMISSION_WRITE_CONTACTS:
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    debug("CP_PERMISSION_WRITE_CONTACTS Granted");
                    getPresenter().screenAction(EScreenActions.WRITE_CONTACTS_PERMISSION_GRANTED);
                } else if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_DENIED) {
                    debug("CP_PERMISSION_WRITE_CONTACTS Not Granted");
                    getPresenter().screenAction(EScreenActions.WRITE_CONTACTS_PERMISSION_DENIED);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Chooses the adapter for the active filter. CONTACTS keeps an existing
     * ContactSearchListAdapter, so repeated filter events reuse the same instance with its
     * loaders; the other types build a new adapter each time.
     */
    protected void initAdapter() {
        debug("initAdapter " + getPresenter().getActiveFilterType());
        switch (getPresenter().getActiveFilterType()) {
            case LDAP:
                mAdapter = new LdapListAdapter(mPersonsList);
                break;
            case CONTACTS:
                if (!(mAdapter instanceof ContactSearchListAdapter)) {
                    mAdapter = new ContactSearchListAdapter(
                            mPersonsList,
                            LoaderFactory.createContactImageLoader(getActivity()),
                            LoaderFactory.createPresenceLoader(getActivity()));

                    // Tablets use single selection, which TabletListSelectionHelper updates after
                    // each LIST_LOADED.
                    if (isInTabletMode()) {
                        ((AbstractMultiSelectRecyclerAdapter) mAdapter)
                                .setSelectionMode(AbstractMultiSelectRecyclerAdapter.MODE_SINGLE);
                    }
                }
                break;

            case BUDDIES:
                // If the presenter reports neither a buddy nor a requests adapter, mAdapter keeps
                // whatever it held before.
                if (getPresenter().isBuddyAdapter()) {
                    debug("isBuddyAdapter: true");
                    mAdapter = new BuddyListAdapter(mPersonsList,
                            R.layout.buddy_list_item_new);
                    if (isInTabletMode()) {
                        ((AbstractMultiSelectRecyclerAdapter) mAdapter)
                                .setSelectionMode(AbstractMultiSelectRecyclerAdapter.MODE_SINGLE);
                    }
                } else if (getPresenter().isRequestsAdapter()) {
                    debug("isRequestsAdapter: true");
                    mAdapter = new BuddyRequestsListAdapter(mPersonsList,
                            R.layout.buddy_request_list_item_new);
                }
                break;

            case FAVORITES:
                mAdapter = new FavoriteListAdapter(mPersonsList,
                        new FavoriteListAdapter.FavoritePhotoLoader(getActivity()));
                break;

            case UNKNOWN:
            case FRIENDS:
            case TEAM:
            case BROADWORKS:
            case DIRECTORY:
            default:
                mAdapter = null;
                break;
        }
    }

    private class PersonOnClickListener implements OnRecyclerItemClickListener, OnRecyclerItemLongClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Position and filter type are stored before viewContact, so the presenter can tell
            // which item of which list to open.
            getPresenter().setActiveItemPosition(position);
            getPresenter().setActiveItemFilterType(getPresenter().getActiveFilterType());
            setActiveItemView(view);
            getPresenter().viewContact();
        }

        @Override
        public void onItemLongClick(View view, int position) {
            // in tablet mode item options are only offered for favorites
            if (!isInTabletMode()
                    || getPresenter().getActiveFilterType() == EContactsFilterType.FAVORITES) {
                setActiveItemView(view);
                getPresenter().itemOptionsEvent(position);
            }
        }
    }

    /**
     * Builds the adapter and hands it the presenter's data provider if one exists; the adapter is
     * attached to the RecyclerView later, in reloadList on LIST_LOADED.
     */
    protected void setAdapter() {
        initAdapter();
        if (mAdapter != null) {
            debug("setAdapter: adapter not null");
            if (getPresenter().getDataProvider() != null) {
                debug("setAdapter: data provider - not null");
                mAdapter.setDataProvider(getPresenter().getDataProvider());
            }
        }
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent presenterEvent) {

        // Events of any other type are ignored.
        if (presenterEvent.getType() instanceof ContactsListPresenter.Events) {
            final ContactsListPresenter.Events event = (ContactsListPresenter.Events) presenterEvent.getType();
            Log.i(TAG, "Presenter Event: " + event.name());
            switch (event) {
                // FILTER_TYPE_CHANGED asks for READ_CONTACTS if needed and reconfigures the
                // search. It has no break, so it continues into the SUBFILTER_TYPE_CHANGED steps,
                // and both events rebuild the adapter, the menu and the spinner.
                case FILTER_TYPE_CHANGED:
                    EContactsFilterType filterType = getPresenter().getActiveFilterType();
                    if (filterType == EContactsFilterType.CONTACTS
                            && !checkPermission(Manifest.permission.READ_CONTACTS)) {
                        if (isVisible()) {
                            requestPermission(Manifest.permission.READ_CONTACTS,
                                    GlobalConstants.CP_PERMISSION_INIT_CONTACTS,
                                    getActivity().getString(R.string.tPermissionContacts));
                        }
                    }
                    setupSearchSettings();

                case SUBFILTER_TYPE_CHANGED:
                    // The indexer is stopped and hidden until the new list's sections are ready;
                    // onSectionsReady shows it again.
                    mIndexLetterScroller.stopIndexing();
                    mIndexLetterScroller.setVisibility(View.GONE);

                    postInvalidateMenu("");
                    setAdapter();
                    setupSpinner();
                    break;

                case LIST_LOADED:
                    // The data is a Boolean telling whether to restore the saved scroll and search
                    // state once the adapter is attached.
                    reloadList((Boolean) presenterEvent.getData());
                    if (isInTabletMode() && (mAdapter instanceof AbstractMultiSelectRecyclerAdapter)) {
                        mTabletListSelectionHelper.updateSelection(
                                mPersonsList,
                                (AbstractMultiSelectRecyclerAdapter) mAdapter,
                                mPersonItemClickListener);
                    }
                    break;
                case LIST_UPDATED:
                    // Closes any open options popup before the rows are refreshed in place.
                    dismissPopup();
                    if (mAdapter != null) {
                        mAdapter.notifyDataChanged();
                    }
                    if (getPresenter().isRequestsAdapter() && isVisible()) {
                        getPresenter().markRequestsSeen();
                    }
                    break;

                case TAB_VISIBILITY_CHANGED:
                    updateTabs();
                    break;

                case LOADING_STATE:
                    setVisibilities();
                    break;

                case SHOW_INFO_LONG:
                    toastLong((String) presenterEvent.getData());
                    break;
                case SHOW_INFO_SHORT:
                    toastShort((String) presenterEvent.getData());
                    break;
                case SHOW_ITEM_OPTIONS:
                    showPopupWithOptions();
                    break;
                case SHOW_CONTACT_DETAILS_SCREEN:
                    mCoordinator.flow((Bundle) presenterEvent.getData()).goTo(EScreenList.CONTACT_DISPLAY);
                    break;
                case SHOW_BUDDY_DETAILS_SCREEN:
                    mCoordinator.flow((Bundle) presenterEvent.getData()).goTo(EScreenList.BUDDY_DISPLAY);
                    break;
                case SHOW_ACCOUNTS_CHOOSER:
                    if (isVisible()) {
                        showScreenForResult(EScreenList.ACCOUNT_SELECT, ScreenHolderDialog.STYLE_FULLSCREEN, getPresenter().getAccountSelectData());
                    }
                    break;

                case CHECK_WRITE_CONTACTS_PERMISSION:
                    // If WRITE_CONTACTS is already held the presenter is told at once; otherwise
                    // the answer comes through onRequestPermissionsResult under
                    // CP_PERMISSION_WRITE_CONTACTS.
                    if (checkPermission(Manifest.permission.WRITE_CONTACTS)) {
                        getPresenter().screenAction(EScreenActions.WRITE_CONTACTS_PERMISSION_GRANTED);
                    } else {
                        requestPermission(Manifest.permission.WRITE_CONTACTS,
                                GlobalConstants.CP_PERMISSION_WRITE_CONTACTS,
                                getActivity().getString(R.string.tPermissionContacts));
                    }
                    break;

                case SHOW_ADD_XMPP_BUDDY_SCREEN:
                    mCoordinator.flow((Bundle) presenterEvent.getData()).goTo(EScreenList.XMPP_BUDDY_ADD);
                    break;

                case SHOW_CONTACT_EDIT_SCREEN:
                    goToContactEdit((Bundle) presenterEvent.getData());
                    break;

                case SHOW_DELETE_SURE_PROMPT:
                    showDialog(SURE_DELETE_DIALOG_ID);
                    break;

                case SHOW_REQUEST_PROMPT:
                    showDialog(REQUEST_XMPP_DIALOG_ID, (Bundle) presenterEvent.getData());
                    break;

                case ACTIVE_ITEM_DELETED:
                    if (presenterEvent.getData() != null) {
                        debug(ContactsListPresenter.Events.ACTIVE_ITEM_DELETED.toString() + " " + presenterEvent.getData());
                        if (mAdapter != null) {
                            // The data is the removed row's position; with no data or no adapter
                            // nothing changes.
                            mAdapter.notifyDataRemoved((int) presenterEvent.getData());
                        }
                    }
                    break;

                case SHOW_IM_CONVERSATION:
                    mCoordinator.flow((Bundle) presenterEvent.getData()).goTo(EScreenList.CONVERSATION);
                    break;

                case INDEXES_READY:
                    reloadIndexes();
                    break;

                case FAV_REMOVE_SUCCESS:
                    FavoriteDataItem favorite = (FavoriteDataItem) presenterEvent.getData();
                    // The undo listener keeps the removed favorite, so tapping undo within
                    // UNDO_DELAY hands that same item back to the presenter.
                    final String text = getString(R.string.tFavoriteRemoveSuccess, favorite.name);

                    getUndoAction()
                            .setButtonText(R.string.undo_action)
                            .setDuration(UNDO_DELAY)
                            .setListener(new UndoActionView.UndoActionAdapter() {
                                @Override
                                public void onUndoClicked() {
                                    getPresenter().undoFavoriteRemove(favorite);
                                }
                            })
                            .setMessageText(text)
                            .show(UndoActionView.POSITION_HIGH);
                    break;

                case FAV_CALL_OPTIONS_REQUIRED:
                    showDialog(FAVORITE_CALL_DIALOG_ID, (Bundle) presenterEvent.getData(), true);
                    break;

                case SHOW_FAVORITES_PICKER:
                    showScreenForResult(EScreenList.FAVORITES_PICKER);
                    break;

                case SETUP_SPINNER:
                    setupSpinner();
                    break;
            }
        }
    }

    /**
     * The requests view only logs here. Other lists get the item options popup, anchored under the
     * row set by the last click or long click.
     */
    protected void showPopupWithOptions() {
        if (getPresenter().isRequestsAdapter()) {
            android.util.Log.i(TAG, "showPopupWithOptions: create buddy menu");
        } else {
            showPopupMenu(
                    R.menu.contact_list_operations,
                    false,
                    getActiveItemView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * Indexing is scheduled first. The adapter is attached and given the click listeners only when
     * it differs from the one already on the list, so a repeated LIST_LOADED for the same adapter
     * does not attach it again.
     */
    private void reloadList(boolean withRestoreLayout) {
        reloadIndexes();
        if (mAdapter != null && mPersonsList.getAdapter() != mAdapter) {
            mPersonsList.setAdapter(mAdapter);
            mAdapter.notifyDataChanged();
            mAdapter.setOnItemClickListener(mPersonItemClickListener);
            mAdapter.setOnItemLongClickListener(mPersonItemClickListener);
        }
        setVisibilities();
        if (withRestoreLayout) {
            restoreLayoutState();
        }
    }

    /**
     * Applies one view state in priority order: missing READ_CONTACTS (checked only for CONTACTS
     * and FAVORITES), then loading, then empty, then content. While loading, the loading state is
     * set only for an LDAP search with a query; in every other loading case the current state is
     * kept.
     */
    private void setVisibilities() {
        mBuddyRequestsButtons.setVisibility(getPresenter().areRequestsButtonsVisible() ? View.VISIBLE : View.GONE);
        mSpinner.setVisibility(getPresenter().isSpinnerVisible() ? View.VISIBLE : View.GONE);
        EContactsFilterType filterType = getPresenter().getActiveFilterType();
        boolean isNoPermission = (filterType == EContactsFilterType.CONTACTS
                || filterType == EContactsFilterType.FAVORITES)
                && !checkPermission(Manifest.permission.READ_CONTACTS);

        // view states: 0 = content, 2 = empty, 3 = loading
        if (isNoPermission) {
            debug("setVisibilities: no Permission");
            mMultiStateHelper.getMultiStateView().setViewState(MultiStateView.VIEW_STATE_EMPTY);
            mMultiStateHelper.getNoDataView().setText(R.string.tContactsNoPermission);
        } else if (getPresenter().isLoading()) {
            debug("setVisibilities: Still Loading");
            if (filterType == EContactsFilterType.LDAP
                    && !TextUtils.isEmpty(getPresenter().getSearchQuery())) {
                mMultiStateHelper.getMultiStateView().setViewState(MultiStateView.VIEW_STATE_LOADING);
                mMultiStateHelper.getNoDataView().setText(getPresenter().getLoadingString());
            }
        } else if (getPresenter().getItemsCount() == 0) {
            debug("setVisibilities: Loaded, empty");
            mMultiStateHelper.getMultiStateView().setViewState(MultiStateView.VIEW_STATE_EMPTY);
            // An empty LDAP result shows the presenter's extended error text; other filters show
            // the plain no-data text.
            if (filterType == EContactsFilterType.LDAP) {
                mMultiStateHelper.getNoDataView().setText(getPresenter().getExtendedErrorDescription());
            } else {
                mMultiStateHelper.getNoDataView().setText(getPresenter().getNoDataString());
            }
        } else {
            debug("setVisibilities: Loaded and Present");
            mMultiStateHelper.getMultiStateView().setViewState(MultiStateView.VIEW_STATE_CONTENT);

            // The letter indexer is shown only when its sections are ready and no search query is
            // active.
            boolean isIndexerVisible = mIndexLetterScroller.isSectionsReady() &&
                    TextUtils.isEmpty(getPresenter().getSearchQuery());
            mIndexLetterScroller.setVisibility(isIndexerVisible ? View.VISIBLE : View.GONE);

            if (isIndexerVisible) {
                mIndexLetterScroller.bringToFront();
            }

            if (mAdapter != null) {
                mAdapter.notifyDataChanged();
            }
        }
    }

    /**
     * Options by position: 0 is all buddies, 1 is online only, and 2 is requests only, offered
     * only when the presenter has requests available. The selected position is passed on as the
     * subfilter type.
     */
    protected void setupSpinner() {
        if (getPresenter().isRequestAvailable()) {
            SpinnerUtils.populateSpinner(mSpinner,
                    getString(R.string.tDisplayAllBuddies),
                    getString(R.string.tDisplayOnlyOnlineBuddies),
                    getString(R.string.tDisplayOnlyBuddyRequests)
            );
        } else {
            SpinnerUtils.populateSpinner(mSpinner,
                    getString(R.string.tDisplayAllBuddies),
                    getString(R.string.tDisplayOnlyOnlineBuddies)
            );
        }

        SpinnerUtils.setSpinnerListener(mSpinner, new SpinnerUtils.OnItemSelectedAdapter() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                debug("onItemSelected: ");
                if (mAdapter != null) {
                    mAdapter.notifyDataChanged();
                }
                // Saving before setSubFilterType keeps the scroll position of the list being left.
                saveLayoutState();
                getPresenter().setSubFilterType(pos);
            }
        });

        int noOfOptions = mSpinner.getAdapter().getCount();
        int currentSubfilterIndex = getPresenter().getSubFilterType();

        // The presenter's subfilter is copied into the spinner only when it is a valid option:
        // with two options, a stored index of 2 is ignored and the spinner keeps its current
        // selection.
        if (currentSubfilterIndex >= 0
                && currentSubfilterIndex < noOfOptions
                && getPresenter().getSubFilterType() != mSpinner.getSelectedItemPosition()
                && mSpinner.getSelectedItemPosition() != currentSubfilterIndex) {
            mSpinner.setSelection(currentSubfilterIndex);
        }
    }

    /**
     * Indexing runs only for an unfiltered list outside the requests view, and only once the
     * presenter's indexer data is ready; INDEXES_READY calls this method again.
     */
    private void reloadIndexes() {
        Log.d(TAG, "reloadIndexes");
        mIndexLetterScroller.setFinishedListener(this);
        if (TextUtils.isEmpty(getPresenter().getSearchQuery()) && !getPresenter().isRequestsAdapter()) {
            ISimpleDataProvider indexLetterDataProvider = getPresenter().getIndexLetterDataProvider();
            if (getPresenter().isIndexerDataReady()) {
                mIndexLetterScroller.scheduleIndexing(indexLetterDataProvider);
            }
        }
    }

    /**
     * Called when the indexer finishes sectioning; it makes the indexer visible.
     */
    @Override
    public void onSectionsReady(@NonNull BiMap<Character, Integer> sectionsMap) {
        debug("onSectionsReady");
        mIndexLetterScroller.setVisibility(View.VISIBLE);
    }

    @Override
    @NonNull
    public Class<Presenter> getPresenterClass() {
        // The raw Class cast is needed because a class literal cannot carry the type parameter;
        // the cast is unchecked.
        return (Class<Presenter>) (Class) ContactsListPresenter.class;
    }

    /**
     * LDAP searches wait DELAY_IN_MS after typing, keep the query when the search is closed and
     * open the search view at once. CONTACTS and BUDDIES search at once and clear the query on
     * close, except in the requests view, which closes the search. Other filters keep their
     * current settings.
     */
    protected void setupSearchSettings() {
        switch (getPresenter().getActiveFilterType()) {

            case LDAP:
                mSearchView.setDelayedSearchInterval(DELAY_IN_MS);
                mSearchView.setCleanSearchOnClose(false);
                mSearchView.open();
                break;

            case CONTACTS:
            case BUDDIES:
                if (getPresenter().isRequestsAdapter()) {
                    mSearchView.close();
                    break;
                }
                mSearchView.setDelayedSearchInterval(0);
                mSearchView.setCleanSearchOnClose(true);
                break;

            default:
                break;
        }
    }

    private TabLayout.OnTabSelectedListener getTabListener() {
        return mTabListener;
    }

    protected TabLayout getTabWidget() {
        return mTabWidget;
    }

    /**
     * Anchor for the options popup; it keeps the last touched row until another click or long
     * click replaces it.
     */
    public View getActiveItemView() {
        return mActiveItemView;
    }

    public void setActiveItemView(View activeItemView) {
        mActiveItemView = activeItemView;
    }
}
