/*
 * Holds a contact's full details on top of ContactData, such as softphones, domain, account,
 * presence and flags, and writes them to the Android contacts provider. Building from a
 * ContactData copies its fields, then reads the extension, domain, account and softphones from
 * ContactsDB by contact id. saveContactData picks insert or update by this object's id and sends
 * one ContentProviderOperation batch to the provider. Only after the batch succeeds does it store
 * softphones and the extension in ContactsDB under that same id. Softphones never go to the
 * provider: setPhones splits a mixed list so that regular numbers reach the provider and
 * softphones reach ContactsDB.
 */
package com.lanvino.common.controller.contact.local.data;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.local.ContactDataPhoneNumberPair;
import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.controller.nabsync.NabSyncAccountUtil;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.util.Log;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ContactFullInfo extends ContactData{

	private static final String TAG = ContactFullInfo.class.getSimpleName();

	private Presence mPresence;
	private String mNickName;
	private String mAccountId;
	/**
	 * Kept apart from mPhones so these numbers are saved through ContactsDB and not the provider,
	 * and so lookups by number can still find them.
	 */
	private ArrayList<PhoneNumber> mSoftphones;
	private String mRawKey;
	private boolean mBuddy;
	private String mDomain;
	/**
	 * Weak so this object does not keep the context alive; both save paths get the content
	 * resolver through it, so the referenced context must still exist when saving.
	 */
	private WeakReference<Context> mContextRef;
	/**
	 * Starts as DEFAULT; nothing in this class reads it except getType.
	 */
	private ContactFullInfoType mType = ContactFullInfoType.DEFAULT;

	public enum ContactFullInfoType {
		DEFAULT,
		GENBAND_FRIEND,
		GENBAND_DIRECTORY,
		LDAP
	}

	public ContactFullInfo(@NonNull Context aContext) {
		super(aContext);
		// An id of -1 marks a contact not yet stored; saveContactData sends any id of 0 or less to
		// the insert path.
		mId = -1;
		this.mContextRef = new WeakReference<Context>(aContext);
		this.mPresence = null;
		this.mAccountId = null;
		this.mSipAddress = null;
		this.mSoftphones = new ArrayList<>();
		this.mPhones = new ArrayList<>();
		this.mBuddy = false;
	}

	/**
	 * With a null aData only an error is logged and the object stays a fresh, unsaved contact with
	 * empty phone and softphone lists.
	 */
	public ContactFullInfo(@NonNull Context aContext, ContactData aData)
	{
		this(aContext);
		if (aData != null) {
			this.mId = aData.getId();
			this.setRawContactId(aData.getRawContactId());
			this.mDisplayName = aData.getDisplayName();
			this.mFirstName = aData.getFirstName();
			this.mLastName = aData.getLastName();
			this.mCompany = aData.getCompany();
			this.setPhoto(aData.getPhoto());
			this.mEmail = aData.getEmail();
			this.mSipAddress = aData.getSipAddress();
			this.mExtension = aData.getExtension();
			this.mPhones = aData.getPhones();
			// Overwrites the extension copied two lines above, so the ContactsDB value for this id
			// wins even when it is null or empty.
			this.mExtension = ContactsDB.get(aContext).getExtensionForUser(mId);
			this.mDomain =  ContactsDB.get(aContext).getDomainForUser(mId);
			this.mAccountId = ContactsDB.get(aContext).getAccountForUser(mId);
			// Appends to the empty list created by the delegated constructor, one number per
			// softphone row stored for this id.
			for (ContactDataPhoneNumberPair tSoftPhonePair : ContactsDB.get(aContext).getAllSoftphonesForUser(mId)) {
				this.mSoftphones.add(tSoftPhonePair.phoneNumber);
			}
		} else {
			Log.e(TAG,"aData is null");
		}

	}

	public Presence getPresence() {
		return this.mPresence;
	}

	/**
	 * The value taken from the presence is cached in mAccountId, so a later setPresence does not
	 * replace an account id that is already non-empty.
	 */
	public String getAccountId() {
		//if account id is not set, try to get account id from the presence
		if(TextUtils.isEmpty(mAccountId) && mPresence != null) {
			mAccountId = mPresence.getAccountId();
		}
		return this.mAccountId;
	}

	public ArrayList<PhoneNumber> getSoftphones() {
		return this.mSoftphones;
	}

	public void setAccount(String aAccountId) {
		this.mAccountId = aAccountId;
	}

	public void setPresence(Presence aPresence) {
		this.mPresence = aPresence;
	}

	public void setDomain(String aDomain) {
		mDomain = aDomain;
	}

	public String getDomain() {
		return mDomain;
	}

	public String getRawKey() {
		return mRawKey;
	}

	public void setRawKey(String aRawKey) {
		mRawKey = aRawKey;
	}

	public String getNickname() { return mNickName; }

	public void setNickname(String aNickName) { mNickName = aNickName; }

	public ContactFullInfoType getType() {
		return mType;
	}

	public void setType(ContactFullInfoType type) {
		this.mType = type;
	}

	public void setBuddyContact(boolean aBuddy) {
		mBuddy = aBuddy;
	}

	public boolean isBuddyContact() {
		return mBuddy;
	}

	/**
	 * Example: extension "1001" with domain "corp" gives "1001@corp"; if either is empty the bare
	 * extension is returned, which may itself be null or empty.
	 */
	public String getExtensionWithDomain()
	{
		String lsReturnString = mExtension;
		if(!TextUtils.isEmpty(mExtension) && !TextUtils.isEmpty(mDomain)) {
			lsReturnString = String.format("%s@%s", mExtension, mDomain);
		}
		return lsReturnString;
	}

	/**
	 * A null list leaves both lists untouched; otherwise both are replaced, so entries not matched
	 * below are dropped, for example SIP address entries, entries of other main types and any
	 * entry with an empty number.
	 */
	public void setPhones(ArrayList<PhoneNumber> aPhones) {
		if (aPhones == null) {
			return;
		}
		mPhones = new ArrayList<>();
		mSoftphones = new ArrayList<>();
		for (PhoneNumber tPhone : aPhones) {
			// A regular phone number goes to mSoftphones only when its subtype is SOFTPHONE_CODE;
			// otherwise it goes to mPhones.
			if ((tPhone.getMainType() == PhoneNumber.EPhoneNumberType.ePhoneNumber) && !TextUtils.isEmpty(tPhone.getNumber())) {
				// subtype -999 marks a softphone
				if(tPhone.getSubType() == PhoneNumber.SOFTPHONE_CODE) {
					mSoftphones.add(tPhone);
				} else {
					mPhones.add(tPhone);
				}
			} else if ((tPhone.getMainType() == PhoneNumber.EPhoneNumberType.eImCustom)
				&& (tPhone.getSubType() == PhoneNumber.SOFTPHONE_CODE) && !TextUtils.isEmpty(tPhone.getNumber())) {
				mSoftphones.add(tPhone);
			}
		}
	}

	/**
	 * The branch depends on this object's id, while the values written come from aContact; the
	 * update path treats this object's company, email and SIP address as what is stored now and
	 * aContact's as the new values.
	 */
	public boolean saveContactData(Context aContext, ContactFullInfo aContact) {
		//retruning if contact written to data base successful or not
		boolean lbResult = false;

		if(this.mId > 0)
		{
			// updating contact
			lbResult = updateContactData(aContext, aContact);
		}
		else
		{
			// adding contact
			lbResult = newContactData(aContext, aContact);
		}

		return lbResult;
	}

	public void setContext(Context aContext) {
		this.mContextRef = new WeakReference<Context>(aContext);
	}

	/**
	 * Encodes the bitmap as PNG, which is lossless, so the quality argument of 100 has no effect
	 * on the bytes produced.
	 */
	private byte[] getByteArray(Bitmap loPhoto) {
		ByteArrayOutputStream loOutputStream = new ByteArrayOutputStream();
		loPhoto.compress(Bitmap.CompressFormat.PNG, 100, loOutputStream);
		return loOutputStream.toByteArray();
	}

	/* Add a new contact to system contacts */
	private boolean newContactData(Context aContext, ContactFullInfo aContact) {
		ArrayList<ContentProviderOperation> loOperations = new ArrayList<ContentProviderOperation>();
		// The list is empty here, so the index is 0, and every data row below uses a back
		// reference to the raw contact id that operation 0 produces.
		int liRawContactInsertIndex = loOperations.size();
		String accountName = null;
		String accountType = null;
		NabSyncAccountUtil.ContactAccount contactAccount = ContactsController_new.getContactAccount();
		// Without a contact account, name and type stay null and are written as null on the new
		// raw contact.
		if(contactAccount != null) {
			accountName = contactAccount.name;
			accountType = contactAccount.type;
			Log.d(TAG, "Contact will be added to account: "+accountName+", type: "+accountType);
		}
			// Aggregation is disabled so the provider does not join the new raw contact with other
			// raw contacts.
			loOperations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
							.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
							.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
							.withValue(ContactsContract.RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED)
							.build());
			loOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
											ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
											liRawContactInsertIndex)
							.withValue(
											ContactsContract.Data.MIMETYPE,
											ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
							.withValue(
											ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
											aContact.getDisplayName())
							.withValue(
											ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
											aContact.getLastName())
							.withValue(
											ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
											aContact.getFirstName()).build());

			if (!TextUtils.isEmpty(aContact.getCompany())) {
				loOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
												.withValueBackReference(
																ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
																liRawContactInsertIndex)
												.withValue(
																ContactsContract.Data.MIMETYPE,
																ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
												.withValue(
																ContactsContract.CommonDataKinds.Organization.COMPANY,
																aContact.getCompany())
												.withValue(
																ContactsContract.CommonDataKinds.Organization.TYPE,
																ContactsContract.CommonDataKinds.Organization.TYPE_WORK)

												.build());
			}

			// A photo row is written only when the photo was flagged as changed and a bitmap is
			// present.
			if (aContact.isPhotoChanged() && aContact.getPhoto() != null) {
				loOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
												ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID,
												liRawContactInsertIndex)
								.withValue(
												ContactsContract.Data.MIMETYPE,
												ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
								.withValue(
												ContactsContract.CommonDataKinds.Photo.PHOTO,
												this.getByteArray(aContact.getPhoto())).build());
			}

			if (!TextUtils.isEmpty(aContact.getEmail())) {
				loOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
												ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
												liRawContactInsertIndex)
								.withValue(
												ContactsContract.Data.MIMETYPE,
												ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
								.withValue(
												ContactsContract.CommonDataKinds.Email.DATA,
												aContact.getEmail())
								.withValue(
												ContactsContract.CommonDataKinds.Email.TYPE,
												ContactsContract.CommonDataKinds.Email.TYPE_HOME)

								.build());
			}

			// The SIP address is stored under a custom MIME type taken from the enum name, with
			// the address in the Phone NUMBER column, and the update path selects it the same way.
			if (!TextUtils.isEmpty(aContact.getSipAddress())) {
				loOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
												ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
												liRawContactInsertIndex)
								.withValue(ContactsContract.Data.MIMETYPE, PhoneNumber.EPhoneNumberType.eSipAddress.toString())
								.withValue(
												ContactsContract.CommonDataKinds.Phone.NUMBER,
												aContact.getSipAddress()).build());
			}

			// Only ePhoneNumber entries become provider rows; a TYPE_CUSTOM (0) entry stores its
			// label with type TYPE_CUSTOM, and any other subtype is written directly as the Phone
			// type.
			for (PhoneNumber tPhoneNumber : aContact.getPhones()) {
				if (tPhoneNumber.getMainType() == PhoneNumber.EPhoneNumberType.ePhoneNumber) {
					if(tPhoneNumber.getSubType() == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
						loOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(
														ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
														liRawContactInsertIndex)
										.withValue(
														ContactsContract.Data.MIMETYPE,
														ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
										.withValue(
														ContactsContract.CommonDataKinds.Phone.NUMBER,
														tPhoneNumber.getNumber())
										.withValue(
														ContactsContract.CommonDataKinds.Phone.TYPE,
														ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
										.withValue(
														ContactsContract.CommonDataKinds.Phone.LABEL,
														tPhoneNumber.getSubtypeLabel()).build());
					} else {
						loOperations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
										.withValueBackReference(
														ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
														liRawContactInsertIndex)
										.withValue(
														ContactsContract.Data.MIMETYPE,
														ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
										.withValue(
														ContactsContract.CommonDataKinds.Phone.NUMBER,
														tPhoneNumber.getNumber())
										.withValue(
														ContactsContract.CommonDataKinds.Phone.TYPE,
														tPhoneNumber.getSubType()).build());
					}
				}
			}

		boolean lbRes = true;
		Uri loUri = null;
		try {
			ContentProviderResult[] loResults = mContextRef.get().getContentResolver()
			  .applyBatch(ContactsContract.AUTHORITY, loOperations);

			// A null or empty result array, or a null first result, means no raw contact was
			// created; loUri then stays null and the method returns false.
			if (loResults == null || loResults.length <= 0 || loResults[0] == null) {
				Log.e(TAG, "Contact not added.");
			} else {
				// Result 0 belongs to the raw contact insert, so this is the raw contact URI,
				// which must be mapped to the aggregated contact id.
				loUri = loResults[0].uri;
				int liId = ContactsController_new.getContactIdFromRawContactId(mContextRef.get(), loUri);
				// An id of 0 or less is only logged; mId and aContact keep their previous ids, and
				// the URI alone still counts as success.
				if (liId > 0) {
					this.mId = liId;
					aContact.setId(liId);
				} else {
					Log.e(TAG, "Invalid ID from Uri: " + loUri);
				}
				// Runs after mId is set so the softphone and extension rows are keyed by the new
				// contact id.
				saveSoftphones(aContext, aContact);
				saveExtension(aContext, aContact);
				Log.d(TAG, "URI added contact:" + loUri);
			}
		} catch (RemoteException e) {
			Log.e(TAG, "Error (1) adding contact.");
		} catch (OperationApplicationException e) {
			Log.e(TAG, "Error (2) adding contact.");
		}
		Log.d(TAG,"Contact added to system contacts.");

		// Success depends only on a URI having been obtained; a caught exception leaves it null
		// and so gives false.
		if(loUri == null) {
			Log.e(TAG, "Error creating contact");
			lbRes = false;
		}
		return lbRes;
	}

	/* Updates the contact in the operating system */
	private boolean updateContactData(Context aContext, ContactFullInfo aContact) {

		boolean lbReturnValue = false;

		Uri loUri = ContactsContract.Data.CONTENT_URI;
		ArrayList<ContentProviderOperation> loOperations = new ArrayList<ContentProviderOperation>();

		// update name
		String lsWhere = String.format("(%s = ?) and (%s = ?)", ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE);
		String[] lsParams = new String[2];
		lsParams[0] = String.valueOf(this.mId);
		lsParams[1] = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;

		loOperations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
				.withSelection(lsWhere, lsParams)
				.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
				aContact.getDisplayName())
				.withValue(
						ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
						aContact.getLastName())
				.withValue(
						ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
						aContact.getFirstName()).build());

		// update company
		String lsCompany = aContact.getCompany();
		// This object's current company decides whether a row exists: if empty, a row is inserted
		// only when a new company is given; if set, the work organization row is updated or
		// deleted.
		if (TextUtils.isEmpty(this.mCompany))
		{
			// no company exist, insert a new one
			if (!TextUtils.isEmpty(lsCompany))
			{
				// New rows are always attached to this object's own raw contact id.
				loOperations.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValue(ContactsContract.Data.RAW_CONTACT_ID,
										this.getRawContactId())
										.withValue(ContactsContract.Data.MIMETYPE,
														ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
														.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
																		lsCompany)
																		.withValue(
																						ContactsContract.CommonDataKinds.Organization.TITLE,
																						"")
																						.withValue(
																										ContactsContract.CommonDataKinds.Organization.TYPE,
																										ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
																										.build());
			}
		}
		else
		{
			//modify or delete existing company
			lsWhere = String.format("(%s = ?) and (%s = ?) and (%s = ?)",
					ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.Email.TYPE);
			// Only organization rows of type TYPE_WORK are matched, which is the type this class
			// writes.
			lsParams = new String[3];
			lsParams[0] = String.valueOf(this.mId);
			lsParams[1] = ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE;
			lsParams[2] = String.valueOf(ContactsContract.CommonDataKinds.Organization.TYPE_WORK);

			if (TextUtils.isEmpty(lsCompany))
			{
				// company cleared, delete it
				loOperations.add(ContentProviderOperation
						.newDelete(ContactsContract.Data.CONTENT_URI)
						.withSelection(lsWhere, lsParams)
						.build());
			}
			else
			{
				// existing company modified, update it
				loOperations.add(ContentProviderOperation
						.newUpdate(ContactsContract.Data.CONTENT_URI)
						.withSelection(lsWhere, lsParams)
						.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY,
										lsCompany)
										.withValue(ContactsContract.CommonDataKinds.Organization.TYPE,
														ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
														.build());
			}
		}

		// update email address
		String lsEmail = aContact.getEmail();
		// Same pattern as the company; only email rows of type TYPE_HOME are updated or deleted,
		// so emails of other types are left alone.
		if (TextUtils.isEmpty(this.mEmail))
		{
			// no email exist, insert a new one
			if (!TextUtils.isEmpty(lsEmail))
			{
				loOperations.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValue(ContactsContract.Data.RAW_CONTACT_ID,
										this.getRawContactId())
										.withValue(ContactsContract.Data.MIMETYPE,
														ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
														.withValue(ContactsContract.CommonDataKinds.Email.DATA, lsEmail)
														.withValue(ContactsContract.CommonDataKinds.Email.TYPE,
																		ContactsContract.CommonDataKinds.Email.TYPE_HOME)
																		.build());
			}
		}
		else
		{
			//modify or delete existing email
			lsWhere = String.format("(%s = ?) and (%s = ?) and (%s = ?)",
					ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE,
					ContactsContract.CommonDataKinds.Email.TYPE);
			lsParams = new String[3];
			lsParams[0] = String.valueOf(this.mId);
			lsParams[1] = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
			lsParams[2] = String.valueOf(ContactsContract.CommonDataKinds.Email.TYPE_HOME);

			if (TextUtils.isEmpty(lsEmail))
			{
				// email cleared, delete it
				loOperations.add(ContentProviderOperation
						.newDelete(ContactsContract.Data.CONTENT_URI)
						.withSelection(lsWhere, lsParams)
						.build());
			}
			else
			{
				// existing Email modified, update it
				loOperations.add(ContentProviderOperation
						.newUpdate(ContactsContract.Data.CONTENT_URI)
						.withSelection(lsWhere, lsParams)
						.withValue(ContactsContract.CommonDataKinds.Email.DATA, lsEmail)
						.withValue(ContactsContract.CommonDataKinds.Email.TYPE,
										ContactsContract.CommonDataKinds.Email.TYPE_HOME)
										.build());
			}
		}

		// update sip address
		String lsSipAddress = aContact.getSipAddress();
		// Same pattern again, using the custom SIP MIME type that newContactData also writes, with
		// no type filter.
		if (TextUtils.isEmpty(this.mSipAddress))
		{
			// no sip address exist, insert a new one
			if (!TextUtils.isEmpty(lsSipAddress))
			{
				loOperations.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValue(ContactsContract.Data.RAW_CONTACT_ID,
						this.getRawContactId())
						.withValue(ContactsContract.Data.MIMETYPE,
						PhoneNumber.EPhoneNumberType.eSipAddress.toString())
						.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
						lsSipAddress).build());
			}
		}
		else
		{
			// modify or delete existing sip address
			lsWhere = String.format("(%s = ?) and (%s = ?)",
					ContactsContract.Data.CONTACT_ID,
					ContactsContract.Data.MIMETYPE);
			lsParams = new String[2];
			lsParams[0] = String.valueOf(this.mId);
			lsParams[1] = PhoneNumber.EPhoneNumberType.eSipAddress.toString();

			if (TextUtils.isEmpty(lsSipAddress))
			{
				// sip address cleared, delete it
				loOperations.add(ContentProviderOperation
						.newDelete(ContactsContract.Data.CONTENT_URI)
						.withSelection(lsWhere, lsParams)
						.build());
			}
			else
			{
				// existing sipAddress modified, update it
				loOperations.add(ContentProviderOperation
						.newUpdate(ContactsContract.Data.CONTENT_URI)
						.withSelection(lsWhere, lsParams)
						.withValue(
										ContactsContract.CommonDataKinds.Phone.NUMBER,
										lsSipAddress).build());
			}
		}

		// update phone numbers
		// delete all phone numbers and re-add them; an unchanged number of a linked raw contact
		// is left where it is
		lsWhere = String.format("(%s = ?) and (%s = ?)", ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE);
		// Reads every phone row of the aggregated contact so each can be kept or deleted one at a
		// time.
		lsParams = new String[2];
		lsParams[0] = String.valueOf(this.mId);
		lsParams[1] = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

		String[] loProjection = { ContactsContract.Data._ID, ContactsContract.Data.RAW_CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE,
				ContactsContract.CommonDataKinds.Phone.LABEL };
		List<Long> loKeptIds = new ArrayList<Long>();
		Cursor loCursor = mContextRef.get().getContentResolver().query(loUri,
				loProjection, lsWhere, lsParams, null);
		// Only _ID is looked up by name; the loop reads the other columns by their position in
		// loProjection: 1 raw contact id, 2 number, 3 type, 4 label.
		int liId = loCursor.getColumnIndex(ContactsContract.Data._ID);
		lsWhere = String.format("%s = ?", ContactsContract.Data._ID);
		while (loCursor.moveToNext())
		{
			// Rows on this object's own raw contact are always deleted and later re-inserted from
			// aContact; only rows from linked raw contacts can be kept.
			if (loCursor.getInt(1) != this.getRawContactId()) {
				boolean lbKept = false;
				for (PhoneNumber tPhoneNumber : aContact.getPhones()) {
					// Example: phone row 55 on a linked raw contact holds "123" with type 2; if
					// aContact has a phone with data id 55, number "123" and subtype 2, the row is
					// kept. If the number became "124", row 55 is deleted and "124" is inserted on
					// the own raw contact. Labels are compared only for TYPE_CUSTOM.
					if (tPhoneNumber.getDataId() == loCursor.getLong(liId)
							&& TextUtils.equals(tPhoneNumber.getNumber(), loCursor.getString(2))
							&& tPhoneNumber.getSubType() == loCursor.getInt(3)
							&& (tPhoneNumber.getSubType() != ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM || TextUtils.equals(tPhoneNumber.getSubtypeLabel(), loCursor.getString(4)))) {
						lbKept = true;
					}
				}
				if (lbKept) {
					// A kept row's id also keeps the matching phone from being inserted again in
					// the loop below.
					loKeptIds.add(loCursor.getLong(liId));
					continue;
				}
			}
			// Each row being removed gets its own delete, selected by its _ID.
			lsParams = new String[1];
			lsParams[0] = String.valueOf(loCursor.getInt(liId));
			loOperations.add(ContentProviderOperation
					.newDelete(ContactsContract.Data.CONTENT_URI)
					.withSelection(lsWhere, lsParams).build());
		}
		loCursor.close();

		// Inserts every regular, non-empty number not already kept, always on this object's raw
		// contact.
		for (PhoneNumber tPhoneNumber : aContact.getPhones())
		{
			if (tPhoneNumber.getMainType() == PhoneNumber.EPhoneNumberType.ePhoneNumber
			  && !TextUtils.isEmpty(tPhoneNumber.getNumber()) && !loKeptIds.contains(tPhoneNumber.getDataId())) {
				// subtype 0 is stored as a custom type with its label
				if(tPhoneNumber.getSubType() == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM) {
					loOperations.add(ContentProviderOperation
					  .newInsert(ContactsContract.Data.CONTENT_URI)
					  .withValue(ContactsContract.Data.RAW_CONTACT_ID, this.getRawContactId())
					  .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
					  .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, tPhoneNumber.getNumber())
					  .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
					  .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, tPhoneNumber.getSubtypeLabel())
					  .build());
				} else {
					loOperations.add(ContentProviderOperation
					  .newInsert(ContactsContract.Data.CONTENT_URI)
					  .withValue(ContactsContract.Data.RAW_CONTACT_ID, this.getRawContactId())
					  .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
					  .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, tPhoneNumber.getNumber())
					  .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, tPhoneNumber.getSubType())
					  .build());
				}
			}
		}

		// When the photo is flagged as changed, every photo row of the contact is deleted; a new
		// one is inserted only if aContact reports a photo and returns a bitmap, so a cleared
		// photo ends as a delete only.
		if (aContact.isPhotoChanged())
		{
			Bitmap loPhoto = null;
			if (aContact.getHasPhoto()) {
				loPhoto = aContact.getPhoto();
			}
			lsWhere = String.format("(%s = ?) and (%s = ?)", ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE);
			lsParams = new String[2];
			lsParams[0] = String.valueOf(this.mId);
			lsParams[1] = ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE;

			loOperations.add(ContentProviderOperation
					.newDelete(ContactsContract.Data.CONTENT_URI)
					.withSelection(lsWhere, lsParams).build());

			if (loPhoto != null) {
				loOperations.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValue(ContactsContract.Data.RAW_CONTACT_ID,
										this.getRawContactId())
										.withValue(ContactsContract.Data.MIMETYPE,
														ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
														.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO,
																		this.getByteArray(loPhoto)).build());
			}
		}
		// Softphones and the extension are saved only when applyBatch returns without throwing,
		// and only then does the method return true.
		try {
			mContextRef.get().getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, loOperations);
			saveSoftphones(aContext, aContact);
			saveExtension(aContext, aContact);
			lbReturnValue = true;
			Log.d(TAG, "Contact updated");
		} catch (RemoteException e) {
			Log.e(TAG, "Error (1) adding contact.");
		} catch (OperationApplicationException e) {
			Log.e(TAG, "Error (2) adding contact.");
		} catch (SQLException e) {
			Log.e(TAG, "", e);
		}
		Log.d(TAG,"Contact added to system contacts.");
		return lbReturnValue;
	}

	/**
	 * Replaces all softphone rows for mId: every existing one is deleted, then each softphone with
	 * a non-empty number is inserted, so an empty list leaves none.
	 */
	private void saveSoftphones(Context aContext, ContactFullInfo aContact) {
		//clean softphone db
		ContactsDB.get(aContext).deleteAllSoftphonesForUser(mId);

		//add softphones to db
		for (PhoneNumber tPhoneNumber : aContact.getSoftphones()) {
			if (!TextUtils.isEmpty(tPhoneNumber.getNumber())) {
				ContactsDB.get(aContext).insertSoftphone(mId, tPhoneNumber.getNumber());
			}
		}
	}
	/**
	 * An empty extension removes the stored row; otherwise it is written together with the domain
	 * and the account id, which getAccountId may take from the presence.
	 */
	private void saveExtension(Context aContext, ContactFullInfo aContact) {
		if(TextUtils.isEmpty(aContact.getExtension())) {
			ContactsDB.get(aContext).deleteExtension(mId);
		} else {
			ContactsDB.get(aContext).insertExtension(mId, aContact.getExtension(), aContact.getDomain(), aContact.getAccountId());
		}
	}

	/**
	 * Searches in order: the numbers handled by the parent class, then softphones by exact number,
	 * then the SIP address, for which a new PhoneNumber of type eSipAddress is built. It returns
	 * null when none match; aNumber must not be null if the parent finds nothing.
	 */
	@Override
	public PhoneNumber getPhoneNumberData(String aNumber) {
		PhoneNumber tPhoneNumber;
		tPhoneNumber = super.getPhoneNumberData(aNumber);

		if(tPhoneNumber == null) {
			for(PhoneNumber tSoftPhone : mSoftphones) {
				if(tSoftPhone.getNumber().equals(aNumber)) {
					return tSoftPhone;
				}
			}
			//if it wasn't stored check for the contact SipAddress
			if(aNumber.equals(mSipAddress)) {
				tPhoneNumber = new PhoneNumber();
				tPhoneNumber.setMainType(PhoneNumber.EPhoneNumberType.eSipAddress);
				tPhoneNumber.setSubType(PhoneNumber.SIP_ADDRESS_CODE);
				tPhoneNumber.setNumber(aNumber);
			} else {
				return null;
			}
		}

		return tPhoneNumber;
	}

	public void addSoftphone(@NonNull PhoneNumber aPhoneNumber) {
		mSoftphones.add(aPhoneNumber);
	}

	/**
	 * Compares names, company, email, extension, phones, softphones and SIP address, treating null
	 * and empty strings as equal; display name, nickname, presence, domain and account are not
	 * compared.
	 */
	@Override
	public boolean equals(Object aToCompare) {
		if (aToCompare == null) {
			return false;
		}
		if (aToCompare == this) {
			return true;
		}
		if (!(aToCompare instanceof ContactFullInfo)) {
			return false;
		}
		ContactFullInfo tSecond = ((ContactFullInfo)aToCompare);
		if (!(custEquals(getFirstName(), tSecond.getFirstName()))) {
			return false;
		}
		if (!(custEquals(getLastName(), tSecond.getLastName()))) {
			return false;
		}
		if (!(custEquals(getCompany(), tSecond.getCompany()))) {
			return false;
		}
		if (!(custEquals(getEmail(), tSecond.getEmail()))) {
			return false;
		}
		if (!(custEquals(getExtension(), tSecond.getExtension()))) {
			return false;
		}
		// A pending photo change on either side makes two distinct objects unequal; an object
		// compared with itself has already returned true above.
		if ((isPhotoChanged()) || (tSecond.isPhotoChanged())) { //fast check for changed
			return false;
		}
		List <PhoneNumber> lPhoneNumbers1 = getPhones();
		List <PhoneNumber> lPhoneNumbers2 = tSecond.getPhones();
		// Phones are compared position by position, so the same numbers in a different order are
		// unequal.
		if (lPhoneNumbers1.size() != lPhoneNumbers2.size()) {
			return false;
		}

		for (int i = 0; i < lPhoneNumbers1.size(); ++i) {
			PhoneNumber lN1 = lPhoneNumbers1.get(i);
			PhoneNumber lN2 = lPhoneNumbers2.get(i);
			if (lN1.getMainType() != lN2.getMainType()) {
				return false;
			}
			if (lN1.getSubType() != lN2.getSubType()) {
				return false;
			}
			if (!(custEquals(lN1.getNumber(), lN2.getNumber()))) {
				return false;
			}
			// Labels are compared only when both numbers are custom.
			if ((lN1.isCustom()) && (lN2.isCustom())) {
				if (!(TextUtils.equals(lN1.getSubtypeLabel(), lN2.getSubtypeLabel()))) {
					return false;
				}
			}
			if (lN1.isExtension() != lN2.isExtension()) {
				return false;
			}
		}

		List <PhoneNumber> lSoftphones1 = getSoftphones();
		List <PhoneNumber> lSoftphones2 = tSecond.getSoftphones();
		if (lSoftphones1.size() != lSoftphones2.size()) {
			return false;
		}
		// Softphones are checked the same way as phones, in order and position by position.
		for (int i = 0; i < lSoftphones1.size(); i++) {
			PhoneNumber lS1 = lSoftphones1.get(i);
			PhoneNumber lS2 = lSoftphones2.get(i);
			if (lS1.getMainType() != lS2.getMainType()) {
				return false;
			}
			if (lS1.getSubType() != lS2.getSubType()) {
				return false;
			}
			if ((lS1.isCustom()) && (lS2.isCustom())) {
				if (!(TextUtils.equals(lS1.getSubtypeLabel(), lS2.getSubtypeLabel()))) {
					return false;
				}
			}
			if (!(custEquals(lS1.getNumber(), lS2.getNumber()))) {
				return false;
			}
			if (lS1.isExtension() != lS2.isExtension()) {
				return false;
			}
		}

		return custEquals(getSipAddress(), tSecond.getSipAddress());
	}

	/**
	 * Treats null and "" as equal, so "" and null match, while "a" and null do not.
	 */
	private boolean custEquals(String a1, String a2) {
		if ((TextUtils.isEmpty(a1)) && (TextUtils.isEmpty(a2))) {
			return true;
		}
		return (TextUtils.equals(a1, a2));
	}

}
