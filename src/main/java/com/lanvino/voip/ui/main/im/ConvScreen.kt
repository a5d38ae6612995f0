package com.lanvino.voip.ui.main.im

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.speech.RecognizerIntent
import android.support.annotation.MainThread
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lanvino.common.controller.Controllers
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatcher
import com.lanvino.common.controller.contact.local.data.PhoneNumber
import com.lanvino.common.controller.im.refactoring.adapter.RxInstantMessageListAdapter
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.uiframework.activities.Orion
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.Inject
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.anyncbitmap.AbstractImageLoader
import com.lanvino.common.uiframework.branding.AbstractCustomizer
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemLongClickListener
import com.lanvino.common.uiframework.lists.recycler.ScrollLinearLayoutManager
import com.lanvino.common.uiframework.presenters.IPresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.common.uiframework.screens.IScreenEnum
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import com.lanvino.common.util.BriaError
import com.lanvino.voip.R
import com.lanvino.voip.ui.main.misc.EPhoneActivityList
import com.lanvino.voip.ui.main.misc.EScreenList
import com.lanvino.voip.ui.main.im.filetransfer.GalleryScreen

/**
 * The conversation screen: the messages of one conversation (IM, SMS, group or collaboration
 * chat), the compose field, message selection (copy, forward, delete) and the chat menu (call,
 * canned messages, add participants, send pictures, save the buddy or contact, delete the
 * conversation). ConvPresenter holds the logic.
 */
@Layout(R.layout.conversation_screen)
@com.lanvino.common.uiframework.annotations.Menu(R.menu.chat_menu)
open class ConvScreen<P : ConvPresenter> : AbstractScreen<P>(), View.OnKeyListener,
        OnRecyclerItemClickListener, OnRecyclerItemLongClickListener,
        RxInstantMessageListAdapter.IInstantMessageListAdapterCallback {

    @Inject(col = false, id = R.id.conversation_screen_toolbar_container)
    private lateinit var mFakeToolbar: ConstraintLayout

    @Inject(R.id.conversation_screen_more_messages_container)
    private lateinit var mMoreMessagesContainer: LinearLayout

    @Clickable
    @Inject(R.id.conversation_screen_more_messages)
    private lateinit var mMoreMessagesText: TextView

    @Inject(col = false, id = R.id.conversation_screen_ivPresenceImage)
    private lateinit var mPresenceIcon: ImageView

    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_tvContactName, tag = AbstractCustomizer.Tag.OSO)
    private lateinit var mTitleView: TextView

    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_tvPresenceNote, tag = AbstractCustomizer.Tag.OSO)
    private lateinit var mSubtitleView: TextView

    @Inject(back = ESetting.ColorNavBar, id = R.id.conversation_screen_msel_toolbar, tag = AbstractCustomizer.Tag.OSO)
    private lateinit var mSelectToolbar: LinearLayout

    @Clickable
    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_msel_copy)
    private lateinit var mSelectCopy: ImageView

    @Clickable
    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_msel_forward)
    private lateinit var mSelectForward: ImageView

    @Clickable
    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_msel_back)
    private lateinit var mSelectBack: ImageView

    @Clickable
    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_msel_del)
    private lateinit var mSelectDelete: ImageView

    @Inject(back = ESetting.ColorNavBar, inv = true, id = R.id.conversation_screen_msel_number)
    private lateinit var mSelectNumber: TextView

    @Inject(R.id.conversation_screen_swipe_refresh)
    private lateinit var mSwipeRefresh: SwipeRefreshLayout

    @Inject(R.id.conversation_screen_recycler_view)
    private lateinit var mRecyclerList: RecyclerView

    @Inject(R.id.conversation_screen_progress)
    private lateinit var mProgressBar: ProgressBar

    @Inject(R.id.compose_message_counter)
    private lateinit var mLetterCounter: TextView

    @Inject(R.id.compose_message_text)
    private lateinit var mMessageText: EditText

    @Clickable
    @Inject(R.id.compose_message_text_voice)
    private lateinit var mVoiceInput: ImageView

    @Inject(R.id.conversation_screen_llTypingContainer)
    private lateinit var mTypingImageContainer: FrameLayout

    @Inject(R.id.conversation_screen_ivTyping)
    private lateinit var mTypingImage: ImageView

    @Inject(R.id.conversation_screen_participants_panel_container)
    private lateinit var mParticipantsContainer: ViewGroup

    @Inject(R.id.conversation_screen_participants_container)
    private lateinit var mParticipantsShortContainer: ViewGroup

    @Inject(R.id.conversation_screen_participants_panel_text_view)
    private lateinit var mParticipantsPanelShortList: TextView

    @Clickable
    @Inject(id = R.id.conversation_screen_participant_panel_details_button, fore = ESetting.ColorBrandTint, tag = AbstractCustomizer.Tag.FCS)
    private lateinit var mParticipantsPanelDetailsButton: TextView

    @Inject(R.id.conversation_screen_expanded_participants_panel_container)
    private lateinit var mParticipantsExpandedPanelContainer: ViewGroup

    @Inject(R.id.conversation_screen_expanded_participants_panel_text_view)
    private lateinit var mParticipantsExpandedPanelText: TextView

    @Clickable
    @Inject(id = R.id.conversation_screen_expanded_participant_panel_hide_button, fore = ESetting.ColorBrandTint, tag = AbstractCustomizer.Tag.FCS)
    private lateinit var mParticipantsExpandedPanelHideButton: TextView

    @Clickable
    @Inject(id = R.id.compose_message_send_message, fore = ESetting.ColorBrandTint, fade = true)
    private lateinit var mSendButton: ImageView

    private var mAdapter: RxInstantMessageListAdapter? = null
    private var mLayoutManager: ScrollLinearLayoutManager? = null
    private var mMatcher: ParticipantMatcher? = null
    private var mAnimationDrawable: AnimationDrawable? = null

    private val mMessageTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            presenter.sendTypingNotification(!TextUtils.isEmpty(s))
            mLetterCounter.text = presenter.getSMSCounterValue(s.length)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getPresenterClass(): Class<P> {
        return ConvPresenter::class.java as Class<P>
    }

    override fun getTitle(): String {
        return ""
    }

    @MainThread
    override fun onCreate(args: Bundle?) {
        super.onCreate(args)
        mSubtitleView.visibility = View.GONE
        mPresenceIcon.visibility = View.GONE
        mMoreMessagesContainer.visibility = View.GONE
        mSelectToolbar.visibility = View.GONE
        mParticipantsContainer.visibility = View.GONE
        mParticipantsExpandedPanelContainer.visibility = View.GONE
        mMessageText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage()
            }
            false
        }
        mRecyclerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateVisibleMessages()
            }
        })
    }

    @MainThread
    override fun onStart(args: Bundle?) {
        super.onStart(args)
        presenter.subscribe(this)

        val iconWidth = activity.resources.getDimensionPixelSize(R.dimen.article_thumbnail_width)
        val imageLoader = object : AbstractImageLoader(activity, iconWidth) {
            override fun processBitmap(data: Any?): Bitmap? {
                return if (Controllers.isDestroyed()) null else Controllers.get().image.loadPhotoFromUri(data as String)
            }
        }
        imageLoader.setImageFadeIn(false)
        imageLoader.setLoadingImage(R.drawable.article_photo_placeholder)
        mMatcher = ParticipantMatcher(50, activity)
        val adapter = RxInstantMessageListAdapter(mRecyclerList, imageLoader, mMatcher!!, presenter.dataProvider, this)
        adapter.setOutgoingBubbleColor(presenter.isHardwiredSession())
        adapter.parseHyperlinks(presenter.shouldParseHyperlinks())
        adapter.setOnItemClickListener(this)
        adapter.setOnItemLongClickListener(this)
        mAdapter = adapter

        val layoutManager = ScrollLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        layoutManager.stackFromEnd = true
        mLayoutManager = layoutManager
        mRecyclerList.layoutManager = layoutManager
        mRecyclerList.adapter = adapter

        mTypingImage.setBackgroundResource(R.drawable.chat_typing)
        mAnimationDrawable = mTypingImage.background as? AnimationDrawable
        mTypingImage.visibility = View.GONE

        mMessageText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(presenter.getMessageMaxLength()))
        mMessageText.setOnKeyListener(this)
        mMessageText.addTextChangedListener(mMessageTextWatcher)
        mVoiceInput.visibility = if (presenter.isVoiceInputEnabled()) View.VISIBLE else View.GONE

        if (args != null) {
            setListStateLoading()
            presenter.initConversation(args, true)
        }
    }

    @MainThread
    override fun onNewConfig(args: Bundle?) {
        super.onNewConfig(args)
        if (args != null) {
            if (!presenter.isSameId(args)) {
                saveComposedText()
                hideExtendedParticipantsPanel()
                mAdapter?.clearSelection()
                setListStateLoading()
            }
            presenter.initConversation(args, false)
        }
    }

    @MainThread
    override fun onResume() {
        super.onResume()
        presenter.validateConversation()
        updateScreen()
        animateTyping(presenter.isTyping)
        updateSelectionToolbar()
        post(Runnable { updateVisibleMessages() })
    }

    @MainThread
    override fun onPause(activityFinishing: Boolean) {
        super.onPause(activityFinishing)
        presenter.sendTypingNotification(false)
    }

    @MainThread
    override fun onStop(activityFinishing: Boolean) {
        saveComposedText()
        presenter.sendTypingNotification(false)
        presenter.unsubscribe()
        mMessageText.removeTextChangedListener(mMessageTextWatcher)
        mHandler.removeCallbacksAndMessages(null)
        mAdapter?.cleanup()
        super.onStop(activityFinishing)
    }

    @MainThread
    override fun onDestroy(activityFinishing: Boolean) {
        super.onDestroy(activityFinishing)
        mMatcher?.finish()
    }

    override fun updateMenuItems(menu: Menu, updateKey: String?) {
        super.updateMenuItems(menu, updateKey)
        if (!presenter.canAddMoreParticipants() || isInsideCallScreen) {
            menu.removeItem(R.id.mi_chat_add_more)
        }
        if (!presenter.canCall() || isInsideCallScreen) {
            menu.removeItem(R.id.mi_chat_call)
        }
        if (!presenter.cannedEnabled()) {
            menu.removeItem(R.id.mi_chat_canned)
        }
        if (!presenter.isFileTransferEnabled() || !presenter.isImType() || !presenter.cannedEnabled()) {
            menu.removeItem(R.id.mi_chat_send_image)
        }
        if (!presenter.isDeleteMenuItemVisible() || isInsideCallScreen) {
            menu.removeItem(R.id.mi_chat_delete)
        }
        if (!presenter.canSaveBuddy()) {
            menu.removeItem(R.id.mi_chat_add_buddy)
        }
        if (!presenter.canSaveContact()) {
            menu.removeItem(R.id.mi_chat_add_contact)
        }
        if (presenter.getParticipantBundle() == null) {
            menu.removeItem(R.id.mi_chat_view_buddy)
        }
    }

    @MainThread
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.mi_chat_add_more -> {
                saveComposedText()
                val bundle = Bundle()
                bundle.putStringArrayList("present", presenter.getParticipantList())
                showScreenForResult(EScreenList.BUDDY_PICKER, ScreenHolderDialog.STYLE_WIDE, bundle)
            }
            R.id.mi_chat_call -> presenter.call()
            R.id.mi_chat_canned -> {
                saveComposedText()
                showScreenForResult(EScreenList.CANNED_IM, ScreenHolderDialog.STYLE_FULLSCREEN, null)
            }
            R.id.mi_chat_send_image -> {
                saveComposedText()
                showScreenForResult(EScreenList.GALLERY, ScreenHolderDialog.STYLE_WIDE, null)
            }
            R.id.mi_chat_delete -> showDialog(DIALOG_DELETE_CONVERSATION)
            R.id.mi_chat_add_buddy -> {
                if (presenter.getConversationType() == ImConversationData.IM_SIP && !checkPermission(Manifest.permission.WRITE_CONTACTS)) {
                    requestPermission(Manifest.permission.WRITE_CONTACTS, REQUEST_WRITE_CONTACTS, getString(R.string.tPermissionContacts))
                } else {
                    presenter.handleSaveBuddy()
                }
            }
            R.id.mi_chat_add_contact -> {
                if (checkPermission(Manifest.permission.WRITE_CONTACTS)) {
                    presenter.handleSaveContact()
                } else {
                    requestPermission(Manifest.permission.WRITE_CONTACTS, REQUEST_WRITE_CONTACTS, getString(R.string.tPermissionContacts))
                }
            }
            R.id.mi_chat_view_buddy -> Orion.get().showActivity(EPhoneActivityList.MAIN, "INTENT_ACTION_SHOW_CONTACT", presenter.getParticipantBundle(), false)
        }
        return super.onMenuItemClick(menuItem)
    }

    @MainThread
    override fun onClick(view: View) {
        when (view.id) {
            R.id.compose_message_send_message -> sendMessage()
            R.id.compose_message_text_voice -> activity.startActivityForResult(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), REQUEST_VOICE_INPUT)
            R.id.conversation_screen_participant_panel_details_button,
            R.id.conversation_screen_expanded_participant_panel_hide_button -> toggleParticipantDetailsPanel()
            R.id.conversation_screen_more_messages -> {
                mMoreMessagesContainer.visibility = View.GONE
                mRecyclerList.scrollToPosition((mAdapter?.itemCount ?: 1) - 1)
            }
            R.id.conversation_screen_msel_back -> clearSelection()
            R.id.conversation_screen_msel_copy -> {
                if (presenter.canCopy) {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("messages", getSelectedText()))
                    toastShort(R.string.tMessagesCopiedToClipboard)
                }
                clearSelection()
            }
            R.id.conversation_screen_msel_del -> showDialog(DIALOG_DELETE_MESSAGES)
            R.id.conversation_screen_msel_forward -> {
                val text = getSelectedText()
                clearSelection()
                if (!TextUtils.isEmpty(text)) {
                    openForwardToDialog(text)
                }
            }
        }
        super.onClick(view)
    }

    override fun onPresenterEvent(event: IPresenterEvent<*, *>) {
        when (event.type as ConvPresenter.Events) {
            ConvPresenter.Events.GO_UP -> if (isVisible) post(Runnable { coordinator.flow().goUp() })
            ConvPresenter.Events.CONVERSATION_UPDATED -> {
                setListStateLoaded()
                updateScreen()
            }
            ConvPresenter.Events.CANCELED_LOADING -> setListStateLoaded()
            ConvPresenter.Events.USER_TYPING -> animateTyping(event.data as? Boolean ?: false)
            ConvPresenter.Events.SET_INPUT_TEXT -> {
                val text = event.data as? String ?: ""
                mMessageText.setText(text)
                mMessageText.setSelection(text.length)
            }
            ConvPresenter.Events.ADD_MESSAGE_WORD -> {
                val text = (mMessageText.text.toString() + " " + event.data).trim()
                mMessageText.setText(text)
                mMessageText.setSelection(text.length)
            }
            ConvPresenter.Events.TITLE_UPDATED -> mTitleView.text = event.data as? String ?: presenter.getTitle()
            ConvPresenter.Events.UPDATE_ACTION_BAR -> setupActionBar(false)
            ConvPresenter.Events.UPDATE_PARTICIPANTS_BAR -> updateGroupChatView()
            ConvPresenter.Events.MCU_ROOM_STATE_CHANGED -> {
                mMessageText.isEnabled = event.data as? Boolean ?: false
                updateGroupChatView()
            }
            ConvPresenter.Events.ACCOUNTS_CHANGED -> {
                updateComposeState(false)
                invalidateMenu()
            }
            ConvPresenter.Events.INVALIDATE_MENU -> invalidateMenu()
            ConvPresenter.Events.MESSAGES_FETCHED -> mSwipeRefresh.isRefreshing = false
            ConvPresenter.Events.CLEAR_SELECTION -> clearSelection()
            ConvPresenter.Events.SHOW_TOAST -> {
                val data = event.data
                if (data is Int) toastShort(data) else if (data is String) toastShort(data)
            }
            ConvPresenter.Events.ON_IM_ERROR -> (event.data as? BriaError)?.let { toastLong(it.description) }
            ConvPresenter.Events.SHOW_NUMBER_CHOOSER_4CALL -> showDialog(DIALOG_NUMBER_CHOOSER)
            ConvPresenter.Events.START_CONVERSATION,
            ConvPresenter.Events.FORWARD_MESSAGES -> (event.data as? Bundle)?.let {
                coordinator.flow().withBundle(it).goTo(EScreenList.CONVERSATION)
            }
            ConvPresenter.Events.GO_TO_ADD_XMPP_BUDDY_SCREEN -> (event.data as? Bundle)?.let {
                coordinator.flow(it).goTo(EScreenList.XMPP_BUDDY_ADD)
            }
            ConvPresenter.Events.GO_TO_CONTACT_EDIT_SCREEN -> (event.data as? Bundle)?.let {
                coordinator.flow(it).goTo(EScreenList.CONTACT_EDIT)
            }
            ConvPresenter.Events.PUBLISH_ACTIVE_CONVERSATION,
            ConvPresenter.Events.DESELECT_ALL_CONVERSATIONS -> {
                val data = event.data as? Bundle
                if (data != null && isInTabletMode && !isInsideCallScreen) {
                    sendMessage(data, EScreenList.CONVERSATION_LIST)
                }
            }
        }
    }

    @MainThread
    override fun onNewMessage(message: Bundle, fromScreen: IScreenEnum) {
        super.onNewMessage(message, fromScreen)
        when (fromScreen) {
            EScreenList.BUDDY_PICKER -> {
                invalidateMenu()
                val buddyList = message.getStringArrayList("chosen") ?: return
                if ("FORWARD" == message.getString("ACTION")) {
                    presenter.forwardMessageTo(buddyList, message.getString("INPUT_TEXT", ""))
                } else {
                    presenter.addParticipants(buddyList)
                }
            }
            EScreenList.SMS_PICKER -> {
                if ("FORWARD" == message.getString("ACTION")) {
                    val numbers = message.getParcelableArrayList<PhoneNumber>("selected_numbers")
                    if (numbers != null && numbers.isNotEmpty()) {
                        presenter.forwardSMSTo(numbers, message.getString("INPUT_TEXT", ""))
                    }
                }
            }
            EScreenList.CANNED_IM -> insertText(message.getString(CannedImScreen.KEY_MESSAGE_TEXT, ""))
            EScreenList.GALLERY -> presenter.sendImages(message.getStringArray(GalleryScreen.KEY_SELECTED_IMAGES))
            else -> {
            }
        }
    }

    override fun createDialog(dialogId: Int, args: Bundle?): Dialog? {
        return when (dialogId) {
            DIALOG_DELETE_MESSAGES -> AlertDialog.Builder(activity)
                    .setTitle(R.string.tDelete)
                    .setMessage(String.format(getString(R.string.tDeleteMessages), mAdapter?.getSelectedMessageCount() ?: 0))
                    .setPositiveButton(R.string.tYes) { _, _ ->
                        presenter.deleteSelectedMessages(mAdapter?.getSelectedMessages() ?: emptyList())
                        clearSelection()
                    }
                    .setNegativeButton(R.string.tNo) { dialog, _ -> dialog.dismiss() }
                    .create()
            DIALOG_DELETE_CONVERSATION -> AlertDialog.Builder(activity)
                    .setMessage(R.string.tAreYouSureDialog)
                    .setCancelable(false)
                    .setPositiveButton(R.string.tYes) { _, _ -> presenter.handleDeleteConversation() }
                    .setNegativeButton(R.string.tNo) { dialog, _ -> dialog.dismiss() }
                    .create()
            DIALOG_NUMBER_CHOOSER -> {
                val phones = presenter.getPhoneListForBuddy()
                AlertDialog.Builder(activity)
                        .setItems(phones.map { it.number }.toTypedArray()) { _, which -> presenter.callXmppNumber(phones[which]) }
                        .create()
            }
            else -> super.createDialog(dialogId, args)
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(activity, requestCode, resultCode, data)
        presenter.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_WRITE_CONTACTS && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (presenter.canSaveBuddy()) {
                presenter.handleSaveBuddy()
            } else if (presenter.canSaveContact()) {
                presenter.handleSaveContact()
            }
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            animateTyping(false)
        }
        return false
    }

    /**
     * A tap toggles a message while a selection is open.
     */
    override fun onItemClick(item: View, index: Int) {
        val adapter = mAdapter ?: return
        if (adapter.getSelectedMessageCount() > 0 && isMessage(index)) {
            adapter.toggleSelectionByIndex(index)
            updateSelectionToolbar()
        }
    }

    /**
     * A long press starts a selection (or toggles the message in an open one).
     */
    override fun onItemLongClick(item: View, index: Int) {
        val adapter = mAdapter ?: return
        if (isMessage(index)) {
            adapter.toggleSelectionByIndex(index)
            updateSelectionToolbar()
        }
    }

    override fun checkWriteStoragePermission(): Boolean {
        val granted = checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (!granted) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE, getString(R.string.tPermissionFileTransfer))
        }
        return granted
    }

    override fun scrollToPosition(position: Int) {
        mRecyclerList.scrollToPosition(position)
        post(Runnable { updateVisibleMessages() })
    }

    override fun listUpdated() {
        setListStateLoaded()
        updateVisibleMessages()
    }

    override fun setMoreMessagesVisibility(visible: Boolean) {
        mMoreMessagesContainer.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            mMoreMessagesText.text = getString(R.string.tManyNewMessages)
        }
    }

    private fun isMessage(index: Int): Boolean {
        val type = mAdapter?.getItemViewType(index)
        return type == MessageListItemData.MESSAGE_TYPE_INCOMING || type == MessageListItemData.MESSAGE_TYPE_OUTGOING
    }

    private fun sendMessage() {
        if (updateComposeState(true) && presenter.sendMessage(mMessageText.text.toString())) {
            mMessageText.setText("")
            presenter.lastUnsentMessage = ""
        }
    }

    private fun saveComposedText() {
        if (mMessageText.isEnabled) {
            presenter.lastUnsentMessage = mMessageText.text.toString()
        }
    }

    /**
     * Puts a canned message in place of the selection of the compose field.
     */
    private fun insertText(text: String) {
        val typed = mMessageText.text.toString()
        val start = Math.max(0, mMessageText.selectionStart)
        val end = Math.max(start, mMessageText.selectionEnd)
        val newText = typed.substring(0, start) + text + typed.substring(end)
        val max = presenter.getMessageMaxLength()
        mMessageText.setText(if (newText.length > max) newText.substring(0, max) else newText)
        mMessageText.setSelection(Math.min(start + text.length, mMessageText.text.length))
        mMessageText.requestFocus()
    }

    private fun getSelectedText(): String {
        return mAdapter?.getSelectedMessages()?.joinToString("\n") { it.message } ?: ""
    }

    private fun clearSelection() {
        mAdapter?.clearSelection()
        updateSelectionToolbar()
    }

    private fun updateSelectionToolbar() {
        val count = mAdapter?.getSelectedMessageCount() ?: 0
        mSelectForward.visibility = if (isInsideCallScreen) View.GONE else View.VISIBLE
        mSelectCopy.visibility = if (presenter.canCopy) View.VISIBLE else View.GONE
        mSelectNumber.text = count.toString()
        mSelectToolbar.visibility = if (count > 0) View.VISIBLE else View.GONE
        mFakeToolbar.visibility = if (count > 0) View.GONE else View.VISIBLE
    }

    private fun openForwardToDialog(text: String) {
        saveComposedText()
        val bundle = Bundle()
        bundle.putString("ACTION", "FORWARD")
        bundle.putString("INPUT_TEXT", text)
        if (presenter.isImType()) {
            bundle.putBoolean("FORWARD_TO", true)
            showScreenForResult(EScreenList.BUDDY_PICKER, ScreenHolderDialog.STYLE_WIDE, bundle)
        } else {
            bundle.putInt("max", 1)
            bundle.putString("MESSAGE", text)
            bundle.putStringArrayList("already_present_phones", presenter.getPhoneList())
            showScreenForResult(EScreenList.SMS_PICKER, ScreenHolderDialog.STYLE_WIDE, bundle)
        }
    }

    private fun updateScreen() {
        setupActionBar(true)
        invalidateMenu()
        mLetterCounter.visibility = if (presenter.showCounterVisibility()) View.VISIBLE else View.GONE
        if (presenter.remoteSyncEnabled()) {
            mSwipeRefresh.isEnabled = true
            mSwipeRefresh.setOnRefreshListener { presenter.dataProvider.loadMoreMessages() }
        } else {
            mSwipeRefresh.isEnabled = false
        }
    }

    private fun setupActionBar(showNotice: Boolean) {
        mTitleView.text = presenter.getTitle()
        mPresenceIcon.setImageDrawable(presenter.getPresenceIcon())
        mPresenceIcon.visibility = View.VISIBLE
        val note = presenter.getPresenceNote()
        mSubtitleView.text = note
        mSubtitleView.visibility = if (TextUtils.isEmpty(note) || presenter.isGroupChat || presenter.getConversationType() == ImConversationData.SMS) View.GONE else View.VISIBLE
        updateGroupChatView()
        updateComposeState(showNotice)
    }

    /**
     * Enables the compose field when messages can be sent; returns whether they can.
     */
    private fun updateComposeState(showNotice: Boolean): Boolean {
        val errorMsgId = presenter.canSendMessages()
        if (showNotice && errorMsgId != 0 && isVisible) {
            toastShort(errorMsgId)
        }
        mMessageText.isEnabled = errorMsgId == 0
        if (errorMsgId != 0) {
            mMessageText.clearFocus()
        }
        return errorMsgId == 0
    }

    private fun updateGroupChatView() {
        if (!presenter.isGroupChat || !presenter.hasParticipants() || presenter.isCollab()) {
            mParticipantsContainer.visibility = View.GONE
        } else {
            mParticipantsPanelShortList.text = presenter.getParticipantNames()
            mParticipantsExpandedPanelText.text = presenter.getParticipantsText()
            mParticipantsContainer.visibility = View.VISIBLE
        }
    }

    private fun toggleParticipantDetailsPanel() {
        if (mParticipantsExpandedPanelContainer.visibility == View.VISIBLE) {
            hideExtendedParticipantsPanel()
        } else {
            mParticipantsExpandedPanelText.text = presenter.getParticipantsText()
            mParticipantsExpandedPanelContainer.visibility = View.VISIBLE
            mParticipantsShortContainer.visibility = View.GONE
        }
    }

    private fun hideExtendedParticipantsPanel() {
        mParticipantsExpandedPanelContainer.visibility = View.GONE
        mParticipantsShortContainer.visibility = View.VISIBLE
    }

    private fun setListStateLoaded() {
        mProgressBar.visibility = View.GONE
        mSwipeRefresh.visibility = View.VISIBLE
    }

    private fun setListStateLoading() {
        mProgressBar.visibility = View.VISIBLE
        mSwipeRefresh.visibility = View.GONE
    }

    /**
     * Tells the list which messages are on screen, which marks them read.
     */
    private fun updateVisibleMessages() {
        val layoutManager = mLayoutManager ?: return
        if (state == EScreenState.RESUMED && isVisible) {
            mAdapter?.setCurrentVisibleMessages(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
        }
    }

    private fun animateTyping(isTyping: Boolean) {
        val animation = mAnimationDrawable
        mTypingImageContainer.visibility = if (isTyping) View.VISIBLE else View.GONE
        mTypingImage.visibility = if (isTyping) View.VISIBLE else View.GONE
        if (isTyping) {
            animation?.start()
        } else {
            animation?.stop()
        }
    }

    companion object {
        private const val DIALOG_DELETE_MESSAGES = 13631490
        private const val DIALOG_DELETE_CONVERSATION = 13631491
        private const val DIALOG_NUMBER_CHOOSER = 13631492
        private const val REQUEST_WRITE_CONTACTS = 111
        private const val REQUEST_WRITE_STORAGE = 112
        /** ConvPresenter.onActivityResult takes the result of this request. */
        private const val REQUEST_VOICE_INPUT = 524
    }
}
