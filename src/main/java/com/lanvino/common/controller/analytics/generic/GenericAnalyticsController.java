/*
 * Collects call, instant-message, account-registration, provisioning and crash events into a local
 * analytics database, and from time to time posts a report built from that data to a configured
 * HTTP server. Controller observers for accounts, provisioning and IM feed events into
 * collectAnalyticsData. That method either updates counters or stores a per-call record through
 * AnalyticsDatabaseHelper. A provisioning login reads the current user, seeds baseline values and
 * starts a fixed-rate timer whose onTimeout calls sendReport, while logout stops the timer and
 * disables collection. sendReport runs in the background under a lock, gets the report text from
 * AnalyticsTemplateManager and posts it with a two-pass authorization exchange. It then clears or
 * keeps stored data depending on the response code.
 */
package com.lanvino.common.controller.analytics.generic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver.EDataConType;
import com.lanvino.common.connectivity.IConnectivityEvents.ECellType;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.analytics.AnalyticsControllerConstants.EAnalyticsEvents;
import com.lanvino.common.controller.analytics.AnalyticsData;
import com.lanvino.common.controller.analytics.IAnalyticsCtrlActions;
import com.lanvino.common.controller.analytics.generic.db.AnalyticsDO;
import com.lanvino.common.controller.analytics.generic.db.AnalyticsDatabaseHelper;
import com.lanvino.common.controller.im.refactoring.ImDataObserverAdapter;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.phone.ActiveCallStats;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.video.VideoData;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.lanvino.common.util.timer.ITimerTask;
import com.lanvino.common.util.timer.TimeoutTask;
import com.rendator.sdk.pb.Conversation;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import static com.lanvino.common.controller.analytics.AnalyticsControllerConstants.EAnalyticsEvents.*;
import static com.lanvino.common.controller.settings.EAccountSetting.Nickname;

/**
 * Acts as its own timer callback through ITimerTask, so the TimeoutTask built here calls back into
 * onTimeout each period.
 */
public class GenericAnalyticsController implements IAnalyticsCtrlActions, IAccountsCtrlObserver, ITimerTask, IProvisioningCtrlObserver
{
    private static final String TAG = GenericAnalyticsController.class.getSimpleName();

    /** Minimum reporting frequency in seconds */
    private static final int MIN_REPORTING_FREQ_IN_SEC = 6 * 60 * 60;

    /**
     * Set from settings at login and cleared at logout. While false,
     * collectAnalyticsData(AnalyticsData) drops every event, though the enum overload still counts
     * crashes and failed provisioning attempts.
     */
    private boolean mAnalyticsEnabled = false;
    /**
     * When true, each qualifying call record is posted straight away through sendReport instead of
     * waiting in the database for the next timed report.
     */
    private boolean mSendAfterCall = false;
    /**
     * Reporting period in seconds. The 1 set here and after logout is replaced at login by the
     * setting, raised to at least MIN_REPORTING_FREQ_IN_SEC.
     */
    private int mReportingFreq = 1;
    /**
     * Provisioning user name that keys the per-user rows in the database. It is null after logout
     * and is filled in onAccountsChanged if it is still empty.
     */
    private String mUserName;

    /**
     * Guards a whole send cycle, so timed and after-call sends from two background tasks cannot
     * post or reset the database at the same time.
     */
    private final ReentrantLock mSendReportLock = new ReentrantLock();

    /**
     * Codes handed to BIAnalytics.reportProvisioningState for successful and failed provisioning.
     */
    private final int LOGIN = 0;
    private final int PROVISIONING_FAILED = 2;

    private final IController                   mController;
    private final ISettingsCtrlActions          mSettingsCtrl;
    private final IAccountsCtrlActions          mAccountsCtrl;
    private final AnalyticsDatabaseHelper       mDbHelper;
    private final AnalyticsTemplateManager      mTemplateManager;

    /**
     * Held weakly so this controller does not keep the context alive; any get() on it can return
     * null once the context is collected.
     */
    private WeakReference<Context>              mContextRef;

    /**
     * Replaced with a fresh Timer and task on each schedule, because a cancelled java.util.Timer
     * and an already scheduled TimerTask cannot be scheduled again.
     */
    private Timer           mAutoSendTimer;
    private TimeoutTask     mAutoSendTask;
    /**
     * Bound to the main looper; destroyCtrl clears any callbacks posted to it.
     */
    private Handler         mHandler;

    /**
     * Turns each IM added to the local store into a NewIM event that carries the owning
     * conversation's account id and the message direction.
     */
    private ImDataObserverAdapter mImListener = new ImDataObserverAdapter()
    {
        @Override public void onMessageAdded(Long id, InstantMessageData im)
        {
            super.onMessageAdded(id, im);

            long imConId = im.getConversationId();
            // The IM carries only its conversation id, so the conversation is looked up to find
            // which account it belongs to.
            String imConAccountId = mController.getImCtrl().getEvents().getImData().getConversationById(imConId).getAccountId();

            AnalyticsData amd = new AnalyticsData(EAnalyticsEvent_NewIM);
            amd.setParam("accountid", imConAccountId);
            amd.setParam("direction", im.isIncoming() ? "incoming" : "outgoing");

            collectAnalyticsData(amd);
        }
    };

    /**
     * Builds the timer and handler up front but subscribes to nothing; readyCtrl must be called
     * before any events can arrive.
     */
    public GenericAnalyticsController(@NonNull Context context, IController controller)
    {
        mContextRef = new WeakReference<Context>(context);
        mController =  controller;
        mSettingsCtrl = controller.getSettingsCtrl().getEvents();
        mAccountsCtrl = controller.getAccountsCtrl().getEvents();

        // The database helper is requested with the application context rather than the caller's
        // context.
        mDbHelper = AnalyticsDatabaseHelper.getInstance(context.getApplicationContext());

        // The template manager is given the same database helper that collection writes to.
        mTemplateManager = AnalyticsTemplateManager.getInstance(mContextRef.get(), controller, mDbHelper);

        mAutoSendTimer = new Timer();
        mAutoSendTask = new TimeoutTask(this);
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Attaches to accounts, provisioning and IM data. Events are still ignored until a
     * provisioning login turns collection on.
     */
    @Override public void readyCtrl()
    {
        mController.getAccountsCtrl().getObservable().attachObserver(this);
        mController.getProvisioningCtrl().getObservable().attachObserver(this);
        mController.getImCtrl().getEvents().getImData().attachObserver(mImListener);
    }

    /**
     * Detaches the three observers attached in readyCtrl, releases the database helper instance,
     * cancels the report timer and drops pending handler callbacks.
     */
    @Override public void destroyCtrl()
    {
        mController.getAccountsCtrl().getObservable().detachObserver(this);
        mController.getProvisioningCtrl().getObservable().detachObserver(this);
        mController.getImCtrl().getEvents().getImData().detachObserver(mImListener);
        AnalyticsDatabaseHelper.destroyInstance();
        stopTimer();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns epoch time in whole seconds as a string, using the current time when date is null.
     */
    public static String getDateString(Date date)
    {
        if (date == null)
            date = new Date();

        long timeInMilisecs = date.getTime();
        return getDateString(timeInMilisecs);
    }

    private static String getDateString(long timeInMilisecs)
    {
        // Integer division drops the milliseconds, e.g. 1500000000999 becomes "1500000000".
        return String.valueOf(timeInMilisecs / 1000);
    }

    /**
     * Crash and failed-provisioning events are counted here even while analytics is disabled, and
     * they never reach the switch in the other overload, so a failed provisioning arriving here is
     * not reported to BIAnalytics. Every other event is wrapped in an AnalyticsData and passed on
     * only while collection is enabled.
     */
    @Override public void collectAnalyticsData(EAnalyticsEvents analyticsEvent) {
        if(analyticsEvent == null)
            return;

        if(analyticsEvent == EAnalyticsEvent_Application_Crash)
            mDbHelper.incMiscDataValue("numCrashes");
		else if(analyticsEvent == EAnalyticsEvent_ProvisionAttempt_Failed)
			mDbHelper.incMiscDataValue("failedProvisionAttempts");
        else if(mAnalyticsEnabled)
        {
            final AnalyticsData analyticsData = new AnalyticsData(analyticsEvent);
            collectAnalyticsData(analyticsData);
        }
    }

    /**
     * Synchronized so concurrent callers update counters and call records one at a time. Each case
     * reads its own parameters from analyticsData; events with no case pass through the switch
     * with no effect.
     */
    @Override public synchronized void collectAnalyticsData(AnalyticsData analyticsData)
    {
        if(!mAnalyticsEnabled)
            return;

        if(analyticsData == null || analyticsData.getAnalyticsEvent() == null)
        {
            Log.e(TAG, "collectAnalyticsData error, analytics data or event is null");
            return;
        }

        final EAnalyticsEvents analyticsEvent = analyticsData.getAnalyticsEvent();
        Log.d(TAG, "collectAnalyticsData Analytics event: " + analyticsEvent.name());

        switch (analyticsEvent)
        {
            // -------- ACCOUNT API ------------------------------------------
            case EAnalyticsEvent_AccountRegistation_Failed:

                // The failed-registration count is kept per account nickname and user; a missing
                // or non-string accountId is only logged.
                if (analyticsData.containsParam("accountId") && analyticsData.getParam("accountId") instanceof String)
                {
                    final String accountId = (String)analyticsData.getParam("accountId");
                    mDbHelper.incAccountFailedRegs(accountId, mUserName);
                }
                else
                    Log.e(TAG, "collectAnalyticsData error invalid accountId set for analytics event: " + analyticsEvent.name());

                break;

            // -------- IMING/INIM API ---------------------------------------
            case EAnalyticsEvent_NewIM:
                // Any failure in this block is swallowed and logged, so one malformed IM cannot
                // break collection of later events. Failures include a null account id, an id
                // without "@" (substring(0, -1) throws), or a missing direction.
                try
                {
                    String direction = (String)analyticsData.getParam("direction");
                    // The IM listener stores the id under lower-case "accountid", unlike the
                    // "accountId" key used for registration failures.
                    String accountId = (String)analyticsData.getParam("accountid");

                    final List<Account> accounts = mAccountsCtrl.getAccounts();
                    boolean found = false;
                    for (Iterator itAccounts = accounts.iterator(); itAccounts.hasNext();)
                    {
                        Account account = (Account) itAccounts.next();
                        String username = account.getStr(EAccountSetting.UserName);
                        // First tries to match an account whose UserName equals the part of the
                        // conversation's account id before "@". For example, "alice@host" gives
                        // "alice". A match replaces accountId with that account's nickname.
                        int pos = accountId.indexOf("@");
                        String accountName = accountId.substring(0, pos);
                        if(username.contentEquals(accountName))
                        {
                            accountId = account.getStr(EAccountSetting.Nickname);
                            found = true;
                            break;
                        }
                    }
                    if(!found) {
                        for (Iterator itAccounts = accounts.iterator(); itAccounts.hasNext();) {
                            Account account = (Account) itAccounts.next();
                            String username = account.getStr(EAccountSetting.UserName);
                            int pos = accountId.indexOf("@");
                            String accountName = accountId.substring(0, pos);
                            if (username.contentEquals(accountName)) {
                                accountId = account.getStr(EAccountSetting.Nickname);
                                break;
                            }
                        }
                    }
                    // If no account matched, the counters are kept under the raw conversation
                    // account id. Any direction other than "incoming" is counted as outgoing.
                    if(direction.equals("incoming"))
                        mDbHelper.incAccountIncomingIMs(accountId, mUserName);
                    else
                        mDbHelper.incAccountOutgoingIMs(accountId, mUserName);
                }
                catch (Exception e)
                {
                    Log.e(TAG, "collectAnalyticsData error: " + e.getMessage());
                }

                break;

            // -------- PROVISIONING API ------------------------------------------
            case EAnalyticsEvent_ProvisionAttempt_Successful:
                // A successful provisioning is counted only while collection is enabled, unlike
                // the failed and crash counters in the enum overload.
                mDbHelper.incMiscDataValue("successfulProvisionAttempts");
                BIAnalytics.get().reportProvisioningState(LOGIN);
                break;

            // -------- PROVISIONING API ------------------------------------------
            case EAnalyticsEvent_ProvisionAttempt_Failed:
                // Reached only when a failed-provisioning AnalyticsData is passed directly; the
                // enum overload counts this event itself and does not get here.
                mDbHelper.incMiscDataValue("failedProvisionAttempts");
                BIAnalytics.get().reportProvisioningState(PROVISIONING_FAILED);
                break;

            // -------- APPLICATION API ------------------------------------------
            case EAnalyticsEvent_Application_Crash:
                mDbHelper.incMiscDataValue("numCrashes");
                break;

            // --------------------------------------------------------------------------------------------------------------
            // --------------------------------------------------------------------------------------------------------------
            // -------- CALL API ------------------------------------------
            case EAnalyticsEvent_CallEnd:

                // Builds one call record from the CallData and the optional video and conversation
                // statistics, then either sends it at once or stores it for the next timed report.
                if(analyticsData.containsParam("callData") && analyticsData.getParam("callData") instanceof CallData)
                {
                    CallData callData = (CallData)analyticsData.getParam("callData");
                    if(callData != null)
                    {
                        AnalyticsDO callDo = new AnalyticsDO();

                        callDo.setValue("userName", mUserName);
                        callDo.setValue("accountId", callData.getAccountNickname());
                        callDo.setValue("callStart", getDateString(callData.getCallStartTimestamp()));

                        long callDuration = 0;
                        // Duration runs from answer to disconnect in whole seconds and stays 0 for
                        // unanswered calls. For example, a call answered at 10000 ms and
                        // disconnected at 75500 ms gives 65.
                        if(callData.getCallAnswerTimestamp() > 0)
                            callDuration = (callData.getCallDisconnectTimestamp() - callData.getCallAnswerTimestamp()) / 1000;
                        callDo.setValue("callDuration", String.valueOf(callDuration));

                        // Direction 1 is recorded as incoming; digits are counted below only for
                        // direction 0.
                        callDo.setValue("incoming", callData.getDirection() == 1);
                        // A call counts as successful on STATUS_CODE_OK, or on status 0 when it
                        // lasted at least one whole second.
                        callDo.setValue("callSuccessful", callData.getStatusCode() == CallManager.STATUS_CODE_OK || (callData.getStatusCode() == 0 && callDuration > 0));

                        // Status codes of 300 and above are kept as the failure reason, e.g. 486;
                        // lower codes leave it empty.
                        callDo.setValue("failedDialedCallReason", callData.getStatusCode() >= 300 ? callData.getStatusCode() : "");

                        String remoteUser = callData.getRemoteUser();
                        int numericOnlyCount = 0;
                        // For direction 0 the digits in the remote user string are counted, e.g.
                        // "+1 (555) 123" gives 7; other directions record 0.
                        if(callData.getDirection() == 0)
                        {
                            for(int i = 0, len = remoteUser.length(); i < len; i++)
                                if(Character.isDigit(remoteUser.charAt(i)))
                                    numericOnlyCount ++;
                        }

                        String audioCodec = callData.getAnalyticsData().getAudioCodec();
                        String videoCodec = callData.getAnalyticsData().getVideoCodec();

                        callDo.setValue("numDigitsDialed", numericOnlyCount);

                        callDo.setValue("callTransfer", callData.getTransferStatus() != 0);

                        callDo.setValue("localConference", callData.getAnalyticsData().wasInConference());

                        // The participant count is a fixed "3" whenever the call was in a local
                        // conference, not a measured number.
                        callDo.setValue("maxConferenceParticipants", callData.getAnalyticsData().wasInConference() ? "3" : "0");

                        callDo.setValue("videoConference", "false");

                        // The same audio codec is written for both directions; the video codec
                        // below is likewise used for both in and out.
                        callDo.setValue("audioInCodec", audioCodec);
                        callDo.setValue("audioOutCodec", audioCodec);

                        callDo.setValue("mediaEncryption", callData.getIsAudioEncrypted() ? "SRTP" : "None");

                        callDo.setValue("recordedCall", callData.isCallRecorded());

                        // Only Bluetooth output sets bluetoothDevice; other outputs leave the key
                        // unset.
                        switch (mController.getPhoneCtrl().getEvents().getPhoneAudioOutput())
                        {
                            case eBluetooth:
                                callDo.setValue("bluetoothDevice", "headset");
                                break;
                        }

                        VideoData videoData = (VideoData)analyticsData.getParam("videoData");
                        Conversation.ConversationStatistics conversationStatistics = (Conversation.ConversationStatistics)analyticsData.getParam("conversationStatistics");

                        // Video fields are filled only when statistics exist, VideoData was
                        // supplied and there is at least one video channel, and they are read from
                        // the first channel. A width equal to the height is labelled portrait, so
                        // 640x480 is landscape and 480x480 is portrait.
                        if(conversationStatistics != null)
                        {
                            if(videoData != null && conversationStatistics.getVideoChannelsCount() > 0)
                            {
                                callDo.setValue("videoOutDevice", (videoData.getCameraFacing() == VideoData.ECameraFacing.Front ? "front camera" : "rear camera"));
                                callDo.setValue("videoOutCodec", videoCodec);
                                callDo.setValue("videoInCodec", videoCodec);

                                Conversation.ConversationStatistics.VideoStatistics videoChannel = conversationStatistics.getVideoChannels(0);
                                int width = videoChannel.getEncoder().getWidth();
                                int height = videoChannel.getEncoder().getHeight();
                                callDo.setValue("videoOutWidth", width);
                                callDo.setValue("videoOutHeight", height);
                                callDo.setValue("videoOutLayout", (width > height) ? "landscape" : "portrait");

                                width = videoChannel.getDecoder().getWidth();
                                height = videoChannel.getDecoder().getHeight();
                                callDo.setValue("videoInWidth", width);
                                callDo.setValue("videoInHeight", height);
                                callDo.setValue("videoInLayout", (width > height) ? "landscape" : "portrait");
                            }

                            // Poor network quality comes from the statistics' call quality and
                            // stays unset when no statistics were passed.
                            callDo.setValue("poorNetworkQualityIndicated", conversationStatistics.getNano().callQuality == ActiveCallStats.CALL_QUALITY_POOR);
                        }

                        callDo.setValue("oneWayAudio", callData.getAnalyticsData().isOneWayAudio());

                        // Use the active connection type; fall back to the one recorded with the call
                        EDataConType eDataConType = mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType();
                        if(eDataConType == null)
                        {
                            eDataConType = callData.getAnalyticsData().getDataConnType();
                            if(eDataConType == null)
                                eDataConType = EDataConType.eNone;
                        }
                        // Maps the connection type to a label. Cell becomes "4G" only for e4G and
                        // "3G" for every other cell mode; Wi-Fi gives "WIFI", VPN gives "VPN", and
                        // anything else, including eNone, gives "NONE".
                        switch (eDataConType)
                        {
                            case eCell:
                                final ECellType cellModeType = mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getCellModeType();
                                Log.i(TAG, "collectAnalyticsData cell network type: " + cellModeType);
                                callDo.setValue("dataNetworkType", "3G"); // Default value.

                                switch (cellModeType)
                                {
                                    case eEvDoA:
                                    case eEvDo0:
                                    case e3G:
                                    case e3_5G:
                                    case e3_75G:
                                        callDo.setValue("dataNetworkType", "3G");
                                        break;

                                    case e4G:
                                        callDo.setValue("dataNetworkType", "4G");
                                        break;

                                    default:
                                        callDo.setValue("dataNetworkType", "3G");
                                        break;
                                }
                                break;

                            case eWiFi:
                                Log.i(TAG, "collectAnalyticsData cell network type: wifi ");
                                callDo.setValue("dataNetworkType", "WIFI");
                                break;

                            case eVPN:
                                Log.i(TAG, "collectAnalyticsData cell network type: wifi ");
                                callDo.setValue("dataNetworkType", "VPN");
                                break;

                            default:
                                Log.e(TAG, "collectAnalyticsData cell unknown network type");
                                callDo.setValue("dataNetworkType", "NONE");
                        }

                        callDo.setValue("networkIpChange", callData.getAnalyticsData().isNetworkAddressChanged());

                        final String vqmonReport = callData.getAnalyticsData().getVQmonReport();
                        // The VQmon report is stored only when it has non-blank text.
                        if(!TextUtils.isEmpty(vqmonReport.trim())) {
                            callDo.setValue("vqmReport", vqmonReport);
                        }

                        // Skips storing or sending when the record has no "audioCodec" value, its
                        // duration string is "0" and the failure reason is empty. The break leaves
                        // the whole event case.
                        if(TextUtils.isEmpty(callDo.getValue("audioCodec")) &&
                                TextUtils.equals(callDo.getValue("callDuration"), "0") &&
                                TextUtils.isEmpty(callDo.getValue("failedDialedCallReason")))
                        {
                            Log.d(TAG, "collectAnalyticsData - no audioCodec data, callDuration is 0 and no failedDialedCallReason, skip save/send report");
                            break;
                        }

                        if(mSendAfterCall)
                            sendReport(callDo);
                        else
                            mDbHelper.insertCall(callDo);
                    }
                }
                else
                    Log.e(TAG, "collectAnalyticsData error invalid callData set for analytics event: " + analyticsEvent.name());

                break;
        }
    }

    @Override public boolean isCallAnalyticsEnabled()
    {
        // Both the feature flag and the user's enable setting must be on.
        return mSettingsCtrl.getBool(ESetting.FeatureAnalytics) && mSettingsCtrl.getBool(ESetting.EnableAnalytics);
    }

    /**
     * Called at login. It reads the enable, send-after-call and frequency settings, then starts
     * the fixed-rate timer. With the minimum of 21600 s the period is 21600000 ms. If the stored
     * startTime lies more than one period in the past, the first report fires after 30 s instead:
     * a startTime 30000 s ago gives 30000000 ms, which is more than 21600000 ms.
     */
    private void scheduleAutoSendReport()
    {
        mAnalyticsEnabled = isCallAnalyticsEnabled();
        if(mAnalyticsEnabled)
        {
            mSendAfterCall = mSettingsCtrl.getBool(ESetting.AnalyticsSendAfterCallEnabled);
            mReportingFreq = mSettingsCtrl.getInt(ESetting.AnalyticsReportingFrequency);
            if (mReportingFreq < MIN_REPORTING_FREQ_IN_SEC)
                mReportingFreq = MIN_REPORTING_FREQ_IN_SEC;

            initializeTimer();
            long firstTimeSpan = mReportingFreq * 1000;

            String startTimeStr = mDbHelper.getMiscDataValue("startTime");
            // An empty or non-numeric startTime keeps the full-period first delay.
            if (!TextUtils.isEmpty(startTimeStr) && TextUtils.isDigitsOnly(startTimeStr))
            {
                // startTime is stored in seconds, so it is scaled to milliseconds before it is
                // compared with the clock.
                long startTimeInMilisecs = Long.parseLong(startTimeStr) * 1000;
                long firstTimeInMilisecs = new Date().getTime();
                if (firstTimeInMilisecs - startTimeInMilisecs > firstTimeSpan)
                    firstTimeSpan = 30 * 1000;
            }

            mAutoSendTimer.scheduleAtFixedRate(mAutoSendTask, firstTimeSpan, (mReportingFreq * 1000));
        }
    }

    /**
     * Cancels the timer and drops both references; the next scheduleAutoSendReport builds new ones
     * through initializeTimer.
     */
    private void stopTimer()
    {
        if(mAutoSendTimer != null)
            mAutoSendTimer.cancel();

        mAutoSendTimer = null;
        mAutoSendTask = null;
    }

    private void initializeTimer()
    {
        if (mAutoSendTimer != null)
            mAutoSendTimer.cancel();

        mAutoSendTimer = new Timer();
        mAutoSendTask = new TimeoutTask(this);
    }

    /**
     * Seeds baseline values on a background AsyncTask. It sets clientLaunchTime on every login,
     * sets installationDate and startTime only when absent, and sets the three counters to "0"
     * when absent. It also deletes the current user's stored accounts that the accounts controller
     * no longer knows. It checks isCallAnalyticsEnabled directly, because at login it runs before
     * scheduleAutoSendReport sets mAnalyticsEnabled.
     */
    private void checkForInitialMiscData()
    {
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>()
        {
            @SuppressWarnings("PointlessBooleanExpression")
            @Override
            protected Boolean doInBackground(Void... params)
            {
                final String nowStr = getDateString(new Date());

                // Always set the contents of this value to the current time.
                mDbHelper.setMiscDataValue("clientLaunchTime", nowStr);

                String installDate = mDbHelper.getMiscDataValue("installationDate");
                if (TextUtils.isEmpty(installDate))
                    mDbHelper.setMiscDataValue("installationDate", nowStr);

                String startTimeStr = mDbHelper.getMiscDataValue("startTime");
                if (TextUtils.isEmpty(startTimeStr))
                    mDbHelper.setMiscDataValue("startTime", nowStr);

                String successfulLogins = mDbHelper.getMiscDataValue("successfulProvisionAttempts");
                if(TextUtils.isEmpty(successfulLogins))
                    mDbHelper.setMiscDataValue("successfulProvisionAttempts", "0");

                String unsuccessfulLogins = mDbHelper.getMiscDataValue("failedProvisionAttempts");
                if(TextUtils.isEmpty(unsuccessfulLogins))
                    mDbHelper.setMiscDataValue("failedProvisionAttempts", "0");

                String numCrashes = mDbHelper.getMiscDataValue("numCrashes");
                if(TextUtils.isEmpty(numCrashes))
                    mDbHelper.setMiscDataValue("numCrashes", "0");

                // remove old accounts
                ArrayList<String> userAccounts = mDbHelper.getAllAccountsNicks4User(mUserName);
                for(String accNick : userAccounts)
                    if(mAccountsCtrl.getAccount(accNick) == null)
                        mDbHelper.deleteUserAccount(accNick, mUserName);

                return  null;
            }
        };

        if (isCallAnalyticsEnabled())
            asyncTask.execute();
    }

    /**
     * Timed report with no new call record to insert.
     */
    private void sendReport()
    {
        sendReport(null);
    }

    @SuppressWarnings("Convert2Lambda")
    private void sendReport(AnalyticsDO callDO)
    {
        // Runs the whole send cycle off the calling thread and returns whether the server answered
        // 200.
        AsyncTask<AnalyticsDO, Void, Boolean> asyncTask = new AsyncTask<AnalyticsDO, Void, Boolean>()
        {
            @Override
            protected Boolean doInBackground(AnalyticsDO... aCallDO)
            {
                boolean reportSent = false;

                try
                {
                    Log.d(TAG, "sendReport - acquiring sendReport lock");
                    // Tries the lock at once, then waits up to 30 s; if another send still holds
                    // it after that, this cycle gives up.
                    if (mSendReportLock.tryLock() || mSendReportLock.tryLock(30, TimeUnit.SECONDS))
                    {
                        Log.d(TAG, "sendReport - sendReport lock acquired");

                        // The call record is inserted before the template is parsed, so the report
                        // built next includes it.
                        if (aCallDO != null && aCallDO.length > 0 && aCallDO[0] != null)
                            mDbHelper.insertCall(aCallDO[0]);

                        Log.d(TAG, "sendReport - parse template");
                        final String analyticsReport = mTemplateManager.parseTemplate(mContextRef.get(), 100);

                        if (!TextUtils.isEmpty(analyticsReport))
                        {
                            // Up to three attempts are made, and only 401, 403 and 503 lead to
                            // another one. A 200 resets all stored data, and 400, 500 and 413
                            // delete the user's call records. Any other code, including -1 from a
                            // failed post, ends the cycle with no changes.
                            final int maxNumberOfTrying = 3;
                            boolean tryAgain;
                            for (int i = 1; ; i++) // i -> number of trying
                            {
                                Log.d(TAG, "sendReport - send report to server" + (i > 1 ? ", attempt No " + i : ""));

                                int responseCode = postToServer(analyticsReport);
                                tryAgain = false;

                                switch (responseCode)
                                {
                                    case HttpURLConnection.HTTP_OK:
                                        Log.d(TAG, "sendReport - success, reset all analytics data");
                                        resetAnalyticsData();
                                        reportSent = true;
                                        break;

                                    case HttpURLConnection.HTTP_UNAUTHORIZED: // unauthorized
                                    case HttpURLConnection.HTTP_FORBIDDEN: // forbidden
                                    case HttpURLConnection.HTTP_UNAVAILABLE: // unavailable
                                        tryAgain = true;
                                        Log.w(TAG, "sendReport error - code: " + responseCode + (i < maxNumberOfTrying ? " trying again" : ""));
                                        break;

                                    case HttpURLConnection.HTTP_BAD_REQUEST: // bad request
                                    case HttpURLConnection.HTTP_INTERNAL_ERROR: // internal server error
                                    case HttpURLConnection.HTTP_ENTITY_TOO_LARGE: // "Request Entity Too Large"
                                        Log.w(TAG, "sendReport error - code: " + responseCode + " flushing all call data");
                                        mDbHelper.deleteAllUserCalls(mUserName);
                                        break;

                                    default:
                                        Log.w(TAG, "sendReport error - code: " + responseCode + " unexpected case, unknown error code");
                                }

                                if (!tryAgain)
                                    break;
                                else if (i >= maxNumberOfTrying)
                                    break;
                            }
                        }
                        else
                            Log.e(TAG, "sendReport error - unexpected case: analytics report is null/empty");
                    }
                    else
                        Log.d(TAG, "sendReport - sendReport lock failed, abort report sending");
                }
                catch (InterruptedException e)
                {
                    Log.d(TAG, "sendReport - InterruptedException", e);
                }
                finally
                {
                    // Unlocks only if this thread holds the lock, since the timed-out and
                    // interrupted paths never acquired it.
                    if (mSendReportLock.isHeldByCurrentThread())
                    {
                        Log.d(TAG, "sendReport - releasing sendReport lock");
                        mSendReportLock.unlock();
                        Log.d(TAG, "sendReport - sendReport lock released");
                    }
                }

                return reportSent;
            }

            @Override
            protected void onPostExecute(Boolean result)
            {
                super.onPostExecute(result);
            }
        };

        asyncTask.execute(callDO);
    }

    /**
     * Returns the HTTP status of the final request, or -1 when the report is empty or any
     * exception occurs. The URL gets the app name, the user, a random upper-cased 8-hex-digit
     * token and the hashed device id as query parameters.
     */
    private int postToServer(String analyticsReport)
    {
        int responseCode = -1;

        if (!TextUtils.isEmpty(analyticsReport))
        {
            CpcHttpConnection httpCon = null;
            try
            {
                final String analyticsServerUrl = mSettingsCtrl.getStr(ESetting.VQmonFeedbackPostUrl);
                final String accountUsername = mSettingsCtrl.getStr(ESetting.VQmonFeedbackUsername);
                final String accountPassword = mSettingsCtrl.getStr(ESetting.VQmonFeedbackPassword);
                final String userAgent = LocalString.getBrandedString(mContextRef.get(), mSettingsCtrl.getStr(ESetting.HttpUserAgent));

                HashMap<String, String> parametersMap = new HashMap<String, String>(4);
                parametersMap.put("app", Utils.Build.getApplicationName(mContextRef.get()));
                parametersMap.put("user", mSettingsCtrl.getStr(ESetting.ProvisioningUsername));
                parametersMap.put("token", Utils.Text.makeRandomHex(8).toUpperCase(Locale.getDefault()));
                parametersMap.put("device", Utils.System.getHashedDeviceId(mContextRef.get()));
                String query = HttpBasicUtility.getQuery(parametersMap);
                URL url = new URL(analyticsServerUrl + "?" + query);

                boolean firstTime = true;
                String authorization = "";
                // Runs at most twice. The first POST goes without credentials so that
                // HttpBasicUtility can build an authorization value from the server's reply, and
                // the second repeats the POST with that value. If the authorization value is
                // empty, the loop ends after the first pass and that response is used.
                while (true)
                {
                    Log.d(TAG, "postToServer - authorization: " + (firstTime ? "start" : "complete"));
                    // Each pass opens a new connection, because a request already sent on a
                    // connection cannot be sent again on it.
                    if (httpCon != null)
                        httpCon.disconnect();

                    httpCon = Factories.getHttpClientFactory().newHttpConnection(url);

                    httpCon.setRequestMethod("POST");
                    httpCon.setConnectTimeout(5000);

                    httpCon.setRequestProperty("User-Agent", userAgent);
                    httpCon.setRequestProperty("Accept", "text/plain");
                    httpCon.setRequestProperty("Cache-Control", "no-cache");
                    httpCon.setRequestProperty("Content-Type", "application/xml");
                    httpCon.setRequestProperty("Expect", "100-continue");
                    // Content-Length is the report's byte count in the platform default charset.
                    httpCon.setRequestProperty("Content-Length", String.valueOf(analyticsReport.getBytes(Charset.defaultCharset()).length));
                    if (!TextUtils.isEmpty(authorization))
                        httpCon.setRequestProperty("authorization", authorization);

                    httpCon.setDoInput(true);
                    httpCon.setDoOutput(true);

                    OutputStream out = new BufferedOutputStream(httpCon.getOutputStream());
                    HttpBasicUtility.writeToOutputStream(out, analyticsReport);
                    httpCon.connect();

                    if (firstTime)
                    {
                        firstTime = false;
                        authorization = HttpBasicUtility.getAuthorizationRequest(httpCon, accountUsername, accountPassword);
                        if (TextUtils.isEmpty(authorization))
                        {
                            Log.e(TAG, "postToServer - authorization: authorizationRequest is null or empty! Seems something went wrong on server side...");
                            break;
                        }
                    }
                    else
                        break;
                }

                responseCode = httpCon.getResponseCode();
                String responseMessage = HttpBasicUtility.readFromInputStream(httpCon.getInputStream());
                Log.d(TAG, "postToServer - response code is " + responseCode + "; " + responseMessage);
            }
            catch (final Exception e)
            {
                Log.e(TAG, "postToServer error: " + e.getMessage(), e);
            }
            finally
            {
                if(httpCon != null)
                    httpCon.disconnect();
            }
        }
        else
            Log.e(TAG, "postToServer error - unexpected case, analytics report is null/empty");

        return responseCode;
    }

    /**
     * Called after a 200 response. It clears the user's account counters and call records, zeroes
     * the global counters and sets startTime to now, which is also what the first-delay check in
     * scheduleAutoSendReport reads.
     */
    private void resetAnalyticsData()
    {
        mDbHelper.resetUserAccData(mUserName);
        mDbHelper.deleteAllUserCalls(mUserName);
        mDbHelper.setMiscDataValue("successfulProvisionAttempts", "0");
        mDbHelper.setMiscDataValue("failedProvisionAttempts", "0");
        mDbHelper.setMiscDataValue("numCrashes", "0");

        String nowDate = getDateString(new Date());
        mDbHelper.setMiscDataValue("startTime", nowDate);
    }

    // ************************************************************************
    // ----------- IAccountsCtrlObserver -----------------------------------
    // ************************************************************************

    @Override
    public void onAccountStatusChanged(Account account, boolean fromPush) {
        // Counts only a failed or deregistered account that has a positive registration error
        // code, keyed by its nickname.
        if(account.getRegistrationErrorCode() > 0 && (account.getAccountStatus() == EAccountStatus.RegistrationFailed || account.getAccountStatus() == EAccountStatus.Deregistered) )
        {
            AnalyticsData analyticsData = new AnalyticsData(EAnalyticsEvent_AccountRegistation_Failed);
            analyticsData.setParam("accountId", account.getStr(Nickname));
            collectAnalyticsData(analyticsData);

            final Bundle bundle = new Bundle();
            bundle.putString("SubEvent", EAnalyticsEvents.EAnalyticsEvent_AccountRegistation_Failed.toString());
            bundle.putString("accountId", account.getStr(Nickname));
        }
    }

    @Override public void onPrimaryAccountChanged(Account account)    {}
    @Override public void onAccountVMNumberChanged(VoiceMail voice) {}
    @Override public void onVpnConnectionFailed(int errCode, String msg) {}

    @Override
    public void onAccountsChanged(AccountsChangeInfo info)
    {
        // Account changes can arrive before login sets mUserName, so it is filled from the
        // provisioning username setting when still empty.
        if(TextUtils.isEmpty(mUserName)) {
            mUserName = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
        }

        final List<Account> removedAccounts = info.getRemovedAccounts();
        // Removed accounts lose their stored rows. Added and changed accounts get a row only if
        // none exists, so repeated changes do not duplicate it.
        for(Account account : removedAccounts)
            mDbHelper.deleteUserAccount(account.getStr(Nickname), mUserName);

        final List<Account> addedAccounts = info.getAddedAccounts();
        for(Account account : addedAccounts)
            mDbHelper.insertUserAccountIfNotExist(account.getStr(Nickname), mUserName);

        final List<Account> changedAccounts = info.getChangedAccounts();
        for(Account account : changedAccounts) {
            mDbHelper.insertUserAccountIfNotExist(account.getStr(Nickname), mUserName);
        }
    }


    // ************************************************************************
    // ----------- ITimerTask -----------------------------------
    // ************************************************************************

    @Override public void onTimeout()
    {
        // Runs on the timer's thread each period; sendReport passes the work to an AsyncTask.
        Log.d(TAG, "onTimeout - timer task ends, send analytics report.");
        sendReport();
    }

    // ************************************************************************
    // ----------- IProvisioningCtrlObserver -----------------------------------
    // ************************************************************************

    @Override
    public void onProvisioningLoginStateChanged(EProvisioningLoginState state)
    {
        // Order matters at login: the user name is set first because seeding and scheduling both
        // use it, and baseline values are seeded before the timer starts.
        if(state == EProvisioningLoginState.LoggedIn)
        {
            mUserName = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
            mTemplateManager.setUserName(mUserName);

            checkForInitialMiscData();
            scheduleAutoSendReport();
        }
        else if(state == EProvisioningLoginState.LoggedOut)
        {
            // Logout clears the user, stops the timer and puts every flag back to its default, so
            // no event is collected until the next login.
            mUserName = null;
            mTemplateManager.setUserName(mUserName);
            stopTimer();

            mAnalyticsEnabled = false;
            mSendAfterCall = false;
            mReportingFreq = 1;
        }
    }

    @Override
    public void onProvisioningError(ProvisioningError error)
    {
        // Goes through the enum overload, which counts the failure even when analytics is
        // disabled.
        collectAnalyticsData(EAnalyticsEvents.EAnalyticsEvent_ProvisionAttempt_Failed);

        final Bundle bundle = new Bundle();
        bundle.putString("SubEvent", EAnalyticsEvents.EAnalyticsEvent_ProvisionAttempt_Failed.toString());
    }
}
