/*
 * Holds one process-wide instance whose public fields cache the action and event interfaces of the
 * sub-controllers reachable from a base controller. create() stores the base controller and builds
 * the instance, and get() builds it lazily but throws if create() has not supplied a base
 * controller yet. Construction runs init(false), which fills each field in three steps: the base
 * controller's getEvents() gives an IController, that IController's matching getter gives an
 * IRealCtrlBase, and that object's getEvents() gives the value stored. destroy() runs init(true)
 * to null every field and drops the instance, but the stored base controller stays set.
 */
package com.lanvino.common.controller;

import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.analytics.IAnalyticsCtrlActions;
import com.lanvino.common.controller.billing.IBillingCtrlActions;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlActions;
import com.lanvino.common.controller.bw.IBWServiceMgtCtrlActions;
import com.lanvino.common.controller.callhead.ICallHeadCtrlActions;
import com.lanvino.common.controller.callmanagement.ICallManagementCtrlEvents;
import com.lanvino.common.controller.callmonitor.ICallMonitorActions;
import com.lanvino.common.controller.callmonitor.blf.IBusyLampFieldCtrlActions;
import com.lanvino.common.controller.callmonitor.sca.ISharedCallAppearanceCtrlActions;
import com.lanvino.common.controller.collaboration.ICollaborationActions;
import com.lanvino.common.controller.commlog.ICommLogCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.bw.IBWContactCtrlEvents;
import com.lanvino.common.controller.contact.discovery.IContactDiscoveryCtrlActions;
import com.lanvino.common.controller.contact.genband.IGenbandContactCtrlEvents;
import com.lanvino.common.controller.contact.ldap.ILdapContactCtrlEvents;
import com.lanvino.common.controller.contact.local.IContactsCtrlEvents;
import com.lanvino.common.controller.e911.IE911AddressManagementCtrlEvents;
import com.lanvino.common.controller.gooddynamics.IGoodController;
import com.lanvino.common.controller.im.IImCtrlEvents;
import com.lanvino.common.controller.image.IImageCtrlActions;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.migrate.IMigrateCtrlActions;
import com.lanvino.common.controller.nabsync.INabSyncCtrlActions;
import com.lanvino.common.controller.network.INetworkActions;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.onboarding.IOnboardingActions;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.presence.IPresenceCtrlEvents;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlActions;
import com.lanvino.common.controller.push.IPushCtrlActions;
import com.lanvino.common.controller.quicksettings.IQuickSettingsTileCtrlActions;
import com.lanvino.common.controller.rcomm.provisioning.IRcsProvisioningCtrlActions;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotesync.IRemoteSyncCtrlActions;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.ssm.ISsmController;
import com.lanvino.common.controller.video.IVideoCtrlEvents;
import com.lanvino.common.util.Log;

/**
 * This class allows for a shorter way to refer to controllers, for instance
 * Controllers.get().contacts.
 *
 */
public final class Controllers {
    private static final String TAG = Controllers.class.getSimpleName();

    /**
     * Null before the first get() and again after destroy().
     */
    private static Controllers mInstance;
    private static final Object mInitializerLock = new Object();
    /**
     * Set by create() and never cleared here, so a get() after destroy() rebuilds the fields from
     * this same base controller.
     */
    private static RCtrlBase<IControllerObserver, IController> mBaseController;
    
	/**
	 * The base controller is stored before get() because the constructor throws when it is null.
	 * If an instance already exists, get() returns it unchanged, so its fields keep what was read
	 * from the base controller that was current when it was built.
	 */
	public static void create(RCtrlBase<IControllerObserver, IController> baseController){
		mBaseController = baseController;
		get();
        Log.d(TAG, "Created " + TAG);
	}
	/**
	 * Every field is nulled through init(true) before the instance is dropped, so code still
	 * holding the old instance sees nulls rather than the old interfaces. A second call finds
	 * mInstance null and only logs.
	 */
	public static void destroy(){
        Log.d(TAG, "Destroying " + TAG);
		if(mInstance != null){
			mInstance.init(true);
		}
		mInstance = null;
	}
	/**
	 * The unlocked test skips the lock once an instance exists. The test inside the lock stops two
	 * threads that both saw null from each building one. If the constructor throws, mInstance is
	 * never assigned, so a later call tries again.
	 */
	public static Controllers get(){
		if(mInstance == null) {
		    synchronized (mInitializerLock) {
                if(mInstance == null) {
                    mInstance = new Controllers();
                }
            }
		}
		return mInstance;
	}

    /**
     * True when there is no instance, when there is no base controller, or when the base
     * controller reports that it is not started. Right after destroy() this returns true because
     * mInstance is null, even though mBaseController is still set.
     */
    public static boolean isDestroyed(){
        return mInstance == null || mBaseController == null || !mBaseController.isControllerStarted();
    }

    // The list of controllers.

    public IController base;
	/**
	 * These fields hold what init(false) read at construction and are not refreshed afterwards.
	 * Within this class only init writes them, and init(true) sets each one back to null.
	 */
	public ISsmController ssm;
	public ISettingsCtrlActions settings;
	public INetworkCtrlEvents network;
	/**
	 * Read from getNetworkControllerNew(), a separate getter from the getNetworkCtrl() behind
	 * network, with a different observer type and action type.
	 */
	public INetworkActions networkNew;
	public IAnalyticsCtrlActions analytics;
	public IAccountsCtrlActions accounts;
	public ILicenseCtrlActions license;
	public IProvisioningCtrlActions provisioning;
	public IBillingCtrlActions billing;
	public IVideoCtrlEvents video;
	public IPresenceCtrlEvents presence;
	public IPhoneCtrlEvents phone;
	public ICallManagementCtrlEvents callManagement;
	public ICollaborationActions collaboration;
	
	public ICommLogCtrlEvents callLog;
    /**
     * Has the same ICommLogCtrlEvents type as callLog but is read from getBroadWorksCommLogCtrl()
     * rather than getLocalCommLogCtrl().
     */
    public ICommLogCtrlEvents broadworksCallLog;

    public IContactsCtrlEvents contacts;
	public ILdapContactCtrlEvents ldapContact;
	public IBWContactCtrlEvents bwContact;
    /**
     * Filled by the same getBWContactCtrl().getEvents() chain as bwContact. The chain runs twice,
     * and whether both calls return one object depends on getEvents().
     */
    public IBWContactCtrlEvents broadworksContacts;
	public IBuddyCtrlEvents buddy;
	public IGenbandContactCtrlEvents genbandContact;
	
	public IBroadworksCtrlActions broadworks;
	public IBWServiceMgtCtrlActions bwServiceMgt;
	
	public IImCtrlEvents im;
	public IOnboardingActions onboarding;
	public IE911AddressManagementCtrlEvents e911Address;
	public IImageCtrlActions image;
	public IGoodController goodDynamics;
	public IMigrateCtrlActions migrate;
	
	public IRcsProvisioningCtrlActions rcsProvisioning;
	public INabSyncCtrlActions nabSync;
	public IPushCtrlActions push;
	public IRemoteDebugCtrlActions remoteDebug;
	public IContactDiscoveryCtrlActions contactDiscovery;
	public IRemoteSyncCtrlActions remoteSync;
	public IQuickSettingsTileCtrlActions quickSettings;
    public ICallHeadCtrlActions callHead;

    public IBusyLampFieldCtrlActions blf;
    public ISharedCallAppearanceCtrlActions sca;
    public ICallMonitorActions callMonitor;

	/**
	 * The null check has to come before init(false), because every step of init dereferences
	 * mBaseController. If any getter in a chain returns null, a NullPointerException escapes the
	 * constructor and mInstance stays unset.
	 */
	private Controllers(){
        Log.d(TAG, "Constructing " + TAG);
        Log.trace(TAG + "_Trace");
        if(mBaseController == null) throw new RuntimeException("Controller must be provided in static #create() method of this class before calling #get().");
		init(false);
        Log.d(TAG, "Constructed " + TAG);
	}
	
	/**
	 * One method handles both building and teardown. When isDestroying is true, the conditional
	 * never evaluates its right side, so teardown makes no calls on the base controller and does
	 * not depend on its state. When building, each line calls mBaseController.getEvents() again
	 * instead of reusing base.
	 */
	private void init(boolean isDestroying){

        base = isDestroying ? null : mBaseController.getEvents();
        ssm = isDestroying ? null : mBaseController.getEvents().getSsmController().getEvents();
        settings = isDestroying ? null : mBaseController.getEvents().getSettingsCtrl().getEvents();
        network = isDestroying ? null : mBaseController.getEvents().getNetworkCtrl().getEvents();
        networkNew = isDestroying ? null : mBaseController.getEvents().getNetworkControllerNew().getEvents();
        accounts = isDestroying ? null : mBaseController.getEvents().getAccountsCtrl().getEvents();
        license = isDestroying ? null : mBaseController.getEvents().getLicenseCtrl().getEvents();
        provisioning = isDestroying ? null : mBaseController.getEvents().getProvisioningCtrl().getEvents();
        billing = isDestroying ? null : mBaseController.getEvents().getBillingCtrl().getEvents();
        broadworks = isDestroying ? null : mBaseController.getEvents().getBroadworksCtrl().getEvents();
        im = isDestroying ? null : mBaseController.getEvents().getImCtrl().getEvents();
        onboarding = isDestroying ? null : mBaseController.getEvents().getOnboardingController().getEvents();
        contacts = isDestroying ? null : mBaseController.getEvents().getContactsCtrl().getEvents();
        buddy = isDestroying ? null : mBaseController.getEvents().getBuddyCtrl().getEvents();
        bwContact = isDestroying ? null : mBaseController.getEvents().getBWContactCtrl().getEvents();
        bwServiceMgt = isDestroying ? null : mBaseController.getEvents().getBWServiceMgtCtrl().getEvents();
        genbandContact = isDestroying ? null : mBaseController.getEvents().getGenbandContactCtrl().getEvents();
        ldapContact = isDestroying ? null : mBaseController.getEvents().getLdapContactCtrl().getEvents();
        broadworksCallLog = isDestroying ? null : mBaseController.getEvents().getBroadWorksCommLogCtrl().getEvents();
        broadworksContacts = isDestroying ? null : mBaseController.getEvents().getBWContactCtrl().getEvents();
        callLog = isDestroying ? null : mBaseController.getEvents().getLocalCommLogCtrl().getEvents();
        phone = isDestroying ? null : mBaseController.getEvents().getPhoneCtrl().getEvents();
        presence = isDestroying ? null : mBaseController.getEvents().getPresenceCtrl().getEvents();
        video = isDestroying ? null : mBaseController.getEvents().getVideoCtrl().getEvents();
        callManagement = isDestroying ? null : mBaseController.getEvents().getCallManagementCtrl().getEvents();
        e911Address = isDestroying ? null : mBaseController.getEvents().getE911AddressCtrl().getEvents();
        image = isDestroying ? null : mBaseController.getEvents().getImageCtrl().getEvents();
        analytics = isDestroying ? null : mBaseController.getEvents().getAnalyticsCtrl().getEvents();
        rcsProvisioning = isDestroying ? null : mBaseController.getEvents().getRcsProvisioningCtrl().getEvents();
        nabSync = isDestroying ? null : mBaseController.getEvents().getNabSyncCtrl().getEvents();
        push = isDestroying ? null : mBaseController.getEvents().getPushCtrl().getEvents();
        contactDiscovery = isDestroying ? null : mBaseController.getEvents().getContactDiscoveryCtrl().getEvents();
        remoteDebug = isDestroying ? null : mBaseController.getEvents().getRemoteDebugCtrl().getEvents();
        callHead = isDestroying ? null : mBaseController.getEvents().getCallHeadCtrl().getEvents();
        blf = isDestroying ? null : mBaseController.getEvents().getBusyLampFieldCtrl().getEvents();
        sca = isDestroying ? null : mBaseController.getEvents().getSharedCallAppearanceCtrl().getEvents();
        callMonitor = isDestroying ? null : mBaseController.getEvents().getCallMonitorCtrl().getEvents();
        remoteSync = isDestroying ? null : mBaseController.getEvents().getRemoteSyncCtrl().getEvents();
        goodDynamics = isDestroying ? null : mBaseController.getEvents().getGoodController().getEvents();
        collaboration = isDestroying ? null : mBaseController.getEvents().getCollaborationCtrl().getEvents();
        migrate = isDestroying ? null : mBaseController.getEvents().getMigrateCtrl().getEvents();
        // Each line reads only mBaseController, so the order of these lines does not change the
        // finished instance. A getter that returns null stops construction at its own line.
        quickSettings = isDestroying ? null : mBaseController.getEvents().getQuickSettingsTileController().getEvents();
	}
	
}
