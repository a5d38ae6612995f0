package com.lanvino.common.controller.remotesync;

/**
 * Actions of RemoteSyncController.
 */
public interface IRemoteSyncCtrlActions {

    RemoteSync getRemoteSync();
}
