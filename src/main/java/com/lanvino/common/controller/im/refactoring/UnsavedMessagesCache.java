package com.lanvino.common.controller.im.refactoring;

import android.text.TextUtils;

import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages that arrived or were sent before their conversation was stored, kept under the key of
 * that conversation (its remote key, or its participants for a group chat) until ImData stores the
 * conversation and flushes them into it.
 */
class UnsavedMessagesCache {

    private final Map<String, List<InstantMessageData>> mMessages = new HashMap<>();

    synchronized void addMessage(String key, InstantMessageData im) {
        List<InstantMessageData> list = mMessages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mMessages.put(key, list);
        }
        list.add(im);
    }

    /**
     * Removes and returns the messages kept under the key; an empty list when there are none.
     */
    synchronized List<InstantMessageData> flushMessages(String key) {
        List<InstantMessageData> list = mMessages.remove(key);
        return list != null ? list : new ArrayList<>();
    }

    synchronized InstantMessageData getMessageByExternalId(String externalId) {
        for (List<InstantMessageData> list : mMessages.values()) {
            for (InstantMessageData im : list) {
                if (!TextUtils.isEmpty(externalId) && TextUtils.equals(externalId, im.getExternalId())) {
                    return im;
                }
            }
        }
        return null;
    }

    synchronized void clear() {
        mMessages.clear();
    }
}
