/*
 * Builds, starts, readies and tears down a fixed, ordered set of 41 feature controllers, and
 * exposes each one through a typed getter. The constructor creates every class in CONTROLLERS by
 * reflection, then calls onStartCtrl on each in the same order, then starts itself and the shared
 * coloring and registry helpers. onStackManagerInitialized later hands the SIP stack manager to
 * each child and calls onReadyCtrl on it, and shutDown unregisters accounts and destroys the
 * children in reverse order. Every phase publishes numbered progress steps to ComponentLifecycle,
 * and the step totals come from CONTROLLERS_TOTAL, so the constant, the array and the step
 * arithmetic must agree. Each child uses this object as its coordinated-event listener, and this
 * object relays those events onward.
 */
package com.lanvino.common.controller;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.accounts.AccountsCtrl;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.lanrilor.LanriLorController;
import com.lanvino.common.controller.lanrilor.ILanriLorController;
import com.lanvino.common.controller.lanrilor.ILanriLorControllerObserver;
import com.lanvino.common.controller.analytics.AnalyticsController;
import com.lanvino.common.controller.analytics.IAnalyticsCtrlActions;
import com.lanvino.common.controller.analytics.IAnalyticsCtrlObserver;
import com.lanvino.common.controller.billing.BillingCtrl;
import com.lanvino.common.controller.billing.IBillingCtrlActions;
import com.lanvino.common.controller.billing.IBillingCtrlObserver;
import com.lanvino.common.controller.broadworks.BroadworksCtrl;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlActions;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlObserver;
import com.lanvino.common.controller.bw.BWServiceMgtController;
import com.lanvino.common.controller.bw.IBWServiceMgtCtrlActions;
import com.lanvino.common.controller.bw.IBWServiceMgtCtrlObserver;
import com.lanvino.common.controller.callhead.CallHeadController;
import com.lanvino.common.controller.callhead.ICallHeadCtrlActions;
import com.lanvino.common.controller.callhead.ICallHeadCtrlObserver;
import com.lanvino.common.controller.callmanagement.CallManagementController;
import com.lanvino.common.controller.callmanagement.ICallManagementCtrlEvents;
import com.lanvino.common.controller.callmanagement.ICallManagementCtrlObserver;
import com.lanvino.common.controller.callmonitor.CallMonitorController;
import com.lanvino.common.controller.callmonitor.ICallMonitorActions;
import com.lanvino.common.controller.callmonitor.ICallMonitorObserver;
import com.lanvino.common.controller.callmonitor.blf.BusyLampFieldController;
import com.lanvino.common.controller.callmonitor.blf.IBusyLampFieldCtrlActions;
import com.lanvino.common.controller.callmonitor.blf.IBusyLampFieldCtrlObserver;
import com.lanvino.common.controller.callmonitor.sca.ISharedCallAppearanceCtrlActions;
import com.lanvino.common.controller.callmonitor.sca.ISharedCallAppearanceCtrlObserver;
import com.lanvino.common.controller.callmonitor.sca.SharedCallAppearanceController;
import com.lanvino.common.controller.collaboration.CollaborationController;
import com.lanvino.common.controller.collaboration.ICollaborationActions;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.commlog.ICommLogCtrlEvents;
import com.lanvino.common.controller.commlog.ICommLogCtrlObserver;
import com.lanvino.common.controller.commlog.broadworks.BroadWorksCommLogController;
import com.lanvino.common.controller.commlog.local.LocalCallLogController;
import com.lanvino.common.controller.contact.buddy.BuddyController;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlObserver;
import com.lanvino.common.controller.contact.bw.BWContactController;
import com.lanvino.common.controller.contact.bw.IBWContactCtrlEvents;
import com.lanvino.common.controller.contact.bw.IBWContactCtrlObserver;
import com.lanvino.common.controller.contact.discovery.ContactDiscoveryController;
import com.lanvino.common.controller.contact.discovery.IContactDiscoveryCtrlActions;
import com.lanvino.common.controller.contact.discovery.IContactDiscoveryCtrlObserver;
import com.lanvino.common.controller.contact.genband.GenbandContactCtrl;
import com.lanvino.common.controller.contact.genband.IGenbandContactCtrlEvents;
import com.lanvino.common.controller.contact.genband.IGenbandContactCtrlObserver;
import com.lanvino.common.controller.contact.ldap.ILdapContactCtrlEvents;
import com.lanvino.common.controller.contact.ldap.ILdapContactCtrlObserver;
import com.lanvino.common.controller.contact.ldap.LdapContactController;
import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.controller.contact.local.IContactsCtrlEvents;
import com.lanvino.common.controller.contact.local.IContactsCtrlObserver;
import com.lanvino.common.controller.e911.E911AddressManagementController;
import com.lanvino.common.controller.e911.IE911AddressManagementCtrlEvents;
import com.lanvino.common.controller.e911.IE911AddressManagementCtrlObserver;
import com.lanvino.common.controller.gooddynamics.GoodController;
import com.lanvino.common.controller.gooddynamics.IGoodController;
import com.lanvino.common.controller.gooddynamics.IGoodControllerObserver;
import com.lanvino.common.controller.im.IImCtrlEvents;
import com.lanvino.common.controller.im.IImCtrlObserver;
import com.lanvino.common.controller.im.ImController;
import com.lanvino.common.controller.image.IImageCtrlActions;
import com.lanvino.common.controller.image.IImageCtrlObserver;
import com.lanvino.common.controller.image.ImageController;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.ILicenseCtrlObserver;
import com.lanvino.common.controller.license.LicenseController;
import com.lanvino.common.controller.migrate.IMigrateCtrlActions;
import com.lanvino.common.controller.migrate.IMigrateCtrlObserver;
import com.lanvino.common.controller.migrate.MigrateCtrl;
import com.lanvino.common.controller.nabsync.INabSyncCtrlActions;
import com.lanvino.common.controller.nabsync.INabSyncCtrlObserver;
import com.lanvino.common.controller.nabsync.NabSyncController;
import com.lanvino.common.controller.network.INetworkActions;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.network.INetworkObserver;
import com.lanvino.common.controller.network.NetworkController;
import com.lanvino.common.controller.network.NetworkControllerNew;
import com.lanvino.common.controller.onboarding.IOnboardingActions;
import com.lanvino.common.controller.onboarding.IOnboardingObserver;
import com.lanvino.common.controller.onboarding.OnboardingCtrl;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.IPhoneCtrlObserver;
import com.lanvino.common.controller.phone.PhoneControllerProxy;
import com.lanvino.common.controller.presence.IPresenceCtrlEvents;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.PresenceController;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlActions;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningCtrl;
import com.lanvino.common.controller.push.IPushCtrlActions;
import com.lanvino.common.controller.push.IPushCtrlObserver;
import com.lanvino.common.controller.push.PushControllerProxy;
import com.lanvino.common.controller.quicksettings.IQuickSettingsTileCtrlActions;
import com.lanvino.common.controller.quicksettings.IQuickSettingsTileCtrlObserver;
import com.lanvino.common.controller.quicksettings.QuickSettingsTileController;
import com.lanvino.common.controller.rcomm.provisioning.IRcsProvisioningCtrlActions;
import com.lanvino.common.controller.rcomm.provisioning.IRcsProvisioningCtrlObserver;
import com.lanvino.common.controller.rcomm.provisioning.RcsProvisioningController;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlObserver;
import com.lanvino.common.controller.remotedebug.RemoteDebugController;
import com.lanvino.common.controller.remotesync.IRemoteSyncCtrlActions;
import com.lanvino.common.controller.remotesync.IRemoteSyncCtrlObserver;
import com.lanvino.common.controller.remotesync.RemoteSyncController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.ISettingsCtrlObserver;
import com.lanvino.common.controller.settings.SettingsCtrl;
import com.lanvino.common.controller.ssm.ISsmController;
import com.lanvino.common.controller.ssm.ISsmControllerObserver;
import com.lanvino.common.controller.ssm.SsmController;
import com.lanvino.common.controller.video.IVideoCtrlEvents;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.controller.video.VideoController;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.modules.meta.ComponentIds;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.coloring.ColoringHelper;
import com.lanvino.common.uiframework.presenters.CoordinatedEventListener;
import com.lanvino.common.uiframework.presenters.PresenterManager;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Preconditions;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Root controller that owns every feature controller and is also its own IController actions
 * object. It is the coordinated-event listener of each child.
 */
public class Controller extends RCtrlBase<IControllerObserver, IController> implements IController,
		CoordinatedEventListener {
	/**
	 * Must equal CONTROLLERS.length. The constructor checks this, and the create, ready and
	 * destroy step totals are all computed from this constant rather than from the array.
	 */
	private final static int CONTROLLERS_TOTAL = 41;
	/**
	 * Two phases of 42 steps each give 84 in total. The construction loop publishes steps 1 to 41
	 * and the middle step publishes 42. The start loop publishes steps 43 to 83, and the final
	 * step publishes 84.
	 */
	private static final int CREATE_STEPS = (1 + CONTROLLERS_TOTAL)
			+ (1 + CONTROLLERS_TOTAL); // RCtrlBase constructor (1) + final

	private static final String TAG = "Main_" + Controller.class.getSimpleName();

	/**
	 * Kept for system services, analytics and resources after construction; getContext() from the
	 * base class is used only once, in the constructor.
	 */
	private final Context mContext;
	/**
	 * Creation order is kept here, and it sets the order of onStartCtrl, onReadyCtrl,
	 * switchStorage, and the reverse order of destruction and app-state notifications. Its size is
	 * also checked against CONTROLLERS_TOTAL in the step arithmetic.
	 */
	private final List<RCtrlBase> mActiveControllers = new ArrayList<RCtrlBase>();
	/**
	 * Keyed by simple class name, so each class in CONTROLLERS needs a distinct simple name. If
	 * two classes shared a name, the second would replace the first here while both stayed in
	 * mActiveControllers. A getter returns null for a class that is not in the map.
	 */
	private final Map<String, RCtrlBase> mInstanceMap = new HashMap<String, RCtrlBase>();

	/**
	 * Order matters: each class is created and started in this sequence and destroyed in the
	 * reverse one. Each class needs a public constructor taking a single Context, or the
	 * reflective lookup in the constructor throws NoSuchMethodException.
	 */
	private static final Class<? extends RCtrlBase>[] CONTROLLERS = new Class[] {
			SettingsCtrl.class, // always 1st
			AccountsCtrl.class,
			NetworkController.class,
			NetworkControllerNew.class,
			BillingCtrl.class,
			BroadworksCtrl.class,
			ContactsController_new.class,
			RcsProvisioningController.class,
			VideoController.class,
			PhoneControllerProxy.class,
			ProvisioningCtrl.class,
			LicenseController.class,
			PresenceController.class,
			BuddyController.class,
			ImController.class,
			BWContactController.class,
			BWServiceMgtController.class,
			BroadWorksCommLogController.class,
			GenbandContactCtrl.class,
			LdapContactController.class,
			LocalCallLogController.class,
			ImageController.class,
			CallManagementController.class,
			E911AddressManagementController.class,
			NabSyncController.class,
			PushControllerProxy.class,
			ContactDiscoveryController.class,
			RemoteDebugController.class,
			CallHeadController.class,
			BusyLampFieldController.class,
			SharedCallAppearanceController.class,
			CallMonitorController.class,
			LanriLorController.class,
			RemoteSyncController.class,
			AnalyticsController.class,
			GoodController.class,
			CollaborationController.class,
			MigrateCtrl.class,
			SsmController.class,
			QuickSettingsTileController.class,
			OnboardingCtrl.class
	};

	/**
	 * Failures in reflective creation are not caught here. A missing constructor, an inaccessible
	 * one, an abstract class, or an exception thrown by a child constructor (wrapped in
	 * InvocationTargetException) propagates out and leaves the controller unbuilt.
	 */
	public Controller(@NonNull Context ctx) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
		super(ctx);
		// Guards the step arithmetic below: CREATE_STEPS and the ready and destroy totals use
		// CONTROLLERS_TOTAL, so a class added to the array without bumping the constant would make
		// every progress total wrong.
		Preconditions.checkArgument(CONTROLLERS_TOTAL == CONTROLLERS.length, "You forgot to update #CONTROLLERS_TOTAL");
		ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.CONTROLLER, ComponentLifecycle.STATE_CREATING);
		Log.d(TAG, "Controller Constructor");
        Analytics.contextSend(ctx, "controller_state_changed", "state", "creating");

        // In debug mode an Exception is created only to capture its stack trace, which logs the
        // code path that built the controller.
        if (ClientConfig.get().isDebugMode()) {
			Exception exception = new Exception("Controller create source");
			Log.d(TAG, Utils.getFormattedStackTraceString(exception));
		}
		mContext = ctx;

		// The result is discarded; the call only throws NoSuchMethodException early if the base
		// class lacks a Context constructor.
		RCtrlBase.class.getConstructor(Context.class); // Make sure RCtrlBase constructor exists

		long timeTracker;
		// Phase one only constructs. No child is started until all 41 exist, so a child's
		// onStartCtrl can look up any sibling through the getters.
		for (Class<? extends RCtrlBase> cClass : CONTROLLERS) {
			timeTracker = System.currentTimeMillis();
			// Every child receives the same Context that was given to this controller.
			RCtrlBase controller = cClass.getConstructor(Context.class).newInstance(ctx);
			Log.d(TAG, "Controller constructor " + controller.getClass().getSimpleName() + " took " + (System.currentTimeMillis() - timeTracker) + "ms");
			mInstanceMap.put(cClass.getSimpleName(), controller);
			mActiveControllers.add(controller);
			// Runs after the add, so the published step equals the number of children built so
			// far: 1 after the first, 41 after the last.
			publishControllerCreateStep();
		}

		timeTracker = System.currentTimeMillis();
		// This starts the middle step, which is timed as a whole together with the log-destination
		// check below.
		Validator.compileSchemesPattern(getContext());

		// Reading settings here depends on SettingsCtrl having been constructed. It has not yet
		// been started, because the start loop comes later.
		if (getSettingsCtrl().getEvents().getBool(ESetting.FeatureSimplifiedClientLog)) {
			Log.addDestination(Log.SIMPLIFIEDLOGFILE);
		}

		Log.i(TAG, "Controller's \"MiddleCreationStep\" took " + (System.currentTimeMillis() - timeTracker) + "ms");

		// Confirms that all 41 children were built and added before the middle step number, 41 + 1
		// = 42, is published.
		Preconditions.checkState(mActiveControllers.size() == CONTROLLERS_TOTAL, "Mismatched step count");
		ComponentLifecycle.INSTANCE.publishComponentStep(ComponentIds.CONTROLLER, ComponentLifecycle.STATE_CREATE_STEP,
				mActiveControllers.size() + 1, CREATE_STEPS); // After RCtrlBase constructor (1)

		// Phase two starts the children in creation order and passes this controller to each one,
		// so a child can reach its siblings during start.
		for (int i = 0; i < mActiveControllers.size(); ++i) {
			timeTracker = System.currentTimeMillis();
			final RCtrlBase iController = mActiveControllers.get(i);
			// The listener is set before onStartCtrl, so coordinated events raised while a child
			// starts already reach this controller.
			iController.setCoordinatedEventListener(this);
			iController.onStartCtrl(this);

			Log.d(TAG, "Controller#onStart() " + iController.getClass().getSimpleName() + " took " + (System.currentTimeMillis() - timeTracker) + "ms");

			// Uses the loop index, not a counter: with i = 0 it publishes 41 + 1 + 1 = 43, and
			// with i = 40 it publishes 83.
			publishControllerStartStep(i);
		}

		timeTracker = System.currentTimeMillis();
		// This controller starts only after every child has started. The coloring,
		// controller-registry and observable helpers are then created around this instance.
		onStartCtrl(this);
		Coloring.create(mContext, this);
		Controllers.create(this);
		Observables.create(this);
		// The coloring helper reads from the settings controller's events, so it is set up only
		// after SettingsCtrl has started.
		ColoringHelper.init(mContext.getResources(), getSettingsCtrl().getEvents());
        // Temporary recording files are removed on startup only when the phone controller reports
        // that call recording is enabled.
        if (getPhoneCtrl().getEvents().callRecordingEnabled()) {
            RecordingUtils.deleteTempFiles(ctx);
        }
		Log.i(TAG, "Controller's \"FinalInitializationStep\" took " + (System.currentTimeMillis() - timeTracker) + "ms");
        Analytics.contextSend(ctx, "controller_state_changed", "state", "created");

        // 41 * 2 + 2 = 84, which must equal CREATE_STEPS, so the final published step is always
        // the last one.
        final int publishedStepCount = mActiveControllers.size()*2+2; // +2 for start and the last step
		Preconditions.checkState(publishedStepCount == CREATE_STEPS, "Mismatched step count");
		ComponentLifecycle.INSTANCE.publishComponentStep(ComponentIds.CONTROLLER, ComponentLifecycle.STATE_CREATE_STEP, publishedStepCount, CREATE_STEPS);
		ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.CONTROLLER, ComponentLifecycle.STATE_CREATED);
		Log.d(TAG, "Controller Constructed");
	}

	/**
	 * Order: the base class handles the stack manager first, then every child gets it and is
	 * readied, and only then are observers notified. Observers therefore see fully readied
	 * children.
	 */
	@Override
	public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
		super.onStackManagerInitialized(stackManager);
		onControllersReady(stackManager);

		notifyObserver(observer -> observer.onStackManagerInitialized(stackManager));
	}

	@Override
	public SipStackManager getSipStackManager() {
		return super.getStackManager();
	}

	/**
	 * Runs the ready phase under CONTROLLER_INIT, a separate lifecycle id with its own total of 42
	 * steps. A null stack manager skips only the per-child stack hand-off; onReadyCtrl is still
	 * called on every child.
	 */
	private void onControllersReady(@Nullable SipStackManager stackManager) {
		final int readySteps = CONTROLLERS_TOTAL + 1; // + "CreatePresenterManager"

		ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.CONTROLLER_INIT, ComponentLifecycle.STATE_CREATING);

		long timeTracker;
		// Creation order again: each child first receives the stack manager, then is readied,
		// before the next child is touched.
		for (int i = 0; i < mActiveControllers.size(); ++i) {
			final RCtrlBase iController = mActiveControllers.get(i);
			timeTracker = System.currentTimeMillis();

			if (null != stackManager) {
				iController.onStackManagerInitialized(stackManager);
				Log.d(TAG, "Controller#onSdkInitialized() for " + iController.getClass().getSimpleName() + " took " + (System.currentTimeMillis() - timeTracker) + "ms");
			}

			timeTracker = System.currentTimeMillis();
			iController.onReadyCtrl();
			Log.d(TAG, "Controller#onReady() for " + iController.getClass().getSimpleName() + " took " + (System.currentTimeMillis() - timeTracker) + "ms");
			// Publishes i + 1 of 42, so the 41 children cover steps 1 to 41.
			publishControllerReadyStep(i);
		}

		// Orion is created from the application context, not the given context, and only when it
		// reports itself unavailable, so an existing instance is kept.
		if(Orion.isUnavailable()) {
			Orion.create(mContext.getApplicationContext());
		}

		// The proximity manager is the extra 42nd ready step, the "+1" in readySteps.
		PresenterManager.get().createProximityManager();

		// 41 + 1 = 42, which equals readySteps, so the ready phase always ends on its last step.
		final int step = mActiveControllers.size() + 1;
		Preconditions.checkState(step == readySteps, "Mismatched step count");
		ComponentLifecycle.INSTANCE.publishComponentStep(ComponentIds.CONTROLLER_INIT, ComponentLifecycle.STATE_CREATE_STEP, step, readySteps);
		ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.CONTROLLER_INIT, ComponentLifecycle.STATE_CREATED);
	}

	/**
	 * Re-dials an intercepted number through the phone controller as a generic call, with the
	 * other two call arguments left as empty strings.
	 */
	@Override
	public void callIntercepted(String number){
		getPhoneCtrl().getEvents().call(number, "", "", CallData.ECallType.Generic);
	}

	/**
	 * The step equals the current list size, so it must be called right after each add.
	 */
	private void publishControllerCreateStep(){
		ComponentLifecycle.INSTANCE.publishComponentStep(ComponentIds.CONTROLLER, ComponentLifecycle.STATE_CREATE_STEP,
				mActiveControllers.size(), Controller.CREATE_STEPS);
	}

	/**
	 * The offset of size + 1 puts start steps after the 41 construction steps and the middle step.
	 */
	private void publishControllerStartStep(int rCtrlBaseIndex){
		ComponentLifecycle.INSTANCE.publishComponentStep(ComponentIds.CONTROLLER, ComponentLifecycle.STATE_CREATE_STEP,
				mActiveControllers.size() + 1 + (rCtrlBaseIndex + 1), Controller.CREATE_STEPS);
	}

	/**
	 * The total is written as CONTROLLERS_TOTAL + 1, which matches readySteps in
	 * onControllersReady.
	 */
	private void publishControllerReadyStep(int rCtrlBaseIndex){
		ComponentLifecycle.INSTANCE.publishComponentStep(ComponentIds.CONTROLLER_INIT, ComponentLifecycle.STATE_CREATE_STEP,
				rCtrlBaseIndex + 1, CONTROLLERS_TOTAL + 1);
	}

	private void publishControllerDestroyStep(int stepNumber, int totalDestroySteps){
		ComponentLifecycle.INSTANCE.publishComponentStep(ComponentIds.CONTROLLER, ComponentLifecycle.STATE_DESTROY_STEP,
				stepNumber, totalDestroySteps);
	}

	/**
	 * Forwards the storage mode to every child in creation order; this controller does no
	 * switching of its own.
	 */
	@Override
	public void switchStorage(boolean secured){
		for (int i = 0; i < mActiveControllers.size(); ++i) {
			mActiveControllers.get(i).switchStorage(secured);
		}
	}

	/**
	 * This controller is its own actions interface, so callers use the same object whether they
	 * hold the controller or its events.
	 */
	@Override
	public IController getEvents() {
		return this;
	}

	/**
	 * Children report to this controller, which passes each event on to its own listener if one is
	 * set. With no listener set, the event is dropped.
	 */
	@Override
	public void onCoordinatedEvent(int eventCode, @Nullable Bundle eventData) {
		CoordinatedEventListener listener = getCoordinatedEventListener();
		if(listener != null) {
			listener.onCoordinatedEvent(eventCode, eventData);
		}
	}

    /**
     * The base class handles the state change first, then an "app_open" analytics event is sent
     * and BI reporting receives state code 0.
     */
    @Override
    public void onAppInForeground() {
        super.onAppInForeground();
        Analytics.contextSend(mContext, "app_open");
        BIAnalytics.get().reportAppState(0);
    }

    /**
     * Mirror of the foreground path: an "app_close" event is sent, and BI reporting receives state
     * code 1.
     */
    @Override
    public void onAppInBackground() {
        super.onAppInBackground();
        Analytics.contextSend(mContext, "app_close");
        BIAnalytics.get().reportAppState(1);
    }

	/**
	 * Tears down at most once per lifecycle. Any published controller state at or beyond
	 * DESTROYING makes a later call only log a warning with a stack trace.
	 */
	@Override
	public void shutDown(){
		Log.d(TAG, "shutdown()");
        Analytics.contextSend(mContext, "controller_state_changed", "state", "destroying");

		// 1 account-unregister step, plus 41 per-controller steps, plus 1 final step, gives 43
		// steps in total.
		final int onDestroySteps = CONTROLLERS_TOTAL + 2; // "unregister" + "onDestroy" per controller + "shutdown/destroy"

		int currentState = ComponentLifecycle.INSTANCE.getLastState(ComponentIds.CONTROLLER);
		if( currentState >= ComponentLifecycle.STATE_DESTROYING) {
            Log.w(TAG, "Not proceeding with 'shutDown'. Component state is " + ComponentLifecycle.stateName(currentState), new Exception());
        } else {
			ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.CONTROLLER, ComponentLifecycle.STATE_DESTROYING);

			// Observers are told before any teardown, while every child is still usable.
			notifyObserver(IControllerObserver::onMainControllerShutDown);

			int destroySteps = 1;
			// Accounts are unregistered first, while all the controllers they might depend on are
			// still alive.
			getAccountsCtrl().getEvents().unregisterAllAccounts();
			publishControllerDestroyStep(destroySteps++, onDestroySteps);

			// Reverse creation order, so SettingsCtrl, created first, is destroyed last. Destroy
			// steps 2 to 42 are published as each child goes.
			for (int i = mActiveControllers.size() - 1; i >= 0; --i) {
				final RCtrlBase iController = mActiveControllers.get(i);
				// Detaches the listener the child currently holds, which after startup is this
				// controller, so the child raises no further coordinated events during its
				// destroy.
				iController.removeCoordinatedEventListener(iController.getCoordinatedEventListener());
				iController.onDestroyCtrl();
				publishControllerDestroyStep(destroySteps++, onDestroySteps);
			}

			// The shared helpers are released only after every child has been destroyed, and the
			// last of the 43 steps follows.
			Observables.destroy();
			Controllers.destroy();
			ColoringHelper.destroy();
			Coloring.destroy();
			publishControllerDestroyStep(destroySteps++, onDestroySteps);

			ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.CONTROLLER, ComponentLifecycle.STATE_DESTROYED);
            Analytics.contextSend(mContext, "controller_state_changed", "state", "destroyed");
        }
	}

	/**
	 * Reaches only the children, in reverse creation order. This controller's own
	 * onAppInForeground, with its analytics, is not called from here.
	 */
	@Override
	public void notifyAppInForeground() {
		for (int i = mActiveControllers.size() - 1; i >= 0; --i) {
			mActiveControllers.get(i).onAppInForeground();
		}
	}

	/**
	 * Same reverse walk as the foreground case; this controller's own onAppInBackground is not
	 * called from here.
	 */
	@Override
	public void notifyAppInBackground() {
		for (int i = mActiveControllers.size() - 1; i >= 0; --i) {
			mActiveControllers.get(i).onAppInBackground();
		}
	}

	/**
	 * Each getter looks up its class's simple name in mInstanceMap and applies an unchecked raw
	 * cast to the typed interface.
	 */
	@Override
	public IRealCtrlBase<ISettingsCtrlObserver, ISettingsCtrlActions> getSettingsCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(SettingsCtrl.class.getSimpleName());
	}

	/**
	 * Returns the older network controller; getNetworkControllerNew returns the separate
	 * NetworkControllerNew instance.
	 */
	@Override
	public IRealCtrlBase<INetworkCtrlObserver, INetworkCtrlEvents> getNetworkCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(NetworkController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<INetworkObserver, INetworkActions> getNetworkControllerNew() {
		return (IRealCtrlBase) mInstanceMap.get(NetworkControllerNew.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<ILicenseCtrlObserver, ILicenseCtrlActions> getLicenseCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(LicenseController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IAccountsCtrlObserver, IAccountsCtrlActions> getAccountsCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(AccountsCtrl.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IProvisioningCtrlObserver, IProvisioningCtrlActions> getProvisioningCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(ProvisioningCtrl.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IBroadworksCtrlObserver, IBroadworksCtrlActions> getBroadworksCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(BroadworksCtrl.class.getSimpleName());
	}


	@Override
	public IRealCtrlBase<IBillingCtrlObserver, IBillingCtrlActions> getBillingCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(BillingCtrl.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IImCtrlObserver, IImCtrlEvents> getImCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(ImController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IContactsCtrlObserver, IContactsCtrlEvents> getContactsCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(ContactsController_new.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IBuddyCtrlObserver, IBuddyCtrlEvents> getBuddyCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(BuddyController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IBWContactCtrlObserver, IBWContactCtrlEvents> getBWContactCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(BWContactController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IBWServiceMgtCtrlObserver, IBWServiceMgtCtrlActions> getBWServiceMgtCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(BWServiceMgtController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IGenbandContactCtrlObserver, IGenbandContactCtrlEvents> getGenbandContactCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(GenbandContactCtrl.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<ILdapContactCtrlObserver, ILdapContactCtrlEvents> getLdapContactCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(LdapContactController.class.getSimpleName());
	}

	/**
	 * This getter and getLocalCommLogCtrl share the same interface types but return two different
	 * instances.
	 */
	@Override
	public IRealCtrlBase<ICommLogCtrlObserver, ICommLogCtrlEvents> getBroadWorksCommLogCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(BroadWorksCommLogController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<ICommLogCtrlObserver, ICommLogCtrlEvents> getLocalCommLogCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(LocalCallLogController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> getPhoneCtrl() {
		// Returns the PhoneControllerProxy instance, which is also used for call placement,
		// call-recording checks and DTMF in this class.
		return (IRealCtrlBase) mInstanceMap.get(PhoneControllerProxy.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IPresenceCtrlObserver, IPresenceCtrlEvents> getPresenceCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(PresenceController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IVideoCtrlObserver, IVideoCtrlEvents> getVideoCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(VideoController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<ICallManagementCtrlObserver, ICallManagementCtrlEvents> getCallManagementCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(CallManagementController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IE911AddressManagementCtrlObserver, IE911AddressManagementCtrlEvents> getE911AddressCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(E911AddressManagementController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IImageCtrlObserver, IImageCtrlActions> getImageCtrl(){
		return (IRealCtrlBase) mInstanceMap.get(ImageController.class.getSimpleName());
	}
	
	@Override
	public IRealCtrlBase<IAnalyticsCtrlObserver, IAnalyticsCtrlActions> getAnalyticsCtrl(){
		return (IRealCtrlBase) mInstanceMap.get(AnalyticsController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<INabSyncCtrlObserver, INabSyncCtrlActions> getNabSyncCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(NabSyncController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IRcsProvisioningCtrlObserver, IRcsProvisioningCtrlActions> getRcsProvisioningCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(RcsProvisioningController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IPushCtrlObserver, IPushCtrlActions> getPushCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(PushControllerProxy.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IContactDiscoveryCtrlObserver, IContactDiscoveryCtrlActions> getContactDiscoveryCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(ContactDiscoveryController.class.getSimpleName());
	}
	
	@Override
	public IRealCtrlBase<IRemoteDebugCtrlObserver, IRemoteDebugCtrlActions> getRemoteDebugCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(RemoteDebugController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<ICallHeadCtrlObserver, ICallHeadCtrlActions> getCallHeadCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(CallHeadController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IBusyLampFieldCtrlObserver, IBusyLampFieldCtrlActions> getBusyLampFieldCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(BusyLampFieldController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<ISharedCallAppearanceCtrlObserver, ISharedCallAppearanceCtrlActions> getSharedCallAppearanceCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(SharedCallAppearanceController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<ICallMonitorObserver, ICallMonitorActions> getCallMonitorCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(CallMonitorController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<ILanriLorControllerObserver, ILanriLorController> getLanriLorCtrl() { return (IRealCtrlBase) mInstanceMap.get(LanriLorController.class.getSimpleName()); }

	@Override
	public IRealCtrlBase<IRemoteSyncCtrlObserver, IRemoteSyncCtrlActions> getRemoteSyncCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(RemoteSyncController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IGoodControllerObserver, IGoodController> getGoodController() {
		return (IRealCtrlBase) mInstanceMap.get(GoodController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<ICollaborationObserver, ICollaborationActions> getCollaborationCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(CollaborationController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IMigrateCtrlObserver, IMigrateCtrlActions> getMigrateCtrl() {
		return (IRealCtrlBase) mInstanceMap.get(MigrateCtrl.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<ISsmControllerObserver, ISsmController> getSsmController() {
		return (IRealCtrlBase) mInstanceMap.get(SsmController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IQuickSettingsTileCtrlObserver, IQuickSettingsTileCtrlActions> getQuickSettingsTileController() {
		return (IRealCtrlBase) mInstanceMap.get(QuickSettingsTileController.class.getSimpleName());
	}

	@Override
	public IRealCtrlBase<IOnboardingObserver, IOnboardingActions> getOnboardingController() {
		return (IRealCtrlBase) mInstanceMap.get(OnboardingCtrl.class.getSimpleName());
	}

	/**
	 * On Xiaomi MI 5 with DND alerting allowed, applies system stream volume changes to the voice call stream.
	 * Ring stream changes are ignored.
	 */
	@Override
	public void handleVolumeChange(int streamType, int streamVolume) {
		// Ring volume changes are never forwarded. Other streams are handled only on the matching
		// device model, and on any other device the call does nothing.
		if(streamType == AudioManager.STREAM_RING){
			Log.i(TAG, "handleVolumeChange: Not handling RING stream");
		} else if (Build.BRAND.equals("Xiaomi") && Build.MODEL.equals("MI 5") &&
				streamType == AudioManager.STREAM_SYSTEM && AndroidUtils.canAlertInDndMode(mContext)) {
			final AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			if (am != null) {
				Log.i(TAG, "handleVolumeChange: Handling VOICE_CALL stream");
				// The system stream's volume index is applied unchanged to the voice call stream.
				// Flags of 0 mean no volume UI and no feedback sound.
				am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, streamVolume, 0);
			}
		}
	}

	/**
	 * Digit keys map to their own digit, star maps to 10 and pound to 11. Any other key code, for
	 * example a letter key, falls through to 24.
	 */
	@Override
	public int getDtmfCode(int keyCode) {
		final int tone;
		switch (keyCode) {
			case KeyEvent.KEYCODE_0:
				tone = 0;
				break;
			case KeyEvent.KEYCODE_1:
				tone = 1;
				break;
			case KeyEvent.KEYCODE_2:
				tone = 2;
				break;
			case KeyEvent.KEYCODE_3:
				tone = 3;
				break;
			case KeyEvent.KEYCODE_4:
				tone = 4;
				break;
			case KeyEvent.KEYCODE_5:
				tone = 5;
				break;
			case KeyEvent.KEYCODE_6:
				tone = 6;
				break;
			case KeyEvent.KEYCODE_7:
				tone = 7;
				break;
			case KeyEvent.KEYCODE_8:
				tone = 8;
				break;
			case KeyEvent.KEYCODE_9:
				tone = 9;
				break;
			case KeyEvent.KEYCODE_STAR:
				tone = 10;
				break;
			case KeyEvent.KEYCODE_POUND:
				tone = 11;
				break;
			default:
				tone = 24;
				break;
		}
		return tone;
	}

	/**
	 * A tone plays only if the audio service is available, the PlayKeypadTone setting is on, and
	 * the ringer is in normal mode. Silent and vibrate modes suppress it.
	 */
	@Override
	public void playDTMF(int tone, int durationMs) {
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null && getSettingsCtrl().getEvents().getBool(ESetting.PlayKeypadTone)
				&& audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			// Playback goes through the phone controller with the tone code alone.
			getPhoneCtrl().getEvents().playDtmf(tone);
		}	
	}
}
