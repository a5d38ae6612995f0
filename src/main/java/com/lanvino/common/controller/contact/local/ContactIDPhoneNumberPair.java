/*
 * Marked deprecated; a public mutable pair of contact id, default -1, and phone number.
 */
package com.lanvino.common.controller.contact.local;

@Deprecated
public class ContactIDPhoneNumberPair {
	public int id = -1;
	public String phoneNumber = null;
	
	public ContactIDPhoneNumberPair(int aId, String aPhoneNumber) {
		id = aId;
		phoneNumber = aPhoneNumber;
	}
	
}
