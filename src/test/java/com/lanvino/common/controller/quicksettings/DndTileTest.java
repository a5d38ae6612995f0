package com.lanvino.common.controller.quicksettings;

import static org.junit.Assert.assertEquals;

import android.service.quicksettings.Tile;

import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.presence.Presence.EPresenceStatus;
import com.lanvino.voip.service.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The do-not-disturb tile: a tap sets do-not-disturb and lights the tile, the next restores the status before it. */
@RunWith(RobolectricTestRunner.class)
public class DndTileTest {

    @Test
    public void tapsToggleDoNotDisturb() {
        AppStart.awaitStack();
        TestAccounts.addRegistered("alice");
        EPresenceStatus before = Controllers.get().presence.getPresence().getStatus();
        QuickSettingsTileDndService tile = Robolectric.buildService(QuickSettingsTileDndService.class).create().get();
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());

        tile.onClick();
        tile.onStartListening();
        assertEquals(EPresenceStatus.eDoNotDisturb, Controllers.get().presence.getPresence().getStatus());
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());

        tile.onClick();
        assertEquals(before, Controllers.get().presence.getPresence().getStatus());
    }
}
