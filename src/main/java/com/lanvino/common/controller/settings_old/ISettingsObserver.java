/*
 * Callback that receives the set of ESetting keys changed by one notification.
 */
package com.lanvino.common.controller.settings_old;

import java.util.Set;

public interface ISettingsObserver extends ISettingsCtrlObserver
{
    void onSettingsChanged(Set<ESetting> a_changedSettings);
}
