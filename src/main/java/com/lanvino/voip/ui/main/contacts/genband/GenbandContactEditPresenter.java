/*
 * Edits contacts from the FRIENDS and DIRECTORY lists. The bundle's CONTACT_TYPE decides whether
 * these overrides handle a call or pass it to the superclass. Directory entries are looked up by
 * list index in the genband controller, and friend entries by nickname and account id. SIP friends
 * come from the local contacts by number. The isValidScreen and friendIsSip flags switch most
 * overrides, and phones are remapped onto a fixed six-slot template. Saving calls the controller's
 * add or modify, depending on whether mOriginalContact was set when the contact was loaded.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Log;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.genband.GenbandContactDataConversion;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.contacts.EValidationResult;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactEditPresenter;

import java.io.Serializable;
import java.util.ArrayList;

public class GenbandContactEditPresenter extends ContactEditPresenter {


	private GlobalConstants.EContactsFilterType mContactType;
	private int directory_list_index;
	private String friend_id;
	private GenbandFriendDataObject mGenbandFriendDataObject;
	private boolean friendIsSip;
	private Serializable friend_type;
	private ArrayList<PhoneNumber> genbandTemplate = new ArrayList<>();
	/**
	 * Set as a side effect of validKeyForScreen, which parseContactData and actionAdd call. It
	 * keeps its last value until the next such call, and the screen reads it directly.
	 */
	boolean isValidScreen;

	boolean isFriendSip() {
		return friendIsSip;
	}

	void setFriendIsSip(boolean aFriendIsSip) {
		this.friendIsSip = aFriendIsSip;
	}

	@Override
	public void parseContactData(Bundle params) {
		// This check must come first because it sets isValidScreen, which getCompany and
		// clonePhones read further down.
		if (validKeyForScreen(params)) {
			mActivePhoneNumbers.clear();
			mContact = createContactFullInfo(params);
			if (mContact == null) {
				firePresenterEvent(Events.CONTACT_DISMISSED_UP);
			} else {
				// For non-SIP friends, getCompany returns the nickname, so the company field ends
				// up holding the nickname. For SIP it returns the current company, so nothing
				// changes.
				mContact.setCompany(getCompany());
				clonePhones(mContact);
				parseContactImage();
				firePresenterEvent(Events.UPDATE_SCREEN);
				setTitle(getString(R.string.tContactEditTitle));
				logContactData();
			}
		} else {
			super.parseContactData(params);
		}
	}

	private ContactFullInfo createContactFullInfo(Bundle params) {
		// All bundle values are stored before the null check, so the fields are filled in even
		// when no contact is built.
		mContactType = (GlobalConstants.EContactsFilterType) params.getSerializable("CONTACT_TYPE");
		directory_list_index = params.getInt("DIRECTORY_LIST_INDEX");
		friend_id = params.getString("FRIEND_ACCID");
		String friend_name = params.getString("FRIEND_NAME");
		friend_type = params.getSerializable("FRIEND_TYPE");
		if (mContactType == null) {
			Log.i(TAG, "createContactFullInfo: is null");
			return null;
		}
		switch (mContactType) {
			case DIRECTORY:
				if (friend_type == GenbandFriendDataObject.ContactType.eGab && !TextUtils.isEmpty(friend_id)) {
					// The entry is fetched by list position. friend_id only has to be non-empty;
					// it is not used in the lookup.
					mGenbandFriendDataObject = mControllers.genbandContact.getDirectoryDataProvider().getItemAt(directory_list_index);
					if (mGenbandFriendDataObject != null) {
						return GenbandContactDataConversion.getDirectoryContactFullInfo(getContext(), mGenbandFriendDataObject);
					}
				}
				break;
			case FRIENDS:
				if (friend_type == GenbandFriendDataObject.ContactType.ePab && !TextUtils.isEmpty(friend_id)) {
					mGenbandFriendDataObject = Controllers.get().genbandContact.getContactByNickname(friend_name, friend_id);
					if (mGenbandFriendDataObject != null) {
						// Setting mOriginalContact makes handleSaveContact take the modify path
						// instead of the add path.
						mOriginalContact = GenbandContactDataConversion.getFriendsContactFullInfo(getContext(), mGenbandFriendDataObject);
						return GenbandContactDataConversion.getFriendsContactFullInfo(getContext(), mGenbandFriendDataObject);
					}
				}
				// The SIP branch does not check friend_id; only the name is used as the lookup
				// number.
				if (friend_type == GenbandFriendDataObject.ContactType.eSip) {
					mOriginalContact = parseSipContact(friend_name);
					return parseSipContact(friend_name);
				}
				break;
		}
		return null;
	}

	private ContactFullInfo parseSipContact(String nick) {
		ContactData contactData = mControllers.contacts.getContactByNumber(nick);
		return new ContactFullInfo(getContext(), contactData);
	}

	private boolean validKeyForScreen(Bundle params) {
		// The flag is assigned and returned in one step. A null bundle, or a CONTACT_TYPE other
		// than FRIENDS or DIRECTORY, stores false.
		return isValidScreen = params != null && (params.getSerializable("CONTACT_TYPE") == GlobalConstants.EContactsFilterType.FRIENDS
			   || params.getSerializable("CONTACT_TYPE") == GlobalConstants.EContactsFilterType.DIRECTORY);
	}


	@Override
	public String getCompany() {
		if (isValidScreen) {
			// friendIsSip comes from setFriendIsSip, not from the bundle parsed here.
			if (friendIsSip) {
				return mContact != null ? mContact.getCompany() : "";
			} else
				return mContact != null && !TextUtils.isEmpty(mContact.getNickname()) ? mContact.getNickname() : "";
		}
		return super.getCompany();
	}

	@Override
	public boolean isClickable() {
		return isValidScreen || friendIsSip ? true : super.isClickable();
	}


	@Override
	protected void clonePhones(ContactFullInfo iContact) {
		super.clonePhones(iContact);
		// Each active phone copies its number into the template slot with the same subtype. Phones
		// whose subtypes have no slot are dropped, and with duplicate subtypes the last one wins.
		// For example, a home and an other number leave only the home slot filled.
		if (isValidScreen || friendIsSip) {
			initTemplate();
			for (PhoneNumber phoneMain : mActivePhoneNumbers)
				for (PhoneNumber phoneGenband : genbandTemplate) {
					if (phoneMain.getSubType() == phoneGenband.getSubType())
						phoneGenband.setNumber(phoneMain.getNumber());
				}
			mActivePhoneNumbers.clear();
			mActivePhoneNumbers.addAll(genbandTemplate);
		}
	}

	@Override
	public void actionAdd(Bundle params) {
		if (validKeyForScreen(params)) {
			setTitle(getString(R.string.tAddContact));
			mContact = new ContactFullInfo(getContext());
			mOriginalContact = null;
			parseContactImage();
			// clonePhones below rebuilds the template, because isValidScreen was just set to true.
			mActivePhoneNumbers.clear();
			mActivePhoneNumbers.addAll(genbandTemplate);
			clonePhones(mContact);
		} else {
			super.actionAdd(params);
		}
	}

	@Override
	public void handleSaveContact(boolean overrideBuddy) {
		// Only non-SIP friend and directory contacts are saved through the genband controller; SIP
		// falls through to the superclass.
		if (isValidScreen && !friendIsSip) {
			// Phones are written back before conversion so the data object carries the edited
			// numbers. validateData then checks that object's primary contact.
			mContact.setPhones(mActivePhoneNumbers);
			mGenbandFriendDataObject = GenbandContactDataConversion.getDataObject(mContact);
			EValidationResult result = validateData();

			if (result == EValidationResult.OK) {
				// The name comes from the company field, which holds the nickname on this screen.
				mGenbandFriendDataObject.setName(mContact.getCompany());
				if (mOriginalContact == null) {
					mControllers.genbandContact.addAddressBookEntry(mGenbandFriendDataObject);
					// After an add, the type and id are updated so getContactsData builds a
					// FRIENDS bundle for the new entry.
					friend_type = GenbandFriendDataObject.ContactType.ePab;
					friend_id = mGenbandFriendDataObject.getAccountId();
				} else {
					mControllers.genbandContact.modifyAddressBookEntryService(mContact.getRawKey(), mGenbandFriendDataObject);
				}
				firePresenterEvent(Events.SHOW_INFO, getString(R.string.tSaveContactSuccessfull));
				firePresenterEvent(Events.CONTACT_SAVED, getContactsData());
			} else {
				firePresenterEvent(Events.SHOW_ERROR, getString(getProperErrorMessage(result)));
			}
		} else {
			super.handleSaveContact(overrideBuddy);
		}
	}

	private void initTemplate() {
		// Clearing first keeps repeated calls from appending another six slots.
		genbandTemplate.clear();
		// cloning is not needed, because a new object is created every time
		PhoneNumber softphone = new PhoneNumber();
		// SOFTPHONE_CODE is kept out of the Phone types used below, so this slot only matches a phone with
		// that same subtype.
		softphone.setSubType(PhoneNumber.SOFTPHONE_CODE);
		genbandTemplate.add(softphone);

		PhoneNumber home = new PhoneNumber();
		home.setSubType(Phone.TYPE_HOME);
		genbandTemplate.add(home);

		PhoneNumber fax = new PhoneNumber();
		fax.setSubType(Phone.TYPE_FAX_HOME);
		genbandTemplate.add(fax);

		PhoneNumber pager = new PhoneNumber();
		pager.setSubType(Phone.TYPE_PAGER);
		genbandTemplate.add(pager);

		PhoneNumber mobile = new PhoneNumber();
		mobile.setSubType(Phone.TYPE_MOBILE);
		genbandTemplate.add(mobile);

		PhoneNumber work = new PhoneNumber();
		work.setSubType(Phone.TYPE_WORK);
		genbandTemplate.add(work);
	}

	@Override
	protected EValidationResult validateData() {
		if (!isValidScreen && !friendIsSip)
			return super.validateData();

		// An empty nickname is reported as NoNickname. A missing primary contact becomes
		// UnknownError, which getProperErrorMessage shows as the no-softphone message.
		if (TextUtils.isEmpty(mContact.getCompany()))
			return EValidationResult.NoNickname;
		else if (mGenbandFriendDataObject != null && TextUtils.isEmpty(mGenbandFriendDataObject.getPrimaryContact()))
			return EValidationResult.UnknownError;
		else
			return EValidationResult.OK;
	}

	@Override
	protected int getProperErrorMessage(EValidationResult err) {
		// Only isValidScreen is checked here, so SIP-only errors use the superclass messages. Any
		// result without its own case, including OK, maps to the empty string.
		if (isValidScreen) {
			int res;
			switch (err) {
				case NoNickname:
					res = R.string.tSaveContactErrorNoNickname;
					break;
				case ExistingNickName:
					res = R.string.tSaveContactFailed;
					break;
				case UnknownError:
					res = R.string.tSaveContactErrorNoSoftphone;
					break;
				default:
					res = R.string.tEmptyString;
			}
			return res;
		}
		return super.getProperErrorMessage(err);
	}

	@Override
	protected Bundle getContactsData() {
		// The three blocks are not exclusive, and later ones overwrite keys. With friendIsSip true
		// and friend_type ePab, the final FRIEND_TYPE is eSip and FRIEND_NAME is the softphone or
		// extension.
		if (isValidScreen  || friendIsSip) {
			Bundle bundle = new Bundle();
			if (isDirectoryContact()) {
				bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.DIRECTORY);
				bundle.putInt("DIRECTORY_LIST_INDEX", directory_list_index);
				bundle.putSerializable("FRIEND_TYPE", friend_type);
				bundle.putString("FRIEND_ACCID", friend_id);
				bundle.putString("FRIEND_NAME", mContact.getFirstName());
			}
			if (friend_type == GenbandFriendDataObject.ContactType.ePab) {
				bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.FRIENDS);
				bundle.putSerializable("FRIEND_TYPE", friend_type);
				bundle.putString("FRIEND_ACCID", friend_id);
				bundle.putString("FRIEND_NAME", mContact.getCompany());
			}
			if (friendIsSip) {
				bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.FRIENDS);
				bundle.putSerializable("FRIEND_TYPE", GenbandFriendDataObject.ContactType.eSip);
				String name;
				// The name is the first softphone number if there is one, otherwise the extension
				// with domain.
				if (mContact.getSoftphones().isEmpty())
					name = mContact.getExtensionWithDomain();
				else
					name = mContact.getSoftphones().get(0).getNumber();
				bundle.putString("FRIEND_NAME", name);
				// The screen's onStart treats the presence of this key in its saved state as the
				// SIP flag; the value itself is never read.
				bundle.putString("FRIEND_SIP", "SIP");
			}
			return bundle;
		}
		return super.getContactsData();
	}

	boolean havePresence() {
		// Read by the screen to set the checkbox's initial state.
		return mContact != null && mContact.isBuddyContact();
	}

	public void setPresence(boolean aPresence) {
		if (mContact != null)
			mContact.setBuddyContact(aPresence);
	}

	private boolean isDirectoryContact() {
		return friend_type == GenbandFriendDataObject.ContactType.eGab;
	}
}
