/*
 * Registers and unregisters the app's SIP and XMPP accounts with the SDK, keeps the mapping
 * between app Account objects and SDK account objects, and turns SDK status events into
 * EAccountStatus notifications for IRegistrationManagerObserver listeners. start() fetches the
 * controllers and builds the status table, then loginAllActive() logs in each enabled SIP account
 * through loginAccount() and each XMPP account through loginXmppAccount(); stop() logs everything
 * out and clears all state. SDK events arrive at the SIP and XMPP handlers, which record the
 * status, choose user-facing error text, set up MWI and DTMF, and retry logins queued in
 * pendingRegistrations. Logging out a registered account closes a per-nickname ConditionVariable,
 * and the next login blocks on it for up to two seconds until the handler sees the unregister.
 * Tunnel SIP accounts live in a separate map keyed by SDK handle and report to their own tunnel
 * observers.
 */
package com.lanvino.common.sdkwrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.lanvino.common.R;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.contact.buddy.BuddyController;
import com.lanvino.common.controller.contact.buddy.repository.BuddyRepositoryImpl;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.network.NetworkController;
import com.lanvino.common.controller.presence.PresenceController;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.controller.settings.branding.EIpVersionType;
import com.lanvino.common.controller.settings.branding.ENetworkInterfaceType;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.BriaSipError;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;
import com.rendator.sdk.RcsCapabilityDiscoveryApi;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppApiRoster;
import com.rendator.sdk.XmppApiVCard;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.handler.SipAccountHandler.SipAccountHandlerAdapter;
import com.rendator.sdk.handler.XmppAccountHandler;
import com.rendator.sdk.handler.XmppAccountHandler.XmppAccountHandlerAdapter;
import com.rendator.sdk.pb.Account.AccountEvents.AccountAdornmentEvent;
import com.rendator.sdk.pb.Account.AccountEvents.AccountStatusChangedEvent;
import com.rendator.sdk.pb.Account.AccountSettings;
import com.rendator.sdk.pb.Conversation.ConversationSettings;
import com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent;
import com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppErrorEvent;
import com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppLicensingErrorEvent;
import com.rendator.sdk.pb.Xmpp.XmppAccountSettings;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.lanvino.common.controller.settings.EAccountSetting.AllowIncomingCalls;
import static com.lanvino.common.controller.settings.EAccountSetting.ConnectionReuseMobile;
import static com.lanvino.common.controller.settings.EAccountSetting.Domain;
import static com.lanvino.common.controller.settings.EAccountSetting.DtmfType;
import static com.lanvino.common.controller.settings.EAccountSetting.EnableNat64SupportMobile;
import static com.lanvino.common.controller.settings.EAccountSetting.IMEISecurityCode;
import static com.lanvino.common.controller.settings.EAccountSetting.IsIMPresence;
import static com.lanvino.common.controller.settings.EAccountSetting.IsPushActive;
import static com.lanvino.common.controller.settings.EAccountSetting.IsPushRegistrationFailure;
import static com.lanvino.common.controller.settings.EAccountSetting.Nickname;
import static com.lanvino.common.controller.settings.EAccountSetting.OutProxy;
import static com.lanvino.common.controller.settings.EAccountSetting.PreferredNetworkInterfaceType;
import static com.lanvino.common.controller.settings.EAccountSetting.PushUsesSingleInstance;
import static com.lanvino.common.controller.settings.EAccountSetting.RPortMobile;
import static com.lanvino.common.controller.settings.EAccountSetting.RegIntervalMobile;
import static com.lanvino.common.controller.settings.EAccountSetting.SipTransport;
import static com.lanvino.common.controller.settings.EAccountSetting.UserName;
import static com.lanvino.common.controller.settings.EAccountSetting.VMNumber;
import static com.lanvino.common.controller.settings.EAccountSetting.XmppResource;
import static com.rendator.sdk.pb.nano.Account.AccountReason_Local_Timeout;
import static com.rendator.sdk.pb.nano.Account.AccountReason_NetworkDeregistered;
import static com.rendator.sdk.pb.nano.Account.AccountReason_New_Network;
import static com.rendator.sdk.pb.nano.Account.AccountReason_No_Network;
import static com.rendator.sdk.pb.nano.Account.AccountReason_None;
import static com.rendator.sdk.pb.nano.Account.AccountReason_Restricted_Network;
import static com.rendator.sdk.pb.nano.Account.AccountReason_Server_Response;
import static com.rendator.sdk.pb.nano.Account.AccountReason_Tunnel_Failure;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_Failure;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_Refreshing;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_Registered;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_Registering;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_Unregistered;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_Unregistering;
import static com.rendator.sdk.pb.nano.Account.AccountStatus_WaitingToRegister;

public class RegistrationManager implements IObservable<IRegistrationManagerObserver> {

	private final int LOGOUT = 1;
	/**
	 * Static flag set to true by logoutAllActive and back to false by loginAllActive;
	 * getToLogoutAll exposes it to other code without needing an instance.
	 */
	private static boolean mToLogoutAll;

	/**
	 * Message ids for mRegHandler: MWI_SUBSCRIBE registers the MWI handler and subscribes,
	 * MWI_UNSOLICITED only registers the handler.
	 */
	private static final int MWI_SUBSCRIBE = 1;
	private static final int MWI_UNSOLICITED = 2;
	/**
	 * Message ids for mXmppStackHandler are the ordinals of these constants, and handleMessage
	 * indexes values() with msg.what, so reordering the constants changes which message means
	 * what.
	 */
	private enum EXmppStackHandler {
		Reconnect,
		Disconnect
	}
	private static final String LOG_TAG = RegistrationManager.class.getSimpleName();
	private IController mController;
	private ISettingsCtrlActions mSettingsCtrl;
	private IAccountsCtrlActions mAccountsCtrl;
	/**
	 * Held weakly, yet several methods dereference get() directly, so the stack manager has to
	 * stay reachable while this object is in use.
	 */
	private WeakReference<SipStackManager> mStackManagerRef;
	private WeakReference<Context> mContextRef;
	private boolean mStop;
	private final SipPhoneAndroid mSipPhoneAndroid;
	@NonNull private SipPhoneAndroid getSdk() { return mSipPhoneAndroid; }
	private RcsCapabilityDiscoveryApi mRcsCapDiscApi;
	private final MyHandler mRegHandler;
	/**
	 * Regular SIP accounts whose login waits for their current registration to end; the
	 * Unregistered or Failure branch of the status handler removes an entry and calls loginAccount
	 * again for it.
	 */
	private List<SipAccount> pendingRegistrations;
	/**
	 * Per-nickname gates between a logout and the next login: logout closes the variable, the
	 * status handler opens and removes it on Unregistered or Failure, and loginAccount and
	 * loginXmppAccount block on it for up to 2000 ms.
	 */
	private Map<String, ConditionVariable> mUnregisterSyncVariables;
	/**
	 * Keyed through a nickname comparator, so any Account object with the same nickname finds the
	 * entry, and a second put under that nickname replaces the value.
	 */
	private TreeMap<Account, SipAccount> sipAccounts;
	/**
	 * Tunnel SIP accounts ordered by SDK handle, each mapped back to the app Account it serves.
	 */
	private TreeMap<SipAccount, Account> strettoAccounts;
	private SyncObservableDelegate<IRegistrationManagerObserver> observers;
	private SyncObservableDelegate<IRegistrationTunnelObserver> strettoTunnelAccountObservers = new SyncObservableDelegate<>();
	/**
	 * Last status per SDK handle; XMPP code uses account ids as keys in the same array.
	 * SparseIntArray returns 0 for a missing key, which the code reads as disabled. Created only
	 * in start().
	 */
	private SparseIntArray sdkAccountStatus;

	/**
	 * Runs MWI setup on the main looper. It does nothing once the context has been collected and
	 * expects the stack manager to still be reachable.
	 */
	private static class MyHandler extends Handler {

		private final WeakReference<Context> mContext;
		private final WeakReference<SipStackManager> mStackManagerRef;
		private MyHandler(Context context, SipStackManager stackManager) {
			super(Looper.getMainLooper());
			mContext = new WeakReference<>(context);
			mStackManagerRef = new WeakReference<>(stackManager);
		}

		@Override
		public void handleMessage(Message msg) {
			Context context = mContext.get();
			if(null != context) {
				// msg.obj carries the SipAccount passed to obtainMessage by the status handler.
				SipAccount sipaccount = (SipAccount)msg.obj;

		        switch(msg.what) {
		        	case MWI_SUBSCRIBE:
						mStackManagerRef.get().getMwiManager().addHandler(sipaccount);
		        		mStackManagerRef.get().getMwiManager().subscribe(sipaccount);
		        		break;
		        	case MWI_UNSOLICITED:
						mStackManagerRef.get().getMwiManager().addHandler(sipaccount);
			        	break;
					default:
						Log.e(LOG_TAG, "Unhandled msg id = " + msg.what);
						break;
		        }
			}
		}
	}

	private Runnable mStartRunnable = this::loginAllActive;

	/**
	 * Receives SDK events for each regular and tunnel SIP account that loginAccount or
	 * loginStrettoTunnelAccount attached it to.
	 */
	private SipAccountHandler handler = new SipAccountHandlerAdapter() {

		// Turns one SDK status change into an EAccountStatus and error text for observers, then
		// does per-status follow-up: MWI, NAT and DTMF setup on Registered; gate release, pending
		// re-login and handler removal on Unregistered or Failure.
		@Override
		public void onSipAccountStatusChangedEvent(SipAccount sipaccount, AccountStatusChangedEvent msg) {

			Log.d(LOG_TAG, "onSipAccountStatusChangedEvent account id = "
					+ sipaccount.handle()
					+ " status = " + msg.getAccountStatus()
					+ " reason = " + msg.getAccountReason()
					+ " transport = " + msg.getTransportType());

			// The event goes to the tunnel handler only when its SDK handle equals the handle the
			// Account recorded for this session id.
			Account acc = strettoAccounts.get(sipaccount);
			if (null != acc && acc.getSdkHandleForSessionId(sipaccount.getSettings().getTunnelConfig().getStrettoTunnelSessionID()) == sipaccount.handle()) {
				// A true result means the event was not a tunnel connect, disconnect or failure, and
				// it goes no further; a tunnel event also runs the regular processing below, which
				// treats tunnel accounts apart where they differ (no MWI, no unregister wait or retry).
				boolean handled = onStrettoTunnelAccountStatusChanged(sipaccount, acc, msg);
				if (handled) {
					return;
				}
			}
			Account account = getAccount(sipaccount);
			if (account == null) {
				Log.e(LOG_TAG, "onSipAccountStatusChangedEvent: ERROR  account id = " + sipaccount.handle() + " not found ");
				return;
			}
			account.setActualTransportType(msg.getTransportType());

			// Set when the current connection cannot carry registration: cell data with 3G calls
			// disallowed globally or for the account, or no connection type at all.
			boolean updateReason = false;
			IConnectivityCtrlObserver.EDataConType eDataConType = mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType();
			boolean bAllow3gCalls = mSettingsCtrl.getBool(ESetting.Allow3gCall);
			boolean bAllow3gCallsAcc = account.getAllow3gCallAcc(getContext());
			if (
					(eDataConType == IConnectivityCtrlObserver.EDataConType.eCell && (!bAllow3gCalls || !bAllow3gCallsAcc))
							|| (eDataConType == null)
					) {
				updateReason = true;
			}
			
			// The MWI handler is detached as soon as the account is down.
			if ( (msg.getAccountStatus() == AccountStatus_Unregistered) || (msg.getAccountStatus() == AccountStatus_Failure) ) {
				mStackManagerRef.get().getMwiManager().removeHandler(sipaccount);
		
			}
			EAccountStatus status;

			// Example: Registered with AllowIncomingCalls off becomes RegisteredOutboundOnly;
			// Unregistered while on cell with 3G calls disallowed becomes RegistrationFailed with
			// the reason rewritten to Restricted_Network, which the description block below turns
			// into the cell-data message.
			if (msg.getAccountStatus() == AccountStatus_Registered && !account.getBool(AllowIncomingCalls)) {
				status = EAccountStatus.RegisteredOutboundOnly;
			} else if ((msg.getAccountStatus() == AccountStatus_Unregistering || msg.getAccountStatus() == AccountStatus_Unregistered) && updateReason){
				if (eDataConType == null) {
					msg.setAccountReason(AccountReason_No_Network);
				} else {
					msg.setAccountReason(AccountReason_Restricted_Network);
				}
				status = EAccountStatus.RegistrationFailed;
			}
			else
				status = TypeMapping.mapAccountStatus(msg.getAccountStatus(), msg.getAccountReason());
			
			Log.d(LOG_TAG, "onSipAccountStatusChangedEvent account = " + account.getStr(Nickname) + " status = " + ((status == null) ? "null" : status.name()) );

			// A failed registration can follow a change of VPN address. When the recomputed source
			// address differs, the new address is stored, the account is logged out and queued,
			// and its Unregistered event then starts a fresh login. Tunnel accounts are not
			// queued.
			if(EAccountStatus.RegistrationFailed == status) {
				String srcAddress = getSourceAddress(account);
				if(!srcAddress.equals(account.getSourceAddress())) {
					account.setSourceAddress(srcAddress);
					logoutAccount(account.getStr(Nickname));
					if (!(pendingRegistrations.contains(sipaccount) || isStrettoTunnelEnabledForSipAccount(sipaccount)))
						pendingRegistrations.add(sipaccount);
				}
			}

			boolean brandedSipErr = mSettingsCtrl.getBool(ESetting.FeatureBrandedSipErrors);

			String sipStatusText = msg.getSignalingResponseText();
			int sipStatusCode = msg.getSignalingStatusCode();

			//Branded error messages
			if (sipStatusCode == 408 && TextUtils.isEmpty(sipStatusText) && brandedSipErr) {
				sipStatusText = "REQUEST_TIMEOUT";
			}
			
			String description = "";
			// Codes 0 to 999 get a user message from BriaSipError, and the raw text gains the
			// code, e.g. 403 with "Forbidden" becomes "Forbidden ( 403 )"; that suffixed text is
			// the fallback description when the user message is empty.
			if (sipStatusCode >= 0 && sipStatusCode < 1000) {
				BriaSipError sipErr = new BriaSipError(sipStatusCode, sipStatusText);
				description = sipErr.getUserMsg(getContext(), brandedSipErr);
				sipStatusText = sipStatusText + " ( " + sipStatusCode + " )";
			}

			if (description.isEmpty())
				description = sipStatusText;

			// Network reasons replace the description with a local string, and a 200 code is
			// raised to 503 so that errorText below is not null for these failures.
			if (msg.getAccountReason() == AccountReason_Restricted_Network) {
				if (getContext() == null) {
					description = "";
				} else {
					description = getContext().getString(R.string.tCellDataConnectionIsNotEnabled);
				}
				if (sipStatusCode == 200) {
					sipStatusCode = 503;
				}
			} else if (msg.getAccountReason() == AccountReason_No_Network) {
				if (getContext() == null) {
					description = "";
				} else {
					description = getContext().getString(R.string.tNoDataNetworkAvailable);
				}
				if (sipStatusCode == 200) {
					sipStatusCode = 503;
				}
			}

			// A TLS registration failure with 503 while certificate verification is on carries the
			// SDK's certificate details in the status tag for observers.
			if (msg.getAccountStatus() == AccountStatus_Failure && account.getEnum(SipTransport, ESipTransportType.class) == ESipTransportType.TLS
					&& sipStatusCode == 503 && account.getBool(EAccountSetting.VerifyTlsCert))
			{
				Log.i(LOG_TAG, "Cert info = " + RegistrationManager.this.getSdk().getCertificateDetails());
				status.setTag(RegistrationManager.this.getSdk().getCertificateDetails());
			}

			// Recorded before observers run, so anything they call, such as getSipAccount or
			// loginAccount, sees the new status.
			RegistrationManager.this.sdkAccountStatus.put(sipaccount.handle(), msg.getAccountStatus());

			// Observers get the SDK's original signaling code, but the error text follows the
			// adjusted one: an adjusted code of 200 yields null text.
			final String errorText = sipStatusCode == 200 ? null : description;
			final EAccountStatus fStatus = status;
			RegistrationManager.this.notifyObserver(a_observer -> {
				a_observer.onAccountStatusChanged(account, sipaccount, fStatus,
						msg.getAccountStatus(), msg.getSignalingStatusCode(),
						errorText);
			});
			
			switch(msg.getAccountStatus()) {
				case AccountStatus_Registered:
					if (false == isStrettoTunnelEnabledForSipAccount(sipaccount)) {
						if(false == TextUtils.isEmpty(account.getStr(VMNumber))) {
							Log.i(LOG_TAG, "Subscribing for MWI");
							if(account.getBool(EAccountSetting.MwiSubscription)) {
								// MWI work is posted to mRegHandler on the main looper instead of
								// being done inside this callback.
								Message message = mRegHandler.obtainMessage(MWI_SUBSCRIBE, 0, 0, sipaccount);
								mRegHandler.sendMessage(message);
							} else {
								Message message = mRegHandler.obtainMessage(MWI_UNSOLICITED, 0, 0, sipaccount);
								mRegHandler.sendMessage(message);
							}
						} else {
							Log.i(LOG_TAG, "MWI subscription disabled");
						}
					} else {
						Log.i(LOG_TAG, "MWI subscription disabled for stretto tunnel account");
					}
					// NAT traversal is turned off for IPv6: either the account prefers one family
					// and the event reports version 1 in use (logged as V6), or the account is
					// IPv6 only. The WiFi or mobile IP version setting is chosen by the current
					// connection type.
					if (eDataConType != null) {
						EIpVersionType ipVersion = (EIpVersionType) account.getEnum((eDataConType == IConnectivityCtrlObserver.EDataConType.eWiFi) ? EAccountSetting.IpVersionTypeWifi: EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);
						boolean disableNat = false;

						if( ipVersion == EIpVersionType.AutoPreferV4 || ipVersion == EIpVersionType.AutoPreferV6 ) {
							if( msg.getIpVersionInUse() == 1 ) {
								Log.i(LOG_TAG, "IP version in use is V6");
								disableNat = true;
							}
						} else if( ipVersion == EIpVersionType.IPv6 ) {
							disableNat = true;
						}
						if( disableNat ) {
							Log.i(LOG_TAG, "Disabling NAT in conversation settings for IPv6 network");
							ConversationSettings conversationSettings =
									TypeMapping.mapConversationSettings(account, mSettingsCtrl,
											(eDataConType == IConnectivityCtrlObserver.EDataConType.eWiFi), isVpnActive(account));
							conversationSettings.setNatTraversalMode(0);
							conversationSettings.setNatTraversalServerSource(0);
							SipConversationApi.get(sipaccount).setDefaultSettings(conversationSettings);
						} else
							Log.i(LOG_TAG, "No changes to conversation settings" );
					}
					// DTMF modes are reset and then set from the account's DtmfType; any type
					// other than RFC or SIP falls to the single-mode default, and only a type that
					// is not INBAND is logged as invalid.
					SipConversationApi.get(sipaccount).resetDtmfMode();
					EDtmfType dtmfType = (EDtmfType) account.getEnum(DtmfType, EDtmfType.class);
					switch(dtmfType){
						case RFC:
							SipConversationApi.get(sipaccount).setDtmfMode(0, 1);
							SipConversationApi.get(sipaccount).setDtmfMode(1, 2);
							break;
						case SIP:
							SipConversationApi.get(sipaccount).setDtmfMode(0, 3);
							SipConversationApi.get(sipaccount).setDtmfMode(1, 2);
							break;
						default:
							SipConversationApi.get(sipaccount).setDtmfMode(0, 2);
							if( dtmfType != EDtmfType.INBAND)
								Log.e(LOG_TAG, "Invalid DTMF type, default to Inband");
							break;
					}
					break;

				case AccountStatus_Failure:
				case AccountStatus_Unregistered:
					// Opening the gate releases a loginAccount or loginXmppAccount call blocked on
					// this nickname.
					ConditionVariable cv = mUnregisterSyncVariables.get(account.getStr(Nickname) );
					// For the stretto tunnel account, we do not wait.
					if( cv != null) {
						Log.d(LOG_TAG, "Clearing condition for account "+sipaccount.handle());
						cv.open();
						mUnregisterSyncVariables.remove(account.getStr(Nickname));
					}
					// retry a pending login; tunnel accounts are not retried
					if (pendingRegistrations.remove(sipaccount) && !isStrettoTunnelEnabledForSipAccount(sipaccount)) {
						Log.d(LOG_TAG, "Starting pending registration for account "+account.getStr(Nickname));
						loginAccount(account);
						break;
					}
					// A disabled account stops receiving events once the handler is removed.
					if  (account.getAccountStatus() == EAccountStatus.Disabled){
						Log.d(LOG_TAG, "Remove Handler");
						sipaccount.removeHandler(handler);
					}
					break;
			}

			// Stored for each event that did not return early above.
			account.setLastSdkAccountStatus(msg.getAccountStatus());
			
		}
		
		@Override
		public void onAccountAdornmentEvent(SipAccount account, AccountAdornmentEvent msg) {
		}
	};
	
	/**
	 * Creates only the maps and the MWI handler; the controllers and the status array come from
	 * start(), which must run before any login, logout or event handling.
	 */
	public RegistrationManager(@Nullable SipStackManager stackManager, @NonNull Context context, SipPhoneAndroid sipPhoneAndroid) {
		mSipPhoneAndroid = sipPhoneAndroid;
		mStackManagerRef = new WeakReference<>(stackManager);
		mContextRef = new WeakReference<>(context);
		mRegHandler = new MyHandler(mContextRef.get(), mStackManagerRef.get());
		pendingRegistrations = new ArrayList<>();
		sipAccounts = new TreeMap<>((lhs, rhs) -> lhs.getStr(Nickname).compareTo(rhs.getStr(Nickname)));
		strettoAccounts = new TreeMap<>((lhs, rhs) -> Integer.compare(lhs.handle(), rhs.handle()));
		mUnregisterSyncVariables = new HashMap<>();
		observers = new SyncObservableDelegate<>();
	}

	/**
	 * Reads the controllers from the stack manager, sizes the status array and logs in each
	 * enabled account.
	 */
	public void start() {
		Log.d(LOG_TAG, "start");
		mController = mStackManagerRef.get().getController();
		mSettingsCtrl = mStackManagerRef.get().getSettingsCtrl();
		mAccountsCtrl = mStackManagerRef.get().getAccountsCtrl();

		SdkLog.logArgs(mController, mSettingsCtrl, mAccountsCtrl);
		// MaxAccounts is only the initial capacity; the array grows as more keys are added.
		sdkAccountStatus = new SparseIntArray(mSettingsCtrl.getInt(ESetting.MaxAccounts));

		mStop = false;

		loginAllActive();
	}

	/**
	 * Sets mStop first so queued XMPP reconnects give up, logs everything out without relogin,
	 * then clears every map and removes all queued messages from mRegHandler.
	 */
	public void stop() {
		Log.d(LOG_TAG, "stop");
		mStop = true;

		logoutAllActive(false);

		sdkAccountStatus.clear();
		pendingRegistrations.clear();
		sipAccounts.clear();
		strettoAccounts.clear();
		mUnregisterSyncVariables.clear();
		mRegHandler.removeCallbacksAndMessages(null);
	}

	public boolean getIsDeregistered() {
		return false;
	}

	public void attachStrettoTunnelAccountObserver(IRegistrationTunnelObserver observer) {
		strettoTunnelAccountObservers.attachObserver(observer);
	}

	public void detachStrettoTunnelAccountObserver(IRegistrationTunnelObserver observer) {
		strettoTunnelAccountObservers.detachObserver(observer);
	}

	/**
	 * These three forward tunnel lifecycle events to the IRegistrationTunnelObserver listeners,
	 * identifying the tunnel by Account, SDK handle and, where given, session id.
	 */
	public void notifyStrettoTunnelAccountCreated(final Account account, final int strettoAccountHandle) {
		strettoTunnelAccountObservers.notifyObserver(observer -> observer.onTunnelCreatedForAccount(account, strettoAccountHandle));
	}

	public void notifyStrettoTunnelAccountDeleted(final Account account, final int handle, final String sessionId) {
		strettoTunnelAccountObservers.notifyObserver(observer -> observer.onTunnelDeletedForAccount(account, handle, sessionId));
	}

	public void notifyStrettoTunnelAccountFailed(final Account account, final int handle, final int statusCode, final String errorText, final String sessionId) {
		strettoTunnelAccountObservers.notifyObserver(observer -> observer.onTunnelFailureForAccount(account, handle, statusCode, errorText, sessionId));
	}

	// Returns true when the event is not a tunnel event, false once a tunnel event was handled
	private boolean onStrettoTunnelAccountStatusChanged(SipAccount sipaccount, Account account, AccountStatusChangedEvent msg) {

		// The status is mapped up front so both observer paths below report the same value. Tunnel
		// failure and no-network reasons report 503 with a fixed text and the tunnel's session id;
		// a Registered status reports the tunnel as created.
		EAccountStatus status = TypeMapping.mapAccountStatus(msg.getAccountStatus(), msg.getAccountReason());

		if (msg.getAccountReason() == AccountReason_Tunnel_Failure) {
			Log.e(LOG_TAG, "Tunnel connection failed");
			if (null != account) {
				notifyStrettoTunnelAccountFailed(account, sipaccount.handle(), 503
						, "Internal SIP Error"
						, sipaccount.getSettings().getTunnelConfig().getStrettoTunnelSessionID());
			}
		} else if (msg.getAccountReason() == AccountReason_No_Network) {
			Log.e(LOG_TAG, "Tunnel disconnected");
			if (null != account) {
				notifyStrettoTunnelAccountFailed(account, sipaccount.handle(), 503
						, "No network"
						, sipaccount.getSettings().getTunnelConfig().getStrettoTunnelSessionID());
			}
		} else if (msg.getAccountStatus() == AccountStatus_Registered) {
			Log.d(LOG_TAG, "Tunnel connected");
			if (null != account)
				notifyStrettoTunnelAccountCreated(account, sipaccount.handle());
		} else {
			// Any other status or reason is not a tunnel event.
			return true;
		}

		// Single-instance push accounts report to the regular observers; otherwise only an
		// Unregistered status reaches the call manager directly.
		if (null != account) {
			if (account.getBool(EAccountSetting.PushUsesSingleInstance)) {
				notifyObserver((l) -> l.onAccountStatusChanged(account, sipaccount, status
						, msg.getAccountStatus()
						, msg.getSignalingStatusCode()
						, msg.getSignalingResponseText()));
			} else {
				// CallManager behavior
				if(msg.getAccountStatus() == AccountStatus_Unregistered ) {
					mStackManagerRef.get().getCallManager().onAccountStatusChanged(account, sipaccount, status
							, msg.getAccountStatus()
							, msg.getSignalingStatusCode()
							, msg.getSignalingResponseText());
				}
			}
		}

		return false;
	}

	/**
	 * Log name for an SDK status code; unknown codes give "Unknown".
	 */
	private String sdkAccStatusStr(int status) {
		String text;

		switch(status) {
			case AccountStatus_Registered: text = "Registered"; break;
			case AccountStatus_Unregistered: text = "Unregistered"; break;
			case AccountStatus_Registering: text = "Registering"; break;
			case AccountStatus_Unregistering: text = "Unregistering"; break;
			case AccountStatus_Refreshing: text = "Refreshing"; break;
			case AccountStatus_Failure: text = "Failure"; break;
			case AccountStatus_WaitingToRegister: text = "WaitingToRegister"; break;
			default:
				text = "Unknown";
				break;
		}

		return text;
	}

	/**
	 * Log name for an SDK reason code; unknown codes give "Unknown".
	 */
	private String sdkAccReasonStr(int status) {
		String text;

		switch(status) {
			case AccountReason_None: text = "None"; break;
			case AccountReason_No_Network: text = "No_Network"; break;
			case AccountReason_Restricted_Network: text = "Restricted_Network"; break;
			case AccountReason_New_Network: text = "New_Network"; break;
			case AccountReason_Server_Response: text = "Server_Response"; break;
			case AccountReason_Local_Timeout: text = "Local_Timeout"; break;
			case AccountReason_NetworkDeregistered: text = "NetworkDeregistered"; break;
			case AccountReason_Tunnel_Failure: text = "Tunnel_Failure"; break;
			default:
				text = "Unknown";
				break;
		}

		return text;
	}
	
	/**
	 * Prefers the primary account when it is registered, otherwise the first registered account in
	 * nickname order; null when none is registered.
	 */
	public SipAccount getActiveSipAccount() {
		SipAccount act;
		Account primary = mAccountsCtrl.getPrimaryAccount();
		
		act = sipAccounts.get(primary);
		if (act != null && primary.isRegistered())
			return act;
		for (Account account : sipAccounts.keySet()) {
			act = sipAccounts.get(account);
			if (act != null && account.isRegistered())
				return act;
		}
		return null;
	}

	/**
	 * Linear scan of the tunnel map by session id; null when no tunnel account has it.
	 */
	public SipAccount getStrettoTunnelSipAccount(String sessionId) {

		for (SipAccount account : strettoAccounts.keySet()) {
			if (account.getSettings().getTunnelConfig().getStrettoTunnelSessionID().equals(sessionId))
				return account;
		}

		return null;
	}

	/**
	 * Linear scan of the tunnel map by SDK handle; null when none matches.
	 */
	public SipAccount getStrettoTunnelSipAccount(int handle) {
		for (SipAccount account : strettoAccounts.keySet()) {
			if (account.handle() == handle)
				return account;
		}
		return null;
	}

	/**
	 * Linear scan of the tunnel map by the Account's nickname; null when none matches.
	 */
	public SipAccount getStrettoTunnelSipAccount(Account account) {
		for(Map.Entry<SipAccount, Account> pairs : strettoAccounts.entrySet()) {
			Account acc = pairs.getValue();
			if (acc.getStr(Nickname).equals(account.getStr(Nickname))) {
				return pairs.getKey();
			}
		}
		return null;
	}
	
	/**
	 * Scans by nickname; since sipAccounts compares by nickname this finds the same entry as
	 * sipAccounts.get(acc).
	 */
	public SipAccount getSdkSipAccount(Account acc) {
		for (Account listedAccount : sipAccounts.keySet()) { // find account object by nickname
			if (listedAccount.getStr(Nickname).equals(acc.getStr(Nickname))) { // nicknames match
				return sipAccounts.get(listedAccount);
			}
		}
		return null;
	}
	
	/**
	 * Resolves through getSipAccount(Account), so the tunnel selection rules apply here too.
	 */
	public SipAccount getSipAccount(String nickName) {
		for (Account account : sipAccounts.keySet()) {
			if(account.getStr(Nickname).equals(nickName)) {
				return getSipAccount(account);
			}
		}
		return null;
	}
	
	/**
	 * Returns the first account in nickname order whose user name and domain both match.
	 */
	public SipAccount getSipAccount(String user, String domain) {
		for (Account account : sipAccounts.keySet()) {
			if(account.getStr(UserName).equals(user) && account.getStr(Domain).equals(domain)) {
				return getSipAccount(account);
			}
		}
		return null;
	}
	
	/**
	 * With the tunnel enabled, single-instance push returns the tunnel account, which may be null.
	 * Otherwise the regular account wins only when its recorded status is Registered; e.g. a
	 * regular account that is Registering, has no recorded status or is absent yields the tunnel
	 * account.
	 */
	public SipAccount getSipAccount(Account account) {
		Log.d(LOG_TAG,"getSipAccount for "+account.getStr(Nickname));
		SipAccount sipAccount = sipAccounts.get(account);
		if (account.isStrettoTunnelAccountEnabled()) {
			SipAccount strettoTunnelSipAccount = getStrettoTunnelSipAccount(account);
			if (account.getBool(PushUsesSingleInstance)) {
				Log.d(LOG_TAG, "getSipAccount Strettotunnel On: SingleInstance " + (strettoTunnelSipAccount == null ? null : strettoTunnelSipAccount.handle()));
				return strettoTunnelSipAccount;
			} else {
				Log.d(LOG_TAG, "getSipAccount Strettotunnel On: Non SingleInstance");
				// ST account enabled we should return ST account
				if (sipAccount == null || sdkAccountStatus.get(sipAccount.handle()) == 0
						|| sdkAccountStatus.get(sipAccount.handle()) != AccountStatus_Registered) {
					Log.d(LOG_TAG, "getSipAccount Strettotunnel On: returning tunnel acc " + strettoTunnelSipAccount);
					return strettoTunnelSipAccount;
				}
			}
		}
		Log.d(LOG_TAG,"getSipAccount: returning regular acc " + ((sipAccount == null)? -1: sipAccount.handle()));
		
		return sipAccount;
	}

	/**
	 * Regular accounts are found by scanning for an equal handle; tunnel accounts by a direct
	 * lookup, since strettoAccounts is keyed by handle. The argument must not be null.
	 */
	public Account getAccount(SipAccount sipAccount) {

		if (false ==isStrettoTunnelEnabledForSipAccount(sipAccount)) {
			for(Map.Entry<Account, SipAccount> pairs : sipAccounts.entrySet()) {
				SipAccount sipaccount = pairs.getValue();
				if (sipaccount.handle() == sipAccount.handle()) {
					return pairs.getKey();
				}
			}
			return null;
		} else {
			return strettoAccounts.get(sipAccount);
		}
	}
	
	/**
	 * Returns -1 when no regular SIP account exists for the nickname; an existing account with no
	 * recorded status gives 0.
	 */
	public int getAccountStatusFromSipMap(Account account) {
		for(Map.Entry<Account, SipAccount> pairs : sipAccounts.entrySet()) {
			Account acc = pairs.getKey();
			if (acc.getStr(Nickname).equals(account.getStr(Nickname))) {
				SipAccount sipAccount = pairs.getValue();
				return sdkAccountStatus.get(sipAccount.handle());
			}
		}
		return -1;
	}

	/**
	 * Same lookup as getStrettoTunnelSipAccount(Account).
	 */
	public SipAccount getAccountFromStrettoMap(Account account) {
		for(Map.Entry<SipAccount, Account> pairs : strettoAccounts.entrySet()) {
			Account acc = pairs.getValue();
			if (acc.getStr(Nickname).equals(account.getStr(Nickname))) {
				return pairs.getKey();
			}
		}
		return null;
	}

	/**
	 * XMPP connect and disconnect events join the shared observer path under the account's
	 * nickname.
	 */
	public void xmppAccountConnected(String aAccountId) {
		SdkLog.logArgs(aAccountId);
		
		this.fireOnRegistered(aAccountId);
		
	}
	
	public void xmppAccountDisconnected(String aAccountId, int aReason, String description) {
		this.fireOnRegError(aAccountId, aReason, description);
	}
	
	/**
	 * The account is looked up inside the notification, once per observer, and Registered is sent
	 * only when the app account is not already Registered. Exceptions are caught and logged inside
	 * the action.
	 */
	void fireOnRegistered(final String nickname) {
		notifyObserver(a_observer -> {
			try {
				List<Account> accountList = mAccountsCtrl.getAccounts();
				Log.d(LOG_TAG, "mAccountsCtrl is not null");
				if (accountList != null) {
					Account account = null;
					for (Account accountI : accountList) {
						if (accountI.getStr(Nickname).equals(nickname)) {
							account = accountI;
							break;
						}
					}
					if (account == null) {
						Log.e(LOG_TAG, "Unable to find info on account " + nickname);
						return;
					}
					Log.d(LOG_TAG, "There are no null accounts");
					if (account.getAccountStatus() != EAccountStatus.Registered) {
						a_observer.onAccountStatusChanged(account, null, EAccountStatus.Registered, AccountStatus_Registered, 200, "");
					}
					Log.d(LOG_TAG, "a_observer is not null");
				} else {
					Log.e(LOG_TAG, "Unable to retrieve account list");
				}
			} catch (Throwable e) {
				Log.e(LOG_TAG, "fireOnRegistered exception = "+e.toString());
			}
		});
	}
	
	/**
	 * An empty nickname selects the primary account first, but the loop still runs and a matching
	 * nickname replaces it. A found account is reported as RegistrationFailed with no SipAccount
	 * and the given error code and text.
	 */
	void fireOnRegError(String nickname, int error, String statusText) {
		Log.e(LOG_TAG,"fireOnRegError " + nickname);
		notifyObserver(a_observer -> {
			try {
				List<Account> accountList = mAccountsCtrl.getAccounts();
				if (accountList != null) {
					Account account = null;
					if(TextUtils.isEmpty(nickname))
						account = mAccountsCtrl.getPrimaryAccount();
					for (Account accountI : accountList) {
						if(accountI.getStr(Nickname).equals(nickname)) {
							account = accountI;
							break;
						}
					}
					if (account == null) {
						Log.e(LOG_TAG, "Unable to find info on account " + nickname);
						return;
					}
					EAccountStatus status = EAccountStatus.RegistrationFailed;
					a_observer.onAccountStatusChanged(account, null, status, 2, error, statusText);
				} else {
					Log.e(LOG_TAG, "Unable to retrieve account list");
				}
			} catch (Throwable t) {
				Log.e(LOG_TAG,"OnRegError threw exception - " + t);
			}
		});
	}
	
	/**
	 * Observer registration and fan-out are delegated to SyncObservableDelegate.
	 */
	@Override
	public void attachObserver(IRegistrationManagerObserver observer) {
		observers.attachObserver(observer);
		
	}

	@Override
	public void detachObserver(IRegistrationManagerObserver observer) {
		observers.detachObserver(observer);
	}

	@Override
	public void notifyObserver(INotificationAction<IRegistrationManagerObserver> notification) {
		observers.notifyObserver(notification);
	}
	
	/**
	 * Example: WiFi connected gives 4 even when cell is also up; otherwise any active non-WiFi
	 * network gives 2; no active network gives 0.
	 */
	public int getConnectionType() {
		return (AndroidUtils.isWifiConnected(getContext()) ? 4/*WiFi*/ : (isCellConnected() ? 2/*Mobile*/ : 0/*None*/));
	}

	/**
	 * Decides whether an existing SDK account can be reused: the first differing field returns
	 * false, which makes loginAccount drop and recreate the account. Tunnel configs must both be
	 * null or both present with the same type; type 0 also compares transport, media transport,
	 * redundancy, Nagle, load balancing and certificate flags.
	 */
	private boolean accountSettingsCompare(AccountSettings currentSettings, AccountSettings newSettings) {

		if (currentSettings.getUseOutbound() != newSettings.getUseOutbound()) {
			Log.d(LOG_TAG, "Outbound mismatch");
			return false;
		}
		if (!Utils.equals(currentSettings.getAuthUsername(), newSettings.getAuthUsername())) {
			Log.d(LOG_TAG, "Auth name mismatch");
			return false;
		}
		if (!Utils.equals(currentSettings.getUsername(), newSettings.getUsername())) {
			Log.d(LOG_TAG, "Username mismatch");
			return false;
		}
		if (!Utils.equals(currentSettings.getDisplayName(), newSettings.getDisplayName())) {
			Log.d(LOG_TAG, "Display name mismatch");
			return false;
		}
		if (!Utils.equals(currentSettings.getDomain(), newSettings.getDomain())) {
			Log.d(LOG_TAG, "Domain mismatch");
			return false;
		}
		if (!Utils.equals(currentSettings.getOutboundProxy(), newSettings.getOutboundProxy())) {
			Log.d(LOG_TAG, "Proxy mismatch");
			return false;
		}
		if (!Utils.equals(currentSettings.getPassword(), newSettings.getPassword())) {
			Log.d(LOG_TAG, "Password mismatch");
			return false;
		}
		if (currentSettings.getRegistrationIntervalSeconds() != newSettings.getRegistrationIntervalSeconds()) {
			Log.d(LOG_TAG, "Reg interval mismatch");
			return false;
		}
		if (currentSettings.getUseImsAuthHeader() != newSettings.getUseImsAuthHeader()) {
			Log.d(LOG_TAG, "UseIms mismatch");
			return false;
		}
		if (currentSettings.getSipTransportType() != newSettings.getSipTransportType()) {
			Log.d(LOG_TAG, "Sip transport type mismatch");
			return false;
		}
		if (currentSettings.getUdpKeepAliveTime() != newSettings.getUdpKeepAliveTime()) {
			Log.d(LOG_TAG, "UDP KA mismatch");
			return false;
		}
		if (currentSettings.getTcpKeepAliveTime() != newSettings.getTcpKeepAliveTime()) {
			Log.d(LOG_TAG, "TCP KA mismatch");
			return false;
		}
		if (currentSettings.getIgnoreCertVerification() != newSettings.getIgnoreCertVerification()) {
			Log.d(LOG_TAG, "IgnoreCert mismatch");
			return false;
		}
		if (currentSettings.getSessionTimerMode() != newSettings.getSessionTimerMode()) {
			Log.d(LOG_TAG, "Session timer mode mismatch");
			return false;
		}
		if (!Utils.equals(currentSettings.getSourceAddress(), newSettings.getSourceAddress())) {
			Log.d(LOG_TAG, "Source address mismatch");
			return false;
		}
		if (currentSettings.getUseMethodParamInReferTo() != newSettings.getUseMethodParamInReferTo()) {
			Log.d(LOG_TAG, "Usemethodparaminreferto mismatch");
			return false;
		}
		if (currentSettings.getSSLVersion() != newSettings.getSSLVersion()) {
			Log.d(LOG_TAG, "SSL version mismatch");
			return false;
		}
		if (currentSettings.getIpVersion() != newSettings.getIpVersion()) {
			Log.d(LOG_TAG, "IP version mismatch");
			return false;
		}
		if (currentSettings.getEnableNat64Support() != newSettings.getEnableNat64Support()) {
			Log.d(LOG_TAG, "NAT64 mismatch");
			return false;
		}
		if ((currentSettings.getTunnelConfig() == null) && (newSettings.getTunnelConfig() != null))
			return false;
		if ((currentSettings.getTunnelConfig() != null) && (newSettings.getTunnelConfig() == null))
			return false;
		if ((currentSettings.getTunnelConfig() != null) && (newSettings.getTunnelConfig() != null)) {
			if (currentSettings.getTunnelConfig().getTunnelType() != newSettings.getTunnelConfig().getTunnelType())
				return false;
			if (currentSettings.getTunnelConfig().getTunnelType() == 0) {
				if ((currentSettings.getTunnelConfig().getTransportType() != newSettings.getTunnelConfig().getTransportType())
						|| (currentSettings.getTunnelConfig().getMediaTransportType() != newSettings.getTunnelConfig().getMediaTransportType())
						|| (currentSettings.getTunnelConfig().getRedundancyFactor() != newSettings.getTunnelConfig().getRedundancyFactor())
						|| (currentSettings.getTunnelConfig().getDisableNagleAlgorithm() != newSettings.getTunnelConfig().getDisableNagleAlgorithm())
						|| (currentSettings.getTunnelConfig().getDoLoadBalancing() != newSettings.getTunnelConfig().getDoLoadBalancing())
						|| (currentSettings.getTunnelConfig().getIgnoreCertVerification() != newSettings.getTunnelConfig().getIgnoreCertVerification()))
					return false;
			}
		}
		Log.d(LOG_TAG, "Account settings match");
		return true;
	}

	/**
	 * Counts any active network that is not TYPE_WIFI as cellular; a missing context or a failing
	 * system service yields false, since the exception is caught.
	 */
	@SuppressLint("MissingPermission")
	private boolean isCellConnected(){
		boolean bCell = false;

		NetworkInfo netInfo = null;

		try {
			ConnectivityManager conMgr = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr != null) {
				netInfo = conMgr.getActiveNetworkInfo();
			}
		} catch (Exception e) {
			Log.d(LOG_TAG, "Unexpected e6 = " + e);
		}

		if (netInfo != null){
			Log.d(LOG_TAG, "Network type " + netInfo.getType() + " " + netInfo.getTypeName() );
			Log.printlnSimplified(getContext(), 4, "Settings", "Network type " + netInfo.getType() + " " + netInfo.getTypeName() );

			if (netInfo.getType() != ConnectivityManager.TYPE_WIFI)
				bCell = true;
		}

		return bCell;
	}

	/**
	 * Returns the first non-loopback address on an interface whose display name starts with one of
	 * the prefixes below, or an empty string when there is none or enumeration fails.
	 */
	private String getVpnLocalIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				String netIfc = intf.getDisplayName();
				if (null != netIfc && netIfc.length() >= 3) {
					String protocol = netIfc.substring(0, 3);

					// we look for interface PPP used by PPTP, TUN used by Open VPN, TAP and L2TPS
					if (protocol.equals("ppp") ||
							protocol.equals("tun") ||
							protocol.equals("tap") ||
							protocol.equals("l2t")) {
						for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()) {
								String ipaddr = Utils.getIpAddressAsText(inetAddress.getAddress());
								if (!TextUtils.isEmpty(ipaddr))
									return ipaddr;
								else
									Log.w(LOG_TAG, "Failed to get IP address from byte array");
							}
						}
					}
				}
			}
		} catch (SocketException ex) {
			Log.e(LOG_TAG, ex.toString());
		}
		return "";
	}

	/**
	 * A VPN counts as active only when a VPN interface address exists and the account's preferred
	 * interface is not Default.
	 */
	private boolean isVpnActive(Account account) {
		ENetworkInterfaceType nit = (ENetworkInterfaceType) account.getEnum(EAccountSetting.PreferredNetworkInterfaceType, ENetworkInterfaceType.class);
		return (!TextUtils.isEmpty(getVpnLocalIp()) && (nit != ENetworkInterfaceType.Default));
	}

	/**
	 * Only SIP accounts with IM presence enabled notify the presence controller.
	 */
	private void shutdownPresence(Account account) {
		if (account != null && account.getType() == EAccountType.Sip
				&& account.getBool(IsIMPresence)) {
			mController.getPresenceCtrl().getEvents().accountIsBeingDisabled(account);
		}
	}

	/**
	 * Creates and enables a separate SDK account for one tunnel session. Returns -1 without a
	 * session id, and 0 both after creating the account and when the session is already logged in
	 * or already recorded on the Account.
	 */
	public synchronized int loginStrettoTunnelAccount(Account account, String sessionId) {
		int result = 0;
		Log.d(LOG_TAG, "loginStrettoTunnelAccount");

		if(sessionId == null) {
			Log.e(LOG_TAG, "No session id available");
			return -1;
		}

		if (account.isStrettoTunnelAccountEnabled()) {
			Log.d(LOG_TAG, "Stretto Tunnel is enabled - " + account.getStrettoSessionId());
		}
		
		SipAccount sipAccount = getAccountFromStrettoMap(account);

		if(sipAccount != null && sessionId.equals(sipAccount.getSettings().getTunnelConfig().getStrettoTunnelSessionID())) {
			Log.d(LOG_TAG, "Login invoked for session already, ignoring second login request");
			return result;
		}

		if (account.getSdkHandleForSessionId(sessionId) != -1) {
			Log.e(LOG_TAG, "Stretto account for session id " + sessionId + " was already created");
			return result;
		}

		// The IPv6 address is passed only when WiFi is connected.
		NetworkController.NetworkInterfaceInfo v6Interface = mController.getNetworkCtrl().getEvents().getIpv6NetworkInterface();
		String v6Address = null;
		if(v6Interface != null) {
			v6Address = v6Interface.getIpv6();
		}

		boolean vpnActive = isVpnActive(account);

		boolean wifi = AndroidUtils.isWifiConnected(getContext());

		// Settings are built with the WiFi flag set; the IP version and transport are overridden
		// before the SDK account is created.
		AccountSettings settings = TypeMapping.mapAccountSettings(getContext(), account, mSettingsCtrl, true, vpnActive, wifi? v6Address : null, null, sessionId);
		settings.setIpVersion(2);
		settings.setSipTransportType(2);
		sipAccount = SipAccountApi.get(getSdk()).newAccount(settings);
		// The handler is attached before enable so the first status event is not missed.
		sipAccount.addHandler(handler);

		//save handle in the account object
		account.addStrettoSession(settings.getTunnelConfig().getStrettoTunnelSessionID(), sipAccount.handle());
		sdkAccountStatus.put(sipAccount.handle(), 3 /*REGISTRATION_STATUS_UNREGISTERED*/);
		//apply default settings
		sipAccount.configureDefaultAccountSettings(settings);
		sipAccount.removeRestrictedNetwork(2);
		ConversationSettings convSettings = TypeMapping.mapConversationSettings(account, mSettingsCtrl, true, vpnActive);
		SipConversationApi.get(sipAccount).setDefaultSettings(convSettings);
		Log.d(LOG_TAG, "Set conversation settings for wifi transport");
		SipConversationApi.get(sipAccount).setTransportSettings(convSettings, 1);
		convSettings = TypeMapping.mapConversationSettings(account, mSettingsCtrl, false, vpnActive);
		Log.d(LOG_TAG, "Set conversation settings for cell transport");
		SipConversationApi.get(sipAccount).setTransportSettings(convSettings, 2);
		// Genband Membership
		if (mSettingsCtrl.getBool(ESetting.FeatureGenband) && mAccountsCtrl.isPrimaryAccount(account)) {
			mController.getGenbandContactCtrl().getEvents().setGenbandSubscription(sipAccount, account);
		}
		mAccountsCtrl.setAccountStatus(account, EAccountStatus.TryingToRegister);

		Log.d(LOG_TAG, "Configure account settings for wifi transport");
		// The WiFi transport gets the settings as built; the same object is then changed for the
		// cell transport, so this call must come before those changes or WiFi would receive the
		// mobile values.
		sipAccount.configureTransportAccountSettings(settings, 1);
		ESipTransportType ttype = (ESipTransportType) account.getEnum(EAccountSetting.SipTransport, ESipTransportType.class);
		// The mobile keep-alive goes to UDP only for UDP, to TCP only for TCP or TLS, and to both
		// for any other transport type.
		if (ttype == ESipTransportType.UDP)
		{
			// Keep_alive_3G
			settings.setUdpKeepAliveTime(account.getInt(EAccountSetting.KeepAlive3G));
		}
		else if (ttype == ESipTransportType.TCP || ttype == ESipTransportType.TLS){
			// Keep_alive_3G
			settings.setTcpKeepAliveTime(account.getInt(EAccountSetting.KeepAlive3G));
		}
		else {
			// auto - apply the 3G keep-alive to both udp and tcp
			settings.setTcpKeepAliveTime(account.getInt(EAccountSetting.KeepAlive3G));
			settings.setUdpKeepAliveTime(account.getInt(EAccountSetting.KeepAlive3G));
		}
		// SIP_Reg_Interval_Mobile_Network
		settings.setRegistrationIntervalSeconds(account.getInt(RegIntervalMobile));
		// Use_rport_Mobile_Net
		settings.setUseRport(account.getBool(RPortMobile));
		// Keep_connections_open_during_idle_Mobile
		settings.setUseOutbound(account.getBool(ConnectionReuseMobile));
		// EnableNat64SupportMobile
		settings.setEnableNat64Support(account.getBool(EnableNat64SupportMobile));
		// The cell transport uses IP version 0 instead of the 2 set before creation.
		settings.setIpVersion(0);
		settings.setSipTransportType(2);
		Log.d(LOG_TAG, "Configure account settings for cell transport");
		sipAccount.configureTransportAccountSettings(settings, 2);
		sipAccount.applySettings();
		Log.d(LOG_TAG, "Set SIP Timers - t1:"  + mSettingsCtrl.getInt(ESetting.SipT1Timeout) +
				" t2:" + mSettingsCtrl.getInt(ESetting.SipT2Timeout) +
				" t4:" + mSettingsCtrl.getInt(ESetting.SipT4Timeout) +
				" td:" + mSettingsCtrl.getInt(ESetting.SipTDTimeout));
		// SIP timers come from global settings, as for regular accounts.
		sipAccount.setT1TimerValueMs(mSettingsCtrl.getInt(ESetting.SipT1Timeout));
		sipAccount.setT2TimerValueMs(mSettingsCtrl.getInt(ESetting.SipT2Timeout));
		sipAccount.setT4TimerValueMs(mSettingsCtrl.getInt(ESetting.SipT4Timeout));
		sipAccount.setTDTimerValueMs(mSettingsCtrl.getInt(ESetting.SipTDTimeout));

		Log.d(LOG_TAG, "Adding " + sipAccount.handle() + " to strettoAccounts map");
		// Put into the map before enable so the status handler's strettoAccounts lookup finds the
		// account on the first event.
		strettoAccounts.put(sipAccount, account);

		sipAccount.enable();

		return result;
		
	}

	/**
	 * Tears down one tunnel account: MWI cleanup, disable unless its status reads as disabled,
	 * detach, removal from the map and the Account's sessions, destroy, then notice to the call
	 * manager and tunnel observers.
	 */
	public void logoutStrettoTunnelAccount(SipAccount sipAccount) {		

		if (sipAccount == null) {
			Log.e(LOG_TAG, "Trying to logout null stretto account");
			return;
		}

		mStackManagerRef.get().getMwiManager().unsubscribe(sipAccount);
		mStackManagerRef.get().getMwiManager().removeHandler(sipAccount);

		// A missing status reads as 0, so an account with no recorded status is not disabled here.
		if (sdkAccountStatus.get(sipAccount.handle()) != 0/*ACCOUNT_STATE_DISABLED*/) {
			Log.d(LOG_TAG,"Disabling the SIP account with handle "+sipAccount.handle());
			sipAccount.disable();
		}

		// The Account is read before the map entry is removed below.
		Account account = strettoAccounts.get(sipAccount);
		
		sipAccount.removeHandler(handler);

		Log.d(LOG_TAG, "Removing " + account.getStr(EAccountSetting.Nickname) + " with handle " + sipAccount.handle() + " from strettoAccounts map");
		strettoAccounts.remove(sipAccount);
		sdkAccountStatus.put(sipAccount.handle(), 3 /*REGISTRATION_STATUS_UNREGISTERED*/);
		sdkAccountStatus.delete(sipAccount.handle());
		account.removeStrettoSession(sipAccount.getSettings().getTunnelConfig().getStrettoTunnelSessionID());
		sipAccount.destroy();
		// The call manager is told Unregistered directly because the handler was removed and no
		// SDK event will report it.
		mStackManagerRef.get().getCallManager().onAccountStatusChanged(account, sipAccount, EAccountStatus.Unregistered, AccountStatus_Unregistered, 200, null);
		notifyStrettoTunnelAccountDeleted(account, sipAccount.handle(), sipAccount.getSettings().getTunnelConfig().getStrettoTunnelSessionID());
		BIAnalytics.get().reportProvisioningState(1);
	}

	/**
	 * Logs in one regular SIP account. Returns 0 on success or when already registering; -4 when a
	 * required provisioning login is missing; -1 when blocked, queued or not applicable; -7 or -8
	 * for a VPN preference without a VPN source address; -3 or -5 after enabling when there is no
	 * connection or cell data is not allowed.
	 */
	public int loginAccount(Account account) {
		Log.d(LOG_TAG, "Logging in regular SIP account " + account.getStr(EAccountSetting.Nickname));

		boolean proceed = true;

		// Login proceeds unless provisioning is on, its login state is not LoggedIn, and the login
		// was not skipped.
		if( mSettingsCtrl.getBool(ESetting.FeatureProvisioning) &&
				mController.getProvisioningCtrl().getEvents().getLoginState() != EProvisioningLoginState.LoggedIn
				&& !mController.getProvisioningCtrl().getEvents().isLoginSkipped()
				) {
			proceed = false;
		}

		if(!proceed) {
			Log.d(LOG_TAG, "[Login Settings] loginAccount() " + account.getStr(EAccountSetting.Nickname) + " prov login state not valid " + mController.getProvisioningCtrl().getEvents().getLoginState());
			Log.printlnSimplified(getContext(), 4, "Account", "login account "+account.getStr(EAccountSetting.Nickname) + " prov login state not valid " + mController.getProvisioningCtrl().getEvents().getLoginState());
			return -4;
		}

		int result;
		boolean bAllowMobileDataUsage = false;
		boolean bAllowMobileDataUsageForAccount = false;
		boolean bAllow3gCallsAcc = false;
		boolean isWifiConnected = false;
		IConnectivityCtrlObserver.EDataConType eDataConType = null;

		eDataConType = mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType();
		bAllowMobileDataUsage = mSettingsCtrl.getBool(ESetting.Allow3gCall);
		bAllow3gCallsAcc = account.getAllowVoipCallAcc(getContext());
		bAllowMobileDataUsageForAccount = account.getAllow3gCallAcc(getContext());
		isWifiConnected = AndroidUtils.isWifiConnected(getContext());

		Log.d(LOG_TAG, "eDataConType: " + eDataConType + " bAllowMobileDataUsage: " + bAllowMobileDataUsage + " bAllowMobileDataUsageForAccount: " + bAllowMobileDataUsageForAccount
				+ " bAllow3gCallsAcc: " + bAllow3gCallsAcc + " isWifiConnected: " + isWifiConnected);

		// A pending logout of this nickname blocks here for up to 2 s; on timeout the account is
		// queued so its Unregistered or Failure event logs it in later.
		ConditionVariable cv = mUnregisterSyncVariables.get(account.getStr(Nickname));
		// The lookup is by nickname, so sipAct is the SDK account left by the previous login of
		// any Account with this nickname.
		SipAccount sipAct = sipAccounts.get(account);

		if( cv != null && ! isStrettoTunnelEnabledForSipAccount(sipAct) ) { // if the other sip account is waiting for a sync variable, this should not activate a new tunnel.
			if( !cv.block(2000) ) { // have a timeout just in case
				if (!pendingRegistrations.contains(sipAct)) {
					Log.d(LOG_TAG, "Login blocked, account " + account.getStr(Nickname) + " added to pending registrations");
					pendingRegistrations.add(sipAct);
				}
				return -1;
			}
		}
		// Already registering or registered: observers get the current status again, with code 200
		// for Registered and 100 otherwise, and nothing is sent to the SDK.
		int sdkAccStatus = getAccountStatusFromSipMap(account);
		if(sdkAccStatus!= -1 &&
				(sdkAccStatus == AccountStatus_Registering ||
						sdkAccStatus == AccountStatus_WaitingToRegister ||
						sdkAccStatus == AccountStatus_Refreshing ||
						sdkAccStatus == AccountStatus_Registered)) {
			Log.d(LOG_TAG, "Sdk acc status = " + sdkAccStatus + ", sdk account in the process of registering");
			final SipAccount registeringAct = sipAct;
			notifyObserver(a_observer -> a_observer.onAccountStatusChanged(account, registeringAct,
					TypeMapping.mapAccountStatus(sdkAccStatus, 0), sdkAccStatus,
					sdkAccStatus == AccountStatus_Registered ? 200 : 100/*SIP_PROGRESS*/, null));
			result = 0;
		} else
		{
			// refresh the source address before registering
			updateSourceAddress(account);
			ENetworkInterfaceType prefNtkType = (ENetworkInterfaceType) account.getEnum(EAccountSetting.PreferredNetworkInterfaceType, ENetworkInterfaceType.class);
			// Idle means there is no SDK account yet, or its recorded status is Failure,
			// Unregistered, WaitingToRegister or 0 (missing or disabled); only then does a new
			// registration start.
			boolean sdkAccountIdle = sipAct == null
					|| sdkAccountStatus.get(sipAct.handle()) == AccountStatus_Failure
					|| sdkAccountStatus.get(sipAct.handle()) == AccountStatus_Unregistered
					|| sdkAccountStatus.get(sipAct.handle()) == AccountStatus_WaitingToRegister
					|| sdkAccountStatus.get(sipAct.handle()) == 0/*ACCOUNT_STATE_DISABLED*/;
			// A VPN preference with no VPN address does not register: -7 when an IPv6 interface
			// exists and the account prefers IPv6, -8 otherwise.
			if( TextUtils.isEmpty(account.getSourceAddress()) && prefNtkType == ENetworkInterfaceType.Vpn) {
				NetworkController.NetworkInterfaceInfo inf = mController.getNetworkCtrl().getEvents().getIpv6NetworkInterface();
				if( eDataConType == null || eDataConType == IConnectivityCtrlObserver.EDataConType.eNone) {
					eDataConType = IConnectivityCtrlObserver.EDataConType.eWiFi;
				}
				EIpVersionType ipVersionType = (EIpVersionType) account.getEnum((eDataConType == IConnectivityCtrlObserver.EDataConType.eWiFi) ? EAccountSetting.IpVersionTypeWifi : EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);

				if(inf != null && !TextUtils.isEmpty(inf.getIpv6()) && ( ipVersionType == EIpVersionType.IPv6 || ipVersionType == EIpVersionType.AutoPreferV6 ) ) {
					result = -7;
				}else
					result = -8;
			} else if (sdkAccountIdle && account.getType() == EAccountType.Sip ){
				String password = null;
				// With IMEI authentication the password is derived from the device id and the
				// account's security code; if either is missing an error is reported, any existing
				// SDK account is detached, disabled and forgotten, and -1 returned.
				if( mSettingsCtrl.getBool(ESetting.FeatureImeiAuthenticate)) {
					String imei = Utils.getTelephonyId(getContext());
					if (TextUtils.isEmpty(account.getStr(IMEISecurityCode)) || imei == null) {
						Log.e(LOG_TAG, (imei == null) ? "Unable to retrieve IMEI, not logging in" : "Empty IMEISecurityCode, not logging in");
						fireOnRegError(account.getStr(Nickname), 0,
								getContext().getString(R.string.tServiceUnavailable));
						if (sipAct != null) {
							sipAct.removeHandler(handler);
							sipAct.disable();
							sipAccounts.remove(account);
						}
						return -1;
					}

					password = Utils.calculateIpcoPassword(imei, account.getStr(IMEISecurityCode));
					Log.d(LOG_TAG, "Using calculated password");
				}

				NetworkController.NetworkInterfaceInfo v6Interface = mController.getNetworkCtrl().getEvents().getIpv6NetworkInterface();
				String v6Address = null;
				if (v6Interface != null) {
					v6Address = v6Interface.getIpv6();
				}

				// Settings has been changed or first login
				AccountSettings settings = TypeMapping.mapAccountSettings(getContext(), account, mSettingsCtrl, true, isVpnActive(account), isWifiConnected ? v6Address: null, password,null);
				// Two settings sets are built: the WiFi one gets the IPv6 address only while WiFi
				// is connected, the cell one only while it is not.
				AccountSettings cellSettings = TypeMapping.mapAccountSettings(getContext(), account, mSettingsCtrl, false, isVpnActive(account), isWifiConnected ? null : v6Address, password,null);

				// An existing SDK account is reused only when its settings for the current
				// transport (1 for WiFi, 2 for cell, as the logs below name them) match the new
				// ones; otherwise it is disabled and dropped so a new one is created.
				if(sipAct != null) {
					AccountSettings currentSettings;
					currentSettings = sipAct.getSettings(isWifiConnected ? 1 : 2);
					if (currentSettings == null || !accountSettingsCompare(currentSettings, (isWifiConnected ? settings : cellSettings))) {
						Log.d(LOG_TAG, (currentSettings == null) ? "Could not find previous account settings" : "Account settings have changed since the last login");
						sipAct.removeHandler(handler);
						sipAct.disable();
						sipAccounts.remove(account);
						sipAct = null;
					}
				}

				if (null == sipAct) {
					sipAct = SipAccountApi.get(getSdk()).newAccount(settings);
				}

				sipAct.addHandler(handler);
				// The status goes to 3 now and to 4 just before enable, so logoutAccount sees
				// Registering and arms the unregister gate even before the SDK reports.
				sdkAccountStatus.put(sipAct.handle(), 3 /*REGISTRATION_STATUS_UNREGISTERED*/);
				sipAct.removeRestrictedNetwork(2);
				// Restriction 2 is cleared and re-added only when mobile data is disallowed
				// globally or for the account.
				if (!bAllowMobileDataUsage || !bAllowMobileDataUsageForAccount) {
					sipAct.addRestrictedNetwork(2);
				}
				sipAccounts.put(account, sipAct);
				//apply default settings
				ConversationSettings convSettings = TypeMapping.mapConversationSettings(account, mSettingsCtrl, true, isVpnActive(account));
				SipConversationApi.get(sipAct).setDefaultSettings(convSettings);
				Log.d(LOG_TAG, "Set conversation settings for wifi transport");
				SipConversationApi.get(sipAct).setTransportSettings(convSettings, 1);
				convSettings = TypeMapping.mapConversationSettings(account, mSettingsCtrl, false, isVpnActive(account));
				Log.d(LOG_TAG, "Set conversation settings for cell transport");
				SipConversationApi.get(sipAct).setTransportSettings(convSettings, 2);
				// mRcsCapDiscApi ends up belonging to the most recently logged-in account.
				mRcsCapDiscApi = RcsCapabilityDiscoveryApi.get(sipAct);

				mAccountsCtrl.setAccountStatus(account, EAccountStatus.TryingToRegister);
				sipAct.configureDefaultAccountSettings(settings);

				Log.d(LOG_TAG, "Configure account settings for wifi transport");
				sipAct.configureTransportAccountSettings(settings, 1);

				Log.d(LOG_TAG, "Configure account settings for cell transport");
				sipAct.configureTransportAccountSettings(cellSettings, 2);

				sipAct.applySettings();
				// Genband Membership
				if (mSettingsCtrl.getBool(ESetting.FeatureGenband) && mAccountsCtrl.isPrimaryAccount(account)) {
					mController.getGenbandContactCtrl().getEvents().setGenbandSubscription(sipAct, account);
				}
				Log.d(LOG_TAG, "Set SIP Timers - t1:"  + mSettingsCtrl.getInt(ESetting.SipT1Timeout) +
						" t2:" + mSettingsCtrl.getInt(ESetting.SipT2Timeout) +
						" t4:" + mSettingsCtrl.getInt(ESetting.SipT4Timeout) +
						" td:" + mSettingsCtrl.getInt(ESetting.SipTDTimeout));
				sipAct.setT1TimerValueMs(mSettingsCtrl.getInt(ESetting.SipT1Timeout));
				sipAct.setT2TimerValueMs(mSettingsCtrl.getInt(ESetting.SipT2Timeout));
				sipAct.setT4TimerValueMs(mSettingsCtrl.getInt(ESetting.SipT4Timeout));
				sipAct.setTDTimerValueMs(mSettingsCtrl.getInt(ESetting.SipTDTimeout));
				
				// When the feature flag checked here is on, the calling thread sleeps 300 ms
				// before alias use is enabled.
				if(mSettingsCtrl.getBool(ESetting.FeatureGenband)) {
					Log.d(LOG_TAG, "Enabling alias for account " + account.getStr(EAccountSetting.Nickname));
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						Log.d(LOG_TAG, e.toString());
					}
					sipAct.setUseAlias(true);
				}
				mStackManagerRef.get().getMwiManager().addHandler(sipAct);
				sdkAccountStatus.put(sipAct.handle(), 4 /*REGISTRATION_STATUS_REGISTERING*/);
				sipAct.enable();
				// Registration has already started, but the app status is set to
				// RegistrationFailed and -3 (no connection) or -5 (cell not allowed) is returned;
				// processAccountLoginReturnValue turns these into observer errors.
				if(eDataConType == IConnectivityCtrlObserver.EDataConType.eCell && (!bAllowMobileDataUsage || !bAllowMobileDataUsageForAccount) || eDataConType == null) {
					mAccountsCtrl.setAccountStatus(account, EAccountStatus.RegistrationFailed);
					return (eDataConType == null) ? -3 : -5;
				}

				result = 0;
			} else if (!sdkAccountIdle && !pendingRegistrations.contains(sipAct) && !isStrettoTunnelEnabledForSipAccount(sipAct)) {
				if(sdkAccountStatus.get(sipAct.handle()) == AccountStatus_Registered || sdkAccountStatus.get(sipAct.handle()) == AccountStatus_Registering) {
					Log.d(LOG_TAG, "Account "+account.getStr(Nickname) + " is registered or in registering state");
					int handle = sipAct.handle();
					final SipAccount activeAct = sipAct;
					notifyObserver(a_observer -> a_observer.onAccountStatusChanged(account, activeAct,
							TypeMapping.mapAccountStatus(sdkAccountStatus.get(handle), 0), sdkAccountStatus.get(handle),
							sdkAccountStatus.get(handle) == AccountStatus_Registered ? 200 : 100/*SIP_PROGRESS*/, null));
					return 0;
				}
				Log.d(LOG_TAG, "Account "+account.getStr(Nickname) + " added to pending registrations");
				pendingRegistrations.add(sipAct);
				result = -1;
			} else {
				result = -1;
			}
		}
		return result;
	}
	
	public void logoutAccount(String nickname) {
		logoutAccount(nickname, false, false);
	}

	/**
	 * Finds the SDK account by nickname, falling back to the tunnel account, arms the unregister
	 * gate for a non-forced logout of a Registered or Registering account, hangs up the nickname's
	 * calls, calls removeAudioFixForAccount unless audioFixLogout is set, then disables it. Tunnel
	 * accounts of a tunnel-enabled Account are forced.
	 */
	public void logoutAccount(String nickname, boolean force, boolean audioFixLogout) {
		SdkLog.logArgs(nickname);

		Account account = mAccountsCtrl.getAccount(nickname);
		SipAccount sipAccount = getSipAccount(nickname);

		if (null != account && account.isStrettoTunnelAccountEnabled() && null == sipAccount) {
			sipAccount = getStrettoTunnelSipAccount(account);
		}

		if(sipAccount != null) {
			// Removing it from the queue keeps a later Unregistered event from logging it back in.
			pendingRegistrations.remove(sipAccount);

			if(null != account && account.isStrettoTunnelAccountEnabled() && isStrettoTunnelEnabledForSipAccount(sipAccount)) {
				Log.d(LOG_TAG, "Logging out stretto tunnel account, force disabling");
				force = true;
			}

			if (!force&& (sdkAccountStatus.get(sipAccount.handle()) == AccountStatus_Registered
					|| sdkAccountStatus.get(sipAccount.handle()) == AccountStatus_Registering) ) {
				// we must unregister and ensure all observers are notified before continuing.

				ConditionVariable cv = mUnregisterSyncVariables.get(nickname);
				// Tunnel accounts get no gate, so a later login does not wait for them.
				if(null == cv && !(isStrettoTunnelEnabledForSipAccount(sipAccount))) {
					Log.d(LOG_TAG, "Creating condition for account " + sipAccount.handle());
					cv = new ConditionVariable();
					mUnregisterSyncVariables.put(nickname, cv);
				}

				if (null != cv) {
					cv.close();
				}
			}

			// Calls for the nickname are hung up only while the call manager is running.
			if (mStackManagerRef != null && mStackManagerRef.get() != null
					&& false == mStackManagerRef.get().getCallManager().isStopped()) {
				mStackManagerRef.get().getCallManager().hangupCall(nickname);
			}

			if (!audioFixLogout && null != account)
				mController.getPhoneCtrl().getEvents().removeAudioFixForAccount(account);

			logoutAccount(sipAccount, force);
		} else {
			Log.e(LOG_TAG, "Unable to find sipAccount");
		}
	}

	/**
	 * Logs out with relogin, which also removes each SDK account, then logs back in. It is skipped
	 * while provisioning is on and not LoggedIn; unlike loginAccount, a skipped provisioning login
	 * does not allow it.
	 */
	public void reInitialize() {
		SdkLog.logArgs();

		if(mSettingsCtrl.getBool(ESetting.FeatureProvisioning) && 
				 mController.getProvisioningCtrl().getEvents().getLoginState() != EProvisioningLoginState.LoggedIn) {
			Log.d(LOG_TAG, "Not Provisioned Yet");
			return;
		}

		logoutAllActive(true);
		loginAllActive();
	}
	
	
	/**
	 * Only -5 and -3 produce a notification: RegistrationFailed with code 200 and the cell-data
	 * text, or the no-data-channel text for -3.
	 */
	public void processAccountLoginReturnValue(final int rcode, final Account tempAccount) {
		if(rcode == -5 || rcode == -3) {
			notifyObserver(new INotificationAction<IRegistrationManagerObserver>() {
				@Override
				public void execute(IRegistrationManagerObserver a_observer) {
					String errorMsg = getContext() == null ? "" : getContext().getString(R.string.tCellDataConnectionIsNotEnabled);
					if(rcode == -3) {
						errorMsg = getContext() == null ? "" : getContext().getString(R.string.tThereIsNoDataChannel);
					}
					a_observer.onAccountStatusChanged(tempAccount, null, EAccountStatus.RegistrationFailed, AccountStatus_Failure, 200, errorMsg);
				}
			});
		}
	}

	/**
	 * User texts for push validation failures; any other result gives an empty string.
	 */
	private String getErrorMessage(EAccountResult errorResult) {
		String extStr = "";
		switch(errorResult) {
			case BriaPushServiceFailedIPv6:
				extStr = LocalString.getExtStr(getContext(), R.string.tBriaPushServiceCurrentlyDoesNotSupportIPv6SIPServers);
				break;
			case BriaPushServiceFailedUDP:
				extStr = LocalString.getExtStr(getContext(), R.string.tBriaPushServiceCurrentlySupportsUDPTransportOnly);
				break;
			case BriaPushServicePrivateIPv4:
				extStr = LocalString.getExtStr(getContext(), R.string.tPrivateIPv4AddressNotSupportForPushDomain);
				break;
			case BriaPushServiceIncomingCallsDisabled:
				extStr = LocalString.getExtStr(getContext(), R.string.tIncomingCallsDisabledNotSupportededForPush);
				break;
		}
		return extStr;
	}

	/**
	 * Clears every unregister gate first so that a logout that never completed cannot block these
	 * logins. Client-managed push accounts whose push is already active or has failed are skipped;
	 * the rest must pass validatePushSettings or get RegistrationFailed with its text.
	 */
	public void loginAllActive() {
		Log.d(LOG_TAG, "loginAllActive");
		mToLogoutAll = false;

		//clear the mUnregisterSyncVariables HashMap before proceeding to avoid blocking SIP accounts
		//in case there is an error logging out
		mUnregisterSyncVariables.clear();
		for (Account act : mAccountsCtrl.getEnabledAccounts(EAccountType.Sip)) {
			EAccountResult result = EAccountResult.Success;
			boolean publicPushEnabled = mSettingsCtrl.getBool(ESetting.PushAccountsManagedByClient) && mSettingsCtrl.getBool(ESetting.FeaturePush) && act.getBool(EAccountSetting.UsePushNotifications);
			if( publicPushEnabled ) {
				if( act.getBool(IsPushActive) || act.getBool(IsPushRegistrationFailure) ) {
					continue;
				}
				result = act.validatePushSettings();
			}
			final Account account = act;
			final EAccountResult result1 = result;
			if( result == EAccountResult.Success ) {
				processAccountLoginReturnValue(loginAccount(act), act);
			} else {
				notifyObserver(a_observer -> a_observer.onAccountStatusChanged(account, null, EAccountStatus.RegistrationFailed, 2, 0, getErrorMessage(result1)));
			}
		}
		loginAllActiveXmpp();
	}

	public void logoutAllActive() {
		SdkLog.logArgs();
		logoutAllActive(false);
	}
	
	public static boolean getToLogoutAll() {
		return mToLogoutAll;
	}

	/**
	 * XMPP accounts are disconnected first when IMPS is enabled. With relogin each SDK account is
	 * also removed from the SDK and from sipAccounts, so the following login creates fresh ones.
	 */
	public void logoutAllActive(boolean relogin) {
		Log.d(LOG_TAG, "logoutAllActive : " + relogin);
		mToLogoutAll = true;
		if(mSettingsCtrl.getBool(ESetting.FeatureImps))
			logoutAllActiveXmpp();
		Iterator<Map.Entry<Account, SipAccount>> it = sipAccounts.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Account, SipAccount> pairs = it.next();
			SipAccount sipaccount = pairs.getValue();
			Account account = pairs.getKey();
			if (sipaccount != null) {
				if(mSettingsCtrl.getBool(ESetting.FeatureGenband) && mAccountsCtrl.isPrimaryAccount(account)) {
					mController.getGenbandContactCtrl().getEvents().unsubscribeFriendList(false);
				}
				logoutAccount(account.getStr(EAccountSetting.Nickname));
				if (relogin) {
					SipAccountApi.get(getSdk()).removeAccount(sipaccount);
					it.remove(); // avoids a ConcurrentModificationException
				}
			}
		}
	}

	public int checkNetworkConnectivity() {
		SdkLog.logArgs();

		return 0;
	}
	
	/**
	 * Presence shutdown and MWI cleanup apply only to non-tunnel accounts. Without force the
	 * account is only disabled and the SDK's Unregistered event finishes the work in the handler.
	 * With force the handler is detached and the account destroyed, so maps, status and tunnel
	 * session are updated here and observers are told Unregistered directly.
	 */
	private void logoutAccount(SipAccount sipAccount, boolean force) {

		boolean isStrettoTunnelEnabled = isStrettoTunnelEnabledForSipAccount(sipAccount);

		if (false == isStrettoTunnelEnabled) {
			shutdownPresence(getAccount(sipAccount));

			mStackManagerRef.get().getMwiManager().unsubscribe(sipAccount);
			mStackManagerRef.get().getMwiManager().removeHandler(sipAccount);
		} else {
			Log.i(LOG_TAG, "MWI un-subscription disabled for stretto tunnel account");
		}

		if (sdkAccountStatus.get(sipAccount.handle()) != 0/*ACCOUNT_STATE_DISABLED*/) {
			Log.d(LOG_TAG,"Disabling the SIP account with handle "+sipAccount.handle());
			sipAccount.disable();
		}

		if(force) {
			// The Account is looked up before the maps change; after removal getAccount would
			// return null.
			Account account = getAccount(sipAccount);
			sipAccount.removeHandler(handler);
			sipAccount.destroy();
			if (isStrettoTunnelEnabled) {
				if (null != account)
					Log.d(LOG_TAG, "Removing " + account.getStr(EAccountSetting.Nickname) + " with handle " + sipAccount.handle() + " from strettoAccounts map");
				strettoAccounts.remove(sipAccount);
			} else {
				sipAccounts.remove(account);
			}
			sdkAccountStatus.put(sipAccount.handle(), 3 /*REGISTRATION_STATUS_UNREGISTERED*/);

			if (null != account && isStrettoTunnelEnabled) {
				account.removeStrettoSession(sipAccount.getSettings().getTunnelConfig().getStrettoTunnelSessionID());
				notifyStrettoTunnelAccountDeleted(account, sipAccount.handle(), sipAccount.getSettings().getTunnelConfig().getStrettoTunnelSessionID());
			}

			notifyObserver(a_observer -> a_observer.onAccountStatusChanged(account, sipAccount,
					EAccountStatus.Unregistered, AccountStatus_Unregistered, 200, null));
		}
		BIAnalytics.get().reportProvisioningState(1);
	}

	/**
	 * A tunnel account is one whose tunnel config exists, is in use and has type 1; the argument
	 * must not be null.
	 */
	public boolean isStrettoTunnelEnabledForSipAccount(SipAccount sipAccount) {
		boolean enabled = true;

		AccountSettings settings = sipAccount.getSettings();

		if (null != settings.getTunnelConfig() && settings.getTunnelConfig().getUseTunnel() && settings.getTunnelConfig().getTunnelType() == 1)
			 Log.d(LOG_TAG, "Sip account handle - " + sipAccount.handle() + " uses stretto tunnel");
		else {
			 Log.d(LOG_TAG, "Sip account handle - " + sipAccount.handle() + " does not use stretto tunnel");
			 enabled = false;
		}

		return enabled;
	}

	public RcsCapabilityDiscoveryApi getRcsCapDiscApi() {
		return mRcsCapDiscApi;
	}
	
	// XMPP
	private TreeMap<Account, XmppAccount> xmppAccounts = new TreeMap<>((lhs, rhs) -> lhs.getStr(Nickname).compareTo(rhs.getStr(Nickname)));
	
	/**
	 * Busy XMPP accounts added by loginXmppAccount and removed again on logout.
	 */
	private ArrayList<XmppAccount> pendingXmppRegistrations = new ArrayList<>();
	
	/**
	 * The account is re-read from the controller by nickname; the result is true whenever it
	 * exists, whatever loginXmppAccount returned.
	 */
	public boolean connectXmppAcc(Account aAccount) {
		String accId = aAccount.getStr(Nickname);
		boolean connected = false;
		
		Account account = mAccountsCtrl.getAccount(accId);
		
		if (account != null) {
			Log.d(LOG_TAG, "xmpp connect: " + accId + " u:" + account.getStr(UserName) + " d:" + account.getStr(Domain) + " r:" + account.getStr(XmppResource) + " o:" + account.getStr(OutProxy));
			int rc = loginXmppAccount(account);
			processAccountLoginReturnValue(rc, mAccountsCtrl.getAccount(accId));
			connected = true;
		}
		return connected;
	}
	
	/**
	 * Cancels any queued Reconnect before connecting each XMPP account that is not Disabled.
	 * Returns 0, -1 when the account list is null, or -4 when provisioning blocks login.
	 */
	private int loginAllActiveXmpp() {
		Log.d(LOG_TAG, "loginAllActiveXmpp() ");
		boolean proceed = true;
		
		if( mSettingsCtrl.getBool(ESetting.FeatureProvisioning) &&
				mController.getProvisioningCtrl().getEvents().getLoginState() != EProvisioningLoginState.LoggedIn
				&& !mController.getProvisioningCtrl().getEvents().isLoginSkipped()
				) {
			proceed = false;
		}

		if(proceed) {
			List<Account> accountList = mAccountsCtrl.getAccounts();
			
			if (null != accountList) {
				if( mXmppStackHandler != null ) {
					mXmppStackHandler.removeMessages(EXmppStackHandler.Reconnect.ordinal());
				}
				Iterator<Account> it = accountList.iterator();
				while (it.hasNext()) {
					Account account = it.next();
					if (account.getType() == EAccountType.Xmpp && account.getAccountStatus() != EAccountStatus.Disabled) {
						connectXmppAcc(account);
					}
				}
				return 0;
			} else {
				Log.e(LOG_TAG,"xmpp initialization error");
				return -1;
			}
		} else {
			Log.d(LOG_TAG, "loginAllActive - prov login state not valid "+mController.getProvisioningCtrl().getEvents().getLoginState());
		}
		return -4;
	}
	
	public void disconnectXmppAcc(String nickname) {
		Log.d(LOG_TAG,"xmpp disconnect CP SDK: " + nickname);
		logoutXmppAccount(nickname);
	}

	/**
	 * Arms the unregister gate when the recorded status is 1 or 4, read by account id rather than
	 * SDK handle, then disables the account. When the Account no longer exists in the controller,
	 * roster and vCard handlers are detached and the XMPP account is forgotten.
	 */
	private void logoutXmppAccount(String nickname) {
		SdkLog.logArgs(nickname);
		XmppAccount xmppAccount = getXmppAccount(nickname);
		if(xmppAccount != null) {
			pendingXmppRegistrations.remove(xmppAccount);
			Account account = getAccount(xmppAccount);

			if (account != null && (sdkAccountStatus.get(account.getId()) == 1/*REGISTRATION_STATUS_REGISTERED*/
					|| sdkAccountStatus.get(account.getId()) == 4/*REGISTRATION_STATUS_REGISTERING*/)) {
				// we must unregister and ensure all observers are notified before continuing.

				ConditionVariable cv = mUnregisterSyncVariables.get(nickname);
				if (null == cv) {
					Log.d(LOG_TAG, "Creating condition for account " + xmppAccount.handle());
					cv = new ConditionVariable();
					mUnregisterSyncVariables.put(nickname, cv);
				}
				cv.close();
			}

			logoutXmppAccount(xmppAccount);
			if (mAccountsCtrl.getAccount(nickname) == null) {
				XmppApiRoster.get(xmppAccount).removeHandler((BuddyController) Controllers.get().buddy);
				XmppApiRoster.get(xmppAccount).removeHandler((PresenceController) Controllers.get().presence);
				XmppApiVCard.get(xmppAccount).removeHandler((BuddyController) Controllers.get().buddy);
				XmppApiVCard.get(xmppAccount).removeHandler((BuddyRepositoryImpl) Controllers.get().im.getImData().getBuddyRepository());
				ImpsUtils.removeXmppRoster(nickname);
				xmppAccount.removeHandler(xmppAccountHandler);
				xmppAccounts.remove(account);
			}
		}
	}
	
	private void logoutXmppAccount(XmppAccount xmppAccount) {
		shutdownPresence(getAccount(xmppAccount));
		xmppAccount.disable();
	}
	
	private int logoutAllActiveXmpp() {
		Log.d(LOG_TAG,"logoutAllActiveXmpp() ");
		List<Account> accountList = mAccountsCtrl.getAccounts();
		
		if (null != accountList) {
			Iterator<Account> it = accountList.iterator();
			
			while (it.hasNext()) {
				Account account = it.next();
				if (account.getType() == EAccountType.Xmpp && account.getAccountStatus() != EAccountStatus.Disabled) {
					disconnectXmppAcc(account.getStr(Nickname));
				}
			}
			
			return 0;
		} else {
			Log.e(LOG_TAG,"xmpp initialization error");
			
			return -1;
		}
	}
	
	/**
	 * Connects only an existing, enabled account that is not registered; any other case logs an
	 * error and returns false.
	 */
	private boolean loginXmppAcc(String nickname) {
		boolean connected = false;
		Log.d(LOG_TAG,"login() " + nickname);
		Account acc = mAccountsCtrl.getAccount(nickname);

		if(acc != null && acc.isEnabled() && !(acc.isRegistered())) {
			if(!acc.isEnabled()) {
				Log.e(LOG_TAG,"loginXmppAcc error - account is disabled");
			} else if(acc.isRegistered()) {
				Log.d(LOG_TAG,"loginXmppAcc - account is already registered");
			} else {
				connected = connectXmppAcc(acc);
			}
		} else {
			Log.e(LOG_TAG,"loginXmppAcc error - account is null");
		}
		return connected;
	}

	/**
	 * Returns -4 when provisioning blocks; -1 when the gate times out (the account is then set
	 * Disabled), when it is busy and queued, is not XMPP, or controllers are destroyed; -3 or -5
	 * after enabling with no connection or disallowed cell; otherwise 0.
	 */
	private int loginXmppAccount(Account account) {
		SdkLog.logArgs(account);

		boolean proceed = true;

		if( mSettingsCtrl.getBool(ESetting.FeatureProvisioning) &&
				mController.getProvisioningCtrl().getEvents().getLoginState() != EProvisioningLoginState.LoggedIn
				&& !mController.getProvisioningCtrl().getEvents().isLoginSkipped()
				) {
			proceed = false;
		}

		if(!proceed) {
			Log.d(LOG_TAG, "[Login Settings] loginXmppAccount() " + account.getStr(Nickname) + " prov login state not valid " + mController.getProvisioningCtrl().getEvents().getLoginState());
			Log.printlnSimplified(getContext(), 4, "Account", "login xmpp account " + account.getStr(Nickname) + " prov login state not valid " + mController.getProvisioningCtrl().getEvents().getLoginState());
			return -4;
		}

		// wait for a pending logout of this account to finish
		ConditionVariable cv = mUnregisterSyncVariables.get(account.getStr(Nickname));
		if (cv != null) {
			Log.e(LOG_TAG, "xmpp login being blocked!");
			if (!cv.block(2000)) { // have a timeout just in case
				mAccountsCtrl.setAccountStatus(account, EAccountStatus.Disabled);
				Log.e(LOG_TAG, "xmpp login blocked!");
				return -1;
			}
		}

		// Busy means a recorded status, keyed by account id, other than 2, 3 or 0.
		XmppAccount xmppAct = xmppAccounts.get(account);
		if (xmppAct != null && sdkAccountStatus.get(account.getId()) != 2/*ACCOUNT_STATE_FAILED*/
				&& sdkAccountStatus.get(account.getId()) != 3/*ACCOUNT_STATE_UNREGISTERED*/
				&& sdkAccountStatus.get(account.getId()) != 0/*ACCOUNT_STATE_DISABLED*/) {
			Log.d(LOG_TAG, "Account " + account.getStr(Nickname) + " added to pending xmpp registrations");
			pendingXmppRegistrations.add(xmppAct);
			return -1;
		}

		if (account.getType() != EAccountType.Xmpp) {
			return -1;
		}

		XmppAccountSettings settings = TypeMapping.mapXmppAccountSettings(account, AndroidUtils.isWifiConnected(getContext()));
		// A reused account is removed from the map and put back below, which replaces the TreeMap
		// key with the current Account object; put alone would keep the old key.
		if (xmppAct != null) {
			XmppAccountSettings currentSettings = xmppAct.getSettings();
			if (currentSettings == null || !xmppAccountSettingsCompare(currentSettings, settings)) {
				Log.d(LOG_TAG, (currentSettings == null) ? "Could not find previous account settings" : "Account settings have changed since the last login");
				xmppAct.removeHandler(xmppAccountHandler);
				xmppAct.disable();
				xmppAct = null;
			}
			xmppAccounts.remove(account);
		}

		if (null == xmppAct) {
			xmppAct = XmppAccount.create(getSdk(), settings);
		}

		// Handlers are added only when absent, so repeated logins do not attach them twice.
		if (!xmppAct.getHandlers().contains(xmppAccountHandler)) {
			xmppAct.addHandler(xmppAccountHandler);
		}

		IConnectivityCtrlObserver.EDataConType eDataConType = mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType();
		boolean bAllow3gCalls = mSettingsCtrl.getBool(ESetting.Allow3gCall);
		boolean bAllow3gCallsAcc = account.getAllow3gCallAcc(getContext());
		boolean bAllowVoipCallAcc = account.getAllowVoipCallAcc(getContext());

		Log.d(LOG_TAG, "eDataConType: " + eDataConType + " bAllow3gCalls: " + bAllow3gCalls + " bAllow3gCallsAcc: " + bAllow3gCallsAcc
				+ " allowVoipCallAcc: " + bAllowVoipCallAcc);

		// Restriction 2 is cleared, then set again when 3G calls are disallowed globally or for
		// the account, or VoIP calls are disallowed for the account.
		xmppAct.setNetworkRestriction(2, false);
		if (!bAllow3gCalls || !bAllow3gCallsAcc || !bAllowVoipCallAcc) {
			xmppAct.setNetworkRestriction(2, true);
		}

		sdkAccountStatus.put(account.getId(), 3 /*REGISTRATION_STATUS_UNREGISTERED*/);
		xmppAccounts.put(account, xmppAct);
		xmppAct.ApplySettings();

		// Returning here leaves the account configured and in the map but not enabled.
		if (Controllers.isDestroyed()) {
			return -1;
		}

		XmppApiRoster xmppApiRoster = XmppApiRoster.get(xmppAct);
		XmppApiVCard xmppApiVCard = XmppApiVCard.get(xmppAct);
		if (!xmppApiRoster.getHandlers().contains(Controllers.get().buddy)) {
			xmppApiRoster.addHandler((BuddyController) Controllers.get().buddy);
		}
		if (!xmppApiRoster.getHandlers().contains(Controllers.get().presence)) {
			xmppApiRoster.addHandler((PresenceController) Controllers.get().presence);
		}
		if (!xmppApiVCard.getHandlers().contains(Controllers.get().buddy)) {
			xmppApiVCard.addHandler((BuddyController) Controllers.get().buddy);
		}
		if (!xmppApiVCard.getHandlers().contains(Controllers.get().im.getImData().getBuddyRepository())) {
			xmppApiVCard.addHandler((BuddyRepositoryImpl) Controllers.get().im.getImData().getBuddyRepository());
		}
		ImpsUtils.createXmppRoster(account.getStr(Nickname), XmppApiRoster.get(xmppAct));

		xmppAct.enable();

		if (eDataConType == IConnectivityCtrlObserver.EDataConType.eCell && (!bAllow3gCalls || !bAllow3gCallsAcc) || eDataConType == null) {
			return (eDataConType == null) ? -3 : -5;
		}
		return 0;
	}
	
	private XmppAccountHandler xmppAccountHandler = new XmppAccountHandlerAdapter() {
		// SDK statuses 5 and 3 become RegistrationFailed, with a network message when the
		// connection cannot be used. Registered goes through fireOnRegistered; statuses other than
		// TryingToRegister and RegisteredOutboundOnly go through fireOnDisconnect, which may
		// schedule a reconnect; those two go straight to observers.
		@Override
		public void onAccountStatusChangedEvent(XmppAccount xmppAccount, XmppAccountStatusChangedEvent msg) {
			Log.d(LOG_TAG, "xmpp onAccountStatusChangedEvent - " + msg.getAccountStatus() + " " + msg.toString() + " " + msg.getErrorStatusCode());

			Account account = getAccount(xmppAccount);

			if (account == null) {
				Log.e(LOG_TAG, "onAccountStatusChangedEvent: ERROR  account id = " + xmppAccount.handle() + " not found ");
				return;
			}
			boolean updateReason = false;
			IConnectivityCtrlObserver.EDataConType eDataConType = mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType();
			boolean bAllow3gCalls = mSettingsCtrl.getBool(ESetting.Allow3gCall);
			boolean bAllow3gCallsAcc = account.getAllow3gCallAcc(getContext());

			if ((eDataConType == IConnectivityCtrlObserver.EDataConType.eCell && (!bAllow3gCalls || !bAllow3gCallsAcc))
							|| (eDataConType == null)
					) {
				updateReason = true;
			}

			EAccountStatus status = null;
			String errorMessage = null;
			if ( (msg.getAccountStatus() == 5) || (msg.getAccountStatus() == 3) ){
				status = EAccountStatus.RegistrationFailed;
				int reason = -1;
				if ( updateReason ) {
					if (eDataConType == null) {
						reason = 1;
					} else {
						reason = 2;
					}
				}
				if (reason == 2) {
					errorMessage = getContext() == null ? "" : getContext().getString(R.string.tCellDataConnectionIsNotEnabled);
				} else if (reason == 1) {
					errorMessage = getContext() == null ? "" : getContext().getString(R.string.tNoDataNetworkAvailable);
				}
			} else {
				status = TypeMapping.mapAccountStatus(msg.getAccountStatus(), -1);
			}
			

			Log.d(LOG_TAG, "xmpp onAccountStatusChangedEvent account = " + account.getStr(UserName) + " " + account.getStr(Nickname) + " status = " + ((status == null) ? "null" : status.name()) );
			Log.d(LOG_TAG, "xmpp onAccountStatusChangedEvent 1");

			if (status == EAccountStatus.Registered) {
				xmppAccountConnected(account.getStr(Nickname));
			} else if (status != EAccountStatus.TryingToRegister && status != EAccountStatus.RegisteredOutboundOnly) {
				EAccountStatus regStatus = status;
				fireOnDisconnect(account.getStr(Nickname), msg.getErrorStatusCode(), regStatus, errorMessage);
			} else {	
				EAccountStatus finalStatus = status;
				notifyObserver(a_observer -> a_observer.onAccountStatusChanged(account, null, finalStatus, msg.getAccountStatus(), 0, ""));
			}
		}
		
		@Override
		public void onError(XmppAccount xmppAccount, XmppErrorEvent msg) {
			Log.d(LOG_TAG, "onError");
		}
		
		@Override
		public void onLicensingError(XmppAccount xmppAccount,
				XmppLicensingErrorEvent msg) {
			Log.d(LOG_TAG, "onLicensingError");
		}
	};
	
	/**
	 * Delayed Reconnect messages from fireOnDisconnect land here on the main thread. A retry runs
	 * only when isToReConnect allows it, the account exists and is enabled, and provisioning, if
	 * on, is LoggedIn; it logs out and logs back in by nickname.
	 */
	private Handler mXmppStackHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message aMessage) {
		  final EXmppStackHandler[] eHandler = EXmppStackHandler.values();
		  // msg.what must be an ordinal of EXmppStackHandler, since it indexes values() directly.
		  Bundle lBundle = aMessage.getData();
		  
		  switch (eHandler[aMessage.what]) {
		   case Reconnect:
			   if( lBundle != null && lBundle.containsKey("sAccountId") ) {
				   String failedAccount = lBundle.getString("sAccountId");
				   if( failedAccount != null ) {
					   if( isToReConnect(failedAccount) ) {
						  Account acct = mAccountsCtrl.getAccount(failedAccount);
						  if(acct != null && acct.isEnabled()) {
							  boolean provisioningAllowsRetry = true;

							  if( mSettingsCtrl.getBool(ESetting.FeatureProvisioning) && mController.getProvisioningCtrl().getEvents().getLoginState() != EProvisioningLoginState.LoggedIn ) {
								  provisioningAllowsRetry = false;
							  }

							  if(provisioningAllowsRetry) {
								  Log.d(LOG_TAG, "Re-trying failed account " + failedAccount);
								  logoutXmppAccount(failedAccount);
								  loginXmppAcc(failedAccount);
							  }
						  }
					   } else {
						   Log.d(LOG_TAG, "Account " + failedAccount + " is not to be reconnected");
					   }
				   }
			   }
			   break;
		   default:
		    	Log.e(LOG_TAG, "Unknown message XmppStackHandler "+eHandler[aMessage.what]+ " a1:"+aMessage.arg1+" a2:"+aMessage.arg2+");");
		   	break;   
		  }
		}
	};
	
	public XmppAccount getXmppAccount(Account account) {
		if(account == null)
			return null;
		return xmppAccounts.get(account);
	}
	
	public XmppAccount getXmppAccount(String nickName) {
		for (Account account : xmppAccounts.keySet()) {
			if(account.getStr(Nickname).equals(nickName)) {
				return getXmppAccount(account);
			}
		}
		return null;
	}
	
	/**
	 * Matches by the value inside each handle, not by object identity.
	 */
	public Account getAccount(XmppAccount xmppAccount) {
		for(Map.Entry<Account, XmppAccount> pairs : xmppAccounts.entrySet()) {
			XmppAccount xmppaccount = pairs.getValue();
			if (xmppaccount.handle().get() == xmppAccount.handle().get()) {
				return pairs.getKey();
			}
		}
		return null;
	}
	
	public boolean isConnected(String nickname) {
		Account account = mAccountsCtrl.getAccount(nickname);
		if(account != null && account.isRegistered()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * False after stop(); otherwise true only for Deregistered, RegistrationFailed or Unregistered
	 * accounts.
	 */
	private boolean isToReConnect(String nickname) {
		if( !mStop ) {
			Account account = mAccountsCtrl.getAccount(nickname);
			if(account != null) {
				Log.d(LOG_TAG, "isToReConnect - "+account.getAccountStatus());
				return (account.getAccountStatus() == EAccountStatus.Deregistered
						|| account.getAccountStatus() == EAccountStatus.RegistrationFailed
						|| account.getAccountStatus() == EAccountStatus.Unregistered
						);
			}
		}
		return false;
	}
	
	/**
	 * XMPP counterpart of accountSettingsCompare: user, domain, port, password, certificate flag,
	 * proxy, resource, keep-alive settings, priority and IP version must all match for the account
	 * to be reused.
	 */
	private boolean xmppAccountSettingsCompare(XmppAccountSettings currentSettings, XmppAccountSettings newSettings) {
		if (!Utils.equals(currentSettings.getNano().username, newSettings.getNano().username))
			return false;
		if (!Utils.equals(currentSettings.getNano().domain, newSettings.getNano().domain))
			return false;
		if (currentSettings.getNano().port != newSettings.getNano().port)
			return false;
		if (!Utils.equals(currentSettings.getNano().password, newSettings.getNano().password))
			return false;
		if (currentSettings.getNano().ignoreCertVerification != newSettings.getNano().ignoreCertVerification)
			return false;
		if (!Utils.equals(currentSettings.getNano().proxy, newSettings.getNano().proxy))
			return false;
		if (!Utils.equals(currentSettings.getNano().resource, newSettings.getNano().resource))
			return false;
		if (currentSettings.getNano().usePingKeepAlive != newSettings.getNano().usePingKeepAlive)
			return false;
		if (currentSettings.getNano().keepAliveTime != newSettings.getNano().keepAliveTime)
			return false;
		if (currentSettings.getNano().priority != newSettings.getNano().priority)
			return false;
		if (currentSettings.getXmppIpVersion() != newSettings.getXmppIpVersion())
			return false;
		
		return true;
	}
	
	@Nullable
	private Context getContext() {
		return mContextRef.get();
	}

	/**
	 * Last description reported by fireOnDisconnect, shared across all XMPP accounts.
	 */
	private String oldXmppDescription;

	/**
	 * Does nothing before start() has set mSettingsCtrl. Each reason code selects a local string;
	 * reason 1 and unknown codes prefer the passed error message for RegistrationFailed, and
	 * unknown codes otherwise show tLoginError plus the number, e.g. 42 gives that text followed
	 * by " 42".
	 */
	private void fireOnDisconnect(String accId, int reason, final EAccountStatus accountStatus, final String errorMessage) {
		Log.d(LOG_TAG,"fireOnDisconnect " + accId + " " + reason);
		
		if( mSettingsCtrl != null ) {
			String description = "";

			switch( reason )
			{
			case 1:
				if (accountStatus == EAccountStatus.RegistrationFailed && !TextUtils.isEmpty(errorMessage)) {
					description = errorMessage;
				} else {
					description = "";
				}
				oldXmppDescription = description;
				break;
			case 2:
				description = getContext() == null ? "" : getContext().getString(R.string.msgNoHandlerSet);
				oldXmppDescription = description;
				break;
			case 3:
				description = getContext() == null ? "" : getContext().getString(R.string.msgIOError);
				oldXmppDescription = description;
				break;
			case 4:
				description = getContext() == null ? "" : getContext().getString(R.string.msgDNSError);
				oldXmppDescription = description;
				break;
			case 5:
				description = getContext() == null ? "" : getContext().getString(R.string.tUnknownHost);
				oldXmppDescription = description;
				break;
			case 6:
				description = getContext() == null ? "" : getContext().getString(R.string.msgConnectionRefused);
				oldXmppDescription = description;
				break;
			case 7:
				description = getContext() == null ? "" : getContext().getString(R.string.msgAlreadyEnabled);
				oldXmppDescription = description;
				break;
			case 8:
				description = getContext() == null ? "" : getContext().getString(R.string.msgNotEnabled);
				oldXmppDescription = description;
				break;
			case 9:
				description = getContext() == null ? "" : getContext().getString(R.string.msgAlreadyConnected);
				oldXmppDescription = description;
				break;
			case 10:
				// keep reporting the previous reason instead of a generic "not connected"
				description = getContext() == null ? "" : getContext().getString(R.string.msgNotConnected);
				// Example: reason 6 followed by reason 10 reports the connection-refused text
				// again instead of msgNotConnected.
				if( oldXmppDescription == null ) {
					oldXmppDescription = description;
				} else if( !oldXmppDescription.equals(description) ) {
					description = oldXmppDescription;
				}
				break;
			case 11:
				description = getContext() == null ? "" : getContext().getString(R.string.msgParseError);
				oldXmppDescription = description;
				break;
			case 12:
				description = getContext() == null ? "" : getContext().getString(R.string.msgStreamError);
				oldXmppDescription = description;
				break;
			case 13:
				description = getContext() == null ? "" : getContext().getString(R.string.msgTLSFailed);
				oldXmppDescription = description;
				break;
			case 14:
				description = getContext() == null ? "" : getContext().getString(R.string.msgCompressionFailed);
				oldXmppDescription = description;
				break;
			case 15:
				description = getContext() == null ? "" : getContext().getString(R.string.msgNoSupportedAuth);
				oldXmppDescription = description;
				break;
			case 16:
				description = getContext() == null ? "" : getContext().getString(R.string.msgFailedToAuthenticate);
				oldXmppDescription = description;
				break;
			default:
				if (accountStatus == EAccountStatus.RegistrationFailed && !TextUtils.isEmpty(errorMessage)) {
					description = errorMessage;
					break;
				}
				description = (getContext() == null ? "" : getContext().getString(R.string.tLoginError)) + " " + reason;
				break;
			}
		
			xmppAccountDisconnected(accId, reason, description);
			
			// Only one Reconnect can be queued at a time across all accounts, and reasons 15 and
			// 16 (the authentication strings above) never schedule one. The delay is 15 s, or 90 s
			// after reason 6.
			if (reason != 16 && reason != 15 && !mXmppStackHandler.hasMessages(EXmppStackHandler.Reconnect.ordinal()) ) {
				if (!mSettingsCtrl.getBool(ESetting.FeatureProvisioning) || mController.getProvisioningCtrl().getEvents().getLoginState() == EProvisioningLoginState.LoggedIn) {
					Bundle lBundle = new Bundle();
					lBundle.putString("sAccountId", accId);
					Message lMessage = mXmppStackHandler.obtainMessage(EXmppStackHandler.Reconnect.ordinal());
					lMessage.setData(lBundle);
					int nextTime = 15000;
					if (reason == 6) nextTime = 90000;
					mXmppStackHandler.sendMessageDelayed(lMessage, nextTime);
				}
			}
		}
	}

	/**
	 * Only a VPN preference yields an address: the VPN's IPv6 address for IPv6 or AutoPreferV6,
	 * its IPv4 address for IPv4 or AutoPreferV4, else empty. With no connection or None the WiFi
	 * IP version setting is used, e.g. Vpn with AutoPreferV4 and no network returns the VPN's IPv4
	 * address.
	 */
	private String getSourceAddress(Account acc) {
		ENetworkInterfaceType connType = (ENetworkInterfaceType)acc.getEnum(PreferredNetworkInterfaceType, ENetworkInterfaceType.class);
		IConnectivityCtrlObserver.EDataConType eDataConType = mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType();
		String ip = "";

		if( eDataConType == null || eDataConType == IConnectivityCtrlObserver.EDataConType.eNone ) {
			eDataConType = IConnectivityCtrlObserver.EDataConType.eWiFi;
		}

		EIpVersionType ipVersionType = (EIpVersionType) acc.getEnum((eDataConType == IConnectivityCtrlObserver.EDataConType.eWiFi) ? EAccountSetting.IpVersionTypeWifi : EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);

		if (connType == ENetworkInterfaceType.Vpn) {
			NetworkController.NetworkInterfaceInfo nii = mController.getNetworkCtrl().getEvents().getVpnNetworkInterface(true);
			if(nii != null) {
				if(ipVersionType == EIpVersionType.AutoPreferV6 || ipVersionType == EIpVersionType.IPv6)
					ip = nii.getIpv6();
				else if(ipVersionType == EIpVersionType.IPv4 || ipVersionType == EIpVersionType.AutoPreferV4)
					ip = nii.getIp();
			}
		}
		return ip;
	}

	private void updateSourceAddress(Account acc) {
		acc.setSourceAddress(getSourceAddress(acc));
	}

	/**
	 * Applies the state to each XMPP account when forced or when it disagrees with the app being
	 * in front, e.g. hibernate=true with the app in the background applies, while hibernate=true
	 * with the app in front and the screen on is skipped unless forced.
	 */
	public void setXmppAccsHibernationState(boolean hibernate, boolean force) {
		boolean isInBackground = ((Orion.isUnavailable() || Orion.get().isAppInBackground()) ? true: false);
		boolean appInFront = !isInBackground && Utils.isScreenOn(getContext());
		Log.d(LOG_TAG, "setXmppAccsHibernationState - hibernate:"+hibernate+" force:"+force+" appInFront:"+appInFront+" xmpp acc No:"+xmppAccounts.size());
		if ((force) || (hibernate != appInFront)) {
			for (XmppAccount xmppAcc : xmppAccounts.values()) {
				String info = xmppAcc.getSettings().getUsername()+"@"+xmppAcc.getSettings().getDomain();
				Log.d(LOG_TAG, "setXmppAccsHibernationState - "+hibernate+ " accInfo:"+info);
				xmppAcc.setHibernationState(hibernate);
			}
		}
	}
}
