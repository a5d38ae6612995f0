package com.lanvino.common.controller.contact.local;

import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactDataBase;
import com.lanvino.common.controller.contact.local.favorites.FavoritesApi;
import com.lanvino.common.controller.contact.local.v2.ContactsApi;

import java.util.ArrayList;

/**
 * Query and lookup API over the device contacts, plus access to the newer contacts and favorites
 * APIs.
 */
public interface IContactsCtrlEvents {
	public String getSortOrderQuery();
	
	public int getNumberOfContacts();
		
	@Deprecated
	public ContactData getContactByNumberAndName(String aNumber, String aName);
	
	public String getPhoneTypeForNumber(String aNumber, int aContactId);
		
	@Deprecated
	public void updateContactsInBackground();
	
	public ContactData getContactById(int aId);


    /**
     * Returns only the base data, without phones or name parts.
     */
    public ContactDataBase getBaseContactById(int aId);

	public ContactData getContactFullName(ContactDataBase cd);
	
	public ArrayList<ContactDataPhoneNumberPair> getPhoneNumbersForContact(int aId);
	
	/**
	 * Get list of contacts with the number
	 *  
	 * @deprecated
	 */
	@Deprecated
	public ArrayList<ContactIDPhoneNumberPair> getListOfIdsByPhoneNumber(String aNumber);
	
	public int getContactID(String aNumber);
	
	public ContactData getContactByNumber(String aNumber);

	public ArrayList<ContactDataPhoneNumberPair> getFormattedPhoneNumbersForContact(int aContactId);
	
	/**
	 * Get full contact name by id
	 * @deprecated
	 */
	@Deprecated
	public String getContactNameById(int aContactId);
	
	/**
	 * Get ring tone for the contact with the number.
	 * @deprecated
	 */
	@Deprecated
	public String getRingTone(String aNumber);
	
	/**
	 * Get ext and domain
	 */
	public String getExtensionAndDomainForUser(int aId);
	
	/***
	 * Delete contact by android_id
	 */
	public int deleteContactById(int aAndroidId);

	/**
	 * Sort contacts in database
	 * @deprecated
	 */
	@Deprecated
	public void initDeviceContactOrder(boolean force);

	
	/**
	 * Two contacts APIs from different packages share this interface; getContactsApi2 returns the
	 * com.lanvino.common.controller.contacts one.
	 */
	public ContactsApi getContactsApi();
	public com.lanvino.common.controller.contacts.ContactsApi getContactsApi2();
	public FavoritesApi getFavoritesApi();
}
