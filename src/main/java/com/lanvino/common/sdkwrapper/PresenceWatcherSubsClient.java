/*
 * Subscribes to watcher information for a registered SIP account and turns the watcher lists the
 * SDK delivers into buddy requests held by the presence controller. Account status events start or
 * stop the subscription, and the SDK then calls onIncomingWatcherInfo. That handler compares each
 * incoming list with mActiveWatcherMap and adds or removes requests through mPresenceCtrl: a full
 * list replaces the map, while a partial list applies each watcher's event to it. The same map
 * answers isBuddyPendingAuthorization and supplies the watcher that acceptSubscription sends back
 * as approved through mSipWatcherInfo. The two-argument getInstance creates the single instance,
 * and the no-argument getInstance returns null until then.
 */
package com.lanvino.common.sdkwrapper;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.contact.buddy.BuddyRequest;
import com.lanvino.common.controller.contact.buddy.IBuddyRequest;
import com.lanvino.common.controller.im.IImCtrlEvents;
import com.lanvino.common.controller.presence.IPresenceCtrlEvents;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.genband.FriendUtils;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipWatcherInfo;
import com.rendator.sdk.SipWatcherInfoApi;
import com.rendator.sdk.handler.SipWatcherInfoSubscriptionHandler;
import com.rendator.sdk.pb.nano.Watcherinfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the SDK handler so that one object receives the callbacks of every subscription it
 * creates.
 */
public class PresenceWatcherSubsClient implements IObservable<IPresenceWatcherSubsObserver>,
		SipWatcherInfoSubscriptionHandler,
		IAccountsCtrlObserver {
	private static final String LOG_TAG = PresenceWatcherSubsClient.class
			.getSimpleName();
	// Singleton instance
	private static PresenceWatcherSubsClient mInstance = null;
	// Watcher lists & handling events
	Watcherinfo.WatcherList mActiveWatcherList = null;
	/**
	 * Keyed by watcher URI, this holds the last known watcher for each URI. It is replaced as a
	 * whole on each start and on each full list.
	 */
	Map<String,Watcherinfo.Watcher> mActiveWatcherMap = new ConcurrentHashMap<String, Watcherinfo.Watcher>();
	/**
	 * The presence controller's event side, used to list, add and remove buddy requests.
	 */
	private IPresenceCtrlEvents mPresenceCtrl;
	// WatcherInfo Events
   public static final String WATCHER_INFO_EVENT_GIVEUP = "giveup";
   /**
    * In partial lists, a subscribe event adds a watcher, while this value and the other five
    * non-subscribe events, giveup included, remove it.
    */
   public static final String WATCHER_INFO_EVENT_TIMEOUT = "timeout";
   public static final String WATCHER_INFO_EVENT_PROBATION = "probation";
   public static final String WATCHER_INFO_EVENT_REJECTED = "rejected";
   public static final String WATCHER_INFO_EVENT_APPROVED = "approved";
   public static final String WATCHER_INFO_EVENT_DEACTIVATED = "deactivated";
   public static final String WATCHER_INFO_EVENT_SUBSCRIBE = "subscribe";
   // WatcherList states
   public static final String WATCHER_INFO_STATE_PENDING = "pending";
   /**
    * Values of a watcher's status. Only pending watchers become buddy requests, and
    * acceptSubscription sets a watcher to active.
    */
   public static final String WATCHER_INFO_STATE_TERMINATED = "terminated";
   public static final String WATCHER_INFO_STATE_ACTIVE = "active";
   // Sip Stack manager
	private WeakReference<SipStackManager> mStackManagerRef;
	// SIP Watcher & Watcherinfo
	private SipWatcherInfo mSipWatcherInfo;
	/**
	 * Kept so that stopPresenceWatcherSubscription can remove this handler. Each start overwrites
	 * it.
	 */
	private SipWatcherInfoApi sipWatcherInfoApi;
	/**
	 * Constructor
	 */
	private PresenceWatcherSubsClient(final SipStackManager stackMgr, final IController controller) {
		// A weak reference, so this singleton does not keep the stack manager alive; once it is
		// collected, getStackManager returns null and start returns false.
		mStackManagerRef = new WeakReference<SipStackManager>(stackMgr);
		mPresenceCtrl = controller.getPresenceCtrl().getEvents();
		// Once attached, onAccountStatusChanged can be called as soon as construction finishes.
		controller.getAccountsCtrl().getObservable().attachObserver(this);
	}
	
	/**
	 * Singleton instance provider method
	 */
	public static PresenceWatcherSubsClient getInstance(final SipStackManager stackMgr, final IController controller) {
		// Only the first call builds the instance; later calls ignore their arguments.
		if(mInstance == null) {
			mInstance = new PresenceWatcherSubsClient(stackMgr, controller);
		}
		return mInstance;
	}
   
	/**
	 *
	 * @return Stack manager reference
	 */
	@Nullable
	private SipStackManager getStackManager() {
	    return mStackManagerRef == null ? null : mStackManagerRef.get();
	}
	/**
	 * 
	 *
	 * @return Instance of client.
	 */
	public static PresenceWatcherSubsClient getInstance()
	{
	    return mInstance;
	}
	
	/**
	 * If account is registered to Genband, start presence watcher subscribe
	 * 
	 * @param account
	 *            Account on which we want to start watcher subscribe
	 */
	public boolean startPresenceWatcherSubscription(Account account) {
		// Returns false only when the stack manager is gone or the SDK has no watcher-info API for
		// the account. A true result does not mean a subscription started, because an account that
		// is not a registered SIP account skips the whole block.
		SipStackManager stackManager = getStackManager();
		if (stackManager != null) {
			Log.d(LOG_TAG, "startPresenceWatcherSubscription");
			if((account.getAccountStatus() == EAccountStatus.Registered) && 
					(account.getType() == EAccountType.Sip)) {
				SipAccount sipAct = stackManager.getRegistrationManager().getSdkSipAccount(account);
				sipWatcherInfoApi = SipWatcherInfoApi.get(sipAct);
				if (sipWatcherInfoApi == null) {
					return false;
				}
			
				// The handler is added before start() so that events from the new subscription
				// reach onIncomingWatcherInfo.
				sipWatcherInfoApi.addHandler(this);
				int watcherHandle = sipWatcherInfoApi.createSubscription();
				mSipWatcherInfo = sipWatcherInfoApi.getWatcherInfo(watcherHandle);
				Watcherinfo.WatcherInfoEventSubscriptionSettings subSettings = new Watcherinfo.WatcherInfoEventSubscriptionSettings();
				subSettings.eow = true;
				// The requested expiry is 3600 seconds, which is one hour.
				subSettings.expiresSeconds = 3600;
				mSipWatcherInfo.applySubscriptionSettings(subSettings);
				String uri = account.getStr(EAccountSetting.UserName)
						+ "@"
						+ account.getStr(EAccountSetting.Domain);
				uri = FriendUtils.addPrefixSipToUri(uri);
				Log.d(LOG_TAG, "startPresenceWatcherSubscription, Subscribing PWA for account " + account.getStr(EAccountSetting.Nickname) + " user : " + uri);
				mSipWatcherInfo.addParticipant(uri);
				mSipWatcherInfo.start();
				// Clear and initialize watcher maps.
				mActiveWatcherList = new Watcherinfo.WatcherList();
				mActiveWatcherMap = new ConcurrentHashMap<String, Watcherinfo.Watcher>();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Stop presence watcher subscribe
	 */
	public boolean stopPresenceWatcherSubscription() {
		Log.d(LOG_TAG, "stopPresenceWatcherSubscription");
		// Nothing is ended if no subscription was ever created. The fields are not cleared, so the
		// map keeps the last watchers after stopping, and the method returns true in every case.
		if(mSipWatcherInfo != null && sipWatcherInfoApi != null) {
			Log.d(LOG_TAG, "Unsubscribe PWA");
			mSipWatcherInfo.end();
			sipWatcherInfoApi.removeHandler(this);
		}
		return true;
	}
	/**
	 * Handler for account status changes
	 */
	@Override
	public void onAccountStatusChanged(Account account, boolean isPushTunnel) {
		// All four conditions must hold, and the nickname matters because it becomes the
		// presentity of each buddy request. Statuses other than Registered and Unregistered are
		// ignored.
		if (account.getType() == EAccountType.Sip && 
				account.getBool(EAccountSetting.GenbandAccEnablePresenceWatcher) && 
				account.getBool(EAccountSetting.GenbandAccEnablePersonalAddressBook) &&
				!TextUtils.isEmpty(account.getStr(EAccountSetting.Nickname))) {
			if (account.getAccountStatus() == EAccountStatus.Registered) {
				startPresenceWatcherSubscription(account);
			}
			else if (account.getAccountStatus() == EAccountStatus.Unregistered) {
				stopPresenceWatcherSubscription();
			}
		}
	}
	@Override
	public void onAccountsChanged(AccountsChangeInfo changes) {}
	@Override
	public void onAccountVMNumberChanged(VoiceMail vmailData) {}
	@Override
	public void onPrimaryAccountChanged(Account primaryAccount) {}
	@Override
	public void onVpnConnectionFailed(int errorCode, String errorMessage) {}
	
	// Observers of IPresenceWatcherSubsObserver
	protected SyncObservableDelegate<IPresenceWatcherSubsObserver> m_observableAdapter = new SyncObservableDelegate<IPresenceWatcherSubsObserver>();
	@Override
	public void attachObserver(IPresenceWatcherSubsObserver observer) {
		m_observableAdapter.attachObserver(observer);	
	}
	@Override
	public void detachObserver(IPresenceWatcherSubsObserver observer) {
		m_observableAdapter.detachObserver(observer);
	}
	@Override
	public void notifyObserver(
			INotificationAction<IPresenceWatcherSubsObserver> notification) {
		m_observableAdapter.notifyObserver(notification);
	}
	
	/**
	 * Watcherinfo handlers
	 */
	@Override
	public void onNewSubscription(SipWatcherInfo watcherInfo,
			Watcherinfo.WatcherInfoEvents.NewSubscriptionEvent evt) {
		Log.d(LOG_TAG, "onNewSubscription");
	}
	@Override
	public void onSubscriptionEnded(SipWatcherInfo watcherInfo,
			Watcherinfo.WatcherInfoEvents.SubscriptionEndedEvent evt) {
		Log.d(LOG_TAG, "onSubscriptionEnded");
	}
	@Override
	public void onIncomingWatcherInfo(SipWatcherInfo watcherInfo,
			Watcherinfo.WatcherInfoEvents.IncomingWatcherInfoEvent evt) {
		Log.d(LOG_TAG, "onIncomingWatcherInfo");
		Account accountReceived = null;
		String watcherListState = "";
		List<Watcherinfo.Watcher> watchersToAdd = new ArrayList<Watcherinfo.Watcher>();
		List<Watcherinfo.Watcher> watchersToRemove = new ArrayList<Watcherinfo.Watcher>();
		List<Watcherinfo.Watcher> watchersWithStatusChange = new ArrayList<Watcherinfo.Watcher>();
		Watcherinfo.WatcherList newWatcherList = null;
		Map<String, Watcherinfo.Watcher> newWatcherMap = new ConcurrentHashMap<String, Watcherinfo.Watcher>();
		HashSet<String> totalWatcherKeys = new HashSet<String>();
		try
		{
			// Only the first watcher list is read. An empty array or a missing field throws, the
			// exception is caught, and accountReceived stays null, so the method returns below.
			newWatcherList = evt.watcherInfoEventState.watcherInformation.watcherLists[0];
			watcherListState = evt.watcherInfoEventState.watcherInformation.state;
			if (newWatcherList != null && newWatcherList.resource != null)
			{
				// The account is found from the domain of the list's resource.
				accountReceived = getAccountFromUri(newWatcherList.resource);
			}
		}
		catch(Exception e)
		{
			Log.e(LOG_TAG, "WatcherList not found!");
		}
		if (accountReceived == null)
		{
			Log.d(LOG_TAG, "Unexpected case account not found");
			return;
		}
		if (newWatcherList.watchers.length != 0)
		{
			for (Watcherinfo.Watcher w : newWatcherList.watchers)
			{
				// If two watchers share a URI, the later one overwrites the earlier.
				newWatcherMap.put(w.watcherURI, w);
			}
		}
		// A full list is diffed over the union of old and new keys. With old {a:pending,
		// b:pending} and new {b:active, c:pending}, c is added, a is removed and b counts as a
		// status change.
		if (watcherListState.equals("full"))
		{
			Log.d("LOG_TAG", "Full Watcher List Arrived!");
			// For each request remove or add buddy request to the list
			totalWatcherKeys.addAll(newWatcherMap.keySet());
			totalWatcherKeys.addAll(mActiveWatcherMap.keySet());
			for (String watcherKey : totalWatcherKeys)
			{
				boolean newContains = newWatcherMap.containsKey(watcherKey);
				boolean oldContains = mActiveWatcherMap.containsKey(watcherKey);
				if ((newContains) && (!oldContains))
				{
					Watcherinfo.Watcher newWatcher = newWatcherMap.get(watcherKey);
					// checking for buddy request as it can also be kept when receiving a authorized buddy
					if (newWatcher.status.equals(WATCHER_INFO_STATE_PENDING))
					{
						watchersToAdd.add(newWatcher);
					}
					Log.d(LOG_TAG, "New Buddy Request: " + watcherKey);
				}
				else if ((!newContains) && (oldContains))
				{
					Log.d(LOG_TAG, "Removed Buddy Request: " + watcherKey);
					watchersToRemove.add(mActiveWatcherMap.get(watcherKey));
				}
				else if ((newContains) && (oldContains))
				{
					// If old and new pending buddy is same, skip
					Watcherinfo.Watcher oldBuddy = mActiveWatcherMap.get(watcherKey);
					Watcherinfo.Watcher newBuddy = newWatcherMap.get(watcherKey);
					if (!oldBuddy.status.equals(newBuddy.status))
					{
						watchersWithStatusChange.add(newBuddy);
					}
				}
			}
			// After a full list, the map mirrors the list exactly.
			mActiveWatcherMap = newWatcherMap;
		}
		else if (watcherListState.equals("partial"))
		{
			// A partial list updates the map in place. Events that match no case are ignored, and
			// a subscribe for a URI already known leaves the stored watcher unchanged.
			Log.d("LOG_TAG", "Partial Watcher List Arrived!");
			for (Watcherinfo.Watcher ww : newWatcherMap.values())
			{
				Log.d("LOG_TAG", "Watcher: " + ww.watcherURI + " Event: " + ww.event);
				switch (ww.event)
				{
				case WATCHER_INFO_EVENT_APPROVED:
				case WATCHER_INFO_EVENT_DEACTIVATED:
				case WATCHER_INFO_EVENT_GIVEUP:
				case WATCHER_INFO_EVENT_PROBATION:
				case WATCHER_INFO_EVENT_REJECTED:
				case WATCHER_INFO_EVENT_TIMEOUT:
					if (mActiveWatcherMap.containsKey(ww.watcherURI))
					{
						watchersToRemove.add(mActiveWatcherMap.get(ww.watcherURI));
						mActiveWatcherMap.remove(ww.watcherURI);
					}
	            	break;
				case WATCHER_INFO_EVENT_SUBSCRIBE:
					if (!mActiveWatcherMap.containsKey(ww.watcherURI))
	                {
	                    mActiveWatcherMap.put(ww.watcherURI, ww);
	                    // check for watcher if it is in pending state
	                    if (ww.status.equals(WATCHER_INFO_STATE_PENDING))
	                    {
	                    	watchersToAdd.add(ww);
	                    }
	                }
					break;
				}
			}
		}
		// The counter falls for each request actually created, so only the last one is passed
		// true. For three new watchers the calls get false, false and true.
		int watcherCount = watchersToAdd.size();
		// Add & Remove the requests
		if (watcherCount > 0)
		{
			for (Watcherinfo.Watcher ww : watchersToAdd)
			{
				// URIs already in the controller's request list are skipped, which keeps a request
				// from being added twice.
				if (!isAlreadyExist(ww.watcherURI))
				{
					final String subscriptionId = ww.watcherURI;
					String displayName = ww.displayName;
					if (TextUtils.isEmpty(displayName))
					{
						// With no display name, one is taken from the watcher's address.
						displayName = FriendUtils.getUserNameFromFullAddress(subscriptionId);
						Log.i(LOG_TAG, "onIncomingWatcher display name:" + displayName);
					}
					// The presentity of the request is the account's nickname, not its SIP URI.
					final String presentityURI = accountReceived.getStr(EAccountSetting.Nickname);
					IBuddyRequest.EBuddyRequestType type = IBuddyRequest.EBuddyRequestType.Genband;
					BuddyRequest buddyRequest = new BuddyRequest(subscriptionId, displayName, presentityURI, type, true);
					if(--watcherCount > 0)
						mPresenceCtrl.addNewBuddyRequest(buddyRequest, false);
					else
						mPresenceCtrl.addNewBuddyRequest(buddyRequest, true);
				}
			}
		}
		if (watchersToRemove.size() > 0)
		{
			for (Watcherinfo.Watcher ww : watchersToRemove)
			{
				// A removed watcher only matters if the controller still lists a request for it.
				if(isAlreadyExist(ww.watcherURI)) {
					BuddyRequest request = null;
					request = getBuddyRequestByUri(ww.watcherURI);
					if(request != null)
						mPresenceCtrl.removeRequestFromList(request);
				}
			}
		}
		// Remove requests whose status changed from pending and are still in the buddy request list
		if (watchersWithStatusChange.size() > 0)
		{
			for (Watcherinfo.Watcher ww : watchersWithStatusChange)
			{
				// Status has been changed and found in buddy request list, remove it
				if(isAlreadyExist(ww.watcherURI)) {
					// Only a change away from pending removes a request. A change back to pending
					// adds nothing here, since adding happens only for new watchers.
					if(!ww.status.equals(WATCHER_INFO_STATE_PENDING)) {
						BuddyRequest request = null;
						request = getBuddyRequestByUri(ww.watcherURI);
						if(request != null)
							mPresenceCtrl.removeRequestFromList(request);
					}
				}
			}
		}
	}
	/**
	 * The answer comes from the local map, so it reflects the most recent lists received, or false
	 * for an unknown URI.
	 */
	public boolean isBuddyPendingAuthorization(String uri)
	{
		Watcherinfo.Watcher watcher;
		if (mActiveWatcherMap.containsKey(uri))
		{
			watcher = mActiveWatcherMap.get(uri);
			if (watcher.status.equals("pending"))
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Changes the stored watcher in place, so the map shows it as active at once. It then wraps
	 * the watcher, with event approved, in a one-watcher partial document for accountUri and
	 * passes it to mSipWatcherInfo.accept. An unknown URI does nothing, and a start must have set
	 * mSipWatcherInfo first.
	 */
	public void acceptSubscription(String accountUri, String watcherUri)
	{
		Watcherinfo.Watcher watcher = null;
		// Find the watcher by URI
		if (mActiveWatcherMap.containsKey(watcherUri))
		{
			watcher = mActiveWatcherMap.get(watcherUri);
		}
		if (watcher != null)
		{
			watcher.status = WATCHER_INFO_STATE_ACTIVE;
			Watcherinfo.WatcherInfoEventState regWatcherState = new Watcherinfo.WatcherInfoEventState();
			regWatcherState.eventPackage = "presence.winfo";
			regWatcherState.expiresTimeMs = 3600;
			regWatcherState.mimeType = "application";
			regWatcherState.mimeSubType = "watcherinfo+xml";
			Watcherinfo.WatcherList newWatcherList = new Watcherinfo.WatcherList();
			newWatcherList.watchers = new Watcherinfo.Watcher[1];
			watcher.event = "approved";
			newWatcherList.watchers[0] = watcher;
			newWatcherList.resource = FriendUtils.addPrefixSipToUri(accountUri);
			newWatcherList.package_ = "presence";
			regWatcherState.watcherInformation = new Watcherinfo.WatcherInformation();
			regWatcherState.watcherInformation.state = "partial";
			regWatcherState.watcherInformation.eow = true;
			regWatcherState.watcherInformation.watcherLists = new Watcherinfo.WatcherList[1];
			regWatcherState.watcherInformation.watcherLists[0] = newWatcherList;
			mSipWatcherInfo.accept(regWatcherState);
		}
	}
	public void rejectSubscription(String watcherUri)
	{
		Watcherinfo.Watcher watcher = null;
		// Find the watcher by URI
		if (mActiveWatcherMap.containsKey(watcherUri))
		{
			watcher = mActiveWatcherMap.get(watcherUri);
		}
		if (watcher != null)
		{
			watcher.status = WATCHER_INFO_STATE_ACTIVE;
			Watcherinfo.WatcherInfoEventState regWatcherState = new Watcherinfo.WatcherInfoEventState();
			Watcherinfo.WatcherList newWatcherList = new Watcherinfo.WatcherList();
			newWatcherList.watchers = new Watcherinfo.Watcher[1];
			newWatcherList.watchers[0] = watcher;
			regWatcherState.watcherInformation = new Watcherinfo.WatcherInformation();
			regWatcherState.watcherInformation.watcherLists = new Watcherinfo.WatcherList[1];
			regWatcherState.watcherInformation.watcherLists[0] = newWatcherList;
		}
	}
	/**
	 * A linear scan of the requests of the one type this class creates, using exact string
	 * equality. A URI written in a different form is therefore treated as absent.
	 */
	private boolean isAlreadyExist(String uri)
	{
		boolean retVal = false;
		List<BuddyRequest> buddyRequestList = mPresenceCtrl.getBuddyRequestsList(IBuddyRequest.EBuddyRequestType.Genband);
		for (BuddyRequest request : buddyRequestList)
		{
			if(request.getUri().equals(uri))
			{
				retVal = true;
				break;
			}
		}
		return retVal;
	}
	/**
	 * The same scan as isAlreadyExist, but it returns the first matching request or null.
	 */
	private BuddyRequest getBuddyRequestByUri(String uri)
	{
		BuddyRequest retVal = null;
		List<BuddyRequest> buddyRequestList = mPresenceCtrl.getBuddyRequestsList(IBuddyRequest.EBuddyRequestType.Genband);
		for (BuddyRequest request : buddyRequestList)
		{
			if(request.getUri().equals(uri))
			{
				return request;
			}
		}
		return retVal;
	}
	/**
	 * Only the domain is compared, so the first account in getAccounts order with that Domain
	 * setting wins, whatever the user part. A resource without a domain yields null.
	 */
	private Account getAccountFromUri(String resource)
	{
		Account result = null;
		IImCtrlEvents.SplittedAddress splitedResource = new IImCtrlEvents.SplittedAddress(resource);
		if (splitedResource.hasDomain())
		{
			String domainTmp = splitedResource.Domain;
			for (Account accTmp : Controllers.get().accounts.getAccounts())
			{
				if (TextUtils.equals(accTmp.getStr(EAccountSetting.Domain), domainTmp))
				{
					result = accTmp;
					break;
				}
			}
		}
		return result;
	}
	/**
	 * The remaining SDK callbacks only log.
	 */
	@Override
	public void onSubscriptionStateChanged(SipWatcherInfo watcherInfo,
			Watcherinfo.WatcherInfoEvents.SubscriptionStateChangedEvent evt) {
		Log.d(LOG_TAG, "onSubscriptionStateChanged");
	}
	@Override
	public void onNotifyWatcherInfoSuccess(SipWatcherInfo watcherInfo,
			Watcherinfo.WatcherInfoEvents.NotifyWatcherInfoSuccessEvent evt) {
		Log.d(LOG_TAG, "onNotifyWatcherInfoSuccess");
	}
	@Override
	public void onNotifyWatcherInfoFailure(SipWatcherInfo watcherInfo,
			Watcherinfo.WatcherInfoEvents.NotifyWatcherInfoFailureEvent evt) {
		Log.d(LOG_TAG, "onNotifyWatcherInfoFailure");
	}
	@Override
	public void onError(SipWatcherInfo watcherInfo, Watcherinfo.WatcherInfoEvents.ErrorEvent evt) {
		Log.d(LOG_TAG, "onError");
	}
}
