package com.lanvino.common.controller.remotedebug;

/** A remote debug message could not be read, sent or executed. */
public class RemoteDebugException extends Exception {

    public RemoteDebugException(String message) {
        super(message);
    }

    public RemoteDebugException(Throwable cause) {
        super(cause);
    }
}
