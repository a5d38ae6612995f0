/*
 * Callback pair for a finished sync and for a sync becoming needed.
 */
package com.lanvino.common.controller.contact.discovery;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IContactDiscoveryCtrlObserver extends IRealCtrlObserver
{
	void onSyncCompleted();
	void onSyncNeeded();
}
