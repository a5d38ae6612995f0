package com.lanvino.voip.ui.main.settings;

import static com.rendator.sdk.pb.nano.Conversation.MediaDirection_SendReceive;
import static com.rendator.sdk.pb.nano.Conversation.MediaType_Audio;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import com.broadsoft.xsi.XsiServer;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.accountdetails.AccountDetailsScreen;
import com.lanvino.voip.ui.main.settings.accountlist.AccountListScreen;
import com.lanvino.voip.ui.main.settings.accountlist.AccountTemplateListScreen;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.pb.Conversation;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** The app started as a user starts it, and what the screens part's tests do on its screens. */
public final class ScreensApp {

    private ScreensApp() {
    }

    /**
     * Starts the app from its launcher intent on a device where the user already allowed what the
     * wizard asks the system for, accepts the licence agreement and returns the launcher, settled on
     * the main activity.
     */
    public static AppLauncher launchToMain() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        ShadowSettings.setCanDrawOverlays(true);
        AppLauncher launcher = new AppLauncher();
        Activity wizard = launcher.launch();
        assertTrue(wizard.findViewById(R.id.wizard_button_right).performClick());
        launcher.settle();
        return launcher;
    }

    /** The main activity's screen of the given kind, or null when none was created. */
    @SuppressWarnings("unchecked")
    public static <S extends AbstractScreen> S screen(IScreenEnum which) {
        return (S) Orion.get().getScreenManager(EPhoneActivityList.MAIN).getScreen(which);
    }

    /** Taps the Settings tab (the last one) and the item of the settings list. */
    public static void openSettingsItem(AppLauncher launcher, SettingsScreenPresenter.ESettingsListItem item) {
        ViewGroup tabs = launcher.top().findViewById(R.id.main_navigation_tabs);
        assertTrue(tabs.getChildAt(tabs.getChildCount() - 1).performClick());
        launcher.settle();
        SettingsScreen settings = screen(EScreenList.SETTINGS);
        assertNotNull("the settings list did not open", settings);
        ISimpleDataProvider<IconizedListItem> items = settings.getPresenter().getSettingsItemListDataProvider();
        for (int i = 0; i < items.getItemsCount(); i++) {
            if (items.getItemAt(i).id == item) {
                settings.onItemClick(null, i);
                launcher.settle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in the settings list");
    }

    /** Taps a preference of a preference screen (a check box toggles). */
    public static void tap(AbstractPreferenceScreen screen, String key) {
        Preference preference = screen.mPrefFragment.findPreference(key);
        assertNotNull(key, preference);
        preference.performClick();
    }

    /** A preference of a preference screen's page, as it shows. */
    public static Preference preference(AbstractPreferenceScreen screen, String key) {
        Preference preference = screen.mPrefFragment.findPreference(key);
        assertNotNull(key, preference);
        return preference;
    }

    /** Picks a value of a list preference, as its dialog does; returns whether it was taken. */
    public static boolean choose(AbstractPreferenceScreen screen, String key, String value) {
        ListPreference preference = (ListPreference) screen.mPrefFragment.findPreference(key);
        assertNotNull(key, preference);
        if (!preference.callChangeListener(value)) {
            return false;
        }
        preference.setValue(value);
        return true;
    }

    /**
     * Types a value into an edit-text preference of a preference screen and closes its dialog with
     * OK, as the preference does: the screen's change listener validates the value and hands it on.
     * @return whether the value was taken
     */
    public static boolean type(AbstractPreferenceScreen screen, String key, String value) {
        EditTextPreference preference = (EditTextPreference) screen.mPrefFragment.findPreference(key);
        assertNotNull(key, preference);
        if (!preference.callChangeListener(value)) {
            return false;
        }
        preference.setText(value);
        return true;
    }

    /** Lets the main looper's clock move on by the given time (the phone processes every 250 ms). */
    public static void idle(long millis) {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On the account list: taps +, the generic SIP account type, types the name, user name,
     * password ("secret") and domain into the account details and taps Save.
     */
    public static void addAccount(AppLauncher launcher, String user, String domain) {
        AccountListScreen list = screen(EScreenList.ACCOUNT_LIST);
        assertTrue(list.getLayout().findViewById(R.id.account_list_add_account).performClick());
        launcher.settle();
        AccountTemplateListScreen types = screen(EScreenList.ACCOUNT_TEMPLATES_LIST);
        String sip = Controllers.get().settings.getGenericTemplate(EAccountType.Sip).getName();
        int row = -1;
        for (int i = 0; i < types.getPresenter().getItemsCount(); i++) {
            if (sip.equals(types.getPresenter().getItemAt(i).templateName)) {
                row = i;
            }
        }
        assertTrue("no SIP account type listed", row >= 0);
        types.onItemClick(null, row);
        launcher.settle();

        AccountDetailsScreen details = screen(EScreenList.ACCOUNT_DETAILS);
        assertNotNull("the account details did not open", details);
        assertTrue(type(details, "Nickname", user));
        assertTrue(type(details, "UserName", user));
        assertTrue(type(details, "Password", "secret"));
        assertTrue(type(details, "Domain", domain));
        details.onMenuItemClick(new RoboMenuItem(R.id.mi_edit_save));
        launcher.settle();
    }

    /**
     * Starts the app as a BroadWorks user whose XSI server is the given one on this machine (what
     * provisioning hands such a user), with the SIP account ann@example.com added and switched on.
     */
    public static AppLauncher launchAsBroadWorksUser(XsiServer xsi) {
        Settings settings = Settings.get(RuntimeEnvironment.getApplication());
        settings.set(ESetting.FeatureBroadWorks, true);
        settings.set(ESetting.BroadWorksXsiServer, xsi.getUrl());
        settings.set(ESetting.BroadWorksXsiUsername, "ann");
        settings.set(ESetting.BroadWorksXsiPassword, "secret");
        settings.set(ESetting.BroadWorksEnabled, true);
        AppLauncher launcher = launchToMain();
        addAccount(launcher, "ann", "example.com");
        if (!account("ann").isEnabled()) {
            switchOn(launcher, account("ann"));
        }
        return launcher;
    }

    /** Flips the account's switch in its row of the account list. */
    public static void switchOn(AppLauncher launcher, Account account) {
        AccountListScreen list = screen(EScreenList.ACCOUNT_LIST);
        RecyclerView rows = list.getLayout().findViewById(R.id.account_list_accounts);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            android.widget.TextView name = row.findViewById(R.id.account_item_name);
            if (name.getText().toString().equals(account.getStr(EAccountSetting.AccountName))) {
                SwitchCompat on = row.findViewById(R.id.account_item_switch);
                assertFalse(on.isChecked());
                on.performClick();
                launcher.settle();
                return;
            }
        }
        throw new AssertionError("no row for " + account.getStr(EAccountSetting.AccountName));
    }

    /** The account of the user name. */
    public static Account account(String user) {
        for (Account account : Controllers.get().accounts.getAccounts()) {
            if (user.equals(account.getStr(EAccountSetting.UserName))) {
                return account;
            }
        }
        throw new AssertionError("no account " + user);
    }

    /** Adds a SIP account from the generic template through the accounts controller, enabled and registered. */
    public static Account addSipAccount(String user, String domain) {
        IAccountsCtrlActions accounts = Controllers.get().accounts;
        AccountTemplate generic = Controllers.get().settings.getGenericTemplate(EAccountType.Sip);
        AccountTemplate template = new AccountTemplate(generic.getId(), generic);
        template.set(EAccountSetting.AccountName, user);
        template.set(EAccountSetting.UserName, user);
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, domain);
        EAccountResult created = accounts.createAccount(template);
        assertEquals(EAccountResult.Success, created);
        Account account = accounts.getAccount((String) created.getResultDetails());
        assertEquals(EAccountResult.Success, accounts.enableAccount(account));
        idle(1000);
        account = accounts.getAccount(account.getId());
        assertEquals(EAccountStatus.Registered, account.getAccountStatus());
        return account;
    }

    /** The other end of a call: an account registered on the test's own phone of the engine stand-in. */
    public static final class RemoteParty {
        public final SipAccount account;
        private SipConversation mCall;

        public RemoteParty(String user, String domain) {
            SipPhoneAndroid phone = new SipPhoneAndroid(RuntimeEnvironment.getApplication(), "", false);
            com.rendator.sdk.pb.Account.AccountSettings settings = new com.rendator.sdk.pb.Account.AccountSettings();
            settings.setUsername(user);
            settings.setDomain(domain);
            account = SipAccountApi.get(phone).newAccount(settings);
            account.enable();
            idle(1000);
        }

        /** Calls the address (audio). */
        public void call(String address) {
            mCall = SipConversationApi.get(account).newConversation();
            Conversation.MediaInfo audio = new Conversation.MediaInfo();
            audio.setMediaType(MediaType_Audio);
            audio.setMediaDirection(MediaDirection_SendReceive);
            mCall.configureMedia(audio);
            mCall.addParticipant(address);
            mCall.start();
        }

        public void hangUp() {
            mCall.end();
        }
    }
}
