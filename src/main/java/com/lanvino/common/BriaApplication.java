/*
 * Acts as the process-wide Application object. onCreate runs a fixed chain of initialisers
 * (utilities, crash reporting, storage singletons, the Controller/SDK/SipStackManager pipeline,
 * Android integration components), then hooks process, activity and screen-off events. The
 * Controller and SDK are each built once on an IO thread and cached with replay(1), then combined
 * into one SipStackManager; these observables and the notifications handler are handed to the rest
 * of the app through getSystemService under the custom keys. One background flag is flipped by
 * several independent signals, and each real transition notifies the controllers and Orion. die()
 * shuts down in stages, re-entering itself through callbacks until activities and the service are
 * gone, then tears everything down and exits the process.
 */
package com.lanvino.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.support.v4.os.UserManagerCompat;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controller;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.gooddynamics.GoodEventHandler;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.customelements.internal.RemoteBitmapUtils;
import com.lanvino.common.modules.PushMessageDispatcher;
import com.lanvino.common.modules.android.AndroidIntegrationComponents;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.modules.meta.ComponentIds;
import com.lanvino.common.notification.NotificationsHandler;
import com.lanvino.common.sdkwrapper.SipPhoneAndroidManager;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.suainterface.jni.NativeCrashHandler;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.ActivityLifecycleCallbacksAdapter;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.anyncbitmap.ImageCache;
import com.lanvino.common.uiframework.helpers.UiStorage;
import com.lanvino.common.uiframework.presenters.PresenterManager;
import com.lanvino.common.util.AndroidLog;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.CpcExceptionHandler;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Preconditions;
import com.lanvino.common.util.Stopwatch;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.UtilsController;
import com.lanvino.common.util.reactive.CustomSchedulers;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.google.firebase.FirebaseApp;
import com.squareup.leakcanary.LeakCanary;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.LocaleManager;

/**
 * Extends MultiDexApplication so classes spread over several dex files can load; code anywhere
 * reaches this instance from a Context through get().
 */
public class BriaApplication extends MultiDexApplication
{
	// Services of this context
	public static final String STACK_MANAGER_ASYNC = "STACK_MANAGER_ASYNC";		// will return Observable<SipStackManager>
	/**
	 * The *_ASYNC keys hand out observables, not objects: a caller must subscribe and receives the
	 * single replayed instance once it has been built.
	 */
	public static final String CONTROLLER_ASYNC = "CONTROLLER_ASYNC";			// will return Observable<Controller>
	public static final String CPCAPI2_ASYNC = "CPCAPI2_ASYNC";					// will return Observable<SipPhoneAndroid>
	public static final String FRAMEWORK_UI = "FRAMEWORK_UI";					// aka class Orion
	/**
	 * The key's value is "STORAGE", not "SETTINGS", so callers must pass the constant rather than
	 * a literal.
	 */
	public static final String SETTINGS = "STORAGE";							// aka class Settings
	public static final String DISPATCHER_PUSH = "DISPATCHER_PUSH";				// aka class PushMessageDispatcher
	public static final String NOTIFICATION_HANDLER = "NOTIFICATION_HANDLER";	// aka class NotificationsHandler
	private final static String TAG = BriaApplication.class.getSimpleName();

	/**
	 * Hot sources that each keep at most one built object; set in initializeFramework and nulled
	 * by destroyFramework, so they stay null on an invalid installation and after shutdown.
	 */
	private Observable<Controller> mControllerObservable;
	private Observable<SipStackManager> mStackManagerObservable;
	private Observable<SipPhoneAndroid> mSdkObservable;
	/**
	 * Subscriptions kept only for logging; disposed once the combined stack-manager stream
	 * completes.
	 */
	private Disposable mControllerLoggerDisposable;
	private Disposable mSdkLoggerDisposable;
	/**
	 * Receive the upstream connection of each autoConnect source, so destroyFramework can cut it
	 * by disposing these.
	 */
	private SerialDisposable mAtomicControllerDisposable;
	private SerialDisposable mAtomicSdkDisposable;
	private Disposable mStackManagerDisposable;

	private NotificationsHandler mNotificationsHandler;
	private AndroidIntegrationComponents mAndroidComponents;
	
	// tracks whether the application is in background or foreground
	private boolean mIsInBackground = true;

	/**
	 * Subscription waiting for the main service to reach STATE_DESTROYED during die(); disposed
	 * before each new wait is started.
	 */
	private Disposable mServiceLifecycleDisposable;

	/**
	 * Set by die() and never cleared; while true, destroying the last living activity reposts
	 * die().
	 */
	private AtomicBoolean mIsShuttingDown = new AtomicBoolean(false);
	/**
	 * Activities created and not yet destroyed, kept by the lifecycle callbacks and read by
	 * checkDestructionPreconditions, both on the main thread.
	 */
	private List<Activity> mLivingActivities = new LinkedList<>();


	@Override
	public void onCreate()
	{
		AndroidLog.i(TAG, "Initializing " + CustomSchedulers.class.getSimpleName());
		// Published before any initialisation so observers see the application starting; STATE_CREATED
		// is published at the end of onCreate.
		ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.APP_CONTEXT, ComponentLifecycle.STATE_CREATING);
		// The order below matters: crash handling is in place before heavier setup, Settings
		// exists before the SDK reads it, and initializeAndroidComponents needs
		// mControllerObservable from initializeFramework.
		super.onCreate();

		initializeUtils();

		initializeCrashReporting();

		initializeStorage();

		initializeFramework();

		initializeAndroidComponents();
		Orion.create(this);

		listenForProcessLifecycle();

		listenForActivities();

		listenForScreenTurningOff();

		Log.d(TAG, "onCreate() finished");
		ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.APP_CONTEXT, ComponentLifecycle.STATE_CREATED);
	}

	private void initializeUtils() {
		Stopwatch watch = new Stopwatch(true);
		AndroidLog.d(TAG, "onCreate(), pid = " + android.os.Process.myPid());
		UtilsController.init(getApplicationContext());

		// The setup time is only reported when this process is not LeakCanary's heap-analysis
		// process.
		if (!LeakCanary.isInAnalyzerProcess(this)) {
			watch.stop("initializeUtils", true);
		}
	}

	private void initializeCrashReporting() {
		CpcExceptionHandler.checkIfCrashed();

		try {
			FirebaseApp.initializeApp(this);
		} catch (Throwable t) {
			// Firebase is optional, failures are ignored
		}

		// Native libraries are loaded here, before NativeCrashHandler is used further down.
		Utils.loadCPLibraries();

		boolean useHockeyApp = Utils.Build.isHockeyAppEnabled(this);

		if (useHockeyApp) {
			String appId = getString(R.string.app_hockeyapp_id);
			boolean useCrashDialog = false;

			Log.d(TAG, "Initializing HockeyApp crash manager");
			CrashManager.initialize(this, appId, new CrashManagerListener() {
				@Override
				public String getDescription() {
					return Utils.Build.getHockeyAppCrashDescription(BriaApplication.this);
				}
			});

			// Fills Constants.FILES_PATH from the context; it must run before that path is handed
			// to the native crash handler.
			Constants.loadFromContext(this);
			Log.d(TAG, "Initializing Breakpad crash manager");
			NativeCrashHandler.setUpBreakpad(Constants.FILES_PATH);

			if (useCrashDialog) {
				LocaleManager.initialize(this);
			}
		}

		CpcExceptionHandler.register(this);

		// Global sink for errors RxJava cannot deliver to a subscriber. An UndeliverableException
		// is unwrapped to its cause; I/O, socket, interrupt and timeout errors are dropped;
		// NullPointerException, IllegalArgumentException and IllegalStateException go to the
		// current thread's uncaught-exception handler; anything else is rethrown only in debug
		// mode and otherwise just logged.
		RxJavaPlugins.setErrorHandler(throwable -> {
			if (throwable instanceof UndeliverableException) {
				throwable = throwable.getCause();
			}

			Log.w(TAG, "Undeliverable error received from Rx (non-fatal), not sure what to do..", throwable);

			// I/O, interruption and timeout errors are not treated as fatal
			if (throwable instanceof IOException || throwable instanceof SocketException
					|| throwable instanceof InterruptedException || throwable instanceof TimeoutException) {
				// ignore
			} else if (throwable instanceof NullPointerException || throwable instanceof IllegalArgumentException) {
				Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
			} else if (throwable instanceof IllegalStateException) {
				Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
			} else if (ClientConfig.get().isDebugMode()) {
				// other errors are only rethrown in debug mode
				throw new RuntimeException(throwable);
			}
		});
	}

	private void initializeStorage() {
		// initialize storage singletons early
		GoodEventHandler.get();
		// Creates the Settings singleton now, because the SDK callable in initializeFramework
		// reads it.
		Settings.get(this);
	}
	
	/** Creates the Controller, SDK and SipStackManager observables and the notifications handler **/
	private void initializeFramework() {
		Log.i(TAG, "isUserUnlocked: " + UserManagerCompat.isUserUnlocked(this));

		// On an invalid installation this returns before any observable or the notifications
		// handler exists, so those fields stay null, getSystemService returns null for their keys,
		// and initializeAndroidComponents receives a null controller observable.
		if (!Utils.Build.isValidInstallation(this)) {
			Log.e(TAG, "Installation is not valid, not proceeding with service create");
			Analytics.contextSend(this, "app_invalid_install");
			return;
		}

		Log.i(TAG, "Installation is valid");

		ClientConfig.get().detectDevBuild(this);

		mAtomicControllerDisposable = new SerialDisposable();
		// The callable runs the Controller constructor and onReadyCtrl on an IO thread; reflective
		// construction failures are wrapped in RuntimeException and reach subscribers through
		// onError.
		ConnectableObservable<Controller> controllerObservable = Observable
				.fromCallable(() -> {
					Controller controller;
					try {
						controller = new Controller(this);
					} catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
						throw new RuntimeException(e);
					}
					controller.onReadyCtrl();
					return controller;
				})
				.subscribeOn(Schedulers.io())
				.replay(1);

		// autoConnect(0, ...) connects at once without waiting for a subscriber, so the Controller
		// starts building during onCreate; the connection goes into mAtomicControllerDisposable,
		// and replay(1) gives every later subscriber the same instance.
		mControllerObservable = controllerObservable.autoConnect(0, mAtomicControllerDisposable::set);

		// Holds a subscription open for logging; an exception thrown from this onError is passed
		// by RxJava to the global handler set in initializeCrashReporting.
		mControllerLoggerDisposable = mControllerObservable.subscribe(controller -> Log.d(TAG, "initializeFramework: Controller available"), throwable -> {
			throw new RuntimeException(throwable);
		});

		mAtomicSdkDisposable = new SerialDisposable();
		// Same pattern as the Controller: built once on an IO thread, replayed, connected
		// immediately.
		mSdkObservable = Observable.fromCallable(() -> SipPhoneAndroidManager.create(this, Settings.get(this)))
				.subscribeOn(Schedulers.io())
				.replay(1)
				.autoConnect(0, mAtomicSdkDisposable::set);

		mSdkLoggerDisposable = mSdkObservable.subscribe(sipPhoneAndroid -> Log.d(TAG, "initializeFramework: SDK available"), throwable -> {
			throw new RuntimeException(throwable);
		});

		// combineLatest waits until both sources have emitted; as each emits exactly one value,
		// exactly one SipStackManager is built and replayed. Plain autoConnect() connects on the
		// first subscriber, which is the subscription right below.
		mStackManagerObservable = Observable.combineLatest(mSdkObservable, mControllerObservable, (sdk, controller) -> new SipStackManager(this, controller, sdk))
				.subscribeOn(Schedulers.io())
				.replay(1)
				.autoConnect();

		// The stream completes after both sources have completed, at which point the logging
		// subscriptions are no longer needed.
		mStackManagerDisposable = mStackManagerObservable
				.doOnComplete(() -> {
					dispose(mControllerLoggerDisposable);
					dispose(mSdkLoggerDisposable);
				})
				.subscribe(stackManager -> {
					// Hands the finished stack manager back to its Controller, on the background
					// thread where the combination emitted.
					Log.d(TAG, "initializeFramework: SipStackManager initialized");
					((RCtrlBase) stackManager.getController()).onStackManagerInitialized(stackManager);
				}, throwable -> {
					throw new RuntimeException(throwable);
				});


		// Receives the observable rather than a Controller, so construction does not wait for the
		// Controller to be built.
		mNotificationsHandler = new NotificationsHandler(this, mControllerObservable);
	}

	private void initializeAndroidComponents() {
		mAndroidComponents = new AndroidIntegrationComponents(this, mControllerObservable);
	}

	@Override
	@Nullable
	public Object getSystemService( String name ) {
		
		Object service;
		// Custom keys are answered before the platform lookup; any other name falls through to the
		// default. Switching on a null String throws NullPointerException.
		switch( name ) {
		
			//-----------------------------------------------------------------------------------------------------------------------
			case FRAMEWORK_UI:
				service = Orion.get();
				break;
			case DISPATCHER_PUSH:
				service = PushMessageDispatcher.INSTANCE;
				break;
			//-----------------------------------------------------------------------------------------------------------------------

			case SETTINGS:
				service = Settings.get(this);
				break;
			//-----------------------------------------------------------------------------------------------------------------------
			
			case CPCAPI2_ASYNC:
				// These may be null before a valid initialisation and after destroyFramework.
				service = mSdkObservable;
				break;
			case CONTROLLER_ASYNC:
				service = mControllerObservable;
				break;
			case STACK_MANAGER_ASYNC:
				service = mStackManagerObservable;
				break;
			case NOTIFICATION_HANDLER:
				service = mNotificationsHandler;
				break;
			//-----------------------------------------------------------------------------------------------------------------------
				
			default:
				service = super.getSystemService( name );
		}
		return service;
	}
	
	@NonNull
	public static BriaApplication get( @NonNull
								   Context context ) {
		Preconditions.checkArgument( context != null, "Provided Context must not be null" );
		// Throws ClassCastException if the manifest's Application class is not this one.
		return ( BriaApplication ) context.getApplicationContext();
	}

	/**
	 * Callable repeatedly and from any thread. checkDestructionPreconditions either defers, having
	 * already arranged a later die() call, or lets teardown proceed on the main thread.
	 */
	public void die() {
		mIsShuttingDown.set(true);

		if (checkDestructionPreconditions()) {
			// At this point the Service and all Activities are dead
			int state = ComponentLifecycle.INSTANCE.getLastState(ComponentIds.APP_CONTEXT);
			// A state of STATE_DESTROYING or more means teardown has already started, so a repeated call must not
			// destroy singletons twice.
			if (state >= ComponentLifecycle.STATE_DESTROYING) {
				String stateName = ComponentLifecycle.stateName(state);
				Log.w(TAG, "die: Not proceeding with 'destroy'. Component state is " + stateName, new Exception());
			} else {
				// Publishing STATE_DESTROYING first sends any later die() call into the warning
				// branch above instead of repeating teardown.
				ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.APP_CONTEXT, ComponentLifecycle.STATE_DESTROYING);
				Log.d(TAG, "die: Destroying singleton components");

				// UI singletons go first, then the framework, and CustomSchedulers only after
				// destroyFramework has finished.
				UiStorage.destroy();
				PresenterManager.destroy();
				Orion.destroy();
				ImageCache.destroy();
				RemoteBitmapUtils.clear(true);
				mAndroidComponents.destroy();

				Log.d(TAG, "die: Destroyed singleton components");

				destroyFramework();

				CustomSchedulers.destroy();

				Log.i(TAG, "die: All components are now destroyed.");
				ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.APP_CONTEXT, ComponentLifecycle.STATE_DESTROYED);
				ComponentLifecycle.INSTANCE.clearAll();
				android.util.Log.wtf(TAG, "die: Calling System.exit(0) because we didn't clean up properly");
				// STATE_DESTROYED is published and ComponentLifecycle cleared before the process
				// terminates here.
				System.exit(0);
			}
		}
	}

	/**
	 * Stops in dependency order: notifications handler, then the SipStackManager built from
	 * Controller and SDK, then the Controller, then the SDK. Each singleElement().blockingGet()
	 * returns the replayed object at once if it was built, otherwise blocks the main thread until
	 * it is.
	 */
	private void destroyFramework() {
		Log.d(TAG, "die: Destroying NotificationHandler");
		mNotificationsHandler.destroy();
		mNotificationsHandler = null;
		Log.d(TAG, "die: Destroyed NotificationHandler");

		Log.d(TAG, "die: Destroying SipStackManager");
		mStackManagerObservable.singleElement().blockingGet().stop();
		Log.d(TAG, "die: Destroyed SipStackManager");
		// The stack-manager subscription is disposed only after stop() has returned.
		dispose(mStackManagerDisposable);
		mStackManagerDisposable = null;
		mStackManagerObservable = null;

		Log.d(TAG, "die: Destroying Controller");
		mControllerObservable.singleElement().blockingGet().shutDown();
		Log.d(TAG, "die: Destroyed Controller");
		// Disposing the SerialDisposable cuts the autoConnect upstream connection.
		dispose(mAtomicControllerDisposable);
		mAtomicControllerDisposable = null;
		mControllerObservable = null;

		Log.d(TAG, "die: Destroying SDK");
		SipPhoneAndroidManager.destroy(mSdkObservable.singleElement().blockingGet());
		Log.d(TAG, "die: Destroyed SDK");
		mAtomicSdkDisposable.dispose();
		mAtomicSdkDisposable = null;
		mSdkObservable = null;
	}

	/**
	 * Returns true only on the main thread, with no tracked activity left to finish, and with the
	 * main service destroyed or never having published a state. Each false return has already
	 * arranged a later die(): a main-thread post, the last onActivityDestroyed, or the
	 * service-state subscription.
	 */
	@SuppressLint("RxSubscribeOnError")
	@CheckResult
	private boolean checkDestructionPreconditions() {
		if (!AndroidUtils.isThisMainThread()) {
			Log.d(TAG, "die: Called from " + Thread.currentThread().getName() + ", posting to main thread");
			// Re-enters die() on the main thread, where the activity list and lifecycle callbacks
			// live.
			new Handler(Looper.getMainLooper()).post(this::die);
			return false;
		}

		Log.i(TAG, "die: Called from " + Thread.currentThread().getName());

		// finish all activities first
		int finishedActivities = 0;
		// Stale entries throw in debug mode and are only logged otherwise; they are not counted,
		// so they cannot hold up shutdown.
		for (Activity iActivity : mLivingActivities) {
			if (iActivity == null || iActivity.isDestroyed()) {
				if (ClientConfig.get().isDebugMode()) {
					throw new IllegalStateException("How is this activity alive in this list?");
				} else {
					Log.e(TAG, "die: Activity is not living in 'living activities' - " + iActivity);
				}
			} else {
				iActivity.finish();
				finishedActivities++;
			}
		}

		// Example: with two living activities, both are finished and false is returned; the first
		// onActivityDestroyed sees one left, the second sees an empty list and posts die(), which
		// now counts zero and continues.
		if (finishedActivities > 0) {
			// once destroyed - this method will be considered again and again until we clear out all activities, then we come into else-branch.
			Log.i(TAG, "die: Finished some Activities, waiting for onDestroy() event");
			return false;
		} else {
			Log.i(TAG, "die: No activities to finish, proceeding with shut down");
		}

		// ensure the service is killed
		long serviceState = ComponentLifecycle.INSTANCE.getLastState(ComponentIds.SERVICE_MAIN);
		// A state of STATE_NONE means the service never published a state; a state below
		// STATE_DESTROYED means it is still alive.
		if (serviceState != ComponentLifecycle.STATE_NONE && serviceState < ComponentLifecycle.STATE_DESTROYED) {
			Log.i(TAG, "die: Service is alive, killing service...");
			// Asks the service class supplied by the module finder to shut down through the
			// "COMMAND_SHUT_DOWN" action.
			startService(new Intent("COMMAND_SHUT_DOWN", null, this, ControllersService.getModuleClassFinder().getServiceClass()));
			// wait until service is destroyed...
			dispose(mServiceLifecycleDisposable);
			// Any earlier wait subscription is disposed first so only one waiter reposts die()
			// when the service reaches STATE_DESTROYED.
			mServiceLifecycleDisposable = ComponentLifecycle.INSTANCE.track(ComponentIds.SERVICE_MAIN)
					.filter(componentState -> componentState.getState() == ComponentLifecycle.STATE_DESTROYED)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(componentState -> {
						Log.i(TAG, "die: Service is now destroyed");
						dispose(mServiceLifecycleDisposable);
						die();
					});
			return false;
		}

		Log.i(TAG, "die: Service is dead, proceeding with shutdown");
		return true;
	}

	/**
	 * Accepts null and skips subscriptions that are already disposed.
	 */
	private void dispose(@Nullable Disposable disposable) {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	private void listenForProcessLifecycle() {
		// Only API 26+ installs the process tracker; on every level, activity resumes, screen-off
		// broadcasts and memory trims also drive the flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ProcessLifecycleTracker.init(this, new ProcessLifecycleTracker.Listener() {
				@Override
				public void onForeground() {
					// Each listener acts only on a real change of the flag, so a notify call
					// happens once per transition.
					if (mIsInBackground) {
						mIsInBackground = false;
						notifyForeground();
					}
				}

				@Override
				public void onBackground() {
					if (!mIsInBackground) {
						mIsInBackground = true;
						notifyBackground();
					}
				}

			});
		}
	}

	private void listenForActivities() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				super.onActivityCreated(activity, savedInstanceState);

				mLivingActivities.add(activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {
				Log.d(TAG, "On activity resumed: " + activity.toString());
				// Orion can be unavailable, for example after die() has destroyed it.
				if (!Orion.isUnavailable()) {
					if (activity instanceof AbstractActivity) {
						Orion.get().setFocusedActivity(((AbstractActivity) activity).getDescriptor());
					}
				}

				// A resumed activity always counts as foreground, which also covers devices
				// without the process tracker.
				if (mIsInBackground) {
					mIsInBackground = false;
					notifyForeground();
				}
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				super.onActivityDestroyed(activity);

				mLivingActivities.remove(activity);

				// Outside shutdown, removing the activity is all that happens; during shutdown,
				// the last destruction posts die() to try again.
				if (mIsShuttingDown.get()) {
					if (mLivingActivities.isEmpty()) {
						Log.d(TAG, "onActivityDestroyed: Last - " + activity.toString() + ", destroying components...");
						new Handler(Looper.getMainLooper()).post(BriaApplication.this::die);
					} else {
						Log.d(TAG, "onActivityDestroyed: Not last - " + activity.toString());
					}
				}
			}
		});

	}

	private void listenForScreenTurningOff() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				//This code will execute when the screen turns off
				Log.d(TAG, "Screen turning off: onReceive(ACTION_SCREEN_OFF)");

				// Screen-off counts as background even while an activity is visible; the next
				// resume switches the flag back.
				if (!mIsInBackground) {
					mIsInBackground = true;
					notifyBackground();
				}
			}

		}, filter);
	}

	@Override
	public void onTrimMemory(int level) {
    	Log.d(TAG, "onTrimMemory(), level = " + level);
    	super.onTrimMemory(level);
		// TRIM_MEMORY_UI_HIDDEN is delivered when all of the app's UI has become hidden.
		if(level == TRIM_MEMORY_UI_HIDDEN && !mIsInBackground) {
			mIsInBackground = true;
			notifyBackground();
		}
 	}
	
	private void notifyForeground() {
		Log.i(TAG,"App is in foreground");
		// Both targets are checked first, so transitions before initialisation or after teardown
		// skip them.
		if (!Controllers.isDestroyed()) {
			Controllers.get().base.notifyAppInForeground();
		} else {
			Log.d(TAG, "notifyForeground(): Unable to notify the controllers, because they are still not initialized.");
		}
		if (!Orion.isUnavailable()) {
			Orion.get().onAppInForeground();
		}
	}
	
	private void notifyBackground() {
		Log.i(TAG,"App is in background");
		if (!Controllers.isDestroyed()) {
			Controllers.get().base.notifyAppInBackground();
		}
		if (!Orion.isUnavailable()) {
			Orion.get().onAppInBackground();
		}
	}

	public boolean isInBackground(){
		// Starts true and stays true until the first foreground signal arrives.
		return mIsInBackground;
	}
}
