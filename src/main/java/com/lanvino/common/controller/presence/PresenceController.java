/*
 * Keeps the user's own presence and the presence of remote contacts in step across SIP and XMPP
 * accounts, and keeps the list of incoming buddy requests. Account-status, login and settings
 * callbacks decide which accounts publish, subscribe or get roster handlers, and updatePresence
 * pushes a chosen status to every active IM account. SDK callbacks for SIP subscriptions, SIP
 * publications and XMPP rosters are turned into observer notifications through the fire helpers at
 * the end. These paths share the subscriptions and publications maps, the mPresence,
 * mForcedPresence and mPreviousPresence trio, and the buddy request list. onStartCtrl must run
 * first because it sets the controller references, the handler and the initial presence;
 * onDestroyCtrl detaches the same observers and drops pending handler work.
 */
package com.lanvino.common.controller.presence;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.contact.buddy.BuddyRequest;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyRequest;
import com.lanvino.common.controller.contact.buddy.IBuddyRequest.EBuddyRequestType;
import com.lanvino.common.controller.contact.buddy.IBuddyRequest.EGenbandResponseType;
import com.lanvino.common.controller.contact.buddy.IBuddyRequest.EXmppResponseType;
import com.lanvino.common.controller.contact.buddy.VCard;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.local.data.ContactsDB;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.phone.IPhoneCtrlObserver;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.presence.Presence.EPresenceStatus;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EAutoAcceptRequestType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.sdkwrapper.TypeMapping;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.genband.GenbandException;
import com.lanvino.common.util.genband.pwa.PresenceAuthorizationSopiClient;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipPresenceApi;
import com.rendator.sdk.SipPresencePublication;
import com.rendator.sdk.SipPresenceSubscription;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppApiRoster;
import com.rendator.sdk.XmppRoster;
import com.rendator.sdk.handler.SipPresencePublicationHandler;
import com.rendator.sdk.handler.SipPresenceSubscriptionHandler;
import com.rendator.sdk.handler.XmppRosterHandler;
import com.rendator.sdk.pb.Presence.PresenceEvents.IncomingPresenceStatusEvent;
import com.rendator.sdk.pb.Presence.PresenceEvents.NewPresenceSubscriptionEvent;
import com.rendator.sdk.pb.Presence.PresenceEvents.PresencePublicationFailureEvent;
import com.rendator.sdk.pb.Presence.PresenceEvents.PresencePublicationRemoveEvent;
import com.rendator.sdk.pb.Presence.PresenceEvents.PresencePublicationSuccessEvent;
import com.rendator.sdk.pb.Presence.PresenceEvents.PresenceReadyToSendEvent;
import com.rendator.sdk.pb.Presence.PresenceEvents.PresenceSubscriptionEndedEvent;
import com.rendator.sdk.pb.Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent;
import com.rendator.sdk.pb.Xmpproster.ResourceItem;
import com.rendator.sdk.pb.Xmpproster.RosterItem;
import com.rendator.sdk.pb.Xmpproster.XmppCannedPresence;
import com.rendator.sdk.pb.Xmpproster.XmppRosterEvents.XmppRosterErrorEvent;
import com.rendator.sdk.pb.Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent;
import com.rendator.sdk.pb.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent;
import com.rendator.sdk.pb.Xmpproster.XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent;
import com.rendator.sdk.pb.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent;
import com.rendator.sdk.pb.Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent;
import com.rendator.sdk.pb.nano.Event;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.lanvino.common.controller.presence.Presence.EPresenceStatus.eAppearOffline;
import static com.lanvino.common.controller.presence.Presence.EPresenceStatus.eAvailable;
import static com.lanvino.common.controller.presence.Presence.EPresenceStatus.eAway;
import static com.lanvino.common.controller.presence.Presence.EPresenceStatus.eBusy;
import static com.lanvino.common.controller.presence.Presence.EPresenceStatus.eConnected;
import static com.lanvino.common.controller.presence.Presence.EPresenceStatus.eDoNotDisturb;
import static com.lanvino.common.controller.presence.Presence.EPresenceStatus.eOffline;
import static com.lanvino.common.controller.presence.Presence.EPresenceStatus.eOnThePhone;
import static com.lanvino.common.controller.presence.Presence.EPresenceStatus.eOnVacation;
import static com.lanvino.common.controller.presence.Presence.EPresenceStatus.eOutToLunch;

/**
 * The class serves as its own events interface (getEvents returns this) and as the handler for SIP
 * subscriptions, SIP publications and XMPP rosters, so this one instance is what accountConnected
 * registers with each SDK API.
 */
public class PresenceController extends RCtrlBase<IPresenceCtrlObserver, IPresenceCtrlEvents>
		implements IPresenceCtrlEvents, SipPresenceSubscriptionHandler,  SipPresencePublicationHandler, XmppRosterHandler,
		IAccountsCtrlObserver, IProvisioningCtrlObserver, ISettingsObserver {
	private final static String
			LOG_TAG = PresenceController.class.getSimpleName();;
	/**
	 * Consecutive values 10 apart starting at 1400: NotStarted 1400, Pending 1410, Active 1420,
	 * Terminated 1430; onPresenceSubscriptionStateChangedEvent switches on them to read the SDK
	 * subscription state.
	 */
	private final static int
		SipSubscriptionState_NotStarted = 1400,
		SipSubscriptionState_Pending = SipSubscriptionState_NotStarted + 10,
		SipSubscriptionState_Active = SipSubscriptionState_Pending + 10,
		SipSubscriptionState_Terminated = SipSubscriptionState_Active + 10;

	/**
	 * The settings and accounts action interfaces and the root controller stay null until
	 * onStartCtrl assigns them, so public methods that use them need onStartCtrl to have run.
	 */
	private IAccountsCtrlActions mAccountsCtrl;
	private ISettingsCtrlActions mSettingsCtrl;
	private IController mCtrl;

    /**
     * Every SIP presence subscription known here, incoming and outgoing, mapped to its account,
     * remote address and direction; as a ConcurrentHashMap it can be iterated while entries are
     * put or removed, which findSub, updateSipPresence and accountDisconnected rely on.
     */
    private Map<SipPresenceSubscription, PresenceSubInfo> subscriptions = new ConcurrentHashMap<SipPresenceSubscription, PresenceSubInfo>();
    /**
     * Active SIP publications mapped to the account nickname that created them in
     * accountConnected; removePublication and findPublicationsForAcountId select them by that
     * nickname.
     */
    private Map<SipPresencePublication, String> publications = new ConcurrentHashMap<SipPresencePublication, String>();
    /**
     * Per account nickname, whether buddy subscriptions were already started, so a repeated
     * Registered status does not subscribe again; accountDisconnected sets it back to false.
     */
    private Map<String, Boolean> mAccBuddySubscribed = new HashMap<String, Boolean>();
    /**
     * Read once in onStartCtrl; when set, the controller subscribes to its own address, takes its
     * own status from incoming self presence, and parseImEnabledAccounts adopts the stored status
     * locally instead of publishing it.
     */
    private boolean mFeaturePassivePresence;
    /**
     * Pending buddy requests in arrival order; addNewBuddyRequest keeps equal requests out through
     * isRequestInList.
     */
    private List<BuddyRequest> mBuddyRequstsList = new ArrayList<BuddyRequest>();
    private BuddyRequestsDataProvider mDataProvider;
	/**
	 * mPresence is the status last accepted as the user's own; mForcedPresence is what getPresence
	 * returns whenever its status differs, such as offline while no IM account is registered;
	 * mPreviousPresence supplies the previous status for the next accepted update.
	 */
	private Presence mPresence;
	private Presence mForcedPresence;
	private Presence mPreviousPresence;
	/**
	 * True when the latest update, account change or logout produced a new own presence;
	 * isPresenceChanged reports it.
	 */
	private boolean mIsPresenceChanged;
	private Handler mHandler;
	/**
	 * Last status and note sent by updateSipPresence; onNewPresenceSubscriptionEvent answers new
	 * incoming subscriptions with them, so before any update they start as eUnknown and an empty
	 * note.
	 */
	private Presence.EPresenceStatus mLastStatus = Presence.EPresenceStatus.eUnknown;
	private String mLastCNote = "";
	/**
	 * Last status accepted from an incoming SIP status event, one value shared by every
	 * subscription and account rather than kept per remote address; it decides whether a following
	 * eUnknown is passed on.
	 */
	private Presence.EPresenceStatus mLastSipPresenceRecvd = Presence.EPresenceStatus.eUnknown;
	/**
	 * Own XMPP identity per account id, filled by setMyXmppData and read by getMyXmppData.
	 */
	private Map<String, XmppBuddy> mMyXmppDataMap = new HashMap<String, XmppBuddy>();
	/**
	 * True only when the IMPS license feature is present and the ImPresence setting is on; while
	 * false, subscribe calls return false and buddy-request lists and counts are empty or zero.
	 */
	private boolean mImpsEnabled;

    /**
     * Only changes to ImPresence are delivered to onSettingsChanged.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(
            ESetting.ImPresence
    );

	/**
	 * Statuses offered to the user, rebuilt by updatePresenceStatuses after each account change;
	 * while still null the data provider reports zero items.
	 */
	Presence.EPresenceStatus [] mPresenceStatuses;
	private PresenceDataProvider mPresenceDataProvider;
	private int publishFailRetry = 0;
    /**
     * Separates the status ordinal from the URL-encoded note in the stored ImPresenceData string,
     * for example an ordinal, then this separator, then "At+desk" for the note "At desk".
     */
    private static final String FIELD_SEPARATOR = "#!#!#";

	public PresenceController(@NonNull final Context context) {
		super(context);
	}

	/**
	 * Immutable record of which account a subscription belongs to, the remote party address and
	 * the Event.SubscriptionType value that tells incoming from outgoing.
	 */
	private final class PresenceSubInfo {
        public final String mAccountId;
        public final String mRemoteAddress;
        // 1300 for incoming, 1310 for outgoing subscriptions
        public final int mType;

        private PresenceSubInfo(String acc, String remote,int aType) {
            mAccountId = acc;
            mRemoteAddress = remote;
            mType = aType;
        }
    }

	/**
	 * Exposes mPresenceStatuses to the UI; getItemAt expects the array to be set and the position
	 * to be in range, since it indexes the array directly.
	 */
	private class PresenceDataProvider implements ISimpleDataProvider<Presence.EPresenceStatus> {

		@Override
		public int getItemsCount() {
			if(mPresenceStatuses != null) {
				return mPresenceStatuses.length;
			}
			Log.i(LOG_TAG, "Dont have any presence status");
			return 0;
		}

		@Override
		public Presence.EPresenceStatus getItemAt(final int position) {
			return mPresenceStatuses[position];
		}

		@Override
		public void clean() {}
	}

	/**
	 * A live view over mBuddyRequstsList, so UI reads see adds and removes at once, unlike
	 * getBuddyRequestsList which hands out copies.
	 */
	private class BuddyRequestsDataProvider implements ISimpleDataProvider<IBuddyRequest> {

		@Override
		public int getItemsCount() {
			return mBuddyRequstsList.size();
		}

		@Override
		public IBuddyRequest getItemAt(final int position) {
			return mBuddyRequstsList.get(position);
		}

		@Override
		public void clean() {
		}
	}

	/**
	 * Remembers the status to restore after calls; an on-the-phone status is never stored, so
	 * ending a call cannot restore on-the-phone.
	 */
	private void setPreCallPresence(final Presence oldPres) {
		if(oldPres != null && oldPres.getStatus() != Presence.EPresenceStatus.eOnThePhone) {
			Log.d(LOG_TAG, "setting precallpres");
			preCallsPresence = oldPres;
		}
	}

	/**
	 * Picks the offered statuses by precedence: the first feature setting read here (connected
	 * replaces available and there is no on-the-phone), then passive presence, then whether any
	 * active IM account exists; with none, only offline and do-not-disturb are offered. Observers
	 * hear that the list changed in every branch.
	 */
	private void updatePresenceStatuses() {
		boolean genbandEnabled = Controllers.get().settings.getBool(ESetting.FeatureGenband);
		boolean passivePresence = Controllers.get().settings.getBool(ESetting.FeaturePassivePresence);
		boolean noImpsAccs = Controllers.get().accounts.getActiveImAccounts().isEmpty();

		if(genbandEnabled) {
			mPresenceStatuses = new Presence.EPresenceStatus[] {eConnected, eAway, eOutToLunch,
					eBusy, eOnVacation, eDoNotDisturb, eAppearOffline};
		} else if(passivePresence) {
			mPresenceStatuses = new Presence.EPresenceStatus[] {eAvailable, eAway, eBusy,
					eDoNotDisturb, eAppearOffline};
		} else {
			if(noImpsAccs) {
				mPresenceStatuses = new Presence.EPresenceStatus[] {eOffline, eDoNotDisturb};
			} else {
				mPresenceStatuses = new Presence.EPresenceStatus[] {eAvailable, eAway, eBusy,
						eDoNotDisturb, eOnThePhone, eAppearOffline};
			}
		}
		fireOnPresenceListUpdated();
	}

	/**
	 * Switches own presence to on-the-phone while calls run and back afterwards, but only when
	 * IMPS is licensed and enabled, the app manages presence and passive presence is off.
	 */
	private IPhoneCtrlObserver mPhoneListener = new PhoneObserverAdapter() {
		private void changePresence(boolean phoneOn) {
            if(ImpsUtils.isImpsFeatureEnabled() && ImpsUtils.isImpsEnabled() && mSettingsCtrl.getBool(ESetting
                .FeatureManagePresenceByApp) && !mSettingsCtrl.getBool(ESetting.FeaturePassivePresence)) {
                Log.d(LOG_TAG, "onCallStarted updatePresence");
                Presence p = getPresence();
                // Only an available or connected status without a custom note is overridden, so a
                // status such as busy, or any status with a note, survives a call unchanged.
                if(phoneOn) {
                    if(p != null && (p.getStatus() == eAvailable || p.getStatus() == eConnected) && TextUtils.isEmpty(p.getRealPresenceNote())) {
                        setPreCallPresence(p);
                        // A fresh presence with no address or account; only the status is set, so
                        // the published note is empty.
                        Presence newPres = new Presence(null, null);
                        newPres.setStatus(Presence.EPresenceStatus.eOnThePhone);
                        updatePresence(newPres, false);
                    }
                } else {
                    // Restores only when the status is still on-the-phone with no note, meaning it
                    // was not changed during the call, and clears the saved value so it is
                    // restored once.
                    if(p != null && p.getStatus() == eOnThePhone && TextUtils.isEmpty(p.getRealPresenceNote()) && preCallsPresence != null) {
                        updatePresence(preCallsPresence, false);
                        preCallsPresence = null;
                    }
                }
            }
		}

		@Override
		public void onCallStarted(final int numberOfCalls) {
			Log.d(LOG_TAG, "onCallStarted");
			changePresence(true);
		}

		@Override
		public void onCallEnded(final int numberOfCalls) {
			Log.d(LOG_TAG, "onCallEnded");
			// Other calls may still run; presence is restored only when the count reaches 0.
			if (0 == numberOfCalls) {
				changePresence(false);
			}
		}

		@Override
		public void onCallConnected(final int numberOfCalls) {
			Log.d(LOG_TAG, "onCallConnected");
			// Both started and connected call the same switch; the second time the status is
			// already on-the-phone, so the available-or-connected test fails and nothing is saved
			// or sent again.
			changePresence(true);
		}
	};


	/**
	 * Status saved by setPreCallPresence before a call; null when there is nothing to restore.
	 */
	private Presence preCallsPresence;

	@Override
	public void onStartCtrl(IController aController) {
		super.onStartCtrl(aController);

		mCtrl = aController;
        mSettingsCtrl = mCtrl.getSettingsCtrl().getEvents();
        mAccountsCtrl = mCtrl.getAccountsCtrl().getEvents();
        mDataProvider = new BuddyRequestsDataProvider();
        mPresenceDataProvider = new PresenceDataProvider();
        // IMPS needs both the license feature and the ImPresence setting; onSettingsChanged
        // recomputes this the same way when ImPresence changes.
        mImpsEnabled = ((ILicenseCtrlActions)mCtrl.getLicenseCtrl().getEvents()).checkFeature(EFeature.IMPS) && mSettingsCtrl.getBool(ESetting.ImPresence);
        // Starts forced to offline, so getPresence reports offline until an account change or a
        // successful update, because the stored or default status normally differs from offline.
        mForcedPresence = new Presence(null, null);
		mForcedPresence.setStatus(EPresenceStatus.eOffline);
		mFeaturePassivePresence = mSettingsCtrl.getBool(ESetting.FeaturePassivePresence);
		// The default is connected under the first feature setting and available otherwise; a
		// status stored in ImPresenceData overrides it.
		mPresence = getPresenceFromSettings(mSettingsCtrl.getBool(ESetting.FeatureGenband) ?
				Presence.EPresenceStatus.eConnected : eAvailable);

        // Previous starts equal to current, so the first accepted update records the startup
        // status as its previous status.
        mPreviousPresence = mPresence;

		mCtrl.getProvisioningCtrl().getObservable().attachObserver(this);
		mCtrl.getAccountsCtrl().getObservable().attachObserver(this);

		mCtrl.getSettingsCtrl().getEvents().attachObserver(this, mObservedSettings);
        mCtrl.getPhoneCtrl().getObservable().attachObserver(mPhoneListener);
		// A main-looper handler: delayed buddy subscription and roster presence processing run on
		// the UI thread.
		mHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void onReadyCtrl() {
		super.onReadyCtrl();

    }

	@Override
	public void onDestroyCtrl() {
		super.onDestroyCtrl();

		mCtrl.getProvisioningCtrl().getObservable().detachObserver(this);
		mCtrl.getAccountsCtrl().getObservable().detachObserver(this);

		mCtrl.getSettingsCtrl().getEvents().detachObserver(this);
        mCtrl.getPhoneCtrl().getObservable().detachObserver(mPhoneListener);
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public IPresenceCtrlEvents getEvents(){
        return this;
    }

	@Override
	public void updatePresence(Presence aPresence, boolean mannualyTriggered){
		Log.d(LOG_TAG, "updatePresence - " +
				mannualyTriggered + " " + aPresence.getStatus().getString(getContext()) + " " + aPresence.getRealPresenceNote());

		boolean sipOnline = false;
		// These two statuses are kept locally even when no account could publish them.
		boolean forcedSet = (aPresence.getStatus() == Presence.EPresenceStatus.eDoNotDisturb || aPresence.getStatus() == eOffline)
				&& !mAccountsCtrl.getAccounts(IAccountsFilter.ACTIVE).isEmpty();
		ArrayList<Account> accounts = (ArrayList<Account>)mAccountsCtrl.getActiveImAccounts();
		for (Account acc: accounts) {
			EAccountType accType = acc.getType();
			Log.d(LOG_TAG, "updatePresence " + acc.getId() + " " + acc.getStr(EAccountSetting.Nickname) + " type: " + accType);
			if(accType == EAccountType.Sip) {
				boolean updateOK = updateSipPresence(acc, aPresence, mannualyTriggered);
				// Once any account reports success sipOnline stays true for the rest of the loop;
				// the false branch only runs while it is still false.
				if(updateOK || sipOnline) {
					sipOnline = true;
				} else {
					sipOnline = false;
				}
			} else if(accType == EAccountType.Xmpp) {
				boolean updateOK = updateXmppPresence(acc, aPresence, mannualyTriggered);
				if(updateOK || sipOnline) {
					sipOnline = true;
				} else {
					sipOnline = false;
				}
			}
		}
		// On acceptance the presence becomes current, forced and previous at once, so getPresence
		// returns a copy of it until something forces a different status.
		if(sipOnline || forcedSet) {
			if (mPreviousPresence != null) {
				aPresence.setPreviousStatus(mPreviousPresence.getStatus());
			}
			mPreviousPresence = aPresence;
			mPresence = aPresence;
			mForcedPresence = mPresence;
			fireOnPresenceUpdate(aPresence);
			mIsPresenceChanged = true;
		}else{
			mIsPresenceChanged = false;
		}
	}


	@Override
	public boolean isPresenceChanged() {
		return mIsPresenceChanged;
	}

	@Override
	public void savePresenceToSettings(Presence presence) {
		if( presence != null) {
			String value = null;
			// Saved by ordinal, so reordering the EPresenceStatus constants changes how earlier
			// saved values are read back.
			String status = "" + presence.getStatus().ordinal();
			String note = "";
			if(presence.getRealPresenceNote() != null) {
				note = presence.getRealPresenceNote();
			}
			try {
				note = URLEncoder.encode(note, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Log.w(LOG_TAG, "UnsupportedEncodingException");
			}
			value = String.format("%s%s%s", status, FIELD_SEPARATOR, note);
			final Settings.Transaction transaction = mSettingsCtrl.startTransaction();
			transaction.set(ESetting.ImPresenceData, value);
			transaction.commitUpdates();
		}
	}

	@NonNull
	@Override
	public Presence getPresenceFromSettings(Presence.EPresenceStatus forcedStatus) {
		Presence p = new Presence(null, null);
		p.setStatus(forcedStatus);
		p.setPresenceNote("");
		final String presenceStr = mSettingsCtrl.getStr(ESetting.ImPresenceData);
		// A value that is only the separator splits into an empty array, because split drops
		// trailing empty strings, so dataStr[0] would not exist; the check skips that case.
		if(!TextUtils.isEmpty(presenceStr) && !presenceStr.equals(FIELD_SEPARATOR) && presenceStr.contains(FIELD_SEPARATOR)) {
			String[] dataStr = presenceStr.split(FIELD_SEPARATOR);
			String statusStr = dataStr[0];
			p.setStatus(getPresenceStatus(statusStr));
			// A value such as "3" followed only by the separator splits into one element, so the
			// note stays empty.
			if(dataStr.length > 1) {
				try {
					dataStr[1] = URLDecoder.decode(dataStr[1], "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Log.w(LOG_TAG, "UnsupportedEncodingException");
				}
				p.setPresenceNote(dataStr[1]);
			}
		}
		return p;
	}

	@Nullable
	@Override
	public Presence getPresence(){
		return mPresence != null && mPresence.getStatus() == mForcedPresence.getStatus() ?
				getPresenceCopy(mPresence) : mForcedPresence;
	}

	@Override
	public void accountIsBeingDisabled(Account account) {
		accountDisconnected(account);
	}

	@Override
	public  boolean sipSubscribe(String accId, String aRemoteAddress) {
		boolean result = false;

		SipStackManager mgr = getStackManager();
		if(mImpsEnabled && mgr != null && !TextUtils.isEmpty(accId) && !TextUtils.isEmpty(aRemoteAddress)) {

			SipAccount sipAcc = mgr.getRegistrationManager().getSipAccount(accId);

			if(sipAcc != null) {
				final SipPresenceApi presence = SipPresenceApi.get(sipAcc);
				SipPresenceSubscription presSub = findSub(presence, accId, aRemoteAddress, Event.SubscriptionType_Outgoing);

				PresenceSubInfo info;
				if(presSub == null) {
					Account account = mgr.getRegistrationManager().getAccount(sipAcc);
					presSub = presence.createSubscription();
					com.rendator.sdk.pb.Presence.PresenceSubscriptionSettings presSettings = new com.rendator.sdk.pb.Presence.PresenceSubscriptionSettings();
					int refresh = account.getInt(EAccountSetting.SubscribeRefresh);
					presSettings.setExpiresSeconds(refresh);
					presSettings.setMinTimeBeforeResubscribeInSeconds(refresh);
					presSettings.setMaxTimeBeforeResubscribeInSeconds(refresh);
					presSub.applySubscriptionSettings(presSettings);

					info = new PresenceSubInfo(accId, aRemoteAddress, Event.SubscriptionType_Outgoing);
					// The participant is the SIP form of the address and observers get its
					// unwrapped form, the same form incoming status events report through
					// unSipAddress.
					String sipAddress = ImpsUtils.toSipAddress(aRemoteAddress);
					presSub.addParticipant(sipAddress);

					presSub.start();
					// Stored under the raw aRemoteAddress, which findSub compares exactly, so
					// later calls must pass the address in the same form to be recognised.
					subscriptions.put(presSub, info);
					fireOnRemotePartyPresenceStatusChanged(accId, ImpsUtils.unSipAddress(sipAddress), Presence.EPresenceStatus.eUnknown, "");
				}
				result = true;
			}
		}
		return result;
	}

	@Override
	public  boolean sipUnsubscribe(String accId, String aRemoteAddress) {
		boolean result = false;

		SipStackManager mgr = getStackManager();
		SipPresenceSubscription sub = findSub(null, accId, aRemoteAddress, Event.SubscriptionType_Outgoing);
		if( !(sub == null || mgr == null) ) {

			sub.end();
			PresenceSubInfo info = subscriptions.remove(sub);

			Account account = mgr.getRegistrationManager().getAccount(sub.getApi().getAccount());
			if (account != null && info != null) {
				fireOnRemotePartyPresenceStatusChanged(account.getStr(EAccountSetting.Nickname), info.mRemoteAddress, Presence.EPresenceStatus.eOffline, "");
			}
			result = true;
		}
		return result;
	}

	@Override
	public  boolean xmppSubscribe(String accId, String jid, String display_name, String message) {
		boolean result = false;
		if(mImpsEnabled && !TextUtils.isEmpty(accId) && !TextUtils.isEmpty(jid)) {
			XmppRoster xmppRoster = ImpsUtils.getXmppRoster(accId);
			if (xmppRoster != null) {
				Log.d(LOG_TAG, "xmppSubscribe " + xmppRoster.hashCode() + " acc:" + accId + " jid: " + jid + "display_name: " + display_name);
				ArrayList<String> groups = new ArrayList<String>();
				xmppRoster.subscribePresence(jid, display_name.isEmpty()  ? jid : display_name, message, groups);
				result = true;
			} else {
				Log.e(LOG_TAG, "xmppSubscribe error - xmppRoster is null!");
			}
		}
		return result;
	}

	@Override
	public  boolean xmppUnsubscribe(String accId, String jid) {
		boolean result = false;
		if(mImpsEnabled && !TextUtils.isEmpty(accId) && !TextUtils.isEmpty(jid)) {
			XmppRoster xmppRoster = ImpsUtils.getXmppRoster(accId);
			if (xmppRoster != null) {
				Log.d(LOG_TAG, "xmppUnsubscribe " + xmppRoster.hashCode() + " acc:" + accId + " jid: " + jid);
				xmppRoster.unsubscribePresence(jid);
				// Drops both directions: our subscription to the contact and the contact's
				// accepted subscription to us.
				xmppRoster.cancelAcceptedSubscription(jid, "");
				result = true;
			} else {
				Log.e(LOG_TAG, "xmppUnsubscribe error - xmppRoster is null!");
			}
		}
		return result;
	}


	@Override
	public List<BuddyRequest> getBuddyRequestsList() {
        return (!mImpsEnabled ? new ArrayList<BuddyRequest>() : new ArrayList<BuddyRequest>(mBuddyRequstsList));
    }

	@Override
	public List<BuddyRequest> getBuddyRequestsList(EBuddyRequestType type) {
        List<BuddyRequest> result;
		if(!mImpsEnabled) {
			result = new ArrayList<BuddyRequest>();
		} else {
            Log.d(LOG_TAG, "getBuddyRequestsList() called for type: " + type.toString());
            result = new ArrayList<BuddyRequest>();
            for (BuddyRequest request : mBuddyRequstsList) {
                if (request.getType() == type) {
                    result.add(request);
                }
            }
        }
        return result;
    }

	@Override
	public void addNewBuddyRequest(BuddyRequest newRequest, boolean fireNotification) {
        Log.d(LOG_TAG, "Adding request to list: " + newRequest.getUri());
		if(!mImpsEnabled) {
			Log.d(LOG_TAG, "Adding request to list - IMPS disabled, ignore");
		} else {
			if (!isRequestInList(newRequest)) {
				newRequest.setIsNewRequest(true);
				mBuddyRequstsList.add(newRequest);
				fireNotification = handleAutoAccept(newRequest, fireNotification);
				if (fireNotification) {
					int newCount = getNewRequestsCount();
					int allCount = getBuddyRequestsCount();
					fireOnBuddyRequestNumberChanged(newCount, allCount);
					fireOnSubscriptionRequest();
				}
			}
		}
    }

	private boolean handleAutoAccept(final BuddyRequest newRequest, boolean fireNotification) {
		final Account account = Controllers.get().accounts.getAccount(newRequest.getAccountNickname());
		final EAutoAcceptRequestType autoAcceptRequestType = (EAutoAcceptRequestType) account.getEnum(EAccountSetting.AutoAcceptSubscriptionRequests, EAutoAcceptRequestType.class);
		if(autoAcceptRequestType == EAutoAcceptRequestType.ALWAYS) {
			handleXmppResponse(newRequest, EXmppResponseType.Accept);
			fireNotification = false;
		} else if(autoAcceptRequestType == EAutoAcceptRequestType.SAME_DOMAIN) {
			final String[] parts = newRequest.getUri().split("@");
			// An address with no "@" or with more than one, such as "a@b@c", is never accepted
			// under SAME_DOMAIN.
			if(parts.length == 2) {
				String domainFromRequest = parts[1];
				String accountDomain = account.getStr(EAccountSetting.Domain);
				if(domainFromRequest != null)
					domainFromRequest = domainFromRequest.toLowerCase();
				if(accountDomain != null)
					accountDomain = accountDomain.toLowerCase();
				if(TextUtils.equals(domainFromRequest, accountDomain)) {
					handleXmppResponse(newRequest, EXmppResponseType.Accept);
					fireNotification = false;
				}
			}
		}
		return fireNotification;
	}

	@Override
    public void removeRequestFromList(BuddyRequest request) {
        Log.d(LOG_TAG, "Removing request from list: " + request.getUri());
        if (isRequestInList(request)) {
            mBuddyRequstsList.remove(request);
            int newCount = getNewRequestsCount();
            int allCount = getBuddyRequestsCount();
            fireOnBuddyRequestNumberChanged(newCount, allCount);
        }
    }

	@Override
	public int getBuddyRequestsCount() {
		final int count;
		if(!mImpsEnabled) {
			count = 0;
		} else {
			Log.d(LOG_TAG, "getBuddyRequestsCount() called : " + mBuddyRequstsList.size());
			count = mBuddyRequstsList.size();
		}
		return count;
	}

	@Override
	public int getNewRequestsCount() {
		final int count;
		if(!mImpsEnabled) {
			count = 0;
		} else {
			int i = 0;
			for (BuddyRequest request : mBuddyRequstsList) {
				if (request.isNewRequest()) {
					i++;
				}
			}
			Log.d(LOG_TAG, "getNewRequestsCount() called: " + i);
			count = i;
		}
		return count;
	}

	@Override
	public void setAllBuddyRequestsSeen() {
        if (getNewRequestsCount() > 0) {
            for (BuddyRequest request : mBuddyRequstsList) {
                request.setIsNewRequest(false);
            }
            fireOnBuddyRequestNumberChanged(0, mBuddyRequstsList.size());
        }
    }

	@Override
	public void handleGenbandResponse(BuddyRequest request, EGenbandResponseType responseType) {

		final Account genbandAccount = mAccountsCtrl.getAccount(request.getAccountNickname());
		if (genbandAccount == null) {
			Log.e(LOG_TAG, "Genband account not defined!");
		} else {
			// The credentials, server and user agent are read into final locals before the thread
			// starts, so the thread uses the values current at this call.
			final String username = genbandAccount.getStr(EAccountSetting.UserName) + "@" + genbandAccount.getStr(EAccountSetting
					.Domain);
			final String password = genbandAccount.getStr(EAccountSetting.Password);
			final String server = genbandAccount.getStr(EAccountSetting.GenbandAccSopiServer);
			final String URI = request.getUri();
			final String httpUserAgent = LocalString.getBrandedString(getContext(), mCtrl.getSettingsCtrl().getEvents().getStr(ESetting.HttpUserAgent));
			final boolean ignoreSopiCertVerify = genbandAccount.getBool(EAccountSetting.GenbandAccIgnoreSopiCertVerify);
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						switch (responseType) {
							case Approve:
							case ApproveAndAdd:
								PresenceAuthorizationSopiClient.addAuthorizedUserRequest(getContext(), username, password, server, URI, httpUserAgent, ignoreSopiCertVerify);
								break;
							case Decline:
								PresenceAuthorizationSopiClient.addBannedUserRequest(getContext(), username, password, server,  URI, httpUserAgent, ignoreSopiCertVerify);
								break;
							case ShowOffline:
								PresenceAuthorizationSopiClient.addPoliteBlockedUserRequest(getContext(), username, password, server,  URI, httpUserAgent, ignoreSopiCertVerify);
								break;
							default:
								Log.d(LOG_TAG, "Unknown response type!");
								break;
						}
					} catch (GenbandException e) {
						Log.d(LOG_TAG, "Error executing SOPI request: " + e.getMessage());
					}
				}
			};
			Thread thread = new Thread(runnable, "RespServerThread");
			thread.start();
			removeRequestFromList(request);
		}
	}

	@Override
	public void handleXmppResponse(BuddyRequest request, EXmppResponseType responseType) {
		if(request == null) {
			Log.e(LOG_TAG, "handleXmppResponse error, request is null!");
		} else {
			final IBuddyCtrlEvents buddyCtrl = mCtrl.getBuddyCtrl().getEvents();
			buddyCtrl.acknowledgeSubscriptionRequest(request, responseType);
			removeRequestFromList(request);
		}
	}

	@Override
	public void acceptAllBuddyRequests() {

		List<BuddyRequest> tempList = new ArrayList<BuddyRequest>();
		tempList.addAll(mBuddyRequstsList);

		for (BuddyRequest request : tempList) {
            if (request.getType() == EBuddyRequestType.Genband) {
				handleGenbandResponse(request, EGenbandResponseType.Approve);
				// The lookup by URI and account nickname decides whether a new address book entry
				// is needed.
				final List<GenbandFriendDataObject> contacts = mCtrl.getGenbandContactCtrl().getEvents().getContactByAddress(request.getUri(), request.getAccountNickname());

				if (contacts == null || contacts.isEmpty()) {

					GenbandFriendDataObject genbandFriendDataObject = new GenbandFriendDataObject();
					genbandFriendDataObject.setAccountId(request.getAccountNickname());
					genbandFriendDataObject.setPrimaryContact(request.getUri());
					genbandFriendDataObject.setName(TextUtils.isEmpty(request.getDisplayName()) ? request.getUri(): request.getDisplayName());
					genbandFriendDataObject.setType(GenbandFriendDataObject.ContactType.ePab);
					genbandFriendDataObject.setBuddy(true);
					mCtrl.getGenbandContactCtrl().getEvents().addAddressBookEntry(genbandFriendDataObject);

				}
			} else if (request.getType() == EBuddyRequestType.Xmpp) {
                handleXmppResponse(request, EXmppResponseType.Accept);
                }
            }
    }

	@Override
	public void declineAllBuddyRequests() {

		List<BuddyRequest> tempList = new ArrayList<BuddyRequest>();
		tempList.addAll(mBuddyRequstsList);

		for (BuddyRequest request : tempList) {
			if (request.getType() == EBuddyRequestType.Genband) {
				handleGenbandResponse(request, EGenbandResponseType.Decline);
			} else if (request.getType() == EBuddyRequestType.Xmpp) {
				handleXmppResponse(request, EXmppResponseType.Block);
			}
		}
	}

	@Override
	public XmppBuddy getMyXmppData(String accId) {
		return mMyXmppDataMap.get(accId);
	}

	@Override
	public ISimpleDataProvider<Presence.EPresenceStatus> getPresenceDataProvider() {
		return mPresenceDataProvider;
	}

	@Override
	public void setMyXmppData(VCard info){
		if(info != null){
			XmppBuddy me = new XmppBuddy();

			me.setAccount(info.getAccount());
			me.setImAddress(info.getJid());
			me.setVCard(info);
			mMyXmppDataMap.put(info.getAccount(),me);
		}
	}

	@Override
	public ISimpleDataProvider<IBuddyRequest> getDataProvider() {
		return mDataProvider;
	}

	@Override
	public void onAccountStatusChanged(final Account account, final boolean enablePushTunnel) {
        if (account.getAccountStatus() == EAccountStatus.TryingToRegister) return;

        if (account.getAccountStatus() == EAccountStatus.Registered) {
			accountConnected(account);
		} else if (account.getAccountStatus() == EAccountStatus.Unregistered
				|| account.getAccountStatus() == EAccountStatus.Disabled
				|| account.getAccountStatus() == EAccountStatus.Deregistered
				|| account.getAccountStatus() == EAccountStatus.RegistrationFailed) {
			accountDisconnected(account);
		}

        parseImEnabledAccounts();
	}

	private void parseImEnabledAccounts(){

		boolean noRegImpsAccs = !mImpsEnabled || mAccountsCtrl.getActiveImAccounts().isEmpty();
        // The stored settings value wins and mPresence only supplies the fallback status;
        // mPresence is dereferenced, so this needs onStartCtrl to have run.
        Presence presence = getPresenceFromSettings(mPresence.getStatus());
        EPresenceStatus status = presence.getStatus();
        if(noRegImpsAccs) {
			boolean noRegisteredAccs = mAccountsCtrl.getAccounts(IAccountsFilter.ACTIVE).isEmpty();
            // Example: stored do-not-disturb, IMPS on, and one active account that has no IM
            // presence: the status stays do-not-disturb; any other stored status becomes offline
            // here.
            if(!mImpsEnabled || noRegisteredAccs || status != Presence.EPresenceStatus.eDoNotDisturb) status = eOffline;

            mForcedPresence = new Presence(null, null);
            mForcedPresence.setStatus(status);
            mIsPresenceChanged = true;
            fireOnPresenceUpdate(mForcedPresence);
        } else {
            if(!mFeaturePassivePresence) {
                if(status == eOffline) presence.setStatus(mSettingsCtrl.getBool(ESetting.FeatureGenband) ? 
                        Presence.EPresenceStatus.eConnected : eAvailable);
                updatePresence(presence, false);
            } else {
                // Passive mode publishes nothing; the own status is expected to come back as
                // incoming self presence.
                mPresence = presence;
                mForcedPresence = mPresence;
                fireOnPresenceUpdate(presence);
            }
        }
		updatePresenceStatuses();
	}

	@Override
	public void onPrimaryAccountChanged(final Account account) {}

	@Override
	public void onAccountsChanged(final AccountsChangeInfo changeInfo) {
        parseImEnabledAccounts();
	}

	@Override
	public void onAccountVMNumberChanged(VoiceMail vm) {}

	@Override
	public void onVpnConnectionFailed(int errorCode, String description) {}

	@Override
	public void onIncomingPresenceStatusEvent(SipPresenceSubscription sub, IncomingPresenceStatusEvent evt) {
		Log.d(LOG_TAG, "onIncomingPresenceStatusEvent h:" + sub.handle()+" s:" + evt.getStatus());
		PresenceSubInfo info = subscriptions.get(sub);
		SipStackManager mgr = getStackManager();
		if (info == null || mgr == null) {
			Log.w("Incoming presence status for unrecognized subscription "+sub.handle());
		} else {
			Presence.EPresenceStatus status = TypeMapping.mapCannedStatus(evt.getStatus());
			String customStatusNote = "";
			if(evt.getStatusUpdate() != null && evt.getStatusUpdate().getNano() != null) {
				customStatusNote = evt.getStatusUpdate().getNano().note;
			}

			// Statuses the SDK mapping cannot place are read from the PIDF XML instead, which also
			// replaces the note.
			if(status == Presence.EPresenceStatus.eOther
					|| status == Presence.EPresenceStatus.eUnknown) {
				Pair<Presence.EPresenceStatus, String> p = mapOtherPresenceFromXml(evt.getXml());
				status = p.first;
				customStatusNote = p.second;
			}

			// Example: last accepted status eAvailable and new status eUnknown makes the test
			// false and nothing fires; last accepted eAway and new eUnknown fires eUnknown and
			// stores it.
			if(status != Presence.EPresenceStatus.eUnknown
					|| (mLastSipPresenceRecvd != Presence.EPresenceStatus.eOnThePhone
					   && mLastSipPresenceRecvd !=  Presence.EPresenceStatus.eAvailable
					   && mLastSipPresenceRecvd != Presence.EPresenceStatus.eConnected)) {
				mLastSipPresenceRecvd = status;
				Account account = mgr.getRegistrationManager().getAccount(sub.getApi().getAccount());
				String actId = account.getStr(EAccountSetting.Nickname);
				String remoteAddr = ImpsUtils.unSipAddress(info.mRemoteAddress);

				// The own address is built from the account and compared with the unwrapped remote
				// address, so only a subscription to oneself matches.
				if(mFeaturePassivePresence && TextUtils.equals(ImpsUtils.getAddressWithDomain(account), remoteAddr)) {
					Log.d(LOG_TAG, "onIncomingPresenceStatusEvent - incoming self presence, a:" + remoteAddr + " acc:" + actId);
					// A note equal to the status's localized name, ignoring case, is dropped so
					// the status text is not shown twice.
					if(customStatusNote != null && TextUtils.equals(status.getString(getContext()).toLowerCase(), customStatusNote.toLowerCase())) {
						customStatusNote = "";
					}
					final Presence newPresence = new Presence(null, null);
					newPresence.setStatus(status);
					newPresence.setPresenceNote(customStatusNote);
					mPresence = newPresence;
					// mPreviousPresence is assigned in onStartCtrl, so it is non-null here.
					mPresence.setPreviousStatus(mPreviousPresence.getStatus());
					mPreviousPresence = mPresence;
					mForcedPresence = mPresence;
					fireOnPresenceUpdate(newPresence);
					mIsPresenceChanged = true;
				}
				Log.d(LOG_TAG, "incoming presence a:" + remoteAddr + " s:" + status.getString(getContext()) + " n:" +customStatusNote + " acc:" + actId);
				fireOnRemotePartyPresenceStatusChanged(actId, remoteAddr, status, customStatusNote);
			}
		}
	}

	@Override
	public void onNewPresenceSubscriptionEvent(SipPresenceSubscription sub, NewPresenceSubscriptionEvent evt) {
		Log.d(LOG_TAG, "onNewPresenceSubscriptionEvent t:" + evt.getSubscriptionType() + " h:" + sub.handle());

		SipStackManager mgr = getStackManager();
		if(mgr != null && evt.getSubscriptionType() == Event.SubscriptionType_Incoming) {
			Account account = mgr.getRegistrationManager().getAccount(sub.getApi().getAccount());
			PresenceSubInfo info = new PresenceSubInfo(account.getStr(EAccountSetting.Nickname), evt.getRemoteAddress(),
					Event.SubscriptionType_Incoming);
			// The domain match is a substring test on the whole remote address.
			if(info.mRemoteAddress.contains(account.getStr(EAccountSetting.Domain)) && account.getBool(EAccountSetting.IsIMPresence)) {
				subscriptions.put(sub, info);
				sub.accept(TypeMapping.mapPresenceStatus(mLastStatus), mLastCNote);
				Log.d(LOG_TAG, "Subscription accepted, subscribing to remoteAddress: " + evt.getRemoteAddress());
				sipSubscribe(account.getStr(EAccountSetting.Nickname), evt.getRemoteAddress());
			} else {
				sub.reject(CallManager.STATUS_CODE_NOT_FOUND);
			}
		}
	}

	/**
	 * For an incoming subscription ended with retry time 0, drops it and ends our outgoing
	 * subscription to the same party; for an outgoing one, reports the remote party offline. An
	 * incoming subscription ended with a nonzero retry time stays in the map.
	 */
	private void handleSubscriptionEnded(SipPresenceSubscription sub, int retryTime) {
		SipStackManager mgr = getStackManager();
		if(mgr != null) {
			PresenceSubInfo info = subscriptions.get(sub);
			if(info != null) {
				Log.d(LOG_TAG, "handleSubscriptionEnded a:" + info.mRemoteAddress + " t:" + info.mType);
				if(retryTime == 0 && info.mType == Event.SubscriptionType_Incoming) {
					subscriptions.remove(sub);
					// For incoming entries mAccountId holds the account nickname, which is what
					// findSub compares inside sipUnsubscribe.
					sipUnsubscribe(info.mAccountId, info.mRemoteAddress);
				}

				if(info.mType == Event.SubscriptionType_Outgoing) {
					String actId = mgr.getRegistrationManager().getAccount(sub.getApi().getAccount()).getStr(EAccountSetting.Nickname);
					fireOnRemotePartyPresenceStatusChanged(actId, info.mRemoteAddress, Presence.EPresenceStatus.eOffline, "");
				}
			}
		}
	}

	@Override
	public void onPresenceSubscriptionEndedEvent(SipPresenceSubscription sub, PresenceSubscriptionEndedEvent evt) {
		Log.i(LOG_TAG, "onPresenceSubscriptionEndedEvent end reason:" +  evt.getEndReason() + " h:" + sub.handle());
		handleSubscriptionEnded(sub, evt.getRetryTime());
	}

	@Override
	public void onPresenceSubscriptionStateChangedEvent(final SipPresenceSubscription sipPresenceSubscription, final PresenceSubscriptionStateChangedEvent evt) {
		final SipStackManager mgr = getStackManager();
		if(mgr != null) {
			Log.i(LOG_TAG, "onPresenceSubscriptionStateChangedEvent = " + evt.getSubscriptionState());

			if(!subscriptions.containsKey(sipPresenceSubscription)) {
				//This subscription not for us
				return;
			}
			final String acc_id = mgr.getRegistrationManager().getAccount(sipPresenceSubscription.getApi().getAccount()).getStr(EAccountSetting.Nickname);
			Presence.EPresenceStatus ePresenceStatus = null;
            PresenceSubInfo psi  = subscriptions.get ( sipPresenceSubscription );
			switch (evt.getSubscriptionState()) {
			case SipSubscriptionState_Active:
                break;
			case SipSubscriptionState_NotStarted:
			case SipSubscriptionState_Terminated:
				ePresenceStatus = Presence.EPresenceStatus.eUnknown;
				break;
			case SipSubscriptionState_Pending:
                ePresenceStatus = Presence.EPresenceStatus.ePendingAuthorization;
				break;
			}
            if(null!=ePresenceStatus)
        			fireOnRemotePartyPresenceStatusChanged(acc_id, psi.mRemoteAddress, ePresenceStatus, "");

		}
	}

	@Override
	public void onPresenceReadyToSendEvent(SipPresenceSubscription subscription,
			PresenceReadyToSendEvent evt) {
	}

	@Override
	public void onPublicationFailure(SipPresencePublication pub, PresencePublicationFailureEvent evt) {
		Log.i(LOG_TAG, "PublishPresence: publication failure = " + evt.getReason());
		publications.remove(pub);
		pub.end();
	}

	@Override
	public void onPublicationRemove(SipPresencePublication pub, PresencePublicationRemoveEvent evt) {
		Log.i(LOG_TAG, "PublishPresence: publication remove = " + evt);
		// publishFailRetry goes back to 0 whenever a publication is removed.
		publishFailRetry = 0;
	}

	@Override
	public void onPublicationSuccess(SipPresencePublication pub, PresencePublicationSuccessEvent evt) {
		Log.i(LOG_TAG, "PublishPresence: publication success = " + evt);
	}

	@Override
	public void onXmppRosterErrorEvent(XmppRoster roster, XmppRosterErrorEvent evt) {
		Log.d(LOG_TAG, "onXmppRosterErrorEvent");
	}

	@Override
	public void onXmppRosterPresenceEvent(final XmppRoster xmppRoster, final XmppRosterPresenceEvent evt) {
		SipStackManager mgr = getStackManager();
		if(mgr != null) {
			mHandler.post(() -> {
				// The account is checked inside the posted task, so an account that stopped being
				// registered between the event and the task is skipped.
				Account account = getRegisteredXmppAcc(xmppRoster.getApi().getAccount());
				if (account == null) {
					Log.d(LOG_TAG, "onXmppRosterPresenceEvent - acc null or not registered, skip operation");
				} else {
					String accId = account.getStr(EAccountSetting.Nickname);
					RosterItem item = evt.getRosterItem();
					String jid = ImpsUtils.getRemoteAddress(item.getAddress());
					EPresenceStatus presenceStatus = eOffline;
					String statusText = "";
					// The SDK's combined presence takes precedence over the per-resource values.
					if (evt.getCompositeCannedPresence() != null) {
						XmppCannedPresence cannedPresence = evt.getCompositeCannedPresence();
						presenceStatus = ImpsUtils.getXmppUIPresenceStatusFromSDKCannedStatus(cannedPresence.getStatus());
						statusText = cannedPresence.getNote();
						Log.d(LOG_TAG, "onXmppRosterPresenceEvent - acc:" + accId + " jid:" + jid + " " + cannedPresence.getStatus() + " " + presenceStatus + " " + statusText);
					} else {
						// Without a combined presence every resource is inspected, and the log
						// line collects each one's raw type and activity values.
						StringBuilder log = new StringBuilder("jid: " + jid + ", res: " + evt.getResource() + ", resCount:" + item.getResourceCount());
						if (item.getResourceCount() > 0) {
							for (ResourceItem resItem : item.getResourceList()) {
								final String statusTextTmp = resItem.getPresenceStatusText();
								final int presenceType = resItem.getPresenceType();
								final int userActGen = resItem.getUserActivityGeneralType();
								final int userActSpec = resItem.getUserActivitySpecificType();
								final EPresenceStatus statusTmp = ImpsUtils.getXmppUIPresenceStatusFromJni(presenceType, userActGen, userActSpec);
								log.append("[res: " + resItem.getResource() + " - " + statusTmp.getString(getContext()) + " (pt:" + presenceType + ", ga:" + userActGen + ", sa: " + userActSpec + ")] ");
								// keep the resource with the highest aggregation priority
								if (ImpsUtils.getAggregationPriority(statusTmp) > ImpsUtils.getAggregationPriority(presenceStatus)) {
									presenceStatus = statusTmp;
									statusText = statusTextTmp;
								}
							}
						}
						Log.d(LOG_TAG, "onXmppRosterPresenceEvent " + log.toString());
					}
					// A remote party appearing offline is shown as plain offline.
					if (presenceStatus == eAppearOffline) {
						presenceStatus = eOffline;
					}

					fireOnRemotePartyPresenceStatusChanged(accId, jid, presenceStatus, statusText);
				}
			});
		}
	}

	@Override
	public void onXmppRosterSubscriptionRequestEvent(final XmppRoster xmppRoster, final XmppRosterSubscriptionRequestEvent evt) {
		Log.d(LOG_TAG, "onXmppRosterSubscriptionRequestEvent " + evt.getAddress());
	}

	@Override
	public void onXmppRosterUnsubscriptionRequestEvent(XmppRoster roster, XmppRosterUnsubscriptionRequestEvent evt) {
		Log.d(LOG_TAG, "onXmppRosterUnsubscriptionRequestEvent");
	}

	@Override
	public void onXmppRosterUpdateEvent(XmppRoster roster, XmppRosterUpdateEvent evt) {
	}

	@Override
	public void onXmppRosterUpdateFailedEvent(XmppRoster roster, XmppRosterUpdateFailedEvent evt) {

	}

	@Override
	public void onProvisioningLoginStateChanged(EProvisioningLoginState loginState) {
		if(loginState == EProvisioningLoginState.LoggedOut) {

			clearBuddyRequestsList();

			Presence presence = getPresenceFromSettings(mPresence.getStatus());
			EPresenceStatus status = presence.getStatus();

			boolean noRegisteredAccs = mAccountsCtrl.getAccounts(IAccountsFilter.ACTIVE).isEmpty();
			if(!mImpsEnabled || noRegisteredAccs || status != Presence.EPresenceStatus.eDoNotDisturb) status = eOffline;

			mForcedPresence = new Presence(null, null);
			mForcedPresence.setStatus(status);
			mIsPresenceChanged = true;
			fireOnPresenceUpdate(mForcedPresence);
		}
	}

	@Override
	public void onProvisioningError(ProvisioningError error) {

	}

	@Override
	public void onSettingsChanged(final Set<ESetting> changed) {
        if(changed.contains(ESetting.ImPresence)) {
            mImpsEnabled = ((ILicenseCtrlActions)mCtrl.getLicenseCtrl().getEvents()).checkFeature(EFeature.IMPS) && mSettingsCtrl.getBool(ESetting.ImPresence);
            if(mImpsEnabled && mPresence != null && mPresence.getStatus() == eOffline) {
                mPresence = getPresenceFromSettings(mSettingsCtrl.getBool(ESetting.FeatureGenband) ?
                        Presence.EPresenceStatus.eConnected : eAvailable);
                fireOnPresenceUpdate(mPresence);
            }
        }
    }

	@Override
	public void onOwnerChanged() {}

	/**
	 * Runs when an account becomes Registered. For a SIP account with IMPS it creates a
	 * publication if the account is a presence agent, registers this as subscription handler and,
	 * once per account, schedules subscriptions to all buddies; for XMPP it registers this as
	 * roster handler once. A missing stack, a disabled account or a missing SDK SIP account ends
	 * it early.
	 */
	private void accountConnected(Account account){
		SipStackManager mgr = getStackManager();
		if(mgr == null) {
			return;
		}
		String accountId = account.getStr(EAccountSetting.Nickname);
		Log.i(LOG_TAG, "accountConnected " + accountId);
		if (!account.isEnabled()) {
			Log.e(LOG_TAG, "accountConnected - Unexpected case, account is disabled " + accountId);
			return;
		}
		final EAccountType accType = account.getType();
		if(accType == EAccountType.Sip) {
			final boolean imps4Acc = ImpsUtils.isImpsEnabled(account);
			Log.d(LOG_TAG, "accountConnected - IMPS: " + imps4Acc + " SMS: " + account.getBool(EAccountSetting.IsSMS));
			if (imps4Acc) {
				SipAccount sipAct = mgr.getRegistrationManager().getSdkSipAccount(account);
				if(sipAct == null) {
					Log.e(LOG_TAG, "Unable to retrieve SIP account");
					return;
				}
				Log.d(LOG_TAG, "IMPS is enabled for account: " + accountId);
				if(account.getBool(EAccountSetting.IsPresenceAgent)){
					Log.i(LOG_TAG, "PublishPresence:  Attempt to create publication");
					int publishRefresh = account.getInt(EAccountSetting.PublishRefresh);
                    // The publication refresh comes from the account's PublishRefresh, and the
                    // publication is stored under the account nickname for later publish and
                    // removal.
                    SipPresencePublication pub = SipPresenceApi.get(sipAct).createPublication(publishRefresh);
					SipPresenceApi.get(sipAct).addPublicationHandler(this);
					Log.i(LOG_TAG, "PublishPresence: create publication finished");
					publications.put(pub, accountId);
				}
				SipPresenceApi.get(sipAct).addSubscriptionHandler(this);
				// The flag is set here right away and again in the delayed task; setting it here
				// stops a second Registered status within the 100 ms delay from scheduling another
				// round.
				if(getAccountBuddySubscribed(accountId)) {
					Log.d(LOG_TAG, "accountConnected - buddies already subscribed.");
				} else {
					subscribeSipBuddies(account);
					// Passive mode subscribes to the own address here and again in the delayed
					// task; sipSubscribe starts nothing new when findSub finds the same address
					// string for the account.
					if(mFeaturePassivePresence) {
						String myUri = account.getStr(EAccountSetting.UserName)+"@"+account.getStr(EAccountSetting.Domain);
						Log.d(LOG_TAG, "accountConnected - Subscribing to self " + myUri + " on account " + accountId);
						this.sipSubscribe(accountId, myUri);
					}
					setAccountBuddySubscribed(accountId, true);
				}
			}
		} else if(accType == EAccountType.Xmpp) {
			final XmppAccount xmppAcc = mgr.getRegistrationManager().getXmppAccount(account);
			if(xmppAcc != null) {
				XmppApiRoster xmppApiRoster = XmppApiRoster.get(xmppAcc);
				// The contains check keeps the handler from being added twice across repeated
				// registrations.
				if(!xmppApiRoster.getHandlers().contains(this)) {
					xmppApiRoster.addHandler(this);
				}
			}
		}
	}

	/**
	 * Reverses accountConnected: drops the account's buddy requests, ends its publications and
	 * handlers, and, if buddies were subscribed, ends every subscription on that account's
	 * presence API and clears the flag so the next registration subscribes again.
	 */
	private void accountDisconnected(Account account){
		SipStackManager mgr = getStackManager();
		if(account == null || mgr == null){
			return;
		}

		final String accountId = account.getStr(EAccountSetting.Nickname);
		removeRequestsForDisconectedAccount(accountId);

		final EAccountType accType = account.getType();
		if(accType == EAccountType.Sip) {
			Log.i(LOG_TAG, "accountDisConnected. Reset buddy subscribe flag for account: "+accountId);
			SipAccount sipAct = mgr.getRegistrationManager().getSdkSipAccount(account);

			if(sipAct == null || SipPresenceApi.get(sipAct) == null){
				return;
			}
			if(account.getBool(EAccountSetting.IsPresenceAgent)){
				Log.i(LOG_TAG, "accountDisConnected - remove publication");
				removePublication(account.getStr(EAccountSetting.Nickname));
				SipPresenceApi.get(sipAct).removePublicationHandler(this);
			}
			SipPresenceApi.get(sipAct).removeSubscriptionHandler(this);

			if(getAccountBuddySubscribed(accountId)) {
				// Keys are copied first because handleSubscriptionEnded and remove change the map
				// during the loop.
				List<SipPresenceSubscription> keys = new ArrayList<SipPresenceSubscription>(subscriptions.keySet());
				for(SipPresenceSubscription key : keys) {
					if(key.getApi() == SipPresenceApi.get(sipAct)) {
						key.end();
						// Called with retry 0 before the entry is removed so the info is still
						// found: outgoing parties are reported offline, and incoming ones also end
						// the matching outgoing subscription.
						handleSubscriptionEnded(key, 0);
						subscriptions.remove(key);
					}
				}
				setAccountBuddySubscribed(accountId, false);
			}
		} else if (accType == EAccountType.Xmpp) {
			final XmppAccount xmppAcc = mgr.getRegistrationManager().getXmppAccount(account);
			if(xmppAcc != null) {
				XmppApiRoster xmppApiRoster = XmppApiRoster.get(xmppAcc);
				if(xmppApiRoster != null && xmppApiRoster.getHandlers().contains(this)) {
					xmppApiRoster.removeHandler(this);
				}
			}

		}
	}

	/**
	 * After 100 ms on the main thread, subscribes to every extension the contacts database holds
	 * for this account and domain, plus the own address in passive mode, then marks the account as
	 * subscribed. Each address goes through sipSubscribe, so existing subscriptions are reused
	 * rather than duplicated.
	 */
	private void subscribeSipBuddies(final Account acc) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String accId = acc.getStr(EAccountSetting.Nickname);
				Log.d(LOG_TAG, "subscribeSipBuddies - connecting on all buddies, acc " + accId);

				ArrayList<String> addressList = ContactsDB.get(getContext()).getExtensions(accId, acc.getStr(EAccountSetting.Domain));
				for (String remoteAddr: addressList) {
					Log.d(LOG_TAG, "subscribeSipBuddies - subscribing to " + remoteAddr + " on account " + accId);
					PresenceController.this.sipSubscribe(accId, remoteAddr);
				}
				if(mFeaturePassivePresence) {
					String  myUri = ImpsUtils.getAddressWithDomain(acc);
					Log.d(LOG_TAG, "subscribeSipBuddies - subscribing to self " + myUri + " on account " + accId);
					PresenceController.this.sipSubscribe(accId, myUri);
				}
				setAccountBuddySubscribed(accId, true);
			}
		}, 100);

	}

	/**
	 * Returns the first subscription that passes every filter: a null pres matches any API and a
	 * type of -1 matches either direction. Address and account id are exact, case-sensitive
	 * comparisons, and remoteAddress must be non-null.
	 */
	private SipPresenceSubscription findSub(final SipPresenceApi pres, String accId, String remoteAddress, int type) {
		for (Map.Entry<SipPresenceSubscription, PresenceSubInfo> entry : subscriptions.entrySet()) {
			if ((pres == null || pres.equals(entry.getKey().getApi()))
					&& (type == -1 || entry.getValue().mType == type)
					&& (remoteAddress.equals(entry.getValue().mRemoteAddress))
					&& (entry.getValue().mAccountId.equals(accId))) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Ends and removes every publication stored for the nickname; removing while iterating is
	 * allowed because the map is a ConcurrentHashMap.
	 */
	private void removePublication(String accountId){
		for (Map.Entry<SipPresencePublication, String> entry : publications.entrySet()) {
			String accId = entry.getValue();
			if (accountId.equals(accId)) {
				SipPresencePublication publication = entry.getKey();
				publication.end();
				publications.remove(publication);
			}
		}
	}

	/**
	 * Nickname matching here ignores case, so "Acc1" also finds a publication stored as "acc1".
	 */
	private List<SipPresencePublication> findPublicationsForAcountId(String accountId){
		List<SipPresencePublication> tmp = new ArrayList<SipPresencePublication>();
		for (Map.Entry<SipPresencePublication, String> entry : publications.entrySet()) {
			String accId = entry.getValue();
			if (accountId.equalsIgnoreCase(accId)){
				tmp.add(entry.getKey());
			}
		}
		return tmp;
	}

	private boolean isPublicationExist(){
		return !publications.isEmpty();
	}

	/**
	 * Publishes the status on this account's publications and notifies incoming subscribers whose
	 * address ends with the account Domain. The status and note are also kept in mLastStatus and
	 * mLastCNote for later incoming subscriptions. The result is always true, so every SIP account
	 * counts as accepted in updatePresence.
	 */
	private boolean updateSipPresence(Account acc, Presence aPresence, boolean mannualyTriggered){
		boolean updateStatus = true;
		int cpcStatus;

		// For either of the two presence-mode values checked here, the note on the caller's
		// Presence is replaced by the fixed note constant, and that changed object is what
		// updatePresence later stores and reports.
		boolean forTelefonica = acc.getInt(EAccountSetting.GenbandPresenceMode) == Presence.GENBAND_PRESENCE_MODE_TELEFONICA ||
								acc.getInt(EAccountSetting.GenbandPresenceMode) == Presence.GENBAND_PRESENCE_MODE_TELEFONICA_MULTI_PRESENCE;

		if(forTelefonica) {
			aPresence.setPresenceNote(Presence.TELEFONICA_DND_TEXT);
		}

		mLastStatus = aPresence.getStatus();
		cpcStatus = TypeMapping.mapPresenceStatus(mLastStatus);
		mLastCNote = aPresence.getRealPresenceNote();

		// The note is blanked when status notes are disabled or when appearing offline, so no text
		// is published with a hidden status.
		if (mCtrl.getSettingsCtrl().getEvents().getBool(ESetting.FeatureDisableMyStatusNote) ||
				mLastStatus == EPresenceStatus.eAppearOffline)
		{
			mLastCNote = "";
		}

		if (isPublicationExist()){
			Log.i(LOG_TAG, "PublishPresence publish status = " + cpcStatus);
			for (final SipPresencePublication pub : findPublicationsForAcountId(acc.getStr(EAccountSetting.Nickname))) {
				if(pub != null) pub.publish(cpcStatus, mLastCNote);
			}
		}

		for (Map.Entry<SipPresenceSubscription, PresenceSubInfo> entry : subscriptions.entrySet()) {
			// Only incoming subscriptions are notified, and only those whose remote address ends
			// with this account's domain.
			if(Event.SubscriptionType_Incoming == entry.getValue().mType
					&& entry.getValue().mRemoteAddress.endsWith(acc.getStr(EAccountSetting.Domain))) {
				entry.getKey().notify(cpcStatus, mLastCNote);
			}
		}
		return updateStatus;
	}

	/**
	 * Publishes the mapped canned presence with the display note from getPresenceNote; the note is
	 * blank for appear-offline, when notes are disabled or when it is null. Returns false when the
	 * stack or the SDK XMPP account for the nickname is missing, which updatePresence counts as a
	 * failure for this account.
	 */
	private boolean updateXmppPresence(Account acc, Presence aPresence, boolean mannualyTriggered){
		boolean result;
		SipStackManager mgr = getStackManager();
		if(mgr == null) {
			result = false;
		} else {
			String accId = acc.getStr(EAccountSetting.Nickname);
			Log.i(LOG_TAG, "updateXmppPresence " + accId + " " + aPresence.getStatus() + "  " + aPresence.getPresenceNote(getContext()) + " " + mannualyTriggered);
			String outStatus = aPresence.getPresenceNote(getContext());
			if (aPresence.getStatus() == EPresenceStatus.eAppearOffline) {
				outStatus = "";
			}

			if(mCtrl.getSettingsCtrl().getEvents().getBool(ESetting.FeatureDisableMyStatusNote)
					|| outStatus == null) {
				outStatus = "";
			}
			XmppAccount xmppAccount = mgr.getRegistrationManager().getXmppAccount(accId);
			if (xmppAccount != null) {
				int cannedPresence = ImpsUtils.getXmppSDKCannedPresenceFromUiPresence(aPresence.getStatus());
				Log.i(LOG_TAG, "updateXmppPresence " + cannedPresence + " " + outStatus);
				xmppAccount.publishCannedPresence(cannedPresence, outStatus);
				result = true;
			} else {
				Log.i(LOG_TAG, "updateXmppPresence no account");
				result = false;
			}
		}
		return result;
	}

	/**
	 * Finds the constant whose ordinal equals the parsed number; non-numeric input such as "abc"
	 * is logged, and any miss returns eUnknown.
	 */
	private EPresenceStatus getPresenceStatus(String statusStr) {
		EPresenceStatus eps = Presence.EPresenceStatus.eUnknown;
		try {
			int statusOrdinal = Integer.parseInt(statusStr);
			for(EPresenceStatus pStatusTmp : Presence.EPresenceStatus.values()) {
				if(pStatusTmp.ordinal() == statusOrdinal) {
                    eps = pStatusTmp;
                    break;
                }
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "getPresenceStatus from " + statusStr + " - error: " + e.getLocalizedMessage());
		}
		return eps;
	}


	/**
	 * Copies field by field into a new Presence whose account is looked up again by its id; the
	 * previous status is not copied. A null input returns null.
	 */
	private Presence getPresenceCopy(final Presence origPresence) {
		Presence copyPresence = null;
		if (origPresence != null) {
			copyPresence = new Presence(origPresence.getAddress(), mAccountsCtrl.getAccount(origPresence.getAccountId()));
			copyPresence.setImage(origPresence.getImage());
			copyPresence.setNickname(origPresence.getNickname(getContext()));
			copyPresence.setPresenceNote(origPresence.getRealPresenceNote());
			copyPresence.setStatus(origPresence.getStatus());
			copyPresence.setSubscription(origPresence.isSubscribed());
		}
		return copyPresence;
	}



	/**
	 * Clears every request and reports zero new and zero total.
	 */
	private void clearBuddyRequestsList() {
        Log.d(LOG_TAG, "Deleting buddy requests list!");
        mBuddyRequstsList.clear();
        fireOnBuddyRequestNumberChanged(0, 0);
    }

	/**
	 * Uses the iterator's remove to delete while looping; observers get new counts only when
	 * something was removed.
	 */
	private void removeRequestsForDisconectedAccount(String accountId) {
		boolean refresh = false;
		Iterator<BuddyRequest> buddyRequestsIt = mBuddyRequstsList.iterator();
		while(buddyRequestsIt.hasNext()) {
			if(buddyRequestsIt.next().getAccountNickname().equals(accountId)) {
				buddyRequestsIt.remove();
				refresh = true;
			}
		}

		if(refresh) {
			int newCount = getNewRequestsCount();
			int allCount = getBuddyRequestsCount();
			fireOnBuddyRequestNumberChanged(newCount, allCount);
		}
	}

	/**
	 * Duplicate detection relies on BuddyRequest.equals.
	 */
	private boolean isRequestInList(BuddyRequest newRequest){
		boolean found = false;

		for (BuddyRequest request : mBuddyRequstsList) {
			if (request.equals(newRequest)) {
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * An account never recorded counts as not subscribed.
	 */
	private boolean getAccountBuddySubscribed(String nickname) {
		final Boolean subed = mAccBuddySubscribed.get(nickname);
		return subed != null && subed.booleanValue();
	}

	private void setAccountBuddySubscribed(String nickname, boolean subed) {
		mAccBuddySubscribed.put(nickname, subed);
	}

	/**
	 * Resolves the SDK XMPP account to the registration manager's account, then to the accounts
	 * controller's instance by nickname, and returns that instance only if it reports registered;
	 * any missing link gives null.
	 */
	private Account getRegisteredXmppAcc(XmppAccount xmppAccount) {

		Account account;
		SipStackManager mgr = getStackManager();
		if(mgr == null || xmppAccount == null) {
			account = null;
		} else {
			Account regAccount = mgr.getRegistrationManager().getAccount(xmppAccount);
			if(regAccount == null) {
				account = null;
			} else {
				account = mAccountsCtrl.getAccount(regAccount.getStr(EAccountSetting.Nickname));
				if (account == null || !account.isRegistered()) {
					account = null;
				}
			}
		}
		return account;
	}

	/**
	 * Each fire helper wraps one observer method in a call to the base class's notifyObserver.
	 */
	private void fireOnRemotePartyPresenceStatusChanged(final String accID,final String remoteAddr,final Presence.EPresenceStatus aPresenceStatus, final String statusMsg){
        notifyObserver((IPresenceCtrlObserver obs) -> obs.onRemoteEndPresenceChanged(accID, remoteAddr, aPresenceStatus, statusMsg));
	}

	private void fireOnPresenceListUpdated() {
        notifyObserver(IPresenceCtrlObserver::onPresenceListUpdated);
    }

	private void fireOnPresenceUpdate(final Presence aPresence){
		notifyObserver(new INotificationAction<IPresenceCtrlObserver>() {
			@Override
			public void execute(IPresenceCtrlObserver observer) {
				observer.onPresenceUpdate(aPresence);
			}
		});
	}

	private void fireOnSubscriptionRequest() {
		notifyObserver(IPresenceCtrlObserver::onSubscriptionRequest);
	}

    /**
     * Forwards to buddyReqNoChangedNotifyObservers; the pair is the count of new requests followed
     * by the count of all requests.
     */
    private void fireOnBuddyRequestNumberChanged(final int newRequestCount, final int allRequestsCount) {
        buddyReqNoChangedNotifyObservers(newRequestCount, allRequestsCount);
    }

    private void buddyReqNoChangedNotifyObservers(final int newRequestCount, final int allRequestsCount) {
        notifyObserver(new INotificationAction<IPresenceCtrlObserver>() {
            @Override
            public void execute(IPresenceCtrlObserver observer) {
                observer.onBuddyRequestNumberChanged(newRequestCount, allRequestsCount);
            }
        });
    }


	/*
	Example of the non-compliant XML handled here:
	<rpid:activities><rpid:other>Be_Right_Back</rpid:other></rpid:activities>
	<dm:note>Note</dm:note>
	 */
	private Pair<Presence.EPresenceStatus, String> mapOtherPresenceFromXml(String xml) {

		// Starts with an RPID "other" activity: a value equal to the localized be-right-back
		// string gives eBeRightBack with no note; otherwise, only under the feature setting
		// checked below, the basic element gives away for open or do-not-disturb for closed, with
		// the activity text as note.
		String status;
		String rpidOther = findTagValueInXml(xml, "rpid:other");
		if(!TextUtils.isEmpty(rpidOther)) {
			if (rpidOther.equalsIgnoreCase(getContext().getString(R.string.pr_status_be_right_back))) {
				return new Pair<EPresenceStatus, String>(EPresenceStatus.eBeRightBack, "");
			} else {
				// for Genband
				if (mSettingsCtrl.getBool(ESetting.FeatureGenband)) {
					status = findTagValueInXml(xml, "basic");
					// findTagValueInXml returns an empty string rather than null, so these
					// comparisons cannot fail on a missing tag.
					if (status.equalsIgnoreCase("open")) {
						return new Pair<EPresenceStatus, String>(EPresenceStatus.eAway, rpidOther);
					} else if (status.equalsIgnoreCase("closed")) {
						return new Pair<EPresenceStatus, String>(EPresenceStatus.eDoNotDisturb, rpidOther);
					}
				}
			}
		} else if(xml.contains("<tuple")){
			status = findTagValueInXml(xml, "basic");
			if(!TextUtils.isEmpty(status)) {
				if (status.equalsIgnoreCase("open")) {
					return new Pair<EPresenceStatus, String>(EPresenceStatus.eAvailable, "");
				} else if (status.equalsIgnoreCase("closed")) {
					return new Pair<EPresenceStatus, String>(EPresenceStatus.eAway, "");
				}
			}
		}

		return new Pair<EPresenceStatus, String>(EPresenceStatus.eUnknown, "");
	}

	/**
	 * Plain text search for the first exact opening tag and the closing tag after it; e.g. the tag
	 * "basic" in "<basic>open</basic>" gives "open". An opening tag with attributes is not found,
	 * and a missing opening or closing tag returns an empty string.
	 */
	private String findTagValueInXml(String xml, String tag) {
		String value = null;
		String startTag = "<" + tag + ">";
		String endTag = "</" + tag + ">";

		int start = xml.indexOf(startTag);
		if(start != -1) {
			final int end = xml.indexOf(endTag, start + startTag.length());
			if(end != -1) {
				value = xml.substring(start + startTag.length(), end);
			}
		}
		if(value == null) value = "";

		return value;
	}
}
