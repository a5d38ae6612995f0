package com.lanvino.voip.ui.main.contacts;

import static com.lanvino.voip.ui.main.contacts.ContactsScreens.menu;
import static com.lanvino.voip.ui.main.contacts.ContactsScreens.tap;
import static com.lanvino.voip.ui.main.contacts.ContactsScreens.texts;
import static com.lanvino.voip.ui.main.contacts.ContactsScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/**
 * A contact created in the contact editor (name, a number added with "Add phone", SIP address),
 * saved, then edited from its display screen and saved again, shows and is listed with the new values.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactEditTest {

    @Test
    public void createdThenEditedContactIsListedWithTheNewValues() {
        AppLauncher launcher = ContactsScreens.launch();
        ContactsScreens.tab(launcher, 1);
        menu(launcher, ScreensApp.screen(EScreenList.CONTACT_LIST), R.id.mi_add_contact);
        AbstractScreen<?> edit = ScreensApp.screen(EScreenList.CONTACT_EDIT);
        assertNotNull("the contact editor did not open", edit);
        View form = edit.getLayout();
        type(form.findViewById(R.id.contact_edit_p_name), "Ann");
        type(form.findViewById(R.id.contact_edit_p_last_name), "Lee");
        tap(launcher, form.findViewById(R.id.contact_edit_p_phone_add));
        type(form.findViewById(R.id.contacts_edit_item_etNumber), "2025550101");
        type(form.findViewById(R.id.contact_edit_p_sip_address), "ann@example.com");
        menu(launcher, edit, R.id.mi_edit_save);

        // the contact's display screen: Edit, change the last name, the number and the SIP address, Save
        AbstractScreen<?> display = ScreensApp.screen(EScreenList.CONTACT_DISPLAY);
        assertTrue("the saved contact is not showing", display != null && display.isVisible());
        assertTrue(texts(display.getLayout()).containsAll(Arrays.asList("Ann Lee", "2025550101")));
        menu(launcher, display, R.id.miContactDetailsEdit);
        form = ScreensApp.screen(EScreenList.CONTACT_EDIT).getLayout();
        type(form.findViewById(R.id.contact_edit_p_last_name), "Lane");
        type(form.findViewById(R.id.contacts_edit_item_etNumber), "2025550199");
        type(form.findViewById(R.id.contact_edit_p_sip_address), "ann.lane@example.com");
        menu(launcher, ScreensApp.screen(EScreenList.CONTACT_EDIT), R.id.mi_edit_save);
        List<String> shown = texts(ScreensApp.screen(EScreenList.CONTACT_DISPLAY).getLayout());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ann Lane", "2025550199", "ann.lane")));
        assertTrue(shown.toString(), !shown.contains("2025550101"));

        launcher.top().onBackPressed();
        launcher.settle();
        View list = ContactsScreens.list(ScreensApp.screen(EScreenList.CONTACT_LIST).getLayout());
        assertNotNull("the contacts list is not showing", list);
        assertEquals(Arrays.asList("Ann", "Lane"), texts(list));
    }
}
