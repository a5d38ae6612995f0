/*
 * Keeps one sorted, in-memory list of chat message items for the current conversation, with a date
 * divider for each local day, and publishes that list as an observable. Database change streams
 * for added, removed, updated and read messages are merged with two subjects, one for full reloads
 * and one for paged loads. The stream's map step changes the shared list under its own lock and
 * then emits that same list instance. Selection changes skip the map and push the list directly.
 * Because the result is replayed and auto-connected, events change nothing until the first
 * subscriber arrives, and later subscribers receive the latest list.
 */
package com.lanvino.common.controller.im.refactoring.dataprovider

import android.annotation.SuppressLint
import android.content.Context
import com.lanvino.common.controller.Controllers
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.articles.ArticleExtractor
import com.lanvino.common.controller.im.refactoring.IChatApi
import com.lanvino.common.controller.im.refactoring.IImData
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData
import com.lanvino.common.uireusable.datatypes.MessageListItemData
import com.lanvino.common.util.Log
import com.lanvino.common.util.ThreadExecutors
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class RxInstantMessageDataProvider(
    private val mContext: Context) {
    /**
     * Sorted by the items' own ordering and guarded by synchronizing on itself; source emits this
     * same instance, so subscribers hold a live reference, not a copy.
     */
    private var list: ArrayList<MessageListItemData> = ArrayList()
    /**
     * Looked up through Controllers on every access rather than stored.
     */
    private val imData: IImData
        get() = Controllers.get().im.imData
    private val chatApi: IChatApi
        get() = Controllers.get().im.chatApi
    /**
     * -1 means no conversation. The stream filters read this value when each event arrives, so
     * changing it changes which database events get through.
     */
    private var conversationId = -1L
    /**
     * Ids of selected messages, kept in step with each item's selected flag.
     */
    private val selectedIms = ArrayList<Long>()
    private val sourceOfAddedMessages: Observable<Pair<Int, List<InstantMessageData>>>
    private val sourceOfRemovedMessages: Observable<Pair<Int, List<InstantMessageData>>>
    private val sourceOfUpdatedMessages: Observable<Pair<Int, List<InstantMessageData>>>
    private val sourceOfReadMessages: Observable<Pair<Int, List<InstantMessageData>>>
    private val sourceOfNewConversation: PublishSubject<Pair<Int, List<InstantMessageData>>>
    private val sourceOfLoadedMoreMessages: PublishSubject<Pair<Int, List<InstantMessageData>>>
    private val sourceOfManuallyChangedList: PublishSubject<ArrayList<MessageListItemData>>

    val source: Observable<ArrayList<MessageListItemData>>
    var articleExtractor: ArticleExtractor = ArticleExtractor(ARTICLE_EXTRACTOR_CACHE_SIZE, mContext.cacheDir.absolutePath)

    private val numberOfLoadedMessages: Int
        get() {
            // Date dividers are not counted, and the result is never below one page of 50: 30
            // loaded messages gives 50, and 120 gives 120.
            val messagesToShow = synchronized(list) { list.filter { it.msgType != MessageListItemData.MESSAGE_TYPE_DATE_DIVIDER }.count() }
            return if (messagesToShow < 50) 50 else messagesToShow
        }

    fun clean() {
        Log.d(TAG, "Clean")
        // Resetting the id first makes the stream filters drop late events from the previous
        // conversation.
        conversationId = -1L
        clearSelection()
        cleanData()
    }

    private fun cleanData() {
        Log.d(TAG, "CleanData")
        synchronized(list) { list.clear() }
        // The empty NEW_LIST_EVENT goes through source's map, which clears the list again and
        // emits it empty.
        sourceOfNewConversation.onNext(newEmptyConversationParam())
    }

    private fun newEmptyConversationParam(): Pair<Int, List<InstantMessageData>> = Pair(NEW_LIST_EVENT, ArrayList())


    fun setImConversationData(id: Long) {
        Log.d(TAG, "Set Im Conversation: oldId: $conversationId, new id: $id")
        // Setting the same id again does not reload.
        if (conversationId != id) {
            conversationId = id
            reloadConversationMessages()
        }
    }

    @SuppressLint("CheckResult")
    private fun reloadConversationMessages() {
        // The query runs as scheduled background work, and its result reaches the list only
        // through source, as a full replacement.
        ThreadExecutors.scheduleLightWork {
            val newListOfMessages = imData.getNMessageWithOffsetForConversation(conversationId, 0, numberOfLoadedMessages)
            sourceOfNewConversation.onNext(Pair(NEW_LIST_EVENT, newListOfMessages))
        }
    }

    @SuppressLint("CheckResult")
    fun loadMoreMessages() {
        ThreadExecutors.scheduleLightWork {
            // The offset is the count of real messages already held. The page is sent as an added
            // event, so each message is inserted at its sorted position rather than appended.
            val addedMessages = imData.getNMessageWithOffsetForConversation(conversationId, calculateOffset(), 50)
            sourceOfLoadedMoreMessages.onNext(Pair(MESSAGES_ADDED_EVENT, addedMessages))
        }
    }


    private fun getMessagePosition(list: List<MessageListItemData>, messageId: Long): Int {
        return list.indexOfFirst { it.id == messageId }
    }

    /**
     * Returns the item with the index that calculateMessagePosition reported, where -1 means the
     * item was appended at the end.
     */
    private fun addMessageToTheList(list: MutableList<MessageListItemData>, message: MessageListItemData): Pair<MessageListItemData, Int> {
        val result = calculateMessagePosition(list, message)

        // A message already in the list is not added again
        if (!result.first) {
            if (result.second == -1) {
                list.add(message)
            } else {
                list.add(result.second, message)
            }
        }

        return Pair(message, result.second)
    }

    /**
     * Deleted messages are skipped. After the messages are inserted, one divider is added for each
     * local day they fall on, unless an item whose id equals that midnight time already exists.
     * Dividers therefore use the midnight timestamp as their id. Returns the wrapped messages in
     * input order.
     */
    private fun addMessagesToList(inputList: List<InstantMessageData>, outputList: MutableList<MessageListItemData>): java.util.ArrayList<MessageListItemData> {
        val tempDateSeparators = HashSet<Long>()
        val addedMessages = ArrayList<MessageListItemData>()

        inputList
                .filter { !it.deleted }
                .map { MessageListItemData(it, mContext) }
                .forEach {
                    addMessageToTheList(outputList, it)
                    addedMessages.add(it)
                    tempDateSeparators.add(ImpsUtils.getLocalMidnightTime(it.time))
                }

        tempDateSeparators
                .filter { getMessagePosition(outputList, it) == -1 }
                .map { MessageListItemData.buildDateDivider(it, mContext) }
                .forEach { addMessageToTheList(outputList, it) }
        return addedMessages
    }

    private fun removeMessagesFromList(inputList: List<InstantMessageData>, outputList: MutableList<MessageListItemData>) {

        for (imData in inputList) {
            val position = getMessagePosition(outputList, imData.id!!)
            if (position > 0) {
                outputList.removeAt(position)
            }
            // Removing a message also drops its id from the selection, so the selected count stays
            // in step with the list.
            if (selectedIms.contains(imData.id)) {
                selectedIms.remove(imData.id)
            }
        }
    }

    private fun updateMessages(inputList: List<InstantMessageData>, outputList: MutableList<MessageListItemData>) {

        // Each changed message is wrapped again and put back at the index its old item held. The
        // list is not re-sorted afterwards.
        inputList
                .filter { it.id != null }
                .map { Pair(it, getMessagePosition(outputList, it.id!!)) }
                .filter { it.second > 0 }
                .map { p -> Pair(MessageListItemData(p.first, mContext), p.second) }
                .forEach {
                    outputList.removeAt(it.second)
                    outputList.add(it.second, it.first)
                }
    }

    /**
     * Returns whether the message is already present, plus an index. An empty list gives 0, and a
     * message ordered after the last item gives -1, meaning append. Otherwise a binary search runs
     * on compareTo. An equal item counts as a duplicate only if the ids also match; if they
     * differ, the new item goes at that index. Example: items ordered a, c, e and message d.
     * Middle 1 (c) moves bottom to 2, middle 2 (e) moves top to 1, and the result is index 2,
     * before e.
     */
    private fun calculateMessagePosition(messageList: List<MessageListItemData>, message: MessageListItemData): Pair<Boolean, Int> {
        when {
            messageList.isEmpty() -> return Pair(false, 0)
            message > messageList[messageList.size - 1] -> return Pair(false, -1)
        }

        var bottom = 0
        var top = messageList.size - 1
        while (bottom <= top) {
            val middle = (bottom + top) / 2
            val imToColocCompare = message.compareTo(messageList[middle])

            when {
                imToColocCompare > 0 -> bottom = middle + 1
                imToColocCompare < 0 -> top = middle - 1
                else -> return Pair(messageList[middle].id==message.id, middle)
            }
        }

        return Pair(false, top + 1)
    }


    /**
     * An unknown id changes and emits nothing. Otherwise the flag and selectedIms change together,
     * and the list is pushed to subscribers without passing through the event map.
     */
    fun toggleSelection(id: Long): Unit = synchronized(list) {
        val message = list.firstOrNull { it.id == id }
        message?.apply {
            selected = !selected
            if (selected) {
                selectedIms.add(id)
            } else {
                selectedIms.remove(id)
            }
            sourceOfManuallyChangedList.onNext(list)
        }
    }

    /**
     * Ids not found in the list are skipped, but the list is still emitted once at the end.
     */
    fun setSelectedIms(ids: LongArray): Unit = synchronized(list) {
        for (imId in ids) {
            list.firstOrNull { it.id == imId }
                    ?.apply {
                        selected = true
                        selectedIms.add(id)
                    }
        }
        sourceOfManuallyChangedList.onNext(list)
    }

    fun isSelected(id: Long): Boolean {
        val data = synchronized(list) { list.firstOrNull { it.id == id } }
        return data?.selected ?: false
    }

    /**
     * Ids whose message can no longer be fetched are left out of the result.
     */
    fun getSelectedMessages(): List<InstantMessageData> = synchronized(list) { selectedIms.mapNotNullTo(ArrayList()) { imData.getMessageById(it) } }

    fun clearSelection(): Unit = synchronized(list) {
        list.forEach { it.selected = false }
        selectedIms.clear()
        sourceOfManuallyChangedList.onNext(list)
    }

    /**
     * Reads the size without taking the list lock.
     */
    fun getSelectedMessageCount() = selectedIms.size

    /**
     * If the last visible position reaches the final item, the whole conversation is marked read
     * in one call. Otherwise, once both positions are checked to lie within the list, each visible
     * item's message is fetched, and the incoming unread ones are set to read and passed on
     * together. Example: with 40 items, positions 35 to 39 mark everything read, while 10 to 20
     * checks only those eleven.
     */
    fun setVisibleMessages(firstVisibleItemPosition: Int, lastVisibleItemPosition: Int): Unit = synchronized(list) {
        val listSize = list.size

        if (listSize > 0 && conversationId != -1L) {
            if (lastVisibleItemPosition >= listSize - 1) {
                imData.markMessagesRead(conversationId)
            } else {
                val visibleImList = ArrayList<InstantMessageData>()

                if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0 && list.size > firstVisibleItemPosition && list.size > lastVisibleItemPosition) {
                    for (index in firstVisibleItemPosition..lastVisibleItemPosition) {
                            val instantMessageData = imData.getMessageById(list[index].id)

                            if (instantMessageData != null &&
                                    (instantMessageData.status == ImStatusData.INCOMING_UNREAD || instantMessageData.status == ImStatusData.INCOMING_COLLAB_UNREAD)) {
                                instantMessageData.status = ImStatusData.INCOMING_READ
                                visibleImList.add(instantMessageData)
                            }
                    }

                    if (!visibleImList.isEmpty()) {
                        imData.markMessagesRead(visibleImList)
                    }
                }
            }
        }
    }

    /**
     * Same count as numberOfLoadedMessages but without the floor of 50, used as the paging offset.
     */
    private fun calculateOffset(): Int {
        return synchronized(list) { list.filter { it.msgType != MessageListItemData.MESSAGE_TYPE_DATE_DIVIDER }.size }
    }


    @SuppressLint("CheckResult")
    fun accept(messageListItemData: MessageListItemData) {
        // The message is fetched by the item's id inside background work and then passed to
        // chatApi.
        ThreadExecutors.scheduleLightWork {
            val message = imData.getMessageById(messageListItemData.id)
            chatApi.acceptMessage(message)
        }
    }

    @SuppressLint("CheckResult")
    fun reject(messageListItemData: MessageListItemData) {
        // Same path as accept, ending in a rejection.
        ThreadExecutors.scheduleLightWork {
            val message = imData.getMessageById(messageListItemData.id)
            chatApi.rejectMessage(message)
        }
    }

    fun isEmpty() = list.isEmpty()

    /**
     * Event codes tag each pair so source's map knows how to apply it; paged loads reuse
     * MESSAGES_ADDED_EVENT.
     */
    companion object {
        private val TAG = RxInstantMessageDataProvider::class.java.simpleName
        private const val NEW_LIST_EVENT = 0
        private var ARTICLE_EXTRACTOR_CACHE_SIZE = 50
        internal var MESSAGES_ADDED_EVENT = 1
        internal var MESSAGES_REMOVED_EVENT = 2
        internal var MESSAGES_UPDATED_EVENT = 3
    }

    init {
        // Each database stream passes only non-empty lists whose first message belongs to the
        // current conversation; the other messages in the list are not checked.
        sourceOfAddedMessages = imData
            .observableOnListMessagesAdded
            .subscribeOn(Schedulers.computation())
            .filter { !it.isEmpty() && it[0].conversationId == conversationId }
            .map { Pair(MESSAGES_ADDED_EVENT, it) }

        sourceOfRemovedMessages = imData
            .observableOnListMessagesRemoved
            .subscribeOn(Schedulers.computation())
            .filter { !it.isEmpty() && it[0].conversationId == conversationId }
            .map { Pair(MESSAGES_REMOVED_EVENT, it) }

        sourceOfUpdatedMessages = imData
            .observableOnListMessageUpdated
            .subscribeOn(Schedulers.computation())
            .filter { !it.isEmpty() && it[0].conversationId == conversationId }
            .map { Pair(MESSAGES_UPDATED_EVENT, it) }

        // Read notifications become update events once both kinds of incoming unread status are
        // rewritten to read, so updateMessages rebuilds those items with the read status.
        sourceOfReadMessages = imData
            .observableOnMessagesRead
            .subscribeOn(Schedulers.computation())
            .filter { !it.isEmpty() && it[0].conversationId == conversationId }
            .map {
                for (message in it) {
                    if (message.status == ImStatusData.INCOMING_UNREAD) {
                        message.status = ImStatusData.INCOMING_READ
                    } else if (message.status == ImStatusData.INCOMING_COLLAB_UNREAD) {
                        message.status = ImStatusData.INCOMING_READ
                    }
                }
                it
            }
            .map { Pair(MESSAGES_UPDATED_EVENT, it) }

         // These subjects carry work started by this class itself: full reloads, paged loads and
         // selection changes.
         sourceOfNewConversation = PublishSubject.create()
         sourceOfLoadedMoreMessages = PublishSubject.create()
         sourceOfManuallyChangedList = PublishSubject.create()


        source = sourceOfNewConversation
            .mergeWith(sourceOfLoadedMoreMessages)
            .mergeWith(sourceOfAddedMessages)
            .mergeWith(sourceOfRemovedMessages)
            .mergeWith(sourceOfUpdatedMessages)
            .mergeWith(sourceOfReadMessages)
            .map {
                // The list is changed under its lock, and the same instance is returned as the
                // emitted value.
                synchronized(list) { when(it.first){
                    NEW_LIST_EVENT->
                    {
                        list.clear()
                        addMessagesToList(it.second, list)
                    }
                    MESSAGES_ADDED_EVENT-> addMessagesToList(it.second, list)
                    MESSAGES_REMOVED_EVENT-> removeMessagesFromList(it.second, list)
                    MESSAGES_UPDATED_EVENT-> updateMessages(it.second, list)
                } }
                list
            }
            .mergeWith(sourceOfManuallyChangedList)
            .replay(1).autoConnect()
    }
}
