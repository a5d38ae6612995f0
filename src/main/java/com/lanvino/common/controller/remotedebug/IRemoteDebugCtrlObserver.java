package com.lanvino.common.controller.remotedebug;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IRemoteDebugCtrlObserver extends IRealCtrlObserver {

    void onStatusChanged(RemoteDebugStatusMessage statusMessage, EHdaConnectionStatus status);
}
