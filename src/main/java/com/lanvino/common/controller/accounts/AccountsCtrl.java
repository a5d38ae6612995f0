/*
 * Manages the app's SIP and XMPP accounts: it answers filtered queries over the persisted account
 * list; creates, changes, removes, enables and disables accounts; and drives registration through
 * the SIP stack's registration manager. Account data lives in an AccountsPersister built on the
 * settings controller. Most mutations go through the persister and are then broadcast to
 * IAccountsCtrlObserver listeners via notifyObserver. The class also reacts to settings changes
 * (reloading accounts or re-initialising the stack), to registration status callbacks and to
 * message-waiting updates. It runs a battery-saver cycle that logs accounts out in the background
 * and back in in the foreground. onStartCtrl must run before the other methods, because it creates
 * the persister and captures the settings controller that nearly every method reads.
 */
package com.lanvino.common.controller.accounts;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.IRealCtrlBase;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.billing.IBillingCtrlActions;
import com.lanvino.common.controller.contact.genband.IGenbandContactCtrlEvents;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.network.INetworkCtrlObserver.EConnType;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents.EPhoneState;
import com.lanvino.common.controller.phone.IPhoneCtrlObserver;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.presence.Presence.EPresenceStatus;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlActions;
import com.lanvino.common.controller.provisioning.ProvisioningCtrl;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EBatterySaverMode;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.EIpVersionType;
import com.lanvino.common.controller.settings.branding.EMediaType;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.observers.IMwiObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.IRegistrationManagerObserver;
import com.lanvino.common.sdkwrapper.RegistrationManager;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.broadworks.BroadWorksException;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.lanvino.common.util.internal.SetUtils;
import com.rendator.sdk.SipAccount;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import static com.lanvino.common.controller.settings.EAccountSetting.BwPassword;
import static com.lanvino.common.controller.settings.EAccountSetting.BwUserName;
import static com.lanvino.common.controller.settings.EAccountSetting.Domain;
import static com.lanvino.common.controller.settings.EAccountSetting.EnabledBefore;
import static com.lanvino.common.controller.settings.EAccountSetting.GenbandAccEnablePersonalAddressBook;
import static com.lanvino.common.controller.settings.EAccountSetting.GenbandAccEnablePresenceWatcher;
import static com.lanvino.common.controller.settings.EAccountSetting.IpVersionTypeMobile;
import static com.lanvino.common.controller.settings.EAccountSetting.IpVersionTypeWifi;
import static com.lanvino.common.controller.settings.EAccountSetting.IsIMPresence;
import static com.lanvino.common.controller.settings.EAccountSetting.IsPushActive;
import static com.lanvino.common.controller.settings.EAccountSetting.IsPushRegistrationFailure;
import static com.lanvino.common.controller.settings.EAccountSetting.MwiWaitingMsg;
import static com.lanvino.common.controller.settings.EAccountSetting.NewVMCount;
import static com.lanvino.common.controller.settings.EAccountSetting.Nickname;
import static com.lanvino.common.controller.settings.EAccountSetting.Password;
import static com.lanvino.common.controller.settings.EAccountSetting.PushAccountCreated;
import static com.lanvino.common.controller.settings.EAccountSetting.PushAccountUUID;
import static com.lanvino.common.controller.settings.EAccountSetting.RemoteSyncEnabled;
import static com.lanvino.common.controller.settings.EAccountSetting.SavedVMCount;
import static com.lanvino.common.controller.settings.EAccountSetting.ServingClusterUrl;
import static com.lanvino.common.controller.settings.EAccountSetting.SipTransport;
import static com.lanvino.common.controller.settings.EAccountSetting.TemplateType;
import static com.lanvino.common.controller.settings.EAccountSetting.UsePushNotifications;
import static com.lanvino.common.controller.settings.EAccountSetting.VMNumber;
import static com.lanvino.common.controller.settings.EAccountSetting.VideoEnabled;
import static com.lanvino.common.controller.settings.ESetting.Account0;
import static com.lanvino.common.controller.settings.ESetting.Account1;
import static com.lanvino.common.controller.settings.ESetting.Account10;
import static com.lanvino.common.controller.settings.ESetting.Account11;
import static com.lanvino.common.controller.settings.ESetting.Account12;
import static com.lanvino.common.controller.settings.ESetting.Account13;
import static com.lanvino.common.controller.settings.ESetting.Account14;
import static com.lanvino.common.controller.settings.ESetting.Account15;
import static com.lanvino.common.controller.settings.ESetting.Account16;
import static com.lanvino.common.controller.settings.ESetting.Account17;
import static com.lanvino.common.controller.settings.ESetting.Account18;
import static com.lanvino.common.controller.settings.ESetting.Account19;
import static com.lanvino.common.controller.settings.ESetting.Account2;
import static com.lanvino.common.controller.settings.ESetting.Account20;
import static com.lanvino.common.controller.settings.ESetting.Account21;
import static com.lanvino.common.controller.settings.ESetting.Account22;
import static com.lanvino.common.controller.settings.ESetting.Account23;
import static com.lanvino.common.controller.settings.ESetting.Account24;
import static com.lanvino.common.controller.settings.ESetting.Account25;
import static com.lanvino.common.controller.settings.ESetting.Account3;
import static com.lanvino.common.controller.settings.ESetting.Account4;
import static com.lanvino.common.controller.settings.ESetting.Account5;
import static com.lanvino.common.controller.settings.ESetting.Account6;
import static com.lanvino.common.controller.settings.ESetting.Account7;
import static com.lanvino.common.controller.settings.ESetting.Account8;
import static com.lanvino.common.controller.settings.ESetting.Account9;
import static com.lanvino.common.controller.settings.ESetting.BroadWorksXsiPassword;
import static com.lanvino.common.controller.settings.ESetting.BroadWorksXsiUsername;
import static com.lanvino.common.controller.settings.ESetting.PrimaryAccountNickname;
import static com.lanvino.common.controller.settings.ESetting.ProvisioningPassword;
import static com.lanvino.common.controller.settings.ESetting.ProvisioningUsername;
import static com.lanvino.common.controller.settings.ESetting.PushServerUrl;
import static com.lanvino.common.controller.settings.ESetting.RcsAccountNickname;
import static com.lanvino.common.controller.settings.ESetting.StoredProvisioningPassword;
import static com.lanvino.common.controller.settings.ESetting.StoredProvisioningUsername;
import static com.lanvino.common.controller.settings.branding.EAccountType.Sip;
import static com.lanvino.common.controller.settings.branding.EAccountType.Xmpp;

/**
 * Serves as its own actions object (getEvents returns this) and is also attached as a settings,
 * registration and message-waiting observer, so one instance both answers callers and reacts to
 * stack events.
 */
public class AccountsCtrl extends RCtrlBase<IAccountsCtrlObserver, IAccountsCtrlActions>
		implements IAccountsCtrlActions, ISettingsObserver, IRegistrationManagerObserver, IMwiObserver {
	private static final String	LOG_TAG								= "AccountsCtrl";
	/**
	 * Base step for presence retries: attempt n waits n times this value. The ten retries
	 * therefore wait 500, 1000, up to 5000 ms, 27500 ms in total.
	 */
	private static final int	PRESENCE_UPDATE_INTERVAL_MS			= 500;

	/**
	 * True while the battery saver has logged accounts out. unregisterAccounts sets it and
	 * registerAccounts clears it, both under mBatterySaverLock, because the timer thread and the
	 * main thread both write it.
	 */
	private Boolean				mInBatterySaverMode					= false;
	/**
	 * Guards mInBatterySaverMode and the timer swap in registerAccounts and unregisterAccounts,
	 * which run on the main handler and on the Timer's own thread.
	 */
	private final Object		mBatterySaverLock					= new Object();
	/**
	 * Set by the delayed enter runnable when battery-saver conditions hold, and cleared by the
	 * exit runnable; getEnteringBatterySaver reports it.
	 */
	private boolean				mEnteringBatterySaverMode;
	/**
	 * Set by enterBatterySaver and cleared by exitBatterySaver. updateBatterySaverStatus only
	 * exits the saver when the last request was an exit.
	 */
	private boolean 			mAppIsInBackground;
	/**
	 * Wall-clock time of the last enter or exit request. The next request is delayed until 5000 ms
	 * after it.
	 */
	private long				mLastBatterySaverAction;
	private Handler				mBatterySaverHandler;
	/**
	 * The pending enter or exit runnable. Each new request removes it from the handler before
	 * posting its own, so of several quick requests only the last one runs.
	 */
	private Runnable			mBatterySaverMessage;
	/**
	 * Drives the 3000 ms re-check after a background logout. A cancelled java.util.Timer cannot
	 * schedule again, so unregisterAccounts replaces it with a fresh instance each time.
	 */
	private Timer				mBatterySaverTimer								= new Timer();

	/**
	 * Setting keys that hold account data: the two nickname keys plus the 26 slots Account0 to
	 * Account25. A change to any of them makes onSettingsChanged reload the account list from the
	 * persister.
	 */
	public static final Set<ESetting>	AccountSettings							= EnumSet.of(
																							PrimaryAccountNickname,
																							RcsAccountNickname,
																							Account0,Account1,Account2,Account3,Account4,Account5,Account6,Account7,Account8,Account9,
																							Account10,Account11,Account12,Account13,Account14,Account15, Account16, Account17,
																							Account18,Account19,Account20,Account21,Account22,Account23, Account24, Account25
																					);
	/**
	 * Global settings whose change needs a SIP stack re-init. onSettingsChanged runs reInit at
	 * once when no call is active, or defers it until the call count reaches zero.
	 */
	public static final Set<ESetting>	SettingsThatRequireSipStackReInit		= EnumSet.of(
																							ESetting.Allow3gCall,
																							ESetting.ImPresence,
																							ESetting.EncodeHashInUri,
																						    ESetting.AudioApiType,
																							ESetting.PlaybackStream,
																							ESetting.AudioSource,
																							ESetting.ForceAudioTrackApi,
																							ESetting.ECAudioEffect,
																							ESetting.NSAudioEffect,
																							ESetting.ForceSoftwareAEC,
																							ESetting.ForceSoftwareNS,
																							ESetting.ForceSoftwareAGC,
																							ESetting.SipT1Timeout,
																							ESetting.SipT2Timeout,
																							ESetting.SipT4Timeout,
																							ESetting.SipTDTimeout,
																							ESetting.RTPPortStart,
																							ESetting.RTPPortVideoStart,
																							ESetting.RTPPortVideoEnd,
																							ESetting.RTPPortAudioStart,
																							ESetting.RTPPortAudioEnd,
																							ESetting.SIPPortStart,
																							ESetting.SIPPortEnd,
																							ESetting.PlayMusicOnHold,
																							ESetting.NativeCallInterruption, 
																							ESetting.TelephonyCodecPayloadType, 
																							ESetting.QosRtpDscpValue, 
																							ESetting.QosSipDscpValue,
																							ESetting.Qos
																							);
	
	private IController					mController;
	private ISettingsCtrlActions		mSettingsCtrl;
	/**
	 * Kept only when the provisioning actions are the concrete ProvisioningCtrl. While it is null,
	 * reInit never defers for a provisioning response.
	 */
	private ProvisioningCtrl			mProvisioningCtrl;
	/**
	 * Holds the accounts. Many methods below first resolve the caller's Account to the persister's
	 * instance by id before changing it.
	 */
	private AccountsPersister			mAccountsPersister;

	/**
	 * The union passed to the settings controller, so onSettingsChanged is called for changes to
	 * these keys.
	 */
	private final Set<ESetting>			mObservedSettings										= SetUtils.union(AccountSettings, SettingsThatRequireSipStackReInit);
	/**
	 * True between onReadyCtrl and onDestroyCtrl. unregisterAllAccounts does nothing outside that
	 * window.
	 */
	private boolean						mReady;
	/**
	 * Main-thread handler for presence retry posts. onDestroyCtrl removes pending posts and then
	 * nulls it.
	 */
	private Handler						mPresenceUpdateHandler;
	/**
	 * Retries made since onSettingsChanged last reset it to 0. Once it passes 10,
	 * startAccountAndPresenceUpdateProcess stops posting.
	 */
	private short						mPresenceUpdateCounter;

	/**
	 * Attached by onSettingsChanged when a re-init is needed during a call. On a phone state
	 * change with zero calls left, it detaches itself first and then runs the deferred reInit, so
	 * one scheduling produces one re-init.
	 */
	private final PhoneObserverAdapter	mPhoneListener							= new PhoneObserverAdapter() {

																					@Override
																					public void onPhoneStateChanged(EPhoneState aNewPhoneState) {
																						IRealCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> phoneCtrl = mController.getPhoneCtrl();
																						// Earlier state changes while calls remain are
																						// ignored; the listener stays attached until the
																						// count reaches zero.
																						if (phoneCtrl.getEvents().getCallCount() == 0) {
																							// Unsubscribe after callback and re-init
																							phoneCtrl.getObservable().detachObserver(this);
																							Log.d(LOG_TAG, "Call ended, executing scheduled re-init.");
																							reInit();
																						}
																					}
																				};

	/**
	 * Posted with growing delays to retry the presence update. It is kept in a field so
	 * onDestroyCtrl can remove pending posts.
	 */
	private final Runnable	mAccountAndPresenceUpdateRunnable				= new Runnable() {
																						@Override
																						public void run() {
																							startAccountAndPresenceUpdateProcess();
		                                                                }
	                                                                    };			

	/**
	 * Created lazily by getAccountsProvider and destroyed in onDestroyCtrl.
	 */
	private AccountsProvider mAccountsProvider = null;
	
	public AccountsCtrl(@NonNull Context ctx) {
		super(ctx);
	}

	/**
	 * Captures collaborators in dependency order. The persister must exist before the settings
	 * observer is attached, because onSettingsChanged reloads through it. The battery saver flag
	 * is reset on each start, and both handlers post to the main looper.
	 */
	@Override
	public void onStartCtrl(IController aController) {
		super.onStartCtrl(aController);
		mController = aController;
		mSettingsCtrl = aController.getSettingsCtrl().getEvents();
		mAccountsPersister = new AccountsPersister(mSettingsCtrl);
		mInBatterySaverMode = false;
		mBatterySaverHandler = new Handler(Looper.getMainLooper());
		mPresenceUpdateHandler =  new Handler(Looper.getMainLooper());
		attachSettingsObserver();
		
		IProvisioningCtrlActions iProvEvents = mController.getProvisioningCtrl().getEvents();
		// Any other implementation leaves mProvisioningCtrl null, which disables the provisioning
		// deferral in reInit.
		if(iProvEvents instanceof ProvisioningCtrl)
			mProvisioningCtrl = (ProvisioningCtrl) iProvEvents;
	}

	/**
	 * Marks the controller ready, which unregisterAllAccounts requires.
	 */
	@Override
	public void onReadyCtrl() {
		super.onReadyCtrl();
		mReady = true;
	}

	/**
	 * Undoes onStartCtrl and onStackManagerInitialized. It marks the controller not ready,
	 * detaches the provider, removes pending presence and battery-saver posts, cancels the 3 s
	 * logout re-check timer, and detaches from settings and registration events.
	 */
	@Override
	public void onDestroyCtrl() {
		super.onDestroyCtrl();

		Log.d(LOG_TAG, "shutdown()");

		mReady = false;

		if( mAccountsProvider != null )
			mAccountsProvider.destroy();
		
		mPresenceUpdateHandler.removeCallbacks(mAccountAndPresenceUpdateRunnable);
		mPresenceUpdateHandler = null;
		if(mBatterySaverMessage != null) {
			mBatterySaverHandler.removeCallbacks(mBatterySaverMessage);
		}
		mBatterySaverTimer.cancel();
		mBatterySaverTimer.purge();
		detachSettingsObserver();
		SipStackManager manager = getStackManager();
		if (manager != null)
			manager.getRegistrationManager().detachObserver(this);
	}

	/**
	 * Battery-saver transitions are attempted only once a stack manager exists. Before that there
	 * is nothing to log in or out.
	 */
	@Override
	public void onAppInForeground() {
		if(getStackManager() != null) {
			exitBatterySaver();
		}
	}

	@Override
	public void onAppInBackground() {
		if(getStackManager() != null) {
			enterBatterySaver(false);
		}
	}
	
	/**
	 * Once the stack exists, this controller subscribes to registration and message-waiting
	 * callbacks, re-initialises video, and pushes the current credentials into the Broadworks
	 * account.
	 */
	@Override
	public void onStackManagerInitialized(@NonNull SipStackManager aStackManager) {
		super.onStackManagerInitialized(aStackManager);
		aStackManager.getRegistrationManager().attachObserver(this);
		aStackManager.getMwiManager().attachObserver(this);
		mController.getVideoCtrl().getEvents().reInit();
		reInitBroadworks();
	}

	/**
	 * Re-initialises the SIP stack, deferring or replacing the full reset in some cases. During
	 * provisioning-response processing it only records that a re-init was requested. When licensed
	 * and a push-related condition holds, it logs active accounts in again instead. Without a
	 * licence it disables every enabled account.
	 */
	@Override
	public void reInit() {
		if(mProvisioningCtrl != null) {
			Log.d(LOG_TAG, "reInit() called - " + mProvisioningCtrl.isProcessingResponse());
			// The provisioning controller is told a re-init was attempted while busy. Clearing the
			// flag on the other path keeps a stale request from lingering.
			if(mProvisioningCtrl.isProcessingResponse()) {
				Log.d(LOG_TAG, "In processing prov response. Don't do anything yet");
				mProvisioningCtrl.setCalledReinitDuringProcessing(true);
				return;
			} else {
				mProvisioningCtrl.setCalledReinitDuringProcessing(false);
			}
		}
		

		ILicenseCtrlActions licenseCtrl = (ILicenseCtrlActions)mController.getLicenseCtrl().getEvents();

		if (licenseCtrl.isLicensed()) {
			boolean pushCallInProgress = false;
			SipStackManager manager = getStackManager();
			if (manager != null) {
				// Any SIP account with a tunnel enabled or present in the registration manager's
				// tunnel map counts, as does a push call in progress.
				for( Account account : getAccounts(IAccountsFilter.SIP) ) {
					if( mController.getPushCtrl().getEvents().isPushCallInProgress()
							|| account.isStrettoTunnelAccountEnabled() || manager.getRegistrationManager().getAccountFromStrettoMap(account) != null) {
						Log.d(LOG_TAG, "ReInit - pushCallInProgress");
						pushCallInProgress = true;
						break;
					}
				}

				// With a push-related condition, manager.reInitialize is skipped; loginAllActive
				// is posted off the calling thread instead. If posting fails, this is only logged
				// and nothing else runs.
				if(pushCallInProgress){
					// take out of UI thread
					if(!post(() -> {
                        manager.getRegistrationManager().loginAllActive();
                    })){
						Log.d(LOG_TAG, "Unable to offload account login");
					}
					return;
				}
				// Full re-init when no push condition was found. Nothing happens when no stack
				// manager exists yet.
				manager.reInitialize();
			}
		}
		else {
			disableAllAccounts();
		}
	}

	/**
	 * Logs out every active registration through the stack, but only while ready and with a stack
	 * manager. Account enabled flags are not touched here.
	 */
	@Override
	public void unregisterAllAccounts() {
		Log.d(LOG_TAG, "unregisterAllAccounts() called.");
		if( mReady ) {
			SipStackManager manager = getStackManager();
			if (manager != null)
				manager.getRegistrationManager().logoutAllActive();
		}
	}

	/**
	 * Counts all persisted accounts, whatever their type or status.
	 */
	@Override
	public int getAccountsSize() {
		return mAccountsPersister.getAccounts().size();
	}

	/**
	 * The account query methods below read from the persister and then sort by account type.
	 * Within one type the persister's order is kept, because the sort is stable.
	 */
	@Override
	public @NonNull List<Account> getAccounts() {
		List<Account> result = mAccountsPersister.getAccounts();
		sortAccounts(result);
		return result;
	}
	
	@Override
	public @NonNull List<Account> getAccounts(IAccountsFilter filter) {
		List<Account> result = mAccountsPersister.getAccounts(filter);
		sortAccounts(result);
		return result;
	}
	
	@Override
	public @NonNull List<Account> getAccounts(EAccountType type) {
		List<Account> result = mAccountsPersister.getAccounts(type);
		sortAccounts(result);
		return result;
	}

	/**
	 * An account counts as active when its type is among the given types and its status reports
	 * registered. With no types passed, the set is empty and the result is empty.
	 */
	@Override
	public @NonNull List<Account> getActiveAccounts(final EAccountType... types) {
		final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
		Collections.addAll(accTypes, types);

		List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				boolean pass = accTypes.contains(account.getType()) && account.getAccountStatus().isRegistered();
				
				// When the client manages push accounts, a SIP account also needs status 1 in the
				// registration manager's SIP map. Without a stack manager, this extra check is
				// skipped.
				if(mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient)) {
					SipStackManager manager = getStackManager();
					if(manager != null) {
						if(account.getType() == EAccountType.Sip) {
							int status = manager.getRegistrationManager().getAccountStatusFromSipMap(account);
							pass =  pass && status == 1;
						}
					}
				}
				
				return pass;
			}
		});

		sortAccounts(result);
		return result;
	}
	
	/**
	 * Matches SIP accounts with IsIMPresence on exactly this domain string. Unlike the user/domain
	 * lookups below, no port is stripped and no prefix match is used.
	 */
	@Override
	public @NonNull List<Account> getActiveImAccountsForDomain(final String domain) {
		List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				boolean pass = account.getType() == EAccountType.Sip
						&& account.getStr(Domain).equals(domain)
						&& account.getAccountStatus().isRegistered()
						&& (account.getBool(IsIMPresence) || account.getType() == EAccountType.Xmpp);
					return pass;
			}
		});

		sortAccounts(result);
		return result;
	}
	
	/**
	 * Returns the first registered XMPP account whose user name equals user and whose Domain
	 * starts with the host part of domain. Returns whatever the persister gives when nothing
	 * matches.
	 */
	@Override
	public Account getActiveXMPPAccountForUserAndDomain(final @NonNull String user, final @NonNull String domain) {
		Account result = mAccountsPersister.getAccount(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				boolean pass = false;
				if(account.getType() == EAccountType.Xmpp
						&& account.getAccountStatus().isRegistered()
						&& account.getStr(EAccountSetting.UserName).equals(user)) {
					// Cuts at the last colon to drop a port: "host:5222" gives "host". The
					// account's Domain then only has to start with that host.
					String hostPart = domain.contains(":")
							? domain.substring(0, domain.lastIndexOf(":"))
							: domain;

					pass = account.getStr(EAccountSetting.Domain).startsWith(hostPart);
				}

				return pass;
			}
		});
		return result;
	}

	/**
	 * Same host-prefix matching as the XMPP lookup above, but for an enabled account of any type
	 * rather than a registered XMPP one.
	 */
	@Override
	public Account getAccountForUserAndDomain(final @NonNull String user, final @NonNull String domain) {
		Account result = mAccountsPersister.getAccount(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				boolean pass = false;
				if(account.getAccountStatus().isEnabled() && account.getStr(EAccountSetting.UserName).equals(user)) {
					String hostPart = domain.contains(":")
							? domain.substring(0, domain.lastIndexOf(":"))
							: domain;

					pass = account.getStr(EAccountSetting.Domain).startsWith(hostPart);
				}

				return pass;
			}
		});
		return result;
	}

	/**
	 * Splits on "@": "user@host" looks up user and host. A string without "@" returns null. In
	 * "a@b@c" only "a" and "b" are used.
	 */
	@Override
	public Account getAccountForUserAtDomain(final @NonNull String userAtDomain){
		String [] parts = userAtDomain.split("@");
		return parts.length>1? getAccountForUserAndDomain(parts[0], parts[1]) : null;
	}

	/**
	 * Registered XMPP accounts with remote sync on. The enabled variant below also includes
	 * accounts that are enabled but not yet registered.
	 */
	@Override
	public List<Account> getActiveSyncableXmppAccounts() {
			List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
				@Override
				public boolean pass(@NonNull Account account) {
					return account.getType() == EAccountType.Xmpp
						&& account.getAccountStatus().isRegistered()
						&& account.getBool(RemoteSyncEnabled);
				}
			});
			sortAccounts(result);
			return result;
	}

	@Override
	public List<Account> getEnabledSyncableXmppAccounts() {
		List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				return account.getType() == EAccountType.Xmpp
						&& account.getAccountStatus().isEnabled()
						&& account.getBool(RemoteSyncEnabled);
			}
		});
		sortAccounts(result);
		return result;
	}

	/**
	 * Registered accounts usable for IM: SIP accounts with IsIMPresence, and every registered XMPP
	 * account.
	 */
	@Override
	public List<Account> getActiveImAccounts() {
		List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				return account.getAccountStatus().isRegistered()
						&& (account.getBool(IsIMPresence) || account.getType() == EAccountType.Xmpp);
			}
		});
		sortAccounts(result);
		return result;	
	}

	/**
	 * SIP accounts with IsIMPresence regardless of status. Unlike the other queries, this result
	 * is not sorted.
	 */
	@Override
	public List<Account> getImSipAccounts() {
		return mAccountsPersister.getAccounts( new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				return account.getType() == EAccountType.Sip
						&& account.getBool(IsIMPresence);
			}
		});
	}
	
	/**
	 * Returns enabled accounts of the given types, with side effects. Without a licence it first
	 * disables every enabled account. Then every returned SIP account set up for the
	 * client-managed push service is revalidated, which can mark it RegistrationFailed.
	 */
	@Override
	public @NonNull List<Account> getEnabledAccounts(final EAccountType... types) {
		ILicenseCtrlActions licenceCtrl = (ILicenseCtrlActions)mController.getLicenseCtrl().getEvents();

		if(!licenceCtrl.isLicensed()){
			disableAllAccounts();
		}

		final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
		for(int i = 0; i < types.length; i++){
			accTypes.add(types[i]);
		}

		List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				return accTypes.contains(account.getType()) && account.isEnabled();
			}
		});

		sortAccounts(result);

		// Push validation applies only when the push feature is on, the account uses and accepted
		// the push service, the client manages push accounts, a push server URL is set, and the
		// account is SIP.
		for( Account account : result ){
			if( mSettingsCtrl.getBool( ESetting.FeaturePush ) &&
					account.getBool( EAccountSetting.UsePushNotifications )
					&& account.getBool( EAccountSetting.BriaPushServiceAccepted )
					&& mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient) &&
					!mSettingsCtrl.getStr( ESetting.PushServerUrl ).isEmpty() &&
					account.getType() == EAccountType.Sip ){
				applyPushEnableValidations( account );
			}
		}

		return result;
	}

	/**
	 * Checks an account against the push service's limits and marks it RegistrationFailed if any
	 * check fails. The checks are a private IPv4 domain, IPv6 on Wi-Fi or mobile, a transport
	 * other than UDP or AUTO when TCP/TLS is not allowed, and incoming calls disabled. Each
	 * failing check overwrites the message, so the last failure wins. For example, a private-IP
	 * domain with incoming calls off ends with the incoming-calls message.
	 */
	private void applyPushEnableValidations(Account account){
		boolean setRegistrationFailed = false;
		int errorMessage = -1;
		String domain = account.getStr( Domain );

		if( Validator.isPrivateIpv4( domain ) ) {
			errorMessage = R.string.tPrivateIPv4AddressNotSupportForPushDomain;
			setRegistrationFailed = true;
		}

		EIpVersionType ipVersionWifi = account.getEnum( IpVersionTypeWifi, EIpVersionType.class );
		EIpVersionType ipVersionMobile = account.getEnum( IpVersionTypeMobile, EIpVersionType.class );

		if(ipVersionWifi == EIpVersionType.IPv6 || ipVersionMobile == EIpVersionType.IPv6) {
			errorMessage = R.string.tBriaPushServiceCurrentlyDoesNotSupportIPv6SIPServers;
			setRegistrationFailed = true;
		}

		ESipTransportType ttype = (ESipTransportType)account.getEnum( SipTransport, ESipTransportType.class );
		boolean allowTcpTlsTransport = mSettingsCtrl.getBool(ESetting.EnableTcpTlsTransport);

		if(!allowTcpTlsTransport) {
			if(ttype != ESipTransportType.UDP && ttype != ESipTransportType.AUTO) {
				errorMessage =R.string.tBriaPushServiceCurrentlySupportsUDPTransportOnly;
				setRegistrationFailed = true;
			}

		}

		if( !account.getBool( EAccountSetting.AllowIncomingCalls ) ){
			errorMessage = R.string.tIncomingCallsDisabledNotSupportededForPush;
			setRegistrationFailed = true;
		}

		// -1 is the "no failure" sentinel; a failing check always replaces it with a string
		// resource id.
		if (errorMessage != -1) {
			account.setRegistrationErrorMessage(LocalString.getExtStr(getContext(), errorMessage));
		}

		if( setRegistrationFailed )
			account.setAccountStatus( EAccountStatus.RegistrationFailed );
	}


	/**
	 * Enabled accounts of the given types that use push notifications. When the client manages
	 * push accounts, incoming calls must also be allowed.
	 */
	@Override
	public @NonNull List<Account> getEnabledPushAccounts(final EAccountType... types) {
		final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
		Collections.addAll(accTypes, types);

		List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				boolean pushEnabled = accTypes.contains(account.getType()) && account.isEnabled() && account.getBool(UsePushNotifications);

				// If we are managing them as a client, incoming calls must be allowed as well as the other criteria to get it in this sorted list.
				if(mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient)) {
					return pushEnabled && account.getBool(EAccountSetting.AllowIncomingCalls);
				}
				// The account would have already been enabled and moved to an enabled state if we aren't managing them as a client.
				else {
					return pushEnabled;
				}
			}
		});

		sortAccounts(result);
		return result;
	}

	/**
	 * Accounts whose push is active and which are either disabled or have a tunnel enabled. These
	 * are the accounts reached through push rather than a live registration, and the push
	 * voicemail counters use them.
	 */
	@Override
	public @NonNull List<Account> getAccountsWithActivePush(final EAccountType... types) {
		final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
		Collections.addAll(accTypes, types);

		List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				return accTypes.contains(account.getType()) && (!account.isEnabled() || account.isStrettoTunnelAccountEnabled()) && account.getBool(IsPushActive);
			}
		});

		sortAccounts(result);
		return result;
	}

	/**
	 * Counts with the same filter as getActiveAccounts, including the SIP map check under
	 * client-managed push.
	 */
	@Override
	public int getNumberActiveAccounts(EAccountType... types) {
		return getActiveAccounts(types).size();
	}

	/**
	 * Registered accounts of the given types with SMS enabled.
	 */
	@Override
	public @NonNull List<Account> getActiveAccountsWithEnabledSMS(final EAccountType... types){
		final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
		for(int i = 0; i < types.length; i++){
			accTypes.add(types[i]);
		}

		List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				return accTypes.contains(account.getType()) 
						&& account.getAccountStatus().isRegistered() 
						&& account.getBool(EAccountSetting.IsSMS);
			}
		});

		sortAccounts(result);
		return result;
	}
	
	/**
	 * Accounts flagged IsPushActive, whatever their enabled or registration status.
	 */
	@Override
	public  @NonNull List<Account> getPushRegisteredAccounts(final EAccountType... types) {
		final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
		Collections.addAll(accTypes, types);

		List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				return accTypes.contains(account.getType()) && account.getBool(IsPushActive);
			}
		});

		sortAccounts(result);
		return result;
	}

	/**
	 * Disabled push-using accounts whose push registration is marked failed. The list is empty
	 * unless the client manages push accounts.
	 */
	@Override
	public  @NonNull List<Account> getPushRegistrationFailedAccounts(final EAccountType... types) {
		final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
		Collections.addAll(accTypes, types);

		List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				//basic invariant- if pushAccountsManagedByClient is not true then the isPushRegisteration failure doesn't need to be looked at
				return mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient)
						&& accTypes.contains(account.getType())
						&& !account.isEnabled()
						&& account.getBool(UsePushNotifications)
						&& account.getBool(IsPushRegistrationFailure);
			}
		});

		sortAccounts(result);
		return result;
	}

	/**
	 * Both lookups return the persister's instance. Callers in this class treat a null result as
	 * "not found".
	 */
	@Override
	public Account getAccount(String nickname) {
		return mAccountsPersister.getAccount(nickname);
	}

	@Override
	public Account getAccount(int id) {
		return mAccountsPersister.getAccount(id);
	}

	/**
	 * Adds an account from a template. On success, it notifies observers, optionally enables the
	 * account, and reports a primary-account change. A persister failure is returned unchanged.
	 */
	@Override
	public EAccountResult createAccount(AccountTemplate newAccountTemplate) {
		Log.d(LOG_TAG, "createAccount(AccountTemplate newAccountTemplate) called.");
		
		AccountsChangeInfo changes = mAccountsPersister.addAccount(newAccountTemplate);
		EAccountResult result;

		if( changes.result != EAccountResult.Success ){
			result = changes.getResult();
		}
		else {
			// The new account is taken as the first entry of addedAccounts.
			Account newAccount = changes.addedAccounts.get(0);

			// Observers hear about the new account before enabling, so status events from
			// enableAccountInternal refer to an account they already know.
			fireOnAccountsChanged(changes);
			// The enable result is not passed back: createAccount reports Success even if enabling
			// fails.
			if(newAccountTemplate.getAutoEnable())
				enableAccountInternal(newAccount);
			if( changes.isPrimaryAccountChanged() )
				fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
			
			result = EAccountResult.Success;
			// Success carries the new account's nickname as its result detail.
			result.setResultDetails(newAccount.getStr(Nickname));
		}

		return result;
	}

	/**
	 * Persists a changed account and, if requested, re-registers it. Observers are notified only
	 * when the persister reports updated accounts; a primary-account change is reported either
	 * way.
	 */
	@Override
	public EAccountResult changeAccount(Account changedAccount, boolean restart) {
		Log.d(LOG_TAG, "changeAccount(Account changedAccount) called. " + restart);
		// Captured before updateAccount runs, so the decision uses the flag as the caller's
		// instance had it.
		boolean reRegisterRequired = changedAccount.isReregisterRequired();
		AccountsChangeInfo changes = mAccountsPersister.updateAccount(changedAccount);
		EAccountResult result;
		
		if( changes.result != EAccountResult.Success ){
			result = changes.getResult();
		}
		else {
			if( !changes.updatedAccounts.isEmpty() ){
				fireOnAccountsChanged(changes);
				// Re-registration needs restart, an enabled account and a registration-relevant
				// change together. For example, onAccountStatusChanged passes restart=false to
				// just persist a flag.
				if(restart)
				{
					if(changedAccount.isEnabled())
					{
						if(reRegisterRequired)
							reRegisterAccount(changedAccount);
					}
				}
			}

			if( changes.isPrimaryAccountChanged() )
				fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
			
			result = EAccountResult.Success;
		}

		return result;
	}

	/**
	 * Refuses with CallInProgress while any call uses the account's nickname. Otherwise it removes
	 * the account and logs it out of the stack if it was enabled, then notifies observers.
	 */
	@Override
	public EAccountResult removeAccount(Account accountToRemove) {
		Log.d(LOG_TAG, "removeAccount(Account accountToRemove) called.");

		IPhoneCtrlEvents phoneCtrl = mController.getPhoneCtrl().getEvents();
		ArrayList<CallData> calls = phoneCtrl.getCallsForAccount(accountToRemove.getStr(Nickname));
		EAccountResult result;

		if(calls != null && calls.size() != 0) {
			result = EAccountResult.CallInProgress;
		}
		else {
			AccountsChangeInfo changes = mAccountsPersister.removeAccount(accountToRemove);

			if( changes.result != EAccountResult.Success ){
				result = changes.getResult();
			}
			else {
				Account removedAcc = changes.removedAccounts.get(0);

				// The removed instance is disabled after removal, so it is logged out of the stack
				// and a status change is sent.
				if(removedAcc.getAccountStatus().isEnabled())
					disableAccountInternal(removedAcc);

				fireOnAccountsChanged(changes);

				if( changes.isPrimaryAccountChanged() )
					fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());

				result = EAccountResult.Success;
			}
		}

		return result;
	}

	/**
	 * True when there is no data connection at all, or when on cellular and either the global or
	 * the account's 3G-call permission is off. For example, on cell with Allow3gCall on but the
	 * account's flag off, this gives true.
	 */
	private boolean hasCellularIssue(Account accountToEnable) {
		IConnectivityCtrlObserver.EDataConType eDataConType = mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType();

		boolean noNetworkAtAll = eDataConType == null;
		boolean bAllow3gCalls = mSettingsCtrl.getBool(ESetting.Allow3gCall);
		boolean bAllow3gCallsAcc = accountToEnable.getAllow3gCallAcc(getContext());
		boolean cellRestricted = eDataConType == IConnectivityCtrlObserver.EDataConType.eCell && !(bAllow3gCalls && bAllow3gCallsAcc);
		
		return noNetworkAtAll || cellRestricted; 
	}
	
	/**
	 * Enables the persister's instance of the account. A cellular check can refuse with
	 * CellDataNotEnabled first. On success the enabled state is persisted and any primary-account
	 * change is reported.
	 */
	@Override
	public EAccountResult enableAccount(Account accountToEnable) {
		Log.d(LOG_TAG, "enableAccount(Account accountToEnable) - account.Nickname = " + accountToEnable.getStr(EAccountSetting.Nickname));

		Account acc = mAccountsPersister.getAccount( accountToEnable.getId() );
		EAccountResult result;

		if( acc == null ){
			Log.e(LOG_TAG, "enableAccount - account not found ( id: " + accountToEnable.getId() + " )" );
			result = EAccountResult.NotFound;
		}
		else if (!mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient) && !acc.getBool(IsPushActive) && hasCellularIssue(acc)) {
			Log.e(LOG_TAG, "enableAccount - Cell data not enabled");
			result = EAccountResult.CellDataNotEnabled;	
		}
		else {
			result = enableAccountInternal(acc);
			if (result == EAccountResult.Success) {
				AccountsChangeInfo changes = mAccountsPersister.updateAccount(acc);
				if( changes.isPrimaryAccountChanged() )
					fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
			}
		}
		
		return result;
	}
	
	/**
	 * An account can call only when enabled and registered. Off cellular that is enough. On
	 * cellular, the global Allow3gCall and AllowVoipCalls settings and both per-account
	 * permissions must all be true. A null connection type is not cellular, so it does not block.
	 */
	@Override
	public boolean accountCanMakeCall(Account account)
	{
		boolean canCall = false;
		if ((account != null) && account.isEnabled() && account.isRegistered())
		{
			IConnectivityCtrlObserver.EDataConType eDataConType = mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType();
			boolean bAllow3gCalls = mSettingsCtrl.getBool(ESetting.Allow3gCall) && mSettingsCtrl.getBool(ESetting.AllowVoipCalls);
			boolean isVoipAllowed = account.getAllow3gCallAcc(getContext()) && account.getAllowVoipCallAcc(getContext());
			canCall = eDataConType != IConnectivityCtrlObserver.EDataConType.eCell || (bAllow3gCalls && isVoipAllowed);
		}
		return canCall;
	}

	/**
	 * Disables the persister's instance. If the caller's instance was enabled, EnabledBefore is
	 * set to !aManually, so an automatic disable (aManually false) records that the account should
	 * come back later.
	 */
	@Override
	public void disableAccount(Account accountToDisable, boolean aManually) {
		Log.d(LOG_TAG, "disableAccount(Account accountToDisable) called.");

		Account acc = mAccountsPersister.getAccount( accountToDisable.getId() );

		if( acc == null ){
			Log.e(LOG_TAG, "disableAccount - account not found ( id: " + accountToDisable.getId() + " )" );
		}
		else {
			// EnabledBefore is written to the caller's instance, not to acc; whether it reaches
			// the store depends on which instance is persisted later.
			if( accountToDisable.isEnabled() ){
				accountToDisable.set(EnabledBefore, !aManually);
			}
			
			AccountsChangeInfo changes = disableAccountInternal(acc);

			if( changes.isPrimaryAccountChanged() )
				fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
		}
	}

	/**
	 * Disables each currently enabled account through the same path as disableAccount, but without
	 * touching EnabledBefore or reporting primary changes.
	 */
	@Override
	public void disableAllAccounts() {
		Log.d(LOG_TAG, "disableAllAccounts() called.");
		List<Account> accounts = mAccountsPersister.getAccounts();
		for(Account account : accounts)
		{
			if(account.getAccountStatus().isEnabled())
			{
				disableAccountInternal(account);
			}
		}
	}

	/**
	 * Enables each disabled account directly, skipping enableAccount's cellular check. The
	 * individual results are discarded.
	 */
	@Override
	public void enableAllAccounts() {
		Log.d(LOG_TAG, "enableAllAccounts() called.");
		List<Account> accounts = mAccountsPersister.getAccounts();
		for(Account account : accounts)
		{
			if(!account.getAccountStatus().isEnabled())
			{
				enableAccountInternal(account);
			}
		}

	}

	/**
	 * Returns null before onStartCtrl has created the persister.
	 */
	@Override
	public Account getPrimaryAccount() {
		
		return mAccountsPersister == null ? null : mAccountsPersister.getPrimaryAccount();
	}
	
	/**
	 * False when there is no persister or no primary account; otherwise compares ids.
	 */
	@Override
	public boolean isPrimaryAccount(Account account) {
		
		return (null != mAccountsPersister) && (null != mAccountsPersister.getPrimaryAccount()) && (account.getId() == mAccountsPersister.getPrimaryAccount().getId());
	}

	/**
	 * A no-op with only a log line when the FeatureDisableChangeDefaultAccount setting is on.
	 * Observers are notified only if the persister reports a change.
	 */
	@Override
	public void setPrimaryAccount(Account newPrimaryAccount) {
		if( mSettingsCtrl.getBool(ESetting.FeatureDisableChangeDefaultAccount) ){
			Log.e(LOG_TAG, "setPrimaryAccount() - changing of primary account is disabled." );
		}
		else {
			boolean primaryAccountChanged = mAccountsPersister.setPrimaryAccount(newPrimaryAccount);
			if( primaryAccountChanged )
				fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
		}
	}

	/**
	 * With the account-points feature on, fetches points for branded or provisioned accounts. The
	 * AsyncTask runs on the persister's instance, so the result updates the stored account.
	 */
	@Override
	public void updateAccountPoints(Account account) {
		if( mSettingsCtrl.getBool(ESetting.FeatureAccountPoints)
				&& (account.getEnum(TemplateType, EAccTemplateType.class) == EAccTemplateType.Branded
				||  account.getEnum(TemplateType, EAccTemplateType.class) == EAccTemplateType.Provisioned) ) {
			Account internalAcc = mAccountsPersister.getAccount(account.getId());
			if (internalAcc != null) {
				new UpdateAccountPointsAsyncTask().execute(internalAcc);
			}
		}
	}
	
	/**
	 * Sets the status on the given instance and notifies observers; nothing is persisted here.
	 */
	@Override
	public void setAccountStatus(Account account, EAccountStatus status) {
		account.setAccountStatus(status);
		fireOnAccountStatusChanged(account, false);
	}

	/**
	 * Video is allowed only when all of these hold: the account is non-null, the Video feature is
	 * licensed, video is on globally and for the account, and at least one video codec is enabled
	 * for the current network kind.
	 */
	@Override
	public boolean isVideoEnabled(Account account) {
		boolean videoAllowed = true;
		
		boolean isWifi = (mController.getNetworkCtrl().getEvents().getConnectionStatus() == EConnType.Wifi);
		boolean videoCodecEnabled = false;
		ECodecType[] ctypes = ECodecType.values();
		
		// On Wi-Fi each video codec's Wi-Fi setting is checked; on any other connection status its
		// cellular setting is checked.
		for (ECodecType ctype : ctypes) {
			if ( ctype.getMediaType() == EMediaType.Video ) {
				if (isWifi) {
					videoCodecEnabled =  videoCodecEnabled || mSettingsCtrl.getBool(ctype.getWifiSetting());
				}
				else {
					videoCodecEnabled =  videoCodecEnabled || mSettingsCtrl.getBool(ctype.getCellSetting());
				}
			}
		}
		
		// The ternary binds after all the && terms, so the whole chain selects between
		// videoAllowed, which is always true, and false.
		return account != null
				&& ((ILicenseCtrlActions)mController.getLicenseCtrl().getEvents()).checkFeature(EFeature.Video)
				&& mSettingsCtrl.getBool(ESetting.VideoEnabled)
				&& account.getBool(VideoEnabled)
				&& videoCodecEnabled ? videoAllowed : false;
	}

	/**
	 * Per-element GUI visibility comes from the account's template in the settings controller.
	 */
	@Override
	public Map<EGuiElement, EGuiVisibility> getAccGuiVisibilities(Account account) {
		return mSettingsCtrl.getAccountTemplate(account)
		                    .getVisibilities();
	}

	/**
	 * Sums the new-message counts of active and registering SIP accounts that subscribe to message
	 * waiting.
	 */
	@Override
	public int getVMCountForAllMwiSubscribedActiveAccounts() {
		int count = 0;
		List<Account> accountList = getActiveAccounts(Sip);
		accountList.addAll(getRegisteringAccounts(Sip));
		for(Account account : accountList) {
			count += getVMCountForMwiSubscribedFor(account);
		}
		return count;
	}

	/**
	 * Counts only with an MWI subscription, a non-negative NewVMCount and a voicemail number. For
	 * example, a count of 3 with no VMNumber gives 0, and -1 also gives 0.
	 */
	private int getVMCountForMwiSubscribedFor(@NonNull Account account) {
		int count = 0;

		if (account.getBool(EAccountSetting.MwiSubscription) &&
				account.getInt(EAccountSetting.NewVMCount) > -1 &&
				!TextUtils.isEmpty(account.getStr(VMNumber))) {
			count = account.getInt(EAccountSetting.NewVMCount);
		}

		return count;
	}
	
	/**
	 * Accounts not finished registered completely.
	 */
	@Override
	public @NonNull List<Account> getRegisteringAccounts(final EAccountType... types) {
		// Only the TryingToRegister status counts; the voicemail methods add these accounts to the
		// active ones.
		final EnumSet<EAccountType> accTypes = EnumSet.noneOf(EAccountType.class);
		Collections.addAll(accTypes, types);

		List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				return accTypes.contains(account.getType()) && account.getAccountStatus() == EAccountStatus.TryingToRegister;
			}
		});

		sortAccounts(result);
		return result;
	}
	
	/**
	 * Same as the subscribed total above, but for accounts without an MWI subscription, meaning
	 * unsolicited notifications.
	 */
	@Override
	public int getUnsolicitedVMCountForAllActiveAccounts() {
		int count = 0;
		List<Account> accountList = getActiveAccounts(Sip);
		accountList.addAll(getRegisteringAccounts(Sip));
		for (Account account : accountList) {
			count += getUnsolicitedVMCountFor(account);
		}
		return count;
	}

	/**
	 * The mirror of getVMCountForMwiSubscribedFor: it requires that the account has no MWI
	 * subscription.
	 */
	private int getUnsolicitedVMCountFor(@NonNull Account account) {
		int count = 0;

		if (!account.getBool(EAccountSetting.MwiSubscription) &&
				account.getInt(EAccountSetting.NewVMCount) > -1 &&
				!TextUtils.isEmpty(account.getStr(VMNumber))) {
			count = account.getInt(EAccountSetting.NewVMCount);
		}

		return count;
	}

	/**
	 * Counts over all SIP accounts regardless of status, and does not require a voicemail number.
	 */
	@Override
	public int getVMCountForAllMwiSubscribedAccounts() {
		List<Account> accountList = getAccounts(Sip);
		int count = 0;
		for (Account account : accountList) {
			if (account.getBool(EAccountSetting.MwiSubscription) && account.getInt(EAccountSetting.NewVMCount) > -1) {
				count += account.getInt(EAccountSetting.NewVMCount);
			}
		}
		return count;
	}

	/**
	 * True as soon as one active or registering SIP account has unsolicited voicemail.
	 */
	@Override
	public boolean isThereUnsolicitedVMForActiveAccounts() {
		List<Account> accountList = getActiveAccounts(Sip);
		accountList.addAll(getRegisteringAccounts(Sip));
		for (Account account : accountList) {
			if (isThereUnsolicitedVMFor(account))
				return true;
		}

		return false;
	}

	/**
	 * Unsolicited voicemail means no MWI subscription, a voicemail number, and either a positive
	 * count or a waiting message equal, ignoring case, to "yes" or its localised form.
	 */
	private boolean isThereUnsolicitedVMFor(@NonNull Account account) {
		String yesMessage;
		if (getContext() == null)
			yesMessage = "";
		else
			yesMessage = getContext().getString(R.string.tYes);

		boolean isThere = !account.getBool(EAccountSetting.MwiSubscription) &&
				(account.getInt(EAccountSetting.NewVMCount) > 0 ||
						account.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase(yesMessage) ||
						account.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase("yes")) &&
				!TextUtils.isEmpty(account.getStr(VMNumber));

		return isThere;
	}

	/**
	 * Subscribed counterpart of isThereUnsolicitedVMForActiveAccounts.
	 */
	@Override
	public boolean isThereVMForActiveAccounts() {
		List<Account> accountList = getActiveAccounts(Sip);
		accountList.addAll(getRegisteringAccounts(Sip));
		for (Account account : accountList) {
			if (isThereVMFor(account))
				return true;
		}

		return false;
	}

	/**
	 * Same rule as isThereUnsolicitedVMFor, but for accounts with an MWI subscription.
	 */
	private boolean isThereVMFor(@NonNull Account account) {
		String yesMessage;
		if (getContext() == null)
			yesMessage = "";
		else
			yesMessage = getContext().getString(R.string.tYes);

		boolean isThere = account.getBool(EAccountSetting.MwiSubscription) &&
				(account.getInt(EAccountSetting.NewVMCount) > 0 ||
						account.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase(yesMessage) ||
						account.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase("yes")) &&
				!TextUtils.isEmpty(account.getStr(VMNumber));

		return isThere;
	}

	/**
	 * Scans every SIP account whatever its status. Unlike isThereVMFor, it does not require a
	 * voicemail number.
	 */
	@Override
	public boolean isThereVM() {
		boolean isThereVM = false;

		List<Account> accountList = getAccounts(Sip);
		for (Account account : accountList) {
			String s;
			if (getContext() == null)
				s = "";
			else
				s = getContext().getString(R.string.tYes);

			if (account.getBool(EAccountSetting.MwiSubscription) &&
					(account.getInt(EAccountSetting.NewVMCount) > 0 ||
							account.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase(s) ||
							account.getStr(EAccountSetting.MwiWaitingMsg).equalsIgnoreCase("yes"))) {
						isThereVM = true;
			}
		}

		return isThereVM;
	}

	/**
	 * Combines subscribed and unsolicited counts over active accounts, plus those over push-active
	 * accounts when any of them has voicemail. Returns the positive sum, or -1 when an active
	 * subscribed account shows waiting messages without a count, or 0.
	 */
	@Override
	public int getCountOfNewMessagesForAllActiveAccounts(){

		boolean areThereVM = isThereVMForActiveAccounts();
		boolean areThereUnsolicitedVM =  isThereUnsolicitedVMForActiveAccounts();
		boolean areTherePushVM = isThereVMForPushEnabledAccounts();
		boolean areTherePushUnsolicitedVM =  isThereUnsolicitedVMForPushEnabledAccounts();

		int count = 0;

		if( areThereVM || areThereUnsolicitedVM || areTherePushVM || areTherePushUnsolicitedVM ) {
			
			int newVMCount =  getVMCountForAllMwiSubscribedActiveAccounts();
			int newUnsolicitedMessageCount = getUnsolicitedVMCountForAllActiveAccounts();

			if(areTherePushVM || areTherePushUnsolicitedVM) {
				newVMCount += getVMCountForAllMwiSubscribedPushEnabledAccounts();
				newUnsolicitedMessageCount += getUnsolicitedVMCountForAllPushEnabledAccounts();
			}

			// For example, 2 subscribed and 1 unsolicited give 3. A waiting message of "yes" with
			// both counts 0 gives -1 only when the active subscribed check found it.
			if (newVMCount > 0 && newUnsolicitedMessageCount > 0){
				count = newVMCount + newUnsolicitedMessageCount;
			}
			else if (newVMCount > 0) {
				count = newVMCount;
			}
			else if( newUnsolicitedMessageCount > 0 ){
				count = newUnsolicitedMessageCount; 
			}
			else if ( areThereVM ) {
				count = -1;
			}

		}

		return count;
	}

	/**
	 * Same decision as above for a single account: the sum of its positive counts, -1 for a
	 * subscribed "waiting" flag without a count, otherwise 0.
	 */
	@Override
	public int getCountOfNewMessagesFor(@NonNull Account account){

		boolean areThereVM = isThereVMFor(account);
		boolean areThereUnsolicitedVM =  isThereUnsolicitedVMFor(account);

		int count = 0;
		if( areThereVM || areThereUnsolicitedVM ) {

			int newVMCount =  getVMCountForMwiSubscribedFor(account);
			int newUnsolicitedMessageCount = getUnsolicitedVMCountFor(account);

			if (newVMCount > 0 && newUnsolicitedMessageCount > 0){
				count = newVMCount + newUnsolicitedMessageCount;
			}
			else if (newVMCount > 0) {
				count = newVMCount;
			}
			else if( newUnsolicitedMessageCount > 0 ){
				count = newUnsolicitedMessageCount;
			}
			else if ( areThereVM ) {
				count = -1;
			}
		}

		return count;
	}

	/**
	 * The four push variants use getAccountsWithActivePush(Sip) in place of the active and
	 * registering accounts, with the same per-account rules.
	 */
	@Override
	public boolean isThereUnsolicitedVMForPushEnabledAccounts() {
		List<Account> accountList = getAccountsWithActivePush(Sip);
		for(Account account : accountList) {
			if(isThereUnsolicitedVMFor(account))
				return true;
		}

		return false;
	}

	@Override
	public boolean isThereVMForPushEnabledAccounts() {
		List<Account> accountList = getAccountsWithActivePush(Sip);
		for(Account account : accountList) {
			if(isThereVMFor(account))
				return true;
		}

		return false;
	}

	@Override
	public int getVMCountForAllMwiSubscribedPushEnabledAccounts() {
		int count = 0;
		List<Account> accountList = getAccountsWithActivePush(Sip);
		for(Account account : accountList) {
			count += getVMCountForMwiSubscribedFor(account);
		}

		return count;
	}
	
	@Override
	public int getUnsolicitedVMCountForAllPushEnabledAccounts() {
		int count = 0;
		List<Account> accountList = getAccountsWithActivePush(Sip);
		for(Account account : accountList) {
			count += getUnsolicitedVMCountFor(account);
		}

		return count;
	}

	/**
	 * Applies a message-waiting update to the account with the voicemail's nickname. It persists
	 * and notifies only when the new count, the saved count or the waiting message actually
	 * changed, so repeated identical updates are silent.
	 */
	@Override
	public void onMwiChange(VoiceMail voiceMail) {
		Log.d(LOG_TAG, "onMwiChange: " + voiceMail._newMessageCount);
		String nickname = voiceMail.getAccountNickname();
		Account acc = mAccountsPersister.getAccount(nickname);

		if (acc != null) {
			int oldVoiceMailCount = acc.getInt(NewVMCount);
			int oldSavedVoiceMailCount =acc.getInt(SavedVMCount);
			String oldMwiWaitingMessage = acc.getStr( MwiWaitingMsg );
			int newVoiceMailCount = voiceMail.getNewMessageCount();
			int newSavedVoiceMailCount = voiceMail.getSavedMessageCount();
			String newMwiWaitingMessage = voiceMail.getMwiWaitingMsg();

			// A waiting-message change counts only when both old and new are non-null and differ
			// ignoring case.
			boolean mwiWaitingChanged = (oldMwiWaitingMessage != null) && (newMwiWaitingMessage != null) && !oldMwiWaitingMessage.equalsIgnoreCase(voiceMail.getMwiWaitingMsg());
						
			if (oldVoiceMailCount != newVoiceMailCount
			  || oldSavedVoiceMailCount != newSavedVoiceMailCount
			  || mwiWaitingChanged) {
				acc.set(NewVMCount, voiceMail.getNewMessageCount());
				acc.set(SavedVMCount, voiceMail.getSavedMessageCount());
				acc.set(MwiWaitingMsg, voiceMail.getMwiWaitingMsg());
				mAccountsPersister.updateAccount(acc);
				fireOnAccountVMNumberChanged(voiceMail);
			}
		}
		else {
			Log.e(LOG_TAG, "onMwiChange - account \"" + nickname + "\" not found!");
		}
	}

	/**
	 * Push-delivered counts go through the same change detection and notification as stack
	 * updates.
	 */
	@Override
	public void updateMWIFromPush(VoiceMail vm) {
		onMwiChange(vm);
	}
	// Order by account type only.
	private void sortAccounts(List<Account> aList) {
		// Collections.sort is stable, so accounts of the same type keep their persister order.
		// Null accounts or types compare as equal.
		Collections.sort(aList, new Comparator<Account>() {
			@Override
			public int compare(Account aAccount1, Account aAccount2) {
				int liReturnValue = 0;

				if (aAccount1 != null && aAccount2 != null
				    && aAccount1.getType() != null && aAccount2.getType() != null) {
					liReturnValue = aAccount1.getType().compareTo(aAccount2.getType());
				}

				return liReturnValue;
			}
		});
	}

	/**
	 * Subscribes only to mObservedSettings, so unrelated setting changes never reach
	 * onSettingsChanged.
	 */
	private void attachSettingsObserver() {
		mSettingsCtrl.attachObserver(this, mObservedSettings);	
	}
	
	private void detachSettingsObserver() {
		mSettingsCtrl.detachObserver(this);		
	}

	/**
	 * Validates and enables an account, then starts its registration. The order of checks is: IM
	 * presence for XMPP, mandatory fields, a unique user and domain among enabled accounts, and
	 * the client-managed push service limits. Then it enables, checks the licence, and logs in SIP
	 * or connects XMPP. On failure of the first two checks or the licence check, the account is
	 * disabled. A failed push check returns before account.enable().
	 */
	private EAccountResult enableAccountInternal(Account account){
		Log.d(LOG_TAG, "enableAccountInternal() - account.Nickname = " + account.getStr(EAccountSetting.Nickname));

		EAccountResult result;

		if(account.getType() == EAccountType.Xmpp && !mSettingsCtrl.getBool(ESetting.ImPresence)){
			result = EAccountResult.ImpsNotEnabled;
		}
		else {
			// Verify that Password or Username is not empty
			EAccountSetting missingMandatorySetting = account.getMissingMandatoryField();
			boolean allowEmptySIPPassword = mSettingsCtrl.getBool(ESetting.AllowEmptySIPPassword);
			// A missing field is fatal unless all of these hold: the account is SIP, the missing
			// field is Password, and AllowEmptySIPPassword is on. For example, an empty SIP
			// password passes when that setting is true.
			if( missingMandatorySetting != null && ( account.getType() != EAccountType.Sip || missingMandatorySetting != Password || !allowEmptySIPPassword )){
				// The missing setting is attached as the detail of the returned result constant.
				EAccountResult.EmptyMandatoryField.setResultDetails(missingMandatorySetting);
				disableAccountInternal(account);
				result = EAccountResult.EmptyMandatoryField;
			}
			else {
				// Verify that account is with unique User Name / Domain
				for( Account acc : mAccountsPersister.getAccounts() ){
					// Another enabled account that isMatching this one blocks enabling. The
					// account being enabled is skipped by id.
					if( acc.isEnabled() && (acc.getId() != account.getId() ) && acc.isMatching( account ) ){
						disableAccountInternal(account);
						result = EAccountResult.NotUniqueUserDomain;
						return result;
					}
				}

				//check the push validations if the bria push server is being used and push engine is not managed by the network.
				if( account.getBool( UsePushNotifications ) &&
						mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient) &&
						!mSettingsCtrl.getStr( PushServerUrl ).isEmpty() ) {
					// The outbound proxy is checked in preference to the domain, unlike
					// applyPushEnableValidations, which checks only Domain.
					String domainIP = account.getStr(EAccountSetting.OutProxy);
					if(TextUtils.isEmpty(domainIP)) {
						domainIP = account.getStr(EAccountSetting.Domain);
					}
					if( Validator.isPrivateIpv4( domainIP ) ) {
						Log.d(LOG_TAG, "Private IP");
						return EAccountResult.BriaPushServicePrivateIPv4;
					}

					EIpVersionType ipVersionWifi = account.getEnum( IpVersionTypeWifi, EIpVersionType.class );
					EIpVersionType ipVersionMobile = account.getEnum( IpVersionTypeMobile, EIpVersionType.class );

					if(ipVersionWifi == EIpVersionType.IPv6 || ipVersionMobile == EIpVersionType.IPv6) {
							return EAccountResult.BriaPushServiceFailedIPv6;
					}

					ESipTransportType ttype = (ESipTransportType)account.getEnum( SipTransport, ESipTransportType.class );
					boolean allowTcpTlsTransport = mSettingsCtrl.getBool(ESetting.EnableTcpTlsTransport);
					if(!allowTcpTlsTransport) {
						if(ttype != ESipTransportType.UDP && ttype != ESipTransportType.AUTO) {
							return EAccountResult.BriaPushServiceFailedUDP;
						}

					}
					if( !account.getBool( EAccountSetting.AllowIncomingCalls ) ){
						return EAccountResult.BriaPushServiceIncomingCallsDisabled;
					}
				}

				// Enabled before the licence check, so the unlicensed branch below has an enabled
				// account to disable.
				account.enable();

				ILicenseCtrlActions licenceCtrl = (ILicenseCtrlActions)mController.getLicenseCtrl().getEvents();
				String errorMsg = "";
				if (licenceCtrl.isLicensed())
				{
					if (account.getType() == Sip) {
						int activationResult = -1;
						SipStackManager manager = getStackManager();
						if (manager != null){
							activationResult = manager.getRegistrationManager().loginAccount(account);
						}

						// A login failure is only logged here; the mapped codes below also set
						// RegistrationFailed with a matching message.
						if(activationResult < 0){
							Log.e(LOG_TAG, "enableAccountInternal() - loginAccount in registration manager failed: " +  activationResult );
						}
						
						// Each listed code maps to a localised message: cell data not enabled (-5,
						// with a FeatureGenband variant), no data channel (-3), no VPN IPv6
						// address (-7), no VPN IPv4 address (-8).
						if(activationResult == -5){
							if ( mSettingsCtrl.getBool(ESetting.FeatureGenband) ) {
								errorMsg = getContext() == null ? "" 
										: getContext().getString(R.string.tCellDataConnectionIsNotEnabledGenband);
							}
							else {
								errorMsg = getContext() == null ? "" 
										: getContext().getString(R.string.tCellDataConnectionIsNotEnabled);
							}
							account.setAccountStatus(EAccountStatus.RegistrationFailed);
						}
						else if(activationResult == -3){
							errorMsg = getContext() == null ? "" : getContext().getString(R.string.tThereIsNoDataChannel);
							account.setAccountStatus(EAccountStatus.RegistrationFailed);
						}
						else if(activationResult == -7) {
							errorMsg = getContext() == null ? "" : getContext().getString(R.string.tThereIsNoVpnV6Address);
							account.setAccountStatus(EAccountStatus.RegistrationFailed);
						}
						else if(activationResult == -8) {
							errorMsg = getContext() == null ? "" : getContext().getString(R.string.tThereIsNoVpnV4Address);
							account.setAccountStatus(EAccountStatus.RegistrationFailed);
						}
					} else if (account.getType() == Xmpp) {

						SipStackManager manager = getStackManager();
						// Without a stack manager, an XMPP account cannot connect: it gets error
						// code 100 and is disabled, and NotFound is returned.
						if( manager == null ) {
							account.setRegistrationErrorCode(100);
							account.setRegistrationErrorMessage("SipStackManager not initialized");
							disableAccountInternal(account);
							return EAccountResult.NotFound;
						}
						else {
							manager.getRegistrationManager().connectXmppAcc(account);
						}
					}

					// Reached for both SIP and XMPP. The error code is reset to 0 and the message
					// is replaced, so a successful enable clears earlier errors. The result is
					// Success even when the SIP login reported a mapped failure.
					account.setRegistrationErrorCode(0);
					account.setRegistrationErrorMessage(errorMsg);
					fireOnAccountStatusChanged(account, false);

					result = EAccountResult.Success;
				}
				else {
					disableAccountInternal(account);
					result = EAccountResult.LicenseCheckFailed;
				}
			}
		}
		return result;
	}

	/**
	 * Disables and persists the account, logs it out of the stack, sets a licence-related or empty
	 * error message, and notifies observers. The persister's change info is returned so callers
	 * can check for a primary-account change.
	 */
	private AccountsChangeInfo disableAccountInternal(Account account){
		Log.d(LOG_TAG, "disableAccount() " +"accountNickname=="+account.getStr(EAccountSetting.Nickname));

		account.disable();
		AccountsChangeInfo changes = mAccountsPersister.updateAccount(account);

		// Persisting happens before logout, so the stored state is disabled even if the stack call
		// fails.
		disableAccountInSuaInterface(account);
		
		ILicenseCtrlActions licenceCtrl = (ILicenseCtrlActions)mController.getLicenseCtrl().getEvents();
		// When unlicensed, the message depends on whether subscription licensing is on and, if
		// not, whether there is any network connection.
		if(!licenceCtrl.isLicensed())
		{
			account.setRegistrationErrorCode(0);
			
			if( ((IBillingCtrlActions)mController.getBillingCtrl().getEvents()).isSubscriptionLicensingEnabled() ) 
			{
				account.setRegistrationErrorMessage(getContext().getString(R.string.tLicenseVerificationDidNotPassSubscription));					
			}
			else
			{
				account.setRegistrationErrorCode(0);
				if ( mController.getNetworkCtrl().getEvents().getConnectionStatus() == EConnType.None)
				{
					account.setRegistrationErrorMessage(getContext().getString(R.string.tLicenseVerificationDidNotPassNoNetwork));					
				}
				else
				{
					account.setRegistrationErrorMessage(getContext().getString(R.string.tLicenseVerificationDidNotPass));
				}
			}
		}
		else
		{
			account.setRegistrationErrorCode(0);
			account.setRegistrationErrorMessage("");
		}

		// Notification comes after the error message is set, so observers see the licence reason
		// together with the status.
		fireOnAccountStatusChanged(account, false);
		return changes;
	}

	/**
	 * Without a stack manager, the account is marked Disabled and observers are told directly.
	 * Otherwise SIP accounts are logged out and XMPP accounts disconnected by nickname, and no
	 * status is set here.
	 */
	private void disableAccountInSuaInterface(Account account) {
		SipStackManager manager = getStackManager();
		if (manager == null) {
			account.setAccountStatus(EAccountStatus.Disabled);
			fireOnAccountStatusChanged(account, false);
		} else {
			RegistrationManager registrationManager = getStackManager().getRegistrationManager();
			if( account.getType() == EAccountType.Sip ){
				registrationManager.logoutAccount(account.getStr(Nickname));
			} else if( account.getType() == EAccountType.Xmpp ) {
				registrationManager.disconnectXmppAcc(account.getStr(Nickname));
			}
		}
	}

	/**
	 * Logs the account out, then 50 ms later on the main looper re-runs the enable validations and
	 * logs it in again. Non-success results are sent to observers as a change info carrying that
	 * result.
	 */
	private void reRegisterAccount( Account account ){
		SipStackManager manager = getStackManager();
		if (manager != null) {
			manager.getRegistrationManager().logoutAccount(account.getStr(Nickname));
		}
		// delay the login so that it comes after the logout
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The delayed block starts from Success, and each failing check below replaces the
            // result. Unlike enableAccountInternal, a push check failure also stores its message
            // on the account.
            EAccountResult result = EAccountResult.Success;

            // Verify that Password or Username is not empty
            EAccountSetting missingMandatorySetting = account.getMissingMandatoryField();
            boolean allowEmptySIPPassword = mSettingsCtrl.getBool(ESetting.AllowEmptySIPPassword);

            if (missingMandatorySetting != null
                    && (account.getType() != EAccountType.Sip
                    || missingMandatorySetting != Password || !allowEmptySIPPassword)) {

                EAccountResult.EmptyMandatoryField
                        .setResultDetails(missingMandatorySetting);
                disableAccountInternal(account);
                result = EAccountResult.EmptyMandatoryField;
            }

            // Verify that account is with unique User Name / Domain
            for (Account acc : mAccountsPersister.getAccounts()) {
                // Every match disables the account again; the loop runs over all accounts.
                if (acc.isEnabled() && (acc.getId() != account.getId())
                        && acc.isMatching(account)) {
                    disableAccountInternal(account);
                    result = EAccountResult.NotUniqueUserDomain;

                }
            }

            // Push checks here use only Domain, as in applyPushEnableValidations, not the outbound
            // proxy.
            if (account.getBool(EAccountSetting.UsePushNotifications)
                    && mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient)
                    && !mSettingsCtrl.getStr(ESetting.PushServerUrl).isEmpty()) {

                String domain = account.getStr(Domain);

                if (Validator.isPrivateIpv4(domain)) {

                    account.setRegistrationErrorMessage(LocalString.getExtStr(getContext(), R.string.tPrivateIPv4AddressNotSupportForPushDomain));
                    result = EAccountResult.BriaPushServicePrivateIPv4;
                }

                EIpVersionType ipVersionWifi = account.getEnum(IpVersionTypeWifi, EIpVersionType.class);
                EIpVersionType ipVersionMobile = account.getEnum(IpVersionTypeMobile, EIpVersionType.class);

                if (ipVersionWifi == EIpVersionType.IPv6 || ipVersionMobile == EIpVersionType.IPv6) {

                    account.setRegistrationErrorMessage(LocalString.getExtStr(getContext(), R.string.tBriaPushServiceCurrentlyDoesNotSupportIPv6SIPServers));
                    result = EAccountResult.BriaPushServiceFailedIPv6;
                }

                ESipTransportType ttype = (ESipTransportType) account.getEnum(SipTransport, ESipTransportType.class);
                boolean allowTcpTlsTransport = mSettingsCtrl.getBool(ESetting.EnableTcpTlsTransport);
                if (!allowTcpTlsTransport) {
                    if (ttype != ESipTransportType.UDP && ttype != ESipTransportType.AUTO) {
                        account.setRegistrationErrorMessage(LocalString.getExtStr(getContext(), R.string.tBriaPushServiceCurrentlySupportsUDPTransportOnly));
                        result = EAccountResult.BriaPushServiceFailedUDP;
                    }
                }

                if (!account.getBool(EAccountSetting.AllowIncomingCalls)) {
                    account.setRegistrationErrorMessage(LocalString.getExtStr(getContext(), R.string.tIncomingCallsDisabledNotSupportededForPush));
                    result = EAccountResult.BriaPushServiceIncomingCallsDisabled;
                }
            }

            ILicenseCtrlActions licenceCtrl = (ILicenseCtrlActions) mController
                    .getLicenseCtrl().getEvents();

            // Login is attempted only when no check failed. The manager captured before the delay
            // is reused.
            if (result == EAccountResult.Success) {
                String errorMsg = "";
                if (licenceCtrl.isLicensed()) {
                    if (account.getType() == Sip) {
                        int activationResult = -1;
                        if (manager != null) {
                            activationResult = manager.getRegistrationManager().loginAccount(account);
                        }

                        if (activationResult < 0) {
                            Log.e(LOG_TAG,
                                    "enableAccountInternal() - loginAccount in registeration manager failed: "
                                            + activationResult);
                        }

                        if (activationResult == -5) {
                            if (mSettingsCtrl.getBool(ESetting.FeatureGenband)) {
                                errorMsg = getContext() == null ? ""
                                        : getContext()
                                        .getString(
                                                R.string.tCellDataConnectionIsNotEnabledGenband);
                            } else {
                                errorMsg = getContext() == null ? ""
                                        : getContext()
                                        .getString(
                                                R.string.tCellDataConnectionIsNotEnabled);
                            }
                            account.setAccountStatus(EAccountStatus.RegistrationFailed);
                        } else if (activationResult == -3) {
                            errorMsg = getContext() == null ? ""
                                    : getContext().getString(R.string.tThereIsNoDataChannel);
                            account.setAccountStatus(EAccountStatus.RegistrationFailed);
                        }
                    } else if (account.getType() == Xmpp) {
                        if (manager != null) {
                            manager.getRegistrationManager().connectXmppAcc(account);
                        } else {
                            account.setRegistrationErrorCode(100);
                            errorMsg = "SipStackManager not initialized";
                            result = EAccountResult.NotFound;
                        }

                    }
                    // A NotFound from a missing stack manager keeps error code 100. In the
                    // licensed branch the result is then reset to Success, so no change-info
                    // notification follows.
                    if(result != EAccountResult.NotFound)
                        account.setRegistrationErrorCode(0);
                    account.setRegistrationErrorMessage(errorMsg);
                    fireOnAccountStatusChanged(account, false);
                    result = EAccountResult.Success;
                } else {
                    disableAccountInternal(account);
                    result = EAccountResult.LicenseCheckFailed;
                }
            }
            // Failures are broadcast as a change info with this account as updated and result set,
            // since no caller waits for this delayed result.
            if (result != EAccountResult.Success) {
                AccountsChangeInfo changeInfo = new AccountsChangeInfo();
                changeInfo.result = result;
                changeInfo.updatedAccounts.add(account);
                fireOnAccountsChanged(changeInfo);
            }
        }, 50);
	}
	
	/**
	 * The fire methods wrap one observer callback each in an INotificationAction and hand it to
	 * notifyObserver from the base class.
	 */
	private void fireOnAccountsChanged(final AccountsChangeInfo changes) {
		notifyObserver(new INotificationAction <IAccountsCtrlObserver> () {
			@Override
			public void execute(IAccountsCtrlObserver observer) {
				observer.onAccountsChanged(changes);
			}
		});
	}

	/**
	 * A null primary account is not reported.
	 */
	private void fireOnPrimaryAccountChanged(final Account account) {
		if( account != null ){
			notifyObserver(new INotificationAction <IAccountsCtrlObserver> () {
				@Override
				public void execute(IAccountsCtrlObserver observer) {
					observer.onPrimaryAccountChanged(account);
				}
			});
		}
	}

	private void fireOnAccountStatusChanged(final Account account, final boolean isPushTunnel) {
		notifyObserver(new INotificationAction <IAccountsCtrlObserver> () {
			@Override
			public void execute(IAccountsCtrlObserver observer) {
				observer.onAccountStatusChanged(account, isPushTunnel);
			}
		});
	}
	
	private void fireOnVpnConnectionFailed(final int iCode, final String message) {
		notifyObserver(new INotificationAction <IAccountsCtrlObserver> () {
			@Override
			public void execute(IAccountsCtrlObserver observer) {
				observer.onVpnConnectionFailed(iCode, message);
			}
		});
	}

	private void fireOnAccountVMNumberChanged(final VoiceMail voiceMail) {
		notifyObserver(new INotificationAction <IAccountsCtrlObserver> () {
			@Override
			public void execute(IAccountsCtrlObserver observer) {
				observer.onAccountVMNumberChanged(voiceMail);
			}
		});
		
	}

	
	/**
	 * True if any changed key is one of the account storage keys.
	 */
	private boolean isAccountSettingChanged(final Set<ESetting> aChangedSettings) {
		boolean changed = false;
		for (ESetting setting : AccountSettings) {
			if (aChangedSettings.contains(setting)) {
				changed = true;
				break;
			}
		}
		return changed;
	}
	
	/**
	 * Reacts to observed setting changes. Account key changes reload accounts and re-init;
	 * stack-related keys re-init now or after calls. An ImPresence change takes XMPP and IM
	 * accounts offline or back online. Broadworks credentials are refreshed unless this call
	 * already re-initialised the stack.
	 */
	@Override
	public void onSettingsChanged(final Set<ESetting> aChangedSettings) {
		String changedSettings = "";
		for (ESetting setting : aChangedSettings) {
			if (!changedSettings.equals("")) {
				changedSettings += ", ";
			}
			changedSettings += setting.getName();
		}

		Log.d(LOG_TAG, "Changed account settings: " + changedSettings);
		boolean stackReinitialized = false;
		// Stack-only settings are considered only when no account key changed. An account change
		// already triggers reInit below.
		if (!isAccountSettingChanged(aChangedSettings)) {
			boolean reInitRequired = false;
			for (ESetting setting : aChangedSettings) {
				if (SettingsThatRequireSipStackReInit.contains(setting)) {
					reInitRequired = true;
					break;
				}
			}
			// Without a phone controller, a needed re-init is skipped entirely.
			if (reInitRequired && mController != null) {
				IRealCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> phoneCtrl = mController.getPhoneCtrl();
				if (phoneCtrl != null) {
					if (phoneCtrl.getEvents().getCallCount() == 0) { // There are no active calls. Go for it.
						Log.d(LOG_TAG, "Settings that require reinit changed. Calling reinit.");
						stackReinitialized = true;
						reInit();
					} else { // Let's wait until there are no more calls.
						Log.d(LOG_TAG, "Settings that require reinit changed. Scheduling reinit after call.");
						phoneCtrl.getObservable().detachObserver(mPhoneListener); // In case there is an
																					// observer registered
																					// already.
						phoneCtrl.getObservable().attachObserver(mPhoneListener);
					}
				}
			}
		} else { // Account settings changed.
			Log.d(LOG_TAG, "Account settings changed in application upgrade process or during provisioning.");
			// reload accounts
			AccountsChangeInfo changes = mAccountsPersister.reloadAccounts();
			// Re-init follows the reload so the stack sees the reloaded accounts; observers are
			// notified only when the persister reports changes.
			reInit();
			if (changes.hasChanges()) {
				fireOnAccountsChanged(changes);
			}
			if (changes.isPrimaryAccountChanged()) {
				fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
			}
		}

		if(aChangedSettings.contains(ESetting.ImPresence)) {
			boolean  newImPresence = mSettingsCtrl.getBool(ESetting.ImPresence);
			Log.d(LOG_TAG,"ImPresence is now " + newImPresence);
			// Turning presence off publishes an offline presence for enabled XMPP and IM-enabled
			// SIP accounts, unless passive presence is on. XMPP accounts are then disabled.
			if(!newImPresence ) {
				for( Account account : mAccountsPersister.getAccounts() ) {
					if(!account.isEnabled() )
						continue;
					Presence presence = new Presence(null,null);
					presence.setStatus(EPresenceStatus.eOffline);
					presence.setPresenceNote("");
					if(account.getType() == Xmpp) {
						if(!mSettingsCtrl.getBool(ESetting.FeaturePassivePresence)) {
							mController.getPresenceCtrl().getEvents().updatePresence(presence, false);
						}
						// Disabled as automatic, which sets EnabledBefore; the next line sets it
						// again on this instance so re-enabling later finds it.
						disableAccount(account, false);
						account.set(EAccountSetting.EnabledBefore, Boolean.TRUE);
					} else if(account.getBool(IsIMPresence)) {
						if(!mSettingsCtrl.getBool(ESetting.FeaturePassivePresence)) {
							mController.getPresenceCtrl().getEvents().updatePresence(presence, false);
						}
					}
				}
			}
			else {
				// Turning presence on re-enables XMPP accounts that are disabled but have
				// EnabledBefore, and republishes presence from settings. The status is eConnected
				// when FeatureGenband is on, else eAvailable.
				for( Account account : mAccountsPersister.getAccounts() ) {
					EPresenceStatus ePStatus;
					if ( mSettingsCtrl.getBool(ESetting.FeatureGenband) ) {
						ePStatus = EPresenceStatus.eConnected;
					}
					else {
						ePStatus = EPresenceStatus.eAvailable;
					}
					Presence presence = mController.getPresenceCtrl().getEvents().getPresenceFromSettings( ePStatus );
					if(!account.isEnabled() && account.getBool(EnabledBefore)) {
						if(account.getType() == EAccountType.Xmpp) {
							account.enable();
							account.set(EnabledBefore, Boolean.TRUE);
							// account.enable() and EnabledBefore are set before enableAccount,
							// which validates and logs in the persister's instance found by id.
							enableAccount(account);
							boolean connected = false;
							SipStackManager manager = getStackManager();
							if (manager != null)
								connected = manager.getRegistrationManager().isConnected(account.getStr(Nickname));
							if( connected ) {
								if(!mSettingsCtrl.getBool(ESetting.FeaturePassivePresence)) {
									mController.getPresenceCtrl().getEvents().updatePresence(presence, false);
								}
							} else {
								// If the XMPP account is not connected yet, presence is retried
								// with the counter reset, up to 10 attempts with growing delays.
								mPresenceUpdateCounter = 0;
								startAccountAndPresenceUpdateProcess();
							}
						} else if(account.getBool(IsIMPresence)) {
							if(!mSettingsCtrl.getBool(ESetting.FeaturePassivePresence)) {
								mController.getPresenceCtrl().getEvents().updatePresence(presence, false);
							}
						}
					}
				}
			}
		}
		// Runs on every path except an immediate stack re-init from a stack-only setting.
		if(!stackReinitialized){
			reInitBroadworks();
			
		}
		
	}

	@Override
	public void onOwnerChanged() {
	}

	
	/**
	 * When Broadworks is enabled, copies credentials into its account and applies them with a
	 * restart. It uses the XSI username and password when both are non-empty, otherwise the stored
	 * provisioning pair. A BroadWorksException, such as no account, is only logged.
	 */
	private void reInitBroadworks(){
		if( mController.getBroadworksCtrl().getEvents().isBroadworksEnabled() ){
			String prefUsername;
			String prefPassword;

			if( !TextUtils.isEmpty(mSettingsCtrl.getStr(BroadWorksXsiUsername))
					&& !TextUtils.isEmpty(mSettingsCtrl.getStr(BroadWorksXsiPassword)) ) {
				prefUsername = mSettingsCtrl.getStr(BroadWorksXsiUsername);
				prefPassword = mSettingsCtrl.getStr(BroadWorksXsiPassword);
			}
			else {
				prefUsername = mSettingsCtrl.getStr(StoredProvisioningUsername);
				prefPassword = mSettingsCtrl.getStr(StoredProvisioningPassword);
			}

			try {
				Account broadWorksAccount = mController.getBroadworksCtrl().getEvents().getBroadWorksAccount();

				broadWorksAccount.set( EAccountSetting.BwUserName, prefUsername );
				broadWorksAccount.set( EAccountSetting.BwPassword, prefPassword );

				// restart=true re-registers the account if it is enabled and the change requires
				// it.
				changeAccount( broadWorksAccount, true );
			} catch( BroadWorksException e ) {
				Log.i( LOG_TAG, e.getMessage() );
			}
		}
	}

	/**
	 * Registration manager callback that records a new status for an account. Stale or
	 * contradictory callbacks are ignored. It then handles account points, first registration,
	 * push and Broadworks side tasks, analytics and retry tweaks for some failures. Finally it
	 * stores status, error code and message on the persister's instance, persists it and notifies
	 * observers.
	 */
	@Override
	public void onAccountStatusChanged(Account account, SipAccount sipAccount, EAccountStatus newAccountStatus, int sdkStatus,
	                                   final int errorCode, String errorMessage) {
		Log.d(LOG_TAG, "onAccountStatusChanged() - " +
				" accountNickname=" + account.getStr(EAccountSetting.UserName) + " " + account.getStr(EAccountSetting.Nickname) +
				"; " + "oldAccountStatus=" + account.getAccountStatus() +
				"; " + "newAccountStatus=" + newAccountStatus +
				"; " + "errorCode=" + errorCode +
				"; " + "errorMessage=" + errorMessage );

		// Status is written to the persister's instance, not to the callback's account, which is
		// read for flags and settings.
		Account internalAcc = mAccountsPersister.getAccount( account.getId() );


		if( internalAcc == null ){
			Log.e(LOG_TAG, "onAccountStatusChanged() - internal account instance not found ( nickname: " + account.getStr(EAccountSetting.Nickname) + ", id: " + account.getId() + " )" );
			return;
		}
		else if (account.getAccountStatus() == EAccountStatus.Deregistered && newAccountStatus != EAccountStatus.Unregistered){
			Log.e(LOG_TAG, "onAccountStatusChanged() - race condition. Register happened after deregister. Ignore it");
			return;
		}
		else if ( internalAcc.getAccountStatus().isEnabled() != newAccountStatus.isEnabled()
				&& newAccountStatus != EAccountStatus.Deregistered) {
			Log.e(LOG_TAG, "onAccountStatusChanged() - this case is not expected, "
			               + "accountNickname=" + account.getStr(EAccountSetting.Nickname) +
					"; " + "oldAccountStatus=" + account.getAccountStatus() +
					", newAccountStatus=" + newAccountStatus +
					" ;Changing status from Enabled to Disabled (and vice versa) should not be done calling this f-on"
			);
			return;
		}


		// For branded or provisioned accounts, registering fetches points and any other status
		// clears them.
		if( mSettingsCtrl.getBool(ESetting.FeatureAccountPoints)
				&& ( account.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Branded
				||   account.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Provisioned ) ) {

			if( newAccountStatus == EAccountStatus.Registered || newAccountStatus == EAccountStatus.RegisteredOutboundOnly ){
				Log.d(LOG_TAG, "onAccountStatusChanged() - scheduleAccountForPointsUpdate");
				updateAccountPoints( account );
			}
			else {
				internalAcc.set(EAccountSetting.Points, "");
				AccountsChangeInfo changes = mAccountsPersister.updateAccount(internalAcc);
				fireOnAccountsChanged(changes);
			}
		}

		if(newAccountStatus == EAccountStatus.Registered)
		{
			// The first Registered status sets SeenRegistered and persists it through
			// changeAccount without a restart. The 408 handling below depends on this flag.
			if ( !account.getBool(EAccountSetting.SeenRegistered))
			{
				account.set(EAccountSetting.SeenRegistered, true);
				changeAccount( account, false );
			}

            // Network-managed push re-registers with the push server on each registration when
            // push is on and already registered.
            if( mSettingsCtrl.getBool(ESetting.FeaturePush) && mSettingsCtrl.getBool(ESetting.PushRegistered)  &&
					!mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient)) {

				mController.getPushCtrl().getEvents().registerToPushServer( false, false );
			}

			if ( mSettingsCtrl.getBool(ESetting.FeatureGenband) ) {
			}

			if( mController.getBroadworksCtrl().getEvents().isBroadworksEnabled() ){
				String bwUsername;
				String bwPassword;

				bwUsername = mSettingsCtrl.getStr(BroadWorksXsiUsername);
				bwPassword = mSettingsCtrl.getStr(BroadWorksXsiPassword);

				// The fallback is the live provisioning credentials, not the stored ones that
				// reInitBroadworks uses.
				if( TextUtils.isEmpty(bwUsername) || TextUtils.isEmpty(bwPassword) ) {
					bwUsername = mSettingsCtrl.getStr(ProvisioningUsername);
					bwPassword = mSettingsCtrl.getStr(ProvisioningPassword);
				}

				if(bwUsername != null && bwPassword != null) {
					try {
						Account broadWorksAccount = mController.getBroadworksCtrl().getEvents()
								.getBroadWorksAccount();
						broadWorksAccount.set(BwUserName, bwUsername);
						broadWorksAccount.set(BwPassword, bwPassword);
						changeAccount(broadWorksAccount, true);

						mController.getBWServiceMgtCtrl().getEvents().reloadAllBroadWorksData();
					} catch (BroadWorksException e) {
						Log.i(LOG_TAG, e.getMessage());
					}
				}
			}
		}

		// Analytics are reported only for Registered, RegistrationFailed and Disabled.
		if(newAccountStatus == EAccountStatus.Registered
            || newAccountStatus == EAccountStatus.RegistrationFailed
            || newAccountStatus == EAccountStatus.Disabled) {

            AbstractSettingValue acctName = account.getSettingValue(EAccountSetting.UserName);
            AbstractSettingValue acctDomain = account.getSettingValue(EAccountSetting.Domain);
            AbstractSettingValue acctType = account.getSettingValue(EAccountSetting.Type);
            String acctStatus = "";
            Bundle bundle = new Bundle();
            bundle.putString("accountName",acctName.toString());
            bundle.putString("accountDomain",acctDomain.toString());

            // The type is compared by its string form. Anything other than Sip or Xmpp is reported
            // as PUSH.
            if(acctType.toString().contentEquals("Sip")) {
                bundle.putString("accountType","SIP");
                bundle.putString("transport", account.getEnum(EAccountSetting.SipTransport, ESipTransportType.class).toString());
            }
            else if(acctType.toString().contentEquals("Xmpp")){
                bundle.putString("accountType","XMPP");
            }
            else{
                bundle.putString("accountType","PUSH");
            }

            String pushState = (account.getBool(EAccountSetting.UsePushNotifications))? "true":"false";
            bundle.putString("pushEnabled",pushState);
            BIAnalytics.get().reportAccountInfo(bundle);

            acctStatus = "ENABLED";
            if(newAccountStatus == EAccountStatus.Registered) {
                acctStatus = "REGISTERED";
            }
            else if(newAccountStatus == EAccountStatus.Disabled) {
                acctStatus = "DISABLED";
            }
            else if (newAccountStatus == EAccountStatus.RegistrationFailed) {
                acctStatus = "FAILURE";
            }

            bundle.putString("accountStatus",acctStatus);

            BIAnalytics.get().reportAccountStatus(acctName.toString(),acctStatus);
            bundle.putString("pushEnabled",pushState);

            String acctId = String.valueOf(account.getId());
            BIAnalytics.get().reportPushStatus(acctId,pushState);
        }

		// RegistrationFailed tries a fallback once instead of giving up. SIP 403 Forbidden with
		// SingleReg on retries with SingleReg off. SIP 408 Request Timeout before any successful
		// registration turns off the global-IP option for the current network.
		if(newAccountStatus == EAccountStatus.RegistrationFailed )
		{
			if ((errorCode == 403) && account.getBool(EAccountSetting.SingleReg))
			{
				account.set(EAccountSetting.SingleReg, false);
				changeAccount(account, false);
				Log.d(LOG_TAG, "Trying with single register off before disabling account");
			}
			else if (errorCode == 408 && !account.getBool(EAccountSetting.SeenRegistered))
			{
				// 0 means no stack manager or no connection type, and then neither flag is
				// changed.
				int connType = 0;
				SipStackManager manager = getStackManager();
				if (manager != null)
					connType = manager.getRegistrationManager().getConnectionType();
				if (connType == 4) // Wi-Fi
				{
					if (account.getBool(EAccountSetting.GlobalIP))
					{
						account.set(EAccountSetting.GlobalIP, false);
						changeAccount(account, false);
					}
				}
				else if (connType != 0)
				{
					if (account.getBool(EAccountSetting.GlobalIP3G))
					{
						account.set(EAccountSetting.GlobalIP3G, false);
						changeAccount(account, false);
					}
				}
			}
		}
		
		// Status and error code are always stored. The message is stored only when it passes the
		// filter below, so an earlier message can remain.
		internalAcc.setAccountStatus(newAccountStatus);
		internalAcc.setRegistrationErrorCode(errorCode);
		Log.e(LOG_TAG, "raw error1: " + errorCode + "|" + errorMessage);

		// The "no data network" text passes through unchanged; any other message is converted
		// using the error code.
		String transStr = errorMessage;
		if(!getContext().getString(R.string.tNoDataNetworkAvailable).equals(errorMessage)){
			transStr = Utils.Text.getSIPErrorString(getContext(), errorCode, errorMessage);
		}
		Log.e(LOG_TAG, "raw error2: " + transStr);
		// Messages that are null, the literal text "null", or that contain "801" are not stored.
		if((transStr!=null) && transStr.toString().compareTo("null") != 0 && !transStr.contains("801")) {
			internalAcc.setRegistrationErrorMessage(transStr);
		}
		// Logged-out or disabled accounts have their voicemail counters and waiting flag reset.
		if( newAccountStatus == EAccountStatus.Unregistered || newAccountStatus == EAccountStatus.Disabled )
		{
			internalAcc.set( NewVMCount, 0 );
			internalAcc.set( SavedVMCount, 0 );
			internalAcc.set( MwiWaitingMsg, "" );
		}
		
		AccountsChangeInfo changes = mAccountsPersister.updateAccount(internalAcc);

		boolean isPushTunnel = false;

		// The tunnel flag sent to observers comes from the stack's SipAccount. It is false without
		// a manager or SipAccount.
		SipStackManager manager = getStackManager();
		if(manager != null && sipAccount != null) {
			isPushTunnel = manager.getRegistrationManager().isStrettoTunnelEnabledForSipAccount(sipAccount); 
		}
		Log.d(LOG_TAG, "isPushTunnel = "+ isPushTunnel);
		fireOnAccountStatusChanged(internalAcc, isPushTunnel);
		if( changes.isPrimaryAccountChanged() )
			fireOnPrimaryAccountChanged(mAccountsPersister.getPrimaryAccount());
	}

	@Override
	public void onVpnConnectionFailed(int iCode, String message) {
		fireOnVpnConnectionFailed(iCode, message);
		
	}
	
	/**
	 * The controller itself implements IAccountsCtrlActions.
	 */
	@Override
	public IAccountsCtrlActions getEvents()
	{
		return this;
	}

	/**
	 * Fetches a points balance by HTTP POST to the PhytterBalanceUrl setting. It returns the
	 * parsed integer as text, or "" on a non-200 status, any exception or an unparsable body. It
	 * runs on the calling thread and is called from the AsyncTask below.
	 */
	public String getPhytterPoints(String username, String password) {
		
		String phytterBalanceUrl = mSettingsCtrl.getStr(ESetting.PhytterBalanceUrl);
		
		Log.d(LOG_TAG, "getPhytterPoints() called, Phytter server URL = " + phytterBalanceUrl);
		
		String points = "";
		// 10000 ms applies to both connecting and reading.
		final int timeout = 10000;
		CpcHttpConnection connection = null;
		try {
			URL url = new URL(phytterBalanceUrl);
			// Without a username, no body is sent: a bare POST with no parameters.
			String params = null;
			if (!TextUtils.isEmpty(username)) {
				HashMap<String, String> paramsMap = new HashMap<>(2);
				paramsMap.put("username", username);
				paramsMap.put("password", password);
				params = HttpBasicUtility.getQuery(paramsMap);
			}
			connection = Factories.getHttpClientFactory().newHttpConnection(url);
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoInput(true);
			// only send a body when there are parameters
			if (params != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
				HttpBasicUtility.writeToOutputStream(connection.getOutputStream(), params);
			}
			connection.connect();
			final int statusCode = connection.getResponseCode();
			if (statusCode != HttpURLConnection.HTTP_OK) {
				Log.e(LOG_TAG, "getPhytterPoints() - Unable to connect to server, status code = " + statusCode);
				return points;
			}
			final InputStream inputStream = connection.getInputStream();
			points = readPhytterPoints(inputStream);
			
		} catch (Exception e) {
			Log.e(LOG_TAG, "getPhytterPoints() - Error performing HTTP POST request", e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return points;
	}
	
	/**
	 * Reads only the first line and parses it as an int, so "042" gives "42". A line with spaces,
	 * such as " 42", or an empty body fails to parse and gives "".
	 */
	private String readPhytterPoints(InputStream inputStream) {
		
		String result = "";
		
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String resultStr = reader.readLine();
			int resultInt = Integer.parseInt(resultStr);
		 	result = Integer.toString(resultInt);
		} catch (IOException e) {
			Log.e(LOG_TAG, "readPhytterPoints - Error reading phytter points balance form server", e);
		} catch (NumberFormatException e) {
			Log.e(LOG_TAG, "readPhytterPoints - Error parsing phytter points to integer", e);
		}
		
		Log.d(LOG_TAG, "readPhytterPoints() result = " + result);
		
		return result;
	}

	/**
	 * Publishes presence from settings once an enabled account can carry it, but only while
	 * presence is unknown or offline. If only unconnected XMPP accounts are found, it retries with
	 * growing delays.
	 */
	private void startAccountAndPresenceUpdateProcess() {
		boolean updatePresence = false;
		boolean tryAgain = false;
		EPresenceStatus presenceStatus = EPresenceStatus.eUnknown;
		try {
			presenceStatus = mController.getPresenceCtrl().getEvents().getPresence().getStatus();
		} catch (Exception ex) {
			/* keep eUnknown if the presence can't be read */
		}
		// Read failures keep eUnknown, which still allows an update.
		if( presenceStatus == EPresenceStatus.eUnknown || presenceStatus == EPresenceStatus.eOffline ) {
			for( Account account : mAccountsPersister.getAccounts() ) {
				if( !account.isEnabled() )
					continue;
				if(account.getType() == EAccountType.Xmpp) {
					boolean connected = false;
					SipStackManager manager = getStackManager();
					if (manager != null)
						connected = manager.getRegistrationManager().isConnected(account.getStr(Nickname));
					if( connected ) {
						updatePresence = true;
						break;
					} else {
						// An unconnected XMPP account asks for a retry, but the scan continues; a
						// later connected account or IM-enabled SIP account wins.
						tryAgain = true;
					}
				} else if(account.getBool(IsIMPresence)) {
					updatePresence = true;
					break;
				}
			}
		}
		if( updatePresence ) {
			EPresenceStatus status;
			if ( mSettingsCtrl.getBool(ESetting.FeatureGenband) ) {
				status = EPresenceStatus.eConnected; 
			}
			else {
				status = EPresenceStatus.eAvailable;
			}
			Presence presence = mController.getPresenceCtrl().getEvents().getPresenceFromSettings( status );
			if(!mSettingsCtrl.getBool(ESetting.FeaturePassivePresence)) {
				mController.getPresenceCtrl().getEvents().updatePresence(presence, false);
			}
		} else if( tryAgain ) {
			// The counter grows before the post, so delays run 500, 1000, up to 5000 ms. The 11th
			// attempt only logs.
			mPresenceUpdateCounter++;
			if( mPresenceUpdateCounter <= 10 )
				mPresenceUpdateHandler.postDelayed( mAccountAndPresenceUpdateRunnable, mPresenceUpdateCounter * PRESENCE_UPDATE_INTERVAL_MS);
			else {
				Log.d(LOG_TAG, "Unable to update presence after 10 attempts");
			}
		}
	}

	/**
	 * Reads the flag without mBatterySaverLock.
	 */
	@Override
	public boolean getInBatterySaver() {
		return mInBatterySaverMode;
	}

	@Override
	public boolean getEnteringBatterySaver() {
		return mEnteringBatterySaverMode;
	}

	/**
	 * Enters the saver when the conditions hold. Otherwise it exits only if the saver is on and
	 * the last request was an exit.
	 */
	@Override
	public void updateBatterySaverStatus() {
		if(shouldGoToBatterySaverMode(false)) {
			enterBatterySaver(false);
		} else if(mInBatterySaverMode && !mAppIsInBackground) {
			exitBatterySaver();
		}
	}

	/**
	 * Schedules the background step: it marks the app as backgrounded and debounces against the
	 * last enter or exit. The delayed runnable flags entering, unsubscribes friend lists,
	 * hibernates XMPP accounts and then logs SIP accounts out. aForce bypasses the screen and
	 * background conditions.
	 */
	@Override
	public void enterBatterySaver(final boolean aForce) {
		Log.d(LOG_TAG, "enterBatterySaver");

		mAppIsInBackground = true;
		
		long time = new Date().getTime();
		// Keeps requests 5000 ms apart. With the last action at 10000 and now 12000, the delay is
		// 3000; when more than 5 s have passed, it is 0.
		long delay = Math.max(0, mLastBatterySaverAction + 5000 - time);
		mLastBatterySaverAction = time;

		if(mBatterySaverMessage != null) {
			mBatterySaverHandler.removeCallbacks(mBatterySaverMessage);
		}

		mBatterySaverMessage = () -> {
            Log.d(LOG_TAG, "enterBatterySaver: Unregister");
            if (shouldGoToBatterySaverMode(aForce)) {
                mEnteringBatterySaverMode = true;
            }
            unsubscribeAllGenbandFriends(aForce);

            SipStackManager manager = getStackManager();
            if(manager != null) {
                manager.getRegistrationManager().setXmppAccsHibernationState(true,aForce);
            }

            // If any account is Deregistered, the runnable stops before unregisterAccounts, after
            // hibernation has already been requested.
            for (Account acc : mAccountsPersister.getAccounts()) {
                if (acc.getAccountStatus() == EAccountStatus.Deregistered) {
                    return;
                }
            }
            unregisterAccounts(aForce);
        };

        mBatterySaverHandler.postDelayed(mBatterySaverMessage, delay);
	}

	/**
	 * Schedules the foreground step with the same 5000 ms spacing and replacement of the pending
	 * runnable. The runnable clears the entering flag, logs accounts back in, wakes XMPP accounts
	 * and resubscribes friend lists.
	 */
	@Override
	public void exitBatterySaver() {
		Log.d(LOG_TAG, "exitBatterySaver");

		mAppIsInBackground = false;

		long time = new Date().getTime();
		long delay = Math.max(0, mLastBatterySaverAction + 5000 - time);
		mLastBatterySaverAction = time;

		if(mBatterySaverMessage != null) {
			mBatterySaverHandler.removeCallbacks(mBatterySaverMessage);
		}

		mBatterySaverMessage = () -> {
            Log.d(LOG_TAG, "exitBatterySaver: Register");

            mEnteringBatterySaverMode = false;
            registerAccounts();

            SipStackManager manager = getStackManager();
            if (manager != null) {
                manager.getRegistrationManager().setXmppAccsHibernationState(false, true);
            }
            subscribeAllGenbandFriends();
        };

        mBatterySaverHandler.postDelayed(mBatterySaverMessage, delay);
	}

	/**
	 * Logs all active accounts back in if the saver is on or the mode is Always or MobileNetwork.
	 * If the stack reports it is deregistered, it only clears the flag. Cancelling the timer stops
	 * a pending 3 s logout re-check.
	 */
	private void registerAccounts() {

		synchronized(mBatterySaverLock) {

			Log.d(LOG_TAG, "registerAccounts");

			SipStackManager manager = getStackManager();
			if(manager != null  && manager.getRegistrationManager().getIsDeregistered()){
				mInBatterySaverMode = false;
				return;

			}
			EBatterySaverMode batterySaverMode = (EBatterySaverMode)mSettingsCtrl.getEnum(ESetting.BatterySaver, EBatterySaverMode.class);
			if (mInBatterySaverMode || batterySaverMode == EBatterySaverMode.Always || batterySaverMode == EBatterySaverMode.MobileNetwork) {
				Log.d(LOG_TAG, "registerAccounts: Login all accounts");

				mBatterySaverTimer.cancel();
				mInBatterySaverMode = false;

				if(manager != null) {
					manager.getRegistrationManager().loginAllActive();
				}
			}
		}

	}

	/**
	 * Logs active accounts out when checkForUnregisterAccounts allows it. It then schedules a
	 * re-check on a fresh Timer 3000 ms later. If conditions still hold and every enabled SIP
	 * account is registered, the re-check logs out again, so registrations that came back in
	 * between are caught.
	 */
	private void unregisterAccounts(final boolean aForce) {

		synchronized (mBatterySaverLock){

			Log.d(LOG_TAG, "unregisterAccounts");

			if (checkForUnregisterAccounts(aForce)) {
				Log.d(LOG_TAG, "unregisterAccounts: Logout all accounts");

				mInBatterySaverMode = true;
				SipStackManager manager = getStackManager();

				if(manager != null) {
					manager.getRegistrationManager().logoutAllActive();
				}
			}

			// The old Timer is cancelled and replaced, so only the latest re-check can run.
			mBatterySaverTimer.cancel();
			mBatterySaverTimer = new Timer();
			mBatterySaverTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					synchronized (mBatterySaverLock) {
						Log.d(LOG_TAG, "unregisterAccounts (Background Thread)");

						if (checkForUnregisterAccounts(aForce)) {
							boolean registred = true;
							// getEnabledAccounts may disable accounts or run push validations as a
							// side effect. An empty list leaves registred true, so logout still
							// runs.
							ArrayList<Account> accounts = (ArrayList<Account>) getEnabledAccounts(EAccountType.Sip);
							for (Account acc : accounts) {
								registred = registred && acc.isRegistered();
								Log.d(LOG_TAG, "unregisterAccounts (Background Thread): Account: " + acc.getStr(EAccountSetting.AccountName) + " Registered:" + acc.isRegistered());
							}

							if (registred) {
								Log.d(LOG_TAG, "unregisterAccounts (Background Thread): Logout all accounts");

								mInBatterySaverMode = true;
								SipStackManager manager = getStackManager();
								if (manager != null) {
									manager.getRegistrationManager().logoutAllActive();
								}
							}
						}
					}
				}
			}, 3000);
		}
	}

	/**
	 * True when the mode is Always, or MobileNetwork with cell service ready, and the app is
	 * forced, the screen is off, or the app is in the background. If the cell check throws,
	 * service counts as ready.
	 */
	private boolean shouldGoToBatterySaverMode(boolean aForce) {

		EBatterySaverMode batterySaverMode = (EBatterySaverMode)mSettingsCtrl.getEnum(ESetting.BatterySaver, EBatterySaverMode.class);
		boolean cellServiceReady = true;
		try {
			cellServiceReady = mController.getNetworkCtrl().getEvents().isCellServiceReady();
		} catch( Exception ex ) {}
		return 
		 	(batterySaverMode == EBatterySaverMode.Always || (batterySaverMode == EBatterySaverMode.MobileNetwork && cellServiceReady))
		 		&& (aForce || !Utils.isScreenOn(getContext()) || isAppInBackground());
	}
	
	/**
	 * Unregistering also requires no calls and no incoming call in progress. If reading the
	 * incoming-call state throws, it counts as none.
	 */
	private boolean checkForUnregisterAccounts(boolean aForce) {
		
		boolean shouldGoToBatterySaverMode = shouldGoToBatterySaverMode(aForce);
		boolean shouldUnregister = false;
		
		if(shouldGoToBatterySaverMode) {
			boolean incomingCallInProgress = false;
			try {
				incomingCallInProgress = mController.getPhoneCtrl().getEvents().isIncomingCallInProgress();
			} catch( Exception ex ) {}
			int callCount = 0;
			if (mController.getPhoneCtrl().getEvents() != null) {
				callCount = mController.getPhoneCtrl().getEvents().getCallCount();
			}
			shouldUnregister = callCount == 0 && !incomingCallInProgress && shouldGoToBatterySaverMode;
		}
		
		return shouldUnregister;
	}

	/**
	 * Resubscribes friend lists only when FeatureGenband is on and they were unsubscribed in the
	 * background.
	 */
	private void subscribeAllGenbandFriends() {
		if ( mSettingsCtrl.getBool(ESetting.FeatureGenband) ) {
			IGenbandContactCtrlEvents mGenbandContactCtrl = mController.getGenbandContactCtrl().getEvents();
			if(mGenbandContactCtrl.getAllFriendsUnsubscribedInBackground() ) {
				Log.d(LOG_TAG, "subscribeAllGenbandFriends");
				mGenbandContactCtrl.subscribeFriendList();
			}
		}
	}
	
	/**
	 * Unsubscribes friend lists once, when forced or backgrounded; the background flag prevents a
	 * repeat.
	 */
	@Override
	public void unsubscribeAllGenbandFriends(final boolean aForce) {
		if ( mSettingsCtrl.getBool(ESetting.FeatureGenband) ) {
			IGenbandContactCtrlEvents mGenbandContactCtrl = mController.getGenbandContactCtrl().getEvents();
			if(!mGenbandContactCtrl.getAllFriendsUnsubscribedInBackground()) {
				if(aForce || isAppInBackground()) {
					Log.d(LOG_TAG, "unsubscribeAllGenbandFriends");
					mGenbandContactCtrl.unsubscribeFriendList(false);
				}
			}
		}
	}

	/**
	 * The push state update methods below change one field on the persister's instance and persist
	 * it. Only this one can notify observers, when statusNeeded is set; the others log a missing
	 * account as an error.
	 */
	@Override
	public void updateAccountPushState(Account aAccount, boolean aPushState, boolean statusNeeded) {
		Account acc = mAccountsPersister.getAccount(aAccount.getId());
		if(acc != null){
			acc.set(IsPushActive, aPushState);
			mAccountsPersister.updateAccount(acc);
			if(statusNeeded)
				 fireOnAccountStatusChanged(acc, false);
		} else {
			Log.d(LOG_TAG, "updateAccountPushState - account \"" + aAccount.getStr(Nickname)+ "\" not found!");
		}
	}

	@Override
	public void updateAccountPushCreatedState(Account aAccount, boolean created){
		Account acc = mAccountsPersister.getAccount(aAccount.getId());
		if(acc != null){
			acc.set(PushAccountCreated, created);
			mAccountsPersister.updateAccount(acc);
		} else {
			Log.e(LOG_TAG, "updateAccountPushCreatedState - account \"" + aAccount.getStr(Nickname)+ "\" not found!");
		}
	}

	@Override
	public void updateAccountPushAccountUUID(Account aAccount, String uuid){
		Account acc = mAccountsPersister.getAccount(aAccount.getId());
		if(acc != null) {
			acc.set(PushAccountUUID, uuid);
			mAccountsPersister.updateAccount(acc);
		} else {
			Log.e(LOG_TAG, "updateAccountPushAccountUUID - account \"" + aAccount.getStr(Nickname)+ "\" not found!");
		}
	}

	@Override
	public void updateAccountPushRegistrationFailureState(Account aAccount, boolean aPushRegisterationFailure){
		Account acc = mAccountsPersister.getAccount(aAccount.getId());
		if(acc != null){
			acc.set(IsPushRegistrationFailure, aPushRegisterationFailure);
			mAccountsPersister.updateAccount(acc);
		} else {
			Log.e(LOG_TAG, "updateAccountPushRegistrationFailureState - account \"" + aAccount.getStr(Nickname) + "\" not found!");
		}
	}

	/**
	 * With shouldReport, the old and new cluster URLs are sent to analytics before the new one is
	 * stored.
	 */
	@Override
	public void updateAccountPushServingClusterUrl(Account aAccount, String aServingClusterUrl, boolean shouldReport){
		Account acc = mAccountsPersister.getAccount(aAccount.getId());
		if(acc != null) {
			Log.d(LOG_TAG, "setting server cluster url to "+aServingClusterUrl);
			if (shouldReport) {
				String oldServerUrl = acc.getStr(ServingClusterUrl);
				BIAnalytics.get().reportPushServerTransit(String.valueOf(acc.getId()), oldServerUrl, aServingClusterUrl);
			}

			acc.set(ServingClusterUrl, aServingClusterUrl );
			mAccountsPersister.updateAccount(acc);
		} else {
			Log.e(LOG_TAG, "updateAccountPushServingClusterUrl - account \"" + aAccount.getStr(Nickname) + "\" not found!");
		}
	}

	/**
	 * Enabled accounts with both the presence watcher and the personal address book options on.
	 */
	@Override
	public @NonNull List<Account> getAccountsWithEnabledPWA() {
		Log.d(LOG_TAG, "getAccountsWithActivePWA() called.");

		List<Account> result = mAccountsPersister.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				return account.isEnabled()
						&& account.getBool(GenbandAccEnablePresenceWatcher)
						&& account.getBool(GenbandAccEnablePersonalAddressBook);
			}
		});

		sortAccounts(result);
		return result;
	}

	/**
	 * The first call creates the provider, which attaches itself as an observer of this
	 * controller.
	 */
	@Override
	public IAccountsProvider getAccountsProvider() {
		if(mAccountsProvider == null)
			mAccountsProvider = new AccountsProvider();
		return mAccountsProvider;
	}

	 /**
	  * Picks the first account, in sorted order, with a non-blank voicemail number, falling back
	  * to the primary account. Returns that account's number, or null when it is empty or no
	  * account exists. A whitespace-only primary number is returned as is.
	  */
	 @Override
	 public @Nullable String getVoicemailNumber() {
		Account n = null;
		for (Account acc : getAccounts())
			if (acc.getStr(EAccountSetting.VMNumber) != null)
				if (!acc.getStr(EAccountSetting.VMNumber).trim().isEmpty()) {
					n = acc;
					break;
				}

		if (n == null)
			n = getPrimaryAccount();

		if (n != null) {
			String str = n.getStr(EAccountSetting.VMNumber);
			return (!TextUtils.isEmpty(str)) ? str : null;
		}

		return null;
	}

	/**
	 * Adapter that forwards this controller's events to IAccountsProviderObserver listeners
	 * through its own synchronous observer list. Voicemail and VPN events are dropped.
	 */
	class AccountsProvider implements IObservable<IAccountsProviderObserver>, IAccountsProvider, IAccountsCtrlObserver{

		private SyncObservableDelegate<IAccountsProviderObserver> mObservableAdapter = new SyncObservableDelegate<>();

		/**
		 * Attaching here means the provider receives events until destroy detaches it.
		 */
		AccountsProvider() {
			AccountsCtrl.this.attachObserver(this);

		}
		@Override
		public @NonNull List<Account> getAccounts(@NonNull IAccountsFilter filter) {
			return AccountsCtrl.this.getAccounts(filter);
		}

		void destroy(){
			AccountsCtrl.this.detachObserver(this);
		}
		
		@Override
		public void onAccountStatusChanged(final Account account, boolean pushTunnel) {
			notifyObserver(new INotificationAction <IAccountsProviderObserver> () {
				@Override
				public void execute(IAccountsProviderObserver observer) {
					observer.onAccountStatusChanged(account);
				}
			}
			);
		
		}

		/**
		 * A primary-account change is relayed as an accounts change whose only set flag is
		 * primaryAccountChanged.
		 */
		@Override
		public void onPrimaryAccountChanged(final Account primaryAccount) {
			notifyObserver(new INotificationAction <IAccountsProviderObserver> () {
				@Override
				public void execute(IAccountsProviderObserver observer) {
					AccountsChangeInfo info = new AccountsChangeInfo();
					info.primaryAccountChanged = true;
					observer.onAccountsChanged(info);
				}
			}
			);
		}
		
		@Override
		public void onAccountsChanged(final AccountsChangeInfo changes) {
			notifyObserver(new INotificationAction <IAccountsProviderObserver> () {
				@Override
				public void execute(IAccountsProviderObserver observer) {
					observer.onAccountsChanged(changes);
				}
			}
			);
		}
		
		@Override
		public void onAccountVMNumberChanged(VoiceMail voiceMail) {
		}

		@Override
		public void onVpnConnectionFailed(int err, String ip) {
		}
		
		@Override
		public void attachObserver(@NonNull  IAccountsProviderObserver observer) {
			mObservableAdapter.attachObserver(observer);
		}

		@Override
		public void detachObserver(@NonNull  IAccountsProviderObserver observer) {
			mObservableAdapter.detachObserver(observer);
		}

		@Override
		public void notifyObserver(INotificationAction<IAccountsProviderObserver> notification) {
			mObservableAdapter.notifyObserver(notification);
		}
	}

	/**
	 * Fetches points off the main thread with the account's stored username and password.
	 * onPostExecute then runs on the UI thread, where the account is persisted and observers are
	 * notified.
	 */
	private class UpdateAccountPointsAsyncTask extends AsyncTask<Account, Void, Account> {
		@Override
		protected Account doInBackground(Account... params) {
			Account acc = params[0];
			String points = getPhytterPoints(acc.getStr(EAccountSetting.UserName), acc.getStr(EAccountSetting.Password));
			acc.set(EAccountSetting.Points, points);
			return acc;
		}

		@Override
		protected void onPostExecute(Account result) {
			AccountsChangeInfo changes = mAccountsPersister.updateAccount(result);
			fireOnAccountsChanged(changes);
		}
	}
}
