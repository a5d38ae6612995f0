package com.lanvino.voip.ui.main.contacts.genband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.lanvino.voip.R;
import com.lanvino.voip.VariantTestRunner;
import com.lanvino.voip.ui.main.misc.EScreenList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

/**
 * The Genband app's Friends tab lists the friends of alice's personal address book on the SOPI
 * server; one added, one edited and one deleted on the contacts screens are added, changed and
 * deleted in the server's book.
 */
@RunWith(VariantTestRunner.class)
@VariantTestRunner.Variant("genband")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenbandContactsTest {

    @Test
    public void friendsAreTheAddressBookAndChangesOnTheScreensReachIt() throws Exception {
        GenbandApp app = new GenbandApp();
        app.book.addEntry("nickName", "Bob", "firstName", "Bob", "lastName", "Builder", "primaryContact", "bob@genband.test", "buddy", "true");
        app.book.addEntry("nickName", "Carol", "firstName", "Carol", "lastName", "Jones", "primaryContact", "carol@genband.test", "buddy", "false");
        try {
            app.logIn();
            app.openTab(1);
            app.tap("Friends");
            app.waitForText("Builder");
            app.waitForText("Jones");

            // add a friend
            app.menu(EScreenList.GENBAND_CONTACT_LIST, R.id.mi_add_contact);
            Activity edit = app.launcher.top();
            ((EditText) edit.findViewById(R.id.contact_edit_p_name)).setText("Dave");
            ((EditText) edit.findViewById(R.id.contact_edit_p_last_name)).setText("Smith");
            ((EditText) edit.findViewById(R.id.contact_edit_p_company)).setText("Dave");
            ((EditText) edit.findViewById(R.id.contacts_edit_item_etNumber)).setText("dave@genband.test");
            app.tap("Save");
            GenbandApp.waitFor("Dave in the server's book", () -> entry(app.book.getAddressBook(), "Dave") != null);
            assertEquals("Smith", entry(app.book.getAddressBook(), "Dave").get("lastName"));
            assertEquals("dave@genband.test", entry(app.book.getAddressBook(), "Dave").get("primaryContact"));
            app.back();

            // edit one
            app.tap("Carol");
            app.menu(EScreenList.GENBAND_CONTACT_DISPLAY, R.id.miContactDetailsEdit);
            ((EditText) app.launcher.top().findViewById(R.id.contact_edit_p_last_name)).setText("Miller");
            app.tap("Save");
            GenbandApp.waitFor("Carol's new name in the server's book",
                    () -> "Miller".equals(entry(app.book.getAddressBook(), "Carol").get("lastName")));
            app.back();

            // delete one
            app.waitForText("Smith");
            app.longPressAndPick("Smith", "Delete");
            app.tap("Yes");
            app.launcher.answerPermissions(true);
            GenbandApp.waitFor("Dave gone from the server's book", () -> entry(app.book.getAddressBook(), "Dave") == null);
            app.waitForText("Miller");
            app.settleUntil(() -> app.textView("Smith") == null);
            assertNull(app.textView("Smith"));
            assertEquals(2, app.book.getAddressBook().size());
        } finally {
            app.stop();
        }
    }

    private static Map<String, String> entry(List<Map<String, String>> book, String nickName) {
        for (Map<String, String> entry : book) {
            if (nickName.equals(entry.get("nickName"))) {
                return entry;
            }
        }
        return null;
    }
}
