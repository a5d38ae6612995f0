package com.lanvino.common.controller.settings.core;

import com.lanvino.common.controller.settings.ISettingsCtrlObserver;

/**
 * Hears setting changes (onSettingsChanged) and owner changes (onOwnerChanged) of the Settings it
 * is attached to.
 */
public interface ISettingsObserver extends ISettingsCtrlObserver
{
}
