/*
 * Callbacks a controller-level observer receives for sync errors, connection changes, disabled
 * sync accounts and sync completion.
 */
package com.lanvino.common.controller.remotesync;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IRemoteSyncCtrlObserver extends IRealCtrlObserver {

    void onSyncError(String errCode, String errMsg);

    void onConnected();

    void onDisconnected();

    void onSyncAccountsDisabled();

    void onRemoteSyncCompleted();
}
