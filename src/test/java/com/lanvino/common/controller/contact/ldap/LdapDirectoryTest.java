package com.lanvino.common.controller.contact.ldap;

import static com.lanvino.common.controller.contact.ContactsTestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.uireusable.CustomSearchView;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactsListPresenter;
import com.lanvino.voip.ui.main.contacts.ContactsListScreen;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter;
import com.lanvino.voip.ui.main.settings.preferences.PreferencesScreen;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetAddress;
import java.util.List;

/**
 * The contacts tab's directory, searched in its search bar: the LDAP server (one the test starts on
 * this machine) is set up on Settings -> Preferences -> LDAP settings, then a name typed into the
 * directory's search bar lists its entry, and a name nobody has lists none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LdapDirectoryTest {

    @Test
    public void directorySearchFindsEntriesAndNoneForAMissingName() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=org");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        config.addAdditionalBindCredentials("cn=reader,dc=example,dc=org", "secret");
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.add("dn: dc=example,dc=org", "objectClass: top", "objectClass: domain", "dc: example");
        server.add("dn: ou=people,dc=example,dc=org", "objectClass: top", "objectClass: organizationalUnit", "ou: people");
        server.add("dn: uid=ann,ou=people,dc=example,dc=org", "objectClass: inetOrgPerson", "uid: ann",
                "cn: Ann Lee", "givenName: Ann", "sn: Lee", "mobile: +12025550101", "mail: ann@example.org");
        server.add("dn: uid=bob,ou=people,dc=example,dc=org", "objectClass: inetOrgPerson", "uid: bob",
                "cn: Bob Ray", "givenName: Bob", "sn: Ray", "mobile: +12025550102");
        server.startListening();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
            // the brand's directory feature and the server's attribute names, as provisioning gives them
            Settings settings = Settings.get(app);
            settings.set(ESetting.FeatureLdap, true);
            settings.set(ESetting.DisplayName, "cn");
            settings.set(ESetting.FirstName, "givenName");
            settings.set(ESetting.LastName, "sn");
            settings.set(ESetting.MobilePhone, "mobile");
            settings.set(ESetting.Email, "mail");
            AppLauncher launcher = ScreensApp.launchToMain();

            // Settings -> Preferences -> LDAP enabled -> LDAP settings (account, server) -> LDAP filters
            ScreensApp.openSettingsItem(launcher, SettingsScreenPresenter.ESettingsListItem.Preferences);
            PreferencesScreen preferences = ScreensApp.screen(EScreenList.PREFERENCES);
            assertNotNull("the preferences did not open", preferences);
            ScreensApp.tap(preferences, "LdapEnabled");
            ScreensApp.tap(preferences, "LdapSettingsScreen");
            assertTrue(ScreensApp.type(preferences, "LdapUserName", "cn=reader,dc=example,dc=org"));
            assertTrue(ScreensApp.type(preferences, "LdapPassword", "secret"));
            assertTrue(ScreensApp.type(preferences, "LdapServer", "127.0.0.1:" + server.getListenPort()));
            assertTrue(ScreensApp.type(preferences, "LdapRootDN", "ou=people,dc=example,dc=org"));
            ScreensApp.tap(preferences, "LdapFilters");
            ScreensApp.tap(preferences, "LdapFilterDisplayName");
            ScreensApp.tap(preferences, "LdapFilterLastName");
            launcher.settle();

            // the Contacts tab -> its directory tab -> the search bar
            ViewGroup mainTabs = launcher.top().findViewById(R.id.main_navigation_tabs);
            assertTrue(mainTabs.getChildAt(1).performClick());
            launcher.settle();
            ContactsListScreen contacts = ScreensApp.screen(EScreenList.CONTACT_LIST);
            assertNotNull("the contacts did not open", contacts);
            TabLayout tabs = contacts.getLayout().findViewById(R.id.v2_contacts_list_screen_tabs);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (tabs.getTabAt(i).getTag() == ContactsListPresenter.ETabs.DIRECTORY_TAB) {
                    assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick());
                }
            }
            launcher.settle();
            EditText search = contacts.getLayout().findViewById(R.id.search_elevated_box);

            search.setText("Lee");
            // a row shows the first and the last name
            waitFor("Ann Lee listed", () -> shown(launcher).contains("Ann"));
            assertFalse(shown(launcher).toString(), shown(launcher).contains("Bob"));

            search.setText("Zed");
            waitFor("no results shown", () -> shown(launcher).contains(app.getString(R.string.tNoResults)));
            assertFalse(shown(launcher).toString(), shown(launcher).contains("Ann"));

            // the back key on the search bar closes it, and its handler hears that once
            CustomSearchView searchView = contacts.getLayout().findViewById(R.id.v2_contacts_list_screen_search_view);
            int[] closed = {0};
            searchView.setEventHandler(new CustomSearchView.EventHandler() {
                @Override
                public void initSearch(String filter) {
                }

                @Override
                public void onOpened() {
                }

                @Override
                public void onClosed() {
                    closed[0]++;
                }

                @Override
                public void onClear() {
                }
            });
            searchView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(1, closed[0]);
        } finally {
            server.shutDown(true);
        }
    }

    private static List<String> shown(AppLauncher launcher) {
        launcher.settle();
        return AppLauncher.textsOnScreen(launcher.top());
    }
}
