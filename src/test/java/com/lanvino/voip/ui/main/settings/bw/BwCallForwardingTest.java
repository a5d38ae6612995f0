package com.lanvino.voip.ui.main.settings.bw;

import static com.lanvino.common.controller.contact.ContactsTestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.annotation.NonNull;

import com.broadsoft.xsi.XsiServer;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.contact.ContactsTestApp;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.presenters.IPresenterObserver;
import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.xml.XsiParser;
import com.lanvino.common.util.broadworks.xml.XsiSerializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Call forwarding (always) on the BroadWorks settings screen: read from the XSI server stand-in
 * the test starts on this machine, switched on with a number, and written back to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BwCallForwardingTest {

    private XsiServer xsi;

    @Before
    public void startXsi() throws Exception {
        xsi = new XsiServer("ann", "secret");
        xsi.put("services/CallForwardingAlways", XsiSerializer.serialize(new CallForwardingAlways(false, "", false)));
    }

    @After
    public void stopXsi() {
        xsi.stop();
    }

    @Test
    public void callForwardingIsReadAndChanged() throws Exception {
        ContactsTestApp.started();
        ISettingsCtrlActions settings = Controllers.get().settings;
        settings.set(ESetting.FeatureBroadWorks, true);
        settings.set(ESetting.BroadWorksXsiServer, xsi.getUrl());
        settings.set(ESetting.BroadWorksXsiUsername, "ann");
        settings.set(ESetting.BroadWorksXsiPassword, "secret");
        settings.set(ESetting.BroadWorksEnabled, true);
        AccountTemplate generic = settings.getGenericTemplate(EAccountType.Sip);
        AccountTemplate template = new AccountTemplate(generic.getId(), generic);
        template.set(EAccountSetting.AccountName, "ann");
        template.set(EAccountSetting.UserName, "ann");
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, "example.com");
        assertEquals(EAccountResult.Success, Controllers.get().accounts.createAccount(template));
        waitFor("call forwarding loaded", () -> Controllers.get().bwServiceMgt.getCallForwardingAlways() != null);

        BwSettingsPresenter screen = new BwSettingsPresenter();
        screen.onCreate();
        screen.subscribe(new IPresenterObserver<BwSettingsPresenter>() {
            @NonNull
            @Override
            public Class<? extends BwSettingsPresenter> getPresenterClass() {
                return BwSettingsPresenter.class;
            }

            @NonNull
            @Override
            public String getPresenterName() {
                return BwSettingsPresenter.class.getName();
            }

            @Override
            public void onPresenterEvent(@NonNull IPresenterEvent event) {
            }
        });
        ContactsTestApp.run(Duration.ofMillis(500));
        assertFalse(screen.getBoolValue(EGuiElement.BWCFAlwaysEnabled));

        screen.updateStringValue(EGuiElement.BWCFAlwaysNumber, "2025550199");
        screen.updateBoolValue(EGuiElement.BWCFAlwaysEnabled, true);
        waitFor("call forwarding written", () -> xsi.get("services/CallForwardingAlways").contains("2025550199"));

        CallForwardingAlways stored = XsiParser.parseCallForwardingAlways(xsi.get("services/CallForwardingAlways"));
        assertTrue(stored.isActive());
        assertEquals("2025550199", stored.getForwardToPhoneNumber());
    }
}
