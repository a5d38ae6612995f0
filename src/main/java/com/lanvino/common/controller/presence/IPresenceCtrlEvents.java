/*
 * Declares the presence controller's operations: publishing and persisting the user's own
 * presence, and subscribing and unsubscribing remote contacts over SIP and XMPP. It also covers
 * managing the list of incoming buddy requests with their counts and responses. Callers work only
 * through these signatures, and the interface itself carries no state or call order.
 */
package com.lanvino.common.controller.presence;

import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.BuddyRequest;
import com.lanvino.common.controller.contact.buddy.IBuddyRequest;
import com.lanvino.common.controller.contact.buddy.VCard;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;

import java.util.List;

public interface IPresenceCtrlEvents {

    void updatePresence(Presence p, boolean manuallyTriggered);

    ISimpleDataProvider<Presence.EPresenceStatus> getPresenceDataProvider();
    
    boolean sipSubscribe(String accId, String aRemoteAddress);

    boolean sipUnsubscribe(String accId, String aRemoteAddress);

    boolean xmppSubscribe(String accId, String jid, String displayName, String message);

    boolean xmppUnsubscribe(String accId, String jid);

    List<BuddyRequest> getBuddyRequestsList();
    
    /**
     * This variant takes a request type and returns the list for that type, alongside the
     * unparameterised getter above.
     */
    List<BuddyRequest> getBuddyRequestsList(IBuddyRequest.EBuddyRequestType aType);

    void addNewBuddyRequest(BuddyRequest aRequest, boolean fireNotification);

    void removeRequestFromList(BuddyRequest aRequest);

    ISimpleDataProvider<IBuddyRequest> getDataProvider();

    Presence getPresenceFromSettings(Presence.EPresenceStatus aPresenceStatus);
    
    void savePresenceToSettings(Presence presence);

    boolean isPresenceChanged();

    int getNewRequestsCount();

    int getBuddyRequestsCount();

    void setMyXmppData(VCard uVCard);
    
    XmppBuddy getMyXmppData(String aDefaultXmppAcc);

    void acceptAllBuddyRequests();

    void declineAllBuddyRequests();

    void handleXmppResponse(BuddyRequest buddyRequest, IBuddyRequest.EXmppResponseType response);

    void handleGenbandResponse(BuddyRequest buddyRequest, IBuddyRequest.EGenbandResponseType response);

    /**
     * May return null, so callers must check the result before use.
     */
    @Nullable
    Presence getPresence();
    
    void accountIsBeingDisabled(Account aAccount);
    
    void setAllBuddyRequestsSeen();
}
