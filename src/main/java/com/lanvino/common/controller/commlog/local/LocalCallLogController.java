package com.lanvino.common.controller.commlog.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.collaboration.ICollaborationActions;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.controller.commlog.CallLogDataObject;
import com.lanvino.common.controller.commlog.CommLog;
import com.lanvino.common.controller.commlog.ICommLog;
import com.lanvino.common.controller.commlog.ICommLogCtrlEvents;
import com.lanvino.common.controller.commlog.ICommLogCtrlObserver;
import com.lanvino.common.controller.commlog.db.CallLogColumns;
import com.lanvino.common.controller.commlog.db.CallLogDBHelper;
import com.lanvino.common.controller.commlog.db.LocalCallLogConversion;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.VCard;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.genband.IGenbandContactCtrlEvents;
import com.lanvino.common.controller.contact.local.ContactIDPhoneNumberPair;
import com.lanvino.common.controller.contact.local.IContactsCtrlEvents;
import com.lanvino.common.controller.contact.local.IContactsCtrlObserver;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.migrate.IMigrateCtrlObserver;
import com.lanvino.common.controller.migrate.MigrateImport;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.common.util.phone.PhoneNumberUtils;
import com.lanvino.common.util.sip.SipUri;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Retrieves and interacts with Local Call log.
 * Call log is updated when new calls are added.
 *
 * @see ICommLogCtrlEvents
 */

public class LocalCallLogController extends RCtrlBase<ICommLogCtrlObserver, ICommLogCtrlEvents> implements ICommLogCtrlEvents, IAccountsCtrlObserver,
		IContactsCtrlObserver, IProvisioningCtrlObserver, IMigrateCtrlObserver {
	private static final String LOG_TAG = LocalCallLogController.class.getSimpleName();
	private Cursor mFilteredCursor;
	private ECallLogFilterType mCallLogFilterType;
	private IController mController;
	private CallLogDBHelper mCallLogDBHelper;
	private CallLogDataObject mCallLogItem;
	private int mPosition;
	private String mOwner = null;
	private HashMap<String, String> mVoiceMailNumbersPerAccount;
	private HashMap<String, ContactFullInfo.ContactFullInfoType> mContactTypeForNumber;
	private boolean mFeatureProvisioning;
	private int mFilterSize = 0;
	private final Object mLockCallLogCursor = new Object();

	public static enum ECallLogFilterType {
		ALL,
		MISSED,
		CONFERENCE
	}

	private IContactsCtrlEvents mContactsCtrl;

	public LocalCallLogController(@NonNull Context context) {
		super(context);
	}

	/**
	 * The voicemail map and type cache are created before any observer is attached, and the
	 * provisioning flag is read before the initial filter refresh, which builds its where clause
	 * from that flag.
	 */
	@Override
	public void onStartCtrl(IController aParent) {
		super.onStartCtrl(aParent);
		mController = aParent;
		mContactsCtrl = mController.getContactsCtrl().getEvents();
		mCallLogDBHelper = CallLogDBHelper.getInstance(getContext(), mController);

		mVoiceMailNumbersPerAccount = new HashMap<String, String>();
		mFeatureProvisioning = mController.getSettingsCtrl().getEvents().getBool(ESetting.FeatureProvisioning);
		mContactTypeForNumber = new HashMap<>();

		mController.getAccountsCtrl().getObservable().attachObserver(this);
		mController.getContactsCtrl().getObservable().attachObserver(this);
		mController.getMigrateCtrl().getObservable().attachObserver(this);
		// The provisioning observer is attached only when the feature is on. onDestroyCtrl
		// detaches it under the same flag.
		if (mFeatureProvisioning) {
			mController.getProvisioningCtrl().getObservable().attachObserver(this);
		}

		setCallLogFilterType(ECallLogFilterType.ALL);

	}

	@Override
	public void onReadyCtrl() {
		super.onReadyCtrl();

		getAllVoiceMailNumbers();

	}

	@Override
	public void onDestroyCtrl() {
		super.onDestroyCtrl();

		Log.d(LOG_TAG, "shutdown()");

		if (mFilteredCursor != null && !mFilteredCursor.isClosed()) {
			mFilteredCursor.close();
		}

		mController.getContactsCtrl().getObservable().detachObserver(this);
		mController.getAccountsCtrl().getObservable().detachObserver(this);
		mController.getMigrateCtrl().getObservable().detachObserver(this);

		if (mFeatureProvisioning) {
			mController.getProvisioningCtrl().getObservable().detachObserver(this);
		}
	}

	@Override
	public ICommLogCtrlEvents getEvents() {
		return this;
	}

	private void fireOnLogListUpdated() {
		notifyObserver(ICommLogCtrlObserver::onLogListUpdated);
	}

	private void fireOnMissedCallListUpdated(final int missedCalls) {
		notifyObserver(observer -> observer.onMissedCallListUpdated(missedCalls));
	}

	private void fireOnCallLogCursorRefreshed() {
		notifyObserver(ICommLogCtrlObserver::onCallLogCursorRefreshed);
	}

	/**
	 * Rows are deleted one _id at a time from a query of all ids. The refresh and events fire only
	 * when at least one row existed. Recordings are deleted even when the query failed or the log
	 * was empty.
	 */
	@Override
	public void deleteAllLog() {
		Log.d(LOG_TAG, "Delete all from call log");
		Cursor c = null;
		try {
			c = mCallLogDBHelper.query(getContext(), CallLogColumns.getContentUri(getContext()), new String[] {"_id"}, null, null, null);
			if (c == null) return;

			if (c.moveToFirst()) {
				do {

					int id = c.getInt(c.getColumnIndex("_id"));
					mCallLogDBHelper.delete(getContext(), CallLogColumns.getContentUri(getContext()), "_id=" + id, null);

				} while (c.moveToNext());

				refreshCallList();

				fireOnLogListUpdated();
				fireOnMissedCallListUpdated(getMissedCallCount());
			} else {
				Log.d(LOG_TAG, "Call log is empty");
			}
		} catch (Exception ex) {
			Log.d(LOG_TAG, "Exception while deleting all call logs: " + ex.toString());
		} finally {
			if (c != null)
				c.close();
		}

		if (mController.getPhoneCtrl().getEvents().callRecordingEnabled()) {
			RecordingUtils.deleteAllRecordings(getContext());
		}
	}

	@Override
	public void deleteLog(int id, String filename, int callStatus) {

		Log.d(LOG_TAG, "OnDelete position: " + id);
		mCallLogDBHelper.delete(getContext(), CallLogColumns.getContentUri(getContext()), "_id=" + id, null);
		refreshCallList();
		fireOnLogListUpdated();
		// Only status 2 (missed) affects the unread count, so only that status triggers the
		// missed-call event.
		if (callStatus == 2) {
			fireOnMissedCallListUpdated(getMissedCallCount());
		}

		if (mController.getPhoneCtrl().getEvents().callRecordingEnabled()) {
			RecordingUtils.deleteFile(getContext(), filename);
		}
	}

	/**
	 * Recording files are removed before their rows, while the file name can still be read from
	 * the cursor.
	 */
	@Override
	public void deleteCallLogByStatus(int callStatus) {

		Log.d(LOG_TAG, "Delete" + callStatus + "missed calls log");
		Cursor cursor = null;
		try {
			cursor = mCallLogDBHelper.query(getContext(), CallLogColumns.getContentUri(getContext()), new String[]{"_id", "recording_file"},
				"callstat=" + callStatus, null, null);

			if (cursor == null)
				return;

			boolean isCallRecordingEnabled = mController.getPhoneCtrl().getEvents().callRecordingEnabled();

			if (cursor.moveToFirst()) {
				do {

					int id = cursor.getInt(cursor.getColumnIndex("_id"));

					if (isCallRecordingEnabled){
						String  recFileName = cursor.getString(cursor.getColumnIndex("recording_file"));
						RecordingUtils.deleteFile(getContext(), recFileName);
					}

					mCallLogDBHelper.delete(getContext(), CallLogColumns.getContentUri(getContext()), "_id=" + id, null);

				} while (cursor.moveToNext());

				refreshCallList();

				fireOnLogListUpdated();
				if (callStatus == 2) {
					fireOnMissedCallListUpdated(getMissedCallCount());
				}
			} else {
				Log.d(LOG_TAG, "Call log is empty");
			}
		} catch (Exception ex) {
			Log.d(LOG_TAG, "Exception while deleting" + callStatus + " missed call logs: " + ex.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * The recording column is cleared even when the file deletion fails. The returned flag
	 * reflects only the file deletion.
	 */
	@Override
	public boolean deleteRecordingFile(int id, String filename) {
		boolean success = RecordingUtils.deleteFile(getContext(), filename);

		ContentValues contentValue = new ContentValues();
		contentValue.put("recording_file", "");

		mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), contentValue, "_id=" + id, null);

		fireOnLogListUpdated();
		return success;
	}

	/**
	 * Marks a log as read
	 * @param id id of the call log entry
	 * @return rowNum of updated rows
	 */
	@Override
	public int markRead(int id) {
		ContentValues contentValue = new ContentValues();
		contentValue.put("newlog", 0);
		return mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), contentValue, "_id=" + id, null);
	}

	/**
	 * Marks all logs as read
	 * @return rowNum of updated rows
	 */
	@Override
	public int markAllRead() {
		// Every unread row is cleared, so the missed-call count is sent as 0 without querying
		// again.
		ContentValues contentValue = new ContentValues();
		contentValue.put("newlog", 0);
		int rowNum = mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), contentValue, "newlog=1", null);

		fireOnLogListUpdated();
		fireOnMissedCallListUpdated(0);

		return rowNum;
	}

	/**
	 * Reads the row at this position of the filtered list under the cursor lock. The entry is then
	 * labelled with the nickname of the SIP account whose domain and username match the entry. If
	 * none matches, the primary account's nickname is used, and the label is null if there is no
	 * primary account either.
	 */
	@Override
	public CallLogDataObject getCommLogItem(int position) {
		CallLogDataObject commLogDataObject = null;
		synchronized (mLockCallLogCursor) {
			commLogDataObject = LocalCallLogConversion.getDataObject(mFilteredCursor, position);
		}

		if (commLogDataObject == null) {
			return null;
		}

		final String domain = commLogDataObject.getAccountDomain();
		final String userName = commLogDataObject.getAccountUsername();
		final IAccountsCtrlActions accountCtrl = mController.getAccountsCtrl().getEvents();
		List<Account> acc = accountCtrl.getAccounts(new IAccountsFilter() {
			@Override
			public boolean pass(@NonNull Account account) {
				return TextUtils.equals(domain, account.getStr(EAccountSetting.Domain)) &&
						TextUtils.equals(userName, account.getStr(EAccountSetting.UserName)) &&
						account.getType() == EAccountType.Sip;
			}
		});
		String primaryAccountStr = null;
		if (acc.isEmpty() && accountCtrl.getPrimaryAccount() != null) {
			primaryAccountStr = accountCtrl.getPrimaryAccount().getStr(EAccountSetting.Nickname);
		}

		commLogDataObject.setAccount(!acc.isEmpty() ? acc.get(0).getStr(EAccountSetting.Nickname) : primaryAccountStr);
		return commLogDataObject;
	}

	/**
	 * Finds the position of a call log entry in the filtered list.
	 * @param id id of the call log entry
	 * @return position in the filtered list, if it exists; -1, otherwise.
	 */
	@Override
	public int getCommLogItemPositionByID(int id) {

		// Walks the shared cursor from the first row, which moves its position. The position is
		// returned as soon as the first row with this _id is found.
		synchronized (mLockCallLogCursor) {
			if (mFilteredCursor != null) {
				mFilteredCursor.moveToFirst();
				while (!mFilteredCursor.isAfterLast()) {
					if (mFilteredCursor.getInt(mFilteredCursor.getColumnIndex("_id")) == id) {
						return mFilteredCursor.getPosition();
					}
					mFilteredCursor.moveToNext();
				}
			}
		}

		return -1;
	}

	@Override
	public CallLogDataObject getLastMissedCall() {
		Cursor cursor = null;
		String where;

		where = "callstat=2";
		try{
			cursor = mCallLogDBHelper.query(getContext(), CallLogColumns.getContentUri(getContext()), null, where, null, null);
		} catch (Exception ex){
			Log.e(LOG_TAG,ex.getMessage());
		}

		CallLogDataObject commItem = null;
		if(cursor != null && cursor.moveToFirst()){
			commItem = LocalCallLogConversion.getDataObject(cursor);
		}
		Utils.close(cursor);
		return commItem;
	}

	@Override
	public CallLogDataObject getLastDialedItem() {
		Cursor cursor = null;
		String where;

		where = "callstat=1";

		// With provisioning on, the result is limited to the current user's rows and rows with no
		// owner, the same as the list filter.
		if (mFeatureProvisioning) {
			final String user = mController.getSettingsCtrl().getEvents().getStr(ESetting.ProvisioningUsername);
			where = "( user = '" + (user == null ? null : user.replace("'", "''")) + "' OR user IS NULL OR user = '' )"
					+ " AND (" + where + ")";
		}

		try {
			cursor = mCallLogDBHelper.query(getContext(), CallLogColumns.getContentUri(getContext()), null, where, null, null);
		} catch (Exception ex){
			Log.e(LOG_TAG,ex.getMessage());
		}

		CallLogDataObject commItem = null;
		if(cursor != null && cursor.moveToFirst()){
			commItem = LocalCallLogConversion.getDataObject(cursor);
		}
		Utils.close(cursor);
		return commItem;
	}

	@Override
	public int getListSize() {
		return mFilterSize;
	}



	/**
	 * Updates the contact id of the call log entries for a specific phone number.
	 * 
	 * @param number - A phone number which exists in the call log.
	 * @param contactID - The id in the local address book that is associated with the number.
	 * @return The count of affected rows in the database.
	 */
	@Override
	public int updateContactIdByPhoneNumber(String number, long contactID) {

		ContentValues values = new ContentValues(1);
		values.put("commlog_contact_id", contactID);
		
		// Quotes are removed so the number can sit inside the quoted literal. A number containing
		// quotes will therefore only match stored numbers that have none.
		String tmpNumber = number;
		if(tmpNumber != null) {

			tmpNumber = tmpNumber.replace('\"', '\'');
			tmpNumber = tmpNumber.replaceAll("'", ""); // remove single quotes.
		}

		int update = 0;
		try {
			update = mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), values, "number='" + tmpNumber + "'", null);
		}
		catch (Exception e) {
			Log.w(LOG_TAG, "Exception while updating call info: ", e);
		}
		return update;
	}
	@Override
	public int updateContactNameById(String name, long contactID) {

		int returnValue = 0;
		ContentValues values = new ContentValues(1);
		values.put("name", name);

		try {

			// For contact id -1 the names of unmatched rows are cleared, and voicemail labels are
			// then reapplied to them without refreshing the list. Ids below -1 update nothing.
			if (contactID > -1 ) {
				returnValue = mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), values, "commlog_contact_id='" + contactID + "'",
					null);
			} else if (contactID == -1){
				// No name for number, remove name value from call log
				ContentValues emptyValue = new ContentValues(1);
				emptyValue.put("name", "");
				returnValue = mCallLogDBHelper.update(getContext(),CallLogColumns.getContentUri(getContext()), emptyValue,
					"commlog_contact_id='" + contactID + "'", null);

				updateVoiceMailLogsNames(false, false);
			}

		}
		catch (Exception e) {
			Log.w(LOG_TAG, "Exception while updating call info: ", e);
		}
		return returnValue;
	}

	/**
	 * Updates the contact id of the call log entries for a specific phone name and number.
	 * @param phoneName
	 * @param phoneNumber
	 * @param id
	 * @return Count of affected rows in database
	 */
	@Override
	public int updateContactIdByPhoneNameAndNumber(String phoneName, String phoneNumber, long id) {
		Log.i(LOG_TAG, "updateContactIdByPhoneNameAndNumber name: " + phoneName + ", number: " + phoneNumber + ", id: " + id);
		int retVal = 0;
		ContentValues values = new ContentValues(1);
		values.put("commlog_contact_id", id);

		String tmpNumber = phoneNumber;
		if(tmpNumber != null) {
			tmpNumber = tmpNumber.replace('\"', '\'');
			tmpNumber = tmpNumber.replaceAll("'", ""); // remove single quotes.
		}

		String tmpName = phoneName;
		if (tmpName != null) {
			tmpName = tmpName.replace('\"', '\'');
			tmpName = tmpName.replaceAll("'", ""); // remove single quotes.
		}
		try {
			retVal = mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), values,
				"number='" + tmpNumber + "' AND name='" + tmpName + "'", null);
		}
		catch (Exception e) {
			Log.w(LOG_TAG, "Exception while updating call info: ", e);
		}

		return retVal;
	}

	/**
	 * Updates name in call log for specified number.
	 * @param phoneName Name to be set
	 * @param phoneNumber Number to be 'found' in calllog
	 * @return Count of affected rows in database
	 */
	@Override
	public int updateCallLogNameByPhoneNumber(String phoneName, String phoneNumber) {
		int retVal = 0;
		ContentValues values = new ContentValues(1);
		values.put("name", phoneName);

		String tmpNumber = phoneNumber;
		if(tmpNumber != null) {
			tmpNumber = tmpNumber.replace('\"', '\'');
			tmpNumber = tmpNumber.replaceAll("'", ""); // remove single quotes.
		}

		try {
			retVal = mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), values, "number='" + tmpNumber + "'", null);
		}
		catch (Exception e) {
			Log.w(LOG_TAG, "Exception while updating call info: ", e);
		}

		return retVal;
	}

	/**
	 * Updates the call log number type for a specific contact id.
	 * 
	 * @param phoneNumberType - The type of the phone number (work, mobile, fax).
	 * @param id - The id that uniquely identifies the contact in the address book.
	 * @return The count of affected rows in the database.
	 */
	@Override
	public int updateNumberType(String phoneNumberType, int id) {

		int retVal = 0;
		ContentValues values = new ContentValues(1);
		values.put("number_type", phoneNumberType);

		try {
			retVal = mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), values, "commlog_contact_id='" + id + "'", null);
		}
		catch (Exception e) {
			Log.w(LOG_TAG, "Exception while updating calllog info: ", e);
		}
	return retVal;
}

	/**
	 * Updates the number type of an entry related to specific phone number and contact name
	 * @param phoneNumberType
	 * @param phoneNumber
	 * @param contactName
	 * @return Count of affected rows in database
	 */
	@Override
	public int updateNumberTypeByNumberAndName(String phoneNumberType, String phoneNumber, String contactName) {

		int retVal = 0;
		ContentValues values = new ContentValues(1);
		values.put("number_type", phoneNumberType);

		try {
			retVal = mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), values,
				"number=? AND name=?", new String[]{phoneNumber, contactName});
		}
		catch (Exception e) {
			Log.w(LOG_TAG, "Exception while updating calllog info: ", e);
		}
		return retVal;
	}

	/**
	 * Updates the number type of an entry related to specific phone number and contact id
	 * @param phoneNumberType
	 * @param contactId
	 * @param phoneNumber
	 * @return Count of affected rows in database
	 */
	private int updateNumberTypeByContactIDAndNumber(String phoneNumberType, int contactId, String phoneNumber){
		int retVal = 0;
		ContentValues values = new ContentValues(1);
		values.put("number_type", phoneNumberType);

		try {
			retVal = mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), values,
					"commlog_contact_id='" + contactId + "' AND number=?", new String[]{phoneNumber});
		}
		catch (Exception e) {
			Log.w(LOG_TAG, "Exception while updating calllog info: ", e);
		}
		return retVal;
	}


	/**
	 * Returns the sum of newlog, which is the number of unread missed calls. With provisioning on,
	 * only rows whose user equals the provisioning username are counted; with it off, all rows
	 * are. A failed query gives 0.
	 */
	@Override
	public int getMissedCallCount() {
		Cursor cursor = null;
		int res = 0;

		final String user = mController.getSettingsCtrl().getEvents().getStr(ESetting.ProvisioningUsername);
		String[] whereArgs = mFeatureProvisioning ? new String[]{user} : null;
		final String where = mFeatureProvisioning ? "user=?" : null;

		try{
			cursor = mCallLogDBHelper.query(getContext(), CallLogColumns.getContentUri(getContext()), new String[]{"newlog"}, where, whereArgs, null );
		} catch (Exception ex){
			Log.e(LOG_TAG,ex.getMessage());
		}
		if( cursor != null ){
			if(!cursor.isClosed() && cursor.moveToFirst()){
				do {
					res += cursor.getInt(cursor.getColumnIndex("newlog"));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return res;
	}
/**
	 * Rewrite the local call log list with the new information.  Can be used after an address book update.
	 * @param number - Phone number
	 * @param cd     - ContactData object
	 * @return Number of affected rows
	 */
	@Override
	public int updateCommLog(String number, ContactData cd) {
		ContentValues values = new ContentValues(1);
		values.put("name", cd.getDisplayName());

		int cnt = 0;

		String tmpNumber = number;
		if(tmpNumber != null) {

			tmpNumber = tmpNumber.replace('\"', '\'');
			tmpNumber =  tmpNumber.replaceAll("'","");
		}

		String where = "number='" + tmpNumber + "'";

		// When the URI domain is hidden, rows stored without a domain are matched too. For
		// example, "100@host" also matches rows whose number is "100".
		if (!mController.getSettingsCtrl().getEvents().getBool(ESetting.ShowUriDomain) && tmpNumber != null && tmpNumber.contains("@")) {
			// if uri domain setting disabled, also check for number without domain)
			String numberBeforeAtSign = PhoneNumberUtils.getPartBeforeAtSign(tmpNumber);
			where +=" OR number='" + numberBeforeAtSign + "'";
		}
		try {
			cnt = mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), values, where, null);
		}
		catch (SQLiteDiskIOException e) {
			Log.w(LOG_TAG, "Exception while updating call info", e);
		} catch (SQLiteFullException e) {
			Log.w(LOG_TAG, "Exception while updating call info", e);
		} catch (SQLiteDatabaseCorruptException e) {
			Log.w(LOG_TAG, "Exception while updating call info", e);

		}
		return cnt;
	}

	/**
	 * Adds an entry to the call log when a call is ended.
	 * 
	 * @param log - CallLogItem that is to be added.
	 */
	@Override
	public void createNewLog(ICommLog log) {

		// Entries that fail validation are dropped before an id is allocated and before any
		// recording is touched.
		if(!log.validateCallLog())
			return;
		
		// Assign unique ID to the log.
		// Retrieve all unique ID to assign next available one.
		Cursor cur = mCallLogDBHelper.query(getContext(), CallLogColumns.getContentUri(getContext()), new String[] {"_id"}, null, null, null);
		int maxId = 0;

		int idColumn = cur.getColumnIndex("_id");

		while (cur.moveToNext()) {
			int logId = cur.getInt(idColumn);

			if (logId > maxId) {
				maxId = logId;
			}
		}

		int newId = maxId + 1;
		log.setId(newId);

		cur.close();

		if (mController.getPhoneCtrl().getEvents().callRecordingEnabled()) {
			boolean bCallRecDestroyed = false;

			//update call recording file name with new calllog id
			int callId = log.getOrigCallId();

			SipStackManager sipMgr = getStackManager();
			if (sipMgr != null && sipMgr.getCallManager().isPartOfActiveCallRecording(callId)) {
				//first stop recording
				bCallRecDestroyed = sipMgr.getCallManager().stopCallRecording(callId);
			}

			if (bCallRecDestroyed) {
				String newFileName = RecordingUtils.getFileNameFromCallLogId(newId);
				// If the rename fails, the log keeps the recording file name it already had.
				if (RecordingUtils.renameTempFile(getContext(), callId, newFileName)) {
					//update calllog entry with newly renamed recording file name
					log.setRecordingFile(newFileName);
				}
			}
		}

		ContentValues cv = new ContentValues();
		// addOneLogToDB writes the precomputed _id, so the row id matches the id used in the
		// recording file name.
		addOneLogToDB(log, cv);

		mCallLogDBHelper.insert(getContext(), CallLogColumns.getContentUri(getContext()), cv);

		// Only missed calls change the unread count, so only they trigger the missed-call event.
		// The list itself is refreshed for every new entry.
		if (log.getCallStatus() == ICommLog.ECallStatus.CALL_STATUS_MISSED) {
			fireOnMissedCallListUpdated(getMissedCallCount());
		}

		refreshCallList();
	}

	/**
	 * Set the filter type that will be applied when reading the call log.
	 * 
	 * @param callLogFilterType
	 */
	@Override
	public void setCallLogFilterType(ECallLogFilterType callLogFilterType) {
		mCallLogFilterType = callLogFilterType;

		refreshCallList();
	}

	/**
	 * Retrieve the filter type of the present Call log.
	 * 
	 * @return ECallLogFilterType
	 */
	@Override
	public ECallLogFilterType getCallLogFilterType() {
		return mCallLogFilterType;
	}

	/**
	 * The list cursor is closed and rebuilt under mLockCallLogCursor, so getCommLogItem and
	 * getCommLogItemPositionByID never read a closed cursor in between. Observers are notified
	 * outside the lock.
	 */
	@Override
	public void refreshCallList() {
		synchronized (mLockCallLogCursor) {
			if (mFilteredCursor != null && !mFilteredCursor.isClosed()) {
				mFilteredCursor.close();
			}

			// With provisioning on, rows owned by the logged-in user and rows with no owner are
			// both shown. With provisioning off and the ALL filter, where stays "" and every row
			// is returned.
			String where = "";
			if (mFeatureProvisioning) {
				final String user = mController.getSettingsCtrl().getEvents().getStr(ESetting.ProvisioningUsername);
				where = "( user = '" + (user == null ? null : user.replace("'", "''")) + "' OR user IS NULL OR user = '' )";
			}

			// An " AND " is needed only when both a user clause and a status clause are present.
			// For example, MISSED with provisioning gives "( user = 'u' OR user IS NULL OR user =
			// '' ) AND callstat=2".
			if (mFeatureProvisioning && mCallLogFilterType != ECallLogFilterType.ALL) {
				where += " AND ";
			}

			switch (mCallLogFilterType) {
				case ALL:
					break;
				// callstat 2 is the value addOneLogToDB writes for missed incoming calls.
				case MISSED:
					where += "callstat=2";
					break;
				// callstat 3 is the value addOneLogToDB writes for outgoing calls to a monitored
				// collaboration conference.
				case CONFERENCE:
					where += "callstat=3";
					break;
				default:
					where = null;
			}

			// The query with LocalCallLogConversion.DesiredColumns runs only when a cursor existed
			// before this refresh. On the first refresh the cursor is still null, so the
			// all-columns query below runs instead.
			if (mFilteredCursor != null) {
				try
				{
					mFilteredCursor  = mCallLogDBHelper.query(getContext(), CallLogColumns.getContentUri(getContext()),
							LocalCallLogConversion.DesiredColumns, where, null, null);
				}
				catch (Exception e)
				{
					if(mFilteredCursor != null)
					{
						mFilteredCursor.close();
						mFilteredCursor = null;
					}
				}
			}

			// This is also the path taken when the desired-columns query threw. All columns are
			// fetched with the same where clause.
			if (mFilteredCursor == null)
			{
				//Couldn't build the cursor with the desired columns - now fetch everything.
				mFilteredCursor = mCallLogDBHelper.query(getContext(), CallLogColumns.getContentUri(getContext()), null, where, null, null);
			}

			// mFilterSize keeps its previous value when no cursor could be built or when counting
			// fails, so getListSize can then differ from the cursor.
			if (mFilteredCursor != null && !mFilteredCursor.isClosed()) {
				try
				{
					mFilterSize = mFilteredCursor.getCount();
				}
				catch (RuntimeException re)
				{
					Log.fail(LOG_TAG, "RuntimeException: " + re);
				}
			}
		}

		fireOnCallLogCursorRefreshed();

	}



	/**
	 * Builds the database row for one entry. commlog_contact_id uses these values: a positive
	 * local contact id, -1 for no contact, -3 for Genband, -4 for LDAP, -5 for XMPP and -6 for a
	 * VCCS conference call. The name and number_type are taken from the source that matched.
	 */
	private void addOneLogToDB(ICommLog log, ContentValues cv) {

		cv.put("account", log.getAccountNickname());

		ContactFullInfo.ContactFullInfoType contactType = getContactTypeForNumber(log.getRemoteExtension());

		ICollaborationActions collabCrtl = mController.getCollaborationCtrl().getEvents();
		SimpleVccsConference monitoredConference = collabCrtl.getMonitoredConference();

		boolean vccsCall = !TextUtils.isEmpty(log.getCollabUrl()) && monitoredConference != null;

		// If the raw extension has no cached type, the numeric-only form of the number is tried as
		// a second key.
		if (contactType == null) {
			contactType = getContactTypeForNumber(Validator.getNumericPhoneNumber(log.getRemoteExtension()));
		}

		int cid = (int)log.getContactID();
		if (contactType != null && (contactType == ContactFullInfo.ContactFullInfoType.LDAP ||
				contactType == ContactFullInfo.ContactFullInfoType.GENBAND_DIRECTORY))
		{
			// Handle this logic before anything else, it is possible that we have matched the contact when in fact
			// it is an LDAP result.  LDAP results have priority over local contacts so we need to do this step first.
			removeContactTypeForNumber(log.getRemoteExtension());

			cid = GlobalConstants.CALL_LOG_LDAP_CONTACT;
		}
		else if (vccsCall)
		{
			//Indicates that the current number is a VCCS call
			cid = GlobalConstants.CALL_LOG_VCCS_CONFERENCE;
		}
		else if (cid < 1) {
			// we don't have a valid contact ID in passed data object- try to find
			// some contact matching this phone number from local contact list
			cid = mController.getContactsCtrl().getEvents().getContactID(log.getRemoteExtension());
		}

		cv.put("commlog_contact_id", cid);

		// For -1, -4 and -6 no local contact supplies the name, so it comes from Genband, an XMPP
		// buddy, the conference title or the log's display name, in that order.
		if (cid == -1 || cid == GlobalConstants.CALL_LOG_LDAP_CONTACT || cid == GlobalConstants.CALL_LOG_VCCS_CONFERENCE) {
			if (mController.getSettingsCtrl().getEvents().getBool(ESetting.FeatureGenband)) {
				IGenbandContactCtrlEvents genbandEvents = mController.getGenbandContactCtrl().getEvents();

				final String account = log.getAccountNickname();
				String numberWithoutDomain = log.getRemoteExtension();
				String cleanNumber = Validator.sanitizeNumber(numberWithoutDomain);
				if(cleanNumber != null)
				{
					// The domain is cut only when '@' is past the first character. For example,
					// "100@host" becomes "100". The domain is also dropped from cleanNumber when
					// ShowUriDomain is off.
					int liRemoveFrom = cleanNumber.indexOf("@");
					if(liRemoveFrom > 0)
					{
						numberWithoutDomain = cleanNumber.substring(0, liRemoveFrom);
						if(!mController.getSettingsCtrl().getEvents().getBool(ESetting.ShowUriDomain))
						{
							cleanNumber = numberWithoutDomain;
						}
					}
				}
				String numberWithDomain = numberWithoutDomain;
				if(mController != null && mController.getAccountsCtrl() != null && mController.getAccountsCtrl().getEvents() != null && mController
						.getAccountsCtrl().getEvents().getAccount(account) != null)
				{
					numberWithDomain = numberWithoutDomain +"@"+mController
							.getAccountsCtrl().getEvents().getAccount(account).getStr(EAccountSetting.Domain);
				}
				else
				{
					Log.i(LOG_TAG, "Unexpected case");
				}

				// Genband lookups stop at the first format that matches. The order is the number
				// without domain, the cleaned number, then the number with the account's domain. A
				// hit stores -3 as the contact id in place of the earlier value.
				List<GenbandFriendDataObject> friends = genbandEvents.getContactByAddressAndPhone(numberWithoutDomain, account);
				if(friends.size() == 0)
				{
					friends = genbandEvents.getContactByAddressAndPhone(cleanNumber, account);
				}
				if(friends.size() == 0)
				{
					friends = genbandEvents.getContactByAddressAndPhone(numberWithDomain, account);
				}
				if(friends.size() == 0)
				{
					friends = genbandEvents.getContactByAddressAndPhone(numberWithoutDomain, account);
				}


				if (friends.size() != 0 && friends.get(0) != null)
				{
					cv.put("commlog_contact_id", GlobalConstants.CALL_LOG_GENBAND_FRIEND_ID);

					cv.put("name", friends.get(0).getDisplayName());

					String numberTypeForFriend = FriendUtils.getPhoneTypeForFriend(getContext(), cleanNumber, friends.get(0));
					cv.put("number_type", numberTypeForFriend);
				}
				else
				{
					// fallback name is set directly from log's display name (i.e. no contacts or external sources are available to query)
					cv.put("name", log.getDisplayName());
				}

			} else if (mController.getBuddyCtrl().getEvents().getXmppBuddyByPhoneNumber(log.getRemoteExtension()) != null) {
				XmppBuddy foundBuddy = mController.getBuddyCtrl().getEvents().getXmppBuddyByPhoneNumber(log.getRemoteExtension());

				cv.put("name", (foundBuddy.getDisplayName()));
				cv.put("commlog_contact_id", GlobalConstants.CALL_LOG_XMPP_BUDDY_ID);
				if(foundBuddy.getVCard() != null) {
					String sanitizedLogNumber = Validator.getSanitizedPhoneNumber(log.getRemoteExtension());
					ArrayList<VCard.PhoneNumberType> foundBuddyPhoneList =foundBuddy.getVCard().getPhoneList();
					// The buddy's vCard numbers and the log number are compared in sanitized form,
					// and the first match sets number_type.
					for (VCard.PhoneNumberType phoneNumberType : foundBuddyPhoneList){
						String sanitizedPhoneNumberType = Validator.getSanitizedPhoneNumber(phoneNumberType.number);
						if(sanitizedLogNumber.equals(sanitizedPhoneNumberType)){
							cv.put("number_type", phoneNumberType.phoneType.name());
							break;
						}
					}
				}
			} else if (vccsCall && monitoredConference.getDetails() != null) {
				cv.put("name", monitoredConference.getDetails().getTitle());
			} else {
				// fallback name is set directly from log's display name (i.e. there are no contacts or external sources available to query)
				cv.put("name", log.getDisplayName());
			}
		} else {
			// the found contact id is for local contact
			String displayName = mController.getContactsCtrl().getEvents().getContactNameById(cid);
			cv.put("name", displayName);
			String numberType = mContactsCtrl.getPhoneTypeForNumber(log.getRemoteExtension(), cid);
			cv.put("number_type", numberType);
		}

		cv.put("remote_name", log.getRemoteName());

		// parse number from domain (i.e. +1234@192.168.41.50)
		String number = log.getRemoteExtension();
		String domain = "";

		if (number.contains("@")) {
			final int at = number.indexOf("@");
			if (at > 0) {
				domain = number.substring(at + 1);
				number = number.substring(0, at);
			}
		}

		// A remote domain set on the log takes precedence. The host parsed from the extension is
		// used only when that domain is empty.
		if (TextUtils.isEmpty(log.getRemoteDomain()) && !TextUtils.isEmpty(domain)) {
			cv.put("remote_host", domain);
		} else {
			cv.put("remote_host", log.getRemoteDomain());
		}

		// For conference calls the number column holds the collaboration URL, so lookups by phone
		// number will not match these rows.
		if (!vccsCall) {
			cv.put("number", number);
		} else {
			//The Collaboration URL is used here
			cv.put("number", log.getCollabUrl());
		}


		cv.put("action", 3);
		cv.put("transfer", 4);
		cv.put("_id", log.getId());

		int callStat;

		// Direction 0 gives 1, or 3 for a conference call. A missed call gives 2, an enterprise
		// call gives 1, and any other call gives 0. The MISSED and CONFERENCE filters depend on
		// these values.
		if (log.getDirection() == 0) {
			if (!vccsCall) {
				callStat = 1;
			} else {
				callStat = 3;
			}
		} else if (log.getCallStatus().equals(ICommLog.ECallStatus.CALL_STATUS_MISSED)) {
			callStat = 2;
		} else if (log.isEnterpriseCall()) {
			callStat = 1;
		} else {
			callStat = 0;
		}

		cv.put("callstat", callStat);
		
		// newlog is 1 only for missed calls. getMissedCallCount sums this column, and markRead and
		// markAllRead reset it to 0.
		if(callStat == 2) {
			cv.put("newlog", 1);
		} else {
			cv.put("newlog", 0);
		}

		Date date = log.getTime();
		cv.put("dtime", Long.valueOf(date.getTime()));
		cv.put("duration", Long.valueOf(log.getCallDuration()));
		cv.put("recording_file", log.getRecordingFile());
		cv.put("forwarded_to", log.getForwardTo());
		cv.put("account_domain", log.getAccountDomain());
		cv.put("account_username", log.getAccountUsername());

		// The user column is written only with provisioning on. Entries without it show for every
		// provisioned user.
		if (mFeatureProvisioning) {
			final String user = mController.getSettingsCtrl().getEvents().getStr(ESetting.ProvisioningUsername);
			cv.put("user", user);
		}

	}
	
	@Override
	public void reloadCommLogData() {
	}



	/**
	 * Simple matching of local contacts to the phone number of a call log entry.
	 * @param callLogDataObject - The call log data object to base the lookup off of
	 * @return Return a list of entries matching a simple match of the data
	 */
	@Override
	public ArrayList<ContactIDPhoneNumberPair> checkGenericOnly(CallLogDataObject callLogDataObject){
		// The formats are tried in order: raw number without domain, with domain, sanitized
		// without domain, then sanitized with domain. The first non-empty result is returned.
		ArrayList<ContactIDPhoneNumberPair> contactIDPhoneNumberPairs = mContactsCtrl.getListOfIdsByPhoneNumber(getNumberWithoutDomain(callLogDataObject));
		if(contactIDPhoneNumberPairs.size() == 0){
			contactIDPhoneNumberPairs = mContactsCtrl.getListOfIdsByPhoneNumber(getNumberWithDomain(callLogDataObject));
		}
		if(contactIDPhoneNumberPairs.size() == 0){
			contactIDPhoneNumberPairs = mContactsCtrl.getListOfIdsByPhoneNumber(getSanitizedNumberWithoutDomain(callLogDataObject));
		}
		if(contactIDPhoneNumberPairs.size() == 0){
			contactIDPhoneNumberPairs = mContactsCtrl.getListOfIdsByPhoneNumber(getSanitizedNumberWithDomain(callLogDataObject));
		}


		return contactIDPhoneNumberPairs;
	}

	/**
	 * Looks up genband directory entries matching the number of the call log entry in its various formats
	 * @param callLogDataObject - The call log data object to base the lookup off of
	 * @return Return the list of genband directory entries that match
	 */
	@Override
	public List<GenbandFriendDataObject> checkGenbandOnly(CallLogDataObject callLogDataObject){
		List<GenbandFriendDataObject> genbandFriendDataObjects = new ArrayList<GenbandFriendDataObject>();
		if(mController.getSettingsCtrl().getEvents().getBool(ESetting.FeatureGenband))

		{
			String account = callLogDataObject.getAccount();
			// When the entry has no account, the primary account's nickname is used. If neither
			// exists, an empty list is returned.
			if(TextUtils.isEmpty(account))
			{
				Log.d(LOG_TAG, "There is a problem with getting the account from the CommLogItem. Use Primary Account");
				if(mController.getAccountsCtrl().getEvents().getPrimaryAccount() != null)
				{
					account = mController.getAccountsCtrl().getEvents().getPrimaryAccount().getStr(EAccountSetting.Nickname);
				}
			}

			if(TextUtils.isEmpty(account))
			{
				return genbandFriendDataObjects;
			}

			IGenbandContactCtrlEvents genbandEvents = 
					mController.getGenbandContactCtrl().getEvents();
			// Lookups wait until Genband friends are loaded, and an empty list is returned before
			// that.
			if(!genbandEvents.areFriendsLoaded())
			{
				Log.d(LOG_TAG, "Genband Contacts not loaded yet do not update");
				return genbandFriendDataObjects;
			}
			genbandFriendDataObjects = genbandEvents.getContactByAddressAndPhone(getSanitizedNumberWithDomain(callLogDataObject), account);

			if(genbandFriendDataObjects.size() == 0)
			{
				genbandFriendDataObjects = genbandEvents.getContactByAddressAndPhone(getSanitizedNumberWithoutDomain(callLogDataObject), account);

			}
			if(genbandFriendDataObjects.size() == 0)
			{
				genbandFriendDataObjects = genbandEvents.getContactByAddressAndPhone(getNumberWithoutDomain(callLogDataObject), account);

			}
			if(genbandFriendDataObjects.size() == 0)
			{
				genbandFriendDataObjects = genbandEvents.getContactByAddressAndPhone(getNumberWithDomain(callLogDataObject), account);
			}
			if(genbandFriendDataObjects.size() > 0)
			{

				return genbandFriendDataObjects;
			}
		}
		return genbandFriendDataObjects;
	}

	/**
	 * Checks for the matching xmppBuddy by the phone number of callLog with number.
	 * @param callLogDataObject
	 * @return the matching XMPP buddies
	 */
	@Override
	public ArrayList<XmppBuddy> checkXMPPBuddiesOnly(CallLogDataObject callLogDataObject) {
		IBuddyCtrlEvents buddyCtrl = mController.getBuddyCtrl().getEvents();
		ArrayList<XmppBuddy> matchingXMPPBuddies = buddyCtrl.getXmppBuddiesByPhoneNumber(callLogDataObject.getNumber());
		if (matchingXMPPBuddies.size() == 0) {
			matchingXMPPBuddies = buddyCtrl.getXmppBuddiesByPhoneNumber(getNumberWithoutDomain(callLogDataObject));
		}
		if (matchingXMPPBuddies.size() == 0) {
			matchingXMPPBuddies = buddyCtrl.getXmppBuddiesByPhoneNumber(getNumberWithDomain(callLogDataObject));
		}
		if (matchingXMPPBuddies.size() == 0) {
			matchingXMPPBuddies = buddyCtrl.getXmppBuddiesByPhoneNumber(getSanitizedNumberWithoutDomain(callLogDataObject));
		}
		if (matchingXMPPBuddies.size() == 0) {
			matchingXMPPBuddies = buddyCtrl.getXmppBuddiesByPhoneNumber(getSanitizedNumberWithDomain(callLogDataObject));
		}
		return matchingXMPPBuddies;
	}

	/**
	 * Returns the number with the domain
	 */
	@Override
	public String getNumberWithDomain(CallLogDataObject callLogDataObject){

		// A number that already has '@' is returned unchanged. Otherwise the remote host is
		// appended, or the account domain if the host is empty. For example, "100" with host "h"
		// gives "100@h".
		String numberWithDomain = callLogDataObject.getNumber();
		if(!numberWithDomain.contains("@")){
			if(!TextUtils.isEmpty(callLogDataObject.getRemoteHost())){
				numberWithDomain += "@"+callLogDataObject.getRemoteHost();
			}else{
				numberWithDomain += "@"+callLogDataObject.getAccountDomain();
			}
		}

		return numberWithDomain;
	}

	/**
	 * Returns the number without the domain
	 */
	@Override
	public String getNumberWithoutDomain(CallLogDataObject callLogDataObject){
		String numberWithoutDomain = callLogDataObject.getNumber();
		if(callLogDataObject.getNumber() != null)
		{
			int liRemoveFrom = callLogDataObject.getNumber().indexOf("@");
			if(liRemoveFrom > 0)
			{
				numberWithoutDomain = callLogDataObject.getNumber().subSequence(0, liRemoveFrom).toString();
			}
		}

		return numberWithoutDomain;
	}

	/**
	 * Returns sanitized version of the number without the domain
	 */
	@Override
	public String getSanitizedNumberWithoutDomain(CallLogDataObject callLogDataObject)
	{
		String cleanNumberWithoutDomain = callLogDataObject.getNumber();
		if(callLogDataObject.getNumber() != null)
		{
			int liRemoveFrom = callLogDataObject.getNumber().indexOf("@");
			if(liRemoveFrom > 0)
			{
				cleanNumberWithoutDomain = callLogDataObject.getNumber().subSequence(0, liRemoveFrom).toString();
			}
		}

		return sanitizeNumber(cleanNumberWithoutDomain);
	}

	/**
	 * Returns the sanitized version of the number with the domain
	 */
	@Override
	public String getSanitizedNumberWithDomain(CallLogDataObject callLogDataObject)
	{
		String cleanNumberWithoutDomain = callLogDataObject.getNumber();
		if(cleanNumberWithoutDomain != null)
		{
			int liRemoveFrom = cleanNumberWithoutDomain.indexOf("@");
			if(liRemoveFrom > 0)
			{
				cleanNumberWithoutDomain = cleanNumberWithoutDomain.subSequence(0, liRemoveFrom).toString();
			}
		}

		// The domain is always removed, the number sanitized and a domain appended again. For
		// example, "+1 234@x" with remote host "h" gives "1234@h".
		return !TextUtils.isEmpty(callLogDataObject.getRemoteHost()) ?
				sanitizeNumber(cleanNumberWithoutDomain) + "@" + callLogDataObject.getRemoteHost() :
				sanitizeNumber(cleanNumberWithoutDomain) + "@"+callLogDataObject.getAccountDomain();
	}
	
	/**
	 * Updates the generic information from the matching list of contacts
	 * @param contactIDPhoneNumberPairs - The list of matching items
	 * @param callLogDataObject - The call log data object that was found to be matching and previously wasn't matched to a number
	 * @return Returns the number of updated rows
	 */
	@Override
	public int updateGenericList(ArrayList<ContactIDPhoneNumberPair> contactIDPhoneNumberPairs, CallLogDataObject callLogDataObject){
		// The pair whose id equals the entry's current contact id is preferred, so an existing
		// link is kept when several contacts share the number. Otherwise the first pair is used,
		// so the list must not be empty.
		int update = 0;
		ContactIDPhoneNumberPair pair = null;
		for (ContactIDPhoneNumberPair contactIDPhoneNumberPair : contactIDPhoneNumberPairs) {
			if (contactIDPhoneNumberPair.id == callLogDataObject.getContactId()) {
				pair = contactIDPhoneNumberPair;
			}
		}
		
		ContactData contactData = null;
		ContactFullInfo contact;
		if (pair != null) {
			contactData = mContactsCtrl.getContactById(pair.id);
			if (contactData != null) {
				contact = new ContactFullInfo(getContext(), contactData);

				update = updateContactNameById(contact.getDisplayName(), pair.id);
				update += updatePhoneType(contact, callLogDataObject);
			}
		}
		// This also runs when the preferred contact no longer exists. The entry is then relinked
		// to the first pair.
		if (pair == null || contactData == null) {
			update = updateContactIdByPhoneNumber(callLogDataObject.getNumber(), contactIDPhoneNumberPairs.get(0).id);
			contactData = mContactsCtrl.getContactById(contactIDPhoneNumberPairs.get(0).id);
			if (contactData != null) {
				contact = new ContactFullInfo(getContext(), contactData);

				update += updateContactNameById(contact.getDisplayName(), contactIDPhoneNumberPairs.get(0).id);
				update += updatePhoneType(contact, callLogDataObject);
			}
		}
		return update;
	}

	/**
	 * Updates phone type for call log, matching phone number in contact data with call log data.
	 * @param contact Contact with match name
	 * @param callLogDataObject Phone number from calllog
	 * @return Number of affected rows in database
	 */
	private int updatePhoneType(ContactFullInfo contact, CallLogDataObject callLogDataObject){
		int update = 0;
		PhoneNumber phoneNumber =  contact.getPhoneNumberData(callLogDataObject.getNumber());

		if(phoneNumber == null)
		{
			phoneNumber = contact.getPhoneNumberData(getNumberWithoutDomain(callLogDataObject));
		}

		if(phoneNumber == null)
		{
			phoneNumber = contact.getPhoneNumberData(getNumberWithDomain(callLogDataObject));
		}

		if(phoneNumber == null)
		{
			phoneNumber = contact.getPhoneNumberData(getSanitizedNumberWithoutDomain(callLogDataObject));
		}

		if(phoneNumber == null)
		{
			phoneNumber = contact.getPhoneNumberData(getSanitizedNumberWithDomain(callLogDataObject));
		}
		if(phoneNumber != null)
		{
			// Number types are updated only on rows with this contact id and the exact stored
			// number.
			update = updateNumberTypeByContactIDAndNumber(phoneNumber.getSubTypeString(getContext()), contact.getId(), callLogDataObject.getNumber());
		}
		return update;
	}


	/**
	 * Updates the call log to have the data associated with a genband friend.
	 * @param genbandFriendDataObjects The genband friends to base the update off of
	 * @param callLogDataObject The call log item that is being tested off of
	 */
	@Override
	public int updateGenband(List<GenbandFriendDataObject> genbandFriendDataObjects, CallLogDataObject callLogDataObject){
		int update = 0;
		HashSet<String> correctNumberFormat = new HashSet<>();
		correctNumberFormat.add(getSanitizedNumberWithDomain(callLogDataObject));
		correctNumberFormat.add(getNumberWithDomain(callLogDataObject));
		// Only directory results with an id of -1 or below are applied.
		if(genbandFriendDataObjects.get(0).getId() <= -1)
		{
			// Unmatched entries are updated in the first number format that renames any row, and
			// then relinked to -3. Other entries are relinked, renamed and retyped in both
			// formats. update keeps the count of the last format only.
			if(callLogDataObject.getContactId() == -1)
			{

				for(String correctNumber : correctNumberFormat)
				{
					update = updateCallLogNameByPhoneNumber(genbandFriendDataObjects.get(0).getDisplayName(), correctNumber);
					if (update > 0)
					{
						update = updateContactIdByPhoneNumber(correctNumber, -3L);
						// Update the phone type for contact and number
						updatePhoneTypeForGenbandFriend(genbandFriendDataObjects.get(0),correctNumber);
						break;
					}
				}
			}
			else
			{
				for(String correctNumber : correctNumberFormat)
				{
					update = updateContactIdByPhoneNameAndNumber(genbandFriendDataObjects.get(0).getDisplayName(), correctNumber, -3L);
					updateCallLogNameByPhoneNumber(genbandFriendDataObjects.get(0).getDisplayName(), correctNumber);
					updatePhoneTypeForGenbandFriend(genbandFriendDataObjects.get(0), correctNumber);
				}
			}
			Log.d(LOG_TAG, "update: " + update);
		}
		return update;

	}


	/**
	 * Updates the call log to have the data associated with a matching XMPP Buddy, trying the number in its various formats.
	 * @param xmppBuddies The XMPP Buddies to base the update off of
	 * @param callLogDataObject The call log item that is being tested off of
	 */
	@Override
	public int updateXMPPBuddies(ArrayList<XmppBuddy> xmppBuddies, CallLogDataObject callLogDataObject){
		// Each format is applied only while no row has changed, in this order: raw, sanitized with
		// domain, sanitized without domain, without domain, then with domain.
		int update = 0;
		update = updateCallLogNameByPhoneNumber(xmppBuddies.get(0).getDisplayName(), callLogDataObject.getNumber());
		// Update the call log buddy with the result
		update += updateContactIdByPhoneNameAndNumber(xmppBuddies.get(0).getDisplayName(), callLogDataObject.getNumber(), -5L);
		//Update Number Type
		update += updatePhoneTypeForXMPPFriend(xmppBuddies.get(0), callLogDataObject.getNumber());
		//	Slowly break down the number cases until we would find the matching number
		if (update == 0) {
			update = updateCallLogNameByPhoneNumber(xmppBuddies.get(0).getDisplayName(), getSanitizedNumberWithDomain(callLogDataObject));
			// Update the call log buddy with the result
			update += updateContactIdByPhoneNameAndNumber(xmppBuddies.get(0).getDisplayName(), getSanitizedNumberWithDomain(callLogDataObject), -5L);
			//Update Number Type
			update += updatePhoneTypeForXMPPFriend(xmppBuddies.get(0), getSanitizedNumberWithDomain(callLogDataObject));
		}
		if (update == 0) {
			update = updateCallLogNameByPhoneNumber(xmppBuddies.get(0).getDisplayName(), getSanitizedNumberWithoutDomain(callLogDataObject));
			// Update the call log buddy with the result
			update += updateContactIdByPhoneNameAndNumber(xmppBuddies.get(0).getDisplayName(), getSanitizedNumberWithoutDomain(callLogDataObject), -5L);
			//Update Number Type
			update += updatePhoneTypeForXMPPFriend(xmppBuddies.get(0), getSanitizedNumberWithoutDomain(callLogDataObject));
		}
		if (update == 0) {
			update = updateCallLogNameByPhoneNumber(xmppBuddies.get(0).getDisplayName(), getNumberWithoutDomain(callLogDataObject));
			// Update the call log buddy with the result
			update += updateContactIdByPhoneNameAndNumber(xmppBuddies.get(0).getDisplayName(), getNumberWithoutDomain(callLogDataObject), -5L);
			//Update Number Type
			update += updatePhoneTypeForXMPPFriend(xmppBuddies.get(0), getNumberWithoutDomain(callLogDataObject));
		}
		if (update == 0) {
			update = updateCallLogNameByPhoneNumber(xmppBuddies.get(0).getDisplayName(), getNumberWithDomain(callLogDataObject));
			// Update the call log buddy with the result
			update += updateContactIdByPhoneNameAndNumber(xmppBuddies.get(0).getDisplayName(), getNumberWithDomain(callLogDataObject), -5L);
			//Update Number Type
			update += updatePhoneTypeForXMPPFriend(xmppBuddies.get(0), getNumberWithDomain(callLogDataObject));
		}
		Log.d(LOG_TAG, "update: " + update);
		return update;
	}

	/**
	 * Updates the phone type of xmpp buddy in call log
	 * @param foundBuddy The Found XMPP Buddy which has the phone type
	 * @param phone The phone number from callLogDataObject
	 */
	private int updatePhoneTypeForXMPPFriend(XmppBuddy foundBuddy, String phone) {
		int update = 0;
		if(foundBuddy.getVCard() != null){
			String sanitizedPhone = Validator.getSanitizedPhoneNumber(phone);
			ArrayList<VCard.PhoneNumberType> foundBuddyPhoneList =foundBuddy.getVCard().getPhoneList();
			for (VCard.PhoneNumberType phoneNumberType : foundBuddyPhoneList){
				String sanitizedPhoneNumberType = Validator.getSanitizedPhoneNumber(phoneNumberType.number);
				if(sanitizedPhone.equals(sanitizedPhoneNumberType)){
					update = updateNumberTypeByNumberAndName(phoneNumberType.phoneType.name(), phone, foundBuddy.getDisplayName());
					break;
				}
			}
		}
		return update;
	}

	/**
	 * Updates the phone type of Genband Directory Entry in Call Log
	 * @param friend		  GenbandFriendDataObject data
	 * @param correctNumber   source number from CallLogDataObject
	 */
	private int updatePhoneTypeForGenbandFriend(GenbandFriendDataObject friend, String correctNumber) {
		int update = 0;
		if (mController.getSettingsCtrl().getEvents().getBool(ESetting.FeatureGenband)) {

			IGenbandContactCtrlEvents contacts = mController.getGenbandContactCtrl().getEvents();

			String numberTypeForFriend = FriendUtils.getPhoneTypeForFriend(getContext(), correctNumber, friend);

			// If no row matches the number with its domain, the number without the domain is
			// tried. The returned count stays 0 in every case.
			if (updateNumberTypeByNumberAndName(numberTypeForFriend, correctNumber, friend.getDisplayName()) == 0) {
				String s = ImpsUtils.removeDomainFromAddress(correctNumber);
				updateNumberTypeByNumberAndName(numberTypeForFriend, s, friend.getDisplayName());
			}
		}
		return update;

	}

	/*
	 * This function iterates through characters of phone number and removes all special characters such as '-',' ', and '+'
	 */
	private String sanitizeNumber(String number) {
		// Removes every '+', ' ' and '-' character. For example, "+1 234-5" becomes "12345".
		// Numbers with none of these are returned as given.
		String res = "";
		if(number.contains("+") || number.contains(" ") || number.contains("-")) {


			for (int i = 0; i < number.length(); i++) {
				if (number.substring(i, i + 1).compareTo("+") != 0 && number.substring(i, i + 1).compareTo(" ") != 0 && number.substring(i, i + 1).compareTo("-") != 0) {
					res = res.concat(number.substring(i, i + 1));
				}
			}
		} else {
			res = number;
		}
		return res;
	}
	@Override
	public void onContactListChanged() {
		
	}
	
	/**
	 * The relabelling runs only when the set of voicemail numbers actually changed.
	 */
	@Override
	public void onAccountVMNumberChanged(VoiceMail voiceMail) {
		if(getAllVoiceMailNumbers()){
			updateVoiceMailLogsNames(true, true);
		}
	}

	@Override
	public void onAccountsChanged(final AccountsChangeInfo changeInfo) {
		if(getAllVoiceMailNumbers()){
			updateVoiceMailLogsNames(true, true);
		}
	}

	@Override
	public void onAccountStatusChanged(Account account, boolean isPushTunnel) {
		
	}
	
	@Override
	public void onPrimaryAccountChanged(Account primaryAccount) {
		
	}
	
	@Override
	public void onVpnConnectionFailed(int cause, String userMsg) {
		// nothing to do here
	}

	/**
	 * Iterates through the sip accounts and updates the HashMap with nickname in key and voicemail number as value
	 * @return true if the voicemail numbers changed
	 */
	private boolean getAllVoiceMailNumbers(){
		boolean ret = false;
		String voiceMailNumber;
		HashMap<String, String> newMap = new HashMap<String, String>();

		// Only SIP accounts with a non-empty VMNumber are kept, keyed by nickname. For example,
		// accounts "Work" with "100" and "Home" with no voicemail number give {Work=100}.
		List<Account> sipAccounts = mController.getAccountsCtrl().getEvents().getAccounts(EAccountType.Sip);
		for (Account acc: sipAccounts) {
			if(!TextUtils.isEmpty(acc.getStr(EAccountSetting.VMNumber))){
				voiceMailNumber = acc.getStr(EAccountSetting.VMNumber);
				newMap.put(acc.getStr(EAccountSetting.Nickname), voiceMailNumber);
			}
		}

		// if are different maps - update and return true
		if (!compareMaps(newMap, mVoiceMailNumbersPerAccount)) {
			mVoiceMailNumbersPerAccount = newMap;
			ret = true;
		}

		return ret;
	}

	/**
	 * Builds and returns the voicemail number and nickname query;
	 * @return the query part, or an empty string if there are no voicemail numbers
	 */
	private String getVoiceMailQueryString(){
		if(mVoiceMailNumbersPerAccount.isEmpty()){
			getAllVoiceMailNumbers();
		}

		String voiceMailQuery = "";
		if(!mVoiceMailNumbersPerAccount.isEmpty()){
			voiceMailQuery += " AND (";
			for (String accNick : mVoiceMailNumbersPerAccount.keySet()) {
				String tmpNumber = mVoiceMailNumbersPerAccount.get(accNick);
				if(tmpNumber != null) {
					// Double quotes are turned into single quotes and then all single quotes are
					// removed, so neither kind is left to end the quoted literal early. For
					// example, a"b'c becomes abc.
					tmpNumber = tmpNumber.replace('\"', '\'');
					tmpNumber =  tmpNumber.replaceAll("'","");
				}

				String tmpNick = accNick;
				if(tmpNick != null) {
					tmpNick = tmpNick.replace('\"', '\'');
					tmpNick =  tmpNick.replaceAll("'","");
				}
				voiceMailQuery += "(number=='" + tmpNumber + "' AND " +
						"account=='" + tmpNick + "') OR ";
			}
			// This drops the trailing " OR " left by the loop before the group is closed.
			voiceMailQuery = voiceMailQuery.substring(0, voiceMailQuery.lastIndexOf(" OR "));
			voiceMailQuery += ")";
		}
		return  voiceMailQuery;
	}

	/**
	 * If voicemail number exists, updates the call log to have 'Voicemail' on names. Sets the value to
	 * empty string if not found.
	 * Looks for commlog_contact_id<0 - known values: (-1 no contact found, -3 Genband contact list, -4 LDAP, -5 XMPP SSDK, -6 VCCS) does not affect normal contacts.
	 *
	 * @param removeCurrentVMNames - (true) if should search for 'Voicemail' names before updating.
	 * @param updateUi - (true) if the list should be refreshed when rows were updated.
	 */
	private void updateVoiceMailLogsNames(boolean removeCurrentVMNames, boolean updateUi){
		if(mVoiceMailNumbersPerAccount.isEmpty()){
			getAllVoiceMailNumbers();
		}

		int updates = 0;
		ContentValues contentValue = new ContentValues();

		// First, names equal to the localized voicemail label are cleared. This removes the label
		// from rows whose number is no longer a voicemail number. The second step then relabels
		// the rows that still match, because it only fills rows whose name is ''.
		if(removeCurrentVMNames){
			// The label is stripped of quotes the same way as the numbers, so it can sit inside
			// the quoted literal. The stored label written below is not stripped, so the two only
			// match when the label contains no quotes.
			String defaultVmName = getContext() == null ? "" : getContext().getString(R.string.tVoiceMail);
			// replace single quotes - must be removed to avoid sqlite exception
			if(defaultVmName != null) {
				defaultVmName = defaultVmName.replace('\"', '\'');
				defaultVmName =  defaultVmName.replaceAll("'","");
			}


			contentValue.put("name", "");

			updates += mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), contentValue, "commlog_contact_id<0 AND " +
				"name='" + defaultVmName + "'", null);
		}

		String voiceMailQuery = getVoiceMailQueryString();

		if(!TextUtils.isEmpty(voiceMailQuery)){
			contentValue.put("name", getContext() == null ? "" : getContext().getString(R.string.tVoiceMail));

			// Only rows with an empty name are filled. This stops the label from overwriting a
			// name that came from Genband, XMPP or a conference title.
			updates += mCallLogDBHelper.update(getContext(), CallLogColumns.getContentUri(getContext()), contentValue, "commlog_contact_id<0 AND "
					+ "name=''" + voiceMailQuery, null);
		}
		// The refresh and notification run only when the caller asks for them and a row actually
		// changed. updateContactNameById passes false for both.
		if(updateUi && updates != 0) {
			refreshCallList();
			fireOnLogListUpdated();
		}
	}

	/**
	 * Compares two maps depending on the objects they are wrapping (gets 'equal' as arguments);
	 *
	 * @param m1 first map
	 * @param m2 second map
	 * @return if the underlying Objects are equals
	 */
	private static <K, V> boolean compareMaps(Map<K, V> m1, Map<K, V> m2) {
		// if the map sizes are not equals, they can't be identical, neither their underlying Objects
		if (m1.size() != m2.size())
			return false;

		boolean bAnswer = true;
		HashSet<K> allKeys = new HashSet<K>();
		allKeys.addAll(m1.keySet());
		allKeys.addAll(m2.keySet());
		for (K someKey : allKeys) {
			if ((m1.containsKey(someKey) != m2.containsKey(someKey)) || (!equal(m1.get(someKey), m2.get(someKey))))
				// the Key must be in both maps, and its value must be equal(Object <Map value>)
			{
				bAnswer = false;
				break;
			}
			bAnswer = true;
		}
		return bAnswer;
	}

	/**
	 * returns if two objects are equal
	 *
	 * @param o1
	 * @param o2
	 * @return true if both are null or equal
	 */
	private static boolean equal(Object o1, Object o2) {
		// Two nulls count as equal here, so a key mapped to null in both maps does not count as a
		// change.
		return o1 == o2 || (o1 != null && o1.equals(o2));
	}


	@Override
	public void onContactsWithPhoneCollected(int numberOfContacts) {
	}


	@Override
	public void onContactDeleted(int contactId) {
	}

	@Override
	public void onPhoneNumberListUpdated() {
		fireOnLogListUpdated();
	}

	/**
	 * The list filter uses the provisioning username, so the list is rebuilt only when a login
	 * brings a different user.
	 */
	@Override
	public void onProvisioningLoginStateChanged(EProvisioningLoginState state) {
		if (state == EProvisioningLoginState.LoggedIn) {
			final String oldOwner = mOwner != null ? new String(mOwner) : null;
			final String newOwner = mController.getSettingsCtrl().getEvents().getStr(ESetting.ProvisioningUsername);

			mOwner = newOwner;

			boolean ownerChanged = !TextUtils.equals(oldOwner, newOwner);

			if (ownerChanged) {
				refreshCallList();
			}
		}
	}
	
	@Override
	public void onProvisioningError(ProvisioningError error) {
		
	}

	@Override
	public void setPositionForScreen(int position) {
		mPosition = position;
	}

	@Override
	public int getPositionForScreen() {
		return mPosition;
	}

	@Override
	public CallLogDataObject getCommLogDataObject() {
		return mCallLogItem;
	}
	
	@Override
	public void setCommLogDataObject(CallLogDataObject callLogDataObject) {

		mCallLogItem = callLogDataObject;
	}
	
	@Override
	public void addContactTypeForNumber(String number, ContactFullInfo.ContactFullInfoType contactType) {
		mContactTypeForNumber.put(number, contactType);
	}
	
	@Override
	public void removeContactTypeForNumber(String number) {
		mContactTypeForNumber.remove(number);
	}

	/**
	 * Builds every visible entry from a fresh query, under the same lock and user filter as the
	 * list.
	 */
	@Override
	public List<CallLogDataObject> getAllCallLogs() {
		synchronized (mLockCallLogCursor) {
			String where = "";
			if (mFeatureProvisioning) {
				final String user = mController.getSettingsCtrl().getEvents().getStr(ESetting.ProvisioningUsername);
				where = "( user = '" + (user == null ? null : user.replace("'", "''")) + "' OR user IS NULL OR user = '' )";
			}

			Cursor cursor = mCallLogDBHelper.query(getContext(), CallLogColumns.getContentUri(getContext()), null, where, null, null);
			List<CallLogDataObject> result = new ArrayList<>();
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					result.add(LocalCallLogConversion.getDataObject(cursor));
				} while (cursor.moveToNext());
			}
			Utils.close(cursor);
			return result;
		}
	}

	/**
	 * Builds an incoming missed entry (direction 1, status missed, duration 0) from a SIP From
	 * value. The local contact id is -1 when no contact matches both the number and the display
	 * name. An unparsable From value leaves the number, name and domain empty.
	 */
	@Override
	public CommLog generateCallLog(Account account, String from) {
		String fromUri = "";
		String fromDisplayName = "";
		String fromDomain = "";

		SipUri.ParsedSipContactInfos parsedSipContactInfos;
		parsedSipContactInfos = SipUri.parseSipContact(from);

		if (parsedSipContactInfos != null) {
			fromUri = parsedSipContactInfos.userName;
			fromDomain = parsedSipContactInfos.domain;
			fromDisplayName = parsedSipContactInfos.displayName;
		}

		CommLog callLogItem = new CommLog();
		callLogItem.setCallDuration(0L);
		callLogItem.setEnterpriseCall(false);

		callLogItem.setCallStatus(ICommLog.ECallStatus.CALL_STATUS_MISSED);
		// incoming
		callLogItem.setDirection(1);

		// set the phone number
		callLogItem.setRemoteExtension(fromUri);

		if (!TextUtils.isEmpty(fromDisplayName)) {
			callLogItem.setDisplayName(fromDisplayName);
			callLogItem.setRemoteName(fromDisplayName);
		}

		ContactData cd = Controllers.get().contacts.getContactByNumberAndName(fromUri, fromDisplayName);
		long localContactId = (null != cd ? cd.getId() : -1L);

		callLogItem.setContactID(localContactId);
		callLogItem.setStatus(0);
		callLogItem.setTime(new Date(System.currentTimeMillis()));
		callLogItem.setAccountNickname(account.getStr(EAccountSetting.Nickname));
		callLogItem.setOrigCallId(-1);
		callLogItem.setRecordingFile("");
		callLogItem.setForwardTo("");
		callLogItem.setAccountDomain(account.getStr(EAccountSetting.Domain));
		callLogItem.setAccountUsername(account.getStr(EAccountSetting.UserName));

		callLogItem.setCallFilterType(ECallLogFilterType.MISSED);
		callLogItem.setRemoteDomain(fromDomain);

		return callLogItem;
	}

	/**
	 * Returns null for numbers that were never added or have been removed.
	 */
	private ContactFullInfo.ContactFullInfoType getContactTypeForNumber(String number) {
		return mContactTypeForNumber.containsKey(number) ? mContactTypeForNumber.get(number) : null;
	}

	@Override
	public void onImportStateChanged(MigrateImport.EMigrateImportState state) {
		if (state == MigrateImport.EMigrateImportState.ImportSuccess) {
			fireOnLogListUpdated();
		}
	}

}
