package com.lanvino.common.controller.im.refactoring;

import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hears each completed write of ImLocalStorage.
 */
public interface IImLocalStorageObserver {

    void localDataChanged(Object object);

    void localConversationAdded(ImConversationData imConversationData);

    void localConversationListAdded(ArrayList<ImConversationData> list);

    void localBulkConversationsAdded(HashMap<Long, ImConversationData> dataMap);

    void localMessageAdded(Long messageId, InstantMessageData im);

    void localBulkMessagesAdded(HashMap<Long, InstantMessageData> dataMap);

    void localConversationUpdated(ImConversationData conversation);

    void localMessageUpdated(InstantMessageData im);

    void localMessagesUpdated(List<InstantMessageData> listIm);

    void localConversationRemoved(ImConversationData conversation);

    void localMessageRemoved(InstantMessageData im);

    void localListMessagesRemoved(List<InstantMessageData> listIm);

    void localMessagesRead(List<InstantMessageData> listIm);

    void localListMessagesAdded(List<InstantMessageData> updatedList);

    void localMessagesMarkedRead(Integer numberOfMessages);
}
