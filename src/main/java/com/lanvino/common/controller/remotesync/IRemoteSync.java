package com.lanvino.common.controller.remotesync;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;

import java.util.ArrayList;

/**
 * Operations for syncing instant messages and conversations with a remote sync service, plus
 * observer registration.
 */
public interface IRemoteSync {

    public boolean isLoggedIn();

    public void getMessageCount(Account acc);

    public void syncNewMessage(InstantMessageData imd);
    public void updateMessage(InstantMessageData imd);
    public void updateImConversation(ImConversationData icd);
    /**
     * The int overload moves the stored conversation offset forward by the given amount and
     * fetches the page of 50 there; the other fetches the given list of conversations.
     */
    public void fetchConversations(int offset);
    public void fetchConversations(ArrayList<ImConversationData> listOfConversations);
    public void fetchRangeRevision(long conversationId, int offset);

    public void attachObserver(IRemoteSyncObserver observer);
    public void detachObserver(IRemoteSyncObserver observer);

}
