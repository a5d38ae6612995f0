package com.lanvino.voip.ui.main.contacts.genband;

import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.lanvino.voip.R;
import com.lanvino.voip.VariantTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Genband app's Directory tab searches the SOPI server's global directory as the user types: a
 * name that is in it is found and listed (and only the entries that match), one that isn't finds
 * nothing.
 */
@RunWith(VariantTestRunner.class)
@VariantTestRunner.Variant("genband")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenbandDirectoryTest {

    @Test
    public void directorySearchFindsTheEntriesThatMatch() throws Exception {
        GenbandApp app = new GenbandApp();
        app.sopi.addDirectoryEntry("nickName", "Erin", "firstName", "Erin", "lastName", "Walker", "primaryContact", "erin@genband.test");
        app.sopi.addDirectoryEntry("nickName", "Frank", "firstName", "Frank", "lastName", "Moore", "primaryContact", "frank@genband.test");
        try {
            app.logIn();
            app.openTab(1);
            app.tap("Directory");
            EditText search = app.launcher.top().findViewById(R.id.search_elevated_box);
            search.setText("walk");
            app.waitForText("Walker");
            assertNull(app.textView("Moore"));

            search.setText("zed");
            app.waitForText("No results");
            assertNull(app.textView("Walker"));
        } finally {
            app.stop();
        }
    }
}
