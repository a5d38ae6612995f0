package com.lanvino.voip.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.CallActivity;
import com.lanvino.voip.ui.main.MainActivity;
import com.lanvino.voip.ui.main.contacts.ContactsScreens;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.pb.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Provisioning login from the login screen with the right password: the account and settings the
 * server sends are applied, the account registers and the app goes on to Main; Log out in the main
 * screen's menu returns to Login and removes the provisioned account. Logged in again, Sign out in
 * Settings (which the brand lists there too) during a call warns that active calls will end, and
 * Continue returns to Login. An account GUI view that the server sends changes only the visibilities it
 * names in the template's visibilities for editing an account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProvisioningLoginTest {

    @Test
    public void loginAppliesTheProvisionedAccountAndLogoutReturnsToLogin() throws Exception {
        LoginApp app = new LoginApp(ESetting.ShowLogOutOnSettingsAndSystemMenu);
        try {
            app.alice.guiView("GuiViewAccount", "username", "false");
            AccountTemplate generic = Controllers.get().settings.getGenericTemplate(EAccountType.Sip);
            generic.setVisibilityForAdd(EGuiElement.VMNumber, EGuiVisibility.Hidden);
            Activity main = app.logIn("alice", "secret");

            assertTrue("showing " + main + " after " + app.launcher.history(), main instanceof MainActivity);
            List<Account> accounts = Controllers.get().accounts.getAccounts();
            assertEquals(1, accounts.size());
            Account account = accounts.get(0);
            assertEquals("alice", account.getStr(EAccountSetting.UserName));
            assertEquals("provisioned.test", account.getStr(EAccountSetting.Domain));
            assertFalse(Controllers.get().settings.getBool(ESetting.Vibrate));
            // the account GUI view changed no edit visibility that it doesn't name
            assertEquals(EGuiVisibility.Hidden, generic.getVisibilityForAdd(EGuiElement.VMNumber));
            assertNotEquals(EGuiVisibility.Hidden, generic.getVisibility(EGuiElement.VMNumber));
            AppStart.waitFor("the provisioned account to register",
                    () -> account.getAccountStatus() == EAccountStatus.Registered);

            Menu menu = visibleScreenMenu();
            assertTrue(menu.findItem(R.id.default_menu_logout).isVisible());
            assertTrue(menu.performIdentifierAction(R.id.default_menu_logout, 0));

            Activity login = app.settleUntil(top -> top instanceof LoginActivity);
            assertTrue("showing " + login + " after " + app.launcher.history(), login instanceof LoginActivity);
            assertTrue(Controllers.get().accounts.getAccounts().isEmpty());

            // logged in again, Sign out in Settings during a call warns first
            app.logIn("alice", "secret");
            AppStart.waitFor("the provisioned account to register",
                    () -> ScreensApp.account("alice").getAccountStatus() == EAccountStatus.Registered);
            // bob, on the engine stand-in, answers the call
            ScreensApp.RemoteParty bob = new ScreensApp.RemoteParty("bob", "provisioned.test");
            SipConversationApi.get(bob.account).addHandler(new SipConversationHandler.SipConversationHandlerAdapter() {
                @Override
                public void onNewConversationEvent(SipConversation conversation, Conversation.ConversationEvents.NewConversationEvent event) {
                    conversation.accept();
                }
            });
            ContactsScreens.tab(app.launcher, 0);
            ContactsScreens.type(app.launcher.top().findViewById(R.id.dialer_edit), "bob");
            ContactsScreens.tap(app.launcher, app.launcher.top().findViewById(R.id.dialer_button_dial));
            // the app asks for the microphone before the first call; the user allows it
            assertTrue(app.launcher.answerPermissions(true));
            Activity call = app.launcher.settle();
            assertTrue("showing " + call + " after " + app.launcher.history(), call instanceof CallActivity);
            String inCall = call.getString(R.string.tInCall);
            AppStart.waitFor("the call connected", () -> AppLauncher.textsOnScreen(call).contains(inCall));
            call.onBackPressed();
            main = app.launcher.settle();
            assertTrue("showing " + main + " after " + app.launcher.history(), main instanceof MainActivity);

            // the Settings tab, scrolled down to Sign out
            ContactsScreens.tab(app.launcher, 4);
            RecyclerView settings = ScreensApp.screen(EScreenList.SETTINGS).getLayout().findViewById(R.id.settings_screen_list);
            settings.scrollToPosition(settings.getAdapter().getItemCount() - 1);
            app.launcher.settle();
            ContactsScreens.tapText(app.launcher, settings, main.getString(R.string.tLogoutButton));
            AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue("no warning showing", warning != null && warning.isShowing());
            List<String> warned = ContactsScreens.texts(warning.getWindow().getDecorView());
            assertTrue(warned.toString(), warned.contains(main.getString(R.string.tWarningCallsDropping)));
            ContactsScreens.tap(app.launcher, warning.getButton(DialogInterface.BUTTON_POSITIVE));

            login = app.settleUntil(top -> top instanceof LoginActivity);
            assertTrue("showing " + login + " after " + app.launcher.history(), login instanceof LoginActivity);
            assertTrue(Controllers.get().accounts.getAccounts().isEmpty());
        } finally {
            app.server.stop();
        }
    }

    /** The toolbar menu of the main screen showing. */
    private static Menu visibleScreenMenu() {
        ScreenManager manager = Orion.get().getScreenManager(EPhoneActivityList.MAIN);
        for (EScreenList screen : EScreenList.values()) {
            AbstractScreen created = screen.getScreenClass() == null ? null : manager.getScreen(screen);
            if (created != null && created.isVisible() && created.getToolbar() != null
                    && created.getToolbar().getMenu().findItem(R.id.default_menu_logout) != null) {
                return created.getToolbar().getMenu();
            }
        }
        throw new AssertionError("no main screen with a menu showing");
    }
}
