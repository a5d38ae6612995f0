/*
 * Quick Settings tile that toggles Do Not Disturb. A click reads the current presence: when it is
 * DND the controller's pre-DND presence is applied, otherwise a new presence with status DND; the
 * result is saved to settings only when the presence controller reports a change. The tile shows
 * active while presence is DND, inactive otherwise, and unavailable when status change is not
 * allowed or the controllers are destroyed. onCreate stores the instance statically so
 * QuickSettingsTileController can refresh or disable it.
 */
package com.lanvino.common.controller.quicksettings;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;

@TargetApi(Build.VERSION_CODES.N)
public class QuickSettingsTileDndService extends TileService {

    private final String TAG = QuickSettingsTileDndService.class.getSimpleName();
    /**
     * Read through get(); null until the system creates the service.
     */
    private static QuickSettingsTileDndService mInstance;
    private Presence mOldPresence;

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    public static QuickSettingsTileDndService get()
    {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    @Override
    public void onClick() {
        super.onClick();

        if(Controllers.isDestroyed()) {
            disableTile();
        } else {
            final Presence presence = new Presence(Controllers.get().presence.getPresence());
            Presence expectedPresence;
            // Example: status Away, a click applies a DND presence; a later click while DND
            // applies getStateBeforeDND, such as the Away presence recorded by the controller.
            if(isDndState()) {
                expectedPresence = Controllers.get().quickSettings.getStateBeforeDND();
            } else {
                presence.setStatus(Presence.EPresenceStatus.eDoNotDisturb);
                expectedPresence = presence;
            }

            Controllers.get().presence.updatePresence(expectedPresence, true);

            // Settings are written only when the controller accepted the change.
            if (Controllers.get().presence.isPresenceChanged())
                Controllers.get().presence.savePresenceToSettings(expectedPresence);
        }
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        updateTile();
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
    }

    protected void updateTile() {
        Log.d(TAG, "updateTile");

        // With destroyed controllers no state can be read, so the tile is made unavailable
        // instead.
        if(Controllers.isDestroyed()) {
            Log.d(TAG, "controllers not initialized: ");
            disableTile();
        } else {
            Tile tile = this.getQsTile();
            if (tile != null) {
                tile.setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.dnd_clone));
                tile.setLabel(LocalString.getExtStr(getApplicationContext(), R.string.app_qs_tile_dnd_service_name));

                // Unavailable takes precedence over the DND check, so a DND presence still shows
                // unavailable when status change is not allowed.
                if (!Controllers.get().quickSettings.isStatusChangeEnabled())
                    tile.setState(Tile.STATE_UNAVAILABLE);
                else {
                    if (isDndState())
                        tile.setState(Tile.STATE_ACTIVE);
                    else
                        tile.setState(Tile.STATE_INACTIVE);
                }

                // Pushes the new icon, label and state to the system UI; the setters alone do not
                // redraw the tile.
                tile.updateTile();
            }
        }
    }

    public void disableTile() {
        Log.d(TAG, "disableTile");
        Tile tile = this.getQsTile();
        if (tile != null) {
            tile.setState(Tile.STATE_UNAVAILABLE);
            tile.updateTile();
        }
    }

    /**
     * Returns false and disables the tile when controllers are destroyed, so callers treat that
     * case as not DND.
     */
    private boolean isDndState() {
        if(Controllers.isDestroyed()) {
            Log.d(TAG, "controllers not initialized: ");
            disableTile();
            return false;
        }

        return (Controllers.get().presence.getPresence().getStatus() == Presence.EPresenceStatus.eDoNotDisturb);
    }
}
