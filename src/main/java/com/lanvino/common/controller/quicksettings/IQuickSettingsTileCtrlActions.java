package com.lanvino.common.controller.quicksettings;

import com.lanvino.common.controller.presence.Presence;

/**
 * Actions the quick settings tiles and presence dialog use to query and drive the tile controller.
 */
public interface IQuickSettingsTileCtrlActions
{
    // called to dismiss dialog
    public void dismissQSPresenceDialog();

    // reports if Quick Settings Presence Tile is enabled or not
    public boolean isStatusChangeEnabled();

    // reports if custom note is allowed
    public boolean isCustomPresenceAllowed();

    // reports presence state before Do Not Disturb
    public Presence getStateBeforeDND();
}
