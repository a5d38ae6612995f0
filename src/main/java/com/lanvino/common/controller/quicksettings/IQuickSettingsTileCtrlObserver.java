package com.lanvino.common.controller.quicksettings;

import com.lanvino.common.controller.IRealCtrlObserver;

/** Observes the quick settings tile controller; the tiles are refreshed by the controller itself. */
public interface IQuickSettingsTileCtrlObserver extends IRealCtrlObserver {
}
