/*
 * Do-nothing implementation of the four IContactsCtrlObserver callbacks, letting subclasses
 * override only the contact events they care about.
 */
package com.lanvino.common.controller.contact.local;

public class ContactsObserverAdapter implements IContactsCtrlObserver {

    @Override
    public void onContactListChanged() {

    }

    @Override
    public void onPhoneNumberListUpdated() {

    }

    @Override
    public void onContactsWithPhoneCollected(int aNumberOfContacts) {

    }

    @Override
    public void onContactDeleted(int aAndroidId) {

    }

}
