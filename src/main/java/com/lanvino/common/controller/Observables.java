/*
 * Keeps one process-wide set of public references to the event observables of a base controller
 * and of each sub-controller it exposes through getEvents(), so callers can attach observers by
 * plain field access. create stores the base controller and builds the instance at once, get
 * builds it lazily under a lock, and destroy nulls every field and drops the instance. create must
 * run before the first get, or construction throws. The fields are filled once in the constructor
 * and are not refreshed later, even if the base controller would return different observables.
 */
package com.lanvino.common.controller;

import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.analytics.IAnalyticsCtrlObserver;
import com.lanvino.common.controller.billing.IBillingCtrlObserver;
import com.lanvino.common.controller.bw.IBWServiceMgtCtrlObserver;
import com.lanvino.common.controller.callhead.ICallHeadCtrlObserver;
import com.lanvino.common.controller.callmanagement.ICallManagementCtrlObserver;
import com.lanvino.common.controller.callmonitor.ICallMonitorObserver;
import com.lanvino.common.controller.callmonitor.blf.IBusyLampFieldCtrlObserver;
import com.lanvino.common.controller.callmonitor.sca.ISharedCallAppearanceCtrlObserver;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.commlog.ICommLogCtrlObserver;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlObserver;
import com.lanvino.common.controller.contact.bw.IBWContactCtrlObserver;
import com.lanvino.common.controller.contact.discovery.IContactDiscoveryCtrlObserver;
import com.lanvino.common.controller.contact.genband.IGenbandContactCtrlObserver;
import com.lanvino.common.controller.contact.ldap.ILdapContactCtrlObserver;
import com.lanvino.common.controller.contact.local.IContactsCtrlObserver;
import com.lanvino.common.controller.e911.IE911AddressManagementCtrlObserver;
import com.lanvino.common.controller.gooddynamics.IGoodControllerObserver;
import com.lanvino.common.controller.im.IImCtrlObserver;
import com.lanvino.common.controller.image.IImageCtrlObserver;
import com.lanvino.common.controller.license.ILicenseCtrlObserver;
import com.lanvino.common.controller.migrate.IMigrateCtrlObserver;
import com.lanvino.common.controller.nabsync.INabSyncCtrlObserver;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.onboarding.IOnboardingObserver;
import com.lanvino.common.controller.phone.IPhoneCtrlObserver;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.push.IPushCtrlObserver;
import com.lanvino.common.controller.rcomm.provisioning.IRcsProvisioningCtrlObserver;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlObserver;
import com.lanvino.common.controller.remotesync.IRemoteSyncCtrlObserver;
import com.lanvino.common.controller.settings.ISettingsCtrlObserver;
import com.lanvino.common.controller.ssm.ISsmControllerObserver;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;

public final class Observables {

    private static final String TAG = Observables.class.getSimpleName();

    /**
     * The single instance; it is null before the first successful get and after destroy, which is
     * the only state isDestroyed reports.
     */
    private static Observables mInstance;
    private static final Object mInitializerLock = new Object();

    /**
     * Source of every observable field. It is read only while init(false) runs, so it must be set
     * before the first get.
     */
    private static RCtrlBase<IControllerObserver, IController> mBaseController;

    /**
     * The controller must be stored before get() runs, because the constructor reads it and throws
     * if it is null. If an instance already exists, get() returns it unchanged, so a second create
     * replaces the stored controller but leaves every field pointing at the observables of the
     * first one until destroy is called.
     */
    public static void create(RCtrlBase<IControllerObserver, IController> aController) {
        mBaseController = aController;
        get(); // access instance once to force immediate creation.
        Log.d(TAG, "Created "+ TAG);
    }

    /**
     * mBaseController can be cleared before init(true) because that call takes only the null
     * branch of each assignment and never dereferences the controller. A second destroy is
     * harmless: mInstance is already null, so init is skipped.
     */
    public static void destroy() {
        Log.d(TAG, "Destroying "+ TAG);
        mBaseController = null;
        if(mInstance != null)
            mInstance.init(true);
        mInstance = null;
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each constructing one. If create was
     * never called, or destroy has run, the constructor throws a RuntimeException and mInstance
     * stays null, so later calls throw again until create is called.
     */
    public static Observables get() {
        if(mInstance == null) {
            synchronized(mInitializerLock) {
                if(mInstance == null) {
                    mInstance = new Observables();
                }
            }
        }
        return mInstance;
    }

    /**
     * Also true before the first create, not only after destroy, since both states leave mInstance
     * null.
     */
    public static boolean isDestroyed() {
        return (mInstance == null);
    }

    /**
     * These fields are public and writable. After destroy, every field of the old instance is
     * null, so code still holding that instance sees nulls rather than stale observables.
     */
    public IObservable<IControllerObserver> controller;
    public IObservable<ISettingsCtrlObserver> settings;
    public IObservable<INetworkCtrlObserver> network;
    public IObservable<IAccountsCtrlObserver> accounts;
    public IObservable<ILicenseCtrlObserver> license;
    public IObservable<IProvisioningCtrlObserver> provisioning;
    public IObservable<IBillingCtrlObserver> billing;
    public IObservable<IImCtrlObserver> im;
    public IObservable<IContactsCtrlObserver> contacts;
    public IObservable<IBuddyCtrlObserver> buddy;
    public IObservable<IBWContactCtrlObserver> bwContact;
    public IObservable<IBWServiceMgtCtrlObserver> bwServiceMgt;
    public IObservable<IGenbandContactCtrlObserver> genbandContact;
    public IObservable<ILdapContactCtrlObserver> ldapContact;
    /**
     * This field and localCommLog share the ICommLogCtrlObserver type but come from different
     * sub-controllers, getBroadWorksCommLogCtrl and getLocalCommLogCtrl. An observer only receives
     * events from the one it is attached to.
     */
    public IObservable<ICommLogCtrlObserver> broadWorksCommLog;
    public IObservable<ICommLogCtrlObserver> localCommLog;
    public IObservable<IPhoneCtrlObserver> phone;
    public IObservable<IPresenceCtrlObserver> presence;
    public IObservable<IVideoCtrlObserver> video;
    public IObservable<ICallManagementCtrlObserver> callManagement;
    public IObservable<IE911AddressManagementCtrlObserver> e911Address;
    public IObservable<IImageCtrlObserver> image;
    public IObservable<IAnalyticsCtrlObserver> analytics;
    public IObservable<IRcsProvisioningCtrlObserver> rcsProvisioning;
    public IObservable<INabSyncCtrlObserver> nabSync;
    public IObservable<IPushCtrlObserver> push;
    public IObservable<IContactDiscoveryCtrlObserver> contactDiscovery;
    public IObservable<IRemoteDebugCtrlObserver> remoteDebug;
    public IObservable<ICallHeadCtrlObserver> callHead;
    public IObservable<IBusyLampFieldCtrlObserver> blf;
    public IObservable<ISharedCallAppearanceCtrlObserver> sca;
    public IObservable<ICallMonitorObserver> callMonitor;
    public IObservable<IRemoteSyncCtrlObserver> remoteSync;
    public IObservable<IGoodControllerObserver> goodDynamics;
    public IObservable<ICollaborationObserver> collaboration;
    public IObservable<IMigrateCtrlObserver> migrate;
    public IObservable<ISsmControllerObserver> ssm;
    public IObservable<IOnboardingObserver> onboarding;

    /**
     * Private, so get is the only way to build an instance. The null check turns a missing create
     * into an explicit error with a message, rather than a NullPointerException deep inside init.
     */
    private Observables() {
        Log.d(TAG, "Constructing "+ TAG);
        if(mBaseController == null) {
            throw new RuntimeException("Controller must be provided in static #create() method of this class before calling #get().");
        }
        init(false);
        Log.d(TAG, "Constructed "+ TAG);
    }

    /**
     * With nullify false, each field is read from the matching sub-controller of
     * mBaseController.getEvents(). With nullify true, every field is set to null without touching
     * the controller. If getEvents or any sub-controller getter returns null, the chain throws a
     * NullPointerException, the constructor fails, and no instance is stored.
     */
    private void init(boolean nullify) {
        // Unlike the other fields, this observable comes from the base controller itself rather
        // than from getEvents().
        controller = !nullify ? mBaseController.getObservable() : null;
        settings = !nullify ? mBaseController.getEvents().getSettingsCtrl().getObservable() : null;
        network = !nullify ? mBaseController.getEvents().getNetworkCtrl().getObservable() : null;
        accounts = !nullify ? mBaseController.getEvents().getAccountsCtrl().getObservable() : null;
        license = !nullify ? mBaseController.getEvents().getLicenseCtrl().getObservable() : null;
        provisioning = !nullify ? mBaseController.getEvents().getProvisioningCtrl().getObservable() : null;
        billing = !nullify ? mBaseController.getEvents().getBillingCtrl().getObservable() : null;
        im = !nullify ? mBaseController.getEvents().getImCtrl().getObservable() : null;
        contacts = !nullify ? mBaseController.getEvents().getContactsCtrl().getObservable() : null;
        buddy = !nullify ? mBaseController.getEvents().getBuddyCtrl().getObservable() : null;
        bwContact = !nullify ? mBaseController.getEvents().getBWContactCtrl().getObservable() : null;
        bwServiceMgt = !nullify ? mBaseController.getEvents().getBWServiceMgtCtrl().getObservable() : null;
        genbandContact = !nullify ? mBaseController.getEvents().getGenbandContactCtrl().getObservable() : null;
        ldapContact = !nullify ? mBaseController.getEvents().getLdapContactCtrl().getObservable() : null;
        broadWorksCommLog = !nullify ? mBaseController.getEvents().getBroadWorksCommLogCtrl().getObservable() : null;
        localCommLog = !nullify ? mBaseController.getEvents().getLocalCommLogCtrl().getObservable() : null;
        phone = !nullify ? mBaseController.getEvents().getPhoneCtrl().getObservable() : null;
        presence = !nullify ? mBaseController.getEvents().getPresenceCtrl().getObservable() : null;
        video = !nullify ? mBaseController.getEvents().getVideoCtrl().getObservable() : null;
        callManagement = !nullify ? mBaseController.getEvents().getCallManagementCtrl().getObservable() : null;
        e911Address = !nullify ? mBaseController.getEvents().getE911AddressCtrl().getObservable() : null;
        image = !nullify ? mBaseController.getEvents().getImageCtrl().getObservable() : null;
        analytics = !nullify ? mBaseController.getEvents().getAnalyticsCtrl().getObservable() : null;
        // From this field through sca, the assignments follow the same pattern as the others; only
        // the spacing before the question mark differs.
        rcsProvisioning = !nullify? mBaseController.getEvents().getRcsProvisioningCtrl().getObservable() : null;
        nabSync = !nullify? mBaseController.getEvents().getNabSyncCtrl().getObservable() : null;
        push = !nullify? mBaseController.getEvents().getPushCtrl().getObservable() : null;
        contactDiscovery = !nullify? mBaseController.getEvents().getContactDiscoveryCtrl().getObservable() : null;
        remoteDebug = !nullify? mBaseController.getEvents().getRemoteDebugCtrl().getObservable() : null;
        callHead = !nullify? mBaseController.getEvents().getCallHeadCtrl().getObservable() : null;
        blf = !nullify? mBaseController.getEvents().getBusyLampFieldCtrl().getObservable() : null;
        sca = !nullify? mBaseController.getEvents().getSharedCallAppearanceCtrl().getObservable() : null;
        callMonitor = !nullify ? mBaseController.getEvents().getCallMonitorCtrl().getObservable() : null;
        remoteSync = !nullify ? mBaseController.getEvents().getRemoteSyncCtrl().getObservable() : null;
        // The sub-controller getters here and for ssm and onboarding drop the Ctrl suffix, but
        // each is still read through getEvents().getObservable() like the rest.
        goodDynamics = !nullify ? mBaseController.getEvents().getGoodController().getObservable() : null;
        collaboration = !nullify ? mBaseController.getEvents().getCollaborationCtrl().getObservable() : null;
        migrate = !nullify ? mBaseController.getEvents().getMigrateCtrl().getObservable() : null;
        ssm = !nullify ? mBaseController.getEvents().getSsmController().getObservable() : null;
        onboarding = !nullify ? mBaseController.getEvents().getOnboardingController().getObservable() : null;
    }

}
