/*
 * Handles the "app" remote debug command family. providePattern supplies the regex that the base
 * class uses to recognise the command, and execute dispatches on the words in mCommandToExecute,
 * with index 1 as the subcommand and index 2 as the update action. Each handler ends by sending a
 * plain-text reply through the remote debug controller.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

/**
 * Represents an "app" remote debug command.
 */
public class AppCommand extends RemoteDebugCommand {
    private static final String UPDATE_COMMAND = "update";
    private static final String EXIT_COMMAND = "exit";
    private static final String UPDATE_CHECK_COMMAND = "check";
    private static final String UPDATE_EXECUTE_COMMAND = "execute";
    private static final String WEB_MARKET_INTENT_URI = "http://play.google.com/store/apps/details?id=%s";
    private static final String APP_MARKET_INTENT_URI = "market://details?id=%s";

    public AppCommand(IController iCtrlOwner, Context context, IRemoteDebugCtrlActions remoteDebugController) {
        super(iCtrlOwner, context, remoteDebugController);
    }

    @Override
    protected void providePattern() {
        // Matches "app update check", "app update execute" and "app exit"
        mPattern = "app\\s+(update\\s+(" + UPDATE_CHECK_COMMAND + "|" + UPDATE_EXECUTE_COMMAND + ")"
                + "|" + EXIT_COMMAND + ")";
    }

    @Override
    public void execute() throws RemoteDebugException {
        // For "app exit", index 2 is never read; only the update branch looks at it.
        switch (mCommandToExecute[1]) {
            case AppCommand.UPDATE_COMMAND:
                switch (mCommandToExecute[2]) {
                    case AppCommand.UPDATE_CHECK_COMMAND:
                        handleUpdateCheckCommand();
                        break;
                    case AppCommand.UPDATE_EXECUTE_COMMAND:
                        handleUpdateExecuteCommand(mContextRef.get());
                        break;
                    default:
                        Log.e(LOG_TAG, "Wrong command: " + mCommandToExecute[2]);
                }
                break;
            case AppCommand.EXIT_COMMAND:
                handleExitCommand(mContextRef.get());
                break;
            default:
                Log.e(LOG_TAG, "Wrong command: " + mCommandToExecute[1]);
        }
    }

    /**
     * Attempt to check the application for update.
     *
     * @throws RemoteDebugException if unable to send the response.
     */
    private void handleUpdateCheckCommand() throws RemoteDebugException {
        // The update-check result string is sent back unchanged as the response.
        String updateAvailable = RemoteDebugUtils.checkBriaUpdate(mContextRef.get());
        mRemoteDebugController.sendResponse(updateAvailable);
    }

    /**
     * Executes the update command.
     *
     * @param context the {@code Context} to use.
     * @throws RemoteDebugException if unable to send the response.
     */
    private void handleUpdateExecuteCommand(@NonNull Context context) throws RemoteDebugException {
        // Failures are only logged, and the "update initiated" reply below is sent whether or not
        // a store activity was started.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the activity may be started from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Tries the store app's market: URI first; if no app handles it, the
                // ActivityNotFoundException branch opens the same listing as a web page.
                intent.setData(Uri.parse(String.format(APP_MARKET_INTENT_URI, mContextRef.get().getPackageName())));
                mContextRef.get().startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                intent.setData(Uri.parse(String.format(WEB_MARKET_INTENT_URI, mContextRef.get().getPackageName())));
                mContextRef.get().startActivity(intent);
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "Unable to handle \"" + mHdaMessage.getContent() + "\" action: " + e.getMessage());
        }

        mRemoteDebugController.sendResponse(Utils.Build.getApplicationName(context) + " update initiated\n");
    }

    /**
     * Executes the exit command. Forces the client to exit the app.
     *
     * @param context the {@code Context} to use.
     * @throws RemoteDebugException if unable to send the response.
     */
    private void handleExitCommand(@NonNull Context context) throws RemoteDebugException {
        try {
            // Catching Throwable ensures the "Exiting" reply below is still sent even if the exit
            // call fails.
            mRemoteDebugController.appExit();
        } catch (Throwable throwable) {
            Log.w(LOG_TAG, "Unable to handle \"" + mHdaMessage.getContent() + "\" action: " + throwable.getMessage());
        }

        mRemoteDebugController.sendResponse("Exiting " + Utils.Build.getApplicationName(context) + "\n");
    }
}
