package com.lanvino.common.controller.im.refactoring;

/**
 * Chat events that ChatApi reports to the screens (typing included).
 */
public interface IChatApiObserver extends IChatEventsListener {

    /**
     * A group chat room became active or inactive.
     */
    void onRoomStatusChange(String roomId, boolean active);

    /**
     * An outgoing message was refused; errorNo is the SIP status code.
     */
    void onMessageDeliveryFailed(int errorNo, String errorText, long conversationId);
}
