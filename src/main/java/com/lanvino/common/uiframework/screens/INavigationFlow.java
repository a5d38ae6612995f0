/*
 * Declares navigation to a screen descriptor, back or up, each with an optional Bundle of input
 * data. NavigationProxy holds a flow and a Bundle, so calls can be chained as
 * withBundle(b).goTo(screen).
 */
package com.lanvino.common.uiframework.screens;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Describes navigation flow.
 */
public interface INavigationFlow
{
    final class NavigationProxy
    {
        private final INavigationFlow mNavigationFlow;
        private Bundle mBundle;
        
        public NavigationProxy(@NonNull INavigationFlow navigation, @Nullable Bundle bundle)
        {
            mNavigationFlow = navigation;
            mBundle = bundle;
        }
        
        /**
         * Replaces the Bundle on this same proxy and returns it. That Bundle then goes with every
         * later goBack, goUp or goTo made through this proxy.
         */
        @NonNull
        public NavigationProxy withBundle(@Nullable Bundle bundle)
        {
            mBundle = bundle;
            return this;
        }
        
        public boolean goBack()
        {
            // The boolean comes straight from the flow's own goBack; goUp below does the same.
            return mNavigationFlow.goBack(mBundle);
        }
        
        public boolean goUp()
        {
            return mNavigationFlow.goUp(mBundle);
        }
        
        public void goTo(@NonNull IScreenEnum screenEnum)
        {
            mNavigationFlow.goTo(screenEnum, mBundle);
        }
    }
    
    void goTo(@NonNull final IScreenEnum screenDescriptor, @Nullable final Bundle screenInputData);
    
    boolean goBack(@Nullable final Bundle screenInputData);
    
    boolean goUp(@Nullable final Bundle screenInputData);
}
