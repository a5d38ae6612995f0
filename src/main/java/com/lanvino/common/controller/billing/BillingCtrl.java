/*
 * Tracks which billing items count as purchased, keeps them in settings as a comma separated
 * string, and hands store work (purchase, restore, item info, activity results) to an IBillingImpl
 * chosen from the build's billing type. The lifecycle order matters: onStartCtrl resolves the
 * settings, license and accounts controllers, loads the stored state and picks the implementation;
 * onReadyCtrl creates that implementation with this controller as listener; onDestroyCtrl destroys
 * it. The implementation reports back through the IBillingImplListener callbacks, and those update
 * feature settings, the persisted list and observers. Notifications are queued unless their type
 * is suppressed, and observers pull them one at a time.
 */
package com.lanvino.common.controller.billing;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.billing.google3.GoogleBilling3Impl;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/*
	Billing controller: keeps track of purchased items, forwards purchases to the
	store specific billing implementation and notifies observers about state changes.

	Note: ctrl won't indicate a online transaction pending state, the isPurchased() method will always only return true or false.
*/
public class BillingCtrl extends RCtrlBase<IBillingCtrlObserver, IBillingCtrlActions> implements IBillingCtrlActions, IBillingImplListener {

	private static final String TAG = "BillingCtrl";
	
	/**
	 * Items checked by isSubscribed; a change to one of them can also fire a subscription state
	 * change when subscription licensing is enabled.
	 */
	private static final EnumSet<EBillingItem> mSubscriptionItems = EnumSet.of(
			EBillingItem.SubscriptionLicenseAnnual,
			EBillingItem.SubscriptionLicenseMonthly);
	/**
	 * Created in onStartCtrl; every forwarding method dereferences it, so none of them may run
	 * before onStartCtrl.
	 */
	private IBillingImpl mBillingImpl;
	/**
	 * Set only in onInitialisationFinished; until then purchase requests are dropped and
	 * foreground restores are skipped.
	 */
	private boolean mIsInitialisationFinished;
	/**
	 * Three states: null until the implementation calls onBillingSupportedResult, or false as soon
	 * as onStartCtrl sees the build's billing type is None.
	 */
	private Boolean mIsBillingSupported;
	private ISettingsCtrlActions mSettingsCtrl;
	private ILicenseCtrlActions mLicenseCtrl;
	private IAccountsCtrlActions mAccountsCtrl;
	//list of purchased items, persisted in settings
	private List<EBillingItem> mPurchasedItems = new ArrayList<EBillingItem>();
	/**
	 * Queue of notifications; getPendingNotification removes them oldest first.
	 */
	private List<BillingNotification> mPendingNotifications = new ArrayList<BillingNotification>();
	/**
	 * A type that is missing from the map, or mapped to false, is delivered; only true suppresses
	 * it.
	 */
	private Map<BillingNotification.EBillingNotificationType, Boolean> mSuppressedNotifications;

	public BillingCtrl(@NonNull Context a_context) {
		super(a_context);
	}

	@Override
	public void onStartCtrl(IController a_controller) {
		super.onStartCtrl(a_controller);
		// The controllers must be resolved here, before the load methods below read settings
		// through mSettingsCtrl.
		mSettingsCtrl = (ISettingsCtrlActions) a_controller.getSettingsCtrl().getEvents();
		mLicenseCtrl = (ILicenseCtrlActions) a_controller.getLicenseCtrl().getEvents();
		mAccountsCtrl = (IAccountsCtrlActions) a_controller.getAccountsCtrl().getEvents();
		loadPurchasedItems();
		loadSuppressedNotifications();
		// Chosen here so that onReadyCtrl can call create on it.
		mBillingImpl = createBillingImpl();
		if (BillingUtils.getBillingType(getContext()) == EBillingType.None) {
			mIsBillingSupported = false;
		}
	}

	@Override
	public void onReadyCtrl() {
		super.onReadyCtrl();
		// Passing this as the listener routes every result of the store implementation back into
		// the IBillingImplListener methods of this class.
		mBillingImpl.create(getContext(), mSettingsCtrl, this);
	}

	@Override
	public void onDestroyCtrl() {
		super.onDestroyCtrl();
		mBillingImpl.destroy();
	}

	/**
	 * Restores transactions each time the app comes to foreground once initialisation has finished,
	 * so that purchases made outside of the app are picked up.
	 */
	@Override
	public void onAppInForeground() {
		super.onAppInForeground();
		Log.d(TAG, "onAppInForeground - initialisation finished: " + mIsInitialisationFinished);
		if (mIsInitialisationFinished) {
			mBillingImpl.restoreTransactions();
		}
	}

	/**
	 * Restores {@link #mPurchasedItems} from settings. Value must be a comma separated list of EBillingItem names.
	 */
	private void loadPurchasedItems() {
		mPurchasedItems.clear();

		// With no settings the list simply stays empty, so no item counts as purchased except
		// through an auto-buy setting.
		if (mSettingsCtrl == null) {
			Log.e(TAG, "loadPurchasedItems - Settings not initialized.");
			return;
		}

		String itemsStr = mSettingsCtrl.getStr(ESetting.BillingPurchasedItems);
		Log.d(TAG, "loadPurchasedItems: " + itemsStr);
		// The literal "_null_" is treated the same as no stored value.
		if (itemsStr != null && !itemsStr.equals("_null_")) {
			// Example: "G729Codec,VideoFeature" gives two items; an empty string splits to one
			// empty entry, which is skipped below.
			String[] items = itemsStr.split(",");
			for (int i = 0; i < items.length; i++) {
				// in case if stored string starts with "," we may get array with existing item at position [0] being empty string
				if (!TextUtils.isEmpty(items[i])) {
					EBillingItem item;
					// valueOf throws for any name that is not an EBillingItem constant; such
					// entries are logged and dropped, and the next save writes the list without
					// them.
					try {
						item = EBillingItem.valueOf(items[i]);
					} catch (IllegalArgumentException e) {
						item = null;
					}
					if (item == null) {
						Log.e(TAG, "loadPurchasedItems - Invalid item: " + items[i]);
					} else {
						mPurchasedItems.add(item);
					}
				}
			}
		}
	}

	/**
	 * Stores {@link #mPurchasedItems} as a comma separated list of EBillingItem names.
	 */
	private void savePurchasedItems() {
		if (mSettingsCtrl == null) {
			Log.d(TAG, "savePurchasedItems - Settings not initialized.");
			return;
		}

		// Example: [G729Codec, VideoFeature] is written as "G729Codec,VideoFeature"; an empty list
		// is written as "", which loads back as no items.
		String itemsStr = "";
		for (int i = 0; i < mPurchasedItems.size(); i++) {
			if (i > 0) {
				itemsStr += ",";
			}
			itemsStr += mPurchasedItems.get(i).name();
		}
		Log.d(TAG, "savePurchasedItems: " + itemsStr);
		mSettingsCtrl.set(ESetting.BillingPurchasedItems, itemsStr);
	}

	/**
	 * Ignores duplicates and writes settings only when the list actually grows.
	 */
	private void addPurchadedItem(EBillingItem item) {
		Log.d(TAG, "addPurchadedItem: " + item);
		if (!mPurchasedItems.contains(item)) {
			mPurchasedItems.add(item);
			savePurchasedItems();
		}
	}

	/**
	 * Writes settings only when the item was present.
	 */
	private void removePurchasedItem(EBillingItem item) {
		Log.d(TAG, "removePurchasedItem: " + item);
		if (mPurchasedItems.contains(item)) {
			mPurchasedItems.remove(item);
			savePurchasedItems();
		}
	}
	
	private void loadSuppressedNotifications() {
		mSuppressedNotifications = mSettingsCtrl.getMap(
								ESetting.BillingSuppressedNotifications, 
								BillingNotification.EBillingNotificationType.class, 
								Boolean.class);
		// A missing stored map is replaced with an empty one, so sendNotification and
		// suppressNotifications never see a null map.
		if (mSuppressedNotifications == null) {
			mSuppressedNotifications = new EnumMap<BillingNotification.EBillingNotificationType, Boolean>(BillingNotification.EBillingNotificationType.class);
		}
	}
	
	private void saveSuppressedNotifications() {
		mSettingsCtrl.set(ESetting.BillingSuppressedNotifications, mSuppressedNotifications);
	}
	
	private void sendNotification(BillingNotification a_notis) {
		// A suppressed notification is dropped, not kept for later, and observers are not told
		// about it.
		Boolean isSuppressed = mSuppressedNotifications.get(a_notis.getNotificationType());
		if (isSuppressed == null || isSuppressed == false) {
			mPendingNotifications.add(a_notis);
			fireOnBillingNotificationPending();
		}
	}

	public IBillingImpl getBillingImpl() {
		return mBillingImpl;
	}

	@Override
	public boolean isPurchased(EBillingItem a_item) {
		boolean res;
		// An item whose auto-buy setting is on counts as purchased whether or not it is in the
		// list.
		if(a_item.getAutoBuySetting() != null && mSettingsCtrl.getBool(a_item.getAutoBuySetting())) {
			res = true;
		} else {
			res = mPurchasedItems.contains(a_item);
		}
		return res;
	}

	@Override
	public void purchase(EBillingItem a_item, Context a_activityContext) {
		if (mIsInitialisationFinished) {
			mBillingImpl.purchase(a_item, a_activityContext);
		}
	}

	@Override
	public Boolean isBillingSupported() {
		if (BillingUtils.getBillingType(getContext()) == EBillingType.None) {
			return false;
		}

		// While support has been reported false, each call queues a not-supported notification for
		// the store type, unless suppressed, so repeated calls can queue repeats.
		if (mIsBillingSupported != null && mIsBillingSupported == false) {
			EBillingType type = BillingUtils.getBillingType(getContext());
			
			if (type == EBillingType.Google) {
				sendNotification(new BillingNotification(BillingNotification.EBillingNotificationType.GoogleBillingNotSupported, -1, null));
			} else if (type == EBillingType.Amazon) {
				sendNotification(new BillingNotification(BillingNotification.EBillingNotificationType.AmazonBillingNotSupported, -1, null));
			}		
		}
		
		// Returns null while the implementation has not reported yet.
		return mIsBillingSupported;
	}
	
	public boolean isInitialisationFinished() {
		return mIsInitialisationFinished;
	}

	@Override
	public BillingItemInfo getInfo(EBillingItem a_item) {
		return mBillingImpl.getInfo(a_item);
	}
	
	@Override
	public BillingNotification getPendingNotification() {
		// Returns null when the queue is empty.
		BillingNotification notification = null;
		if (!mPendingNotifications.isEmpty()) {
			notification = mPendingNotifications.get(0);
			mPendingNotifications.remove(0);
		}
		return notification;
	}
	
	@Override
	public void suppressNotifications(BillingNotification.EBillingNotificationType a_type, boolean a_supress) {
		// Saved at once; it affects only later notifications, and those already queued stay
		// queued.
		mSuppressedNotifications.put(a_type, a_supress);
		saveSuppressedNotifications();
	}

	@Override
	public boolean handleActivityResult(int a_requestCode, int a_resultCode, Intent a_data) {
		return mBillingImpl.handleActivityResult(a_requestCode, a_resultCode, a_data);
	}

	@Override
	public boolean isSubscribed() {
		boolean res = false;
		// Uses isPurchased, so an enabled auto-buy setting also makes the user count as
		// subscribed.
		for (EBillingItem item : mSubscriptionItems) {
			if(isPurchased(item)) {
				res = true;
				break;
			}
		}
		return res;
	}
	
	@Override
	public boolean isSubscriptionLicensingEnabled() {
		// isBillingAvailable reads the type cached by BillingUtils.getBillingType, which
		// onStartCtrl has already called.
		return BillingUtils.isBillingAvailable() &&
				mSettingsCtrl.getBool(ESetting.FeatureSubscriptionLicensing);
	}

	@Override
	public void onInitialisationFinished() {
		Log.d(TAG, "onInitialisationFinished");
		mIsInitialisationFinished = true;
		fireOnInitialisationFinished();
	}

	@Override
	public void onItemPurchasedStateChange(EBillingItem a_item, boolean a_isPurchased) {
		boolean purchased = a_isPurchased;
		// Auto-buy forces the purchased state, so an item with auto-buy on can never be reported
		// as not purchased.
		if(a_item.getAutoBuySetting() != null && mSettingsCtrl.getBool(a_item.getAutoBuySetting())) {
			purchased = true;
		}
		
		// Captured before any change so the licensed state can be compared after the list is
		// updated.
		boolean wasLicensed = mLicenseCtrl.isLicensed();
		
		// Compared with the current isPurchased result, so a repeated report of the same state
		// does nothing; for example, an item already in the list reported as purchased leaves
		// everything unchanged.
		boolean wasChanged = (purchased != isPurchased(a_item));
		
		if (wasChanged) {
			// Each feature item switches its related settings on or off together inside one
			// settings transaction.
			if (a_item == EBillingItem.G729Codec) {
				Settings.Transaction t = mSettingsCtrl.startTransaction();
				t.set(ESetting.G729Cell, purchased);
				t.set(ESetting.G729Wifi, purchased);
				t.commitUpdates();
				Log.d(TAG, "onBillingItemPurchasedStateChange - G729 codec settings updated. Purchased: " + purchased);
			} else if (a_item == EBillingItem.IMPSFeature) {
				Settings.Transaction t = mSettingsCtrl.startTransaction();
				t.set(ESetting.ImPresence, purchased);
				t.set(ESetting.Sms, purchased);
				t.commitUpdates();
				Log.d(TAG, "onBillingItemPurchasedStateChange - IMPS settings updated. Purchased: " + purchased);
			} else if (a_item == EBillingItem.VideoFeature) {
				Settings.Transaction t = mSettingsCtrl.startTransaction();
				t.set(ESetting.H264, purchased);
				t.set(ESetting.VP8, purchased);
				t.set(ESetting.VideoEnabled, purchased);
				t.commitUpdates();
				Log.d(TAG, "onBillingItemPurchasedStateChange - video codec settings updated. Purchased: " + purchased);
			} else if(a_item == EBillingItem.AMRWBCodec) {
		    	Settings.Transaction t = mSettingsCtrl.startTransaction();
		    	t.set(ESetting.AMRWBCell, purchased);
		    	t.set(ESetting.AMRWBWifi, purchased);
		    	t.commitUpdates();
				Log.d(TAG, "onBillingItemPurchasedStateChange - AMR-WB codec settings updated. Purchased: " + purchased);
		    }

			// The list is updated before observers are notified, so an observer calling
			// isPurchased during the callback sees the new state.
			if(purchased) {
				addPurchadedItem(a_item);
			} else {
				removePurchasedItem(a_item);
			}
			fireOnBillingItemPurchasedStateChange(a_item, purchased);
			
			// Only subscription items can fire this, and only when the licensed state actually
			// flipped during this change.
			if (isSubscriptionLicensingEnabled() && mSubscriptionItems.contains(a_item)) {
				if(wasLicensed != mLicenseCtrl.isLicensed()) {
					fireOnSubscriptionStateChanged();
					if(mLicenseCtrl.isLicensed()) {
						// Remember that the user was subscribed at least once.
						mSettingsCtrl.set(ESetting.BillingWasSubscribed, true);
					}
				}
			}
		}
	}

	@Override
	public void onResetAllItemsPurchasedState() {
		// Iterates the enum constants rather than mPurchasedItems, because
		// onItemPurchasedStateChange removes entries from that list. Items kept by an enabled
		// auto-buy setting stay in the list, because their state is forced back to purchased.
		EBillingItem[] items = EBillingItem.values();
		for (EBillingItem item : items) {
			if(mPurchasedItems.contains(item)) {
				onItemPurchasedStateChange(item, false);
			}
		}
		// Saves even when no item was removed.
		savePurchasedItems();
	}

	@Override
	public void onBillingSupportedResult(boolean a_isSupported) {
		// Only records the value; isBillingSupported queues the not-supported notification when it
		// is polled.
		mIsBillingSupported = a_isSupported;
		Log.d(TAG, "onBillingSupportedResult(supported = " + a_isSupported);
	}
	
	@Override
	public void onBillingNotification(BillingNotification notification) {
		sendNotification(notification);
	}	
	
	@Override
	public IBillingCtrlActions getEvents() {
		return this;
	}

	void fireOnInitialisationFinished() {
		notifyObserver(new INotificationAction<IBillingCtrlObserver>() {
			@Override
			public void execute(IBillingCtrlObserver a_observer) {
				a_observer.onInitialisationFinished();
			}
		});
	}

	void fireOnBillingItemPurchasedStateChange(final EBillingItem a_item, final boolean a_isPurchased) {
		notifyObserver(new INotificationAction<IBillingCtrlObserver>() {
			@Override
			public void execute(IBillingCtrlObserver a_observer) {
				a_observer.onItemPurchasedStateChange(a_item, a_isPurchased);
			}
		});
	}

	void fireOnBillingNotificationPending() {
		notifyObserver(new INotificationAction<IBillingCtrlObserver>() {
			@Override
			public void execute(IBillingCtrlObserver a_observer) {
				a_observer.onBillingNotificationPending();
			}
		});
	}

	void fireOnSubscriptionStateChanged() {
		notifyObserver(new INotificationAction<IBillingCtrlObserver>() {
			@Override
			public void execute(IBillingCtrlObserver a_observer) {
				a_observer.onSubscriptionStateChanged();
			}
		});
		
		// coordinated event: subscription state changed
		sendCoordinatedEvent(13500420, null);
		
		// Disable all accounts when no longer licensed
		if(!mLicenseCtrl.isLicensed()) {
			// Not licensed after the change: every account is disabled through the accounts
			// controller.
			mAccountsCtrl.disableAllAccounts();
		} else {
			// Clear the error message of disabled accounts when licensed again
			List<Account> accounts = mAccountsCtrl.getAccounts();
			// Licensed again: disabled accounts only get their registration error message cleared
			// and are not re-enabled here.
			for (Account acc : accounts) {
				if(!acc.isEnabled()) {
					acc.setRegistrationErrorMessage("");
				}
			}
		}
	}	
	
	private IBillingImpl createBillingImpl() {
		IBillingImpl b;
		// Amazon builds fall back to the no-op implementation, as do builds with no billing.
		final EBillingType type = BillingUtils.getBillingType(getContext());
		if (type == EBillingType.Google) {
			b = new GoogleBilling3Impl();
		} else if (type == EBillingType.Amazon) {
			Log.e(TAG, "createBillingImpl - Amazon billing is not supported");
			b = new DummyBillingImpl();
		} else {
			b = new DummyBillingImpl();
		}
		return b;
	}
	
	/**
	 * Does nothing and never calls the listener, so with it onInitialisationFinished never fires,
	 * purchases stay blocked and isBillingSupported returns null unless the build type is None.
	 */
	private static class DummyBillingImpl implements IBillingImpl {

		@Override
		public void create(Context a_appContext, ISettingsCtrlActions a_settingsCtrl, IBillingImplListener a_listener) {
		}

		@Override
		public void destroy() {
		}

		@Override
		public void purchase(EBillingItem a_item, Context a_activityContext) {
			Log.i(TAG, "purchase: billing is not included in this build");
		}

		@Override
		public BillingItemInfo getInfo(EBillingItem a_item) {
			return null;
		}

		@Override
		public boolean handleActivityResult(int a_requestCode, int a_resultCode, Intent a_data) {
			return false;
		}

		@Override
		public void restoreTransactions() {			
		}
	}

}
