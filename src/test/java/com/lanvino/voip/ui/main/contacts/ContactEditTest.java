package com.lanvino.voip.ui.main.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;

import com.lanvino.common.controller.contact.ContactsTestApp;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.ContactsProviderStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A contact added on the edit screen is written to Android's contacts and shows in the contacts
 * tab, where the search finds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactEditTest {

    @Test
    public void addedContactIsListedAndFoundBySearch() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactsProviderStandIn.register();
        ContactsTestApp.started();

        ContactEditPresenter edit = new ContactEditPresenter();
        edit.onCreate();
        Bundle add = new Bundle();
        add.putString(ContactEditPresenter.KEY_SCREEN_ACTION, ContactEditPresenter.ACTION_ADD);
        add.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS);
        edit.parseBundle(add);
        edit.updateGivenName("Ann");
        edit.updateFamilyName("Lee");
        edit.addPhone();
        edit.updatePhoneNumber(0, "2025550101");
        edit.handleSaveContact(false);
        ContactsTestApp.run(Duration.ofSeconds(1));

        ContactsListPresenter contacts = new ContactsListPresenter();
        contacts.onCreate();
        contacts.initContacts();
        ContactsTestApp.run(Duration.ofSeconds(1));
        assertEquals(1, contacts.getItemsCount());
        ContactDataItem ann = (ContactDataItem) contacts.getDataProvider().getItemAt(0);
        assertEquals("Ann", ann.getFirstName());
        assertEquals("Lee", ann.getLastName());

        contacts.initSearch("Lee");
        ContactsTestApp.run(Duration.ofSeconds(1));
        assertEquals(1, contacts.getItemsCount());
        contacts.initSearch("Zed");
        ContactsTestApp.run(Duration.ofSeconds(1));
        assertEquals(0, contacts.getItemsCount());
    }
}
