package com.lanvino.voip.ui.main.settings.bw;

import static com.lanvino.common.controller.contact.ContactsTestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.preference.Preference;
import android.support.v7.preference.TwoStatePreference;

import com.broadsoft.xsi.XsiServer;
import com.lanvino.common.util.broadworks.object.CallForwardingAlways;
import com.lanvino.common.util.broadworks.xml.XsiParser;
import com.lanvino.common.util.broadworks.xml.XsiSerializer;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Call forwarding (always) on the BroadWorks settings pages (Settings -> BroadWorks -> Call forward
 * always): read from the XSI server stand-in the test starts on this machine once the user's
 * account registers, an empty number refused, then switched on with a number that the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BwCallForwardingTest {

    @Test
    public void callForwardingIsReadAndChangedOnItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XsiServer xsi = new XsiServer("ann", "secret");
        try {
            xsi.put("services/CallForwardingAlways", XsiSerializer.serialize(new CallForwardingAlways(false, "", false)));
            AppLauncher launcher = ScreensApp.launchAsBroadWorksUser(xsi);

            // back from the account list to the settings list
            launcher.top().onBackPressed();
            launcher.settle();
            ScreensApp.openSettingsItem(launcher, SettingsScreenPresenter.ESettingsListItem.Broadworks);
            BwSettingsScreen bw = ScreensApp.screen(EScreenList.BROADWORKS);
            assertNotNull("the BroadWorks settings did not open", bw);
            Preference always = ScreensApp.preference(bw, "BroadworksCallForwardAlways");
            waitFor("call forward always listed", always::isVisible);
            assertEquals(app.getString(R.string.t_inactive), always.getSummary().toString());
            ScreensApp.tap(bw, "BroadworksCallForwardAlways");
            launcher.settle();
            assertFalse(((TwoStatePreference) ScreensApp.preference(bw, "BWCFAlwaysEnabled")).isChecked());

            assertFalse(ScreensApp.type(bw, "BWCFAlwaysNumber", ""));
            assertEquals(app.getString(R.string.tEnterThe, app.getString(R.string.tEnterPhoneNumber)), ShadowToast.getTextOfLatestToast());
            assertTrue(ScreensApp.type(bw, "BWCFAlwaysNumber", "2025550199"));
            ScreensApp.tap(bw, "BWCFAlwaysEnabled");
            waitFor("call forwarding written", () -> xsi.get("services/CallForwardingAlways").contains("2025550199"));

            CallForwardingAlways stored = XsiParser.parseCallForwardingAlways(xsi.get("services/CallForwardingAlways"));
            assertTrue(stored.isActive());
            assertEquals("2025550199", stored.getForwardToPhoneNumber());
        } finally {
            xsi.stop();
        }
    }
}
