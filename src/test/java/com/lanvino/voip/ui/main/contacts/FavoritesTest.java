package com.lanvino.voip.ui.main.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.lanvino.common.controller.contact.ContactsTestApp;
import com.lanvino.common.controller.contact.local.favorites.FavoriteDataItem;
import com.lanvino.common.util.GlobalConstants.EContactsFilterType;
import com.lanvino.voip.ContactsProviderStandIn;
import com.lanvino.voip.ui.main.contacts.ContactsListPresenter.EScreenActions;
import com.lanvino.voip.ui.main.contacts.ContactsListPresenter.ETabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** A contact marked favorite in the contacts tab shows under favorites, and is gone when unmarked. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void markedFavoriteIsListedAndGoneWhenUnmarked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactsProviderStandIn.register();
        ArrayList<ContentProviderOperation> ann = new ArrayList<>();
        ann.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ann.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.GIVEN_NAME, "Ann").withValue(StructuredName.FAMILY_NAME, "Lee").build());
        ann.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, "2025550101").withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
        RuntimeEnvironment.getApplication().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ann);
        ContactsTestApp.started();

        ContactsListPresenter contacts = new ContactsListPresenter();
        contacts.onCreate();
        contacts.initContacts();
        ContactsTestApp.run(Duration.ofSeconds(1));
        contacts.setActiveItemFilterType(EContactsFilterType.CONTACTS);
        contacts.setActiveItemPosition(0);
        contacts.screenAction(EScreenActions.FAV_SHORT_ADD);

        contacts.setActiveTab(ETabs.FAVORITES_TAB);
        ContactsTestApp.run(Duration.ofSeconds(1));
        assertEquals(1, contacts.getItemsCount());
        assertEquals("Ann Lee", ((FavoriteDataItem) contacts.getDataProvider().getItemAt(0)).name);

        contacts.setActiveItemFilterType(EContactsFilterType.FAVORITES);
        contacts.setActiveItemPosition(0);
        contacts.screenAction(EScreenActions.FAV_REMOVE);
        ContactsTestApp.run(Duration.ofSeconds(1));
        assertEquals(0, contacts.getItemsCount());
    }
}
