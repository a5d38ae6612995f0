/*
 * Replies to the bare "ping" remote-debug command by asking the remote-debug controller to send a
 * ping.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;

public class PingCommand extends RemoteDebugCommand {
    public PingCommand(IController controller, Context context, IRemoteDebugCtrlActions remoteDebugController) {
        super(controller, context, remoteDebugController);
    }

    @Override
    protected void providePattern() {
        // The pattern has no groups or arguments, and execute ignores the command tokens.
        mPattern = "ping";
    }

    @Override
    public void execute() throws RemoteDebugException {
        mRemoteDebugController.sendPing();
    }
}
