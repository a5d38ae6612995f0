/*
 * Answers "system ps", "system memory", "system cpu" and "system network active|usage", each with
 * one RemoteDebugUtils text chosen from the tokens that check stored. The network form needs a
 * third token, which the pattern guarantees. A response is sent only when the chosen helper
 * returns non-empty text.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;
import android.text.TextUtils;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugUtils;
import com.lanvino.common.util.Log;

public class SystemCommand extends RemoteDebugCommand {
    private static final String PS_COMMAND = "ps";
    private static final String MEMORY_COMMAND = "memory";
    private static final String CPU_COMMAND = "cpu";
    private static final String NETWORK_COMMAND = "network";
    private static final String ACTIVE_COMMAND = "active";
    private static final String USAGE_COMMAND = "usage";

    public SystemCommand(IController controller, Context context,
                          IRemoteDebugCtrlActions hdaController) {
        super(controller, context, hdaController);
    }

    @Override
    protected void providePattern() {
        // The nested group accepts "network" only when active or usage follows it. For example,
        // "system network usage" splits into three tokens, so index 2 is always present in the
        // network branch.
        mPattern = "system\\s+(" + PS_COMMAND + "|"
                + MEMORY_COMMAND + "|"
                + CPU_COMMAND + "|"
                + NETWORK_COMMAND + "\\s+(" + ACTIVE_COMMAND + "|" + USAGE_COMMAND + "))";
    }

    @Override
    public void execute() throws RemoteDebugException {
        // Stays empty if a default branch is taken, and an empty value suppresses the response.
        String output = "";
        switch (mCommandToExecute[1]) {
            case PS_COMMAND:
                output = RemoteDebugUtils.listOfRunningProcessesString();
                break;

            case MEMORY_COMMAND:
                output = RemoteDebugUtils.getMemoryDetailsInfoString(mContextRef.get());
                break;

            case CPU_COMMAND:
                output = RemoteDebugUtils.getCpuLoadString();
                break;

            case NETWORK_COMMAND:
                switch (mCommandToExecute[2]) {
                    case ACTIVE_COMMAND:
                        output = RemoteDebugUtils.getNetworkInterfacesString();
                        break;

                    case USAGE_COMMAND:
                        output = RemoteDebugUtils.getNetworkUsageString();
                        break;

                    default:
                        Log.e(LOG_TAG, "Wrong command: " + mCommandToExecute[2]);
                        break;
                }
                break;

            default:
                Log.e(LOG_TAG, "Wrong command: " + mCommandToExecute[1]);
                break;

        }
        // TextUtils.isEmpty is true for both null and "", so either result from a helper sends no
        // reply to the console.
        if (!TextUtils.isEmpty(output)) {
            mRemoteDebugController.sendResponse(output);
        }
    }
}
