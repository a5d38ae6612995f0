package com.lanvino.voip.ui.main.contacts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.ContactsProviderStandIn;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.ScreensApp;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the contacts and call history tests do on the app's screens, as a user does. */
public final class ContactsScreens {

    private ContactsScreens() {
    }

    /** Starts the app on a device whose user allowed it the contacts, and settles on the main screen. */
    public static AppLauncher launch() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ContactsProviderStandIn.register();
        return ScreensApp.launchToMain();
    }

    /** Puts a contact with a mobile number among the device's contacts, as another app would. */
    public static void deviceContact(String givenName, String familyName, String number) throws Exception {
        ArrayList<ContentProviderOperation> contact = new ArrayList<>();
        contact.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        contact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.GIVEN_NAME, givenName).withValue(StructuredName.FAMILY_NAME, familyName).build());
        contact.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, number).withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
        RuntimeEnvironment.getApplication().getContentResolver().applyBatch(ContactsContract.AUTHORITY, contact);
    }

    /** Taps the main screen's tab (0 dialer, 1 contacts, 2 history, 3 chats, 4 accounts). */
    public static void tab(AppLauncher launcher, int index) {
        ViewGroup tabs = launcher.top().findViewById(R.id.main_navigation_tabs);
        assertTrue(tabs.getChildAt(index).performClick());
        launcher.settle();
    }

    /** Taps an item of the screen's toolbar menu (as its action button or overflow entry does). */
    public static void menu(AppLauncher launcher, AbstractScreen<?> screen, int id) {
        MenuItem item = screen.getToolbar().getMenu().findItem(id);
        assertTrue("no menu item " + id, item != null && item.isVisible() && item.isEnabled());
        screen.getToolbar().getMenu().performIdentifierAction(id, 0);
        launcher.settle();
    }

    /** Taps the view (it must be showing). */
    public static void tap(AppLauncher launcher, View view) {
        assertTrue("not showing: " + view, view != null && view.isShown());
        assertTrue(view.performClick());
        launcher.settle();
    }

    /**
     * Taps what shows the text inside the view: the view that takes the tap (the text's first
     * clickable holder, or its row in a list such as a menu's).
     */
    public static void tapText(AppLauncher launcher, View root, String text) {
        View view = find(root, text);
        assertTrue("no \"" + text + "\" in " + texts(root), view != null);
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.isClickable()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        launcher.settle();
    }

    /** Long-presses the row: the part of it that takes a long press. */
    public static void longPress(AppLauncher launcher, View row) {
        View view = row;
        while (!view.isLongClickable() && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        assertTrue("nothing to long-press in " + texts(row), view.performLongClick());
        launcher.settle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the field in place of what it held. */
    public static void type(View field, String text) {
        assertTrue("not showing: " + field, field != null && field.isShown());
        field.requestFocus();
        ((TextView) field).setText(text);
    }

    /** The first list (RecyclerView) showing in the view. */
    public static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = list(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The list's row that shows the text, as laid out on the screen; null when none does. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The texts showing in the view and its children. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
