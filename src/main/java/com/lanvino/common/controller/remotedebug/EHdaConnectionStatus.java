package com.lanvino.common.controller.remotedebug;

/** The state of the help desk assistant (remote debug) session. */
public enum EHdaConnectionStatus {
    UNDEFINED,
    DISCONNECTED,
    DISCONNECTED_REMOTELY,
    UNAUTHORIZED,
    ERROR,
    CONNECTING,
    READY_TO_CONNECT_TO_CONSOLE,
    CONNECTED_TO_CONSOLE
}
