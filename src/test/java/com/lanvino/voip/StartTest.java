package com.lanvino.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.ViewGroup;

import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.shared.SplashActivity;
import com.lanvino.voip.ui.wizard.WizardActivity;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start: from the launcher intent through Splash and the first-run wizard to the main screen,
 * whose tabs switch; a second start goes to the main screen without the wizard.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartGoesThroughTheWizardToTheMainTabsAndTheWizardDoesNotShowAgain() {
        Context app = RuntimeEnvironment.getApplication();
        AppLauncher launcher = new AppLauncher();
        Activity showing = launcher.launch();
        assertEquals(SplashActivity.class.getSimpleName(), launcher.history().get(0));
        assertEquals(WizardActivity.class, showing.getClass());

        // Each page is accepted; where it asks the system, the user allows it there.
        List<IScreenEnum> pages = new ArrayList<>();
        for (int i = 0; i < 10 && showing instanceof WizardActivity; i++) {
            AbstractScreen page = visibleScreen(EPhoneActivityList.WIZARD, EWizardScreenList.values());
            assertNotNull("no wizard page showing", page);
            pages.add(page.getDescriptor());
            if (page.getDescriptor() == EWizardScreenList.DOZE_MODE) {
                shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                        .setIgnoringBatteryOptimizations(app.getPackageName(), true);
            } else if (page.getDescriptor() == EWizardScreenList.CALL_HEAD) {
                ShadowSettings.setCanDrawOverlays(true);
            }
            assertTrue(page.getLayout().findViewById(R.id.wizard_button_right).performClick());
            launcher.settle();
            if (!launcher.answerPermissions(true)) {
                launcher.returnFromOtherApp(Activity.RESULT_OK);
            }
            showing = launcher.settle();
        }
        assertEquals(Arrays.asList(EWizardScreenList.EULA, EWizardScreenList.PHONE_STATE, EWizardScreenList.DOZE_MODE,
                EWizardScreenList.CALL_HEAD), pages);
        assertEquals(MainActivity.class, showing.getClass());

        // No account yet: the main screen opens on the account list; the tabs switch.
        assertShowing(EScreenList.ACCOUNT_LIST);
        ViewGroup tabs = showing.findViewById(R.id.main_navigation_tabs);
        EScreenList[] tabScreens = {EScreenList.DIALER, EScreenList.CONTACT_LIST, EScreenList.CALL_LOG_LIST,
                EScreenList.CONVERSATION_LIST, EScreenList.ACCOUNT_LIST};
        assertEquals(tabScreens.length, tabs.getChildCount());
        for (int tab = 0; tab < tabScreens.length; tab++) {
            assertTrue(tabs.getChildAt(tab).performClick());
            launcher.settle();
            assertShowing(tabScreens[tab]);
        }

        // Just after the main screen comes back to the front (another window had covered it), the
        // first back on a top tab only shows the press-again hint: the app stays open.
        assertTrue(tabs.getChildAt(0).performClick());
        launcher.settle();
        assertShowing(EScreenList.DIALER);
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(showing);
        system.callActivityOnResume(showing);
        showing.onBackPressed();
        assertFalse("the first back press closed the main screen", showing.isFinishing());
        assertEquals(app.getString(R.string.tPressAgainToExit), ShadowToast.getTextOfLatestToast());

        // Started again, the app goes to the main screen without the wizard.
        showing.finish();
        int firstStart = launcher.history().size();
        launcher.settle();
        Activity second = launcher.launch();
        List<String> secondStart = launcher.history().subList(firstStart, launcher.history().size());
        assertEquals(MainActivity.class, second.getClass());
        assertFalse(secondStart.toString(), secondStart.contains(WizardActivity.class.getSimpleName()));
    }

    private static AbstractScreen visibleScreen(EPhoneActivityList activity, IScreenEnum[] screens) {
        ScreenManager manager = Orion.get().getScreenManager(activity);
        for (IScreenEnum screen : screens) {
            AbstractScreen created = screen.getScreenClass() == null ? null : manager.getScreen(screen);
            if (created != null && created.isVisible() && created.getDescriptor() != EWizardScreenList.WIZARD_COORDINATOR) {
                return created;
            }
        }
        return null;
    }

    /** The screen is the one showing: visible, resumed, and on the window (the pager moved to its tab). */
    private static void assertShowing(EScreenList expected) {
        AbstractScreen screen = Orion.get().getScreenManager(EPhoneActivityList.MAIN).getScreen(expected);
        assertNotNull(expected + " was not created", screen);
        assertTrue(expected + " is not showing", screen.isVisible());
        assertEquals(AbstractScreen.EScreenState.RESUMED, screen.getState());
        Rect onWindow = new Rect();
        assertTrue(expected + " is off the window", screen.getLayout().getGlobalVisibleRect(onWindow));
        assertTrue(expected + " is only partly on the window", onWindow.width() == screen.getLayout().getWidth());
    }
}
