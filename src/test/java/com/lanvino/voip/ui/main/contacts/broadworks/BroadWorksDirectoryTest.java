package com.lanvino.voip.ui.main.contacts.broadworks;

import static com.lanvino.common.controller.contact.ContactsTestApp.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;

import com.broadsoft.xsi.XsiServer;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactsListPresenter.ETabs;
import com.lanvino.voip.ui.main.contacts.ContactsScreens;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The BroadWorks enterprise directory in the contacts tab's directory tab, loaded over XSI from the
 * XSI server stand-in the test starts on this machine once the user's account registers, and
 * searched through the toolbar's search; a found contact's details show its directory number.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BroadWorksDirectoryTest {

    @Test
    public void directoryIsListedAndSearched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XsiServer xsi = new XsiServer("ann", "secret");
        try {
            xsi.put("directories/Enterprise", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                    + "<Enterprise xmlns=\"http://schema.broadsoft.com/xsi\">"
                    + "<startIndex>1</startIndex><numberOfRecords>2</numberOfRecords><totalAvailableRecords>2</totalAvailableRecords>"
                    + "<enterpriseDirectory>"
                    + "<directoryDetails><userId>ann@example.com</userId><firstName>Ann</firstName><lastName>Lee</lastName>"
                    + "<number>2025550101</number><extension>101</extension></directoryDetails>"
                    + "<directoryDetails><userId>bob@example.com</userId><firstName>Bob</firstName><lastName>Ray</lastName>"
                    + "<number>2025550102</number><extension>102</extension></directoryDetails>"
                    + "</enterpriseDirectory></Enterprise>");
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
            AppLauncher launcher = ScreensApp.launchAsBroadWorksUser(xsi);

            // the Contacts tab -> its directory tab
            ViewGroup mainTabs = launcher.top().findViewById(R.id.main_navigation_tabs);
            assertTrue(mainTabs.getChildAt(1).performClick());
            launcher.settle();
            BroadWorksContactsListScreen contacts = ScreensApp.screen(EScreenList.BROAD_WORKS_CONTACT_LIST);
            assertNotNull("the contacts did not open", contacts);
            TabLayout tabs = contacts.getLayout().findViewById(R.id.v2_contacts_list_screen_tabs);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (tabs.getTabAt(i).getTag() == ETabs.DIRECTORY_TAB) {
                    assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick());
                }
            }
            waitFor("the directory listed", () -> shown(launcher).contains("Ann Lee") && shown(launcher).contains("Bob Ray"));

            // the toolbar's Search, then a name typed into the search bar
            Toolbar toolbar = contacts.getLayout().findViewById(R.id.screen_toolbar_left);
            assertTrue(toolbar.getMenu().performIdentifierAction(R.id.mi_search, 0));
            ((EditText) contacts.getLayout().findViewById(R.id.search_elevated_box)).setText("ray");
            waitFor("Bob Ray found", () -> !shown(launcher).contains("Ann Lee"));
            assertTrue(shown(launcher).toString(), shown(launcher).contains("Bob Ray"));

            // Bob's details show his directory number
            ContactsScreens.tapText(launcher, contacts.getLayout(), "Bob Ray");
            waitFor("Bob's number shown", () -> shown(launcher).contains("2025550102"));
        } finally {
            xsi.stop();
        }
    }

    private static List<String> shown(AppLauncher launcher) {
        launcher.settle();
        return AppLauncher.textsOnScreen(launcher.top());
    }
}
