/*
 * Declares the chat operations: starting one-to-one, SMS and collab conversations, sending text
 * and images, composing state, group participants and room activity, accepting or rejecting
 * file-transfer messages, and observer registration. Callers refer to conversations by stored id,
 * by ImConversationData or by a set of participants.
 */
package com.lanvino.common.controller.im.refactoring;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.im.SendMessageResult;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IChatApi {
    boolean isGroupChatCapable(String buddyKey);

    void destroy();

    boolean isActive(long conversationId);

    void attachObserver(IChatApiObserver observer);

    void detachObserver(IChatApiObserver observer);

    void addParticipants(ImConversationData conversation, ParticipantsSet participantsSet);

    boolean isParticipantActive(ImConversationData conversation, Participant participant);

    /**
     * The boolean reports whether a conversation start was issued; the SMS counterpart returns
     * nothing.
     */
    boolean initImConversation(ParticipantsSet participantsSet);

    /**
     * Initialize SMS chat
     */
    void initSMSConversation(ParticipantsSet participantsSet);

    void setComposingMessage(long conversationId, boolean composing);

    boolean isTyping(ImConversationData conversation);

    /**
     * Initialize collab chat.
     *
     * @return ID of the conversation
     */
    long initCollabChat(String room, String nick, Account account);

    /**
     * Three overloads: by stored id, by conversation data, or by participants with an explicit
     * content type and remote key. Only the participant form returns no result.
     */
    SendMessageResult sendMessage(long conversationId, String message);

    SendMessageResult sendMessage(ImConversationData data, String message);

    void sendMessage(ParticipantsSet remoteParticipantsSet, String message, int contentType, String remoteKey);

    /**
     * Sends the given image files to the existing conversation.
     */
    Boolean sendImages(@NotNull String[] selectedImages, long conversationId);

    /**
     * Addresses the recipient by buddy key instead of by stored conversation id.
     */
    void sendImages(@NotNull String[] selectedImages, @NotNull String buddyKey);

    /**
     * Identifies the group conversation by room name rather than by conversation id.
     */
    void leaveGroupChat(String room);

    /**
     * Accepts message that was sent via FileTransfer
     */
    void acceptMessage(@Nullable InstantMessageData data);

    /**
     * Rejects message that was sent via FileTransfer.
     */
    void rejectMessage(@Nullable InstantMessageData data);
}
