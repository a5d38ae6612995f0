/*
 * Keeps an in-memory map of buddies for the XMPP and SIP accounts. XMPP buddies come from roster
 * and vCard events delivered by the SDK. SIP buddies are rebuilt from extension rows in the
 * contacts database. Callbacks from the accounts, settings, contacts, billing, migration and
 * presence controllers add, re-key, reset or reload entries in that map. Each change calls
 * fireOnBuddyListUpdated, which pushes into a PublishSubject that is debounced by 50 ms; its
 * subscriber refilters the data provider and notifies observers. The subscription is made only in
 * onReadyCtrl, so signals sent before that reach nobody. onStartCtrl must run before any other
 * call, and onDestroyCtrl detaches everything, clears the maps and drops pending handler work.
 */
package com.lanvino.common.controller.contact.buddy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;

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
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingCtrlObserver;
import com.lanvino.common.controller.contact.buddy.v2.BuddyDataProvider;
import com.lanvino.common.controller.contact.local.IContactsCtrlEvents;
import com.lanvino.common.controller.contact.local.IContactsCtrlObserver;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactDataBase;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.ContactsDB;
import com.lanvino.common.controller.im.IImCtrlEvents;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.migrate.IMigrateCtrlObserver;
import com.lanvino.common.controller.migrate.MigrateImport;
import com.lanvino.common.controller.presence.IPresenceCtrlEvents;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppApiRoster;
import com.rendator.sdk.XmppApiVCard;
import com.rendator.sdk.XmppRoster;
import com.rendator.sdk.XmppVCard;
import com.rendator.sdk.handler.XmppRosterHandler;
import com.rendator.sdk.handler.XmppVCardHandler;
import com.rendator.sdk.pb.Xmpproster;
import com.rendator.sdk.pb.Xmppvcard;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * <code>BuddyController</code> manages the buddy list of XMPP and SIP accounts.
 *
 */
public class BuddyController extends RCtrlBase<IBuddyCtrlObserver, IBuddyCtrlEvents> implements
		IBuddyCtrlEvents, XmppRosterHandler, XmppVCardHandler, IAccountsCtrlObserver, ISettingsObserver, IPresenceCtrlObserver, 
		IContactsCtrlObserver, IBillingCtrlObserver, IMigrateCtrlObserver {
	private static final String LOG_TAG = BuddyController.class.getSimpleName();
	/**
	 * Largest avatar edge, in pixels, before onVCardFetched asks BitmapFactory to subsample the
	 * vCard photo.
	 */
	private static final int DESIRED_AVATAR_DIM = 96;

	/**
	 * Root controller, set in onStartCtrl; nearly every later method reaches the settings,
	 * accounts or other controllers through it.
	 */
	private IController mCtrl;

	/**
	 * Current filter used by getListOfBuddies(type) and the no-argument getListOfBuddies(); reset
	 * to ALL in onStartCtrl.
	 */
	private EBuddyFilterType mBuddyFilterType;
	/**
	 * Current group used by the no-argument getListOfBuddies(); changed only through
	 * setBuddyGroupType.
	 */
	private EBuddyGroupType mBuddyGroupType;
	private IAccountsCtrlActions mAccountsCtrl;
	private IContactsCtrlEvents mContactsCtrl;
	private IPresenceCtrlEvents mPresenceController;
	/**
	 * Buddies keyed by ImpsUtils.getBuddyKey(account nickname, address). A ConcurrentHashMap lets
	 * the loops here iterate and remove through values() while other paths put entries, without
	 * ConcurrentModificationException.
	 */
	private final ConcurrentHashMap<String, Buddy> mBuddyMap = new ConcurrentHashMap<>();
	/**
	 * Maps an XMPP account handle to the handle of the XmppVCard created for it, so each account
	 * reuses one vCard object across roster updates.
	 */
	private final SparseIntArray mVCardMap = new SparseIntArray();
	/**
	 * Set to true when a roster update or a SIP reload starts; only the SIP reload sets it back to
	 * false.
	 */
	private boolean mLoadingInProgress;
	/**
	 * Nickname of the hardwired XMPP account; buddies added from that account's roster are flagged
	 * as team buddies.
	 */
	private String mTeamAcc;
	/**
	 * Passed to attachObserver, so of all settings only ImPresence changes reach
	 * onSettingsChanged.
	 */
	private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.ImPresence);
	/**
	 * Main-looper handler that runs delayed vCard fetches, SIP account switching and vCard
	 * processing; onDestroyCtrl empties its queue.
	 */
	private Handler mHandler;

	/**
	 * Built by a post to the main looper in onStartCtrl, so it stays null until that runnable has
	 * run; loadSipBuddiesFromDB and the debounce subscriber check for null.
	 */
	private BuddyDataProvider mDataProvider;

	/**
	 * Holds the debounce subscription made in subscribeOnBuddyListChanged; disposed in
	 * onDestroyCtrl.
	 */
	private CompositeDisposable mSubscriptions = new CompositeDisposable();
	/**
	 * Each emission is a change signal with no payload; the subscriber decides when to act on it.
	 */
	private Subject<Object> mBuddyListChangedSubject = PublishSubject.create();

	public BuddyController(@NonNull Context context) {
		super(context);
	}

	@Override
	public void onStartCtrl(IController aController) {
		// Resolves the peer controllers' event interfaces and registers this object with six
		// observables. onDestroyCtrl must detach from the same six.
		super.onStartCtrl(aController);
		mCtrl = aController;
		mAccountsCtrl = mCtrl.getAccountsCtrl().getEvents();
		mContactsCtrl = mCtrl.getContactsCtrl().getEvents();
		mPresenceController = mCtrl.getPresenceCtrl().getEvents();
		mCtrl.getPresenceCtrl().getObservable().attachObserver(this);
		mCtrl.getAccountsCtrl().getObservable().attachObserver(this);
		mCtrl.getSettingsCtrl().getEvents().attachObserver(this, mObservedSettings);
		mCtrl.getContactsCtrl().getObservable().attachObserver(this);
		mCtrl.getBillingCtrl().getObservable().attachObserver(this);
		mCtrl.getMigrateCtrl().getObservable().attachObserver(this);

		mBuddyFilterType = EBuddyFilterType.ALL;
		mBuddyGroupType = EBuddyGroupType.ALL;
		// The handler is created here, before the post below, because every later postDelayed call
		// needs it.
		mHandler = new Handler(Looper.getMainLooper());
		// Posted rather than run inline, so the provider is built on the main thread after this
		// method returns; until then getDataProvider returns null.
		mHandler.post(() -> mDataProvider = new BuddyDataProvider());
	}

	/** {@inheritDoc} */
	@Override
    public void onReadyCtrl(){
        super.onReadyCtrl();
        // SIP buddies are read from the database only when IM presence is enabled; otherwise the
        // map starts empty.
        if(mCtrl.getSettingsCtrl().getEvents().getBool(ESetting.ImPresence)){
            loadSipBuddiesFromDB();
        }
        // Must follow start-up, because fireOnBuddyListUpdated signals sent before this
        // subscription are lost.
        subscribeOnBuddyListChanged();
    }

    @Override
    public void onDestroyCtrl() {
        // Detaches from the same six observables attached in onStartCtrl, then drops all buddy
        // state.
        super.onDestroyCtrl();
        Log.d(LOG_TAG, "shutdown()");
        mCtrl.getPresenceCtrl().getObservable().detachObserver(this);
        mCtrl.getAccountsCtrl().getObservable().detachObserver(this);
        mCtrl.getSettingsCtrl().getEvents().detachObserver(this);
        mCtrl.getContactsCtrl().getObservable().detachObserver(this);
        mCtrl.getBillingCtrl().getObservable().detachObserver(this);
        mCtrl.getMigrateCtrl().getObservable().detachObserver(this);
        mBuddyMap.clear();
        mVCardMap.clear();
        mSubscriptions.dispose();
        // Removes pending delayed vCard fetches and account switches, so they cannot run against
        // the cleared maps.
        mHandler.removeCallbacksAndMessages(null);
    }

	@Override
	public IBuddyCtrlEvents getEvents() {
		// The controller implements its own events interface, so callers get this same instance.
		return this;
	}

	@Override
	public void onRemoteEndPresenceChanged(String aAccountIdentifier, String aRemoteAddress, Presence.EPresenceStatus aPresenceStatus, String aStatusMessage){
		// The key is built from the account id and the address with its SIP prefix removed by
		// unSipAddress, matching the keys used when buddies were stored. Addresses with no stored
		// buddy are ignored.
		String lsBuddyKey = ImpsUtils.getBuddyKey(aAccountIdentifier, ImpsUtils.unSipAddress(aRemoteAddress));
		if(mBuddyMap.containsKey(lsBuddyKey)){
			Buddy loBuddy = mBuddyMap.get(lsBuddyKey);
			Presence loPresence = loBuddy.getPresence();
			// Updates the existing presence object in place; only a buddy without a presence gets
			// a new one, built from the account.
			if(loPresence != null){
				loPresence.setStatus(aPresenceStatus);
				loPresence.setPresenceNote(aStatusMessage);
			} else {
				Account loAccount = mAccountsCtrl.getAccount(aAccountIdentifier);
				loPresence = new Presence(aRemoteAddress, loAccount);
				loPresence.setStatus(aPresenceStatus);
				loPresence.setPresenceNote(aStatusMessage);
			}
			// SIP buddies are always marked subscribed once presence arrives for them.
			if(loBuddy.getBuddyType() == Buddy.EBuddyType.SIP){
				loPresence.setSubscription(true);
			}
			loBuddy.setPresence(loPresence);
			// Observers get the presence change right away; the buddy list itself is not signalled
			// as updated.
			fireOnBuddyPresenceChanged(loPresence);
		}
	}

	/**
	 * This controller updates buddy presence only in onRemoteEndPresenceChanged; this and the next
	 * three callbacks do nothing.
	 */
	@Override
	public void onPresenceUpdate(Presence aPresence) {
	}


	@Override
	public void onPresenceListUpdated() {
	}
	
	@Override
	public void onSubscriptionRequest() {
	}

	@Override
	public void onBuddyRequestNumberChanged(int newRequestCount, int allRequestsCount) {
	}

	@Override
	public boolean acknowledgeSubscriptionRequest(BuddyRequest aBuddyRequest, IBuddyRequest.EXmppResponseType aResponseType) {
		Log.d(LOG_TAG, "acknowledgeSubscriptionRequest " + aBuddyRequest + " " + aResponseType);
		XmppRoster xmppRoaster = ImpsUtils.getXmppRoster(aBuddyRequest.getAccountNickname());
		if(xmppRoaster != null) {
			String accId = aBuddyRequest.getAccountNickname();
			String jid = aBuddyRequest.getUri();
			String displayName = aBuddyRequest.getDisplayName();
			Buddy buddy = getBuddy(jid, accId);
			if(aResponseType == IBuddyRequest.EXmppResponseType.Accept) {
				xmppRoaster.acceptSubscriptionRequest(jid);
				if(buddy != null){
					displayName = buddy.getDisplayName();
					updateXmppRoster(accId, jid, displayName);
				} else{
					addXmppRoster(accId, jid, displayName);
				}
				mPresenceController.xmppSubscribe(accId, jid, displayName, "");
			} else if(aResponseType == IBuddyRequest.EXmppResponseType.Block) { //remove the buddy
				removeBuddy(accId, jid, true);
				xmppRoaster.rejectSubscriptionRequest(jid);
			}
		}
		else {
			Log.e(LOG_TAG, "acknowledgeSubscriptionRequest - unexpected case, xmppRoaster is null!");
		}
		return true;
	}

	@Override
	public boolean addNewBuddyWithName(String accId, String aImAddress, int contactId, String aDisplayName, String msg, EAccountType aAccountType) {
		Log.d(LOG_TAG, "addNewBuddy(" + accId + ", " + aImAddress + ", " + aDisplayName + ", " + aAccountType);
		String firstName = aDisplayName;
		String lastName = "";
		if(!TextUtils.isEmpty(aDisplayName) && aDisplayName.contains(" ")){
			String[] nameArr = aDisplayName.split(" ");
			firstName = nameArr[0];
			for(int i = 1; i < nameArr.length; i++){
				lastName += nameArr[i] + " ";
			}
			lastName = lastName.trim();
		}
		return addNewBuddyWithName(accId, aImAddress, contactId, firstName, lastName, msg, aAccountType);
	}

	@Override
	public boolean addNewBuddyWithName(String accId, String aImAddress, int contactId, String aFirstName, String aLastName, String msg, EAccountType aAccountType) {
		String displayName = (aFirstName + " " + aLastName).trim();
		Account account;
		String domain = null;
		if(TextUtils.isEmpty(accId)) {
			account = getAccountFromImUri(aImAddress);
			if(account != null) {
				accId = account.getStr(EAccountSetting.Nickname);
				domain = account.getStr(EAccountSetting.Domain);
			}
		} else {
			account = mAccountsCtrl.getAccount(accId);
			if(account != null) {
				domain = account.getStr(EAccountSetting.Domain);
			}
		}
		boolean retVal = false;
		if(account != null){
			if(aAccountType == EAccountType.Xmpp) {
				if(!aImAddress.contains("@")){
					if(!TextUtils.isEmpty(domain)){
						aImAddress = String.format("%s@%s", aImAddress, domain);
					} else {
						Log.e(LOG_TAG, "addNewBuddyWithName - unexpected case, domain for: " + aImAddress + " is NULL!");
					}
				}
				// On an unregistered XMPP account nothing is sent and retVal stays false.
				if(account.isRegistered()) {
					addXmppRoster(accId, aImAddress, displayName);
					// The roster item above keeps the possibly empty name; only the request match
					// and the subscription use the address as a fallback.
					if (displayName.isEmpty()) {
						displayName = aImAddress;
					}

					// Looks for an incoming request from this exact account and address. Accepting
					// that request replaces the outgoing subscription.
					boolean foundInRequests = false;
					for (BuddyRequest request : mPresenceController.getBuddyRequestsList()) {
						if (TextUtils.equals(request.getAccountNickname(), accId) &&
								TextUtils.equals(request.getUri(), aImAddress)) {
							foundInRequests = true;
							mPresenceController.handleXmppResponse(request, IBuddyRequest.EXmppResponseType.Accept);
							retVal = true;
							break;
						}
					}
					if (!foundInRequests)
						retVal = mPresenceController.xmppSubscribe(accId, aImAddress, displayName, msg);
				}
			}
			else if(aAccountType == EAccountType.Sip) {
				retVal = mPresenceController.sipSubscribe(accId, aImAddress);
				if(retVal){
					SipBuddy sipBuddy = new SipBuddy();
					String lsBuddyKey = ImpsUtils.getBuddyKey(accId, aImAddress);
					// The old entry is taken out first so that its presence can carry over to the
					// new SipBuddy. The old SipBuddy's database extension is deleted by its
					// contact id.
					Buddy oldBuddy = mBuddyMap.remove(lsBuddyKey);
					Presence presence;
					if(oldBuddy != null && oldBuddy.getPresence() != null){
						presence = oldBuddy.getPresence();
						if(oldBuddy instanceof SipBuddy){ //remove sip buddy from db
							ContactsDB.get(getContext()).deleteExtension(((SipBuddy)oldBuddy).getContactId());
						}
					}
					else{
						// A buddy with no earlier presence starts subscribed, with the display
						// name as its nickname.
						presence = new Presence(aImAddress, account);
						presence.setSubscription(true);
						presence.setNickname(displayName);
					}
					sipBuddy.setAccount(accId);
					sipBuddy.setContactId(contactId);
					sipBuddy.setDisplayName(displayName);
					sipBuddy.setFirstName(aFirstName);
					sipBuddy.setLastName(aLastName);
					sipBuddy.setImAddress(aImAddress);

					// When the contact exists, its photo and its stored first and last names
					// override the values passed in.
					ContactDataBase contactBaseInfo = mContactsCtrl.getBaseContactById(contactId);
					if(contactBaseInfo != null){
                        presence.setImage(contactBaseInfo.getPhoto());
						ContactData cData = mContactsCtrl.getContactFullName(contactBaseInfo);
						if(cData != null){
							sipBuddy.setFirstName(cData.getFirstName());
							sipBuddy.setLastName(cData.getLastName());
						}
					}

					sipBuddy.setPresence(presence);
					mBuddyMap.put(lsBuddyKey, sipBuddy);
				}
			}
		}
		if(retVal)
        fireOnBuddyListUpdated();
		return retVal;
	}

	@Override
	public void removeBuddy(String accId, String aImAddress, boolean aRemoveFromServer) {
		Log.d(LOG_TAG, "removeBuddy " + accId + " " + aImAddress + " " + aRemoveFromServer);
		if(TextUtils.isEmpty(accId)) {
			Account account = getAccountFromImUri(aImAddress);
			if(account != null) {
				accId = account.getStr(EAccountSetting.Nickname);
			}
		}
		String buddyKey = ImpsUtils.getBuddyKey(accId, aImAddress);
		if(mBuddyMap.containsKey(buddyKey)){
			if(aRemoveFromServer){
				Buddy loBuddy = mBuddyMap.get(buddyKey);
				// For XMPP, the local entry is dropped only when a roster exists for the account;
				// the unsubscription is sent either way.
				if(loBuddy.getBuddyType() == Buddy.EBuddyType.XMPP) {
					mPresenceController.xmppUnsubscribe(accId, aImAddress);
					XmppRoster xmppRoaster = ImpsUtils.getXmppRoster(accId);
					if(xmppRoaster != null){
						xmppRoaster.removeRosterItem(aImAddress);
						mBuddyMap.remove(buddyKey);
						mDataProvider.refilter();
					} else{
						Log.e(LOG_TAG, "removeBuddy xmpp 1 - xmppRoaster is null!");
					}
				} else if(loBuddy.getBuddyType() == Buddy.EBuddyType.SIP) {
					mPresenceController.sipUnsubscribe(accId, aImAddress);
					Buddy buddy = mBuddyMap.remove(buddyKey);
					if(buddy instanceof SipBuddy){ //remove sip buddy from db
						ContactsDB.get(getContext()).deleteExtension(((SipBuddy) buddy).getContactId());
					}
					mDataProvider.refilter();
				}

                ArrayList<Buddy> deletedLst = new ArrayList<>();
                deletedLst.add(loBuddy);
			}

		}
        // Runs whether or not anything was removed; the 50 ms debounce merges this with nearby
        // signals.
        fireOnBuddyListUpdated();
	}


	@Override
	public void editBuddyName(String accId, String aImAddress, String aDisplayName) {
		String buddyKey = ImpsUtils.getBuddyKey(accId, aImAddress);
		if(mBuddyMap.containsKey(buddyKey)){
			Buddy buddy = mBuddyMap.get(buddyKey);
			buddy.setDisplayName(aDisplayName);

			Account account = mAccountsCtrl.getAccount(accId);
			if(account != null && account.isRegistered()) {
				updateXmppRoster(accId, aImAddress, aDisplayName);
				fireOnBuddyListUpdated();
				ArrayList<Buddy> updatedLst = new ArrayList<>();
				updatedLst.add(buddy);
			}
		}
	}
	
    @Override
    public ArrayList<Buddy> getListOfAllBuddies() {
        // Ignores the current filter and group, returning every buddy sorted.
        return getListOfBuddies(Buddy.EBuddyType.ALL, EBuddyGroupType.ALL, EBuddyFilterType.ALL, true);
    }

	@Override
	public ArrayList<Buddy> getListOfBuddies(Buddy.EBuddyType type) {
		// Applies the current filter but not the current group.
		return getListOfBuddies(type, EBuddyGroupType.ALL, mBuddyFilterType, true);
	}

    ArrayList<Buddy> getListOfBuddies() {
        // Applies both the current group and the current filter to all buddy types.
        return getListOfBuddies(Buddy.EBuddyType.ALL, mBuddyGroupType, mBuddyFilterType, true);
    }

	@Override
	public List<Buddy> getListOfBuddies(@NonNull Buddy.EBuddyType type, @NonNull EBuddyGroupType groupType,
											  @NonNull EBuddyFilterType filterType) {
		return getListOfBuddies(type, groupType, filterType, false);
	}

	@NonNull
	private ArrayList<Buddy> getListOfBuddies(@NonNull Buddy.EBuddyType type,
								 @NonNull EBuddyGroupType groupType,
								 @NonNull EBuddyFilterType filterType,
								 boolean syncWithNative) {
		ArrayList<Buddy> buddyList = new ArrayList<>();
		for (Buddy buddy : mBuddyMap.values()) {
			if(type.applyFilter(buddy) && groupType.applyFilter(buddy) && filterType.applyFilter(buddy)) {
				buddyList.add(buddy);
			}
		}
		Collections.sort(buddyList);
		return buddyList;
	}

	@Override
	public Buddy getBuddy(String aBuddyKey) {
		return mBuddyMap.get(aBuddyKey);
	}

	@Override
	public Buddy getBuddyByNewKey(String aNewBuddyKey) {
		// Returns null when the new-style key names no known account.
		String oldBuddyKey = getOldKeyByNew(aNewBuddyKey);
		return oldBuddyKey != null ?
				mBuddyMap.get(oldBuddyKey) : null;
	}

	public static String getOldKeyByNew(String aNewBuddyKey) {
		// The new-style key carries the account as user@domain plus the buddy address. The account
		// found for that user@domain supplies the nickname for the old key. Reads accounts through
		// the global Controllers instance, so it works without a controller instance.
		Account account = Controllers.get().accounts
				.getAccountForUserAtDomain(BuddyKeyUtils.getAccountFromNewBuddyKey(aNewBuddyKey));
		return account != null ?
				ImpsUtils.getBuddyKey(account.getStr(EAccountSetting.Nickname),
						BuddyKeyUtils.getImAdressFromNewBuddyKey(aNewBuddyKey)) : null;
	}

	@Override
	public Buddy getBuddy(String aImAddress, String accId) {
		// For an empty accId, tries to find the account from the address; if none matches, the key
		// is built with the empty id.
		if(TextUtils.isEmpty(accId)){
			Account account = getAccountFromImUri(aImAddress);
			if(account != null)
				accId = account.getStr(EAccountSetting.Nickname);
		}
		Buddy buddy = getBuddy(ImpsUtils.getBuddyKey(accId, aImAddress));
		// SIP buddies stored under "unknownAcc" are keyed by the bare extension number while their
		// address is number@domain, so a mismatch is expected for them. Any other buddy type under
		// "unknownAcc" must match the address exactly, or null is returned.
		if(buddy != null && TextUtils.equals(accId, "unknownAcc") && !TextUtils.equals(buddy.getImAddress(), aImAddress)){
			if(!(buddy instanceof SipBuddy)){
				buddy = null;
			}
		}
		return buddy;
	}

	@Override
	public XmppBuddy getXmppBuddyByPhoneNumber(String number) {
		if(!TextUtils.isEmpty(number)){
			number = Validator.getSanitizedPhoneNumber(number);
			for (Buddy buddy : mBuddyMap.values()) {
				if(buddy.getBuddyType() == Buddy.EBuddyType.XMPP){
					XmppBuddy xmppBuddy = (XmppBuddy)buddy;
					if(xmppBuddy.getVCard() != null){
						ArrayList<VCard.PhoneNumberType> phoneList = xmppBuddy.getVCard().getPhoneList();
						for(VCard.PhoneNumberType phone:phoneList){
							String sanitizedBuddyNumber = Validator.getSanitizedPhoneNumber(phone.number);
							if(number.equals(sanitizedBuddyNumber)){
								return xmppBuddy;
							}	
						}
					}
				}
			}
		}
		else{
			Log.e(LOG_TAG, "getXmppBuddyByPhoneNumber number is null/empty");
		}
		return null;
	}

	@Override
	public ArrayList<XmppBuddy> getXmppBuddiesByPhoneNumber(String number){
		ArrayList<XmppBuddy> buddyList = new ArrayList<>();
		if(!TextUtils.isEmpty(number)){
			number = Validator.getSanitizedPhoneNumber(number);
			for (Buddy buddy : mBuddyMap.values()) {
				if(buddy.getBuddyType() == Buddy.EBuddyType.XMPP){
					XmppBuddy xmppBuddy = (XmppBuddy)buddy;
					if(xmppBuddy.getVCard() != null){
						ArrayList<VCard.PhoneNumberType> phoneList = xmppBuddy.getVCard().getPhoneList();
						for(VCard.PhoneNumberType phone:phoneList){
							String sanitizedBuddyNumber = Validator.getSanitizedPhoneNumber(phone.number);
							if(number.equals(sanitizedBuddyNumber)) {
								buddyList.add(xmppBuddy);
								break;
							}
						}
					}
				}
			}
		}
		return buddyList;
	}
	
	@Override
	public ContactFullInfo getContactFromXmppBuddy(XmppBuddy xmppBuddy) {
		ContactFullInfo contact = new ContactFullInfo(getContext());
		contact.setBuddyContact(true);
		contact.setDisplayName(xmppBuddy.getDisplayName());
		contact.setFirstName(xmppBuddy.getFirstName());
		contact.setLastName(xmppBuddy.getLastName());
		contact.setPresence(xmppBuddy.getPresence());
		contact.getPresence().setSubscription(true);
		Bitmap image = null;
		if(xmppBuddy.getPresence() != null){
			image = xmppBuddy.getPresence().getImage();
		}
		
		if(xmppBuddy.getVCard() != null){
			image = xmppBuddy.getVCard().getAvatar();
		}
		if(image != null){
			contact.setPhoto(image);
		}
		return contact;
	}

	@Override
	public IFilterableDataProvider<Buddy> getDataProvider() {
		return mDataProvider;
	}

	@Override
	public EBuddyFilterType getBuddyFilterType() {
		return mBuddyFilterType;
	}

	@Override
	public void setBuddyFilterType(EBuddyFilterType buddyFilterType) {
		mBuddyFilterType = buddyFilterType;
		mDataProvider.refilter();
		fireOnBuddyFilterChanged();
	}

	@Override
	public EBuddyGroupType getBuddyGroupType() {
		return mBuddyGroupType;
	}

	@Override
	public void setBuddyGroupType(EBuddyGroupType buddyGroupType) {
		if (mBuddyGroupType != buddyGroupType) {
			mBuddyGroupType = buddyGroupType;
			mDataProvider.refilter();
		}
	}

	@Override
	public int getNumberOfContactsWithPresence() {
		// Counts every stored buddy of any type, whatever its presence.
		return mBuddyMap.size();
	}

	@Override
	public void onXmppRosterUpdateEvent(XmppRoster roster,
			Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent evt) {
        // Handles one roster delta for an account. It first makes sure this controller receives
        // vCard events for the account. Then it fetches or creates the account's XmppVCard and
        // requests the account's own vCard. Added items become new XmppBuddy entries, replacing
        // any entry under the same key. Removed items are dropped. Updated items change the stored
        // buddies. A single list-update signal follows all three passes. If the stack manager or
        // the account cannot be resolved, no buddies change.
        mLoadingInProgress = true;
        int addedCount = evt.getAddedCount();
		int removedCount = evt.getRemovedCount();
		int updatedCount = evt.getUpdatedCount();
		Log.d(LOG_TAG, "onXmppRosterUpdateEvent - added: " + addedCount + ", removed: " + removedCount +
				", updated: " + updatedCount);
		
		XmppAccount xmppAccount = roster.getApi().getAccount();
		XmppApiVCard xmppApiVcard = XmppApiVCard.get(xmppAccount);
		// The contains check prevents registering the handler twice, which would deliver each
		// vCard event twice.
		if(!xmppApiVcard.getHandlers().contains(this)) {
			xmppApiVcard.addHandler(this);
		}

		Integer vCardHandle = null;
		for(int i = 0; i < mVCardMap.size(); i++) {
			// Linear search of the sparse array by key, comparing against the account's native
			// handle value.
			if(mVCardMap.keyAt(i) == xmppAccount.handle().get()) {
				vCardHandle = mVCardMap.valueAt(i);
				break;
			}
		}
		XmppVCard xmppVCard;
		if (vCardHandle == null) {
			// First roster event for this account: a vCard object is created and remembered under
			// the account handle for later events.
			xmppVCard = xmppApiVcard.newVCard();
			vCardHandle = xmppVCard.handle();
			mVCardMap.put(xmppAccount.handle().get(), vCardHandle);
		} else {
			xmppVCard = xmppApiVcard.getVCard(vCardHandle);
		}
		SipStackManager manager = getStackManager();
		if(manager != null) {
			Account account = manager.getRegistrationManager().getAccount(xmppAccount);
			if(account != null) {
				String accId = account.getStr(EAccountSetting.Nickname);
				boolean isTeamAcc = TextUtils.equals(accId, mTeamAcc);
				// Requests the account's own vCard; onVCardFetched sends it to setMyXmppData
				// because its jid equals the account address.
				xmppVCard.fetchVCard(ImpsUtils.getAddressWithDomain(account));
				ArrayList<Buddy> addedLst = new ArrayList<>(addedCount);
				ArrayList<Buddy> deletedLst = new ArrayList<>(removedCount);
				ArrayList<Buddy> updatedLst = new ArrayList<>(updatedCount);

				for(int i = 0; i < addedCount; i++) {
					Xmpproster.RosterItem item = evt.getAdded(i).getItem();
					String jid = ImpsUtils.getRemoteAddress(item.getAddress());
					int subscription = item.getSubscription();
					boolean subscribed = ImpsUtils.isSubscribed(subscription);
					Buddy buddy = new XmppBuddy();
					buddy.setAccount(accId);
					buddy.setImAddress(jid);
					buddy.setDisplayName(item.getDisplayName());
					buddy.setTeamBuddy(isTeamAcc);
					Presence presence = new Presence(jid, account);
                    // A subscribed contact starts offline until presence arrives; an unsubscribed
                    // one is shown as blocked.
                    presence.setStatus(subscribed ? Presence.EPresenceStatus.eOffline : Presence.EPresenceStatus.eBlocked);
					presence.setSubscription(subscribed);
					presence.setNickname(item.getDisplayName());
                    buddy.setPresence(presence);

                    String buddyKey = ImpsUtils.getBuddyKey(buddy);
					mBuddyMap.put(buddyKey, buddy);
					addedLst.add(buddy);
					// Only items with a jid and a nonzero subscription value get a vCard fetch. It
					// is delayed 500 ms on the main handler, and the runnable captures this
					// account's XmppVCard.
					if (!TextUtils.isEmpty(jid) && subscription != 0) {
						// fetch the buddy's v-card after a short delay
						final String fJid = jid;
						final XmppVCard card = xmppVCard;
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								card.fetchVCard(fJid);
							}
						}, 500);
					}
					Log.d(LOG_TAG, "onXmppRosterUpdateEvent - added " + jid + ", subscription: " + subscription);
				}

				for(int i = 0; i < removedCount; i++) {
					String jid = ImpsUtils.getRemoteAddress(evt.getRemoved(i).getAddress());
					Log.d(LOG_TAG, "onXmppRosterUpdateEvent - removed " + jid);
					// Removed jids with no stored buddy are only logged.
					if(!TextUtils.isEmpty(jid)) {
						Buddy buddy = mBuddyMap.remove(ImpsUtils.getBuddyKey(accId, jid));
						if(buddy == null) {
							Log.e(LOG_TAG, "onXmppRosterUpdateEvent - unexpected case, " + jid + " NOT in buddy list!");
						} else {
							deletedLst.add(buddy);
						}
					}
				}

				for(int i = 0; i < updatedCount; i++) {
					Xmpproster.RosterItem item = evt.getUpdated(i).getItem();
					String jid = ImpsUtils.getRemoteAddress(item.getAddress());
					int subscription = item.getSubscription();
					// Only buddies already in the map are updated. A missing presence is replaced
					// by a new one, which is marked blocked when not subscribed.
					Buddy buddy = mBuddyMap.get(ImpsUtils.getBuddyKey(accId, jid));
					if(buddy != null) {
						buddy.setDisplayName(item.getDisplayName());
						Presence presence = buddy.getPresence();
						if (presence == null) {
							Account loAccount = mAccountsCtrl.getAccount(accId);
							presence = new Presence(jid, loAccount);
						}
						presence.setSubscription(ImpsUtils.isSubscribed(subscription));
						if (!presence.isSubscribed()) {
							presence.setStatus(Presence.EPresenceStatus.eBlocked);
						}
						updatedLst.add(buddy);
					}
					// The delayed vCard fetch is scheduled even for updated jids that have no
					// stored buddy.
					if (!TextUtils.isEmpty(jid) && subscription != 0) {
						// fetch the buddy's v-card after a short delay
						final String fJid = jid;
						final XmppVCard card = xmppVCard;
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								card.fetchVCard(fJid);
							}
						}, 500);
					}
					Log.d(LOG_TAG, "onXmppRosterUpdateEvent - updated " + jid +
							", subsription: " + subscription);
				}
				fireOnBuddyListUpdated();
			}
		}
	}

	@Override
	public void onXmppRosterUpdateFailedEvent(XmppRoster roster,
			Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent evt) {
		// Roster failures and errors are only logged; stored buddies are left as they are.
		Log.d(LOG_TAG, "onXmppRosterUpdateFailedEvent");
	}

	@Override
	public void onXmppRosterErrorEvent(XmppRoster roster,
			Xmpproster.XmppRosterEvents.XmppRosterErrorEvent evt) {
		Log.d(LOG_TAG, "onXmppRosterErrorEvent");
	}

	@Override
	public void onXmppRosterPresenceEvent(XmppRoster roster,
										  Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent evt) {
	}
	
	@Override
	public void onXmppRosterSubscriptionRequestEvent(XmppRoster roster,
													 Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent evt) {
		// Finds or builds a buddy only to get a display name and a blocked placeholder presence. A
		// newly built XmppBuddy is not added to mBuddyMap; the request itself is handed to the
		// presence controller. Returns early when the account cannot be resolved.
		Log.d(LOG_TAG, "onXmppRosterSubscriptionRequestEvent " + evt.getAddress());
		SipStackManager manager = getStackManager();
		if(manager != null) {
			String jid = ImpsUtils.getRemoteAddress(evt.getAddress());
			XmppApiRoster apiRoster = roster.getApi();
			XmppAccount xmppAccount = apiRoster.getAccount();
			Account account = manager.getRegistrationManager().getAccount(xmppAccount);
			if(account == null) return;
			String accId = account.getStr(EAccountSetting.Nickname);

			String buddyKey = ImpsUtils.getBuddyKey(accId, jid);
			Buddy buddy = mBuddyMap.get(buddyKey);
			if (buddy == null) {
				buddy = new XmppBuddy();
				buddy.setAccount(accId);
				buddy.setImAddress(jid);
			}
			// An existing buddy without a presence gets the blocked presence set on the stored
			// object.
			if (buddy.getPresence() == null) {
				Presence presence = new Presence(jid, account);
				presence.setStatus(Presence.EPresenceStatus.eBlocked);
				buddy.setPresence(presence);
			}

			BuddyRequest newRequest = new BuddyRequest(jid, buddy.getDisplayName(), accId,
					IBuddyRequest.EBuddyRequestType.Xmpp, true);
			mPresenceController.addNewBuddyRequest(newRequest, true);
			fireOnBuddyListUpdated();
		}
	}

	@Override
	public void onXmppRosterUnsubscriptionRequestEvent(XmppRoster roster,
			Xmpproster.XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent evt) {
	}

	@Override
	public void onVCardFetched(XmppVCard xmppVcard, Xmppvcard.XmppVCardEvents.VCardFetchedEvent evt) {
		// The stack manager and ImPresence checks run on the callback's thread. All parsing and
		// map changes are posted to the main handler.
		SipStackManager manager = getStackManager();
		if(manager == null) {
			Log.e(LOG_TAG, "onVCardFetched - after shutdown");
			return;
		}
		if(!mCtrl.getSettingsCtrl().getEvents().getBool(ESetting.ImPresence)) {
			Log.e(LOG_TAG, "onVCardFetched - global IMPS disabled");
			return;
		}

		mHandler.post(() -> {
			// Skips vCards for accounts that are no longer known or registered when the posted
			// work runs.
			Account account = getRegisteredXmppAcc(xmppVcard.getApi().getAccount());
			if(account == null) {
				Log.d(LOG_TAG, "onVCardFetched - acc is null or not registered, skip operation");
				return;
			}
			String accId = account.getStr(EAccountSetting.Nickname);
			Log.d(LOG_TAG, "onVCardFetched - jid: " + evt.getJid() + ", acc: " + accId);
			Xmppvcard.XmppVCardDetail vcardDetail = evt.getDetail();
			VCard vcard = new VCard();
			vcard.setAccount(accId);
			vcard.setJid(evt.getJid());
			vcard.setOrganization(vcardDetail.getOrganization().getName());
			vcard.setFormattedName(vcardDetail.getFormattedname());
			vcard.setFamilyName(vcardDetail.getName().getFamily());
			vcard.setUrl(vcardDetail.getUrl());
			// Missing name parts are taken from the formatted name, split at the first space. For
			// "Jane Ann Doe" the family name becomes "Ann Doe" and the given name "Jane". A
			// formatted name without a space is used whole as the given name, and the family name
			// stays empty.
			if(TextUtils.isEmpty(vcard.getFamilyName())) {
				String displayName = vcard.getFormattedName();
				if (displayName.contains(" ")) {
					String fName = displayName.substring((displayName.indexOf(" ") + 1), displayName.length());
					vcard.setFamilyName(fName);
				}
			}
			vcard.setGivenName(vcardDetail.getName().getGiven());
			if(TextUtils.isEmpty(vcard.getGivenName())) {
				String displayName = vcard.getFormattedName();
				if (!displayName.contains(" ")) {
					vcard.setGivenName(displayName);
				} else {
					String gName = displayName.substring(0, displayName.indexOf(" "));
					vcard.setGivenName(gName);
				}
			}

			// Each non-empty number is stored under the first flag that is set, checked in the
			// order Fax, Pager, Cell, Video, Bbs, Modem, Isdn, Pcs, Home, Work, Voice. A number
			// with none of these flags is not stored.
			for(Xmppvcard.XmppVCardDetail.Telephone phone: vcardDetail.getTelephoneListList()){
				if(!TextUtils.isEmpty(phone.getNumber())){
					if(phone.getFax()){
						vcard.insertPhoneNumber(VCard.EPhoneType.Fax, phone.getNumber(), phone.getPref());
					}
					else if(phone.getPager()){
						vcard.insertPhoneNumber(VCard.EPhoneType.PagerVCard, phone.getNumber(), phone.getPref());
					}
					else if(phone.getCell()){
						vcard.insertPhoneNumber(VCard.EPhoneType.Cell, phone.getNumber(), phone.getPref());
					}
					else if(phone.getVideo()){
						vcard.insertPhoneNumber(VCard.EPhoneType.Video, phone.getNumber(), phone.getPref());
					}
					else if(phone.getBbs()){
						vcard.insertPhoneNumber(VCard.EPhoneType.Bbs, phone.getNumber(), phone.getPref());
					}
					else if(phone.getModem()){
						vcard.insertPhoneNumber(VCard.EPhoneType.Modem, phone.getNumber(), phone.getPref());
					}
					else if(phone.getIsdn()){
						vcard.insertPhoneNumber(VCard.EPhoneType.Isdn, phone.getNumber(), phone.getPref());
					}
					else if(phone.getPcs()){
						vcard.insertPhoneNumber(VCard.EPhoneType.Pcs, phone.getNumber(), phone.getPref());
					}
					else if(phone.getHome()){
						vcard.insertPhoneNumber(VCard.EPhoneType.Home, phone.getNumber(), phone.getPref());
					}
					else if(phone.getWork()){
						vcard.insertPhoneNumber(VCard.EPhoneType.Work, phone.getNumber(), phone.getPref());
					}
					else if(phone.getVoice()){
						vcard.insertPhoneNumber(VCard.EPhoneType.Voice, phone.getNumber(), phone.getPref());
					}
				}
			}
			// Every entry that carries one of the listed flags is passed to setEmail, in list
			// order; entries with none of them are skipped.
			for(Xmppvcard.XmppVCardDetail.Email anEmail: vcardDetail.getEmailListList()){
				if (anEmail.getX400()) {
					vcard.setEmail(anEmail.getUserid());
				} else if(anEmail.getPref()) {
					vcard.setEmail(anEmail.getUserid());
				} else if(anEmail.getInternet()) {
					vcard.setEmail(anEmail.getUserid());
				} else if(anEmail.getWork()) {
					vcard.setEmail(anEmail.getUserid());
				} else if(anEmail.getHome()) {
					vcard.setEmail(anEmail.getUserid());
				}
			}

            Bitmap bitmap;
            try {
                // Two-pass decode: the first pass reads only the bounds, then the sample size is
                // the larger of the rounded-up height and width ratios to 96. For a 300 wide by
                // 200 high photo, the width gives 300/96 = 3 with a remainder, so 4, and the
                // height gives 2 with a remainder, so 3; the sample size is 4. Any exception
                // leaves the vCard without an avatar.
                byte[] avatar = vcardDetail.getPhoto().getBinval();
                if (avatar.length > 0) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    new BitmapFactory.Options().inJustDecodeBounds = true;
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(avatar, 0, avatar.length, opts);
                    int scale = 1;
                    if (opts.outHeight > DESIRED_AVATAR_DIM || opts.outWidth > DESIRED_AVATAR_DIM) {
                        int heightRatio = (opts.outHeight / DESIRED_AVATAR_DIM) + ((opts.outHeight % DESIRED_AVATAR_DIM) > 0 ? 1 : 0);
                        int widthRatio = (opts.outWidth / DESIRED_AVATAR_DIM) + ((opts.outWidth % DESIRED_AVATAR_DIM) > 0 ? 1 : 0);
                        scale = heightRatio > widthRatio ? heightRatio : widthRatio;
                        Log.i(LOG_TAG, "xmpp avatar dimensions are too large w:" + opts.outWidth + ", h:" + opts.outHeight + "; new scale" + scale);
                    }
                    opts.inSampleSize = scale;
                    opts.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.length, opts);
                    vcard.setAvatar(bitmap);
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "Avatar decode problem " + e);
            }

			// The account's own vCard goes to the presence controller. Any other vCard updates the
			// stored buddy's presence image and vCard when the buddy exists. The list-update
			// signal fires for every non-own vCard, found or not.
			if (TextUtils.equals(evt.getJid(), ImpsUtils.getAddressWithDomain(account))) {
				mPresenceController.setMyXmppData(vcard);
			} else {
				String buddyKey = ImpsUtils.getBuddyKey(accId, vcard.getJid());
				if(mBuddyMap.containsKey(buddyKey)){
					XmppBuddy buddy = (XmppBuddy) mBuddyMap.get(buddyKey);
					if(vcard.getAvatar() != null){
						buddy.getPresence().setImage(vcard.getAvatar());
					}
					buddy.setVCard(vcard);
				}
				fireOnBuddyListUpdated();
			}
		});
	}
	
	@Override
	public void onVCardOperationResult(XmppVCard vcard,
			Xmppvcard.XmppVCardEvents.VCardOperationResultEvent msg) {
		Log.d(LOG_TAG, "onVCardOperationResult");
	}

	@Override
	public void onError(XmppVCard vcard, Xmppvcard.XmppVCardEvents.ErrorEvent msg) {
		Log.d(LOG_TAG, "onError");
	}

	@Override
	public void onAccountStatusChanged(Account account, boolean isPushTunnel) {
		EAccountStatus newStatus = account.getAccountStatus();
		if (newStatus.isRegistered()) {
			accountConnected(account);
		}
		else if((newStatus == EAccountStatus.Unregistered) ||
				(newStatus == EAccountStatus.Disabled) ||
				(newStatus == EAccountStatus.Deregistered) ||
				(newStatus == EAccountStatus.RegistrationFailed)){
			accountDisconnected(account);
			removeAccountPresenceChange(account);
			if(newStatus == EAccountStatus.Disabled) {
				switchSipBuddies2NewAcc(account);
			}
		}
	}

	@Override
	public void onAccountsChanged(AccountsChangeInfo changes) {
		boolean reloadSipBuddies = false;
		for (Account acc : changes.getAddedAccounts()) {
			if(acc.getType() == EAccountType.Sip)
				reloadSipBuddies = true;
			else if(acc.getType() == EAccountType.Xmpp && acc.getBool(EAccountSetting.Hardwired)){
                mTeamAcc = acc.getStr(EAccountSetting.Nickname);
            }
		}
		if(!changes.getRemovedAccounts().isEmpty()) {
			for (Account acc : changes.getRemovedAccounts()) {
				if(acc.getType() == EAccountType.Sip) {
                    removeAccountPresenceChange(acc);
                    switchSipBuddies2NewAcc(acc);
                }
				else if(acc.getType() == EAccountType.Xmpp){
					removeXmppBuddies4Acc(acc);
					if(acc.getBool(EAccountSetting.Hardwired)){
						mTeamAcc = null;
					}
				}
			}
		}
		for (Account acc : changes.getChangedAccounts()) {
			if(acc.getType() == EAccountType.Sip)
				reloadSipBuddies = true;
		}
		if(reloadSipBuddies){
			loadSipBuddiesFromDB();
		}
	}
	
	/**
	 * Primary-account, VPN and voicemail changes do not affect the buddy list.
	 */
	@Override
	public void onPrimaryAccountChanged(Account aPrimaryAccount) {
	}

	@Override
	public void onVpnConnectionFailed(int aError, String reason) {
	}
	
	@Override
	public void onAccountVMNumberChanged(VoiceMail aVoiceMail) {
	}

    @Override
    public void onSettingsChanged(Set<ESetting> changedSettings) {
        // Only ImPresence is observed, so the change set passed on here can only involve that
        // setting.
        refreshBuddyStuff(changedSettings, false);
    }
    @Override
    public void onOwnerChanged() {
    }

	/**
	 * Does nothing when the set is null and refreshAnyway is false. With IM presence off, every
	 * presence becomes unknown, and a signal fires only if at least one status changed. With IM
	 * presence on, the whole map is cleared, including XMPP buddies, and only SIP buddies are
	 * reloaded from the database.
	 */
	private void refreshBuddyStuff(Set<ESetting> changedSettings, boolean refreshAnyway){
        if(refreshAnyway || changedSettings != null){
            Log.d(LOG_TAG, "onSettingsChanged()");
            if(refreshAnyway || changedSettings.contains(ESetting.ImPresence)){
                boolean newImPresence = mCtrl.getSettingsCtrl().getEvents().getBool(ESetting.ImPresence);
                if(!newImPresence){
                    boolean lbRefreshBuddyList = false;
                    for(Buddy tBuddy : mBuddyMap.values()) {
                        Presence loPresence = tBuddy.getPresence();
                        if(loPresence != null){
                            if(loPresence.getStatus() != Presence.EPresenceStatus.eUnknown){
                                loPresence.setStatus(Presence.EPresenceStatus.eUnknown);
                                lbRefreshBuddyList = true;
                            }
                        }
                    }
                    if(lbRefreshBuddyList) {
						fireOnBuddyListUpdated();
					}
                }
                else{
					mBuddyMap.clear();
                    loadSipBuddiesFromDB();
                }
            }
        }
	}

	@Override
	public void onContactListChanged(){
		loadSipBuddiesFromDB();
	}

	@Override
	public void onContactsWithPhoneCollected(int aNumberCollected) {
		//Implementation of abstract method. We don't need to handle it here
	}

	@Override
	public void onPhoneNumberListUpdated() {
		//Implementation of abstract method. We don't need to handle it here
	}

	@Override
	public void onContactDeleted(int aContactId) {
		//Implementation of abstract method. We don't need to handle it here
	}

	@Override
	public void onInitialisationFinished(){
		//Implementation of abstract method. We don't need to handle it here
	}
	
	@Override
	public void onItemPurchasedStateChange(EBillingItem aItem, boolean aPurchased) {
		try {
			Log.v(LOG_TAG, "onItemPurchasedStateChange");
			if(aItem == EBillingItem.IMPSFeature) {
				Log.v(LOG_TAG, "IMPS");
				refreshBuddyStuff(null, true);
			}	
		} catch(Exception e) {
			Log.v(LOG_TAG, "e: " + e);
		}
	}

    @Override
    public void onBillingNotificationPending() {
    }

    @Override
    public void onSubscriptionStateChanged() {
    }

	@Override
	public void onImportStateChanged(MigrateImport.EMigrateImportState aState) {
		if(aState == MigrateImport.EMigrateImportState.ImportSuccess) {
			loadSipBuddiesFromDB();
		}
	}

	/**
	 * For XMPP, registers for vCard and roster events once each, which later brings in the roster.
	 * For a SIP account with IM presence, reloads only when the database holds extensions with an
	 * unknown account on this account's domain, since getAccForBuddy can now bind them.
	 */
	private void accountConnected(Account aAccount){
		String accountId = aAccount.getStr(EAccountSetting.Nickname);
		Log.d(LOG_TAG, "accountConnected " + accountId);
		SipStackManager manager = getStackManager();
		if(manager != null) {
			if(aAccount.getType() == EAccountType.Xmpp) {
				XmppAccount xmppAccount = manager.getRegistrationManager().getXmppAccount(aAccount);
				if(xmppAccount != null) {
					XmppApiVCard xmppApiVcard = XmppApiVCard.get(xmppAccount);
					if(!xmppApiVcard.getHandlers().contains(this))
						xmppApiVcard.addHandler(this);
					
					XmppApiRoster xmppApiRoster = XmppApiRoster.get(xmppAccount);
					if(!xmppApiRoster.getHandlers().contains(this))
						xmppApiRoster.addHandler(this);
				}	
			} 
			else if(aAccount.getType() == EAccountType.Sip){
				if(aAccount.getBool(EAccountSetting.IsIMPresence)){
					boolean hasExtensions = ContactsDB.get(getContext()).hasExtensionsWithUnknownAcc(aAccount.getStr(EAccountSetting.Domain));
					if(hasExtensions){
						loadSipBuddiesFromDB();
					}
				}
			}
		}
	}
	
	/**
	 * Acts only on XMPP accounts. Handlers are removed so no further roster or vCard events
	 * arrive, then the account's buddies are dropped. A null account is ignored.
	 */
	private void accountDisconnected(Account aAccount){
		if(aAccount != null) {
			SipStackManager manager = getStackManager();
			if(manager != null  && aAccount.getType() == EAccountType.Xmpp) {
				XmppAccount xmppAccount = manager.getRegistrationManager().getXmppAccount(aAccount);
				if(xmppAccount != null) {
					XmppApiVCard xmppApiVcard = XmppApiVCard.get(xmppAccount);
					if(xmppApiVcard != null && xmppApiVcard.getHandlers().contains(this)){
						xmppApiVcard.removeHandler(this);
					}
					XmppApiRoster xmppApiRoster = XmppApiRoster.get(xmppAccount);
					if(xmppApiRoster != null && xmppApiRoster.getHandlers().contains(this))
						xmppApiRoster.removeHandler(this);

				}
				int removedCount = removeXmppBuddies4Acc(aAccount);
				if(removedCount > 0){
					fireOnBuddyListUpdated();
				}
			}
		}
	}

	/**
	 * Removes every buddy whose account nickname matches, whatever the buddy's type, and returns
	 * how many were removed. Non-XMPP accounts return 0 and nothing is removed.
	 */
	private int removeXmppBuddies4Acc(@NonNull Account acc){
		String accId = acc.getStr(EAccountSetting.Nickname);
		int removed;
		if(acc.getType() != EAccountType.Xmpp){
			Log.w(LOG_TAG, "removeXmppBuddies4Acc, acc " + accId + " is not XMPP type");
			removed = 0;
		}
		else{
			removed = 0;
			Iterator<Buddy> buddyIt = mBuddyMap.values().iterator();
			while (buddyIt.hasNext()) {
				Buddy buddy = buddyIt.next();
				if(buddy.getAccount().equals(accId)){
					buddyIt.remove();
					removed++;
				}
			}
		}
		return removed;
	}

	/**
	 * synchronized covers only the scheduling; the work runs in the task given to
	 * offloadHeavyWork. All SIP buddies are first taken out of the map, then re-put one by one for
	 * each valid extension, so readers can see SIP buddies missing while the task runs. Buddies
	 * left unmatched are unsubscribed and stay removed. The task ends with a refilter and one
	 * list-update signal.
	 */
	private synchronized void loadSipBuddiesFromDB(){
        Log.d(LOG_TAG, "loadSipBuddiesFromDB called");
		boolean scheduled = offloadHeavyWork(() -> {
			Log.d(LOG_TAG, "loadSipBuddiesFromDB asyncTask startad");
			mLoadingInProgress = true;
			HashMap<String, Account> accMap = getSipImAccMap();
			ArrayList<ContactsDB.Extension> extensionLst = ContactsDB.get(getContext()).getAllExtensionsData();
			HashMap<String, Buddy> sipBuddiesMap = removeBuddies(Buddy.EBuddyType.SIP);
			for(ContactsDB.Extension extension : extensionLst) {
				// Extensions need both a number and a domain, and their contact must still exist;
				// findContactById is waited on with blockingGet.
				if(!TextUtils.isEmpty(extension.number) && !TextUtils.isEmpty(extension.domain)) {
					String imAddress = ImpsUtils.getAddressWithDomain(extension.number, extension.domain);
					ContactFullInfo contactFullInfo = mContactsCtrl.getContactsApi().findContactById(extension.contactId).blockingGet();
					if(contactFullInfo != null) {
						Account account = getAccForBuddy(extension, accMap);
						// Without an enabled IM-presence account the buddy is stored under
						// "unknownAcc".
						String accId = "unknownAcc";
						boolean isAccImps = false;
						if(account != null) {
							accId = account.getStr(EAccountSetting.Nickname);
							isAccImps = account.getBool(EAccountSetting.IsIMPresence);
						}

						// The key uses the bare extension number, while imAddress holds
						// number@domain. getBuddy(address, accId) depends on this difference for
						// "unknownAcc" entries.
						String buddyKey = ImpsUtils.getBuddyKey(accId, extension.number);
						boolean alreadyInList = false;
						Buddy buddy = getBuddy(buddyKey);
						Presence presence = null;
						if(buddy != null && buddy.getPresence() != null){
							presence = buddy.getPresence();
						}

						SipBuddy sipBuddy;
						// A buddy that was already in the list is reused and taken out of the
						// leftovers, so it keeps its presence and only its photo is refreshed.
						if(sipBuddiesMap.containsKey(buddyKey)) {
							alreadyInList = true;
							sipBuddy = (SipBuddy) sipBuddiesMap.get(buddyKey);
							sipBuddiesMap.remove(buddyKey);
						} else {
							sipBuddy = new SipBuddy();
						}
						mBuddyMap.put(buddyKey, sipBuddy);
						
						sipBuddy.setContactId(extension.contactId);
						sipBuddy.setImAddress(imAddress);
						sipBuddy.setAccount(accId);
						sipBuddy.setFirstName(contactFullInfo.getFirstName());
						sipBuddy.setLastName(contactFullInfo.getLastName());
						sipBuddy.setDisplayName(contactFullInfo.getDisplayName());

						if(alreadyInList){
							if(sipBuddy.getPresence() != null){
								sipBuddy.getPresence().setImage(contactFullInfo.getPhoto());
							}
						}
						else{
							// For a new buddy on an IM-presence account, a presence found under
							// the same key is reused, or a new one is created. Without such an
							// account, the presence is always new and unknown.
							if(isAccImps){
								if(presence == null){
									presence = new Presence(imAddress, account);
									if(account == null || !account.isEnabled()){
										presence.setStatus(Presence.EPresenceStatus.eUnknown);
									}
								}
							}
							else{
								presence = new Presence(imAddress, account);
								presence.setStatus(Presence.EPresenceStatus.eUnknown);
							}
							presence.setNickname(contactFullInfo.getDisplayName());
							presence.setImage(contactFullInfo.getPhoto());
							sipBuddy.setPresence(presence);
						}
					}
				}
			}
			for(Buddy buddyTmp : sipBuddiesMap.values()){
				mPresenceController.sipUnsubscribe(buddyTmp.getAccount(), buddyTmp.getImAddress());
			}
			mLoadingInProgress = false;
			Log.d(LOG_TAG, "loadSipBuddiesFromDB asyncTask ended");
			if(mDataProvider != null){
				mDataProvider.refilter();
			}

			fireOnBuddyListUpdated();
		});
		// A failed schedule is only logged; the map keeps its current contents and nothing
		// retries.
		if(!scheduled) {
			Log.e(LOG_TAG, "loadSipBuddiesFromDB() failed to get scheduled.");
		}
	}

	/**
	 * Maps nickname to account for enabled SIP accounts with IM presence. If two accounts share a
	 * nickname, the later one wins.
	 */
	private HashMap<String, Account> getSipImAccMap(){
		HashMap<String, Account> accMap = new HashMap<>();
		List<Account> accLst = mAccountsCtrl.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				return account.getType() == EAccountType.Sip && account.getBool(EAccountSetting.IsIMPresence) && account.isEnabled();
			}
		});
		if(accLst != null && !accLst.isEmpty()) {
			for (Account acc : accLst) {
				accMap.put(acc.getStr(EAccountSetting.Nickname), acc);
			}
		}
		return accMap;
	}

	/**
	 * Uses the extension's stored account id when it names an account in the map. Otherwise it
	 * takes the first account with the same domain, in HashMap iteration order, which is
	 * unspecified when several match. A match is written back to the database, so an extension
	 * saved as "unknownAcc" on domain d becomes bound to the nickname of the account found on d.
	 */
	private Account getAccForBuddy(ContactsDB.Extension extension, HashMap<String, Account> accMap){
		Account retAcc = null;
		String accId = extension.accId;
		if(!TextUtils.isEmpty(accId) && !TextUtils.equals(accId, "unknownAcc")){
			retAcc = accMap.get(accId);
		}
		if(retAcc == null){
			for (Account tempAcc : accMap.values()) {
				if(!TextUtils.equals(extension.domain, tempAcc.getStr(EAccountSetting.Domain)))
					continue;

				retAcc = tempAcc;
				break;
			}
		}

		if(retAcc != null && !TextUtils.equals(retAcc.getStr(EAccountSetting.Nickname), "unknownAcc")){
			extension.accId = retAcc.getStr(EAccountSetting.Nickname);
			ContactsDB.get(getContext()).updateExtension(extension);
		}
		return retAcc;
	}
	
	/**
	 * For each SIP buddy in the list, a missing contact removes the buddy from both the list and
	 * the map. Otherwise, when either the display name or the presence nickname differs from the
	 * contact's display name, both are updated along with the first and last names.
	 */
	private void syncWithNativeContactList(ArrayList<Buddy> buddyList){
		Iterator<Buddy> iterator = buddyList.iterator();
		while (iterator.hasNext()) {
			Buddy buddy = iterator.next();
			// Compares ordinals across two different enums, so this matches only while SIP has the
			// same position in Buddy.EBuddyType and EAccountType.
			if(buddy.getBuddyType().ordinal() == EAccountType.Sip.ordinal()){
				SipBuddy sipBuddy = (SipBuddy) buddy;
				ContactDataBase cdb = mContactsCtrl.getBaseContactById(sipBuddy.getContactId());
				if(cdb == null){
					iterator.remove();
					String buddyKey = ImpsUtils.getBuddyKey(buddy.getAccount(), buddy.getImAddress());
					mBuddyMap.remove(buddyKey);
				}
				else{
					String dName = cdb.getDisplayName();
					if(!(TextUtils.equals(sipBuddy.getDisplayName(), dName) && TextUtils.equals(sipBuddy.getPresence().getNickname(getContext()), dName))){
						sipBuddy.setDisplayName(dName);
						sipBuddy.getPresence().setNickname(dName);
						ContactData cData = mContactsCtrl.getContactFullName(cdb);
						sipBuddy.setFirstName(cData.getFirstName());
						sipBuddy.setLastName(cData.getLastName());
					}
				}
			}
		}
	}
	
	@Override
	public Account getAccountFromImUri(String aRemoteAddress) {
		Account account=null;
		IImCtrlEvents.SplittedAddress splitAddress = new IImCtrlEvents.SplittedAddress(aRemoteAddress);
		if(splitAddress.hasDomain()) {
			String lsAccountDomain = splitAddress.Domain; 
			for(Account accTmp : mAccountsCtrl.getAccounts()) {
				String accDomain = accTmp.getStr(EAccountSetting.Domain);
				if(TextUtils.equals(ImpsUtils.removePortFromDomain(accDomain), ImpsUtils.removePortFromDomain(lsAccountDomain))) {
					String buddyKey = ImpsUtils.getBuddyKey(accTmp.getStr(EAccountSetting.Nickname), aRemoteAddress);
					if(mBuddyMap.containsKey(buddyKey)) {
						account = accTmp;
						break;
					}
				}
			}
		}
		return account;
	}

	@Nullable
	@Override
	public Account getFirstImAccount() {
		// Returns the first account passing the ACTIVE_XMPP filter, in the order the accounts
		// controller lists them, or null.
		List<Account> xmppAccounts = mAccountsCtrl.getAccounts(IAccountsFilter.ACTIVE_XMPP);
		return xmppAccounts.isEmpty() ? null : xmppAccounts.get(0);
	}

	private void removeAccountPresenceChange(Account aAccount) {
		// For SIP accounts only, each of the account's buddies with a presence gets an unknown
		// status and an empty note. Observers are told about each presence one by one, then one
		// list-update signal follows if any changed.
		if(aAccount.getType() == EAccountType.Sip) {
			boolean lbRefreshBuddyList = false;
			for(Buddy tBuddy : mBuddyMap.values()) {
				if(tBuddy.getAccount().equals(aAccount.getStr(EAccountSetting.Nickname))) {
					Presence loPresence = tBuddy.getPresence();
					if(loPresence != null){
						loPresence.setStatus(Presence.EPresenceStatus.eUnknown);
						loPresence.setPresenceNote("");
						fireOnBuddyPresenceChanged(loPresence);
						lbRefreshBuddyList = true;
					}
				}
			}
			if(lbRefreshBuddyList)
				fireOnBuddyListUpdated();
		}
	}
	
	private void addXmppRoster(String accId, String aRemoteAddress, String aBuddyNickName) {
		// A null nickname is sent as an empty string with no groups. Nothing happens when the
		// account has no roster.
		if(aBuddyNickName == null) {
			aBuddyNickName = "";
		}
		XmppRoster xmppRoaster = ImpsUtils.getXmppRoster(accId);
		if(xmppRoaster != null) {
			xmppRoaster.addRosterItem(aRemoteAddress, aBuddyNickName, new ArrayList<String>());
		}
	}
	
	private void updateXmppRoster(String accId, String aRemoteAddress, String aBuddyNickName) {
		// Same null handling as addXmppRoster, but updates the existing roster item instead of
		// adding one.
		if(aBuddyNickName == null) {
			aBuddyNickName = "";
		}
		XmppRoster xmppRoaster = ImpsUtils.getXmppRoster(accId);
		if(xmppRoaster != null) {
			xmppRoaster.updateRosterItem(aRemoteAddress, aBuddyNickName, new ArrayList<String>());
		}
	}

	/**
	 * Moves every buddy of the given type out of mBuddyMap into a new map, with each key
	 * recomputed from the buddy itself.
	 */
	private HashMap<String, Buddy> removeBuddies(Buddy.EBuddyType buddyType){
		HashMap<String, Buddy> map = new HashMap<>();
		Iterator<Buddy> iterator = mBuddyMap.values().iterator();
		while (iterator.hasNext()) {
			Buddy buddy = iterator.next();
			if(buddy.getBuddyType() == buddyType) {
				map.put(ImpsUtils.getBuddyKey(buddy), buddy);
				iterator.remove();
			}
		}
		return map;
	}
	
	private void switchSipBuddies2NewAcc(final Account oldAcc){
		// After a 200 ms delay on the main handler, moves each SIP buddy of the old account to the
		// first other account on the same domain, or to "unknownAcc" when there is none. Each
		// moved buddy is unsubscribed, re-keyed and given a fresh presence that keeps its nickname
		// and image. It is subscribed again only on a real account. The database extensions are
		// re-pointed only when at least one SIP buddy exists.
		if(oldAcc != null && oldAcc.getType() == EAccountType.Sip){
			// moves the old account's SIP buddies to another account with the same domain
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					List<Account> accList = ImpsUtils.getAccListWithSameDomain(mAccountsCtrl, oldAcc);
					Account newAcc = null;
					String newAccId = "unknownAcc";
					if(accList != null && !accList.isEmpty()){
						newAcc = accList.get(0);
						newAccId = newAcc.getStr(EAccountSetting.Nickname);
					}
					StringBuilder logInfo = new StringBuilder("newAcc:");
					logInfo.append(newAccId);
					String oldAccId = oldAcc.getStr(EAccountSetting.Nickname);
					int count = 0;

						ArrayList<Buddy> sipBuddiesList = getListOfBuddies(Buddy.EBuddyType.SIP, EBuddyGroupType.ALL, EBuddyFilterType.ALL, true);
						if(sipBuddiesList != null && !sipBuddiesList.isEmpty()){
							for(Buddy buddy : sipBuddiesList){
								if(buddy.getBuddyType() == Buddy.EBuddyType.SIP && buddy.getAccount().equals(oldAccId)){
									String oldKey = ImpsUtils.getBuddyKey(buddy);
									mPresenceController.sipUnsubscribe(buddy.getAccount(), buddy.getImAddress());
									mBuddyMap.remove(oldKey);
									buddy.setAccount(newAccId);
									Presence presence = new Presence(buddy.getImAddress(), newAcc);
									presence.setNickname(buddy.getPresence().getNickname(getContext()));
									presence.setImage(buddy.getPresence().getImage());
									buddy.setPresence(presence);
									String newKey = ImpsUtils.getBuddyKey(buddy);
									mBuddyMap.put(newKey, buddy);
									if(!newAccId.equals("unknownAcc")){
                                        mPresenceController.sipSubscribe(newAccId, buddy.getImAddress());
									}
								}
							}
							count = ContactsDB.get(getContext()).replaceExtensionsAccId(oldAccId, newAccId);
						}

					logInfo.append(" noOfExtensionsChanged:").append(count);
					Log.d(LOG_TAG, "switchSipBuddies2NewAcc - " + logInfo);
				}
			}, 200);
		}
	}

	private Account getRegisteredXmppAcc(XmppAccount xmppAccount) {
		// Returns null at each missing step. The account is looked up again by nickname through
		// the accounts controller, so its registered state is current.
		SipStackManager manager = getStackManager();
		if(manager == null) {
			return null;
		}
		if(xmppAccount == null) {
			return null;
		}
		Account account = manager.getRegistrationManager().getAccount(xmppAccount);
		if(account == null) {
			return null;
		}
		account = mAccountsCtrl.getAccount(account.getStr(EAccountSetting.Nickname));
		if(account == null || !account.isRegistered()) {
			return null;
		}

		return account;
	}
    /**
     * Only emits a signal; the refilter and the observer notification happen in the debounced
     * subscriber.
     */
    private void fireOnBuddyListUpdated() {
	    Log.d(LOG_TAG, "fireOnBuddyListUpdated: internally");
	    mBuddyListChangedSubject.onNext(new Object());
    }

    private void subscribeOnBuddyListChanged(){
	    // debounce(50 ms) collapses a burst of signals into one refilter and one
	    // onBuddyListUpdated, sent 50 ms after the last signal in the burst. It runs on RxJava's
	    // computation scheduler, not the main thread. The disposable is kept so onDestroyCtrl can
	    // end the subscription.
	    mBuddyListChangedSubject
                .debounce(50, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mSubscriptions.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        Log.d(LOG_TAG, "fireOnBuddyListUpdated: ");
                        if(mDataProvider != null){
                            mDataProvider.refilter();
                        }
                        notifyObserver(IBuddyCtrlObserver::onBuddyListUpdated);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

	/**
	 * Presence changes are delivered to observers immediately, without the debounce.
	 */
	private void fireOnBuddyPresenceChanged(final Presence aPresence) {
		notifyObserver(new INotificationAction<IBuddyCtrlObserver>() {
			@Override
			public void execute(IBuddyCtrlObserver aObserver) {
				aObserver.onBuddyPresenceChanged(aPresence);
			}
		});
	}

	/**
	 * Package-private access to the change stream, so other code can push or observe the same
	 * signals.
	 */
	Subject<Object> getBuddyListChangedSubject() {
	    return mBuddyListChangedSubject;
    }

    /**
     * Observers receive the filter value current at the time each observer is called.
     */
    void fireOnBuddyFilterChanged() {
        notifyObserver(new INotificationAction<IBuddyCtrlObserver>() {
            @Override
            public void execute(IBuddyCtrlObserver aObserver) {
                aObserver.onBuddyFilterChanged(mBuddyFilterType);
            }
        });
    }

	/**
	 * Notifies observers immediately, without the debounce and without refiltering the data
	 * provider.
	 */
	void fireOnBuddyListResult() {
		notifyObserver(new INotificationAction<IBuddyCtrlObserver>() {
			@Override
			public void execute(IBuddyCtrlObserver aObserver) {
				aObserver.onBuddyListUpdated();
			}
		});
	}
}
