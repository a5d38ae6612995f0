package com.lanvino.common.controller.im.refactoring;

/**
 * Events the protocol handlers hand back to ChatApi.
 */
public interface IChatEventsListener {

    void onComposing(long conversationId, boolean isComposing);
}
