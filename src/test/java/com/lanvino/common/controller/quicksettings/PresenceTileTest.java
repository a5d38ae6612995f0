package com.lanvino.common.controller.quicksettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.service.quicksettings.TileService;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.presence.Presence.EPresenceStatus;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.R;
import com.lanvino.voip.service.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

/**
 * The presence tile: a tap opens the presence dialog, whose choice and Done set the status (with a
 * SIP account without presence, do-not-disturb is the status that it can set).
 */
@RunWith(RobolectricTestRunner.class)
public class PresenceTileTest {

    @Test
    public void tapOpensThePresenceDialogThatSetsTheStatus() throws Exception {
        AppStart.awaitStack();
        TestAccounts.addRegistered("alice");
        QuickSettingsTilePresenceService tile = Robolectric.buildService(QuickSettingsTilePresenceService.class).create().get();
        // the system's quick settings panel, which shows a tile's dialogs
        Class<?> panel = Class.forName("android.service.quicksettings.IQSService", false, TileService.class.getClassLoader());
        ReflectionHelpers.setField(TileService.class, tile, "mService", Proxy.newProxyInstance(panel.getClassLoader(),
                new Class<?>[]{panel}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));

        tile.onStartListening();
        tile.onClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QSPresenceDialog && dialog.isShowing());

        ISimpleDataProvider<EPresenceStatus> statuses = Controllers.get().presence.getPresenceDataProvider();
        int dnd = 0;
        while (statuses.getItemAt(dnd) != EPresenceStatus.eDoNotDisturb) {
            dnd++;
        }
        RecyclerView list = dialog.findViewById(R.id.presence_chooser_list);
        View row = list.findViewHolderForAdapterPosition(dnd).itemView;
        ((ViewGroup) row.findViewById(R.id.recycler_item_container)).getChildAt(0).performClick();
        dialog.findViewById(R.id.presence_choser_done).performClick();
        assertEquals(EPresenceStatus.eDoNotDisturb, Controllers.get().presence.getPresence().getStatus());
    }
}
