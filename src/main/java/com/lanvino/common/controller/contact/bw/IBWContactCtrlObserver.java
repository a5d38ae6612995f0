/*
 * Lets observers hear when the BroadWorks contact list changes.
 */
package com.lanvino.common.controller.contact.bw;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IBWContactCtrlObserver extends IRealCtrlObserver {
	
	void onContactListUpdated();
}
