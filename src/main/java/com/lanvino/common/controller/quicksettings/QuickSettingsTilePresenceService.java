/*
 * Quick Settings tile that shows the user's presence status icon and note and opens
 * QSPresenceDialog on click to change them. The tile is refreshed when the system starts listening
 * and when QuickSettingsTileController calls updateTile; it is made unavailable, with the dialog
 * closed, when the controllers are destroyed or status change is not allowed. The last dialog is
 * kept in mDialog so refreshes and list changes can reach it. onCreate stores the instance
 * statically for the controller.
 */
package com.lanvino.common.controller.quicksettings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;

@TargetApi(Build.VERSION_CODES.N)
public class QuickSettingsTilePresenceService extends TileService implements IQuickSettingsTileCtrlObserver {

    private final String TAG = QuickSettingsTilePresenceService.class.getSimpleName();
    /**
     * Read through get(); null until the system creates the service.
     */
    private static QuickSettingsTilePresenceService mInstance;
    /**
     * Last dialog built; it stays set after dismissal, so update and updateList still reach it
     * when closed.
     */
    private QSPresenceDialog mDialog;

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    public static QuickSettingsTilePresenceService get()
    {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        updateTile(this);
    }

    @Override
    public void onStopListening() {
        super.onStopListening();
    }

    @Override
    public void onClick() {
        super.onClick();

        if(Controllers.isDestroyed()) {
            Log.d(TAG, "controllers not initialized: ");
            disableTile();
            dismissDialog();
        } else {
            // A dialog is built only when none is showing, so repeated taps do not stack dialogs;
            // TileService.showDialog shows it from the Quick Settings panel.
            if(mDialog == null || !mDialog.isShowing())
            {
                mDialog = new QSPresenceDialog(getApplicationContext());
                mDialog.create();
                showDialog(mDialog);
            }
        }
    }

    /**
     * Dismisses the presence dialog if it is showing.
     * @see QuickSettingsTileController
     */
    public void dismissDialog() {
        Log.d(TAG, "dismissDialog()");
        if(mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    protected void updateTile(@NonNull Context context) {
        Log.d(TAG, "updateTile()");

        if(Controllers.isDestroyed()) {
            Log.d(TAG, "controllers not initialized: ");
            disableTile();
        } else {
            // Returns early so a tile that is not allowed is made unavailable and its dialog
            // closed, instead of being redrawn.
            if (!Controllers.get().quickSettings.isStatusChangeEnabled()) {
                Log.d(TAG, "QuickSettings are disabled ");
                disableTile();
                return;
            }

            Tile tile = this.getQsTile();
            if (tile != null) {
                // An existing dialog is refreshed first, so it shows the same status and note as
                // the tile.
                if (mDialog != null)
                    mDialog.update();

                Presence presence = Controllers.get().presence.getPresence();
                tile.setIcon(Icon.createWithResource(getApplicationContext(), getIconResourceForPresenceStatus(presence.getStatus())));
                // The label is the tQuickSettingsTilePresenceServiceStatus format filled with the
                // presence note for this context, then passed through
                // LocalString.getBrandedString.
                tile.setLabel(LocalString.getBrandedString(getApplicationContext(), getApplicationContext().getString(R.string.tQuickSettingsTilePresenceServiceStatus, presence.getPresenceNote(context))));
                tile.setState(Tile.STATE_ACTIVE);
                tile.updateTile();
            }
        }
    }

    /**
     * Maps each status to one of seven icons in groups, e.g. eBeRightBack uses the away icon and
     * eOnHoliday the dnd icon; a status not listed keeps the available icon.
     */
    public int getIconResourceForPresenceStatus(Presence.EPresenceStatus aStatus) {
        int iconId = R.drawable.available;
        switch (aStatus) {
            case eAvailable:
            case eConnected:
                iconId = R.drawable.available;
                break;
            case eOnThePhone:
                iconId = R.drawable.onthephone;
                break;
            case eAway:
            case eOutToLunch:
            case eBeRightBack:
            case eIdle:
                iconId = R.drawable.away;
                break;
            case eBusy:
            case eDoNotDisturb:
            case eOnVacation:
            case eOnHoliday:
                iconId = R.drawable.dnd;
                break;
            case eAppearOffline:
            case eOffline:
            case eBlocked:
                iconId = R.drawable.offline;
                break;
            case ePendingAuthorization:
                iconId = R.drawable.presence_watch;
                break;
            case eUnknown:
            case eOther:
            case eIndeterminate:
            case eOfflinePending:
            case eOfflineForbidden:
                iconId = R.drawable.ic_presence_unknown;
                break;
            default:
                break;
        }
        return iconId;
    }

    public void disableTile() {
        // The dialog is closed first so it does not stay open over an unavailable tile.
        dismissDialog();

        Log.d(TAG, "disableTile");
        Tile tile = this.getQsTile();
        if (tile != null) {
            tile.setState(Tile.STATE_UNAVAILABLE);
            tile.updateTile();
        }
    }

    public void updateList() {
        // Passes a presence list change to the last dialog built, if any.
        if(mDialog != null)
            mDialog.updateList();
    }
}
