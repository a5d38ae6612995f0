/*
 * Handles the remote-debug "init" handshake. "init start" records the message's reference id and
 * reports that the app is ready to connect to the console. "init joined N" starts a connection
 * timer of N and reports a console connection. Both paths pass statusChanged a status message
 * built from a string resource, which is read only while the context reference is still alive.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.remotedebug.EHdaConnectionStatus;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugStatusMessage;

public class InitCommand extends RemoteDebugCommand {


    public InitCommand(IController controller, Context context, IRemoteDebugCtrlActions remoteDebugController) {
        super(controller, context, remoteDebugController);
    }

    @Override
    protected void providePattern() {
        mPattern = "init\\s+(start|joined\\s+\\d+)";
    }


    @Override
    public void execute() {
        if (mCommandToExecute[1].equals("start")) {
            String refId = mHdaMessage.getRefId();
            mRemoteDebugController.setLastReferenceId(refId);
            String s = mContextRef.get() == null ? "" : mContextRef.get()
                    .getString(R.string.tRemoteDebugReferenceNumber);
            mRemoteDebugController.statusChanged(new RemoteDebugStatusMessage(mContextRef.get(), String.format(s, refId), false),
                    EHdaConnectionStatus.READY_TO_CONNECT_TO_CONSOLE);
        } else if (mCommandToExecute[1].equals("joined")) {
            // The pattern allows only digits after "joined". Integer.valueOf parses them as the
            // timer value, so "init joined 30" starts the timer with 30.
            int connectionTimeout = Integer.valueOf(mCommandToExecute[2]);
            mRemoteDebugController.startConnectionTimer(connectionTimeout);
            String s = mContextRef.get() == null ? "" : mContextRef.get()
                    .getString(R.string.tRemoteDebugIsConnected);
            RemoteDebugStatusMessage message = new RemoteDebugStatusMessage(mContextRef.get(), s, true);
            mRemoteDebugController.statusChanged(message,
                    EHdaConnectionStatus.CONNECTED_TO_CONSOLE);
        }
    }
}
