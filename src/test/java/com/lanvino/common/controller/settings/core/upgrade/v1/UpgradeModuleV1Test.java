package com.lanvino.common.controller.settings.core.upgrade.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.StartedApp;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingValue_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SimpleSettingValue_v1;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A client of the old settings left its store in shared preferences; the settings of the new core
 * find no store of their own and take the old one over: global settings, an account (completed from
 * its template) and the settings of the user logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeModuleV1Test {

    @Test
    public void oldStoreBecomesTheNewOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartedApp.settingsCtrl();

        SharedPreferencesSettingsPersister_v1 old = new SharedPreferencesSettingsPersister_v1(app, "settings", "");
        write(old, ESetting_v1.BuildRevision, "1000");
        write(old, ESetting_v1.ProvisioningUsername, "carol");
        write(old, ESetting_v1.ProvisioningServerUrl, "https://localhost:8443/prov");
        write(old, ESetting_v1.FeatureVideo, false);
        Map<EAccSetting_v1, SimpleSettingValue_v1> account = new EnumMap<>(EAccSetting_v1.class);
        put(account, EAccSetting_v1.Type, EAccountType.Sip);
        put(account, EAccSetting_v1.TemplateType, EAccTemplateType.Generic);
        put(account, EAccSetting_v1.TemplateName, "SIP");
        put(account, EAccSetting_v1.AccountName, "Office");
        put(account, EAccSetting_v1.UserName, "alice");
        put(account, EAccSetting_v1.Domain, "localhost");
        put(account, EAccSetting_v1.Enabled, true);
        write(old, ESetting_v1.Account0, account);
        old.flush();
        old.setUser("carol");
        write(old, ESetting_v1.DisplayName, "cn");
        old.flush();
        // as on the first start of the new client: no store of the new settings yet
        Settings.get(app).getStorage().deleteAll();

        Settings settings = new Settings(app);

        assertEquals("https://localhost:8443/prov", settings.getStr(ESetting.ProvisioningServerUrl));
        assertFalse(settings.getBool(ESetting.FeatureVideo));
        Account office = (Account) settings.getSettingValue(ESetting.Account0).convert(null, Account.class);
        assertEquals(EAccountType.Sip, office.getType());
        assertEquals("alice", office.getStr(EAccountSetting.UserName));
        assertTrue(office.isEnabled());
        assertEquals(ESipTransportType.UDP, office.getEnum(EAccountSetting.SipTransport, ESipTransportType.class));
        settings.setOwner(app, "carol");
        assertEquals("cn", settings.getStr(ESetting.DisplayName));
    }

    private static void write(SharedPreferencesSettingsPersister_v1 persister, ESetting_v1 setting, Object value) {
        SettingValue_v1 settingValue = setting.getType().getInstance();
        settingValue.assign(value);
        persister.writeSettingValue(setting, settingValue);
    }

    private static void put(Map<EAccSetting_v1, SimpleSettingValue_v1> account, EAccSetting_v1 setting, Object value) {
        SimpleSettingValue_v1 settingValue = (SimpleSettingValue_v1) setting.getType().getInstance();
        settingValue.assign(value);
        account.put(setting, settingValue);
    }
}
