/*
 * Keeps a friends list that merges personal address book entries with buddies, plus global
 * directory search results, for the primary SIP account, and drives SIP presence subscriptions for
 * those contacts. A registration event after login creates the SOPI client once and subscribes it.
 * Each address book event is converted and handed to a worker thread running reloadPabsData, which
 * diffs it against mPabMap, queues subscribe and unsubscribe work, rebuilds mFriendsMap through
 * reloadBuddyList, and then sends the queued subscriptions in paced batches. Presence callbacks
 * update the Presence objects held in mFriendsMap. Observers hear of changes through
 * mRefreshFriendsRunnable, and two inner data providers give the UI sorted or filtered snapshots
 * that are swapped on the main thread.
 */
package com.lanvino.common.controller.contact.genband;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents.EBuddyFilterType;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlObserver;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject.ContactType;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.presence.IPresenceCtrlEvents;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.presence.Presence.EPresenceStatus;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.sdkwrapper.IPresenceWatcherSubsObserver;
import com.lanvino.common.sdkwrapper.PresenceWatcherSubsClient;
import com.lanvino.common.sdkwrapper.RegistrationManager;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.uireusable.dataprovider.IFilterableSimpleDataProvider;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.common.util.genband.GenbandException;
import com.lanvino.common.util.genband.PabAvatarCache;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipGenbandSopiApi;
import com.rendator.sdk.SipPresenceCfgApi;
import com.rendator.sdk.handler.SipGenbandSopiHandler;
import com.rendator.sdk.pb.Genbandsopi.AddressBookEntry;
import com.rendator.sdk.pb.Genbandsopi.GenbandSopiClientSettings;
import com.rendator.sdk.pb.Genbandsopi.GenbandSopiEvents.GetAuthorizedUsers;
import com.rendator.sdk.pb.Genbandsopi.GenbandSopiEvents.GetBannedUsers;
import com.rendator.sdk.pb.Genbandsopi.GenbandSopiEvents.GetPoliteBlockedUsers;
import com.rendator.sdk.pb.Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult;
import com.rendator.sdk.pb.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated;
import com.rendator.sdk.pb.Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated;
import com.rendator.sdk.pb.Genbandsopi.GenbandSopiEvents.onErrorEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static com.lanvino.common.controller.settings.EAccountSetting.Domain;
import static com.lanvino.common.controller.settings.EAccountSetting.GenbandAccIgnoreSopiCertVerify;
import static com.lanvino.common.controller.settings.EAccountSetting.GenbandAccSopiServer;
import static com.lanvino.common.controller.settings.EAccountSetting.Nickname;
import static com.lanvino.common.controller.settings.EAccountSetting.Password;
import static com.lanvino.common.controller.settings.EAccountSetting.UserName;

public class GenbandContactCtrl extends RCtrlBase<IGenbandContactCtrlObserver, IGenbandContactCtrlEvents>
		implements IGenbandContactCtrlEvents, SipGenbandSopiHandler, IPresenceCtrlObserver, IAccountsCtrlObserver, IProvisioningCtrlObserver,
		IBuddyCtrlObserver, IPresenceWatcherSubsObserver {

	private final static String LOG_TAG = GenbandContactCtrl.class.getSimpleName();

	/**
	 * Static and shared by every instance; initSubscription sets it to true once the primary
	 * account has a presence list URI, and this class never sets it back to false.
	 */
	public static boolean PRESENCE_LIST_ENABLED = false;

	/**
	 * Chooses which friends getFriendsList_ returns: ALL gives every friend, ONLINE gives those
	 * with a non-offline presence, and any other value (such as REQUESTS) gives an empty list.
	 */
	private IBuddyCtrlEvents.EBuddyFilterType mFriendFilterType;

	/**
	 * Starts Uninitialised, becomes InProgress on the first address book event after a
	 * registration, and becomes Finished when reloadPabsData completes; registration and
	 * cleanFriendList reset it to Uninitialised.
	 */
	private SearchingStatusProcess friendStatusProcess = SearchingStatusProcess.Uninitialised;
	/**
	 * InProgress from the moment a non-empty directory search is sent until its result callback
	 * arrives; an empty search string sets it to Finished at once.
	 */
	private SearchingStatusProcess directoryStatusProcess = SearchingStatusProcess.Uninitialised;

	private ISettingsCtrlActions mSettingsCtrl;

	private IAccountsCtrlActions mAccountsCtrl;
	private IPresenceCtrlEvents mPresenceCtrl;
	private IController mController;
	private IBuddyCtrlEvents mBuddyCtrl;

	/**
	 * Stays null until onStackManagerInitialized runs, and stays null if no client instance is
	 * returned, so every use in this class except acceptFriend and rejectFriend checks for null
	 * first.
	 */
	private PresenceWatcherSubsClient mPresenceWatcherSubs = null;


	/**
	 * Both providers are built on the main thread by a post in onStartCtrl, so they are null until
	 * that post has run.
	 */
	private GbFriendDataProvider mFriendDataProvider; 
	private GbDirectoryDataProvider mDirectoryDataProvider;

	/**
	 * Read from the account's personal address book setting on each registration; while false,
	 * address book events and friend subscriptions are skipped and isFriendStatusLoading and
	 * areFriendsLoaded report false.
	 */
	private boolean mFriendsEnabled; 

	/**
	 * The cap on concurrent SIP presence subscriptions, compared against mPresenceSubscrCounter
	 * before each subscribe; registration sets it to 99999.
	 */
	private int mAccMaxSubsc;
	/**
	 * Handle returned by createClient and passed to every later SOPI call; onDestroyCtrl sets it
	 * to -1, and before the first client exists it holds the default 0, so isSopiDetach also
	 * checks mSopiApi.
	 */
	private int mSopiHandle;

	/**
	 * Counts SIP subscriptions that were actually sent: it goes up on a successful sipSubscribe
	 * and down on a successful sipUnsubscribe of a contact that was subscribed. Presence list mode
	 * never changes it.
	 */
	private AtomicInteger mPresenceSubscrCounter = new AtomicInteger(0);
	/**
	 * Address book contacts keyed by FriendUtils.getFriendKey (account id plus nickname).
	 * reloadPabsData replaces the whole map instead of editing it in place.
	 */
	private ConcurrentHashMap<String, GenbandFriendDataObject> mPabMap;  
	/**
	 * Everything the UI lists: address book entries plus buddies, under the same key scheme.
	 * reloadBuddyList swaps in a freshly built map, so a reader that has already taken values()
	 * keeps iterating the old snapshot.
	 */
	private ConcurrentHashMap<String, GenbandFriendDataObject> mFriendsMap;  

	/**
	 * Contacts waiting to be subscribed. reloadPabsData fills it from its diff and drains it, and
	 * unsubscribeFriendList clears it so that stale subscribe work is dropped.
	 */
	private ConcurrentHashMap<String, GenbandFriendDataObject> mFriendsToSubscribe;  

	/**
	 * Contacts waiting for their subscription to end, filled by the reloadPabsData diff or by
	 * unsubscribeFriendList, and emptied as each one is processed.
	 */
	private ConcurrentHashMap<String, GenbandFriendDataObject> mFriendsToUnSubscribe; 

	/**
	 * When non-empty, getFriendsList keeps only contacts whose first, last or full name contains
	 * it; cleanFriendList(false) resets it to an empty string.
	 */
	private String mFriendsSearchString;
	/**
	 * Directory search results, deduplicated and sorted; GbDirectoryDataProvider copies from it on
	 * each updateList.
	 */
	private ArrayList<GenbandFriendDataObject> mDirectorySearchData;

	private SipGenbandSopiApi mSopiApi; 

	/**
	 * False until the first address book after a registration has been loaded. It decides whether
	 * reloadPabsData does a full load or a diff against the current mPabMap.
	 */
	private boolean mPabFriendsInitialised; 
	/**
	 * Checked inside both batch loops to stop them early; reloadPabsData sets it back to false
	 * before starting its own batch.
	 */
	private boolean mBatchSubscribeToStop;
	
	/**
	 * True while batch subscribe or unsubscribe work runs, so that onRemoteEndPresenceChanged does
	 * not fire an observer notification for every NOTIFY; subscribeGdoList clears it briefly
	 * during each pause.
	 */
	private boolean mPreventRefresh;
	/**
	 * Set to true after unsubscribeFriendList starts a non-empty unsubscribe, and to false after a
	 * friend subscribe or an address book reload.
	 */
	private boolean mAllFriendsUnsubscribedInBackground;
	
	/**
	 * Non-null from the moment an address book event starts a load thread until reloadPabsData
	 * finishes; address book events that arrive in that window are not processed.
	 */
	private Thread mLoadingFriendsCdThread; //used to load contacts data from PAB
	
	private EProvisioningLoginState mLoginState; 
	
	/**
	 * Marks that a refresh was requested while updates were delayed; mRefreshFriendsRunnable
	 * clears it.
	 */
	private AtomicBoolean friendsShouldBeUpdated = new AtomicBoolean();
	/**
	 * Accumulates whether the next refresh has to rebuild the provider list (true) or only report
	 * presence changes (false); the refresh runnable consumes and clears it.
	 */
	private AtomicBoolean friendsListChanged = new AtomicBoolean();
	private AtomicBoolean isFriendsUpdateDelayed = new AtomicBoolean(); // True while friends list updates are delayed

	/**
	 * Guards reloadBuddyList from starting a second reload while one is in progress; the worker
	 * sets it at start and clears it once the buddies have been converted.
	 */
	private boolean mReloadBuddyListThreadRunning;

	public GenbandContactCtrl(@NonNull Context inContext) {
		super(inContext);
	}

	/**
	 * Caches the sibling controllers' event interfaces, and attaches as an observer only when the
	 * feature setting is on. The maps and the default ALL filter are set up either way, so later
	 * calls such as onDestroyCtrl's clear find non-null maps.
	 */
	@Override
	public void onStartCtrl(IController aController) {
		super.onStartCtrl(aController);
		mController = aController;
		mAccountsCtrl = mController.getAccountsCtrl().getEvents();
		mSettingsCtrl = mController.getSettingsCtrl().getEvents();
		mBuddyCtrl = mController.getBuddyCtrl().getEvents();
		mPresenceCtrl = mController.getPresenceCtrl().getEvents();

		if(mSettingsCtrl.getBool(ESetting.FeatureGenband)) {
			mController.getPresenceCtrl().getObservable().attachObserver(this);
			mController.getAccountsCtrl().getObservable().attachObserver(this);
			mController.getProvisioningCtrl().getObservable().attachObserver(this);
			mController.getBuddyCtrl().getObservable().attachObserver(this);
		}

		// main data structures
		mPabMap = new ConcurrentHashMap<String, GenbandFriendDataObject>();
		mFriendsMap = new ConcurrentHashMap<String, GenbandFriendDataObject>();
		mFriendsToSubscribe = new ConcurrentHashMap<String, GenbandFriendDataObject>();
		mFriendsToUnSubscribe = new ConcurrentHashMap<String, GenbandFriendDataObject>();
		mDirectorySearchData = new ArrayList<GenbandFriendDataObject>();
		mFriendFilterType = EBuddyFilterType.ALL;

		// create the data providers on the UI thread
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mFriendDataProvider = new GbFriendDataProvider();
				mDirectoryDataProvider = new GbDirectoryDataProvider();
			}
		});

	}

	/**
	 * Gets the presence watcher client once the SIP stack exists and registers for its callbacks.
	 * If no instance comes back, the error is logged and the field stays null.
	 */
	@Override
	public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
		super.onStackManagerInitialized(stackManager);
		mPresenceWatcherSubs = PresenceWatcherSubsClient.getInstance(stackManager, mController);
		if(mPresenceWatcherSubs != null) {
			mPresenceWatcherSubs.attachObserver(this);
		} else {
			Log.e(LOG_TAG, "Failed to get instance of PresenceWatcherSubsClient");
		}
	}

	/**
	 * Tears down in reverse order: it destroys the SOPI client and marks the handle -1 so
	 * isSopiDetach reports true, then detaches from each observable it attached to in onStartCtrl,
	 * all only when the feature is on. The friend maps are cleared whatever the feature flag.
	 */
	@Override
	public void onDestroyCtrl() {
		super.onDestroyCtrl();
		if(mSettingsCtrl.getBool(ESetting.FeatureGenband)) {
			if(mSopiApi != null) {
				mSopiApi.destroy(mSopiHandle);
				mSopiApi = null;
				mSopiHandle = -1;		// flag is detached.

			}

			mController.getPresenceCtrl().getObservable().detachObserver(this);	
			mController.getAccountsCtrl().getObservable().detachObserver(this);
			mController.getProvisioningCtrl().getObservable().detachObserver(this);
			mController.getBuddyCtrl().getObservable().detachObserver(this);
			
			if(mPresenceWatcherSubs != null) {
				mPresenceWatcherSubs.detachObserver(this);
			}
		}
		mPabMap.clear();
		mFriendsMap.clear();
	}

	@Override
	public IGenbandContactCtrlEvents getEvents() {
		return this;
	}

	@Override
	public IFilterableSimpleDataProvider<GenbandFriendDataObject> getFriendsDataProvider() {
		return mFriendDataProvider;
	}

	@Override
	public IFilterableSimpleDataProvider<GenbandFriendDataObject> getDirectoryDataProvider() {
		return mDirectoryDataProvider;
	}

	/**
	 * Rebuilds the provider list under the new filter, then notifies observers with a full list
	 * change.
	 */
	@Override
	public void setFriendFilterType(EBuddyFilterType friendFilterType) {
		mFriendFilterType = friendFilterType;
		mFriendDataProvider.updateList();
		refreshFrendListNow();
	}

	@Override
	public IBuddyCtrlEvents.EBuddyFilterType getFriendFilterType() {
		return mFriendFilterType;
	}

	/**
	 * Returns all friends, honouring mFriendsSearchString; getFriendsOnlineList below is the same
	 * but drops offline or unknown presence.
	 */
	@Override
	public List<GenbandFriendDataObject> getFriendsList() {
		return getFriendsList(true, false);
	}

	@Override
	public List<GenbandFriendDataObject> getFriendsOnlineList() {
		return getFriendsList(false, false);
	}

	/**
	 * Exact key lookup in mFriendsMap; returns null if either argument is empty or there is no
	 * entry.
	 */
	@Override
	public GenbandFriendDataObject getContactByNickname(String nickname, String accId) {
		return getGContactByNickname(mFriendsMap, nickname, accId);
	}

	@Override
	public ArrayList<GenbandFriendDataObject> getContactByAddress(String address, String accId) {
		return getGContactByAddress(mFriendsMap, address, accId);
	}

	@Override
	public ArrayList<GenbandFriendDataObject> getContactByAddressAndPhone(String address, String accId) {
		return getGContactByAddressAndPhone(mFriendsMap, address, accId);
	}

	/**
	 * Builds the SOPI client for the account. The username is UserName and Domain joined by "@",
	 * the password and server URL come from account settings, and certificate checking follows the
	 * account's ignore flag. A custom HTTP user agent is set only when the build's brand name
	 * equals that exact string. If there is no stack manager, nothing is created and mSopiApi
	 * stays as it was.
	 */
	@Override
	public void setGenbandSubscription(SipAccount sipAccount, Account account) {
		SipStackManager manager = getStackManager();
		if(manager != null) {
			mSopiApi = SipGenbandSopiApi.get(manager.getSipPhone());

			// The subscription handler is bound to the SIP account's handle before createClient,
			// and the returned handle is kept in mSopiHandle for every later SOPI call.
			mSopiApi.setSubscriptionHandler(sipAccount.handle()); 
			GenbandSopiClientSettings genbandSettings = new GenbandSopiClientSettings();
			genbandSettings.setUsername(account.getStr(UserName) + "@" + account.getStr(Domain));
			genbandSettings.setPassword(account.getStr(Password));

			if (Utils.Build.getBrandName(getContext()).equals("GENBAND-BTSpain")) {
				genbandSettings.setUserAgent(mSettingsCtrl.getStr(ESetting.HttpUserAgent));
			}

			genbandSettings.setServerUrl(account.getStr(GenbandAccSopiServer));
			genbandSettings.ignoreCertValidation(account.getBool(GenbandAccIgnoreSopiCertVerify));
			mSopiHandle = mSopiApi.createClient(genbandSettings);
		}
	}

	/**
	 * Fills in defaults for a new address book entry and sends it to the server. It returns early
	 * when the client is detached or there is no primary account. The entry is stamped with the
	 * primary account's nickname and typed as ePab. On any exception it asks for the whole address
	 * book again, which comes back through onPersonalAddressBookUpdated. A full list refresh
	 * follows in every case that does not return early.
	 */
	@Override
	public synchronized void addAddressBookEntry(GenbandFriendDataObject gContactDo) {
		try {
			Account account = Controllers.get().accounts.getPrimaryAccount();
			if (isSopiDetach() || account == null) return;

			gContactDo.setAccountId(account.getStr(Nickname));
			
			// Example: first name "Ann" and last name null give "Ann " before the trim, so the
			// name becomes "Ann".
			if(TextUtils.isEmpty(gContactDo.getName())) {
				// Name cannot be empty, build it from first and last name
				StringBuilder strBuilder = new StringBuilder();
				if(gContactDo.getFirstName() != null) {
					strBuilder.append(gContactDo.getFirstName()).append(" ");
				}
				if(gContactDo.getLastName() != null) {
					strBuilder.append(gContactDo.getLastName());
				}
				gContactDo.setName(strBuilder.toString().trim());
			}
			
			// With no primary contact given, the first non-empty number is taken in the order
			// home, business, mobile; if all three are empty, the primary contact stays empty.
			if (TextUtils.isEmpty(gContactDo.getPrimaryContact())){ //if there was no primary number marked
				if (!TextUtils.isEmpty(gContactDo.getHomePhoneNumber()))
					gContactDo.setPrimaryContact(gContactDo.getHomePhoneNumber());
				else if (!TextUtils.isEmpty(gContactDo.getBusinessPhoneNumber()))
					gContactDo.setPrimaryContact(gContactDo.getBusinessPhoneNumber());
				else if (!TextUtils.isEmpty(gContactDo.getMobile()))
					gContactDo.setPrimaryContact(gContactDo.getMobile());
			}else{
				// Example: primary contact "1234" with ShowUriDomain on becomes "1234@" plus the
				// account's Domain setting; a value that already contains "@" is left unchanged.
				boolean showUriDomain = mSettingsCtrl.getBool(ESetting.ShowUriDomain);
				if (showUriDomain && !gContactDo.getPrimaryContact().contains("@")){
					gContactDo.setPrimaryContact(gContactDo.getPrimaryContact() + "@" + account.getStr(Domain));
				}
			}

			gContactDo.setType(ContactType.ePab);
			AddressBookEntry adrBookEntry = GenbandContactDataConversion.getAddressBookEntry(gContactDo);
			mSopiApi.addAddressBookEntry(mSopiHandle, adrBookEntry);
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "addAddrBookEntry error: " + e);
			mSopiApi.requestAddressBook(mSopiHandle);
		}
		refreshFrendListNow();
	}

	/**
	 * Runs modifyAddrBookEntry on its own thread, because that method is synchronized on the
	 * controller and makes SDK calls; it does nothing while the SOPI client is detached.
	 */
	@Override
	public void modifyAddressBookEntryService(final String nickName, final GenbandFriendDataObject gContactDo) {
		if (!isSopiDetach()) {
			Runnable modifyEntryRunnable = new Runnable() {
				@Override
				public void run() {
					modifyAddrBookEntry(nickName, gContactDo);
				}
			};
			new Thread(modifyEntryRunnable, "ModAddrBookEntryThread").start();
		}
	}

	/**
	 * Runs deleteAddrBookEntry on its own thread for the same reason; it does nothing while
	 * detached.
	 */
	@Override
	public void deleteAddressBookEntryService(final GenbandFriendDataObject dataObject) {
		if (!isSopiDetach()) {
			Runnable delEntryRunnable = new Runnable() {
				@Override
				public void run() {
					deleteAddrBookEntry(dataObject);
				}
			};
			new Thread(delEntryRunnable, "DelAddrBookEntryThread").start();
		}
	}

	/**
	 * Only acts when mFriendsMap is non-empty and friends are enabled. subscribeGdoList then works
	 * on a background thread through the map's current values and skips contacts that are already
	 * subscribed. A presence watcher subscription is also started for each account that has PWA
	 * enabled.
	 */
	@Override
	public void subscribeFriendList() {
		Log.d(LOG_TAG, "subscribeFriendList"); 
		if(mFriendsMap != null) {
			if(!mFriendsMap.isEmpty()) {
				if(mFriendsEnabled) {
					Runnable subscribeRunnable = new Runnable() {
						@Override
						public void run() {
							subscribeGdoList(mFriendsMap.values());
						}
					};
					new Thread(subscribeRunnable, "SubscFriendsThread").start();
					mAllFriendsUnsubscribedInBackground = false;

					// Let's start mPresenceWatcherSubs
					List<Account> pwaAccounts = mAccountsCtrl.getAccountsWithEnabledPWA();
					for(Account account : pwaAccounts) {
						if (mPresenceWatcherSubs != null) mPresenceWatcherSubs.startPresenceWatcherSubscription(account);
					}
				}
			}
		}
	}

	/**
	 * Ends every current friend subscription on a background thread. All of mFriendsMap is copied
	 * into the unsubscribe queue first, so a later change to mFriendsMap does not change what gets
	 * unsubscribed. Pending subscribes are cleared so that they do not run afterwards. dueToBG is
	 * passed on to endSubscription, where in presence list mode it decides whether presence
	 * objects are kept.
	 */
	@Override
	public void unsubscribeFriendList(boolean dueToBG) {
		Log.d(LOG_TAG, "unsubscribeFriendList; dueToBG =" + dueToBG);
		// Unsubscribe all buddies.
		mFriendsToUnSubscribe.putAll(mFriendsMap);
		if(mFriendsToUnSubscribe != null) {
			if(!mFriendsToUnSubscribe.isEmpty()) {				
				Runnable unsubscribeRunnable = new Runnable() {
					@Override
					public void run() {
						synchronized(this) {
							HashMap<String, Account> accMap = new HashMap<String, Account>();
							mFriendsToSubscribe.clear();
							
							for (GenbandFriendDataObject contact : mFriendsToUnSubscribe.values()) {
								// XMPP contacts are skipped before the removal below, so they stay
								// in mFriendsToUnSubscribe; only SIP contacts are unsubscribed and
								// removed from the queue.
								if (contact.getType() == GenbandFriendDataObject.ContactType.eXmpp)
								continue;
								if (contact.isSubscribed()) {
									endSubscription(contact, accMap, dueToBG);
								}
								mFriendsToUnSubscribe.remove(FriendUtils.getFriendKey(contact));
							}
							Log.d(LOG_TAG, " done unsubscribeFriendList ");
						}
					}
				};
				new Thread(unsubscribeRunnable, "UnsubscFriendListThread").start();
				Log.d(LOG_TAG, "unsubscribeFriendList end =" + dueToBG);
				if(mPresenceWatcherSubs != null) {
					mPresenceWatcherSubs.stopPresenceWatcherSubscription();
				}
				mAllFriendsUnsubscribedInBackground = true;
			}
		}
	}

	@Override
	public boolean getAllFriendsUnsubscribedInBackground() {
		return mAllFriendsUnsubscribedInBackground;
	}
	
	/**
	 * Rebuilds mFriendsMap on a background thread from mPabMap plus every buddy from the buddy
	 * controller. Buddies are put after the address book entries, so a buddy whose friend key
	 * equals an address book key replaces that entry. The new map is built completely before it is
	 * assigned, so readers never see a half-filled map; the provider list and observers are then
	 * refreshed.
	 */
	@Override
	public void reloadBuddyList() {
		if (!mReloadBuddyListThreadRunning) {
			Runnable runnable = new Runnable() {
				final ArrayList<GenbandFriendDataObject> buddiesList = new ArrayList<GenbandFriendDataObject>();
				@Override
				public void run() {
					mReloadBuddyListThreadRunning = true;

					Log.d(LOG_TAG, "reloadBuddyList start");
					List<Buddy> buddiesListAll = Controllers.get().buddy.getListOfAllBuddies();
					for (Buddy buddy : buddiesListAll) {
						GenbandFriendDataObject newContactData = GenbandContactDataConversion.getDataObject(buddy);
						buddiesList.add(newContactData);
					}
					Log.d(LOG_TAG, "reloadBuddyList end, no of buddies: " + buddiesList.size());
					mReloadBuddyListThreadRunning = false;

					//new map starting with the PAB contacts
					final ConcurrentHashMap<String, GenbandFriendDataObject> newFriendMap = new ConcurrentHashMap<String, GenbandFriendDataObject>();
					newFriendMap.putAll(mPabMap);

					//add buddies
					for (GenbandFriendDataObject genbandFriendData : buddiesList) {
						String key = FriendUtils.getFriendKey(genbandFriendData);
						newFriendMap.put(key, genbandFriendData);
					}
					mFriendsMap = newFriendMap;
					mFriendDataProvider.updateList();
					refreshFrendListNow();
				}
			};
			new Thread(runnable, "ReloadBuddyListThread").start();
		}
	}

	/**
	 * An empty string clears the results and notifies at once. A non-empty string sends a global
	 * directory search with the count 100 and marks the search InProgress; the results arrive
	 * later in onGlobalAddressBookSearchResult. While the client is detached, a non-empty search
	 * changes nothing.
	 */
	@Override
	public void setDirectorySearchString(String searchString) {
		if (searchString.isEmpty()){ //Cleared
			directoryStatusProcess = SearchingStatusProcess.Finished;
			mDirectorySearchData.clear();
			fireOnDirectorySearchListUpdated();
		}else if (!isSopiDetach()){
			directoryStatusProcess = SearchingStatusProcess.InProgress;
			mSopiApi.searchGlobalDirectory(mSopiHandle, searchString, 100);
		}
	}

	/**
	 * Reports loading only while friends are enabled and the first address book load after
	 * registration has not finished.
	 */
	@Override
	public boolean isFriendStatusLoading() {
		return mFriendsEnabled && (friendStatusProcess == SearchingStatusProcess.InProgress); 
	}

	@Override
	public boolean isDirectoryStatusLoading() {
		return (directoryStatusProcess == SearchingStatusProcess.InProgress);
	}

	/**
	 * True once an address book has been loaded since the last registration or clean, and only
	 * while friends are enabled.
	 */
	@Override
	public boolean areFriendsLoaded() {
		return (mPabFriendsInitialised  && mFriendsEnabled);
	}

	/**
	 * Always returns false without subscribing anything.
	 */
	@Override
	public boolean subscribeNativeNumbers(Map<Integer, List<PhoneNumber>> collectedContacts) throws GenbandException {
		return false;
	}
	
	/**
	 * Delegates to the presence watcher client; unlike the other uses, this one does not check it
	 * for null.
	 */
	@Override
	public void acceptFriend(String account_uri, String watcher_uri) {
		mPresenceWatcherSubs.acceptSubscription(account_uri, watcher_uri);
	}

	@Override
	public void rejectFriend(String uri) {
		mPresenceWatcherSubs.rejectSubscription(uri);
	}

	/**
	 * SipGenbandSopiHandler interface - events from SIP stack
	 */
	@Override
	public int onPersonalAddressBookUpdated(SipGenbandSopiApi sopiApi, PersonalAddressBookUpdated evt) {
		Log.d(LOG_TAG, "onPersonalAddressBookUpdated, count: " + evt.getAddressBookUpdatedEvent().getAddressEntriesCount());
		Account account = Controllers.get().accounts.getPrimaryAccount();
		if (mFriendsEnabled && mLoadingFriendsCdThread == null && account != null) {
			String accId = account.getStr(Nickname);

			// Only the first push after a registration or clean shows the loading state; later
			// pushes leave the status as Finished.
			if(friendStatusProcess == SearchingStatusProcess.Uninitialised) {
				friendStatusProcess = SearchingStatusProcess.InProgress;
			}
			// Refreshes before the heavy work starts, so observers can show the InProgress loading
			// state right away.
			refreshFrendListNow();
			//convert the PAB entries into friend data objects
			final ArrayList<GenbandFriendDataObject> freshPabList = GenbandContactDataConversion.getDataObjectList
					(evt.getAddressBookUpdatedEvent().getAddressEntriesList(), accId, true);
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					reloadPabsData(freshPabList);
				}
			};
			mLoadingFriendsCdThread = new Thread(runnable, "LoadPabsDataThread");
			mLoadingFriendsCdThread.start();
		}
		return 0;
	}

	@Override
	public int onPersonalAddressBookGroupsUpdated(SipGenbandSopiApi sopiApi, PersonalAddressBookGroupsUpdated evt) {
		Log.d(LOG_TAG, "onPersonalAddressBookGroupsUpdated, count: " + evt.getAddressBookGroupsUpdatedEvent().getGroupsCount());
		return 0;
	}

	/**
	 * Converts the search hits for the primary account's nickname, removes duplicates through a
	 * HashSet (which relies on the data object's equals and hashCode), and sorts them by the
	 * objects' natural order. It then publishes them and returns the number of distinct results.
	 * Example: hits A, B, A give a result of size 2.
	 */
	@Override
	public int onGlobalAddressBookSearchResult(SipGenbandSopiApi api, GlobalAddressBookSearchResult evt) {
		Account account = Controllers.get().accounts.getPrimaryAccount();
		if (account == null) {
			Log.e(LOG_TAG, "onGlobalAddressBookSearchResult error, no genband account");
			return 0;
		}
		String accId = account.getStr(Nickname);

		List<AddressBookEntry> abeList = evt.getSearchGlobalAddressBookResultEvent().getAddressBookEntryList();

		ArrayList<GenbandFriendDataObject> searchList = GenbandContactDataConversion.getDataObjectList(abeList, accId, false);

		HashSet<GenbandFriendDataObject> set = new HashSet<GenbandFriendDataObject>();
		set.addAll(searchList);
		searchList.clear();
		searchList.addAll(set);
		Collections.sort(searchList);

		mDirectorySearchData = searchList;
		fireOnDirectorySearchListUpdated();
		directoryStatusProcess = SearchingStatusProcess.Finished;

		return mDirectorySearchData.size();
	}
	
	@Override
	public int onGetAuthorizedUsers(SipGenbandSopiApi sipGenbandSopiApi, GetAuthorizedUsers getAuthorizedUsers) {
		// ignore
		return 0;
	}
	
	@Override
	public int onGetBannedUsers(SipGenbandSopiApi sipGenbandSopiApi, GetBannedUsers getBannedUsers) {
		// ignore
		return 0;
	}

	@Override
	public int onGetPoliteBlockedUsers(SipGenbandSopiApi sipGenbandSopiApi, GetPoliteBlockedUsers getPoliteBlockedUsers) {
		// ignore
		return 0;
	}

	@Override
	public int onError(SipGenbandSopiApi sipGenbandSopiApi, onErrorEvent onErrorEvent) {
		// ignore
		return 0;
	}

	@Override
	public void onPresenceUpdate(Presence p) {

	}

	/**
	 * Applies a remote presence change to every friend in mFriendsMap whose primary contact and
	 * account match. Only buddies that already hold a Presence are touched. An update counts as a
	 * change when the status differs, or a non-empty note differs, or the previous change was less
	 * than 200 ms ago. Example: same status, empty note, last change 150 ms ago counts as a
	 * change; the same input at 300 ms does not. Observers get a presence-only notification unless
	 * a batch has set mPreventRefresh.
	 */
	@Override
	public void onRemoteEndPresenceChanged(String aAccountId, String remoteAddr, EPresenceStatus newPresenceStat, String presenceNote) {
		if (TextUtils.isEmpty(aAccountId) || TextUtils.isEmpty(remoteAddr) || newPresenceStat == null) {
			Log.e(LOG_TAG, "onPresenceStatusChanged error, acc is null or addr is null/empty or presence is null");
			return;
		}

		boolean modified = false;
		ArrayList<GenbandFriendDataObject> gContactList = getContactByAddress(remoteAddr, aAccountId);

		for (GenbandFriendDataObject genbandFriendData : gContactList) {
			if (genbandFriendData.isBuddy() && genbandFriendData.getPresence() != null){
				if (genbandFriendData.getPresence().getStatus().equals(newPresenceStat) == false ||
					(TextUtils.isEmpty(presenceNote) == false && 
					TextUtils.equals(genbandFriendData.getPresence().getRealPresenceNote(), presenceNote) == false) ||
					System.currentTimeMillis() - genbandFriendData.getPresence().getLastPresenceChangeTime() < 200L){
				
					// Exceptions from the presence setters are swallowed; the contact is still
					// counted as modified.
					try {
						genbandFriendData.getPresence().setStatus(newPresenceStat);
						genbandFriendData.getPresence().setPresenceNote(presenceNote);
					} catch (Exception e) {
					}
					modified = true;
				}
			}
		}
		// notify observers
		if (modified && !mPreventRefresh) {
			fireOnFriendsContactListUpdated(false);
		}
	}

	@Override
	public void onPresenceListUpdated() {

	}

	/**
	 * Only SIP accounts are handled. A registration while provisioning is logged in resets the
	 * friend state, creates the SOPI client if none exists, registers this handler, and subscribes
	 * to the address book when friends are enabled. Unregistered, Disabled, Deregistered and
	 * RegistrationFailed tear the friend state down through accountDisconnected. A Disabled status
	 * also clears the avatar cache.
	 */
	@Override
	public void onAccountStatusChanged(Account account, boolean isPushTunnel) {
		Log.d(LOG_TAG, "onAccountStatusChanged " + account.getAccountStatus().toString());
		if(account.getType() == EAccountType.Sip) {
			// mLoginState comes from onProvisioningLoginStateChanged, so a registration that
			// arrives before the LoggedIn state is ignored here.
			if (account.getAccountStatus().isRegistered() && (mLoginState == EProvisioningLoginState.LoggedIn)) {
				Log.d(LOG_TAG, "onAccountStatusChanged primary account " + account.getStr(Nickname) + " registered");
				mPabFriendsInitialised = false;
				friendStatusProcess = SearchingStatusProcess.Uninitialised;
				mPresenceSubscrCounter.set(0);
				mFriendsEnabled = account.getBool(EAccountSetting.GenbandAccEnablePersonalAddressBook);
				mAccMaxSubsc = 99999; // TODO: Check this
				SipStackManager manager = getStackManager();
				if(manager == null) {
					return;
				}
				SipAccount sipAccount = manager.getRegistrationManager().getSdkSipAccount(account);
				if(sipAccount == null) {
					Log.e(LOG_TAG, "Unable to retrieve SIP account");
					return;
				}
				
				// The SOPI client is created once per login. Later registrations reuse
				// mSopiHandle.
				if (mSopiApi == null) setGenbandSubscription(sipAccount, account);
				// The handler is added only when it is not already in the list, because this runs
				// on every registration while the client itself persists.
				if (!mSopiApi.getHandlers().contains(this)) mSopiApi.addHandler(this);
				
				// The SOPI subscribe is what triggers the onPersonalAddressBookUpdated callbacks
				// that start the friend load.
				if(mFriendsEnabled) {
					mSopiApi.subscribe(mSopiHandle, sipAccount.handle());
					SipPresenceCfgApi api = SipPresenceCfgApi.get(manager.getSipPhone());
					if(api != null) {
						api.setSipPresenceModel(1); // use presence list subscribe/notify model
					}
				}
			}else if (account.getAccountStatus() == EAccountStatus.Unregistered || 
					  account.getAccountStatus() == EAccountStatus.Disabled ||
					  account.getAccountStatus() == EAccountStatus.Deregistered ||
					  account.getAccountStatus() == EAccountStatus.RegistrationFailed){
				accountDisconnected();
			}
			
			if (account.getAccountStatus() == EAccountStatus.Disabled) 
				PabAvatarCache.clearCache();
		}
	}
	
	/**
	 * Order matters: unsubscribeFriendList copies mFriendsMap into its queue before
	 * cleanFriendList removes the non-XMPP entries. The SOPI client is unsubscribed and the
	 * handler removed, but the client is not destroyed, so the next registration reuses
	 * mSopiHandle.
	 */
	private void accountDisconnected(){
		unsubscribeFriendList(false);
		cleanFriendList(true); 
		refreshFrendListNow(); 
		if(mSopiApi != null) {
			mSopiApi.unsubscribe(mSopiHandle);
			if (mSopiApi.getHandlers().contains(this)) mSopiApi.removeHandler(this);
		}
	}

	@Override
	public void onAccountsChanged(AccountsChangeInfo changes) {
	}

	@Override
	public void onPrimaryAccountChanged(Account primaryAccount) {
	}

	@Override
	public void onAccountVMNumberChanged(VoiceMail voiceMail) {

	}

	@Override
	public void onVpnConnectionFailed(int errCode, String msg) {
	}

	/**
	 * Remembers the login state for onAccountStatusChanged. On logout it clears the directory and
	 * every friend, including XMPP entries, clears the avatar cache, and destroys the SOPI client.
	 * mSopiHandle is not reset here, so isSopiDetach relies on mSopiApi being null afterwards.
	 */
	@Override
	public void onProvisioningLoginStateChanged(EProvisioningLoginState loginState) {
		mLoginState = loginState;
		if(loginState == EProvisioningLoginState.LoggedOut) {
			mDirectoryDataProvider.clean();
			cleanFriendList(false);
			PabAvatarCache.clearCache();
			if(mSopiApi != null) {
				if (mSopiApi.getHandlers().contains(this)) mSopiApi.removeHandler(this);
				mSopiApi.destroy(mSopiHandle);
				mSopiApi = null;
			}
		}
	}

	@Override
	public void onProvisioningError(ProvisioningError error) {
	}

	/**
	 * Each buddy list change rebuilds mFriendsMap, but only when the feature is on.
	 */
	@Override
	public void onBuddyListUpdated() {
		if (mSettingsCtrl.getBool(ESetting.FeatureGenband)) {
			reloadBuddyList();
		}
	}

	@Override
	public void onBuddyPresenceChanged(Presence presence) {

	}

	@Override
	public void onBuddyFilterChanged(EBuddyFilterType aBuddyFilterType) {

	}

	/**
	 * New requests switch the filter to REQUESTS, and no requests at all switch it back to ALL.
	 * Example: 0 new and 3 total leaves the filter unchanged; 0 new and 0 total sets ALL.
	 */
	@Override
	public void onBuddyRequestNumberChanged(int newRequestsCounter, int allRequestsCounter) {
		if(newRequestsCounter > 0) {
			setFriendFilterType(IBuddyCtrlEvents.EBuddyFilterType.REQUESTS);
		} else if (allRequestsCounter == 0) {
			setFriendFilterType(IBuddyCtrlEvents.EBuddyFilterType.ALL);
		}
	}

	@Override
	public void onSubscriptionRequest() {

	}
	
	@Override
	public void onPresenceWatcherListChanged(int accId, String nickName) {

	}

	// END -- EVENTS
	private List<GenbandFriendDataObject> getFriendsList_() {
		List<GenbandFriendDataObject> retLst;
		if (mFriendFilterType == EBuddyFilterType.ALL) {
			retLst = new ArrayList<GenbandFriendDataObject>(mFriendsMap.values());
		} else if (mFriendFilterType == EBuddyFilterType.ONLINE) {
			retLst = new ArrayList<GenbandFriendDataObject>();
			for (GenbandFriendDataObject gContactDo : mFriendsMap.values()) {
				Presence presence = gContactDo.getPresence();
				if (presence != null && (!Presence.isOfflineOrUnknown(presence.getStatus()))) {
					retLst.add(gContactDo);
				}
			}
		} else {
			retLst = new ArrayList<GenbandFriendDataObject>();
		}

		Collections.sort(retLst);
		return retLst;
	}


	/**
	 * getAll chooses all friends or only those with a non-offline presence, and ignoreSearch skips
	 * the name search. Example: search "an", getAll false keeps only online friends whose first,
	 * last or full name contains "an" in any letter case. The result is always a new, sorted list.
	 */
	private List<GenbandFriendDataObject> getFriendsList(boolean getAll, boolean ignoreSearch) {
		List<GenbandFriendDataObject> retLst;
		if(ignoreSearch || TextUtils.isEmpty(mFriendsSearchString)) {
			if (getAll) {
				retLst = new ArrayList<GenbandFriendDataObject>(mFriendsMap.values());
			} else {
				retLst = new ArrayList<GenbandFriendDataObject>();
				for (GenbandFriendDataObject gContactDo : mFriendsMap.values()) {
					Presence presence = gContactDo.getPresence();
					if (presence != null && (!Presence.isOfflineOrUnknown(presence.getStatus()))) {
						retLst.add(gContactDo);
					}
				}
			}
		} else {
			retLst = new ArrayList<GenbandFriendDataObject>();
			for (GenbandFriendDataObject gContactDo : mFriendsMap.values()) {
				if (!getAll) {
					Presence presence = gContactDo.getPresence();
					if (presence == null || Presence.isOfflineOrUnknown(presence.getStatus())) {
						continue;
					}
				}
				if (isMatchingSearchedFilter(gContactDo)) {
					retLst.add(gContactDo);
				}
			}
		}

		Collections.sort(retLst);
		return retLst;
	}

	/**
	 * Case-insensitive substring test against first, last and full name, lower-casing both sides
	 * with Locale.US; a null name field never matches.
	 */
	private boolean isMatchingSearchedFilter(GenbandFriendDataObject gContactDo) {
		return (gContactDo.getFirstName() != null && gContactDo.getFirstName().toLowerCase(Locale.US).contains(mFriendsSearchString.toLowerCase(Locale.US)))
				|| (gContactDo.getLastName() != null && gContactDo.getLastName().toLowerCase(Locale.US).contains(mFriendsSearchString.toLowerCase(Locale.US)))
				|| (gContactDo.getName() != null && gContactDo.getName().toLowerCase(Locale.US).contains(mFriendsSearchString.toLowerCase(Locale.US)));
	}

	/**
	 * The query must already be lower case (performFiltering lower-cases it); the name fields are
	 * lower-cased with the default locale.
	 */
	private boolean isMatchingFilter(GenbandFriendDataObject gContactDo, String query) {
		return (gContactDo.getFirstName() != null && gContactDo.getFirstName().toLowerCase().contains(query))
				|| (gContactDo.getLastName() != null && gContactDo.getLastName().toLowerCase().contains(query))
				|| (gContactDo.getName() != null && gContactDo.getName().toLowerCase().contains(query));
	}

	/**
	 * Shared nickname lookup for both maps; returns null when the map or either argument is empty.
	 */
	private GenbandFriendDataObject getGContactByNickname(ConcurrentHashMap<String, GenbandFriendDataObject> map, String nickname, String accId) {
		GenbandFriendDataObject object = null;
		if(!map.isEmpty() && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(accId)) {
			String fKey = FriendUtils.getFriendKey(accId, nickname);
			if(map.containsKey(fKey)) {
				object = map.get(fKey);
			}
		}
		return object;
	}

	/**
	 * An empty accId falls back to the primary account's nickname, and an empty list comes back if
	 * that is also unavailable. Only exact matches on both primary contact and account id are
	 * returned.
	 */
	private ArrayList<GenbandFriendDataObject> getGContactByAddress(ConcurrentHashMap<String, GenbandFriendDataObject> map, String addr, String accId) {
		ArrayList<GenbandFriendDataObject> cList = new ArrayList<GenbandFriendDataObject>();
		if(map != null && !map.isEmpty() && !TextUtils.isEmpty(addr)) {
			if(TextUtils.isEmpty(accId)) {
				Account acc = Controllers.get().accounts.getPrimaryAccount();
				if(acc != null) {
					accId = acc.getStr(Nickname);
				}
				if(TextUtils.isEmpty(accId)) {
					// Missing accId
					return cList;
				}
			}

			for (GenbandFriendDataObject genbandFriendData : map.values()) {
				if (TextUtils.equals(addr, genbandFriendData.getPrimaryContact()) && TextUtils.equals(accId, genbandFriendData.getAccountId())) {
					cList.add(genbandFriendData);
				}
			}
		}
		return cList;
	}

	/**
	 * Matches the address against the primary contact and all four phone numbers, within the given
	 * account only; there is no fallback for an empty accId.
	 */
	private ArrayList<GenbandFriendDataObject> getGContactByAddressAndPhone(ConcurrentHashMap<String, GenbandFriendDataObject> map, String addr, String accId) {
		ArrayList<GenbandFriendDataObject> contacts = new ArrayList<GenbandFriendDataObject>();
		if(!map.isEmpty() && !TextUtils.isEmpty(accId) && !TextUtils.isEmpty(addr)) {
			for (GenbandFriendDataObject genbandFriendData : map.values()) {
				if (accId.equals(genbandFriendData.getAccountId())
						&& (addr.equals(genbandFriendData.getPrimaryContact())
								|| addr.equals(genbandFriendData.getBusinessPhoneNumber())
								|| addr.equals(genbandFriendData.getHomePhoneNumber())
								|| addr.equals(genbandFriendData.getMobile())
								|| addr.equals(genbandFriendData.getFax()))) {

					contacts.add(genbandFriendData);
				}
			}
		}
		return contacts;
	}

	private GenbandFriendDataObject getPabContactByNickname(String nickname, String accId) {
		return getGContactByNickname(mPabMap, nickname, accId);
	}

	/**
	 * Synchronized so that it does not run alongside address book edits or another subscribe
	 * batch. The first load after a registration queues every entry for subscription. Later loads
	 * diff the fresh list against mPabMap by friend key. Example: the old map holds buddy A at
	 * address 1 and entry B, and the fresh list holds A at address 2 and C. A is then queued to
	 * unsubscribe at 1 and subscribe at 2, C is queued and added, and B is queued to unsubscribe
	 * and marked deleted.
	 */
	private synchronized void reloadPabsData(ArrayList<GenbandFriendDataObject> freshPabList) {
		ArrayList<Buddy> addedLst = new ArrayList<Buddy>();
		ArrayList<Buddy> deletedLst = new ArrayList<Buddy>();
		ArrayList<Buddy> updatedLst = new ArrayList<Buddy>();
		if (!mPabFriendsInitialised) {
			// A full load starts from a clean unsubscribe queue and a zero subscription counter,
			// because the registration that led here has dropped the earlier subscriptions.
			mFriendsToUnSubscribe.clear();
			Log.d(LOG_TAG, "New PAB received");
			mPresenceSubscrCounter.set(0);
			ConcurrentHashMap<String, GenbandFriendDataObject> newPabMap = new ConcurrentHashMap<String, GenbandFriendDataObject>();
			// Add new friend list to referenced map
			for (GenbandFriendDataObject freshGContactDo : freshPabList) {
				String key = FriendUtils.getFriendKey(freshGContactDo);
				newPabMap.put(key, freshGContactDo);
				mFriendsToSubscribe.put(key, freshGContactDo);
				PabAvatarCache.loadAvatarFromCache(freshGContactDo);
			}
			// Integrate friend list to table
			mPabMap = newPabMap;
			// Cached avatars that no longer belong to any entry in the new map are dropped.
			PabAvatarCache.removeRedundantFromCache(newPabMap);
		} else {
			Log.d(LOG_TAG, "PAB Updated");
			for (GenbandFriendDataObject freshGContactDo : freshPabList) {
				String key = FriendUtils.getFriendKey(freshGContactDo);
				if (mPabMap.containsKey(key)) {
					GenbandFriendDataObject currGContactDo = mPabMap.get(key);
					// A non-zero compareFull means the stored and fresh entries differ in some
					// field.
					if (currGContactDo.compareFull(freshGContactDo) != 0) {
						updatedLst.add(GenbandContactDataConversion.getSipBuddy(freshGContactDo));
						// A changed primary contact means a different presence target, so the old
						// address is unsubscribed and the new one subscribed, each only if that
						// version is a buddy.
						if (!TextUtils.equals(currGContactDo.getPrimaryContact(), freshGContactDo.getPrimaryContact())) {
							if (freshGContactDo.isBuddy()) {
								mFriendsToSubscribe.put(key, freshGContactDo);
							}
							if (currGContactDo.isBuddy()) {
								mFriendsToUnSubscribe.put(key, currGContactDo);
							}
						} else {
							// The primary contact is unchanged, so an existing subscription is
							// kept. The code carries the presence object and subscribed flag forward,
							// or adds or drops the subscription when the buddy flag flips.
							if (currGContactDo.isBuddy() && freshGContactDo.isBuddy()) {
								freshGContactDo.setPresence(currGContactDo.getPresence());
								freshGContactDo.setSubscribed(currGContactDo.isSubscribed());
							} else if (currGContactDo.isBuddy() && !freshGContactDo.isBuddy()) {
								mFriendsToUnSubscribe.put(key, currGContactDo);
							} else if (!currGContactDo.isBuddy() && freshGContactDo.isBuddy()) {
								mFriendsToSubscribe.put(key, freshGContactDo);
							}
						}
					} else {
						// For an unchanged entry the subscribed flag carries over, so the batch
						// below does not subscribe it again.
						freshGContactDo.setSubscribed(currGContactDo.isSubscribed());
					}

					// A buddy's live presence moves to the fresh object, so the status that is
					// shown survives the map swap.
					if (currGContactDo.getPresence() != null && currGContactDo.isBuddy()) {
						// Copy presence status
						freshGContactDo.setPresence(currGContactDo.getPresence());
					}

					// A decoded bitmap is reused only when both photo URLs are equal and non-null;
					// otherwise the avatar is loaded from the cache.
					if (freshGContactDo.getPhotoURL() != null && TextUtils.equals(freshGContactDo.getPhotoURL(), currGContactDo.getPhotoURL())
							&& currGContactDo.getLoadedPhotoBitmap() != null) {
						freshGContactDo.setPhotoBitmap(currGContactDo.getLoadedPhotoBitmap());
					} else {
						PabAvatarCache.loadAvatarFromCache(freshGContactDo);
					}
				} else {
					mFriendsToSubscribe.put(key, freshGContactDo);
					addedLst.add(GenbandContactDataConversion.getSipBuddy(freshGContactDo));
				}
			}

			ConcurrentHashMap<String, GenbandFriendDataObject> newPabMap = new ConcurrentHashMap<String, GenbandFriendDataObject>();
			for (GenbandFriendDataObject freshGContactDo : freshPabList) {
				String key = FriendUtils.getFriendKey(freshGContactDo);
				newPabMap.put(key, freshGContactDo);
			}
			// Keys that are missing from the fresh list are entries deleted on the server; their
			// subscriptions are queued to end.
			for (GenbandFriendDataObject currGContactDo : mPabMap.values()) {
				String key = FriendUtils.getFriendKey(currGContactDo);
				if (!newPabMap.containsKey(key)) {
					mFriendsToUnSubscribe.put(key, currGContactDo);
					deletedLst.add(GenbandContactDataConversion.getSipBuddy(currGContactDo));
				}
			}
			mPabMap = newPabMap;
		}
		mBatchSubscribeToStop = false;
		mLoadingFriendsCdThread = null;
		if (friendStatusProcess == SearchingStatusProcess.InProgress){
			friendStatusProcess = SearchingStatusProcess.Finished;
		}

		// Set before reloadBuddyList, which rebuilds mFriendsMap from the new mPabMap on its own
		// thread while the batch below runs.
		mPabFriendsInitialised = true;
		reloadBuddyList();

		// Unsubscribes run before subscribes, and refresh notifications are held back for the
		// whole batch. Each loop can be cut short by mBatchSubscribeToStop, yet its queue is still
		// cleared afterwards.
		if (!mBatchSubscribeToStop) {
			if (!mFriendsToUnSubscribe.isEmpty() || !mFriendsToSubscribe.isEmpty()) {
				mPreventRefresh = true;
				if (!mFriendsToUnSubscribe.isEmpty()) {
					Log.d(LOG_TAG, "Number of contacts to unsubscribe: " + mFriendsToUnSubscribe.size());
					HashMap<String, Account> accMap = new HashMap<String, Account>();
					for (GenbandFriendDataObject genbandFriendData : mFriendsToUnSubscribe.values()) {
						if (mBatchSubscribeToStop) {
							break;
						}
						endSubscription(genbandFriendData, accMap, false);
					}
					mFriendsToUnSubscribe.clear();
					Log.d(LOG_TAG, "Done unsubscribing contacts");
				}
				if (!mFriendsToSubscribe.isEmpty()) {
					Log.d(LOG_TAG, "Number of friends to subscribe: " + mFriendsToSubscribe.size());
					subscribeGdoList(mFriendsToSubscribe.values());
					mFriendsToSubscribe.clear();
					Log.d(LOG_TAG, "Done subscribing friends");
				}
				mPreventRefresh = false;
			}
		}
			mAllFriendsUnsubscribedInBackground = false;
		}


	/**
	 * Synchronized edit of an existing entry. It sends the update to the server, then adjusts
	 * subscriptions by comparing against the stored entry found by the old nickname. A changed
	 * primary contact ends the old subscription and starts a new one. An unchanged contact keeps
	 * its presence, or drops or adds the subscription when the buddy flag flips. Any exception,
	 * including the case where no entry has that nickname, asks the server for the full address
	 * book again.
	 */
	private synchronized void modifyAddrBookEntry(String nickName, GenbandFriendDataObject gContactDo) {
		try {
			Account account = Controllers.get().accounts.getPrimaryAccount();
			if (account == null) {
				Log.e(LOG_TAG, "modifyAddrBookEntry error, no genband account");
				return;
			}
			Log.d(LOG_TAG, "modifyAddrBookEntry " + gContactDo.getName());
			AddressBookEntry adrBookEntry = GenbandContactDataConversion.getAddressBookEntry(gContactDo);
			mSopiApi.updateAddressBookEntry(mSopiHandle, nickName, adrBookEntry);
			
			// Update genband network
			GenbandFriendDataObject gContactDoOld = getPabContactByNickname(nickName, gContactDo.getAccountId());
			if (!TextUtils.equals(gContactDoOld.getPrimaryContact(), gContactDo.getPrimaryContact())) {
				if (gContactDoOld.isBuddy() && gContactDoOld.isSubscribed()) {
					endSubscription(gContactDoOld, false);
				}

				if (gContactDo.isBuddy() && !gContactDo.isSubscribed()) {
					initSubscription(gContactDo);
				}
			} else {
				if (!TextUtils.isEmpty(gContactDoOld.getPrimaryContact())) {
					if (gContactDoOld.isBuddy() && gContactDoOld.isSubscribed()) {
						gContactDo.setPresence(gContactDoOld.getPresence());
						if (gContactDo.getPresence() != null) {
							gContactDo.getPresence().setNickname(gContactDo.getDisplayName());
						}
						if (gContactDo.isBuddy()) {
							gContactDo.setSubscribed(true);
						} else {
							endSubscription(gContactDoOld, false);
							gContactDo.setSubscribed(false);
						}
					} else if (gContactDo.isBuddy() && !gContactDo.isSubscribed()) {
						initSubscription(gContactDo);
					}
				}
			}

            // On a rename the entry's old key is removed from both maps; the key is taken from the
            // stored object before the clone call below updates it.
            if (!TextUtils.equals(nickName, gContactDo.getName())) {
				Log.d(LOG_TAG, "Old name: " + nickName + " new: " + gContactDoOld.getName());
				String oldKey = FriendUtils.getFriendKey(gContactDoOld);
				mPabMap.remove(oldKey);
                mFriendsMap.remove(oldKey);
			}

			// Ensure that photo URL is immutable
			gContactDo.setPhotoURL(gContactDoOld.getPhotoURL());
			gContactDoOld.clone(gContactDo, true);
			String key = FriendUtils.getFriendKey(gContactDoOld);
			mPabMap.put(key, gContactDoOld);	
			mFriendsMap.put(key, gContactDoOld);
			ArrayList<Buddy> modifiedLst = new ArrayList<Buddy>();
			modifiedLst.add(GenbandContactDataConversion.getSipBuddy(gContactDoOld));
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "modifyAddrBookEntry error: " + e.getMessage());
			mSopiApi.requestAddressBook(mSopiHandle);
		}
		refreshFrendListNow();
	}

	/**
	 * Synchronized delete. It sends the delete to the server, ends the contact's subscription if
	 * it had one, and, while the subscription count is under the cap, subscribes the first other
	 * unsubscribed buddy in mPabMap. On failure it asks for the full address book again.
	 */
	private synchronized void deleteAddrBookEntry(GenbandFriendDataObject gContactDo) {
		try {
			Account account = Controllers.get().accounts.getPrimaryAccount();
			Log.d(LOG_TAG, "deleteAddrBookEntry " + gContactDo.getName());
			if (account == null) {
				Log.e(LOG_TAG, "deleteAddrBookEntry error, no genband account");
				return;
			}

			String nickName = gContactDo.getName();
			String accountId = gContactDo.getAccountId();
			mSopiApi.deleteAddressBookEntry(mSopiHandle, nickName);

			// Update genband network
			GenbandFriendDataObject contactForRemoving = getPabContactByNickname(nickName, accountId);
			if (contactForRemoving != null) {
				if (contactForRemoving.isBuddy() && contactForRemoving.isSubscribed()) {
					endSubscription(contactForRemoving, false);
					if (mAccMaxSubsc > mPresenceSubscrCounter.get()) {
						for (GenbandFriendDataObject genbandFriendData : mPabMap.values()) {
							// compareFull != 0 skips the entry being removed, so the freed slot
							// goes to a different buddy.
							if (genbandFriendData.isBuddy() && !genbandFriendData.isSubscribed() && genbandFriendData.compareFull(contactForRemoving) != 0) {
								initSubscription(genbandFriendData);
								break;
							}
						}
					}
				}

				// Only a map with a single entry is cleared here, and the contact removed from
				// mFriendsMap; with more entries, both maps keep the deleted contact at this
				// point.
				if(mPabMap.size() == 1) {
					mPabMap.clear();
					mFriendsMap.remove(FriendUtils.getFriendKey(contactForRemoving));
				}
				ArrayList<Buddy> deletedLst = new ArrayList<Buddy>();
				deletedLst.add(GenbandContactDataConversion.getSipBuddy(contactForRemoving));
			}
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "deleteAddrBookEntry error: " + e.getMessage());
			mSopiApi.requestAddressBook(mSopiHandle);
		}
		refreshFrendListNow();
	}

	/**
	 * Subscribes every unsubscribed non-XMPP buddy in the collection and holds back refreshes
	 * while doing so. After every fifth request it allows refreshes and sleeps 500 ms, so
	 * observers see progress in steps. Example: 12 requests pause after the 5th and the 10th. A -1
	 * result (logout in progress or account not registered) abandons the rest, and a refresh fires
	 * at the end.
	 */
	private synchronized void subscribeGdoList(Collection<GenbandFriendDataObject> collection) {
		if (collection == null || collection.isEmpty()) {
			return;
		}

		mPreventRefresh = true;
		int subscribeCount = 0;
		for (GenbandFriendDataObject contact : collection) {
			if (mBatchSubscribeToStop) {
				break;
			}
			if (contact.getType() == ContactType.eXmpp) continue;
			
			if (contact.isBuddy() && !contact.isSubscribed()) {
				int rc = initSubscription(contact);
				if (rc == 1) { // request was sent for NOTIFY to come asynch...
					subscribeCount ++;
					if (subscribeCount % 5 == 0) {
						mPreventRefresh = false;
						try {
							Thread.sleep(500);
						}
						catch (Exception e) {}
						mPreventRefresh = true;
					}
				} else if (rc == -1) {
					// App wide failure. Abandon.
					Log.w(LOG_TAG, "App wide failure. Abandon2");
					break;
				} else {
					Log.w(LOG_TAG, "Failed to subscribe friend: " + contact.getName() + " rc =" + rc);
				}
			}
		}
		mPreventRefresh = false;
		Log.d(LOG_TAG, "Done subscribeGdoList");
		refreshFrendListNow();
	}

	/**
	 *
	 * @param gContactDo
	 * @return
	 * -1 : failed to start subscription 
	 *  0 : not a buddy or subscription already started
	 *  1 : request was sent for NOTIFY to come asynch...  
	 */
	private int initSubscription(GenbandFriendDataObject gContactDo) {
		int rc = 0;

		if (RegistrationManager.getToLogoutAll()) {
			Log.d(LOG_TAG, "Client to logout all");
			return -1;
		}

		if (gContactDo.isSubscribed()) {
			Log.d(LOG_TAG, "Already subscribed - " + gContactDo.getDisplayName());
			return rc;
		}

		Account account = Controllers.get().accounts.getPrimaryAccount();
		if (account != null && account.getAccountStatus() == EAccountStatus.Registered) {
			// If a presence list is set in config, no SIP subscription
			// is made to PAB contacts
			String prslUri = account.getStr(EAccountSetting.GenbandPresenceListUri);
			boolean realSub = true;
			Log.d(LOG_TAG, "initSubscription - presenceListUri:" + prslUri + ", addr:" + gContactDo.getPrimaryContact() + ", buddy:" + gContactDo.isBuddy() + ", subscribed:" + gContactDo.isSubscribed());
			// A presence list URI that is non-blank after trimming switches on presence list mode
			// for the whole app, through the static flag.
			if (prslUri != null && !prslUri.trim().equals("")) {
				PRESENCE_LIST_ENABLED = true;
				realSub = false;
			}

			if (gContactDo.isBuddy() && !gContactDo.isSubscribed() && mAccMaxSubsc > mPresenceSubscrCounter.get()) {
				try {
					// In presence list mode an existing Presence is kept, so a status that is
					// already known is not reset to offline.
					if (!PRESENCE_LIST_ENABLED || gContactDo.getPresence() == null) {
						Presence presence = new Presence(gContactDo.getPrimaryContact(), account);
						presence.setStatus(EPresenceStatus.eOffline);
						presence.setNickname(gContactDo.getDisplayName());
						presence.setSubscription(true);
						gContactDo.setPresence(presence);
					}
					if (realSub == false) {
						gContactDo.setSubscribed(true);
						rc = 0;
						return rc;
					}

					boolean isSubscribed = gContactDo.isSubscribed(); 
					if (mPresenceCtrl.sipSubscribe(account.getStr(Nickname), gContactDo.getPrimaryContact())) {
						mPresenceSubscrCounter.incrementAndGet();
						gContactDo.setSubscribed(true);
					} else { 
						gContactDo.setPresence(null);
						if(isSubscribed) {
							mPresenceSubscrCounter.decrementAndGet();
						}
						gContactDo.setSubscribed(false);
					}

					rc = 1; 
				} catch (Exception e) {
					Log.w(LOG_TAG, e.getMessage());
					rc = 0;
				}
			}
		} else {
			Log.w(LOG_TAG, "initSubscription - account not registered");
			rc = -1;
		}
		return rc;
	}
	
	private void endSubscription(GenbandFriendDataObject contact, boolean dueToBG) {
		endSubscription(contact, null, dueToBG);
	}

	/**
	 * XMPP contacts are never touched. The presence is cleared except in presence list mode during
	 * a background unsubscribe: real unsubscribe always clears it, presence list mode with dueToBG
	 * false clears it, and presence list mode with dueToBG true keeps it. The contact is always
	 * marked unsubscribed, and the counter goes down only when a real sipUnsubscribe succeeds for
	 * a contact that was subscribed.
	 */
	private void endSubscription(GenbandFriendDataObject gContactDo, HashMap<String, Account> accMap, boolean dueToBG) {
		if (gContactDo.getType() == ContactType.eXmpp) return;
		
		Account account = Controllers.get().accounts.getPrimaryAccount();

		// If a presence list is set in config, no SIP unsubscribe is sent
		boolean realEndSub = true;
		if ((account != null) && !TextUtils.isEmpty(account.getStr(EAccountSetting.GenbandPresenceListUri))) {
			realEndSub = false;
		}
		Log.d(LOG_TAG, "endSubscription - realEndSub:" + realEndSub + ", addr:" + gContactDo.getPrimaryContact());

		// Remove presence - used in provider list to display presence status
		// Only on a real unsubscribe or if it's not a background unsubscribe
		if (realEndSub || !dueToBG) {
			gContactDo.setPresence(null);
		}

		boolean isSubscribed = gContactDo.isSubscribed();
		gContactDo.setSubscribed(false);
		if (realEndSub && account != null) {
			if (mPresenceCtrl.sipUnsubscribe(account.getStr(Nickname), gContactDo.getPrimaryContact())) {
				if(isSubscribed) {
					mPresenceSubscrCounter.decrementAndGet();
				}
			}
		}
	}

	/**
	 * With leaveXmppBuddies true, only non-XMPP friends are removed; with false, every friend is
	 * removed and the search string is reset. In both cases every address book contact is removed
	 * from the buddy controller, the address book and directory data are emptied, and the load
	 * state goes back to uninitialised with the counter at zero.
	 */
	private void cleanFriendList(boolean leaveXmppBuddies) {
		if(leaveXmppBuddies == false) {
			mFriendsMap.clear();
			mFriendsSearchString = "";
		} else {
			// Keys are collected first and removed in a second pass, rather than removed while
			// values() is being iterated.
			ArrayList<String> forRemove = new ArrayList<String>();
			for(GenbandFriendDataObject genbandFriendData : mFriendsMap.values()) {
				if (genbandFriendData.getType() != ContactType.eXmpp) {
					forRemove.add(FriendUtils.getFriendKey(genbandFriendData));
				}
			}
			for(String key : forRemove) {
				mFriendsMap.remove(key);
			}
		}
		mFriendDataProvider.updateList();
		refreshFrendListNow();

		for (GenbandFriendDataObject genbandFriendData : mPabMap.values()) {
			mBuddyCtrl.removeBuddy(genbandFriendData.getAccountId(), genbandFriendData.getPrimaryContact(), true);
		}
		mPabMap.clear();
		mDirectorySearchData.clear();

		mPabFriendsInitialised = false;
		mPresenceSubscrCounter.set(0);
		friendStatusProcess = SearchingStatusProcess.Uninitialised;

	}

	@Override
	public int addAuthorizedUser(String userName) {
		// Returns -1 without calling the SDK while detached; otherwise it returns the SDK's
		// result.
		return isSopiDetach() ? -1 : mSopiApi.AddAuthorizedUser(mSopiHandle, userName);
	}

	@Override
	public void removeAuthorizedUser(String userName) {
		if (!isSopiDetach()){
			mSopiApi.RemoveAuthorizedUser(mSopiHandle, userName);
		}
	}

	@Override
	public void addBannedUser(String userName) {
		if (!isSopiDetach()){
			mSopiApi.AddBannedUser(mSopiHandle, userName);
		}
	}

	/**
	 * Refreshes the directory provider's snapshot before notifying observers, so observers read
	 * the new results.
	 */
	private void fireOnDirectorySearchListUpdated() {
		mDirectoryDataProvider.updateList();
		notifyObserver(new INotificationAction<IGenbandContactCtrlObserver>() {
			@Override
			public void execute(IGenbandContactCtrlObserver observer) {
				observer.onDirectoryContactListUpdated();
			}
		});
	}
	
	/**
	 * Forces a full list rebuild and runs the refresh at once on the calling thread; the provider
	 * moves its own list swap onto the main thread.
	 */
	private void refreshFrendListNow() {
		friendsListChanged.set(true);
		mRefreshFriendsRunnable.run();
	}
	
	private void refreshFriendsListAndDelayCheck() {
		isFriendsUpdateDelayed.set(true); // Lock updates
		mRefreshFriendsRunnable.run();
		delayedCheckForFriendsUpdate.run();
	}
	
	/**
	 * Refreshes the list of friends now, or marks it for update while updates are delayed
	 * @param listChanged - indicates that we have to refresh friends list itself, not only presence status in list
	 */
	@Override
	public void fireOnFriendsContactListUpdated(boolean listChanged) {
		// The flag is combined with OR, so a presence-only update never cancels a list change that
		// is still pending. Example: a list change is stored while updates are delayed, then a
		// presence-only call arrives; the next refresh still rebuilds the list.
		friendsListChanged.set(friendsListChanged.get() | listChanged);
		if(isFriendsUpdateDelayed.get() == false) {
			refreshFrendListNow();
		} else {
			friendsShouldBeUpdated.set(true);
		}
	}
	
	/**
	 * Consumes the pending flags. A list change rebuilds the provider list and reports
	 * onFriendsContactListUpdated; otherwise only onFriendsContactListPresenceChanged is reported.
	 */
	private Runnable mRefreshFriendsRunnable = new Runnable() {
		@Override
		public void run() {
			friendsShouldBeUpdated.set(false);
			if(friendsListChanged.get()) {
				friendsListChanged.set(false);

				mFriendDataProvider.updateList();
				notifyObserver(new INotificationAction<IGenbandContactCtrlObserver>() {
					@Override
					public void execute(IGenbandContactCtrlObserver observer) {
						observer.onFriendsContactListUpdated();
					}
				});
			} else {
				notifyObserver(new INotificationAction<IGenbandContactCtrlObserver>() {
					@Override
					public void execute(IGenbandContactCtrlObserver observer) {
						observer.onFriendsContactListPresenceChanged();
					}
				});
			}
		}
	};
	
	private Runnable delayedCheckForFriendsUpdate = new Runnable() {
		@Override
		public void run() {
			isFriendsUpdateDelayed.set(false); // Unlock updates
			if(friendsShouldBeUpdated.get()) {
				refreshFriendsListAndDelayCheck();
			}
		}
	};
	
	/**
	 * @return True if the SOPI client is not attached
	 */
	private boolean isSopiDetach(){
		// True when the handle is -1 (set on destroy) or the client reference is null (before
		// creation and after logout).
		return (mSopiHandle == -1 || mSopiApi == null); 
	}
	
	/**
	 * Case-insensitive comparison against full names over getFriendsList, which honours any active
	 * mFriendsSearchString.
	 */
	@Override
	public boolean existFriendWithNickName(String nickName){
		boolean result = false;
		
		for (GenbandFriendDataObject gContactDo : getFriendsList()) {
			if (nickName.equalsIgnoreCase(gContactDo.getName())) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Holds a copy of mDirectorySearchData taken on each updateList, so clearing the data in place
	 * leaves the shown list as it was until the next update. clean empties only this copy.
	 */
	public class GbDirectoryDataProvider implements IFilterableSimpleDataProvider<GenbandFriendDataObject> {

		private List<GenbandFriendDataObject> mSearchList;

		public GbDirectoryDataProvider() {
			mSearchList = getListForProvider();
		}

		@Override
		public int getItemsCount() {
			return mSearchList.size();
		}

		@Override
		public GenbandFriendDataObject getItemAt(int position) {
			return mSearchList.get(position);
		}

		@Override
		public Filter getFilter() {
			return null;
		}

		@Override
		public void clean() {
			mSearchList.clear();
		}

		public void updateList() {
			mSearchList = getListForProvider();
		}

		private List<GenbandFriendDataObject> getListForProvider() {
			int size = mDirectorySearchData.size();
			ArrayList<GenbandFriendDataObject> retLst = new ArrayList<GenbandFriendDataObject>(size);
			for(int i = 0; i < size; i++) {
				retLst.add(mDirectorySearchData.get(i));
			}
			return retLst;
		}
	}

	/**
	 * Acts as its own Filter. mFriendsList is the list the UI reads, and mlastFilter remembers the
	 * last text constraint so that updateList can apply it again after data changes.
	 */
	public class GbFriendDataProvider extends Filter implements IFilterableSimpleDataProvider<GenbandFriendDataObject>, Filterable {

		private List<GenbandFriendDataObject> mFriendsList;
		private CharSequence mlastFilter = "";

		public GbFriendDataProvider() {
			mFriendsList = getListForProvider();
		}

		@Override
		public int getItemsCount() {
			return mFriendsList.size();
		}

		@Override
		public GenbandFriendDataObject getItemAt(int position) {
			return mFriendsList.get(position);
		}

		@Override
		public void clean() {

		}

		/**
		 * When a text filter is active, the filter runs again asynchronously, so mFriendsList
		 * changes later on the filter thread's publish step. The list is swapped on the main
		 * thread, where the friends list reads it while laid out; callers on other threads post it.
		 */
		public void updateList() {
			// Any call from a background thread is posted to the main thread and runs there again;
			// on the main thread, an empty filter rebuilds the list directly and a non-empty one
			// starts a new filter pass.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				new Handler(Looper.getMainLooper()).post(this::updateList);
			} else if(TextUtils.isEmpty(mlastFilter)) {
				mFriendsList = getListForProvider();
			} else {
				getFilter().filter(mlastFilter);
			}
		}

		private List<GenbandFriendDataObject> getListForProvider() {
			return getFriendsList_();
		}

		/**
		 * Runs on the Filter worker thread. An empty constraint gives null results, which
		 * publishResults treats as the full list. Otherwise the constraint is lower-cased and
		 * split on whitespace, and a contact is kept only if each non-empty part matches some name
		 * field. Example: "ann sm" keeps first name "Ann" with last name "Smith", but "ann jo"
		 * does not. A constraint of spaces only has no non-empty parts and gives an empty list.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			mlastFilter = constraint;
			FilterResults filterResults;
			if (constraint.length() == 0) {
				filterResults = null;
			} else {
				List<GenbandFriendDataObject> filteredList = new ArrayList<GenbandFriendDataObject>();
				String [] queryArr = constraint.toString().toLowerCase().split("\\s");

				for (GenbandFriendDataObject genbandFriendData : getListForProvider()) {
					boolean match = false;
					for(String queryPart : queryArr) {
						if(!TextUtils.isEmpty(queryPart)) {
							if(!isMatchingFilter(genbandFriendData, queryPart)) {
								match = false;
								break;
							}
							match = true;
						}
					}
					if (match){
						filteredList.add(genbandFriendData);
					}
				}

				filterResults = new FilterResults();
				filterResults.values = filteredList;
				filterResults.count = filteredList.size();
			}
			return filterResults;
		}

		/**
		 * Runs on the main thread: it swaps in the filtered list, or the full list for an empty
		 * constraint, and reports a full list change to observers.
		 */
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			if (constraint.length() == 0) {
				mFriendsList = getListForProvider();
			} else {
				mFriendsList = (List<GenbandFriendDataObject>) results.values;
			}
			notifyObserver(new INotificationAction<IGenbandContactCtrlObserver>() {
				@Override
				public void execute(IGenbandContactCtrlObserver observer) {
					observer.onFriendsContactListUpdated();
				}
			});
		}

		@Override
		public Filter getFilter() {
			return this;
		}
	}

	private enum SearchingStatusProcess{
		Uninitialised,
		InProgress,
		Finished
	}
}
