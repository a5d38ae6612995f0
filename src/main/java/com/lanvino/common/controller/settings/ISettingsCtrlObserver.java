package com.lanvino.common.controller.settings;

import com.lanvino.common.controller.IRealCtrlObserver;

import java.util.Set;

public interface ISettingsCtrlObserver extends IRealCtrlObserver
{
    void onSettingsChanged(Set<ESetting> changedSettings);

    void onOwnerChanged();
}
