/*
 * Runs as the app's long-lived background service: it gets the main Controller asynchronously,
 * then turns start commands, phone state changes, call-head taps and call-end events into
 * controller actions or into showing and closing the call screen. Start commands that arrive
 * before the Controller exists become Runnables held in a queue, which is drained in arrival order
 * on the main thread once the Controller is delivered. onCreate registers the instance and
 * subscribes before anything may use mController. onDestroy disposes the subscription, detaches
 * each observer that onCreate attached and clears the queue. Each executed command also starts and
 * binds the notification service, which is stopped on destroy.
 */
package com.lanvino.voip.service;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import com.lanvino.common.BriaApplication;

import com.lanvino.common.controller.Controller;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IControllerObserver;
import com.lanvino.common.controller.callhead.CallHeadData;
import com.lanvino.common.controller.callhead.ICallHeadCtrlObserver;
import com.lanvino.common.controller.migrate.MigrateConst;
import com.lanvino.common.controller.migrate.MigrateCtrl;
import com.lanvino.common.controller.migrate.MigrateImport;
import com.lanvino.common.controller.notifications.NotificationService;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.IPhoneCtrlObserver;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.android.CallInterceptBroadcastReceiver;
import com.lanvino.common.modules.android.ScreenOnOffReceiver;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.modules.meta.ComponentIds;
import com.lanvino.common.notification.NotificationsHandler;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.uiframework.activities.ActivityResolver;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Preconditions;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.ui.call.CallActivity;
import com.lanvino.voip.ui.call.PushCallActivity;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.shared.SplashActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BriaVoipService extends ControllersService implements IControllerObserver
{
    private static final String TAG = BriaVoipService.class.getSimpleName();

    private Controller mController;

    /**
     * Commands received while mController is still null; drained and cleared by the controller
     * subscription in onCreate, and cleared again in onDestroy so queued work does not run after
     * teardown.
     */
    private Queue<Runnable> mPendingCommands =  new ConcurrentLinkedQueue<>();
    private NotificationsHandler mNotificationsHandler;
    /**
     * Set by startNotificationService and reset when unbinding; it guards unbindService in
     * stopNotificationService and onTaskRemoved.
     */
    private boolean mBound;

    /**
     * Holds the controller subscription and the queue drain; disposed and set to null in
     * onDestroy.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Casts the base-class singleton registered through setInstance; the cast relies on the
     * registered service being this class.
     */
    public static BriaVoipService get()
    {
        return (BriaVoipService)ControllersService.get();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate()
    {
        Log.d(TAG, "onCreate(), pid = " + Process.myPid());
        // CREATING and CREATED are published around the setup below, so watchers of SERVICE_MAIN
        // can tell when creation is in progress.
        ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.SERVICE_MAIN, ComponentLifecycle.STATE_CREATING);

        super.onCreate();

        // Registered before the controller arrives, so get() can return this service while
        // mController is still null; showCallUi checks for that case.
        setInstance(this);

        mNotificationsHandler = (NotificationsHandler)getApplicationContext().getSystemService(BriaApplication.NOTIFICATION_HANDLER);
        mNotificationsHandler.setService(this);
        // The handler gets the service and a temporary status before the controller exists;
        // notifyServiceAvailable follows once the controller is delivered.
        mNotificationsHandler.createTemporaryStatus();

        // The controller is built asynchronously and observed on the main thread, the same thread
        // onStartCommand runs on, so assigning mController and draining the queue cannot
        // interleave with the null check in onStartCommand.
        Observable<Controller> mControllerAsync = (Observable<Controller>) getApplicationContext().getSystemService(BriaApplication.CONTROLLER_ASYNC);
        Disposable controllerDisposable = mControllerAsync
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( controller -> {
                    mController = controller;

                    // These four registrations are mirrored by the four removals in onDestroy; any
                    // listener added here needs a matching removal there.
                    mController.getObservable().attachObserver(this);
                    mController.getPhoneCtrl().getObservable().attachObserver(mPhoneListener);
                    mController.getCallHeadCtrl().getObservable().attachObserver(mCallHeadListener);
                    mController.getPhoneCtrl().getEvents().getCallsApi().addListener(mCallsListener);

                    mNotificationsHandler.notifyServiceAvailable(this);

                    // Replays the queued start commands in arrival order and clears the queue on
                    // completion; they run only after all listeners above are attached.
                    mDisposables.add(
                            Observable.fromIterable(mPendingCommands)
                                    .doOnComplete(mPendingCommands::clear)
                                    .forEach(Runnable::run)
                    );

                }, error -> {
                    // On failure mController stays null, so later commands keep queuing and
                    // showCallUi keeps returning early.
                    Log.e(TAG, "onCreate: Controllers failed to create", error);
                });

        mDisposables.add(controllerDisposable);

        Log.i(TAG, "Service created");

        ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.SERVICE_MAIN, ComponentLifecycle.STATE_CREATED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);

        // A null task (an intercept intent without extras) is ignored and nothing is queued.
        Runnable nextCommand = getStartCommandTask(intent, flags);

        if (nextCommand == null)
        {
            Log.w(TAG, "onStartCommand: command ignored, no task for " + intent);
        }
        else if (mController == null)
        {
            // Deferred until the controller subscription in onCreate drains the queue.
            mPendingCommands.add(nextCommand);
        }
        else
        {
            // The controller is ready, so the command runs at once on this thread.
            nextCommand.run();
        }

        // Return START_STICKY so the service is restarted if it gets killed, unless restarting
        // on crash is disabled or this is a Good Dynamics build.
        ISettings<ESetting> settings = (ISettings<ESetting>) getApplicationContext().getSystemService(BriaApplication.SETTINGS);
        // restart is false only when settings exist and RestartOnCrash is off. For example, when
        // settings is null, restart is true and the result is START_STICKY unless this is a Good
        // Dynamics build.
        boolean restart = settings != null && !settings.getBool(ESetting.RestartOnCrash) ? false : true;
        return restart && !Utils.Build.isGoodDynamicsBuild(this)
                ? Service.START_STICKY
                : Service.START_NOT_STICKY;
    }

    /**
     * Starts the notification service and then binds to it with auto-create; it runs again for
     * every executed start command, and mBound tells onDestroy and onTaskRemoved whether to
     * unbind.
     */
    @Deprecated
    public void startNotificationService()
    {
        // start and bind the notification service
        Intent startServiceIntent = new Intent(this, NotificationService.class);
        startService(startServiceIntent);

        if(!bindService(startServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE))
        {
            Log.d(TAG, "Notification service not bound");
        }
        mBound = true;
    }

    /**
     * Only logs connection changes and keeps no reference to the bound service.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            Log.d(TAG, name.toString() + " service connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            Log.d(TAG, name.toString() + " service disconnected");
        }
    };

    /**
     * Unbinds only when the notification service's static instance exists; if there is no
     * instance, mBound is left as it is.
     */
    private void stopNotificationService()
    {
        NotificationService notiService = NotificationService.getInstance();
        if(notiService != null)
        {
            notiService.stopSelf();
            if(mBound)
            {
                unbindService(mServiceConnection);
                mBound = false;
            }
        }
    }

    /**
     * Forwards only the listed notification actions to the handler. String.valueOf turns a null
     * action into a string, so the switch does not throw.
     */
    private void handleNotificationActions(@Nullable Intent intent)
    {
        if(intent != null) {
            switch (String.valueOf(intent.getAction())) {
                case GlobalConstants.NOTIFICATION_REPLY_ACTION:
                case GlobalConstants.NOTIFICATION_MARK_AS_READ:
                case GlobalConstants.NOTIFICATION_SNOOZE:
                case GlobalConstants.NOTIFICATION_KEY_CALL_BACK:
                case GlobalConstants.NOTIFICATION_ANSWER_CALL:
                case GlobalConstants.NOTIFICATION_DECLINE_CALL:
                    mNotificationsHandler.handleActions(intent);
                default:
                    break;
            }
        }
    }

    /**
     * Required by IControllerObserver; this service takes no action on either callback.
     */
    @Override
    public void onMainControllerShutDown()
    {
    }
    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager aStackManager)
    {
    }

    @Override
    public void onDestroy()
    {
        Log.d(TAG, "onDestroy(), pid = " + Process.myPid());
        super.onDestroy();

        ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.SERVICE_MAIN, ComponentLifecycle.STATE_DESTROYING);

        // Disposing first stops a controller that has not yet been delivered from running the
        // subscription and attaching listeners to a destroyed service.
        if (mDisposables != null  && !mDisposables.isDisposed()) {
            mDisposables.dispose();
            mDisposables = null;
        }

        // If onDestroy runs before the subscription fired, mController is null and there is
        // nothing to detach.
        if (mController != null)
        {
            mController.getObservable().detachObserver(this);
            mController.getPhoneCtrl().getObservable().detachObserver(mPhoneListener);
            mController.getPhoneCtrl().getEvents().getCallsApi().removeListener(mCallsListener);
            mController.getCallHeadCtrl().getObservable().detachObserver(mCallHeadListener);
        }

        // Set to null only after the removals above, which need the same references to detach
        // them.
        mPhoneListener = null;
        mCallHeadListener = null;

        // Drops commands still waiting for a controller; with the subscription disposed, nothing
        // would drain them.
        mPendingCommands.clear();

        stopForeground(true);

        stopNotificationService();

        mController = null;
        // Unregisters this instance from the base-class singleton that get() reads.
        setInstance(null);

        Log.i(TAG, "Send exit app broadcast");
        ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.SERVICE_MAIN, ComponentLifecycle.STATE_DESTROYED);

        ComponentLifecycle.INSTANCE.clear(ComponentIds.SERVICE_MAIN);
    }

    /**
     * Checks eagerly and returns null only for an intercept intent without extras. Everything else
     * is wrapped in a Runnable that reads the intent when it runs, which may be after the
     * controller arrives. Several branches dereference mController, so the task must run only once
     * mController is set, as onStartCommand and the queue ensure.
     */
    @Nullable
    private Runnable getStartCommandTask(Intent intent, int flags)
    {
        if (intent != null && GlobalConstants.INTENT_ACTION_INTERCEPT.equals(intent.getAction())) {
            if (intent.getExtras() == null) {
                Log.e(TAG, "getStartCommandTask: Invalid intercept bundle config: " + intent);
                return null;
            }
        }

        return () -> {

            Bundle extras = null;
            // A null intent leaves the action empty, so it reaches default, where it cannot equal
            // the package-based CALL action.
            String action = "";
            String intentSource = null;
            if (intent != null) {
                extras = intent.getExtras();
                action = String.valueOf(intent.getAction());
                intentSource = intent.getStringExtra(GlobalConstants.EXTRA_INTENT_SOURCE);
            }

            Log.d(TAG, "Start Command: intent = " + intent + "; flags = " + flags + "; source = " + intentSource);

            // Runs before the action switch for every command, shut down included.
            startNotificationService();

            handleNotificationActions(intent);

            switch (action) {
                case GlobalConstants.COMMAND_SHUT_DOWN: {
                    Log.i(TAG, "getStartCommandTask: Shut down requested");
                    // stopSelf leads to onDestroy, which tears down the listeners and the queue.
                    stopSelf();
                    break;
                }
                case GlobalConstants.INTENT_ACTION_INTERCEPT: {
                    Log.d(TAG, "Start SplashActivity from BriaVoipService");
                    // Brings the app UI forward first; the controller only gets the dial request
                    // when the extras carry a number.
                    Intent mainIntent = new Intent(this, SplashActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mainIntent.putExtra(GlobalConstants.EXTRA_INTENT_SOURCE, TAG + "#2 intSrcThis=" + String.valueOf(this));
                    mainIntent.putExtra(CallInterceptBroadcastReceiver.FLAG_INTERNAL, true);
                    startActivity(mainIntent);

                    String numberToDial = null;
                    if (extras != null) {
                        numberToDial = (String) extras.get(GlobalConstants.EXTRA_KEY_INTERCEPT_NUM);
                    }
                    if (numberToDial != null) {
                        mController.callIntercepted(numberToDial);
                    }
                    break;
                }
                // Power-off broadcasts end all calls and unregister every account through the
                // controller.
                case "android.intent.action.ACTION_SHUTDOWN":
                case "com.htc.intent.action.QUICKBOOT_POWEROFF": {
                    mController.getPhoneCtrl().getEvents().hangupAll();
                    mController.getAccountsCtrl().getEvents().unregisterAllAccounts();
                    break;
                }
                case "android.media.VOLUME_CHANGED_ACTION": {
                    // Each value defaults to -1 when its extra is absent and is passed on
                    // unchanged.
                    final int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                    final int streamValue = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
                    mController.handleVolumeChange(streamType, streamValue);
                    break;
                }
                case "android.media.RINGER_MODE_CHANGED": {
                    Log.d(TAG, "Ringer mode changed");
                    break;

                }
                case MigrateConst.INTENT_ACTION: {
                    Log.d(MigrateImport.TAG, "Received migrate request");
                    ((MigrateCtrl) mController.getMigrateCtrl()).migrateExport(intent);
                    break;
                }
                case ScreenOnOffReceiver.ACTION_INTERACTIVE_STATE_CHANGED: {
                    // Forwards only when the extra is present, so a missing value is not taken as
                    // false.
                    if (intent != null && intent.hasExtra(ScreenOnOffReceiver.INTERACTIVE_STATE_VALUE)) {
                        boolean value = intent.getBooleanExtra(ScreenOnOffReceiver.INTERACTIVE_STATE_VALUE, false);
                        mController.getVideoCtrl().getEvents().setDeviceInteractiveState(value);
                    }
                    break;
                }
                case ControllersService.SHOW_CALL_UI: {
                    // Uses a literal origin string rather than a GlobalConstants value.
                    showCallUi("ORIGIN_PUSH_MESSAGE");
                    break;
                }
                case GlobalConstants.INTENT_DND_STATE_CHANGED: {
                    // With no break, execution continues into the default branch, which acts only
                    // on the package CALL action.
                    showCallUi(GlobalConstants.INTENT_DND_STATE_CHANGED);
                }
                default: {
                    // The action is built from the package name at run time; for example, package
                    // a.b gives a.b.action.CALL. A match opens MainActivity with the original
                    // extras and data.
                    String reassignedBrandableIntentActionCall = getPackageName() + ".action.CALL";
                    if (reassignedBrandableIntentActionCall.equals(action))
                    {
                        Intent newIntent = new Intent(this, MainActivity.class);

                        if (extras != null)
                        {
                            newIntent.putExtras(extras);
                        }
                        newIntent.putExtra(CallInterceptBroadcastReceiver.FLAG_INTERNAL, true);
                        newIntent.setAction(reassignedBrandableIntentActionCall);
                        newIntent.setData(intent == null ? null : intent.getData());

                        startActivity(newIntent);
                    }
                    break;
                }
            }
        };
    }

    /**
     * The last phone state seen by shouldShowCall. Idle and ended are both stored as eIdle, so the
     * next incoming or ringing state counts as a change.
     */
    private IPhoneCtrlEvents.EPhoneState mPreviousState;

    /**
     * Decides whether to launch the call screen and updates mPreviousState as a side effect, so
     * two calls for the same state can differ. Example: previous eIdle, current eRinging, origin
     * state-changed gives stateChanged true, and the screen shows. A second state-changed event
     * while still ringing makes all three terms false.
     */
    private boolean shouldShowCall( @NonNull String origin )
    {
        boolean showCall = false;

        IPhoneCtrlEvents.EPhoneState currentState = mController.getPhoneCtrl().getEvents().getPhoneState();

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        boolean isInteractive = false;
        if (pm != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                isInteractive = pm.isInteractive();
            }
            else
            {
                isInteractive = pm.isScreenOn();
            }
        }
        KeyguardManager myKM = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // A locked keyguard counts as non-interactive, so an incoming call on a locked screen
        // never takes the heads-up branch.
        if(myKM != null && myKM.inKeyguardRestrictedInputMode())
        {
            isInteractive = false;
        }

        // Heads-up branch: it returns false but records the state, so a later else-branch check
        // with the same incoming state does not count it as new.
        if (currentState == IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall
                && isInteractive
                && Controllers.get().settings.getBool(ESetting.NotificationsUseHeadsUp)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !Utils.System.isEMUI(this)
                && !Utils.System.isMIUI(this))
        {
            // this makes incoming call to get used in HeadsUp notification.
            mPreviousState = currentState;
        }
        else
        {
            boolean stateChanged = currentState != mPreviousState &&
                                   (currentState == IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall
                                     || currentState == IPhoneCtrlEvents.EPhoneState.eRinging);

            // Any origin other than a phone state change or DND change always shows the call UI;
            // state changes show it only on a new incoming or ringing state.
            boolean triggeredByState = !GlobalConstants.CALL_ACT_ORIGIN_STATE_CHANGED.equals(origin)
                                        && !GlobalConstants.INTENT_DND_STATE_CHANGED.equals(origin);
            // A DND change shows the call screen only while at least one call exists.
            boolean dndStateChanged = GlobalConstants.INTENT_DND_STATE_CHANGED.equals(origin)
                                        && Controllers.get().phone.getCallCount()  > 0;

            if (currentState == IPhoneCtrlEvents.EPhoneState.eCallEnded || currentState == IPhoneCtrlEvents.EPhoneState.eIdle)
            {
                mPreviousState = IPhoneCtrlEvents.EPhoneState.eIdle;
            }
            else
            {
                mPreviousState = currentState;
            }

            showCall = stateChanged || triggeredByState || dndStateChanged;
        }

        return showCall;
    }

    public void showCallUi(@NonNull String origin)
    {
        showCallUi(origin, null, null);
    }

    /**
     * Needs mController. It shows CallActivity only when shouldShowCall agrees, and in either case
     * asks a visible push activity to close.
     */
    public void showCallUi(@NonNull String origin, @Nullable Bundle extras, @Nullable View tapOrigin)
    {
        if (mController == null)
        {
            Log.e(TAG, "Cannot show call UI, controllers/observables not ready", new Exception("STACK"));
            return;
        }

        if (shouldShowCall(origin))
        {
            // Pass origin flag to activity in bundle
            if (extras == null)
            {
                extras = new Bundle();
            }
            extras.putString(GlobalConstants.CALL_ACTIVITY_ORIGIN, origin);

            Intent intent = new Intent(this, CallActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .setAction(Intent.ACTION_VIEW)
                    .putExtra(ActivityResolver.ID_AVOID_WIZARD, true)
                    .putExtras(extras);

            // The reveal is requested only when there is no tapped view and the push screen is
            // showing.
            final boolean showReveal = (tapOrigin == null && PushCallActivity.isShown);

            Bundle revealActivityOptions = Orion.get().getRevealActivityBundle(tapOrigin, showReveal);
            // Launching through a PendingIntent lets the options bundle carry the reveal
            // animation; FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with
            // the same request code.
            PendingIntent pending = PendingIntent.getActivity(this, -1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT, revealActivityOptions);

            // Sending is posted to the main looper; a cancelled pending intent is only logged.
            new Handler(Looper.getMainLooper()).post(() -> {
                try
                {
                    pending.send(this, -1, intent);
                }
                catch (PendingIntent.CanceledException e)
                {
                    Log.e(TAG, "showCallUi: Failed.", e);
                }
            });

            Log.i(TAG, "Starting call activity, origin is " + origin);
        }
        else
        {
            Log.w(TAG, "State is idle, not showing call activity.");
        }

        // Kill push activity once CallActivity is shown
        if (PushCallActivity.isShown)
        {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(new Intent(PushCallActivity.ACTION_KILL_PUSH_ACTIVITY));
        }
    }

    /**
     * A call-head tap opens the call screen with that head's id in the extras and the tapped view
     * passed on for the reveal options.
     */
    private ICallHeadCtrlObserver mCallHeadListener = (CallHeadId, aActivityExtraInfo) ->
    {
        Bundle bundle = new Bundle();
        bundle.putInt(CallHeadData.HASH_CODE, CallHeadId);
        showCallUi(GlobalConstants.INTENT_ACTION_CALL_HEAD_CLICKED, bundle, aActivityExtraInfo);
    };

    /**
     * Only the end of the last call closes CallActivity; ending one of several calls leaves it
     * open.
     */
    private ICallsApiListener mCallsListener = new CallsApiAdapter()
    {
        @Override
        public void onCallEnded(@NonNull CallInfo endedCall, boolean last)
        {
            if (last)
            {
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent(CallActivity.ACTION_KILL_CALL_ACTIVITY));
            }
        }
    };

    /**
     * Any non-idle state asks for the call UI and lets shouldShowCall filter repeats; returning to
     * idle resets the transfer and add-call flags.
     */
    private IPhoneCtrlObserver mPhoneListener = new PhoneObserverAdapter()
    {
        @Override
        public void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState newState)
        {
            if (newState != IPhoneCtrlEvents.EPhoneState.eIdle)
            {
                showCallUi(GlobalConstants.CALL_ACT_ORIGIN_STATE_CHANGED);
            }
            else {
                mController.getPhoneCtrl().getEvents().setAboutToTransfer(false);
                mController.getPhoneCtrl().getEvents().setAboutToAddCall(false);
            }
        }
        @Override
        public void onForceCallUi()
        {
            // Forced and incoming-needed requests are ignored while the phone is idle.
            if ( mController.getPhoneCtrl().getEvents().getPhoneState() != IPhoneCtrlEvents.EPhoneState.eIdle )
            {
                BriaVoipService.this.showCallUi(GlobalConstants.CALL_ACT_ORIGIN_FORCE_CALL_UI);
            }
        }
        @Override
        public void onIncomingCallUiNeeded()
        {
            if(mController.getPhoneCtrl().getEvents().getPhoneState() != IPhoneCtrlEvents.EPhoneState.eIdle) {
                BriaVoipService.this.showCallUi(GlobalConstants.CALL_ACT_ORIGIN_INCOMING_NEED);
            }
        }
    };

    public boolean isBound() {
        return mBound;
    }

    /**
     * Acts only below Android O. When the task is removed with a MAIN intent and the controllers
     * still exist, it hangs up any calls and unbinds the notification service if it is marked
     * bound.
     */
    @Override public void onTaskRemoved( Intent intent )
    {
        super.onTaskRemoved( intent );
        Log.d(TAG, TAG + ": onTaskRemoved (" + intent + ")");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ) {

            if (Controllers.isDestroyed()) {
                Log.d(TAG, "onTaskRemoved: controllers not present");
            } else if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction())) {

                if (Controllers.get().phone.getCallCount() > 0) {
                    Controllers.get().phone.hangupAll();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    stopForeground(true);
                }

                Log.d(TAG, "mBound: " + this.mBound);
                if (this.mBound) {
                    this.unbindService(this.mServiceConnection);
                    this.mBound = false;
                }
            }
        }
    }
}
