package com.lanvino.common.controller.contact.ldap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uireusable.dataprovider.IDataProvider;
import com.lanvino.common.util.ldap.LdapException;

/**
 * Contract for LDAP directory search. Results are read back by position after a search string is
 * set. Errors are polled through getError and the description getters, not thrown, except by the
 * contact getters.
 */
public interface ILdapContactCtrlEvents extends IDataProvider<LdapContactDataObject> {

	boolean Connect();

    /**
     * Throws LdapException when the lookup cannot be served.
     */
    LdapContactDataObject getContact(String aId) throws LdapException;

    /**
     * Finds a search-result contact with the phone number. The display name may be null, then any
     * contact with the number matches; the number must not be.
     */
    LdapContactDataObject getContact(@NonNull String number, @Nullable String displayName) throws LdapException;

	/***
	 * Serving a directory contact item from the search result list
	 */
    LdapContactDataObject getDirectoryContactItem(int position) throws LdapException;
	
	/***
	 * Getting the directory's search result list size
	 */
    int getDirectoryListSize() throws LdapException;
    
	/***
	 * Sets the directory search string
	 */
	void setDirectorySearchString(String aString);
		
	/***
	 * Is a ldap search operation in progress ???
	 */
	boolean isLdapSearchInProgress();
	
	/***
	 * Disconnects from server
	 */
	void Disconnect();
	
	/***
	 * Get any connection/search error
	 */
	int getError();

	/***
	 * Get any connection/search error description, if available
	 */
	String getErrorDescription();

	/***
	 * Returns the error message and erases it
	 */
	String getAndEraseErrorMessage();

	/**
	 * Saves the LDAP contact data.
	 */
	void saveLdapContactData();
}
