/*
 * Declares the top-level controller from which Controllers reads its fields. For each
 * sub-controller there is a getter that returns an IRealCtrlBase typed with that sub-controller's
 * observer interface and its action or event interface. Controllers calls getEvents() on each
 * getter's result and caches the value, so a getter's second type argument is the type of the
 * matching Controllers field. Beyond the getters, the interface exposes a SipStackManager, entry
 * points for call interception, volume and DTMF, notices for foreground and background, shutdown,
 * a storage switch, and registration of a CoordinatedEventListener.
 */
package com.lanvino.common.controller;

import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.lanrilor.ILanriLorController;
import com.lanvino.common.controller.lanrilor.ILanriLorControllerObserver;
import com.lanvino.common.controller.analytics.IAnalyticsCtrlActions;
import com.lanvino.common.controller.analytics.IAnalyticsCtrlObserver;
import com.lanvino.common.controller.billing.IBillingCtrlActions;
import com.lanvino.common.controller.billing.IBillingCtrlObserver;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlActions;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlObserver;
import com.lanvino.common.controller.bw.IBWServiceMgtCtrlActions;
import com.lanvino.common.controller.bw.IBWServiceMgtCtrlObserver;
import com.lanvino.common.controller.callhead.ICallHeadCtrlActions;
import com.lanvino.common.controller.callhead.ICallHeadCtrlObserver;
import com.lanvino.common.controller.callmanagement.ICallManagementCtrlEvents;
import com.lanvino.common.controller.callmanagement.ICallManagementCtrlObserver;
import com.lanvino.common.controller.callmonitor.ICallMonitorActions;
import com.lanvino.common.controller.callmonitor.ICallMonitorObserver;
import com.lanvino.common.controller.callmonitor.blf.IBusyLampFieldCtrlActions;
import com.lanvino.common.controller.callmonitor.blf.IBusyLampFieldCtrlObserver;
import com.lanvino.common.controller.callmonitor.sca.ISharedCallAppearanceCtrlActions;
import com.lanvino.common.controller.callmonitor.sca.ISharedCallAppearanceCtrlObserver;
import com.lanvino.common.controller.collaboration.ICollaborationActions;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.commlog.ICommLogCtrlEvents;
import com.lanvino.common.controller.commlog.ICommLogCtrlObserver;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlObserver;
import com.lanvino.common.controller.contact.bw.IBWContactCtrlEvents;
import com.lanvino.common.controller.contact.bw.IBWContactCtrlObserver;
import com.lanvino.common.controller.contact.discovery.IContactDiscoveryCtrlActions;
import com.lanvino.common.controller.contact.discovery.IContactDiscoveryCtrlObserver;
import com.lanvino.common.controller.contact.genband.IGenbandContactCtrlEvents;
import com.lanvino.common.controller.contact.genband.IGenbandContactCtrlObserver;
import com.lanvino.common.controller.contact.ldap.ILdapContactCtrlEvents;
import com.lanvino.common.controller.contact.ldap.ILdapContactCtrlObserver;
import com.lanvino.common.controller.contact.local.IContactsCtrlEvents;
import com.lanvino.common.controller.contact.local.IContactsCtrlObserver;
import com.lanvino.common.controller.e911.IE911AddressManagementCtrlEvents;
import com.lanvino.common.controller.e911.IE911AddressManagementCtrlObserver;
import com.lanvino.common.controller.gooddynamics.IGoodController;
import com.lanvino.common.controller.gooddynamics.IGoodControllerObserver;
import com.lanvino.common.controller.im.IImCtrlEvents;
import com.lanvino.common.controller.im.IImCtrlObserver;
import com.lanvino.common.controller.image.IImageCtrlActions;
import com.lanvino.common.controller.image.IImageCtrlObserver;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.ILicenseCtrlObserver;
import com.lanvino.common.controller.migrate.IMigrateCtrlActions;
import com.lanvino.common.controller.migrate.IMigrateCtrlObserver;
import com.lanvino.common.controller.nabsync.INabSyncCtrlActions;
import com.lanvino.common.controller.nabsync.INabSyncCtrlObserver;
import com.lanvino.common.controller.network.INetworkActions;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.network.INetworkObserver;
import com.lanvino.common.controller.onboarding.IOnboardingActions;
import com.lanvino.common.controller.onboarding.IOnboardingObserver;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.IPhoneCtrlObserver;
import com.lanvino.common.controller.presence.IPresenceCtrlEvents;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlActions;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.push.IPushCtrlActions;
import com.lanvino.common.controller.push.IPushCtrlObserver;
import com.lanvino.common.controller.quicksettings.IQuickSettingsTileCtrlActions;
import com.lanvino.common.controller.quicksettings.IQuickSettingsTileCtrlObserver;
import com.lanvino.common.controller.rcomm.provisioning.IRcsProvisioningCtrlActions;
import com.lanvino.common.controller.rcomm.provisioning.IRcsProvisioningCtrlObserver;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlObserver;
import com.lanvino.common.controller.remotesync.IRemoteSyncCtrlActions;
import com.lanvino.common.controller.remotesync.IRemoteSyncCtrlObserver;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.ISettingsCtrlObserver;
import com.lanvino.common.controller.ssm.ISsmController;
import com.lanvino.common.controller.ssm.ISsmControllerObserver;
import com.lanvino.common.controller.video.IVideoCtrlEvents;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.uiframework.presenters.CoordinatedEventListener;

/**
 * Controllers.init dereferences each getter's result without a check, so a getter that returns
 * null makes Controllers construction throw a NullPointerException. getLanriLorCtrl() is the one
 * sub-controller getter that init does not call.
 */
public interface IController {
	/**
	 * Here the second type argument is the ISsmController interface itself rather than an Actions
	 * or Events type. Controllers stores its events in ssm.
	 */
	IRealCtrlBase<ISsmControllerObserver, ISsmController> getSsmController();
	/**
	 * The second type arguments mix names ending in Actions and names ending in Events. Only the
	 * interface named differs, and Controllers treats both kinds the same way.
	 */
	IRealCtrlBase<ISettingsCtrlObserver, ISettingsCtrlActions> getSettingsCtrl();
	IRealCtrlBase<INetworkCtrlObserver, INetworkCtrlEvents> getNetworkCtrl();
	IRealCtrlBase<INetworkObserver, INetworkActions> getNetworkControllerNew();
	IRealCtrlBase<IAnalyticsCtrlObserver, IAnalyticsCtrlActions> getAnalyticsCtrl();
	IRealCtrlBase<IAccountsCtrlObserver, IAccountsCtrlActions> getAccountsCtrl();
	IRealCtrlBase<ILicenseCtrlObserver, ILicenseCtrlActions> getLicenseCtrl();
	/**
	 * This getter is separate from getRcsProvisioningCtrl() below. Each has its own observer type,
	 * its own action type and its own Controllers field.
	 */
	IRealCtrlBase<IProvisioningCtrlObserver, IProvisioningCtrlActions> getProvisioningCtrl();
	IRealCtrlBase<IBillingCtrlObserver, IBillingCtrlActions> getBillingCtrl();
	IRealCtrlBase<IBroadworksCtrlObserver, IBroadworksCtrlActions> getBroadworksCtrl();
	IRealCtrlBase<IImCtrlObserver, IImCtrlEvents> getImCtrl();
    IRealCtrlBase<IOnboardingObserver, IOnboardingActions> getOnboardingController();
	IRealCtrlBase<IContactsCtrlObserver, IContactsCtrlEvents> getContactsCtrl();
	IRealCtrlBase<IBuddyCtrlObserver, IBuddyCtrlEvents> getBuddyCtrl();
	/**
	 * Controllers calls this getter twice during one construction, once for bwContact and once for
	 * broadworksContacts, so an implementation is asked for these events more than once.
	 */
	IRealCtrlBase<IBWContactCtrlObserver, IBWContactCtrlEvents> getBWContactCtrl();
	IRealCtrlBase<IBWServiceMgtCtrlObserver, IBWServiceMgtCtrlActions> getBWServiceMgtCtrl();
	IRealCtrlBase<IGenbandContactCtrlObserver, IGenbandContactCtrlEvents> getGenbandContactCtrl();
	IRealCtrlBase<ILdapContactCtrlObserver, ILdapContactCtrlEvents> getLdapContactCtrl();
	/**
	 * This getter and getBroadWorksCommLogCtrl() share one observer type and one events type, so
	 * code that takes an IRealCtrlBase<ICommLogCtrlObserver, ICommLogCtrlEvents> accepts either
	 * one. Controllers keeps them apart as callLog and broadworksCallLog.
	 */
	IRealCtrlBase<ICommLogCtrlObserver, ICommLogCtrlEvents> getLocalCommLogCtrl();
    IRealCtrlBase<ICommLogCtrlObserver, ICommLogCtrlEvents> getBroadWorksCommLogCtrl();
    IRealCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> getPhoneCtrl();
	IRealCtrlBase<IPresenceCtrlObserver, IPresenceCtrlEvents> getPresenceCtrl();
	IRealCtrlBase<IVideoCtrlObserver, IVideoCtrlEvents> getVideoCtrl();
	IRealCtrlBase<ICallManagementCtrlObserver, ICallManagementCtrlEvents> getCallManagementCtrl();
	IRealCtrlBase<ICollaborationObserver, ICollaborationActions> getCollaborationCtrl();
	IRealCtrlBase<IE911AddressManagementCtrlObserver, IE911AddressManagementCtrlEvents> getE911AddressCtrl();
	IRealCtrlBase<IImageCtrlObserver, IImageCtrlActions> getImageCtrl();
	IRealCtrlBase<IGoodControllerObserver, IGoodController> getGoodController();
	IRealCtrlBase<IMigrateCtrlObserver, IMigrateCtrlActions> getMigrateCtrl();
    /**
     * Controllers has no field for this sub-controller, so callers reach it through
     * Controllers.get().base.getLanriLorCtrl().
     */
    IRealCtrlBase<ILanriLorControllerObserver, ILanriLorController> getLanriLorCtrl();
    
	IRealCtrlBase<IRcsProvisioningCtrlObserver, IRcsProvisioningCtrlActions> getRcsProvisioningCtrl();
	IRealCtrlBase<INabSyncCtrlObserver, INabSyncCtrlActions> getNabSyncCtrl();
	IRealCtrlBase<IPushCtrlObserver, IPushCtrlActions> getPushCtrl();
	IRealCtrlBase<IContactDiscoveryCtrlObserver, IContactDiscoveryCtrlActions> getContactDiscoveryCtrl();
	IRealCtrlBase<IRemoteDebugCtrlObserver, IRemoteDebugCtrlActions> getRemoteDebugCtrl();
	IRealCtrlBase<IRemoteSyncCtrlObserver, IRemoteSyncCtrlActions> getRemoteSyncCtrl();
    IRealCtrlBase<ICallHeadCtrlObserver, ICallHeadCtrlActions> getCallHeadCtrl();
    IRealCtrlBase<IQuickSettingsTileCtrlObserver, IQuickSettingsTileCtrlActions> getQuickSettingsTileController();

    /**
     * Controllers caches the events of these three getters as blf, sca and callMonitor. Each
     * getter has its own observer type.
     */
    IRealCtrlBase<IBusyLampFieldCtrlObserver, IBusyLampFieldCtrlActions> getBusyLampFieldCtrl();
    IRealCtrlBase<ISharedCallAppearanceCtrlObserver, ISharedCallAppearanceCtrlActions> getSharedCallAppearanceCtrl();
    IRealCtrlBase<ICallMonitorObserver, ICallMonitorActions> getCallMonitorCtrl();

	/**
	 * This is returned directly, not wrapped in IRealCtrlBase. The same SipStackManager type is
	 * what both IControllerObserver.onStackManagerInitialized and
	 * IRealCtrlBase.onStackManagerInitialized receive as a non-null argument.
	 */
	SipStackManager getSipStackManager();

	/**
	 * Takes the number the intercepted call was dialling.
	 */
	void callIntercepted(String number);
	/**
	 * Passes on an audio stream identifier and that stream's new volume.
	 */
	void handleVolumeChange(int stream, int streamVolume);

    // app state
    void notifyAppInForeground();
    /**
     * IRealCtrlBase declares matching onAppInForeground() and onAppInBackground() hooks on each
     * sub-controller. This interface fixes only the top-level entry points.
     */
    void notifyAppInBackground();
    
    // DTMF
    int getDtmfCode(int button);
    /**
     * The first argument takes a code such as the one getDtmfCode(int) returns for a button. The
     * interface does not fix the unit of time.
     */
    void playDTMF(int dtmf, int time);
    
    // system control
    void shutDown();

    // specific "storage" switch
    void switchStorage(boolean unlocked);

    // Coordinated event listener

	void setCoordinatedEventListener(@Nullable CoordinatedEventListener eventListener);
	void removeCoordinatedEventListener(@Nullable CoordinatedEventListener eventListener);
}
