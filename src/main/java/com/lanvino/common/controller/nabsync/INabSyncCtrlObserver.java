/*
 * Callbacks for contact sync: one when a sync starts, one with its success and status text.
 */
package com.lanvino.common.controller.nabsync;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface INabSyncCtrlObserver extends IRealCtrlObserver {
    void onSyncStarted();
    void onSyncComplete(boolean success, String status);
}
