package com.lanvino.common.controller.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.AppLauncher;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.ScreensApp;
import com.lanvino.voip.ui.main.settings.SettingsScreenPresenter;
import com.lanvino.voip.ui.main.settings.premium.PremiumFeaturesScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The free app bills through the store (its stand-in here sells nothing): Settings -> Premium
 * features lists IM and presence and video calls, neither bought; buying IM and presence goes to
 * the store, which refuses, the app says so and the feature stays locked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoogleBillingTest {

    @Test
    public void buyingImAndPresenceIsRefusedAndItStaysLocked() {
        AppLauncher launcher = ScreensApp.launchToMain();
        ScreensApp.openSettingsItem(launcher, SettingsScreenPresenter.ESettingsListItem.Premium);
        PremiumFeaturesScreen premium = ScreensApp.screen(EScreenList.PREMIUM_FEATURES);
        assertNotNull("Premium features did not open", premium);
        assertEquals("[IM and presence: 0, Video calls: 0]", features(premium));

        RecyclerView list = launcher.top().findViewById(R.id.premium_features_list);
        View imps = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (containsText(list.getChildAt(i), "IM and presence")) {
                imps = list.getChildAt(i);
            }
        }
        assertNotNull("no IM and presence row", imps);
        System.gc(); // as a device collects garbage while the user goes from screen to screen
        assertTrue(((ViewGroup) imps.findViewById(R.id.recycler_item_container)).getChildAt(0).performClick());
        launcher.settle();

        Dialog refusal = ShadowDialog.getLatestDialog();
        assertNotNull("the app did not say the purchase failed", refusal);
        assertTrue(refusal.isShowing());
        assertEquals("The purchase could not be completed.",
                ((TextView) refusal.findViewById(R.id.billing_notification_default_message)).getText().toString());
        assertEquals("[IM and presence: 0, Video calls: 0]", features(premium));
        assertFalse(Controllers.get().license.checkFeature(EFeature.IMPS));
    }

    /** The listed features, each with the mark of a bought one (0: none). */
    private static String features(PremiumFeaturesScreen screen) {
        ISimpleDataProvider<IconizedListItem> items = screen.getPresenter().getPremiumFeaturesItemListDataProvider();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < items.getItemsCount(); i++) {
            listed.add(items.getItemAt(i).name + ": " + items.getItemAt(i).iconRightId);
        }
        return listed.toString();
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
