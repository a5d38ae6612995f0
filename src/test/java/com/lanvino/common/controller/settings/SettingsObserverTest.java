package com.lanvino.common.controller.settings;

import static org.junit.Assert.assertEquals;

import com.lanvino.common.controller.settings.core.ISettingsObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An observer attached to the app's SettingsCtrl for one setting hears that setting's changes only. */
@RunWith(RobolectricTestRunner.class)
public class SettingsObserverTest {

    private final List<Set<ESetting>> heard = new ArrayList<>();

    // a field: Settings holds its observers weakly
    private final ISettingsObserver observer = new ISettingsObserver() {
        @Override
        public void onSettingsChanged(Set<ESetting> settings) {
            heard.add(settings);
        }

        @Override
        public void onOwnerChanged() {
        }
    };

    @Test
    public void observerHearsItsSettingAndNotOthers() throws Exception {
        ISettingsCtrlActions settings = StartedApp.settingsCtrl();
        settings.attachObserver(observer, EnumSet.of(ESetting.ProvisioningServerUrl));

        settings.set(ESetting.ProvisioningServerUrl, "https://localhost:8443/prov");
        settings.set(ESetting.ProvisioningTimeoutSeconds, 42);
        // the same value again is no change
        settings.set(ESetting.ProvisioningServerUrl, "https://localhost:8443/prov");

        assertEquals(Collections.singletonList(EnumSet.of(ESetting.ProvisioningServerUrl)), heard);
    }
}
