/*
 * Serves the remote-debug "log" command. It streams the simplified log, the call history with a
 * list of recorded calls, or the advanced log files to the console; it also toggles verbose
 * logging, or collects diagnostic info and sends the logs off through SendLog. execute picks a
 * handler from the second command word and, for "advanced", from the third. On builds where
 * Utils.Build.isGoodDynamicsBuild is true and logging is off, every sub-command except calllog is
 * refused with a fixed reply.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlActions;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugUtils;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.SendLog;
import com.lanvino.common.util.Utils;

import java.io.File;
import java.util.List;

public class LogCommand extends RemoteDebugCommand {
    private static final String ENABLE_COMMAND = "enable";
    private static final String DISABLE_COMMAND = "disable";
    private static final String CALLLOG_COMMAND = "calllog";
    private static final String ADVANCED_COMMAND = "advanced";
    private static final String SIMPLIFIED_COMMAND = "simplified";
    private static final String VIEW_COMMAND = "view";
    private static final String SEND_COMMAND = "send";

    public LogCommand(IController controller, Context context, IRemoteDebugCtrlActions remoteDebugController) {
        super(controller, context, remoteDebugController);
    }

    @Override
    protected void providePattern() {
        // Accepted forms are "log simplified", "log calllog", and "log advanced" followed by
        // enable, disable, view or send; these match the constants that execute switches on.
        mPattern = "log\\s+(simplified|calllog|advanced\\s+(enable|disable|view|send))";
    }

    @Override
    public void execute() throws RemoteDebugException {

        // The call log is exempt from this check, so call history stays available even when
        // logging is disabled.
        if (Utils.Build.isGoodDynamicsBuild(mContextRef.get()) && !Log.isLoggingEnabled() &&
                !mCommandToExecute[1].equals(CALLLOG_COMMAND)) {
            mRemoteDebugController.sendResponse("Logging disabled\n");
        } else {
            switch (mCommandToExecute[1]) {
                case SIMPLIFIED_COMMAND:
                    handleLogSimplified();
                    break;
                case CALLLOG_COMMAND:
                    handleLogCallLog();
                    break;
                case ADVANCED_COMMAND:
                    switch (mCommandToExecute[2]) {
                        case ENABLE_COMMAND:
                            handleLogAdvancedEnable(true);
                            break;
                        case DISABLE_COMMAND:
                            handleLogAdvancedEnable(false);
                            break;
                        case VIEW_COMMAND:
                            handleLogAdvancedView(mContextRef.get());
                            break;
                        case SEND_COMMAND:
                            handleLogAdvancedSend();
                            break;
                    }
                    break;
            }
        }
    }

    private void handleLogSimplified() throws RemoteDebugException {
        RemoteDebugUtils.readFile(mRemoteDebugController, Log.getSimplifiedFilePath(mContextRef.get()));
    }

    private void handleLogCallLog() throws RemoteDebugException {
        String callLog = RemoteDebugUtils.callHistoryString(mController);
        // The recorded-calls list is appended straight after the call history and sent in a single
        // response.
        callLog += RemoteDebugUtils.listOfRecordedCallsString(mContextRef.get());
        mRemoteDebugController.sendResponse(callLog);
    }

    private void handleLogAdvancedEnable(boolean enable) throws RemoteDebugException {
        ISettingsCtrlActions setC = mController.getSettingsCtrl().getEvents();
        // Stores the flag in the VerboseLogging setting, then confirms it, e.g. "Advanced log
        // enabled".
        setC.set(ESetting.VerboseLogging, enable);
        mRemoteDebugController.sendResponse(String.format("Advanced log %s\n", enable ? "enabled" : "disabled"));

    }

    private void handleLogAdvancedView(@NonNull Context context) throws RemoteDebugException {
        StringBuilder sb = new StringBuilder();
        for (String fileName : Log.getFileList(mContextRef.get())) {
            // On builds not flagged by isGoodDynamicsBuild, each entry from getFileList is joined
            // to the log directory to form a full path; on flagged builds the name goes to
            // readFile as is.
            if (!Utils.Build.isGoodDynamicsBuild(mContextRef.get())) {
                fileName = Log.getDirectory(context) + File.separatorChar + fileName;
            }
            sb.append("------------------- Content of ").append(fileName).append(" ---------------------------\n");
            // Each file gets its own header response, sent before readFile streams that file's
            // content, and the builder is reset for the next file.
            mRemoteDebugController.sendResponse(sb.toString());
            RemoteDebugUtils.readFile(mRemoteDebugController, fileName);
            sb = new StringBuilder();
        }
        mRemoteDebugController.sendResponse(sb.toString());
    }

    private void handleLogAdvancedSend() {
        // The general, network, settings, provisioning and account info is written to the logs
        // first, so it is part of what gets sent.
        LogUtils.logGeneralInfo(mContextRef.get());
        LogUtils.logBaseNetworkInfo(mContextRef.get());
        LogUtils.logAppSettingsToSimplifiedClientLog(mContextRef.get());
        mRemoteDebugController.logSettingsToLog();
        IProvisioningCtrlActions provisioningC = mController.getProvisioningCtrl().getEvents();
        provisioningC.logLastProvisioningResponse();
        IAccountsCtrlActions accountsCtrl = mController.getAccountsCtrl().getEvents();
        List<Account> accounts = accountsCtrl.getAccounts();
        LogUtils.logAllAccounts(mContextRef.get(), accounts);

        IAccountsCtrlActions accC = mController.getAccountsCtrl().getEvents();
        Account primaryAccount = accC.getPrimaryAccount();
        // Without a primary account, the literal strings "default" and "domain" are used as user
        // name and domain.
        String userName = primaryAccount == null ? "default" : primaryAccount.getStr(EAccountSetting.UserName);
        String domain = primaryAccount == null ? "domain" : primaryAccount.getStr(EAccountSetting.Domain);

        ISettingsCtrlActions settingsCtrl = mController.getSettingsCtrl().getEvents();
        String httpUserAgent = settingsCtrl.getStr(ESetting.HttpUserAgent);
        SendLog sendLog = new SendLog(mContextRef.get(), userName, domain, httpUserAgent,
                false, false);
        // The remote-debug controller is registered as the observer of the send.
        sendLog.setObserver(mRemoteDebugController);
        // Both log files are closed after all the info above has been written and before sendLog
        // runs.
        Log.closeFile();
        Log.closeSimplifiedFile();
        sendLog.sendLog();
        try {
            // The confirmation is sent as soon as sendLog returns. A failure to send it is only
            // logged as a warning, since this method declares no checked exception.
            mRemoteDebugController.sendResponse("Logs have been sent\n");
        } catch (RemoteDebugException e) {
            Log.w(LOG_TAG, "", e);
        }

    }
}
