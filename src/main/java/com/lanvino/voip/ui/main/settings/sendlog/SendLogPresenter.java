/*
 * Runs the send-log flow as a small state machine: Confirmation, then Progress, then one of
 * Success, Error or Canceled. The screen reads the state, messages and reference id through
 * getters. sendLog writes diagnostics into the log, closes the log files, sets up a SendLog from
 * settings and starts it. From then on, SendLog's observer callbacks update the fields and fire
 * REFRESH so the screen redraws. finish brings the state and messages back to their initial values
 * for the next run.
 */
package com.lanvino.voip.ui.main.settings.sendlog;

import android.support.annotation.MainThread;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.ISendLogObserver;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.SendLog;
import com.lanvino.voip.R;

import java.util.List;

public class SendLogPresenter extends AbstractPresenter {

    /**
     * REFRESH is the only event type; getType returns the constant itself, so the enum value
     * serves as both the event and its type.
     */
    public enum Events implements IPresenterEventTypeEnum {

        REFRESH;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    /**
     * Each state maps to one set of visible buttons in the screen's refresh.
     */
    public enum ESendLogState {
        Confirmation,
        Progress,
        Canceled,
        Error,
        Success
    }

    private ESendLogState mState;
    private String mMessage;
    private String mProgressMessage;
    private String mRefId;

    private SendLog mSendLog;

    /**
     * Derived from settings in sendLog and used again in onSendLogSuccess to pick the success
     * message.
     */
    private boolean mSendSimplified;
    private boolean mFeatureSimplifiedLog;
    private boolean mFeatureSendToCustomerServer;

    @Override
    @MainThread
    public void onCreate()
    {
        super.onCreate();
        mState = ESendLogState.Confirmation;
        // finish restores exactly these initial values.
        mMessage = getString(R.string.msgSendingLogNew);
        mProgressMessage = getString(R.string.msgPreparingLogProgressNew);
    }

    public ESendLogState getState() {
        return mState;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getRefId() {
        return mRefId;
    }

    public String getProgressMessage() {
        return mProgressMessage;
    }

    public void sendLog() {

        // Diagnostics are written into the log first, so they happen before the log files are
        // closed further down.
        LogUtils.logGeneralInfo(getContext());
        LogUtils.logGoodSdkVersion(getContext());
        LogUtils.logBaseNetworkInfo(getContext());

        ISettingsCtrlActions settings =	Controllers.get().settings;

        LogUtils.logAppSettingsToSimplifiedClientLog(getContext());
        LogUtils.logSettingsToLog(getContext(), settings);
        Controllers.get().provisioning.logLastProvisioningResponse();

        List < Account > allAccounts = Controllers.get().accounts.getAccounts();
        LogUtils.logAllAccounts(getContext(), allAccounts);

        LogUtils.logCamera2Info( getContext() );

        Account primaryAccount = Controllers.get().accounts.getPrimaryAccount();
        // With no primary account, the placeholders "default" and "domain" are passed on instead
        // of account values.
        String user = primaryAccount == null ? "default" : primaryAccount.getStr(EAccountSetting.UserName);
        String domain = primaryAccount == null ? "domain" : primaryAccount.getStr(EAccountSetting.Domain);
        String appName = LocalString.getBrandedString(getContext(), settings.getStr(ESetting.HttpUserAgent));

        boolean logSimp = settings.getBool(ESetting.VerboseLogging);
        mFeatureSimplifiedLog = settings.getBool(ESetting.FeatureSimplifiedClientLog);
        mFeatureSendToCustomerServer = settings.getBool(ESetting.FeatureSendLogToCustomerLogServer);
        // Worked example: simplified feature on, verbose off, customer server off gives false;
        // turning customer server on gives true; with the simplified feature off the result is
        // false whatever the other two are.
        mSendSimplified = ( mFeatureSimplifiedLog && (logSimp || mFeatureSendToCustomerServer) ); //If customer server is enabled, ignore setting and send SCL

        mSendLog = new SendLog(getContext().getApplicationContext(), user, domain, appName, mSendSimplified, mFeatureSendToCustomerServer);

        // The observer is attached before the send starts, so its callbacks land in this
        // presenter's fields.
        mSendLog.setObserver(mSendLogObserver);

        // The customer post parameters are read and passed only for a simplified send.
        if (mSendSimplified) {
            String postUrl = settings.getStr(ESetting.LogCustomerPostUrl);
            String postContext = settings.getStr(ESetting.LogCustomerDomain);
            String postSource = settings.getStr(ESetting.LogCustomerUser);
            String postUsername = settings.getStr(ESetting.LogCustomerPostUsername);
            String postPassword = settings.getStr(ESetting.LogCustomerPostPassword);

            mSendLog.setParams4SimplifiedLog(postUrl, postContext, postSource, postUsername, postPassword);

        }

        // The order matters: diagnostics are written, then both log files are closed, then the
        // send starts.
        Log.closeFile();
        Log.closeSimplifiedFile();

        mSendLog.sendLog();

        // Resets the progress text to the preparing message and moves to Progress; REFRESH makes
        // the screen show the progress area and the Cancel button.
        mProgressMessage = getString(R.string.msgPreparingLogProgressNew);
        mState = ESendLogState.Progress;
        firePresenterEvent(Events.REFRESH);
    }

    /**
     * Does nothing if sendLog has never run; a successful cancel is reported back through
     * onSendLogCanceled.
     */
    public void cancelSendLog() {

        if (mSendLog != null) {
            mSendLog.cancel();
        }
    }

    /**
     * mRefId is left as it was; it is only shown in the Success state.
     */
    public void finish() {
        mState = ESendLogState.Confirmation;
        mMessage = getString(R.string.msgSendingLogNew);
        mProgressMessage = getString(R.string.msgPreparingLogProgressNew);
    }

    private ISendLogObserver mSendLogObserver = new ISendLogObserver() {

        @Override
        public void onSendLogSuccess(String refCode) {

            mMessage = getString(R.string.msgSendingLogSuccessNew);

            // Example: simplified feature on with verbose off and customer server off means no
            // simplified log was sent, so the alternative success text is used.
            if (mFeatureSimplifiedLog && !mSendSimplified && !mFeatureSendToCustomerServer) {
                mMessage = getString(R.string.msgSendingLogSuccessNoSimplifiedNew);
            }

            mRefId = refCode;
            mState = ESendLogState.Success;
            firePresenterEvent(Events.REFRESH);
        }

        @Override
        public void onSendLogFailed() {

            // Passing null sends this through the default failure message below.
            onSendLogFailed( null );
        }

        @Override
        public void onSendLogFailed(String errMessage) {

            // A null or empty message falls back to the generic failure string.
            if (errMessage != null && errMessage.length() != 0) {

                mMessage = errMessage;

            } else {

                mMessage = getString(R.string.msgSendingLogFailure);
            }

            mState = ESendLogState.Error;
            firePresenterEvent(Events.REFRESH);
        }

        @Override
        public void onSendLogCanceled() {

            mMessage = getString(R.string.msgSendingLogCancelled);
            mState = ESendLogState.Canceled;
            firePresenterEvent(Events.REFRESH);
        }

        @Override
        public void onSendLogArchiveCreated() {

            // The archive is ready, so the progress text changes from preparing to sending while
            // the state stays Progress.
            mProgressMessage = getString(R.string.msgSendingLogProgressNew);
            mState = ESendLogState.Progress;
            firePresenterEvent(Events.REFRESH);
        }

        @Override
        public void onSendLogArchiveCreationFailed() {

            // A failure while building the archive ends the flow in Error, the same as a send
            // failure.
            mMessage = getString(R.string.msgPreparingLogFailed);
            mState = ESendLogState.Error;
            firePresenterEvent(Events.REFRESH);
        }
    };
}
