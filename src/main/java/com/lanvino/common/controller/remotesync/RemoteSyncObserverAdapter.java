/*
 * Implements every controller sync observer callback as a no-op, so a subclass overrides only the
 * events it needs.
 */
package com.lanvino.common.controller.remotesync;

public class RemoteSyncObserverAdapter implements IRemoteSyncCtrlObserver {

    @Override
    public void onSyncError(String errCode, String errMsg) {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onSyncAccountsDisabled() {
    }

    @Override
    public void onRemoteSyncCompleted() {
    }
}
