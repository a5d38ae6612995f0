package com.lanvino.common.controller.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.VariantTestRunner;
import com.lanvino.voip.VariantTestRunner.Variant;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.accountlist.AccountListScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The store-licensed app on a device with the store: its start runs the store's licence check,
 * which the store refuses. The app bears the refusal for its rechecks, an hour apart, then says the
 * licence could not be checked and switches no account on.
 */
@RunWith(VariantTestRunner.class)
@Variant("store")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreLicenceTest {

    @Test
    public void theStoreRefusesTheLicenceAndTheAppSwitchesNoAccountOn() {
        AppLauncher launcher = ScreensApp.launchToMain();
        String refusal = "The licence could not be checked.";
        for (int hour = 0; hour < 3 && !refusal.equals(ShadowToast.getTextOfLatestToast()); hour++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
            launcher.settle();
        }
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());

        AccountListScreen list = ScreensApp.screen(EScreenList.ACCOUNT_LIST);
        assertNotNull("the app did not open on the account list", list);
        AccountTemplate generic = Controllers.get().settings.getGenericTemplate(EAccountType.Sip);
        AccountTemplate template = new AccountTemplate(generic.getId(), generic);
        template.set(EAccountSetting.AccountName, "alice");
        template.set(EAccountSetting.UserName, "alice");
        template.set(EAccountSetting.Password, "secret");
        template.set(EAccountSetting.Domain, "example.com");
        assertEquals(EAccountResult.Success, Controllers.get().accounts.createAccount(template));
        launcher.settle();
        RecyclerView rows = list.getLayout().findViewById(R.id.account_list_accounts);
        View alice = rows.getChildAt(0);
        assertEquals("alice", ((TextView) alice.findViewById(R.id.account_item_name)).getText().toString());
        SwitchCompat on = alice.findViewById(R.id.account_item_switch);
        on.performClick();
        launcher.settle();
        assertEquals("License verification failed", ShadowToast.getTextOfLatestToast());
        assertFalse(Controllers.get().accounts.getAccounts().get(0).isEnabled());
    }
}
