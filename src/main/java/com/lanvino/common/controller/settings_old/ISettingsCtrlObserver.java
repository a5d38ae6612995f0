/*
 * Marker type that narrows IRealCtrlObserver to settings controller observers and adds no methods.
 */
package com.lanvino.common.controller.settings_old;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface ISettingsCtrlObserver extends IRealCtrlObserver
{
}
