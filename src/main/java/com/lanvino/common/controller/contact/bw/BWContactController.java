/*
 * Keeps the BroadWorks enterprise directory for the contact screens. reloadContactData fetches
 * contacts on a background thread using the BroadWorks account credentials and the XSI server
 * setting, replaces and sorts the shared synchronized list, then notifies observers through
 * onContactListUpdated. Two search paths read that list: setSearchString builds a filtered copy
 * served through getListSize and getContactItem, while the inner BroadworksDataProvider filters
 * through android.widget.Filter for list adapters. The enabled setting switches the accounts
 * observer and the provider on and off. onStartCtrl must run before reloadContactData,
 * onDestroyCtrl or a settings change, since they all use mController.
 */
package com.lanvino.common.controller.contact.bw;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.uireusable.dataprovider.IFilterableSimpleDataProvider;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.broadworks.BroadWorksConnectionManager;
import com.lanvino.common.util.broadworks.BroadWorksException;
import com.lanvino.common.util.broadworks.BroadWorksObjectConversion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own events interface, since getEvents returns this, so callers reach the search and
 * reload methods directly on the controller.
 */
public class BWContactController extends RCtrlBase<IBWContactCtrlObserver,IBWContactCtrlEvents>
                                    implements IBWContactCtrlEvents, IAccountsCtrlObserver, ISettingsObserver {
	
	private static final String TAG = BWContactController.class.getSimpleName();
	
	private IController mController = null;
	private ISettingsCtrlActions mSettingsCtrl = null;
	
	/**
	 * The reload thread writes this list while the UI reads it. The synchronized wrapper makes
	 * single calls atomic, and the block in the reload plus the copies taken by both searches
	 * cover multi-step access. The data provider holds this same list object, so a reload shows up
	 * there without refiltering.
	 */
	private List<BWContactDataObject> mAllData = Collections.synchronizedList(new ArrayList<BWContactDataObject>());
	/**
	 * Rebuilt in full by each setSearchString call and never touched by a reload, so after a
	 * reload an active search keeps showing the earlier contacts until the search string is set
	 * again.
	 */
	private List<BWContactDataObject> mFilteredData = new ArrayList<BWContactDataObject>();
	/**
	 * Null until the first search; null or empty makes getData serve mAllData, otherwise
	 * mFilteredData.
	 */
	private String mSearchString = null;
	
	/**
	 * Non-null while a reload runs; reloadContactData starts no second thread until the running
	 * one clears this at its end.
	 */
	private Thread mRunningReloadContactDataThread = null;
	/**
	 * Null while BroadWorks is disabled and, at start, until the posted task that creates it has
	 * run.
	 */
	private IFilterableSimpleDataProvider<BWContactDataObject> mDataProvider = null;
	
	/**
	 * Only a change of the BroadWorks enabled setting is delivered to onSettingsChanged.
	 */
	private final Set<ESetting> mObservedSettings = EnumSet.of(
            ESetting.BroadWorksEnabled
	);
	
	public BWContactController(@NonNull Context ctx) {
        super(ctx);
    }
	
	@Override
	public void onStartCtrl(IController aController) {
		super.onStartCtrl(aController);
		mController = aController;
		mSettingsCtrl = mController.getSettingsCtrl().getEvents();
		mController.getSettingsCtrl().getEvents().attachObserver(this, mObservedSettings);
		// The accounts observer and data provider are set up only if BroadWorks is enabled at
		// start; later toggles go through onSettingsChanged.
		if(mController.getBroadworksCtrl().getEvents().isBroadworksEnabled()) {
			mController.getAccountsCtrl().getObservable().attachObserver(this);
			// The provider, an android.widget.Filter, is built on the main thread by posting to
			// its looper; until that task runs, getDataProvider returns null.
			new Handler(Looper.getMainLooper()).post(() -> mDataProvider = new BroadworksDataProvider());
		}
	}

	@Override
	public void onDestroyCtrl() {
		super.onDestroyCtrl();
        mController.getSettingsCtrl().getEvents().detachObserver(this);
	}
	
	@Override
	public IBWContactCtrlEvents getEvents() {
		return this;
	}

	@Override
	public BWContactDataObject getContactItem(int aPosition) {
		// Positions index whichever list getData picks, so they must stay below getListSize taken
		// under the same search string.
		return getData().get(aPosition);
	}

	@Override
	public int getListSize() {
		return getData() == null ? 0 : getData().size();
	}

	@Override
	public void setSearchString(String aSearchString) {
		mFilteredData = new ArrayList<BWContactDataObject>();
		// Trimmed, so a query of only spaces counts as empty and getData falls back to the full
		// list, though the scan below still runs.
		mSearchString = aSearchString.trim();
		ArrayList<String> tokens = getSearchTokens(mSearchString);
		// A contact matches when every token is a substring of its first or last name, ignoring
		// case; with no tokens every contact matches. A copy of the list is walked, taken in one
		// locked step, so a reload cannot change it meanwhile.
		for(BWContactDataObject contact : new ArrayList<>(mAllData)){
			boolean allTokensFound = true;
			for(String token : tokens){
				if (!contact.getFirstName().toLowerCase().contains(token) && !contact.getLastName().toLowerCase().contains(token)) {
					allTokensFound = false;
					break;
				}
			}
			if(allTokensFound) mFilteredData.add(contact);
		}
	}
	
	/**
	 * Splits on single spaces, drops the empty pieces that runs of spaces leave and lowercases
	 * each token; for example "Jo  Sm" gives ["jo", "sm"]. An empty string gives no tokens, so
	 * every contact matches, and tabs or other whitespace are not separators.
	 */
	private ArrayList<String> getSearchTokens(String searchString) {
		ArrayList<String> result = new ArrayList<String>();
		if(searchString.contains(" ")){
			String [] tokensArray = TextUtils.split(searchString, " ");
			for(String token : tokensArray){
				if(!TextUtils.isEmpty(token)) result.add(token.toLowerCase());
			}
		}else if(!TextUtils.isEmpty(searchString)){
			result.add(searchString.toLowerCase());
		}
		return result;
	}

	@Override
	public void reloadContactData() {
		// A call made while a reload is running is ignored rather than queued.
		if(mRunningReloadContactDataThread == null){
			try {
				// The account is fetched on the calling thread before the worker starts; if it
				// cannot be had, the exception is logged in the catch below and no thread starts.
				final Account broadWorksAccount = getBroadWorksAccount();
				Runnable r = () -> {
                    try {
                        List<BWContactDataObject> freshLoadedData =
                                BroadWorksObjectConversion.toDataObjects(
                                        BroadWorksConnectionManager.loadEnterprise(
                                                broadWorksAccount.getStr(EAccountSetting.BwUserName),
                                                broadWorksAccount.getStr(EAccountSetting.Domain),
                                                broadWorksAccount.getStr(EAccountSetting.BwPassword),
                                                mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer)));
                        // The list is held across clear, addAll and sort, so a search sees either
                        // the old or the new contents, never an empty or half-filled list.
                        synchronized (mAllData) {
                            mAllData.clear();
                            mAllData.addAll(freshLoadedData);
                            Collections.sort(mAllData);
                        }
                    } catch (BroadWorksException e) {
                        // A load failure keeps the old contents and is shown to the user through a
                        // coordinated event.
                        showMessage(e.getMessage());
                    }
                    // Observers are told on success and on failure alike, then the guard is
                    // cleared so the next reload can start.
                    fireOnContactListUpdated();
                    mRunningReloadContactDataThread = null;
                };
				mRunningReloadContactDataThread = new Thread(r, "ReloadContactDataThread");
				mRunningReloadContactDataThread.start();
			} catch (BroadWorksException e) {
				Log.w(TAG, e.getMessage());;
			}
		}
	}

	private void showMessage(String message) {
		Log.w(TAG, message);
		Bundle bundleMessage = new Bundle(1);
		bundleMessage.putString("SHOW_TOAST_KEY", message);
		// 7: coordinated "show toast" event
		sendCoordinatedEvent(7, bundleMessage);
	}
	
	private void fireOnContactListUpdated() {
		notifyObserver(IBWContactCtrlObserver::onContactListUpdated);
	}

	private List<BWContactDataObject> getData() {
		return TextUtils.isEmpty(mSearchString) ? mAllData : mFilteredData;
	}

	private Account getBroadWorksAccount() throws BroadWorksException {
		return mController.getBroadworksCtrl().getEvents().getBroadWorksAccount();
	}

	@Override
	public void onAccountStatusChanged(Account aAsusualAccount, boolean isPushTunnel) {
		//unused observer methods
	}

	@Override
	public void onPrimaryAccountChanged(Account aAccoun) {
		//unused observer methods
	}

	@Override
	public void onAccountsChanged(AccountsChangeInfo aInfo) {
		//unused observer methods
	}

	@Override
	public void onAccountVMNumberChanged(VoiceMail aVMNumberStatus) {
		//unused observer methods
	}

	@Override
	public void onVpnConnectionFailed(int aErrorCode, String aVPNSignalingError) {
		//unused observer methods
	}

	@Override
	public void onSettingsChanged(Set<ESetting> aChangedSettings) {
		//handle observed changed
		if (aChangedSettings.contains(ESetting.BroadWorksEnabled)) {
			// Unlike onStartCtrl, the provider is created on the thread delivering the change, and
			// disabling drops it so getDataProvider returns null.
			if(mController.getBroadworksCtrl().getEvents().isBroadworksEnabled()) {
				mController.getAccountsCtrl().getObservable().attachObserver(this);
				mDataProvider = new BroadworksDataProvider();
			}else {
				mController.getAccountsCtrl().getObservable().detachObserver(this);
				mDataProvider = null;
			}
		}
	}

	@Override
	public void onOwnerChanged() {
		// unused methods
	}

    @Override
    public IFilterableSimpleDataProvider<BWContactDataObject> getDataProvider() {
        return mDataProvider;
    }
    
    /**
     * Provides the BroadWorks contacts, either all of them or the ones
     * matching the current filter query.
     */
    public class BroadworksDataProvider extends Filter implements IFilterableSimpleDataProvider<BWContactDataObject>, Filterable {
    	
    	/**
    	 * Starts as the live mAllData, so the unfiltered view follows reloads; a filter swaps in a
    	 * separate snapshot list.
    	 */
    	private List<BWContactDataObject> mBroadworksContactList = mAllData;

        @Override
        public int getItemsCount() {
            return mBroadworksContactList.size();
        }

        @Override
        public BWContactDataObject getItemAt(int aPosition) {
            return mBroadworksContactList.get(aPosition);
        }

        @Override
        public void clean() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
        	FilterResults filterResults;
            // An empty constraint yields null results; publishResults checks the constraint, not
            // the results, and goes back to the full list.
            if (constraint.length() == 0) {
                filterResults = null;
            } else {
                List<BWContactDataObject> filteredList = new ArrayList<>();
                // Lowercased and trimmed here, so a constraint of only spaces is non-empty yet
                // gives no tokens and publishes a copy of every contact, a snapshot that later
                // reloads do not change.
                String query = constraint.toString().toLowerCase().trim();
                ArrayList<String> tokens = getSearchTokens(query);
                filterList(filteredList, tokens);
                filterResults = new FilterResults();
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            }
            
            return filterResults;
        }

        private void filterList(List<BWContactDataObject> filteredList, ArrayList<String> tokens) {
			// Always filters the whole contact set, never the current filtered list; a copy, as in
			// setSearchString.
			for(BWContactDataObject contact : new ArrayList<>(mAllData)){
				boolean allTokensFound = true;
				for(String token : tokens){
					if (!contact.getFirstName().toLowerCase().contains(token) && !contact.getLastName().toLowerCase().contains(token)) {
						allTokensFound = false;
						break;
					}
				}
				if(allTokensFound) filteredList.add(contact);
			}
		}

		@Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (constraint.length() == 0) {
                mBroadworksContactList = mAllData;
            } else {
                mBroadworksContactList = (List<BWContactDataObject>) results.values;
            }
            // Filter results reach observers through the same callback as a reload.
            fireOnContactListUpdated();
        }

        @Override
        public Filter getFilter() {
            return this;
        }
    }

}
