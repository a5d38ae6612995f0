package com.lanvino.common.uiframework.screens;

import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Provides the menu items every screen of an activity shows (see ScreenManager#setDefaultMenuProvider):
 * they are inflated before the screen's own items and handle the clicks the screen leaves.
 */
public interface IDefaultMenuProvider {

    @MenuRes
    int getMenuId();

    /** May only remove or hide items. */
    void updateMenuItems(@NonNull Menu menu, @Nullable String updateKey);

    boolean onMenuItemClick(MenuItem item);
}
