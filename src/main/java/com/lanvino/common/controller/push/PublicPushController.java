/*
 * Switches SIP accounts between direct registration and server-side push. After the app has been
 * in the background for a delay, a timer disables the push-capable accounts and subscribes each
 * one to a push server with JSON POSTs; when the app returns to the foreground the accounts are
 * unsubscribed and re-enabled. Push messages arrive from a dispatcher observable, wait in a queue
 * until the controller is ready and any provisioning login is done, and are then handled one at a
 * time on a dedicated handler thread, where an invite logs in a tunnel account and cancel,
 * keep-alive, voicemail and error events update accounts. Server requests run in AsyncTasks whose
 * results update per-account push flags and follow the cluster URL the server reports. onStartCtrl
 * must create the handler before onReadyCtrl flushes queued pushes, and during an app shutdown
 * mDoShutdown and mNumOfAccountsDisabled count subscriptions down and fire the shutdown event at
 * zero.
 */
package com.lanvino.common.controller.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.connectivity.IConnectivityEvents;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.commlog.CommLog;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.IRegistrationTunnelObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.Base64;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.lanvino.common.util.sip.SipUri;
import com.rendator.sdk.SipAccount;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own actions interface: getEvents returns this. It also observes provisioning,
 * connectivity, tunnel registration and, when the client manages push accounts, account status.
 * All of those observers are attached in onStartCtrl and onStackManagerInitialized, and detached
 * again in onDestroyCtrl.
 */
public class PublicPushController extends RCtrlBase<IPushCtrlObserver, IPushCtrlActions> implements IPushCtrlActions, IProvisioningCtrlObserver,
        IConnectivityCtrlObserver, IRegistrationTunnelObserver, IAccountsCtrlObserver {

    private static final String TAG = PublicPushController.class.getSimpleName();

    /**
     * postJsonInBackground makes at most this many tries. Only a thrown exception (network error,
     * unparsable success body) leads to another try; a non-200 answer goes straight to
     * handlePostFailure and is never retried.
     */
    private static final int MAX_ATTEMPTS = 2;
    /**
     * Base wait before a retry. A random 0-999 ms is added and the wait doubles after each
     * failure. For example 2000 + 437 gives a 2437 ms sleep; with two attempts only that one sleep
     * ever happens.
     */
    private static final int BACKOFF_MILLI_SECONDS = 2000;

    /**
     * Shared source of the retry jitter, so tasks that fail at the same moment do not retry in
     * lockstep.
     */
    private static final Random RANDOM = new Random();

    /**
     * Delay used when the app goes to the background or a tunnel fails. startPushTimer treats
     * mPushDelay equal to this value as a background timer that is already pending, and then
     * refuses to reschedule.
     */
    private static final int BACKGROUND_DELAY_MS = 5000;
    /**
     * Delay restarted after a push event has been processed. It gives a call or a refresh time to
     * finish before the timer task may disable accounts again.
     */
    private static final int PUSH_DELAYED_START_MS = 10000;

    /**
     * Device push token sent in every subscribe body. It is loaded from settings in onStartCtrl
     * only if still empty, and replaced by savePushToken. While empty, every POST task returns 400
     * without touching the network.
     */
    private String mPushToken;
    /**
     * Package name, set in onStartCtrl and sent in both the subscribe body and the account-create
     * body.
     */
    private String mApplicationId = "";

    /**
     * Daemon java.util.Timer holding the single pending PushTimerTask. startPushTimer replaces it
     * and cancelPushTimer drops it. The task runs on the timer's own thread, not on mHandler.
     */
    private Timer mPushTimer;
    private Disposable mPushMessageDisposable;
    /**
     * True after onAppInBackground has started the background timer, false again after
     * performForegroundActions. onPostExecute checks it alongside isAppInBackground() to spot a
     * foreground switch that happened while a subscribe was in flight.
     */
    private volatile boolean mAppInBackground;
    /**
     * True from onReadyCtrl until onDestroyCtrl. It is volatile because the handler thread, the
     * timer thread and AsyncTask callbacks all read it. Foreground work is skipped and pushes are
     * queued while it is false.
     */
    private volatile boolean mReady;
    private IController mController;
    /**
     * Primary account to restore in performForegroundActions. It is set by the timer task or
     * recovered in onReadyCtrl from the PrimaryAccountWhenPushEnabled setting that disableAccounts
     * writes, and cleared once restored.
     */
    private Account mSavedPrimaryAccount;
    private ISettingsCtrlActions mSettingsCtrl;
    private IAccountsCtrlActions mAccountsCtrl;
    /**
     * Set by prepareAppShutdown or by the timer task when KillAppInBackground applies, and cleared
     * only by performForegroundActions. While set, backgrounding starts no timer, silent server
     * deletes are suppressed, and each finished subscribe counts mNumOfAccountsDisabled down.
     */
    private boolean mDoShutdown;
    /**
     * Number of accounts still awaiting a subscribe result during shutdown, set in
     * disableAccounts. When it reaches zero, fireOnPushInitiatedShutdown runs. For example, 3
     * accounts give SUBSCRIBE results that take it 3 to 2 to 1 to 0, and the third result fires
     * the shutdown.
     */
    private int mNumOfAccountsDisabled;
    /**
     * Handler on the "PublicPushHandler" thread created by startPushMsgHandler. It must exist
     * before onAppInForeground, processPushQueue or processPushNotify post to it. onDestroyCtrl
     * quits its looper, so a restart needs onStartCtrl to build a new one.
     */
    private Handler mHandler;
    /**
     * PushServerUrl as read at start. postJsonInBackground uses it for DELETE and UNSUBSCRIBE when
     * the account has no stored serving cluster URL.
     */
    private String mPushServerUrl;
    /**
     * Delay of the currently scheduled timer, 0 when none is pending. It is reset by
     * cancelPushTimer and at the end of PushTimerTask.run, which is what lifts the
     * background-timer guard in startPushTimer.
     */
    private int mPushDelay;
    /**
     * Bright-screen wake lock that also turns the screen on. It is acquired when a tunnel invite
     * is handled, and released when the tunnel is created, deleted or fails, when a cancel clears
     * an unused session, and on destroy.
     */
    private PowerManager.WakeLock incomingCallWakeLock;
    /**
     * Accounts that enableAccounts has just re-enabled. While listed, reaching Registered does not
     * trigger the background disable-and-subscribe step in onAccountStatusChanged. An account
     * leaves the list at Registered or at any other status except TryingToRegister.
     */
    private List<Account> mAccountsBeingEnabled = new ArrayList<>();
    /**
     * Accounts this controller is disabling on purpose. While listed, going Unregistered or
     * Disabled does not delete the push server account, since the disable is meant to hand the
     * account over to push. Entries are removed on any status other than Registered or
     * TryingToRegister.
     */
    private List<Account> mAccountsBeingDisabled = new ArrayList<>();

    //Keeping track of account statuses
    private Map<String, EAccountStatus> mAccountStatusHashMap = new HashMap<>();

    /**
     * Last invite handed to the SIP stack: the bundle with its caller trimmed, plus the account
     * nickname. A second invite from the same caller for the same account is dropped until
     * cleanupSavedPushData clears this for the matching session.
     */
    private LastHandleTunnelInvite mLastHandleTunnelInvite;

    /**
     * Handler message codes. SAVED_MSG carries a push bundle, FOREGROUND_MSG runs
     * performForegroundActions, and DELETE_OLD_SUBSCRIPTION expects a bundle with "nickName" and
     * "authorization".
     */
    private final int SAVED_MSG = 1;
    private final int FOREGROUND_MSG = 2;

    private final int DELETE_OLD_SUBSCRIPTION = 3;

    /**
     * Pushes that arrived before the controller was ready or before the provisioning login
     * finished. Every access synchronizes on the queue itself. processPushQueue drains it into
     * SAVED_MSG messages in arrival order, and isPushCallInProgress reports whether anything is
     * waiting.
     */
    private final Queue<Bundle> pushMsgQueue = new LinkedList<>();

    /**
     * Kind of POST being made. It selects the target URL, the JSON wrapper read from the response
     * and the state changes in onPostExecute. SUBSCRIBE and UNSUBSCRIBE bodies come from
     * buildJsonRegistrationObject; CREATE and DELETE bodies come from the account builders.
     */
    private enum EPostJsonOperations {SUBSCRIBE, UNSUBSCRIBE, CREATE, DELETE}

    /**
     * Only stores the context. All controller lookups, observers and the handler thread are set up
     * in onStartCtrl.
     */
    public PublicPushController(@NonNull Context applicationContext) {
        super(applicationContext);
    }
    /**
     * Sends a local broadcast with the action "ACTION_KILL_PUSH_ACTIVITY", so receivers in this
     * process can close the screen shown for a pushed call. It is sent when the phone goes idle,
     * when a push-capable call ends, after a cancel push and on a provisioning error.
     */
    private void notifyEndPushCallUi(){
        Log.d(TAG, "Clear the fake UI");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("ACTION_KILL_PUSH_ACTIVITY"));
    }

    /**
     * Restores normal registration once calls are over. When the last call ends on a push-capable
     * account, a backgrounded app restarts the 5 s push timer. In the foreground, enableAccounts
     * is posted with a 700 ms delay, and foreground state is checked again when it runs, because
     * the app may have been backgrounded in between.
     */
    private ICallsApiListener mCallsListener = new CallsApiAdapter() {
        @Override
        public void onCallEnded(@NonNull CallInfo endedCall, boolean last) {
            // Only the last call counts, so ending one of two calls leaves the account state
            // untouched.
            if (last) {
                Account account = mAccountsCtrl.getAccount(endedCall.getAccountId());
                if (checkForPushAvailability(account)) {
                    Log.d(TAG, "Phone state changed to idle");
                    notifyEndPushCallUi();
                    if (isAppInBackground()) {
                        startPushTimer(BACKGROUND_DELAY_MS, account);
                    } else {
                        // post returns false when the runnable could not be scheduled; the failure
                        // is only logged and the accounts stay as they are.
                        if (!post(() -> {
                            if (!isAppInBackground()) {
                                enableAccounts();
                            }
                        }, 700)) {
                            Log.e(TAG, "Unable to enable account");
                        }
                    }
                }
            }
        }
    };
     /**
      * Save GCM reg ID in settings when it is updated
      */
    private ISettingsObserver mSettingsListener = new ISettingsObserver() {
        @Override
        public void onOwnerChanged() {
        }

        // The observer is attached for GcmRegistrationId and GcmAppVersion only. When either
        // changes, the in-memory token is refreshed from PushMessageHelper through savePushToken.
        // Nothing is written to settings here, and no account is resubscribed.
        @Override
        public void onSettingsChanged(Set<ESetting> changedSettings) {
            if (changedSettings.contains(ESetting.GcmRegistrationId) ||
                    changedSettings.contains(ESetting.GcmAppVersion)) {
                savePushToken(PushMessageHelper.getPushToken(getContext()));
            }
        }

    };

    /**
     * Closes the pushed-call screen whenever the phone goes idle while FeaturePush is on. Unlike
     * mCallsListener it ignores the account and does not touch timers or account state.
     */
    private PhoneObserverAdapter mPhoneListener = new PhoneObserverAdapter() {

        @Override
        public void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState newState) {
            if (mSettingsCtrl.getBool(ESetting.FeaturePush)) {
                if (newState == IPhoneCtrlEvents.EPhoneState.eIdle) {
                    Log.d(TAG, "onPhoneStateChanged(): Phone state changed to idle");
                    notifyEndPushCallUi();
                }
            }
        }
    };

    /**
     * Stores whether the current presence is Do Not Disturb; a null presence stores false. It is
     * called before accounts are disabled for push (timer task and shutdown), while presence still
     * reflects the user's choice.
     */
    private void saveLastPresenceStatus() {
        Presence presence = mController.getPresenceCtrl().getEvents().getPresence();
        Log.i(TAG, "saveLastPresenceStatus: Presence status is " + (presence == null ? "null" : presence.getStatus()));
        // save the presence status so it can be restored later.
        mSettingsCtrl.set(ESetting.LastPresenceWasDnd,  presence != null && presence.getStatus() == Presence.EPresenceStatus.eDoNotDisturb);
    }

    /**
     * The isHeld check keeps at most one acquire outstanding. Wake locks are reference counted by
     * default, so a second acquire would need a second release. No timeout is given, so the lock
     * stays until releaseWakeLock. Before onStartCtrl or after onDestroyCtrl the lock is null and
     * only a log line results.
     */
    private void acquireWakeLock() {
        if(incomingCallWakeLock != null) {
            if (!incomingCallWakeLock.isHeld()) {
                Log.d(TAG, "Acquiring incoming wakelock");
                incomingCallWakeLock.acquire();
            } else {
                Log.d(TAG, "Incoming wakelock already held");
            }
        } else
            Log.d(TAG, "Incoming wakelock N/A");
    }

    /**
     * Releases only a held lock, so calling this from several tunnel callbacks for the same call
     * is harmless.
     */
    private void releaseWakeLock() {
        if(incomingCallWakeLock != null) {
            if (incomingCallWakeLock.isHeld()) {
                Log.d(TAG, "Releasing incoming wakelock");
                incomingCallWakeLock.release();
            } else {
                Log.d(TAG, "Incoming wakelock already released");
            }
        } else {
            Log.d(TAG, "Incoming wakelock N/A");
        }
    }

    /**
     * Moves queued pushes to the handler thread in their arrival order, then empties the queue.
     * The lock shared with addToPushQueue prevents a bundle from being added between the loop and
     * clear(). Callers are onReadyCtrl and onProvisioningLoginStateChanged, and mHandler must
     * already exist.
     */
    private void processPushQueue() {
        synchronized (pushMsgQueue) {
            for (Bundle data: pushMsgQueue) {
                Message msg = mHandler.obtainMessage(SAVED_MSG);
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
            pushMsgQueue.clear();
        }
    }

    /**
     * Wires the controller in a fixed order. Settings and accounts actions are fetched first,
     * because the initial timer and the observers use them. Observers are attached next, the wake
     * lock is created once, and the handler thread is started last.
     */
    @Override
    public void onStartCtrl(IController controller) {
        Log.i(TAG, "onStartCtrl");

        super.onStartCtrl(controller);

        // Pushes are queued and foreground work is skipped until onReadyCtrl flips this.
        mReady = false;
        mController = controller;
        mSettingsCtrl = controller.getSettingsCtrl().getEvents();
        mAccountsCtrl = controller.getAccountsCtrl().getEvents();

        // A token already delivered through savePushToken wins over the stored setting.
        if(TextUtils.isEmpty(mPushToken)) {
            mPushToken = mSettingsCtrl.getStr(ESetting.GcmRegistrationId);
        }

        //GCM: Save the package name of app
        mApplicationId = getContext().getPackageName();

        if (mSettingsCtrl.getBool(ESetting.FeaturePush)) {
            // Initial 15 s timer. If the app is in the foreground when it fires, PushTimerTask
            // does nothing but clear mPushDelay.
            startPushTimer(15000, null);
        }

        mController.getPhoneCtrl().getEvents().getCallsApi().addListener(mCallsListener);
        mController.getPhoneCtrl().getObservable().attachObserver(mPhoneListener);
        mController.getProvisioningCtrl().getObservable().attachObserver(this);
        mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getObservable().attachObserver(this);
        mSettingsCtrl.attachObserver(mSettingsListener, EnumSet.of(ESetting.GcmRegistrationId, ESetting.GcmAppVersion));

        // The accounts observer is attached only when the client manages push accounts, so
        // onAccountStatusChanged runs only in that mode. onDestroyCtrl detaches it either way.
        if(mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient))
            mController.getAccountsCtrl().getObservable().attachObserver(this);

        //GCM: WakeLock init
        PowerManager mgr = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // The lock is created once per start; onDestroyCtrl nulls it so the next start builds a
        // fresh one.
        if(incomingCallWakeLock == null)
            incomingCallWakeLock = mgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getName());

        // Snapshot used as the DELETE/UNSUBSCRIBE fallback URL. Later changes to the setting only
        // affect CREATE and SUBSCRIBE, which read the setting on every request.
        mPushServerUrl = mSettingsCtrl.getStr(ESetting.PushServerUrl);

        startPushMsgHandler();

        Log.d(TAG, "Enable TCP/TLS = " + mSettingsCtrl.getBool(ESetting.EnableTcpTlsTransport));
    }

    /**
     * Marks the controller ready, then recovers the primary account saved by an earlier
     * disableAccounts and clears that setting so it is used once. Queued pushes and foreground
     * work run now only if provisioning is off or already logged in; otherwise
     * onProvisioningLoginStateChanged does it later. Live pushes are subscribed to last.
     */
    @Override
    @SuppressLint("RxSubscribeOnError")
    public void onReadyCtrl() {
        Log.d(TAG, "onReadyCtrl");
        super.onReadyCtrl();
        mReady = true;

        //Re-enabling an account or creating an account requires provisioning
        boolean provFeatures = Controllers.get().settings.getBool(ESetting.FeatureProvisioning);
        boolean provLoginState = Controllers.get().provisioning.getLoginState() == EProvisioningLoginState.LoggedIn;

        if (Controllers.get().settings != null) {
            String primaryAcc = Controllers.get().settings.getStr(ESetting.PrimaryAccountWhenPushEnabled);
            if (!TextUtils.isEmpty(primaryAcc)) {
                Account acc = Controllers.get().accounts.getAccount(primaryAcc);
                if (acc != null) {
                    mSavedPrimaryAccount = acc;
                }
                // The saved nickname is cleared even when no account with that name exists any
                // more.
                Controllers.get().settings.set(ESetting.PrimaryAccountWhenPushEnabled, "");
            }
        }

        if(provFeatures) {
            if(provLoginState) {
                processPushQueue();
                if (!isAppInBackground())
                    onAppInForeground();
            } else
                Log.d(TAG, "Provisioned client, need to wait for provisioning login to complete");
        } else {
            processPushQueue();
            if (!isAppInBackground())
                //Only do the foreground work when the app is in the foreground
                onAppInForeground();
        }
        // Each push bundle is handed to processPushNotify on an RxJava io thread, which in turn
        // posts to mHandler. The subscription is disposed in onDestroyCtrl.
        mPushMessageDisposable = getPushMessageDispatcher().getObservable()
                .observeOn(Schedulers.io())
                .subscribe(this::processPushNotify);
    }

    /**
     * Registers for tunnel account events. It also persists the stack's SIP instance id as
     * PushUuid when the stored value differs, so buildJsonRegistrationObject can still build
     * sipInstance while no stack manager is available.
     */
    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager sStackManager) {
        Log.d(TAG, "onStackManagerInitialized");

        super.onStackManagerInitialized(sStackManager);
        sStackManager.getRegistrationManager().attachStrettoTunnelAccountObserver(this);

        //Store instance uuid.
        String instanceUuid = mSettingsCtrl.getStr(ESetting.PushUuid);
        if(TextUtils.isEmpty(instanceUuid) || !TextUtils.equals(instanceUuid, sStackManager.getSipPhone().getInstanceId()))
            mSettingsCtrl.set(ESetting.PushUuid, sStackManager.getSipPhone().getInstanceId());
    }

    /**
     * Tears down in reverse order. The timer is cancelled and the push subscription disposed
     * first, so no new work starts. Then observers are detached, the wake lock is released and
     * dropped, and the handler thread is stopped. The status map is cleared, so after a restart
     * the first status of each account is treated as new.
     */
    @Override
    public void onDestroyCtrl() {
        Log.i(TAG, "onDestroyCtrl");
        cancelPushTimer();
        dispose(mPushMessageDisposable);

        SipStackManager ssMgr = getStackManager();
        if (ssMgr != null) {
            ssMgr.getRegistrationManager().detachStrettoTunnelAccountObserver(this);
            super.onDestroyCtrl();
        }
        mSettingsCtrl.detachObserver(mSettingsListener);
        mController.getPhoneCtrl().getEvents().getCallsApi().removeListener(mCallsListener);
        mController.getPhoneCtrl().getObservable().detachObserver(mPhoneListener);
        mController.getProvisioningCtrl().getObservable().detachObserver(this);
        mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getObservable().detachObserver(this);
        mController.getAccountsCtrl().getObservable().detachObserver(this);

        //GCM: Release Wake locks on destroy
        releaseWakeLock();
        incomingCallWakeLock = null;

        // Drops every pending message and runnable, including a queued tunnel login, then ends the
        // looper thread.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.getLooper().quit();
        mReady = false;

        //Clear Account Status HashMap
        mAccountStatusHashMap.clear();
    }

    /**
     * All push events, foreground work and tunnel logins run serially on this thread at a slightly
     * raised priority. Two pushes for the same session are therefore handled in the order they
     * were posted.
     */
    private void startPushMsgHandler() {
        HandlerThread handlerThread = new HandlerThread("PublicPushHandler", Process.THREAD_PRIORITY_MORE_FAVORABLE);
        handlerThread.start();

        mHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case SAVED_MSG:
                        Bundle data = message.getData();
                        // A bundle without an "event" key is dropped and leaves the push timer as
                        // it was.
                        String event = data.getString("event");
                        if (event == null)
                            break;
                        // Every named push event cancels the pending timer. Keep-alive, voicemail
                        // notify and service error restart a 10 s timer themselves, and cancel
                        // does so when the session is unknown. A tunnel invite does not restart
                        // it, so the accounts are not disabled while the call is being set up.
                        cancelPushTimer(); //New Push for this session pending
                        if ("tunnelInvite".equals(event)) {
                            processTunnelInvitePush(data);
                        } else if ("pushKeepAlive".equals(event)) {
                            processKeepAlivePush(data);
                        } else if ("tunnelNotify".equals(event)) {
                            processTunnelNotify(data);
                        } else if ("cancel".equals(event)) {
                            processTunnelCancel(data);
                        } else if("tunnelMessage".equals(event)) {
                            // tunnelMessage events are not handled here
                        } else if("serviceError".equals(event)) {
                            processTunnelError(data);
                        } else
                            Log.d(TAG, "Unhandled Push Notification");
                        break;
                    case FOREGROUND_MSG:
                        performForegroundActions();
                        break;
                    // Deletes the server account for the named account using the authorization
                    // header passed in the bundle. The DELETE is only sent if a push account was
                    // created. The negated single-instance flag picks the delete reason in
                    // buildJsonAccDeleteObject.
                    case DELETE_OLD_SUBSCRIPTION:
                        Bundle bundleData = message.getData();
                        String nickName = bundleData.getString("nickName");
                        String authString = bundleData.getString("authorization");
                        Account account = mAccountsCtrl.getAccount(nickName);
                        String accountUUID = getAccountUUID(account);
                        boolean accounts_multiplexed = account.getBool(EAccountSetting.PushUsesSingleInstance);
                        if (account.getBool(EAccountSetting.PushAccountCreated)) {
                            String json = buildJsonAccDeleteObject(accountUUID, !accounts_multiplexed);
                            postJsonInBackground(authString, json, account.getStr(EAccountSetting.Nickname), EPostJsonOperations.DELETE);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Runs on the handler thread. It needs mReady and the global push settings (no account is
     * passed to checkForPushAvailability). It clears the shutdown flag, cancels the timer,
     * unsubscribes and re-enables accounts, and restores the saved primary account. If the
     * controller is not ready yet, nothing happens here; onReadyCtrl posts this again when the app
     * is in the foreground.
     */
    private void performForegroundActions() {
        Log.d(TAG, "onAppInForeground()");
        if (!mReady) {
            Log.d(TAG, "onAppInForeground(): Push Controller still not ready to register local account");
        } else if (checkForPushAvailability(null)) {
                Log.d(TAG, "onAppInForeground(): Canceling the push timer and enabling local account");
                mDoShutdown = false;
                cancelPushTimer();
                //GCM - app up, need to re-enable account
                enableAccounts();

                //saved primary account, reset it
                if (mSavedPrimaryAccount != null) {
                    Log.d(TAG,"Setting primary acc to " + mSavedPrimaryAccount.getStr(EAccountSetting.AccountName));
                    Controllers.get().accounts.setPrimaryAccount(mSavedPrimaryAccount);
                    mSavedPrimaryAccount = null;
                }
                mAppInBackground = false;
        }
    }

    /**
     * Only posts FOREGROUND_MSG, so the foreground switch is serialized with push handling on the
     * handler thread.
     */
    @Override
    public void onAppInForeground() {
        Message message = mHandler.obtainMessage(FOREGROUND_MSG);
        mHandler.sendMessage(message);
    }


    /**
     * Ignored before onReadyCtrl and while shutting down. Otherwise it schedules the 5 s
     * background timer; if the app returns within 5 s, performForegroundActions cancels it and the
     * accounts are never disabled.
     */
    @Override
    public void onAppInBackground() {
        Log.d(TAG, "onAppInBackground");
        if (!mReady) {
            return;
        }
        if (checkForPushAvailability(null)) {
            if(mDoShutdown) {
                Log.d(TAG, "Controller is being shutdown");
            } else {
                Log.d(TAG, "onAppInBackground, startPushTimer");
                startPushTimer(BACKGROUND_DELAY_MS, null);
                mAppInBackground = true;
            }
        }
    }

    @Override
    public IPushCtrlActions getEvents() {
        return this;
    }

    /**
     * The tunnel account is up, so the device no longer needs to be held awake for the incoming
     * call.
     */
    @Override
    public void onTunnelCreatedForAccount(Account account, int sdkHandle) {
        Log.d(TAG, "onTunnelCreatedForAccount");
        releaseWakeLock();
    }

    @Override
    public void onTunnelDeletedForAccount(Account account, int sdkHandle, String strettoSessionId) {
        Log.d(TAG, "onTunnelDeletedForAccount");
        cleanupSavedPushData(strettoSessionId);
        releaseWakeLock();
    }

    @Override
    public void onTunnelFailureForAccount(Account account, int sdkHandle, int errCode, String errMsg, String strettoSessionId) {
        Log.d(TAG, "onTunnelFailureForAccount");
        cleanupSavedPushData(strettoSessionId);
        SipStackManager ssManager = getStackManager();
        if (ssManager != null) {
            SipAccount acc = ssManager.getRegistrationManager().getStrettoTunnelSipAccount(sdkHandle);
            if (acc!=null) {
                ssManager.getRegistrationManager().logoutStrettoTunnelAccount(acc);
            }
        }

        startPushTimer(BACKGROUND_DELAY_MS, null);
        releaseWakeLock();
    }

    /**
     * Keeps the push server account in step with the SIP registration of a push-capable account.
     * Repeated statuses are ignored. Registered without a server account creates one, and an
     * unregistered or disabled account is silently deleted from the server. A registered account
     * in the background is disabled and subscribed after 3 s, while an active subscription in the
     * foreground is removed after 3 s.
     */
    @Override
    public void onAccountStatusChanged(Account account, boolean isStrettoTunnelHandle) {
        if (checkForPushAvailability(account)) {
            EAccountStatus eAccountState = account.getAccountStatus();
            EAccountStatus eOldAccountState;
            String accountUUID = getAccountUUID(account);
            String nickname = account.getStr(EAccountSetting.Nickname);
            boolean isDeletePushReg = mAccountsBeingDisabled.contains(account);
            boolean isEnabledAccount = mAccountsBeingEnabled.contains(account);
            //ignore the same status avoiding the push subscription reset
            if(mAccountStatusHashMap.get(nickname) == null)
                eOldAccountState = eAccountState;
            else {
                // A status equal to the stored one returns before any server call; for example
                // Registered followed by Registered does nothing. For a nickname not yet in the
                // map, the old status is set to the new one and processing continues.
                eOldAccountState = mAccountStatusHashMap.get(nickname);
                if(eOldAccountState == eAccountState) {
                    //Same status
                    return;
                }
            }

            Log.d(TAG, "onAccountStatusChanged newStatus = " + eAccountState.toString()
                    + " old state = " + eOldAccountState.toString() + " isPushTunnel = " + isStrettoTunnelHandle);

            // Recorded before acting, so a notification fired by the actions below sees the new
            // status and is deduplicated.
            mAccountStatusHashMap.put(nickname, eAccountState);

            // Create when the account is Registered, not push-active and has no server account
            // yet. For example, a first registration with both flags false creates it; a later
            // registration after a successful CREATE does not.
            boolean createSubscription;
            // Delete when the account is Unregistered or Disabled, unless this controller is
            // disabling it itself, push is active or a shutdown is under way. In those cases the
            // server account is still needed to receive calls.
            boolean deleteSubscription;

            //Create the push account once the SIP account is registered and not yet known to the push server
            createSubscription = (eAccountState == EAccountStatus.Registered) && !account.getBool(EAccountSetting.IsPushActive) &&
                    !account.getBool(EAccountSetting.PushAccountCreated);

            //Try to disable push account silently.
            deleteSubscription = (eAccountState == EAccountStatus.Unregistered || eAccountState == EAccountStatus.Disabled) &&
                    !isDeletePushReg && !account.getBool(EAccountSetting.IsPushActive) && !mDoShutdown;

            Log.d(TAG, "PushActive = " + account.getBool(EAccountSetting.IsPushActive) +
                    " Push Acc created = " + account.getBool(EAccountSetting.PushAccountCreated) + " accountInDeletedList = " + isDeletePushReg);

            // Statuses reported for the tunnel handle belong to the temporary tunnel login, so
            // they never create or delete the server account.
            if (createSubscription) {
                if(!isStrettoTunnelHandle)
                    sendServerAccCreate(account, accountUUID, true);
            } else {
                if (deleteSubscription) {
                    if(!isStrettoTunnelHandle)
                        sendServerAccCreate(account, accountUUID, false);
                }
            }

            if(eAccountState == EAccountStatus.Registered) {
                // A registration caused by enableAccounts is expected. Removing the entry lets
                // later statuses of the account be handled normally.
                if(isEnabledAccount) {
                    mAccountsBeingEnabled.remove(account);
                } else if(!isStrettoTunnelHandle && isAppInBackground() && !account.getBool(EAccountSetting.IsPushActive)) {
                    // disable the account and subscribe it for push
                    if (!post(() -> {
                        // Checked again after the 3 s delay, because the app may have returned to
                        // the foreground or the account may have been subscribed in the meantime.
                        // Disabling happens before subscribing, so the status change it triggers
                        // finds the account in mAccountsBeingDisabled and skips the silent delete.
                        if (isAppInBackground() && !account.getBool(EAccountSetting.IsPushActive)) {
                            disableAccount(account.getStr(EAccountSetting.Nickname));
                            Log.d(TAG, "Subscribing for push");
                            registerToPushServer(true, true, account);
                        }
                    }, 3000)) {
                        Log.e(TAG, "onAccountStatusChanged - failed to offload push subscription");
                    }
                }

                // GCM subscription already exists
                if(!isStrettoTunnelHandle && !isAppInBackground() && account.getBool(EAccountSetting.IsPushActive)) {
                    // unregister push for this account
                    if (!post(() -> {
                        // A registered account that is still push-active in the foreground is
                        // unsubscribed after 3 s, with foreground state and push state checked
                        // again when the runnable runs.
                        if(!isAppInBackground() && account.getBool(EAccountSetting.IsPushActive)) {
                            Log.d(TAG, "Un-subscribing from push");
                            registerToPushServer(false, true, account);
                        }
                    }, 3000)) {
                        Log.e(TAG, "onAccountStatusChanged - failed to offload push un-subscription");
                    }
                }

            } else if (eAccountState != EAccountStatus.TryingToRegister) {
                // Any status other than Registered or TryingToRegister ends tracking in both
                // lists. TryingToRegister is passed over because the account is still on its way
                // to a final status.
                if(isEnabledAccount)
                    mAccountsBeingEnabled.remove(account);
                if (isDeletePushReg)
                    mAccountsBeingDisabled.remove(account);
            }
        }
    }

    @Override
    public void onPrimaryAccountChanged(Account primaryAccount) {
        //NO OP
    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo changes) {
        //NO OP
    }

    @Override
    public void onAccountVMNumberChanged(VoiceMail account) {
        //NO OP
    }

    @Override
    public void onVpnConnectionFailed(int errCode, String errorMsg) {
        //NO OP
    }

    /**
     * Global push must be enabled and managed by the client. With a null account only those two
     * settings count. An account additionally needs UsePushNotifications and AllowIncomingCalls;
     * for example, an account that rejects incoming calls is never switched to push.
     */
    private boolean checkForPushAvailability(Account account) {
        boolean isPushEnabled = Controllers.get().settings.getBool(ESetting.FeaturePush);
        boolean isPushManagedByClient = Controllers.get().settings.getBool(ESetting.PushAccountsManagedByClient);

        return (isPushEnabled && isPushManagedByClient) &&
                (account == null || (account.getBool(EAccountSetting.UsePushNotifications) && account.getBool(EAccountSetting.AllowIncomingCalls)));
    }

    /**
     * Maps the configured transport to the server's code. Any other configured value takes the
     * stack's actual transport, and a null account gives -1. buildJsonRegistrationObject only
     * tells apart 3 and 4, and sends UDP for everything else.
     */
    private int getTransportType(Account account) {
        // -1: unknown, 2: UDP, 3: TCP, 4: TLS
        int transport_type = -1;
        if(account != null) {
            ESipTransportType sipTransportType = (ESipTransportType) account.getEnum(EAccountSetting.SipTransport, ESipTransportType.class);
            switch(sipTransportType) {
                case UDP:
                    transport_type = 2;
                    break;
                case TCP:
                    transport_type = 3;
                    break;
                case TLS:
                    transport_type = 4;
                    break;
                default:
                    transport_type = account.getActualTransportType();
                    break;
            }
        }
        return transport_type;
    }

    /**
     * Skips accounts with calls unless ignoreCalls is set. It builds the registration body and the
     * Basic credentials from PushServerKey and PushServerSecret, and sends only when the wanted
     * state differs from IsPushActive. The AsyncTask result then updates the account.
     */
    @Override
    public void registerToPushServer(boolean enable, boolean ignoreCalls, Account account) {
        Log.d(TAG, "RegisterToPushServer called - " + enable);
        List<CallData> calls = mController.getPhoneCtrl().getEvents()
                .getCallsForAccount(account.getStr(EAccountSetting.Nickname));
        if (ignoreCalls || calls == null || calls.isEmpty()) {
            //Handle account.
            Log.d(TAG, "RegisterToPushServer: account: " + account.getId() + " ignoreCalls = " + ignoreCalls);
            String accountUUID = getAccountUUID(account);
            String json = buildJsonRegistrationObject(enable, accountUUID, getTransportType(account), !account.getBool(EAccountSetting.VerifyTlsCert));
            String key = mSettingsCtrl.getStr(ESetting.PushServerKey);
            String secret = mSettingsCtrl.getStr(ESetting.PushServerSecret);
            String basic = key + ":" + secret;
            // Base64 of "key:secret", placed after "Basic " in the Authorization header by post().
            String authString = Base64.encodeBytes(basic.getBytes());

            //Register only if registration status is different from its current status
            if( enable != account.getBool(EAccountSetting.IsPushActive)) {
                doRegistration(account.getStr(EAccountSetting.Nickname), authString, json, enable);
            } else {
                Log.d(TAG, enable ? "Push registered already" : "Push unregistered already");
                // An account that is already subscribed starts no AsyncTask, so onPostExecute
                // would never count it. It is counted here instead: for example, with 2 pending
                // and this one already active, the count goes from 2 to 1.
                if(enable && mDoShutdown) {
                    if (mNumOfAccountsDisabled > 0)
                        mNumOfAccountsDisabled--;
                    if (mNumOfAccountsDisabled == 0) {
                        Log.d(TAG, "All Push accounts have been registered, fire shutdown");
                        fireOnPushInitiatedShutdown();
                    }
                }
            }
        } else {
            Log.d(TAG, "There are active calls on account: " + account.getStr(EAccountSetting.Nickname));
        }
    }

    /**
     * Synchronized with enableAccounts so the two bulk switches never interleave. It keeps
     * registered accounts that have a server account and, when shutting down, sets the countdown
     * to their number. It persists the primary account's nickname, then disables and subscribes
     * each account that allows incoming calls and has no calls, or every such account when
     * ignoreCalls is set.
     */
    private synchronized void disableAccounts(boolean ignoreCalls)	{
        Log.d(TAG, "disableAccounts");
        List<Account> accounts = mAccountsCtrl.getEnabledPushAccounts(EAccountType.Sip);

        //Ignore accounts that are not registered or have no push account created
        Iterator<Account> itr = accounts.iterator();

        while (itr.hasNext()) {
            Account account = itr.next();
            // Both conditions are needed: an account that is registered but has no server account
            // cannot receive pushes, and one with a server account that is not registered is not
            // live. Either kind is removed from the list.
            if (!(account.isRegistered() && account.getBool(EAccountSetting.PushAccountCreated))) {
                if (!account.getBool(EAccountSetting.PushAccountCreated)) {
                    Log.d(TAG, "Push account not created for " + account.getStr(EAccountSetting.Nickname) + ", removing from the accounts to be registered for Push");
                } else {
                    Log.d(TAG, "SIP account not registered for " + account.getStr(EAccountSetting.Nickname) + ", removing from the accounts to be registered for Push");
                }
                itr.remove();
            }
        }

        //Count the accounts to push register before shutting down
        if(mDoShutdown) {
            // The count is the size of the filtered list, taken before the per-account checks for
            // incoming calls and active calls below.
            mNumOfAccountsDisabled = accounts.size();
            Log.d(TAG, "# of accounts to be disabled and push registered = " + mNumOfAccountsDisabled);
        }

        //Save the current primary account
        Account savedPrimaryAcc = Controllers.get().accounts.getPrimaryAccount();
        // Persisted so onReadyCtrl can restore the primary account even after the process has been
        // restarted.
        if (savedPrimaryAcc != null)
            Controllers.get().settings.set(ESetting.PrimaryAccountWhenPushEnabled, savedPrimaryAcc.getStr(EAccountSetting.Nickname));


        //Disable account - register them with the server
        for (Account acct : accounts) {
            if (acct.getBool(EAccountSetting.AllowIncomingCalls)) {
                List<CallData> calls = mController.getPhoneCtrl().getEvents()
                        .getCallsForAccount(acct.getStr(EAccountSetting.Nickname));
                // prepareAppShutdown passes true and disables accounts even during calls; the
                // timer task passes false and leaves accounts with calls registered.
                if (!ignoreCalls && !calls.isEmpty()) {
                    Log.d(TAG, "Account has active calls");
                } else {
                    //Disable SIP accounts
                    //Add account to accounts being disabled, so that we do not
                    //update status as pushProvisioned, based on account status changes
                    mAccountsBeingDisabled.add(acct);
                    Log.d(TAG, "Disabling account: " + acct.getStr(EAccountSetting.Nickname));
                    mAccountsCtrl.disableAccount(acct, false);
                    // Calls were checked just above, so the subscribe is told to ignore them.
                    registerToPushServer(true, true, acct);
                }
            }
        }

        //No SIP accounts to be disabled
        if(mDoShutdown && mNumOfAccountsDisabled == 0) {
            Log.d(TAG, "No accounts to push register, shutting down");
            fireOnPushInitiatedShutdown();
        }
    }

    /**
     * A call carrying a session id arrived through the Stretto tunnel. An empty call list or calls
     * without a session id give false.
     */
    private boolean hasStrettoTunnelCalls(Account account) {
        List<CallData> calls = mController.getPhoneCtrl().getEvents()
                .getCallsForAccount(account.getStr(EAccountSetting.Nickname));
        if (!calls.isEmpty()) {
            for (CallData callData : calls) {
                if (callData.getSessionId()!= null) { // stretto tunnel call
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects every account that may need re-enabling: accounts with active push, accounts whose
     * push registration failed, push-registered accounts, and SIP accounts using push that are
     * enabled or were enabled before. Duplicates are then removed. Each account that allows
     * incoming calls is unsubscribed and enabled, unless a tunnel is serving it in single-instance
     * mode.
     */
    private synchronized void enableAccounts() {
        Log.d(TAG, "enableAccounts");

        List<Account> accounts = Controllers.get().accounts.getAccountsWithActivePush(EAccountType.Sip);
        accounts.addAll(Controllers.get().accounts.getPushRegistrationFailedAccounts(EAccountType.Sip));
        accounts.addAll(Controllers.get().accounts.getPushRegisteredAccounts(EAccountType.Sip));

        List<Account> enabledAccounts = Controllers.get().accounts.getAccounts(EAccountType.Sip);

        for (Account acct : enabledAccounts) {
            if (acct.getBool(EAccountSetting.UsePushNotifications) &&
                    ((!acct.isEnabled() && acct.getBool(EAccountSetting.EnabledBefore)) || acct.isEnabled())) {
                accounts.add(acct);
            }
        }

        // Duplicates are removed through a HashSet, so the processing order below is arbitrary and
        // relies on Account equality.
        Set<Account> accSet = new HashSet<>();
        accSet.addAll(accounts);
        accounts.clear();
        accounts.addAll(accSet);

        Log.d(TAG, "enableAccounts, accounts size = " + accounts.size());

        //Re-enable accounts and unsubscribe them from push
        for (Account acct : accounts) {
            if (acct.getBool(EAccountSetting.AllowIncomingCalls)) {
                boolean hasStrettoTunnelAccount = acct.isStrettoTunnelAccountEnabled() || hasStrettoTunnelCalls(acct);
                // Such an account stays as it is. When its last call ends in the foreground,
                // mCallsListener posts enableAccounts again.
                if (hasStrettoTunnelAccount && acct.getBool(EAccountSetting.PushUsesSingleInstance)) {
                    Log.d(TAG, "Account has stretto tunnel active and in single instance mode");
                } else {
                    Log.d(TAG, "Registering SIP account, unsubscribe from Push");
                    //Add account being re-enabled, so that we do not
                    //update status as pushProvisioned, based on account status changes
                    mAccountsBeingEnabled.add(acct);
                    registerToPushServer(false, true, acct);
                    Log.d(TAG, "Enabling account: " + acct.getStr(EAccountSetting.Nickname));
                    mAccountsCtrl.enableAccount(acct);
                    // A recovered account loses its failure flag and server-logout marker, so
                    // onDataConnected no longer treats it as failed.
                    if(acct.getBool(EAccountSetting.IsPushRegistrationFailure)) {
                        mAccountsCtrl.updateAccountPushRegistrationFailureState(acct, false);
                        acct.setServerPushLogout(false);
                    }
                }
            }
        }
    }

    /**
     * With createAcc set, posts a CREATE for an account that has none yet, using SipProxy, then
     * OutProxy, then "sip:" plus the domain as the outbound proxy. The UUID is stored right away.
     * Otherwise, posts a DELETE for an account that has one and clears the stored UUID, so
     * getAccountUUID derives it again later.
     */
    private void sendServerAccCreate(Account account, String accountUUID, boolean createAcc) {
        Log.d(TAG, "sendServerAccCreate create = " + createAcc);
        String key = mSettingsCtrl.getStr(ESetting.PushServerKey);
        String secret = mSettingsCtrl.getStr(ESetting.PushServerSecret);
        String username = account.getStr(EAccountSetting.UserName);
        String password = account.getStr(EAccountSetting.Password);
        String domain = account.getStr(EAccountSetting.Domain);
        String str = key + ":" + secret;
        String authString = Base64.encodeBytes(str.getBytes());
        boolean enable_nat_emulation = account.getBool(EAccountSetting.NatEmulation);
        boolean accounts_multiplexed = account.getBool(EAccountSetting.PushUsesSingleInstance);
        String sipProxy = account.getStr(EAccountSetting.SipProxy);
        String authName = account.getStr(EAccountSetting.AuthName);

        String json;
        if (createAcc) {
            if (!account.getBool(EAccountSetting.PushAccountCreated)) {
                if (TextUtils.isEmpty(sipProxy))
                    sipProxy = account.getStr(EAccountSetting.OutProxy);
                json = buildJsonAccCreateObject(username, password, domain, accountUUID, enable_nat_emulation, accounts_multiplexed, sipProxy, authName);
                postJsonInBackground(authString, json, account.getStr(EAccountSetting.Nickname), EPostJsonOperations.CREATE);
                // Stored before the server answers; a failed CREATE resets the created flag and
                // URL in onPostExecute but keeps this UUID.
                mAccountsCtrl.updateAccountPushAccountUUID(account, accountUUID);
            }
        } else {
            if (account.getBool(EAccountSetting.PushAccountCreated)) {
                // The second argument is the negated single-instance flag. A non-multiplexed
                // account sends the reason "normalClearing", a multiplexed one
                // "networkDeregistered".
                json = buildJsonAccDeleteObject(accountUUID, !accounts_multiplexed);
                postJsonInBackground(authString, json, account, EPostJsonOperations.DELETE);
                mAccountsCtrl.updateAccountPushAccountUUID(account, "");
            }
        }
    }

    /**
     * Acts only when enable is false. Each enabled push account with an empty call list, or every
     * such account when ignoreCalls is set, is unsubscribed if push-active and then removed from
     * the server. A null call list without ignoreCalls counts as having calls.
     */
    @Override
    public void registerToPushServer(boolean enable, boolean ignoreCalls) {
         if (!enable) {
            Log.d(TAG, "RegisterToPushServer called - false");
            List<Account> accounts = Controllers.get().accounts.getEnabledPushAccounts(EAccountType.Sip);
            for (Account acct : accounts) {
                List<CallData> calls = mController.getPhoneCtrl().getEvents()
                        .getCallsForAccount(acct.getStr(EAccountSetting.Nickname));
                if ((calls != null && calls.isEmpty()) || ignoreCalls) {
                    String accountUUID = getAccountUUID(acct);
                    if (acct.getBool(EAccountSetting.IsPushActive)) {
                        Log.d(TAG, "RegisterToPushServer: account: " + acct.getId());
                        String json = buildJsonRegistrationObject(false, accountUUID, getTransportType(acct), !acct.getBool(EAccountSetting.VerifyTlsCert));
                        String key = mSettingsCtrl.getStr(ESetting.PushServerKey);
                        String secret = mSettingsCtrl.getStr(ESetting.PushServerSecret);
                        String basic = key + ":" + secret;
                        String authString = Base64.encodeBytes(basic.getBytes());
                        doRegistration(acct.getStr(EAccountSetting.Nickname), authString, json, false);
                        // Marked inactive at once instead of waiting for the UNSUBSCRIBE result,
                        // which sets the same state again when it arrives.
                        mAccountsCtrl.updateAccountPushState(acct, false, false);
                    }
                    sendServerAccCreate(acct, accountUUID, false);
                    // Cleared locally right after the DELETE is queued; the DELETE result clears
                    // it again.
                    mAccountsCtrl.updateAccountPushCreatedState(acct, false);
                } else {
                    Log.d(TAG, "There are active calls on account: " + acct.getStr(EAccountSetting.Nickname));
                }
            }
        }
    }

    /**
     * Resolves the account by nickname. An unknown nickname only logs an error, and no request is
     * made.
     */
    private void postJsonInBackground(String authString, String json, String accountNickName, EPostJsonOperations postOpType) {
        Account account = mAccountsCtrl.getAccount(accountNickName);
        if(account != null) {
            postJsonInBackground(authString, json, account, postOpType);
        } else {
            Log.e(TAG, "Unable to post JSON request, missing account information");
        }
    }

    /**
     * Runs the POST in an AsyncTask. doInBackground returns 200 for success, 400 for a local
     * failure, or the server's error code from handlePostFailure. onPostExecute runs on the main
     * thread and updates the account flags, notifies observers and may retry or fire the shutdown.
     */
    private void postJsonInBackground(String authString, String json, Account account, EPostJsonOperations opType) {
            final String nickname = account.getStr(EAccountSetting.Nickname);
            new AsyncTask<Void, Void, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                    // Without a token no subscription can work, so every operation fails fast with
                    // 400, including deletes.
                    if (TextUtils.isEmpty(mPushToken)) {
                        Log.e(TAG, "Register to backend failed, regId is NULL.");
                        return 400;
                    } else {
                        String serverUrl = mSettingsCtrl.getStr(ESetting.PushServerUrl);

                        // The configured URL is read fresh for each request and must be non-empty
                        // even for DELETE and UNSUBSCRIBE. Those two then switch to the account's
                        // serving cluster URL, because the server account lives on that cluster.
                        if(!TextUtils.isEmpty(serverUrl)) {
                            if(opType == EPostJsonOperations.DELETE || opType == EPostJsonOperations.UNSUBSCRIBE) {
                                //use the current serving cluster url
                                serverUrl = account.getStr(EAccountSetting.ServingClusterUrl);
                                //handle legacy cached url scenario for account delete
                                if(TextUtils.isEmpty(serverUrl) && !mPushServerUrl.equals("https://push.provider.example/push")) {
                                    // With no stored cluster URL, the built-in fallback URL is
                                    // used. It is also stored as the account's serving URL when
                                    // the start-time URL differs from it; when they are equal,
                                    // mPushServerUrl is used and nothing is stored.
                                    serverUrl = "https://push.provider.example/push";
                                    mAccountsCtrl.updateAccountPushServingClusterUrl(account, serverUrl, true);
                                } else if(TextUtils.isEmpty(serverUrl)) {
                                    serverUrl = mPushServerUrl;
                                }
                                Log.d(TAG, "Using current serving URL = " + serverUrl);
                            }

                            // Computed once per task; the catch block below doubles it after each
                            // failed attempt.
                            long backoff = BACKOFF_MILLI_SECONDS + RANDOM.nextInt(1000);
                            for (int i = 1; i <= MAX_ATTEMPTS; i++) {
                                Log.d(TAG, "Attempt #" + i + " to " + opType.name() + " account: " + nickname);
                                try {
                                    // For SUBSCRIBE the account is marked push-active before each
                                    // attempt, so it already counts as subscribed while the
                                    // request is in flight. onPostExecute then sets the final
                                    // state.
                                    boolean enable = (opType == EPostJsonOperations.SUBSCRIBE);
                                    if (enable)
                                        mAccountsCtrl.updateAccountPushState(account, true, false);
                                    // post() returns the HTTP status digits followed by the body.
                                    // "200{...}" splits into the code "200" and the body "{...}".
                                    String response = post(serverUrl, authString, json);
                                    String resultCode = response.substring(0, 3);
                                    String result = response.substring(3, response.length());
                                    Log.d(TAG, "doInBackground: result = " + result);
                                    if ("200".equals(resultCode)) {
                                        // A successful CREATE or SUBSCRIBE may name the cluster
                                        // that now serves the account, inside "accountRequest" or
                                        // "publicPushRequest" respectively. A body without that
                                        // wrapper throws here and counts as a failed attempt.
                                        if(opType == EPostJsonOperations.CREATE || opType == EPostJsonOperations.SUBSCRIBE) {
                                            // check if the cluster url is same.
                                            JSONObject root = new JSONObject(result);
                                            JSONObject inner;
                                            if (opType == EPostJsonOperations.CREATE)
                                                inner = root.getJSONObject("accountRequest");
                                            else
                                                inner = root.getJSONObject("publicPushRequest");
                                            if(inner.has("servingClusterURL")) {
                                                String servingClusterURL = inner.getString("servingClusterURL");
                                                String currentServingClusterURL = account.getStr(EAccountSetting.ServingClusterUrl);
                                                Log.d(TAG, "Serving URL in response = " + servingClusterURL + ", currentServingUrl = " + currentServingClusterURL);
                                                // The first cluster URL seen is simply adopted.
                                                if(TextUtils.isEmpty(currentServingClusterURL)) {
                                                    mAccountsCtrl.updateAccountPushServingClusterUrl(account, servingClusterURL, true);
                                                } else {
                                                    // The account moved to another cluster. The new URL
                                                    // is stored, the old server account is deleted on
                                                    // the old URL if one was created, the account is
                                                    // created on the new URL, and for SUBSCRIBE it is
                                                    // subscribed there too. A failed re-create clears
                                                    // the created flag, push state and URL, and returns
                                                    // 400.
                                                    if(!servingClusterURL.equals(currentServingClusterURL)) {
                                                        Log.d(TAG, "Current serving URL is different from response, current = " + account.getStr(EAccountSetting.ServingClusterUrl));
                                                        mAccountsCtrl.updateAccountPushServingClusterUrl(account, servingClusterURL, true);

                                                        // this is a case where there is a different push server cluster. Delete the current push registration, create account
                                                        // and then subscribe. Only go down the path if the current account has been created.
                                                        String accountUUID = getAccountUUID(account);
                                                        boolean accounts_multiplexed = account.getBool(EAccountSetting.PushUsesSingleInstance);
                                                        if (account.getBool(EAccountSetting.PushAccountCreated)) {
                                                            String delJson = buildJsonAccDeleteObject(accountUUID, !accounts_multiplexed);
                                                            // use the current serving url to perform this operation
                                                            try {
                                                                // The delete's response is not checked; only an
                                                                // exception aborts the move.
                                                                post(currentServingClusterURL, authString, delJson);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                return 400;
                                                            }
                                                        }
                                                        // now create account.
                                                        String username = account.getStr(EAccountSetting.UserName);
                                                        String password = account.getStr(EAccountSetting.Password);
                                                        String domain = account.getStr(EAccountSetting.Domain);
                                                        boolean enable_nat_emulation = account.getBool(EAccountSetting.NatEmulation);
                                                        String sipProxy = account.getStr(EAccountSetting.SipProxy);
                                                        String authName = account.getStr(EAccountSetting.AuthName);
                                                        String createjson = buildJsonAccCreateObject(username, password, domain, accountUUID, enable_nat_emulation, accounts_multiplexed, sipProxy, authName);
                                                        // use the serving url to perform this operation
                                                        try {
                                                            response = post(servingClusterURL, authString, createjson);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            mAccountsCtrl.updateAccountPushCreatedState(account, false);
                                                            mAccountsCtrl.updateAccountPushState(account, false, false);
                                                            mAccountsCtrl.updateAccountPushServingClusterUrl(account, "", false);
                                                            return 400;
                                                        }
                                                        // The re-create's status decides whether the move
                                                        // continues.
                                                        String resultCode1 = response.substring(0, 3);
                                                        Log.d(TAG, "doInBackground: result for re-create = " + response);
                                                        if ("200".equals(resultCode1)){
                                                            // push account create done. Now go on to handle subscription.
                                                            if (opType == EPostJsonOperations.SUBSCRIBE) {
                                                                String subsJson = buildJsonRegistrationObject(true, accountUUID, getTransportType(account), !account.getBool(EAccountSetting.VerifyTlsCert));
                                                                // use the serving url to perform this operation
                                                                try {
                                                                    response = post(servingClusterURL, authString, subsJson);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    return 400;
                                                                }
                                                                resultCode1 = response.substring(0, 3);
                                                                Log.d(TAG, "doInBackground: result for re-subscribe = " + response);
                                                                // A non-200 re-subscribe returns that status as the
                                                                // task result, which onPostExecute treats as a
                                                                // failure.
                                                                if (!"200".equals(resultCode1)) {
                                                                    return Integer.parseInt(resultCode1);
                                                                }
                                                            }
                                                        } else {
                                                            // create operation itself failed.
                                                            mAccountsCtrl.updateAccountPushCreatedState(account, false);
                                                            mAccountsCtrl.updateAccountPushState(account, false, false);
                                                            mAccountsCtrl.updateAccountPushServingClusterUrl(account, "", false);
                                                            return 400;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        Log.d(TAG, "doInBackground: success");
                                        // Reached for every 200, with or without a cluster change.
                                        return 200;
                                    } else {
                                        /**
                                         * Handle failure case
                                         */
                                        return handlePostFailure(result, opType, account, authString);
                                    }
                                } catch (Exception e) {
                                    // Retry on any exception, with an increasing backoff
                                    Log.e(TAG, "Failed to " + opType.name() + " account: " + nickname +
                                                " , on attempt " + i + "/" + MAX_ATTEMPTS, e);
                                    // After the last attempt the loop ends and the task returns
                                    // 400 below.
                                    if (i == MAX_ATTEMPTS) {
                                        break;
                                    }
                                    try {
                                        // The wait blocks the AsyncTask's worker thread, not the
                                        // caller.
                                        Thread.sleep(backoff);
                                        backoff *= 2;
                                    } catch (InterruptedException e1) {
                                        // Restores the interrupt flag and gives up, which also
                                        // ends in 400.
                                        Thread.currentThread().interrupt();
                                        Log.e(TAG, "doInBackground: interrupted");
                                        break;
                                    }
                                }
                            }
                            Log.e(TAG, "doInBackground: failed");
                            return 400;
                        }
                        // An empty configured URL means nothing is sent, for any operation.
                        Log.e(TAG, "Push server url not configured");
                        return 400;
                        }
                    }

                    // Applies the task's result on the main thread. Only exactly 200 is success;
                    // 400 and server codes such as 1005 are failures, and 1005 additionally
                    // triggers a re-create.
                    @Override
                    protected void onPostExecute(Integer result) {
                        boolean success = (result == 200);

                        if(opType == EPostJsonOperations.SUBSCRIBE) {
                            // Only subscribe results are reported to analytics, keyed by the
                            // account's user name.
                            String strAccountID = account.getSettingValue(EAccountSetting.UserName).toString();
                            // Check if it's a failure or a success
                            if(success) {
                                BIAnalytics.get().reportAccountStatus(strAccountID, "PUSHREG");
                            } else {
                                BIAnalytics.get().reportAccountStatus(strAccountID, "PUSHFAIL");
                            }
                        }
                        if(opType == EPostJsonOperations.SUBSCRIBE || opType == EPostJsonOperations.UNSUBSCRIBE) {
                            boolean enable = (opType == EPostJsonOperations.SUBSCRIBE);

                            // A subscribe sets the failure flag to !success and push-active to
                            // success. An unsubscribe always ends push-active as false, whatever
                            // the server answered.
                            if(account != null) {
                                if(enable) {
                                    mAccountsCtrl.updateAccountPushRegistrationFailureState(account, !success);
                                    mAccountsCtrl.updateAccountPushState(account, success, true);
                                } else {
                                    mAccountsCtrl.updateAccountPushState(account, false, true);
                                }
                            }

                            if(success) {
                                Log.i(TAG, "Registered to push server: " + enable + ",  account: " + nickname);
                                // The subscription completed, but the app is in the foreground and
                                // performForegroundActions has already run. enableAccounts is
                                // posted again so the account ends up enabled and unsubscribed.
                                if (!isAppInBackground() && !mAppInBackground && enable && !mDoShutdown) {
                                    // The app came to the foreground before the subscription finished, so re-enable the accounts
                                    Log.d(TAG, "App is in the fg and onAppInForeground was already called");
                                    if(!post(() -> enableAccounts())) {
                                        Log.e(TAG, "Unable to offload enableAccounts()");
                                    }
                                }
                            } else {
                                Log.e(TAG, (enable ? "" : "Un-") + "Registration to push server failed.");
                                // Error 1005 clears the created flag and cluster URL and posts a
                                // fresh CREATE; PushAccountCreated is now false, so
                                // sendServerAccCreate does send it. For a subscribe, a new
                                // SUBSCRIBE is queued after it with the same UUID.
                                if(result == 1005) {
                                    //reset the cached server url
                                    mAccountsCtrl.updateAccountPushCreatedState(account, false);
                                    mAccountsCtrl.updateAccountPushServingClusterUrl(account, "", false);

                                    String accountUUID = getAccountUUID(account);
                                    Log.d(TAG, "Retrying account creation");
                                    //initialize the new push server cluster routing.
                                    sendServerAccCreate(account, accountUUID, true);

                                    if(enable) {
                                        //subscribe to the server
                                        Log.d(TAG, "Retrying subscription");
                                        String json = buildJsonRegistrationObject(true, accountUUID, getTransportType(account),
                                                            !account.getBool(EAccountSetting.VerifyTlsCert));
                                        doRegistration(nickname, authString, json, true);
                                    }
                                }
                            }

                            // Observers get Registered for a subscribe and Unregistered for an
                            // unsubscribe, whether or not it succeeded.
                            IPushCtrlObserver.EStrettoAccountStatus status = (enable ?
                                    IPushCtrlObserver.EStrettoAccountStatus.StrettoAccountPushRegistered :
                                    IPushCtrlObserver.EStrettoAccountStatus.StrettoAccountPushUnregistered);
                            if(account != null) {
                                notifyObserver(observer -> observer.onStrettoAccountStatusChange(account, status));
                            }
                            // During shutdown each subscribe result counts down, except 1005,
                            // whose queued retry will produce another result. For example, with
                            // the count at 2, a 1005 leaves it at 2 and the retry's 200 takes it
                            // to 1.
                            if(enable && mDoShutdown) {
                                if(result != 1005 && mNumOfAccountsDisabled > 0)
                                    mNumOfAccountsDisabled--;
                                if(mNumOfAccountsDisabled == 0) {
                                    Log.d(TAG, "All Push accounts have been registered, fire shutdown");
                                    fireOnPushInitiatedShutdown();
                                }
                            }

                        } else if(opType == EPostJsonOperations.CREATE) {
                            // CREATE and DELETE results that arrive after onDestroyCtrl are
                            // ignored.
                            if (mReady) {
                                if (success) {
                                    if (account != null) {
                                        mAccountsCtrl.updateAccountPushCreatedState(account, true);
                                    }
                                    Log.i(TAG, opType.name() + " account on push server succeeded");
                                } else {
                                    Log.i(TAG, opType.name() + " account on push server failed");
                                    // A failed create leaves no server account, so the cached URL
                                    // and any push-active flag are cleared as well.
                                    if (account != null) {
                                        mAccountsCtrl.updateAccountPushCreatedState(account, false);
                                        mAccountsCtrl.updateAccountPushServingClusterUrl(account, "", false);
                                        if (account.getBool(EAccountSetting.IsPushActive))
                                            mAccountsCtrl.updateAccountPushState(account, false, false);
                                    }
                                }
                                if (account != null) {
                                    // In this branch the operation is CREATE, so observers receive
                                    // StrettoAccountCreated.
                                    IPushCtrlObserver.EStrettoAccountStatus status = null;
                                    if (opType == EPostJsonOperations.CREATE) {
                                        status = IPushCtrlObserver.EStrettoAccountStatus.StrettoAccountCreated;
                                    } else {
                                        status = IPushCtrlObserver.EStrettoAccountStatus.StrettoAccountDeleted;
                                    }
                                    IPushCtrlObserver.EStrettoAccountStatus finalStatus = status;
                                    notifyObserver(observer -> observer.onStrettoAccountStatusChange(account, finalStatus));
                                }
                            }
                        } else if(opType == EPostJsonOperations.DELETE) {
                            if(mReady) {
                                // Both success and failure leave the account without a server
                                // account, cluster URL or active push.
                                if(success) {
                                    if (account != null) {
                                        mAccountsCtrl.updateAccountPushCreatedState(account, false);
                                        if(account.getBool(EAccountSetting.IsPushActive))
                                            mAccountsCtrl.updateAccountPushState(account, false, false);
                                        mAccountsCtrl.updateAccountPushServingClusterUrl(account, "", false);
                                    }
                                    Log.i(TAG, opType.name() + " account on push server succeeded");
                                } else {
                                    Log.i(TAG, opType.name() + " account on push server failed");
                                    if (account != null) {
                                        mAccountsCtrl.updateAccountPushCreatedState(account, false);
                                        mAccountsCtrl.updateAccountPushServingClusterUrl(account, "", false);
                                        if (account.getBool(EAccountSetting.IsPushActive))
                                            mAccountsCtrl.updateAccountPushState(account, false, false);
                                    }
                                }
                                if (account != null) {
                                    // In this branch the operation is DELETE, so observers receive
                                    // StrettoAccountDeleted.
                                    IPushCtrlObserver.EStrettoAccountStatus status = null;
                                    if (opType == EPostJsonOperations.CREATE) {
                                        status = IPushCtrlObserver.EStrettoAccountStatus.StrettoAccountCreated;
                                    } else {
                                        status = IPushCtrlObserver.EStrettoAccountStatus.StrettoAccountDeleted;
                                    }
                                    IPushCtrlObserver.EStrettoAccountStatus finalStatus = status;
                                    notifyObserver(observer -> observer.onStrettoAccountStatusChange(account, finalStatus));
                                }
                            }
                        }
                    }
                }.execute();
    }

    /**
     * Turns a non-200 answer into a result code. For CREATE no inner object is read, so it returns
     * 400. For the other operations it returns errorCode as an int, for example "1005" becomes
     * 1005. A missing field or unparsable body is caught and also gives 400. A subscribe failure
     * that names a different cluster moves the account there like the success path does.
     */
    private int handlePostFailure(String result, EPostJsonOperations postOpType, Account account, String authString)
    {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject root = new JSONObject(result);
                JSONObject inner = null;
                String errCode = null;
                String errText = null;
                String errContext = null;
                if(postOpType == EPostJsonOperations.CREATE) {
                    Log.d(TAG, "Push updateAccount failure");
                }else if(postOpType == EPostJsonOperations.DELETE) {
                    Log.d(TAG, "Push deleteAccount failure");
                    inner = root.getJSONObject("accountRequest");
                } else if(postOpType == EPostJsonOperations.SUBSCRIBE) {
                    Log.d(TAG, "Push subscribe failure");
                    inner = root.getJSONObject("publicPushRequest");
                } else if(postOpType == EPostJsonOperations.UNSUBSCRIBE) {
                    Log.d(TAG, "Push unsubscribe failure");
                    inner = root.getJSONObject("publicPushRequest");
                }

                if(inner != null) {
                    errCode = inner.getString("errorCode");
                    errText = inner.getString("errorText");
                    errContext = inner.getString("errorContext");
                    Log.d(TAG, "Error code = " + errCode + " msg = " + errText + " error context = " + errContext);

                    int err = Integer.parseInt(errCode);
                    String currentServingClusterURL = account.getStr(EAccountSetting.ServingClusterUrl);

                if((postOpType == EPostJsonOperations.CREATE) || (postOpType == EPostJsonOperations.SUBSCRIBE)) {
                    if(inner.has("servingClusterURL")) {
                            String servingClusterURL = inner.getString("servingClusterURL");
                            Log.d(TAG, "Serving URL in response = " + servingClusterURL);
                            if(TextUtils.isEmpty(currentServingClusterURL)) {
                                mAccountsCtrl.updateAccountPushServingClusterUrl(account, servingClusterURL, true);
                            } else {
                                // The same non-empty cluster URL means the error is genuine, and
                                // its code is returned unchanged.
                                if(servingClusterURL.equals(currentServingClusterURL) && !TextUtils.isEmpty(servingClusterURL)) {
                                    return err;
                                }
                                Log.d(TAG, "Current serving URL is different from response, current = " + account.getStr(EAccountSetting.ServingClusterUrl));
                                mAccountsCtrl.updateAccountPushServingClusterUrl(account, servingClusterURL, true);

                                // now delete old push account
                                String accountUUID = getAccountUUID(account);
                                boolean accounts_multiplexed = account.getBool(EAccountSetting.PushUsesSingleInstance);
                                if (account.getBool(EAccountSetting.PushAccountCreated)) {
                                    String delJson = buildJsonAccDeleteObject(accountUUID, !accounts_multiplexed);
                                    // use the current serving url to perform this operation
                                    try {
                                        post(currentServingClusterURL, authString, delJson);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return 400;
                                    }
                                }
                                // now create account.
                                if(!TextUtils.isEmpty(servingClusterURL)) {
                                    String username = account.getStr(EAccountSetting.UserName);
                                    String password = account.getStr(EAccountSetting.Password);
                                    String domain = account.getStr(EAccountSetting.Domain);
                                    boolean enable_nat_emulation = account.getBool(EAccountSetting.NatEmulation);
                                    String sipProxy = account.getStr(EAccountSetting.SipProxy);
                                    String authName = account.getStr(EAccountSetting.AuthName);
                                    String createjson = buildJsonAccCreateObject(username, password, domain, accountUUID, enable_nat_emulation, accounts_multiplexed, sipProxy, authName);
                                    String response;
                                    // use the serving url to perform this operation
                                    try {
                                        response = post(servingClusterURL, authString, createjson);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mAccountsCtrl.updateAccountPushCreatedState(account, false);
                                        mAccountsCtrl.updateAccountPushState(account, false, false);
                                        mAccountsCtrl.updateAccountPushServingClusterUrl(account, "", false);
                                        return 400;
                                    }

                                    String resultCode1 = response.substring(0, 3);
                                    Log.d(TAG, "doInBackground: result for re-create = " + response);
                                    if ("200".equals(resultCode1)){
                                        // push account create done. Now go on to handle subscription.
                                        if (postOpType == EPostJsonOperations.SUBSCRIBE) {
                                            // An exception from this re-subscribe is caught by the
                                            // outer handler and ends in 400. A 200 here turns the
                                            // original failure into success.
                                            String subsJson = buildJsonRegistrationObject(true, accountUUID, getTransportType(account), !account.getBool(EAccountSetting.VerifyTlsCert));
                                            // use the serving url to perform this operation
                                            response = post(servingClusterURL, authString, subsJson);
                                            resultCode1 = response.substring(0, 3);
                                            Log.d(TAG, "doInBackground: result for re-subscribe = " + response);
                                            if(!"200".equals(resultCode1)) {
                                                return Integer.parseInt(resultCode1);
                                            } else {
                                                return 200;
                                            }
                                        }
                                    } else {
                                        // create operation itself failed.
                                        mAccountsCtrl.updateAccountPushCreatedState(account, false);
                                        mAccountsCtrl.updateAccountPushState(account, false, false);
                                        mAccountsCtrl.updateAccountPushServingClusterUrl(account, "", false);
                                        return 400;
                                    }
                                }
                            }
                        } else {
                            // servingCluster url is missing. This is a possibility when we have called subscribe
                            // and it returns fail even before creating the account. If that is the case, delete
                            // the push account.
                            if(!TextUtils.isEmpty(currentServingClusterURL) && (postOpType == EPostJsonOperations.SUBSCRIBE)) {
                                // A subscribe rejected before the server reported a cluster. The
                                // server account on the stored URL is deleted, and the original
                                // error code is returned either way.
                                String accountUUID = getAccountUUID(account);
                                boolean accounts_multiplexed = account.getBool(EAccountSetting.PushUsesSingleInstance);
                                if (account.getBool(EAccountSetting.PushAccountCreated)) {
                                    String delJson = buildJsonAccDeleteObject(accountUUID, !accounts_multiplexed);
                                    // use the current serving url to perform this operation
                                    try {
                                        post(currentServingClusterURL, authString, delJson);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return err;
                                    }
                                }
                            }
                        }
                    }
                    return err;
                 }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 400;
    }

    /**
     * Maps enable to SUBSCRIBE or UNSUBSCRIBE and posts by nickname, so the account must still
     * exist under that name.
     */
    private void doRegistration(String accountNickName, String authString, String json, boolean enable) {

            postJsonInBackground(authString, json, accountNickName, enable ? EPostJsonOperations.SUBSCRIBE : EPostJsonOperations.UNSUBSCRIBE);
    }

    /**
     * Sends a subscribe without comparing against IsPushActive, so a keep-alive renews the server
     * registration even for an account already marked active.
     */
    private void refreshPushServerRegistration(String accountUUID, Account account, String authString) {
        Log.d(TAG, "refreshPushServerRegistration");
        String json = buildJsonRegistrationObject(true, accountUUID, getTransportType(account), !account.getBool(EAccountSetting.VerifyTlsCert));
        doRegistration(account.getStr(EAccountSetting.Nickname), authString, json, true);
    }

    /**
     * With enable false the builder leaves out transport and certificate fields, so the null
     * account's -1 transport and the true flag have no effect on the body.
     */
    private void unregisterFromPushServer(String accountUUID, String accountNickName, String authString) {
        Log.d(TAG, "unregisterFromPushServer");
        String json = buildJsonRegistrationObject(false, accountUUID, getTransportType(null), true);
        doRegistration(accountNickName, authString, json, false);
    }

    /**
     * One synchronous POST. It uses the factory connection with custom certificate validation, no
     * redirect following, a JSON body and Basic auth when credentials are given. It returns the
     * status code followed by the body lines joined without newlines. Any failure is rethrown
     * wrapped in an Exception, and the connection is always disconnected.
     */
    private String post(String endpoint, String authString, String json) throws Exception {
        CpcHttpConnection connection = null;
        {
            try {
                Log.d(TAG, "Sending push request to: " + endpoint);
                URL url = new URL(endpoint);
                connection = Factories.getHttpClientFactory().newHttpConnection(url);
                connection.setCustomCpcCertValidation(true);

                // Disable automatic redirect following.
                connection.setInstanceFollowRedirects(false);

                connection.setRequestMethod("POST");

                if(!TextUtils.isEmpty(authString)) {
                    connection.setRequestProperty("Authorization", "Basic " + authString);
                }

                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");

                // Write data to the outputstream which is the body
                if (json != null && !json.isEmpty()) {

                    // Only bodies wrapped in "accountRequest" are parsed for logging, with the
                    // password masked. Subscribe bodies throw JSONException at getJSONObject and
                    // are logged as they are; they carry no password.
                    try { //Add json to logger message
                        JSONObject jsonObj = new JSONObject(json);
                        JSONObject jsonContent = jsonObj.getJSONObject("accountRequest");
                        if (jsonContent.has("password")) {
                            jsonContent.put("password", "****"); //replace password with *'s
                        }
                        Log.d(TAG, "Adding body to server request: " + jsonObj.toString());
                    } catch (JSONException e) { //otherwise log the body as it is
                        Log.d(TAG, "Adding body to server request: " + json);
                    }

                    // The same getBytes() call produces the bytes written below, so the declared
                    // length matches the body. A null or empty json gets no fixed length.
                    int contentLength = json.getBytes().length;
                    connection.setFixedLengthStreamingMode(contentLength); //Set the content-length so we don't get a 411 code
                }

                OutputStream os = new BufferedOutputStream(connection.getOutputStream());
                os.write(json == null ? "{}".getBytes() : json.getBytes());
                os.flush();
                os.close();
                int responseCode = connection.getResponseCode();
                Log.d(TAG, connection.getResponseCode() + " : " + connection.getResponseMessage());

                // Read the response
                StringBuilder jsonString = new StringBuilder(35);

                // Status 400 and above are read from the error stream, so handlePostFailure
                // receives the server's JSON error body.
                BufferedReader r = new BufferedReader(new InputStreamReader(responseCode < HttpURLConnection.HTTP_BAD_REQUEST
                        ? connection.getInputStream()
                        : connection.getErrorStream()));

                String line;
                while ((line = r.readLine()) != null) {
                    jsonString.append(line);
                }
                r.close();
                Log.d(TAG, "RECEIVED PAYLOAD = " + jsonString.toString());
                // For example, 404 with body {"a":1} returns "404{\"a\":1}", which callers split
                // at index 3.
                return String.valueOf(responseCode) + jsonString.toString();

            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception(e);
            } finally {
                if (connection != null) {
                    Log.d(TAG, "Push request - Closing connection.");
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Builds {"publicPushRequest":{...}} with method and accountUUID. A subscribe also sends the
     * push type, application id, token, SIP instance, transport and certificate flag. The instance
     * id comes from the live stack, or from PushUuid when there is no stack manager; with neither,
     * an error object is returned and posted as the body.
     */
    private String buildJsonRegistrationObject(boolean enable, String accountUUID, int transport,
                        boolean ignoreCertVerification) {
        //GCM: Build Sip Instance Id
        String instanceId;
        SipStackManager sipStackMgr = getStackManager();
        if(sipStackMgr == null) {
            instanceId = mSettingsCtrl.getStr(ESetting.PushUuid);
            if(TextUtils.isEmpty(instanceId)) {
                return "{ \"error\": \"SipStackManager not initialized\"}";
            }
        } else
            instanceId = sipStackMgr.getSipPhone().getInstanceId();

        // Formats the instance as "<urn:uuid:" + id + ">".
        String sipInstance = "<urn:uuid:" + instanceId + ">";

        JSONObject objectEnvelope = new JSONObject();
        JSONObject object = new JSONObject();

        try {

            String method = "";
            if (enable) {
                method = "subscribe";
            } else {
                method = "unsubscribe";
            }

            objectEnvelope.put("publicPushRequest", object);
            if (enable) {
                object.put("pushType", "gcm");
                object.put("applicationId", mApplicationId); //Public push: app name
                object.put("token", mPushToken);

                //GCM: Sip instance id
                object.put("sipInstance", sipInstance);

                // UDP unless EnableTcpTlsTransport is on and the transport code is 4 (TLS) or 3
                // (TCP). For example, a TCP account with the setting off still sends UDP.
                String SipTransportPriority = "UDP";

                boolean enableTcpTLSTransport = mSettingsCtrl.getBool(ESetting.EnableTcpTlsTransport);

                if(enableTcpTLSTransport) {
                    if (transport == 4) { // TLS
                          SipTransportPriority = "TLS";
                    } else if (transport == 3) { // TCP
                        SipTransportPriority = "TCP";
                    }
                }
                object.put("sipTransport", SipTransportPriority);
                object.put("ignoreTlsCertVerify", ignoreCertVerification);
            }

            object.put("method", method);

            object.put("accountUUID", accountUUID);


        } catch (JSONException e) {
            // A put failure leaves the fields added so far, and that partial object is still
            // returned.
            Log.e(TAG, "Error parsing JSON request: " + e.getMessage());
        }
        return objectEnvelope.toString();
    }

    /**
     * Builds {"accountRequest":{...}} with method "updateAccount". The outbound proxy falls back
     * to "sip:" plus the domain, so domain d with no proxy gives "sip:d", and authUser falls back
     * to the user name. post() masks the password only in its log line; the request carries it as
     * given.
     */
    private String buildJsonAccCreateObject(String username, String pwd, String domain, String accountUUID, boolean enable_nat_emulation, boolean accounts_multiplexed, String sipProxy, String authName)
    {
        JSONObject objectEnvelope = new JSONObject();
        JSONObject object = new JSONObject();
        try {

            objectEnvelope.put("accountRequest", object);

            object.put("publicPushNatEmulation", enable_nat_emulation);

            object.put("publicPushSingleRegistration", accounts_multiplexed);

            object.put("username", username);
            object.put("domain", domain);
            if(!TextUtils.isEmpty(sipProxy))
                object.put("outboundProxy", sipProxy);
            else
                object.put("outboundProxy", "sip:" + domain);
            object.put("password", pwd);
            if(!TextUtils.isEmpty(authName)) {
                object.put("authUser", authName);
            } else {
                object.put("authUser", username);
            }
            object.put("method", "updateAccount");
            object.put("accountUUID", accountUUID);

            object.put("applicationId", mApplicationId);

        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON request: " + e.getMessage());
        }
        return objectEnvelope.toString();
    }

    /**
     * The boolean only selects the reason string: true gives "normalClearing", false gives
     * "networkDeregistered".
     */
    private String buildJsonAccDeleteObject(String accountUUID, boolean enable_nat_emulation) {
        JSONObject objectEnvelope = new JSONObject();
        JSONObject object = new JSONObject();

        try {
            objectEnvelope.put("accountRequest", object);
            object.put("method", "deleteAccount");
            object.put("accountUUID", accountUUID);
            if(enable_nat_emulation)
                object.put("reason", "normalClearing");   // Account deletion reason: normalClearing
            else
                object.put("reason", "networkDeregistered"); // Account deletion reason: networkDeregistered
        } catch (JSONException e) {
            Log.e(TAG, "Error parsing JSON request: " + e.getMessage());
        }
        return objectEnvelope.toString();
    }

    /**
     * Keeps one pending timer. While a background timer is pending (mPushDelay equals 5000),
     * further requests are ignored; otherwise the old timer is cancelled and a new one scheduled.
     * Push events call cancelPushTimer first, so their 10 s timers do replace a pending background
     * timer.
     */
    @Override
    public void startPushTimer(int delay, Account account) {
        if(mPushDelay == BACKGROUND_DELAY_MS) {
            Log.d(TAG, "Backgrounding timer started already, ignoring reset");
            return;
        }

        cancelPushTimer();
        // Each schedule creates a new daemon timer thread, which the next cancel ends.
        mPushTimer = new java.util.Timer(true);
        mPushTimer.schedule(new PushTimerTask(), delay);
        mPushDelay = delay;
        Log.i(TAG, "Starting push timer with delay " + delay);
    }

    /**
     * Resetting mPushDelay lifts the background-timer guard in startPushTimer.
     */
    @Override
    public void cancelPushTimer() {
        if (mPushTimer != null) {
            mPushTimer.cancel();
            mPushTimer = null;
            Log.i(TAG, "Canceling push timer.");
        }
        mPushDelay = 0;
    }

    /**
     * Always reports that the play services check failed.
     */
    @Override
    public boolean checkPlayServices(@NonNull Activity activity) {
        // NO Google ServiceCore
        return false;
    }

    /**
     * Only logs; the work of re-enabling accounts is in the private no-argument enableAccounts.
     */
    @Override
    public void enableAccounts(String action) {
        Log.d(TAG, "enableAccounts");
    }

    /**
     * Marks the account as being disabled before disabling it, so its status change does not
     * delete the server account. Subscribing is left to the caller.
     */
    private void disableAccount(String accountNickName) {
        Account acc = mAccountsCtrl.getAccount(accountNickName);
        if(acc != null) {
            //Add account to accounts being disabled, so that we do not
            //update status as pushProvisioned, based on account status changes
            mAccountsBeingDisabled.add(acc);
            Log.d(TAG, "Disabling account: " + acc.getStr(EAccountSetting.Nickname));
            mAccountsCtrl.disableAccount(acc, false);
        }
    }

    /**
     * Called for an app shutdown in the background. It saves presence, sets the shutdown flag,
     * logs out all active stack registrations, then disables and subscribes every eligible account
     * even during calls. The shutdown event fires once the subscriptions have been counted down to
     * zero.
     */
    @Override
    public void prepareAppShutdown() {
        Log.d(TAG, "prepareAppShutdown");

        //GCM: This is the app shutdown request in background
        // Save the presence status before shutting down
        saveLastPresenceStatus();
        mDoShutdown = true;

        SipStackManager sstkMgr = getStackManager();
        if(sstkMgr != null) {
            sstkMgr.getRegistrationManager().logoutAllActive();
        }

        disableAccounts(true);

        Log.d(TAG, "prepareAppShutdown finished");

    }

    /**
     * Tells observers the push handover is complete. When KillAppWhenPushRegistered is set, it
     * then posts die() on the application object.
     */
    @SuppressLint("CheckResult")
    private void fireOnPushInitiatedShutdown() {
        Log.d(TAG, "fireOnPushInitiatedShutdown");

        notifyObserver(IPushCtrlObserver::onPushInitiatedShutdown);

        //Kill the app if configured to do so once the accounts are push registered
        if (mSettingsCtrl.getBool(ESetting.KillAppWhenPushRegistered)) {
            post(() -> {
                ((BriaApplication) getContext().getApplicationContext()).die();
            });
        }
    }

    /**
     * Completes what onReadyCtrl deferred for provisioned clients: queued pushes are replayed and,
     * in the foreground, accounts are re-enabled.
     */
    @Override
    public void onProvisioningLoginStateChanged(EProvisioningLoginState result) {
        if(result == EProvisioningLoginState.LoggedIn) {
            Log.d(TAG, "Provisioning login state is now logged in, processing push queue");
            processPushQueue();
            if (!isAppInBackground())
                onAppInForeground();
        }
    }

    /**
     * The pushed call cannot go on without provisioning, so its screen is closed.
     */
    @Override
    public void onProvisioningError(ProvisioningError error) {
        // Notify push UI about provisioning error
        notifyEndPushCallUi();
    }

    /**
     * Updates only the in-memory token. Existing subscriptions keep the old token until the next
     * subscribe is sent.
     */
    public void savePushToken(String regId) {
        Log.i(TAG, "Saving GCM registration ID: regId: " + regId);
        mPushToken = regId;
    }

    /**
     * Runs on an io thread. Bundles with a non-empty "cpc" entry are ignored. Others are queued
     * while the controller is not ready, or while provisioning is on but not logged in; otherwise
     * they go straight to the handler as SAVED_MSG.
     */
    private void processPushNotify(Bundle extras) {
        Bundle content = extras;

        String cpcMsg = content.getString("cpc");

        Log.d(TAG, "processPushNotify");

        if(TextUtils.isEmpty(cpcMsg)) {
            Log.d(TAG, "Push message - Contents: " + content.toString());
            if(!mReady) {
                addToPushQueue(content);
            } else {
                boolean provFeatures = Controllers.get().settings.getBool(ESetting.FeatureProvisioning);
                boolean provLoginState = Controllers.get().provisioning.getLoginState() == EProvisioningLoginState.LoggedIn;

                if(provFeatures) {
                    if(provLoginState) {
                        Message message = mHandler.obtainMessage(SAVED_MSG);
                        message.setData(content);
                        mHandler.sendMessage(message);
                    } else {
                        addToPushQueue(content);
                        Log.d(TAG, "Waiting for provisioning login to complete");
                    }
                } else {
                    Message message = mHandler.obtainMessage(SAVED_MSG);
                    message.setData(content);
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Merges pushes by sessionId while queued. An invite arriving after a queued cancel for the
     * same session is dropped. A cancel arriving after a queued invite removes that invite and is
     * still queued itself, so the missed call is logged. All other events are appended unchanged.
     */
    private void addToPushQueue(Bundle data) {
        String event = data.getString("event");
        synchronized (pushMsgQueue) {
            if("tunnelInvite".equals(event) || "cancel".equals(event)) {
                Iterator<Bundle> iterator = pushMsgQueue.iterator();
                while (iterator.hasNext()) {
                    Bundle msg = iterator.next();
                    String prevEvent = msg.getString("event");
                    if("tunnelInvite".equals(prevEvent) || "cancel".equals(prevEvent)) {
                        String prevSessionId = msg.getString("sessionId");

                        if(prevSessionId.equals(data.getString("sessionId"))) {
                            if("tunnelInvite".equals(event) && "cancel".equals(prevEvent)) {
                                Log.e(TAG, "Got tunnelInvite after cancel");
                                return;
                            } else if("tunnelInvite".equals(prevEvent) && "cancel".equals(event)) {
                                //Remove the queued tunnelInvite, it was not processed at all
                                iterator.remove();
                                Log.d(TAG, "Got cancel, tunnelInvite not processed, so removing it");
                            }
                        }
                    }
                }
            }
            pushMsgQueue.add(data);
        }
    }

    /**
     * True while any push of any kind waits in the queue, not only invites.
     */
    @Override
    public boolean isPushCallInProgress() {
        synchronized (pushMsgQueue) {
            if (pushMsgQueue.isEmpty())
                return false;
        }
        return true;
    }


    /**
     * Uses the stored PushAccountUUID, or derives a name-based UUID from the device serial plus
     * "user@domain". The value is the same for a given device and account every time, so the
     * server sees a stable id even before it is stored.
     */
    private String getAccountUUID(Account acct) {
        // Check if UUID is available for the account else generate one
        String accountUUID = acct.getStr(EAccountSetting.PushAccountUUID);
        if (TextUtils.isEmpty(accountUUID)) {
            String serial = Utils.System.getSystemSerialNumber();
            Log.d(TAG, "Acc " +  acct.getStr(EAccountSetting.Nickname) + " creating UUID, sn: " + serial);
            accountUUID = UUID.nameUUIDFromBytes((serial + acct.getStr(EAccountSetting.UserName)+ "@" + acct.getStr(EAccountSetting.Domain)).getBytes()).toString();
        }
        return accountUUID;
    }

    /**
     * Anything from ";tag" onwards is dropped from the caller URI; a URI without it is used whole.
     */
    private void generateCallLog(final String fromUri, final Account acct) {
        // For example, "sip:u@d;tag=7" becomes "sip:u@d".
        int index = fromUri.indexOf(";tag");
        final String sortedFromUri = index == -1 ? fromUri : fromUri.substring(0,index);

        // Building and saving the log entry is moved off the handler thread; if it cannot be
        // scheduled, only an error is logged.
        boolean status = offloadLightWork(() -> {
            CommLog calllog = Controllers.get().callLog.generateCallLog(acct, sortedFromUri);
            Controllers.get().callLog.createNewLog(calllog);
        });
        if(!status) {
            Log.e(TAG, "generateCallLog: unable to offload call log generation");
        }
    }

    /**
     * Finds the SIP account whose UUID matches the push. Only errorCode "3001" changes anything:
     * the account gets the registration-failure flag and the server-logout marker, and is marked
     * not push-active. onDataConnected skips accounts with that marker. The 10 s timer restarts in
     * every case.
     */
    private void processTunnelError(Bundle extras) {
        Log.d(TAG, "processTunnelError");
        String accountUUID = extras.getString("accountUUID");
        List<Account> accounts = Controllers.get().accounts.getAccounts(EAccountType.Sip);
        Account foundAcc = null;

        //Locate the account with which this push is associated. That is create a list of possible accounts match by accountUUID of the push msg
        for (Account acc : accounts) {
            Log.d(TAG, "processTunnelError acc - " + acc.getStr(EAccountSetting.Nickname));

            //Check accounts with same accountUUID
            String accountStr = getAccountUUID(acc);

            Log.d(TAG, "accountUUID = " + accountStr + "; account UUID in push msg = " + accountUUID);

            if (accountUUID != null && accountUUID.equals(accountStr)) {
                //Found account matching account UUID
                foundAcc = acc;
                break;

            }
        }

        if(foundAcc != null) {
            String errCode = extras.getString("errorCode");
            String errMsg = extras.getString("errorText");

            Log.d(TAG, "Service error reported for " + foundAcc.getStr(EAccountSetting.Nickname) + " error code = " + errCode + " error msg = " + errMsg);

            if("3001".equals(errCode)) {
                // Seeding the map with the current status means the next identical status is
                // deduplicated and does not trigger a create or delete.
                EAccountStatus eOldAccountState = mAccountStatusHashMap.get(foundAcc.getStr(EAccountSetting.Nickname));
                if(eOldAccountState == null)
                    mAccountStatusHashMap.put(foundAcc.getStr(EAccountSetting.Nickname), foundAcc.getAccountStatus());

                mAccountsCtrl.updateAccountPushRegistrationFailureState(foundAcc, true);
                foundAcc.setServerPushLogout(true);
                mAccountsCtrl.updateAccountPushState(foundAcc, false, true);
            }
        }

       startPushTimer(PUSH_DELAYED_START_MS, null);
    }

    /**
     * Only restarts the 10 s push timer.
     */
    private void processTunnelIM(Bundle extras) {
        Log.d(TAG, "processTunnelIM");

        startPushTimer(PUSH_DELAYED_START_MS, null);
    }

    /**
     * For example, user u, domain d and participant p give "SIP|u@d|p".
     */
    private String getParticipantKey(SipAccount strettoAccount, String participantURI) {
        String un = strettoAccount.getSettings().getUsername();
        String domain = strettoAccount.getSettings().getDomain();
        return "SIP|" + un + "@" + domain + "|" + participantURI;
    }

    /**
     * True only when IM and presence are on both globally and for the account.
     */
    private boolean isImPresenceEnabled(Account acc) {
        if( mSettingsCtrl.getBool(ESetting.ImPresence) && acc.getBool(EAccountSetting.IsIMPresence)) {
            return true;
        }
        return false;
    }
    /**
     * Handles a caller hanging up before the call was answered. A known session from the serving
     * cluster, with no call yet for that session, logs out the tunnel and records a missed call.
     * An unknown session removes any never-used tunnel entry, records a missed call and restarts
     * the timer. The pushed-call screen is then closed, except when the cancel came from another
     * cluster.
     */
    private void processTunnelCancel(Bundle extras) {
        Log.d(TAG, "processTunnelCancel");
        String accountUUID = extras.getString("accountUUID");
        // The "" default keeps id non-null for the comparisons below.
        String id = extras.getString("sessionId", "");
        String misscallFrom = extras.getString("caller");

        Log.d(TAG, "processTunnelCancel, sessionId: " + id);

        List<Account> accounts = Controllers.get().accounts.getAccounts(EAccountType.Sip);
        Account foundAcc = null;
        //Locate the account with which this push is associated. That is create a list of possible accounts match by accountUUID of the push msg
        for (Account acc : accounts) {
            Log.d(TAG, "processTunnelCancel acc - " + acc.getStr(EAccountSetting.Nickname));

            //Check accounts with same accountUUID
            String accountStr = getAccountUUID(acc);

            Log.d(TAG, "accountUUID = " + accountStr + "; account UUID in push msg = " + accountUUID);

            if (accountUUID != null && accountUUID.equals(accountStr)) {
                //Found account matching account UUID
                foundAcc = acc;
                break;
            }

        }

        boolean cancelPush = false;
        if (foundAcc!=null && foundAcc.hasStrettoSessionId(id)) {
            String servingClusterUrl = extras.getString("servingClusterURL");
            String currentServingClusterURL = foundAcc.getStr(EAccountSetting.ServingClusterUrl);
            // service url is same or one of them is empty.
            if (TextUtils.isEmpty(servingClusterUrl) || TextUtils.isEmpty(currentServingClusterURL) ||
                         servingClusterUrl.equals(currentServingClusterURL)) {
                // The cancel is accepted when either URL is empty or both match; a cancel from
                // another cluster returns without closing the screen.
                cancelPush = true;
            } else {
                Log.d(TAG, "Push cancel from non-serving server url, current serving serverurl = " + currentServingClusterURL + ", msg from " + servingClusterUrl);
                return;
            }

            if(cancelPush) {
                boolean cancel = true;

                //Check if the call was already received through the Stretto tunnel
                List<CallData> calls = mController.getPhoneCtrl().getEvents()
                        .getCallsForAccount(foundAcc.getStr(EAccountSetting.Nickname));
                // A call already carrying this session id reached the device through the tunnel,
                // so it is left alone and no missed call is logged.
                if (calls != null && !calls.isEmpty()) {
                    for (CallData call : calls) {
                        String strettoSessionId = call.getSessionId();
                        if(id.equals(strettoSessionId)) {
                            cancel = false;
                            break;
                        }
                    }
                }

                if(cancel) {
                    SipStackManager sstkMgr = getStackManager();
                    if(sstkMgr != null) {
                        SipAccount strettoAccount = sstkMgr.getRegistrationManager().getAccountFromStrettoMap(foundAcc);
                        sstkMgr.getRegistrationManager().logoutStrettoTunnelAccount(strettoAccount);
                    }

                    generateCallLog(misscallFrom, foundAcc);
                }
            }
        } else {
            if (foundAcc == null) {
                Log.e(TAG, "Unable to find account info for push cancel notification");
            } else {
                Log.d(TAG, "processTunnelCancel acc - " + foundAcc.getStr(EAccountSetting.Nickname) + ", could not find sessionId");
                // -1 is the handle processTunnelInvitePush stores, so it marks a session whose
                // tunnel was never bound to an SDK handle.
                int sdkHandle = foundAcc.getSdkHandleForSessionId(id);
                if (sdkHandle == -1) { //No SDK handle for this session id
                    // Clear the stretto session id
                    SipStackManager sstkMgr = getStackManager();
                    if(sstkMgr != null) {
                        SipAccount strettoAccount = sstkMgr.getRegistrationManager().getStrettoTunnelSipAccount(id);
                        if(strettoAccount != null) {
                            sstkMgr.getRegistrationManager().logoutStrettoTunnelAccount(strettoAccount);
                        }
                    }
                    foundAcc.removeStrettoSession(id);
                    releaseWakeLock();
                    cleanupSavedPushData(id);
                    Log.d(TAG,"Removing stretto session id for cancelled call");
                }
                // A missed call is logged whether or not the session had a tunnel.
                generateCallLog(misscallFrom, foundAcc);
            }
           // Start push timer to disable account when there is no active call
            startPushTimer(PUSH_DELAYED_START_MS, null);
        }
        notifyEndPushCallUi();
    }

    /**
     * Turns a voicemail push into a waiting-message update. A missing or non-numeric count stays
     * 0, since parseInt throws NumberFormatException for null as well. Only UUID matches count,
     * and only when the client manages push accounts. A message from a cluster other than the
     * account's stored one is ignored.
     */
    private void processTunnelNotify(Bundle extras) {
        Log.d(TAG, "processTunnelNotify");
        String accountUUID = extras.getString("accountUUID");
        int oldMsgCount = 0, newMsgCount = 0;
        try {
            oldMsgCount = Integer.parseInt(extras.getString("oldMessageCount"));
        } catch (NumberFormatException ne) {
            Log.e(TAG, ne.toString());
        }
        try {
            newMsgCount = Integer.parseInt(extras.getString("newMessageCount"));
        } catch (NumberFormatException ne) {
            Log.e(TAG, ne.toString());
        }

        List<Account> accounts = Controllers.get().accounts.getAccounts(EAccountType.Sip);
        Account foundAcc = null;
        //Locate the account with which this push is associated, matched by accountUUID
        for (Account acc : accounts) {
            Log.d(TAG, "processTunnelNotify acc - " + acc.getStr(EAccountSetting.Nickname));
            // The setting is checked on each pass; when it is off, no account can match and the
            // push is only logged.
            if(!Controllers.get().settings.getBool(ESetting.PushAccountsManagedByClient))
                continue;

            //Check accounts with same accountUUID
            String accountUUIDStr = getAccountUUID(acc);

            Log.d(TAG, "accountUUID = " + accountUUIDStr + "; account UUID in push msg = " + accountUUID);

            if (accountUUID != null && accountUUID.equals(accountUUIDStr)) {
                //Found account matching account UUID
                foundAcc = acc;
                break;
            }

        }

        // Restarted before the lookup, so even an unmatched push delays disabling by 10 s.
        startPushTimer(PUSH_DELAYED_START_MS, null);

        if (foundAcc == null) {
            Log.e(TAG, "Unable to find account info for push notification");
        } else {
            String servingClusterURL = extras.getString("servingClusterURL");
            String currentServingClusterURL = foundAcc.getStr(EAccountSetting.ServingClusterUrl);
            if(TextUtils.isEmpty(servingClusterURL) || TextUtils.isEmpty(currentServingClusterURL) ||
                        servingClusterURL.equals(currentServingClusterURL)) {
                // A numeric update with an empty waiting-message string and both counts taken from
                // the push.
                VoiceMail vm = new VoiceMail();

                vm.setAccountID(foundAcc.getId());
                vm.setAccountNickname(foundAcc.getStr(EAccountSetting.Nickname));
                vm.setIsNumericValue(true);
                vm.setMwiWaitingMsg("");
                vm.setSavedMessageCount(oldMsgCount);
                vm.setNewMessageCount(newMsgCount);

                Log.d(TAG, "Received incoming mwi status event for " + foundAcc.getStr(EAccountSetting.Nickname));
                Log.d(TAG, "Mwi : " + newMsgCount + "/" + oldMsgCount);

                mAccountsCtrl.updateMWIFromPush(vm);
            } else {
                Log.d(TAG, "Push mwi from non-serving server url, current serving serverurl = " + currentServingClusterURL + ", msg from " + servingClusterURL);
            }
        }
    }

    /**
     * Answers a server keep-alive for the account with the matching UUID by sending a fresh
     * subscribe. For an unknown UUID it asks for unsubscribe and delete under the nickname
     * "Invalid". A keep-alive from another cluster is ignored. The 10 s timer restarts in every
     * path.
     */
    private void processKeepAlivePush(Bundle extras) {
        Log.d(TAG, "processKeepAlivePush");
        String accountUUID = extras.getString("accountUUID");

        List<Account> accounts = Controllers.get().accounts.getAccounts(EAccountType.Sip);
        Account foundAcc = null;
        //Locate the account with which this push is associated, matched by accountUUID
        for (Account acc : accounts) {
            Log.d(TAG, "processKeepAlivePush acc - " + acc.getStr(EAccountSetting.Nickname));

            if(!Controllers.get().settings.getBool(ESetting.PushAccountsManagedByClient))
                continue;

            //Check accounts with same accountUUID
            String accountStr = getAccountUUID(acc);

            Log.d(TAG, "accountUUID = " + accountStr + "; account UUID in push msg = " + accountUUID);

            if (accountUUID != null && accountUUID.equals(accountStr)) {
                //Found account matching account UUID
                foundAcc = acc;
                break;
            }

        }
        // Same "key:secret" Basic credentials as the other server requests.
        String key = mSettingsCtrl.getStr(ESetting.PushServerKey);
        String secret = mSettingsCtrl.getStr(ESetting.PushServerSecret);
        String basic = key + ":" + secret;
        String authString = Base64.encodeBytes(basic.getBytes());

        if (foundAcc == null) {
            unregisterFromPushServer(accountUUID, "Invalid" /* nick name */, authString);
            String json = buildJsonAccDeleteObject(accountUUID, true);
            postJsonInBackground(authString, json, "Invalid", EPostJsonOperations.DELETE);
        } else {
            String servingClusterURL = extras.getString("servingClusterURL");
            String currentServingClusterURL = foundAcc.getStr(EAccountSetting.ServingClusterUrl);
            // if received push from different server url, then ignore the push processing.
            if(!TextUtils.isEmpty(servingClusterURL) && !TextUtils.isEmpty(currentServingClusterURL) &&
                    !servingClusterURL.equals(currentServingClusterURL)) {
                Log.d(TAG, "Push KA from non-serving server url, current serving serverurl = " + currentServingClusterURL + ", msg from " + servingClusterURL);
                startPushTimer(PUSH_DELAYED_START_MS,null);
                return;
            }
            refreshPushServerRegistration(accountUUID, foundAcc, authString);
        }
        startPushTimer(PUSH_DELAYED_START_MS, null);
    }

    /**
     * Clears the saved invite only when its sessionId equals the given one; a null sessionId never
     * matches.
     */
    private void cleanupSavedPushData(String sessionId) {
        if(mLastHandleTunnelInvite != null) {
            String oldSessionId = mLastHandleTunnelInvite.tunnelInviteBundle.getString("sessionId");
            if(oldSessionId != null && oldSessionId.equals(sessionId)) {
                Log.d(TAG, "Cleaning up saved push invite data");
                mLastHandleTunnelInvite = null;
            }
        }
    }

    /**
     * Handles an incoming call pushed by the server. It finds the account by UUID (client-managed)
     * or by user and domain of the callee, and drops pushes from another cluster, duplicate
     * session ids and a repeat invite from the same caller. It then records the tunnel URL and
     * session and holds the device awake. Finally it logs in the tunnel account on the handler
     * thread.
     */
    private void processTunnelInvitePush(Bundle extras) { // Send notification
        Log.d(TAG, "processTunnelInvitePush");
        String callTo = extras.getString("callee");
        String callFrom = extras.getString("caller");
        String id = extras.getString("sessionId");
        String tunnelUrl = extras.getString("tunnelURL");
        String accountUUID = extras.getString("accountUUID");
        String servingClusterURL = extras.getString("servingClusterURL");

        SipUri.ParsedSipContactInfos callToContact = null;

        String un = "";
        String domain = "";

        // The callee's user name and domain are only used for matching when push accounts are not
        // client-managed.
        callToContact = SipUri.parseSipContact(callTo);
        if(callToContact != null) {
            un = callToContact.userName;
            domain = callToContact.domain;
        }

        // Keeps only the bracketed URI, so "Name" <sip:u@d>;tag=1 becomes <sip:u@d>.
        int index = callFrom.indexOf('<');  //Split caller string since it does not exactly match account ID format in apps
        if (index != -1) {
            int last = callFrom.indexOf('>', index);
            callFrom = callFrom.substring(index, last + 1);
        }
        Log.d(TAG, "processTunnelInvitePush: Call from " + callFrom + " to " + un +
                " domain = " + domain + " id = " + id + " tunnelURL = " + tunnelUrl);

        List<Account> accounts = null;
        Account foundAcc = null;


        // With FeaturePush off no account can match, and the invite is ignored.
        boolean isPushEnabled = Controllers.get().settings.getBool(ESetting.FeaturePush);

        accounts = Controllers.get().accounts.getAccountsWithActivePush(EAccountType.Sip);

        // Falls back from actively pushed accounts to push-registered ones, then adds every
        // enabled push account not already listed.
        if(accounts == null || accounts.isEmpty()) {
            accounts = Controllers.get().accounts.getPushRegisteredAccounts(EAccountType.Sip);
            if(accounts == null)
                accounts = Controllers.get().accounts.getEnabledPushAccounts(EAccountType.Sip);
            else {

                List<Account> enabledPushAccounts = new ArrayList<>(Controllers.get().accounts.getEnabledPushAccounts(EAccountType.Sip));

                //Remove already registered accounts from the copy
                enabledPushAccounts.removeAll(accounts);

                //Add the remaining enabled push accounts to the current accounts list
                accounts.addAll(enabledPushAccounts);
            }
        }

        if(accounts != null) {
            //Locate the account with which this push is associated, matched by accountUUID or by user name and domain
            for (Account acc : accounts) {
                Log.d(TAG, "processTunnelInvitePush" +
                        " acc - " + acc.getStr(EAccountSetting.Nickname) +
                        " username - " + acc.getStr(EAccountSetting.UserName) +
                        " domain - " + acc.getStr(EAccountSetting.Domain) +
                        " isPushEnabled - " + isPushEnabled);

                if (Controllers.get().settings.getBool(ESetting.PushAccountsManagedByClient)) {

                    //check accounts with same accountUUID
                    String accountStr = getAccountUUID(acc);

                    Log.d(TAG, "accountUUID = " + accountStr + "; account UUID in push msg = " + accountUUID);

                    if (accountUUID != null && accountUUID.equals(accountStr) && isPushEnabled) {
                        //Found account matching account UUID
                        foundAcc = acc;
                        break;
                    }
                } else {
                    // A null stored user name here would throw; matching needs both user name and
                    // domain equal to the callee's.
                    if (acc.getStr(EAccountSetting.UserName).equals(un) && acc.getStr(EAccountSetting.Domain).equals(domain) && isPushEnabled) {
                        //Found account matching un and domain
                        foundAcc = acc;
                        break;
                    }
                }

            }
        }

        if(foundAcc != null) {
            String servingClusterUrl = foundAcc.getStr(EAccountSetting.ServingClusterUrl);
            // if received push from different server url, then ignore the push processing.
            if(!TextUtils.isEmpty(servingClusterURL) && !TextUtils.isEmpty(servingClusterUrl) &&
                    !servingClusterURL.equals(servingClusterUrl)) {
                // Ignored because the invite came from a cluster that no longer serves this
                // account.
                Log.d(TAG, "Push invite from non-serving server url, current serving serverurl = " + servingClusterUrl + ", msg from " + servingClusterURL);
                return;
            } else if (foundAcc.hasStrettoSessionId(id)) {
                // A repeat push for a session already recorded on the account.
                Log.d(TAG, "Session-id " + id + " was already handled, ignoring duplicate push message");
                return;
            } else if(mLastHandleTunnelInvite != null) {
                // Same account and same trimmed caller as the last invite, so the call is already
                // being set up.
                if((foundAcc.getStr(EAccountSetting.Nickname)).equals(mLastHandleTunnelInvite.accountNickName)) {
                    String oldCallFrom = mLastHandleTunnelInvite.tunnelInviteBundle.getString("caller");
                    if(oldCallFrom != null && oldCallFrom.equals(callFrom)) {
                        Log.d(TAG, "Incoming call already received from this caller");
                        return;
                    }
                }
            }

            foundAcc.setStrettoTunnelUrl(tunnelUrl);
            // -1 marks the session as not yet bound to an SDK handle, which processTunnelCancel
            // checks.
            foundAcc.addStrettoSession(id, -1);

            Log.d(TAG, "processTunnelInvitePush enable account to use stretto tunnel");

            //Acquire a wake lock and ensure we have it before sending push out
            acquireWakeLock();

            SipStackManager sipStackMgr = getStackManager();
            if(sipStackMgr != null) {
                // Effectively final copy for the lambda below.
                Account finalFoundAcc = foundAcc;

                if(mLastHandleTunnelInvite == null)
                    mLastHandleTunnelInvite = new LastHandleTunnelInvite();

                // The pushed bundle itself is kept and its caller replaced by the trimmed form, so
                // the next duplicate check compares trimmed values.
                mLastHandleTunnelInvite.tunnelInviteBundle = extras;
                mLastHandleTunnelInvite.tunnelInviteBundle.putString("caller", callFrom);
                mLastHandleTunnelInvite.accountNickName = foundAcc.getStr(EAccountSetting.Nickname);

                // Posted rather than run inline, so it runs after this message finishes.
                // onDestroyCtrl discards it if it is still pending.
                mHandler.post(() -> {
                    sipStackMgr.getRegistrationManager().loginStrettoTunnelAccount(finalFoundAcc, id);
                });
            }

        }
    }

    /**
     * Plain holder for the last invite bundle and the nickname of the account it was matched to.
     */
    private class LastHandleTunnelInvite {
        Bundle tunnelInviteBundle;
        String accountNickName;
    }

    @Override
    public void onDataConnected(EDataConType conType, boolean simultaneousData) {
        //no op
    }

    @Override
    public void onDataConnected(EDataConType conType, IConnectivityEvents.ECellType cellType, boolean simultaneousData) {
        // On reconnect while in the background and not shutting down, subscribe is retried for
        // accounts whose push registration failed. Accounts flagged with a server logout are
        // skipped. The failure flag is cleared first.
        Log.d(TAG, "onDataConnected contype = " + conType.toString());

        if(isAppInBackground() && !mDoShutdown) {
            List<Account> accounts = mAccountsCtrl.getPushRegistrationFailedAccounts(EAccountType.Sip);
            for (Account acc : accounts) {
                if(!acc.isServerPushLogout()) {
                    mAccountsCtrl.updateAccountPushRegistrationFailureState(acc,false);
                    acc.setServerPushLogout(false);

                    registerToPushServer(true, true, acc);
                }
            }
        }

    }

    @Override
    public void onDataDisconnected_() {
        Log.d(TAG, "onDataDisconnected");
    }

    @Override
    public void onDataSuspended(boolean isSuspended) {
        //no op
    }

    @Override
    public void onCellModeChanged(boolean modeActive) {
        //no op
    }

    @Override
    public void onServiceStatusChanged(EServiceState state) {
        //no op
    }


    /**
     * Runs on the timer thread after the delay. If the app is still in the background, it saves
     * presence, decides whether a shutdown applies, remembers the primary account and disables
     * accounts for push, leaving accounts with calls alone. Clearing mPushDelay at the end,
     * whether or not anything was done, lets the next background timer be scheduled.
     */
    private class PushTimerTask extends TimerTask {
        @Override
        public void run() {
            if (isAppInBackground()) {
                Log.d(TAG, "App still in the background, activating push");
                saveLastPresenceStatus();
                List<Account> pushAccounts = mAccountsCtrl.getAccounts(account -> account.getBool(EAccountSetting.UsePushNotifications));
                boolean pushAccountExist = !pushAccounts.isEmpty();
                int callCount = mController.getPhoneCtrl().getEvents().getCallCount();

                // Shutdown requires at least one account using push, no calls and
                // KillAppInBackground. For example, a single ongoing call keeps the app alive.
                boolean shouldshutdownForPush = pushAccountExist && callCount == 0 && mSettingsCtrl.getBool(ESetting.KillAppInBackground);

                if(shouldshutdownForPush)
                    mDoShutdown = true;

                // The primary account is kept in memory for performForegroundActions;
                // disableAccounts also persists it for restarts.
                if(!mDoShutdown && mReady)
                    mSavedPrimaryAccount = Controllers.get().accounts.getPrimaryAccount();

                disableAccounts(false);
            } else {
                Log.d(TAG, "App is in the foreground, not activating push");
            }
            Log.d(TAG, "Clearing push_delay");
            mPushDelay = 0;
        }
    }

}
