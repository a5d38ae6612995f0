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
     * Overloads fetch either up to a maximum count of conversations or for a given list of
     * conversations.
     */
    public void fetchConversations(int icountMax);
    public void fetchConversations(ArrayList<ImConversationData> lstImMessagesOnCurrAccount);
    public void fetchRangeRevision(long lastSeq, int range);

    public void attachObserver(IRemoteSyncObserver observer);
    public void detachObserver(IRemoteSyncObserver observer);

}
