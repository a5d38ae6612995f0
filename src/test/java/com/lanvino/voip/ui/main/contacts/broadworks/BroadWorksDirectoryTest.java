package com.lanvino.voip.ui.main.contacts.broadworks;

import static com.lanvino.common.controller.contact.ContactsTestApp.waitFor;
import static org.junit.Assert.assertEquals;

import com.broadsoft.xsi.XsiServer;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.contact.ContactsTestApp;
import com.lanvino.common.controller.contact.bw.BWContactDataObject;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.ui.main.contacts.ContactsListPresenter.ETabs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The BroadWorks enterprise directory in the contacts tab's directory tab, loaded over XSI from
 * the XSI server stand-in the test starts on this machine, and searched there.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadWorksDirectoryTest {

    private XsiServer xsi;

    @Before
    public void startXsi() throws Exception {
        xsi = new XsiServer("ann", "secret");
        xsi.put("directories/Enterprise", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<Enterprise xmlns=\"http://schema.broadsoft.com/xsi\">"
                + "<startIndex>1</startIndex><numberOfRecords>2</numberOfRecords><totalAvailableRecords>2</totalAvailableRecords>"
                + "<enterpriseDirectory>"
                + "<directoryDetails><userId>ann@example.com</userId><firstName>Ann</firstName><lastName>Lee</lastName>"
                + "<number>2025550101</number><extension>101</extension></directoryDetails>"
                + "<directoryDetails><userId>bob@example.com</userId><firstName>Bob</firstName><lastName>Ray</lastName>"
                + "<number>2025550102</number><extension>102</extension></directoryDetails>"
                + "</enterpriseDirectory></Enterprise>");
    }

    @After
    public void stopXsi() {
        xsi.stop();
    }

    @Test
    public void directoryIsListedAndSearched() {
        ContactsTestApp.started();
        ISettingsCtrlActions settings = Controllers.get().settings;
        settings.set(ESetting.FeatureBroadWorks, true);
        settings.set(ESetting.BroadWorksXsiServer, xsi.getUrl());
        settings.set(ESetting.BroadWorksXsiUsername, "ann");
        settings.set(ESetting.BroadWorksXsiPassword, "secret");
        settings.set(ESetting.BroadWorksEnabled, true);
        IAccountsCtrlActions accounts = Controllers.get().accounts;
        AccountTemplate generic = settings.getGenericTemplate(EAccountType.Sip);
        AccountTemplate template = new AccountTemplate(generic.getId(), generic);
        template.set(EAccountSetting.AccountName, "ann");
        template.set(EAccountSetting.UserName, "ann");
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, "example.com");
        assertEquals(EAccountResult.Success, accounts.createAccount(template));

        // as the BroadWorks settings screen does once the account is chosen
        Controllers.get().bwServiceMgt.reloadAllBroadWorksData();
        waitFor("the enterprise directory", () -> Controllers.get().broadworksContacts.getListSize() == 2);

        BroadWorksContactsListPresenter contacts = new BroadWorksContactsListPresenter();
        contacts.onCreate();
        contacts.setActiveTab(ETabs.DIRECTORY_TAB);
        assertEquals(2, contacts.getItemsCount());
        contacts.initSearch("ray");
        ContactsTestApp.run(Duration.ofSeconds(1));
        assertEquals(1, contacts.getItemsCount());
        assertEquals("Bob", ((BWContactDataObject) contacts.getDataProvider().getItemAt(0)).getFirstName());
    }
}
