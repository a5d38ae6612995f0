/*
 * Shows the user's IM and SMS conversations as one list with two tabs, each tab switching the
 * presenter's filter type. Row taps, long-press popup actions, the floating button and the
 * toolbar's new-conversation item become presenter calls or screen navigation. The presenter feeds
 * the adapter through its data provider and sends events back through onPresenterEvent, which
 * refreshes the list and toolbar or navigates. Picker results come back through onNewMessage and
 * are turned into a bundle for the conversation screen. The long-pressed row index is shared by
 * the popup menu setup, the menu actions and picker results, and is saved across state saves along
 * with the scroll position and the adapter selection.
 */
package com.lanvino.voip.ui.main.im;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.Toolbar;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.lists.recycler.AbstractMultiSelectRecyclerAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemLongClickListener;
import com.lanvino.common.uiframework.lists.recycler.ScrollLinearLayoutManager;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.adapters.ConversationListAdapter;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.shared.helpers.TabletListSelectionHelper;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The annotations bind the screen's layout and toolbar menu resources. The Presenter type
 * parameter lets subclasses use a narrower ConversationListPresenter, though getPresenterClass
 * still returns the base class.
 */
@Layout(R.layout.conversation_list_screen)
@Menu(R.menu.conversation_list_menu)
public class ConversationListScreen<Presenter extends ConversationListPresenter> extends AbstractScreen<Presenter> {

    private static final String LOG_TAG = ConversationListScreen.class.getSimpleName();
    private static final int BUDDIES_POPUP = 10;

    /**
     * Ids passed to showDialog; createDialog switches on them and hands any other id to the
     * superclass.
     */
    private static final int CONTACT_EDIT_OVERLAY = 0xd0001;
    private static final int DELETE_DIALOG = 0xd0002;

    /**
     * Keys used by saveLayoutState and restoreLayoutState, one per filter type, so each tab keeps
     * its own scroll position across stop and start.
     */
    private static final String IM_STATE = "IM_STATE";
    private static final String SMS_STATE = "SMS_STATE";

    /**
     * Keys in the Bundle written by onSaveState and read by onRestoreState. The IM and SMS scroll
     * states use separate keys because only the current filter type's state is written each time.
     */
    private static final String KEY_LAYOUT_STATE_IM_TAB = "IM_LAYOUT_STATE";
    private static final String KEY_LAYOUT_STATE_SMS_TAB = "SMS_LAYOUT_STATE";
    private static final String KEY_ADAPTER_STATE = "ADAPTER_STATE";
    private static final String KEY_POPUP_INDEX = "POPUP_INDEX";
    /**
     * Carries the long-pressed row position into the delete dialog's bundle, where the Yes handler
     * reads it.
     */
    private static final String KEY_DELETE_ITEM_AT = "KEY_DELETE_ITEM_AT";
    private static final String KEY_SELECTED_ITEM = "SELECTED_ITEM";

    @Inject(id = R.id.im_list_recycler_view)
    private RecyclerView mRecyclerList;

    /**
     * Created in onCreate and given the presenter's data provider, so rows always come from the
     * presenter.
     */
    private ConversationListAdapter mAdapter;
    private ScrollLinearLayoutManager mLayoutManager;
    private ConversationListScreen<Presenter>.OnItemClickListener mConversationClickListener;

    @Clickable
    @Inject(id = R.id.im_list_new_im, back = ESetting.ColorBrandDefault)
    private FloatingActionButton mNewIm;

    @Inject(id = R.id.conversation_list_screen_tabs)
    private TabLayout mTabWidget;

    @Inject(id = R.id.screen_toolbar_left)
    private Toolbar mToolbar;

    /**
     * Gate for the toolbar's new-conversation item. It is false for 500 ms after a tap and set
     * back to true in onResume.
     */
    private boolean mNewConversationEnabled = true;

    @Inject(id = R.id.im_list_progress, col = false)
    private ProgressBar mSmsSyncProgress;

    private TabletListSelectionHelper mTabletListSelectionHelper = new TabletListSelectionHelper();

    /**
     * Holds the floating button's click subscription and the menu debounce timer. onPause clears
     * it, which keeps it usable for onResume; onDestroy disposes it for good.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Position of the row whose popup menu is open, or -1 when there is none. It is set on
     * long-press, read when the popup menu is filtered and acted on, and put back to -1 after most
     * actions.
     */
    private int mPopupConversationListIndex = -1;
    /**
     * Maps tab tags 0 and 1, set in setupTabs, to the IM and SMS filter types; any other tag
     * changes nothing. setupTabs removes and re-adds this same instance, so setting up again never
     * stacks listeners.
     */
    private TabLayout.OnTabSelectedListener mTabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tag is unboxed from Integer, so every tab must carry an Integer tag, as
            // setupTabs gives them.
            if (((Integer)tab.getTag()) == 0) {
                getPresenter().setCurrentFilterType(ConversationListPresenter.FILTER_TYPE_IM);
            } else if (1 == ((Integer)tab.getTag())) {
                getPresenter().setCurrentFilterType(ConversationListPresenter.FILTER_TYPE_SMS);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Builds the adapter and layout manager and attaches them to the RecyclerView. The adapter
        // gets its data provider and listeners before attachment, so the first layout already
        // reads presenter data. Ends by building the tabs and asking the presenter to load
        // conversations.
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, "toolbar is null: " + (mToolbar == null));

        mAdapter = new ConversationListAdapter(mRecyclerList, R.layout.v2_im_session_item);
        mAdapter.setDataProvider(getPresenter().getDataProvider());
        mConversationClickListener = new OnItemClickListener();
        mAdapter.setOnItemClickListener(mConversationClickListener);
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener());
        // On tablets one conversation stays highlighted, matching selectById and clearSelections
        // in onNewMessage.
        if (isInTabletMode()) {
            mAdapter.setSelectionMode(AbstractMultiSelectRecyclerAdapter.MODE_SINGLE);
        }
        mLayoutManager = new ScrollLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRecyclerList.setAdapter(mAdapter);
        mRecyclerList.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that adapter changes don't alter its own size, so it can skip a
        // full relayout on updates.
        mRecyclerList.setHasFixedSize(true);
        mRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reports the last visible row to the presenter on every scroll event, so it
                // always has the current value.
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                getPresenter().updateLastVisibleItem(lastVisibleItem);
            }
        });

        mTabletListSelectionHelper.checkForFlags(savedInstanceState);

        // On tablets the toolbar's new-conversation item takes over from the button
        // (updateMenuItems keeps it there), and the tablet pickers anchor to it.
        mNewIm.setVisibility(isInTabletMode() ? View.GONE : View.VISIBLE);

        setupTabs();
        getPresenter().updateConversations();

    }




    @Override
    @MainThread
    public void onNewConfig(@Nullable Bundle config) {
        super.onNewConfig(config);
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        // Subscribes the presenter to this screen and then puts back the scroll position saved for
        // the current filter type.
        Log.d(LOG_TAG, "onStart");
        super.onStart(savedInstanceState);
        getPresenter().subscribe(this);
        restoreLayoutState();
    }

    @Override
    @MainThread
    public void onStop(boolean screenFinishing) {
        // Saves the scroll position so that onStart can restore it for the same filter type.
        super.onStop(screenFinishing);
        saveLayoutState();
    }

    @Override
    @SuppressLint("RxSubscribeOnError")
    @MainThread
    public void onResume() {
        super.onResume();
        // Set back to true because onPause cleared the timer that would otherwise have reset it.
        mNewConversationEnabled = true;
        // throttleFirst lets the first button click through and drops the others in each 500 ms
        // window; for example, taps at 0, 200 and 600 ms give two actions.
        disposables.add(RxView.clicks(mNewIm)
                .throttleFirst(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(aVoid -> newImAction()));

        // Refreshes the list and the toolbar each time the screen comes back, as presence or
        // settings may have changed in the meantime.
        getPresenter().updateConversations();
        updateToolbarAndFilter();
    }

    @Override
    @MainThread
    public void onDestroy(boolean screenFinishing) {
        super.onDestroy(screenFinishing);
        // After dispose, anything added to the container is disposed at once, so no subscription
        // outlives the screen.
        disposables.dispose();
    }

    @Override
    @MainThread
    public void onPause(boolean screenFinishing) {
        super.onPause(screenFinishing);
        // Unlike dispose, clear keeps the container usable for the subscriptions onResume adds.
        disposables.clear();
    }

    protected void saveLayoutState() {
        // The layout manager's state is stored under the key for the current filter type; for any
        // other filter type nothing is saved.
        Parcelable state = mLayoutManager.onSaveInstanceState();

        switch (getPresenter().getCurrentFilterType()) {
            case ConversationListPresenter.FILTER_TYPE_IM:
                save(IM_STATE, state);
                break;

            case ConversationListPresenter.FILTER_TYPE_SMS:
                save(SMS_STATE, state);
                break;
            default:
                break;
        }
    }

    protected void restoreLayoutState() {
        // Stays null when nothing was saved for this filter type, and the list then keeps its
        // current position.
        Parcelable llmState = null;
        switch (getPresenter().getCurrentFilterType()) {
            case ConversationListPresenter.FILTER_TYPE_IM:
                llmState = (Parcelable) restore(IM_STATE);
                break;

            case ConversationListPresenter.FILTER_TYPE_SMS:
                llmState = (Parcelable) restore(SMS_STATE);
                break;
            default:
                break;
        }

        if (llmState != null) {
            mLayoutManager.onRestoreInstanceState(llmState);
        }
    }

    @NonNull
    @Override
    public Class<Presenter> getPresenterClass() {
        //noinspection unchecked
        return (Class<Presenter>) (Class) ConversationListPresenter.class;
    }

    @Override
    public String getTitle() {
        // On tablets the title is fixed, while on phones the presenter supplies it.
        return isInTabletMode() ? getString(R.string.tMessaging) : getPresenter().getTitle();
    }


    @Nullable
    @Override
    protected Dialog createDialog(int id, @Nullable Bundle bundle) {
        // The bundle is the one given to showDialog: the contact data for the overlay, or the row
        // position for the delete dialog.
        final Dialog dialog;

        switch (id) {
            case CONTACT_EDIT_OVERLAY:
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(EScreenList.CONTACT_EDIT)
                        .style(ScreenHolderDialog.STYLE_WIDE)
                        .bundle(bundle)
                        .build();
                break;
            case DELETE_DIALOG:
                // The dialog can't be cancelled, so only Yes or No closes it. Yes deletes the row
                // stored in the bundle; with no position there, Bundle.getInt yields 0.
                dialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.tAreYouSureDialog)
                        .setCancelable(false)
                        .setPositiveButton(R.string.tYes,
                                (dialogInterface, whichButton) -> {
                                    getPresenter().deleteSession(bundle.getInt(KEY_DELETE_ITEM_AT));
                                })
                        .setNegativeButton(R.string.tNo,
                                (dialogInterface, whichButton) -> dismissDialog(DELETE_DIALOG)).create();
                break;

            default:
                dialog = super.createDialog(id, bundle);
                break;
        }

        return dialog;
    }

    @Override
    protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum screen, @NonNull Bundle bundle) {
        // On phones each picker opens as a wide dialog. On tablets it opens as a popup anchored
        // under the toolbar's new-conversation item, with the arrow and background drawn in the
        // toolbar color. Other screens go to the superclass.
        ScreenHolderDialog dialog;

        if (screen == EScreenList.SMS_PICKER) {
            if (!isInTabletMode()) {
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(screen)
                        .style(ScreenHolderDialog.STYLE_WIDE)
                        .bundle(bundle)
                        .build();
            } else {
                // Turns the presenter's toolbar color setting into a color int that the popup uses
                // for both its arrow and its background.
                int color = Coloring.get().decodeColor(getPresenter().getToolbarColor());
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(screen)
                        .anchorView(getToolbar().findViewById(R.id.conversation_list_new))
                        .gravity(Gravity.BOTTOM)
                        .arrowColor(color)
                        .backgroundColor(color)
                        .bundle(bundle)
                        .build();
            }
        } else if (screen == EScreenList.BUDDY_PICKER) {
            if (!isInTabletMode()) {
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(screen)
                        .style(ScreenHolderDialog.STYLE_WIDE)
                        .bundle(bundle)
                        .build();
            } else {
                int color = Coloring.get().decodeColor(getPresenter().getToolbarColor());
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(EScreenList.BUDDY_PICKER)
                        .anchorView(getToolbar().findViewById(R.id.conversation_list_new))
                        .gravity(Gravity.BOTTOM)
                        .arrowColor(color)
                        .backgroundColor(color)
                        .bundle(bundle)
                        .build();
            }
        }
        else {
            dialog = super.createDialogForResult(screen, bundle);
        }

        return dialog;
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // The type of event data depends on the event: a String for SHOW_ERROR, a Bundle for the
        // navigation events, and a String or a string resource id for SHOW_TOAST.
        final ConversationListPresenter.Events type = (ConversationListPresenter.Events) event.getType();
        Log.d("ContentValues", "onPresenterEvent: " + type.toString());
        switch (type) {
            case OPEN_PRESENCE_CHANGE_SCR:
                mCoordinator.flow().goTo(EScreenList.PRESENCE_CHANGE);
                break;

            case PRESENCE_UPDATE:
                updateToolbarAndFilter();
                break;

            case SHOW_ERROR:
                final Toast toast = Toast.makeText(getActivity(), (String) event.getData(),
                        Toast.LENGTH_SHORT);
                toast.show();

                // Example: with 3000 ms the timer ticks at about 0, 1000 and 2000 ms and then
                // finishes at 3000, so the toast is shown again each time. With zero or less it is
                // shown only once.
                final int displayTime = getPresenter().getMessageDelFailedErrorTime();
                if (displayTime > 0) {
                    // keep re-showing the toast every second for the configured time
                    new CountDownTimer(displayTime, 1000L) {
                        @Override
                        public void onTick(long l) {
                            toast.show();
                        }

                        @Override
                        public void onFinish() {
                            toast.show();
                        }
                    }.start();
                }
                break;
            case MESSAGE_RECEIVED:
                // Jumps back to the top only when rows exist.
                if (mAdapter.getItemCount() > 0) {
                    mLayoutManager.scrollToPosition(0);
                }
                break;
            case GO_TO_SESSION_DETAILS:
                mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.CONVERSATION);
                break;
            case SESSIONS_UPDATED:
                // The popup is closed after a refresh because its stored row position may now
                // point at a different conversation.
                mAdapter.notifyDataChanged();
                dismissPopup();
                break;
            case SHOW_XMPP_BUDDY_DISPLAY:
                mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.BUDDY_DISPLAY);
                break;
            case SHOW_CONTACT_DISPLAY:
                mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.CONTACT_DISPLAY);
                break;
            case SHOW_CONTACT_SELECTOR:
                showSMSPicker();
                break;
            case GO_TO_CONTACT_EDIT_SCREEN:
                // Null data is ignored, since both destinations need the bundle.
                if (event.getData() != null) {
                    goToAddSipBuddy((Bundle) event.getData());
                }
                break;
            case GO_TO_ADD_XMPP_BUDDY_SCREEN:
                if (event.getData() != null) {
                    mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.XMPP_BUDDY_ADD);
                }
                break;
            case SHOW_TOAST:
                // Data of any other type shows no toast.
                if (event.getData() instanceof String) {
                    toastLong((String) event.getData());
                } else if (event.getData() instanceof Integer) {
                    toastLong(getString((Integer) event.getData()));
                }

            default:
                break;
        }
    }

    @Override
    @MainThread
    public void onClick(@NonNull View view) {
        // Only the two filter views change the filter type; the superclass still handles every
        // click.
        switch (view.getId()) {
            case R.id.im_list_filter_im:
                getPresenter().setCurrentFilterType(ConversationListPresenter.FILTER_TYPE_IM);
                break;
            case R.id.im_list_filter_sms:
                getPresenter().setCurrentFilterType(ConversationListPresenter.FILTER_TYPE_SMS);
                break;

            default:
                break;
        }
        super.onClick(view);
    }

    protected void newImAction() {
        // For IM the buddy picker opens. For SMS the path depends on the account count: 0 shows a
        // toast, 1 opens the SMS picker directly, and more than one opens account selection first,
        // whose result reaches finishAccountSelection in onNewMessage.
        if (getPresenter().getCurrentFilterType() == ConversationListPresenter.FILTER_TYPE_IM) {
            showBuddyPicker();
        } else if (getPresenter().getCurrentFilterType() == ConversationListPresenter.FILTER_TYPE_SMS) {
            int smsAccounts = getPresenter().getNoOfSMSAccounts();
            if (smsAccounts == 0) {
                Toast.makeText(getActivity(), R.string.tNoActiveSmsAccount, Toast.LENGTH_LONG).show();
            } else if (smsAccounts == 1) {
                showSMSPicker();
            } else {
                showScreenForResult(EScreenList.ACCOUNT_SELECT,
                        8, getPresenter().getSelectSMSAccountData());
            }
        }
    }

    @Override
    @MainThread
    public void onNewMessage(@NonNull Bundle result, @NonNull IScreenEnum screen) {
        // Dispatches on the screen that produced the result. Each branch reads that screen's own
        // result keys.
        super.onNewMessage(result, screen);

        if (screen.equals(EScreenList.BUDDY_PICKER)) {
            ArrayList<String> buddyKeys = result.getStringArrayList("chosen");

            // The presenter rejects a buddy list before any conversation is opened for it.
            if (!getPresenter().isBuddyListValid(buddyKeys)) {
                Toast.makeText(getActivity(), R.string.tUnableToCreateSessionForBuddies, Toast.LENGTH_SHORT).show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("BUDDY_IDS", buddyKeys);
                // The chat type comes from the first key's buddy type and the key count: one SIP
                // key gives IM_SIP and one XMPP key gives IM_XMPP. Several SIP keys give
                // GROUPCHAT_SIP, which is logged as unsupported, and several XMPP keys give
                // GROUPCHAT_XMPP. Example: two XMPP keys give GROUPCHAT_XMPP. A null type opens
                // nothing; any other type leaves -1.
                int chatType = -1;
                if (buddyKeys != null && !buddyKeys.isEmpty()) {
                    Buddy.EBuddyType type = BuddyKeyUtils.getBuddyTypeFromBuddyKey(buddyKeys.get(0));
                    if (type != null) {
                        if (buddyKeys.size() == 1) {
                            if (type == Buddy.EBuddyType.SIP) {
                                chatType = ImConversationData.IM_SIP;
                            } else if (type == Buddy.EBuddyType.XMPP) {
                                chatType = ImConversationData.IM_XMPP;
                            }
                        } else if (type == Buddy.EBuddyType.SIP) {
                            chatType = ImConversationData.GROUPCHAT_SIP;
                            Log.e("ContentValues", "SIP Group chat not supported");
                        } else if (type == Buddy.EBuddyType.XMPP) {
                            chatType = ImConversationData.GROUPCHAT_XMPP;
                        }

                        bundle.putSerializable("CONVERSATION_TYPE", chatType);
                        mCoordinator.flow(bundle).goTo(EScreenList.CONVERSATION);
                    }
                }
            }
        } else if (screen.equals(EScreenList.SMS_PICKER)) {
            // The account count is checked again because it can change while the picker is open.
            // The bundle carries the SMS account's nickname, the chosen contact ids and the raw
            // numbers.
            if (getPresenter().getNoOfSMSAccounts() > 0) {
                Bundle data = new Bundle();
                data.putInt("CONVERSATION_TYPE", ImConversationData.SMS);
                data.putString("KEY_ACCOUNT",
                        getPresenter().getSMSAccount().getStr(EAccountSetting.Nickname));
                data.putIntegerArrayList("SMS_CONTACT_IDS",
                        result.getIntegerArrayList("contacts_ids"));
                data.putParcelableArrayList("RAW_SMS_NUMBERS",
                        result.getParcelableArrayList("selected_numbers"));
                mCoordinator.flow(data).goTo(EScreenList.CONVERSATION);
            } else {
                toastLong(getString(R.string.tNoActiveSmsAccount));
            }
        }else if (screen == EScreenList.ACCOUNT_SELECT) {
            // Defaults to -1 when the result has no account id, and the presenter gets that value
            // as it stands.
            int id = result.getInt("ACCOUNT_ID", -1);
            getPresenter().finishAccountSelection(id);
        } else if (screen == EScreenList.CONVERSATION){
            if (result.containsKey("SESSION_TYPE")) {
                // SESSION_TYPE 0 and 1 match the tab indices for IM and SMS. A tab is switched
                // only when the other type is current, and selecting it goes through the tab
                // listener to change the filter.
                if (getPresenter().isSessionTypeSMS() && result.getInt("SESSION_TYPE") == 0) {
                    mTabWidget.getTabAt(0).select(); //im
                } else if (getPresenter().isSessionTypeIM() && result.getInt("SESSION_TYPE") == 1) {
                    mTabWidget.getTabAt(1).select(); //sms
                }
            }
            if (result.containsKey("ACTION")) {
                // The conversation screen asks to highlight its conversation, looked up by its id
                // as a String, or to clear every highlight.
                if (result.getString("ACTION").equals("SELECT_ACTIVE_CONVERSATION")) {
                    long conversationId = result.getLong("CONVERSATION_ID");
                    Log.d("ContentValues", "selectById: " + conversationId);
                    mAdapter.selectById(String.valueOf(conversationId));
                } else if (result.getString("ACTION").equals("DESELECT_ALL_CONVERSATIONS")) {
                    mAdapter.clearSelections();
                    Log.d("ContentValues", "clear all conversations");
                }

            }
        } else if (screen.equals(EScreenList.CONTACT_PICKER)) {
            ArrayList<Integer> contactIds = result.getIntegerArrayList("contacts_ids");

            // Only the first chosen contact is used, together with the row stored at long-press.
            // The index is reset only when a contact was picked.
            if (contactIds != null && !contactIds.isEmpty()) {
                //noinspection ConstantConditions
                getPresenter().handleAddToExisting(contactIds.get(0), mPopupConversationListIndex);
                mPopupConversationListIndex = -1;
            }
        }
    }

    /**
     * Passes the tapped position straight to the presenter, which decides what opening it means.
     */
    class OnItemClickListener implements OnRecyclerItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            getPresenter().listItemClicked(position);
        }
    }

    class OnItemLongClickListener implements OnRecyclerItemLongClickListener {
        @Override
        public void onItemLongClick(View view, int position) {
            // Popup menus are shown on phones only. The row is recorded first so that menu
            // filtering and the later action both see it.
            if (!isInTabletMode()) {
                mPopupConversationListIndex = position;
                showPopupMenu(R.menu.chat_list_operations, false, view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        }
    }

    @Override
    public void updateMenuItems(@NonNull android.view.Menu menu, String justUpdateKey) {
        super.updateMenuItems(menu, justUpdateKey);

        // For normal inflation the toolbar's new-conversation item is removed on phones, where the
        // floating button does its job.
        if (TextUtils.isEmpty(justUpdateKey)
                || "MENU_INFLATION_NORMAL".equals(justUpdateKey)
                || "MENU_INFLATION_UPDATE".equals(justUpdateKey)) {
            if (!isInTabletMode()) {
                menu.removeItem(R.id.conversation_list_new);
            }
        }
        if ("MENU_INFLATION_POPUP".equals(justUpdateKey)) {
            //always hide chat_option_view
            menu.removeItem(R.id.chat_option_view);
            //either chat option delete divided on message type
            if (mPopupConversationListIndex == -1 || !getPresenter().isSessionTypeIM()) {
                menu.removeItem(R.id.chat_option_delete_im);
            }
            if (mPopupConversationListIndex == -1 || !getPresenter().isSessionTypeSMS()) {
                menu.removeItem(R.id.chat_option_delete_sms);
            }
            if (mPopupConversationListIndex == -1 ||
                    !getPresenter().canSaveBuddy(mPopupConversationListIndex)) {
                menu.removeItem(R.id.chat_option_add_buddy);
            }
            if (mPopupConversationListIndex == -1 ||
                    !getPresenter().canAddToExisting(mPopupConversationListIndex)) {
                menu.removeItem(R.id.chat_option_add_to_existing);
            }
        }
    }

    @Override
    @SuppressLint("RxSubscribeOnError")
    @MainThread
    public boolean onMenuItemClick(MenuItem item) {
        // Delete and view are consumed here. The other items also pass through the superclass,
        // whose answer is returned.
        boolean needToConsume = true;

        if (item.getItemId() == R.id.chat_option_delete_im ||
                item.getItemId() == R.id.chat_option_delete_sms) {
            // The position travels in the bundle because the field is reset right after
            // showDialog, long before the user answers.
            Bundle bundle = new Bundle(1);
            bundle.putInt(KEY_DELETE_ITEM_AT, mPopupConversationListIndex);
            showDialog(DELETE_DIALOG, bundle);
            mPopupConversationListIndex = -1;
        } else if (item.getItemId() == R.id.chat_option_view) {
            getPresenter().viewContactForSession(mPopupConversationListIndex);
            mPopupConversationListIndex = -1;
        } else if (item.getItemId() == R.id.conversation_list_new) {
            // Menu clicks on the new-conversation item are debounced by hand: the flag blocks
            // repeat taps until a 500 ms timer on the main thread sets it back to true. The timer
            // is added to the same disposables as the button subscription, so a pause clears it
            // and onResume sets the flag back to true.
            if (mNewConversationEnabled) {
                mNewConversationEnabled = false;
                disposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> mNewConversationEnabled = true));
                newImAction();
            }
            needToConsume = super.onMenuItemClick(item);
        } else if (item.getItemId() == R.id.chat_option_add_buddy) {
            // The stored index is not reset here, unlike in the delete and view branches.
            getPresenter().handleSaveBuddy(mPopupConversationListIndex);
            needToConsume = super.onMenuItemClick(item);
        } else if (item.getItemId() == R.id.chat_option_add_to_existing) {
            // onRequestPermissionsResult uses the same request code to open the
            // picker once the user grants the permission. When the permission is already held, the
            // picker opens at once.
            if (checkOrRequestContactsPermission(GlobalConstants.CP_PERMISSION_UPDATE_CONTACT)) {
                showContactPicker();
            }
            needToConsume = super.onMenuItemClick(item);
        } else {
            needToConsume = super.onMenuItemClick(item);
        }

        return needToConsume;
    }

    private void goToAddSipBuddy(Bundle data) {
        // On tablets the contact edit screen opens as an overlay dialog; on phones it is a full
        // screen navigation.
        if (isInTabletMode()) {
            showDialog(CONTACT_EDIT_OVERLAY, data);
        } else {
            mCoordinator.flow(data).goTo(EScreenList.CONTACT_EDIT);
        }
    }
    private boolean checkOrRequestContactsPermission(int permission) {
        // Returns true only if the permission is already held. Otherwise it asks for it with the
        // given request code and a rationale string and returns false, so the caller waits for
        // onRequestPermissionsResult.
        if (checkPermission(Manifest.permission.WRITE_CONTACTS)) {
            return true;
        }

        requestPermission(Manifest.permission.WRITE_CONTACTS, permission,
                getString(R.string.tPermissionContacts));

        return false;
    }


    private void showContactPicker() {
        // A maximum of 1 limits the picker to a single contact, and onNewMessage reads only the
        // first id anyway.
        Bundle data = new Bundle(1);
        data.putInt("max", 1);
        showScreenForResult(EScreenList.CONTACT_PICKER,
                4, data);
    }

    private void updateToolbarAndFilter() {
        Log.d(LOG_TAG, "updateToolbarAndFilter");
        // Tab visibility follows the presenter. The presence icon shows only on phones and only
        // for a non-zero icon, and the title and toolbar colors are refreshed each time.
        mTabWidget.setVisibility(getPresenter().isFilterBarVisible() ? View.VISIBLE : View.GONE);
        // With both tabs shown, the list follows the tab selected (the setting that hid them moved it).
        if (getPresenter().isFilterBarVisible()) {
            getPresenter().setCurrentFilterType((Integer) mTabWidget.getTabAt(mTabWidget.getSelectedTabPosition()).getTag());
        }
        final int icon = getPresenter().getPresenceIcon();
        if (icon != 0 && !isInTabletMode()) {
            showPresenceIcon(icon);
        } else {
            hidePresenceIcon();
        }

        updateTitle();
        recolorToolbar();
    }

    TabLayout.OnTabSelectedListener getTabListener() {
        return mTabListener;
    }

    protected void setupTabs() {
        // Tabs and listener are removed first, so this can run again without duplicate tabs or
        // listeners. Tags 0 and 1 match the tab listener and the SESSION_TYPE values used in
        // onNewMessage.
        getTabWidget().removeAllTabs();
        getTabWidget().removeOnTabSelectedListener(getTabListener());

        final TabLayout.Tab imTab = getTabWidget().newTab().setText(getString(R.string.tIM)).setTag(0);
        final TabLayout.Tab smsTab = getTabWidget().newTab().setText(getString(R.string.tSMS)).setTag(1);
        getTabWidget().addTab(imTab);
        getTabWidget().addTab(smsTab);

        recolorTabs();

        // The listener is added after the tabs because TabLayout auto-selects the first tab added
        // to an empty layout, and that selection should not reach the presenter.
        getTabWidget().addOnTabSelectedListener(getTabListener());

        // Selecting the tab for the current filter makes the UI match the presenter. Selecting the
        // SMS tab fires the listener, which sets the same filter again.
        if (getPresenter().getCurrentFilterType() == ConversationListPresenter.FILTER_TYPE_IM) {
            imTab.select();
        } else if (getPresenter().getCurrentFilterType() == ConversationListPresenter.FILTER_TYPE_SMS) {
            smsTab.select();
        }
    }

    void recolorTabs() {
        // Applies the branding customizer registered for TabLayout to this tab widget, so the tabs
        // follow the same coloring as the other widgets.
        AbstractCustomizer widgetCustomizer = Coloring.get().getCustomizer(TabLayout.class);
        widgetCustomizer.setTarget(getTabWidget());
        widgetCustomizer.applyChanges();
    }

    TabLayout getTabWidget() {
        return mTabWidget;
    }

    protected void showSMSPicker() {
        // Limits the SMS picker to one recipient; its result is handled in the SMS_PICKER branch
        // of onNewMessage.
        Bundle bundle = new Bundle();
        bundle.putInt("max", 1);
        showScreenForResult(EScreenList.SMS_PICKER,  bundle);
    }


    protected void showBuddyPicker() {
        // Opens with no bundle; the chosen keys come back in the BUDDY_PICKER branch of
        // onNewMessage.
        showScreenForResult(EScreenList.BUDDY_PICKER);
    }

    private void hidePresenceIcon() {
        Log.d(LOG_TAG, "hidePresenceIcon");
        // The icon, up indicator and click listener are cleared together, so the navigation area
        // neither shows nor reacts to anything.
        mToolbar.setNavigationIcon(null);
        if (getActivity().getSupportActionBar() != null) {
            getActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        mToolbar.setNavigationOnClickListener(null);
    }

    private void showPresenceIcon(int icon) {
        Log.d(LOG_TAG, "showPresenceIcon");
        // Enabling the up indicator reserves the navigation slot, and a tap there goes to the
        // presenter.
        if (getActivity().getSupportActionBar() != null) {
            getActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(v -> getPresenter().presenceIconClicked());
        mToolbar.setNavigationIcon(icon);
    }

    @Override
    @MainThread
    public void onSaveState(@NonNull Bundle outState) {

        // Only the current filter type's scroll state is written, and any other filter type stores
        // none. The adapter state and the popup index are always saved, so a popup open before
        // recreation still acts on the same row.
        switch (getPresenter().getCurrentFilterType()) {
            case ConversationListPresenter.FILTER_TYPE_IM:
                outState.putParcelable(KEY_LAYOUT_STATE_IM_TAB, mLayoutManager.onSaveInstanceState());
                break;

            case ConversationListPresenter.FILTER_TYPE_SMS:
                outState.putParcelable(KEY_LAYOUT_STATE_SMS_TAB, mLayoutManager.onSaveInstanceState());
                break;
        }
        outState.putBundle(KEY_ADAPTER_STATE, mAdapter.saveState());
        outState.putInt(KEY_POPUP_INDEX, mPopupConversationListIndex);
        super.onSaveState(outState);
    }

    @Override
    @MainThread
    public void onRestoreState(@NonNull Bundle savedState) {
        super.onRestoreState(savedState);

        // The key is picked from the current filter type, so a state saved under the other tab is
        // ignored. A missing entry leaves the layout unchanged.
        Parcelable parcel = null;
        switch (getPresenter().getCurrentFilterType()) {
            case ConversationListPresenter.FILTER_TYPE_IM:
                parcel = savedState.getParcelable(KEY_LAYOUT_STATE_IM_TAB);
                break;

            case ConversationListPresenter.FILTER_TYPE_SMS:
                parcel = savedState.getParcelable(KEY_LAYOUT_STATE_SMS_TAB);
                break;
            default:
                break;
        }

        if (parcel != null) {
            mLayoutManager.onRestoreInstanceState(parcel);
        }

        Bundle bundle = savedState.getBundle(KEY_ADAPTER_STATE);

        if (bundle != null) {
            mAdapter.restoreState(bundle);
        }
        // Falls back to -1, meaning no popup row, when the saved state lacks the index.
        mPopupConversationListIndex = savedState.getInt(KEY_POPUP_INDEX, -1);

    }


    @Override
    @MainThread
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as from a cancelled request, or a denied first permission does nothing.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Only the contact update request opens the picker again, finishing the add-to-existing
        // action that asked for the permission.
        switch (requestCode) {
            case GlobalConstants.CP_PERMISSION_UPDATE_CONTACT:
                showContactPicker();
                break;

            default:
                break;
        }

    }

}
