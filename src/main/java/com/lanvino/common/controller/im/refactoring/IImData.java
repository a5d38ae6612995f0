package com.lanvino.common.controller.im.refactoring;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.contact.buddy.repository.BuddyRepository;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The IM data store the app works with (conversations, messages, unread counts and their change
 * notifications); ImData is the implementation.
 */
public interface IImData {

    void setupConvert();
    void attachObserver(IImDataObserver observer);
    void detachObserver(IImDataObserver observer);
    void addConversation(@NonNull ImConversationData conversation);
    void addConversations(@NonNull List<ImConversationData> listConversations);
    void addMessage(@NonNull InstantMessageData im);
    void addMessage(@NonNull InstantMessageData im, String internalConversationId);
    void addMessages(@NonNull List<InstantMessageData> listIm);
    void updateConversation(@NonNull ImConversationData conversation);
    void updateMessage(@NonNull InstantMessageData im);
    void updateMessages(@NonNull List<InstantMessageData> listIm);
    void removeConversation(@NonNull ImConversationData conversation);
    void removeMessage(@NonNull InstantMessageData im);
    void removeBulkMessages(@NonNull List<InstantMessageData> listIm);
    void markMessagesRead(@NonNull List<InstantMessageData> listIm);
    void markMessagesRead(long conversationId);
    void markMessagesRead(ImConversationData conversationData);
    List<InstantMessageData> getAllMessagesForConversation(long conversationId);
    ImConversationData getConversationById(long conversationId);
    ImConversationData getConversationByParticipants(String participants);
    ImConversationData getConversationByRemoteKeyAndType(String remoteKey, int sessionType);
    InstantMessageData getMessageByExternalId(String externalId);
    InstantMessageData getMessageById(long id);
    InstantMessageData getLastItemForConversation(long conversationId);
    InstantMessageData getLastMessageForConversation(long conversationId);
    List<InstantMessageData> getLastNMessageForConversation(long conversationId, int numberOfMessages);
    List<InstantMessageData> getNMessageWithOffsetForConversation(long conversationId, int offset, int numberOfMessages);
    int getMessagePositionForConversation(long conversationId, InstantMessageData message);
    int getNumberOfUnreadMessagesForConversation(long conversationId);
    int getNumberOfUnreadMessages();
    int getNumberOfUnreadCollabMessages();
    int getNumberOfUnreadIMs();
    int getNumberOfUnreadSMSs();
    List<InstantMessageData> getUnreadMessages();
    List<InstantMessageData> getUnreadIMs();
    List<InstantMessageData> getUnreadSMSs();
    List<InstantMessageData> getUnreadMessagesForConversation(long conversationId);
    List<ImConversationData> getAllConversations();
    List<ImConversationData> getAllConversationsByModTime();
    List<ImConversationData> getAllImConversationsByModTime();
    List<ImConversationData> getAllImConversationsByModTime(int offset);
    List<ImConversationData> getAllSmsConversationsByModTime();
    List<ImConversationData> getAllGroupChatConversations(String accountId);
    void onComposing(long conversationID, boolean isComposing);
    void conversationsConverted();
    void messagesConverted();
    boolean areConversationsConverted();
    boolean areMessagesConverted();
    void setUnsentText(long conversationId, String unsentText);
    String getUnsentText(long conversationId);
    void setRemoteSyncUnreadMessagesCount(long conversationId, int count);
    Integer getRemoteSyncUnreadMessagesCount(long conversationId);
    Observable<List<InstantMessageData>> getObservableOnCounterChanged();
    BuddyRepository getBuddyRepository();
    Observable<ImConversationData> getObservableOnConversationAdded();
    Observable<HashMap<Long, ImConversationData>> getObservableOnBulkConversationsAdded();
    Observable<ArrayList<ImConversationData>> getObservableOnListConversationsAdded();
    Observable<InstantMessageData> getObservableOnMessageAdded();
    Observable<HashMap<Long, InstantMessageData>> getObservableOnBulkMessagesAdded();
    Observable<ImConversationData> getObservableOnConversationRemove();
    Observable<InstantMessageData> getObservableOnMessageRemoved();
    Observable<List<InstantMessageData>> getObservableOnListMessagesRemoved();
    Observable<ImConversationData> getObservableOnConversationUpdated();
    Observable<Long> getObservableOnMessageUpdated();
    Observable<List<InstantMessageData>> getObservableOnListMessageUpdated();
    Observable<List<InstantMessageData>> getObservableOnMessagesRead();
    Observable<Integer> getObservableOnMessagesMarkedRead();
    Observable<List<InstantMessageData>> getObservableOnListMessagesAdded();
    Observable<Object> getObservableOnDataChanged();
}
