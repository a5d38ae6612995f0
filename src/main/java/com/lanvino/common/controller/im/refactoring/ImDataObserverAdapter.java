package com.lanvino.common.controller.im.refactoring;

import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;

import java.util.HashMap;
import java.util.List;

/**
 * No-op IImDataObserver, so observers override only the callbacks they need.
 */
public class ImDataObserverAdapter implements IImDataObserver {

    @Override
    public void onConversationAdded(ImConversationData conversation) {
    }

    @Override
    public void onBulkConversationsAdded(HashMap<Long, ImConversationData> dataMap) {
    }

    @Override
    public void onMessageAdded(Long messageId, InstantMessageData im) {
    }

    @Override
    public void onBulkMessagesAdded(HashMap<Long, InstantMessageData> dataMap) {
    }

    @Override
    public void onConversationRemoved(ImConversationData conversation) {
    }

    @Override
    public void onMessageRemoved(InstantMessageData im) {
    }

    @Override
    public void onBulkMessagesRemoved(List<InstantMessageData> listIm) {
    }

    @Override
    public void onConversationUpdated(Long conversationId) {
    }

    @Override
    public void onMessageUpdated(InstantMessageData im) {
    }

    @Override
    public void onMessagesUpdated(List<InstantMessageData> listIm) {
    }

    @Override
    public void onMessagesRead(List<InstantMessageData> listIm) {
    }

    @Override
    public void onConversationMarkedRead(ImConversationData conversationData) {
    }

    @Override
    public void onComposingEvent(Long conversationId, boolean isComposing) {
    }

    @Override
    public void onMessagesMarkedRead(Integer numberOfMessagesMarkedRead) {
    }

    @Override
    public void onOwnerIsChanged() {
    }

    @Override
    public void onCounterUpdated() {
    }

    @Override
    public void onMessagesFetched() {
    }
}
