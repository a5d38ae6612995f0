/*
 * Keeps the ordered rows of a chat screen as (id, time) pairs sorted by time in mImList, with the
 * display object for each id in mCachedUIData and a date divider row before the first message of
 * each local day. setImConversationData must run first, because reload and loadMoreMessages do
 * nothing while the conversation id is -1. reload rebuilds the rows on an io thread and swaps them
 * in on the main thread. loadMoreMessages adds an older page in batches, and addMessage,
 * updateMessage and removeMessage apply single changes, each reporting row positions to the
 * attached listener. Newly added or loaded items go to the article extractor, whose results return
 * through onArticleExtracted keyed by "id|text".
 */
package com.lanvino.common.controller.im.refactoring.dataprovider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.articles.ArticleExtractor;
import com.lanvino.common.controller.im.articles.ArticleResult;
import com.lanvino.common.controller.im.articles.OnArticleExtractedListener;
import com.lanvino.common.controller.im.refactoring.IImData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.MessageListItemData;
import com.lanvino.common.util.LinkifyUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class InstantMessagesDataProvider implements ISimpleDataProvider<MessageListItemData>, OnArticleExtractedListener {
    /**
     * Cache capacity handed to ArticleExtractor, together with the app cache directory as its
     * storage path.
     */
    private static final int ARTICLE_EXTRACTOR_CACHE_SIZE = 50;
    private static final String TAG = InstantMessagesDataProvider.class.getSimpleName();
    /**
     * Escaped form used with String.split, which takes a regex; a bare "|" matches the empty
     * string and would split the key between every character.
     */
    private static final String REGEX_SMALL_SEPARATOR = "\\|";
    /**
     * Joins a message id and its text into the article key, for example id 42 and text "hi" give
     * "42|hi".
     */
    private static final String SMALL_SEPARATOR = "|";
    private InstantMessagesDataProviderListener mListener;

    /**
     * Guards only the assignments in attachListener and detachListener; the many reads of
     * mListener elsewhere do not take this lock.
     */
    private final Object mListenerLock = new Object();

    private ArticleExtractor mArticleExtractor;
    /**
     * Guards mImList and mCachedUIData in the row accessors, bulk removal, the reload swap and the
     * cache writes that loadMoreMessages makes from the io thread.
     */
    protected final Object mLock = new Object();
    private final Context mContext;
    /**
     * True while a loadMoreMessages request runs, so a second call is ignored; onError and
     * onComplete reset it.
     */
    private boolean mLoadingAdditionalMessages;
    /**
     * Keyed by item id and holds both message items and date dividers; each row in mImList is
     * resolved through this map.
     */
    private HashMap<Long, MessageListItemData> mCachedUIData = new HashMap<>();
    /**
     * Each pair is (item id, item time), kept in ascending time order because every insert goes
     * through addMessageToList.
     */
    private List<Pair<Long, Long>> mImList = new ArrayList<>();
    private List<Long> mSelectedIms = new ArrayList<>();
    /**
     * Holds the time of each divider built; presence is tested with the local midnight of a
     * message's time before another divider is added for that day.
     */
    private Set<Long> mSeparators = new HashSet<>();
    /**
     * -1 means no conversation is set.
     */
    private long mConversationId = -1;
    /**
     * Collects the disposables of running loads so clean and cleanData can cancel them with
     * clear().
     */
    private CompositeDisposable subscription = new CompositeDisposable();


    /**
     * Starts with no conversation, so nothing loads until setImConversationData, and registers
     * this object so extracted articles arrive in onArticleExtracted.
     */
    public InstantMessagesDataProvider(Context context) {
        mContext = context;
        mConversationId = -1;
        mArticleExtractor = new ArticleExtractor(ARTICLE_EXTRACTOR_CACHE_SIZE, context.getCacheDir().getAbsolutePath());
        mArticleExtractor.setListener(this);
    }

    @Override
    public int getItemsCount() {
        synchronized (mLock) {
            return mImList.size();
        }
    }

    @Override
    public MessageListItemData getItemAt(int position) {
        // An id with no cache entry yields a fresh placeholder item of local type with empty text
        // instead of null; a position outside the list throws from ArrayList.get.
        synchronized (mLock) {
            long id = mImList.get(position).first;
            MessageListItemData data;
            if (mCachedUIData.containsKey(id)) {
                data = mCachedUIData.get(id);
            } else {
                data = new MessageListItemData(45L, "", MessageListItemData.MESSAGE_TYPE_LOCAL);
            }
            return data;
        }
    }

    @Override
    public void clean() {
        // With the id back at -1, the next setImConversationData call loads even for the previous
        // conversation without forceLoad.
        mConversationId= -1;
        cleanData();
        subscription.clear();
    }

    /**
     * Empties rows, dividers, cache and selection and cancels running loads, but keeps
     * mConversationId, so a later reload fetches the same conversation again.
     */
    public void cleanData() {
        mImList.clear();
        mSeparators.clear();
        subscription.clear();
        mCachedUIData.clear();
        mSelectedIms.clear();
    }

    public void toggleSelection(long id) {
        // Ids with no cached item are ignored, which keeps the selected flags and mSelectedIms in
        // step.
        if (mCachedUIData.containsKey(id)) {
            MessageListItemData itemData = mCachedUIData.get(id);
            //NOTE: toggle
            itemData.selected = !itemData.selected;
            if (itemData.selected) {
                mSelectedIms.add(id);
            }
            else {
                // The long argument boxes to Long, so this calls remove(Object) and drops the id
                // by value rather than by index.
                mSelectedIms.remove(id);
            }
        }
    }

    /**
     * Only ids present in the cache are flagged and recorded, and unknown ids are dropped;
     * onDataLoaded(false) then asks the listener to redraw the rows.
     */
    public void setSelectedIms(long[] ids) {
        mSelectedIms.clear();
        for (long id: ids) {
            if (mCachedUIData.containsKey(id)) {
                mCachedUIData.get(id).selected = true;
                mSelectedIms.add(id);
            }
        }

        if (mListener != null)
            mListener.onDataLoaded(false);
    }

    public boolean isSelected(long messageId) {
        return mCachedUIData.containsKey(messageId) && mCachedUIData.get(messageId).selected;
    }

    /**
     * Each selected id is read back from the database in selection order, and ids whose message no
     * longer exists are skipped.
     */
    public List<InstantMessageData> getSelectedMessages() {
        List<InstantMessageData> selected = new ArrayList<>();
        for (long id: mSelectedIms) {
            InstantMessageData imData = getImData().getMessageById(id);
            if (imData != null)
                selected.add(imData);
        }
        return selected;
    }

    public void clearSelection() {
        for (Map.Entry<Long, MessageListItemData> imData : mCachedUIData.entrySet()) {
            imData.getValue().selected = false;
        }
        mSelectedIms.clear();
    }

    public int getSelectedMessageCount() {
        return mSelectedIms.size();
    }

    /**
     * Returns (an exact time match existed, index where the pair was placed). A -1 from the search
     * means append at the end. For example, times [10,20,30] with a new 25 give index 2 and
     * [10,20,25,30]; 40 gives -1 and is appended at index 3.
     */
    private Pair<Boolean, Integer> addMessageToList(Pair<Long, Long> message, List<Pair<Long, Long>> list) {
        Pair<Boolean, Integer> results = getMessagePosition(message, list);

        int pos = results.second;
        boolean found = results.first;
        if (pos == -1) {
            list.add(message);
            pos = list.size() - 1;
        } else {
            list.add(pos, message);
        }

        return new Pair<>(found, pos);
    }

    /**
     * The id is set on the entity before the display item is built so the cache key and the row id
     * agree.
     */
    public void addMessage(Long id, InstantMessageData im) {
        im.setId(id);
        MessageListItemData messageListItemData = new MessageListItemData(im, mContext);
        mCachedUIData.put(messageListItemData.id, messageListItemData);

        Pair<Long, Long> pair = new Pair<>(messageListItemData.id, messageListItemData.time);

        Pair<Boolean, Integer> newPair = addMessageToList(pair, mImList);
        int pos = newPair.second;

        boolean shouldAddSeparator = false;
        // A divider is considered only when no divider exists yet for this message's local day.
        if (!mSeparators.contains(ImpsUtils.getLocalMidnightTime(messageListItemData.time))) {
            if (pos == 0) {
                // mImList already holds the new message at this point, so it is never empty here.
                if (!mImList.isEmpty()) {
                    // NOTE: check if the next item is not a separator as well
                    MessageListItemData nextMessage = getItemAt(0);
                    if (nextMessage.msgType != MessageListItemData.MESSAGE_TYPE_DATE_DIVIDER) {
                        shouldAddSeparator = true;
                    }
                } else {
                    shouldAddSeparator = true;
                }
            } else if (pos > 0) {
                // For a later position, a divider is added when the row above shows a different
                // date string and is not itself a divider.
                MessageListItemData previousMessageListItemData = getItemAt(pos - 1);
                if (!isSameDay(previousMessageListItemData, messageListItemData) &&
                        previousMessageListItemData.msgType != MessageListItemData.MESSAGE_TYPE_DATE_DIVIDER)
                    shouldAddSeparator = true;
            }
        }

        if (shouldAddSeparator) {
            MessageListItemData dateSeparator = MessageListItemData.buildDateDivider(messageListItemData.time, mContext);
            mCachedUIData.put(dateSeparator.id, dateSeparator); //NOTE: add separator.
            // The divider is placed by its own time, so it sorts relative to the message through
            // the same search.
            addMessageToList(new Pair<>(dateSeparator.id, dateSeparator.time), mImList);
            mSeparators.add(dateSeparator.time);
            if (mListener != null)
                mListener.onNewBulkMessages(pos, 2);
        } else if (mListener != null) {
            mListener.onNewMessage(pos, messageListItemData.isRead);
        }

        // The new item is also queued for link preview extraction.
        scheduleArticleExtraction(messageListItemData);
    }

    public void updateMessage(InstantMessageData im) {
        // The cached item is updated in place, so the row keeps its object and only needs a
        // redraw.
        MessageListItemData messageListItemData = mCachedUIData.get(im.getId());
        if (messageListItemData != null)
            messageListItemData.updateData(im);

        // The position comes from the time search rather than the id; a result of -1 (time after
        // every row) or 0 sends no update.
        Pair<Boolean, Integer> results = getMessagePosition(new Pair<Long, Long>(im.getId(), im.getTime()), mImList);
        int pos = results.second;
        if (pos > 0 && getItemsCount() > 0) {
            if (mListener != null) {
                mListener.onMessageUpdated(pos);

            }
        }
    }

    public void removeMessage(InstantMessageData im) {
        // As in updateMessage, the row is found by time. When that gives 0 or -1, the whole list
        // is reloaded instead of removing one row.
        Pair<Boolean, Integer> results = getMessagePosition(new Pair<Long, Long>(im.getId(), im.getTime()), mImList);
        int pos = results.second;
        if (pos > 0 && getItemsCount() > 0) {
            synchronized (mLock) {
                mImList.remove(pos);
                mCachedUIData.remove(im.getId());
                if (mListener != null)
                    mListener.onMessageRemoved(pos, true);
            }
        } else {
            reload();
        }
    }

    /**
     * Each position is computed after the earlier removals, so the list matches a step-by-step
     * removal. Rows [a,b,c,d] with b and d deleted give [1,2], since d moves to index 2 once b is
     * gone.
     */
    public void bulkRemoveMessages(List<InstantMessageData> deletedIms) {
        synchronized (mLock) {
            ArrayList<Integer> positions = new ArrayList<>();
            boolean allOk = true;
            for (InstantMessageData im : deletedIms) {
                int pos = getMessagePosition(im.getId(), mImList);
                if (pos < 0) {
                    allOk = false;
                    break;
                }
                mCachedUIData.remove(im.getId());
                mImList.remove(pos);
                positions.add(pos);
            }
            // report the removed positions in order of removal
            // If any id is not found, the loop stops with the earlier removals already applied.
            // The listener then gets a full onDataLoaded instead of the positions.
            if (allOk) {
                if (mListener != null) {
                    mListener.onBulkMessagesRemoved(positions);
                }
            } else {
                if (mListener != null)
                    mListener.onDataLoaded(getItemsCount() == 0);
            }
        }
    }

    /**
     * Scans backward from the end by id and returns the matching index, or -1 when none is found;
     * the rows are sorted by time, so no binary search is possible here.
     */
    private int getMessagePosition(Long id, List<Pair<Long, Long>> list) {
        int position = -1;
        for (int i = list.size() - 1; i > 0; i--) {
            if (list.get(i).first.equals(id)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Time-based insertion search. An empty list gives 0, a time after the last row gives -1
     * (append), and a time before the first row gives 0. Otherwise a binary search returns the
     * index of an equal time with true, or the first index with a larger time with false.
     */
    private Pair<Boolean, Integer> getMessagePosition(Pair<Long, Long> pair, List<Pair<Long, Long>> list) {
        if (list.isEmpty()) {
            return new Pair<>(false, 0);
        }

        Long time = pair.second;
        if (time > list.get(list.size() - 1).second) {
            return new Pair<>(false, -1);
        } else if (time >= list.get(0).second) {
            int lo = 0;
            int hi = list.size() - 1;
            while (lo <= hi) {
                final int mid = (lo + hi) / 2;
                long midTime = list.get(mid).second;
                if (time > midTime) {
                    lo = mid + 1;
                } else if (time < midTime) {
                    hi = mid - 1;
                } else {
                    return new Pair<>(true, mid);
                }
            }
            // When the loop ends, hi is the last index with a smaller time, so hi + 1 is where the
            // new time fits.
            return new Pair<>(false, hi + 1);
        } else {
            return new Pair<>(false, 0);
        }
    }

    /**
     * Builds a whole new row list and cache in temporaries off the main thread and swaps them in
     * at the end, so the live rows stay intact until then.
     */
    public void reload() {
        if (mListener != null)
            mListener.onDataLoading();
        if (mConversationId != -1) {
            final List<Pair<Long, Long>> temporaryList = new ArrayList<>();
            final HashMap<Long, MessageListItemData> temporaryCachedData = new HashMap<>();
            // The io thread works on a copy, so the live set is only changed in onComplete under
            // mLock.
            final Set<Long> temporarySeparators = new HashSet<>(mSeparators);
            // Computed on the calling thread before the rows are replaced; it sizes the fetch so
            // at least as many messages as are now loaded come back.
            final int currentLastMessageIndex = findLastMessageIndex();

            Observable<Pair<Long, Long>> imObservable = Observable
                    .create(e -> {
                        int lastMessageIndex = currentLastMessageIndex;
                        // A floor of 50 means a first load or a short list still fetches a full
                        // page of the newest messages.
                        if (lastMessageIndex < 50) lastMessageIndex = 50;

                        MessageListItemData previousMessageListItemData = null;
                        List<InstantMessageData> instantMessageDataList = getImData().getLastNMessageForConversation(mConversationId, lastMessageIndex);
                        for (InstantMessageData imData : instantMessageDataList) {
                            final MessageListItemData messageListItemData;
                            if (temporaryCachedData.containsKey(imData.getId())) {
                                messageListItemData = temporaryCachedData.get(imData.getId());
                                if ((messageListItemData.modTime != imData.getModTime()) ||
                                        TextUtils.equals(messageListItemData.message, imData.getMessage())) {
                                    messageListItemData.updateData(imData);
                                }
                            } else {
                                messageListItemData = new MessageListItemData(imData, mContext);
                                temporaryCachedData.put(messageListItemData.id, messageListItemData);
                            }

                            // The first message has no previous item and so always counts as a new
                            // day. Messages on day1, day1, day2 get a divider before the first and
                            // before the third, unless that day already has one.
                            if (!isSameDay(previousMessageListItemData, messageListItemData)
                                    && !temporarySeparators.contains(ImpsUtils.getLocalMidnightTime(messageListItemData.time))) {
                                MessageListItemData dateSeparator = MessageListItemData.buildDateDivider(messageListItemData.time, mContext);
                                temporaryCachedData.put(dateSeparator.id, dateSeparator); //NOTE: add separator.
                                Pair<Long, Long> separatorPair = new Pair<>(dateSeparator.id, dateSeparator.time);
                                // A copy of mSeparators is written from the io thread here.
                                temporarySeparators.add(dateSeparator.time);
                                addMessageToList(separatorPair, temporaryList);
                            }

                            Pair<Long, Long> messagePair = new Pair<>(messageListItemData.id, messageListItemData.time);
                            addMessageToList(messagePair, temporaryList);
                            previousMessageListItemData = messageListItemData;
                        }

                        e.onComplete();
                    });
            // The create block emits no items and only completes, so onNext receives nothing and
            // all work is done in onComplete on the main thread.
            imObservable
                    .subscribeOn(Schedulers.io())
                    .buffer(50)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Pair<Long, Long>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            subscription.add(d);
                        }

                        @Override
                        public void onNext(List<Pair<Long, Long>> imList) {
                        }

                        // An error leaves the current rows unchanged and sends no onDataLoaded.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            synchronized (mLock) {
                                InstantMessagesDataProvider.this.mImList.clear();
                                InstantMessagesDataProvider.this.mImList.addAll(temporaryList);
                                InstantMessagesDataProvider.this.mCachedUIData.clear();
                                InstantMessagesDataProvider.this.mCachedUIData.putAll(temporaryCachedData);
                                // Merged, not replaced; setImConversationData clears this set
                                // before switching conversations.
                                mSeparators.addAll(temporarySeparators);
                                // Every cached entry, dividers included, is queued for extraction
                                // after the swap.
                                for (Map.Entry<Long, MessageListItemData> entry : mCachedUIData.entrySet()) {
                                    scheduleArticleExtraction(entry.getValue());
                                }
                                if (mListener != null) {
                                    mListener.onDataLoaded(InstantMessagesDataProvider.this.mImList.isEmpty());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Converts the row index of the last real message into its index among messages only. Rows
     * [div d1, m1, m2, div d2, m3] stop at index 4 on m3, then subtract 2 for the two earlier
     * divider times, giving 2, the index of m3 among m1, m2, m3.
     */
    private int findLastMessageIndex() {
        // NOTE: here we go from the end of the list to find last message in it that is not separator
        int index = mImList.size();
        if (index == 0) {
            return 0;
        }
        MessageListItemData messageListItemData;
        do {
            index--;
            Pair<Long, Long> data = mImList.get(index);
            messageListItemData = mCachedUIData.get(data.first);
        } while (index > 0 && (messageListItemData.msgType == MessageListItemData.MESSAGE_TYPE_DATE_DIVIDER || messageListItemData.msgType == MessageListItemData.MESSAGE_TYPE_LOCAL));

        // One step back for each divider dated before that message, since dividers occupy rows but
        // not message offsets.
        for (Long time : mSeparators) {
            if (time < messageListItemData.time) {
                index--;
            }
        }
        return index;
    }

    /**
     * Fetches the next 50 older messages, starting one past the last loaded message, and inserts
     * them as batches on the main thread.
     */
    public void loadMoreMessages() {
        if (!mLoadingAdditionalMessages && mConversationId != -1) {
            mLoadingAdditionalMessages = true;
            if (mListener != null) {
            }

            Observable<Pair<Long, Long>> imObservable = Observable
                    .create(e -> {
                        int lastMessageIndex = findLastMessageIndex();

                        MessageListItemData previousMessageListItemData = null;
                        // The offset is lastMessageIndex + 1 and the page size is 50.
                        List<InstantMessageData> instantMessageDataList = getImData().getNMessageWithOffsetForConversation(mConversationId, lastMessageIndex + 1, 50);
                        for (InstantMessageData imData : instantMessageDataList) {
                            final MessageListItemData messageListItemData;
                            // The cache is written from the io thread here, under mLock.
                            synchronized (mLock) {
                                // Unlike reload, this writes the shared cache and mSeparators
                                // directly, so each step holds mLock.
                                if (mCachedUIData.containsKey(imData.getId())) {
                                    messageListItemData = mCachedUIData.get(imData.getId());
                                    if (messageListItemData.modTime != imData.getModTime()) {
                                        messageListItemData.updateData(imData);
                                    }
                                } else {
                                    messageListItemData = new MessageListItemData(imData, mContext);
                                    mCachedUIData.put(messageListItemData.id, messageListItemData);
                                    // A cached article result is applied at once, so this runs on the main thread.
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> scheduleArticleExtraction(messageListItemData));
                                }

                                if (!isSameDay(previousMessageListItemData, messageListItemData)
                                        && !mSeparators.contains(ImpsUtils.getLocalMidnightTime(messageListItemData.time))) {
                                    MessageListItemData dateSeparator = MessageListItemData.buildDateDivider(messageListItemData.time, mContext);
                                    mCachedUIData.put(dateSeparator.id, dateSeparator); //NOTE: add separator.
                                    Log.d(TAG, "loadMoreMessages: adding separator: " + dateSeparator.id);
                                    Pair<Long, Long> separatorPair = new Pair<>(dateSeparator.id, dateSeparator.time);
                                    mSeparators.add(dateSeparator.time);
                                    // The divider pair is emitted before its message so both land
                                    // in the same batch.
                                    e.onNext(separatorPair);
                                }
                            }

                            Pair<Long, Long> messagePair = new Pair<>(messageListItemData.id, messageListItemData.time);
                            e.onNext(messagePair);
                            previousMessageListItemData = messageListItemData;
                        }

                        e.onComplete();
                    });
            imObservable
                    .subscribeOn(Schedulers.io())
                    .buffer(100)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Pair<Long, Long>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            subscription.add(d);
                        }

                        @Override
                        public void onNext(List<Pair<Long, Long>> imList) {
                            // Holds the insertion index of the first pair in the batch, which is
                            // reported together with the batch size.
                            int firstPosition = -1;
                            for (Pair<Long, Long> imPair : imList) {
                                // Each pair is placed by time, so older messages sort in before
                                // the rows already shown.
                                Pair<Boolean, Integer> listResult = addMessageToList(imPair, InstantMessagesDataProvider.this.mImList);
                                int position = listResult.second;
                                if (firstPosition == -1) {
                                    firstPosition = position;
                                }
                            }
                            Log.d("DEBUG", "NEW BULK");
                            if (mListener != null)
                                mListener.onNewBulkMessages(firstPosition, imList.size());
                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoadingAdditionalMessages = false;
                        }

                        @Override
                        public void onComplete() {
                            mLoadingAdditionalMessages = false;
                        }
                    });
        }
    }


    /**
     * A result already cached for the "id|text" key is applied at once on the calling thread;
     * otherwise a fetch is started and its result arrives later through the listener.
     */
    private void scheduleArticleExtraction(MessageListItemData messageListItemData) {
        String messageText = messageListItemData.message;
        String messageId = String.valueOf(messageListItemData.id);
        String articleId = messageId + SMALL_SEPARATOR + messageText;
        ArticleResult cached = mArticleExtractor.getArticleInfo(articleId);
        if (cached != null) onArticleExtracted(cached);
        else {
            // NOTE: we extract articles only from messages that doesn't contain email
            Matcher urlMatcher = Patterns.WEB_URL.matcher(messageText);
            Matcher vccsMatcher = Validator.PATTERN_VCCS.matcher(messageText);
            Matcher emailMatch = Patterns.EMAIL_ADDRESS.matcher(messageText);

            String url = null;

            // Text that contains an email address is never sent for extraction.
            if (!emailMatch.find()) {
                if (urlMatcher.find()) {
                    Log.d(TAG, "Article extraction: found URL");
                    // Only the first web URL match is used, normalized by
                    // LinkifyUtils.transformUrl before loading.
                    url = LinkifyUtils.transformUrl(messageText.substring(urlMatcher.start(0), urlMatcher.end(0)));
                } else if (vccsMatcher.find()) {
                }

                if (!TextUtils.isEmpty(url)) {
                    mArticleExtractor.loadArticleData(url, articleId);
                }
            }
        }
    }

    @Override
    public void onArticleExtracted(@NonNull ArticleResult result) {
        if (result.isSuccess()) {
            // Only the part before the first "|" is used as the id, so text that itself contains
            // "|" still parses. An empty text gives a key like "42|", which splits to one part
            // because trailing empty strings are dropped, so it is ignored.
            final String[] parts = result.messageId.split(REGEX_SMALL_SEPARATOR);
            String idStr = null;
            if (parts.length > 1) {
                idStr = parts[0];
            }
            if (!TextUtils.isEmpty(idStr)) {
                try {
                    long id = Long.parseLong(idStr);
                    // The row is found by id scan, and the cached item is updated even when no row
                    // is found; only a position above 0 triggers a redraw.
                    int pos = getMessagePosition(id, InstantMessagesDataProvider.this.mImList);
                    MessageListItemData data = mCachedUIData.get(id);
                    if (data != null) {
                        if (result.isVccs) {
                            data.isVccsInviteLink = true;
                        }
                        data.articleDetails = result.details;
                        data.articlePhotoUrl = result.photoUrl;
                        data.articleTitle = result.title;
                        data.articleUrl = result.url;
                        if (pos > 0) {
                            if (mListener != null) mListener.onMessageUpdated(pos);

                        }
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "MessageId, not Correct");
                }
            }
        }
    }

    public void attachListener(@NonNull InstantMessagesDataProviderListener dataProviderListener) {
        synchronized (mListenerLock) {
            mListener = dataProviderListener;
        }
    }

    public void detachListener() {
        synchronized (mListenerLock) {
            mListener = null;
        }
    }

    /**
     * The same id without forceLoad keeps the current rows and sends onCanceledLoading. Otherwise
     * selection and dividers are reset and reload replaces the rows and cache when it completes.
     */
    public void setImConversationData(long id, boolean forceLoad) {
        if (mConversationId == id && !forceLoad) {
            if (mListener != null) mListener.onCanceledLoading();
            return;
        }
        clearSelection();
        mSeparators.clear();
        mConversationId = id;
        reload();
    }

    /**
     * Both ends must be valid row indexes and the range is inclusive. Each row's stored message
     * that is unread and incoming, plain or collab, is set to read, and all of them are saved in
     * one markMessagesRead call.
     */
    public void setCurrentVisibileMessages(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        ArrayList<InstantMessageData> list = new ArrayList<>();
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0 && mImList.size() > firstVisibleItemPosition &&
                mImList.size() > lastVisibleItemPosition) {
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                InstantMessageData instantMessageData = getImData().getMessageById(mImList.get(i).first);
                if (instantMessageData != null && (instantMessageData.getStatus() == ImStatusData.INCOMING_UNREAD ||
                        instantMessageData.getStatus() == ImStatusData.INCOMING_COLLAB_UNREAD)) {
                    instantMessageData.setStatus(ImStatusData.INCOMING_READ);
                    list.add(instantMessageData);
                }
            }
            if (!list.isEmpty()) getImData().markMessagesRead(list);
        }
    }

    /**
     * Compares formatted date strings; a null on either side counts as a different day.
     */
    private boolean isSameDay(MessageListItemData previous, MessageListItemData current) {
        return current != null && previous != null &&
                TextUtils.equals(current.dateString, previous.dateString);
    }

    /**
     * Looked up from the global controllers on every call rather than kept in a field.
     */
    private IImData getImData() {
        return Controllers.get().im.getImData();
    }

    /**
     * Callbacks for row changes. Callers of onNewBulkMessages pass the number of inserted rows as
     * the second argument, and onDataLoaded receives true when no rows remain.
     */
    public interface InstantMessagesDataProviderListener {
        void onDataLoaded(boolean noElements);
        void onNewMessage(int position, boolean read);
        void onMessageRemoved(int position, boolean refresh);
        void onBulkMessagesRemoved(List<Integer> pos);
        void onMessageUpdated(int pos);
        void onNewBulkMessages(int firstPos, int positionStart);
        void onDataLoading();
        void onCanceledLoading();
    }
}
