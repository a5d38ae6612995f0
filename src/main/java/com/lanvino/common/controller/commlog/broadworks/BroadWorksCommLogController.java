/*
 * Keeps a BroadWorks account's call logs in memory, loads them from the XSI server on background
 * threads, and serves them to observers as either the full list or only missed calls (status 2).
 * reloadCommLogData fetches the logs, trying the enhanced API before the basic one, and records in
 * mCurrentCallLogServiceAPI which API it used. The delete methods remove entries locally first and
 * then use that same API to delete them on the server. The read state of missed calls is kept in a
 * settings map keyed by external entry id; it is rebuilt after each reload or missed-call deletion
 * and counted for getMissedCallCount. onStartCtrl must run before the other calls, because it sets
 * mController and mSettingsCtrl.
 */
package com.lanvino.common.controller.commlog.broadworks;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlActions;
import com.lanvino.common.controller.bw.IBWServiceMgtCtrlActions;
import com.lanvino.common.controller.commlog.CallLogDataObject;
import com.lanvino.common.controller.commlog.CommLog;
import com.lanvino.common.controller.commlog.ICommLog;
import com.lanvino.common.controller.commlog.ICommLogCtrlEvents;
import com.lanvino.common.controller.commlog.ICommLogCtrlObserver;
import com.lanvino.common.controller.commlog.local.LocalCallLogController;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.local.ContactIDPhoneNumberPair;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.broadworks.BroadWorksConnectionManager;
import com.lanvino.common.util.broadworks.BroadWorksException;
import com.lanvino.common.util.broadworks.BroadWorksObjectConversion;
import com.lanvino.common.util.broadworks.object.CallLogs;
import com.lanvino.common.util.broadworks.object.EnhancedCallLogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Observers are notified through notifyObserver from RCtrlBase, and the controller returns itself
 * as its own events interface.
 */
public class BroadWorksCommLogController
		extends
			RCtrlBase<ICommLogCtrlObserver, ICommLogCtrlEvents>
		implements
			ICommLogCtrlEvents,
			IAccountsCtrlObserver,
			ISettingsObserver {

	private final static String TAG = BroadWorksCommLogController.class.getSimpleName();


	/**
	 * Both controller references stay null until onStartCtrl, so every method that uses them
	 * depends on that call having been made.
	 */
	private IController mController = null;
	private ISettingsCtrlActions mSettingsCtrl = null;

	/**
	 * Worker threads replace the contents of this list while the UI reads it. The loops in
	 * deleteLog, deleteCallLogByStatus, refreshCallList and getNewMissedCallsIdMap lock it before
	 * iterating, as the synchronized wrapper requires.
	 */
	private List<CallLogDataObject> mAllData = Collections.synchronizedList(new ArrayList<CallLogDataObject>());
	/**
	 * Rebuilt by refreshCallList, and filled only while the filter is MISSED; it then holds the
	 * status 2 entries in the same order as mAllData.
	 */
	private List<CallLogDataObject> mFilteredData = new ArrayList<CallLogDataObject>();
	/**
	 * Holds an item for a screen through setCommLogDataObject and getCommLogDataObject; nothing
	 * else in this class reads it.
	 */
	private CallLogDataObject mCallLogDataObject = null;
	/**
	 * Selects which list getData exposes, so positions and sizes given to callers depend on it.
	 */
	private LocalCallLogController.ECallLogFilterType mCallLogFilterType = LocalCallLogController.ECallLogFilterType.ALL;

	/**
	 * Each thread field is non-null while its background job runs and is set back to null at the
	 * end of run. A second request of the same kind made in that time is dropped, not queued.
	 */
	private Thread mRunningDeleteCallLogByStatusThread = null;
	private Thread mRunningDeleteCallLogByIdThread = null;
	private Thread mRunningReloadCallLogDataThread = null;

	// Current & current available Call Log Service API
	private CallLogServiceAPI mCurrentCallLogServiceAPI = CallLogServiceAPI.NONE;

	// Flag to indicate whether the service degraded message has already been shown
	private boolean mIsServiceDegradedMessageShown = false;

	/**
	 * Only changes to this setting reach onSettingsChanged.
	 */
	private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.BroadWorksEnabled);

	/**
	 * Records which XSI call-log API the last reload used. With NONE, the delete jobs only log a
	 * warning and skip the server.
	 */
	private enum CallLogServiceAPI {
		NONE,
		BASIC,
		ENHANCED
	}

	/**
	 * Nothing is wired here; the controller links are set up in onStartCtrl.
	 */
	public BroadWorksCommLogController(@NonNull Context baseContext) {
		super(baseContext);
	}

	@Override
	public void onStartCtrl(IController aParentCtrl) {
		super.onStartCtrl(aParentCtrl);

		// Must be assigned before the settings and BroadWorks lookups below, which all go through
		// it.
		mController = aParentCtrl;
		mSettingsCtrl = mController.getSettingsCtrl().getEvents();
		mController.getSettingsCtrl().getEvents().attachObserver(this, mObservedSettings);

		// The accounts observer and the initial refresh only happen when BroadWorks is enabled;
		// otherwise onSettingsChanged does this later, when the setting turns on.
		if (mController.getBroadworksCtrl().getEvents().isBroadworksEnabled()) {
			mController.getAccountsCtrl().getObservable().attachObserver(this);
			setCallLogFilterType(LocalCallLogController.ECallLogFilterType.ALL); // Set this to "ALL" to fire data changed event
		}
	}

	@Override
	public void onDestroyCtrl() {
		super.onDestroyCtrl();

		// Only the settings observer is detached here; the accounts observer is removed only when
		// the BroadWorks setting is switched off.
		mController.getSettingsCtrl().getEvents().detachObserver(this);
	}

	@Override
	public ICommLogCtrlEvents getEvents() {
		return this;
	}

	@Override
	public CallLogDataObject getCommLogItem(int aPosition) {
		// Returns null for an empty view. Otherwise the position must lie below getListSize, and
		// it indexes the current view, which is the missed-only list under the MISSED filter.
		return (getListSize() == 0) ? null : getData().get(aPosition);
	}

	@Override
	public int getCommLogItemPositionByID(int aId) {
		// Find position by its id
		List<CallLogDataObject> callLogs = getData();
		if (callLogs != null) {
			for (int i = 0; i < callLogs.size(); i++) {
				// The position found refers to the current view, not mAllData, so the same id can
				// give different positions under different filters; the method returns -1 when the
				// id is absent.
				if (callLogs.get(i).getId() == aId) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public int getListSize() {
		return getData() == null ? 0 : getData().size();
	}

	private List<CallLogDataObject> getData() {
		// Only MISSED selects the filtered list; any other filter type shows every entry.
		return mCallLogFilterType == LocalCallLogController.ECallLogFilterType.MISSED ? mFilteredData : mAllData;
	}

	@Override
	public void deleteAllLog() {
		// Status -1 stands for all statuses, so this clears the list locally and asks the server
		// to delete every log.
		deleteCallLogByStatus(-1);
	}

	/**
	 * Delete a Call Log having the specified id.
	 *
	 * @param aID            Call Log Id expected to be removed
	 * @param aRecFilePath   Full Path of the Call Recording File if available
	 * @param aCallLogStatus Type of the Call Log
	 */
	@Override
	public void deleteLog(int aID, String aRecFilePath, final int aCallLogStatus) {
			/*
			 *  If a delete call log thread is running return immediately.
			 */
		if (mRunningDeleteCallLogByIdThread != null) {
			// The request is ignored, and the local list stays unchanged.
			return;
		}

		// Searches all data by local id, regardless of the current filter.
		CallLogDataObject callLogDataObject = null;
		synchronized (mAllData) {
			for (CallLogDataObject item : mAllData) {
				if (item.getId() == aID) {
					callLogDataObject = item;
					break;
				}
			}
		}

		// An id that is not found does nothing, locally or on the server.
		if (callLogDataObject != null) {

			// Captured before the removal, because the server identifies the log by this external
			// id, not by the local id.
			final String bwCallLogId = callLogDataObject.getExternalEntryId();

			/*
			 * First delete the call log locally from the list.
			 */
			mAllData.remove(callLogDataObject);
			// Observers see the removal at once, before the server call has finished.
			refreshCallList();

			/*
			 * If it is a missed call (status 2) being removed update the missed call ID map
			 */
			if (aCallLogStatus == 2) {
				// Rebuilding from the remaining list drops the deleted id from the map and keeps
				// the read state of the other missed calls.
				updateMissedCallsIdMap(mAllData);
			}

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					try {
						// Runs on the worker thread; getBroadWorksAccount can throw
						// BroadWorksException, which the catch below handles.
						Account broadWorksAccount = getBroadWorksAccount();
						String bwUsername = broadWorksAccount.getStr(EAccountSetting.BwUserName);
						String bwPassword = broadWorksAccount.getStr(EAccountSetting.BwPassword);
						String bwAccountDomain = broadWorksAccount.getStr(EAccountSetting.Domain);
						String bwXsiServer = mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer);
						// Uses the API chosen by the last reload, so a delete made before any
						// reload finds NONE.
						switch (mCurrentCallLogServiceAPI) {
							case NONE:
								Log.w(TAG, "Failed to delete call log [" + aCallLogStatus + ", id=" + bwCallLogId + "] - service unavailable!");
								break;
							case BASIC:
								BroadWorksConnectionManager.deleteBasicCallLog(aCallLogStatus, bwCallLogId, bwUsername, bwAccountDomain, bwPassword, bwXsiServer);
								break;
							case ENHANCED:
								BroadWorksConnectionManager.deleteEnhancedCallLog(aCallLogStatus, bwCallLogId, bwUsername, bwAccountDomain, bwPassword, bwXsiServer);
								break;
						}
					} catch (BroadWorksException e) {
						// After a server failure the user is shown the message, and a reload
						// brings the local list back in line with the server.
						showMessage(e.getMessage());
						reloadCommLogData();
					}
					// Cleared at the end of both the normal and the caught-failure path, so that
					// the next delete can start.
					mRunningDeleteCallLogByIdThread = null;
				}
			};

			mRunningDeleteCallLogByIdThread = new Thread(runnable, "DeleteCallLogByIdThread");
			mRunningDeleteCallLogByIdThread.start();
		}
	}

	/**
	 * Delete all the Call Logs having the specified 'status'. Use -1 to delete all the Call Logs.
	 * <p/>
	 * The actual call to the BroadWorks XSI API (to remove call logs permanently) is done in a separate
	 * thread in the background. Note that before the API call, the matching call logs are removed
	 * from the local list.
	 *
	 * @param aCallLogStatus Type of the Call Log. -1 is for all type of calls.
	 */
	@Override
	public void deleteCallLogByStatus(final int aCallLogStatus) {
			/*
			 * If a delete call log by status thread is running return immediately.
			 */
		if (mRunningDeleteCallLogByStatusThread != null) {
			return;
		}

			/*
			 * First delete the matching call logs locally from the list.
			 */
		if (aCallLogStatus == -1) {
			// Status -1 matches everything, so the whole list is cleared without iterating it.
			mAllData.clear();
		} else {
			synchronized (mAllData) {
				Iterator<CallLogDataObject> it = mAllData.iterator();
				while (it.hasNext()) {
					// Removal goes through the iterator inside the lock, which avoids a concurrent
					// modification during the loop.
					if (it.next().getCallStatus() == aCallLogStatus) {
						it.remove();
					}
				}
			}
		}
		refreshCallList();

			/*
			 * If the call logs being removed include missed calls (status 2), then update the Missed Call ID Map.
			 */
		if (aCallLogStatus == -1 || aCallLogStatus == 2) {
			// Only these statuses can remove missed calls; deletions of other statuses leave the
			// read-state map untouched.
			updateMissedCallsIdMap(mAllData);
		}

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					Account broadWorksAccount = getBroadWorksAccount();
					String bwUsername = broadWorksAccount.getStr(EAccountSetting.BwUserName);
					String bwPassword = broadWorksAccount.getStr(EAccountSetting.BwPassword);
					String bwAccountDomain = broadWorksAccount.getStr(EAccountSetting.Domain);
					String bwXsiServer = mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer);
					// The chosen API decides the request; it deletes every log of this status on
					// the server, not just one entry.
					switch (mCurrentCallLogServiceAPI) {
						case NONE:
							Log.w(TAG, "Failed to delete call logs [" + aCallLogStatus + "] - service unavailable!");
							break;
						case BASIC:
							BroadWorksConnectionManager.deleteBasicCallLogs(aCallLogStatus, bwUsername, bwAccountDomain, bwPassword, bwXsiServer);
							break;
						case ENHANCED:
							BroadWorksConnectionManager.deleteEnhancedCallLogs(aCallLogStatus, bwUsername, bwAccountDomain, bwPassword, bwXsiServer);
							break;
					}
				} catch (BroadWorksException e) {
					// On failure the list is reloaded so the entries removed locally come back if
					// the server still has them.
					showMessage(e.getMessage());
					reloadCommLogData();
				}
				mRunningDeleteCallLogByStatusThread = null;
			}
		};

		mRunningDeleteCallLogByStatusThread = new Thread(runnable, "DeleteCallLogByStatusThread");
		mRunningDeleteCallLogByStatusThread.start();
	}

	@Override
	public int markRead(int logId) {
		// NA
		return 0;
	}

	@Override
	public int markAllRead() {
		// Every stored missed-call id is flagged as read and saved, which also notifies the
		// missed-call count.
		markAllMissedCallsAsRead();
		// A list update is also fired so views drop their unread markers; the return value is
		// always 0.
		fireOnLogListUpdated();
		return 0;
	}

	@Override
	public int updateContactIdByPhoneNumber(String aNumber, long aContactId) {
		// NA
		return 0;
	}

	@Override
	public int updateContactNameById(String aName, long aContactId) {
		// NA
		return 0;
	}

	@Override
	public int updateContactIdByPhoneNameAndNumber(String aName, String aNumber, long aContactId) {
		// NA
		return 0;
	}

	@Override
	public int updateCallLogNameByPhoneNumber(String aName, String aNumber) {
		// NA
		return 0;
	}

	@Override
	public int getMissedCallCount() {
		// Counts the unread flags in the persisted map, not the status 2 entries in the list.
		return getNumberOfUnreadMissedCalls();
	}

	@Override
	public int updateCommLog(String number, ContactData aContactData) {
		// NA
		return 0;
	}

	@Override
	public void createNewLog(ICommLog aCommLog) {
		// A valid new log is never inserted locally; it triggers a full reload from the server.
		if (aCommLog.validateCallLog()) {
			reloadCommLogData();
		}
	}

	/**
	 * Reloads all the call logs from BroadWorks to the local list.  Performing this in the background thread.
	 * <p/>
	 * API Strategy
	 * 1. Try Enhanced Call Logs API
	 * 2. IF (1) failed, try Basic Call Logs API
	 */
	@Override
	public synchronized void reloadCommLogData() {
		// Because the method is synchronized, the check and the thread start cannot interleave
		// between two callers; a call made while a reload runs is dropped.
		if (mRunningReloadCallLogDataThread != null) {
			return;
		}

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					Account broadWorksAccount = getBroadWorksAccount();
					String bwUsername = broadWorksAccount.getStr(EAccountSetting.BwUserName);
					String bwPassword = broadWorksAccount.getStr(EAccountSetting.BwPassword);
					String bwAccountDomain = broadWorksAccount.getStr(EAccountSetting.Domain);
					String bwXsiServer = mSettingsCtrl.getStr(ESetting.BroadWorksXsiServer);

					List<CallLogDataObject> freshLoadedCallLogs = new ArrayList<CallLogDataObject>();

					// The flags from the service-management controller choose one of four paths:
					// both APIs, enhanced only, basic only, or none.
					boolean isEnhancedCallLogsSupported = mController.getBWServiceMgtCtrl().getEvents().isEnhancedCallLogsSupported();
					boolean isBasicCallLogsSupported = mController.getBWServiceMgtCtrl().getEvents().isBasicCallLogsSupported();

					// With both APIs supported, any exception from the enhanced load falls back to
					// the basic load. A BroadWorksException from the basic load reaches the outer
					// catch.
					if (isEnhancedCallLogsSupported && isBasicCallLogsSupported) {
						try {
							EnhancedCallLogs callLogs = BroadWorksConnectionManager.loadEnhancedCallLogs(bwUsername, bwAccountDomain, bwPassword, bwXsiServer);
							freshLoadedCallLogs = BroadWorksObjectConversion.toDataObjects(callLogs);
							mCurrentCallLogServiceAPI = CallLogServiceAPI.ENHANCED;
						} catch (Exception e) {
							Log.w(TAG, "Load Enhanced call logs failed [" + e.getMessage() + "], try to switch to Basic call logs");
							// The degraded notice is shown at most once for each controller
							// instance, however many reloads fall back.
							if (!mIsServiceDegradedMessageShown) {
								mIsServiceDegradedMessageShown = true;
								showMessage(getContext().getString(R.string.tBroadWorksServiceDegraded));
							}
							CallLogs callLogs = BroadWorksConnectionManager.loadBasicCallLogs(bwUsername, bwAccountDomain, bwPassword, bwXsiServer);
							freshLoadedCallLogs = BroadWorksObjectConversion.toDataObjects(callLogs);
							mCurrentCallLogServiceAPI = CallLogServiceAPI.BASIC;
						}
					} else if (isEnhancedCallLogsSupported) {
						EnhancedCallLogs callLogs = BroadWorksConnectionManager.loadEnhancedCallLogs(bwUsername, bwAccountDomain, bwPassword, bwXsiServer);
						freshLoadedCallLogs = BroadWorksObjectConversion.toDataObjects(callLogs);
						mCurrentCallLogServiceAPI = CallLogServiceAPI.ENHANCED;
					} else if (isBasicCallLogsSupported) {
						CallLogs callLogs = BroadWorksConnectionManager.loadBasicCallLogs(bwUsername, bwAccountDomain, bwPassword, bwXsiServer);
						freshLoadedCallLogs = BroadWorksObjectConversion.toDataObjects(callLogs);
						mCurrentCallLogServiceAPI = CallLogServiceAPI.BASIC;
					} else {
						// With neither API supported the fresh list stays empty, so the clear
						// below empties mAllData.
						mCurrentCallLogServiceAPI = CallLogServiceAPI.NONE;
					}


					for (CallLogDataObject callLogDataObject : freshLoadedCallLogs) {
						/**
						 * Account domain is set on each loaded call log.
						 */
						callLogDataObject.setAccountDomain(bwAccountDomain);

						/**
						 * Update number if necessary
						 */
						String number = callLogDataObject.getNumber();
						// Bare numbers get the account domain, e.g. 1000 with domain D becomes
						// 1000@D; empty numbers and numbers already containing @ are left as they
						// are.
						if (!TextUtils.isEmpty(number) && !number.contains("@")) {
							callLogDataObject.setNumber(number + "@" + bwAccountDomain);
						}
					}

					// The list is cleared and refilled in two separate synchronized operations,
					// and then sorted by CallLogDataObject's natural ordering.
					mAllData.clear();
					mAllData.addAll(freshLoadedCallLogs);

					/**
					 * Sort using the natural ordering of the call logs
					 */
					Collections.sort(mAllData);

				} catch (BroadWorksException e) {
					// On failure mAllData keeps its previous contents, and NONE makes later
					// deletes skip the server.
					showMessage(e.getMessage());
					mCurrentCallLogServiceAPI = CallLogServiceAPI.NONE;
				}
				// Runs after both success and the caught failure, so observers and the missed-call
				// map are always refreshed.
				refreshCallList();
				updateMissedCallsIdMap(mAllData);
				mRunningReloadCallLogDataThread = null;
			}
		};

		mRunningReloadCallLogDataThread = new Thread(runnable, "ReloadCallLogDataThread");
		mRunningReloadCallLogDataThread.start();
	}

	/**
	 * The message is logged and then sent as a coordinated event with the text under the
	 * SHOW_TOAST_KEY entry.
	 */
	private void showMessage(String aMessage) {
		Log.w(TAG, aMessage);
		Bundle bundleMessage = new Bundle(1);
		bundleMessage.putString("SHOW_TOAST_KEY", aMessage);
		sendCoordinatedEvent(7, bundleMessage);
	}

	private void fireOnLogListUpdated() {
		notifyObserver(ICommLogCtrlObserver::onLogListUpdated);
	}
	private void fireOnMissedCallListUpdated(final int missedCalls) {
		notifyObserver(aObserver -> aObserver.onMissedCallListUpdated(missedCalls));
	}

	/**
	 * Throws BroadWorksException; every background job here calls this inside its try block.
	 */
	private Account getBroadWorksAccount() throws BroadWorksException {
		return mController.getBroadworksCtrl().getEvents().getBroadWorksAccount();
	}

	/**
	 * Get the Missed Call IDs Map containing missed call ids & their read state as the value
	 */
	private Map<String, Boolean> getMissedCallsIdMap() {
		// May return null; the readers below check for null before iterating.
		return mSettingsCtrl.getMap(ESetting.BroadWorksMissedCallsIdMap, String.class, Boolean.class);
	}

	private void setMissedCallsIdMap(Map<String, Boolean> aMap) {
		mSettingsCtrl.set(ESetting.BroadWorksMissedCallsIdMap, aMap);
		// Saves first and then notifies with a fresh count of the saved map.
		fireOnMissedCallListUpdated(getNumberOfUnreadMissedCalls());
	}

	/**
	 * Build a map of the missed call ids (status 2) in the given list, each marked as unread.
	 */
	private Map<String, Boolean> getNewMissedCallsIdMap(List<CallLogDataObject> callLogDataObjectList) {
		// A value of true means unread. Entries are keyed by external entry id, so logs sharing an
		// id collapse into one entry.
		Map<String, Boolean> newMissedCallsIdMap = new HashMap<String, Boolean>();
		// Locks the list passed in; with mAllData this is the synchronized list's own lock.
		synchronized (callLogDataObjectList) {
			for (CallLogDataObject callLogDataObject : callLogDataObjectList) {
				if (callLogDataObject.getCallStatus() == 2) {
					newMissedCallsIdMap.put(callLogDataObject.getExternalEntryId(), true);
				}
			}
		}
		return newMissedCallsIdMap;
	}

	/**
	 * Get the number of unread missed calls
	 */
	private int getNumberOfUnreadMissedCalls() {
		int numberOfUnreadMissedCalls = 0;
		Map<String, Boolean> missedCallsIdMap = getMissedCallsIdMap();
		if (missedCallsIdMap != null) {
			for (Boolean unread : missedCallsIdMap.values()) {
				if (unread) {
					numberOfUnreadMissedCalls++;
				}
			}
		}
		return numberOfUnreadMissedCalls;
	}

	private void markAllMissedCallsAsRead() {
		Map<String, Boolean> missedCallsIdMap = getMissedCallsIdMap();
		if (missedCallsIdMap != null) {
			for (Map.Entry<String, Boolean> entry : missedCallsIdMap.entrySet()) {
				// Values are changed in the map returned by settings, and the map is then saved
				// back through setMissedCallsIdMap.
				entry.setValue(false);
			}
		}
		setMissedCallsIdMap(missedCallsIdMap);
	}

	/**
	 * Only ids present in the list survive, and they keep their old read state. For example, old
	 * {a:false, b:true} and missed calls a and c give {a:false, c:true}: b is dropped and the
	 * unread count is 1.
	 */
	private void updateMissedCallsIdMap(List<CallLogDataObject> callLogDataObjectList) {
		Map<String, Boolean> newMissedCallsIdMap = getNewMissedCallsIdMap(callLogDataObjectList);

		Map<String, Boolean> oldMissedCallsIdMap = getMissedCallsIdMap();
		// Without a stored map, every missed call starts unread.
		if (oldMissedCallsIdMap != null && !oldMissedCallsIdMap.isEmpty()) {
			for(Map.Entry<String, Boolean> newEntry : newMissedCallsIdMap.entrySet()) {
				String id = newEntry.getKey();
				if (oldMissedCallsIdMap.containsKey(id)) {
					newEntry.setValue(oldMissedCallsIdMap.get(id));
				}
			}
		}

		setMissedCallsIdMap(newMissedCallsIdMap);
	}

	//////////////////////////////////////////////////////////////////////////////
	//
	// UI Related
	//
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void setCallLogFilterType(LocalCallLogController.ECallLogFilterType aFilterType) {
		// Changing the filter rebuilds the view and notifies observers; it never reloads data from
		// the server.
		mCallLogFilterType = aFilterType;
		refreshCallList();
	}

	@Override
	public LocalCallLogController.ECallLogFilterType getCallLogFilterType() {
		return mCallLogFilterType;
	}

	@Override
	public void refreshCallList() {
		// Cleared first, so under any filter other than MISSED the filtered list stays empty.
		mFilteredData.clear();
		if (mCallLogFilterType == LocalCallLogController.ECallLogFilterType.MISSED) {
			synchronized (mAllData) {
				for (CallLogDataObject dataObject : mAllData) {
					if (dataObject.getCallStatus() == 2) {
						mFilteredData.add(dataObject);
					}
				}
			}
		}
		// Fires even when nothing changed, which callers use to force a redraw.
		fireOnLogListUpdated();
	}


	//////////////////////////////////////////////////////////////////////////////
	//
	// IAccountsCtrlObserver
	//
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void onAccountStatusChanged(Account aAccount, boolean aIsPushTunnel) {
	}
	/**
	 * Account callbacks are empty; the registration only exists while BroadWorks is enabled.
	 */
	@Override
	public void onPrimaryAccountChanged(Account aAccount) {
	}
	@Override
	public void onAccountsChanged(AccountsChangeInfo aInfo) {
	}
	@Override
	public void onAccountVMNumberChanged(VoiceMail aVoiceMail) {
	}
	@Override
	public void onVpnConnectionFailed(final int aErrCode, final String aMsg) {
	}

	/**
	 * Delete that call recording file.(NA)
	 */
	@Override
	public boolean deleteRecordingFile(int aId, final String aFileFullPath) {
		// No recording files are handled for these logs, so the method reports success without
		// doing anything.
		return true;
	}

	@Override
	public int updateNumberType(String aPhoneNumberType, int aContactId) {
		return 0;
	}

	@Override
	public int updateNumberTypeByNumberAndName(String aPhoneNumberType, String aNumber, String aContactName) {
		return 0;
	}

	@Override
	public ArrayList<ContactIDPhoneNumberPair> checkGenericOnly(CallLogDataObject aCallLogItem) {
		// Contact matching does not apply to these logs; the check methods return empty lists and
		// the update methods return 0.
		return new ArrayList<ContactIDPhoneNumberPair>();
	}

	@Override
	public int updateGenericList(ArrayList<ContactIDPhoneNumberPair> aGenericContactInfoList, CallLogDataObject aCallLogItem) {
		return 0;
	}

	@Override
	public List<GenbandFriendDataObject> checkGenbandOnly(CallLogDataObject aCallLogItem) {
		return new ArrayList<GenbandFriendDataObject>();
	}

	@Override
	public int updateGenband(List<GenbandFriendDataObject> aGenbandContacts, CallLogDataObject aCallLogItem) {
		return 0;
	}

	@Override
	public ArrayList<XmppBuddy> checkXMPPBuddiesOnly(CallLogDataObject aCallLogItem) {
		return new ArrayList<XmppBuddy>();
	}

	@Override
	public int updateXMPPBuddies(ArrayList<XmppBuddy> aXmppContacts, CallLogDataObject aCallLogItem) {
		return 0;
	}

	@Override
	public void setPositionForScreen(int aPosition) {
	}

	@Override
	public int getPositionForScreen() {
		// The screen position is not stored, so this always reports 0.
		return 0;
	}

	@Override
	public CallLogDataObject getCommLogDataObject() {
		return mCallLogDataObject;
	}

	@Override
	public void setCommLogDataObject(CallLogDataObject aAgmsCallLogItem) {
		mCallLogDataObject = aAgmsCallLogItem;
	}

	@Override
	public String getNumberWithDomain(CallLogDataObject aCallLogItem) {
		String numberWithDomain = aCallLogItem.getNumber();
		// A number with no @ gets the remote host as its domain, or the account domain when the
		// host is empty. For example, 1000 with host H becomes 1000@H.
		if (!numberWithDomain.contains("@")) {
			if (!TextUtils.isEmpty(aCallLogItem.getRemoteHost())) {
				numberWithDomain += "@" + aCallLogItem.getRemoteHost();
			} else {
				numberWithDomain += "@" + aCallLogItem.getAccountDomain();
			}
		}
		return numberWithDomain;
	}

	@Override
	public String getNumberWithoutDomain(CallLogDataObject aCallLogItem) {
		String number = aCallLogItem.getNumber();

		if (number != null) {
			int liRemoveFrom = number.indexOf("@");
			// Using > 0 keeps strings that start with @ whole, while 1000@D becomes 1000.
			if (liRemoveFrom > 0) {
				number = (String) number.subSequence(0, liRemoveFrom);
			}
		}

		return number;
	}

	@Override
	public String getSanitizedNumberWithoutDomain(CallLogDataObject aCallLogItem) {
		// Sanitized forms are not produced here; both methods return null.
		return null;
	}

	@Override
	public String getSanitizedNumberWithDomain(CallLogDataObject aCallLogItem) {
		return null;
	}

	@Override
	public CallLogDataObject getLastMissedCall() {
		// Returns the first matching entry in the current order of mAllData, which after a reload
		// is the natural sort order, or null if none matches.
		for (CallLogDataObject item : mAllData) {
			if (item.getCallStatus() == 2) {
				return item;
			}
		}
		return null;
	}

	@Override
	public CallLogDataObject getLastDialedItem() {
		for (CallLogDataObject item : mAllData) {
			if (item.getCallStatus() == 1) {
				return item;
			}
		}
		return null;
	}

	@Override
	public void addContactTypeForNumber(String aNumber, ContactFullInfo.ContactFullInfoType aType) {
	}

	@Override
	public void removeContactTypeForNumber(String aNumber) {
	}

	@Override
	public List<CallLogDataObject> getAllCallLogs() {
		// Returns a new empty list, not the loaded call logs.
		return new ArrayList<CallLogDataObject>();
	}

	@Override
	public CommLog generateCallLog(Account aAccount, String from) {
		return null;
	}

	//////////////////////////////////////////////////////////////////////////////
	//
	// ISettingsObserver
	//
	//////////////////////////////////////////////////////////////////////////////
	@Override
	public void onSettingsChanged(Set<ESetting> aChangedSettings) {
		// BroadWorksEnabled is the only observed setting, so other changes are ignored.
		if (aChangedSettings.contains(ESetting.BroadWorksEnabled)) {
			if (mController.getBroadworksCtrl().getEvents().isBroadworksEnabled()) {
				// On enabling, the filtered view is cleared and the filter reset to ALL, which
				// notifies observers; no reload is started here.
				mFilteredData.clear();
				mController.getAccountsCtrl().getObservable().attachObserver(this);
				setCallLogFilterType(LocalCallLogController.ECallLogFilterType.ALL); // Set this to "ALL" to fire data changed event
			} else {
				// On disabling, only the accounts observer is detached; the loaded logs stay in
				// memory.
				mController.getAccountsCtrl().getObservable().detachObserver(this);
			}
		}
	}

	@Override
	public void onOwnerChanged() {
	}
}
