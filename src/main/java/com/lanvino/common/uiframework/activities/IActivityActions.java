/*
 * Declares what an activity exposes to the UI framework: name, root layout and its resource id, an
 * optional coordinator, and descriptors for the activity and its coordinator screen; every
 * object-returning member except getCoordinator is marked non-null.
 */
package com.lanvino.common.uiframework.activities;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.IScreenEnum;

public interface IActivityActions {
    @NonNull
    public String getName();

    @NonNull
    public ViewGroup getLayout();

    @LayoutRes
    public int getLayoutResourceId();

    @Nullable
    public ICoordinator getCoordinator();

    @NonNull
    public IActivityEnum getDescriptor();

    @NonNull
    public IScreenEnum getCoordinatorDescriptor();
}
