package com.lanvino.common.controller.presence;

import com.lanvino.common.controller.IRealCtrlObserver;

/**
 * Interface used by Presence Controller to allow interaction with views which
 * may be displayed upon certain actions being executed, such as subscription
 * request popup.
 */
public interface IPresenceCtrlObserver extends IRealCtrlObserver {
	
	/**
	 * Receives the updated presence object.
	 */
	void onPresenceUpdate(Presence aPresence);
    /**
     * Called when the presence list has been updated
     */
    void onPresenceListUpdated();


    /**
     * Reports a status and note change for one remote contact.
     */
    void onRemoteEndPresenceChanged(String accId, String remoteAddr, Presence.EPresenceStatus aRemoteStatus, String aStatusNote);

    void onSubscriptionRequest();

    /**
     * Receives both the count of new requests and the total request count.
     */
    void onBuddyRequestNumberChanged(int aNewRequestsCount, int aRequestCount);


}
