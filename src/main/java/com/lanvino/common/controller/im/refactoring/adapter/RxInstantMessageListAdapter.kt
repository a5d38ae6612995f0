/*
 * Renders a chat conversation as a RecyclerView list whose rows come from a reactive message
 * provider. Each provider emission is debounced, copied and diffed on a computation thread against
 * the previous snapshot. The main thread then replaces the adapter's list, dispatches the diff as
 * range notifications and reports scroll and "more below" hints to the screen callback. Row
 * binding picks a routine by message type and fills avatars and names through the participant
 * matcher and link previews through the provider's article extractor; both report back through
 * listener methods that refresh rows. Construction registers both listeners and subscribes, and
 * cleanup detaches the article listener and disposes the subscription.
 */
package com.lanvino.common.controller.im.refactoring.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.util.DiffUtil
import android.support.v7.util.ListUpdateCallback
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.lanvino.common.R
import com.lanvino.common.controller.ClientConfig
import com.lanvino.common.controller.Controllers
import com.lanvino.common.controller.collaboration.utils.matcher.MatcherKey
import com.lanvino.common.controller.collaboration.utils.matcher.OnParticipantMatchedListener
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatch
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatcher
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.articles.ArticleResult
import com.lanvino.common.controller.im.articles.OnArticleExtractedListener
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils
import com.lanvino.common.controller.im.refactoring.dataprovider.InstantMessageDiffUtils
import com.lanvino.common.controller.im.refactoring.dataprovider.RxInstantMessageDataProvider
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData
import com.lanvino.common.uiframework.anyncbitmap.AbstractImageLoader
import com.lanvino.common.uiframework.lists.recycler.AbstractRecyclerAdapter
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import com.lanvino.common.util.AndroidUtils
import com.lanvino.common.util.LinkifyUtils
import com.lanvino.common.util.Log

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.annotation.AnnotationRetention

/**
 * The eight layout ids go to the base adapter, and the class also listens to the matcher and
 * article extractor, so their results rebind rows. The screen callback is told about scrolling,
 * the "more messages" hint and list updates.
 */
class RxInstantMessageListAdapter(recyclerView: RecyclerView,
                                  protected var mImageLoader: AbstractImageLoader, protected var mMatcher: ParticipantMatcher, internal var rxInstantMessageDataProvider: RxInstantMessageDataProvider,
                                  val screenCallback: IInstantMessageListAdapterCallback) : AbstractRecyclerAdapter<MessageListItemData, RxInstantMessageListAdapter.InstantMessageViewHolder>(recyclerView, R.layout.im_message_item_left_group, R.layout.im_message_item_right_group, R.layout.im_message_item_local, R.layout.im_message_item_local, R.layout.im_message_item_composing, R.layout.im_message_item_date, R.layout.im_message_item_left_file, R.layout.im_message_item_right_file), OnParticipantMatchedListener, OnArticleExtractedListener {

    /**
     * Holds the provider subscription so that cleanup can dispose it with one clear call.
     */
    private val mDisposable = CompositeDisposable()
    /**
     * Backing rows for every position lookup. It is refilled in place inside onNext, so view
     * holders that index it by adapterPosition always see the current contents.
     */
    internal var list = ArrayList<MessageListItemData>()

    /**
     * When false, onNext starts no article extraction and updateArticle hides any preview, even
     * one already attached to an item.
     */
    private var parseHyperlinks = true

    /**
     * Circle-cropped default avatar, built on first use by getCircleDefaultAvatar and then reused.
     */
    private var mDefaultAvatar: Bitmap? = null

    /**
     * Holds BUBBLE_COLOR_BLUE (0) or BUBBLE_COLOR_GRAY (1). The initial 0 means blue until a
     * setter runs.
     */
    @OutgoingBubbleColor
    private var mOutgoingBubbleColor = 0

    /**
     * Last (first, last) visible positions from setCurrentVisibleMessages. It is null until the
     * first report, and a second value of -1 is treated as unknown by both scroll checks.
     */
    private var visibleRange: Pair<Int, Int>? = null

    /**
     * Guards the list swap, article parsing, diff dispatch and callbacks in onNext as one block.
     */
    private val mLock = Any()

    /**
     * Snapshot that the next emission is diffed against. It starts empty, so the first emission
     * diffs as one insert of every row.
     */
    private var diffedList = ArrayList<MessageListItemData>()

    /**
     * Turns DiffUtil's position callbacks into the base adapter's notify calls and logs each one.
     */
    val updateCallBack = object: ListUpdateCallback {
        override fun onChanged(pos: Int, count: Int, payload: Any?) {
            Log.d(TAG, "notifyItemRangeChanged(pos:$pos, count $count, payload $payload)")
            notifyDataChanged(pos, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            Log.d(TAG, "notifyItemMoved(fromPosition:$fromPosition, toPosition $toPosition)")
            notifyDataMoved(fromPosition, toPosition)
        }

        override fun onInserted(position: Int, count: Int) {
            Log.d(TAG, "notifyItemRangeInserted(pos:$position, count $count)")
            notifyDataInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            Log.d(TAG, "notifyItemRangeRemoved(pos:$position, count $count)")
            notifyDataRemoved(position, count)
        }
    }


    /**
     * Registers this adapter with the matcher and the extractor before subscribing, so that
     * results produced for the first bound rows reach onParticipantMatched and onArticleExtracted.
     */
    init {
        mMatcher.setListener(this)
        rxInstantMessageDataProvider.articleExtractor.setListener(this)
        subscribeOnProvide()
    }

    private fun subscribeOnProvide() {
        // Bursts of emissions within 50 ms collapse into one, so only the latest snapshot is
        // diffed. The diff runs on a computation thread against the previous snapshot, and the result
        // is applied on the main thread.
        rxInstantMessageDataProvider.source
                .debounce(50, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .map { it ->
                    // run diff calculating in background and prepare data to pass into observer
                    // the provider re-emits its one shared list, so a copy is diffed and kept
                    val snapshot = synchronized(it) { ArrayList(it) }
                    // Positions in the result refer to diffedList as old and the copy as new,
                    // which matches what list holds before and after onNext swaps it.
                    val result = DiffUtil.calculateDiff(InstantMessageDiffUtils(diffedList, snapshot))
                    // Must follow the diff so that the next emission is compared with exactly what
                    // this result will put on screen.
                    diffedList = snapshot
                    return@map Pair<ArrayList<MessageListItemData>, DiffUtil.DiffResult>(snapshot, result)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Pair<ArrayList<MessageListItemData>, DiffUtil.DiffResult>> {

                    // Registered in the composite so that cleanup's clear cancels the stream.
                    override fun onSubscribe(d: Disposable) {
                        mDisposable.add(d)
                    }

                    // By the Rx contract an error ends the stream, so after this no further list
                    // updates arrive.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        Log.d(TAG, "onError: " + e)
                    }

                    override fun onComplete() {
                        Log.d(TAG, "onComplete:")
                    }

                    // The order matters here. Scroll decisions compare the old list with the new
                    // one before the swap. The swap must happen before the diff is dispatched,
                    // because RecyclerView reads the new count during notifications. Scrolling
                    // comes last, so the target row already exists.
                    override fun onNext(pair: kotlin.Pair<ArrayList<MessageListItemData>, DiffUtil.DiffResult>) {
                        synchronized (mLock) {
                            val scrollToTheBottom = shouldScrollToTheBottom(list, pair.first)
                            // Only evaluated when no auto-scroll happens, since a jump to the end
                            // leaves nothing unread below.
                            val hasMoreBellow = !scrollToTheBottom && hasMoreMessagesBellow(pair.first)

                            list.clear()
                            list.addAll(pair.first)

                            // Items whose checkedForArticle flag is set are skipped. parseArticle
                            // sets that flag, so a later emission of the same item object is not
                            // parsed again.
                            if (parseHyperlinks)
                                list.filter { !it.checkedForArticle }.forEach {
                                    parseArticle(it)
                                }

                            // Emits the range notifications through updateCallBack into the base
                            // adapter.
                            pair.second.dispatchUpdatesTo(updateCallBack)

                            if (scrollToTheBottom) {
                                screenCallback.scrollToPosition(list.size - 1)
                            }

                            screenCallback.setMoreMessagesVisibility(hasMoreBellow)
                            screenCallback.listUpdated()
                        }

                    }
                })
    }

    /**
     * Scroll if the conversation changed, or if a newer last message arrived and the user is not
     * reading more than 5 rows above the old end. For example, with old last time 100 and new last
     * time 120, newMessageArrived is true. With visibleRange (0, 10) and an old size of 30, 10 <
     * 25, so the user is scrolled up and there is no scroll unless the conversation changed.
     * Because && binds tighter than ||, listChanged alone is enough.
     */
    fun shouldScrollToTheBottom(oldList: List<MessageListItemData>, newList: List<MessageListItemData>): Boolean {
        val newMessageArrived = (oldList.isEmpty() && newList.isNotEmpty()) ||
                (oldList.isNotEmpty() && newList.isNotEmpty() && oldList.last().time < newList.last().time)

        // True when either list is empty or the first items carry different conversation ids.
        val listChanged = !(oldList.isNotEmpty() && newList.isNotEmpty()
                && oldList[0].conversationId == newList[0].conversationId)

        // Despite its name this is a Boolean: true when the last visible row is more than 5 rows
        // above the old end. A null range gives false.
        val lastVisibleItemPosition = visibleRange?.let {
            it.second != -1 && it.second < oldList.size - 5
        } == true

        return listChanged || newMessageArrived && !lastVisibleItemPosition
    }

    /**
     * Counts unread items from the last visible index through the end. For example, with size 20
     * and last visible index 15, items 15 to 19 are checked and any unread one gives true. A null
     * range, -1, or a last visible index at the final row gives false.
     */
    fun hasMoreMessagesBellow(newList: List<MessageListItemData>): Boolean {
        visibleRange?.let {
            if (it.second != -1 && it.second < newList.size - 1) {
                return newList.slice(it.second..newList.size - 1).count { !it.isRead } > 0
            }
        }
        return false
    }

    override fun provideNewViewHolder(inflatedView: View, viewType: Int): InstantMessageViewHolder {
        return InstantMessageViewHolder(inflatedView)
    }

    /**
     * No per-holder setup; all view state is applied in onUpdateNeeded.
     */
    override fun onNewViewHolderReady(viewHolder: InstantMessageViewHolder, viewType: Int) {

    }

    /**
     * Routes by msgType. Every layout is expected to have a message text view, because of the
     * non-null assertions here and at the linkify call. After the type-specific update, the
     * overlay reflects selection and links are added to whatever text was set.
     */
    override fun onUpdateNeeded(viewHolder: InstantMessageViewHolder, position: Int) {
        val item = getItemAt(position)
        viewHolder.messageType = item.msgType
        if (item.msgType == MessageListItemData.MESSAGE_TYPE_INCOMING) {
            updateIncomingTextMessage(viewHolder, item, position)
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_OUTGOING) {
            updateOutgoingTextMessage(viewHolder, item, position)
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_LOCAL) {
            // Local rows hold "EVENT|buddyKey" text that formatLocalMessage turns into a readable
            // sentence.
            viewHolder.message!!.text = formatLocalMessage(item.message)
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_DATE_DIVIDER) {
            viewHolder.message!!.text = item.message
        } else if (item.msgType == MessageListItemData.MESSAGE_TYPE_OUTGOING_FILE_TRANSFER || item.msgType == MessageListItemData.MESSAGE_TYPE_INCOMING_FILE_TRANSFER) {
            updateFileTransferMessage(item, viewHolder)
        }

        // Only layouts with an overlay view show selection.
        viewHolder.overlay?.let {
            it.visibility = if (item.selected) View.VISIBLE else View.GONE
        }
        linkify(item.msgType, viewHolder.message!!)
    }

    /**
     * The states are tested in order: awaiting accept or reject, in progress, then completed. If
     * none applies, visibilities keep whatever a recycled holder had before. The time is set in
     * every case.
     */
    private fun updateFileTransferMessage(item: MessageListItemData, viewHolder: InstantMessageViewHolder) {
        if (item.isWaitingForPrompt) {
            viewHolder.rejectButton?.visibility = View.VISIBLE
            viewHolder.acceptButton?.visibility = View.VISIBLE
            viewHolder.progressBar?.visibility = View.GONE
            viewHolder.fileName?.visibility = View.VISIBLE
            viewHolder.fileSize?.visibility = View.VISIBLE
            viewHolder.fileName?.text = item.fileName
            viewHolder.fileSize?.text = item.fileSize
        } else if (item.isInProgress) {
            Log.d(TAG, "Progress " + item.fileName)
            viewHolder.fileName?.visibility = View.GONE
            viewHolder.fileSize?.visibility = View.GONE
            viewHolder.progressBar?.visibility = View.VISIBLE
            viewHolder.progressBar?.progress = item.fileTransferProgress
            viewHolder.acceptButton?.visibility = View.GONE
            viewHolder.rejectButton?.visibility = View.GONE
        } else if (item.isTransferCompleted) {
            Log.d(TAG, "Status" + item.status + " " + item.fileName)
            viewHolder.fileName?.visibility = View.VISIBLE
            viewHolder.fileSize?.visibility = View.VISIBLE
            viewHolder.progressBar?.visibility = View.GONE
            viewHolder.fileName?.text = item.fileName
            viewHolder.fileSize?.text = item.fileSize
            viewHolder.rejectButton?.visibility = View.GONE
            viewHolder.acceptButton?.visibility = View.GONE
        }
        viewHolder.time?.text = item.timeString
    }

    /**
     * Consecutive outgoing rows get the smaller top margin, failed messages are drawn in red, and
     * the bubble background follows mOutgoingBubbleColor, where gray picks the briax drawable.
     */
    private fun updateOutgoingTextMessage(viewHolder: InstantMessageViewHolder, item: MessageListItemData, position: Int) {
        viewHolder.message!!.text = item.message
        viewHolder.time!!.text = item.timeString
        var previousImData: MessageListItemData? = null
        if (position > 0) {
            previousImData = getItemAt(position - 1)
        }
        viewHolder.setSmallerTopMargin(previousImData != null && previousImData.msgType == MessageListItemData.MESSAGE_TYPE_OUTGOING)
        val msgColor = if (item.error) R.color.red else R.color.white
        viewHolder.message!!.setTextColor(mContext!!.get()!!.resources.getColor(msgColor))
        viewHolder.message!!.setLinkTextColor(mContext!!.get()!!.resources.getColor(msgColor))
        viewHolder.bubble?.let {
            val drawableId = if (mOutgoingBubbleColor == BUBBLE_COLOR_GRAY)
                R.drawable.im_panel_right_briax_bkg
            else
                R.drawable.im_panel_right_bkg
            it.background = ContextCompat.getDrawable(mContext!!.get()!!, drawableId)
        }
        updateArticle(item, viewHolder)
    }

    /**
     * Consecutive incoming rows from the same jid are grouped. The name is hidden, and the avatar
     * becomes invisible with height 1, so it keeps its horizontal space but adds no height.
     * Otherwise the avatar is restored to a square of its width.
     */
    private fun updateIncomingTextMessage(viewHolder: InstantMessageViewHolder, item: MessageListItemData, position: Int) {
        viewHolder.message!!.text = item.message
        viewHolder.time!!.text = item.timeString
        var previousImData: MessageListItemData? = null
        if (position > 0) {
            previousImData = getItemAt(position - 1)
        }
        if (previousImData != null && previousImData.msgType == MessageListItemData.MESSAGE_TYPE_INCOMING && TextUtils.equals(item.jid, previousImData.jid)) {
            viewHolder.participantName!!.visibility = View.GONE
            viewHolder.avatar!!.visibility = View.INVISIBLE
            viewHolder.avatar!!.layoutParams.height = 1
            viewHolder.setSmallerTopMargin(true)
        } else {
            viewHolder.participantName!!.visibility = View.VISIBLE
            viewHolder.avatar!!.visibility = View.VISIBLE
            viewHolder.avatar!!.layoutParams.height = viewHolder.avatar!!.layoutParams.width
            viewHolder.setSmallerTopMargin(false)
            // The lookup key is the jid; for SIP items the jid without its domain is also set as
            // the number.
            val key = MatcherKey()
            key.xmppJid = item.jid
            if (item.isSip) {
                key.sipNumber = ImpsUtils.removeDomainFromAddress(item.jid)
            }
            var participantName: String?
            val details = mMatcher.getMatchedInfo(key)
            if (details != null) {
                participantName = details.displayName
                if (participantName == item.jid && !TextUtils.isEmpty(item.displayName)) {
                    participantName = item.displayName
                }
                viewHolder.setAvatar(details.photo)
            } else {
                participantName = item.participantName
                viewHolder.setAvatar(item.avatar)
                mMatcher.loadParticipantInfo(key, item.jid)
            }
            // The name is shown with its domain part removed.
            val displayName = ImpsUtils.removeDomainFromAddress(participantName)
            viewHolder.participantName!!.text = displayName
        }
        updateArticle(item, viewHolder)
    }

    /**
     * True only when the device type is TAB_PORT; false when the context is gone.
     */
    private fun isToSmallToShowPhoto(): Boolean {
        return mContext?.get()?.let {
            AndroidUtils.getDeviceType(it) == AndroidUtils.Screen.TAB_PORT
        } == true
    }

    /**
     * For example, "JOINED|key" finds the buddy's display name, or otherwise the username of the
     * key's IM address, or otherwise the raw key, and inserts it into the localized joined string.
     * English text is used when the context is gone. Text with no separator, an empty event part
     * such as "|x", or an unknown event is returned unchanged.
     */
    private fun formatLocalMessage(rawMessage: String): String {
        val separatorPosition = rawMessage.indexOf("|")
        if (separatorPosition == -1) {
            return rawMessage
        }

        val eventType = rawMessage.substring(0, separatorPosition)
        val buddyKey = rawMessage.substring(separatorPosition + 1)
        var displayName = buddyKey

        val buddy = Controllers.get().buddy.getBuddyByNewKey(buddyKey)
        if (buddy != null) {
            displayName = buddy.displayName
        } else {
            val address = BuddyKeyUtils.getImAdressFromNewBuddyKey(buddyKey)
            if (address != null) {
                displayName = ImpsUtils.getUsernameFromAddress(address)
            }
        }

        val message: String
        message = if (TextUtils.isEmpty(eventType)) {
            rawMessage
        } else when (eventType) {
            "JOINED" -> mContext!!.get()?.getString(R.string.tParticipantJoined, displayName) ?: "$displayName has joined the Group Chat"
            "LEFT" -> mContext!!.get()?.getString(R.string.tParticipantLeft, displayName) ?: "$displayName has left the Group Chat"
            "ADDED" -> mContext!!.get()?.getString(R.string.tAddedParticipant, displayName) ?: "Added $displayName"
            else -> rawMessage
        }

        return message
    }

    /**
     * Previews are shown only when the item has an article and parsing is on. Details of 80 or
     * more characters widen the bubble to message_max_width; otherwise it wraps. The photo is
     * loaded keyed by the URL's hash unless isToSmallToShowPhoto is true. Layouts without an
     * article container are left untouched.
     */
    private fun updateArticle(item: MessageListItemData, viewHolder: InstantMessageViewHolder) {
        if (item.containsArticle() && parseHyperlinks) {
            viewHolder.articleContainer!!.visibility = View.VISIBLE
            viewHolder.articleTitle!!.text = item.articleTitle
            viewHolder.articleDetails!!.text = item.articleDetails
            if (TextUtils.isEmpty(item.articleDetails))
                viewHolder.articleDetails!!.visibility = View.GONE
            else
                viewHolder.articleDetails!!.visibility = View.VISIBLE
            val wrapContent = TextUtils.isEmpty(item.articleDetails) || item.articleDetails.length < 80
            adaptViewSize(viewHolder.bubble!!, wrapContent)
            if (item.articlePhotoUrl != null && !isToSmallToShowPhoto()) {
                viewHolder.articlePhoto!!.visibility = View.VISIBLE
                mImageLoader.loadImage(item.articlePhotoUrl, item.articlePhotoUrl.hashCode(), viewHolder.articlePhoto)
            } else
                viewHolder.articlePhoto!!.visibility = View.GONE
        } else if (viewHolder.articleContainer != null) {
            viewHolder.articleContainer!!.visibility = View.GONE
            adaptViewSize(viewHolder.bubble!!, true)
        }
    }

    /**
     * Assumes the bubble sits in a LinearLayout, since the cast fails otherwise. It only edits the
     * existing params object and does not request a new layout.
     */
    private fun adaptViewSize(view: View, wrapContent: Boolean) {
        val params = view.layoutParams as LinearLayout.LayoutParams
        if (!wrapContent) {
            params.width = mRecyclerView.get()!!.context.resources.getDimensionPixelSize(R.dimen.message_max_width)
        } else
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
    }

    /**
     * Links are added only for message types that LinkifyUtils allows in this context.
     */
    private fun linkify(messageType: Int, target: TextView) {
        val context = mContext!!.get()
        if (context != null && LinkifyUtils.isLinksSupportedFor(context, messageType)) {
            LinkifyUtils.addLinks(target)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemAt(position: Int): MessageListItemData {
        return list[position]
    }

    /**
     * The view type is the message type constant itself.
     */
    override fun getItemViewType(position: Int): Int {
        return getItemAt(position).msgType
    }

    /**
     * Row ids come from message ids, which also key selection and article results.
     */
    override fun getItemId(position: Int): Long {
        return getItemAt(position).id
    }

    /**
     * Source-retention marker for the bubble color ints; nothing is checked at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class OutgoingBubbleColor

    /**
     * Built only once and only while a context exists, so it returns null until then. Assumes the
     * default_avatar drawable is a BitmapDrawable.
     */
    private fun getCircleDefaultAvatar(): Bitmap? {
        if (mDefaultAvatar == null && mContext!!.get() != null) {
            val photo = AndroidUtils.getDrawable(mContext!!.get()!!, R.drawable.default_avatar)

            val image = Controllers.get().image
            mDefaultAvatar = image.cropToCircle((photo as BitmapDrawable).bitmap)

            mDefaultAvatar = Controllers.get().image.cropToCircle((photo as BitmapDrawable).bitmap)
        }
        return mDefaultAvatar
    }

    /**
     * Looks up every child view that any message layout might have. Views a layout lacks stay
     * null, which is why the fields are nullable and the binding code guards or asserts on them.
     * Both margin sizes are read once per holder.
     */
    inner class InstantMessageViewHolder(itemView: View) : AbstractRecyclerAdapter.AbstractViewHolder(itemView) {
        var messageType: Int = 0
        var message: TextView? = null
        var image: ImageView? = null
        var avatar: ImageView? = null
        var acceptButton: ImageView? = null
        var rejectButton: ImageView? = null
        var participantName: TextView? = null
        var time: TextView? = null
        var fileName: TextView? = null
        var fileSize: TextView? = null
        var progressBar: ProgressBar? = null
        private val normalMargin: Int
        private val smallMargin: Int
        var articleContainer: ViewGroup? = null
        protected var articleTextContainer: ViewGroup? = null
        var articleTitle: TextView? = null
        var articleDetails: TextView? = null
        var articlePhoto: ImageView? = null
        var bubble: ViewGroup? = null
        var overlay: View? = null

        init {
            message = itemView.findViewById(R.id.im_message_item_message_text)
            image = itemView.findViewById(R.id.im_message_item_image_preview)
            avatar = itemView.findViewById(R.id.im_message_item_avatar)
            acceptButton = itemView.findViewById(R.id.im_message_item_accept)
            rejectButton = itemView.findViewById(R.id.im_message_item_reject)
            participantName = itemView.findViewById(R.id.im_message_item_participant_name)
            time = itemView.findViewById(R.id.im_message_item_message_time)
            fileName = itemView.findViewById(R.id.im_message_item_file_name)
            fileSize = itemView.findViewById(R.id.im_message_item_file_size)
            progressBar = itemView.findViewById(R.id.im_message_item_file_progress)
            normalMargin = mContext!!.get()!!.resources.getDimensionPixelSize(R.dimen.spacing_small)
            smallMargin = mContext!!.get()!!.resources.getDimensionPixelSize(R.dimen.spacing_micro)

            articleContainer = itemView.findViewById(R.id.message_article_container)
            articleTextContainer = itemView.findViewById(R.id.message_article_text_container)
            articleTitle = itemView.findViewById(R.id.message_article_title)
            articleDetails = itemView.findViewById(R.id.message_article_details)
            articlePhoto = itemView.findViewById(R.id.message_article_photo)

            bubble = itemView.findViewById(R.id.im_message_item_bubble)

            // Long-click on the text is wired only for layouts that have a bubble, with the base
            // holder as the listener.
            if (bubble != null) {
                message!!.setOnLongClickListener(this)
            }

            overlay = itemView.findViewById(R.id.im_message_item_overlay)

            // Accept and reject act on the item currently at this holder's position in list.
            acceptButton?.setOnClickListener {
                rxInstantMessageDataProvider.accept(list[adapterPosition])
            }

            rejectButton?.setOnClickListener {
                rxInstantMessageDataProvider.reject(list[adapterPosition])
            }
        }

        /**
         * A null bitmap falls back to the shared circle default avatar.
         */
        fun setAvatar(newAvatar: Bitmap?) {
            avatar?.setImageBitmap(newAvatar ?: getCircleDefaultAvatar())
        }


        override fun hasDivider(): Boolean {
            return false
        }

        /**
         * Only the top margin changes, and only when the params are RecyclerView.LayoutParams.
         */
        fun setSmallerTopMargin(smaller: Boolean) {
            if (itemView.layoutParams is RecyclerView.LayoutParams) {
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                params.setMargins(params.leftMargin, if (smaller) smallMargin else normalMargin, params.rightMargin, params.bottomMargin)
            }
        }
    }

    /**
     * Any match refreshes every row, because one participant may appear in many rows.
     */
    override fun onParticipantMatched(matched: ParticipantMatch) {
        val config = ClientConfig.get()
        if (config.isDebugMode) {
            Log.d(TAG, "Matched: " + matched.toString())
        }
        notifyDataSetChanged()
    }

    fun setOutgoingBubbleColor(@OutgoingBubbleColor colorOption: Int) {
        mOutgoingBubbleColor = colorOption
    }

    /**
     * A hardwired XMPP account gets blue, and any other account gets gray.
     */
    fun setOutgoingBubbleColor(isHardwiredXmppAccount: Boolean) {
        setOutgoingBubbleColor(if (isHardwiredXmppAccount) BUBBLE_COLOR_BLUE else BUBBLE_COLOR_GRAY)
    }

    /**
     * Detaches the article listener and disposes the stream before the base cleanup, so no
     * callback reaches a torn-down adapter. The matcher listener stays set.
     */
    override fun cleanup() {
        rxInstantMessageDataProvider.articleExtractor.setListener(null)
        mDisposable.clear()
        super.cleanup()
    }

    /**
     * Stored for the scroll decisions in onNext and also forwarded to the provider.
     */
    fun setCurrentVisibleMessages(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int) {
        visibleRange = Pair(firstVisibleItemPosition, lastVisibleItemPosition)
        rxInstantMessageDataProvider.setVisibleMessages(firstVisibleItemPosition, lastVisibleItemPosition)
    }

    /**
     * Only text messages toggle selection, but the row is refreshed either way.
     */
    fun toggleSelectionByIndex(index: Int) {
        val item = getItemAt(index)
        if (item.msgType == MessageListItemData.MESSAGE_TYPE_OUTGOING ||
                item.msgType == MessageListItemData.MESSAGE_TYPE_INCOMING) {

            toggleSelection(item.id)
        }

        notifyDataChanged(index)
    }

    private fun toggleSelection(id: Long) {
        rxInstantMessageDataProvider.toggleSelection(id)
    }

    fun isSelected(id: Long): Boolean {
        return rxInstantMessageDataProvider.isSelected(id)
    }

    fun getSelectedMessages(): List<InstantMessageData> {
        return rxInstantMessageDataProvider.getSelectedMessages()
    }

    /**
     * Clears the selection in the provider, then asks the base adapter to refresh so overlays
     * update.
     */
    fun clearSelection() {
        rxInstantMessageDataProvider.clearSelection()
        notifyDataChanged()
    }

    fun getSelectedMessageCount(): Int {
        return rxInstantMessageDataProvider.getSelectedMessageCount()
    }

    fun loadMoreMessages() {
        rxInstantMessageDataProvider.loadMoreMessages()
    }

    /**
     * The article id joins the message id and text. For example, id 42 with text "see x.com" gives
     * "42|see x.com", and onArticleExtracted splits that back apart. A cached result is applied
     * whenever one exists. Only the first URL match is loaded, after transformUrl.
     */
    private fun parseArticle(messageListItemData: MessageListItemData) {
        val messageText = messageListItemData.message
        val messageId = messageListItemData.id.toString()
        val articleId = "$messageId|$messageText"
        val cached = rxInstantMessageDataProvider.articleExtractor.getArticleInfo(articleId)
        if (cached != null)
            messageListItemData.addArticleResult(cached)
        if (!messageListItemData.checkedForArticle) {
            messageListItemData.checkedForArticle = true
            val urlMatcher = Patterns.WEB_URL.matcher(messageText)
            val emailMatch = Patterns.EMAIL_ADDRESS.matcher(messageText)

            var url: String? = null
            emailMatch.find()
            if (urlMatcher.find()) {
                Log.d(TAG, "Article extraction: found URL")
                val matchStart = urlMatcher.start(0)
                val matchEnd = urlMatcher.end(0)
                url = messageText.substring(matchStart, matchEnd)
                url = LinkifyUtils.transformUrl(url)
            }

            if (!TextUtils.isEmpty(url)) {
                rxInstantMessageDataProvider.articleExtractor.loadArticleData(url!!, articleId)
            }
        }
    }

    /**
     * Recovers the message id from the part before the first "|". Trailing empty parts are
     * dropped, so an id for empty text, such as "42|", leaves one part and is ignored. A
     * non-numeric id is logged. The row is found by a linear search and refreshed only if it is
     * still in list.
     */
    override fun onArticleExtracted(result: ArticleResult) {
        if (result.isSuccess) {
            val messageId = result.messageId
            val splitted = messageId!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var theMessageId: String? = null
            if (splitted.size > 1)
                theMessageId = splitted[0]
            if (!TextUtils.isEmpty(theMessageId)) {
                try {
                    val id = java.lang.Long.parseLong(theMessageId)
                    val messagePos = list.indices.firstOrNull { list[it].id == id }
                    if (messagePos != null) {
                        val message = list[messagePos]
                        message.addArticleResult(result)
                        notifyDataChanged(messagePos)
                    }
                } catch (e: NumberFormatException) {
                    Log.e(TAG, "MessageId, not Correct")
                }

            }
        }
    }

    /**
     * Takes effect on the next emission and the next binds; rows already bound keep their previews
     * until rebound.
     */
    fun parseHyperlinks(shouldParseHyperlinks: Boolean) {
        parseHyperlinks = shouldParseHyperlinks
    }

    /**
     * Implemented by the hosting screen; onNext drives scrolling, the "more messages" hint and
     * update notices.
     */
    interface IInstantMessageListAdapterCallback {
        fun checkWriteStoragePermission(): Boolean
        fun scrollToPosition(position: Int)
        fun listUpdated()
        fun setMoreMessagesVisibility(visible: Boolean)
    }

    companion object {

        private val TAG = RxInstantMessageListAdapter::class.java.simpleName
        /**
         * Values stored in mOutgoingBubbleColor and compared in updateOutgoingTextMessage.
         */
        const val BUBBLE_COLOR_BLUE = 0
        const val BUBBLE_COLOR_GRAY = 1
    }
}
