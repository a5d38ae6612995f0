package com.lanvino.common.uiframework.screens;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.helpers.badges.BadgeManager;

/**
 * Describes communication interface.
 */
public interface ICoordinator
{
    /**
     * Returns a proxy for navigation requests.
     */
    @NonNull
    INavigationFlow.NavigationProxy flow();
    
    /**
     * Returns a proxy for navigation requests that passes the given data.
     */
    @NonNull
    INavigationFlow.NavigationProxy flow(@Nullable Bundle bundle);
    
    /**
     * May be null; callers check before use.
     */
    @Nullable
    BadgeManager getBadgeManager();
    
    @Nullable
    AbstractIntentHandler getIntentHandler();
}
