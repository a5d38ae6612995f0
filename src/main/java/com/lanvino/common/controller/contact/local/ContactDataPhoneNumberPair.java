package com.lanvino.common.controller.contact.local;

import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;

/**
 * Pairs a contact with one of its phone numbers (or softphones).
 */
public class ContactDataPhoneNumberPair {
	public ContactData contactData;
	public PhoneNumber phoneNumber;

	public ContactDataPhoneNumberPair(ContactData aContactData, PhoneNumber aPhoneNumber) {
		contactData = aContactData;
		phoneNumber = aPhoneNumber;
	}
}
