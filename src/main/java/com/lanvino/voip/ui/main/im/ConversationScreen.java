/*
 * Shows one chat or SMS conversation: a scrolling message list, a compose box, a header with the
 * title and presence or the group participants, and a selection toolbar to copy, forward or delete
 * messages. The screen is a thin view over ConversationScreenPresenter. It subscribes in onStart
 * and unsubscribes in onStop, passes user actions to the presenter, and gets changes back through
 * onPresenterEvent, where each event type updates views, scrolls the list or navigates. The unsent
 * draft is handed to the presenter when the screen stops, switches conversation or opens a picker,
 * and is put back in onStart and on UPDATE_UNSENT_TEXT_FIELD. Results from the picker screens
 * arrive in onNewMessage.
 */
package com.lanvino.voip.ui.main.im;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatcher;
import com.lanvino.common.controller.contact.buddy.VCard;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.im.InstantMessage;
import com.lanvino.common.controller.im.refactoring.adapter.InstantMessageListAdapter;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.anyncbitmap.AbstractImageLoader;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemLongClickListener;
import com.lanvino.common.uiframework.lists.recycler.ScrollLinearLayoutManager;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.EScreenList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The framework annotations bind the layout and the chat menu. The class also acts as the key
 * listener for the compose field and as the click and long-click listener for adapter rows. The
 * type parameter lets a subclass name a presenter subtype, but getPresenterClass returns the base
 * class object cast to that type.
 */
@Layout(R.layout.conversation_screen)
@Menu(R.menu.chat_menu)
public class ConversationScreen<Presenter extends ConversationScreenPresenter> extends AbstractScreen<Presenter>
        implements View.OnKeyListener, OnRecyclerItemLongClickListener, OnRecyclerItemClickListener {

    /**
     * Display height threshold in pixels used by setCollabScreenHeight. For example, a 1920 px
     * tall display is below 2000, so it gets the smaller collab minimum height, while a 2400 px
     * display gets the default popup height.
     */
    public static final int COLLAB_SCREEN_SMALL_SIZE = 2000;
    private static final String TAG = ConversationScreen.class.getSimpleName();

    /**
     * Dialog ids passed to showDialog. createDialog switches on them, and any other id goes to the
     * base class.
     */
    private static final int DIALOG_DELETE_IMS = 13631490;
    private static final int DELETE_CONTACT_DIALOG = 13631491;
    private static final int CONTACT_EDIT_OVERLAY = 851969;
    /**
     * Bundle keys written in onSaveState and read back in onRestoreState.
     */
    private static final String KEY_LAYOUT_STATE_CONVERSATION = "LAYOUT_CONVERSATION_STATE";
    private static final String KEY_LAYOUT_STATE_NEW_MESSAGES_FLAG = "LAYOUT_NEW_MESSAGES_STATE";
    private static final String KEY_LAYOUT_STATE_FOCUSED = "LAYOUT_STATE_FOCUSED";
    /**
     * The selection keys are written only while the compose field is enabled. On restore, a
     * missing key reads as 0.
     */
    private static final String MESSAGE_SELECTION_START_KEY = "MESSAGE_SELECTION_START_KEY";
    private static final String MESSAGE_SELECTION_END_KEY = "MESSAGE_SELECTION_END_KEY";

    private static final boolean USE_ITEM_ANIMATORS = false;

    /**
     * Normal header, shown when no message is selected. It is always toggled opposite to
     * mSelectToolbar.
     */
    @Inject(col = false, id = R.id.conversation_screen_toolbar_container)
    private ConstraintLayout mFakeToolbar;

    @Inject(id = R.id.conversation_screen_holder)
    private ConstraintLayout mScreenHolder;

    /**
     * Banner that says new messages arrived below the visible area. It is hidden whenever the list
     * reaches the bottom or is reloaded.
     */
    @Inject(R.id.conversation_screen_more_messages_container)
    private LinearLayout mMoreMessagesContainer;

    @Clickable
    @Inject(R.id.conversation_screen_more_messages)
    private TextView mMoreMessagesText;

    @Inject(col = false, id = R.id.conversation_screen_ivPresenceImage)
    private ImageView mPresenceIcon;

    /**
     * Conversation title, filled from the presenter in setupActionBar and updateGroupchatView, or
     * from the TITLE_UPDATED event data.
     */
    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_tvContactName, tag = AbstractCustomizer.Tag.OSO)
    private TextView mTitleView;

    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_tvPresenceNote, tag = AbstractCustomizer.Tag.OSO)
    private TextView mSubtitleView;

    /**
     * Multi-selection toolbar. Every place that changes its visibility also calls
     * setSelectionToolVisibility on the presenter, so the presenter's flag and this view stay in
     * step.
     */
    @Inject(back = ESetting.ColorNavBar, id = R.id.conversation_screen_msel_toolbar, tag = AbstractCustomizer.Tag.OSO)
    private LinearLayout mSelectToolbar;

    @Clickable
    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_msel_copy)
    private ImageView mSelectCopy;

    @Clickable
    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_msel_forward)
    private ImageView mSelectForward;

    @Clickable
    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_msel_back)
    private ImageView mSelectBack;

    @Clickable
    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_msel_del)
    private ImageView mSelectDelete;

    /**
     * Count of selected messages, refreshed in toggleSelection and updateSelectionToolbar.
     */
    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_msel_number)
    private TextView mSelectNumber;

    /**
     * Pull-to-refresh is enabled only when the presenter reports remote sync. While loading, it is
     * swapped with the progress bar.
     */
    @Inject(R.id.conversation_screen_swipe_refresh)
    private SwipeRefreshLayout mSwipeRefresh;

    @Inject(R.id.conversation_screen_recycler_view)
    private RecyclerView mRecyclerList;

    @Inject(R.id.conversation_screen_progress)
    private ProgressBar mProgressBar;

    @Inject(R.id.conversation_screen_messages_container)
    private FrameLayout mListContainer;

    /**
     * Text comes from the presenter's getSMSCounterValue for the current length. The view is shown
     * only when showCounterVisibility is true.
     */
    @Inject(R.id.compose_message_counter)
    private TextView mLetterCounter;

    @Inject(R.id.compose_message_text)
    private EditText mMessageText;

    @Inject(R.id.compose_message_text_voice)
    private ImageView mVoiceInput;

    /**
     * Holds the typing indicator. The indicator's background is the AnimationDrawable kept in
     * mAnimationDrawable.
     */
    @Inject(R.id.conversation_screen_llTypingContainer)
    private FrameLayout mTypingImageContainer;

    @Inject(R.id.conversation_screen_ivTyping)
    private ImageView mTypingImage;

    /**
     * The short participant line and the expanded participant panel are alternatives.
     * mParticipantExpandedViewDisplayed records which one is showing.
     */
    @Inject(R.id.conversation_screen_participants_container)
    private ViewGroup mParticipantsShortContainer;

    @Inject(R.id.conversation_screen_participants_panel_container)
    private ViewGroup mParticipantsContainer;

    @Inject(R.id.conversation_screen_participants_panel_text_view)
    private TextView mParticipantsPanelShortList;

    @Clickable
    @Inject(id = R.id.conversation_screen_participant_panel_details_button, fore = ESetting.ColorBrandTint,tag = AbstractCustomizer.Tag.FCS)
    private TextView mParticipantsPanelDetailsButton;

    @Inject(R.id.conversation_screen_expanded_participants_panel_container)
    private ViewGroup mParticipantsExpandedPanelContainer;
    @Inject(R.id.conversation_screen_expanded_participants_panel_text_view)
    private TextView mParticipantsExpandedPanelText;
    @Clickable
    @Inject(id = R.id.conversation_screen_expanded_participant_panel_hide_button, fore = ESetting.ColorBrandTint, tag = AbstractCustomizer.Tag.FCS)
    private TextView mParticipantsExpandedPanelHideButton;

    @Clickable
    @Inject(id = R.id.compose_message_send_message, fore = ESetting.ColorBrandTint, fade = true)
    private ImageView mSendButton;

    /**
     * Holds the 500 ms timers that re-enable menu clicks. onPause clears them, which cancels
     * pending timers, and onDestroy disposes the container for good.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private InstantMessageListAdapter mAdapter;
    private ScrollLinearLayoutManager mLayoutManager;
    private AbstractImageLoader mImageLoader;
    private ParticipantMatcher mMatcher;

    /**
     * Adapter position the list was last scrolled to for incoming messages, or -1 when none is
     * pending. updateVisibleMessages resets it once that position is on screen, and NEW_MESSAGE
     * uses it to avoid scrolling again for an older item.
     */
    private int mDesiredVisibleItem = -1;
    /**
     * The last phone number chooser shown; each showNumberChooser call replaces it.
     */
    private Dialog mXmppNumberChooser;
    private AnimationDrawable mAnimationDrawable;

    private boolean mParticipantExpandedViewDisplayed;
    /**
     * Debounce flag for menu clicks. onMenuItemClick clears it and a timer sets it back after 500
     * ms. onResume also sets it, because onPause may have cancelled that timer.
     */
    private boolean mMenuItemClickEnabled = true;

    /**
     * Keeps the draft at no more than 1000 characters, reports typing state and updates the
     * counter. onStart attaches it and onStop removes it, so each start adds it only once.
     */
    private TextWatcher mMessageTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged runs before afterTextChanged trims the text, so any edit that takes
            // the length past 1000 shows the toast first. For example, pasting 10 characters into
            // 995 gives 1005, which shows the toast and is then cut back to 1000.
            int totalLength = mMessageText.getText().length();
            if (totalLength > 1000) {
                Toast.makeText(getActivity(), R.string.tMaxMeassage, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reports typing as true for any non-empty text and false once the field is empty, so
            // clearing the field also ends the typing state.
            getPresenter().sendTypingNotification(!TextUtils.isEmpty(s));
            // The counter is first set from the untrimmed length. The delete below edits the same
            // Editable, which runs this watcher again with length 1000, so the counter ends on the
            // trimmed value.
            mLetterCounter.setText(getPresenter().getSMSCounterValue(s.length()));
            if (s.length() > 1000) {
                // On that nested pass the length is exactly 1000, so no second delete happens and
                // the recursion stops.
                s.delete(1000, s.length());
            }
        }
    };

    @NonNull
    @Override
    public Class<Presenter> getPresenterClass() {
        // Unchecked cast of the base class object to the generic presenter type.
        return (Class<Presenter>) ConversationScreenPresenter.class;
    }

    @Override
    public String getTitle() {
        // Empty, because the header text is drawn by the custom toolbar views and not by a
        // framework title.
        return "";
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds a scroll listener that reports the visible range to the presenter on every scroll
        // and hides the new-messages banner once the bottom is reached. The header presence views
        // start cleared and hidden until setupActionBar fills them.
        super.onCreate(savedInstanceState);
        mRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLayoutManager.findFirstVisibleItemPosition();
                updateVisibleMessages();
                if (isScrolledToTheBottom()) {
                    mMoreMessagesContainer.setVisibility(View.GONE);
                }
            }
        });
        // The minimum height is adjusted only when the screen is embedded in the call screen on a
        // phone layout.
        if (isInsideCallScreen() && !isInTabletMode()) {
            setCollabScreenHeight();
        }
        mSubtitleView.setText("");
        mSubtitleView.setVisibility(View.GONE);
        mPresenceIcon.setImageDrawable(null);
        mPresenceIcon.setVisibility(View.GONE);
        mMoreMessagesContainer.setVisibility(View.GONE);

        // The IME send action sends the draft. Returning false leaves the rest of the editor
        // action handling in place.
        mMessageText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
            }
            return false;
        });
    }

    private void setCollabScreenHeight() {
        // Reads the current display size in pixels and chooses between two dimension resources by
        // comparing the height with COLLAB_SCREEN_SMALL_SIZE.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (metrics.heightPixels < COLLAB_SCREEN_SMALL_SIZE) {
            mScreenHolder.setMinHeight(getResources().getDimensionPixelSize(R.dimen.collab_conversation_screen_minheight));
        } else {
            mScreenHolder.setMinHeight(getResources().getDimensionPixelSize(R.dimen.popup_window_default_height));
        }
    }

    @MainThread
    @Override
    public void onNewConfig(@Nullable Bundle config) {
        super.onNewConfig(config);
        // Closes any open screen-for-result dialog, such as a picker, which belongs to the
        // previous configuration.
        dismissDialog(DIALOG_SCREEN_FOR_RESULT);
        if (!getPresenter().isSameId(config)) {
            mRecyclerList.getRecycledViewPool().clear();
            mRecyclerList.setLayoutFrozen(true);
            hideExtendedParticipantsPanel();
        }

        // The draft is handed to the presenter before initializeConversation runs with the new
        // config. Only an enabled field's text is stored.
        if(mMessageText.isEnabled()){
            getPresenter().setLastUnsentMessage(mMessageText.getText().toString());
        }
        getPresenter().initializeConversation(config, false);
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle arg) {
        super.onStart(arg);
        getPresenter().subscribe(this);

        if (arg != null) {
            // When start arguments are given, the progress bar replaces the list until
            // IM_DATA_UPDATED or CANCELED_LOADING.
            setListStateLoading();
            getPresenter().initializeConversation(arg, true);
        }
        mMessageText.setOnKeyListener(this);
        mMessageText.addTextChangedListener(mMessageTextWatcher);

        int iconWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.article_thumbnail_width);
        mImageLoader = new AbstractImageLoader(getActivity(), iconWidth) {
            @WorkerThread
            @Override
            protected Bitmap processBitmap(Object data) {
                // Runs on a loader worker thread. It returns null when the controllers are already
                // destroyed. The data object is the photo URI string.
                return Controllers.isDestroyed() ? null : Controllers.get().image.loadPhotoFromUri((String) data);
            }
        };
        mImageLoader.setImageFadeIn(false);
        mImageLoader.setLoadingImage(R.drawable.article_photo_placeholder);
        mMatcher = new ParticipantMatcher(50, getActivity());
        mAdapter = new InstantMessageListAdapter(mRecyclerList, mImageLoader, mMatcher, getPresenter().getDataProvider());
        // Outgoing bubbles are blue for a hardwired session and gray otherwise.
        mAdapter.setOutgoingBubbleColor(getPresenter().isHardwiredSession() ? InstantMessageListAdapter.BUBBLE_COLOR_BLUE : InstantMessageListAdapter.BUBBLE_COLOR_GRAY);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);

        mLayoutManager = new ScrollLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Stacking from the end anchors the list content at the bottom, where the newest messages
        // sit.
        mLayoutManager.setStackFromEnd(true);
        mLayoutManager.supportsPredictiveItemAnimations();
        mRecyclerList.setAdapter(mAdapter);
        mRecyclerList.setLayoutManager(mLayoutManager);
        mRecyclerList.setVisibility(View.VISIBLE);
        mRecyclerList.setItemAnimator(new DefaultItemAnimator());
        mLetterCounter.setVisibility(getPresenter().showCounterVisibility() ? View.VISIBLE : View.GONE);
        // The input filters come from the presenter and are applied in addition to the
        // 1000-character trimming in the watcher.
        mMessageText.setFilters(getPresenter().createMsgFilters());

        updateSwipeRefresh();

        mTypingImage.setBackgroundResource(R.drawable.chat_typing);
        // Cached so animateTyping can start and stop the frames. onStart has to run before any
        // typing event reaches animateTyping.
        mAnimationDrawable = (AnimationDrawable) mTypingImage.getBackground();

        mTypingImage.setVisibility(View.GONE);
        getPresenter().setupVoiceInputButton(mVoiceInput, mMessageText, false);

        // Runs after the watcher is attached, so putting the draft back also fires the watcher: it
        // reports typing for non-empty text and updates the counter.
        updateLastUnsentMessage();
    }

    @MainThread
    @Override
    public void onResume() {
        super.onResume();
        mMenuItemClickEnabled = true;
        getPresenter().validateConversation();
        processVoiceInput();
        mLetterCounter.setText(getPresenter().getSMSCounterValue(mMessageText.getText().length()));
        updateSelectionToolbar();

        mMessageText.requestFocus();
        updateScreen();

        if (getPresenter().isTyping()) {
            animateTyping(true);
        }
    }

    /**
     * The forward button is hidden inside the call screen. The normal header shows when nothing is
     * selected. For example, a count of 3 shows the selection toolbar with "3".
     */
    private void updateSelectionToolbar() {
        mSelectForward.setVisibility(isInsideCallScreen() ? View.GONE : View.VISIBLE);
        mSelectNumber.setText(String.valueOf(getPresenter().getSelectedMessagesCount()));

        if (getPresenter().getSelectedMessagesCount() == 0) {
            mFakeToolbar.setVisibility(View.VISIBLE);
            getPresenter().setSelectionToolVisibility(false);
            mSelectToolbar.setVisibility(View.GONE);
        } else {
            mFakeToolbar.setVisibility(View.GONE);
            getPresenter().setSelectionToolVisibility(true);
            mSelectToolbar.setVisibility(View.VISIBLE);
        }
    }

    @MainThread
    @Override
    public void onStop(boolean activityFinishing) {
        saveComposedText();
        getPresenter().sendTypingNotification(false);
        getPresenter().unsubscribe();
        mMessageText.setText("");
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Removes every pending handler callback: the 5 s sync timeout and the delayed sendMessage
        // posts from PUBLISH_ACTIVE_CONVERSATION and DESELECT_ALL_CONVERSATIONS.
        mHandler.removeCallbacksAndMessages(null);
        mMessageText.removeTextChangedListener(mMessageTextWatcher);
        super.onStop(activityFinishing);
    }
    @Override
    @MainThread
    public void onPause(boolean activityFinishing) {
        super.onPause(activityFinishing);
        getPresenter().sendTypingNotification(false);
        mDisposables.clear();
    }

    /**
     * A disabled field's text is not stored, so the last saved draft stays in place while sending
     * is blocked.
     */
    private void saveComposedText(){
        if(mMessageText.isEnabled()) {
            getPresenter().setLastUnsentMessage(mMessageText.getText().toString());
        }
    }
    /**
     * Refreshes the header, menu and pull-to-refresh state. When remote sync is enabled, it shows
     * the sync spinner, which has a 5 s timeout. It also applies the device management copy-paste
     * block to the compose field.
     */
    private void updateScreen() {

        setupActionBar(true);
        invalidateMenu();
        updateSwipeRefresh();
        if(getPresenter().remoteSyncEnabled()) {
            fetchSyncedMsgsStart();
        }
        if(MdmUtils.isCopyPasteRestricted(getActivity())) {
            MdmUtils.blockCopyPasteOnEditText(mMessageText);
        }
        updateSelectionToolbar();
    }

    /**
     * Puts the stored draft back with the caret at its end. An empty or null draft clears the
     * field.
     */
    private void updateLastUnsentMessage(){
        String lastUnsentMsg = getPresenter().getLastUnsentMessage();
        if(!TextUtils.isEmpty(lastUnsentMsg)){
            mMessageText.setText(lastUnsentMsg);
            mMessageText.setSelection(lastUnsentMsg.length());
        }else{
            mMessageText.setText("");
        }
    }

    @MainThread
    @Override
    public void onDestroy(boolean activityFinishing) {
        super.onDestroy(activityFinishing);
        mDisposables.dispose();
        if (mMatcher != null) {
            mMatcher.finish();
        }
    }

    /**
     * Removes menu items the presenter does not allow. Add-participant, call and delete are also
     * removed whenever the screen is embedded in the call screen. View-contact is removed when
     * there is no participant bundle.
     */
    @Override
    public void updateMenuItems(@NonNull android.view.Menu menu, @Nullable String focusedScreenTag) {
        super.updateMenuItems(menu, focusedScreenTag);
        if (!getPresenter().canAddMoreParticipants() || isInsideCallScreen()) {
            menu.removeItem(R.id.mi_chat_add_more);
        }
        if (!getPresenter().canCall() || isInsideCallScreen()) {
            menu.removeItem(R.id.mi_chat_call);
        }
        if (!getPresenter().cannedEnabled()) {
            menu.removeItem(R.id.mi_chat_canned);
        }
        if (!getPresenter().isDeleteMenuItemVisible() || isInsideCallScreen()) {
            menu.removeItem(R.id.mi_chat_delete);
        }
        if (!getPresenter().canSaveBuddy()) {
            menu.removeItem(R.id.mi_chat_add_buddy);
        }
        if (!getPresenter().canSaveContact()) {
            menu.removeItem(R.id.mi_chat_add_contact);
        }
        if (getPresenter().getParticipantBundle() == null) {
            menu.removeItem(R.id.mi_chat_view_buddy);
        }
    }

    @SuppressLint("RxSubscribeOnError")
    @MainThread
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Debounce: the first click disables clicks for 500 ms. A second tap 200 ms later skips
        // this block and goes straight to the base handler.
        if (mMenuItemClickEnabled) {
            mMenuItemClickEnabled = false;
            mDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> mMenuItemClickEnabled = true));

            // Add-participant, call, canned reply and delete return true at once. The contact
            // items below fall through to the base class handler.
            if (menuItem.getItemId() == R.id.mi_chat_add_more) {
                activateBuddySelectorForGc();
                return true;
            }
            if (menuItem.getItemId() == R.id.mi_chat_call) {
                getPresenter().call();
                return true;
            }
            if (menuItem.getItemId() == R.id.mi_chat_canned) {
                displayCannedIm();
                return true;
            }
            if (menuItem.getItemId() == R.id.mi_chat_delete) {
                showDialog(DELETE_CONTACT_DIALOG);
                return true;
            }
            if (menuItem.getItemId() == R.id.mi_chat_add_buddy) {
                // For SIP conversations, saving a buddy needs the contacts write permission. For
                // other conversation types it goes straight to the presenter.
                if (getPresenter().getConversationType() == ImConversationData.IM_SIP && !checkPermission(Manifest.permission.WRITE_CONTACTS)) {
                    // The request code is handled in onRequestPermissionsResult, which retries the
                    // save that was interrupted.
                    requestPermission(Manifest.permission.WRITE_CONTACTS, GlobalConstants.CP_PERMISSION_WRITE_CONTACTS, getActivity().getString(R.string.tPermissionContacts));
                } else {
                    getPresenter().handleSaveBuddy();
                }
            } else if (menuItem.getItemId() == R.id.mi_chat_add_contact) {
                // Saving a contact always needs the contacts write permission, whatever the
                // conversation type.
                if (checkPermission(Manifest.permission.WRITE_CONTACTS)) {
                    getPresenter().handleSaveContact();
                } else {
                    requestPermission(Manifest.permission.WRITE_CONTACTS, GlobalConstants.CP_PERMISSION_WRITE_CONTACTS, getActivity().getString(R.string.tPermissionContacts));
                }

            } else if (menuItem.getItemId() == R.id.mi_chat_view_buddy) {
                // Opens the main activity's show-contact action with the presenter's participant
                // bundle. updateMenuItems hides this item when that bundle is null.
                Orion.get().showActivity(EPhoneActivityList.MAIN, "INTENT_ACTION_SHOW_CONTACT", getPresenter().getParticipantBundle(), false);
            }
        }
        return super.onMenuItemClick(menuItem);
    }
    @MainThread
    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.compose_message_send_message:
                sendMessage();
                break;
            case R.id.conversation_screen_participant_panel_details_button:
            case R.id.conversation_screen_expanded_participant_panel_hide_button:
                toggleParticipantDetailsPanel();
                break;
            case R.id.conversation_screen_more_messages:
                // Reports the range from the first fully visible row to the last index, then jumps
                // to the end. For example, with 40 items and row 25 first fully visible, this
                // reports (25, 39).
                getPresenter().setCurrentVisibleMessages(mLayoutManager.findFirstCompletelyVisibleItemPosition(), mAdapter.getItemCount() - 1);
                mRecyclerList.scrollToPosition(mAdapter.getItemCount()-1);
                break;
            // Leaves selection mode: hides the toolbar, clears the presenter's selection and
            // redraws the rows.
            case R.id.conversation_screen_msel_back:
                Log.d(TAG, "Rwes");
                getPresenter().setSelectionToolVisibility(false);
                mSelectToolbar.setVisibility(View.GONE);
                mFakeToolbar.setVisibility(View.VISIBLE);
                clearMessageSelection();
                mAdapter.notifyDataChanged();
                break;
            case R.id.conversation_screen_msel_copy:
                getPresenter().copySelectedMessages(true);
                break;
            case R.id.conversation_screen_msel_del:
                showDialog(DIALOG_DELETE_IMS);
                break;
            case R.id.conversation_screen_msel_forward:
                // With false, the selected text is returned to this screen. Only non-empty text
                // closes selection mode and opens the forward picker.
                String text = getPresenter().copySelectedMessages(false);
                if (!TextUtils.isEmpty(text)) {
                    getPresenter().setSelectionToolVisibility(false);
                    mSelectToolbar.setVisibility(View.GONE);
                    mFakeToolbar.setVisibility(View.VISIBLE);
                    openForwardToDialog(text);
                }
                break;
        }
        super.onClick(view);
    }

    /**
     * Swaps the short and expanded participant views. The expanded text is rebuilt from the
     * presenter each time the panel opens.
     */
    private void toggleParticipantDetailsPanel() {
        if (mParticipantExpandedViewDisplayed) {
            mParticipantsExpandedPanelContainer.setVisibility(View.GONE);
            mParticipantsShortContainer.setVisibility(View.VISIBLE);
            mParticipantExpandedViewDisplayed = false;
        }else{
            mParticipantsExpandedPanelText.setText(getPresenter().getParticipantsText());
            mParticipantsExpandedPanelContainer.setVisibility(View.VISIBLE);
            mParticipantsShortContainer.setVisibility(View.GONE);
            mParticipantExpandedViewDisplayed = true;
        }
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // Every event from the presenter must carry a ConversationScreenPresenter.Events type, or
        // this cast fails.
        ConversationScreenPresenter.Events type = (ConversationScreenPresenter.Events) event.getType();
        Log.d(TAG, "onPresenterEvent: " + type.toString());
        switch (type) {
            // Opens the conversation screen with the bundle the presenter supplied.
            case START_CONVERSATION:
                if (event.getData() != null) {
                    getCoordinator().flow().withBundle((Bundle) event.getData()).goTo(EScreenList.CONVERSATION);
                }
                break;
            case PRESENCE_CHANGED:
                // Refreshes the header without toasts, because showNotice is false.
                setupActionBar(false);
                break;
            case CONTACT_FOUND:
                invalidateMenu();
                break;
            case SYNC_IM_LOAD_COMPLETE:
                fetchSyncedMsgsEnd();
                break;
            case ON_IM_ERROR:
                displayImError((BriaError) event.getData());
                break;
            case IM_DATA_UPDATED:
                // Ends a conversation load: it unfreezes layout after onNewConfig froze it, swaps
                // the progress bar back to the list, hides the banner and jumps to the last item.
                // Null data counts as false.
                mRecyclerList.setLayoutFrozen(false);
                updateImListData(event.getData() != null ? (boolean) event.getData() : false);
                setListStateLoaded();
                updateVisibleMessages();
                mMoreMessagesContainer.setVisibility(View.GONE);
                mRecyclerList.scrollToPosition(mAdapter.getItemCount() - 1);
                break;
            case USER_TYPING:
                animateTyping(event.getData() != null ? (boolean) event.getData() : false);
                break;
            // An active room clears and enables the field. An inactive room disables it, which
            // also stops saveComposedText from storing its text.
            case MCU_ROOM_STATE_CHANGED:
                if (event.getData() != null) {
                    boolean isActive = (boolean) event.getData();
                    if (isActive) {
                        mMessageText.setText("");
                        mMessageText.setEnabled(true);
                    } else {
                        mMessageText.setEnabled(false);
                    }
                    updateGroupchatView();
                }
                break;
            case ACCOUNTS_CHANGED:
                // Updates the field without a toast and drops focus when sending is blocked.
                boolean isSending = canSendMessage(false);
                mMessageText.setEnabled(isSending);
                if (!isSending) {
                    mMessageText.clearFocus();
                }
                invalidateMenu();
                break;
            case DATA_CONNECTION_CHANGED:
                invalidateMenu();
                break;
            case SHOW_NUMBER_CHOOSER_4CALL:
                // The instanceof test also rules out null data.
                if (event.getData() != null && event.getData() instanceof XmppBuddy) {
                    XmppBuddy xmppBuddy = (XmppBuddy) event.getData();
                    ArrayList<VCard.PhoneNumberType> phones = xmppBuddy.getVCard().getPhoneList();
                    String displayName = xmppBuddy.getDisplayName();
                    showNumberChooser(displayName, phones);
                }
                break;
            case MESSAGES_COPIED:
                getPresenter().setSelectionToolVisibility(false);
                mSelectToolbar.setVisibility(View.GONE);
                mFakeToolbar.setVisibility(View.VISIBLE);
                toastShort(R.string.tMessagesCopiedToClipboard);
                break;
            // Leaves selection mode and redraws the rows once the presenter has removed the
            // messages.
            case MESSAGES_DELETED:
                getPresenter().setSelectionToolVisibility(false);
                mSelectToolbar.setVisibility(View.GONE);
                mFakeToolbar.setVisibility(View.VISIBLE);
                mAdapter.notifyDataChanged();
                break;
            case MESSAGE_UPDATED:
                Integer positionUpdatedItem = (Integer) event.getData();
                mAdapter.notifyDataChanged(positionUpdatedItem);
                break;
            case MESSAGE_FORWARDED:
                if (event.getData() != null) {
                    getCoordinator().flow().withBundle((Bundle) event.getData()).goTo(EScreenList.CONVERSATION);
                }
                break;
            case SHOW_TOAST:
                toastShort((Integer) event.getData());
                break;
            case SESSION_DELETED:
                getCoordinator().flow().goUp();
                break;
            case CLEAR_SELECTED_MESSAGES:
                clearMessageSelection();
                mAdapter.notifyDataChanged();
                break;
            // The list follows a new message when the screen is active and the last fully visible
            // row is within the final five, or when the message is already read. Otherwise the
            // banner appears. For example, with 50 items and row 46 fully visible, 46 >= 45, so
            // the list follows.
            case NEW_MESSAGE:
                Bundle bundle = (Bundle) event.getData();
                int positionNewItem = bundle.getInt("ITEM_POSITION");
                boolean isRead = bundle.getBoolean("READ_MESSAGE");
                mAdapter.notifyDataSetChanged();
                if ((isScreenActive() && (mLayoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.getItemCount() - 5)) || isRead) {
                    // Scrolls only when the new row is below the visible area and is newer than
                    // any scroll target already pending. For example, with the last visible row
                    // 47, a new item 49 and no target pending, it scrolls and records 49. A later
                    // item 50 passes too, since 49 < 50.
                    if (mLayoutManager.findLastVisibleItemPosition() < positionNewItem &&
                            (mDesiredVisibleItem == -1 || mDesiredVisibleItem < positionNewItem)) {
                        mRecyclerList.scrollToPosition(mAdapter.getItemCount() - 1);
                        mDesiredVisibleItem = positionNewItem;
                    }
                } else {
                    mMoreMessagesContainer.setVisibility(View.VISIBLE);
                    mMoreMessagesText.setText(getString(R.string.tManyNewMessages));
                    updateVisibleMessages();
                }
                break;
            case NEW_BULK_MESSAGE:
                // The presenter works out where to land after a batch insert. That position
                // becomes the pending scroll target.
                Bundle bundle_new = (Bundle) event.getData();
                int firstItem = bundle_new.getInt("ITEM_POSITION");
                int totalItems = bundle_new.getInt("NO_OF_ITEMS");
                mAdapter.notifyDataChanged();
                int position = getPresenter().calculateNewScrollingPosition(firstItem, totalItems, mLayoutManager.findLastVisibleItemPosition());
                mRecyclerList.scrollToPosition(position);
                mDesiredVisibleItem = position;
                break;
            case MESSAGE_DELETED:
                // The data must be a non-null integer position. The list moves to the row just
                // above the removed one.
                int deleted_position = (int) event.getData();
                mAdapter.notifyDataChanged();
                mRecyclerList.scrollToPosition(deleted_position - 1);
                break;
            case SET_INPUT_TEXT:
                String text = (String) event.getData();
                // Null data leaves the field as it is. Empty text clears it. Other text replaces
                // the draft with the caret at the end.
                if (text != null) {
                    if (!TextUtils.isEmpty(text)) {
                        mMessageText.setText(text);
                        mMessageText.setSelection(text.length());
                    } else {
                        mMessageText.setText("");
                    }
                }
                break;
            case CONVERSATION_UPDATED:
                updateScreen();
                break;
            case UPDATE_UNSENT_TEXT_FIELD:
                updateLastUnsentMessage();
                break;
            // Only on tablet layouts outside the call screen: it opens the conversation list, then
            // sends it the event data 500 ms later. Because that send is posted on mHandler,
            // onStop cancels it if the screen stops first.
            case PUBLISH_ACTIVE_CONVERSATION:
                if (event.getData() != null) {
                    if (isInTabletMode() && !isInsideCallScreen()) {
                        Bundle b = new Bundle();
                        b.putInt("CONVERSATION_TYPE",getPresenter().getConversationType());
                        getCoordinator().flow().withBundle(b).goTo(EScreenList.CONVERSATION_LIST);
                        mHandler.postDelayed(() -> sendMessage((Bundle) event.getData(), EScreenList.CONVERSATION_LIST), 500);
                    }
                }
                break;
            case DESELECT_ALL_CONVERSATIONS:
                // The data is forwarded to the conversation list screen after 200 ms, through the
                // same handler that onStop clears.
                mHandler.postDelayed(() -> sendMessage((Bundle) event.getData(), EScreenList.CONVERSATION_LIST), 200);

                break;
            case GO_UP:
                // Ignored while the screen is not visible. Otherwise it navigates up after a 500
                // ms delay.
                if (isVisible()) {
                    goUp();
                }
                break;
            case DATA_LOADING:
                setListStateLoading();
                break;
            case TITLE_UPDATED:
                // Non-null data is used as the title. Null falls back to the presenter's title.
                if (event.getData() != null) {
                    mTitleView.setText((String) event.getData());
                } else {
                    mTitleView.setText(getPresenter().getTitle());
                }
                break;
            // Undoes the loading state and the layout freeze without touching the list data.
            case CANCELED_LOADING:
                setListStateLoaded();
                mRecyclerList.setLayoutFrozen(false);
                break;
            case MESSAGES_FETCHED:
                mSwipeRefresh.setRefreshing(false);
                break;
            // The bundle is used as the flow arguments when opening the XMPP buddy add screen.
            case GO_TO_ADD_XMPP_BUDDY_SCREEN:
                if (event.getData() != null) {
                    getCoordinator().flow(((Bundle) event.getData())).goTo(EScreenList.XMPP_BUDDY_ADD);
                }
                break;
            case GO_TO_CONTACT_EDIT_SCREEN:
                if (event.getData() != null) {
                    goToAddSipBuddy((Bundle) event.getData());
                }
                break;
        }
    }

    /**
     * True only while the screen is resumed and visible. The visible range is reported only then,
     * and NEW_MESSAGE auto-scrolls only then.
     */
    private boolean isScreenActive() {
        return getState() == EScreenState.RESUMED && isVisible();
    }

    /**
     * The progress bar and the list container are mutually exclusive. Each of these two helpers
     * shows one and hides the other.
     */
    private void setListStateLoaded() {
        mProgressBar.setVisibility(View.GONE);
        mSwipeRefresh.setVisibility(View.VISIBLE);
    }

    private void setListStateLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
        mSwipeRefresh.setVisibility(View.GONE);
    }

    /**
     * Navigation up is posted 500 ms later instead of running straight away.
     */
    private void goUp() {
        post(() -> getCoordinator().flow().goUp(), 500);
    }

    /**
     * Tablets show the contact editor as a wide overlay dialog. Phones navigate to the full
     * contact edit screen.
     */
    private void goToAddSipBuddy(Bundle data) {
        if (isInTabletMode()) {
            showDialog(CONTACT_EDIT_OVERLAY, data);
        } else {
            getCoordinator().flow(data).goTo(EScreenList.CONTACT_EDIT);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                animateTyping(false);
            }
        }
        return false;
    }

    @Override
    public void onItemClick(View item, int index) {
        if (getPresenter().isSelectionToolVisible() && (mAdapter.getItemViewType(index) == InstantMessage.EInstantMessageType.Incoming.ordinal() || (mAdapter.getItemViewType(index) == InstantMessage.EInstantMessageType.Outgoing.ordinal()))) {
            long id = mAdapter.getItemId(index);
            if (id > 0) {
                toggleSelection(id, index);
                if (getPresenter().getSelectedMessagesCount() == 0) {
                    getPresenter().setSelectionToolVisibility(false);
                    mSelectToolbar.setVisibility(View.GONE);
                    mFakeToolbar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onItemLongClick(View item, int index) {
        if ((mAdapter.getItemViewType(index) == InstantMessage.EInstantMessageType.Incoming.ordinal()) || (mAdapter.getItemViewType(index) == InstantMessage.EInstantMessageType.Outgoing.ordinal())) {
            if (getPresenter().isSelectionToolVisible()) {
                onItemClick(item, index);
            } else {
                clearMessageSelection();
                mAdapter.notifyDataChanged();

                long id = mAdapter.getItemId(index);
                if (id > 0) {
                    toggleSelection(id, index);

                    getPresenter().setSelectionToolVisibility(true);
                    mSelectToolbar.setVisibility(View.VISIBLE);
                    mFakeToolbar.setVisibility(View.GONE);
                }
            }
        }
    }

    private void clearMessageSelection() {
        getPresenter().clearMsgSelection();
    }

    private void displayCannedIm() {
        saveComposedText();
        showScreenForResult(EScreenList.CANNED_IM, ScreenHolderDialog.STYLE_FULLSCREEN);
    }

    /**
     * Replaces the current selection in the draft with the canned text and places the caret after
     * it. For example, in "Hi there" with 3..8 selected, inserting "you" gives "Hi you" with the
     * caret at 6.
     */
    private void parseCannedIm(String message) {
        String typedMsg = mMessageText.getText().toString();
        int selStart = mMessageText.getSelectionStart();
        int selEnd = mMessageText.getSelectionEnd();
        typedMsg = typedMsg.substring(0, selStart) + message + typedMsg.substring(selEnd);

        mMessageText.setText(typedMsg);
        // setText has already run through the watcher, which trims to 1000. So a caret past that
        // is clamped: 990 + 20 gives 1010, which becomes 1000.
        int totalLength = selStart + message.length();

        if (totalLength > 1000) {
            totalLength = 1000;
            Toast.makeText(getActivity(), R.string.tMaxMeassage, Toast.LENGTH_LONG).show();
        }
        mMessageText.setSelection(totalLength);
        mMessageText.requestFocus();
    }

    /**
     * Toggles the id in the presenter's selection, then updates the count label and redraws only
     * that row.
     */
    private void toggleSelection(long id, int index) {
        getPresenter().toggleSelection(id);
        mSelectNumber.setText(String.valueOf(getPresenter().getSelectedMessagesCount()));
        mAdapter.notifyDataChanged(index);
    }

    /**
     * Sends only when canSendMessage allows it, which shows a toast otherwise. The field and the
     * stored draft are cleared only if the presenter reports success.
     */
    private boolean sendMessage() {
        boolean isSending = canSendMessage(true);
        boolean success = false;
        if (isSending) {
            success = getPresenter().sendMessage(mMessageText.getText().toString());
            if (success) {
                mMessageText.setText("");
                getPresenter().setLastUnsentMessage("");
            }
        }
        return success;
    }

    /**
     * Appends the presenter's voice result after a space, then trims. "hello" plus "world" gives
     * "hello world", and an empty field gives "world". The trim also drops any trailing spaces the
     * user typed.
     */
    private void processVoiceInput() {
        String voiceInput = getPresenter().getVoiceInputResult(true);
        String newMsgTxt = (mMessageText.getText() + " " + voiceInput).trim();
        mMessageText.setText(newMsgTxt);
    }

    /**
     * Resets the presence icon and note to hidden, then shows the icon only for a non-group chat
     * with a non-null presence drawable. The note shows only when it is non-empty and the chat is
     * neither a group nor SMS. Finally it enables or disables the compose field based on the
     * presenter's send check.
     */
    private void setupActionBar(boolean showNotice) {
        mTitleView.setText(getPresenter().getTitle());
        mPresenceIcon.setVisibility(View.GONE);
        mSubtitleView.setVisibility(View.GONE);
        Drawable presenceIcon = getPresenter().getPresenceIcon();
        if (presenceIcon != null) {
            if (!getPresenter().isGroupChat()) {
                mPresenceIcon.setImageDrawable(presenceIcon);
                mPresenceIcon.setVisibility(View.VISIBLE);
            }
            String presenceNote = getPresenter().getPresenceNote();

            if (!TextUtils.isEmpty(presenceNote)) {
                mSubtitleView.setText(presenceNote);
                mSubtitleView.setVisibility(getPresenter().isGroupChat() || getPresenter().getConversationType() == ImConversationData.SMS ?
                        View.GONE : View.VISIBLE);
            }
        }
        // The participant panel is hidden first. updateGroupchatView shows it again for a group
        // chat that has participants.
        mParticipantsContainer.setVisibility(View.GONE);
        if (getPresenter().isGroupChat()) {
            updateGroupchatView();
        }
        boolean isSending = canSendMessage(showNotice);
        mMessageText.setEnabled(isSending);
        if (!isSending) {
            mMessageText.clearFocus();
        }
    }

    /**
     * The presenter returns 0 when sending is allowed, or a string resource id explaining why not.
     * The toast appears only when asked for and while the screen is visible.
     */
    private boolean canSendMessage(boolean showNotice) {
        int errorMsgId = getPresenter().canSendMessages();
        if (showNotice && errorMsgId != 0 && isVisible()) {
            toastShort(errorMsgId);
        }
        return errorMsgId == 0;
    }

    /**
     * The panel is hidden when the session has no participants or is a collab session. Otherwise
     * the header shows the group icon and the participant names, and the expanded text is
     * refreshed only if that panel is open.
     */
    private void updateGroupchatView() {
        if (!getPresenter().imSessionHasParticipants() || getPresenter().isCollab()) {
            mParticipantsContainer.setVisibility(View.GONE);
        } else {
            if (mParticipantsExpandedPanelContainer.getVisibility() == View.VISIBLE) {
                mParticipantsExpandedPanelText.setText(getPresenter().getParticipantsText());
            }
            mTitleView.setText(getPresenter().getTitle());
            mPresenceIcon.setImageResource(getPresenter().getGcIcon());
            mPresenceIcon.setVisibility(View.VISIBLE);
            mParticipantsPanelShortList.setText(getPresenter().getParticipantNames());
            mParticipantsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a title-less dialog with one row per phone number, each followed by a divider.
     * Tapping a row calls that number through the presenter and closes the dialog. An empty list
     * gives a dialog with no rows.
     */
    private void showNumberChooser(String displayName, List<VCard.PhoneNumberType> phones) {
        mXmppNumberChooser = new Dialog(getActivity());
        mXmppNumberChooser.requestWindowFeature(Window.FEATURE_NO_TITLE);

        @SuppressLint("InflateParams")
        ViewGroup layout = (ViewGroup) View.inflate(getActivity(), R.layout.im_xmpp_number_chooser, null);
        for (int i = 0; i < phones.size(); i++) {
            TextView itemView = (TextView) View.inflate(getActivity(), R.layout.dialog_list_item, null);
            itemView.setText(phones.get(i).number);

            View divider = new View(getActivity());

            final int dividerH = getActivity().getResources().getDimensionPixelSize(R.dimen.divider_height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerH);
            divider.setBackgroundColor(getActivity().getResources().getColor(R.color.primary_light));

            final int finalI = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPresenter().callXmppNumber(phones.get(finalI), displayName);
                    dismissDialog(mXmppNumberChooser);
                }
            });
            layout.addView(itemView);
            layout.addView(divider, params);
        }
        mXmppNumberChooser.setContentView(layout);
        mXmppNumberChooser.show();
    }

    /**
     * Counts the list as at the bottom when the last visible row is one of the final two. For
     * example, with 30 items, the last visible row must be at least 28.
     */
    private boolean isScrolledToTheBottom() {
        return mLayoutManager.getItemCount() - 2 <= mLayoutManager.findLastVisibleItemPosition();
    }

    private void updateImListData(boolean savePosition) {
        mAdapter.notifyDataChanged();
    }

    /**
     * Shows the refresh spinner through the view's message queue. It also schedules a 5 s timeout
     * that ends the spinner if SYNC_IM_LOAD_COMPLETE has not arrived.
     */
    private void fetchSyncedMsgsStart() {
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(true);
            }
        });
        mHandler.postDelayed(mRunnableImSyncLoadComplete, 5000L);
    }

    /**
     * Cancels the pending timeout before stopping the spinner, so a later timeout cannot fire for
     * a finished sync.
     */
    private void fetchSyncedMsgsEnd() {
        mHandler.removeCallbacks(mRunnableImSyncLoadComplete);
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * A null error is ignored. Otherwise its description is shown as a long toast.
     */
    private void displayImError(BriaError briaError) {
        if (briaError != null) {
            toastLong(briaError.getDescription());
        }
    }

    private Runnable mRunnableImSyncLoadComplete = new Runnable() {
        @Override
        public void run() {
            fetchSyncedMsgsEnd();
        }
    };

    /**
     * The draft is saved first because the picker takes over. Current participants are passed
     * under "present". The picker's result comes back in onNewMessage without an ACTION key.
     */
    private void activateBuddySelectorForGc() {
        saveComposedText();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("present", getPresenter().getParticipansList());
        showScreenForResult(EScreenList.BUDDY_PICKER, ScreenHolderDialog.STYLE_WIDE, bundle);
    }

    /**
     * Handles the results of the pickers opened by this screen. The buddy picker either forwards a
     * message, when ACTION is FORWARD, or adds the chosen participants. The SMS picker forwards to
     * the first selected number only. The canned picker inserts its text into the draft.
     */
    @MainThread
    @Override
    public void onNewMessage(@NonNull Bundle args, @NonNull IScreenEnum sender) {
        super.onNewMessage(args, sender);
        if (sender == EScreenList.BUDDY_PICKER) {
            invalidateMenu();
            if (args.containsKey("ACTION")) {
                if (args.getString("ACTION").equals("FORWARD")) {
                    String messageText = args.getString("INPUT_TEXT", "");
                    ArrayList<String> buddyList = args.getStringArrayList("chosen");
                    getPresenter().forwardMessageTo(buddyList, messageText);
                }
            } else {
                ArrayList<String> buddyList = args.getStringArrayList("chosen");
                getPresenter().addParticipants(buddyList);
            }
        } else if (sender == EScreenList.SMS_PICKER) {
            invalidateMenu();
            if (args.containsKey("ACTION")) {
                if ("FORWARD".equals(args.getString("ACTION"))) {
                    String messageText = args.getString("INPUT_TEXT", "");
                    ArrayList<Integer> selectedNumbers = args.getIntegerArrayList("selected_numbers");
                    getPresenter().forwardSMSTo(String.valueOf(selectedNumbers.get(0)), messageText);
                }
            }
        }else if(sender == EScreenList.CANNED_IM)
        {
            parseCannedIm(args.getString("KEY_MESSAGE_TEXT",""));
        }
    }

    /**
     * Dismisses the dialog only if it exists and is showing, so a null dialog or one already
     * closed is skipped.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Nullable
    @Override
    protected Dialog createDialog(int id, @Nullable Bundle args) {
        Dialog dialog;
        switch (id) {
            default:
                dialog = super.createDialog(id, args);
                break;

            case CONTACT_EDIT_OVERLAY:
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(EScreenList.CONTACT_EDIT)
                        .style(ScreenHolderDialog.STYLE_WIDE)
                        .bundle(args)
                        .build();
                break;

            // The confirmation text is formatted with the selected count at the time the dialog is
            // built. Yes asks the presenter to delete the selection.
            case DIALOG_DELETE_IMS:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.tDelete)
                        .setMessage(String.format(getString(R.string.tDeleteMessages), getPresenter().getSelectedMessagesCount()))
                        .setIcon(R.drawable.btn_delete_call_recording__comm_log_details)
                        .setCancelable(true)
                        .setPositiveButton(R.string.tYes,
                                (dialog2, id2) -> getPresenter().deleteSelectedMessages())
                        .setNegativeButton(R.string.tNo,
                                (dialog12, id12) -> dialog12.dismiss());
                dialog = builder.create();
                break;

            // Not cancelable, so the user must choose Yes, which deletes the conversation through
            // the presenter, or No.
            case DELETE_CONTACT_DIALOG:
                String message = getString(R.string.tAreYouSureDialog);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                builder2.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.tYes),
                                (dialog1, id1) -> getPresenter().handleDeleteConversation())
                        .setNegativeButton(getString(R.string.tNo),
                                (dialog13, id13) -> dialog13.dismiss());
                dialog = builder2.create();
                break;
        }
        return dialog;
    }

    @MainThread
    @Override
    public void onSaveState(@NonNull Bundle outState) {
        super.onSaveState(outState);
        outState.putParcelable(KEY_LAYOUT_STATE_CONVERSATION, mLayoutManager.onSaveInstanceState());
        outState.putBoolean(KEY_LAYOUT_STATE_NEW_MESSAGES_FLAG, mMoreMessagesContainer.getVisibility() == View.VISIBLE);
        outState.putBoolean(KEY_LAYOUT_STATE_FOCUSED, mMessageText.isFocusable());
        if(mMessageText.isEnabled()) {
            outState.putInt(MESSAGE_SELECTION_START_KEY, mMessageText.getSelectionStart());
            outState.putInt(MESSAGE_SELECTION_END_KEY, mMessageText.getSelectionEnd());
        }
    }

    @MainThread
    @Override
    public void onRestoreState(@NonNull Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        Parcelable state = savedInstanceState.getParcelable(KEY_LAYOUT_STATE_CONVERSATION);
        if (state != null) {
            mLayoutManager.onRestoreInstanceState(state);
            mMoreMessagesContainer.setVisibility(savedInstanceState.getBoolean(KEY_LAYOUT_STATE_NEW_MESSAGES_FLAG, false) ? View.VISIBLE : View.GONE);
        }
        Integer selectionStart = savedInstanceState.getInt(MESSAGE_SELECTION_START_KEY, 0);
        Integer selectionEnd = savedInstanceState.getInt(MESSAGE_SELECTION_END_KEY, 0);
        mMessageText.setSelection(selectionStart,selectionEnd);
    }


    /**
     * Starts the frame animation only if it is not already running. Stopping it also rewinds to
     * frame 0, so the next start begins at the first frame.
     */
    private void animateTyping(boolean isTyping) {
        if (isTyping) {
            mTypingImage.setVisibility(View.VISIBLE);
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        } else {
            mAnimationDrawable.stop();
            mAnimationDrawable.selectDrawable(0);
            mTypingImage.setVisibility(View.GONE);
        }
    }

    /**
     * The draft is saved before a picker opens. IM conversations use the buddy picker. SMS uses
     * the SMS picker limited to one number, with the current phones excluded. Both carry ACTION
     * FORWARD so onNewMessage routes the result to forwarding.
     */
    private void openForwardToDialog(String messageText) {
        saveComposedText();
        Bundle bundle = new Bundle();
        bundle.putString("ACTION", "FORWARD");
        bundle.putString("INPUT_TEXT", messageText);
        if (getPresenter().isImType()) {
            bundle.putBoolean("FORWARD_TO", true);
            showScreenForResult(EScreenList.BUDDY_PICKER, ScreenHolderDialog.STYLE_WIDE, bundle);
        } else {
            bundle.putInt("max", 1);
            bundle.putString("MESSAGE", messageText);
            bundle.putStringArrayList("already_present_phones", getPresenter().getPhoneList());
            showScreenForResult(EScreenList.SMS_PICKER, ScreenHolderDialog.STYLE_WIDE, bundle);
        }
    }

    /**
     * Only while the screen is active: it reports the visible range to the presenter and clears
     * the pending scroll target once it is in view. For example, a target of 49 with rows 42..49
     * visible is reset to -1.
     */
    private void updateVisibleMessages() {
        if (isScreenActive()) {
            int first = mLayoutManager.findFirstVisibleItemPosition();
            int last = mLayoutManager.findLastVisibleItemPosition();
            if (first <= mDesiredVisibleItem && last >= mDesiredVisibleItem) {
                mDesiredVisibleItem = -1;
            }
            getPresenter().setCurrentVisibleMessages(first, last);
        }
    }

    /**
     * The listener is set again on each call while sync is enabled. A pull asks the presenter for
     * older messages and shows the spinner with its 5 s timeout.
     */
    private void updateSwipeRefresh() {
        if (getPresenter().remoteSyncEnabled()) {
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Log.d(TAG, "onRefresh: ");
                    getPresenter().loadMoreMessages();
                    fetchSyncedMsgsStart();
                }
            });
            mSwipeRefresh.setEnabled(true);
            mSwipeRefresh.setRefreshing(false);
        } else {
            mSwipeRefresh.setEnabled(false);
        }
    }

    @MainThread
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GlobalConstants.CP_PERMISSION_WRITE_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (getPresenter().canSaveBuddy()) {
                    getPresenter().handleSaveBuddy();
                } else if (getPresenter().canSaveContact()) {
                    getPresenter().handleSaveContact();
                }
            }
        }
    }

    /**
     * Used when switching conversation, so the new conversation starts with the short participant
     * line.
     */
    private void hideExtendedParticipantsPanel() {
        mParticipantsExpandedPanelContainer.setVisibility(View.GONE);
        mParticipantsShortContainer.setVisibility(View.VISIBLE);
        mParticipantExpandedViewDisplayed = false;
    }
}
