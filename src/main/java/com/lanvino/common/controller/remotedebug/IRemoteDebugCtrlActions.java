package com.lanvino.common.controller.remotedebug;

import com.lanvino.common.util.ISendLogObserver;

/**
 * What the remote debug controller offers (RemoteDebugController): the session with the help
 * desk console and the answers its commands send back. Sent logs report back through
 * ISendLogObserver.
 */
public interface IRemoteDebugCtrlActions extends ISendLogObserver {

    /** Hears the console's command to exit the app. */
    interface HdaAppExitCommandListener {
        void onHdaAppExitCommand();
    }

    /** Logs in over HTTP, then opens the session's web socket. */
    void start();

    void disconnect();

    boolean isConnected();

    /** Whether the feature is on and a console address is set. */
    boolean remoteDebugEnabled();

    void sendResponse(String response) throws RemoteDebugException;

    void sendResponseNewThread(String response) throws RemoteDebugException;

    void sendError(String error) throws RemoteDebugException;

    void sendPing() throws RemoteDebugException;

    /** Ends the session after the given number of seconds. */
    void startConnectionTimer(int timeout);

    void statusChanged(RemoteDebugStatusMessage statusMessage, EHdaConnectionStatus newStatus);

    EHdaConnectionStatus getCurrentConnectionStatus();

    void setLastReferenceId(String refId);

    String getLastReferenceId();

    void appExit();

    void setHdaAppExitCommandListener(HdaAppExitCommandListener listener);

    void logSettingsToLog();
}
