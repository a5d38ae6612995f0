/*
 * Remote sync event callbacks: the controller observer's five, plus syncable-account changes and
 * fetch-range completion.
 */
package com.lanvino.common.controller.remotesync;

public interface IRemoteSyncObserver {
    void onSyncError(String errCode, String errMsg);

    void onConnected();

    void onDisconnected();

    void onSyncAccountsDisabled();

    void onSyncableAccountsChanged();

    void onRemoteSyncCompleted();

    void onFetchRangeCompleted();
}
