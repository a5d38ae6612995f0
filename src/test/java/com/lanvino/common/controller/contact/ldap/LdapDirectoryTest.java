package com.lanvino.common.controller.contact.ldap;

import static org.junit.Assert.assertEquals;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.ContactsTestApp;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.contacts.ContactsListPresenter;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.time.Duration;

/**
 * The directory tab of the contacts screen, searching a directory server the test starts on this
 * machine: ContactsListPresenter -> LdapContactController -> the SDK's LDAP client (engine stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class LdapDirectoryTest {

    private InMemoryDirectoryServer server;

    @Before
    public void startDirectory() throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=org");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        config.addAdditionalBindCredentials("cn=reader,dc=example,dc=org", "secret");
        server = new InMemoryDirectoryServer(config);
        server.add("dn: dc=example,dc=org", "objectClass: top", "objectClass: domain", "dc: example");
        server.add("dn: ou=people,dc=example,dc=org", "objectClass: top", "objectClass: organizationalUnit", "ou: people");
        server.add("dn: uid=ann,ou=people,dc=example,dc=org", "objectClass: inetOrgPerson", "uid: ann",
                "cn: Ann Lee", "givenName: Ann", "sn: Lee", "mobile: +12025550101", "mail: ann@example.org");
        server.add("dn: uid=bob,ou=people,dc=example,dc=org", "objectClass: inetOrgPerson", "uid: bob",
                "cn: Bob Ray", "givenName: Bob", "sn: Ray", "mobile: +12025550102");
        server.startListening();
    }

    @After
    public void stopDirectory() {
        server.shutDown(true);
    }

    @Test
    public void directoryTabFindsEntriesAndNoneForAMissingName() {
        ContactsTestApp.started();
        ISettingsCtrlActions settings = Controllers.get().settings;
        settings.set(ESetting.FeatureLdap, true);
        settings.set(ESetting.LdapEnabled, true);
        settings.set(ESetting.LdapServer, "127.0.0.1:" + server.getListenPort());
        settings.set(ESetting.LdapUserName, "cn=reader,dc=example,dc=org");
        settings.set(ESetting.LdapPassword, "secret");
        settings.set(ESetting.LdapRootDN, "ou=people,dc=example,dc=org");
        settings.set(ESetting.DisplayName, "cn");
        settings.set(ESetting.FirstName, "givenName");
        settings.set(ESetting.LastName, "sn");
        settings.set(ESetting.MobilePhone, "mobile");
        settings.set(ESetting.Email, "mail");
        settings.set(ESetting.LdapFilterDisplayName, true);
        settings.set(ESetting.LdapFilterLastName, true);

        ContactsListPresenter contacts = new ContactsListPresenter();
        contacts.onCreate();
        contacts.setActiveTab(ContactsListPresenter.ETabs.DIRECTORY_TAB);
        ContactsTestApp.run(Duration.ofSeconds(1));
        contacts.initSearch("Lee");
        ContactsTestApp.run(Duration.ofSeconds(1));

        assertEquals(1, contacts.getItemsCount());
        LdapContactDataObject ann = (LdapContactDataObject) contacts.getDataProvider().getItemAt(0);
        assertEquals("Ann Lee", ann.getName());
        assertEquals("Ann", ann.getFirstName());
        assertEquals("+12025550101", ann.getMobile());
        assertEquals("ann@example.org", ann.getEmailAddress());

        contacts.initSearch("Zed");
        ContactsTestApp.run(Duration.ofSeconds(1));

        assertEquals(0, contacts.getItemsCount());
        assertEquals(R.string.tNoResults, contacts.getNoDataString());
    }
}
