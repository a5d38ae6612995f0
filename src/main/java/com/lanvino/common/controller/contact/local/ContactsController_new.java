/*
 * Keeps the app's picture of the device address book. It reads the Android contacts provider and
 * builds a sorted in-memory contact list, plus native lookup tables that map a dialed number or
 * URI to a contact id. onStartCtrl registers with ContactsObserver, so provider changes arrive at
 * onContactsChange. That starts refreshContacts, which runs the contacts query and list build on a
 * heavy-work executor and then hands the cursor to handleContactsUpdated. handleContactsUpdated
 * notifies observers and starts PhoneNumberAsyncTask, which fills mPhoneNumbers and the data-id
 * maps that getContactID, getListOfIdsByPhoneNumber and getPhoneNumbersForContact read. The flags
 * mUpdateComplete and mContactChanged allow only one refresh at a time: a change that arrives
 * mid-refresh is remembered and causes exactly one more refresh when the running one ends.
 */
package com.lanvino.common.controller.contact.local;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactDataBase;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.ContactsDB;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.contact.local.favorites.FavoritesApi;
import com.lanvino.common.controller.contact.local.favorites.FavoritesApiImpl;
import com.lanvino.common.controller.contact.local.v2.ContactsApi;
import com.lanvino.common.controller.contact.local.v2.ContactsApiImpl;
import com.lanvino.common.controller.nabsync.NabSyncAccountUtil;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.suainterface.TrieWrapperWrapper;
import com.lanvino.common.suainterface.jni.PhoneNumberData;
import com.lanvino.common.suainterface.jni.c_vector_int;
import com.lanvino.common.suainterface.jni.c_vector_long;
import com.lanvino.common.suainterface.jni.c_vector_std_string;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.ThreadExecutors;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.phone.PhoneNumberUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * The controller serves as its own events interface (getEvents returns this) and as the listener
 * ContactsObserver calls on provider changes. Most lookups first try the cached tables and then
 * fall back to direct provider queries.
 */
public class ContactsController_new 
extends RCtrlBase<IContactsCtrlObserver, IContactsCtrlEvents> 
implements IContactsCtrlEvents, ContactsObserver.ContactsChangeListener
{
	private final static String TAG = ContactsController_new.class.getSimpleName();
	
	/**
	 * These values are compared against the ContactSortOrder and ContactDisplayOrder settings and
	 * against the system values read in initDeviceContactOrder, so they must keep matching those
	 * stored numbers.
	 */
	public static final int SORT_BY_FN = 1;
	public static final int SORT_BY_LN = 2;
	public static final int DISPLAY_FN_FIRST = 1;
	public static final int DISPLAY_LN_FIRST = 2;
	
	// these options corresponds to phone number lookup options
	private static final int PHONENUMBER_LOOKUP_ORIGINAL = 1;
	/**
	 * Each option is a distinct power of two. addPhoneNumber stores every form of a number tagged
	 * with one of these flags, and lookup or get calls pass a flag to select which stored form is
	 * matched or returned.
	 */
	private static final int PHONENUMBER_LOOKUP_FORMATTED = 2;
	private static final int PHONENUMBER_LOOKUP_FULL = 4;
	private static final int PHONENUMBER_LOOKUP_COUNTRY_CODE = 8;
	private static final int PHONENUMBER_LOOKUP_AREA_CODE = 16;
	private static final int PHONENUMBER_LOOKUP_SUBSCRIBER_NUMBER = 32;
	private static final int PHONENUMBER_LOOKUP_EXTENSION = 64;

	/**
	 * Holds the sorted list built by convertCursorToList. It stays null until the first refresh
	 * completes, and name searches and getNumberOfContacts read it.
	 */
	@Deprecated
	private ArrayList<ContactData> mContacts;
	private ContactsObserver mObserver;
	/**
	 * Cached provider cursor. Setting it to null forces the next list build to query the provider
	 * again.
	 */
	private Cursor mContactsCursor;
	@Deprecated
	public static int contactSortOrder = SORT_BY_FN;
	@Deprecated
	public static int contactDisplayOrder = DISPLAY_FN_FIRST;
	/**
	 * Names the column read as the display name when list entries are built. The contacts query
	 * switches it to one of the two sort-key columns, depending on the display order setting.
	 */
	private String mDisplayColumn = ContactsContract.Contacts.DISPLAY_NAME;
	/**
	 * True when no refresh is running. A new refresh starts only while it is true; otherwise the
	 * request is recorded in mContactChanged and replayed by handleContactsUpdated.
	 */
	private boolean mUpdateComplete = true;
	private boolean mContactChanged = false;
	/**
	 * Filled from a shallow clone of the list under mConvertLock, so it shares ContactData objects
	 * with mContacts. getPhoneNumbersForContact tries it before querying the provider.
	 */
	private SparseArray<ContactData> mContactIdToContactData = new SparseArray<ContactData>();
	/**
	 * Serialises per-row cursor reads in getSimpleContactDataFromBaseContactData with
	 * getNumberOfContacts.
	 */
	private final Object mLock = new Object();
	private final Object mConvertLock = new Object();
	/**
	 * Stays null until the first PhoneNumberAsyncTask finishes. While it is null, getContactID
	 * returns -1 without any query, and the number-list methods return empty results.
	 */
	private TrieWrapperWrapper mPhoneNumbers = null;
	/**
	 * The four maps below are keyed by data row id (or contact id). getPhoneNumbers replaces them
	 * all at once, together with mPhoneNumbers, so they always describe the same load.
	 */
	private LongSparseArray<Integer> mPhoneDataIDToContactID = new LongSparseArray<Integer>();
	private SparseArray<ArrayList<Long>> mContactIDToPhoneDataID = new SparseArray<ArrayList<Long>>();
	private LongSparseArray<Integer> mPhoneDataIDToSubtype = new LongSparseArray<Integer>();
	private LongSparseArray<String> mPhoneDataIDToLabel = new LongSparseArray<String>();
	private ISettingsCtrlActions mSettingsCtrl;
	/**
	 * At most one task runs. Null means none is running and lets handleContactsUpdated start a new
	 * one.
	 */
	private AsyncTask<Void, Void, Void> mPhoneNumberAsyncTask;
	private FavoritesApi mFavoritesApi;
	/**
	 * Static so getContactAccount can be read without an instance. It stays null unless
	 * initContactAccount finds an account.
	 */
	private static NabSyncAccountUtil.ContactAccount mContactAccount = null;
	
	private ContactsApi mContactsApi;
	private com.lanvino.common.controller.contacts.ContactsApi mContactsApi2;

	// static because the static image loaders share it
	private static final Object mLockImageLoader = new Object();

	public ContactsController_new(@NonNull Context aContext) {
		super(aContext);
	}
	
	/**
	 * Copies the resolved settings into the static fields that older callers read through the two
	 * getters below.
	 */
	@Deprecated
	private static void setContactOrder(int displayOrder, int sortOrder) {
		contactDisplayOrder = displayOrder;
		contactSortOrder = sortOrder;
		Log.d(TAG, "displayOrder: " + displayOrder + " sortOrder: " + sortOrder);
	}
	
	@Deprecated
	public static int getContactDisplayOrder() {
		return contactDisplayOrder;
	}
	
	@Deprecated
	public static int getContactSortOrder() {
		return contactSortOrder;
	}
	
	/**
	 * The settings events must be fetched before initContactAccount, which reads a setting through
	 * them. The observer is registered before either ContactsApi exists, so a change may arrive
	 * while those fields are still null.
	 */
	@Override
	public void onStartCtrl(IController aController) {
		super.onStartCtrl(aController);

		mSettingsCtrl = getController().getSettingsCtrl().getEvents();
		
		initContactAccount();
		
		mObserver = ContactsObserver.get();
		mObserver.register(getContext());
		mObserver.addContactsChangeListener(this);
		mContactsApi = new ContactsApiImpl(getContext());
		mContactsApi2 = new com.lanvino.common.controller.contacts.ContactsApiImpl(getContext());
	}
	
	/**
	 * Favorites are created only here. getFavoritesApi therefore returns null before the
	 * controller is ready and after onDestroyCtrl.
	 */
	@Override
	@SuppressLint("CheckResult")
	public void onReadyCtrl() {
		super.onReadyCtrl();
		mFavoritesApi = new FavoritesApiImpl(getContext(), getEvents(), getObservable());
	}

	/**
	 * Cancelling the phone-number task lets its onCancelled close any cursor it still holds. Both
	 * ContactsApi references are dropped, so their getters return null from now on.
	 */
	@Override
	public void onDestroyCtrl() {
		super.onDestroyCtrl();
		mObserver.unregister(getContext());
		if (mFavoritesApi != null) {
			mFavoritesApi.destroy();
			mFavoritesApi = null;
		}
		if (mPhoneNumberAsyncTask != null) {
			mPhoneNumberAsyncTask.cancel(true);
			mPhoneNumberAsyncTask = null;
		}
		mContactsApi = null;
		mContactsApi2 = null;
	}
	
	/**
	 * Runs only when the feature flag checked here is on. It first asks NabSyncAccountUtil for a
	 * device account, and if there is none it falls back to the first account whose type is
	 * "com.google". With no such account, mContactAccount stays null.
	 */
	private void initContactAccount() {
		if (mSettingsCtrl.getBool(ESetting.FeatureRogersNabSync)) {
			mContactAccount = NabSyncAccountUtil.getContactAccountForDevice(getContext());
			if (mContactAccount == null) {
				Log.e(TAG, "Could not find a device specific contact account.");
				
				AccountManager accMan = AccountManager.get(getContext());
				if (accMan != null) {
					Account[] googleAccounts = accMan.getAccountsByType("com.google");
					if (googleAccounts.length == 0) {
						Log.w(TAG, "No Google accounts exist!");
					} else {
						mContactAccount = new NabSyncAccountUtil.ContactAccount();
						mContactAccount.name = googleAccounts[0].name;
						mContactAccount.type = "com.google";
					}
				}
			}
			if (mContactAccount != null) {
				Log.i(TAG, "Found contact account: name: " + mContactAccount.name + ", type: " + mContactAccount.type);
			}
		}
		
	}
	
	/**
	 * Returns null if the feature is off, no account was found, or the controller has not started
	 * yet.
	 */
	public static NabSyncAccountUtil.ContactAccount getContactAccount() {
		return mContactAccount;
	}
	
	@Override
	public IContactsCtrlEvents getEvents() {
		return this;
	}

	/**
	 * Calls run() directly, so observers are notified on whatever thread calls
	 * notifyOnContactsChange; from handleContactsUpdated that is an executor thread.
	 */
	private Runnable mNotifierRunnable = () -> ContactsController_new.this.fireOnContactListChanged();
	
	private void notifyOnContactsChange() {
		mNotifierRunnable.run();
	}


	/**
	 * Returns null when read permission is missing, the id is negative, the query fails or no row
	 * matches. The try-with-resources block closes the cursor whether or not a row was read.
	 */
	@Override
	public ContactDataBase getBaseContactById(int id) {
		ContactDataBase contactData = null;

		try (Cursor cursor = getContactCursorByID((long)id)) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					contactData = getBaseContactDataFromCursor(cursor);  
				}
			}
		}
		return contactData;
	}

	private boolean hasReadContactPermission() {
		return PermissionHandler.checkPermission(getContext(), Manifest.permission.READ_CONTACTS);
	}

	/**
	 * Reads the cursor's current row, moving to the first row only if the cursor was never
	 * positioned. It returns null for a null or empty cursor.
	 */
	private ContactDataBase getBaseContactDataFromCursor(Cursor aCursor) {
		ContactDataBase loContactData = null;
		if (aCursor != null && aCursor.getCount() > 0) {
			if (aCursor.getPosition() == -1)
				aCursor.moveToFirst();

			int liContactId = -1;
			int liRawContactId = -1;
			// Without a contact_id column the _id column is used as contact id and the raw contact id stays -1.
			int colIndexContactId = aCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);
			if (colIndexContactId >= 0) {
				liContactId = aCursor.getInt(colIndexContactId);
				// When the raw contact id column is missing, getColumnIndex returns -1 and getInt
				// then throws. The catch keeps -1 as the raw id instead of failing the whole row.
				try {
					int colIndexRawContactId = aCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID);
					liRawContactId = aCursor.getInt(colIndexRawContactId);
				} catch (Exception ex) {
					Log.d(TAG, ex.toString());
					liRawContactId = -1;
				}
			} else {
				liContactId = aCursor.getInt(aCursor.getColumnIndex(ContactsContract.RawContacts._ID));
			}
			loContactData = new ContactDataBase(getContext());
			loContactData.setId(liContactId);
			loContactData.setRawContactId(liRawContactId);

			loContactData.setDisplayName(aCursor.getString(aCursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));

			// The flag is set only when the column exists; otherwise ContactDataBase keeps its own
			// default.
			int colIndexPhotoId = aCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID);
			if (colIndexPhotoId >= 0 ) {
				String photoId = aCursor.getString(aCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
				loContactData.setHasPhoto(photoId != null);
			}
		} else {
			Log.d(TAG, "Sent cursor is NULL or Empty");
		}
		return loContactData;
	}

	/**
	 * Combines the base row with the per-kind queries in getContactDataFromBaseContactData. It
	 * returns null when the id does not resolve to a contact.
	 */
	@Override
	public ContactData getContactById(int id) {
		ContactData cNewData = null;

	   	ContactDataBase loContactDataBase = getBaseContactById(id);
    	cNewData = getContactDataFromBaseContactData(loContactDataBase);

		return cNewData;
	}

	/**
	 * Recursive binary search over mContacts by display name, ignoring case. An entry with a null
	 * name counts as smaller than the target, so the search goes right. Example: for
	 * ["Ann","Bob","Cy"], searching "bob" checks mid 1, gets a compare result of 0 and returns 1.
	 * It returns -1 when the range becomes empty.
	 */
	@Deprecated
	private int searchContacts(String name, int startIndex, int endIndex) {
		if (startIndex <= endIndex) {
			int midIndex = (startIndex + endIndex) / 2;
			int val = -1;
			if(mContacts.get(midIndex).getDisplayName() != null)
			{
				val = mContacts.get(midIndex).getDisplayName().compareToIgnoreCase(name);
			}
			if (val != 0) {
				if (val > 0) {
					midIndex = searchContacts(name, startIndex, midIndex - 1);
				} else {
					midIndex = searchContacts(name, midIndex + 1, endIndex);
				}
			}
			return midIndex;
		}
		return -1;
	}

	/**
	 * Returns "" when the contact is missing, and may return null if the provider stores no
	 * display name.
	 */
	@Override
	public String getContactNameById(int id) {

		String name = "";
		try (Cursor cursor = getContactCursorByID(id)) {
			if (cursor != null) {
            	if (cursor.moveToFirst()) {
					name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            	}
			}
		}
		return name;
	}

	/**
	 * Returns null for a negative id, a missing contact, or a contact without a custom ringtone.
	 * The cursor is closed in finally whatever the query does.
	 */
	private String getRingTone(int aiContactID) {

		String lsReturnValue = null;
		if (aiContactID < 0)
		{
			Log.e(TAG, "getRingTone: Invalid value of contact id " + aiContactID);
			return lsReturnValue;
		}

		Uri lContactUri = ContentUris.withAppendedId( ContactsContract.Contacts.CONTENT_URI,  aiContactID);
		String[] loColumns = new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE};
		Cursor loCursor = null;
		try {
			loCursor = getContext().getContentResolver().query( lContactUri, loColumns, null, null, null );
			if( loCursor != null && loCursor.moveToFirst() ) {
				int colIndex = loCursor.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE);
				lsReturnValue = loCursor.getString(colIndex);
			}
		} finally {
			if( loCursor != null && !loCursor.isClosed() ) {
				loCursor.close();
			}
		}

		return lsReturnValue;
	}
	
	/**
	 * An unknown number resolves to -1, which ends in an error log and a null ringtone.
	 */
	@Override
	public String getRingTone(String aNumber) {
		return getRingTone( getContactID(aNumber) );
	}

	/**
	 * Synchronized on the same monitor as getPhoneNumbers, so a lookup waits while the tables are
	 * being replaced. It tries number forms in order and the first data id that maps to a contact
	 * wins. The order is: the parsed lookup form; then the trimmed input with its domain
	 * (ShowUriDomain off) or without it (on); then the sanitized input with its domain; then the
	 * sanitized input without its domain (ShowUriDomain on only); and last the provider phone
	 * lookup.
	 */
	@Override
	public synchronized int getContactID(String number) {
		int contactID = -1;
		
		if (TextUtils.isEmpty(number)) {
			return contactID;
		}
		
		final boolean showUriDomain = mSettingsCtrl.getBool(ESetting.ShowUriDomain);
		String numberWithDomain = number.trim();
		String numberWithoutDomain = number.trim();
		if(number.contains("@"))
			numberWithoutDomain = PhoneNumberUtils.getPartBeforeAtSign(number);

		// sanitizing number
		String sanitizedNumberWithDomain = sanitizeNumber(numberWithDomain);
		String sanitizedNumberWithoutDomain = sanitizeNumber(numberWithoutDomain);
		if (number.trim().length() > 0) {
			number = number.trim();
		}
		
		if (mPhoneNumbers != null) {
	    	// first look up the number in its lookup form
			PhoneNumberData tData = getController().getPhoneCtrl().getEvents().getPhoneNumber(number);
			if (tData != null) {
				if (tData.getCountryCode() > -1) {
					number = tData.getLookupNumber();
				}
			}
			// lookup returns data row ids. Only ids still present in mPhoneDataIDToContactID count
			// as hits.
			c_vector_long results = mPhoneNumbers.lookup(number, PHONENUMBER_LOOKUP_FULL);
			for (int i = 0; results != null && results.size() > i; i++) {
				Integer tContactID = mPhoneDataIDToContactID.get(results.get(i));
				if (tContactID != null) {
					contactID = tContactID;
					
					break;
				}
			}
			
			// With domains hidden, the full trimmed string is tried next so that stored entries
			// that include a domain can still match.
			if(!showUriDomain && -1 == contactID)
			{
				results = mPhoneNumbers.lookup(numberWithDomain, PHONENUMBER_LOOKUP_FULL);
				for (int i = 0; results != null && results.size() > i; i++) {
					Integer tContactID = mPhoneDataIDToContactID.get(results.get(i));
					if (tContactID != null) {
						contactID = tContactID;
						
						break;
					}
				}
			}
			else if(showUriDomain && -1 == contactID)
			{
				c_vector_long domainlessResults = mPhoneNumbers.lookup(numberWithoutDomain, PHONENUMBER_LOOKUP_FULL);
				for (int i = 0; domainlessResults != null && domainlessResults.size() > i; i++) {
					Integer tContactID = mPhoneDataIDToContactID.get(domainlessResults.get(i));
					if (tContactID != null) {
						contactID = tContactID;
						
						break;
					}
				}
			}

			// The sanitized forms catch inputs whose punctuation differs from what was stored,
			// such as "(555) 0100" against "5550100".
			if(-1 == contactID)
			{
				results = mPhoneNumbers.lookup(sanitizedNumberWithDomain, PHONENUMBER_LOOKUP_FULL);
				for (int i = 0; results != null && results.size() > i; i++) {
					Integer tContactID = mPhoneDataIDToContactID.get(results.get(i));
					
					if (tContactID != null) {
						contactID = tContactID;
						
						break;
					}
				}
				
				if(showUriDomain && -1 == contactID)
				{
					results = mPhoneNumbers.lookup(sanitizedNumberWithoutDomain, PHONENUMBER_LOOKUP_FULL);
					for (int i = 0; results != null && results.size() > i; i++) {
						Integer tContactID = mPhoneDataIDToContactID.get(results.get(i));
						
						if (tContactID != null) {
							contactID = tContactID;
							
							break;
						}
					}
				}
			}
			// The last resort queries the provider's phone lookup, then its data table, using the
			// possibly reformatted number. The id is read from the first row.
			if (contactID == -1) {
				try (Cursor cursor = getCursorByNumber(number)) {
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							contactID = getContactId(cursor);
						}
					}
				}
			}
		}

		return contactID;
	}
	
	/**
	 * Reads the "_id" column of the cursor's current row; the caller must already have moved onto
	 * a row.
	 */
	private int getContactId(Cursor cursor) {
		return cursor.getInt(cursor.getColumnIndex(ContactsContract.Data._ID));
	}

	/**
	 * For each data id of the contact, adds one pair per stored form that carries the requested
	 * flag. Each pair is built with the cached or freshly queried ContactData and with the subtype
	 * (default 0) and label of that data row. The result is empty when the tables are not loaded
	 * yet or the contact has no data ids.
	 */
	private ArrayList<ContactDataPhoneNumberPair> getPhoneNumbersForContact(int cID, int aiFlags) {
		ArrayList<ContactDataPhoneNumberPair> tPhoneList = new ArrayList<ContactDataPhoneNumberPair>();
		
		ContactData cd = mContactIdToContactData.get(cID, null);
		if (cd == null) {
			cd = getContactById(cID);
		}
    	if (mPhoneNumbers != null) {
    		ArrayList<Long> idList = mContactIDToPhoneDataID.get(cID);
    		if (idList != null) {
    			int idSize = idList.size();
    			for (int z = 0; z < idSize; z++) {
    				Long dataID = idList.get(z);
    				c_vector_std_string tList = mPhoneNumbers.get(dataID, aiFlags);
    				if (tList != null) {
    					int tListSize = (int) tList.size();
    					for (int i = 0; i < tListSize; i++) {
    						int subType = mPhoneDataIDToSubtype.get(dataID, 0);
							PhoneNumber tPhoneNumber = new PhoneNumber(
									PhoneNumber.EPhoneNumberType.ePhoneNumber, subType, tList.get(i), false,
									mPhoneDataIDToLabel.get(dataID), dataID);
				    		tPhoneList.add(new ContactDataPhoneNumberPair(cd, tPhoneNumber));
    					}
    				}
    			}
			}
		}
		return tPhoneList;
	}

	@Override
	public ArrayList<ContactDataPhoneNumberPair> getPhoneNumbersForContact(int cID) {
		return getPhoneNumbersForContact(cID, PHONENUMBER_LOOKUP_FULL);
	}
	
	/**
	 * Numbers that could not be parsed were stored sanitized under PHONENUMBER_LOOKUP_FORMATTED,
	 * so for those this returns the sanitized text rather than a formatted one.
	 */
	@Override
	public ArrayList<ContactDataPhoneNumberPair> getFormattedPhoneNumbersForContact(int cID) {
		return getPhoneNumbersForContact(cID, PHONENUMBER_LOOKUP_FORMATTED);
	}
	
	/**
	 * If the number does not match, it retries with a leading '+' removed or added. Example: a
	 * miss on "+15550100" retries "15550100". The length check keeps a lone "+" from becoming an
	 * empty string. If the id is still -1, getContactById returns null because negative ids are
	 * rejected before any query.
	 */
	@Override
	public ContactData getContactByNumber(String number) {
		int cid = getContactID(number);
		if (cid == -1) {
			if (number != null && number.length() > 1) {
				// retry with the leading "+" removed or added
				if (number.startsWith("+")) {
					cid = getContactID(number.substring(1));
				} else {
					cid = getContactID("+" + number);
				}
			}
		}
		return getContactById(cid);
	}

	/**
	 * Returns 0 when WRITE_CONTACTS is missing, nothing was deleted, or an exception occurred. It
	 * returns 1 when the provider removed the contact, and 2 when it did so and the contact's
	 * extension is also mapped to other user ids. Local softphone and extension rows are removed
	 * even when the provider deleted nothing, and listeners hear of it only for results 1 and 2.
	 */
	@Override
	public int deleteContactById(int id) {
		int returnCode;
		
		if(!PermissionHandler.checkPermission(getContext(), Manifest.permission.WRITE_CONTACTS)) {
			Log.e(TAG, "deleteContactById(): Write Contacts permission not granted. Cannot delete.");
			returnCode = 0;
		} else {

			ContentResolver cr = getContext().getContentResolver();
			Uri personUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 
					id);
			try {
				String uri = ContactsDB.get(getContext()).getExtensionForUser(id);
				ArrayList<Integer> ids = ContactsDB.get(getContext()).getUserIdForSoftphone(uri);

				boolean thereIsDuplicate = false;

				// More than one user id for the same extension means another contact shares it,
				// which turns a success into result 2.
				if (ids.size() > 1) {
					thereIsDuplicate = true;
				}

				int deletedCount = cr.delete(personUri, null, null);
				returnCode = deletedCount > 0 ? 1 : 0;

				if(returnCode == 1 && thereIsDuplicate == true)
				{
					returnCode = 2;
				}

				ContactsDB.get(getContext()).deleteAllSoftphonesForUser(id);
				ContactsDB.get(getContext()).deleteExtension(id);

				// Dropping the entry right away keeps getNumberOfContacts and name searches
				// consistent until the background refresh rebuilds the list.
				if(mContacts != null) {
					ListIterator<ContactData> iter = mContacts.listIterator();
					while(iter.hasNext()) {
						ContactData cd = iter.next();
						if(cd.getId() == id) {
							mContacts.remove(cd);
							break;
						}
					}

					Log.e(TAG, "delete: " + mContacts.size());
				}

				updateContactsInBackground();
			} catch (Exception e) {
				Log.e(TAG, "Unable to delete contact, id = " + id, e);
				returnCode = 0;
			}

			if (returnCode == 1 || returnCode == 2) {
				fireOnContactDeleted(id);
			}
		}
		return returnCode;
	}

	@Override
	public String getExtensionAndDomainForUser(int cid) {
		return ContactsDB.get(getContext()).getExtensionWithDomainForUser(cid);
	}

	/**
	 * Reuses the cached cursor unless it is closed or empty; otherwise it queries the provider
	 * again. convertCursorToList consumes and closes the cursor it is given. The id map is rebuilt
	 * from a clone under mConvertLock, so the map and the list refer to the same contacts.
	 */
	private Cursor getCursorBriaContacts()
	{
		if(mContactsCursor != null) {
			if(mContactsCursor.isClosed() || mContactsCursor.getCount() < 1) {
				mContactsCursor = null;
			}
		}

		if (mContactsCursor == null)
		{
			mContactsCursor = getCursorBriaContacts_new();

			synchronized (mConvertLock)
			{
				mContacts = convertCursorToList(mContactsCursor);

				ArrayList<ContactData> cloneCollection = getClonedContacts(mContacts);

				mContactIdToContactData.clear();
				for (int i = 0; i < cloneCollection.size(); i++)
				{
					ContactData tData = cloneCollection.get(i);
					mContactIdToContactData.put(tData.getId(), tData);
				}
			}
		}

		return mContactsCursor;
	}

	/**
	 * ArrayList.clone is shallow: the new list holds the same ContactData objects as the original.
	 */
	private ArrayList<ContactData> getClonedContacts(ArrayList<ContactData> original){
		return (ArrayList<ContactData>) original.clone();
	}

	/**
	 * Returns one pair for each matching data id that belongs to a contact and has a full-form
	 * entry, so a contact with several matching rows appears several times. Each pair carries the
	 * normalised query number, not the stored one. When the tables give nothing, a single provider
	 * hit is returned; with no tables at all the list is empty.
	 */
	@Override
	public ArrayList<ContactIDPhoneNumberPair> getListOfIdsByPhoneNumber(String number) {
		ArrayList<ContactIDPhoneNumberPair> retList;
		
		if (mPhoneNumbers == null) {
			Log.e(TAG, "mPhoneNumbers is NULL");
			retList = new ArrayList<ContactIDPhoneNumberPair>();
		} else {
			retList = new ArrayList<ContactIDPhoneNumberPair>();
			
			// first look up the number in its lookup form
			PhoneNumberData tData = getController().getPhoneCtrl().getEvents().getPhoneNumber(number);
			if (tData != null) {
				if (tData.getCountryCode() > -1) {
					number = tData.getLookupNumber();
				}
			}
			c_vector_long results = mPhoneNumbers.lookup(number, PHONENUMBER_LOOKUP_FULL);
			if (results != null && results.size() > 0) {
				for (int i = 0; i < results.size(); i++) {
					long did = results.get(i);
					Integer cid = mPhoneDataIDToContactID.get(did);
					if (cid != null) {
						c_vector_std_string tList = mPhoneNumbers.get(did, PHONENUMBER_LOOKUP_FULL);
						if (tList != null && tList.size() > 0) {
							retList.add(new ContactIDPhoneNumberPair(cid, number));
						}
					}
				}
			}
			
			// nothing found in the lookup tables, fall back to the contacts provider
			if (retList.size() == 0) {
				try (Cursor cursor = getCursorByNumber(number)) {
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							int newId = getContactId(cursor);
							if (newId != -1) {
								retList.add(new ContactIDPhoneNumberPair(newId, number));
							}
						}
					}
				}
			}
		}

		return retList;
	}

	/**
	 * Returns null until the contact list has been built. With a null name it falls back to a
	 * number-only lookup. Otherwise it finds an entry with that name, checks its number, and then
	 * walks to equally named neighbours (forward first, then backward) until one also matches the
	 * number.
	 */
	@Override
	public ContactData getContactByNumberAndName(String number, String name) {

		ContactData loContactData = null;

		if (mContacts == null)
			return loContactData;

		if(name == null)
		{
			loContactData = getContactByNumber(number);
		}
		else
		{	
			// The list is sorted by a sort key, not by the display name, so the binary search can
			// miss. The linear scan then takes the first entry whose name equals the target,
			// ignoring case.
			int pos = searchContacts(name, 0, mContacts.size() - 1);
			// the list may be sorted by a key other than the display name
			for (int j = 0; pos < 0 && j < mContacts.size(); j++) {
				if (name.equalsIgnoreCase(mContacts.get(j).getDisplayName())) {
					pos = j;
				}
			}
			boolean success = false;
			int location = pos;
			if (pos >= 0) {
				int i = 1;
				int arraySize = mContacts.size();
				if (!matchNameAndNumber(number, pos)) {
					while (pos + i < arraySize) {
						// Neighbours are compared with case-sensitive compareTo, so a neighbour
						// differing only in letter case stops the walk.
						if (mContacts.get(pos + i).getDisplayName().compareTo(name) == 0) {
							success = false;
							if (matchNameAndNumber(number, pos + i)) {
								success = true;
								location = pos + i;
								break;
							}
							i++;
						} else {
							break;
						}
					}
					if (!success) {
						i = 1;
						while (pos - i >= 0) {
							if (mContacts.get(pos - i).getDisplayName().compareTo(name) == 0) {
								success = false;
								if (matchNameAndNumber(number, pos - i)) {
									success = true;
									location = pos - i;
									break;
								}
								i++;
							} else {
								break;
							}
						}
					}
				} else {
					success = true;
				}
			}

			if (success)
			{
				ContactDataBase loContactDataBase = getBaseContactById(mContacts.get(location).getId());
				loContactData = getContactDataFromBaseContactData(loContactDataBase);
			}
		}

		return loContactData;
	}
	
	/**
	 * Without lookup tables it compares the number exactly with the contact's stored phones and
	 * its softphones from ContactFullInfo. With tables it normalises the number once a data row is
	 * found, then compares it with every full-form entry of the contact's data ids. Returns false
	 * when the contact can no longer be loaded.
	 */
	private boolean matchNameAndNumber(String number,int pos)
	{
		boolean success = false;
		ContactDataBase loContactDataBase = getBaseContactById(mContacts.get(pos).getId());
		ContactData loContactData = getContactDataFromBaseContactData(loContactDataBase);
		
		if(loContactData == null) {
			return success;
		}
		
		if (mPhoneNumbers == null) {
		
			ContactFullInfo loFullInfo = new ContactFullInfo(getContext(), loContactData);
			for (PhoneNumber phone : loContactData.getPhones()) {
				if(phone.getNumber().equals(number))
				{
					success = true;
					break;
				}
			}
			
			for (PhoneNumber softphone : loFullInfo.getSoftphones()) {
				if(softphone.getNumber().equals(number))
				{
					success = true;
					break;
				}
			}
		} else {
		    ArrayList<Long> idList = mContactIDToPhoneDataID.get(loContactData.getId());
		    if (idList != null) {
		    	loop:
		        for (int idIndex = 0; idIndex < idList.size(); idIndex++) {
		        	c_vector_std_string res = mPhoneNumbers.get(idList.get(idIndex), PHONENUMBER_LOOKUP_FULL);
		        	if (res != null) {
						PhoneNumberData tNumber = getController().getPhoneCtrl().getEvents().getPhoneNumber(number);
						if (tNumber != null && tNumber.getCountryCode() > -1) {
							number = tNumber.getLookupNumber();
						}
		        	    for (int i = 0; i < res.size(); i++) {
		        	    	if (number.equals(res.get(i))) {
		        	    		success = true;
		        	    		break loop;
		        	    	}
		        	    }
		        	}
		        }
		    }
		}
		return success;
	}
	
	/**
	 * Returns the contact id of the first row, or -1 when the query returns nothing or throws.
	 */
	public static int getContactIdFromRawContactId(@NonNull Context aContext, Uri aRawContactUri) {
		int returnValue = -1;
		
		try (Cursor cursor = aContext.getContentResolver().query(aRawContactUri,
				new String[] {ContactsContract.Contacts.Entity.CONTACT_ID}, null, null, null)) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(ContactsContract.Contacts.Entity.CONTACT_ID);
					returnValue = cursor.getInt(index);
				}
			}
		} catch (Exception e) {
			Log.fail(TAG, "cursors is not queried as expected", e);
		}
		return returnValue;
	}
	
	/**
	 * Returns -1 without permission or on failure. When a contact has several raw contacts, the
	 * first row is taken in the provider's unsorted order.
	 */
	public static int getRawContactIdFromContactId(@NonNull Context aContext, int aContactId) {

		if(!PermissionHandler.checkPermission(aContext, Manifest.permission.READ_CONTACTS)) {
			return -1;
		}

		int rawContactId = -1;

		String[] projection = {ContactsContract.RawContacts._ID};
		
		String selection = ContactsContract.RawContacts.CONTACT_ID + " = ? ";

		String[] selectionArgs = { String.valueOf(aContactId) };
		
		try (Cursor cursor = aContext.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection,
				selection, selectionArgs, null)) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int liIndex = cursor.getColumnIndex(ContactsContract.RawContacts._ID);
					rawContactId = cursor.getInt(liIndex);
				}
			}
		} catch (Exception e) {
			Log.fail(TAG, "cursors is not queried as expected", e);
		}
		return rawContactId;
	}

	/**
	 * Load small size thumbnail image for a specific contact
	 * @param aContactId - the contact id
	 * @return Reference to a bitMap - can be null if the contact has no picture
	 */
	@Deprecated
	public static Bitmap loadSmallPictureForContactId(@NonNull Context aContext, int aContactId) {
		
		// Returns null when the contact has no photo row, the blob is null, or the provider
		// refuses access. decodeByteArray also returns null for bytes it cannot decode.
		Bitmap returnValue = null;

		Uri thumbnailUri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, aContactId );
		Uri bitmapUri = Uri.withAppendedPath(thumbnailUri,
				ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
		
		
		synchronized ( mLockImageLoader )
		{
			try (Cursor cursor = aContext.getContentResolver().query(bitmapUri,
					new String[] {ContactsContract.Contacts.Photo.PHOTO}, null, null, null)) {
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						int photoColumn = cursor.getColumnIndex(ContactsContract.Contacts.Photo.PHOTO);
						byte[] imageData = cursor.getBlob(photoColumn);
						if (imageData != null) {
							returnValue = BitmapFactory.decodeByteArray( imageData, 0, imageData.length);
						}
					}
				}
			}catch (SecurityException se){
				Log.fail(TAG, "called by provider", se);
			}
		}
		return returnValue;
	}

	/**
	 * Loads the full size display photo of a contact, falling back to the thumbnail on failure.
	 */
	@TargetApi(14)
	@Deprecated
	public static Bitmap loadLargePictureForContactId(@NonNull Context aContext, int aContactId) {

		// A null descriptor or a stream error lands in one of the catch blocks, which return the
		// thumbnail instead. The finally block still closes any opened stream before the fallback
		// result is returned.
		Bitmap loReturnValue = null;
		
        Uri displayPhotoUri = Uri.withAppendedPath(ContentUris.withAppendedId(
                ContactsContract.Contacts.CONTENT_URI, aContactId),
                ContactsContract.Contacts.Photo.DISPLAY_PHOTO );
        
        InputStream loInput = null;
        try {
            AssetFileDescriptor fd = aContext.getContentResolver().openAssetFileDescriptor(displayPhotoUri, "r");
            loInput = fd.createInputStream();
            
            loReturnValue = BitmapFactory.decodeStream( loInput );
        }
        catch( IOException exIO ) {
            Log.w( TAG, "#1 trying to recover from next exception (photoUri=" + displayPhotoUri + "): " + exIO.getLocalizedMessage() );
			return loadSmallPictureForContactId(aContext,aContactId);

        } catch( Throwable t ) {
            Log.w( TAG, "#2 trying to recover from next exception (photoUri=" + displayPhotoUri + "): " + t.getLocalizedMessage() );
			return loadSmallPictureForContactId(aContext,aContactId);
        } finally {
            try {
                if( loInput != null ) {
                    loInput.close();
                }
            } catch( IOException e ) {
                Log.e( TAG, "#3 exception during closing InputStream", e );
            }
        }

		return loReturnValue;
	}

	/**
	 * Copies the base data and fills the given and family names from the first structured-name
	 * row. If there is no such row, both names keep ContactData's defaults.
	 */
	@Override
	public ContactData getContactFullName(ContactDataBase cDataBase)
	{
		ContactData cData = new ContactData(getContext(), cDataBase);

		try (Cursor cursor = getStNameCursorByContactID(cDataBase.getId())) {
			if (cursor != null) {
	            int colIndex1;
	            int colIndex3;
		    	if (cursor.moveToFirst()) {
					colIndex1 = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
					String name = cursor.getString(colIndex1);
					cData.setFirstName(name);
					colIndex3 = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
					name = cursor.getString(colIndex3);
					cData.setLastName(name);
				}
			}
		}
		return cData; 
	}

	/**
	 * Builds a list entry from the cursor's current row while holding mLock. It moves to the first
	 * row only if the cursor is unpositioned, and returns the input (or a new empty ContactData)
	 * for a null or closed cursor. The display name comes from mDisplayColumn. First and last
	 * names are split from the alternative sort key, and a lookup URI is built from the id and
	 * LOOKUP_KEY.
	 */
	private ContactData getSimpleContactDataFromBaseContactData(Cursor aCursor, ContactData aContactData) {
		
		ContactData loContactData = aContactData;
		if (loContactData == null)
			loContactData = new ContactData(getContext());
    	
		synchronized (mLock)
		{
	    	if ( aCursor == null || aCursor.isClosed() )
	    		return loContactData;
	    	if (aCursor.getCount() > 0) {
	    		if (aCursor.getPosition() == -1)
	    			aCursor.moveToFirst();

				int liContactId = -1;
				int liRawContactId = -1;
				int colIndexContactId = aCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);

	    		// Without a contact_id column the _id column is used as contact id and the raw contact id stays -1.
				try {
		    		if(colIndexContactId >= 0) {
						liContactId = aCursor.getInt(colIndexContactId);
						liRawContactId = aCursor.getInt(aCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
			    	} else {
			    		// Used when the contact_id column is absent; the query fallbacks in the
			    		// contacts loader drop that column and keep _id.
			    		liContactId = aCursor.getInt(aCursor.getColumnIndex(ContactsContract.RawContacts._ID));
			    	}
				} catch (Exception ex) {
					Log.d(TAG, ex.toString());
				}
	    		loContactData.setId(liContactId);
	    		loContactData.setRawContactId(liRawContactId);
	    		
				loContactData.setDisplayName(aCursor.getString(aCursor.getColumnIndex(mDisplayColumn)));

				int colIndexPhotoId = aCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID);
	    		if (colIndexPhotoId >= 0 ) {
	    			String photoId = aCursor.getString(aCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
	    			loContactData.setHasPhoto(photoId != null);
	    		} else {
		    		// Without a PHOTO_ID column the entry is assumed to have a photo, so callers
		    		// will try to load one.
		    		loContactData.setHasPhoto(true);
	    		}
	    	} else {
	    		Log.d(TAG, "Sent cursor is NULL or Empty");
	    	}

	   	    	
	   	    	// Reset to empty first so that a missing or empty alternative key leaves blank
	   	    	// names rather than stale ones.
	   	    	loContactData.setFirstName("");
	   			loContactData.setLastName("");  
	   			
	   	    	if(aCursor.getColumnIndex(ContactsContract.Data.SORT_KEY_PRIMARY) >= 0)
	   	    		loContactData.setSortKeyPrimary(aCursor.getString(aCursor.getColumnIndex(ContactsContract.Data.SORT_KEY_PRIMARY)));
	   	    	if(aCursor.getColumnIndex(ContactsContract.Data.SORT_KEY_ALTERNATIVE) >= 0)
	   	    	{
		   	    	final String altSortKey = aCursor.getString(aCursor.getColumnIndex(ContactsContract.Data.SORT_KEY_ALTERNATIVE));
		   	    	
		   	    	if(null == altSortKey)
		   	    		loContactData.setSortKeyAlternative("");
		   	    	else
		   	    		loContactData.setSortKeyAlternative(altSortKey);
		   	    	
		   	    	// the alternative sort key has the form "last, first"
		   	    	final String []lastFirstName = null != altSortKey ? altSortKey.split(",") : new String[0];
		   	    	
	   	    		if(lastFirstName.length == 0)
	   	    		{
		   	    		loContactData.setFirstName("");  
		   				loContactData.setLastName("");  
	   	    		}
	   	    		else if(lastFirstName.length == 1)
	   	    			loContactData.setFirstName(lastFirstName[0].trim());
	   	    		else
	   	    		{
	   	    			loContactData.setLastName(lastFirstName[0].trim());
	   	    			String multiFirstName = "";
	   	    			for(int i=1; i<lastFirstName.length; ++i)
	   	    			{
	   	    				if(i>1)
	   	    					multiFirstName=multiFirstName.concat(" ");
	   	    				multiFirstName=multiFirstName.concat(lastFirstName[i].trim());
	   	    			}
	   	    			
	   	    			loContactData.setFirstName(multiFirstName);
	   	    		}
	   	    	}
	   	    	
		   	    Uri uri = ContactsContract.Contacts.getLookupUri(loContactData.getId(), aCursor.getString(aCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)));
		   	    
		   	    loContactData.setLookupUri( uri );
		}
		
		return loContactData;
	}
	
	// Fills a ContactData from the given base data with
	// first name, last name, company, phone list, SIP address and email.
	private ContactData getContactDataFromBaseContactData(ContactDataBase contactDataBase) {
		int contactId = -1;
		ContactData loContactData = null;
		
		if (contactDataBase != null) {
			contactId = contactDataBase.getId();
			loContactData = new ContactData(getContext(), contactDataBase);
			
			List<PhoneNumber> lPhones = loContactData.getPhones();
			
			lPhones = getPhoneNumbersForContactID(contactId, lPhones);
			if(lPhones == null)
				Log.w(TAG, "No phones found for contact ID " + contactId);
			
			try (Cursor cursor = getSipAddressCursorByContactID(contactId)) {
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						String address = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1));
						
						if(!TextUtils.isEmpty(address))
							loContactData.setSipAddress(address);
					}
				}
			}

			// try-with-resources accepts a null cursor, so company and email are still filled when
			// no structured-name row exists.
			try (Cursor cursor = getStNameCursorByContactID(contactId)) {
	            int colIndex;
	            String firstname;
		    	if (cursor != null && cursor.moveToFirst()) {
					colIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
					firstname = cursor.getString(colIndex);
					
					if(TextUtils.isEmpty(firstname))
						firstname = "";
					
					loContactData.setFirstName(firstname);
					
					colIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
					String lastName = cursor.getString(colIndex);
					
					if(TextUtils.isEmpty(lastName))
						lastName = "";
					
					loContactData.setLastName(lastName);
				}
				// Get company name and email address.
				loContactData.setCompany(getOrganizationForContactId(contactId));
				loContactData.setEmail(getEmailForContactId(contactId));
			}
		}

		return loContactData;
	}

	/**
	 * Synchronized on the controller. It returns null without read permission or for a negative
	 * id. The id is bound as a parameter, and if the projected query throws or returns null, the
	 * query is repeated with all columns. The caller owns and must close the returned cursor.
	 */
	private
	synchronized
	Cursor getContactCursorByID(long aiContactID) {

		Cursor loCursor = null;
		if (!hasReadContactPermission()) {
			return loCursor;
		}
		if ( aiContactID < 0 )
			return loCursor;

		String lsWhere = String.format("%s = ?", ContactsContract.Data.CONTACT_ID);
		String[] lsParams = new String[] { String.valueOf(aiContactID) };
		String[] loColumns = new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.RawContacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_ID};
		try {
			loCursor = getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, 
					loColumns, lsWhere, lsParams, null);
		} catch (Exception e) {
			loCursor = null;
		}

		// retry without a projection
		if (loCursor == null) {
			try {
				loCursor = getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, 
						null, lsWhere, lsParams, null);
			} catch (Exception e) {
				loCursor = null;
			}
		}
		return loCursor;
	}
	
	/**
	 * Get phone number cursor from contact id
	 * @param cid - contact id
	 * @return the cursor, or null if the query failed
	 */
	private
	Cursor getPhoneCursorByContactID(long cid) {
		Cursor loCursor = null;

		if(cid < 0)
			return loCursor;

		String[] loColumns = new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.TYPE,
				ContactsContract.CommonDataKinds.Phone.NUMBER,ContactsContract.CommonDataKinds.Phone.LABEL};

		try {
			loCursor = getContext().getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
					loColumns, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + cid, null, ContactsContract.CommonDataKinds.Phone._ID);
		} catch (Exception e) {
			loCursor = null;
		}
		return loCursor;
	}
	
	/**
	 * Rows are limited to structured-name data of the contact and ordered by data id, so callers
	 * that read only the first row get the lowest id. It returns null for a negative id or a
	 * failed query.
	 */
	private
	Cursor getStNameCursorByContactID(long cid) {
		Cursor loCursor = null;
		StringBuilder selectionBuider;

		if(cid < 0)
			return loCursor;

		selectionBuider = new StringBuilder();
		selectionBuider.append(ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + "=" + cid);
		selectionBuider.append(" AND " + ContactsContract.Data.MIMETYPE + "=" + "'" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'");

		String[] loColumns = new String[]{ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME};

		try {
			loCursor = getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, 
					loColumns, selectionBuider.toString(), null, ContactsContract.CommonDataKinds.Phone._ID);
		} catch (Exception e) {
			loCursor = null;
		}
		return loCursor;
	}
	
	/**
	 * Returns "" when the contact has no organization row or the query fails, and may return null
	 * when the first row's company is empty in the provider.
	 */
	private String getOrganizationForContactId(long aiContactId){
		String lsReturnValue = "";
		
		String lsWhere = String.format("(%s = ?) and (%s = ?)", ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE);
		String[] loParams = new String[] {String.valueOf(aiContactId), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
		String[] loColumns = new String[]{	ContactsContract.CommonDataKinds.Organization.COMPANY };
		
		try (Cursor cursor = getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI,loColumns,
				lsWhere, loParams, null)) {
			int colIndex;
			
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					colIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY);
					lsReturnValue = cursor.getString(colIndex);
				}
			}
			
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return lsReturnValue;
	}
	
	/**
	 * Email rows are ordered by TYPE, so the first row, the one returned, is the address with the
	 * lowest type value. It returns "" when there is none or the query fails.
	 */
	private String getEmailForContactId(long aiContactId){
		String lsReturnValue = "";
		
		String lsWhere = String.format("(%s = ?) and (%s = ?)", ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE);
		String[] loParams = new String[] {String.valueOf(aiContactId), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE};
		String[] loColumns = new String[]{	ContactsContract.CommonDataKinds.Email.DATA1 };
		
		try (Cursor cursor = getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, loColumns,
				lsWhere, loParams, ContactsContract.CommonDataKinds.Email.TYPE)) {
			int colIndex;
			
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					colIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1);
					lsReturnValue = cursor.getString(colIndex);
				}
			}
			
		} catch (Exception e) {
			Log.e(TAG, "", e);
		}
		return lsReturnValue;
	}
	
	/**
	 * Selects the contact's rows whose mimetype equals the SIP address type string from
	 * PhoneNumber, ordered by data id. The caller reads DATA1 of the first row.
	 */
	private
	Cursor getSipAddressCursorByContactID(long cid) {
		Cursor loCursor = null;
		StringBuilder selectionBuider;

		if(cid < 0)
			return loCursor;

		selectionBuider = new StringBuilder();
		selectionBuider.append(ContactsContract.Data.CONTACT_ID + "=" + cid);
		selectionBuider.append(" AND " + ContactsContract.Data.MIMETYPE + " = " + PhoneNumber.EPhoneNumberType.eSipAddress.getPhoneNumberType());

		String[] loColumns = new String[]{
				ContactsContract.Data.DATA1, 
				ContactsContract.Data.DATA2, 
				ContactsContract.Data.DATA3
		};

		try {
			loCursor = getContext().getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, 
					loColumns, selectionBuider.toString(), null, ContactsContract.Data._ID
					);

		} catch (Exception e) {
			loCursor = null;
		}
		return loCursor;
	}
	
    /**
     * @description - Returns a cursor over all contacts that have a phone number or SIP address, or null if there are none.
     */
    private Cursor getCursorBriaContacts_new()
    {
            /**Get IDs of all contacts with phones**/
            Set<Long> ids = new HashSet<Long>();
            // The set removes repeated contact ids. The builder collects them comma-terminated,
            // e.g. rows with ids 12, 12 and 15 give "12,15," before the trailing comma is cut.
            StringBuilder idsBuilder = new StringBuilder();

            Cursor idsCursor = null;

            try
            {
                    Uri uri = ContactsContract.CommonDataKinds.Contactables.CONTENT_URI;
                    final String[] projection = new String[] {
                                    ContactsContract.CommonDataKinds.Contactables._ID,
                                    ContactsContract.Data.CONTACT_ID
                                    };

                    // The filter comes from PhoneNumber and decides which contactable rows make a
                    // contact appear in the list at all.
                    String selection = PhoneNumber.get_WHERE_WITH_NO_FILTER(getContext());

                    String sortBy = ContactsContract.Contacts._ID;

                    idsCursor =  getContext().getContentResolver().query(uri, projection, selection, null, sortBy);
            }
            catch (Exception e)
            {
                    Log.d(TAG, "query exception - " + e);
            }

            Cursor c = null;

            // A failed query and an empty result both return null. The caller then builds a list
            // only from local softphones and SIP contacts.
            if (idsCursor == null) {
                    c = null;
            } else if (!idsCursor.moveToFirst()) {
                    Log.w(TAG, "No any raw contact found that matches the criterion.");
                    idsCursor.close();
                    c = null;
            } else {
                    try {
                            do {
                                    long id = idsCursor.getLong(idsCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));

                                    if(!ids.contains(id)){
                                            ids.add(id);
                                            idsBuilder.append(id + ",");
                                    }
                            } while (idsCursor.moveToNext());
                    } finally {
                            idsCursor.close();
                    }

                    String groupInStatement = "";

                    if(idsBuilder.length() > 0)
                            groupInStatement = idsBuilder.substring(0, idsBuilder.length() - 1);

                    String selectStatement = ContactsContract.Contacts._ID + " in (" + groupInStatement + ")";

                    // Chooses which sort key serves as the display name for every list entry built
                    // from this cursor.
                    if (mSettingsCtrl.getInt(ESetting.ContactDisplayOrder) == DISPLAY_FN_FIRST)
                            mDisplayColumn = ContactsContract.Data.SORT_KEY_PRIMARY;
                    else
                            mDisplayColumn = ContactsContract.Data.SORT_KEY_ALTERNATIVE;

                    // The three projections are tried in turn, each dropping one more id column
                    // (first contact_id, then raw_contact_id).
                    // getSimpleContactDataFromBaseContactData copes with either missing column.
                    final String[] contactColumns1 = new String[] {
                                    ContactsContract.Data.CONTACT_ID,
                                    ContactsContract.Data.RAW_CONTACT_ID,
                                    ContactsContract.Data._ID,
                                    ContactsContract.Data.DISPLAY_NAME,
                                    ContactsContract.Contacts.PHOTO_ID,
                                    ContactsContract.Data.SORT_KEY_PRIMARY,
                                    ContactsContract.Data.SORT_KEY_ALTERNATIVE,
                                    ContactsContract.Data.LOOKUP_KEY,
                                    ContactsContract.Contacts.STARRED,
                    };

                    final String[] contactColumns2 = new String[] {
                                    ContactsContract.Data.RAW_CONTACT_ID,
                                    ContactsContract.Data._ID,
                                    ContactsContract.Data.DISPLAY_NAME,
                                    ContactsContract.Contacts.PHOTO_ID,
                                    ContactsContract.Data.SORT_KEY_PRIMARY,
                                    ContactsContract.Data.SORT_KEY_ALTERNATIVE,
                                    ContactsContract.Data.LOOKUP_KEY,
                                    ContactsContract.Contacts.STARRED,
                    };

                    final String[] contactColumns3 = new String[] {
                                    ContactsContract.Data._ID,
                                    ContactsContract.Data.DISPLAY_NAME,
                                    ContactsContract.Contacts.PHOTO_ID,
                                    ContactsContract.Data.SORT_KEY_PRIMARY,
                                    ContactsContract.Data.SORT_KEY_ALTERNATIVE,
                                    ContactsContract.Data.LOOKUP_KEY,
                                    ContactsContract.Contacts.STARRED,
                    };

                    // each failed query is retried with fewer columns
                    try {
                            c = getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                                            contactColumns1, selectStatement, null, null);
                    } catch (Exception e) {
                            Log.w(TAG, "Query failed1 - NOT PRINTING ERROR");
                            c = null;
                    }

                    if (null == c) {
                            try {
                                    c = getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                                                    contactColumns2, selectStatement, null, null);
                            } catch (Exception e) {
                                    Log.w(TAG, "Query failed2 - NOT PRINTING ERROR");
                                    c = null;
                            }
                    }

                    if (null == c) {
                            try {
                                    c = getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                                                    contactColumns3, selectStatement, null, null);
                            } catch (Exception e) {
                                    Log.w(TAG, "Query failed3 - NOT PRINTING ERROR");
                                    c = null;
                            }
                    }
            }

            return c;
    }
 
    
     /**
      * Returns one contact id per SIP address row that has a non-empty display name, ordered by
      * contact id, so ids can repeat. It returns an empty list without permission or on failure.
      */
     private ArrayList<Integer> getSipAddressIdsList()
             {
                     ArrayList<Integer> ids = new ArrayList<Integer>();

                     if (!hasReadContactPermission()) {
                    	 return ids;
                     }

                     StringBuilder selectionBuilder;
                     selectionBuilder = new StringBuilder();
                     selectionBuilder.append(ContactsContract.Data.MIMETYPE);
                     selectionBuilder.append(" = ");
                     selectionBuilder.append(PhoneNumber.EPhoneNumberType.eSipAddress.getPhoneNumberType());
                     selectionBuilder.append(" AND ");
                     selectionBuilder.append("(").append(ContactsContract.Contacts.DISPLAY_NAME).append(" IS NOT NULL").append(")");
                     selectionBuilder.append(" AND ");
                     selectionBuilder.append("(").append(ContactsContract.Contacts.DISPLAY_NAME).append("<> ''").append(")");

                     String[] loColumns = new String[] { ContactsContract.Data.DATA1, ContactsContract.Data.CONTACT_ID };

                     try (Cursor loCursor = getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, loColumns,
							selectionBuilder.toString(), null, ContactsContract.Data.CONTACT_ID)) {
						if (loCursor != null) {
							if (loCursor.moveToFirst()) {
								ids.add(loCursor.getInt(loCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)));

								while (loCursor.moveToNext()) {
									ids.add(loCursor.getInt(loCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)));
								}
							}
						}
                     } catch (Exception e) {
                             Log.e(TAG, "Get sip address IDs failed", e);
                     }

                     return ids;
             }
    /**
     * @description - Converts the contacts cursor into a list, adds the contacts with softphones or SIP addresses,
     *                and sorts it depending on the sort order setting
     * @param contactCursor - the contacts cursor, may be null
     * @return the sorted list
     */
    private ArrayList<ContactData> convertCursorToList(Cursor contactCursor)
    {
            // Builds entries from every readable row and closes the cursor. It then appends
            // contacts found only through the local softphone table or a SIP address, skipping any
            // id already listed, and sorts the result. An exception from moveToNext ends the loop
            // early and keeps the rows read so far.
            ArrayList<ContactData> list = new ArrayList<ContactData>();

    		// only get the first data contact since we will loop on the rest
			if (contactCursor != null && contactCursor.moveToFirst()) {
					list.add(getSimpleContactDataFromBaseContactData(contactCursor, null));
					boolean moveToNext = false;
					try {
						moveToNext = contactCursor.moveToNext();
					} catch (Exception e) {
						Log.w(TAG, "Loading next failed for", e);
						moveToNext = false;
					}
					while (moveToNext && !contactCursor.isClosed() && !contactCursor.isAfterLast()) {
						list.add(getSimpleContactDataFromBaseContactData(contactCursor, null));								
						try {
							moveToNext = contactCursor.moveToNext();
						} catch (Exception e) {
							Log.w(TAG, "Loading next failed for", e);
							moveToNext = false;
						}
					}
			}
    	    	Utils.close( contactCursor );

    	int idArray[] = loadSoftPhoneNumbers();
	    	
    	for(int id : idArray) {
    		ContactData contactData = getContactById(id);
    		if ( contactData != null ) {
    			if(!list.contains(contactData)) {
    				boolean inside=false;
    				
    				for(ContactData cd : list)
    				{
    					if(cd.getId() == contactData.getId())
    					{
    						inside = true;
    						break;
    					}
    				}
    				
	    			if(!inside)
	    			{    				
	    				// Synthesised sort keys: the primary key is the display name; the
	    				// alternative is "Last, First", or the display name when the last name is
	    				// empty. Example: "Ann Lee" with last "Lee" and first "Ann" sorts
	    				// alternatively as "Lee, Ann".
	    				contactData.setSortKeyPrimary(contactData.getDisplayName());
	    				if (TextUtils.isEmpty(contactData.getLastName())) {
	    					contactData.setSortKeyAlternative(contactData.getDisplayName());
	    				} else {
	    					contactData.setSortKeyAlternative(contactData.getLastName() + ", " + contactData.getFirstName());    					
	    				}
	    	    		list.add(contactData);
	    			}
    			}
    		}
    	}
    	
    	for(int id : getSipAddressIdsList())
    	{
    		ContactData contactData = getContactById(id);
    		
    		if(null != contactData)
	    	{
	    		if(!list.contains(contactData))
	    		{
	    			boolean inside=false;

	    			for( ContactData cd : list )
	    			{
	    				if(cd.getId() == contactData.getId())
	    				{
	    					inside = true;
	    					break;
	    				}
	    			}

	    			if(!inside)
	    			{
	    				contactData.setSortKeyPrimary(contactData.getDisplayName());
	    				// Here the alternative key is always "Last, First", so a contact with both
	    				// names empty gets ", ".
	    				contactData.setSortKeyAlternative(contactData.getLastName() + ", " + contactData.getFirstName());
		    	    		list.add(contactData);
	    			}
	    		}
	    	}
    	}

    	// A setting equal to SORT_BY_FN sorts by the primary key; any other value sorts by the
    	// alternative key.
    	boolean bResult = mSettingsCtrl.getInt(ESetting.ContactSortOrder) == SORT_BY_FN;
    	sortContactsList(list, 0, list.size()-1, bResult);
    	return list;
    }

    /**
     * @description - Merge sort of the list by the primary (bResult true) or the alternative sort key
     * @param list
     * @param low
     * @param high
     */
    private void sortContactsList(List<ContactData> list, int low, int high, boolean bResult) {
    	// Top-down merge sort on inclusive bounds. An empty list passes high = -1 and a single
    	// entry passes low == high, so neither recurses.
    	if (low < high) {
    		// Computing the midpoint this way avoids the int overflow that low + high could cause.
    		int middle = low + (high-low)/2;
    		sortContactsList(list, low, middle, bResult);
    		sortContactsList(list, middle+1, high, bResult);
    		sort(list,low, middle, high, bResult);
    	}
    }

    /**
     * Merges the sorted runs low..middle and middle+1..high through a helper list. A null key on
     * the left sorts first; otherwise a null on the right goes first. Ties take the right entry.
     * Example: left [Amy, Cal], right [Bob] gives Amy, Bob, Cal.
     */
    private void sort(List<ContactData> list, int low, int middle, int high, boolean bResult) {
    	List<ContactData> helper = new ArrayList<ContactData>();
    	//To Merge two sorted list
    	int i=low;
    	int j=middle+1;
    	int k;
    	while ((i<=middle)&&(j<=high)) {
    		int val;

    		if(bResult) {
    			if(list.get(i).getSortKeyPrimary() == null) val = -1;
    			else if(list.get(j).getSortKeyPrimary() == null) val = 1;
    			else val = list.get(i).getSortKeyPrimary().compareToIgnoreCase(list.get(j).getSortKeyPrimary());
    		}
    		else {
    			if(list.get(i).getSortKeyAlternative() == null) val = -1;
    			else if(list.get(j).getSortKeyAlternative() == null) val = 1;
    			else val = list.get(i).getSortKeyAlternative().compareToIgnoreCase(list.get(j).getSortKeyAlternative());
    		}

    		if (val < 0) {
    			helper.add(list.get(i));
    			i++;
    		} else if(val >= 0) {
    			helper.add(list.get(j));
    			j++;
    		}
    	}
    	// Only the left run's tail needs copying: whatever remains of the right run is already in
    	// its final slots after the helper is written back.
    	while (i<=middle) {
    		helper.add(list.get(i));
    		i++;
    	}
    	for (k=0; k < helper.size(); k++) {
    		list.set(k+low, helper.get(k));
    	}
    }

    /*
	 * Finds the contacts whose phone number matches the query
	 */
	private Cursor getCursorByNumber(String query) {

		Cursor loReturnCursor = null;

		final boolean showUriDomain = mSettingsCtrl.getBool(ESetting.ShowUriDomain);
		String number;
		if (!showUriDomain) {
			
			int liPosPond = query.indexOf("@");
			
			if(liPosPond > 0)
				number = (String) query.subSequence(0, liPosPond);
			else
				number = query;
		} else {
			number = query;
		}
		
		if (number != null && number.trim().length() > 0)
		{
			number = number.trim();
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));

			ContentResolver cr = getContext().getContentResolver();
			String[] loColumns = new String[] {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME};
			try {
				loReturnCursor = cr.query(uri, loColumns, null, null, null);
			} catch (Exception e) {
				loReturnCursor = null;
			}
			
			if (loReturnCursor == null) {
				
				loReturnCursor = getDataCursorByPhoneNumber(getContext(), number);
				
			}
		}
		return loReturnCursor;
	}

	/**
	 * Fallback lookup over the Data table, used if the phone lookup query fails.
	 */
	private Cursor getDataCursorByPhoneNumber(Context aContext, String aNumber) {
		
		Uri uri;
		Cursor loReturnCursor = null;
		String whereCondition = PhoneNumber.get_FIND_BY_PHONE(getContext(), aNumber);
		uri =  Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "");		
		
		String[] columns = new String[] {ContactsContract.Data.CONTACT_ID};
		if (Validator.isValidPhoneNumber(aNumber)) {
			try {
				loReturnCursor = aContext.getContentResolver().query(	uri, columns, whereCondition, new String[]{aNumber} , null);
			} catch (Exception e) {
				loReturnCursor = null;
			}
		}
		return loReturnCursor;
	}
	
	private void fireOnContactListChanged() {
		notifyObserver(IContactsCtrlObserver::onContactListChanged);
	}
	
	private void fireOnPhoneNumberListUpdated() {
		notifyObserver(IContactsCtrlObserver::onPhoneNumberListUpdated);
	}

	private void fireOnContactDeleted(int contactId) {
		notifyObserver(observer -> observer.onContactDeleted(contactId));
	}

	/**
	 * Collects the contact's regular phone numbers, its softphones and its SIP address. It then
	 * returns the subtype label of the first candidate whose sanitised number equals the given one
	 * exactly, so the argument is expected in sanitised form. Returns "" when nothing matches.
	 */
	@Override
	public String getPhoneTypeForNumber(String number, int id) {
		String numberType = "";

		ContactData contactData = getContactById(id);
		String lsNumber = number;
		ContactFullInfo contact = new ContactFullInfo(getContext(), contactData);
		ArrayList<PhoneNumber> phonesList = new ArrayList<PhoneNumber>();
		for (PhoneNumber tPhone : contact.getPhones()) {
			if (tPhone.getMainType() == PhoneNumber.EPhoneNumberType.ePhoneNumber) {
				phonesList.add(tPhone);
			}
		}
		for (PhoneNumber tPhone : contact.getSoftphones()) {
			phonesList.add(tPhone);
		}
		if (!TextUtils.isEmpty(contact.getSipAddress())) {
			PhoneNumber phone = new PhoneNumber();
			phone.setMainType(PhoneNumber.EPhoneNumberType.eSipAddress);
			phone.setSubType(0);
			phone.setNumber(contact.getSipAddress());
			phonesList.add(phone);
		}

		for (int i = 0; i < phonesList.size(); i++) {
			final PhoneNumber phoneTmp = phonesList.get(i);
			if(!TextUtils.isEmpty(phoneTmp.getNumber()))
			{
				String numberTmp = Validator.getSanitizedPhoneNumber(phoneTmp.getNumber());
				if (lsNumber.equals(numberTmp)) {
					PhoneNumber phoneFromLog = phonesList.get(i);
					numberType = phoneFromLog.getSubTypeString(getContext());
					break;
				}
			}
		}

		return numberType;
	}

	/**
	 * Return the phone numbers by ContactId
	 * 
	 * @param cid
	 *            the ContactId
	 * @param lPhones
	 *            a List that we gonna populate with this contact phone number

	 * @return Null if the phones could not be queried
	 */
	private List<PhoneNumber> getPhoneNumbersForContactID(long cid, List<PhoneNumber> lPhones) {
		if (lPhones == null) {
			lPhones = new ArrayList<PhoneNumber>();
		} else {
			lPhones.clear();
		}

		try (Cursor cursor = getPhoneCursorByContactID(cid)) {
			if (cursor == null) {
				Log.e(TAG, "Cursor null!");
				lPhones = null;
			} else {
				final int DATAID_IDX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
				final int TYPE_IDX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
				final int ADDR_IDX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				final int LABEL_IDX = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);
				// Use that to not have duplicate numbers, that are registered several timed under different mime-type
				String addedNumbers = "||";
				while (cursor.moveToNext()) {
					String address = cursor.getString(ADDR_IDX);
					if (!TextUtils.isEmpty(address)) {
						int type = cursor.getInt(TYPE_IDX);
						long dataId = cursor.getLong(DATAID_IDX);
						String label = null;
						if (type == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) { //Custom type
							label = cursor.getString(LABEL_IDX);
						}
						// Skip numbers already added with the same type
						if (!addedNumbers.contains("||" + type + " " + address + "||")) {
							lPhones.add(new PhoneNumber(PhoneNumber.EPhoneNumberType.ePhoneNumber,
									type, address, false, label, dataId));
							addedNumbers += type + " " + address + "||";
						}
					}
				}
			}
		}
		return lPhones;
	}
	
	/*
	 * Resort the contact list depending on the display order
	 */
	private void resortList()
	{		
		if(mUpdateComplete)
		{
			if(mContactsCursor != null)
				mContactsCursor.close();
			
			mContactsCursor  = null;
			
			if(hasReadContactPermission()) {
			    refreshContacts();
		        mUpdateComplete = false;
			}
		}
		else
		{
			mContactChanged = true;
		}
	}

	/**
	 * Keeps the cached cursor, so the reload reuses it if it is still open and non-empty.
	 */
	@Override
	public void updateContactsInBackground() {
		if(mUpdateComplete) {
			if(hasReadContactPermission()) {

				refreshContacts();
		        mUpdateComplete = false;
			}
		} else {
			mContactChanged = true;
		}
	}
	
	/**
	 * While a refresh runs, the change is only recorded and the phone-number task is cancelled.
	 * handleContactsUpdated then starts a fresh refresh instead of publishing stale data.
	 */
	@Override
	public void onContactsChange() {

		if(mUpdateComplete) {
			if(mContactsCursor != null) {
				mContactsCursor.close();
			}
			mContactsCursor = null;
			if(hasReadContactPermission()) {
				refreshContacts();
		        mUpdateComplete = false;
			}
		} else {
			mContactChanged = true;
			if(mPhoneNumberAsyncTask != null)
				mPhoneNumberAsyncTask.cancel(true);
		}
	}

	/**
	 * Runs on an executor thread. If a change arrived during the load, it discards the result and
	 * starts another refresh. Otherwise it adopts the cursor, notifies observers, marks the
	 * refresh complete and starts the phone-number task unless one is still running.
	 */
	private void handleContactsUpdated(Cursor result) {
		if(mContactChanged)
		{
			if (mContactsCursor != null) {
				mContactsCursor.close();
			}
			mContactsCursor = null;
			Utils.close(result);
			if(hasReadContactPermission()) {
				refreshContacts();
				mUpdateComplete = false;
				mContactChanged = false;
			}
		}
		else
		{
			if (mContactsCursor != null) {
				mContactsCursor.close();
			}
			mContactsCursor = result;

			notifyOnContactsChange();
			mUpdateComplete = true;

			if(mPhoneNumberAsyncTask == null) {
				mPhoneNumberAsyncTask = new PhoneNumberAsyncTask();
				mPhoneNumberAsyncTask.execute();
			}
		}
	}

	/**
	 * Two separate heavy-work tasks: the first runs the query and list build, and the second
	 * publishes the result through handleContactsUpdated.
	 */
	@SuppressLint("CheckResult")
	private void refreshContacts() {
		ThreadExecutors.scheduleHeavyWork(() -> {
			Cursor cursor = getCursorBriaContacts();
			ThreadExecutors.scheduleHeavyWork(() -> {
				handleContactsUpdated( cursor );
			});
		});
	}

	/**
	 * Selects every phone and SIP address row with the id, contact, number, type, label, DATA4 and
	 * mimetype columns that getPhoneNumbers reads. It returns null if the query throws, and the
	 * caller closes the cursor.
	 */
	private Cursor loadPhoneNumbers() {
		String lsWhereCondition = "(mimetype = " + PhoneNumber.EPhoneNumberType.ePhoneNumber.getPhoneNumberType() + ")"
				+ " OR (mimetype = " + PhoneNumber.EPhoneNumberType.eSipAddress.getPhoneNumberType() + ")";
		Uri lUri = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "");
		String[] loColumns = new String[] { ContactsContract.CommonDataKinds.Phone._ID,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.TYPE,
				ContactsContract.CommonDataKinds.Phone.LABEL,
				ContactsContract.Data.DATA4,
				ContactsContract.CommonDataKinds.Phone.MIMETYPE, };
		Cursor loCursor;
		try{
			loCursor= getContext().getContentResolver().query(lUri, loColumns, lsWhereCondition, null, null);
		}catch(Exception e){
			loCursor=null;
		}
		return loCursor;
	}

	/**
	 * Parses the comma-separated user id string from ContactsDB, e.g. "3,7" gives [3, 7]. An empty
	 * string gives an empty array, never null.
	 */
	private int[] loadSoftPhoneNumbers(){

		int[] idArray = null;
		String whereCond =  ContactsDB.get(getContext()).getUserIdsWithSoftphones();
		if(!whereCond.isEmpty()) {
			String[] arrayOfStrings = whereCond.split(",");
			idArray = new int[arrayOfStrings.length];
			for (int i = 0; i< arrayOfStrings.length; i++) {
				idArray[i] = Integer.parseInt(arrayOfStrings[i]);
			}

		}
		if (idArray == null) {
			idArray = new int[0];
		}
		return idArray;
	}

	/**
	 * Builds new lookup data from the cursor and from the local softphone table, then swaps
	 * everything into the fields in one step under the controller's monitor. Softphone entries
	 * whose contact no longer exists are deleted from the local database instead of being indexed.
	 * The cursor is always closed here.
	 */
	private synchronized void getPhoneNumbers(Cursor cursor) {
		c_vector_long tIDList = new c_vector_long();
		c_vector_std_string tNumberList = new c_vector_std_string();
		c_vector_int tFlagList = new c_vector_int();
		
		if (cursor == null) {
			return;
		} 
		int cdid = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
		int ccid = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
		int cdata1 = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
		int ctype = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
		int clabel = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);
		int cdata4 = cursor.getColumnIndex(ContactsContract.Data.DATA4); // required for SIP address fields
		int cmimetype = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE); // required for SIP address fields

		LongSparseArray<Integer> tPhoneDataIDToContactID = new LongSparseArray<Integer>();
		SparseArray<ArrayList<Long>> tContactIDToPhoneDataID = new SparseArray<ArrayList<Long>>();
		LongSparseArray<Integer> tPhoneDataIDToSubtype = new LongSparseArray<Integer>();
		LongSparseArray<String> tPhoneDataIDToLabel = new LongSparseArray<String>();

		try {
			// process results
			while (cursor.moveToNext()) {
				long did = cursor.getLong(cdid);
				int cid = cursor.getInt(ccid);
				String data1 = cursor.getString(cdata1);
				int type = cursor.getInt(ctype);
				String label = cursor.getString(clabel);
				String data4 = cursor.getString(cdata4);
				String mimetype = cursor.getString(cmimetype);

				// A row is mapped to its contact if it has a number, or if it is not a phone row
				// and has DATA4. addPhoneNumber below skips empty strings itself.
				if (!TextUtils.isEmpty(data1) || (!TextUtils.isEmpty(data4) && !mimetype.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE))) {
					tPhoneDataIDToContactID.put(did, cid);
					ArrayList<Long> tList = tContactIDToPhoneDataID.get(cid);
					if (tList == null) {
						tList = new ArrayList<Long>(1);
						tContactIDToPhoneDataID.put(cid, tList);
					}
					tList.add(did);
					tPhoneDataIDToSubtype.put(did, type);
					if (!TextUtils.isEmpty(label)) {
						tPhoneDataIDToLabel.put(did, label);
					}
				}

				addPhoneNumber(data1, did, tIDList, tNumberList, tFlagList);
				// for rows other than phone numbers data4 is added as well
				if (!mimetype.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
					addPhoneNumber(data4, did, tIDList, tNumberList, tFlagList);
				}
			}
		} catch (IllegalStateException e) {
			Log.e(TAG, e.toString());	    		
		}

		try {
			ArrayList<ContactDataPhoneNumberPair> softphoneList = ContactsDB.get(getContext()).getAllSoftphones();
			
			for (int i = 0; i < softphoneList.size(); i++) {
				ContactDataPhoneNumberPair tData = softphoneList.get(i);
				String phone = tData.phoneNumber.getNumber();
				long did = tData.phoneNumber.getDataId();
				int cid = tData.contactData.getId();
				
				boolean contactExist = getContactById(cid) != null;
				if(!contactExist)
				{
					ContactsDB.get(getContext()).deleteAllSoftphonesForUser(cid);
					ContactsDB.get(getContext()).deleteExtension(cid);
				}
				else
				{
					if (!TextUtils.isEmpty(phone)) {
						tPhoneDataIDToContactID.put(did, cid);
						ArrayList<Long> tList = tContactIDToPhoneDataID.get(cid);
						if (tList == null) {
							tList = new ArrayList<Long>(1);
							tContactIDToPhoneDataID.put(cid, tList);
						}
						tList.add(did);
						tPhoneDataIDToSubtype.put(did, tData.phoneNumber.getSubType());
						if (!TextUtils.isEmpty(tData.phoneNumber.getSubtypeLabel())) {
							tPhoneDataIDToLabel.put(did, tData.phoneNumber.getSubtypeLabel());
						}
						addPhoneNumber(phone, did, tIDList, tNumberList, tFlagList);
					}
				}	
			}
		}
		finally {
			cursor.close();
		}

		// The native tries are replaced, never cleared in place, so lookups between swaps see
		// either the old tables or the new ones.
		mPhoneNumbers = new TrieWrapperWrapper();
		mPhoneNumbers.set(tIDList, tNumberList, tFlagList);
		mPhoneDataIDToContactID = tPhoneDataIDToContactID;
		mContactIDToPhoneDataID = tContactIDToPhoneDataID;
		mPhoneDataIDToSubtype = tPhoneDataIDToSubtype;
		mPhoneDataIDToLabel = tPhoneDataIDToLabel;
	}
	
	/**
	 * Appends aligned entries to the three lists (same index means same id, number and flag). The
	 * original text is always added. A parsed number adds formatted, lookup, country-code,
	 * national and subscriber forms, plus the extension alone. Example: country 1, national
	 * 8005550100, subscriber 5550100, extension 12 gives "18005550100X12", "8005550100X12",
	 * "5550100X12" and "12". An unparsed number adds its sanitised form under both FULL and
	 * FORMATTED.
	 */
	private void addPhoneNumber(String data, long id, c_vector_long tIDList,
			c_vector_std_string tNumberList, c_vector_int tFlagList) {
		if (!TextUtils.isEmpty(data)) {
			tIDList.add(id);
			tNumberList.add(data);
			tFlagList.add(PHONENUMBER_LOOKUP_ORIGINAL);
			
			PhoneNumberData tData = getController().getPhoneCtrl().getEvents().getPhoneNumber(data);
			if (tData != null && tData.getCountryCode() > -1) {
				String extension = "";
				if (!TextUtils.isEmpty(tData.getExtension())) {
					extension = "X" + tData.getExtension();
				}
				String formattedNumber = PhoneNumberUtils.getFormattedNumber(tData);
				tIDList.add(id);
				tNumberList.add(formattedNumber);
				tFlagList.add(PHONENUMBER_LOOKUP_FORMATTED);
				
				String lookupNumber = tData.getLookupNumber();
				tIDList.add(id);
				tNumberList.add(lookupNumber);
				tFlagList.add(PHONENUMBER_LOOKUP_FULL);

				String withCountryCode = tData.getCountryCode() + tData.getNationalSignificantNumber() + extension;
				tIDList.add(id);
				tNumberList.add(withCountryCode);
				tFlagList.add(PHONENUMBER_LOOKUP_COUNTRY_CODE);

				String nationalWithExtension = tData.getNationalSignificantNumber() + extension;
				tIDList.add(id);
				tNumberList.add(nationalWithExtension);
				tFlagList.add(PHONENUMBER_LOOKUP_AREA_CODE);

				String subscriberWithExtension = tData.getSubscriberNumber() + extension;
				tIDList.add(id);
				tNumberList.add(subscriberWithExtension);
				tFlagList.add(PHONENUMBER_LOOKUP_SUBSCRIBER_NUMBER);
				
				if (!TextUtils.isEmpty(tData.getExtension())) {
					String extensionNumber = tData.getExtension();
					tIDList.add(id);
					tNumberList.add(extensionNumber);
					tFlagList.add(PHONENUMBER_LOOKUP_EXTENSION);
				}
			} else {
				String sanitized = sanitizeNumber(data);
				tIDList.add(id);
				tNumberList.add(sanitized);
				tFlagList.add(PHONENUMBER_LOOKUP_FULL);
				tIDList.add(id);
				tNumberList.add(sanitized);
				tFlagList.add(PHONENUMBER_LOOKUP_FORMATTED);
			}
		}
	}
	
	/**
	 * Removes every '+', space, '-', '(' and ')', e.g. "(555) 010-0000" becomes "5550100000". A
	 * string without any of them is returned as it is.
	 */
	private String sanitizeNumber(String number) {
		StringBuilder res = new StringBuilder(number.length());
		if (number.contains("+") || number.contains(" ") || number.contains("-") || number.contains("(") || number.contains(")")) {
			String strTemp;
			for(int i = 0; i < number.length(); i++) {
				strTemp = number.substring(i,i+1);
				if ((strTemp.compareTo("+") != 0) && (strTemp.compareTo(" ") != 0) &&
						(strTemp.compareTo("-") != 0) && (strTemp.compareTo("(") != 0) && (strTemp.compareTo(")") != 0)) {
					res = res.append(number.substring(i,i+1));
				}
			}
			number = res.toString();
		}
		
		return number;
	}

	/**
	 * Loads the phone rows and builds the lookup tables off the main thread, checking for
	 * cancellation before each step. getPhoneNumbers closes the cursor itself, which is why both
	 * callbacks check isClosed first. Only a run that is not cancelled fires the update event;
	 * both outcomes clear mPhoneNumberAsyncTask so a later refresh can start a new task.
	 */
	private class PhoneNumberAsyncTask extends AsyncTask<Void, Void, Void>
	{
		private Cursor lCursor;
		
		@Override
		protected Void doInBackground(Void... params) {
			if(!isCancelled())
			{
				lCursor = loadPhoneNumbers();
				if(!isCancelled()) {
					getPhoneNumbers(lCursor);
				}
			}
			return null;
		}
		
		@Override
		protected void onCancelled(Void result) {
			if(lCursor != null && !lCursor.isClosed())
			{
				lCursor.close();
				lCursor = null;
			}
			mPhoneNumberAsyncTask = null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(lCursor != null && !lCursor.isClosed())
			{
				lCursor.close();
				lCursor = null;
			}
			if(!isCancelled()) {
				fireOnPhoneNumberListUpdated();
				mPhoneNumberAsyncTask = null;
			}
		}
	}

	/**
	 * Returns 0 until the first list has been built.
	 */
	@Override
	public int getNumberOfContacts() {
		
		synchronized(mLock)
		{
			int number = 0;
			if( mContacts != null )
				number = mContacts.size();
			
			return number;
		}

	}
	
	/**
	 * Reads the system display and sort order. If both reads succeed and both values are valid,
	 * they are stored in the settings; otherwise the order buttons in preferences are enabled and
	 * the stored values stay. The stored values are then copied to the static fields, and the list
	 * is re-sorted when forced or when a read value differs from the stored one.
	 */
	@Override
	public void initDeviceContactOrder(boolean force) {
		boolean readSystemSettingsFailed = false;
		int dOrderOld = mSettingsCtrl.getInt(ESetting.ContactDisplayOrder);
		int dOrder = dOrderOld;
		int sOrderOld = mSettingsCtrl.getInt(ESetting.ContactSortOrder);
		int sOrder = sOrderOld;
		
		try {
			dOrder = Settings.System.getInt(getContext().getContentResolver(), "android.contacts.DISPLAY_ORDER");
			sOrder = Settings.System.getInt(getContext().getContentResolver(), "android.contacts.SORT_ORDER");
		} catch(Exception e) {
			Log.e(TAG, "Failed to get contact system order setting - " + e);
			readSystemSettingsFailed = true;
		}
		
		Log.i(TAG, "Contact display order is " + getDisplayOrderLogString(dOrder));
		Log.i(TAG, "Contact sort order is " + getSortOrderLogString(sOrder));
		
		final boolean orderSettingsValid = (dOrder == DISPLAY_FN_FIRST || dOrder == DISPLAY_LN_FIRST)
				&& (sOrder == SORT_BY_FN || sOrder == SORT_BY_LN);
		
		Log.i(TAG, "Contact order settings valid = " + orderSettingsValid);
		
		// This is computed even after a failed read. If the display order was read before the sort
		// order threw, the new display value alone can mark the settings as changed.
		final boolean orderSettingsChanged = !(dOrder == dOrderOld && sOrder == sOrderOld);
	
		if (orderSettingsChanged) {
			Log.i(TAG, "Contact OLD display order is " + getDisplayOrderLogString(dOrderOld));
			Log.i(TAG, "Contact OLD sort order is " + getSortOrderLogString(sOrderOld));
		}
		
		if (!readSystemSettingsFailed && orderSettingsValid) {
			mSettingsCtrl.set(ESetting.ContactDisplayOrder, dOrder);
			mSettingsCtrl.set(ESetting.ContactSortOrder, sOrder);
		} else {
			Log.i(TAG, "Contact read system order settings failed or it have unexpected value(s) - allow User to control it in Preferences");
			mSettingsCtrl.set(ESetting.EnableContactOrderButtons, true);
		}
		
		setContactOrder(mSettingsCtrl.getInt(ESetting.ContactDisplayOrder), 
				mSettingsCtrl.getInt(ESetting.ContactSortOrder));
		
		if (force || orderSettingsChanged) {
			resortList();
		}
		
	}
	
	/**
	 * Example: 1 gives "1 (FIRST NAME FIRST)"; any value other than the two constants is labelled
	 * unexpected.
	 */
	private String getDisplayOrderLogString(int dOrder) {
		
		return dOrder == DISPLAY_FN_FIRST ? DISPLAY_FN_FIRST + " (FIRST NAME FIRST)" : 
				dOrder == DISPLAY_LN_FIRST ? DISPLAY_LN_FIRST + " (LAST NAME FIRST)" : dOrder + " (unexpected value)";
	}
	
	private String getSortOrderLogString(int sOrder) {
		
		return sOrder == SORT_BY_FN ? SORT_BY_FN + " (BY FIRST NAME)" : 
				sOrder == SORT_BY_LN ? SORT_BY_LN + " (BY LAST NAME)" : sOrder + " (unexpected value)";
	}
	
	/**
	 * Based on the static order set by initDeviceContactOrder: SORT_BY_LN selects the alternative
	 * key column, and any other value selects the primary key column.
	 */
	@Override
	public String getSortOrderQuery() { 
		return(getContactSortOrder() == SORT_BY_LN ? ContactsContract.Data.SORT_KEY_ALTERNATIVE
				: ContactsContract.Data.SORT_KEY_PRIMARY);		
	}

	/**
	 * Null before onStartCtrl and after onDestroyCtrl.
	 */
	@Override
	public ContactsApi getContactsApi() {
		return mContactsApi;
	}

	@Override
	public FavoritesApi getFavoritesApi() {
		return mFavoritesApi;
	}

	@Override
	public com.lanvino.common.controller.contacts.ContactsApi getContactsApi2() {
		return mContactsApi2;
	}
}
