package com.lanvino.common.controller.im.refactoring;

import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;

import java.util.HashMap;
import java.util.List;

/**
 * Changes of the IM data (IImData), delivered after they are stored.
 */
public interface IImDataObserver {

    void onConversationAdded(ImConversationData conversation);

    void onBulkConversationsAdded(HashMap<Long, ImConversationData> dataMap);

    void onMessageAdded(Long messageId, InstantMessageData im);

    void onBulkMessagesAdded(HashMap<Long, InstantMessageData> dataMap);

    void onConversationRemoved(ImConversationData conversation);

    void onMessageRemoved(InstantMessageData im);

    void onBulkMessagesRemoved(List<InstantMessageData> listIm);

    void onConversationUpdated(Long conversationId);

    void onMessageUpdated(InstantMessageData im);

    void onMessagesUpdated(List<InstantMessageData> listIm);

    void onMessagesRead(List<InstantMessageData> listIm);

    void onConversationMarkedRead(ImConversationData conversationData);

    void onComposingEvent(Long conversationId, boolean isComposing);

    void onMessagesMarkedRead(Integer numberOfMessagesMarkedRead);

    void onOwnerIsChanged();

    void onCounterUpdated();

    void onMessagesFetched();
}
