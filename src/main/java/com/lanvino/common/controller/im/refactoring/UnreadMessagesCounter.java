package com.lanvino.common.controller.im.refactoring;

import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unread message counts per conversation, used by ImData while remote sync is on: seeded from the
 * stored unread messages, overwritten by the counts the sync server reports, and kept current as
 * messages arrive and are read.
 */
class UnreadMessagesCounter {

    private final Map<Long, Integer> mCounts = new ConcurrentHashMap<>();
    private final ImData mOwner;

    private final IImDataObserver mObserver = new ImDataObserverAdapter() {
        @Override
        public void onMessageAdded(Long messageId, InstantMessageData im) {
            if (im != null && im.getConversationId() != null && !im.isRead()) {
                add(im.getConversationId(), 1);
            }
        }

        @Override
        public void onMessagesRead(List<InstantMessageData> listIm) {
            for (InstantMessageData im : listIm) {
                if (im.getConversationId() != null) {
                    add(im.getConversationId(), -1);
                }
            }
        }

        @Override
        public void onConversationMarkedRead(ImConversationData conversationData) {
            mCounts.remove(conversationData.getId());
        }

        @Override
        public void onConversationRemoved(ImConversationData conversation) {
            mCounts.remove(conversation.getId());
        }
    };

    UnreadMessagesCounter(ImData owner) {
        mOwner = owner;
        mOwner.attachObserver(mObserver);
    }

    void addMessages(List<InstantMessageData> unreadMessages) {
        for (InstantMessageData im : unreadMessages) {
            if (im.getConversationId() != null) {
                add(im.getConversationId(), 1);
            }
        }
    }

    void setMessagesCount(long conversationId, int count) {
        if (count > 0) {
            mCounts.put(conversationId, count);
        } else {
            mCounts.remove(conversationId);
        }
    }

    int getUnreadMessagesForConversation(long conversationId) {
        Integer count = mCounts.get(conversationId);
        return count != null ? count : 0;
    }

    int getTotalNumberOfUnreadMessages() {
        int total = 0;
        for (Integer count : mCounts.values()) {
            total += count;
        }
        return total;
    }

    void clear() {
        mCounts.clear();
    }

    void destroy() {
        mOwner.detachObserver(mObserver);
        mCounts.clear();
    }

    private synchronized void add(long conversationId, int delta) {
        setMessagesCount(conversationId, getUnreadMessagesForConversation(conversationId) + delta);
    }
}
