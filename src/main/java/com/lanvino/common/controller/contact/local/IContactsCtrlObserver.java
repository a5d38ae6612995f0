/*
 * Callbacks for local contact events: list or phone numbers changed, contacts-with-phone count
 * collected, contact deleted.
 */
package com.lanvino.common.controller.contact.local;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface IContactsCtrlObserver extends IRealCtrlObserver
{
	public void onContactListChanged();
	public void onPhoneNumberListUpdated();
	public void onContactsWithPhoneCollected(int aCount);
	public void onContactDeleted(int aAndroidId);
}
