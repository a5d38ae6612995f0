/*
 * Declares an enabled check and two lookups keyed by an int contact id.
 */
package com.lanvino.common.controller.contact.discovery;

public interface IContactDiscoveryCtrlActions
{
	boolean isDiscoveryEnabled();
	
	ContactDiscoverySyncThread.Number getDiscoveryNumber(int contactId);
	
	boolean isDiscoveryContact(int contactId);
}
