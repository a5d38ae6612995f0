/*
 * Callbacks an observer of the buddy controller receives for presence changes, list updates,
 * filter changes and incoming subscription requests.
 */
package com.lanvino.common.controller.contact.buddy;

import com.lanvino.common.controller.IRealCtrlObserver;
import com.lanvino.common.controller.presence.Presence;

public interface IBuddyCtrlObserver
	extends IRealCtrlObserver
{
	void onBuddyPresenceChanged(Presence aPresence);
	void onBuddyListUpdated();
	void onBuddyFilterChanged(IBuddyCtrlEvents.EBuddyFilterType aFilterType);
	void onSubscriptionRequest();
}
