package com.rendator.sdk.handler;

import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppMultiUserChat;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantChatStateEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantUpdatedEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent;

/**
 * The <code>XmppMultiUserChatHandler</code> interface defines a set of callbacks
 * for the XmppMultiUserChat.
 */
public interface XmppMultiUserChatHandler {
    /**
     * This callback is fired when a request to retrieve the list of
     * supported rooms from a conference server succeeds.
     *
     * @param account The account object receiving this event.
     * @param arg The room list retrieved event argument.
     */
    void onRoomListRetrieved(XmppAccount account, RoomListRetrievedEvent arg);

    /**
     * This callback is fired when a new participant has been added to a room.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The participant added event argument.
     */
    void onParticipantAdded(XmppMultiUserChat multiUserChat, ParticipantAddedEvent arg);

    /**
     * This callback is fired when a participant has been removed from the room.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The participant removed event argument.
     */
    void onParticipantRemoved(XmppMultiUserChat multiUserChat, ParticipantRemovedEvent arg);

    /**
     * This callback is fired when participant's profile has been updated.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The participant updated event argument.
     */
    void onParticipantUpdated(XmppMultiUserChat multiUserChat, ParticipantUpdatedEvent arg);

    /**
     * This callback is fired when a room self participant's profile has been updated.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The participant self updated event argument.
     */
    void onParticipantSelfUpdated(XmppMultiUserChat multiUserChat, ParticipantSelfUpdatedEvent arg);

    /**
     * This callback is fired when a room is ready for use, message can be
     * posted to this room.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The multi-user-chat ready event argument.
     */
    void onMultiUserChatReady(XmppMultiUserChat multiUserChat, MultiUserChatReadyEvent arg);

    /**
     * This callback is fired when room subject or topic has changed.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The multi-user-chat subject changed event argument.
     */
    void onMultiUserChatSubjectChanged(XmppMultiUserChat multiUserChat, MultiUserChatSubjectChangedEvent arg);

    /**
     * This callback is fired when a group chat message has been received.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The group chat new message event argument.
     */
    void onMultiUserChatNewMessage(XmppMultiUserChat multiUserChat, MultiUserChatNewMessageEvent arg);

    /**
     * This callback is fired when a room participant's chat state has been
     * updated.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The participant chat state event argument.
     */
    void onParticipantChatStateReceived(XmppMultiUserChat multiUserChat, ParticipantChatStateEvent arg);

    /**
     * This callback is fired when a room invitation has been received.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The room invitation received event argument.
     */
    void onMultiUserChatInvitationReceived(XmppMultiUserChat multiUserChat, MultiUserChatInvitationReceivedEvent arg);

    /**
     * This callback is fired when a room invitation has been declined.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The room invitation declined event argument.
     */
    void onMultiUserChatInvitationDeclined(XmppMultiUserChat multiUserChat, MultiUserChatInvitationDeclinedEvent arg);

    /**
     * This callback is fired when the server is requesting room configuration
     * information for room creation or modification.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The configuration requested event argument.
     */
    void onMultiUserChatConfigurationRequested(XmppMultiUserChat multiUserChat, MultiUserChatConfigurationRequestedEvent arg);

    /**
     * This callback is fired when a room request failure occurs in a conference
     * server.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The multi-user-chat error event argument.
     */
    void onMultiUserChatError(XmppMultiUserChat multiUserChat, MultiUserChatErrorEvent arg);

    /**
     * This callback is fired when the local user has left this room.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The room left event argument.
     */
    void onLocalUserLeft(XmppMultiUserChat multiUserChat, LocalUserLeftEvent arg);

    /**
     * This callback is fired when a group chat room state has been changed.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The room state event argument.
     */
    void onMultiUserChatRoomStateChanged(XmppMultiUserChat multiUserChat, MultiUserChatRoomStateChangedEvent arg);

    /**
     * This callback is fired when a group chat message has been successfully sent.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The send message success event argument.
     */
    void onSendMessageSuccess(XmppMultiUserChat multiUserChat, SendMessageSuccessEvent arg);

    /**
     * This callback is fired when a group chat message has failed to be sent.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The send message failure event argument.
     */
    void onSendMessageFailure(XmppMultiUserChat multiUserChat, SendMessageFailureEvent arg);

    /**
     * This callback is fired when a group service availability has changed.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The service availability event argument.
     */
    void onServiceAvailability(XmppMultiUserChat multiUserChat, ServiceAvailabilityEvent arg);

    /**
     * This callback is fired when the server is requesting the list of occupants
     * before room creation or modification.
     *
     * @param multiUserChat The multi-user-chat object receiving this event.
     * @param arg The room list requested event argument.
     */
    void onMultiUserChatListRequested(XmppMultiUserChat multiUserChat, MultiUserChatListRequestedEvent arg);

    /**
     * Empty implementation of every multi-user chat callback, so a subclass overrides only the
     * events it handles. Events that are not overridden are dropped without notice.
     */
    public static class XmppMultiUserChatHandlerAdapter implements XmppMultiUserChatHandler {
        /**
         * This is the only callback here whose first argument is an XmppAccount rather than an
         * XmppMultiUserChat, because room lists are retrieved per account, not per room.
         */
        @Override public void onRoomListRetrieved(XmppAccount account, RoomListRetrievedEvent arg) { }
        /**
         * Participant additions are ignored unless this is overridden. A listener that keeps a
         * local roster of the room must override this.
         */
        @Override public void onParticipantAdded(XmppMultiUserChat multiUserChat, ParticipantAddedEvent arg) { }
        /**
         * Override this together with onParticipantAdded so a local roster does not keep stale
         * entries.
         */
        @Override public void onParticipantRemoved(XmppMultiUserChat multiUserChat, ParticipantRemovedEvent arg) { }
        /**
         * Profile updates for other participants arrive here. Updates for the local user arrive in
         * onParticipantSelfUpdated.
         */
        @Override public void onParticipantUpdated(XmppMultiUserChat multiUserChat, ParticipantUpdatedEvent arg) { }
        /**
         * Updates for the local user's own participant entry arrive here, separately from
         * onParticipantUpdated, so a roster needs both.
         */
        @Override public void onParticipantSelfUpdated(XmppMultiUserChat multiUserChat, ParticipantSelfUpdatedEvent arg) { }
        /**
         * The room is usable for posting messages only after this event. Messages sent earlier may
         * fail.
         */
        @Override public void onMultiUserChatReady(XmppMultiUserChat multiUserChat, MultiUserChatReadyEvent arg) { }
        /**
         * Subject or topic changes are ignored unless this is overridden.
         */
        @Override public void onMultiUserChatSubjectChanged(XmppMultiUserChat multiUserChat, MultiUserChatSubjectChangedEvent arg) { }
        /**
         * Incoming group messages are dropped by default. A subclass that displays messages must
         * override this.
         */
        @Override public void onMultiUserChatNewMessage(XmppMultiUserChat multiUserChat, MultiUserChatNewMessageEvent arg) { }
        /**
         * Chat state changes for room participants are ignored unless this is overridden.
         */
        @Override public void onParticipantChatStateReceived(XmppMultiUserChat multiUserChat, ParticipantChatStateEvent arg) { }
        /**
         * Override this to accept or decline an incoming invitation. By default the invitation
         * gets no response from this listener.
         */
        @Override public void onMultiUserChatInvitationReceived(XmppMultiUserChat multiUserChat, MultiUserChatInvitationReceivedEvent arg) { }
        /**
         * Fired when an invitation is declined. It is ignored unless this is overridden.
         */
        @Override public void onMultiUserChatInvitationDeclined(XmppMultiUserChat multiUserChat, MultiUserChatInvitationDeclinedEvent arg) { }
        /**
         * Room request failures are discarded by default, so a subclass that ignores this will not
         * see failed joins or other failed room requests.
         */
        @Override public void onMultiUserChatError(XmppMultiUserChat multiUserChat, MultiUserChatErrorEvent arg) { }
        /**
         * Fired when the local user has left the room. A subclass holding room state should
         * release it here.
         */
        @Override public void onLocalUserLeft(XmppMultiUserChat multiUserChat, LocalUserLeftEvent arg) { }
        /**
         * Room state changes are ignored unless this is overridden.
         */
        @Override public void onMultiUserChatRoomStateChanged(XmppMultiUserChat multiUserChat, MultiUserChatRoomStateChangedEvent arg) { }
        /**
         * The parameter is named chat here instead of multiUserChat. The type is the same, so the
         * override still matches the interface.
         */
        @Override public void onSendMessageSuccess(XmppMultiUserChat chat, SendMessageSuccessEvent arg) { }
        /**
         * Send failures are dropped by default. A subclass should override this if it needs to
         * retry or mark messages as failed.
         */
        @Override public void onSendMessageFailure(XmppMultiUserChat chat, SendMessageFailureEvent arg) { }
        /**
         * Service availability changes are ignored unless this is overridden.
         */
        @Override public void onServiceAvailability(XmppMultiUserChat chat, ServiceAvailabilityEvent arg) { }
        /**
         * The server is waiting for configuration here. With this empty default, no configuration
         * is supplied from this listener.
         */
        @Override public void onMultiUserChatConfigurationRequested(XmppMultiUserChat multiUserChat, MultiUserChatConfigurationRequestedEvent arg) { }
        /**
         * The server is requesting the list of occupants. With this empty default, no list is
         * supplied from this listener.
         */
        @Override public void onMultiUserChatListRequested(XmppMultiUserChat multiUserChat, MultiUserChatListRequestedEvent arg) { }
    }
}
